package zallavo.IDTE.modCNM2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * Quadro NF section II, module 1: the global income. Rows 8 to 11 (column 001) are the
 * consolidation adjustments, which lower the total of section I; row 12 column 002 is the global
 * income, or the loss when negative, that QuadroCN reads. It runs after the other sections of NF.
 * QuadroMF runs the same rows with its own total row.
 */
public class SezioneIIQuadroNF extends Sezione {

	public SezioneIIQuadroNF(ContenutoDocumento doc) {
		this(doc, "NF", 12);
	}

	/** The adjustments are rows 8 up to the one before <code>rigaTotale</code>, the total in column 002. */
	public SezioneIIQuadroNF(ContenutoDocumento doc, String quadro, int rigaTotale) {
		super(doc, quadro, 8, rigaTotale);
	}

	protected void liquidaComponente() {
		long calcolato = L(quadro + "007" + "002" + "00000001");
		// The strict < leaves out the total row itself, so for NF the loop covers rows 8 to 11.
		for (int indriga = primaRiga; indriga < ultimaRiga; indriga++) {
			String codice = quadro + Util.formNum(3, indriga) + "001" + "00000001";
			// Le rettifiche sono importi positivi
			if (L(codice) < 0)
				DIA(Costanti.CONFERMA, "1012", codice, S(codice));
			// A negative adjustment is still subtracted after the diagnostic. For example, a total
			// of 1000 with adjustments of 200 and 50 gives 750.
			calcolato -= L(codice);
		}
		String codice = quadro + Util.formNum(3, ultimaRiga) + "002" + "00000001";
		// The computed income is stored and then compared with the declared value. A mismatch only
		// needs confirmation.
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
	}
}
