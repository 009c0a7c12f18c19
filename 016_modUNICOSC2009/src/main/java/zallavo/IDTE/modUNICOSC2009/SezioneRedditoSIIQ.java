package zallavo.IDTE.modUNICOSC2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * The income of a listed real-estate investment company (SIIQ) in quadro RF, from row
 * <code>primaRiga</code> (96 in the first commit). It is given the rows of the RF increases (7 to
 * 31) and decreases (34 to 53) it relates to; the first commit gives no rule for its columns, so
 * it checks nothing of its own.
 */
public class SezioneRedditoSIIQ extends Sezione {

	/** First and last rows of the RF increases and decreases. */
	protected final int primaVariazioneAumento, ultimaVariazioneAumento;
	protected final int primaVariazioneDiminuzione, ultimaVariazioneDiminuzione;

	public SezioneRedditoSIIQ(ContenutoDocumento doc, int primaRiga, int primaVariazioneAumento,
			int ultimaVariazioneAumento, int primaVariazioneDiminuzione, int ultimaVariazioneDiminuzione) {
		super(doc, "RF", primaRiga);
		this.primaVariazioneAumento = primaVariazioneAumento;
		this.ultimaVariazioneAumento = ultimaVariazioneAumento;
		this.primaVariazioneDiminuzione = primaVariazioneDiminuzione;
		this.ultimaVariazioneDiminuzione = ultimaVariazioneDiminuzione;
	}
}
