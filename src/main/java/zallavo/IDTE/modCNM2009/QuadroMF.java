package zallavo.IDTE.modCNM2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;

/**
 * Quadro MF, the global income of the worldwide consolidation. ModelloCNM adds it always; it runs
 * only when the return holds it or it is the quadro asked for (QuadroCN asks for it in assistance
 * for a national and worldwide return).
 * <p>
 * Rows 1 to 6 of every module are the companies (row 1 of module 1 the consolidating one): 001
 * identification, 002 income or loss (negative), 003 minimum income included in it. For a national
 * and worldwide return the consolidating company's income is the national global income, NF012
 * column 002. Row 7 of module 1 holds the totals of columns 002 and 003 (QuadroCN reads MF007003);
 * rows 8 to 10 (column 001) are the adjustments that lower it, and row 11 column 002 is the global
 * income, or the loss when negative, that QuadroCN reads.
 */
public class QuadroMF extends Quadro {

	public QuadroMF(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "MF", quadroDaLiquidare);
	}

	protected void liquidaComponente() {
		String codice;

		// Reddito del consolidato nazionale riportato dalla consolidante
		if (Inf.NAZIONALE_MONDIALE) {
			// Written before the loop, so row 7's total includes the national income placed in row
			// 1.
			codice = quadro + "001" + "002" + "00000001";
			long calcolato = L("NF01200200000001");
			inserisciCampo(codice, calcolato);
			controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
		}

		long reddito = 0;
		long redditoMinimo = 0;
		for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
			String modulo = Util.formNum(8, indmod);
			for (int indriga = 1; indriga <= 6; indriga++) {
				String riga = Util.formNum(3, indriga);
				if (!doc.dich.esisteQuadroRigaModello(quadro + riga + modulo))
					continue;

				// Identificativo della societa' controllata
				codice = quadro + riga + "001" + modulo;
				// Row 1 of module 1 is the consolidating company and needs no identification.
				if (!(indriga == 1 && indmod == 1) && !doc.dich.esisteCampo(codice))
					DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");

				// Il reddito minimo e' compreso nel reddito
				codice = quadro + riga + "003" + modulo;
				// Checked only for a positive minimum. Income 500 with minimum 600 raises 1027,
				// and so does any loss row with a positive minimum.
				if (L(codice) > 0 && L(codice) > L(quadro + riga + "002" + modulo))
					DIA(Costanti.CONFERMA, "1027", codice, S(codice), L(quadro + riga + "002" + modulo));

				reddito += L(quadro + riga + "002" + modulo);
				redditoMinimo += L(quadro + riga + "003" + modulo);
			}
		}

		// Totals live only in module 1, summed over rows 1..6 of every module.
		codice = quadro + "007" + "002" + "00000001";
		inserisciCampo(codice, reddito);
		controllaUguaglianza(codice, reddito, Costanti.BLOCCANTE_NO_BP);
		codice = quadro + "007" + "003" + "00000001";
		inserisciCampo(codice, redditoMinimo);
		controllaUguaglianza(codice, redditoMinimo, Costanti.BLOCCANTE_NO_BP);

		// Rows 8 to 10 lower the total into row 11, as section II of quadro NF does
		new SezioneIIQuadroNF(doc, quadro, 11).liquidaComponente();
	}
}
