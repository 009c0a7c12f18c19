package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;

/**
 * Quadro AC, the condominium administrator's communication: one module per condominium, each
 * identified by the condominium's code fiscale in column 1 of row 1.
 */
public class QuadroAC extends Quadro {

	public QuadroAC(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "AC", quadroDaLiquidare);
	}

	protected void liquidaComponente() {
		for (int m = 1; m <= getNumMaxMod(); m++) {
			String modulo = Util.formNum(8, m);
			// Only the modules the return holds are checked.
			if (!doc.dich.esisteQuadroModulo(quadro, modulo))
				continue;
			String codice = quadro + "001" + "001" + modulo;
			// A missing code is reported with CONFERMA severity (1016), while a present code that
			// fails the check is blocking (1013).
			if (!doc.dich.esisteCampo(codice))
				DIA(Costanti.CONFERMA, "1016", codice, "");
			else if (!Util.controlloCF(S(codice)))
				DIA(Costanti.BLOCCANTE_NO_BP, "1013", codice, S(codice));
		}
	}
}
