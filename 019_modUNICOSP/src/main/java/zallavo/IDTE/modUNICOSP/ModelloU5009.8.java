package zallavo.IDTE.modUNICOSP;

import zallavo.IDTE.generale2009.Assistenza;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.modUNICO.ModelloUnico09;

/** Classe che estende <code>ModelloUnico09</code> per la liquidazione del modello
 * Unico SP */
public class ModelloU5009 extends ModelloUnico09 implements Assistenza {

    /**
     * Checks the RS operating rows. Diagnostics are chained through rc, so each Diagnostici.DIA
     * call gets the rc from before. Several checks read RS022002 only after it has been recomputed
     * below, so moving a check above the calculation changes what it sees.
     */
    public int liquidaOperativita(String quadro) {
        int rc = 0;

        // valore per RS01500000000001
        boolean presRS015000 = false;
        // valore per RS01500100000001
        boolean valoreRS015001 = false;
        // valore per RS01500200000001, RS01500300000001 e
        // RS01500400000001
        boolean presRS015col2_col4 = false;
        // valore per RS01500500000001
        boolean valoreRS015005 = false;
        // valore per RS02200300000001
        boolean valoreRS022003 = false;

        // se ho operato la scelta
        if (L("RS01500000000001") != 0)
            presRS015000 = true;

        // se ho uno di questi valori
        if (L("RS01500100000001") == 2 || L("RS01500100000001") == 3
                || L("RS01500100000001") == 4 || L("RS01500100000001") == 5
                || L("RS01500100000001") == 6 || L("RS01500100000001") == 7
                || L("RS01500100000001") == 8 || L("RS01500100000001") == 9
                || L("RS01500100000001") == 10 || L("RS01500100000001") == 11
                || L("RS01500100000001") == 20 || L("RS01500100000001") == 30
                || L("RS01500100000001") == 70 || L("RS01500100000001") == 99)
            valoreRS015001 = true;

        // se ho un valore nelle tre colonne
        if (L("RS01500200000001") != 0 && L("RS01500300000001") != 0
                && L("RS01500400000001") != 0)
            presRS015col2_col4 = true;

        // se ho uno di questi valori
        if (L("RS01500500000001") == 1 || L("RS01500500000001") == 2)
            valoreRS015005 = true;

        // se ho un valore per RS022003 superiore
        // all'importo di RS022002
        if (L("RS02200300000001") != 0 && L("RS02200300000001") > L("RS02200200000001"))
            valoreRS022003 = true;

        // diagnostico errore se ho uno dei valori di sopra e RS016001 non vuoto
        if (presRS015000 || presRS015col2_col4 || valoreRS015001
                || L("RS01500500000001") == 1) {
            if (L("RS01600100000001") != 0) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                        codFiscDichiarante, "5195", "RS01600100000001", "", "");
            }
        }
        // diagnostico errore se ho uno dei valori di sopra e RS016004 non vuoto
        if (presRS015000 || presRS015col2_col4 || valoreRS015001
                || valoreRS015005 || valoreRS022003) {
            if (L("RS01600400000001") != 0) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                        codFiscDichiarante, "5195", "RS01600400000001", "", "");
            }
        }

        // calcolo di RS022002 dalle colonne 1 dei righi da RS016 a RS021
        long RS022002calc = 0;
        // Each column 1 amount is rounded separately before summing, so the total can differ from
        // rounding the sum. For example, 100 at 2% gives 2 and 150 at 6% gives 9, for 11 in total.
        RS022002calc = Math.round(L("RS01600100000001") * 0.02)
                + Math.round(L("RS01700100000001") * 0.06)
                + Math.round(L("RS01800100000001") * 0.05)
                + Math.round(L("RS01900100000001") * 0.04)
                + Math.round(L("RS02000100000001") * 0.15)
                + Math.round(L("RS02100100000001") * 0.01);
        // The computed value overwrites RS022002. Every later read of that field gets the
        // recomputed figure, not the declared one.
        inserisciCampo("RS02200200000001", RS022002calc);

        // controllo corretto calcolo
        if (Math.abs(L("RS02200200000001") - RS022002calc) > 7) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                    codFiscDichiarante, "1018", "RS02200200000001", "", "");
        }

        // diagnostico di conferma se trovo RF oppure RG e non sono presenti i
        // seguenti campi del quadro RS
        if (dich.esisteQuadro("RF") || dich.esisteQuadro("RG")) {
            // The confirmation applies only when RF or RG is present and RS015 column 0 is absent.
            // It also needs column 1 to be 0, 40, 50 or 60, and every other operating indicator to
            // be empty.
            if (!dich.esisteCampo("RS01500000000001")) {
                if (L("RS01500100000001") == 0
                        || L("RS01500100000001") == 40
                        || L("RS01500100000001") == 50
                        || L("RS01500100000001") == 60) {
                    if ((L("RS01500200000001") == 0)
                            && (L("RS01500300000001") == 0)
                            && (L("RS01500400000001") == 0)
                            && (L("RS01500500000001") != 1)
                            && (L("RS02200200000001") == 0)) {
                        // With a quadro other than RN or RS, the diagnostic is raised with an
                        // empty code.
                        String codice = "";
                        if (quadro.equals("RN"))
                            codice = "5198";
                        if (quadro.equals("RS"))
                            codice = "4563";
                        rc = Diagnostici.DIA(rc, codGravConferma,
                                codFiscDichiarante, codice, "RS02200200000001",
                                "", "");
                    }
                }
            }
        }

        // diagnostico errore se ho uno dei valori di sopra e RS022003 non vuoto
        if (presRS015000 || presRS015col2_col4 || valoreRS015001 || L("RS01500500000001") == 1) {
            if (L("RS02200300000001") != 0)
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                        codFiscDichiarante, "5195", "RS02200300000001", "", "");
        }

        // calcolo di RS022005 dalle colonne 4 dei righi da RS016 a RS021
        long RS022005calc = 0;
        // Same rule as RS022002, applied to column 4 at lower rates, with per-row rounding. For
        // example, 1000 at 1.5% gives 15.
        RS022005calc = Math.round(L("RS01600400000001") * 0.015) // 1,5%
                + Math.round(L("RS01700400000001") * 0.0475) // 4,75%
                + Math.round(L("RS01800400000001") * 0.04) // 4%
                + Math.round(L("RS01900400000001") * 0.03) // 3%
                + Math.round(L("RS02000400000001") * 0.12) // 12%
                + Math.round(L("RS02100400000001") * 0.009); // 0,9%
        inserisciCampo("RS02200500000001", RS022005calc);

        // controllo corretto calcolo
        if (Math.abs(L("RS02200500000001") - RS022005calc) > 7) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                    codFiscDichiarante, "1018", "RS02200500000001", "", "");
        }

        // Se RS02200300000001 maggiore di 0, minore di RS02200200000001 e
        // RS01500500000001 uguale a zero e RS02200500000001 non e'
        // valorizzato
        if ((L("RS02200300000001") > 0)
                && (L("RS02200300000001") < L("RS02200200000001"))
                && (L("RS01500500000001") == 0) && (L("RS02200500000001") == 0)) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                    codFiscDichiarante, "4564", "RS02200500000001", "", "");
        }

        // diagnostico errore se RS023001 non vuoto e ho uno dei valori di sopra
        // o RS022003 superiore a RS022002
        if ((presRS015000 || presRS015col2_col4 || valoreRS015001
                || L("RS01500500000001") == 1 || L("RS02200300000001") > L(
                    "RS02200200000001"))
                && L("RS02300100000001") != 0) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                    codFiscDichiarante, "5195", "RS02300100000001", "", "");
        }
        // calcolo differenza per RS024001
        long RS024001calc = 0;
        // The result can be negative when RS023001 exceeds RS022005. No clamping is applied.
        RS024001calc = L("RS02200500000001") - L("RS02300100000001");
        inserisciCampo("RS02400100000001", RS024001calc);

        // controllo corretto calcolo
        if (L("RS02400100000001") != RS024001calc) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                    codFiscDichiarante, "1018", "RS02400100000001",
                    L("RS02400100000001"), RS024001calc);
        }
        return rc;
    }

    /**
     * Totals column 002 of rows 001 to 046 across every module of the RP quadro into RP047002 of
     * module 1. A row that has column 001 but a zero column 002 is reported with code 1016.
     */
    public int liquidaRP() {
        int rc = 0;
        String modulo;
        String rigaCorrente;
        String campo;
        String quadro = "RP";
        long RP47Calc = 0;
        int numMaxMod = numeroModuliQuadro(quadro);

        // preinizializzazione di RP04700200000001
        inserisciCampo(quadro+"04700200000001", 0.0);

        for (int indmod = 1; indmod <= numMaxMod; indmod++) {
            // Module suffix padded to 8 digits and row number padded to 3, which build field keys
            // such as RP00100200000001.
            modulo = Util.formNum(8, indmod);
            // The upper bound of 47 is exclusive, so the total row itself is never added into its
            // own sum.
            for (int indRiga = 1; indRiga < 47; indRiga++) {
                rigaCorrente = Util.formNum(3, indRiga);
                // se il campo 001 del rigo e' presente, il campo 002 deve essere valorizzato
                if (dich.esisteCampo(quadro+rigaCorrente+"001"+modulo)) {
                    campo = quadro + rigaCorrente + "002" + modulo;
                    if (L(campo) == 0) {
                        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                                codFiscDichiarante, "1016",
                                quadro + rigaCorrente + "002" + modulo, "", "");
                    }
                }
                // Summed even when column 001 is absent, so a column 002 entry without 001 still
                // counts toward the total.
                RP47Calc += L(quadro + rigaCorrente + "002" + modulo);
            }
        }

        inserisciCampo("RP04700200000001", RP47Calc);

        // controllo corretto calcolo
        if (L("RP04700200000001") != RP47Calc) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                    codFiscDichiarante, "1018", "RP04700200000001",
                    L("RP04700200000001"), RP47Calc);
        }

        return rc;
    }
}
