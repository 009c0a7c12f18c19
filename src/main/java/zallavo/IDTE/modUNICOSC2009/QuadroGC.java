/*
 * Runs the checks for quadro GC, which raises the blocking 5073 message unless Inf.CONSOLIDATO is
 * set. Most credit fields may not be lower than the field with the same row and column in quadro
 * GN. controllaProspettoEccedenze is called for row 007, and rows 012–014, 016 and 038–040 go to
 * dedicated sections whose liquida runs inline. 021/005 is zeroed in preliquidaComponente and
 * later derived as a non-negative balance. REDDITO_IMP is forced to 0, and the reportable-loss
 * check is overridden with an empty body.
 */
package zallavo.IDTE.modUNICOSC2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Riga;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
* Liquidatore per il quadro GC.
*/
public class QuadroGC extends QuadroLiquidazione {
    @Override
    protected void determinaREDDITO_IMP () {
        // REDDITO_IMP is 0 for GC whatever the fields hold.
        REDDITO_IMP = 0;
    }

    protected void liquidaComponente () {
        String codice;
        long calcolato  =0;

         //  Controllo presenza ed esclusività quadro GC
         if (!Inf.CONSOLIDATO)
           DIA(Costanti.BLOCCANTE_NO_BP, "5073", "GC", "","");

        // controllo presenza campo GC000002
        codice = "GC" + "000" + "002" + "00000001";
        // A missing GC000002 raises the blocking 1016 message with an empty value.
        if (!doc.dich.esisteCampo(codice))
           DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");

        /* Importi crediti: ogni colonna non inferiore alla corrispondente del quadro GN */
        // Controllo colonna 001 riga 001 totale crediti
        codice = "GC" + "001" + "001" + "00000001";

        // Each 5465 check flags a GC field lower than its GN counterpart; equal or higher values
        // pass.
        calcolato = L("GN"+"001"+"001" + "00000001");
        if (L(codice) < calcolato)
            DIA(Costanti.CONFERMA, "5465", codice, S(codice), calcolato);

        // Controllo colonna 001 riga 003
        codice = "GC" + "003"+ "001" + "00000001";

        calcolato = L("GN"+"003"+"001" + "00000001");
        if ( L(codice) < calcolato )
            DIA(Costanti.CONFERMA, "5465", codice, S(codice), calcolato);

        // Controllo colonna 001 riga 006
        codice = "GC" + "006"+ "001" + "00000001";

        calcolato = L("GN"+"006"+"001" + "00000001");
        if ( L(codice) < calcolato )
            DIA(Costanti.CONFERMA, "5465", codice, S(codice), calcolato);

        // Controllo colonna 003 riga 006
        codice = "GC" + "006"+ "003" + "00000001";

        calcolato = L("GN"+"006"+"003" + "00000001");
        if ( L(codice) < calcolato )
            DIA(Costanti.CONFERMA, "5465", codice, S(codice), calcolato);

        // Controllo colonna 004 riga 006
        codice = "GC" + "006"+ "004" + "00000001";

        calcolato = L("GN"+"006"+"004" + "00000001");
        if ( L(codice) < calcolato )
            DIA(Costanti.CONFERMA, "5465", codice, S(codice), calcolato);

        // Controllo di 001 delle righe  007, 008, 009, 010, 011
        controllaProspettoEccedenze( 7);
        // controllaProspettoEccedenze(7) runs first; rows 007 to 011 then get the GN comparison on
        // column 001.
        for (int i=7; i <= 11; i++) {
            codice = "GC" + Util.formNum(3,i) + "001" + "00000001";

            calcolato = L("GN"+Util.formNum(3,i)+ "001" + "00000001");
            if ( L(codice) < calcolato )
                DIA(Costanti.CONFERMA, "5465", codice, S(codice), calcolato);
        }

        /* Righe dalla 012 alla 014: eccedenze trasferite al consolidato */
        /* Controlli di 001 delle righe  015, 017, 018, 019, 020 */
        int rc = Costanti.CONFERMA;
        // When Costanti.ASSISTENZA is set, the transferred-excess section reports with the literal
        // level 4 instead of CONFERMA.
        if (Costanti.ASSISTENZA)
           rc = 4;
        // Covers rows 012 to 014 and receives getNumMaxMod(); its liquida runs before the row
        // 015–020 loop.
        Sezione sez = new SezioneEccedenzeTrasferiteConsolidato (doc, quadro, getNumMaxMod(),12,14,rc);
        sez.liquida();
        for (int i=15; i <= 20; i++) {
            // Row 016 is skipped here because RigaSpeseRisparmioEnergetico handles it below.
            if ( i != 16) {
                codice = "GC" + Util.formNum(3,i) + "001" + "00000001";
    
                calcolato = L("GN" + Util.formNum(3,i) + "001" + "00000001");
                if ( L(codice) < calcolato )
                   DIA(Costanti.CONFERMA, "5465", codice, S(codice), calcolato);
            }
        }
        Riga spese = new RigaSpeseRisparmioEnergetico (doc, quadro, 16, getNumMaxMod());
        spese.liquida();
        /*  Fine Importi crediti */

        // Controllo delle colonne da 001 a 005 della riga 021
        for (int i=1; i <= 5; i++) {

            codice = "GC" + "021"+ Util.formNum(3,i) + "00000001";

            calcolato = L("GN" + "021" + Util.formNum(3,i) + "00000001");
            // For i=5, this compares 021/005 with GN before the field is overwritten a few lines
            // below.
            if ( L(codice) < calcolato )
                DIA(Costanti.CONFERMA, "5465", codice, S(codice), calcolato);
        }
        
        /* 021 colonna 005 = 001 + 002 - 003 - 004, non negativo */
        codice = "GC02100500000001";

        // For example, 001=1000, 002=200, 003=500 and 004=900 give -200, which is floored to 0.
        calcolato =  Math.max(0, L("GC02100100000001")+L("GC02100200000001")-L("GC02100300000001") -
                        L("GC02100400000001") );
        inserisciCampo(codice,calcolato);
        if ( L(codice) != calcolato )
                DIA(Costanti.CONFERMA, "5412", codice, S(codice), calcolato);

        /* 035 */
        codice = "GC03500200000001";

        // 035/002 may not exceed 035/001. The checking programs write only X, Y and Z codes, so they
        // check the declared value.
        calcolato = L("GC03500100000001");
        inserisciCampo(codice,calcolato);
        if ( L(codice) > calcolato )
                DIA(Costanti.CONFERMA, "4501", codice, S(codice), calcolato);
        // Controllo delle colonne da 001 a 003 della riga 035
        for (int i=1; i <= 3; i++) {
            // For i=2, this comparison reads 035/002 after the write above has set it to 035/001.
            codice = "GC" + "035"+ Util.formNum(3,i) + "00000001";

            calcolato = L("GN" + "035" + Util.formNum(3,i) + "00000001");
            if ( L(codice) < calcolato )
                DIA(Costanti.CONFERMA, "5465", codice, S(codice), calcolato);
        }        
        // Controllo delle colonne 001 e 002 della riga 036
        for (int i=1; i <= 2; i++) {
            codice = "GC" + "036"+ Util.formNum(3,i) + "00000001";

            calcolato = L("GN" + "036" + Util.formNum(3,i) + "00000001");
            if ( L(codice) < calcolato )
                DIA(Costanti.CONFERMA, "5465", codice, S(codice), calcolato);
        }
        // Controllo delle colonne 001 e 002 della riga 037
        for (int i=1; i <= 2; i++) {
            codice = "GC" + "037"+ Util.formNum(3,i) + "00000001";

            calcolato = L("GN" + "037" + Util.formNum(3,i) + "00000001");
            if ( L(codice) < calcolato )
                DIA(Costanti.CONFERMA, "5465", codice, S(codice), calcolato);
        }
        /* operazioni straordinarie */
        Sezione opStr = new OpStraordinarieGC  (doc, "GC", 38, 40);
        // The operations section covers rows 038 to 040 and runs last, after every GN comparison.
        opStr.liquida();

    }

    public QuadroGC (ContenutoDocumento doc, String quadroDaLiquidare) {
        // Fixes the quadro code to "GC" and passes on the quadro to liquidate.
        super (doc, "GC", quadroDaLiquidare);
    }
    
    /**** Preliquidatore ************************************************** INIZIO ****/
        protected void preliquidaComponente() {

			// Starts 021/005 at zero; liquidaComponente recomputes it.
			inserisciCampo("GC02100500000001", 0.0);

        }
    /**** Preliquidatore ********************************************************* FINE ****/
    
        @Override
        protected void controllaPerditaRiportabile(long perdita)  {
        }
}
