package zallavo.IDTE.liquidatori2009;

import zallavo.IDTE.generale2009.Util;

/**
 * The expenses for energy saving (55% deduction, art. 1 commi 344-347 l. 296/2006) in rows
 * <code>primaRiga</code> to <code>ultimaRiga</code> of every module, laid out as the same rows of
 * Unico PF (see modUNICOPF2009.SezioneSpeseRiqualificazioneEnergetica): 001 type of work (1
 * overall upgrade, 2 building shell, 3 solar panels, 4 winter heating), 002 year of the expense,
 * 004 years the deduction is spread over, 005 number of the instalment, 006 expense.
 * <p>
 * The expense counts up to the one that gives the highest deduction of its type (100000, 60000,
 * 60000 and 30000, that is 181818, 109091, 109091 and 54545 of expense); expenses of 2007 are
 * spread over 3 years, those of 2008 over 3 to 10; the instalment is the one the year of the
 * return gives.
 */
public class RisparmioEnergetico extends Sezione {

	/**
	 * The index is the type minus 1. Each limit is the highest deduction over 0.55, rounded:
	 * 100000 / 0.55 = 181818.18, 60000 / 0.55 = 109090.91, 30000 / 0.55 = 54545.45.
	 */
	private static final long[] LIMITI_SPESA = { 181818, 109091, 109091, 54545 };

	public RisparmioEnergetico(ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga, int ultimaRiga) {
		super(doc, quadro, numMaxMod, primaRiga, ultimaRiga);
	}

	private static long limiteSpesa(int tipo) {
		// A type outside 1 to 4 gets limit 0. Its expense then counts as 0 below, and the type is
		// reported as 1012.
		return tipo >= 1 && tipo <= LIMITI_SPESA.length ? LIMITI_SPESA[tipo - 1] : 0;
	}

	/** The instalment of the year: each expense, within the limit of its type, over its years. */
	public float calcolaImportoRata() {
		double rata = 0;
		for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
			String modulo = Util.formNum(8, indmod);
			for (int r = primaRiga; r <= ultimaRiga; r++) {
				String quadroRiga = quadro + Util.formNum(3, r);
				int anni = I(quadroRiga + "004" + modulo);
				// A row without years is skipped, which also keeps the division below from being
				// by zero.
				if (anni <= 0)
					continue;
				double spesa = Math.min(D(quadroRiga + "006" + modulo), limiteSpesa(I(quadroRiga + "001" + modulo)));
				// A negative expense counts as 0. Type 3 with 120000 over 5 years adds min(120000,
				// 109091) / 5 = 21818.2.
				rata += Math.max(0, spesa) / anni;
			}
		}
		return (float) rata;
	}

	/**
	 * Checks each row present: the fields required, the type, the limit of the expense, the years
	 * the year of the expense allows and the number of the instalment.
	 */
	public void controllaRisparmioEnergetico() {
		for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
			String modulo = Util.formNum(8, indmod);
			for (int r = primaRiga; r <= ultimaRiga; r++) {
				String riga = Util.formNum(3, r);
				// Only rows the return holds are checked.
				if (!doc.dich.esisteQuadroRigaModello(quadro, riga, modulo))
					continue;
				controllaRiga(quadro + riga, modulo);
			}
		}
	}

	private void controllaRiga(String quadroRiga, String modulo) {
		String[] obbligatori = { "001", "002", "004", "005", "006" };
		for (String colonna : obbligatori)
			obbligatorio(quadroRiga + colonna + modulo, Costanti.CONFERMA);

		String codice = quadroRiga + "001" + modulo;
		int tipo = I(codice);
		// Type 0 is an empty field and has already been reported as missing.
		if (tipo != 0 && limiteSpesa(tipo) == 0)
			DIA(Costanti.BLOCCANTE_NO_BP, "1012", codice, S(codice));
		codice = quadroRiga + "006" + modulo;
		if (limiteSpesa(tipo) > 0 && L(codice) > limiteSpesa(tipo))
			DIA(Costanti.BLOCCANTE_NO_BP, "1027", codice, S(codice), limiteSpesa(tipo));

		codice = quadroRiga + "002" + modulo;
		int anno = I(codice);
		String campoAnni = quadroRiga + "004" + modulo;
		int anni = I(campoAnni);
		// Year 0 is an empty field, reported above as missing. Any year other than 2007 or 2008
		// gives 1012.
		if (anno == 2007) {
			if (anni != 3)
				DIA(Costanti.BLOCCANTE_NO_BP, "1012", campoAnni, S(campoAnni));
		} else if (anno == 2008) {
			if (anni < 3 || anni > 10)
				DIA(Costanti.BLOCCANTE_NO_BP, "1012", campoAnni, S(campoAnni));
		} else if (anno != 0)
			DIA(Costanti.BLOCCANTE_NO_BP, "1012", codice, S(codice));

		codice = quadroRiga + "005" + modulo;
		// With filing year 2009, an expense of 2007 is on instalment 2 and one of 2008 on
		// instalment 1.
		long rata = Costanti.ANNO_PRESENTAZIONE - anno;
		if (anno != 0 && L(codice) != rata)
			DIA(Costanti.CONFERMA, "1018", codice, S(codice), rata);
	}
}
