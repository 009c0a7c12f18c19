package zallavo.IDTE.generale2009;

import java.util.Vector;

/**
 * The interpreter of the constraints the control table gives a field. A constraint is a list of
 * instructions separated by <code>;</code>, each <code>RULE=argument:error-code</code>:
 * <ul>
 * <li><code>VAL=1-3,5</code> the value is one of the numbers listed;</li>
 * <li><code>MIN=n</code>, <code>MAX=n</code> the numeric value is at least, at most n;</li>
 * <li><code>LEN=n</code> the value has at most n characters;</li>
 * <li><code>OBB=code</code> the field of that code (quadro, row, column) must be present too;</li>
 * <li><code>ESC=code</code> the field of that code must be absent.</li>
 * </ul>
 * A field named by its 8-character code is looked up in the module of the checked field.
 */
public class Vincoli {

	public Vector<String> separaIstruzioni(String vincolo) {
		Vector<String> istruzioni = new Vector<String>();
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
		String modulo = codice.length() > 8 ? codice.substring(8) : "";
		double numero = Util.valoreDouble(valore);
		for (String istruzione : istruzioni) {
			int uguale = istruzione.indexOf('=');
			int dueP = istruzione.lastIndexOf(':');
			if (uguale < 0 || dueP < uguale)
				throw new IllegalArgumentException("Vincolo non valido: " + istruzione);
			String regola = istruzione.substring(0, uguale).trim();
			String argomento = istruzione.substring(uguale + 1, dueP).trim();
			String errore = istruzione.substring(dueP + 1).trim();
			boolean rispettato;
			switch (regola) {
			case "VAL":
				rispettato = Util.isInside((long) numero, argomento) && numero == Math.rint(numero);
				break;
			case "MIN":
				rispettato = numero >= Util.valoreDouble(argomento);
				break;
			case "MAX":
				rispettato = numero <= Util.valoreDouble(argomento);
				break;
			case "LEN":
				rispettato = valore.trim().length() <= Util.valoreInt(argomento);
				break;
			case "OBB":
				rispettato = dich.esisteCampo(argomento + modulo);
				break;
			case "ESC":
				rispettato = !dich.esisteCampo(argomento + modulo);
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
