/*
 * Runs the consistency checks of a declaration made of numbered modules, each holding sections
 * such as DA, DB, DC, DD, AU, SS, ST, SV, SX and TT, and folds every finding into one int return
 * code through Diagnostici.DIA and Util.aggRc. In batch use liquida walks the modules in order:
 * for each one it first adds the module's DB, DD and AU amounts to riassuntivi, then runs the
 * section checks that apply, and after the last module it runs the SX total checks and the record
 * B checks. In assistance use liquidaAssistenza checks one section of one module, and liquidaTT
 * rebuilds the totals and rewrites the record B summary fields. Fields carry state between calls:
 * liquidaDA sets cfDip for the later DB and DC checks of the same module, sommaSX accumulates the
 * DB credits that controlloSX_certificazioni compares with the SX totals, and liquidaDBTfr sets
 * per-row flags and dates that the TFR block helpers it calls then read, so these steps must keep
 * that order.
 */
package zallavo.IDTE.mod77S;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.mod770.Modello77009;
import zallavo.IDTE.mod770.TabellaRiassuntivi09;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.mod770.Dichiarazione77S09;
import zallavo.IDTE.generale2009.BaseTelem;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.generale2009.CF;
import zallavo.IDTE.generale2009.ComuniProvincia;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.mod77S2009.LiquidaQuadroDD;
import zallavo.IDTE.mod77S2009.QuadroDD;

public class Modello77S09 extends Modello77009 {

    // COSTANTI
    public static final int CTR_E_INDEX = 2;
    public static final int CTR_F_INDEX = 3;
    public static final int CTR_G_INDEX = 4;
    public static final int CTR_H_INDEX = 5;
    public static final int CTR_J_INDEX = 7;

    // ATTRIBUTI
    private String cfDip = "";

    /**
     * Set by liquidaDC from row 001 of the DC section through esistenzaTuttiCampi with false, one
     * flag per column block. Each block checker emits its severity-16 warning while its flag is
     * true and then clears the flag, so the warning appears at most once per block for each
     * liquidaDC call.
     */
    boolean mancaRigo1INAIL;
    boolean mancaRigo1INPDAP;
    boolean               mancaRigo1INPS = false;
    boolean               mancaRigo1IPOST = false;
    boolean mancaRigo1TFR;

    /**
     * Row count shared between methods: liquidaDA sets it to the DA row count and liquidaDBFiscali
     * to the DB row count, while esisteCFFamiliari and the AA annotation check in liquidaDA scan
     * DB rows up to it, so its meaning depends on which setter ran last. Methods that declare
     * their own local numMaxRighi leave this field untouched.
     */
    int numMaxRighi = 0;

    /**
     * Rebuilt by every liquidaDBFiscali call. It collects the row fields 068 and A68 of DB under
     * the single key DB001063 with an empty sostituto code, and the end of that method compares
     * the collected total with the absolute gap between fields 063 and 064 of row 001.
     */
    protected TabellaRiassuntivi09 sommaDB64_63;

    /**
     * Running totals of DB credits with the number of modules that contributed, raised by sommaSX
     * for each module with a positive value; controlloSX_certificazioni checks each SX_ value,
     * loaded from the SX section, against its total and count. Example: two modules with DB001032
     * of 200 and 300 give credito_famiglie 500 and numeroCreditoFamiglie 2.
     */
    private long credito_famiglie      = 0;
    private long numeroCreditoFamiglie = 0;
    private long SX_credito_famiglie   = 0;

    /**
     * Recovered counterpart of the family credit, fed from DB001A33 and checked against SX039003.
     */
    private long credito_famiglie_recup      = 0;
    private long numeroCreditoFamiglieRecup = 0;
    private long SX_credito_famiglie_recup   = 0;

    /**
     * Rental credit, fed from DB001037 and checked against SX040001 held in SX_credito_locazioni.
     */
    private long credito_locazioni      = 0;
    private long numeroCreditoLocazioni = 0;
    private long SX_credito_locazioni   = 0;

    /**
     * Recovered rental credit, fed from DB001C38 and checked against SX040002.
     */
    private long credito_locazioni_recup      = 0;
    private long numeroCreditoLocazioniRecup = 0;
    private long SX_credito_locazioni_recup   = 0;

    /**
     * Refunds: sommaSX adds DB001276, 277 and 278 and counts each positive field separately, so
     * one module can raise numeroRimborsi by up to three; SX_bonus holds the declared SX038001.
     */
    private long rimborso = 0;
    private long numeroRimborsi = 0;
    private long SX_bonus = 0;

    /**
     * Recovered refunds, fed only from DB001280 and checked against SX038004 held in
     * SX_bonus_recup.
     */
    private long rimborso_recup = 0;
    private long numeroRimborsiRecup = 0;
    private long SX_bonus_recup = 0;

    /**
     * Read at construction and read again at the start of liquida. liquidaAU and liquidaDA treat
     * both values at zero as "no telematic protocol": that enables the module-sequence check, and
     * a non-blank operazione then gives 6040, while a nonzero value with a blank operazione gives
     * 6100.
     */
    long prot_telem = BL(84);
    long prog_dic_telem = BL(85);

    /**
     * Per-row state of the DB termination section. liquidaDBTfr sets these for the row it is
     * checking before calling the block helpers, which read them instead of taking parameters, so
     * a helper only sees correct flags when called from liquidaDBTfr for the same row.
     */
    private boolean isRiscatto = false;
    boolean isTitoloGHL = false;
    boolean isIndennita = false;
    boolean isAltre = false;
    boolean isPrestazioni1_1_2001_al_31_12_2006 = false;
    boolean isPrestazioni31_12_2000 = false;
    boolean isPrestazioni1_1_2007 = false;
    boolean isDataNoMin2008 = false;
    boolean isDataMin1974 = false;

    /**
     * Fields 119 and 120 of the current DB row as set by liquidaDBTfr; liquidaDBTfrRiepilogativi
     * later reads dataFine for its field 214 date check, so the two must run on the same row in
     * that order.
     */
    private String dataInizio = "";
    private String dataFine = "";

    /**
     * Costruttore default
     */
    public Modello77S09() {
        // Defaults to flagModSer false and the simplified form.
        this(false, true);
    }

    /**
     * costruttore per modello semplificato oppure no
     *
     * @param isSemplificato
     */
    public Modello77S09(boolean isSemplificato) {
        // Keeps flagModSer false and passes only the simplified choice on.
        this(false, isSemplificato);
    }

    /**
     * costruttore generale
     *
     * @param flagModSer
     * @param isSemplificato
     */
    public Modello77S09(boolean flagModSer, boolean isSemplificato) {
        // Both flags go straight to the Modello77009 constructor; the other state of this class
        // comes from its field initializers.
        super(flagModSer, isSemplificato);
    }


    /**
     * Liquidazione dei contatori dei record del file, confrontati con i
     * totali del record Z
     *
     * @param ctrRecords la tabella dei contatori dei record del file da
     *                   processare
     * @return il codice risultante dai diagnostici segnalati
     */
    public int liquidaTRecZ(int[] ctrRecords) {
        // Checks the counts declared in record Z against ctrRecords: ZD(3) to ZD(8) pair with
        // positions 0 to 5 and ZD(9) with position 7. Each mismatch adds a warning 1018 under keys
        // XXZ03 to XXZ09 carrying both numbers, and rc accumulates them; for example ZD(4)=12 with
        // ctrRecords[1]=11 yields one 1018 on XXZ04 with 12 and 11. The array must hold at least
        // eight entries.
        int rc = 0;
        // Diagnostics of this method carry this fixed sixteen-character code in the slot where
        // other checks pass codFiscDichiarante.
        String cfRecZ = "ZZZZZZZZZZZZZZZZ";
        if (ZD(3) != ctrRecords[0]) {
            //conta la warning
            rc = Diagnostici.DIA(rc, CODWARNING, cfRecZ, "1018", "XXZ03", ZD(3), ctrRecords[0]);
        }
        if (ZD(4) != ctrRecords[1]) {
            //conta la warning
            rc = Diagnostici.DIA(rc, CODWARNING, cfRecZ, "1018", "XXZ04", ZD(4), ctrRecords[1]);
        }
        if (ZD(5) != ctrRecords[2]) {
            //conta la warning
            rc = Diagnostici.DIA(rc, CODWARNING, cfRecZ, "1018", "XXZ05", ZD(5), ctrRecords[2]);
        }
        if (ZD(6) != ctrRecords[3]) {
            //conta la warning
            rc = Diagnostici.DIA(rc, CODWARNING, cfRecZ, "1018", "XXZ06", ZD(6), ctrRecords[3]);
        }
        if (ZD(7) != ctrRecords[4]) {
            //conta la warning
            rc = Diagnostici.DIA(rc, CODWARNING, cfRecZ, "1018", "XXZ07", ZD(7), ctrRecords[4]);
        }
        if (ZD(8) != ctrRecords[5]) {
            //conta la warning
            rc = Diagnostici.DIA(rc, CODWARNING, cfRecZ, "1018", "XXZ08", ZD(8), ctrRecords[5]);
        }

        // Position 6 of ctrRecords is skipped; ZD(9) pairs with position 7.
        if (ZD(9) != ctrRecords[7]) {
            //conta la warning
            rc = Diagnostici.DIA(rc, CODWARNING, cfRecZ, "1018", "XXZ09", ZD(9), ctrRecords[7]);
        }


        return rc;
    }


    public String getVersione() {
        return "1.0.3";
    }

    /**
     * Adds one module's amounts to riassuntivi, keyed by sostituto code and SS field code, so that
     * liquidaSS can later compare each declared SS total with the sum of its sources. Every call
     * passes an array whose IMPORTO is the amount and whose POSITIVI and NEGATIVI count the
     * addends, which liquidaSS forwards to restituisciLimitiTroncamento. DB and DD amounts reach
     * SS002001-SS002037 only when the DA sostituto code is empty or "0"; AU amounts reach
     * SS003001-SS003006 under the AU code.
     */
    private void aggiorna_riassuntivi(String modulo) {
        String CFSostituto;
        long valori[] = new long[TabellaRiassuntivi09.N_ELEM];
        String codice_campo, codice_campo_SS;
        double moltiplicatore;
        Dichiarazione77S09 dichS = (Dichiarazione77S09) dich;

        // A value of "0" is mapped to an empty code, the key under which totals with no sostituto
        // are kept.
        if (!S("DA000000" + modulo).equals("0")) {
            CFSostituto = S("DA000000" + modulo);
        }
        else {
            CFSostituto = "";
        }

        // I quadri DB e DD si riepilogano solo senza codice fiscale del sostituto
        if (CFSostituto.equals("")) {
            String quadro = "DB";
            // Local count that hides the field numMaxRighi, so this method leaves the shared field
            // unchanged.
            int numMaxRighi = dichS.maxRigaDaQuadroModulo(quadro, modulo);

            if (dich.esisteQuadro(quadro)) {

                // --------------------------------------------------------------------------------------
                // Quadro DB
                // --------------------------------------------------------------------------------------
                codice_campo_SS = "SS002001";
                // SS002001 starts from DB 005 less 060 and 062 of row 001, with one positive and
                // two negative addends. Example: 005=30000, 060=500 and 062=200 add 29300 with
                // POSITIVI 1 and NEGATIVI 2.
                valori[TabellaRiassuntivi09.IMPORTO] = L(quadro + "001005" + modulo) -
                        L(quadro + "001060" + modulo) -
                        L(quadro + "001062" + modulo);
                valori[TabellaRiassuntivi09.POSITIVI] = 1L;
                valori[TabellaRiassuntivi09.NEGATIVI] = 2L;
                valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                riassuntivi.aggiornaValori(CFSostituto,
                        codice_campo_SS, valori);

                // A fresh array before each update, so every call starts from zeroed slots and no
                // value of the previous key can leak into the next one.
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
                // Two fields summed under one key, so POSITIVI is 2: A33 plus C38 of row 001.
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

                // Per-row corrections. The test groups as (row 065 differs from BS(110)) or
                // (BL(111) is neither 3 nor 4), because && binds tighter than ||. When it holds,
                // the row's 069 and A70 are subtracted from SS002001, 070 and B70 from SS002002
                // and 073 from SS002010, each counting as one negative addend.
                for (int indriga = 1; indriga <= numMaxRighi; indriga++) {
                    if (!S(quadro + Util.formNum(3, indriga) + "065" + modulo).equals(BS(110)) ||
                            BL(111) != 3L && BL(111) != 4L) {
                        valori = new long[TabellaRiassuntivi09.N_ELEM];
                        codice_campo_SS = "SS002001";
                        codice_campo = quadro + Util.formNum(3, indriga) + "069" + modulo;
                        valori[TabellaRiassuntivi09.IMPORTO] = -L(codice_campo);
                        valori[TabellaRiassuntivi09.POSITIVI] = 0L;
                        valori[TabellaRiassuntivi09.NEGATIVI] = 1L;
                        valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                        riassuntivi.aggiornaValori(CFSostituto,
                                codice_campo_SS, valori);

                        valori = new long[TabellaRiassuntivi09.N_ELEM];
                        codice_campo_SS = "SS002001";
                        codice_campo = quadro + Util.formNum(3, indriga) + "A70" + modulo;
                        valori[TabellaRiassuntivi09.IMPORTO] = -L(codice_campo);
                        valori[TabellaRiassuntivi09.POSITIVI] = 0L;
                        valori[TabellaRiassuntivi09.NEGATIVI] = 1L;
                        valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                        riassuntivi.aggiornaValori(CFSostituto,
                                codice_campo_SS, valori);

                        valori = new long[TabellaRiassuntivi09.N_ELEM];
                        codice_campo_SS = "SS002002";
                        codice_campo = quadro + Util.formNum(3, indriga) + "070" + modulo;
                        // IMPORTO is negated and NEGATIVI set to 1, so the later SS check treats
                        // the value as a subtracted term.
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
                        codice_campo = quadro + Util.formNum(3, indriga) + "073" + modulo;
                        valori[TabellaRiassuntivi09.IMPORTO] = -L(codice_campo);
                        valori[TabellaRiassuntivi09.POSITIVI] = 0L;
                        valori[TabellaRiassuntivi09.NEGATIVI] = 1L;
                        valori[TabellaRiassuntivi09.TROVATO_SS] = 0L;
                        riassuntivi.aggiornaValori(CFSostituto,
                                codice_campo_SS, valori);
                    } // if (! S(quadro + Util.formNum(3, indriga) + "065" + modulo) ...

                    // Rows with A81 subtract C81 and D81 from SS002014 and SS002015, the keys fed
                    // above by row 001's 078 and 079.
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

                    // Rows with 094 subtract 089 to 092 from SS002016 to SS002019, matching row
                    // 001's fields 083 to 086 added above.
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

                    // Rows with 106 subtract 102 and 103 from SS002020 and SS002021, which row
                    // 001's 097 and 098 fed.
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

                    // Fields 211 and 212 are scaled by the row's 114 read as a percentage when
                    // DA001010 is "Z", and taken whole otherwise. Example: 114=50 and 211=1000 add
                    // Math.round(1000*0.5)=500 to SS002022; without "Z" the full 1000 is added.
                    moltiplicatore = 1.;
                    if (S("DA001010" + modulo).equals("Z"))
                        moltiplicatore = D(quadro + Util.formNum(3, indriga) +
                                "114" + modulo) / 100.;
                    valori = new long[TabellaRiassuntivi09.N_ELEM];
                    codice_campo_SS = "SS002022";
                    codice_campo = quadro + Util.formNum(3, indriga) + "211" + modulo;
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
            // DD totals of row 001: single fields go to the even keys SS002024 to SS002036 and
            // pairs to the odd keys SS002025 to SS002037 with POSITIVI 2; for example SS002025
            // gets 004 plus 009.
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
        // AU totals are keyed by the AU section's own sostituto code, unlike DB and DD, so they
        // are summed even when the DA code is set.
        int numMaxRighi = dichS.maxRigaDaQuadroModulo(quadro, modulo);
        CFSostituto = S(quadro + "000000" + modulo);
        if (!S(quadro + "000000" + modulo).equals("0")) {
            CFSostituto = S(quadro + "000000" + modulo);
        }
        else {
            CFSostituto = "";
        }

        if (dich.esisteQuadro(quadro)) {
            // Columns 025 to 030 of every AU row feed SS003001 to SS003006: indcol plus 24 picks
            // the column, so indcol 2 adds each row's 026 to SS003002.
            for (int indcol = 1; indcol <= 6; indcol++) {
                codice_campo_SS = "SS003" + Util.formNum(3, indcol);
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

  /**
   * Batch entry point: checks every module from firstModulo to maxModuli and returns the combined
   * code. It returns 0 at once for an empty declaration or for tipoFornitore 7 or 8, and runs the
   * end-of-declaration checks only when the Dichiarazione77S09 reports lastModulo.
   */
  public int liquida()
  {
    int rc = 0;
    String modulo = "";
    boolean esisteDA, esisteDB, esisteDC, esisteDD, esisteLavDip;

    int numMinMod = 0, numMaxMod = 0;
    boolean SSliquidato; // Segnala se si e' liquidato un quadro SS.

    // Refreshed here so the sequence and protocol checks of this run see the current record B
    // values.
    prot_telem = BL(84);
    prog_dic_telem = BL(85);
    // controlli is true only for currentSystem 1 and switches on the extra sequence, protocol and
    // percipiente checks; ASSISTENZA is cleared because liquidaAssistenza sets it to true.
    controlli = (BaseTelem.currentSystem == 1);
    Costanti.ASSISTENZA = false;

    // Nothing to check: an empty declaration returns 0 before any state is touched.
    if(dich.size() == 0)
      return rc;

    if(tipoFornitore == 7 || tipoFornitore == 8)
      return rc;

    numMinMod = dich.firstModulo();
    numMaxMod = dich.maxModuli();

    // The declaration counts as complete (non_parziale) when AI(7), AI(8), BL(84) and BL(85) are
    // all zero; only then can liquidaSS run inside the loop and the certification totals be
    // checked at the end.
    boolean non_parziale = false;
    if(AI( 7) == 0 && 
       AI( 8) == 0 && 
       BL(84) == 0 &&
       BL(85) == 0)
    {
      non_parziale = true;
    }

    // sostPNF holds when the declarant code is all digits and BS(15) is not blank; when false,
    // liquidaDBTfr reports indemnity and benefit blocks (6276, 6277).
    if(Util.isNumericoAssoluto(codFiscDichiarante) && BS( 15).trim().length() != 0)
      sostPNF = true;
    else
      sostPNF = false;

    SSliquidato = false;
    // Modules are visited in number order with an eight-digit code, for example 3 becomes
    // "00000003", which every field key used below ends with.
    for(int indmod = numMinMod; indmod <= numMaxMod; indmod++)
    {
      modulo = Util.formNum(8, indmod);
      esisteDA = dich.esisteQuadroModulo("DA", modulo);
      esisteDB = dich.esisteQuadroModulo("DB", modulo);
      esisteDC = dich.esisteQuadroModulo("DC", modulo);
      esisteDD = dich.esisteQuadroModulo("DD", modulo);
      esisteLavDip = (esisteDB || esisteDC || esisteDD);

      // Sums are reset and the SX totals loaded only on module 00000001, so later modules keep
      // adding to the same running totals through sommaSX.
      if(modulo.equals("00000001"))
        inizializzaSommeSX(modulo);

      // riassuntivi is filled for every module before any SS check in that module, so liquidaSS
      // sees the totals of all modules up to this one.
      aggiorna_riassuntivi(modulo);

      // Quadri di lavoro dipendente presenti senza il quadro DA.
      if(!esisteDA && esisteLavDip)
        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6013",
                             "DA", "", "");

      if(esisteDA || esisteLavDip)
        rc = Util.aggRc(rc, liquidaDA(modulo));

      // The three DB checkers run before sommaSX adds this module's credits to the running totals
      // that controlloSX_certificazioni compares at the end.
      if(esisteDB)
      {
        rc = Util.aggRc(rc, liquidaDBFiscali(modulo));
        rc = Util.aggRc(rc, liquidaDBTfr(modulo));
        rc = Util.aggRc(rc, liquidaDBAnnotazioniFamiliariBassoreddito(modulo));
        sommaSX(modulo);
      }

      if(esisteDC)
        rc = Util.aggRc(rc, liquidaDC(modulo));

      if(esisteDD)
        rc = Util.aggRc(rc, liquidaDD(modulo));

      // AU, ST and SV run regardless of DA; sommaSTSV follows when ST or SV exists in the module.
      if(dich.esisteQuadroModulo("AU", modulo))
        rc = Util.aggRc(rc, liquidaAU(modulo));

      if(dich.esisteQuadroModulo("ST", modulo))
        rc = Util.aggRc(rc, liquidaST(modulo));

      if(dich.esisteQuadroModulo("SV", modulo))
        rc = Util.aggRc(rc, liquidaSV(modulo));

      if(dich.esisteQuadroModulo("ST", modulo) || dich.esisteQuadroModulo("SV", modulo))
        sommaSTSV(modulo);

      // SS is checked in the loop only for a module with no DA or employee sections while the
      // whole declaration has none of AU, SV, ST or SX, since the esisteQuadro tests are not per
      // module. A partial declaration with an SS section only records prospSS as 1 for the record
      // B check.
      if(!esisteDA && !esisteLavDip && !dich.esisteQuadro("AU") && !dich.esisteQuadro("SV") && !dich.esisteQuadro("ST") && !dich.esisteQuadro("SX"))
      {
        if( non_parziale )
        {
          rc = Util.aggRc(rc, liquidaSS(modulo));
          // Tells liquidaRecBSezFirma that SS has been checked, so it does not run liquidaSS again
          // for module 00000001.
          SSliquidato = true;

        }
        else if (dich.esisteQuadro("SS")) 
          varGlob.scriviImporto("prospSS",1.0);
      }

      // The module-1 SX checks and sommaProspettoSX run once, on module 00000001, around the
      // per-module controllaProspettoSX.
      if(dich.esisteQuadroModulo("SX", "00000001") && modulo.equals("00000001"))
        rc = Util.aggRc(rc, liquidaSXmodulo1(modulo));

      // Controllo del prospetto SX del modulo.
      if(dich.esisteQuadroModulo("SX", modulo))
        rc = Util.aggRc(rc, controllaProspettoSX(modulo));

      if(dich.esisteQuadroModulo("SX", "00000001") && modulo.equals("00000001"))
        rc = Util.aggRc(rc, sommaProspettoSX());

    } // for(int indmod = numMinMod; indmod <= numMaxMod; indmod++)

    // Final checks after the last module: the certification totals when the declaration is
    // complete, BI(75) is not 2 and BI(79) or BI(80) is set, or whenever BI(81) is set; the SV-ST
    // cross check when BI(10) is 0; then the record B checks.
    if(((Dichiarazione77S09) dich).lastModulo)
    {
      if((non_parziale && BI(75) != 2  &&
         (BI(79) != 0 || BI(80) != 0)) || BI(81) != 0)
        rc = Util.aggRc(rc, controlloSX_certificazioni());

      // Controlli tra SV e ST.
      if(BI(10) == 0)
        rc = Util.aggRc(rc, controlloSX_SVST());

      // Azzero i totali SX.
      SX_bonus = 0; SX_bonus_recup = 0;
      // Declared SX values are zeroed after use; the DB running sums such as rimborso are reset
      // only by inizializzaSommeSX or controlloRimborsoAssistenza.
      SX_credito_famiglie = 0; SX_credito_famiglie_recup = 0;
      SX_credito_locazioni = 0; SX_credito_locazioni_recup = 0;
      SX_4_5 = 0; SX_38_2 = 0; SX_39_1 = 0; SX_39_2 = 0; SX_40_1 = 0;
      ammontare_scomputo = 0;
      numeroAmmontareScomputo = 0;

      // SSliquidato and non_parziale decide whether liquidaRecBSezFirma still runs liquidaSS on
      // module 00000001.
      rc = Util.aggRc(rc, liquidaRecBSezFirma(SSliquidato, non_parziale));
    }

    return rc;
  }

  ///////////////////////////////////////////////////////////
  //                                                       //
  //                    inizializzaSommeSX()               //
  //                                                       //
  //   Questo metodo inizializza le somme relative al      //
  // quadro SX.                                            //
  //   Se nella dichiarazione c'e' un quadro AU o SS non   //
  // si azzerano i totali dei rimborsi e dei crediti.      //
  //                                                       //
  ///////////////////////////////////////////////////////////
  public void inizializzaSommeSX(String modulo)
  {
    // The DB running sums are zeroed only when the declaration has no AU and no SS section;
    // otherwise they keep what earlier calls added.
    if(!dich.esisteQuadro("AU") && !dich.esisteQuadro("SS"))
    {
      rimborso = 0l; numeroRimborsi = 0l;
      rimborso_recup = 0l; numeroRimborsiRecup = 0l;
      credito_famiglie = 0l; numeroCreditoFamiglie = 0l;
      credito_famiglie_recup = 0l; numeroCreditoFamiglieRecup = 0l;
      credito_locazioni = 0l; numeroCreditoLocazioni = 0l;
      credito_locazioni_recup = 0l; numeroCreditoLocazioniRecup = 0l;
    }

    // Loads the declared SX values of the given module; SX039002 feeds both SX_credito_famiglie
    // and SX_39_2, and SX040001 feeds both SX_credito_locazioni and SX_40_1.
    if(dich.esisteQuadro("SX"))
    {
      SX_bonus = L("SX038001" + modulo); SX_bonus_recup = L("SX038004" + modulo);

      SX_credito_famiglie = L("SX039002" + modulo);
      SX_credito_famiglie_recup = L("SX039003" + modulo);

      SX_credito_locazioni = L("SX040001" + modulo);
      SX_credito_locazioni_recup = L("SX040002" + modulo);

      SX_4_5 = L("SX004005" + modulo);
      SX_38_2 = L("SX038002" + modulo);
      SX_39_1 = L("SX039001" + modulo);
      SX_39_2 = L("SX039002" + modulo);
      SX_40_1 = L("SX040001" + modulo);
    }
  }

  //////////////////////////////////////////
  //                                      //
  //            liquidaAssistenza()       //
  //                                      //
  // Liquida il quadro indicato per il    //
  // modulo indicato in assistenza.       //
  //                                      //
  //////////////////////////////////////////
  public void liquidaAssistenza(String quadro, String modulo)
  {
    // Assistance mode is system 0 or 3. This path sets the severity codes itself (warning 4,
    // incoherent data 16, confirmation 8 or 14 depending on flagConferma) before any check runs,
    // so every checker called from here uses those values.
    assistenza = (BaseTelem.currentSystem == 0 ||
                  BaseTelem.currentSystem == 3);
    Costanti.ASSISTENZA = true;
    codFiscDichiarante = BS( 2).trim();
    CODWARNING = 4;
    codGravDatiIncoerenti = 16;
    codGravConferma = (flagConferma ? 8 : 14);

    // Same sostPNF rule as in liquida, recomputed because this entry point can be called without
    // liquida.
    if(Util.isNumericoAssoluto(codFiscDichiarante) && BS( 15).trim().length() != 0)
      sostPNF = true;
    else
      sostPNF = false;

    // Each section name runs its checkers only when the section exists in the module, and their
    // return codes are not kept; AN checks the record B header instead.
    if(quadro.equals("AN"))
      liquidaTRecBAssistenza();

    if(quadro.equals("DA"))
        if(dich.esisteQuadroModulo("DA", modulo))
          liquidaDA(modulo);

    if(quadro.equals("DB"))
        if(dich.esisteQuadroModulo("DB", modulo))
        {
          liquidaDBFiscali(modulo);
          liquidaDBTfr(modulo);
          liquidaDBAnnotazioniFamiliariBassoreddito(modulo);
        }

    if(quadro.equals("DC"))
        if(dich.esisteQuadroModulo("DC", modulo))
          liquidaDC(modulo);

    if(quadro.equals("DD"))
        if(dich.esisteQuadroModulo("DD", modulo))
          liquidaDD(modulo);

    if(quadro.equals("AU"))
        if(dich.esisteQuadroModulo("AU", modulo))
          liquidaAU(modulo);

    if(quadro.equals("ST"))
        if(dich.esisteQuadroModulo("ST", modulo))
          liquidaST(modulo);

    // SV needs caricaVersamentiSV first so that liquidaSV has the module's payments loaded.
    if(quadro.equals("SV"))
        if(dich.esisteQuadroModulo("SV", modulo))
        {
          caricaVersamentiSV(modulo);
          liquidaSV(modulo);
        }

    // For SX, module 00000001 gets liquidaSXmodulo1 whether or not the section exists, which in
    // this class also rebuilds and checks the credit totals in assistance; any module with SX then
    // loads its ente and checks its prospectus.
    if(quadro.equals("SX"))
        if(modulo.equals("00000001"))
          liquidaSXmodulo1(modulo);

    if(quadro.equals("SX"))
      if(dich.esisteQuadroModulo("SX", modulo))
      {
        caricaEnteSx(modulo);
        controllaProspettoSX(modulo);
      }

    // SS rebuilds all riassuntivi from scratch before checking, and TT runs the whole summary pass
    // of liquidaTT.
    if(quadro.equals("SS"))
      liquidaSSAssistenza();

    if(quadro.equals("TT"))
      liquidaTT();
  }

  /**
   * Checks one AU module: the sequence and protocol rules when controlli is on, the percipiente's
   * code and personal data, each row's amounts against one another and against its causale in
   * field 018, and cross-row rules. It then counts one more self-employment certificate and
   * records this module as prevModAU.
   */
  private int liquidaAU(String modulo)
          {
            int rc = 0;
            String quadro = "AU";
            String codCampo="",riga="",quadroRiga="",cf="",valCausale="";
            long importo,val22,val23,val24,val25,val26,val27,val28,val29,val30,val31,val32;
            boolean                       esisteRigo1 = false,
                                             sommeErogate = false,
                                             esisteContributo = false,
                                             rimborsi = false,
                                             trovato18 = false;

            // Ricavo il codice fiscale del percipiente
            int numMaxRighi;
            String cfPerc = "";
            String AU021,AU022,AU023,valoreCampoCorrente,sommatoriaCampi;
            boolean curatore,isEstero;
            String codCampoCorrente="";
            long valoreAU21=0,valoreAU35=0,somma30=0,valoreAU37=0,valoreAU38=0;
            long diff=0;
            long[] limiti;
            long valoreAnno=0;

            // A value of "0" means no code, so the diagnostics of this module carry an empty
            // percipiente code.
            cf = S("AU001001"+modulo);
            if (cf.equals("0"))
              cfPerc = "";
            else
              cfPerc = cf;

            Dichiarazione77S09 dichS = (Dichiarazione77S09)dich;
            // The eight-digit module code as an int, for example "00000004" gives 4, used for the
            // sequence check and stored at the end.
            int modCorrente = Integer.parseInt(modulo);

            // Ricavati il numero  di righe allocate per il quadro AU
            numMaxRighi = dichS.maxRigaDaQuadroModulo(quadro,modulo);

            if (controlli)
                    {
                      // Senza protocollo telematico il modulo deve seguire il precedente
                      if ((AI(7) <= 1) && (prot_telem == 0) && (prog_dic_telem == 0))
                              {
                                // Without a telematic protocol and with AI(7) at most 1, each AU
                                // module must directly follow the previous one: prevModAU 3 with
                                // module 5 raises 6345.
                                if (modCorrente-1 != varGlob.ricavaImporto("prevModAU"))
                                        {
                                          rc = Diagnostici.DIA(rc,
                                                  codGravDatiIncoerenti,
                                                  codFiscDichiarante,
                                                  "6345",
                                                  "AU      "+modulo,
                                                  modulo, "", "", cfPerc);
                                        }
                              }

                      // A protocol number demands an operation code and a missing one forbids it:
                      // a nonzero protocol with blank operazione gives 6100, while either number
                      // at zero with a non-blank operazione gives 6040.
                      if( ((prot_telem != 0) || (prog_dic_telem != 0)) && dichS.operazione==' ')
                            {
                                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                                                codFiscDichiarante,
                                                "6100",
                                                "AU      "+modulo,
                                                "", "", "", cfPerc);
                            }

                      if( ((prot_telem == 0) || (prog_dic_telem == 0)) && (dichS.operazione!=' '))
                            {
                                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                                                codFiscDichiarante,
                                                "6040",
                                                "AU      "+modulo,
                                                "", "", "", cfPerc);
                            }

                        // When the fixed part names a percipiente it must match this module's code
                        // (6343); a blank fixed part is accepted here, unlike in liquidaDA.
                        String cfParteFissa = dichS.percipiente;
                        if(!dichS.percipiente.equals("") &&
                           !dichS.percipiente.equals(cfPerc))
                        {
                            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                                                 codFiscDichiarante,
                                                 "6343",
                                                 "AU      "+modulo,
                                                 cfParteFissa,
                                                 "", "", cfPerc);
                        }
                    }

                // Sezione CODICE FISCALE PERCIPIENTE ********************************************
                rc = Util.aggRc(rc, confrontaCF(quadro,modulo,cfPerc,"000000"));

                // Sezione DATI ANAGRAFICI PERCIPIENTE *******************************************
                isEstero = dich.esisteCampo(quadro,"001","017",modulo);

                rc = Util.aggRc(rc, liquidaAnaPerc(quadro,"001",modulo,cfPerc));

                // A filled field 017 in row 001 marks a foreign percipiente and removes the need
                // for field 008 (6024).
                if (!isEstero)
                  {
                    if (!dich.esisteCampo("AU","001","008",modulo))
                              {
                                // Campo 008 assente
                                rc = Diagnostici.DIA(rc, codGravConferma,
                                               codFiscDichiarante,
                                               "6024",
                                               "AU001008"+modulo,
                                               "", "", "", cfPerc);
                              }
                  }

                          // 016 needs 015 (6252), and any of 014 to 016 needs 017 (6267).
                          if (dich.esisteCampo("AU","001","016",modulo))
                            {
                              if (!dich.esisteCampo("AU","001","015",modulo))
                              {
                                // Campo 016 presente senza campo 015
                                rc = Diagnostici.DIA(rc, codGravConferma,
                                                     codFiscDichiarante,
                                                     "6252",
                                                     "AU001016"+modulo,
                                                     S("AU001016"+modulo), "", "", cfPerc);
                              }
                            }
                          if (dich.esisteAlmenoUnCampo(quadro,"001",new String[] {"014","015","016"},modulo))
                            {
                              if (!dich.esisteCampo("AU","001","017",modulo))
                              {
                                // Campi 014-016 presenti senza campo 017
                                rc = Diagnostici.DIA(rc, codGravConferma,
                                                     codFiscDichiarante,
                                                     "6267",
                                                     "AU001017"+modulo,
                                                     "", "", "", cfPerc);
                              }
                            }

                // RIGHE *************************************************************************
                for (int indriga=1 ; indriga<=numMaxRighi ; indriga++)
                {

                  // Each row key is the section plus the three-digit row, then column and module,
                  // so row 2 column 021 of module 1 reads AU002021 followed by 00000001.
                  riga = Util.formNum(3,indriga);
                  quadroRiga = quadro+riga;

                  // Controlla se sono state esposte somme erogate.
                  if (dich.esisteAlmenoUnCampo(quadro,riga,new String[] {"018","019","020","021","022","023","024","025","026","027","028","029","030","031","032","033","034","035","036","037","038"},modulo))
                    {
                       sommeErogate = true;
                    }
                  // sommeErogate stays true once any row has amounts, while esisteRigo1 is set
                  // only when row 1 itself had them; the pair drives the 6065 check after the
                  // loop.
                  if (indriga == 1)
                    if (sommeErogate)
                      esisteRigo1 = true;

                  valCausale = S(quadroRiga+"018"+modulo);
                  // A causale N in any row makes field 010 of row 001 required after the loop
                  // (6007).
                  if (valCausale.equals("N"))
                    trovato18 = true;
                  codCampo = quadroRiga+"019"+modulo;
                  // The year 019 may not pass 2008 (6023); a missing year with causale G, H or I,
                  // or with a filled 020, raises 6341.
                  valoreAnno = L(codCampo);

                  // Controllo Anno
                  if(valoreAnno > 2008)
                  {
                    rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,
                                    codFiscDichiarante,"6023",
                                    codCampo, valoreAnno, "", "",
                                    cfPerc);
                  }
                  if (valoreAnno == 0)
                    {
                      if ((valCausale.equals("G")) || (valCausale.equals("H")) ||
                      (valCausale.equals("I")) || (dich.esisteCampo(quadro,riga,"020",modulo)))
                          {
                              rc = Diagnostici.DIA(rc, codGravConferma,
                                                codFiscDichiarante,
                                                "6341", codCampo,
                                                "","", "", cfPerc);
                          }
                    }

                  // Causale X o Y con campo 036 compilato
                  rimborsi = ((valCausale.equals("X") || valCausale.equals("Y")) && dich.esisteCampo(quadroRiga+"036"+modulo));
                  // Rows with causale X or Y and a filled 036 may leave the gross amount 021
                  // empty; every other row needs it (6348).
                  if (!dich.esisteCampo(quadroRiga+"021"+modulo) && !rimborsi)
                    {
                      // Importo lordo assente
                      rc = Diagnostici.DIA(rc, codGravConferma,
                                      codFiscDichiarante,
                                      "6348", quadroRiga+"021"+modulo,
                                      "","", "", cfPerc);
                    }

                  codCampo = quadroRiga+"021"+modulo;
                  valoreAU21 = L(codCampo);
                  val22 = L(quadroRiga+"022"+modulo);
                  val23 = L(quadroRiga+"023"+modulo);
                  // Importo lordo minore della somma dei dettagli
                  importo = val22+val23;
                  // Details 022 plus 023 may exceed the gross 021 by one unit at most: 021=100,
                  // 022=60 and 023=41 pass, while 023=42 gives 6078.
                  if (importo > valoreAU21+1)
                  {
                    rc = Diagnostici.DIA(rc, codGravConferma,
                                         codFiscDichiarante,
                                         "6078", quadroRiga+"021"+modulo,
                                         S(quadroRiga+"021"+modulo), "", "", cfPerc);
                  }

                  // Controllo del campo 024 rispetto ai campi 021-022-023 *************************
                  codCampoCorrente = quadroRiga+"024"+modulo;
                  valoreCampoCorrente = S(codCampoCorrente);
                  AU021 = quadroRiga+"021";
                  AU022 = quadroRiga+"022";
                  AU023 = quadroRiga+"023";
                  // Builds the expression AUnnn021-AUnnn022-AUnnn023, without module suffix, for
                  // tronca; a non-null result holds one or two bounds, reported with 6056 as a
                  // single value when both are equal.
                  sommatoriaCampi = AU021+"-"+AU022+"-"+AU023;

                  limiti = tronca(modulo, valoreCampoCorrente, sommatoriaCampi,
                            dich);
                  if (limiti != null)
                    {
                       if (limiti[0] == limiti[1])
                         rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante,
                             "6056", codCampoCorrente,
                             valoreCampoCorrente,
                             limiti[0], "", cfPerc);
                       else
                         rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante,
                             "6056", codCampoCorrente,
                             valoreCampoCorrente,
                             limiti[0], limiti[1], cfPerc);
                    }

                  // Controlli campi 024-027 *******************************************************
                  val24 = L(quadroRiga+"024"+modulo);
                  // Read once here and reused for the checks of 024 to 027 and the 033-035 rule
                  // below.
                  val25 = L(quadroRiga+"025"+modulo);
                  val26 = L(quadroRiga+"026"+modulo);
                  val27 = L(quadroRiga+"027"+modulo);
                  // Somma dei campi 025 e 026 maggiore del campo 024
                  importo = val25+val26;
                  // 025 plus 026 may not exceed 024, with no tolerance (6253); a filled 027 may
                  // exceed that sum by one unit at most (6077).
                  if (importo > val24)
                  {
                    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                                         codFiscDichiarante,
                                         "6253", quadroRiga+"025"+modulo,
                                         val25+val26, val24, "", cfPerc);
                  }
                  if (dich.esisteCampo(quadro,riga,"027",modulo))
                    {
                      // Campo 027 maggiore della somma dei campi 025 e 026
                      importo = val25+val26;
                      if (val27 > importo+1)
                      {
                        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                                         codFiscDichiarante,
                                         "6077", quadroRiga+"027"+modulo,
                                         S(quadroRiga+"027"+modulo), "", "",
                                         cfPerc);
                      }
                    }
                  // Campi 028 e 029 ammessi solo con causale N
                  if (dich.esisteCampo(quadro,riga,"028",modulo))
                    {
                      // Fields 028 and 029 belong to causale N only; either one on another causale
                      // gives 6342.
                      if (!valCausale.equals("N"))
                      {
                        codCampo = quadroRiga+"028"+modulo;
                        rc = Diagnostici.DIA(rc, codGravConferma,
                                             codFiscDichiarante,
                                             "6342", codCampo,
                                             S(codCampo), "", "", cfPerc);
                      }
                    }
                  if (dich.esisteCampo(quadro,riga,"029",modulo))
                    {
                      if (!valCausale.equals("N"))
                      {
                        codCampo = quadroRiga+"029"+modulo;
                        rc = Diagnostici.DIA(rc, codGravConferma,
                                             codFiscDichiarante,
                                             "6342", codCampo,
                                             S(codCampo), "", "", cfPerc);
                      }
                    }
                  // 032 above 031 gives 6253, and 030 above 028 plus 029 by more than one unit
                  // gives 6075.
                  val31 = L(quadroRiga+"031"+modulo);
                  val32 = L(quadroRiga+"032"+modulo);
                  // Campo 032 maggiore del campo 031
                  if (val32 > val31)
                  {
                    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                                          codFiscDichiarante,
                                          "6253", quadroRiga+"032"+modulo,
                                          S(quadroRiga+"032"+modulo), "", "", cfPerc);
                  }
                  val28 = L(quadroRiga+"028"+modulo);
                  val29 = L(quadroRiga+"029"+modulo);
                  val30 = L(quadroRiga+"030"+modulo);
                  // Campo 030 maggiore della somma dei campi 028 e 029
                  somma30 = val28 + val29;
                  if (val30 > somma30+1)
                  {
                    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                                         codFiscDichiarante, "6075",
                                         quadroRiga+"030"+modulo,
                                         S(quadroRiga+"030"+modulo), ""
                                         , "", cfPerc);
                  }

                  // 033 and 034 are allowed only with causale M, V or C (6254).
                  if (!valCausale.equals("M") && !valCausale.equals("V") &&
                      !valCausale.equals("C"))
                    {
                      // Campi 033 e 034 ammessi solo con causale M, V o C
                      if (dich.esisteCampo(quadro,riga,"033",modulo))
                        {
                          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                                               codFiscDichiarante, "6254",
                                               quadroRiga+"033"+modulo,
                                               S(quadroRiga+"033"+modulo)
                                               , "", "",
                                               cfPerc);
                        }
                      if (dich.esisteCampo(quadro,riga,"034",modulo))
                        {
                          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                                               codFiscDichiarante, "6254",
                                               quadroRiga+"034"+modulo,
                                               S(quadroRiga+"034"+modulo)
                                               , "", "", cfPerc);
                        }
                    }

                  // Controlli campi 033-035 *******************************************************
                  esisteContributo = false;
                  valoreAU35 = L(quadroRiga+"035"+modulo);
                  // With causale M, when 024 exceeds 035 by more than 5000 both 033 and 034 are
                  // required (6205): 024=12000 and 035=6000 give 6000, so they are required, while
                  // 024=9000 gives 3000 and they are not. The difference is floored at zero.
                  diff = Math.max((val24 - valoreAU35), 0);
                  if (valCausale.equals("M"))
                    {
                      esisteContributo = (diff > 5000);
                    }
                  // Con causale M e differenza 024-035 oltre 5000 i campi 033 e 034 sono richiesti
                  if (esisteContributo)
                    {
                      if (!dich.esisteCampo(quadro,riga,"033",modulo))
                        {
                          rc = Diagnostici.DIA(rc, codGravConferma,
                                               codFiscDichiarante, "6205",
                                               quadroRiga+"033"+modulo,
                                               "", "", "", cfPerc);
                        }
                      if (!dich.esisteCampo(quadro,riga,"034",modulo))
                        {
                          rc = Diagnostici.DIA(rc, codGravConferma,
                                               codFiscDichiarante, "6205",
                                               quadroRiga+"034"+modulo,
                                               "", "", "", cfPerc);
                        }
                    }

                  // Campo 036 ammesso solo con causale X o Y ***********************************
                  if (!valCausale.equals("X") && !valCausale.equals("Y"))
                    {
                        // 036 is allowed only with causale X or Y (6204).
                        if (dich.esisteCampo(quadro,riga,"036",modulo))
                          {
                            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                                                 codFiscDichiarante, "6204",
                                                 quadroRiga+"036"+modulo,
                                                 S(quadroRiga+"036"+modulo)
                                                 , "", "", cfPerc);
                          }
                    }
                  // Controlli Curatore ********************************************************
                  curatore = BI(111) == 3 || BI(111) == 4;
                  // 037 and 038 are allowed only when BI(111) is 3 or 4 (6243), and together may
                  // not exceed 024 by more than one unit (6286).
                  if (dich.esisteCampo(quadro,riga,"037",modulo))
                    {
                      if (!curatore)
                      {
                        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                                             codFiscDichiarante, "6243",
                                             quadroRiga+"037"+modulo,
                                             S(quadroRiga+"037"+modulo)
                                             , "", "", cfPerc);
                      }
                    }
                  if (dich.esisteCampo(quadro,riga,"038",modulo))
                    {
                      if (!curatore)
                      {
                        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                                             codFiscDichiarante, "6243",
                                             quadroRiga+"038"+modulo,
                                             S(quadroRiga+"038"+modulo)
                                             , "", "", cfPerc);
                      }
                    }

                  // Somma dei campi 037 e 038 maggiore del campo 024
                  if (dich.esisteCampo(quadroRiga+"037"+modulo) || dich.esisteCampo(quadroRiga+"038"+modulo))
                    {
                      valoreAU37 = L(quadroRiga +"037"+ modulo);
                      valoreAU38 = L(quadroRiga +"038"+ modulo);
                      if (val24 + 1 < valoreAU37 + valoreAU38)
                      {
                        rc = Diagnostici.DIA(rc, codGravConferma,
                                             codFiscDichiarante, "6286",
                                             quadroRiga+"037"+modulo,
                                             S(quadroRiga+"037"+modulo), "", "", cfPerc);
                      }
                    }

                } // Richiedo Riga successiva

            // Controlli cross *****************************************************************

            // Somme erogate presenti ma non nel primo rigo
            if (!esisteRigo1)
            {
                // Amounts in later rows with an empty first row give 6065 at fixed severity 16.
                if (sommeErogate)
                  rc = Diagnostici.DIA(rc, 16, codFiscDichiarante,
                                       "6065",
                                       "AU      "+modulo,
                                       "", "", "", cfPerc);
            }

            if (trovato18)
              {
                if (!dich.esisteCampo(quadro,"001","010",modulo))
                {
                  rc = Diagnostici.DIA(rc,codGravConferma,
                                  codFiscDichiarante,"6007",
                                  "AU001010"+modulo,
                                  "","", "", cfPerc);
                }
              }

            // Fine chiamata liquida AU
            varGlob.addizionaImporto("numCertLavoroAutonomo",(double) 1);
            // These counters outlive the module: liquidaRecBSezFirma compares
            // numCertLavoroAutonomo with the record B count, and the next AU module checks its
            // sequence against prevModAU.
            varGlob.scriviImporto("prevModAU",modCorrente);

            return rc;

          }

	/**
	 * Checks one DA module, sets cfDip and numMaxRighi for the later checks of the same module,
	 * then counts one more employee certificate and stores the module number in prevModDip.
	 * Diagnostics of the sequence and protocol checks use the key DX followed by six spaces and
	 * the module.
	 */
	private int liquidaDA(String modulo) {
		int rc = 0;
		int modCorrente = Integer.parseInt(modulo);
		String colonna = "";
		String quadro = "DA";
		String cf = S("DA001001" + modulo);
		cfDip = cf.equals("0") ? "" : cf;
		Dichiarazione77S09 dichS = (Dichiarazione77S09) dich;
		numMaxRighi = dichS.maxRigaDaQuadroModulo(quadro, modulo);
		if (controlli) {
			// Same sequence rule as for AU but against prevModDip, which only liquidaDA updates:
			// without a protocol and with AI(7) at most 1, module n must follow module n-1 (6347).
			if (((AI(7)) <= 1 && prot_telem == 0 && prog_dic_telem == 0)
					&& !((modCorrente - 1) == varGlob.ricavaImporto("prevModDip"))) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6347", "DX      " + modulo, modulo,
						"", "", cfDip);
			}
			char tipoOp = dichS.operazione;
			if (((prot_telem != 0) || (prog_dic_telem != 0)) && (tipoOp == ' '))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6100", "DX      " + modulo, "", "",
						"", cfDip);
			if (((prot_telem == 0) || (prog_dic_telem == 0)) && (tipoOp != ' '))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6040", "DX      " + modulo, "", "",
						"", cfDip);

			// Here an empty fixed-part percipiente is itself reported (6149), while a different
			// one gives 6346.
			String cfParteFissa = (dichS).percipiente;
			if (!cfParteFissa.equals("")) {
				if (!cfParteFissa.equals(cfDip))
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6346", "DX      " + modulo,
							cfParteFissa, "", "", cfDip);
			} else
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6149", "DX      " + modulo, "",
						"", "", cfDip);

		}
		rc = Util.aggRc(rc, confrontaCF(quadro, modulo, cfDip, "000000"));

		// Field 001 is mandatory either way: with controlli through campoObbligatorio at
		// incoherent-data severity, otherwise by a direct 6348 at severity 16.
		if (controlli)
			rc = Util.aggRc(rc, campoObbligatorio("DA", "001", "001", modulo, cfDip, codGravDatiIncoerenti));
		else {

			if (!dich.esisteCampo("DA", "001", "001", modulo))
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "6348", "DA001001" + modulo, "", "", "", cfDip);

		}
		// The condition reduces to: code not all digits, or DA001010 not "Z"; so an all-digit code
		// with "Z" skips the personal-data checks that follow.
		if ((!Util.isNumericoAssoluto(cfDip)) || ((Util.isNumericoAssoluto(cfDip)) && !S("DA001010" + modulo).equals("Z"))) {
			for (int col = 2; col <= 6; col = col + 1) {
				colonna = Util.formNum(3, col);

				rc = Util.aggRc(rc, campoObbligatorio("DA", "001", colonna, modulo, cfDip, codGravDatiIncoerenti));
			}

			String riga = "001";

			String campo = quadro + riga + "007" + modulo;

			String campo1 = quadro + riga + "005" + modulo;

			int codErrore = 0;

			// Tax-code coherence errors count as incoherent data in assistance and as needing
			// confirmation otherwise.
			if (assistenza)

				codErrore = codGravDatiIncoerenti;

			else

				codErrore = codGravConferma;

			// verifica la coerenza del codice fiscale con cognome, nome, data e luogo di nascita
			if (!S(campo).trim().equals("EE") && !S(campo).trim().equals("0") && L(campo1) > 0) {

				// Checked only when 007 is neither "EE" nor "0" and 005 holds a positive value.
				// 005 is read as DDMMYYYY and must have at least eight characters: "15031970"
				// gives year "1970", month 3 and day 15 to CF.
				CF c = new CF(S(quadro + riga + "001" + modulo), S(quadro + riga + "002" + modulo),

						S(quadro + riga + "003" + modulo),

						S(quadro + riga + "005" + modulo).substring(4, 8),

						Integer.parseInt(S(quadro + riga + "005" + modulo).substring(2, 4)),

						Integer.parseInt(S(quadro + riga + "005" + modulo).substring(0, 2)),

						S(quadro + riga + "004" + modulo));

				// CF return codes 5, 6 and 7 map to 6119 on field 002, 6120 on 003 and 6121 on 005
				// carrying the 004 value.
				if (c.getCfCodiceRitorno() == 5) {

					rc = Diagnostici.DIA(rc, codErrore, codFiscDichiarante, "6119", quadro + riga + "002" + modulo,

							S(quadro + riga + "002" + modulo), "", "", cfDip);

				}

				if (c.getCfCodiceRitorno() == 6) {

					rc = Diagnostici.DIA(rc, codErrore, codFiscDichiarante, "6120", quadro + riga + "003" + modulo,

							S(quadro + riga + "003" + modulo), "", "", cfDip);

				}

				if (c.getCfCodiceRitorno() == 7) {

					rc = Diagnostici.DIA(rc, codErrore, codFiscDichiarante, "6121", quadro + riga + "005" + modulo,

							S(quadro + riga + "004" + modulo), "", "", cfDip);

				}

			}
		}

		// Fields 012 to 014 are required only when DA001010 is not "Z", DB001005 exists and the
		// module has DB or DD; 014 must then be four characters (6318) and a known cadastral code
		// (6191).
		boolean esisteDB = dich.esisteQuadroModulo("DB", modulo);
		boolean esisteDD = dich.esisteQuadroModulo("DD", modulo);
		if ((!S("DA001010" + modulo).equals("Z")) && (dich.esisteCampo("DB001005" + modulo))
				&& (esisteDB || esisteDD)) {
			for (int col = 12; col <= 14; col = col + 1) {

				colonna = Util.formNum(3, col);
				rc = Util.aggRc(rc, campoObbligatorio("DA", "001", colonna, modulo, cfDip, codGravConferma));

			}
			if (dich.esisteCampo("DA001014" + modulo)) {
				String codCat = S("DA001014" + modulo).trim();
				if (codCat.length() != 4)
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6318", "DA001014" + modulo,
							codCat, "", "", cfDip);
				else if (!ComuniProvincia.esisteCodCat(codCat))
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6191", "DA001014" + modulo, codCat,
							"", "", cfDip);
			}

		}

		// Fields 015-016 and 017-018 come in pairs: the first makes the second required through
		// campoObbligatorio, and the second alone reports 6348 on the first.
		if (dich.esisteCampo("DA001015" + modulo))
			rc = Util.aggRc(rc, campoObbligatorio("DA", "001", "016", modulo, cfDip, codGravConferma));
		else {
			if (dich.esisteCampo("DA001016" + modulo))
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6348", "DA001015" + modulo, "", "", "",
						cfDip);
		}
		// Annotation AA in DB rows 1 to numMaxRighi requires 011; numMaxRighi here is the DA row
		// count just stored, not the DB count.
		if (!dich.esisteCampo("DA001011" + modulo) && isAnnotazionePresente("AA", 1, numMaxRighi, modulo))
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6183", "DA001011" + modulo,
					S("DA001011" + modulo), "", "", cfDip);

		// In assistance a non-"Z" DA001010 also gets warnings 6305 for a missing 015 or 016,
		// beside the pair rule above.
		if (assistenza && !S("DA001010" + modulo).equals("Z")) {

			if (!dich.esisteCampo("DA", "001", "015", modulo))
               rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "6305", "DA001015" + modulo, "", "", "", cfDip);

            if (!dich.esisteCampo("DA", "001", "016", modulo))

            	rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "6305", "DA001016" + modulo, "", "", "", cfDip);

		}

		if (dich.esisteCampo("DA001017" + modulo))
			rc = Util.aggRc(rc, campoObbligatorio("DA", "001", "018", modulo, cfDip, codGravConferma));
		else {
			if (dich.esisteCampo("DA001018" + modulo))
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6348", "DA001017" + modulo, "", "", "",
						cfDip);
		}
		// 017 also requires 019, which must be four characters (6318) and a known cadastral code
		// (6191).
		if (dich.esisteCampo("DA001017" + modulo)) {
			rc = Util.aggRc(rc, campoObbligatorio("DA", "001", "019", modulo, cfDip, codGravConferma));
			String codCat = S("DA001019" + modulo).trim();
			if (codCat.length() != 4)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6318", "DA001019" + modulo, codCat,
						"", "", cfDip);
			else if (!ComuniProvincia.esisteCodCat(codCat))
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6191", "DA001019" + modulo, codCat, "",
						"", cfDip);

		}
		// A filled 020 must be all digits (1011) and exactly three characters (1012); the digit
		// test comes first, so a bad value gets one of the two codes.
		String codSede = S("DA001020" + modulo).trim();
		if (dich.esisteCampo("DA", "001", "020", modulo)) {
			if (!Util.isNumericoAssoluto(codSede))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1011", "DA001020" + modulo, codSede,
						"", "", cfDip);
			else if (codSede.length() != 3)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1012", "DA001020" + modulo, codSede,
						"", "", cfDip);
		}
		// Counted for the record B check in liquidaRecBSezFirma; prevModDip feeds the next
		// module's sequence check.
		varGlob.addizionaImporto("numCertLavoroDipendente", 1.0);
		varGlob.scriviImporto("prevModDip", modCorrente);
		return rc;
	}

		// ----------------------------------------------------------------

		// -------------------------------------------------------
		private int liquidaDBFiscali(String modulo) {
			// Checks the fiscal fields of a DB module row by row, then the row-001 totals against
			// sums and limits. Group flags ending in All stay true once any row has the group, so
			// the not-in-row-1 checks after the loop see the whole module.
			int rc = 0, indriga = 0;
			String quadro = "DB";
			// Each buffer collects a sum expression of one column's row keys, such as
			// DB001101+DB002101, that tronca evaluates when a row-001 total misses its computed
			// sum.
			StringBuffer sommatoria = new StringBuffer (90);
			StringBuffer sommatoria88 = new StringBuffer (90);
			StringBuffer sommatoria89 = new StringBuffer (90);
			StringBuffer sommatoria90 = new StringBuffer (90);
			StringBuffer sommatoria91 = new StringBuffer (90);
			StringBuffer sommatoria92 = new StringBuffer (90);
			StringBuffer sommatoria100 = new StringBuffer (90);
			StringBuffer sommatoria101 = new StringBuffer (90);
			StringBuffer sommatoria102 = new StringBuffer (90);
			StringBuffer sommatoria103 = new StringBuffer (90);
			boolean esisteRigo1 = false;
			boolean conguagli = false,tassazioneSeparata = false,titoloImposta =false,
			titoloImpostaAll = false,redditoEstero = false;
			boolean conguagliAll = false,tassazioneSeparataAll = false,redditoEsteroAll = false,
				straordinariAll = false,straordinari = false;
			double somma68 = 0,somma100 = 0,somma101 = 0,somma102 = 0,somma103 = 0;
			double somma88 = 0,somma89 = 0,somma90 = 0,somma91 = 0,somma92 = 0;

			Dichiarazione77S09 dichS;
		    dichS=(Dichiarazione77S09)dich;

	 		// Stores the DB row count in the shared field, which esisteCFFamiliari relies on later
	 		// in this method; the next line recreates sommaDB64_63 so its total covers this module
	 		// only.
	 		numMaxRighi = dichS.maxRigaDaQuadroModulo(quadro, modulo);

	 		// contabilita dei riassuntivi 64 e 63
	 		sommaDB64_63 = new TabellaRiassuntivi09 ();
	 		int tolleranza = 0;
	        // Last row holding each column; a row key is followed by "+" while its row number is
	        // within this bound, which shapes the expression handed to tronca.
	        int numMaxRighiCol88= dichS.maxRigaDaQuadroColonnaModulo(quadro,"088",modulo);
	        int numMaxRighiCol89= dichS.maxRigaDaQuadroColonnaModulo(quadro,"089",modulo);
	        int numMaxRighiCol90= dichS.maxRigaDaQuadroColonnaModulo(quadro,"090",modulo);
	        int numMaxRighiCol91= dichS.maxRigaDaQuadroColonnaModulo(quadro,"091",modulo);
	        int numMaxRighiCol92= dichS.maxRigaDaQuadroColonnaModulo(quadro,"092",modulo);
	        int numMaxRighiCol100= dichS.maxRigaDaQuadroColonnaModulo(quadro,"100",modulo);
	        int numMaxRighiCol101= dichS.maxRigaDaQuadroColonnaModulo(quadro,"101",modulo);
	        int numMaxRighiCol102= dichS.maxRigaDaQuadroColonnaModulo(quadro,"102",modulo);
	        int numMaxRighiCol103= dichS.maxRigaDaQuadroColonnaModulo(quadro,"103",modulo);
	        // With no 048 in row 001, any row's 049 gets 6350.
	        boolean prevCompl = false;
		 		if ( dich.esisteCampo(quadro, "001","048", modulo) )
		 			prevCompl = true;	 			

			for (indriga = 1; indriga <= numMaxRighi; indriga++) {

				String riga = Util.formNum(3,indriga);
				String quadroRiga = quadro + riga;

				// Previdenza complementare doppia
		 			if ( !prevCompl ) {
		 				if( dich.esisteCampo(quadro, riga, "049", modulo))
		 				{	
				 			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
						 			"6350" ,quadro+riga+"049"+modulo,
									   S(quadro+riga+"049"+modulo), "", "", cfDip);
		 				}
		 			}
		 			// Per-row flags for the five groups are reset on every row, while their All
		 			// twins only ever turn true.
		 			if(dich.esisteAlmenoUnCampo(quadro, riga,new String[] {"041","042","043"},modulo)){
		 				redditoEsteroAll = true;
						redditoEstero = true;
		 			}else 
		 				redditoEstero = false;
		 			if( dich.esisteAlmenoUnCampo(quadro, riga,new String[] {"065","066","067","068",
							   										"A68","069","070","A70","B70","071","072",
							   										"073","074","075","076"},modulo)){
		 				conguagliAll = true;
						conguagli = true;
		 			}else
		 				conguagli = false;
		 			if(dich.esisteAlmenoUnCampo(quadro, riga, new String[] {"A81","B81","C81","D81","E81","F81"},modulo)){
						straordinariAll = true;
						straordinari = true;
					}else
						straordinari = false;
					if(dich.esisteAlmenoUnCampo(quadro, riga,new String[]{"087","088","089","090","091","092",
																		  "A93","B93","094"},modulo)){
						titoloImpostaAll = true;
						titoloImposta = true;
		 			}else
		 				titoloImposta = false;
					if(dich.esisteAlmenoUnCampo(quadro, riga,new String[] {"100","101","102","103","104","105",
																		   "106"},modulo)){
						tassazioneSeparataAll = true;
						tassazioneSeparata = true;
		 			}else
		 				tassazioneSeparata = false;

		 				// esisteRigo1 is set only from row 1's flags; after the loop each group
		 				// found in the module raises its own code when row 1 had none of them.
		 				if(indriga == 1){
							if(conguagli||tassazioneSeparata||
									straordinari||redditoEstero||titoloImposta)
								 esisteRigo1 = true;
		 				}						
		 			// The detailed checks below run only for rows that exist in the module.
		 			if ( dich.esisteQuadroRigaModello(quadro,riga,modulo) ) {

				//Reddito estero
				if( dich.esisteCampo(quadro, riga, "040", modulo)   && 
				   !dich.esisteCampo(quadro, riga, "041", modulo)){
					// A filled 040 requires 041, 042 and 043 (6348 on each missing one), and the
					// year 041 may not pass 2008 (6351).
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
				 			"6348" ,quadro+riga+"041"+modulo,
								   S(quadro+riga+"041"+modulo), "", "", cfDip);
				}
				if( dich.esisteCampo(quadro, riga, "040", modulo)   && 
					   !dich.esisteCampo(quadro, riga, "042", modulo)){
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
					 			"6348" ,quadro+riga+"042"+modulo,
									   S(quadro+riga+"042"+modulo), "", "", cfDip);
				}
				if( dich.esisteCampo(quadro, riga, "040", modulo)   && 
						   !dich.esisteCampo(quadro, riga, "043", modulo)){
							rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
						 			"6348" ,quadro+riga+"043"+modulo,
										   S(quadro+riga+"043"+modulo), "", "", cfDip);
		 		   }
				if( L(quadro + riga + "041" + modulo) > 2008){
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, 
							"6351",quadro+riga+"041"+modulo,
							   S(quadro+riga+"041"+modulo), "", "", cfDip);
				}
				 // superioreA receives the row's 043 first and 042 second with cfDip and the
				 // severity; the later pairs keep the same order.
				 rc = Util.aggRc(rc,superioreA(quadroRiga + "043" + modulo,
						 quadroRiga + "042" + modulo, cfDip,codGravConferma));		
				// 052 in any row needs 051 of row 001 (1300).
				if( dich.esisteCampo(quadro, riga, "052", modulo)   && 
						   !dich.esisteCampo("DB001051" + modulo)){
							rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
						 			"1300" ,quadro+riga+"052"+modulo,
										   S(quadro+riga+"052"+modulo), "", "", cfDip);
					}
//				 CONGUAGLI
				//Mese cui si riferisce l'eb. A
				if((I(quadro+riga+"066"+modulo) == 8) &&
					       dich.esisteAlmenoUnCampo(quadro,riga,new String[]{"065","067",
					    		   "068","A68","069","070","A70","B70","071","072","073","074",
					    		   "075","076"},modulo)){

						// Month code 8 in 066 rules out every other conguaglio field of the row
						// (6491) and also exempts the row from needing 065.
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
					 			"6491" ,quadro+riga+"066"+modulo,
								   S(quadro+riga+"066"+modulo), "", "", cfDip);
			    }
//				Codice Fiscale del sostituto
				if(conguagli && !dich.esisteCampo(quadro,riga,"065",modulo) &&
						I(quadro + riga + "066" + modulo)!=8){

					// Conguaglio data need the sostituto code 065 unless 066 is 8 (6269), and that
					// code may not equal the declarant's (6272).
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
				 			"6269" ,quadro+riga+"065"+modulo,
							   S(quadro+riga+"065"+modulo), "", "", cfDip);
				}
				//Il codice fiscale del sostituto d'imposta è diverso dal codice fiscale del dichiarante
				if(dich.esisteCampo(quadro,riga,"065",modulo) && 
				   S(quadro + riga + "065" + modulo).
						equals(codFiscDichiarante)) {
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
								"6272", quadro + riga + "065" + modulo,
							   	S(quadro+riga+"065"+modulo), "", "", cfDip);
				}
				rc = Util.aggRc(rc,
						superioreA(quadroRiga + "070"+ modulo,
								   quadroRiga +"069" + modulo, cfDip,codGravConferma));				
				rc = Util.aggRc(rc,
						superioreA(quadroRiga + "B70"+ modulo,
								   quadroRiga + "A70" + modulo, cfDip,codGravConferma));				
				rc = Util.aggRc(rc,
						superioreA(quadroRiga + "072"+ modulo,
								   quadroRiga +"071" + modulo, cfDip,codGravConferma));	
				rc = Util.aggRc(rc,
						superioreA(quadroRiga + "075"+ modulo,
								   quadroRiga +"074" + modulo, cfDip,codGravConferma));			
				rc = Util.aggRc(rc,
						superioreA(quadroRiga + "076"+ modulo,
								   quadroRiga + "073" + modulo, cfDip,codGravConferma));				
//				EVENTI STRAORDINARI
				if( straordinari && !dich.esisteCampo(quadro,riga,"A81",modulo)){
					  rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
					 			"6348" ,quadro+riga+"A81"+modulo,
									   S(quadro+riga+"A81"+modulo), "", "", cfDip);
				}
				//Codice Fiscale del sostituto d'imposta
				if(dich.esisteCampo(quadro,riga,"A81",modulo) && 
					    S(quadro + riga + "A81" + modulo).
							equals(codFiscDichiarante)) {
					// An A81 equal to the declarant code gives 6272 reported on the key of field
					// 082.
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
									"6272", quadro + riga + "082" + modulo,
								   S(quadro+riga+"082"+modulo), "", "", cfDip);
				}		
				// B81, C81, D81 and F81 are checked against the row-001 fields 077, 078, 079 and
				// 081; D81 is also checked against its own row's C81.
				rc = Util.aggRc(rc, superioreA(quadroRiga + "B81"+ modulo,
											   quadro + "001" +"077" + modulo, cfDip,codGravConferma));
				rc = Util.aggRc(rc, superioreA(quadroRiga + "C81"+ modulo,
											   quadro + "001" + "078" + modulo, cfDip,codGravConferma));										
				rc = Util.aggRc(rc, superioreA(quadroRiga + "D81"+ modulo,
											   quadroRiga +"C81" + modulo, cfDip,codGravConferma));										
				rc = Util.aggRc(rc, superioreA(quadroRiga + "D81"+ modulo,
											   quadro + "001" +"079" + modulo, cfDip,codGravConferma));
				// B81 above 3000 gives 6472, and C81 with E81 in the same row gives 6473.
				if(L(quadroRiga + "B81" + modulo) > 3000){
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
				 			"6472", quadroRiga + "B81" + modulo,
								   S(quadroRiga+"B81"+modulo), "", "", cfDip);		
				}

				if (dich.esisteCampo(quadroRiga + "C81" + modulo) &&
						 dich.esisteCampo(quadroRiga + "E81" + modulo)) {
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
				 			"6473", quadroRiga + "C81" + modulo,
								   S(quadroRiga+"C81"+modulo), "", "", cfDip);				
				}
				rc = Util.aggRc(rc,
						superioreA(quadroRiga + "F81"+ modulo,
								   quadro + "001" + "081" + modulo, cfDip,codGravConferma));				
//				TITOLO D'IMPOSTA
				rc = Util.aggRc(rc,
						superioreA(quadroRiga + "091"+ modulo,
								   quadroRiga +"089" + modulo, cfDip,codGravDatiIncoerenti));
				rc = Util.aggRc(rc,
						superioreA(quadroRiga + "092"+ modulo,
								   quadroRiga + "090" + modulo, cfDip,codGravDatiIncoerenti));					
				// Code 3 in 087 needs A93 or B93 (6320), and 091, 092 are checked against 089, 090
				// at incoherent-data severity.
				if(I(quadroRiga + "087" + modulo) == 3
						&& !dich.esisteCampo(quadro,riga,"A93",modulo)
						&& !dich.esisteCampo(quadro,riga,"B93",modulo)){
					rc = Diagnostici.DIA(rc, codGravConferma,codFiscDichiarante,
									"6320", quadro + riga + "A93" + modulo,
									S(quadro+riga+"A93"+modulo), "", "", cfDip);
				}

				//Codice Fiscale del sostituto d'imposta
				if(dich.esisteCampo(quadro,riga,"094",modulo) && 
				   S(quadro + riga + "094" + modulo).equals(codFiscDichiarante)) {
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, 
									"6272", quadro + riga + "094" + modulo,
								   S(quadro+riga+"094"+modulo), "", "", cfDip);				
				}				
//				 TASSAZIONE SEPARATA
				rc = Util.aggRc(rc,
						superioreA(quadroRiga + "103"+ modulo,
								   quadroRiga +"102" + modulo, cfDip,codGravDatiIncoerenti));				
				// Separate-taxation data need 100 or 101 (diagnostic 1012); 104 may exceed 100
				// plus 101 by one unit at most (6275), needs year 105 (6348), and 105 may not pass
				// 2007 (6353).
				if( tassazioneSeparata && !dich.esisteCampo(quadro,riga,"101",modulo) &&
						!dich.esisteCampo(quadro,riga,"100",modulo)){
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
				 			"1012" ,quadro+riga+"100"+modulo,
								   S(quadro+riga+"100"+modulo), "", "", cfDip);				
				}
				//Codice Fiscale del sostituto d'imposta
				if(dich.esisteCampo(quadro,riga,"106",modulo) && 
					   S(quadro + riga+ "106" + modulo).equals(codFiscDichiarante)) {
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
									"6272", quadro + riga+ "106" + modulo,
								   S(quadro+riga+"106"+modulo), "", "", cfDip);				
				}					
				//Minor imposta su redditi soggetti a tassazione separata
				long sommaDetr = L(quadroRiga + "101" + modulo) +
					   L(quadroRiga + "100" + modulo);
				if( L(quadroRiga + "104" + modulo) > (sommaDetr+1)){
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
									"6275", quadroRiga + "104" + modulo,
									S(quadroRiga+"104"+modulo), sommaDetr, "", cfDip);				
				}
				//Anno al quale si riferisce la minor imposta
				if(dich.esisteCampo(quadroRiga + "104" + modulo) &&
				  !dich.esisteCampo(quadroRiga + "105" + modulo)){
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, 
				 			"6348" ,quadroRiga+"105"+modulo,
								   S(quadroRiga+"105"+modulo), "", "", cfDip);
				}
				if(I(quadroRiga + "105" + modulo) > 2007){
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, 
							"6353" ,quadroRiga+"105"+modulo,
							   S(quadroRiga+"105"+modulo), "", "", cfDip);				}

				// contabilita del riassuntivo D64
				if ( dich.esisteCampo(
					quadro+riga+"068"+modulo))
				{
					// Each 068 or A68 of the row adds one positive addend under DB001063 in
					// sommaDB64_63: 068=120 in row 1 and A68=80 in row 2 give 200 with POSITIVI 2.
					long[] valori = new long[TabellaRiassuntivi09.N_ELEM];
					String CFSostituto = "", codice_campo_DB64_63 = "";
					codice_campo_DB64_63 = "DB001063";
					valori[TabellaRiassuntivi09.IMPORTO] = 
						L(quadro+riga+"068"+modulo);
					valori[TabellaRiassuntivi09.POSITIVI] = 1;
					valori[TabellaRiassuntivi09.NEGATIVI] = 0;
					valori[TabellaRiassuntivi09.TROVATO_SS] = 0;
					sommaDB64_63.aggiornaValori(CFSostituto, 
						codice_campo_DB64_63, valori);

				}
				if ( dich.esisteCampo(
					quadro+riga + "A68" +modulo))
				{
					long[] valori = new long[TabellaRiassuntivi09.N_ELEM];
					String CFSostituto = "", codice_campo_DB64_63 = "";
					codice_campo_DB64_63 = "DB001063";

					valori[TabellaRiassuntivi09.IMPORTO] = 
						L(quadro+riga+"A68"+modulo);
					valori[TabellaRiassuntivi09.POSITIVI] = 1;
					valori[TabellaRiassuntivi09.NEGATIVI] = 0;
					valori[TabellaRiassuntivi09.TROVATO_SS] = 0;
						sommaDB64_63.aggiornaValori(CFSostituto, 
							codice_campo_DB64_63, valori);

				}	

				//CONTABILITA' FLUSSO TABELLA 88 
				if (dich.esisteCampo(quadro, riga, "088", modulo)) {
					// Same bookkeeping for columns 088 to 092 and 100 to 103: the row key joins
					// the expression and its value joins the double sum compared after the loop.
					sommatoria88.append(quadro).append(riga).append("088");
					if(indriga<=numMaxRighiCol88)
					{
						sommatoria88.append("+");
					}
					somma88 = somma88 + D(quadro + riga + "088" + modulo);
				}

				//CONTABILITA' FLUSSO TABELLA 89 
				if (dich.esisteCampo(quadro, riga, "089", modulo)) {
					sommatoria89.append(quadro).append(riga).append("089");
					if(indriga<=numMaxRighiCol89)
					{
						sommatoria89.append("+");
					}
					somma89 = somma89 + D(quadro + riga + "089" + modulo);
				}

				//CONTABILITA' FLUSSO TABELLA 90
				if (dich.esisteCampo(quadro, riga, "090", modulo)) {
					sommatoria90.append(quadro).append(riga).append("090");
					if(indriga<=numMaxRighiCol90)
					{
						sommatoria90.append("+");
					}
					somma90 = somma90 + D(quadro + riga + "090" + modulo);
				}

				//CONTABILITA' FLUSSO TABELLA 91
				if (dich.esisteCampo(quadro, riga, "091", modulo)) {
					sommatoria91.append(quadro).append(riga).append("091");
					if(indriga<=numMaxRighiCol91)
					{
						sommatoria91.append("+");
					}
					somma91 = somma91 + D(quadro + riga + "091" + modulo);
				}

				//CONTABILITA' FLUSSO TABELLA 92
				if (dich.esisteCampo(quadro, riga, "092", modulo)) {
					sommatoria92.append(quadro).append(riga).append("092");
					if(indriga<=numMaxRighiCol92)
					{
						sommatoria92.append("+");
					}
					somma92 = somma92 + D(quadro + riga + "092" + modulo);
				}

				//CONTABILITA' FLUSSO TABELLA 100
				if (dich.esisteCampo(quadro, riga, "100", modulo)) {
					sommatoria100.append(quadro).append(riga).append("100");
					if(indriga<=numMaxRighiCol100)
					{
						sommatoria100.append("+");
					}
					somma100 = somma100 + D(quadro + riga + "100" + modulo);
				}

				//CONTABILITA' FLUSSO TABELLA 101
				if (dich.esisteCampo(quadro, riga, "101", modulo)) {
					// For 101 to 103 the "+" is added only below the last row holding the column:
					// rows 1 and 2 with bound 2 give DB001101+DB002101.
					sommatoria101.append(quadro).append(riga).append("101");
					if(indriga<numMaxRighiCol101)
					{
						sommatoria101.append("+");
					}
					somma101 = somma101 + D(quadro + riga + "101" + modulo);
				}

				//CONTABILITA' FLUSSO TABELLA 102
				if (dich.esisteCampo(quadro, riga, "102", modulo)) {
					sommatoria102.append(quadro).append(riga).append("102");
					if(indriga<numMaxRighiCol102)
					{
						sommatoria102.append("+");
					}
					somma102 = somma102 + D(quadro + riga + "102" + modulo);
				}

				//CONTABILITA' FLUSSO TABELLA 103
				if (dich.esisteCampo(quadro, riga, "103", modulo)) {
					sommatoria103.append(quadro).append(riga).append("103");
					if(indriga<numMaxRighiCol103)
					{
						sommatoria103.append("+");
					}
					somma103 = somma103 + D(quadro + riga + "103" + modulo);
				}	

		 			} //Quadro-riga-modulo esiste

			}// fine for (indriga = 1; indriga <= numMaxRighi; indriga++) {

					// Fixed severity 16: each group found in the module while row 1 has none of
					// the five groups raises its own code, from 6061 to 6470.
					if (!esisteRigo1) {
						if (conguagliAll) {
							rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, 
									"6061" ,"DB"+"      "+modulo,
								    "", "", "", cfDip);
						}
						if (tassazioneSeparataAll) {
							rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, 
									"6062" ,"DB"+"      "+modulo,
								    "", "", "", cfDip);
						}
						if (redditoEsteroAll) {
							rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, 
									"6063" ,"DB"+"      "+modulo,
								    "", "", "", cfDip);
						}
						if (straordinariAll) {
							rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, 
									"6471" ,"DB"+"      "+modulo,
								    "", "", "", cfDip);
						}
						if (titoloImpostaAll) {
							rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, 
									"6470" ,"DB"+"      "+modulo,
								    "", "", "", cfDip);
						}					
					}	

					//Totale giorni conguaglio e assistenza fiscale
					long sommaGG = L("DB" + "001"+"003" + modulo) +
					              	L("DB" + "001"+"004" + modulo);
					// Days 003 plus 004 of row 001 may not pass 365 (6208).
					if(sommaGG > 365){
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
								   			"6208",quadro + "001" + "003" + modulo,
							  	   "", "", "", cfDip);				
					}

				//Trattenute conguaglio	
					if(dich.esisteCampo(quadro + "001" + "008" + modulo) &&
					   L("DB" + "001"+ "008" + modulo) >
					   L(quadro + "001" + "006" + modulo)){
							// 008 above 006 gives 6083 and 012 above 011 gives 6081, each only
							// when the larger field exists.
							rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
							 			"6083" , quadro + "001" +"008" + modulo,
										   "", "", "", cfDip);

					}	
				//Remessi
					if(dich.esisteCampo(quadro + "001" + "012" + modulo) &&
					   L("DB" + "001"+ "012" + modulo) >
					   L(quadro + "001" + "011" + modulo)){
							rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
							 			"6081" , quadro+ "001"+"012"+modulo,
										   "", "", "", cfDip);

					}	
					// Parallel arrays: the i-th field may not exceed the i-th limit, else the i-th
					// code, so 014 above 005 gives 6036 and 025 above 024 gives 6069; 017 and 020
					// share the limit 010.
					String codiceCampo[] = {"DB" + "001"+"014" + modulo,
				  										"DB" + "001"+"015" + modulo,
				  										"DB" + "001"+"017" + modulo,
				  										"DB" + "001"+"018" + modulo,
				  										"DB" + "001"+"020" + modulo,
				  										"DB" + "001"+"025" + modulo},
					codiceCampoNonSuperiore[] = {"DB" + "001"+"005" + modulo,
							  		  "DB" + "001"+"006" + modulo,
							  		  "DB" + "001"+"010" + modulo,
							  		  "DB" + "001"+"011" + modulo,
							  		  "DB" + "001"+"010" + modulo,
							  		  "DB" + "001"+"024" + modulo},
					codiceErrore[] = {"6036","6038","6046","6050","6067","6069"};
					for(int i=0;i<codiceCampo.length;i++){
							if (L(codiceCampo[i]) > 
							   	L(codiceCampoNonSuperiore[i])) {
								rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
												codiceErrore[i],codiceCampo[i], "", "", "", cfDip);
							}
					}

//					 Conguaglio trattenute
					long somma = L("DB" + "001"+"007" + modulo) +
				  				L("DB" + "001"+"008" + modulo);
					// Sums with one unit of tolerance: 016 against 007+008 (6165), 019 against
					// 009+012 (6150) and 023 against 021+022 (6008). Example: 007=400 and 008=100
					// allow 016 up to 501.
					if(L("DB" + "001"+"016" + modulo) > (somma+1)){
						 rc = Diagnostici.DIA(rc, codGravConferma,codFiscDichiarante,
				  								"6165",quadro+"001"+"016"+modulo,
				  												S(quadro+"001"+"016"+modulo),"","",cfDip);
					}
					//Remessa eccedente del sostituto
					somma = L("DB" + "001"+"009" + modulo) +
									L("DB" + "001"+"012" + modulo);
					if(L("DB" + "001"+"019" + modulo) > (somma+1)){
						rc = Diagnostici.DIA(rc, codGravConferma,codFiscDichiarante,
										"6150",quadro+"001"+"019"+modulo,
										S(quadro+"001"+"019"+modulo),"","",cfDip);
					}
					//Conguaglio credito d'imposta annuo
					somma = L("DB" + "001"+"021" + modulo) +
					       		L("DB" + "001"+"022" + modulo);
					if( L("DB" + "001"+"023" + modulo) > (somma+1)){
						rc = Diagnostici.DIA(rc, codGravConferma,codFiscDichiarante,
				  											"6008",quadro+"001"+"023"+modulo,
				  											S(quadro+"001"+"023"+modulo),"","",cfDip);
			  		}

				   //Detrazione per personale dipendente
					if(!S("DA" + "001"+"010" + modulo).equals("Z")){
						 // Unless DA001010 is "Z", 029 may not pass 43% of 001 plus 002, in
						 // integer arithmetic, by more than one unit: 001=20000 and 002=0 give
						 // 8600, so 029=8602 raises 6255 and 8601 does not.
						 String codCampo01 = "DB" + "001"+"001" + modulo;
						 String codCampo02 = "DB" + "001"+"002" + modulo;
						 String codCampo29 = "DB" + "001"+"029" + modulo;
						 long operaz = (L(codCampo01) +
								 L(codCampo02)) * 43 / 100;
						 if( L(codCampo29) > (operaz+1)){
							 rc = Diagnostici.DIA(rc, codGravConferma,codFiscDichiarante,
				  								"6255", codCampo29, L(codCampo29), 
				  								operaz, "", cfDip);
						 }
					}
					//controllo carichi di famiglia
				  	 if(L("DB" + "001"+"030" + modulo) > 0 &&
				  			!esisteCFFamiliari(modulo))  {
							// A positive 030 needs a family tax code in 257, 262 or 270 of some DB
							// row (6469).
							rc = Diagnostici.DIA(rc, codGravConferma,codFiscDichiarante,
				  								"6469", quadro+"001"+"030"+modulo,
				  								L("DB" + "001"+"030" + modulo), "", "", cfDip);
				  	 }

				 	//Detrazione per famiglia spettante
					if(dich.esisteCampo(quadro+"001"+"031"+modulo)) {

							// 031 needs the percentage 275 (6107) and may not exceed 030 (6155).
							if(!dich.esisteCampo(quadro+"001"+"275"+modulo)){
								rc = Diagnostici.DIA(rc, codGravConferma,codFiscDichiarante,
									  								"6107", quadro+"001"+"031"+modulo,
									  								L("DB"+"001"+"031"+modulo), "", "", cfDip);
							}
							if( L(quadro+"001"+"031"+modulo) > 
								L("DB"+"001"+"030"+modulo)){
									rc = Diagnostici.DIA(rc, codGravConferma,codFiscDichiarante,
									  								"6155", quadro+"001"+"031"+modulo,
									  								L("DB"+"001"+"031"+modulo), "", "", cfDip);

							}
					}
					// With 275 filled, 031+032+033 may not exceed 1200 times 275 percent, so
					// 275=50 allows 600 (6363); without 275, a filled 032 or 033 gives 6107.
					if(dich.esisteCampo(quadro+"001"+"275"+modulo)){
							if (D("DB"+"001"+"031"+modulo) +
							    D("DB"+"001"+"032"+modulo) +
							    D("DB"+"001"+"033"+modulo) > 
							    			1200 * D("DB"+"001"+"275"+modulo) / 100){
							rc = Diagnostici.DIA(rc, codGravConferma,codFiscDichiarante,
				  								"6363", quadro+"001"+"031"+modulo,
				  								D("DB"+"001"+"031"+modulo), "", "", cfDip);
							}
					}else{
								if( dich.esisteCampo(quadro+"001"+"032"+modulo)){
									rc = Diagnostici.DIA(rc, codGravConferma,codFiscDichiarante,
									  			"6107", quadro+"001"+"032"+modulo,
									  			L("DB"+"001"+"032"+modulo), "", "", cfDip);

								} 
								if( dich.esisteCampo(quadro+"001"+"033"+modulo)){
									rc = Diagnostici.DIA(rc, codGravConferma,codFiscDichiarante,
											  			"6107", quadro+"001"+"033"+modulo,
											  			L("DB"+"001"+"033"+modulo), "", "", cfDip);
								}
					}
					// Fixed ceilings: 034 above 1840 gives 6384, and 036+037+038 above 991 gives
					// 6385.
					if(L("DB" + "001"+"034" + modulo) > 1840){
						rc = Diagnostici.DIA(rc, codGravConferma,codFiscDichiarante,
			  								"6384",quadro+"001"+"034"+modulo,
			  								"", "", "", cfDip);	
					}				
					//Canoni di locazione
					long canoniLocazioni = 
							L("DB" + "001"+"036" + modulo) + 
							L("DB" + "001"+"037" + modulo) +
							L("DB" + "001"+"038" + modulo);				
					if((canoniLocazioni) > 991){
						rc = Diagnostici.DIA(rc, codGravConferma,codFiscDichiarante,
			  								"6385",quadro+"001"+"036"+modulo,
			  								canoniLocazioni, "", "", cfDip);
					}
					//troncatura IRPEF da trattenere al dipendente
					String codCampo = quadro+"001"+"039"+modulo;
					String valoreCampo = S(codCampo);
					// When the deductions 030+034+035+036 fall short of 029, 039 goes to
					// restituisciLimitiTroncamento with sommaDetr and the counts 3 and 0, and a
					// non-null result is reported as 1018; otherwise 039 must equal 029 (6364).
					long sommaDetr = L("DB" + "001"+"030" + modulo)+
								   L("DB"+"001"+"034" + modulo)+
								   L("DB"+"001"+"035" + modulo)+
								   L("DB"+"001"+"036" + modulo);
					if(sommaDetr < L("DB" + "001"+"029" + modulo)){
						long limiti[];
						//Test di troncatura sulla riga 39
						limiti = restituisciLimitiTroncamento( 
							L(quadro + "001"+ "039" + modulo),
							sommaDetr, 3, 0);
						if (limiti != null) {
							if (limiti[0] == limiti[1])
								rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
									"1018", codCampo, valoreCampo, limiti[0], "", cfDip);
							else
								rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
									"1018", codCampo, valoreCampo, limiti[0], limiti[1], cfDip );
						}	
					} else if(L(quadro + "001"+ "039" + modulo) !=
							L("DB" + "001"+"029" + modulo)){
								rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
									"6364",quadro + "001"+ "039" + modulo,
									L(quadro + "001"+ "039" + modulo),
									L(quadro + "001" + "029" + modulo),"",cfDip );
					}			
					 // Code "A" in 055 excludes a filled 005 or 029 (1019).
					 if (dich.prendiValoreCampo(quadro + "001" + "055" + modulo).equals("A") &&
							 	((dich.esisteCampo(quadro+"001"+"005"+modulo)) ||
						 	 	 (dich.esisteCampo(quadro+"001"+"029"+modulo))))
									rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante, "1019",
											quadro+"001"+"055"+modulo,"","","",cfDip);

				 	//Prima casa nuova: rata di mutuo
						codCampo = quadro + "001" + "058" + modulo;  
						rc = Util.aggRc(rc,
		 						superioreA(codCampo,quadro+"001"+"057"+modulo, cfDip,codGravConferma));

						//Oneri detraibili
					codCampo = quadro + "001" + "060" + modulo;  
					rc = Util.aggRc(rc,
	 						superioreA(codCampo,quadro+"001"+"005"+modulo, cfDip,codGravConferma));
					codCampo = quadro + "001" + "062" + modulo;  
					rc = Util.aggRc(rc,
	 						superioreA(codCampo,quadro+"001"+"005"+modulo, cfDip,codGravConferma));
	 				//8 per mille 
					if(Util.isNumericoAssoluto(codFiscDichiarante) == false ){ 
	 					// With a declarant code that is not all digits, 062 is not allowed (6004).
	 					if(dich.esisteCampo(quadro+"001"+"062"+modulo)){ 		
	 						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6004",
							 quadro+"001"+"062"+modulo,
							 S(quadro+"001"+"062"+modulo), "", "", cfDip);
						}
	 				}

	 				//5 per mille 
					codCampo = quadro + "001" + "063" + modulo;  
					rc = Util.aggRc(rc,
	 						superioreA(codCampo,quadro+"001"+"001"+modulo, cfDip,codGravConferma));
					codCampo = quadro + "001" + "064" + modulo;  
					rc = Util.aggRc(rc,
	 						superioreA(codCampo,quadro+"001"+"002"+modulo, cfDip, codGravConferma));					
					// Row-001 twins of the B81 and C81/E81 rules: 077 above 3000 gives 6472, and
					// 080 with 078 gives 6473.
					if(L(quadro + "001" + "077" + modulo) > 3000){
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
								"6472",quadro+"001"+"077"+modulo,
							 S(quadro+"001"+"077"+modulo), "", "", cfDip);
					}
					if(dich.esisteCampo(quadro + "001" + "080" + modulo) &&
					   dich.esisteCampo(quadro+"001"+"078"+modulo)){
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
								"6473",quadro+"001"+"078"+modulo,
							 S(quadro+"001"+"078"+modulo), "", "", cfDip);
					}
					codCampo = quadro + "001" + "079" + modulo;
					rc = Util.aggRc(rc,
		 						superioreA(codCampo,quadro+"001"+"078"+modulo, cfDip,codGravConferma));

					// il 097 non puo' superare la somma di 095 e 096
					long sommaCompensi = L(quadro+"001"+"095"+modulo) +
							L(quadro+"001"+"096"+modulo);
					// 097 may exceed 095+096 by one unit at most (6297).
					if(L(quadro+"001"+"097"+modulo) > (sommaCompensi+1)){
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
								"6297",quadro+"001"+"097"+modulo,
							 S(quadro+"001"+"097"+modulo), sommaCompensi, "", cfDip);
					}
					// 098 is checked against 097 at incoherent-data severity; next, a filled 099
					// may not pass 2009 (6377) and is allowed only when DA001010 is "Z" (6378).
					codCampo = quadro + "001" + "098" + modulo;
					rc = Util.aggRc(rc,
		 						superioreA(codCampo,quadro+"001"+"097"+modulo, cfDip,codGravDatiIncoerenti));

					//Controllo 099
					if (dich.esisteCampo(quadro, "001", "099", modulo))
						if (D(quadro+"001"+"099"+modulo) > 2009)
							rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, 
										"6377",quadro+"001"+"099"+modulo,
									   S(quadro+"001"+"099"+modulo), "", "", cfDip);

					//controllo incompatibilita' detrazione contratti locazione 
					if (dich.esisteCampo(quadro, "001", "099", modulo))
						if(!S("DA" + "001"+"010" + modulo).equals("Z"))
							rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
										"6378",quadro+"001"+"099"+modulo,
									   S(quadro+"001"+"099"+modulo), "", "", cfDip);

					//finora ho contabilizzato i 64 e ora i 63 e controllo totale imposte da trattenere
					if (sommaDB64_63.size() != 0) {
						// Compares the absolute gap between 063 and 064 with the 068/A68 total
						// collected above; leggiValori returns the totals for key DB001063 and
						// inserisciValori stores them again under the same key. Diagnostic 6501
						// carries no person code.
						String CFSostituto="", codice_campo_63_64="";
						codice_campo_63_64 = "DB001063";
						long valori[] = sommaDB64_63.leggiValori(CFSostituto, codice_campo_63_64);
						sommaDB64_63.inserisciValori(CFSostituto, codice_campo_63_64, valori);
						long diff63_64 = 
							Math.abs(L(quadro + "001" + "063" + modulo) -
									 L(quadro + "001" + "064" + modulo));

						long limiti[] = restituisciLimitiTroncamento (diff63_64, 
											valori[TabellaRiassuntivi09.IMPORTO], valori[TabellaRiassuntivi09.POSITIVI],
											valori[TabellaRiassuntivi09.NEGATIVI]);
						if (limiti != null) {
						if (limiti[0] == limiti[1])
							rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
									"6501", quadro + "001" + "063" + modulo, diff63_64, limiti[0],"", "");
						else
							rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
									"6501", quadro + "001" + "063" + modulo, diff63_64, limiti[0], limiti[1], "");
						}
					}

			//CONTROLLI SULLA TABELLA 88
				  codCampo = quadro + "001" + "082"+modulo;
				  // Table 088: when no row had 088 the expression falls back to DB001088 alone.
				  // The tolerance is one more than the last row holding 088, so with 088 up to row
				  // 3, 082 may differ from the sum by 4 before tronca is asked for bounds.
				  sommatoria = ((sommatoria88.length()>0) ? sommatoria88:sommatoria88.append(quadro+"001"+"088"));
				  valoreCampo = S(codCampo);
				  tolleranza = numMaxRighiCol88+1;
				  if (Math.abs(D(quadro+"001"+"082"+modulo) - somma88) > tolleranza) 
				   {
					long limiti[];

					limiti = tronca(modulo, valoreCampo, sommatoria.toString(), dich);
					if (limiti != null) {
						if (limiti[0] == limiti[1])
							rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
								"1018", codCampo, valoreCampo, limiti[0], "", cfDip);
						else
							rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
								"1018", codCampo, valoreCampo, limiti[0], limiti[1], cfDip);
					}
				   }

				//CONTROLLI SULLA TABELLA 89
				  codCampo = quadro + "001" + "083"+modulo;				 
				  // Same scheme for 083 against the 089 rows, 084 against 090, 085 against 091 and
				  // 086 against 092, all at confirmation severity.
				  sommatoria = ((sommatoria89.length()>0) ? sommatoria89:sommatoria89.append(quadro+"001"+"089"));
				  valoreCampo = S(codCampo);
				  tolleranza = numMaxRighiCol89+1;
					if(Math.abs(D(quadro + "001"+ "083" + modulo) - somma89) > tolleranza)
					{
						long limiti[];

						limiti = tronca(modulo, valoreCampo, sommatoria.toString(), dich);
						if (limiti != null) {
							if (limiti[0] == limiti[1])
								rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
									"1018", codCampo, valoreCampo, limiti[0], "", cfDip);
							else
								rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
									"1018", codCampo, valoreCampo, limiti[0], limiti[1], cfDip);
						}
					}

				//CONTROLLI SULLA TABELLA 90
				  codCampo = quadro + "001" + "084"+modulo;
				  sommatoria = ((sommatoria90.length()>0) ? sommatoria90:sommatoria90.append(quadro+"001"+"090"));
				  valoreCampo = S(codCampo);
				  tolleranza = numMaxRighiCol90+1;
					if(Math.abs(D(quadro + "001"+ "084" + modulo) - somma90) > tolleranza)
					{
						long limiti[];

						limiti = tronca(modulo, valoreCampo, sommatoria.toString(), dich);
						if (limiti != null) {
							if (limiti[0] == limiti[1])
								rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
									"1018", codCampo, valoreCampo, limiti[0], "", cfDip);
							else
								rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
									"1018", codCampo, valoreCampo, limiti[0], limiti[1], cfDip);
						}
					}

				//CONTROLLI SULLA TABELLA 91
				  codCampo = quadro + "001" + "085"+modulo;
				  sommatoria = ((sommatoria91.length()>0) ? sommatoria91:sommatoria91.append(quadro+"001"+"091"));
				  valoreCampo = S(codCampo);
				  tolleranza = numMaxRighiCol91+1;
					if(Math.abs(D(quadro + "001"+ "085" + modulo) - somma91) > tolleranza)
					{
						long limiti[];

						limiti = tronca(modulo, valoreCampo, sommatoria.toString(), dich);
						if (limiti != null) {
							if (limiti[0] == limiti[1])
								rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
									"1018", codCampo, valoreCampo, limiti[0], "", cfDip);
							else
								rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
									"1018", codCampo, valoreCampo, limiti[0], limiti[1], cfDip);
						}
					}

				//CONTROLLI SULLA TABELLA 92
				  codCampo = quadro + "001" + "086"+modulo;
				  sommatoria = ((sommatoria92.length()>0) ? sommatoria92:sommatoria92.append(quadro+"001"+"092"));
				  valoreCampo = S(codCampo);
				  tolleranza = numMaxRighiCol92+1;
					if(Math.abs(D(quadro + "001"+ "086" + modulo) - somma92) > tolleranza)
					{
						long limiti[];

						limiti = tronca(modulo, valoreCampo, sommatoria.toString(), dich);
						if (limiti != null) {
							if (limiti[0] == limiti[1])
								rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
									"1018", codCampo, valoreCampo, limiti[0], "", cfDip);
							else
								rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, 
									"1018", codCampo, valoreCampo, limiti[0], limiti[1], cfDip);
						}
					}				

				// For tables 100 to 103 the severity follows the mode: confirmation in assistance,
				// incoherent data otherwise.
				int coderr = 0;

				if(assistenza ) {
					coderr = codGravConferma;
				}
				else {
					coderr = codGravDatiIncoerenti;
				}
				//CONTROLLI SULLA TABELLA 100
			  codCampo = quadro + "001" + "095"+modulo;
			  // 095 against the 100 rows, 096 against 101, 097 against 102 and 098 against 103,
			  // with the same tolerance rule.
			  sommatoria = ((sommatoria100.length()>0) ? sommatoria100:sommatoria100.append(quadro+"001"+"100"));
			  valoreCampo = S(codCampo);
			  tolleranza = numMaxRighiCol100+1;
				if(Math.abs(D(quadro + "001"+ "095" + modulo) - somma100) > tolleranza)
				{
					long limiti[];

					limiti = tronca(modulo, valoreCampo, sommatoria.toString(), dich);
					if (limiti != null) {
						if (limiti[0] == limiti[1])
							rc = Diagnostici.DIA(rc, coderr, codFiscDichiarante, 
								"1018", codCampo, valoreCampo, limiti[0], "", cfDip);
						else
							rc = Diagnostici.DIA(rc, coderr, codFiscDichiarante, 
								"1018", codCampo, valoreCampo, limiti[0], limiti[1], cfDip);
					}
				}

			//CONTROLLI SULLA TABELLA 101
			  codCampo = quadro + "001" + "096"+modulo;
			  valoreCampo = S(codCampo);
			  sommatoria = ((sommatoria101.length()>0) ? sommatoria101:sommatoria101.append(quadro+"001"+"101"));
			  tolleranza = numMaxRighiCol101+1;
				if(Math.abs(D(quadro + "001"+ "096" + modulo) - somma101) > tolleranza)
				{
					long limiti[];

					limiti = tronca(modulo, valoreCampo, sommatoria.toString(), dich);
					if (limiti != null) {
						if (limiti[0] == limiti[1])
							rc = Diagnostici.DIA(rc, coderr, codFiscDichiarante, 
								"1018", codCampo, valoreCampo, limiti[0], "", cfDip);
						else
							rc = Diagnostici.DIA(rc, coderr, codFiscDichiarante, 
								"1018", codCampo, valoreCampo, limiti[0], limiti[1], cfDip);
					}
				}

			//CONTROLLI SULLA TABELLA 102
			  codCampo = quadro + "001" + "097"+modulo;
			  valoreCampo = S(codCampo);
			  sommatoria = ((sommatoria102.length()>0) ? sommatoria102:sommatoria102.append(quadro+"001"+"102"));
			  tolleranza = numMaxRighiCol102+1;
				if(Math.abs(D(quadro + "001"+ "097" + modulo) - somma102) > tolleranza)
				{
					long limiti[];

					limiti = tronca(modulo, valoreCampo, sommatoria.toString(), dich);
					if (limiti != null) {
						if (limiti[0] == limiti[1])
							rc = Diagnostici.DIA(rc, coderr, codFiscDichiarante, 
								"1018", codCampo, valoreCampo, limiti[0], "", cfDip);
						else
							rc = Diagnostici.DIA(rc, coderr, codFiscDichiarante, 
								"1018", codCampo, valoreCampo, limiti[0], limiti[1], cfDip);
					}
				}

				//CONTROLLI SULLA TABELLA 103
			  codCampo = quadro + "001" + "098"+modulo;
				sommatoria = ((sommatoria103.length()>0) ? sommatoria103:sommatoria103.append(quadro+"001"+"103"));
			  valoreCampo = S(codCampo);
			  tolleranza = numMaxRighiCol103+1;
				if(Math.abs(D(quadro + "001"+ "098" + modulo) - somma103) > tolleranza)
				{
					long limiti[];

					limiti = tronca(modulo, valoreCampo, sommatoria.toString(), dich);
					if (limiti != null) {
						if (limiti[0] == limiti[1])
							rc = Diagnostici.DIA(rc, coderr, codFiscDichiarante, 
								"1018", codCampo, valoreCampo, limiti[0], "", cfDip);
						else
							rc = Diagnostici.DIA(rc, coderr, codFiscDichiarante, 
								"1018", codCampo, valoreCampo, limiti[0], limiti[1], cfDip);
					}
				}

			return rc;

		}
		/**
		 * esiste C.F. Familiari
		 * @param modulo 
		 * @return
		 * true se esistono i C.F. dei familiari
		 * false se non esistono i C.F. dei familiari 
		 */
		private boolean esisteCFFamiliari(String modulo){
			// Scans DB rows 1 to the field numMaxRighi, which liquidaDBFiscali set to the DB row
			// count before calling; returns true at the first row with 257, 262 or 270.
			boolean esiste=false;
			String riga="";
			for (int indriga = 1; indriga <= numMaxRighi; indriga++) {
				riga = Util.formNum(3, indriga);
				if (dich.esisteCampo("DB", riga,"257",modulo) ||
		  			dich.esisteCampo("DB", riga,"262",modulo) ||
		  			dich.esisteCampo("DB", riga,"270",modulo)){
					return true;

				}
			}
			return esiste;
		}

  //   *******************************************************************************
  //   *******************************************************************************
  //   **********              quadro DB  TRATTAMENTO DI FINE RAPPORTO     ***********
  //   *******************************************************************************
  //   *******************************************************************************

  //   *******************************************************************************
  //   **********              ROUTINE DI LIQUIDAZIONE DEL QUADRO DB       ***********

  // routine di liquidazione del quadro DB
  private int liquidaDBTfr(String modulo) { 
    // Checks the termination section of each DB row. It sorts the row's filled fields into blocks,
    // reports blocks that may not coexist, and for rows with data, no 216 and no stralcio pattern
    // checks dates and header fields and calls the block helpers; the rules on 215 to 217 run on
    // every row.
    int rc = 0;
    String quadro = "DB";
    String riga = "";
    // Local count, so the field numMaxRighi keeps the value set by liquidaDBFiscali.
    int numMaxRighi = ((Dichiarazione77S09)dich).maxRigaDaQuadroModulo(quadro, modulo);
    for (int indriga = 1; indriga <= numMaxRighi; indriga++) {
      riga = Util.formNum(3, indriga);
      // Header fields 107 to 114 make isTfr; the later groups make isTfrAll, and isTfrCompleto is
      // either of the two.
      String[] cols = { "107", "108", "109", "110", "111", "112", "113", "114"};
      boolean isTfr = dich.esisteAlmenoUnCampo(quadro, riga, cols, modulo);
      cols = new String[] { "115", "116", "117", "118" };
      dich.esisteAlmenoUnCampo(quadro, riga, cols, modulo);
      cols = new String[] { "119", "120", "121", "122", "123", "124" };
      boolean isRappLavoro = dich.esisteAlmenoUnCampo(quadro, riga, cols, modulo);
      cols = new String[] { "A25", "B25", "A26", "B26", "A27", "B27", "128", "129", "130", "131" };
      // isIndennita, isAltre and the three prestazioni flags are fields so that the helpers called
      // below can read them.
      isIndennita = dich.esisteAlmenoUnCampo(quadro, riga, cols, modulo);
      cols = new String[] { "132", "133", "134", "135", "136" };
      isAltre = dich.esisteAlmenoUnCampo(quadro, riga, cols, modulo);
      cols = new String[] { "A37", "B37", "A38", "B38", "A39", "B39", "140", "141", "142",
                            "143", "144", "145", "146", "147", "148", "149", "150", "151", "152", "153", "154", "155", "156"};
      boolean isTfrAl31_12_2000 = dich.esisteAlmenoUnCampo(quadro, riga, cols, modulo);
      cols = new String[] { "A57", "B57", "A58", "B58", "A59", "B59", "160", "161", "162",
                            "163", "164", "165", "166", "167", "168", "169", "170", "171", "172", "173", "174"};
      boolean isTfrDal1_1_2001 = dich.esisteAlmenoUnCampo(quadro, riga, cols, modulo);
      cols = new String[] { "175", "A76", "B76", "177", "178", "179", "180", "181", "182", "183"};
      isPrestazioni31_12_2000 = dich.esisteAlmenoUnCampo(quadro, riga, cols, modulo);
      cols = new String[] { "A84", "B84", "185", "186", "187", "188", "189", "190"};
      isPrestazioni1_1_2001_al_31_12_2006 = dich.esisteAlmenoUnCampo(quadro, riga, cols, modulo);
      cols = new String[] { "A91", "B91", "192", "193", "194", "195"};
      isPrestazioni1_1_2007 = dich.esisteAlmenoUnCampo(quadro, riga, cols, modulo);
      cols = new String[] { "196", "197", "198", "199", "200", "201", "A02", "B02",
                            "A03", "B03", "204", "205", "206", "207", "208", "209", "210", "211", "212", "213", "214"};
      boolean isResto = dich.esisteAlmenoUnCampo(quadro, riga, cols, modulo);
      boolean isTfrAll = false;
      isTfrAll = isIndennita || isAltre || isPrestazioni1_1_2001_al_31_12_2006 || 
                 isPrestazioni1_1_2007 || isPrestazioni31_12_2000 || isRappLavoro ||
                 isTfrAl31_12_2000 || isTfrDal1_1_2001 || isResto;
      boolean isTfrCompleto = isTfrAll || isTfr;
      // Mutually exclusive blocks: indemnity or other data with any TFR or benefit block gives
      // 6014, TFR with any other gives 6151, and benefits with any other give 6015. A row with A25
      // and A37 gets both 6014 and 6151.
      if ((isIndennita || isAltre) && (isTfrAl31_12_2000 || isTfrDal1_1_2001 ||
                                       isPrestazioni31_12_2000 || isPrestazioni1_1_2001_al_31_12_2006 || isPrestazioni1_1_2007)) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6014", quadro + riga + "   " + modulo, "", "", "", cfDip);
      }
      if ((isTfrAl31_12_2000 || isTfrDal1_1_2001) &&
          (isIndennita || isAltre || isPrestazioni31_12_2000 || isPrestazioni1_1_2001_al_31_12_2006 ||
           isPrestazioni1_1_2007)) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6151", quadro + riga + "   " + modulo, "", "", "", cfDip);
      }
      if ((isPrestazioni31_12_2000 || isPrestazioni1_1_2001_al_31_12_2006 ||
           isPrestazioni1_1_2007) &&
          (isIndennita || isAltre || isTfrAl31_12_2000 || isTfrDal1_1_2001)) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                             "6015", quadro + riga + "   " + modulo, "", "", "", cfDip);
      }
      // riga in opzione stralcio: esclusa dai controlli di dettaglio
      boolean opStra = false;
      String[] colsTfr2000OpStr = { "A37", "B37", "A38", "B38", "A39", "B39", "140", "141", "142",
          "143", "145", "146", "147", "148", "149", "150", "151", "152",
                                    "153", "154", "155", "156"};
      String[] colsTfr2001OpStr = { "A57", "B57", "A58", "B58", "A59", "B59", "160", "161",
                                    "162", "163", "165", "166", "167", "168", "169", "170", "171", "172", "173", "174"};
      // opStra needs 124, one of 144, 164 or 209, and esistenzaTuttiCampi with false over the two
      // TFR lists, which leave out 144 and 164; such a row skips the detailed checks below.
      if (dich.esisteCampo(quadro, riga, "124", modulo) &&
          dich.esisteAlmenoUnCampo(quadro, riga, new String[] { "144", "164", "209" }, modulo) && 
          dich.esistenzaTuttiCampi(quadro, riga, colsTfr2000OpStr, modulo, false) && 
          (dich.esistenzaTuttiCampi(quadro, riga, colsTfr2001OpStr, modulo, false))) {
        opStra = true; 
      }
      if (isTfrCompleto && !dich.esisteCampo(quadro, riga, "216", modulo) && 
          !opStra) {
        // Annotation BE or BF on this row alone marks a riscatto, which exempts the row from the
        // 107 rule just below.
        isRiscatto = (isAnnotazionePresente("BE", indriga, indriga, modulo) ||
                      isAnnotazionePresente("BF", indriga, indriga, modulo)) ? true : false;
        // Without riscatto, 107 is required when 141 differs from 146 or 161 from 166 (6278).
        if (isTfrCompleto && !isRiscatto && 
            (L(quadro + riga + "141" + modulo) != L(quadro + riga + "146" + modulo) ||
             L(quadro + riga + "161" + modulo) != L(quadro + riga + "166" + modulo)) && 
            !dich.esisteCampo(quadro, riga, "107", modulo)) {
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6278",
                               quadro + riga + "107" + modulo, S(quadro + riga + "107" + modulo), "", "", cfDip);
        }
        // 108 is required when any listed amount is filled; 179 counts only without annotation BE
        // on this row (6323).
        if (!dich.esisteCampo(quadro, riga, "108", modulo) && 
            (dich.esisteCampo(quadro, riga, "130", modulo) || dich.esisteCampo(quadro, riga, "134", modulo) ||
             dich.esisteCampo(quadro, riga, "144", modulo) || dich.esisteCampo(quadro, riga, "151", modulo) ||
             dich.esisteCampo(quadro, riga, "155", modulo) || dich.esisteCampo(quadro, riga, "164", modulo) ||
             dich.esisteCampo(quadro, riga, "169", modulo) || dich.esisteCampo(quadro, riga, "173", modulo) ||
             (dich.esisteCampo(quadro, riga, "179", modulo) && !isAnnotazionePresente("BE", indriga, indriga, modulo)) ||
             dich.esisteCampo(quadro, riga, "187", modulo) || dich.esisteCampo(quadro, riga, "199", modulo))) {
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6323",
                               quadro + riga + "108" + modulo, S(quadro + riga + "108" + modulo), "", "", cfDip);
        }
        // 109 and 110 need 107 (6068), 111 may not exceed 110 (6321), 112 needs 108 (6051), 113
        // may not exceed 112 (6386), and 114 needs 107 or 108 (6043).
        if (dich.esisteCampo(quadro, riga, "109", modulo) && !dich.esisteCampo(quadro, riga, "107", modulo)) {
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6068",
                               quadro + riga + "109" + modulo, S(quadro + riga + "107" + modulo), "", "", cfDip);
        }
        if (dich.esisteCampo(quadro, riga, "110", modulo) && !dich.esisteCampo(quadro, riga, "107", modulo)) {
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6068",
                               quadro + riga + "110" + modulo, S(quadro + riga + "110" + modulo), "", "", cfDip);
        }
        if (L(quadro + riga + "111" + modulo) > L(quadro + riga + "110" + modulo)) {
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6321",
                               quadro + riga + "111" + modulo, S(quadro + riga + "111" + modulo), "", "", cfDip);
        }
        if (dich.esisteCampo(quadro, riga, "112", modulo) && !dich.esisteCampo(quadro, riga, "108", modulo)) {
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6051",
                               quadro + riga + "108" + modulo, S(quadro + riga + "108" + modulo), "", "", cfDip);
        }
        if (L(quadro + riga + "113" + modulo) > L(quadro + riga + "112" + modulo)) {
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6386",
                               quadro + riga + "113" + modulo, S(quadro + riga + "113" + modulo), "", "", cfDip);
        }
        if (dich.esisteCampo(quadro, riga, "114", modulo) && !dich.esisteCampo(quadro, riga, "107", modulo) && 
            !dich.esisteCampo(quadro, riga, "108", modulo)) {
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6043",
                               quadro + riga + "114" + modulo, S(quadro + riga + "114" + modulo), "", "", cfDip);
        }
        // Dates here are DDMMYYYY strings passed to Util.isData1minoreUgualeData2 and
        // isDateCongruenti.
        String dataMax = "01012009";
        String dataMax1 = "18122008";
        dataInizio = S(quadro + riga + "119" + modulo);
        // Start 119 and end 120 are required (6348) for every declarant code except the one on
        // this line.
        if (!codFiscDichiarante.equals("80078750587")) {
          if (!dich.esisteCampo(quadro, riga, "119", modulo)) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6348",
                                 quadro + riga + "119" + modulo, S(quadro + riga + "119" + modulo), "", "", cfDip);
          }
          if (!dich.esisteCampo(quadro, riga, "120", modulo)) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6348",
                                 quadro + riga + "120" + modulo, S(quadro + riga + "120" + modulo), "", "", cfDip);
          }
        }
        // A start date tested against 01012009 gives 6192; otherwise one tested against 18122008
        // gives 6193 at confirmation severity, so only one of the two can fire.
        if (dich.esisteCampo(quadro, riga, "119", modulo)) {
          if (Util.isData1minoreUgualeData2(dataMax, dataInizio)) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6192",
                                 quadro + riga + "119" + modulo, dataInizio, "", "", cfDip);
          }
          else if(Util.isData1minoreUgualeData2(dataMax1, dataInizio)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6193",
                                 quadro + riga + "119" + modulo, dataInizio, "", "", cfDip);
          }
        }
        dataFine = S(quadro + riga + "120" + modulo);
        // An end date failing the test against the start gives 6203; otherwise one tested against
        // 01012009 gives 6192.
        if (dich.esisteCampo(quadro, riga, "120", modulo)) {
          if (!Util.isData1minoreUgualeData2(dataInizio, dataFine)) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6203",
                                 quadro + riga + "120" + modulo, dataFine, "", "", cfDip);
          }
          else if(Util.isData1minoreUgualeData2(dataMax, dataFine)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6192",
                                 quadro + riga + "120" + modulo, dataFine, "", "", cfDip);
          }
        }
        // The quota 121 may not exceed 141 (6178).
        long quotaEcc = L(quadro + riga + "121" + modulo);
        long tfrMaturato = L(quadro + riga + "141" + modulo);
        if (quotaEcc > tfrMaturato) {
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6178",
                               quadro + riga + "121" + modulo, S(quadro + riga + "121" + modulo), "", "", cfDip);
        }
        String data2001 = "31122000";
        // 123 is reported (6064) when the end date tests against 31122000, and 124 may not equal
        // the trimmed BS(2) (6080).
        if (dich.esisteCampo(quadro, riga, "123", modulo) && Util.isData1minoreUgualeData2(dataFine, data2001)) { 
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6064",
                               quadro + riga + "123" + modulo, S(quadro + riga + "123" + modulo), "", "", cfDip);
        }
        if (dich.esisteCampo(quadro, riga, "124", modulo) && S(quadro + riga + "124" + modulo).equals(BS(2).trim())) {
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6080",
                               quadro + riga + "124" + modulo, S(quadro + riga + "124" + modulo), "", "", cfDip);
        }
        // isDataMin1974 and isDataNoMin2008 are stored for this row: the first bars every block
        // just below (6016 to 6389), the second bars the 2008-dependent fields inside the helpers
        // (6140).
        String data74 = "01011974";
        isDataMin1974 = dich.esisteCampo(quadro + riga + "120" + modulo) && 
                        Util.isData1minoreUgualeData2(dataFine, data74);
        String dataMin = "01012008";
        isDataNoMin2008 = Util.isData1minoreUgualeData2(dataMin, dataInizio);
        // Title G, H or L in 168 sets isTitoloGHL, which waives A57/B57 in liquidaDBTfrDal1_1_2001
        // and bars 200 and 205 in liquidaDBTfrRiepilogativi.
        String titolo = S(quadro + riga + "168" + modulo);
        if (titolo.equals("G") || titolo.equals("H") || titolo.equals("L")) {
          isTitoloGHL = true;
        }
        else {
          isTitoloGHL = false;
        }
        if (isDataMin1974) {
          if (isIndennita) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6016",
                                 quadro + riga + "   " + modulo, "", "", "", cfDip);
          }
          if (isAltre) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6031",
                                 quadro + riga + "   " + modulo, "", "", "", cfDip);
          }
          if (isTfrAl31_12_2000) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6030",
                                 quadro + riga + "   " + modulo, "", "", "", cfDip);
          }
          if (isTfrDal1_1_2001) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6079",
                                 quadro + riga + "   " + modulo, "", "", "", cfDip);
          }
          if (isPrestazioni31_12_2000) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6026",
                                 quadro + riga + "   " + modulo, "", "", "", cfDip);
          }
          if (isPrestazioni1_1_2001_al_31_12_2006) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6035",
                                 quadro + riga + "   " + modulo, "", "", "", cfDip);
          }
          if (isPrestazioni1_1_2007) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6389",
                                 quadro + riga + "   " + modulo, "", "", "", cfDip);
          }
        }
        // Without sostPNF, indemnity or other data give 6276 and benefit blocks give 6277.
        if (!sostPNF) {
          if(isIndennita || isAltre) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6276",
                                 quadro + riga + "   " + modulo, "", "", "", cfDip);
          }
          if (isPrestazioni31_12_2000 ||  isPrestazioni1_1_2001_al_31_12_2006 ||
              isPrestazioni1_1_2007) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6277",
                                 quadro + riga + "   " + modulo, "", "", "", cfDip);
          }
        }
        // A block helper runs for each block flagged on this row, and its code is merged into rc.
        if (isIndennita || isAltre) {
          rc = Util.aggRc(rc, liquidaDBTfrIndennita(quadro, riga, modulo));
        }
        if (isTfrAl31_12_2000) {
          rc = Util.aggRc(rc, liquidaDBTfrAl31_12_2000(quadro, riga, modulo));
        }
        if (isTfrDal1_1_2001) {
          rc = Util.aggRc(rc, liquidaDBTfrDal1_1_2001(quadro, riga, modulo));
        }
        if (isPrestazioni31_12_2000) {
          rc = Util.aggRc(rc, liquidaDBTfrPrestal31_12_2000(quadro, riga, modulo));
        }
        if (isPrestazioni1_1_2001_al_31_12_2006) {
          rc = Util.aggRc(rc, liquidaDBTfrPrestDal1_1_2001_Al_31_12_2006(quadro, riga, modulo));
        }
        if (isPrestazioni1_1_2007) {
          rc = Util.aggRc(rc, liquidaDBTfrPrestDal1_1_2007(quadro, riga, modulo));
        }
        // 196 and 197 need 119 and an end date no later than 01101985 by isDateCongruenti, which
        // compares YYYYMMDD numbers: end 31121984 gives 19841231, not above 19851001, so it
        // passes. The two must also come together (6095).
        boolean retribMedia = dich.esisteCampo(quadro, riga, "196", modulo);
        boolean aliquota = dich.esisteCampo(quadro, riga, "197", modulo);
        boolean dataCongruente = dich.esisteCampo(quadro, riga, "119", modulo) && 
                                 isDateCongruenti(dataFine, "01101985");
        if (retribMedia && !dataCongruente) {
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6094",
                               quadro + riga + "196" + modulo, S(quadro + riga + "196" + modulo), "", "", cfDip);
        }
        if (aliquota && !dataCongruente) {
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6094",
                               quadro + riga + "197" + modulo, S(quadro + riga + "197" + modulo), "", "", cfDip);
        }
        if ((retribMedia && !aliquota) || (aliquota && !retribMedia)) {
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6095",
                               quadro + riga + "196" + modulo, S(quadro + riga + "196" + modulo), "", "", cfDip);
        }
        // 198 and 199 need isDataMin1974 (6089); 198 needs 199 (6097), which may not be lower than
        // 198 (6096).
        if (!isDataMin1974 && 
            (dich.esisteCampo(quadro, riga, "198", modulo) || dich.esisteCampo(quadro, riga, "199", modulo))) {
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6089",
                               quadro + riga + "198" + modulo, "", "", "", cfDip);
        }
        if (dich.esisteCampo(quadro, riga, "198", modulo)) {
          if (!dich.esisteCampo(quadro, riga, "199", modulo)) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6097",
                                 quadro + riga + "198" + modulo, S(quadro + riga + "199" + modulo), "", "", cfDip);
          }
          else {
            if (L(quadro + riga + "199" + modulo) < L(quadro + riga + "198" + modulo)) {
              rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6096",
                                   quadro + riga + "199" + modulo, S(quadro + riga + "199" + modulo), "", "", cfDip);
            }
          }
        }
        // Summary fields are checked last, after the block helpers, using the row's stored dates
        // and flags.
        rc = Util.aggRc(rc, liquidaDBTfrRiepilogativi(quadro, riga, modulo));
      }
      // These four rules run on every row, whatever the branch above: 215 excludes 216 and 217
      // (6329), 182 equal to "2" needs 215 (6214), 216 excludes any TFR data (6194), and 216 needs
      // 217 (6117).
      if (dich.esisteCampo(quadro, riga, "215", modulo) && 
          (dich.esisteCampo(quadro, riga, "216", modulo) || dich.esisteCampo(quadro, riga, "217", modulo))) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6329",
                             quadro + riga + "215" + modulo, S(quadro + riga + "215" + modulo), "", "", cfDip);
      }
      if (!dich.esisteCampo(quadro, riga, "215", modulo) && S(quadro + riga + "182" + modulo).equals("2")) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6214",
                             quadro + riga + "215" + modulo, S(quadro + riga + "215" + modulo), "", "", cfDip);
      }
      if (dich.esisteCampo(quadro, riga, "216", modulo) && isTfrAll) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6194",
                             quadro + riga + "216" + modulo, S(quadro + riga + "216" + modulo), "", "", cfDip);
      }
      if (dich.esisteCampo(quadro, riga, "216", modulo) && !dich.esisteCampo(quadro, riga, "217", modulo)) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6117",
                             quadro + riga + "217" + modulo, S(quadro + riga + "217" + modulo), "", "", cfDip);
      }
    }
    return rc;
  }

  /**
   * Exact, case-sensitive match against thirty two-letter codes; anything else, blank values
   * included, returns false.
   */
  private boolean isCodiceAnnotazioni(String codAnn)
  {
   String[] codiciAnnotazioni={
    "AA","AB","AE","AF","AG",
    "AH","AI","AJ","AK","AL",
    "AM","AN","AO","AP","AR",
    "AS","AT","AU","AV","AW",
    "AZ","BA","BB","BC","BG",
    "BH","BI","BL","BZ","ZZ"
   };
   for (int i=0;i<codiciAnnotazioni.length;i++) if (codAnn.equals(codiciAnnotazioni[i])) return true;
   return false;
  }
  /** Controlli di coerenza sui campi del TFR maturato al 31/12/2000 */
  private int liquidaDBTfrAl31_12_2000(String quadro,String riga,String modulo)
  {
   // Checks the TFR block up to 31/12/2000 for one row. Periods are months, with A in years times
   // 12 plus B; amount and code fields come in pairs, the 2008-related fields follow
   // isDataNoMin2008, and field 156 has its own code and presence rules.
   int rc=0;
   if (!dich.esisteCampo(quadro,riga,"A37",modulo) && !dich.esisteCampo(quadro,riga,"B37",modulo))
   {
    rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6348",quadro+riga+"A37"+modulo,"","","",cfDip);
   }
   // periodi espressi in mesi: B = mesi, A = anni
   long L=L(quadro+riga+"B37"+modulo);
   // Example: A37=2 and B37=5 give limite 29 months.
   long A=L(quadro+riga+"A37"+modulo);
   long limite=(L+A*12);
   {
    long Dcomm=limite;
    long Dconv=L(quadro+riga+"B38"+modulo)+L(quadro+riga+"A38"+modulo)*12;
    // With a nonzero total period, a period 038 equal to or above it gives 6280: 29 against 29
    // raises it.
    if (Dcomm!=0 && Dconv>=Dcomm) rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6280",quadro+riga+"A38"+modulo,Dconv,"","",cfDip);
   }
   // A39/B39 and 140 must both be present or both absent (6161); && binds tighter than ||, so each
   // side of the || is one complete case.
   if ((!dich.esisteCampo(quadro,riga,"A39",modulo) && !dich.esisteCampo(quadro,riga,"B39",modulo)) && dich.esisteCampo(quadro,riga,"140",modulo) ||
      (dich.esisteCampo(quadro,riga,"A39",modulo) || dich.esisteCampo(quadro,riga,"B39",modulo)) && !dich.esisteCampo(quadro,riga,"140",modulo))
   {
    rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6161",quadro+riga+"A39"+modulo,"","","",cfDip);
   }
   if (dich.esisteCampo(quadro,riga,"A39",modulo) || dich.esisteCampo(quadro,riga,"B39",modulo))
   {
    long Dxxx=L(quadro+riga+"B39"+modulo)+L(quadro+riga+"A39"+modulo)*12;
    // The partial period 039 may not exceed limite (6300).
    if (Dxxx>limite) rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6300",quadro+riga+"A39"+modulo,Dxxx,"","",cfDip);
   }
   long lordo=L(quadro+riga+"142"+modulo)+
              L(quadro+riga+"144"+modulo)+
              L(quadro+riga+"146"+modulo);
   long netto=L(quadro+riga+"141"+modulo);
   // 141 may not be below 142+144+146 (6354).
   if (netto<lordo) rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6354",quadro+riga+"141"+modulo,S(quadro+riga+"141"+modulo),lordo,"",cfDip);
   // Each amount and its code come in pairs: code without amount gives 6144, amount without code
   // gives 6146, here for 142/143, 149/150 and 153/154.
   if (dich.esisteCampo(quadro,riga,"143",modulo) && !dich.esisteCampo(quadro,riga,"142",modulo)) rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6144",quadro+riga+"143"+modulo,S(quadro+riga+"143"+modulo),"","",cfDip);
   if (!dich.esisteCampo(quadro,riga,"143",modulo) && dich.esisteCampo(quadro,riga,"142",modulo)) rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6146",quadro+riga+"143"+modulo,S(quadro+riga+"143"+modulo),"","",cfDip);
   // Fields 144, 151 and 155 are barred when isDataNoMin2008 (6140); years 145 and 152 may not
   // pass 2007 (6141) and need their amount (6142).
   if (dich.esisteCampo(quadro,riga,"144",modulo) && isDataNoMin2008) rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6140",quadro+riga+"144"+modulo,S(quadro+riga+"144"+modulo),"","",cfDip);
   if (L(quadro+riga+"145"+modulo)>2007) rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6141",quadro+riga+"145"+modulo,S(quadro+riga+"145"+modulo),"","",cfDip);
   if (dich.esisteCampo(quadro,riga,"145",modulo) && !dich.esisteCampo(quadro,riga,"144",modulo)) rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6142",quadro+riga+"145"+modulo,S(quadro+riga+"145"+modulo),"","",cfDip);
   // 147 and 148 need 146 (6147), and 148 may not exceed 146 (6379).
   if (dich.esisteCampo(quadro+riga+"147"+modulo) && !dich.esisteCampo(quadro+riga+"146"+modulo)) rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6147",quadro+riga+"147"+modulo,S(quadro+riga+"147"+modulo),"","",cfDip);
   if (dich.esisteCampo(quadro+riga+"148"+modulo) && !dich.esisteCampo(quadro+riga+"146"+modulo)) rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6147",quadro+riga+"148"+modulo,S(quadro+riga+"148"+modulo),"","",cfDip);
   if (L(quadro+riga+"148"+modulo)>L(quadro+riga+"146"+modulo)) rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6379",quadro+riga+"148"+modulo,S(quadro+riga+"148"+modulo),L(quadro+riga+"146"+modulo),"",cfDip);
   if (dich.esisteCampo(quadro,riga,"150",modulo) && !dich.esisteCampo(quadro,riga,"149",modulo)) rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6144",quadro+riga+"150"+modulo,S(quadro+riga+"150"+modulo),"","",cfDip);
   if (!dich.esisteCampo(quadro,riga,"150",modulo) && dich.esisteCampo(quadro,riga,"149",modulo)) rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6146",quadro+riga+"150"+modulo,S(quadro+riga+"150"+modulo),"","",cfDip);
   if (dich.esisteCampo(quadro,riga,"151",modulo) && isDataNoMin2008) rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6140",quadro+riga+"151"+modulo,S(quadro+riga+"151"+modulo),"","",cfDip);
   if (L(quadro+riga+"152"+modulo)>2007) rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6141",quadro+riga+"152"+modulo,S(quadro+riga+"152"+modulo),"","",cfDip);
   if (dich.esisteCampo(quadro,riga,"152",modulo) && !dich.esisteCampo(quadro,riga,"151",modulo)) rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6142",quadro+riga+"152"+modulo,S(quadro+riga+"152"+modulo),"","",cfDip);
   if (dich.esisteCampo(quadro,riga,"154",modulo) && !dich.esisteCampo(quadro,riga,"153",modulo)) rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6144",quadro+riga+"154"+modulo,S(quadro+riga+"154"+modulo),"","",cfDip);
   if (!dich.esisteCampo(quadro,riga,"154",modulo) && dich.esisteCampo(quadro,riga,"153",modulo)) rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6146",quadro+riga+"154"+modulo,S(quadro+riga+"154"+modulo),"","",cfDip);
   if (dich.esisteCampo(quadro,riga,"155",modulo) && isDataNoMin2008) rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6140",quadro+riga+"155"+modulo,S(quadro+riga+"155"+modulo),"","",cfDip);
   // 156 may not equal the declarant (6001); it is reported (6368) when none of 149, 151, 153, 155
   // is filled or when 142 or 144 is.
   if (dich.esisteCampo(quadro,riga,"156",modulo))
   {
    if (S(quadro+riga+"156"+modulo).equals(codFiscDichiarante))
      rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6001",quadro+riga+"156"+modulo,S(quadro+riga+"156"+modulo),"","",cfDip);
    if (!dich.esisteCampo(quadro,riga,"149",modulo) &&
        !dich.esisteCampo(quadro,riga,"151",modulo) &&
        !dich.esisteCampo(quadro,riga,"153",modulo) &&
        !dich.esisteCampo(quadro,riga,"155",modulo) ||
         dich.esisteCampo(quadro,riga,"142",modulo) ||
         dich.esisteCampo(quadro,riga,"144",modulo))
      rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6368",quadro+riga+"156"+modulo,S(quadro+riga+"156"+modulo),"","",cfDip);
   }
   return rc;
  }

   /**
    * Same checks for the block from 1/1/2001, with spalla as the module code; A57/B57 are waived
    * for titles G, H and L, and the period 058 fails only when strictly above 057.
    */
   private int liquidaDBTfrDal1_1_2001(String quadro, String riga, String spalla)
   {
      int rc = 0;

      if (!dich.esisteCampo(quadro, riga, "A57", spalla) && !dich.esisteCampo(quadro, riga, "B57", spalla)  && !isTitoloGHL)
      {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6355", quadro+riga+"A57"+spalla, "", "", "",cfDip);
      }
      long mesiComm = L(quadro+riga+"B57"+spalla);
      long anniComm = L(quadro+riga+"A57"+spalla);

      long mesiConv = L(quadro+riga+"B58"+spalla);
      long anniConv = L(quadro+riga+"A58"+spalla);

      // Example: A57=1 and B57=3 give 15 months; A58=1 and B58=4 give 16, which raises 6280.
      long periodoComm = mesiComm + 12L * anniComm;
      long periodoConv = mesiConv + 12L * anniConv;

      if (periodoComm != 0 && periodoConv > periodoComm)
      {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6280", quadro+riga+"A57"+spalla, periodoConv, "", "",cfDip);
      }

      // A59/B59 and 160 must come together (6161), and the partial period may not exceed
      // periodoComm (6300).
      if (!dich.esisteCampo(quadro, riga, "A59", spalla) && !dich.esisteCampo(quadro, riga, "B59", spalla)  && 
           dich.esisteCampo(quadro, riga, "160", spalla) || 
           (dich.esisteCampo(quadro, riga, "A59", spalla) || dich.esisteCampo(quadro, riga, "B59", spalla)) && 
          !dich.esisteCampo(quadro, riga, "160", spalla))
      {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6161", quadro+riga+"A59"+spalla, "", "", "",cfDip);
      }

      if (dich.esisteCampo(quadro, riga, "A59", spalla) || dich.esisteCampo(quadro, riga, "B59", spalla))
      {
        long mesiParz = L(quadro+riga+"B59"+spalla);
        long anniParz = L(quadro+riga+"A59"+spalla);

        long periodoParz = mesiParz + 12L * anniParz;

        if (periodoParz > periodoComm)
        {
          rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6300", quadro+riga+"A59"+spalla, periodoParz, "", "",cfDip);
        }
      }

      // Code "A" in 163 skips the rule that 161 may not be below 162+164+166 (6356).
      if (!S(quadro+riga+"163"+spalla).equals("A"))
      {
         long somma = L(quadro+riga+"162"+spalla) +
                      L(quadro+riga+"164"+spalla) +
                      L(quadro+riga+"166"+spalla);

         long tfrMaturato_1_1_2001 = L(quadro+riga+"161"+spalla);

         if (tfrMaturato_1_1_2001 < somma)
         {
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6356", quadro+riga+"161"+spalla,
                                  S(quadro+riga+"161"+spalla),somma, "",cfDip);
         }
      }
      // Pairs 162/163, 167/168 and 171/172 follow the 6144/6146 rule; 164, 169 and 173 are barred
      // with isDataNoMin2008; years 165 and 170 are capped at 2007 and need their amount.
      if (dich.esisteCampo(quadro, riga, "163", spalla) && !dich.esisteCampo(quadro, riga, "162", spalla))
      {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6144", quadro+riga+"163"+spalla,
                             S(quadro+riga+"163"+spalla),"", "",cfDip);
      }
      if (!dich.esisteCampo(quadro, riga, "163", spalla) && dich.esisteCampo(quadro, riga, "162", spalla))
      {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6146", quadro+riga+"163"+spalla,
                             S(quadro+riga+"163"+spalla),"", "",cfDip);
      }
      if (dich.esisteCampo(quadro, riga, "164", spalla) && isDataNoMin2008)
      {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6140", quadro+riga+"164"+spalla,
                             S(quadro+riga+"164"+spalla),"", "",cfDip);
      }
      if (L(quadro+riga+"165"+spalla) > 2007)
      {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6141", quadro+riga+"165"+spalla,
                             S(quadro+riga+"165"+spalla),"", "",cfDip);
      }
      if (dich.esisteCampo(quadro, riga, "165", spalla) && !dich.esisteCampo(quadro, riga, "164", spalla))
      {
        rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6142", quadro+riga+"165"+spalla,
                             S(quadro+riga+"165"+spalla),"", "",cfDip);
      }

      if (dich.esisteCampo(quadro, riga, "168", spalla) && !dich.esisteCampo(quadro, riga, "167", spalla))
      {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6144", quadro+riga+"168"+spalla,
                             S(quadro+riga+"168"+spalla),"", "",cfDip);
      }
      if (!dich.esisteCampo(quadro, riga, "168", spalla) && dich.esisteCampo(quadro, riga, "167", spalla))
      {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6146", quadro+riga+"168"+spalla,
                             S(quadro+riga+"168"+spalla),"", "",cfDip);
      }
      if (dich.esisteCampo(quadro, riga, "169", spalla) && isDataNoMin2008)
      {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6140", quadro+riga+"169"+spalla,
                             S(quadro+riga+"169"+spalla),"", "",cfDip);
      }
      if (L(quadro+riga+"170"+spalla) > 2007)
      {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6141", quadro+riga+"170"+spalla,
                             S(quadro+riga+"170"+spalla),"", "",cfDip);
      }
      if (dich.esisteCampo(quadro, riga, "170", spalla) && !dich.esisteCampo(quadro, riga, "169", spalla))
      {
        rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6142", quadro+riga+"170"+spalla,
                             S(quadro+riga+"170"+spalla),"", "",cfDip);
      }

      if (dich.esisteCampo(quadro, riga, "172", spalla) && !dich.esisteCampo(quadro, riga, "171", spalla))
      {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6144", quadro+riga+"172"+spalla,
                             S(quadro+riga+"172"+spalla),"", "",cfDip);
      }
      if (!dich.esisteCampo(quadro, riga, "172", spalla) && dich.esisteCampo(quadro, riga, "171", spalla))
      {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6146", quadro+riga+"172"+spalla,
                             S(quadro+riga+"172"+spalla),"", "",cfDip);
      }
      if (dich.esisteCampo(quadro, riga, "173", spalla) && isDataNoMin2008)
      {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6140", quadro+riga+"173"+spalla,
                             S(quadro+riga+"173"+spalla),"", "",cfDip);
      }
      // 174 may not equal the declarant (6001) and gives 6380 when none of 167, 169, 171, 173 is
      // filled or when 162 or 164 is.
      if (dich.esisteCampo(quadro, riga, "174", spalla))
      {
         if (S(quadro+riga+"174"+spalla).equals(codFiscDichiarante))
         {
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6001", quadro+riga+"174"+spalla,
                                 S(quadro+riga+"174"+spalla),"", "",cfDip);
         }
         if ((!dich.esisteCampo(quadro, riga, "167", spalla) &&
              !dich.esisteCampo(quadro, riga, "169", spalla) &&
              !dich.esisteCampo(quadro, riga, "171", spalla) &&
              !dich.esisteCampo(quadro, riga, "173", spalla)) ||
              dich.esisteCampo(quadro, riga, "162", spalla) ||
              dich.esisteCampo(quadro, riga, "164", spalla))
         {
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6380", quadro+riga+"174"+spalla, 
                                  S(quadro+riga+"174"+spalla),"", "",cfDip);
         }
      }

      return rc;
   }

   /**
    * Checks the indemnity and other-income blocks of one row. The isIndennita part mirrors the TFR
    * period rules on A25-A27 and 128; the isAltre part checks the 132/133 pair, 134/135 and field
    * 136.
    */
   private int liquidaDBTfrIndennita(String quadro, String riga, String spalla)
   {
      int rc = 0;
      if (isIndennita)
      {
         if (!dich.esisteCampo(quadro, riga, "A25", spalla) && !dich.esisteCampo(quadro, riga, "B25", spalla))
         {
           rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6348", quadro+riga+"A25"+spalla, "", "", "",cfDip);
         }
         long mesiComm = L(quadro+riga+"B25"+spalla);
         long anniComm = L(quadro+riga+"A25"+spalla);

         long mesiConv = L(quadro+riga+"B26"+spalla);
         long anniConv = L(quadro+riga+"A26"+spalla);

         long periodoComm = mesiComm + 12L * anniComm;
         long periodoConv = mesiConv + 12L * anniConv;

         // Here an equal period also fails: periodoConv of 24 against periodoComm of 24 gives
         // 6280.
         if (periodoComm != 0 && periodoConv >= periodoComm)
         {
           rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6280", quadro+riga+"A26"+spalla, periodoConv, "", "",cfDip);
         }

         if (!dich.esisteCampo(quadro, riga, "A27", spalla) && !dich.esisteCampo(quadro, riga, "B27", spalla) && dich.esisteCampo(quadro, riga, "128", spalla) || (dich.esisteCampo(quadro, riga, "A27", spalla) || dich.esisteCampo(quadro, riga, "B27", spalla)) && !dich.esisteCampo(quadro, riga, "128", spalla))
         {
           rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6161", quadro+riga+"B27"+spalla, "", "", "",cfDip);
         }

         if (dich.esisteCampo(quadro, riga, "A27", spalla) || dich.esisteCampo(quadro, riga, "B27", spalla))
         {
           long mesiParz = L(quadro+riga+"B27"+spalla);
           long anniParz = L(quadro+riga+"A27"+spalla);

           long periodoParz = mesiParz + 12L * anniParz;

           if (periodoParz > periodoComm)
           {
             rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6300", quadro+riga+"A27"+spalla, periodoParz, "", "",cfDip);
           }
         }

         // Neither 132 nor 129 gives 6223 inside the indemnity part and 6143 just after it on
         // every call, so an indemnity row lacking both gets both codes.
         if (!dich.esisteCampo(quadro, riga, "132", spalla) && !dich.esisteCampo(quadro, riga, "129", spalla))
         {
           rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6223", quadro+riga+"129"+spalla,
                                S(quadro+riga+"129"+spalla),"", "",cfDip);
         }
         if (dich.esisteCampo(quadro, riga, "130", spalla) && isDataNoMin2008)
         {
           rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6140", quadro+riga+"130"+spalla,
                                S(quadro+riga+"130"+spalla),"", "",cfDip);
         }
         if (L(quadro+riga+"131"+spalla) > 2007)
         {
           rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6141", quadro+riga+"131"+spalla,
                                S(quadro+riga+"131"+spalla),"", "",cfDip);
         }
         if (dich.esisteCampo(quadro, riga, "131", spalla) && !dich.esisteCampo(quadro, riga, "130", spalla))
         {
           rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6142", quadro+riga+"131"+spalla,
                                S(quadro+riga+"131"+spalla),"", "",cfDip);
         }      
      }

      if (!dich.esisteCampo(quadro, riga, "132", spalla) && !dich.esisteCampo(quadro, riga, "129", spalla))
      {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6143", quadro+riga+"129"+spalla,
                             S(quadro+riga+"129"+spalla),"", "",cfDip);
      }

      if (isAltre)
      {
         if (dich.esisteCampo(quadro, riga, "133", spalla) && !dich.esisteCampo(quadro, riga, "132", spalla))
         {
           rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6144", quadro+riga+"133"+spalla,
                                S(quadro+riga+"133"+spalla),"", "",cfDip);
         }
         if (!dich.esisteCampo(quadro, riga, "133", spalla) && dich.esisteCampo(quadro, riga, "132", spalla))
         {
           rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6146", quadro+riga+"133"+spalla,
                                S(quadro+riga+"133"+spalla),"", "",cfDip);
         }
         if (dich.esisteCampo(quadro, riga, "134", spalla) && isDataNoMin2008)
         {
           rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6140", quadro+riga+"134"+spalla,
                                S(quadro+riga+"134"+spalla),"", "",cfDip);
         }
         if (L(quadro+riga+"135"+spalla) > 2007)
         {
           rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6141", quadro+riga+"135"+spalla,
                                S(quadro+riga+"135"+spalla),"", "",cfDip);
         }
         if (dich.esisteCampo(quadro, riga, "135", spalla) && !dich.esisteCampo(quadro, riga, "134", spalla))
         {
           rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6142", quadro+riga+"135"+spalla,
                                S(quadro+riga+"135"+spalla),"", "",cfDip);
         }      
         if (dich.esisteCampo(quadro, riga, "136", spalla))
         {
            if (S(quadro+riga+"136"+spalla).equals(codFiscDichiarante))
            {
               rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6001", quadro+riga+"136"+spalla,
                                    S(quadro+riga+"136"+spalla),"", "",cfDip);
            }
            // 136 gives 6012 when neither 132 nor 134 is filled or when 129 or 130 is.
            if ((!dich.esisteCampo(quadro, riga, "132", spalla) && !dich.esisteCampo(quadro, riga, "134", spalla)) ||
                 dich.esisteCampo(quadro, riga, "129", spalla) || dich.esisteCampo(quadro, riga, "130", spalla))
            {
               rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6012", quadro+riga+"136"+spalla, 
                     S(quadro+riga+"136"+spalla),"", "",cfDip);
            }
         }
      }

      return rc;
   }

/**
 * Checks the benefit block up to 31/12/2000: period A76/B76, one of 177 or 179 (6381), the 177/178
 * pair, the 2008 and 2007 rules on 179 and 180, one of 181 or 182 (6357), and 183 only when 175 is
 * 1 and 178 is "D" (6382). nErr accumulates codes the same way rc does elsewhere.
 */
@SuppressWarnings("unused")
  private int liquidaDBTfrPrestal31_12_2000(String quadro, String riga, String modulo) {
    int nErr = 0;
    if ( !dich.esisteCampo(quadro, riga, "A76", modulo) && !dich.esisteCampo(quadro, riga, "B76", modulo) )
    nErr=Diagnostici.DIA( nErr, codGravDatiIncoerenti, codFiscDichiarante, "6348", quadro+riga+"A76"+modulo, "", "", "", cfDip );
    if (!dich.esisteCampo(quadro, riga, "177", modulo) && !dich.esisteCampo(quadro, riga, "179", modulo))
     nErr=Diagnostici.DIA( nErr, codGravDatiIncoerenti, codFiscDichiarante, "6381", quadro+riga+"177"+modulo, S(quadro+riga+"179"+modulo), "", "", cfDip);
    if ( dich.esisteCampo(quadro, riga, "178", modulo) && !dich.esisteCampo(quadro, riga, "177", modulo) )
     nErr=Diagnostici.DIA( nErr, codGravDatiIncoerenti, codFiscDichiarante, "6144", quadro+riga+"178"+modulo, S(quadro+riga+"178"+modulo), "", "", cfDip);
    if ( !dich.esisteCampo(quadro, riga, "178", modulo) && dich.esisteCampo(quadro, riga, "177", modulo) )
           nErr=Diagnostici.DIA( nErr, codGravDatiIncoerenti, codFiscDichiarante, "6146", quadro+riga+"178"+modulo, S(quadro+riga+"178"+modulo), "", "", cfDip);
    if (  dich.esisteCampo(quadro, riga, "179", modulo) &&  isDataNoMin2008 )
     nErr=Diagnostici.DIA( nErr, codGravDatiIncoerenti, codFiscDichiarante, "6140", quadro+riga+"179"+modulo, S(quadro+riga+"179"+modulo), "", "", cfDip);
    if ( L(quadro+riga+"180"+modulo) > 2007 )
     nErr=Diagnostici.DIA( nErr, codGravDatiIncoerenti, codFiscDichiarante, "6141", quadro+riga+"180"+modulo, S(quadro+riga+"180"+modulo), "", "", cfDip);
    if ( dich.esisteCampo(quadro, riga, "180", modulo) && !dich.esisteCampo(quadro, riga, "179", modulo) )
      nErr=Diagnostici.DIA( nErr, codGravConferma, codFiscDichiarante, "6142", quadro+riga+"180"+modulo, S(quadro+riga+"180"+modulo), "", "", cfDip);
    if ( !dich.esisteCampo(quadro, riga, "181", modulo) && !dich.esisteCampo(quadro, riga, "182", modulo) )
      nErr=Diagnostici.DIA( nErr, codGravDatiIncoerenti, codFiscDichiarante, "6357", quadro+riga+"181"+modulo, S(quadro+riga+"181"+modulo), "", "", cfDip);

     if ( dich.esisteCampo(quadro, riga, "183", modulo) && (I(quadro+riga+"175"+modulo) != 1 || !S(quadro+riga+"178"+modulo).equals("D")) )
      nErr=Diagnostici.DIA( nErr, codGravConferma, codFiscDichiarante, "6382", quadro+riga+"183"+modulo, S(quadro+riga+"183"+modulo), "", "", cfDip);

   return nErr;
  }

  /**
   * Checks the benefit block 1/1/2001 to 31/12/2006. 185 is required (6348) when there is no
   * earlier benefit block; with one, titles B, C or E in 178 waive it and its absence otherwise
   * gives 6442.
   */
  private int liquidaDBTfrPrestDal1_1_2001_Al_31_12_2006(String quadro, String riga, String modulo)
  {
    boolean titoloBoEoC=false;
    int nErr = 0;
    if ( !dich.esisteCampo(quadro, riga, "A84", modulo) && !dich.esisteCampo(quadro, riga, "B84", modulo))
     nErr=Diagnostici.DIA( nErr, codGravDatiIncoerenti, codFiscDichiarante, "6348", quadro+riga+"A84"+modulo, "", "", "", cfDip);
    if ( !isPrestazioni31_12_2000 )
    {
     if ( !dich.esisteCampo(quadro, riga, "185", modulo) )
      nErr=Diagnostici.DIA( nErr, codGravDatiIncoerenti, codFiscDichiarante, "6348", quadro+riga+"185"+modulo, "", "", "", cfDip);
    }
    else
    {
     if ( S(quadro+riga+"178"+modulo).equals("B") || S(quadro+riga+"178"+modulo).equals("C") || S(quadro+riga+"178"+modulo).equals("E"))
      titoloBoEoC=true;
     if (  !dich.esisteCampo(quadro, riga, "185", modulo) && !titoloBoEoC)
      nErr=Diagnostici.DIA( nErr, codGravDatiIncoerenti, codFiscDichiarante, "6442", quadro+riga+"185"+modulo, "", "", "", cfDip);
    }
    if ( dich.esisteCampo(quadro, riga, "186", modulo) && !dich.esisteCampo(quadro, riga, "185", modulo) )
    nErr=Diagnostici.DIA( nErr, codGravDatiIncoerenti, codFiscDichiarante, "6144", quadro+riga+"186"+modulo, S(quadro+riga+"186"+modulo), "", "", cfDip);
    if ( !dich.esisteCampo(quadro, riga, "186", modulo) && dich.esisteCampo(quadro, riga, "185", modulo) )
        nErr=Diagnostici.DIA( nErr, codGravDatiIncoerenti, codFiscDichiarante, "6146", quadro+riga+"186"+modulo, S(quadro+riga+"186"+modulo), "", "", cfDip);
    if ( dich.esisteCampo(quadro, riga, "187", modulo) &&  isDataNoMin2008 )
    nErr=Diagnostici.DIA( nErr, codGravDatiIncoerenti, codFiscDichiarante, "6140", quadro+riga+"187"+modulo, S(quadro+riga+"187"+modulo), "", "", cfDip);
     if ( L(quadro+riga+"188"+modulo) > 2007 )
    nErr=Diagnostici.DIA( nErr, codGravDatiIncoerenti, codFiscDichiarante, "6141", quadro+riga+"188"+modulo, S(quadro+riga+"188"+modulo), "", "", cfDip);
    if ( dich.esisteCampo(quadro, riga, "188", modulo) && !dich.esisteCampo(quadro, riga, "187", modulo) )
    nErr=Diagnostici.DIA( nErr, codGravConferma, codFiscDichiarante, "6142", quadro+riga+"188"+modulo, S(quadro+riga+"188"+modulo), "", "", cfDip);
    // 190 may not appear together with the benefit block from 2007 (6387).
    if ( dich.esisteCampo(quadro, riga, "190", modulo) &&  isPrestazioni1_1_2007 )
     nErr=Diagnostici.DIA( nErr, codGravConferma, codFiscDichiarante, "6387", quadro+riga+"190"+modulo, S(quadro+riga+"190"+modulo), "", "", cfDip);

    return nErr;
  }

   /**
    * Checks the benefit block from 1/1/2007: 192 is required when no earlier benefit block exists,
    * and with the 2001-2006 block only when 190 is absent and 194 present; 194 with 190 gives
    * 6388.
    */
   private int liquidaDBTfrPrestDal1_1_2007 (String quadro, String riga, String modulo)
   {
    int nErr = 0;
    if ( !dich.esisteCampo(quadro, riga, "A91", modulo) && !dich.esisteCampo(quadro, riga, "B91", modulo))
     nErr=Diagnostici.DIA( nErr, codGravDatiIncoerenti, codFiscDichiarante, "6348", quadro+riga+"A91"+modulo, "", "", "", cfDip);
     if ( !dich.esisteCampo(quadro, riga, "192", modulo) )
     {
       if ( !isPrestazioni31_12_2000 && !isPrestazioni1_1_2001_al_31_12_2006 )
       nErr=Diagnostici.DIA( nErr, codGravConferma, codFiscDichiarante, "6348", quadro+riga+"192"+modulo, S(quadro+riga+"192"+modulo), "", "", cfDip);
        if ( isPrestazioni1_1_2001_al_31_12_2006 )
        {
           if ( !dich.esisteCampo(quadro+riga+"190"+modulo)  && dich.esisteCampo(quadro+riga+"194"+modulo) )
           nErr=Diagnostici.DIA( nErr, codGravConferma, codFiscDichiarante, "6348", quadro+riga+"192"+modulo, S(quadro+riga+"192"+modulo), "", "", cfDip);
        }
     }
     if ( dich.esisteCampo(quadro, riga, "193", modulo) && !dich.esisteCampo(quadro, riga, "192", modulo) )
     nErr=Diagnostici.DIA( nErr, codGravDatiIncoerenti, codFiscDichiarante, "6144", quadro+riga+"193"+modulo, S(quadro+riga+"193"+modulo), "", "", cfDip);
     if ( !dich.esisteCampo(quadro, riga, "193", modulo) && dich.esisteCampo(quadro, riga, "192", modulo) )
     nErr=Diagnostici.DIA( nErr, codGravDatiIncoerenti, codFiscDichiarante, "6146", quadro+riga+"193"+modulo, S(quadro+riga+"193"+modulo), "", "", cfDip);
     if ( dich.esisteCampo(quadro, riga, "194", modulo) && dich.esisteCampo(quadro, riga, "190", modulo) )
       nErr=Diagnostici.DIA( nErr, codGravConferma, codFiscDichiarante, "6388", quadro+riga+"194"+modulo, S(quadro+riga+"194"+modulo), "", "", cfDip);
    return nErr;

  }

	/** metodo che esegue i controlli sui campi riepilogativi di un quadro (non sugli elementi) e in caso
	 * di anomalie aggiunge l'apposito codice al codice di ritorno
	 * @param quadro	{@link String}
	 * @param riga		{@link String}
	 * @param modulo	{@link String}
	 * @return {@link int} codice diagnostico
	 */
	private int liquidaDBTfrRiepilogativi(String quadro, String riga, String modulo) {
		// Checks the summary fields 200 to 214 of one row, using isTitoloGHL,
		// isPrestazioni1_1_2007 and dataFine as set by liquidaDBTfr for the same row.
		int	i, rc;

		rc = 0;
		if (dich.esisteCampo(quadro, riga, "200", modulo)) {
			if (isTitoloGHL) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6042", quadro + riga + "200" + modulo, S(quadro + riga + "200" + modulo), "", "", cfDip);
			}
		}
		// A 175 other than 1 excludes A02 and A03 together (6390); B02 and B03 need A02 and A03
		// (6391).
		if (dich.esisteCampo(quadro + riga + "175" + modulo)) {
			if (L(quadro + riga + "175" + modulo) != 1) {
				if (dich.esisteCampo(quadro + riga + "A02" + modulo)) {
					if (dich.esisteCampo(quadro + riga + "A03" + modulo)) {
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6390", quadro + riga + "A02" + modulo, "", "", "", cfDip);
					}
				}
			}
		}
		if (dich.esisteCampo(quadro + riga + "B02" + modulo)) {
			if (!dich.esisteCampo(quadro + riga + "A02" + modulo)) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6391", quadro + riga + "B02" + modulo, S(quadro + riga + "B02" + modulo), "", "", cfDip);
			}
		}
		if (dich.esisteCampo(quadro + riga + "B03" + modulo)) {
			if (!dich.esisteCampo(quadro + riga + "A03" + modulo)) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6391", quadro + riga + "B03" + modulo, S(quadro + riga + "B03" + modulo), "", "", cfDip);
			}
		}
		// 204 belongs only to rows with the benefit block from 2007 (6392).
		if (dich.esisteCampo(quadro + riga + "204" + modulo)) {
			if (!isPrestazioni1_1_2007) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6392", quadro + riga + "204" + modulo, S(quadro + riga + "204" + modulo), "", "", cfDip);
			}
		}
		if (dich.esisteCampo(quadro, riga, "205", modulo)) {
			if (isTitoloGHL) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6042", quadro + riga + "205" + modulo, S(quadro + riga + "205" + modulo), "", "", cfDip);
			}
		}
		// 206 may exceed the sum of the listed amounts minus 205, floored at zero, by 8 units at
		// most (6369).
		if (dich.esisteCampo(quadro + riga + "206" + modulo)) {
			double	comodoA = 0.0;
			comodoA = Math.max(0, D(quadro + riga + "129" + modulo) + D(quadro + riga + "130" + modulo)
					+ D(quadro + riga + "132" + modulo) + D(quadro + riga + "134" + modulo)
					+ D(quadro + riga + "142" + modulo) + D(quadro + riga + "144" + modulo)
					+ D(quadro + riga + "149" + modulo) + D(quadro + riga + "151" + modulo)
					+ D(quadro + riga + "153" + modulo) + D(quadro + riga + "155" + modulo)
					+ D(quadro + riga + "162" + modulo) + D(quadro + riga + "164" + modulo)
					+ D(quadro + riga + "167" + modulo) + D(quadro + riga + "169" + modulo)
					+ D(quadro + riga + "171" + modulo) + D(quadro + riga + "173" + modulo)
					+ D(quadro + riga + "177" + modulo) + D(quadro + riga + "179" + modulo)
					+ D(quadro + riga + "185" + modulo) + D(quadro + riga + "187" + modulo)
					+ D(quadro + riga + "192" + modulo) - D(quadro + riga + "205" + modulo)
					) ;
			if (L(quadro + riga + "206" + modulo) > comodoA +8) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6369", quadro + riga + "206" + modulo, S(quadro + riga + "206" + modulo), comodoA, "", cfDip);
			}
		}
		// Without 182 and with 175 other than 1, 207 must be within one unit of floor((206-192)
		// times the A02 rate plus 192 times the 204 rate). Example: 206=10000, 192=2000, A02=23
		// and 204=15 give floor(1840+300)=2140. A02 takes precedence over A03, and nothing is
		// checked when 206 is below 192.
		if (!dich.esisteCampo(quadro, riga, "182", modulo)) {
			if (I(quadro + riga + "175" + modulo) != 1) {
				double	appo, oper1, oper2 ;

				appo = D(quadro + riga + "206" + modulo) - D(quadro + riga + "192" + modulo);
				oper1 = Math.floor(appo * D(quadro + riga + "A02" + modulo) / 100.0 + D(quadro + riga + "192" + modulo) * (D(quadro + riga + "204" + modulo) / 100.0));
				oper2 = Math.floor(appo * D(quadro + riga + "A03" + modulo) / 100.0 + D(quadro + riga + "192" + modulo) * (D(quadro + riga + "204" + modulo) / 100.0));
				if (appo >= 0) {
					if (dich.esisteCampo(quadro + riga + "A02" + modulo)) {
						if (Math.abs(D(quadro + riga + "207" + modulo) - oper1) > 1) {
							rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", quadro + riga + "207" + modulo, S(quadro + riga + "207" + modulo), oper1, "", cfDip);
						}
					}
					else {
						if (dich.esisteCampo(quadro + riga + "A03" + modulo)) {
							if (Math.abs(D(quadro + riga + "207" + modulo) - oper2) > 1) {
								rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", quadro + riga + "207" + modulo, S(quadro + riga + "207" + modulo), oper2, "", cfDip);
							}
						}
					}
				}
			}
		}
		// 208 needs 162 or 164 and a 163 other than "A" (6085).
		if (!dich.esisteAlmenoUnCampo(quadro, riga, new String[] {"162", "164"}, modulo) || S(quadro + riga + "163" + modulo).equals("A")) {
			if (dich.esisteCampo(quadro + riga + "208" + modulo)) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6085", quadro + riga + "208" + modulo, S(quadro + riga + "208" + modulo), "", "", cfDip);
			}
		}
		// A08 must equal 109 (6482), and 210 may not exceed 209 (6091).
		if (L(quadro + riga + "A08" + modulo) != L(quadro + riga + "109" + modulo)) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6482", quadro + riga + "A08" + modulo, L(quadro + riga + "A08" + modulo), L(quadro + riga + "109" + modulo), "", cfDip);
		}

		if (L(quadro + riga + "210" + modulo) > L(quadro + riga + "209" + modulo)) {
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6091", quadro + riga + "210" + modulo, S(quadro + riga + "210" + modulo), "", "", cfDip);
		}
		i = Integer.parseInt(riga);
		// BE or BF on this row, used for the 209 and 213 rules below.
		boolean isBEoBF = isAnnotazionePresente("BE", i, i, modulo) || isAnnotazionePresente("BF", i, i, modulo);
		// Without 216 or 217: 209 needs 108 or annotation BE/BF (6483), and 211 needs 107 (6088).
		if (!(dich.esisteCampo(quadro + riga + "216" + modulo) || dich.esisteCampo(quadro + riga + "217" + modulo))) {
			if (!(dich.esisteCampo(quadro + riga + "108" + modulo) || isBEoBF)) {
				if (dich.esisteCampo(quadro + riga + "209" + modulo)) {
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6483", quadro + riga + "209" + modulo, S(quadro + riga + "209" + modulo), "", "", cfDip);
				}
			}
			if (!dich.esisteCampo(quadro + riga + "107" + modulo)) {
				if (dich.esisteCampo(quadro + riga + "211" + modulo)) {
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6088", quadro + riga + "211" + modulo, S(quadro + riga + "211" + modulo), "", "", cfDip);
				}
			}
		}
		if (L(quadro + riga + "212" + modulo) > L(quadro + riga + "211" + modulo)) {
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6092", quadro + riga + "212" + modulo, S(quadro + riga + "212" + modulo), "", "", cfDip);
		}
		// 213 needs BE or BF (6099).
		if (dich.esisteCampo(quadro + riga + "213" + modulo)) {
			if (!isBEoBF) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6099", quadro + riga + "213" + modulo, S(quadro + riga + "213" + modulo), "", "", cfDip);
			}
		}
		long	diff, campo213;
		// 213 may exceed max(0, 209+211-207) by one unit at most: 209=500, 211=300 and 207=600
		// give 200, so 213=202 raises 6084.
		diff = Math.max(0L, L(quadro + riga + "209" + modulo) + L(quadro + riga + "211" + modulo) - L(quadro + riga + "207" + modulo));
		campo213 = L(quadro + riga + "213" + modulo);
		if (campo213 > diff + 1) {
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6084", quadro + riga + "213" + modulo, campo213, diff, "", cfDip);
		}
		// 214 is reported (6076) when the row's end date tests against 01012001.
		String	data2001 = "01012001";
		if (dich.esisteCampo(quadro + riga + "214" + modulo)) {
			if (Util.isData1minoreUgualeData2(dataFine, data2001)) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6076", quadro + riga + "214" + modulo, S(quadro + riga + "214" + modulo), "", "", cfDip);
			}
		}
		return rc;
	}

	/*************************************************************************
	 * CONTROLLI PRIVATI
	 *************************************************************************/

	/*************************************************************************
	 * Controlli sui dati di coniuge e familiari a carico.
	 *************************************************************************/
	private int liquidaConiugeFamiliariCarico(String quadro, String riga, String modulo){
		// Checks one DB row's family data in three column groups: 256-259, 260-266 with C65/D65,
		// and 267-274 with C73/D73. Within each group the identifying fields need the year field,
		// a year of 2008 makes more fields required, and alternatives must have exactly one
		// filled; last, 275 needs at least four filled family groups across the section.
		int rc = 0;

		// indicano se i campi 259, 266 e 274 valgono 2008
		boolean DBXXX259eUguale2008 = false;	
		boolean DBXXX266eUguale2008 = false;	
		boolean DBXXX274eUguale2008 = false;

		// Each flag is true when its year field 259, 266 or 274 of this row equals 2008.
		DBXXX259eUguale2008 = (DBXXX259eUguale2008?DBXXX259eUguale2008:(L(quadro + riga + "259" + modulo) == 2008));
		DBXXX266eUguale2008 = (DBXXX266eUguale2008?DBXXX266eUguale2008:(L(quadro + riga + "266" + modulo) == 2008));
		DBXXX274eUguale2008 = (DBXXX274eUguale2008?DBXXX274eUguale2008:(L(quadro + riga + "274" + modulo) == 2008));

		// se ci sono campi da 257e a 259e ed il campo 256e non è compilato.
		if (dich.esisteAlmenoUnCampo(quadro, riga, new String[]{"257", "258", "259"}, modulo) && !dich.esisteCampo(quadro + riga + "256" + modulo)){
			// Any of 257-259 needs 256 (6348); 258 with year 2008 needs 257 (6476, reported on
			// 256); with year 2008 any of 256, 257, 259 needs 258; any of 256-258 needs 259.
			rc = Diagnostici.DIA(
					rc, codGravDatiIncoerenti, codFiscDichiarante, "6348",
					quadro + riga + "256" + modulo, 
					S(quadro + riga + "256" + modulo), "", "",
					cfDip);
		}

		if (dich.esisteCampo(quadro, riga, "258", modulo) && DBXXX259eUguale2008 && !dich.esisteCampo(quadro + riga + "257" + modulo)){
			rc = Diagnostici.DIA(
					rc, codGravConferma, codFiscDichiarante, "6476",
					quadro + riga + "256" + modulo, 
					S(quadro + riga + "256" + modulo), "", "",
					cfDip);
		}

		if (dich.esisteAlmenoUnCampo(quadro, riga, new String[]{"256", "257", "259"}, modulo) && DBXXX259eUguale2008 && !dich.esisteCampo(quadro + riga + "258" + modulo)){
			rc = Diagnostici.DIA(
					rc, codGravConferma, codFiscDichiarante, "6348",
					quadro + riga + "258" + modulo, 
					S(quadro + riga + "258" + modulo), "", "",
					cfDip);
		}

		if (dich.esisteAlmenoUnCampo(quadro, riga, new String[]{"256", "257", "258"}, modulo) && !dich.esisteCampo(quadro + riga + "259" + modulo)){
			rc = Diagnostici.DIA(
					rc, codGravDatiIncoerenti, codFiscDichiarante, "6348",
					quadro + riga + "259" + modulo, 
					S(quadro + riga + "259" + modulo), "", "",
					cfDip);
		}

		// campi 262e,263e,264e,C65e,D65e,266e
		if (dich.esisteAlmenoUnCampo(quadro, riga, new String[]{"262", "263", "264", "C65", "D65", "266"}, modulo)){
			// Exactly one of 260 and 261 when the group has data: both or neither give 6393.
			if (dich.esisteCampo(quadro + riga + "260" + modulo) && dich.esisteCampo(quadro + riga + "261" + modulo)){
				rc = Diagnostici.DIA(
						rc, codGravDatiIncoerenti, codFiscDichiarante, "6393",
						quadro + riga + "260" + modulo,
						S(quadro + riga + "260" + modulo), "", "",
						cfDip);
			} else if (!dich.esisteCampo(quadro + riga + "260" + modulo) && !dich.esisteCampo(quadro + riga + "261" + modulo)){
				rc = Diagnostici.DIA(
						rc, codGravDatiIncoerenti, codFiscDichiarante, "6393",
						quadro + riga + "260" + modulo,
						S(quadro + riga + "260" + modulo), "", "",
						cfDip);				
			}
		}

		// Year 2008 makes 262 required with 263 (6476) and 263 required with any other group field
		// (6348); 264 may not exceed 263 (6395).
		if (dich.esisteCampo(quadro, riga, "263", modulo) && DBXXX266eUguale2008 && !dich.esisteCampo(quadro + riga + "262" + modulo)){
			rc = Diagnostici.DIA(
					rc, codGravConferma, codFiscDichiarante, "6476",
					quadro + riga + "262" + modulo,
					S(quadro + riga + "262" + modulo), "", "",
					cfDip);
		}

		if (dich.esisteAlmenoUnCampo(quadro, riga, new String[]{"260", "261", "262", "264", "C65", "D65", "266"}, modulo) && DBXXX266eUguale2008 && !dich.esisteCampo(quadro + riga + "263" + modulo)){
			rc = Diagnostici.DIA(
					rc, codGravConferma, codFiscDichiarante, "6348",
					quadro + riga + "263" + modulo,
					S(quadro + riga + "263" + modulo), "", "",
					cfDip);
		}

		if (L(quadro + riga + "264" + modulo) > L(quadro + riga + "263" + modulo)){
			rc = Diagnostici.DIA(
					rc, codGravConferma, codFiscDichiarante, "6395",
					quadro + riga + "264" + modulo,
					S(quadro + riga + "264" + modulo), "", "",
					cfDip);
		}

		// Exactly one of C65 and D65: both give 6440, neither gives 6441. Any of 260-264 or
		// C65/D65 then needs 266.
		if (dich.esisteAlmenoUnCampo(quadro, riga, new String[]{"260", "261", "262", "263", "264", "266"}, modulo)){
			if (dich.esisteCampo(quadro + riga + "C65" + modulo) && dich.esisteCampo(quadro + riga + "D65" + modulo)){
				rc = Diagnostici.DIA(
						rc, codGravConferma, codFiscDichiarante, "6440",
						quadro + riga + "D65" + modulo,
						S(quadro + riga + "D65" + modulo), "", "",
						cfDip);
			} else if (!dich.esisteCampo(quadro + riga + "C65" + modulo) && !dich.esisteCampo(quadro + riga + "D65" + modulo)){
				rc = Diagnostici.DIA(
						rc, codGravConferma, codFiscDichiarante, "6441",
						quadro + riga + "C65" + modulo,
						S(quadro + riga + "D65" + modulo), "", "",
						cfDip);				
			}
		}

		if (dich.esisteAlmenoUnCampo(quadro, riga, new String[]{"260", "261", "262", "263", "264", "C65", "D65"}, modulo) && !dich.esisteCampo(quadro + riga + "266" + modulo)){
			rc = Diagnostici.DIA(
					rc, codGravDatiIncoerenti, codFiscDichiarante, "6348",
					quadro + riga + "266" + modulo,
					S(quadro + riga + "266" + modulo), "", "",
					cfDip);
		}

		// campi 270e,271e,272e,C73e,D73e,274e
		if (dich.esisteAlmenoUnCampo(quadro, riga, new String[]{"270", "271", "272", "C73", "D73", "274"}, modulo)){
			// Exactly one of 267, 268 and 269: the else-if chain reports 6394 once, on the first
			// clashing field, or on 267 when all three are empty.
			if (dich.esisteCampo(quadro + riga + "267" + modulo) && dich.esisteAlmenoUnCampo(quadro, riga, new String []{"268", "269"}, modulo)){
				rc = Diagnostici.DIA(
						rc, codGravDatiIncoerenti, codFiscDichiarante, "6394",
						quadro + riga + "267" + modulo,
						"", "", "",
						cfDip);
			} else if (dich.esisteCampo(quadro + riga + "268" + modulo) && dich.esisteAlmenoUnCampo(quadro, riga, new String []{"267", "269"}, modulo)){
				rc = Diagnostici.DIA(
						rc, codGravDatiIncoerenti, codFiscDichiarante, "6394",
						quadro + riga + "268" + modulo,
						"", "", "",
						cfDip);
			} else if (dich.esisteCampo(quadro + riga + "269" + modulo) && dich.esisteAlmenoUnCampo(quadro, riga, new String []{"267", "268"}, modulo)){
				rc = Diagnostici.DIA(
						rc, codGravDatiIncoerenti, codFiscDichiarante, "6394",
						quadro + riga + "269" + modulo,
						"", "", "",
						cfDip);

			} else if (!dich.esisteCampo(quadro + riga + "267" + modulo) && !dich.esisteCampo(quadro + riga + "268" + modulo) && !dich.esisteCampo(quadro + riga + "269" + modulo)){
					rc = Diagnostici.DIA(
							rc, codGravDatiIncoerenti, codFiscDichiarante, "6394",
							quadro + riga + "267" + modulo,
							"", "", "",
							cfDip);
			}
		}		

		// The year-2008 rules of the second group repeat here for 270 and 271; 272 may not exceed
		// 271 (6395), and D73 excludes 268 (6398).
		if (dich.esisteCampo(quadro, riga, "271", modulo) && DBXXX274eUguale2008 && !dich.esisteCampo(quadro + riga + "270" + modulo)){
			rc = Diagnostici.DIA(
					rc, codGravConferma, codFiscDichiarante, "6476",
					quadro + riga + "270" + modulo,
					S(quadro + riga + "270" + modulo), "", "",
					cfDip);
		}

		if (dich.esisteAlmenoUnCampo(quadro, riga, new String[]{"267", "268", "269", "270", "272", "C73", "D73", "274"}, modulo) && DBXXX274eUguale2008 && !dich.esisteCampo(quadro + riga + "271" + modulo)){
			rc = Diagnostici.DIA(
					rc, codGravConferma, codFiscDichiarante, "6348",
					quadro + riga + "271" + modulo,
					S(quadro + riga + "271" + modulo), "", "",
					cfDip);
		}

		if (L(quadro + riga + "272" + modulo) > L(quadro + riga + "271" + modulo)){
			rc = Diagnostici.DIA(
					rc, codGravConferma, codFiscDichiarante, "6395",
					quadro + riga + "272" + modulo,
					S(quadro + riga + "272" + modulo), "", "",
					cfDip);
		}

		if (dich.esisteCampo(quadro + riga + "D73" + modulo) && dich.esisteCampo(quadro + riga + "268" + modulo)){
			rc = Diagnostici.DIA(
					rc, codGravDatiIncoerenti, codFiscDichiarante, "6398",
					quadro + riga + "D73" + modulo,
					S(quadro + riga + "D73" + modulo), "", "",
					cfDip);
		}

		// With group data, exactly one of C73 and D73 (6397), and 274 is required.
		if (dich.esisteAlmenoUnCampo(quadro, riga, new String[]{"267", "268", "269", "270", "271", "272", "274"}, modulo)){
			if (dich.esisteCampo(quadro + riga + "C73" + modulo) && dich.esisteCampo(quadro + riga + "D73" + modulo)){
				rc = Diagnostici.DIA(
						rc, codGravConferma, codFiscDichiarante, "6397",
						quadro + riga + "C73" + modulo,
						"", "", "",
						cfDip);
			} else if (!dich.esisteCampo(quadro + riga + "C73" + modulo) && !dich.esisteCampo(quadro + riga + "D73" + modulo)){
				rc = Diagnostici.DIA(
						rc, codGravConferma, codFiscDichiarante, "6397",
						quadro + riga + "C73" + modulo,
						"", "", "",
						cfDip);				
			}	

			if (!dich.esisteCampo(quadro + riga + "274" + modulo)){
				rc = Diagnostici.DIA(
						rc, codGravDatiIncoerenti, codFiscDichiarante, "6348",
						quadro + riga + "274" + modulo,
						S(quadro + riga + "274" + modulo), "", "",
						cfDip);								
			}
		}

		// Counts, over every row of the section, how many of the three groups have their
		// identifying field: two rows each with 256 and 260 give 4, enough for 275 on this row,
		// while three would give 6399.
		int maxRighe = dich.maxRigaDaQuadroModulo(quadro, modulo);

		int righiFamiliari = 0;

		for(int r = 1;r <= maxRighe; r++){
			String[] colonna1 = new String[]{"256"};
			String[] colonna2 = new String[]{"260", "261"};
			String[] colonna3 = new String[]{"267", "268", "269"};

			if (dich.esisteAlmenoUnCampo(quadro, Util.formNum(3, r), colonna1, modulo)){
				righiFamiliari++;
			}

			if (dich.esisteAlmenoUnCampo(quadro, Util.formNum(3, r), colonna2, modulo)){
				righiFamiliari++;
			}

			if (dich.esisteAlmenoUnCampo(quadro, Util.formNum(3, r), colonna3, modulo)){
				righiFamiliari++;
			}		
		}

		if (dich.esisteCampo(quadro + riga + "275" + modulo) && righiFamiliari < 4){
			rc = Diagnostici.DIA(
					rc, codGravConferma, codFiscDichiarante, "6399",
					quadro + riga + "275" + modulo,
					S(quadro + riga + "275" + modulo), "", "",
					cfDip);
		}

		return rc;
	}

	/**
	 * Controlli dei valori SX delle certificazioni rispetto ai limiti di troncamento.
	 */
	private int controlloSX_certificazioni(){

		// Checks each declared SX total against the DB running total and count collected by
		// sommaSX, through restituisciLimitiTroncamento. Keys are on module 00000001, diagnostics
		// carry no person code, and a bound pair with equal ends is reported as one value.
		int rc = 0;

		String modulo = Util.formNum(8, 1);
		String codice_campo = ""; // variabile usata per il codice del campo.
		long[] limiti=null;

		codice_campo = "SX038001" + modulo;
		// SX038001 against rimborso (6403), SX038004 against rimborso_recup (6477), then the
		// family credits (6478, 6479) and the rental credits (6480, 6481).
		limiti = this.restituisciLimitiTroncamento(this.SX_bonus, this.rimborso, this.numeroRimborsi, 0);
		if (limiti!=null){
			if (limiti[0]==limiti[1]) {
				rc = Diagnostici.DIA(
		    			rc, this.codGravConferma, this.codFiscDichiarante, "6403",
		    			codice_campo, SX_bonus, limiti[0], "", "");								
			}else{
				rc = Diagnostici.DIA(
		    			rc, this.codGravConferma, this.codFiscDichiarante, "6403",
		    			codice_campo, SX_bonus, limiti[0], limiti[1], "");				
			}
		}

		codice_campo = "SX038004" + modulo;
		limiti = this.restituisciLimitiTroncamento(this.SX_bonus_recup, this.rimborso_recup, this.numeroRimborsiRecup, 0);
		if (limiti!=null){
			if (limiti[0]==limiti[1]) {
				rc = Diagnostici.DIA(
		    			rc, this.codGravConferma, this.codFiscDichiarante, "6477",
		    			codice_campo, SX_bonus_recup, limiti[0], "", "");								
			}else{
				rc = Diagnostici.DIA(
		    			rc, this.codGravConferma, this.codFiscDichiarante, "6477",
		    			codice_campo, SX_bonus_recup, limiti[0], limiti[1], "");				
			}
		}

		codice_campo = "SX039002" + modulo;
		limiti = this.restituisciLimitiTroncamento(this.SX_credito_famiglie, this.credito_famiglie, this.numeroCreditoFamiglie, 0);
		if (limiti!=null){
			if (limiti[0]==limiti[1]) {
				rc = Diagnostici.DIA(
		    			rc, this.codGravConferma, this.codFiscDichiarante, "6478",
		    			codice_campo, SX_credito_famiglie, limiti[0], "", "");								
			}else{
				rc = Diagnostici.DIA(
		    			rc, this.codGravConferma, this.codFiscDichiarante, "6478",
		    			codice_campo, SX_credito_famiglie, limiti[0], limiti[1], "");				
			}
		}

		codice_campo = "SX039003" + modulo;
		limiti = this.restituisciLimitiTroncamento(this.SX_credito_famiglie_recup, this.credito_famiglie_recup, this.numeroCreditoFamiglieRecup, 0);
		if (limiti!=null){
			if (limiti[0]==limiti[1]) {
				rc = Diagnostici.DIA(
		    			rc, this.codGravConferma, this.codFiscDichiarante, "6479",
		    			codice_campo, SX_credito_famiglie_recup, limiti[0], "", "");								
			}else{
				rc = Diagnostici.DIA(
		    			rc, this.codGravConferma, this.codFiscDichiarante, "6479",
		    			codice_campo, SX_credito_famiglie_recup, limiti[0], limiti[1], "");				
			}
		}

		codice_campo = "SX040001" + modulo;
		limiti = this.restituisciLimitiTroncamento(this.SX_credito_locazioni, this.credito_locazioni, this.numeroCreditoLocazioni, 0);
		if (limiti!=null){
			if (limiti[0]==limiti[1]) {
				rc = Diagnostici.DIA(
		    			rc, this.codGravConferma, this.codFiscDichiarante, "6480",
		    			codice_campo, SX_credito_locazioni, limiti[0], "", "");								
			}else{
				rc = Diagnostici.DIA(
		    			rc, this.codGravConferma, this.codFiscDichiarante, "6480",
		    			codice_campo, SX_credito_locazioni, limiti[0], limiti[1], "");				
			}
		}

		codice_campo = "SX040002" + modulo;
		limiti = this.restituisciLimitiTroncamento(this.SX_credito_locazioni_recup, this.credito_locazioni_recup, this.numeroCreditoLocazioniRecup, 0);
		if (limiti!=null){
			if (limiti[0]==limiti[1]) {
				rc = Diagnostici.DIA(
		    			rc, this.codGravConferma, this.codFiscDichiarante, "6481",
		    			codice_campo, SX_credito_locazioni_recup, limiti[0], "", "");								
			}else{
				rc = Diagnostici.DIA(
		    			rc, this.codGravConferma, this.codFiscDichiarante, "6481",
		    			codice_campo, SX_credito_locazioni_recup, limiti[0], limiti[1], "");				
			}
		}

		return rc;
	}

	/**
	 * Checks annotations and family data of each DB row, then the row-001 fields 276 to 278
	 * against years of 2006 found in any row.
	 */
	private int liquidaDBAnnotazioniFamiliariBassoreddito(String modulo) {
		String quadro = "DB";
		String riga = "";
		int rc = 0;
		int numMaxRighi = ((Dichiarazione77S09) dich).maxRigaDaQuadroModulo(quadro, modulo);
		// These flags stay true once any row has 2006 in 259, 266 or 274.
		boolean DBXXX259eUguale2006 = false;
		boolean DBXXX266eUguale2006 = false;
		boolean DBXXX274eUguale2006 = false;
		for (int indriga = 1; indriga <= numMaxRighi; indriga++) {
			riga = Util.formNum(3, indriga);
			boolean isDatiRelativiAlConiugeFamiliariCarico;
			{
				String colDBXXX228e239eGen[] = { "256", "257", "258", "259",
						"260", "261", "262", "263", "264", "C65", "D65",
						"266", "267", "268", "269", "270", "271", "272",
						"C73", "D73", "274", "275" };
				isDatiRelativiAlConiugeFamiliariCarico = dich
						.esisteAlmenoUnCampo(quadro, riga, colDBXXX228e239eGen,
								modulo);
			}
			// Annotation columns 218 to 254 of rows other than 001 may not hold a listed code
			// (6402); j is appended as an int, which gives the three-digit column since it starts
			// at 218.
			for (int j = 218; j <= 254; j++) {
				if (!riga.equals("001")
						&& dich.esisteCampo(quadro + riga + j + modulo)) {
					if (isCodiceAnnotazioni(S(quadro + riga + j + modulo)))
						rc = Diagnostici
								.DIA(rc, this.codGravConferma,
										this.codFiscDichiarante, "6402", quadro
												+ riga + j + modulo,
												S(quadro + riga + j + modulo),
												"", "", this.cfDip);
				}
			}
			// Family checks run only for rows with at least one family field.
			if (isDatiRelativiAlConiugeFamiliariCarico)
				rc = Util.aggRc(rc, liquidaConiugeFamiliariCarico(quadro, riga,
						modulo));
			if (!DBXXX259eUguale2006
					&& L(quadro + riga + "259" + modulo) == 2006L)
				DBXXX259eUguale2006 = true;
			if (!DBXXX266eUguale2006
					&& L(quadro + riga + "266" + modulo) == 2006L)
				DBXXX266eUguale2006 = true;
			if (!DBXXX274eUguale2006
					&& L(quadro + riga + "274" + modulo) == 2006L)
				DBXXX274eUguale2006 = true;
		}
		// A 2006 year in 259 needs 277 (6400), one in 266 or 274 needs 278 (6401); 277 and 278
		// each need 276 (6474, 6475).
		if (!dich.esisteCampo(quadro + "001277" + modulo)
				&& DBXXX259eUguale2006)
			rc = Diagnostici.DIA(rc, this.codGravConferma,
					this.codFiscDichiarante, "6400", quadro + "001277" + modulo,
					S(quadro + "001277" + modulo), "", "", this.cfDip);
		if ((dich.esisteCampo(quadro + "001277" + modulo))
				&& (!dich.esisteCampo(quadro + "001276" + modulo)))
			rc = Diagnostici.DIA(rc, this.codGravConferma,
					this.codFiscDichiarante, "6474", quadro + "001277" + modulo,
					S(quadro + "001277" + modulo), "", "", this.cfDip);
		if (!dich.esisteCampo(quadro + "001278" + modulo)
				&& (DBXXX266eUguale2006 || DBXXX274eUguale2006))
			rc = Diagnostici.DIA(rc, this.codGravConferma,
					this.codFiscDichiarante, "6401", quadro + "001278" + modulo,
					"", "", "", this.cfDip);
		if (dich.esisteCampo(quadro + "001278" + modulo)
				&& !dich.esisteCampo(quadro + "001276" + modulo))
			rc = Diagnostici.DIA(rc, this.codGravConferma,
					this.codFiscDichiarante, "6475", quadro + "001278" + modulo,
					S(quadro + "001278" + modulo), "", "", this.cfDip);
		return rc;
	}

	/**
	 * Checks the DC section: builds the column list of each block, notes which blocks are empty in
	 * row 001, and for each row calls the checker of every block with data.
	 */
	private int liquidaDC(String modulo) {
		int rc = 0;
		String quadro = "DC";
		String riga = "";
		int numMaxRighi = ((Dichiarazione77S09) dich).maxRigaDaQuadroModulo(quadro, modulo);
		// Column lists: 001-008 and 010-011 for colINPSnocococo, which leaves out 009, plus
		// 012-017 in colINPS; 018-035 with A22/B22 for colINPDAP; 037-080 with A36-C36 for
		// colIPOST; 081-086 for colINAIL.
		String colINPSnocococo[] = new String[11];
		String colINPS[] = new String[17];
		for (int j = 1; j <= 8; j++) {
			colINPSnocococo[j] = Util.formNum(3, j);
			colINPS[j] = Util.formNum(3, j);
		}
		// salto il 9
		for (int j = 10; j <= 11; j++) {
			colINPSnocococo[j - 1] = Util.formNum(3, j);
			colINPS[j - 1] = Util.formNum(3, j);
		}
		for (int j = 12; j <= 17; j++) {
			colINPS[j - 1] = Util.formNum(3, j);
		}

		String colINPDAP[] = new String[19];
		colINPDAP[0] = "018";
		colINPDAP[1] = "019";
		colINPDAP[2] = "020";
		colINPDAP[3] = "021";
		colINPDAP[4] = "A22";
		colINPDAP[5] = "B22";
		for (int j = 23; j <= 35; j++) {
			colINPDAP[j - 17] = Util.formNum(3, j);
		}

		String colIPOST[] = new String[47];
		for (int j = 37; j <= 80; j++) {
			colIPOST[j - 37] = Util.formNum(3, j);
		}
		colIPOST[44] = "A36";
		colIPOST[45] = "B36";
		colIPOST[46] = "C36";

		String colINAIL[] = new String[6];
		for (int j = 81; j <= 86; j++) {
			colINAIL[j - 81] = Util.formNum(3, j);
		}

		// Row-001 flags are recomputed at each call, so each block warns at most once per module.
		mancaRigo1INPS = dich.esistenzaTuttiCampi(quadro, "001", colINPS,
				modulo, false);
		mancaRigo1INPDAP = dich.esistenzaTuttiCampi(quadro, "001", colINPDAP,
				modulo, false);
		mancaRigo1IPOST = dich.esistenzaTuttiCampi(quadro, "001", colIPOST,
				modulo, false);
		mancaRigo1INAIL = dich.esistenzaTuttiCampi(quadro, "001", colINAIL,
				modulo, false);
		for (int indriga = 1; indriga <= numMaxRighi; indriga++) {
			riga = Util.formNum(3, indriga);
			if (dich.esisteAlmenoUnCampo(quadro, riga, colINPSnocococo, modulo))
				rc = Util.aggRc(rc, liquidaDCInps(quadro, riga, modulo));
			if (dich.esisteAlmenoUnCampo(quadro, riga, colINPDAP, modulo))
				rc = Util.aggRc(rc, liquidaDCInpdapBlok(quadro, riga, modulo));
			if (dich.esisteAlmenoUnCampo(quadro, riga, colIPOST, modulo))
				rc = Util.aggRc(rc, liquidaDCIpostBlok(quadro, riga, modulo));
			if (dich.esisteAlmenoUnCampo(quadro, riga, colINAIL, modulo))
				rc = Util.aggRc(rc, liquidaDCInailBlok(quadro, riga, modulo));
		}
		return rc;
	}

	/*
	 * Blocco DC Inail
	 */
	private int liquidaDCInailBlok(String quadro, String riga, String modulo) {
		// Checks one row of the INAIL block: 082 is required and validated when 083-086 have data,
		// the GGMM dates 083 and 084 must be in order, and exactly one of the comune 085 and 086
		// must be filled.
		int rc = 0;
		String quadroRiga = quadro + riga;
		String codCat = "";
		boolean datiINAIL = dich.esisteAlmenoUnCampo(quadro, riga, new String[] {
				"083", "084", "085", "086" }, modulo);
		// Se mancano i dati del rigo 1 stampiamo un avviso
		if (mancaRigo1INAIL) {
			rc = Diagnostici.DIA(rc, 16,
					this.codFiscDichiarante, "6057", "DC      " + modulo, "",
					"", "", this.cfDip);
			// Poi non lo facciamo piu'
			mancaRigo1INAIL = false;
		}

		if (datiINAIL) {
			if (!dich.esisteCampo(quadro, riga, "082", modulo))
				rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
						this.codFiscDichiarante, "6288", quadroRiga + "082"
								+ modulo, "", "", "", this.cfDip);
			rc = Util.aggRc(rc, controllaMatricolaINAIL(
					quadroRiga + "082" + modulo, cfDip));
		}

		if (dich.esisteAlmenoUnCampo(quadro, riga, new String[] { "081", "082",
				"083", "084", "085", "086" }, modulo)) {
			// CONTROLLO Date
			String codDataInizio = quadroRiga + "083" + modulo;
			String codDataFine = quadroRiga + "084" + modulo;
			if ((dich.esisteCampo(quadro, riga, "083", modulo))
					&& (dich.esisteCampo(quadro, riga, "084", modulo))) {
				rc = Util.aggRc(rc, congruenzaGiorniMesi(codDataInizio,
						codDataFine, this.cfDip, this.codGravDatiIncoerenti));
			}

			// CONTROLLO Comune
			String codiceComune = quadroRiga + "085" + modulo;
			String valComune = S(codiceComune);
			boolean isCodCom = dich.esisteCampo(quadro, riga, "085", modulo);
			boolean isPers = dich.esisteCampo(quadro, riga, "086", modulo);
			if (isCodCom) {
				// codCat = "Z" vuol dire che si sta usando il codice catastale
				// generico estero: in tal caso non si controlla l'esistenza.
				codCat = valComune.substring(0, 1);
				if (!(codCat.equals("Z")))
					if (!ComuniProvincia
							.esisteCodCat(valComune))
						rc = Diagnostici.DIA(rc,
								this.codGravDatiIncoerenti,
								this.codFiscDichiarante, "1012", codiceComune,
								valComune, "", "", this.cfDip);
			}
			// Both 085 and 086 give 6336, neither gives 6337.
			if (isCodCom && isPers)
				rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
						this.codFiscDichiarante, "6336", quadroRiga + "085"
								+ modulo, S(quadroRiga + "085" + modulo), "",
						"", this.cfDip);
			if (!isCodCom && !isPers)
				rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
						this.codFiscDichiarante, "6337", quadroRiga + "086"
								+ modulo, "", "", "", this.cfDip);
		}

		return rc;
	}

	/*
	 * Blocco DC Inpdap
	 */
	private int liquidaDCInpdapBlok(String quadro, String riga, String modulo) {
		// Checks one row of the INPDAP block. Beyond 018, every check sits in the branch where 019
		// is present, so a missing 019 gives only its own 6348.
		int rc = 0;
		String quadroRiga = quadro + riga;
		// Se mancano i dati del rigo 1 stampiamo un avviso
		if (mancaRigo1INPDAP) {
			rc = Diagnostici.DIA(rc, 16,
					this.codFiscDichiarante, "6054", "DC      " + modulo, "",
					"", "", this.cfDip);
			// Poi non lo facciamo piu'
			mancaRigo1INPDAP = false;
		}

		if (!dich.esisteCampo(quadro, riga, "018", modulo))
			rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
					this.codFiscDichiarante, "6348", quadroRiga + "018"
							+ modulo, "", "", "", this.cfDip);

		if (!dich.esisteCampo(quadro, riga, "019", modulo))
			rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
					this.codFiscDichiarante, "6348", quadroRiga + "019"
							+ modulo, "", "", "", this.cfDip);
		else {
			String codInpdap = S(quadro + riga + "019" + modulo);
			// 019 must be five characters after trimming and all digits (6201).
			if (codInpdap.trim().length() != 5
					|| !Util.isNumericoAssoluto(codInpdap))
				rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
						this.codFiscDichiarante, "6201", quadroRiga + "019"
								+ modulo, codInpdap, "", "", this.cfDip);

			// A22 and B22 come together (6189, 6190); 025 is required and may not pass 2008
			// (6351).
			if ((dich.esisteCampo(quadro, riga, "A22", modulo))
					&& (!dich.esisteCampo(quadro, riga, "B22", modulo)))
				rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
						this.codFiscDichiarante, "6189", quadroRiga + "B22"
								+ modulo, "", "", "", this.cfDip);
			if ((!dich.esisteCampo(quadro, riga, "A22", modulo))
					&& (dich.esisteCampo(quadro, riga, "B22", modulo)))
				rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
						this.codFiscDichiarante, "6190", quadroRiga + "B22"
								+ modulo, S(quadroRiga + "B22" + modulo), "",
						"", this.cfDip);

			if (!dich.esisteCampo(quadro, riga, "025", modulo))
				rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
						this.codFiscDichiarante, "6348", quadroRiga + "025"
								+ modulo, "", "", "", this.cfDip);
			else if (I(quadro + riga + "025" + modulo) > 2008)
				rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
						this.codFiscDichiarante, "6351", quadroRiga + "025"
								+ modulo, S(quadroRiga + "025" + modulo), "",
						"", this.cfDip);

			// Groups 021/026/027, 023/032/033 and 024/034/035 follow one scheme: the later fields
			// need the first (6370, 6372, 6373), the first needs the second when 025 is 2008
			// (6335, 6332, 6333), and the second needs the third (6334).
			if ((!dich.esisteCampo(quadro, riga, "021", modulo))
					&& (dich.esisteCampo(quadro, riga, "026", modulo) || dich
							.esisteCampo(quadro, riga, "027", modulo)))
				rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
						this.codFiscDichiarante, "6370", quadroRiga + "021"
								+ modulo, "", "", "", this.cfDip);

			if ((!dich.esisteCampo(quadro, riga, "026", modulo))
					&& (dich.esisteCampo(quadro, riga, "021", modulo))
					&& (I(quadro + riga + "025" + modulo) == 2008))
				rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
						this.codFiscDichiarante, "6335", quadroRiga + "026"
								+ modulo, "", "", "", this.cfDip);

			if ((dich.esisteCampo(quadro, riga, "026", modulo))
					&& (!dich.esisteCampo(quadro, riga, "027", modulo)))
				rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
						this.codFiscDichiarante, "6334", quadroRiga + "027"
								+ modulo, "", "", "", this.cfDip);

			// 028-031 need A22 (6371), A22 needs 028 or 030 (6331), 028 needs 029 unless B22 is 2
			// (6376), and 030 needs 031 (6334).
			if ((!dich.esisteCampo(quadro, riga, "A22", modulo))
					&& (dich.esisteCampo(quadro, riga, "028", modulo)
							|| dich.esisteCampo(quadro, riga, "030", modulo)
							|| dich.esisteCampo(quadro, riga, "029", modulo) || dich
							.esisteCampo(quadro, riga, "031", modulo)))

				rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
						this.codFiscDichiarante, "6371", quadroRiga + "A22"
								+ modulo, "", "", "", this.cfDip);

			if ((dich.esisteCampo(quadro, riga, "A22", modulo))
					&& ((!dich.esisteCampo(quadro, riga, "028", modulo))
							&& (!dich.esisteCampo(quadro, riga, "030", modulo))))
				rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
						this.codFiscDichiarante, "6331", quadroRiga + "028"
								+ modulo, "", "", "", this.cfDip);

			if ((dich.esisteCampo(quadro, riga, "028", modulo))
					&& (!dich.esisteCampo(quadro, riga, "029", modulo))
					&& (I(quadro + riga + "B22" + modulo) != 2))
				rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
						this.codFiscDichiarante, "6376", quadroRiga + "029"
								+ modulo, "", "", "", this.cfDip);

			if ((dich.esisteCampo(quadro, riga, "030", modulo))
					&& (!dich.esisteCampo(quadro, riga, "031", modulo)))
				rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
						this.codFiscDichiarante, "6334", quadroRiga + "031"
								+ modulo, "", "", "", this.cfDip);

			if ((!dich.esisteCampo(quadro, riga, "023", modulo))
					&& (dich.esisteCampo(quadro, riga, "032", modulo) || dich
							.esisteCampo(quadro, riga, "033", modulo)))
				rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
						this.codFiscDichiarante, "6372", quadroRiga + "023"
								+ modulo, "", "", "", this.cfDip);

			if ((dich.esisteCampo(quadro, riga, "023", modulo))
					&& (!dich.esisteCampo(quadro, riga, "032", modulo))
					&& (I(quadro + riga + "025" + modulo) == 2008))
				rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
						this.codFiscDichiarante, "6332", quadroRiga + "032"
								+ modulo, "", "", "", this.cfDip);

			if ((dich.esisteCampo(quadro, riga, "032", modulo))
					&& (!dich.esisteCampo(quadro, riga, "033", modulo)))
				rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
						this.codFiscDichiarante, "6334", quadroRiga + "033"
								+ modulo, "", "", "", this.cfDip);

			if ((!dich.esisteCampo(quadro, riga, "024", modulo))
					&& (dich.esisteCampo(quadro, riga, "034", modulo) || dich
							.esisteCampo(quadro, riga, "035", modulo)))
				rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
						this.codFiscDichiarante, "6373", quadroRiga + "024"
								+ modulo, "", "", "", this.cfDip);

			if ((dich.esisteCampo(quadro, riga, "024", modulo))
					&& (!dich.esisteCampo(quadro, riga, "034", modulo))
					&& (I(quadro + riga + "025" + modulo) == 2008))
				rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
						this.codFiscDichiarante, "6333", quadroRiga + "034"
								+ modulo, "", "", "", this.cfDip);

			if ((dich.esisteCampo(quadro, riga, "034", modulo))
					&& (!dich.esisteCampo(quadro, riga, "035", modulo)))
				rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
						this.codFiscDichiarante, "6334", quadroRiga + "035"
								+ modulo, "", "", "", this.cfDip);

		}

		return rc;
	}

	/**
	 * Checks the matricola in column 001: "0" gives 6018, non-digits give 1011, and digits are
	 * padded to ten and checked for range and for two check digits (6019).
	 */
	private int liquidaDCInps (String quadro, String  Riga, String  modulo) {
	  int rc = 0;

	  double comodo=0;
	  boolean matricolaErrata = false;
	  String M1 = "";
	  String M2 = "";
	  String M3 = "";
	  String M4 = "";
	  String M5 = "";
	  String M6 = "";
	  String M7 = "";
	  String M8 = "";
	  String M9 = "";
	  String M10 = "";
	  String M1_2 = "";
	  String M3_8 = "";

	  String quadroRiga = quadro + Riga;

	  // Warns once per module when row 001 has none of the colINPS fields.
	  if (mancaRigo1INPS){
	  	rc = Diagnostici.DIA(rc,16,codFiscDichiarante, "6053", "DC      " + modulo,"","","",cfDip);
	  	mancaRigo1INPS = false;
	  }	  

	  String codCampoCorrente = quadroRiga + "001" + modulo;
  	  String matricolaINPS = S(codCampoCorrente);

  	  if (matricolaINPS.equals("0"))
  		rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,codFiscDichiarante, "6018", codCampoCorrente,"","","",cfDip);

  	  matricolaErrata  = false;	  

  	  if (!matricolaINPS.equals("0")) {
  	    if (Util.isNumericoAssoluto(matricolaINPS)) {
  	      	// Digits 1-2 must be 01 to 95 and digits 3-8 may not be all zero.
  	      	if (matricolaINPS.length()<10)
  	      		matricolaINPS = Util.formNum(10,matricolaINPS);
  	      	M1_2=matricolaINPS.substring(0, 2);
  	      	M3_8=matricolaINPS.substring(2, 8);
  	     	M1 = matricolaINPS.substring(0, 1);
  	     	M2 = matricolaINPS.substring(1, 2);
  	     	M3 = matricolaINPS.substring(2, 3);
  	     	M4 = matricolaINPS.substring(3, 4);
  	     	M5 = matricolaINPS.substring(4, 5);
  	     	M6 = matricolaINPS.substring(5, 6);
  	     	M7 = matricolaINPS.substring(6, 7);
  	     	M8 = matricolaINPS.substring(7, 8);
  	     	M9 = matricolaINPS.substring(8, 9);
  	     	M10= matricolaINPS.substring(9,10);

  	      if (Util.valoreDouble(M1_2)>95 ||  Util.valoreDouble(M1_2)==0)
  	    	  matricolaErrata = true;

  	      if (Util.valoreDouble(M3_8)==0)
  	    	  matricolaErrata = true;

  	      // cifre di controllo: somma delle posizioni dispari (M9) e pari (M10), modulo 10
  	      comodo=Util.valoreDouble(M1)+Util.valoreDouble(M3)+Util.valoreDouble(M5)+Util.valoreDouble(M7);

  	      // Both check digits are a sum of four digits mod 10. Example: 1234567860 has odd digits
  	      // 1+3+5+7=16, giving 6 as digit nine, and even digits 2+4+6+8=20, giving 0 as digit ten,
  	      // so it passes.
  	      if (comodo>9) 
  	    	  comodo=comodo%10;

  	      if (comodo != Util.valoreDouble(M9))
  	    	  matricolaErrata = true;

  	      comodo=Util.valoreDouble(M2)+Util.valoreDouble(M4)+Util.valoreDouble(M6)+Util.valoreDouble(M8);

  	      if (comodo>9) 
  	    	  comodo=comodo%10;

  	      if (comodo != Util.valoreDouble(M10))
  	    	  matricolaErrata = true;

  	      if (matricolaErrata)
  	    	  rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,codFiscDichiarante, "6019", codCampoCorrente, matricolaINPS,"","",cfDip);
  	    } 
  	    else  	    	
  	      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,codFiscDichiarante, "1011", codCampoCorrente, matricolaINPS,"","",cfDip);
  	  }

      return rc;
	}

	/**
	 * Checks one row of the IPOST block: the A36-C36 codes by the value of 037, the dates 038 to
	 * 040, and the required and paired fields 045 to 054.
	 */
	private int liquidaDCIpostBlok(String quadro, String riga, String modulo) {
		int rc = 0;

        String quadroRiga = quadro + riga;

		 if (mancaRigo1IPOST){
		  	rc = Diagnostici.DIA(rc,16,codFiscDichiarante, "6054", "DC      " + modulo,"","","",cfDip);
		  	mancaRigo1IPOST = false;
		 }	  

		//*******************************************************
		 //controllo a01
		//*******************************************************
		 if (S(quadroRiga+"037"+modulo).trim().equals("80017390586")){ // IPOST
			 // With 037 equal to this fixed code, all three of A36-C36 send the row to
			 // liquidaDCRGS and any missing one gives 6221; with any other 037, each filled
			 // A36-C36 gives 6228.
			 if (dich.esisteCampo(quadroRiga+"A36"+modulo) && dich.esisteCampo(quadroRiga+"B36"+modulo) && dich.esisteCampo(quadroRiga+"C36"+modulo))
				 // caso del RGS_BLOK
				 rc=Util.aggRc(rc,liquidaDCRGS(quadro, riga, modulo));
			 else{
				 // caso IPOST
				 if (!dich.esisteCampo(quadroRiga+"A36"+modulo))
					 rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,  codFiscDichiarante, "6221", quadroRiga+"A36"+modulo, "", "", "", cfDip);
				 if (!dich.esisteCampo(quadroRiga+"B36"+modulo))
					 rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,  codFiscDichiarante, "6221", quadroRiga+"B36"+modulo, "", "", "", cfDip);
				 if (!dich.esisteCampo(quadroRiga+"C36"+modulo))
					 rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,  codFiscDichiarante, "6221", quadroRiga+"C36"+modulo, "", "", "", cfDip);
			 }
		 }
		 else{
			 // non è ne' RGS ne' IPOST
			 if (dich.esisteCampo(quadroRiga+"A36"+modulo))
				 rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,  codFiscDichiarante, "6228", quadroRiga+"A36"+modulo, S(quadroRiga+"A36"+modulo), "", "", cfDip);
			 if (dich.esisteCampo(quadroRiga+"B36"+modulo))
				 rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,  codFiscDichiarante, "6228", quadroRiga+"B36"+modulo, S(quadroRiga+"B36"+modulo), "", "", cfDip);
			 if (dich.esisteCampo(quadroRiga+"C36"+modulo))
				 rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,  codFiscDichiarante, "6228", quadroRiga+"C36"+modulo, S(quadroRiga+"C36"+modulo), "", "", cfDip);
		 }

		 if  (!dich.esisteCampo(quadro,riga,"037",modulo))		
		   rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6348",quadroRiga+"037"+modulo,"","","",cfDip);

		  String dataDecor="";

		  if (dich.esisteCampo(quadro,riga,"038",modulo)) {				
			dataDecor=S(quadroRiga+"038"+modulo);	
		    String dataIni=S(quadroRiga+"039"+modulo);

		  	// The decorrenza 038 is checked against 039 only when both are eight characters
		  	// (6224).
		  	if (dataIni.length()==8 && dataDecor.length()==8)
				if(!Util.isData1minoreUgualeData2(dataDecor,dataIni))
				  rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6224",quadroRiga+"038"+modulo,dataDecor,"","",cfDip);
			}		  

		  String dataInizio=S(quadroRiga+"039"+modulo);
		  String dataFine=S(quadroRiga+"040"+modulo);

		  String annoInizio="0";
		  String annoFine="0";

		  // Start and end years must match (6324); when either date is not eight characters both
		  // years stay "0" and pass. Then isDateCongruenti fails when 040 comes before 039, such
		  // as 31122008 then 01012008 (6338).
		  if (dataInizio.length()==8 && dataFine.length()==8) {
		    annoInizio=dataInizio.substring(4,8);
		    annoFine=dataFine.substring(4,8);
		  }

		  if (!annoInizio.equals(annoFine))
		    rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6324",quadroRiga+"039"+modulo,annoInizio,annoFine,"",cfDip);

		  //******************************************************
		  //controllo a02
		  //******************************************************
		  if (!isDateCongruenti(dataInizio, dataFine))
		    rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6338",quadroRiga+"040"+modulo,S(quadroRiga+"040"+modulo),"","",cfDip);

		 // 045 is required; 047, 049, 051 and 053 need 048, 050, 052 and 054 (6090).
		 if (!dich.esisteCampo(quadro,riga,"045",modulo)) 			
				rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6348",quadroRiga+"045"+modulo,"","","",cfDip);

		  if (dich.esisteCampo(quadro,riga,"047",modulo) && !dich.esisteCampo(quadro,riga,"048",modulo)) 
				rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6090",quadroRiga+"048"+modulo,"","","",cfDip);

		  if (dich.esisteCampo(quadro,riga,"049",modulo) && !dich.esisteCampo(quadro,riga,"050",modulo)) 
				rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6090",quadroRiga+"050"+modulo,"","","",cfDip);

		  if (dich.esisteCampo(quadro,riga,"051",modulo) && !dich.esisteCampo(quadro,riga,"052",modulo)) 
				rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6090",quadroRiga+"052"+modulo,"","","",cfDip);

		  if (dich.esisteCampo(quadro,riga,"053",modulo) && !dich.esisteCampo(quadro,riga,"054",modulo)) 
				rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6090",quadroRiga+"054"+modulo,"","","",cfDip);

		  return rc;

	}

	/**
	 * Checks the codes of a row sent from liquidaDCIpostBlok: A36 and B36 must be two characters
	 * after trimming (6343), C36 six (6344).
	 */
	private int liquidaDCRGS(String quadro, String riga, String modulo) {
		int rc = 0;

		String quadroRiga = quadro + riga;

		String codComparto = quadroRiga + "A36"+modulo;

		if  (dich.esisteCampo(codComparto)) {				
			  if (S(codComparto).trim().length() != 2) 
			    rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6343",quadroRiga+"A36"+modulo,S(quadroRiga+"A36"+modulo),"","",cfDip);
		}

		String codSottoComp = quadroRiga + "B36"+modulo;
		if  (dich.esisteCampo(codSottoComp)) {				
			  if (S(codSottoComp).trim().length() != 2) 
			    rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6343",quadroRiga+"B36"+modulo,S(quadroRiga+"B36"+modulo),"","",cfDip);
		}

		String codQual = quadroRiga + "C36"+modulo;

		if  (dich.esisteCampo(codQual)) {				
			  if (S(codQual.trim()).length() != 6) 
			    rc =Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6344",quadroRiga+"C36"+modulo,S(quadroRiga+"C36"+modulo),"","",cfDip);
		}

		return rc;
	}

	/**
	 * Delegates to LiquidaQuadroDD through QuadroDD and takes the result from
	 * Costanti.restituisciRC rather than from the liquida call.
	 */
	private int liquidaDD (String modulo) {

	  ContenutoDocumento doc=new ContenutoDocumento(recordB, dich);
	  QuadroDD quadroDD=new QuadroDD(doc, "DD");
	  LiquidaQuadroDD liquidazioneDD=new LiquidaQuadroDD(doc, quadroDD.getQuadro(), modulo);
	  quadroDD.aggiungi(liquidazioneDD);
	  quadroDD.liquida();

	  int rc=Costanti.restituisciRC();
	  return rc;
	}

	/**
	 * Checks record B against what the module pass counted: runs liquidaSS on module 00000001 if
	 * still needed, then compares the B flags and certificate counts with prospSS, prospST,
	 * prospSV, prospSX and the counters kept in varGlob.
	 */
	private int liquidaRecBSezFirma (boolean SSliquidato, boolean non_parziale) {
		int rc;
		rc = 0;

		// SS is run here only if the loop did not, the declaration is complete and AI(7) equals
		// AI(8).
		if (!SSliquidato)
			if (non_parziale) {
				if (AI (7) == AI (8))
					rc = Util.aggRc (rc,liquidaSS ("00000001"));
				}

		double prospSS = varGlob.ricavaImporto ("prospSS");
		double prospST = varGlob.ricavaImporto ("prospST");
		double prospSX = varGlob.ricavaImporto ("prospSX");
		double prospSV = varGlob.ricavaImporto ("prospSV");

		double numCertDip = varGlob.ricavaImporto ("numCertLavoroDipendente");
		double numCertAut = varGlob.ricavaImporto ("numCertLavoroAutonomo");

		int SS = 0;
		int ST = 0;
		int SV = 0;
		int SX = 0;

		long LavDip = 0;
		long LavAut = 0;

		// A zero BI(54) gives warning 1016.
		if (BI (54) == 0)
			rc = Diagnostici.DIA (rc, CODWARNING, codFiscDichiarante,"1016","XXB54","","");

		// The declaration-type rules run in every case, before the flag comparisons.
		rc = Util.aggRc (rc,verificaTipoDichiarazione ());

		SS = BI (78);
		ST = BI (79);
		SV = BI (80);
		SX = BI (81);

		LavDip = BI (76);
		LavAut = BI (77);

		// Complete declaration: B78-B81 must match the prospectus flags (1321/1322 for SS,
		// 6102/6103 for ST and SV, 6186/6187 for SX), and B76, B77 the DA and AU counts (6104,
		// 6105). Example: two DA modules with BI(76)=3 give 6104 with 3 and 2.0.
		if (AI (7) == 0 && AI (8) == 0 && BL (84) == 0 && BL (85) == 0) {
			if (SS == 1 && prospSS == 0)
			     rc = Diagnostici.DIA (rc, codGravDatiIncoerenti,codFiscDichiarante,"1321","XXB78",SS,"");
			if  (SS == 0 && prospSS == 1)
			     rc = Diagnostici.DIA (rc, codGravDatiIncoerenti,codFiscDichiarante,"1322","XXB78",SS,"");

			if (ST == 1 && prospST == 0)
			    rc = Diagnostici.DIA (rc, codGravDatiIncoerenti,codFiscDichiarante,"6102","XXB79",ST,"");
			if (ST == 0 && prospST == 1)
				rc = Diagnostici.DIA (rc, codGravDatiIncoerenti,codFiscDichiarante,"6103","XXB79",ST,"");

			if (SV == 1 && prospSV == 0)
			    rc = Diagnostici.DIA (rc, codGravDatiIncoerenti,codFiscDichiarante,"6102","XXB80",SV,"");
			if (SV == 0 && prospSV == 1)
			     rc = Diagnostici.DIA (rc, codGravDatiIncoerenti,codFiscDichiarante,"6103","XXB80",SV,"");

			if (SX == 1 && prospSX == 0)
				 rc = Diagnostici.DIA (rc, codGravDatiIncoerenti,codFiscDichiarante,"6186","XXB81",SX,"");
			if (SX == 0 && prospSX == 1)
		     	 rc = Diagnostici.DIA (rc, codGravDatiIncoerenti,codFiscDichiarante,"6187","XXB81",SX,"");

		     if (LavDip != numCertDip)
		     	 rc = Diagnostici.DIA (rc, codGravDatiIncoerenti,codFiscDichiarante,"6104","XXB76", LavDip, numCertDip);
		     if (LavAut != numCertAut)
		     	 rc = Diagnostici.DIA (rc, codGravDatiIncoerenti,codFiscDichiarante,"6105","XXB77", LavAut, numCertAut);

		     }

		// Otherwise the B86-B89 flags and the B90, B91 counts take that role; the test groups as
		// (AI(7) and AI(8) both nonzero) or BL(84) or BL(85) nonzero.
		if (AI (7) != 0 && AI (8) != 0 || BL (84) != 0 || BL (85) != 0) {
			int B86 = BI (86);
			if (B86 == 1 && prospSS == 0)
				rc = Diagnostici.DIA (rc, codGravDatiIncoerenti,codFiscDichiarante,"6102","XXB86",B86,"");
			if (B86 == 0 && prospSS == 1)
				rc = Diagnostici.DIA (rc, codGravDatiIncoerenti,codFiscDichiarante,"6103","XXB86",B86,"");

			int B87 = BI (87);
			if (B87 == 1 && prospST == 0)
				rc = Diagnostici.DIA (rc, codGravDatiIncoerenti,codFiscDichiarante,"6102","XXB87",B87,"");
			if (B87 == 0 && prospST == 1)
				rc = Diagnostici.DIA (rc, codGravDatiIncoerenti,codFiscDichiarante,"6103","XXB87",B87,"");

			int B88 = BI (88);
		    if (B88 == 1 && prospSV == 0)
		    	rc = Diagnostici.DIA (rc, codGravDatiIncoerenti,codFiscDichiarante,"6102","XXB88",B88,"");
		    if (B88 == 0 && prospSV == 1)
		    	rc = Diagnostici.DIA (rc, codGravDatiIncoerenti,codFiscDichiarante,"6103","XXB88",B88,"");

		    int B89 = BI (89);
		    if (B89 == 1 && prospSX == 0)
		    rc = Diagnostici.DIA (rc, codGravDatiIncoerenti,codFiscDichiarante,"6102","XXB89",B89,"");
		    if (B89 == 0 && prospSX == 1)
		    rc = Diagnostici.DIA (rc, codGravDatiIncoerenti,codFiscDichiarante,"6103","XXB89",B89,"");

		    long B90 = BL (90);
		    if (B90 != numCertDip)
		    	rc = Diagnostici.DIA (rc, codGravDatiIncoerenti,codFiscDichiarante,"6104","XXB90",B90, numCertDip);
		    long B91 = BL (91);
		    if (B91 != numCertAut)
		    	rc = Diagnostici.DIA (rc, codGravDatiIncoerenti,codFiscDichiarante,"6105","XXB91",B91, numCertAut);
		}

		// A complete declaration may not fill any of fields 86 to 91 (6101).
		if (AI (7) == 0 && AI (8) == 0 && BL (84) == 0 && BL (85) == 0) {
		  if (Util.esisteAlmenoUnCampo (recordB,86,91) )
		        rc = Diagnostici.DIA (rc, codGravDatiIncoerenti,codFiscDichiarante,"6101","XXB","","");
		}

		// With AI(7) and AI(8) both nonzero, each ST, SV or SX prospectus gives a 6458 warning.
		if (AI (7) != 0 && AI (8) != 0) {
			if (prospST == 1)
				rc = Diagnostici.DIA (rc, CODWARNING, codFiscDichiarante,"6458","ST","","");
			if (prospSV == 1)
				rc = Diagnostici.DIA (rc, CODWARNING, codFiscDichiarante,"6458","SV","","");
			if (prospSX == 1)
				rc = Diagnostici.DIA (rc, CODWARNING, codFiscDichiarante,"6458","SX","","");
			}

		return rc;
		}

  /**
   * Checks record B against its declaration type BI(75). Type 4 forbids B76, type 3 B77, type 2
   * B79, B81 and B82, types 2 and 4 B80; types 3 and 4 need B83 and others forbid it. Type 1 with
   * B78-B80 needs B76 or B77, type 2 needs one of them in any case, and types 3 and 4 with B78-B80
   * need B76 and B77 respectively. controlli picks record-B codes, otherwise TT codes.
   */
  private int verificaTipoDichiarazione() {

    int rc = 0;

    // con tipo dichiarazione 4 il campo XXB76 deve essere a zero
    if (BI(75) == 4 &&
        BI(76) != 0) {
      if (controlli) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante, "6294", "XXB76",
                             BI(76), "");
      } else {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante, "6301", "TT", "", "");
      }
    }

    // con tipo dichiarazione 3 il campo XXB77 deve essere a zero
    if (BI(75) == 3 &&
        BI(77) != 0) {
      if (controlli) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante, "6295", "XXB77",
                             BI(77), "");
      } else {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante, "6302", "TT", "", "");
      }
    }

    // con tipo dichiarazione 2 il campo XXB79 deve essere a zero
    if (BI(75) == 2 &&
        BI(79) != 0) {
      if (controlli) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante, "6296", "XXB79",
                             BI(79), "");
      } else {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante, "6303", "TT", "", "");
      }
    }

    if ((BI(75) == 2 ||
        BI(75) == 4) &&
        BI(80) != 0) {
      if (controlli) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante, "6296", "XXB80",
                             BI(80), "");
      } else {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante, "6303", "TT", "", "");
      }
    }

    if (BI(75) == 2 &&
        BI(81) != 0) {
      if (controlli) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante, "6296", "XXB81",
                             BI(81), "");
      } else {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante, "6303", "TT", "", "");
      }
    }

    if (BI(75) == 2 &&
        BI(82) != 0) {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                           codFiscDichiarante, "6296", "XXB82",
                           BI(82), "");
    }

    if ( (
        BI(75) == 3 ||
        BI(75) == 4) &&
        BS(83).trim().length() == 0) {
      if (controlli) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante, "6304", "XXB83", "", "");
      } else {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante, "6304", "XXB83", "", "");
      }
    }

    if (BI(75) != 3 &&
        BI(75) !=
        4 &&
        BS(83).trim().length() != 0) {
      if (controlli) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante, "1300", "XXB83",
                             BS(83), "");
      } else {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante, "6306", "XXB83", "", "");
      }
    }

    // se il tipo di dichiarazione e' 1, il campo o il gruppo di campi XXB78-XXB80 e' valorizzato
    // e i campi XXB76, XXB77 sono entrambi uguali a 0, segnala un errore
    if (BI(75) == 1 &&
        Util.esisteAlmenoUnCampo(recordB, 78,
                                 80) &&
        (BI(76) == 0 && BI(77) == 0)) {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                           codFiscDichiarante, "6459", "XXB76",
                           BI(76), "");
    }

    // se il tipo di dichiarazione e' 2 e i campi XXB76, XXB77 sono entrambi uguali a 0, segnala un errore
    if (BI(75) == 2 &&
        BI(76) == 0 && BI(77) == 0) {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                           codFiscDichiarante, "6460", "XXB76",
                           BI(76), "");
    }

    // se il tipo di dichiarazione e' 3, il campo o il gruppo di campi XXB78-XXB80 e' valorizzato
    // e il campo XXB76 e' uguale a 0, segnala un errore
    if (BI(75) == 3 &&
        Util.esisteAlmenoUnCampo(recordB, 78,
                                 80) &&
        BI(76) == 0) {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                           codFiscDichiarante, "6461", "XXB76",
                           BI(76), "");
    }

    // se il tipo di dichiarazione e' 4, il campo o il gruppo di campi XXB78-XXB80 e' valorizzato
    // e il campo XXB77 e' uguale a 0, segnala un errore
    if (BI(75) == 4 &&
        Util.esisteAlmenoUnCampo(recordB, 78,
                                 80) &&
        BI(77) == 0) {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                           codFiscDichiarante, "6461", "XXB77",
                           BI(77), "");
    }

    return rc;
  }

  /**
 * segnala 6338 se la data di inizio (GGMM) e' successiva alla data di fine
 */
  private int congruenzaGiorniMesi(String codDataInizio,
                                   String codDataFine, String cfPerc,
                                   int codGrav) {

    // Turns each GGMM value into an MMGG number: start 3112 gives 1231 and end 0101 gives 101, so
    // 6338 is raised. A value of "0" skips the check, and a value not four characters long counts
    // as 0.
    int rc = 0;

    int dataInizio = 0;
    int dataFine = 0;
    String gg, mm;

    String valDataInizio = dich.prendiValoreCampo(codDataInizio);
    String valDataFine = dich.prendiValoreCampo(codDataFine);

    if (valDataInizio.equals("0") || valDataFine.equals("0"))
      return rc;
    else {
      if (valDataInizio.length() == 4) {
        gg = valDataInizio.substring(0, 2);
        mm = valDataInizio.substring(2, 4);
        dataInizio = Integer.parseInt(mm + gg);
      }

      if (valDataFine.length() == 4) {
        gg = valDataFine.substring(0, 2);
        mm = valDataFine.substring(2, 4);
        dataFine = Integer.parseInt(mm + gg);

      }
    }

    if (dataInizio > dataFine) {
      rc = Diagnostici.DIA(rc, codGrav, codFiscDichiarante, "6338",
                           codDataFine, "", "", "", cfPerc);
    }
    return rc;
  }

  /**
   * Checks the INAIL matricola: padded to ten digits, the first eight are weighted 7, 1, 3, 5 in
   * two groups of four, and 100 minus the last two digits of the sum gives the check pair: its
   * last digit, then its value mod 11 with 10 read as 1. Example: 12345678 sums 38+102=140,
   * 100-40=60, giving 0 and 5, so 1234567805 passes.
   */
  private int controllaMatricolaINAIL(String codCampoInail, String cfPerc) {

    int rc = 0;
    int sp, sp1, sp2, spU2;
    String controCodice = "";
    String matINAIL = "";
    String controcodiceDic = "";
    int primaCifra, secondaCifra;
    // verifica che il controcodice (ultime due cifre della matricola INAIL portata
    // a 10 cifre) corrisponda a quello calcolato sulle prime otto cifre
    boolean esisteCampo = dich.esisteCampo(codCampoInail);
    String valoreCampo = S(codCampoInail);

    if (esisteCampo == true) {
      if (Util.isNumericoAssoluto(valoreCampo)) {
        matINAIL = Util.formNum(10, valoreCampo);
        controcodiceDic = matINAIL.substring(8);
        sp1 = 7 * Integer.parseInt(matINAIL.substring(0, 1)) +
            Integer.parseInt(matINAIL.substring(1, 2)) +
            3 * Integer.parseInt(matINAIL.substring(2, 3)) +
            5 * Integer.parseInt(matINAIL.substring(3, 4));
        sp2 = 7 * Integer.parseInt(matINAIL.substring(4, 5)) +
            Integer.parseInt(matINAIL.substring(5, 6)) +
            3 * Integer.parseInt(matINAIL.substring(6, 7)) +
            5 * Integer.parseInt(matINAIL.substring(7, 8));
        sp = sp1 + sp2;
        String spString = String.valueOf(sp);
        int spLength = spString.length();
        spU2 = -1;
        if (spLength == 1)
          spU2 = Integer.parseInt(spString.substring(spLength - 1));
        else if (spLength > 1)
          spU2 = Integer.parseInt(spString.substring(spLength - 2));

        String complemento = String.valueOf(100 - spU2);
        primaCifra = Integer.parseInt(complemento.substring(complemento.
            length() - 1));
        // A remainder of 10 is written as 1 so the check pair stays two digits.
        secondaCifra = Integer.parseInt(complemento) % 11;
        if (secondaCifra == 10)
          secondaCifra = 1;

        controCodice = Integer.toString(primaCifra) + Integer.toString(secondaCifra);

        if (complemento.equals("100")) {
          if (controcodiceDic.equals("00") || controcodiceDic.equals("01"))
            controCodice = "00";
        }

        if (!controCodice.equals(controcodiceDic)) {
          // se i dati sono incongruenti segnala il diagnostico 6352
          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                               codFiscDichiarante, "6352", codCampoInail,
                               valoreCampo, "", "", cfPerc);

        }
      }
    }
    return rc;
  }

  private boolean isAnnotazionePresente(String annotazione, int primaRiga,
                                        int maxRighe,
                                        String modulo) {

    /* controlla se l'annotazione e' presente nelle colonne 218-254
     * delle righe indicate del modulo DB
     * */
    for (int r = primaRiga; r <= maxRighe; r++) {
      // Scans DB rows primaRiga to maxRighe inclusive, columns 218 to 254, for an exact match;
      // maxRighe is a last row, not a count, so equal arguments check one row.
      String riga = Util.formNum(3, r);

      for (int col = 218; col <= 254; col++) {
        String colonna = Util.formNum(3, col);

        if (S("DB" + riga + colonna + modulo).equals(annotazione))
          return true;
      }

    }
    return false;
  }

  private boolean isDateCongruenti(String data1, String data2) {

    // verifica se le date sono congruenti: data2 non precedente a data1
    int dataInizio = 0;
    // Returns true when data2 is not before data1, comparing DDMMYYYY strings as YYYYMMDD numbers;
    // a value not eight characters long counts as 0. Example: 31122008 and 01012009 give 20081231
    // and 20090101, so true.
    int dataFine = 0;

    if (data1.length() == 8) {
      dataInizio = Integer.parseInt(data1.substring(4, 8) +
                                    data1.substring(2, 4) +
                                    data1.substring(0, 2));
    }
    if (data2.length() == 8) {
      dataFine = Integer.parseInt(data2.substring(4, 8) + data2.substring(2, 4) +
                                  data2.substring(0, 2));
    }

    if (dataFine >= dataInizio)
      return true;
    else
      return false;

  }

  /**
   * Checks one SS module: for an empty sostituto code each of SS002001-SS002037, and for any code
   * each of SS003001-SS003006, is marked found and compared with its riassuntivi total through
   * restituisciLimitiTroncamento (1018). It then records prospSS as 1 when the declaration has SS.
   */
  private int liquidaSS(String modulo) {

    int rc = 0;

    long[] valori;
    String quadro = "SS";

    // salva il codice fiscale del sostituto
    String CFSostituto = "";
    String codice_campo = quadro + "001001" + modulo;
    CFSostituto = S(codice_campo);

    rc = Util.aggRc(rc, confrontaCF(quadro, modulo, "", "001001"));

    // A code of "0" means none, selecting the keys with no sostituto that hold the DB and DD
    // totals.
    if (CFSostituto.equals("0"))
      CFSostituto = "";

    if (CFSostituto.equals("")) {
      for (int indcol = 1; indcol <= 37; indcol++) {

        codice_campo = "SS002" + Util.formNum(3, indcol);
        // TROVATO_SS is set to 1 and the values stored back before the comparison.
        valori = riassuntivi.leggiValori(CFSostituto, codice_campo);
        valori[riassuntivi.TROVATO_SS] = 1;
        riassuntivi.inserisciValori(CFSostituto, codice_campo, valori);

        long[] limiti = restituisciLimitiTroncamento(L(codice_campo + modulo),
            valori[riassuntivi.IMPORTO], valori[riassuntivi.POSITIVI],
            valori[riassuntivi.NEGATIVI]);

        // se esiste un limite dato dal troncamento lo segnala con gravita' di conferma
        if (limiti != null) {
          if (limiti[0] == limiti[1])
            rc = Diagnostici.DIA(rc, codGravConferma,
                                 codFiscDichiarante, "1018",
                                 codice_campo + modulo,
                                 L(codice_campo + modulo), limiti[0], "", "");
          else
            rc = Diagnostici.DIA(rc, codGravConferma,
                                 codFiscDichiarante, "1018",
                                 codice_campo + modulo,
                                 L(codice_campo + modulo),
                                 limiti[0], limiti[1], "");

        }
      }
    }

    for (int indcol = 1; indcol <= 6; indcol++) {

      codice_campo = "SS003" + Util.formNum(3, indcol);
      valori = riassuntivi.leggiValori(CFSostituto, codice_campo);
      valori[riassuntivi.TROVATO_SS] = 1;
      riassuntivi.inserisciValori(CFSostituto, codice_campo, valori);

      long[] limiti = restituisciLimitiTroncamento(L(codice_campo + modulo),
          valori[riassuntivi.IMPORTO], valori[riassuntivi.POSITIVI],
          valori[riassuntivi.NEGATIVI]);

      // se esiste un limite dato dal troncamento lo segnala con gravita' di conferma
      if (limiti != null) {
        if (limiti[0] == limiti[1])
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                               "1018", codice_campo + modulo,
                               L(codice_campo + modulo), limiti[0], "", "");
        else
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
                               "1018", codice_campo + modulo,
                               L(codice_campo + modulo), limiti[0], limiti[1], "");

      }
    }

    if (dich.esisteQuadro(quadro)) {
      varGlob.scriviImporto("prospSS", 1.0);
    }

    return rc;

  }

  /**
   * Adds one module's positive DB credits of row 001 to the running totals, counting each
   * contributing field: 276=100, 277=0 and 278=50 add 150 to rimborso and 2 to numeroRimborsi.
   */
  private void sommaSX(String modulo) {
//    rimborso --> importi rimborsati dai sostituti di imposta
    for (int col = 276; col <= 278; col++) {
      String colonna = Util.formNum(3, col);
      if (L("DB" + "001" + colonna + modulo) > 0) {
        rimborso += L("DB" + "001" + colonna + modulo);
        numeroRimborsi++;
      }
    }
    if (L("DB001280" + modulo) > 0) {
      rimborso_recup += L("DB001280" + modulo);
      numeroRimborsiRecup++;
    }

//  credito spettante alle famiglie
    if (L("DB001032" + modulo) > 0) {
      credito_famiglie += L("DB001032" + modulo);
      numeroCreditoFamiglie++;
    }
    if (L("DB001A33" + modulo) > 0) {
      credito_famiglie_recup += L("DB001A33" + modulo);
      numeroCreditoFamiglieRecup++;
    }

//  credito spettante per le locazioni
    if (L("DB001037" + modulo) > 0) {
      credito_locazioni += L("DB001037" + modulo);
      numeroCreditoLocazioni++;
    }
    if (L("DB001C38" + modulo) > 0) {
      credito_locazioni_recup += L("DB001C38" + modulo);
      numeroCreditoLocazioniRecup++;
    }

  }

  /**
   * Assistance rebuild: resets the running totals, reloads the declared SX values from module 1,
   * sums every DB module again and then runs controlloSX_certificazioni.
   */
  private void controlloRimborsoAssistenza() {

    // aggiorna le variabili credito attraverso la somma dei crediti presenti nei moduli DB
    String quadro = "DB";

    // reinizializza
    rimborso = 0;
    numeroRimborsi = 0;
    SX_bonus = L("SX038001" + mod(1));
    rimborso_recup = 0;
    numeroRimborsiRecup = 0;
    SX_bonus_recup = L("SX038004" + mod(1));

    credito_famiglie = 0;
    numeroCreditoFamiglie = 0;
    SX_credito_famiglie = L("SX039002" + mod(1));
    credito_famiglie_recup = 0;
    numeroCreditoFamiglieRecup = 0;
    SX_credito_famiglie_recup = L("SX039003" + mod(1));

    credito_locazioni = 0;
    numeroCreditoLocazioni = 0;
    SX_credito_locazioni = L("SX040001" + mod(1));
    credito_locazioni_recup = 0;
    numeroCreditoLocazioniRecup = 0;
    SX_credito_locazioni_recup = L("SX040002" + mod(1));

    for (int i = 1; i <= dich.maxModuliDaQuadro(quadro); i++) {
      String modulo = Util.formNum(8, i);
      sommaSX(modulo);

    }
    controlloSX_certificazioni();
  }

  /**
   * Adds to the inherited record B checks the B83 rules also found in verificaTipoDichiarazione:
   * types 3 and 4 need B83 (6304), and other types may not fill it.
   */
  @Override
  public int liquidaTRecBAssistenza() {

    int rc = super.liquidaTRecBAssistenza();
    // controlla i dati sul protocollo in caso di sostituzione
    if ( (BI(75) == 3 ||
          BI(75) ==
          4) &&
        BS(83).trim().length() == 0) {
      if (controlli) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante, "6304", "XXB83", "", "");
      } else {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante, "6304", "XXB83", "", "");
      }
    }

    if (BI(75) != 3 &&
        BI(75) !=
        4 &&
        BS(83).trim().length() != 0) {
      if (controlli) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante, "1300", "XXB83",
                             BS(83), "");
      } else {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante, "6306", "XXB83", "", "");
      }
    }

    return rc;
  }

  /**
   * Assistance SS pass: a new riassuntivi is filled from every module, then each SS module is
   * checked against it.
   */
  private int liquidaSSAssistenza() {
    int rc = 0;

    // ricostruisce i riassuntivi e liquida i moduli del quadro SS
    riassuntivi = new TabellaRiassuntivi09();
    for (int i = 1; i <= dich.maxModuli(); i++) {
      aggiorna_riassuntivi(Util.formNum(8, i));
    }
    for (int i = 1; i <= dich.maxModuliDaQuadro("SS"); i++) {
      liquidaSS(Util.formNum(8, i));
    }

    return rc;
  }

  /**
   * Runs the inherited module-1 SX checks and, in assistance on module 00000001, rebuilds and
   * checks the credit totals.
   */
  @Override
  protected int liquidaSXmodulo1(String modulo) {

    int rc = super.liquidaSXmodulo1(modulo);

    if (assistenza && modulo.equals("00000001")) {
      controlloRimborsoAssistenza();
    }
    return rc;

  }

  /**
   * Assistance summary pass: rechecks SV, ST, SS and SX totals, requires some certificates or an
   * SX section (6374), then rewrites the record B flags and counts from the sections present and
   * checks them.
   */
  protected int liquidaTT() {

    int rc = 0;

    controlloSX_SVSTAssistenza();

    liquidaSSAssistenza();

    sommaProspettoSX();

    if (dich.esisteQuadro("SX")) {
      controlloRimborsoAssistenza();
    }

    String prospSt = "";
    String prospSx = "";
    String prospSs = "";
    String prospSv = "";

    int certDA = dich.maxModuliDaQuadro("DA");
    int certAU = dich.maxModuliDaQuadro("AU");
    // 6374 when there are no DA or AU modules and no SX, and again when TT001001 and TT001002 of
    // module 1 are both zero without SX.
    if (certDA == 0 && certAU == 0 && !dich.esisteQuadro("SX")) {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                           codFiscDichiarante, "6374", "TT", "", "");
    }

    String modulo1 = "00000001";
    if (L("TT00100100000001") == 0 && L("TT00100200000001") == 0 &&
        !dich.esisteQuadro("SX"))
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                           codFiscDichiarante, "6374", "TT", "", "");

    if (dich.esisteQuadro("SX")) {
      prospSx = "1";
    } else {
      prospSx = "0";
    }

    if (dich.esisteQuadro("ST")) {
      prospSt = "1";
    } else {
      prospSt = "0";
    }

    if (dich.esisteQuadro("SV")) {
      prospSv = "1";
    } else {
      prospSv = "0";
    }

    if (dich.esisteQuadro("SS")) {
      prospSs = "1";
    } else {
      prospSs = "0";
    }

    // azzera i campi del record B
    recordB.impostaValore(Util.formNum(8, 0), 76);
    recordB.impostaValore(Util.formNum(8, 0), 77);
    recordB.impostaValore("0", 78);
    recordB.impostaValore("0", 79);
    recordB.impostaValore("0", 80);
    recordB.impostaValore("0", 81);
    recordB.impostaValore("0", 54);
    recordB.impostaValore("0", 57);
    recordB.impostaValore("0", 59);
    recordB.impostaValore(Util.formNum(17, 0), 84);
    recordB.impostaValore(Util.formNum(6, 0), 85);
    recordB.impostaValore("0", 86);
    recordB.impostaValore("0", 87);
    recordB.impostaValore("0", 88);
    recordB.impostaValore("0", 89);
    recordB.impostaValore(Util.formNum(8, 0), 90);
    recordB.impostaValore(Util.formNum(8, 0), 91);

    // assistenza fiscale
    recordB.impostaValore(Util.formNum(8, certDA), 76);
    recordB.impostaValore(Util.formNum(8, certAU), 77);
    recordB.impostaValore(prospSs, 78);
    recordB.impostaValore(prospSt, 79);
    recordB.impostaValore(prospSv, 80);
    recordB.impostaValore(prospSx, 81);

    // 54 is set to 1 on every call; 57 and 59 only when BS(55) and BS(58) are not blank.
    recordB.impostaValore("1", 54);
    if (BS(55).trim().length() > 0)
      recordB.impostaValore("1", 57);

    if (BS(58).trim().length() > 0)
      recordB.impostaValore("1", 59);

    // controllo dati presenti in quadro ST
    verificaSTRedazioneDichiarazione("ST");

    // controllo dati presenti in quadro SX
    verificaSXRedazioneDichiarazione(modulo1);

    // Type rules are checked on the rewritten record B.
    verificaTipoDichiarazione();

    return rc;
  }

  public void impostaNumeroCertificazioni(String maxCertDip,
                                          String maxCertAut) {
    // Writes the certificate counts into TT001001 and TT001002 of module 1, and 1.0 or 0.0 into
    // TT002001-TT002004 for ST, SV, SX and SS.
    dich.scriviValoreCampo("TT00100100000001", maxCertDip);
    dich.scriviValoreCampo("TT00100200000001", maxCertAut);

    if (dich.esisteQuadro("ST"))
      dich.scriviValoreCampo("TT00200100000001", 1.0);
    else
      dich.scriviValoreCampo("TT00200100000001", 0.0);

    if (dich.esisteQuadro("SV"))
      dich.scriviValoreCampo("TT00200200000001", 1.0);
    else
      dich.scriviValoreCampo("TT00200200000001", 0.0);

    if (dich.esisteQuadro("SX"))
      dich.scriviValoreCampo("TT00200300000001", 1.0);
    else
      dich.scriviValoreCampo("TT00200300000001", 0.0);

    if (dich.esisteQuadro("SS"))
      dich.scriviValoreCampo("TT00200400000001", 1.0);
    else
      dich.scriviValoreCampo("TT00200400000001", 0.0);

  }
}
