/*
 * Checks the operation-data block of an extraordinary-operations section for one module. The
 * constructor turns the first row into field-code prefixes, and liquidaComponente appends the
 * eight-digit module number and reports each missing required field through DIA. Three fields are
 * required whenever the block applies. The RC quadro adds a share field and a group of three
 * fields, at least one of which must be present.
 */
package zallavo.IDTE.modUNICOSC2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

public class OpStraordinarieDatiOperazione extends Sezione {

   /**
    * Codes are quadro + three-digit row + three-digit column; with quadro RC and primaRiga 31,
    * tipoOperazione is RC, row 34, column 001, i.e. RC/SP034. The RC-only codes keep the empty
    * default for other quadri.
    */
   String tipoOperazione,
          numeroSoggetti,
          data,
          // solo RC
          quota_patrimonio = "",
          beniAcquisiti_1 = "",
          beniAcquisiti_2 = "",
          beniAcquisiti_3 = "";
   boolean esisteSezione;
   long moduloCorrente;
   
   
   public OpStraordinarieDatiOperazione(ContenutoDocumento doc, String quadro, long numMod, int primaRiga, boolean esisteSezione) {
      super(doc, quadro, numMod, primaRiga, 0);
      moduloCorrente = numMod;
      this.esisteSezione = esisteSezione;
      tipoOperazione = quadro + Util.formNum(3, primaRiga + 3) + "001";
      numeroSoggetti = quadro + Util.formNum(3, primaRiga + 3) + "002";
      data = quadro + Util.formNum(3, primaRiga + 3) + "003";
      if (quadro.equals("RC")) {
         quota_patrimonio = quadro + Util.formNum(3, primaRiga + 4) + "001";
         beniAcquisiti_1 = quadro + Util.formNum(3, primaRiga + 6) + "001";
         beniAcquisiti_2 = quadro + Util.formNum(3, primaRiga + 6) + "002";
         beniAcquisiti_3 = quadro + Util.formNum(3, primaRiga + 6) + "003";
      }
   }


   protected void liquidaComponente() {
      String modulo = Util.formNum(8, moduloCorrente),
             codice;

//    RC/SP034 = R - 1016 "Il campo non può essere vuoto"
//    RC/SP034 = RC/SP035 -> RC/SP036 - 1016 "Il campo non può essere vuoto"
//    RC/SP037 = R - 1016 "Il campo non può essere vuoto"
//    RC/SP038 -> RC/SP039/SP040/SP041 = C - 5425  "Deve essere compilata almeno uno dei campi richiesti (RC/SP039/SP040/SP041)"
      if (esisteSezione || (moduloCorrente == 1)) {
         // Reached when the section is flagged present, and always on module 1 even if
         // esisteSezione is false.
         codice = tipoOperazione + modulo;
         if (!doc.dich.esisteCampo(codice))
            DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
         codice = numeroSoggetti + modulo;
         if (!doc.dich.esisteCampo(codice))
            DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
         codice = data + modulo;
         if (!doc.dich.esisteCampo(codice))
            DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
         // An empty code marks a non-RC quadro; these RC-only checks warn with CONFERMA instead of
         // blocking.
         if (!quota_patrimonio.equals("")) {
            codice = quota_patrimonio + modulo;
            if (!doc.dich.esisteCampo(codice))
               DIA(Costanti.CONFERMA, "1016", codice, "");
            // 5425 is raised only when all three fields are absent, and it is reported on the
            // first of them.
            codice = beniAcquisiti_1 + modulo;
            if (!doc.dich.esisteCampo(beniAcquisiti_1 + modulo) &&
                !doc.dich.esisteCampo(beniAcquisiti_2 + modulo) && 
                !doc.dich.esisteCampo(beniAcquisiti_3 + modulo))
               DIA(Costanti.CONFERMA, "5425", codice, "");
         }
      }
   }
}
