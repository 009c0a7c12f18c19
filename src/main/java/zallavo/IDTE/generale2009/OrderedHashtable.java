/*
 * Keeps a list of keys beside the table, in first-insertion order, so keys and elements are
 * enumerated in that order; put, remove and clear each update both together.
 */
package zallavo.IDTE.generale2009;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A Hashtable whose keys and elements come back in the order they were first put.
 */
public class OrderedHashtable<K, V> extends Hashtable<K, V> {

	private static final long serialVersionUID = 1L;

	private final ArrayList<K> ordine = new ArrayList<K>();

	public synchronized V put(K key, V value) {
		// A key already present keeps its original place; only its value is replaced.
		if (!containsKey(key))
			ordine.add(key);
		return super.put(key, value);
	}

	public synchronized Enumeration<K> keys() {
		// Enumerates a copy, so later changes to the table do not affect it.
		return Collections.enumeration(new ArrayList<K>(ordine));
	}

	public synchronized Enumeration<V> elements() {
		ArrayList<V> valori = new ArrayList<V>();
		for (K k : ordine)
			valori.add(get(k));
		return Collections.enumeration(valori);
	}

	public synchronized V remove(Object key) {
		ordine.remove(key);
		return super.remove(key);
	}

	public synchronized void clear() {
		ordine.clear();
		super.clear();
	}
}
