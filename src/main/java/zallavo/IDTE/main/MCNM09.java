/*
 * Configures a MainGen run for this declaration type: a ModelloCNM09 model, multi-disk on and
 * variable-record type 'C', with fixed description, version and date strings. main builds an
 * instance and passes its arguments to the inherited elaboraFile.
 */
package zallavo.IDTE.main;

import zallavo.IDTE.generale2009.MainException;
import zallavo.IDTE.generale2009.MainGen;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.modCNM.ModelloCNM09;

/**
 * IDTE Consolidato Nazionale Mondiale 2009
 */
public class MCNM09 extends MainGen {
private static final String descrizione = "Consolidato Naz. Mondiale 2009  ";				
private static final String data = "10/09/2009";
public final static String versione = "1.0.2";

public MCNM09() {
	modello = new ModelloCNM09();
	multiDisk = new Boolean(true);
	TIPO_REC_VAR = 'C';
}

/**
 * ritornaDescrizione.
**/
 public static String descrizione() {
	// Fixed widths of 35, 8 and 10 characters, 53 in all.
	return Util.formStr(35, descrizione, 'R')
			+Util.formStr(8, versione, 'R')
			+Util.formStr(10, data, 'R'); 
}
/**
 * ritornaData.
**/
public String getData() {
		return data;
}

/**
 * ritornaVersione.
**/
public String getVersione() {
	return versione;
}


/**	
 *	main principale
 */
public static void main(String[] args) throws MainException {
	
	MCNM09 self = new MCNM09();
	self.elaboraFile(args);
	
}
/**
 * restituisciVerData.
**/
public static String restituisciVerData() {
	// Joins the version without dots and the date without slashes.
	return Util.versionWithoutPoint(versione)+Util.dateWithoutSlash(data);
}

@Override
public void setCampoUtente() {
	// The user field comes from field 9 of record A.
	campoUtente = modello.AS(9);
}
	
}
