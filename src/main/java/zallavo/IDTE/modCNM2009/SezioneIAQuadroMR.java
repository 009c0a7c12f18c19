package zallavo.IDTE.modCNM2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;

/**
 * Quadro MR section I-A, rows 1 to 4: foreign income of the consolidating company and the credit
 * for the taxes paid on it (art. 165 comma 1), with the columns named by the resource file.
 */
public class SezioneIAQuadroMR extends SezioneRedditiEsteriComma1 {

	public SezioneIAQuadroMR(ContenutoDocumento doc, long numMaxMod, String file, double complessivo,
			double imposta_lorda, double imposta_netta) {
		// This section covers rows 1 to 4 of MR. Section I-B starts at row 5, so the two ranges
		// must not overlap.
		super(doc, "MR", numMaxMod, 1, 4, file, complessivo, imposta_lorda, imposta_netta);
	}
}
