package zallavo.IDTE.modCNM2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.modUNICO2009.SezioneDeterminazioneCreditiRedditiEsteriComma6;
import zallavo.IDTE.modUNICO2009.TabellaCreditiEsteriComma6;

/**
 * Quadro ME section I-B, rows 6 to 8: determination of the comma 6 credit of the consolidating
 * company by foreign state, from what section I-A recorded. It matches rows 7 to 9 of quadro NE.
 */
public class SezioneIBQuadroME extends SezioneDeterminazioneCreditiRedditiEsteriComma6 {

	public SezioneIBQuadroME(ContenutoDocumento doc, long numMaxMod, TabellaCreditiEsteriComma6 tabellaCrediti) {
		// Rows 6, 7 and 8 each get an empty code fiscale field. tabellaCrediti must be the table
		// that section I-A filled in.
		super(doc, "ME", numMaxMod, new int[] { 6, 7, 8 }, new String[] { "", "", "" }, true, tabellaCrediti);
	}
}
