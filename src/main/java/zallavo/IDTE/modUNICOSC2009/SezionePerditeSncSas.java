package zallavo.IDTE.modUNICOSC2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * Section IX of quadro RS, the losses of general and limited partnerships, from row
 * <code>primaRiga</code> over the quadro's modules. There is no rule for its rows: it checks
 * nothing of its own.
 */
public class SezionePerditeSncSas extends Sezione {

	public SezionePerditeSncSas(ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga) {
		// Only the first row is passed, unlike the sections here that also give a last row.
		super(doc, quadro, numMaxMod, primaRiga);
	}
}
