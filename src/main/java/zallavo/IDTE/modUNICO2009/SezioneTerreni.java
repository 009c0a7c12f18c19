package zallavo.IDTE.modUNICO2009;

import java.util.Vector;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * Quadro RA, the land, rows <code>primaRiga</code> to <code>ultimaRiga</code> of every module:
 * column 1 the landowner's income (reddito dominicale), 2 the title, 3 the farming income (reddito
 * agrario), 4 the days, 5 the share held, 6 the rent, 7 the special case, 8 the continuation, 9 and
 * 10 the taxable landowner's and farming incomes.
 * <p>
 * Rows are grouped into plots (a row with column 8 filled continues the plot of the row before it).
 * The taxable landowner's income is worked out per plot and compared with the sum of column 9 of
 * its rows, the farming income per row and compared with column 10; the absolute differences add up
 * in {@link #getCalcolati()} under <code>tolleranzaTotale</code> and
 * <code>tolleranzaTotaleAgrario</code>, which the quadro checks.
 */
public class SezioneTerreni extends Sezione {

	private static final String DOMINICALE = "001";
	private static final String TITOLO = "002";
	private static final String AGRARIO = "003";
	private static final String GIORNI = "004";
	private static final String PERCENTUALE = "005";
	private static final String CANONE = "006";
	private static final String CASI_PARTICOLARI = "007";
	private static final String CONTINUAZIONE = "008";
	private static final String DOMINICALE_IMPONIBILE = "009";
	private static final String AGRARIO_IMPONIBILE = "010";

	/** One plot: its rows (row + module) and the totals its taxable income comes from. */
	private class Terreno {
		/**
		 * righe and dominicaleRiga run in parallel: the i-th rounded income belongs to the i-th
		 * row.
		 */
		Vector<String[]> righe = new Vector<String[]>();
		Vector<Long> dominicaleRiga = new Vector<Long>();
		double totaleDominicale = 0;
		/**
		 * Adds up the second value of each row's pair, the income before any special case reduces
		 * it.
		 */
		double totaleDominicaleNonAgevolato = 0;
		double totaleCanone = 0;
		/** A row is let (title 2). */
		boolean titolo2 = false;
		/** A row has special case 1, 2, 5 or 6. */
		boolean casiParticolari = false;
	}

	public SezioneTerreni(ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga, int ultimaRiga) {
		super(doc, quadro, numMaxMod, primaRiga, ultimaRiga);
	}

	protected void liquidaComponente() {

		// Both tolerances restart from zero, so they hold only this run's differences.
		getCalcolati().azzera("tolleranzaTotale");
		getCalcolati().azzera("tolleranzaTotaleAgrario");

		// Kept across modules, so a plot can continue from the last row of one module into the
		// next module.
		Terreno terreno = null;
		for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
			String mioModello = Util.formNum(8, indmod);
			for (int indriga = primaRiga; indriga <= ultimaRiga; indriga++) {
				String miaRiga = Util.formNum(3, indriga);
				if (!doc.dich.esisteQuadroRigaModello(quadro + miaRiga + mioModello))
					continue;

				String codice = quadro + miaRiga + TITOLO + mioModello;
				if (!doc.dich.esisteCampo(codice))
					DIA(Costanti.CONFERMA, "1016", codice, "");

				// A row without the continuation column starts a new plot.
				if (terreno == null || !doc.dich.esisteCampo(quadro + miaRiga + CONTINUAZIONE + mioModello)) {
					if (terreno != null)
						chiudiTerreno(terreno);
					terreno = new Terreno();
				}
				aggiungiRiga(terreno, miaRiga, mioModello);
			}
		}
		if (terreno != null)
			chiudiTerreno(terreno);
	}

	/** Adds a row to its plot, and checks its farming income. */
	private void aggiungiRiga(Terreno t, String miaRiga, String mioModello) {
		String quadroRiga = quadro + miaRiga;
		double dominicale = D(quadroRiga + DOMINICALE + mioModello);
		long titolo = L(quadroRiga + TITOLO + mioModello);
		double agrario = D(quadroRiga + AGRARIO + mioModello);
		double giorni = D(quadroRiga + GIORNI + mioModello);
		double percentuale = D(quadroRiga + PERCENTUALE + mioModello);
		double canoneRiga = D(quadroRiga + CANONE + mioModello);
		long casiPart = L(quadroRiga + CASI_PARTICOLARI + mioModello);

		double[] dom = { 0, 0 };
		double canone = 0;
		long agrarioCalcolato = 0;

		// A row with no title still joins the plot. It adds nothing to the totals and gets 0 as
		// its computed incomes.
		if (titolo > 0) {
			if (titolo == 2)
				t.titolo2 = true;
			if (casiPart == 1 || casiPart == 2 || casiPart == 5 || casiPart == 6)
				t.casiParticolari = true;

			if (titolo == 1 || titolo == 7)
				dom = dominicaleTitolo1e7(dominicale, giorni, percentuale, casiPart);
			else if (titolo == 2 || titolo == 3)
				dom = dominicaleTitolo2e3(dominicale, giorni, percentuale, casiPart);

			// Let (title 2): the rent for the share held; title 3 compares the income with itself.
			if (titolo == 2)
				canone = canoneRiga * percentuale / 100;
			if (titolo == 3)
				canone = dom[0];

			t.totaleDominicale += dom[0];
			t.totaleDominicaleNonAgevolato += dom[1];
			t.totaleCanone += canone;

			agrarioCalcolato = agrario(dominicale, titolo, agrario, giorni, percentuale, casiPart);
		}
		t.righe.addElement(new String[] { miaRiga, mioModello });
		// Each row's income is rounded on its own, before plot totals are compared.
		t.dominicaleRiga.addElement(Math.round(dom[0]));

		String codice = quadroRiga + AGRARIO_IMPONIBILE + mioModello;
		inserisciCampo(codice, agrarioCalcolato);
		// Absolute differences add up, so an excess on one row cannot cancel a shortfall on
		// another.
		getCalcolati().aggiorna("tolleranzaTotaleAgrario", Math.abs(L(codice) - agrarioCalcolato));
	}

	/**
	 * The taxable landowner's income of a plot. Not let: each row's own income. Let: the rent when
	 * it is below 80% of the income, else the income; with a special case, never more than the
	 * reduced income. A let plot's income goes on its first row.
	 */
	private void chiudiTerreno(Terreno t) {
		long[] calcolato = new long[t.righe.size()];

		if (!t.titolo2) {
			for (int i = 0; i < calcolato.length; i++)
				calcolato[i] = t.dominicaleRiga.elementAt(i);
		} else if (!t.casiParticolari) {
			// A let plot with rent 700 and income 1000: 700 is below 800, so 700 goes on the first
			// row and the other rows get 0.
			calcolato[0] = Math.round(t.totaleCanone < 0.8 * t.totaleDominicale ? t.totaleCanone : t.totaleDominicale);
		} else {
			double imponibile = t.totaleCanone < 0.8 * t.totaleDominicaleNonAgevolato ? t.totaleCanone
					: t.totaleDominicaleNonAgevolato;
			calcolato[0] = Math.round(Math.min(t.totaleDominicale, imponibile));
		}

		long totaleCalcolato = 0;
		long totaleDichiarato = 0;
		for (int i = 0; i < calcolato.length; i++) {
			String codice = quadro + t.righe.elementAt(i)[0] + DOMINICALE_IMPONIBILE + t.righe.elementAt(i)[1];
			inserisciCampo(codice, calcolato[i]);
			totaleCalcolato += calcolato[i];
			totaleDichiarato += L(codice);
		}
		// Only plot totals are compared, so moving income between rows of the same plot raises no
		// difference.
		getCalcolati().aggiorna("tolleranzaTotale", Math.abs(totaleDichiarato - totaleCalcolato));
	}

	/**
	 * Titles 1 and 7: {income after the special case, full income}, revalued by 80% for the days and
	 * share held. 100 for 365 days at 100% gives 180; special case 1 keeps 30% (54), 2 gives 0.
	 */
	private double[] dominicaleTitolo1e7(double dominicale, double giorni, double percentuale, long casiPart) {
		double pieno = dominicale * 1.8 * giorni / 365 * percentuale / 100;
		double ridotto = 0;
		// Special cases other than 0, 1 and 3 leave the reduced income at 0; the full income is
		// kept either way.
		if (casiPart == 0 || casiPart == 3)
			ridotto = pieno;
		else if (casiPart == 1)
			ridotto = pieno * 0.30;
		return new double[] { ridotto, pieno };
	}

	/**
	 * Titles 2 and 3: as titles 1 and 7, but special cases 4 and 5 are not revalued (5 keeps 30%), and
	 * 6 gives 0.
	 */
	private double[] dominicaleTitolo2e3(double dominicale, double giorni, double percentuale, long casiPart) {
		double rivalutato = dominicale * 1.8 * giorni / 365 * percentuale / 100;
		double nonRivalutato = dominicale * giorni / 365 * percentuale / 100;
		double ridotto = 0;
		if (casiPart == 0 || casiPart == 3)
			ridotto = rivalutato;
		else if (casiPart == 1)
			ridotto = rivalutato * 0.30;
		else if (casiPart == 4)
			ridotto = nonRivalutato;
		else if (casiPart == 5)
			ridotto = nonRivalutato * 0.30;
		// The second value is revalued for special cases up to 3 and not revalued from 4 on.
		return new double[] { ridotto, casiPart <= 3 ? rivalutato : nonRivalutato };
	}

	/**
	 * The farming income of a row, revalued by 70% (not with special case 4) for the days and share
	 * held: 100 for 365 days at 50% gives 85. None for titles 2 and 3; titles 5 and 6 take both
	 * incomes as they are; special cases 1, 2, 5, 6 give none and 3 the revalued income whole.
	 */
	private long agrario(double dominicale, long titolo, double agrario, double giorni, double percentuale,
			long casiPart) {
		double rivalutazione = casiPart == 4 ? 1 : 1.70;
		// Later assignments override earlier ones: a special case prevails over the title. Case 3
		// ignores days and share, so 100 gives 170.
		double calcolato = agrario * rivalutazione * giorni / 365 * percentuale / 100;
		if (titolo == 2 || titolo == 3)
			calcolato = 0;
		if (titolo == 5 || titolo == 6)
			calcolato = dominicale + agrario;
		if (casiPart == 1 || casiPart == 2 || casiPart == 5 || casiPart == 6)
			calcolato = 0;
		if (casiPart == 3)
			calcolato = agrario * rivalutazione;
		return Math.round(calcolato);
	}
}
