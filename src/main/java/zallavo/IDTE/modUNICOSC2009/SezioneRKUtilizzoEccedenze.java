package zallavo.IDTE.modUNICOSC2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * The use of the surpluses in quadro RK, run only when a return is filled in (assistance), with
 * the severity of its warnings. There is no rule for the RK rows it covers: it checks nothing of
 * its own.
 */
public class SezioneRKUtilizzoEccedenze extends Sezione {

	public SezioneRKUtilizzoEccedenze(ContenutoDocumento doc, int rc) {
		// Only the document and the quadro name RK are handed to Sezione, with no row range.
		super(doc, "RK");
	}
}
