/*
 * For each row from primaRiga to ultimaRiga of one module, checks that the deductible share in
 * column 2 does not exceed the amount due in column 1. A breach raises blocking error 5856, with
 * column 1 as the reference value.
 */
package zallavo.IDTE.modUNICOSC2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

public class OpStraordinarieRetrodatazioneInteressiPassivi extends Sezione {
   
   long numMod;

   public OpStraordinarieRetrodatazioneInteressiPassivi(ContenutoDocumento doc, String quadro, long numMod, int primaRiga, int ultimaRiga) {
      super(doc, quadro, numMod, primaRiga, ultimaRiga);
      this.numMod = numMod;
   }

   
   protected void liquidaComponente() {
      String modulo = Util.formNum(8, numMod), 
             riga,
             codice;

      // Each row in the range is checked whether or not it is filled, and no totals are computed.
      for (int r = primaRiga; r <= ultimaRiga; r++) {
         riga = Util.formNum(3, r);
// RC/TT033Riporto = B - 5856 "Il valore della quota deducibile (colonna 2) non può essere maggiore del dovuto (colonna 1)"
         codice = quadro + riga + "002" + modulo;
         if (L(codice) > L(quadro + riga + "001" + modulo))
            DIA(Costanti.BLOCCANTE_NO_BP, "5856", codice, S(codice), L(quadro + riga + "001" + modulo));
      }
   }
}
