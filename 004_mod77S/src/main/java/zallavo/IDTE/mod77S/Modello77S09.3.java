package zallavo.IDTE.mod77S;

import zallavo.IDTE.generale2009.BaseTelem;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.mod770.Dichiarazione77S09;
import zallavo.IDTE.mod770.Modello77009;

public class Modello77S09 extends Modello77009
{

  // Totali relativi al quadro SX.
  private long rimborso               = 0l;
  private long numeroRimborsi         = 0l;
  private long SX_bonus               = 0l;
  private long rimborso_recup         = 0l;
  private long numeroRimborsiRecup    = 0l;
  private long SX_bonus_recup         = 0l;
  private long credito_famiglie       = 0l;
  private long numeroCreditoFamiglie  = 0l;
  private long SX_credito_famiglie    = 0l;
  private long credito_famiglie_recup = 0l;
  private long numeroCreditoFamiglieRecup = 0l;
  private long SX_credito_famiglie_recup  = 0l;
  private long credito_locazioni      = 0l;
  private long numeroCreditoLocazioni = 0l;
  private long SX_credito_locazioni   = 0l;
  private long credito_locazioni_recup       = 0l;
  private long numeroCreditoLocazioniRecup   = 0l;
  private long SX_credito_locazioni_recup    = 0l;

  // Protocollo e progressivo della telematica precedente.
  long prot_telem = BL(84);
  long prog_dic_telem = BL(85);

  public int liquida()
  {
    int rc = 0;
    String modulo = "";
    boolean esisteDA, esisteDB, esisteDC, esisteDD, esisteLavDip;

    int numMinMod = 0, numMaxMod = 0;
    boolean SSliquidato; // Segnala se si e' liquidato un quadro SS.


    prot_telem = BL(84);
    prog_dic_telem = BL(85);
    // Checks are active only when currentSystem is 1; liquidaAssistenza uses systems 0 and 3
    // instead.
    controlli = (BaseTelem.currentSystem == 1);
    Costanti.ASSISTENZA = false;

    if(dich.size() == 0)
      return rc;


    // Supplier types 7 and 8 get no liquidation and rc stays 0.
    if(tipoFornitore == 7 || tipoFornitore == 8)
      return rc;


    numMinMod = dich.firstModulo();
    numMaxMod = dich.maxModuli();
    
    boolean non_parziale = false;
    // The declaration counts as non-partial only when AI(7), AI(8) and the previous transmission's
    // protocol and progressive BL(84)/BL(85) are all zero; this decides whether SS is liquidated
    // or only flagged in the summary.
    if(AI( 7) == 0 && 
       AI( 8) == 0 && 
       BL(84) == 0 &&
       BL(85) == 0)
    {
      non_parziale = true;
    }
    
    
    if(Util.isNumericoAssoluto(codFiscDichiarante) && BS( 15).trim().length() != 0)
      sostPNF = true;
    else
      sostPNF = false;

    SSliquidato = false;
    for(int indmod = numMinMod; indmod <= numMaxMod; indmod++)
    {
      modulo = Util.formNum(8, indmod);
      esisteDA = dich.esisteQuadroModulo("DA", modulo);
      esisteDB = dich.esisteQuadroModulo("DB", modulo);
      esisteDC = dich.esisteQuadroModulo("DC", modulo);
      esisteDD = dich.esisteQuadroModulo("DD", modulo);
      esisteLavDip = (esisteDB || esisteDC || esisteDD);

      // SX totals are reset and reloaded only when the loop reaches module "00000001"; any earlier
      // module in the range sums into the previous values.
      if(modulo.equals("00000001"))
        inizializzaSommeSX(modulo);

      aggiorna_riassuntivi(modulo);

      // Quadri di lavoro dipendente presenti senza il quadro DA.
      if(!esisteDA && esisteLavDip)
        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6013",
                             "DA", "", "");

      // DA is liquidated even when absent if employee quadri exist, so its totals are always
      // computed before DB, DC and DD.
      if(esisteDA || esisteLavDip)
        rc = Util.aggRc(rc, liquidaDA(modulo));

      if(esisteDB)
      {
        rc = Util.aggRc(rc, liquidaDBFiscali(modulo));
        rc = Util.aggRc(rc, liquidaDBTfr(modulo));
        rc = Util.aggRc(rc, liquidaDBAnnotazioniFamiliariBassoreddito(modulo));
        // sommaSX runs after the three DB steps, so it sums the values they have just computed.
        sommaSX(modulo);
      }

      if(esisteDC)
        rc = Util.aggRc(rc, liquidaDC(modulo));

      if(esisteDD)
        rc = Util.aggRc(rc, liquidaDD(modulo));

      if(dich.esisteQuadroModulo("AU", modulo))
        rc = Util.aggRc(rc, liquidaAU(modulo));

      if(dich.esisteQuadroModulo("ST", modulo))
        rc = Util.aggRc(rc, liquidaST(modulo));

      if(dich.esisteQuadroModulo("SV", modulo))
        rc = Util.aggRc(rc, liquidaSV(modulo));

      // sommaSTSV runs once per module after both ST and SV, whichever of the two exist.
      if(dich.esisteQuadroModulo("ST", modulo) || dich.esisteQuadroModulo("SV", modulo))
        sommaSTSV(modulo);


      // Uses esisteQuadro, not esisteQuadroModulo: SS is handled only when the whole declaration
      // has no AU, SV, ST or SX and this module has no DA or employee quadri.
      if(!esisteDA && !esisteLavDip && !dich.esisteQuadro("AU") && !dich.esisteQuadro("SV") && !dich.esisteQuadro("ST") && !dich.esisteQuadro("SX"))
      {
        if( non_parziale )
        {
          rc = Util.aggRc(rc, liquidaSS(modulo));
          SSliquidato = true;

        }
        else if (dich.esisteQuadro("SS")) 
          varGlob.scriviImporto("prospSS",1.0);
      }


      // SX module 1 is liquidated before its prospect is checked, and its totals are summed only
      // after the check, so controllaProspettoSX sees the module 1 values first.
      if(dich.esisteQuadroModulo("SX", "00000001") && modulo.equals("00000001"))
        rc = Util.aggRc(rc, liquidaSXmodulo1(modulo));

      // Controllo del prospetto SX del modulo.
      if(dich.esisteQuadroModulo("SX", modulo))
        rc = Util.aggRc(rc, controllaProspettoSX(modulo));

      if(dich.esisteQuadroModulo("SX", "00000001") && modulo.equals("00000001"))
        rc = Util.aggRc(rc, sommaProspettoSX());

    } // for(int indmod = numMinMod; indmod <= numMaxMod; indmod++)
    

    // Cross-checks and the signature section run only on the last module, once every module has
    // been summed.
    if(((Dichiarazione77S09) dich).lastModulo)
    {
      // Certifications are checked when BI(81) is set, or for a non-partial declaration with
      // BI(75) other than 2 and BI(79) or BI(80) set.
      if((non_parziale && BI(75) != 2  &&
         (BI(79) != 0 || BI(80) != 0)) || BI(81) != 0)
        rc = Util.aggRc(rc, controlloSX_certificazioni());

      // Controlli tra SV e ST.
      if(BI(10) == 0)
        rc = Util.aggRc(rc, controlloSX_SVST());

      // Azzero i totali SX.
      SX_bonus = 0; SX_bonus_recup = 0;
      SX_credito_famiglie = 0; SX_credito_famiglie_recup = 0;
      SX_credito_locazioni = 0; SX_credito_locazioni_recup = 0;
      SX_4_5 = 0; SX_38_2 = 0; SX_39_1 = 0; SX_39_2 = 0; SX_40_1 = 0;
      ammontare_scomputo = 0;
      numeroAmmontareScomputo = 0;

      rc = Util.aggRc(rc, liquidaRecBSezFirma(SSliquidato, non_parziale));
    }

    return rc;
  }


  ///////////////////////////////////////////////////////////
  //                                                       //
  //                    inizializzaSommeSX()               //
  //                                                       //
  //   Questo metodo inizializza le somme relative al      //
  // quadro SX.                                            //
  //   Se nella dichiarazione c'e' un quadro AU o SS non   //
  // si azzerano i totali dei rimborsi e dei crediti.      //
  //                                                       //
  ///////////////////////////////////////////////////////////
  public void inizializzaSommeSX(String modulo)
  {
    // With AU or SS present the refund and credit totals are kept, because those quadri also feed
    // them.
    if(!dich.esisteQuadro("AU") && !dich.esisteQuadro("SS"))
    {
      rimborso = 0l; numeroRimborsi = 0l;
      rimborso_recup = 0l; numeroRimborsiRecup = 0l;
      credito_famiglie = 0l; numeroCreditoFamiglie = 0l;
      credito_famiglie_recup = 0l; numeroCreditoFamiglieRecup = 0l;
      credito_locazioni = 0l; numeroCreditoLocazioni = 0l;
      credito_locazioni_recup = 0l; numeroCreditoLocazioniRecup = 0l;
    }


    if(dich.esisteQuadro("SX"))
    {
      // Keys are quadro plus six-digit row/column plus the eight-digit module, e.g. "SX038001" +
      // "00000001".
      SX_bonus = L("SX038001" + modulo); SX_bonus_recup = L("SX038004" + modulo);

      SX_credito_famiglie = L("SX039002" + modulo);
      SX_credito_famiglie_recup = L("SX039003" + modulo);

      SX_credito_locazioni = L("SX040001" + modulo);
      SX_credito_locazioni_recup = L("SX040002" + modulo);

      SX_4_5 = L("SX004005" + modulo);
      SX_38_2 = L("SX038002" + modulo);
      SX_39_1 = L("SX039001" + modulo);
      // SX_39_2 reads the same field as SX_credito_famiglie, and SX_40_1 the same as
      // SX_credito_locazioni.
      SX_39_2 = L("SX039002" + modulo);
      SX_40_1 = L("SX040001" + modulo);
    }
  }

                                                      
  //////////////////////////////////////////
  //                                      //
  //            liquidaAssistenza()       //
  //                                      //
  // Liquida il quadro indicato per il    //
  // modulo indicato in assistenza.       //
  //                                      //
  //////////////////////////////////////////
  public void liquidaAssistenza(String quadro, String modulo)
  {
    // Assistance mode sets its own severity codes: confirmation is 8 when flagConferma is set,
    // otherwise 14.
    assistenza = (BaseTelem.currentSystem == 0 ||
                  BaseTelem.currentSystem == 3);
    Costanti.ASSISTENZA = true;
    codFiscDichiarante = BS( 2).trim();
    CODWARNING = 4;
    codGravDatiIncoerenti = 16;
    codGravConferma = (flagConferma ? 8 : 14);

    // sostPNF is set for a numeric fiscal code with a non-empty BS(15), as in liquida.
    if(Util.isNumericoAssoluto(codFiscDichiarante) && BS( 15).trim().length() != 0)
      sostPNF = true;
    else
      sostPNF = false;

    if(quadro.equals("AN"))
      liquidaTRecBAssistenza();

    if(quadro.equals("DA"))
        if(dich.esisteQuadroModulo("DA", modulo))
          liquidaDA(modulo);

    if(quadro.equals("DB"))
        if(dich.esisteQuadroModulo("DB", modulo))
        {
          liquidaDBFiscali(modulo);
          liquidaDBTfr(modulo);
          liquidaDBAnnotazioniFamiliariBassoreddito(modulo);
        }

    if(quadro.equals("DC"))
        if(dich.esisteQuadroModulo("DC", modulo))
          liquidaDC(modulo);

    if(quadro.equals("DD"))
        if(dich.esisteQuadroModulo("DD", modulo))
          liquidaDD(modulo);

    if(quadro.equals("AU"))
        if(dich.esisteQuadroModulo("AU", modulo))
          liquidaAU(modulo);

    if(quadro.equals("ST"))
        if(dich.esisteQuadroModulo("ST", modulo))
          liquidaST(modulo);

    if(quadro.equals("SV"))
        if(dich.esisteQuadroModulo("SV", modulo))
        {
          // In assistance SV payments are loaded before liquidation; liquida does not load them
          // here.
          caricaVersamentiSV(modulo);
          liquidaSV(modulo);
        }

    if(quadro.equals("SX"))
        if(modulo.equals("00000001"))
          liquidaSXmodulo1(modulo);

    if(quadro.equals("SX"))
      if(dich.esisteQuadroModulo("SX", modulo))
      {
        caricaEnteSx(modulo);
        controllaProspettoSX(modulo);
      }

    if(quadro.equals("SS"))
      liquidaSSAssistenza();

    if(quadro.equals("TT"))
      liquidaTT();
  }

}
