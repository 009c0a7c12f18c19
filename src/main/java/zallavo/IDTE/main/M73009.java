package zallavo.IDTE.main;

import java.io.IOException;

import zallavo.IDTE.generale2009.MainException;
import zallavo.IDTE.generale2009.MainGen;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.mod730.Modello73009;
import zallavo.IDTE.resources.RecordParser;

/**
 * IDTE Dich. Modello 730 2009: the detail records of a return are the variable records C, D and E
 * (its fields, counted by record Z fields 4, 5 and 6) and record M, the fixed record of the
 * mod. 730-4 (layout 73009_recm.res), whose fields become FM001001, FM001002, ...
 */
public class M73009 extends MainGen {
private static final String descrizione = "Dichiarazione Modello 730/2009     ";
private static final String data = "02/07/2009";
/**
 * The version is taken from a new Modello73009, so it always matches what that model's getVersione
 * returns.
 */
public final static String versione = new Modello73009().getVersione();

private final Modello73009 modello730;

public M73009() {
	modello730 = new Modello73009();
	modello = modello730;
	// The substitutes that receive the mod. 730-4: record M is checked only for them.
	modello730.caricaTabellaSostituti();
	multiDisk = new Boolean(false);
	// C is the first variable record type; isRecordVariabile also accepts D, E and M.
	TIPO_REC_VAR = 'C';
}

/**
 * ritornaDescrizione.
**/
 public static String descrizione() {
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
 * The detail records of a 730 return: C, D, E and M.
 */
protected boolean isRecordVariabile(char tipo) {
	return isRecVarAllowed && (tipo == TIPO_REC_VAR || tipo == 'D' || tipo == 'E' || tipo == 'M');
}

/**
 * Record M is read by its layout into the fields FM001nnn of the return and checked by format
 * and constraints; the other detail records are loaded as variable records.
 */
public int caricaDichiarazione() throws IOException {
	// Only record M is handled here; every other record goes through the generic loader unchanged.
	if (rigaString.charAt(0) != 'M')
		return super.caricaDichiarazione();
	modello730.setRecordM(new RecordParser(rigaString));
	modello730.riempiRecordM();
	// conservaRecord is called before the checks, so it runs whatever they find.
	conservaRecord();
	return modello730.controllaCaricaFissaM();
}

/**	
 *	main principale
 */
public static void main(String[] args) throws MainException {
	
	M73009 self = new M73009();
	self.elaboraFile(args);
	
}
}
