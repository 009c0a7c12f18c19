/*
 * Fills column 3 of two consecutive RS rows in every module with 20 percent of column 2, rounded.
 * The sum over all modules and rows goes to a summary field in module 1. A row that exists in a
 * module must have columns 1 and 2 filled, and column 2 may not exceed 7500. Each breach is passed
 * to DIA with the codes shown.
 */
package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

public class SezioneSpeseMotoriVariatoriVelocita extends Sezione {

    public SezioneSpeseMotoriVariatoriVelocita(ContenutoDocumento doc, long numMod, int primaRiga) {
        super(doc, "RS", numMod, primaRiga);
    }

    protected void liquidaComponente() {
        long comodo = 0;
        String nMod = "";
        String nRiga = "";
        String nCol = "";
        long totale = 0;

        for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
            nMod = Util.formNum(8, indmod);
            for (int r = primaRiga; r <= primaRiga + 1; r++) {
                nRiga = Util.formNum(3, r);
                //colonna 3
                inserisciCampo("RS" + nRiga + "003" + nMod, 0.0);
                if (doc.dich.esisteQuadroRigaModello(quadro, nRiga, nMod)) {
                    //colonne 1-2
                    for (int c = 1; c <= 2; c++) {
                        nCol = Util.formNum(3, c);
                        // colonne obbligatorie se la riga esiste
                        if (L("RS" + nRiga + nCol + nMod) == 0) {
                            DIA(Costanti.CONFERMA, "1016", "RS" + nRiga + nCol + nMod, "", "");
                        }
                    }
                }
                //controllo colonna 2 <=7500
                if (L("RS" + nRiga + "002" + nMod) > 7500) {
                    DIA(Costanti.BLOCCANTE_NO_BP, "1027", "RS" + nRiga + "002" + nMod,
                            S("RS" + nRiga + "002" + nMod), 7500L);
                }
                //colonna 3
                comodo = Math.round(L("RS" + nRiga + "002" + nMod) * 0.2);
                inserisciCampo("RS" + nRiga + "003" + nMod, comodo);
                // Only an excess of more than 1 over comodo is reported, which allows for
                // rounding. For example, a column 2 of 5000 gives a comodo of 1000.
                if (Math.round(L("RS" + nRiga + "003" + nMod) - comodo) > 1) {
                    DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RS" + nRiga + "003" + nMod, S("RS" + nRiga + "002" + nMod), comodo);
                }
                //totale modulo
                totale += L("RS" + nRiga + "003" + nMod);
            }
        }//fine moduli

        // The summary normally goes to column 1 of row primaRiga + 2. When primaRiga is 71 it goes
        // to column 6 of that row instead, and in both cases it is in module 1.
        comodo = totale;
        //primaRiga + 2 == quadro riga riepilogo colonna 1
        String codice = "RS" + Util.formNum(3, primaRiga + 2) + "001" + "00000001";
        // con primaRiga 71 il riepilogo va in colonna 6
        if (primaRiga == 71)
            codice = "RS" + Util.formNum(3, primaRiga + 2) + "006" + "00000001";
        inserisciCampo(codice, comodo);

        if (L(codice) != comodo)
            DIA(Costanti.CONFERMA, "1018", codice, S(codice), comodo);
    }
}
