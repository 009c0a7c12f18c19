package zallavo.IDTE.generale2009;

import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import java.util.stream.Stream;

/**
 * The fields of one return, keyed by their code: quadro (2), row (3), column (3) and module (8),
 * for example <code>RV00100500000001</code>. Fields are kept in code order.
 */
public class Dichiarazione {

	/**
	 * A sorted map orders fields by quadro, row, column, then module; the prefix searches rely on
	 * that order.
	 */
	protected final TreeMap<String, Campo> campi = new TreeMap<String, Campo>();

	// ------------------------------------------------------------------ reading

	public boolean esisteCampo(String codice) {
		return campi.containsKey(codice);
	}

	public boolean esisteCampo(String quadro, String riga, String colonna, String modulo) {
		return esisteCampo(quadro + riga + colonna + modulo);
	}

	/** The number of fields of the return. */
	public int size() {
		return campi.size();
	}

	/** The value of the field, empty when the return does not hold it. */
	public String prendiValoreCampo(String codice) {
		Campo campo = campi.get(codice);
		return campo == null ? "" : campo.getValore();
	}

	/** The fields whose code starts with the prefix. */
	private Vector<Campo> conPrefisso(String prefisso) {
		Vector<Campo> v = new Vector<Campo>();
		// tailMap starts at the first code not below the prefix; codes sharing a prefix are
		// contiguous, so the first mismatch ends the run.
		for (Map.Entry<String, Campo> e : campi.tailMap(prefisso).entrySet()) {
			if (!e.getKey().startsWith(prefisso))
				break;
			v.add(e.getValue());
		}
		return v;
	}

	/** The fields whose code starts with the prefix and that are in the module, in code order. */
	private Stream<Campo> conPrefisso(String prefisso, String modulo) {
		// The module is compared in full, so it must be the stored form, such as 00000001 rather
		// than 1.
		return conPrefisso(prefisso).stream().filter(c -> c.getNumModello().equals(modulo));
	}

	/** True when the code matches quadro, row, column and module; null or '?' match anything. */
	private static boolean corrisponde(Campo c, String quadro, String riga, String colonna, String modulo) {
		return parte(c.getQuadro(), quadro) && parte(c.getRiga(), riga) && parte(c.getColonna(), colonna)
				&& parte(c.getNumModello(), modulo);
	}

	private static boolean parte(String valore, String modello) {
		if (modello == null)
			return true;
		// Lengths must agree: a 2-character pattern never matches a 3-character row.
		if (modello.length() != valore.length())
			return false;
		for (int i = 0; i < modello.length(); i++)
			if (modello.charAt(i) != '?' && modello.charAt(i) != valore.charAt(i))
				return false;
		return true;
	}

	public boolean esisteQuadro(String quadro) {
		return !conPrefisso(quadro).isEmpty();
	}

	public boolean esisteQuadroRiga(String quadroRiga) {
		// Quadro plus row is just a longer prefix, so the quadro search serves both.
		return esisteQuadro(quadroRiga);
	}

	public boolean esisteQuadroRiga(String quadro, String riga) {
		return esisteQuadroRiga(quadro + riga);
	}

	/** True when the row (quadro + row, then the module) holds a field in that module. */
	public boolean esisteQuadroRigaModello(String quadroRigaModulo) {
		// Splits after 5 characters: "RV00100000001" gives "RV001" and module "00000001".
		return esisteQuadroModulo(quadroRigaModulo.substring(0, 5), quadroRigaModulo.substring(5));
	}

	public boolean esisteQuadroRigaModello(String quadro, String riga, String modulo) {
		return esisteQuadroRigaModello(quadro + riga + modulo);
	}

	/** True when the quadro (2 characters, then the module) holds a field in that module. */
	public boolean esisteQuadroModulo(String quadroModulo) {
		// Splits after 2 characters: "RV00000001" gives "RV" and module "00000001".
		return esisteQuadroModulo(quadroModulo.substring(0, 2), quadroModulo.substring(2));
	}

	public boolean esisteQuadroModulo(String quadro, String modulo) {
		return conPrefisso(quadro, modulo).findAny().isPresent();
	}

	public boolean esisteAlmenoUnCampo(String quadro, String riga, String[] colonne, String modulo) {
		for (String colonna : colonne)
			if (esisteCampo(quadro, riga, colonna, modulo))
				return true;
		return false;
	}

	/** True when every column's field is present (<code>esistenza</code> true) or every one is absent. */
	public boolean esistenzaTuttiCampi(String quadro, String riga, String[] colonne, String modulo, boolean esistenza) {
		// An empty column list gives true for either value of esistenza.
		for (String colonna : colonne)
			if (esisteCampo(quadro, riga, colonna, modulo) != esistenza)
				return false;
		return true;
	}

	/** How many of the fields are present. */
	public int contaValorizzati(String[] codici) {
		int n = 0;
		for (String codice : codici)
			if (esisteCampo(codice))
				n++;
		return n;
	}

	/** The highest module number of the quadro, 0 when the quadro is absent. */
	public int maxModuliDaQuadro(String quadro) {
		int max = 0;
		for (Campo c : conPrefisso(quadro))
			max = Math.max(max, numero(c.getNumModello()));
		return max;
	}

	/** The highest module number of the whole return. */
	public int maxModuli() {
		int max = 0;
		for (Campo c : campi.values())
			max = Math.max(max, numero(c.getNumModello()));
		return max;
	}

	/** The lowest module number of the return, 0 when it is empty. */
	public int firstModulo() {
		int min = 0;
		// min is 0 only until a field is seen, so a module parsing as 0 is replaced by the next
		// module found.
		for (Campo c : campi.values()) {
			int m = numero(c.getNumModello());
			if (min == 0 || m < min)
				min = m;
		}
		return min;
	}

	/** The highest row of the quadro in the module. */
	public int maxRigaDaQuadroModulo(String quadro, String modulo) {
		return maxRiga(conPrefisso(quadro, modulo));
	}

	/** The highest row of the quadro holding the column in the module. */
	public int maxRigaDaQuadroColonnaModulo(String quadro, String colonna, String modulo) {
		return maxRiga(conPrefisso(quadro, modulo).filter(c -> c.getColonna().equals(colonna)));
	}

	/** The highest row of the fields, at least 0. */
	private static int maxRiga(Stream<Campo> campi) {
		// The reduction starts at 0, so no fields, or rows that do not parse, give 0.
		return campi.mapToInt(c -> numero(c.getRiga())).reduce(0, Math::max);
	}

	private static int numero(String cifre) {
		try {
			// Trimmed before parsing; text that is not a number gives 0 rather than an exception.
			return Integer.parseInt(cifre.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The module numbers (8 digits) of the quadro, in order. */
	public Vector<String> ricavaModuliDaQuadro(String quadro) {
		// A sorted set drops duplicates and orders as strings, which for fixed 8-digit modules is
		// numeric order.
		TreeSet<String> moduli = new TreeSet<String>();
		for (Campo c : conPrefisso(quadro))
			moduli.add(c.getNumModello());
		return new Vector<String>(moduli);
	}

	/** The values of quadro + row + column over all modules, in module order. */
	public Vector<String> ricavaValoreDaQuadroRigaCol(String quadroRigaColonna) {
		Vector<String> valori = new Vector<String>();
		// With quadro, row and column fixed, code order is module order.
		for (Campo c : conPrefisso(quadroRigaColonna))
			valori.add(c.getValore());
		return valori;
	}

	/** The distinct values of quadro + row + column over all modules. */
	public Vector<String> ricavaValoriDiversiDaQuadroRigaCol(String quadroRigaColonna) {
		Vector<String> valori = new Vector<String>();
		// Keeps first-seen order; values are compared as exact text, so "100" and "100.0" stay
		// distinct.
		for (String v : ricavaValoreDaQuadroRigaCol(quadroRigaColonna))
			if (!valori.contains(v))
				valori.add(v);
		return valori;
	}

	public Vector<String> ricavaValoriDiversiDaQuadroRigaCol(String quadro, String riga, String colonna) {
		return ricavaValoriDiversiDaQuadroRigaCol(quadro + riga + colonna);
	}

	public Vector<Campo> ricavaCampoDaQuadro(String quadro) {
		return conPrefisso(quadro);
	}

	/** The fields matching quadro, row, column and module; null or '?' match anything. */
	public Vector<Campo> ricavaCampi(String quadro, String riga, String colonna, String modulo) {
		Vector<Campo> v = new Vector<Campo>();
		// Scans every field rather than a prefix, because any part may be a wildcard.
		for (Campo c : campi.values())
			if (corrisponde(c, quadro, riga, colonna, modulo))
				v.add(c);
		return v;
	}

	/**
	 * As {@link #ricavaCampi(String, String, String, String)}; with <code>perModulo</code> the
	 * fields come in module order rather than code order.
	 */
	public Vector<Campo> ricavaCampi(String quadro, String riga, String colonna, String modulo, boolean perModulo) {
		Vector<Campo> v = ricavaCampi(quadro, riga, colonna, modulo);
		if (perModulo)
			v.sort((a, b) -> (a.getNumModello() + a.getCodice()).compareTo(b.getNumModello() + b.getCodice()));
		return v;
	}

	/** The sum of the row's fields in the module. */
	public long sommaQuadroRigaModulo(String quadro, String riga, String modulo) {
		// Each value is cut to a whole number before summing: "12.9" adds 12.
		return conPrefisso(quadro + riga, modulo).mapToLong(c -> (long) Util.valoreDouble(c.getValore())).sum();
	}

	// ------------------------------------------------------------------ writing

	/** Loads a field as the supply declares it. */
	public void addField(Campo campo) {
		// Replaces any field with the same code and keeps the value as given, untrimmed, unlike
		// scriviValoreCampo.
		campi.put(campo.getCodice(), campo);
	}

	/** Writes a computed value; an empty or zero value removes the field. */
	public void scriviValoreCampo(String codice, String valore) {
		// A removed field is absent for esisteCampo and reads back as empty.
		if (Util.isNonValorizzato(valore))
			campi.remove(codice);
		else
			campi.put(codice, new Campo(codice, valore.trim()));
	}

	public void scriviValoreCampo(String codice, double valore) {
		// Goes through the text form, so the same empty-or-zero rule decides whether the field is
		// removed.
		scriviValoreCampo(codice, Util.format(valore));
	}

	public void eliminaCampo(Campo campo) {
		campi.remove(campo.getCodice());
	}

	private void eliminaPrefisso(String prefisso) {
		// conPrefisso builds a separate Vector, so removing from the map during this loop is
		// allowed.
		for (Campo c : conPrefisso(prefisso))
			campi.remove(c.getCodice());
	}

	public void eliminaQuadro(String quadro) {
		eliminaPrefisso(quadro);
	}

	public void eliminaQuadroRiga(String quadroRiga) {
		eliminaPrefisso(quadroRiga);
	}

	public void eliminaQuadroRiga(String quadro, String riga) {
		eliminaPrefisso(quadro + riga);
	}

	public void eliminaQuadroRigaColonna(String quadroRigaColonna) {
		eliminaPrefisso(quadroRigaColonna);
	}

	public void eliminaQuadroRigaColonna(String quadro, String riga, String colonna) {
		eliminaPrefisso(quadro + riga + colonna);
	}
}
