package zallavo.IDTE.generale2009;

/**
 * One field of a return: its code (quadro 2, row 3, column 3, module 8 characters) and value.
 */
public class Campo {

	private final String codice;
	private final String valore;

	public Campo(String codice, String valore) {
		this.codice = codice;
		this.valore = valore;
	}

	public String getCodice() {
		return codice;
	}

	/**
	 * Codes shorter than 8 characters make these getters throw; the module is whatever follows the
	 * 8th character.
	 */
	public String getQuadro() {
		return codice.substring(0, 2);
	}

	public String getRiga() {
		return codice.substring(2, 5);
	}

	public String getColonna() {
		return codice.substring(5, 8);
	}

	public String getNumModello() {
		return codice.substring(8);
	}

	public String getValore() {
		return valore;
	}
}
