package zallavo.IDTE.generale2009;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a supply file one fixed-length record at a time.
 */
public class TelemInputStream {

	private final InputStream in;

	public TelemInputStream(InputStream in) {
		this.in = in;
	}

	/** Fills the buffer with the next record; returns the bytes read, fewer at the end of the file. */
	public int read(byte[] record) throws IOException {
		int letti = 0;
		while (letti < record.length) {
			// A single read may return fewer bytes than asked for, so the loop goes on until the
			// buffer is full or the stream ends.
			int n = in.read(record, letti, record.length - letti);
			if (n < 0)
				break;
			letti += n;
		}
		// 0 means the end of the file; a count between 0 and the length means a last, incomplete
		// record.
		return letti;
	}

	public void close() throws IOException {
		in.close();
	}
}
