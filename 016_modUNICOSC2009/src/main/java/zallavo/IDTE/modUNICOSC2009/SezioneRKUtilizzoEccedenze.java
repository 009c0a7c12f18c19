package zallavo.IDTE.modUNICOSC2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * The use of the surpluses in quadro RK, run only when a return is filled in (assistance). The
 * first commit builds it with a severity of 4, the one used for warnings in assistance, but gives
 * no rule for the RK rows it covers, so it checks nothing of its own.
 */
public class SezioneRKUtilizzoEccedenze extends Sezione {

	/** Severity of its diagnostics. */
	protected final int rc;

	public SezioneRKUtilizzoEccedenze(ContenutoDocumento doc, int rc) {
		super(doc, "RK");
		this.rc = rc;
	}
}
