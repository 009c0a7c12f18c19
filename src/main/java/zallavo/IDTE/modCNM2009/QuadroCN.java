/*
 * Fills and checks the CN form's rows, mostly from values of the NF/NX or MF/MX forms depending on
 * the Inf flags, and flags mismatches through DIA calls with numeric codes. Field codes are built
 * as form letters plus a three-digit row, a three-digit column and the eight-digit module
 * "00000001". preliquidaComponente zeroes key fields and removes rows 4 to 13, and
 * liquidaComponente then walks the rows in order. Later rows read rows written earlier, so the
 * order of steps matters. In assistance mode it also liquidates the MF, NI, CC and related forms.
 */
package zallavo.IDTE.modCNM2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;
import zallavo.IDTE.liquidatori2009.QuadroRiepilogativo;
import zallavo.IDTE.liquidatori2009.Riga;
import zallavo.IDTE.liquidatori2009.Sezione;
import zallavo.IDTE.modUNICO2009.TabellaCreditiEsteriComma6;

/**
 * Summary form bound to form code "CN"; the two date strings are kept only so
 * controllaCoerenzaQuadri can pass them on to the NI section.
 */
public class QuadroCN extends QuadroRiepilogativo {
	String dataInizio;
	String dataFine;
	
	/**
	 * Zeroes the income, loss, balance and carry-over fields and deletes rows 004 to 013, each row
	 * number formatted by Util.formNum, before liquidaComponente recomputes them.
	 */
	protected void preliquidaComponente(){
		inserisciCampo("CN00100100000001", "0");
		inserisciCampo("CN00100200000001", "0");
		inserisciCampo("CN00200100000001", "0");
		for(int r=4;r<=13;r++){
			doc.dich.eliminaQuadroRiga(quadro, Util.formNum(3, r));
		}
		inserisciCampo("CN02000100000001", "0");
		inserisciCampo("CN02000200000001", "0");
		inserisciCampo("CN02100100000001", "0");
		inserisciCampo("CN02400100000001", "0");
	}
	
	
	protected void liquidaComponente() {
		String codice;
		double calcolato=0;
		double credito=0;
		double debito=0;
		long reddito=0;
		long perdita=0;
		
		// Income (row 001 column 002) and loss (row 002 column 001) should not both be present, so
		// having both calls DIA with 5711 at BLOCCANTE_NO_BP level.
		if(doc.dich.esisteCampo(quadro+"001"+"002"+"00000001") && doc.dich.esisteCampo(quadro+"002"+"001"+"00000001")){
			DIA(Costanti.BLOCCANTE_NO_BP,"5711",quadro+"001"+"002"+"00000001","","");
		}
		
		// The MF form is liquidated first, only when both Costanti.ASSISTENZA and
		// Inf.NAZIONALE_MONDIALE hold.
		if(Costanti.ASSISTENZA){
			if(Inf.NAZIONALE_MONDIALE){
				Quadro q = new QuadroMF(doc,"MF"); 
				q.liquida();
			}	
		}
		
		
		// A positive result goes to reddito, and a zero or negative one goes to perdita as its
		// absolute value, so at most one of the two is non-zero; for example -500 gives reddito 0
		// and perdita 500.
		if(Inf.NAZIONALE){
			// 001
			codice = quadro+"001"+"001"+"00000001";
			calcolato = L("NF00700300000001");
			inserisciCampo(codice, calcolato);
			controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
			// 002
			if(L("NF01200200000001") > 0)reddito=L("NF01200200000001");
			else perdita=Math.abs(L("NF01200200000001"));
		}else{
			// 001
			codice = quadro+"001"+"001"+"00000001";
			calcolato = L("MF00700300000001");
			inserisciCampo(codice, calcolato);
			controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
			// 002
			if(L("MF01100200000001") > 0)reddito=L("MF01100200000001");
			else perdita=Math.abs(L("MF01100200000001"));
			
		}
		
		/*Campo 001-002 */
		codice = quadro+"001"+"002"+"00000001";
		inserisciCampo(codice, reddito);
		controllaUguaglianza(codice, reddito, Costanti.CONFERMA);
		
		/*Campo 002-001 */		
		codice = quadro+"002"+"001"+"00000001";
		inserisciCampo(codice, perdita);
		controllaUguaglianza(codice, perdita, Costanti.CONFERMA);
		
		/*Campo 003-001 */
        codice = quadro+"003"+"001"+"00000001";
        // Row 003 filled in while row 001 column 002 is absent gives code 5730.
        if (doc.dich.esisteCampo(codice) && (! doc.dich.esisteCampo(quadro+"001"+ "002"+"00000001"))){
            DIA(Costanti.CONFERMA,"5730",codice,S(codice),"");
        }
        
        // Row 003 may not exceed row 001 column 002 minus row 001 column 001; for example 10000
        // and 2000 allow up to 8000, and more gives 5731.
        if ((D(codice)>(D(quadro+"001"+"002"+"00000001")-D(quadro+"001"+"001"+"00000001")))){
            DIA(Costanti.CONFERMA,"5731",codice,S(codice),(D(quadro+"001"+"002"+"00000001")-D(quadro+"001"+"001"+"00000001")));
        }
		
		/*Campo 004-001 */
		codice = quadro+"004"+"001"+"00000001";
		calcolato = L(quadro+"001"+ "002"+"00000001")-L(quadro+"003"+"001"+"00000001");
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.CONFERMA );
		 
		/*Campo 005-001 */
		codice = quadro+"005"+"001"+"00000001";
		// Row 005 is 27.5% of row 004, rounded; for example 1001 gives 275.275, which rounds to
		// 275.
		calcolato = Math.round(D(quadro+"004"+"001"+"00000001")*0.275);
		inserisciCampo(codice, calcolato);
		controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA );
	
		/*Campo 006-001 */
		codice = quadro+"006"+"001"+"00000001";
		if (Inf.MONDIALE){
		  calcolato=D("MX00100400000001")*0.19+ D("CS01700800000001");
		}else{
		  calcolato=D("NX00700100000001")*0.19+ D("CS01700800000001");
		}
		// The sum of 19% of the MX or NX source and CS row 017 column 008 is rounded and then
		// capped at row 005; for example 1000*0.19+10 = 200 against a row 005 of 275 stays 200.
		calcolato=Math.min(Math.round(calcolato),D(quadro+"005"+"001"+"00000001"));
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
		
		/*Campo 007-001 */
		codice = quadro+"007"+"001"+"00000001";
		// Clamped at zero, so row 007 never goes negative even when row 006 exceeds row 005.
		calcolato=Math.max(0,D(quadro+"005"+"001"+"00000001")-D(quadro+"006"+"001"+"00000001"));
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.CONFERMA );
		
		/*Campo 008-001 */
		codice = quadro+"008"+"001"+"00000001";
		if (Inf.MONDIALE){
		  calcolato=L("MX00200100000001");
		}else{
		  calcolato=L("NX01400100000001");
		}
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.CONFERMA );
		
		/*Campo 009-001 */
		codice = quadro+"009"+"001"+"00000001";
		// Foreign-credit liquidation runs here, ahead of the reads of the MC/NC row 004 values
		// summed into row 009.
		CreditiImpostaEsteri quadroPX = new CreditiImpostaEsteri(doc,"",new TabellaCreditiEsteriComma6(),true);
		quadroPX.liquida();
		if (Inf.MONDIALE){
		  calcolato=L("MX00300100000001")+L("MC00400100000001");
		}else{
		  calcolato=L("NX02100100000001")+L("NC00400100000001");
		}
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.CONFERMA );
		
		/*Campo 010-001 */
		codice = quadro+"010"+"001"+"00000001";
		if (Inf.MONDIALE){
		  calcolato=L("MX00400100000001");
		}else{
		  calcolato=L("NX02800100000001");
		}
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.CONFERMA );
		
		/*Campo 011-001 */
		codice = quadro+"011"+"001"+"00000001";
		if (Inf.MONDIALE){
	    	calcolato=L("MX00500100000001");
	    }else{
	      calcolato=L("NX03500100000001");
	    }
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.CONFERMA );
		
		/*Campo 012-001 */
		codice = quadro+"012"+"001"+"00000001";
		// Row 012 is the sum of rows 008 to 011, checked at blocking level.
		calcolato = D(quadro+"008"+"001"+"00000001")
			+D(quadro+"009"+"001"+"00000001")
			+D(quadro+"010"+"001"+"00000001")
			+D(quadro+"011"+"001"+"00000001");
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP );
		
		/*Campo 013-001 */
		codice = quadro+"013"+"001"+"00000001";
		// Row 013 is not clamped and may be negative; the row 014 check below relies on that.
		calcolato = D(quadro+"007"+"001"+"00000001")
			  - D(quadro+"012"+"001"+"00000001");
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP );
		
		/*Campo 014-001*/
		codice = quadro+"014"+"001"+"00000001";
		calcolato = L(quadro+"013"+"001"+"00000001");
		if(L(codice)!= 0 && calcolato < 0){
			DIA(Costanti.CONFERMA,"5732",codice,S(codice));
		}
		
		/*Campo 014-001: confronto con il quadro CC*/
	    calcolato=0;
		// Column 004 of CC rows 1 to 5 is summed over every CC module, with the module suffix
		// formatted to eight digits like "00000001". The total is capped at row 013 and floored at
		// 0. For example, a total of 500 with row 013 at 300 limits row 014 to 300.
		int numMaxMod = doc.dich.maxModuliDaQuadro("CC");
    	for (int indmod=1; indmod <=numMaxMod; indmod++) {
    		String df = Util.formNum(8,indmod);
    		for (int indriga=1; indriga <=5; indriga++) {
    			calcolato=calcolato+D("CC"+Util.formNum(3,indriga)+"004"+(df));
    		}
    	}
    	calcolato=Math.min(calcolato, (L(quadro+"013"+"001"+"00000001")));
    	if(calcolato < 0) calcolato=0;
		if(L(codice)> calcolato){
			DIA(Costanti.CONFERMA,"5712",codice,S(codice),calcolato);
		}		

		
		/*Campo 015-001*/
		codice = quadro+"015"+"001"+"00000001";
		if (Inf.MONDIALE){
		  calcolato = L("MX00600100000001");
		}else {
		  calcolato = L("NX04700100000001");
		}
		if(L(codice)< calcolato){
			DIA(Costanti.CONFERMA,"5733",codice,S(codice),calcolato);
		}		

		/*Campo 017-001*/
		codice = quadro+"017"+"001"+"00000001";
		// Row 017 column 001 may not exceed the sum of the two MX or NX values; more gives 5713.
		if(Inf.MONDIALE){
			calcolato = L("MX00700400000001")
				  + L("MX00800100000001");	
		}else{
			calcolato = L("NX05500300000001")
					  + L("NX06200100000001");
		}
		if(L(codice)> calcolato){
			DIA(Costanti.CONFERMA,"5713",codice,S(codice),calcolato);
		}						
		
		/*Campo 017-002*/	
		codice = quadro+"017"+"002"+"00000001";
      	if (Inf.MONDIALE) {
	    	calcolato= L("CN01700100000001")
	    				+(L("MX00800200000001")+L("MX00800300000001"));
	  	}else {
	    	// In the NX case the expected minimum also subtracts, for NI rows 001 and 002, column
	    	// 001 minus column 002.
	    	calcolato= L("CN01700100000001")
	    				+(L("NX06200200000001")+L("NX06200300000001"))
	    				-((L("NI00100100000001")-L("NI00100200000001"))
	    				+(L("NI00200100000001")-L("NI00200200000001")))	;
	  	}
      	if (L(codice)<calcolato) {
		  DIA(Costanti.CONFERMA,"5734",codice,S(codice),calcolato);
    	}
		
		/*Campo 018-001*/
		codice = quadro+"018"+"001"+"00000001";
		// Row 018 may not exceed row 017 column 002, otherwise code 4625.
		if (L(codice)>L("CN01700200000001")) {
			DIA(Costanti.CONFERMA,"4625",codice,S(codice),"");
		}
 
		// Net balance is row 013 minus 014 and 015, plus 016, minus row 017 column 002, plus 019.
		calcolato = D(quadro+"013"+"001"+"00000001")
			-D(quadro+"014"+"001"+"00000001")
			-D(quadro+"015"+"001"+"00000001")
			+D(quadro+"016"+"001"+"00000001")
			-D(quadro+"017"+"002"+"00000001")
			+D(quadro+"019"+"001"+"00000001");
		
		// A positive balance becomes debito, and zero or less becomes credito as its absolute
		// value; for example -300 gives credito 300 and debito 0.
		if (calcolato > 0){
		  // Calcolo della colonna debito
		  debito=calcolato;
		  credito=0;
		}else{
		  // Calcolo della colonna credito
		  debito=0;
		  credito=Math.abs(calcolato);
		}		
		
		
		/*Campo 020-002*/
		codice = quadro+"020"+"002"+"00000001";
		inserisciCampo(codice, debito);
		controllaUguaglianza(codice, debito, Costanti.CONFERMA );
		
		/*Campo 020-001*/
		codice = quadro+"020"+"001"+"00000001";
		
		// Row 020 column 001 is the MX or NX value minus (row 017 column 001 minus the MX/NX row
		// 008 or 062 value), floored at 0.
		if(Inf.MONDIALE){
		  calcolato = L("MX00700400000001") - (L("CN01700100000001")-L("MX00800100000001"));	
		}else{
		  calcolato = L("NX05500300000001") - (L("CN01700100000001")-L("NX06200100000001"));	
		}
		if(calcolato<0) calcolato=0;
		// Only in assistance mode, an amount above the debit in row 020 column 002 gives 5768
		// before the field is written.
		if (Costanti.ASSISTENZA && calcolato > L(quadro+"020"+"002"+"00000001")) {	
			DIA(Costanti.CONFERMA,"5768",codice,Util.format(calcolato),L(quadro+"020"+"002"+"00000001"));
		}
		
		inserisciCampo(codice, calcolato);
		// After insertion the stored value is compared again, and a difference gives 5736; a value
		// still above column 002 then gives 1401.
		if (L(codice)!= calcolato) {
			DIA(Costanti.CONFERMA,"5736",codice,S(codice),calcolato);
		}
		        
		calcolato = L(quadro+"020"+"002"+"00000001");    
        if (L(codice)> calcolato) {
        	DIA(Costanti.CONFERMA,"1401",codice,S(codice),calcolato);
        }	
              
		
		/*Campo 021-001*/
		codice = quadro+"021"+"001"+"00000001";
		inserisciCampo(codice, credito);
		controllaUguaglianza(codice, credito, Costanti.CONFERMA );
				
		/*Campo 022-001*/
		codice = quadro+"022"+"001"+"00000001";
		calcolato = 0;
		// Column 002 of CK rows 1 to 20 is summed over every CK module; that total may not exceed
		// the credit in row 021, otherwise 5715.
		numMaxMod = doc.dich.maxModuliDaQuadro("CK");
    	for (int indmod=1; indmod <=numMaxMod; indmod++) {
    		String df = Util.formNum(8,indmod);
    		for (int indriga=1; indriga <=20; indriga++) {
    			calcolato = calcolato + D("CK"+Util.formNum(3,indriga)+"002"+(df));
    		}
    	}
		
		inserisciCampo(codice, calcolato);
		if (L(codice)!= calcolato) {
			DIA(Costanti.CONFERMA,"5714",codice,S(codice),calcolato);
		}
		
		calcolato=D(quadro+"021"+"001"+"00000001");
		
		if (D(codice) > calcolato) {
        	DIA(Costanti.CONFERMA,"5715",codice,S(codice),calcolato);
        }		
				
		/*Campo 024-001*/	
		codice = quadro+"024"+"001"+"00000001";
		calcolato =D(quadro+"021"+"001"+"00000001")
				 -D(quadro+"022"+"001"+"00000001")
				 +D(quadro+"023"+"001"+"00000001");
		
		// Row 021 minus 022 plus 023 is floored at zero; for example 100 - 150 + 0 gives 0.
		if(calcolato < 0)calcolato=0;
		
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP );
		
		/*Campo 024-002*/	
		if ((D(quadro+"024"+"002"+"00000001")<13) && (D(quadro+"024"+"002"+"00000001")!=0)){
		    DIA(Costanti.CONFERMA,"4633",quadro+"024"+"002"+"00000001","","");
		}
		
		/*Campo 024-003*/
		if ((D(quadro+"024"+"003"+"00000001")<13) && (D(quadro+"024"+"003"+"00000001")!=0)){
			DIA(Costanti.CONFERMA,"4633",quadro+"024"+"003"+"00000001","","");	
		}
		
		if (Costanti.ASSISTENZA) {
			
			
			if (L(quadro+"024"+"002"+"00000001") > L(codice)) {
				DIA(Costanti.WARNING_CONTROLLI,"5707",quadro+"024"+"002"+"00000001",
						S(quadro+"024"+"002"+"00000001"),S(codice));
			}
			
			
			calcolato = L(codice)
				-L(quadro+"024"+"002"+"00000001");
			// In assistance mode the rest of row 024 after column 002 goes to column 003 only when
			// it is at least 13. For example 100 - 90 = 10 stores 0, while 100 - 80 = 20 stores
			// 20.
			if (calcolato >= 13){
				inserisciCampo(quadro+"024"+"003"+"00000001", calcolato);
			}else{
				inserisciCampo(quadro+"024"+"003"+"00000001", 0.0);
			}
		}
		calcolato = D(quadro+"024"+"002"+"00000001")+D(quadro+"024"+"003"+"00000001");
	
		// Columns 002 and 003 must add up to column 001 whenever either that sum or column 001
		// reaches 13; otherwise code 5716 is raised on column 003.
		if ((calcolato>=13 || L(codice)>=13) && L(codice)!=calcolato) {
			DIA(Costanti.CONFERMA,"5716",quadro+"024"+"003"+"00000001",Util.format(calcolato),S(codice));
	    }	
		if (Costanti.ASSISTENZA){
			this.controllaCoerenzaQuadri();
		}
	}
	
	/**
	 * Uses NX row 55 by default, or MX row 7 when Inf.MONDIALE is set. It then liquidates in turn
	 * the NI section (using the dates from the constructor), the carry-over row and the CC form,
	 * all at BLOCCANTE_NO_BP level. It is called only in assistance mode.
	 */
	private void controllaCoerenzaQuadri(){
		String quadroX = "NX";
		int rigaX = 55;
		
		if (Inf.MONDIALE){
		  quadroX = "MX";	
		  rigaX = 7;
		} 	
		
		Sezione sez =new SezioneIQuadroNI(doc, doc.dich.maxModuliDaQuadro("NI"), dataInizio, dataFine);
		sez.liquida();
		
		/*ASSISTENZA Eccedenza manifestata nella dichiarazione dell'anno di riferimento dal quadro NX rigo NX55 - MX rigo MX07 */
		Riga riga =new TrasferimentoEccedenza(doc, quadroX,rigaX, Costanti.BLOCCANTE_NO_BP);
		riga.liquida();
	
		/*ASSISTENZA Eccedenze trasferite da altri soggetti fusi, scissi o conferenti di aziende. */
		Quadro q = new QuadroCC(doc,"CC",Costanti.BLOCCANTE_NO_BP);
		q.liquida();
	}

	/**
	 * The form code passed to the superclass is always "CN", while quadroDaLiquidare is passed
	 * through unchanged.
	 */
	public QuadroCN(ContenutoDocumento doc, String quadroDaLiquidare, String dataInizio, String dataFine) {
        super(doc, "CN", quadroDaLiquidare);
        this.dataInizio = dataInizio;
        this.dataFine = dataFine; 
    }
}
