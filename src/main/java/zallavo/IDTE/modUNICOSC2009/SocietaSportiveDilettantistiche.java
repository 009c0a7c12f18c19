package zallavo.IDTE.modUNICOSC2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * Flat-rate income of amateur sports companies, four rows of quadro RF from
 * <code>primaRiga</code>: the commercial proceeds (first row, column 1) of which 3% is income
 * (column 2); the capital gains (second row); the losses of the analytic income that this income
 * absorbs (third row), which may not exceed the losses left uncompensated there nor this income;
 * the income (fourth row, column 1: 3% of the proceeds plus the gains) and what is left of it
 * after the losses (column 2), which quadri TN, GN and RN add to the business income.
 */
public class SocietaSportiveDilettantistiche extends Sezione {

	private static final String MOD1 = "00000001";
	private static final double COEFFICIENTE = 0.03;

	/** The losses of the analytic business income left uncompensated. */
	private final long perditeNonCompensate;

	public SocietaSportiveDilettantistiche(ContenutoDocumento doc, String quadro, int primaRiga,
			long perditeNonCompensate) {
		// The four rows run from primaRiga to primaRiga + 3, so a primaRiga of 40 covers rows
		// 40-43.
		super(doc, quadro, primaRiga, primaRiga + 3);
		this.perditeNonCompensate = perditeNonCompensate;
	}

	protected void liquidaComponente() {
		// proventi and reddito are row prefixes; the column and module are appended where each
		// field is read.
		String proventi = quadro + Util.formNum(3, primaRiga);
		String plusvalenze = quadro + Util.formNum(3, primaRiga + 1) + "001" + MOD1;
		String perdite = quadro + Util.formNum(3, primaRiga + 2) + "001" + MOD1;
		String reddito = quadro + Util.formNum(3, primaRiga + 3);

		// 3% of the proceeds, rounded: 10000 gives 300; one unit of tolerance.
		String codice = proventi + "002" + MOD1;
		long calcolato = Math.round(D(proventi + "001" + MOD1) * COEFFICIENTE);
		inserisciCampo(codice, calcolato);
		controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);

		codice = reddito + "001" + MOD1;
		// Column 2 is read back after it is written, so the income uses the rounded 3%: proceeds
		// of 10000 and gains of 500 give 800.
		calcolato = L(proventi + "002" + MOD1) + L(plusvalenze);
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);

		// The loss limit is the smaller of the uncompensated losses and the income, and never
		// below 0: 1000 and 800 give 800.
		long limite = Math.max(0, Math.min(perditeNonCompensate, L(codice)));
		if (L(perdite) > limite)
			DIA(Costanti.CONFERMA, "1027", perdite, S(perdite), limite);

		codice = reddito + "002" + MOD1;
		// The residual income never goes negative: 800 less losses of 900 gives 0.
		calcolato = Math.max(0, L(reddito + "001" + MOD1) - L(perdite));
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
	}
}
