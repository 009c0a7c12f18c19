package zallavo.IDTE.modIRA2009;

import zallavo.IDTE.generale2009.ComuniProvincia;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.AnagraficaPFContribuente;
import zallavo.IDTE.liquidatori2009.AnagraficaPNFContribuente;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.DatePeriodoImposta;
import zallavo.IDTE.liquidatori2009.Residenza;
import zallavo.IDTE.liquidatori2009.ResidenzaPNFContribuente;
import zallavo.IDTE.liquidatori2009.Sezione;
import zallavo.IDTE.liquidatori2009.TelefonoFaxEmail;

/**
 * Contiene i controlli specifici dei dati del contribuente di IRAP 2009
 * previsti all'interno del quadro anagrafico.
 *
 */
public class DatiContribuente extends Sezione {

  /**
   * Type of supplier, passed on unchanged to the personal data checks.
   */
  int tipoFornitore;
  /**
   *   Costruttore con parametri. Specializza la classe padre con
   *   il quadro anagrafico.
   *   @param doc il documento in validazione.
   *   @param tipoFornitore (int) il tipo fornitore.
   */
  public DatiContribuente(ContenutoDocumento doc, int tipoFornitore) {
    super(doc, "AN");
    this.tipoFornitore = tipoFornitore;
  }

  /**
   * Esegue i controlli specifici sui dati del contribuente di IRAP 2009.
   */
  protected void liquidaComponente() {
    super.liquidaComponente();
    String codice;

    // Type 1 requires B15 and B16 and forbids B17; types above 1 require the reverse. A type of 0
    // skips both checks.
    int tipoDic = I("B19"); /* Tipo dichiarazione */
    codice = "";

    if (tipoDic == 1) {
      codice = "B15";
      if (S(codice).trim().length() == 0) {
        DIA(Costanti.BLOCCANTE_NO_BP,
            "4634",
            restituisciCodiceCampo("XX" + codice), S(codice));
      }

      codice = "B16";
      if (S(codice).trim().length() == 0) {
        DIA(Costanti.BLOCCANTE_NO_BP,
            "4634",
            restituisciCodiceCampo("XX" + codice), S(codice));

      }

      codice = "B17";
      if (S(codice).trim().length() != 0) {
        DIA(Costanti.BLOCCANTE_NO_BP,
            "4635",
            restituisciCodiceCampo("XX" + codice), S(codice));

      }
    }
    else if (tipoDic > 1) {
      codice = "B17";
      if (S(codice).trim().length() == 0) {
        DIA(Costanti.BLOCCANTE_NO_BP,
            "4722",
            restituisciCodiceCampo("XX" + codice), S(codice));
      }

      codice = "B15";
      if (S(codice).trim().length() != 0) {
        DIA(Costanti.BLOCCANTE_NO_BP,
            "4723",
            restituisciCodiceCampo("XX" + codice), S(codice));

      }

      codice = "B16";
      if (S(codice).trim().length() != 0) {
        DIA(Costanti.BLOCCANTE_NO_BP,
            "4723",
            restituisciCodiceCampo("XX" + codice), S(codice));

      }
    }

    // The choice between non-individual (PNF) and individual (PF) data depends only on B17 being
    // filled in, even if the checks above raised diagnostics.
    boolean isPNF = !S("B17").trim().equals("");
    //presenza campi PF
    boolean presenzaPF = Util.esisteAlmenoUnCampo(doc.recB, 15, 16) ||
        Util.esisteAlmenoUnCampo(doc.recB, 24, 33);
    //presenza campi PNF
    boolean presenzaPNF = isPNF || Util.esisteAlmenoUnCampo(doc.recB, 34, 52);
    // Non possono essere presenti contemporaneamente dati PF e dati PNF
    if (presenzaPF && presenzaPNF) {
      // Diagnostico bloccante
      DIA(Costanti.BLOCCANTE_NO_BP,
          "1316", "XXB", "");
    }

    if (isPNF) { //*** ANAGRAFICA PNF
      // Anagrafica PNF contribuente
      new AnagraficaPNFContribuente(doc, getQuadro(), tipoFornitore, "B2", "B17").liquida();

      // Residenza/Sede legale PNF contribuente
      new ResidenzaPNFContribuente(doc, getQuadro(), "IRA09_ResidenzaPNFContribuente", false).liquida();

      // Data inizio attività
      codice = "B35";
      if (L(codice) != 0) {
        // Dates on or before 31/12/2007 are rejected, and so is a value that is not a date DDMMYYYY.
        if (Util.isData1minoreUgualeData2(S(codice).trim(), "31122007")) {
          // diagnostico bloccante
          DIA(Costanti.BLOCCANTE_NO_BP,
              "1467", restituisciCodiceCampo("XX" + codice), S(codice));
        }
      }

      // Data fine attività
      codice = "B41";
      if (L(codice) != 0) {
        if (Util.isData1minoreUgualeData2(S(codice).trim(), "31122007")) {
          // diagnostico bloccante
          DIA(Costanti.BLOCCANTE_NO_BP,
              "1467", restituisciCodiceCampo("XX" + codice), S(codice));
        }
      }

      // Periodo di imposta
      new DatePeriodoImposta(doc, getQuadro(), "B49", "B50", Costanti.ANNO_PRESENTAZIONE).liquida();

      // Natura e struttura giuridica del contribuente
      codice = "B34";
      int naturaGiuridica = I(codice);
      if (naturaGiuridica == 0) {
        // diagnostico bloccante
        DIA(Costanti.BLOCCANTE_NO_BP,
            "1016", restituisciCodiceCampo("XX" + codice), "");
      }

      if (naturaGiuridica > 0) {
        // § Le strutture giuridiche tutte, esclusi eventi di liquidazioni e fallimenti
        if ( (I("B54") ==0) && (naturaGiuridica != 50) &&
            (naturaGiuridica<1 || naturaGiuridica>28) &&
            (naturaGiuridica<53 || naturaGiuridica>58) ) {
          // diagnostico bloccante
          DIA(Costanti.BLOCCANTE_NO_BP,
              "1012", restituisciCodiceCampo("XX" + codice), "");
        }
        // § Gli eventi di fallimenti, insonvenza e liquidazioni
        if ( (I("B54") !=0) && (naturaGiuridica<30 || naturaGiuridica>44) ) {
          // diagnostico bloccante
          DIA(Costanti.BLOCCANTE_NO_BP,
              "1012", restituisciCodiceCampo("XX" + codice), "");
        }
      }

      // Codice attività prevalente ATECO 2007
      codice = "B51";
      if (I(codice) == 0) {
        // diagnostico bloccante
        DIA(Costanti.BLOCCANTE_NO_BP,
            "1016", restituisciCodiceCampo("XX" + codice), "");
      }

      // Codice attività prevalente Istat 2003
      codice = "B52";
      if (I(codice) == 0) {
        // diagnostico bloccante
        DIA(Costanti.BLOCCANTE_NO_BP,
            "1016", restituisciCodiceCampo("XX" + codice), "");
      }

    }
    else { //*** ANAGRAFICA PF
      // Anagrafica PF contribuente
      new AnagraficaPFContribuente(doc, getQuadro(), tipoFornitore, "IRA09_AnagraficaPF").liquida();

      // Residenza contribuente
      new Residenza(doc, getQuadro(), "B28", "B29", "B30", "B32", "B31",
                    Costanti.BLOCCANTE_NO_BP, true).liquida();

      // Controllo che la provincia indicata appartenga alla regione
      codice = "B29";
      String codiceRegioneResidenza = ComuniProvincia.getRegDaProv(S(codice));
      // The region of the province must match B9; equals is called on the looked-up value, so a
      // null return fails here.
      if (!codiceRegioneResidenza.equals(S("B9"))) {
        // diagnostico bloccante
        DIA(Costanti.BLOCCANTE_NO_BP,
            "4608",
            restituisciCodiceCampo("XX" + codice),
            "");
      }

      // Data fine attività
      codice = "B33";
      if (L(codice) != 0) {
        // Dates on or before 31/12/2007 are rejected.
        if (Util.isData1minoreUgualeData2(S(codice).trim(), "31122007")) {
          // diagnostico bloccante
          DIA(Costanti.BLOCCANTE_NO_BP,
              "1467", restituisciCodiceCampo("XX" + codice), S(codice));
        }
      }
    }

    // Telefono, Fax Email
    new TelefonoFaxEmail(doc, getQuadro(), "IRA09_TelefonoFaxEmail").liquida();
  }
}
