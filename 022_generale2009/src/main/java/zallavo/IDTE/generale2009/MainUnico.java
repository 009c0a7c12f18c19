package zallavo.IDTE.generale2009;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import zallavo.IDTE.liquidatori2009.ModelloLiquidazione;
import zallavo.IDTE.resources.RecordParser;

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
	 * The record types record Z counts, one field each from field 3, in the order
	 * ModelloUnico09.liquidaTRecZ compares them: field 3 the B records, 4 C, 5 D, 6 L, 7 S, 8 T,
	 * 9 U, 10 X.
	 */
	private static final String TIPI_RECORD_Z = "BCDLSTUX";

	/** Record Z for the checked copy, its counters (fields 3 to 10) set to the accepted returns' records. */
	public byte[] modRecZ(int[] contatori) throws IOException {
		RecordParser recordZ = new RecordParser(rigaString);
		modello.setRecordZ(recordZ);
		modello.riempiRecordZ();
		for (int i = 0; i < TIPI_RECORD_Z.length(); i++)
			recordZ.impostaValore(String.valueOf(contatori[TIPI_RECORD_Z.charAt(i) - 'B']), 3 + i);
		return recordZ.getRecord().getBytes(StandardCharsets.ISO_8859_1);
	}

	public int liquidaDichiarazione(int rc) {
		ModelloLiquidazione m = modello;
		boolean studi = m.BL(15) == 1L || m.BL(15) == 2L;
		boolean parametri = m.BL(16) == 1L || m.BL(16) == 2L;
		return Util.aggRc(rc, m.liquida(studi, parametri));
	}
}
