/*
 * Liquidation model for the IRA09 form. The constructor fixes the presentation and reference years
 * in the shared static Costanti fields. Each entry point sets Costanti flags and thresholds, then
 * builds an inner Liquidatore that runs the frontispiece and each quadro in the order they are
 * added. resetSezioneIntermediario rewrites the intermediary fields of a record B.
 */
package zallavo.IDTE.modIRA;

import zallavo.IDTE.generale2009.Assistenza;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Liquidatore;
import zallavo.IDTE.liquidatori2009.ModelloLiquidazione;
import zallavo.IDTE.modIRA2009.Frontespizio;
import zallavo.IDTE.modIRA2009.QuadroIC;
import zallavo.IDTE.modIRA2009.QuadroIE;
import zallavo.IDTE.modIRA2009.QuadroIK;
import zallavo.IDTE.modIRA2009.QuadroIP;
import zallavo.IDTE.modIRA2009.QuadroIQ;
import zallavo.IDTE.modIRA2009.QuadroIR;
import zallavo.IDTE.modIRA2009.QuadroIS;
import zallavo.IDTE.modIRA2009.QuadroIX;
import zallavo.IDTE.resources.RecordParser;

/**
 * Modello IRA09
 */
public class ModelloIRA09 extends ModelloLiquidazione implements Assistenza {
	
	public static final String riepilogoAssistenza = "IX";
		
	private class LiquidatoreIRAP extends Liquidatore {
		
		public LiquidatoreIRAP(String quadroDaLiquidare,int tipoFornitore,String cfFornitore) {
			// recordB and dich are read from the enclosing model instance, so the liquidator
			// always works on that instance's current data.
			super(new ContenutoDocumento(recordB,dich));
			aggiungi(new Frontespizio(doc,quadroDaLiquidare,tipoFornitore,cfFornitore));
			aggiungi(new QuadroIQ(doc,quadroDaLiquidare));
			aggiungi(new QuadroIP(doc,quadroDaLiquidare));
			aggiungi(new QuadroIC(doc,quadroDaLiquidare));
			aggiungi(new QuadroIE(doc,quadroDaLiquidare));
			aggiungi(new QuadroIK(doc,quadroDaLiquidare));
			aggiungi(new QuadroIR(doc,quadroDaLiquidare));
			aggiungi(new QuadroIS(doc,quadroDaLiquidare));

			// il quadro di riepilogo si liquida solo in assistenza
			if(Costanti.ASSISTENZA)
				aggiungi(new QuadroIX(doc,quadroDaLiquidare));
			// The return code is reset only after every quadro is registered, so each run starts
			// from a clean code.
			Costanti.azzeraRC();
		}
	}
	
	public ModelloIRA09() {
		// For example, if ANNO is "09" the presentation year is 2009 and the reference year 2008;
		// a non-numeric ANNO makes parseInt throw NumberFormatException.
		Costanti.ANNO_PRESENTAZIONE = 2000 + Integer.parseInt(ANNO);
		Costanti.ANNO_RIFERIMENTO   = Costanti.ANNO_PRESENTAZIONE - 1;
	}

	protected String getVersione() {
		return "1.0.2";
	}

	public void liquidaAssistenza(String quadroDaLiquidare, String modulo) {
		Costanti.ASSISTENZA = true;
		Costanti.WARNING_CONTROLLI=16;
		Costanti.CONFERMA=16;
		Costanti.BLOCCANTE_NO_BP=16;
		// The thresholds above must be set before the liquidator is built, because the quadri read
		// them from the shared Costanti state.
		new LiquidatoreIRAP(quadroDaLiquidare,1, "XXXXXXXXXXX").liquida();
	}

	public int liquida() {
		Costanti.ASSISTENZA = false;
		// CONFERMA becomes 8 when BI(8) is 1 and 14 otherwise; BLOCCANTE_NO_BP becomes 4 only when
		// banchePoste is set and BI(151) is 1.
		Costanti.CONFERMA=(BI(8)==1)?8:14;
		Costanti.BLOCCANTE_NO_BP=(banchePoste&&(BI(151)==1))?4:16;
		new LiquidatoreIRAP("",AI(4),AS(5)).liquida();
		return Costanti.restituisciRC();
	}

	public void resetSezioneIntermediario(RecordParser recordB, String[] datiIntermediario){
		recordB.impostaValore(datiIntermediario[1], 131);//CF
		recordB.impostaValore(datiIntermediario[2], 132);//CAF
		recordB.impostaValore("0", 133);//firma
		recordB.impostaValore("0", 135);//data visto
		recordB.impostaValore("1", 136);//visto impegno trasmissione
		recordB.impostaValore("" , 137);//ISSO
		recordB.impostaValore("" , 138);//CF società
		recordB.impostaValore("" , 139);//numero iscrizione
		recordB.impostaValore("0", 140);//documentalizzazione
		recordB.impostaValore("0", 63);//codice carica soggetto
		recordB.impostaValore("0", 134);//tipo soggetto
		// This must come after the earlier write of "0" to field 135, so that intermediary type
		// "13" ends up with the current date.
		if (datiIntermediario[0].equals("13"))
			recordB.impostaValore(Util.getDataCorrente(), 135);
	}
}
