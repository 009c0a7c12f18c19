/*
 * Computes and checks the RQ substitute tax rows in order. RQ.2 is 19% of RQ.1, rounded to the
 * unit. RQ.3 and RQ.4 are capped by what RQ.2 leaves and by totals carried from RU and RN. RQ.5 is
 * the remaining balance. Each check issues a DIA diagnostic code with the field, its value and the
 * expected amount.
 */
package zallavo.IDTE.modUNICOPF2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;

// QUADRO RQ -----------------------------------------------------------------------------------------------------------

public class QuadroRQ extends Quadro {

    protected void liquidaComponente(){

        // imposta sostitutiva (l'importo è arrotondato all'unità)

        int rcAppoggio = Costanti.CONFERMA; // codice controllo (diverso in assistenza)
        // In assistance, the RU and RN comparisons below use code 4 instead of CONFERMA.
        if(Costanti.ASSISTENZA)
            rcAppoggio = 4;

        double calcolato=0;

        inserisciCampo("RQ00200100000001",0.0);
        inserisciCampo("RQ00500100000001",0.0);

//      RQ.002
        String codice="RQ00200100000001";
        // Example: an RQ.1 of 1003 gives 190.57, which rounds to 191; a declared 192 still passes
        // the one-unit tolerance.
        calcolato = Math.round(D("RQ00100100000001") * 0.19);
        inserisciCampo(codice,calcolato);
        if(Math.abs(D(codice)-calcolato) > 1)
            DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),calcolato);

//      RQ.003
        codice="RQ00300100000001";
        calcolato = L("RQ00200100000001");
        if(L(codice)>calcolato)
            DIA(Costanti.CONFERMA,"1027",codice,S(codice),calcolato);

//      indico come calcolato il valore totale di imposte sostitutive precompilato in RU
        calcolato=0;
        int numMaxMod = doc.dich.maxModuliDaQuadro("RU");
        for (int indmod = 1; indmod <= numMaxMod; indmod++)
        {
            String modello = Util.formNum(8,indmod);
            // Sums eight RU fields of each RU module, from 1 through maxModuliDaQuadro("RU"). A
            // negative total counts as zero, and RQ.3 must match the total exactly.
            calcolato += D("RU026006" + modello) + D("RU057001" + modello) + D("RU057002" + modello) + D("RU057003" + modello) +
                    D("RU057004" + modello) + D("RU057005" + modello) + D("RU064006" + modello) + D("RU111006" + modello);
        }
        if(calcolato < 0)
            calcolato = 0;
        if(L(codice) != calcolato)
            DIA(rcAppoggio,"4583",codice,S(codice),calcolato);

//      RQ.004
        codice="RQ00400100000001";
        // RQ.4 gets two ceilings: RQ.2 minus RQ.3, floored at zero, and then RN.41 column 2.
        calcolato=L("RQ00200100000001") - L("RQ00300100000001");
        if (calcolato < 0)
            calcolato = 0;
        if(L(codice)>calcolato)
            DIA(Costanti.CONFERMA,"1027",codice,S(codice),calcolato);
        calcolato = L("RN04100200000001");
        if (calcolato < 0)
            calcolato = 0;
        if(L(codice)>calcolato)
            DIA(rcAppoggio,"4584",codice,S(codice),calcolato);

//      RQ.005
        codice="RQ00500100000001";
        // Example: 191 - 100 - 150 is negative, so RQ.5 becomes 0.
        calcolato=L("RQ00200100000001") - L("RQ00300100000001") - L("RQ00400100000001");
        if (calcolato < 0)
            calcolato = 0;
        inserisciCampo(codice,calcolato);
        if(L(codice)!= calcolato)
            DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),calcolato);
    }

    //Constructor
    public QuadroRQ(ContenutoDocumento doc, String quadroDaLiquidare) {
        super(doc, "RQ", quadroDaLiquidare);
    }
}
