package zallavo.IDTE.liquidatori2009;

import zallavo.IDTE.generale2009.Util;

/**
 * A row of the expenses for the renovation of buildings (36% or 41% deduction in instalments):
 * E33-E36 of the 730, RP35-RP41 of Unico PF, one module.
 * <p>
 * The 730 row holds: 001 year of the expense, 005 code, 007 instalments already deducted before
 * they were redetermined, A08/B08/C08 the number of the instalment when the expense is spread over
 * 3, 5 or 10 years, 009 the expense. The Unico row holds 001 year, 004 code, 006 instalments
 * already deducted, A07/B07/C07 the instalment, 008 the instalment amount, and the expense in
 * column 008 of the same row of quadro MP.
 * <p>
 * Spreading over 5 years needs an age of at least 75, over 3 years at least 80. Without
 * redetermination the instalment is the expense over the years; when the instalments are
 * redetermined, the residual expense is spread over the new years: with code 0 the expense was
 * spread over 10 years before, with code 1 over 5, and with codes 2 and 3 the expense column
 * already holds the residual.
 */
public class Ristrutturazione extends Riga {

	private final String modulo;
	private final int eta;
	private final boolean unico;
	private final String prefisso;

	/** With the taxpayer's age at the end of the income year (0 when not known). */
	public Ristrutturazione(ContenutoDocumento doc, String quadro, int riga, int modulo, int eta) {
		super(doc, quadro, riga);
		this.modulo = Util.formNum(8, modulo);
		this.eta = eta;
		// Only quadro RP takes the Unico layout; any other quadro reads the 730 columns.
		this.unico = quadro.equals("RP");
		this.prefisso = quadro + Util.formNum(3, riga);
	}

	public Ristrutturazione(ContenutoDocumento doc, String quadro, int riga, int modulo) {
		this(doc, quadro, riga, modulo, 0);
	}

	private String colonnaCodice() {
		return unico ? "004" : "005";
	}

	private String colonnaRideterminazione() {
		return unico ? "006" : "007";
	}

	/** The columns of the instalment number for 3, 5 and 10 years. */
	private String[] colonneRata() {
		return unico ? new String[] { "A07", "B07", "C07" } : new String[] { "A08", "B08", "C08" };
	}

	private static final int[] ANNI = { 3, 5, 10 };

	/**
	 * The Unico expense is not in the row itself but in column 008 of the same row of quadro MP.
	 */
	private double spesa(String quadro, String riga, String modello) {
		if (unico)
			return D("MP" + riga + "008" + modello);
		return D(quadro + riga + "009" + modello);
	}

	/** The years chosen (3, 5 or 10) and the current instalment; {0, 0} when none is filled. */
	private int[] rata(String quadro, String riga, String modello) {
		String[] colonne = colonneRata();
		// Scans from 10 years down to 3, so when more than one choice is filled the longest wins;
		// that case is also reported as 1012.
		for (int i = colonne.length - 1; i >= 0; i--) {
			int numero = I(quadro + riga + colonne[i] + modello);
			if (numero > 0)
				return new int[] { ANNI[i], numero };
		}
		return new int[] { 0, 0 };
	}

	/** The residual expense after the instalments already deducted over the former years. */
	private float rataRideterminata(String quadro, String riga, String modello, int anniPrecedenti) {
		int anni = rata(quadro, riga, modello)[0];
		if (anni == 0)
			return 0;
		double spesa = spesa(quadro, riga, modello);
		// Instalments already deducted are capped at the former years, so the residual is never
		// negative. Expense 10000, 10 former years, 4 deducted, now 5 years: 10000 × 6 / 10 / 5 =
		// 1200.
		double fruite = Math.min(anniPrecedenti, D(quadro + riga + colonnaRideterminazione() + modello));
		return Math.round(spesa * (anniPrecedenti - fruite) / anniPrecedenti / anni);
	}

	/** Code 0, first instalment after the redetermination: the expense was spread over 10 years. */
	public float liquida_Ristrutturazione_Caso1(String quadro, String riga, String modello) {
		return rataRideterminata(quadro, riga, modello, 10);
	}

	/**
	 * Codes 0 and 1, later instalments after the redetermination: the expense was spread over 10
	 * years (code 0) or 5 (code 1); the instalment stays the one of the first year.
	 */
	public float liquida_Ristrutturazione_Caso2(String quadro, String riga, String modello) {
		// Code 1 means 5 former years; any other code, 0 included, means 10.
		return rataRideterminata(quadro, riga, modello, I(quadro + riga + colonnaCodice() + modello) == 1 ? 5 : 10);
	}

	/** Codes 2 and 3: the expense column holds the residual, spread over the years left. */
	public float liquida_Ristrutturazione_Caso3(String quadro, String riga, String modello) {
		int[] rata = rata(quadro, riga, modello);
		// The current instalment counts among those left: over 10 years at instalment 4, 7 remain,
		// and a residual of 7000 gives 1000.
		int anniRestanti = rata[0] - rata[1] + 1;
		// No choice, or an instalment number above the years, gives 0.
		if (rata[0] == 0 || anniRestanti <= 0)
			return 0;
		return Math.round(spesa(quadro, riga, modello) / anniRestanti);
	}

	/**
	 * Checks the row: the year of the expense, one choice of years with an instalment within it,
	 * the age the shorter spreads need, and without redetermination the instalment the year gives.
	 */
	protected void liquidaComponente() {
		String campoAnno = prefisso + "001" + modulo;
		int anno = I(campoAnno);
		// An empty year only asks for confirmation; years from 1998 to the tax year are accepted.
		if (anno == 0)
			DIA(Costanti.CONFERMA, "1016", campoAnno, "");
		else if (anno < 1998 || anno > Costanti.ANNO_RIFERIMENTO)
			DIA(Costanti.CONFERMA, "1012", campoAnno, S(campoAnno));

		String[] colonne = colonneRata();
		int scelte = 0;
		for (String colonna : colonne)
			if (I(prefisso + colonna + modulo) > 0)
				scelte++;
		if (scelte > 1)
			DIA(Costanti.BLOCCANTE_NO_BP, "1012", prefisso + colonne[0] + modulo, S(prefisso + colonne[0] + modulo));
		if (scelte == 0) {
			DIA(Costanti.CONFERMA, "1016", prefisso + colonne[2] + modulo, "");
			// Without a choice the checks below have no years to work with, so they are skipped.
			return;
		}
		// substring(2) leaves the row in 3 digits, because rata takes the quadro and the row
		// apart.
		int[] rata = rata(quadro, prefisso.substring(2), modulo);
		String campoRata = prefisso + colonne[rata[0] == 3 ? 0 : rata[0] == 5 ? 1 : 2] + modulo;
		if (rata[1] > rata[0])
			DIA(Costanti.BLOCCANTE_NO_BP, "1012", campoRata, S(campoRata));
		// Age 0 means not known, and then the age check is skipped.
		if (eta > 0 && (rata[0] == 5 && eta < 75 || rata[0] == 3 && eta < 80))
			DIA(Costanti.CONFERMA, "1012", campoRata, S(campoRata));
		// Checked only without redetermination: with tax year 2008, an expense of 2005 must be on
		// instalment 4.
		if (anno > 0 && D(prefisso + colonnaRideterminazione() + modulo) == 0
				&& rata[1] != Costanti.ANNO_RIFERIMENTO - anno + 1)
			DIA(Costanti.CONFERMA, "1018", campoRata, S(campoRata), Costanti.ANNO_RIFERIMENTO - anno + 1);
	}
}
