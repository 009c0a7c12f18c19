package zallavo.IDTE.main;

import zallavo.IDTE.generale2009.MainException;
import zallavo.IDTE.generale2009.MainGen;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.modSCE.ModelloSCE09;

// /////////////////////////////////////////SCELTE////////////////////////////////////////////////////////////
public class MSCE09 extends MainGen {

	/**
	 * Padded to 35 characters to match the width formStr is given below.
	 */
	private final static String descrizione = "Dichiarazione Modello Scelte/2009  "; // descrizione programma
	private final static String data = "02/07/2009"; // data del programma
	public final static String versione = "1.0.1";

	
	/**
	 *Costruttore di default
	 */
	public MSCE09(){
		modello = new ModelloSCE09();
		// This model turns variable records off. The IVA model keeps them and sets their type
		// instead.
		isRecVarAllowed = false;
		// Single-disk output, the same as the IVA and PF models.
		multiDisk = new Boolean(false);
	}
		

	/**
	 * Returns la descrizione completa del modello
	 * 
	 */
	public static String descrizione(){
		// The result has the same 53-character layout as the IVA model. No sector description is
		// added, because this class extends MainGen, not MainUnico.
		return (Util.formStr(35, descrizione, 'R')) +
		(Util.formStr(8, versione, 'R')) +
		(Util.formStr(10, data, 'R'));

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
		MSCE09 mod = new MSCE09();
		mod.elaboraFile(args);
	}
	
	/**
	 *  Metodo statico:
	 *  Assembla la versione del programma e la data di rilascio togliendo ogni punto e barra
	 */
	public static String restituisciVerData(){
		// For example, 1.0.1 and 02/07/2009 give "101" followed by "02072009".
		return Util.versionWithoutPoint(versione) + Util.dateWithoutSlash(data);
	}
	

	public void setCampoUtente() {
		// This model reads index 13, not 9. Keep it in step with the field layout of ModelloSCE09.
		campoUtente = modello.AS(13);
	}

}
