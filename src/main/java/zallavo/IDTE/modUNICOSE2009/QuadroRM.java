package zallavo.IDTE.modUNICOSE2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;

/**
 * Quadro RM of the SE return, income taxed apart, laid out as the SC one: each row before the
 * total row holds a code (column 1), an income (column 2), its rate (column 3), the tax (column 4
 * = income times rate), the tax paid abroad that reduces it (column 5) and the net tax (column
 * 6). Row 10 of module 1 adds up the net taxes (column 1) and, with the amounts of columns 2 to
 * 4, splits the balance into a debt (column 5) and a credit (column 6), the credit that quadro RX
 * takes.
 */
public class QuadroRM extends Quadro {

	private static final String MOD1 = "00000001";
	/** The total row; the rows before it are the incomes. */
	private static final int RIGA_TOTALE = 10;

	public QuadroRM(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "RM", quadroDaLiquidare);
	}

	protected void liquidaComponente() {
		// Rows 1 to 9 of every module are rebuilt first, then the total row of module 1. Columns 4
		// and 6 are zeroed before the presence test, so an absent row stays at zero and adds
		// nothing.
		String totale = "RM" + Util.formNum(3, RIGA_TOTALE);
		long impostaDovuta = 0;

		for (int m = 1; m <= getNumMaxMod(); m++) {
			String modulo = Util.formNum(8, m);
			for (int r = 1; r < RIGA_TOTALE; r++) {
				String riga = quadro + Util.formNum(3, r);
				inserisciCampo(riga + "004" + modulo, 0.0);
				inserisciCampo(riga + "006" + modulo, 0.0);
				if (!doc.dich.esisteQuadroRigaModello(riga + modulo))
					continue;

				// A row needs its code (column 1), its income and its rate.
				for (int c = 1; c <= 3; c++) {
					String colonna = riga + Util.formNum(3, c) + modulo;
					if (!doc.dich.esisteCampo(colonna))
						DIA(Costanti.CONFERMA, "1016", colonna, "");
				}

				// The rate is a percentage: 10000 at 27.5 gives 2750; one unit of tolerance.
				String codice = riga + "004" + modulo;
				double calcolato = Math.round(D(riga + "002" + modulo) * D(riga + "003" + modulo) / 100);
				inserisciCampo(codice, calcolato);
				controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);

				codice = riga + "005" + modulo;
				// An excess is only reported. The net tax below is then floored at zero.
				if (D(codice) > D(riga + "004" + modulo))
					DIA(Costanti.CONFERMA, "1027", codice, S(codice), D(riga + "004" + modulo));

				// The net tax is never negative: an excess in column 5 is reported above.
				codice = riga + "006" + modulo;
				calcolato = Math.max(0, D(riga + "004" + modulo) - D(riga + "005" + modulo));
				inserisciCampo(codice, calcolato);
				controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);

				impostaDovuta += L(codice);
			}
		}

		// The net taxes of every module are summed into module 1 only.
		String codice = totale + "001" + MOD1;
		inserisciCampo(codice, impostaDovuta);
		controllaUguaglianza(codice, impostaDovuta, Costanti.CONFERMA);

		// Net tax, less column 2, plus column 3, less column 4: a positive balance is a debt, a
		// negative one a credit.
		double saldo = D(totale + "001" + MOD1) - D(totale + "002" + MOD1)
				+ D(totale + "003" + MOD1) - D(totale + "004" + MOD1);
		// Example: net tax 500 and column 2 800, with columns 3 and 4 zero, give a balance of
		// -300, so the debt is 0 and the credit 300.
		double debito = Math.max(0, saldo);
		double credito = Math.max(0, -saldo);
		inserisciCampo(totale + "005" + MOD1, debito);
		controllaUguaglianza(totale + "005" + MOD1, debito, Costanti.CONFERMA);
		inserisciCampo(totale + "006" + MOD1, credito);
		controllaUguaglianza(totale + "006" + MOD1, credito, Costanti.CONFERMA);
	}
}
