package zallavo.IDTE.modIVA;

import zallavo.IDTE.generale2009.Assistenza;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ModelloLiquidazione;

//classe per il modello Iva
public class ModelloIVA09 extends ModelloLiquidazione implements Assistenza {
  public String part_Iva = "";

  public String codiceFiscale = "";

  /**
   * Recomputes rows 051 to 059 of section VG with fixed percentages, then the totals VG061 and
   * VG064. Each diagnostic is added to rc, which is returned.
   */
  public int liquidaVGsezione5(String mm) {

    String nMod = Util.formNum(8, mm);
    String nRiga = "";
    int rc = 0;
    double appoggioArr = 0d;
    double[] percenEsez = {2d, 4d, 7d, 7.3d, 7.5d, 8.3d, 8.5d, 8.8d, 12.3d};
    long mioVG061001Calc = 0;
    long mioVG061002Calc = 0;
    long mioVG064001Calc = 0;
    long dichImpon = 0;

    long dichImpos = 0;

    if (!dich.esisteCampo("VG000008" + nMod)) rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3195", "VG      " + nMod, "", "");

    for (int rr = 1; rr < 10; rr++) {
      nRiga = Util.formNum(3, rr + 50);
      dichImpon = L("VG" + nRiga + "001" + nMod);
      // Row 051 uses the first rate and row 059 the ninth, so the rate array must keep exactly
      // nine entries in row order. The computed tax is written into the field before it is read
      // back on the next line.
      appoggioArr = Math.round(dichImpon * percenEsez[rr - 1] / 100);
      inserisciCampo("VG" + nRiga + "002" + nMod, appoggioArr);

      dichImpos = L("VG" + nRiga + "002" + nMod);
      mioVG061001Calc += dichImpon;
      mioVG061002Calc += dichImpos;

      // A row is flagged only when the declared tax differs from the recomputed one by more than
      // 1; for example, 1000 at 7.3% gives 73, and a declared 74 passes while 75 does not.
      if (appoggioArr != dichImpos && Math.abs(appoggioArr - dichImpos) > 1.00d) {

        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VG" + nRiga + "002" + nMod, dichImpos, appoggioArr);
      }

    } // for

    // VG060001 is added only to the tax total, and only after the loop, so VG061001 stays the sum
    // of the taxable amounts of rows 051 to 059 alone.
    mioVG061002Calc += L("VG060001" + nMod);
    // VG064001 is built from the tax total after VG060001 has been added, so the order of these
    // two steps matters.
    mioVG064001Calc = mioVG061002Calc + L("VG062001" + nMod) + L("VG063001" + nMod);
    inserisciCampo("VG061001" + nMod, mioVG061001Calc);
    inserisciCampo("VG061002" + nMod, mioVG061002Calc);
    inserisciCampo("VG064001" + nMod, mioVG064001Calc);

    // Differences of at most 1 are tolerated, so rounding in the per-row taxes does not raise code
    // 1018 on the totals.
    if (Math.abs(mioVG061001Calc - L("VG061001" + nMod)) > 1) {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VG061001" + nMod, L("VG061001" + nMod), mioVG061001Calc);
    }

    if (Math.abs(mioVG061002Calc - L("VG061002" + nMod)) > 1) {

      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VG061002" + nMod, L("VG061002" + nMod), mioVG061002Calc);
    }

    if (Math.abs(L("VG064001" + nMod) - mioVG064001Calc) > 1) {

      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VG064001" + nMod, L("VG064001" + nMod), mioVG064001Calc);
    }
    return rc;
  }

  public int liquidaVGsezione6(String mm) {

    String nMod = Util.formNum(8, mm);
    long mioVG071001Calc = 0;
    int rc = 0;
    int cont = dich.contaValorizzati(new String[] {"VG000001" + nMod, "VG000002" + nMod, "VG000003" + nMod, "VG000004" + nMod, "VG000005" + nMod, "VG000006" + nMod, "VG000007" + nMod, "VG000008" + nMod});
    // Counts other than 0 and 1 match no case, so VG071001 is computed as 0 for them.
    switch (cont) {
      case 0:
        mioVG071001Calc =
                L("VF023001" + nMod)
                        + L("VG070001" + nMod);
        break;
      case 1:
        // cerca il quadro VG compilato
        int num = 1;
        boolean appoggio = false;
        // This loop only ends when a VG00000n field exists. It relies on contaValorizzati having
        // found exactly one such field among 1 to 8, and num is left one past the match.
        while (!appoggio) {

          appoggio = dich.esisteCampo("VG00000" + String.valueOf(num) + nMod);
          num++;
        }

        // Sections 1 and 2 fall into the default branch and use the same base as when no section
        // is filled.
        switch (num - 1) {
          case 3:
            mioVG071001Calc =
                    L("VG038001" + nMod)
                            + L("VG070001" + nMod);
            break;
          case 4:
            mioVG071001Calc =
                    L("VG040001" + nMod)
                            + L("VG070001" + nMod);
            break;
          case 5:
            mioVG071001Calc =
                    L("VG041001" + nMod)
                            + L("VG070001" + nMod);
            break;
          case 6:
            mioVG071001Calc =
                    L("VG042002" + nMod)
                            + L("VG070001" + nMod);
            break;
          case 7:
            mioVG071001Calc =
                    L("VG043001" + nMod)
                            + L("VG070001" + nMod);
            break;
          case 8:
            mioVG071001Calc =
                    L("VG064001" + nMod)
                            + L("VG070001" + nMod);
            break;
          default:
            mioVG071001Calc =
                    L("VF023001" + nMod)
                            + L("VG070001" + nMod);
            break;
        }

        break;
    }

    inserisciCampo("VG071001" + nMod, mioVG071001Calc);
    // Unlike the other totals, this check has no tolerance: any difference of even 1 is reported.
    if (mioVG071001Calc != L("VG071001" + nMod)) {

      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VG071001" + nMod, L("VG071001" + nMod), mioVG071001Calc);
    }
    return rc;
  }

  public int liquidaVH(String mm) {

    String nMod = Util.formNum(8, mm);
    String nRiga = "";
    int rc = 0;
    for (int rr = 1; rr < 13; rr++) {

      nRiga = Util.formNum(3, rr);
      // In each of rows 001 to 012, columns 001 and 002 may not both be positive, and column 003
      // requires a nonzero column 002.
      if (L("VH" + nRiga + "001" + nMod) > 0 && L("VH" + nRiga + "002" + nMod) > 0) {

        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3197", "VH" + nRiga + "001" + nMod, "", "");
      }
      if (L("VH" + nRiga + "003" + nMod) > 0 && L("VH" + nRiga + "002" + nMod) == 0) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3184", "VH" + nRiga + "003" + nMod, "", "");
      }
    }

    // Row 013 needs both columns filled or both empty.
    if (L("VH013002" + nMod) > 0 && L("VH013001" + nMod) == 0) rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3182", "VH013002" + nMod, "", "");
    if (L("VH013002" + nMod) == 0 && L("VH013001" + nMod) > 0) rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3183", "VH013002" + nMod, "", "");

    return rc;
  }

  public int liquidaCredito(String mm) {

    String nMod = Util.formNum(8, mm);
    int rc = 0;
    boolean NonTrasf = false;
    long VL010001Calc = 0;
    long VL026001Calc = 0;

    // The amount goes to VL010001 only when VK002001 is 3, 4 or 5 and VK001002 is 12. Otherwise
    // the same difference is expected in VL026001, and the other field must be 0.
    if ((L("VK002001" + nMod) == 3 || L("VK002001" + nMod) == 4 || L("VK002001" + nMod) == 5) && L("VK001002" + nMod) == 12) NonTrasf = true;

    if (NonTrasf) {
      VL010001Calc = L("VL008001" + nMod) - L("VL009001" + nMod);
      VL026001Calc = 0;
    } else {
      VL010001Calc = 0;
      VL026001Calc = L("VL008001" + nMod) - L("VL009001" + nMod);
    }
    if (L("VL010001" + nMod) != VL010001Calc) {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, this.codiceFiscale, "3185", "VL010001" + nMod, L("VL010001" + nMod), VL010001Calc);
    }
    if (L("VL026001" + nMod) != VL026001Calc) {

      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1017", "VL026001" + nMod, L("VL026001" + nMod), VL026001Calc);
    }
    return rc;
  }

  public int liquidaVJ(String mod) {

    int rc = 0;
    String nMod = Util.formNum(8, mod);
    long VJ015002calc = 0;
    // Rows 001 to 014 of column 002 are summed into row 015.
    for (int rr = 1; rr < 15; rr++) {
      String nRiga = Util.formNum(3, rr);
      VJ015002calc += L("VJ" + nRiga + "002" + nMod);
    }

    inserisciCampo("VJ015002" + nMod, VJ015002calc);

    if (L("VJ015002" + nMod) != VJ015002calc) {

      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VJ015002" + nMod, L("VJ015002" + nMod), VJ015002calc);
    }

    return rc;
  }

  public int liquidaVK(String mm) {

    String nMod = Util.formNum(8, mm);
    int rc = 0;
    int flagControllante = 0;
    int g_mesiDiControllo = 0;
    long mioVK020001Dich = L("VK020001" + nMod);
    long mioVK021001Dich = L("VK021001" + nMod);
    long mioVK022001Dich = L("VK022001" + nMod);
    long mioVK023001Dich = L("VK023001" + nMod);
    long mioVK022001Calc = 0;
    long mioVK023001Calc = 0;

    g_mesiDiControllo = I("VK001002" + nMod);
    part_Iva = BS(16);

    if (!dich.esisteCampo("VK000001" + nMod) && g_mesiDiControllo < 12) rc = Diagnostici.DIA(rc, CODWARNING, codiceFiscale, "3227", "VK000001" + nMod, "", "");
    if (!dich.esisteCampo("VK001001" + nMod)) rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1096", "VK001001" + nMod, "", "");

    flagControllante = 1;
    // The declarant counts as controlling (1) only when its partita IVA matches VK001001 and
    // VA001001, if present, matches as well. Otherwise the flag is 2.
    if (!(part_Iva.trim()).equals(S("VK001001" + nMod).trim())) { // SOGGETTO CONTROLLANTE IVA

      flagControllante = 2;
    }

    if ((part_Iva.trim()).equals(S("VK001001" + nMod).trim()) && dich.esisteCampo("VA001001" + nMod) && !S("VA001001" + nMod).trim().equals(S("VK001001" + nMod).trim())) {
      // controllo su cf. differente fra VK e VA
      flagControllante = 2;
    }

    if (!dich.esisteCampo("VK001002" + nMod)) rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1016", "VK001002" + nMod, "", "");
    if (!dich.esisteCampo("VK002001" + nMod)) rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3262", "VK002001" + nMod, "", "");

    if (g_mesiDiControllo == 13 && flagControllante == 2) {
      // Code 3294 is raised only for month value 13 combined with a controlled subject.
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, this.codiceFiscale, "3294", "VK001002" + nMod, String.valueOf(g_mesiDiControllo), "");
    }

    // This normalisation happens after the check on 13, so that check still sees the raw value.
    // From here on, 0 and anything from 13 up are treated as 12.
    if (g_mesiDiControllo == 0 || g_mesiDiControllo >= 13) g_mesiDiControllo = 12;

    // A negative balance is expected in VK022001 as a positive amount and a non-negative one in
    // VK023001. The other field is expected to be 0.
    long mioDebCred = mioVK020001Dich - mioVK021001Dich;

    if (mioDebCred < 0) {
      mioVK022001Calc = Math.abs(mioDebCred);
    } else {
      mioVK023001Calc = mioDebCred;
    }

    if (mioVK022001Calc != mioVK022001Dich) {

      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VK022001" + nMod, mioVK022001Dich, mioVK022001Calc);
    }
    if (mioVK023001Calc != mioVK023001Dich) {

      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VK023001" + nMod, mioVK023001Dich, mioVK023001Calc);
    }

    // --------------da qui i controlli sono per VK024001' compensazioni con utilizzo di crediti propri
    if (L("VK024001" + nMod) > L("VK023001" + nMod))

    {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3215", "VK024001" + nMod, L("VK024001" + nMod), mioVK023001Dich);

    }
    // -------------- 'VK025001' : importo in compensazione crediti ceduti da terzi
    if (L("VK025001" + nMod) > (L("VK023001" + nMod) - L("VK024001" + nMod))) {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3222", "VK025001" + nMod, L("VK025001" + nMod), L("VK023001" + nMod) - L("VK024001" + nMod));
    }
    String riga = "";
    // With twelve months, none of rows 030 to 039 may be filled.
    if (g_mesiDiControllo == 12) {
      for (int i = 30; i < 40; i++) {
        riga = Util.formNum(3, i);
        if (dich.esisteCampo("VK" + riga + "001" + nMod)) rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3223", "VK" + riga + "001" + nMod, "", "");
      }
      if (dich.esisteCampo("VK000001" + nMod)) rc = Diagnostici.DIA(rc, this.codGravConferma, codiceFiscale, "3223", "VK000001" + nMod, "", "");
    }

    if (dich.esisteCampo("VK038001" + nMod) && g_mesiDiControllo != 11) rc = Diagnostici.DIA(rc, CODWARNING, codiceFiscale, "3255", "VK038001" + nMod, "", "");

    return rc;

  }
}
