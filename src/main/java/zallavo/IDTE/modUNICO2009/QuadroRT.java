/*
 * Computes and checks the RT section of a declaration. Each derived field is written with
 * inserisciCampo, read back through L or D, and compared with the value just computed. When they
 * differ, or when an input breaks a bound, DIA raises a diagnostic with a numeric code.
 * liquidaComponente first writes zeros into the derived fields, then works through the rows in
 * order, because later rows read earlier results (RT011001 feeds RT012001; RT013001 feeds RT014001
 * and RT031003). Rows up to RT032001 use module 1 only, while the closing loop covers rows 33 to
 * 37 of every module.
 */
package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;

public class QuadroRT extends Quadro {
	/**
	 * Set once by the three-argument constructor; when true, RT021001 is neither zeroed nor
	 * overwritten, and either of two rates is accepted for it.
	 */
	boolean enc = false;
    /**
     * Runs the RT rows in a fixed sequence; moving a block earlier would make it read a derived
     * field before that field is computed.
     */
    protected void liquidaComponente(){

    	double plus = 0;
    	double minus = 0;
    	double comodo = 0;
    	double comodo2 = 0;
    	double aliquota = 0;
    	// Suffix for module 1, appended to every row and column code until the final loop
    	// reassigns it.
    	String modulo = Util.formNum(8,1);
    	String codice = "";


    	
    	
		// Zero the derived fields before computing, so a row that is skipped later still holds 0
		// rather than a previous value.
		inserisciCampo("RT003001"+modulo,0);

		inserisciCampo("RT003002"+modulo,0);
		inserisciCampo("RT004001"+modulo,0);
		inserisciCampo("RT005002"+modulo,0);
		inserisciCampo("RT011001"+modulo,0);
		inserisciCampo("RT012001"+modulo,0);
		inserisciCampo("RT014001"+modulo,0);
		inserisciCampo("RT015005"+modulo,0);
		inserisciCampo("RT020001"+modulo,0);
		if(!enc) inserisciCampo("RT021001"+modulo,0);
		inserisciCampo("RT029005"+modulo,0);
		inserisciCampo("RT027001"+modulo,0);
		inserisciCampo("RT030001"+modulo,0);

		// RT008, RT018 and RT025 are cleared only when their flag field is 0, the same condition
		// under which they are recomputed below; otherwise the entered values are kept and only
		// checked.
		if(L("RT007001"+modulo)==0){
			inserisciCampo("RT008001"+modulo,0);
			inserisciCampo("RT008003"+modulo,0);}
		if(L("RT017001"+modulo)==0){
			inserisciCampo("RT018001"+modulo,0);
			inserisciCampo("RT018003"+modulo,0);}
		
		if(L("RT024001"+modulo)==0){
			inserisciCampo("RT025001"+modulo,0);
			inserisciCampo("RT025002"+modulo,0);}
        
		if (L("RT031002"+modulo)>L("RT031001"+modulo))
			DIA(Costanti.BLOCCANTE_NO_BP,"4501","RT031001"+modulo ,S("RT031001"+modulo),"");

		
	    //RT03-1-2
    	comodo =L("RT001001"+modulo)-L("RT002001"+modulo);

    	// Splits the signed difference into two non-negative halves, for example 1000 - 1500 gives
    	// minus 500 and plus 0, and 1500 - 1000 gives minus 0 and plus 500.
    	if (comodo>0){
    		minus = 0;
    		plus = comodo;}
    	else
    	{minus = Math.abs(comodo);
    	 plus = 0;
    	}
    	
    	inserisciCampo("RT003001"+modulo,minus);
	
    	inserisciCampo("RT003002"+modulo,plus);

    	codice = "RT003001"+modulo;
    	if (L(codice) !=minus )
     		DIA(Costanti.CONFERMA,"1018",codice,S(codice),minus);
    	codice = "RT003002"+modulo;
    	if (L(codice) !=plus )
     		DIA(Costanti.CONFERMA,"1018",codice,S(codice),plus);
    	
    	// A loss and a gain on the same row cannot both be positive.
    	if (L("RT003001"+modulo)>0 && L("RT003002"+modulo)>0 )
    		DIA(Costanti.BLOCCANTE_NO_BP, "4578","RT003001"+modulo,"","");
    	
    	//RT04
    	codice = "RT004001"+modulo;
    	// Twenty percent, rounded, for example 1234 * 0.20 = 246.8, which becomes 247; the check
    	// below tolerates a difference of 1.
    	comodo = Math.round(D("RT003002"+modulo)*.20);
    	
    	inserisciCampo(codice,comodo);
   	
    	if(Math.abs(D(codice)-comodo)>1)
    		DIA(Costanti.BLOCCANTE_NO_BP, "1018",codice,S(codice),comodo);
    	
    	codice = "RT005001"+modulo;
     	comodo = D("RT004001"+modulo);
     	if (L(codice)>comodo)
     		DIA(Costanti.BLOCCANTE_NO_BP,"4556",codice,S(codice),"");
    	
    	codice = "RT005002"+modulo;
       	// Net after the deduction in RT005001, which 4556 above caps at RT004001.
       	comodo =L("RT004001"+modulo)-L("RT005001"+modulo);
    	
    	
       	inserisciCampo(codice,comodo);

    	
    	  	    	
    	if (L(codice) !=comodo )
     		DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),comodo);
    	
    	//RT6
  
    	
    	comodo =L("RT006001"+modulo)-L("RT007002"+modulo);

    	if (comodo>0){
    		minus = 0;
    		plus = comodo;}
    	else
    	{minus = Math.abs(comodo);
    	 plus = 0;
    	}
    	
    	// With RT007001 set, the split is not written, and only an RT008001 larger than the
    	// computed loss is flagged (1027).
    	if(L("RT007001"+modulo)==0){
     	
    				inserisciCampo("RT008001"+modulo,minus);
    				inserisciCampo("RT008003"+modulo,plus);
     	
     	
     	
    				if (L("RT008001"+modulo) !=minus )
    					DIA(Costanti.CONFERMA,"1018","RT008001"+modulo,S("RT008001"+modulo),minus);
    				if (L("RT008003"+modulo) !=plus )
    					DIA(Costanti.CONFERMA,"1018","RT008003"+modulo,S("RT008003"+modulo),plus);
    	}
    	else {
    		if (L("RT008001"+modulo) >minus )
     					DIA(Costanti.CONFERMA,"1027","RT008001"+modulo,S("RT008001"+modulo),minus);

    	}
    	
    	if (L("RT008001"+modulo)>0 && L("RT008003"+modulo)>0 )
    		DIA(Costanti.BLOCCANTE_NO_BP, "4578","RT008001"+modulo,"","");

    	if (L("RT008002"+modulo)>L("RT008003"+modulo))
    		DIA(Costanti.BLOCCANTE_NO_BP, "4478","RT008002"+modulo ,"","");

    	if (L("RT010001"+modulo)>L("RT010002"+modulo))
    		DIA(Costanti.BLOCCANTE_NO_BP, "4465","RT010001"+modulo ,S("RT010001"+modulo),"");
    	
    	
    	// The diagnostic is attached to RT009001 when it holds an amount, otherwise to RT010002.
    	codice = "RT010002";
    	if (L("RT009001"+modulo)>0) codice = "RT009001";
    	comodo = 
    		L("RT009001"+modulo)+L("RT010002"+modulo);
    	
    	if (comodo >L("RT008003"+modulo)-L("RT008002"+modulo))
    			DIA(Costanti.BLOCCANTE_NO_BP,"4550",""+codice+modulo,S(""+codice+modulo),"");
    	
       	// Net gain after the deductions; 4550 above flags a result that would go
       	// negative.
       	comodo = L("RT008003"+modulo)-L("RT008002"+modulo)-L("RT009001"+modulo)-L("RT010002"+modulo);
    	
    	inserisciCampo("RT011001"+modulo,comodo);

    	if (L("RT011001"+modulo) !=comodo )
     		DIA(Costanti.BLOCCANTE_NO_BP,"1018","RT011001"+modulo,S("RT011001"+modulo),comodo);
    	
    	codice = "RT012001"+modulo;
    	
    	// Applies 12.5 percent to the net gain, for example 8000 * 0.125 = 1000.
    	comodo = Math.round(D("RT011001"+modulo)*.125);
    	
    	
    	inserisciCampo(codice,comodo);
    	if(Math.abs(D(codice)-comodo)>1)
    		DIA(Costanti.BLOCCANTE_NO_BP, "1018",codice,S(codice),comodo);
    	//RT013001

    	
    	comodo = L("RT031001"+modulo)-L("RT031002"+modulo);
    	if (comodo< 0) comodo = 0;
    	
    	if (L("RT013001"+modulo)>comodo)
    		DIA(Costanti.BLOCCANTE_NO_BP, "4570","RT013001"+modulo,S("RT013001"+modulo),"");
    	
    	
		
    	if (L("RT013001"+modulo)>L("RT012001"+modulo))	DIA(Costanti.BLOCCANTE_NO_BP, "4504","RT013001"+modulo,S("RT013001"+modulo),"");

    	comodo = L("RT012001"+modulo)-L("RT013001"+modulo);
    	
    	inserisciCampo("RT014001"+modulo,comodo);
     	
     	if (D("RT014001"+modulo) !=comodo )
     		DIA(Costanti.BLOCCANTE_NO_BP,"1018","RT014001"+modulo,S("RT014001"+modulo),comodo);
    	
    	// Carries the RT008001 loss over to RT015005 unchanged; 1017 reports a mismatch.
    	inserisciCampo("RT015005"+modulo,D("RT008001"+modulo));
     	
     	if (D("RT015005"+modulo) !=D("RT008001"+modulo))
     		DIA(Costanti.BLOCCANTE_NO_BP,"1017","RT015005"+modulo,S("RT015005"+modulo),D("RT008001"+modulo));


		
	    //RT016-1-2
	    
    	comodo =L("RT016001"+modulo)-L("RT017002"+modulo);

    	if (comodo>0){
    		minus = 0;
    		plus = comodo;}
    	else
    	{minus = Math.abs(comodo);
    	 plus = 0;
    	}
    	
    	// Same gated split as RT008, applied to RT016001 minus RT017002.
    	if(L("RT017001"+modulo)==0){
     	
    				inserisciCampo("RT018001"+modulo,minus);
    				
    				inserisciCampo("RT018003"+modulo,plus);
    	
    		    	codice = "RT018001"+modulo;
    		    	if (L(codice) !=minus )
    		     		DIA(Costanti.CONFERMA,"1018",codice,S(codice),minus);
    		    	codice = "RT018003"+modulo;
    		    	if (L(codice) !=plus )
    		     		DIA(Costanti.CONFERMA,"1018",codice,S(codice),plus);
    	}
    	else {
    		if (L("RT018001"+modulo) >minus )
     					DIA(Costanti.CONFERMA,"1027","RT018001"+modulo,S("RT018001"+modulo),minus);
    	}

    	if (L("RT018001"+modulo)>0 && L("RT018003"+modulo)>0 )
    		DIA(Costanti.BLOCCANTE_NO_BP, "4578","RT018001"+modulo,"","");

    	if (L("RT018002"+modulo)>L("RT018003"+modulo))
    		DIA(Costanti.BLOCCANTE_NO_BP, "4478","RT018002"+modulo ,"","");
    	
    	if (L("RT019001"+modulo)>L("RT018003"+modulo))
    		DIA(Costanti.BLOCCANTE_NO_BP, "4549","RT019001"+modulo ,S("RT019001"+modulo),"");
       	
    	codice = "RT020001"+modulo;
    	
    	// Taxable amount is the gain less RT018002 and RT019001; 4549 above flags an RT019001
    	// larger than the gain.
    	comodo = L("RT018003"+modulo)-L("RT018002"+modulo) - L("RT019001"+modulo);
       	
    	inserisciCampo(codice,comodo);
    	 	
    	if (L(codice) !=comodo )
     		DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),comodo);
    	
    	codice = "RT021001"+modulo;
    	
    	
  	  	  	
    	comodo = Math.round(D("RT020001"+modulo)*.40);
    	
    	
    	aliquota=0.4;
    	
    	// con enc si accetta anche l'importo calcolato con l'aliquota maggiorata
    	if(enc){
    		aliquota=0.4972;
    	}
    	// Without enc, comodo2 equals comodo. With enc and RT020001 = 1000, both 400 and 497 pass,
    	// and the value is flagged only when it is more than 1 away from each.
    	comodo2 = Math.round(D("RT020001"+modulo)*aliquota);
    	
    	
    	// With enc the entered RT021001 is kept, since the nested checks below accept either rate.
    	if(!enc)inserisciCampo(codice,comodo);
    	
    	if(Math.abs(D(codice)-comodo)>1)
     	if(Math.abs(D(codice)-comodo2)>1){
    		DIA(Costanti.BLOCCANTE_NO_BP, "1018",codice,S(codice),comodo);
     	}
    	
    	
		
	    //RT023-1-2
	    
    	comodo =L("RT023001"+modulo)-L("RT024002"+modulo);

    	if (comodo>0){
    		minus = 0;
    		plus = comodo;}
    	else
    	{minus = Math.abs(comodo);
    	 plus = 0;
    	}
    	
    	// Same gated split as RT008, applied to RT023001 minus RT024002 and written to RT025001
    	// and RT025002.
    	if(L("RT024001"+modulo)==0){
     	
    				inserisciCampo("RT025001"+modulo,minus);
    				
    				inserisciCampo("RT025002"+modulo,plus);
    				
    				if (L("RT025001"+modulo) !=minus )
    					DIA(Costanti.CONFERMA,"1018","RT025001"+modulo,S("RT025001"+modulo),minus);
    				if (L("RT025002"+modulo) !=plus )
    					DIA(Costanti.CONFERMA,"1018","RT025002"+modulo,S("RT025002"+modulo),plus);
    	}
    	else {
    		if (L("RT025001"+modulo) >minus )
     					DIA(Costanti.CONFERMA,"1027","RT025001"+modulo,S("RT025001"+modulo),minus);

    	}

    	if (L("RT025001"+modulo)>0 && L("RT025003"+modulo)>0 )
    		DIA(Costanti.BLOCCANTE_NO_BP, "4578","RT025001"+modulo,"","");

    	if (L("RT026001"+modulo)>L("RT025002"+modulo))
    		DIA(Costanti.BLOCCANTE_NO_BP, "4558","RT026001"+modulo ,S("RT026001"+modulo),"");
       	
    	codice = "RT027001"+modulo;
    	
    	// RT026001 is bounded by RT025002 (4558), so this difference stays non-negative once that
    	// check passes.
    	comodo = L("RT025002"+modulo)-L("RT026001"+modulo);
       	
    	inserisciCampo(codice,comodo);

    	
    	  	    	
    	if (L(codice) !=comodo )
     		DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),comodo);
    	
    	codice = "RT029005"+modulo;
    	
    	// RT029005 and RT030005 copy the losses from RT018001 and RT025001.
    	comodo = D("RT018001"+modulo);
    	
    			    	
    	inserisciCampo(codice,comodo);
    	if (L(codice)!=comodo)
     		DIA(Costanti.BLOCCANTE_NO_BP,"1017",codice,S(codice),comodo);

    	codice = "RT030005"+modulo;
    	
    	comodo = D("RT025001"+modulo);
    	
    			    	
    	inserisciCampo(codice,comodo);
    	if (L(codice)!=comodo)
     		DIA(Costanti.BLOCCANTE_NO_BP,"1017",codice,S(codice),comodo);
       	if (D("RT031002"+modulo)>D("RT031001"+modulo))	DIA(Costanti.CONFERMA, "4501","RT031002"+modulo,S("RT031002"+modulo),D("RT031001"+modulo));

    	codice = "RT031003"+modulo;
    	// Residual credit after RT013001 is used, floored at 0, for example 500 - 100 - 450 gives
    	// -50, which is stored as 0.
    	comodo = D("RT031001"+modulo)-D("RT031002"+modulo)-D("RT013001"+modulo);
    	if (comodo<0) comodo = 0;
    	inserisciCampo(codice, comodo);
    	if (D(codice) !=comodo)
    		DIA(Costanti.BLOCCANTE_NO_BP, "1018",codice,S(codice),comodo);
    	
    	
       	codice = "RT032001"+modulo;
    	// Totals the amounts in RT022001 and RT028001.
    	comodo = D("RT022001"+modulo)+D("RT028001"+modulo);
   		inserisciCampo(codice, comodo);
    	if (D(codice) !=comodo )
    		DIA(Costanti.BLOCCANTE_NO_BP, "1018",codice,S(codice),comodo);
    	
    	// Unlike the rows above, rows 33 to 37 are checked in every module from 1 to getNumMaxMod,
    	// and only where the row exists in the declaration.
    	for (int indmod =1; indmod<=getNumMaxMod();indmod++){
    		modulo = Util.formNum(8,indmod);
    		for(int indriga = 33;indriga<=37;indriga++){
    			String riga = Util.formNum(3,indriga);
    			if(doc.dich.esisteQuadroRigaModello(quadro+riga+modulo)){
    				if (D(quadro+riga+"001"+modulo)==0)
    					DIA(Costanti.CONFERMA, "1016",quadro+riga+"001"+modulo,"");
    				// Column 002 holds a rate that must be 2 or 4.
    				if(D(quadro+riga+"002"+modulo)!=2 && D(quadro+riga+"002"+modulo)!=4)DIA(Costanti.BLOCCANTE_NO_BP,"1012",quadro+riga+"002"+modulo,S(quadro+riga+"002"+modulo),"");
    				// Column 003 is the amount times the rate percent, rounded, for example 1500
    				// at 4 gives 60.
    				comodo = Math.round(D(quadro+riga+"001"+modulo)*D(quadro+riga+"002"+modulo)/100);
    				inserisciCampo(quadro+riga+"003"+modulo,comodo);
    				if(D(quadro+riga+"003"+modulo)!=comodo)DIA(Costanti.CONFERMA,"1018",quadro+riga+"003"+modulo,S(quadro+riga+"003"+modulo),comodo);
    			
    	}}}
    	}
    	               
	public QuadroRT(ContenutoDocumento doc, String quadroDaLiquidare){
		
		// Delegates with enc false, which gives the single 40 percent rate for RT021001.
		this(doc, quadroDaLiquidare, false);
	}
	
	public QuadroRT(ContenutoDocumento doc, String quadroDaLiquidare, boolean enc){
			super(doc, "RT", quadroDaLiquidare);
			this.enc = enc;
		}	
}
