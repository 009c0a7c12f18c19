package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

import java.util.HashSet;

/**
 * Determination rows of the credit for taxes paid abroad (art. 165 comma 1), after the rows of
 * the foreign income: one row per foreign state and year, with 001 the foreign state, 002 the year
 * the income was earned in (not after the return's) and 004 the credit. A state and year appears
 * once over all the modules.
 */
public class SezioneDeterminazioneCreditiRedditiEsteri extends Sezione {

	public SezioneDeterminazioneCreditiRedditiEsteri(ContenutoDocumento doc, String quadro, long numMaxMod,
			int primaRiga, int ultimaRiga) {
		super(doc, quadro, numMaxMod, primaRiga, ultimaRiga);
	}

	protected void liquidaComponente() {
		// One set for all modules, so a repeat is caught even in another module.
		HashSet<String> trovati = new HashSet<String>();
		for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
			String modulo = Util.formNum(8, indmod);
			for (int indriga = primaRiga; indriga <= ultimaRiga; indriga++) {
				String riga = Util.formNum(3, indriga);
				if (!doc.dich.esisteQuadroRigaModello(quadro + riga + modulo))
					continue;

				// Stato estero obbligatorio e ammesso
				String codice = quadro + riga + "001" + modulo;
				String stato = statoEstero(codice, Costanti.BLOCCANTE_NO_BP, Costanti.CONFERMA);

				// Anno di produzione del reddito, non successivo a quello della dichiarazione
				codice = quadro + riga + "002" + modulo;
				long anno = L(codice);
				if (anno == 0)
					DIA(Costanti.CONFERMA, "1016", codice, "");
				else if (anno > Costanti.ANNO_RIFERIMENTO)
					DIA(Costanti.CONFERMA, "1012", codice, S(codice));

				// Credito
				codice = quadro + riga + "004" + modulo;
				// A zero credit counts as missing (1016), a negative one as invalid (1012).
				if (L(codice) == 0)
					DIA(Costanti.CONFERMA, "1016", codice, "");
				else if (L(codice) < 0)
					DIA(Costanti.CONFERMA, "1012", codice, S(codice));

				// Lo stesso stato per lo stesso anno una volta sola
				if (!stato.equals("") && !trovati.add(Util.formNum(3, stato) + "|" + anno))
					DIA(Costanti.CONFERMA, "1012", quadro + riga + "001" + modulo, stato);
			}
		}
	}
}
