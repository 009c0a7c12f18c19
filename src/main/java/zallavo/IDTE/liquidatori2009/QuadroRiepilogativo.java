package zallavo.IDTE.liquidatori2009;

import zallavo.IDTE.generale2009.Util;

/**
 * A summary quadro, fed by other quadri (its children).
 */
public class QuadroRiepilogativo extends Quadro {

	protected String[] quadriFigli;

	public QuadroRiepilogativo(ContenutoDocumento doc, String quadro, String quadroDaLiquidare) {
		super(doc, quadro, quadroDaLiquidare);
	}

	/** A summary quadro takes part in every full run, computed from its children. */
	protected void setIsAggiungibile() {
		// Unlike a plain quadro, it takes part even when the return does not hold it.
		setIsAggiungibileAncheAssente();
	}

	public void setQuadriFigli(String[] quadriFigli) {
		this.quadriFigli = quadriFigli;
	}

	/**
	 * The children that the return holds and that are not yet done (state field other than 1),
	 * one after the other.
	 */
	public String quadriDaConfermare() {
		StringBuilder daConfermare = new StringBuilder();
		// Without children the result is empty. If children AB and CD are both held and only CD is
		// done, the result is "AB".
		if (quadriFigli != null)
			for (String figlio : quadriFigli)
				if (doc.esisteQuadro(figlio)
						&& Util.valoreInt(doc.prendiValoreCampo(figlio + codiceQuadroOK.substring(2))) != 1)
					daConfermare.append(figlio);
		return daConfermare.toString();
	}
}
