package zallavo.IDTE.liquidatori2009;

import zallavo.IDTE.generale2009.Util;

/**
 * Checks the choice of the destination of the 8 per mille of IRPEF (scelta dell'otto per mille).
 * The choice is a block of {@link #NUMERO_CASELLE} record B fields from the one given to the
 * constructor (the 730 gives 38 for the declarant and 104 for the spouse, Unico PF 81): one box
 * per beneficiary, in the order of the form. The 2009 form lists seven, in the first seven boxes:
 * the State, the Catholic Church, the Union of the Seventh-day Adventist Churches, the Assemblies
 * of God in Italy, the Union of the Methodist and Waldensian Churches, the Lutheran Evangelical
 * Church in Italy, the Union of the Italian Jewish Communities; the last two are spare.
 * <p>
 * The choice is optional. The taxpayer signs one box only: a signed box holds 1, an unsigned one
 * is blank or 0. A box holding any other value gives 1012; every signed box after the first gives
 * 1012 too (the first box signed is the third value of the diagnostic). Both are blocking.
 */
public class Scelte extends Sezione {

	/** The boxes of the choice. */
	public static final int NUMERO_CASELLE = 9;

	/** The record B field of the first box. */
	protected int primoCampo;

	/**
	 * The boxes are record B fields, so the section belongs to the frontespizio. primoCampo is the
	 * field of the first box: 38 gives B38 to B46.
	 */
	public Scelte(ContenutoDocumento doc, int primoCampo) {
		super(doc, Frontespizio.QUADRO_FRONTESPIZIO);
		this.primoCampo = primoCampo;
	}

	/** The field code of box <code>i</code> (from 0). */
	protected String casella(int i) {
		return "B" + (primoCampo + i);
	}

	/**
	 * Blank or 0 boxes are skipped. A value other than 1 gives 1012 and never becomes the choice.
	 * Among the boxes holding 1, the first is the choice and each later one gives 1012 naming it:
	 * with B39 and B42 signed, 1012 falls on B42 with B39.
	 */
	protected void liquidaComponente() {
		String scelta = "";
		for (int i = 0; i < NUMERO_CASELLE; i++) {
			String casella = casella(i);
			if (!presente(casella))
				continue;
			String valore = S(casella);
			if (!Util.isNumericoAssoluto(valore) || Util.valoreInt(valore) != 1)
				DIA(Costanti.BLOCCANTE_NO_BP, "1012", restituisciCodiceCampo(casella), valore);
			else if (scelta.length() == 0)
				scelta = casella;
			else
				// one choice only
				DIA(Costanti.BLOCCANTE_NO_BP, "1012", restituisciCodiceCampo(casella), valore, "",
						restituisciCodiceCampo(scelta));
		}
	}
}
