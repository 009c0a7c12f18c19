package zallavo.IDTE.modUNICOSC2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Riga;
import zallavo.IDTE.liquidatori2009.Sezione;

/* Quadro TN - "Determinazione del reddito o della perdita" */
public class QuadroTN extends QuadroLiquidazione
{
  /**
   * The taxable income is never below the net income minus TN003 and, depending on the case, never
   * below the applicable minimum. For an operating subject only TN004 col 1 is used. Otherwise the
   * two minimums (investment-based and imponibile) are combined, and a zero or non-positive one is
   * ignored.
   */
  @Override
  protected void determinaREDDITO_IMP()
  {
      long A = L("TN00100200000001") - L("TN00300100000001");
      if (SOGGETTO_OPERATIVO)
        REDDITO_IMP = Math.max(A, L("TN00400100000001"));
      else
      if (L(REDDITO_MINIMO_PARTECIPAZIONE) == 0)
        REDDITO_IMP = Math.max(A, L(REDDITO_IMPONIBILE_MINIMO));
      else
      if (L(REDDITO_IMPONIBILE_MINIMO) <= 0)
        REDDITO_IMP = Math.max(A, L(REDDITO_MINIMO_PARTECIPAZIONE));
      else
        REDDITO_IMP = Math.max(A, 
           Math.max(L(REDDITO_MINIMO_PARTECIPAZIONE), L(REDDITO_IMPONIBILE_MINIMO)));
  }

  /**
   * Zero-initialises the computed fields before the quadro-level frames are removed, so later
   * reads of these codes find a value.
   */
  @Override
  protected void preliquidaComponente()
  {

    inserisciCampo("TN00100200000001", 0.0);
    inserisciCampo("TN00200200000001", 0.0);
    inserisciCampo("TN00400100000001", 0.0);
    inserisciCampo("TN00400200000001", 0.0);
    inserisciCampo("TN00400300000001", 0.0);
    inserisciCampo("TN00400400000001", 0.0);
    inserisciCampo("TN00900100000001", 0.0);
    inserisciCampo("TN01500300000001", 0.0);
    inserisciCampo("TN01500400000001", 0.0);

    // eliminiamo sia i quadri presenti a livello di dichiarazione
    // sia l'eventuale quadro appartenente al consolidato
    doc.dich.eliminaQuadro("RN");
    doc.dich.eliminaQuadro("PN");
    doc.dich.eliminaQuadro("GN");
    doc.dich.eliminaQuadro("GC");

  }

  @Override
  protected void liquidaComponente()
  {
    double calcolato=0;

    // The quadro can still be filled without transparency income, but it raises a non-blocking
    // diagnostic rather than stopping.
    if (!Inf.TRASPARENZA)
    {
      // Quadro TN compilato in assenza di redditi da trasparenza
      DIA(Costanti.BLOCCANTE_NO_BP,"5074","TN","","");
    }

    // These three setters must run first, because SOGGETTO_OPERATIVO, REDDITO/PERDITA and
    // TOT_REDDITO_DA_TRASPARENZA feed every check below.
    impostaSOGGETTO_OPERATIVO(); 
    impostaREDDITO_PERDITA();
    impostaTOT_REDDITO_DA_TRASPARENZA(); // Creo i risultati sintetici di trasparenza

    // Reddito complessivo
    String codice = "TN00000100000001";
    if (L(codice) == 0)
      DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");

    controllaLiberalita("TN00100100000001");

    // Reddito al netto di liberalita' ed alluvionati
    codice = "TN00100200000001";
    // Income net of donations is floored at zero. For example, REDDITO 1000 with donations 1500
    // gives 0, not -500.
    calcolato = REDDITO - L("TN00100100000001");
    if (calcolato < 0)
      calcolato = 0;
    inserisciCampo(codice, calcolato);
    controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);

    // Perdita dell'esercizio
    codice = "TN00200200000001";
    calcolato = 0;
    // The computed loss must go into TN002 col 2 before the carry-forward checks below, which read
    // it back.
    calcolato=impostaPerditaEsercizio();
    inserisciCampo(codice, calcolato);
    controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);

    // Riporto della perdita anni precedenti
    codice = "TN00200100000001";
    if (L(codice) > L("TN00200200000001"))
      DIA(Costanti.CONFERMA, "4063", codice, S(codice), L("TN00200200000001"));

    // Perdite di impresa
    codice = "TN00200300000001";
    if (L(codice) == 0 && L("TN00200200000001") != 0)
      DIA(Costanti.CONFERMA, "1016", codice, S(codice), "");

    // Soglie portate a nuovo (perdite)
    codice = "TN00200400000001";
    long A;
    // The ceiling on loss carried forward depends on the subject. For an operating subject it is
    // min(loss, business loss). For a dummy company with a loss in RF083 it is bounded by that
    // loss and by the negative RF061-RF062+RF073 balance.
    if (SOGGETTO_OPERATIVO)
    {
      if (L("TN00200300000001") > 0)
      {
        calcolato = Math.min(L("TN00200200000001"), L("TN00200300000001"));
        if (L(codice) > calcolato)
          DIA(Costanti.CONFERMA, "1027", codice, S(codice), calcolato);
      }
      else
      if (L(codice) != 0)
        DIA(Costanti.CONFERMA, "1018", codice, S(codice));
    }
    else
    if (L("RF08300100000001") >= 0)
    { 
      if (L(codice) != 0)
        DIA(Costanti.CONFERMA, "1018", codice, S(codice), 0L);
    }
    else
    {
      A = Math.abs(L("RF08300100000001"));
      long B = L("RF06100100000001") - L("RF06200100000001") 
             + L("RF07300200000001");
      if (B >= 0)
      {
        if (L(codice) != 0)
          DIA(Costanti.CONFERMA, "1018", codice, S(codice), 0L);
      }
      else
      {
        // For example, RF083 = -500 and B = -300 give C = 300. The field is then capped at
        // min(300, TN002 col 3).
        long C = Math.min(A, Math.abs(B));
        if (L("TN00200300000001") > 0)
        {
          if (L(codice) > Math.min(C, L("TN00200300000001")))
            DIA(Costanti.CONFERMA, "1027", codice, S(codice), Math.min(C, L("TN00200300000001")));
        }
        else
        if (L(codice) != 0)
          DIA(Costanti.CONFERMA, "5075", codice, S(codice), 0L);
      }
    }

    // The loss actually carried over is the year's loss minus what was already carried forward to
    // new.
    A = L("TN00200200000001") - L("TN00200400000001");
    controllaPerditaRiportabile(A);

    // controllo quadro GN
    codice = "TN00300100000001";
    if (D(codice) > D("TN00100200000001"))
      DIA(Costanti.CONFERMA, "4483", codice, S(codice), "");

    // Reddito minimo o perdita di riferimento delle societa' di comodo
    codice = "TN00400100000001";
    calcolato = calcolaRedditoMinimo();
    inserisciCampo(codice, calcolato);
    controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);

    codice = "TN00400200000001";
    // determinaREDDITO_IMP needs TN001 col 2 and TN004 col 1, so it must run after both have been
    // inserted.
    determinaREDDITO_IMP();
    calcolato = REDDITO_IMP;
    inserisciCampo(codice, calcolato);
    controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);

    // Se il dichiarante non rientra nei soggetti che hanno subito
    // la sospensione dell'addizionale IRES e i campi sono presenti
    if (Inf.ADDIZIONALE_IRES)
    {
      // Reddito imponibile soggetto ad addizionale IRES
      codice = "TN00400300000001";
      // The IRES surcharge base excludes transparency income. It may be negative, and in that case
      // no tax is computed.
      calcolato = L("TN00100200000001") + L("TN00200100000001") - L("TN00200200000001") - TOT_REDDITO_DA_TRASPARENZA;
      inserisciCampo(codice, calcolato);
      controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);

      // Imposta dovuta
      if (L("TN00400300000001") > 0)
      {
        codice = "TN00400400000001";
        // A 5.5% rate, rounded to the unit. For example, 10000 gives 550.
        calcolato = Math.round(D("TN00400300000001") * 0.055);
        inserisciCampo(codice, calcolato);
        controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);
      }
    }

    int rcAppo = Costanti.CONFERMA;
    // In assistance mode the shareholder-transfer section uses severity 4 instead of CONFERMA.
    if (Costanti.ASSISTENZA)  rcAppo = 4;

    // Prospetto eccedenze trasferite ai soci
    Sezione imputazioneSoci = new SezioneImputazioneSoci(doc, quadro,
          getNumMaxMod(),
          30,
          33,
          rcAppo);
    imputazioneSoci.liquida();

    // Eccedenza in eccesso imputabile al reddito complessivo
    controllaEccedenza("TN00500100000001");

    // Prospetto eccedenze dei soci
    controllaProspettoEccedenze(5);

    // SEZIONE-II
    Riga spese = new RigaSpeseRisparmioEnergetico(doc, quadro, 11, getNumMaxMod());
    spese.liquida();

    // Crediti d'imposta per i redditi prodotti all'estero e per le imposte pagate all'estero
    codice = "TN01200100000001";
    calcolato = calcolaCreditiImpostaEstere();
    if (L(codice) < calcolato)
      DIA(Costanti.CONFERMA, "5469", codice, S(codice), calcolato);

    // Credito d'imposta sui fondi
    controllaCreditoFondi("TN01300100000001");

    // Altri crediti d'imposta
    controllaAltriCrediti("TN01400100000001");

    // Ritenute
    controllaRitenute("TN01500100000001");

    // Acconti versati
    controllaAccontiVersati("TN01600200000001");

    // Acconti ceduti
    controllaAccontiCeduti("TN01600400000001");

    // Eccedenza a debito per il versamento a saldo - Ires
    codice = "TN01600500000001";
    // The balance due is floored at zero. For example, 100 + 50 - 200 - 0 gives 0.
    calcolato = Math.max (0L, L("TN01600100000001") + L("TN01600200000001") -
      L("TN01600300000001") - L("TN01600400000001"));
    inserisciCampo(codice, calcolato);
    if (L(codice) != calcolato)
      DIA(Costanti.CONFERMA, "5412", codice, S(codice), calcolato);

    coerenzaQuadri();
  }

  public QuadroTN(ContenutoDocumento doc, String quadroDaLiquidare)
  {
    super(doc, "TN", quadroDaLiquidare);
  }

  @Override
  protected void setIsAggiungibile()
  {
    // Si puo' aggiungere solo se siamo in presenza di
    // un modulo trasparenza ovvero se esiste gia' il quadro TN,
    // che deve essere, pertanto, compilato a mano
    if (Inf.TRASPARENZA || doc.esisteQuadro("TN"))
      isAggiungibile = true;
  }
  
  protected long impostaPerditaEsercizio()
  {
    long perdita_esercizio=0;
    
    if (SOGGETTO_OPERATIVO)
    {
       if (!doc.esisteQuadro("RF"))
       {
         perdita_esercizio = PERDITA;
       }
       else
       {
         // With RF present, the loss adds the positive part of RF059-RF072 and removes the
         // prior-year loss already in TN002 col 1. The result is never negative.
         perdita_esercizio = Math.max(0,
            PERDITA +
              Math.max(0, L("RF05900100000001") - L("RF07200100000001")) -
            L("TN00200100000001"));
       }
    }
    else
    if (L("RF08300100000001") >= 0)
       perdita_esercizio=0; // dichiarante di comodo in reddito
    else
    if (L("RF06100100000001")>0)         // C.P.R.T. > 0 (quadro RF)
        perdita_esercizio=0;
    else
    {
      // A loss arises only if RF073-RF062 is negative. It is then limited by the absolute value of
      // RF083.
      long calcolato = L("RF07300200000001")- L("RF06200100000001");
      if (calcolato < 0)
      {
        long A  = Math.max(0, Math.abs(calcolato) - L("TN00200100000001"));
        long B =  Math.abs(L("RF08300100000001"));
        perdita_esercizio = Math.min (A,B);
      }
    }
    
    return perdita_esercizio;
  }
}
