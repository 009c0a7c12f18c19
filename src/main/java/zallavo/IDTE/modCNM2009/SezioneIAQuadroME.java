package zallavo.IDTE.modCNM2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.modUNICO2009.SezioneCreditiRedditiEsteriComma6;
import zallavo.IDTE.modUNICO2009.TabellaCreditiEsteriComma6;

/**
 * Quadro ME section I-A, rows 1 to 5: foreign business income of the consolidating company (art.
 * 165 comma 6), recorded under the declarant's code fiscale in the table that sections I-B and I-C
 * read. It matches rows 2 to 6 of quadro NE.
 */
public class SezioneIAQuadroME extends SezioneCreditiRedditiEsteriComma6 {

	public SezioneIAQuadroME(ContenutoDocumento doc, long numMaxMod, String file, long complessivo,
			long imposta_lorda, TabellaCreditiEsteriComma6 tabellaCrediti) {
		// This section covers rows 1 to 5 of ME. tabellaCrediti is filled here and read afterwards
		// by sections I-B and I-C, so all three must share the same instance.
		super(doc, "ME", numMaxMod, 1, 5, file, complessivo, imposta_lorda, tabellaCrediti);
	}
}
