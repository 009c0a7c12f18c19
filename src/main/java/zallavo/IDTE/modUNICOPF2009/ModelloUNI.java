/*
 * Builds the check-and-compute tree for one document by attaching child Liquidatore objects in a
 * fixed order: a Frontespizio holding many sections, then a run of quadri from RA to CR, and
 * finally QuadroRX. Most quadri get the summary codes RN and RX. Which children exist depends on
 * whether field B10 equals 1, on Costanti.ASSISTENZA, on AltreCostanti.integrale and on
 * quadroDaLiquidare. After building the tree, the constructor writes derived fields such as B8 and
 * the MX fields. For "AN" it runs the cross-flag checks in liquidaWeb, and for "RX" it also
 * attaches three front-page sections at top level. When B10 is 1, controllaMini reports, through
 * DIA, every field, row or quadro that this variant does not accept.
 */
package zallavo.IDTE.modUNICOPF2009;

import zallavo.IDTE.generale2009.CF;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.AnagraficaPFContribuente;
import zallavo.IDTE.liquidatori2009.BanchePoste;
import zallavo.IDTE.liquidatori2009.CertificazioneTributaria;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.CorrettivaIntegrativa;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.DomiciliazioneAtti;
import zallavo.IDTE.liquidatori2009.FirmaDichiarante;
import zallavo.IDTE.liquidatori2009.Frontespizio;
import zallavo.IDTE.liquidatori2009.ImpegnoTrasmettere;
import zallavo.IDTE.liquidatori2009.Liquidatore;
import zallavo.IDTE.liquidatori2009.Quadro;
import zallavo.IDTE.liquidatori2009.Rappresentante;
import zallavo.IDTE.liquidatori2009.Scelte;
import zallavo.IDTE.liquidatori2009.ScelteCinque;
import zallavo.IDTE.liquidatori2009.Sezione;
import zallavo.IDTE.liquidatori2009.SezioneRedditiEsteri;
import zallavo.IDTE.liquidatori2009.TelefonoFaxEmail;
import zallavo.IDTE.liquidatori2009.VistoConformita;
import zallavo.IDTE.modUNICO2009.CoerenzaFlagsConferma;
import zallavo.IDTE.modUNICO2009.QuadroAC;
import zallavo.IDTE.modUNICO2009.QuadroRT;
import zallavo.IDTE.modUNICO2009.QuadroRW;
import zallavo.IDTE.modUNICO2009.RicercaCanoniConvenzionali;
import zallavo.IDTE.modUNICO2009.SezioneCanoniConvenzionali;
import zallavo.IDTE.modUNICO2009.SezioneDeterminazioneCreditiRedditiEsteri;
import zallavo.IDTE.modUNICO2009.SezioneTerreni;
import zallavo.IDTE.modUNICOSE2009.QuadroRL;

/**
 * All work happens inside the constructor. The order of the aggiungi calls sets the order of the
 * children, with the front page first and QuadroRX last, apart from the sections added at the end
 * for "RX".
 */
public class ModelloUNI extends Liquidatore
{
  /**
   * Full build. It passes an empty quadroDaLiquidare, so none of the "AN" or "RX" branches at the
   * end of the private constructor run.
   */
  public ModelloUNI(ContenutoDocumento doc, int tipo_fornitore, String cf_fornitore, int prog_invio, int num_invio)
  {
    this(doc, "", tipo_fornitore, cf_fornitore, prog_invio, num_invio);
  }


  /**
   * Build for one named quadro. It fixes the supplier type to 1, uses a constant eleven-character
   * supplier code and sets both send counters to zero.
   */
  public ModelloUNI(ContenutoDocumento doc, String quadroDaLiquidare)
  {
    this(doc, quadroDaLiquidare, 1, "XXXXXXXXXXX", 0, 0);
  }


  /**
   * The order matters: the front-page sections are created before the quadri, B8 is written only
   * after conferma has been built over B8, and liquidaWeb runs last, so it sees the values
   * rewritten just before it.
   */
  private ModelloUNI(ContenutoDocumento doc, String quadroDaLiquidare, int tipo_fornitore, String cf_fornitore, int prog_invio, int num_invio)
  {
    super(doc);

    // Read once here. This flag selects controllaMini in place of the personal-data sections,
    // drops conferma from the front page and limits the land and building sections to 3 rows
    // instead of 8.
    boolean isMini = (I("B10") == 1);
    Frontespizio frontespizio;
    Sezione sez;
    Quadro q, q_FA;
    // The same codes are used twice: CorrettivaIntegrativa receives them, and the "AN" loop below
    // turns each one into a field "B"+code and an MX field. For example, "108" yields B108.
    String quadri_da_integrare[] = { "11", "12", "13", "14", "15", "16", "17", "108", "109", "110", "111", "112", "113", "114", "115", "118", "119", "120",
        "122", "123", "124", "125", "126", "127", "128", "129", "132", "133", "134", "135", "136", "137" };
    Sezione quadriCompilati;
    Sezione integrativa;
    Sezione conferma;

    // Most quadri get both codes. QuadroRN later gets only {"RX"}, so it never lists itself as its
    // own summary.
    String quadriRiepilogativi[] =
    { "RN", "RX" };

    // Every front-page section below is built on frontespizio.getQuadro(), so the frontespizio
    // must exist before any of them.
    frontespizio = new Frontespizio(doc, quadroDaLiquidare);
    aggiungi(frontespizio);

    // Built in every mode, even when ASSISTENZA keeps it off the front page, because the "RX"
    // branch at the end still adds it at top level. The date argument is "3112" followed by
    // Costanti.ANNO_RIFERIMENTO.
    integrativa = new CorrettivaIntegrativa(doc, frontespizio.getQuadro(), "B21", "B22", "B23", "3112" + Costanti.ANNO_RIFERIMENTO, quadri_da_integrare);
    if (!Costanti.ASSISTENZA)
      frontespizio.aggiungi(integrativa);

    // Built over B8 and the range 160 to 162, the same fields used further down to derive B8. It
    // also receives three groups of B fields.
    conferma = new CoerenzaFlagsConferma(doc, frontespizio.getQuadro(), "B8", 160, 162, new String[]
    { "B9", "B12", "B14" }, new String[]
    { "B11" }, new String[]
    { "B15", "B16" });


    // Carries the send counters. Through the named-quadro constructor both counters are 0.
    quadriCompilati = new CaselleQuadriCompilati(doc, prog_invio, num_invio);
    if (!Costanti.ASSISTENZA)
    {
      frontespizio.aggiungi(quadriCompilati);
      // The consistency section joins the front page only when the variant is not the B10=1
      // variant and not ASSISTENZA.
      if (!isMini)
        frontespizio.aggiungi(conferma);

      frontespizio.aggiungi(new BanchePoste(doc, frontespizio.getQuadro(), tipo_fornitore, "UNI09", "U09_BanchePoste"));
    }
    // In the B10=1 variant, controllaMini runs right here. Its diagnostics are therefore emitted
    // during construction, before the remaining front-page sections and the quadri are created.
    if (!isMini)
    {
      frontespizio.aggiungi(new AnagraficaPFContribuente(doc, frontespizio.getQuadro(), tipo_fornitore, "UNI09_AnagraficaPF"));
      sez = new AltriDati(doc, frontespizio.getQuadro(), "B36", "B182");
      frontespizio.aggiungi(sez);
    }
    else
      controllaMini(tipo_fornitore);

    frontespizio.aggiungi(new TelefonoFaxEmail(doc, frontespizio.getQuadro(), "U09_TelefonoFaxEmail"));

    sez = new ResidenzaPFContribuente(doc, frontespizio.getQuadro(), "UNI09_ResidenzaPFContribuente");
    frontespizio.aggiungi(sez);

    frontespizio.aggiungi(new DomiciliazioneAtti(doc, frontespizio.getQuadro(), "UNI09_DomiciliazioneAtti", "B40"));


    // True when record B has any field from 192 to 194, or when B182 equals 11. For example,
    // B182=11 with no fields from 192 to 194 still makes it true. The value is passed as the last
    // argument of Rappresentante.
    boolean residenzaObbligatoria = false;
    if (Util.esisteAlmenoUnCampo(doc.recB, 192, 194) ||
        (L("B182") == 11))
      residenzaObbligatoria = true;

    frontespizio.aggiungi(new Rappresentante(doc, frontespizio.getQuadro(), tipo_fornitore, "U09_Rappresentante", false, residenzaObbligatoria));

    // Sezione RappresentanteProcedura
    sez = new RappresentanteProcedura(doc, frontespizio.getQuadro(), 196, 181);
    frontespizio.aggiungi(sez);


    frontespizio.aggiungi(new Scelte(doc, 81));
    frontespizio.aggiungi(new ScelteCinque(doc, "U09_CinquePerMille"));

    frontespizio.aggiungi(new FirmaDichiarante(doc, frontespizio.getQuadro(), "B159"));

    // The commitment section receives the supplier type and code from the caller, plus the date
    // "0101" followed by the reference year.
    frontespizio.aggiungi(new ImpegnoTrasmettere(doc, frontespizio.getQuadro(), "U09_ImpegnoTrasmettere", tipo_fornitore, cf_fornitore, "0101"
        + Costanti.ANNO_RIFERIMENTO));


    // Both sections read B207 to B213 and get tipo_fornitore. controllaMini rejects the whole B207
    // to B213 range in the B10=1 variant.
    frontespizio.aggiungi(new VistoConformita(doc, frontespizio.getQuadro(), "B207", "B208", "B209", "B210", tipo_fornitore));
    frontespizio.aggiungi(new CertificazioneTributaria(doc, frontespizio.getQuadro(), "B211", "B212", "B213", 207, 210, tipo_fornitore));

    // Set array riepiloghi da usare
    frontespizio.setQuadriRiepilogativi(quadriRiepilogativi);


    // Row count for the land and building sections: 8 normally, 3 in the B10=1 variant. This
    // matches controllaMini, which rejects RA and RB rows 4 to 8.
    int n_righi = 8;
    if (isMini) n_righi = 3;

    q = new QuadroRA(doc, quadroDaLiquidare);
    aggiungi(q);
    q.setQuadriRiepilogativi(quadriRiepilogativi);

    // QuadroRA is added whether or not it is aggiungibile. Only its land section depends on
    // isAggiungibile.
    if (q.isAggiungibile)
      q.aggiungi(new SezioneTerreni(doc, q.getQuadro(), q.getNumMaxMod(), 1, n_righi));

    // Last argument of RicercaCanoniConvenzionali: Costanti.CONFERMA in the normal case, the fixed
    // value 4 under ASSISTENZA.
    int rcAppo = Costanti.CONFERMA;

    if (Costanti.ASSISTENZA)
      rcAppo = 4;

    q = new QuadroRB(doc, quadroDaLiquidare);
    q.setQuadriRiepilogativi(quadriRiepilogativi);
    aggiungi(q);
    if (q.isAggiungibile)
    {
      q.aggiungi(new SezioneFabbricatiPF(doc, q.getQuadro(), q.getNumMaxMod(), 1, n_righi, "B75"));

      // Rows 12 to 14 of RB are the rows that controllaMini rejects in the B10=1 variant.
      q.aggiungi(new SezioneCanoniConvenzionali(doc, q.getQuadro(), q.getNumMaxMod(), 12, 14));

      // The module count comes from doc.dich.maxModuliDaQuadro("RB") rather than q.getNumMaxMod().
      // The search covers rows 1 to n_righi and rows 12 to 14.
      sez = new RicercaCanoniConvenzionali(doc, q.getQuadro(), doc.dich.maxModuliDaQuadro("RB"), 1, n_righi, 12, 14, rcAppo);
      q.aggiungi(sez);
    }

    q = new QuadroRC(doc, quadroDaLiquidare);
    q.setQuadriRiepilogativi(quadriRiepilogativi);
    aggiungi(q);

    q = new QuadroRL(doc, quadroDaLiquidare);
    q.setQuadriRiepilogativi(quadriRiepilogativi);
    aggiungi(q);

    q = new QuadroRP(doc, quadroDaLiquidare);
    q.setQuadriRiepilogativi(quadriRiepilogativi);
    aggiungi(q);

    // The "BS" quadro exists only in ASSISTENZA mode and keeps the same position, between RP and
    // AC.
    if (Costanti.ASSISTENZA)
    {
      q = new BonusStraordinario(doc, "BS", quadroDaLiquidare);
      q.setQuadriRiepilogativi(quadriRiepilogativi);
      aggiungi(q);
    }

    q = new QuadroAC(doc, quadroDaLiquidare);
    q.setQuadriRiepilogativi(quadriRiepilogativi);
    aggiungi(q);

    q = new QuadroRW(doc, quadroDaLiquidare);
    q.setQuadriRiepilogativi(quadriRiepilogativi);
    aggiungi(q);
    q = new QuadroRM(doc, quadroDaLiquidare);
    q.setQuadriRiepilogativi(quadriRiepilogativi);
    aggiungi(q);

    q = new QuadroRT(doc, quadroDaLiquidare);
    q.setQuadriRiepilogativi(quadriRiepilogativi);
    aggiungi(q);
    
    // When AltreCostanti.integrale is set, a whole nested Liquidatore is placed after RT and
    // before RN, so its children come before the summary quadri.
    if (AltreCostanti.integrale)
    {
      // ModelloIntegrale
      Liquidatore integrale = new ModelloUNIIntegrale(doc, quadroDaLiquidare);
      aggiungi(integrale);
    }
    // RN comes after every income quadro, and RX follows it as its only summary code.
    q = new QuadroRN(doc, quadroDaLiquidare);
    q.setQuadriRiepilogativi(new String[]
    { "RX" });
    aggiungi(q);

    // Familiari is kept in q_FA, separate from q, and is built with B74 and the field code
    // "XN018000".
    q_FA = new Familiari(doc, "FA", quadroDaLiquidare, "B74", "XN018000");
    q_FA.setQuadriRiepilogativi(quadriRiepilogativi);
    aggiungi(q_FA);

    // Quadro CR
    q = new Quadro(doc, "CR", quadroDaLiquidare);
    if (q.isAggiungibile)
    {
      q.setQuadriRiepilogativi(quadriRiepilogativi);
      aggiungi(q);

      if (Costanti.ASSISTENZA)
      {
        // The three amounts are read with D when this line runs, after QuadroRN has been built and
        // added, and are fixed at construction time. For example, creditiFondi 100, complessivo
        // 20000 and perditeCompensabili 500 give a base of 19600.
        q.aggiungi(new SezioneRedditiEsteri(doc, "CR", q.getNumMaxMod(), 1, 4, "UNI09_SezioneRedditiEsteri_CR", (D(QuadroRN.creditiFondi) + D(QuadroRN.complessivo) - D(QuadroRN.perditeCompensabili)), D(QuadroRN.impostaLorda), D(QuadroRN.impostaNetta), AltreCostanti.aliquote));
        q.aggiungi(new SezioneDeterminazioneCreditiRedditiEsteri(doc, q.getQuadro(), q.getNumMaxMod(), 5, 6));
      }
      // The other-credits section starting at row 10 is added in both modes, unlike the
      // foreign-income sections above it.
      sez = new SezioneCRAltriCrediti(doc, q.getNumMaxMod(), 10);
      q.aggiungi(sez);
    }
    // QuadroRX is added last and, unlike the other quadri, gets no summary list.
    aggiungi(new QuadroRX(doc, quadroDaLiquidare));

    // Inserimento casella complessiva altri quadri
    if (quadroDaLiquidare.equals("AN") && L("B23") == 0)
    {
      // Runs only for "AN" with B23 equal to 0. Each B flag is normalised first, 2 becoming 1 and
      // 3 becoming 0. The MX field is written after that, so it receives the normalised value. For
      // example, B11=2 first becomes 1, and then MX for "11" is set to 1.
      for (int ind = 0; ind < quadri_da_integrare.length; ind++)
      {
        String codice_casella_quadro = "B" + quadri_da_integrare[ind];

        if (I(codice_casella_quadro) == 2) inserisciCampo(codice_casella_quadro, "1");

        if (I(codice_casella_quadro) == 3) inserisciCampo(codice_casella_quadro, "0");

        // The MX field name is "MX", then the code formatted by Util.formNum to six positions,
        // then the module suffix "00000001".
        inserisciCampo("MX" + Util.formNum(6, quadri_da_integrare[ind]) + "00000001", I(codice_casella_quadro));
      }
    }


    // Segnala presenza almeno un quadro freccia
    if (I("B160") == 0 && I("B161") == 0 && I("B162") == 0)
    {
      // B8 is 0 only when B160, B161 and B162 all read 0. For example, B161=1 alone sets B8 to 1.
      // It is written after conferma was built over the same fields.
      inserisciCampo("B8", "0");
    }
    else
    {
      inserisciCampo("B8", "1");
    }

    // liquidaWeb runs after the MX copy and the write to B8, so its reads of B21 to B23 see the
    // current document.
    if (quadroDaLiquidare.equals("AN"))
      liquidaWeb();
    
    // For "RX", the three shared sections are also attached at top level. This makes them part of
    // the tree in ASSISTENZA mode too, where they were never put on the front page.
    if (quadroDaLiquidare.equals("RX"))
    {
      aggiungi(quadriCompilati);
      aggiungi(conferma);
      aggiungi(integrativa);
    }
    
  }


  /**
   * Checks the choice in B20 against the three flags B21, B22 and B23, and reports each failure
   * through DIA at level BLOCCANTE_NO_BP. Nothing is written to the document.
   */
  private void liquidaWeb()
  {
    String correttiva = "B21";
    String integrativa_favore = "B22";
    String integrativa = "B23";

    // With "C", at least one of the three flags must be nonzero. All three at zero gives 4134 on
    // XXB21.
    if (S("B20").equals("C"))
    {
      if (I(correttiva) == 0 &&
          I(integrativa_favore) == 0 &&
          I(integrativa) == 0)
      {
        DIA(Costanti.BLOCCANTE_NO_BP, "4134", "XXB21", "");
      }
    }

    // With "I", only B22 or B23 count, so B21 alone still gives 4135 on XXB22.
    if (S("B20").equals("I"))
    {
      if (I(integrativa_favore) == 0 &&
          I(integrativa) == 0)
      {
        DIA(Costanti.BLOCCANTE_NO_BP, "4135", "XXB22", "");
      }
    }

    String codice_errore = "1440";
    if (integrativa_favore.equals("")) codice_errore = "1314";

    // The three flag values are summed. With 0/1 flags this counts the ones set: for example,
    // B21=1 and B23=1 give 2, which triggers the error on "XXB".
    int totale = I(correttiva) + I(integrativa_favore) + I(integrativa);
    if (totale > 1)
    {
      DIA(Costanti.BLOCCANTE_NO_BP, codice_errore, "XXB", "", "");
    }
  }


  /**
   * Runs only in the B10=1 variant, during construction. Each rule reports through DIA and then
   * goes on, so one document can collect many 4256 diagnostics. The method changes no field.
   */
  private void controllaMini(int tipo_fornitore)
  {
    // Codice fiscale B2
    String CF1 = "B2";

    // Errore in caso di campo assente
    boolean isCfAssente = false;

    // cf inserito
    String CF10 = "";

    // Only codes longer than nine characters are cut to ten. A shorter code leaves CF10 empty, so
    // isCfAssente stays false.
    if (S(CF1).length() > 9) CF10 = S(CF1).substring(0, 10);

    isCfAssente = CF10.equals("PROG REC N");

    // segnalazione del codice campo in forma compatta XX...
    String codice = CF1;

    // Segnalazione di errore in caso di codice non corretto
    // (Non corretto = diverso dall'assenza ma con parametro non corretto)
    boolean isCFerrato = false;

    // The format check through Util.controlloCF runs only when the code did not match the absence
    // marker, so the two errors below never fire together.
    if (!isCfAssente) isCFerrato = !Util.controlloCF(S(CF1));

    String cognome = "B25";
    String nome = "B26";

    boolean errore = true;
    // Errors on the code are reported by default. They are skipped only when the supplier type is
    // 7 and both B25 and B26 are non-empty.
    if (tipo_fornitore == 7) if (S(cognome).length() != 0 && S(nome).length() != 0) errore = false;

    // Controllo parte errori CF
    if (errore)
    {
      if (isCfAssente)
      {
        // Se mancano cognome e nome comunico assenza codice fiscale
        DIA(16, "1016", restituisciCodiceCampo("XX" + codice), "");
      }

      if (isCFerrato)
      {
        DIA(16, "1013", restituisciCodiceCampo("XX" + codice), S(codice));
      }
    }

    // Se manca Cognome segnalare errore (1016)
    if (!doc.esisteCampo("B25"))
      DIA(Costanti.BLOCCANTE_NO_BP, "1016", "XXB25", "");

    // Se manca Nome segnalare errore (1016)
    if (!doc.esisteCampo("B26"))
      DIA(Costanti.BLOCCANTE_NO_BP, "1016", "XXB26", "");

    // Se codice stato CF.. messaggio
    CF cf = new CF(S(CF1), S(cognome), S(nome), "0000", 0, 0, " ", " ", " ");

    // Return code 5 produces a warning on the surname field, and 6 produces one on the first-name
    // field. Any other return code produces nothing.
    if (cf.getCfCodiceRitorno() == 5)
    {
      DIA(Costanti.WARNING_CONTROLLI, "1385", restituisciCodiceCampo(cognome), "", "");
    }

    if (cf.getCfCodiceRitorno() == 6)
    {
      DIA(Costanti.WARNING_CONTROLLI, "1383", restituisciCodiceCampo(nome), "", "");
    }


    // Ricerca se presenti campi di B9, B157 dedicati a redditi non ammessi nel modello mini
    int codici_recB[] =
        { 9, 157 };

    // Each field found among B9 and B157, and in every range below, gets its own 4256 diagnostic
    // under its code prefixed by "XX".
    for (int r = 0; r < codici_recB.length; r++)
    {
      if (doc.esisteCampo("B" + codici_recB[r]))
      {
        DIA(Costanti.BLOCCANTE_NO_BP, "4256", "XXB" + codici_recB[r], "");
      }
    }

    // RecB B11 -> B24 non compatibili con modello Mini
    for (int r = 11; r <= 24; r++)
    {
      if (doc.esisteCampo("B" + r))
      {
        DIA(Costanti.BLOCCANTE_NO_BP, "4256", "XXB" + r, "");
      }
    }

    // RecB B27 -> B47 non compatibili con modello mini
    for (int r = 27; r <= 47; r++)
    {
      if (doc.esisteCampo("B" + r))
      {
        DIA(Costanti.BLOCCANTE_NO_BP, "4256", "XXB" + r, "");
      }
    }


    // RecB B52 -> B57 non compatibili con modello mini
    for (int r = 52; r <= 57; r++)
    {
      if (doc.esisteCampo("B" + r))
      {
        DIA(Costanti.BLOCCANTE_NO_BP, "4256", "XXB" + r, "");
      }
    }


    // RecB B73 -> B80 non compatibili con modello Mini
    for (int r = 73; r <= 80; r++)
    {
      if (doc.esisteCampo("B" + r))
      {
        DIA(Costanti.BLOCCANTE_NO_BP, "4256", "XXB" + r, "");
      }
    }

    // RecB B161 -> B199 non ammessi sul modello MINI
    for (int r = 161; r <= 199; r++)
    {
      if (doc.esisteCampo("B" + r))
      {
        DIA(Costanti.BLOCCANTE_NO_BP, "4256", "XXB" + r, "");
      }
    }
    // RecB B207 -> B213 non ammessi sul modello MINI
    for (int r = 207; r <= 213; r++)
    {
      if (doc.esisteCampo("B" + r))
      {
        DIA(Costanti.BLOCCANTE_NO_BP, "4256", "XXB" + r, "");
      }
    }

    // **************************************************************************
    // Ricerca se presenti quadri non ammessi nel modello mini
    // **************************************************************************

    String quadri_non_mini[] =
    { "RW", "AC", "RD", "RE", "RF", "RG", "RH", "RM", "RQ", "RR", "RS", "RT", "RU", "CM", "CR", "CE", "EC", "FC" };

    for (int q = 0; q < quadri_non_mini.length; q++)
    {
      // Each quadro present produces 4255, always reported on XXB10, with the quadro code as the
      // value.
      if (doc.esisteQuadro(quadri_non_mini[q]))
      {
        // Codice quadro 4255: quadro errato
        DIA(Costanti.BLOCCANTE_NO_BP, "4255", "XXB10", quadri_non_mini[q]);
      }
    }

    // **************************************************************************
    // Ricerca righi del quadro FA non compatibili :
    // Segnalare righi FA5 e FA6
    // **************************************************************************
    for (int r = 5; r <= 6; r++)
    {
      // Row codes are three-character strings made by Util.formNum, compared like the literal
      // "003" and "017" used in the row checks below.
      if (doc.dich.esisteQuadroRiga("FA", Util.formNum(3, r)))
      {
        DIA(Costanti.BLOCCANTE_NO_BP, "4256", "FA" + Util.formNum(3, r), "");
      }
    }

    // **************************************************************************
    // Ricerca righi del quadro RA non compatibili :
    // **************************************************************************
    for (int r = 4; r <= 8; r++)
    {
      if (doc.dich.esisteQuadroRiga("RA", Util.formNum(3, r)))
      {
        DIA(Costanti.BLOCCANTE_NO_BP, "4256", "RA" + Util.formNum(3, r), "");
      }
    }

    // **************************************************************************
    // Ricerca righi del quadro RB non compatibili :
    // **************************************************************************
    for (int r = 4; r <= 8; r++)
    {
      if (doc.dich.esisteQuadroRiga("RB", Util.formNum(3, r)))
      {
        DIA(Costanti.BLOCCANTE_NO_BP, "4256", "RB" + Util.formNum(3, r), "");
      }
    }

    // RB12 -> RB14 non ammessi
    for (int r = 12; r <= 14; r++)
    {
      if (doc.dich.esisteQuadroRiga("RB", Util.formNum(3, r)))
      {
        DIA(Costanti.BLOCCANTE_NO_BP, "4256", "RB" + Util.formNum(3, r), "");
      }
    }
    

    // Modelli Mini : Segnalare presenza rigo RC3
    if (doc.dich.esisteQuadroRiga("RC", "003"))
    {
      DIA(Costanti.BLOCCANTE_NO_BP, "4256", "RC003", "");
    }

    // Modello Mini : segnalare presenza RC8 e RC9
    for (int r = 8; r <= 9; r++)
    {
      if (doc.dich.esisteQuadroRiga("RC", Util.formNum(3, r)))
      {
        DIA(Costanti.BLOCCANTE_NO_BP, "4256", "RC" + Util.formNum(3, r), "");
      }
    }

    // Modelli MINI: quadro RC righi 15 e 16
    for (int r = 15; r <= 16; r++)
    {
      if (doc.dich.esisteQuadroRiga("RC", Util.formNum(3, r)))
      {
        DIA(Costanti.BLOCCANTE_NO_BP, "4256", "RC" + Util.formNum(3, r), "");
      }
    }

    // **************************************************************************
    // Quadro RL
    // Rigo RL1 -> RL13 segnalare presenza
    // **************************************************************************
    for (int r = 1; r <= 13; r++)
    {
      if (doc.dich.esisteQuadroRiga("RL", Util.formNum(3, r)))
      {
        DIA(Costanti.BLOCCANTE_NO_BP, "4256", "RL" + Util.formNum(3, r), "");
      }
    }

    // **************************************************************************
    // Modello MINI :
    // Segnalare se presenti RL17 e RL21-RL31
    // **************************************************************************
    if (doc.dich.esisteQuadroRiga("RL", "017"))
    {
      DIA(Costanti.BLOCCANTE_NO_BP, "4256", "RL017", "");
    }

    for (int r = 21; r <= 31; r++)
    {
      if (doc.dich.esisteQuadroRiga("RL", Util.formNum(3, r)))
      {
        DIA(Costanti.BLOCCANTE_NO_BP, "4256", "RL" + Util.formNum(3, r), "");
      }
    }

    // **************************************************************************
    // Quadro P : Modello MINI : segnalare presenza campi RP non ammessi
    // **************************************************************************
    // RP001, RP002, RP004, RP005, RP006, RP022

    String codici_non_ammessi[] =
    { "RP001001", "RP002001", "RP004001", "RP005001", "RP006001", "RP006002",
        "RP022001", "RP022002", "RP022003", "RP002001" };

    // Checked in every RP module, from 1 to maxModuliDaQuadro("RP"). The diagnostic always names
    // the module-1 field but shows the value found in module m. When the count is 0, the loop does
    // nothing.
    for (int m = 1; m <= doc.dich.maxModuliDaQuadro("RP"); m++)
    {
      for (int c = 0; c < codici_non_ammessi.length; c++)
      {
        if (doc.esisteCampo(codici_non_ammessi[c] + Util.formNum(8, m)))
        {
          DIA(Costanti.BLOCCANTE_NO_BP, "4256", codici_non_ammessi[c] + "00000001", S(codici_non_ammessi[c] + Util.formNum(8, m)));
        }
      }
    }

    // **************************************************************************
    // Quadro N
    // (Non compatibili con modello mini)
    // RN001.001 -> RN001.003
    // RN014.001 -> RN014.003
    // RN022.001
    // RN023.001
    // RN024.002
    // RN025.001
    // RN027.001
    // RN028.001 -> RN028.002
    // RN029.001 -> RN029.002
    // RN030.001 -> RN030.002
    // RN032.001
    // RN035.001 -> RN035.002
    // RN037.002
    // RN038.001 -> RN038.003
    // RN042.001 -> RN042.003
    // RV003.001 -> RV003.002
    // RV006.001 -> RV006.003
    // RV011.004 -> RV011.005
    // RV014.001 -> RV014.003
    // RV017.006
    // **************************************************************************
    codici_non_ammessi = new String[]
                                    { "RN001001", "RN001002", "RN001003", "RN014001", "RN014002", "RN014003",
        "RN022001", "RN023001", "RN024002", "RN025001",
        "RN027001", "RN028001", "RN028002", "RN029001",
        "RN029002", "RN030001", "RN030002", "RN032001",
        "RN035001", "RN035002", "RN037002", "RN038001",
        "RN038002", "RN038003", "RN042001", "RN042002", "RN042003", "RV003001", "RV003002",
        "RV006001", "RV006002", "RV006003", "RV011004",
        "RV011005", "RV014001", "RV014002", "RV014003",
        "RV017006"
    };

    // Unlike RP, these RN and RV fields are checked only in module 1.
    for (int c = 0; c < codici_non_ammessi.length; c++)
    {
      if (doc.esisteCampo(codici_non_ammessi[c] + "00000001"))
      {
        DIA(Costanti.BLOCCANTE_NO_BP, "4256", codici_non_ammessi[c] + "00000001", S(codici_non_ammessi[c] + "00000001"));
      }
    }

    // **************************************************************************
    // Quadro P :
    // Segnalare se presenti righi 29 -> 33, 37, 41, 46 -> 47, 49 -> 50
    // **************************************************************************
    for (int r = 29; r <= 33; r++)
    {
      if (doc.dich.esisteQuadroRiga("RP", Util.formNum(3, r)))
      {
        DIA(Costanti.BLOCCANTE_NO_BP, "4256", "RP" + Util.formNum(3, r), "");
      }
    }
    if (doc.dich.esisteQuadroRiga("RP", "037"))
    {
      DIA(Costanti.BLOCCANTE_NO_BP, "4256", "RP037", "");
    }
    if (doc.dich.esisteQuadroRiga("RP", "041"))
    {
      DIA(Costanti.BLOCCANTE_NO_BP, "4256", "RP041", "");
    }

    for (int r = 46; r <= 47; r++)
    {
      if (doc.dich.esisteQuadroRiga("RP", Util.formNum(3, r)))
      {
        DIA(Costanti.BLOCCANTE_NO_BP, "4256", "RP" + Util.formNum(3, r), "");
      }
    }

    for (int r = 49; r <= 50; r++)
    {
      if (doc.dich.esisteQuadroRiga("RP", Util.formNum(3, r)))
      {
        DIA(Costanti.BLOCCANTE_NO_BP, "4256", "RP" + Util.formNum(3, r), "");
      }
    }

    // **************************************************************************
    // Quadro RX :
    // Modelli Mini  RX4, RX6 al 15, RX17-RX30 : err 4256
    // **************************************************************************
    if (doc.dich.esisteQuadroRiga("RX", "004"))
    {
      DIA(Costanti.BLOCCANTE_NO_BP, "4256", "RX004", "");
    }

    for (int r = 6; r <= 15; r++)
    {
      if (doc.dich.esisteQuadroRiga("RX", Util.formNum(3, r)))
      {
        DIA(Costanti.BLOCCANTE_NO_BP, "4256", "RX" + Util.formNum(3, r), "");
      }
    }

    for (int r = 17; r <= 30; r++)
    {
      if (doc.dich.esisteQuadroRiga("RX", Util.formNum(3, r)))
      {
        DIA(Costanti.BLOCCANTE_NO_BP, "4256", "RX" + Util.formNum(3, r), "");
      }
    }


    // **************************************************************************
    // Quadro RA: ammessi solo indicatori di possesso 0/1/3/4
    // **************************************************************************
    for (int m = 1; m <= doc.dich.maxModuliDaQuadro("RA"); m++)
    {
      // ciclare sugli immobili simulando la tenuta documentale
      // Codice campo indicatori RAXX002MYY

      for (int r = 1; r <= 3; r++)
      {
        // The variable codice is reused here for the indicator field of row r in module m. For
        // example, row 2 of module 1 is "RA" plus the row code, "002" and the suffix "00000001".
        codice = "RA" + Util.formNum(3, r) + "002" + Util.formNum(8, m);

        // Only 0, 1, 3 and 4 are allowed. A value such as 2 gives 4257 on that field, showing its
        // value.
        if (L(codice) != 0 && L(codice) != 1 && L(codice) != 3 && L(codice) != 4)
        {
          DIA(Costanti.BLOCCANTE_NO_BP, "4257", codice, S(codice));
        }

      }
    }

    // Quadro RB: indicatori 6 e 8 non ammessi

    for (int m = 1; m <= doc.dich.maxModuliDaQuadro("RB"); m++)
    {
      // ciclare sugli immobili simulando la tenuta documentale
      // Codice campo indicatori RBXX002MYY

      for (int r = 1; r <= 3; r++)
      {
        codice = "RB" + Util.formNum(3, r) + "002" + Util.formNum(8, m);

        // The RB rule is the reverse of the RA one: only 6 and 8 are rejected, and every other
        // value passes.
        if (L(codice) == 6 || L(codice) == 8)
        {
          DIA(Costanti.BLOCCANTE_NO_BP, "4257", codice, S(codice));
        }
      }
    }
  }
}
