package zallavo.IDTE.mod77S;

import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.mod770.Modello77009;
import zallavo.IDTE.mod77S2009.LiquidaQuadroDD;
import zallavo.IDTE.mod77S2009.QuadroDD;

public class Modello77S09 extends Modello77009 {

	private String cfDip              = ""; //codice fiscale dipendente
	
	boolean               mancaRigo1INPS = false;
	boolean               mancaRigo1IPOST = false;
	
	/**
	 * Checks the INPS registration number in field 001 of this row and module. It returns the
	 * accumulated diagnostic code, which stays 0 when nothing is raised.
	 */
	private int liquidaDCInps (String quadro, String  Riga, String  modulo) {
	  int rc = 0;
	  
	  double comodo=0;
	  boolean matricolaErrata = false;
	  String M1 = "";
	  String M2 = "";
	  String M3 = "";
	  String M4 = "";
	  String M5 = "";
	  String M6 = "";
	  String M7 = "";
	  String M8 = "";
	  String M9 = "";
	  String M10 = "";
	  String M1_2 = "";
	  String M3_8 = "";
	  
	  String quadroRiga = quadro + Riga;

	  if (mancaRigo1INPS){
	  	// The flag is cleared after reporting so the missing first-row message (6053) is emitted
	  	// once, not for every following module.
	  	rc = Diagnostici.DIA(rc,16,codFiscDichiarante, "6053", "DC      " + modulo,"","","",cfDip);
	  	mancaRigo1INPS = false;
	  }	  
	  
	  String codCampoCorrente = quadroRiga + "001" + modulo;
  	  String matricolaINPS = S(codCampoCorrente);

  	  // A value of "0" raises 6018, and the guard below then skips every format and check-digit
  	  // test for it.
  	  if (matricolaINPS.equals("0"))
  		rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,codFiscDichiarante, "6018", codCampoCorrente,"","","",cfDip);

  	  matricolaErrata  = false;	  
  	  
  	  if (!matricolaINPS.equals("0")) {
  	    if (Util.isNumericoAssoluto(matricolaINPS)) {
  	      	// The slicing below needs at least 10 characters. Digits past the tenth are never
  	      	// looked at.
  	      	if (matricolaINPS.length()<10)
  	      		matricolaINPS = Util.formNum(10,matricolaINPS);
  	      	M1_2=matricolaINPS.substring(0, 2);
  	      	M3_8=matricolaINPS.substring(2, 8);
  	     	M1 = matricolaINPS.substring(0, 1);
  	     	M2 = matricolaINPS.substring(1, 2);
  	     	M3 = matricolaINPS.substring(2, 3);
  	     	M4 = matricolaINPS.substring(3, 4);
  	     	M5 = matricolaINPS.substring(4, 5);
  	     	M6 = matricolaINPS.substring(5, 6);
  	     	M7 = matricolaINPS.substring(6, 7);
  	     	M8 = matricolaINPS.substring(7, 8);
  	     	M9 = matricolaINPS.substring(8, 9);
  	     	M10= matricolaINPS.substring(9,10);
  	     	
  	      // The first two digits must fall within 01..95.
  	      if (Util.valoreDouble(M1_2)>95 ||  Util.valoreDouble(M1_2)==0)
  	    	  matricolaErrata = true;
 	    	  
  	      // Digits three to eight taken together must not be all zero.
  	      if (Util.valoreDouble(M3_8)==0)
  	    	  matricolaErrata = true;
  	      
  	      // cifre di controllo: somma delle posizioni dispari (M9) e pari (M10), modulo 10
  	      comodo=Util.valoreDouble(M1)+Util.valoreDouble(M3)+Util.valoreDouble(M5)+Util.valoreDouble(M7);
  	      
  	      // Each check digit is the last digit of its sum. For example, with 1234567860 the odd
  	      // positions give 1+3+5+7=16, so 6 is expected in M9. The even positions give 2+4+6+8=20,
  	      // so 0 is expected in M10.
  	      if (comodo>9) 
  	    	  comodo=comodo%10;
  	      
  	      if (comodo != Util.valoreDouble(M9))
  	    	  matricolaErrata = true;
  	      
  	      comodo=Util.valoreDouble(M2)+Util.valoreDouble(M4)+Util.valoreDouble(M6)+Util.valoreDouble(M8);
  	    
  	      if (comodo>9) 
  	    	  comodo=comodo%10;
  	      
  	      if (comodo != Util.valoreDouble(M10))
  	    	  matricolaErrata = true;

  	      // Range and check-digit failures all end in the single 6019 diagnostic, issued once per
  	      // number.
  	      if (matricolaErrata)
  	    	  rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,codFiscDichiarante, "6019", codCampoCorrente, matricolaINPS,"","",cfDip);
  	    } 
  	    else  	    	
  	      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,codFiscDichiarante, "1011", codCampoCorrente, matricolaINPS,"","",cfDip);
  	  }
  	  	    	  
      return rc;
	}
	
	/**
	 * Validates the row's IPOST-related fields. It checks the A36/B36/C36 block, the presence of
	 * fields 037 and 045, the 038..040 dates and the 047..054 field pairs.
	 */
	private int liquidaDCIpostBlok(String quadro, String riga, String modulo) {
		int rc = 0;

        String quadroRiga = quadro + riga;
		 
		 if (mancaRigo1IPOST){
		  	// Cleared after reporting so 6054 is emitted once.
		  	rc = Diagnostici.DIA(rc,16,codFiscDichiarante, "6054", "DC      " + modulo,"","","",cfDip);
		  	mancaRigo1IPOST = false;
		 }	  
		 
		//*******************************************************
		 //controllo a01
		//*******************************************************
		 if (S(quadroRiga+"037"+modulo).trim().equals("80017390586")){ // IPOST
			 // When all three A36/B36/C36 fields are present, only their formats are checked
			 // (liquidaDCRGS). When any one is absent, each missing field is reported separately
			 // with 6221.
			 if (dich.esisteCampo(quadroRiga+"A36"+modulo) && dich.esisteCampo(quadroRiga+"B36"+modulo) && dich.esisteCampo(quadroRiga+"C36"+modulo))
				 // caso del RGS_BLOK
				 rc=Util.aggRc(rc,liquidaDCRGS(quadro, riga, modulo));
			 else{
				 // caso IPOST
				 if (!dich.esisteCampo(quadroRiga+"A36"+modulo))
					 rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,  codFiscDichiarante, "6221", quadroRiga+"A36"+modulo, "", "", "", cfDip);
				 if (!dich.esisteCampo(quadroRiga+"B36"+modulo))
					 rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,  codFiscDichiarante, "6221", quadroRiga+"B36"+modulo, "", "", "", cfDip);
				 if (!dich.esisteCampo(quadroRiga+"C36"+modulo))
					 rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,  codFiscDichiarante, "6221", quadroRiga+"C36"+modulo, "", "", "", cfDip);
			 }
		 }
		 else{
			 // non è ne' RGS ne' IPOST
			 if (dich.esisteCampo(quadroRiga+"A36"+modulo))
				 rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,  codFiscDichiarante, "6228", quadroRiga+"A36"+modulo, S(quadroRiga+"A36"+modulo), "", "", cfDip);
			 // For any other value in 037 the block must be empty. Each field that is present
			 // raises 6228.
			 if (dich.esisteCampo(quadroRiga+"B36"+modulo))
				 rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,  codFiscDichiarante, "6228", quadroRiga+"B36"+modulo, S(quadroRiga+"B36"+modulo), "", "", cfDip);
			 if (dich.esisteCampo(quadroRiga+"C36"+modulo))
				 rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,  codFiscDichiarante, "6228", quadroRiga+"C36"+modulo, S(quadroRiga+"C36"+modulo), "", "", cfDip);
		 }
		 
		 if  (!dich.esisteCampo(quadro,riga,"037",modulo))		
		   rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6348",quadroRiga+"037"+modulo,"","","",cfDip);

		  String dataDecor="";
		  
		  if (dich.esisteCampo(quadro,riga,"038",modulo)) {				
			dataDecor=S(quadroRiga+"038"+modulo);	
		    String dataIni=S(quadroRiga+"039"+modulo);
		    
		  	// The order of 038 and 039 is compared only when both hold 8 characters. Otherwise no
		  	// diagnostic is raised.
		  	if (dataIni.length()==8 && dataDecor.length()==8)
				if(!Util.isData1minoreUgualeData2(dataDecor,dataIni))
				  rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6224",quadroRiga+"038"+modulo,dataDecor,"","",cfDip);
			}		  
		  
		  String dataInizio=S(quadroRiga+"039"+modulo);
		  String dataFine=S(quadroRiga+"040"+modulo);

		  String annoInizio="0";
		  String annoFine="0";

		  // If either date is not 8 characters long, both years stay "0". The year comparison
		  // below then passes, and only the congruence check can flag the dates.
		  if (dataInizio.length()==8 && dataFine.length()==8) {
		    annoInizio=dataInizio.substring(4,8);
		    annoFine=dataFine.substring(4,8);
		  }

		  if (!annoInizio.equals(annoFine))
		    rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6324",quadroRiga+"039"+modulo,annoInizio,annoFine,"",cfDip);
		  		  
		  //******************************************************
		  //controllo a02
		  //******************************************************
		  if (!isDateCongruenti(dataInizio, dataFine))
		    rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6338",quadroRiga+"040"+modulo,S(quadroRiga+"040"+modulo),"","",cfDip);
		  
		 if (!dich.esisteCampo(quadro,riga,"045",modulo)) 			
				rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6348",quadroRiga+"045"+modulo,"","","",cfDip);
		  
		  // Each odd field from 047 to 053 requires the next field to be present. A missing
		  // partner raises 6090 on that partner.
		  if (dich.esisteCampo(quadro,riga,"047",modulo) && !dich.esisteCampo(quadro,riga,"048",modulo)) 
				rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6090",quadroRiga+"048"+modulo,"","","",cfDip);

		  if (dich.esisteCampo(quadro,riga,"049",modulo) && !dich.esisteCampo(quadro,riga,"050",modulo)) 
				rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6090",quadroRiga+"050"+modulo,"","","",cfDip);

		  if (dich.esisteCampo(quadro,riga,"051",modulo) && !dich.esisteCampo(quadro,riga,"052",modulo)) 
				rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6090",quadroRiga+"052"+modulo,"","","",cfDip);

		  if (dich.esisteCampo(quadro,riga,"053",modulo) && !dich.esisteCampo(quadro,riga,"054",modulo)) 
				rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6090",quadroRiga+"054"+modulo,"","","",cfDip);

		  return rc;
		 
	}
	
	/**
	 * Format checks for the three-part code. A36 and B36 must be 2 characters and C36 must be 6.
	 * Absent fields are not checked here.
	 */
	private int liquidaDCRGS(String quadro, String riga, String modulo) {
		int rc = 0;

		String quadroRiga = quadro + riga;
		    
		String codComparto = quadroRiga + "A36"+modulo;
		
		if  (dich.esisteCampo(codComparto)) {				
			  if (S(codComparto).trim().length() != 2) 
			    rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6343",quadroRiga+"A36"+modulo,S(quadroRiga+"A36"+modulo),"","",cfDip);
		}

		String codSottoComp = quadroRiga + "B36"+modulo;
		if  (dich.esisteCampo(codSottoComp)) {				
			  if (S(codSottoComp).trim().length() != 2) 
			    rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6343",quadroRiga+"B36"+modulo,S(quadroRiga+"B36"+modulo),"","",cfDip);
		}
		
		String codQual = quadroRiga + "C36"+modulo;

		if  (dich.esisteCampo(codQual)) {				
			  if (S(codQual.trim()).length() != 6) 
			    rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6344",quadroRiga+"C36"+modulo,S(quadroRiga+"C36"+modulo),"","",cfDip);
		}
		
		return rc;
	}
	
	
	private int liquidaDD (String modulo) {
	
	  // The DD block is validated through a separate settlement object. Its result is read from
	  // Costanti afterwards, not from the liquida() call.
	  ContenutoDocumento doc=new ContenutoDocumento(recordB, dich);
	  QuadroDD quadroDD=new QuadroDD(doc, "DD");
	  LiquidaQuadroDD liquidazioneDD=new LiquidaQuadroDD(doc, quadroDD.getQuadro(), modulo);
	  quadroDD.aggiungi(liquidazioneDD);
	  quadroDD.liquida();
	  
	  int rc=Costanti.restituisciRC();
	  return rc;
	}
	
	
	/**
	 * Checks the signature section of record B. It compares the declared flags (B78..B81,
	 * B86..B89) with the varGlob prospSS/ST/SV/SX values, and the counts (B76/B77, B90/B91) with
	 * the certification counts.
	 */
	private int liquidaRecBSezFirma (boolean SSliquidato, boolean non_parziale) {
		int rc;
		rc = 0;

		// liquidaSS is run only if it has not already been run, the filing is not partial, and
		// AI(7) equals AI(8).
		if (!SSliquidato)
			if (non_parziale) {
				if (AI (7) == AI (8))
					rc = Util.aggRc (rc,liquidaSS ("00000001"));
				}

		double prospSS = varGlob.ricavaImporto ("prospSS");
		double prospST = varGlob.ricavaImporto ("prospST");
		double prospSX = varGlob.ricavaImporto ("prospSX");
		double prospSV = varGlob.ricavaImporto ("prospSV");

		double numCertDip = varGlob.ricavaImporto ("numCertLavoroDipendente");
		double numCertAut = varGlob.ricavaImporto ("numCertLavoroAutonomo");

		int SS = 0;
		int ST = 0;
		int SV = 0;
		int SX = 0;

		long LavDip = 0;
		long LavAut = 0;

		if (BI (54) == 0)
			rc = Diagnostici.DIA (rc, CODWARNING, codFiscDichiarante,"1016","XXB54","","");

		rc = Util.aggRc (rc,verificaTipoDichiarazione ());

		SS = BI (78);
		ST = BI (79);
		SV = BI (80);
		SX = BI (81);

		LavDip = BI (76);
		LavAut = BI (77);


		// This branch applies when AI(7), AI(8), B84 and B85 are all zero. Each flag must match
		// its prospectus value in both directions.
		if (AI (7) == 0 && AI (8) == 0 && BL (84) == 0 && BL (85) == 0) {
			if (SS == 1 && prospSS == 0)
			     rc = Diagnostici.DIA (rc, codGravDatiIncoerenti,codFiscDichiarante,"1321","XXB78",SS,"");
			if  (SS == 0 && prospSS == 1)
			     rc = Diagnostici.DIA (rc, codGravDatiIncoerenti,codFiscDichiarante,"1322","XXB78",SS,"");

			if (ST == 1 && prospST == 0)
			    rc = Diagnostici.DIA (rc, codGravDatiIncoerenti,codFiscDichiarante,"6102","XXB79",ST,"");
			if (ST == 0 && prospST == 1)
				rc = Diagnostici.DIA (rc, codGravDatiIncoerenti,codFiscDichiarante,"6103","XXB79",ST,"");

			if (SV == 1 && prospSV == 0)
			    rc = Diagnostici.DIA (rc, codGravDatiIncoerenti,codFiscDichiarante,"6102","XXB80",SV,"");
			if (SV == 0 && prospSV == 1)
			     rc = Diagnostici.DIA (rc, codGravDatiIncoerenti,codFiscDichiarante,"6103","XXB80",SV,"");

			if (SX == 1 && prospSX == 0)
				 rc = Diagnostici.DIA (rc, codGravDatiIncoerenti,codFiscDichiarante,"6186","XXB81",SX,"");
			if (SX == 0 && prospSX == 1)
		     	 rc = Diagnostici.DIA (rc, codGravDatiIncoerenti,codFiscDichiarante,"6187","XXB81",SX,"");

		     if (LavDip != numCertDip)
		     	 rc = Diagnostici.DIA (rc, codGravDatiIncoerenti,codFiscDichiarante,"6104","XXB76", LavDip, numCertDip);
		     if (LavAut != numCertAut)
		     	 rc = Diagnostici.DIA (rc, codGravDatiIncoerenti,codFiscDichiarante,"6105","XXB77", LavAut, numCertAut);

		     }

		// By Java operator precedence this reads as (AI(7)!=0 && AI(8)!=0) || B84!=0 || B85!=0. If
		// only one of AI(7) and AI(8) is non-zero while B84 and B85 are zero, neither this block
		// nor the one above runs.
		if (AI (7) != 0 && AI (8) != 0 || BL (84) != 0 || BL (85) != 0) {
			int B86 = BI (86);
			if (B86 == 1 && prospSS == 0)
				rc = Diagnostici.DIA (rc, codGravDatiIncoerenti,codFiscDichiarante,"6102","XXB86",B86,"");
			if (B86 == 0 && prospSS == 1)
				rc = Diagnostici.DIA (rc, codGravDatiIncoerenti,codFiscDichiarante,"6103","XXB86",B86,"");

			int B87 = BI (87);
			if (B87 == 1 && prospST == 0)
				rc = Diagnostici.DIA (rc, codGravDatiIncoerenti,codFiscDichiarante,"6102","XXB87",B87,"");
			if (B87 == 0 && prospST == 1)
				rc = Diagnostici.DIA (rc, codGravDatiIncoerenti,codFiscDichiarante,"6103","XXB87",B87,"");

			int B88 = BI (88);
		    if (B88 == 1 && prospSV == 0)
		    	rc = Diagnostici.DIA (rc, codGravDatiIncoerenti,codFiscDichiarante,"6102","XXB88",B88,"");
		    if (B88 == 0 && prospSV == 1)
		    	rc = Diagnostici.DIA (rc, codGravDatiIncoerenti,codFiscDichiarante,"6103","XXB88",B88,"");

		    int B89 = BI (89);
		    if (B89 == 1 && prospSX == 0)
		    rc = Diagnostici.DIA (rc, codGravDatiIncoerenti,codFiscDichiarante,"6102","XXB89",B89,"");
		    if (B89 == 0 && prospSX == 1)
		    rc = Diagnostici.DIA (rc, codGravDatiIncoerenti,codFiscDichiarante,"6103","XXB89",B89,"");

		    long B90 = BL (90);
		    if (B90 != numCertDip)
		    	rc = Diagnostici.DIA (rc, codGravDatiIncoerenti,codFiscDichiarante,"6104","XXB90",B90, numCertDip);
		    long B91 = BL (91);
		    if (B91 != numCertAut)
		    	rc = Diagnostici.DIA (rc, codGravDatiIncoerenti,codFiscDichiarante,"6105","XXB91",B91, numCertAut);
		}

		if (AI (7) == 0 && AI (8) == 0 && BL (84) == 0 && BL (85) == 0) {
		  // Outside the case that uses fields 86..91, any value in B86..B91 raises 6101.
		  if (Util.esisteAlmenoUnCampo (recordB,86,91) )
		        rc = Diagnostici.DIA (rc, codGravDatiIncoerenti,codFiscDichiarante,"6101","XXB","","");
		}

		// Each of the ST, SV and SX prospectuses adds its own 6458 warning.
		if (AI (7) != 0 && AI (8) != 0) {
			if (prospST == 1)
				rc = Diagnostici.DIA (rc, CODWARNING, codFiscDichiarante,"6458","ST","","");
			if (prospSV == 1)
				rc = Diagnostici.DIA (rc, CODWARNING, codFiscDichiarante,"6458","SV","","");
			if (prospSX == 1)
				rc = Diagnostici.DIA (rc, CODWARNING, codFiscDichiarante,"6458","SX","","");
			}
		 
		return rc;
		}

}
