/*
 * Checks NF rows 17 to 22 of each module and builds totals in rows 023 and 024 of module 1. Each
 * existing row needs column 001, and its column 003 may exceed 97 percent of column 002 by at most
 * 1. Columns 002, 003 and 004 are summed into row 023, and row 024 is derived step by step from
 * row 023 and its own earlier fields.
 */
package zallavo.IDTE.modCNM2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

public class SezioneIVQuadroNF extends Sezione {


	public SezioneIVQuadroNF(ContenutoDocumento doc, long numMaxmod) {
        super(doc, "NF", numMaxmod);
    }

	protected void liquidaComponente() {
        long calcolato = 0;
        long calcolato2 = 0;
        long calcolato3 = 0;
        long calcolato4 = 0;
        for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
        	String modulo = Util.formNum(8, indmod);
        	for (int indriga = 17; indriga <= 22; indriga++) {
    			String riga = Util.formNum(3, indriga);
    			if (doc.dich.esisteQuadroRigaModello(quadro + riga + modulo)) {
    				String codice = quadro + Util.formNum(3, indriga) + Util.formNum(3, "001") + Util.formNum(8, indmod);
    				if (!doc.dich.esisteCampo(codice)) {
        				DIA(Costanti.CONFERMA, "1016", codice, "");
    				}
    				codice = quadro + Util.formNum(3, indriga) + Util.formNum(3, "003") + Util.formNum(8, indmod);
    				// The product is divided as a long before Math.round, so the fraction is
    				// dropped: a column 002 of 1005 gives 97485 / 100 = 974, and column 003 may
    				// reach 975 before code 4628.
    				if (L(codice) > Math.round(97 * L(quadro + Util.formNum(3, indriga) + Util.formNum(3, "002") + Util.formNum(8, indmod)) / 100) + 1) {
    	    			DIA(Costanti.CONFERMA, "4628", codice, "");
    				}
    			}
    			// These sums sit outside the existence test, so they cover all six rows of every
    			// module.
    			calcolato2 += L(quadro + riga + "002" + modulo);
    			calcolato3 += L(quadro + riga + "003" + modulo);
    			calcolato4 += L(quadro + riga + "004" + modulo);
			} // fine for indice righe
        } // fine for indice module
		String codice = quadro + "023" + "002" + "00000001";
		inserisciCampo(codice, calcolato2);
		controllaUguaglianza(codice, calcolato2, Costanti.CONFERMA);
		codice = quadro + "023" + "003" + "00000001";
		inserisciCampo(codice, calcolato3);
		controllaUguaglianza(codice, calcolato3, Costanti.CONFERMA);
		codice = quadro + "023" + "004" + "00000001";
		inserisciCampo(codice, calcolato4);
		controllaUguaglianza(codice, calcolato4, Costanti.CONFERMA);
		codice = quadro + "024" + "001" + "00000001";
		// Row 024 is read through L after the 023 totals are written above, so these steps keep
		// this order; with 023/002 at 500 and 023/004 at 300, 024/001 is 300 and 024/002 is 200.
		calcolato = Math.min(L(quadro + "023" + "002" + "00000001"), L(quadro + "023" + "004" + "00000001"));
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
		codice = quadro + "024" + "002" + "00000001";
		calcolato = L(quadro + "023" + "002" + "00000001") - L(quadro + "023" + "004" + "00000001");
		if (calcolato > 0) {
			inserisciCampo(codice, calcolato);
			controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
		} else {
			inserisciCampo(codice, 0.0);
			controllaUguaglianza(codice, 0.0, Costanti.CONFERMA);
		}
        codice = quadro + "024" + "003" + "00000001";
        // The same 97 percent rule applies to the totals: with 024/002 at 200 the limit is 194 + 1
        // = 195, above which code 4629 is raised.
        calcolato = Math.round(L(quadro + "024" + "002" + "00000001") * 97 / 100);
        if (L(codice) > calcolato + 1) {
			DIA(Costanti.CONFERMA, "4629", codice, "");
		}
		codice = quadro + "024" + "004" + "00000001";
		calcolato = L(quadro + "024" + "001" + "00000001") + L(quadro + "024" + "003" + "00000001");
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
		codice = quadro + "024" + "005" + "00000001";
		// As with 024/002, a zero or negative difference is stored as 0.0 instead.
		calcolato = L(quadro + "024" + "004" + "00000001") - L(quadro + "023" + "003" + "00000001");
		if (calcolato > 0) {
			inserisciCampo(codice, calcolato);
			controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
		} else {
			inserisciCampo(codice, 0.0);
			controllaUguaglianza(codice, 0.0, Costanti.CONFERMA);
		}        
	}


}
