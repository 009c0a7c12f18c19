package zallavo.IDTE.mod77S;

import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.mod770.Modello77009;
import zallavo.IDTE.mod770.TabellaRiassuntivi09;

/**
 * Extends the 770 checks with 770S rules: record B declaration-type consistency, SS liquidation
 * and the DB totals compared against SX, all run through liquidaTT.
 */
public class Modello77S09 extends Modello77009 {

  /**
 * totale del credito spettante alle famiglie nei moduli DB
 **/
  private long credito_famiglie = 0;
  /**
 * numero di moduli DB con credito spettante alle famiglie
 **/
  private long numeroCreditoFamiglie = 0;
  /**
 * ammontare di credito per famiglie da SX
 */
  private long SX_credito_famiglie = 0;
  /**
 * totale del credito per famiglie - recupero nei moduli DB
 **/
  private long credito_famiglie_recup = 0;
  /**
 * numero di moduli DB con credito per famiglie - recupero
 **/
  private long numeroCreditoFamiglieRecup = 0;
  /**
 * ammontare del credito per famiglie - recupero da SX
 */
  private long SX_credito_famiglie_recup = 0;
  /**
 * totale del credito per locazioni nei moduli DB
 **/
  private long credito_locazioni = 0;
  /**
 * numero di moduli DB con credito per locazioni
 **/
  private long numeroCreditoLocazioni = 0;
  /**
 * ammontare del credito per locazioni da SX
 */
  private long SX_credito_locazioni = 0;
  /**
 * totale del credito per locazioni - recupero nei moduli DB
 **/
  private long credito_locazioni_recup = 0;
  /**
 * numero di moduli DB con credito per locazioni - recupero
 **/
  private long numeroCreditoLocazioniRecup = 0;
  /**
 * ammontare del credito per locazioni - recupero da SX
 */
  private long SX_credito_locazioni_recup = 0;
  /**
 * totale dei rimborsi nei moduli DB
 * */
  private long rimborso = 0;
  /**
 * numero di rimborsi presenti nei moduli DB
 **/
  private long numeroRimborsi = 0;
  /**
 * ammontare del rimborso da SX
 */
  private long SX_bonus = 0;
  /**
 * totale dei rimborsi - recupero nei moduli DB
 * */
  private long rimborso_recup = 0;
  /**
 * numero di rimborsi - recupero presenti nei moduli DB
 **/
  private long numeroRimborsiRecup = 0;
  /**
 * ammontare del rimborso - recupero da SX
 */
  private long SX_bonus_recup = 0;

  private int verificaTipoDichiarazione() {

    int rc = 0;

    // con tipo dichiarazione 4 il campo XXB76 deve essere a zero
    if (BI(75) == 4 &&
        BI(76) != 0) {
      if (controlli) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante, "6294", "XXB76",
                             BI(76), "");
      } else {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante, "6301", "TT", "", "");
      }
    }

    // con tipo dichiarazione 3 il campo XXB77 deve essere a zero
    if (BI(75) == 3 &&
        BI(77) != 0) {
      if (controlli) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante, "6295", "XXB77",
                             BI(77), "");
      } else {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante, "6302", "TT", "", "");
      }
    }

    // con tipo dichiarazione 2 il campo XXB79 deve essere a zero
    if (BI(75) == 2 &&
        BI(79) != 0) {
      if (controlli) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante, "6296", "XXB79",
                             BI(79), "");
      } else {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante, "6303", "TT", "", "");
      }
    }

    if ((BI(75) == 2 ||
        BI(75) == 4) &&
        BI(80) != 0) {
      if (controlli) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante, "6296", "XXB80",
                             BI(80), "");
      } else {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante, "6303", "TT", "", "");
      }
    }

    if (BI(75) == 2 &&
        BI(81) != 0) {
      if (controlli) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante, "6296", "XXB81",
                             BI(81), "");
      } else {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante, "6303", "TT", "", "");
      }
    }

    // This check runs whether or not controlli is set.
    if (BI(75) == 2 &&
        BI(82) != 0) {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                           codFiscDichiarante, "6296", "XXB82",
                           BI(82), "");
    }

    // Types 3 and 4 require a protocol in XXB83, and other types must leave it empty. Leading and
    // trailing blanks count as empty.
    if ( (
        BI(75) == 3 ||
        BI(75) == 4) &&
        BS(83).trim().length() == 0) {
      if (controlli) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante, "6304", "XXB83", "", "");
      } else {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante, "6304", "XXB83", "", "");
      }
    }

    if (BI(75) != 3 &&
        BI(75) !=
        4 &&
        BS(83).trim().length() != 0) {
      if (controlli) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante, "1300", "XXB83",
                             BS(83), "");
      } else {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante, "6306", "XXB83", "", "");
      }
    }

    // se il tipo di dichiarazione e' 1, il campo o il gruppo di campi XXB78-XXB80 e' valorizzato
    // e i campi XXB76, XXB77 sono entrambi uguali a 0, segnala un errore
    if (BI(75) == 1 &&
        Util.esisteAlmenoUnCampo(recordB, 78,
                                 80) &&
        (BI(76) == 0 && BI(77) == 0)) {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                           codFiscDichiarante, "6459", "XXB76",
                           BI(76), "");
    }

    // se il tipo di dichiarazione e' 2 e i campi XXB76, XXB77 sono entrambi uguali a 0, segnala un errore
    if (BI(75) == 2 &&
        BI(76) == 0 && BI(77) == 0) {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                           codFiscDichiarante, "6460", "XXB76",
                           BI(76), "");
    }

    // se il tipo di dichiarazione e' 3, il campo o il gruppo di campi XXB78-XXB80 e' valorizzato
    // e il campo XXB76 e' uguale a 0, segnala un errore
    if (BI(75) == 3 &&
        Util.esisteAlmenoUnCampo(recordB, 78,
                                 80) &&
        BI(76) == 0) {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                           codFiscDichiarante, "6461", "XXB76",
                           BI(76), "");
    }

    // se il tipo di dichiarazione e' 4, il campo o il gruppo di campi XXB78-XXB80 e' valorizzato
    // e il campo XXB77 e' uguale a 0, segnala un errore
    if (BI(75) == 4 &&
        Util.esisteAlmenoUnCampo(recordB, 78,
                                 80) &&
        BI(77) == 0) {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                           codFiscDichiarante, "6461", "XXB77",
                           BI(77), "");
    }

    return rc;
  }

  /**
 * segnala 6338 se la data di inizio (GGMM) e' successiva alla data di fine
 */
  private int congruenzaGiorniMesi(String codDataInizio,
                                   String codDataFine, String cfPerc,
                                   int codGrav) {

    int rc = 0;

    int dataInizio = 0;
    int dataFine = 0;
    String gg, mm;

    String valDataInizio = dich.prendiValoreCampo(codDataInizio);
    String valDataFine = dich.prendiValoreCampo(codDataFine);

    // A value of "0" means the date is absent, so no comparison is made. A value whose length is
    // not 4 stays 0 and always passes as an earlier date.
    if (valDataInizio.equals("0") || valDataFine.equals("0"))
      return rc;
    else {
      if (valDataInizio.length() == 4) {
        gg = valDataInizio.substring(0, 2);
        mm = valDataInizio.substring(2, 4);
        // GGMM is rearranged to MMGG so that plain integer order is calendar order within the
        // year. For 3101 and 0102 this gives 131 < 201.
        dataInizio = Integer.parseInt(mm + gg);
      }

      if (valDataFine.length() == 4) {
        gg = valDataFine.substring(0, 2);
        mm = valDataFine.substring(2, 4);
        dataFine = Integer.parseInt(mm + gg);

      }
    }

    if (dataInizio > dataFine) {
      rc = Diagnostici.DIA(rc, codGrav, codFiscDichiarante, "6338",
                           codDataFine, "", "", "", cfPerc);
    }
    return rc;
  }

  private int controllaMatricolaINAIL(String codCampoInail, String cfPerc) {

    int rc = 0;
    int sp, sp1, sp2, spU2;
    String controCodice = "";
    String matINAIL = "";
    String controcodiceDic = "";
    int primaCifra, secondaCifra;
    // verifica che il controcodice (ultime due cifre della matricola INAIL portata
    // a 10 cifre) corrisponda a quello calcolato sulle prime otto cifre
    boolean esisteCampo = dich.esisteCampo(codCampoInail);
    String valoreCampo = S(codCampoInail);

    if (esisteCampo == true) {
      // Non-numeric values are skipped without a diagnostic, so substring and parseInt cannot fail
      // on letters.
      if (Util.isNumericoAssoluto(valoreCampo)) {
        // The matricola is padded to 10 digits so the fixed positions below always exist. The last
        // two digits are the declared control code.
        matINAIL = Util.formNum(10, valoreCampo);
        controcodiceDic = matINAIL.substring(8);
        // Each group of four digits is weighted 7,1,3,5. For 12345678 the sums are 7+2+9+20=38 and
        // 35+6+21+40=102, so sp is 140.
        sp1 = 7 * Integer.parseInt(matINAIL.substring(0, 1)) +
            Integer.parseInt(matINAIL.substring(1, 2)) +
            3 * Integer.parseInt(matINAIL.substring(2, 3)) +
            5 * Integer.parseInt(matINAIL.substring(3, 4));
        sp2 = 7 * Integer.parseInt(matINAIL.substring(4, 5)) +
            Integer.parseInt(matINAIL.substring(5, 6)) +
            3 * Integer.parseInt(matINAIL.substring(6, 7)) +
            5 * Integer.parseInt(matINAIL.substring(7, 8));
        sp = sp1 + sp2;
        String spString = String.valueOf(sp);
        int spLength = spString.length();
        // Only the last two digits of the weighted sum are kept. For sp=140 spU2 is 40; for a
        // one-digit sum the digit itself is used.
        spU2 = -1;
        if (spLength == 1)
          spU2 = Integer.parseInt(spString.substring(spLength - 1));
        else if (spLength > 1)
          spU2 = Integer.parseInt(spString.substring(spLength - 2));

        // The complement to 100 gives the check digits. For spU2=40 it is "60": the first digit is
        // 0 (last figure of 60) and the second is 60 % 11 = 5, so the expected control code is
        // "05".
        String complemento = String.valueOf(100 - spU2);
        primaCifra = Integer.parseInt(complemento.substring(complemento.
            length() - 1));
        secondaCifra = Integer.parseInt(complemento) % 11;
        // A remainder of 10 cannot be written as one digit, so it is mapped to 1.
        if (secondaCifra == 10)
          secondaCifra = 1;

        controCodice = Integer.toString(primaCifra) + Integer.toString(secondaCifra);

        // A complement of 100 happens when the last two digits of the sum are 00. The computed
        // code would then be "01" (0 and 100 % 11 = 1), yet a declared "00" or "01" are both
        // accepted as "00" here.
        if (complemento.equals("100")) {
          if (controcodiceDic.equals("00") || controcodiceDic.equals("01"))
            controCodice = "00";
        }

        if (!controCodice.equals(controcodiceDic)) {
          // se i dati sono incongruenti segnala il diagnostico 6352
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                               codFiscDichiarante, "6352", codCampoInail,
                               valoreCampo, "", "", cfPerc);

        }
      }
    }
    return rc;
  }

  private boolean isAnnotazionePresente(String annotazione, int primaRiga,
                                        int maxRighe,
                                        String modulo) {

    /* controlla se l'annotazione e' presente nelle colonne 218-254
     * delle righe indicate del modulo DB
     * */
    for (int r = primaRiga; r <= maxRighe; r++) {
      String riga = Util.formNum(3, r);

      for (int col = 218; col <= 254; col++) {
        String colonna = Util.formNum(3, col);

        // Returns on the first cell in any of the rows that holds exactly the annotation string.
        // Row and column are zero-padded to three digits to build the field code.
        if (S("DB" + riga + colonna + modulo).equals(annotazione))
          return true;
      }

    }
    return false;
  }

  private boolean isDateCongruenti(String data1, String data2) {

    // verifica se le date sono congruenti: data2 non precedente a data1
    int dataInizio = 0;
    int dataFine = 0;

    if (data1.length() == 8) {
      // GGMMAAAA is rearranged to AAAAMMGG so that integer order follows the date. For 31122008
      // this gives 20081231. An input of another length counts as 0, so a missing data2 fails only
      // when data1 is present.
      dataInizio = Integer.parseInt(data1.substring(4, 8) +
                                    data1.substring(2, 4) +
                                    data1.substring(0, 2));
    }
    if (data2.length() == 8) {
      dataFine = Integer.parseInt(data2.substring(4, 8) + data2.substring(2, 4) +
                                  data2.substring(0, 2));
    }

    if (dataFine >= dataInizio)
      return true;
    else
      return false;

  }

  private int liquidaSS(String modulo) {

    int rc = 0;

    long[] valori;
    String quadro = "SS";

    // salva il codice fiscale del sostituto
    String CFSostituto = "";
    String codice_campo = quadro + "001001" + modulo;
    CFSostituto = S(codice_campo);

    rc = Util.aggRc(rc, confrontaCF(quadro, modulo, "", "001001"));

    // A sostituto code of "0" is treated as missing, so the totals are stored under the empty key.
    if (CFSostituto.equals("0"))
      CFSostituto = "";

    // Section 002 is only accumulated when there is no sostituto code. Section 003 below is always
    // accumulated.
    if (CFSostituto.equals("")) {
      for (int indcol = 1; indcol <= 37; indcol++) {

        codice_campo = "SS002" + Util.formNum(3, indcol);
        valori = riassuntivi.leggiValori(CFSostituto, codice_campo);
        // Marks the summary entry as coming from SS before it is written back, so later checks can
        // tell these rows apart.
        valori[riassuntivi.TROVATO_SS] = 1;
        riassuntivi.inserisciValori(CFSostituto, codice_campo, valori);

        // The module value is compared with the accumulated amount and count of positive values. A
        // non-null result means the difference can be explained by truncation. Equal bounds give
        // one limit in the 1018 message, otherwise both are reported.
        long[] limiti = restituisciLimitiTroncamento(L(codice_campo + modulo),
            valori[riassuntivi.IMPORTO], valori[riassuntivi.POSITIVI],
            valori[riassuntivi.POSITIVI]);

        // se esiste un limite dato dal troncamento lo segnala con gravita' di conferma
        if (limiti != null) {
          if (limiti[0] == limiti[1])
            rc = Diagnostici.DIA(rc, codGravConferma,
                                 codFiscDichiarante, "1018",
                                 codice_campo + modulo,
                                 L(codice_campo + modulo), limiti[0], "", "");
          else
            rc = Diagnostici.DIA(rc, codGravConferma,
                                 codFiscDichiarante, "1018",
                                 codice_campo + modulo,
                                 L(codice_campo + modulo),
                                 limiti[0], limiti[1], "");

        }
      }
    }

    for (int indcol = 1; indcol <= 6; indcol++) {

      codice_campo = "SS003" + Util.formNum(3, indcol);
      valori = riassuntivi.leggiValori(CFSostituto, codice_campo);
      valori[riassuntivi.TROVATO_SS] = 1;
      riassuntivi.inserisciValori(CFSostituto, codice_campo, valori);

      long[] limiti = restituisciLimitiTroncamento(L(codice_campo + modulo),
          valori[riassuntivi.IMPORTO], valori[riassuntivi.POSITIVI],
          valori[riassuntivi.POSITIVI]);

      // se esiste un limite dato dal troncamento lo segnala con gravita' di conferma
      if (limiti != null) {
        if (limiti[0] == limiti[1])
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                               "1018", codice_campo + modulo,
                               L(codice_campo + modulo), limiti[0], "", "");
        else
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                               "1018", codice_campo + modulo,
                               L(codice_campo + modulo), limiti[0], limiti[1], "");

      }
    }

    if (dich.esisteQuadro(quadro)) {
      varGlob.scriviImporto("prospSS", 1.0);
    }

    return rc;

  }

  /**
   * Adds this DB module's amounts to the running totals. Only strictly positive values are summed
   * and counted, so zero or negative fields change neither the total nor the count.
   */
  private void sommaSX(String modulo) {
//    rimborso --> importi rimborsati dai sostituti di imposta
    for (int col = 276; col <= 278; col++) {
      String colonna = Util.formNum(3, col);
      if (L("DB" + "001" + colonna + modulo) > 0) {
        rimborso += L("DB" + "001" + colonna + modulo);
        numeroRimborsi++;
      }
    }
    if (L("DB001280" + modulo) > 0) {
      rimborso_recup += L("DB001280" + modulo);
      numeroRimborsiRecup++;
    }

//  credito spettante alle famiglie
    if (L("DB001032" + modulo) > 0) {
      credito_famiglie += L("DB001032" + modulo);
      numeroCreditoFamiglie++;
    }
    if (L("DB001A33" + modulo) > 0) {
      credito_famiglie_recup += L("DB001A33" + modulo);
      numeroCreditoFamiglieRecup++;
    }

//  credito spettante per le locazioni
    if (L("DB001037" + modulo) > 0) {
      credito_locazioni += L("DB001037" + modulo);
      numeroCreditoLocazioni++;
    }
    if (L("DB001C38" + modulo) > 0) {
      credito_locazioni_recup += L("DB001C38" + modulo);
      numeroCreditoLocazioniRecup++;
    }

  }

  /**
   * The totals must be reset before summing. The method runs both from SX module 1 and from
   * liquidaTT, and without the reset the DB amounts would be added twice.
   */
  private void controlloRimborsoAssistenza() {

    // aggiorna le variabili credito attraverso la somma dei crediti presenti nei moduli DB
    String quadro = "DB";

    // reinizializza
    rimborso = 0;
    numeroRimborsi = 0;
    // The SX reference amounts are always read from module 1.
    SX_bonus = L("SX038001" + mod(1));
    rimborso_recup = 0;
    numeroRimborsiRecup = 0;
    SX_bonus_recup = L("SX038004" + mod(1));

    credito_famiglie = 0;
    numeroCreditoFamiglie = 0;
    SX_credito_famiglie = L("SX039002" + mod(1));
    credito_famiglie_recup = 0;
    numeroCreditoFamiglieRecup = 0;
    SX_credito_famiglie_recup = L("SX039003" + mod(1));

    credito_locazioni = 0;
    numeroCreditoLocazioni = 0;
    SX_credito_locazioni = L("SX040001" + mod(1));
    credito_locazioni_recup = 0;
    numeroCreditoLocazioniRecup = 0;
    SX_credito_locazioni_recup = L("SX040002" + mod(1));

    for (int i = 1; i <= dich.maxModuliDaQuadro(quadro); i++) {
      String modulo = Util.formNum(8, i);
      sommaSX(modulo);

    }
    // The comparison with SX must run only after every DB module has been summed.
    controlloSX_certificazioni();
  }

  @Override
  public int liquidaTRecBAssistenza() {

    // Adds checks on field XXB83 to those of the parent class. These are the same 6304 and
    // 1300/6306 rules applied in verificaTipoDichiarazione.
    int rc = super.liquidaTRecBAssistenza();
    // controlla i dati sul protocollo in caso di sostituzione
    if ( (BI(75) == 3 ||
          BI(75) ==
          4) &&
        BS(83).trim().length() == 0) {
      if (controlli) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante, "6304", "XXB83", "", "");
      } else {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante, "6304", "XXB83", "", "");
      }
    }

    if (BI(75) != 3 &&
        BI(75) !=
        4 &&
        BS(83).trim().length() != 0) {
      if (controlli) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante, "1300", "XXB83",
                             BS(83), "");
      } else {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante, "6306", "XXB83", "", "");
      }
    }

    return rc;
  }

  /**
   * The summary table is rebuilt from scratch so that values from an earlier run are not counted
   * again. It must be filled from all modules before SS is liquidated against it. The rc of
   * liquidaSS is not collected, so the method always returns 0.
   */
  private int liquidaSSAssistenza() {
    int rc = 0;

    // ricostruisce i riassuntivi e liquida i moduli del quadro SS
    riassuntivi = new TabellaRiassuntivi09();
    for (int i = 1; i <= dich.maxModuli(); i++) {
      aggiorna_riassuntivi(Util.formNum(8, i));
    }
    for (int i = 1; i <= dich.maxModuliDaQuadro("SS"); i++) {
      liquidaSS(Util.formNum(8, i));
    }

    return rc;
  }

  @Override
  protected int liquidaSXmodulo1(String modulo) {

    int rc = super.liquidaSXmodulo1(modulo);

    // During assistenza the DB/SX check is triggered only once, when module 1 is processed.
    if (assistenza && modulo.equals("00000001")) {
      controlloRimborsoAssistenza();
    }
    return rc;

  }

  protected int liquidaTT() {

    int rc = 0;

    controlloSX_SVSTAssistenza();

    // Must follow controlloSX_SVSTAssistenza and come before the record B fields are set, because
    // the SS totals and the prospSS flag are produced here.
    liquidaSSAssistenza();

    sommaProspettoSX();

    if (dich.esisteQuadro("SX")) {
      controlloRimborsoAssistenza();
    }

    String prospSt = "";
    String prospSx = "";
    String prospSs = "";
    String prospSv = "";

    int certDA = dich.maxModuliDaQuadro("DA");
    int certAU = dich.maxModuliDaQuadro("AU");
    // With no DA or AU certificates and no SX section there is nothing to transmit, so 6374 is
    // raised. The same code can be raised again by the TT-field check below.
    if (certDA == 0 && certAU == 0 && !dich.esisteQuadro("SX")) {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                           codFiscDichiarante, "6374", "TT", "", "");
    }

    String modulo1 = "00000001";
    if (L("TT00100100000001") == 0 && L("TT00100200000001") == 0 &&
        !dich.esisteQuadro("SX"))
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                           codFiscDichiarante, "6374", "TT", "", "");

    if (dich.esisteQuadro("SX")) {
      prospSx = "1";
    } else {
      prospSx = "0";
    }

    if (dich.esisteQuadro("ST")) {
      prospSt = "1";
    } else {
      prospSt = "0";
    }

    if (dich.esisteQuadro("SV")) {
      prospSv = "1";
    } else {
      prospSv = "0";
    }

    if (dich.esisteQuadro("SS")) {
      prospSs = "1";
    } else {
      prospSs = "0";
    }

    // azzera i campi del record B
    recordB.impostaValore(Util.formNum(8, 0), 76);
    recordB.impostaValore(Util.formNum(8, 0), 77);
    recordB.impostaValore("0", 78);
    recordB.impostaValore("0", 79);
    recordB.impostaValore("0", 80);
    recordB.impostaValore("0", 81);
    recordB.impostaValore("0", 54);
    recordB.impostaValore("0", 57);
    recordB.impostaValore("0", 59);
    recordB.impostaValore(Util.formNum(17, 0), 84);
    recordB.impostaValore(Util.formNum(6, 0), 85);
    recordB.impostaValore("0", 86);
    recordB.impostaValore("0", 87);
    recordB.impostaValore("0", 88);
    recordB.impostaValore("0", 89);
    recordB.impostaValore(Util.formNum(8, 0), 90);
    recordB.impostaValore(Util.formNum(8, 0), 91);

    // assistenza fiscale
    recordB.impostaValore(Util.formNum(8, certDA), 76);
    recordB.impostaValore(Util.formNum(8, certAU), 77);
    recordB.impostaValore(prospSs, 78);
    recordB.impostaValore(prospSt, 79);
    recordB.impostaValore(prospSv, 80);
    recordB.impostaValore(prospSx, 81);

    // Field 57 is set only when field 55 holds a value, and field 59 only when field 58 does.
    recordB.impostaValore("1", 54);
    if (BS(55).trim().length() > 0)
      recordB.impostaValore("1", 57);

    if (BS(58).trim().length() > 0)
      recordB.impostaValore("1", 59);

    // controllo dati presenti in quadro ST
    verificaSTRedazioneDichiarazione("ST");

    // controllo dati presenti in quadro SX
    verificaSXRedazioneDichiarazione(modulo1);

    // Must run last, after fields 76 to 81 have been recomputed above. Its diagnostics are not
    // added to rc.
    verificaTipoDichiarazione();

    return rc;
  }

  /**
   * Writes the certificate counts and one presence flag (1.0 or 0.0) each for ST, SV, SX and SS
   * into TT module 1. liquidaTT later reads these TT counts.
   */
  public void impostaNumeroCertificazioni(String maxCertDip,
                                          String maxCertAut) {
    dich.scriviValoreCampo("TT00100100000001", maxCertDip);
    dich.scriviValoreCampo("TT00100200000001", maxCertAut);

    if (dich.esisteQuadro("ST"))
      dich.scriviValoreCampo("TT00200100000001", 1.0);
    else
      dich.scriviValoreCampo("TT00200100000001", 0.0);

    if (dich.esisteQuadro("SV"))
      dich.scriviValoreCampo("TT00200200000001", 1.0);
    else
      dich.scriviValoreCampo("TT00200200000001", 0.0);

    if (dich.esisteQuadro("SX"))
      dich.scriviValoreCampo("TT00200300000001", 1.0);
    else
      dich.scriviValoreCampo("TT00200300000001", 0.0);

    if (dich.esisteQuadro("SS"))
      dich.scriviValoreCampo("TT00200400000001", 1.0);
    else
      dich.scriviValoreCampo("TT00200400000001", 0.0);

  }

}
