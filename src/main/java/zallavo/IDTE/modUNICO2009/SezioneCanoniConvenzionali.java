package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * Quadro RB, the leases at the agreed ("convenzionale") rent, rows <code>primaRiga</code> to
 * <code>ultimaRiga</code> of every module: a row filled in needs all six columns, and the building it
 * points to (row number in column 1, module in column 2) must be a row of the quadro used at
 * code 8. The converse, a building used at code 8 with no lease row, is RicercaCanoniConvenzionali.
 */
public class SezioneCanoniConvenzionali extends Sezione {

	/**
	 * Each of these six columns must be present on a filled row, or 1016 is raised for each
	 * missing one.
	 */
	private static final int NUMERO_COLONNE = 6;
	/** The use code of the buildings let at the agreed rent. */
	private static final long UTILIZZO_CANONE_CONVENZIONALE = 8;

	public SezioneCanoniConvenzionali(ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga,
			int ultimaRiga) {
		super(doc, quadro, numMaxMod, primaRiga, ultimaRiga);
	}

	protected void liquidaComponente() {
		for (int m = 1; m <= getNumMaxMod(); m++) {
			String modulo = Util.formNum(8, m);
			for (int r = primaRiga; r <= ultimaRiga; r++) {
				String riga = Util.formNum(3, r);
				// Rows not filled in are skipped, so only rows present in the return are checked.
				if (!doc.dich.esisteQuadroRigaModello(quadro + riga + modulo))
					continue;

				boolean completa = true;
				for (int c = 1; c <= NUMERO_COLONNE; c++) {
					String codice = quadro + riga + Util.formNum(3, c) + modulo;
					if (!doc.dich.esisteCampo(codice)) {
						DIA(Costanti.CONFERMA, "1016", codice, "");
						completa = false;
					}
				}
				// An incomplete row stops here, so it gets 1016 but never a 1012 on the building
				// it points to.
				if (!completa)
					continue;

				String codice = quadro + riga + "001" + modulo;
				// A value that is neither a number nor the quadro plus a row gives 0, which then
				// fails the check below.
				int rigaFabbricato = rigaRiferita(S(codice));
				long moduloFabbricato = L(quadro + riga + "002" + modulo);
				// The key of the building row: the quadro, the referenced row on 3 digits and the
				// referenced module on 8.
				String rigaModulo = quadro + Util.formNum(3, rigaFabbricato) + Util.formNum(8, moduloFabbricato);
				// The row pointed to must hold a building used at code 8, e.g. row 3 of module 1 with
				// 8 in column 2.
				if (rigaFabbricato <= 0 || rigaFabbricato >= primaRiga || moduloFabbricato <= 0
						|| !doc.dich.esisteQuadroRigaModello(rigaModulo)
						|| L(quadro + Util.formNum(3, rigaFabbricato) + "002" + Util.formNum(8, moduloFabbricato))
								!= UTILIZZO_CANONE_CONVENZIONALE)
					DIA(Costanti.CONFERMA, "1012", codice, S(codice));
			}
		}
	}

	/**
	 * The row number in column 1: a number (3), or the quadro followed by the row (RB003) as
	 * RicercaCanoniConvenzionali also accepts; 0 when it is neither.
	 */
	private int rigaRiferita(String valore) {
		String v = valore.trim();
		if (v.startsWith(quadro))
			v = v.substring(quadro.length());
		// At most 3 digits, so parseInt cannot overflow.
		return Util.isNumericoAssoluto(v) && v.length() <= 3 ? Integer.parseInt(v) : 0;
	}
}
