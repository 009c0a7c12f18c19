package zallavo.IDTE.generale2009;

import java.util.Hashtable;

/**
 * Named amounts a model keeps across the checks of one return.
 */
public class Globali {

	private final Hashtable<String, Double> importi = new Hashtable<String, Double>();

	public void scriviImporto(String nome, double importo) {
		// Overwrites any earlier amount under the name; Hashtable rejects a null name.
		importi.put(nome, importo);
	}

	/** The amount stored under the name, 0 when none is. */
	public double ricavaImporto(String nome) {
		Double importo = importi.get(nome);
		return importo == null ? 0 : importo;
	}

	public void addizionaImporto(String nome, double importo) {
		// A missing name starts from 0, so the first call just stores the amount.
		scriviImporto(nome, ricavaImporto(nome) + importo);
	}
}
