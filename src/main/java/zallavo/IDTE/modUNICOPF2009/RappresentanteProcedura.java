/*
 * Checks a procedure block whose fields are named B followed by a number. The start date sits at
 * primoCampoProcedura, proceduraNonTerminata at the next number, the end date at the one after,
 * and the tax code at campoCF. Example: 10 gives B10, B11 and B12.
 */
package zallavo.IDTE.modUNICOPF2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

public class RappresentanteProcedura extends Sezione
{
	private String dataInizioProcedura;
	private String proceduraNonTerminata;
	private String dataFineProcedura;
	private String campoCF;
	
	public RappresentanteProcedura(ContenutoDocumento doc, String quadro, int primoCampoProcedura, int campoCF)
    {
		super(doc, quadro);
		dataInizioProcedura = "B" + primoCampoProcedura;
		proceduraNonTerminata = "B" + (primoCampoProcedura + 1);
		dataFineProcedura = "B" + (primoCampoProcedura + 2);
		this.campoCF = "B" + campoCF;
	}

	protected void liquidaComponente()
    {
		// Any procedure field present without the tax code raises 1016; each error key is built by
		// passing XX plus the field name to restituisciCodiceCampo.
		if ( 
			(
				doc.esisteCampo(dataInizioProcedura)
				|| doc.esisteCampo(proceduraNonTerminata)
				|| doc.esisteCampo(dataFineProcedura)
			)
			&& !doc.esisteCampo(campoCF)
		   )
			DIA(Costanti.BLOCCANTE_NO_BP, "1016", 
			restituisciCodiceCampo("XX" + campoCF), "");

		if (L(proceduraNonTerminata) != 0 && L(dataFineProcedura) != 0)
			DIA(Costanti.BLOCCANTE_NO_BP, "1360", 
			restituisciCodiceCampo("XX" + proceduraNonTerminata), "");

		// Raises 1359 when both dates are set and the start date is not on or before the end date.
		if (L(dataInizioProcedura) != 0 && L(dataFineProcedura) != 0 && 
			!Util.isData1minoreUgualeData2(S(dataInizioProcedura),
			S(dataFineProcedura)))
        {
			DIA(Costanti.BLOCCANTE_NO_BP, "1359", 
			restituisciCodiceCampo("XX" + dataFineProcedura), 
			S(dataFineProcedura));
        }
    }
}
