/*
 * Adds one check to the inherited SezioneFabbricati checks. In a present row whose column 002
 * holds 1, 5 or 6, a diagnostic is raised when the field named by codicePaeseEstero is non-zero.
 * The constructor forwards the row range and module count and keeps only that field code.
 */
package zallavo.IDTE.modUNICOPF2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.modUNICO2009.SezioneFabbricati;

public class SezioneFabbricatiPF extends SezioneFabbricati {
	
	String codicePaeseEstero;
	
    public SezioneFabbricatiPF(ContenutoDocumento doc, String quadro,long numMaxMod, int primaRiga, int ultimaRiga,String codicePaeseEstero) {
		super(doc, quadro, numMaxMod, primaRiga, ultimaRiga);
		this.codicePaeseEstero=codicePaeseEstero;
	}

    protected void controlliParticolari(String miaRiga, String mioModello) {
        int rcAppo = Costanti.CONFERMA;
        String codice;
        
        // Under Costanti.ASSISTENZA the severity is 4 instead of Costanti.CONFERMA.
        if (Costanti.ASSISTENZA) rcAppo = 4; 
        
        if (doc.dich.esisteQuadroRigaModello(quadro + miaRiga + mioModello)) {
            codice = quadro + miaRiga + "002" + mioModello;
            if (L(codice) == 1 || L(codice) == 5 || L(codice) == 6) {
            	if (L(codicePaeseEstero)!=0)
            		DIA(rcAppo, "4321", codice, S(codice),"");
            }
        }
    }

}
