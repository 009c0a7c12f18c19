package zallavo.IDTE.generale2009;

import java.util.Vector;

/**
 * The interpreter of the constraints the control table gives a field. A constraint is a list of
 * instructions separated by <code>;</code>, each <code>RULE=argument:error-code</code>:
 * <ul>
 * <li><code>VAL=1-3,5</code> the value is one of the numbers listed.</li>
 * </ul>
 */
public class Vincoli {

	public Vector<String> separaIstruzioni(String vincolo) {
		Vector<String> istruzioni = new Vector<String>();
		// Empty instructions, such as one left by a trailing ";", are skipped.
		for (String istruzione : vincolo.split(";"))
			if (istruzione.trim().length() != 0)
				istruzioni.add(istruzione.trim());
		return istruzioni;
	}

	/**
	 * The error codes of the instructions the value breaks.
	 *
	 * @param codice the field's code with its module
	 * @param formato the field's format in the control table
	 */
	public Vector<String> interprete(String codice, String valore, int formato, Vector<String> istruzioni,
			Dichiarazione dich) {
		Vector<String> errori = new Vector<String>();
		double numero = Util.valoreDouble(valore);
		for (String istruzione : istruzioni) {
			int uguale = istruzione.indexOf('=');
			// The last colon is used, so an argument may contain colons; the error code is
			// whatever follows the last one.
			int dueP = istruzione.lastIndexOf(':');
			if (uguale < 0 || dueP < uguale)
				throw new IllegalArgumentException("Vincolo non valido: " + istruzione);
			String regola = istruzione.substring(0, uguale).trim();
			String argomento = istruzione.substring(uguale + 1, dueP).trim();
			String errore = istruzione.substring(dueP + 1).trim();
			boolean rispettato;
			switch (regola) {
			case "VAL":
				// The value must also be whole. "2,5" truncates to 2 but still fails. Text that is
				// not a number reads as 0, so it passes when 0 is in the list.
				rispettato = Util.isInside((long) numero, argomento) && numero == Math.rint(numero);
				break;
			default:
				throw new IllegalArgumentException("Regola sconosciuta: " + regola);
			}
			if (!rispettato)
				errori.add(errore);
		}
		return errori;
	}
}
