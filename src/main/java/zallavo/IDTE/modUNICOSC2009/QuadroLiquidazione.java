/*
 * Shared checks and computations for liquidating a return's sections, extended by subclasses that
 * implement determinaREDDITO_IMP. Field codes are built as section + three-digit row + three-digit
 * column + eight-digit module, with module 1 written as 00000001. Methods compare declared values
 * with computed bounds, raise confirmation or blocking diagnostics, and sometimes write the
 * computed value back with inserisciCampo. State passes through protected fields:
 * impostaREDDITO_PERDITA fills REDDITO and PERDITA, impostaSOGGETTO_OPERATIVO sets
 * SOGGETTO_OPERATIVO, and impostaREDDITO_IMP reads both after calling determinaREDDITO_IMP.
 * coerenzaQuadri runs cross-section checks by liquidating helper sections one after another.
 */
package zallavo.IDTE.modUNICOSC2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;
import zallavo.IDTE.liquidatori2009.Riga;
import zallavo.IDTE.liquidatori2009.Sezione;
import zallavo.IDTE.modCNM2009.SezioneIQuadroNI;
import zallavo.IDTE.modUNICO2009.ComponentiEC;
import zallavo.IDTE.modUNICO2009.QuadroCE;
import zallavo.IDTE.modUNICO2009.SezioneAccontiCedutiRicevuti;
import zallavo.IDTE.modUNICO2009.SezioneOperativita;

/**
 * <p>Parti comuni alla liquidazione.
 * I controlli di coerenza fra quadri vanno messi in coerenzaQuadri().
 * </p>
 */
public abstract class QuadroLiquidazione extends Quadro
{

  /**
   * Called first by impostaREDDITO_IMP, which then reads REDDITO_IMP, PROVENTI_ESENTI and
   * PERDITE_NON_COMPENSATE, so implementations are expected to fill those fields here.
   */
  protected abstract void determinaREDDITO_IMP();

  /**
   * Checks five consecutive rows starting at primaRigaEccedenze, all column 001 of module 1:
   * previous excess, compensated, attributed to members, attributed to the consolidated, and
   * residual.
   */
  protected void controllaProspettoEccedenze(int primaRigaEccedenze) {

    String eccedenzePrecedenti = quadro + Util.formNum(3, primaRigaEccedenze) + "001" + "00000001";
    String eccedenzeCompensate = quadro + Util.formNum(3, primaRigaEccedenze + 1) + "001" + "00000001";
    String eccedenzeAttribuiteSoci = quadro + Util.formNum(3, primaRigaEccedenze + 2) + "001" + "00000001";
    String eccedenzeAttribuiteConsolidato = quadro + Util.formNum(3, primaRigaEccedenze + 3) + "001" + "00000001";
    String eccedenzeResidue = quadro + Util.formNum(3, primaRigaEccedenze + 4) + "001" + "00000001";

    long calcolato = 0;
    // SEZIONE 1
    calcolato = L(eccedenzePrecedenti) - L(eccedenzeCompensate);
    // Clamped so compensations larger than the previous excess give a zero bound: 1000 previous
    // and 1500 compensated gives 0, so any amount attributed to members is flagged.
    if (calcolato < 0) calcolato = 0;
    if (L(eccedenzeAttribuiteSoci) > calcolato) {
      DIA(Costanti.CONFERMA, "1027", eccedenzeAttribuiteSoci, S(eccedenzeAttribuiteSoci), calcolato);
    }
    // SEZIONE 2
    calcolato = L(eccedenzePrecedenti) - L(eccedenzeCompensate) - L(eccedenzeAttribuiteSoci);
    if (calcolato < 0) calcolato = 0;
    // The consolidated share is bounded by what members leave: 1000 previous, 300 compensated, 500
    // to members leaves 200.
    if (L(eccedenzeAttribuiteConsolidato) > calcolato) {
      DIA(Costanti.CONFERMA, "1027", eccedenzeAttribuiteConsolidato, S(eccedenzeAttribuiteConsolidato), calcolato);
    }
    // SEZIONE 3
    // eccedenze attribuite al consolidato uguali a RK00100100000001
    String diagn = "1017";
    // Assistance mode reports the same mismatch under a different diagnostic code.
    if (Costanti.ASSISTENZA) diagn = "5407";
    // For section GC the equality check against RK row 1 column 1 is skipped.
    if (!quadro.equals("GC")) {
      calcolato = L("RK00100100000001");
      if (L(eccedenzeAttribuiteConsolidato) != calcolato) {
        DIA(Costanti.CONFERMA, diagn, eccedenzeAttribuiteConsolidato, S(eccedenzeAttribuiteConsolidato), calcolato);
      }
    }
    // SEZIONE 4
    calcolato = L(eccedenzePrecedenti) - L(eccedenzeCompensate) - L(eccedenzeAttribuiteSoci) - L(eccedenzeAttribuiteConsolidato);
    if (calcolato < 0) calcolato = 0;
    // The residual is written and then compared; e.g. 1000 - 300 - 200 - 400 gives 100, and a
    // negative result becomes 0.
    inserisciCampo(eccedenzeResidue, calcolato);
    controllaUguaglianza(eccedenzeResidue, calcolato, Costanti.CONFERMA);
  }

  /**
   * Liquidates section CE with the last constructor flag false and then returns CE026 plus RF065
   * column 3, so CE026 is read only after the CE liquidation has run.
   */
  protected long calcolaCreditiImpostaEstere()
  {
    long reddito_complessivo = L("RN00600200000001") + L("RN00100100000001");
    long imposta_lorda       = L("RN00900100000001");
    long imposta_netta       = L("RN01100100000001");
    // Taxable income here uses RN001 column 1; coerenzaQuadri builds the same section with RN001
    // column 2 and the flag true.
    Quadro q = new QuadroCE(doc, "CE", "UNI09_SezioneRedditiEsteri_CE", reddito_complessivo, imposta_lorda, imposta_netta, Inf.aliquote, "UNI09_SezioneRedditiEsteri_CE_comma6", false);
    q.liquida();
    return L("CE02600100000001") + L("RF06500300000001");
  }

  // Reddito e perdita imponibili
  protected long REDDITO = 0, PERDITA = 0;

  /**
   * REDDITO_IMP is expected from determinaREDDITO_IMP; PERDITE_NON_COMPENSATE is used only in the
   * operative branch with a non-zero participation minimum.
   */
  protected long REDDITO_IMP = 0, PERDITE_NON_COMPENSATE = 0;

  /**
   * Subtracted from losses in impostaREDDITO_IMP.
   */
  protected long PROVENTI_ESENTI = 0;
  /**
   * Filled by impostaTOT_REDDITO_DA_TRASPARENZA as a sum over all RF modules.
   */
  protected long TOT_REDDITO_DA_TRASPARENZA = 0;
  // Di utilità per il calcolo del reddito/perdita imponibile
  protected String PERDITE_ESERCIZIO = "RS08200200000001";
  /**
   * Both codes are read by controllaPerditaRiportabile; being protected and non-final, subclasses
   * can point them at other fields.
   */
  protected String PERDITE_ILLIMITATE = "RS08800100000001";
  // OUTPUT di impostaSOGGETTO_OPERATIVO()
  protected boolean SOGGETTO_OPERATIVO = false;
  /**
   * Read by impostaREDDITO_IMP as the minimum taxable income; RF083 column 1.
   */
  protected String REDDITO_IMPONIBILE_MINIMO = "RF08300100000001";
  /**
   * Read by impostaREDDITO_IMP and calcolaRedditoMinimo; RF057 column 3.
   */
  protected String REDDITO_MINIMO_PARTECIPAZIONE = "RF05700300000001";
  // Identificativi per la sommatoria del reddito da trasparenza.
  protected String REDDITO_DA_TRASPARENZA = "RF090002";

  /**
   * Runs only in assistance mode. Order: RF checks when RF exists (otherwise EC alone is flagged),
   * then RQ, RK excess usage, RK advances, RK dates, RM, CE, NI, RS and RT.
   */
  protected void coerenzaQuadri()
  {
    if (!Costanti.ASSISTENZA) return;

    int indmod;
    String riga;
    String modulo;
    String codice;
    Quadro q;
    Sezione sez;
    String dataInizio = "B62";
    String dataFine   = "B63";
    // Both severities are 16, so checks labelled blocking and confirm here report at the same
    // level.
    int rcAppoBloccante = 16, rcAppoConferma = 16;
    
    if (doc.esisteQuadro("RF")) {
      // SEZIONE 1
      Riga r = new ComponentiEC(doc, quadro, 6, 7, 12, 19, rcAppoBloccante);
      // ComponentiEC is liquidated before the maritime-enterprise section.
      r.liquida();
      sez = new RedditoPerditaImpreseMarittime(doc, quadro, "RT01200100000001", "RF01000100000001", "RF03700100000001", rcAppoConferma);
      sez.liquida();

      // SEZIONE 2
      codice = "RF02400100000001";
      // RF024 column 1 must not be below RS145 column 1.
      if (L(codice) < L("RS14500100000001")) {
        DIA(rcAppoConferma, "5031", codice, S(codice));
      }

      // SEZIONE 3
      // 3.1
      codice = "RF05300100000001";
      // RF053 column 1 must equal RS081 column 3 exactly.
      if (L(codice) != L("RS08100300000001")) {
        DIA(rcAppoBloccante, "5404", codice, S(codice), L("RS08100300000001"));
      }
      // 3.2
      codice = "RF05000300000001";
      // Starts from RF050 columns 1 and 2, then adds column 6 of RS rows 108, 109 and 110 for
      // every RS module: 100 + 50 plus 20 + 0 + 30 gives 200, and RF050 column 3 below 200 is
      // blocked.
      long reddito_esente = L("RF05000100000001") + L("RF05000200000001");

      // RF050003 non deve essere inferiore alla somma dei redditi esenti, compresi quelli del quadro RS
      for (indmod = 1; indmod <= doc.dich.maxModuliDaQuadro("RS"); indmod++) {
        modulo = Util.formNum(8, indmod);
        reddito_esente += L("RS108006" + modulo) + L("RS109006" + modulo) + L("RS110006" + modulo);
      }

      if (L(codice) < reddito_esente) {
        DIA(rcAppoBloccante, "5441", codice, S(codice), reddito_esente);
      }

      // 3.3
      codice = "RF05700200000001";
      if (L(codice) < L("RS14400200000001")) {
        DIA(rcAppoConferma, "5608", codice, S(codice), L("RS14400200000001"));
      }

      // 3.6
      boolean obbligo_operativita = false;
      // The obligation holds only when RF section 3 row 62 exists and B65 is 1, 2, 3 or 30 through
      // 43.
      if ((doc.esisteSezione("RF", 3, 62)) &&
          (
            (I("B65") == 1) ||
            (I("B65") == 2) ||
            (I("B65") == 3) ||
            (I("B65") == 30) ||
            (I("B65") == 31) ||
            (I("B65") == 32) ||
            (I("B65") == 33) ||
            (I("B65") == 34) ||
            (I("B65") == 35) ||
            (I("B65") == 36) ||
            (I("B65") == 37) ||
            (I("B65") == 38) ||
            (I("B65") == 39) ||
            (I("B65") == 40) ||
            (I("B65") == 41) ||
            (I("B65") == 42) ||
            (I("B65") == 43)
          )
         )
      {
        obbligo_operativita = true;
      }
      
      // The prospectus at row 74 is liquidated whether or not the obligation holds; only the flag
      // changes.
      sez = new SezioneOperativita(doc, "RF", 74, obbligo_operativita, true);
      sez.liquida();

    } // quadro RF
    else if (doc.esisteQuadro("EC")) {
      DIA(Costanti.CONFERMA, "5518", quadro, "", "");
    }

    q = new QuadroRQ(doc, "RQ", Costanti.CONFERMA);
    q.liquida();

    sez = new SezioneRKUtilizzoEccedenze(doc, 4);
    sez.liquida();

    Sezione sezioneAcconti = new SezioneAccontiCedutiRicevuti(doc, "RK", doc.dich.maxModuliDaQuadro("RK"), 10, 11, Inf.DATA_INIZIO, Inf.DATA_FINE);
    sezioneAcconti.liquida();

    // For each RK module and each existing row 12 to 16, a zero column 3 is flagged when the date
    // helper comparing DATA_INIZIO with that field's text returns false.
    for (indmod = 1; indmod <= doc.dich.maxModuliDaQuadro("RK"); indmod++) {
      modulo = Util.formNum(8, indmod);
      for (int ir1 = 12; ir1 <= 16; ir1++) {
        riga = Util.formNum(3, ir1);
        if (doc.dich.esisteQuadroRigaModello("RK", riga, modulo)) {
          codice = "RK" + riga + "003" + modulo;
          if (L(codice) == 0 && !Util.isData1minoreUgualeData2(Inf.DATA_INIZIO, S(codice))) {
            DIA(16, "5475", codice, S(codice), "");
          }
        }
      }
    } // modulo

    q = new QuadroRM(doc, "RM");
    q.liquida();

    q = new QuadroCE(doc, "CE",
                    "UNI09_SezioneRedditiEsteri_CE", L("RN00600200000001") + L("RN00100200000001"), 
                    L("RN00900100000001"), L("RN01100100000001"), 
                    Inf.aliquote, "UNI09_SezioneRedditiEsteri_CE_comma6", true);
    q.liquida();

    if (doc.esisteQuadro("NI")) {
      sez = new SezioneIQuadroNI(doc, doc.dich.maxModuliDaQuadro("NI"), dataInizio, dataFine);
      sez.liquida();
    }

    if (doc.esisteQuadro("RS")) {
      codice = "RS08200100000001";
      // RS082 column 1 must be zero when RF105 is non-negative or RS082 column 2 exists, and must
      // not exceed the absolute RF105: RF105 -500 with RS082 700 raises 5612.
      if ((D("RF10500100000001") >= 0) || doc.esisteCampo("RS08200200000001")) {
        if (D("RS08200100000001") != 0) {
          DIA(rcAppoConferma, "5611", codice, S(codice), D("RS08200100000001"));
        }
      }
      if (D(codice) > 0 && D(codice) > Math.abs(D("RF10500100000001"))) {
        DIA(rcAppoConferma, "5612", codice, S(codice), D("RS08200100000001"));
      }
      codice = "RS08800200000001";
      // The same pair of rules applies to RS088 column 2.
      if ((D("RF10500100000001") >= 0) || doc.esisteCampo("RS08200200000001")) {
        if (D("RS08800200000001") != 0) {
          DIA(rcAppoConferma, "5615", codice, S(codice), D("RS08200100000001"));
        }
      }
      if (D(codice) > 0 && D(codice) > Math.abs(D("RF10500100000001"))) {
        DIA(rcAppoConferma, "5616", codice, S(codice), D("RS08200100000001"));
      }
    }

    if (doc.esisteQuadro("RT")) {

      // Column 9 of RT rows 2 to 7 in every module must not exceed the day count of the period.
      String numRighePerdite[] = {"002", "003", "004", "005", "006", "007"};

      for (indmod = 1; indmod <= doc.dich.maxModuliDaQuadro("RT"); indmod++) {
        modulo = Util.formNum(8, indmod);
        for (int i = 1; i <= numRighePerdite.length; i++) {
          riga = numRighePerdite[i - 1];
          codice = "RT" + riga + "009" + modulo;
          int numGG = Util.countDays(Inf.DATA_INIZIO, Inf.DATA_FINE);
          if (I(codice) > numGG) {
            DIA(Costanti.CONFERMA, "5477", codice, S(codice), numGG);
          }
        }
      }
    } // quadro RT
  }

  protected void controllaLiberalita(String codice)
  {
    // limite: minimo fra 70000 e il 10% del reddito
    long limite = Math.min(70000, Math.round(this.REDDITO * 0.1));
    if (L(codice) > limite) {
      DIA(Costanti.CONFERMA, "1027", codice, S(codice), limite);
    }
  }

  protected void controllaCreditoFondi(String codice) {
    // The field must be at least RF065 column 2; the next three methods apply the same rule with
    // columns 4, 5 and 6.
    long limite = L("RF06500200000001");
    if (L(codice) < limite) {
      DIA(Costanti.CONFERMA, "5444", codice, S(codice), limite);
    }
  }

  protected void controllaAltriCrediti(String codice) {
    long limite = L("RF06500400000001");
    if (L(codice) < limite) {
      DIA(Costanti.CONFERMA, "5446", codice, S(codice), limite);
    }
  }

  protected void controllaRitenute(String codice) {
    long limite = L("RF06500500000001");
    if (L(codice) < limite) {
      DIA(Costanti.CONFERMA, "5447", codice, S(codice), limite);
    }
  }

  protected void controllaEccedenza(String codice) {
    long limite = L("RF06500600000001");
    if (L(codice) < limite) {
      DIA(Costanti.CONFERMA, "5448", codice, S(codice), limite);
    }
  }

  /**
   * E.g. RF065 column 7 = 1000, two RK modules with rows 18 and 19 column 4 of 100 each, RK017
   * column 2 = 1 with column 4 = 50: limit 1450.
   */
  protected void controllaAccontiVersati(String codice) {
    // RF065007 + somma dei campi RK018004 e RK019004 di tutti i moduli,
    // più RK017004 se RK017002 è uguale a 1
    long limiteAcconti = L("RF06500700000001");
    for (int i = 1; i <= doc.dich.maxModuliDaQuadro("RK"); i++) {
      limiteAcconti += L("RK018004" + Util.formNum(8, i)) + L("RK019004" + Util.formNum(8, i));
    }
    if (L("RK01700200000001") == 1) {
      limiteAcconti += L("RK01700400000001");
    }
    if (L(codice) < limiteAcconti) {
      DIA(Costanti.CONFERMA, "5449", codice, S(codice), limiteAcconti);
    }
  }

  /**
   * Only rows whose column 2 equals 1 count: module 1 row 10 with 1 and 300, row 11 with 2 and
   * 200, gives 300. The sum is written, then compared.
   */
  protected void controllaAccontiCeduti(String codice) {

    long calcolato = 0;

    // somma degli importi ceduti nei righi RK010 e RK011 di tutti i moduli
    for (int i = 1; i <= doc.dich.maxModuliDaQuadro("RK"); i++) {
      for (int r = 10; r <= 11; r++) {
        if (L("RK" + Util.formNum(3, r) + "002" + Util.formNum(8, i)) == 1) {
          calcolato += L("RK" + Util.formNum(3, r) + "004" + Util.formNum(8, i));
        }
      }
    }
    inserisciCampo(codice, calcolato);

    if (L(codice) != calcolato) {
      DIA(Costanti.CONFERMA, "5420", codice, S(codice), calcolato);
    }
  }

  /**
   * Fields are only assigned, never reset, on the non-RQ paths, so REDDITO keeps its prior value
   * when RF is absent and RT012 is not positive.
   */
  protected void impostaREDDITO_PERDITA()
  {
    if (doc.dich.esisteQuadroRigaModello("RQ01300000001")) {
      REDDITO = 0;
      PERDITA = 0;
    } else {
      if (!doc.dich.esisteQuadro("RF")) {
        if (L("RT01200100000001") > 0) {
          REDDITO = L("RT01200100000001");
        }
      } else {
        // RF061 1000, RF062 400, RF073 column 2 100 gives REDDITO 700; 100 - 400 is negative, so
        // PERDITA becomes 300 as well.
        REDDITO = Math.max(0, L("RF06100100000001") - L("RF06200100000001") + L("RF07300200000001"));
      }
      if (!doc.dich.esisteQuadro("RF")) {
        if (L("RT01200100000001") < 0) {
          PERDITA = Math.abs(L("RT01200100000001"));
        }
      } else if (L("RF07300200000001") - L("RF06200100000001") < 0) {
        PERDITA = Math.abs(L("RF07300200000001") - L("RF06200100000001"));
      }
    }
  }

  /**
   * Sums RF090 column 2 over all RF modules, appending each module number to the prefix.
   */
  protected void impostaTOT_REDDITO_DA_TRASPARENZA() {
    long calcolato = 0;
    int indmod;
    String codice;
    String modulo;
    int numMaxMod = doc.dich.maxModuliDaQuadro("RF");
    for (indmod = 1; indmod <= numMaxMod; indmod++) {
      modulo = Util.formNum(8, indmod);
      codice = REDDITO_DA_TRASPARENZA + modulo;
      calcolato += L(codice);
    }
    TOT_REDDITO_DA_TRASPARENZA = calcolato;
  }

  // Restituisce reddito imponibile [0] e perdita [1]
  protected long [] impostaREDDITO_IMP()
  {
    // Example, non-operative with RF057 column 3 zero: RF083 -800, REDDITO_IMP -1000, exempt
    // income 300 gives loss min(700, 800) = 700. Operative with participation minimum non-zero and
    // REDDITO_IMP 5000 against a minimum of 7000 gives income 7000.
    determinaREDDITO_IMP();
    long v[] = new long[2];
    long reddito = 0, perdita = 0;

    if (this.SOGGETTO_OPERATIVO) {
      if (L(REDDITO_MINIMO_PARTECIPAZIONE) == 0) {
        if (this.REDDITO_IMP > 0) {
          reddito = this.REDDITO_IMP;
        } else {
          // Exempt income larger than the loss clamps it to 0.
          perdita = Math.max(0, Math.abs(this.REDDITO_IMP) - this.PROVENTI_ESENTI);
        }
      } else {
        if (this.REDDITO_IMP < 0) {
          reddito = L(REDDITO_IMPONIBILE_MINIMO);
        } else {
          reddito = Math.max(this.REDDITO_IMP, calcolaRedditoMinimo());
        }
        // Not clamped, so the loss is negative when exempt income exceeds PERDITE_NON_COMPENSATE.
        perdita = this.PERDITE_NON_COMPENSATE - this.PROVENTI_ESENTI;
      }
    } else {
      // Non è SOGGETTO_OPERATIVO
      if (L(REDDITO_MINIMO_PARTECIPAZIONE) == 0) {
        if (L(REDDITO_IMPONIBILE_MINIMO) < 0) {
          if (this.REDDITO_IMP >= 0) {
            reddito = this.REDDITO_IMP;
          } else {
            perdita = Math.min(Math.abs(this.REDDITO_IMP) - this.PROVENTI_ESENTI, Math.abs(L(REDDITO_IMPONIBILE_MINIMO)));
          }
        } else if (L(REDDITO_IMPONIBILE_MINIMO) == 0) {
          if (this.REDDITO_IMP >= 0) {
            reddito = this.REDDITO_IMP;
          } else {
            // A zero minimum and negative REDDITO_IMP leaves both income and loss at 0.
            reddito = 0;
          }
        } else if (L(REDDITO_IMPONIBILE_MINIMO) > 0) {
          reddito = Math.max(this.REDDITO_IMP, L(REDDITO_IMPONIBILE_MINIMO));
        }
      } else {
        if (L(REDDITO_IMPONIBILE_MINIMO) <= 0) {
          // A negative or zero RF083 is ignored here; only the participation minimum applies.
          reddito = Math.max(this.REDDITO_IMP, L(REDDITO_MINIMO_PARTECIPAZIONE));
        } else if (L(REDDITO_IMPONIBILE_MINIMO) > 0) {
          reddito = Math.max(this.REDDITO_IMP, Math.max(L(REDDITO_IMPONIBILE_MINIMO), L(REDDITO_MINIMO_PARTECIPAZIONE)));
        }
      }
    }

    v[0] = reddito;
    v[1] = perdita;
    return v;
  }

  // Determina SOGGETTO_OPERATIVO dal prospetto di operatività del quadro RF (righi 074 e 081)
  protected void impostaSOGGETTO_OPERATIVO()
  {
    // Only ever sets SOGGETTO_OPERATIVO to true, so the field must start false for a negative
    // outcome. Row 81 columns 3 and 2 are compared only when row 74 column 2 is 0.
    String riga_1_prospetto_operativita = "074";
    String riga_8_prospetto_operativita = "081";

    if (L("RF"+riga_1_prospetto_operativita+"000"+"00000001") == 1 ||
      L("RF"+riga_1_prospetto_operativita+"001"+"00000001") == 1 ||
      L("RF"+riga_1_prospetto_operativita+"001"+"00000001") == 2 ||
      L("RF"+riga_1_prospetto_operativita+"001"+"00000001") == 3 ||
      L("RF"+riga_1_prospetto_operativita+"001"+"00000001") == 4 ||
      L("RF"+riga_1_prospetto_operativita+"001"+"00000001") == 5 ||
      L("RF"+riga_1_prospetto_operativita+"001"+"00000001") == 6 ||
      L("RF"+riga_1_prospetto_operativita+"001"+"00000001") == 7 ||
      L("RF"+riga_1_prospetto_operativita+"001"+"00000001") == 8 ||
      L("RF"+riga_1_prospetto_operativita+"001"+"00000001") == 9 ||
      L("RF"+riga_1_prospetto_operativita+"001"+"00000001") == 10 ||
      L("RF"+riga_1_prospetto_operativita+"001"+"00000001") == 11 ||
      L("RF"+riga_1_prospetto_operativita+"001"+"00000001") == 20 ||
      L("RF"+riga_1_prospetto_operativita+"001"+"00000001") == 30 ||
      L("RF"+riga_1_prospetto_operativita+"001"+"00000001") == 70 ||
      L("RF"+riga_1_prospetto_operativita+"001"+"00000001") == 99 ||
      L("RF"+riga_1_prospetto_operativita+"002"+"00000001") == 1 ||
      L("RF"+riga_1_prospetto_operativita+"005"+"00000001") == 1 ||
      (L("RF"+riga_8_prospetto_operativita+"003"+"00000001") >= L("RF"+riga_8_prospetto_operativita+"002"+"00000001") &&
       L("RF"+riga_1_prospetto_operativita+"002"+"00000001") == 0))
    {
      this.SOGGETTO_OPERATIVO = true;
    }
  }

  /**
   * With RF074 column 2 zero the larger of RF057 column 3 and RF083 is used; otherwise RF057
   * column 3 alone.
   */
  protected long calcolaRedditoMinimo() {
    long calcolato = 0;
    if (L("RF07400200000001") == 0) {
      calcolato = Math.max(L("RF05700300000001"), L("RF08300100000001"));
    } else {
      calcolato = L("RF05700300000001");
    }
    return calcolato;
  }

  protected void controllaPerditeScomputabili(String perdite_scomputabili,
                                              String perdite_scomputabili_prec,
                                              String perdite_non_compensate_analitica,
                                              String perdite_non_compensate_forfetaria,
                                              String reddito,
                                              String perdita,
                                              String credito_fondi,
                                              String reddito_minimo)
  {
    // Parameters are section+row+column prefixes; module 1 is appended. Previous 500, analytic
    // 300, lump-sum 100 gives 700.
    long PERDITE_SCOMPUTABILI = Math.max(0, L(perdite_scomputabili_prec + "00000001") +
                                            L(perdite_non_compensate_analitica + "00000001") -
                                            L(perdite_non_compensate_forfetaria + "00000001"));

    long LIMITE_1 = Math.max(0, L(reddito + "00000001") -
                                L(perdita + "00000001") +
                                L(credito_fondi + "00000001"));

    long LIMITE_2 = Math.max(0, L(reddito + "00000001") +
                                L(credito_fondi + "00000001") -
                                L(reddito_minimo + "00000001"));

    // il limite è il più piccolo fra i due limiti e le perdite scomputabili
    long limite = Math.min(LIMITE_1, LIMITE_2);
    // E.g. LIMITE_1 900, LIMITE_2 600 and PERDITE_SCOMPUTABILI 700 give a limit of 600.
    limite = Math.min(PERDITE_SCOMPUTABILI, limite);
    String codice = perdite_scomputabili + "00000001";
    if (L(codice) > limite) {
      DIA(Costanti.CONFERMA, "1027", codice, S(codice), limite);
    }
  }

  protected void controllaPerditeNonCompensate(String perdite_non_compensate,
                                               String perdite_non_compensate_analitica,
                                               String perdite_non_compensate_forfetaria,
                                               String reddito,
                                               String credito_fondi,
                                               String reddito_minimo)
  {
    long PERDITE_RF = Math.max(0, L(perdite_non_compensate_analitica + "00000001") -
                                  L(perdite_non_compensate_forfetaria + "00000001"));

    long A = Math.max(0, L(reddito + "00000001") +
                         L(credito_fondi + "00000001") -
                         L(reddito_minimo + "00000001"));
    if (A < 0) A = 0;

    // Analytic 800 minus lump-sum 200 gives 600; A of 450 leaves 150, written into the field and
    // compared.
    long calcolato = Math.max(0, PERDITE_RF - A);
    String codice = perdite_non_compensate;
    inserisciCampo(codice, calcolato);
    controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
  }

  protected void controllaPerditaRiportabile(long perdita)
  {
    // Assistance mode swaps in other diagnostic codes for the same two checks.
    String diagn1 = "5454";
    String diagn2 = "5455";
    if (Costanti.ASSISTENZA) {
      diagn1 = "5452";
      diagn2 = "5453";
    }

    // Each loss field is checked against the passed loss only when the other field is zero.
    if (L(PERDITE_ILLIMITATE) == 0 && L(PERDITE_ESERCIZIO) > perdita) {
      DIA(Costanti.CONFERMA, diagn1, PERDITE_ESERCIZIO, "");
    }
    if (L(PERDITE_ESERCIZIO) == 0 && L(PERDITE_ILLIMITATE) > perdita)  {
      DIA(Costanti.CONFERMA, diagn2, PERDITE_ILLIMITATE, "");
    }
  }

  public QuadroLiquidazione(ContenutoDocumento doc, String quadro, String quadroDaLiquidare)
  {
    // All state beyond what the parent holds starts at its field defaults.
    super(doc, quadro, quadroDaLiquidare);
  }


}
