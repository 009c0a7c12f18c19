/*
 * Static state for the whole process: ModelloCNM.impostaCostanti resets and sets these flags and
 * dates, and the checks read them, so they keep their values until the next call.
 */
package zallavo.IDTE.modCNM2009;

/** 
 * 
 * classe contenitore di informazioni globali
 *  
 */


public class Inf {
	
	
	public static boolean NAZIONALE=false;
	public static boolean MONDIALE=false;
	public static boolean NAZIONALE_MONDIALE=false;
	
	public static int ANNO_MODELLO;
	
	public static String DATA_FINE;
	public static String DATA_INIZIO;
	

	public static float[] aliquote = {33.00f,33.00f,33.00f,33.00f,33.00f,33.00f,33.00f,33.00f,33.00f,27.50f};
	


	
}
