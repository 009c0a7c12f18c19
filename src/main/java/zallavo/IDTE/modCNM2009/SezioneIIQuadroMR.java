package zallavo.IDTE.modCNM2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.modUNICO2009.SezioneDeterminazioneCreditiRedditiEsteri;

/**
 * Quadro MR section II, rows 9 to 11: determination of the credit for the taxes paid abroad, as
 * rows 9 to 11 of quadro NR.
 */
public class SezioneIIQuadroMR extends SezioneDeterminazioneCreditiRedditiEsteri {

	public SezioneIIQuadroMR(ContenutoDocumento doc, long numMaxMod) {
		// This section covers rows 9 to 11 of MR, following section I-B, which ends at row 8.
		super(doc, "MR", numMaxMod, 9, 11);
	}
}
