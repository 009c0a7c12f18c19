package zallavo.IDTE.modCNM2009;

import zallavo.IDTE.liquidatori2009.ColonneSezioneTuttePresenti;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;

/**
 * Quadro NF section III, rows 13 to 16 of module 1: a row filled in needs its column 001.
 */
public class SezioneIIIQuadroNF extends ColonneSezioneTuttePresenti {

	public SezioneIIIQuadroNF(ContenutoDocumento doc) {
		// Only module 1 is checked, rows 13 to 16. A missing column 001 gets a confirmation
		// diagnostic.
		super(doc, "NF", 1, 13, 16, new int[] { 1 }, Costanti.CONFERMA);
	}
}
