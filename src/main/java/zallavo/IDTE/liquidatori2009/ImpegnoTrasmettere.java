package zallavo.IDTE.liquidatori2009;

import zallavo.IDTE.generale2009.Util;

/**
 * Checks the intermediary's commitment to send the return electronically (impegno alla
 * trasmissione telematica). The record B fields are named by the resource given to the
 * constructor (<code>&lt;file&gt;.res</code>), with these keys (a key left out is a field the
 * model does not have):
 * <ul>
 * <li><code>codiceFiscaleIntermediario</code> code fiscale of the intermediary;</li>
 * <li><code>numeroIscrizioneCAF</code> registration number of the CAF;</li>
 * <li><code>impegno</code> who prepared the return: 1 the taxpayer, 2 the intermediary;</li>
 * <li><code>dataImpegno</code> date of the commitment, DDMMYYYY;</li>
 * <li><code>firmaIntermediario</code> signature of the intermediary (1).</li>
 * </ul>
 * A return supplied by an intermediary (supplier type 3 or 5, a CAF, 9, a company of the group, or
 * 10, another intermediary) needs the section, with the supplier's code fiscale (record A) as the
 * intermediary's. When the section is filled: code fiscale (1013 when wrong), commitment (1 or 2,
 * else 1012), date and signature are required (1016); the CAF number is numeric (1011); the date
 * must be a date (1015) not before <code>dataInizio</code> (1012) nor after today (1077). All are
 * blocking.
 */
public class ImpegnoTrasmettere extends Sezione {

	/** The supplier types that send the returns of others as intermediaries. */
	private static final String FORNITORI_INTERMEDIARI = "3,5,9,10";

	protected int tipoFornitore;
	protected String cfFornitore;
	protected String dataInizio;

	protected String codiceFiscaleIntermediario;
	protected String numeroIscrizioneCAF;
	protected String impegno;
	protected String dataImpegno;
	protected String firmaIntermediario;

	public ImpegnoTrasmettere(ContenutoDocumento doc, String quadro, String file, int tipoFornitore,
			String cfFornitore, String dataInizio) {
		super(doc, quadro);
		this.tipoFornitore = tipoFornitore;
		// The supplier's code is trimmed here and compared ignoring case below.
		this.cfFornitore = cfFornitore == null ? "" : cfFornitore.trim();
		this.dataInizio = dataInizio == null ? "" : dataInizio.trim();
		inizializzaRisorse(file);
		codiceFiscaleIntermediario = leggiRisorse("codiceFiscaleIntermediario");
		numeroIscrizioneCAF = leggiRisorse("numeroIscrizioneCAF");
		impegno = leggiRisorse("impegno");
		dataImpegno = leggiRisorse("dataImpegno");
		firmaIntermediario = leggiRisorse("firmaIntermediario");
	}

	protected void liquidaComponente() {
		// The supplier type is matched against the list 3, 5, 9, 10.
		boolean intermediario = Util.isInside(tipoFornitore, FORNITORI_INTERMEDIARI);
		boolean compilato = presenteAlmenoUno(codiceFiscaleIntermediario, numeroIscrizioneCAF, impegno, dataImpegno,
				firmaIntermediario);
		// With an empty section, only an intermediary's return is at fault. The missing code
		// fiscale is the one error reported for the whole section.
		if (!compilato) {
			if (intermediario)
				obbligatorio(codiceFiscaleIntermediario);
			return;
		}

		obbligatorio(codiceFiscaleIntermediario);
		// The match with the supplier is checked only on a valid code, so the field gets one error
		// at most.
		if (presente(codiceFiscaleIntermediario)) {
			String cf = S(codiceFiscaleIntermediario);
			if (!Util.controlloCF(cf))
				DIA(Costanti.BLOCCANTE_NO_BP, "1013", restituisciCodiceCampo(codiceFiscaleIntermediario), cf);
			else if (intermediario && !cf.equalsIgnoreCase(cfFornitore))
				DIA(Costanti.BLOCCANTE_NO_BP, "1012", restituisciCodiceCampo(codiceFiscaleIntermediario), cf,
						cfFornitore);
		}

		// The CAF number is not required. When filled, it must be numeric.
		numerico(numeroIscrizioneCAF);

		obbligatorio(impegno);
		if (presente(impegno) && (!Util.isNumericoAssoluto(S(impegno)) || (I(impegno) != 1 && I(impegno) != 2)))
			DIA(Costanti.BLOCCANTE_NO_BP, "1012", restituisciCodiceCampo(impegno), S(impegno));

		obbligatorio(dataImpegno);
		// The date comparisons run only on a valid date.
		if (dataValida(dataImpegno)) {
			String data = S(dataImpegno);
			// Both bounds are inclusive: a commitment dated on the start date or today passes. A
			// date before the start gives only the 1012, and the future check is then skipped.
			if (Util.controlloData(dataInizio) && !Util.isData1minoreUgualeData2(dataInizio, data))
				DIA(Costanti.BLOCCANTE_NO_BP, "1012", restituisciCodiceCampo(dataImpegno), data, dataInizio);
			else if (!Util.isData1minoreUgualeData2(data, Util.getDataCorrente()))
				DIA(Costanti.BLOCCANTE_NO_BP, "1077", restituisciCodiceCampo(dataImpegno), data);
		}

		obbligatorio(firmaIntermediario);
		if (presente(firmaIntermediario) && (!Util.isNumericoAssoluto(S(firmaIntermediario)) || I(firmaIntermediario) != 1))
			DIA(Costanti.BLOCCANTE_NO_BP, "1012", restituisciCodiceCampo(firmaIntermediario), S(firmaIntermediario));
	}
}
