package zallavo.IDTE.liquidatori2009;

import zallavo.IDTE.generale2009.Util;

/**
 * The row of the sums for overtime and productivity (art. 2 d.l. 93/2008: 10% substitute tax on
 * at most 3000 of such sums paid in the second half of 2008) in the quadro of employment income:
 * C5 of the 730, RC4 of Unico, module 1.
 * <p>
 * Columns: 001 option for ordinary taxation, 002 sums the employer taxed with the substitute tax,
 * 003 substitute tax withheld, 004 sums the employer taxed ordinarily, 005 option for the
 * substitute tax; computed: 006 sums moved to ordinary taxation, 007 sums moved to the substitute
 * tax, 008 substitute tax due, 009 substitute tax withheld that counts as an IRPEF withholding.
 * <ul>
 * <li>with the option for the substitute tax and the taxed sums not above 3000, the sums taxed
 * ordinarily move to the substitute tax up to the rest of the 3000;</li>
 * <li>otherwise the sums taxed with the substitute tax move to ordinary taxation: all of them with
 * the option for ordinary taxation, else the part above 3000; the tax withheld on them becomes an
 * IRPEF withholding.</li>
 * </ul>
 */
public class LavoroStraordinario extends Riga {

	private static final double LIMITE = 3000;
	private static final double ALIQUOTA = 0.10;
	private static final double MINIMO_TRATTENUTA = 12;

	private final String prefisso;

	public LavoroStraordinario(ContenutoDocumento doc, String quadro, int riga) {
		super(doc, quadro, riga);
		// Field codes are the quadro, the row in 3 digits, the column and module 1. For example,
		// quadro "RC" row 4 column "002" gives "RC00400200000001".
		this.prefisso = quadro + Util.formNum(3, riga);
	}

	private String campo(String colonna) {
		return prefisso + colonna + "00000001";
	}

	private boolean isOpzioneOrdinaria() {
		return presente(campo("001"));
	}

	private boolean isOpzioneSostitutiva() {
		return presente(campo("005"));
	}

	/** True when the row declares sums for overtime or productivity. */
	public boolean esisteRedditoStraordinario() {
		return D(campo("002")) > 0 || D(campo("004")) > 0;
	}

	private boolean isPassaggioASostitutiva() {
		// Both computations test this, so at most one of columns 006 and 007 is non-zero.
		return isOpzioneSostitutiva() && D(campo("002")) <= LIMITE;
	}

	/** The sums moved to ordinary taxation. */
	public long calcolaSommeTassazioneOrdinaria() {
		if (isPassaggioASostitutiva())
			return 0;
		double sostitutiva = D(campo("002"));
		// With 3500 in column 002 and no option, 500 moves to ordinary taxation. With the option
		// for ordinary taxation, all 3500 move.
		return Math.round(isOpzioneOrdinaria() ? sostitutiva : Math.max(0, sostitutiva - LIMITE));
	}

	/** The sums moved to the substitute tax. */
	public long calcolaSommeImpostaSostitutiva() {
		if (!isPassaggioASostitutiva())
			return 0;
		// With 1000 in column 002 and 2500 in column 004, min(2500, 3000 - 1000) = 2000 moves.
		return Math.round(Math.min(D(campo("004")), LIMITE - D(campo("002"))));
	}

	/** The change of employment income: sums moved to ordinary taxation less those moved out. */
	public long calcolaVariazioneReddito() {
		return calcolaSommeTassazioneOrdinaria() - calcolaSommeImpostaSostitutiva();
	}

	/** The substitute tax withheld on the sums moved to ordinary taxation: an IRPEF withholding. */
	public float calcolaRitenute() {
		double sostitutiva = D(campo("002"));
		if (sostitutiva <= 0)
			return 0;
		// The withheld tax moves in proportion to the sums moved: 350 withheld on 3500 with 500
		// moved gives 50.
		return Math.round(D(campo("003")) * calcolaSommeTassazioneOrdinaria() / sostitutiva);
	}

	/** The substitute tax due on the sums that stay or move under it. */
	public long calcolaImpostaSostitutiva() {
		// With 3500 taxed, 500 moved out and nothing moved in, 3000 stay subject and the tax is
		// 300.
		double soggette = D(campo("002")) - calcolaSommeTassazioneOrdinaria() + calcolaSommeImpostaSostitutiva();
		return Math.round(Math.max(0, soggette) * ALIQUOTA);
	}

	/**
	 * Checks the options: not both, and each with the sums it moves; the tax withheld needs the
	 * sums it was withheld on.
	 */
	public void controlla() {
		if (isOpzioneOrdinaria() && isOpzioneSostitutiva())
			DIA(Costanti.BLOCCANTE_NO_BP, "1012", campo("005"), S(campo("005")));
		if (isOpzioneOrdinaria() && D(campo("002")) <= 0)
			DIA(Costanti.CONFERMA, "1016", campo("002"), "");
		if (isOpzioneSostitutiva() && D(campo("004")) <= 0)
			DIA(Costanti.CONFERMA, "1016", campo("004"), "");
		if (D(campo("003")) > 0 && D(campo("002")) <= 0)
			DIA(Costanti.CONFERMA, "1016", campo("002"), "");
	}

	/**
	 * The substitute tax still to withhold: the tax due less the tax withheld that stays
	 * substitute; 12 or less is not withheld. Compared with the declared field.
	 */
	public void liquidaImpostaSostitutiva(String codice) {
		// Only the withheld tax that stays substitute counts against the tax due: 350 less 50
		// moved gives 300.
		double trattenuta = D(campo("003")) - calcolaRitenute();
		long calcolato = Math.round(calcolaImpostaSostitutiva() - trattenuta);
		// A result of 12 or less, negative included, is written as 0.
		if (calcolato <= MINIMO_TRATTENUTA)
			calcolato = 0;
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
	}

	private void scrivi(String colonna, long calcolato) {
		inserisciCampo(campo(colonna), calcolato);
		controllaMoltiplicazione(campo(colonna), calcolato, Costanti.CONFERMA);
	}

	/** Checks the options, then writes and compares columns 006 to 009 (tolerance 1). */
	protected void liquidaComponente() {
		controlla();
		scrivi("006", calcolaSommeTassazioneOrdinaria());
		scrivi("007", calcolaSommeImpostaSostitutiva());
		scrivi("008", calcolaImpostaSostitutiva());
		// The withholding is already rounded, but as a float; it is rounded again to pass a long.
		scrivi("009", Math.round(calcolaRitenute()));
	}
}
