package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * The row of the income quadro (RE, RF or RG) with the revenues or fees not recorded in the books:
 * column 1 the adjustment to the sector studies, column 2 the other ones, column 3 their sum, which
 * is the amount the quadro's totals take.
 */
public class CorrispettiviNonAnnotati extends Sezione {

	public CorrispettiviNonAnnotati(ContenutoDocumento doc, String quadro, int nRiga) {
		super(doc, quadro, nRiga);
	}

	/**
	 * The total starts at 0 so that an empty row holds a defined value.
	 */
	protected void preliquidaComponente() {
		inserisciCampo(quadro + Util.formNum(3, primaRiga) + "003" + "00000001", 0.0);
	}

	protected void liquidaComponente() {
		String riga = Util.formNum(3, primaRiga);
		String codice = quadro + riga + "003" + "00000001";
		// e.g. 1000 of adjustment and 200 of others give 1200.
		long calcolato = L(quadro + riga + "001" + "00000001") + L(quadro + riga + "002" + "00000001");
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
	}
}
