package zallavo.IDTE.modUNICOSC2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * Checks deficit rows: type, amounts against the total and the detail rows from primaRiga+2 to
 * ultimaRiga.
 */
public class OpStraordinarieDisavanzo extends Sezione {

   long numMod;
   int primaRigaSezione;

   public OpStraordinarieDisavanzo(ContenutoDocumento doc, String quadro, long numMod, int primaRiga, int ultimaRiga, int primaRigaSezione) {
      super(doc, quadro, numMod, primaRiga, ultimaRiga);
      this.numMod = numMod;
      this.primaRigaSezione = primaRigaSezione;
   }
   

   /**
    * Walks back from the current module to the last one whose section row or deficit row is
    * filled, so the total is read where it was written; falls back to 1.
    */
   protected long determinaModuloTotale() {
      long numeroModuloTotale = numMod;
      for (int m = (int)numeroModuloTotale; m >= 1; m--) {
         if (L(quadro + Util.formNum(3, primaRigaSezione) + "001" + Util.formNum(8, m)) != 0  ||
             doc.dich.esisteQuadroRigaModello(quadro, Util.formNum(3, primaRiga), Util.formNum(8, m))) {
            return m;
         }          
      }
      return 1;
   }   
   
   
   protected void liquidaComponente() {
      String modulo = Util.formNum(8, numMod),
             codice;
//    totale disavanzo
      long totale = L(quadro + Util.formNum(3, primaRiga) + "003" + Util.formNum(8, determinaModuloTotale()));
      
//    RC/SP043/E21Disavanzo
//    RC/SP043/E22Disavanzo
      codice = quadro + Util.formNum(3, primaRiga) + "002" + modulo;
//    RC/SP043/E21Disavanzo = R - 1016 "Il campo non può essere vuoto"    
//    RC/SP043/E22Disavanzo = R - 1016 "Il campo non può essere vuoto"    
      if (doc.dich.esisteQuadroRigaModello(quadro, Util.formNum(3, primaRiga), modulo) &&
          !doc.esisteCampo(codice))
         DIA(Costanti.CONFERMA, "1016", codice, "");
//    20
//    RC/SP044/E23 -> RC/SP044/E25 = C - 5473 "Può essere compilata solo se è stato inserito il codice '2-Trascinato fino 5 anni successivi a quelli successivi alla liquidazione' nel campo RC/SP043/E22"
      int tipoDisavanzo = I(quadro + Util.formNum(3, primaRiga) + "002" + modulo);
      codice = quadro + Util.formNum(3, primaRiga) + "004" + modulo;
      if (doc.dich.esisteCampo(codice) && tipoDisavanzo != 2) {
         DIA(Costanti.CONFERMA, "5473", codice, S(codice));
      }
//    RC/SP044/E27Disavanzo
      codice = quadro + Util.formNum(3, primaRiga) + "004" + modulo;
      if (L(codice) > totale) {
         DIA(Costanti.CONFERMA, "5474", codice, S(codice), totale);
      }
//    21 RC/E045Disavanzo
//    RC/SP044/E24/E25Disavanzo <= TOTALE (E23Disavanzo)      
      codice = quadro + Util.formNum(3, primaRiga + 1) + "003" + modulo;
      if (L(codice) > totale)
         DIA(Costanti.BLOCCANTE_NO_BP, "5430",codice, S(codice), totale);
//    22 RC/SP046/E31/E32/E33/E34Disavanzo
      for (int r = primaRiga + 2; r <= ultimaRiga; r++) {
         String riga = Util.formNum(3, r);
//    RC/SP046/E31/E32/E33/E34Disavanzo
         if (doc.dich.esisteQuadroRigaModello(quadro, riga, modulo)) {
//    RC/SP046/E31/E32/E33/E34Disavanzo => colonna 1 = R - 1016 "Il campo non può essere vuoto"    
            codice = quadro + riga + "001" + modulo;
            if (!doc.dich.esisteCampo(codice))
               DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
//    RC/SP046/E31/E32/E33/E34Disavanzo => colonna 2 - 1016 "Il campo non può essere vuoto"
            codice = quadro + riga + "002" + modulo;
            if (L(codice) == 0)
               DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
//    RC/SP046/E31/E32/E33/E34Disavanzo => colonna 3 - 1016 "Il campo non può essere vuoto"
            codice = quadro + riga + "003" + modulo;
            if (L(codice) == 0)
               DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
//    RC/SP046/E31/E32/E33/E34Disavanzo => colonna 3 <= TOTALE (E23Disavanzo)
            codice = quadro + riga + "003" + modulo;
            if (L(codice) > totale)
               DIA(Costanti.CONFERMA, "5431", codice, S(codice), totale);
//    RC/SP046/E31/E32/E33/E34Disavanzo => colonna 4 = C - 5473 "Può essere compilata solo se è stato inserito il codice '2-Trascinato fino 5 anni successivi a quelli successivi alla liquidazione' nel campo RC/SP043/E22"
            codice = quadro + Util.formNum(3, riga) + "004" + modulo;
            if (doc.dich.esisteCampo(codice) && tipoDisavanzo != 2)
               DIA(Costanti.CONFERMA, "5473", codice, S(codice));
//    RC/SP046/E31/E32/E33/E34Disavanzo => colonna 4 <= colonna 3   
            codice = quadro + riga + "004" + modulo;
            // Column 4 of a detail row may not exceed column 3 of the same row.
            if (L(codice) > L(quadro + riga + "003" + modulo))
               DIA(Costanti.CONFERMA, "5474", codice, S(codice), L(quadro + riga + "003" + modulo));
         }
      }
   }
}
