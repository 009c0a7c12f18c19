package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;

/**
 * Quadro EC (negative components deducted off the books) in three sections ending at rows
 * <code>ultima_riga_sez1</code>, <code>ultima_riga_sez2</code> and <code>ultima_riga_sez3</code>: the
 * last row of each section holds, in column 2 of module 1, the total of column 2 of the section's
 * other rows over every module. The business quadro reads those totals (see ComponentiEC).
 */
public class QuadroEC extends Quadro {

	/**
	 * Row numbers of the three total rows. Each section starts one row after the previous total
	 * row, and the first section starts at row 1.
	 */
	int ultima_riga_sez1;
	int ultima_riga_sez2;
	int ultima_riga_sez3;

	public QuadroEC(ContenutoDocumento doc, String quadroDaLiquidare, int ultima_riga_sez1, int ultima_riga_sez2,
			int ultima_riga_sez3) {
		super(doc, "EC", quadroDaLiquidare);
		this.ultima_riga_sez1 = ultima_riga_sez1;
		this.ultima_riga_sez2 = ultima_riga_sez2;
		this.ultima_riga_sez3 = ultima_riga_sez3;
	}

	/**
	 * The three totals start at 0 so that an empty section holds a defined value.
	 */
	protected void preliquidaComponente() {
		inserisciCampo(quadro + Util.formNum(3, ultima_riga_sez1) + "002" + "00000001", 0.0);
		inserisciCampo(quadro + Util.formNum(3, ultima_riga_sez2) + "002" + "00000001", 0.0);
		inserisciCampo(quadro + Util.formNum(3, ultima_riga_sez3) + "002" + "00000001", 0.0);
	}

	/**
	 * A section whose total row directly follows the previous total row has no rows to sum, so its
	 * total stays 0.
	 */
	protected void liquidaComponente() {
		totaleSezione(1, ultima_riga_sez1);
		totaleSezione(ultima_riga_sez1 + 1, ultima_riga_sez2);
		totaleSezione(ultima_riga_sez2 + 1, ultima_riga_sez3);
	}

	/**
	 * Column 2 of row <code>rigaTotale</code> (module 1) is the sum of column 2 of rows
	 * <code>primaRigaSezione</code> to <code>rigaTotale-1</code> over all modules.
	 */
	private void totaleSezione(int primaRigaSezione, int rigaTotale) {
		long calcolato = 0;
		for (int m = 1; m <= getNumMaxMod(); m++) {
			String modulo = Util.formNum(8, m);
			for (int r = primaRigaSezione; r < rigaTotale; r++)
				calcolato += L(quadro + Util.formNum(3, r) + "002" + modulo);
		}
		// The total goes to module 1 only, however many modules were summed into it.
		String codice = quadro + Util.formNum(3, rigaTotale) + "002" + "00000001";
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
	}
}
