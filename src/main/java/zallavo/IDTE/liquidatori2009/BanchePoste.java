package zallavo.IDTE.liquidatori2009;

import zallavo.IDTE.generale2009.Util;

/**
 * Checks the section that a bank or a post office fills in for a paper return it received and
 * sends (supplier type 7 or 8). The record B fields are named by the resource given to the
 * constructor (<code>&lt;file&gt;.res</code>), which may serve several models: each key is read
 * first as <code>&lt;modello&gt;.&lt;key&gt;</code> (for example
 * <code>U6009.dataRicezione</code>), then as <code>&lt;key&gt;</code>. The keys (a key left out is
 * a field the model does not have):
 * <ul>
 * <li><code>dataRicezione</code> date the bank or post office received the return, DDMMYYYY;</li>
 * <li><code>codiceAzienda</code> code of the bank (ABI) or of the post;</li>
 * <li><code>codiceSportello</code> code of the branch (CAB) or post office.</li>
 * </ul>
 * For a bank or post office every field is required (1016), the codes are numeric (1011), the
 * date must be a date (1015) of the presentation year (1012) not after today (1077). For any other
 * supplier the section must be empty (1012). All are blocking.
 */
public class BanchePoste extends Sezione {

	protected int tipoFornitore;
	protected String modello;
	protected String dataRicezione;
	protected String codiceAzienda;
	protected String codiceSportello;

	public BanchePoste(ContenutoDocumento doc, String quadro, int tipoFornitore, String modello, String file) {
		super(doc, quadro);
		this.tipoFornitore = tipoFornitore;
		// A null model becomes "", so the model key is looked up as ".dataRicezione" and, when
		// that is empty, as the plain key.
		this.modello = modello == null ? "" : modello;
		inizializzaRisorse(file);
		dataRicezione = chiave("dataRicezione");
		codiceAzienda = chiave("codiceAzienda");
		codiceSportello = chiave("codiceSportello");
	}

	/** The field code of a key, the model's own first. */
	private String chiave(String nome) {
		String codice = leggiRisorse(modello + "." + nome);
		// An empty result means the model has no key of its own, so the shared key applies.
		return codice.length() != 0 ? codice : leggiRisorse(nome);
	}

	protected void liquidaComponente() {
		// For any other supplier, each filled field gives 1012, with the supplier type as an extra
		// value. The return then skips the required and numeric checks.
		if (tipoFornitore != 7 && tipoFornitore != 8) {
			String[] campi = { dataRicezione, codiceAzienda, codiceSportello };
			for (String campo : campi)
				if (presente(campo))
					DIA(Costanti.BLOCCANTE_NO_BP, "1012", restituisciCodiceCampo(campo), S(campo), tipoFornitore);
			return;
		}

		obbligatorio(dataRicezione);
		if (dataValida(dataRicezione)) {
			String data = S(dataRicezione);
			// The presentation year is both the lower and the upper bound, so with 2009 only dates
			// in 2009 pass. A date outside that year gets 1012 and is not also compared with
			// today.
			if (!Util.controlloData(data, Costanti.ANNO_PRESENTAZIONE, Costanti.ANNO_PRESENTAZIONE))
				DIA(Costanti.BLOCCANTE_NO_BP, "1012", restituisciCodiceCampo(dataRicezione), data);
			else if (!Util.isData1minoreUgualeData2(data, Util.getDataCorrente()))
				DIA(Costanti.BLOCCANTE_NO_BP, "1077", restituisciCodiceCampo(dataRicezione), data);
		}

		obbligatorio(codiceAzienda);
		// The numeric check runs even after a 1016 for the same field.
		numerico(codiceAzienda);
		obbligatorio(codiceSportello);
		numerico(codiceSportello);
	}
}
