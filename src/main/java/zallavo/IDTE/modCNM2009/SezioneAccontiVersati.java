package zallavo.IDTE.modCNM2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * Quadro NX rows 56 to 62: excesses and advance payments of the companies of the group. Rows 56
 * to 61, on every module, carry the company's code fiscale in column 001 and the amounts in columns
 * 002 to 004; row 62 of module 1 holds their totals in columns 001 to 003, which QuadroCN reads.
 */
public class SezioneAccontiVersati extends Sezione {

	private static final int PRIMA_RIGA = 56;
	private static final int RIGA_TOTALI = 62;
	private static final int NUM_IMPORTI = 3;

	public SezioneAccontiVersati(ContenutoDocumento doc, long numMaxMod) {
		super(doc, "NX", numMaxMod, PRIMA_RIGA, RIGA_TOTALI);
	}

	protected void liquidaComponente() {
		long[] totali = new long[NUM_IMPORTI];
		for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
			String modulo = Util.formNum(8, indmod);
			// Strictly below the total row, so row 62 is never a detail row, in any module.
			for (int indriga = primaRiga; indriga < ultimaRiga; indriga++) {
				String riga = Util.formNum(3, indriga);
				if (!doc.dich.esisteQuadroRigaModello(quadro + riga + modulo))
					continue;

				// Codice fiscale della societa'
				String codice = quadro + riga + "001" + modulo;
				codiceFiscale(codice, Costanti.BLOCCANTE_NO_BP, Costanti.CONFERMA);

				// Almeno un importo
				boolean importo = false;
				for (int k = 0; k < NUM_IMPORTI; k++) {
					// Amount column k + 2 feeds total column k + 1: column 002 sums into 001, and
					// 004 into 003.
					long valore = L(quadro + riga + Util.formNum(3, k + 2) + modulo);
					totali[k] += valore;
					if (valore != 0)
						importo = true;
				}
				// A row with all three amounts at zero is reported on column 002; it still adds
				// zero to the totals.
				if (!importo)
					DIA(Costanti.CONFERMA, "1016", quadro + riga + "002" + modulo, "");
			}
		}

		String riga = Util.formNum(3, RIGA_TOTALI);
		for (int k = 0; k < NUM_IMPORTI; k++) {
			// The totals are written and checked only on module 1.
			String codice = quadro + riga + Util.formNum(3, k + 1) + "00000001";
			inserisciCampo(codice, totali[k]);
			controllaUguaglianza(codice, totali[k], Costanti.BLOCCANTE_NO_BP);
		}
	}
}
