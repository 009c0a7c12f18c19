package zallavo.IDTE.modUNICOSC2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * The IAS row of quadro RF (the row given), among the RF checks. There is no rule for its columns:
 * it checks nothing of its own.
 */
public class SezioneIAS extends Sezione {

	public SezioneIAS(ContenutoDocumento doc, int riga) {
		// The section covers only the given row of RF.
		super(doc, "RF", riga);
	}
}
