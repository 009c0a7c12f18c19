package zallavo.IDTE.modCNM2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * Rows from primaRiga to ultimaRiga over the modules in which each row filled in must carry its
 * amount columns. With <code>conTotale</code> the last row is the total row of module 1: its
 * column k+1 holds the sum of amount column k over the other rows of all the modules (with the
 * amount in column 002, the total is in column 001).
 */
public class SezioneConImportoObbligatorio extends Sezione {

	protected int[] colonneImporto;
	protected boolean conTotale;

	public SezioneConImportoObbligatorio(ContenutoDocumento doc, String quadro, long numMaxMod,
			int primaRiga, int ultimaRiga, int[] colonneImporto, boolean conTotale) {
		super(doc, quadro, numMaxMod, primaRiga, ultimaRiga);
		this.colonneImporto = colonneImporto;
		this.conTotale = conTotale;
	}

	protected void liquidaComponente() {
		// With conTotale the last row is excluded from the detail rows, so it is never counted in
		// its own sum.
		int ultimaRigaDettaglio = conTotale ? ultimaRiga - 1 : ultimaRiga;
		long[] totali = new long[colonneImporto.length];

		for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
			String modulo = Util.formNum(8, indmod);
			for (int indriga = primaRiga; indriga <= ultimaRigaDettaglio; indriga++) {
				String riga = Util.formNum(3, indriga);
				if (!doc.dich.esisteQuadroRigaModello(quadro + riga + modulo))
					continue;
				for (int k = 0; k < colonneImporto.length; k++) {
					// Every filled-in row must have a nonzero amount in each listed column.
					String codice = quadro + riga + Util.formNum(3, colonneImporto[k]) + modulo;
					// Importo obbligatorio
					if (L(codice) == 0)
						DIA(Costanti.CONFERMA, "1016", codice, "");
					totali[k] += L(codice);
				}
			}
		}

		if (conTotale) {
			String riga = Util.formNum(3, ultimaRiga);
			for (int k = 0; k < colonneImporto.length; k++) {
				// The total column is positional, not colonneImporto[k]. With amount columns {2,
				// 4}, the totals go in 001 and 002.
				String codice = quadro + riga + Util.formNum(3, k + 1) + "00000001";
				inserisciCampo(codice, totali[k]);
				controllaUguaglianza(codice, totali[k], Costanti.BLOCCANTE_NO_BP);
			}
		}
	}
}
