/*
 * Checks the RG section. The two columns of rows 2 and 5 must be in order, and column 3 of rows 9
 * and 20 must cover their first two columns. Totals for rows 10, 22 and 23 are recomputed and
 * compared; row 23 is row 10 minus row 22, read after both have been inserted.
 */
package zallavo.IDTE.modUNICOPF2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

public class RG_analitica extends Sezione
{
	public RG_analitica(ContenutoDocumento doc)
	{
		super(doc,"RG");
	}

	protected void liquidaComponente()
	{
		if (L("RG00200100000001")>L("RG00200200000001"))
			DIA(Costanti.CONFERMA,"4465","RG00200100000001",S("RG00200100000001"));
		if (L("RG00500100000001")>L("RG00500200000001"))
			DIA(Costanti.CONFERMA,"4465","RG00500100000001",S("RG00500100000001"));

		// Example: columns of 100 and 50 with a column 3 of 120 give 120 < 150, which raises 1402.
		if (L("RG00900300000001")
			< L("RG00900100000001") + L("RG00900200000001"))
			DIA(Costanti.BLOCCANTE_NO_BP,"1402","RG00900300000001",S("RG00900300000001"));

		String codice = "RG01000100000001";
		// Rows 2 and 5 add column 2, rows 4 and 9 add column 3, and the other rows add column 1.
		long calcolato =
			L("RG00200200000001")
			+ L("RG00300100000001")
			+ L("RG00400300000001")
			+ L("RG00500200000001")
			+ L("RG00600100000001")
			+ L("RG00700100000001")
			+ L("RG00800100000001")
			+ L("RG00900300000001");
		inserisciCampo(codice,calcolato);
		controllaUguaglianza(codice,calcolato,Costanti.BLOCCANTE_NO_BP);

		if (L("RG02000300000001")
			< L("RG02000100000001") + L("RG02000200000001"))

			DIA(Costanti.BLOCCANTE_NO_BP,
			"1402","RG02000300000001",S("RG02000300000001"));

		// Row 20 enters this sum through its column 3 only.
		codice = "RG02200100000001";
		calcolato =
			L("RG01100100000001")
			+ L("RG01200100000001")
			+ L("RG01300100000001")
			+ L("RG01400100000001")
			+ L("RG01500100000001")
			+ L("RG01600100000001")
			+ L("RG01700100000001")
			+ L("RG01800100000001")
			+ L("RG01900100000001")
			+ L("RG02000300000001")
			+ L("RG02100100000001");
		inserisciCampo(codice,calcolato);
		controllaUguaglianza(codice,calcolato,Costanti.BLOCCANTE_NO_BP);

		codice = "RG02300100000001";
		calcolato =
			L("RG01000100000001")
			- L("RG02200100000001");
		inserisciCampo(codice,calcolato);
		controllaUguaglianza(codice,calcolato,Costanti.BLOCCANTE_NO_BP);
	}
}
