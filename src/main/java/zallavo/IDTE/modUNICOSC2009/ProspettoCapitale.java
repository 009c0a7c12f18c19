/*
 * Checks a capital and reserves table that starts at row primaRiga. On that first row, the result
 * columns 003, 007 and 011 may not exceed the sum of the two columns before each of them. Columns
 * 001 to 003 must cover the matching columns four and eight places on, and the balances 004, 008
 * and 012 are derived. The next nine rows get the same 003 limit and the 004 balance. Every
 * balance goes through controllaSaldoFinale, which sums an addend string with sommaTolleranza,
 * writes the result when the field reads zero and then runs controllaMoltiplicazione.
 */
package zallavo.IDTE.modUNICOSC2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

public class ProspettoCapitale  extends  Sezione  {
    public ProspettoCapitale (ContenutoDocumento doc, String quadro, int primaRiga) {
        super (doc, quadro, primaRiga);
    }

    protected void liquidaComponente () {
        String riga;
        String codice;
        double calcolato = 0;
        long tolleranza = 0;
        String PIU = "+";
        String MENO = "-";
        long [] ritorno= new long [2];

        // Controlli sulle seguenti colonne della riga X
            // 001  002
            // --------
            // >=   003
        riga = Util.formNum(3,primaRiga);
        // Field codes are quadro, then a three-character row, a three-character column and the
        // suffix "00000001"; every lookup in this class builds codes this way.
        codice  = quadro + riga + "003" + "00000001";
        long limiteCapitaleSociale = L(quadro + riga + "001" + "00000001")+
                                     L(quadro + riga + "002" + "00000001");
        if (L(codice) > limiteCapitaleSociale)
            DIA(Costanti.CONFERMA, "5060", codice, S(codice), limiteCapitaleSociale);

        // Controlli sulle seguenti colonne della riga X
            // 005  006
            // --------
            // >=   007
        codice  = quadro + riga + "007" + "00000001";
        long limiteCapitaleSocialeUtili = L(quadro + riga + "005" + "00000001")+
                                     L(quadro + riga + "006" + "00000001");
        if (L(codice) > limiteCapitaleSocialeUtili)
            DIA(Costanti.CONFERMA, "5060", codice, S(codice), limiteCapitaleSocialeUtili);

        // Controlli sulle seguenti colonne della riga X
            // 009  010
            // --------
            // >=   011
        codice  = quadro + riga + "011" + "00000001";
        long limiteCapitaleSocialeRiserve = L(quadro + riga + "009" + "00000001")+
                                     L(quadro + riga + "010" + "00000001");
        if (L(codice) > limiteCapitaleSocialeRiserve)
            DIA(Costanti.CONFERMA, "5060", codice, S(codice), limiteCapitaleSocialeRiserve);

        // Controlli verticali sulle seguenti colonne
        // Per ogni "c" da 1 a 3 
            // X(c) >= x(c+4) + x(c+8)
            String addendi;
        // With c=1 this requires 001 >= 005 + 009 less the tolerance; c=2 and c=3 test 002 against
        // 006 + 010 and 003 against 007 + 011.
        for (int c=1; c <= 3; c++) {
            codice  = quadro + riga + Util.formNum(3,c) + "00000001";
            addendi = quadro + riga + Util.formNum(3,c+4) + PIU +
                      quadro + riga + Util.formNum(3,c+8);
            //leggo  le tolleranze corrette
            ritorno = sommaTolleranza(addendi, "00000001");
            // sommaTolleranza returns the sum in slot 0 and the tolerance in slot 1; subtracting
            // the tolerance means a shortfall no larger than it is not flagged.
            calcolato = ritorno[0];
            tolleranza =ritorno[1];
            if (L(codice) < calcolato - tolleranza)
                DIA(Costanti.CONFERMA, "5045", codice, S(codice), calcolato);

            // c*4 picks the balance column of each group: c=2 gives 008 = 005 + 006 - 007, and c=3
            // gives 012 = 009 + 010 - 011.
            codice = quadro + riga + Util.formNum(3,c*4) + "00000001";
            addendi = quadro + riga + Util.formNum(3,c*4-3)  + PIU +
                      quadro + riga + Util.formNum(3,c*4-2)  + MENO +
                      quadro + riga + Util.formNum(3,c*4-1);
            controllaSaldoFinale (codice, addendi);
        }

        // Controlli verticali sulle righe da primaRiga+1 a primaRiga+9:
        //   004 = 001 + 002 - 003
        for (int r= primaRiga + 1; r <= primaRiga+9; r++) {
            riga = Util.formNum(3,r);
            codice  = quadro + riga + "003" + "00000001";
            // Unlike the first row, these rows raise 5060 only when 001 + 002 is positive, so a
            // filled 003 with no opening amounts passes.
            long limiteRiserve = L(quadro + riga + "001" + "00000001")+
                                        L(quadro + riga + "002" + "00000001");
            // controllo eseguito solo se le riserve iniziali sono piu di zero
            if (limiteRiserve > 0 &&  L(codice) > limiteRiserve)
                DIA(Costanti.CONFERMA, "5060", codice, S(codice), limiteRiserve);
            codice = quadro + riga + "004" + "00000001";
            addendi = quadro + riga + "001"  + PIU +
                      quadro + riga + "002"  + MENO +
                      quadro + riga + "003";
            controllaSaldoFinale (codice, addendi);
        }
    }
 
    private void controllaSaldoFinale (String codice, String addendi) {
        // Takes the three characters after a two-character quadro, which is the row part of the
        // code; rows 110, 113 and 114 keep a negative balance, and every other row is floored at
        // 0.
        String riga = codice.substring(2,5);
        long [] ritorno = sommaTolleranza (addendi, "00000001");
        long	calcolato  = ritorno [0];
        long	tolleranza = ritorno [1];
        if (!(    riga.equals("110")
               || riga.equals("113")
               || riga.equals("114")
             )
           ) {
            if (calcolato < 0) 
                calcolato = 0;
        }
        // For example, with 001=100, 002=0 and 003=150 on an ordinary row, the sum -50 becomes 0,
        // and 0 is written only if the field reads zero.
        if (L(codice) == 0)
            // Si inserisce il valore calcolato nel campo di destinazione solo se questo è vuoto
            inserisciCampo (codice, calcolato); 
        // The tolerance is narrowed to int for the check, and the check receives the floored value
        // rather than the raw sum.
        controllaMoltiplicazione (codice, calcolato, Costanti.CONFERMA, (int) tolleranza);
    }
}
