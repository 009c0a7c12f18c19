package zallavo.IDTE.liquidatori2009;

import zallavo.IDTE.generale2009.Util;

/**
 * Checks the compliance endorsement (visto di conformità), given by the field codes of: the code
 * fiscale of the CAF's person in charge, the numeric code fiscale of the CAF, the code fiscale of
 * the professional, and the signature of who gives it.
 * <p>
 * The endorsement is optional. When given it comes either from a CAF (person in charge and CAF,
 * both required, 1016) or from a professional, not both (1012); codes fiscali must be right
 * (1013) and the signature is required (1016). It is given by the CAF or professional that sends
 * the return, so a return supplied by a bank or a post office (supplier type 7 or 8) cannot carry
 * it (1012). All are blocking.
 */
public class VistoConformita extends Sezione {

	protected String cfResponsabile;
	protected String cfCAF;
	protected String cfProfessionista;
	protected String firma;
	protected int tipoFornitore;

	public VistoConformita(ContenutoDocumento doc, String quadro, String cfResponsabile, String cfCAF,
			String cfProfessionista, String firma, int tipoFornitore) {
		super(doc, quadro);
		this.cfResponsabile = cfResponsabile;
		this.cfCAF = cfCAF;
		this.cfProfessionista = cfProfessionista;
		this.firma = firma;
		this.tipoFornitore = tipoFornitore;
	}

	protected void liquidaComponente() {
		// Computed before the early return; a field counts only when filled.
		boolean caf = presente(cfResponsabile) || presente(cfCAF);
		boolean professionista = presente(cfProfessionista);
		// With nothing filled, signature included, there is no endorsement to check.
		if (!presenteAlmenoUno(cfResponsabile, cfCAF, cfProfessionista, firma))
			return;

		if (tipoFornitore == 7 || tipoFornitore == 8) {
			// The diagnostic is reported on the first filled field in the order person in charge,
			// CAF, professional, signature, and carries the supplier type.
			String primo = caf ? (presente(cfResponsabile) ? cfResponsabile : cfCAF)
					: professionista ? cfProfessionista : firma;
			DIA(Costanti.BLOCCANTE_NO_BP, "1012", restituisciCodiceCampo(primo), S(primo), tipoFornitore);
		}

		// Reported on the professional's code; the CAF's fields are still checked below.
		if (caf && professionista)
			DIA(Costanti.BLOCCANTE_NO_BP, "1012", restituisciCodiceCampo(cfProfessionista), S(cfProfessionista));

		// With a CAF both of its codes are required. With only a signature filled, the 1016 falls
		// on the person in charge.
		if (caf) {
			obbligatorio(cfResponsabile);
			obbligatorio(cfCAF);
		} else if (!professionista)
			// a signature with nobody who gives the endorsement
			obbligatorio(cfResponsabile);
		if (presente(cfResponsabile) && !Util.controlloCF(S(cfResponsabile)))
			DIA(Costanti.BLOCCANTE_NO_BP, "1013", restituisciCodiceCampo(cfResponsabile), S(cfResponsabile));
		// The CAF's code is numeric, so it goes through controlloCN and the others through
		// controlloCF.
		if (presente(cfCAF) && !Util.controlloCN(S(cfCAF)))
			DIA(Costanti.BLOCCANTE_NO_BP, "1013", restituisciCodiceCampo(cfCAF), S(cfCAF));
		if (professionista && !Util.controlloCF(S(cfProfessionista)))
			DIA(Costanti.BLOCCANTE_NO_BP, "1013", restituisciCodiceCampo(cfProfessionista), S(cfProfessionista));

		// Once any field is filled the signature is required, whatever else was reported.
		obbligatorio(firma);
	}
}
