package zallavo.IDTE.mod730;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ModelloLiquidazione;
import zallavo.IDTE.mod7302009.BonusStraordinario;

public class Modello73009 extends ModelloLiquidazione {
  BonusStraordinario bs;

  private int liquidaD (String quadro) {
    int rc = 0;
    // quadro del dichiarante se la seconda lettera e' 'D'
    boolean dichiarante = quadro.charAt(1) == 'D';

    boolean altriRedditi = false;

    int numMaxMod = dich.maxModuliDaQuadro(quadro);
    for (int indmod = 1; indmod <= numMaxMod; indmod++) {
      String modello = Util.formNum(8,indmod);

      for (int indriga=1; indriga<=7; indriga++) {
        String riga = Util.formNum(3,indriga);
        String quadroRiga = quadro + riga;
        // Rows missing from a module are skipped, so its mandatory-column checks do not fire.
        if (!dich.esisteQuadroRigaModello(quadroRiga+modello)) {
          // la riga non esiste nel modulo: non si controlla
          continue;
        }

        // ------- colonna 1 obbligatoria
        if (L(quadroRiga+"001"+modello)==0) {
          rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1016", quadroRiga+"001"+modello, "", "");
        }
        // ------- colonna 2 obbligatoria per le righe 1-4
        if (indriga <= 4) {
          if (L(quadroRiga+"002"+modello)==0) {
            rc = Diagnostici.DIA(rc,12,codFiscDichiarante,"1016", quadroRiga+"002"+modello, "", "");
          }
        }

        // presenza di altri redditi: esclude l'ammissibilita' al bonus
        if (dichiarante && (1<=indriga && indriga<=5) && I(quadroRiga+"002"+modello) > 0)
          altriRedditi = true;
        // For the spouse, row 5 counts as other income only with code 3 in column 1, while for the
        // declarant any code counts.
        if (!dichiarante &&((1<=indriga && indriga<=4) && I(quadroRiga+"002"+modello) > 0))
          altriRedditi = true;
        if (!dichiarante && (indriga==5 && I(quadroRiga+"001"+modello) == 3 && I(quadroRiga+"002"+modello) > 0))
          altriRedditi = true;

        // ------- riga 4: colonna 3 ammessa solo con codici 1, 2, 3 e non superiore alla colonna 2
        if (indriga == 4) {
          long d01004_0_003 = L(quadroRiga+"003"+modello);
          if (d01004_0_003 > 0 && !Util.isInside(L(quadroRiga+"001"+modello),"1,2,3,")) {
              // The blank column in the key refers the diagnostic to the whole row rather than to
              // one column.
              rc = Diagnostici.DIA(rc,12,codFiscDichiarante,"2875", quadroRiga+"   "+modello, "", "");
          }
          if (d01004_0_003 > L(quadroRiga+"002"+modello))
            rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2876", quadroRiga+"   "+modello, d01004_0_003,L(quadroRiga+"002"+modello));
        }

        // ------- riga 5: stessi controlli della riga 4
        if (indriga == 5) {
          long d01005_0_003 = L(quadroRiga+"003"+modello);
          if (d01005_0_003 > 0 && !Util.isInside(L(quadroRiga+"001"+modello),"1,2,3,")) {
              rc = Diagnostici.DIA(rc,12,codFiscDichiarante,"2875", quadroRiga+"   "+modello, "", "");
          }
          if (d01005_0_003 > L(quadroRiga+"002"+modello))
            rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2876", quadroRiga+"   "+modello, d01005_0_003,L(quadroRiga+"002"+modello));
        }

        // ------- riga 6
        if (indriga == 6) {
          // Column 2 set to 1 is accepted only with code 10 in column 1.
          if (L(quadroRiga+"001"+modello) != 10 && L(quadroRiga+"002"+modello) == 1) {
               rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"2897" ,quadroRiga+"002"+modello, "", "");
          }
          if (L(quadroRiga+"003"+modello) == 0)
            rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1016", quadroRiga+"003"+modello, "", "");
          if (L(quadroRiga+"004"+modello) == 0)
            rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1016", quadroRiga+"004"+modello, "", "");
          // Column 5, when present, must not be below column 4.
          if (L(quadroRiga+"005"+modello) != 0 && L(quadroRiga+"005"+modello) < L(quadroRiga+"004"+modello))
            rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"2210", quadroRiga+"005"+modello, "", "");
        }

        // ------- riga 7
        if (indriga == 7) {
          if (L(quadroRiga+"003"+modello) == 0)
            rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1016", quadroRiga+"003"+modello, "", "");
          // Column 4 may be left empty only with code 7.
          if (L(quadroRiga+"004"+modello) == 0 && L(quadroRiga+"001"+modello) != 7)
            rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1016", quadroRiga+"004"+modello, "", "");
              // codici 6, 7 e 8 con importo in colonna 4: altri redditi
              if (L(quadroRiga+"004"+modello) > 0 && (I(quadroRiga+"001"+modello) == 6 || I(quadroRiga+"001"+modello) == 7 || I(quadroRiga+"001"+modello) == 8))
                altriRedditi = true;
        }
      }
    }
    // Runs once, after every module and row has been read; a single row with other income is
    // enough to deny the bonus.
    bs.updateAmmissibilitaBonus(!altriRedditi);

    // Merges this quadro's return code into the value already stored under the quadro name.
    varGlob.scriviImporto(quadro, Util.aggRc((int)varGlob.ricavaImporto(quadro), rc));
    return rc;
  }

  /**
   * Returns a pair: [0] is the amount after the special case, [1] is always the full revalued
   * amount. Dominicale 100 for 365 days at 100% gives 180, or 54 with case 1; cases other than 0
   * to 3 leave [0] at zero.
   */
  private float[] liquidaDominicale_1_7 (float d_dominicale, float d_titolo, float d_agrario, float d_giorni, float d_perc, float d_canone, float d_casipart) {
    float[] dominicale = {(float)0.0,(float)0.0};

    if (d_casipart == 0 || d_casipart == 3) {
      // importo pieno
      dominicale[0] = d_dominicale * (float)1.8 * d_giorni / 365 * d_perc / 100;
    } else if (d_casipart == 1) {
      // importo ridotto al 30%
      dominicale[0] = d_dominicale * (float)1.8 * d_giorni / 365 * d_perc / 100 * (float)0.30;
    } else if (d_casipart == 2) {
      // importo nullo
      dominicale[0] = 0;
    }

    // importo pieno in ogni caso
    dominicale[1] = d_dominicale * (float)1.8 * d_giorni / 365 * d_perc / 100;

    return dominicale;
  }

  /**
   * Cases 4 and 5 skip the 1.8 revaluation: dominicale 100 for a full year at 100% gives 100 with
   * case 4 and 30 with case 5; [1] is revalued only for cases up to 3.
   */
  private float[] liquidaDominicale_2_3 (float d_dominicale, float d_titolo, float d_agrario, float d_giorni, float d_perc, float d_canone, float d_casipart) {
    float[] dominicale = {(float)0.0,(float)0.0};

    if (d_casipart == 0) {
      // importo pieno
      dominicale[0] = d_dominicale * (float)1.8 * d_giorni / 365 * d_perc / 100;
    } else {
      if (d_casipart == 1 ) {
          // importo ridotto al 30%
        dominicale[0] = d_dominicale * (float)1.8 * d_giorni / 365 * d_perc / 100 * (float)0.30;
      } else {
        if (d_casipart == 2 || d_casipart == 6){
          // importo nullo
          dominicale[0] = 0;
        } else {
            if (d_casipart == 4 ) {
              // importo senza rivalutazione
              dominicale[0] = (float)(d_dominicale) * d_giorni / 365 * d_perc / 100;
            } else {
                if (d_casipart == 5) {
                  // importo senza rivalutazione ridotto al 30%
                  dominicale[0] = (float)(d_dominicale) * d_giorni / 365 * d_perc / 100 * (float)0.30;
                }
            }
        }
      }
    }

    // rivalutazione solo per i casi fino a 3
    if (d_casipart <= 3)
      dominicale[1] = d_dominicale * (float)1.8 * d_giorni / 365 * d_perc / 100;
    else
      dominicale[1] = (float)(d_dominicale) * d_giorni / 365 * d_perc / 100;

    return dominicale;
  }

  // ----------------------------------- QUADRO E --------------------------------------------

  private int liquidaE(String quadro) {
    int rc = 0;
    rc = Util.aggRc(rc, liquidaESezI(quadro));
    rc = Util.aggRc(rc, liquidaESezII(quadro));
    rc = Util.aggRc(rc, liquidaESezIII(quadro));
    rc = Util.aggRc(rc, liquidaESezIV(quadro));
    rc = Util.aggRc(rc, liquidaESezV(quadro));
    rc = Util.aggRc(rc, liquidaESezVI(quadro));
    rc = Util.aggRc(rc, liquidaESezVII(quadro));
    return rc;
  }

  private int liquidaESezI(String quadro) {
    int rc = 0;
    String mod1 = "00000001";
    String mod2 = "00000002";
    String mod3 = "00000003";
    int[] contatore = new int[18]; // occorrenze dei codici onere a partire da 19
    int indmod;
    String mioModello;
    int indriga;
    String miaRiga;
    String quadroRiga;

    float comodo = (float)0.0, limite = (float)0.0;
    String codice = "";
    int numMaxMod = dich.maxModuliDaQuadro(quadro);
    // Sums row 1 columns 1 and 2 plus rows 2 and 3 column 1; only the lower threshold depends on
    // rows 1 and 2.
    float sommaE1_E3 = F(quadro+"001001"+mod1) + F(quadro+"001002"+mod1) + F(quadro+"002001"+mod1) + F(quadro+"003001"+mod1);
    // il limite dipende dalla presenza di importi nelle righe 1 e 2
    if (F(quadro+"001001"+mod1)==0 && F(quadro+"001002"+mod1) == 0 && F(quadro+"002001"+mod1) == 0)
      limite = (float)15494.0;
    else
      limite = (float)15365.0;
    // The 000000 field must stay empty while the sum is within the threshold.
    if (F(quadro+"000000"+mod1) != 0 && sommaE1_E3 <= limite)
      rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"2979",quadro+"000000", "", "");

    codice = quadro+"002001";
    if (F(codice+mod1) > 6197.0) rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1027",codice+mod1, F(codice+mod1), 6197.0);

    // riga 6: minimo sui primi tre moduli
    codice = quadro+"006001";
    // Zero means absent; only a filled amount below 15366 is flagged, for each of the first three
    // modules.
    if (F(codice+mod1) > 0 && F(codice+mod1) < 15366.0)
      rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2859",codice+mod1, F(codice+mod1), 15366.0);
    if (F(codice+mod2) > 0 && F(codice+mod2) < 15366.0)
      rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2859",codice+mod2, F(codice+mod2), 15366.0);
    if (F(codice+mod3) > 0 && F(codice+mod3) < 15366.0)
      rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2859",codice+mod3, F(codice+mod3), 15366.0);

    codice = quadro+"007001";
    if (F(codice+mod1) > 4000) rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1027",codice+mod1, F(codice+mod1), 4000.0);
    // righe 7 e 8: limite complessivo di 2066
    codice = quadro+"008001";
    float c008001 = F(codice+mod1);
    float c007001 = F(quadro+"007001"+mod1);
    if (c007001>= 2066.0) {
      if (c008001 != 0) rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1027",codice+mod1, c008001, 0.0);
    } else {
      // Row 8 may use only what row 7 leaves of 2066: row 7 at 1500 allows at most 566 in row 8,
      // and row 7 at 2066 or more allows nothing.
      comodo = (float)2066.0 - c007001;
      if (c008001 > (comodo)) rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1027",codice+mod1, c008001, comodo);
    }

    codice = quadro+"009001";
    if (F(codice+mod1) > 2582.0) rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1027",codice+mod1, F(codice+mod1), 2582.0);
    codice = quadro+"010001";
    if (F(codice+mod1) > 2582.0) rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1027",codice+mod1, F(codice+mod1), 2582.0);

    // riga 11: non superiore a PL001 + PL002 della colonna del quadro
    String colonna = quadro.equals("ED") ? "001" : "002";
    comodo = (F("PL001"+colonna+mod1) + F("PL002"+colonna+mod1));
    codice = quadro+"011001";
    if (F(codice+mod1) > comodo) rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"2860",codice+mod1, F(codice+mod1), comodo);
    comodo = (float)1291.0;
    codice = quadro+"012001";
    if (F(codice+mod1) > (float)1291.0) rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1027",codice+mod1, F(codice+mod1), 1291.0);

    codice = quadro+"015001"+mod1;
    if (F(codice)>2100.0) rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1027",codice, F(codice), 2100.0);
    codice = quadro+"017001"+mod1;
    if (F(codice)>1000.0) rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1027",codice, F(codice), 1000.0);
    codice = quadro+"018001"+mod1;
    if (F(codice)>2633.0) rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1027",codice, F(codice), 2633.0);

    // importi delle righe 19-21 sommati per codice onere
    float[] cod = new float[37];
    for (indmod = 1; indmod <= numMaxMod; indmod++) {
      mioModello = Util.formNum(8,indmod);

      // riga 6 ammessa solo nei primi tre moduli
      codice = quadro+"006001"+mioModello;
      // Row 6 is accepted only in the first three modules, the same ones whose minimum is checked
      // above.
      if (F(codice)>0 && indmod>3) rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2982",codice, "", "");

      codice = quadro+"004001"+mioModello;
      comodo = F(codice);
      if (comodo > 18076.0) rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1027",codice, comodo, 18076.0);

      for (indriga=19; indriga<=21; indriga++) {
        miaRiga = Util.formNum(3,indriga);
        quadroRiga = quadro + miaRiga;
        int codice_onere = I(quadroRiga+"001"+mioModello);
        long importo = L(quadroRiga+"002"+mioModello);
        // codice !=0 e importo =0
        if (codice_onere !=0 && importo == 0)
          rc = Diagnostici.DIA(rc,CODWARNING,codFiscDichiarante,"2946", quadroRiga+"   "+mioModello, "", "");
        // codice =0 e importo !=0
        if (codice_onere ==0 && importo != 0)
          rc = Diagnostici.DIA(rc,CODWARNING,codFiscDichiarante,"2947", quadroRiga+"   "+mioModello, "", "");
        // conta codici
        int indice = codice_onere-19;
        // Codes 19 to 36 map to slots 0 to 17, so code 21 lands in slot 2; empty rows (code 0) and
        // codes below 19 give a negative index and are not counted.
        if (indice>=0) contatore[indice]++;
        // somma importi per codice
        for (int i=19; i<cod.length; i++) {
          // Only codes 19 to 36 collect an amount; any other code is dropped from the per-code
          // totals.
          if (codice_onere==i) cod[i] += importo;
        }
      }
    }
    // codice presente piu' di una volta: segnalazione 2600 + (codice - 19)
    for (int i=0; i<contatore.length; i++) {
      // A repeated code raises 2600 plus its offset from 19, so code 21 found twice raises "2602".
      String diagn = Util.formNum(4,2600+i);
      if (contatore[i] > 1) rc = Diagnostici.DIA(rc,CODWARNING,codFiscDichiarante,diagn, quadro, "", "");
    }

    // controllo importi complessivi per codice onere
    if (cod[19]!=0 && (cod[19] < 52.0 || cod[19] > 103291.0))
      rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2861", quadro, cod[19], "");
    if (cod[20] > 2066.0)
        rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2869", quadro, cod[20], 2066.0);
    if (cod[21] > 1500.0)
        rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2882", quadro, cod[21], 1500.0);
    if (cod[22] > 1291.0)
        rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2883", quadro, cod[22], 1291.0);
    if (cod[23] > 2066.0)
        rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2884", quadro, cod[23], 2066.0);

    // codice 24: limite 30% di PL006
    colonna = quadro.equals("ED") ? "001" : "002";
    float PL006 = F("PL006"+colonna+mod1);
    // PL006 of 10000 gives a ceiling of 3000; the check below allows up to 3001, a one-euro
    // tolerance on rounding.
    comodo = Math.round(PL006*0.3);
    if (cod[24] > comodo+1.0)
        rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2885", quadro, cod[24], comodo);

    // codice 28: limite 30% di PL006
    if (cod[28] > comodo+1.0)
        rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2938", quadro, cod[28], comodo);

    // codice 27: limite 2% di PL006
    comodo = Math.round(PL006*0.02);
    // PL006 of 10000 gives 200, again with one euro of tolerance.
    if (cod[27] > comodo+1.0)
        rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2937", quadro, cod[27], comodo);

    // codice 29: limite di 387 euro
    if (cod[29] > 387.0)
        rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2962", quadro, cod[29], 387.00);

    // codice 32: limite di 500 euro
    if (cod[32] > 500.0)
        rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2866", quadro, cod[32], 500.00);
    // codice 33: limite di 250 euro
    if (cod[33] > 250.0)
        rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2983", quadro, cod[33], 250.00);

    return rc;
  }
  
}
