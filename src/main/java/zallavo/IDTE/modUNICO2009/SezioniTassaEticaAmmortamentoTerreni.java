package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * Two sections of quadro RS (module 1) with nothing computed: the "tassa etica" (the additional
 * tax on the income from pornographic and violence-inciting material) at row
 * <code>primaRiga</code>, and the land share of the depreciation of buildings at the row after. A
 * row present must fill in its first column (reported as a warning, 1016).
 */
public class SezioniTassaEticaAmmortamentoTerreni extends Sezione {

	public SezioniTassaEticaAmmortamentoTerreni(ContenutoDocumento doc, int primaRiga) {
		super(doc, "RS", primaRiga, primaRiga + 1);
	}

	protected void liquidaComponente() {
		String modulo = "00000001";
		// Only module 1 is examined, over the two rows primaRiga and primaRiga + 1 passed to the
		// superclass.
		for (int r = primaRiga; r <= ultimaRiga; r++) {
			String riga = Util.formNum(3, r);
			if (!doc.dich.esisteQuadroRigaModello(quadro, riga, modulo))
				continue;
			// The first column of a row present in module 1; leaving it out gives only a warning,
			// so the declaration is not rejected.
			String codice = quadro + riga + "001" + modulo;
			if (!doc.dich.esisteCampo(codice))
				DIA(Costanti.WARNING_CONTROLLI, "1016", codice, "");
		}
	}
}
