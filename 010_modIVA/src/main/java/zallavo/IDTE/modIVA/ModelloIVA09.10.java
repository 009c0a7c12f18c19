package zallavo.IDTE.modIVA;

import zallavo.IDTE.generale2009.Assistenza;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ModelloLiquidazione;

public class ModelloIVA09 extends ModelloLiquidazione  implements Assistenza {
    /**
     * Number of modules set by liquidaVLsez2Fall; it is shared across calls.
     */
    int max = 0;
    public String codiceFiscale = "";

    /**
     * Checks section 2 of VL for every module and returns the diagnostic code built up through
     * Diagnostici.DIA; 0 means that no mismatch was reported. VA5 equal to 1 means every module is
     * checked on its own. Any other value splits the modules into linked and unlinked groups, each
     * checked once.
     */
    public int liquidaVLsez2Fall(int VA5){
        // se VA5 = 1 i moduli sono collegati da una VA005 (altrimenti no)
        int rc = 0;
        String modulo;
        // max is stored in the field as well, so it keeps the module count of the last call.
        max = dich.maxModuli();
        if (VA5 == 1) {
            for(int mod = 1; mod <= max; mod++){
                // Module numbers are formatted to eight characters and appended to each field
                // code, for example "VL032001" + module.
                modulo = Util.formNum(8, mod);
                // Modules without a VL section are skipped and add nothing to rc.
                if(dich.esisteQuadroModulo("VL" + modulo)){
                    long sommaLDeb = 0;
                    long sommaLCred = 0;
                    long mioVL033001Calc1 = 0, mioVL032001Calc1 = 0;
                    long mioVL038001Calc1 = 0, mioVL039001Calc1 = 0;

                    // Debit total: VL007001 plus VL020001 to VL024001.
                    sommaLDeb =     L("VL007001" + modulo) +
                                    L("VL020001" + modulo) +
                                    L("VL021001" + modulo) +
                                    L("VL022001" + modulo) +
                                    L("VL023001" + modulo) +
                                    L("VL024001" + modulo);

                    // Credit total: VL007002 plus VL025001 to VL031001.
                    sommaLCred =    L("VL007002" + modulo) +
                                    L("VL025001" + modulo) +
                                    L("VL026001" + modulo) +
                                    L("VL027001" + modulo) +
                                    L("VL028001" + modulo) +
                                    L("VL029001" + modulo) +
                                    L("VL030001" + modulo) +
                                    L("VL031001" + modulo);

                    if (sommaLCred > sommaLDeb){
                        mioVL032001Calc1 = sommaLCred - sommaLDeb;
                    }else{
                        mioVL033001Calc1 = sommaLDeb - sommaLCred;
                    }

                    // Every mismatch is reported under code 1018, passing the field name, the
                    // declared value and the computed value.
                    if ( mioVL032001Calc1 != L("VL032001" + modulo)) {
                        rc = Diagnostici.DIA(rc,
                                codGravDatiIncoerenti, codiceFiscale,
                                "1018", "VL032001" + modulo, L("VL032001" + modulo), mioVL032001Calc1);
                    }

                    if ( mioVL033001Calc1 != L("VL033001" + modulo)) {
                        rc = Diagnostici.DIA(rc,
                                codGravDatiIncoerenti, codiceFiscale,
                                "1018", "VL033001" + modulo, L("VL033001" + modulo), mioVL033001Calc1);
                    }

                    // When the declared balance is a debit, VL038001 is VL033001 minus VL034001
                    // and VL035001, plus VL036001. Otherwise VL039001 is VL032001 minus VL037001.
                    // Only one of the two may be nonzero.
                    if (L("VL033001" + modulo) > 0) {
                        mioVL038001Calc1 = L("VL033001" + modulo) - L("VL034001" + modulo) - L("VL035001" + modulo) + L("VL036001" + modulo);
                        mioVL039001Calc1 = 0;
                    } else {
                        mioVL038001Calc1 = 0;
                        mioVL039001Calc1 = L("VL032001" + modulo) - L("VL037001" + modulo);
                    }

                    if (mioVL038001Calc1 != L("VL038001" + modulo)){
                        rc = Diagnostici.DIA(rc,
                            codGravDatiIncoerenti, codiceFiscale,
                            "1018", "VL038001" + modulo, L("VL038001" + modulo), mioVL038001Calc1);
                    }


                    if (mioVL039001Calc1 != L("VL039001" + modulo)){
                        rc = Diagnostici.DIA(rc,
                            codGravDatiIncoerenti, codiceFiscale,
                            "1018", "VL039001" + modulo, L("VL039001" + modulo), mioVL039001Calc1);
                    }
                }
            }
        }else{
            // fallback su piu moduli posso aver la VA5 in qualcuno
            // dovro' far la somma di quelli collegati via VA5 e di quelli non collegati

            long sommaLDeb = 0;
            long sommaLCred = 0;
            long mioVL033001Calc1 = 0, mioVL032001Calc1 = 0;
            long mioVL038001Calc1 = 0, mioVL039001Calc1 = 0;

            long sommaLDeb2 = 0;
            long sommaLCred2 = 0;
            long mioVL033001Calc2 = 0, mioVL032001Calc2 = 0;
            long mioVL038001Calc2 = 0, mioVL039001Calc2 = 0;

            boolean primoVA5 = false;
            boolean primoNonVA5 = false;
            String modVA = "";
            String modNonVA = "";

            for(int mod = 1; mod <= max; mod++){
                modulo = Util.formNum(8, mod);

                // A module counts as linked when it contains VA005001. Only VL007001 and VL007002
                // are summed across modules; every other line is read from the first module of
                // each group.
                if (dich.esisteCampo("VA005001" + modulo)) {
                    sommaLDeb += (L("VL007001" + modulo));
                    sommaLCred += (L("VL007002" + modulo));
                    // Remember the first module of each group; its rows VL020001 to VL031001
                    // supply the remaining terms and are the fields checked against the computed
                    // totals.
                    if(!primoVA5) {
                        primoVA5 = true;
                        modVA = modulo;
                    }
                }else{
                    sommaLDeb2 += (L("VL007001" + modulo));
                    sommaLCred2 += (L("VL007002" + modulo));
                    if(!primoNonVA5) {
                        primoNonVA5 = true;
                        modNonVA = modulo;
                    }
                }
            }

            // ora calcoliamo VL032001 e VL033001 per i moduli collegati via VA005
            sommaLDeb += L("VL020001" + modVA);
            sommaLCred += L("VL025001" + modVA);

            sommaLDeb += L("VL021001" + modVA);
            sommaLCred += L("VL026001" + modVA);

            sommaLDeb += L("VL022001" + modVA);
            sommaLCred += L("VL027001" + modVA);

            sommaLDeb += L("VL023001" + modVA);
            sommaLCred += L("VL028001" + modVA);

            sommaLDeb += L("VL024001" + modVA);
            sommaLCred += L("VL029001" + modVA);

            sommaLCred += L("VL030001" + modVA);
            sommaLCred += L("VL031001" + modVA);

            // Exactly one of VL032001 (net credit) and VL033001 (net debit) is nonzero; the other
            // stays 0. A tie goes to the debit side and gives 0 in both. For example, debit 1000
            // and credit 700 give VL033001 300 and VL032001 0.
            if (sommaLCred > sommaLDeb){
                mioVL032001Calc1 = sommaLCred - sommaLDeb;
            }else{
                mioVL033001Calc1 = sommaLDeb - sommaLCred;
            }

            if ( mioVL032001Calc1 != L("VL032001" + modVA)) {
                rc = Diagnostici.DIA(rc,
                        codGravDatiIncoerenti, codiceFiscale,
                        "1018", "VL032001" + modVA, L("VL032001" + modVA), mioVL032001Calc1);
            }

            if ( mioVL033001Calc1 != L("VL033001" + modVA)) {
                rc = Diagnostici.DIA(rc,
                        codGravDatiIncoerenti, codiceFiscale,
                        "1018", "VL033001" + modVA, L("VL033001" + modVA), mioVL033001Calc1);
            }

            // The later lines branch on the declared VL033001, not on the computed value, so a
            // mismatch already reported above does not alter this second check. With VL033001 300,
            // VL034001 50, VL035001 0 and VL036001 20, VL038001 must be 270 and VL039001 0.
            if(L("VL033001" + modVA) > 0){
                mioVL038001Calc1 = L("VL033001" + modVA) - L("VL034001" + modVA) - L("VL035001" + modVA) + L("VL036001" + modVA);
                mioVL039001Calc1 = 0;
            } else{
                mioVL038001Calc1 = 0;
                mioVL039001Calc1 = L("VL032001" + modVA) - L("VL037001" + modVA);
            }

            if (mioVL038001Calc1 != L("VL038001" + modVA)){
                rc = Diagnostici.DIA(rc,
                        codGravDatiIncoerenti, codiceFiscale,
                        "1018", "VL038001" + modVA, L("VL038001" + modVA), mioVL038001Calc1);
            }

            if (mioVL039001Calc1 != L("VL039001" + modVA)){
                    rc = Diagnostici.DIA(rc,
                        codGravDatiIncoerenti, codiceFiscale,
                        "1018", "VL039001" + modVA, L("VL039001" + modVA), mioVL039001Calc1);
            }


            // The unlinked modules are handled the same way as the linked ones but with their own
            // sums, so the two groups never offset each other.
            sommaLDeb2 += L("VL020001" + modNonVA);
            sommaLCred2 += L("VL025001" + modNonVA);

            sommaLDeb2 += L("VL021001" + modNonVA);
            sommaLCred2 += L("VL026001" + modNonVA);

            sommaLDeb2 += L("VL022001" + modNonVA);
            sommaLCred2 += L("VL027001" + modNonVA);

            sommaLDeb2 += L("VL023001" + modNonVA);
            sommaLCred2 += L("VL028001" + modNonVA);

            sommaLDeb2 += L("VL024001" + modNonVA);
            sommaLCred2 += L("VL029001" + modNonVA);

            sommaLCred2 += L("VL030001" + modNonVA);
            sommaLCred2 += L("VL031001" + modNonVA);

            if (sommaLCred2 > sommaLDeb2){
                mioVL032001Calc2 = sommaLCred2 - sommaLDeb2;
            }else{
               mioVL033001Calc2 = sommaLDeb2 - sommaLCred2;
            }

            if ( mioVL032001Calc2 != L("VL032001" + modNonVA)) {
                rc = Diagnostici.DIA(rc,
                        codGravDatiIncoerenti, codiceFiscale,
                        "1018", "VL032001" + modNonVA, L("VL032001" + modNonVA), mioVL032001Calc2);
            }

            if ( mioVL033001Calc2 != L("VL033001" + modNonVA)) {
                rc = Diagnostici.DIA(rc,
                        codGravDatiIncoerenti, codiceFiscale,
                        "1018", "VL033001" + modNonVA, L("VL033001" + modNonVA), mioVL033001Calc2);
            }

            if(L("VL033001" + modNonVA) > 0){
                mioVL038001Calc2 = L("VL033001" + modNonVA) - L("VL034001" + modNonVA) - L("VL035001" + modNonVA) + L("VL036001" + modNonVA);
                mioVL039001Calc2 = 0;
            } else{
                mioVL038001Calc2 = 0;
                mioVL039001Calc2 = L("VL032001" + modNonVA) - L("VL037001" + modNonVA);
            }

            if (mioVL038001Calc2 != L("VL038001" + modNonVA)){
                rc = Diagnostici.DIA(rc,
                        codGravDatiIncoerenti, codiceFiscale,
                        "1018", "VL038001" + modNonVA, L("VL038001" + modNonVA), mioVL038001Calc2);
            }

            if (mioVL039001Calc2 != L("VL039001" + modNonVA)){
                    rc = Diagnostici.DIA(rc,
                        codGravDatiIncoerenti, codiceFiscale,
                        "1018", "VL039001" + modNonVA, L("VL039001" + modNonVA), mioVL039001Calc2);
            }
        }

        return rc;
    }

    /**
     * Assisted single-module check: fills VL026001, VL032001, VL033001, VL038001 and VL039001 with
     * the computed values and then reports any difference.
     */
    public int liquidaVLsez2FallAssistenza(String mm) {
        int rc = 0 ;
        String nMod = Util.formNum(8, mm);
        long sommaLDeb = 0;
        long sommaLCred = 0;

        long mioVL026001Calc = 0;
        long mioVL033001Calc = 0, mioVL032001Calc = 0;
        long mioVL038001Calc = 0, mioVL039001Calc = 0;

        // The same difference is computed again after VL026001 is reset below.
        mioVL026001Calc = L("VL008001" + nMod) - L("VL009001" + nMod);

        // VL026001 is cleared before the recomputation so that the value stored afterwards is
        // always the plain difference VL008001 minus VL009001, whatever the field held before; for
        // example 500 and 120 give 380.
        inserisciCampo("VL026001" + nMod, 0.0);
        mioVL026001Calc = L("VL008001" + nMod) - L("VL009001" + nMod);
        inserisciCampo("VL026001" + nMod, mioVL026001Calc);


        sommaLDeb = L("VL007001" + nMod) +
                    L("VL020001" + nMod) +
                    L("VL021001" + nMod) +
                    L("VL022001" + nMod) +
                    L("VL023001" + nMod) +
                    L("VL024001" + nMod);

        sommaLCred = L("VL007002" + nMod) +
                    L("VL025001" + nMod) +
                    L("VL026001" + nMod) +
                    L("VL027001" + nMod) +
                    L("VL028001" + nMod) +
                    L("VL029001" + nMod) +
                    L("VL030001" + nMod) +
                    L("VL031001" + nMod);

        if (sommaLCred > sommaLDeb){
            mioVL032001Calc = sommaLCred - sommaLDeb;
        }else{
            mioVL033001Calc = sommaLDeb - sommaLCred;
        }
        // The computed totals are written back before the comparisons below, so those checks
        // compare the result with the field just written and serve as a confirmation of the stored
        // values.
        inserisciCampo("VL032001" + nMod, mioVL032001Calc);
        inserisciCampo("VL033001" + nMod, mioVL033001Calc);

        if ( mioVL032001Calc != L("VL032001" + nMod)) {
            // This assisted variant reports with codGravConferma instead of codGravDatiIncoerenti,
            // since the fields are filled in by the code rather than only checked.
            rc = Diagnostici.DIA(rc,
                    codGravConferma, codiceFiscale,
                    "1018", "VL032001" + nMod, L("VL032001" + nMod), mioVL032001Calc);
        }

        if ( mioVL033001Calc != L("VL033001" + nMod)) {
            rc = Diagnostici.DIA(rc,
                    codGravConferma, codiceFiscale,
                    "1018", "VL033001" + nMod, L("VL033001" + nMod), mioVL033001Calc);
        }

        if(L("VL033001" + nMod) > 0){
            mioVL038001Calc = L("VL033001" + nMod) - L("VL034001" + nMod) - L("VL035001" + nMod) + L("VL036001" + nMod);
            mioVL039001Calc = 0;
        } else{
            mioVL038001Calc = 0;
            mioVL039001Calc = L("VL032001" + nMod) - L("VL037001" + nMod);
        }
        // Written before the checks, like VL032001 and VL033001, so the VL038001 and VL039001
        // comparisons read back the values set here.
        inserisciCampo("VL038001" + nMod, mioVL038001Calc);
        inserisciCampo("VL039001" + nMod, mioVL039001Calc);

        if (mioVL038001Calc != L("VL038001" + nMod)){
            rc = Diagnostici.DIA(rc,
                    codGravConferma, codiceFiscale,
                    "1018", "VL038001" + nMod, L("VL038001" + nMod), mioVL038001Calc);
        }

        if (mioVL039001Calc != L("VL039001" + nMod)){
            rc = Diagnostici.DIA(rc,
                    codGravConferma, codiceFiscale,
                    "1018", "VL039001" + nMod, L("VL039001" + nMod), mioVL039001Calc);
        }

        return rc;
    }

    /**
     * Single-module check for module mm. It only compares the fields with the computed values and
     * writes nothing back.
     */
    public int liquidaVLsez2MonoModulo(String mm) {
        int rc = 0 ;
        String nMod = Util.formNum(8, mm);
        long sommaLDeb = 0;
        long sommaLCred = 0;
        long mioVL033001Calc = 0, mioVL032001Calc = 0;
        long mioVL038001Calc = 0, mioVL039001Calc = 0;

        sommaLDeb = L("VL007001" + nMod) +
                    L("VL020001" + nMod) +
                    L("VL021001" + nMod) +
                    L("VL022001" + nMod) +
                    L("VL023001" + nMod) +
                    L("VL024001" + nMod);

        sommaLCred = L("VL007002" + nMod) +
                    L("VL025001" + nMod) +
                    L("VL026001" + nMod) +
                    L("VL027001" + nMod) +
                    L("VL028001" + nMod) +
                    L("VL029001" + nMod) +
                    L("VL030001" + nMod) +
                    L("VL031001" + nMod);

        if (sommaLCred > sommaLDeb){
            mioVL032001Calc = sommaLCred - sommaLDeb;
        }else{
            mioVL033001Calc = sommaLDeb - sommaLCred;
        }

        if ( mioVL032001Calc != L("VL032001" + nMod)) {
            rc = Diagnostici.DIA(rc,
                    codGravDatiIncoerenti, codiceFiscale,
                    "1018", "VL032001" + nMod, L("VL032001" + nMod), mioVL032001Calc);
        }

        if ( mioVL033001Calc != L("VL033001" + nMod)) {
            rc = Diagnostici.DIA(rc,
                    codGravDatiIncoerenti, codiceFiscale,
                    "1018", "VL033001" + nMod, L("VL033001" + nMod), mioVL033001Calc);
        }

        if(L("VL033001" + nMod) > 0){
            mioVL038001Calc = L("VL033001" + nMod) - L("VL034001" + nMod) - L("VL035001" + nMod) + L("VL036001" + nMod);
            mioVL039001Calc = 0;
        } else{
            mioVL038001Calc = 0;
            mioVL039001Calc = L("VL032001" + nMod) - L("VL037001" + nMod);
        }

        if (mioVL038001Calc != L("VL038001" + nMod)){
            rc = Diagnostici.DIA(rc,
                    codGravDatiIncoerenti, codiceFiscale,
                    "1018", "VL038001" + nMod, L("VL038001" + nMod), mioVL038001Calc);
        }

        if (mioVL039001Calc != L("VL039001" + nMod)){
            rc = Diagnostici.DIA(rc,
                    codGravDatiIncoerenti, codiceFiscale,
                    "1018", "VL039001" + nMod, L("VL039001" + nMod), mioVL039001Calc);
        }

        return rc;
    }
}
