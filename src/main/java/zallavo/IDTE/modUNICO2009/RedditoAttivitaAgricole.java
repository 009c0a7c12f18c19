/*
 * Computes the RD section's chain of derived agricultural income fields and checks each against
 * the return, all with BLOCCANTE_NO_BP severity. preliquidaComponente zeroes every derived field
 * first. liquidaComponente then fills them in a fixed order, because later results read earlier
 * ones back through L and D. It ends with row 011 as the sum of row 005, row 009 and row 010 field
 * 004.
 */
package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;


public class RedditoAttivitaAgricole extends Sezione {

  public RedditoAttivitaAgricole(ContenutoDocumento doc) {
    super(doc,"RD");
  }

	protected void preliquidaComponente() {
		inserisciCampo("RD00400100000001",0.0);
		inserisciCampo("RD00500100000001",0.0);
		inserisciCampo("RD00700100000001",0.0);
		inserisciCampo("RD00900100000001",0.0);
		inserisciCampo("RD01000400000001",0.0);
		inserisciCampo("RD01100100000001",0.0);
	}

  protected void liquidaComponente() {
	      
	double comodo = 0;
	double coeff = 0;
	String codice="RD00400100000001";

     // Row 004 is row 002 minus row 003, floored at zero; for example 10000 and 4000 give 6000.
     comodo = ((L("RD00200100000001") - L("RD00300100000001")));
     if(comodo < 0) comodo = 0;
     inserisciCampo(codice,comodo);
     controllaUguaglianza(codice, comodo,Costanti.BLOCCANTE_NO_BP);
     
     
     codice="RD00500100000001";
     // Row 000 equal to 1 selects the smaller coefficient, and any other value takes the doubled
     // one. For example 6000 × 0.029266 = 175.596, which rounds to 176.
     if(L("RD00000100000001")==1) {
       coeff = 0.029266;
     }
     else {
       coeff = 0.058532;
     }
     comodo=Math.round(L("RD00400100000001")* coeff);
    inserisciCampo(codice,comodo);

    controllaMoltiplicazione(codice,comodo,Costanti.BLOCCANTE_NO_BP,2);
     
		// Both row 006 values are rounded to two decimals and rewritten as formatted text before
		// the subtraction below reads them.
		codice="RD00600100000001";
		comodo=Util.arrotondaDecimali(D(codice),2);
		inserisciCampo(codice,Util.format(comodo));
		codice="RD00600200000001";
		comodo=Util.arrotondaDecimali(D(codice),2);
		inserisciCampo(codice,Util.format(comodo));
		codice="RD00700100000001";
		comodo=Util.arrotondaDecimali(Math.max(0,D("RD00600100000001")-(D("RD00600200000001")*2)),2);
		inserisciCampo(codice,Util.format(comodo));
		// A difference above 2 between the value read back and the computed one raises 1018.
		if(Math.abs(D(codice)-comodo)>2)DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),comodo);

		codice="RD00900100000001";
		// A zero divisor in row 006 field 002 gives 0 instead of a division.
		if(D("RD00600200000001")!=0)	comodo=(D("RD00700100000001")/D("RD00600200000001")*(D("RD00800100000001")));
    else comodo = 0;
		inserisciCampo(codice,comodo);
		controllaMoltiplicazione(codice,comodo,Costanti.BLOCCANTE_NO_BP,2);

		codice="RD01000400000001";
     	// Weights of 25%, 15% and 25% apply to fields 001, 002 and 003 of row 010.
     	comodo=D("RD01000100000001")*0.25+D("RD01000200000001")*0.15+D("RD01000300000001")*0.25;
     	inserisciCampo(codice,comodo);
		controllaMoltiplicazione(codice,comodo,Costanti.BLOCCANTE_NO_BP,3);

      	codice="RD01100100000001";
      	comodo=L("RD00500100000001")+D("RD00900100000001")+D("RD01000400000001");
      	inserisciCampo(codice,comodo);
      	controllaUguaglianza(codice, comodo,Costanti.BLOCCANTE_NO_BP);
		

  }
  
}
