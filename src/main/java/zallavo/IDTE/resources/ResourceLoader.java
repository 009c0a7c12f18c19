package zallavo.IDTE.resources;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

/**
 * Loads a resource file of <code>key=value</code> lines from the classpath into the table it is
 * given. Blank lines and lines starting with <code>#</code> are skipped; a subclass turns each
 * value into its object with {@link #createValue(String)}.
 */
public abstract class ResourceLoader implements Serializable {

	private static final long serialVersionUID = 1L;

	protected Hashtable<Object, Object> tabella;

	@SuppressWarnings("unchecked")
	public ResourceLoader(Hashtable tabella) {
		this.tabella = tabella;
	}

	public void load(String nomeRisorsa) throws IOException {
		// Resolved by this class's loader, so the name is a path from the classpath root without a
		// leading slash.
		InputStream in = ResourceLoader.class.getClassLoader().getResourceAsStream(nomeRisorsa);
		if (in == null)
			throw new FileNotFoundException(nomeRisorsa);
		// The try block closes the stream even when createValue throws on a bad line.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			String riga;
			while ((riga = reader.readLine()) != null) {
				// The trim lets blank lines and indented comment lines be skipped as well.
				if (riga.trim().length() == 0 || riga.trim().startsWith("#"))
					continue;
				// Splits at the first '=', so a value may itself contain '='. A line with no '='
				// is skipped without notice.
				int uguale = riga.indexOf('=');
				if (uguale < 0)
					continue;
				String chiave = riga.substring(0, uguale).trim();
				// A key that appears again replaces the earlier value in the table.
				tabella.put(chiave, createValue(chiave, riga.substring(uguale + 1).trim()));
			}
		}
	}

	protected abstract Object createValue(String value);

	/** The object of a key's value; by default {@link #createValue(String)} of the value. */
	protected Object createValue(String chiave, String value) {
		return createValue(value);
	}

	public Object getValue(Object chiave) {
		return tabella.get(chiave);
	}
}
