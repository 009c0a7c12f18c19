package zallavo.IDTE.modUNICOSP;

import zallavo.IDTE.generale2009.Assistenza;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.modUNICO.ModelloUnico09;

/**
* Metodi per modello U5009
* Classe estesa da ModelloUnico09 
*/

public class ModelloU5009 extends ModelloUnico09 implements Assistenza
{
		public static String monoModulo = "00000001";

		/**
		 * Liquida quadro RD  
		 * @return		 codice errore, 0 se OK 
		 */	
		public int liquidaRD()
		{
		
				int rc = 0;
				
				// Dichiarazione variabili
				String quadro = "RD";
				String mod1 = "00000001";
	
				long 	RD004001Calc  = 0, 
					RD009001Calc  = 0, 
					RD010004Calc  = 0, 
					RD011001Calc  = 0;
				
				// Doubles because RD005001 and RD007001 are compared with a tolerance rather than
				// for exact equality.
				double RD005001Calc = 0, 
					RD007001Calc = 0;
					
	
				// Coefficiente per il calcolo di RD005001
				double coeff = 0.058532;


				// Azzera campi Output
				inserisciCampo (quadro + "004" + "001" + mod1, 0.0);
				inserisciCampo (quadro + "005" + "001" + mod1, 0.0);
				inserisciCampo (quadro + "007" + "001" + mod1, 0.0);
				inserisciCampo (quadro + "009" + "001" + mod1, 0.0);
				inserisciCampo (quadro + "010" + "004" + mod1, 0.0);
				inserisciCampo (quadro + "011" + "001" + mod1, 0.0);
				inserisciCampo (quadro + "014" + "001" + mod1, 0.0);
	
				// -----------------------------------
				// 	Codice Attivita'
				// -----------------------------------
				
				if ( ! dich.esisteCampo ( "RD001001" + mod1 ) )
					rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1016","RD001001" + mod1,"","");
				else if ( ! Util.esisteCodAtt( S("RD001001" + mod1)) )
					rc = Diagnostici.DIA(rc,16,BS(2),"1102","RD001001" + mod1,S("RD001001" + mod1),"");						
	
	
				// -----------------------------------
				// Giorni abitazione
				// -----------------------------------
				RD004001Calc = Math.max(0 , (
							 L("RD002001" + mod1) - 
							 L("RD003001" + mod1))
						       );
				inserisciCampo (quadro + "004" + "001" + mod1, RD004001Calc);
				
				// Checks against the value now stored, which is the one just computed by
				// inserisciCampo above, so this diagnostic can only fire if inserisciCampo does
				// not overwrite the declared value.
				if ( L("RD004001" + mod1) != RD004001Calc )
					rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RD004001" + mod1,L("RD004001" + mod1),RD004001Calc);
	
	
				// -----------------------------------
				// Imposta abitazione
				// -----------------------------------
				RD005001Calc = Math.round( L("RD004001" + mod1) * coeff );	
				inserisciCampo (quadro + "005" + "001" + mod1, RD005001Calc);
				
				// Tolerance of 1 on the tax: e.g. 200 days * 0.058532 = 11.7064, rounded to 12; a
				// declared 11 or 13 passes, 10 does not.
				if ( Math.abs(RD005001Calc - D("RD005001" + mod1)) > 1 )
					rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RD005001" + mod1,D("RD005001" + mod1),RD005001Calc);
	
				// -----------------------------------
				// Imposta pertinenze
				// -----------------------------------
				RD007001Calc = 
						Util.arrotondaDecimali(D("RD006001" + mod1),2) - 
						Util.arrotondaDecimali(D("RD006002" + mod1),2) * 2.0 ;
	
				// Rounded to 2 decimals again after the subtraction and floored at zero, so
				// RD006002 larger than half of RD006001 gives 0.
				RD007001Calc = Math.max(0.0 , Util.arrotondaDecimali(RD007001Calc,2));	
				inserisciCampo (quadro + "007" + "001" + mod1, RD007001Calc);
				
				// Tolerance of 2 here, wider than the 1 used for RD005001.
				if ( Math.abs(RD007001Calc - D("RD007001" + mod1)) > 2 )
					rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RD007001" + mod1,D("RD007001" + mod1),RD007001Calc);
					

				// -----------------------------------
				// Imposte acconto sulla prima rata
				// -----------------------------------
				RD009001Calc = Math.max(0,
						Math.round(
							D(quadro + "007" + "001" + mod1) *
						 	L(quadro + "008" + "001" + mod1) /
						 	D(quadro + "006" + "002" + mod1)
							));
				inserisciCampo (quadro + "009" + "001" + mod1, RD009001Calc);
				
				if ( Math.abs(RD009001Calc - D("RD009001" + mod1)) > 2 )
					rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RD009001" + mod1,L("RD009001" + mod1),RD009001Calc);
	
				// -----------------------------------
				// Trattenute prima rata
				// -----------------------------------
				RD010004Calc =
					Math.round( L(quadro + "010" + "001" + mod1) * 0.25) 	+
					Math.round( L(quadro + "010" + "002" + mod1) * 0.15 ) 	+
					Math.round( L(quadro + "010" + "003" + mod1) * 0.25)
					;
				inserisciCampo (quadro + "010" + "004" + mod1, RD010004Calc);
				
				if ( Math.abs(RD010004Calc - D("RD010004" + mod1)) > 3 )
					rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RD010004" + mod1,L("RD010004" + mod1),RD010004Calc);

	
				// -----------------------------------
				// Totale prima rata
				// -----------------------------------
				RD011001Calc = 
					L(quadro + "005" + "001" + mod1) +
					L(quadro + "009" + "001" + mod1) +
					L(quadro + "010" + "004" + mod1); 
				
				inserisciCampo (quadro + "011" + "001" + mod1, RD011001Calc);
				
				if (RD011001Calc != L("RD011001" + mod1))
					rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RD011001" + mod1,L("RD011001" + mod1),RD011001Calc);

			        // Controlli generali su importi da versare
				if ( L("RD011001" + mod1) > 0) {

				    // Controlli compensazioni
	                		if (L("RD012001" + mod1) > L("RD011001" + mod1) )       
	                    			rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5145","RD012001" + mod1,"","");

					// Default ceiling for RD012001 comes from the single module of quadro RH,
					// keyed by monoModulo, while the other RH fields use mod1; both are "00000001"
					// here.
					long limite = L("RH009001" + monoModulo);
					
					String codErr = "5156";
					
					// Con RH007001 a zero il limite diventa RH008001 - RH007002, se positivo
					if ( L("RH007001" + monoModulo) == 0 ) { 
						long differenza = L("RH008001" + mod1) - L("RH007002" + mod1);
						if (  differenza > 0 ) {
							limite = differenza;
							codErr="1027";
				  		}
				  	}
					
					if ( L("RD012001" + mod1) > limite  )
						rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,codErr,"RD012001" + mod1,"","");
	
					// Controlli crediti compensabili
					if ( L("RD013001" + mod1) > L("RD011001" + mod1) - L("RD012001" + mod1)  )       
                        			rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5145","RD013001" + mod1,L("RD013001" + mod1),"");
					
				} else {		
					if (L("RD012001" + mod1) > 0)
						rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5189","RD012001" + mod1,"","");
					
					if (L("RD013001" + mod1) > 0)
						rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5189","RD013001" + mod1,L("RD013001" + mod1),"");
				}


				// -----------------------------------
				// Saldo da versare prima rata
				// -----------------------------------
				long calcolato = L("RD011001" + mod1)  -
					 	L("RD012001" + mod1)  -
					 	L("RD013001" + mod1);
					 	
				String codice = "RD014001"+mod1;
				inserisciCampo(codice, calcolato);
				if ( L(codice) != calcolato )
					rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",codice,L(codice),calcolato);
					
	
				return rc;			
		}
		
		
		/***
		 * Liquida quadro RE 
		 * @return		 codice errore, 0 se OK 
		 */	
	
		protected int liquidaRE()
		{
		    int rc = 0;
	
		    long 	RE006001Calc = 0,
		          	RE015003Calc = 0,
		            	RE016002lim = 0, 
		            	RE020001Calc = 0,
		            	RE021001Calc = 0; 	

	 	// Unlike liquidaRD, the module suffix comes from mod(1) rather than a literal.
	 	String mod1 = mod(1);

	       // Azzera campi Output                
	       inserisciCampo("RE006001" + mod1, 0.0);
	       inserisciCampo("RE015003" + mod1, 0.0);
	       inserisciCampo("RE020001" + mod1, 0.0);
	       inserisciCampo("RE021001" + mod1, 0.0);
	 

               // -----------------------------------
               // Codice Attivita'
               // -----------------------------------
			
               if ( ! dich.esisteCampo( "RE001001" + mod1 ) )
                       rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2),"5134","RE001001" + mod1,"","");
               else if ( ! Util.esisteCodAtt( S("RE001001" + mod1)) )
                       rc = Diagnostici.DIA(rc,16,BS(2),"1102","RE001001" + mod1,S("RE001001" + mod1),"");			

               // The activity description is filled in only in assistance mode.
               if (assistenza)
                  inserisciCampo("RE0010A1" + mod1, Util.restituisciDescrizioneCodAtt(S("RE001001"+mod1)));


               // ----------------------------------------------
               //  RE005001 non puo' superare RE005003
				
		 
		    if (  L("RE005001" + mod1) >  L("RE005003" + mod1) )
		         rc= Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2),"5164","RE005001" + mod1, L("RE005001" + mod1), "");
		      
		  
		    // -----------------------------------------------------
		    // -----------------------------------------------------
		    // Totale di RE002001, RE003001, RE004001 e RE005003

		    long calcolato =  RE006001Calc = 
		          L("RE002001" + mod1) +
		        L("RE003001" + mod1) +
		        L("RE004001" + mod1) +
		            L("RE005003" + mod1) ;
		       
		    inserisciCampo("RE006001" + mod1, calcolato);
		 
		    if(L("RE006001" + mod1) !=  calcolato) 
		          rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2),"1018","RE006001" + mod1, L("RE006001" + mod1), calcolato);
	 
		    // -----------------------------------------------------
		    // -----------------------------------------------------
		    // RE015001 piu' il minore tra RE015002 e il 2% di (RE006001 - RE004001)
			
		    calcolato = RE015003Calc = 
		          L("RE015001" + mod1) + 
		              Math.min(L("RE015002" + mod1) , 
		                Math.round((L("RE006001" + mod1) - L("RE004001" + mod1)) * 0.02 ) ); 
		     
		        
		    inserisciCampo("RE015003" + mod1 , calcolato);
		     
		    if(L("RE015003" + mod1) != calcolato) 
		        rc = Diagnostici.DIA(rc,codGravConferma,BS(2),"5117","RE015003" + mod1, L("RE015003" + mod1),calcolato);
		 	
	            // Limite di RE016002: 1% di (RE006001 - RE004001)
		    long limite = RE016002lim = Math.round((L("RE006001" + mod1) - L("RE004001" + mod1)) * 0.01 + 1);
		    if ( L("RE016002" + mod1) > limite) 
		            rc = Diagnostici.DIA(rc,codGravConferma,BS(2),"5166","RE016002" + mod1, L("RE016002" + mod1),RE016002lim-1);


	             // RE016002 non puo' superare RE016001
	            if ( L("RE016002" + mod1) > L("RE016001" + mod1) ) 
				rc=Diagnostici.DIA(rc,codGravConferma,BS(2),"5165","RE016002" + mod1, "", "");


		    // Controlli crediti compensabili (RE019001) nei limiti di RE019002
		    limite = L("RE019002" + mod1); 
		    String codice = "RE019001"+mod1; 
		    long dichiarato = L(codice);
		    if( dichiarato > limite )
		    	rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5163",codice,dichiarato,limite);	    	



		    // -----------------------------------------------------
		    // -----------------------------------------------------
		    // Totale trattenute: somma da RE007001 a RE014001, RE015003, RE016002, RE017001, RE018001 e RE019002
		        
		    calcolato = RE020001Calc = 
		         L("RE007001" + mod1)  +
		         L("RE008001" + mod1)  +    
		         L("RE009001" + mod1)  +
		         L("RE010001" + mod1)  +
		         L("RE011001" + mod1)  +
		         L("RE012001" + mod1)  +
		         L("RE013001" + mod1)  +
		         L("RE014001" + mod1)  +       
		         L("RE015003" + mod1)  +
		         L("RE016002" + mod1)  +
		         L("RE017001" + mod1)  +
		         L("RE018001" + mod1)  + 
		         L("RE019002" + mod1); 
			   		   
		   inserisciCampo("RE020001" + mod1, calcolato);
		   
		   if(L("RE020001" + mod1) != calcolato) 
		      rc =  Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2),"1018","RE020001" + mod1,	L("RE020001" + mod1), calcolato);
				 
		   // The net result may be negative when deductions exceed the total; no floor is applied.
		   calcolato = RE021001Calc = L("RE006001" + mod1) - L("RE020001" + mod1);
		   
		   inserisciCampo("RE021001" + mod1, calcolato);
		   
		   if(L("RE021001" + mod1) != calcolato) 
		      rc =  Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2),"1018","RE021001" + mod1,	L("RE021001" + mod1), calcolato);
	
		   return rc;
		}
}
