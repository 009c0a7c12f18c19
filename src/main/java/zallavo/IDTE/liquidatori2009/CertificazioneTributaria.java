package zallavo.IDTE.liquidatori2009;

import zallavo.IDTE.generale2009.Util;

/**
 * Checks the tax certification (certificazione tributaria), given by the field codes of: the code
 * fiscale of the professional who certifies, the code fiscale (or VAT number) of the other
 * person who prepared the return, if any, and the signature.
 * <p>
 * The certification is optional. When given: the professional's code fiscale and the signature
 * are required (1016), codes fiscali must be right (1013), and the return must also carry the
 * compliance endorsement, that is at least one of the record B fields from
 * <code>primoCampoVisto</code> to <code>ultimoCampoVisto</code> (1016 on the first). As the
 * endorsement, it cannot be on a return supplied by a bank or a post office (supplier type 7 or
 * 8, 1012). All are blocking.
 */
public class CertificazioneTributaria extends Sezione {

	protected String cfProfessionista;
	protected String cfPredisposizione;
	protected String firma;
	protected int primoCampoVisto;
	protected int ultimoCampoVisto;
	protected int tipoFornitore;

	public CertificazioneTributaria(ContenutoDocumento doc, String quadro, String cfProfessionista,
			String cfPredisposizione, String firma, int primoCampoVisto, int ultimoCampoVisto, int tipoFornitore) {
		super(doc, quadro);
		this.cfProfessionista = cfProfessionista;
		this.cfPredisposizione = cfPredisposizione;
		this.firma = firma;
		this.primoCampoVisto = primoCampoVisto;
		this.ultimoCampoVisto = ultimoCampoVisto;
		this.tipoFornitore = tipoFornitore;
	}

	protected void liquidaComponente() {
		// When none of the three fields is filled, nothing is checked, not even the endorsement.
		if (!presenteAlmenoUno(cfProfessionista, cfPredisposizione, firma))
			return;

		if (tipoFornitore == 7 || tipoFornitore == 8) {
			// The 1012 goes on the first filled field, in the order professional, preparer,
			// signature. The other checks still run after it, so their errors are reported too.
			String primo = presente(cfProfessionista) ? cfProfessionista : presente(cfPredisposizione)
					? cfPredisposizione : firma;
			DIA(Costanti.BLOCCANTE_NO_BP, "1012", restituisciCodiceCampo(primo), S(primo), tipoFornitore);
		}

		obbligatorio(cfProfessionista);
		if (presente(cfProfessionista) && !Util.controlloCF(S(cfProfessionista)))
			DIA(Costanti.BLOCCANTE_NO_BP, "1013", restituisciCodiceCampo(cfProfessionista), S(cfProfessionista));
		if (presente(cfPredisposizione) && !Util.controlloCF(S(cfPredisposizione)))
			DIA(Costanti.BLOCCANTE_NO_BP, "1013", restituisciCodiceCampo(cfPredisposizione), S(cfPredisposizione));
		// The signature is required even when only a code fiscale was given.
		obbligatorio(firma);

		// A missing record B counts as no endorsement. The 1016 is tied to record B field
		// primoCampoVisto, for example B19 when primoCampoVisto is 19.
		if (doc.recB == null || !Util.esisteAlmenoUnCampo(doc.recB, primoCampoVisto, ultimoCampoVisto))
			DIA(Costanti.BLOCCANTE_NO_BP, "1016", restituisciCodiceCampo("B" + primoCampoVisto), "");
	}
}
