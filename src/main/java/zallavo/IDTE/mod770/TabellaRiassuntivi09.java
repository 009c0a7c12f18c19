package zallavo.IDTE.mod770;

import java.util.Hashtable;

/**
 * The summary table of the 770: per code fiscale of the sostituto and per summary field code
 * (such as <code>SS002001</code>) the amount built from the certifications, how many fields were
 * added and subtracted to get it (the truncation tolerance of the check) and whether quadro SS
 * declared the field.
 */
public class TabellaRiassuntivi09 {

	/** The amount. */
	public static final int IMPORTO = 0;
	/** How many fields were added to the amount. */
	public static final int POSITIVI = 1;
	/** How many fields were subtracted from the amount. */
	public static final int NEGATIVI = 2;
	/** 1 once quadro SS declared the field, else 0. */
	public static final int TROVATO_SS = 3;
	/** The size of an entry. */
	public static final int N_ELEM = 4;

	private final Hashtable<String, long[]> tabella = new Hashtable<String, long[]>();

	private static String chiave(String cfSostituto, String codiceCampo) {
		// A null code shares the entry of the empty code, and blanks around the code are ignored.
		// The "|" keeps the code apart from the field.
		return (cfSostituto == null ? "" : cfSostituto.trim()) + "|" + codiceCampo;
	}

	/**
	 * Adds the values to the entry: amount and counts are summed, the SS flag stays set once
	 * set. A missing entry starts from zero.
	 */
	public void aggiornaValori(String cfSostituto, String codiceCampo, long[] valori) {
		String chiave = chiave(cfSostituto, codiceCampo);
		long[] voce = tabella.get(chiave);
		if (voce == null)
			voce = new long[N_ELEM];
		voce[IMPORTO] += valori[IMPORTO];
		voce[POSITIVI] += valori[POSITIVI];
		voce[NEGATIVI] += valori[NEGATIVI];
		// The flag takes the max rather than the sum, so it stays 0 or 1 however many updates
		// carry it.
		voce[TROVATO_SS] = Math.max(voce[TROVATO_SS], valori[TROVATO_SS]);
		tabella.put(chiave, voce);
	}

	/** A copy of the entry, all zero when the table does not hold it. */
	public long[] leggiValori(String cfSostituto, String codiceCampo) {
		long[] voce = tabella.get(chiave(cfSostituto, codiceCampo));
		// The caller gets a copy, so changing it does not touch the table until inserisciValori
		// writes it back.
		long[] copia = new long[N_ELEM];
		if (voce != null)
			System.arraycopy(voce, 0, copia, 0, N_ELEM);
		return copia;
	}

	/** Replaces the entry with the values. */
	public void inserisciValori(String cfSostituto, String codiceCampo, long[] valori) {
		long[] voce = new long[N_ELEM];
		// A shorter array leaves the remaining slots at 0. A longer one is cut at N_ELEM.
		System.arraycopy(valori, 0, voce, 0, Math.min(N_ELEM, valori.length));
		tabella.put(chiave(cfSostituto, codiceCampo), voce);
	}

	/** The number of entries. */
	public int size() {
		return tabella.size();
	}
}
