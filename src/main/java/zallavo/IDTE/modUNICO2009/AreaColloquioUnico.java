package zallavo.IDTE.modUNICO2009;

/**
 * The data area a Unico model hands to the sector studies: the figures of the business quadri
 * (F: RF/RG), of the self-employment quadro (G: RE) and of the VAT return, as
 * {@link zallavo.IDTE.modUNICO.ModelloUnico09#impostaColloquioStudi} fills them in.
 */
public class AreaColloquioUnico {

	// ------------------------------------------------------------------ flags

	/** The supplier is a bank or a post office (record A field 4 is 7 or 8). */
	private boolean flag_BancheEPoste;
	/** The return confirms the errors of the sector studies (record B field 162 is 1). */
	private boolean flag_ConfermaErrori;
	/** 2 for a U61 with the flat-rate figures of quadro RG, else 0. */
	private int flag_Forfetario;

	// ------------------------------------------------------------------ business (quadri RF/RG)

	/** 1 UNI, 2 U50, 3 U60, 4 U61. */
	private int modello_F;
	/** 1 with RG, 2 with RF, 3 with both. */
	private int regime_F;
	/**
	 * Starts empty rather than null, so a model that never sets the activity code still holds a
	 * string.
	 */
	private String codAtt_F = "";
	/**
	 * Held as int exactly as the caller passes them; this class checks no range on them.
	 */
	private int flag_Esclusione_F;
	private int flag_Inapplicabilita_F;
	/**
	 * Business figures are stored as given by the caller, as whole long amounts; no sum or
	 * relation among them is computed or checked here.
	 */
	private long ricaviAggi_unico;
	private long ricaviDich_unico;
	private long adeguamento_unico;
	private long rimanenze_unico;
	private long rimanenzeUA_unico;
	private long esistenze_unico;
	private long esistenzeUA_unico;
	private long costi_unico;
	private long reddito_unico;

	// ------------------------------------------------------------------ self-employment (quadro RE)

	/** 1 UNI, 2 U50, 3 U60, 4 U61. */
	private int modello_G;
	private int regime_G;
	/**
	 * Starts empty rather than null, as codAtt_F does.
	 */
	private String codAtt_G = "";
	private int flag_Esclusione_G;
	private int flag_Inapplicabilita_G;
	/**
	 * Self-employment figures are stored as given; nothing here ties them to modello_G or
	 * regime_G.
	 */
	private long compensi_unico;
	private long compensiAdeg_unico;
	private long spese_unico;
	private long compensiTerzi_unico;
	private long consumi_unico;
	private long altreSpese_unico;

	// ------------------------------------------------------------------ VAT (quadri VA/VE)

	/** The return holds quadro VA. */
	private boolean iva;
	/**
	 * Nothing ties these to iva: they keep whatever was set, even when iva is false.
	 */
	private long adeguamento_iva;
	private long volumeAffari_iva;
	private long imponibili_iva;

	/**
	 * Every setter stores its value as passed, with no check of range, sign or consistency with
	 * the other fields.
	 */
	public void setFlag_BancheEPoste(boolean flag_BancheEPoste) {
		this.flag_BancheEPoste = flag_BancheEPoste;
	}

	public void setFlag_ConfermaErrori(boolean flag_ConfermaErrori) {
		this.flag_ConfermaErrori = flag_ConfermaErrori;
	}

	public void setFlag_Forfetario(int flag_Forfetario) {
		this.flag_Forfetario = flag_Forfetario;
	}

	public void setModello_F(int modello_F) {
		this.modello_F = modello_F;
	}

	public void setRegime_F(int regime_F) {
		this.regime_F = regime_F;
	}

	/**
	 * A null passed here replaces the empty default.
	 */
	public void setCodAtt_F(String codAtt_F) {
		this.codAtt_F = codAtt_F;
	}

	public void setFlag_Esclusione_F(int flag_Esclusione_F) {
		this.flag_Esclusione_F = flag_Esclusione_F;
	}

	public void setFlag_Inapplicabilita_F(int flag_Inapplicabilita_F) {
		this.flag_Inapplicabilita_F = flag_Inapplicabilita_F;
	}

	public void setRicaviAggi_unico(long ricaviAggi_unico) {
		this.ricaviAggi_unico = ricaviAggi_unico;
	}

	public void setRicaviDich_unico(long ricaviDich_unico) {
		this.ricaviDich_unico = ricaviDich_unico;
	}

	public void setAdeguamento_unico(long adeguamento_unico) {
		this.adeguamento_unico = adeguamento_unico;
	}

	public void setRimanenze_unico(long rimanenze_unico) {
		this.rimanenze_unico = rimanenze_unico;
	}

	public void setRimanenzeUA_unico(long rimanenzeUA_unico) {
		this.rimanenzeUA_unico = rimanenzeUA_unico;
	}

	public void setEsistenze_unico(long esistenze_unico) {
		this.esistenze_unico = esistenze_unico;
	}

	public void setEsistenzeUA_unico(long esistenzeUA_unico) {
		this.esistenzeUA_unico = esistenzeUA_unico;
	}

	public void setCosti_unico(long costi_unico) {
		this.costi_unico = costi_unico;
	}

	public void setReddito_unico(long reddito_unico) {
		this.reddito_unico = reddito_unico;
	}

	public void setModello_G(int modello_G) {
		this.modello_G = modello_G;
	}

	public void setRegime_G(int regime_G) {
		this.regime_G = regime_G;
	}

	public void setCodAtt_G(String codAtt_G) {
		this.codAtt_G = codAtt_G;
	}

	public void setFlag_Esclusione_G(int flag_Esclusione_G) {
		this.flag_Esclusione_G = flag_Esclusione_G;
	}

	public void setFlag_Inapplicabilita_G(int flag_Inapplicabilita_G) {
		this.flag_Inapplicabilita_G = flag_Inapplicabilita_G;
	}

	public void setCompensi_unico(long compensi_unico) {
		this.compensi_unico = compensi_unico;
	}

	public void setCompensiAdeg_unico(long compensiAdeg_unico) {
		this.compensiAdeg_unico = compensiAdeg_unico;
	}

	public void setSpese_unico(long spese_unico) {
		this.spese_unico = spese_unico;
	}

	public void setCompensiTerzi_unico(long compensiTerzi_unico) {
		this.compensiTerzi_unico = compensiTerzi_unico;
	}

	public void setConsumi_unico(long consumi_unico) {
		this.consumi_unico = consumi_unico;
	}

	public void setAltreSpese_unico(long altreSpese_unico) {
		this.altreSpese_unico = altreSpese_unico;
	}

	public void setIva(boolean iva) {
		this.iva = iva;
	}

	public void setAdeguamento_iva(long adeguamento_iva) {
		this.adeguamento_iva = adeguamento_iva;
	}

	public void setVolumeAffari_iva(long volumeAffari_iva) {
		this.volumeAffari_iva = volumeAffari_iva;
	}

	public void setImponibili_iva(long imponibili_iva) {
		this.imponibili_iva = imponibili_iva;
	}
}
