package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Riga;

/**
 * The row of quadro RF that takes the totals of quadro EC (components deducted off the books):
 * columns 1, 2 and 3 are column 2 of the last row of EC sections 1, 2 and 3, column 4 is column 2
 * of the EC row after section 3. Each column is written and compared with the declared value.
 * <p>
 * The row always belongs to quadro RF (the quadro the EC totals go to), whichever quadro the caller
 * is checking.
 */
public class ComponentiEC extends Riga {

	/** The quadro the EC totals go to. */
	protected static final String QUADRO_RF = "RF";

	protected int ultima_riga_sez1;
	protected int ultima_riga_sez2;
	protected int ultima_riga_sez3;
	/** Severity of a column that differs from the EC total. */
	protected int rc;

	public ComponentiEC(ContenutoDocumento doc, String quadro, int nRiga, int ultima_riga_sez1, int ultima_riga_sez2,
			int ultima_riga_sez3, int rc) {
		super(doc, quadro, nRiga);
		this.ultima_riga_sez1 = ultima_riga_sez1;
		this.ultima_riga_sez2 = ultima_riga_sez2;
		this.ultima_riga_sez3 = ultima_riga_sez3;
		this.rc = rc;
	}

	protected void liquidaComponente() {
		// In assistance the mismatch is the cross-quadro one (RF against EC), unless the caller
		// asked for warnings only.
		String diagn = "1018";
		if (Costanti.ASSISTENZA && rc != 4)
			diagn = "5104";

		// Column 4 reads the row right after section 3's last row; e.g. with 3, 6 and 9 the four
		// columns take EC rows 3, 6, 9 and 10.
		int[] righeEC = { ultima_riga_sez1, ultima_riga_sez2, ultima_riga_sez3, ultima_riga_sez3 + 1 };
		for (int colonna = 1; colonna <= righeEC.length; colonna++) {
			// Code is quadro, 3-digit row, 3-digit column and 8-digit module; only module 1 is
			// written.
			String codice = QUADRO_RF + Util.formNum(3, nRiga) + Util.formNum(3, colonna) + "00000001";
			// Always column 2, module 1, of the EC row, whatever the column being filled.
			long calcolato = L("EC" + Util.formNum(3, righeEC[colonna - 1]) + "002" + "00000001");
			inserisciCampo(codice, calcolato);
			if (L(codice) != calcolato)
				DIA(rc, diagn, codice, S(codice), calcolato);
		}
	}
}
