package zallavo.IDTE.liquidatori2009;

import zallavo.IDTE.generale2009.Util;

/**
 * Checks the registered office (sede legale) of a taxpayer who is not a natural person. The
 * record B fields are named by the resource given to the constructor
 * (<code>&lt;file&gt;.res</code>), with these keys (a key left out is not checked):
 * <ul>
 * <li><code>comune</code>, <code>provincia</code>, <code>codiceCatastale</code>,
 * <code>indirizzo</code>, <code>cap</code>: the office in Italy;</li>
 * <li><code>dataVariazione</code> date the office changed, DDMMYYYY;</li>
 * <li><code>codiceStatoEstero</code> code of the foreign state of a non-resident;</li>
 * <li><code>primoCampoSede</code>, <code>ultimoCampoSede</code> (numbers, optional): the record B
 * fields of the office section, any of which being filled means the section is filled; the two
 * numbers given to the constructor replace them.</li>
 * </ul>
 * The office in Italy is checked as a {@link Residenza} (1016 missing, 1012 unknown province or
 * cadastral code, 1011 postcode not numeric) when its section is filled, or when it is required
 * and the taxpayer is not a non-resident with a foreign state code. A foreign state code must be
 * known (1012). A change date must be a date (1015) between 1 January of the tax year and 31
 * December of the presentation year (1012). All are blocking.
 */
public class ResidenzaPNFContribuente extends Sezione {

	protected boolean obbligatoria;
	protected String comune;
	protected String provincia;
	protected String codiceCatastale;
	protected String indirizzo;
	protected String cap;
	protected String dataVariazione;
	protected String codiceStatoEstero;
	protected int primoCampoSede;
	protected int ultimoCampoSede;

	public ResidenzaPNFContribuente(ContenutoDocumento doc, String quadro, String file, boolean obbligatoria) {
		super(doc, quadro);
		this.obbligatoria = obbligatoria;
		inizializzaRisorse(file);
		comune = leggiRisorse("comune");
		provincia = leggiRisorse("provincia");
		codiceCatastale = leggiRisorse("codiceCatastale");
		indirizzo = leggiRisorse("indirizzo");
		cap = leggiRisorse("cap");
		dataVariazione = leggiRisorse("dataVariazione");
		codiceStatoEstero = leggiRisorse("codiceStatoEstero");
		primoCampoSede = Util.valoreInt(leggiRisorse("primoCampoSede"));
		ultimoCampoSede = Util.valoreInt(leggiRisorse("ultimoCampoSede"));
	}

	/** With the first and last record B field of the office section. */
	public ResidenzaPNFContribuente(ContenutoDocumento doc, String quadro, String file, boolean obbligatoria,
			int primoCampoSede, int ultimoCampoSede) {
		this(doc, quadro, file, obbligatoria);
		// Set after the resource is read, so these numbers take the place of primoCampoSede and
		// ultimoCampoSede from the resource.
		this.primoCampoSede = primoCampoSede;
		this.ultimoCampoSede = ultimoCampoSede;
	}

	protected void liquidaComponente() {
		// The foreign state code is checked on its own, whatever the office section holds.
		boolean estero = presente(codiceStatoEstero);
		if (estero && !Util.esisteCodicePaeseEstero(S(codiceStatoEstero)))
			DIA(Costanti.BLOCCANTE_NO_BP, "1012", restituisciCodiceCampo(codiceStatoEstero), S(codiceStatoEstero));

		// Built as not required; whether it is required is decided below, once it can tell whether
		// it is filled.
		Residenza sede = new Residenza(doc, quadro, comune, provincia, codiceCatastale, cap, indirizzo,
				Costanti.BLOCCANTE_NO_BP, false);
		// Filled means one of the five address fields, or any record B field of the office range.
		// A range starting at 0, or no record B, leaves only the five fields.
		boolean compilata = sede.isCompilata() || (primoCampoSede > 0 && doc.recB != null
				&& Util.esisteAlmenoUnCampo(doc.recB, primoCampoSede, ultimoCampoSede));
		// A non-resident with a state code need not give an office in Italy, but once any office
		// field is filled the whole address is required.
		sede.obbligatoria = compilata || (obbligatoria && !estero);
		sede.liquida();

		// The range is checked only when dataValida accepts the field, so an invalid date gets
		// 1015 and not also 1012. With tax year 2008 and filing year 2009 the range is 01012008 to
		// 31122009.
		if (dataValida(dataVariazione) && !Util.isData1compresatraData2eData3(S(dataVariazione),
				"0101" + Costanti.ANNO_RIFERIMENTO, "3112" + Costanti.ANNO_PRESENTAZIONE))
			DIA(Costanti.BLOCCANTE_NO_BP, "1012", restituisciCodiceCampo(dataVariazione), S(dataVariazione));
	}
}
