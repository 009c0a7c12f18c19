package zallavo.IDTE.liquidatori2009;

import java.util.LinkedHashMap;
import java.util.Map;

import zallavo.IDTE.generale2009.Util;

/**
 * The rows of income produced abroad (G4 of the 730, CR1-CR4 of Unico PF, NR of the CNM) and the
 * credit for the taxes paid abroad of art. 165 TUIR, by state and year (and company, where the
 * row names one).
 * <p>
 * The columns come from the resource file, keys <code>codice_stato</code>, <code>anno</code>,
 * <code>reddito_estero</code>, <code>imposta_estera</code>, <code>reddito_complessivo</code>,
 * <code>imposta_lorda</code>, <code>imposta_netta</code>, <code>credito_utilizzato</code> (credit
 * used in earlier returns), <code>codice_fiscale</code> and <code>codice_identificativo_estero</code>
 * (values such as <code>003</code>; a key left out means the row has no such column). For the rows
 * of the income year the total income, gross tax and net tax are those of the return, given to the
 * constructor; earlier years take them from the row.
 * <p>
 * For each state and year the Italian tax on the foreign income is the gross tax times the foreign
 * income over the total income (not above 1), not above the foreign income times the rate of the
 * year (<code>aliquote</code>, the last one for the income year, one year back for each before;
 * used alone when the total income is not known) nor above the net tax. The credit is that tax less
 * the credit used before, not above the foreign tax. When the resource names a working quadro (key
 * <code>quadro_crediti_&lt;quadro&gt;</code>, else <code>quadro_crediti</code>), each state and year
 * goes in a row of it, module 1: 001 state, 002 foreign tax, 003 Italian tax, 004 credit used
 * before, 005 year, 006 credit with the credit used before.
 */
public class SezioneRedditiEsteri extends Sezione {

	private static final String MOD1 = "00000001";

	protected String codice_stato;
	protected String anno;
	protected String reddito_estero;
	protected String imposta_estera;
	protected String reddito_complessivo;
	protected String imposta_lorda;
	protected String imposta_netta;
	protected String credito_utilizzato;
	protected String codice_fiscale;
	protected String codice_identificativo_estero;
	protected String quadroCrediti;

	protected final double complessivo;
	protected final double impostaLorda;
	protected final double impostaNetta;
	protected final float[] aliquote;

	/** The foreign income of one state and year. */
	private static class Credito {
		String stato;
		int anno;
		double redditoEstero;
		double impostaEstera;
		double complessivo;
		double impostaLorda;
		double impostaNetta;
		boolean conImpostaNetta;
		double utilizzato;
	}

	/**
	 * @param file the resource naming the columns
	 * @param complessivo, impostaLorda, impostaNetta total income, gross tax and net tax of the
	 *            return
	 * @param aliquote the rates of the last years, the last for the income year
	 */
	public SezioneRedditiEsteri(ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga, int ultimaRiga,
			String file, double complessivo, double impostaLorda, double impostaNetta, float[] aliquote) {
		super(doc, quadro, numMaxMod, primaRiga, ultimaRiga);
		this.complessivo = complessivo;
		this.impostaLorda = impostaLorda;
		this.impostaNetta = impostaNetta;
		// A null table becomes empty: aliquotaAnno then returns -1 for every year and no rate
		// limit applies.
		this.aliquote = aliquote == null ? new float[0] : aliquote;
		inizializzaRisorse(file);
		codice_stato = leggiRisorse("codice_stato");
		anno = leggiRisorse("anno");
		reddito_estero = leggiRisorse("reddito_estero");
		imposta_estera = leggiRisorse("imposta_estera");
		reddito_complessivo = leggiRisorse("reddito_complessivo");
		imposta_lorda = leggiRisorse("imposta_lorda");
		imposta_netta = leggiRisorse("imposta_netta");
		credito_utilizzato = leggiRisorse("credito_utilizzato");
		codice_fiscale = leggiRisorse("codice_fiscale");
		codice_identificativo_estero = leggiRisorse("codice_identificativo_estero");
		quadroCrediti = leggiRisorse("quadro_crediti_" + quadro);
		// The key for this quadro takes precedence over the general one. With neither, the code is
		// empty and scriviCrediti writes nothing.
		if (quadroCrediti.length() == 0)
			quadroCrediti = leggiRisorse("quadro_crediti");
	}

	/** Further checks of a row for a subclass; the row counts for the credit when it returns true. */
	protected boolean altriControlli(String quadro, String riga, String modello, boolean rigoOK) {
		return rigoOK;
	}

	/** The value of a column of the row, 0 when the resource names no such column. */
	private double valore(String quadroRiga, String colonna, String modello) {
		// A column the resource leaves out reads as 0, so it adds nothing to sums and lowers no
		// maxima.
		return colonna.length() == 0 ? 0 : D(quadroRiga + colonna + modello);
	}

	/** The rate of a year in percent, or -1 when the rates do not reach it. */
	protected double aliquotaAnno(int annoReddito) {
		// The last rate is the income year's, each earlier one a year back. With three rates the
		// income year has index 2, two years earlier index 0, three years earlier -1.
		int indice = annoReddito - (Costanti.ANNO_RIFERIMENTO - aliquote.length + 1);
		return indice >= 0 && indice < aliquote.length ? aliquote[indice] : -1;
	}

	/** Checks a row; false when it cannot count for the credit. */
	private boolean controllaRiga(String quadroRiga, String modello) {
		boolean rigoOK = true;
		// A blank state excludes the row; an unknown one is only a warning and the row still
		// counts.
		if (codice_stato.length() != 0) {
			String codice = quadroRiga + codice_stato + modello;
			if (S(codice).length() == 0) {
				DIA(Costanti.CONFERMA, "1016", codice, "");
				rigoOK = false;
			} else if (!Util.esisteCodicePaeseEstero(S(codice)))
				DIA(Costanti.WARNING_CONTROLLI, "1012", codice, S(codice));
		}
		if (anno.length() != 0) {
			String codice = quadroRiga + anno + modello;
			// A year of 0 (blank) or one after the income year excludes the row.
			if (L(codice) == 0) {
				DIA(Costanti.CONFERMA, "1016", codice, "");
				rigoOK = false;
			} else if (L(codice) > Costanti.ANNO_RIFERIMENTO) {
				DIA(Costanti.CONFERMA, "1012", codice, S(codice));
				rigoOK = false;
			}
		}
		// A foreign tax with no positive foreign income excludes the row.
		if (reddito_estero.length() != 0 && valore(quadroRiga, reddito_estero, modello) <= 0
				&& valore(quadroRiga, imposta_estera, modello) > 0) {
			DIA(Costanti.CONFERMA, "1016", quadroRiga + reddito_estero + modello, "");
			rigoOK = false;
		}
		return rigoOK;
	}

	/** For a row of the income year the column must hold the figure of the return. */
	private void controllaDatoDichiarazione(String quadroRiga, String colonna, String modello, double calcolato) {
		if (colonna.length() == 0)
			return;
		String codice = quadroRiga + colonna + modello;
		// The rounded figure of the return is written into the column before the check.
		inserisciCampo(codice, Math.round(calcolato));
		controllaMoltiplicazione(codice, Math.round(calcolato), Costanti.CONFERMA);
	}

	protected void liquidaComponente() {
		// Insertion order is kept, so the rows of the working quadro follow the order in which
		// each key first appears.
		Map<String, Credito> crediti = new LinkedHashMap<String, Credito>();
		for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
			String modello = Util.formNum(8, indmod);
			for (int r = primaRiga; r <= ultimaRiga; r++) {
				String riga = Util.formNum(3, r);
				if (!doc.dich.esisteQuadroRigaModello(quadro, riga, modello))
					continue;
				String quadroRiga = quadro + riga;
				boolean rigoOK = controllaRiga(quadroRiga, modello);
				// A subclass sees the outcome of the standard checks and may keep or exclude the
				// row.
				rigoOK = altriControlli(quadro, riga, modello, rigoOK);
				if (!rigoOK)
					continue;

				// Without a year column every row is of the income year. Without a state or
				// company column, that part of the key is empty.
				int annoReddito = anno.length() == 0 ? Costanti.ANNO_RIFERIMENTO : I(quadroRiga + anno + modello);
				String stato = codice_stato.length() == 0 ? "" : S(quadroRiga + codice_stato + modello);
				String societa = codice_fiscale.length() == 0 ? "" : S(quadroRiga + codice_fiscale + modello);
				// Rows with the same company, state and year add into one credit, within a module
				// or across modules.
				String chiave = societa + "|" + stato + "|" + annoReddito;
				Credito c = crediti.get(chiave);
				if (c == null) {
					c = new Credito();
					c.stato = stato;
					c.anno = annoReddito;
					// The income year takes the return's figures, net tax included, once when the
					// key first appears.
					if (annoReddito == Costanti.ANNO_RIFERIMENTO) {
						c.complessivo = complessivo;
						c.impostaLorda = impostaLorda;
						c.impostaNetta = impostaNetta;
						c.conImpostaNetta = true;
					}
					crediti.put(chiave, c);
				}
				if (annoReddito == Costanti.ANNO_RIFERIMENTO) {
					controllaDatoDichiarazione(quadroRiga, reddito_complessivo, modello, complessivo);
					controllaDatoDichiarazione(quadroRiga, imposta_lorda, modello, impostaLorda);
					controllaDatoDichiarazione(quadroRiga, imposta_netta, modello, impostaNetta);
				} else {
					// Earlier years keep the largest figure over the rows of the key, so a row
					// leaving it blank does not lower it. The net tax limit applies only when the
					// model has that column.
					c.complessivo = Math.max(c.complessivo, valore(quadroRiga, reddito_complessivo, modello));
					c.impostaLorda = Math.max(c.impostaLorda, valore(quadroRiga, imposta_lorda, modello));
					if (imposta_netta.length() != 0) {
						c.impostaNetta = Math.max(c.impostaNetta, valore(quadroRiga, imposta_netta, modello));
						c.conImpostaNetta = true;
					}
				}
				// Foreign income, foreign tax and credit used before are summed over all rows of
				// the key.
				c.redditoEstero += valore(quadroRiga, reddito_estero, modello);
				c.impostaEstera += valore(quadroRiga, imposta_estera, modello);
				c.utilizzato += valore(quadroRiga, credito_utilizzato, modello);
			}
		}
		scriviCrediti(crediti);
	}

	/** The Italian tax on the foreign income of a state and year. */
	private double quotaImpostaItaliana(Credito c) {
		double aliquota = aliquotaAnno(c.anno);
		double quota;
		// The ratio is capped at 1. With gross tax 10000, total income 50000 and foreign income
		// 10000: 10000 × 0.2 = 2000. A rate of 23 caps at 2300 and a net tax of 8000 caps at 8000,
		// so 2000 stays. With no total income, the rate alone gives the tax, or 0 when the rates
		// do not reach the year.
		if (c.complessivo > 0)
			quota = c.impostaLorda * Math.min(1, c.redditoEstero / c.complessivo);
		else
			quota = aliquota >= 0 ? c.redditoEstero * aliquota / 100 : 0;
		if (aliquota >= 0)
			quota = Math.min(quota, c.redditoEstero * aliquota / 100);
		if (c.conImpostaNetta)
			quota = Math.min(quota, c.impostaNetta);
		// The tax is never negative.
		return Math.max(0, quota);
	}

	private void scriviCrediti(Map<String, Credito> crediti) {
		// Only a working quadro whose name starts with X, Y or Z is written; any other, or none,
		// leaves the return untouched.
		if (quadroCrediti.length() == 0 || "XYZ".indexOf(quadroCrediti.charAt(0)) < 0)
			return;
		// The quadro is emptied first, so rows of an earlier run beyond the current count do not
		// remain.
		doc.dich.eliminaQuadro(quadroCrediti);
		int r = 0;
		for (Credito c : crediti.values()) {
			// Rows are numbered from 001 in map order, one per key, all in module 1. The company
			// is in the key but not written.
			String quadroRiga = quadroCrediti + Util.formNum(3, ++r);
			long quota = Math.round(quotaImpostaItaliana(c));
			// The Italian tax less the credit used before, kept between 0 and the foreign tax.
			// Continuing the example with 300 used and a foreign tax of 1500: min(1500, 2000 - 300
			// = 1700) = 1500.
			long credito = Math.max(0, Math.min(Math.round(c.impostaEstera), quota - Math.round(c.utilizzato)));
			inserisciCampo(quadroRiga + "001" + MOD1, c.stato);
			inserisciCampo(quadroRiga + "002" + MOD1, Math.round(c.impostaEstera));
			inserisciCampo(quadroRiga + "003" + MOD1, quota);
			inserisciCampo(quadroRiga + "004" + MOD1, Math.round(c.utilizzato));
			inserisciCampo(quadroRiga + "005" + MOD1, c.anno);
			// Field 006 adds back the credit used before: 1500 + 300 = 1800.
			inserisciCampo(quadroRiga + "006" + MOD1, credito + Math.round(c.utilizzato));
		}
	}
}
