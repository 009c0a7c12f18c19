/*
 * Validates the company-identification block of an extraordinary-operations section in one module.
 * Field codes are built once in the constructor from the first row, and liquidaComponente suffixes
 * them with the module number. A tax code is demanded only when the caller marks the section
 * present. Once a tax code exists, municipality, province, address, activity code and year become
 * required, and a filled municipality code must be a known cadastral code.
 */
package zallavo.IDTE.modUNICOSC2009;

import zallavo.IDTE.generale2009.ComuniProvincia;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

public class OpStraordinarieDatiSocieta extends Sezione {

   String codice_fiscale,
          comune,
          provincia,
          codiceComune,
          indirizzo,
          codiceAttività,
          anno,
          quota;
   long moduloCorrente;
   boolean sezPresente;
   
   
   /**
    * The shorter form leaves sezPresente false, so a missing tax code is not reported.
    */
   public OpStraordinarieDatiSocieta(ContenutoDocumento doc, String quadro, long numMod, int primaRiga) {
      this(doc, quadro, numMod, primaRiga, false);
   }

   
   public OpStraordinarieDatiSocieta(ContenutoDocumento doc, String quadro, long numMod, int primaRiga, boolean sezPresente) {
      super(doc, quadro, numMod, primaRiga);
      moduloCorrente = numMod;
      // Layout: row primaRiga holds the tax code, row +1 columns 1 to 4 the place data, row +2
      // columns 1 and 3, and row +3 the quota, which liquidaComponente does not check.
      codice_fiscale = quadro + Util.formNum(3, primaRiga) + "001";
      comune = quadro + Util.formNum(3, primaRiga + 1) + "001";
      provincia = quadro + Util.formNum(3, primaRiga + 1) + "002";
      codiceComune = quadro + Util.formNum(3, primaRiga + 1) + "003";
      indirizzo = quadro + Util.formNum(3, primaRiga + 1) + "004";
      codiceAttività = quadro + Util.formNum(3, primaRiga + 2) + "001";
      anno = quadro + Util.formNum(3, primaRiga + 2) + "003";
      quota = quadro + Util.formNum(3, primaRiga + 3) + "001";
      this.sezPresente = sezPresente;
   }
   

   protected void liquidaComponente() {
      String modulo = Util.formNum(8, moduloCorrente),
             codice = codice_fiscale + modulo;

//    3
//    RC/SP026 = R - 1016 "Il campo non può essere vuoto"
      if (sezPresente && !doc.dich.esisteCampo(codice))
         DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
//    4
//    RC/SP027 -> RC/E028 - RC/E029 - RC/SP030 - RC/SP031 - RC/SP032 = R - 1016 "Il campo non può essere vuoto"
      if (doc.dich.esisteCampo(codice_fiscale + modulo)) {
         // codiceComune is left out of this required list; it is optional and validated separately
         // below.
         codice = comune + modulo;
         if (!doc.dich.esisteCampo(codice))
            DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
         codice = provincia + modulo;
         if (!doc.dich.esisteCampo(codice))
            DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
         codice = indirizzo + modulo;
         if (!doc.dich.esisteCampo(codice))
            DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
         codice = codiceAttività + modulo;
         if (!doc.dich.esisteCampo(codice))
            DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
         codice = anno + modulo;
         if (!doc.dich.esisteCampo(codice))
            DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
      }
//    5     
//    RC/SP029 = ???? - 5600 "Il codice comune inserito è errato"
      codice = codiceComune + modulo;
      // Only a filled municipality code is looked up, and the 5600 warning carries the entered
      // value.
      if (doc.dich.esisteCampo(codiceComune + modulo) &&
          !ComuniProvincia.esisteCodCat(S(codice)))
         DIA(Costanti.CONFERMA, "5600", codice, S(codice));
   }
   
}
