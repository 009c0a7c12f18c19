/*
 * Validates the NI rows of every module and totals their two instalment columns. For each existing
 * row from two past primaRiga up to ultimaRiga, column 001 must be non-zero and column 002 must
 * hold a date inside the period. Columns 003 and 004 are summed across rows and modules, and the
 * sums become rows 001 and 002 of module 1.
 */
package zallavo.IDTE.modCNM2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

public class SezioneIQuadroNI extends Sezione {
    String dataInizio;
    String dataFine;

    protected void liquidaComponente() {
        long Iacconto = 0;
        long IIacconto = 0;
    	for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
    		// Field codes join the quadro, a 3-digit row, a 3-digit column and an 8-digit module,
    		// as in the literal "00000001" used for module 1 below.
    		String modulo = Util.formNum(8, indmod);
    		for (int indriga = primaRiga + 2; indriga <= ultimaRiga; indriga++) {
    			String riga = Util.formNum(3, indriga);
    			if (doc.dich.esisteQuadroRigaModello(quadro + riga + modulo)) {
    				// 001 obbligatorio
    				String codice = quadro + riga + "001" + modulo;
    				if (L(codice) == 0) {
            			DIA(Costanti.CONFERMA, "1016",
            					codice,
           					"");
    				}
    				// 002 Data versamento, compresa tra data inizio e data fine
    				codice = quadro + riga + "002" + modulo;
    				if (L(codice) == 0) {
            			DIA(Costanti.CONFERMA, "1016",
            					codice,
           					"");
    				} else {
    					// dataInizio and dataFine are field codes, not dates: S() reads their
    					// values; left out, the CNM return's period is the one ModelloCNM keeps in Inf.
    					if (!Util.isData1compresatraData2eData3(S(codice), L(dataInizio) == 0 ? Inf.DATA_INIZIO : S(dataInizio),
    							L(dataFine) == 0 ? Inf.DATA_FINE : S(dataFine))) {
				    		// The stored value is passed as the last argument so the notice can
				    		// show the rejected date.
				    		DIA(Costanti.CONFERMA, "1465", 
				    				codice,
				    				S(codice));    						
    					}
    				}
    				// 003 I acconto
    				Iacconto += L(quadro + riga + "003" + modulo);
    				// 004 II acconto
    				IIacconto += L(quadro + riga + "004" + modulo);
    			}
    		}
    	}
    	String codice = quadro + "001" + "001" + "00000001";
    	// Column 002 of total row 001 is added to the row sum, so with rows summing 300 and
    	// NI00100200000001 at 50, column 001 is expected to hold 350.
    	Iacconto += L(quadro + "001" + "002" + "00000001");
    	inserisciCampo(codice, Iacconto);
		controllaUguaglianza(codice, Iacconto, Costanti.BLOCCANTE_NO_BP);
    	codice = quadro + "002" + "001" + "00000001";
    	IIacconto += L(quadro + "002" + "002" + "00000001");
    	inserisciCampo(codice, IIacconto);
		controllaUguaglianza(codice, IIacconto, Costanti.BLOCCANTE_NO_BP);
	}

	public SezioneIQuadroNI(ContenutoDocumento doc, long numMaxmod, String dataInizio, String dataFine) {
        super(doc, "NI", numMaxmod, 1, 7);
        this.dataInizio = dataInizio;
        this.dataFine = dataFine;
    }
	

}
