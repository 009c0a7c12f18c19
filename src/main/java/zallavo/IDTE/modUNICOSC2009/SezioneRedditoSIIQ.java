package zallavo.IDTE.modUNICOSC2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * The income of a listed real-estate investment company (SIIQ) in quadro RF, from row
 * <code>primaRiga</code>. It is given the first and last rows of the RF increases and decreases it
 * relates to; there is no rule for its columns: it checks nothing of its own.
 */
public class SezioneRedditoSIIQ extends Sezione {

	public SezioneRedditoSIIQ(ContenutoDocumento doc, int primaRiga, int primaVariazioneAumento,
			int ultimaVariazioneAumento, int primaVariazioneDiminuzione, int ultimaVariazioneDiminuzione) {
		// Only the document, quadro RF and primaRiga reach Sezione, so the section starts at that
		// row of RF.
		super(doc, "RF", primaRiga);
	}
}
