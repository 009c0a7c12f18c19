package zallavo.IDTE.modUNICOSE2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;

/**
 * The test of operating companies of quadro RS of the SE return (rows 48-57, the exclusion
 * causes of the non-commercial bodies): the shared prospect of modUNICO2009, under the name
 * QuadroRS uses.
 */
public class SezioneOperativita extends zallavo.IDTE.modUNICO2009.SezioneOperativita {

	/**
	 * Passes the document straight to the superclass, which holds every check.
	 */
	public SezioneOperativita(ContenutoDocumento doc) {
		super(doc);
	}
}
