/*
 * Validates and computes four consecutive RS rows in every module. Column 3 is 55 percent of
 * column 2, and column 6 is column 3 divided by column 4. The column 6 values of all rows and
 * modules are summed into column 6 of row primaRiga + 4 in module 1. Column 1 values of 2007, 2008
 * and 2009 decide which column 4 and column 5 values are accepted, and the column 5 rules also
 * depend on dataFine. calcolo_automatico decides whether the user's column 6 is kept or replaced
 * by the computed figure.
 */
package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

public class SezioneSpeseRiqualificazioneEnergetica extends Sezione {

    /**
     * When true, column 6 of every row is overwritten with the computed figure. When false, only
     * the fourth row is overwritten.
     */
    boolean calcolo_automatico = false;
    /**
     * An empty string selects the column 5 ranges that ignore the end date. Any other value is
     * compared against a fixed cutoff.
     */
    String dataFine = "";

    public SezioneSpeseRiqualificazioneEnergetica(ContenutoDocumento doc, long numMaxMod, int primaRiga) {
        // Defaults to keeping the user-entered column 6 and to having no end date.
        this(doc, numMaxMod, primaRiga, false, "");
    }

    public SezioneSpeseRiqualificazioneEnergetica(ContenutoDocumento doc, long numMaxMod, int primaRiga, boolean calcolo_automatico, String dataFine) {
        super(doc, "RS", numMaxMod, primaRiga);
        this.calcolo_automatico = calcolo_automatico;
        this.dataFine = dataFine;
    }

    protected void liquidaComponente() {

        // Under Costanti.ASSISTENZA the automatic calculation is forced, whatever the constructor
        // received.
        if (Costanti.ASSISTENZA)
            calcolo_automatico = true;

        long comodo = 0;
        String nMod = "";
        String nRiga = "";
        String nCol = "";
        long totale = 0;
        //riga di totale, colonna 6
        String codice = "RS" + Util.formNum(3, primaRiga + 4) + "006" + "00000001";
        // The total field is zeroed before the loops and rewritten with the real total at the end.
        inserisciCampo(codice, totale);
        for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
            nMod = Util.formNum(8, indmod);
            // Holds one upper bound per row, indexed by r - primaRiga, so its length must match
            // the four rows looped below.
            long[] listaLimiteSuperiore = {181818, 109091, 109091, 54545};
            for (int r = primaRiga; r <= primaRiga + 3; r++) {
                nRiga = Util.formNum(3, r);
                //colonna 3
                inserisciCampo("RS" + nRiga + "003" + nMod, 0.0);
                //colonna 6
                inserisciCampo("RS" + nRiga + "006" + nMod, 0.0);
                if (doc.dich.esisteQuadroRigaModello(quadro, nRiga, nMod)) {
                    //colonna 1-2-4-5
                    for (int c = 1; c <= 6; c++) {
                        nCol = Util.formNum(3, c);
                        // Columns 3 and 6 are skipped because this method computes them.
                        if (L("RS" + nRiga + nCol + nMod) == 0 && (c != 3 && c != 6)) {
                            DIA(Costanti.CONFERMA, "1016", "RS" + nRiga + nCol + nMod, "", "");
                        }
                    }
                }
                //controllo limite colonna 2
                if (L("RS" + nRiga + "002" + nMod) > listaLimiteSuperiore[r - primaRiga]) {
                    DIA(Costanti.BLOCCANTE_NO_BP, "1027", "RS" + nRiga + "002" + nMod,
                            S("RS" + nRiga + "002" + nMod), listaLimiteSuperiore[r - primaRiga]);
                }
                //colonna 3
                comodo = (long) (L("RS" + nRiga + "002" + nMod) * 0.55);
                inserisciCampo("RS" + nRiga + "003" + nMod, comodo);
                if (Math.abs(L("RS" + nRiga + "003" + nMod) - comodo) > 1) {
                    DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RS" + nRiga + "003" + nMod, S("RS" + nRiga + "002" + nMod), comodo);
                }
                long valoreRSXXX001 = L("RS" + nRiga + "001" + nMod);
                // Column 4 must be 3 when column 1 is 2007, between 3 and 10 when it is 2008, and
                // 5 when it is 2009. Any other column 1 value skips this check.
                if (valoreRSXXX001 == 2007 && L("RS" + nRiga + "004" + nMod) != 3) {
                    DIA(Costanti.BLOCCANTE_NO_BP, "1012", "RS" + nRiga + "004" + nMod,
                            S("RS" + nRiga + "004" + nMod), "");
                } else if (valoreRSXXX001 == 2008 &&
                        (L("RS" + nRiga + "004" + nMod) < 3 || L("RS" + nRiga + "004" + nMod) > 10)) {
                    DIA(Costanti.BLOCCANTE_NO_BP, "1012", "RS" + nRiga + "004" + nMod,
                            S("RS" + nRiga + "004" + nMod), "");
                } else if (valoreRSXXX001 == 2009 && L("RS" + nRiga + "004" + nMod) != 5) {
                    DIA(Costanti.BLOCCANTE_NO_BP, "1012", "RS" + nRiga + "004" + nMod,
                            S("RS" + nRiga + "004" + nMod), "");
                }
                //colonna 5
                if (dataFine.equals("")) {
                    if (valoreRSXXX001 == 2007 && (L("RS" + nRiga + "005" + nMod) < 1 ||
                            L("RS" + nRiga + "005" + nMod) > 3)) {
                        DIA(Costanti.BLOCCANTE_NO_BP, "1012", "RS" + nRiga + "005" + nMod,
                                S("RS" + nRiga + "005" + nMod), "");
                    } else if (valoreRSXXX001 == 2008 && (L("RS" + nRiga + "005" + nMod) < 1 ||
                            L("RS" + nRiga + "005" + nMod) > 10)) {
                        DIA(Costanti.BLOCCANTE_NO_BP, "1012", "RS" + nRiga + "005" + nMod,
                                S("RS" + nRiga + "005" + nMod), "");
                    } else if (valoreRSXXX001 == 2009 && (L("RS" + nRiga + "005" + nMod) < 1 ||
                            L("RS" + nRiga + "005" + nMod) > 5)) {
                        DIA(Costanti.BLOCCANTE_NO_BP, "1012", "RS" + nRiga + "005" + nMod,
                                S("RS" + nRiga + "005" + nMod), "");
                    }
                } else {
                    // On or before the cutoff, only 2007 (column 5 must be 2) and 2008 (must be 1)
                    // are checked. After it, 2007 allows 2 to 3, 2008 allows 1 to 2, and 2009
                    // requires 1.
                    if (Util.isData1minoreUgualeData2(dataFine, "31122008")) {
                        if (valoreRSXXX001 == 2007 && L("RS" + nRiga + "005" + nMod) != 2) {
                            DIA(Costanti.BLOCCANTE_NO_BP, "1012", "RS" + nRiga + "005" + nMod,
                                    S("RS" + nRiga + "005" + nMod), "");
                        } else if (valoreRSXXX001 == 2008 && L("RS" + nRiga + "005" + nMod) != 1) {
                            DIA(Costanti.BLOCCANTE_NO_BP, "1012", "RS" + nRiga + "005" + nMod,
                                    S("RS" + nRiga + "005" + nMod), "");
                        }
                    } else {
                        if (valoreRSXXX001 == 2007 && (L("RS" + nRiga + "005" + nMod) < 2 ||
                                L("RS" + nRiga + "005" + nMod) > 3)) {
                            DIA(Costanti.BLOCCANTE_NO_BP, "1012", "RS" + nRiga + "005" + nMod,
                                    S("RS" + nRiga + "005" + nMod), "");
                        } else if (valoreRSXXX001 == 2008 && (L("RS" + nRiga + "005" + nMod) < 1 ||
                                L("RS" + nRiga + "005" + nMod) > 2)) {
                            DIA(Costanti.BLOCCANTE_NO_BP, "1012", "RS" + nRiga + "005" + nMod,
                                    S("RS" + nRiga + "005" + nMod), "");
                        } else if (valoreRSXXX001 == 2009 && L("RS" + nRiga + "005" + nMod) != 1) {
                            DIA(Costanti.BLOCCANTE_NO_BP, "1012", "RS" + nRiga + "005" + nMod,
                                    S("RS" + nRiga + "005" + nMod), "");
                        }

                    }
                }
                //colonna 6
                if (L("RS" + nRiga + "004" + nMod) > 0) {
                    comodo = (L("RS" + nRiga + "003" + nMod) / L("RS" + nRiga + "004" + nMod));
                }
                // On the first three rows with manual calculation, the user's column 6 is accepted
                // up to comodo + 1 and becomes comodo for the total, while a larger value is
                // reported. The fourth row, and every row in automatic mode, gets comodo written
                // in.
                if (r != primaRiga + 3 && !calcolo_automatico) {
                    if (L("RS" + nRiga + "006" + nMod) > comodo + 1) {
                        DIA(Costanti.BLOCCANTE_NO_BP, "1027", "RS" + nRiga + "006" + nMod,
                                S("RS" + nRiga + "006" + nMod), comodo);
                    } else {// entro la soglia si tiene l'importo indicato dall'utente
                        comodo = L("RS" + nRiga + "006" + nMod);
                    }
                } else {
                    inserisciCampo("RS" + nRiga + "006" + nMod, comodo);
                    if (Math.abs(L("RS" + nRiga + "006" + nMod) - comodo) > 1)
                        DIA(Costanti.BLOCCANTE_NO_BP, "1019", "RS" + nRiga + "006" + nMod,
                                S("RS" + nRiga + "006" + nMod), comodo);
                }
                //totale modulo
                totale += L("RS" + nRiga + "006" + nMod);
            }//ciclo righe
        }//fine moduli

        codice = "RS" + Util.formNum(3, primaRiga + 4) + "006" + "00000001";
        inserisciCampo(codice, totale);
        if (L(codice) != totale) {
            DIA(Costanti.CONFERMA, "1018", codice, S(codice), totale);
        }
    }
}
