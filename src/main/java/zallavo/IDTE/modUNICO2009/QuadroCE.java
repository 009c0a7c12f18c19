package zallavo.IDTE.modUNICO2009;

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
 * The rows are fixed: I: 1-4 and 5-6; II: 7-10, 11-12 and blocks from 13 and 19; total 26.
 */
public class QuadroCE extends Quadro {

	protected static final int[] RIGHE_REDDITI = { 1, 2, 3, 4 };
	protected static final int[] RIGHE_DETERMINAZIONE = { 5, 6 };
	protected static final int[] RIGHE_REDDITI_COMMA6 = { 7, 8, 9, 10 };
	protected static final int[] RIGHE_DETERMINAZIONE_COMMA6 = { 11, 12 };
	/**
	 * Each entry is the first row of a block; the block length comes from righePerBlocco, not from
	 * this array.
	 */
	protected static final int[] RIGHE_PRECEDENTI_COMMA6 = { 13, 19 };
	protected static final int RIGA_TOTALE = 26;

	protected long impostaNetta;
	/** True when the total credit is checked against the imposta netta (run from the tax liquidation). */
	protected boolean controlloImpostaNetta;

	public QuadroCE(ContenutoDocumento doc, String quadroDaLiquidare, String fileRedditiEsteri, long complessivo,
			long impostaLorda, long impostaNetta, float[] aliquote, String fileComma6, boolean controlloImpostaNetta) {
		// The shorter constructor makes the determination rows mandatory for every comma 6 state.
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
		aggiungi(new SezioneRedditiEsteri(doc, quadro, getNumMaxMod(), RIGHE_REDDITI[0],
				RIGHE_REDDITI[RIGHE_REDDITI.length - 1], fileRedditiEsteri, complessivo, impostaLorda, impostaNetta,
				aliquote));
		aggiungi(new SezioneDeterminazioneCreditiRedditiEsteri(doc, quadro, getNumMaxMod(), RIGHE_DETERMINAZIONE[0],
				RIGHE_DETERMINAZIONE[RIGHE_DETERMINAZIONE.length - 1]));

		// Sezione II: redditi d'impresa (art. 165 comma 6)
		TabellaCreditiEsteriComma6 tabellaCrediti = new TabellaCreditiEsteriComma6();
		aggiungi(new SezioneCreditiRedditiEsteriComma6(doc, quadro, getNumMaxMod(), RIGHE_REDDITI_COMMA6[0],
				RIGHE_REDDITI_COMMA6[RIGHE_REDDITI_COMMA6.length - 1], fileComma6, complessivo, impostaLorda,
				tabellaCrediti) {
			// In quadro CE the foreign income is always the declarant's.
			protected String codiceFiscaleSocieta(String modulo) {
				// The module is ignored: every module gives the code in B2, upper-cased.
				return S("B2").toUpperCase();
			}
		});
		// No code fiscale fields: every row refers to the declarant.
		aggiungi(new SezioneDeterminazioneCreditiRedditiEsteriComma6(doc, quadro, getNumMaxMod(),
				RIGHE_DETERMINAZIONE_COMMA6, new String[0], determinazioneObbligatoria, tabellaCrediti));
		aggiungi(new SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti(doc, quadro, getNumMaxMod(),
				RIGHE_PRECEDENTI_COMMA6, new String[0], tabellaCrediti, null));
	}

	protected void liquidaComponente() {
		// Summed over every module, before the quadro's presence is checked; the sum is used only
		// when the quadro exists.
		long calcolato = 0;
		int righePerBlocco = SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti
				.righePerBlocco(RIGHE_PRECEDENTI_COMMA6);
		for (int m = 1; m <= getNumMaxMod(); m++) {
			String modulo = Util.formNum(8, m);
			calcolato += sommaColonna(RIGHE_DETERMINAZIONE, "004", modulo);
			calcolato += sommaColonna(RIGHE_DETERMINAZIONE_COMMA6, "002", modulo);
			// If righePerBlocco gives 6, this adds column 5 of rows 13-18 and 19-24.
			for (int i = 0; i < RIGHE_PRECEDENTI_COMMA6.length; i++)
				for (int r = RIGHE_PRECEDENTI_COMMA6[i]; r < RIGHE_PRECEDENTI_COMMA6[i] + righePerBlocco; r++)
					calcolato += L(quadro + Util.formNum(3, r) + "005" + modulo);
		}

		// The total is written only in a return that holds the quadro.
		if (!doc.esisteQuadro(quadro))
			return;
		// The total lives in module 1 only.
		String codice = quadro + Util.formNum(3, RIGA_TOTALE) + "001" + "00000001";
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);

		// A negative imposta netta counts as 0, so any positive total is then reported; e.g. -300
		// with a total of 1 gives 1027 with limit 0.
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
