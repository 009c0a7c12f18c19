package zallavo.IDTE.modUNICOPF2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Quadro;

/**
 * Quadro RR, the social-security contributions, laid out as in the SP return: in every module the
 * activity codes of rows 3 and 12 (column 1) must be known codes. When a return is filled in, the
 * description of each code is written beside it (column A1 of the row).
 */
public class QuadroRR extends Quadro {

	/**
	 * Row numbers are three digits and modules eight, so row 3 of module 1 gives the key RR003001
	 * followed by 00000001.
	 */
	private static final String[] RIGHE_CODICE_ATTIVITA = { "003", "012" };

	public QuadroRR(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "RR", quadroDaLiquidare);
	}

	protected void liquidaComponente() {
		for (int m = 1; m <= getNumMaxMod(); m++) {
			String modulo = Util.formNum(8, m);
			for (int i = 0; i < RIGHE_CODICE_ATTIVITA.length; i++) {
				String riga = quadro + RIGHE_CODICE_ATTIVITA[i];
				String codice = riga + "001" + modulo;
				// A module without the code field is skipped, so no diagnostic and no description
				// are written for it.
				if (!doc.dich.esisteCampo(codice))
					continue;
				if (!Util.esisteCodAtt(S(codice)))
					DIA(16, "1102", codice, S(codice));
				// The description is written even when the code has just been reported as unknown.
				inserisciCampo(riga + "0A1" + modulo, Util.restituisciDescrizioneCodAtt(S(codice)));
			}
		}
	}
}
