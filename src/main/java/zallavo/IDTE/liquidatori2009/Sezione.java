package zallavo.IDTE.liquidatori2009;

import zallavo.IDTE.generale2009.Util;

/**
 * A checker of a section of a quadro: the rows from <code>primaRiga</code> to
 * <code>ultimaRiga</code> over its modules.
 */
public class Sezione extends Liquidatore {

	protected String quadro;
	/**
	 * Rows 1 to 999, the whole three-digit range, unless a constructor narrows it.
	 */
	protected int primaRiga = 1;
	protected int ultimaRiga = 999;
	protected long numMaxMod;
	/** True when the section takes part in this run. */
	public boolean isAggiungibile = true;

	public Sezione(ContenutoDocumento doc, String quadro) {
		super(doc);
		this.quadro = quadro;
		// The module count comes from the return; the constructors taking numMaxMod replace it
		// after this call.
		this.numMaxMod = doc.dich.maxModuliDaQuadro(quadro);
	}

	/** A section of one row. */
	public Sezione(ContenutoDocumento doc, String quadro, int primaRiga) {
		// The single row is both the first and the last.
		this(doc, quadro, primaRiga, primaRiga);
	}

	public Sezione(ContenutoDocumento doc, String quadro, int primaRiga, int ultimaRiga) {
		this(doc, quadro);
		this.primaRiga = primaRiga;
		this.ultimaRiga = ultimaRiga;
	}

	public Sezione(ContenutoDocumento doc, String quadro, long numMaxMod) {
		this(doc, quadro);
		this.numMaxMod = numMaxMod;
	}

	public Sezione(ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga) {
		this(doc, quadro, primaRiga);
		this.numMaxMod = numMaxMod;
	}

	public Sezione(ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga, int ultimaRiga) {
		this(doc, quadro, primaRiga, ultimaRiga);
		this.numMaxMod = numMaxMod;
	}

	public String getQuadro() {
		return quadro;
	}

	public int getPrimaRiga() {
		return primaRiga;
	}

	public int getUltimaRiga() {
		return ultimaRiga;
	}

	public int getNumMaxMod() {
		return (int) numMaxMod;
	}

	/** True when the field is filled (neither blank nor zero); an empty code names no field. */
	protected boolean presente(String codice) {
		// The empty-code test comes first, so a field the model lacks is never read. A value
		// Util.isNonValorizzato rejects (blank or zero) counts as absent.
		return codice.length() != 0 && !Util.isNonValorizzato(S(codice));
	}

	/** True when any of the fields is filled, see {@link #presente(String)}. */
	protected boolean presenteAlmenoUno(String... codici) {
		for (String codice : codici)
			if (presente(codice))
				return true;
		return false;
	}

	/** Reports a filled field that is not made of digits (1011, blocking). */
	protected void numerico(String codice) {
		numerico(codice, Costanti.BLOCCANTE_NO_BP);
	}

	protected void numerico(String codice, int gravita) {
		// An empty field is not reported here: numerico checks only the digits, obbligatorio the
		// absence.
		if (presente(codice) && !Util.isNumericoAssoluto(S(codice)))
			DIA(gravita, "1011", restituisciCodiceCampo(codice), S(codice));
	}

	/**
	 * Reports a filled field that is not a date DDMMYYYY (1015, blocking); true when the field
	 * holds a date.
	 */
	protected boolean dataValida(String codice) {
		// An empty field returns false with no diagnostic, so the result alone does not tell empty
		// from wrong.
		if (!presente(codice))
			return false;
		if (Util.controlloData(S(codice)))
			return true;
		DIA(Costanti.BLOCCANTE_NO_BP, "1015", restituisciCodiceCampo(codice), S(codice));
		return false;
	}

	/** Reports a required field left empty (1016, blocking); an empty code names no field. */
	protected void obbligatorio(String codice) {
		obbligatorio(codice, Costanti.BLOCCANTE_NO_BP);
	}

	protected void obbligatorio(String codice, int gravita) {
		if (codice.length() != 0 && !presente(codice))
			DIA(gravita, "1016", restituisciCodiceCampo(codice), "");
	}

	/**
	 * Reports a code fiscale left empty (1016) or not well formed (1013), each with its severity;
	 * returns the code in capitals.
	 */
	protected String codiceFiscale(String codice, int gravitaMancante, int gravitaErrato) {
		// The code is put in capitals before the check, so a lower-case code passes if otherwise
		// well formed. The capitalised code is returned even when empty or reported.
		String cf = S(codice).toUpperCase();
		if (cf.equals(""))
			DIA(gravitaMancante, "1016", codice, "");
		else if (!Util.controlloCF(cf))
			DIA(gravitaErrato, "1013", codice, cf);
		return cf;
	}

	/**
	 * Reports a foreign state code left empty (1016) or not among the known ones (1012), each with
	 * its severity; returns the code as read.
	 */
	protected String statoEstero(String codice, int gravitaMancante, int gravitaErrato) {
		String stato = S(codice);
		if (stato.equals(""))
			DIA(gravitaMancante, "1016", codice, "");
		else if (!Util.esisteCodicePaeseEstero(stato))
			DIA(gravitaErrato, "1012", codice, stato);
		// The code is returned as read even when reported.
		return stato;
	}
}
