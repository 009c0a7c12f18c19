/*
 * Prepares and runs the liquidation of a return model: record B flags are copied into the static
 * settings of Inf and Costanti, then record B and the declaration are wrapped in a
 * ContenutoDocumento and passed to ModelloU60 or QuadroRXPrepara. Each entry point calls
 * impostaCostanti first, because the models read that shared static state. The assistance paths
 * fix severity codes at 16, while liquida takes them from record B.
 */
package zallavo.IDTE.modUNICOSC;

import zallavo.IDTE.generale2009.Assistenza;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;
import zallavo.IDTE.modUNICO.ModelloUnico09;
import zallavo.IDTE.modUNICOSC2009.Inf;
import zallavo.IDTE.modUNICOSC2009.ModelloU60;
import zallavo.IDTE.modUNICOSC2009.QuadroRXPrepara;
import zallavo.IDTE.resources.RecordParser;

public class ModelloU6009 extends ModelloUnico09 implements Assistenza {

	protected String getVersione() {
		return "1.0.4";
	}

	public void liquidaAssistenza(String quadro, String modulo) {
		// Per il quadro RX i campi 8 e 160 dipendono dal quadro MZ
		if (quadro.equals("RX")) {
			// Field 8 is cleared to 0 only when fields 161 and 162 are both zero; otherwise its
			// current value stays.
			if (L("MZ000000" + mod(1)) == 1) {
				recordB.impostaValore("1", 8);
				recordB.impostaValore("1", 160);
			} else {
				recordB.impostaValore("0", 160);
				if (BI(161) == 0 && BI(162) == 0) {
					recordB.impostaValore("0", 8);
				}
			}
		}

		boolean flagStudiSettori = false;
		boolean flagRXParametri = false;
		// The values 1 and 2 both turn a flag on; any other value, including 0, leaves it false.
		if (BL(15) == 1 || BL(15) == 2) {
			flagStudiSettori = true;
		}
		if (BL(16) == 1 || BL(16) == 2) {
			flagRXParametri = true;
		}
		impostaCostanti(true, flagStudiSettori, flagRXParametri);
		ContenutoDocumento newdoc = new ContenutoDocumento(recordB, dich);
		ModelloU60 modello = new ModelloU60(newdoc, quadro);
		modello.liquida();
	}

	@Override
	public int controllaFissaBAssistenza() {
		// Fields 8 and 160 to 162 are blanked before the inherited check runs.
		azzeraTRecB();
		return super.controllaFissaBAssistenza();
	}

	/**
	 * The array needs at least three entries. With code "10" at index 0, fields 207 to 213 keep
	 * their values; any other code blanks them.
	 */
	public void resetSezioneIntermediario(RecordParser recB, String[] datiIntermediario) {
		recB.impostaValore(datiIntermediario[1], 201);
		recB.impostaValore(datiIntermediario[2], 202);
		recB.impostaValore("0", 203);
		recB.impostaValore("0", 204);
		recB.impostaValore("0", 205);
		recB.impostaValore("", 206);

		if (!datiIntermediario[0].equals("10")) {
			for (int i = 207; i <= 213; i++) {
				recB.impostaValore("", i);
			}
		}

	}

	public boolean liquidaRXStudiAnnotazioniParametri() {
		// Only the presence of the RF quadro decides the result.
		if (dich.esisteQuadro("RF")) {
			return true;
		}
		return false;
	}

	public int liquidaRXPrepara(boolean flagStudiDiSettore, boolean flagParametri) {
		int rc = 0;

		impostaCostanti(true, flagStudiDiSettore, flagParametri);
		ContenutoDocumento newdoc = new ContenutoDocumento(recordB, dich);
		Quadro RX = new QuadroRXPrepara(newdoc, "RX");
		RX.liquida();
		return rc;
	}

	public int liquida(boolean flagStudiDiSettore, boolean flagParametri) {
		int rc = 0;
		final int numMaxModDic = dich.maxModuli();
		// A count such as 1001 yields diagnostic 1034 with severity 16 and returns before any
		// constant is set.
		if (numMaxModDic > 1000)
			return rc = Diagnostici.DIA(rc, 16, BS(2), "1034", "XXC", numMaxModDic, "");

		impostaCostanti(false, flagStudiDiSettore, flagParametri);
		ContenutoDocumento newdoc = new ContenutoDocumento(recordB, dich);
		ModelloU60 modello = new ModelloU60(newdoc, AI(4), AS(5), AI(7), AI(8),
				flagStudiDiSettore, flagParametri);
		modello.liquida();
		// Costanti.azzeraRC in impostaCostanti keeps codes from an earlier run out of this merge.
		rc = Util.aggRc(rc, Costanti.restituisciRC());
		return rc;
	}

	@Override
	protected void azzeraTRecB() {
		super.azzeraTRecB();
		recordB.impostaValore("", 8);
		for (int i = 160; i <= 162; i++)
			recordB.impostaValore("", i);
	}

	private void impostaCostanti(boolean assistenza, boolean flagStudiDiSettore, boolean flagParametri) {
		Inf.ANNO_MODELLO = 2009;
		if (BL(18) == 1) {
			Inf.CONSOLIDATO = true;
		} else {
			Inf.CONSOLIDATO = false;
		}
		if (BL(19) == 1) {
			Inf.TRASPARENZA = true;
		} else {
			Inf.TRASPARENZA = false;
		}
		if (BL(10) == 1) {
			Inf.ADDIZIONALE_IRES = true;
		} else {
			Inf.ADDIZIONALE_IRES = false;
		}
		Inf.TRUST = BI(20);
		// An empty field 62 gives "0101" + 2008, that is "01012008"; field 63 likewise defaults to
		// "31122008".
		if (BL(62) == 0) {
			Inf.DATA_INIZIO = "0101" + (Inf.ANNO_MODELLO - 1);
		} else {
			Inf.DATA_INIZIO = BS(62);
		}
		if (BL(63) == 0) {
			Inf.DATA_FINE = "3112" + (Inf.ANNO_MODELLO - 1);
		} else {
			Inf.DATA_FINE = BS(63);
		}

		Inf.studi = flagStudiDiSettore;
		Inf.parametri = flagParametri;

		// The year is read from characters 4 to 8 of a DDMMYYYY date, with 2008 as the floor:
		// "01012008" gives 2008, and the presentation year becomes 2009.
		Costanti.ANNO_RIFERIMENTO = Math.max(2008, Integer.parseInt(Inf.DATA_INIZIO.substring(4, 8)));
		Costanti.ANNO_PRESENTAZIONE = Costanti.ANNO_RIFERIMENTO + 1;

		Costanti.azzeraRC();

		if (!assistenza) {
			Costanti.ASSISTENZA = false;

			if (BL(160) == 1) {
				Costanti.CONFERMA = 8;
			} else {
				Costanti.CONFERMA = 14;
			}
			if ((banchePoste) && (BL(222) == 1)) {
				Costanti.BLOCCANTE_NO_BP = 4;
			} else {
				Costanti.BLOCCANTE_NO_BP = 16;
			}
		} else {
			Costanti.ASSISTENZA = true;
			Costanti.WARNING_CONTROLLI = 16;
			Costanti.CONFERMA = 16;
			Costanti.BLOCCANTE_NO_BP = 16;
		}
	}
}
