/*
 * Process-wide static settings; studi and parametri feed StudiParametri.
 */
package zallavo.IDTE.modUNICOSP2009;

public class Inf {
	
	public static String DATA_INIZIO;
	public static String DATA_FINE;
	public static boolean studi;
	public static boolean parametri;
}
