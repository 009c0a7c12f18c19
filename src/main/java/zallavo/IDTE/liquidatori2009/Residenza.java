package zallavo.IDTE.liquidatori2009;

import zallavo.IDTE.generale2009.ComuniProvincia;

/**
 * Checks an address in Italy given by its field codes: municipality, province (sigla), cadastral
 * code of the municipality (optional), postcode and street address.
 * <p>
 * When the address is required every field must be filled; otherwise the fields are checked only
 * when at least one of them is filled. Then: a missing field gives 1016, a province that is
 * unknown or <code>EE</code> (abroad) 1012, an unknown cadastral code 1012, a postcode that is
 * not numeric 1011. Every diagnostic has the severity given to the constructor. A field code left
 * empty is not checked.
 */
public class Residenza extends Sezione {

	protected String comune;
	protected String provincia;
	protected String codiceCatastale;
	protected String cap;
	protected String indirizzo;
	protected int rc;
	protected boolean obbligatoria;

	/** An address without cadastral code. */
	public Residenza(ContenutoDocumento doc, String quadro, String comune, String provincia, String cap,
			String indirizzo, int rc, boolean obbligatoria) {
		this(doc, quadro, comune, provincia, "", cap, indirizzo, rc, obbligatoria);
	}

	public Residenza(ContenutoDocumento doc, String quadro, String comune, String provincia,
			String codiceCatastale, String cap, String indirizzo, int rc, boolean obbligatoria) {
		super(doc, quadro);
		this.comune = comune == null ? "" : comune;
		this.provincia = provincia == null ? "" : provincia;
		this.codiceCatastale = codiceCatastale == null ? "" : codiceCatastale;
		this.cap = cap == null ? "" : cap;
		this.indirizzo = indirizzo == null ? "" : indirizzo;
		this.rc = rc;
		this.obbligatoria = obbligatoria;
	}

	/** True when at least one field of the address is filled. */
	public boolean isCompilata() {
		return presenteAlmenoUno(comune, provincia, codiceCatastale, cap, indirizzo);
	}

	/**
	 * Every 1016 of the address takes the severity given to the constructor.
	 */
	protected void obbligatorio(String codice) {
		obbligatorio(codice, rc);
	}

	protected void liquidaComponente() {
		// A required address is checked even when wholly empty, so each empty field gives 1016.
		if (!obbligatoria && !isCompilata())
			return;

		obbligatorio(comune);

		obbligatorio(provincia);
		if (presente(provincia)) {
			// Upper case, so a province keyed in lower case, ee included, is still matched.
			String sigla = S(provincia).toUpperCase();
			// The address is in Italy: "EE" (abroad) is not a province here.
			if (sigla.equals("EE") || !ComuniProvincia.esisteProvincia(sigla))
				DIA(rc, "1012", restituisciCodiceCampo(provincia), S(provincia));
		}

		obbligatorio(codiceCatastale);
		if (presente(codiceCatastale) && !ComuniProvincia.esisteCodCat(S(codiceCatastale)))
			DIA(rc, "1012", restituisciCodiceCampo(codiceCatastale), S(codiceCatastale));

		obbligatorio(cap);
		// The postcode check takes the same severity.
		numerico(cap, rc);

		obbligatorio(indirizzo);
	}
}
