/*
 * Seeds six RE keys of module 1 with zero in preliquidaComponente. liquidaComponente warns with
 * code 4509 when RE026001 is positive and larger than RE006001.
 */
package zallavo.IDTE.modUNICOPF2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;

public class QuadroRE extends Quadro {
  public QuadroRE(ContenutoDocumento doc, String quadroDaLiquidare) {
    super(doc, "RE", quadroDaLiquidare);
  }

  @Override
  protected void liquidaComponente() {

	// A zero or negative RE026001 never warns, even when RE006001 is smaller.
	if(D("RE02600100000001")>D("RE00600100000001") && D("RE02600100000001")>0){
      DIA(Costanti.WARNING_CONTROLLI, "4509", "RE02600100000001","");
    }
    
  }

  
  
  @Override
  protected void preliquidaComponente() {
	    this.inserisciCampo("RE00600100000001", 0D);
	    this.inserisciCampo("RE02000100000001", 0D);
	    this.inserisciCampo("RE02100200000001", 0D);
	    this.inserisciCampo("RE02200200000001", 0D);    
	    this.inserisciCampo("RE02300100000001", 0D);    
	    this.inserisciCampo("RE02500100000001", 0D);	    
	  }
}
