package zallavo.IDTE.modCNM2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * Summary of the credits for taxes paid abroad (art. 165) in quadro NC or MC, module 1: rows 1 to
 * 3 (column 001) are the credits, row 4 their total, which QuadroCN adds to CN009. With
 * <code>eseguiControlloNetta</code> the total may not exceed the net tax of quadro CN (CN007).
 */
public class SezioneRiepilogoCrediti165 extends Sezione {

	protected boolean eseguiControlloNetta;

	public SezioneRiepilogoCrediti165(ContenutoDocumento doc, String quadro, boolean eseguiControlloNetta) {
		// Only module 1 is used, rows 1 to 4, and row 4 is the total.
		super(doc, quadro, 1, 4);
		this.eseguiControlloNetta = eseguiControlloNetta;
	}

	protected void liquidaComponente() {
		long calcolato = 0;
		// The strict < sums rows 1 to 3 only, leaving out the total row.
		for (int indriga = primaRiga; indriga < ultimaRiga; indriga++) {
			String codice = quadro + Util.formNum(3, indriga) + "001" + "00000001";
			if (L(codice) < 0)
				DIA(Costanti.CONFERMA, "1012", codice, S(codice));
			// A negative credit is still added after its diagnostic.
			calcolato += L(codice);
		}

		String codice = quadro + "004" + "001" + "00000001";
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);

		if (eseguiControlloNetta) {
			// CN007 is always read from quadro CN, whether this section runs for NC or MC.
			long impostaNetta = L("CN00700100000001");
			// A total equal to the net tax is allowed. Only a larger total is flagged.
			if (L(codice) > impostaNetta)
				DIA(Costanti.CONFERMA, "1027", codice, S(codice), impostaNetta);
		}
	}
}
