package zallavo.IDTE.main;

import zallavo.IDTE.generale2009.MainException;
import zallavo.IDTE.generale2009.MainUnico;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.modUNICOSE.ModelloU6109;

///////////////////////////////////ENTI COMMERCIALI ////////////////////////////////
public class MU6109 extends MainUnico {

	/**
	 * Trailing spaces keep this at the 35-character width that formStr expects.
	 */
	private final static String descrizione = "Dichiarazione Mod. Unico SE/2009   "; // descrizione programma
	private final static String data = "09/11/2009"; // data del programma
	public final static String versione = "1.0.5";


	/**
	 *Costruttore di default
	 */
	public MU6109(){
		modello = new ModelloU6109();
		// Multi-disk output is enabled for this model, the same as for SP and SC.
		multiDisk = new Boolean(true);
	}
	
	/**
	 * Returns la descrizione completa del modello
	 * 
	 */
	public static String descrizione(){
		// The three fixed-width fields total 53 characters. The sector description from MainUnico
		// is added after them.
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
		MU6109 mod = new MU6109();
		mod.elaboraFile(args);
	}
	
	/**
	 *  Metodo statico:
	 *  Assembla la versione del programma e la data di rilascio togliendo ogni punto e barra
	 */
	public static String restituisciVerData(){
		// For example, version 1.0.5 with date 09/11/2009 gives "105" followed by "09112009".
		return Util.versionWithoutPoint(versione) + Util.dateWithoutSlash(data);
	}
	

}
