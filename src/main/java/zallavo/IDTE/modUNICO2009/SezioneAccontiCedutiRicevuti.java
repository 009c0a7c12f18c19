package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * Payments on account given to or received from another company, rows <code>primaRiga</code> to
 * <code>ultimaRiga</code> of every module: column 1 the code fiscale of the other company, column
 * 2 the kind (1 given, 2 received), column 3 the date, within the tax period
 * (<code>dataInizio</code> to <code>dataFine</code>, DDMMYYYY), column 4 the amount. A row present
 * needs all four (1016); a wrong code fiscale is 1013, a kind other than 1 or 2 is 1012, a date
 * that is not a date or falls outside the period is 1015.
 */
public class SezioneAccontiCedutiRicevuti extends Sezione {

	protected String dataInizio;
	protected String dataFine;

	public SezioneAccontiCedutiRicevuti(ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga,
			int ultimaRiga, String dataInizio, String dataFine) {
		super(doc, quadro, numMaxMod, primaRiga, ultimaRiga);
		this.dataInizio = dataInizio;
		this.dataFine = dataFine;
	}

	protected void liquidaComponente() {
		for (int m = 1; m <= getNumMaxMod(); m++) {
			String modulo = Util.formNum(8, m);
			for (int r = primaRiga; r <= ultimaRiga; r++) {
				String riga = Util.formNum(3, r);
				// Rows absent from a module raise nothing, so an empty row is never reported as
				// incomplete.
				if (doc.dich.esisteQuadroRigaModello(quadro, riga, modulo))
					liquidaRiga(quadro + riga, modulo);
			}
		}
	}

	protected void liquidaRiga(String quadroRiga, String modulo) {
		// Codice fiscale della societa'
		String codice = quadroRiga + "001" + modulo;
		// Each column is checked on its own. A missing field reports only 1016 and skips its
		// format check.
		if (!doc.dich.esisteCampo(codice))
			DIA(Costanti.CONFERMA, "1016", codice, "");
		else if (!Util.controlloCF(S(codice)))
			DIA(Costanti.CONFERMA, "1013", codice, S(codice));

		// Acconti ceduti (1) o ricevuti (2)
		codice = quadroRiga + "002" + modulo;
		if (!doc.dich.esisteCampo(codice))
			DIA(Costanti.CONFERMA, "1016", codice, "");
		else if (L(codice) != 1 && L(codice) != 2)
			DIA(Costanti.CONFERMA, "1012", codice, S(codice));

		// Data compresa nel periodo d'imposta
		codice = quadroRiga + "003" + modulo;
		if (!doc.dich.esisteCampo(codice))
			DIA(Costanti.CONFERMA, "1016", codice, "");
		else if (!Util.isData1compresatraData2eData3(S(codice), dataInizio, dataFine))
			DIA(Costanti.CONFERMA, "1015", codice, S(codice));

		// Importo
		codice = quadroRiga + "004" + modulo;
		// The amount is tested by value, not presence, so an amount of zero is reported as
		// missing, like an absent one.
		if (L(codice) == 0)
			DIA(Costanti.CONFERMA, "1016", codice, "");
	}
}
