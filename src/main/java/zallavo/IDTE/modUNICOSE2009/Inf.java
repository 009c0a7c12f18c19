package zallavo.IDTE.modUNICOSE2009;

public class Inf { //Definisce Informazioni costanti al programma tipo: la lista delle Aliquote
	/**
	 * Static and mutable: every user of this class in the process sees the same values.
	 */
	public static String DATA_INIZIO;
	public static String DATA_FINE;
	public static int ANNO_MODELLO;
	/**
	 * Ten rates, from 37 down to 27.5.
	 */
	public static float[] aliquote = new float[] { 37, 37, 37, 36, 36, 34, 33,
			33, 33, 27.5f };
	public static boolean studi;
	public static boolean parametri;

}
