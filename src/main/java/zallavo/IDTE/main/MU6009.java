/*
 * Command-line entry point for the Unico SC/2009 declaration: main builds an instance whose
 * constructor installs a ModelloU6009 as modello, then passes the arguments to the inherited
 * elaboraFile; the static strings below feed descrizione and restituisciVerData.
 */
package zallavo.IDTE.main;

import zallavo.IDTE.generale2009.MainException;
import zallavo.IDTE.generale2009.MainUnico;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.modUNICOSC.ModelloU6009;

//////////////////////////////////SOCIETA' DI CAPITALI (S.R.L., S.P.A., S.A.P.A.)////////////////////////////////////
public class MU6009 extends MainUnico {

	private final static String descrizione = "Dichiarazione Mod. Unico SC/2009   "; // descrizione programma
	private final static String data = "10/09/2009"; // data del programma
	public final static String versione = "1.0.4";
	
	/**
	 * modello must be set here, before main calls elaboraFile; multiDisk is set to true.
	 */
	public MU6009(){
		modello = new ModelloU6009();
		multiDisk = new Boolean(true);
	}
	
	/**
	 * Passes descrizione, versione and data to Util.formStr with widths 35, 8 and 10, then appends
	 * descrizioneSettore().
	 */
	public static String descrizione(){
		return (Util.formStr(35, descrizione, 'R')) +
		(Util.formStr(8, versione, 'R')) +
		(Util.formStr(10, data, 'R')) +
		descrizioneSettore();
	}

	public String getData(){
		return data;
	}

	public String getVersione(){
		return versione;
	}

	public static void main(String args[]) throws MainException {
		MU6009 mod = new MU6009();
		mod.elaboraFile(args);
	}
	
	public static String restituisciVerData(){
		return Util.versionWithoutPoint(versione) + Util.dateWithoutSlash(data);
	}
	
}
