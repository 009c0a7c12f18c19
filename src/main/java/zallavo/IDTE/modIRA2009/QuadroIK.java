package zallavo.IDTE.modIRA2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;

/**
 * Quadro IK (public administrations): section I, institutional activity (rows 1-5, its value in
 * row 5 split by region in rows 35-43 of quadro IR); section II, commercial activities (rows
 * 6-21); section III, farm producers (rows 22-25). The production of sections II and III is the
 * one split by region in rows 1-21 of quadro IR. There is no additional deduction and no GEIE row.
 */
public class QuadroIK extends QuadroIRA {

	public QuadroIK(ContenutoDocumento doc, String quadroDaLiquidare) {
		// No additional deduction for a public administration: its limit is 0.
		super(doc, "IK", quadroDaLiquidare, 0);

/*......................... Sezione I - Attivita' istituzionale ..................*/

		sezioneI = new SezioneProduzione(doc, quadro, 1, 5);
		// Rows 1-3 are the positive components of section I; row 5 holds its total.
		sezioneI.aggiungi(new ComponenteProduzione(doc, quadro, 1, true));
		sezioneI.aggiungi(new ComponenteProduzione(doc, quadro, 2, true));
		sezioneI.aggiungi(new ComponenteProduzione(doc, quadro, 3, true));
		aggiungi(sezioneI);

/*......................... Sezione II - Attivita' commerciali .................*/

		sezioneII = new SezioneProduzione(doc, quadro, 6, 21);
		// The positive list 6-10 is totalled in column 1 of row 11, and the negative list 12-18 in
		// row 19.
		sezioneII.aggiungi(new ListaComponenti(doc, quadro, 6, 11, false, true));
		sezioneII.aggiungi(new ListaComponenti(doc, quadro, 12, 19, false, false));
		aggiungi(sezioneII);

/*......................... Sezione III - Produttori agricoli .................*/

		produttoriAgricoliMod1 = new SezioneProduzione(doc, quadro, 22, 25);
		aggiungi(produttoriAgricoliMod1);
		// Row 22 adds, row 23 subtracts, and row 25 is the section total.
		produttoriAgricoliMod1.aggiungi(new ComponenteProduzione(doc, quadro, 22, true));
		produttoriAgricoliMod1.aggiungi(new ComponenteProduzione(doc, quadro, 23, false));
	}

	/**
	 * The sections are liquidated as components; only the cross-checks with quadro IS remain.
	 */
	protected void liquidaComponente() {
		// rc depends on Costanti.ASSISTENZA, the same way quadro IR chooses it.
		liquidaCongruenza(Costanti.ASSISTENZA ? 4 : Costanti.CONFERMA);
	}

	/**
	 * The deductions of the three sections may exceed neither the total of column 2 of rows 1-4
	 * of quadro IS (4700) nor row 10 of quadro IS (4698). Row 0 column 3 of this quadro flags the
	 * officers' modules, so there is no recovery-of-deductions check here.
	 */
	protected void liquidaCongruenza(int rc) {
		// Each section supplies the key of its own deduction field.
		long totaleDeduzioniCalcolato = L(sezioneI.getCodiceDeduzioniArt11())
				+ L(sezioneII.getCodiceDeduzioniArt11())
				+ L(produttoriAgricoliMod1.getCodiceDeduzioniArt11());
		// These are rows 1-4 of quadro IS, column 2, module 1. Example: deductions of 900 against
		// an IS total of 800 raise 4700.
		long totaleDeduzioniIS = L("IS00100200000001") + L("IS00200200000001")
				+ L("IS00300200000001") + L("IS00400200000001");
		if (totaleDeduzioniCalcolato > totaleDeduzioniIS)
			DIA(rc, "4700", quadro, String.valueOf(totaleDeduzioniCalcolato), totaleDeduzioniIS);
		if (totaleDeduzioniCalcolato > L("IS01000100000001"))
			DIA(rc, "4698", quadro, "");
	}

	/** Production of the commercial and farm sections, as declared in rows 21 and 25. */
	private long evalProduzione() {
		// These are the declared values of rows 21 and 25, not recomputed here.
		return L(sezioneII.getCodiceValoreProduzione())
				+ L(produttoriAgricoliMod1.getCodiceValoreProduzione());
	}

	/** The production of sections II and III, never below 0. */
	public long evalProduzioneNetta() {
		long produzione = evalProduzione();
		// Quadro IR compares its positive regional total with this value, under code 4669 for IK.
		return produzione > 0 ? produzione : 0;
	}

	/** The production of sections II and III when negative, otherwise 0. */
	public long evalProduzioneNegativa() {
		long produzione = evalProduzione();
		return produzione < 0 ? produzione : 0;
	}

	/** Quadro IK has no GEIE row: no GEIE production to split by region. */
	public long evalProduzioneGEIE() {
		// Returning 0 makes quadro IR skip its positive GEIE check.
		return 0;
	}

	/** Quadro IK has no GEIE row: no negative GEIE production. */
	public long evalProduzioneGEIENegativa() {
		return 0;
	}

	/**
	 * Resets to "0" every field that the sections of this quadro compute.
	 */
	protected void ripulisciCalcolati() {
		// These are the totals in column 1 of rows 5, 11, 19, 21 and 25, module 1.
		inserisciCampo("IK00500100000001", "0");
		inserisciCampo("IK01100100000001", "0");
		inserisciCampo("IK01900100000001", "0");
		inserisciCampo("IK02100100000001", "0");
		inserisciCampo("IK02500100000001", "0");
	}
}
