/*
 * Holds shared mutable static state: five boolean flags defaulting to false, two ints, two strings
 * and one float table.
 */
package zallavo.IDTE.modUNICOSC2009;

public class Inf {
	public static boolean CONSOLIDATO=false,TRASPARENZA=false,ADDIZIONALE_IRES=false,studi=false,parametri=false;
	public static int TRUST;
	public static String DATA_INIZIO,DATA_FINE;
	public static int ANNO_MODELLO;
	/**
	 * Ten values, non-increasing from 37.0 to 27.5; any caller can overwrite entries.
	 */
	public static float[] aliquote={(float)37.0,(float)37.0,(float)36.0,(float)36.0,(float)34.0,(float)33.0,(float)33.0,(float)33.0,(float)33.0,(float)27.5};

}
