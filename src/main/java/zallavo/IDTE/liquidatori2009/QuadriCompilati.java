package zallavo.IDTE.liquidatori2009;

import zallavo.IDTE.generale2009.Util;

/**
 * The boxes of the front page that say which quadri the return holds: record B fields
 * <code>primaCasella</code> to <code>ultimaCasella</code>, one for each entry of
 * <code>quadri</code> in order (<code>ZZ</code> marks a box with no quadro, not checked).
 * <p>
 * A box holds 1 when the quadro is present, 0 when absent; in an amended return also 2 (present,
 * changed) and 3 (absent, removed). The program that fills in a return sets the box from the presence
 * of the quadro: 1 when present unless it holds 2, 0 when absent unless it holds 3; the checking
 * programs write only X, Y and Z codes and check the box as declared. A box that is not 1 or 2 while
 * the quadro is present gives 1322, a box at 1 or 2 while the quadro is absent 1321, both blocking.
 * As for the other boxes of the return type, only the first return of a supply is checked (send
 * number and progressive 0).
 * When an amended return is computed in assistance the boxes are those of the mask quadro
 * (<code>MX</code> unless the caller names another): field
 * <code>&lt;mask&gt;&lt;box number in 6 digits&gt;00000001</code>.
 */
public class QuadriCompilati extends Sezione {

	protected String[] quadri;
	protected int progInvio;
	protected int numInvio;
	protected String casellaIntegrativa;
	protected String quadroMascheraIntegrativa;

	public QuadriCompilati(ContenutoDocumento doc, String quadro, String[] quadri, int primaCasella,
			int ultimaCasella, int progInvio, int numInvio, String casellaIntegrativa) {
		this(doc, quadro, quadri, primaCasella, ultimaCasella, progInvio, numInvio, casellaIntegrativa, "MX");
	}

	public QuadriCompilati(ContenutoDocumento doc, String quadro, String[] quadri, int primaCasella,
			int ultimaCasella, int progInvio, int numInvio, String casellaIntegrativa,
			String quadroMascheraIntegrativa) {
		super(doc, quadro, primaCasella, ultimaCasella);
		this.quadri = quadri == null ? new String[0] : quadri;
		this.progInvio = progInvio;
		this.numInvio = numInvio;
		this.casellaIntegrativa = casellaIntegrativa == null ? "" : casellaIntegrativa;
		this.quadroMascheraIntegrativa = quadroMascheraIntegrativa;
	}

	protected void liquidaComponente() {
		// A later return of the same supply is left as declared: no box is written or checked.
		if (progInvio != 0 || numInvio != 0)
			return;

		// An empty field code means the return is never taken as amended, so the record B box is
		// used.
		boolean isIntegrativa = casellaIntegrativa.length() != 0 && I(casellaIntegrativa) == 1;
		// Stops at the shorter of the box range and quadri: boxes 10 to 20 with five quadri check
		// only boxes 10 to 14.
		for (int casella = primaRiga; casella <= ultimaRiga && casella - primaRiga < quadri.length; casella++) {
			String quadroCasella = quadri[casella - primaRiga];
			if (quadroCasella == null || quadroCasella.equals("ZZ"))
				continue;
			String codice = "B" + casella;
			// With mask MX, box 12 reads field MX00001200000001.
			if (Costanti.ASSISTENZA && isIntegrativa)
				codice = quadroMascheraIntegrativa + Util.formNum(6, casella) + "00000001";

			boolean presente = doc.esisteQuadro(quadroCasella);
			// A 2 is kept only while the quadro is present and a 3 only while it is absent; any
			// other value is overwritten.
			if (presente && L(codice) != 2)
				inserisciCampo(codice, "1");
			if (!presente && L(codice) != 3)
				inserisciCampo(codice, "0");

			// Read again after the writes, so the check sees the value just set or, where nothing
			// was written, the value declared.
			long valore = L(codice);
			if (presente && valore != 1 && valore != 2)
				DIA(Costanti.BLOCCANTE_NO_BP, "1322", restituisciCodiceCampo(codice), S(codice));
			if (!presente && (valore == 1 || valore == 2))
				DIA(Costanti.BLOCCANTE_NO_BP, "1321", restituisciCodiceCampo(codice), S(codice));
		}
	}
}
