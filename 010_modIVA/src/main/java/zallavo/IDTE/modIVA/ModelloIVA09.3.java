package zallavo.IDTE.modIVA;

import zallavo.IDTE.generale2009.Assistenza;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ModelloLiquidazione;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Checks and liquidation of the VAT return: liquida() walks every module, then the cross-module VL
 * section, then VT, VX and the controlling-company quadri, folding each step's return code into
 * one value with Util.aggRc.
 */
public class ModelloIVA09 extends ModelloLiquidazione implements Assistenza {

    int max = 0;
    boolean pptt_bank = false;
    int piuPart = 0;
    boolean assistenza = false;

    public String part_Iva = "";
    public String codiceFiscale = "";

    /**
     * Effettua la liquidazione e i controlli sul modello IVA
     */
    public int liquida() {
        // The confirmation severity depends on BL(8): 8 when it equals 1, otherwise 14; every
        // codGravConferma diagnostic below uses this value.
        codGravConferma = (BL(8) == 1 ? 8 : 14);
        long app;
        int rc = 0;
        int mm = 0;
        piuPart = 0;

        // Above 10000 modules the run stops at once with diagnostic 1034, before any field is
        // read, so codiceFiscale still holds the previous run's value at that point.
        max = dich.maxModuli();
        if (max > 10000) {
            rc = Diagnostici.DIA(rc, 16, codiceFiscale, "1034", "XXD", max, "");
            return rc;
        }
        pptt_bank = false;
        codiceFiscale = BS(2);

        // codiceFiscale and part_Iva are read here once and then compared against per-module
        // fields (VA001001, VK001001) in the other methods, so they must be set before any
        // liquidaXX call.
        codFiscDichiarante = BS(2);

        codGravDatiIncoerenti = 16;

        part_Iva = BS(16);
        int flagTrovatoVA5 = 0;

        String quadri[] = { "VK", "VS", "VV", "VW", "VY", "VZ" };

        // Liquidazione della testata e riquadro B
        rc = Util.aggRc(rc, liquidaTRecB(false, false));

        // Module numbers are eight-digit strings from Util.formNum, e.g. module 3 gives the suffix
        // used in "VA002001" + nMod; the loop runs 1..max inclusive and does nothing when max is
        // 0.
        for (mm = 1; mm <= max; mm++) {
            String nMod = Util.formNum(8, mm);
            rc = Util.aggRc(rc, liquidaCaselle(nMod));
            rc = Util.aggRc(rc, liquidaVA(nMod));

            if (dich.esisteQuadroModulo("VC" + nMod)) {
                rc = Util.aggRc(rc, liquidaVC(nMod));
            }
            if (dich.esisteQuadroModulo("VE" + nMod)) {
                rc = Util.aggRc(rc, liquidaVE(nMod));
            }
            if (dich.esisteQuadroModulo("VF" + nMod)) {
                rc = Util.aggRc(rc, liquidaVF(nMod));
            }
            rc = Util.aggRc(rc, liquidaVG(nMod));
            if (dich.esisteQuadroModulo("VH" + nMod)) {
                rc = Util.aggRc(rc, liquidaVH(nMod));
            }
            if (dich.esisteQuadroModulo("VJ" + nMod)) {
                rc = Util.aggRc(rc, liquidaVJ(nMod));
            }
            if (dich.esisteQuadroModulo("VK" + nMod)) {
                rc = Util.aggRc(rc, liquidaVK(nMod));
            }
            rc = Util.aggRc(rc, liquidaVL(nMod));
            if (dich.esisteQuadroModulo("VO" + nMod)) {
                rc = Util.aggRc(rc, liquidaVO(nMod));
            }
            // Counts how many modules carry VA005001; any non-zero count sends the VL section 2
            // through liquidaVLsez2Fall instead of the multi-activity paths below.
            if ((dich.esisteCampo("VA005001" + nMod))) {
                flagTrovatoVA5++;
            }

        }

        // controllaPiuAtt runs only for multi-module returns without VA005001; it is called before
        // the piuPart tests below, which rely on the value it may leave in piuPart (reset to 0 at
        // the start of liquida).
        if (max > 1 && flagTrovatoVA5 == 0) {
            rc = Util.aggRc(rc, controllaPiuAtt());

        }
        if (dich.esisteQuadro("VD")) {
            rc = Util.aggRc(rc, liquidaVD());
        }
        mm = 1;
        String nMod = Util.formNum(8, mm);
        if (flagTrovatoVA5 > 0) {
            rc = Util.aggRc(rc, liquidaVLsez2Fall(flagTrovatoVA5));

        } else {
            // Exactly one of the three VL section 2 paths applies when no VA005001 is present:
            // several modules with piuPart 0, a single module with piuPart 0, or several modules
            // with piuPart 1.
            if ((piuPart == 0) && (max > 1)) {
                // ****************************************************************
                // CERCO EVENTUALI CASELLE DEL VL VALORIZZATE NEI MODULI SUCCESSIVI AL PRIMO
                for (mm = 2; mm <= max; mm++) {
                    nMod = Util.formNum(8, mm);
                    // In this case VL lines 20-40 belong only to the first module; each later
                    // module with any of them filled raises 3291 and then section 2 is liquidated
                    // on module 1 alone.
                    app = dich.contaValorizzati(new String[] { "VL020001" + nMod,
                            "VL021001" + nMod, "VL022001" + nMod,
                            "VL023001" + nMod, "VL024001" + nMod,
                            "VL025001" + nMod, "VL026001" + nMod,
                            "VL027001" + nMod, "VL028001" + nMod,
                            "VL028002" + nMod, "VL029001" + nMod,
                            "VL030001" + nMod, "VL031001" + nMod,
                            "VL032001" + nMod, "VL033001" + nMod,
                            "VL034001" + nMod, "VL035001" + nMod,
                            "VL036001" + nMod, "VL037001" + nMod,
                            "VL038001" + nMod, "VL039001" + nMod,
                            "VL040001" + nMod });

                    if (app > 0) {
                        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale,
                                "3291", "VL      " + nMod, "", "");

                    }
                }
                // ****************************************************************
                nMod = "00000001";
                rc = Util.aggRc(rc, liquidaVLsez2PiuAtt(nMod));
            }
            if ((max == 1) && (piuPart == 0)) {
                rc = Util.aggRc(rc, liquidaVLsez2MonoModulo("00000001"));
            }

            if (((max > 1) && piuPart == 1)) {
                boolean flagTrovato = false;
                String appMod = "";
                String nModJ = "";
                Vector numeriPIva = new Vector();
                Hashtable h = new Hashtable();

                // Maps each module number to its VA001001 value so that the first module holding a
                // given value can be found below.
                for (int i = 1; i <= max; i++) {
                    String nModI = Util.formNum(8, i);
                    h.put(nModI, dich.prendiValoreCampo("VA001001" + nModI));
                }

                numeriPIva = dich.ricavaValoriDiversiDaQuadroRigaCol("VA", "001",
                        "001");
                // Module 1 is always liquidated once, then once more for each distinct VA001001
                // value, at the first module that carries it.
                rc = Util.aggRc(rc, liquidaVLsez2Trasf("00000001"));
                for (int i = 0; i < numeriPIva.size(); i++) {
                    nModJ = "";
                    appMod = (String) numeriPIva.elementAt(i);

                    // The search stops at the first match; with no match nModJ is left at the last
                    // module number, and that module is the one liquidated.
                    for (int j = 1; flagTrovato == false && j <= max; j++) {
                        nModJ = Util.formNum(8, j);
                        if (appMod.equals(h.get(nModJ))) {
                            flagTrovato = true;
                        }

                    }
                    rc = Util.aggRc(rc, liquidaVLsez2Trasf(nModJ));
                    flagTrovato = false;

                }

            }

        }

        mm = 1;
        nMod = Util.formNum(8, mm);

        rc = Util.aggRc(rc, liquidaVT()); // liquidazione VT

        

        

        rc = Util.aggRc(rc, liquidaVX()); // liquidazione VX

        if (dich.esisteQuadro("VS") || dich.esisteQuadro("VV") || dich.esisteQuadro("VW")
                || dich.esisteQuadro("VY") || dich.esisteQuadro("VZ")) {
            rc = Util.aggRc(rc, liquidaControllanti());
        }

        // An empty declaration raises 1028, except when pptt_bank is set, where it is raised only
        // if BI(53) is non-zero and BI(149) is zero; pptt_bank is reset to false at the start of
        // liquida and not changed inside it.
        if (dich.size() == 0) { // se non ho valorizzato almeno un campo
            if (pptt_bank) {
                if (BI(53) != 0) {
                    if (BI(149) == 0) {
                        rc = Diagnostici.DIA(rc, 16, codiceFiscale, "1028", "", "",
                                "");
                    }
                }
            } else {
                rc = Diagnostici.DIA(rc, 16, codiceFiscale, "1028", "", "", "");
            }
        }
        return rc;
    } // fine liquida()

    /**
     * Liquida i quadri controllanti VS, VV, VW, VY
     *
     * @return codice di ritorno della liquidazione
     */
    public int liquidaControllanti() {
        String nMod = Util.formNum(8, 1);
        int rc = 0;
        // A non-blank codiceFiscale made up only of digits is the required case here; anything
        // else raises 3246.
        if (codiceFiscale.trim().length() != 0 && !Util.isNumericoAssoluto(codiceFiscale.trim())) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3246", "XXB02", "", "");
        }
        // When module 1's VK001001 differs from part_Iva, each of VS, VV, VY and VZ that is
        // present raises 3271; VW is not part of this check.
        if (!S("VK001001" + nMod).equals(part_Iva)) {
            if (dich.esisteQuadro("VS")) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3271", "VS", "", "");
            }
            if (dich.esisteQuadro("VV")) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3271", "VV", "", "");
            }
            if (dich.esisteQuadro("VY")) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3271", "VY", "", "");
            }
            if (dich.esisteQuadro("VZ")) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3271", "VZ", "", "");
            }
        }
        if (dich.esisteQuadro("VS")) {
            rc = Util.aggRc(rc, liquidaVS()); // liquidazione VS
        }
        if (dich.esisteQuadro("VV")) {
            rc = Util.aggRc(rc, liquidaVV()); // liquidazione VV
        }
        if (dich.esisteQuadro("VW")) {
            rc = Util.aggRc(rc, liquidaVW()); // liquidazione VW
        }
       
        // VY is liquidated even when the quadro is absent, unlike VS, VV and VW.
        rc = Util.aggRc(rc, liquidaVY()); // liquidazione VY
        return rc;
    }

    /**
     * Liquida il quadro VA
     *
     * @param mm numero del modulo
     * @return codice di ritorno della liquidazione
     */
    public int liquidaVA(String mm) {
        String nMod = Util.formNum(8, mm);
        int rc = 0;
        boolean nonsoloVS = false;

        // nonsoloVS is true when the module has any quadro besides VA, VK and the controlling
        // ones; a missing VA002001 outside module 1 is an error only in that case.
        if (dich.esisteQuadroModulo("VC" + nMod) || dich.esisteQuadroModulo("VE" + nMod)
                || dich.esisteQuadroModulo("VF" + nMod)
                || dich.esisteQuadroModulo("VG" + nMod)
                || dich.esisteQuadroModulo("VH" + nMod)
                || dich.esisteQuadroModulo("VJ" + nMod)
                || dich.esisteQuadroModulo("VL" + nMod)
                || dich.esisteQuadroModulo("VO" + nMod)) {
            nonsoloVS = true;
        }

        // A present activity code must be a known code (1102); a missing one is always an error in
        // module 1.
        if (dich.esisteCampo("VA002001" + nMod)) {
            if (!Util.esisteCodAtt(S("VA002001" + nMod))) {
                rc = Diagnostici.DIA(rc, 16, codiceFiscale, "1102", "VA002001"
                        + nMod, S("VA002001" + nMod), "");
            }
        } else { // non esiste per cui controllo se ho voci nel modulo
            if (nMod.equals("00000001")) { // errore solo nel primo modulo
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3180",
                        "VA002001" + nMod, "", "");
            } else {
                if (nonsoloVS) { // errore se ho dati diversi da quelli di un
                    // VS

                    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3180",
                            "VA002001" + nMod, "", "");
                }
            }
        }
        // In assistance mode the description of the activity code is written into field VA0020A1,
        // next to the code itself.
        if (assistenza) {
            inserisciCampo("VA0020A1" + nMod,
                    Util.restituisciDescrizioneCodAtt(S("VA002001" + nMod)));
        }
        if (dich.esisteCampo("VA001001" + nMod)) {
            if (S("VA001001" + nMod).equals(part_Iva)) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3203",
                        "VA001001" + nMod, part_Iva, "");
            }

            // VA001001 raises 3299 whenever it is filled in module 1.
            if (nMod.equals("00000001")) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3299",
                        "VA001001" + nMod, "", "");
            }

            if (dich.esisteCampo("VA001003" + nMod)) {
                rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3269",
                        "VA001003" + nMod, "", "");
            }

        } else {
            if (dich.esisteCampo("VA001002" + nMod)) {
                rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3252",
                        "VA001002" + nMod, "", "");
            }
        }

        // VA001003 and VA001002 may not both be filled, and VA001004 requires VA001003.
        if (dich.esisteCampo("VA001003" + nMod) && dich.esisteCampo("VA001002" + nMod)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3270",
                    "VA001003" + nMod, "", "");
        }

        if (dich.esisteCampo("VA001004" + nMod)
                && !dich.esisteCampo("VA001003" + nMod)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3296",
                    "VA001004" + nMod, "", "");
        }

        if (dich.esisteCampo("VG000007" + nMod)) {
            if (dich.esisteCampo("VA007001" + nMod)) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3254",
                        "VA007001" + nMod, "", "");

            }

            if (dich.esisteCampo("VA007002" + nMod)) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3254",
                        "VA007002" + nMod, "", "");

            }
        }
        if (dich.esisteCampo("VA020001" + nMod)) {
            if (dich.esisteCampo("VG000003" + nMod)) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3241",
                        "VA020001" + nMod, "", "");

            }
            // VA020001 and VA021001 each require at least one other VG box filled: 3275 and 3276
            // are raised when none of them is, and these checks are skipped in assistance mode.
            if (!assistenza && !(dich.esisteCampo("VG000001" + nMod))
                    && !(dich.esisteCampo("VG000002" + nMod))
                    && !(dich.esisteCampo("VG000004" + nMod))
                    && !(dich.esisteCampo("VG000005" + nMod))
                    && !(dich.esisteCampo("VG000006" + nMod))
                    && !(dich.esisteCampo("VG000007" + nMod))
                    && !(dich.esisteCampo("VG000008" + nMod))) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3275",
                        "VA020001" + nMod, "", "");

            }
        }

        if (dich.esisteCampo("VA021001" + nMod)) {
            if (dich.esisteCampo("VG000002" + nMod)) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3240",
                        "VA021001" + nMod, "", "");

            }

            if (!assistenza && !(dich.esisteCampo("VG000001" + nMod))
                    && !(dich.esisteCampo("VG000003" + nMod))
                    && !(dich.esisteCampo("VG000004" + nMod))
                    && !(dich.esisteCampo("VG000005" + nMod))
                    && !(dich.esisteCampo("VG000006" + nMod))
                    && !(dich.esisteCampo("VG000007" + nMod))
                    && !(dich.esisteCampo("VG000008" + nMod))) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3276",
                        "VA021001" + nMod, "", "");

            }
        }

        // Exactly one of VA043001/VA043002 filled: a lone VA043001 is only a warning (3204), a
        // lone VA043002 needs confirmation (3205); having both or neither raises nothing here.
        if (dich.contaValorizzati(new String[] { "VA043001" + nMod,
                "VA043002" + nMod }) == 1) {
            if (dich.esisteCampo("VA043001" + nMod)) {
                rc = Diagnostici.DIA(rc, CODWARNING, codiceFiscale, "3204",
                        "VA043002" + nMod, "", "");
            } else {
                rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3205",
                        "VA043001" + nMod, "", "");
            }
        }

        // VA043001 is read as a number and may not exceed 2008.
        if (L("VA043001" + nMod) > 2008) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1012",
                    "VA043001" + nMod, "", "");
        }

        // Controlli sui codici attività
        // 1) Controllo di coerenza tra VA003 & VF021
        long mioVA003;
        String mioCodAtt;
        // la 3206 viene segnalata come warning
        mioVA003 = dich.sommaQuadroRigaModulo("VA", "003", nMod);
        if (!assistenza && mioVA003 != L("VF021001" + nMod)) {
            mioCodAtt = S("VA002001" + nMod);
            // VA003 a zero e' ammesso solo per i codici attivita' elencati
            if (!(mioVA003 == 0 && (mioCodAtt.equals("011110")
                    || mioCodAtt.equals("011200")
                    || mioCodAtt.equals("011120")
                    || mioCodAtt.equals("011330")
                    || mioCodAtt.equals("011500")
                    || mioCodAtt.equals("016300")
                    || mioCodAtt.equals("011130")
                    || mioCodAtt.equals("011330")
                    || mioCodAtt.equals("011340")
                    || mioCodAtt.equals("011600")
                    || mioCodAtt.equals("011990")
                    || mioCodAtt.equals("012800")
                    || mioCodAtt.equals("011140")
                    || mioCodAtt.equals("011310")
                    || mioCodAtt.equals("012800")
                    || mioCodAtt.equals("013000")
                    || mioCodAtt.equals("023000")
                    || mioCodAtt.equals("011910")
                    || mioCodAtt.equals("011920")
                    || mioCodAtt.equals("012500")
                    || mioCodAtt.equals("011320")
                    || mioCodAtt.equals("012100")
                    || mioCodAtt.equals("012600")
                    || mioCodAtt.equals("012300")
                    || mioCodAtt.equals("012200")
                    || mioCodAtt.equals("012400")
                    || mioCodAtt.equals("012500")
                    || mioCodAtt.equals("012700")
                    || mioCodAtt.equals("012800")
                    || mioCodAtt.equals("012600")
                    || mioCodAtt.equals("014100")
                    || mioCodAtt.equals("014200")
                    || mioCodAtt.equals("014500")
                    || mioCodAtt.equals("014300")
                    || mioCodAtt.equals("014600")
                    || mioCodAtt.equals("014700")
                    || mioCodAtt.equals("014990")
                    || mioCodAtt.equals("014910")
                    || mioCodAtt.equals("014930")
                    || mioCodAtt.equals("014940")
                    || mioCodAtt.equals("032200")
                    || mioCodAtt.equals("015000")
                    || mioCodAtt.equals("016100")
                    || mioCodAtt.equals("016300")
                    || mioCodAtt.equals("016409")
                    || mioCodAtt.equals("813000") || mioCodAtt
                    .equals("016209") || mioCodAtt.equals("017000")))) {

                long app1 = mioVA003;
                rc = Diagnostici.DIA(rc, CODWARNING, codiceFiscale, "3206",
                        "VA003001" + nMod, app1,
                        L("VF021001" + nMod));
            }
        }

        // 1 bis) Nel caso di modulo di assistenza diverso dal primo
        // segnalo i campi VA005 e VA046 valorizzati
        if (assistenza && !(nMod.equals("00000001"))) {
            if (dich.esisteCampo("VA005001" + nMod)) {
                rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3308",
                        "VA005001" + nMod, "", "");
            }
            // se esiste il campo VA046
            if (dich.esisteCampo("VA046001" + nMod)) {

                rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "1052",
                        "VA046001" + nMod, "", "");

            }
        }

        if (dich.esisteCampo("VA005001" + nMod)) {
            // VA005001 needs confirmation (3309) unless BL(108) is 3 or 4.
            if (BL(108) != 3 && BL(108) != 4) {
                rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3309",
                        "VA005001" + nMod, "", "");
            }
        }

        return rc;
    } // fine liquidaVA


}
