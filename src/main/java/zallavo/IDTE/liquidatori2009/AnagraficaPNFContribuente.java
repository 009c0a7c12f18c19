package zallavo.IDTE.liquidatori2009;

import zallavo.IDTE.generale2009.Util;

/**
 * Checks the personal data of a taxpayer who is not a natural person: the code fiscale and the
 * name (denominazione), given by their field codes. Both are required (1016); the code fiscale of
 * a company or body is numeric, 11 digits with the right check digit (1013 otherwise). All are
 * blocking. For a return keyed in by a post office (supplier type 7) a missing or wrong code
 * fiscale is not reported when the name is given.
 */
public class AnagraficaPNFContribuente extends Sezione {

	protected int tipoFornitore;
	protected String codiceFiscale;
	protected String denominazione;

	public AnagraficaPNFContribuente(ContenutoDocumento doc, String quadro, int tipoFornitore,
			String codiceFiscale, String denominazione) {
		super(doc, quadro);
		this.tipoFornitore = tipoFornitore;
		this.codiceFiscale = codiceFiscale;
		this.denominazione = denominazione;
	}

	protected void liquidaComponente() {
		// Presence is decided by value length here, not by presente.
		boolean denominazionePresente = S(denominazione).length() != 0;

		if (!denominazionePresente)
			DIA(Costanti.BLOCCANTE_NO_BP, "1016", restituisciCodiceCampo(denominazione), "");

		// For a post office with a name, the code fiscale is not checked at all, neither 1016 nor
		// 1013.
		if (tipoFornitore == 7 && denominazionePresente)
			return;
		String cf = S(codiceFiscale);
		// A code that counts as not filled (isNonValorizzato) is reported as missing, not as
		// wrong.
		if (Util.isNonValorizzato(cf))
			DIA(Costanti.BLOCCANTE_NO_BP, "1016", restituisciCodiceCampo(codiceFiscale), "");
		else if (!Util.controlloCN(cf))
			DIA(Costanti.BLOCCANTE_NO_BP, "1013", restituisciCodiceCampo(codiceFiscale), cf);
	}
}
