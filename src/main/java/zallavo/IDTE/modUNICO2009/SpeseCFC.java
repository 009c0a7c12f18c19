package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Riga;

/**
 * Expenses with companies of privileged-tax states (black list) that are deductible because the
 * controlled-foreign-company rules apply: the decrease variation (row <code>nRiga</code>, column
 * <code>nColonna</code>) takes back expenses the increase variation <code>codiceAumento</code>
 * (8 characters: quadro, row, column) added, so in every module it may not exceed it. The field is
 * filled in with the declared amount capped at the increase, and a declared amount above the
 * increase is reported (1027).
 */
public class SpeseCFC extends Riga {

	protected int nColonna;
	protected String codiceAumento;

	public SpeseCFC(ContenutoDocumento doc, String quadro, int nRiga, int nColonna, String codiceAumento) {
		super(doc, quadro, nRiga);
		this.nColonna = nColonna;
		this.codiceAumento = codiceAumento;
	}

	protected void liquidaComponente() {
		// At least one module is examined even when nMod is 0.
		for (int m = 1; m <= Math.max(1, nMod); m++) {
			String modulo = Util.formNum(8, m);
			String codice = quadro + Util.formNum(3, nRiga) + Util.formNum(3, nColonna) + modulo;
			// A module is skipped only when both the decrease and the increase are absent; with
			// either one present it is processed.
			if (!doc.dich.esisteCampo(codice) && !doc.dich.esisteCampo(codiceAumento + modulo))
				continue;
			long limite = L(codiceAumento + modulo);
			// The cap is inclusive; for example, a declared 1200 against an increase of 1000 is
			// written as 1000, and a declared 800 stays 800.
			long calcolato = Math.min(L(codice), limite);
			inserisciCampo(codice, calcolato);
			if (L(codice) != calcolato)
				DIA(Costanti.BLOCCANTE_NO_BP, "1027", codice, S(codice), limite);
		}
	}
}
