package zallavo.IDTE.modUNICOSE2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Quadro;

/**
 * Quadro RI of the SE return, used by the SC return too. It takes part in the run as a quadro (its
 * state field); its amount is read and checked by quadro RX (column 22 of rows 2 and 3 of every
 * module, column 21 in the SC return), and there is no rule of its own for its rows.
 */
public class QuadroRI extends Quadro {

	public QuadroRI(ContenutoDocumento doc, String quadroDaLiquidare) {
		// Only the quadro code is set here. Quadro RX reads and checks the amounts of its rows.
		super(doc, "RI", quadroDaLiquidare);
	}
}
