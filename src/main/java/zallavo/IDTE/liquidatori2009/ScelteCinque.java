package zallavo.IDTE.liquidatori2009;

import zallavo.IDTE.generale2009.Util;

/**
 * Checks the choice of the destination of the 5 per mille of IRPEF (scelta del cinque per mille).
 * The record B fields are named by the resource given to the constructor
 * (<code>&lt;file&gt;.res</code>), with these keys (a key left out is a field the model does not
 * have). For each purpose of the form, the box the taxpayer signs (<code>firma…</code>) and the
 * code fiscale of the beneficiary he may add (<code>codiceFiscale…</code>):
 * <ul>
 * <li><code>firmaVolontariato</code>, <code>codiceFiscaleVolontariato</code> support of volunteering
 * and of the other non-profit organisations;</li>
 * <li><code>firmaRicercaScientifica</code>, <code>codiceFiscaleRicercaScientifica</code> scientific
 * research and universities;</li>
 * <li><code>firmaRicercaSanitaria</code>, <code>codiceFiscaleRicercaSanitaria</code> health
 * research;</li>
 * <li><code>firmaComune</code> social activities of the municipality of residence (no
 * beneficiary code: the municipality is the taxpayer's);</li>
 * <li><code>firmaSportive</code>, <code>codiceFiscaleSportive</code> amateur sports associations
 * recognised by CONI;</li>
 * <li><code>codiceFiscale</code> the code fiscale of whom the choice belongs to, read only for the
 * choice of a person other than the declarant (the spouse in the 730): each diagnostic then carries
 * it as the code fiscale of the row.</li>
 * </ul>
 * The choice is optional. A signed box holds 1, an unsigned one is blank or 0: any other value
 * gives 1012. The taxpayer signs one box only: every signed box after the first gives 1012 (the
 * first box signed is the third value of the diagnostic). A beneficiary's code fiscale must pass
 * {@link Util#controlloCF(String)} (1013) and goes with the signature of its box (1016 on the box
 * when it is not signed). All are blocking.
 */
public class ScelteCinque extends Sezione {

	/** The keys of the boxes, in the order of the form. */
	private static final String[] FINALITA = { "Volontariato", "RicercaScientifica", "RicercaSanitaria", "Comune",
			"Sportive" };

	/** The field codes of the signed boxes, by purpose. */
	protected String[] firme = new String[FINALITA.length];
	/** The field codes of the beneficiaries' codes fiscali, by purpose (empty where the form has none). */
	protected String[] codiciFiscali = new String[FINALITA.length];
	/** The field of the code fiscale of whom the choice belongs to, when not the declarant. */
	protected String codiceFiscale;

	/** The declarant's choice. */
	public ScelteCinque(ContenutoDocumento doc, String file) {
		this(doc, file, true);
	}

	/**
	 * @param dichiarante true for the declarant's choice, false for another person's (the spouse's),
	 *            whose code fiscale the resource names under <code>codiceFiscale</code>
	 */
	public ScelteCinque(ContenutoDocumento doc, String file, boolean dichiarante) {
		super(doc, Frontespizio.QUADRO_FRONTESPIZIO);
		inizializzaRisorse(file);
		// A key left out reads as an empty code, which presente treats as a field never filled. A
		// purpose whose box or code fiscale the model lacks is then simply not checked.
		for (int i = 0; i < FINALITA.length; i++) {
			firme[i] = leggiRisorse("firma" + FINALITA[i]);
			codiciFiscali[i] = leggiRisorse("codiceFiscale" + FINALITA[i]);
		}
		// For the declarant the code is empty, which selects the shorter DIA in segnala, so the
		// diagnostics carry no code fiscale of the row.
		codiceFiscale = dichiarante ? "" : leggiRisorse("codiceFiscale");
	}

	/** A blocking diagnostic on a field, with the code fiscale of whom the choice belongs to. */
	private void segnala(String codiceErrore, String codice, String valore, String altro) {
		// For the spouse's choice, the value of its code fiscale field goes last, so each
		// diagnostic names whose choice it is.
		if (codiceFiscale.length() == 0)
			DIA(Costanti.BLOCCANTE_NO_BP, codiceErrore, restituisciCodiceCampo(codice), valore, "", altro);
		else
			DIA(Costanti.BLOCCANTE_NO_BP, codiceErrore, restituisciCodiceCampo(codice), valore, "", altro,
					S(codiceFiscale));
	}

	/**
	 * Boxes are read in form order, so the first valid signature is the one every later signature
	 * is reported against.
	 */
	protected void liquidaComponente() {
		String scelta = "";
		for (int i = 0; i < FINALITA.length; i++) {
			String firma = firme[i];
			boolean firmata = false;
			if (presente(firma)) {
				String valore = S(firma);
				// A box holding anything but 1 gives 1012 and leaves firmata false. It neither
				// becomes the choice nor counts as the signature for its code fiscale.
				if (!Util.isNumericoAssoluto(valore) || Util.valoreInt(valore) != 1)
					segnala("1012", firma, valore, "");
				else {
					firmata = true;
					if (scelta.length() == 0)
						scelta = firma;
					else
						// one choice only
						segnala("1012", firma, valore, restituisciCodiceCampo(scelta));
				}
			}

			String cf = codiciFiscali[i];
			if (presente(cf)) {
				// The beneficiary's code fiscale is checked whether or not its box is signed.
				if (!Util.controlloCF(S(cf)))
					segnala("1013", cf, S(cf), "");
				// 1016 is given only when the box is empty: a box with a wrong value has already
				// had 1012, and a purpose with no box in the model (empty code) is not reported.
				if (!firmata && firma.length() != 0 && !presente(firma))
					segnala("1016", firma, "", "");
			}
		}
	}
}
