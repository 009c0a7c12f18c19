package zallavo.IDTE.generale2009;

/**
 * A municipality of the reference table with its rates of the municipal surcharge: the rate,
 * the rate of the advance and the income threshold below which nothing is due. An unknown
 * cadastral code gives a bean whose rate is -1.
 */
public class ComuneBean {

	/**
	 * -1 marks an unknown municipality; test it before using the rate.
	 */
	public double aliquote = -1;
	public double aliquotaAcconto = -1;
	public double esenzione = 0;
}
