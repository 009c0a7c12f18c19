package zallavo.IDTE.liquidatori2009;

/**
 * A checker of one row of a quadro, over <code>nMod</code> modules.
 */
public class Riga extends Sezione {

	protected int nRiga;
	protected long nMod;

	public Riga(ContenutoDocumento doc, String quadro, int nRiga) {
		super(doc, quadro, nRiga);
		this.nRiga = nRiga;
		// numMaxMod is read after the superclass constructor has run, so it holds the module count
		// that constructor set.
		this.nMod = numMaxMod;
	}

	public Riga(ContenutoDocumento doc, String quadro, int nRiga, long nMod) {
		super(doc, quadro, nMod, nRiga);
		this.nRiga = nRiga;
		this.nMod = nMod;
	}
}
