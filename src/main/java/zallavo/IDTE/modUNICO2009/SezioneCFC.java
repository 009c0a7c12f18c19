package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * The rows of quadro RS on the income of controlled foreign companies (CFC) and the credit for the
 * taxes they paid, in every module. A row present needs columns 2 and 3 (1016). With column 1
 * set, columns 5 to 8 are not allowed (1012); otherwise column 8 (column 5 + column 6 - column 7,
 * not negative) is required, and column 7 may not exceed columns 5 + 6 (1027). Of the credit,
 * column 11 may not exceed column 9 and column 12 may not exceed columns 9 + 10 - 11 (1027);
 * column 13 is what is left (columns 9 + 10 - 11 - 12, not negative).
 */
public class SezioneCFC extends Sezione {

	public SezioneCFC(ContenutoDocumento doc, long numMaxMod, int primaRiga, int ultimaRiga) {
		super(doc, "RS", numMaxMod, primaRiga, ultimaRiga);
	}

	private String campo(String riga, int colonna, String modulo) {
		return quadro + riga + Util.formNum(3, colonna) + modulo;
	}

	protected void liquidaComponente() {
		for (int m = 1; m <= getNumMaxMod(); m++) {
			String modulo = Util.formNum(8, m);
			for (int r = primaRiga; r <= ultimaRiga; r++) {
				String riga = Util.formNum(3, r);
				if (!doc.dich.esisteQuadroRigaModello(quadro, riga, modulo))
					continue;
				liquidaRiga(riga, modulo);
			}
		}
	}

	protected void liquidaRiga(String riga, String modulo) {
		String codice;

		// Colonne 2 e 3 obbligatorie
		for (int colonna = 2; colonna <= 3; colonna++) {
			codice = campo(riga, colonna, modulo);
			// A column holding "0" counts as missing as well.
			if (!doc.dich.esisteCampo(codice) || S(codice).equals("0"))
				DIA(Costanti.CONFERMA, "1016", codice, "");
		}

		// Colonne da 5 a 8 ammesse solo con la colonna 1 non impostata
		boolean colonna1 = L(campo(riga, 1, modulo)) != 0;
		if (colonna1) {
			for (int colonna = 5; colonna <= 8; colonna++) {
				codice = campo(riga, colonna, modulo);
				if (L(codice) != 0)
					DIA(Costanti.CONFERMA, "1012", codice, S(codice));
			}
		} else {
			// Example: column 5 at 1000 and column 6 at 500 give a limit of 1500. Column 7 at 2000
			// is then reported, and column 8 is floored to 0.
			long limite = L(campo(riga, 5, modulo)) + L(campo(riga, 6, modulo));
			codice = campo(riga, 7, modulo);
			if (L(codice) > limite)
				DIA(Costanti.CONFERMA, "1027", codice, S(codice), limite);

			codice = campo(riga, 8, modulo);
			long calcolato = Math.max(0, limite - L(campo(riga, 7, modulo)));
			inserisciCampo(codice, calcolato);
			controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
			// Column 8 must end up positive. When column 7 equals columns 5 + 6, the zero is
			// reported as 1012.
			if (L(codice) == 0)
				DIA(Costanti.CONFERMA, "1012", codice, S(codice));
		}

		// Credito: utilizzi non superiori al disponibile
		long credito = L(campo(riga, 9, modulo));
		codice = campo(riga, 11, modulo);
		// Column 11 is limited by column 9 alone. Column 10 only adds to what column 12 may use.
		if (L(codice) > credito)
			DIA(Costanti.CONFERMA, "1027", codice, S(codice), credito);

		// Example: 9 at 800, 10 at 200 and 11 at 300 leave 700. Column 12 may use up to 700, and
		// column 13 holds 700 minus column 12.
		long disponibile = Math.max(0, credito + L(campo(riga, 10, modulo)) - L(campo(riga, 11, modulo)));
		codice = campo(riga, 12, modulo);
		if (L(codice) > disponibile)
			DIA(Costanti.CONFERMA, "1027", codice, S(codice), disponibile);

		codice = campo(riga, 13, modulo);
		long residuo = Math.max(0, disponibile - L(campo(riga, 12, modulo)));
		inserisciCampo(codice, residuo);
		controllaUguaglianza(codice, residuo, Costanti.CONFERMA);
	}
}
