/*
 * Validates a loss-carryforward table in one module and fills its totals row. Rows primaRiga
 * through ultimaRiga-1 are detail rows. For each of them, column 3 may not exceed column 2, and
 * both columns are summed into row ultimaRiga, whose fields are set with inserisciCampo and then
 * checked with controllaUguaglianza.
 */
package zallavo.IDTE.modUNICOSC2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

public class OpStraordinariePerditeFiscali extends Sezione {
   
   long numMod;

   public OpStraordinariePerditeFiscali(ContenutoDocumento doc, String quadro, long numMod, int primaRiga, int ultimaRiga) {
      super(doc, quadro, numMod, primaRiga, ultimaRiga);
      this.numMod = numMod;
   }
   

   protected void liquidaComponente() {
      String modulo = Util.formNum(8, numMod),
             riga,
             codice;
      long totaleImporto = 0, 
           totaleImportoRiportabile = 0;

      for (int r = primaRiga; r <= ultimaRiga - 1; r++) {
         riga = Util.formNum(3, r);
         // Date checks skip the last detail row. With primaRiga 10 and ultimaRiga 15, rows 10 to
         // 13 get them, row 14 gets only the amount checks, and row 15 is the total.
         if (r != ultimaRiga - 1) {
            if (doc.dich.esisteQuadroRigaModello(quadro, riga, modulo)) {
// 4589 RC/E020Riporto => colonna 1 = R - 1016 "Il campo non può essere vuoto"
               codice = quadro + riga + "001" + modulo;
               // Column 1 must be nonzero and, from the second row on, strictly later than the
               // previous row's column 1.
               if (L(codice) == 0)
                  DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
// 4591 RC/E020Riporto => colonna 1 = B - 5429 "La data non può essere anteriore o uguale a quella della riga precedente"         
               if (r != primaRiga &&
                   Util.isData1minoreUgualeData2(S(codice), S(quadro + Util.formNum(3, r - 1) + "001" + modulo)))
                  DIA(Costanti.BLOCCANTE_NO_BP, "5429", codice, S(codice));
            }
         }
// 4593 RC/E020Riporto => colonna 3 <= colonna 2   
         codice = quadro + riga + "003" + modulo;
         // Runs for every detail row, whether or not the row is present.
         if (L(codice) > L(quadro + riga + "002" + modulo))
            DIA(Costanti.BLOCCANTE_NO_BP, "4593", codice, S(codice), L(quadro + riga + "002" + modulo));
// colonna 2
         totaleImporto += L(quadro + riga + "002" + modulo);
// colonna 3
         totaleImportoRiportabile += L(quadro + riga + "003" + modulo);
      }
// 4588 RC/E020Totale/Controllo colonna 2
      codice = quadro + Util.formNum(3, ultimaRiga) + "002" + modulo;
      inserisciCampo(codice, totaleImporto);
      controllaUguaglianza(codice, totaleImporto, Costanti.CONFERMA);
// 4599 RC/E020Totale/Controllo colonna 3
      codice = quadro + Util.formNum(3, ultimaRiga) + "003" + modulo;
      inserisciCampo(codice, totaleImportoRiportabile);
      controllaUguaglianza(codice, totaleImportoRiportabile, Costanti.CONFERMA);
      
   }
   
}
