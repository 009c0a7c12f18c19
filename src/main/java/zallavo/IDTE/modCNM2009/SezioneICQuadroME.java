package zallavo.IDTE.modCNM2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.modUNICO2009.SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti;
import zallavo.IDTE.modUNICO2009.TabellaCreditiEsteriComma6;

/**
 * Quadro ME section I-C, rows 9 to 26 (three blocks of six, from rows 9, 15 and 21): the comma 6
 * excesses of the earlier periods of the consolidating company, used against those of the period
 * and checked against the excesses transferred in quadro MX. It matches rows 10 to 27 of quadro
 * NE.
 */
public class SezioneICQuadroME extends SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti {

	public SezioneICQuadroME(ContenutoDocumento doc, long numMaxMod, TabellaCreditiEsteriComma6 tabellaCrediti,
			TabellaCreditiEsteriComma6 tabellaEccedenze) {
		// The blocks start at rows 9, 15 and 21 and have six rows each, so they end at row 26.
		// Each array holds one entry per block. tabellaEccedenze holds the excesses transferred in
		// MX.
		super(doc, "ME", numMaxMod, new int[] { 9, 15, 21 }, new String[] { "", "", "" }, tabellaCrediti,
				tabellaEccedenze);
	}
}
