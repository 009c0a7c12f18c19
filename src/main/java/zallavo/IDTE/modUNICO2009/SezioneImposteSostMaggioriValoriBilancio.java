/*
 * Computes substitute tax on higher balance-sheet values over three or four consecutive RQ rows.
 * On primaRiga and primaRiga+1, column 3 is the sum of columns 1 and 2. The first row's column 4
 * is the progressive tax on its own column 3. The second row's column 4 is the extra tax due when
 * its column 3 is added on top of the first's. Row primaRiga+2 totals both taxes. Only when the
 * first row has no column 4 field does primaRiga+3 get 30% of the second row's tax.
 */
package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

public class SezioneImposteSostMaggioriValoriBilancio extends Sezione {

	/**
	 * Calcola le righe del quadro RQ
	 */

	protected void liquidaComponente() {

	    double calcolato=0;
	    String riga=Util.formNum(3,primaRiga);
	    String codice=quadro+riga+"003"+"00000001";

	    /*
	     * Col. 3
	     */

	    calcolato=L(quadro+riga+"001"+"00000001")+
	              L(quadro+riga+"002"+"00000001");

	    inserisciCampo(codice,calcolato);
	    controllaUguaglianza(codice,calcolato,Costanti.CONFERMA);

	    /*
	     * Col. 4
	     */

	    codice=quadro+riga+"004"+"00000001";

	    // The stored column 3 is read back through L rather than reusing calcolato.
	    long imposta=determinaImposta(L(quadro+riga+"003"+"00000001"));
	    inserisciCampo(codice,imposta);
	    controllaMoltiplicazione(codice,imposta,Costanti.CONFERMA);

	    /*
	     * Col. 5
	     */

	    riga=Util.formNum(3,primaRiga+1);
	    codice=quadro+riga+"003"+"00000001";

	    calcolato=L(quadro+riga+"001"+"00000001")+
	              L(quadro+riga+"002"+"00000001");

	    inserisciCampo(codice,calcolato);
	    controllaUguaglianza(codice,calcolato,Costanti.CONFERMA);


	    /*
	     * Col. 6
	     */



	    codice=quadro+riga+"004"+"00000001";

	    // The tax is computed on both rows' column 3 together, and the first row's tax is
	    // subtracted, so the result is the marginal tax of the second row.
	    long imposta1=determinaImposta(L(quadro+riga+"003"+"00000001")+
	                                   L(quadro+Util.formNum(3,primaRiga)+"003"+"00000001"));

	    // Example: 3,000,000 on the first row gives 360,000. With 4,000,000 added, the total of
	    // 7,000,000 gives 880,000, so column 6 is 520,000.
	    calcolato=imposta1-imposta;

	    inserisciCampo(codice,calcolato);
	    controllaMoltiplicazione(codice,calcolato,Costanti.CONFERMA);

	    /*
	     * Col. 7
	     */

	    riga=Util.formNum(3,primaRiga+2);
	    codice=quadro+riga+"004"+"00000001";

	    calcolato=L(quadro+Util.formNum(3,primaRiga)+"004"+"00000001")+
	              L(quadro+Util.formNum(3,primaRiga+1)+"004"+"00000001");

	    inserisciCampo(codice,calcolato);
	    controllaUguaglianza(codice,calcolato,Costanti.CONFERMA);

	    // This tests whether the field exists in the document, not its value.
	    if (!doc.esisteCampo(quadro+Util.formNum(3,primaRiga)+"004"+"00000001")) {
	      riga=Util.formNum(3,primaRiga+3);
	      codice=quadro+riga+"004"+"00000001";

	      calcolato=Math.round(
	    		  L(quadro+Util.formNum(3,primaRiga+1)+"004"+"00000001")*0.30);

	      inserisciCampo(codice,calcolato);
	      controllaMoltiplicazione(codice,calcolato,Costanti.CONFERMA);
	    }
	}

	public SezioneImposteSostMaggioriValoriBilancio(ContenutoDocumento doc,int primaRiga) {

		super(doc,"RQ",primaRiga);

	}

	/**
	 * Three brackets: 12% below 5,000,000, 14% up to 10,000,000, and 16% above that. The constants
	 * 600,000 and 1,300,000 are the full tax of the lower brackets. Example: 12,000,000 gives
	 * 1,300,000 + 320,000 = 1,620,000. Negative input falls in the first bracket.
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
