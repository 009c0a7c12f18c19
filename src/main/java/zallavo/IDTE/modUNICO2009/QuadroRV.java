/*
 * Derives the net fields of each RV row in every module and checks the reductions behind them. For
 * rows 1 to 9, field 006 becomes 003+004−005 and field 011 becomes 008+009−010. Rows 10 to 19 use
 * the same rule for 006 and take 010 as 007+008−009. Each result is floored at zero, written back
 * and then passed to controllaMoltiplicazione. Field keys join the section code in quadro, a
 * three-digit row, a three-digit field and an eight-digit module number.
 */
package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;

public class QuadroRV extends Quadro {
	
  protected void liquidaComponente() {
  	long calcolato=0;
  	for(int mm=1;mm<=getNumMaxMod();mm++) {
  		String modulo=Util.formNum(8,mm);
 			for(int r=1;r<=9;r++) {
 				String riga=Util.formNum(3,r);
  			// Both derived fields are zeroed before the presence check, so rows absent from the
  			// declaration also hold 0 in them.
  			inserisciCampo(quadro+riga+"006"+modulo,0.0);
  			inserisciCampo(quadro+riga+"011"+modulo,0.0);
  			if(doc.dich.esisteQuadroRigaModello(quadro,riga,modulo)) {
  				String codice=quadro+riga+"001"+modulo;
		    	// A present row must carry field 001; without it diagnostic 1016 is raised with
		    	// CONFERMA severity.
		    	if(!doc.dich.esisteCampo(codice)) DIA(Costanti.CONFERMA,"1016",codice,"");
	     		codice=quadro+riga+"005"+modulo;
	     		calcolato=(L(quadro+riga+"003"+modulo)+L(quadro+riga+"004"+modulo));
		    	// A reduction larger than the sum it reduces raises 5553 with the expected
		    	// maximum. For example 003=500, 004=200 and 005=800 exceeds 700, and 006 is then
		    	// floored from −100 to 0.
		    	if(L(codice)>calcolato) DIA(Costanti.CONFERMA,"5553",codice,S(codice),calcolato);
	     		codice=quadro+riga+"006"+modulo;
	     		calcolato=L(quadro+riga+"003"+modulo)+L(quadro+riga+"004"+modulo)-L(quadro+riga+"005"+modulo);
	     		if(calcolato<0) calcolato=0;
		    	inserisciCampo(codice, calcolato);
		     	controllaMoltiplicazione(codice,calcolato,Costanti.CONFERMA,3);
	      	codice=quadro+riga+"010"+modulo;
	      	calcolato=(L(quadro+riga+"008"+modulo)+L(quadro+riga+"009"+modulo));
		    	if(L(codice)>calcolato) DIA(Costanti.CONFERMA,"5553",codice,S(codice),calcolato);
	      	codice=quadro+riga+"011"+modulo;
	      	calcolato=L(quadro+riga+"008"+modulo)+L(quadro+riga+"009"+modulo)-L(quadro+riga+"010"+modulo);
	      	if(calcolato<0) calcolato=0;
		    	inserisciCampo(codice, calcolato);
	      	controllaMoltiplicazione(codice,calcolato,Costanti.CONFERMA,3);
  			}
  		}	
 			// Rows 10 to 19 shift the second group one field left: inputs 007 and 008, reduction
 			// 009, result 010. That is why field 010 is zeroed here instead of 011.
 			for(int r=10;r<=19;r++) {
 				String riga=Util.formNum(3,r);
  			inserisciCampo(quadro+riga+"006"+modulo,0.0);
  			inserisciCampo(quadro+riga+"010"+modulo,0.0);
  			if(doc.dich.esisteQuadroRigaModello(quadro,riga,modulo)) {
  				String codice=quadro+riga+"001"+modulo;
		    	if(!doc.dich.esisteCampo(codice)) DIA(Costanti.CONFERMA,"1016",codice,"");
	     		codice=quadro+riga+"005"+modulo;
	     		calcolato=L(quadro+riga+"003"+modulo)+L(quadro+riga+"004"+modulo);
		    	if(L(codice)>calcolato) DIA(Costanti.CONFERMA,"5553",codice,S(codice),calcolato);
	     		codice=quadro+riga+"006"+modulo;
	     		calcolato=L(quadro+riga+"003"+modulo)+L(quadro+riga+"004"+modulo)-L(quadro+riga+"005"+modulo);
	     		if(calcolato<0) calcolato=0;
		    	inserisciCampo(codice, calcolato);
		     	controllaMoltiplicazione(codice,calcolato,Costanti.CONFERMA,3);
	      	codice=quadro+riga+"009"+modulo;
	      	calcolato=L(quadro+riga+"007"+modulo)+L(quadro+riga+"008"+modulo);
		    	if(L(codice)>calcolato) DIA(Costanti.CONFERMA,"5553",codice,S(codice),calcolato);
	      	codice=quadro+riga+"010"+modulo;
	      	calcolato=L(quadro+riga+"007"+modulo)+L(quadro+riga+"008"+modulo)-L(quadro+riga+"009"+modulo);
	      	if(calcolato<0) calcolato=0;
		    	inserisciCampo(codice, calcolato);
	      	controllaMoltiplicazione(codice,calcolato,Costanti.CONFERMA,3);
  			}
  		}
  	}	
  }

public QuadroRV(ContenutoDocumento doc, String quadroDaLiquidare) {
  super(doc, "RV", quadroDaLiquidare);
}

}
