/*
 * Validates the residence section of an individual's return and writes the municipal rates it
 * derives back into the document. The constructor loads every field code from a properties file,
 * and liquidaComponente then reads those fields through S, L and esisteCampo. Residence rows are
 * checked against the change-of-residence date and checkbox. The three municipality columns are
 * checked and looked up in ComuniProvincia to obtain the rate and advance rate. Any failed check
 * raises a diagnostic through DIA.
 */
package zallavo.IDTE.modUNICOPF2009;

import zallavo.IDTE.generale2009.ComuneBean;
import zallavo.IDTE.generale2009.ComuniProvincia;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/* ************************************************************
 * Sezione: Residenza (persone fisiche).
 * Frame: Persona fisica.
 * ************************************************************/

public class ResidenzaPFContribuente extends Sezione {
  /**
   * Each String field holds a field code read from the properties file, not the field's value; the
   * values are fetched through S, L or esisteCampo.
   */
  private String comuneResidenza;
  private String provinciaResidenza;
  private String indirizzoResidenza;
  private String frazioneResidenza;
  private String dataVariazioneResidenza;
  private String casellaResidenza;
  private String capResidenza;
  private String codcatResidenza;
  private String comune_0101_anno_imposta; // Colonna 1
  private String provincia_0101_anno_imposta;
  private String codcat_0101_anno_imposta;
  private String comune_3112_anno_imposta; // Colonna 2
  private String provincia_3112_anno_imposta;
  private String codcat_3112_anno_imposta;
  private String comune_0101_anno_presentazione; // Colonna 3
  private String provincia_0101_anno_presentazione;
  private String codcat_0101_anno_presentazione;
  private String codicePaeseEstero;
  private String codiceCarica;
  /**
   * Numeric bounds of the foreign-residence fields, used with Util.esisteAlmenoUnCampo over
   * doc.recB to tell whether any foreign address data is present.
   */
  private int inizioResEstero;
  private int fineResEstero;
  /**
   * Bounds of the B rows scanned when neither the variation date nor the residence checkbox is
   * filled in.
   */
  private int inizioResidenza;
  private int fineResidenza;

  /**
   * Costruisce un oggetto di tipo ResidenzaPFContribuente.
   *
   * @param doc Oggetto di tipo ContenutoDocumento.
   * @param quadro Stringa contenente il nome del quadro.
   * @param file Stringa contenente il nome del file properties.
   */
  public ResidenzaPFContribuente(ContenutoDocumento doc, String quadro, String file) {
    super(doc, quadro);

    // The resource file must be initialised first, because every leggiRisorse call below reads
    // from it.
    inizializzaRisorse(file);
    comuneResidenza                    = leggiRisorse("comuneResidenza");
    provinciaResidenza                 = leggiRisorse("provinciaResidenza");
    indirizzoResidenza                 = leggiRisorse("indirizzoResidenza");
    frazioneResidenza                  = leggiRisorse("frazioneResidenza");
    dataVariazioneResidenza            = leggiRisorse("dataVariazioneResidenza");
    casellaResidenza                   = leggiRisorse("casellaResidenza");
    capResidenza                       = leggiRisorse("capResidenza");
    codcatResidenza                    = leggiRisorse("codcatResidenza");
    comune_0101_anno_imposta           = leggiRisorse("comune_0101_anno_imposta");
    provincia_0101_anno_imposta        = leggiRisorse("provincia_0101_anno_imposta");
    codcat_0101_anno_imposta           = leggiRisorse("codcat_0101_anno_imposta");
    comune_3112_anno_imposta           = leggiRisorse("comune_3112_anno_imposta");
    provincia_3112_anno_imposta        = leggiRisorse("provincia_3112_anno_imposta");
    codcat_3112_anno_imposta           = leggiRisorse("codcat_3112_anno_imposta");
    comune_0101_anno_presentazione     = leggiRisorse("comune_0101_anno_presentazione");
    provincia_0101_anno_presentazione  = leggiRisorse("provincia_0101_anno_presentazione");
    codcat_0101_anno_presentazione     = leggiRisorse("codcat_0101_anno_presentazione");
    codicePaeseEstero                  = leggiRisorse("codicePaeseEstero");
    codiceCarica                       = leggiRisorse("codiceCarica");
    inizioResEstero                    = Integer.parseInt(leggiRisorse("inizioResEstero"));
    fineResEstero                      = Integer.parseInt(leggiRisorse("fineResEstero"));
    // The bounds come from the field codes themselves by dropping the first character: a code such
    // as X40 gives 40. Integer.parseInt throws NumberFormatException if the remainder is not
    // numeric.
    inizioResidenza                    = Integer.parseInt(comuneResidenza.substring(1, comuneResidenza.length()));
    fineResidenza                      = Integer.parseInt(frazioneResidenza.substring(1, frazioneResidenza.length()));
  }

  /**
   * Controlla alcuni campi di una Sezione.
   */
  protected void liquidaComponente() {
    String codice = null;
    boolean variazioneAnagrafica_primaDich = false;
    double aliquota = 0;
    double aliquotaAcconto = 0;
    ComuneBean comuneBean = null;

    // con codice carica 2 i controlli sulla residenza non vanno fatti
    if (L(codiceCarica) != 2) {
      // comportamento diverso in base al fatto che ci siano il campo data variazione di residenza
      // o la casella di residenza, oppure nessuno dei due
      if ( (doc.esisteCampo(dataVariazioneResidenza)) ||
         (doc.esisteCampo(casellaResidenza))) variazioneAnagrafica_primaDich = true;
      // Without the date or the checkbox, the residence rows must be empty, so each filled field
      // B<i> in the range raises 4529.
      if (!variazioneAnagrafica_primaDich) {
        // controllo che non ci sia nessun campo nei righi della residenza
        for (int i=inizioResidenza; i<=fineResidenza; i++) {
          codice = "B" + i;
          if (doc.esisteCampo(codice)) DIA(Costanti.BLOCCANTE_NO_BP, "4529", "XX"+codice, S(codice));
        }
      } else {
        // se ci sono il campo data variazione di residenza
        // o la casella di residenza
        codice = comuneResidenza;
        // With the date or the checkbox present, comune, provincia, codice catastale and CAP
        // become mandatory and raise 1016 when blank. A province of EE or an unknown cadastral
        // code raises 1012.
        if (S(codice).length() == 0) DIA(Costanti.BLOCCANTE_NO_BP, "1016", "XX"+codice, "");
        codice = provinciaResidenza;
        if (S(codice).length() == 0) {
          DIA(Costanti.BLOCCANTE_NO_BP, "1016", "XX"+codice, "");
        } else if (S(codice).equals("EE")){
          DIA(Costanti.BLOCCANTE_NO_BP, "1012", "XX"+codice, S(codice));
        }
        codice = codcatResidenza;
        if (S(codice).length() == 0) {
          DIA(Costanti.BLOCCANTE_NO_BP, "1016", "XX"+codice, "");
        } else if (!ComuniProvincia.esisteCodCat(S(codice))) {
          DIA(Costanti.BLOCCANTE_NO_BP, "1012", "XX"+codice, S(codice));
        }
        codice = capResidenza;
        // CAP is tested numerically with L, so a CAP read as zero counts as missing in the same
        // way as an empty one.
        if (L(codice) == 0) DIA(Costanti.BLOCCANTE_NO_BP, "1016", "XX"+codice, "");
        codice = indirizzoResidenza;
        // se non ci sono dati di residenza all'estero
        if (!Util.esisteAlmenoUnCampo(doc.recB, inizioResEstero, fineResEstero)) {
          // controllo presenza indirizzo
          if (S(codice).length() == 0) DIA(Costanti.BLOCCANTE_NO_BP, "1016", "XX"+codice, "");
          // se comune residenza e indirizzo mi dicono la stessa cosa c'è qualcosa che non va
          if ( (S(comuneResidenza).length() != 0) && (S(indirizzoResidenza).length() != 0) ) {
            // A municipality identical to the address is treated as an input error and flagged
            // 1012 on the address field.
            if (S(comuneResidenza).equals(S(indirizzoResidenza))) DIA(Costanti.BLOCCANTE_NO_BP, "1012", "XX"+codice, S(codice));
          }
        } else { // se ci sono dati di residenza all'estero
          // controllo presenza del codice Paese estero
          if (L(codicePaeseEstero) == 0) DIA(Costanti.BLOCCANTE_NO_BP, "1016", "XX"+codicePaeseEstero, "");
        }
      }
    }
    // The date check runs outside the codice carica test, so it also applies when the code is 2.
    // The date must lie between 1 January of the reference year and 31 December of the filing
    // year.
    codice = dataVariazioneResidenza;
    if (doc.esisteCampo(codice)) {
      if (!Util.isData1compresatraData2eData3(S(codice), "0101"+ Costanti.ANNO_RIFERIMENTO, "3112"+ Costanti.ANNO_PRESENTAZIONE))
        DIA(Costanti.BLOCCANTE_NO_BP, "1012", "XX"+codice, S(codice));
    }

    // RV009 (aliquota imposta)
    // colonna 1 --> comune, provincia e codice catastale al 01/01 dell'anno d'imposta
    codice = comune_0101_anno_imposta;
    // Column 1 is always required, unlike columns 2 and 3, which are checked only when at least
    // one of their fields is present.
    if (S(codice).length() == 0) {
      DIA(Costanti.BLOCCANTE_NO_BP, "1016", "XX"+codice, "");
    }
    codice = provincia_0101_anno_imposta;
    if (S(codice).length() == 0) {
      DIA(Costanti.BLOCCANTE_NO_BP, "1016", "XX"+codice, "", "");
    } else if (S(codice).equals("EE")){
      DIA(Costanti.BLOCCANTE_NO_BP, "1012", "XX"+codice, S(codice));
    }
    codice = codcat_0101_anno_imposta;
    if (S(codice).length() == 0) {
      DIA(Costanti.BLOCCANTE_NO_BP, "1016", "XX"+codice, "");
    } else {
      comuneBean = ComuniProvincia.getComuniBeanDaCodCat(S(codice));
      // An aliquote value of -1.0 marks a municipality with no rate. In that case aliquota stays
      // 0, which also sets the asterisk flag below.
      if (comuneBean.aliquote != -1.0){
        aliquota = comuneBean.aliquote;
        aliquotaAcconto = comuneBean.aliquotaAcconto;
      } else {
        DIA(Costanti.BLOCCANTE_NO_BP, "1012", "XX"+codice, S(codice));
      }
      if (aliquota == 0) {
        // The XV flag field is set to an asterisk when the rate is zero, either because it was
        // looked up as zero or because it was not found, and it is cleared otherwise.
        inserisciCampo("XV00900100000001","*");
      } else {
        inserisciCampo("XV00900100000001","");
      }
      // inserisco l'aliquota nel campo RV00900100000001
      inserisciCampo("RV00900100000001", String.valueOf(aliquota).replace('.', ','));
    }
    // colonna 2 --> comune, provincia e codice catastale al 31/12 dell'anno d'imposta
    if (Util.esisteAlmenoUnCampo(doc.recB, Integer.parseInt(comune_3112_anno_imposta.substring(1)),
                                           Integer.parseInt(codcat_3112_anno_imposta.substring(1)))) {
      codice = comune_3112_anno_imposta;
      if (S(codice).length() == 0) {
        DIA(Costanti.BLOCCANTE_NO_BP, "1016", "XX"+codice, "");
      }
      codice = provincia_3112_anno_imposta;
      if (S(codice).length() == 0) {
        DIA(Costanti.BLOCCANTE_NO_BP, "1016", "XX"+codice, "", "");
      } else if (S(codice).equals("EE")){
        DIA(Costanti.BLOCCANTE_NO_BP, "1012", "XX"+codice, S(codice));
      }
      codice = codcat_3112_anno_imposta;
      if (S(codice).length() == 0) {
        DIA(Costanti.BLOCCANTE_NO_BP, "1016", "XX"+codice, "");
      }
      // The lookup happens even when the cadastral code is blank, after the 1016 diagnostic. Only
      // the advance rate is taken here, and it overwrites the value from column 1.
      comuneBean = ComuniProvincia.getComuniBeanDaCodCat(S(codice));
      if (comuneBean.aliquote != -1.0){
        aliquotaAcconto = comuneBean.aliquotaAcconto;
      } else {
        DIA(Costanti.BLOCCANTE_NO_BP, "1012", "XX"+codice, S(codice));
      }
    }
    // Colonna 3 --> comune, provincia e codice catastale al 01/01 dell'anno di presentazione
    if (Util.esisteAlmenoUnCampo(doc.recB, Integer.parseInt(comune_0101_anno_presentazione.substring(1)),
                                           Integer.parseInt(codcat_0101_anno_presentazione.substring(1)))) {
      codice = comune_0101_anno_presentazione;
      if (S(codice).length() == 0) {
        DIA(Costanti.BLOCCANTE_NO_BP, "1016", "XX"+codice, "");
      }
      codice = provincia_0101_anno_presentazione;
      if (S(codice).length() == 0) {
        DIA(Costanti.BLOCCANTE_NO_BP, "1016", "XX"+codice, "", "");
      } else if (S(codice).equals("EE")){
        DIA(Costanti.BLOCCANTE_NO_BP, "1012", "XX"+codice, S(codice));
      }
      codice = codcat_0101_anno_presentazione;
      if (S(codice).length() == 0) {
        DIA(Costanti.BLOCCANTE_NO_BP, "1016", "XX"+codice, "");
      }
      comuneBean = ComuniProvincia.getComuniBeanDaCodCat(S(codice));
      if (comuneBean.aliquote != -1.0){
        aliquotaAcconto = comuneBean.aliquotaAcconto;
      } else {
        DIA(Costanti.BLOCCANTE_NO_BP, "1012", "XX"+codice, S(codice));
      }
    }    
    // If column 1 lacks a cadastral code and neither later column is present, aliquotaAcconto is
    // still 0 and 0,0 is written.
    inserisciCampo("RV01700300000001", String.valueOf(aliquotaAcconto).replace('.', ','));
    // se l'ultimo campo letto vale "0211" + ANNO_RIFERIMENTO, controllo la presenza
    // di comune, provincia e codcat del "comune_0101_anno_presentazione".
    if (S(codice).equals("0211" + Costanti.ANNO_RIFERIMENTO)) {
      codice = comune_0101_anno_presentazione;
      if (!doc.esisteCampo(codice))
        DIA(4, "4530", "XX" + codice, S(codice));
      codice = provincia_0101_anno_presentazione;
      if (!doc.esisteCampo(codice))
        DIA(4, "4530", "XX" + codice, S(codice));
      codice = codcat_0101_anno_presentazione;
      if (!doc.esisteCampo(codice))
        DIA(4, "4530", "XX" + codice, S(codice));
    }
  }
}
