package zallavo.IDTE.modUNICOSC2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * The IAS row of quadro RF (the row given, row 3 in the first commit). The first commit places it
 * among the RF checks but gives no rule for its columns, so it checks nothing of its own.
 */
public class SezioneIAS extends Sezione {

	public SezioneIAS(ContenutoDocumento doc, int riga) {
		super(doc, "RF", riga);
	}
}
