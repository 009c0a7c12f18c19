/*
 * Validates NX rows 1 to 6 of each module and totals their column 005. An existing row needs
 * column 001, and it needs columns 002 and 003 when column 004 holds an amount. Column 004 is
 * capped according to the category in column 002. The column 005 values, read with D, are summed
 * into NX00700100000001 and compared with controllaUguaglianza.
 */
package zallavo.IDTE.modCNM2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

public class SezioneIQuadroNX extends Sezione {
	
	protected void liquidaComponente() {
        long calcolato = 0;
        for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
        	String modulo = Util.formNum(8, indmod);
        	for (int indriga = 1; indriga <= 6; indriga++) {
    			String riga = Util.formNum(3, indriga);
    			if (doc.dich.esisteQuadroRigaModello(quadro + riga + modulo)) {
	    			String codice = quadro + Util.formNum(3, indriga) + Util.formNum(3, "001") + Util.formNum(8, indmod);
	    			// Only existence is tested here, so a present zero in column 001 passes,
	    			// unlike the L() == 0 checks below, and the notice uses BLOCCANTE_NO_BP rather
	    			// than CONFERMA.
	    			if (!doc.dich.esisteCampo(codice)) {
	    				DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
	    			}
	    			// 004 Reddito
	    			if (L(quadro + riga + "004" + modulo) != 0) {
	    				// 002 obbligatorio se c'è il reddito
	    				if (L(quadro + riga + "002" + modulo) == 0) {
	    	    			DIA(Costanti.CONFERMA, "1016", quadro + riga + "002" + modulo, "");
	    				}
	    				// 003 obbligatorio se c'è il reddito
	    				if (L(quadro + riga + "003" + modulo) == 0) {
	    	    			DIA(Costanti.CONFERMA, "1016", quadro + riga + "003" + modulo, "");
	    				}
	    			}
	    			// Con 001 presente, 004 e 005 non possono essere entrambi zero
	    			if (L(quadro + riga + "004" + modulo) == 0 && L(quadro + riga + "005" + modulo) == 0 && L(quadro + riga + "001" + modulo) != 0) {
	    				DIA(Costanti.CONFERMA, "5800",
	    						quadro + riga + "004" + modulo,
	    						"");
	    			}
	    			// 002 = 1: reddito massimo 181818
	    			if (L(quadro + riga + "002" + modulo) == 1 &&
	    				L(quadro + riga + "004" + modulo) > 181818 ) { 
	    				DIA(Costanti.CONFERMA, "5787",
	    						quadro + riga + "004" + modulo,
	    						"");
	    			}
	    			// 002 = 2 o 3: reddito massimo 109091
	    			if ((L(quadro + riga + "002" + modulo) == 2 || L(quadro + riga + "002" + modulo) == 3) &&
	    				L(quadro + riga + "004" + modulo) > 109091) {
	    				DIA(Costanti.CONFERMA, "5788",
	    						quadro + riga + "004" + modulo,
	    						"");
	    			}
	    			// 002 = 4: reddito massimo 54545
	    			if (L(quadro + riga + "002" + modulo) == 4 &&
	    				L(quadro + riga + "004" + modulo) > 54545) {
	    				DIA(Costanti.CONFERMA, "5789",
	    						quadro + riga + "004" + modulo,
	    						"");
	    			}
	    			// 003: ammessi solo 0, 2007, 2008 o 2009
	    			if (L(quadro + riga + "003" + modulo) != 0 &&
	    				L(quadro + riga + "003" + modulo) != 2007 &&
	    				L(quadro + riga + "003" + modulo) != 2008 &&
	    				L(quadro + riga + "003" + modulo) != 2009) {
	    				DIA(Costanti.CONFERMA, "1020",
	    						quadro + riga + "003" + modulo,
	    						"");
	    			}
    			}
				// 005 Ritenuta
				calcolato += D("NX" + riga + "005" + modulo);
    		}
        }
    	String codice = "NX00700100000001";
    	inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
        
    }
	
	public SezioneIQuadroNX(ContenutoDocumento doc, long numMaxMod) {
		super(doc, "NX", numMaxMod, 1, 7);
	}
}
