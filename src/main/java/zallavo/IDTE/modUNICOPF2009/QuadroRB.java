/*
 * Sums column 008 of RB rows 1 to 10, over all modules, into RB011008 of module 1. The sum is read
 * with D, so fractional amounts are kept. A mismatch between the computed and the read-back total
 * raises blocking code 1018. Confirmation 4086 is raised when tolleranzaTotale of the first
 * component exceeds 60. preliquidaComponente seeds the total and XN003001 with zero.
 */
package zallavo.IDTE.modUNICOPF2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Liquidatore;
import zallavo.IDTE.liquidatori2009.Quadro;

public class QuadroRB extends Quadro {

  @Override
  protected void preliquidaComponente() {
    this.inserisciCampo("XN00300100000001", 0.0D);
    inserisciCampo("RB01100800000001", 0D);
  }
  
  @Override
  protected void liquidaComponente() {
     
    /** Calcolo del RB01100800000001 ****/
    double imponibile = 0;
    
    // Row 011 holds the total, so the row loop stops at 10 and never adds it into itself.
    for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
        
        for (int indriga = 1; indriga <= 10; indriga++) {
            imponibile += D(quadro+Util.formNum(3,indriga)+"008"+Util.formNum(8,indmod));
        }
      }
    
    inserisciCampo("RB01100800000001", imponibile);
    if (D("RB01100800000001") != imponibile) {
        DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RB011008", S("RB01100800000001"), imponibile);
      }
    
    Liquidatore SezI = this.componenti.elementAt(0);
    double tolleranzaTotale = SezI.getCalcolati().leggiDouble("tolleranzaTotale");
    if (tolleranzaTotale > 60D)
        DIA(Costanti.CONFERMA, "4086", quadro, "");
    
    
  }

  	public QuadroRB(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "RB", quadroDaLiquidare);
	}

}
