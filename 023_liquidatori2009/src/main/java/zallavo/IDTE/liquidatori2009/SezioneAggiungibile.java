package zallavo.IDTE.liquidatori2009;

import zallavo.IDTE.generale2009.Util;

/**
 * The rows of one module of a quadro; it takes part when the module holds a field in them.
 */
public class SezioneAggiungibile extends Sezione {

	public SezioneAggiungibile(ContenutoDocumento doc, String quadro, int modulo, int primaRiga, int ultimaRiga) {
		super(doc, quadro, primaRiga, ultimaRiga);
		String m = Util.formNum(8, modulo);
		isAggiungibile = false;
		for (int riga = primaRiga; riga <= ultimaRiga && !isAggiungibile; riga++)
			isAggiungibile = doc.dich.esisteQuadroRigaModello(quadro + Util.formNum(3, riga) + m);
	}
}
