package zallavo.IDTE.modUNICOSC2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * Checks group/control rows across every module, not just one.
 */
public class OpStraordinarieGC extends Sezione {

   
   public OpStraordinarieGC(ContenutoDocumento doc, String quadro, int primaRigaOperazioni, int ultimaRigaOperazioni) {
      super(doc, quadro, primaRigaOperazioni, ultimaRigaOperazioni);
   }


   protected void liquidaComponente() {
      String modello, 
             riga, 
             colonna, 
             codice;

      // Modules run from 1 to getNumMaxMod(), rows from primaRiga to ultimaRiga, and each existing
      // row has both columns checked.
      for (int m = 1; m <= getNumMaxMod(); m++) {
         modello = Util.formNum(8, m);
         for (int r = primaRiga; r <= ultimaRiga; r++) {
            riga = Util.formNum(3, r);
            if (doc.dich.esisteQuadroRigaModello(quadro, riga, modello)) {
               for (int c = 1; c <= 2; c ++) {
                  colonna = Util.formNum(3, c);
//5471 RC/SP047/E35Gruppo/Controllo => colonna 1 = R - 1016 "Il campo non può essere vuoto"
//5476 RC/SP047/E36Gruppo/Controllo => colonna 2 = R - 1016 "Il campo non può essere vuoto"
                  codice = quadro + riga + colonna + modello;
                  // A zero value counts as empty here, so a date column left at zero triggers
                  // 1016.
                  if (L(codice) == 0)
                     DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "", "");
//5476 RC/SP047/E36Gruppo/Controllo => colonna 2 = D - 5476 "Verificare la controindicazione con l'intervallo di date indicato nel frontespizio (campi (Data inizio: e Data Fine:" 
                  if (c == 2 && !Util.isData1compresatraData2eData3(S(codice), Inf.DATA_INIZIO, Inf.DATA_FINE))
                     DIA(16, "5476", codice, S(codice), "");
               }
            }
         }
      }
   }
   
}
