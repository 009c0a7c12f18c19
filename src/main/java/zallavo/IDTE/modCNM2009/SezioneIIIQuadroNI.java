package zallavo.IDTE.modCNM2009;

import zallavo.IDTE.liquidatori2009.ColonneSezioneTuttePresenti;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;

/**
 * Quadro NI section III: the rows after section II (row 14 to the last row of each module). A row
 * filled in needs its column 001.
 */
public class SezioneIIIQuadroNI extends ColonneSezioneTuttePresenti {

	public SezioneIIIQuadroNI(ContenutoDocumento doc, long numMaxMod) {
		// 999 serves as an open upper bound, so every row from 14 on is checked in each module up
		// to numMaxMod.
		super(doc, "NI", numMaxMod, 14, 999, new int[] { 1 }, Costanti.CONFERMA);
	}
}
