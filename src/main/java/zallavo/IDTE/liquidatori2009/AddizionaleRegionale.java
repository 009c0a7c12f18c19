package zallavo.IDTE.liquidatori2009;

import zallavo.IDTE.generale2009.ComuniProvincia;
import zallavo.IDTE.generale2009.Util;

/**
 * The regional surcharge on IRPEF due on a taxable amount, at the rate of the region of the
 * province of residence, written in a field of module 1 and compared with the declared one.
 * <p>
 * The rates come from <code>addizionaleRegionale.res</code>: per region code (as
 * <code>province.res</code> gives it) either one rate or bands <code>limit:rate;...;rate</code>,
 * where the rate of the band the taxable amount falls in applies to all of it; key
 * <code>base</code> for the regions not listed. A key <code>&lt;region&gt;.caso&lt;n&gt;</code> =
 * <code>rate;threshold;threshold increase per child;minimum children</code> gives the reduced rate
 * of the special case n the return declares, due when the income for the reliefs is not above the
 * threshold (raised for each dependent child) and the dependent children are at least the minimum.
 */
public class AddizionaleRegionale extends Riga {

	private static final String RISORSA = "addizionaleRegionale";

	private final int colonna;
	private final long imponibile;
	private final String regione;
	private final int casiParticolari;
	private final int numeroFigli;
	private final long imponibilePerAgevolazioni;

	/**
	 * @param quadro, riga, colonna the field of the surcharge due
	 * @param imponibile the taxable amount
	 * @param provincia the province of residence
	 * @param casiParticolari the special case the return declares, 0 for none
	 * @param numeroFigli the dependent children
	 * @param imponibilePerAgevolazioni the income the reliefs of the special cases look at
	 */
	public AddizionaleRegionale(ContenutoDocumento doc, String quadro, int riga, int colonna, long imponibile,
			String provincia, int casiParticolari, int numeroFigli, long imponibilePerAgevolazioni) {
		super(doc, quadro, riga);
		this.colonna = colonna;
		this.imponibile = imponibile;
		this.regione = ComuniProvincia.getRegDaProv(provincia);
		this.casiParticolari = casiParticolari;
		this.numeroFigli = numeroFigli;
		this.imponibilePerAgevolazioni = imponibilePerAgevolazioni;
		// The resources are loaded here, before any rate is read.
		inizializzaRisorse(RISORSA);
	}

	/** The surcharge in column 1 of the row. */
	public AddizionaleRegionale(ContenutoDocumento doc, String quadro, int riga, long imponibile, String provincia,
			int casiParticolari, int numeroFigli, long imponibilePerAgevolazioni) {
		this(doc, quadro, riga, 1, imponibile, provincia, casiParticolari, numeroFigli, imponibilePerAgevolazioni);
	}

	/**
	 * The surcharge in column 2 of a row whose column 1 holds the special case; the reliefs look
	 * at the taxable amount itself.
	 */
	public AddizionaleRegionale(ContenutoDocumento doc, String quadro, int riga, long imponibile, String provincia,
			int casiParticolari, int numeroFigli) {
		this(doc, quadro, riga, 2, imponibile, provincia, casiParticolari, numeroFigli, imponibile);
	}

	/** The rate of the region for the taxable amount, in percent. */
	public double calcolaAliquota() {
		String fasce = leggiRisorse(regione);
		// A region that is empty, or that has an empty entry, falls back to the "base" key.
		if (regione.length() == 0 || fasce.length() == 0)
			fasce = leggiRisorse("base");
		double aliquota = aliquotaDellaFascia(fasce, imponibile);
		if (casiParticolari > 0) {
			String[] caso = leggiRisorse(regione + ".caso" + casiParticolari).split(";");
			// An entry with fewer than four parts, including a missing one, gives no reduction;
			// the children must also reach the minimum.
			if (caso.length >= 4 && numeroFigli >= Util.valoreInt(caso[3])) {
				// A threshold of 10000 plus 1000 per child, with 2 children, gives 12000.
				double soglia = Util.valoreDouble(caso[1]) + Util.valoreDouble(caso[2]) * numeroFigli;
				if (imponibilePerAgevolazioni <= soglia)
					aliquota = Math.min(aliquota, Util.valoreDouble(caso[0]));
			}
		}
		return aliquota;
	}

	/** The rate of the band an amount falls in, from <code>limit:rate;...;rate</code>. */
	static double aliquotaDellaFascia(String fasce, double importo) {
		String[] elenco = fasce.split(";");
		for (int i = 0; i < elenco.length; i++) {
			String fascia = elenco[i].trim();
			int duePunti = fascia.indexOf(':');
			// A band without a colon is a flat rate and ends the scan wherever it stands in the
			// list.
			if (duePunti < 0)
				return Util.valoreDouble(fascia);
			// With "15000:0.9;28000:1.2;1.4", 20000 takes 1.2 on the whole amount, not on a slice
			// of it, and 30000 takes 1.4. A last band with a colon applies above all the limits.
			if (importo <= Util.valoreDouble(fascia.substring(0, duePunti)) || i == elenco.length - 1)
				return Util.valoreDouble(fascia.substring(duePunti + 1));
		}
		// This is reached only when the text yields no bands at all, as with ";;".
		return 0;
	}

	/** The surcharge due, not rounded. */
	public float calcolaAddizionaleRegionale() {
		if (imponibile <= 0)
			return 0;
		return (float) (imponibile * calcolaAliquota() / 100);
	}

	/** Writes the surcharge, rounded to the unit, and compares the declared one (tolerance 1). */
	protected void liquidaComponente() {
		String codice = quadro + Util.formNum(3, nRiga) + Util.formNum(3, colonna) + "00000001";
		// Rounding is done only here; calcolaAddizionaleRegionale returns the unrounded amount.
		long calcolato = Math.round(calcolaAddizionaleRegionale());
		inserisciCampo(codice, calcolato);
		controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);
	}
}
