package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * Matches the variation rows of a business quadro for capital gains and contingent assets spread
 * over several periods with the prospect of those amounts (see
 * {@link ProspettoPlusvalenzeSopravvenienze}), summed over the prospect's modules:
 * <ul>
 * <li>the increase row (quote of the period) may not be lower than the prospect's second pair
 * (column 1, then columns 1 + 2) and the single increase field not lower than the prospect's
 * fourth row (5105);</li>
 * <li>the decrease row (amounts spread) must equal the prospect's first pair (column 1, then
 * columns 1 + 2; 5102) and the single decrease field the prospect's third row (5103).</li>
 * </ul>
 * All codes are 8 characters (quadro, row, column). When the prospect lies in another quadro (RS), a
 * module counts only when its field <code>001001</code> names the quadro being checked. The
 * shorter constructor has the increase side only, all reported with 5102.
 */
public class PlusvalenzeSopravvenienze extends Sezione {

	// variazioni in aumento
	protected String aumentoCol1;
	protected String aumentoCol2;
	protected String aumentoSingolo;
	// variazioni in diminuzione (absent in the shorter constructor)
	protected String diminuzioneCol1;
	protected String diminuzioneCol2;
	protected String diminuzioneSingolo;
	// prospetto
	protected String prospettoDimCol1;
	protected String prospettoDimCol2;
	protected String prospettoAumCol1;
	protected String prospettoAumCol2;
	protected String prospettoDimSingolo;
	protected String prospettoAumSingolo;

	protected int rc;

	public PlusvalenzeSopravvenienze(ContenutoDocumento doc, String quadro, String aumentoCol1, String aumentoCol2,
			String aumentoSingolo, String diminuzioneCol1, String diminuzioneCol2, String diminuzioneSingolo,
			String prospettoDimCol1, String prospettoDimCol2, String prospettoAumCol1, String prospettoAumCol2,
			String prospettoDimSingolo, String prospettoAumSingolo, int rc) {
		super(doc, quadro);
		this.aumentoCol1 = aumentoCol1;
		this.aumentoCol2 = aumentoCol2;
		this.aumentoSingolo = aumentoSingolo;
		this.diminuzioneCol1 = diminuzioneCol1;
		this.diminuzioneCol2 = diminuzioneCol2;
		this.diminuzioneSingolo = diminuzioneSingolo;
		this.prospettoDimCol1 = prospettoDimCol1;
		this.prospettoDimCol2 = prospettoDimCol2;
		this.prospettoAumCol1 = prospettoAumCol1;
		this.prospettoAumCol2 = prospettoAumCol2;
		this.prospettoDimSingolo = prospettoDimSingolo;
		this.prospettoAumSingolo = prospettoAumSingolo;
		this.rc = rc;
	}

	/** Increase side only (a quadro without the decrease rows). */
	public PlusvalenzeSopravvenienze(ContenutoDocumento doc, String quadro, String aumentoCol1, String aumentoCol2,
			String aumentoSingolo, String prospettoAumCol1, String prospettoAumCol2, String prospettoAumSingolo, int rc) {
		// Empty codes mark the decrease side and its prospect fields as absent; totaleProspetto
		// reads them as 0.
		this(doc, quadro, aumentoCol1, aumentoCol2, aumentoSingolo, "", "", "", "", "", prospettoAumCol1,
				prospettoAumCol2, "", prospettoAumSingolo, rc);
	}

	protected void liquidaComponente() {
		// An empty diminuzioneCol1 marks the shorter constructor; the whole decrease side is then
		// skipped.
		boolean soloAumenti = diminuzioneCol1.equals("");
		// The increase side reports 5102 when it stands alone and 5105 beside a decrease side.
		String diagnAumenti = soloAumenti ? "5102" : "5105";

		// Quote dell'esercizio: non inferiori al prospetto
		long calcolato = totaleProspetto(prospettoAumCol1);
		controllaMinimo(aumentoCol1, calcolato, diagnAumenti);
		// Running total: column 2 is compared with columns 1 + 2; e.g. prospect values 100 and 40
		// give minimums of 100 and 140.
		calcolato += totaleProspetto(prospettoAumCol2);
		controllaMinimo(aumentoCol2, calcolato, diagnAumenti);
		// Reset, not added: the single field is compared only with its own prospect row.
		calcolato = totaleProspetto(prospettoAumSingolo);
		controllaMinimo(aumentoSingolo, calcolato, diagnAumenti);

		if (soloAumenti)
			return;

		// Importi rateizzati: uguali al prospetto
		calcolato = totaleProspetto(prospettoDimCol1);
		controllaUguale(diminuzioneCol1, calcolato, "5102");
		// Same running total as the increase side; e.g. 100 and 40 require exactly 100 and 140.
		calcolato += totaleProspetto(prospettoDimCol2);
		controllaUguale(diminuzioneCol2, calcolato, "5102");
		calcolato = totaleProspetto(prospettoDimSingolo);
		controllaUguale(diminuzioneSingolo, calcolato, "5103");
	}

	private void controllaMinimo(String campo, long calcolato, String diagn) {
		// The checked side is read in module 1 only; only the prospect side is summed over
		// modules.
		String codice = campo + "00000001";
		// Only a lower value is reported; an increase above the prospect passes.
		if (L(codice) < calcolato)
			DIA(rc, diagn, codice, S(codice), calcolato);
	}

	private void controllaUguale(String campo, long calcolato, String diagn) {
		String codice = campo + "00000001";
		if (L(codice) != calcolato)
			DIA(rc, diagn, codice, S(codice), calcolato);
	}

	/**
	 * The field of the prospect summed over the prospect quadro's modules; a prospect in another
	 * quadro counts only in the modules that name this quadro in their field 001001.
	 */
	protected long totaleProspetto(String campo) {
		if (campo.equals(""))
			return 0;
		// The first two characters of the code name the prospect's quadro.
		String quadroProspetto = campo.substring(0, 2);
		long totale = 0;
		// Module count comes from the prospect's quadro, not from the quadro being checked.
		int numMaxMod = doc.dich.maxModuliDaQuadro(quadroProspetto);
		for (int m = 1; m <= numMaxMod; m++) {
			String modulo = Util.formNum(8, m);
			// In the same quadro every module counts; elsewhere field 001001 must equal this
			// quadro's code exactly, case included.
			if (quadroProspetto.equals(quadro) || S(quadroProspetto + "001001" + modulo).equals(quadro))
				totale += L(campo + modulo);
		}
		return totale;
	}
}
