/*
 * Recomputes the analytic RE totals in dependency order, passing each to inserisciCampo and then
 * to a check. Row 6 and row 20 are sums, rows 15 and 16 are capped percentages of row 6 minus row
 * 4, row 21 holds differences, and row 23 is the resulting income. Later steps read fields that
 * earlier steps insert, so the steps must keep this order.
 */
package zallavo.IDTE.modUNICOPF2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

public class RE_analitica extends Sezione
{
	public RE_analitica(ContenutoDocumento doc)
	{
		super(doc,"RE");
	}
	
	protected void liquidaComponente()
	{
		String codice = "RE00600100000001";

			long calcolato = L(quadro + "002002" + "00000001")
			+ L(quadro + "003001" + "00000001")
			+ L(quadro + "004001" + "00000001")
			+ L(quadro + "005003" + "00000001");

			inserisciCampo(codice,calcolato);
			controllaUguaglianza(codice,calcolato,Costanti.BLOCCANTE_NO_BP);
		

		codice = "RE01500300000001";

		
		long calcolato1 = 0;
		// Zero when row 6 is zero; otherwise row 15 column 1 plus the lesser of row 15 column 2
		// and 2% of row 6 minus row 4, rounded. Example: row 6 at 50000 and row 4 at 10000 give
		// 800; with a cap of 500 and column 1 at 300, the result is 800.
		if (D("RE00600100000001") != 0)
		{
			calcolato1 = L("RE01500100000001") + 
				Math.min(L("RE01500200000001"), 
				Math.round((D("RE00600100000001") - D("RE00400100000001"))*0.02));
		}

		inserisciCampo(codice,calcolato1);
		controllaMoltiplicazione(codice,calcolato1,Costanti.CONFERMA);

		codice = "RE01600200000001";
		
		long calcolato2 = 0;
		// Same guard at 1%: a difference of 40000 gives 400, which row 16 column 1 caps.
		if (D("RE00600100000001") != 0)
		{
			calcolato2 = Math.min(L("RE01600100000001"), 
				Math.round((D("RE00600100000001") - D("RE00400100000001"))*0.01));
		}

		inserisciCampo(codice,calcolato2);
		controllaMoltiplicazione(codice,calcolato2,Costanti.CONFERMA);

		if (D("RE01900100000001") > D("RE01900200000001"))
		{
			DIA(Costanti.BLOCCANTE_NO_BP,"4465","RE01900100000001","");
		}


		codice = "RE02000100000001";

			calcolato = L(quadro + "007001" + "00000001")
				+ L(quadro + "008001" + "00000001")
				+ L(quadro + "009001" + "00000001")
				+ L(quadro + "010001" + "00000001")
				+ L(quadro + "011001" + "00000001")
				+ L(quadro + "012001" + "00000001")
				+ L(quadro + "013001" + "00000001")
				+ L(quadro + "014001" + "00000001")
				+ L(quadro + "015003" + "00000001")
				+ L(quadro + "016002" + "00000001")
				+ L(quadro + "017001" + "00000001")
				+ L(quadro + "018001" + "00000001")
				+ L(quadro + "019002" + "00000001");

			inserisciCampo(codice,calcolato);
			controllaUguaglianza(codice,calcolato,Costanti.BLOCCANTE_NO_BP);
			if (L("ME00600100000001") > L("RE00600100000001"))
				DIA(Costanti.CONFERMA,"4377","ME00600100000001","");

			if (L("ME02000100000001") > L("RE02000100000001"))
				DIA(Costanti.CONFERMA,"4377","ME02000100000001","");

			calcolato = L("ME00600100000001") - L("ME02000100000001");
			
			// A negative ME difference is floored to zero, and RE row 21 column 1 gets no check
			// afterwards.
			if (calcolato < 0)
				calcolato = 0;

			inserisciCampo("RE02100100000001",calcolato);

			codice = "RE02100200000001";

				calcolato = 
					L(quadro + "006001" + "00000001") 
					- L(quadro + "020001" + "00000001");
				inserisciCampo(codice,calcolato);
				controllaUguaglianza(codice,calcolato,Costanti.BLOCCANTE_NO_BP);

		codice = "RE02300100000001";
		double reddito = 0;
		// With row 22 at zero, only 90% of row 21 column 1 is subtracted. Example: 10000 - 3000 +
		// 300, plus 500 from row 2, gives 7800.
		if (D("RE02200100000001") == 0)
			reddito = 
				L("RE02100200000001") 
				- L("RE02100100000001") 
				+ L("RE02100100000001") * 0.1 
				+ L("RE00200100000001");
		else
			reddito = L("RE00200100000001");
		// The 0.1 multiple can be fractional only when row 21 column 1 is non-zero, and that is
		// the only case given a tolerance of 1.
		int tolleranza = 0;
		if (L("RE02100100000001") != 0)
			tolleranza = 1;
		inserisciCampo(codice,reddito);
		controllaMoltiplicazione(codice,reddito,Costanti.BLOCCANTE_NO_BP,tolleranza);
	}
}
