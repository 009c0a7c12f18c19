package zallavo.IDTE.mod77S;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.mod770.Dichiarazione77S09;
import zallavo.IDTE.mod770.Modello77009;
import zallavo.IDTE.mod770.TabellaRiassuntivi09;

/**
 * This is the S variant of the 770 model. It adds the logic that feeds the summary table from the
 * DB, DD and AU quadri of a module.
 */
public class Modello77S09 extends Modello77009 {
    int numMaxRighi = 0;
 
    /**
     * Adds the amounts of one module to the summary table. Each call to riassuntivi.aggiornaValori
     * passes a CF key, an SS field code and an array of N_ELEM longs. IMPORTO holds the amount.
     * POSITIVI and NEGATIVI count how many fields were added and how many were subtracted to get
     * it. TROVATO_SS is always passed as 0 here. The modulo suffix is appended to every field
     * code, so every field read here belongs to this module.
     */
    private void aggiorna_riassuntivi(String modulo) {
        String CFSostituto;
        // The array size comes from TabellaRiassuntivi09.N_ELEM, and its slots are addressed only
        // through that class's index constants.
        long valori[] = new long[TabellaRiassuntivi09.N_ELEM];
        String codice_campo, codice_campo_SS;
        double moltiplicatore;
        Dichiarazione77S09 dichS = (Dichiarazione77S09) dich;
 
        // A value of "0" in DA000000 counts as having no CF, just like an empty one. The DB and DD
        // blocks below run only when the resulting key is the empty string.
        if (!S("DA000000" + modulo).equals("0")) {
            CFSostituto = S("DA000000" + modulo);
        }
        else {
            CFSostituto = "";
        }
 
        // I quadri DB e DD si riepilogano solo senza codice fiscale del sostituto
        if (CFSostituto.equals("")) {
            String quadro = "DB";
            // The highest row number used by this quadro in this module. It bounds the row loop.
            int numMaxRighi = dichS.maxRigaDaQuadroModulo(quadro, modulo);
 
            // If DB is missing, all of its SS002001 to SS002023 updates are skipped, but DD is
            // still processed.
            if (dich.esisteQuadro(quadro)) {
 
                // --------------------------------------------------------------------------------------
                // Quadro DB
                // --------------------------------------------------------------------------------------
                codice_campo_SS = "SS002001";
                // The DB total for SS002001 is 005 minus 060 minus 062, so it is one added term
                // and two subtracted ones. That is why POSITIVI is 1 and NEGATIVI is 2. For
                // example, 1000 - 200 - 50 gives 750. The row loop below subtracts further amounts
                // from this same SS code.
                valori[TabellaRiassuntivi09.IMPORTO] = L(quadro + "001005" + modulo) -
                        L(quadro + "001060" + modulo) -
                        L(quadro + "001062" + modulo);
                valori[TabellaRiassuntivi09.POSITIVI] = 1L;
                valori[TabellaRiassuntivi09.NEGATIVI] = 2L;
                valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                riassuntivi.aggiornaValori(CFSostituto,
                        codice_campo_SS, valori);
 
                // A new array is made for each update, so no call receives an array that was
                // already passed in an earlier call.
                valori = new long[TabellaRiassuntivi09.N_ELEM];
                codice_campo_SS = "SS002002";
                codice_campo = quadro + "001014" + modulo;
                valori[TabellaRiassuntivi09.IMPORTO] = L(codice_campo);
                valori[TabellaRiassuntivi09.POSITIVI] = 1L;
                valori[TabellaRiassuntivi09.NEGATIVI] = 0L;
                valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                riassuntivi.aggiornaValori(CFSostituto,
                        codice_campo_SS, valori);
 
                valori = new long[TabellaRiassuntivi09.N_ELEM];
                codice_campo_SS = "SS002003";
                // SS002003 combines two fields, so POSITIVI is 2.
                valori[TabellaRiassuntivi09.IMPORTO] = L(quadro + "001A33" + modulo) +
                        L(quadro + "001C38" + modulo);
                valori[TabellaRiassuntivi09.POSITIVI] = 2L;
                valori[TabellaRiassuntivi09.NEGATIVI] = 0L;
                valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                riassuntivi.aggiornaValori(CFSostituto,
                        codice_campo_SS, valori);
 
                valori = new long[TabellaRiassuntivi09.N_ELEM];
                codice_campo_SS = "SS002004";
                codice_campo = quadro + "001280" + modulo;
                valori[TabellaRiassuntivi09.IMPORTO] = L(codice_campo);
                valori[TabellaRiassuntivi09.POSITIVI] = 1L;
                valori[TabellaRiassuntivi09.NEGATIVI] = 0L;
                valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                riassuntivi.aggiornaValori(CFSostituto,
                        codice_campo_SS, valori);
 
                valori = new long[TabellaRiassuntivi09.N_ELEM];
                codice_campo_SS = "SS002005";
                codice_campo = quadro + "001007" + modulo;
                valori[TabellaRiassuntivi09.IMPORTO] = L(codice_campo);
                valori[TabellaRiassuntivi09.POSITIVI] = 1L;
                valori[TabellaRiassuntivi09.NEGATIVI] = 0L;
                valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                riassuntivi.aggiornaValori(CFSostituto,
                        codice_campo_SS, valori);
 
                valori = new long[TabellaRiassuntivi09.N_ELEM];
                codice_campo_SS = "SS002006";
                codice_campo = quadro + "001008" + modulo;
                valori[TabellaRiassuntivi09.IMPORTO] = L(codice_campo);
                valori[TabellaRiassuntivi09.POSITIVI] = 1L;
                valori[TabellaRiassuntivi09.NEGATIVI] = 0L;
                valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                riassuntivi.aggiornaValori(CFSostituto,
                        codice_campo_SS, valori);
 
                valori = new long[TabellaRiassuntivi09.N_ELEM];
                codice_campo_SS = "SS002007";
                codice_campo = quadro + "001016" + modulo;
                valori[TabellaRiassuntivi09.IMPORTO] = L(codice_campo);
                valori[TabellaRiassuntivi09.POSITIVI] = 1L;
                valori[TabellaRiassuntivi09.NEGATIVI] = 0L;
                valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                riassuntivi.aggiornaValori(CFSostituto,
                        codice_campo_SS, valori);
 
                valori = new long[TabellaRiassuntivi09.N_ELEM];
                codice_campo_SS = "SS002008";
                codice_campo = quadro + "001061" + modulo;
                valori[TabellaRiassuntivi09.IMPORTO] = L(codice_campo);
                valori[TabellaRiassuntivi09.POSITIVI] = 1L;
                valori[TabellaRiassuntivi09.NEGATIVI] = 0L;
                valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                riassuntivi.aggiornaValori(CFSostituto,
                        codice_campo_SS, valori);
 
                valori = new long[TabellaRiassuntivi09.N_ELEM];
                codice_campo_SS = "SS002009";
                codice_campo = quadro + "001009" + modulo;
                valori[TabellaRiassuntivi09.IMPORTO] = L(codice_campo);
                valori[TabellaRiassuntivi09.POSITIVI] = 1L;
                valori[TabellaRiassuntivi09.NEGATIVI] = 0L;
                valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                riassuntivi.aggiornaValori(CFSostituto,
                        codice_campo_SS, valori);
 
                valori = new long[TabellaRiassuntivi09.N_ELEM];
                codice_campo_SS = "SS002010";
                codice_campo = quadro + "001010" + modulo;
                valori[TabellaRiassuntivi09.IMPORTO] = L(codice_campo);
                valori[TabellaRiassuntivi09.POSITIVI] = 1L;
                valori[TabellaRiassuntivi09.NEGATIVI] = 0L;
                valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                riassuntivi.aggiornaValori(CFSostituto,
                        codice_campo_SS, valori);
 
                valori = new long[TabellaRiassuntivi09.N_ELEM];
                codice_campo_SS = "SS002011";
                codice_campo = quadro + "001012" + modulo;
                valori[TabellaRiassuntivi09.IMPORTO] = L(codice_campo);
                valori[TabellaRiassuntivi09.POSITIVI] = 1L;
                valori[TabellaRiassuntivi09.NEGATIVI] = 0L;
                valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                riassuntivi.aggiornaValori(CFSostituto,
                        codice_campo_SS, valori);
 
                valori = new long[TabellaRiassuntivi09.N_ELEM];
                codice_campo_SS = "SS002012";
                codice_campo = quadro + "001019" + modulo;
                valori[TabellaRiassuntivi09.IMPORTO] = L(codice_campo);
                valori[TabellaRiassuntivi09.POSITIVI] = 1L;
                valori[TabellaRiassuntivi09.NEGATIVI] = 0L;
                valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                riassuntivi.aggiornaValori(CFSostituto,
                        codice_campo_SS, valori);
 
                valori = new long[TabellaRiassuntivi09.N_ELEM];
                codice_campo_SS = "SS002013";
                codice_campo = quadro + "001020" + modulo;
                valori[TabellaRiassuntivi09.IMPORTO] = L(codice_campo);
                valori[TabellaRiassuntivi09.POSITIVI] = 1L;
                valori[TabellaRiassuntivi09.NEGATIVI] = 0L;
                valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                riassuntivi.aggiornaValori(CFSostituto,
                        codice_campo_SS, valori);
 
                valori = new long[TabellaRiassuntivi09.N_ELEM];
                codice_campo_SS = "SS002014";
                codice_campo = quadro + "001078" + modulo;
                valori[TabellaRiassuntivi09.IMPORTO] = L(codice_campo);
                valori[TabellaRiassuntivi09.POSITIVI] = 1L;
                valori[TabellaRiassuntivi09.NEGATIVI] = 0L;
                valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                riassuntivi.aggiornaValori(CFSostituto,
                        codice_campo_SS, valori);
 
                valori = new long[TabellaRiassuntivi09.N_ELEM];
                codice_campo_SS = "SS002015";
                codice_campo = quadro + "001079" + modulo;
                valori[TabellaRiassuntivi09.IMPORTO] = L(codice_campo);
                valori[TabellaRiassuntivi09.POSITIVI] = 1L;
                valori[TabellaRiassuntivi09.NEGATIVI] = 0L;
                valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                riassuntivi.aggiornaValori(CFSostituto,
                        codice_campo_SS, valori);
 
                valori = new long[TabellaRiassuntivi09.N_ELEM];
                codice_campo_SS = "SS002016";
                codice_campo = quadro + "001083" + modulo;
                valori[TabellaRiassuntivi09.IMPORTO] = L(codice_campo);
                valori[TabellaRiassuntivi09.POSITIVI] = 1L;
                valori[TabellaRiassuntivi09.NEGATIVI] = 0L;
                valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                riassuntivi.aggiornaValori(CFSostituto,
                        codice_campo_SS, valori);
 
                valori = new long[TabellaRiassuntivi09.N_ELEM];
                codice_campo_SS = "SS002017";
                codice_campo = quadro + "001084" + modulo;
                valori[TabellaRiassuntivi09.IMPORTO] = L(codice_campo);
                valori[TabellaRiassuntivi09.POSITIVI] = 1L;
                valori[TabellaRiassuntivi09.NEGATIVI] = 0L;
                valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                riassuntivi.aggiornaValori(CFSostituto,
                        codice_campo_SS, valori);
 
                valori = new long[TabellaRiassuntivi09.N_ELEM];
                codice_campo_SS = "SS002018";
                codice_campo = quadro + "001085" + modulo;
                valori[TabellaRiassuntivi09.IMPORTO] = L(codice_campo);
                valori[TabellaRiassuntivi09.POSITIVI] = 1L;
                valori[TabellaRiassuntivi09.NEGATIVI] = 0L;
                valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                riassuntivi.aggiornaValori(CFSostituto,
                        codice_campo_SS, valori);
 
                valori = new long[TabellaRiassuntivi09.N_ELEM];
                codice_campo_SS = "SS002019";
                codice_campo = quadro + "001086" + modulo;
                valori[TabellaRiassuntivi09.IMPORTO] = L(codice_campo);
                valori[TabellaRiassuntivi09.POSITIVI] = 1L;
                valori[TabellaRiassuntivi09.NEGATIVI] = 0L;
                valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                riassuntivi.aggiornaValori(CFSostituto,
                        codice_campo_SS, valori);
 
                valori = new long[TabellaRiassuntivi09.N_ELEM];
                codice_campo_SS = "SS002020";
                codice_campo = quadro + "001097" + modulo;
                valori[TabellaRiassuntivi09.IMPORTO] = L(codice_campo);
                valori[TabellaRiassuntivi09.POSITIVI] = 1L;
                valori[TabellaRiassuntivi09.NEGATIVI] = 0L;
                valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                riassuntivi.aggiornaValori(CFSostituto,
                        codice_campo_SS, valori);
 
                valori = new long[TabellaRiassuntivi09.N_ELEM];
                codice_campo_SS = "SS002021";
                codice_campo = quadro + "001098" + modulo;
                valori[TabellaRiassuntivi09.IMPORTO] = L(codice_campo);
                valori[TabellaRiassuntivi09.POSITIVI] = 1L;
                valori[TabellaRiassuntivi09.NEGATIVI] = 0L;
                valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                riassuntivi.aggiornaValori(CFSostituto,
                        codice_campo_SS, valori);
 
                // The loop runs over rows 1 to numMaxRighi. If the module has no DB rows, nothing
                // is added or subtracted per row. The module-level totals above are still sent.
                for (int indriga = 1; indriga <= numMaxRighi; indriga++) {
                    // Because && binds tighter than ||, this reads as "065 differs from BS(110)"
                    // OR "BL(111) is neither 3 nor 4". The row deductions are skipped only when
                    // 065 equals BS(110) and BL(111) is 3 or 4.
                    if (!S(quadro + Util.formNum(3, indriga) + "065" + modulo).equals(BS(110)) ||
                            BL(111) != 3L && BL(111) != 4L) {
                        valori = new long[TabellaRiassuntivi09.N_ELEM];
                        codice_campo_SS = "SS002001";
                        codice_campo = quadro + Util.formNum(3, indriga) + "069" + modulo;
                        // The amount is negated and counted as one negative term. It reduces the
                        // SS002001 total that was built above from the module-level fields.
                        valori[TabellaRiassuntivi09.IMPORTO] = -L(codice_campo);
                        valori[TabellaRiassuntivi09.POSITIVI] = 0L;
                        valori[TabellaRiassuntivi09.NEGATIVI] = 1L;
                        valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                        riassuntivi.aggiornaValori(CFSostituto,
                                codice_campo_SS, valori);
 
                        valori = new long[TabellaRiassuntivi09.N_ELEM];
                        codice_campo_SS = "SS002001";
                        // This is the second deduction against SS002001 for the same row, taken
                        // from column A70 instead of 069.
                        codice_campo = quadro + Util.formNum(3, indriga) + "A70" + modulo;
                        valori[TabellaRiassuntivi09.IMPORTO] = -L(codice_campo);
                        valori[TabellaRiassuntivi09.POSITIVI] = 0L;
                        valori[TabellaRiassuntivi09.NEGATIVI] = 1L;
                        valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                        riassuntivi.aggiornaValori(CFSostituto,
                                codice_campo_SS, valori);
 
                        valori = new long[TabellaRiassuntivi09.N_ELEM];
                        codice_campo_SS = "SS002002";
                        // Columns 070 and B70 both reduce SS002002, which was filled above from
                        // field 014.
                        codice_campo = quadro + Util.formNum(3, indriga) + "070" + modulo;
                        valori[TabellaRiassuntivi09.IMPORTO] = -L(codice_campo);
                        valori[TabellaRiassuntivi09.POSITIVI] = 0L;
                        valori[TabellaRiassuntivi09.NEGATIVI] = 1L;
                        valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                        riassuntivi.aggiornaValori(CFSostituto,
                                codice_campo_SS, valori);
 
                        valori = new long[TabellaRiassuntivi09.N_ELEM];
                        codice_campo_SS = "SS002002";
                        codice_campo = quadro + Util.formNum(3, indriga) + "B70" + modulo;
                        valori[TabellaRiassuntivi09.IMPORTO] = -L(codice_campo);
                        valori[TabellaRiassuntivi09.POSITIVI] = 0L;
                        valori[TabellaRiassuntivi09.NEGATIVI] = 1L;
                        valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                        riassuntivi.aggiornaValori(CFSostituto,
                                codice_campo_SS, valori);
 
                        valori = new long[TabellaRiassuntivi09.N_ELEM];
                        codice_campo_SS = "SS002010";
                        // This row amount is subtracted from SS002010, which was filled above from
                        // field 010.
                        codice_campo = quadro + Util.formNum(3, indriga) + "073" + modulo;
                        valori[TabellaRiassuntivi09.IMPORTO] = -L(codice_campo);
                        valori[TabellaRiassuntivi09.POSITIVI] = 0L;
                        valori[TabellaRiassuntivi09.NEGATIVI] = 1L;
                        valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                        riassuntivi.aggiornaValori(CFSostituto,
                                codice_campo_SS, valori);
                    } // if (! S(quadro + Util.formNum(3, indriga) + "065" + modulo) ...
 
                    // The deductions from C81 and D81 happen only when field A81 exists in this
                    // row. The test is for A81's presence, not for the fields whose amounts are
                    // taken.
                    if (dich.esisteCampo(quadro + Util.formNum(3, indriga) + "A81" +
                            modulo)) {
                        valori = new long[TabellaRiassuntivi09.N_ELEM];
                        codice_campo_SS = "SS002014";
                        codice_campo = quadro + Util.formNum(3, indriga) + "C81" + modulo;
                        valori[TabellaRiassuntivi09.IMPORTO] = -L(codice_campo);
                        valori[TabellaRiassuntivi09.POSITIVI] = 0L;
                        valori[TabellaRiassuntivi09.NEGATIVI] = 1L;
                        valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                        riassuntivi.aggiornaValori(CFSostituto,
                                codice_campo_SS, valori);
 
                        valori = new long[TabellaRiassuntivi09.N_ELEM];
                        codice_campo_SS = "SS002015";
                        codice_campo = quadro + Util.formNum(3, indriga) + "D81" + modulo;
                        valori[TabellaRiassuntivi09.IMPORTO] = -L(codice_campo);
                        valori[TabellaRiassuntivi09.POSITIVI] = 0L;
                        valori[TabellaRiassuntivi09.NEGATIVI] = 1L;
                        valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                        riassuntivi.aggiornaValori(CFSostituto,
                                codice_campo_SS, valori);
                    } // if (dich.esisteCampo(quadro + Util.formNum(3, indriga) ...
 
                    // The presence of 094 gates deductions from the four columns 089 to 092. Each
                    // one reduces a different SS code, from SS002016 to SS002019. Those totals
                    // were set above from fields 083 to 086.
                    if (dich.esisteCampo(quadro + Util.formNum(3, indriga) + "094" +
                            modulo)) {
                        valori = new long[TabellaRiassuntivi09.N_ELEM];
                        codice_campo_SS = "SS002016";
                        codice_campo = quadro + Util.formNum(3, indriga) + "089" + modulo;
                        valori[TabellaRiassuntivi09.IMPORTO] = -L(codice_campo);
                        valori[TabellaRiassuntivi09.POSITIVI] = 0L;
                        valori[TabellaRiassuntivi09.NEGATIVI] = 1L;
                        valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                        riassuntivi.aggiornaValori(CFSostituto,
                                codice_campo_SS, valori);
 
                        valori = new long[TabellaRiassuntivi09.N_ELEM];
                        codice_campo_SS = "SS002017";
                        codice_campo = quadro + Util.formNum(3, indriga) + "090" + modulo;
                        valori[TabellaRiassuntivi09.IMPORTO] = -L(codice_campo);
                        valori[TabellaRiassuntivi09.POSITIVI] = 0L;
                        valori[TabellaRiassuntivi09.NEGATIVI] = 1L;
                        valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                        riassuntivi.aggiornaValori(CFSostituto,
                                codice_campo_SS, valori);
 
                        valori = new long[TabellaRiassuntivi09.N_ELEM];
                        codice_campo_SS = "SS002018";
                        codice_campo = quadro + Util.formNum(3, indriga) + "091" + modulo;
                        valori[TabellaRiassuntivi09.IMPORTO] = -L(codice_campo);
                        valori[TabellaRiassuntivi09.POSITIVI] = 0L;
                        valori[TabellaRiassuntivi09.NEGATIVI] = 1L;
                        valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                        riassuntivi.aggiornaValori(CFSostituto,
                                codice_campo_SS, valori);
 
                        valori = new long[TabellaRiassuntivi09.N_ELEM];
                        codice_campo_SS = "SS002019";
                        codice_campo = quadro + Util.formNum(3, indriga) + "092" + modulo;
                        valori[TabellaRiassuntivi09.IMPORTO] = -L(codice_campo);
                        valori[TabellaRiassuntivi09.POSITIVI] = 0L;
                        valori[TabellaRiassuntivi09.NEGATIVI] = 1L;
                        valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                        riassuntivi.aggiornaValori(CFSostituto,
                                codice_campo_SS, valori);
                    } // if (dich.esisteCampo(quadro + Util.formNum(3, indriga) ...
 
                    // The presence of 106 gates deductions from 102 and 103, which reduce SS002020
                    // and SS002021.
                    if (dich.esisteCampo(quadro + Util.formNum(3, indriga) + "106" +
                            modulo)) {
                        valori = new long[TabellaRiassuntivi09.N_ELEM];
                        codice_campo_SS = "SS002020";
                        codice_campo = quadro + Util.formNum(3, indriga) + "102" + modulo;
                        valori[TabellaRiassuntivi09.IMPORTO] = -L(codice_campo);
                        valori[TabellaRiassuntivi09.POSITIVI] = 0L;
                        valori[TabellaRiassuntivi09.NEGATIVI] = 1L;
                        valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                        riassuntivi.aggiornaValori(CFSostituto,
                                codice_campo_SS, valori);
 
                        valori = new long[TabellaRiassuntivi09.N_ELEM];
                        codice_campo_SS = "SS002021";
                        codice_campo = quadro + Util.formNum(3, indriga) + "103" + modulo;
                        valori[TabellaRiassuntivi09.IMPORTO] = -L(codice_campo);
                        valori[TabellaRiassuntivi09.POSITIVI] = 0L;
                        valori[TabellaRiassuntivi09.NEGATIVI] = 1L;
                        valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                        riassuntivi.aggiornaValori(CFSostituto,
                                codice_campo_SS, valori);
                    } // if (dich.esisteCampo(quadro + Util.formNum(3, indriga) ...
 
                    // The multiplier is reset to 1 for every row, so a percentage from one row
                    // never carries over to the next. It is scaled only when DA001010 is "Z". In
                    // that case the row's field 114 is read as a percentage. For example, 114 = 50
                    // with an amount of 1001 gives 500.5, which Math.round turns into 501.
                    moltiplicatore = 1.;
                    if (S("DA001010" + modulo).equals("Z"))
                        moltiplicatore = D(quadro + Util.formNum(3, indriga) +
                                "114" + modulo) / 100.;
                    valori = new long[TabellaRiassuntivi09.N_ELEM];
                    codice_campo_SS = "SS002022";
                    codice_campo = quadro + Util.formNum(3, indriga) + "211" + modulo;
                    // Math.round brings the scaled double back to a long. With a multiplier of 1,
                    // the amount passes through unchanged.
                    valori[TabellaRiassuntivi09.IMPORTO] = Math.round(
                            L(codice_campo) * moltiplicatore);
                    valori[TabellaRiassuntivi09.POSITIVI] = 1L;
                    valori[TabellaRiassuntivi09.NEGATIVI] = 0L;
                    valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                    riassuntivi.aggiornaValori(CFSostituto,
                            codice_campo_SS, valori);
 
                    valori = new long[TabellaRiassuntivi09.N_ELEM];
                    codice_campo_SS = "SS002023";
                    codice_campo = quadro + Util.formNum(3, indriga) + "212" + modulo;
                    // This uses the same per-row multiplier as SS002022 just above.
                    valori[TabellaRiassuntivi09.IMPORTO] = Math.round(
                            L(codice_campo) * moltiplicatore);
                    valori[TabellaRiassuntivi09.POSITIVI] = 1L;
                    valori[TabellaRiassuntivi09.NEGATIVI] = 0L;
                    valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                    riassuntivi.aggiornaValori(CFSostituto,
                            codice_campo_SS, valori);
                } // for (int indriga = 1; indriga <= ...
            } // if (dich.esisteQuadro(quadro))
 
            // --------------------------------------------------------------------------------------
            // Quadro DD
            // --------------------------------------------------------------------------------------
            quadro = "DD";
            // DD is checked on its own and does not depend on whether DB was present. It still
            // runs only under the empty-CF condition above.
            if (dich.esisteQuadro(quadro)) {
                valori = new long[TabellaRiassuntivi09.N_ELEM];
                codice_campo_SS = "SS002024";
                codice_campo = quadro + "001005" + modulo;
                valori[TabellaRiassuntivi09.IMPORTO] = L(codice_campo);
                valori[TabellaRiassuntivi09.POSITIVI] = 1L;
                valori[TabellaRiassuntivi09.NEGATIVI] = 0L;
                valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                riassuntivi.aggiornaValori(CFSostituto,
                        codice_campo_SS, valori);
 
                valori = new long[TabellaRiassuntivi09.N_ELEM];
                codice_campo_SS = "SS002025";
                // From here on, the DD entries alternate. Odd SS codes take one field. Even SS
                // codes take the sum of two fields, with POSITIVI set to 2. For example, 004 = 300
                // and 009 = 200 give 500.
                valori[TabellaRiassuntivi09.IMPORTO] = L(quadro + "001004" + modulo) +
                        L(quadro + "001009" + modulo);
                valori[TabellaRiassuntivi09.POSITIVI] = 2L;
                valori[TabellaRiassuntivi09.NEGATIVI] = 0L;
                valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                riassuntivi.aggiornaValori(CFSostituto,
                        codice_campo_SS, valori);
 
                valori = new long[TabellaRiassuntivi09.N_ELEM];
                codice_campo_SS = "SS002026";
                codice_campo = quadro + "001014" + modulo;
                valori[TabellaRiassuntivi09.IMPORTO] = L(codice_campo);
                valori[TabellaRiassuntivi09.POSITIVI] = 1L;
                valori[TabellaRiassuntivi09.NEGATIVI] = 0L;
                valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                riassuntivi.aggiornaValori(CFSostituto,
                        codice_campo_SS, valori);
 
                valori = new long[TabellaRiassuntivi09.N_ELEM];
                codice_campo_SS = "SS002027";
                valori[TabellaRiassuntivi09.IMPORTO] = L(quadro + "001012" + modulo) +
                        L(quadro + "001017" + modulo);
                valori[TabellaRiassuntivi09.POSITIVI] = 2L;
                valori[TabellaRiassuntivi09.NEGATIVI] = 0L;
                valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                riassuntivi.aggiornaValori(CFSostituto,
                        codice_campo_SS, valori);
 
                valori = new long[TabellaRiassuntivi09.N_ELEM];
                codice_campo_SS = "SS002028";
                codice_campo = quadro + "001023" + modulo;
                valori[TabellaRiassuntivi09.IMPORTO] = L(codice_campo);
                valori[TabellaRiassuntivi09.POSITIVI] = 1L;
                valori[TabellaRiassuntivi09.NEGATIVI] = 0L;
                valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                riassuntivi.aggiornaValori(CFSostituto,
                        codice_campo_SS, valori);
 
                valori = new long[TabellaRiassuntivi09.N_ELEM];
                codice_campo_SS = "SS002029";
                valori[TabellaRiassuntivi09.IMPORTO] = L(quadro + "001022" + modulo) +
                        L(quadro + "001028" + modulo);
                valori[TabellaRiassuntivi09.POSITIVI] = 2L;
                valori[TabellaRiassuntivi09.NEGATIVI] = 0L;
                valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                riassuntivi.aggiornaValori(CFSostituto,
                        codice_campo_SS, valori);
 
                valori = new long[TabellaRiassuntivi09.N_ELEM];
                codice_campo_SS = "SS002030";
                codice_campo = quadro + "001034" + modulo;
                valori[TabellaRiassuntivi09.IMPORTO] = L(codice_campo);
                valori[TabellaRiassuntivi09.POSITIVI] = 1L;
                valori[TabellaRiassuntivi09.NEGATIVI] = 0L;
                valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                riassuntivi.aggiornaValori(CFSostituto,
                        codice_campo_SS, valori);
 
                valori = new long[TabellaRiassuntivi09.N_ELEM];
                codice_campo_SS = "SS002031";
                valori[TabellaRiassuntivi09.IMPORTO] = L(quadro + "001033" + modulo) +
                        L(quadro + "001039" + modulo);
                valori[TabellaRiassuntivi09.POSITIVI] = 2L;
                valori[TabellaRiassuntivi09.NEGATIVI] = 0L;
                valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                riassuntivi.aggiornaValori(CFSostituto,
                        codice_campo_SS, valori);
 
                valori = new long[TabellaRiassuntivi09.N_ELEM];
                codice_campo_SS = "SS002032";
                codice_campo = quadro + "001045" + modulo;
                valori[TabellaRiassuntivi09.IMPORTO] = L(codice_campo);
                valori[TabellaRiassuntivi09.POSITIVI] = 1L;
                valori[TabellaRiassuntivi09.NEGATIVI] = 0L;
                valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                riassuntivi.aggiornaValori(CFSostituto,
                        codice_campo_SS, valori);
 
                valori = new long[TabellaRiassuntivi09.N_ELEM];
                codice_campo_SS = "SS002033";
                valori[TabellaRiassuntivi09.IMPORTO] = L(quadro + "001044" + modulo) +
                        L(quadro + "001050" + modulo);
                valori[TabellaRiassuntivi09.POSITIVI] = 2L;
                valori[TabellaRiassuntivi09.NEGATIVI] = 0L;
                valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                riassuntivi.aggiornaValori(CFSostituto,
                        codice_campo_SS, valori);
 
                valori = new long[TabellaRiassuntivi09.N_ELEM];
                codice_campo_SS = "SS002034";
                codice_campo = quadro + "001070" + modulo;
                valori[TabellaRiassuntivi09.IMPORTO] = L(codice_campo);
                valori[TabellaRiassuntivi09.POSITIVI] = 1L;
                valori[TabellaRiassuntivi09.NEGATIVI] = 0L;
                valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                riassuntivi.aggiornaValori(CFSostituto,
                        codice_campo_SS, valori);
 
                valori = new long[TabellaRiassuntivi09.N_ELEM];
                codice_campo_SS = "SS002035";
                valori[TabellaRiassuntivi09.IMPORTO] = L(quadro + "001068" + modulo) +
                        L(quadro + "001073" + modulo);
                valori[TabellaRiassuntivi09.POSITIVI] = 2L;
                valori[TabellaRiassuntivi09.NEGATIVI] = 0L;
                valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                riassuntivi.aggiornaValori(CFSostituto,
                        codice_campo_SS, valori);
 
                valori = new long[TabellaRiassuntivi09.N_ELEM];
                codice_campo_SS = "SS002036";
                codice_campo = quadro + "001056" + modulo;
                valori[TabellaRiassuntivi09.IMPORTO] = L(codice_campo);
                valori[TabellaRiassuntivi09.POSITIVI] = 1L;
                valori[TabellaRiassuntivi09.NEGATIVI] = 0L;
                valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                riassuntivi.aggiornaValori(CFSostituto,
                        codice_campo_SS, valori);
 
                valori = new long[TabellaRiassuntivi09.N_ELEM];
                codice_campo_SS = "SS002037";
                valori[TabellaRiassuntivi09.IMPORTO] = L(quadro + "001054" + modulo) +
                        L(quadro + "001059" + modulo);
                valori[TabellaRiassuntivi09.POSITIVI] = 2L;
                valori[TabellaRiassuntivi09.NEGATIVI] = 0L;
                valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                riassuntivi.aggiornaValori(CFSostituto,
                        codice_campo_SS, valori);
 
            } // if (dich.esisteQuadro(quadro))
        } // if (CFSostituto.equals(""))
 
 
        // --------------------------------------------------------------------------------------
        // Quadro AU
        // --------------------------------------------------------------------------------------
        String quadro = "AU";
        // AU is summarised whatever the DA CF was. The key is now taken from AU000000 instead,
        // again with "0" treated as empty. This overwrites the DA-based key used above.
        int numMaxRighi = dichS.maxRigaDaQuadroModulo(quadro, modulo);
        CFSostituto = S(quadro + "000000" + modulo);
        if (!S(quadro + "000000" + modulo).equals("0")) {
            CFSostituto = S(quadro + "000000" + modulo);
        }
        else {
            CFSostituto = "";
        }
 
        // If AU is missing, none of the SS003 codes are updated.
        if (dich.esisteQuadro(quadro)) {
            // Columns 1 to 6 map to the field columns 025 to 030 and to the summary codes SS003001
            // to SS003006. For example, indcol 3 reads column 027 of every row into SS003003.
            for (int indcol = 1; indcol <= 6; indcol++) {
                codice_campo_SS = "SS003" + Util.formNum(3, indcol);
                // Each row adds its own amount to the same SS code as a separate positive term, so
                // POSITIVI grows by one per row.
                for (int indriga = 1; indriga <= numMaxRighi; indriga++) {
                    valori = new long[TabellaRiassuntivi09.N_ELEM];
                    codice_campo = quadro
                            + Util.formNum(3, indriga)
                            + Util.formNum(3, indcol + 24)
                            + modulo;
                    valori[TabellaRiassuntivi09.IMPORTO] = L(codice_campo);
                    valori[TabellaRiassuntivi09.POSITIVI] = 1L;
                    valori[TabellaRiassuntivi09.NEGATIVI] = 0L;
                    valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                    riassuntivi.aggiornaValori(CFSostituto,
                            codice_campo_SS, valori);
                } // for (int indriga = 1 ...
            } // for (int indcol = 1; indcol ...
 
        } // if (dich.esisteQuadro(quadro))
 
    } // private void aggiorna_riassuntivi(String modulo)
 
}
