/*
 * Computes and checks the GN section of a declaration. liquidaComponente works through the fields
 * in order: it stores each derived value with inserisciCampo, then checks it with a controlla*
 * helper or a direct DIA call. The three imposta* calls run before REDDITO, PERDITA and
 * TOT_REDDITO_DA_TRASPARENZA are read. The long[] from impostaREDDITO_IMP fills GN005003 and
 * GN006002. preliquidaComponente zeroes a fixed set of computed fields and removes the RN, TN and
 * PN sections.
 */
package zallavo.IDTE.modUNICOSC2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Riga;
import zallavo.IDTE.liquidatori2009.Sezione;

public class QuadroGN extends QuadroLiquidazione {

	/**
	 * Determina REDDITO_IMP, PERDITE_NON_COMPENSATE e PROVENTI_ESENTI
	 * a partire dai campi del quadro GN.
	 */
	@Override
	protected void determinaREDDITO_IMP()
	{
		// Taxable income is GN001002 minus GN002001 plus GN003001 minus GN004002, for example 1000
		// - 200 + 50 - 300 = 550; nothing floors it, so the result can be negative.
		REDDITO_IMP=L("GN00100200000001")-L("GN00200100000001")+L("GN00300100000001")-L("GN00400200000001");
		
		PERDITE_NON_COMPENSATE=L("GN00500100000001");
		PROVENTI_ESENTI=L("GN00500200000001");
	}
	
	protected void liquidaComponente()  {
		String codice;
		double calcolato=0;
		// Three independent checks call DIA at BLOCCANTE_NO_BP: when CONSOLIDATO is off, when an
		// RT section exists, and when RQ013003 is positive.
		if (!(Inf.CONSOLIDATO))
			DIA(Costanti.BLOCCANTE_NO_BP,"5073","GN","","");
		
		if (doc.dich.esisteQuadro("RT"))
			DIA(Costanti.BLOCCANTE_NO_BP,"5072","GN","","");
		
		if (L("RQ01300300000001")>0)
			DIA(Costanti.BLOCCANTE_NO_BP,"5004","GN","","");
		
		// These must come before the GN001002, GN002001 and GN006003 computations below, which
		// read REDDITO, PERDITA and TOT_REDDITO_DA_TRASPARENZA.
		impostaSOGGETTO_OPERATIVO();
		impostaREDDITO_PERDITA();
		impostaTOT_REDDITO_DA_TRASPARENZA();
		
		codice="GN00000200000001";
		if (!doc.dich.esisteCampo(codice))
			DIA(Costanti.BLOCCANTE_NO_BP,"1016",codice,"");
		
		controllaLiberalita("GN00100100000001");
		
		codice="GN00100200000001";
		// Net of GN001001 and floored at zero: REDDITO 1000 with 300 gives 700, while 1200 would
		// give -200 and is stored as 0.
		calcolato=REDDITO - L("GN00100100000001");
		if (calcolato<0) calcolato=0;
		inserisciCampo(codice,calcolato);
		controllaUguaglianza(codice,calcolato,Costanti.CONFERMA);
		
		codice="GN00200100000001";
		inserisciCampo(codice,PERDITA);
		controllaUguaglianza(codice,PERDITA,Costanti.CONFERMA);
		
		
		controllaCreditoFondi("GN00300100000001");
		
		codice="GN00400100000001";
		long limite=L("GN00400200000001");
		if (L(codice)>limite) DIA(16,"4465",codice,S(codice),limite);
		
		codice ="GN00600100000001";
		// Unlike the neighbouring fields, a mismatch on the minimum income is checked at
		// BLOCCANTE_NO_BP rather than CONFERMA.
		calcolato=calcolaRedditoMinimo();
		inserisciCampo(codice,calcolato);
		controllaUguaglianza(codice,calcolato,Costanti.BLOCCANTE_NO_BP);
		
		codice = "GN00400200000001";
		controllaPerditeScomputabili("GN004002","GN004001","RF059001","RF072001","GN001002","GN002001","GN003001","GN006001");
		
		codice = "GN00500100000001";
		//controllo perdite non compensate
		controllaPerditeNonCompensate("GN00500100000001","RF059001","RF072001","GN001002","GN003001","GN006001");
		
		
		codice="GN00500200000001";
		
		// DIA 5008 is called when GN005002 is filled but neither GN002001 nor GN005001 exists.
		if (doc.dich.esisteCampo(codice) && 
				!doc.dich.esisteCampo("GN00200100000001") &&
				!doc.dich.esisteCampo("GN00500100000001"))
			DIA(Costanti.CONFERMA,"5008",codice,S(codice),"");
		
		// The test compares D values, but DIA receives the L sum; for example, GN005002 of 400
		// against 200 + 100 exceeds 300.
		if (D(codice)>D("GN00200100000001")+D("GN00500100000001"))
			DIA(Costanti.CONFERMA,"4063",codice,S(codice),L("GN00200100000001")+L("GN00500100000001"));
		
		// Index 0 is the income, which goes to GN006002, and index 1 is the loss, which goes to
		// GN005003.
		long []redditoPerdita = impostaREDDITO_IMP();
		long reddito=redditoPerdita[0];
		long perdita=redditoPerdita[1];
		
		codice="GN00500300000001";
		calcolato=perdita;
		inserisciCampo(codice,calcolato);
		controllaUguaglianza(codice,calcolato,Costanti.CONFERMA);
		
		controllaPerditaRiportabile(L(codice));
		
		codice = "GN00600200000001";
		calcolato=reddito;
		inserisciCampo(codice,calcolato);
		controllaUguaglianza(codice,calcolato,Costanti.CONFERMA);
		
		// Only with ADDIZIONALE_IRES: GN006003 is GN001002 minus GN002001 minus
		// TOT_REDDITO_DA_TRASPARENZA, with no floor; only when it is positive is GN006004 set to
		// 5.5% rounded, so 1000 gives 55.
		if (Inf.ADDIZIONALE_IRES){
			codice = "GN00600300000001";
			calcolato=L("GN00100200000001")-L("GN00200100000001")-TOT_REDDITO_DA_TRASPARENZA;
			inserisciCampo(codice,calcolato);
			controllaUguaglianza(codice,calcolato,Costanti.CONFERMA);
			if (L("GN00600300000001")>0) {
				codice = "GN00600400000001";
				calcolato=Math.round(D("GN00600300000001")*0.055);
				inserisciCampo(codice,calcolato);
				controllaMoltiplicazione(codice,calcolato,Costanti.CONFERMA);
			}
		}
		
		codice = "GN00700100000001";
		controllaEccedenza(codice);
		controllaProspettoEccedenze(7);
		
		
		Sezione sez = new SezioneEccedenzeTrasferiteConsolidato(doc,quadro,getNumMaxMod(),12,14);
		sez.liquida();
		
		Riga spese = new RigaSpeseRisparmioEnergetico(doc,quadro,16,getNumMaxMod());
		spese.liquida();
		
		codice = "GN01700100000001";
		calcolato = calcolaCreditiImpostaEstere();
		// Only a declared GN017001 below the computed foreign credits calls DIA 5469; a higher
		// value passes.
		if (L(codice)<calcolato)
			DIA(Costanti.CONFERMA,"5469",codice,S(codice),calcolato);
		
		controllaAltriCrediti("GN01800100000001");
		controllaRitenute("GN01900100000001");
		controllaAccontiVersati("GN02100200000001");
		controllaAccontiCeduti("GN02100400000001");
		
		codice = "GN02100500000001";
		// Floored at zero: 500 + 200 - 100 - 50 = 550, and any negative total becomes 0.
		calcolato = Math.max(0L,L("GN02100100000001")+L("GN02100200000001")-L("GN02100300000001")-L("GN02100400000001"));
		inserisciCampo(codice,calcolato);
		if (L(codice)!=calcolato)
			DIA(Costanti.CONFERMA,"5412",codice,S(codice),calcolato);
		
		codice ="GN03500200000001";
		
		calcolato=L("GN03500100000001");
		// GN035002 may not exceed GN035001.
		if (L(codice)>calcolato)
			DIA(Costanti.CONFERMA,"4501",codice,S(codice),calcolato);
		
		codice ="GN03600100000001";
		// GN036001 and GN036002 copy RF121001 and RF120001; their mismatches call DIA 5412 and
		// 5618 respectively.
		calcolato=L("RF12100100000001");
		inserisciCampo(codice,calcolato);
		if (L(codice)!=calcolato)
			DIA(Costanti.CONFERMA,"5412",codice,S(codice),calcolato);
		
		
		codice = "GN03600200000001";
		calcolato = L("RF12000100000001");
		inserisciCampo(codice,calcolato);
		if (L(codice)!=calcolato)
		{
			DIA(Costanti.CONFERMA,"5618",codice,S(codice),calcolato);
		}
		
		coerenzaQuadri();
	}
	public QuadroGN(ContenutoDocumento doc,String quadroDaLiquidare)
	{
		super(doc,"GN",quadroDaLiquidare);
	}

	protected void setIsAggiungibile()
	{
    	// This method only ever sets isAggiungibile to true; otherwise the field keeps its
    	// previous value.
    	if (Inf.CONSOLIDATO ||
    			doc.esisteQuadro("GN"))
    		isAggiungibile=true;
	}
    
    protected void preliquidaComponente() {
    	
    	// Resets the computed GN fields to 0 before removing the RN, TN and PN sections from the
    	// declaration.
    	inserisciCampo("GN00100200000001",0.0);
    	inserisciCampo("GN00200100000001",0.0);
    	inserisciCampo("GN00500100000001",0.0);
    	inserisciCampo("GN00500300000001",0.0);
    	inserisciCampo("GN00600400000001",0.0);
    	inserisciCampo("GN00600300000001",0.0);
    	inserisciCampo("GN01100100000001",0.0);
    	inserisciCampo("GN02100400000001",0.0);
    	inserisciCampo("GN02100500000001",0.0);
    	inserisciCampo("GN03600100000001",0.0);
    	inserisciCampo("GN03600200000001",0.0);
    
    	doc.dich.eliminaQuadro("RN");
		doc.dich.eliminaQuadro("TN");
		doc.dich.eliminaQuadro("PN");
    }
    
    @Override
    protected void controllaPerditaRiportabile(long perdita) {
    	// Uses 5463 under ASSISTENZA and 5464 otherwise, and calls DIA only when the
    	// PERDITE_ESERCIZIO field is nonzero.
    	String diagn1="5464";
    	if (Costanti.ASSISTENZA)
    		diagn1="5463";
    	if (L(PERDITE_ESERCIZIO)!=0)
    		DIA(Costanti.CONFERMA,diagn1,PERDITE_ESERCIZIO,S(PERDITE_ESERCIZIO));
    	
    }
}
