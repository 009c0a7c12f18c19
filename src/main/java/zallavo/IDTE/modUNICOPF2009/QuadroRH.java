package zallavo.IDTE.modUNICOPF2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Liquidatore;
import zallavo.IDTE.liquidatori2009.Quadro;

/**
 * Quadro RH of the PF return, income from holdings in partnerships. The holdings (rows 1-6 of
 * every module) are checked and added up by the {@link RHDettaglio} the caller adds to this
 * quadro; from its totals this quadro rebuilds, in module 1, the rows that quadro RN reads:
 * <ul>
 * <li>row 7: the minimum income of the non-operating companies (col. 1) and the positive business
 * income (col. 2); row 8: the business losses in ordinary accounting;</li>
 * <li>row 9: the business income net of those losses (col. 2), never negative and never below the
 * minimum, and the losses the minimum leaves unused (col. 1);</li>
 * <li>row 10: the losses of earlier years, which may only bring that income down to the minimum;
 * row 14: the business losses in simplified accounting (col. 1) and the business income net of
 * the losses of earlier years (col. 2);</li>
 * <li>rows 17 and 18: the income from associations of professionals (with its sign) and from
 * simple partnerships;</li>
 * <li>rows 19 to 24: withholdings, tax credits, foreign tax credits, deductible charges, excess
 * and advances of the holdings (columns 9 to 14 of the holdings).</li>
 * </ul>
 */
public class QuadroRH extends Quadro {

	protected static final String MOD1 = "00000001";

	/** The totals of the holdings, row by row: row, column, total of RHDettaglio. */
	private static final String[][] TOTALI = { { "RH017001", "redditi_autonomo" },
			{ "RH018001", "redditi_soc_semplici" }, { "RH019001", "ritenute" }, { "RH020001", "crediti" },
			{ "RH021001", "crediti_esteri" }, { "RH022001", "oneri" }, { "RH023001", "eccedenza" },
			{ "RH024001", "acconti" } };

	public QuadroRH(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "RH", quadroDaLiquidare);
	}

	/** The rebuilt totals start from zero. */
	protected void preliquidaComponente() {
		// Row 10 is not among them: it is declared, and only checked against a bound.
		String[] calcolati = { "RH007001", "RH007002", "RH008001", "RH009001", "RH009002", "RH014001",
				"RH014002" };
		for (int i = 0; i < calcolati.length; i++)
			inserisciCampo(calcolati[i] + MOD1, 0.0);
		for (int i = 0; i < TOTALI.length; i++)
			inserisciCampo(TOTALI[i][0] + MOD1, 0.0);
	}

	/** The detail of the holdings the caller added (every caller adds one). */
	protected RHDettaglio dettaglio() {
		for (int i = 0; i < componenti.size(); i++) {
			Liquidatore l = componenti.elementAt(i);
			if (l instanceof RHDettaglio)
				return (RHDettaglio) l;
		}
		return null;
	}

	protected void liquidaComponente() {
		Calcolati totali = dettaglio().getCalcolati();
		// Must come first, because row 14 column 2 reads the row 9 income written there.
		liquidaRedditoImpresa(totali);

		// Row 14: the losses in simplified accounting, which quadro RN sets against the other
		// income, and the business income less the losses of earlier years.
		scrivi("RH014001", Math.round(totali.leggiDouble("perdite_impresa_semplificata")), Costanti.BLOCCANTE_NO_BP);
		scrivi("RH014002", L("RH009002" + MOD1) - L("RH010001" + MOD1), Costanti.CONFERMA);

		for (int i = 0; i < TOTALI.length; i++)
			scrivi(TOTALI[i][0], Math.round(totali.leggiDouble(TOTALI[i][1])), Costanti.BLOCCANTE_NO_BP);
	}

	/**
	 * Rows 7 to 10 from the totals of the holdings: minimum income, business income and losses,
	 * the income net of the losses, and the bound on the losses of earlier years.
	 */
	protected void liquidaRedditoImpresa(Calcolati totali) {
		scrivi("RH007001", Math.round(totali.leggiDouble("reddito_soc_nop")), Costanti.BLOCCANTE_NO_BP);
		scrivi("RH007002", Math.round(totali.leggiDouble("redditi_impresa")), Costanti.BLOCCANTE_NO_BP);
		scrivi("RH008001", Math.round(totali.leggiDouble("perdite_impresa_ordinaria")), Costanti.BLOCCANTE_NO_BP);

		// Row 9. Example: minimum 500, income 1200, losses 900 give 500 (col. 2) and 200 (col. 1).
		long minimo = L("RH007001" + MOD1);
		long netto = L("RH007002" + MOD1) - L("RH008001" + MOD1);
		// Without a positive minimum the income is only floored at zero, and no losses count as
		// unused.
		long reddito = Math.max(0, netto);
		long perditeNonUtilizzate = 0;
		if (minimo > 0) {
			reddito = Math.max(minimo, netto);
			// Unused losses are the row 8 losses beyond those needed to bring the income down to
			// the floor: 900 - (1200 - 500) = 200 in the example above.
			perditeNonUtilizzate = Math.max(0, L("RH008001" + MOD1) - (L("RH007002" + MOD1) - reddito));
		}
		scrivi("RH009002", reddito, Costanti.CONFERMA);
		scrivi("RH009001", perditeNonUtilizzate, Costanti.CONFERMA);

		// Row 10: the losses of earlier years may only bring the income down to the minimum.
		String codice = "RH010001" + MOD1;
		// The bound is the row 9 income above the minimum, with a negative minimum counting as
		// zero. Example: income 500 and minimum 500 give 0, so any declared loss of earlier years
		// is reported.
		long limite = Math.max(0, L("RH009002" + MOD1) - Math.max(0, minimo));
		if (L(codice) > limite)
			DIA(Costanti.CONFERMA, "1027", codice, S(codice), limite);
	}

	/** Writes a total of module 1 and compares the declared value with it. */
	protected void scrivi(String campo, long calcolato, int gravita) {
		String codice = campo + MOD1;
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, gravita);
	}
}
