package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;

/**
 * The quadro of the shipping companies taxed on tonnage (RT in U60, RJ in U50): on the ship rows
 * 2 to 7 of every module, the days of operation in column 9 may not exceed the days of the tax
 * period from <code>dataInizio</code> to <code>dataFine</code> (DDMMYYYY).
 */
public class ImpreseMarittime extends Quadro {

	/**
	 * Rows 2 to 7, both included, are the ship rows.
	 */
	private static final int PRIMA_RIGA_NAVI = 2;
	private static final int ULTIMA_RIGA_NAVI = 7;
	private static final String COLONNA_GIORNI = "009";

	private String dataInizio;
	private String dataFine;

	public ImpreseMarittime(ContenutoDocumento doc, String quadro, String quadroDaLiquidare, String dataInizio,
			String dataFine) {
		super(doc, quadro, quadroDaLiquidare);
		this.dataInizio = dataInizio;
		this.dataFine = dataFine;
	}

	protected void liquidaComponente() {
		// Without a valid period there is nothing to measure the days against.
		if (!Util.controlloData(dataInizio) || !Util.controlloData(dataFine))
			return;
		// Counted as the model's own checks count them, e.g. 01012008 to 31122008 gives 365.
		int giorniPeriodo = Util.countDays(dataInizio, dataFine);

		for (int m = 1; m <= getNumMaxMod(); m++) {
			String modulo = Util.formNum(8, m);
			for (int r = PRIMA_RIGA_NAVI; r <= ULTIMA_RIGA_NAVI; r++) {
				String riga = Util.formNum(3, r);
				// A row the module does not hold is skipped, so it is never reported.
				if (!doc.dich.esisteQuadroRigaModello(quadro, riga, modulo))
					continue;
				String codice = quadro + riga + COLONNA_GIORNI + modulo;
				// Only days above the period are reported; e.g. 365 in a 365-day period passes.
				if (I(codice) > giorniPeriodo)
					DIA(Costanti.CONFERMA, "5477", codice, S(codice), giorniPeriodo);
			}
		}
	}
}
