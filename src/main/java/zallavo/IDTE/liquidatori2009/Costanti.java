package zallavo.IDTE.liquidatori2009;

/**
 * The severities the checkers raise, the years of the return, and the highest severity raised
 * since the last {@link #azzeraRC()}.
 * <p>
 * Severities add up with the higher winning: 4 warning, 8 or 14 confirmation, 16 blocking, 20
 * the return is discarded, 24 the supply is discarded.
 */
public class Costanti {

	/** True when one quadro is computed for the program that fills in a return. */
	public static boolean ASSISTENZA = false;

	public static int WARNING_CONTROLLI = 4;
	/** 8 when the return confirms its warnings (record B field 8 is 1), else 14. */
	public static int CONFERMA = 14;
	/** The blocking severity; some models lower it for banks and post offices. */
	public static int BLOCCANTE_NO_BP = 16;

	public static int ANNO_PRESENTAZIONE = 2009;
	public static int ANNO_RIFERIMENTO = 2008;

	/**
	 * Every checker shares this value; call azzeraRC before checking each return.
	 */
	private static int rc = 0;

	public static void azzeraRC() {
		rc = 0;
	}

	public static void aggiornaRC(int gravita) {
		// A lower severity never lowers it: 4, then 16, then 8 leaves 16.
		rc = Math.max(rc, gravita);
	}

	public static int restituisciRC() {
		return rc;
	}
}
