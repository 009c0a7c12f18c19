package zallavo.IDTE.liquidatori2009;

/**
 * The domicile elected for the notification of tax deeds of a company or body: as
 * {@link DomiciliazioneAtti} (same resource keys), where the municipality of the fiscal domicile
 * is the one of the fiscal domicile field when filled, else the one of the registered office. For
 * a non-resident (foreign state code filled) the municipality is not compared.
 */
public class DomiciliazioneAttiSocieta extends DomiciliazioneAtti {

	protected String codiceCatastaleSedeLegale;
	protected String codiceStatoEstero;

	public DomiciliazioneAttiSocieta(ContenutoDocumento doc, String quadro, String file,
			String codiceCatastaleDomicilioFiscale, String codiceCatastaleSedeLegale, String codiceStatoEstero) {
		super(doc, quadro, file, codiceCatastaleDomicilioFiscale);
		// Nulls become empty, as in the parent, so presente and S are never given null.
		this.codiceCatastaleSedeLegale = codiceCatastaleSedeLegale == null ? "" : codiceCatastaleSedeLegale;
		this.codiceStatoEstero = codiceStatoEstero == null ? "" : codiceStatoEstero;
	}

	protected String comuneDomicilioFiscale() {
		// For a non-resident this returns empty, so the parent skips the 1012 comparison
		// altogether.
		if (presente(codiceStatoEstero))
			return "";
		// The fiscal domicile field wins, and the registered office is used only when that field
		// gives nothing.
		String domicilio = super.comuneDomicilioFiscale();
		if (domicilio.length() != 0)
			return domicilio;
		return presente(codiceCatastaleSedeLegale) ? S(codiceCatastaleSedeLegale) : "";
	}
}
