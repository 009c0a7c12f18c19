package zallavo.IDTE.modUNICOPF2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * The business income of quadri RF and RG (PF) and RF (SC), four rows from <code>primaRiga</code>:
 * the income or loss (first row, column 1); the income to add (second row: columns 1 and 2, whose
 * total is column 4, and column 3 the minimum income from holdings in non-operating companies);
 * the losses to take off (third row: columns 1 and 2, total in column 3); the result (fourth
 * row). Column 2 of the result is the income plus the additions less the losses, raised to the
 * minimum when there is one and the section applies it; column 1 is what the minimum adds to it,
 * the part of the losses left uncompensated.
 */
public class RedditoImpresa extends Sezione {

	/**
	 * All fields here belong to module 1.
	 */
	private static final String MOD1 = "00000001";

	/** True when the minimum income raises the result; otherwise the quadro applies it later. */
	private final boolean applicaMinimo;

	/**
	 * These are row prefixes without column or module. For example quadro RF, row 5 gives RF005.
	 */
	private final String reddito, aggiunte, perdite, risultato;

	public RedditoImpresa(ContenutoDocumento doc, String quadro, int primaRiga) {
		// By default the minimum raises the result.
		this(doc, quadro, primaRiga, true);
	}

	public RedditoImpresa(ContenutoDocumento doc, String quadro, int primaRiga, boolean applicaMinimo) {
		super(doc, quadro, primaRiga, primaRiga + 3);
		this.applicaMinimo = applicaMinimo;
		reddito = riga(primaRiga);
		aggiunte = riga(primaRiga + 1);
		perdite = riga(primaRiga + 2);
		risultato = riga(primaRiga + 3);
	}

	private String riga(int r) {
		return quadro + Util.formNum(3, r);
	}

	protected void preliquidaComponente() {
		// The computed columns start from zero before liquidaComponente writes them.
		inserisciCampo(aggiunte + "004" + MOD1, 0.0);
		inserisciCampo(perdite + "003" + MOD1, 0.0);
		inserisciCampo(risultato + "001" + MOD1, 0.0);
		inserisciCampo(risultato + "002" + MOD1, 0.0);
	}

	protected void liquidaComponente() {
		long totaleAggiunte = L(aggiunte + "001" + MOD1) + L(aggiunte + "002" + MOD1);
		// The result below uses these computed sums, not the declared totals.
		scriviTotale(aggiunte + "004" + MOD1, totaleAggiunte);
		long totalePerdite = L(perdite + "001" + MOD1) + L(perdite + "002" + MOD1);
		scriviTotale(perdite + "003" + MOD1, totalePerdite);

		// Example: income 1000, additions 200, losses 900, minimum 500 give 300; with the minimum
		// applied the result is 500, and the 200 it adds is the part of the losses left
		// uncompensated.
		long calcolato = L(reddito + "001" + MOD1) + totaleAggiunte - totalePerdite;
		// A minimum of zero or less is ignored.
		long minimo = L(aggiunte + "003" + MOD1);
		long nonCompensate = 0;
		if (minimo > 0) {
			// Uncompensated losses are counted even when applicaMinimo is false, so column 1 can
			// be above 0 while column 2 stays below the minimum.
			nonCompensate = Math.max(0, minimo - calcolato);
			if (applicaMinimo)
				calcolato = Math.max(minimo, calcolato);
		}

		String codice = risultato + "002" + MOD1;
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);

		codice = risultato + "001" + MOD1;
		inserisciCampo(codice, nonCompensate);
		controllaUguaglianza(codice, nonCompensate, Costanti.BLOCCANTE_NO_BP);
	}

	/**
	 * Writes the total of a row. Not every quadro has the total column, so a declared total is
	 * compared and a missing one is not reported.
	 */
	private void scriviTotale(String codice, long totale) {
		inserisciCampo(codice, totale);
		if (doc.dich.esisteCampo(codice))
			controllaUguaglianza(codice, totale, Costanti.BLOCCANTE_NO_BP);
	}
}
