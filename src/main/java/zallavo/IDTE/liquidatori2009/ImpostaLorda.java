package zallavo.IDTE.liquidatori2009;

import zallavo.IDTE.generale2009.Util;

/**
 * The gross IRPEF of the 2008 income year (PL011 of the 730, RN5 of Unico PF): the brackets of
 * art. 11 TUIR, 23% up to 15000, 27% up to 28000, 38% up to 55000, 41% up to 75000 and 43% above,
 * applied to the taxable income.
 * <p>
 * An amount that counts only to set the brackets (the taxable part of the pay for amateur sports,
 * PL010 of the 730, RL22 of Unico) sits below the taxable income: the tax is the tax of both less
 * the tax of that amount alone. No tax is due (art. 11, commi 2 and 2-bis) when the total income
 * is only a pension of at most 7500 enjoyed for the whole year, land of at most 185.92 and the main
 * home, or only land and buildings of at most 500.
 */
public class ImpostaLorda extends Riga {

	/** Upper limits of the brackets; the last rate has no limit. */
	public static final double[] SCAGLIONI = { 15000, 28000, 55000, 75000 };
	/** Rates of the brackets, in percent. */
	public static final double[] ALIQUOTE = { 23, 27, 38, 41, 43 };

	private static final double LIMITE_PENSIONE = 7500;
	private static final double LIMITE_TERRENI = 185.92;
	private static final double LIMITE_FONDIARI = 500;

	private final int colonna;
	private final double redditoTerreni;
	private final double redditoFabbricati;
	private final double redditoComplessivo;
	private final double deduzioneAbitazione;
	private final double imponibile;
	private final double redditoPerAliquote;
	private final double redditoPensione;
	private final int giorniPensione;

	/**
	 * @param quadro, riga, colonna the field of the gross tax (module 1)
	 * @param redditoTerreni income of land (dominical and agrarian)
	 * @param redditoFabbricati income of buildings
	 * @param redditoComplessivo total income
	 * @param deduzioneAbitazione deduction for the main home
	 * @param imponibile taxable income
	 * @param redditoPerAliquote amount that counts only to set the brackets
	 * @param redditoPensione pension income
	 * @param giorniPensione days of pension in the year
	 */
	public ImpostaLorda(ContenutoDocumento doc, String quadro, int riga, int colonna, float redditoTerreni,
			float redditoFabbricati, float redditoComplessivo, float deduzioneAbitazione, float imponibile,
			float redditoPerAliquote, float redditoPensione, int giorniPensione) {
		super(doc, quadro, riga);
		this.colonna = colonna;
		this.redditoTerreni = redditoTerreni;
		this.redditoFabbricati = redditoFabbricati;
		this.redditoComplessivo = redditoComplessivo;
		this.deduzioneAbitazione = deduzioneAbitazione;
		this.imponibile = imponibile;
		this.redditoPerAliquote = redditoPerAliquote;
		this.redditoPensione = redditoPensione;
		this.giorniPensione = giorniPensione;
	}

	/** The IRPEF of an income by the brackets, not rounded; 0 for an income not above 0. */
	public static double calcolaImposta(double reddito) {
		double imposta = 0;
		double inferiore = 0;
		// The loop stops at the first bracket above the income. Example: 30000 gives 3450 + 3510 +
		// 760 = 7720.
		for (int i = 0; i < ALIQUOTE.length && reddito > inferiore; i++) {
			// Double.MAX_VALUE leaves the last rate without an upper limit.
			double superiore = i < SCAGLIONI.length ? SCAGLIONI[i] : Double.MAX_VALUE;
			imposta += (Math.min(reddito, superiore) - inferiore) * ALIQUOTE[i] / 100;
			inferiore = superiore;
		}
		return imposta;
	}

	/** True when one of the cases of art. 11, commi 2 and 2-bis TUIR applies: no tax is due. */
	public boolean isImpostaNonDovuta() {
		// Any amount counted only for the brackets rules out both exemptions.
		if (redditoPerAliquote > 0)
			return false;
		// Only a pension for the whole year, land and the main home (whose income is what the
		// deduction takes away).
		if (redditoPensione > 0 && redditoPensione <= LIMITE_PENSIONE && giorniPensione >= 365
				&& redditoTerreni <= LIMITE_TERRENI
				&& redditoComplessivo - redditoPensione - redditoTerreni - deduzioneAbitazione <= 0)
			return true;
		// Only land and buildings.
		double fondiari = redditoTerreni + redditoFabbricati;
		return fondiari > 0 && fondiari <= LIMITE_FONDIARI && redditoComplessivo - fondiari <= 0;
	}

	/** The gross tax, rounded to the unit. */
	public long calcolaImpostaLorda() {
		// A taxable income that is zero or negative gives 0 before the brackets are applied.
		if (isImpostaNonDovuta() || imponibile <= 0)
			return 0;
		// A negative amount for the brackets is ignored.
		double altro = Math.max(0, redditoPerAliquote);
		// Example: taxable income 10000 over 10000 for the brackets gives 4800 - 2300 = 2500, so
		// the 10000 is taxed at 27% and not 23%.
		return Math.round(calcolaImposta(imponibile + altro) - calcolaImposta(altro));
	}

	/** Writes the gross tax and compares the declared one, with a tolerance of 1. */
	protected void liquidaComponente() {
		// The code is made of quadro, three-digit row, three-digit column and module 1.
		String codice = quadro + Util.formNum(3, nRiga) + Util.formNum(3, colonna) + "00000001";
		long calcolato = calcolaImpostaLorda();
		// The computed tax is written first and then compared with the declared one.
		inserisciCampo(codice, calcolato);
		controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);
	}
}
