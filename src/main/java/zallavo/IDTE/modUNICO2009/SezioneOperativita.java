package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * The prospect of the test of operating companies (non-operating companies, art. 30 L. 724/1994),
 * ten rows from <code>primaRiga</code> (module 1):
 * <ul>
 * <li>row 1: the exclusion causes (column 0 and column 2 flags, column 1 cause code, column 5
 * flag: 1 excluded, 2 excluded from the minimum income only);</li>
 * <li>rows 2-7: the assets, column 1 the value for the presumed revenue, column 4 the value for
 * the presumed income;</li>
 * <li>row 8: column 2 the presumed revenue (each asset value at its rate), column 3 the actual
 * revenue, column 5 the presumed income (each asset value at its rate);</li>
 * <li>row 9: column 1, the amount taken off the presumed income;</li>
 * <li>row 10: column 1, the minimum income (row 8 column 5 less row 9 column 1).</li>
 * </ul>
 * An excluded company may not fill in the computation (5195). When the company must take the test
 * and has filled in none of it, confirmation is asked (4563 from the quadro, 5198 from the
 * liquidation of the tax).
 */
public class SezioneOperativita extends Sezione {

	/** Rates of the presumed revenue, asset rows 2 to 7. */
	protected static final double[] ALIQUOTE_RICAVI = { 0.02, 0.06, 0.05, 0.04, 0.15, 0.01 };
	/** Rates of the presumed income, asset rows 2 to 7. */
	protected static final double[] ALIQUOTE_REDDITO = { 0.015, 0.0475, 0.04, 0.03, 0.12, 0.009 };

	/** Exclusion causes (row 1 column 1) of the companies of quadro RF. */
	protected static final long[] CAUSE_ESCLUSIONE = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 20, 30, 70, 99 };
	/** Exclusion causes of the non-commercial bodies (quadro RS of Unico SE). */
	protected static final long[] CAUSE_ESCLUSIONE_ENC = { 1, 2, 6, 7, 9, 11, 20, 30, 70, 99 };

	/** Cause codes of row 1 column 1 that do not exclude the company from the test. */
	protected static final long[] CAUSE_NON_ESCLUDENTI = { 0, 40, 50, 60 };

	/** Tolerance of the two computed totals (one unit for each rounded product, plus one). */
	protected static final int TOLLERANZA = 7;

	/**
	 * True when the company must take the test; only then is an empty prospect sent for
	 * confirmation.
	 */
	protected boolean obbligo_operativita;
	/** True when run by the liquidation of the tax (RN/PN/TN), false when run by the quadro. */
	protected boolean daLiquidazione;
	/**
	 * The cause codes of row 1 column 1 that exclude the company; any of them makes it excluded.
	 */
	protected long[] causeEsclusione;

	/** The prospect of Unico SE: quadro RS from row 48. */
	public SezioneOperativita(ContenutoDocumento doc) {
		this(doc, "RS", 48, obbligoEnteNonCommerciale(doc), false, CAUSE_ESCLUSIONE_ENC);
	}

	public SezioneOperativita(ContenutoDocumento doc, String quadro, int primaRiga, boolean obbligo_operativita,
			boolean daLiquidazione) {
		this(doc, quadro, primaRiga, obbligo_operativita, daLiquidazione, CAUSE_ESCLUSIONE);
	}

	/** With the exclusion causes of the kind of taxpayer. */
	protected SezioneOperativita(ContenutoDocumento doc, String quadro, int primaRiga, boolean obbligo_operativita,
			boolean daLiquidazione, long[] causeEsclusione) {
		// The prospect spans ten rows, primaRiga to primaRiga + 9.
		super(doc, quadro, primaRiga, primaRiga + 9);
		this.obbligo_operativita = obbligo_operativita;
		this.daLiquidazione = daLiquidazione;
		this.causeEsclusione = causeEsclusione;
	}

	/** A non-commercial body must take the test with quadro RF or RG and B65 from 29 to 44. */
	protected static boolean obbligoEnteNonCommerciale(ContenutoDocumento doc) {
		int naturaGiuridica = Util.valoreInt(doc.prendiValoreCampo("B65"));
		return (doc.esisteQuadro("RF") || doc.esisteQuadro("RG")) && naturaGiuridica >= 29 && naturaGiuridica <= 44;
	}

	private String campo(int riga, String colonna) {
		// A field is the quadro, the row on three digits, the column and the module. The module is
		// always 00000001, so the prospect is read from module 1 only.
		return quadro + Util.formNum(3, riga) + colonna + "00000001";
	}

	private static boolean contiene(long[] lista, long valore) {
		for (long v : lista)
			if (v == valore)
				return true;
		return false;
	}

	protected void liquidaComponente() {
		int rigaCause = primaRiga;
		int rigaTotali = primaRiga + 7;
		int rigaRiduzione = primaRiga + 8;
		int rigaMinimo = primaRiga + 9;

		String ricaviPresunti = campo(rigaTotali, "002");
		String ricaviEffettivi = campo(rigaTotali, "003");
		String redditoPresunto = campo(rigaTotali, "005");
		String riduzione = campo(rigaRiduzione, "001");
		String redditoMinimo = campo(rigaMinimo, "001");

		long causa = L(campo(rigaCause, "001"));
		long esclusioneParziale = L(campo(rigaCause, "005"));
		// Excluded when column 0 is not zero, column 2 is 1, the cause is in the list, or column 5
		// is 1. Column 5 at 2 does not exclude here; it only bars the income computation below.
		boolean esclusa = L(campo(rigaCause, "000")) != 0
				|| L(campo(rigaCause, "002")) == 1
				|| contiene(causeEsclusione, causa)
				|| esclusioneParziale == 1;

		// Esclusi: non compilano il calcolo dei ricavi
		String primoBene = campo(primaRiga + 1, "001");
		// Only the first asset row is looked at. Other asset rows filled in by an excluded company
		// raise nothing here.
		if (esclusa && L(primoBene) != 0)
			DIA(Costanti.BLOCCANTE_NO_BP, "5195", primoBene, S(primoBene));

		// Ricavi presunti
		long calcolato = 0;
		for (int i = 0; i < ALIQUOTE_RICAVI.length; i++)
			calcolato += Math.round(L(campo(primaRiga + 1 + i, "001")) * ALIQUOTE_RICAVI[i]);
		inserisciCampo(ricaviPresunti, calcolato);
		controllaMoltiplicazione(ricaviPresunti, calcolato, Costanti.BLOCCANTE_NO_BP, TOLLERANZA);

		// The company is operative only when the actual revenue is filled in and strictly above
		// the presumed revenue; an equal amount does not count.
		boolean ricaviSufficienti = L(ricaviEffettivi) != 0 && L(ricaviEffettivi) > L(ricaviPresunti);

		// Esclusi (anche dal solo reddito minimo) o operativi: non compilano il calcolo del reddito
		primoBene = campo(primaRiga + 1, "004");
		// Partial exclusion (column 5 at 2) and sufficient revenue also bar the income
		// computation.
		if ((esclusa || esclusioneParziale == 2 || ricaviSufficienti) && L(primoBene) != 0)
			DIA(Costanti.BLOCCANTE_NO_BP, "5195", primoBene, S(primoBene));

		// Soggetto tenuto al test che non ha compilato nulla
		if (obbligo_operativita && !doc.dich.esisteCampo(campo(rigaCause, "000"))
				&& contiene(CAUSE_NON_ESCLUDENTI, causa)
				&& L(campo(rigaCause, "002")) == 0 && L(campo(rigaCause, "003")) == 0
				&& L(campo(rigaCause, "004")) == 0 && esclusioneParziale != 1
				&& L(ricaviPresunti) == 0) {
			// The code depends on the caller: 5198 from the liquidation of the tax, 4563 from the
			// quadro.
			DIA(Costanti.CONFERMA, daLiquidazione ? "5198" : "4563", ricaviPresunti, "");
		}

		// Ricavi effettivi ammessi solo per chi non e' escluso
		if (esclusa && L(ricaviEffettivi) != 0)
			DIA(Costanti.BLOCCANTE_NO_BP, "5195", ricaviEffettivi, S(ricaviEffettivi));

		// Reddito presunto
		calcolato = 0;
		for (int i = 0; i < ALIQUOTE_REDDITO.length; i++)
			calcolato += Math.round(L(campo(primaRiga + 1 + i, "004")) * ALIQUOTE_REDDITO[i]);
		inserisciCampo(redditoPresunto, calcolato);
		controllaMoltiplicazione(redditoPresunto, calcolato, Costanti.BLOCCANTE_NO_BP, TOLLERANZA);

		// Non operativo (ricavi effettivi inferiori ai presunti) senza reddito presunto
		if (L(ricaviEffettivi) > 0 && L(ricaviEffettivi) < L(ricaviPresunti) && esclusioneParziale == 0
				&& L(redditoPresunto) == 0)
			DIA(Costanti.BLOCCANTE_NO_BP, "4564", redditoPresunto, "");

		// The reduction is barred under the same conditions as the income computation, except that
		// partial exclusion is not one of them.
		if ((esclusa || L(ricaviEffettivi) > L(ricaviPresunti)) && L(riduzione) != 0)
			DIA(Costanti.BLOCCANTE_NO_BP, "5195", riduzione, S(riduzione));

		// Reddito minimo (anche negativo)
		calcolato = L(redditoPresunto) - L(riduzione);
		inserisciCampo(redditoMinimo, calcolato);
		controllaUguaglianza(redditoMinimo, calcolato, Costanti.BLOCCANTE_NO_BP);
	}
}
