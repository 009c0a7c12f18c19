package zallavo.IDTE.modUNICOSE2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.modUNICOPF2009.RHDettaglio;

/**
 * Quadro RH of the SE return, income from holdings in partnerships. Rows 1-6 of every module are
 * the holdings: they have the columns of the PF quadro (004 income, 008 minimum income of a
 * non-operating company, 009 withholdings, 011 foreign credits on rows 5 and 6), so the PF detail
 * checker checks them and adds them up. From its totals this quadro rebuilds, in module 1, rows 7
 * to 9 as the PF quadro does, bounds the losses of earlier years of row 10, and rebuilds row 17
 * (withholdings).
 */
public class QuadroRH extends zallavo.IDTE.modUNICOPF2009.QuadroRH {

	public QuadroRH(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, quadroDaLiquidare);
		// Rows 1 to 6 of every module are the holdings. The PF detail checker checks them and
		// supplies the totals that liquidaComponente reads.
		aggiungi(new RHDettaglio(doc, getNumMaxMod(), 1, 6));
	}

	/** The rebuilt totals start from zero. */
	protected void preliquidaComponente() {
		String[] calcolati = { "RH007001", "RH007002", "RH008001", "RH009001", "RH009002", "RH017001" };
		for (int i = 0; i < calcolati.length; i++)
			inserisciCampo(calcolati[i] + MOD1, 0.0);
	}

	protected void liquidaComponente() {
		Calcolati totali = dettaglio().getCalcolati();
		// The income rows are rebuilt first, from the same totals that row 17 is read from.
		liquidaRedditoImpresa(totali);
		// Row 17: the withholdings of the holdings.
		scrivi("RH017001", Math.round(totali.leggiDouble("ritenute")), Costanti.BLOCCANTE_NO_BP);
	}
}
