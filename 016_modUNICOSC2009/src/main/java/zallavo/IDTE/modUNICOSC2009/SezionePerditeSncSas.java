package zallavo.IDTE.modUNICOSC2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * Section IX of quadro RS, the losses of general and limited partnerships, from row
 * <code>primaRiga</code> (135 in the first commit) over the quadro's modules. The first commit
 * gives no rule for its rows, so it checks nothing of its own.
 */
public class SezionePerditeSncSas extends Sezione {

	public SezionePerditeSncSas(ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga) {
		super(doc, quadro, numMaxMod, primaRiga);
	}
}
