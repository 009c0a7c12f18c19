/*
 * Totals columns 009 and 010 of RA rows 1 to 10, across every module, into row 011 of module 1,
 * then raises diagnostics. preliquidaComponente seeds the two total keys with zero.
 * liquidaComponente sums with L, passes each total to inserisciCampo and compares it with the
 * value D reads back. It then checks two tolerance figures taken from the calcolati of the first
 * component.
 */
package zallavo.IDTE.modUNICOPF2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Liquidatore;
import zallavo.IDTE.liquidatori2009.Quadro;

public class QuadroRA extends Quadro {

  @Override
  protected void preliquidaComponente() {
    this.inserisciCampo(this.quadro + "011009" + "00000001", 0.0D);
    this.inserisciCampo(this.quadro + "011010" + "00000001", 0.0D);
  }

  @Override
  protected void liquidaComponente() {
    

    long totale_dominicale = 0L;
    long totale_agrario = 0L;
    
    
    // Keys join quadro, a three-wide row, the column and an eight-wide module, as in RA011009
    // followed by 00000001. Rows stop at 10, so the total row 011 is never added into itself. With
    // no modules, both totals stay 0.
    for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
	      for (int indriga = 1; indriga <= 10; indriga++) {
                totale_dominicale += L(quadro+Util.formNum(3,indriga)+"009"+Util.formNum(8,indmod));
                totale_agrario += L(quadro+Util.formNum(3,indriga)+"010"+Util.formNum(8,indmod));
	      }
    }

    inserisciCampo(this.quadro + "011009" + "00000001", totale_dominicale );
    inserisciCampo(this.quadro + "011010" + "00000001", totale_agrario );
    
    // A read-back that differs from the computed sum raises blocking code 1018, passing the stored
    // text and the computed total.
    if (D(this.quadro + "011009" + "00000001") != totale_dominicale) {
        DIA(Costanti.BLOCCANTE_NO_BP, "1018", this.quadro + "011009", S(this.quadro + "011009" + "00000001"), totale_dominicale );
      }
    if (D(this.quadro + "011010" + "00000001") != totale_agrario) {
        DIA(Costanti.BLOCCANTE_NO_BP, "1018", this.quadro + "011010", S(this.quadro + "011010" + "00000001"), totale_agrario );
      }
    
    // The tolerance figures come from the calcolati of the first element of componenti.
    Liquidatore SezI = this.componenti.elementAt(0);
    double tolleranzaTotale = SezI.getCalcolati().leggiDouble("tolleranzaTotale");
    if (tolleranzaTotale > 75D)
        DIA(Costanti.CONFERMA, "4087", this.quadro, "");
    
    // The same variable is reused for the agricultural tolerance, which is checked against 50
    // rather than 75.
    tolleranzaTotale = SezI.getCalcolati().leggiDouble("tolleranzaTotaleAgrario");
    
    if (tolleranzaTotale > 50D)
        DIA(Costanti.CONFERMA, "4088", this.quadro, "");
  }

  public QuadroRA(ContenutoDocumento doc, String quadroDaLiquidare) {
    super(doc, "RA", quadroDaLiquidare);
  }

@Override
public void liquida() {
	
	super.liquida();
}
}
