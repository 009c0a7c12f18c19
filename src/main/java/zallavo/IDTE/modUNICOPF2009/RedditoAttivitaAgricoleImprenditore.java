/*
 * preliquidaComponente sets RD rows 13 and 15 to 0.0. liquidaComponente runs QuotaFamiliari on row
 * 11's value with row 12's key, then inserts row 11 minus row 12 as row 13 and checks it with
 * CONFERMA.
 */
package zallavo.IDTE.modUNICOPF2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

public class RedditoAttivitaAgricoleImprenditore extends Sezione
{
	public RedditoAttivitaAgricoleImprenditore(ContenutoDocumento doc)
	{
		super(doc,"RD");
	}

	protected void preliquidaComponente()
	{
		inserisciCampo("RD01300100000001", 0.0);
		inserisciCampo("RD01500100000001", 0.0);
	}

	protected void liquidaComponente()
	{
		double comodo = 0;

		Sezione sez = new 
			QuotaFamiliari(doc,quadro,L("RD01100100000001"),"RD01200100000001");
		sez.liquida();

		String codice = "RD01300100000001";
		comodo = L("RD01100100000001")-L("RD01200100000001");
		inserisciCampo(codice,comodo);
		controllaUguaglianza(codice,comodo,Costanti.CONFERMA);
	}
}
