package zallavo.IDTE.main;

import zallavo.IDTE.generale2009.MainException;
import zallavo.IDTE.generale2009.MainUnico;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.modUNICOSP.ModelloU5009;

//===========================SOCIETA' IN NOME COLLETTIVO E IN ACCOMANDITA SEMPLICE========================================
public class MU5009 extends MainUnico {

	/**
	 * Must stay 35 characters long to fill the formStr width exactly.
	 */
	private final static String descrizione = "Dichiarazione Mod. Unico SP/2009   "; // descrizione programma
	private final static String data = "10/09/2009"; // data del programma
	public final static String versione = "1.0.4";


	/**
	 *Costruttore di default
	 */
	public MU5009(){
		modello = new ModelloU5009();
		// The SP model allows output across several disks. The PF model does not.
		multiDisk = new Boolean(true);
	}
	
	
	/**
	 * Returns la descrizione completa del modello
	 * 
	 */
	public static String descrizione(){
		// After the 53 fixed characters, the sector description from MainUnico is appended. The
		// total length therefore depends on it.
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
		MU5009 mod = new MU5009();
		mod.elaboraFile(args);
	}
	
	/**
	 *  Metodo statico:
	 *  Assembla la versione del programma e la data di rilascio togliendo ogni punto e barra
	 */
	public static String restituisciVerData(){
		// For example, 1.0.4 and 10/09/2009 give "104" followed by "10092009".
		return Util.versionWithoutPoint(versione) + Util.dateWithoutSlash(data);
	}
	

}
