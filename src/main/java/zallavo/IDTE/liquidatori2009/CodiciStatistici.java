package zallavo.IDTE.liquidatori2009;

import zallavo.IDTE.generale2009.Util;

/**
 * Checks the codes that classify a company or body on the front page, given by their field
 * codes (an empty code is a field the model does not have): the state of the taxpayer (stato),
 * its legal nature (natura giuridica), its situation (situazione) and, optionally, the code of
 * the foreign state of a non-resident.
 * <p>
 * The three codes are numeric (1011). The legal nature is required (1016) unless the caller says
 * otherwise. A foreign state code must be known (1012). All are blocking.
 */
public class CodiciStatistici extends Sezione {

	protected String stato;
	protected String naturaGiuridica;
	protected String situazione;
	protected String codiceStatoEstero;
	protected boolean naturaGiuridicaObbligatoria;

	public CodiciStatistici(ContenutoDocumento doc, String quadro, String stato, String naturaGiuridica,
			String situazione) {
		// No foreign state code, and the legal nature is required.
		this(doc, quadro, stato, naturaGiuridica, situazione, "", true);
	}

	public CodiciStatistici(ContenutoDocumento doc, String quadro, String stato, String naturaGiuridica,
			String situazione, String codiceStatoEstero) {
		// The legal nature is required.
		this(doc, quadro, stato, naturaGiuridica, situazione, codiceStatoEstero, true);
	}

	/** With <code>naturaGiuridicaObbligatoria</code> false the legal nature may be left out. */
	public CodiciStatistici(ContenutoDocumento doc, String quadro, String stato, String naturaGiuridica,
			String situazione, String codiceStatoEstero, boolean naturaGiuridicaObbligatoria) {
		super(doc, quadro);
		// Null codes become "", so the checks below never receive null.
		this.stato = stato == null ? "" : stato;
		this.naturaGiuridica = naturaGiuridica == null ? "" : naturaGiuridica;
		this.situazione = situazione == null ? "" : situazione;
		this.codiceStatoEstero = codiceStatoEstero == null ? "" : codiceStatoEstero;
		this.naturaGiuridicaObbligatoria = naturaGiuridicaObbligatoria;
	}

	protected void liquidaComponente() {
		// The numeric checks run for all three codes whether or not the legal nature is required,
		// so a filled but non-numeric legal nature still gives 1011.
		numerico(stato);
		numerico(naturaGiuridica);
		numerico(situazione);

		if (naturaGiuridicaObbligatoria)
			obbligatorio(naturaGiuridica);

		// The foreign state code is checked only when filled; an empty one is never reported.
		if (presente(codiceStatoEstero) && !Util.esisteCodicePaeseEstero(S(codiceStatoEstero)))
			DIA(Costanti.BLOCCANTE_NO_BP, "1012", restituisciCodiceCampo(codiceStatoEstero), S(codiceStatoEstero));
	}
}
