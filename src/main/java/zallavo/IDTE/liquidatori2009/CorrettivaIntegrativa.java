package zallavo.IDTE.liquidatori2009;

import zallavo.IDTE.generale2009.Util;

/**
 * The corrective and amended-return boxes of the front page, as in
 * {@link zallavo.IDTE.modIRA2009.CorrettivaIntegrativa} (at most one box set, 1440; deadline of
 * the amended return, 1441), together with the boxes of the quadri that an amended return may
 * change (record B field numbers <code>quadriDaIntegrare</code>): a box holding 2 (quadro
 * changed) or 3 (quadro removed) needs the amended-return box set (1443), and an amended return
 * needs at least one such box (1442). Both are blocking.
 * <p>
 * When an amended return is computed in assistance the boxes are read from the mask quadro
 * (<code>MX</code> unless the caller names another): field
 * <code>&lt;mask&gt;&lt;box number in 6 digits&gt;00000001</code>.
 */
public class CorrettivaIntegrativa extends zallavo.IDTE.modIRA2009.CorrettivaIntegrativa {

	protected String integrativa;
	protected String[] quadriDaIntegrare;
	protected String quadroMascheraIntegrativa;

	public CorrettivaIntegrativa(ContenutoDocumento doc, String quadro, String correttiva,
			String integrativaFavore, String integrativa, String dataFine, String[] quadriDaIntegrare) {
		this(doc, quadro, correttiva, integrativaFavore, integrativa, dataFine, quadriDaIntegrare, "MX");
	}

	public CorrettivaIntegrativa(ContenutoDocumento doc, String quadro, String correttiva,
			String integrativaFavore, String integrativa, String dataFine, String[] quadriDaIntegrare,
			String quadroMascheraIntegrativa) {
		// A period end that is not a date (left out) skips the deadline check.
		super(doc, quadro, correttiva, integrativaFavore, integrativa,
				dataFine != null && Util.controlloData(dataFine) ? dataFine.trim() : "");
		this.integrativa = integrativa;
		this.quadriDaIntegrare = quadriDaIntegrare == null ? new String[0] : quadriDaIntegrare;
		this.quadroMascheraIntegrativa = quadroMascheraIntegrativa;
	}

	protected void liquidaComponente() {
		// The parent's 1440 and 1441 are reported before the quadri boxes are checked.
		super.liquidaComponente();

		// Only the value 1 marks an amended return.
		boolean isIntegrativa = I(integrativa) == 1;
		boolean quadriIntegrati = false;
		// The loop stops at the first box holding 2 or 3.
		for (int i = 0; i < quadriDaIntegrare.length && !quadriIntegrati; i++) {
			String casella = "B" + quadriDaIntegrare[i].trim();
			if (Costanti.ASSISTENZA && isIntegrativa)
				casella = quadroMascheraIntegrativa + Util.formNum(6, quadriDaIntegrare[i].trim()) + "00000001";
			int valore = I(casella);
			quadriIntegrati = valore == 2 || valore == 3;
		}

		// Both 1443 and 1442 are tied to the amended-return box, not to a quadro box.
		if (!isIntegrativa && quadriIntegrati)
			DIA(Costanti.BLOCCANTE_NO_BP, "1443", restituisciCodiceCampo(integrativa), S(integrativa));
		if (isIntegrativa && !quadriIntegrati)
			DIA(Costanti.BLOCCANTE_NO_BP, "1442", restituisciCodiceCampo(integrativa), S(integrativa));
	}
}
