/*
 * For each module up to nMod that has this row, requires the column 002 amount, and when the
 * column 001 property type is at most 4, caps the column 003 deductible amount by a limit chosen
 * from that type.
 */
package zallavo.IDTE.modUNICOSC2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Riga;

public class RigaSpeseRisparmioEnergetico extends Riga
{
  public RigaSpeseRisparmioEnergetico(
    ContenutoDocumento doc, String quadro, 
    int _nRiga, long _nMod)
  {
    super(doc, quadro, _nRiga, _nMod);
  }

  protected void liquidaComponente()
  {
    long limite=0;
    // Field keys are built as quadro + row + column + module.
    String riga = Util.formNum(3, nRiga);
    for (int m=1; m<=nMod; m++)
    {
      String modello = Util.formNum(8, m);

      if (doc.dich.esisteQuadroRigaModello(quadro,riga,modello))
      {
        // Importo delle spese non deducibili nei precedenti periodi d'imposta
        String codice = quadro+riga+"002"+modello;
        if (!doc.esisteCampo(codice))
          DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
        
        // Type 1 gives 181818, types below 4 (including 0 or negative) give 109091, type 4 gives
        // 54545; types above 4 skip the cap check.
        if(L(quadro+riga+"001"+modello) <= 4)
        {
          // Configuro l'importo deducibile in relazione alla tipologia di immobile 
          codice = quadro+riga+"003"+modello;
  
          if(L(quadro+riga+"001"+modello) == 1)
            limite = 181818;
          else if(L(quadro+riga+"001"+modello) < 4)
            limite = 109091;
          else if(L(quadro+riga+"001"+modello) == 4)
            limite = 54545;
       
          if (L(codice) > limite)
            DIA(Costanti.CONFERMA, "1027", codice, S(codice), limite);
        }
      }
    }
  }
}
