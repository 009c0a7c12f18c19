/*
 * Validates up to five signatory entries of the declaration, each made of three consecutive B
 * fields: subject code, tax code and signature. liquidaComponente checks each entry on its own,
 * records which subject codes 1 to 4 appear, and after the loop applies rules on the combination
 * of codes found.
 */
package zallavo.IDTE.modIRA2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * Validazione dei soggetti firmatari della dichiarazione nel modello IRAP.
 *
 */
public class FirmaDichiarazione extends Sezione {

  public FirmaDichiarazione(ContenutoDocumento doc, String quadro, int progrPrimoSoggetto) {
    super(doc, quadro);
    this.progrPrimoSoggetto = progrPrimoSoggetto;
  }

  int progrPrimoSoggetto;

  protected void liquidaComponente() {

    String codiceSoggetto = "";
    String codiceCF = "";
    String codiceFirma = "";
    String valCodiceCF;
    int valCodiceSoggetto;

    boolean soggetto1 = false;
    boolean soggetto2 = false;
    boolean soggetto3 = false;
    boolean soggetto4 = false;

    // Five groups, since i steps by 3 below start plus 15; with start 100 they run from B100-B102
    // to B112-B114.
    for (int i = progrPrimoSoggetto; i < (progrPrimoSoggetto + 15); i = i + 3) {
      codiceSoggetto = "B" + i;
      codiceCF = "B" + String.valueOf(i + 1);
      codiceFirma = "B" + String.valueOf(i + 2);
      valCodiceSoggetto = I(codiceSoggetto);
      valCodiceCF = S(codiceCF);

      if (soggetto1 != true && valCodiceSoggetto == 1) {
        soggetto1 = true;
      }

      if (soggetto2 != true && valCodiceSoggetto == 2) {
        soggetto2 = true;
      }

      if (soggetto3 != true && valCodiceSoggetto == 3) {
        soggetto3 = true;
      }

      if (soggetto4 != true && valCodiceSoggetto == 4) {
        soggetto4 = true;
      }

      //se ho inserito il cod fiscale ma non il soggetto
      if (valCodiceSoggetto == 0 && valCodiceCF.trim().length() != 0) {
        // diagnostico bloccante
        DIA(Costanti.BLOCCANTE_NO_BP,
            "1016", restituisciCodiceCampo(codiceSoggetto), "");
      }

      //se ho inserito un soggetto ma non il cod fiscale
      if (valCodiceSoggetto != 0 && valCodiceCF.trim().length() == 0) {
        // diagnostico bloccante
        DIA(Costanti.BLOCCANTE_NO_BP,
            "1016", restituisciCodiceCampo(codiceCF), "");
      }

      // A code-3 subject needs an all-numeric tax code.
      if (valCodiceSoggetto == 3 && !Util.isNumericoAssoluto(valCodiceCF)) {
        // diagnostico bloccante
        DIA(Costanti.BLOCCANTE_NO_BP,
            "1478", restituisciCodiceCampo(codiceCF), valCodiceCF);
      }

      // Codes other than 3 require a non-zero signature field; code 3 and empty entries are
      // exempt.
      if (valCodiceSoggetto != 0 && valCodiceSoggetto != 3) {
        if (I(codiceFirma) == 0) {
          // diagnostico bloccante
          DIA(Costanti.BLOCCANTE_NO_BP,
              "1016", restituisciCodiceCampo(codiceFirma), "");
        }
      }
    }

    // Code 4 cannot be combined with any of codes 1 to 3; both combination errors point at the
    // first subject field.
    if (soggetto4 && (soggetto1 || soggetto2 || soggetto3)) {
      // diagnostico bloccante
      DIA(Costanti.BLOCCANTE_NO_BP,
          "1477", restituisciCodiceCampo("B" + progrPrimoSoggetto), "");
    }

    // Code 2 requires a code-3 entry somewhere among the five groups.
    if (soggetto2 && !soggetto3) {
      // diagnostico bloccante
      DIA(Costanti.BLOCCANTE_NO_BP,
          "1476", restituisciCodiceCampo("B" + progrPrimoSoggetto), "");
    }
  }
}
