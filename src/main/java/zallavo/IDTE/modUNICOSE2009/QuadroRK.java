package zallavo.IDTE.modUNICOSE2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Quadro;

/**
 * Quadro RK of the SE return, used by the SC return too. It takes part in the run as a quadro (its
 * state field); its rows are checked by the quadri that use them (SE: RN rows 1, 18 and 20, RX row
 * 22; SC: the GN, TN and RN surplus and advance checks), and there is no rule of its own for them.
 */
public class QuadroRK extends Quadro {

	public QuadroRK(ContenutoDocumento doc, String quadroDaLiquidare) {
		// There is no rule of its own here. RN, RX and the SC quadri read and check its rows.
		super(doc, "RK", quadroDaLiquidare);
	}
}
