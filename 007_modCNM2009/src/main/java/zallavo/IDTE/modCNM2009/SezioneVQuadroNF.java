package zallavo.IDTE.modCNM2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * Quadro NF section V: the rows after section IV (row 25 to the last row of each module). A row
 * filled in needs its column 001.
 */
public class SezioneVQuadroNF extends Sezione {

	public SezioneVQuadroNF(ContenutoDocumento doc, long numMaxMod) {
		super(doc, "NF", numMaxMod, 25, 999);
	}

	protected void liquidaComponente() {
		for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
			String modulo = Util.formNum(8, indmod);
			int ultima = Math.min(ultimaRiga, doc.dich.maxRigaDaQuadroModulo(quadro, modulo));
			for (int indriga = primaRiga; indriga <= ultima; indriga++) {
				String riga = Util.formNum(3, indriga);
				if (!doc.dich.esisteQuadroRigaModello(quadro + riga + modulo))
					continue;
				String codice = quadro + riga + "001" + modulo;
				if (!doc.dich.esisteCampo(codice))
					DIA(Costanti.CONFERMA, "1016", codice, "");
			}
		}
	}
}
