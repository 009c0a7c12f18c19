/*
 * Writes the presence boxes for the studi and parametri attachments from the two constructor
 * flags, then checks each box against its flag, raising 1329 or 1313. Each attachment goes through
 * an optional assistenza rewrite of its code, then the write, then the checks.
 */
package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

public class StudiParametri extends Sezione {

	private String casellaStudi;
	private String casellaParametri;
	private boolean studi;
	private boolean parametri;
	String integrativa;

	public StudiParametri(ContenutoDocumento doc, String quadro, String casellaStudi, String casellaParametri,
			boolean studi, boolean parametri, String integrativa) {
		super(doc, quadro);

		this.casellaStudi = casellaStudi;
		this.casellaParametri = casellaParametri;
		this.studi = studi;
		this.parametri = parametri;
		this.integrativa = integrativa;
	}

	/**
	 * Valorizza le caselle di presenza degli allegati studi e parametri e ne controlla la coerenza.
	 */
	protected void liquidaComponente() {

		final boolean[] esiste_allegato = { studi, parametri };

		final String allegato[] = { casellaStudi, casellaParametri };

		// Index 0 is studi, index 1 is parametri.
		for (int i = 0; i <= 1; i++) {
			String codice = allegato[i];

			// Modifiche Assistenza
			if (Costanti.ASSISTENZA && L(integrativa) == 1) {
				// Everything after the first character of the code must parse as an integer, or
				// parseInt throws NumberFormatException.
				codice = "MX" + Util.formNum(6, Integer.parseInt(codice.substring(1, codice.length()))) + "00000001";
			}

			// A box whose L value is already 2 does not get "1", and a box at 3 does not get "0"
			// below.
			if (esiste_allegato[i] && L(codice) != 2) {
				inserisciCampo(codice, "1");
			}

			if (!esiste_allegato[i] && L(codice) != 3) {
				inserisciCampo(codice, "0");
			}

			if ((L(codice) == 1 || L(codice) == 2) && (!esiste_allegato[i])) {
				DIA(Costanti.BLOCCANTE_NO_BP, "1329", restituisciCodiceCampo("XX" + codice), S(codice));
			}

			if ((L(codice) == 0 || L(codice) == 3) && (esiste_allegato[i])) {
				DIA(Costanti.BLOCCANTE_NO_BP, "1313", restituisciCodiceCampo("XX" + codice), S(codice));
			}

		}

	}
}
