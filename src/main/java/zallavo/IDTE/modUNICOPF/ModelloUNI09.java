/*
 * Runs the 2009 tax-return calculation for this model: it sets shared static constants, wraps the
 * B record and the declaration in a ContenutoDocumento, and hands that to a ModelloUNI or
 * QuadroRXPrepara, which does the work. impostaCostanti must run before every calculation, because
 * the calculators read static fields of Costanti and AltreCostanti. It also resets the return code
 * that liquida later reads back through Costanti.restituisciRC. The other methods check an
 * imported B record, clear or reset its fields, and widen the formal checks.
 */
package zallavo.IDTE.modUNICOPF;

import zallavo.IDTE.generale2009.Assistenza;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;
import zallavo.IDTE.modUNICO.ModelloUnico09;
import zallavo.IDTE.modUNICOPF2009.AltreCostanti;
import zallavo.IDTE.modUNICOPF2009.ModelloUNI;
import zallavo.IDTE.modUNICOPF2009.QuadroRXPrepara;
import zallavo.IDTE.resources.RecordParser;

public class ModelloUNI09 extends ModelloUnico09 implements Assistenza {

    /**
     * Runs in assistance mode and returns 0 whatever RX.liquida produces.
     */
    public int liquidaRXPrepara(boolean studi, boolean parametri) {
        impostaCostanti(true, studi, parametri);
        ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
        Quadro RX = new QuadroRXPrepara(doc, "RX");
        RX.liquida();
        return 0;
    }

    public boolean liquidaRXStudiAnnotazioniParametri() {

        // True when at least one of the RE, RF or RG sections exists in the declaration.
        if (!dich.esisteQuadro("RE") && !dich.esisteQuadro("RF") && !dich.esisteQuadro("RG"))
            return false;

        return true;
    }
   
    public String controllaImportazione() {
        // These are field positions of recordB; if any of them holds a value, the import is
        // flagged.
        int[] campi = {4, 5, 6, 19, 20, 27, 48};
        boolean errore = false;
        String msg = "";
        if (Util.esisteAlmenoUnCampo(recordB, campi)) {
            errore = true;
        }
        //confronto il codiceSoftware
        if (!BS(7).trim().equals("02327910580")) {
            errore = true;
        }
        // The 58 to 72 field range is checked only when no earlier check has failed. If every
        // check passes, the message stays empty.
        if (!errore && Util.esisteAlmenoUnCampo(recordB, 58, 72)) {
            errore = true;
        }
        if (errore) {
            msg = "Si sta tentando di importare un archivio che non è stato creato da Uniconline PF. \nLa dichiarazione potrebbe essere non corretta";
        }
        return msg;
    }
   

    /**
     * Element 0 of datiIntermediario is a code that picks the branch below; elements 1 and 2 are
     * copied into fields 201 and 202.
     */
    public void resetSezioneIntermediario(RecordParser recB, String[] datiIntermediario) {
        recB.impostaValore("0", 158);
        
        recB.impostaValore(datiIntermediario[1], 201);
        recB.impostaValore(datiIntermediario[2], 202);
        recB.impostaValore("0", 203);
        recB.impostaValore("0", 204);
        recB.impostaValore("", 205);
        recB.impostaValore("0", 206);
        // With code "13", field 205 gets the current date; with any other code it gets "0". Field
        // 206 ends as "1" either way.
        if (datiIntermediario[0].equals("13")) {
            recB.impostaValore(Util.getDataCorrente(), 205);
            recB.impostaValore("1", 206);
        } else {
            recB.impostaValore("0", 205);
            recB.impostaValore("1", 206);
        }    
        // Fields 207 to 213 are blanked for every code except "10".
        if (!datiIntermediario[0].equals("10")){
            for (int i = 207; i <= 213; i++)
               recB.impostaValore("", i);           
            return;
        }  
    }

    
     /**
      * Extends the parent reset with the fields of the B record that belong to this model.
      */
     @Override
    protected void azzeraTRecB() {
        super.azzeraTRecB();
        recordB.impostaValore("", 5);
        recordB.impostaValore("", 8);
        recordB.impostaValore("", 89);
        recordB.impostaValore("", 105);
        recordB.impostaValore("", 107);
        for (int i = 160; i <= 162; i++) {
            recordB.impostaValore("", i);
        }
        for (int i = 215; i <= 224; i++) {
            recordB.impostaValore("", i);
        }
    }

    
    @Override
    public void controlliFormaliAssistenza(String quadro) {
        super.controlliFormaliAssistenza(quadro);
        if (quadro.equals("RN")) {
            // per il quadro RN si eseguono anche i controlli del quadro RV
            super.controlliFormaliAssistenza("RV");
        }
    }

    public int liquida(boolean flagSett, boolean flagParametri) {
        int rc = 0;
        int numMaxModDic = dich.maxModuli();
        // Above 2000 modules, the value from Diagnostici.DIA is returned before any constant is
        // set or any calculation runs.
        if (numMaxModDic > 2000) {
            return rc = Diagnostici.DIA(rc, 16, BS(2), "1034", "XXC", numMaxModDic, "");
        }
        impostaCostanti(false, flagSett, flagParametri);
        ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
        // Fields 4, 5, 7 and 8 of the B record are passed to the calculator.
        ModelloUNI newmodello = new ModelloUNI(doc, this.AI(4), AS(5), AI(7), AI(8));
        newmodello.liquida();
        // Gives the return code gathered in Costanti since impostaCostanti called azzeraRC.
        return Costanti.restituisciRC();
    }

    public void liquidaAssistenza(String quadro, String modulo){
        boolean studi = false;
        boolean parametri = false;
        // Only the values 1 or 2 in field 15 turn on studi; for example, 0 or 3 leave it false.
        if (BL(15) == 1 || BL(15) == 2) {
            studi = true;
        }
        if (BL(16) == 1 || BL(16) == 2) {
            parametri = true;
        }
        impostaCostanti(true, studi, parametri);
        ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
        ModelloUNI newmodello = new ModelloUNI(doc, quadro);
        newmodello.liquida();
    }
    
    private void impostaCostanti(boolean assistenza, boolean studi, boolean parametri) {
        Costanti.ANNO_PRESENTAZIONE = 2009;
        // The reference year is derived from the filing year: 2009 - 1 = 2008.
        Costanti.ANNO_RIFERIMENTO = Costanti.ANNO_PRESENTAZIONE - 1;
        Costanti.azzeraRC();
        Costanti.ASSISTENZA = assistenza;
        // Outside assistance, CONFERMA is 8 when field 160 is 1 and 14 otherwise. BLOCCANTE_NO_BP
        // is 4 only when banchePoste is set and field 221 is 1.
        if (!assistenza) {
            if (BL(160) == 1) {
                Costanti.CONFERMA = 8;
            } else {
                Costanti.CONFERMA = 14;
            }
            if (banchePoste && BL(221) == 1) {
                Costanti.BLOCCANTE_NO_BP = 4;
            } else {
                Costanti.BLOCCANTE_NO_BP = 16;
            }
        } else {
            // In assistance mode all three levels are set to 16. WARNING_CONTROLLI is set only
            // here, so outside assistance it keeps whatever value it already held.
            Costanti.WARNING_CONTROLLI = 16;
            Costanti.CONFERMA = 16;
            Costanti.BLOCCANTE_NO_BP = 16;
        }
        AltreCostanti.studi = studi;
        AltreCostanti.parametri = parametri;
    }
    
   protected String getVersione() {
        return "1.0.6";
    }
}
