package zallavo.IDTE.modSCE;

import zallavo.IDTE.liquidatori2009.AnagraficaPFContribuente;
import zallavo.IDTE.liquidatori2009.BanchePoste;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Frontespizio;
import zallavo.IDTE.liquidatori2009.ImpegnoTrasmettere;
import zallavo.IDTE.liquidatori2009.Liquidatore;
import zallavo.IDTE.liquidatori2009.ModelloLiquidazione;
import zallavo.IDTE.liquidatori2009.Scelte;
import zallavo.IDTE.liquidatori2009.ScelteCinque;

/**
 * Modello SCE09: the choice of the destination of the 8 and the 5 per mille of IRPEF (scheda
 * Scelte) of a taxpayer who files no return. A return is its record B alone: the taxpayer's data
 * ({@link AnagraficaPFContribuente}, resource <code>SCE09_AnagraficaPF</code>), the 8 per mille
 * ({@link Scelte}, boxes from {@link #primaCasellaOttoPerMille}), the 5 per mille
 * ({@link ScelteCinque}, resource <code>SCE09_CinquePerMille</code>), the intermediary's commitment
 * (<code>SCE09_ImpegnoTrasmettere</code>) and the section of the bank or post office that received
 * the paper form (<code>SCE09_BanchePoste</code>). Record A field 13 is the user's field.
 */
public class ModelloSCE09 extends ModelloLiquidazione {

	/** The record B field of the first box of the 8 per mille. */
	public static final int primaCasellaOttoPerMille = 20;
	/** The record B field where a bank or post office flags the data of the form as incoherent. */
	public static final int datiIncoerenti = 45;

	private class LiquidatoreScelte extends Liquidatore {

		public LiquidatoreScelte(String quadroDaLiquidare, int tipoFornitore, String cfFornitore) {
			super(new ContenutoDocumento(recordB, dich));
			Frontespizio frontespizio = new Frontespizio(doc, quadroDaLiquidare);
			aggiungi(frontespizio);
			String quadro = frontespizio.getQuadro();
			// When reached through liquida, ASSISTENZA is false, so the bank or post office
			// section is always added there.
			if (!Costanti.ASSISTENZA)
				frontespizio.aggiungi(new BanchePoste(doc, quadro, tipoFornitore, TIPO_MODELLO + ANNO,
						"SCE09_BanchePoste"));
			frontespizio.aggiungi(new AnagraficaPFContribuente(doc, quadro, tipoFornitore, "SCE09_AnagraficaPF"));
			frontespizio.aggiungi(new Scelte(doc, primaCasellaOttoPerMille));
			frontespizio.aggiungi(new ScelteCinque(doc, "SCE09_CinquePerMille"));
			// The commitment date is "0101" plus the reference year, e.g. 01012008 when the
			// reference year is 2008.
			frontespizio.aggiungi(new ImpegnoTrasmettere(doc, quadro, "SCE09_ImpegnoTrasmettere", tipoFornitore,
					cfFornitore, "0101" + Costanti.ANNO_RIFERIMENTO));
			// Clears the return code after the checkers are built, as the other models do.
			Costanti.azzeraRC();
		}
	}

	public ModelloSCE09() {
		// ANNO "09" gives presentation year 2009 and reference year 2008.
		Costanti.ANNO_PRESENTAZIONE = 2000 + Integer.parseInt(ANNO);
		Costanti.ANNO_RIFERIMENTO = Costanti.ANNO_PRESENTAZIONE - 1;
	}

	/**
	 * Costanti are static and the LiquidatoreScelte constructor reads ASSISTENZA, so these values
	 * must be set before the checker is built below.
	 */
	public int liquida() {
		Costanti.ASSISTENZA = false;
		Costanti.WARNING_CONTROLLI = 4;
		// CONFERMA is 8 when field 8 of the record is 1, otherwise 14.
		Costanti.CONFERMA = (BI(8) == 1) ? 8 : 14;
		// A form a bank or post office received and flagged as incoherent is sent as it is: its
		// blocking errors drop to warnings.
		Costanti.BLOCCANTE_NO_BP = (banchePoste && (BI(datiIncoerenti) == 1)) ? 4 : 16;
		// AI(4) goes in as the supplier type and AS(5) as the supplier code, with an empty quadro
		// name.
		new LiquidatoreScelte("", AI(4), AS(5)).liquida();
		// The constructor clears the return code last, so this returns only what liquida recorded
		// afterwards.
		return Costanti.restituisciRC();
	}
}
