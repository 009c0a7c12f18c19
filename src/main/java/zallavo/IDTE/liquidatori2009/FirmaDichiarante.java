package zallavo.IDTE.liquidatori2009;

import zallavo.IDTE.generale2009.Util;

/**
 * Checks the box of the declarant's signature, given by its field code: the return must be signed
 * (1, else 1016 missing); any value other than 0 and 1 gives 1012. Both are blocking. In
 * assistance the program signs the return itself after the checks, so a missing signature is not
 * reported there.
 */
public class FirmaDichiarante extends Sezione {

	protected String firma;

	public FirmaDichiarante(ContenutoDocumento doc, String quadro, String firma) {
		super(doc, quadro);
		this.firma = firma;
	}

	protected void liquidaComponente() {
		// In assistance the program signs the return itself afterwards, so a missing signature is
		// not reported.
		if (!Costanti.ASSISTENZA)
			obbligatorio(firma);
		String valore = S(firma);
		// A filled value passes only when it is numeric and equal to 1.
		if (presente(firma) && (!Util.isNumericoAssoluto(valore) || Util.valoreInt(valore) != 1))
			DIA(Costanti.BLOCCANTE_NO_BP, "1012", restituisciCodiceCampo(firma), valore);
	}
}
