/*
 * Checks each RO module row by row and passes code 1016 for missing columns. Rows 001 to 013, when
 * present, must have column A02. Rows 014 to 022 must also have A02 and at least one of columns
 * 007 or 008.
 */
package zallavo.IDTE.modUNICOSC2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;

public class QuadroRO extends Quadro {

	protected void liquidaComponente() {
		for (int mm = 1; mm <= getNumMaxMod(); mm++) {
			String nMod = Util.formNum(8, mm);
			for (int rr = 1; rr < 14; rr++) {
				String nRiga = Util.formNum(3, rr);
				if (doc.dich.esisteQuadroRigaModello("RO" + nRiga + nMod) && !doc.dich.esisteCampo("RO" + nRiga + "A02" + nMod)) {
					DIA(Costanti.CONFERMA,"1016","RO" + nRiga + "A02" + nMod,"","");
				}
			}
			// The upper bound 23 stops at row 022.
			for (int rr = 14; rr < 23; rr++) {
				String nRiga = Util.formNum(3, rr);
				if (doc.dich.esisteQuadroRigaModello("RO" + nRiga + nMod)) {
					if (!doc.dich.esisteCampo("RO" + nRiga + "A02" + nMod)) {
						DIA(Costanti.CONFERMA,"1016","RO" + nRiga + "A02" + nMod,"","");
					}
					if (!doc.dich.esisteCampo("RO" + nRiga + "007" + nMod) && !doc.dich.esisteCampo("RO" + nRiga + "008" + nMod)) {
						DIA(Costanti.CONFERMA,"1016","RO" + nRiga + "007" + nMod,"","");
					}
				}
			}
		}
	} //liquidaComponente
	

	public QuadroRO(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "RO", quadroDaLiquidare);
	}


	

} //QuadroRO
