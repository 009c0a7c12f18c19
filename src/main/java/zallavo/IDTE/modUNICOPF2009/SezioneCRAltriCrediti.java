/*
 * Computes column 005 for each module's CR row at primaRiga and checks it against the declared
 * value. Field codes join quadro, the row code, a three-character column and the module index
 * padded to eight characters. For example, module 3 gives the suffix "00000003". Column 001 of the
 * same row must be non-zero.
 */
package zallavo.IDTE.modUNICOPF2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

public class SezioneCRAltriCrediti extends Sezione {

	public SezioneCRAltriCrediti(ContenutoDocumento doc, long numMaxMod,int primaRiga) {
		super( doc, "CR", numMaxMod,primaRiga);
		
	}
    protected void liquidaComponente() {
        String riga = Util.formNum(3,primaRiga);
        String modulo,codice;
        int indmod=1;
        long calcolato=0;
        for (indmod = 1; indmod <= getNumMaxMod(); indmod++) {
            modulo = Util.formNum(8, indmod);
            if (doc.dich.esisteQuadroRigaModello(quadro, riga, modulo)) {
                codice = quadro + riga + "001" + modulo;
                if (L(codice) == 0) DIA(Costanti.WARNING_CONTROLLI, "1016", codice, "");
                codice = quadro + riga + "005" + modulo;
                // Column 005 is column 002 plus column 003 minus column 004, floored at zero. So
                // 100 + 50 - 200 gives -50, which is stored as 0.
                calcolato=(L(quadro+riga+"002"+modulo)+L(quadro+riga+"003"+modulo)-L(quadro+riga+"004"+modulo));
                if (calcolato<0)
                	calcolato=0;
                // The value is inserted first and then compared against the declared one with
                // Costanti.CONFERMA.
                inserisciCampo(codice, calcolato);
                controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
            }
        }
    }

}
