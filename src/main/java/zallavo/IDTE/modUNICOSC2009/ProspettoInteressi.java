/*
 * Checks an interest table of four rows starting at primaRiga. The first row derives 003 as the
 * smaller of 001 and 002, and 004 as the non-negative excess of 001 over 002. That excess bounds
 * the deductible amount on the second row, feeds the consolidated-only figure on the third row and
 * the remainder on the fourth. Each derived field is written with inserisciCampo and then compared
 * with the computed value. On the third and fourth rows, column 001 may not exceed column 002.
 */
package zallavo.IDTE.modUNICOSC2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

public class ProspettoInteressi  extends  Sezione  {
    public ProspettoInteressi  (ContenutoDocumento doc, String quadro, int primaRiga) {
        super (doc, quadro, primaRiga);
    }

    protected void liquidaComponente () {
        double calcolato = 0;
        String riga; 
        String codice;

        // colonna 003: minimo tra 001 e 002
        riga = Util.formNum(3,primaRiga);
        codice = quadro + riga + "003" + "00000001";
        // The checking programs write only X, Y and Z codes, so they compare the declared value with
        // the one computed here.
        calcolato = Math.min (L(quadro + riga + "001" + "00000001") , L(quadro + riga + "002" + "00000001"));
        // The comparison on the next line runs after this write.
        inserisciCampo(codice, calcolato);
        if (L(codice) != calcolato)
            DIA(Costanti.CONFERMA, "1018", codice, S(codice), calcolato);

        // colonna 004: 001 - 002, non negativo
        codice = quadro + riga + "004" + "00000001";
        // For example, 001=800 and 002=1000 give -200, which is floored to 0.
        calcolato = L(quadro + riga + "001" + "00000001") - L(quadro + riga + "002" + "00000001");
        if (calcolato < 0) calcolato =0;
        inserisciCampo(codice, calcolato);
        if (L(codice) != calcolato)
            DIA(Costanti.CONFERMA, "1018", codice, S(codice), calcolato);

// Di cui è possibile detrazione ----------------------------------------------------  inizio
        long calcolato_lordo_franchigia = 0;
        long calcolato_netto_franchigia = 0;
        long      Franchigia  = 10000;
        riga = Util.formNum(3,primaRiga+1);
        codice = quadro + riga + "002" + "00000001";
        // Takes 30% of 001, rounded, and adds 10000; 001=50000 gives 15000 + 10000 = 25000.
        long campoA= Math.round (L(quadro + riga + "001" + "00000001") * 0.30) + 10000;
        // When the first row's 004 is positive, the ceiling is the lower of campoA and 004;
        // otherwise campoA alone is used.
        if (L(quadro + Util.formNum(3,primaRiga) + "004" + "00000001") > 0) {
            calcolato_lordo_franchigia = Math.min(campoA,L(quadro + Util.formNum(3,primaRiga) + "004" + "00000001"));
        }
        else {
            calcolato_lordo_franchigia = campoA;
        }
        calcolato_netto_franchigia =  calcolato_lordo_franchigia;
        if (calcolato_netto_franchigia < 0) calcolato_netto_franchigia = 0;
        // The message uses the literal level 4 and is raised only when the field matches neither
        // the floored nor the unfloored figure; the two differ only when the unfloored value is
        // negative.
        if (L(codice) != calcolato_netto_franchigia) {
            if(L(codice) != calcolato_lordo_franchigia) {
                DIA(4, "1018", codice, S(codice), calcolato_lordo_franchigia);
            }
        } 
  
        // riga primaRiga+2 colonna 002, solo per il consolidato
        if (Inf.CONSOLIDATO) {
            // Runs only when Inf.CONSOLIDATO is set. It computes campoA minus the first row's 004,
            // floored at 0; 25000 - 30000 gives 0.
            codice = quadro + Util.formNum(3,primaRiga+2) + "002" + "00000001";
            calcolato = campoA -L(quadro + Util.formNum(3,primaRiga) + "004" + "00000001");
            if (calcolato <= 0) calcolato = 0;
            inserisciCampo(codice, calcolato);
            if (L(codice) != calcolato)
                DIA(Costanti.CONFERMA, "1018", codice, S(codice), calcolato);
        }
// Di cui è possibile detrazione ---------------------------------------------------- fine
        // riga primaRiga+2: colonna 001 non superiore a colonna 002
        codice = quadro + Util.formNum(3,primaRiga+2) + "001" + "00000001";
        calcolato = L(quadro + Util.formNum(3,primaRiga+2) + "002" + "00000001");
        if ( L(codice) > calcolato ) {
            DIA(Costanti.CONFERMA, "4377", codice, S(codice), calcolato);
        }


// Di cui è possibile detrazione ----------------------------------------------------  inizio
        // riga primaRiga+3 colonna 002
        codice = quadro + Util.formNum(3,primaRiga+3) + "002" + "00000001";
        // The fourth row's 002 is the first row's 004 minus the second row's 002, with no floor,
        // so 30000 - 25000 = 5000; it is 0 when 004 is not positive.
        if( L(quadro + Util.formNum(3,primaRiga) + "004" + "00000001") > 0 ) {
            calcolato=L(quadro + Util.formNum(3,primaRiga) + "004"
                                   + "00000001") - L(quadro + Util.formNum(3,primaRiga+1) + "002" + "00000001");
        }
        else
        {
            calcolato = 0;
        }
        inserisciCampo(codice, calcolato);
        if (L(codice) != calcolato)
            DIA(Costanti.CONFERMA, "1018", codice, S(codice), calcolato);
// Di cui è possibile detrazione ---------------------------------------------------- fine

        // riga primaRiga+3: colonna 001 non superiore a colonna 002
        codice = quadro + Util.formNum(3,primaRiga+3) + "001" + "00000001";
        // Compares against the value just stored in column 002 of the same row.
        calcolato = L(quadro + Util.formNum(3,primaRiga+3) + "002" + "00000001");
        if ( L(codice) > calcolato ) {
            DIA(Costanti.CONFERMA, "4377", codice, S(codice), calcolato);
        }

    }
}
