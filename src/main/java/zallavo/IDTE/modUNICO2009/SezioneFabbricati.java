package zallavo.IDTE.modUNICO2009;

import java.util.Vector;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;
import zallavo.IDTE.generale2009.Util;

/**
 * Quadro RB, the buildings, rows <code>primaRiga</code> to <code>ultimaRiga</code> of every module.
 * Rows are grouped into buildings (a row with the continuation column filled continues the building
 * of the row before it); each building's taxable income is worked out from the cadastral rent and
 * the rent received, and compared with the sum of the declared taxable incomes of its rows. The
 * absolute differences add up in {@link #getCalcolati()} under <code>tolleranzaTotale</code>, which
 * the quadro checks.
 * <p>
 * The columns are named by the <code>s_</code> fields (the layout of the PF and U50 returns by
 * default); a subclass may point them elsewhere, add its own row checks in
 * {@link #controlliParticolari(String, String)} and deduct the expenses on the rent in
 * {@link #calcolaLimiteSpesa(String, String)}.
 */
public class SezioneFabbricati extends Sezione {

	protected String s_Rendita = "001";
	protected String s_Utilizzo = "002";
	protected String s_Giorni = "003";
	protected String s_Percentuale = "004";
	protected String s_Canone = "005";
	protected String s_CasiPart = "006";
	protected String s_Continuazione = "007";
	protected String s_Imponibile = "008";
	protected String s_Cod_Comune = "009";
	protected String s_Ici = "010";

	/** One building: its rows (row + module) and the totals of rent and lease income. */
	private class Fabbricato {
		Vector<String[]> righe = new Vector<String[]>();
		Vector<Long> renditaRiga = new Vector<Long>();
		double totaleRendita = 0, totaleCanone = 0;
		double totaleRenditaUtilizzo8 = 0, totaleCanoneUtilizzo8 = 0;
		/**
		 * 0 nothing special, 1 let at the controlled rent (use 4), 2 main home with a rent, 3 let at the
		 * market rent (use 3), 4 let at the agreed rent (use 8); the highest of its rows.
		 */
		int tipoCalcolo = 0;
	}

	public SezioneFabbricati(ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga, int ultimaRiga) {
		super(doc, quadro, numMaxMod, primaRiga, ultimaRiga);
	}

	/** The checks of a row that only some returns have; none here. */
	protected void controlliParticolari(String miaRiga, String mioModello) {
	}

	/**
	 * The expenses deducted from the rent of a row. The PF and U50 returns declare the rent already
	 * reduced, so nothing is deducted here; a return with an expenses column overrides it.
	 */
	protected double calcolaLimiteSpesa(String miaRiga, String mioModello) {
		return 0;
	}

	protected void liquidaComponente() {

		// Reset first, so liquidating again does not add to an earlier total.
		getCalcolati().azzera("tolleranzaTotale");

		// The current building survives across modules. A continuation row at the top of a module
		// continues the last building of the one before.
		Fabbricato fabbricato = null;
		for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
			String mioModello = Util.formNum(8, indmod);
			for (int indriga = primaRiga; indriga <= ultimaRiga; indriga++) {
				String miaRiga = Util.formNum(3, indriga);
				if (!doc.dich.esisteQuadroRigaModello(quadro + miaRiga + mioModello))
					continue;

				controlliParticolari(miaRiga, mioModello);

				String codice = quadro + miaRiga + s_Utilizzo + mioModello;
				if (!doc.dich.esisteCampo(codice))
					DIA(Costanti.CONFERMA, "1016", codice, "");

				// A row without the continuation column starts a new building.
				if (fabbricato == null || !doc.dich.esisteCampo(quadro + miaRiga + s_Continuazione + mioModello)) {
					if (fabbricato != null)
						chiudiFabbricato(fabbricato);
					fabbricato = new Fabbricato();
				}
				aggiungiRiga(fabbricato, miaRiga, mioModello);
			}
		}
		if (fabbricato != null)
			chiudiFabbricato(fabbricato);
	}

	/** Adds the rent and the lease income of a row to its building. */
	private void aggiungiRiga(Fabbricato f, String miaRiga, String mioModello) {
		String quadroRiga = quadro + miaRiga;
		long utilizzo = L(quadroRiga + s_Utilizzo + mioModello);
		long casiPart = L(quadroRiga + s_CasiPart + mioModello);
		long renditaArrotondata = 0;

		// With no use code the row adds nothing and counts 0 rent, but it stays in the building
		// and still gets its taxable income.
		if (utilizzo > 0) {
			// Cadastral rent revalued by 5%, for the days and the share held: 1000 for 365 days at
			// 50% gives 525; kept for use 2 it is raised by a third (700).
			double rendita = D(quadroRiga + s_Rendita + mioModello) * 1.05 * D(quadroRiga + s_Giorni + mioModello) / 365
					* D(quadroRiga + s_Percentuale + mioModello) / 100;
			if (utilizzo == 2)
				rendita = rendita * 4 / 3;
			// Use 7 takes the cadastral rent as declared: no revaluation, days or share.
			if (utilizzo == 7)
				rendita = D(quadroRiga + s_Rendita + mioModello);
			if (utilizzo == 9 && casiPart == 1)
				rendita = 0;
			if (casiPart == 6)
				rendita = 0;

			// The rent counts for the share held, in full with special case 5.
			double percentualeCanone = casiPart == 5 ? 1 : D(quadroRiga + s_Percentuale + mioModello) / 100;
			double canone = (D(quadroRiga + s_Canone + mioModello) - calcolaLimiteSpesa(miaRiga, mioModello))
					* percentualeCanone;
			if (casiPart == 6)
				canone = 0;

			// At the agreed rent (use 8) both amounts count at 70%.
			f.totaleRendita += rendita;
			f.totaleCanone += canone;
			// Rows of use 8 enter these totals at 70% and the others in full. E.g. a rent of 1,000
			// counts 700.
			f.totaleRenditaUtilizzo8 += utilizzo == 8 ? rendita * 0.7 : rendita;
			f.totaleCanoneUtilizzo8 += utilizzo == 8 ? canone * 0.7 : canone;

			if (utilizzo == 4)
				f.tipoCalcolo = Math.max(f.tipoCalcolo, 1);
			// Use 1 raises the type only when the raw rent column is positive.
			if (utilizzo == 1 && D(quadroRiga + s_Canone + mioModello) > 0)
				f.tipoCalcolo = Math.max(f.tipoCalcolo, 2);
			if (utilizzo == 3)
				f.tipoCalcolo = Math.max(f.tipoCalcolo, 3);
			if (utilizzo == 8)
				f.tipoCalcolo = Math.max(f.tipoCalcolo, 4);

			// The per-row rounded rent is used only for a building without a lease.
			renditaArrotondata = Math.round(rendita);
		}
		f.righe.addElement(new String[] { miaRiga, mioModello });
		f.renditaRiga.addElement(renditaArrotondata);
	}

	/**
	 * Works out the taxable income of a building and adds its difference from the declared one to
	 * the tolerance. Without a lease each row is taxed on its own rent; with one, the building is
	 * taxed on the higher of rent and lease income (on a tie, the rent), entered on its first row.
	 */
	private void chiudiFabbricato(Fabbricato f) {
		// Zero-filled, so with a lease every row after the first is given 0.
		long[] calcolato = new long[f.righe.size()];

		if (f.tipoCalcolo == 0) {
			for (int i = 0; i < calcolato.length; i++)
				calcolato[i] = f.renditaRiga.elementAt(i);
		} else {
			double imponibile;
			// The choice between rent and lease income is made on the full totals, even when the
			// 70% totals are then taxed.
			if (f.totaleRendita >= f.totaleCanone)
				imponibile = f.tipoCalcolo == 4 ? f.totaleRenditaUtilizzo8 : f.totaleRendita;
			else
				imponibile = f.tipoCalcolo == 4 ? f.totaleCanoneUtilizzo8 : f.totaleCanone;
			// At the controlled rent any rent received is taxed, even below the cadastral rent.
			if (f.tipoCalcolo == 1 && f.totaleCanone > 0)
				imponibile = f.totaleCanone;
			calcolato[0] = Math.round(imponibile);
		}

		long totaleCalcolato = 0;
		long totaleDichiarato = 0;
		for (int i = 0; i < calcolato.length; i++) {
			String codice = quadro + f.righe.elementAt(i)[0] + s_Imponibile + f.righe.elementAt(i)[1];
			inserisciCampo(codice, calcolato[i]);
			totaleCalcolato += calcolato[i];
			totaleDichiarato += L(codice);
		}
		// The absolute difference per building, so one building's excess never offsets another's
		// shortfall.
		getCalcolati().aggiorna("tolleranzaTotale", Math.abs(totaleDichiarato - totaleCalcolato));
	}
}
