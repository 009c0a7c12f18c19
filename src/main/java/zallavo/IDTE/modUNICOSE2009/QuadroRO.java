package zallavo.IDTE.modUNICOSE2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;

/**
 * Quadro RO of the SE return, the list of directors and representatives: it has the rows and
 * columns of the SC one, so the SC checks serve it as they are.
 */
public class QuadroRO extends zallavo.IDTE.modUNICOSC2009.QuadroRO {

	/**
	 * Both arguments go to the SC constructor unchanged; nothing SE-specific is added.
	 */
	public QuadroRO(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, quadroDaLiquidare);
	}
}
