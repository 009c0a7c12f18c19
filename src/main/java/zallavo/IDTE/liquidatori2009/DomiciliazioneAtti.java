package zallavo.IDTE.liquidatori2009;


/**
 * Checks the domicile elected for the notification of tax deeds (domicilio per la notificazione
 * degli atti). Its fields are named by the resource given to the constructor
 * (<code>&lt;file&gt;.res</code>), with these keys: <code>comune</code>, <code>provincia</code>,
 * <code>codiceCatastale</code>, <code>cap</code>, <code>indirizzo</code> (a key left out is a
 * field the model does not have).
 * <p>
 * The domicile is optional. When given it is an address in Italy checked as a {@link Residenza}
 * (1016 missing, 1012 unknown province or cadastral code, 1011 postcode not numeric), and it can
 * only be elected in the municipality of the fiscal domicile, whose cadastral code is the field
 * given to the constructor (1012 when the cadastral codes differ). All are blocking.
 */
public class DomiciliazioneAtti extends Sezione {

	protected String comune;
	protected String provincia;
	protected String codiceCatastale;
	protected String cap;
	protected String indirizzo;
	protected String codiceCatastaleDomicilioFiscale;

	/**
	 * The fiscal-domicile argument is a field code, not a value. It is read through presente and S
	 * in comuneDomicilioFiscale.
	 */
	public DomiciliazioneAtti(ContenutoDocumento doc, String quadro, String file,
			String codiceCatastaleDomicilioFiscale) {
		super(doc, quadro);
		// Null is stored as empty, so the later presente and S calls never get null.
		this.codiceCatastaleDomicilioFiscale = codiceCatastaleDomicilioFiscale == null ? ""
				: codiceCatastaleDomicilioFiscale;
		inizializzaRisorse(file);
		comune = leggiRisorse("comune");
		provincia = leggiRisorse("provincia");
		codiceCatastale = leggiRisorse("codiceCatastale");
		cap = leggiRisorse("cap");
		indirizzo = leggiRisorse("indirizzo");
	}

	/**
	 * The cadastral code of the municipality the domicile must be in, empty when there is none to
	 * compare with.
	 */
	protected String comuneDomicilioFiscale() {
		// Subclasses override this. An empty result turns off the municipality comparison in
		// liquidaComponente.
		return presente(codiceCatastaleDomicilioFiscale) ? S(codiceCatastaleDomicilioFiscale) : "";
	}

	protected void liquidaComponente() {
		Residenza domicilio = new Residenza(doc, quadro, comune, provincia, codiceCatastale, cap, indirizzo,
				Costanti.BLOCCANTE_NO_BP, false);
		// The domicile is optional: when nothing is filled, neither the address checks nor the
		// comparison run.
		if (!domicilio.isCompilata())
			return;
		// The address checks of Residenza run first, so their errors come before the 1012 on the
		// municipality.
		domicilio.liquida();

		String comuneFiscale = comuneDomicilioFiscale();
		// This compares only when both codes are known, ignoring case, so a missing code is
		// reported by Residenza and not here too.
		if (presente(codiceCatastale) && comuneFiscale.length() != 0
				&& !S(codiceCatastale).equalsIgnoreCase(comuneFiscale))
			DIA(Costanti.BLOCCANTE_NO_BP, "1012", restituisciCodiceCampo(codiceCatastale), S(codiceCatastale),
					comuneFiscale);
	}
}
