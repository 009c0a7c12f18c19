/*
 * Builds and checks the IR quadro, which splits production by region and by institutional
 * activity. The constructor registers a regional breakdown over rows 1–21, the tax payment and an
 * institutional-activity breakdown over rows 35–43, and both breakdowns share one table of
 * regional rates. liquidaComponente first runs the base liquidation and then picks the first of
 * IQ, IP, IC, IE or IK found in the document. It passes that quadro to liquidaCongruenza, which
 * compares IR column totals with the values the quadro computes and checks officials' tax codes
 * against IK. Each mismatch raises a diagnostic through DIA. preliquidaComponente clears the
 * computed fields before any of this.
 */
package zallavo.IDTE.modIRA2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class QuadroIR extends Quadro implements CostantiIRAP {

    /**
     * Two-level lookup of rate strings: region code, then benefit code, then a rate written with a
     * comma as the decimal mark. It is filled once by the constructor and only read afterwards.
     */
    protected class AgevolazioniRegionali {

        protected Hashtable<String, Hashtable<String, String>> agevolazioni;

        /**
         * True only when the region is present and the code maps to a value; e.g. ("01","A1") is
         * true, while ("01","E1") is false because region 01 has no E1 entry.
         */
        protected boolean esisteAgevolazione(String codiceRegione, String codiceAgevolazione){
            Hashtable<String, String> hashRegione = agevolazioni.get(codiceRegione);
            if (hashRegione == null) return false;
            if (hashRegione.get(codiceAgevolazione) != null) return true;
            else return false;
        }

        /**
         * Precondition: the region must be in the table, since a missing region makes get return
         * null and keys() throws a NullPointerException.
         */
        protected Enumeration<String> getAgevolazioniPerRegione(String codiceRegione){
            return agevolazioni.get(codiceRegione).keys();
        }

        /**
         * An unknown region yields "0", e.g. ("04","A1") since no "04" entry is built. A known
         * region with an unknown code yields null from Hashtable.get.
         */
        protected String getAliquota(String codiceRegione, String codiceAgevolazione){
            Hashtable<String, String> hashRegione = agevolazioni.get(codiceRegione);
            if (hashRegione == null) return "0";
            return hashRegione.get(codiceAgevolazione);
        }


        public AgevolazioniRegionali() {
            initAgevolazioni();
        }

        // aliquote delle agevolazioni per codice regione
        protected void initAgevolazioni(){

            // Region codes run from "01" to "21" with no "04". E-codes map to "0", and rates are
            // text with a comma decimal, not numbers.
            Hashtable<String, String> hashRegione;
            agevolazioni = new Hashtable<String, Hashtable<String, String>>();

            // A fresh inner map is created before each region. Without it, every region would
            // share and overwrite the same map.
            hashRegione = new Hashtable<String, String>();
            hashRegione.put("A1","3,90");
            hashRegione.put("A2","3,90");
            hashRegione.put("A3","3,90");
            hashRegione.put("A4","3,90");
            hashRegione.put("A5","3,90");

            agevolazioni.put("01",hashRegione);

            hashRegione = new Hashtable<String, String>();
            hashRegione.put("A1", "2,98");
            hashRegione.put("A2", "2,98");

            agevolazioni.put("02", hashRegione);

            hashRegione = new Hashtable<String, String>();
            hashRegione.put("A1", "3,40");
            hashRegione.put("A2", "2,98");
            hashRegione.put("E1", "0");
            hashRegione.put("E2", "0");

            agevolazioni.put("03", hashRegione);

            hashRegione = new Hashtable<String, String>();
            hashRegione.put("M1", "4,82");
            hashRegione.put("SM", "4,82");
            hashRegione.put("M2", "4,82");
            hashRegione.put("A1", "4,25");

            agevolazioni.put("05", hashRegione);

            hashRegione = new Hashtable<String, String>();
            hashRegione.put("A1", "3,21");
            hashRegione.put("A2", "3,21");
            hashRegione.put("A3", "2,98");
            hashRegione.put("M1", "4,82");

            agevolazioni.put("06", hashRegione);

            hashRegione = new Hashtable<String, String>();
            hashRegione.put("A1", "3,17");
            hashRegione.put("A2", "2,98");
            hashRegione.put("A3", "2,98");
            hashRegione.put("A4", "2,98");
            hashRegione.put("E1", "0");
            hashRegione.put("E2", "0");
            hashRegione.put("CR","");

            agevolazioni.put("07", hashRegione);

            hashRegione = new Hashtable<String, String>();
            hashRegione.put("A1", "1,90");
            hashRegione.put("A2", "4,36");
            hashRegione.put("A3", "4,36");
            hashRegione.put("A4", "4,36");
            hashRegione.put("A5", "3,90");
            hashRegione.put("A6", "3,90");
            hashRegione.put("A7", "4,36");
            hashRegione.put("N1","4,82");
            hashRegione.put("N2","4,82");
            hashRegione.put("M1","4,82");
            hashRegione.put("SM","4,82");
            hashRegione.put("M2","4,82");
            hashRegione.put("M3","4,82");

            agevolazioni.put("08", hashRegione);

            hashRegione = new Hashtable<String, String>();
            hashRegione.put("A1", "3,00");
            hashRegione.put("A2", "2,98");
            hashRegione.put("A3", "2,98");
            hashRegione.put("A4", "7,50");
            hashRegione.put("M1", "4,82");
            hashRegione.put("M2", "4,82");
            agevolazioni.put("09", hashRegione);

            hashRegione = new Hashtable<String, String>();
            hashRegione.put("A1", "2,98");
            hashRegione.put("A2", "2,98");
            hashRegione.put("A3", "2,98");
            hashRegione.put("E1", "0");
            hashRegione.put("E2", "0");
            hashRegione.put("M1", "4,82");
            hashRegione.put("CR","");

            agevolazioni.put("10", hashRegione);

            hashRegione = new Hashtable<String, String>();
            hashRegione.put("M1", "4,73");
            hashRegione.put("SM", "3,90");
            hashRegione.put("A1", "2,5");
            hashRegione.put("A2", "1,5");
            hashRegione.put("A3", "4,13");
            hashRegione.put("A4", "4,13");
            hashRegione.put("A5", "4,13");

            agevolazioni.put("11", hashRegione);

            hashRegione = new Hashtable<String, String>();
            hashRegione.put("A1", "3,90");
            hashRegione.put("A2", "3,90");
            hashRegione.put("A3", "3,90");
            hashRegione.put("A4", "3,90");
            hashRegione.put("A5", "3,90");
            hashRegione.put("E1", "0");

            agevolazioni.put("12", hashRegione);

            hashRegione = new Hashtable<String, String>();
            hashRegione.put("A1", "1,90");
            hashRegione.put("A2", "4,25");
            hashRegione.put("A3", "2,25");
            hashRegione.put("M1","4,82");

            agevolazioni.put("13", hashRegione);

            hashRegione = new Hashtable<String,String>();
            hashRegione.put("E1","0");
            hashRegione.put("M1", "4,82");

            agevolazioni.put("14", hashRegione);

            hashRegione = new Hashtable<String,String>();
            hashRegione.put("A1", "2,98");
            hashRegione.put("A2", "0,90");
            hashRegione.put("E1", "0");

            agevolazioni.put("15", hashRegione);

            hashRegione = new Hashtable<String,String>();
            hashRegione.put("A1", "2,98");
            hashRegione.put("E1", "0");
            hashRegione.put("E2", "0");
            hashRegione.put("E3", "0");
            hashRegione.put("E4", "0");
            hashRegione.put("E5", "0");
            hashRegione.put("M1","4,82");
            hashRegione.put("M2", "4,82");
            hashRegione.put("M3","4,82");
            agevolazioni.put("16", hashRegione);

            hashRegione = new Hashtable<String,String>();
            hashRegione.put("A1", "2,98");
            hashRegione.put("A2", "2,98");
            hashRegione.put("A3", "2,98");
            hashRegione.put("A4", "3,44");
            hashRegione.put("A5", "3,21");
            hashRegione.put("A6", "3,53");
            hashRegione.put("A7", "3,44");
            hashRegione.put("E1", "0");
            hashRegione.put("M1", "4,82");
            hashRegione.put("M2", "4,82");

            agevolazioni.put("17", hashRegione);

            hashRegione = new Hashtable<String,String>();
            hashRegione.put("A1", "2,98");
            hashRegione.put("A2", "0,90");
            hashRegione.put("A3", "2,98");
            hashRegione.put("A4", "1,40");
            hashRegione.put("A5", "3,44");
            hashRegione.put("A6", "2,98");
            hashRegione.put("A7", "2,98");
            hashRegione.put("A8", "2,98");
            hashRegione.put("E1", "0");
            hashRegione.put("E2", "0");

            agevolazioni.put("18", hashRegione);

            hashRegione = new Hashtable<String,String>();
            hashRegione.put("A1", "2,98");
            hashRegione.put("A2", "2,98");
            hashRegione.put("A3", "2,98");
            hashRegione.put("E1","0");
            hashRegione.put("E2","0");
            hashRegione.put("M1","4,82");

            agevolazioni.put("19", hashRegione);

            hashRegione = new Hashtable<String,String>();
            hashRegione.put("A1", "0,90");
            hashRegione.put("A2", "2,98");
            hashRegione.put("A3", "2,98");
            hashRegione.put("A4", "2,98");
            hashRegione.put("E1", "0");
            hashRegione.put("E2", "0");
            hashRegione.put("E3", "0");

            agevolazioni.put("20", hashRegione);

            hashRegione = new Hashtable<String,String>();
            hashRegione.put("A1", "2,98");
            hashRegione.put("A2", "2,98");
            hashRegione.put("A3", "2,98");
            hashRegione.put("A4", "3,40");
            hashRegione.put("A5", "7,58");
            hashRegione.put("A6", "2,98");
            hashRegione.put("E1","0");
            hashRegione.put("M1","4,82");

            agevolazioni.put("21", hashRegione);
        }

    }

    public QuadroIR(ContenutoDocumento doc, String quadroDaLiquidare) {
        super( doc, "IR", quadroDaLiquidare);

        // A single instance is handed to both breakdowns, so both read the same rates.
        AgevolazioniRegionali agevolazioni = new AgevolazioniRegionali();
        // Rows 1–21 are the same rows that liquidaCongruenza sums and ripulisciCalcolati clears.
        aggiungi(new RipartizioneRegionale(doc, quadro, 1, 21, agevolazioni));
        aggiungi(new VersamentoImposta(doc, quadro));
        // Rows 35–43 are the same rows summed against IK and scanned for missing columns in
        // liquidaCongruenza.
        aggiungi(new RipartizioneAttIstituzionale(doc, quadro, 35, 43, agevolazioni));
    }

    @Override
    protected void liquidaComponente() {
        // The base liquidation runs before the congruence checks below read the IR values.
        super.liquidaComponente();

        QuadroIRA quadroIRA = null;
        // The flag is cleared only when IQ or IK is chosen. With IP, IC, IE or no quadro at all it
        // stays true, and the IS floor then applies in liquidaCongruenza.
        boolean nonOperativi = true;
        
        // The order of the tests decides the choice: if both IQ and IP exist, IQ is used.
        if (doc.esisteQuadro("IQ")) {
            quadroIRA = new QuadroIQ(doc, "IQ"); 
            nonOperativi = false;
        }
        else if (doc.esisteQuadro("IP")) quadroIRA = new QuadroIP(doc, "IP");
        else if (doc.esisteQuadro("IC")) quadroIRA = new QuadroIC(doc, "IC");
        else if (doc.esisteQuadro("IE")) quadroIRA = new QuadroIE(doc, "IE");
        else if (doc.esisteQuadro("IK")) {
        	quadroIRA = new QuadroIK(doc, "IK");
            nonOperativi = false;
        }

        // The severity is the literal 4 when Costanti.ASSISTENZA holds, else Costanti.CONFERMA.
        liquidaCongruenza(Costanti.ASSISTENZA ? 4 : Costanti.CONFERMA, quadroIRA, nonOperativi);
    }

    /**
     * Sums columns 002 (production) and 003 (GEIE quota) of rows 001–021 in every IR module,
     * splitting positive and negative values. It checks each sum against quadroIRA's computed
     * value, then checks IR027, the rows 35–43 against IK and the officials' codes in row 044. It
     * reports through DIA and changes no fields.
     */
    protected void liquidaCongruenza(int rc, QuadroIRA quadroIRA, boolean nonOperativi) {

        int maxModulo = doc.dich.maxModuliDaQuadro(quadro);
        // Blocking checks use BLOCCANTE_NO_BP when rc is CONFERMA and otherwise reuse rc, e.g. 4
        // under assistance.
        int rcBloccante = rc == Costanti.CONFERMA ? Costanti.BLOCCANTE_NO_BP : rc;
        String modulo = "";
        String riga = "";
        // Reference passed with the net production diagnostic: "IR", six blanks, then module
        // "00000001".
        String primoPositivo = quadro+"      "+"00000001";
        String primoNegativo = "";
        String primoGEIEPositivo = "";
        String primoGEIENegativo = "";
        String codProduzione = "";
        String codQuotaGEIE = "";
        long produzione = 0;
        long quotaGEIE = 0;
        long totaleProdNetta = 0;
        long totaleGEIEPositivo = 0;
        long totaleProdItaliaNegativa = 0;
        long totaleGEIENegativo = 0;
        // Module j and row i build keys such as "IR005002" + "00000002" for row 5, column 002 of
        // module 2.
        for(int j = 1; j < maxModulo+1; j++) {
            modulo = Util.formNum(8,j);
            for(int i = 1; i < 22; i++) {
                riga = Util.formNum(3,i);
                produzione = L(quadro+riga+"002"+modulo);
                quotaGEIE = L(quadro+riga+"003"+modulo);
                // Positive and negative values go to separate totals and zero adds to neither;
                // e.g. 100, -30 and 0 give totaleProdNetta 100 and totaleProdItaliaNegativa -30.
                if (produzione > 0) {
                    totaleProdNetta += produzione;
                    if (primoPositivo.length() == 0)        primoPositivo = codProduzione;
                }
                else if (produzione < 0) {
                    totaleProdItaliaNegativa += produzione;
                    if (primoNegativo.length() == 0)        primoNegativo = codProduzione;
                }
                if (quotaGEIE > 0) {
                    totaleGEIEPositivo += quotaGEIE;
                    if (primoGEIEPositivo.length() == 0)        primoGEIEPositivo = codQuotaGEIE;
                }
                else if (quotaGEIE < 0) {
                    totaleGEIENegativo += quotaGEIE;
                    if (primoGEIENegativo.length() == 0)        primoGEIENegativo = codQuotaGEIE;
                }
            }
        }

        // Code 4696 is the default; IK switches it to 4669, and the non-operating case below
        // switches it to 4699.
        String codErr = "4696";
        long prodNonOperativi = 0, calcolato = 0;
        if (quadroIRA != null) {
            // When no quadro was found, calcolato stays 0, so any positive IR total is reported.
            calcolato = quadroIRA.evalProduzioneNetta();
        	if (quadroIRA instanceof QuadroIK) {
        		codErr= "4669";
        	}
        }
        boolean prodNegativaAmmessa = true;
        // For non-operating subjects, IS row 021 column 003 acts as a floor. E.g. computed 500
        // with IS 800 means the check uses 800, and then any negative IR total is reported with
        // 4709 instead of being compared.
        if (nonOperativi) {
            codErr = "4699";
            prodNonOperativi = L("IS02100300000001"); // prod netta non operativi
            if (prodNonOperativi > calcolato) {
                calcolato = prodNonOperativi;
                prodNegativaAmmessa = false;
            }
        }
        // DIA takes the severity, the code, the reference field, the declared total and the
        // expected value.
        if (totaleProdNetta != calcolato)
            DIA(rc, codErr, primoPositivo, String.valueOf(totaleProdNetta), calcolato);

        calcolato = quadroIRA == null ? 0 : quadroIRA.evalProduzioneNegativa();
        if (prodNegativaAmmessa) {
            codErr = "4684";
            if (quadroIRA != null) {
                // IC and IK get their own codes; any other quadro, or none, keeps 4684.
                if (quadroIRA instanceof QuadroIC)  codErr = "4694"; 
                else if (quadroIRA instanceof QuadroIK) codErr = "4670";
            }
            if (totaleProdItaliaNegativa != calcolato)
                DIA(rc, codErr, primoNegativo, String.valueOf(totaleProdItaliaNegativa), calcolato);
          }
        else if (totaleProdItaliaNegativa != 0)
            DIA(rc, "4709", primoNegativo, "");

        calcolato = quadroIRA == null ? 0 : quadroIRA.evalProduzioneGEIE();
        // The GEIE checks run only when the expected value is nonzero, so an expected 0 never
        // raises 4697 or 4721.
        if (calcolato != 0 && totaleGEIEPositivo != calcolato)
            DIA(rc, "4697", primoGEIEPositivo, String.valueOf(totaleGEIEPositivo), calcolato);
        calcolato = quadroIRA == null ? 0 : quadroIRA.evalProduzioneGEIENegativa();
        if (calcolato != 0 && totaleGEIENegativo != calcolato)
            DIA(rc, "4721", primoGEIENegativo, String.valueOf(totaleGEIENegativo), calcolato);

        String codice = "IR02700100000001";
        int casellaIQ = I("B56");
        int casellaIP = I("B57");
        // Key IR027 col 001 of module 1; it raises 4682 when set while B56 or B57 is 1 or
        // 2.
        if (L(codice) != 0 && (casellaIQ == 1 || casellaIQ == 2 || casellaIP == 1 || casellaIP == 2))
            DIA(rc, "4682", codice, "");

        // Rows 35–43 filled in IR without an IK quadro raise 4626.
        if (!doc.esisteQuadro("IK") && doc.esisteSezione(quadro, 35, 43)) 
        	DIA( rc, "4626", quadro, "");
        
        calcolato = 0;
        // Column 002 of rows 35–43 over all IR modules must equal IK row 005 column 001 of module
        // 1; a mismatch is reported on "IR03500200000001".
        for(int j = 1; j < maxModulo+1; j++) {
 	         modulo = Util.formNum(8,j);
            for(int i = 35; i < 44; i++) {
                calcolato += L(quadro+Util.formNum(3,i)+"002"+modulo);
            }
        }
        if (calcolato != L("IK00500100000001"))
            DIA(rc, "4671", "IR03500200000001", String.valueOf(calcolato), S("IK00500100000001"));

        // True when IK lacks row 000 column 003 in module 1; it decides which branch of the
        // per-module checks below applies.
        boolean assenzaFunzionari = !doc.esisteCampo("IK00000300000001");
        // The module number is appended per module, e.g. "IR044001" + "00000003".
        codice = quadro+"044001";
        String codiceCFFunzionario = "";
        boolean presenzaCFFunzionario = false;
        boolean assenzaColonne = false;
        Vector<String> funzionariIK  = new Vector<String>();
        // Collects the non-blank values of IK row 000 column 004 starting from module 2. Module 1
        // is skipped, and values are stored as read, without trimming.
        for (int j=2; j < doc.dich.maxModuliDaQuadro("IK")+1;j++) {
            String moduloIK = Util.formNum(8, j);
            String cfFunzionario = S("IK000004"+moduloIK);
            if (cfFunzionario.trim().length() != 0)
                funzionariIK.addElement(cfFunzionario);
        }
        // Without officials in IK, any code in IR044 raises 4672. Otherwise module 1 must not
        // carry a code (4659). Later modules need one when a row 35–43 lacks columns 002 and 013
        // (1016), and any code given must be among IK's (4623).
        for(int i = 1; i < maxModulo+1; i++) {
            modulo = Util.formNum(8,i);
            codiceCFFunzionario = codice+modulo;
            presenzaCFFunzionario = doc.esisteCampo(codiceCFFunzionario);
            if (assenzaFunzionari) {
                if (presenzaCFFunzionario) {
                    DIA(rcBloccante, "4672", codiceCFFunzionario,  "");
                }
            } else {
                if (i != 1) {
                    // Reset for each module. The scan stops at the first row that exists in the
                    // model but has neither column 002 nor 013.
                    assenzaColonne = false;
                    for (int j = 35; j < 44; j++) {
                        String quadroRiga = quadro+Util.formNum(3,j);
                        assenzaColonne = doc.dich.esisteQuadroRigaModello(quadroRiga+modulo) 
                                         && !doc.esisteCampo(quadroRiga+"002"+modulo)
                                         && !doc.esisteCampo(quadroRiga+"013"+modulo);
                        if (assenzaColonne) break;
                    }
                    if (assenzaColonne && !presenzaCFFunzionario) 
                        DIA(rcBloccante, "1016", codiceCFFunzionario, "");
                    if (presenzaCFFunzionario 
                            && !funzionariIK .contains(S(codiceCFFunzionario)) ) {
                        DIA(rcBloccante, "4623", codiceCFFunzionario, S(codiceCFFunzionario));
                    }
                } else if (presenzaCFFunzionario) {
                    DIA(rcBloccante, "4659", codiceCFFunzionario,  "");
                }
            }
        }
    }

    /**
     * Computed fields are cleared before liquidation so that earlier results are not read back.
     */
    protected void preliquidaComponente(){

        ripulisciCalcolati();
    }


    /**
     * Writes "0" into column 001 of rows 022, 029 and 030 of module 1. It then calls
     * eliminaQuadroRigaColonna for column 004 of each row 001–021, the same rows checked in
     * liquidaCongruenza.
     */
    protected void ripulisciCalcolati(){

        inserisciCampo("IR02200100000001","0");
        inserisciCampo("IR02900100000001","0");
        inserisciCampo("IR03000100000001","0");

        for (int i = 1; i < 22; i++)
            doc.dich.eliminaQuadroRigaColonna("IR", Util.formNum(3, i), "004");
    }

}
