/*
 * Liquidates the IC form. liquidaComponente works through the sections in order and recomputes
 * each subtotal: company components, bank margins, increases, gross and net production. It writes
 * each subtotal with inserisciCampo and raises a DIA diagnostic when the value read back differs.
 * It then runs liquidaCongruenza, which cross-checks IC against IS fields. The eval methods read
 * the written totals for callers, and ripulisciCalcolati zeros the derived fields; field codes are
 * quadro, a three-digit row, a three-digit column and an eight-digit module.
 */
package zallavo.IDTE.modIRA2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;

/*==================================================================================*
 |	Sottoclasse di QuadroIRA che implementa i metodi necessari alla liquidazione	|
 |	specifica per il quadro IC.														|
 ==================================================================================*/
public class QuadroIC extends QuadroIRA {
//--------------------------------- Costruttore ---------------------------------
	public QuadroIC ( ContenutoDocumento doc, String quadroDaLiquidare ) {
		super( doc, "IC", quadroDaLiquidare, 7350 );
	}

//-------------------------------- Metodi protetti -------------------------------
	protected void liquidaComponente() {
/*...................... Sezione 1 - Redditi d'impresa ........................*/
	
		ListaComponenti positiviImprese = new ListaComponenti( doc, quadro, 1, 6, false, true );
		// Rows 1 to 6 are the positive components and rows 7 to 14 the negative ones; both
		// getValore results are reused for produzioneImprese further down, so the two lists must
		// be liquidated before that point.
		positiviImprese.liquidaComponente();	
		ListaComponenti negativiImprese = new ListaComponenti( doc, quadro, 7, 14, false, false);
		negativiImprese.liquidaComponente();
	
//----------------------------- Sezione 2 - Banche -----------------------------
				
//....................... Margine d'interesse .....................
	    String codice;
		codice = "IC01700100000001";
	    // Interest margin is row 15 minus row 16; the value read back after writing feeds the
	    // brokerage margin, and a mismatch with the computed value raises blocking diagnostic
	    // 1018.
	    long calcolato = L( "IC01500100000001" ) - 
         L( "IC01600100000001" );
	    inserisciCampo( codice, calcolato );
	    long margineInteresse = L(codice);
	    if ( margineInteresse != calcolato )    
	    	DIA( Costanti.BLOCCANTE_NO_BP, "1018", codice, 
	    			S(codice), calcolato );
	    
//........................ Commissioni nette ......................
		codice = "IC02000100000001";
		// Net commissions are row 18 minus row 19, checked the same way.
		calcolato = L( "IC01800100000001" ) - 
	      		 	L( "IC01900100000001" );
	    inserisciCampo( codice, calcolato );
	    long commissioniNette = L(codice);
	    if ( commissioniNette != calcolato )    	
	    	DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), calcolato);
	    	
//...................... Margine di intermediazione ...............
	    
	    codice = "IC02600100000001";
	    long margineIntermediazioneCalcolato = 
	    	margineInteresse + commissioniNette;
	    // Adds column 1 of rows 21 to 25; each code is built in the same shape as the literal
	    // ones, so i = 21 reads IC02100100000001.
	    for( int i=21; i<26; i++ )
	    	margineIntermediazioneCalcolato += L( quadro + Util.formNum(3, i) + 
	    	    				"001" + "00000001" );
	    inserisciCampo( codice, margineIntermediazioneCalcolato );
	    if ( L(codice) != margineIntermediazioneCalcolato )    
	    	DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), 
	    			margineIntermediazioneCalcolato);

/*......................... Variazioni in aumento .........................*/
	    ListaVariazioni variazioniInAumento = 
	    	new ListaVariazioni( doc, quadro, 41, 50, true, true,
	    	                     L( "IC00000200000001" ) );
	    // Increases cover rows 41 to 50 and also receive the value of field IC00000200000001;
	    // their total is added to gross production.
	    variazioniInAumento.liquidaComponente(); 
	    
//...... Altre variazioni: la colonna 3 non puo' essere inferiore alla somma delle colonne 1 e 2 ......
		    	    	
	    String codiceAltreVar = "IC05500300000001";
		// A row 55 column 3 below columns 1 plus 2 only asks for confirmation 4717, and the
		// declared column 3 stays the base for row 56. Example: columns 1 and 2 at 30 and 20 with
		// column 3 at 40 raise 4717, and row 56 starts from 40.
		calcolato = L( "IC05500100000001" );	    	
		calcolato = calcolato + L( "IC05500200000001" );	
		long altreVariazioni = L( codiceAltreVar );
		if ( altreVariazioni < calcolato )
			DIA(Costanti.CONFERMA, "4717", codiceAltreVar, 
					S(codiceAltreVar), calcolato );
		calcolato = altreVariazioni;

// Somma dei righi da 51 a 54
		for( int i = 51; i<55; i++ )
			calcolato += L( quadro + Util.formNum(3, i) + "001" + "00000001" );
				
		// Row 56 is column 3 of row 55 plus column 1 of rows 51 to 54, and it is later subtracted
		// from gross production.
		codice = "IC05600100000001";
		inserisciCampo( codice, calcolato );
		if( L(codice) != calcolato )
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, 
					S(codice), calcolato );
			
// Se sono compilati righi compresi fra 15 e 40, i righi da 57 a 59 devono essere vuoti
	    
		if ( doc.esisteSezione( quadro, 15, 35 ) || 
		     doc.esisteSezione( quadro, 36, 40 )) {	
			// When any of rows 15 to 40 is filled, each non-zero value among rows 57 to 59 raises
			// its own confirmation 4605.
			for ( int i=57; i<60; i++ ) {
				String codicecampo = quadro + Util.formNum(3, i) + "001" + "00000001";
				if ( L( codicecampo ) != 0 )
					DIA (Costanti.CONFERMA, "4605", codicecampo,
							S( codicecampo));		
			}
		}

//........................ Produzione lorda ....................

	    long produzioneImprese = 
	    	positiviImprese.getValore() - negativiImprese.getValore();
	    // Bank production starts from the computed brokerage margin, not the stored row 26, so a
	    // 1018 mismatch there does not alter this total.
	    long produzioneBanche = 
	  		 margineIntermediazioneCalcolato -
	  		 L( "IC02700100000001" ) -
	  		 L( "IC02800100000001" ) -
	  		 L( "IC02900100000001" );
	    
	    long produzioneBancaItalia = 0;
	    for( int i=30; i<36; i++ )
	    	produzioneBancaItalia += L( quadro + Util.formNum(3, i) + 
	    	    				"001" + "00000001" );
	    
	    // Insurance adds rows 36, 37 and 39 and subtracts rows 38 and 40.
	    long produzioneAssicurazioni = 
	    			  L( "IC03600100000001" ) +
	    			  L( "IC03700100000001" ) +   
	    			  L( "IC03900100000001" ) -   
	    			  L( "IC03800100000001" ) - 
	    			  L( "IC04000100000001" );
	   
	    long produzioneForfetario = 
			  L( "IC05700100000001" ) +
			  L( "IC05800100000001" ) +
			  L( "IC05900100000001" );
		      	      	    
	    // Row 56 enters with a minus sign, and row 60 and field IC00000300000001 enter with a
	    // plus; a sign slip here shifts every later total.
	    long produzioneLordaCalcolata = 
	    	produzioneImprese 				+
	    	produzioneBanche 				+
	    	produzioneBancaItalia			+
	    	produzioneAssicurazioni 		+
	    	produzioneForfetario 			+
	    	variazioniInAumento.getValore() +
	    	-L( "IC05600100000001" ) +
	    	+L( "IC06000100000001" ) +
	    	+L( "IC00000300000001" );      // Altri
	    
	    String codiceProduzioneLorda = "IC06100100000001"; 
	    inserisciCampo( codiceProduzioneLorda, produzioneLordaCalcolata );
	    if ( L(codiceProduzioneLorda) != produzioneLordaCalcolata )
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", codiceProduzioneLorda, 
			S(codiceProduzioneLorda), produzioneLordaCalcolata);
	    
//........................ Ulteriore deduzione ....................
	    
		long limiteMaxUlterioreDeduzione;
		String codiceUlterioreDeduzioneGEIE = "IC06600100000001";
		String codiceUlterioreDeduzione = "IC06600200000001";
		long ulterioreDeduzione = L(codiceUlterioreDeduzione);
		long ulterioreDeduzioneGEIE = L(codiceUlterioreDeduzioneGEIE);
		long promemoria = L("IC06500100000001");
		boolean presenzaGEIE = promemoria != 0;
		String inizioPeriodoImposta = doc.prendiValoreCampo("B49");
		String finePeriodoImposta = doc.prendiValoreCampo("B50");
		// The first four characters of the start date are kept and the rest is read as the year,
		// so limiteFineImposta is the same day one year later. A period ending on or before it
		// gets limiteUlterioreDeduzione, and a longer one gets twice that; a non-numeric year
		// makes parseInt throw.
		int annoSuccessivo = Integer.parseInt(inizioPeriodoImposta.substring(4)) + 1 ;			
		String limiteFineImposta = inizioPeriodoImposta.substring(0, 4) + 
								   Util.formNum(4, annoSuccessivo );

		// il limite raddoppia se il periodo d'imposta supera l'anno
		if ( Util.isData1minoreUgualeData2( finePeriodoImposta, limiteFineImposta ) ) {
			limiteMaxUlterioreDeduzione = limiteUlterioreDeduzione;
		}
		else {
			limiteMaxUlterioreDeduzione = 2 * limiteUlterioreDeduzione;
		}
	
		// A non-zero row 65 marks a GEIE, and then both columns of row 66 are checked together
		// against the limit, under a field code with its column left blank. Otherwise any positive
		// GEIE deduction asks for confirmation 4712, and column 2 is checked against the limit on
		// its own.
		if ( presenzaGEIE ) {		// controllo sull'ammontare totale
			long totDeduzioni = ulterioreDeduzione + ulterioreDeduzioneGEIE;
			if ( totDeduzioni > limiteMaxUlterioreDeduzione )
				DIA(Costanti.CONFERMA, "4711", "IC066   00000001", 
									String.valueOf(totDeduzioni), 
									limiteMaxUlterioreDeduzione);
		} 
		else {  //**************** controlli su ulterioreDeduzioneGEIE
			if(ulterioreDeduzioneGEIE > 0)			
				DIA(Costanti.CONFERMA, "4712", 
					codiceUlterioreDeduzioneGEIE, "", "");

			//*********************************** controlli su ulterioreDeduzione
			if ( ulterioreDeduzione > limiteMaxUlterioreDeduzione )
				DIA(Costanti.CONFERMA, "4713", codiceUlterioreDeduzione,
						S(codiceUlterioreDeduzione), limiteMaxUlterioreDeduzione );
		}

//........................ Produzione netta ....................
		long produzioneNettaCalc = L(codiceProduzioneLorda)	-
									L( "IC06200100000001" ) -
									L( "IC06300100000001" ) - 
									L( "IC06400100000001" ) -   
									ulterioreDeduzione 				 -
									L( "IC06700100000001" ) -   
									L( "IC06800100000001" ) -
									L( "IC06900100000001" );   
			   						
		// Only column 2 of row 66 is deducted in the sum above. A negative result is written as 0,
		// and evalProduzioneNegativa computes a negative amount from rows 61 to 64 on its own.
		if( produzioneNettaCalc < 0 )
        			     	produzioneNettaCalc = 0;
 
	    String codiceProduzioneNetta = "IC07000300000001";
	    inserisciCampo( codiceProduzioneNetta, produzioneNettaCalc );
	    long produzioneNetta = L( codiceProduzioneNetta ); 		                
	    if( produzioneNetta != produzioneNettaCalc )
	    	DIA(Costanti.BLOCCANTE_NO_BP, "1018", codiceProduzioneNetta, 
	        	S( codiceProduzioneNetta ), produzioneNettaCalc);
				
		// Column 3 of row 70, as read back after writing, must equal columns 1 plus 2; otherwise
		// confirmation 4710 is raised.
		if( produzioneNetta !=  
				(L( "IC07000100000001" ) +
				 L( "IC07000200000001" ) )) 
	   	 	DIA(Costanti.CONFERMA, "4710", codiceProduzioneNetta, "", "");  
			
		// Congruence checks run last, on the values just written, and Costanti.ASSISTENZA selects
		// the diagnostic level they use.
		liquidaCongruenza( Costanti.ASSISTENZA?4:Costanti.CONFERMA );  
	}

//-------------- Metodi di controllo di congruenza e consistenza --------------
	protected void liquidaCongruenza( int rc ) {
		// Row 0 column 3 is the same IC00000300000001 added to gross production as Altri; it must
		// match evalRecuperoDeduzioni, else diagnostic 4612 is raised at level rc.
		String codiceRecuperoDeduzioni = quadro + "000" + "003" + "00000001";
		long recuperoDeduzioni = evalRecuperoDeduzioni();
		if( L(codiceRecuperoDeduzioni) != recuperoDeduzioni )
			DIA(rc, "4612", codiceRecuperoDeduzioni, 
				S(codiceRecuperoDeduzioni), recuperoDeduzioni);	
		
		// Row 62 may not exceed the sum of column 2 of IS rows 1 to 4 (4668), and row 62 plus row
		// 67 may not exceed IS row 10 (4698, raised on the whole form).
		long totaleDeduzioniIS = L( "IS00100200000001" ) +
								 L( "IS00200200000001" ) +
								 L( "IS00300200000001" ) +
								 L( "IS00400200000001" );
		
		String codiceDeduzioniArt11 = "IC06200100000001";
		if ( L( codiceDeduzioniArt11 ) > totaleDeduzioniIS)  
			DIA(rc, "4668", codiceDeduzioniArt11,
				S(codiceDeduzioniArt11), totaleDeduzioniIS );
			
		if ( (L( codiceDeduzioniArt11 ) + L( "IC06700100000001" )) 
		              > L( "IS01000100000001" ) )
			DIA(rc, "4698", quadro, "");

		//******************************* controlli su produzioni all'estero
    	String codiceTotaleProduzioneEstero = "IC06400100000001";
        // A non-zero row 64 raises 4646 when the sum of column 1 of IS rows 11, 13, 14 and 15 is
        // zero.
        if( (L(codiceTotaleProduzioneEstero) != 0) && 
        	    ( ( ( L("IS01100100000001")+
        	         L("IS01300100000001")+
           	       	 L("IS01400100000001")+
        	         L("IS01500100000001")) == 0 ) ) ) 
        	DIA(rc, "4646", codiceTotaleProduzioneEstero,
        			S( codiceTotaleProduzioneEstero) );
        			
		//******************************* controlli su valorizzazioni
        	String codiceAltreDeduzioniLavoroDip = "IC06700100000001";
        	// Row 67 may not exceed the sum of column 2 of IS rows 5 to 7, else 4650.
        	long altreDeduzioniLavoroDip = L( codiceAltreDeduzioniLavoroDip );
        	if ( altreDeduzioniLavoroDip > ( 
        		  L( "IS00500200000001" )  +
				  L( "IS00600200000001" )  + 
				  L( "IS00700200000001" )  ))
        		DIA(rc, "4650", codiceAltreDeduzioniLavoroDip, 
        		S( codiceAltreDeduzioniLavoroDip ), "");			
	}
//--------------------------- Metodi di utility ---------------------------
 
	public long evalProduzioneNegativa() {
		// Gross production minus rows 62 to 64, kept only when negative: 100 minus 150 gives -50,
		// while any positive result returns 0.
		long calcolato = L( "IC06100100000001" ) -
						 L( "IC06200100000001" ) -
					     L( "IC06300100000001" ) -
					     L( "IC06400100000001" );
					   		 
		if( calcolato > 0) calcolato = 0;
		return calcolato;		   
	}
	
	public long evalProduzioneNetta() {
		// Returns the stored column 3 of row 70, so it reflects liquidaComponente only after that
		// has run.
		return L( "IC07000300000001" );
	}
	
	public long evalProduzioneGEIE() {
		// Row 65 minus column 1 of row 66, the GEIE deduction, floored at 0: 80 minus 30 gives 50,
		// and 30 minus 80 gives 0.
		long retValue= L( "IC06500100000001" ) -
					   L( "IC06600100000001" );
		return ( retValue > 0 ? retValue : 0 );
	}

	public long evalProduzioneGEIENegativa() {
		// Returns row 65 only when it is negative, otherwise 0.
		long retValue = L( "IC06500100000001" );
		return ( retValue < 0 ? retValue : 0 );
	}

	/**
	 * Zeros each field written by liquidaComponente, plus rows 6, 14 and 50, which close the two
	 * component ranges and the increases range.
	 */
	protected void ripulisciCalcolati() {
		inserisciCampo( "IC00600100000001", "0" );
		inserisciCampo( "IC01400100000001", "0" );
		inserisciCampo( "IC01700100000001", "0" );
		inserisciCampo( "IC02000100000001", "0" );
		inserisciCampo( "IC02600100000001", "0" );
		inserisciCampo( "IC05000100000001", "0" );
		inserisciCampo( "IC05600100000001", "0" );
		inserisciCampo( "IC06100100000001", "0" );
		inserisciCampo( "IC07000300000001", "0" );
	}
}
