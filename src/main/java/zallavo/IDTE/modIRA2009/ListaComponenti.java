package zallavo.IDTE.modIRA2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;

/**
 * A list of components of one sign in a production section: the amounts of the rows from
 * primaRiga to the row before ultimaRiga (column 1) are totalled in ultimaRiga, in column 1 or,
 * for the sections laid out that way, in column 2.
 */
public class ListaComponenti extends ComponenteProduzione {

	/** True when the total of the list is in column 2 of its last row instead of column 1. */
	protected boolean totaleInColonna2;

	/**
	 * @param totaleInColonna2 true when the total is in column 2 of ultimaRiga
	 * @param positivo true for positive components, false for negative ones
	 */
	public ListaComponenti(ContenutoDocumento doc, String quadro, int primaRiga, int ultimaRiga,
			boolean totaleInColonna2, boolean positivo) {
		// Every list is read on module 1; the module key is fixed here.
		super(doc, quadro, primaRiga, ultimaRiga, positivo, "00000001");
		this.totaleInColonna2 = totaleInColonna2;
	}

	private String codiceTotale() {
		// For example quadro "IK", ultimaRiga 11 and column 1 give "IK011", then the column code
		// and the module. That is one of the keys ripulisciCalcolati in quadro IK resets.
		return quadro + Util.formNum(3, ultimaRiga) + (totaleInColonna2 ? coord2 : coord1) + modulo;
	}

	/**
	 * The total of the list as it stands in the return (read back after liquidaComponente).
	 */
	public long getValore() {
		return L(codiceTotale());
	}

	/**
	 * Sums the rows of the list into the total; a declared total that differs is blocking 1018.
	 */
	protected void liquidaComponente() {
		super.liquidaComponente();
		long calcolato = 0;
		// ultimaRiga itself is left out because it holds the total; with primaRiga equal to
		// ultimaRiga the sum is 0.
		for (int i = primaRiga; i < ultimaRiga; i++)
			calcolato += L(quadro + Util.formNum(3, i) + coord1 + modulo);
		String codice = codiceTotale();
		inserisciCampo(codice, calcolato);
		if (L(codice) != calcolato)
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), calcolato);
	}
}
