package zallavo.IDTE.generale2009;

import zallavo.IDTE.liquidatori2009.ModelloLiquidazione;

/**
 * The checking program of an Unico supply: its returns have detail records of several types, and
 * a return is checked with the sector studies and the parameters when its record B asks for them
 * (fields 15 and 16 at 1 or 2).
 */
public abstract class MainUnico extends MainGen {

	/** The part of the program's description that names the sector studies it carries. */
	public static String descrizioneSettore() {
		return Util.formStr(35, "Studi di settore e parametri 2009", 'R');
	}

	/** The detail records of an Unico return: C, D, L, S, T, U and X, as record Z counts them. */
	protected boolean isRecordVariabile(char tipo) {
		return "CDLSTUX".indexOf(tipo) >= 0;
	}

	/**
	 * Record Z counts the record types one field each from field 3, in the order
	 * ModelloUnico09.liquidaTRecZ compares them: field 3 the B records, 4 C, 5 D, 6 L, 7 S, 8 T,
	 * 9 U, 10 X.
	 */
	protected int campoContatoreRecZ(int indice) {
		// Adding the index to 'B' and finding the letter in "BCDLSTUX" gives the field: index 1 is
		// 'C', position 1, field 4. Index 3 is 'E', which is not a record type, so the result is
		// 0.
		int posizione = "BCDLSTUX".indexOf((char) ('B' + indice));
		return posizione < 0 ? 0 : 3 + posizione;
	}

	public int liquidaDichiarazione(int rc) {
		ModelloLiquidazione m = modello;
		long bl15 = m.BL(15), bl16 = m.BL(16);
		// Only the values 1 and 2 turn on the studies or the parameters; any other value leaves
		// them off.
		boolean studi = bl15 == 1L || bl15 == 2L;
		boolean parametri = bl16 == 1L || bl16 == 2L;
		// The result is the higher of the severity passed in and the severity of the checks.
		return Util.aggRc(rc, m.liquida(studi, parametri));
	}
}
