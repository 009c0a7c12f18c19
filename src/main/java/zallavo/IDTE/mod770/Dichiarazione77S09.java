package zallavo.IDTE.mod770;

import zallavo.IDTE.generale2009.Dichiarazione;

/**
 * The fields of one block of a 770 Semplificato return (one percipiente's certification, or the
 * modules of one quadro), with what the supply loop records about the block: the operation of
 * its records, the percipiente of its fixed part and whether it is the last block of the return.
 */
public class Dichiarazione77S09 extends Dichiarazione {

	/**
	 * The operation of the block's records (position 29: blank, I, A or C); '0' until the first
	 * record is loaded.
	 */
	public char operazione = '0';

	/** The code fiscale of the percipiente in the fixed part of the block's records, empty if none. */
	public String percipiente = "";

	/** True while the last block of the return is liquidated, when the cross-checks run. */
	public boolean lastModulo = false;
}
