package zallavo.IDTE.mod77S;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.mod770.Dichiarazione77S09;
import zallavo.IDTE.mod770.Modello77009;
import zallavo.IDTE.mod770.TabellaRiassuntivi09;

public class Modello77S09 extends Modello77009 {

		// ----------------------------------------------------------------
		// Variabili che costituiscono lo stato del modulo
		private String cfDip = "";
		int numMaxRighi = 0;
		protected TabellaRiassuntivi09 sommaDB64_63;

							
		
		// -------------------------------------------------------
		private int liquidaDBFiscali(String modulo) {
			int rc = 0, indriga = 0;
			String quadro = "DB";
			StringBuffer sommatoria = new StringBuffer (90);
			StringBuffer sommatoria88 = new StringBuffer (90);
			StringBuffer sommatoria89 = new StringBuffer (90);
			StringBuffer sommatoria90 = new StringBuffer (90);
			StringBuffer sommatoria91 = new StringBuffer (90);
			StringBuffer sommatoria92 = new StringBuffer (90);
			StringBuffer sommatoria100 = new StringBuffer (90);
			StringBuffer sommatoria101 = new StringBuffer (90);
			StringBuffer sommatoria102 = new StringBuffer (90);
			StringBuffer sommatoria103 = new StringBuffer (90);
			boolean esisteRigo1 = false;
			boolean conguagli = false,tassazioneSeparata = false,titoloImposta =false,
			titoloImpostaAll = false,redditoEstero = false;
			boolean conguagliAll = false,tassazioneSeparataAll = false,redditoEsteroAll = false,
				straordinariAll = false,straordinari = false;
			double somma68 = 0,somma100 = 0,somma101 = 0,somma102 = 0,somma103 = 0;
			double somma88 = 0,somma89 = 0,somma90 = 0,somma91 = 0,somma92 = 0;
			
			Dichiarazione77S09 dichS;
		    dichS=(Dichiarazione77S09)dich;

	 		numMaxRighi = dichS.maxRigaDaQuadroModulo(quadro, modulo);

	 		// contabilita dei riassuntivi 64 e 63
	 		sommaDB64_63 = new TabellaRiassuntivi09 ();
	 		int tolleranza = 0;
	        int numMaxRighiCol88= dichS.maxRigaDaQuadroColonnaModulo(quadro,"088",modulo);
	        int numMaxRighiCol89= dichS.maxRigaDaQuadroColonnaModulo(quadro,"089",modulo);
	        int numMaxRighiCol90= dichS.maxRigaDaQuadroColonnaModulo(quadro,"090",modulo);
	        int numMaxRighiCol91= dichS.maxRigaDaQuadroColonnaModulo(quadro,"091",modulo);
	        int numMaxRighiCol92= dichS.maxRigaDaQuadroColonnaModulo(quadro,"092",modulo);
	        int numMaxRighiCol100= dichS.maxRigaDaQuadroColonnaModulo(quadro,"100",modulo);
	        int numMaxRighiCol101= dichS.maxRigaDaQuadroColonnaModulo(quadro,"101",modulo);
	        int numMaxRighiCol102= dichS.maxRigaDaQuadroColonnaModulo(quadro,"102",modulo);
	        int numMaxRighiCol103= dichS.maxRigaDaQuadroColonnaModulo(quadro,"103",modulo);
	        boolean prevCompl = false;
		 		// When field 048 of row 001 is present the check on field 049 of every row is
		 		// skipped.
		 		if ( dich.esisteCampo(quadro, "001","048", modulo) )
		 			prevCompl = true;	 			

			// Rows run from 1 to the highest row present for quadro DB in this module; rows
			// missing in between still update the per-section flags but skip the checks guarded by
			// esisteQuadroRigaModello.
			for (indriga = 1; indriga <= numMaxRighi; indriga++) {
				
				String riga = Util.formNum(3,indriga);
				String quadroRiga = quadro + riga;
				
				// Previdenza complementare doppia
		 			if ( !prevCompl ) {
		 				if( dich.esisteCampo(quadro, riga, "049", modulo))
		 				{	
				 			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
						 			"6350" ,quadro+riga+"049"+modulo,
									   S(quadro+riga+"049"+modulo), "", "", cfDip);
		 				}
		 			}
		 			// Each section sets a per-row flag, reset on every row, and an "All" flag that
		 			// stays true once any row has data; the All flags drive the diagnostics after
		 			// the loop when row 1 is empty.
		 			if(dich.esisteAlmenoUnCampo(quadro, riga,new String[] {"041","042","043"},modulo)){
		 				redditoEsteroAll = true;
						redditoEstero = true;
		 			}else 
		 				redditoEstero = false;
		 			if( dich.esisteAlmenoUnCampo(quadro, riga,new String[] {"065","066","067","068",
							   										"A68","069","070","A70","B70","071","072",
							   										"073","074","075","076"},modulo)){
		 				conguagliAll = true;
						conguagli = true;
		 			}else
		 				conguagli = false;
		 			if(dich.esisteAlmenoUnCampo(quadro, riga, new String[] {"A81","B81","C81","D81","E81","F81"},modulo)){
						straordinariAll = true;
						straordinari = true;
					}else
						straordinari = false;
					if(dich.esisteAlmenoUnCampo(quadro, riga,new String[]{"087","088","089","090","091","092",
																		  "A93","B93","094"},modulo)){
						titoloImpostaAll = true;
						titoloImposta = true;
		 			}else
		 				titoloImposta = false;
					if(dich.esisteAlmenoUnCampo(quadro, riga,new String[] {"100","101","102","103","104","105",
																		   "106"},modulo)){
						tassazioneSeparataAll = true;
						tassazioneSeparata = true;
		 			}else
		 				tassazioneSeparata = false;
		
		 				// Only row 1 decides esisteRigo1; data present only in later rows leaves
		 				// it false and raises 6061 to 6471 after the loop.
		 				if(indriga == 1){
							if(conguagli||tassazioneSeparata||
									straordinari||redditoEstero||titoloImposta)
								 esisteRigo1 = true;
		 				}						
		 			// All per-row consistency checks and the accumulation of sums and formulas
		 			// happen only for rows that exist in this module, so the totals compared later
		 			// count existing rows only.
		 			if ( dich.esisteQuadroRigaModello(quadro,riga,modulo) ) {

				//Reddito estero
				if( dich.esisteCampo(quadro, riga, "040", modulo)   && 
				   !dich.esisteCampo(quadro, riga, "041", modulo)){
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
				 			"6348" ,quadro+riga+"041"+modulo,
								   S(quadro+riga+"041"+modulo), "", "", cfDip);
				}
				if( dich.esisteCampo(quadro, riga, "040", modulo)   && 
					   !dich.esisteCampo(quadro, riga, "042", modulo)){
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
					 			"6348" ,quadro+riga+"042"+modulo,
									   S(quadro+riga+"042"+modulo), "", "", cfDip);
				}
				if( dich.esisteCampo(quadro, riga, "040", modulo)   && 
						   !dich.esisteCampo(quadro, riga, "043", modulo)){
							rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
						 			"6348" ,quadro+riga+"043"+modulo,
										   S(quadro+riga+"043"+modulo), "", "", cfDip);
		 		   }
				if( L(quadro + riga + "041" + modulo) > 2008){
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, 
							"6351",quadro+riga+"041"+modulo,
							   S(quadro+riga+"041"+modulo), "", "", cfDip);
				}
				 rc = Util.aggRc(rc,superioreA(quadroRiga + "043" + modulo,
						 quadroRiga + "042" + modulo, cfDip,codGravConferma));		
				if( dich.esisteCampo(quadro, riga, "052", modulo)   && 
						   !dich.esisteCampo("DB001051" + modulo)){
							rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
						 			"1300" ,quadro+riga+"052"+modulo,
										   S(quadro+riga+"052"+modulo), "", "", cfDip);
					}
//				 CONGUAGLI
				//Mese cui si riferisce l'eb. A
				if((I(quadro+riga+"066"+modulo) == 8) &&
					       dich.esisteAlmenoUnCampo(quadro,riga,new String[]{"065","067",
					    		   "068","A68","069","070","A70","B70","071","072","073","074",
					    		   "075","076"},modulo)){

						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
					 			"6491" ,quadro+riga+"066"+modulo,
								   S(quadro+riga+"066"+modulo), "", "", cfDip);
			    }
//				Codice Fiscale del sostituto
				if(conguagli && !dich.esisteCampo(quadro,riga,"065",modulo) &&
						I(quadro + riga + "066" + modulo)!=8){
					
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
				 			"6269" ,quadro+riga+"065"+modulo,
							   S(quadro+riga+"065"+modulo), "", "", cfDip);
				}
				//Il codice fiscale del sostituto d'imposta è diverso dal codice fiscale del dichiarante
				if(dich.esisteCampo(quadro,riga,"065",modulo) && 
				   S(quadro + riga + "065" + modulo).
						equals(codFiscDichiarante)) {
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
								"6272", quadro + riga + "065" + modulo,
							   	S(quadro+riga+"065"+modulo), "", "", cfDip);
				}
				rc = Util.aggRc(rc,
						superioreA(quadroRiga + "070"+ modulo,
								   quadroRiga +"069" + modulo, cfDip,codGravConferma));				
				rc = Util.aggRc(rc,
						superioreA(quadroRiga + "B70"+ modulo,
								   quadroRiga + "A70" + modulo, cfDip,codGravConferma));				
				rc = Util.aggRc(rc,
						superioreA(quadroRiga + "072"+ modulo,
								   quadroRiga +"071" + modulo, cfDip,codGravConferma));	
				rc = Util.aggRc(rc,
						superioreA(quadroRiga + "075"+ modulo,
								   quadroRiga +"074" + modulo, cfDip,codGravConferma));			
				rc = Util.aggRc(rc,
						superioreA(quadroRiga + "076"+ modulo,
								   quadroRiga + "073" + modulo, cfDip,codGravConferma));				
//				EVENTI STRAORDINARI
				if( straordinari && !dich.esisteCampo(quadro,riga,"A81",modulo)){
					  rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
					 			"6348" ,quadro+riga+"A81"+modulo,
									   S(quadro+riga+"A81"+modulo), "", "", cfDip);
				}
				//Codice Fiscale del sostituto d'imposta
				if(dich.esisteCampo(quadro,riga,"A81",modulo) && 
					    S(quadro + riga + "A81" + modulo).
							equals(codFiscDichiarante)) {
					// The match is tested on A81 but the diagnostic is reported on field 082 of
					// the row.
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
									"6272", quadro + riga + "082" + modulo,
								   S(quadro+riga+"082"+modulo), "", "", cfDip);
				}		
				// B81, C81, D81 and F81 of each row are bounded by the matching totals in row 001
				// (077, 078, 079, 081), not by fields of the same row.
				rc = Util.aggRc(rc, superioreA(quadroRiga + "B81"+ modulo,
											   quadro + "001" +"077" + modulo, cfDip,codGravConferma));
				rc = Util.aggRc(rc, superioreA(quadroRiga + "C81"+ modulo,
											   quadro + "001" + "078" + modulo, cfDip,codGravConferma));										
				rc = Util.aggRc(rc, superioreA(quadroRiga + "D81"+ modulo,
											   quadroRiga +"C81" + modulo, cfDip,codGravConferma));										
				rc = Util.aggRc(rc, superioreA(quadroRiga + "D81"+ modulo,
											   quadro + "001" +"079" + modulo, cfDip,codGravConferma));
				if(L(quadroRiga + "B81" + modulo) > 3000){
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
				 			"6472", quadroRiga + "B81" + modulo,
								   S(quadroRiga+"B81"+modulo), "", "", cfDip);		
				}
				
				if (dich.esisteCampo(quadroRiga + "C81" + modulo) &&
						 dich.esisteCampo(quadroRiga + "E81" + modulo)) {
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
				 			"6473", quadroRiga + "C81" + modulo,
								   S(quadroRiga+"C81"+modulo), "", "", cfDip);				
				}
				rc = Util.aggRc(rc,
						superioreA(quadroRiga + "F81"+ modulo,
								   quadro + "001" + "081" + modulo, cfDip,codGravConferma));				
//				TITOLO D'IMPOSTA
				rc = Util.aggRc(rc,
						superioreA(quadroRiga + "091"+ modulo,
								   quadroRiga +"089" + modulo, cfDip,codGravDatiIncoerenti));
				rc = Util.aggRc(rc,
						superioreA(quadroRiga + "092"+ modulo,
								   quadroRiga + "090" + modulo, cfDip,codGravDatiIncoerenti));					
				if(I(quadroRiga + "087" + modulo) == 3
						&& !dich.esisteCampo(quadro,riga,"A93",modulo)
						&& !dich.esisteCampo(quadro,riga,"B93",modulo)){
					rc = Diagnostici.DIA(rc, codGravConferma,codFiscDichiarante,
									"6320", quadro + riga + "A93" + modulo,
									S(quadro+riga+"A93"+modulo), "", "", cfDip);
				}
				
				//Codice Fiscale del sostituto d'imposta
				if(dich.esisteCampo(quadro,riga,"094",modulo) && 
				   S(quadro + riga + "094" + modulo).equals(codFiscDichiarante)) {
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, 
									"6272", quadro + riga + "094" + modulo,
								   S(quadro+riga+"094"+modulo), "", "", cfDip);				
				}				
//				 TASSAZIONE SEPARATA
				rc = Util.aggRc(rc,
						superioreA(quadroRiga + "103"+ modulo,
								   quadroRiga +"102" + modulo, cfDip,codGravDatiIncoerenti));				
				if( tassazioneSeparata && !dich.esisteCampo(quadro,riga,"101",modulo) &&
						!dich.esisteCampo(quadro,riga,"100",modulo)){
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
				 			"1012" ,quadro+riga+"100"+modulo,
								   S(quadro+riga+"100"+modulo), "", "", cfDip);				
				}
				//Codice Fiscale del sostituto d'imposta
				if(dich.esisteCampo(quadro,riga,"106",modulo) && 
					   S(quadro + riga+ "106" + modulo).equals(codFiscDichiarante)) {
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
									"6272", quadro + riga+ "106" + modulo,
								   S(quadro+riga+"106"+modulo), "", "", cfDip);				
				}					
				//Minor imposta su redditi soggetti a tassazione separata
				long sommaDetr = L(quadroRiga + "101" + modulo) +
					   L(quadroRiga + "100" + modulo);
				if( L(quadroRiga + "104" + modulo) > (sommaDetr+1)){
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
									"6275", quadroRiga + "104" + modulo,
									S(quadroRiga+"104"+modulo), sommaDetr, "", cfDip);				
				}
				//Anno al quale si riferisce la minor imposta
				if(dich.esisteCampo(quadroRiga + "104" + modulo) &&
				  !dich.esisteCampo(quadroRiga + "105" + modulo)){
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, 
				 			"6348" ,quadroRiga+"105"+modulo,
								   S(quadroRiga+"105"+modulo), "", "", cfDip);
				}
				// The year in 105 may not be later than 2007, while the year in 041 is bounded at
				// 2008.
				if(I(quadroRiga + "105" + modulo) > 2007){
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, 
							"6353" ,quadroRiga+"105"+modulo,
							   S(quadroRiga+"105"+modulo), "", "", cfDip);				}
			
				// contabilita del riassuntivo D64
				if ( dich.esisteCampo(
					quadro+riga+"068"+modulo))
				{
					// Each 068 or A68 found adds one positive entry to the DB001063 total under an
					// empty sostituto code, so both fields feed the same accumulator.
					long[] valori = new long[TabellaRiassuntivi09.N_ELEM];
					String CFSostituto = "", codice_campo_DB64_63 = "";
					codice_campo_DB64_63 = "DB001063";
					valori[TabellaRiassuntivi09.IMPORTO] = 
						L(quadro+riga+"068"+modulo);
					valori[TabellaRiassuntivi09.POSITIVI] = 1;
					valori[TabellaRiassuntivi09.NEGATIVI] = 0;
					valori[TabellaRiassuntivi09.TROVATO_SS] = 0;
					sommaDB64_63.aggiornaValori(CFSostituto, 
						codice_campo_DB64_63, valori);
										
				}
				if ( dich.esisteCampo(
					quadro+riga + "A68" +modulo))
				{
					long[] valori = new long[TabellaRiassuntivi09.N_ELEM];
					String CFSostituto = "", codice_campo_DB64_63 = "";
					codice_campo_DB64_63 = "DB001063";
											
					valori[TabellaRiassuntivi09.IMPORTO] = 
						L(quadro+riga+"A68"+modulo);
					valori[TabellaRiassuntivi09.POSITIVI] = 1;
					valori[TabellaRiassuntivi09.NEGATIVI] = 0;
					valori[TabellaRiassuntivi09.TROVATO_SS] = 0;
						sommaDB64_63.aggiornaValori(CFSostituto, 
							codice_campo_DB64_63, valori);
					
				}	
							
				//CONTABILITA' FLUSSO TABELLA 88 
				if (dich.esisteCampo(quadro, riga, "088", modulo)) {
					sommatoria88.append(quadro).append(riga).append("088");
					if(indriga<=numMaxRighiCol88)
					{
						// A "+" separator follows every term while indriga is at most the last row
						// holding 088, so the last term also ends with "+"; columns 101 to 103 use
						// a strict comparison and leave the last term without it.
						sommatoria88.append("+");
					}
					somma88 = somma88 + D(quadro + riga + "088" + modulo);
				}
				
				//CONTABILITA' FLUSSO TABELLA 89 
				if (dich.esisteCampo(quadro, riga, "089", modulo)) {
					sommatoria89.append(quadro).append(riga).append("089");
					if(indriga<=numMaxRighiCol89)
					{
						sommatoria89.append("+");
					}
					somma89 = somma89 + D(quadro + riga + "089" + modulo);
				}
				
				//CONTABILITA' FLUSSO TABELLA 90
				if (dich.esisteCampo(quadro, riga, "090", modulo)) {
					sommatoria90.append(quadro).append(riga).append("090");
					if(indriga<=numMaxRighiCol90)
					{
						sommatoria90.append("+");
					}
					somma90 = somma90 + D(quadro + riga + "090" + modulo);
				}
				
				//CONTABILITA' FLUSSO TABELLA 91
				if (dich.esisteCampo(quadro, riga, "091", modulo)) {
					sommatoria91.append(quadro).append(riga).append("091");
					if(indriga<=numMaxRighiCol91)
					{
						sommatoria91.append("+");
					}
					somma91 = somma91 + D(quadro + riga + "091" + modulo);
				}
				
				//CONTABILITA' FLUSSO TABELLA 92
				if (dich.esisteCampo(quadro, riga, "092", modulo)) {
					sommatoria92.append(quadro).append(riga).append("092");
					if(indriga<=numMaxRighiCol92)
					{
						sommatoria92.append("+");
					}
					somma92 = somma92 + D(quadro + riga + "092" + modulo);
				}
				
				//CONTABILITA' FLUSSO TABELLA 100
				if (dich.esisteCampo(quadro, riga, "100", modulo)) {
					sommatoria100.append(quadro).append(riga).append("100");
					if(indriga<=numMaxRighiCol100)
					{
						sommatoria100.append("+");
					}
					somma100 = somma100 + D(quadro + riga + "100" + modulo);
				}
				
				//CONTABILITA' FLUSSO TABELLA 101
				if (dich.esisteCampo(quadro, riga, "101", modulo)) {
					sommatoria101.append(quadro).append(riga).append("101");
					// Unlike 088 to 100 the comparison here is strict, so the term on the last row
					// holding 101 gets no trailing "+".
					if(indriga<numMaxRighiCol101)
					{
						sommatoria101.append("+");
					}
					somma101 = somma101 + D(quadro + riga + "101" + modulo);
				}
				
				//CONTABILITA' FLUSSO TABELLA 102
				if (dich.esisteCampo(quadro, riga, "102", modulo)) {
					sommatoria102.append(quadro).append(riga).append("102");
					if(indriga<numMaxRighiCol102)
					{
						sommatoria102.append("+");
					}
					somma102 = somma102 + D(quadro + riga + "102" + modulo);
				}
				
				
				
				//CONTABILITA' FLUSSO TABELLA 103
				if (dich.esisteCampo(quadro, riga, "103", modulo)) {
					sommatoria103.append(quadro).append(riga).append("103");
					if(indriga<numMaxRighiCol103)
					{
						sommatoria103.append("+");
					}
					somma103 = somma103 + D(quadro + riga + "103" + modulo);
				}	

		 			} //Quadro-riga-modulo esiste

		 			
			}// fine for (indriga = 1; indriga <= numMaxRighi; indriga++) {
			
					if (!esisteRigo1) {
						if (conguagliAll) {
							rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, 
									"6061" ,"DB"+"      "+modulo,
								    "", "", "", cfDip);
						}
						if (tassazioneSeparataAll) {
							rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, 
									"6062" ,"DB"+"      "+modulo,
								    "", "", "", cfDip);
						}
						if (redditoEsteroAll) {
							rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, 
									"6063" ,"DB"+"      "+modulo,
								    "", "", "", cfDip);
						}
						if (straordinariAll) {
							rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, 
									"6471" ,"DB"+"      "+modulo,
								    "", "", "", cfDip);
						}
						if (titoloImpostaAll) {
							rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, 
									"6470" ,"DB"+"      "+modulo,
								    "", "", "", cfDip);
						}					
					}	
					
					//Totale giorni conguaglio e assistenza fiscale
					long sommaGG = L("DB" + "001"+"003" + modulo) +
					              	L("DB" + "001"+"004" + modulo);
					// The two day counts of row 001 together may not exceed 365; a year of
					// conguaglio plus assistenza cannot exceed a calendar year.
					if(sommaGG > 365){
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
								   			"6208",quadro + "001" + "003" + modulo,
							  	   "", "", "", cfDip);				
					}

				//Trattenute conguaglio	
					if(dich.esisteCampo(quadro + "001" + "008" + modulo) &&
					   L("DB" + "001"+ "008" + modulo) >
					   L(quadro + "001" + "006" + modulo)){
							rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
							 			"6083" , quadro + "001" +"008" + modulo,
										   "", "", "", cfDip);
		
					}	
				//Remessi
					if(dich.esisteCampo(quadro + "001" + "012" + modulo) &&
					   L("DB" + "001"+ "012" + modulo) >
					   L(quadro + "001" + "011" + modulo)){
							rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
							 			"6081" , quadro+ "001"+"012"+modulo,
										   "", "", "", cfDip);
		
					}	
					// The three arrays pair by index: field i must not exceed its limit i and
					// otherwise raises error i; keep them the same length and order. Field 010 is
					// the limit for both 017 and 020.
					String codiceCampo[] = {"DB" + "001"+"014" + modulo,
				  										"DB" + "001"+"015" + modulo,
				  										"DB" + "001"+"017" + modulo,
				  										"DB" + "001"+"018" + modulo,
				  										"DB" + "001"+"020" + modulo,
				  										"DB" + "001"+"025" + modulo},
					codiceCampoNonSuperiore[] = {"DB" + "001"+"005" + modulo,
							  		  "DB" + "001"+"006" + modulo,
							  		  "DB" + "001"+"010" + modulo,
							  		  "DB" + "001"+"011" + modulo,
							  		  "DB" + "001"+"010" + modulo,
							  		  "DB" + "001"+"024" + modulo},
					codiceErrore[] = {"6036","6038","6046","6050","6067","6069"};
					for(int i=0;i<codiceCampo.length;i++){
							if (L(codiceCampo[i]) > 
							   	L(codiceCampoNonSuperiore[i])) {
								rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
												codiceErrore[i],codiceCampo[i], "", "", "", cfDip);
							}
					}

//					 Conguaglio trattenute
					long somma = L("DB" + "001"+"007" + modulo) +
				  				L("DB" + "001"+"008" + modulo);
					// A one-unit margin absorbs rounding; for 007=100 and 008=20 a 016 of 121
					// passes and 122 is reported.
					if(L("DB" + "001"+"016" + modulo) > (somma+1)){
						 rc = Diagnostici.DIA(rc, codGravConferma,codFiscDichiarante,
				  								"6165",quadro+"001"+"016"+modulo,
				  												S(quadro+"001"+"016"+modulo),"","",cfDip);
					}
					//Remessa eccedente del sostituto
					somma = L("DB" + "001"+"009" + modulo) +
									L("DB" + "001"+"012" + modulo);
					if(L("DB" + "001"+"019" + modulo) > (somma+1)){
						rc = Diagnostici.DIA(rc, codGravConferma,codFiscDichiarante,
										"6150",quadro+"001"+"019"+modulo,
										S(quadro+"001"+"019"+modulo),"","",cfDip);
					}
					//Conguaglio credito d'imposta annuo
					somma = L("DB" + "001"+"021" + modulo) +
					       		L("DB" + "001"+"022" + modulo);
					if( L("DB" + "001"+"023" + modulo) > (somma+1)){
						rc = Diagnostici.DIA(rc, codGravConferma,codFiscDichiarante,
				  											"6008",quadro+"001"+"023"+modulo,
				  											S(quadro+"001"+"023"+modulo),"","",cfDip);
			  		}

						
				   //Detrazione per personale dipendente
					if(!S("DA" + "001"+"010" + modulo).equals("Z")){
						 String codCampo01 = "DB" + "001"+"001" + modulo;
						 String codCampo02 = "DB" + "001"+"002" + modulo;
						 String codCampo29 = "DB" + "001"+"029" + modulo;
						 // Integer arithmetic truncates the 43 percent: for 001+002=1000 the bound
						 // is 430, and 029 is reported above 431.
						 long operaz = (L(codCampo01) +
								 L(codCampo02)) * 43 / 100;
						 if( L(codCampo29) > (operaz+1)){
							 rc = Diagnostici.DIA(rc, codGravConferma,codFiscDichiarante,
				  								"6255", codCampo29, L(codCampo29), 
				  								operaz, "", cfDip);
						 }
					}
					//controllo carichi di famiglia
				  	 if(L("DB" + "001"+"030" + modulo) > 0 &&
				  			!esisteCFFamiliari(modulo))  {
							rc = Diagnostici.DIA(rc, codGravConferma,codFiscDichiarante,
				  								"6469", quadro+"001"+"030"+modulo,
				  								L("DB" + "001"+"030" + modulo), "", "", cfDip);
				  	 }

				 	//Detrazione per famiglia spettante
					if(dich.esisteCampo(quadro+"001"+"031"+modulo)) {
				  			   
							if(!dich.esisteCampo(quadro+"001"+"275"+modulo)){
								rc = Diagnostici.DIA(rc, codGravConferma,codFiscDichiarante,
									  								"6107", quadro+"001"+"031"+modulo,
									  								L("DB"+"001"+"031"+modulo), "", "", cfDip);
							}
							if( L(quadro+"001"+"031"+modulo) > 
								L("DB"+"001"+"030"+modulo)){
									rc = Diagnostici.DIA(rc, codGravConferma,codFiscDichiarante,
									  								"6155", quadro+"001"+"031"+modulo,
									  								L("DB"+"001"+"031"+modulo), "", "", cfDip);
								
							}
					}
					if(dich.esisteCampo(quadro+"001"+"275"+modulo)){
							// The family deductions 031, 032 and 033 together may not exceed
							// twelve times the percentage in 275; for 275=50 the bound is 600.
							if (D("DB"+"001"+"031"+modulo) +
							    D("DB"+"001"+"032"+modulo) +
							    D("DB"+"001"+"033"+modulo) > 
							    			1200 * D("DB"+"001"+"275"+modulo) / 100){
							rc = Diagnostici.DIA(rc, codGravConferma,codFiscDichiarante,
				  								"6363", quadro+"001"+"031"+modulo,
				  								D("DB"+"001"+"031"+modulo), "", "", cfDip);
							}
					}else{
								// Without field 275, fields 032 and 033 must be empty, each
								// reported separately.
								if( dich.esisteCampo(quadro+"001"+"032"+modulo)){
									rc = Diagnostici.DIA(rc, codGravConferma,codFiscDichiarante,
									  			"6107", quadro+"001"+"032"+modulo,
									  			L("DB"+"001"+"032"+modulo), "", "", cfDip);
									
								} 
								if( dich.esisteCampo(quadro+"001"+"033"+modulo)){
									rc = Diagnostici.DIA(rc, codGravConferma,codFiscDichiarante,
											  			"6107", quadro+"001"+"033"+modulo,
											  			L("DB"+"001"+"033"+modulo), "", "", cfDip);
								}
					}
					// Field 034 may not exceed 1840.
					if(L("DB" + "001"+"034" + modulo) > 1840){
						rc = Diagnostici.DIA(rc, codGravConferma,codFiscDichiarante,
			  								"6384",quadro+"001"+"034"+modulo,
			  								"", "", "", cfDip);	
					}				
					//Canoni di locazione
					long canoniLocazioni = 
							L("DB" + "001"+"036" + modulo) + 
							L("DB" + "001"+"037" + modulo) +
							L("DB" + "001"+"038" + modulo);				
					// The three rent fields together may not exceed 991.
					if((canoniLocazioni) > 991){
						rc = Diagnostici.DIA(rc, codGravConferma,codFiscDichiarante,
			  								"6385",quadro+"001"+"036"+modulo,
			  								canoniLocazioni, "", "", cfDip);
					}
					//troncatura IRPEF da trattenere al dipendente
					String codCampo = quadro+"001"+"039"+modulo;
					String valoreCampo = S(codCampo);
					long sommaDetr = L("DB" + "001"+"030" + modulo)+
								   L("DB"+"001"+"034" + modulo)+
								   L("DB"+"001"+"035" + modulo)+
								   L("DB"+"001"+"036" + modulo);
					// When the deductions fall below the gross tax in 029, field 039 is checked
					// for truncation against their sum; otherwise it must equal 029 exactly.
					if(sommaDetr < L("DB" + "001"+"029" + modulo)){
						long limiti[];
						//Test di troncatura sulla riga 39
						limiti = restituisciLimitiTroncamento( 
							L(quadro + "001"+ "039" + modulo),
							sommaDetr, 3, 0);
						if (limiti != null) {
							// Equal limits mean one expected value, so the diagnostic carries it
							// once; otherwise it carries the range.
							if (limiti[0] == limiti[1])
								rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
									"1018", codCampo, valoreCampo, limiti[0], "", cfDip);
							else
								rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
									"1018", codCampo, valoreCampo, limiti[0], limiti[1], cfDip );
						}	
					} else if(L(quadro + "001"+ "039" + modulo) !=
							L("DB" + "001"+"029" + modulo)){
								rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
									"6364",quadro + "001"+ "039" + modulo,
									L(quadro + "001"+ "039" + modulo),
									L(quadro + "001" + "029" + modulo),"",cfDip );
					}			
					 if (dich.prendiValoreCampo(quadro + "001" + "055" + modulo).equals("A") &&
							 	((dich.esisteCampo(quadro+"001"+"005"+modulo)) ||
						 	 	 (dich.esisteCampo(quadro+"001"+"029"+modulo))))
									rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante, "1019",
											quadro+"001"+"055"+modulo,"","","",cfDip);
										
				 	//Prima casa nuova: rata di mutuo
						codCampo = quadro + "001" + "058" + modulo;  
						rc = Util.aggRc(rc,
		 						superioreA(codCampo,quadro+"001"+"057"+modulo, cfDip,codGravConferma));

						//Oneri detraibili
					codCampo = quadro + "001" + "060" + modulo;  
					rc = Util.aggRc(rc,
	 						superioreA(codCampo,quadro+"001"+"005"+modulo, cfDip,codGravConferma));
					codCampo = quadro + "001" + "062" + modulo;  
					rc = Util.aggRc(rc,
	 						superioreA(codCampo,quadro+"001"+"005"+modulo, cfDip,codGravConferma));
	 				//8 per mille 
					if(Util.isNumericoAssoluto(codFiscDichiarante) == false ){ 
	 					if(dich.esisteCampo(quadro+"001"+"062"+modulo)){ 		
	 						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6004",
							 quadro+"001"+"062"+modulo,
							 S(quadro+"001"+"062"+modulo), "", "", cfDip);
						}
	 				}
	 				
	 				//5 per mille 
					codCampo = quadro + "001" + "063" + modulo;  
					rc = Util.aggRc(rc,
	 						superioreA(codCampo,quadro+"001"+"001"+modulo, cfDip,codGravConferma));
					codCampo = quadro + "001" + "064" + modulo;  
					rc = Util.aggRc(rc,
	 						superioreA(codCampo,quadro+"001"+"002"+modulo, cfDip, codGravConferma));					
					// Row 001 field 077 has the same 3000 bound as B81 on each row.
					if(L(quadro + "001" + "077" + modulo) > 3000){
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
								"6472",quadro+"001"+"077"+modulo,
							 S(quadro+"001"+"077"+modulo), "", "", cfDip);
					}
					if(dich.esisteCampo(quadro + "001" + "080" + modulo) &&
					   dich.esisteCampo(quadro+"001"+"078"+modulo)){
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
								"6473",quadro+"001"+"078"+modulo,
							 S(quadro+"001"+"078"+modulo), "", "", cfDip);
					}
					codCampo = quadro + "001" + "079" + modulo;
					rc = Util.aggRc(rc,
		 						superioreA(codCampo,quadro+"001"+"078"+modulo, cfDip,codGravConferma));
					
					// il 097 non puo' superare la somma di 095 e 096
					long sommaCompensi = L(quadro+"001"+"095"+modulo) +
							L(quadro+"001"+"096"+modulo);
					// 097 may exceed 095 plus 096 by at most one unit, as with the other sum
					// bounds.
					if(L(quadro+"001"+"097"+modulo) > (sommaCompensi+1)){
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
								"6297",quadro+"001"+"097"+modulo,
							 S(quadro+"001"+"097"+modulo), sommaCompensi, "", cfDip);
					}
					codCampo = quadro + "001" + "098" + modulo;
					rc = Util.aggRc(rc,
		 						superioreA(codCampo,quadro+"001"+"097"+modulo, cfDip,codGravDatiIncoerenti));
					
					//Controllo 099
					if (dich.esisteCampo(quadro, "001", "099", modulo))
						if (D(quadro+"001"+"099"+modulo) > 2009)
							rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, 
										"6377",quadro+"001"+"099"+modulo,
									   S(quadro+"001"+"099"+modulo), "", "", cfDip);
							
					//controllo incompatibilita' detrazione contratti locazione 
					if (dich.esisteCampo(quadro, "001", "099", modulo))
						if(!S("DA" + "001"+"010" + modulo).equals("Z"))
							rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
										"6378",quadro+"001"+"099"+modulo,
									   S(quadro+"001"+"099"+modulo), "", "", cfDip);
					
					
					//finora ho contabilizzato i 64 e ora i 63 e controllo totale imposte da trattenere
					if (sommaDB64_63.size() != 0) {
						String CFSostituto="", codice_campo_63_64="";
						codice_campo_63_64 = "DB001063";
						long valori[] = sommaDB64_63.leggiValori(CFSostituto, codice_campo_63_64);
						sommaDB64_63.inserisciValori(CFSostituto, codice_campo_63_64, valori);
						// The absolute difference between 063 and 064 is compared with the
						// accumulated 068/A68 amount, with tolerance from the positive and
						// negative counts.
						long diff63_64 = 
							Math.abs(L(quadro + "001" + "063" + modulo) -
									 L(quadro + "001" + "064" + modulo));
					
						long limiti[] = restituisciLimitiTroncamento (diff63_64, 
											valori[TabellaRiassuntivi09.IMPORTO], valori[TabellaRiassuntivi09.POSITIVI],
											valori[TabellaRiassuntivi09.NEGATIVI]);
						if (limiti != null) {
						if (limiti[0] == limiti[1])
							rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
									"6501", quadro + "001" + "063" + modulo, diff63_64, limiti[0],"", "");
						else
							rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
									"6501", quadro + "001" + "063" + modulo, diff63_64, limiti[0], limiti[1], "");
						}
					}
				
			//CONTROLLI SULLA TABELLA 88
				  codCampo = quadro + "001" + "082"+modulo;
				  // When no row filled column 088 the formula falls back to the single row-001
				  // field, so tronca always receives a non-empty expression; the ternary appends
				  // to sommatoria88 itself in that case.
				  sommatoria = ((sommatoria88.length()>0) ? sommatoria88:sommatoria88.append(quadro+"001"+"088"));
				  valoreCampo = S(codCampo);
				  // Tolerance grows by one per contributing row, allowing one unit of rounding per
				  // summed amount; with 4 rows holding 088 a difference up to 5 is accepted.
				  tolleranza = numMaxRighiCol88+1;
				  if (Math.abs(D(quadro+"001"+"082"+modulo) - somma88) > tolleranza) 
				   {
					long limiti[];
									
					limiti = tronca(modulo, valoreCampo, sommatoria.toString(), dich);
					if (limiti != null) {
						if (limiti[0] == limiti[1])
							rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
								"1018", codCampo, valoreCampo, limiti[0], "", cfDip);
						else
							rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
								"1018", codCampo, valoreCampo, limiti[0], limiti[1], cfDip);
					}
				   }
				  
				//CONTROLLI SULLA TABELLA 89
				  codCampo = quadro + "001" + "083"+modulo;				 
				  sommatoria = ((sommatoria89.length()>0) ? sommatoria89:sommatoria89.append(quadro+"001"+"089"));
				  valoreCampo = S(codCampo);
				  tolleranza = numMaxRighiCol89+1;
					if(Math.abs(D(quadro + "001"+ "083" + modulo) - somma89) > tolleranza)
					{
						long limiti[];
					
						limiti = tronca(modulo, valoreCampo, sommatoria.toString(), dich);
						if (limiti != null) {
							if (limiti[0] == limiti[1])
								rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
									"1018", codCampo, valoreCampo, limiti[0], "", cfDip);
							else
								rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
									"1018", codCampo, valoreCampo, limiti[0], limiti[1], cfDip);
						}
					}
				  
				//CONTROLLI SULLA TABELLA 90
				  codCampo = quadro + "001" + "084"+modulo;
				  sommatoria = ((sommatoria90.length()>0) ? sommatoria90:sommatoria90.append(quadro+"001"+"090"));
				  valoreCampo = S(codCampo);
				  tolleranza = numMaxRighiCol90+1;
					if(Math.abs(D(quadro + "001"+ "084" + modulo) - somma90) > tolleranza)
					{
						long limiti[];
					
						limiti = tronca(modulo, valoreCampo, sommatoria.toString(), dich);
						if (limiti != null) {
							if (limiti[0] == limiti[1])
								rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
									"1018", codCampo, valoreCampo, limiti[0], "", cfDip);
							else
								rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
									"1018", codCampo, valoreCampo, limiti[0], limiti[1], cfDip);
						}
					}
				  
				//CONTROLLI SULLA TABELLA 91
				  codCampo = quadro + "001" + "085"+modulo;
				  sommatoria = ((sommatoria91.length()>0) ? sommatoria91:sommatoria91.append(quadro+"001"+"091"));
				  valoreCampo = S(codCampo);
				  tolleranza = numMaxRighiCol91+1;
					if(Math.abs(D(quadro + "001"+ "085" + modulo) - somma91) > tolleranza)
					{
						long limiti[];
					
						limiti = tronca(modulo, valoreCampo, sommatoria.toString(), dich);
						if (limiti != null) {
							if (limiti[0] == limiti[1])
								rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
									"1018", codCampo, valoreCampo, limiti[0], "", cfDip);
							else
								rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
									"1018", codCampo, valoreCampo, limiti[0], limiti[1], cfDip);
						}
					}
				  
				//CONTROLLI SULLA TABELLA 92
				  codCampo = quadro + "001" + "086"+modulo;
				  sommatoria = ((sommatoria92.length()>0) ? sommatoria92:sommatoria92.append(quadro+"001"+"092"));
				  valoreCampo = S(codCampo);
				  tolleranza = numMaxRighiCol92+1;
					if(Math.abs(D(quadro + "001"+ "086" + modulo) - somma92) > tolleranza)
					{
						long limiti[];
					
						limiti = tronca(modulo, valoreCampo, sommatoria.toString(), dich);
						if (limiti != null) {
							if (limiti[0] == limiti[1])
								rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
									"1018", codCampo, valoreCampo, limiti[0], "", cfDip);
							else
								rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
									"1018", codCampo, valoreCampo, limiti[0], limiti[1], cfDip);
						}
					}				
					
				int coderr = 0;
			
				// Tables 100 to 103 are reported as confirmation errors with assistenza and as
				// data inconsistencies otherwise; tables 88 to 92 always use the confirmation
				// code.
				if(assistenza ) {
					coderr = codGravConferma;
				}
				else {
					coderr = codGravDatiIncoerenti;
				}
				//CONTROLLI SULLA TABELLA 100
			  codCampo = quadro + "001" + "095"+modulo;
			  sommatoria = ((sommatoria100.length()>0) ? sommatoria100:sommatoria100.append(quadro+"001"+"100"));
			  valoreCampo = S(codCampo);
			  tolleranza = numMaxRighiCol100+1;
				if(Math.abs(D(quadro + "001"+ "095" + modulo) - somma100) > tolleranza)
				{
					long limiti[];
				
					limiti = tronca(modulo, valoreCampo, sommatoria.toString(), dich);
					if (limiti != null) {
						if (limiti[0] == limiti[1])
							rc = Diagnostici.DIA(rc, coderr, codFiscDichiarante, 
								"1018", codCampo, valoreCampo, limiti[0], "", cfDip);
						else
							rc = Diagnostici.DIA(rc, coderr, codFiscDichiarante, 
								"1018", codCampo, valoreCampo, limiti[0], limiti[1], cfDip);
					}
				}
			  
			//CONTROLLI SULLA TABELLA 101
			  codCampo = quadro + "001" + "096"+modulo;
			  valoreCampo = S(codCampo);
			  sommatoria = ((sommatoria101.length()>0) ? sommatoria101:sommatoria101.append(quadro+"001"+"101"));
			  tolleranza = numMaxRighiCol101+1;
				if(Math.abs(D(quadro + "001"+ "096" + modulo) - somma101) > tolleranza)
				{
					long limiti[];
				
					limiti = tronca(modulo, valoreCampo, sommatoria.toString(), dich);
					if (limiti != null) {
						if (limiti[0] == limiti[1])
							rc = Diagnostici.DIA(rc, coderr, codFiscDichiarante, 
								"1018", codCampo, valoreCampo, limiti[0], "", cfDip);
						else
							rc = Diagnostici.DIA(rc, coderr, codFiscDichiarante, 
								"1018", codCampo, valoreCampo, limiti[0], limiti[1], cfDip);
					}
				}
			  
			//CONTROLLI SULLA TABELLA 102
			  codCampo = quadro + "001" + "097"+modulo;
			  valoreCampo = S(codCampo);
			  sommatoria = ((sommatoria102.length()>0) ? sommatoria102:sommatoria102.append(quadro+"001"+"102"));
			  tolleranza = numMaxRighiCol102+1;
				if(Math.abs(D(quadro + "001"+ "097" + modulo) - somma102) > tolleranza)
				{
					long limiti[];
				
					limiti = tronca(modulo, valoreCampo, sommatoria.toString(), dich);
					if (limiti != null) {
						if (limiti[0] == limiti[1])
							rc = Diagnostici.DIA(rc, coderr, codFiscDichiarante, 
								"1018", codCampo, valoreCampo, limiti[0], "", cfDip);
						else
							rc = Diagnostici.DIA(rc, coderr, codFiscDichiarante, 
								"1018", codCampo, valoreCampo, limiti[0], limiti[1], cfDip);
					}
				}
				
				//CONTROLLI SULLA TABELLA 103
			  codCampo = quadro + "001" + "098"+modulo;
				sommatoria = ((sommatoria103.length()>0) ? sommatoria103:sommatoria103.append(quadro+"001"+"103"));
			  valoreCampo = S(codCampo);
			  tolleranza = numMaxRighiCol103+1;
				if(Math.abs(D(quadro + "001"+ "098" + modulo) - somma103) > tolleranza)
				{
					long limiti[];
				
					limiti = tronca(modulo, valoreCampo, sommatoria.toString(), dich);
					if (limiti != null) {
						if (limiti[0] == limiti[1])
							rc = Diagnostici.DIA(rc, coderr, codFiscDichiarante, 
								"1018", codCampo, valoreCampo, limiti[0], "", cfDip);
						else
							rc = Diagnostici.DIA(rc, coderr, codFiscDichiarante, 
								"1018", codCampo, valoreCampo, limiti[0], limiti[1], cfDip);
					}
				}
			
			
			return rc;

		}
		/**
		 * esiste C.F. Familiari
		 * @param modulo 
		 * @return
		 * true se esistono i C.F. dei familiari
		 * false se non esistono i C.F. dei familiari 
		 */
		private boolean esisteCFFamiliari(String modulo){
			boolean esiste=false;
			String riga="";
			for (int indriga = 1; indriga <= numMaxRighi; indriga++) {
				riga = Util.formNum(3, indriga);
				if (dich.esisteCampo("DB", riga,"257",modulo) ||
		  			dich.esisteCampo("DB", riga,"262",modulo) ||
		  			dich.esisteCampo("DB", riga,"270",modulo)){
					// Any one of fields 257, 262 or 270 on any row is enough; the scan stops at
					// the first one found.
					return true;
		  	
				}
			}
			return esiste;
		}
}
