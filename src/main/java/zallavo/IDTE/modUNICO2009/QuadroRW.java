/*
 * Validates the RW rows of every module without deriving any value. Each present row must contain
 * its required fields, some fields must hold a code accepted by Util.esisteCodiceOperazioneEstero,
 * and some dates are checked against data_fine. A missing required field raises 1016 with CONFERMA
 * severity, while a rejected code or date raises 1012 with severity 16. Rows are checked in three
 * groups, 1–6, 7–10 and 11–13, each with its own field layout.
 */
package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;

public class QuadroRW extends Quadro {

  /**
   * Cut-off date for the date checks; the two-argument constructor builds it from "31", then "12",
   * then Costanti.ANNO_RIFERIMENTO.
   */
  String data_fine;
  
  protected void liquidaComponente() {
    
    for(int indmod=1;indmod<=getNumMaxMod();indmod++) {
      
      String modulo=Util.formNum(8,indmod);
     
      for(int indriga=1;indriga<=6;indriga++) {
        String riga=Util.formNum(3,indriga);
        if(doc.dich.esisteQuadroRigaModello("RW"+riga+modulo)) {
          if(!doc.dich.esisteCampo("RW"+riga+"001"+modulo)) DIA(Costanti.CONFERMA,"1016","RW"+riga+"001"+modulo,"","");
          if(!doc.dich.esisteCampo("RW"+riga+"004"+modulo)) DIA(Costanti.CONFERMA,"1016","RW"+riga+"004"+modulo,"","");
          if(!doc.dich.esisteCampo("RW"+riga+"005"+modulo)) DIA(Costanti.CONFERMA,"1016","RW"+riga+"005"+modulo,"","");
          if(!doc.dich.esisteCampo("RW"+riga+"006"+modulo)) DIA(Costanti.CONFERMA,"1016","RW"+riga+"006"+modulo,"","");
          // The code check sits in an else branch, so a missing field 007 yields only 1016 and
          // never also 1012.
          if(!doc.dich.esisteCampo("RW"+riga+"007"+modulo)) DIA(Costanti.CONFERMA,"1016","RW"+riga+"007"+modulo,"","");
          else if(!Util.esisteCodiceOperazioneEstero(S("RW"+riga+"007"+modulo))) 
               	DIA(16,"1012","RW"+riga+"007"+modulo,S("RW"+riga+"007"+modulo),"");
          // Field 008 is passed as the first date to Util.isData1minoreUgualeData2, and 1012 is
          // raised when that call returns false against data_fine.
          if(!doc.dich.esisteCampo("RW"+riga+"008"+modulo)) DIA(Costanti.CONFERMA,"1016","RW"+riga+"008"+modulo,"","");
          else if(!Util.isData1minoreUgualeData2(S("RW"+riga+"008"+modulo),data_fine))
              	DIA(16,"1012","RW"+riga+"008"+modulo,S("RW"+riga+"008"+modulo),"");
          if(!doc.dich.esisteCampo("RW"+riga+"009"+modulo)) DIA(Costanti.CONFERMA,"1016","RW"+riga+"009"+modulo,"","");
        }
      }
      
      // Rows 7 to 10 require fields 001 to 003, with the code check on field 002 instead.
      for(int indriga=7;indriga<=10;indriga++) {
        String riga=Util.formNum(3,indriga);
        if(doc.dich.esisteQuadroRigaModello("RW"+riga+modulo)) {
          if(!doc.dich.esisteCampo("RW"+riga+"001"+modulo)) DIA(Costanti.CONFERMA,"1016","RW"+riga+"001"+modulo,"","");
          if(!doc.dich.esisteCampo("RW"+riga+"002"+modulo)) DIA(Costanti.CONFERMA,"1016","RW"+riga+"002"+modulo,"","");
          else if(!Util.esisteCodiceOperazioneEstero(S("RW"+riga+"002"+modulo))) 
             	DIA(16,"1012","RW"+riga+"002"+modulo,S("RW"+riga+"002"+modulo),"");
          if(!doc.dich.esisteCampo("RW"+riga+"003"+modulo)) DIA(Costanti.CONFERMA,"1016","RW"+riga+"003"+modulo,"","");
        }
      }
      
      for(int indriga=11;indriga<=13;indriga++) {
        String riga=Util.formNum(3,indriga);
        if(doc.dich.esisteQuadroRigaModello("RW"+riga+modulo)) {
          if(!doc.dich.esisteCampo("RW"+riga+"003"+modulo)) DIA(Costanti.CONFERMA,"1016","RW"+riga+"003"+modulo,"","");
          else if(!Util.esisteCodiceOperazioneEstero(S("RW"+riga+"003"+modulo))) 
                DIA(16,"1012","RW"+riga+"003"+modulo,S("RW"+riga+"003"+modulo),"");
          // Here the date in field 007 is optional: it is checked against data_fine only when
          // present, and its absence raises nothing.
          if(doc.dich.esisteCampo("RW"+riga+"007"+modulo) && !Util.isData1minoreUgualeData2(S("RW"+riga+"007"+modulo),data_fine))
            DIA(16,"1012","RW"+riga+"007"+modulo,S("RW"+riga+"007"+modulo),"");
          if(!doc.dich.esisteCampo("RW"+riga+"008"+modulo)) DIA(Costanti.CONFERMA,"1016","RW"+riga+"008"+modulo,"","");
        }
      }
     }
    }
  
  public QuadroRW(ContenutoDocumento doc, String quadroDaLiquidare) {
    // Delegates with the default cut-off date, so data_fine is non-null whenever this constructor
    // is used.
    this(doc,quadroDaLiquidare,"31"+"12"+Costanti.ANNO_RIFERIMENTO);
  }
    
  public QuadroRW(ContenutoDocumento doc, String quadroDaLiquidare, String data_fine) {
    super(doc,"RW",quadroDaLiquidare);
    
    this.data_fine=data_fine;
  }
}
