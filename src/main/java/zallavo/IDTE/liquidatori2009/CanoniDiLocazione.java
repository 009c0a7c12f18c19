package zallavo.IDTE.liquidatori2009;

import zallavo.IDTE.generale2009.Util;

/**
 * The deductions for rents of art. 16 TUIR as in force for 2008, from two rows of every module:
 * <code>primaRiga</code> for the tenant's main home (001 type, 002 days, 003 share in percent) and
 * <code>ultimaRiga</code> for the employee who moved for work (001 days, 002 share).
 * <p>
 * The deduction for a whole year, by the total income: type 1, main home, 300 up to 15493.71 and
 * 150 up to 30987.41; type 2, agreed-rent contracts, 495.80 and 247.90; type 3, young people
 * between 20 and 30, 991.60 up to 15493.71; the employee who moved, 991.60 and 495.80. Each is
 * taken per days out of 365 and per share.
 */
public class CanoniDiLocazione extends Sezione {

	private static final double PRIMA_SOGLIA = 15493.71;
	private static final double SECONDA_SOGLIA = 30987.41;

	public CanoniDiLocazione(ContenutoDocumento doc, String quadro, int primaRiga, int ultimaRiga) {
		super(doc, quadro, primaRiga, ultimaRiga);
	}

	/** The yearly deduction for the income, given its amount in each of the two brackets. */
	private static double detrazioneAnnua(double reddito, double primoImporto, double secondoImporto) {
		// The bounds are inclusive: an income of exactly 15493.71 still gets the first amount.
		if (reddito <= PRIMA_SOGLIA)
			return primoImporto;
		if (reddito <= SECONDA_SOGLIA)
			return secondoImporto;
		return 0;
	}

	/** The yearly deduction for a main home of a type. */
	static double detrazioneAbitazione(int tipologia, double reddito) {
		switch (tipologia) {
		case 1:
			return detrazioneAnnua(reddito, 300, 150);
		case 2:
			return detrazioneAnnua(reddito, 495.80, 247.90);
		case 3:
			// Young people get nothing above the first bracket.
			return detrazioneAnnua(reddito, 991.60, 0);
		default:
			return 0;
		}
	}

	/**
	 * The deductions of all modules, not rounded, for the income read from the field
	 * <code>codiceReddito</code>.
	 */
	public float calcolaDetrazioni(String codiceReddito) {
		double reddito = D(codiceReddito);
		double detrazione = 0;
		// Every module up to getNumMaxMod is added. Each field is the quadro, a 3-digit row, a
		// 3-digit column and an 8-digit module number.
		for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
			String modulo = Util.formNum(8, indmod);
			String principale = quadro + Util.formNum(3, primaRiga);
			// An unknown type gives 0, so its days and share do not count. Example: type 1, income
			// 20000, 182 days, 50 percent: 150 x 182 / 365 x 50 / 100 = 37.397.
			detrazione += detrazioneAbitazione(I(principale + "001" + modulo), reddito)
					* D(principale + "002" + modulo) / 365 * D(principale + "003" + modulo) / 100;
			String lavoro = quadro + Util.formNum(3, ultimaRiga);
			detrazione += detrazioneAnnua(reddito, 991.60, 495.80) * D(lavoro + "001" + modulo) / 365
					* D(lavoro + "002" + modulo) / 100;
		}
		// The sum over all modules is returned as a float, with no rounding.
		return (float) detrazione;
	}
}
