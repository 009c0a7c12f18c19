package zallavo.IDTE.liquidatori2009;

import zallavo.IDTE.generale2009.Util;

/**
 * Checks the start and end dates of the tax period, given by their field codes (DDMMYYYY), for
 * the model of year <code>annoModello</code> (the year the return is presented).
 * <p>
 * When the dates are required both must be filled; otherwise they may both be left out (a
 * calendar-year period), but one without the other is missing (1016). A date that is not a date
 * gives 1015. The start must not come after the end, and the period must end in the year before
 * the model's year or in the model's year itself (1012). All are blocking.
 */
public class DatePeriodoImposta extends Sezione {

	protected String dataInizio;
	protected String dataFine;
	protected int annoModello;
	protected boolean obbligatorie;

	public DatePeriodoImposta(ContenutoDocumento doc, String quadro, String dataInizio, String dataFine,
			int annoModello) {
		this(doc, quadro, dataInizio, dataFine, annoModello, false);
	}

	/** With <code>obbligatorie</code> true the two dates are required. */
	public DatePeriodoImposta(ContenutoDocumento doc, String quadro, String dataInizio, String dataFine,
			int annoModello, boolean obbligatorie) {
		super(doc, quadro);
		this.dataInizio = dataInizio;
		this.dataFine = dataFine;
		this.annoModello = annoModello;
		this.obbligatorie = obbligatorie;
	}

	/** The date when the field holds a valid one, null otherwise (after reporting it). */
	private String data(String codice) {
		if (!presente(codice)) {
			// A missing date is reported only when the dates are required or the other date is
			// filled. Two empty dates pass when they are optional.
			if (obbligatorie || presente(dataInizio) || presente(dataFine))
				DIA(Costanti.BLOCCANTE_NO_BP, "1016", restituisciCodiceCampo(codice), "");
			return null;
		}
		// An invalid date is reported by dataValida. It returns null, so the later checks skip it.
		return dataValida(codice) ? S(codice) : null;
	}

	protected void liquidaComponente() {
		String inizio = data(dataInizio);
		String fine = data(dataFine);

		// With annoModello 2009, the end must fall in 2008 or 2009.
		if (fine != null && !Util.controlloData(fine, annoModello - 1, annoModello))
			DIA(Costanti.BLOCCANTE_NO_BP, "1012", restituisciCodiceCampo(dataFine), fine);

		// A start equal to the end is accepted.
		if (inizio != null && fine != null && !Util.isData1minoreUgualeData2(inizio, fine))
			DIA(Costanti.BLOCCANTE_NO_BP, "1012", restituisciCodiceCampo(dataInizio), inizio, fine);
	}
}
