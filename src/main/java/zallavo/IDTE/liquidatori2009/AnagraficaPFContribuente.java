package zallavo.IDTE.liquidatori2009;

import zallavo.IDTE.generale2009.CF;
import zallavo.IDTE.generale2009.ComuniProvincia;
import zallavo.IDTE.generale2009.Util;

/**
 * Checks the personal data of a taxpayer who is a natural person. The record B fields are named by
 * the resource given to the constructor (<code>&lt;file&gt;.res</code>), with these keys (a key
 * left out is not checked):
 * <ul>
 * <li><code>codiceFiscale</code> the taxpayer's code fiscale (usually <code>B2</code>);</li>
 * <li><code>cognome</code>, <code>nome</code> surname and name;</li>
 * <li><code>sesso</code> sex, <code>M</code> or <code>F</code>;</li>
 * <li><code>dataNascita</code> date of birth, DDMMYYYY;</li>
 * <li><code>comuneNascita</code> municipality (or foreign state) of birth;</li>
 * <li><code>provinciaNascita</code> province of birth, <code>EE</code> when born abroad.</li>
 * </ul>
 * All are required (1016). A wrong code fiscale gives 1013, a sex other than M/F 1012, a wrong
 * date of birth 1015 (1012 when after the end of the tax year), an unknown province 1012, all
 * blocking. A code fiscale that does not agree with the surname or the name gives the warnings
 * 1385 and 1383. For a return keyed in by a post office (supplier type 7) a missing or wrong code
 * fiscale is not reported when surname and name are given.
 */
public class AnagraficaPFContribuente extends Sezione {

	protected int tipoFornitore;
	protected String codiceFiscale;
	protected String cognome;
	protected String nome;
	protected String sesso;
	protected String dataNascita;
	protected String comuneNascita;
	protected String provinciaNascita;

	public AnagraficaPFContribuente(ContenutoDocumento doc, String quadro, int tipoFornitore, String file) {
		super(doc, quadro);
		this.tipoFornitore = tipoFornitore;
		inizializzaRisorse(file);
		codiceFiscale = leggiRisorse("codiceFiscale");
		cognome = leggiRisorse("cognome");
		nome = leggiRisorse("nome");
		sesso = leggiRisorse("sesso");
		dataNascita = leggiRisorse("dataNascita");
		comuneNascita = leggiRisorse("comuneNascita");
		provinciaNascita = leggiRisorse("provinciaNascita");
	}

	/** The code fiscale, unless a post office keyed the return in with surname and name. */
	protected void controllaCodiceFiscale(boolean nominativo) {
		// The check runs only when the resource names the code-fiscale field. For a post office
		// (supplier type 7) with surname and name, both the required check and the format check
		// are skipped.
		if (codiceFiscale.length() != 0 && !(tipoFornitore == 7 && nominativo)) {
			obbligatorio(codiceFiscale);
			// The format is checked only when a value is present, so a missing code gives just the
			// 1016 from obbligatorio and never a 1013 as well.
			if (presente(codiceFiscale) && !Util.controlloCF(S(codiceFiscale)))
				DIA(Costanti.BLOCCANTE_NO_BP, "1013", restituisciCodiceCampo(codiceFiscale), S(codiceFiscale));
		}
	}

	protected void controllaSesso() {
		// The match ignores case, so "m" and "f" are accepted.
		if (presente(sesso) && !S(sesso).equalsIgnoreCase("M") && !S(sesso).equalsIgnoreCase("F"))
			DIA(Costanti.BLOCCANTE_NO_BP, "1012", restituisciCodiceCampo(sesso), S(sesso));
	}

	protected void controllaProvinciaNascita() {
		// EE (born abroad) is accepted without a province lookup.
		if (presente(provinciaNascita) && !S(provinciaNascita).equalsIgnoreCase("EE")
				&& !ComuniProvincia.esisteProvincia(S(provinciaNascita)))
			DIA(Costanti.BLOCCANTE_NO_BP, "1012", restituisciCodiceCampo(provinciaNascita), S(provinciaNascita));
	}

	/** The agreement of a well-formed 16-character code with surname and name. */
	protected void controllaNominativo(boolean nominativo) {
		// Only a 16-character code that already passes the format check is compared with the
		// names. An 11-digit code, or one already reported with 1013, gives no warning.
		if (nominativo && presente(codiceFiscale) && S(codiceFiscale).length() == 16
				&& Util.controlloCF(S(codiceFiscale))) {
			CF cf = new CF(S(codiceFiscale), S(cognome), S(nome), "0000", 0, 0, " ");
			// Only return codes 5 (surname) and 6 (name) raise a warning. Any other result is
			// silent, and these warnings never block.
			if (cf.getCfCodiceRitorno() == 5)
				DIA(Costanti.WARNING_CONTROLLI, "1385", restituisciCodiceCampo(cognome), "", "");
			if (cf.getCfCodiceRitorno() == 6)
				DIA(Costanti.WARNING_CONTROLLI, "1383", restituisciCodiceCampo(nome), "", "");
		}
	}

	protected void liquidaComponente() {
		// This is computed once, before any check. It drives both the post-office exemption for
		// the code fiscale and the name agreement check at the end.
		boolean nominativo = presente(cognome) && presente(nome);

		controllaCodiceFiscale(nominativo);

		obbligatorio(cognome);
		obbligatorio(nome);

		obbligatorio(sesso);
		controllaSesso();

		obbligatorio(dataNascita);
		// The date is compared only once it is a valid date. With ANNO_RIFERIMENTO 2008 the limit
		// is 31122008, and a birth on that day is accepted.
		if (dataValida(dataNascita)
				&& !Util.isData1minoreUgualeData2(S(dataNascita), "3112" + Costanti.ANNO_RIFERIMENTO))
			DIA(Costanti.BLOCCANTE_NO_BP, "1012", restituisciCodiceCampo(dataNascita), S(dataNascita));

		obbligatorio(comuneNascita);

		obbligatorio(provinciaNascita);
		controllaProvinciaNascita();

		controllaNominativo(nominativo);
	}
}
