package sogei.V9TJU000.utility;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * STAND-IN for the outside library that stamps a checked file; the real one is not available.
 * It computes a SHA-256 digest of the file's records and writes its first 10 bytes, as 20
 * hexadecimal characters, in positions 1843-1862 of the last record (the stamp area, left out of
 * the digest), and the Internet flag in position 1863.
 */
public class HashCodeManagerAltri2 {

	private static final int RECORD = 1900;
	private static final int STAMPA = 1842;
	private static final int LUNGHEZZA_STAMPA = 20;

	private final String nomeFile;

	/** Opens the file without stamping it. */
	public HashCodeManagerAltri2(String nomeFile) {
		this.nomeFile = nomeFile;
	}

	/** Stamps the file with its digest and the Internet flag. */
	public HashCodeManagerAltri2(String nomeFile, int flagInternet, int sistema) throws IOException {
		this(nomeFile);
		try (RandomAccessFile file = new RandomAccessFile(nomeFile, "rw")) {
			long ultimo = file.length() - RECORD;
			if (ultimo < 0)
				return;
			String impronta = digest(file, ultimo);
			file.seek(ultimo + STAMPA);
			file.write(impronta.getBytes(StandardCharsets.US_ASCII));
			file.write(flagInternet == 1 ? '1' : '0'); // the Internet flag follows the stamp
		}
	}

	public void setFlagInternet(int flagInternet) throws IOException {
		try (RandomAccessFile file = new RandomAccessFile(nomeFile, "rw")) {
			long ultimo = file.length() - RECORD;
			if (ultimo < 0)
				return;
			file.seek(ultimo + STAMPA + LUNGHEZZA_STAMPA);
			file.write(flagInternet == 1 ? '1' : '0'); // the Internet flag follows the stamp
		}
	}

	private static String digest(RandomAccessFile file, long ultimo) throws IOException {
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("SHA-256");
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
		byte[] record = new byte[RECORD];
		file.seek(0);
		for (long pos = 0; pos <= ultimo; pos += RECORD) {
			file.readFully(record);
			if (pos == ultimo)
				for (int i = STAMPA; i < STAMPA + LUNGHEZZA_STAMPA + 1; i++)
					record[i] = ' ';
			md.update(record);
		}
		StringBuilder hex = new StringBuilder();
		byte[] d = md.digest();
		for (int i = 0; i < LUNGHEZZA_STAMPA / 2; i++)
			hex.append(String.format("%02X", d[i]));
		return hex.toString();
	}
}
