package zallavo.IDTE.liquidatori2009;

import zallavo.IDTE.generale2009.ComuneBean;
import zallavo.IDTE.generale2009.ComuniProvincia;
import zallavo.IDTE.generale2009.Util;

/**
 * The municipal surcharge on IRPEF of the municipality of the tax domicile, written in a field of
 * module 1 and compared with the declared one: the balance for the income year (the rate of the
 * municipality times the taxable amount) or the advance for the next year (30% of the taxable
 * amount times the advance rate).
 * <p>
 * Rates and exemption threshold come from the table of municipalities ({@link ComuneBean}):
 * nothing is due when the taxable amount is not above the threshold. For a municipality the table
 * does not hold, the rate declared in the field of the rate is used when there is one, otherwise
 * nothing is checked. A field claiming the exemption (non-zero) where the threshold does not
 * exempt the taxable amount is reported as a warning. For the advance of the 730, a flag asks for
 * no advance and a reduced advance lowers it.
 * <p>
 * The callers also pass the incomes by kind, the birth date and the number of children, the data
 * other exemption requirements of a municipality would look at; the table of municipalities holds
 * only the income threshold, so they are not used.
 */
public class AddizionaleComunale extends Riga {

	private static final double QUOTA_ACCONTO = 0.30;

	private final int colonna;
	private final long imponibile;
	/** The municipality of the cadastral code in the table. */
	private final ComuneBean comune;
	private final String[] campiEsenzione;
	private final String campoNoAcconto;
	private final String campoAccontoRidotto;
	private final String campoAliquota;
	private final boolean saldo;

	/**
	 * 730: balance (<code>saldo</code> true) or advance.
	 *
	 * @param campoEsenzione, campoEsenzione2 fields claiming the exemption ("" for none)
	 * @param campoNoAcconto field of the flag asking for no advance ("" for none)
	 * @param campoAccontoRidotto field of the reduced advance ("" for none)
	 */
	public AddizionaleComunale(ContenutoDocumento doc, String quadro, int riga, int colonna, long redditoComplessivo,
			long oneriDeducibili, long imponibile, long redditoTerreni, long redditoFabbricati, long redditoPensione,
			long redditoLavoroDipendente, long deduzioneAbitazione, String codiceCatastale, String dataNascita,
			String campoEsenzione, String campoEsenzione2, String campoNoAcconto, String campoAccontoRidotto,
			boolean saldo, int numeroFigli) {
		this(doc, quadro, riga, colonna, imponibile, codiceCatastale,
				new String[] { campoEsenzione, campoEsenzione2 }, campoNoAcconto, campoAccontoRidotto, saldo, "");
	}

	/**
	 * Unico: balance or advance, with the incomes from self-employment and business, and the
	 * field where the rate applied goes.
	 */
	public AddizionaleComunale(ContenutoDocumento doc, String quadro, int riga, int colonna, long redditoComplessivo,
			long oneriDeducibili, long imponibile, long redditoTerreni, long redditoFabbricati, long redditoPensione,
			long redditoLavoroDipendente, long deduzioneAbitazione, long redditoLavoroAutonomo, long redditoImpresa,
			String codiceCatastale, String dataNascita, String campoEsenzione, String campoEsenzione2, boolean saldo,
			String campoAliquota, int numeroFigli) {
		this(doc, quadro, riga, colonna, imponibile, codiceCatastale,
				new String[] { campoEsenzione, campoEsenzione2 }, "", "", saldo, campoAliquota);
	}

	private AddizionaleComunale(ContenutoDocumento doc, String quadro, int riga, int colonna, long imponibile,
			String codiceCatastale, String[] campiEsenzione, String campoNoAcconto, String campoAccontoRidotto,
			boolean saldo, String campoAliquota) {
		super(doc, quadro, riga);
		this.colonna = colonna;
		this.imponibile = imponibile;
		this.comune = ComuniProvincia.getComuniBeanDaCodCat(codiceCatastale == null ? "" : codiceCatastale.trim());
		this.campiEsenzione = campiEsenzione;
		this.campoNoAcconto = campoNoAcconto;
		this.campoAccontoRidotto = campoAccontoRidotto;
		this.saldo = saldo;
		this.campoAliquota = campoAliquota;
	}

	private boolean valorizzato(String campo) {
		// An empty field name, as the constructors pass for "none", and null both mean that no
		// field is given.
		return campo != null && presente(campo);
	}

	/** The rate in percent, or -1 when neither the table nor the return gives one. */
	public double calcolaAliquota() {
		// A table rate of -1 marks a municipality the table does not hold. When the table has a
		// rate, it wins over the declared one, and the advance uses the table's own advance rate.
		if (comune.aliquote != -1)
			return saldo ? comune.aliquote : comune.aliquotaAcconto;
		if (valorizzato(campoAliquota))
			return D(campoAliquota);
		return -1;
	}

	/** True when the threshold of the municipality exempts the taxable amount. */
	public boolean isEsente() {
		// A threshold of 0 or below exempts nobody, while a taxable amount equal to the threshold
		// is exempt.
		return comune.esenzione > 0 && imponibile <= comune.esenzione;
	}

	/** The surcharge due (balance or advance) rounded to the unit, or -1 when no rate is known. */
	public long calcolaAddizionaleComunale() {
		double aliquota = calcolaAliquota();
		if (aliquota < 0)
			return -1;
		// The rate is checked first, so an unknown rate gives -1 even when the taxable amount is 0
		// or exempt.
		if (imponibile <= 0 || isEsente())
			return 0;
		// A taxable amount of 20000 at 0.8 gives 160 as the balance; the advance is 30% of that,
		// which is 48.
		double dovuta = imponibile * aliquota / 100;
		if (!saldo) {
			dovuta *= QUOTA_ACCONTO;
			if (valorizzato(campoNoAcconto))
				return 0;
			if (valorizzato(campoAccontoRidotto))
				dovuta = Math.min(dovuta, D(campoAccontoRidotto));
		}
		// Halves round up, so 47.5 becomes 48.
		return Math.round(dovuta);
	}

	/**
	 * Writes the rate applied and the surcharge, compares the declared surcharge (tolerance 1) and
	 * reports an exemption claimed where the threshold gives none.
	 */
	protected void liquidaComponente() {
		for (String campo : campiEsenzione)
			if (valorizzato(campo) && !isEsente())
				DIA(Costanti.WARNING_CONTROLLI, "1012", campo, S(campo));
		double aliquota = calcolaAliquota();
		if (aliquota < 0)
			return;
		if (campoAliquota != null && campoAliquota.length() != 0)
			inserisciCampo(campoAliquota, aliquota);
		// For example, quadro "RV", row 10 and column 2 give "RV010002" followed by "00000001".
		String codice = quadro + Util.formNum(3, nRiga) + Util.formNum(3, colonna) + "00000001";
		long calcolato = calcolaAddizionaleComunale();
		inserisciCampo(codice, calcolato);
		controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);
	}
}
