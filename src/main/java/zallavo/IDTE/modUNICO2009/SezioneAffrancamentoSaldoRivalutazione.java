package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * Quadro RQ, release of the revaluation surplus: the substitute tax in column 2 of row
 * <code>primaRiga</code> is 10% of the surplus in column 1. The instalment row that follows is left
 * to the quadro.
 */
public class SezioneAffrancamentoSaldoRivalutazione extends Sezione {

	public SezioneAffrancamentoSaldoRivalutazione(ContenutoDocumento doc, int primaRiga) {
		// Single row, module 1 only, with no module count.
		super(doc, "RQ", primaRiga);
	}

	/**
	 * The computed tax starts at 0 so that an empty row holds a defined value.
	 */
	protected void preliquidaComponente() {
		inserisciCampo(quadro + Util.formNum(3, primaRiga) + "002" + "00000001", 0.0);
	}

	protected void liquidaComponente() {
		String riga = Util.formNum(3, primaRiga);
		String codice = quadro + riga + "002" + "00000001";
		// 10% of the surplus, e.g. 25000 gives 2500.
		long calcolato = Math.round(L(quadro + riga + "001" + "00000001") * 0.10);
		inserisciCampo(codice, calcolato);
		// A wrong tax blocks (BLOCCANTE_NO_BP).
		controllaMoltiplicazione(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
	}
}
