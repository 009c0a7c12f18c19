package zallavo.IDTE.modCNM2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.modUNICO2009.SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti;

/**
 * Quadro ME section II-C, rows 32 to 37: the comma 6 excesses of the earlier periods of the
 * company of section II (code fiscale in ME027001). No table reaches it, so only the rows are
 * checked (state, year among the eight earlier periods, at least one excess).
 */
public class SezioneIICQuadroME extends SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti {

	public SezioneIICQuadroME(ContenutoDocumento doc, String quadro, long numMaxMod) {
		// There is a single block from row 32. The code fiscale field is built from the quadro
		// passed in, so "ME" gives "ME027001". No tables are given.
		super(doc, quadro, numMaxMod, new int[] { 32 }, new String[] { quadro + "027001" }, null, null);
	}
}
