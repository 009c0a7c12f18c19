package zallavo.IDTE.modUNICOPF2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * The entrepreneur's income of quadri RF and RG, from row <code>primaRiga</code>. It starts from
 * the business income that {@link RedditoImpresa} leaves three rows above (column 2, column 1 the
 * losses the minimum left uncompensated), less the amount of the row after it and plus the amount
 * of the next one; that gives the first row. Then come, in order: the income under the substitute
 * tax, when the quadro has that row ({@link RedditoSostitutiva} checks it); the share of the
 * family members ({@link QuotaFamiliari}); the entrepreneur's income, net of both; the losses of
 * earlier years used (column 2, of which column 1), which may only bring the income down to the
 * minimum income from holdings in non-operating companies; the income net of those losses.
 */
public class RedditoImprenditore extends Sezione {

	/**
	 * Every field read or written in this section belongs to module 1.
	 */
	private static final String MOD1 = "00000001";

	/** Field of the minimum income from holdings in non-operating companies. */
	private final String minimoPartecipazione;
	/** True when the row after the first is the income under the substitute tax. */
	private final boolean sostitutiva;

	public RedditoImprenditore(ContenutoDocumento doc, String quadro, int primaRiga,
			String minimoPartecipazione, boolean sostitutiva) {
		// The last row is the net income, 5 rows after primaRiga with the substitute-tax row and 4
		// without it.
		super(doc, quadro, primaRiga, primaRiga + (sostitutiva ? 5 : 4));
		// The caller passes the field without a module, and module 1 is appended here.
		this.minimoPartecipazione = minimoPartecipazione + MOD1;
		this.sostitutiva = sostitutiva;
	}

	/**
	 * Example: quadro RF, row 32, column 1 gives RF032001 followed by 00000001.
	 */
	private String campo(int riga, int colonna) {
		return quadro + Util.formNum(3, riga) + Util.formNum(3, colonna) + MOD1;
	}

	/** The rows computed here start from zero: the first, the entrepreneur's income, the net one. */
	protected void preliquidaComponente() {
		int imprenditore = primaRiga + (sostitutiva ? 3 : 2);
		inserisciCampo(campo(primaRiga, 1), 0.0);
		inserisciCampo(campo(imprenditore, 1), 0.0);
		inserisciCampo(campo(imprenditore + 2, 1), 0.0);
	}

	protected void liquidaComponente() {
		// Example with primaRiga 10 and the substitute-tax row: business income on row 7, first
		// row 10, substitute 11, share 12, entrepreneur 13, losses 14, net 15.
		int impresa = primaRiga - 3;
		int quota = primaRiga + (sostitutiva ? 2 : 1);
		int imprenditore = quota + 1;
		int perdite = imprenditore + 1;
		int netto = perdite + 1;

		long reddito = L(campo(impresa, 2));
		long minimo = L(minimoPartecipazione);

		// The amount taken off may only bring the income down to the minimum.
		String codice = campo(impresa + 1, 1);
		// A negative minimum counts as 0 and the limit is never below 0. For example income 1000
		// with minimum 300 gives 700.
		long limite = Math.max(0, reddito - Math.max(0, minimo));
		if (L(codice) > limite)
			DIA(Costanti.CONFERMA, "1027", codice, S(codice), limite);

		// The amount added may at most make up a loss, or the losses left uncompensated.
		codice = campo(impresa + 2, 1);
		// Example: income -400 with 100 uncompensated gives 400; income 500 with 100 uncompensated
		// gives 100.
		limite = Math.max(Math.max(0, -reddito), L(campo(impresa, 1)));
		if (L(codice) > limite)
			DIA(Costanti.CONFERMA, "1027", codice, S(codice), limite);

		codice = campo(primaRiga, 1);
		long calcolato = reddito - L(campo(impresa + 1, 1)) + L(campo(impresa + 2, 1));
		// Only a positive minimum raises the first row, and it lifts any lower computed value up
		// to it.
		if (minimo > 0)
			calcolato = Math.max(minimo, calcolato);
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);

		// The steps below start from the value now stored in the first row's field.
		long base = L(codice);
		if (sostitutiva)
			base -= L(campo(primaRiga + 1, 1));

		// QuotaFamiliari may rewrite the share field, so the share is read only after it has run.
		new QuotaFamiliari(doc, quadro, base, campo(quota, 1)).liquida();

		codice = campo(imprenditore, 1);
		calcolato = base - L(campo(quota, 1));
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
		long redditoImprenditore = L(codice);

		// Losses of earlier years: column 1 is part of column 2, and column 2 may not bring a
		// positive income below the minimum.
		codice = campo(perdite, 1);
		// This check blocks, while the limit against the minimum below only asks for confirmation.
		if (L(codice) > L(campo(perdite, 2)))
			DIA(Costanti.BLOCCANTE_NO_BP, "1027", codice, S(codice), L(campo(perdite, 2)));
		codice = campo(perdite, 2);
		limite = Math.max(0, redditoImprenditore - Math.max(0, minimo));
		if (L(codice) > limite)
			DIA(Costanti.CONFERMA, "1027", codice, S(codice), limite);

		// A loss passes through unchanged; the losses used are taken off an income only.
		codice = campo(netto, 1);
		calcolato = redditoImprenditore;
		if (redditoImprenditore > 0)
			calcolato -= L(campo(perdite, 2));
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
	}
}
