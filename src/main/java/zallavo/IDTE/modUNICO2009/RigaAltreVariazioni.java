package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Riga;

/**
 * The "other variations" row of a business quadro (module 1): pairs of columns, an odd column
 * the code of the variation and the even one after it its amount, up to the total column
 * <code>colonnaTotale</code>, which is the sum of the amounts. A code without its amount, or an
 * amount without its code, is reported (1016).
 * <p>
 * With a result code (the result of the exempt management, e.g. <code>RF10500100000001</code>): a
 * negative result must be among the variations, so the total may not be lower than its absolute
 * value (5085).
 */
public class RigaAltreVariazioni extends Riga {

	protected int colonnaTotale;
	/** The field (16 characters) whose negative value the total must include; empty when none. */
	protected String codiceRisultato;

	public RigaAltreVariazioni(ContenutoDocumento doc, String quadro, int nRiga, int colonnaTotale) {
		// An empty result code turns off the 5085 check.
		this(doc, quadro, nRiga, colonnaTotale, "");
	}

	public RigaAltreVariazioni(ContenutoDocumento doc, String quadro, int nRiga, int colonnaTotale,
			String codiceRisultato) {
		super(doc, quadro, nRiga);
		this.colonnaTotale = colonnaTotale;
		this.codiceRisultato = codiceRisultato;
	}

	protected void liquidaComponente() {
		String riga = quadro + Util.formNum(3, nRiga);
		// Only module 1 is read and written.
		String modulo = "00000001";
		long calcolato = 0;

		// The loop stops before the total column. With colonnaTotale 7 the pairs are 1-2, 3-4 and
		// 5-6. With an even total such as 8, column 7 has no amount column below the total and is
		// never read.
		for (int colonna = 1; colonna + 1 < colonnaTotale; colonna += 2) {
			String codiceVariazione = riga + Util.formNum(3, colonna) + modulo;
			String importo = riga + Util.formNum(3, colonna + 1) + modulo;
			boolean esisteCodice = doc.dich.esisteCampo(codiceVariazione);
			boolean esisteImporto = doc.dich.esisteCampo(importo);
			if (esisteImporto && !esisteCodice)
				DIA(Costanti.CONFERMA, "1016", codiceVariazione, "");
			if (esisteCodice && !esisteImporto)
				DIA(Costanti.CONFERMA, "1016", importo, "");
			// The amount is summed even when its code is missing, so the total still includes it
			// after the 1016 report.
			calcolato += L(importo);
		}

		String codice = riga + Util.formNum(3, colonnaTotale) + modulo;
		inserisciCampo(codice, calcolato);
		// A wrong total blocks (BLOCCANTE_NO_BP). A broken code/amount pair is only a
		// confirmation.
		controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);

		// Example: a result of -1200 needs a total of at least 1200. A zero or positive result
		// imposes nothing.
		if (!codiceRisultato.equals("") && L(codiceRisultato) < 0) {
			long minimo = Math.abs(L(codiceRisultato));
			if (L(codice) < minimo)
				DIA(Costanti.CONFERMA, "5085", codice, S(codice), minimo);
		}
	}
}
