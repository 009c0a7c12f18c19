package zallavo.IDTE.modUNICOSE2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;
import zallavo.IDTE.liquidatori2009.Sezione;
import zallavo.IDTE.modUNICO2009.SezioneAffrancamentoSaldoRivalutazione;
import zallavo.IDTE.modUNICO2009.SezioneConferimentiSIIQ_SIINQ;
import zallavo.IDTE.modUNICO2009.SezioneImposteSostitutiveRiserveSospensione;
import zallavo.IDTE.modUNICO2009.SezioneRivalutazioneBeni;
import zallavo.IDTE.modUNICO2009.SezioneScioglimentoSocietaNonOperativa;

/**
 * Liquidates the RQ sheet of module 1 and checks it, then delegates the sections from row 7 onward
 * to dedicated Sezione objects in a fixed order.
 */
public class QuadroRQ extends Quadro {

  protected void liquidaComponente(){

    double comodo=0, mioRQ002001Calc=0;
    Sezione sezII, sezIII, sez2, sezV, sezVI;
    long dichiarato, calcolato, sommaRU=0;
    String mod1 = "00000001";
    String codice;

    // RQ2 and RQ6 are zeroed first so that values left over in the data cannot survive into the
    // comparisons below.
    inserisciCampo("RQ002001" + mod1, 0.0d);    //PER BONIFICTARE DA EVENTUALI CAMPI PROVENIENTI DA ALTRA/O CREATA A NEGATIVO
    inserisciCampo("RQ006001" + mod1, 0.0d);    //PER BONIFICTARE DA EVENTUALI CAMPI PROVENIENTI DA ALTRA/O CREATA A NEGATIVO

    // RQ2: imposta pari al 19% della colonna 1 di RQ1

    mioRQ002001Calc = Math.round(D("RQ001001" + mod1) * 0.19d);
    inserisciCampo("RQ002001" + mod1, mioRQ002001Calc);
    // A difference of up to 1 between the computed and declared tax is tolerated as rounding. For
    // example, RQ1 = 1003 gives 190.57, rounded to 191, so a declared 190 or 192 passes.
    if (Math.abs(mioRQ002001Calc - D("RQ002001" + mod1)) > 1.0d) {
      DIA(Costanti.CONFERMA, "1018", "RQ002001" + mod1, S("RQ002001" + mod1), mioRQ002001Calc);
    };

    // RQ3: somma dei valori del quadro RU su tutti i moduli

    int MaxModRU = doc.dich.maxModuliDaQuadro("RU");
    // RQ3 adds up the listed RU columns of every RU module, from 1 to the highest module present.
    // With no RU modules the sum stays 0.
    for (int indmod = 1; indmod <= MaxModRU; indmod++) {
      String nMod = Util.formNum(8,indmod);
      sommaRU =
        sommaRU +
        L("RU057001" + nMod) +
        L("RU057002" + nMod) +
        L("RU057003" + nMod) +
        L("RU057004" + nMod) +
        L("RU057005" + nMod) +
        L("RU064006" + nMod) +
        L("RU111006" + nMod);
    }   
    inserisciCampo("RQ003001" + mod1, sommaRU);
    if (L("RQ003001" + mod1) != sommaRU) {
      DIA(Costanti.CONFERMA, "1018", "RQ003001" + mod1, S("RQ003001" + mod1), sommaRU);
    }

    // RQ4 e RQ5 non possono superare l'imposta residua

    comodo = Math.max(0.0d, D("RQ002001" + mod1) - D("RQ003001" + mod1));
    // RQ4 may not exceed the tax left after RQ3, and that remainder is floored at 0. For example,
    // RQ2 = 500 and RQ3 = 600 give a limit of 0.
    if (D("RQ004001" + mod1) > comodo) {
      DIA(Costanti.CONFERMA, "1027", "RQ004001" + mod1, S("RQ004001" + mod1), comodo);
    }

    // RQ5 is capped by what remains after RQ3 and RQ4, so RQ4 must be read before this limit is
    // computed.
    comodo =
        D("RQ002001" + mod1) -
        D("RQ003001" + mod1) -
        D("RQ004001" + mod1);
    if (comodo < 0.0d) {
      comodo = 0.0d;
    }
    if (L("RQ005001" + mod1) > comodo) {
      DIA(Costanti.CONFERMA, "1027", "RQ005001" + mod1, S("RQ005001" + mod1), comodo);
    }

    // RQ6: imposta dovuta al netto di RQ3, RQ4 e RQ5

    comodo =
        D("RQ002001" + mod1) -
        D("RQ003001" + mod1) -
        D("RQ004001" + mod1) -
        D("RQ005001" + mod1);
    // RQ6 never goes negative. Excess credits are truncated to 0 rather than carried as a negative
    // amount.
    if (comodo < 0.0d) {
      comodo = 0.0d;
    }
    inserisciCampo("RQ006001" + mod1, comodo);
    if (L("RQ006001" + mod1) != comodo) {
      DIA(Costanti.CONFERMA, "1018", "RQ006001" + mod1, S("RQ006001" + mod1), comodo);
    }

/*  Scioglimento delle società non operative
 */  

    // si procede alla liquidazione della seguente Sezione

    sezII = new SezioneScioglimentoSocietaNonOperativa (doc, "RQ", 7, 10);
    sezII.liquida();
 
/*  Conferimenti SIIQ / SIINQ
 */    
    // si procede alla liquidazione della seguente Sezione

    int MaxModRQ = doc.dich.maxModuliDaQuadro("RQ");
    // Unlike the other sections, this one receives the number of RQ modules, so it works across
    // every module rather than only module 1.
    sezIII = new SezioneConferimentiSIIQ_SIINQ (doc, MaxModRQ, 12);
    sezIII.liquida();
    
/*  (RQ17) Imposte sostitutive sulle riserve in sospensione di imposta
 */
    // si procede alla liquidazione della seguente Sezione

    sez2 = new SezioneImposteSostitutiveRiserveSospensione (doc, 17, Costanti.CONFERMA);
    sez2.liquida();
    
/*  (RQ22) Rivalutazione di beni di imprese
 */
    // si procede alla liquidazione della seguente Sezione
    
    sezV = new SezioneRivalutazioneBeni (doc, 22);
    sezV.liquida();

    // RQ25: un terzo della colonna 1 di RQ24

    codice = "RQ025001" + mod1;
    dichiarato = L(codice);
    // RQ25 is checked only when declared greater than 0, so an empty or zero RQ25 never raises
    // 1018. For example, RQ24 = 1000 gives 333, and 332 to 334 pass.
    calcolato = Math.round(L("RQ024001" + mod1) / 3.0d);
    if (dichiarato > 0 && Math.abs(dichiarato - calcolato) > 1) {
      DIA(Costanti.CONFERMA, "1018", codice, S(codice), calcolato);
    };

/*  (RQ26) Affrancamento del saldo attivo di rivalutazione
 */

    // si procede alla liquidazione della seguente Sezione
    sezVI = new SezioneAffrancamentoSaldoRivalutazione (doc, 26);
    sezVI.liquida();

    // RQ27: un terzo della colonna 2 di RQ26

    codice = "RQ027001" + mod1;
    dichiarato = L(codice);
    // This applies the same rule as RQ25, based on column 2 of RQ26. For example, RQ26 col 2 = 200
    // gives 67.
    calcolato = Math.round(L("RQ026002" + mod1) / 3.0d);
    if (dichiarato > 0 && Math.abs(dichiarato - calcolato) > 1) {
      DIA(Costanti.CONFERMA, "1018", codice, S(codice), calcolato);
    };
    
/*  FINE quadro RQ
 */

  }

  public QuadroRQ(ContenutoDocumento doc, String quadroDaLiquidare) {
    super(doc, "RQ", quadroDaLiquidare);
  }

}
