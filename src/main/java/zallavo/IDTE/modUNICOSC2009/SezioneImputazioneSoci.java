package zallavo.IDTE.modUNICOSC2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * The surplus transferred to the partners, one row per partner (rows 30-33 of quadro TN, over its
 * modules): the partner's code fiscale (column 1) and the amount (column 2). The amounts add up to
 * the surplus given to the partners in the surplus table of the quadro (row 7, column 1).
 */
public class SezioneImputazioneSoci extends Sezione {

	private static final String CODICE_FISCALE = "001", IMPORTO = "002";
	/** Row of the surplus table that holds the surplus given to the partners. */
	private static final String ECCEDENZE_ATTRIBUITE_SOCI = "007001" + "00000001";

	/** Severity of the comparison with the surplus table. */
	private final int rc;

	public SezioneImputazioneSoci(ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga,
			int ultimaRiga, int rc) {
		super(doc, quadro, numMaxMod, primaRiga, ultimaRiga);
		this.rc = rc;
	}

	protected void liquidaComponente() {
		long totale = 0;
		for (int m = 1; m <= getNumMaxMod(); m++) {
			String modulo = Util.formNum(8, m);
			for (int r = primaRiga; r <= ultimaRiga; r++) {
				String riga = Util.formNum(3, r);
				if (!doc.dich.esisteQuadroRigaModello(quadro, riga, modulo))
					continue;
				String codice = quadro + riga + CODICE_FISCALE + modulo;
				// A missing code fiscale gives 1016 and a malformed one gives 1013. The amount is
				// checked either way.
				if (!doc.dich.esisteCampo(codice))
					DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
				else if (!Util.controlloCF(S(codice)))
					DIA(Costanti.BLOCCANTE_NO_BP, "1013", codice, S(codice));
				codice = quadro + riga + IMPORTO + modulo;
				if (L(codice) == 0)
					DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
				// The amount counts towards the total even when the code fiscale is missing or
				// invalid.
				totale += L(codice);
			}
		}

		// The total is compared with row 7, column 1 of module 1 only: partners of 300 and 200
		// require 500 there.
		String codice = quadro + ECCEDENZE_ATTRIBUITE_SOCI;
		if (L(codice) != totale)
			DIA(rc, "1018", codice, S(codice), totale);
	}
}
