package zallavo.IDTE.liquidatori2009;

import zallavo.IDTE.generale2009.Util;

/**
 * A section whose rows, when filled, must have all the given columns: in each module up to
 * <code>numMaxMod</code>, every row from <code>primaRiga</code> to <code>ultimaRiga</code> that
 * holds a field must hold a value in each of <code>colonne</code> (1016 with the severity given
 * for each one missing).
 */
public class ColonneSezioneTuttePresenti extends Sezione {

	protected int[] colonne;
	protected int rc;

	public ColonneSezioneTuttePresenti(ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga,
			int ultimaRiga, int[] colonne, int rc) {
		super(doc, quadro, numMaxMod, primaRiga, ultimaRiga);
		// A null column list checks nothing.
		this.colonne = colonne == null ? new int[0] : colonne;
		this.rc = rc;
	}

	protected void liquidaComponente() {
		for (int m = 1; m <= numMaxMod; m++) {
			String modulo = Util.formNum(8, m);
			for (int r = primaRiga; r <= ultimaRiga; r++) {
				String riga = Util.formNum(3, r);
				// A row with no field in this module is skipped, so only rows with at least one
				// field need every column.
				if (!doc.dich.esisteQuadroRigaModello(quadro + riga + modulo))
					continue;
				for (int colonna : colonne) {
					// Example: quadro RN, row 5, column 2, module 1 gives RN00500200000001.
					obbligatorio(quadro + riga + Util.formNum(3, colonna) + modulo, rc);
				}
			}
		}
	}
}
