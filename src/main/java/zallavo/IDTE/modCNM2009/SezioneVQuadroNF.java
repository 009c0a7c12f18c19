package zallavo.IDTE.modCNM2009;

import zallavo.IDTE.liquidatori2009.ColonneSezioneTuttePresenti;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;

/**
 * Quadro NF section V: the rows after section IV (row 25 to the last row of each module). A row
 * filled in needs its column 001.
 */
public class SezioneVQuadroNF extends ColonneSezioneTuttePresenti {

	public SezioneVQuadroNF(ContenutoDocumento doc, long numMaxMod) {
		// 999 serves as an open upper bound, so every row from 25 on is checked in each module.
		super(doc, "NF", numMaxMod, 25, 999, new int[] { 1 }, Costanti.CONFERMA);
	}
}
