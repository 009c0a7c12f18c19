package zallavo.IDTE.modUNICOSC2009;

import java.util.Map;
import java.util.TreeMap;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * The surpluses transferred to the consolidated group (rows 12-14 of quadri GN and GC): each row
 * names the surplus by a code (column 1) and gives the amount (column 2), which quadro RX then
 * finds among the amounts it transfers to the group. In quadro GC the amount of each code may not
 * be lower than the one the GN quadri of the group give for it.
 */
public class SezioneEccedenzeTrasferiteConsolidato extends Sezione {

	/**
	 * Column suffixes of the code and the amount in each row.
	 */
	private static final String CODICE = "001", IMPORTO = "002";

	/** Severity of the comparison with quadro GN. */
	private final int rc;

	public SezioneEccedenzeTrasferiteConsolidato(ContenutoDocumento doc, String quadro, long numMaxMod,
			int primaRiga, int ultimaRiga, int rc) {
		super(doc, quadro, numMaxMod, primaRiga, ultimaRiga);
		this.rc = rc;
	}

	public SezioneEccedenzeTrasferiteConsolidato(ContenutoDocumento doc, String quadro, long numMaxMod,
			int primaRiga, int ultimaRiga) {
		// Without an explicit severity, the GN comparison uses Costanti.CONFERMA as it stands when
		// the section is built.
		this(doc, quadro, numMaxMod, primaRiga, ultimaRiga, Costanti.CONFERMA);
	}

	protected void liquidaComponente() {
		for (int m = 1; m <= getNumMaxMod(); m++) {
			String modulo = Util.formNum(8, m);
			for (int r = primaRiga; r <= ultimaRiga; r++) {
				String riga = Util.formNum(3, r);
				if (!doc.dich.esisteQuadroRigaModello(quadro, riga, modulo))
					continue;
				String codice = quadro + riga + CODICE + modulo;
				// A missing code still lets the amount be checked.
				if (!doc.dich.esisteCampo(codice))
					DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
				codice = quadro + riga + IMPORTO + modulo;
				if (L(codice) == 0)
					DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
			}
		}

		if (quadro.equals("GC"))
			controllaConGN();
	}

	/** Compares, code by code, the GC amounts with the GN ones. */
	private void controllaConGN() {
		// GC is read over this section's modules, GN over all of the declaration's GN modules.
		Map<String, Long> importiGC = importiPerCodice("GC", getNumMaxMod());
		Map<String, Long> importiGN = importiPerCodice("GN", doc.dich.maxModuliDaQuadro("GN"));
		// Only codes present in GN are compared, so a code found in GC alone raises nothing. The
		// TreeMap yields the codes in sorted order.
		for (String codiceEccedenza : importiGN.keySet()) {
			long calcolato = importiGN.get(codiceEccedenza);
			Long dichiarato = importiGC.get(codiceEccedenza);
			// A GC total equal to or above the GN total passes. A code missing from GC is reported
			// with an empty declared value.
			if (dichiarato == null || dichiarato < calcolato)
				DIA(rc, "5465", campoGC(codiceEccedenza), dichiarato == null ? "" : Util.format(dichiarato),
						calcolato);
		}
	}

	/** The amounts of the section's rows of a quadro, added up by code. */
	private Map<String, Long> importiPerCodice(String q, int numMod) {
		Map<String, Long> importi = new TreeMap<String, Long>();
		for (int m = 1; m <= numMod; m++) {
			String modulo = Util.formNum(8, m);
			for (int r = primaRiga; r <= ultimaRiga; r++) {
				String riga = Util.formNum(3, r);
				if (!doc.dich.esisteQuadroRigaModello(q, riga, modulo))
					continue;
				String codiceEccedenza = S(q + riga + CODICE + modulo);
				Long importo = importi.get(codiceEccedenza);
				// Rows with the same code add up: amounts of 100 and 50 give 150.
				importi.put(codiceEccedenza, (importo == null ? 0 : importo) + L(q + riga + IMPORTO + modulo));
			}
		}
		return importi;
	}

	/** The GC amount field of a code, or the first row's when GC lacks the code. */
	private String campoGC(String codiceEccedenza) {
		for (int m = 1; m <= getNumMaxMod(); m++) {
			String modulo = Util.formNum(8, m);
			for (int r = primaRiga; r <= ultimaRiga; r++) {
				String riga = Util.formNum(3, r);
				if (doc.dich.esisteQuadroRigaModello(quadro, riga, modulo)
						&& S(quadro + riga + CODICE + modulo).equals(codiceEccedenza))
					return quadro + riga + IMPORTO + modulo;
			}
		}
		// The fallback key is the amount of the first row in module 1.
		return quadro + Util.formNum(3, primaRiga) + IMPORTO + "00000001";
	}
}
