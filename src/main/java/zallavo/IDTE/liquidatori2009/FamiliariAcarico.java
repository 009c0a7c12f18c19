package zallavo.IDTE.liquidatori2009;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import zallavo.IDTE.generale2009.Util;

/**
 * The dependants of a return (quadro PD/PC of the 730, FA of Unico PF) and the deductions of
 * art. 12 TUIR as in force for 2008.
 * <p>
 * Each module holds one row per person: row 1 the spouse, the others children (relation F, D for
 * a disabled child) or other relatives (A). Columns: 001 relation, 004 code fiscale, 005 months
 * as a dependant, 006 months under three years of age, A07 share in percent (007 when the return
 * has no sub-columns), B07 the code C (first child taken as the spouse), 008 the person's income.
 * A person with an income above 2840.51 is not a dependant. The number of children resident
 * abroad and the share of the further deduction for four children are header fields of module 1:
 * in the 730 row 000 columns 001 and 002, in Unico FA8 and FA7 column 1.
 * <ul>
 * <li>spouse: 800 - 110 x income / 15000 up to 15000, 690 up to 40000, 690 x (80000 - income) /
 * 40000 up to 80000, plus 10, 20, 30, 20 or 10 from 29000 to 35200; per month;</li>
 * <li>child: 800, 900 under three years, 220 more when disabled, 200 more each with more than three
 * children; times (95000 + 15000 for each child after the first - income) / the same, per month
 * and share; the first child with code C gets the spouse's deduction when it is higher;</li>
 * <li>four children or more: a further 1200 times its share;</li>
 * <li>other relative: 750 x (80000 - income) / 80000, per month and share.</li>
 * </ul>
 */
public class FamiliariAcarico extends Quadro {

	/** The income above which a person is not a dependant. */
	public static final double LIMITE_REDDITO = 2840.51;

	/**
	 * Module number 1 in the eight-digit form that Util.formNum(8, ...) builds. The header fields
	 * exist only in this module.
	 */
	private static final String MOD1 = "00000001";

	/** One row of the dependants. */
	private static class Familiare {
		int riga;
		String relazione;
		String codiceFiscale;
		int mesi;
		int mesiMinoreTreAnni;
		double percentuale;
		boolean codiceC;
		double reddito;

		boolean isFiglio() {
			return riga > 1 && (relazione.equals("F") || relazione.equals("D"));
		}

		boolean isAltro() {
			return riga > 1 && relazione.equals("A");
		}

		boolean isConiuge() {
			return riga == 1;
		}

		boolean haCodiceFiscale() {
			return codiceFiscale.length() != 0 && !codiceFiscale.equals("0");
		}

		boolean isAcarico() {
			return mesi > 0 && reddito <= LIMITE_REDDITO;
		}
	}

	private final boolean modello730;
	private final long reddito;
	private final Vector<Familiare> familiari = new Vector<Familiare>();

	private int numeroNucleoFam = 1;
	private boolean presenteDisabile = false;
	private int redditoConiuge = 0;
	private int redditoAltri = 0;

	/**
	 * @param quadro the quadro of the dependants
	 * @param quadroDaLiquidare see {@link Quadro}
	 * @param modello730 true for the 730 (five rows per module), false for Unico (six)
	 */
	public FamiliariAcarico(ContenutoDocumento doc, String quadro, String quadroDaLiquidare, boolean modello730) {
		this(doc, quadro, quadroDaLiquidare, modello730, 0);
	}

	/** With the income the deductions depend on: total income less the main-home deduction. */
	public FamiliariAcarico(ContenutoDocumento doc, String quadro, String quadroDaLiquidare, boolean modello730,
			long redditoDiRiferimento) {
		super(doc, quadro, quadroDaLiquidare);
		this.modello730 = modello730;
		this.reddito = redditoDiRiferimento;
		leggiFamiliari();
	}

	private void leggiFamiliari() {
		// Row numbers restart in every module, so row 1 of each module is taken as a spouse.
		int ultimaRiga = modello730 ? 5 : 6;
		int numMaxMod = doc.dich.maxModuliDaQuadro(quadro);
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			String modulo = Util.formNum(8, indmod);
			for (int r = 1; r <= ultimaRiga; r++) {
				String quadroRiga = quadro + Util.formNum(3, r);
				// Rows absent from the document are skipped, so the vector holds only rows that
				// exist.
				if (!doc.dich.esisteQuadroRigaModello(quadroRiga + modulo))
					continue;
				Familiare f = new Familiare();
				f.riga = r;
				f.relazione = S(quadroRiga + "001" + modulo).toUpperCase();
				f.codiceFiscale = S(quadroRiga + "004" + modulo).toUpperCase();
				// Months are kept within 0..12, and months under three never exceed them, so the
				// 800 part of the child base is never negative.
				f.mesi = Math.max(0, Math.min(12, I(quadroRiga + "005" + modulo)));
				f.mesiMinoreTreAnni = Math.max(0, Math.min(f.mesi, I(quadroRiga + "006" + modulo)));
				String percentuale = S(quadroRiga + "A07" + modulo);
				if (percentuale.length() == 0)
					percentuale = S(quadroRiga + "007" + modulo);
				// Code C sits in B07 or, without sub-columns, in the share column itself. A row
				// with code C then gets share 100, since "C" is no number.
				f.codiceC = S(quadroRiga + "B07" + modulo).equalsIgnoreCase("C") || percentuale.equalsIgnoreCase("C");
				f.percentuale = f.codiceC ? 100 : Util.valoreDouble(percentuale);
				f.reddito = D(quadroRiga + "008" + modulo);
				familiari.addElement(f);
			}
		}
	}

	// ------------------------------------------------------------------ counts

	/** The rows of children (relation F or D). */
	public int restituisciNumeroRighiFigli() {
		int numero = 0;
		for (Familiare f : familiari)
			if (f.isFiglio())
				numero++;
		return numero;
	}

	/** The children who are dependants, each code fiscale counted once. */
	public int restituisciNumeroFigli() {
		Set<String> figli = new HashSet<String>();
		for (int i = 0; i < familiari.size(); i++) {
			Familiare f = familiari.elementAt(i);
			if (f.isFiglio() && f.isAcarico())
				figli.add(f.haCodiceFiscale() ? f.codiceFiscale : "#" + i);
		}
		return figli.size();
	}

	/** The rows of children with a code fiscale. */
	public int restituisciNumeroFigliItaliani() {
		int numero = 0;
		for (Familiare f : familiari)
			if (f.isFiglio() && f.haCodiceFiscale())
				numero++;
		return numero;
	}

	/**
	 * The bounds of the number of children resident abroad: at least the rows of children without
	 * a code fiscale, at most all the rows of children.
	 */
	public int[] restituisciNumeroFigliStranieri() {
		// This counts rows, not dependants. With 3 child rows, 2 with a code fiscale, the bounds
		// are {1, 3}.
		return new int[] { restituisciNumeroRighiFigli() - restituisciNumeroFigliItaliani(),
				restituisciNumeroRighiFigli() };
	}

	/** The field of the declared number of children resident abroad. */
	public String campoFigliStranieriDichiarati() {
		return quadro + (modello730 ? "000001" : "008001") + MOD1;
	}

	/** The field of the share of the further deduction for four children or more. */
	public String campoPercentualeUlterioreDetrazione() {
		return quadro + (modello730 ? "000002" : "007001") + MOD1;
	}

	/**
	 * True when the declarant's and the spouse's dependants of the 730 (PD and PC) list the same
	 * children, by code fiscale.
	 */
	public boolean stessiFigliDichiaranteConiuge() {
		// Only the 730 pair PD/PC has a counterpart. Any other quadro answers false.
		String altro = quadro.equals("PD") ? "PC" : quadro.equals("PC") ? "PD" : "";
		if (altro.length() == 0)
			return false;
		Set<String> questi = codiciFiscaliFigli(familiari);
		// The other quadro's rows are read through a new instance. Its income is irrelevant, since
		// only codes fiscale are compared.
		Set<String> altri = codiciFiscaliFigli(new FamiliariAcarico(doc, altro, quadroDaLiquidare, modello730).familiari);
		// Two sets that are both empty do not count as the same children.
		return !questi.isEmpty() && questi.equals(altri);
	}

	private static Set<String> codiciFiscaliFigli(Vector<Familiare> elenco) {
		Set<String> codici = new HashSet<String>();
		for (Familiare f : elenco)
			if (f.isFiglio() && f.haCodiceFiscale())
				codici.add(f.codiceFiscale);
		return codici;
	}

	// ------------------------------------------------------------------ deductions

	private double redditoDetrazioni() {
		// A negative reference income is taken as 0.
		return Math.max(0, reddito);
	}

	/** The spouse's deduction for a whole year. */
	static double detrazioneConiugeAnnua(double reddito) {
		double detrazione;
		if (reddito <= 15000)
			detrazione = 800 - 110 * DetrazioniLavoro.rapporto(reddito, 15000);
		else if (reddito <= 40000)
			detrazione = 690;
		else if (reddito <= 80000)
			return 690 * DetrazioniLavoro.rapporto(80000 - reddito, 40000);
		else
			return 0;
		// The supplements are reached only from 15000 to 40000, because the other branches return.
		// For example 30000 gives 690 + 20 = 710.
		if (reddito > 29000 && reddito <= 29200)
			detrazione += 10;
		else if (reddito > 29200 && reddito <= 34700)
			detrazione += 20;
		else if (reddito > 34700 && reddito <= 35000)
			detrazione += 30;
		else if (reddito > 35000 && reddito <= 35100)
			detrazione += 20;
		else if (reddito > 35100 && reddito <= 35200)
			detrazione += 10;
		return detrazione;
	}

	/** The deduction for the spouse, per month as a dependant. */
	public long calcolaDetrazioneConiuge() {
		int mesi = 0;
		for (Familiare f : familiari)
			if (f.isConiuge() && f.isAcarico())
				mesi += f.mesi;
		// Row 1 of several modules each counts as a spouse, so their months are summed and capped
		// at 12. For example, 710 over 6 months gives 355.
		mesi = Math.min(12, mesi);
		return Math.round(detrazioneConiugeAnnua(redditoDetrazioni()) * mesi / 12);
	}

	/**
	 * The deductions for children: the first the deduction for each child, the second the further
	 * deduction for four children or more.
	 */
	public long[] calcolaDetrazioneFigli() {
		int numeroFigli = restituisciNumeroFigli();
		double r = redditoDetrazioni();
		// This uses distinct dependant children, not rows. For 3 children the threshold is 95000 +
		// 30000 = 125000.
		double soglia = 95000 + 15000 * Math.max(0, numeroFigli - 1);
		// The coefficient is clamped to 0..1, so an income at or above the threshold gives no
		// deduction.
		double coefficiente = Math.max(0, Math.min(1, DetrazioniLavoro.rapporto(soglia - r, soglia)));
		double detrazione = 0;
		for (Familiare f : familiari) {
			if (!f.isFiglio() || !f.isAcarico())
				continue;
			// Example: 12 months, 4 of them under three years: (800 x 8 + 900 x 4) / 12 = 833.33.
			double base = (800.0 * (f.mesi - f.mesiMinoreTreAnni) + 900.0 * f.mesiMinoreTreAnni) / 12;
			if (f.relazione.equals("D"))
				base += 220.0 * f.mesi / 12;
			if (numeroFigli > 3)
				base += 200.0 * f.mesi / 12;
			double spettante = base * coefficiente * f.percentuale / 100;
			// For a row with code C, the spouse's deduction for the child's months replaces the
			// child's amount when higher. The share does not reduce it.
			if (f.codiceC)
				spettante = Math.max(spettante, detrazioneConiugeAnnua(r) * f.mesi / 12);
			detrazione += spettante;
		}
		long ulteriore = 0;
		if (numeroFigli >= 4)
			ulteriore = Math.round(1200 * D(campoPercentualeUlterioreDetrazione()) / 100);
		// Rounding is done once on the sum, not per child.
		return new long[] { Math.round(detrazione), ulteriore };
	}

	/** The deduction for other relatives, per month and share. */
	public long calcolaDetrazioneAltri() {
		double r = redditoDetrazioni();
		// Example: income 40000 gives a ratio of 0.5, so 375 for a full year at share 100.
		double coefficiente = Math.max(0, Math.min(1, DetrazioniLavoro.rapporto(80000 - r, 80000)));
		double detrazione = 0;
		for (Familiare f : familiari)
			if (f.isAltro() && f.isAcarico())
				detrazione += 750.0 * f.mesi / 12 * f.percentuale / 100 * coefficiente;
		return Math.round(detrazione);
	}

	// ------------------------------------------------------------------ extraordinary bonus

	/**
	 * The household of the extraordinary bonus (d.l. 185/2008): the declarant, the spouse listed in
	 * row 1 whether a dependant or not, and the dependants of the other rows, each code fiscale
	 * once; whether one of them is a disabled child; the incomes of the spouse and of the others.
	 */
	public void calcolaDatiBonus() {
		Set<String> componenti = new HashSet<String>();
		// The results are reset so that a second call does not add to the first.
		presenteDisabile = false;
		redditoConiuge = 0;
		redditoAltri = 0;
		boolean coniuge = false;
		for (int i = 0; i < familiari.size(); i++) {
			Familiare f = familiari.elementAt(i);
			if (f.isConiuge()) {
				// The spouse enters the household once even when row 1 appears in several modules.
				// This happens whether or not the spouse is a dependant.
				if (!coniuge)
					componenti.add(f.haCodiceFiscale() ? f.codiceFiscale : "#" + i);
				coniuge = true;
				// Every spouse row's income is added, dependant or not.
				redditoConiuge += (int) Math.round(f.reddito);
				continue;
			}
			if (!f.isAcarico())
				continue;
			// An income is added only when the person is new to the household, so a code fiscale
			// on two rows counts once.
			if (componenti.add(f.haCodiceFiscale() ? f.codiceFiscale : "#" + i))
				redditoAltri += (int) Math.round(f.reddito);
			if (f.relazione.equals("D"))
				presenteDisabile = true;
		}
		// One more for the declarant: with nobody listed the household is 1.
		numeroNucleoFam = 1 + componenti.size();
	}

	public int getNumeroNucleoFam() {
		return numeroNucleoFam;
	}

	public boolean isPresenteDisabile() {
		return presenteDisabile;
	}

	public int getRedditoConiuge() {
		return redditoConiuge;
	}

	public int getRedditoAltri() {
		return redditoAltri;
	}
}
