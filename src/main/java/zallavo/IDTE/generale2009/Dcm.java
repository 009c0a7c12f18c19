package zallavo.IDTE.generale2009;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * The checked copy of the supply to send (.dcm): record A, the accepted returns, record Z.
 */
public class Dcm {

	private String nomeDcm;
	private FileOutputStream fileDcm;
	private String codiceErrore = "";
	private byte[] memoRec;

	public String getNomeDcm() {
		return nomeDcm;
	}

	public void setNomeDcm(String nomeDcm) {
		this.nomeDcm = nomeDcm;
	}

	public FileOutputStream getFileDcm() {
		return fileDcm;
	}

	public void setFileDcm(FileOutputStream fileDcm) {
		this.fileDcm = fileDcm;
	}

	public String getCodiceErrore() {
		return codiceErrore;
	}

	public void setCodiceErrore(String codiceErrore) {
		this.codiceErrore = codiceErrore;
	}

	/** Writes record A, the first of the copy, and keeps it to verify the copy at the end. */
	public void riempiMemoRec(byte[] recordA) throws IOException {
		// Cloned, so later writes into the caller's buffer do not change the record verificaDcm
		// compares against.
		memoRec = recordA.clone();
		fileDcm.write(recordA);
	}

	/**
	 * Reads the written copy back: whole 1900-byte records, the kept record A first, then B
	 * records and their details, record Z last. Sets the error code 1008 when it is not so.
	 */
	public void verificaDcm() throws IOException {
		byte[] contenuto;
		try (FileInputStream in = new FileInputStream(nomeDcm)) {
			contenuto = in.readAllBytes();
		}
		// n counts whole records only; a partial tail fails the length test below.
		int n = contenuto.length / MainGen.LUNGHEZZA_RECORD;
		// At least three records (A, one B, Z), and the second must be a B.
		boolean corretto = contenuto.length % MainGen.LUNGHEZZA_RECORD == 0 && n >= 3
				&& Arrays.equals(Arrays.copyOfRange(contenuto, 0, MainGen.LUNGHEZZA_RECORD), memoRec)
				&& contenuto[MainGen.LUNGHEZZA_RECORD] == 'B' && contenuto[(n - 1) * MainGen.LUNGHEZZA_RECORD] == 'Z';
		// Every record between the first and the last may be of any type except A or Z.
		for (int i = 1; corretto && i < n - 1; i++)
			corretto = contenuto[i * MainGen.LUNGHEZZA_RECORD] != 'A' && contenuto[i * MainGen.LUNGHEZZA_RECORD] != 'Z';
		if (!corretto)
			codiceErrore = "1008";
	}
}
