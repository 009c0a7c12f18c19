package zallavo.IDTE.modUNICOSC2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * Section VIII of quadro RS, the tax values of agricultural companies: four rows from
 * <code>primaRiga</code>, in every module. Column 5 of each row, which quadro RS clears before the
 * run, is the value carried forward: the starting value (column 1) plus the increases (column 2)
 * less the decreases (columns 3 and 4).
 */
public class ValoriFiscaliSocietaAgricole extends Sezione {

	private static final int NUMERO_RIGHE = 4;

	public ValoriFiscaliSocietaAgricole(ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga) {
		// Four rows, so a primaRiga of 20 covers rows 20-23.
		super(doc, quadro, numMaxMod, primaRiga, primaRiga + NUMERO_RIGHE - 1);
	}

	protected void liquidaComponente() {
		for (int m = 1; m <= getNumMaxMod(); m++) {
			String modulo = Util.formNum(8, m);
			for (int r = primaRiga; r <= ultimaRiga; r++) {
				String riga = quadro + Util.formNum(3, r);
				// Rows absent from a module are skipped, so nothing is written in their column 5.
				if (!doc.dich.esisteQuadroRigaModello(riga + modulo))
					continue;
				String codice = riga + "005" + modulo;
				// For example, 1000 + 200 - 150 - 50 gives 1000 in column 5. The result is not
				// floored at 0.
				long calcolato = L(riga + "001" + modulo) + L(riga + "002" + modulo)
						- L(riga + "003" + modulo) - L(riga + "004" + modulo);
				inserisciCampo(codice, calcolato);
				controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
			}
		}
	}
}
