/*
 * Fills and checks rows primaRiga to primaRiga+3 of the RP section in every module, then writes
 * their total to row primaRiga+4 of the first module. Column 007 is zeroed in all rows and modules
 * first, so absent rows add nothing. Each present row is then checked: columns 001, 002, 004, 005
 * and 006 must exist, and column 005 must equal ANNO_PRESENTAZIONE minus the year in column 002.
 * Column 006 must stay under a cap chosen by column 001. Column 007 is set to column 006 divided
 * by column 004 and then compared. The total sums column 007 as read back after insertion.
 */
package zallavo.IDTE.modUNICOPF2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;


public class SezioneSpeseRiqualificazioneEnergetica extends Sezione {

    protected void liquidaComponente() {

        String nRiga;
        String nMod;
        String codice;
        int r, indice;
        // comodo holds each expected value in turn, as a double so that the cap and the division
        // keep their fractions.
        double comodo = 0;
        long totale = 0;
        // upper limit for column 006, indexed by the value of column 001
        long[] listaLimiteSuperiore = new long[]{181818, 109091, 109091, 54545};

        for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
            nMod = Util.formNum(8, indmod);
            // This zeroing pass runs before any checks, so a row missing from the declaration
            // still ends with column 007 at zero.
            for (r = primaRiga; r <= primaRiga + 3; r++) {
                nRiga = Util.formNum(3, r);
                inserisciCampo(quadro + nRiga + "007" + nMod, 0.0);
            }

        }

        for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
            nMod = Util.formNum(8, indmod);

            for (r = primaRiga; r <= primaRiga + 3; r++) {
                nRiga = Util.formNum(3, r);
                if (doc.dich.esisteQuadroRigaModello(quadro, nRiga, nMod)) {

                    codice = quadro + nRiga + "001" + nMod;
                    if (!doc.esisteCampo(codice))
                        DIA(Costanti.WARNING_CONTROLLI, "1016", codice, "");

                    codice = quadro + nRiga + "002" + nMod;
                    if (!doc.esisteCampo(codice))
                        DIA(Costanti.WARNING_CONTROLLI, "1016", codice, "");

                    codice = quadro + nRiga + "004" + nMod;
                    if (!doc.esisteCampo(codice))
                        DIA(Costanti.WARNING_CONTROLLI, "1016", codice, "");

                    // codice still names column 004 here, so a year of 2007 in column 002 requires
                    // column 004 to be 3.
                    if (L(quadro + nRiga + "002" + nMod) == 2007 && L(codice) != 3)
                        DIA(Costanti.BLOCCANTE_NO_BP, "4085", codice, S(codice), 3L);

                    codice = quadro + nRiga + "005" + nMod;
                    if (!doc.esisteCampo(codice))
                        DIA(Costanti.WARNING_CONTROLLI, "1016", codice, "");

                    // The expected column 005 is the difference between ANNO_PRESENTAZIONE and the
                    // year in column 002.
                    comodo = Costanti.ANNO_PRESENTAZIONE - L(quadro + nRiga + "002" + nMod);

                    if (L(codice) != comodo)
                        DIA(Costanti.CONFERMA, "1611", codice, S(codice), comodo);

                    codice = quadro + nRiga + "006" + nMod;
                    // Column 001 values 1 to 4 select caps 0 to 3. Lower values clamp to the first
                    // cap and higher ones to the last, so 0 gives 181818 and 7 gives 54545.
                    indice = I(quadro + nRiga + "001" + nMod) - 1;
                    if (indice < 0) indice = 0;
                    if (indice > 3) indice = 3;
                    comodo = listaLimiteSuperiore[indice];
                    if (!doc.esisteCampo(codice))
                        DIA(Costanti.WARNING_CONTROLLI, "1016", codice, "");

                    if (L(codice) > comodo)
                        DIA(Costanti.BLOCCANTE_NO_BP, "1027", codice, S(codice), comodo);

                    codice = quadro + nRiga + "007" + nMod;
                    comodo = 0;
                    // A zero in column 004 leaves column 007 at zero instead of dividing. For
                    // example, 90000 in column 006 and 3 in column 004 give 30000.
                    if (L(quadro + nRiga + "004" + nMod) != 0)
                        comodo = (D(quadro + nRiga + "006" + nMod) / D(quadro + nRiga + "004" + nMod));
                    inserisciCampo(codice, comodo);

                    // Differences of 1 or less between the stored and expected value pass.
                    if (Math.abs(L(codice) - comodo) > 1)
                        DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), comodo);

                    // The total reads column 007 back from the document, not comodo.
                    totale += L(quadro + nRiga + "007" + nMod);
                }
            }
        }

        // The total goes only to module 00000001. For example, primaRiga 1 puts it in row 005,
        // column 001.
        codice = quadro + Util.formNum(3, primaRiga + 4) + "001" + "00000001";
        inserisciCampo(codice, totale);

        controllaUguaglianza(codice, totale, Costanti.BLOCCANTE_NO_BP);


    }


    /**
     * The section code is fixed to RP.
     */
    public SezioneSpeseRiqualificazioneEnergetica(ContenutoDocumento doc, long numMaxMod, int primaRiga) {
        super(doc, "RP", numMaxMod, primaRiga);
    }


}
