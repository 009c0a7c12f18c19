package zallavo.IDTE.liquidatori2009;

/**
 * The front page of a return (quadro AN, the fields of record B): the composite that the models
 * add the front-page checkers to. It takes part in a full run (no quadro to compute) and in
 * assistance when the front page itself is the quadro computed; the models decide which checkers
 * run under it.
 */
public class Frontespizio extends Quadro {

	/** The quadro of the front page. */
	public static final String QUADRO_FRONTESPIZIO = "AN";

	public Frontespizio(ContenutoDocumento doc, String quadroDaLiquidare) {
		// The quadro is always AN, whatever the caller computes.
		super(doc, QUADRO_FRONTESPIZIO, quadroDaLiquidare);
	}

	/** The front page is not a quadro of the variable records, so it does not depend on them. */
	protected void setIsAggiungibile() {
		// The front page is added even when AN is absent from the variable records, as its fields
		// belong to record B.
		setIsAggiungibileAncheAssente();
	}
}
