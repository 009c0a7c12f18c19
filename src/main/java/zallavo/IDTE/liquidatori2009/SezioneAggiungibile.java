package zallavo.IDTE.liquidatori2009;

import zallavo.IDTE.generale2009.Util;

/**
 * The rows of one module of a quadro; it takes part when the module holds a field in them.
 */
public class SezioneAggiungibile extends Sezione {

	private final String modulo;
	private final boolean obbligatoria;

	public SezioneAggiungibile(ContenutoDocumento doc, String quadro, int modulo, int primaRiga, int ultimaRiga) {
		this(doc, quadro, modulo, primaRiga, ultimaRiga, false, new int[0]);
	}

	/**
	 * A section that may be required in its module; the rows listed as excluded (checked by other
	 * sections) do not count for its presence.
	 */
	public SezioneAggiungibile(ContenutoDocumento doc, String quadro, int modulo, int primaRiga, int ultimaRiga,
			boolean obbligatoria, int[] righeEscluse) {
		super(doc, quadro, primaRiga, ultimaRiga);
		// The module as an 8-digit code, e.g. 1 gives 00000001, the form the row codes use.
		this.modulo = Util.formNum(8, modulo);
		this.obbligatoria = obbligatoria;
		// Starts false and turns true at the first non-excluded row the module holds; the loop
		// stops there.
		isAggiungibile = false;
		for (int riga = primaRiga; riga <= ultimaRiga && !isAggiungibile; riga++) {
			boolean esclusa = false;
			for (int r : righeEscluse)
				esclusa |= r == riga;
			if (!esclusa)
				isAggiungibile = doc.dich.esisteQuadroRigaModello(quadro + Util.formNum(3, riga) + this.modulo);
		}
	}

	/** A required section missing from its module is reported (1016). */
	protected void liquidaComponente() {
		// The code names the first row with a blank column and the module, so the diagnostic
		// points at the section rather than one field.
		if (obbligatoria && !isAggiungibile)
			DIA(Costanti.BLOCCANTE_NO_BP, "1016", quadro + Util.formNum(3, primaRiga) + "   " + modulo, "");
	}
}
