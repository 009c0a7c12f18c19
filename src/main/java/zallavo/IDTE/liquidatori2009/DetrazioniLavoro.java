package zallavo.IDTE.liquidatori2009;

import zallavo.IDTE.generale2009.Util;

/**
 * The deductions for work and pension income of art. 13 TUIR as in force for 2008, checked on
 * three rows from <code>riga</code>: employment (PL015, RN10), pension (PL016, RN11) and other
 * income (PL017, RN12 column 2).
 * <p>
 * The incomes are read from the quadro of employment income: in the rows of section I, column 1
 * the type (1 pension, 3 socially useful work, any other employment), column 2 the contract (2
 * fixed term) and column 3 the amount; in the rows of section II, column 1 code 1 marks the
 * periodic allowance from the spouse, column 2 the amount. The days of work (column 1) and of
 * pension (column 2) are in the row right after section I in the 730 (C4) and right before section
 * II in Unico (RC6).
 * <ul>
 * <li>employment, per days of work: 1840 up to 8000 of income (not less than 690, 1380 for a
 * fixed-term contract), 1338 + 502 x (15000 - income) / 7000 up to 15000, 1338 x (55000 - income) /
 * 40000 up to 55000; plus 10, 20, 30, 40 or 25 from 23000 to 28000;</li>
 * <li>pension, per days of pension: 1725 up to 7500 (not less than 690), 1255 + 470 x (15000 -
 * income) / 7500 up to 15000, 1255 x (55000 - income) / 40000 up to 55000; from 75 years of age
 * 1783 up to 7750 (not less than 713), 1297 + 486 x (15000 - income) / 7250, 1297 x (55000 -
 * income) / 40000; plus 10, 20 or 10 from 29000 to 35000;</li>
 * <li>other income, only without the two above: the periodic allowance from the spouse gets the
 * pension amounts for the whole year (comma 5-bis); the other income the caller finds entitled
 * gets 1104 up to 4800, 1104 x (55000 - income) / 50200 up to 55000 (comma 5).</li>
 * </ul>
 * The ratios are taken with four decimals; the income is the total income less the deduction for
 * the main home.
 */
public class DetrazioniLavoro extends Riga {

	private final long reddito;
	private final String quadroRedditi;
	private final int primaRigaSezI;
	private final int ultimaRigaSezI;
	private final int primaRigaSezII;
	private final int ultimaRigaSezII;
	private final int rigaGiorni;
	private final String dataNascita;
	private final boolean LSUconcorre;
	private final boolean detrazioneAltriRedditi;
	/** Columns of the three rows: employment, pension, other income. */
	private final int[] colonne;

	private boolean redditiLetti;
	private double redditoLavoro;
	private double redditoPensione;
	private boolean soloTempoDeterminato;
	private boolean assegniConiuge;

	/**
	 * Unico: employment in column 1 of <code>riga</code>, pension in column 1 of the next row,
	 * other income in column 2 of the row after (column 1 there is the taxpayer's box); the days
	 * in the row before section II.
	 */
	public DetrazioniLavoro(ContenutoDocumento doc, String quadro, int riga, long redditoDiRiferimento,
			String quadroRedditi, int primaRigaSezI, int ultimaRigaSezI, int primaRigaSezII, int ultimaRigaSezII,
			String dataNascita, boolean LSUconcorre, boolean detrazioneAltriRedditi) {
		this(doc, quadro, riga, redditoDiRiferimento, quadroRedditi, primaRigaSezI, ultimaRigaSezI, primaRigaSezII,
				ultimaRigaSezII, dataNascita, LSUconcorre, detrazioneAltriRedditi, new int[] { 1, 1, 2 },
				primaRigaSezII - 1);
	}

	/**
	 * 730: the three rows in the column of the declarant (1) or of the spouse (2); the days in the
	 * row after section I.
	 */
	public DetrazioniLavoro(ContenutoDocumento doc, String quadro, int riga, long redditoDiRiferimento,
			String quadroRedditi, int primaRigaSezI, int ultimaRigaSezI, int primaRigaSezII, int ultimaRigaSezII,
			String dataNascita, boolean LSUconcorre, boolean detrazioneAltriRedditi, int colonna) {
		this(doc, quadro, riga, redditoDiRiferimento, quadroRedditi, primaRigaSezI, ultimaRigaSezI, primaRigaSezII,
				ultimaRigaSezII, dataNascita, LSUconcorre, detrazioneAltriRedditi,
				new int[] { colonna, colonna, colonna }, ultimaRigaSezI + 1);
	}

	private DetrazioniLavoro(ContenutoDocumento doc, String quadro, int riga, long redditoDiRiferimento,
			String quadroRedditi, int primaRigaSezI, int ultimaRigaSezI, int primaRigaSezII, int ultimaRigaSezII,
			String dataNascita, boolean LSUconcorre, boolean detrazioneAltriRedditi, int[] colonne, int rigaGiorni) {
		super(doc, quadro, riga);
		// A negative reference income is taken as 0, so it gets the top amounts.
		this.reddito = Math.max(0, redditoDiRiferimento);
		this.quadroRedditi = quadroRedditi;
		this.primaRigaSezI = primaRigaSezI;
		this.ultimaRigaSezI = ultimaRigaSezI;
		this.primaRigaSezII = primaRigaSezII;
		this.ultimaRigaSezII = ultimaRigaSezII;
		this.dataNascita = dataNascita == null ? "" : dataNascita.trim();
		this.LSUconcorre = LSUconcorre;
		this.detrazioneAltriRedditi = detrazioneAltriRedditi;
		this.colonne = colonne;
		this.rigaGiorni = rigaGiorni;
	}

	/** A ratio taken with its first four decimals. */
	static double rapporto(double numeratore, double denominatore) {
		// The ratio is truncated, not rounded: 5000 / 7000 = 0.714285 gives 0.7142, so 1338 + 502
		// x 0.7142 = 1696.5284.
		return Math.floor(numeratore / denominatore * 10000) / 10000;
	}

	/** Reads the incomes once. */
	private void leggiRedditi() {
		// The three deductions share one reading of the incomes, which is cached for the life of
		// the object.
		if (redditiLetti)
			return;
		redditiLetti = true;
		redditoLavoro = 0;
		redditoPensione = 0;
		assegniConiuge = false;
		boolean tempoDeterminato = false;
		boolean tempoIndeterminato = false;
		int numMaxMod = doc.dich.maxModuliDaQuadro(quadroRedditi);
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			String modulo = Util.formNum(8, indmod);
			for (int r = primaRigaSezI; r <= ultimaRigaSezI; r++) {
				String quadroRiga = quadroRedditi + Util.formNum(3, r);
				double importo = D(quadroRiga + "003" + modulo);
				// Rows with a zero or negative amount are skipped before the type or contract is
				// read.
				if (importo <= 0)
					continue;
				int tipo = I(quadroRiga + "001" + modulo);
				// Pensions (type 1) are counted whatever the contract column holds.
				if (tipo == 1) {
					redditoPensione += importo;
					continue;
				}
				// Socially useful work counts as employment only when LSUconcorre is set.
				if (tipo == 3 && !LSUconcorre)
					continue;
				redditoLavoro += importo;
				// Only contract 2 is fixed term; any other value, including blank, counts as
				// open-ended. So soloTempoDeterminato needs every counted employment row to be
				// fixed term.
				if (I(quadroRiga + "002" + modulo) == 2)
					tempoDeterminato = true;
				else
					tempoIndeterminato = true;
			}
			for (int r = primaRigaSezII; r <= ultimaRigaSezII; r++) {
				String quadroRiga = quadroRedditi + Util.formNum(3, r);
				// Only code 1 with a positive amount marks the spouse's allowance.
				if (I(quadroRiga + "001" + modulo) == 1 && D(quadroRiga + "002" + modulo) > 0)
					assegniConiuge = true;
			}
		}
		soloTempoDeterminato = tempoDeterminato && !tempoIndeterminato;
	}

	private int giorni(String colonna) {
		// Days are read from module 1 only and clamped to 0..365: 400 gives 365, -5 gives 0.
		int giorni = I(quadroRedditi + Util.formNum(3, rigaGiorni) + colonna + "00000001");
		return Math.max(0, Math.min(365, giorni));
	}

	/** True when the taxpayer is at least 75 at the end of the income year. */
	private boolean isUltrasettantacinquenne() {
		// The birth date must be 8 digits (DDMMYYYY), or the taxpayer is treated as under 75.
		if (dataNascita.length() != 8 || !Util.isNumericoAssoluto(dataNascita))
			return false;
		int anno = Util.valoreInt(dataNascita.substring(4, 8));
		// Only the year counts: with ANNO_RIFERIMENTO 2008, anyone born in 1933 is taken as 75.
		return anno > 0 && Costanti.ANNO_RIFERIMENTO - anno >= 75;
	}

	/** The employment deduction for a whole year, before the days. */
	static double detrazioneLavoroAnnua(double reddito) {
		double detrazione;
		// The upper bounds are inclusive. Example income 20000: 1338 x rapporto(35000, 40000) =
		// 1338 x 0.875 = 1170.75.
		if (reddito <= 8000)
			detrazione = 1840;
		else if (reddito <= 15000)
			detrazione = 1338 + 502 * rapporto(15000 - reddito, 7000);
		else if (reddito <= 55000)
			detrazione = 1338 * rapporto(55000 - reddito, 40000);
		else
			return 0;
		// The bonus is added after the band amount. Example income 24500: 1338 x 0.7625 =
		// 1020.225, plus 20 gives 1040.225.
		if (reddito > 23000 && reddito <= 24000)
			detrazione += 10;
		else if (reddito > 24000 && reddito <= 25000)
			detrazione += 20;
		else if (reddito > 25000 && reddito <= 26000)
			detrazione += 30;
		else if (reddito > 26000 && reddito <= 27700)
			detrazione += 40;
		else if (reddito > 27700 && reddito <= 28000)
			detrazione += 25;
		return detrazione;
	}

	/** The pension deduction for a whole year, before the days. */
	static double detrazionePensioneAnnua(double reddito, boolean ultrasettantacinquenne) {
		double detrazione;
		if (ultrasettantacinquenne) {
			if (reddito <= 7750)
				detrazione = 1783;
			else if (reddito <= 15000)
				detrazione = 1297 + 486 * rapporto(15000 - reddito, 7250);
			else if (reddito <= 55000)
				detrazione = 1297 * rapporto(55000 - reddito, 40000);
			else
				return 0;
		} else {
			if (reddito <= 7500)
				detrazione = 1725;
			else if (reddito <= 15000)
				detrazione = 1255 + 470 * rapporto(15000 - reddito, 7500);
			else if (reddito <= 55000)
				detrazione = 1255 * rapporto(55000 - reddito, 40000);
			else
				return 0;
		}
		// The bonus is the same for both age bands.
		if (reddito > 29000 && reddito <= 29200)
			detrazione += 10;
		else if (reddito > 29200 && reddito <= 34700)
			detrazione += 20;
		else if (reddito > 34700 && reddito <= 35000)
			detrazione += 10;
		return detrazione;
	}

	/** The employment deduction, per days of work. */
	public long calcolaDetrazioneLavoro() {
		leggiRedditi();
		int giorni = giorni("001");
		// No employment income, or zero days, gives 0 whatever the reference income.
		if (redditoLavoro <= 0 || giorni == 0)
			return 0;
		// Example, income 8000 and 182 days: 1840 x 182 / 365 = 917.48, raised to 1380 when every
		// contract is fixed term.
		double detrazione = detrazioneLavoroAnnua(reddito) * giorni / 365;
		// The minimum applies after the days, and only up to 8000.
		if (reddito <= 8000)
			detrazione = Math.max(detrazione, soloTempoDeterminato ? 1380 : 690);
		return Math.round(detrazione);
	}

	/** The pension deduction, per days of pension. */
	public long calcolaDetrazionePensione() {
		leggiRedditi();
		int giorni = giorni("002");
		if (redditoPensione <= 0 || giorni == 0)
			return 0;
		boolean anziano = isUltrasettantacinquenne();
		double detrazione = detrazionePensioneAnnua(reddito, anziano) * giorni / 365;
		// Both the income limit for the minimum and the minimum itself depend on age.
		if (reddito <= (anziano ? 7750 : 7500))
			detrazione = Math.max(detrazione, anziano ? 713 : 690);
		return Math.round(detrazione);
	}

	/** The deduction for the spouse's allowance or for other income, when neither above is due. */
	public long calcolaDetrazioneAltriRedditi() {
		leggiRedditi();
		// Any positive employment or pension income excludes this deduction entirely.
		if (redditoLavoro > 0 || redditoPensione > 0)
			return 0;
		if (assegniConiuge)
			return Math.round(detrazionePensioneAnnua(reddito, false));
		if (!detrazioneAltriRedditi)
			return 0;
		if (reddito <= 4800)
			return 1104;
		if (reddito <= 55000)
			return Math.round(1104 * rapporto(55000 - reddito, 50200));
		return 0;
	}

	private void controlla(int scarto, long calcolato) {
		// The offset picks row riga + scarto and its column from colonne, always in module 1. For
		// Unico, offset 2 uses column 2.
		String codice = quadro + Util.formNum(3, nRiga + scarto) + Util.formNum(3, colonne[scarto]) + "00000001";
		// The computed value is written before the declared one is compared, at confirmation
		// severity.
		inserisciCampo(codice, calcolato);
		controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);
	}

	/** Writes the three deductions and compares the declared ones, with a tolerance of 1. */
	protected void liquidaComponente() {
		controlla(0, calcolaDetrazioneLavoro());
		controlla(1, calcolaDetrazionePensione());
		controlla(2, calcolaDetrazioneAltriRedditi());
	}
}
