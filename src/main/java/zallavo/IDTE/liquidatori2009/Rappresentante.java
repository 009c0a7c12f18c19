package zallavo.IDTE.liquidatori2009;

import zallavo.IDTE.generale2009.Util;

/**
 * Checks the section of the person who signs the return for the taxpayer (rappresentante). The
 * record B fields are named by the resource given to the constructor
 * (<code>&lt;file&gt;.res</code>), with these keys (a key left out is a field the model does not
 * have):
 * <ul>
 * <li><code>codiceFiscale</code> code fiscale of the representative;</li>
 * <li><code>codiceCarica</code> code of the office held; <code>dataCarica</code> date of
 * appointment, DDMMYYYY;</li>
 * <li><code>codiceFiscaleSocieta</code> numeric code fiscale of the company that is the
 * representative, if any;</li>
 * <li><code>cognome</code>, <code>nome</code>, <code>sesso</code>, <code>dataNascita</code>,
 * <code>comuneNascita</code>, <code>provinciaNascita</code> personal data;</li>
 * <li><code>comuneResidenza</code>, <code>provinciaResidenza</code>,
 * <code>codiceCatastaleResidenza</code>, <code>capResidenza</code>,
 * <code>indirizzoResidenza</code> residence.</li>
 * </ul>
 * When the section is required (for a taxpayer that is not a natural person) and empty, the code
 * fiscale is missing (1016). When it is filled: code fiscale and office code are required (1016);
 * a wrong code fiscale gives 1013 (not reported for a return keyed in by a post office, supplier
 * type 7, when surname and name are given), an office code that is not numeric 1011, a wrong date
 * 1015, a sex other than M/F or an unknown province of birth 1012. The residence is checked as a
 * {@link Residenza}, required when the caller says so, unless the province is <code>EE</code>
 * (abroad). All are blocking; a code fiscale that does not agree with surname or name gives the
 * warnings 1385 and 1383. The personal data are read and checked as in
 * {@link AnagraficaPFContribuente}.
 */
public class Rappresentante extends AnagraficaPFContribuente {

	protected boolean obbligatorio;
	protected boolean residenzaObbligatoria;

	protected String codiceCarica;
	protected String dataCarica;
	protected String codiceFiscaleSocieta;
	protected String comuneResidenza;
	protected String provinciaResidenza;
	protected String codiceCatastaleResidenza;
	protected String capResidenza;
	protected String indirizzoResidenza;

	public Rappresentante(ContenutoDocumento doc, String quadro, int tipoFornitore, String file,
			boolean obbligatorio, boolean residenzaObbligatoria) {
		super(doc, quadro, tipoFornitore, file);
		this.obbligatorio = obbligatorio;
		this.residenzaObbligatoria = residenzaObbligatoria;
		codiceCarica = leggiRisorse("codiceCarica");
		dataCarica = leggiRisorse("dataCarica");
		codiceFiscaleSocieta = leggiRisorse("codiceFiscaleSocieta");
		comuneResidenza = leggiRisorse("comuneResidenza");
		provinciaResidenza = leggiRisorse("provinciaResidenza");
		codiceCatastaleResidenza = leggiRisorse("codiceCatastaleResidenza");
		capResidenza = leggiRisorse("capResidenza");
		indirizzoResidenza = leggiRisorse("indirizzoResidenza");
	}

	/** True when any field of the section is filled. */
	private boolean isCompilato() {
		return presenteAlmenoUno(codiceFiscale, codiceCarica, dataCarica, codiceFiscaleSocieta, cognome, nome, sesso,
				dataNascita, comuneNascita, provinciaNascita, comuneResidenza, provinciaResidenza,
				codiceCatastaleResidenza, capResidenza, indirizzoResidenza);
	}

	protected void liquidaComponente() {
		if (!isCompilato()) {
			if (obbligatorio)
				obbligatorio(codiceFiscale.length() != 0 ? codiceFiscale : codiceCarica);
			return;
		}

		// This one value lets a post office return skip 1013 and also drives the agreement
		// warnings on surname and name.
		boolean nominativo = presente(cognome) && presente(nome);
		controllaCodiceFiscale(nominativo);

		obbligatorio(codiceCarica);
		numerico(codiceCarica);
		dataValida(dataCarica);

		// Checked only when filled; a bad number gives the same 1013 as a bad code fiscale of the
		// representative.
		if (presente(codiceFiscaleSocieta) && !Util.controlloCN(S(codiceFiscaleSocieta)))
			DIA(Costanti.BLOCCANTE_NO_BP, "1013", restituisciCodiceCampo(codiceFiscaleSocieta),
					S(codiceFiscaleSocieta));

		controllaSesso();
		dataValida(dataNascita);
		controllaProvinciaNascita();

		controllaNominativo(nominativo);

		// residence of the representative, in Italy
		if (!(presente(provinciaResidenza) && S(provinciaResidenza).equalsIgnoreCase("EE")))
			new Residenza(doc, quadro, comuneResidenza, provinciaResidenza, codiceCatastaleResidenza, capResidenza,
					indirizzoResidenza, Costanti.BLOCCANTE_NO_BP, residenzaObbligatoria).liquida();
	}
}
