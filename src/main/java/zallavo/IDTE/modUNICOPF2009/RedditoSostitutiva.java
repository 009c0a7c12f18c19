package zallavo.IDTE.modUNICOPF2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * The income under the substitute tax of the new-activities regime (row RE22 of quadro RE, RG30
 * of quadro RG): when the row is filled in, its income (column 1) may not exceed the income of
 * the quadro, and its tax (column 2) is 10% of it. The income of the quadro counts the part that
 * concurs only for 10% (quadro RE, column 1 of the same row) as quadro RE does for the IRPEF.
 */
public class RedditoSostitutiva extends Sezione {

	/**
	 * All fields here belong to module 1.
	 */
	private static final String MOD1 = "00000001";
	/** Rate of the substitute tax. */
	private static final double ALIQUOTA = 0.10;
	/** Share of the reduced income that concurs. */
	private static final double QUOTA_AGEVOLATA = 0.10;

	private final String reddito, redditoSostitutiva, imposta, redditoAgevolato;

	public RedditoSostitutiva(ContenutoDocumento doc, String quadro, String reddito, String redditoSostitutiva,
			String imposta) {
		// An empty redditoAgevolato means there is no reduced part, which then counts as 0.
		this(doc, quadro, reddito, redditoSostitutiva, imposta, "");
	}

	public RedditoSostitutiva(ContenutoDocumento doc, String quadro, String reddito, String redditoSostitutiva,
			String imposta, String redditoAgevolato) {
		super(doc, quadro);
		this.reddito = reddito + MOD1;
		this.redditoSostitutiva = redditoSostitutiva + MOD1;
		this.imposta = imposta + MOD1;
		this.redditoAgevolato = redditoAgevolato.equals("") ? "" : redditoAgevolato + MOD1;
	}

	protected void liquidaComponente() {
		// The checks are skipped only when both the income and the tax are absent; either one
		// alone is enough to run them.
		if (!doc.dich.esisteCampo(redditoSostitutiva) && !doc.dich.esisteCampo(imposta))
			return;

		// Example (quadro RE): income 20000 of which 5000 reduced gives 15000 + 500 = 15500.
		long agevolato = redditoAgevolato.equals("") ? 0 : L(redditoAgevolato);
		// The limit is never below 0.
		long limite = Math.max(0, L(reddito) - agevolato + Math.round(agevolato * QUOTA_AGEVOLATA));
		if (L(redditoSostitutiva) > limite)
			DIA(Costanti.CONFERMA, "1027", redditoSostitutiva, S(redditoSostitutiva), limite);

		// Example: 15500 gives 1550, and 15 gives 2 because 1.5 rounds up.
		long calcolato = Math.round(D(redditoSostitutiva) * ALIQUOTA);
		inserisciCampo(imposta, calcolato);
		controllaMoltiplicazione(imposta, calcolato, Costanti.BLOCCANTE_NO_BP);
	}
}
