package zallavo.IDTE.main;

import zallavo.IDTE.generale2009.MainException;
import zallavo.IDTE.generale2009.MainUnico;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.modUNICOPF.ModelloUNI09;

/////PERSONE FISICHE (DITTE INDIVIDUALI + ENTI SEMPLIFICATI + ALTRI CONTRIBUENTI////
public class MUNI09 extends MainUnico {

	/**
	 * Trailing spaces keep this at the 35-character width that formStr expects.
	 */
	private final static String descrizione = "Dichiarazione Mod. Unico PF/2009   "; // descrizione programma
	private final static String data = "09/11/2009"; // data del programma
	public final static String versione = "1.0.6";

	
	/**
	 *Costruttore di default
	 */
	public MUNI09(){
		modello = new ModelloUNI09();
		// Unlike the other Unico models, PF output is single-disk.
		multiDisk = new Boolean(false);
	}


	/**
	 * Returns la descrizione completa del modello
	 * 
	 */
	public static String descrizione(){
		// The layout is the same as the other Unico models: 53 fixed characters plus the sector
		// description.
		return (Util.formStr(35, descrizione, 'R')) +
		(Util.formStr(8, versione, 'R')) +
		(Util.formStr(10, data, 'R')) +
		descrizioneSettore();
	}

	/**
	 * Returns la data di rilascio del modello
	 * 
	 */
	public String getData(){
		return data;
	}

	/**
	 * Returns il numero di versione del modello
	 * 
	 */
	public String getVersione(){
		return versione;
	}

	public static void main(String args[]) throws MainException {		
		MUNI09 mod = new MUNI09();
		mod.elaboraFile(args);
	}
	
	/**
	 *  Metodo statico:
	 *  Assembla la versione del programma e la data di rilascio togliendo ogni punto e barra
	 */
	public static String restituisciVerData(){
		// For example, 1.0.6 and 09/11/2009 give "106" followed by "09112009".
		return Util.versionWithoutPoint(versione) + Util.dateWithoutSlash(data);
	}
	
}
