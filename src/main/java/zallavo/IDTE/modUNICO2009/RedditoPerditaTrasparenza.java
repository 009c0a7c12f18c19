/*
 * Splits the amounts of one prospectus field across its modules into an income total and a loss
 * total. It then checks or writes these as the rows rigoReddito and rigoPerdita. A module counts
 * only when the section is the prospectus section itself, or when the module's field 001001 names
 * the section. Totals are written only when rc is 4 or the section is the prospectus section.
 * Either way the stored values are compared, and a mismatch raises a diagnostic with severity rc.
 */
package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

public class RedditoPerditaTrasparenza extends Sezione {
  String reddito_perdita;
  String rigoReddito;
  String rigoPerdita;
  private int rc;
  
  public RedditoPerditaTrasparenza(ContenutoDocumento doc,String quadro,String reddito_perdita,String rigoReddito,String rigoPerdita, int rc) {
    super(doc,quadro);
    
    this.reddito_perdita=reddito_perdita;
    this.rigoReddito=rigoReddito;
    this.rigoPerdita=rigoPerdita;
    this.rc=rc;
  }


  protected void liquidaComponente() {
  	String diagn="5544";
    long reddito=0;
    long perdita=0;
    // The first two characters of reddito_perdita name the section whose modules are scanned.
    String quadro_prospetto_trasparenza = reddito_perdita.substring(0, 2);
    int numMaxMod = doc.dich.maxModuliDaQuadro(quadro_prospetto_trasparenza);
    for(int m = 1; m<=numMaxMod; m++){ 
      
      String numMod = Util.formNum(8,m);
    
      if(quadro.equals(quadro_prospetto_trasparenza) || 
         S(quadro_prospetto_trasparenza+"001001"+numMod).equals(quadro)){
        
        // Positive amounts add to income, and anything else adds its magnitude to loss: 300, −120
        // and 0 give 300 and 120.
        if(L(reddito_perdita+numMod) > 0){
          reddito = reddito + L(reddito_perdita+numMod);
        }
        else{
          perdita = perdita + Math.abs(L(reddito_perdita+numMod));
        }
      }
    }
    String codice=rigoReddito;
    // With ASSISTENZA set, the default 5544 is replaced by a section-specific code when rc is not
    // 4 and the section differs from the prospectus.
    if(Costanti.ASSISTENZA) {
    	if(rc!=4 && !quadro.equals(quadro_prospetto_trasparenza)) {
        if(quadro.equals("RF")) diagn="5545";
        else diagn="5547";
    	}
    }	
    if(rc==4 || quadro.equals(quadro_prospetto_trasparenza)) inserisciCampo(codice,reddito);
    
    if(L(codice) != reddito) DIA(rc,diagn,codice,S(codice),reddito);
    
    codice=rigoPerdita;
    if(Costanti.ASSISTENZA) {
    	// Unlike the income branch, this substitution depends only on rc, not on the section.
    	if(rc!=4) {
        if(quadro.equals("RF")) diagn="5546";
        else diagn="5548";
    	}
    }	
    if(rc==4 || quadro.equals(quadro_prospetto_trasparenza)) inserisciCampo(codice,perdita);
    
    if(L(codice) != perdita) DIA(rc,diagn,codice,S(codice), perdita);
  }
  
}
