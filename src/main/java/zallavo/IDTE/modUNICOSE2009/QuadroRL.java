package zallavo.IDTE.modUNICOSE2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;

/**
 * Quadro RL, other income, of the SE return (the PF return uses it too: its section I is the
 * same). Section I: the income from capital of rows 1 and 2 (column 2 the income, column 3 its
 * withholdings) of every module adds up into row 3 of module 1, which quadri RN and PN read; the
 * withholdings of a row may not exceed its income.
 */
public class QuadroRL extends Quadro {

	private static final String MOD1 = "00000001";

	public QuadroRL(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "RL", quadroDaLiquidare);
	}

	protected void preliquidaComponente() {
		inserisciCampo("RL003002" + MOD1, 0.0);
		inserisciCampo("RL003003" + MOD1, 0.0);
	}

	protected void liquidaComponente() {
		long reddito = 0;
		long ritenute = 0;
		// Every module holds rows 1 and 2, and each of them counts toward the totals.
		for (int m = 1; m <= getNumMaxMod(); m++) {
			String modulo = Util.formNum(8, m);
			for (int r = 1; r <= 2; r++) {
				String riga = Util.formNum(3, r);
				String codice = "RL" + riga + "003" + modulo;
				// A withholding above the income of its row is reported, but it is still added to
				// the totals.
				if (L(codice) > L("RL" + riga + "002" + modulo))
					DIA(Costanti.BLOCCANTE_NO_BP, "1027", codice, S(codice), L("RL" + riga + "002" + modulo));
				reddito += L("RL" + riga + "002" + modulo);
				ritenute += L(codice);
			}
		}

		// The totals go only into module 1, where quadri RN and PN read them.
		String codice = "RL003002" + MOD1;
		inserisciCampo(codice, reddito);
		controllaUguaglianza(codice, reddito, Costanti.BLOCCANTE_NO_BP);

		codice = "RL003003" + MOD1;
		inserisciCampo(codice, ritenute);
		controllaUguaglianza(codice, ritenute, Costanti.BLOCCANTE_NO_BP);
	}
}
