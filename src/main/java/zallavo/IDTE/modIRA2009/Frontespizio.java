package zallavo.IDTE.modIRA2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.BanchePoste;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.FirmaDichiarante;
import zallavo.IDTE.liquidatori2009.ImpegnoTrasmettere;
import zallavo.IDTE.liquidatori2009.Rappresentante;
import zallavo.IDTE.liquidatori2009.VistoConformita;

/**
 * The front page of the IRAP 2009 return (quadro AN, record B). It checks, in order: the
 * corrective and amended-return boxes and the bank or post office section (not in assistance),
 * the taxpayer's data ({@link DatiContribuente}), the representative, the declarant's signature,
 * the signatures of the auditors ({@link FirmaDichiarazione}), the intermediary's commitment and
 * the compliance endorsement; then, with {@link #liquidaCongruenza(int)}, the boxes of the quadri
 * filled in against the quadri of the return.
 * <p>
 * Record B fields named here: B11 corrective return, B12 amended return in the taxpayer's favour,
 * B13 amended return, B56 to B62 the boxes of quadri IQ, IP, IC, IE, IK, IR, IS, B115 the
 * declarant's signature, B116 to B130 the five auditors (type, code fiscale, signature), B137 to
 * B140 the compliance endorsement (code fiscale of the CAF's person in charge, of the CAF, of the
 * professional, signature); the end of the tax period is B50. The representative, the commitment
 * and the bank section are named by the resources <code>IRA09_Rappresentante</code>,
 * <code>IRA09_ImpegnoTrasmettere</code> and <code>IRA09_BanchePoste</code>.
 * <p>
 * The checks run when the front page takes part (a full run, or the front page computed in
 * assistance).
 */
public class Frontespizio extends zallavo.IDTE.liquidatori2009.Frontespizio implements CostantiIRAP {

	/** The box of the first quadro filled in. */
	public static final int primaCasellaQuadri = 56;
	/** The box of the last quadro filled in. */
	public static final int ultimaCasellaQuadri = 62;
	/** The record B field of the amended-return box. */
	public static final int progIntegrativa = 13;
	/** The quadri of the boxes from {@link #primaCasellaQuadri}, in order. */
	public static final String[] quadriModello = { "IQ", "IP", "IC", "IE", "IK", "IR", "IS" };
	/** The first field of the auditors' signatures. */
	public static final int primoSoggettoFirmatario = 116;

	public Frontespizio(ContenutoDocumento doc, String quadroDaLiquidare, int tipoFornitore, String cfFornitore) {
		super(doc, quadroDaLiquidare);
		// When the front page takes no part, no subsection is added and nothing is checked.
		if (!isAggiungibile)
			return;

		// A filled-in B17 marks a company or body. It decides the deadline date below and how the
		// representative is checked.
		boolean isPNF = S("B17").length() != 0;
		// The corrective and amended-return checks and the bank section are added only outside
		// assistance.
		if (!Costanti.ASSISTENZA) {
			// The deadline of the amended return runs from the end of the tax period: the declared
			// one for a company or body, else the end of the calendar year.
			String dataFine = isPNF && Util.controlloData(S("B50")) ? S("B50") : "3112" + Costanti.ANNO_RIFERIMENTO;
			// The fallback date has the form DDMMYYYY: "3112" followed by the reference year,
			// which is 31 December. The amended-return box is B13, built from progIntegrativa.
			aggiungi(new CorrettivaIntegrativa(doc, quadro, "B11", "B12", "B" + progIntegrativa, dataFine));
			aggiungi(new BanchePoste(doc, quadro, tipoFornitore, res_prefix, res_prefix + "_BanchePoste"));
		}
		aggiungi(new DatiContribuente(doc, tipoFornitore));
		// a company or body signs through its representative
		aggiungi(new Rappresentante(doc, quadro, tipoFornitore, res_prefix + "_Rappresentante", isPNF, false));
		aggiungi(new FirmaDichiarante(doc, quadro, "B115"));
		aggiungi(new FirmaDichiarazione(doc, quadro, primoSoggettoFirmatario));
		// The commitment is dated 1 January of the reference year: "0101" followed by the year.
		aggiungi(new ImpegnoTrasmettere(doc, quadro, res_prefix + "_ImpegnoTrasmettere", tipoFornitore, cfFornitore,
				"0101" + Costanti.ANNO_RIFERIMENTO));
		aggiungi(new VistoConformita(doc, quadro, "B137", "B138", "B139", "B140", tipoFornitore));
	}

	protected void liquidaComponente() {
		// In assistance the congruence diagnostics use severity 4 instead of being blocking.
		liquidaCongruenza(Costanti.ASSISTENZA ? 4 : Costanti.BLOCCANTE_NO_BP);
	}

	/**
	 * Checks the boxes of the quadri filled in, and of the return type, against the quadri of the
	 * return; <code>rc</code> is the severity of every diagnostic, so that the summary quadro can
	 * make them blocking.
	 */
	protected void liquidaCongruenza(int rc) {
		// Boxes 56 to 62 map in order onto the seven entries of quadriModello, so the two must
		// keep the same count.
		new CaselleQuadriCompilati(doc, primaCasellaQuadri, ultimaCasellaQuadri, progIntegrativa, quadriModello, rc)
				.liquida();
	}
}
