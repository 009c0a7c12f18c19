package zallavo.IDTE.liquidatori2009;

import zallavo.IDTE.generale2009.Util;

/**
 * A row whose column <code>colonna</code> (a total) may not be less than the sum of its columns
 * <code>primaColonna</code> to <code>ultimaColonna</code> (by default the columns before it). In
 * each module that holds the row, a total below the sum is raised to the sum (filled in
 * automatically where computed fields are written) and, when the declared value stays below it,
 * reported (1018 with the severity given).
 */
public class MaggioreSommaColonne extends Riga {

	protected int colonna;
	protected int primaColonna;
	protected int ultimaColonna;
	protected int rc;

	public MaggioreSommaColonne(ContenutoDocumento doc, String quadro, int nRiga, int colonna, int rc) {
		// The default range is the columns before the total: column 5 sums columns 1 to 4.
		this(doc, quadro, nRiga, colonna, 1, colonna - 1, rc);
	}

	public MaggioreSommaColonne(ContenutoDocumento doc, String quadro, int nRiga, int colonna, int primaColonna,
			int ultimaColonna, int rc) {
		super(doc, quadro, nRiga);
		this.colonna = colonna;
		this.primaColonna = primaColonna;
		this.ultimaColonna = ultimaColonna;
		this.rc = rc;
	}

	protected void liquidaComponente() {
		String riga = Util.formNum(3, nRiga);
		// Module 1 is looked at even when nMod is 0.
		for (int m = 1; m <= Math.max(1, nMod); m++) {
			String modulo = Util.formNum(8, m);
			if (!doc.dich.esisteQuadroRigaModello(quadro + riga + modulo))
				continue;
			long somma = 0;
			for (int c = primaColonna; c <= ultimaColonna; c++)
				somma += L(quadro + riga + Util.formNum(3, c) + modulo);
			String codice = quadro + riga + Util.formNum(3, colonna) + modulo;
			if (L(codice) < somma)
				inserisciCampo(codice, somma);
			// The field is read again after the write, so a report is made only where the write
			// left the value below the sum.
			if (L(codice) < somma)
				DIA(rc, "1018", codice, S(codice), somma);
		}
	}
}
