package zallavo.IDTE.liquidatori2009;

/**
 * Checks the contact data of the taxpayer. The record B fields are named by the resource given to
 * the constructor (<code>&lt;file&gt;.res</code>), with these keys (a key left out is a field the
 * model does not have):
 * <ul>
 * <li><code>prefissoTelefono</code>, <code>telefono</code> area code and telephone number;</li>
 * <li><code>cellulare</code> mobile number;</li>
 * <li><code>prefissoFax</code>, <code>fax</code> area code and fax number;</li>
 * <li><code>email</code> e-mail address.</li>
 * </ul>
 * The data are optional. A number or area code that is not made of digits gives 1011; an area
 * code without its number, or a number without its area code, 1016; an e-mail address that is
 * not <code>name@domain.tld</code> without blanks 1012. All are blocking.
 */
public class TelefonoFaxEmail extends Sezione {

	protected String prefissoTelefono;
	protected String telefono;
	protected String cellulare;
	protected String prefissoFax;
	protected String fax;
	protected String email;

	public TelefonoFaxEmail(ContenutoDocumento doc, String quadro, String file) {
		super(doc, quadro);
		inizializzaRisorse(file);
		prefissoTelefono = leggiRisorse("prefissoTelefono");
		telefono = leggiRisorse("telefono");
		cellulare = leggiRisorse("cellulare");
		prefissoFax = leggiRisorse("prefissoFax");
		fax = leggiRisorse("fax");
		email = leggiRisorse("email");
	}

	/** An area code and its number go together. */
	private void coppia(String prefisso, String numero) {
		// A pair is checked only when the model has both fields.
		if (prefisso.length() == 0 || numero.length() == 0)
			return;
		// Each missing side is reported on the empty field, so an area code alone gives 1016 on
		// the number.
		if (presente(prefisso) && !presente(numero))
			DIA(Costanti.BLOCCANTE_NO_BP, "1016", restituisciCodiceCampo(numero), "");
		if (presente(numero) && !presente(prefisso))
			DIA(Costanti.BLOCCANTE_NO_BP, "1016", restituisciCodiceCampo(prefisso), "");
	}

	/** True for an address <code>name@domain.tld</code> without blanks. */
	static boolean isEmail(String indirizzo) {
		return indirizzo.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s.]+");
	}

	protected void liquidaComponente() {
		// Digits are checked apart from the pairing, so a number with letters gives 1011 and still
		// counts as present for its pair.
		numerico(prefissoTelefono);
		numerico(telefono);
		numerico(cellulare);
		numerico(prefissoFax);
		numerico(fax);
		coppia(prefissoTelefono, telefono);
		coppia(prefissoFax, fax);

		if (presente(email) && !isEmail(S(email)))
			DIA(Costanti.BLOCCANTE_NO_BP, "1012", restituisciCodiceCampo(email), S(email));
	}
}
