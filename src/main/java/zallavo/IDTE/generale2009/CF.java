package zallavo.IDTE.generale2009;

/**
 * A code fiscale and its agreement with the personal data it was built from.
 * <p>
 * {@link #getCfCodiceRitorno()} gives 0 when all agrees, 1 for a malformed code, 2 for a wrong
 * check letter, 5 when the surname does not match, 6 the name, 7 the birth date or sex, 8 the
 * birthplace, 9 for a numeric code (11 digits), which carries no personal data.
 */
public class CF {

	/**
	 * Month letters in calendar order: the letter's index plus one is the month, so 'E' (index 4)
	 * gives 05.
	 */
	private static final String MESI = "ABCDEHLMPRST";
	/**
	 * Letters that stand in for digits in an omocodia code: the index is the digit, so 'L' is 0
	 * and 'V' is 9.
	 */
	private static final String OMOCODIA = "LMNPQRSTUV";
	/**
	 * Values for characters at even 0-based positions, indexed by digit or letter value (0-9, or
	 * A=0 up to Z=25).
	 */
	private static final int[] DISPARI = { 1, 0, 5, 7, 9, 13, 15, 17, 19, 21, 2, 4, 18, 20, 11, 3, 6, 8, 12, 14, 16,
			10, 22, 25, 24, 23 };

	private int cfCodiceRitorno;

	public CF(String cf) {
		cfCodiceRitorno = verificaFormato(cf);
	}

	public CF(String cf, String cognome, String nome, String anno, int mese, int giorno, String sesso) {
		this(cf, cognome, nome, anno, mese, giorno, sesso, " ", " ");
	}

	/**
	 * Checks the code against surname, name, birth year (YYYY), month, day, sex and the cadastral
	 * code of the birthplace; a zero date part or a blank sex or place is not checked.
	 */
	public CF(String cf, String cognome, String nome, String anno, int mese, int giorno, String sesso,
			String codiceCatastale, String provincia) {
		cfCodiceRitorno = verificaFormato(cf);
		if (cfCodiceRitorno != 0)
			return;
		// Reached only with result 0, so the code has the 16-character layout and every substring
		// below is in range.
		String c = cf.trim().toUpperCase();
		// The first failing check wins: a surname mismatch hides any name, date or place mismatch.
		if (!c.substring(0, 3).equals(codiceCognome(cognome)))
			cfCodiceRitorno = 5;
		else if (!c.substring(3, 6).equals(codiceNome(nome)))
			cfCodiceRitorno = 6;
		else if (!dataConcorde(c, anno, mese, giorno, sesso))
			cfCodiceRitorno = 7;
		else if (codiceCatastale != null && codiceCatastale.trim().length() != 0
				&& !getCodiceCatastale(c).equals(codiceCatastale.trim().toUpperCase()))
			cfCodiceRitorno = 8;
	}

	public int getCfCodiceRitorno() {
		return cfCodiceRitorno;
	}

	/** 0 for a 16-character code with the right check letter, 9 for a valid numeric one, else 1 or 2. */
	static int verificaFormato(String cf) {
		// Null counts as malformed (1), not as a numeric code.
		if (cf == null)
			return 1;
		String c = cf.trim().toUpperCase();
		// Exactly eleven characters after trimming are taken as a numeric code; no other length
		// reaches Util.controlloPI.
		if (c.length() == 11)
			return Util.controlloPI(c) ? 9 : 2;
		// Digit positions also accept the omocodia letters L-V, so a code with substituted digits
		// still passes; the month accepts only MESI letters.
		if (!c.matches("[A-Z]{6}[0-9LMNPQRSTUV]{2}[ABCDEHLMPRST][0-9LMNPQRSTUV]{2}[A-Z][0-9LMNPQRSTUV]{3}[A-Z]"))
			return 1;
		// The 16th character must equal the check letter computed from the first 15.
		return carattereControllo(c) == c.charAt(15) ? 0 : 2;
	}

	private static char carattereControllo(String c) {
		int somma = 0;
		for (int i = 0; i < 15; i++) {
			char ch = c.charAt(i);
			// Digits and letters share the values 0-25: '3' and 'D' both count as 3.
			int v = Character.isDigit(ch) ? ch - '0' : ch - 'A';
			// Even 0-based positions (1st, 3rd, ... 15th character) go through DISPARI; the others
			// add their value as it is.
			somma += (i % 2 == 0) ? DISPARI[v] : v;
		}
		// The sum modulo 26 picks the letter: a sum of 27 gives 'B'.
		return (char) ('A' + somma % 26);
	}

	private static boolean dataConcorde(String c, String anno, int mese, int giorno, String sesso) {
		// Only the last two digits are compared, so 1985 matches '85'; a year
		// Util.isNonValorizzato rejects is not checked.
		if (anno != null && !Util.isNonValorizzato(anno) && anno.trim().length() >= 2) {
			String a = anno.trim();
			if (!a.substring(a.length() - 2).equals(getAnno(c)))
				return false;
		}
		// A month or day of 0 means unknown and is not compared.
		if (mese != 0 && !Util.formNum(2, mese).equals(getMese(c)))
			return false;
		if (giorno != 0 && !Util.formNum(2, giorno).equals(getGiorno(c)))
			return false;
		// The sex is compared without regard to case against "M" or "F".
		return sesso == null || sesso.trim().length() == 0 || sesso.trim().equalsIgnoreCase(getSesso(c));
	}

	private static String consonanti(String s) {
		return lettere(s).replaceAll("[AEIOU]", "");
	}

	private static String vocali(String s) {
		return lettere(s).replaceAll("[^AEIOU]", "");
	}

	private static String lettere(String s) {
		// Null gives an empty string; anything outside A-Z, accented letters and spaces included,
		// is dropped.
		return s == null ? "" : s.toUpperCase().replaceAll("[^A-Z]", "");
	}

	static String codiceCognome(String cognome) {
		// Consonants first, then vowels, padded with X: ROSSI gives RSS, FO gives FOX.
		return (consonanti(cognome) + vocali(cognome) + "XXX").substring(0, 3);
	}

	static String codiceNome(String nome) {
		String cons = consonanti(nome);
		// With four or more consonants the name keeps the 1st, 3rd and 4th: GIANFRANCO (GNFRNC)
		// gives GFR.
		if (cons.length() >= 4)
			return "" + cons.charAt(0) + cons.charAt(2) + cons.charAt(3);
		return (cons + vocali(nome) + "XXX").substring(0, 3);
	}

	/** The digits of a stretch of the code, letters of omocodia turned back into digits. */
	private static String cifre(String c, int da, int a) {
		StringBuilder s = new StringBuilder();
		for (int i = da; i < a; i++) {
			char ch = Character.toUpperCase(c.charAt(i));
			int o = OMOCODIA.indexOf(ch);
			// Digits pass unchanged; an omocodia letter becomes its index, so "LM" reads as "01".
			s.append(o >= 0 ? (char) ('0' + o) : ch);
		}
		return s.toString();
	}

	/** The two digits of the birth year. */
	public static String getAnno(String cf) {
		return cifre(cf.trim(), 6, 8);
	}

	/** The birth month, two digits. */
	public static String getMese(String cf) {
		// A letter outside MESI gives index -1, hence month 0.
		return Util.formNum(2, MESI.indexOf(Character.toUpperCase(cf.trim().charAt(8))) + 1);
	}

	/** The birth day, two digits (a woman's day has 40 added in the code). */
	public static String getGiorno(String cf) {
		// Days above 40 are a woman's: 45 gives 05, and 41 to 71 map to 1 to 31.
		int giorno = Integer.parseInt(cifre(cf.trim(), 9, 11));
		return Util.formNum(2, giorno > 40 ? giorno - 40 : giorno);
	}

	public static int getAnnoInt(String cf) {
		return Integer.parseInt(getAnno(cf));
	}

	public static int getMeseInt(String cf) {
		return Integer.parseInt(getMese(cf));
	}

	public static int getGiornoInt(String cf) {
		return Integer.parseInt(getGiorno(cf));
	}

	public static String getSesso(String cf) {
		// Reads the sex from the same day digits: above 40 is F.
		return Integer.parseInt(cifre(cf.trim(), 9, 11)) > 40 ? "F" : "M";
	}

	public static String getCodiceCatastale(String cf) {
		String c = cf.trim().toUpperCase();
		// The letter at the 12th character and the three digits after it, omocodia letters turned
		// back: "H50P" gives "H503".
		return c.charAt(11) + cifre(c, 12, 15);
	}
}
