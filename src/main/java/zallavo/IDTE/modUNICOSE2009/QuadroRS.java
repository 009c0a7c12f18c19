package zallavo.IDTE.modUNICOSE2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;
import zallavo.IDTE.liquidatori2009.Sezione;
import zallavo.IDTE.modUNICO2009.SezioneSpeseMotoriVariatoriVelocita;
import zallavo.IDTE.modUNICO2009.SezioneSpeseRiqualificazioneEnergetica;

/**
 * Liquidates and checks the RS sheet. Row totals are written with inserisciCampo and then compared
 * with the declared value. Sections are run in order, interleaved with the checks.
 */
public class QuadroRS extends Quadro {

  protected void liquidaComponente(){

    String nMod="", nRiga="";
    int indmod, r,
        numAddendi1=0, numAddendi2=0;
    long comodo=0, mioRS6501=0, mioRS6502=0, mioRS6503=0;
    String riga, col1, col2, col3, col4;
    Sezione sezRS6RS12, sezioneSpeseRiqEnerg, sezioneSpeseMotVarVel, sezOper;
    boolean obbligo_operativita;
    String mod1 = "00000001";

    // These totals are zeroed before recalculation so that stale values cannot affect the
    // comparisons. RS47 is zeroed only in module 1, even though the loop later writes it for every
    // module.
    inserisciCampo("RS032001" + mod1, 0.0d);    //PER BONIFICTARE DA EVENTUALI CAMPI PROVENIENTI DA ALTRA/O CREATA A NEGATIVO
    inserisciCampo("RS043001" + mod1, 0.0d);    //PER BONIFICTARE DA EVENTUALI CAMPI PROVENIENTI DA ALTRA/O CREATA A NEGATIVO
    inserisciCampo("RS047001" + mod1, 0.0d);    //PER BONIFICTARE DA EVENTUALI CAMPI PROVENIENTI DA ALTRA/O CREATA A NEGATIVO
    inserisciCampo("RS057008" + mod1, 0.0d);    //PER BONIFICTARE DA EVENTUALI CAMPI PROVENIENTI DA ALTRA/O CREATA A NEGATIVO
    inserisciCampo("RS057013" + mod1, 0.0d);    //PER BONIFICTARE DA EVENTUALI CAMPI PROVENIENTI DA ALTRA/O CREATA A NEGATIVO


/*  (RS6-12) controllo delle perdite
 */
    sezRS6RS12 = new SezioneControlloPerditeRS6RS12 (doc, "RS");
    sezRS6RS12.liquida();

    // si procede alla liquidazione della seguente Sezione

/*  (RS32) colonna 1 - somma della colonna 1 delle righe RS27-RS31
 */
    
    comodo =
        L("RS027001" + mod1) +   // riga 27 colonna 1
        L("RS028001" + mod1) +   // riga 28 colonna 1
        L("RS029001" + mod1) +   // riga 29 colonna 1
        L("RS030001" + mod1) +   // riga 30 colonna 1
        L("RS031001" + mod1);    // riga 31 colonna 1

    // RS32 is the sum of column 1 of RS27 to RS31, read from module 1 only.
    inserisciCampo("RS032001" + mod1, comodo);
    if (L("RS032001" + mod1) != comodo) {
      DIA(Costanti.CONFERMA, "1018", "RS032001" + mod1, S("RS032001" + mod1), comodo);
    }

    // si procede alla liquidazione della seguente Sezione

/*  (RS43) colonna 1 - liquida RS43 nei confronti della colonna 1 di RS33,34,35,36,37,38,39,40,41,42
 */

    comodo =
        L("RS033001" + mod1) +   // riga 33 colonna 1
        L("RS034001" + mod1) +   // riga 34 colonna 1
        L("RS035001" + mod1) +   // riga 35 colonna 1
        L("RS036001" + mod1) +   // riga 36 colonna 1
        L("RS037001" + mod1) +   // riga 37 colonna 1
        L("RS038001" + mod1) +   // riga 38 colonna 1
        L("RS039001" + mod1) +   // riga 39 colonna 1
        L("RS040001" + mod1) +   // riga 40 colonna 1
        L("RS041001" + mod1) +   // riga 41 colonna 1
        L("RS042001" + mod1);    // riga 42 colonna 1

    inserisciCampo("RS043001" + mod1, comodo);
    if (L("RS043001" + mod1) != comodo) {
      DIA(Costanti.CONFERMA, "1018", "RS043001" + mod1, S("RS043001" + mod1), comodo);
    }    

/*  obbligo di operatività: quadro RF o RG presente e B65 tra 29 e 44
 */   
    obbligo_operativita = false;
    // obbligo_operativita is set here but is not read anywhere below.
    if ( 
         (doc.esisteQuadro("RF") || doc.esisteQuadro("RG")) && I("B65") >= 29 && I("B65") <= 44
       ) {
       obbligo_operativita = true;
    }
    
    sezOper = new SezioneOperativita (doc);
    sezOper.liquida();

/*  (RS44-47) RS47 = RS44 - RS45 - RS46, non negativo
 */    
    
    for (indmod=1; indmod<= getNumMaxMod(); indmod++) {

      nMod = Util.formNum(8,indmod);

      // RS17 and RS19 in any module require a specific RF or RG field in module 1. Both of the
      // RS19 keys use module 1 as a literal.
      if (doc.dich.esisteCampo("RS017001" + nMod)) {
        if (!doc.dich.esisteCampo("RF005001" + mod1) && !doc.dich.esisteCampo("RG006001" + mod1)) {
          DIA(Costanti.CONFERMA, "5209", "RS017001" + nMod, S("RS017001" + nMod),"");
        }
      }

      if (doc.dich.esisteCampo("RS019001" + nMod)) {
        if (!doc.dich.esisteCampo("RF00600100000001") && !doc.dich.esisteCampo("RG00700100000001")) {
          DIA(Costanti.CONFERMA, "5210", "RS019001" + nMod, S("RS019001" + nMod),"");
        }
      }

      // Each of RS45 and RS46 is compared separately against RS44. Their combined excess is not
      // flagged; it is only floored to 0 in RS47.
      if ( L("RS045001" + nMod) > L("RS044001" + nMod) ) {
        DIA(Costanti.CONFERMA, "1027", "RS045001" + nMod, S("RS045001" + nMod), L("RS044001" + nMod));
      }

      if ( L("RS046001" + nMod) > L("RS044001" + nMod) ) {
        DIA(Costanti.CONFERMA, "1027", "RS046001" + nMod, S("RS046001" + nMod), L("RS044001" + nMod));
      }

      // For example, RS44 = 100, RS45 = 60 and RS46 = 70 give RS47 = max(0, -30) = 0.
      comodo =
          Math.max(0, L("RS044001" + nMod) -
          L("RS045001" + nMod) -
          L("RS046001" + nMod));
      inserisciCampo("RS047001" + nMod, comodo);
      if (L("RS047001" + nMod) != comodo) {
        DIA(Costanti.CONFERMA, "1018", "RS047001" + nMod, S("RS047001" + nMod), comodo);
      }    

/*  (RS58-60) controlli e calcolo delle colonne 8 e 13
 */   
      for (r=58; r<=60; r++){
        nRiga = Util.formNum(3,r);
        // Rows 58 to 60 are checked only when present in this module, and columns 8 and 13 of an
        // absent row are never written.
        if (doc.dich.esisteQuadroRigaModello("RS", nRiga, nMod)){

          inserisciCampo("RS" + nRiga + "008" + nMod, 0.0d);    //PER BONIFICTARE DA EVENTUALI CAMPI PROVENIENTI DA ALTRA/O CREATA A NEGATIVO
          inserisciCampo("RS" + nRiga + "013" + nMod, 0.0d);    //PER BONIFICTARE DA EVENTUALI CAMPI PROVENIENTI DA ALTRA/O CREATA A NEGATIVO
 
          // colonna 2 uguale a 0: errore
          
          if (S("RS" + nRiga + "002" + nMod).trim().equals("0")) {
            DIA(Costanti.CONFERMA, "1016", "RS" + nRiga + "002" + nMod, "", "");
          }

          // colonna 3 uguale a 0: errore

          if (S("RS" + nRiga + "003" + nMod).trim().equals("0")) {
           DIA(Costanti.CONFERMA, "1016", "RS" + nRiga + "003" + nMod, "", "");
          }

          // colonne 5 e 6 non ammesse se colonna 1 diversa da 0

          if (I("RS" + nRiga + "001" + nMod) != 0 && L("RS" + nRiga + "005" + nMod) != 0) {
            DIA(Costanti.CONFERMA, "1012", "RS" + nRiga + "005" + nMod, S("RS" + nRiga + "005" + nMod), "");
          }

          if (I("RS" + nRiga + "001" + nMod) != 0 && L("RS" + nRiga + "006" + nMod) != 0) {
            DIA(Costanti.CONFERMA, "1012", "RS" + nRiga + "006" + nMod, S("RS" + nRiga + "006" + nMod), "");
          }
 
          // colonne 7 e 8 non ammesse se colonna 1 diversa da 0

          if (I("RS" + nRiga + "001" + nMod) != 0 && L("RS" + nRiga + "007" + nMod) != 0) {
            DIA(Costanti.CONFERMA, "1012", "RS" + nRiga + "007" + nMod, S("RS" + nRiga + "007" + nMod), "");
          }

          if (I("RS" + nRiga + "001" + nMod) != 0 && L("RS" + nRiga + "008" + nMod) != 0) {
            DIA(Costanti.CONFERMA, "1012", "RS" + nRiga + "008" + nMod, S("RS" + nRiga + "008" + nMod), "");
          }
 
          // colonna 8 = colonna 5 + colonna 6 - colonna 7

          comodo =
              L("RS" + nRiga + "005" + nMod) +
              L("RS" + nRiga + "006" + nMod);

          // Here column 1 is tested as the text "0". An empty column 1 skips this check, while the
          // later checks use I() equal to 0.
          if (S("RS" + nRiga + "001" + nMod).trim().equals("0") && L("RS" + nRiga + "007" + nMod) > comodo) {
            DIA(Costanti.CONFERMA, "1027", "RS" + nRiga + "007" + nMod, S("RS" + nRiga + "007" + nMod), comodo);
          }

          // For example, col5 = 40, col6 = 10 and col7 = 20 give col8 = 30. If col7 exceeded 50,
          // col8 would be floored to 0.
          comodo =
              Math.max(0,
              L("RS" + nRiga + "005" + nMod) +
              L("RS" + nRiga + "006" + nMod) -
              L("RS" + nRiga + "007" + nMod));
          inserisciCampo("RS" + nRiga + "008" + nMod, comodo);
          if (L("RS" + nRiga + "008" + nMod) != comodo) {
            DIA(Costanti.CONFERMA, "1018", "RS" + nRiga + "008" + nMod, S("RS" + nRiga + "008" + nMod), comodo);
          }    

          // colonna 8 obbligatoria se colonna 1 = 0

          if (I("RS" + nRiga + "001" + nMod) == 0 && L("RS" + nRiga + "008" + nMod) == 0) {
            DIA(Costanti.CONFERMA, "1012", "RS" + nRiga + "008" + nMod, S("RS" + nRiga + "008" + nMod), "");
          }    
 
          // colonna 11 non superiore alla colonna 9

          if (L("RS" + nRiga + "011" + nMod) > L("RS" + nRiga + "009" + nMod))
            DIA(Costanti.CONFERMA, "1027", "RS" + nRiga + "011" + nMod, S("RS" + nRiga + "011" + nMod), L("RS" + nRiga + "009" + nMod));

          // colonna 12 non superiore a colonna 9 + colonna 10 - colonna 11

          comodo =
              Math.max(0,
              L("RS" + nRiga + "009" + nMod) +
              L("RS" + nRiga + "010" + nMod) -
              L("RS" + nRiga + "011" + nMod));

          if (L("RS" + nRiga + "012" + nMod) > comodo)
            DIA(Costanti.CONFERMA, "1027", "RS" + nRiga + "012" + nMod, S("RS" + nRiga + "012" + nMod), comodo);

          // colonna 13 = colonna 9 + colonna 10 - colonna 11 - colonna 12

          comodo =
              Math.max(0,
              L("RS" + nRiga + "009" + nMod) +
              L("RS" + nRiga + "010" + nMod) -
              L("RS" + nRiga + "011" + nMod) -
              L("RS" + nRiga + "012" + nMod));
          inserisciCampo("RS" + nRiga + "013" + nMod, comodo);
          if (L("RS" + nRiga + "013" + nMod) != comodo) {
            DIA(Costanti.CONFERMA, "1018", "RS" + nRiga + "013" + nMod, S("RS" + nRiga + "013" + nMod), comodo);
          }            
        }
      }
    }

/*  (RS61) colonne 1-4 obbligatorie se la riga è presente
 */  
    if (doc.dich.esisteQuadroRigaModello("RS", "061", mod1)) {
      if (!doc.dich.esisteCampo("RS061001" + mod1)) {
        DIA(Costanti.CONFERMA, "1016", "RS061001" + mod1, "","");
      }
      if (!doc.dich.esisteCampo("RS061002" + mod1)) {
        DIA(Costanti.CONFERMA, "1016", "RS061002" + mod1, "","");
      }        
      if (!doc.dich.esisteCampo("RS061003" + mod1)) {
        DIA(Costanti.CONFERMA, "1016", "RS061003" + mod1, "","");
      }      
      if (!doc.dich.esisteCampo("RS061004" + mod1)) {
        DIA(Costanti.CONFERMA, "1016", "RS061004" + mod1, "","");
      }
    }

    // liquido colonna 2 di RS62 (25% della colonna 1)
    comodo = Math.round(L("RS062001" + mod1) * 0.25 );
    inserisciCampo("RS062002" + mod1, comodo);
    if (L("RS062002" + mod1) != comodo) {
      DIA(Costanti.CONFERMA, "1018", "RS062002" + mod1, S("RS062002" + mod1), comodo);
    }

/*  (RS63-64) le colonne 1-2 e 3-4 vanno compilate a coppie
 */

    for (r=63; r<=64; r++) {

      riga = Util.formNum(3,r);

      col1= "RS" + riga + "001" + mod1;
      col2= "RS" + riga + "002" + mod1;
      col3= "RS" + riga + "003" + mod1;
      col4= "RS" + riga + "004" + mod1;
      
      // Each pair of columns (1 with 2, 3 with 4) must be filled together. Each side is reported
      // when the other is non-zero and it is 0.
      if ( L(col2) > 0 && L(col1) == 0) {
        DIA(Costanti.CONFERMA, "1016", col1,"","");
      }

      if (L(col1) > 0 && L(col2) == 0) {
        DIA(Costanti.CONFERMA, "1016", col2,"","");
      }

      if (L(col4) > 0 && L(col3) == 0) {
        DIA(Costanti.CONFERMA, "1016", col3,"","");
      }

      if (L(col3) > 0 && L(col4) == 0) {
        DIA(Costanti.CONFERMA, "1016", col4,"","");
      }

    }
    
    // This is the only blocking check in this method, and it applies only when RS65 col 1 is
    // positive.
    if ( L("RS065001" + mod1) > 0 && L("RS065002" + mod1) > L("RS065001" + mod1)) {
      DIA(Costanti.BLOCCANTE_NO_BP, "1019", "RS065002" + mod1, S("RS065002" + mod1), "");
    }
    
    /*   (RS66) Spese sostenute per interventi di riqualificazione energetica     */
    sezioneSpeseRiqEnerg = new SezioneSpeseRiqualificazioneEnergetica(doc, getNumMaxMod(), 66);   
    sezioneSpeseRiqEnerg.liquida();
    
    /*   (RS71) Spese per motori e variatori di velocità       */
    sezioneSpeseMotVarVel = new SezioneSpeseMotoriVariatoriVelocita(doc, getNumMaxMod(), 71);
    sezioneSpeseMotVarVel.liquida();

    // In rows 75, 78 and 81, column 1 may not exceed column 2.
    if ( L("RS075001" + mod1) > L("RS075002" + mod1)) {
      DIA(Costanti.CONFERMA, "1027", "RS075001" + mod1, S("RS075001" + mod1), L("RS075002" + mod1));
    }

    if ( L("RS078001" + mod1) > L("RS078002" + mod1)) {
      DIA(Costanti.CONFERMA, "1027", "RS078001" + mod1, S("RS078001" + mod1), L("RS078002" + mod1));
    }

    if ( L("RS081001" + mod1) > L("RS081002" + mod1)) {
      DIA(Costanti.CONFERMA, "1027", "RS081001" + mod1, S("RS081001" + mod1), L("RS081002" + mod1));
    }

  }

  public QuadroRS(ContenutoDocumento doc, String quadroDaLiquidare) {
    super(doc, "RS", quadroDaLiquidare);
  }

}
