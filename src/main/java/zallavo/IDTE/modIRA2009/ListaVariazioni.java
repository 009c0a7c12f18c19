package zallavo.IDTE.modIRA2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;

/**
 * A list of variations (increases or decreases) in a production section: the rows from primaRiga
 * to the row before ultimaRiga (column 1) are totalled in column 1 of ultimaRiga. The increases
 * must take in the higher revenues declared in row 0 (adjustment to the sector studies) when the
 * section is filled in.
 */
public class ListaVariazioni extends ListaComponenti {

	/** True when the section the list belongs to holds data. */
	protected boolean esisteSezione;

	/** Higher revenues declared in row 0; 0 when there is nothing to check. */
	protected long maggioriRicavi;

	/**
	 * @param inAumento true for increases (positive), false for decreases
	 * @param esisteSezione true when the section holds data
	 * @param maggioriRicavi the higher revenues the increases must include
	 */
	public ListaVariazioni(ContenutoDocumento doc, String quadro, int primaRiga, int ultimaRiga,
			boolean inAumento, boolean esisteSezione, long maggioriRicavi) {
		// Variations always total in column 1; inAumento only sets the sign.
		super(doc, quadro, primaRiga, ultimaRiga, false, inAumento);
		this.esisteSezione = esisteSezione;
		this.maggioriRicavi = maggioriRicavi;
	}

	/** A list with no higher revenues to check. */
	public ListaVariazioni(ContenutoDocumento doc, String quadro, int primaRiga, int ultimaRiga,
			boolean inAumento) {
		// With esisteSezione false and maggioriRicavi 0 the 4606 check can never fire.
		this(doc, quadro, primaRiga, ultimaRiga, inAumento, false, 0);
	}

	/**
	 * Sums the rows into the total (blocking 1018 on a different declared total), then checks
	 * the total against the higher revenues, as ImpreseArt5bis does for the revenues row.
	 */
	protected void liquidaComponente() {
		// The total is written and checked first, so the comparison below reads the field after
		// that step.
		super.liquidaComponente();
		// This is the same key as codiceTotale, since the total is never in column 2 here.
		// Example: a declared total of 500 against higher revenues of 800 raises 4606, while 800
		// passes.
		String codice = quadro + Util.formNum(3, ultimaRiga) + coord1 + modulo;

		// Only with a nonzero amount and a section that holds data; the declared total is used.
		if (maggioriRicavi != 0 && esisteSezione && L(codice) < maggioriRicavi)
			DIA(Costanti.CONFERMA, "4606", codice, S(codice), maggioriRicavi);
	}
}
