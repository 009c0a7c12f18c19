/*
 * Declares quadro RF with only a preliquidaComponente override. It passes zero to inserisciCampo
 * for eleven keys of module 1: column 001 of rows 025, 040, 041, 047, 049, 051, 062, 071 and 077,
 * and column 002 of rows 044 and 077.
 */
package zallavo.IDTE.modUNICOPF2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Quadro;

public class QuadroRF extends Quadro {

  public QuadroRF(ContenutoDocumento doc, String quadroDaLiquidare) {
    super(doc, "RF", quadroDaLiquidare);

  }

  
  @Override
  protected void preliquidaComponente() {
    this.inserisciCampo("RF02500100000001", 0D);
    this.inserisciCampo("RF04000100000001", 0D);
    this.inserisciCampo("RF04100100000001", 0D);
    this.inserisciCampo("RF04400200000001", 0D);
    this.inserisciCampo("RF04700100000001", 0D);
    this.inserisciCampo("RF04900100000001", 0D);
    this.inserisciCampo("RF05100100000001", 0D);
    this.inserisciCampo("RF06200100000001", 0D);
    this.inserisciCampo("RF07100100000001", 0D);
    this.inserisciCampo("RF07700100000001", 0D);
    this.inserisciCampo("RF07700200000001", 0D);
  }
}
