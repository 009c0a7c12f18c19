package zallavo.IDTE.modCNM2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * Quadro NF section III, rows 13 to 16 of module 1: a row filled in needs its column 001.
 */
public class SezioneIIIQuadroNF extends Sezione {

	public SezioneIIIQuadroNF(ContenutoDocumento doc) {
		super(doc, "NF", 13, 16);
	}

	protected void liquidaComponente() {
		String modulo = "00000001";
		for (int indriga = primaRiga; indriga <= ultimaRiga; indriga++) {
			String riga = Util.formNum(3, indriga);
			if (!doc.dich.esisteQuadroRigaModello(quadro + riga + modulo))
				continue;
			String codice = quadro + riga + "001" + modulo;
			if (!doc.dich.esisteCampo(codice))
				DIA(Costanti.CONFERMA, "1016", codice, "");
		}
	}
}
