package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * Substitute tax on the capital gains of property contributed to SIIQ / SIINQ (quadro RQ): three
 * rows from <code>primaRiga</code> in every module, each with column 1 and column 2 filled in
 * together (5129); the row after them (module 1) holds in column 1 the total of column 2 over all
 * modules and in column 2 the tax at 20%.
 */
public class SezioneConferimentiSIIQ_SIINQ extends Sezione {

	protected static final double ALIQUOTA = 0.20;

	public SezioneConferimentiSIIQ_SIINQ(ContenutoDocumento doc, long numMaxMod, int primaRiga) {
		// The last row is primaRiga + 3 so that the range also takes in the total row after the
		// three data rows.
		super(doc, "RQ", numMaxMod, primaRiga, primaRiga + 3);
	}

	protected void liquidaComponente() {
		int rigaTotale = primaRiga + 3;
		long calcolato = 0;

		for (int m = 1; m <= getNumMaxMod(); m++) {
			String modulo = Util.formNum(8, m);
			// Only the three data rows. Column 2 is summed even on a row flagged 5129.
			for (int r = primaRiga; r < rigaTotale; r++) {
				String riga = Util.formNum(3, r);
				String colonna1 = quadro + riga + "001" + modulo;
				String colonna2 = quadro + riga + "002" + modulo;
				boolean esisteCol1 = doc.dich.esisteCampo(colonna1);
				boolean esisteCol2 = doc.dich.esisteCampo(colonna2);
				if (esisteCol1 && !esisteCol2)
					DIA(Costanti.CONFERMA, "5129", colonna2, "");
				if (!esisteCol1 && esisteCol2)
					DIA(Costanti.CONFERMA, "5129", colonna1, "");
				calcolato += L(colonna2);
			}
		}

		String riga = Util.formNum(3, rigaTotale);
		// The total lives only in module 1, whatever the number of modules.
		String codice = quadro + riga + "001" + "00000001";
		// The computed total is written before the declared value is compared with it.
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);

		codice = quadro + riga + "002" + "00000001";
		// The tax is worked on column 1 as read back from the field, e.g. 12,345 gives 2,469.
		calcolato = Math.round(L(quadro + riga + "001" + "00000001") * ALIQUOTA);
		inserisciCampo(codice, calcolato);
		controllaMoltiplicazione(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
	}
}
