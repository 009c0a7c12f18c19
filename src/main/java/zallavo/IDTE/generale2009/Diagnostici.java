package zallavo.IDTE.generale2009;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

import zallavo.IDTE.utility.UtilizzaRisorsa;

/**
 * The diagnostics file (.dgn). Each diagnostic is one line:
 * <pre>
 * D record  code-fiscale     sev code field            value-1          value-2          [description]
 * </pre>
 * where <code>record</code> is the number of the record the return starts at. Without an open
 * file (the program that fills in a return) the lines go to the standard output.
 */
public class Diagnostici {

	/** The record the current return starts at. */
	public static int startRec = 0;
	/** The highest severity written since the current return's record B. */
	public static int gravitaDichiarazione = 0;

	private static String nomeDgn;
	private static PrintWriter fileDiagnostici;
	private static UtilizzaRisorsa descrizioni;

	public static void setNomeDgn(String nome) throws IOException {
		nomeDgn = nome;
		// Replaces any earlier file of that name; lines are written in UTF-8.
		fileDiagnostici = new PrintWriter(new OutputStreamWriter(new FileOutputStream(nomeDgn), StandardCharsets.UTF_8));
	}

	public static String getNomeDgn() {
		return nomeDgn;
	}

	public static PrintWriter getFileDiagnostici() {
		return fileDiagnostici;
	}

	public static void setFileDiagnostici(PrintWriter file) {
		fileDiagnostici = file;
	}

	/** Closes the open diagnostics file, if any; the lines then go to the standard output. */
	public static void chiudiFileDiagnostici() {
		if (fileDiagnostici != null)
			fileDiagnostici.close();
		fileDiagnostici = null;
	}

	public static void scriviDiagnostici(String riga) {
		if (fileDiagnostici != null) {
			fileDiagnostici.println(riga);
			// Flushed on every line, so the file already holds each diagnostic if processing stops
			// midway.
			fileDiagnostici.flush();
		} else
			System.out.println(riga);
	}

	private static String testo(Object valore) {
		if (valore == null)
			return "";
		// Double and Float values are printed through Util.format; anything else by toString,
		// trimmed.
		if (valore instanceof Double || valore instanceof Float)
			return Util.format(((Number) valore).doubleValue());
		return valore.toString().trim();
	}

	/**
	 * Synchronized so the description table is loaded once, on first use, even with concurrent
	 * callers.
	 */
	private static synchronized String descrizione(String codiceErrore) {
		if (descrizioni == null)
			descrizioni = new UtilizzaRisorsa("diagnostici");
		return descrizioni.getDescrizione(codiceErrore);
	}

	/**
	 * Writes a diagnostic and returns the higher of <code>rc</code> and its severity.
	 */
	public static int DIA(int rc, int gravita, String codiceFiscale, String codiceErrore, String codiceCampo,
			Object valore, Object calcolato) {
		return DIA(rc, gravita, codiceFiscale, codiceErrore, codiceCampo, valore, calcolato, "", "");
	}

	/**
	 * As the other form, with a third value and the code fiscale of the person the row is about.
	 */
	public static int DIA(int rc, int gravita, String codiceFiscale, String codiceErrore, String codiceCampo,
			Object valore, Object calcolato, Object altro, String codiceFiscaleRiga) {
		StringBuilder riga = new StringBuilder("D ");
		// Fixed-width columns: 6-digit record, 16 code fiscale, 2 severity, 4 code, then 16 each
		// for field and the two values.
		riga.append(Util.formNum(6, startRec)).append(' ');
		riga.append(Util.formStr(16, testo(codiceFiscale), 'R')).append(' ');
		riga.append(Util.formNum(2, gravita)).append(' ');
		riga.append(Util.formStr(4, codiceErrore, 'R')).append(' ');
		riga.append(Util.formStr(16, testo(codiceCampo), 'R')).append(' ');
		riga.append(Util.formStr(16, testo(valore), 'R')).append(' ');
		riga.append(Util.formStr(16, testo(calcolato), 'R'));
		// The third value and the row's code fiscale are appended only when at least one is not
		// blank.
		String altri = (testo(altro) + " " + testo(codiceFiscaleRiga)).trim();
		if (altri.length() != 0)
			riga.append(' ').append(altri);
		String descrizione = descrizione(codiceErrore);
		if (descrizione.length() != 0)
			riga.append(" - ").append(descrizione);
		scriviDiagnostici(riga.toString());
		// Raises the return's severity as well as rc, so a diagnostic counts even when the caller
		// drops the returned rc.
		gravitaDichiarazione = Util.aggRc(gravitaDichiarazione, gravita);
		return Util.aggRc(rc, gravita);
	}
}
