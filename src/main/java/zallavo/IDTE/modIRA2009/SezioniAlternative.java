/*
 * Raises codiceErrore when two sections that sit next to each other in the array both exist, and
 * stops at the first such pair.
 */
package zallavo.IDTE.modIRA2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Liquidatore;
import zallavo.IDTE.liquidatori2009.Sezione;

public class SezioniAlternative extends Liquidatore{

	private Sezione[] sezioni;
	private String codiceErrore;

	public SezioniAlternative(ContenutoDocumento doc, Sezione[] sezioni, String codiceErrore){
		super(doc);
		this.sezioni = sezioni;
		this.codiceErrore = codiceErrore;
	}

	protected void liquidaComponente(){
		super.liquidaComponente();
		boolean esisteSezione = false;
		boolean esisteCurrSezione = false;

		// esisteSezione holds only the previous entry's result, so with A and C present and B
		// absent among A, B, C, nothing is raised.
		for(int i = 0; i < sezioni.length; i++){
			esisteCurrSezione = doc.esisteSezione(sezioni[i].getQuadro(), sezioni[i].getPrimaRiga(), sezioni[i].getUltimaRiga());
			if(esisteCurrSezione && esisteSezione){
				DIA(Costanti.CONFERMA, codiceErrore, "", "");
				return;
			}
			esisteSezione = esisteCurrSezione;
		}

	}

}
