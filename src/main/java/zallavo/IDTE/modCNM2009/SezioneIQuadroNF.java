package zallavo.IDTE.modCNM2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * Quadro NF section I: the companies of the national consolidation, rows 1 to 6 of every module
 * (row 1 of module 1 is the consolidating company, whose code fiscale is B2, as QuadroCS reads
 * it). Columns: 001 code fiscale, 002 income or loss (negative), 003 minimum income included in
 * it, 004 flag of losses carried forward without limit. Row 7 of module 1 holds the totals of
 * columns 002 and 003 (QuadroCN reads NF007003).
 */
public class SezioneIQuadroNF extends Sezione {

	public SezioneIQuadroNF(ContenutoDocumento doc, long numMaxMod) {
		super(doc, "NF", numMaxMod, 1, 7);
	}

	protected void liquidaComponente() {
		long reddito = 0;
		long redditoMinimo = 0;
		for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
			String modulo = Util.formNum(8, indmod);
			// The strict < stops at row 6, so row 7, which holds the totals, is never added into
			// itself.
			for (int indriga = primaRiga; indriga < ultimaRiga; indriga++) {
				String riga = Util.formNum(3, indriga);
				if (!doc.dich.esisteQuadroRigaModello(quadro + riga + modulo))
					continue;

				// Codice fiscale della societa' consolidata
				String codice = quadro + riga + "001" + modulo;
				// Only row 1 of module 1, the consolidating company, skips this check. Row 1 of
				// every other module is checked like any other row.
				if (!(indriga == 1 && indmod == 1)) {
					codiceFiscale(codice, Costanti.BLOCCANTE_NO_BP, Costanti.CONFERMA);
				}

				// Il reddito minimo e' compreso nel reddito
				codice = quadro + riga + "003" + modulo;
				// Only a positive minimum income is compared with the income. For example, an
				// income of 500 with a minimum of 600 is flagged.
				if (L(codice) > 0 && L(codice) > L(quadro + riga + "002" + modulo))
					DIA(Costanti.CONFERMA, "1027", codice, S(codice), L(quadro + riga + "002" + modulo));

				// Perdite illimitatamente riportabili: casella 0 o 1
				codice = quadro + riga + "004" + modulo;
				if (L(codice) != 0 && L(codice) != 1)
					DIA(Costanti.CONFERMA, "1012", codice, S(codice));

				// Losses are negative and are summed with their sign, so 1000 and -300 total 700.
				reddito += L(quadro + riga + "002" + modulo);
				redditoMinimo += L(quadro + riga + "003" + modulo);
			}
		}

		String codice = quadro + "007" + "002" + "00000001";
		// Both totals go in module 1, row 7. A mismatch there is blocking, whereas the per-row
		// checks only need confirmation.
		inserisciCampo(codice, reddito);
		controllaUguaglianza(codice, reddito, Costanti.BLOCCANTE_NO_BP);
		codice = quadro + "007" + "003" + "00000001";
		inserisciCampo(codice, redditoMinimo);
		controllaUguaglianza(codice, redditoMinimo, Costanti.BLOCCANTE_NO_BP);
	}
}
