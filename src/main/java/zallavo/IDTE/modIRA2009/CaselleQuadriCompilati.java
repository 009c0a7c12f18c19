package zallavo.IDTE.modIRA2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * Consente la validazione della selezione delle caselle per l'indicazione dei
 * quadri compilati ed il salvataggio delle relative informazioni.
 *
 */
public class CaselleQuadriCompilati extends Sezione {

  /**
   * Index of the "B" field holding the amended-return flag; the field read is "B" plus this
   * number.
   */
  private int progIntegrativa;

  private String[] quadriModello;

  private int rc;

  /**
   * Costruttore con parametri.
   * @param doc
   *            (ContenutoDocumento) il documento in validazione.
   * @param primaRiga
   *            (int) è la prima riga in cui sono indicate le caselle SI - NO.
   * @param ultimaRiga
   *            (int) è l'ultima riga in cui sono indicate le caselle SI - NO.
   * @param progIntegrativa
   *            (int) è il progressivo che contiene il campo integrativa in un quadro.
   * @param quadriModello
   *            (String[]) è un array di quadri modello che, in concomitanza con le righe
   *            specificate nei parametri <code>primaRiga</code> e
   *            <code>ultimaRiga</code>, individuano le coppie di caselle che vanno validate.
   * @param rc
   *            (int) è il numero di ricevuta per la generazione
   *            del diagnostico.
   */
  public CaselleQuadriCompilati(ContenutoDocumento doc,
                                int primaRiga, int ultimaRiga,
                                int progIntegrativa, String[] quadriModello,
                                int rc) {
    super(doc, "AN", primaRiga, ultimaRiga);
    this.progIntegrativa = progIntegrativa;
    this.quadriModello = quadriModello;
    this.rc = rc;
  }

  /**
   * Esegue la validazione della selezione delle caselle e il salvataggio delle
   * relative informazioni.
   */
  protected void liquidaComponente() {
    boolean quadri_integrati = false;
    String codice_casella_quadro;
    String codiceIntegrativa = "B" + progIntegrativa;
    // Declaration type from B19; values 1 to 3 pick one of the first three boxes of the range, 4
    // triggers the B59/B60 check.
    int tipoDicUnico = I("B19");
    // L'integrativa è valorizzata a "SI"
    boolean isIntegrativa = I(codiceIntegrativa) == 1;
    String diagn = "B13";
    if (!Costanti.ASSISTENZA) {
      // Outside assistance mode the diagnostic code is mapped through restituisciCodiceCampo; in
      // assistance mode the raw "B13" is kept.
      diagn = restituisciCodiceCampo(diagn);
    }

    // The bound is inclusive: ultimaRiga + 1 makes the last row part of the scan.
    for (int i = primaRiga; i < (ultimaRiga + 1); i++) {
      codice_casella_quadro = "B" + i;
      // This overwrite must happen before the read below, so that the 2/3 test sees the value
      // copied from the MX field.
      if (isIntegrativa) {
        // in caso di integrativa la casella assume il valore del campo MX corrispondente
        inserisciCampo(codice_casella_quadro, S("MX" + Util.formNum(6, i) + "00000001"));
      }

      int valueCasellaQuadro = I(codice_casella_quadro);
      // Values 2 and 3 mark a box as changed by the amended return; one such box is enough to set
      // the flag for the whole range.
      if ((valueCasellaQuadro == 2 || valueCasellaQuadro == 3) && !quadri_integrati) {
        quadri_integrati = true;
      }
    }
    //prima controllo se manca il campo integrativa per le casistiche di errore
    if (!isIntegrativa && quadri_integrati) {
      DIA(rc, "1443", diagn, S(codiceIntegrativa));
    }
    if (isIntegrativa && !quadri_integrati) {
      DIA(rc, "1442", diagn, S(codiceIntegrativa));
    }

    for (int ind = primaRiga; ind <= ultimaRiga; ind++) {
      codice_casella_quadro = "B" + ind;
      boolean quadro_presente = false;
      if (Costanti.ASSISTENZA && isIntegrativa) {
        // In assistance mode with an amended return the checks act directly on the MX field;
        // otherwise they act on the "B" box.
        codice_casella_quadro = "MX" + Util.formNum(6, ind) + "00000001";
      }
      // quadriModello is indexed from zero by offset from primaRiga, so it needs at least
      // ultimaRiga - primaRiga + 1 elements or the access fails.
      int progressivoQuadro = ind - primaRiga;
      quadro_presente = doc.esisteQuadro(quadriModello[progressivoQuadro]);

      // caso di casella non compilata e spuntata la presenza del quadro
      if (quadro_presente && L(codice_casella_quadro) != 2) {
        inserisciCampo(codice_casella_quadro, "1");
      }
      // caso di casella non compilata e spuntata l'assenza del quadro
      if (!quadro_presente && L(codice_casella_quadro) != 3) {
        inserisciCampo(codice_casella_quadro, "0");
      }

      // casistica di imposto la casella ma risulta presente il quadro
      if (L(codice_casella_quadro) != 1 && L(codice_casella_quadro) != 2 && quadro_presente) {
        DIA(rc, "1322", restituisciCodiceCampo("XX" + codice_casella_quadro), S(codice_casella_quadro));
      }
      // caso di selezionata la casella ma non risulta la presenza del quadro
      if ((L(codice_casella_quadro) == 1 || L(codice_casella_quadro) == 2) && !quadro_presente) {
        DIA(rc, "1321", restituisciCodiceCampo("XX" + codice_casella_quadro), S(codice_casella_quadro));
      }
    }

    if (tipoDicUnico > 0 && tipoDicUnico < 4) {
      // Example: primaRiga 56 and tipoDicUnico 2 give box B57.
      codice_casella_quadro = "B" + (primaRiga + tipoDicUnico - 1);
      if (!isIntegrativa) {
        // Without an amended return the matching box must be exactly 1; with one, 2 is also
        // accepted.
        if (L(codice_casella_quadro) != 1L) {
          //diagnostico bloccante
          DIA(rc, "4630",
              restituisciCodiceCampo("XX" + codice_casella_quadro), S(codice_casella_quadro));
        }
      }
      else {
        if (L(codice_casella_quadro) != 1L && L(codice_casella_quadro) != 2L) {
          //diagnostico bloccante
          DIA(rc, "4629",
              restituisciCodiceCampo("XX" + codice_casella_quadro), S(codice_casella_quadro));
        }
      }
    }
    if (tipoDicUnico == 4) {
      if (!isIntegrativa) {
        // Type 4 needs at least one of B59 and B60; without an amended return, a sum of zero means
        // neither is set.
        if (I("B59") + I("B60") == 0) {
          //diagnostico bloccante
          DIA(rc, "4636",
              restituisciCodiceCampo("XXB59"), S("B59"));
        }
      }
      else {
        if (L("B59") != 1 && L("B59") != 2 && L("B60") != 1 && L("B60") != 2) {
          //diagnostico bloccante
          DIA(rc, "4638",
              restituisciCodiceCampo("XXB59"), S("B59"));
        }
      }
    }

    if (!isIntegrativa) {
      int valueCaselle = 0;
      // Always checks five boxes from primaRiga, whatever ultimaRiga is; the diagnostic points to
      // B56.
      for (int i = 0; i < 5; i++) {
        valueCaselle += L("B" + (primaRiga + i));
      }
      // A sum above 1 means more than one box is set. Values 2 and 3 can also push the sum above 1
      // even when only one box is set.
      if (valueCaselle > 1) {
        //diagnostico bloccante
        DIA(rc, "4639",
            restituisciCodiceCampo("XXB56"), "");
      }
    }
    else {
      boolean casellaPresente = false;
      for (int i = 0; i < 5; i++) {
        String codiceCasella = "B" + (primaRiga + i);
        if (L(codiceCasella) == 1L || L(codiceCasella) == 2L) {
          // Stops at the second box holding 1 or 2, so at most one diagnostic is raised.
          if (casellaPresente) {
            DIA(rc, "4631",
                restituisciCodiceCampo("XXB56"), "");
            break;
          }
          casellaPresente = true;
        }
      }
    }
  }
}
