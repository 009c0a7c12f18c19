package zallavo.IDTE.modIRA2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * Net production section of an IRAP production quadro (module 1). From primaRiga: one row per
 * production section (column 1 its value, column 2 the part produced abroad, column 3 the part
 * produced in Italy), the total row (column 2 foreign production, column 3 production in Italy),
 * the GEIE row, the additional deduction (column 1 the GEIE's share, column 2 the taxpayer's),
 * then the other deductions up to the net production (by default column 3 of ultimaRiga; split
 * by tax rate in column 1 of the last two rows).
 */
public class ProduzioneNetta extends Sezione implements CostantiIRAP {

	/**
	 * The total row is primaRiga + numeroSezioni, and the GEIE and additional deduction rows
	 * follow it, so this count fixes the whole layout.
	 */
	protected int numeroSezioni;
	protected String inizioPeriodoImposta;
	protected String finePeriodoImposta;
	protected long limiteUlterioreDeduzione;
	/** True when the net production must equal the agricultural-rate part plus the other-rate part. */
	protected boolean ripartizioneAliquote;

	/**
	 * @param numeroSezioni the number of section rows from primaRiga
	 * @param inizioPeriodoImposta start of the tax period (DDMMYYYY)
	 * @param finePeriodoImposta end of the tax period (DDMMYYYY); a period longer than a year
	 *            doubles the limit of the additional deduction
	 * @param limiteUlterioreDeduzione the limit of the additional deduction
	 * @param ripartizioneAliquote true to check the split of the net production by rate
	 */
	public ProduzioneNetta(ContenutoDocumento doc, String quadro, int primaRiga, int ultimaRiga,
			int numeroSezioni, String inizioPeriodoImposta, String finePeriodoImposta,
			long limiteUlterioreDeduzione, boolean ripartizioneAliquote) {
		super(doc, quadro, primaRiga, ultimaRiga);
		this.numeroSezioni = numeroSezioni;
		// Null dates are kept as empty strings, so the period fields are never null.
		this.inizioPeriodoImposta = inizioPeriodoImposta == null ? "" : inizioPeriodoImposta;
		this.finePeriodoImposta = finePeriodoImposta == null ? "" : finePeriodoImposta;
		this.limiteUlterioreDeduzione = limiteUlterioreDeduzione;
		this.ripartizioneAliquote = ripartizioneAliquote;
	}

	/** Without the tax period: the limit of the additional deduction is never doubled. */
	public ProduzioneNetta(ContenutoDocumento doc, String quadro, int primaRiga, int ultimaRiga,
			int numeroSezioni, long limiteUlterioreDeduzione, boolean ripartizioneAliquote) {
		this(doc, quadro, primaRiga, ultimaRiga, numeroSezioni, "", "", limiteUlterioreDeduzione,
				ripartizioneAliquote);
	}

	private String codice(int riga, String colonna) {
		// Every key of this section is on module 1.
		return quadro + Util.formNum(3, riga) + colonna + "00000001";
	}

	private int rigaTotale() {
		// With quadro IP (primaRiga 60, 6 sections) the section rows are 60-65, the total is 66,
		// the GEIE row 67 and the additional deduction 68.
		return primaRiga + numeroSezioni;
	}

	private int rigaGEIE() {
		return rigaTotale() + 1;
	}

	private int rigaUlterioreDeduzione() {
		return rigaTotale() + 2;
	}

	public String getCodiceTotaleProduzioneEstero() {
		return codice(rigaTotale(), coord2);
	}

	public String getCodiceAltreDeduzioniLavoroDip() {
		// This is the first of the other deductions, right after the additional deduction (row 69
		// in quadro IP).
		return codice(rigaUlterioreDeduzione() + 1, coord1);
	}

	public String getCodiceProduzioneNetta() {
		return codice(ultimaRiga, coord3);
	}

	/**
	 * Read only with the split by rate, which quadri IQ and IP lay out in column 1 of the last two
	 * rows.
	 */
	public String getCodiceAliquotaAgricola() {
		return codice(ultimaRiga - 1, coord1);
	}

	public String getCodiceAltreAliquote() {
		return codice(ultimaRiga, coord1);
	}

	/** Writes the computed total; a declared total that differs is blocking 1018. */
	private void inserisciTotale(String codice, long calcolato) {
		inserisciCampo(codice, calcolato);
		if (L(codice) != calcolato)
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), calcolato);
	}

	protected void liquidaComponente() {
		super.liquidaComponente();

		// Section rows: column 3 is column 1 minus column 2; the declared values feed the totals.
		long totaleEstero = 0, totaleItalia = 0;
		for (int riga = primaRiga; riga < rigaTotale(); riga++) {
			String codiceItalia = codice(riga, coord3);
			// Example: column 1 at 1000 and column 2 at 300 give 700 in column 3.
			inserisciTotale(codiceItalia, L(codice(riga, coord1)) - L(codice(riga, coord2)));
			totaleEstero += L(codice(riga, coord2));
			totaleItalia += L(codiceItalia);
		}
		inserisciTotale(getCodiceTotaleProduzioneEstero(), totaleEstero);
		String codiceTotaleItalia = codice(rigaTotale(), coord3);
		inserisciTotale(codiceTotaleItalia, totaleItalia);

		liquidaUlterioreDeduzione();

		// Net production: production in Italy minus the taxpayer's additional deduction and every
		// row between it and the net production row; never below 0.
		String codiceProduzioneNetta = getCodiceProduzioneNetta();
		// Characters 2-4 are the row, which assumes a two-letter quadro. Parsing the key instead
		// of using ultimaRiga means an override of getCodiceProduzioneNetta also ends the loop
		// below at the overridden row.
		int rigaProduzioneNetta = Integer.parseInt(codiceProduzioneNetta.substring(2, 5));
		// Example: production in Italy 1000, the taxpayer's additional deduction 200 and other
		// rows of 100 and 50 give 650; a result of -50 becomes 0.
		long calcolato = L(codiceTotaleItalia) - L(codice(rigaUlterioreDeduzione(), coord2));
		for (int riga = rigaUlterioreDeduzione() + 1; riga < rigaProduzioneNetta; riga++)
			calcolato -= L(codice(riga, coord1));
		if (calcolato < 0)
			calcolato = 0;
		inserisciTotale(codiceProduzioneNetta, calcolato);
		// The 4710 check uses the declared net production.
		long produzioneNetta = L(codiceProduzioneNetta);

		// Example: a net production of 650 passes with 150 at the agricultural rate and 500 at the
		// other rates.
		if (ripartizioneAliquote
				&& produzioneNetta != L(getCodiceAliquotaAgricola()) + L(getCodiceAltreAliquote()))
			DIA(Costanti.CONFERMA, "4710", codiceProduzioneNetta, "", "");
	}

	/**
	 * The additional deduction may not exceed its limit (doubled for a tax period longer than a
	 * year); with a GEIE the two columns together, without one the GEIE column must be empty.
	 */
	private void liquidaUlterioreDeduzione() {
		int riga = rigaUlterioreDeduzione();
		String codiceUlterioreDeduzioneGEIE = codice(riga, coord1);
		String codiceUlterioreDeduzione = codice(riga, coord2);
		long ulterioreDeduzioneGEIE = L(codiceUlterioreDeduzioneGEIE);
		long ulterioreDeduzione = L(codiceUlterioreDeduzione);
		long limiteMax = evalLimiteUlterioreDeduzione();

		// Any nonzero GEIE production, even a negative one, counts as having a GEIE.
		if (L(codice(rigaGEIE(), coord1)) != 0) {
			long totDeduzioni = ulterioreDeduzione + ulterioreDeduzioneGEIE;
			// The key leaves three blanks for the column, so the message points at the whole row.
			// Example: 120 + 80 against a limit of 150 raises 4711.
			if (totDeduzioni > limiteMax)
				DIA(Costanti.CONFERMA, "4711", quadro + Util.formNum(3, riga) + "   " + "00000001",
						String.valueOf(totDeduzioni), limiteMax);
		} else {
			// A negative amount in the GEIE column does not raise 4712.
			if (ulterioreDeduzioneGEIE > 0)
				DIA(Costanti.CONFERMA, "4712", codiceUlterioreDeduzioneGEIE, "", "");
			if (ulterioreDeduzione > limiteMax)
				DIA(Costanti.CONFERMA, "4713", codiceUlterioreDeduzione, S(codiceUlterioreDeduzione),
						limiteMax);
		}
	}

	/**
	 * The limit, doubled when the period ends after the same day of the following year; without
	 * valid dates the single limit applies.
	 */
	private long evalLimiteUlterioreDeduzione() {
		if (Util.controlloData(inizioPeriodoImposta) && Util.controlloData(finePeriodoImposta)) {
			// Dates are DDMMYYYY, so substring(4) is the year and substring(0, 4) the day and
			// month. Example: a start of 01072009 gives the bound 01072010; an end of 30062010 or
			// 01072010 keeps the single limit, while 31072010 doubles it.
			int annoSuccessivo = Integer.parseInt(inizioPeriodoImposta.substring(4)) + 1;
			String limiteFineImposta = inizioPeriodoImposta.substring(0, 4)
					+ Util.formNum(4, annoSuccessivo);
			if (!Util.isData1minoreUgualeData2(finePeriodoImposta, limiteFineImposta))
				return 2 * limiteUlterioreDeduzione;
		}
		return limiteUlterioreDeduzione;
	}

	/** The production in Italy (total row, column 3) when negative, otherwise 0. */
	public long evalProduzioneNegativa() {
		long calcolato = L(codice(rigaTotale(), coord3));
		// A positive total gives 0 here.
		return calcolato < 0 ? calcolato : 0;
	}

	/** The GEIE's production minus its additional deduction, never below 0. */
	public long evalProduzioneGEIE() {
		// Example: GEIE production 500 minus a GEIE deduction of 200 gives 300; 100 minus 200
		// gives 0.
		long retValue = L(codice(rigaGEIE(), coord1)) - L(codice(rigaUlterioreDeduzione(), coord1));
		return retValue > 0 ? retValue : 0;
	}

	/** The GEIE's production when negative, otherwise 0. */
	public long evalProduzioneGEIENegativa() {
		long retValue = L(codice(rigaGEIE(), coord1));
		return retValue < 0 ? retValue : 0;
	}
}
