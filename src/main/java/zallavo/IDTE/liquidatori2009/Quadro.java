package zallavo.IDTE.liquidatori2009;

/**
 * A checker of a whole quadro. It takes part in the run (its checks and those of its parts run)
 * when the return holds the quadro, or when it is the one quadro computed for the program that
 * fills in a return.
 * <p>
 * Field <code>&lt;quadro&gt;99999900000001</code> is the quadro's state for that program: 0
 * while it is computed, 1 once done; the summary quadri it feeds are set to 2, to be computed
 * again.
 */
public class Quadro extends Sezione {

	protected String quadroDaLiquidare;
	protected String codiceQuadroOK;
	protected String[] quadriRiepilogativi = new String[0];

	public Quadro(ContenutoDocumento doc, String quadro, String quadroDaLiquidare) {
		super(doc, quadro);
		this.quadroDaLiquidare = quadroDaLiquidare;
		// For quadro XY the state field is XY99999900000001.
		this.codiceQuadroOK = quadro + "999999" + "00000001";
		// An override that only names the cases in which the quadro takes part starts from false.
		isAggiungibile = false;
		setIsAggiungibile();
	}

	/** Decides {@link #isAggiungibile}; a quadro overrides it when it takes part in other cases too. */
	protected void setIsAggiungibile() {
		// An empty quadroDaLiquidare means a full run, in which only the quadri the return holds
		// take part.
		if (quadroDaLiquidare.equals(""))
			isAggiungibile = doc.esisteQuadro(quadro);
		else
			isAggiungibile = quadroDaLiquidare.equals(quadro);
	}

	/**
	 * For a quadro that takes part, even when the return does not hold it, in a full run (no
	 * quadro to compute) and when it is the quadro computed.
	 */
	protected void setIsAggiungibileAncheAssente() {
		isAggiungibile = quadroDaLiquidare.equals("") || quadroDaLiquidare.equals(quadro);
	}

	public void setQuadriRiepilogativi(String[] quadriRiepilogativi) {
		this.quadriRiepilogativi = quadriRiepilogativi;
	}

	/** Nothing runs when the quadro does not take part. */
	public void liquida() {
		if (!isAggiungibile)
			return;
		// The state stays 0 while the checks run and becomes 1 only afterwards.
		inserisciCampo(codiceQuadroOK, "0");
		for (int i = 0; i < quadriRiepilogativi.length; i++)
			inserisciCampo(quadriRiepilogativi[i] + codiceQuadroOK.substring(2), "2");
		super.liquida();
		// A quadro that is computed but not held by the return stays at 0.
		if (doc.dich.esisteQuadro(quadro))
			inserisciCampo(codiceQuadroOK, "1");
	}
}
