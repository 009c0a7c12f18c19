/*
 * Validates a credits table of fifteen rows starting at primaRiga, using only columns 001 and 002.
 * The constructor turns each row offset into a three-character row string once.
 * preliquidaComponente zeroes the three derived fields. liquidaComponente then recomputes them as
 * non-negative differences and caps three other fields at a percentage of a base field, with a
 * tolerance of 1. Each derived field is written with inserisciCampo before controllaUguaglianza
 * runs on it.
 */
package zallavo.IDTE.modUNICOSC2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

public class ProspettoCrediti extends  Sezione  {
    /**
     * Each rigaN holds the row code for primaRiga + N - 1, so riga2 is the table's second row; all
     * of them are set in the constructor and not changed afterwards.
     */
    private String riga2  = "";
    private String riga3  = "";
    private String riga4  = "";
    private String riga5  = "";
    private String riga6  = "";
    private String riga7  = "";
    private String riga9  = "";
    private String riga10 = "";
    private String riga11 = "";
    private String riga12 = "";
    private String riga13 = "";
    private String riga14 = "";
    private String riga15 = "";

    public ProspettoCrediti ( ContenutoDocumento doc, String quadro, int primaRiga) {
        super (doc, quadro, primaRiga);
        riga2  = Util.formNum(3,primaRiga+1);
        riga3  = Util.formNum(3,primaRiga+2);
        riga4  = Util.formNum(3,primaRiga+3);
        riga5  = Util.formNum(3,primaRiga+4);
        riga6  = Util.formNum(3,primaRiga+5);
        riga7  = Util.formNum(3,primaRiga+6);
        riga9  = Util.formNum(3,primaRiga+8);
        riga10 = Util.formNum(3,primaRiga+9);
        riga11 = Util.formNum(3,primaRiga+10);
        riga12 = Util.formNum(3,primaRiga+11);
        riga13 = Util.formNum(3,primaRiga+12);
        riga14 = Util.formNum(3,primaRiga+13);
        riga15 = Util.formNum(3,primaRiga+14);
    }

    protected void  preliquidaComponente () {
        // Inizializzo a zero tre colonne
        inserisciCampo(quadro+riga4  + "002" + "00000001", 0.0);
        inserisciCampo(quadro+riga7  + "002" + "00000001", 0.0);
        inserisciCampo(quadro+riga12 + "002" + "00000001", 0.0);
    }

    protected void liquidaComponente () {
        String codice;
        long calcolato  =0;

        // Controllo sulla riga primaRiga+3 colonna 002
            // riga2/002 - riga3/002
        codice = quadro + riga4 + "002" + "00000001";
        // Negative differences are floored at 0; riga2=500 and riga3=800 give 0, not -300.
        calcolato = L(quadro + riga2 + "002" + "00000001") -
                        L(quadro + riga3 + "002" + "00000001");
        if (calcolato < 0) calcolato = 0;
        inserisciCampo(codice, calcolato);
        controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);

        // Controllo sulla riga primaRiga+6 colonna 002
            // riga6/001 - riga6/002
        codice = quadro + riga7 + "002" + "00000001";
        calcolato = L(quadro + riga6 + "001" + "00000001") -
                        L(quadro + riga6 + "002" + "00000001");
        if (calcolato < 0) calcolato = 0;
        inserisciCampo(codice, calcolato);
        controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);

        // Controllo sulla riga primaRiga+8 colonna 002
            // <= riga5/001 * 5% con tolleranza di 1
        codice = quadro + riga9 + "002" + "00000001";
        // The 5% share is rounded with Math.round; 1230 * 0.05 = 61.5 rounds to 62, so the field
        // is flagged only above 63.
        calcolato = Math.round(L(quadro + riga5 + "001" + "00000001") * 0.05);
        if (L(codice) > calcolato + 1)
            DIA(Costanti.CONFERMA, "1027", codice, S(codice), calcolato);

        // Controllo sulla riga primaRiga+11 colonna 002
            // riga10/002 - riga11/002
        codice = quadro + riga12 + "002" + "00000001";
        calcolato = L(quadro + riga10 + "002" + "00000001") -
                        L(quadro + riga11 + "002" + "00000001");
        if (calcolato < 0) calcolato = 0;
        inserisciCampo(codice, calcolato);
        controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);

        // Controllo sulla riga primaRiga+12 colonna 002
            // <= riga15/002 * 0,5% con tolleranza di 1
        codice = quadro + riga13 + "002" + "00000001";
        // The same test at 0.5%: a base of 10000 gives 50, so 51 is the largest value that passes.
        calcolato = Math.round(L(quadro + riga15 + "002" + "00000001") * 0.005);
        if (L(codice) > calcolato + 1)
            DIA(Costanti.CONFERMA, "1027", codice, S(codice), calcolato);

        // Controllo sulla riga primaRiga+13 colonna 002
            // <= riga15/002 * 5% con tolleranza di 1
        codice = quadro + riga14 + "002" + "00000001";
        // Uses the same base field, riga15/002, as the 0.5% cap above, here at 5%.
        calcolato = Math.round(L(quadro + riga15 + "002" + "00000001") * 0.05);
        if (L(codice) > calcolato + 1)
            DIA(Costanti.CONFERMA, "1027", codice, S(codice), calcolato);
    }
}
