package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * Quadro RQ, revaluation of business assets: the substitute tax on the higher values of depreciable
 * assets (3%, row <code>primaRiga</code>) and of non-depreciable ones (1.5%, the next row), and their
 * total (column 1 of the third row). The instalment row that follows is left to the quadro.
 */
public class SezioneRivalutazioneBeni extends Sezione {

	public SezioneRivalutazioneBeni(ContenutoDocumento doc, int primaRiga) {
		// Three rows: depreciable assets, non-depreciable assets, and the total.
		super(doc, "RQ", primaRiga, primaRiga + 2);
	}

	/**
	 * The computed fields start at 0 so that rows left empty hold a defined value.
	 */
	protected void preliquidaComponente() {
		inserisciCampo(quadro + Util.formNum(3, primaRiga) + "002" + "00000001", 0.0);
		inserisciCampo(quadro + Util.formNum(3, primaRiga + 1) + "002" + "00000001", 0.0);
		inserisciCampo(quadro + Util.formNum(3, primaRiga + 2) + "001" + "00000001", 0.0);
	}

	protected void liquidaComponente() {

		String riga1 = Util.formNum(3, primaRiga);
		String riga2 = Util.formNum(3, primaRiga + 1);
		String riga3 = Util.formNum(3, primaRiga + 2);
		long calcolato;

		// Depreciable assets: 3% of column 1, e.g. 10000 gives 300.
		String codice = quadro + riga1 + "002" + "00000001";
		// Rounded to the nearest unit: 10001 at 3% is 300.03, which gives 300. No tolerance
		// argument is given to the check.
		calcolato = Math.round(L(quadro + riga1 + "001" + "00000001") * 0.03);
		inserisciCampo(codice, calcolato);
		controllaMoltiplicazione(codice, calcolato, Costanti.BLOCCANTE_NO_BP);

		// Non-depreciable assets: 1.5% of column 1, e.g. 10000 gives 150.
		codice = quadro + riga2 + "002" + "00000001";
		calcolato = Math.round(L(quadro + riga2 + "001" + "00000001") * 0.015);
		inserisciCampo(codice, calcolato);
		controllaMoltiplicazione(codice, calcolato, Costanti.BLOCCANTE_NO_BP);

		// Total tax: the two column-2 amounts as written above.
		codice = quadro + riga3 + "001" + "00000001";
		calcolato = L(quadro + riga1 + "002" + "00000001") + L(quadro + riga2 + "002" + "00000001");
		inserisciCampo(codice, calcolato);
		// The total must match exactly; there is no tolerance.
		controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
	}
}
