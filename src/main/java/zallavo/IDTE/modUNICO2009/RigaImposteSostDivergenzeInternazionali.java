package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Riga;

/**
 * Substitute tax realigning the divergences from the international accounting standards (quadro
 * RQ, module 1), one row: column 3 the balance of the positive (column 1) and negative (column 2)
 * divergences, not negative; column 4 the tax on it at the bracketed rates of the other
 * realignments (12%, 14%, 16%); column 6 the tax due after column 5, not negative; column 7 the
 * first instalment, 30% of column 6.
 */
public class RigaImposteSostDivergenzeInternazionali extends Riga {

	public RigaImposteSostDivergenzeInternazionali(ContenutoDocumento doc, int nRiga) {
		super(doc, "RQ", nRiga);
	}

	protected void liquidaComponente() {
		String riga = quadro + Util.formNum(3, nRiga);
		String modulo = "00000001";

		// Col. 3 saldo delle divergenze
		String codice = riga + "003" + modulo;
		// The balance is never negative: 100 positive against 300 negative gives 0, not -200.
		long calcolato = Math.max(0, L(riga + "001" + modulo) - L(riga + "002" + modulo));
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);

		// Col. 4 imposta sostitutiva
		codice = riga + "004" + modulo;
		// The tax uses column 3 as read back from the document, after the insertion above.
		calcolato = determinaImposta(L(riga + "003" + modulo));
		inserisciCampo(codice, calcolato);
		controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);

		// Col. 6 imposta dovuta
		codice = riga + "006" + modulo;
		calcolato = Math.max(0, L(riga + "004" + modulo) - L(riga + "005" + modulo));
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);

		// Col. 7 prima rata
		codice = riga + "007" + modulo;
		// The 30% is rounded to a whole unit: 880000 gives 264000.
		calcolato = Math.round(L(riga + "006" + modulo) * 0.30);
		inserisciCampo(codice, calcolato);
		controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);
	}

	/**
	 * Same bracket schedule as SezioneImposteSostitutiveRiserveSospensione and
	 * SezioneImposteSostMaggioriValoriBilancio: 12% up to 5,000,000, 14% up to 10,000,000, 16% beyond.
	 */
	long determinaImposta(long imponibile) {
		double imposta;
		// 600000 and 1300000 are the tax already due on the lower brackets (5,000,000 × 12%, then
		// plus 5,000,000 × 14%). The schedule is continuous at each boundary. Example: 7,000,000
		// gives 600000 + 280000 = 880000.
		if (imponibile < 5000000)
			imposta = imponibile * 0.12;
		else if (imponibile < 10000000)
			imposta = 600000 + (imponibile - 5000000) * 0.14;
		else
			imposta = 1300000 + (imponibile - 10000000) * 0.16;
		return Math.round(imposta);
	}
}
