/*
 * Computes a section's production value from its child components and its deductions, all read in
 * the section's own module. Deductions come from the row before ultimaRiga: column 001 normally,
 * or, when deduzioniRicercatori is set, column 003 computed as the sum of columns 002 and 001. The
 * result, the signed sum of the components minus the deductions, goes to column 001 of ultimaRiga.
 */
package zallavo.IDTE.modIRA2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

public class SezioneProduzione  extends Sezione implements CostantiIRAP {

	protected String modulo;
	protected boolean deduzioniRicercatori;

	public String getCodiceValoreProduzione(){
		return quadro + Util.formNum(3, ultimaRiga) + "001" + modulo;
	}

	public String getCodiceDeduzioni(){
		return deduzioniRicercatori ? quadro + Util.formNum(3, ultimaRiga - 1) + "003" + modulo : getCodiceDeduzioniArt11();
	}

	public String getCodiceDeduzioniArt11(){
		String quadroRiga = quadro + Util.formNum(3, ultimaRiga - 1);
		return quadroRiga + (deduzioniRicercatori ? "002" : "001") + modulo;
	}

	public SezioneProduzione(ContenutoDocumento doc, String quadro, int primaRiga, int ultimaRiga, String modulo, boolean deduzioniRicercatori){
		super(doc, quadro, primaRiga, ultimaRiga);
		this.modulo = modulo;
		this.deduzioniRicercatori = deduzioniRicercatori;
	}

	public SezioneProduzione(ContenutoDocumento doc, String quadro, int primaRiga, int ultimaRiga){
		// Defaults to module 00000001 and no researcher deductions, so deductions are then read
		// from column 001.
		this(doc, quadro, primaRiga, ultimaRiga, "00000001", false);
	}

	protected void liquidaComponente(){

		super.liquidaComponente();

		long deduzioniCalcolate;
		String deduzioni = getCodiceDeduzioni();
		if(deduzioniRicercatori){
			// The second addend is read from this section's module.
			deduzioniCalcolate = L(getCodiceDeduzioniArt11()) + L(quadro + Util.formNum(3, ultimaRiga - 1) + "001" + modulo);
			inserisciCampo(deduzioni, deduzioniCalcolate);
			if(L(deduzioni) != deduzioniCalcolate)
				DIA(Costanti.BLOCCANTE_NO_BP, "1018", deduzioni, S(deduzioni), deduzioniCalcolate);
		}

		// The running total starts from minus the deductions, read after the researcher total has
		// been passed to inserisciCampo.
		long valoreProdCalcolato = - L(getCodiceDeduzioni());

		long valoreComponente = 0;
		for (int i = 0; i < componenti.size(); i++){
			// Components that are not ComponenteProduzione are skipped through the swallowed
			// ClassCastException; the others add or subtract getValore() according to
			// isPositivo(), so +5000 and −1200 with deductions of 300 give 3500.
			try{
				ComponenteProduzione componente = (ComponenteProduzione) componenti.elementAt(i);
				valoreComponente = componente.getValore();
				if(componente.isPositivo()) valoreProdCalcolato += valoreComponente;
				else valoreProdCalcolato -= valoreComponente;
			} catch (ClassCastException cce) {
			}
		}


		String codiceValoreProduzione = getCodiceValoreProduzione();
		inserisciCampo(codiceValoreProduzione, valoreProdCalcolato);
		if(L(codiceValoreProduzione) != valoreProdCalcolato)
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", codiceValoreProduzione, S(codiceValoreProduzione), valoreProdCalcolato);

	}
}
