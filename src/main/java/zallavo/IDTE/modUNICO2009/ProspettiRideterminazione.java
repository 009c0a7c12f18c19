package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * The prospect of the redetermined income of participations in transparent companies, rows
 * <code>primaRiga</code> to <code>ultimaRiga</code>, one participation per module. A module that
 * holds any row of the prospect must fill in the first column of its first row, which names the
 * participation (reported as a warning, 1016).
 * <p>
 * The income or loss each module ends with is summed by the business quadro (positive and negative
 * apart) and by {@link RedditoPerditaTrasparenza}.
 */
public class ProspettiRideterminazione extends Sezione {

	public ProspettiRideterminazione(ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga,
			int ultimaRiga) {
		super(doc, quadro, numMaxMod, primaRiga, ultimaRiga);
	}

	protected void liquidaComponente() {
		for (int m = 1; m <= getNumMaxMod(); m++) {
			String modulo = Util.formNum(8, m);
			// Only a module that holds a field in a row of the prospect.
			if (!doc.esisteSezione(quadro, primaRiga, ultimaRiga, m))
				continue;
			// Column 1 of the first row, in the same module as the rows found.
			String codice = quadro + Util.formNum(3, primaRiga) + "001" + modulo;
			// Only the field's presence is checked, not its content.
			if (!doc.dich.esisteCampo(codice))
				DIA(Costanti.WARNING_CONTROLLI, "1016", codice, "");
		}
	}
}
