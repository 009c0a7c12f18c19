package zallavo.IDTE.modUNICOSP;

import zallavo.IDTE.generale2009.Assistenza;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.modUNICO.ModelloUnico09;
import zallavo.IDTE.modUNICO2009.SezioneAffrancamentoSaldoRivalutazione;
import zallavo.IDTE.modUNICO2009.SezioneImpostaSostitutivaRimanenzeFinali;
import zallavo.IDTE.modUNICO2009.SezioneImposteSostMaggioriValoriBilancio;
import zallavo.IDTE.modUNICO2009.SezioneRivalutazioneBeni;


/**
 * Liquidation of the RQ section: each computed field is written with inserisciCampo, then read
 * back with L and compared to the computed value. Every mismatch is added to rc through
 * Diagnostici.DIA.
 */
public class ModelloU5009 extends ModelloUnico09  implements Assistenza{


/**
 * Returns the accumulated diagnostic code; rc starts at 0 and is only changed by DIA and aggRc.
 */
public int liquidaRQ(){

    int rc = 0;

    long RQ003001calc = 0;
    long RQ004001calc = 0;
    long RQ005001calc = 0;
    long RQ006001calc = 0;
    long RQ011002calc = 0;

    // Computed fields are zeroed first so that a field skipped below keeps 0 rather than an
    // earlier value. RQ029001 is the case in point, since it is only written when its sum is
    // positive.
    inserisciCampo("RQ00600100000001", 0d);
    inserisciCampo("RQ00700200000001", 0d);
    inserisciCampo("RQ00800200000001", 0d);
    inserisciCampo("RQ00900200000001", 0d);
    inserisciCampo("RQ01000200000001", 0d);
    inserisciCampo("RQ01100200000001", 0d);
    inserisciCampo("RQ01500100000001", 0d);
    inserisciCampo("RQ01500200000001", 0d);
    inserisciCampo("RQ01700700000001", 0d);
    inserisciCampo("RQ01800700000001", 0d);
    inserisciCampo("RQ01900700000001", 0d);
    inserisciCampo("RQ02000100000001", 0d);
    inserisciCampo("RQ02000300000001", 0d);
    inserisciCampo("RQ02100100000001", 0d);
    inserisciCampo("RQ02200300000001", 0d);
    inserisciCampo("RQ02200400000001", 0d);
    inserisciCampo("RQ02300300000001", 0d);
    inserisciCampo("RQ02300400000001", 0d);
    inserisciCampo("RQ02400400000001", 0d);
    inserisciCampo("RQ02500400000001", 0d);
    inserisciCampo("RQ02600400000001", 0d);
    inserisciCampo("RQ02600600000001", 0d);
    inserisciCampo("RQ02600700000001", 0d);
    inserisciCampo("RQ02900200000001", 0d);
    inserisciCampo("RQ02900400000001", 0d);
    inserisciCampo("RQ02900600000001", 0d);
    inserisciCampo("RQ02900700000001", 0d);
    inserisciCampo("RQ03000200000001", 0d);

    inserisciCampo("RQ01000200000001", 0d);
    inserisciCampo("RQ03300200000001", 0d);
    inserisciCampo("RQ03400200000001", 0d);
    inserisciCampo("RQ03500100000001", 0d);
    inserisciCampo("RQ03700200000001", 0d);

    // Each step reads back its own stored result, so later steps depend on the order of the steps
    // above them.
    RQ003001calc = L("RQ00100100000001") + L("RQ00200100000001");




    inserisciCampo("RQ00300100000001", RQ003001calc);
    if (L("RQ00300100000001") != RQ003001calc)
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RQ00300100000001", L("RQ00300100000001"), RQ003001calc);




    // Rounded percentage fields tolerate a difference of 1 unit. Plain sums must match exactly.
    RQ004001calc = Math.round(L("RQ00300100000001")*0.19);
    inserisciCampo("RQ00400100000001", RQ004001calc);
    if (Math.abs(L("RQ00400100000001") - RQ004001calc) > 1)
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RQ00400100000001", L("RQ00400100000001"), RQ004001calc);

    // A value in RQ005001 above the tax in RQ004001 is reported as 5123 before the credit check.
    if (L("RQ00500100000001") > L("RQ00400100000001"))
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                           "5123", "RQ00500100000001",  L("RQ00500100000001"), "");

    RQ005001calc = abbinaCredito();
    // The expected credit is the smaller of the credit from abbinaCredito and the tax in RQ004001.
    // For example, a credit of 500 against a tax of 300 expects 300. The diagnostic still reports
    // the unclamped credit.
    if (L("RQ00500100000001") != Math.min(RQ005001calc, L("RQ00400100000001")))
        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", "RQ00500100000001", L("RQ00500100000001"), RQ005001calc);

    // The net tax is clamped at 0, so a credit above the tax never gives a negative value.
    RQ006001calc = Math.max(0 , L("RQ00400100000001") - L("RQ00500100000001"));

    inserisciCampo("RQ00600100000001", RQ006001calc);

    if (L("RQ00600100000001") != RQ006001calc)
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RQ00600100000001", L("RQ00600100000001"), RQ006001calc);



    long calcolato = Math.round((L("RQ00700100000001") * 10)/100);
    String codice = "RQ00700200000001";
    inserisciCampo(codice, calcolato);
    if (Math.abs(L(codice) - calcolato) > 1)
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", codice, L(codice), calcolato);

    calcolato = Math.round((L("RQ00800100000001") * 10)/100);
    codice = "RQ00800200000001";
    inserisciCampo(codice, calcolato);
    if (Math.abs(L(codice) - calcolato) > 1)
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", codice, L(codice), calcolato);


    calcolato = Math.round((L("RQ00900100000001") * 10)/100);
    codice = "RQ00900200000001";
    inserisciCampo(codice, calcolato);
    if (Math.abs(L(codice) - calcolato) > 1)
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", codice, L(codice), calcolato);


    calcolato = Math.round((L("RQ01000100000001") * 5)/100);
    codice = "RQ01000200000001";
    inserisciCampo(codice, calcolato);
    if (Math.abs(L(codice) - calcolato) > 1)
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", codice, L(codice), calcolato);



    RQ011002calc = L("RQ00700200000001") + L("RQ00800200000001")
                   + L("RQ00900200000001")+ L("RQ01000200000001");

    inserisciCampo("RQ01100200000001", RQ011002calc);
    if (L("RQ01100200000001") != RQ011002calc)
       rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RQ01100200000001", L("RQ01100200000001"), RQ011002calc);

    int maxModuli = dich.maxModuliDaQuadro("RQ");
    boolean esisteCol1 = false;
    boolean esisteCol2 = false;
    String riga = "";
    String modulo = "";
    // Rows 012 to 014 of every RQ module need both columns or neither. When only one is present,
    // 5129 is raised on the missing column's code.
    for(int i = 1; i<maxModuli+1; i++){
      modulo = Util.formNum(8, i);
      for (int j=12; j<15; j++){
        riga =  Util.formNum(3, j);

        esisteCol1 = dich.esisteCampo("RQ" + riga + "001" + modulo);
        esisteCol2 = dich.esisteCampo("RQ" + riga + "002" + modulo);

        if (esisteCol1 && !esisteCol2)
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "5129", "RQ"+riga+"002"+modulo, "",  "");
        if (!esisteCol1 && esisteCol2)
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "5129", "RQ"+riga+"001"+modulo, "",  "");
      }
    }

    long RQ015001calc = 0;
    // Column 2 of rows 012 to 014 is summed across all RQ modules, and the total goes into module
    // 1 only.
    for (int m = 1; m <= dich.maxModuliDaQuadro("RQ"); m++) {

        RQ015001calc +=    L("RQ012002" + Util.formNum(8, m)) +
                           L("RQ013002" + Util.formNum(8, m)) +
                           L("RQ014002" + Util.formNum(8, m)) ;
    }

    inserisciCampo("RQ01500100000001", RQ015001calc);






    if (L("RQ01500100000001") != RQ015001calc)
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RQ01500100000001", L("RQ01500100000001"), RQ015001calc);


    long RQ015002calc = 0;

    RQ015002calc = Math.round(L("RQ01500100000001")*0.2);



    inserisciCampo("RQ01500200000001", RQ015002calc);

    if (Math.abs(L("RQ01500200000001") - RQ015002calc) > 1)
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RQ01500200000001", L("RQ01500200000001"), RQ015002calc);

    // RQ016001 must lie between 20% and 100% of RQ015002. For example, with RQ015002 = 1000 the
    // accepted range is 200 to 1000.
    if (L("RQ01600100000001") < L("RQ01500200000001") * 0.2 || L("RQ01600100000001") > L("RQ01500200000001"))
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "5194", "RQ01600100000001", "", "");


    calcolato = 0;
    calcolato = L("RQ01700100000001") + L("RQ01700200000001") + L("RQ01700300000001") +
                L("RQ01700400000001") + L("RQ01700500000001") + L("RQ01700600000001");


    inserisciCampo("RQ01700700000001", calcolato);


    if (L("RQ01700700000001") != calcolato)
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RQ01700700000001", L("RQ01700700000001"), calcolato);



   calcolato = L("RQ01800300000001") + L("RQ01800400000001") +
               L("RQ01800500000001") + L("RQ01800600000001");

   inserisciCampo("RQ01800700000001", calcolato);


   if (L("RQ01800700000001") != calcolato)
     rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RQ01800700000001", L("RQ01800700000001"), calcolato);



   calcolato = L("RQ01900100000001") + L("RQ01900200000001") + L("RQ01900300000001") +
               L("RQ01900400000001") + L("RQ01900500000001") + L("RQ01900600000001");

   inserisciCampo("RQ01900700000001", calcolato);


   if (L("RQ01900700000001") != calcolato)
     rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RQ01900700000001", L("RQ01900700000001"), calcolato);

  calcolato = L("RQ01700700000001") + L("RQ01800700000001") + L("RQ01900700000001");
  inserisciCampo("RQ02000100000001", calcolato);
  if (L("RQ02000100000001") != calcolato)
     rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RQ02000100000001", L("RQ02000100000001"), calcolato);

   // This is a three-bracket tax: 12% up to 5,000,000, 14% on the part above that, and 16% from
   // 10,000,000 up. The constants are the cumulative tax at each threshold: 600000 = 5,000,000 ×
   // 12%, and 1,300,000 = 600000 + 5,000,000 × 14%. For example, 7,000,000 gives 600000 + 280000 =
   // 880000. Exactly 10,000,000 falls into the last branch and still gives 1,300,000.
   long CAMPO1 = 0;
   CAMPO1 = L("RQ02000100000001") + L("RQ02000200000001");
   long CAMPO3 = 0;
   if (CAMPO1 <= 5000000){
       CAMPO3 = Math.round(CAMPO1 * 0.12);

   } else if (CAMPO1 < 10000000) {
       CAMPO3 = 600000+ Math.round((CAMPO1-5000000) * 0.14);

   } else {
       CAMPO3 = 1300000 + Math.round((CAMPO1-10000000) * 0.16);
   }
   long CAMPO4 = 0;
   // CAMPO1 is reused here for RQ020002 alone, and the same brackets are applied to it.
   CAMPO1 = L("RQ02000200000001");
   if (CAMPO1 <= 5000000){
       CAMPO4 = Math.round(CAMPO1 * 0.12);

   } else if (CAMPO1 < 10000000) {
       CAMPO4 = 600000+ Math.round((CAMPO1-5000000) * 0.14);
   } else {
       CAMPO4 = 1300000 + Math.round((CAMPO1-10000000) * 0.16);
   }

   // RQ020003 is the extra tax that RQ020001 adds on top of RQ020002. For example, with RQ020001 =
   // 1,000,000 and RQ020002 = 5,000,000, the result is 740000 − 600000 = 140000.
   calcolato = CAMPO3-CAMPO4;
   inserisciCampo("RQ02000300000001", calcolato);
   if (L("RQ02000300000001") != calcolato)
     rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", "RQ02000300000001", L("RQ02000300000001"), calcolato);


   calcolato = Math.round(L("RQ02000300000001") * 0.3);
   inserisciCampo("RQ02100100000001", calcolato);
   if (L("RQ02100100000001") != calcolato)
     rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", "RQ02100100000001", L("RQ02100100000001"), calcolato);

   codice = "RQ02200300000001";
   calcolato = L("RQ02200100000001") + L("RQ02200200000001");
   inserisciCampo(codice, calcolato);
   if (L(codice) != calcolato)
   rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, L(codice), calcolato);

   CAMPO1=0;
   long CAMPOB=0;
   CAMPOB = L("RQ02200300000001");

   codice = "RQ02200400000001";
   // Same brackets as above, applied to the RQ022 total.
   if (CAMPOB <= 5000000){
       calcolato = Math.round(L("RQ02200300000001") * 0.12);

   } else if (CAMPOB < 10000000) {
       calcolato = 600000+ Math.round((CAMPOB-5000000) * 0.14);

   } else {
       calcolato = 1300000 + Math.round((CAMPOB-10000000) * 0.16);
   }

   inserisciCampo(codice, calcolato);
   if (L(codice) != calcolato)
     rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, L(codice), calcolato);

   codice = "RQ02300300000001";
   calcolato = L("RQ02300100000001") + L("RQ02300200000001");
   inserisciCampo(codice, calcolato);
   if (L(codice) != calcolato)
     rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, L(codice), calcolato);

   CAMPO1 = 0;
   CAMPOB = 0;

   // The brackets are applied to the combined RQ022 and RQ023 totals, and the tax already computed
   // on RQ022 is then subtracted. This makes RQ023004 the increment that RQ023 adds. For this
   // reason RQ022004 must be stored before this step.
   CAMPOB = L("RQ02200300000001") + L("RQ02300300000001");
   codice = "RQ02300400000001";
   if (CAMPOB <= 5000000){
       calcolato = Math.round(CAMPOB * 0.12);

   } else if (CAMPOB < 10000000) {
       calcolato = 600000+ Math.round((CAMPOB-5000000) * 0.14);

   } else {
       calcolato = 1300000 + Math.round((CAMPOB-10000000) * 0.16);
   }

   calcolato = calcolato - L("RQ02200400000001");

   inserisciCampo(codice, calcolato);
   if (L(codice) != calcolato)
     rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, L(codice), calcolato);

   codice = "RQ02400400000001";
   calcolato = L("RQ02200400000001") + L("RQ02300400000001");
   inserisciCampo(codice, calcolato);
   if (L(codice) != calcolato)
     rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, L(codice), calcolato);


   codice = "RQ02500400000001";
   calcolato = Math.round(L("RQ02300400000001") * 0.3);
   inserisciCampo(codice, calcolato);
   if (Math.abs(L(codice) - calcolato) > 1)
     rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, L(codice), calcolato);



   // The sections below all work on the same ContenutoDocumento built from recordB and dich. They
   // run after the RQ026 to RQ030 fields are computed here.
   ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
   SezioneImposteSostMaggioriValoriBilancio sezione9 = new
       SezioneImposteSostMaggioriValoriBilancio(doc, 22);


   sezione9.liquida();


   // Rows 026, 029 and 030 are computed on module 1 only.
   String mod1 = "00000001";
   codice = "RQ026004" + mod1;
   calcolato = Math.round((L("RQ026001"+mod1)+L("RQ026002"+mod1)+L("RQ026003"+mod1))*0.16);
   inserisciCampo(codice, calcolato);
   if (Math.abs(L(codice) - calcolato) > 1)
     rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", codice, L(codice), calcolato);


   codice = "RQ026006" + mod1;
   calcolato = Math.round(L("RQ026005"+mod1)*0.2);
   inserisciCampo(codice, calcolato);
   if (Math.abs(L(codice) - calcolato) > 1)
     rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", codice, L(codice), calcolato);

   codice = "RQ026007" + mod1;
   calcolato = L("RQ026004"+mod1)+L("RQ026006"+mod1);
   inserisciCampo(codice, calcolato);
   if (L(codice) != calcolato)
     rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", codice, L(codice), calcolato);

    long calcolato1 = 0;
    calcolato = 0;
    // Column 2 of rows 027 and 028 is summed only for modules where RQ027001 or RQ028002 exists.
    // Column 3 is summed for every module.
    for (int indmod = 1; indmod <= dich.maxModuliDaQuadro("RQ"); indmod++) {
      String mioModello = Util.formNum(8, indmod);
      if (dich.esisteCampo("RQ027001" + mioModello)||dich.esisteCampo("RQ028002" + mioModello)){
          calcolato+= L("RQ027002"+mioModello)+L("RQ028002"+mioModello);
      }
      calcolato1+= L("RQ027003"+mioModello)+L("RQ028003"+mioModello);
    }

    codice = "RQ029001" + mod1;
    // RQ029001 is written and checked only when its sum is positive. Otherwise the 0 set at the
    // start stays in place.
    if (calcolato > 0){
    inserisciCampo(codice, calcolato);
        if (L(codice) != calcolato)
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, L(codice), calcolato);
    }


    codice = "RQ029002" + mod1;
    inserisciCampo(codice, calcolato1);
    if (L(codice) != calcolato1)
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, L(codice), calcolato1);

    codice = "RQ029004" + mod1;
    // RQ029003 and RQ029005 are read as percentages through D, so the result is scaled by 0.01.
    // For example, 10000 at 12.5 gives 1250.
    calcolato = Math.round(L("RQ029002"+mod1)*D("RQ029003"+mod1) * 0.01);
    inserisciCampo(codice, calcolato);
    if (Math.abs(L(codice) - calcolato) > 1)
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, L(codice), calcolato);

    codice = "RQ029006" + mod1;
    calcolato = Math.round(L("RQ029002"+mod1)*D("RQ029005"+mod1)* 0.01);
    inserisciCampo(codice, calcolato);
    if (Math.abs(L(codice) - calcolato) > 1)
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, L(codice), calcolato);

    codice = "RQ029007" + mod1;
    calcolato = L("RQ029004"+mod1)+L("RQ029006"+mod1);
    inserisciCampo(codice, calcolato);
    if (L(codice) != calcolato)
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", codice, L(codice), calcolato);


    codice = "RQ030002" + mod1;
    // The amount from RQ030001 is subtracted, and the result is clamped at 0.
    calcolato = L("RQ026007"+mod1)+L("RQ029007"+mod1)-L("RQ030001"+mod1);
    if (calcolato < 0)
      calcolato = 0;
    inserisciCampo(codice, calcolato);
    if (L(codice) != calcolato)
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", codice, L(codice), calcolato);

   SezioneImpostaSostitutivaRimanenzeFinali sezione11RimF = new
       SezioneImpostaSostitutivaRimanenzeFinali(doc, 31);
  sezione11RimF.liquida();

    SezioneRivalutazioneBeni sezione12 = new
       SezioneRivalutazioneBeni(doc, 33);
    sezione12.liquida();

    SezioneAffrancamentoSaldoRivalutazione sezione13 = new SezioneAffrancamentoSaldoRivalutazione(doc, 37);
    sezione13.liquida();


    // Codes raised inside the section liquidations are merged into rc.
    rc = Util.aggRc(rc, Costanti.restituisciRC());



return rc ;
}
}
