package zallavo.IDTE;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

/**
 * Writes a supply file for the tests: fixed records placed by the model's layout files, detail
 * records as code/value pairs, and reads back the diagnostics a program wrote.
 */
final class Fornitura {

	private final String modello;
	private final ByteArrayOutputStream contenuto = new ByteArrayOutputStream();

	/** @param modello TIPO_MODELLO + ANNO, e.g. "IRA09" */
	Fornitura(String modello) {
		this.modello = modello;
	}

	private static char[] vuoto(char tipo) {
		// Every record is 1900 characters: the type first, then 'A', CR and LF as the last three.
		char[] r = new char[1900];
		Arrays.fill(r, ' ');
		r[0] = tipo;
		r[1897] = 'A';
		r[1898] = '\r';
		r[1899] = '\n';
		return r;
	}

	/** A fixed record: field number and value, in pairs, placed as the layout says. */
	Fornitura fisso(char tipo, Object... campi) throws IOException {
		Properties layout = new Properties();
		String nome = modello + "_rec" + Character.toLowerCase(tipo) + ".res";
		try (InputStream in = Fornitura.class.getClassLoader().getResourceAsStream(nome)) {
			layout.load(in);
		}
		char[] r = vuoto(tipo);
		for (int i = 0; i < campi.length; i += 2) {
			String[] pos = layout.getProperty(String.valueOf(campi[i])).split(",");
			int inizio = Integer.parseInt(pos[0].trim()) - 1;
			int lunghezza = Integer.parseInt(pos[1].trim());
			String v = String.valueOf(campi[i + 1]);
			// An all-digit value is right-aligned with zeros; anything else, a sign included, is
			// left-aligned with spaces. getChars keeps only the first lunghezza characters of a
			// longer value.
			String testo = v.matches("[0-9]+") ? String.format("%" + lunghezza + "s", v).replace(' ', '0')
					: String.format("%-" + lunghezza + "s", v);
			testo.getChars(0, lunghezza, r, inizio);
		}
		// ISO-8859-1 writes one byte per character, so the record stays 1900 bytes.
		contenuto.write(new String(r).getBytes(StandardCharsets.ISO_8859_1));
		return this;
	}

	/**
	 * Rewrites field <code>campo</code> of the last record written as text, left-aligned with
	 * spaces (for a value made of digits that is not a number, such as a numeric code fiscale).
	 */
	Fornitura testo(int campo, String valore) throws IOException {
		byte[] tutto = contenuto.toByteArray();
		// The last record starts 1900 bytes before the end; its first byte, the type, picks the
		// layout.
		int inizioRecord = tutto.length - 1900;
		Properties layout = new Properties();
		String nome = modello + "_rec" + Character.toLowerCase((char) tutto[inizioRecord]) + ".res";
		try (InputStream in = Fornitura.class.getClassLoader().getResourceAsStream(nome)) {
			layout.load(in);
		}
		String[] pos = layout.getProperty(String.valueOf(campo)).split(",");
		int lunghezza = Integer.parseInt(pos[1].trim());
		byte[] testo = String.format("%-" + lunghezza + "s", valore).getBytes(StandardCharsets.ISO_8859_1);
		System.arraycopy(testo, 0, tutto, inizioRecord + Integer.parseInt(pos[0].trim()) - 1, lunghezza);
		// A ByteArrayOutputStream cannot be edited in place, so it is copied, patched, reset and
		// rewritten.
		contenuto.reset();
		contenuto.write(tutto);
		return this;
	}

	/** A detail record: code fiscale, module, then field code (8) and value pairs from position 90. */
	Fornitura variabile(char tipo, String codiceFiscale, int modulo, String... campi) {
		char[] r = vuoto(tipo);
		// The code fiscale fills positions 2-17 and the module, zero-padded, 18-25.
		String.format("%-16s", codiceFiscale).getChars(0, 16, r, 1);
		String.format("%08d", modulo).getChars(0, 8, r, 17);
		// Each pair takes 24 characters: an 8-character code and a 16-character value. At most 75
		// pairs fit, since 89 + 75 x 24 = 1889; a 76th runs past the array.
		for (int i = 0, pos = 89; i < campi.length; i += 2, pos += 24) {
			// A code shorter than 8 characters makes getChars throw.
			campi[i].getChars(0, 8, r, pos);
			// Numbers, including negatives and decimals with '.' or ',', are right-aligned with
			// spaces; other text is left-aligned.
			String v = campi[i + 1].matches("-?[0-9]+([.,][0-9]+)?") ? String.format("%16s", campi[i + 1])
					: String.format("%-16s", campi[i + 1]);
			v.getChars(0, 16, r, pos + 8);
		}
		contenuto.write(new String(r).getBytes(StandardCharsets.ISO_8859_1), 0, 1900);
		return this;
	}

	/** Writes the text into the last record from the 1-based position (e.g. a detail record's fixed part). */
	Fornitura inPosizione(int inizio, String testo) {
		byte[] tutto = contenuto.toByteArray();
		byte[] t = testo.getBytes(StandardCharsets.ISO_8859_1);
		// inizio is 1-based within the last record. The text must fit inside that record.
		System.arraycopy(t, 0, tutto, tutto.length - 1900 + inizio - 1, t.length);
		contenuto.reset();
		contenuto.write(tutto, 0, tutto.length);
		return this;
	}

	Path scrivi(Path cartella, String nome) throws IOException {
		Path file = cartella.resolve(nome);
		Files.write(file, contenuto.toByteArray());
		return file;
	}

	/** The diagnostic lines (D) of a .dgn. */
	static List<String> diagnostici(Path dgn) throws IOException {
		return Files.readAllLines(dgn, StandardCharsets.UTF_8).stream().filter(l -> l.startsWith("D "))
				.collect(Collectors.toList());
	}

	/** The code fiscale, severity, error code and field of each diagnostic, as "CF sev code field". */
	static List<String> codici(Path dgn) throws IOException {
		return diagnostici(dgn).stream()
				.map(l -> l.substring(9, 25).trim() + " " + l.substring(26, 28) + " " + l.substring(29, 33) + " "
						+ l.substring(34, 50).trim())
				.collect(Collectors.toList());
	}

	/** The field, value pairs of <code>base</code> with those of <code>modifiche</code> replacing or added. */
	static Object[] campi(Object[] base, Object... modifiche) {
		// Insertion order is kept. A changed field keeps its place in base; a new one goes at the
		// end.
		Map<Object, Object> b = new LinkedHashMap<>();
		for (int i = 0; i < base.length; i += 2)
			b.put(base[i], base[i + 1]);
		for (int i = 0; i < modifiche.length; i += 2)
			b.put(modifiche[i], modifiche[i + 1]);
		List<Object> campi = new ArrayList<>();
		b.forEach((k, v) -> {
			campi.add(k);
			campi.add(v);
		});
		return campi.toArray();
	}
}
