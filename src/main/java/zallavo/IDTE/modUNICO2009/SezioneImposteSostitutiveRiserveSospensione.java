/*
 * Sums column 7 of three RQ rows into column 1 of the fourth row and computes the substitute tax
 * on that amount. A 30% first-instalment set-aside then goes on the fifth row. Each of the three
 * rows is first liquidated through a SommaColonne on column 7 before its value is read.
 */
package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Riga;
import zallavo.IDTE.liquidatori2009.Sezione;
import zallavo.IDTE.liquidatori2009.SommaColonne;

public class SezioneImposteSostitutiveRiserveSospensione extends Sezione {

	/**
	 * Control level passed to the SommaColonne of each summed row.
	 */
	protected int rc;

	/**
	 * Calcola le righe del quadro RQ
	 */

	protected void liquidaComponente() {

	    double calcolato=0;
	    String riga=Util.formNum(3,primaRiga);

	    /*
	     * Somma delle col. 7 delle prime tre righe nella col. 1 della quarta
	     */

	    calcolato=0;
	    for (int i=primaRiga;i<=primaRiga+2;i++) {

    	   // Liquidating the row before L reads its column 7 is the order the sum relies on.
    	   Riga r=new SommaColonne(doc,quadro,i,7,rc);
    	   r.liquida();
           calcolato+=L(quadro+Util.formNum(3,i)+"007"+"00000001");
	    }

	    riga=Util.formNum(3,primaRiga+3);
	    String codice=quadro+riga+"001"+"00000001";

	    inserisciCampo(codice,calcolato);
	    controllaUguaglianza(codice,calcolato,Costanti.BLOCCANTE_NO_BP);

	    /*
	     * Col. 3 Imposta sostitutiva
	     */

	    codice=quadro+riga+"003"+"00000001";

	    // Column 3 is the tax on columns 1 and 2 together minus the tax on column 2 alone, which
	    // is the share due on column 1. Example: column 2 of 4,000,000 gives 480,000. Adding
	    // column 1 of 2,000,000 gives 740,000 on the total, so column 3 is 260,000.
	    long imposta1=determinaImposta(
	                  L(quadro+riga+"001"+"00000001")+
	                  L(quadro+riga+"002"+"00000001"));

	    long imposta2=determinaImposta(L(quadro+riga+"002"+"00000001"));

	    calcolato=imposta1-imposta2;

	    inserisciCampo(codice,calcolato);
	    controllaMoltiplicazione(codice,calcolato,Costanti.CONFERMA);

	    /*
	     *  Col. 4 Accantonamento 1a rata
	     */

	    riga=Util.formNum(3,primaRiga+4);
	    codice=quadro+riga+"001"+"00000001";

	    // When the target is row 024 column 1, column 7 of that row is used instead.
	    if (codice.equals(quadro+"024001"+"00000001"))
	    	codice=quadro+riga+"007"+"00000001";

	    // Example: a column 3 of 260,000 gives an instalment of 78,000.
	    calcolato=Math.round(
	    		L(quadro+Util.formNum(3,primaRiga+3)+"003"+"00000001")*0.30);

        inserisciCampo(codice,calcolato);
        controllaMoltiplicazione(codice,calcolato,Costanti.CONFERMA);

	}

	public SezioneImposteSostitutiveRiserveSospensione(ContenutoDocumento doc,int primaRiga, int rc) {

		super(doc,"RQ",primaRiga);
		this.rc=rc;

	}

	/**
	 * Progressive brackets of 12%, 14% and 16%, split at 5,000,000 and 10,000,000, with the result
	 * rounded.
	 */
	long determinaImposta(long imponibile) {

	    double imposta;

	    if (imponibile<5000000)
	      imposta=imponibile*0.12;
	    else
	      if (imponibile<10000000)
	        imposta=600000+(imponibile-5000000)*0.14;
	      else
	        imposta=1300000+(imponibile-10000000)*0.16;

	    return Math.round(imposta);
	  }


}
