/*
 * Computes the substitute tax on closing inventories for one RQ row and checks the
 * first-instalment set-aside on the row after it. Column 2 of primaRiga gets 16% of column 1,
 * rounded, and is inserted and checked. The next row's instalment is checked against one third of
 * that tax.
 */
package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

public class SezioneImpostaSostitutivaRimanenzeFinali extends Sezione {

	/**
	 * Calcola le righe del quadro RQ
	 */

	protected void liquidaComponente() {

	    long calcolato=0;
	    // Field codes are built as quadro + three-character row + three-character column +
	    // "00000001".
	    String riga=Util.formNum(3,primaRiga);
	    String codice=quadro+riga+"002"+"00000001";

	    /*
	     * Col. 3. Imposta sostitutiva
	     */

	    calcolato=Math.round(
	    		L(quadro+riga+"001"+"00000001")*0.16
	    		);

	    inserisciCampo(codice,calcolato);
	    controllaMoltiplicazione(codice,calcolato,Costanti.CONFERMA);

	    /*
	     * Col. 4 Accantonamento 1a rata
	     */

	    riga=Util.formNum(3,primaRiga+1);
	    codice=quadro+riga+"001"+"00000001";

	    // When the instalment code falls on row 040 column 1, column 2 of that row is used as the
	    // instalment field instead.
	    if (codice.equals(quadro+"040001"+"00000001"))
	        codice=quadro+riga+"002"+"00000001";

	    // Example: column 1 of 1000 gives a tax of 160, and one third of it is 53.
	    calcolato=Math.round(
	    		L(quadro+Util.formNum(3,primaRiga)+"002"+"00000001")/3
				);

	    // Nothing is inserted here, and the check runs only when the declared instalment is
	    // positive, so a missing or zero field is not checked.
	    if (L(codice)>0)
	    	controllaMoltiplicazione(codice,calcolato,Costanti.BLOCCANTE_NO_BP);
	}

	public SezioneImpostaSostitutivaRimanenzeFinali(ContenutoDocumento doc,int primaRiga) {

		super(doc,"RQ",primaRiga);

	}
}
