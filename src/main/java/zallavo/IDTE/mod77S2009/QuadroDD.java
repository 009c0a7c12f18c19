package zallavo.IDTE.mod77S2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;

/**
 * The checker of quadro DD (assistenza fiscale) of the 770 Semplificato: the sections added to it
 * check one module. The model reads the outcome from {@link Costanti#restituisciRC()}, so each
 * run starts from a cleared severity.
 */
public class QuadroDD extends Quadro {

	public QuadroDD(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "DD", quadroDaLiquidare);
	}

	public void liquida() {
		// Clears the severity left by any earlier run, so the outcome read afterwards reflects
		// only this module.
		Costanti.azzeraRC();
		super.liquida();
	}
}
