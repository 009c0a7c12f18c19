/*
 * Declares quadro RG and seeds six keys of module 1 with zero: column 001 of rows 010, 022, 023,
 * 029 and 032, and column 002 of row 026.
 */
package zallavo.IDTE.modUNICOPF2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Quadro;

public class QuadroRG extends Quadro {
  public QuadroRG(ContenutoDocumento doc, String quadroDaLiquidare) {
    super(doc, "RG", quadroDaLiquidare);
  }
  
  
  @Override
  protected void preliquidaComponente() {
	    this.inserisciCampo("RG01000100000001", 0D);
	    this.inserisciCampo("RG02200100000001", 0D);
	    this.inserisciCampo("RG02300100000001", 0D);
	    this.inserisciCampo("RG02600200000001", 0D);
	    this.inserisciCampo("RG02900100000001", 0D);
	    this.inserisciCampo("RG03200100000001", 0D);
	  }
  
}
