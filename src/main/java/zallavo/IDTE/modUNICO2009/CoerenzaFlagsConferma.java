package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * Checks the front-page confirmation flags: each flag field from <code>primoFlag</code> to
 * <code>ultimoFlag</code> confirms one part of the return (its group of declaration-type boxes), and
 * the overall confirmation box is 1 exactly when one of those flags is 1.
 * <p>
 * For example <code>"B8", 160, 162, {"B9","B12","B14"}, {"B11"}, {"B15","B16"}</code>: field 160
 * confirms the income return (boxes 9, 12, 14), 161 the VAT return (box 11), 162 the sector studies
 * and parameters (boxes 15, 16), and B8 is 1 when any of 160-162 is 1.
 */
public class CoerenzaFlagsConferma extends Sezione {

	private String casellaConferma;
	private int primoFlag;
	private int ultimoFlag;
	/** The declaration-type boxes of each flag field, in the order of the fields. */
	private String[][] caselle;

	public CoerenzaFlagsConferma(ContenutoDocumento doc, String quadro, String casellaConferma, int primoFlag,
			int ultimoFlag, String[]... caselle) {
		super(doc, quadro);
		this.casellaConferma = casellaConferma;
		this.primoFlag = primoFlag;
		this.ultimoFlag = ultimoFlag;
		this.caselle = caselle;
	}

	protected void liquidaComponente() {

		boolean confermato = false;

		// Fields primoFlag to ultimoFlag, both included; an empty range leaves the overall box at
		// 0.
		for (int campo = primoFlag; campo <= ultimoFlag; campo++) {
			String flag = "B" + campo;
			String valore = S(flag);

			// A flag is empty, 0 or 1.
			if (valore.length() > 0 && (!Util.isNumericoAssoluto(valore) || (L(flag) != 0 && L(flag) != 1))) {
				// An invalid flag is reported and skipped, so it never makes the overall box 1.
				DIA(Costanti.BLOCCANTE_NO_BP, "1012", restituisciCodiceCampo(flag), valore);
				continue;
			}

			if (L(flag) == 1) {
				confermato = true;
				// A part of the return can be confirmed only when one of its boxes says it is
				// there (1, or 2 for an integrativa), as TipoDichiarazione sets them.
				int i = campo - primoFlag;
				// A flag beyond the groups given gets an empty group, so a 1 there is always
				// reported.
				String[] gruppo = i < caselle.length ? caselle[i] : new String[0];
				if (!esisteCasella(gruppo))
					DIA(Costanti.BLOCCANTE_NO_BP, "1012", restituisciCodiceCampo(flag), valore);
			}
		}

		// The overall box follows the flags: 1 when any flag is 1, else 0.
		long calcolato = confermato ? 1 : 0;
		inserisciCampo(casellaConferma, calcolato);
		if (L(casellaConferma) != calcolato)
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", restituisciCodiceCampo(casellaConferma), S(casellaConferma),
					calcolato);
	}

	/** True when one of the boxes is 1 or 2. */
	private boolean esisteCasella(String[] gruppo) {
		// An empty group finds no box and returns false.
		for (int i = 0; i < gruppo.length; i++)
			if (L(gruppo[i]) == 1 || L(gruppo[i]) == 2)
				return true;
		return false;
	}
}
