package zallavo.IDTE.liquidatori2009;

import zallavo.IDTE.generale2009.Util;

/**
 * The contributions to supplementary pension funds (E28-E32 of the 730, RP29-RP33 of Unico PF),
 * five rows from <code>primaRiga</code> in module 1: ordinary deductibility, first employment,
 * funds in financial imbalance, paid for dependants, and a fifth row whose deduction is column 3.
 * In each row column 1 holds the contributions the employer already deducted, column 2 those to
 * deduct in the return (column 3 for the fifth row).
 * <ul>
 * <li>the contributions to funds in imbalance are deductible in full but use up the yearly limit
 * of 5164.57 (art. 8 d.lgs. 252/2005) the others share with those the employer deducted;</li>
 * <li>the fifth row keeps the former limit of 12% of the total income less the deduction for the
 * main home, with what the employer deducted for it;</li>
 * <li>contributions deducted by an employer need employment income: the rows of section I of the
 * quadro of employment income other than pensions (socially useful work only when it counts), or
 * sums in the row of overtime and productivity;</li>
 * <li>a taxpayer who is himself a dependant (the box of the 730 front page) is warned when he
 * deducts contributions paid for his own dependants.</li>
 * </ul>
 */
public class PrevidenzaComplementare extends Sezione {

	private static final double LIMITE = 5164.57;
	private static final double PERCENTUALE_REDDITO = 0.12;

	private final long redditoComplessivo;
	private final long deduzioneAbitazione;
	private final int soggettoAcarico;
	private final String quadroRedditi;
	private final int primaRigaRedditi;
	private final int ultimaRigaRedditi;
	private final boolean LSUconcorre;
	private final int rigaStraordinari;

	/**
	 * 730.
	 *
	 * @param soggettoAcarico 1 when the taxpayer is a dependant of someone else
	 * @param quadroRedditi the quadro of employment income
	 * @param primaRigaRedditi, ultimaRigaRedditi its section I
	 * @param LSUconcorre true when the income from socially useful work counts
	 * @param rigaStraordinari its row of overtime and productivity
	 */
	public PrevidenzaComplementare(ContenutoDocumento doc, String quadro, int primaRiga, long redditoComplessivo,
			long deduzioneAbitazione, int soggettoAcarico, String quadroRedditi, int primaRigaRedditi,
			int ultimaRigaRedditi, boolean LSUconcorre, int rigaStraordinari) {
		// The section covers the five rows from primaRiga to primaRiga + 4.
		super(doc, quadro, primaRiga, primaRiga + 4);
		this.redditoComplessivo = redditoComplessivo;
		this.deduzioneAbitazione = deduzioneAbitazione;
		this.soggettoAcarico = soggettoAcarico;
		this.quadroRedditi = quadroRedditi;
		this.primaRigaRedditi = primaRigaRedditi;
		this.ultimaRigaRedditi = ultimaRigaRedditi;
		this.LSUconcorre = LSUconcorre;
		this.rigaStraordinari = rigaStraordinari;
	}

	/** Unico: no box for a taxpayer who is a dependant. */
	public PrevidenzaComplementare(ContenutoDocumento doc, String quadro, int primaRiga, long redditoComplessivo,
			long deduzioneAbitazione, String quadroRedditi, int primaRigaRedditi, int ultimaRigaRedditi,
			boolean LSUconcorre, int rigaStraordinari) {
		this(doc, quadro, primaRiga, redditoComplessivo, deduzioneAbitazione, 0, quadroRedditi, primaRigaRedditi,
				ultimaRigaRedditi, LSUconcorre, rigaStraordinari);
	}

	private String campo(int scarto, String colonna) {
		// Only module 1 is read.
		return quadro + Util.formNum(3, primaRiga + scarto) + colonna + "00000001";
	}

	/** True when the return holds employment income, overtime and productivity sums included. */
	private boolean esisteLavoroDipendente() {
		// With no module of the quadro, only the row of overtime and productivity decides.
		int numMaxMod = doc.dich.maxModuliDaQuadro(quadroRedditi);
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			String modulo = Util.formNum(8, indmod);
			for (int r = primaRigaRedditi; r <= ultimaRigaRedditi; r++) {
				String quadroRiga = quadroRedditi + Util.formNum(3, r);
				int tipo = I(quadroRiga + "001" + modulo);
				// Pensions (type 1) never count, and socially useful work (type 3) counts only
				// when LSUconcorre is set. Column 3 must be positive.
				if (D(quadroRiga + "003" + modulo) > 0 && tipo != 1 && (tipo != 3 || LSUconcorre))
					return true;
			}
		}
		// The row of overtime and productivity is read in module 1.
		return new LavoroStraordinario(doc, quadroRedditi, rigaStraordinari).esisteRedditoStraordinario();
	}

	protected void liquidaComponente() {
		double dedottiSostituto = 0;
		String primoDedotto = "";
		for (int scarto = 0; scarto <= 4; scarto++) {
			dedottiSostituto += D(campo(scarto, "001"));
			// Any diagnostic about missing employment income points at the first row with
			// contributions deducted by the employer.
			if (primoDedotto.length() == 0 && D(campo(scarto, "001")) > 0)
				primoDedotto = campo(scarto, "001");
		}

		// Limit shared by all rows; the funds in imbalance use it up without being bound by it.
		double residuo = Math.max(0, LIMITE - dedottiSostituto - D(campo(2, "002")));
		// Column 3 of the fifth row counts against both this limit and the income limit below.
		double richiesti = D(campo(0, "002")) + D(campo(1, "002")) + D(campo(3, "002")) + D(campo(4, "003"));
		if (richiesti > residuo + 1)
			DIA(Costanti.BLOCCANTE_NO_BP, "1027", campo(0, "002"), Util.format(richiesti), Math.round(residuo));

		// Former limit of 12% of the income for the fifth row.
		double limiteReddito = PERCENTUALE_REDDITO * Math.max(0, redditoComplessivo - deduzioneAbitazione);
		double residuoReddito = Math.max(0, limiteReddito - D(campo(4, "001")));
		if (D(campo(4, "003")) > residuoReddito + 1)
			DIA(Costanti.BLOCCANTE_NO_BP, "1027", campo(4, "003"), S(campo(4, "003")), Math.round(residuoReddito));

		if (primoDedotto.length() != 0 && !esisteLavoroDipendente())
			DIA(Costanti.CONFERMA, "1012", primoDedotto, S(primoDedotto));

		if (soggettoAcarico == 1 && D(campo(3, "002")) > 0)
			DIA(Costanti.WARNING_CONTROLLI, "1012", campo(3, "002"), S(campo(3, "002")));
	}
}
