/*
 * Runs the cross-section consistency checks with severity BLOCCANTE_NO_BP. It picks one activity
 * section in the order IQ, IP, IC, IE, IK, then checks that section, IS, IR and the front page.
 */
package zallavo.IDTE.modIRA2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;

public class QuadroIX extends Quadro implements CostantiIRAP {
	public QuadroIX(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "IX", quadroDaLiquidare);
	}

	protected void liquidaComponente() {

		// quadroIRA stays null when none of the five sections exists. soggettiNonOperativi becomes
		// false only when IQ or IK is chosen, and both values go to the IR check.
		QuadroIRA quadroIRA = null;
		boolean soggettiNonOperativi = true;
		if (doc.esisteQuadro("IQ")) {
			quadroIRA = new QuadroIQ(doc, "IQ");
			soggettiNonOperativi = false;
		}
		else if (doc.esisteQuadro("IP")) {
			quadroIRA = new QuadroIP(doc, "IP");

		}
		else if (doc.esisteQuadro("IC")) {
			quadroIRA = new QuadroIC(doc, "IC");

		}
		else if (doc.esisteQuadro("IE")) {
			quadroIRA = new QuadroIE(doc, "IE");

		}
		else if (doc.esisteQuadro("IK")) {
			quadroIRA = new QuadroIK(doc, "IK");
			soggettiNonOperativi = false;
		}

		if (quadroIRA != null)
			quadroIRA.liquidaCongruenza(Costanti.BLOCCANTE_NO_BP);

		new QuadroIS(doc, "IS").liquidaCongruenza(Costanti.BLOCCANTE_NO_BP);
		new QuadroIR(doc, "IR").liquidaCongruenza(Costanti.BLOCCANTE_NO_BP, quadroIRA,
				soggettiNonOperativi);
		new Frontespizio(doc, "AN", 1, "XXXXXXXXXXX").liquidaCongruenza(Costanti.BLOCCANTE_NO_BP);

	}

}
