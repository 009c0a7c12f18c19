package zallavo.IDTE.liquidatori2009;

import zallavo.IDTE.generale2009.Util;

/**
 * A row whose column <code>colonnaTotale</code> is the sum of its columns 1 to
 * <code>colonnaTotale - 1</code>. In each module that holds the row the total is computed and
 * written, and the declared value is compared with it (1018 with the severity given).
 */
public class SommaColonne extends Riga {

	protected int colonnaTotale;
	protected int rc;

	public SommaColonne(ContenutoDocumento doc, String quadro, int nRiga, int colonnaTotale, int rc) {
		super(doc, quadro, nRiga);
		this.colonnaTotale = colonnaTotale;
		this.rc = rc;
	}

	protected void liquidaComponente() {
		String riga = Util.formNum(3, nRiga);
		// Module 1 is tried even when nMod is 0.
		for (int m = 1; m <= Math.max(1, nMod); m++) {
			String modulo = Util.formNum(8, m);
			if (!doc.dich.esisteQuadroRigaModello(quadro + riga + modulo))
				continue;
			long somma = 0;
			// With colonnaTotale 4, columns 1, 2 and 3 are summed into column 4.
			for (int colonna = 1; colonna < colonnaTotale; colonna++)
				somma += L(quadro + riga + Util.formNum(3, colonna) + modulo);
			String codice = quadro + riga + Util.formNum(3, colonnaTotale) + modulo;
			// The computed total is written, then compared with the declared value under the
			// severity rc.
			inserisciCampo(codice, somma);
			controllaUguaglianza(codice, somma, rc);
		}
	}
}
