package zallavo.IDTE.generale2009;

/**
 * Where the code runs: 0 assistance (the program that fills in a return), 1 the checking
 * programs, 2 the checking programs on a file received by the revenue office.
 */
public class BaseTelem {

	/**
	 * Defaults to 1; elaboraFile sets it to 1 again before each supply it checks.
	 */
	public static int currentSystem = 1;
}
