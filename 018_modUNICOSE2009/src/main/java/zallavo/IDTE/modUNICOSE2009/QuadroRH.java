package zallavo.IDTE.modUNICOSE2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;
import zallavo.IDTE.modUNICOPF2009.RHDettaglio;

/**
 * Quadro RH of the SE return, income from holdings in partnerships. Rows 1-6 of every module are
 * the holdings: they have the columns of the PF quadro (004 income, 008 minimum income of a
 * non-operating company, 009 withholdings, 011 foreign credits on rows 5 and 6), so the PF detail
 * checker checks them and adds them up. From its totals this quadro rebuilds, in module 1, rows 7
 * to 9 (minimum income, business income, business losses, income net of the losses) and row 17
 * (withholdings), and bounds the losses of earlier years of row 10.
 */
public class QuadroRH extends Quadro {

	private static final String MOD1 = "00000001";

	/** The holdings, rows 1-6 of every module. */
	private final RHDettaglio dettaglio;

	public QuadroRH(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "RH", quadroDaLiquidare);
		dettaglio = new RHDettaglio(doc, getNumMaxMod(), 1, 6);
		aggiungi(dettaglio);
	}

	/** The rebuilt totals start from zero. */
	protected void preliquidaComponente() {
		String[] calcolati = { "RH007001", "RH007002", "RH008001", "RH009001", "RH009002", "RH017001" };
		for (int i = 0; i < calcolati.length; i++)
			inserisciCampo(calcolati[i] + MOD1, 0.0);
	}

	protected void liquidaComponente() {
		Calcolati totali = dettaglio.getCalcolati();

		// Row 7: minimum income of the non-operating companies (col. 1) and the positive business
		// income (col. 2); row 8: the business losses in ordinary accounting.
		scrivi("RH007001", Math.round(totali.leggiDouble("reddito_soc_nop")), Costanti.BLOCCANTE_NO_BP);
		scrivi("RH007002", Math.round(totali.leggiDouble("redditi_impresa")), Costanti.BLOCCANTE_NO_BP);
		scrivi("RH008001", Math.round(totali.leggiDouble("perdite_impresa_ordinaria")), Costanti.BLOCCANTE_NO_BP);

		// Row 9 col. 2: the income net of the losses, never negative and, when there is a minimum
		// income, never below it. Col. 1: the losses the minimum leaves unused. Example: minimum
		// 500, income 1200, losses 900 give 500 and 200.
		long minimo = L("RH007001" + MOD1);
		long netto = L("RH007002" + MOD1) - L("RH008001" + MOD1);
		long reddito = Math.max(0, netto);
		long perditeNonUtilizzate = 0;
		if (minimo > 0) {
			reddito = Math.max(minimo, netto);
			perditeNonUtilizzate = Math.max(0, L("RH008001" + MOD1) - (L("RH007002" + MOD1) - reddito));
		}
		scrivi("RH009002", reddito, Costanti.CONFERMA);
		scrivi("RH009001", perditeNonUtilizzate, Costanti.CONFERMA);

		// Row 10: the losses of earlier years may only bring the income down to the minimum.
		String codice = "RH010001" + MOD1;
		long limite = Math.max(0, L("RH009002" + MOD1) - minimo);
		if (L(codice) > limite)
			DIA(Costanti.CONFERMA, "1027", codice, S(codice), limite);

		// Row 17: the withholdings of the holdings.
		scrivi("RH017001", Math.round(totali.leggiDouble("ritenute")), Costanti.BLOCCANTE_NO_BP);
	}

	/** Writes a total of module 1 and compares the declared value with it. */
	private void scrivi(String campo, long calcolato, int gravita) {
		String codice = campo + MOD1;
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, gravita);
	}
}
