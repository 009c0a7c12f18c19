package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * The balance-sheet data of the business quadro, from row <code>primaRiga</code>: column 1 of the
 * tenth row (<code>primaRiga+9</code>) totals the nine rows above it, and column 1 of the nineteenth
 * row (<code>primaRiga+18</code>) totals the eight rows between the two totals.
 */
public class DatiBilancio extends Sezione {

	public DatiBilancio(ContenutoDocumento doc, String quadro, int primaRiga) {
		this(doc, quadro, primaRiga, false);
	}

	/** @param flag set by the individual's model (PF); no rule of this section depends on it */
	public DatiBilancio(ContenutoDocumento doc, String quadro, int primaRiga, boolean flag) {
		// The section spans 19 rows; e.g. from row 1 the totals are rows 10 and 19.
		super(doc, quadro, primaRiga, primaRiga + 18);
	}

	/**
	 * The two totals start at 0 so that an empty section holds defined values.
	 */
	protected void preliquidaComponente() {
		inserisciCampo(quadro + Util.formNum(3, primaRiga + 9) + "001" + "00000001", 0.0);
		inserisciCampo(quadro + Util.formNum(3, primaRiga + 18) + "001" + "00000001", 0.0);
	}

	protected void liquidaComponente() {
		// The second sum starts past the first total, so row primaRiga+9 is never added into row
		// primaRiga+18.
		totale(primaRiga, primaRiga + 8, primaRiga + 9);
		totale(primaRiga + 10, primaRiga + 17, primaRiga + 18);
	}

	/** Column 1 of row <code>rigaTotale</code> is the sum of column 1 of rows <code>da</code> to <code>a</code>. */
	private void totale(int da, int a, int rigaTotale) {
		long calcolato = 0;
		for (int r = da; r <= a; r++)
			calcolato += L(quadro + Util.formNum(3, r) + "001" + "00000001");
		String codice = quadro + Util.formNum(3, rigaTotale) + "001" + "00000001";
		inserisciCampo(codice, calcolato);
		// A total that differs from the computed sum is reported with CONFERMA severity.
		controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
	}
}
