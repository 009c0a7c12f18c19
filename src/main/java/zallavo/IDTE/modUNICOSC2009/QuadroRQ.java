/*
 * Computes and checks the RQ tax form: liquidaComponente works through its rows in order, derives
 * each expected amount from other fields by sums, differences floored at zero, and rounded rates,
 * and raises diagnostics through DIA when a declared amount does not match or exceeds it. Some
 * sections are delegated to Sezione and Riga classes that are built on the same doc and liquidated
 * inline. preliquidaComponente zeroes a set of derived fields beforehand. The rc severity given to
 * the constructor is used for the checks against the RU credits and against the RN, TN, GN or GC
 * tax limit.
 */
package zallavo.IDTE.modUNICOSC2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;
import zallavo.IDTE.liquidatori2009.Riga;
import zallavo.IDTE.liquidatori2009.Sezione;
import zallavo.IDTE.modUNICO2009.RigaImposteSostDivergenzeInternazionali;
import zallavo.IDTE.modUNICO2009.SezioneConferimentiSIIQ_SIINQ;
import zallavo.IDTE.modUNICO2009.SezioneImposteSostMaggioriValoriBilancio;
import zallavo.IDTE.modUNICO2009.SezioneImposteSostitutiveRiserveSospensione;
import zallavo.IDTE.modUNICO2009.SezioneScioglimentoSocietaNonOperativa;

public class QuadroRQ extends Quadro{

    
    /**
     * Severity passed to DIA for the RU-credit and tax-limit checks on RQ005 and RQ007; when
     * Costanti.ASSISTENZA is on and it equals Costanti.CONFERMA, those checks switch to diagnostic
     * 5055 or 5057 instead of 5054 or 5056.
     */
    int rc;
   
    
    /**
     * Calls inserisciCampo with 0.0 for a list of derived RQ fields before liquidaComponente
     * recomputes them.
     */
    protected void preliquidaComponente(){
      
        inserisciCampo("RQ00300100000001", 0.0);
        inserisciCampo("RQ00400100000001", 0.0);
        inserisciCampo("RQ00800100000001", 0.0);
        inserisciCampo("RQ01400300000001", 0.0);
        inserisciCampo("RQ01400500000001", 0.0);
        inserisciCampo("RQ01400600000001", 0.0);
        inserisciCampo("RQ01800100000001", 0.0);
        inserisciCampo("RQ01800200000001", 0.0);
        inserisciCampo("RQ02000700000001", 0.0);
        inserisciCampo("RQ02100700000001", 0.0);
        inserisciCampo("RQ02200700000001", 0.0);
        inserisciCampo("RQ02300100000001", 0.0);
        inserisciCampo("RQ02300300000001", 0.0);
        inserisciCampo("RQ02400700000001", 0.0);
        inserisciCampo("RQ02500300000001", 0.0);
        inserisciCampo("RQ02500400000001", 0.0);
        inserisciCampo("RQ02500600000001", 0.0);
        inserisciCampo("RQ02500700000001", 0.0);
        inserisciCampo("RQ02600300000001", 0.0);
        inserisciCampo("RQ02600400000001", 0.0);
        inserisciCampo("RQ02700300000001", 0.0);
        inserisciCampo("RQ02700400000001", 0.0);
        inserisciCampo("RQ02800400000001", 0.0);
        inserisciCampo("RQ02900400000001", 0.0);
        inserisciCampo("RQ03000400000001", 0.0);
        inserisciCampo("RQ03000600000001", 0.0);
        inserisciCampo("RQ03000700000001", 0.0);
        inserisciCampo("RQ03300100000001", 0.0);
        inserisciCampo("RQ03300200000001", 0.0);
        inserisciCampo("RQ03300400000001", 0.0);
        inserisciCampo("RQ03300700000001", 0.0);
        inserisciCampo("RQ03300900000001", 0.0);
        inserisciCampo("RQ03301000000001", 0.0);
        inserisciCampo("RQ03400200000001", 0.0);
        inserisciCampo("RQ03500200000001", 0.0);
        inserisciCampo("RQ03600200000001", 0.0);
        inserisciCampo("RQ03700200000001", 0.0);
        inserisciCampo("RQ03800200000001", 0.0);
        inserisciCampo("RQ03900200000001", 0.0);
        inserisciCampo("RQ04100200000001", 0.0);
        inserisciCampo("RQ04200200000001", 0.0);
        inserisciCampo("RQ04300100000001", 0.0);
        inserisciCampo("RQ04500200000001", 0.0);
             
    }
    
    protected void liquidaComponente(){
        
        // calcolato holds the expected value for the current codice; calcolato2 to calcolato5 hold
        // the split-payment variants used for the instalment checks.
        double calcolato=0;
        double calcolato2=0;
        double calcolato3=0;
        double calcolato4=0;
        double calcolato5=0;
        String codice="RQ00300100000001";
        String diagn;

        // RQ003 must equal the sum of RQ001 and RQ002.
        calcolato=D("RQ00100100000001")+D("RQ00200100000001"); 
        inserisciCampo(codice, calcolato);
        controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
        
        codice="RQ00400100000001";
        // Tax at 19% of RQ003, rounded, with one unit of tolerance: for RQ003 = 1000 the expected
        // value is 190, and a declared 191 passes while 192 is flagged.
        calcolato=Math.round(D("RQ00300100000001")*0.19);
        inserisciCampo(codice, calcolato);
        if(Math.abs(D(codice)-calcolato)>1)
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), calcolato);

        codice="RQ00500100000001";
        calcolato=L("RQ00400100000001");
        // RQ005 may not exceed the tax in RQ004.
        if(L(codice) > calcolato)
            DIA(Costanti.BLOCCANTE_NO_BP, "1027", codice, S(codice), calcolato);
        
        calcolato=0;
        // Sums eight RU credit cells across every RU module; each code is an eight-character
        // row/column prefix plus the module number from Util.formNum(8, indmod).
        int numMaxModRU=doc.dich.maxModuliDaQuadro("RU");
        for(int indmod=1;indmod<=numMaxModRU;indmod++){
            String mioModello=Util.formNum(8, indmod);
            calcolato+=D("RU026006"+mioModello)+D("RU057001"+mioModello)+D("RU057002"+mioModello)+D("RU057003"+mioModello)+D("RU057004"+mioModello)+D("RU057005"+mioModello)+D("RU064006"+mioModello)+D("RU111006"+mioModello);
        }
        diagn="5054";
        if(Costanti.ASSISTENZA && rc==Costanti.CONFERMA) diagn="5055";
        // The sum is floored at zero after the loop, so a negative total is compared as 0; unlike
        // the neighbouring rows, the match must be exact.
        if(calcolato<0) calcolato=0;
        if( L(codice)!=calcolato)
            DIA(rc, diagn, codice, S(codice), calcolato);
        
        codice="RQ00600100000001";
        // RQ006 is capped by the tax left after RQ005, floored at zero.
        calcolato=L("RQ00400100000001")-L("RQ00500100000001");
        if(calcolato<0) calcolato=0;
        if( L(codice)>calcolato)
            DIA(Costanti.CONFERMA, "1027", codice, S(codice), calcolato);  
        
        codice="RQ00700100000001";
        // First cap for RQ007: the tax left after RQ005 and RQ006.
        calcolato=L("RQ00400100000001")-L("RQ00500100000001")-L("RQ00600100000001");
        if(calcolato<0) calcolato=0;
        if( L(codice)>calcolato)
            DIA(Costanti.CONFERMA, "1027", codice, S(codice), calcolato);  
       
        // Second cap for RQ007, with codice still pointing at it: for an ordinary return, RN026
        // minus RN027 floored at zero; under transparency, TN009; otherwise GC011 when the GC
        // quadro exists, else GN011.
        if(!Inf.CONSOLIDATO && !Inf.TRASPARENZA) {
         calcolato=L("RN02600100000001")-L("RN02700100000001");
         if(calcolato<0) calcolato=0;
        }
        else if (Inf.TRASPARENZA)
            calcolato=L("TN00900100000001");
        else if(!doc.dich.esisteQuadro("GC")) calcolato=L("GN01100100000001");
        else calcolato=L("GC01100100000001");
        diagn="5056";
        if(Costanti.ASSISTENZA && rc==Costanti.CONFERMA) diagn="5057";
        if(L(codice)>calcolato)
            DIA(rc, diagn , codice, S(codice), calcolato); 
        
        codice="RQ00800100000001";
        // RQ008 is the residual tax after RQ005, RQ006 and RQ007, floored at zero, so that
        // over-deducting can never give a negative amount.
        calcolato=L("RQ00400100000001")-L("RQ00500100000001")-L("RQ00600100000001")-L("RQ00700100000001");
        if(calcolato<0) calcolato=0;
        inserisciCampo(codice,calcolato);
        if( L(codice)!=calcolato)
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), calcolato);
        
        //sezione I          
        Sezione sez = new SezioneScioglimentoSocietaNonOperativa(doc,"RQ",9,12);
        sez.liquida();
        
        //sezione II cod.14 
        codice="RQ01400300000001";
        // RQ014 column 3 is column 1 minus column 2, floored at zero; columns 5 and 6 below depend
        // on it, so the order matters.
        calcolato=L("RQ01400100000001")-L("RQ01400200000001");
        if(calcolato<0) calcolato=0;
        inserisciCampo(codice,calcolato);
        if( L(codice)!=calcolato)
            DIA(Costanti.CONFERMA, "1018", codice, S(codice), calcolato);
       
        codice="RQ01400400000001";
        calcolato=L("RQ01400300000001");
        // The amount in column 4 may not exceed column 3.
        if(L(codice)>calcolato)
            DIA(Costanti.CONFERMA, "1027", codice, S(codice), calcolato); 
        
        codice="RQ01400500000001";
        calcolato=L("RQ01400300000001")-L("RQ01400400000001");
        if(calcolato<0) calcolato=0;
        inserisciCampo(codice,calcolato);
        if( L(codice)!=calcolato)
            DIA(Costanti.CONFERMA, "1018", codice, S(codice), calcolato);
       
        codice="RQ01400600000001";
        // 20% of column 5, rounded: 1234 gives 247.
        calcolato=Math.round(L("RQ01400500000001")*0.2);
        inserisciCampo(codice,calcolato);
        controllaMoltiplicazione(codice,calcolato,Costanti.CONFERMA);
            
        codice="RQ01400700000001";
        calcolato=L("RQ01400600000001");
        // accetta l'importo intero oppure diviso da 2 a 5
        calcolato2=Math.round(calcolato/2d);
        calcolato3=Math.round(calcolato/3d);
        calcolato4=Math.round(calcolato/4d);
        calcolato5=Math.round(calcolato/5d);
        if(Math.abs(L(codice)-calcolato)>1 && Math.abs(L(codice)-calcolato2)>1 && Math.abs(L(codice)-calcolato3)>1 && Math.abs(L(codice)-calcolato4)>1 && Math.abs(L(codice)-calcolato5)>1)
            DIA(Costanti.CONFERMA, "1018", codice, S(codice), "");
                  
        //Sez III cod.15
        Sezione sezConf = new SezioneConferimentiSIIQ_SIINQ(doc, getNumMaxMod(), 15); 
        sezConf.liquida();
        
        //Sez IV cod.19
        codice="RQ01900200000001";
        // Same whole-or-split rule as RQ014 column 7, this time applied to RQ019 against RQ018
        // column 2.
        calcolato=L("RQ01800200000001");
        // accetta l'importo intero oppure diviso da 2 a 5
        calcolato2=Math.round(calcolato/2d);
        calcolato3=Math.round(calcolato/3d);
        calcolato4=Math.round(calcolato/4d);
        calcolato5=Math.round(calcolato/5d);
        if(Math.abs(L(codice)-calcolato)>1 && Math.abs(L(codice)-calcolato2)>1 && Math.abs(L(codice)-calcolato3)>1 && Math.abs(L(codice)-calcolato4)>1 && Math.abs(L(codice)-calcolato5)>1)
            DIA(Costanti.CONFERMA, "1018", codice, S(codice), "");
        
        // sez V cod.20
        Sezione sezImp_V_A=new SezioneImposteSostitutiveRiserveSospensione(doc, 20,Costanti.BLOCCANTE_NO_BP);
        sezImp_V_A.liquida();     
        
        // sez v cod.25
        Riga rigaImp_V_B = new RigaImposteSostDivergenzeInternazionali(doc, 25);
        rigaImp_V_B.liquida();
    
        // sez VI cod.26
        Sezione sezImp_VI_A = new SezioneImposteSostMaggioriValoriBilancio(doc, 26);
        sezImp_VI_A.liquida();  
         
        // I colonna sez A RQ03
        codice="RQ03000400000001";
        // Column 4 is 16% of the sum of columns 1 to 3: bases of 500, 300 and 200 give 160.
        calcolato=Math.round((L("RQ03000100000001")+L("RQ03000200000001")+L("RQ03000300000001"))*0.16);
        inserisciCampo(codice, calcolato);
        controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);
        
        codice="RQ03000600000001";
        calcolato=Math.round(L("RQ03000500000001")*0.20);
        inserisciCampo(codice, calcolato);
        controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);
        
        codice="RQ03000700000001";
        // Column 7 adds columns 4 and 6 just computed, so these three steps must stay in this
        // order.
        calcolato=L("RQ03000400000001")+ L("RQ03000600000001"); 
        inserisciCampo(codice, calcolato);
        controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
        
        // sez A rigo 1
        codice="RQ03300100000001";//totale col. 2 dei righi 31 e 32
        calcolato=0;
        // Adds column 2 of rows 31 and 32 over every RQ module; the total is written and checked
        // only when positive, so a zero sum leaves the preset 0 untouched and raises no
        // diagnostic.
        for(int indmod=1;indmod<=numMaxMod;indmod++){
            String mioModello=Util.formNum(8, indmod);
            calcolato+=L("RQ031002"+mioModello)+L("RQ032002"+mioModello);
        }
        if(calcolato>0){
            inserisciCampo(codice, calcolato);           
            controllaUguaglianza(codice, calcolato,Costanti.CONFERMA);
        }

        codice="RQ03300200000001";
        // 27.5% of the rows-31/32 total: 2000 gives 550.
        calcolato=Math.round(L("RQ03300100000001")*0.275);
        inserisciCampo(codice, calcolato);
        controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);
        
        codice="RQ03300400000001";
        // Column 3 is a percentage applied to column 2: 550 at 20 gives 110.
        calcolato=Math.round(L("RQ03300200000001")*D("RQ03300300000001")/100);
        inserisciCampo(codice, calcolato);
        controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);
        
        codice="RQ03300700000001";
        // Columns 7 and 9 both apply a percentage to the same base in column 5, using the rates in
        // columns 6 and 8.
        calcolato=Math.round(L("RQ03300500000001")*D("RQ03300600000001")/100);
        inserisciCampo(codice, calcolato);
        controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);
        
        codice="RQ03300900000001";
        calcolato=Math.round(L("RQ03300500000001")*D("RQ03300800000001")/100);
        inserisciCampo(codice, calcolato);
        controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);
        
        codice="RQ03301000000001";
        // Column 10 totals the tax in columns 2, 4, 7 and 9.
        calcolato=L("RQ03300200000001")+L("RQ03300400000001")+L("RQ03300700000001")+L("RQ03300900000001");     
        inserisciCampo(codice, calcolato);
        controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
        
        codice="RQ03400200000001";
        // RQ034 column 2 is the section A total, column 7 of RQ030 plus column 10 of RQ033, less
        // RQ034 column 1; it is not floored, so it may be negative.
        calcolato=L("RQ03000700000001") + L("RQ03301000000001") - L("RQ03400100000001");     
        inserisciCampo(codice, calcolato);
        controllaUguaglianza(codice, calcolato,Costanti.CONFERMA);
        
        // sez. B cod.35
        codice="RQ03500200000001";
        // Each of rows 35 to 37 is 6% of its column 1: 1000 gives 60.
        calcolato=Math.round(L("RQ03500100000001")*0.06);
        inserisciCampo(codice, calcolato);
        controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);
        
        codice="RQ03600200000001";
        calcolato=Math.round(L("RQ03600100000001")*0.06);
        inserisciCampo(codice, calcolato);
        controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);
        
        codice="RQ03700200000001";
        calcolato=Math.round(L("RQ03700100000001")*0.06);
        inserisciCampo(codice, calcolato);
        controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);   
                    
        codice="RQ03800200000001";
        // RQ038 totals the three 6% amounts with an exact comparison.
        calcolato=L("RQ03500200000001")+L("RQ03600200000001")+L("RQ03700200000001");
        inserisciCampo(codice, calcolato);
        if(L(codice)!=calcolato)
            DIA(Costanti.CONFERMA, "1018", codice, S(codice),calcolato);
        
        // Sez. C cod.39
        codice="RQ03900200000001";
        // Section C row 39 is 16% of its base and blocks on a mismatch.
        calcolato=Math.round(L("RQ03900100000001")*0.16);
        inserisciCampo(codice, calcolato);
        controllaMoltiplicazione(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
        
        codice="RQ04000200000001";
        // RQ040 is checked only when declared positive, against one third of RQ039: 160 gives 53.
        calcolato=Math.round(L("RQ03900200000001")/3d);
        if(L(codice) > 0)            
            controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);
            
        codice="RQ04100200000001";
        // 3% and 1.5% rates for rows 41 and 42: a base of 1000 gives 30 and 15.
        calcolato=Math.round(L("RQ04100100000001")*0.03);
        inserisciCampo(codice, calcolato);
        controllaMoltiplicazione(codice, calcolato, Costanti.BLOCCANTE_NO_BP);

        codice="RQ04200200000001";
        calcolato=Math.round(L("RQ04200100000001")*0.015);
        inserisciCampo(codice, calcolato);
        controllaMoltiplicazione(codice, calcolato, Costanti.BLOCCANTE_NO_BP);

        codice="RQ04300100000001";
        calcolato=L("RQ04100200000001")+L("RQ04200200000001");
        inserisciCampo(codice, calcolato);
        controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);

        codice="RQ04400100000001";
        // RQ044 is checked only when non-zero, against one third of the row 41 and 42 tax,
        // recomputed from those rows rather than read from RQ043.
        calcolato=Math.round((L("RQ04100200000001")+L("RQ04200200000001"))/3d);
        if(L(codice) != 0)
            controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);  
        
        // D cod.45
        codice="RQ04500200000001";
        // Section D row 45 is 10% of its base; RQ046 is then checked only when positive, against
        // one third of it.
        calcolato=Math.round(L("RQ04500100000001")*0.1);
        inserisciCampo(codice, calcolato);
        controllaMoltiplicazione(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
        
        // cod46
        codice="RQ04600100000001";
        calcolato=Math.round(L("RQ04500200000001")/3d);
        if(L(codice) > 0)            
                controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);  
                    
        // quadri tot
        // E colonna I
        double totale=0; 
        long totale1=0;
       
        for(int indmod=1;indmod<=numMaxMod;indmod++){
            String mioModello=Util.formNum(8, indmod);
          
            // E colonna I
            // rigo1-                
            codice="RQ047004"+mioModello;  
            // Each module's result cell is zeroed first, so a module with no positive base ends
            // with 0 and adds nothing to totale.
            inserisciCampo(codice,0.0);
            if(L("RQ047002"+mioModello)>0){
                // Base times percentage over 100, rounded: 10000 at 12.5 gives 1250.
                calcolato=Math.round(L("RQ047002"+mioModello) * D("RQ047003"+mioModello)/100);
                inserisciCampo(codice,calcolato);
                controllaUguaglianza(codice,calcolato,Costanti.CONFERMA);
                totale+=calcolato;
            }
            
            // rigo2
            codice="RQ047007"+mioModello; 
            inserisciCampo(codice,0.0); 
            if(L("RQ047005"+mioModello)>0){
                // Rows 2 and 3 share the base in column 5 but apply different rates from columns 6
                // and 8.
                calcolato=Math.round(L("RQ047005"+mioModello) * D("RQ047006"+mioModello)/100);
                inserisciCampo(codice,calcolato);
                controllaUguaglianza(codice,calcolato,Costanti.CONFERMA);
                totale+=calcolato;
            }
            
            // rigo3
            codice="RQ047009"+mioModello;     
            inserisciCampo(codice,0.0);
            if(L("RQ047005"+mioModello)>0){
                calcolato=Math.round(L("RQ047005"+mioModello)*D("RQ047008"+mioModello)/100);
                inserisciCampo(codice,calcolato);
                controllaUguaglianza(codice,calcolato,Costanti.CONFERMA);
                totale+=calcolato;
            }
 
            // E colonna II
            if(L("RQ048003"+mioModello) > 0)
                totale1+=L("RQ048003"+mioModello);
            // E colonna III
            if(L("RQ049003"+mioModello) > 0)
                totale1+=L("RQ049003"+mioModello);
            // E colonna IV
            if(L("RQ050003"+mioModello) > 0)
                totale1+=L("RQ050003"+mioModello);
        }

        codice="RQ04701000000001";
        inserisciCampo(codice, totale);
        controllaUguaglianza(codice, totale, Costanti.CONFERMA);
                      
        codice="RQ05100100000001";
        // RQ051 column 1 totals columns II to IV, and column 2 is 16% of it: 5000 gives 800.
        inserisciCampo(codice, totale1);
        controllaUguaglianza(codice, totale1, Costanti.CONFERMA);
        
        codice="RQ05100200000001";
        calcolato = Math.round(L("RQ05100100000001")*0.16);
        inserisciCampo(codice, calcolato);
        controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);
        
        
    }
    
    /**
     * Fixes the quadro code to "RQ" for the superclass and keeps rc for the severity-dependent
     * checks.
     */
    public QuadroRQ(ContenutoDocumento doc,String quadroDaLiquidare, int rc) {
        super(doc, "RQ", quadroDaLiquidare);
        this.rc=rc;
    }
    
}
