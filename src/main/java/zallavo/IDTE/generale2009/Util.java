package zallavo.IDTE.generale2009;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.Vector;

import zallavo.IDTE.resources.RecordParser;
import zallavo.IDTE.utility.UtilizzaRisorsa;

/**
 * Formatting, dates (DDMMYYYY), code checks and the table look-ups the checks share.
 */
public class Util {

	/** The reference tables: activity codes and foreign state codes. */
	private static final UtilizzaRisorsa codiciAttivita = new UtilizzaRisorsa("codiciAttivita");
	private static final UtilizzaRisorsa statiEsteri = new UtilizzaRisorsa("statiEsteri");

	/** The higher of two severities. */
	public static int aggRc(int rc, int nuovo) {
		return Math.max(rc, nuovo);
	}

	/** The number right-aligned on <code>lunghezza</code> digits, zero-filled. */
	public static String formNum(int lunghezza, long numero) {
		String s = String.valueOf(Math.abs(numero));
		while (s.length() < lunghezza)
			s = "0" + s;
		// The sign goes outside the width: formNum(5, -42) gives "-00042", which is six
		// characters.
		return numero < 0 ? "-" + s : s;
	}

	public static String formNum(int lunghezza, String numero) {
		// The text is not checked for digits, and a text longer than the width is kept whole.
		String s = numero == null ? "" : numero.trim();
		while (s.length() < lunghezza)
			s = "0" + s;
		return s;
	}

	/**
	 * The text on <code>lunghezza</code> characters: with 'R' the spaces go on the right, with 'L'
	 * on the left; a longer text is cut.
	 */
	public static String formStr(int lunghezza, String testo, char allineamento) {
		String s = testo == null ? "" : testo;
		if (s.length() >= lunghezza)
			return s.substring(0, lunghezza);
		StringBuilder spazi = new StringBuilder();
		for (int i = s.length(); i < lunghezza; i++)
			spazi.append(' ');
		return allineamento == 'L' ? spazi + s : s + spazi;
	}

	/** An amount as text: whole numbers without decimals, others with a comma. */
	public static String format(double valore) {
		// An infinite value passes the rint test, so it is excluded here rather than being cast to
		// a long. For example, 12.0 gives "12" and 12.50 gives "12,5".
		if (valore == Math.rint(valore) && !Double.isInfinite(valore))
			return String.valueOf((long) valore);
		// Going through String.valueOf gives the printed decimal digits, not the binary expansion
		// of the double.
		return new BigDecimal(String.valueOf(valore)).stripTrailingZeros().toPlainString().replace('.', ',');
	}

	public static String format(long valore) {
		return String.valueOf(valore);
	}

	public static double arrotondaDecimali(double valore, int decimali) {
		// Because the value is built from its printed text, 2.675 rounds half up to 2.68.
		return new BigDecimal(String.valueOf(valore)).setScale(decimali, RoundingMode.HALF_UP).doubleValue();
	}

	public static String arrotondaDecimali(String valore, int decimali) {
		return format(arrotondaDecimali(valoreDouble(valore), decimali));
	}

	/** The number in a text, with a comma or a point for decimals; 0 when it holds none. */
	public static double valoreDouble(String valore) {
		if (valore == null)
			return 0;
		// Only a decimal comma is handled. "1.234,5" becomes "1.234.5", which does not parse and
		// so gives 0.
		String s = valore.trim().replace(',', '.');
		if (s.startsWith("+"))
			s = s.substring(1);
		if (s.length() == 0)
			return 0;
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			// Text that is not a number reads as 0, the same as an empty field.
			return 0;
		}
	}

	public static float valoreFloat(String valore) {
		return (float) valoreDouble(valore);
	}

	public static int valoreInt(String valore) {
		// The cast truncates toward zero: "3,9" gives 3 and "-3,9" gives -3.
		return (int) valoreDouble(valore);
	}

	/** True when the text is empty, blank or a number equal to zero. */
	public static boolean isNonValorizzato(String valore) {
		if (valore == null || valore.trim().length() == 0)
			return true;
		String s = valore.trim().replace(',', '.');
		// Text that is not a plain number, such as "ABC", counts as filled. "0,00" counts as not
		// filled.
		if (!s.matches("[+-]?[0-9]*\\.?[0-9]*"))
			return false;
		return valoreDouble(s) == 0;
	}

	/** True when the text is made of digits only. */
	public static boolean isNumericoAssoluto(String valore) {
		return valore != null && valore.length() > 0 && valore.chars().allMatch(Character::isDigit);
	}

	/** True when <code>valore</code> is one of the comma-separated numbers in the list. */
	public static boolean isInside(long valore, String lista) {
		for (int v : generaValoriDaRange(lista))
			if (v == valore)
				return true;
		return false;
	}

	/** The numbers of a list such as <code>"1-9,11,"</code>: single values and ranges. */
	public static int[] generaValoriDaRange(String range) {
		Vector<Integer> valori = new Vector<Integer>();
		for (String parte : range.split(",")) {
			parte = parte.trim();
			if (parte.length() == 0)
				continue;
			// The search starts at index 1, so a leading minus is read as a sign: "-5" is the
			// number -5, while "2-4" gives 2, 3 and 4. A range whose start is above its end gives
			// nothing. Any other text throws NumberFormatException.
			int trattino = parte.indexOf('-', 1);
			if (trattino > 0) {
				int da = Integer.parseInt(parte.substring(0, trattino).trim());
				int a = Integer.parseInt(parte.substring(trattino + 1).trim());
				for (int i = da; i <= a; i++)
					valori.add(i);
			} else
				valori.add(Integer.parseInt(parte));
		}
		int[] risultato = new int[valori.size()];
		for (int i = 0; i < risultato.length; i++)
			risultato[i] = valori.get(i);
		return risultato;
	}

	/**
	 * The value of the band an amount falls in: the first band whose limit is not below the
	 * amount; the last band takes everything above the others.
	 */
	public static float restituisciValoreIntervallo(float importo, float[] scaglioni, float[] valori) {
		// With limits {100, 200, 300}, 150 takes the second value and 500 the last one. With no
		// bands at all the result is 0.
		for (int i = 0; i < scaglioni.length; i++)
			if (i == scaglioni.length - 1 || importo <= scaglioni[i])
				return valori[i];
		return 0;
	}

	// ------------------------------------------------------------------ dates (DDMMYYYY)

	private static LocalDate data(String data) {
		if (data == null)
			return null;
		String s = data.trim();
		// The text must be exactly 8 digits after trimming, so "1022009" is not a date.
		if (s.length() != 8 || !isNumericoAssoluto(s))
			return null;
		try {
			// Impossible days such as 31022009 make LocalDate.of throw, and the text is then
			// treated as not a date.
			return LocalDate.of(Integer.parseInt(s.substring(4, 8)), Integer.parseInt(s.substring(2, 4)),
					Integer.parseInt(s.substring(0, 2)));
		} catch (DateTimeException e) {
			return null;
		}
	}

	/** True when the text is a real date DDMMYYYY. */
	public static boolean controlloData(String data) {
		return data(data) != null;
	}

	/** True when the text is a real date DDMMYYYY with its year between the two given. */
	public static boolean controlloData(String data, int annoMin, int annoMax) {
		LocalDate d = data(data);
		return d != null && d.getYear() >= annoMin && d.getYear() <= annoMax;
	}

	/** Dates compare as DDMMYYYY; a text that is not a date counts as before every date. */
	private static int confronta(String data1, String data2) {
		LocalDate d1 = data(data1), d2 = data(data2);
		if (d1 == null || d2 == null)
			return d1 == null ? (d2 == null ? 0 : -1) : 1;
		return d1.compareTo(d2);
	}

	public static boolean isData1minoreUgualeData2(String data1, String data2) {
		return confronta(data1, data2) <= 0;
	}

	public static boolean isData1compresatraData2eData3(String data1, String data2, String data3) {
		// The first date must be real. A lower bound that is not a date accepts every date, and an
		// upper bound that is not a date rejects every date.
		return controlloData(data1) && confronta(data2, data1) <= 0 && confronta(data1, data3) <= 0;
	}

	/** The days from the first date to the second, both DDMMYYYY. */
	public static int countDays(String data1, String data2) {
		LocalDate d1 = data(data1), d2 = data(data2);
		if (d1 == null || d2 == null)
			return 0;
		// The result is negative when the second date comes first. From 01012009 to 01032009 it is
		// 59. It is also 0 when either text is not a date.
		return (int) ChronoUnit.DAYS.between(d1, d2);
	}

	public static String getDataCorrente() {
		// The date comes from the local clock and the default time zone.
		return new SimpleDateFormat("ddMMyyyy").format(new Date());
	}

	public static String dateWithoutSlash(String data) {
		return data.replace("/", "");
	}

	public static String versionWithoutPoint(String versione) {
		return versione.replace(".", "");
	}

	/** The file name with its extension replaced. */
	public static String cambiaEstensione(String nomeFile, String estensione) {
		int punto = nomeFile.lastIndexOf('.');
		int barra = Math.max(nomeFile.lastIndexOf('/'), nomeFile.lastIndexOf('\\'));
		// A dot counts only when it comes after the last separator: "dir.v/file" becomes
		// "dir.v/file.txt", not "dir.txt".
		String base = punto > barra ? nomeFile.substring(0, punto) : nomeFile;
		return base + "." + estensione;
	}

	// ------------------------------------------------------------------ codes

	/**
	 * True when the code fiscale is well formed: 16 characters with the right check letter, or 11
	 * digits with the right check digit.
	 */
	public static boolean controlloCF(String cf) {
		int esito = CF.verificaFormato(cf);
		return esito == 0 || esito == 9;
	}

	/** True when the VAT number has 11 digits and the right check digit. */
	public static boolean controlloPI(String pi) {
		if (pi == null || pi.trim().length() != 11 || !isNumericoAssoluto(pi.trim()))
			return false;
		String s = pi.trim();
		int somma = 0;
		for (int i = 0; i < 10; i++) {
			int c = s.charAt(i) - '0';
			// The digits at odd indexes (the second, fourth and so on) are doubled, and 9 is taken
			// off any result above 9.
			if (i % 2 == 1) {
				c *= 2;
				if (c > 9)
					c -= 9;
			}
			somma += c;
		}
		// The check digit makes the total a multiple of 10: a sum of 37 needs 3, and a sum of 40
		// needs 0.
		return (10 - somma % 10) % 10 == s.charAt(10) - '0';
	}

	/** A numeric code fiscale: 11 digits with the check digit of a VAT number. */
	public static boolean controlloCN(String cn) {
		return controlloPI(cn);
	}

	/** True when any field of the record from <code>primo</code> to <code>ultimo</code> is filled. */
	public static boolean esisteAlmenoUnCampo(RecordParser record, int primo, int ultimo) {
		for (int i = primo; i <= ultimo; i++)
			if (!isNonValorizzato(record.prendiValore(i)))
				return true;
		return false;
	}

	/** True when any of the listed fields of the record is filled. */
	public static boolean esisteAlmenoUnCampo(RecordParser record, int[] campi) {
		for (int campo : campi)
			if (!isNonValorizzato(record.prendiValore(campo)))
				return true;
		return false;
	}

	public static boolean esisteProvincia(String sigla) {
		return ComuniProvincia.esisteProvincia(sigla);
	}

	public static boolean esisteCodAtt(String codice) {
		// The code must not be null here, because it is trimmed before the look-up.
		return codiciAttivita.esisteCodice(codice.trim());
	}

	public static String restituisciDescrizioneCodAtt(String codice) {
		return codiciAttivita.getDescrizione(codice.trim());
	}

	/** True when the code is one of the foreign state codes. */
	public static boolean esisteCodicePaeseEstero(String codice) {
		// The code is zero-filled to 3 digits before the look-up: "45" is looked up as "045".
		return codice != null && statiEsteri.esisteCodice(formNum(3, codice.trim()));
	}

	/** The foreign transactions use the same foreign state codes. */
	public static boolean esisteCodiceOperazioneEstero(String codice) {
		return esisteCodicePaeseEstero(codice);
	}
}
