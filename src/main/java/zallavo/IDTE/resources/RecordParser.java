package zallavo.IDTE.resources;

import java.util.Enumeration;
import java.util.Hashtable;

import zallavo.IDTE.generale2009.OrderedHashtable;
import zallavo.IDTE.generale2009.Util;

/**
 * A fixed record (A, B, Z, the 730's M) split into numbered fields. The layout is the resource
 * <code>&lt;TIPO_MODELLO&gt;&lt;ANNO&gt;_rec&lt;a|b|z|m&gt;.res</code>: key the field number, value
 * <code>start,length</code> with a 1-based start in the record. Fields keep the layout's order.
 */
public class RecordParser extends ResourceLoader {

	private static final long serialVersionUID = 1L;

	/**
	 * A builder so that impostaValore can rewrite a field in place; getRecord then returns the
	 * record with those edits.
	 */
	private final StringBuilder record;
	/**
	 * Per field key, the 0-based start and the end clipped to the record length. Only fields read
	 * through load are here, so setting any other field changes the table alone.
	 */
	private final Hashtable<String, int[]> posizioni = new Hashtable<String, int[]>();

	public RecordParser(String record) {
		super(new OrderedHashtable());
		this.record = new StringBuilder(record);
	}

	protected Object createValue(String value) {
		return createValue("", value);
	}

	/** Turns a layout entry <code>start,length</code> into the text of that field. */
	protected Object createValue(String chiave, String value) {
		String[] posizione = value.split(",");
		// The layout's start is 1-based. For example, "10,5" gives inizio 9 and fine 14; on a
		// 12-character record fine is clipped to 12.
		int inizio = Integer.parseInt(posizione[0].trim()) - 1;
		int fine = Math.min(inizio + Integer.parseInt(posizione[1].trim()), record.length());
		posizioni.put(chiave, new int[] { inizio, fine });
		// A start at or past the record's end gives an empty text instead of a substring
		// exception.
		return inizio >= fine ? "" : record.substring(inizio, fine);
	}

	/** The text of field <code>campo</code>, empty when the layout does not list it. */
	public String prendiValore(int campo) {
		// Keys are the field number as text, the same as the layout file's keys.
		Object valore = tabella.get(String.valueOf(campo));
		return valore == null ? "" : (String) valore;
	}

	/**
	 * Sets field <code>campo</code>; in the record a number is right-aligned with zeros, any other
	 * text left-aligned with spaces.
	 */
	public void impostaValore(String valore, int campo) {
		String v = valore == null ? "" : valore;
		tabella.put(String.valueOf(campo), v);
		int[] p = posizioni.get(String.valueOf(campo));
		// A field with no position, or one lying past the record's end, is updated in the table
		// but not in the record.
		if (p != null && p[0] < p[1]) {
			int lunghezza = p[1] - p[0];
			String testo = Util.isNumericoAssoluto(v) ? Util.formNum(lunghezza, v) : Util.formStr(lunghezza, v, 'R');
			// Keeps the last lunghezza characters of the padded text, so the record's length does
			// not change.
			record.replace(p[0], p[1], testo.substring(testo.length() - lunghezza));
		}
	}

	/** The field texts in layout order. */
	public Enumeration<Object> elements() {
		return tabella.elements();
	}

	/** The record with the fields set since it was read. */
	public String getRecord() {
		return record.toString();
	}
}
