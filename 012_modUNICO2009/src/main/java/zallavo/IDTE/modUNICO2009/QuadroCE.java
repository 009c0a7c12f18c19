package zallavo.IDTE.modUNICO2009;

import java.util.StringTokenizer;
import java.util.Vector;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;
import zallavo.IDTE.liquidatori2009.SezioneRedditiEsteri;

/**
 * Quadro CE, the credit for taxes paid abroad (art. 165), with the reddito complessivo, imposta
 * lorda and imposta netta of the return:
 * <ul>
 * <li>section I, income of art. 165 comma 1: the foreign income rows ({@link SezioneRedditiEsteri}
 * with the first resource file) and the determination of the credit by state and year
 * ({@link SezioneDeterminazioneCreditiRedditiEsteri}, credit in column 4);</li>
 * <li>section II, business income of art. 165 comma 6: the foreign income rows
 * ({@link SezioneCreditiRedditiEsteriComma6} with the second resource file), the determination by
 * state ({@link SezioneDeterminazioneCreditiRedditiEsteriComma6}, credit in column 2) and the use of
 * the excesses of earlier periods ({@link SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti},
 * credit in column 5); the company is always the declarant;</li>
 * <li>the total row (column 1, module 1): the credits of the determination rows over all modules.
 * With <code>controlloImpostaNetta</code> the total may not exceed the imposta netta (1027).</li>
 * </ul>
 * The rows are read from the resource files, keys <code>righe_redditi</code> and
 * <code>righe_determinazione</code> (a range <code>a-b</code> or a list <code>a,b,c</code>) in
 * both files, <code>righe_precedenti</code> (the first row of each block) in the second and
 * <code>riga_totale</code> in the first; without a key the rows are I: 1-4 and 5-6; II: 7-10,
 * 11-12 and blocks from 13 and 19; total 26.
 */
public class QuadroCE extends Quadro {

	protected static final int[] RIGHE_REDDITI = { 1, 2, 3, 4 };
	protected static final int[] RIGHE_DETERMINAZIONE = { 5, 6 };
	protected static final int[] RIGHE_REDDITI_COMMA6 = { 7, 8, 9, 10 };
	protected static final int[] RIGHE_DETERMINAZIONE_COMMA6 = { 11, 12 };
	protected static final int[] RIGHE_PRECEDENTI_COMMA6 = { 13, 19 };
	protected static final int RIGA_TOTALE = 26;

	protected long impostaNetta;
	/** True when the total credit is checked against the imposta netta (run from the tax liquidation). */
	protected boolean controlloImpostaNetta;

	protected int[] righeDeterminazione;
	protected int[] righeDeterminazioneComma6;
	protected int[] righePrecedentiComma6;
	protected int righePerBloccoPrecedenti;
	protected int rigaTotale;

	public QuadroCE(ContenutoDocumento doc, String quadroDaLiquidare, String fileRedditiEsteri, long complessivo,
			long impostaLorda, long impostaNetta, float[] aliquote, String fileComma6, boolean controlloImpostaNetta) {
		this(doc, quadroDaLiquidare, fileRedditiEsteri, complessivo, impostaLorda, impostaNetta, aliquote, fileComma6,
				true, controlloImpostaNetta);
	}

	/**
	 * @param determinazioneObbligatoria every state of the comma 6 income rows must have its
	 *            determination row
	 */
	public QuadroCE(ContenutoDocumento doc, String quadroDaLiquidare, String fileRedditiEsteri, long complessivo,
			long impostaLorda, long impostaNetta, float[] aliquote, String fileComma6,
			boolean determinazioneObbligatoria, boolean controlloImpostaNetta) {
		super(doc, "CE", quadroDaLiquidare);
		this.impostaNetta = impostaNetta;
		this.controlloImpostaNetta = controlloImpostaNetta;

		// Sezione I: redditi esteri (art. 165 comma 1)
		inizializzaRisorse(fileRedditiEsteri);
		int[] righeRedditi = righe("righe_redditi", RIGHE_REDDITI);
		righeDeterminazione = righe("righe_determinazione", RIGHE_DETERMINAZIONE);
		int[] totale = righe("riga_totale", new int[] { RIGA_TOTALE });
		rigaTotale = totale[0];

		// Sezione II: redditi d'impresa (art. 165 comma 6)
		inizializzaRisorse(fileComma6);
		int[] righeRedditiComma6 = righe("righe_redditi", RIGHE_REDDITI_COMMA6);
		righeDeterminazioneComma6 = righe("righe_determinazione", RIGHE_DETERMINAZIONE_COMMA6);
		righePrecedentiComma6 = righe("righe_precedenti", RIGHE_PRECEDENTI_COMMA6);
		righePerBloccoPrecedenti = righePrecedentiComma6.length > 1
				? righePrecedentiComma6[1] - righePrecedentiComma6[0]
				: 6;

		aggiungi(new SezioneRedditiEsteri(doc, quadro, getNumMaxMod(), righeRedditi[0],
				righeRedditi[righeRedditi.length - 1], fileRedditiEsteri, complessivo, impostaLorda, impostaNetta,
				aliquote));
		aggiungi(new SezioneDeterminazioneCreditiRedditiEsteri(doc, quadro, getNumMaxMod(), righeDeterminazione[0],
				righeDeterminazione[righeDeterminazione.length - 1]));

		TabellaCreditiEsteriComma6 tabellaCrediti = new TabellaCreditiEsteriComma6();
		aggiungi(new SezioneCreditiRedditiEsteriComma6(doc, quadro, getNumMaxMod(), righeRedditiComma6[0],
				righeRedditiComma6[righeRedditiComma6.length - 1], fileComma6, complessivo, impostaLorda,
				tabellaCrediti) {
			// In quadro CE the foreign income is always the declarant's.
			protected String codiceFiscaleSocieta(String modulo) {
				return S("B2").toUpperCase();
			}
		});
		aggiungi(new SezioneDeterminazioneCreditiRedditiEsteriComma6(doc, quadro, getNumMaxMod(),
				righeDeterminazioneComma6, dichiarante(righeDeterminazioneComma6.length), determinazioneObbligatoria,
				tabellaCrediti));
		aggiungi(new SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti(doc, quadro, getNumMaxMod(),
				righePrecedentiComma6, dichiarante(righePrecedentiComma6.length), tabellaCrediti, null));
	}

	/** Empty codes: every row refers to the declarant. */
	private static String[] dichiarante(int n) {
		String[] codici = new String[n];
		for (int i = 0; i < n; i++)
			codici[i] = "";
		return codici;
	}

	/** The rows of a resource key, <code>a-b</code> or <code>a,b,c</code>; the default without it. */
	private int[] righe(String chiave, int[] predefinite) {
		String valore = leggiRisorse(chiave).trim();
		if (valore.equals(""))
			return predefinite;
		Vector<Integer> lista = new Vector<Integer>();
		StringTokenizer st = new StringTokenizer(valore, ",");
		while (st.hasMoreTokens()) {
			String t = st.nextToken().trim();
			int trattino = t.indexOf('-');
			if (trattino > 0) {
				int da = Util.valoreInt(t.substring(0, trattino));
				int a = Util.valoreInt(t.substring(trattino + 1));
				for (int r = da; r <= a; r++)
					lista.add(r);
			} else if (Util.valoreInt(t) > 0) {
				lista.add(Util.valoreInt(t));
			}
		}
		if (lista.isEmpty())
			return predefinite;
		int[] righe = new int[lista.size()];
		for (int i = 0; i < righe.length; i++)
			righe[i] = lista.elementAt(i);
		return righe;
	}

	protected void liquidaComponente() {
		long calcolato = 0;
		for (int m = 1; m <= getNumMaxMod(); m++) {
			String modulo = Util.formNum(8, m);
			calcolato += sommaColonna(righeDeterminazione, "004", modulo);
			calcolato += sommaColonna(righeDeterminazioneComma6, "002", modulo);
			for (int i = 0; i < righePrecedentiComma6.length; i++)
				for (int r = righePrecedentiComma6[i]; r < righePrecedentiComma6[i] + righePerBloccoPrecedenti; r++)
					calcolato += L(quadro + Util.formNum(3, r) + "005" + modulo);
		}

		// The total is written only in a return that holds the quadro.
		if (!doc.esisteQuadro(quadro))
			return;
		String codice = quadro + Util.formNum(3, rigaTotale) + "001" + "00000001";
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);

		if (controlloImpostaNetta && L(codice) > Math.max(0, impostaNetta))
			DIA(Costanti.CONFERMA, "1027", codice, S(codice), Math.max(0, impostaNetta));
	}

	private long sommaColonna(int[] righe, String colonna, String modulo) {
		long somma = 0;
		for (int r : righe)
			somma += L(quadro + Util.formNum(3, r) + colonna + modulo);
		return somma;
	}
}
