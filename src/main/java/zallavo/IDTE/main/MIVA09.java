package zallavo.IDTE.main;

import zallavo.IDTE.generale2009.MainException;
import zallavo.IDTE.generale2009.MainGen;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.modIVA.ModelloIVA09;

////////////////////////////////////////////////  MODELLO IVA /////////////////////////////////////////////////
public class MIVA09 extends MainGen {

    /**
     * Kept at exactly 35 characters so its length matches the width passed to formStr in
     * descrizione().
     */
    private final static String descrizione = "Dichiarazione Modello IVA/2009     "; // descrizione programma
    private final static String data = "10/09/2009"; // data del programma
    public final static String versione = "1.0.3";


    /**
     * Costruttore di default
     */
    public MIVA09() {
        // The model must be set before anything else in the program uses it. This subclass only
        // chooses which model the shared processing in MainGen works on.
        modello = new ModelloIVA09();
        multiDisk = new Boolean(false);
        // Unlike MSCE09, variable records stay enabled, and 'D' is the record type used for them.
        TIPO_REC_VAR = 'D';
    }


    /**
     * Returns la descrizione completa del modello
     */
    public static String descrizione() {
        // Fixed widths of 35 + 8 + 10 give a 53-character header whenever the inputs fit.
        return (Util.formStr(35, descrizione, 'R')) +
                Util.formStr(8, versione, 'R') +
                (Util.formStr(10, data, 'R'));

    }

    /**
     * Returns la data di rilascio del modello
     */
    public String getData() {
        return data;
    }

    /**
     * Returns il numero di versione del modello
     */
    public String getVersione() {
        return versione;
    }

    public static void main(String args[])
            throws MainException {
        MIVA09 mod = new MIVA09();
        mod.elaboraFile(args);
    }

    /*
    *  Metodo statico.
    *  Restituisce la concatenazione della versione e della data
    *  senza lo '/' e senza il '.'.
    *
    */
    public static String restituisciVerData() {
        // For example, version 1.0.3 and date 10/09/2009 give "103" followed by "10092009".
        return Util.versionWithoutPoint(versione) + Util.dateWithoutSlash(data);
    }


    public void setCampoUtente() {
        // Index 9 is specific to this model. MSCE09 reads index 13 instead, so the value is not
        // shared between models.
        campoUtente = modello.AS(9);
    }


}
