/*
 * Supplies the extra per-row checks of altriControlli for a foreign-income section built on
 * SezioneRedditiEsteri, passing Inf.aliquote as its rates. A row fails when the tax code is
 * missing without a foreign identifier, or when the year column holds a value before 2004.
 */
package zallavo.IDTE.modCNM2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.SezioneRedditiEsteri;

public class SezioneRedditiEsteriComma1 extends SezioneRedditiEsteri {
	
	protected boolean altriControlli(String quadro, String riga, String modello, boolean rigoOK) {
		
		String codice;
		// Codice fiscale obbligatorio, salvo presenza del codice identificativo estero
		if (! codice_fiscale.equals("")) {
			codice = quadro + riga + codice_fiscale + modello;
			if (codice_identificativo_estero.equals("")) {
				if (L(codice) == 0) {
					DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
					rigoOK = false;
				}
			} else {
				if (L(codice) == 0) {
					if (! doc.dich.esisteCampo(quadro + riga + codice_identificativo_estero + modello)) {
						DIA(Costanti.CONFERMA, "5739", codice, "");
						rigoOK = false;
					}
				}
			}
		}

		// Anno di entrata in vigore < 2004
		codice = quadro + riga + anno + modello;
		if (L(codice) != 0 && L(codice) < 2004) {
			DIA(Costanti.CONFERMA, "1012", codice, S(codice));
			rigoOK = false;
		}
		// rigoOK is only ever cleared here, so a row already failed on entry stays failed.
		return rigoOK;
	}

	public SezioneRedditiEsteriComma1(ContenutoDocumento doc, String quadro,
			long numMaxMod, int primaRiga, int ultimaRiga,
			String file, double complessivo, double imposta_lorda, double imposta_netta) {
		super(doc, quadro, numMaxMod, primaRiga, ultimaRiga, file, complessivo,
				imposta_lorda, imposta_netta, Inf.aliquote);
	}

	

}
