package zallavo.IDTE.modCNM2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;

/**
 * Quadro MR section I-B, rows 5 to 8: foreign income of the controlled companies and the credit
 * for the taxes paid on it (art. 165 comma 1), with the columns named by the resource file.
 */
public class SezioneIBQuadroMR extends SezioneRedditiEsteriComma1 {

	public SezioneIBQuadroMR(ContenutoDocumento doc, long numMaxMod, String file, double complessivo,
			double imposta_lorda, double imposta_netta) {
		// This section covers rows 5 to 8, right after section I-A's rows 1 to 4, with the same
		// file and amounts.
		super(doc, "MR", numMaxMod, 5, 8, file, complessivo, imposta_lorda, imposta_netta);
	}
}
