/*
 * Holds ten float rates and three mutable static flags; studi and parametri configure the
 * sector-studies section.
 */
package zallavo.IDTE.modUNICOPF2009;

public final class AltreCostanti
{
	public static final float[] aliquote =
	{ 45.5f, 45.5f, 45, 45, 45, 45, 43, 43, 43, 43 };
	public static boolean integrale = true;
	public static boolean studi = false;
	public static boolean parametri = false;
}
