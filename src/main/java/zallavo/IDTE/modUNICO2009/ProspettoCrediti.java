package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * The receivables schedule of the individual's business quadro, from row <code>primaRiga</code>
 * (rigaN is primaRiga + N - 1): the third row is the first less the second, column by column and
 * never below 0; the write-downs of the fourth row may not exceed 0.5%, and the provision of the
 * fifth row 5%, of the receivables in the sixth row (column 2).
 * <p>
 * Same rules as the tail of the companies' schedule (modUNICOSC2009.ProspettoCrediti, rows 10-15)
 * and of the partnerships' one in U50, laid out on the six rows of this quadro.
 */
public class ProspettoCrediti extends Sezione {

	private String riga1 = "";
	private String riga2 = "";
	private String riga3 = "";
	private String riga4 = "";
	private String riga5 = "";
	private String riga6 = "";

	public ProspettoCrediti(ContenutoDocumento doc, String quadro, int primaRiga) {
		// Six rows, primaRiga to primaRiga+5; e.g. from row 20 the receivables are row 25.
		super(doc, quadro, primaRiga, primaRiga + 5);
		riga1 = Util.formNum(3, primaRiga);
		riga2 = Util.formNum(3, primaRiga + 1);
		riga3 = Util.formNum(3, primaRiga + 2);
		riga4 = Util.formNum(3, primaRiga + 3);
		riga5 = Util.formNum(3, primaRiga + 4);
		riga6 = Util.formNum(3, primaRiga + 5);
	}

	/**
	 * The two computed columns start at 0, so a value already declared in them cannot carry over.
	 */
	protected void preliquidaComponente() {
		inserisciCampo(quadro + riga3 + "001" + "00000001", 0.0);
		inserisciCampo(quadro + riga3 + "002" + "00000001", 0.0);
	}

	protected void liquidaComponente() {
		String codice;
		long calcolato;

		// riga1 - riga2, column by column, floored at zero.
		for (int c = 1; c <= 2; c++) {
			String colonna = Util.formNum(3, c);
			codice = quadro + riga3 + colonna + "00000001";
			// E.g. 1000 less 1200 gives -200, written as 0.
			calcolato = L(quadro + riga1 + colonna + "00000001") - L(quadro + riga2 + colonna + "00000001");
			if (calcolato < 0)
				calcolato = 0;
			inserisciCampo(codice, calcolato);
			// A declared value differing from the floored difference is reported with CONFERMA
			// severity.
			controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
		}

		// riga4 <= 0.5% of riga6, with a tolerance of 1; e.g. 10000 allows up to 51.
		codice = quadro + riga4 + "002" + "00000001";
		// Rounded to the nearest unit; e.g. 10100 gives 50.5, rounded to 51, so up to 52 passes.
		calcolato = Math.round(L(quadro + riga6 + "002" + "00000001") * 0.005);
		// A value equal to calcolato + 1 passes; only above that is reported.
		if (L(codice) > calcolato + 1)
			DIA(Costanti.CONFERMA, "1027", codice, S(codice), calcolato);

		// riga5 <= 5% of riga6, with a tolerance of 1; e.g. 10000 allows up to 501.
		codice = quadro + riga5 + "002" + "00000001";
		calcolato = Math.round(L(quadro + riga6 + "002" + "00000001") * 0.05);
		if (L(codice) > calcolato + 1)
			DIA(Costanti.CONFERMA, "1027", codice, S(codice), calcolato);
	}
}
