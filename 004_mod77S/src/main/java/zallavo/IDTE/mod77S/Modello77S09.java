package zallavo.IDTE.mod77S;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.mod770.Modello77009;
import zallavo.IDTE.mod770.TabellaRiassuntivi09;

public class Modello77S09 extends Modello77009 {

    // COSTANTI
    public static final int CTR_E_INDEX = 2;
    public static final int CTR_F_INDEX = 3;
    public static final int CTR_G_INDEX = 4;
    public static final int CTR_H_INDEX = 5;
    public static final int CTR_J_INDEX = 7;

    // ATTRIBUTI
    private String cfDip = "";

    boolean mancaRigo1INAIL;
    boolean mancaRigo1INPDAP;
    boolean mancaRigo1INPS;
    boolean mancaRigo1IPOST;
    boolean mancaRigo1TFR;

    int numMaxRighi = 0;

    protected TabellaRiassuntivi09 sommaDB64_63;

    /**
     * Each credit or refund keeps an amount, a count and an SX total, with a separate trio for
     * recoveries.
     */
    private long credito_famiglie      = 0;
    private long numeroCreditoFamiglie = 0;
    private long SX_credito_famiglie   = 0;

    private long credito_famiglie_recup      = 0;
    private long numeroCreditoFamiglieRecup = 0;
    private long SX_credito_famiglie_recup   = 0;

    private long credito_locazioni      = 0;
    private long numeroCreditoLocazioni = 0;
    private long SX_credito_locazioni   = 0;

    private long credito_locazioni_recup      = 0;
    private long numeroCreditoLocazioniRecup = 0;
    private long SX_credito_locazioni_recup   = 0;

    private long rimborso = 0;
    private long numeroRimborsi = 0;
    private long SX_bonus = 0;

    private long rimborso_recup = 0;
    private long numeroRimborsiRecup = 0;
    private long SX_bonus_recup = 0;

    /**
     * Both are read through BL while the field initializers run, before the constructor body.
     */
    long prot_telem = BL(84);
    long prog_dic_telem = BL(85);

    private boolean isRiscatto = false;
    boolean isTitoloGHL = false;
    boolean isIndennita = false;
    boolean isAltre = false;
    boolean isPrestazioni1_1_2001_al_31_12_2006 = false;
    boolean isPrestazioni31_12_2000 = false;
    boolean isPrestazioni1_1_2007 = false;
    boolean isDataNoMin2008 = false;
    boolean isDataMin1974 = false;

    private String dataInizio = "";
    private String dataFine = "";

    /**
     * Costruttore default
     */
    public Modello77S09() {
        // The default builds the simplified model with flagModSer false.
        this(false, true);
    }

    /**
     * costruttore per modello semplificato oppure no
     *
     * @param isSemplificato
     */
    public Modello77S09(boolean isSemplificato) {
        this(false, isSemplificato);
    }

    /**
     * costruttore generale
     *
     * @param flagModSer
     * @param isSemplificato
     */
    public Modello77S09(boolean flagModSer, boolean isSemplificato) {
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
        // rc is threaded through every Diagnostici.DIA call, so each mismatch adds to the one
        // returned code instead of stopping at the first.
        int rc = 0;
        // All record-count diagnostics are reported under this fixed sixteen-character fiscal-code
        // placeholder, not a real taxpayer code.
        String cfRecZ = "ZZZZZZZZZZZZZZZZ";
        // Each Z field from 3 to 8 is compared with ctrRecords 0 to 5 in order, so ctrRecords
        // needs at least eight entries or index 7 throws.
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

        // Index 6 of ctrRecords is never compared; the ninth Z total is checked against index 7,
        // the same slot named by CTR_J_INDEX.
        if (ZD(9) != ctrRecords[7]) {
            //conta la warning
            rc = Diagnostici.DIA(rc, CODWARNING, cfRecZ, "1018", "XXZ09", ZD(9), ctrRecords[7]);
        }


        return rc;
    }


    public String getVersione() {
        return "1.0.3";
    }
}
