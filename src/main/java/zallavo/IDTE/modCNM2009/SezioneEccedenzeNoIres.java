package zallavo.IDTE.modCNM2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * Excesses of taxes other than IRES transferred to the consolidating company, rows primaRiga to
 * ultimaRiga over the modules. The columns are given by the caller: the code of the tax, the code
 * fiscale of the company that transferred the excess (empty where the quadro has no such column,
 * as in MX) and the amount; each row filled in needs all of them, with a well formed code fiscale.
 */
public class SezioneEccedenzeNoIres extends Sezione {

	protected String codice_tributo;
	protected String codice_fiscale;
	protected String importo;

	public SezioneEccedenzeNoIres(ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga,
			int ultimaRiga, String codice_tributo, String codice_fiscale, String importo) {
		super(doc, quadro, numMaxMod, primaRiga, ultimaRiga);
		this.codice_tributo = codice_tributo;
		this.codice_fiscale = codice_fiscale;
		this.importo = importo;
	}

	protected void liquidaComponente() {
		// Field codes are the quadro, the row in 3 digits, the column and the module in 8 digits;
		// for example row 2 of module 1 gives quadro + "002" + column + "00000001".
		for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
			String modulo = Util.formNum(8, indmod);
			for (int indriga = primaRiga; indriga <= ultimaRiga; indriga++) {
				String riga = Util.formNum(3, indriga);
				// A module without this row is skipped entirely, so the checks below apply only to
				// rows that are filled in.
				if (!doc.dich.esisteQuadroRigaModello(quadro + riga + modulo))
					continue;

				// Codice del tributo
				String codice = quadro + riga + codice_tributo + modulo;
				if (!doc.dich.esisteCampo(codice))
					DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");

				// Codice fiscale della societa' che ha trasferito l'eccedenza
				if (!codice_fiscale.equals("")) {
					// This runs only when the caller names a code fiscale column. For MX the
					// caller passes "", and the value must not be null because equals is called on
					// it.
					codice = quadro + riga + codice_fiscale + modulo;
					codiceFiscale(codice, Costanti.BLOCCANTE_NO_BP, Costanti.CONFERMA);
				}

				// Importo dell'eccedenza
				codice = quadro + riga + importo + modulo;
				// A zero amount counts as missing and gets the same diagnostic as an absent tax
				// code.
				if (L(codice) == 0)
					DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
			}
		}
	}
}
