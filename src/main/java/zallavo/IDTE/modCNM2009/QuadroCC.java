package zallavo.IDTE.modCNM2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Quadro;

/**
 * Quadro CC, excesses transferred by companies merged, split or that contributed a business: rows
 * 1 to 5 of every module, with 001 the code fiscale of that company (well formed, not the
 * declarant's) and 004 the excess (QuadroCN adds the 004 columns up as the cap of CN014). It runs
 * only when the return holds it or it is the quadro asked for; its diagnostics take the severity
 * the caller gives.
 */
public class QuadroCC extends Quadro {

	protected int rc;

	public QuadroCC(ContenutoDocumento doc, String quadroDaLiquidare, int rc) {
		super(doc, "CC", quadroDaLiquidare);
		this.rc = rc;
	}

	protected void liquidaComponente() {
		// Uppercased so a row code is compared with the declarant's code in one case only.
		String cfDichiarante = S("B2").toUpperCase();
		for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
			String modulo = Util.formNum(8, indmod);
			for (int indriga = 1; indriga <= 5; indriga++) {
				String riga = Util.formNum(3, indriga);
				if (!doc.dich.esisteQuadroRigaModello(quadro + riga + modulo))
					continue;

				// Codice fiscale del soggetto fuso, scisso o conferente
				String codice = quadro + riga + "001" + modulo;
				String cf = codiceFiscale(codice, rc, rc);
				// Only a well-formed code is compared; a malformed one is reported by
				// codiceFiscale at level rc.
				if (Util.controlloCF(cf) && cf.equals(cfDichiarante))
					DIA(rc, "1012", codice, cf);

				// Eccedenza trasferita
				codice = quadro + riga + "004" + modulo;
				// Zero is reported as missing (1016) and a negative excess as invalid (1012).
				if (L(codice) == 0)
					DIA(rc, "1016", codice, "");
				else if (L(codice) < 0)
					DIA(rc, "1012", codice, S(codice));
			}
		}
	}
}
