package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * The prospect of capital gains and contingent assets spread over several periods, four rows from
 * <code>primaRiga</code> in every module: the first two rows hold pairs of amounts (columns 1 and
 * 2), the last two one amount (column 1). The second row may not exceed the first, column by
 * column, and the fourth row may not exceed the third (5171).
 * <p>
 * The variation rows of the business quadro are matched with this prospect by
 * {@link PlusvalenzeSopravvenienze}.
 */
public class ProspettoPlusvalenzeSopravvenienze extends Sezione {

	public ProspettoPlusvalenzeSopravvenienze(ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga) {
		// Four rows per module, primaRiga to primaRiga+3.
		super(doc, quadro, numMaxMod, primaRiga, primaRiga + 3);
	}

	protected void liquidaComponente() {
		for (int m = 1; m <= getNumMaxMod(); m++) {
			String modulo = Util.formNum(8, m);
			// Second row against the first, in both columns; e.g. 50 against 40 gives 5171.
			controllaNonSuperiore(primaRiga + 1, primaRiga, "001", modulo);
			controllaNonSuperiore(primaRiga + 1, primaRiga, "002", modulo);
			// Fourth row against the third, column 1 only.
			controllaNonSuperiore(primaRiga + 3, primaRiga + 2, "001", modulo);
		}
	}

	/** The column of the row may not exceed the same column of the reference row. */
	private void controllaNonSuperiore(int riga, int rigaRiferimento, String colonna, String modulo) {
		String codice = quadro + Util.formNum(3, riga) + colonna + modulo;
		long limite = L(quadro + Util.formNum(3, rigaRiferimento) + colonna + modulo);
		// An equal value passes; only a higher one is reported.
		if (L(codice) > limite)
			DIA(Costanti.BLOCCANTE_NO_BP, "5171", codice, S(codice), limite);
	}
}
