package zallavo.IDTE.modUNICOSP;

import zallavo.IDTE.generale2009.Assistenza;
import zallavo.IDTE.generale2009.BaseTelem;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;
import zallavo.IDTE.modUNICO.ModelloUnico09;
import zallavo.IDTE.modUNICO2009.ImpreseMarittime;
import zallavo.IDTE.modUNICO2009.QuadroAC;
import zallavo.IDTE.modUNICO2009.QuadroEC;
import zallavo.IDTE.modUNICO2009.QuadroFC;
import zallavo.IDTE.modUNICO2009.QuadroNS;
import zallavo.IDTE.modUNICO2009.QuadroRT;
import zallavo.IDTE.modUNICO2009.QuadroRU;
import zallavo.IDTE.modUNICO2009.QuadroRV;
import zallavo.IDTE.modUNICO2009.QuadroRW;
import zallavo.IDTE.modUNICOSP2009.Inf;

/**
 * Checks a tax-return model, form by form, and returns the highest diagnostic code found. It also
 * implements Assistenza, so one form at a time can be reworked interactively.
 */
public class ModelloU5009 extends ModelloUnico09 implements Assistenza{

    private int rc;

    public static String monoModulo = "00000001";

    /**
     * Sums, over every RS module, the row total that matches the requested row and column. A
     * module adds only when its RS001001 type is RF or RG. The quadro parameter is never read.
     * codice must hold at least three characters: rows 0-2 are the row, the rest is the column.
     * For example, "007002" on an RF module adds RS012001 and RS012002.
     */
    public long abbinaRS(String quadro, String codice){
        String modulo = "00000001";
        int numMaxMod = numeroModuliQuadro("RS");
        long totale = 0;
        // A codice shorter than three characters throws StringIndexOutOfBoundsException here.
        String riga = codice.substring(0, 3);
        String col = codice.substring(3);
        for(int numMod=1; numMod<=numMaxMod; numMod++){
            modulo = Util.formNum(8, numMod);
            // RF and RG modules map different rows (007/008/031/032 against 005/006) onto the same
            // RS fields. The type code therefore selects the mapping.
            if(S("RS001001"+modulo).equals("RF")){
                if(riga.equals("007") && col.equals("001")){
                    totale = totale + L("RS012001"+modulo);
                }else if(riga.equals("007") && col.equals("002")){
                    totale = totale + L("RS012001"+modulo) + L("RS012002"+modulo);
                }else if(riga.equals("008")){
                    totale = totale + L("RS014001"+modulo);
                }else if(riga.equals("031") && col.equals("001")){
                    totale = totale + L("RS011001"+modulo);
                }else if(riga.equals("031") && col.equals("002")){
                    totale = totale + L("RS011001"+modulo) + L("RS011002"+modulo);
                }else if(riga.equals("032")){
                    totale = totale + L("RS013001"+modulo);
                }
             }
            if(S("RS001001"+modulo).equals("RG")){
                if(riga.equals("005") && col.equals("001")){
                    totale = totale + L("RS012001"+modulo);
                }else if(riga.equals("005") && col.equals("002")){
                    totale = totale + L("RS012001"+modulo) + L("RS012002"+modulo);
                }else if(riga.equals("006")){
                    totale = totale + L("RS014001"+modulo);
                }
            }
        }
        return totale;
    }

    /**
     * Adds the credit fields of every RU module into one total. Fields that are absent count as
     * whatever L returns for them.
     */
    public long abbinaCredito(){
        String modulo = "00000001";
        int numMaxMod = numeroModuliQuadro("RU");
        long totale = 0;

        // Module numbers are 1-based and padded to eight digits, so module 3 becomes "00000003" at
        // the end of each field key.
        for(int numMod=1; numMod<=numMaxMod; numMod++){
            modulo = Util.formNum(8, numMod);
            totale = totale + L("RU026006"+modulo)+L("RU057001"+modulo)+L("RU057002"+modulo)+L("RU057003"+modulo)+L("RU057004"+modulo)+L("RU057005"+modulo)+
                    L("RU064006"+modulo)+L("RU111006"+modulo);
        }
        return totale;
    }


    public String getCFintermediario(){
        return null;
    }

    public int[] getListaIntermediari(){
        return null;
    }

    public String getVersione(){
        return "1.0.4";
    }

    /**
     * Sets the shared static Costanti and Inf values read by every form checker. It must run
     * before any form is processed. The reference year is always one less than the filing year,
     * here 2008.
     */
    public void valorizzaCostanti(boolean assistenza, boolean studi, boolean parametri){
        Costanti.ANNO_PRESENTAZIONE = 2009;
        Costanti.ANNO_RIFERIMENTO = Costanti.ANNO_PRESENTAZIONE-1;

        Costanti.ASSISTENZA = assistenza;

        // Clears the accumulated global return code, so that a second run does not carry over
        // diagnostics from an earlier declaration.
        Costanti.azzeraRC();
        // In assistance mode every confirmation and block level is raised to 16. Otherwise the
        // level depends on flag 160 and on the type 7 / flag 221 case.
        if(assistenza){
            Costanti.CONFERMA = 16;
            Costanti.BLOCCANTE_NO_BP = 16;
        }else{
            if(BI(160) == 1){
               Costanti.CONFERMA = 8;
            }else{
               Costanti.CONFERMA = 14;
            }
            if(AI(4)==7 && BI(221)==1){
               Costanti.BLOCCANTE_NO_BP = 4;
            }else{
               Costanti.BLOCCANTE_NO_BP = 16;
            }
        }

        // If record field 63 is empty, the period end falls back to 31 December of the reference
        // year, as "3112"+year, for example "31122008".
        if(BL(63)==0){
        Inf.DATA_FINE="3112"+Costanti.ANNO_RIFERIMENTO;
        }else{
            Inf.DATA_FINE=BS(63);
        }
        
        Inf.DATA_INIZIO=BS(62);
        Inf.studi=studi;
        Inf.parametri=parametri;
    }

    /**
     * Full batch check of a declaration. The overall code is the highest of the per-form results
     * and the global Costanti code.
     */
    public int liquida(boolean studi, boolean parametri) {

        codFiscDichiarante = BS(2).trim();
        // These severities mirror those set in valorizzaCostanti, but they are kept on the
        // instance for the inherited liquidaXX methods.
        codGravConferma = (BL(160) == 1) ? 8 : 14;
        codGravDatiIncoerenti = 16;
        boolean pptt_bank = false;
        if (AI(4) == 7) { // pptt
            pptt_bank = true;
        }
        if (pptt_bank && BI(221) == 1) {
            codGravDatiIncoerenti = 4;
        }
        // Called with assistenza=false, so batch runs never use the assistance severities.
        valorizzaCostanti(false, studi, parametri);


        int rc = 0;
        int numMaxModDic = dich.maxModuli();
        // Declarations with more than 1000 modules are rejected at severity 16 before any form is
        // examined.
        if (numMaxModDic > 1000) {
            return rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1034", "XXC", numMaxModDic, "");
        }
        // One shared document view is passed to every Quadro-based checker.
        ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
        // The B record is checked first, because the form checkers depend on the header data it
        // validates.
        rc = Util.aggRc(rc, this.liquidaTRecB(studi, parametri));
        if (dich.esisteQuadro("RA")) {
            rc = Util.aggRc(rc, this.liquidaRA());
        }
        if (dich.esisteQuadro("RB")) {
            rc = Util.aggRc(rc, this.liquidaRB());
        }
        if (dich.esisteQuadro("RC")) {
            rc = Util.aggRc(rc, this.liquidaRC());
        }
        if (dich.esisteQuadro("RD")) {
            rc = Util.aggRc(rc, this.liquidaRD());
        }
        if (dich.esisteQuadro("RE")) {
            rc = Util.aggRc(rc, this.liquidaRE());
        }
        if (dich.esisteQuadro("RF")) {
            rc = Util.aggRc(rc, this.liquidaRF());
        }
        if (dich.esisteQuadro("RG")) {
            rc = Util.aggRc(rc, this.liquidaRG());
        }
        if (dich.esisteQuadro("RH")) {
            rc = Util.aggRc(rc, this.liquidaRH());
        }
        if (dich.esisteQuadro("RK")) {
            rc = Util.aggRc(rc, this.liquidaRK());
        }
        if (dich.esisteQuadro("NS")) {
            // The results of the Quadro subclasses are not merged here. Their diagnostics reach rc
            // only through Costanti.restituisciRC() at the end.
            Quadro quadroNS = new QuadroNS(doc, "NS", 6, new int[]{4, 5, 6}, 16, new int[]{14, 15, 16}, 21);
            quadroNS.liquida();
        }
        if (dich.esisteQuadro("RL")) {
            rc = Util.aggRc(rc, this.liquidaRL());
        }
        if (dich.esisteQuadro("RM")) {
            rc = Util.aggRc(rc, this.liquidaRM());
        }
        if (dich.esisteQuadro("RO")) {
            rc = Util.aggRc(rc, this.liquidaRO());
        }
        if (dich.esisteQuadro("RP")) {
            rc = Util.aggRc(rc, this.liquidaRP());
        }
        if (dich.esisteQuadro("RQ")) {
            rc = Util.aggRc(rc, this.liquidaRQ());
        }
        if (dich.esisteQuadro("RR")) {
            rc = Util.aggRc(rc, this.liquidaRR());
        }
        if (dich.esisteQuadro("RS")) {
            rc = Util.aggRc(rc, this.liquidaRS());
        }
        if (dich.esisteQuadro("RT")) {
            Quadro quadroRT = new QuadroRT(doc, "RT");
            quadroRT.liquida();
        }
        if (dich.esisteQuadro("RU")) {
            Quadro quadroRU = new QuadroRU(doc, "RU", "U50");
            quadroRU.liquida();
        }
        if (dich.esisteQuadro("RV")) {
            Quadro quadroRV = new QuadroRV(doc, "RV");
            quadroRV.liquida();
        }
        if (dich.esisteQuadro("RW")) {
            Quadro quadroRW = new QuadroRW(doc, "RW");
            quadroRW.liquida();
        }
        if (dich.esisteQuadro("AC")) {
            Quadro quadroAC = new QuadroAC(doc, "AC");
            quadroAC.liquida();
        }
        if (dich.esisteQuadro("FC")) {
            Quadro quadroFC = new QuadroFC(doc, "FC");
            quadroFC.liquida();
        }
        if (dich.esisteQuadro("EC")) {
            Quadro quadroEC = new QuadroEC(doc, "EC", 7, 12, 19);
            quadroEC.liquida();
        }
        if (dich.esisteQuadro("RJ")) {
            // RJ receives the period bounds that valorizzaCostanti has just set in Inf. Calling it
            // before that step would pass stale dates.
            Quadro quadroRJ = new ImpreseMarittime(doc, "RJ", "", Inf.DATA_INIZIO, Inf.DATA_FINE);
            quadroRJ.liquida();
        }
        // RN and RX always run, even when the form is absent, because they combine the figures of
        // the other forms.
        rc = Util.aggRc(rc, this.liquidaRN());
        rc = Util.aggRc(rc, this.liquidaRX());
        rc = Util.aggRc(rc, Costanti.restituisciRC());
        return rc;

    }

    /**
     * Rechecks only the named form. Unknown form codes are silently ignored, and any return codes
     * are discarded.
     */
    public void liquidaAssistenza(String quadro, String modulo){
        boolean studi = false;
        boolean parametri = false;

        // Values 1 or 2 in fields 15 and 16 turn on the sector-study and parameter checks.
        if (BL(15)==1 || BL(15)==2) {
            studi = true;
        }
        if (BL(16)==1 || BL(16)==2) {
            parametri = true;
        }
        // Assistance output, such as descriptions, is produced only when BaseTelem.currentSystem
        // is 0.
        assistenza = (BaseTelem.currentSystem == 0);
        valorizzaCostanti(assistenza, studi, parametri);

        codFiscDichiarante = BS(2).trim();
        // In interactive checking every finding is treated at severity 16, whatever the batch
        // flags say.
        codGravConferma = 16;
        codGravDatiIncoerenti = 16;

        ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);

        if (quadro.equals("AN")){
            liquidaTRecBAssistenza();
        }else if(quadro.equals("RA")){
            liquidaRA();
        }else if(quadro.equals("RB")){
            liquidaRB();
        }else if(quadro.equals("RC")){
            liquidaRC();
        }else if(quadro.equals("RD")){
            liquidaRD();
        }else if(quadro.equals("RE")){
            liquidaRE();
        }else if(quadro.equals("RF")){
            liquidaRF();
        }else if(quadro.equals("RG")){
            liquidaRG();
        }else if(quadro.equals("RH")){
            liquidaRH();
        }else if(quadro.equals("RK")){
            liquidaRK();
        }else if(quadro.equals("RL")){
            liquidaRL();
        }else if(quadro.equals("RM")){
            liquidaRM();
        }else if(quadro.equals("RO")){
            liquidaRO();
        }else if(quadro.equals("RP")){
            liquidaRP();
        }else if(quadro.equals("RQ")){
            liquidaRQ();
        }else if(quadro.equals("RR")){
            liquidaRR();
        }else if (quadro.equals("NS")) {
            Quadro quadroNS = new QuadroNS(doc, "NS",6,new int[]{4,5,6},16,new int[]{14,15,16},21);
            quadroNS.liquida();
        }else if(quadro.equals("RS")){
            liquidaRS();
        }else if (quadro.equals("RT")) {
            Quadro quadroRT = new QuadroRT(doc, "RT");
            quadroRT.liquida();
        }else if (quadro.equals("RU")) {
            Quadro quadroRU = new QuadroRU(doc, "RU", "U50");
            quadroRU.liquida();
        }else if (quadro.equals("RV")) {
            Quadro quadroRV = new QuadroRV(doc, "RV");
            quadroRV.liquida();
        }else if (quadro.equals("RW")) {
            Quadro quadroRW = new QuadroRW(doc, "RW");
            quadroRW.liquida();
        }else if (quadro.equals("AC")) {
            Quadro quadroAC = new QuadroAC(doc, "AC");
            quadroAC.liquida();
        }else if (quadro.equals("FC")) {
            Quadro quadroFC = new QuadroFC(doc, "FC");
            quadroFC.liquida();
        }else if (quadro.equals("EC")) {
            Quadro quadroEC = new QuadroEC(doc, "EC",7,12,19);
            quadroEC.liquida();
        }else if (quadro.equals("RJ")) {
            Quadro quadroRJ = new ImpreseMarittime(doc, "RJ", quadro, Inf.DATA_INIZIO,Inf.DATA_FINE);
            quadroRJ.liquida();
        }else if(quadro.equals("RN")){
            liquidaRN();
        }else if(quadro.equals("RX")){
            liquidaRX();
        }
    }

    //Quadro RC
    public int liquidaRC() {
        int rc = 0;
        String quadro = "RC";
        int numMaxMod = numeroModuliQuadro(quadro);
        for (int indmod = 1; indmod <= numMaxMod; indmod++) {
            String modulo = Util.formNum(8, indmod);
            // The activity code is validated only when the field is present, so an empty row
            // raises no 1102.
            if (dich.esisteCampo(quadro + "003" + "001" + modulo) && (!Util.esisteCodAtt(S(quadro + "003" + "001" + modulo)))) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1102", quadro + "003" + "001" + modulo, "", "");
            }
            // This looks only at module 1, so a missing RC004001 is reported once for each module
            // in the loop.
            if (!dich.esisteCampo(quadro + "004" + "001" + "00000001")) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", quadro + "004" + "001" + "00000001", "", "");
            }
            if (dich.esisteCampo(quadro + "015" + "001" + modulo) && (!Util.esisteCodAtt(S(quadro + "015" + "001" + modulo)))) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1102", quadro + "015" + "001" + modulo, "", "");
            }
            if (dich.esisteCampo(quadro + "037" + "001" + modulo) && (!Util.esisteCodAtt(S(quadro + "037" + "001" + modulo)))) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1102", quadro + "037" + "001" + modulo, "", "");
            }
            if (dich.esisteCampo(quadro + "041" + "001" + modulo) && (!Util.esisteCodAtt(S(quadro + "041" + "001" + modulo)))) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1102", quadro + "041" + "001" + modulo, "", "");
            }
            //assistenza
            if (assistenza) {
                // The description is written into the matching 0A1 column of the same row and
                // module.
                inserisciCampo(quadro + "003" + "0A1" + modulo, Util.restituisciDescrizioneCodAtt(S(quadro + "003" + "001" + modulo)));
                inserisciCampo(quadro + "015" + "0A1" + modulo, Util.restituisciDescrizioneCodAtt(S(quadro + "015" + "001" + modulo)));
                inserisciCampo(quadro + "037" + "0A1" + modulo, Util.restituisciDescrizioneCodAtt(S(quadro + "037" + "001" + modulo)));
                inserisciCampo(quadro + "041" + "0A1" + modulo, Util.restituisciDescrizioneCodAtt(S(quadro + "041" + "001" + modulo)));
            }
        }
        return rc;
    }

}
