package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

import java.util.Enumeration;
import java.util.HashSet;

/**
 * Determination of the art. 165 comma 6 credit, one row per foreign state: column 001 the state,
 * 002 the credit, 003 the national excess, 004 the foreign excess, all taken from what the
 * foreign-income section recorded in the shared {@link TabellaCreditiEsteriComma6} for the
 * company and state. The company's code fiscale of row <code>righe[i]</code> is read, in each
 * module, from the field <code>codiciFiscali[i]</code> (quadro + row + column, 8 characters); an
 * empty code means the declarant (B2).
 * <p>
 * With <code>obbligatoria</code> every state of the foreign-income rows must have its
 * determination row.
 */
public class SezioneDeterminazioneCreditiRedditiEsteriComma6 extends Sezione {

	protected int[] righe;
	protected String[] codiciFiscali;
	protected boolean obbligatoria;
	protected TabellaCreditiEsteriComma6 tabella;

	public SezioneDeterminazioneCreditiRedditiEsteriComma6(ContenutoDocumento doc, String quadro, long numMaxMod,
			int[] righe, String[] codiciFiscali, boolean obbligatoria, TabellaCreditiEsteriComma6 tabella) {
		// righe must be non-empty and ascending: its first and last entries are the bounds of the
		// section.
		super(doc, quadro, numMaxMod, righe[0], righe[righe.length - 1]);
		this.righe = righe;
		this.codiciFiscali = codiciFiscali;
		this.obbligatoria = obbligatoria;
		this.tabella = tabella;
	}

	/** The code fiscale the row refers to, in the module. */
	protected String codiceFiscaleSocieta(int indice, String modulo) {
		// A codiciFiscali shorter than righe leaves the extra rows to the declarant.
		String codice = indice < codiciFiscali.length ? codiciFiscali[indice] : "";
		if (codice == null || codice.trim().equals(""))
			return S("B2").toUpperCase();
		return S(codice.trim() + modulo).toUpperCase();
	}

	protected void liquidaComponente() {
		// company + state pairs that have a determination row
		HashSet<String> determinati = new HashSet<String>();

		for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
			String modulo = Util.formNum(8, indmod);
			for (int i = 0; i < righe.length; i++) {
				String riga = Util.formNum(3, righe[i]);
				if (!doc.dich.esisteQuadroRigaModello(quadro + riga + modulo))
					continue;

				String cf = codiceFiscaleSocieta(i, modulo);
				String codice = quadro + riga + "001" + modulo;
				String stato = S(codice);
				if (stato.equals("")) {
					// Without a state there is no key, so the row's amounts are not computed.
					DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
					continue;
				}
				String chiave = Util.formNum(3, stato);
				// The state must be one of the foreign-income rows of the same company, and only
				// once.
				if (tabella != null && !tabella.esisteCodiceEstero(cf, chiave))
					DIA(Costanti.CONFERMA, "1012", codice, stato);
				// A repeated company and state is flagged, yet its columns are still filled from
				// the table.
				if (!determinati.add(cf + "|" + chiave))
					DIA(Costanti.CONFERMA, "1012", codice, stato);

				// Without a table all three computed columns come out 0.
				long[] valori = tabella != null ? tabella.leggiCrediti(cf, chiave) : new long[7];

				codice = quadro + riga + "002" + modulo;
				long calcolato = valori[TabellaCreditiEsteriComma6.CRE];
				inserisciCampo(codice, calcolato);
				controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);

				codice = quadro + riga + "003" + modulo;
				calcolato = valori[TabellaCreditiEsteriComma6.NAZ];
				inserisciCampo(codice, calcolato);
				controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);

				codice = quadro + riga + "004" + modulo;
				calcolato = valori[TabellaCreditiEsteriComma6.EST];
				inserisciCampo(codice, calcolato);
				controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
			}
		}

		// The completeness check needs the table. A missing row is reported on the first row of
		// the section.
		if (obbligatoria && tabella != null)
			controllaStatiDeterminati(determinati);
	}

	/** Every company + state of the table must have had its determination row. */
	private void controllaStatiDeterminati(HashSet<String> determinati) {
		for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
			String modulo = Util.formNum(8, indmod);
			// Per module, because the code fiscale field is read module by module. Each company is
			// checked once per module.
			HashSet<String> controllati = new HashSet<String>();
			for (int i = 0; i < righe.length; i++) {
				String cf = codiceFiscaleSocieta(i, modulo);
				// A company the table does not hold had no foreign-income rows.
				if (!controllati.add(cf) || tabella.get(cf) == null)
					continue;
				Enumeration<String> stati = tabella.getSubKeys(cf);
				while (stati.hasMoreElements()) {
					String stato = stati.nextElement();
					// The empty year key limits this to the states recorded for the period itself.
					if (tabella.esisteAnno(cf, stato, "") && !determinati.contains(cf + "|" + stato)) {
						DIA(Costanti.CONFERMA, "1016", quadro + Util.formNum(3, righe[0]) + "001" + modulo, stato);
						// Marked as reported, so a later module does not raise 1016 again for the
						// same pair.
						determinati.add(cf + "|" + stato);
					}
				}
			}
		}
	}
}
