package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.SommaColonne;

/**
 * The row of the income quadro (RE, RF or RG) with the revenues or fees not recorded in the books:
 * column 1 the adjustment to the sector studies, column 2 the other ones, column 3 their sum, which
 * is the amount the quadro's totals take. Only module 1 is checked.
 */
public class CorrispettiviNonAnnotati extends SommaColonne {

	public CorrispettiviNonAnnotati(ContenutoDocumento doc, String quadro, int nRiga) {
		// The 3 matches the total column preliquidaComponente writes.
		super(doc, quadro, nRiga, 3, Costanti.BLOCCANTE_NO_BP);
		// Set after the parent constructor, so this value is the one in force.
		nMod = 1;
	}

	/**
	 * The total starts at 0 so that an empty row holds a defined value.
	 */
	protected void preliquidaComponente() {
		inserisciCampo(quadro + Util.formNum(3, primaRiga) + "003" + "00000001", 0.0);
	}
}
