/*
 * Checks and fills the RN summary section of a tax return model. Fields are read by
 * sixteen-character codes made of section, row, column and an eight-digit module number, and
 * mismatches are reported through DIA with a severity and a message code. liquidaComponente drives
 * everything: in assistance mode it first zeroes computed RN fields and runs cross-section
 * coherence checks, then works through rows RN001 to RN041 in order, since many later rows read
 * values computed for earlier ones. After RN021 it calls liquidaCreditiEsteri, which runs a
 * QuadroCE pass and computes RN024, then runs a QuadroRM pass, and after RN028 it calls
 * liquidaCreditiImpresa to fill RN029. The flag B17 decides how strictly each computed value is
 * enforced.
 */
package zallavo.IDTE.modUNICOSE2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;
import zallavo.IDTE.modUNICO2009.QuadroCE;
import zallavo.IDTE.modUNICO2009.RicercaCanoniConvenzionali;

/**
 * <p>
 * Title: QuadroRN
 * </p>
 *
 * <p>
 * Description: liquidatore del quadro RN.
 * </p>
 */
public class QuadroRN extends Quadro
{




  // ---------- CREDITI PER LE IMPOSTE PAGATE ALL'ESTERO
  /**
   * liquidaCreditiEsteri.
   */
  private void liquidaCreditiEsteri()
  {
    // comodo is a running total for RN024. The B17 equal to 0 case adds more terms to it after the
    // 3 and 1 cases have already used the smaller sum.
    double comodo = 0;
    String nMod = "";
    String codice = "";

    // Income total handed to QuadroCE: RN016, RN015 and RN013 column 1, each read from module 1.
    long complessivo = L("RN01600100000001") + L("RN01500100000001") + L("RN01300100000001");

    long impostaLorda = L("RN01900100000001");
    long impostaNetta = L("RN02100100000001");
    // A negative net tax is passed to QuadroCE as zero.
    if(impostaNetta<0){ impostaNetta=0;}

    //Applico quadro CE
    Quadro q= new QuadroCE(this.doc,"CE","UNI09_SezioneRedditiEsteri_CE",
                          complessivo, impostaLorda, impostaNetta, Inf.aliquote,
                          "UNI09_SezioneRedditiEsteri_CE_comma6",true);
    // The CE pass runs before CE026 column 1 is read below for RN024.
    q.liquida();

    // RS058..RS060
    numMaxMod=doc.dich.maxModuliDaQuadro("RS");

    // Adds columns 011 and 012 of rows RS058 to RS060 in every RS module, so two modules
    // contribute twelve fields.
    for (int indmod=1; indmod<=numMaxMod; indmod++)
    {
        String nRiga ;
       // Module numbers are padded to eight digits, giving the same suffix format as mod1 in
       // liquidaComponente.
       nMod = Util.formNum(8,indmod);
        for(int i=58;i<=60;i++)
        {
            nRiga=Util.formNum(3, i);
            comodo += L("RS"+nRiga+"011"+nMod)
                            + L("RS"+nRiga+"012"+nMod) ;
        }
    }

    // RN024
    codice = "RN02400100000001";
    comodo += L("CE02600100000001") ;

     // With B17 equal to 3 the field is only checked against an upper bound and never written: a
     // declared value above the computed total asks for confirmation.
     if((S("B17").equals("3")) && (L(codice) > comodo))
     {
       DIA(Costanti.CONFERMA, "1017",codice, S(codice), comodo);
     }

     // With B17 equal to 1 the total so far, the RS rows plus CE026, is stored and any difference
     // asks for confirmation.
     if(S("B17").equals("1"))
     {
       inserisciCampo(codice, comodo);
       if (L(codice) != comodo)
          DIA(Costanti.CONFERMA, "1017",codice, S(codice), comodo);
     }

    // per B17 = 0 al totale si aggiungono anche RL004004, RF052002, RG032002, RH005011 e RH006011
    int numMaxModRL = doc.dich.maxModuliDaQuadro("RL");
    // From here on the running total grows with RL, RF, RG and RH amounts, which only the B17
    // equal to 0 case below uses.
    for (int i=1; i<numMaxModRL+1; i++)
    {
      comodo += L("RL004004" + Util.formNum(8,i));
    }

    comodo = comodo
             + L("RF05200200000001")
             + L("RG03200200000001");

    numMaxMod=doc.dich.maxModuliDaQuadro("RH");

    for (int indmod=1; indmod<=numMaxMod; indmod++)
    {
       nMod = Util.formNum(8,indmod);
       comodo += L("RH005011" + nMod)
               + L("RH006011" + nMod);
    }

       // Example: RS terms 100, CE026 50, RL004004 over all modules 30, RF052002 20, RG032002 0
       // and RH columns 10 give 210 for B17 equal to 0, against 150 for B17 equal to 1.
       if(S("B17").equals("0"))
     {
        inserisciCampo(codice, comodo);
        if (L(codice) != comodo)
           DIA(Costanti.CONFERMA, "1017",codice, S(codice), comodo);
     }


  }

  /**
   * liquidaComponente.
   */
  protected void liquidaComponente()
  {
    double comodo = 0;
    String mod1 = "00000001";
    String codice = "";
    String quadro = "RN";

    Boolean trust = false;
	  

    // Assistance mode resets the RN fields handled in liquidaRNAzzera and runs the checks in
    // liquidaCoerenzaQuadri before any RN row is computed.
    if (Costanti.ASSISTENZA)
    {
      liquidaRNAzzera();
  	  
      // Si deve richiamare procedura per la coerenza tra quadri
      liquidaCoerenzaQuadri();
    }
	  

    // Gli importi di questo quadro, nella assistenza, devono essere
    // visualizzati, ma non controllati
    if(S("B17").equals("3"))
    {
      // trust governs RN001 to RN005, RN008 to RN011 and RN015. It turns store-and-compare, where
      // any difference is reported, into a check that only flags a declared value above the
      // computed one.
      trust = true;
    }


     /*--------IMPOSTE RESIDUE PER LE QUALI SPETTANO I CREDITI DI IMPOSTA------*/

    /***--campo riga RN01***/
    codice = "RN001" + "001" + mod1;
    // RN001 is the sum of RA052 columns 009 and 010 of module 1. The same store-then-compare
    // pattern repeats for the following rows with other source fields.
    comodo = L("RA052009" + mod1) + L("RA052010" + mod1);

    if (!trust)
    {
      inserisciCampo(codice, comodo);
            if (L(codice) != comodo)
                DIA(Costanti.BLOCCANTE_NO_BP, "1017",codice, S(codice), comodo);
    }
    else
    {
      //assistenza
      if(L(codice) > comodo)
      {
        DIA(Costanti.CONFERMA, "1017",codice, S(codice), comodo);
      }
    }

    /*** --campo riga RN002 --- */
    codice = "RN002" + "001" + mod1;
    comodo = L("RB035009" + mod1);
    if (!trust)
    {
            inserisciCampo(codice, comodo);
              if (L(codice) != comodo)
                   DIA(Costanti.BLOCCANTE_NO_BP, "1017",codice, S(codice), comodo);
    }
    else
    {
       //assistenza
      if(L(codice) > comodo)
      {

        DIA(Costanti.CONFERMA, "1017",codice, S(codice), comodo);
}

    }

    /*** --campo riga RN003 --- */
    codice = "RN003" + "001" + mod1;
    comodo = L("RC007001" + mod1);
    if (!trust)
    {
            inserisciCampo(codice, comodo);
             if (L(codice) != comodo)
                  DIA(Costanti.BLOCCANTE_NO_BP, "1017",codice, S(codice), comodo);
    }
    else
    {
      //assistenza
      if(L(codice) > comodo)
      {
        DIA(Costanti.CONFERMA, "1017",codice, S(codice), comodo);
      }

    }

    /*** --campo riga RN004 --- */
    codice = "RN004" + "001" + mod1;
    comodo = L("RD013001" + mod1);
    if (!trust){
            inserisciCampo(codice, comodo);
             if (L(codice) != comodo)
                  DIA(Costanti.BLOCCANTE_NO_BP, "1017",codice, S(codice), comodo);
    }
    else
    {
    //assistenza
      if(L(codice) > comodo)
      {
        DIA(Costanti.CONFERMA, "1017",codice, S(codice), comodo);
      }
    }

    /*** --campo riga RN005 --- */
    codice = "RN005" + "001" + mod1;
    // RN005 differs from its neighbours: outside trust a mismatch only asks for confirmation
    // instead of blocking.
    comodo = L("RE023001" + mod1);

    if (!trust)
    {
            inserisciCampo(codice, comodo);
            if (L(codice) != comodo)
                DIA(Costanti.CONFERMA, "1017",codice, S(codice), comodo);
    }
    else
    {
      //assistenza
      if(L(codice) > comodo)
      {
        DIA(Costanti.CONFERMA, "1017",codice, S(codice), comodo);
      }
    }

     /*** --campo riga RN006 RN007 ---***/
    // il soggetto e' non operativo solo se nessuna delle condizioni di RS048 ricorre e RS055 col.2 supera la col.3
    boolean operativo = true;
    // The first two terms read the RS048 column 0 flag and code 1 in column 1. Any single true
    // term makes operativo true. The subject is non-operativo only when every code test fails and
    // RS055 col.2 > col.3.
    if (((L("RS04800000000001")==1)||(L("RS04800100000001")==1)||
         (L("RS04800100000001")==2)||
         (L("RS04800100000001")==6)||
         (L("RS04800100000001")==7)||
         (L("RS04800100000001")==9)||
         (L("RS04800100000001")==11)||
         (L("RS04800100000001")==20)||
         (L("RS04800100000001")==30)||
         (L("RS04800100000001")==70)||
         (L("RS04800100000001")==99)||
         (L("RS04800200000001") == 1)||
         (L("RS04800500000001") == 1))||
         (L("RS05500200000001") <= L("RS05500300000001")))
    { operativo = true; }else {operativo = false;}


    // RN006 starts from RF051. For a non-operativo subject with an RF section it is raised to
    // RS057 if that is larger, so RF051 400 and RS057 700 give 700.
    codice = "RN006" + "001" + mod1;
    comodo = L("RF051001" + mod1);
    if (!operativo)             //Neofita
    {
      if(doc.esisteQuadro("RF"))
      {
        comodo = Math.max(comodo,L("RS05700100000001"));
      }
    }

     // RN006 is handled by B17 value rather than by trust. 3 only checks the upper bound, 1 stores
     // the value with a confirmation, and 0 stores it with a blocking diagnostic; any other B17
     // value skips the field.
     if(S("B17").equals("3"))
    {
      //assistenza
      if(L(codice) > comodo)
      {
        DIA(Costanti.CONFERMA, "1017",codice, S(codice), comodo);
      }
    }

    if(S("B17").equals("1"))
    {
      inserisciCampo(codice, comodo);
      if (L(codice) != comodo)
         DIA(Costanti.CONFERMA, "1017",codice, S(codice), comodo);
    }

    if(S("B17").equals("0"))
    {
      inserisciCampo(codice, comodo);
      if (L(codice) != comodo)
         DIA(Costanti.BLOCCANTE_NO_BP, "1017",codice, S(codice), comodo);
    }






    codice = "RN007" + "001" + mod1;
    comodo = L("RG031001" + mod1);
    if (!operativo)             //Neofita
    {
      if(doc.esisteQuadro("RG"))
      {
        comodo = Math.max(comodo,L("RS05700100000001"));
      }

    }


     if(S("B17").equals("3"))
    {
      //assistenza
      if(L(codice) > comodo)
      {
        DIA(Costanti.CONFERMA, "1017",codice, S(codice), comodo);
      }
    }

    // For B17 equal to 1, RN007 is compared but not stored, unlike RN006.
    if(S("B17").equals("1"))
    {
      if(L(codice) != comodo)

              DIA(Costanti.CONFERMA, "1017", codice, S(codice), comodo);
    }
    // For B17 equal to 0, an RN007 mismatch only asks for confirmation.
    if(S("B17").equals("0"))
    {
      inserisciCampo(codice, comodo);
      if (L(codice) != comodo)
         DIA(Costanti.CONFERMA, "1017",codice, S(codice), comodo);
    }

    /*----RN008-------*/
    codice = "RN008" + "001" + mod1;
    comodo = L("RH016001" + mod1);

  if (!trust){
      inserisciCampo(codice, comodo);
               if (L(codice) != comodo)
                  DIA(Costanti.BLOCCANTE_NO_BP, "1017",codice, S(codice), comodo);
   }
   else
   {
    //assistenza
    if(L(codice) > comodo)
    {
DIA(Costanti.CONFERMA, "1017",codice, S(codice), comodo);
    }

   }

    /***---campo riga RN009 ----***/
    codice = "RN009" + "001" + mod1;

    // numMaxModRL is reused later for the RN026 column 2 minimum.
    int numMaxModRL = doc.dich.maxModuliDaQuadro("RL");
    comodo=0;
    // RN009 adds RL004 column 002 from every RL module, then RL003 column 002 of module 1. Modules
    // holding 100 and 50 plus RL003002 of 20 give 170.
    for (int i=1; i<numMaxModRL+1; i++)
    {
      comodo += L("RL004002" + Util.formNum(8,i));
    }

     comodo += L("RL003002" + mod1);

    if (!trust)
    {
            inserisciCampo(codice, comodo);
            if (L(codice) != comodo)
                DIA(Costanti.CONFERMA, "1017",codice, S(codice), comodo);
    }
    else
    {
      //assistenza
      if(L(codice) > comodo)
      {
        // In trust mode RN009, RN010 and RN011 report with message 1027 instead of 1017.
        DIA(Costanti.CONFERMA, "1027",codice, S(codice), comodo);
      }
    }

    /***---campo riga RN010 ----***/
    codice = "RN010" + "001" + mod1;
    comodo = L("RL021001" + mod1);
     if (!trust)
     {
            inserisciCampo(codice, comodo);
            if (L(codice) != comodo)
                DIA(Costanti.BLOCCANTE_NO_BP, "1017",codice, S(codice), comodo);
     }
     else
    {
      //assistenza
      if(L(codice) > comodo)
      {
        DIA(Costanti.CONFERMA, "1027",codice, S(codice), comodo);
      }
    }

    /***---campo riga RN011 ----***/
    codice = "RN011" + "001" + mod1;
    comodo = L("RT021001" + mod1) + L("RT027001" + mod1);
     if (!trust)
     {
            inserisciCampo(codice, comodo);
             if (L(codice) != comodo)
                 DIA(Costanti.BLOCCANTE_NO_BP, "1017",codice, S(codice), comodo);
     }
     else
    {
      //assistenza
      if(L(codice) > comodo)
      {
        DIA(Costanti.CONFERMA, "1027",codice, S(codice), comodo);
      }
    }



    /***---campo riga RN013 ----***/
    codice = "RN013" + "001" + mod1;

    // RN013 column 1 is RH007 plus the largest of RS057, RF044 and RG024, for example 100 +
    // max(300, 500, 200) = 600. It is stored whatever the trust setting.
    comodo = L("RH007001" +mod1) +
             Math.max(Math.max(
             L("RS057001" + mod1),
             L("RF044001" + mod1)),
             L("RG024001" +mod1));

    inserisciCampo(codice,comodo);
    if (L(codice) != comodo)
        DIA(Costanti.CONFERMA, "1017",codice, S(codice), comodo);

    /***---campo riga RN013 colonna2 ----***/
    codice = "RN013" + "002" + mod1;
    // Column 2 is RG026 plus RH014 only for an operativo subject; otherwise it is zero.
    if (operativo){
        comodo = L("RG026001"+mod1) +
                 L("RH014001" + mod1);
    }else
    {
        comodo=0;
    }
    inserisciCampo(codice, comodo);
    if (L(codice) != comodo)
        DIA(Costanti.CONFERMA, "1017",codice, S(codice), comodo);

    /***---campo riga RN013 colonna4 ----***/
    codice = "RN013" + "004" + mod1;
    // Column 4 adds column 1 of RN001 to RN012, so the values just handled for RN001 to RN011 feed
    // it, and then subtracts column 2.
    comodo = L("RN001001" + mod1) +
             L("RN002001" + mod1) +
             L("RN003001" + mod1) +
             L("RN004001" + mod1) +
             L("RN005001" + mod1) +
             L("RN006001" + mod1) +
             L("RN007001" + mod1) +
             L("RN008001" + mod1) +
             L("RN009001" + mod1) +
             L("RN010001" + mod1) +
             L("RN011001" + mod1) +
             L("RN012001" + mod1) -
             L("RN013002" + mod1);


    // A nonzero column 1 acts as a floor before column 3 is subtracted. A sum of 400 with column 1
    // at 600 and column 3 at 50 gives 550; with column 1 at zero it would give 350.
    if (L("RN013001"+mod1) == 0) {
        comodo = comodo - L("RN013003"+mod1);
    }else{
        comodo = Math.max(comodo, L("RN013001"+mod1)) - L("RN013003"+mod1);
    }
    inserisciCampo(codice, comodo);
    if (L(codice) != comodo)
        DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), comodo);


    /***---campo riga RN015 ----***/
    codice="RN015001"+mod1;
    // RN015 is the smaller of RN013 column 4 plus RN014 and RS032, floored at zero. For example,
    // 1000 + 200 against an RS032 of 500 gives 500.
    comodo=Math.min(L("RN013004"+mod1)+L("RN014001"+mod1), L("RS032001"+mod1));

    if (comodo<0) comodo=0;
    if (!trust)
    {
        inserisciCampo(codice, comodo);
        if (L(codice) != comodo)
            DIA(Costanti.BLOCCANTE_NO_BP, "1017", codice, S(codice), comodo);

    }else{
        if (L(codice) > comodo) {
            DIA(Costanti.CONFERMA, "1027", codice, S(codice), comodo);
        }
    }

    /***--RN016 "differenza tra RN013+RN014-RN015" ----***/
    codice="RN016001"+mod1;
long calcolato=0;
    // RN016 is what remains of RN013 column 4 plus RN014 after RN015, never below zero, so it
    // depends on the RN015 value handled just above.
    comodo=Math.max(
             L("RN013004"+mod1)+
             L("RN014001"+mod1)-
             L("RN015001"+mod1),0);

    inserisciCampo(codice, comodo);
    if (L(codice) != comodo)
            DIA( Costanti.CONFERMA,"1018", codice, S(codice), comodo);

    // When RN016 leaves nothing, the split into RN017 and RN018 is zeroed. Message 5318 is then
    // raised for column 1 of RN017 and of RN018 wherever that field exists.
    if (L(codice) <= 0)
    {
           inserisciCampo("RN017001"+mod1 , 0);
           inserisciCampo("RN017003"+mod1 , 0);

           inserisciCampo("RN018001"+mod1 , 0);
           inserisciCampo("RN018002"+mod1 , 0);

        for (int r=17;r<=18;r++)
        {
            String riga=Util.formNum(3,r);
            if (doc.dich.esisteCampo(quadro+riga+"001"+mod1))
              DIA(Costanti.BLOCCANTE_NO_BP, "5318", quadro+riga+"001"+mod1, S(quadro+riga+"001"+mod1),"");
        }
    }
    else{
        /*------RN017-reddito escluso da tassazione------------*/
        codice="RN017001"+mod1;
        // RN017 takes what RN016 leaves after the declared RN018, floored at zero, and RN018 is
        // then recomputed from that RN017. RN016 1000 with RN018 300 gives 700 and 300; with RN018
        // 1500 it gives 0 and 1000.
        calcolato = L("RN016001"+mod1) - L("RN018001"+mod1);
        if (calcolato < 0) calcolato = 0;
        inserisciCampo(codice, calcolato);
        if (D(codice) != calcolato)
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), calcolato);

        /*------RN018- reddito tassato-------*/
        codice="RN018001"+mod1;
        calcolato= L("RN016001"+mod1) - L("RN017001"+mod1);
        if (calcolato < 0) calcolato = 0;
        inserisciCampo(codice, calcolato);
        if (D(codice) != calcolato)
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), calcolato);

        //assegno dove creare la diag
        String diagnCampo = codice;
        // By default the 5319 diagnostic is attached to RN018 column 1, with that field's declared
        // text.
        String diagnDich = S(codice);

        /*------Colonna 3 RN016- differenza tra RN013 e (RN017+RN018)-------*/
        codice="RN016001"+mod1;
        calcolato= L("RN017001"+mod1)+ L("RN018001"+mod1);

        double diagnCalc = calcolato;

        //in assistenza la diagnostica si riferisce a RN017
        if ( Costanti.ASSISTENZA)
        {
          // In assistance the message moves to RN017 column 1. It shows the RN017 plus RN018 sum
          // as the declared value and RN016 as the computed one.
          diagnCampo = "RN017001"+mod1;
          diagnDich = Util.format(calcolato);
          diagnCalc = D(codice);
        }

        // 5319 fires when RN016 does not equal RN017 plus RN018.
        if (D(codice) != calcolato)
           DIA(Costanti.BLOCCANTE_NO_BP, "5319", diagnCampo, diagnDich, diagnCalc);
    }

    /*------RN017 colonna 2-reddito escluso da tassazione applicando 27,50%------------*/
    codice="RN017002"+mod1;
    // Column 2 applies 27.5% to column 1 and rounds, so 1000 gives 275. A difference of up to 1 is
    // tolerated for rounding.
    comodo=Math.round(D("RN017001"+mod1)*0.275);
    inserisciCampo(codice, comodo);
    if (Math.abs(D(codice) - comodo) > 1)
      DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), comodo);

    /*------RN018 colonna 2-reddito tassato, al netto di eventuali perdite---*/
           //Diagnostico su colonna 1, se a zero con colonna 2 valorizzata
           if (L("RN018001"+mod1)==0 && D("RN018002"+mod1)!=0)
               DIA(Costanti.CONFERMA, "1016", "RN018001"+mod1, "", "");

           //Diagnostico su colonna 2, se a zero con colonna 1 valorizzata
           if (D("RN018002"+mod1)==0 && L("RN018001"+mod1)!=0)
               DIA(Costanti.CONFERMA, "1016", "RN018002"+mod1, "", "");

    /*------RN018 colonna 3-reddito tassato, al netto di eventuali perdite---*/
    codice="RN018003"+mod1;
    // RN018 column 3 applies the column 2 percentage to column 1, so 2000 at 33 gives 660, again
    // with a tolerance of 1.
    comodo=Math.round(D("RN018001" + mod1) *  ( D("RN018002" + mod1) / 100));

    inserisciCampo(codice, comodo);
    if (Math.abs(D(codice) - comodo)>1)
        DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, S(codice), comodo);


    /*------RN019 colonna 1-imposta netta dovuta su imposte tassate col %------*/
    codice="RN019001"+mod1;
    comodo= L("RN017002"+mod1) + L("RN018003"+mod1);
    inserisciCampo(codice,comodo);
    if (L(codice) != comodo)
        DIA(Costanti.CONFERMA, "1018", codice, S(codice), comodo);
    // totImposta holds RN019 after it has been stored and sets the RN020 column 1 ceiling.
    double totImposta= L("RN019001" + mod1);

    /*-----RN020 colonna 1-credito riconosciuto sulle imposte tassate col % -----*/
    codice="RN020001"+mod1;
    // RN020 column 1 is not stored. A declared value above 30% of RN019, rounded, asks for
    // confirmation; for example, RN019 935 allows up to 281.
    comodo=Math.round(totImposta * 0.3);
    if (L(codice) > comodo)
            DIA(Costanti.CONFERMA, "1027", codice, S(codice), comodo);

    /*-----RN020 colonna 2----*/
    codice="RN020002"+mod1;
    comodo=L("RS070006"+mod1);
    inserisciCampo(codice, comodo);
    if (L(codice) != comodo)
            DIA(Costanti.CONFERMA, "1018", codice, S(codice), comodo);

    /*-----RN020 colonna 3----*/
    codice="RN020003"+mod1;
    comodo=L("RS073006"+mod1);
    inserisciCampo(codice, comodo);
    if (L(codice) != comodo)
            DIA(Costanti.CONFERMA, "1018", codice, S(codice), comodo);

    /*-----RN020 colonna 4----*/
    codice="RN020004"+mod1;

    // Column 4 is columns 1 to 3 plus 19% of RS043, rounded, but never more than RN019. An RS043
    // of 100 adds 19.
    comodo=Math.min(L("RN019001"+mod1),
                   L("RN020001"+mod1)+L("RN020002"+mod1)+
                   L("RN020003"+mod1)+
                   Math.round(L("RS043001"+mod1)*0.19));

    inserisciCampo(codice, comodo);
    if (L(codice) != comodo)
            DIA(Costanti.CONFERMA, "1018", codice, S(codice), comodo);
    /*-----RN021 colonna 1-.imposta netta al netto differenza tra RN019 e RN020----*/
    codice="RN021001"+mod1;
    // RN021 is RN019 less RN020 column 4, floored at zero, and is the net tax later read by
    // liquidaCreditiEsteri.
    comodo= L("RN019001"+mod1)-L("RN020004"+mod1);

    if (comodo<0) comodo=0;
    inserisciCampo(codice, comodo);
    if (L(codice) != comodo)
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), comodo);
    // 5315 asks for confirmation when RN023 is filled while RN014 is zero.
    if (L("RN023001"+mod1)>0 && L("RN014001"+mod1)==0)
          DIA(Costanti.CONFERMA, "5315", "RN023001"+mod1, S("RN023001"+mod1), "");
    /*  CREDITO PER LE IMPOSTE PAGATE ALL'ESTERO     */

    liquidaCreditiEsteri();

    //Richiamo il calcolo del quadro RM
    Quadro quadroRM= new QuadroRM(this.doc, "RM");
    // The RM pass runs after the foreign-credit step and before the RN026 checks.
    quadroRM.liquida();


   /***  %% *** RN026 colonna 2 ***%% ***/
    codice = "RN026002" + mod1;
    // RN026 column 2 below column 1 asks for confirmation with message 1401.
    if (L(codice)<L("RN026001"+mod1))
      DIA(Costanti.CONFERMA, "1401", codice, S(codice),L("RN026001"+mod1));

    codice = "RN026002" + mod1;

    comodo=0;
    // The minimum for RN026 column 2 adds RL004 column 005 of every RL module plus eight module-1
    // fields, including RN026 column 1. A shortfall blocks only when B17 is 0 or 1.
    for (int i=1; i<numMaxModRL+1; i++)
    {
      comodo += L("RL004005" + Util.formNum(8,i));
    }
    comodo = comodo + L("RE024001" + mod1) +
                      L("RH017001" + mod1) +
                      L("RL003003" + mod1) +
                      L("RL022001" + mod1) +
                      L("RN026001" + mod1) +
                      L("RT032001" + mod1) +
                      L("RF052003" + mod1) +
                      L("RG032003" + mod1);

    if ( ( S("B17").equals("0") ||
           S("B17").equals("1")) &&
            (L(codice) < comodo) )
        DIA(Costanti.BLOCCANTE_NO_BP, "5266",
            codice, S(codice),
            comodo);

    /***  %% *** RN027 colonna 1 *** %% ***/
    codice = "RN027001" + mod1;
    // RN027 adds RN023, RN024, RN025 and RN026 column 2, where RN024 was handled in
    // liquidaCreditiEsteri.
    comodo = L("RN023001" + mod1) + L("RN024001" + mod1) + L("RN025001" + mod1) + L("RN026002" + mod1);
    inserisciCampo(codice, comodo);
    if (L(codice) != comodo)
        DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), comodo);

    /***  %% *** RN028 *** %% ***/
    codice = "RN028001" + mod1;
    // RN028 is not floored, so it can be negative, and liquidaCreditiImpresa reads it as the
    // ceiling for RN029. It must therefore be stored before that call.
    comodo = L("RN021001" + mod1) + L("RN022001" + mod1) - L("RN027001" + mod1);
    inserisciCampo(codice, comodo);
    if (L(codice) != comodo)
        DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), comodo);
    liquidaCreditiImpresa();

    if (L("RN033001" + mod1)<L("RK018001" + mod1))
          DIA(Costanti.CONFERMA, "5301", codice, S("RN033001" + mod1),L("RK018001" + mod1));

    //RK020REC/RQ005REC/RK020COD
    codice="RK020001"+mod1;

    if ( doc.esisteQuadro("RK") )
    {
    // When an RK section exists, RK020 must equal RN033 plus RN036 less RK018; a mismatch asks for
    // confirmation.
    if (  (L("RN033001" + mod1) + L("RN036001" + mod1) - L("RK018001" + mod1)) !=
          L("RK020001" + mod1))
          DIA(Costanti.CONFERMA, "5317", codice,
              Util.format(( (L("RN033001" + mod1) + L("RN036001" + mod1) - L("RK018001" + mod1)))),
              L(codice));
    }

    codice="RN032001"+mod1;
    // RN032 is checked against max(0, RN030 - RN031) but not stored.
    comodo=Math.max(0, L("RN030001"+mod1) - L("RN031001"+mod1));
    if(L(codice) > comodo)
          DIA(Costanti.CONFERMA, "1027", codice, S(codice), comodo);
    codice="RN033003"+mod1;
    comodo=L("RS061004"+mod1);
    // RN033 column 3 must equal RS061 column 004 when RS061 column 002 is 1; otherwise it must be
    // zero.
    if (L("RS061002"+mod1) == 1)
    {
        inserisciCampo(codice,comodo);
        if (L(codice)!=comodo)
          DIA(Costanti.CONFERMA, "5274", codice, S(codice), comodo);
    }
    else if (L(codice) != 0)
            DIA(Costanti.CONFERMA, "5274", codice, S(codice), comodo);

    codice="RN033004"+mod1;
    // Column 4 is columns 1 plus 2 less column 3, floored at zero, and is the RN033 value used in
    // the balance below.
    comodo=Math.max(0, L("RN033001"+mod1) + L("RN033002"+mod1) -
           L("RN033003"+mod1) );
    inserisciCampo(codice,comodo);
      if(L(codice) != comodo)
          DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), comodo);

    /*-----RN036001-determinazione risultato della liquidazione periodica-----*/
    double debito = 0; double credito = 0;double eccedenze = 0;
    // The balance is RN028 - RN029 - RN030 + RN031 + RN032 - RN033 column 4 + RN035.
    comodo = L("RN028001"+mod1) - L("RN029001"+mod1)
           - L("RN030001"+mod1)   + L("RN031001"+mod1)
           + L("RN032001"+mod1)   - L("RN033004"+mod1)
           + L("RN035001"+mod1);

    // A positive balance is first covered by RN036 column 1, up to its amount, and the rest
    // becomes debt in RN036 column 2: 500 with 200 there gives 300. A zero or negative balance
    // becomes a credit in RN037, so -400 gives 400.
    if (comodo > 0){
      eccedenze = Math.min( comodo, L("RN036001"+mod1));  //colonna 2
      debito = comodo - eccedenze;    //colonna 1
      credito = 0;
    }else{
      credito = Math.abs(comodo);
      debito = 0;
    }
    // colonna 1
    codice="RN036002"+mod1;
    inserisciCampo(codice,debito);
      if(L(codice) != debito)
          DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), debito);
    // colonna 3
    codice="RN037001"+mod1;
    inserisciCampo(codice,credito);
       if(L(codice) !=  credito)
          DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), credito);
    /*------RN038001  trasferimento delle eccedenze detr. /Rit------*/
     String dgnAppo = "5286";
     // RN038 reports with 5286 outside assistance and 5287 in it.
     if(Costanti.ASSISTENZA){
       dgnAppo = "5287";
     }
     // RN038 must equal the smaller of RN037 and RK001; it is checked, not stored.
     comodo=Math.min(L("RN037001"+mod1),
                     L("RK001001"+mod1));
    if(L("RN038001"+mod1) != comodo)
       DIA(Costanti.BLOCCANTE_NO_BP, dgnAppo, "RN038001"+mod1, S("RN038001"+mod1), comodo);

     dgnAppo = "5289";
     if(Costanti.ASSISTENZA){
       dgnAppo = "5290";
     }
    /*------RN039001  richiesta di rimb. cred. d'imp. ------*/
     comodo=Math.min(L("RQ005001"+mod1),
                     L("RN037001"+mod1)-
                     L("RN038001"+mod1));

    // RN039 must equal the smaller of RQ005 and RN037 less RN038.
    if(L("RN039001"+mod1) != comodo)
         DIA(Costanti.BLOCCANTE_NO_BP, "5288", "RN039001"+mod1, S("RN039001"+mod1), comodo);

    // RN040 is the credit left after RN038 and RN039, floored at zero, and is stored.
    comodo=Math.max(0, L("RN037001"+mod1) - L("RN038001"+mod1)
                     - L("RN039001"+mod1));

    inserisciCampo(quadro + "040001" + mod1,comodo);

    if(L("RN040001"+mod1) != comodo)
         DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RN040001"+mod1, S("RN040001"+mod1), comodo);

    // RN041 COLONNA 4  VERSAMENTI EFFETTUATI CON F24
    codice="RN041004"+mod1;
    // RN041 column 4 is columns 1 plus 2 less column 3, floored at zero.
    comodo = L("RN041001"+mod1) + L("RN041002"+mod1) - L("RN041003"+mod1);
    if (comodo < 0)
        comodo = 0;
    inserisciCampo(codice, comodo);
   if(L(codice) != comodo)
          DIA(Costanti.CONFERMA, "1018", codice, S(codice), comodo);

  }

  /**
   * liquidaCreditiImpresa.
   */
  protected void liquidaCreditiImpresa()
  {
    // credito accumulates over every RU module.
    double credito = 0;
    String diagnostico5267 = "5267";
    String diagnostico5268 = "5268";

    /**Verifica di compatibilita'*/
    //fuori dall'assistenza si usano diagnostici diversi
    if(!Costanti.ASSISTENZA)
    {
       // Outside assistance the two compatibility messages become 5269 and 5270.
       diagnostico5267 = "5269";
       diagnostico5268 = "5270";
    }
    int numMaxMod=doc.dich.maxModuliDaQuadro("RU");

    for(int indmod=1;indmod<=numMaxMod;indmod++)
    {
      //Continua la sommatoria
      String mioModello = Util.formNum(8, indmod);
      // Twenty-one columns of rows RU053, RU054, RU064, RU083, RU093, RU094, RU106 and RU111 are
      // added for each module.
      credito += D("RU053001" + mioModello) + D("RU053002" + mioModello) +
                D("RU053003" + mioModello) + D("RU053004" + mioModello) +
                D("RU053005" + mioModello) + D("RU054001" + mioModello) +
                D("RU054002" + mioModello) + D("RU054003" + mioModello) +
                D("RU054004" + mioModello) + D("RU054005" + mioModello) +
                D("RU064004" + mioModello) + D("RU064005" + mioModello) +
                D("RU083001" + mioModello) + D("RU093001" + mioModello) +
                D("RU093002" + mioModello) + D("RU094001" + mioModello) +
                D("RU094002" + mioModello) + D("RU106004" + mioModello) +
                D("RU106005" + mioModello) + D("RU111004" + mioModello) +
                D("RU111005" + mioModello);
    } // chiudo il numMaxMod sezione Modulo.....

    // The suffix for RN028 column 1 of module 1, through which the checks below read RN028.
    String IRES = "02800100000001";
    //Va nel campo, di fine-riga, colonna 1
    String codice = "RN02900100000001";
    double creditoDisponibile = 0;
    // The RU total is stored in RN029 column 1 before the comparisons, which then read the field
    // back.
    inserisciCampo(codice, credito);

    if(D("RN"+IRES) >= 0 &&
      D(codice) > D("RN"+IRES))
    {
          // Diagnostics here name the field by its first eight characters, without the module
          // suffix. A non-negative RN028 caps RN029, so RN028 800 with RN029 1000 gives 5267 or
          // 5269.
          DIA(Costanti.BLOCCANTE_NO_BP, diagnostico5267, codice.substring(0,8), S(codice), L("RN"+IRES));
    }
    // A negative RN028 leaves no room for RN029, so any positive RN029 is reported, and 5271 below
    // reports a positive RU total itself.
    if(D("RN"+IRES) < 0 && D(codice) > 0 )
    {
        DIA(Costanti.BLOCCANTE_NO_BP, diagnostico5268, codice.substring(0,8), S(codice), 0);
    }


    if(D("RN"+IRES) < 0 && credito > 0 )
    {
        DIA(Costanti.BLOCCANTE_NO_BP, "5271", codice.substring(0,8), Util.format(credito), 0);
    }
    /*** Colonna4 totale-recuperabile ***/
    creditoDisponibile = Math.min(D("RN"+ IRES), credito);
    // The recoverable credit is the smaller of RN028 and the RU total, floored at zero. RN028 800
    // and credits of 1000 give 800, and an RN029 that differs from it gives 5272.
    if(creditoDisponibile < 0) creditoDisponibile = 0;
    if(D(codice) != creditoDisponibile)
       DIA(Costanti.BLOCCANTE_NO_BP, "5272", codice.substring(0,8), S(codice), creditoDisponibile);

  }// END liquidaCreditiImpresa...


  /**
   * liquidaRNAzzera.
   */
  public void liquidaRNAzzera()
  {
    // As in liquidaComponente, B17 equal to 3 marks values that are only displayed in assistance.
    boolean trust = false;
    /**1.2 - Azzeramento campi e controlli di compatibilita'*/
    /*Gli importi di questo quadro, nella assistenza, devono essere
      * visualizzati, ma non controllati*/
      if(S("B17").equals("3"))
      {
        trust = true;
      }

    /****RN001	****/
    if(!trust)
    {
      // RN001 to RN011, RN024 and RN015 are zeroed only when B17 is not 3; the fields after this
      // block are zeroed in every case.
      inserisciCampo("RN00100100000001",0);
      inserisciCampo("RN00200100000001",0);
      inserisciCampo("RN00300100000001",0);
      inserisciCampo("RN00400100000001",0);
      inserisciCampo("RN00500100000001",0);
      inserisciCampo("RN00600100000001",0);
      inserisciCampo("RN00700100000001",0);
      inserisciCampo("RN00800100000001",0);
      inserisciCampo("RN00900100000001",0);
      inserisciCampo("RN01000100000001",0);
      inserisciCampo("RN01100100000001",0);
      inserisciCampo("RN02400100000001",0);
      inserisciCampo("RN01500100000001",0);
    }
    /****RN017002	****/
    inserisciCampo("RN01700200000001",0);

    /****RN018003	****/
    inserisciCampo("RN01800300000001",0);

    /****RN019001	****/
    inserisciCampo("RN01900100000001",0);

    /****RN020002	****/
    inserisciCampo("RN02000200000001",0);

    /****RN021001	****/
    inserisciCampo("RN02100100000001",0);

    /****RN027001	****/
    inserisciCampo("RN02700100000001",0);

    /****RN028001	****/
    inserisciCampo("RN02800100000001",0);

     /****RN029001	****/
    inserisciCampo("RN02900100000001",0);




   

    /****RN033003	****/
    inserisciCampo("RN03300300000001",0);

    /****RN033004	****/
    inserisciCampo("RN03300400000001",0);

    /****RN034002	****/
    inserisciCampo("RN03400200000001",0);  	

    /****RN039004	****/
    inserisciCampo("RN03900400000001",0);

  }



  /**
   * liquidaCoerenzaQuadri.
   */
  public void liquidaCoerenzaQuadri()
  {
    String mod1 = "00000001";
    String quadro = "RN";
    String nMod="";
    String nRiga="";
    long comodo = 0;
    int numMaxModRS=0;
    int numMaxModRU=0;
    int numMaxModRB=0;

    //Controllo utilizzo del riporto per i crediti di imposta RG - RF
    double mioRF0502  = 0;
    double mioRF0601  = 0;
    double mioRF2702  = 0;
    double mioRF2801  = 0;
    long mioRG0602  = 0;
    long mioRG0701  = 0;

    // The module counts for RS, RU and RB bound the loops below.
    numMaxModRS = doc.dich.maxModuliDaQuadro("RS");
    numMaxModRU = doc.dich.maxModuliDaQuadro("RU");
    numMaxModRB = doc.dich.maxModuliDaQuadro("RB");

    // Each RS module names in RS001 column 1 the section it relates to, and only modules marked RG
    // or RF feed that section's sums.
    for (int indmod=1; indmod<=numMaxModRS;indmod++)
    {
      nMod = Util.formNum(8,indmod);
      //RG

      if(S("RS001001"+nMod).equals("RG"))
      {
        mioRG0602  += L("RS018001"+nMod);
        mioRG0701 += L("RS020001"+nMod);

      }

      //RF
      if(S("RS001001"+nMod).equals("RF"))
      {
        // For RF, columns 1 and 2 of RS018 and RS017 are both added; for RG only column 1 of RS018
        // is.
        mioRF0502  += L("RS018001"+nMod) +L("RS018002"+nMod);
        mioRF0601 += L("RS020001"+nMod);
        mioRF2702  += L("RS017001"+nMod) +L("RS017002"+nMod);
        mioRF2801 += L("RS019001"+nMod);

      }

    } //Chiudo il numMaxModRS

    // RG006 column 2 and RG007 column 1 must be at least the RS totals (5262). RF005 and RF006
    // must likewise reach theirs, while RF027 and RF028 must match exactly (5263).
    if( L("RG00600200000001") < mioRG0602 )
    	DIA(Costanti.CONFERMA, "5262", "RG00600200000001", S("RG00600200000001"), mioRG0602);

    if( L("RG00700100000001") < mioRG0701 )
    	DIA(Costanti.CONFERMA, "5262", "RG00700100000001", S("RG00700100000001"), mioRG0701);

    if( L("RF00500200000001") < mioRF0502 )
    	DIA(Costanti.CONFERMA, "5263", "RF00500200000001", S("RF00500200000001"), mioRF0502);

    if( L("RF00600100000001") < mioRF0601 )
    	DIA(Costanti.CONFERMA, "5263", "RF00600100000001", S("RF00600100000001"), mioRF0601);

    if( L("RF02700200000001") != mioRF2702 )
    	DIA(Costanti.CONFERMA, "5263", "RF02700200000001", S("RF02700200000001"), mioRF2702);

    if( L("RF02800100000001") != mioRF2801 )
    	DIA(Costanti.CONFERMA, "5263", "RF02800100000001", S("RF02800100000001"), mioRF2801);

    //Controllo coerenza utilizzo RS057 con tipologia contribuente
    if (I("B65")>29 && I("B65")<45 &&
		 (doc.dich.esisteQuadro("RF")||doc.dich.esisteQuadro("RG")))
    {
      // For a B65 value from 30 to 44 with an RF or RG section, module 1 must hold at least one of
      // rows RS048 to RS057; otherwise 5562 blocks.
      if (!doc.dich.esisteQuadroRigaModello("RS048"+mod1) &&
	      !doc.dich.esisteQuadroRigaModello("RS049"+mod1) &&
          !doc.dich.esisteQuadroRigaModello("RS050"+mod1) &&
          !doc.dich.esisteQuadroRigaModello("RS051"+mod1) &&
          !doc.dich.esisteQuadroRigaModello("RS052"+mod1) &&
          !doc.dich.esisteQuadroRigaModello("RS053"+mod1) &&
          !doc.dich.esisteQuadroRigaModello("RS054"+mod1) &&
          !doc.dich.esisteQuadroRigaModello("RS055"+mod1) &&
          !doc.dich.esisteQuadroRigaModello("RS056"+mod1) &&
          !doc.dich.esisteQuadroRigaModello("RS057"+mod1))
      {
         DIA(Costanti.BLOCCANTE_NO_BP, "5562",
                     "RS"+mod1, "", "");
  	  }
    }

    //Controlllo sull'utilizzo del riporto
    boolean operativo = true;
    // The same operativo test as in liquidaComponente.
    if (((L("RS04800000000001")==1)||(L("RS04800100000001")==1)||
	      (L("RS04800100000001")==2)||
		  (L("RS04800100000001")==6)||
		  (L("RS04800100000001")==7)||
		  (L("RS04800100000001")==9)||
		  (L("RS04800100000001")==11)||
		  (L("RS04800100000001")==20)||
		  (L("RS04800100000001")==30)||
		  (L("RS04800100000001")==70)||
		  (L("RS04800100000001")==99)||
          (L("RS04800200000001") == 1)||
          (L("RS04800500000001") == 1))||
          (L("RS05500200000001") <= L("RS05500300000001")))
    { operativo = true; }else {operativo = false;}

    if (!operativo && doc.dich.esisteQuadro("RF"))  //Neofita e RF
    {
      // For a non-operativo subject with RF, RF050 column 2 may not exceed RF049 less the larger
      // of RS057 and RF044, floored at zero. For example, 1000 - max(300, 500) = 500.
      comodo = L("RF04900100000001") -
    		   Math.max(L("RS05700100000001"),L("RF04400100000001"));
    	if(comodo<0) comodo=0;
    	if(L("RF05000200000001") > comodo)
    		DIA(Costanti.BLOCCANTE_NO_BP, "1027", "RF05000200000001", S("RF05000200000001"), comodo);
    }

    if (!operativo && doc.dich.esisteQuadro("RG"))  //Neofita e RG
    {
      // The RG version uses RG029, RG024 and RG030 column 2, and only asks for confirmation.
      comodo = L("RG02900100000001") -
    		   Math.max(L("RS05700100000001"),L("RG02400100000001"));
    	if(comodo<0) comodo=0;
    	if(L("RG03000200000001") > comodo)
    		DIA(Costanti.CONFERMA, "1027", "RG03000200000001", S("RG03000200000001"), comodo);
    }

    //Controllo di RF014 con EC
    if (L("RF01400100000001")!=L("EC00700200000001"))
      DIA(16, "5264", "RF01400100000001", S("RF01400100000001"),L("EC00700200000001"));
    // Together with the check above, RF014 columns 1 to 4 are matched one by one against column 2
    // of EC rows 007, 012, 018 and 019.
    if (L("RF01400200000001")!=L("EC01200200000001"))
      DIA(16, "5264", "RF01400200000001", S("RF01400200000001"),L("EC01200200000001"));
    if (L("RF01400300000001")!=L("EC01800200000001"))
      DIA(16, "5264", "RF01400300000001", S("RF01400300000001"),L("EC01800200000001"));
    if (L("RF01400400000001")!=L("EC01900200000001"))
      DIA(16, "5264", "RF01400400000001", S("RF01400400000001"),L("EC01900200000001"));

    double sommaRU=0;
    //---------RU057001/RU064006/RU111006-quadro RU--
    for (int indmod=1; indmod<=numMaxModRU;indmod++)
    {
      nMod = Util.formNum(8,indmod);

      // RQ003 column 1 must equal the sum over all RU modules of RU057 columns 1 to 5, RU064
      // column 6 and RU111 column 6; otherwise 5251 asks for confirmation.
      sommaRU+=L("RU057001"+nMod)+L("RU057002"+nMod)+L("RU057003"+nMod)+
               L("RU057004"+nMod)+L("RU057005"+nMod)+L("RU064006"+nMod)+
               L("RU111006"+nMod);
    }
    if (L(new StringBuilder("RQ003001").append(mod1).toString())!=sommaRU)
     DIA(Costanti.CONFERMA, "5251", new StringBuilder("RQ003001").append(mod1).toString(), S(new StringBuilder("RQ003001").append(mod1).toString()),sommaRU);

    //------COLONNA 6 RB------
    RicercaCanoniConvenzionali RicercaCanoniConv =
            new RicercaCanoniConvenzionali(this.doc, "RB",numMaxMod, 1, 34, 36, 50, Costanti.CONFERMA);
    // The RB conventional-rent search runs before the RB column 6 scan.
    RicercaCanoniConv.liquida();
    // soggettiLetteraC is true for a B65 from 7 to 21, or equal to 51 or 55, and in that case the
    // column 6 scan reports nothing.
    boolean soggettiLetteraC = false;
    //Il campo verra' controllato solamente per i soggenti diversi
    //da quelli che incorrerebbero nella lettera C del certificato d'esistenza
    if((L("B65")>=7 && L("B65")<=21)|| L("B65")==51 || L("B65")==55) {soggettiLetteraC=true;}

    for (int indmod=1; indmod<=numMaxModRB;indmod++)
    {
      nMod = Util.formNum(8,indmod);
      for (int indriga=1; indriga<=34;indriga++)
      {
        nRiga = Util.formNum(3,indriga);
        // Each nonzero column 006 in rows 1 to 34 of every RB module raises a 5277 confirmation.
        if (D("RB"+nRiga+"006"+nMod)!=0 && !soggettiLetteraC){
          DIA(Costanti.CONFERMA, "5277", quadro+nRiga+"006"+nMod,"");
        }
      }

    } //Chiudo il numMaxModRB

        // The RS loss checks run last.
        SezioneControlloPerditeRS6RS12  sezRS6RS12 = new SezioneControlloPerditeRS6RS12(this.doc, "RS");
        sezRS6RS12.liquida();
  }



  /**
   * costruttore.
   *
   * @param doc
   *            ContenutoDocumento : modello.
   * @param quadroDaLiquidare
   *            String.
   */
  public QuadroRN(ContenutoDocumento doc, String quadroDaLiquidare)
  {
    // Passes the fixed section code RN to Quadro, together with the section named by the caller.
    super(doc, "RN", quadroDaLiquidare);
  }
}
