package zallavo.IDTE.mod77S;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.mod770.Dichiarazione77S09;
import zallavo.IDTE.mod770.Modello77009;

public class Modello77S09 extends Modello77009 {

  //   *******************************************************************************
  //   *******************************************************************************
  //   **********              quadro DB  TRATTAMENTO DI FINE RAPPORTO     ***********
  //   *******************************************************************************
  //   *******************************************************************************

  //   *******************************************************************************
  //   **********              ROUTINE DI LIQUIDAZIONE DEL QUADRO DB       ***********
  //   *******************************************************************************
  private String cfDip = "";
  private boolean isRiscatto = false;
  boolean isTitoloGHL = false;
  boolean isIndennita = false;
  boolean isAltre = false;
  boolean isPrestazioni1_1_2001_al_31_12_2006 = false;
  boolean isPrestazioni31_12_2000 = false;
  boolean isPrestazioni1_1_2007 = false;
  boolean isDataNoMin2008 = false;
  boolean isDataMin1974 = false;
  private String dataInizio = "";
  private String dataFine = "";

  // routine di liquidazione del quadro DB
  private int liquidaDBTfr(String modulo) { 
    // rc collects the worst outcome across all rows through Diagnostici.DIA and Util.aggRc.
    int rc = 0;
    String quadro = "DB";
    String riga = "";
    // Rows are numbered from 1 up to the highest row present for this quadro and modulo and
    // formatted by Util.formNum to three digits; with no rows the loop does not run and 0 is
    // returned.
    int numMaxRighi = ((Dichiarazione77S09)dich).maxRigaDaQuadroModulo(quadro, modulo);
    for (int indriga = 1; indriga <= numMaxRighi; indriga++) {
      riga = Util.formNum(3, indriga);
      // Each group below sets a flag when at least one of its columns is present. Several results
      // are stored in fields, so they keep the values of the last row processed after this method
      // returns.
      String[] cols = { "107", "108", "109", "110", "111", "112", "113", "114"};
      boolean isTfr = dich.esisteAlmenoUnCampo(quadro, riga, cols, modulo);
      cols = new String[] { "115", "116", "117", "118" };
      // This result is discarded, so columns 115-118 alone never count toward isTfrAll or
      // isTfrCompleto.
      dich.esisteAlmenoUnCampo(quadro, riga, cols, modulo);
      cols = new String[] { "119", "120", "121", "122", "123", "124" };
      boolean isRappLavoro = dich.esisteAlmenoUnCampo(quadro, riga, cols, modulo);
      cols = new String[] { "A25", "B25", "A26", "B26", "A27", "B27", "128", "129", "130", "131" };
      isIndennita = dich.esisteAlmenoUnCampo(quadro, riga, cols, modulo);
      cols = new String[] { "132", "133", "134", "135", "136" };
      isAltre = dich.esisteAlmenoUnCampo(quadro, riga, cols, modulo);
      cols = new String[] { "A37", "B37", "A38", "B38", "A39", "B39", "140", "141", "142",
                            "143", "144", "145", "146", "147", "148", "149", "150", "151", "152", "153", "154", "155", "156"};
      boolean isTfrAl31_12_2000 = dich.esisteAlmenoUnCampo(quadro, riga, cols, modulo);
      cols = new String[] { "A57", "B57", "A58", "B58", "A59", "B59", "160", "161", "162",
                            "163", "164", "165", "166", "167", "168", "169", "170", "171", "172", "173", "174"};
      boolean isTfrDal1_1_2001 = dich.esisteAlmenoUnCampo(quadro, riga, cols, modulo);
      cols = new String[] { "175", "A76", "B76", "177", "178", "179", "180", "181", "182", "183"};
      isPrestazioni31_12_2000 = dich.esisteAlmenoUnCampo(quadro, riga, cols, modulo);
      cols = new String[] { "A84", "B84", "185", "186", "187", "188", "189", "190"};
      isPrestazioni1_1_2001_al_31_12_2006 = dich.esisteAlmenoUnCampo(quadro, riga, cols, modulo);
      cols = new String[] { "A91", "B91", "192", "193", "194", "195"};
      isPrestazioni1_1_2007 = dich.esisteAlmenoUnCampo(quadro, riga, cols, modulo);
      cols = new String[] { "196", "197", "198", "199", "200", "201", "A02", "B02",
                            "A03", "B03", "204", "205", "206", "207", "208", "209", "210", "211", "212", "213", "214"};
      boolean isResto = dich.esisteAlmenoUnCampo(quadro, riga, cols, modulo);
      boolean isTfrAll = false;
      // isTfrAll leaves out isTfr; a row with only 107-114 filled is complete but not "All", which
      // matters for the 216 check further down.
      isTfrAll = isIndennita || isAltre || isPrestazioni1_1_2001_al_31_12_2006 || 
                 isPrestazioni1_1_2007 || isPrestazioni31_12_2000 || isRappLavoro ||
                 isTfrAl31_12_2000 || isTfrDal1_1_2001 || isResto;
      boolean isTfrCompleto = isTfrAll || isTfr;
      // The three checks below reject mixing the families on one row: indennita/altre, the TFR
      // blocks, and the prestazioni blocks. A row mixing all three triggers all three diagnostics.
      if ((isIndennita || isAltre) && (isTfrAl31_12_2000 || isTfrDal1_1_2001 ||
                                       isPrestazioni31_12_2000 || isPrestazioni1_1_2001_al_31_12_2006 || isPrestazioni1_1_2007)) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6014", quadro + riga + "   " + modulo, "", "", "", cfDip);
      }
      if ((isTfrAl31_12_2000 || isTfrDal1_1_2001) &&
          (isIndennita || isAltre || isPrestazioni31_12_2000 || isPrestazioni1_1_2001_al_31_12_2006 ||
           isPrestazioni1_1_2007)) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6151", quadro + riga + "   " + modulo, "", "", "", cfDip);
      }
      if ((isPrestazioni31_12_2000 || isPrestazioni1_1_2001_al_31_12_2006 ||
           isPrestazioni1_1_2007) &&
          (isIndennita || isAltre || isTfrAl31_12_2000 || isTfrDal1_1_2001)) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6015", quadro + riga + "   " + modulo, "", "", "", cfDip);
      }
      // riga in opzione stralcio: esclusa dai controlli di dettaglio
      boolean opStra = false;
      // These lists repeat the block columns of the isTfrAl31_12_2000 and isTfrDal1_1_2001 groups
      // with 144 and 164 left out, because those two columns are tested separately in the stralcio
      // condition.
      String[] colsTfr2000OpStr = { "A37", "B37", "A38", "B38", "A39", "B39", "140", "141", "142",
          "143", "145", "146", "147", "148", "149", "150", "151", "152",
                                    "153", "154", "155", "156"};
      String[] colsTfr2001OpStr = { "A57", "B57", "A58", "B58", "A59", "B59", "160", "161",
                                    "162", "163", "165", "166", "167", "168", "169", "170", "171", "172", "173", "174"};
      // A row counts as "opzione stralcio" only when 124 is filled, at least one of 144, 164, 209
      // is filled, and every other column of both TFR blocks is checked by esistenzaTuttiCampi;
      // such a row skips all the detail checks below.
      if (dich.esisteCampo(quadro, riga, "124", modulo) &&
          dich.esisteAlmenoUnCampo(quadro, riga, new String[] { "144", "164", "209" }, modulo) && 
          dich.esistenzaTuttiCampi(quadro, riga, colsTfr2000OpStr, modulo, false) && 
          (dich.esistenzaTuttiCampi(quadro, riga, colsTfr2001OpStr, modulo, false))) {
        opStra = true; 
      }
      // Detail checks run only for a row with data in some group, no 216, and not in stralcio; the
      // checks on 215, 216 and 217 after this block run on every row.
      if (isTfrCompleto && !dich.esisteCampo(quadro, riga, "216", modulo) && 
          !opStra) {
        // isRiscatto is a field and is reassigned only here, so a row that skips this block leaves
        // the value from the last row that ran it.
        isRiscatto = (isAnnotazionePresente("BE", indriga, indriga, modulo) ||
                      isAnnotazionePresente("BF", indriga, indriga, modulo)) ? true : false;
        // With no riscatto annotation, 107 is required whenever 141 differs from 146 or 161
        // differs from 166, e.g. 141 = 1000 and 146 = 900.
        if (isTfrCompleto && !isRiscatto && 
            (L(quadro + riga + "141" + modulo) != L(quadro + riga + "146" + modulo) ||
             L(quadro + riga + "161" + modulo) != L(quadro + riga + "166" + modulo)) && 
            !dich.esisteCampo(quadro, riga, "107", modulo)) {
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6278",
                               quadro + riga + "107" + modulo, S(quadro + riga + "107" + modulo), "", "", cfDip);
        }
        if (!dich.esisteCampo(quadro, riga, "108", modulo) && 
            (dich.esisteCampo(quadro, riga, "130", modulo) || dich.esisteCampo(quadro, riga, "134", modulo) ||
             dich.esisteCampo(quadro, riga, "144", modulo) || dich.esisteCampo(quadro, riga, "151", modulo) ||
             dich.esisteCampo(quadro, riga, "155", modulo) || dich.esisteCampo(quadro, riga, "164", modulo) ||
             dich.esisteCampo(quadro, riga, "169", modulo) || dich.esisteCampo(quadro, riga, "173", modulo) ||
             (dich.esisteCampo(quadro, riga, "179", modulo) && !isAnnotazionePresente("BE", indriga, indriga, modulo)) ||
             dich.esisteCampo(quadro, riga, "187", modulo) || dich.esisteCampo(quadro, riga, "199", modulo))) {
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6323",
                               quadro + riga + "108" + modulo, S(quadro + riga + "108" + modulo), "", "", cfDip);
        }
        if (dich.esisteCampo(quadro, riga, "109", modulo) && !dich.esisteCampo(quadro, riga, "107", modulo)) {
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6068",
                               quadro + riga + "109" + modulo, S(quadro + riga + "107" + modulo), "", "", cfDip);
        }
        if (dich.esisteCampo(quadro, riga, "110", modulo) && !dich.esisteCampo(quadro, riga, "107", modulo)) {
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6068",
                               quadro + riga + "110" + modulo, S(quadro + riga + "110" + modulo), "", "", cfDip);
        }
        // L of an absent field is compared as well, so 111 greater than an empty 110 is reported.
        if (L(quadro + riga + "111" + modulo) > L(quadro + riga + "110" + modulo)) {
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6321",
                               quadro + riga + "111" + modulo, S(quadro + riga + "111" + modulo), "", "", cfDip);
        }
        if (dich.esisteCampo(quadro, riga, "112", modulo) && !dich.esisteCampo(quadro, riga, "108", modulo)) {
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6051",
                               quadro + riga + "108" + modulo, S(quadro + riga + "108" + modulo), "", "", cfDip);
        }
        if (L(quadro + riga + "113" + modulo) > L(quadro + riga + "112" + modulo)) {
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6386",
                               quadro + riga + "113" + modulo, S(quadro + riga + "113" + modulo), "", "", cfDip);
        }
        if (dich.esisteCampo(quadro, riga, "114", modulo) && !dich.esisteCampo(quadro, riga, "107", modulo) && 
            !dich.esisteCampo(quadro, riga, "108", modulo)) {
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6043",
                               quadro + riga + "114" + modulo, S(quadro + riga + "114" + modulo), "", "", cfDip);
        }
        // Dates are ddmmyyyy strings compared with Util.isData1minoreUgualeData2. A start date on
        // or after dataMax is an error (6192); one from dataMax1 up to the day before dataMax only
        // asks for confirmation (6193).
        String dataMax = "01012009";
        String dataMax1 = "18122008";
        dataInizio = S(quadro + riga + "119" + modulo);
        // For this declarant only, missing start and end dates are not reported; the date
        // comparisons after this still apply to it.
        if (!codFiscDichiarante.equals("80078750587")) {
          if (!dich.esisteCampo(quadro, riga, "119", modulo)) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6348",
                                 quadro + riga + "119" + modulo, S(quadro + riga + "119" + modulo), "", "", cfDip);
          }
          if (!dich.esisteCampo(quadro, riga, "120", modulo)) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6348",
                                 quadro + riga + "120" + modulo, S(quadro + riga + "120" + modulo), "", "", cfDip);
          }
        }
        if (dich.esisteCampo(quadro, riga, "119", modulo)) {
          if (Util.isData1minoreUgualeData2(dataMax, dataInizio)) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6192",
                                 quadro + riga + "119" + modulo, dataInizio, "", "", cfDip);
          }
          else if(Util.isData1minoreUgualeData2(dataMax1, dataInizio)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6193",
                                 quadro + riga + "119" + modulo, dataInizio, "", "", cfDip);
          }
        }
        // dataFine is read even when 120 is absent, and isDataNoMin2008 and isDataMin1974 depend
        // on dataInizio and dataFine read here.
        dataFine = S(quadro + riga + "120" + modulo);
        if (dich.esisteCampo(quadro, riga, "120", modulo)) {
          // End before start is an error. Otherwise an end on or after dataMax gets the
          // confirmation-level 6192, the same code used as an error for the start date.
          if (!Util.isData1minoreUgualeData2(dataInizio, dataFine)) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6203",
                                 quadro + riga + "120" + modulo, dataFine, "", "", cfDip);
          }
          else if(Util.isData1minoreUgualeData2(dataMax, dataFine)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6192",
                                 quadro + riga + "120" + modulo, dataFine, "", "", cfDip);
          }
        }
        long quotaEcc = L(quadro + riga + "121" + modulo);
        long tfrMaturato = L(quadro + riga + "141" + modulo);
        if (quotaEcc > tfrMaturato) {
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6178",
                               quadro + riga + "121" + modulo, S(quadro + riga + "121" + modulo), "", "", cfDip);
        }
        String data2001 = "31122000";
        if (dich.esisteCampo(quadro, riga, "123", modulo) && Util.isData1minoreUgualeData2(dataFine, data2001)) { 
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6064",
                               quadro + riga + "123" + modulo, S(quadro + riga + "123" + modulo), "", "", cfDip);
        }
        if (dich.esisteCampo(quadro, riga, "124", modulo) && S(quadro + riga + "124" + modulo).equals(BS(2).trim())) {
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6080",
                               quadro + riga + "124" + modulo, S(quadro + riga + "124" + modulo), "", "", cfDip);
        }
        String data74 = "01011974";
        // isDataMin1974 needs a present 120 so that an empty end date is never treated as earlier
        // than the cutoff. It must be set before the block below and the 198/199 check that read
        // it.
        isDataMin1974 = dich.esisteCampo(quadro + riga + "120" + modulo) && 
                        Util.isData1minoreUgualeData2(dataFine, data74);
        String dataMin = "01012008";
        // isDataNoMin2008 uses dataInizio even when 119 is absent.
        isDataNoMin2008 = Util.isData1minoreUgualeData2(dataMin, dataInizio);
        String titolo = S(quadro + riga + "168" + modulo);
        // isTitoloGHL is a field, set on every row that reaches this point, from the value of
        // column 168.
        if (titolo.equals("G") || titolo.equals("H") || titolo.equals("L")) {
          isTitoloGHL = true;
        }
        else {
          isTitoloGHL = false;
        }
        // A relationship that ended on or before the 1974 cutoff allows none of the
        // period-specific groups; each present group gets its own diagnostic.
        if (isDataMin1974) {
          if (isIndennita) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6016",
                                 quadro + riga + "   " + modulo, "", "", "", cfDip);
          }
          if (isAltre) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6031",
                                 quadro + riga + "   " + modulo, "", "", "", cfDip);
          }
          if (isTfrAl31_12_2000) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6030",
                                 quadro + riga + "   " + modulo, "", "", "", cfDip);
          }
          if (isTfrDal1_1_2001) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6079",
                                 quadro + riga + "   " + modulo, "", "", "", cfDip);
          }
          if (isPrestazioni31_12_2000) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6026",
                                 quadro + riga + "   " + modulo, "", "", "", cfDip);
          }
          if (isPrestazioni1_1_2001_al_31_12_2006) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6035",
                                 quadro + riga + "   " + modulo, "", "", "", cfDip);
          }
          if (isPrestazioni1_1_2007) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6389",
                                 quadro + riga + "   " + modulo, "", "", "", cfDip);
          }
        }
        // Without sostPNF, the indennita/altre and prestazioni groups are not accepted at all.
        if (!sostPNF) {
          if(isIndennita || isAltre) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6276",
                                 quadro + riga + "   " + modulo, "", "", "", cfDip);
          }
          if (isPrestazioni31_12_2000 ||  isPrestazioni1_1_2001_al_31_12_2006 ||
              isPrestazioni1_1_2007) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6277",
                                 quadro + riga + "   " + modulo, "", "", "", cfDip);
          }
        }
        // The per-group liquidations run after the coherence checks and even when those checks
        // failed. Util.aggRc merges each result code into rc.
        if (isIndennita || isAltre) {
          rc = Util.aggRc(rc, liquidaDBTfrIndennita(quadro, riga, modulo));
        }
        if (isTfrAl31_12_2000) {
          rc = Util.aggRc(rc, liquidaDBTfrAl31_12_2000(quadro, riga, modulo));
        }
        if (isTfrDal1_1_2001) {
          rc = Util.aggRc(rc, liquidaDBTfrDal1_1_2001(quadro, riga, modulo));
        }
        if (isPrestazioni31_12_2000) {
          rc = Util.aggRc(rc, liquidaDBTfrPrestal31_12_2000(quadro, riga, modulo));
        }
        if (isPrestazioni1_1_2001_al_31_12_2006) {
          rc = Util.aggRc(rc, liquidaDBTfrPrestDal1_1_2001_Al_31_12_2006(quadro, riga, modulo));
        }
        if (isPrestazioni1_1_2007) {
          rc = Util.aggRc(rc, liquidaDBTfrPrestDal1_1_2007(quadro, riga, modulo));
        }
        boolean retribMedia = dich.esisteCampo(quadro, riga, "196", modulo);
        boolean aliquota = dich.esisteCampo(quadro, riga, "197", modulo);
        // A date counts as congruent only when 119 is present; the comparison itself is made on
        // dataFine.
        boolean dataCongruente = dich.esisteCampo(quadro, riga, "119", modulo) && 
                                 isDateCongruenti(dataFine, "01101985");
        if (retribMedia && !dataCongruente) {
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6094",
                               quadro + riga + "196" + modulo, S(quadro + riga + "196" + modulo), "", "", cfDip);
        }
        if (aliquota && !dataCongruente) {
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6094",
                               quadro + riga + "197" + modulo, S(quadro + riga + "197" + modulo), "", "", cfDip);
        }
        // Columns 196 and 197 must be filled together or both left empty.
        if ((retribMedia && !aliquota) || (aliquota && !retribMedia)) {
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6095",
                               quadro + riga + "196" + modulo, S(quadro + riga + "196" + modulo), "", "", cfDip);
        }
        // 198 and 199 are allowed only for relationships ending on or before the 1974 cutoff; when
        // both are given, 199 must not be less than 198.
        if (!isDataMin1974 && 
            (dich.esisteCampo(quadro, riga, "198", modulo) || dich.esisteCampo(quadro, riga, "199", modulo))) {
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6089",
                               quadro + riga + "198" + modulo, "", "", "", cfDip);
        }
        if (dich.esisteCampo(quadro, riga, "198", modulo)) {
          if (!dich.esisteCampo(quadro, riga, "199", modulo)) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6097",
                                 quadro + riga + "198" + modulo, S(quadro + riga + "199" + modulo), "", "", cfDip);
          }
          else {
            if (L(quadro + riga + "199" + modulo) < L(quadro + riga + "198" + modulo)) {
              rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6096",
                                   quadro + riga + "199" + modulo, S(quadro + riga + "199" + modulo), "", "", cfDip);
            }
          }
        }
        // The summary liquidation runs last, once the per-group routines for this row have
        // finished.
        rc = Util.aggRc(rc, liquidaDBTfrRiepilogativi(quadro, riga, modulo));
      }
      if (dich.esisteCampo(quadro, riga, "215", modulo) && 
          (dich.esisteCampo(quadro, riga, "216", modulo) || dich.esisteCampo(quadro, riga, "217", modulo))) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6329",
                             quadro + riga + "215" + modulo, S(quadro + riga + "215" + modulo), "", "", cfDip);
      }
      // Code 2 in 182 requires 215, even on rows that skipped the detail checks.
      if (!dich.esisteCampo(quadro, riga, "215", modulo) && S(quadro + riga + "182" + modulo).equals("2")) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6214",
                             quadro + riga + "215" + modulo, S(quadro + riga + "215" + modulo), "", "", cfDip);
      }
      // 216 excludes every data group except the 107-114 columns, which are not part of isTfrAll.
      if (dich.esisteCampo(quadro, riga, "216", modulo) && isTfrAll) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6194",
                             quadro + riga + "216" + modulo, S(quadro + riga + "216" + modulo), "", "", cfDip);
      }
      if (dich.esisteCampo(quadro, riga, "216", modulo) && !dich.esisteCampo(quadro, riga, "217", modulo)) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6117",
                             quadro + riga + "217" + modulo, S(quadro + riga + "217" + modulo), "", "", cfDip);
      }
    }
    return rc;
  }
}
