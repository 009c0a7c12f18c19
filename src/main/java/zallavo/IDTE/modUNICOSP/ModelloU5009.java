/*
 * Checks and recomputes a declaration whose fields are addressed by codes made of a two-letter
 * quadro, a three-digit row, a three-character column and an eight-digit module suffix, with one
 * liquidaXX method per quadro. Each method zeroes its computed fields and derives totals, floors
 * and caps from the declared values read with L, D and S. It writes the results back with
 * inserisciCampo and reports each mismatch or rule breach through Diagnostici.DIA, folding codes
 * together with Util.aggRc. liquida runs the front page, then every present quadro in a fixed
 * order, then RN and RX, so RN reads totals that earlier methods have just written;
 * liquidaAssistenza runs a single quadro. valorizzaCostanti runs at the start of each entry point
 * and sets the shared Costanti and Inf values that the sections read.
 */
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
import zallavo.IDTE.modUNICO2009.DatiBilancio;
import zallavo.IDTE.modUNICO2009.SezioneAffrancamentoSaldoRivalutazione;
import zallavo.IDTE.modUNICO2009.SezioneImpostaSostitutivaRimanenzeFinali;
import zallavo.IDTE.modUNICO2009.SezioneImposteSostMaggioriValoriBilancio;
import zallavo.IDTE.modUNICO2009.SezioneRivalutazioneBeni;
import zallavo.IDTE.liquidatori2009.Frontespizio;
import zallavo.IDTE.liquidatori2009.AnagraficaPNFContribuente;
import zallavo.IDTE.liquidatori2009.BanchePoste;
import zallavo.IDTE.liquidatori2009.CertificazioneTributaria;
import zallavo.IDTE.liquidatori2009.CodiciStatistici;
import zallavo.IDTE.liquidatori2009.CorrettivaIntegrativa;
import zallavo.IDTE.liquidatori2009.DatePeriodoImposta;
import zallavo.IDTE.liquidatori2009.DomiciliazioneAttiSocieta;
import zallavo.IDTE.liquidatori2009.FirmaDichiarante;
import zallavo.IDTE.liquidatori2009.ImpegnoTrasmettere;
import zallavo.IDTE.liquidatori2009.QuadriCompilati;
import zallavo.IDTE.liquidatori2009.Rappresentante;
import zallavo.IDTE.liquidatori2009.ResidenzaPNFContribuente;
import zallavo.IDTE.liquidatori2009.Sezione;
import zallavo.IDTE.liquidatori2009.TelefonoFaxEmail;
import zallavo.IDTE.liquidatori2009.VistoConformita;
import zallavo.IDTE.modUNICO2009.CoerenzaFlagsConferma;
import zallavo.IDTE.modUNICO2009.StudiParametri;
import zallavo.IDTE.modUNICO2009.TipoDichiarazione;
import zallavo.IDTE.modUNICO2009.TipoDichiarazioneIVA;
import zallavo.IDTE.modUNICOSP2009.CaselleQuadriCompilati;
import zallavo.IDTE.resources.RecordParser;

/**
 * Extends ModelloUnico09; the field readers L, D, S, I, BS, BL, AI, the writer inserisciCampo,
 * dich, recordB and the liquidaRA and liquidaRB methods used below are not declared in this class.
 */
public class ModelloU5009 extends ModelloUnico09 implements Assistenza{

    /**
     * Instance-level code: liquidaTRecB, which declares no local rc, and liquidaRXCongruenza
     * accumulate into it, so its value carries over between calls on the same object; liquida and
     * most liquidaXX methods declare a local rc that shadows it.
     */
    private int rc = 0;

    /**
     * Suffix of the first module; the RD checks on RH fields and the RF totals from RF048 onward
     * address single-module fields with it. It is a non-final static, so every instance shares one
     * value.
     */
    public static String monoModulo = "00000001";

    /**
     * Sums RS amounts over every RS module whose type field RS001001 reads "RF" or "RG", choosing
     * the RS rows by the target code: its first three characters are the target row, the rest its
     * column. For an RF module, row 007 col 001 takes RS012001, col 002 adds RS012002, row 008
     * takes RS014001, row 031 takes RS011001 (plus RS011002 for col 002) and row 032 RS013001; for
     * an RG module rows 005 and 006 map to RS012 and RS014 the same way. Example: one RF module
     * with RS012001 100 and RS012002 50 gives 150 for "007002".
     */
    public long abbinaRS(String quadro, String codice){
        String modulo = "00000001";
        // Number of RS modules; with none the loop is skipped and 0 is returned.
        int numMaxMod = numeroModuliQuadro("RS");
        long totale = 0;
        // substring(0, 3) needs a code of at least three characters; every caller here passes
        // six-character codes such as "007002".
        String riga = codice.substring(0, 3);
        String col = codice.substring(3);
        for(int numMod=1; numMod<=numMaxMod; numMod++){
            // Util.formNum(8, n) gives the zero-padded module suffix, so module 1 matches the
            // literal "00000001" used for single-module fields elsewhere.
            modulo = Util.formNum(8, numMod);
            // A module matches at most one of the two type checks, since RS001001 holds one value;
            // targets 008, 032 and 006 match whatever column is asked.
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
            // RG-type modules feed only targets 005 and 006; an RF target such as 007 or 031 finds
            // nothing in them.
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
     * Adds eight RU amounts per RU module (RU026006, the five columns of RU057, RU064006 and
     * RU111006) over all modules with no floor, so negative amounts lower the total. liquidaRQ
     * compares RQ005001 with the smaller of this total and RQ004001.
     */
    public long abbinaCredito(){
        String modulo = "00000001";
        int numMaxMod = numeroModuliQuadro("RU");
        long totale = 0;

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
     * Sets the Costanti and Inf values read by the rest of the class and by the section objects;
     * liquida, liquidaAssistenza, liquidaTRecB and liquidaRXPrepara each call it before any other
     * work. The reference year is always one less than the presentation year.
     */
    public void valorizzaCostanti(boolean assistenza, boolean studi, boolean parametri){
        Costanti.ANNO_PRESENTAZIONE = 2009;
        Costanti.ANNO_RIFERIMENTO = Costanti.ANNO_PRESENTAZIONE-1;

        Costanti.ASSISTENZA = assistenza;

        // Costanti.azzeraRC runs on every call; during liquida it runs twice, once directly and
        // once inside liquidaTRecB, before any section folds its code into Costanti.
        Costanti.azzeraRC();
        // In assistance both values are 16. Otherwise B field 160 set to 1 gives CONFERMA 8
        // instead of 14, and A field 4 equal to 7 together with B field 221 set to 1 gives
        // BLOCCANTE_NO_BP 4 instead of 16, the same rule liquida uses for its gravity fields.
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

        // When B63 reads 0 the end of the period falls back to the fixed day-month prefix followed
        // by the reference year; otherwise B63 is copied as given. The RJ section and the
        // correction section later receive these Inf bounds.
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
     * Runs the full check and returns the combined code. The order of the quadro calls matters:
     * liquidaRN and liquidaRX read totals written by the methods before them, while liquidaRD
     * reads RH totals and liquidaRF reads RJ and EC fields before those quadri are processed.
     */
    public int liquida(boolean studi, boolean parametri) {

        codFiscDichiarante = BS(2).trim();
        // These two gravity values are reused by every liquidaXX method; valorizzaCostanti, called
        // next, sets the matching Costanti values from the same B fields.
        codGravConferma = (BL(160) == 1) ? 8 : 14;
        codGravDatiIncoerenti = 16;
        boolean pptt_bank = false;
        if (AI(4) == 7) { // pptt
            pptt_bank = true;
        }
        // pptt_bank only records A field 4 equal to 7; together with B field 221 set to 1 it
        // lowers codGravDatiIncoerenti from 16 to 4.
        if (pptt_bank && BI(221) == 1) {
            codGravDatiIncoerenti = 4;
        }
        // Passed false whatever the assistenza field holds, so Costanti.ASSISTENZA is false for a
        // full run while the instance field assistenza keeps its previous value.
        valorizzaCostanti(false, studi, parametri);


        // Local rc shadows the instance field, which this method leaves untouched.
        int rc = 0;
        int numMaxModDic = dich.maxModuli();
        // A dich.maxModuli() value above 1000 stops the run at once with code 1034 at gravity 16,
        // before the front page or any quadro is checked.
        if (numMaxModDic > 1000) {
            return rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1034", "XXC", numMaxModDic, "");
        }
        // One document view over recordB and dich is shared by all section objects built below.
        ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
        // Util.aggRc folds each method's code into rc. liquidaRA and liquidaRB are not declared in
        // this class; their codes are merged like the others.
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
            // The result of liquida on these section objects is not read; the only later merge
            // that could carry their outcome is Costanti.restituisciRC at the end.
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
            // QuadroRU receives "U50" as an extra argument, both here and in liquidaAssistenza.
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
            // RJ receives the period bounds set by valorizzaCostanti; the third argument is an
            // empty string here.
            Quadro quadroRJ = new ImpreseMarittime(doc, "RJ", "", Inf.DATA_INIZIO, Inf.DATA_FINE);
            quadroRJ.liquida();
        }
        // RN and RX run even when those quadri are absent, since they derive their fields from the
        // other quadri.
        rc = Util.aggRc(rc, this.liquidaRN());
        rc = Util.aggRc(rc, this.liquidaRX());
        // Merges the code Costanti holds at the end of the run; it was last reset when
        // liquidaTRecB called valorizzaCostanti.
        rc = Util.aggRc(rc, Costanti.restituisciRC());
        return rc;

    }

    /**
     * Runs a single quadro, or "AN" for the front page, and discards the individual return codes;
     * any other name does nothing. The studi and parametri flags are true when B15 or B16 holds 1
     * or 2, and both gravity values are fixed at 16 here.
     */
    public void liquidaAssistenza(String quadro, String modulo){
        boolean studi = false;
        boolean parametri = false;

        if (BL(15)==1 || BL(15)==2) {
            studi = true;
        }
        if (BL(16)==1 || BL(16)==2) {
            parametri = true;
        }
        // assistenza is true only when BaseTelem.currentSystem is 0; valorizzaCostanti copies it
        // to Costanti.ASSISTENZA, and the liquidaXX methods read it to decide whether to write
        // activity descriptions.
        assistenza = (BaseTelem.currentSystem == 0);
        valorizzaCostanti(assistenza, studi, parametri);

        codFiscDichiarante = BS(2).trim();
        codGravConferma = 16;
        codGravDatiIncoerenti = 16;

        // Built before the dispatch so each section object below shares the same view.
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
            // Unlike liquida, the third argument here is the quadro name "RJ" rather than an empty
            // string.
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
        // For each RC module, a present activity code at rows 003, 015, 037 or 041 col 001 that
        // Util.esisteCodAtt rejects gives 1102. The row 004 existence check always addresses
        // module 1, so a missing field is reported once for every module in the loop.
        int rc = 0;
        String quadro = "RC";
        int numMaxMod = numeroModuliQuadro(quadro);
        for (int indmod = 1; indmod <= numMaxMod; indmod++) {
            String modulo = Util.formNum(8, indmod);
            // Each code check runs only when the field exists, so an empty code is not an error
            // here.
            if (dich.esisteCampo(quadro + "003" + "001" + modulo) && (!Util.esisteCodAtt(S(quadro + "003" + "001" + modulo)))) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1102", quadro + "003" + "001" + modulo, "", "");
            }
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
                // In assistance the description of each code is written to column 0A1 of the same
                // row, with no check on whether the code exists or is valid.
                inserisciCampo(quadro + "003" + "0A1" + modulo, Util.restituisciDescrizioneCodAtt(S(quadro + "003" + "001" + modulo)));
                inserisciCampo(quadro + "015" + "0A1" + modulo, Util.restituisciDescrizioneCodAtt(S(quadro + "015" + "001" + modulo)));
                inserisciCampo(quadro + "037" + "0A1" + modulo, Util.restituisciDescrizioneCodAtt(S(quadro + "037" + "001" + modulo)));
                inserisciCampo(quadro + "041" + "0A1" + modulo, Util.restituisciDescrizioneCodAtt(S(quadro + "041" + "001" + modulo)));
            }
        }
        return rc;
    }

		/**
		 * Liquida quadro RD  
		 * @return		 codice errore, 0 se OK 
		 */	
		public int liquidaRD()
		{

				// Works only on module 1. Every computed field is zeroed first, then recomputed in
				// dependency order (days, tax, appurtenances, advance, withholdings, total,
				// balance), each step reading the previous field back through L or D.
				int rc = 0;

				// Dichiarazione variabili
				String quadro = "RD";
				String mod1 = "00000001";

				long 	RD004001Calc  = 0, 
					RD009001Calc  = 0, 
					RD010004Calc  = 0, 
					RD011001Calc  = 0;

				// Doubles because RD005 and RD007 are compared with declared decimal values using
				// tolerances of 1 and 2.
				double RD005001Calc = 0, 
					RD007001Calc = 0;

				// Coefficiente per il calcolo di RD005001
				double coeff = 0.058532;

				// Azzera campi Output
				inserisciCampo (quadro + "004" + "001" + mod1, 0.0);
				inserisciCampo (quadro + "005" + "001" + mod1, 0.0);
				inserisciCampo (quadro + "007" + "001" + mod1, 0.0);
				inserisciCampo (quadro + "009" + "001" + mod1, 0.0);
				inserisciCampo (quadro + "010" + "004" + mod1, 0.0);
				inserisciCampo (quadro + "011" + "001" + mod1, 0.0);
				inserisciCampo (quadro + "014" + "001" + mod1, 0.0);

				// -----------------------------------
				// 	Codice Attivita'
				// -----------------------------------

				if ( ! dich.esisteCampo ( "RD001001" + mod1 ) )
					rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1016","RD001001" + mod1,"","");
				else if ( ! Util.esisteCodAtt( S("RD001001" + mod1)) )
					rc = Diagnostici.DIA(rc,16,BS(2),"1102","RD001001" + mod1,S("RD001001" + mod1),"");						

				// -----------------------------------
				// Giorni abitazione
				// -----------------------------------
				RD004001Calc = Math.max(0 , (
							 L("RD002001" + mod1) - 
							 L("RD003001" + mod1))
						       );
				// Floored at zero: RD002 365 and RD003 100 give 265, while RD003 above RD002 gives
				// 0.
				inserisciCampo (quadro + "004" + "001" + mod1, RD004001Calc);

				// The checking programs write only X, Y and Z codes, so they compare the declared
				// value with the one computed above.
				if ( L("RD004001" + mod1) != RD004001Calc )
					rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RD004001" + mod1,L("RD004001" + mod1),RD004001Calc);

				// -----------------------------------
				// Imposta abitazione
				// -----------------------------------
				RD005001Calc = Math.round( L("RD004001" + mod1) * coeff );	
				// Reads RD004 through L and rounds to whole units: 200 × 0.058532 = 11.71, which
				// rounds to 12; a difference of up to 1 from the declared value is accepted.
				inserisciCampo (quadro + "005" + "001" + mod1, RD005001Calc);

				if ( Math.abs(RD005001Calc - D("RD005001" + mod1)) > 1 )
					rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RD005001" + mod1,D("RD005001" + mod1),RD005001Calc);

				// -----------------------------------
				// Imposta pertinenze
				// -----------------------------------
				RD007001Calc = 
						Util.arrotondaDecimali(D("RD006001" + mod1),2) - 
						Util.arrotondaDecimali(D("RD006002" + mod1),2) * 2.0 ;

				// RD006 col 1 less twice col 2, each rounded to two decimals first, then floored
				// at zero: 100.00 − 2 × 30.00 = 40.00, while 100 − 2 × 60 gives 0.
				RD007001Calc = Math.max(0.0 , Util.arrotondaDecimali(RD007001Calc,2));	
				inserisciCampo (quadro + "007" + "001" + mod1, RD007001Calc);

				// A difference of up to 2 units is accepted.
				if ( Math.abs(RD007001Calc - D("RD007001" + mod1)) > 2 )
					rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RD007001" + mod1,D("RD007001" + mod1),RD007001Calc);

				// -----------------------------------
				// Imposte acconto sulla prima rata
				// -----------------------------------
				RD009001Calc = Math.max(0,
						Math.round(
							D(quadro + "007" + "001" + mod1) *
						 	L(quadro + "008" + "001" + mod1) /
						 	D(quadro + "006" + "002" + mod1)
							));
				// RD007 × RD008 / RD006 col 2, rounded and floored at zero: 40 × 3 / 30 = 4. The
				// division is in double, so a zero RD006 col 2 yields infinity, which Math.round
				// turns into Long.MAX_VALUE, or NaN, which it turns into 0 when the numerator is
				// also zero.
				inserisciCampo (quadro + "009" + "001" + mod1, RD009001Calc);

				if ( Math.abs(RD009001Calc - D("RD009001" + mod1)) > 2 )
					rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RD009001" + mod1,L("RD009001" + mod1),RD009001Calc);

				// -----------------------------------
				// Trattenute prima rata
				// -----------------------------------
				RD010004Calc =
					Math.round( L(quadro + "010" + "001" + mod1) * 0.25) 	+
					Math.round( L(quadro + "010" + "002" + mod1) * 0.15 ) 	+
					Math.round( L(quadro + "010" + "003" + mod1) * 0.25)
					;
				// Three withholdings at 25%, 15% and 25%, each rounded on its own, so the sum may
				// differ by up to 3 from the declared figure: 1000, 1000 and 1000 give 250 + 150 +
				// 250 = 650.
				inserisciCampo (quadro + "010" + "004" + mod1, RD010004Calc);

				if ( Math.abs(RD010004Calc - D("RD010004" + mod1)) > 3 )
					rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RD010004" + mod1,L("RD010004" + mod1),RD010004Calc);

				// -----------------------------------
				// Totale prima rata
				// -----------------------------------
				RD011001Calc = 
					L(quadro + "005" + "001" + mod1) +
					L(quadro + "009" + "001" + mod1) +
					L(quadro + "010" + "004" + mod1); 

				// Exact sum of the three rows as read back through L, with no tolerance.
				inserisciCampo (quadro + "011" + "001" + mod1, RD011001Calc);

				if (RD011001Calc != L("RD011001" + mod1))
					rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018","RD011001" + mod1,L("RD011001" + mod1),RD011001Calc);

			        // Controlli generali su importi da versare
				if ( L("RD011001" + mod1) > 0) {

				    // Controlli compensazioni
	                		if (L("RD012001" + mod1) > L("RD011001" + mod1) )       
	                    			rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5145","RD012001" + mod1,"","");

					// Default cap for RD012 is RH009001 of module 1 as it stands now; liquida runs
					// this method before liquidaRH recomputes the RH totals.
					long limite = L("RH009001" + monoModulo);

					// 5156 goes with the default cap; it switches to 1027 when the RH difference
					// below becomes the cap.
					String codErr = "5156";

					// Con RH007001 a zero il limite diventa RH008001 - RH007002, se positivo
					if ( L("RH007001" + monoModulo) == 0 ) { 
						// E.g. RH008001 900 and RH007002 600 give a cap of 300; a zero or negative
						// difference keeps RH009001 and code 5156.
						long differenza = L("RH008001" + mod1) - L("RH007002" + mod1);
						if (  differenza > 0 ) {
							limite = differenza;
							codErr="1027";
				  		}
				  	}

					if ( L("RD012001" + mod1) > limite  )
						rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,codErr,"RD012001" + mod1,"","");

					// Controlli crediti compensabili
					if ( L("RD013001" + mod1) > L("RD011001" + mod1) - L("RD012001" + mod1)  )       
                        			rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5145","RD013001" + mod1,L("RD013001" + mod1),"");

				} else {		
					// With no positive total, any compensation in RD012 or credit in RD013 is
					// reported as 5189.
					if (L("RD012001" + mod1) > 0)
						rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5189","RD012001" + mod1,"","");

					if (L("RD013001" + mod1) > 0)
						rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5189","RD013001" + mod1,L("RD013001" + mod1),"");
				}

				// -----------------------------------
				// Saldo da versare prima rata
				// -----------------------------------
				long calcolato = L("RD011001" + mod1)  -
					 	L("RD012001" + mod1)  -
					 	L("RD013001" + mod1);

				// RD014 = RD011 − RD012 − RD013, not floored, e.g. 650 − 100 − 50 = 500; liquidaRN
				// copies it into RN005001.
				String codice = "RD014001"+mod1;
				inserisciCampo(codice, calcolato);
				if ( L(codice) != calcolato )
					rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",codice,L(codice),calcolato);

				return rc;			
		}

		/***
		 * Liquida quadro RE 
		 * @return		 codice errore, 0 se OK 
		 */	

		protected int liquidaRE()
		{
		    // Checks module 1 only. The outputs RE006, RE015003, RE020 and RE021 are zeroed, then
		    // computed in order, each read back through L before the next step uses it.
		    int rc = 0;

		    long 	RE006001Calc = 0,
		          	RE015003Calc = 0,
		            	RE016002lim = 0, 
		            	RE020001Calc = 0,
		            	RE021001Calc = 0; 	

	 	String mod1 = mod(1);

	       // Azzera campi Output                
	       inserisciCampo("RE006001" + mod1, 0.0);
	       inserisciCampo("RE015003" + mod1, 0.0);
	       inserisciCampo("RE020001" + mod1, 0.0);
	       inserisciCampo("RE021001" + mod1, 0.0);

               // -----------------------------------
               // Codice Attivita'
               // -----------------------------------

               if ( ! dich.esisteCampo( "RE001001" + mod1 ) )
                       rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2),"5134","RE001001" + mod1,"","");
               else if ( ! Util.esisteCodAtt( S("RE001001" + mod1)) )
                       rc = Diagnostici.DIA(rc,16,BS(2),"1102","RE001001" + mod1,S("RE001001" + mod1),"");			

               // In assistance the activity description goes to column 0A1 whether or not the code
               // passed the checks above.
               if (assistenza)
                  inserisciCampo("RE0010A1" + mod1, Util.restituisciDescrizioneCodAtt(S("RE001001"+mod1)));

               // ----------------------------------------------
               //  RE005001 non puo' superare RE005003

		    if (  L("RE005001" + mod1) >  L("RE005003" + mod1) )
		         rc= Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2),"5164","RE005001" + mod1, L("RE005001" + mod1), "");

		    // -----------------------------------------------------
		    // -----------------------------------------------------
		    // Totale di RE002001, RE003001, RE004001 e RE005003

		    long calcolato =  RE006001Calc = 
		          L("RE002001" + mod1) +
		        L("RE003001" + mod1) +
		        L("RE004001" + mod1) +
		            L("RE005003" + mod1) ;

		    // Gross total RE002 + RE003 + RE004 + RE005 col 3, e.g. 30000 + 10000 + 5000 + 5000 =
		    // 50000.
		    inserisciCampo("RE006001" + mod1, calcolato);

		    if(L("RE006001" + mod1) !=  calcolato) 
		          rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2),"1018","RE006001" + mod1, L("RE006001" + mod1), calcolato);

		    // -----------------------------------------------------
		    // -----------------------------------------------------
		    // RE015001 piu' il minore tra RE015002 e il 2% di (RE006001 - RE004001)

		    calcolato = RE015003Calc = 
		          L("RE015001" + mod1) + 
		              Math.min(L("RE015002" + mod1) , 
		                Math.round((L("RE006001" + mod1) - L("RE004001" + mod1)) * 0.02 ) ); 

		    // Col 1 plus the smaller of col 2 and 2% of the total net of RE004: with RE006 50000,
		    // RE004 10000 and RE015002 1000, 2% of 40000 is 800, so the value is RE015001 + 800.
		    inserisciCampo("RE015003" + mod1 , calcolato);

		    // A mismatch on this row uses codGravConferma, unlike the plain totals, which use
		    // codGravDatiIncoerenti.
		    if(L("RE015003" + mod1) != calcolato) 
		        rc = Diagnostici.DIA(rc,codGravConferma,BS(2),"5117","RE015003" + mod1, L("RE015003" + mod1),calcolato);

	            // Limite di RE016002: 1% di (RE006001 - RE004001)
		    long limite = RE016002lim = Math.round((L("RE006001" + mod1) - L("RE004001" + mod1)) * 0.01 + 1);
		    // The cap adds 1 before rounding as a one-unit allowance: with a base of 40000 the cap
		    // is 401, so 401 passes and 402 fails, and the diagnostic reports 400.
		    if ( L("RE016002" + mod1) > limite) 
		            rc = Diagnostici.DIA(rc,codGravConferma,BS(2),"5166","RE016002" + mod1, L("RE016002" + mod1),RE016002lim-1);

	             // RE016002 non puo' superare RE016001
	            if ( L("RE016002" + mod1) > L("RE016001" + mod1) ) 
				rc=Diagnostici.DIA(rc,codGravConferma,BS(2),"5165","RE016002" + mod1, "", "");

		    // Controlli crediti compensabili (RE019001) nei limiti di RE019002
		    limite = L("RE019002" + mod1); 
		    // RE019 col 1 may not exceed col 2 (5163); only col 2 enters the deductions total
		    // below.
		    String codice = "RE019001"+mod1; 
		    long dichiarato = L(codice);
		    if( dichiarato > limite )
		    	rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5163",codice,dichiarato,limite);	    	

		    // -----------------------------------------------------
		    // -----------------------------------------------------
		    // Totale trattenute: somma da RE007001 a RE014001, RE015003, RE016002, RE017001, RE018001 e RE019002

		    calcolato = RE020001Calc = 
		         L("RE007001" + mod1)  +
		         L("RE008001" + mod1)  +    
		         L("RE009001" + mod1)  +
		         L("RE010001" + mod1)  +
		         L("RE011001" + mod1)  +
		         L("RE012001" + mod1)  +
		         L("RE013001" + mod1)  +
		         L("RE014001" + mod1)  +       
		         L("RE015003" + mod1)  +
		         L("RE016002" + mod1)  +
		         L("RE017001" + mod1)  +
		         L("RE018001" + mod1)  + 
		         L("RE019002" + mod1); 

		   // Thirteen deductions: rows 007 to 014, the computed RE015003, RE016002, RE017, RE018
		   // and RE019 col 2.
		   inserisciCampo("RE020001" + mod1, calcolato);

		   if(L("RE020001" + mod1) != calcolato) 
		      rc =  Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2),"1018","RE020001" + mod1,	L("RE020001" + mod1), calcolato);

		   // Net result RE006 − RE020, not floored, so it may be negative; liquidaRN copies it
		   // into RN003001.
		   calcolato = RE021001Calc = L("RE006001" + mod1) - L("RE020001" + mod1);

		   inserisciCampo("RE021001" + mod1, calcolato);

		   if(L("RE021001" + mod1) != calcolato) 
		      rc =  Diagnostici.DIA(rc,codGravDatiIncoerenti,BS(2),"1018","RE021001" + mod1,	L("RE021001" + mod1), calcolato);

		   return rc;
		}

/**
 * Checks and recomputes RF on module 1, where modulo and monoModulo hold the same suffix. After
 * the activity code and the EC and RS cross-checks it bounds partial columns by their totals,
 * derives the increase and decrease totals RF030 and RF048, the result RF049, the income RF052
 * with its two splits and the residual RF055 col 2 that liquidaRN copies into RN001001.
 * Balance-sheet rows are delegated to DatiBilancio; the code builds up in rcl.
 */
public int liquidaRF() {
		String modulo = "00000001";
	    String quadro = "RF";

		int rcl=0;

//azzeramento iniziale dei campi calcolati

		inserisciCampo(quadro+"029019"+modulo, 0.0);
		inserisciCampo(quadro+"030001"+modulo, 0.0);
		inserisciCampo(quadro+"046017"+modulo, 0.0);
		inserisciCampo(quadro+"048001"+modulo, 0.0);
		inserisciCampo(quadro+"049001"+modulo, 0.0);
		inserisciCampo(quadro+"052001"+modulo, 0.0);
		inserisciCampo(quadro+"052002"+modulo, 0.0);
		inserisciCampo(quadro+"055002"+modulo, 0.0);
		inserisciCampo(quadro+"065001"+modulo, 0.0);
		inserisciCampo(quadro+"074001"+modulo, 0.0);
		inserisciCampo(quadro+"079002"+modulo, 0.0);

// CODICE ATTIVITA'

		if (dich.esisteQuadro("RF") &&
				! dich.esisteCampo(quadro+"001001"+modulo)) {
			// When RF exists the activity code is mandatory (5134); liquidaAssistenza can call
			// this method even without RF, and then this check is skipped.
			rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5134",
					quadro+"001001"+modulo,"","");					
		}

		if (dich.esisteCampo(quadro+"001001"+modulo)) {
			if (! Util.esisteCodAtt(S(quadro+"001001"+modulo))) {
				// An invalid code always uses gravity 16, whatever codGravDatiIncoerenti holds.
				rcl=Diagnostici.DIA(rcl,16,this.codFiscDichiarante, "1102",
						quadro+"001001"+modulo,"","");									
			}
		}

		if (assistenza) {
			inserisciCampo(quadro+"0010A1"+modulo,
					Util.restituisciDescrizioneCodAtt(S(quadro+"001001"+modulo)));
		}

	// RF004 e RF005 non possono essere entrambi valorizzati

		if (L(quadro+"004001"+modulo)!=0 && L(quadro+"005001"+modulo)!=0) {
			// Only one of RF004 and RF005 may be nonzero; both set gives 5862 on RF004.
			rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5862",
					quadro+"004001"+modulo,"","");			
		}

// RF006: confronto con i valori del quadro EC

		String codice=quadro+"006001"+modulo;

		long valoreDich=L(codice);

		// Each RF006 column must equal an EC total: col 1 EC007002, col 2 EC012002, col 3
		// EC019002, col 4 EC020002. In liquida EC is processed after RF, so these are the EC
		// values as they stand before QuadroEC runs.
		long valoreCal=L("EC"+"007002"+modulo);

		if (valoreDich!=valoreCal) {
			rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5104",
					codice,valoreDich,valoreCal);
		}

		codice=quadro+"006002"+modulo;

		valoreDich=L(codice);

		valoreCal=L("EC"+"012002"+modulo);

		if (valoreDich!=valoreCal) {
			rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5104",
					codice,valoreDich,valoreCal);
		}		

		codice=quadro+"006003"+modulo;

		valoreDich=L(codice);

		valoreCal=L("EC"+"019002"+modulo);

		if (valoreDich!=valoreCal) {
			rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5104",
					codice,valoreDich,valoreCal);
		}

		codice=quadro+"006004"+modulo;

		valoreDich=L(codice);

		valoreCal=L("EC"+"020002"+modulo);

		if (valoreDich!=valoreCal) {
			rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5104",
					codice,valoreDich,valoreCal);
		}	

// RF007, RF008: confronto con gli importi abbinati dal quadro RS

		long limite=abbinaRS("RF","007001");

		// RF007 col 1 must reach the RS012001 sum of RF-type RS modules (5105) and may not exceed
		// RF007 col 2 (1027); e.g. an RS total of 100 with RF007001 80 gives 5105.
		codice=quadro+"007001"+modulo;

		valoreDich=L(codice);

		if (valoreDich<limite) {
			rcl=Diagnostici.DIA(rcl,this.codGravConferma,this.codFiscDichiarante, "5105",
							codice,valoreDich,limite);			
		}

		// The cap for col 1 is col 2 as declared.
		limite=L("RF"+"007002"+modulo);

		if (valoreDich>limite) {
			rcl=Diagnostici.DIA(rcl,this.codGravConferma,this.codFiscDichiarante, "1027",
					codice,valoreDich,limite);						
		}				

		// Col 2's floor is RS012001 + RS012002 over RF-type modules.
		limite=abbinaRS("RF","007002");

		codice=quadro+"007002"+modulo;

		valoreDich=L(codice);

		if (valoreDich<limite) {
			rcl=Diagnostici.DIA(rcl,this.codGravConferma,this.codFiscDichiarante, "5105",
							codice,valoreDich,limite);			
		}

		// RF008's floor is the RS014001 sum over RF-type modules.
		limite=abbinaRS("RF","008001");

		codice=quadro+"008001"+modulo;

		valoreDich=L(codice);

		if (valoreDich<limite) {
			rcl=Diagnostici.DIA(rcl,this.codGravConferma,this.codFiscDichiarante, "5105",
							codice,valoreDich,limite);			
		}

// RF009: con la casella RF000002 barrata, non inferiore al 25% di RF041

		codice=quadro+"009001"+modulo;

		limite=0;

		// With box RF000002 equal to 1, RF009 must reach a quarter of RF041, rounded: RF041 1000
		// requires at least 250.
		if (L(quadro+"000002"+modulo)==1) {
			limite=Math.round(L(quadro+"041001"+modulo)*0.25);

			if (L(codice)<limite) {
				rcl=Diagnostici.DIA(rcl,this.codGravConferma,this.codFiscDichiarante,
					"5190",codice,"","");
			}
		}		

// RF009: con la casella RF000004 barrata, non inferiore alla somma degli importi
// del rigo RF046 la cui colonna precedente vale 8

			String rigaCorrente="";

			limite=0;

			// With box RF000004 set, RF046 is read as code and amount pairs in columns 1–2, 3–4 up
			// to 15–16, and each pair whose code is 8 adds its amount to the floor: col 1 8, col 2
			// 300, col 3 5, col 4 100 give 300. The two box checks report 5190 independently.
			if (L(quadro+"000004"+modulo)==1) {

				for (int indCol=1;indCol<=15;indCol=indCol+2) {
					rigaCorrente=quadro+"046"+Util.formNum(3,indCol)+modulo;
					if (L(rigaCorrente)==8) {
						rigaCorrente=quadro+"046"+Util.formNum(3,indCol+1)+modulo;
						limite=limite+L(rigaCorrente);						
					}
				}

				if (L(codice)<limite) {
					rcl=Diagnostici.DIA(rcl,this.codGravConferma,this.codFiscDichiarante,
						"5190",codice,"","");
				}
			}

// controlli delle colonne parziali rispetto alla colonna di riferimento

			limite=L(quadro+"012003"+modulo);

			// Partial columns may not exceed their row total: RF012 col 1 against col 3 (5164),
			// then RF015, RF017, RF019 and RF022 col 1 against col 2 (5163).
			codice=quadro+"012001"+modulo;

			valoreDich=L(codice);

			if (valoreDich>limite) {
				rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5164",
						codice,valoreDich,limite);			
			}

			limite=L(quadro+"015002"+modulo);

			codice=quadro+"015001"+modulo;

			valoreDich=L(codice);

			if (valoreDich>limite) {
				rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5163",
						codice,valoreDich,limite);			
			}				

			limite=L(quadro+"017002"+modulo);

			codice=quadro+"017001"+modulo;

			valoreDich=L(codice);

			if (valoreDich>limite) {
				rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5163",
						codice,valoreDich,limite);			
			}

			limite=L(quadro+"019002"+modulo);

			codice=quadro+"019001"+modulo;

			valoreDich=L(codice);

			if (valoreDich>limite) {
				rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5163",
						codice,valoreDich,limite);			
			}				

			limite=L(quadro+"022002"+modulo);

			codice=quadro+"022001"+modulo;

			valoreDich=L(codice);

			if (valoreDich>limite) {
				rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5163",
						codice,valoreDich,limite);			
			}				

			// valoreDich still holds RF022 col 1, which must also reach RS045001 (1027 at
			// confirmation gravity).
			limite=L("RS"+"045001"+modulo);

			if (valoreDich<limite) {
				rcl=Diagnostici.DIA(rcl,this.codGravConferma,this.codFiscDichiarante, "1027",
						codice,valoreDich,limite);						
			}

			// RF024 and RF028: each of cols 1 and 2 is capped by col 3 (5164, 5173).
			limite=L(quadro+"024003"+modulo);

			codice=quadro+"024001"+modulo;

			valoreDich=L(codice);

			if (valoreDich>limite) {
				rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5164",
						codice,valoreDich,limite);			
			}				

			codice=quadro+"024002"+modulo;

			valoreDich=L(codice);

			if (valoreDich>limite) {
				rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5173",
						codice,valoreDich,limite);			
			}				

			// For RF024 col 3 must also cover cols 1 and 2 together: 400 and 300 with a col 3 of
			// 600 pass the single caps but fail here, since 600 < 700.
			limite=L(quadro+"024001"+modulo)
			+L(quadro+"024002"+modulo);

			codice=quadro+"024003"+modulo;

			valoreDich=L(codice);

			if (valoreDich<limite) {
				rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5101",
						codice,valoreDich,limite);			
			}				

			limite=L(quadro+"028003"+modulo);

			codice=quadro+"028001"+modulo;

			valoreDich=L(codice);

			if (valoreDich>limite) {
				rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5164",
						codice,valoreDich,limite);			
			}				

			codice=quadro+"028002"+modulo;

			valoreDich=L(codice);

			if (valoreDich>limite) {
				rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5173",
						codice,valoreDich,limite);			
			}				

//			RF029019: somma delle colonne pari del rigo RF029

			valoreCal=L(quadro+"029002"+modulo)
			+L(quadro+"029004"+modulo)
			+L(quadro+"029006"+modulo)			
			+L(quadro+"029008"+modulo)		
			+L(quadro+"029010"+modulo)		
			+L(quadro+"029012"+modulo)		
			+L(quadro+"029014"+modulo)		
			+L(quadro+"029016"+modulo)		
			+L(quadro+"029018"+modulo);

			// RF029019 is the sum of the nine even columns 2 to 18 of row 029; the odd columns are
			// not added.
			codice=quadro+"029019"+modulo;

			inserisciCampo(codice,valoreCal);

			if (L(codice)!=valoreCal) {
				rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "1018",
						codice,L(codice),valoreCal);									
			}

// RF030001: somma dei righi da RF007 a RF029

			codice=quadro+"030001"+modulo;

			// RF030 adds the total column of rows 007–029: col 3 for 012, 024 and 028, col 2 for
			// 007, 015, 017, 019 and 022, col 19 for 029 and col 1 elsewhere.
			valoreCal = L(quadro+"007002"+modulo)
			+L(quadro+"008001"+modulo)
			+L(quadro+"009001"+modulo)
			+L(quadro+"010001"+modulo)
			+L(quadro+"011001"+modulo)
			+L(quadro+"012003"+modulo)
			+L(quadro+"013001"+modulo)
			+L(quadro+"014001"+modulo)
			+L(quadro+"015002"+modulo)
			+L(quadro+"016001"+modulo)
			+L(quadro+"017002"+modulo)
			+L(quadro+"018001"+modulo)
			+L(quadro+"019002"+modulo)
			+L(quadro+"020001"+modulo)
			+L(quadro+"021001"+modulo)
			+L(quadro+"022002"+modulo)
			+L(quadro+"023001"+modulo)
			+L(quadro+"024003"+modulo)
			+L(quadro+"025001"+modulo)
			+L(quadro+"026001"+modulo)
			+L(quadro+"027001"+modulo)
			+L(quadro+"028003"+modulo)
			+L(quadro+"029019"+modulo);				

			inserisciCampo(codice,valoreCal);

			valoreDich=L(codice);

			if (valoreDich!=valoreCal) {
				rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "1018",
						codice,valoreDich,valoreCal);
			}

// RF031, RF032: confronto con gli importi abbinati dal quadro RS

			limite=L(quadro+"031002"+modulo);

			// RF031 col 1 may not exceed col 2 (5163), and RF031 cols 1 and 2 and RF032 must equal
			// the abbinaRS sums (1017): RS011001, RS011001 + RS011002 and RS013001 over RF-type
			// modules.
			codice=quadro+"031001"+modulo;

			valoreDich=L(codice);

			if (valoreDich>limite) {
				rcl=Diagnostici.DIA(rcl,this.codGravConferma,this.codFiscDichiarante, "5163",
						codice,valoreDich,limite);			
			}				

			valoreCal=abbinaRS("RF","031001");

			if (L(codice)!=valoreCal) {
				rcl=Diagnostici.DIA(rcl,this.codGravConferma,this.codFiscDichiarante, "1017",
						codice,L(codice),valoreCal);						
			}

			valoreCal=abbinaRS("RF","031002");

			codice=quadro+"031002"+modulo;

			if (L(codice)!=valoreCal) {
				rcl=Diagnostici.DIA(rcl,this.codGravConferma,this.codFiscDichiarante, "1017",
						codice,L(codice),valoreCal);						
			}

			valoreCal=abbinaRS("RF","032001");

			codice=quadro+"032001"+modulo;

			if (L(codice)!=valoreCal) {
				rcl=Diagnostici.DIA(rcl,this.codGravConferma,this.codFiscDichiarante, "1017",
						codice,L(codice),valoreCal);						
			}

			// RF034001: valore assoluto di RJ012001 se negativo, altrimenti zero

			valoreCal = L("RJ"+"012001"+modulo);

			// RF034 takes the absolute value of a negative RJ012001 and 0 otherwise: −500 gives
			// 500, 300 gives 0. In liquida the RJ section runs after RF, so this reads RJ012001 as
			// it stands now.
			codice=quadro+"034001"+modulo;

			if (valoreCal < 0) {
				valoreCal = Math.abs(valoreCal);
			}
			else {
				valoreCal = 0;
			}

			inserisciCampo(codice,valoreCal);

			if (L(codice)!=valoreCal) {
				rcl=Diagnostici.DIA(rcl,this.codGravConferma,this.codFiscDichiarante, "1017",
						codice,L(codice),valoreCal);						
			}			

			limite=L(quadro+"036002"+modulo);

			codice=quadro+"036001"+modulo;

			valoreDich=L(codice);

			if (valoreDich>limite) {
				rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5163",
						codice,valoreDich,limite);			
			}				

			// RF040 is capped by RF027001, a row from the increases block, rather than by a column
			// of its own row.
			limite=L(quadro+"027001"+modulo);

			codice=quadro+"040001"+modulo;

			valoreDich=L(codice);			

			if (valoreDich>limite) {
				rcl=Diagnostici.DIA(rcl,this.codGravConferma,this.codFiscDichiarante,
					"5153",codice,valoreDich,limite);
			}

			// RF044 col 1 is capped by col 2 (5163); RF047 below follows the same rule.
			limite=L(quadro+"044002"+modulo);

			codice=quadro+"044001"+modulo;

			valoreDich=L(codice);

			if (valoreDich>limite) {
				rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5163",
						codice,valoreDich,limite);			
			}

// RF046017: somma delle colonne pari del rigo RF046

			valoreCal = L(quadro+"046002"+modulo)
			+L(quadro+"046004"+modulo)
			+L(quadro+"046006"+modulo)		
			+L(quadro+"046008"+modulo)	
			+L(quadro+"046010"+modulo) 	
			+L(quadro+"046012"+modulo)	
			+L(quadro+"046014"+modulo)	
			+L(quadro+"046016"+modulo);

			// RF046017 adds the eight even columns 2–16, the amounts of the code and amount pairs.
			codice=quadro+"046017"+modulo;

			inserisciCampo(codice, valoreCal);

			if (L(codice)!=valoreCal) {
				rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "1018",
						codice,L(codice),valoreCal);									
			}

			limite=L(quadro+"047002"+modulo);

			codice=quadro+"047001"+modulo;

			valoreDich=L(codice);

			if (valoreDich>limite) {
				rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5163",
						codice,valoreDich,limite);			
			}

// RF048001: somma dei righi da RF031 a RF047

			codice=quadro+"048001"+modulo;

			// RF048 adds the total column of rows 031–047: col 2 for 031, 036, 044 and 047, col 17
			// for 046 and col 1 elsewhere, including RF034 written above.
			valoreCal=L("RF"+"031002"+monoModulo)
			+L("RF"+"032001"+monoModulo)
			+L("RF"+"033001"+monoModulo)
			+L("RF"+"034001"+monoModulo)
			+L("RF"+"035001"+monoModulo)
			+L("RF"+"036002"+monoModulo)
			+L("RF"+"037001"+monoModulo)
			+L("RF"+"038001"+monoModulo)
			+L("RF"+"039001"+monoModulo)
			+L("RF"+"040001"+monoModulo)
			+L("RF"+"041001"+monoModulo)
			+L("RF"+"042001"+monoModulo)
			+L("RF"+"043001"+monoModulo)
			+L("RF"+"044002"+monoModulo)
			+L("RF"+"045001"+monoModulo)
			+L("RF"+"046017"+monoModulo)
			+L("RF"+"047002"+monoModulo);

			inserisciCampo(codice,valoreCal);

			valoreDich=L(codice);

			if (valoreDich!=valoreCal) {
				rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "1018",
						codice,valoreDich,valoreCal);									
			}

// RF049001: RF004 - RF005 + RF006 col. 4 + RF030 - RF048

			codice=quadro+"049001"+modulo;

			// RF049 = RF004 − RF005 + RF006 col 4 + RF030 − RF048, e.g. 0 − 0 + 0 + 1200 − 200 =
			// 1000.
			valoreCal=L("RF"+"004001"+monoModulo)
			-L("RF"+"005001"+monoModulo)
			+L("RF"+"006004"+monoModulo)
			+L("RF"+"030001"+monoModulo)
			-L("RF"+"048001"+monoModulo);

			inserisciCampo(codice,valoreCal);		

			valoreDich=L(codice);

			if (valoreDich!=valoreCal) {
				rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "1018",
						codice,valoreDich,valoreCal);
			}

			limite=L("RF"+"050002"+modulo);

			codice=quadro+"050001"+modulo;

			valoreDich=L(codice);

			// RF050 col 1 may not exceed col 2 (5163).
			if (valoreDich>limite) {
				rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante,
						"5163",codice,valoreDich,limite);
			}

			// True when RF050 col 1 is present; it switches the floor of RF052 col 2, the split in
			// RF052 col 1 and the caps of RF053 and RF055 below.
			boolean redditiArt5 = dich.esisteCampo(quadro+"050001"+modulo);

// RF052002: RF049 + RF050 col. 2 - RF051, non inferiore a RF050 col. 1 se presente

			codice=quadro+"052002"+modulo;

				// The second plus is unary. E.g. RF049 1000, RF050 col 2 200 and RF051 1500 give
				// −300; with RF050 col 1 at 400 the value is raised to 400.
				valoreCal=L(quadro+"049001"+monoModulo)+
				+L(quadro+"050002"+monoModulo)-
				L(quadro+"051001"+monoModulo);	

			if (redditiArt5) {				
				valoreCal=Math.max(L("RF"+"050001"+modulo), valoreCal);
			}			

			inserisciCampo(codice, valoreCal);

			valoreDich = L(codice);

			if (valoreDich != valoreCal) {
				rcl=Diagnostici.DIA(rcl,codGravConferma,codFiscDichiarante, "1018",
						codice,valoreDich,valoreCal);
			}				

// RF052001: calcolato solo in presenza di RF050 col. 1, mai negativo

			codice=quadro+"052001"+modulo;

			// Only with RF050 col 1: the part of RF051 not absorbed, RF051 − (RF049 + RF050 col 2
			// − RF052 col 2), floored at zero. Continuing the example, 1500 − (1000 + 200 − 400) =
			// 700.
			if (redditiArt5) {
				valoreCal = L(quadro+"051001"+monoModulo) - (L(quadro+"049001"+monoModulo)+
						L(quadro+"050002"+monoModulo)-L(quadro+"052002"+monoModulo));
			} else {
				valoreCal = 0;
			}

			if (valoreCal < 0) {
				valoreCal = 0;
			}

			inserisciCampo(codice, valoreCal);

			valoreDich = L(codice);

			if (valoreDich != valoreCal) {
				rcl=Diagnostici.DIA(rcl,codGravConferma,codFiscDichiarante, "1018",
						codice,valoreDich,valoreCal);
			}

//			RF053: non superiore al reddito di RF052 col. 2

			long reddito = L(quadro+"052002"+modulo);

			// reddito is RF052 col 2 as just written; a positive income allows RF053 up to it
			// (5174), otherwise RF053 must be zero (5867).
			codice=quadro+"053001"+modulo;

			valoreDich=L(codice);

			boolean isReddito = reddito > 0;

			if (isReddito) {
				if (valoreDich > reddito) {
					rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5174",
							codice,valoreDich,reddito);
				}				
			} else {
				if (valoreDich!=0) {
					rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5867",
							codice,valoreDich,"");
				}				
			}

			// With RF050 col 1 the cap shrinks to reddito − RF050 col 1, e.g. 400 − 400 = 0,
			// reported at confirmation gravity.
			if (redditiArt5) {
				limite = reddito - L(quadro+"050001"+monoModulo);

				valoreDich=L(codice);

				if (valoreDich>limite) {
					rcl=Diagnostici.DIA(rcl,this.codGravConferma,this.codFiscDichiarante, "5174",
							codice,valoreDich,limite);									
				}
			}

//			RF054: ammesso solo in assenza di reddito positivo

			codice=quadro+"054001"+modulo;

			valoreDich=L(codice);

			// RF054 is allowed only without positive income and its absolute value may not exceed
			// the income's: income −1000 allows up to 1000. The expected value shown by 5175 is
			// whatever limite holds at this point, which depends on the branches above.
			if (!isReddito) {
				if (Math.abs(valoreDich) > Math.abs(reddito)) {
					rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5175",
							codice,valoreDich,limite);
				}
			} else {
				if (valoreDich!=0) {
					rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5852",
							codice,"","");
				}
			}

// RF055 col. 1: non superiore al reddito residuo

			codice=quadro+"055001"+modulo;

			valoreDich=L(codice);

			// limite is the income left after RF053, and valoreCal also removes RF050 col 1. With
			// RF050 col 1 present only the first cap applies, and only when positive; without it
			// the second cap is used, and a non-positive cap makes any RF055 col 1 a 5191.
			limite=reddito - L(quadro+"053001"+monoModulo);

			valoreCal = limite - L(quadro+"050001"+monoModulo);

			if (isReddito) {
				if (redditiArt5) {
					if (limite > 0) {
						if (valoreDich > limite) {
							rcl=Diagnostici.DIA(rcl,this.codGravConferma,this.codFiscDichiarante, "1027",
									codice,valoreDich,limite);								
						}
					}
				} else {
						// E.g. income 5000 and RF053 1000 give a cap of 4000 when RF050 col 1
						// reads 0.
						limite = valoreCal;

						if (limite > 0) {
							if (valoreDich > limite) {
								rcl=Diagnostici.DIA(rcl,this.codGravConferma,this.codFiscDichiarante, "1027",
										codice,valoreDich,limite);								
							}
						} else {
							if (valoreDich != 0) {
								rcl=Diagnostici.DIA(rcl,this.codGravConferma,this.codFiscDichiarante, "5191",
										codice,valoreDich,limite);									
							}
						}
					}
			} else {
				if (valoreDich != 0) {
					rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5191",
							codice,valoreDich,limite);									
				}
			}

// RF055 col. 2

			codice=quadro+"055002"+modulo;

			// RF055 col 2 is, with positive income, the cap left in limite less col 1 (4000 − 1500
			// = 2500); otherwise the income plus RF054 (−1000 + 600 = −400). liquidaRN copies it
			// into RN001001.
			if (isReddito) {
				valoreCal = limite - L(quadro+"055001"+monoModulo);
			} else {
				valoreCal = reddito + L(quadro+"054001"+monoModulo);
			}

			inserisciCampo(codice,valoreCal);

			valoreDich=L(codice);

			if (valoreDich!=valoreCal) {
				rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "1018",
						codice,valoreDich,valoreCal);									
			}

//			dati di bilancio dal rigo 56

			DatiBilancio datiBil = new DatiBilancio(new ContenutoDocumento(recordB,dich),quadro,56);

			// Balance-sheet rows from 56 are handled by DatiBilancio over a fresh document view.
			datiBil.liquida();

			// Merges the code Costanti holds right after the balance-sheet section runs.
			rcl=Util.aggRc(rcl, Costanti.restituisciRC());

			limite=L(quadro+"076002"+modulo);

			codice=quadro+"076001"+modulo;

			valoreDich=L(codice);

			if (valoreDich>limite) {
				rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5163",
						codice,valoreDich,limite);			
			}

			// RF079002: RF077 - RF078, mai negativo

			codice=quadro+"079002"+modulo;

			// RF079 col 2 = max(0, RF077 col 2 − RF078 col 2): 500 − 800 gives 0.
			valoreCal=Math.max(0,L(quadro+"077002"+modulo)-L(quadro+"078002"+modulo));

			inserisciCampo(codice,valoreCal);

			if (L(codice)!=valoreCal) {
				rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "1018",
						codice,L(codice),valoreCal);
			}

			// RF080 col 2 may not exceed 0.5% of RF082 col 2 and RF081 col 2 may not exceed 5% of
			// it, each rounded: RF082 100000 allows 500 and 5000.
			if (L(quadro+"080002"+modulo)>Math.round(L(quadro+"082002"+modulo)*0.005)) {
				rcl=Diagnostici.DIA(rcl,this.codGravConferma,this.codFiscDichiarante, "1027",
						quadro+"080002"+modulo
						,L(quadro+"080002"+modulo)
						,Math.round(D(quadro+"082002"+modulo)*0.005));
			}

			if (L(quadro+"081002"+modulo)>Math.round(L(quadro+"082002"+modulo)*0.05)) {
				rcl=Diagnostici.DIA(rcl,this.codGravConferma,this.codFiscDichiarante, "1027",
						quadro+"081002"+modulo
						,L(quadro+"081002"+modulo)
						,Math.round(L(quadro+"082002"+modulo)*0.05));
			}

			return rcl;

		}

  /**
   * Checks and recomputes RG on module 1. After the activity code and prospectus checks it matches
   * credits to RS sums of RG-type modules, totals revenues RG011 and costs RG023, takes the
   * difference RG024, derives the result RG027 col 2 with its floor from RG025 col 1 and ends with
   * RG030 col 2, which liquidaRN copies into RN002001. Field codes are built with StringBuilder,
   * giving the same strings as plain concatenation.
   */
  public int liquidaRG()
  {
    int rc=0;
    String MODELLO="00000001";
    long calcolato=0,limite=0,dichiarato=0;
    long RG011001c=0, RG021001c=0, RG023001c=0, RG024001c=0;
    long RG027001c=0, RG027002c=0, RG030001c=0, RG030002c=0;
    String codice;

// inizializzo campi di calcolo
    inserisciCampo(new StringBuilder("RG011001").append(MODELLO).toString(),0.0);
    inserisciCampo(new StringBuilder("RG021001").append(MODELLO).toString(),0.0);
    inserisciCampo(new StringBuilder("RG023001").append(MODELLO).toString(),0.0);
    inserisciCampo(new StringBuilder("RG024001").append(MODELLO).toString(),0.0);
    inserisciCampo(new StringBuilder("RG027001").append(MODELLO).toString(),0.0);
    inserisciCampo(new StringBuilder("RG027002").append(MODELLO).toString(),0.0);
    // RG021004 is not zeroed here, so when box RG000004 is not set it keeps its current value.
    inserisciCampo(new StringBuilder("RG030002").append(MODELLO).toString(),0.0);
    if(!(dich.esisteCampo(new StringBuilder("RG001001").append(MODELLO).toString())))
    {
      rc=Diagnostici.DIA( rc,codGravDatiIncoerenti,codFiscDichiarante,"5134",new StringBuilder("RG001001").append(MODELLO).toString(),"" ,"");
    }
    else if(!(Util.esisteCodAtt(S(new StringBuilder("RG001001").append(MODELLO).toString()))))
    {
      // An invalid code uses gravity 16 and passes the code itself as the declared value.
      rc=Diagnostici.DIA( rc,16,codFiscDichiarante,"1102",new StringBuilder("RG001001").append(MODELLO).toString(),S(new StringBuilder("RG001001").append(MODELLO).toString()),"" );
    }
    // In assistance the activity description is written to column 0A1.
    if(assistenza) inserisciCampo("RG0010A100000001",Util.restituisciDescrizioneCodAtt(S("RG00100100000001")));
// controllo sui prospetti
    if( L(new StringBuilder("RG002001").append(MODELLO).toString()) >
        L(new StringBuilder("RG002003").append(MODELLO).toString())
        ) rc=Diagnostici.DIA( rc,codGravDatiIncoerenti,codFiscDichiarante,"5124",new StringBuilder("RG002001").append(MODELLO).toString(),L(new StringBuilder("RG002001").append(MODELLO).toString()),"" );
    if( L(new StringBuilder("RG002002").append(MODELLO).toString()) >
        L(new StringBuilder("RG002003").append(MODELLO).toString())
        ) rc=Diagnostici.DIA( rc,codGravDatiIncoerenti,codFiscDichiarante,"5124",new StringBuilder("RG002002").append(MODELLO).toString(),L(new StringBuilder("RG002002").append(MODELLO).toString()),"" );
    // RG002 cols 1 and 2 and RG004 col 1 may not exceed their col 3 totals (5124).
    if( L(new StringBuilder("RG004001").append(MODELLO).toString()) >
        L(new StringBuilder("RG004003").append(MODELLO).toString())
        ) rc=Diagnostici.DIA( rc,codGravDatiIncoerenti,BS(2),"5124",new StringBuilder("RG004001").append(MODELLO).toString(),L(new StringBuilder("RG004001").append(MODELLO).toString()) ,"");

// controlli su crediti di imposta abbinati al quadro RS
    limite=abbinaRS("RG","005001");
    codice="RG00500100000001";
    dichiarato=L(codice);
    // RG005 col 1 must reach the RS012001 sum of RG-type modules (5102) and may not exceed RG005
    // col 2 (5163); col 2 must reach RS012001 + RS012002 and RG006 the RS014001 sum.
    if( dichiarato < limite ) rc=Diagnostici.DIA( rc,codGravConferma,codFiscDichiarante,"5102",
                                                codice,dichiarato,limite);
    limite=L("RG00500200000001");
    dichiarato=L(codice);
    if( dichiarato > limite ) rc=Diagnostici.DIA( rc,codGravDatiIncoerenti,codFiscDichiarante,"5163",
                                                codice,dichiarato,limite);
    limite=abbinaRS("RG","005002");
    codice="RG00500200000001";
    dichiarato=L(codice);
    if( dichiarato < limite ) rc=Diagnostici.DIA( rc,codGravConferma,codFiscDichiarante,"5102",
                                                codice,dichiarato,limite);
    limite=abbinaRS("RG","006001");
    codice="RG00600100000001";
    dichiarato=L(codice);
    if( dichiarato < limite ) rc=Diagnostici.DIA( rc,codGravConferma,codFiscDichiarante,"5102",
                                                codice,dichiarato,limite);

    // RG009 col 3 must cover cols 1 and 2 together (1402).
    if( L(new StringBuilder("RG009003").append(MODELLO).toString()) <
        ( L(new StringBuilder("RG009001").append(MODELLO).toString()) + L(new StringBuilder("RG009002").append(MODELLO).toString()) )
        ) rc=Diagnostici.DIA( rc,codGravDatiIncoerenti,codFiscDichiarante,"1402",new StringBuilder("RG009003").append(MODELLO).toString(),L(new StringBuilder("RG009003").append(MODELLO).toString()),"" );

// Controllo il totale del rigo RG011
    RG011001c=L(new StringBuilder("RG002003").append(MODELLO).toString()) +
                          L(new StringBuilder("RG003001").append(MODELLO).toString()) +
                          L(new StringBuilder("RG004003").append(MODELLO).toString()) +
                          L(new StringBuilder("RG005002").append(MODELLO).toString()) +
                          L(new StringBuilder("RG006001").append(MODELLO).toString()) +
                          L(new StringBuilder("RG007001").append(MODELLO).toString()) +
                          L(new StringBuilder("RG008001").append(MODELLO).toString()) +
                          L(new StringBuilder("RG009003").append(MODELLO).toString()) +
                          L(new StringBuilder("RG010001").append(MODELLO).toString());

    // RG011 revenues add nine rows: col 3 for RG002, RG004 and RG009, col 2 for RG005 and col 1
    // elsewhere.
    inserisciCampo(new StringBuilder("RG011001").append(MODELLO).toString(),RG011001c);
    if(L(new StringBuilder("RG011001").append(MODELLO).toString())!=RG011001c)
    {
		rc=Diagnostici.DIA( rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",new StringBuilder("RG011001").append(MODELLO).toString(),
		                             L(new StringBuilder("RG011001").append(MODELLO).toString()),RG011001c );
    }
// controllo i righi RG021
    if(I(new StringBuilder("RG000002").append(MODELLO).toString())==1)
    {
      // With box RG000002 set, RG021 col 1 is 75% of RG002 col 2, e.g. 1000 gives 750; without it
      // the expected value stays 0, so a declared RG021 col 1 above 1 is reported. The tolerance
      // is 1.
      RG021001c=Math.round(L(new StringBuilder("RG002002").append(MODELLO).toString())*0.75);
      inserisciCampo(new StringBuilder("RG021001").append(MODELLO).toString(),RG021001c);
    }

    if( Math.abs( L(new StringBuilder("RG021001").append(MODELLO).toString()) - RG021001c) > 1 )
       rc=Diagnostici.DIA( rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",new StringBuilder("RG021001").append(MODELLO).toString(),
                                             L(new StringBuilder("RG021001").append(MODELLO).toString()),RG021001c );
    if(I(new StringBuilder("RG000004").append(MODELLO).toString())==1)
    {
      // With box RG000004 set, RG021 col 4 is 75% of RG002 col 3, checked with the same tolerance
      // at confirmation gravity.
      calcolato=Math.round(L(new StringBuilder("RG002003").append(MODELLO).toString())*0.75);
      inserisciCampo(new StringBuilder("RG021004").append(MODELLO).toString(),calcolato);
      if(Math.abs(L(new StringBuilder("RG021004").append(MODELLO).toString())-calcolato)>1)
         rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018",new StringBuilder("RG021004").append(MODELLO).toString(),
                                               L(new StringBuilder("RG021004").append(MODELLO).toString()),calcolato);
    }
    // Col 4 must cover cols 1 to 3 together (1403).
    if(L(new StringBuilder("RG021004").append(MODELLO).toString())<(L(new StringBuilder("RG021001").append(MODELLO).toString()) +
                L(new StringBuilder("RG021002").append(MODELLO).toString()) + L(new StringBuilder("RG021003").append(MODELLO).toString())))
    {
      rc=Diagnostici.DIA( rc,codGravDatiIncoerenti,codFiscDichiarante,"1403",new StringBuilder("RG021004").append(MODELLO).toString(),
                                      L(new StringBuilder("RG021004").append(MODELLO).toString()),"" );
    }
// calcolo del rigo RG023
    RG023001c=L(new StringBuilder("RG012001").append(MODELLO).toString()) +
                          L(new StringBuilder("RG013001").append(MODELLO).toString()) +
                          L(new StringBuilder("RG014001").append(MODELLO).toString()) +
                          L(new StringBuilder("RG015001").append(MODELLO).toString()) +
                          L(new StringBuilder("RG016001").append(MODELLO).toString()) +
                          L(new StringBuilder("RG017001").append(MODELLO).toString()) +
                          L(new StringBuilder("RG018001").append(MODELLO).toString()) +
                          L(new StringBuilder("RG019001").append(MODELLO).toString()) +
                          L(new StringBuilder("RG020001").append(MODELLO).toString()) +
                          L(new StringBuilder("RG021004").append(MODELLO).toString()) +
                          L(new StringBuilder("RG022001").append(MODELLO).toString());
    // RG023 costs add rows 012 to 022, with col 4 as the total of row 021.
    inserisciCampo(new StringBuilder("RG023001").append(MODELLO).toString(),RG023001c);
    if(L(new StringBuilder("RG023001").append(MODELLO).toString())!=RG023001c)
    {
       rc=Diagnostici.DIA( rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",new StringBuilder("RG023001").append(MODELLO).toString(),
                                   L(new StringBuilder("RG023001").append(MODELLO).toString()),RG023001c );
    }
// rigo RG024 differenza tra rigo RG011001 e RG023001
    RG024001c=L(new StringBuilder("RG011001").append(MODELLO).toString())-L(new StringBuilder("RG023001").append(MODELLO).toString());
    // RG024 = RG011 − RG023 as read back, not floored.
    inserisciCampo(new StringBuilder("RG024001").append(MODELLO).toString(),RG024001c);
    if(L(new StringBuilder("RG024001").append(MODELLO).toString())!=RG024001c)
    {
       rc=Diagnostici.DIA( rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",new StringBuilder("RG024001").append(MODELLO).toString(),
                                   L(new StringBuilder("RG024001").append(MODELLO).toString()),RG024001c );
    }
// controllo i righi RG025
    if(L(new StringBuilder("RG025001").append(MODELLO).toString())>L(new StringBuilder("RG025002").append(MODELLO).toString()))
    {
      // RG025 col 1 above col 2 is reported on col 2 (4377).
      rc=Diagnostici.DIA( rc,codGravDatiIncoerenti,BS(2),"4377",new StringBuilder("RG025002").append(MODELLO).toString(),"" ,"");
    }
// controllo i righi RG027
    if(L(new StringBuilder("RG025001").append(MODELLO).toString())==0)
      RG027002c=L(new StringBuilder("RG024001").append(MODELLO).toString())+
                            (L(new StringBuilder("RG025002").append(MODELLO).toString()) - L(new StringBuilder("RG026001").append(MODELLO).toString()));
    else
      RG027002c=Math.max(L(new StringBuilder("RG025001").append(MODELLO).toString()),
      (L(new StringBuilder("RG024001").append(MODELLO).toString())+
      (L(new StringBuilder("RG025002").append(MODELLO).toString()) - L(new StringBuilder("RG026001").append(MODELLO).toString()))));
    // RG027 col 2 = RG024 + RG025 col 2 − RG026, raised to RG025 col 1 when that is nonzero: RG024
    // 1000, RG025 col 2 0 and RG026 800 give 200, and RG025 col 1 of 500 lifts it to 500.
    inserisciCampo(new StringBuilder("RG027002").append(MODELLO).toString(),RG027002c);
    if(L(new StringBuilder("RG027002").append(MODELLO).toString())!=RG027002c)
    {
		rc=Diagnostici.DIA( rc,codGravConferma,codFiscDichiarante,"1018",new StringBuilder("RG027002").append(MODELLO).toString(),
		                     L(new StringBuilder("RG027002").append(MODELLO).toString()),RG027002c );
    }
    // RG027 col 1 belongs only with RG025 col 1; a positive value without it gives 4475.
    if(L(new StringBuilder("RG025001").append(MODELLO).toString())==0 &&
         L(new StringBuilder("RG027001").append(MODELLO).toString())>0)
    {
		rc=Diagnostici.DIA( rc,codGravConferma,codFiscDichiarante,"4475",new StringBuilder("RG027001").append(MODELLO).toString(),
		                                      "","" );
    }
    if(L(new StringBuilder("RG025001").append(MODELLO).toString())>0)
    {
      // The part of RG026 left unused because of the floor: RG026 − (RG024 + RG025 col 2 − RG027
      // col 2), floored at zero. Continuing the example, 800 − (1000 + 0 − 500) = 300.
      RG027001c=Math.max(0,(L(new StringBuilder("RG026001").append(MODELLO).toString()) -
                ((L(new StringBuilder("RG024001").append(MODELLO).toString()) + L(new StringBuilder("RG025002").append(MODELLO).toString())) -
                L(new StringBuilder("RG027002").append(MODELLO).toString()))));
      inserisciCampo(new StringBuilder("RG027001").append(MODELLO).toString(),RG027001c);
      if(L(new StringBuilder("RG027001").append(MODELLO).toString())!=RG027001c)
      {
        rc=Diagnostici.DIA( rc,codGravConferma,codFiscDichiarante,"1018",new StringBuilder("RG027001").append(MODELLO).toString(),
		                                            L(new StringBuilder("RG027001").append(MODELLO).toString()),RG027001c );
      }
    }
    // RG028 needs a positive RG027 col 2 (4060), may not exceed it (4061) and, with a floor, may
    // not exceed the part above RG025 col 1 (4481): 500 − 500 leaves 0.
    if(L(new StringBuilder("RG027002").append(MODELLO).toString())<=0 &&
                 L(new StringBuilder("RG028001").append(MODELLO).toString())>0)
    {
      rc=Diagnostici.DIA( rc,codGravConferma,codFiscDichiarante,"4060",new StringBuilder("RG028001").append(MODELLO).toString(),
                                        L(new StringBuilder("RG028001").append(MODELLO).toString()),"" );
    }
    if(L(new StringBuilder("RG028001").append(MODELLO).toString())>0 &&
      L(new StringBuilder("RG028001").append(MODELLO).toString())>L(new StringBuilder("RG027002").append(MODELLO).toString()))
    {
	  rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"4061",new StringBuilder("RG028001").append(MODELLO).toString(),
                                        L(new StringBuilder("RG028001").append(MODELLO).toString()),"" );
    }
    if(L(new StringBuilder("RG025001").append(MODELLO).toString())>0 &&
                   L(new StringBuilder("RG028001").append(MODELLO).toString())>
                       (L(new StringBuilder("RG027002").append(MODELLO).toString()) - 
                        L(new StringBuilder("RG025001").append(MODELLO).toString())) )
    {
      rc=Diagnostici.DIA( rc,codGravConferma,codFiscDichiarante,"4481",new StringBuilder("RG028001").append(MODELLO).toString(),
		                               L(new StringBuilder("RG028001").append(MODELLO).toString()),"" );
    }
    // RG029 is allowed only for a negative RG027 col 2 (4062) and up to its absolute value (4063):
    // −400 allows up to 400.
    if(L(new StringBuilder("RG027002").append(MODELLO).toString())>=0 &&
                 L(new StringBuilder("RG029001").append(MODELLO).toString())>0)
    {
	  rc=Diagnostici.DIA( rc,codGravDatiIncoerenti,codFiscDichiarante,"4062",new StringBuilder("RG029001").append(MODELLO).toString(),
                                               L(new StringBuilder("RG029001").append(MODELLO).toString()),"" );
    }
    if(L(new StringBuilder("RG027002").append(MODELLO).toString())<0 &&
                 L(new StringBuilder("RG029001").append(MODELLO).toString())>
                                                   Math.abs(L(new StringBuilder("RG027002").append(MODELLO).toString())))
    {
      rc=Diagnostici.DIA( rc,codGravDatiIncoerenti,codFiscDichiarante,"4063",new StringBuilder("RG029001").append(MODELLO).toString(),
                                              L(new StringBuilder("RG029001").append(MODELLO).toString()),"" );
    }
    // A nonzero RG030 col 1 with RG027 col 2 at or below zero gives 5180.
    if(L(new StringBuilder("RG030001").append(MODELLO).toString())!=0 &&
                 L(new StringBuilder("RG027002").append(MODELLO).toString())<=0)
    {
	  rc=Diagnostici.DIA( rc,codGravConferma,codFiscDichiarante,"5180",new StringBuilder("RG030001").append(MODELLO).toString(),
                                         L(new StringBuilder("RG030001").append(MODELLO).toString()),"" );
    }
    if(L(new StringBuilder("RG025001").append(MODELLO).toString())==0)
      RG030001c=Math.max((0),(L(new StringBuilder("RG027002").append(MODELLO).toString()) -
                                 L(new StringBuilder("RG028001").append(MODELLO).toString())));
    else
      RG030001c=Math.max(L(new StringBuilder("RG025001").append(MODELLO).toString()),
                         (L(new StringBuilder("RG027002").append(MODELLO).toString()) -
                         L(new StringBuilder("RG028001").append(MODELLO).toString())));
    // RG030 col 1 is checked against a cap but never written: RG027 col 2 − RG028, floored at 0
    // or, when RG025 col 1 is nonzero, at that value.
    if(L(new StringBuilder("RG030001").append(MODELLO).toString())>RG030001c)
    {
       rc=Diagnostici.DIA( rc,codGravConferma,codFiscDichiarante,"1027",new StringBuilder("RG030001").append(MODELLO).toString(),"" ,"");
    }
    // RG030 col 2 is the positive result less RG028 and RG030 col 1 (500 − 100 − 0 = 400),
    // otherwise the result plus RG029 (−400 + 150 = −250).
    if(L(new StringBuilder("RG027002").append(MODELLO).toString())>0)
    {
      RG030002c=L(new StringBuilder("RG027002").append(MODELLO).toString()) - L(new StringBuilder("RG028001").append(MODELLO).toString())
        - L(new StringBuilder("RG030001").append(MODELLO).toString());
    }
    else
    {
      RG030002c=L(new StringBuilder("RG027002").append(MODELLO).toString()) + (L(new StringBuilder("RG029001").append(MODELLO).toString()));
    }
    inserisciCampo(new StringBuilder("RG030002").append(MODELLO).toString(),RG030002c);
    if(L(new StringBuilder("RG030002").append(MODELLO).toString())!=RG030002c)
    {
	  rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",new StringBuilder("RG030002").append(MODELLO).toString(),
                          L(new StringBuilder("RG030002").append(MODELLO).toString()),RG030002c );
    }
    return rc;
  }

	/**
	 * Checks RH rows 1–6 of every module and builds the module-1 totals. Col 002 holds a row type:
	 * types 1 and 3 feed RH007 and the negative totals RH008 and RH011, types 2 and 7 feed RH013,
	 * types 4 and 8 feed RH014, and cols 007 and 008 of every row feed RH015 and RH016. From these
	 * it derives RH009, caps RH010 and computes RH012; liquidaRD and liquidaRN read several of
	 * these totals.
	 */
	public int liquidaRH(){
		int rc=0;
		String quadro="RH";
		String modulo="";
		String rigaCorrente="";
		int indRiga=0; 
		int numMaxMod=numeroModuliQuadro(quadro);
		long RH007001=0;
		long RH007002=0;
		long RH008001=0;
		long RH009001=0;
		long RH013001=0;
		long RH014001=0;
		long RH011001=0;
		long sommaColonna7=0;
		long sommaColonna8=0;

		// Module-1 suffix for the zeroing below; the loop then reuses modulo for each module, and
		// it is set back to module 1 afterwards.
		modulo=Util.formNum(8,1);

		// RH015 and RH016 are not in this zeroing list, unlike the other computed totals.
		inserisciCampo(quadro+"007001"+modulo,0.0);
		inserisciCampo(quadro+"007002"+modulo,0.0);
		inserisciCampo(quadro+"008001"+modulo,0.0);
		inserisciCampo(quadro+"009001"+modulo,0.0);
		inserisciCampo(quadro+"009002"+modulo,0.0);
		inserisciCampo(quadro+"012001"+modulo,0.0);
		inserisciCampo(quadro+"013001"+modulo,0.0);
	    inserisciCampo(quadro+"014001"+modulo,0.0);

		for(int numMod=1;numMod<=numMaxMod;numMod++){
			modulo=Util.formNum(8,numMod);
			// Rows 001 to 006 only; rows absent from the module are skipped.
			for(indRiga=1;indRiga<7;indRiga++){
				rigaCorrente=Util.formNum(3,indRiga);
				if(dich.esisteQuadroRigaModello(quadro+rigaCorrente+modulo)){
					if(!dich.esisteCampo(quadro+rigaCorrente+"001"+modulo)){
						rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1016",quadro+rigaCorrente+"001"+modulo,"","");
					}
					if(!dich.esisteCampo(quadro+rigaCorrente+"002"+modulo)){
						rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5137",quadro+rigaCorrente+"002"+modulo,"","");
					}
					// dichiarato holds the row type from col 002 and selects which totals the row
					// feeds.
					long dichiarato=L(quadro+rigaCorrente+"002"+modulo);

					// This check and the next test the same condition, col 003 missing with type 1
					// to 4, so such a row yields 5138 twice.
					if(!dich.esisteCampo(quadro+rigaCorrente+"003"+modulo)){
						if(L(quadro+rigaCorrente+"002"+modulo)==1 || L(quadro+rigaCorrente+"002"+modulo)==2
								|| L(quadro+rigaCorrente+"002"+modulo)==3||L(quadro+rigaCorrente+"002"+modulo)==4 ){

							rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5138",quadro+rigaCorrente+"003"+modulo,"","");
						}
					}
					if(dichiarato>0 && dichiarato<5){
						if(!dich.esisteCampo(quadro+rigaCorrente+"003"+modulo)){
							rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5138",quadro+rigaCorrente+"003"+modulo,"","");
						}	
					}
					// Col 006 needs a positive col 004 (5181) and may not exceed it (5150); col
					// 007 may not exceed a positive col 004 (5158).
					if(L(quadro+rigaCorrente+"004"+modulo)<=0 && L(quadro+rigaCorrente+"006"+modulo)>0){
						 rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"5181",quadro+rigaCorrente+"006"+modulo,L(quadro+rigaCorrente+"006"+modulo),"");						
					}
					if(L(quadro+rigaCorrente+"004"+modulo)>0 && L(quadro+rigaCorrente+"006"+modulo)>L(quadro+rigaCorrente+"004"+modulo)){
						 rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"5150",quadro+rigaCorrente+"006"+modulo,L(quadro+rigaCorrente+"006"+modulo),"");						
					}
					if(L(quadro+rigaCorrente+"004"+modulo)>0 && L(quadro+rigaCorrente+"007"+modulo)>L(quadro+rigaCorrente+"004"+modulo)){
						 rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"5158",quadro+rigaCorrente+"007"+modulo,L(quadro+rigaCorrente+"007"+modulo),"");						
					}
					// Types 1 and 3 add col 006 to RH007 col 1; types 1, 3, 5 and 6 add a positive
					// col 004 to RH007 col 2; a negative col 004 goes, as its absolute value, to
					// RH008 for type 1 and RH011 for type 3. E.g. type 1 with col 004 1000 and col
					// 006 200 plus type 3 with col 004 −300 give RH007 200 and 1000, RH008 0 and
					// RH011 300.
					if(L(quadro+rigaCorrente+"002"+modulo)==1 || L(quadro+rigaCorrente+"002"+modulo)==3 ){
						RH007001+=L(quadro+rigaCorrente+"006"+modulo);
					}
					if(dichiarato==1 || dichiarato==3 || dichiarato==5  || dichiarato==6){
						if(L(quadro+rigaCorrente+"004"+modulo)>0){
							RH007002+=L(quadro+rigaCorrente+"004"+modulo);
						}
					}
					if(dichiarato==1){
						if(L(quadro+rigaCorrente+"004"+modulo)<0)
							RH008001+=Math.abs(L(quadro+rigaCorrente+"004"+modulo));
					}
					if(dichiarato==3){
						if(L(quadro+rigaCorrente+"004"+modulo)<0)
							RH011001+=Math.abs(L(quadro+rigaCorrente+"004"+modulo));
					}
					// Types 2 and 7, and 4 and 8, add col 004 with its sign to RH013 and RH014.
					if(dichiarato==2 || dichiarato==7){
						RH013001+=L(quadro+rigaCorrente+"004"+modulo);	
					}						
					if(dichiarato==4 || dichiarato==8){
						RH014001+=L(quadro+rigaCorrente+"004"+modulo);
					}
					// Cols 007 and 008 are added for every existing row, whatever its type.
					sommaColonna7+=L(quadro+rigaCorrente+"007"+modulo);
					sommaColonna8+=L(quadro+rigaCorrente+"008"+modulo);
				}
			}
		}		
		// All totals are written to module 1, whichever module the loop ended on.
		modulo="00000001";

		inserisciCampo(quadro+"007001"+modulo,RH007001);
		if(L(quadro+"00700100000001")!=RH007001){
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",quadro+"00700100000001",L(quadro+"00700100000001"),RH007001);
		}
		inserisciCampo(quadro+"007002"+modulo,RH007002);
		if(L(quadro+"00700200000001")!=RH007002){
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",quadro+"00700200000001",L(quadro+"00700200000001"),RH007002);
		}
		inserisciCampo(quadro+"008001"+modulo,RH008001);
		if(L(quadro+"00800100000001")!=RH008001){
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",quadro+"00800100000001",L(quadro+"00800100000001"),RH008001);
		}
		long RH009002=0;
		if(L(quadro+"00700100000001")>0){
			// With a positive RH007 col 1 that value acts as a floor, max(RH007 col 1, RH007 col 2
			// − RH008); otherwise the difference is floored at 0. E.g. 200, 1000 and 900 give
			// max(200, 100) = 200.
			RH009002=Math.max(L(quadro+"00700100000001"), L(quadro+"00700200000001")-L(quadro+"00800100000001"));
		}
		else
			RH009002=Math.max(0, L(quadro+"00700200000001")-L(quadro+"00800100000001"));
		inserisciCampo(quadro+"009002"+modulo,RH009002);
	if(L(quadro+"00900200000001")!=RH009002){
		rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018",quadro+"00900200000001",L(quadro+"00900200000001"),RH009002);
	}

	if(L(quadro+"00700100000001")>0){
		// The loss left unused because of the floor: RH008 − (RH007 col 2 − RH009 col 2), only
		// when RH007 col 1 is positive, then floored at zero. Continuing the example, 900 − (1000
		// − 200) = 100.
		RH009001=L(quadro+"00800100000001")-(L(quadro+"00700200000001")-L(quadro+"00900200000001"));
	}	
	if(RH009001<0) RH009001=0;

	inserisciCampo(quadro+"009001"+modulo,RH009001);
    if(L("RH00900100000001")!=RH009001){
		rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018",quadro+"00900100000001",L(quadro+"00900100000001"),RH009001);
    }

	// A negative RH009 col 2 allows no RH010 (5156); otherwise RH010 may not exceed the part of
	// RH009 col 2 above RH007 col 1, checked only when that part is positive.
	if(L(quadro+"00900200000001")<0){
		if(L(quadro+"01000100000001")>0){
			rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"5156",quadro+"01000100000001",L(quadro+"01000100000001"),"");
		}
	}else{
		 long differenza=L(quadro+"00900200000001")-L(quadro+"00700100000001");
		 if(differenza>0){
			 if(L(quadro+"01000100000001")>differenza){
				 rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1027",quadro+"01000100000001",L(quadro+"01000100000001"),"");
			 }
		 }
	 }

		// RH011 holds the type-3 negative amounts gathered in the loop.
		inserisciCampo(quadro+"011001"+modulo,RH011001);
		if(L(quadro+"01100100000001")!=RH011001){
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",quadro+"01100100000001",L(quadro+"01100100000001"),RH011001);
		}
		String codice="RH01200200000001";
		long calcolato=0;
		// RH012 col 2 = RH009 col 2 − RH010 − RH011, floored at a positive RH007 col 1: 1000 − 0 −
		// 300 = 700 rises to 800 with a floor of 800.
		calcolato=L(quadro+"00900200000001")-L(quadro+"01000100000001")-L(quadro+"01100100000001");
		if(L(quadro+"00700100000001")>0){
			calcolato=Math.max(L(quadro+"00700100000001"), calcolato);
		}

		inserisciCampo(codice,calcolato);
		if(L(codice)!=calcolato){
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",codice,L(codice),calcolato);
		}		

		// RH012 col 1 is what the floor added back, RH010 + RH011 + RH012 col 2 − RH009 col 2,
		// floored at zero: 0 + 300 + 800 − 1000 = 100.
		long RH012001 = L(quadro+"01000100000001") + L(quadro+"01100100000001") + L(quadro+"01200200000001") - L(quadro+"00900200000001");
		if(RH012001<0) RH012001=0;
		inserisciCampo(quadro+"012001"+modulo,RH012001);
		if(L(quadro+"01200100000001")!=RH012001){
			rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018",quadro+"01200100000001",L(quadro+"01200100000001"),RH012001);
		}		
		inserisciCampo(quadro+"013001"+modulo,RH013001);
    if(L(quadro+"01300100000001")!=RH013001){
		rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",quadro+"01300100000001",L(quadro+"01300100000001"),RH013001);
   }
    inserisciCampo(quadro+"014001"+modulo,RH014001);
	if(L(quadro+"01400100000001")!=RH014001){
		rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",quadro+"01400100000001",L(quadro+"01400100000001"),RH014001);
   }
	 // RH015 and RH016 hold the col 007 and col 008 sums over every existing row of every module.
	 inserisciCampo(quadro+"015001"+modulo,sommaColonna7);
	    if(L(quadro+"01500100000001")!=sommaColonna7){
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",quadro+"01500100000001",L(quadro+"01500100000001"),sommaColonna7);
	   }
	    inserisciCampo(quadro+"016001"+modulo,sommaColonna8);
	    if(L(quadro+"01600100000001")!=sommaColonna8){
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",quadro+"01600100000001",L(quadro+"01600100000001"),sommaColonna8);
	   }
		return rc;
	}

	/**
	 * For each existing row 1–13 of each RK module, reports a missing col 002, 008 or 010 with
	 * 1016 at a fixed gravity of 4 instead of the codGrav fields. Nothing is computed or written.
	 */
	public int liquidaRK(){
		int rc=0;
		String quadro="RK";
		String modulo="";
		String rigaCorrente="";
		int indRiga=0; 
		int indmod=0;
		int numMaxMod=numeroModuliQuadro(quadro);

		for(indmod=1;indmod<=numMaxMod;indmod++){
			modulo=Util.formNum(8,indmod);
			for(indRiga=1;indRiga<14;indRiga++){
				rigaCorrente=Util.formNum(3,indRiga);
				if(dich.esisteQuadroRigaModello(quadro,rigaCorrente,modulo)){
					if(!dich.esisteCampo(quadro+rigaCorrente+"002"+modulo)){
						rc=Diagnostici.DIA(rc,4,codFiscDichiarante,"1016",quadro+rigaCorrente+"002"+modulo,"","");
					}
					if(!dich.esisteCampo(quadro+rigaCorrente+"008"+modulo)){
						rc=Diagnostici.DIA(rc,4,codFiscDichiarante,"1016",quadro+rigaCorrente+"008"+modulo,"","");
					}
					if(!dich.esisteCampo(quadro+rigaCorrente+"010"+modulo)){
						rc=Diagnostici.DIA(rc,4,codFiscDichiarante,"1016",quadro+rigaCorrente+"010"+modulo,"","");
					}

				}
			}
		}				
	    return rc;
	}

	/**
	 * Rows 001–002 are summed over all RL modules into RL003 cols 2 and 3, rows 004–010 of module
	 * 1 into RL011 cols 1 and 2, and RL012 is their positive difference. liquidaRN copies RL003
	 * col 2 plus RL012 into RN009 col 1 and RL003 col 3 into RN009 col 2.
	 */
	public int liquidaRL() {
		int rc = 0;
		String quadro = "RL";
		String modulo = "00000001";
		int num_max_mod =  numeroModuliQuadro(quadro);
		long RL003002calc = 0;
		long RL003003calc = 0;
		long RL011001calc = 0;
		long RL011002calc = 0;
		long RL012001calc = 0;
		inserisciCampo("RL00300200000001", 0.0);
		inserisciCampo("RL00300300000001", 0.0);
		inserisciCampo("RL01100100000001", 0.0);
		inserisciCampo("RL01100200000001", 0.0);
		inserisciCampo("RL01200100000001", 0.0);
		for (int indmod = 1; indmod <= num_max_mod; indmod++) {
			modulo = Util.formNum(8,indmod);
			// In each module, col 003 of rows 001 and 002 may not exceed col 002 (5158).
			if (L("RL001003"+modulo) > L("RL001002"+modulo))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
						"5158","RL001003"+modulo,L("RL001003"+modulo),"");
			if (L("RL002003"+modulo) > L("RL002002"+modulo))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
						"5158","RL002003"+modulo,L("RL002003"+modulo),"");
			RL003002calc += L("RL001002"+modulo) + L("RL002002"+modulo);
			RL003003calc += L("RL001003"+modulo) + L("RL002003"+modulo);
		}
		inserisciCampo("RL00300200000001", RL003002calc);
		if ( L("RL00300200000001") != RL003002calc) 
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
				 		"1018","RL00300200000001",L("RL00300200000001"),RL003002calc);
		inserisciCampo("RL00300300000001", RL003003calc);
		if ( L("RL00300300000001") != RL003003calc) 
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
				 		"1018","RL00300300000001",L("RL00300300000001"),RL003003calc);
		// Rows 004, 005, 008, 009 and 010 have col 2 capped by col 1 (5167); rows 006 and 007 take
		// no part in these caps or in RL011 col 2.
		if (L("RL00400200000001") > L("RL00400100000001"))
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
					"5167","RL00400200000001",L("RL00400200000001"),"");
		if (L("RL00500200000001") > L("RL00500100000001"))
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
					"5167","RL00500200000001",L("RL00500200000001"),"");
		if (L("RL00800200000001") > L("RL00800100000001"))
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
					"5167","RL00800200000001",L("RL00800200000001"),"");
		if (L("RL00900200000001") > L("RL00900100000001"))
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
					"5167","RL00900200000001",L("RL00900200000001"),"");
		if (L("RL01000200000001") > L("RL01000100000001"))
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
					"5167","RL01000200000001",L("RL01000200000001"),"");
		// RL011 col 1 adds col 1 of all seven rows 004–010.
		RL011001calc = L("RL00400100000001") + L("RL00500100000001") + L("RL00600100000001") +
					   L("RL00700100000001") + L("RL00800100000001") + L("RL00900100000001") +
					   L("RL01000100000001") ;
		inserisciCampo("RL01100100000001", RL011001calc);
		if ( L("RL01100100000001") != RL011001calc) 
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
				 		"1018","RL01100100000001",L("RL01100100000001"),RL011001calc);
		RL011002calc = L("RL00400200000001") + L("RL00500200000001") +
					   L("RL00800200000001") + L("RL00900200000001") +
					   L("RL01000200000001");
		inserisciCampo("RL01100200000001", RL011002calc);
		if ( L("RL01100200000001") != RL011002calc) 
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
				 		"1018","RL01100200000001",L("RL01100200000001"),RL011002calc);
		// Floored at zero: 5000 and 7000 give 0, 7000 and 5000 give 2000.
		RL012001calc = Math.max(0,L("RL01100100000001") - L("RL01100200000001"));
		inserisciCampo("RL01200100000001", RL012001calc);
		if ( L("RL01200100000001") != RL012001calc) 
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
				 		"1018","RL01200100000001",L("RL01200100000001"),RL012001calc);

		return rc;
	}

	/**
	 * Checks every RM module: key columns of rows 1–6, 9–10, 15–16 and 19–20, the pairing and
	 * range of RM007, and recomputes the taxes of rows 15–16 (amount × rate / 100) and 19–20 (4%).
	 * The row 15 and 16 taxes of all modules are summed into RM017 col 3 on module 1.
	 */
	public int liquidaRM() {
		int rc = 0;
		String quadro = "RM";
		int num_max_mod =  numeroModuliQuadro(quadro);
		double RMimposcalc = 0;
		double RM017003calc = 0;
		for (int indmod = 1; indmod <= num_max_mod; indmod++) {
			String modulo = Util.formNum(8,indmod);
			for (int indRiga = 1; indRiga <= 6; indRiga++) {
				String riga = Util.formNum(3,indRiga);
				// verifica esistenza e valore dei principali campi
				if (dich.esisteQuadroRigaModello(quadro, riga, modulo)) {
					if (!dich.esisteCampo(quadro + riga + "001" + modulo))
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
								"1016",quadro + riga + "001" + modulo, "","");
					// Col 002 is required when col 001 holds C, D, E or F (5128).
					if (L(quadro+riga+"002"+modulo) == 0 &&
						(S(quadro+riga+"001"+modulo).equals("C") || S(quadro+riga+"001"+modulo).equals("D") ||
							S(quadro+riga+"001"+modulo).equals("E") || S(quadro+riga+"001"+modulo).equals("F")))
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
							"5128",quadro + riga + "002"+ modulo, "","");
					if (L(quadro + riga + "003" + modulo) == 0)
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
								"1016",quadro + riga + "003" + modulo, "","");
				}
				// This cap runs for rows 1–6 even when the row does not exist in the module.
				if (L(quadro + riga + "004" + modulo) > L(quadro + riga + "003" + modulo))
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
							"4373",quadro + riga + "004" + modulo, "","");					
			}
			// RM007 cols 1 and 2 must be both zero or both nonzero (5129).
			if (L("RM007001"+modulo) == 0 && L("RM007002"+modulo) != 0 )
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
						"5129","RM007001" + modulo, "","");
			if (L("RM007001"+modulo) != 0 && L("RM007002"+modulo) == 0 )
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
						"5129","RM007002" + modulo, "","");
			// A present RM007 col 1 outside the inclusive range in this condition gives 1012.
			if ( dich.esisteCampo("RM007001" + modulo) && 
				 (L("RM007001"+modulo) > 2008 || L("RM007001"+modulo) < 1974) )
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
						"1012","RM007001" + modulo, "","");
			// Rows 009 and 010: cols 001, 003 and 004 are required when the row exists.
			for (int indRiga = 9; indRiga < 11; indRiga ++) {
				String riga = Util.formNum(3,indRiga);
				// verifica esistenza e valore dei principali campi
				if (dich.esisteQuadroRigaModello(quadro, riga, modulo)) {
					if (!dich.esisteCampo(quadro + riga + "001" + modulo))
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
								"1016",quadro + riga + "001" + modulo, "","");
					if (L(quadro + riga + "003" + modulo) == 0)
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
								"1016",quadro + riga +"003" + modulo, "","");
					if (D(quadro + riga + "004" + modulo) == 0)
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
								"1016",quadro + riga + "004" + modulo, "","");
				}
			}
			for (int indRiga = 15; indRiga < 17; indRiga ++) {
				String riga = Util.formNum(3,indRiga);
				// Col 003 is zeroed in every module before the row check, so an absent row ends
				// with 0.
				inserisciCampo(quadro + riga + "003" + modulo, 0.0);
				if (dich.esisteQuadroRigaModello(quadro, riga, modulo)) {
					if (L(quadro+riga+"001"+modulo) == 0)
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
								"1016",quadro + riga + "001" + modulo, "","");
					if (D(quadro+riga+"002"+modulo) == 0)
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
								"1016",quadro + riga +"002" + modulo, "","");
					// Tax = amount × percentage rate / 100, rounded: 10000 at 12.5 gives 1250;
					// tolerance 1.
					RMimposcalc =
						(double) Math.round(L(quadro+riga+"001"+modulo)*
						D(quadro+riga+"002"+modulo)/100);
					inserisciCampo(quadro + riga +"003" + modulo, RMimposcalc);
					if (Math.abs(L(quadro + riga +"003" + modulo) - RMimposcalc) > 1) 
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
							"1018",quadro + riga +"003" + modulo,
							D(quadro + riga + "003" + modulo),RMimposcalc);
				}
			}
			// Running sum across modules of the two taxes just written; the extra plus is unary.
			RM017003calc += + L(quadro + "015003" + modulo) + L(quadro + "016003" + modulo);
			for (int indRiga = 19; indRiga < 21; indRiga ++) {
				String riga = Util.formNum(3,indRiga);
				String codiceValore = quadro + riga + "001" + modulo;
				String codiceImposta = quadro + riga + "002" + modulo;
				// imposta pari al 4% del valore, con tolleranza di una unità
				inserisciCampo(codiceImposta, 0.0);
				// The 4% tax below is computed and written even when the row does not exist, so
				// absent rows get 0.
				if (dich.esisteQuadroRigaModello(quadro, riga, modulo))
					if (L(codiceValore) == 0)
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
							"1016",codiceValore, "","");
				// arrotondo a unità intera
				long calcolato = Math.round(L(codiceValore) * 0.04);
				// E.g. 2500 gives 100, and 2512 gives 100.48, rounded to 100; tolerance 1.
				inserisciCampo(codiceImposta, calcolato);
				long dichiarato = L(codiceImposta);
				if (Math.abs(dichiarato - calcolato) > 1)
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
							"1018",codiceImposta, dichiarato, calcolato);				
			}
		}
		// Written on module 1 only, after all modules have been summed.
		inserisciCampo(quadro + "01700300000001", RM017003calc);
		if ( L(quadro + "01700300000001") != RM017003calc )
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
				"1018",quadro+"01700300000001",L(quadro+"01700300000001"),RM017003calc);
		return rc;
	}

	/**
	 * Builds RN on module 1 from totals the earlier methods wrote (RF or RJ income, RG tax and
	 * figures from RE, RA, RD, RB, RT, RH, RL, RQ and RP), comparing each with the declared RN
	 * field. When RS022003 is below RS022002 and RS015 col 2 is absent, the RS figure RS024001 can
	 * replace the RF or RG income and the advance fields are set differently. In assistance it
	 * first repeats several cross-quadro checks.
	 */
	public int liquidaRN() {
		int rc = 0;
		long RN001001 = 0, RN002001 = 0, RN003001 = 0, RN004001 = 0, RN005001 = 0;
		long RN006001 = 0, RN007001 = 0, RN008001 = 0, RN008B01 = 0, RN008T01 = 0, RN009001 = 0;
		long RN009002 = 0, RN012001 = 0, RN013001 = 0, RN014001 = 0, RN014002 = 0;
		long RN017002 = 0, RN019004 = 0;
		String quadro = "RN";
		inserisciCampo(quadro + "00100100000001", 0.0);
		inserisciCampo(quadro + "00200100000001", 0.0);
		inserisciCampo(quadro + "00300100000001", 0.0);
		inserisciCampo(quadro + "00400100000001", 0.0);
		inserisciCampo(quadro + "00500100000001", 0.0);
		inserisciCampo(quadro + "00600100000001", 0.0);
		inserisciCampo(quadro + "00700100000001", 0.0);
		inserisciCampo(quadro + "00800100000001", 0.0);
		inserisciCampo(quadro + "008B0100000001", 0.0);
		inserisciCampo(quadro + "008T0100000001", 0.0);
		inserisciCampo(quadro + "00900100000001", 0.0);
		inserisciCampo(quadro + "00900200000001", 0.0);
		inserisciCampo(quadro + "01200100000001", 0.0);
		inserisciCampo(quadro + "01300100000001", 0.0);
		inserisciCampo(quadro + "01400100000001", 0.0);
		inserisciCampo(quadro + "01400200000001", 0.0);
		inserisciCampo(quadro + "01700200000001", 0.0);
		inserisciCampo(quadro + "01900400000001", 0.0);

		if (assistenza) {
			// Assistance only. liquidaOperativita("RN") recomputes RS022002, RS022005 and RS024001
			// and uses the RN confirmation code; its return value is not merged here.
			liquidaOperativita(quadro);
			// EC present without RF gives 5518 on the quadro as a whole.
			if (!dich.esisteQuadro("RF") && dich.esisteQuadro("EC"))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5518", quadro, "", "");
			// The same RF006 against EC checks as in liquidaRF, repeated on module 1.
			if (L("RF00600100000001") != L("EC00700200000001")) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5104", "RF00600100000001",
						L("RF00600100000001"), L("EC00700200000001"));
			}
			if (L("RF00600200000001") != L("EC01200200000001")) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5104", "RF00600200000001",
						L("RF00600200000001"), L("EC01200200000001"));
			}
			if (L("RF00600300000001") != L("EC01900200000001")) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5104", "RF00600300000001",
						L("RF00600300000001"), L("EC01900200000001"));
			}
			if (L("RF00600400000001") != L("EC02000200000001")) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5104", "RF00600400000001",
						L("RF00600400000001"), L("EC02000200000001"));
			}
			// Only RS module 1's type decides which block runs, while abbinaRS still sums every RS
			// module of that type. RF031 and RF032 mismatches use 5102 and 5103 here instead of
			// the 1017 used in liquidaRF.
			if (S("RS00100100000001").equals("RF")) {
				long calcolatoRS = abbinaRS("RF", "007001");
				String modulo = "00000001";
				long dichiarato = 0;
				String codice = "RF007001" + modulo;
				dichiarato = L(codice);
				if (dichiarato < calcolatoRS) {
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "5105", codice, dichiarato, calcolatoRS);
				}
				calcolatoRS = abbinaRS("RF", "007002");
				codice = "RF007002" + modulo;
				dichiarato = L(codice);
				if (dichiarato < calcolatoRS) {
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "5105", codice, dichiarato, calcolatoRS);
				}
				calcolatoRS = abbinaRS("RF", "008001");
				codice = "RF008001" + modulo;
				dichiarato = L(codice);
				if (dichiarato < calcolatoRS) {
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "5105", codice, dichiarato, calcolatoRS);
				}
				calcolatoRS = abbinaRS("RF", "031001");
				if (L("RF03100100000001") != calcolatoRS)
				{
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "5102", "RF03100100000001",
							L("RF03100100000001"), calcolatoRS);
				}
				calcolatoRS = abbinaRS("RF", "031002");
				if (L("RF03100200000001") != calcolatoRS)
				{
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "5102", "RF03100200000001",
							L("RF03100200000001"), calcolatoRS);
				}
				calcolatoRS = abbinaRS("RF", "032001");
				if (L("RF03200100000001") != calcolatoRS)
				{
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "5103", "RF03200100000001",
							L("RF03200100000001"), calcolatoRS);
				}
			} else if (S("RS00100100000001").equals("RG")) {
				long limite = abbinaRS("RG", "005001");
				String codice = "RG00500100000001";
				long dichiarato = L(codice);
				if (dichiarato < limite)
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "5102", codice, dichiarato, limite);
				limite = abbinaRS("RG", "005002");
				codice = "RG00500200000001";
				dichiarato = L(codice);
				if (dichiarato < limite)
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "5102", codice, dichiarato, limite);
				limite = abbinaRS("RG", "006001");
				codice = "RG00600100000001";
				dichiarato = L(codice);
				if (dichiarato < limite)
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "5102", codice, dichiarato, limite);
			}
			// A negative RJ012001 must appear in RF034 as its absolute value (5199).
			if (L("RJ01200100000001") < 0) {
				if (L("RF03400100000001") != Math.abs(L("RJ01200100000001"))) {
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5199", "RF03400100000001",
							L("RF03400100000001"), Math.abs(L("RJ01200100000001")));
				}
			}

			String mod1 = "00000001";
			String codice = "RQ005001" + mod1;
			double calcolato = 0;
			long eccedenze = 0;
			int r, indmod;
			// The same eight RU amounts as abbinaCredito, summed as doubles over the RU count from
			// maxModuliDaQuadro and floored at 0; RQ005001 must equal this total (4574), without
			// the cap at RQ004 applied in liquidaRQ.
			int numMaxMod = dich.maxModuliDaQuadro("RU");
			for (indmod = 1; indmod <= numMaxMod; indmod++) {
				String modello = Util.formNum(8, indmod);
				calcolato = calcolato + D("RU026006" + modello) + D("RU057001" + modello) + D("RU057002" + modello)
						+ D("RU057003" + modello) + D("RU057004" + modello) + D("RU057005" + modello)
						+ D("RU064006" + modello)
						+ D("RU111006" + modello);
				// Col 003 of RU rows 140 to 145 in every module is summed and must equal RU132001
				// (4850).
				for (r = 140; r <= 145; r++) {
					eccedenze += L("RU" + Util.formNum(3, r) + "003" + modello);
				}
			}

			if (calcolato < 0)
				calcolato = 0;
			if (L(codice) != calcolato) {
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4574", codice, S(codice), calcolato);
			}
			codice = "RU132001" + mod1;
			if (L(codice) != eccedenze) {
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4850", codice, S(codice), eccedenze);
			}
		}

		// RN001: dal quadro RF se presente, altrimenti dal quadro RJ.
		if (dich.esisteQuadro("RF"))
			RN001001 = L("RF05500200000001");
		else if (dich.esisteQuadro("RJ"))
			RN001001 = L("RJ01200100000001");
		// A - PRIMA SEZIONE: DETERMINAZIONE DELLE IMPOSTE
		RN002001 = L("RG03000200000001"); // RG “Imposta netta”.
		// RS - presenza quadro di liquidazione
		// Se c'è un quadro RS con compilato un TOT 2 insieme ad un quadro RF o un quadro
		// RG il programma lo abbina
		int rcAppo = codGravConferma;
		// RN001 comes from RF055 col 2 when RF exists, else RJ012001, else stays 0; RN002 from
		// RG030 col 2. Under the RS condition, RS024001 less RN010001 replaces them when larger:
		// RS024001 1200, RF055 col 2 800 and RN010001 100 give 1100. RF needs strictly greater, RG
		// greater or equal.
		if (L("RS02200300000001") < L("RS02200200000001") && !dich.esisteCampo("RS01500200000001")) {
			if (dich.esisteQuadro("RF")
					&& L("RS02400100000001") > L("RF05500200000001") + L("RN01000100000001")) {
				RN001001 = L("RS02400100000001") - L("RN01000100000001");
			}
			if (dich.esisteQuadro("RG")
					&& L("RS02400100000001") >= L("RG03000200000001") + L("RN01000100000001")) {
				RN002001 = L("RS02400100000001") - L("RN01000100000001");
			}
		}
		// Both mismatches use codGravConferma, saved in rcAppo.
		inserisciCampo(quadro + "00100100000001", RN001001);
		if (L("RN00100100000001") != RN001001)
			rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018", "RN00100100000001",
					L("RN00100100000001"), RN001001);
		inserisciCampo(quadro + "00200100000001", RN002001);
		if (L("RN00200100000001") != RN002001)
			rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018", "RN00200100000001",
					L("RN00200100000001"), RN002001);

		// RN003 to RN007 copy totals: RE021, RA052 cols 9 + 10, RD014, RB035 col 8 and RT021 +
		// RT027; only RN005 uses confirmation gravity.
		RN003001 = L("RE02100100000001");
		inserisciCampo(quadro + "00300100000001", RN003001);
		if (L("RN00300100000001") != RN003001)
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1017", "RN00300100000001",
					L("RN00300100000001"), RN003001);
		// RN004 C Crediti IVA
		RN004001 = L("RA05200900000001") + L("RA05201000000001"); // Saldi iva 9 e 10
		inserisciCampo(quadro + "00400100000001", RN004001);
		if (L("RN00400100000001") != RN004001)
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1017", "RN00400100000001",
					L("RN00400100000001"), RN004001);

		RN005001 = L("RD01400100000001");
		inserisciCampo(quadro + "00500100000001", RN005001);
		if (L("RN00500100000001") != RN005001)
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1017", "RN00500100000001",
					L("RN00500100000001"), RN005001);

		RN006001 = L("RB03500800000001");
		inserisciCampo(quadro + "00600100000001", RN006001);
		if (L("RN00600100000001") != RN006001)
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1017", "RN00600100000001",
					L("RN00600100000001"), RN006001);

		RN007001 = L("RT02100100000001") + L("RT02700100000001");
		inserisciCampo(quadro + "00700100000001", RN007001);
		if (L("RN00700100000001") != RN007001)
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1017", "RN00700100000001",
					L("RN00700100000001"), RN007001);

		// G CREDITO PER REDDITI PRODOTTI ALL'ESTERO
		long differenza = 0;
		// With a positive RH007 col 1, differenza stays 0 and RN008 is RH012 col 2. Otherwise a
		// positive RH008 − RH007 col 2 lowers it by that difference less RD012: RH008 900, RH007
		// col 2 600, RD012 100 and RH012 col 2 0 give 0 − (300 − 100) = −200.
		if (L("RH00700100000001") > 0) {
			RN008001 = L("RH01200200000001");
		} else {
			differenza = L("RH00800100000001") - L("RH00700200000001");
		}
		if (differenza > 0) {
			RN008001 = L("RH01200200000001") - (differenza - L("RD01200100000001"));
		}
		else {
			RN008001 = L("RH01200200000001");
		}
		inserisciCampo(quadro + "00800100000001", RN008001);
		if (L("RN00800100000001") != RN008001)
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1017", "RN00800100000001",
					L("RN00800100000001"), RN008001);

		// RN008B and RN008T copy RH013 and RH014.
		RN008B01 = L("RH01300100000001");
		inserisciCampo(quadro + "008B0100000001", RN008B01);
		if (L("RN008B0100000001") != RN008B01)
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1017", "RN008B0100000001",
					L("RN008B0100000001"), RN008B01);
		RN008T01 = L("RH01400100000001");
		inserisciCampo(quadro + "008T0100000001", RN008T01);
		if (L("RN008T0100000001") != RN008T01)
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1017", "RN008T0100000001",
					L("RN008T0100000001"), RN008T01);

		// H - CREDITI D'IMPOSTA
		RN009001 = L("RL00300200000001") + L("RL01200100000001");
		// RN009 col 1 is RL003 col 2 plus RL012; col 2 is RL003 col 3.
		inserisciCampo(quadro + "00900100000001", RN009001);
		if (L("RN00900100000001") != RN009001)
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1017", "RN00900100000001",
					L("RN00900100000001"), RN009001);
		RN009002 = L("RL00300300000001");
		inserisciCampo(quadro + "00900200000001", RN009002);
		if (L("RN00900200000001") != RN009002)
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1017", "RN00900200000001",
					L("RN00900200000001"), RN009002);

		// I CONTRIBUTI PREVIDENZIALI E ASSISTENZIALI
		RN012001 = L("RQ02900100000001");
		// RN012 copies RQ029 col 1, which liquidaRQ writes only when its sum is positive.
		inserisciCampo(quadro + "01200100000001", RN012001);
		if (L("RN01200100000001") != RN012001)
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1017", "RN01200100000001",
					L("RN01200100000001"), RN012001);

		// B - SECONDA SEZIONE: DETERMINAZIONE DELL'ACCONTO
		if (L("RS02200300000001") < L("RS02200200000001") && !dich.esisteCampo("RS01500200000001")) {
			// Under the RS condition RN013 is the larger of RS024001 and the RF050 col 1 or RG025
			// col 1 floor; when RH exists its RH007 col 1 replaces both, since later assignments
			// win. Outside the condition RN013 stays 0.
			if (dich.esisteQuadro("RF"))
				RN013001 = Math.max(L("RS02400100000001"), L("RF05000100000001"));
			if (dich.esisteQuadro("RG"))
				RN013001 = Math.max(L("RS02400100000001"), L("RG02500100000001"));
			if (dich.esisteQuadro("RH"))
				RN013001 = L("RH00700100000001");
		}
		inserisciCampo("RN01300100000001", RN013001);
		if (L("RN01300100000001") != RN013001)
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", "RN01300100000001",
					L("RN01300100000001"), RN013001);
		// RN014 col 1 is 0 under the RS condition; otherwise RG027 col 1, replaced by RH012 col 1
		// when RH exists.
		if (L("RS02200300000001") < L("RS02200200000001") && !dich.esisteCampo("RS01500200000001")) {
			RN014001 = 0;
		} else {
			if (dich.esisteQuadro("RG"))
				RN014001 = L("RG02700100000001");
			if (dich.esisteQuadro("RH"))
				RN014001 = L("RH01200100000001");
		}
		inserisciCampo("RN01400100000001", RN014001);
		if (L("RN01400100000001") != RN014001)
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", "RN01400100000001",
					L("RN01400100000001"), RN014001);
		// RN014 col 2 likewise: RF052 col 1, or RH009 col 1 less RD012 when RH exists, floored at
		// zero.
		if (L("RS02200300000001") < L("RS02200200000001") && !dich.esisteCampo("RS01500200000001")) {
			RN014002 = 0;
		} else {
			if (dich.esisteQuadro("RF"))
				RN014002 = L("RF05200100000001");
			if (dich.esisteQuadro("RH"))
				RN014002 = L("RH00900100000001") - L("RD01200100000001");
		}
		if (RN014002 < 0)
			RN014002 = 0;
		inserisciCampo("RN01400200000001", RN014002);
		if (L("RN01400200000001") != RN014002)
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", "RN01400200000001",
					L("RN01400200000001"), RN014002);
		// RN014 col 3 is only declared; it may not exceed col 2 (1407).
		if (L("RN01400300000001") > L("RN01400200000001"))
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1407", "RN01400200000001", "", "");

		// RP RECORD (perdite pregresse)
		RN017002 = L("RP04700200000001");
		// RN017 col 2 copies RP047 col 2 written by liquidaRP.
		inserisciCampo("RN01700200000001", RN017002);
		if (L("RN01700200000001") != RN017002)
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1017", "RN01700200000001",
					L("RN01700200000001"), RN017002);

		// RN019 col 4 = col 1 + col 2 − col 3, floored at 0: 500 + 200 − 900 gives 0.
		RN019004 = L("RN01900100000001") + L("RN01900200000001") - L("RN01900300000001");
		if (RN019004 < 0)
			RN019004 = 0;
		inserisciCampo("RN01900400000001", RN019004);
		if (L("RN01900400000001") != RN019004)
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1017", "RN01900400000001",
					L("RN01900400000001"), RN019004);
		return rc;
	}

	/**
	 * Reports a missing col 002 in any existing row 1–9 of any RO module with 1016 at gravity
	 * CODWARNING; nothing is computed.
	 */
	public int liquidaRO() {
		int rc = 0;
		String quadro = "RO";
		int numMaxMod = numeroModuliQuadro(quadro);
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			String modulo = Util.formNum(8, indmod);
			for (int indRiga = 1; indRiga < 10; indRiga++) {
				String rigaCorrente = Util.formNum(3, indRiga);
				if (dich.esisteQuadroRigaModello(quadro, rigaCorrente, modulo)) {
					if (!dich.esisteCampo(quadro + rigaCorrente + "002" + modulo))
						rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1016", quadro + rigaCorrente + "002" + modulo,
								"", "");
				}
			}
		}
		return rc;
	}

    /**
     * Checks the RS block on module 1 around rows 015–024 and recomputes RS022 col 2, RS022 col 5
     * and RS024 from it. Five flags sum up the RS015 boxes and the RS022003 comparison; when a
     * flag applies, amounts in RS016 col 1 or 4, RS022003 or RS023 give 5195. The quadro argument
     * only selects the confirmation code, 5198 for "RN" and 4563 for "RS"; liquidaRS and, in
     * assistance, liquidaRN call it.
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
            // Flags: RS015000 nonzero; RS015 col 1 in the listed set; cols 2–4 all nonzero, so one
            // zero clears it; col 5 equal to 1 or 2; RS022003 nonzero and above RS022002 as it
            // stands before this method rewrites RS022002. RS016 col 1 is barred by the first
            // three or by col 5 equal to 1.
            if (L("RS01600100000001") != 0) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                        codFiscDichiarante, "5195", "RS01600100000001", "", "");
            }
        }
        // diagnostico errore se ho uno dei valori di sopra e RS016004 non vuoto
        if (presRS015000 || presRS015col2_col4 || valoreRS015001
                || valoreRS015005 || valoreRS022003) {
            // RS016 col 4 is barred by any flag, including col 5 equal to 2 and the RS022003
            // comparison.
            if (L("RS01600400000001") != 0) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                        codFiscDichiarante, "5195", "RS01600400000001", "", "");
            }
        }

        // calcolo di RS022002 dalle colonne 1 dei righi da RS016 a RS021
        long RS022002calc = 0;
        // Six rows at 2%, 6%, 5%, 4%, 15% and 1% of col 1, each rounded: RS016 col 1 100000 alone
        // gives 2000. Differences of up to 7 are accepted.
        RS022002calc = Math.round(L("RS01600100000001") * 0.02)
                + Math.round(L("RS01700100000001") * 0.06)
                + Math.round(L("RS01800100000001") * 0.05)
                + Math.round(L("RS01900100000001") * 0.04)
                + Math.round(L("RS02000100000001") * 0.15)
                + Math.round(L("RS02100100000001") * 0.01);
        inserisciCampo("RS02200200000001", RS022002calc);

        // controllo corretto calcolo
        if (Math.abs(L("RS02200200000001") - RS022002calc) > 7) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                    codFiscDichiarante, "1018", "RS02200200000001", "", "");
        }

        // diagnostico di conferma se trovo RF oppure RG e non sono presenti i
        // seguenti campi del quadro RS
        if (dich.esisteQuadro("RF") || dich.esisteQuadro("RG")) {
            // Confirmation diagnostic when RF or RG exists but RS015000 is absent, RS015 col 1 is
            // 0, 40, 50 or 60, cols 2–4 are zero, col 5 is not 1 and the RS022002 just written is
            // 0. For a quadro other than RN or RS the code string stays empty.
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
            // RS022003 is barred by the same flags as RS016 col 1.
            if (L("RS02200300000001") != 0)
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                        codFiscDichiarante, "5195", "RS02200300000001", "", "");
        }

        // calcolo di RS022005 dalle colonne 4 dei righi da RS016 a RS021
        long RS022005calc = 0;
        // Same six rows, col 4, at the lower rates noted, e.g. RS017 col 4 20000 gives 950;
        // differences up to 7 are accepted again.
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
            // A positive RS022003 below RS022002 with col 5 at 0 requires a nonzero RS022005
            // (4564).
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                    codFiscDichiarante, "4564", "RS02200500000001", "", "");
        }

        // diagnostico errore se RS023001 non vuoto e ho uno dei valori di sopra
        // o RS022003 superiore a RS022002
        if ((presRS015000 || presRS015col2_col4 || valoreRS015001
                || L("RS01500500000001") == 1 || L("RS02200300000001") > L(
                    "RS02200200000001"))
                && L("RS02300100000001") != 0) {
            // RS023 is barred by the RS016 col 1 flags or by RS022003 above RS022002.
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                    codFiscDichiarante, "5195", "RS02300100000001", "", "");
        }
        // calcolo differenza per RS024001
        long RS024001calc = 0;
        // RS024 = RS022 col 5 − RS023, not floored; liquidaRN uses it as the figure that may
        // replace RN001 or RN002.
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
     * Sums col 002 of rows 1–46 over all RP modules into RP047 col 2 on module 1, which liquidaRN
     * copies into RN017 col 2. A row whose col 001 is present needs a nonzero col 002 (1016); rows
     * without col 001 still add their col 002.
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
            modulo = Util.formNum(8, indmod);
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

/**
 * Recomputes RQ on module 1 in row order: the 19% tax on RQ003 less matched credits, the 10% and
 * 5% rows 007–010, the 20% rate on rows 012–014, the bracket tax of rows 020–025, row 026, the
 * rate-based row 029 and the net RQ030, with further parts handed to section classes. RQ029 col 1
 * feeds RN012 in liquidaRN.
 */
public int liquidaRQ(){

    int rc = 0;

    long RQ003001calc = 0;
    long RQ004001calc = 0;
    long RQ005001calc = 0;
    long RQ006001calc = 0;
    long RQ011002calc = 0;

    inserisciCampo("RQ00600100000001", 0d);
    inserisciCampo("RQ00700200000001", 0d);
    inserisciCampo("RQ00800200000001", 0d);
    inserisciCampo("RQ00900200000001", 0d);
    inserisciCampo("RQ01000200000001", 0d);
    inserisciCampo("RQ01100200000001", 0d);
    inserisciCampo("RQ01500100000001", 0d);
    inserisciCampo("RQ01500200000001", 0d);
    inserisciCampo("RQ01700700000001", 0d);
    inserisciCampo("RQ01800700000001", 0d);
    inserisciCampo("RQ01900700000001", 0d);
    inserisciCampo("RQ02000100000001", 0d);
    inserisciCampo("RQ02000300000001", 0d);
    inserisciCampo("RQ02100100000001", 0d);
    inserisciCampo("RQ02200300000001", 0d);
    inserisciCampo("RQ02200400000001", 0d);
    inserisciCampo("RQ02300300000001", 0d);
    inserisciCampo("RQ02300400000001", 0d);
    inserisciCampo("RQ02400400000001", 0d);
    inserisciCampo("RQ02500400000001", 0d);
    inserisciCampo("RQ02600400000001", 0d);
    inserisciCampo("RQ02600600000001", 0d);
    inserisciCampo("RQ02600700000001", 0d);
    inserisciCampo("RQ02900200000001", 0d);
    inserisciCampo("RQ02900400000001", 0d);
    inserisciCampo("RQ02900600000001", 0d);
    inserisciCampo("RQ02900700000001", 0d);
    inserisciCampo("RQ03000200000001", 0d);

    inserisciCampo("RQ01000200000001", 0d);
    inserisciCampo("RQ03300200000001", 0d);
    inserisciCampo("RQ03400200000001", 0d);
    inserisciCampo("RQ03500100000001", 0d);
    inserisciCampo("RQ03700200000001", 0d);

    RQ003001calc = L("RQ00100100000001") + L("RQ00200100000001");

    inserisciCampo("RQ00300100000001", RQ003001calc);
    if (L("RQ00300100000001") != RQ003001calc)
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RQ00300100000001", L("RQ00300100000001"), RQ003001calc);

    // 19%, rounded, tolerance 1: RQ003 10000 gives 1900.
    RQ004001calc = Math.round(L("RQ00300100000001")*0.19);
    inserisciCampo("RQ00400100000001", RQ004001calc);
    if (Math.abs(L("RQ00400100000001") - RQ004001calc) > 1)
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RQ00400100000001", L("RQ00400100000001"), RQ004001calc);

    if (L("RQ00500100000001") > L("RQ00400100000001"))
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                           "5123", "RQ00500100000001",  L("RQ00500100000001"), "");

    // RQ005 must equal the RU credit total capped at RQ004: credits of 2500 against RQ004 1900
    // expect 1900. The diagnostic shows the uncapped total.
    RQ005001calc = abbinaCredito();
    if (L("RQ00500100000001") != Math.min(RQ005001calc, L("RQ00400100000001")))
        rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", "RQ00500100000001", L("RQ00500100000001"), RQ005001calc);

    // RQ006 = RQ004 − RQ005, floored at 0.
    RQ006001calc = Math.max(0 , L("RQ00400100000001") - L("RQ00500100000001"));

    inserisciCampo("RQ00600100000001", RQ006001calc);

    if (L("RQ00600100000001") != RQ006001calc)
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RQ00600100000001", L("RQ00600100000001"), RQ006001calc);

    // The product is divided in integer arithmetic, so the fraction is dropped before Math.round:
    // 1234 gives 123 rather than 123.4 rounded; the tolerance of 1 covers the gap.
    long calcolato = Math.round((L("RQ00700100000001") * 10)/100);
    String codice = "RQ00700200000001";
    inserisciCampo(codice, calcolato);
    if (Math.abs(L(codice) - calcolato) > 1)
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", codice, L(codice), calcolato);

    calcolato = Math.round((L("RQ00800100000001") * 10)/100);
    codice = "RQ00800200000001";
    inserisciCampo(codice, calcolato);
    if (Math.abs(L(codice) - calcolato) > 1)
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", codice, L(codice), calcolato);

    calcolato = Math.round((L("RQ00900100000001") * 10)/100);
    codice = "RQ00900200000001";
    inserisciCampo(codice, calcolato);
    if (Math.abs(L(codice) - calcolato) > 1)
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", codice, L(codice), calcolato);

    // Row 010 uses 5% with the same integer division.
    calcolato = Math.round((L("RQ01000100000001") * 5)/100);
    codice = "RQ01000200000001";
    inserisciCampo(codice, calcolato);
    if (Math.abs(L(codice) - calcolato) > 1)
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", codice, L(codice), calcolato);

    RQ011002calc = L("RQ00700200000001") + L("RQ00800200000001")
                   + L("RQ00900200000001")+ L("RQ01000200000001");

    inserisciCampo("RQ01100200000001", RQ011002calc);
    if (L("RQ01100200000001") != RQ011002calc)
       rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RQ01100200000001", L("RQ01100200000001"), RQ011002calc);

    int maxModuli = dich.maxModuliDaQuadro("RQ");
    boolean esisteCol1 = false;
    boolean esisteCol2 = false;
    String riga = "";
    String modulo = "";
    // In every RQ module, rows 012–014 must have both col 001 and col 002 or neither (5129 on the
    // missing one).
    for(int i = 1; i<maxModuli+1; i++){
      modulo = Util.formNum(8, i);
      for (int j=12; j<15; j++){
        riga =  Util.formNum(3, j);

        esisteCol1 = dich.esisteCampo("RQ" + riga + "001" + modulo);
        esisteCol2 = dich.esisteCampo("RQ" + riga + "002" + modulo);

        if (esisteCol1 && !esisteCol2)
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "5129", "RQ"+riga+"002"+modulo, "",  "");
        if (!esisteCol1 && esisteCol2)
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "5129", "RQ"+riga+"001"+modulo, "",  "");
      }
    }

    long RQ015001calc = 0;
    // Col 002 of rows 012–014 summed over all modules; the module count is read from dich again on
    // every loop test.
    for (int m = 1; m <= dich.maxModuliDaQuadro("RQ"); m++) {

        RQ015001calc +=    L("RQ012002" + Util.formNum(8, m)) +
                           L("RQ013002" + Util.formNum(8, m)) +
                           L("RQ014002" + Util.formNum(8, m)) ;
    }

    inserisciCampo("RQ01500100000001", RQ015001calc);

    if (L("RQ01500100000001") != RQ015001calc)
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RQ01500100000001", L("RQ01500100000001"), RQ015001calc);

    long RQ015002calc = 0;

    RQ015002calc = Math.round(L("RQ01500100000001")*0.2);

    // 20%, rounded, tolerance 1: 5000 gives 1000.
    inserisciCampo("RQ01500200000001", RQ015002calc);

    if (Math.abs(L("RQ01500200000001") - RQ015002calc) > 1)
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RQ01500200000001", L("RQ01500200000001"), RQ015002calc);

    // RQ016 must lie between 20% of RQ015 col 2 and RQ015 col 2 itself: with 1000 the range is 200
    // to 1000.
    if (L("RQ01600100000001") < L("RQ01500200000001") * 0.2 || L("RQ01600100000001") > L("RQ01500200000001"))
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "5194", "RQ01600100000001", "", "");

    calcolato = 0;
    // Row 017 sums cols 1–6, row 018 only cols 3–6, row 019 cols 1–6; RQ020 col 1 adds the three
    // col 7 totals.
    calcolato = L("RQ01700100000001") + L("RQ01700200000001") + L("RQ01700300000001") +
                L("RQ01700400000001") + L("RQ01700500000001") + L("RQ01700600000001");

    inserisciCampo("RQ01700700000001", calcolato);

    if (L("RQ01700700000001") != calcolato)
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RQ01700700000001", L("RQ01700700000001"), calcolato);

   calcolato = L("RQ01800300000001") + L("RQ01800400000001") +
               L("RQ01800500000001") + L("RQ01800600000001");

   inserisciCampo("RQ01800700000001", calcolato);

   if (L("RQ01800700000001") != calcolato)
     rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RQ01800700000001", L("RQ01800700000001"), calcolato);

   calcolato = L("RQ01900100000001") + L("RQ01900200000001") + L("RQ01900300000001") +
               L("RQ01900400000001") + L("RQ01900500000001") + L("RQ01900600000001");

   inserisciCampo("RQ01900700000001", calcolato);

   if (L("RQ01900700000001") != calcolato)
     rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RQ01900700000001", L("RQ01900700000001"), calcolato);

  calcolato = L("RQ01700700000001") + L("RQ01800700000001") + L("RQ01900700000001");
  inserisciCampo("RQ02000100000001", calcolato);
  if (L("RQ02000100000001") != calcolato)
     rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RQ02000100000001", L("RQ02000100000001"), calcolato);

   // Bracket tax f(x): 12% up to 5,000,000; 600,000 plus 14% of the excess below 10,000,000;
   // 1,300,000 plus 16% beyond. The constants keep f continuous (5,000,000 × 12% = 600,000, plus
   // 5,000,000 × 14% = 1,300,000). RQ020 col 3 = f(col 1 + col 2) − f(col 2): col 2 4,000,000 and
   // col 1 2,000,000 give 740,000 − 480,000 = 260,000.
   long CAMPO1 = 0;
   CAMPO1 = L("RQ02000100000001") + L("RQ02000200000001");
   long CAMPO3 = 0;
   if (CAMPO1 <= 5000000){
       CAMPO3 = Math.round(CAMPO1 * 0.12);

   } else if (CAMPO1 < 10000000) {
       CAMPO3 = 600000+ Math.round((CAMPO1-5000000) * 0.14);

   } else {
       CAMPO3 = 1300000 + Math.round((CAMPO1-10000000) * 0.16);
   }
   long CAMPO4 = 0;
   CAMPO1 = L("RQ02000200000001");
   if (CAMPO1 <= 5000000){
       CAMPO4 = Math.round(CAMPO1 * 0.12);

   } else if (CAMPO1 < 10000000) {
       CAMPO4 = 600000+ Math.round((CAMPO1-5000000) * 0.14);
   } else {
       CAMPO4 = 1300000 + Math.round((CAMPO1-10000000) * 0.16);
   }

   calcolato = CAMPO3-CAMPO4;
   inserisciCampo("RQ02000300000001", calcolato);
   if (L("RQ02000300000001") != calcolato)
     rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", "RQ02000300000001", L("RQ02000300000001"), calcolato);

   // RQ021 is 30% of RQ020 col 3, checked exactly.
   calcolato = Math.round(L("RQ02000300000001") * 0.3);
   inserisciCampo("RQ02100100000001", calcolato);
   if (L("RQ02100100000001") != calcolato)
     rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", "RQ02100100000001", L("RQ02100100000001"), calcolato);

   codice = "RQ02200300000001";
   calcolato = L("RQ02200100000001") + L("RQ02200200000001");
   inserisciCampo(codice, calcolato);
   if (L(codice) != calcolato)
   rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, L(codice), calcolato);

   CAMPO1=0;
   long CAMPOB=0;
   CAMPOB = L("RQ02200300000001");

   codice = "RQ02200400000001";
   // RQ022 col 4 = f(RQ022 col 3) with the same brackets.
   if (CAMPOB <= 5000000){
       calcolato = Math.round(L("RQ02200300000001") * 0.12);

   } else if (CAMPOB < 10000000) {
       calcolato = 600000+ Math.round((CAMPOB-5000000) * 0.14);

   } else {
       calcolato = 1300000 + Math.round((CAMPOB-10000000) * 0.16);
   }

   inserisciCampo(codice, calcolato);
   if (L(codice) != calcolato)
     rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, L(codice), calcolato);

   codice = "RQ02300300000001";
   calcolato = L("RQ02300100000001") + L("RQ02300200000001");
   inserisciCampo(codice, calcolato);
   if (L(codice) != calcolato)
     rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, L(codice), calcolato);

   CAMPO1 = 0;
   CAMPOB = 0;

   // RQ023 col 4 is the extra tax from adding RQ023 col 3 on top of RQ022 col 3: f(both) − RQ022
   // col 4.
   CAMPOB = L("RQ02200300000001") + L("RQ02300300000001");
   codice = "RQ02300400000001";
   if (CAMPOB <= 5000000){
       calcolato = Math.round(CAMPOB * 0.12);

   } else if (CAMPOB < 10000000) {
       calcolato = 600000+ Math.round((CAMPOB-5000000) * 0.14);

   } else {
       calcolato = 1300000 + Math.round((CAMPOB-10000000) * 0.16);
   }

   calcolato = calcolato - L("RQ02200400000001");

   inserisciCampo(codice, calcolato);
   if (L(codice) != calcolato)
     rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, L(codice), calcolato);

   codice = "RQ02400400000001";
   // RQ024 col 4 adds the two taxes; RQ025 col 4 below is 30% of RQ023 col 4 with tolerance 1.
   calcolato = L("RQ02200400000001") + L("RQ02300400000001");
   inserisciCampo(codice, calcolato);
   if (L(codice) != calcolato)
     rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, L(codice), calcolato);

   codice = "RQ02500400000001";
   calcolato = Math.round(L("RQ02300400000001") * 0.3);
   inserisciCampo(codice, calcolato);
   if (Math.abs(L(codice) - calcolato) > 1)
     rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, L(codice), calcolato);

   // This section object runs after rows 022–025 have been written here, over a fresh document
   // view.
   ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
   SezioneImposteSostMaggioriValoriBilancio sezione9 = new
       SezioneImposteSostMaggioriValoriBilancio(doc, 22);

   sezione9.liquida();

   String mod1 = "00000001";
   codice = "RQ026004" + mod1;
   // 16% of RQ026 cols 1–3 and 20% of col 5, each with tolerance 1; col 7 is their exact sum.
   calcolato = Math.round((L("RQ026001"+mod1)+L("RQ026002"+mod1)+L("RQ026003"+mod1))*0.16);
   inserisciCampo(codice, calcolato);
   if (Math.abs(L(codice) - calcolato) > 1)
     rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", codice, L(codice), calcolato);

   codice = "RQ026006" + mod1;
   calcolato = Math.round(L("RQ026005"+mod1)*0.2);
   inserisciCampo(codice, calcolato);
   if (Math.abs(L(codice) - calcolato) > 1)
     rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", codice, L(codice), calcolato);

   codice = "RQ026007" + mod1;
   calcolato = L("RQ026004"+mod1)+L("RQ026006"+mod1);
   inserisciCampo(codice, calcolato);
   if (L(codice) != calcolato)
     rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", codice, L(codice), calcolato);

    long calcolato1 = 0;
    calcolato = 0;
    // Col 002 of rows 027 and 028 is added only for modules where RQ027 col 1 or RQ028 col 2
    // exists; col 003 of both rows is added for every module.
    for (int indmod = 1; indmod <= dich.maxModuliDaQuadro("RQ"); indmod++) {
      String mioModello = Util.formNum(8, indmod);
      if (dich.esisteCampo("RQ027001" + mioModello)||dich.esisteCampo("RQ028002" + mioModello)){
          calcolato+= L("RQ027002"+mioModello)+L("RQ028002"+mioModello);
      }
      calcolato1+= L("RQ027003"+mioModello)+L("RQ028003"+mioModello);
    }

    codice = "RQ029001" + mod1;
    // RQ029 col 1 is written and checked only when the sum is positive; it is not in the zeroing
    // list, so otherwise it keeps its current value.
    if (calcolato > 0){
    inserisciCampo(codice, calcolato);
        if (L(codice) != calcolato)
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, L(codice), calcolato);
    }

    codice = "RQ029002" + mod1;
    inserisciCampo(codice, calcolato1);
    if (L(codice) != calcolato1)
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, L(codice), calcolato1);

    codice = "RQ029004" + mod1;
    // Cols 3 and 5 are percentage rates applied to col 2: 10000 at 5 gives 500; tolerance 1.
    calcolato = Math.round(L("RQ029002"+mod1)*D("RQ029003"+mod1) * 0.01);
    inserisciCampo(codice, calcolato);
    if (Math.abs(L(codice) - calcolato) > 1)
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, L(codice), calcolato);

    codice = "RQ029006" + mod1;
    calcolato = Math.round(L("RQ029002"+mod1)*D("RQ029005"+mod1)* 0.01);
    inserisciCampo(codice, calcolato);
    if (Math.abs(L(codice) - calcolato) > 1)
      rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, L(codice), calcolato);

    codice = "RQ029007" + mod1;
    calcolato = L("RQ029004"+mod1)+L("RQ029006"+mod1);
    inserisciCampo(codice, calcolato);
    if (L(codice) != calcolato)
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", codice, L(codice), calcolato);

    codice = "RQ030002" + mod1;
    // RQ030 col 2 = RQ026 col 7 + RQ029 col 7 − RQ030 col 1, floored at 0.
    calcolato = L("RQ026007"+mod1)+L("RQ029007"+mod1)-L("RQ030001"+mod1);
    if (calcolato < 0)
      calcolato = 0;
    inserisciCampo(codice, calcolato);
    if (L(codice) != calcolato)
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", codice, L(codice), calcolato);

   SezioneImpostaSostitutivaRimanenzeFinali sezione11RimF = new
       SezioneImpostaSostitutivaRimanenzeFinali(doc, 31);
  sezione11RimF.liquida();

    SezioneRivalutazioneBeni sezione12 = new
       SezioneRivalutazioneBeni(doc, 33);
    sezione12.liquida();

    SezioneAffrancamentoSaldoRivalutazione sezione13 = new SezioneAffrancamentoSaldoRivalutazione(doc, 37);
    sezione13.liquida();

    // Merges the code Costanti holds after the section objects have run.
    rc = Util.aggRc(rc, Costanti.restituisciRC());

return rc ;
}

	/**
	 * For each RR module, a present activity code at RR003 or RR012 col 001 that Util.esisteCodAtt
	 * rejects gives 1102 at gravity 16; in assistance the descriptions go to col 0A1.
	 */
	public int liquidaRR() {

		int rc=0;
		String quadro = "RR";
		int numMaxMod = numeroModuliQuadro(quadro);

		String modulo;
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			modulo = Util.formNum(8,indmod);
			if (dich.esisteCampo(quadro+"003001"+modulo)&& !Util.esisteCodAtt(S(quadro+"003001"+modulo))) {
				rc = Diagnostici.DIA(rc, 16, BS(2), "1102", quadro+"003001"+modulo, S(quadro+"003001"+modulo), "");
				}
			if (dich.esisteCampo(quadro+"012001"+modulo)&& !Util.esisteCodAtt(S(quadro+"012001"+modulo))) {
				rc = Diagnostici.DIA(rc, 16, BS(2), "1102", quadro+"012001"+modulo, S(quadro+"012001"+modulo), "");
				}
			if(assistenza){
						inserisciCampo(quadro+"0030A1"+modulo, Util.restituisciDescrizioneCodAtt(S(quadro+"003001"+modulo)));
						inserisciCampo(quadro+"0120A1"+modulo, Util.restituisciDescrizioneCodAtt(S(quadro+"012001"+modulo)));
					}
		}
		return rc;
	}

	/**
	 * Checks every RS module and recomputes the derived columns of rows 002–004, 025–026 and
	 * 030–044, then runs liquidaOperativita for the module-1 block and computes RS027 col 2.
	 * Outputs of all modules are zeroed in a first pass before the second pass computes them.
	 */
	public int liquidaRS() {

	//Controlla il Quadro RS

		int rc=0;
		String quadro = "RS";
		String modulo = "";
		int numMaxMod = numeroModuliQuadro(quadro);

    long RS002004calc=0;
		long RS003004calc=0;
		long RS004004calc=0;
		long saldoCalc=0,RS025002calc=0;

		for (int indmod=1; indmod<=numMaxMod; indmod++) {

			modulo = Util.formNum(8,indmod);

			inserisciCampo(quadro+"002004"+modulo, 0.);
			inserisciCampo(quadro+"003004"+modulo, 0.);
			inserisciCampo(quadro+"004004"+modulo, 0.);
			inserisciCampo(quadro+"019002"+modulo, 0.);
			inserisciCampo(quadro+"019005"+modulo, 0.);
			inserisciCampo(quadro+"021007"+modulo, 0.);
			inserisciCampo(quadro+"022007"+modulo, 0.);

			}

		for (int indmod = 1; indmod <= numMaxMod; indmod++) {

			modulo = Util.formNum(8,indmod);

			// Col 4 = col 1 − col 2 − col 3, floored at 0: 1000 − 300 − 200 = 500; rows 003 and
			// 004 follow the same rule.
			RS002004calc = Math.max(0, L(quadro+"002001"+modulo)-L(quadro+"002002"+modulo)-L(quadro+"002003"+modulo));
			inserisciCampo(quadro+"002004"+modulo,RS002004calc);

			// The checking programs write only X, Y and Z codes, so they compare the declared
			// value with the one computed above.
			if (L(quadro+"002004"+modulo) != RS002004calc) {
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", quadro+"002004"+modulo, L(quadro+"002004"+modulo), RS002004calc);
					}

			RS003004calc = Math.max(0, L(quadro+"003001"+modulo)-L(quadro+"003002"+modulo)-L(quadro+"003003"+modulo));
			inserisciCampo(quadro+"003004"+modulo,RS003004calc);

			if (L(quadro+"003004"+modulo) != RS003004calc) {
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", quadro+"003003"+modulo, L(quadro+"003003"+modulo), RS003004calc);
					}

			RS004004calc = Math.max(0, L(quadro+"004001"+modulo)-L(quadro+"004002"+modulo)-L(quadro+"004003"+modulo));
			inserisciCampo(quadro+"004004"+modulo,RS004004calc);

			if (L(quadro+"004004"+modulo) != RS004004calc) {
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", quadro+"004004"+modulo, L(quadro+"004004"+modulo), RS004004calc);
					}

		//Quadro RS011-RS012
			if (L(quadro+"012001"+modulo)> L(quadro+"011001"+modulo)) {
				// Raised when RS012 col 1 exceeds RS011 col 1; the same 5171 rule covers col 2 and
				// RS014 against RS013.
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5171",  quadro+"012001"+modulo, L(quadro+"012001"+modulo), "");
				}

			if (L(quadro+"012002"+modulo)> L(quadro+"011002"+modulo)) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5171",  quadro+"012002"+modulo, L(quadro+"012002"+modulo), "");
				}

	 	//Quadro RS013-RS014
			if (L(quadro+"014001"+modulo)> L(quadro+"013001"+modulo)) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5171",  quadro+"014001"+modulo, L(quadro+"014001"+modulo), "");
			}

			// The loops over rows 028–029 and 030–044 sit inside this loop over rows 025–026, so
			// they run twice per module and any diagnostic they raise is raised twice.
			for (int rr=25; rr<= 26; rr++) {

				String riga = Util.formNum(3,rr);

					if (dich.esisteQuadroRigaModello(quadro+riga+modulo)) {
						if (!dich.esisteCampo(quadro+riga+"001"+modulo)) {
							rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5142", quadro+riga+"001"+modulo, "", "");
							}
						if (!dich.esisteCampo(quadro+riga+"002"+modulo)) {
							rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5142", quadro+riga+"002"+modulo, "", "");
							}
						if (L(quadro+riga+"006"+modulo) > L(quadro+riga+"004"+modulo) + L(quadro+riga+"005"+modulo)) {
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5185", quadro+riga+"006"+modulo, L(quadro+riga+"006"+modulo), "");
						}
						// Col 7 = col 4 + col 5 − col 6, floored at 0, e.g. 800 + 200 − 300 = 700;
						// col 6 above cols 4 + 5 is also reported as 5185.
						saldoCalc = Math.max(0, L(quadro+riga+"004"+modulo)+L(quadro+riga+"005"+modulo)-L(quadro+riga+"006"+modulo));

						inserisciCampo(quadro+riga+"007"+modulo, saldoCalc);

						if (L(quadro+riga+"007"+modulo) != saldoCalc) {
							rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", quadro+riga+"007"+modulo, L(quadro+riga+"007"+modulo), saldoCalc);
							}
					}

					for (int rrr=28; rrr<=29; rrr++) {

						riga = Util.formNum(3,rrr);

						// Rows 028 and 029: cols 1 and 2 must come together (5186), as must cols 3
						// and 4 (5187).
						if (!dich.esisteCampo(quadro+riga+"001"+modulo) && dich.esisteCampo(quadro+riga+"002"+modulo)) {
							rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5186", quadro+riga+"001"+modulo, "", "");
							}
						if (dich.esisteCampo(quadro+riga+"001"+modulo) && !dich.esisteCampo(quadro+riga+"002"+modulo)) {
							rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5186", quadro+riga+"002"+modulo, "", "");
							}
						if (!dich.esisteCampo(quadro+riga+"003"+modulo) && dich.esisteCampo(quadro+riga+"004"+modulo)) {
							rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5187", quadro+riga+"003"+modulo, "", "");
							}
						if (dich.esisteCampo(quadro+riga+"003"+modulo) && !dich.esisteCampo(quadro+riga+"004"+modulo)) {
							rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5187", quadro+riga+"004"+modulo, "", "");
							}
						}

							long comodo=0L;

							for (int rrr=30; rrr<= 44; rrr++) {

								riga = Util.formNum(3,rrr);

								if (L(quadro+riga+"004"+modulo)>L(quadro+riga+"002"+modulo)+L(quadro+riga+"003"+modulo)){
									rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1027", quadro+riga+"004"+modulo, "", "");
									}

									// Col 5 = col 2 + col 3 − col 4 with no floor; col 4 above
									// cols 2 + 3 is reported as 1027 and col 5 then goes negative.
									comodo = L(quadro+riga+"002"+modulo)+L(quadro+riga+"003"+modulo)-L(quadro+riga+"004"+modulo);

									inserisciCampo(quadro+riga+"005"+modulo,comodo);

									if (L(quadro+riga+"005"+modulo) != comodo) {

										rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", quadro+riga+"005"+modulo, L(quadro+riga+"005"+modulo), comodo);
										}
							}
					}	//fine controlli a livello di modulo
		 }

		//fine sezioni ripetute

		rc = Util.aggRc(rc, liquidaOperativita("RS"));

		// Modulo I
			modulo = "00000001";

			// Runs after the per-module pass and liquidaOperativita; RS027 col 2 on module 1 is
			// 25% of col 1, rounded, tolerance 1: 4000 gives 1000.
			long RS027002calc = Math.round(L("RS027001"+modulo)*0.25);

			inserisciCampo("RS027002"+modulo, RS027002calc);

			if (Math.abs(L("RS027002"+modulo)-RS027002calc) > 1) {
		  	rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RS027002"+modulo, L("RS027002"+modulo), RS027002calc);
			}

	 	return rc;
		}

	/**
	 * Checks RX on module 1. The expected balance comes from liquidaRXPreparaIVA on a fresh
	 * ModelloU5009 given this declaration and record B: positive goes to RX018, otherwise its
	 * absolute value to RX001, and RX002 must equal RT031 col 3. Rows 1–13 and 14–17 are checked
	 * for how credits split into used columns. In assistance it then runs the front page and ends
	 * with liquidaRXCongruenza.
	 */
	public int liquidaRX() {

		ContenutoDocumento doc=null;
		doc = new ContenutoDocumento(recordB, dich);
		// The separate instance receives doc's declaration and record B but starts with its own
		// field values, such as rc at 0.
		ModelloU5009 modello = new ModelloU5009();
		modello.setDichiarazione(doc.dich);
		modello.setRecordB(doc.recB);

		int rc=0;
		String colonna="003";
		String mod1="00000001";
		double l_RX001001=0, l_RX018001 = 0; //valore atteso

		String quadro = "RX";

		double l_RT031003 = 0;
		long IVA = 0;

		//importi credito IVA, da ricalcolare
		IVA = modello.liquidaRXPreparaIVA();

		// IVA 500 expects RX018 500 and RX001 0; IVA −500 expects RX001 500; IVA 0 expects both 0.
		if (IVA > 0){
			l_RX018001 = IVA;
		}
		else{
			l_RX001001 = Math.abs(IVA);
		}

		l_RT031003 = D("RT031003"+mod1);
		double l_RX002001 = l_RT031003; 

		for (int indriga=1; indriga<=13; indriga++) {
		 	String riga = Util.formNum(3,indriga);

			colonna="004";

		// Column named in diagnostics: col 004 by default, col 003 when only it is positive; col
		// 004 wins when both are.
		if (L(quadro+riga+"003"+mod1)>0) colonna="003";
		if (L(quadro+riga+"004"+mod1)>0) colonna="004";

			// Credit available is col 1 + col 2; in row 1 a VA046001 value of 4 limits it to col
			// 2.
			long credito = ( (L(quadro+riga+"001"+mod1) +  L(quadro+riga+"002"+mod1)));

			if (indriga == 1) {
				//con tipo di credito 4 il credito e' il solo importo di colonna 2
					if (L("VA046001" + mod1) == 4){
						credito = L(quadro+riga+"002"+mod1);
					}
			}

        // Used amount is col 3 + col 4.
        long credUtil = (L(quadro+riga+"003"+mod1) +  L(quadro+riga+"004"+mod1));

		String codice = quadro+riga+"003"+mod1;
			// A used amount in col 3 between 1 and 10 gives 4435.
			if ((L(codice) > 0) && (L(codice) <= 10)) {
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, BS(2), "4435", codice, L(codice), "");
			}
        if (indriga != 1 && dich.esisteCampo("VA046001" + mod1) && indriga <=1 ){
        	if (L("VA046001001" + mod1) == 4){
            credito = L(quadro+riga+"002"+mod1);
        	}

            if ((L("VA046001001" + mod1) == 1) || (L("VA046001001" + mod1) == 2) || (L("VA046001001" + mod1) == 3)){
		            if (L(quadro+riga+"004"+mod1) < L(quadro+riga+"001"+mod1)) {
		                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, BS(2), "4414", quadro+riga+colonna+mod1, "", "");
		                }
            }

            if (credUtil != credito) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, BS(2), "4414", quadro+riga+colonna+mod1, "", "");
                }
        } else {
            // Outside assistance as set in Costanti, a credit of 10 or less may be left wholly
            // unused; any other used total must equal the credit. E.g. credit 8 with 0 used
            // passes, credit 8 with 5 used gives 4414.
            if (credito <= 10 && ! Costanti.ASSISTENZA){
                if (credUtil != credito && credUtil != 0) {
                    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, BS(2), "4414", quadro+riga+colonna+mod1, "", "");
                    }
                }
            else{
                if (credUtil != credito) {
                    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, BS(2), "4414", quadro+riga+colonna+mod1, "", "");
                    }
                }
          }

    }

		for (int indriga=14; indriga<=17; indriga++) {
		 	String riga = Util.formNum(3,indriga);

			colonna="005";

		// Rows 014–017: col 004 is named when positive, col 005 preferred when it is positive too.
		if (D(quadro+riga+"004"+mod1)>0) {colonna="004";}
		if (D(quadro+riga+"005"+mod1)>0) colonna="005";

			// Col 3 may not exceed col 2 (4525), and col 2 − col 3, floored at 0, must equal col 4
			// + col 5 (4414): 1000 − 200 = 800 split as 300 and 500 passes.
			if (D(quadro+riga+"003"+mod1) >  D(quadro+riga+"002"+mod1)) {
			rc = Diagnostici.DIA(rc, codGravConferma, BS(2), "4525", quadro+riga+"003"+mod1, "", "");
			}
			long comodo = L(quadro+riga+"002"+mod1)-
							L(quadro+riga+"003"+mod1) ;
      if (comodo < 0) comodo = 0;
			if (comodo != (D(quadro+riga+"004"+mod1)+D( quadro+riga+"005"+mod1))){
				rc = Diagnostici.DIA(rc, codGravConferma, BS(2), "4414", quadro+riga+colonna+mod1, "", "");
				}
			// A col 4 between 1 and 10 gives 4435.
			if (D(quadro+riga+"004"+mod1)<=10 && D(quadro+riga+"004"+mod1)!=0){
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, BS(2), "4435", quadro+riga+"004"+mod1, D(quadro+riga+"004"+mod1), "");
				}

			 }

    // Expected values come from the balance computed at the start.
    if (L("RX001001" + mod1) != l_RX001001) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, BS(2), "1018", "RX001001" + mod1, L("RX001001" + mod1), l_RX001001);
				}
      l_RT031003 = D("RT031003"+mod1);
      l_RX002001 = l_RT031003;
      if (L("RX002001" + mod1) != l_RX002001) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, BS(2), "1018", "RX002001" + mod1, L("RX002001" + mod1), l_RX002001);
        }

			// An expected RX018 of 10 or less may be left at 0: expected 8 with a declared 0
			// passes, a declared 5 gives 1018.
			if (l_RX018001 > 10) {
				if (L("RX018001" + mod1) != l_RX018001) {
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, BS(2), "1018", "RX018001" + mod1, D("RX018001" + mod1), l_RX018001);
					}
			} else {
				if (L("RX018001" + mod1) != l_RX018001 && L("RX018001" + mod1) != 0) {
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, BS(2), "1018", "RX018001" + mod1, L("RX018001" + mod1), l_RX018001);
					}
			}

      //
      // IN ASSISTENZA 
      // alla fine faccio il controllo di congruenza
      //
      if (assistenza){  // <<< solo in assistenza
         // Assistance only: the front page gets the correction and filled-quadri sections from
         // liquidaTRecBParziale before it runs, and the value returned is then
         // liquidaRXCongruenza's result instead of the rc built above.
         Frontespizio frontespizio = new Frontespizio(doc, "AN");
         liquidaTRecBParziale(false, false, doc, frontespizio);
         frontespizio.liquida();
         rc = liquidaRXCongruenza();
         }

		return rc;
		}

    /**
     * Reports 3179 on B28 when VA or VL exists but B28 is blank or reads 0, then merges
     * controllaCreditoImposta. It works on the instance field rc, so codes left there by earlier
     * calls on the same object, such as liquidaTRecB's 1649, carry into its result.
     */
    public int liquidaRXCongruenza() {
        if ((dich.esisteQuadro("VA") || dich.esisteQuadro("VL"))
                && (BS(28).trim().length() == 0 || BL(28) == 0)) {
            rc = Diagnostici.DIA(rc, codGravConferma, BS(2),
                    "3179", "XXB28", "", "");
        }
        rc = Util.aggRc(rc, controllaCreditoImposta());
        return rc;

    }

    /**
     * Prepares RX before checking: computes the expected RX001, RX002 and RX018 as liquidaRX does
     * and writes them, then rewrites rows 001 and 002 so their used columns match the credit. It
     * sets assistenza from BaseTelem.currentSystem and calls valorizzaCostanti first; the returned
     * code is always 0.
     */
    public int liquidaRXPrepara(boolean flagStudi, boolean flagParametri) {
        assistenza = BaseTelem.currentSystem == 0;

        valorizzaCostanti(assistenza, flagStudi, flagParametri);
        ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
        ModelloU5009 modello = new ModelloU5009();
        modello.setDichiarazione(doc.dich);
        modello.setRecordB(doc.recB);
        int rc = 0;
        String mod1 = "00000001";
        String progressivo = mod1;
        double comodo = 0.0;
        double l_RX001001 = 0.0;
        double l_RX002001 = 0.0;
        double l_RX018001 = 0.0;
        // The three fields are zeroed before the values from the balance and RT031 col 3 are
        // written.
        inserisciCampo("RX001001" + mod(1), 0.0);
        inserisciCampo("RX002001" + mod(1), 0.0);
        inserisciCampo("RX018001" + mod(1), 0.0);
        // IVA positiva: a debito (RX018), altrimenti a credito (RX001)
        long IVA = modello.liquidaRXPreparaIVA();
        if (IVA > 0) {
            l_RX018001 = IVA;
        } else {
            l_RX001001 = Math.abs(IVA);
        }
        l_RX002001 = D("RT031003" + mod1);
        inserisciCampo("RX001001" + progressivo, l_RX001001);
        inserisciCampo("RX002001" + progressivo, l_RX002001);
        inserisciCampo("RX018001" + progressivo, l_RX018001);
        // Only rows 001 and 002. When col 3 + col 4 differs from the credit, col 3 is cleared and
        // the whole credit goes to col 4: col 1 500, col 2 200 and col 3 100 become col 3 0 and
        // col 4 700. Rows that already match are left as they are.
        for (int indR = 1; indR <= 2; indR++) {
            String riga = Util.formNum(3, indR);
            if (indR == 1 && L("VA046001" + progressivo) == 4) {
                comodo = D("RX" + riga + "002" + progressivo);
            } else {
                comodo = D("RX" + riga + "001" + progressivo)
                        + D("RX" + riga + "002" + progressivo);
            }
            if (D("RX" + riga + "003" + progressivo)
                    + D("RX" + riga + "004" + progressivo) != comodo) {
                inserisciCampo("RX" + riga + "003" + progressivo, 0.0);
                inserisciCampo("RX" + riga + "004" + progressivo, comodo);
            }
        }
        // valorizzazione quadri compilati
        if (Costanti.ASSISTENZA) {
            Sezione sez = new CaselleQuadriCompilati(doc);
            sez.liquida();
        }
        return rc;
    }

    /**
     * True when any RE row 001–021 exists in module 1 or when RF or RG exists; false otherwise. It
     * only reads dich.
     */
    public boolean liquidaRXStudiAnnotazioniParametri() {
        int indcol;
        String riga;
        String mod1 = mod(1);
        for (indcol = 1; indcol <= 21; indcol++) {
            riga = Util.formNum(3, indcol);
            if (dich.esisteQuadroRigaModello("RE" + riga + mod1)) {
                return true;
            }
        }
        if (dich.esisteQuadro("RF") || dich.esisteQuadro("RG")) {
            return true;
        }
        return false;
    }

    /**
     * Front-page checks for assistance: the declarant's tax code (1013 on XXB02) and a nonzero B28
     * checked with Util.controlloPI (1096); then liquidaTRecB runs without studi or parametri and
     * record B position 159, the one handed to the signature section as B159, is set to "1". Only
     * the two local checks form the returned code.
     */
    public int liquidaTRecBAssistenza() {
        int rc = 0;
        if (!Util.controlloCF(codFiscDichiarante)) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                    "1013",
                    "XXB02", codFiscDichiarante, "");
        }
        if (BL(28) != 0 && !Util.controlloPI(BS(28))) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                    "1096",
                    "XXB28", BS(28), "");
        }
        liquidaTRecB(false, false);
        recordB.impostaValore("1", 159);

        return rc;
    }

    /**
     * Builds the Frontespizio for "AN", adds its sections and runs them once with
     * frontespizio.liquida, returning Costanti's code. Outside assistance it first reads record A
     * fields 7, 8, 4 and 5 and adds the declaration-type, studi and parametri, banks and post,
     * IVA, filled-quadri and correction sections; the sections from AnagraficaPNFContribuente to
     * CertificazioneTributaria are added in every mode.
     */
    public int liquidaTRecB(boolean flagStudi, boolean flagParametri) {
        Sezione sez = null;
        ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
        Frontespizio frontespizio = new Frontespizio(doc, "AN");
        int prog_invio = 0;
        int num_invio = 0;
        int tipo_fornitore = 0;
        String cf_fornitore = "";
        // valorizzaCostanti runs again here, so during liquida it runs a second time just before
        // the front page.
        valorizzaCostanti(assistenza, flagStudi, flagParametri);
        if (!assistenza) {
            prog_invio = AI(7);
            num_invio = AI(8);
            tipo_fornitore = AI(4);
            cf_fornitore = AS(5);
            String casella_integrativa = "B23";
            TipoDichiarazione dichiarazione = new TipoDichiarazione(doc,
                    frontespizio.getQuadro(), new String[]{"RA", "RB",
                        "RC", "RD", "RE", "RF", "RG", "RH", "RJ", "RK",
                        "RL", "RM", "RN", "RO", "RP", "RQ", "RR", "RS",
                        "RT", "RU", "RV", "RX", "EC", "FC"}, prog_invio,
                    num_invio, "B9");

            TipoDichiarazione dichiarazione1 = new TipoDichiarazione(
                    doc,
                    frontespizio.getQuadro(),
                    new String[]{"RW"},
                    prog_invio,
                    num_invio,
                    "B12", casella_integrativa);
            TipoDichiarazione dichiarazione2 = new TipoDichiarazione(
                    doc,
                    frontespizio.getQuadro(),
                    new String[]{"AC"},
                    prog_invio,
                    num_invio,
                    "B14", casella_integrativa);
            StudiParametri parametri = new StudiParametri(doc, frontespizio.getQuadro(),
                    "B15", "B16", flagStudi, flagParametri,
                    casella_integrativa);
            // Gravity for the NS section: 14, lowered to 8 when B162 is 1, the same pattern B160
            // follows for codGravConferma.
            int rcConfermaStudi = 14;
            if (BL(162) == 1) {
                rcConfermaStudi = 8;
            }
            TipoDichiarazione dichiarazione3 = new TipoDichiarazione(
                    doc,
                    frontespizio.getQuadro(),
                    new String[]{"NS"},
                    prog_invio,
                    num_invio,
                    "B17", casella_integrativa, rcConfermaStudi);
            BanchePoste poste = new BanchePoste(doc,
                    frontespizio.getQuadro(), tipo_fornitore, "U5009", "U09_BanchePoste");
            TipoDichiarazioneIVA iva = new TipoDichiarazioneIVA(
                    doc,
                    frontespizio.getQuadro(),
                    new String[]{"VA", "VC", "VD", "VE", "VF",
                        "VG", "VH", "VJ", "VL", "VT"}, prog_invio,
                    num_invio, "B11", "B13", casella_integrativa,
                    "B28", "B157");
            TipoDichiarazione dichiarazione4 = new TipoDichiarazione(doc,
                    frontespizio.getQuadro(), new String[]{"VO"},
                    prog_invio,
                    num_invio, "B13");
            QuadriCompilati compilati = new QuadriCompilati(doc,
                    frontespizio.getQuadro(), new String[]{"RA",
                        "RB",
                        "RC",
                        "RD",
                        "RE",
                        "RF",
                        "RG",
                        "RH",
                        "ZZ", "RK",
                        "RL",
                        "RM",
                        "RN",
                        "RO",
                        "RP",
                        "RQ",
                        "RR",
                        "RS",
                        "RT",
                        "RU",
                        "RV",
                        "RX",
                        "RJ",
                        "ZZ", "ZZ", "ZZ",
                        "ZZ", "ZZ", "EC",
                        "FC"}, 108, 137, prog_invio, num_invio,
                    casella_integrativa);
            // The string list holds record B positions; liquidaTRecBParziale parses the same list
            // with Integer.parseInt and reads each position with BL.
            frontespizio.aggiungi(new CorrettivaIntegrativa(doc,
                    frontespizio.getQuadro(), "B21", "B22",
                    "B23", BS(63),
                    new String[]{"11", "12", "13", "14", "15",
                        "16", "17", "108", "109", "110", "111",
                        "112", "113", "114", "115", "117", "118",
                        "119", "120", "121",
                        "122", "123", "124", "125", "126",
                        "127", "128", "129",
                        "130", "136", "137"}));
            // Sections are added in this order and all run together in frontespizio.liquida at the
            // end.
            frontespizio.aggiungi(dichiarazione);
            frontespizio.aggiungi(dichiarazione1);
            frontespizio.aggiungi(dichiarazione2);
            frontespizio.aggiungi(parametri);
            frontespizio.aggiungi(dichiarazione3);
            frontespizio.aggiungi(poste);
            frontespizio.aggiungi(compilati);
            frontespizio.aggiungi(iva);
            frontespizio.aggiungi(dichiarazione4);

        }
        frontespizio.aggiungi(new AnagraficaPNFContribuente(doc,
                frontespizio.getQuadro(), tipo_fornitore, "B2", "B27"));
        frontespizio.aggiungi(new DomiciliazioneAttiSocieta(doc,
                frontespizio.getQuadro(),
                "U09_Societa_DomiciliazioneAtti", "B51", "B57", "B75"));
        frontespizio.aggiungi(new DatePeriodoImposta(doc, frontespizio.getQuadro(),
                "B62", "B63", 2009, true));
        frontespizio.aggiungi(new ResidenzaPNFContribuente(doc, frontespizio
                .getQuadro(), "U09_Societa_ResidenzaPNFContribuente", true));
        frontespizio.aggiungi(new TelefonoFaxEmail(doc, frontespizio.getQuadro(),
                "U09_TelefonoFaxEmail"));
        frontespizio.aggiungi(new CodiciStatistici(doc, frontespizio.getQuadro(),
                "B64", "B65", "B66"));
        frontespizio.aggiungi(new Rappresentante(doc, frontespizio.getQuadro(),
                tipo_fornitore, "U09_Rappresentante",
                true, false));
        // No local rc exists here, so this 1649 diagnostic updates the instance field rc; the
        // method returns Costanti's code instead.
        if (BL(181) == BL(2)) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                    "1649", "XYB81", BS(181), "");
        }
        frontespizio.aggiungi(new ImpegnoTrasmettere(doc, frontespizio.getQuadro(),
                "U09_ImpegnoTrasmettere",
                tipo_fornitore, cf_fornitore, "01012008"));
        frontespizio.aggiungi(new FirmaDichiarante(doc, frontespizio.getQuadro(),
                "B159"));

        frontespizio.aggiungi(new VistoConformita(doc, frontespizio.getQuadro(),
                "B207", "B208", "B209", "B210", tipo_fornitore));
        frontespizio.aggiungi(new CertificazioneTributaria(doc, frontespizio.getQuadro(),
                "B211", "B212", "B213", 207, 210, tipo_fornitore));
        // The flags-coherence section is added last, outside assistance only.
        if (!assistenza) {
            sez = new CoerenzaFlagsConferma(doc, frontespizio.getQuadro(), "B8",
                    160, 162, new String[]{"B9", "B12", "B14"}, new String[]{"B11"}, new String[]{"B15", "B16"});
            frontespizio.aggiungi(sez);
        }
        // Every added section runs here, then the code held by Costanti is returned.
        frontespizio.liquida();
        return Costanti.restituisciRC();
    }

    /**
     * Adds the filled-quadri and correction sections to a Frontespizio that liquidaRX supplies and
     * later runs, using Inf.DATA_FINE. When B23 is zero it also rewrites each listed record B
     * position (2 becomes "1", 3 becomes "0") and copies it into an MX field of module 1.
     */
    private void liquidaTRecBParziale(boolean flagStudi, boolean flagParametri, ContenutoDocumento doc, Frontespizio frontespizio) {
        int prog_invio = 0;
        int num_invio = 0;
        String mod1 = "00000001";
        String indQ;
        String[] quadri_da_integrare = {"11", "12", "13", "14", "15", "16", "17",
            "108", "109", "110", "111", "112",
            "113", "114", "115", "117", "118",
            "119", "120", "121",
            "122", "123", "124", "125", "126",
            "127", "128", "129",
            "130", "136", "137"};
        // Progressive and count are passed as 0.
        Sezione quadriCompilati = new CaselleQuadriCompilati(doc, prog_invio,
                num_invio);
        frontespizio.aggiungi(quadriCompilati);
        frontespizio.aggiungi(new CorrettivaIntegrativa(doc, frontespizio.getQuadro(),
                "B21", "B22", "B23", Inf.DATA_FINE,
                quadri_da_integrare));
        // Only with B23 at zero; otherwise nothing happens beyond adding the two sections.
        if (BL(23) == 0) {
            for (int ind = 0; ind < quadri_da_integrare.length; ind++) {
                // Each string is a record B position; a value of 2 is rewritten as "1" and 3 as
                // "0", other values stay. BD is read after the rewrite.
                int indice = Integer.parseInt(quadri_da_integrare[ind]);
                if (BL(indice) == 2) {
                    recordB.impostaValore("1", indice);
                }
                if (BL(indice) == 3) {
                    recordB.impostaValore("0", indice);
                }
                // The MX code is the position padded by Util.formNum to six characters plus the
                // module-1 suffix.
                indQ = Util.formNum(6, quadri_da_integrare[ind]);
                inserisciCampo("MX" + indQ + mod1, BD(indice));
            }
            return;
        }
    }

    /**
     * Writes the intermediary block of the given record: positions 201 and 202 from elements 1 and
     * 2 of datiIntermediario (element 0 is not read), 203 and 204 to "0" and 205 to an empty
     * string. The array needs at least three elements, otherwise an ArrayIndexOutOfBoundsException
     * is thrown.
     */
    public void resetSezioneIntermediario(RecordParser recB, String[] datiIntermediario) {
        recB.impostaValore(datiIntermediario[1], 201);
        recB.impostaValore(datiIntermediario[2], 202);
        recB.impostaValore("0", 203);
        recB.impostaValore("0", 204);
        recB.impostaValore("", 205);
    }

    /**
     * When BaseTelem.currentSystem is 0, replaces the first two characters with "IQ", so
     * "RF00100100000001" becomes "IQ00100100000001"; otherwise returns codice unchanged. On that
     * path a code shorter than two characters throws StringIndexOutOfBoundsException.
     */
    private String rinominaCodice(String codice) {
        String campo = "";
        if (BaseTelem.currentSystem == 0) {
            campo = codice.substring(2, codice.length());
            campo = "IQ" + campo;
        } else {
            campo = codice;
        }
        return campo;
    }
}
