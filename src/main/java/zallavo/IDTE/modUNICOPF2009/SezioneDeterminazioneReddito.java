/*
 * Checks a section's losses against its pre-loss result and prior losses, then derives and checks
 * the result field. Each field code is built once in the constructor by appending "00000001" to
 * the given prefix, so only the first module is ever read or written. preliquidaComponente puts
 * zero in the result field. liquidaComponente writes the computed value there and compares it
 * using Costanti.BLOCCANTE_NO_BP.
 */
package zallavo.IDTE.modUNICOPF2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

public class SezioneDeterminazioneReddito extends Sezione {

	String reddito_lordo_perdite;
	String perdite_pregresse;
	String perdite;
	String reddito;

	public SezioneDeterminazioneReddito(ContenutoDocumento doc, String quadro, String _reddito_lordo_perdite, String _perdite_pregresse,
			String _reddito) {
		// The shorter constructor passes the prior-loss prefix as the loss prefix too. In that
		// case perdite and perdite_pregresse name the same field, and the "1401" check can never
		// trigger.
		this(doc,quadro,_reddito_lordo_perdite, _perdite_pregresse,_perdite_pregresse, _reddito);
	}

	public SezioneDeterminazioneReddito(ContenutoDocumento doc, String quadro, String _reddito_lordo_perdite, String _perdite_pregresse,String _perdite,
			String _reddito) {
		super(doc,quadro);
		this.reddito_lordo_perdite = _reddito_lordo_perdite + "00000001";
		this.perdite_pregresse = _perdite_pregresse + "00000001";
		this.perdite=_perdite+ "00000001";
		this.reddito = _reddito + "00000001";
	}
    
    protected void preliquidaComponente() {
        inserisciCampo(reddito,0.0); 
    }

	protected void liquidaComponente() {
		// Losses are flagged when there is no positive result to absorb them, or when they exceed
		// a positive result.
		if (L(reddito_lordo_perdite)<=0 && L(perdite)>0)
			DIA(Costanti.BLOCCANTE_NO_BP, "4476", perdite, S(perdite),"");
		if (L(reddito_lordo_perdite)>0 && L(perdite)>L(reddito_lordo_perdite))
			DIA(Costanti.BLOCCANTE_NO_BP, "4483", perdite, S(perdite), L(reddito_lordo_perdite));
		if (L(perdite)<L(perdite_pregresse))
			DIA(Costanti.BLOCCANTE_NO_BP, "1401", perdite, S(perdite), "");
		String codice = reddito;
		long calcolato;
		// Losses are subtracted only from a positive value. For example, 1000 with losses of 300
		// gives 700, while -200 stays -200 whatever perdite holds.
		if (L(reddito_lordo_perdite)>0)
			calcolato = L(reddito_lordo_perdite)- L(perdite);
		else
			calcolato = L(reddito_lordo_perdite);
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
	}
}
