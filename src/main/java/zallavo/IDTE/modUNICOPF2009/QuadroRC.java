package zallavo.IDTE.modUNICOPF2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.LavoroStraordinario;
import zallavo.IDTE.liquidatori2009.Quadro;

public class QuadroRC extends Quadro {

  @Override
  protected void liquidaComponente() {
    String riga = "";
    
    String codice_redditiLavSoc = "RC00500100000001";
    String codice_redditiSezI = "RC00500200000001";
    String codice_redditiSezII = "RC00900100000001";

    long redditiSezI = 0L;
    long redditiSezII = 0L;
    long lavoriSocUtili = 0L;
    long pens = 0L;
    long lavDip = 0L;
    
    // The three totals are zeroed at the start of this method, not in a preliquidaComponente
    // override.
    this.inserisciCampo(codice_redditiLavSoc, 0D);
    this.inserisciCampo(codice_redditiSezI, 0D);
    this.inserisciCampo(codice_redditiSezII, 0D);
    
    for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {

      String modulo = Util.formNum(8,indmod);
      
      for (int indriga = 1; indriga <= 3; indriga++) {
    	  riga = Util.formNum(3,indriga);
    	  // Rows absent from the module are skipped and add nothing to any total.
    	  if (doc.dich.esisteQuadroRigaModello(quadro,riga,modulo)){
    		  // A zero amount in column 003 warns on that column; otherwise a missing type code in
    		  // column 001 asks for confirmation.
    		  if(D(quadro+riga+"003"+modulo)==0.0) {
    			  DIA(Costanti.WARNING_CONTROLLI, "1016",this.quadro + riga + "003" + modulo,"","");
    		  }
    		  else {
    			  if(!doc.dich.esisteCampo(this.quadro,riga,"001",modulo)) {
    				  DIA(Costanti.CONFERMA, "1016",this.quadro + riga + "001" + modulo, "","");
    			  }
    		  }
    		  // Column 002 is required only when the type code is 2 or 3.
    		  if(!doc.dich.esisteCampo(this.quadro,riga,"002",modulo)&&
    				 (I(quadro+riga+"001"+modulo)==2 ||
    				 I(quadro+riga+"001"+modulo)==	3)) {
    			DIA(Costanti.CONFERMA, "1016",this.quadro + riga + "002" + modulo, "","");  
    		  }
    		  // Type 1 feeds pens and type 3 feeds lavoriSocUtili. Every existing row, whatever
    		  // its type, also feeds redditiSezI.
    		  if(I(this.quadro + riga + "001" + modulo)==1){
    			  pens += L(this.quadro + riga + "003" + modulo);
    		  }
    		  if(I(this.quadro + riga + "001" + modulo)==3){
    			  lavoriSocUtili += L(this.quadro + riga + "003" + modulo);
    		  }
    		  
//  			Somma dei redditi delle righe da RC001 a RC003 (colonna 3)
    		  redditiSezI+=L(this.quadro + riga + "003" + modulo);	   
    	  }
      }
        
        // Rows 7 and 8 give section II income from column 002, with a warning when it is zero.
        for (int indriga = 7; indriga <= 8; indriga++) {
          riga = Util.formNum(3, indriga);
          if (doc.dich.esisteQuadroRigaModello(this.quadro, riga, modulo)) {
            if (D(this.quadro + riga + "002" + modulo) == 0.0D)
              DIA(Costanti.WARNING_CONTROLLI, "1016", this.quadro + riga + 
                  "002" + modulo, "", ""); 
            redditiSezII += L(this.quadro + riga + "002" + modulo);
          } 
        } 
    }
//    Liquidazione del lavoro straordinario del rigo RC004
    
    riga = "004";
    // LavoroStraordinario runs on row 4 before RC004 columns 002, 005, 006, 007 and 009 are read
    // below.
    LavoroStraordinario ls = new LavoroStraordinario(doc,this.quadro,4);
    ls.liquida();

//  	Per determinare il lavoro dipendente basta sottrarre ai redditi quelli della pensione
    lavDip=redditiSezI-pens;
  	
//   	Redditi di lavoro dipendente presenti ma RC006 colonna 1 non compilata
  	if(lavDip>0 && D("RC00600100000001")==0) {
        DIA(4, "4094","RC00600100000001","","");
    }
//  Redditi di pensione presenti, RC006 colonna 1 inferiore a 365 e colonna 2 non compilata
    if (pens>0 && D("RC00600100000001")<365.00D && D("RC00600200000001")==0) {
      DIA(4, "4095","RC00600200000001","","");
    }
//  	RC006 colonna 1 compilata senza redditi di lavoro dipendente
    if (lavDip==0 && D("RC00600100000001")>0) {
      DIA(Costanti.CONFERMA, "4096","RC00600100000001","","");
    }
//  	RC006 colonna 2 compilata senza redditi di pensione
    if (pens==0 && D("RC00600200000001")>0) {
      DIA(Costanti.CONFERMA, "4097","RC00600200000001","","");
    }
  	// Columns 1 and 2 of RC006 together may not exceed 365: 200 plus 180 gives 380 and a blocking
  	// 4093.
  	if ((D("RC00600100000001")+D("RC00600200000001"))>365) {
        DIA(Costanti.BLOCCANTE_NO_BP, "4093","RC00600100000001","","");
  	}
    // The socially useful work total is checked against its read-back only at confirmation level.
    this.inserisciCampo(codice_redditiLavSoc, lavoriSocUtili);
    if (D(codice_redditiLavSoc) != lavoriSocUtili)
      DIA(Costanti.CONFERMA, "1018", codice_redditiLavSoc, S(codice_redditiLavSoc), lavoriSocUtili); 
    // When RC004 column 005 is positive and column 002 is at most 3000, column 007 is subtracted;
    // otherwise column 006 is added. With 100, 2500 and 300 in those columns, 10000 becomes 9700.
    if(L(this.quadro + "004005" + "00000001")>0L &&
    	L(this.quadro + "004002" + "00000001")<=3000L ) {
        redditiSezI -= L(this.quadro + "004007" + "00000001");
    }
    else {
        redditiSezI+= L(this.quadro + "004006" + "00000001");
    }
    inserisciCampo(codice_redditiSezI, redditiSezI);
    if (D(codice_redditiSezI) != redditiSezI) {
        DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice_redditiSezI, S(codice_redditiSezI), redditiSezI);
      }
    
    if (D("RC00500100000001") > D("RC00500200000001")) {
        DIA(Costanti.WARNING_CONTROLLI, "4385", "RC00500100000001", S("RC00500100000001"), redditiSezI);

    }
    // With B10 at 0, section II is stored in RC009001 and checked. With B10 at 1 it is not stored,
    // but it is added on top of RC009001 below.
    if (I("B10") == 0) {
      this.inserisciCampo(codice_redditiSezII, redditiSezII);
      if (D(codice_redditiSezII) != redditiSezII)
    	  DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice_redditiSezII, S(codice_redditiSezII), redditiSezII); 
    } 
    // With B10 at 1, RC005002 at 9000, RC009001 reading 0 and a section II sum of 1500, reddito is
    // 10500.
    double reddito = D(codice_redditiSezI) + D(codice_redditiSezII);
    if (I("B10") == 1)
      reddito += redditiSezII; 
    
    this.inserisciCampo("MC01000000000001", L("RC00400900000001"));
    // RC010001 is MC010000, just set from RC004009, plus MC010001.
    this.inserisciCampo(this.quadro + "010001" + "00000001", L("MC01000000000001")+L("MC01000100000001"));
    
    // Missing rows 010 and 011 are flagged when there is income, with row 010 reported on
    // MC010001; rows 016 and 017 are flagged when RC005001 is positive.
    if(Costanti.ASSISTENZA) {
	      if(reddito>0 && D(this.quadro + "010001" + "00000001")==0 ) 
	    	  DIA(4, "1016","MC01000100000001","","");
	      
	      if(reddito>0 && D(this.quadro + "011001" + "00000001")==0 )
	    	  DIA(4, "1016",this.quadro + "011001" + "00000001","","");
	      
	      if(D(codice_redditiLavSoc)>0 && D(this.quadro + "016001" + "00000001")==0 )
	    	  DIA(4, "1016",this.quadro + "016001" + "00000001","","");
	      
	      if(D(codice_redditiLavSoc)>0 && D(this.quadro + "017001" + "00000001")==0 )
	    	  DIA(4, "1016",this.quadro + "017001" + "00000001","","");
    }
    
    // Rows 010 to 015 each ask for confirmation when positive with no income, and warn with 4373
    // when they exceed a positive income.
    if(D(this.quadro + "010001" + "00000001")>0 && reddito==0){
    	DIA(Costanti.CONFERMA, "4353",this.quadro + "010001" + "00000001","","");
    }
    if(D(this.quadro + "010001" + "00000001")>reddito && reddito>0) {
      DIA(Costanti.WARNING_CONTROLLI, "4373",this.quadro + "010001" + "00000001","","");
    }
    if (D(this.quadro + "010001" + "00000001")<L("RC00400900000001")){
    	
        DIA(Costanti.WARNING_CONTROLLI, "4216", this.quadro + "010001" + "00000001", S(this.quadro + "010001" + "00000001"), L("RC00400900000001"));
    }
    if(D(this.quadro + "011001" + "00000001")>0 && reddito==0) {
    	DIA(Costanti.CONFERMA, "4354",this.quadro + "011001" + "00000001","","");
    }
    if(D(this.quadro + "011001" + "00000001")>reddito && reddito>0 ) {
      DIA(Costanti.WARNING_CONTROLLI, "4373",this.quadro + "011001" + "00000001","","");
    }
    if(D(this.quadro + "012001" + "00000001")>0 && reddito==0) {
    	DIA(Costanti.CONFERMA, "4352",this.quadro + "012001" + "00000001","","");
	   }
	   if(D(this.quadro + "012001" + "00000001")>reddito && reddito>0 ) {
	      DIA(Costanti.WARNING_CONTROLLI, "4373",this.quadro + "012001" + "00000001","","");
	   }
    if( D(this.quadro + "013001" + "00000001")>0 && reddito==0 ) {
	    	DIA(Costanti.CONFERMA, "4355",this.quadro + "013001" + "00000001","","");
	   }
	   if( D(this.quadro + "013001" + "00000001")>reddito && reddito>0 ) {
	      DIA(Costanti.WARNING_CONTROLLI, "4373",this.quadro + "013001" + "00000001","","");
	   }
    if(D(this.quadro + "014001" + "00000001")>0 && reddito==0) {
	    	DIA(Costanti.CONFERMA, "4356",this.quadro + "014001" + "00000001","","");
		}
		if(D(this.quadro + "014001" + "00000001")>reddito && reddito>0 ) {
	      DIA(Costanti.WARNING_CONTROLLI, "4373",this.quadro + "014001" + "00000001","","");
		}
		if(D(this.quadro + "015001" + "00000001")>0 && reddito==0) {
		    	DIA(Costanti.CONFERMA, "4352",this.quadro + "015001" + "00000001","","");
		}
		if(D(this.quadro + "015001" + "00000001")>reddito && reddito>0) {
	      DIA(Costanti.WARNING_CONTROLLI, "4373",this.quadro + "015001" + "00000001","","");
		}
		// Rows 016 and 017 use the same two checks against RC005001 instead of reddito.
		if(D(this.quadro + "016001" + "00000001")>0 && D(codice_redditiLavSoc)==0) {
		    	DIA(Costanti.CONFERMA, "4419",this.quadro + "016001" + "00000001","","");
		}
		if(D(this.quadro + "016001" + "00000001")>D(codice_redditiLavSoc) && D(codice_redditiLavSoc)>0 ) {
	      DIA(Costanti.WARNING_CONTROLLI, "4405",this.quadro + "016001" + "00000001","","");
		}
		if(D(this.quadro + "017001" + "00000001")>0 && D(codice_redditiLavSoc)==0) {
		    	DIA(Costanti.CONFERMA, "4384",this.quadro + "017001" + "00000001","","");
		}
		if(D(this.quadro + "017001" + "00000001")>D(codice_redditiLavSoc) && D(codice_redditiLavSoc)>0 ) {
	      DIA(Costanti.WARNING_CONTROLLI, "4373",this.quadro + "017001" + "00000001","","");
		}
  }


public QuadroRC(ContenutoDocumento doc, String quadroDaLiquidare) {
	super(doc, "RC", quadroDaLiquidare);

}
}
