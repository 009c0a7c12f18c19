package zallavo.IDTE.generale2009;

import zallavo.IDTE.utility.UtilizzaRisorsa;

/**
 * Look-ups in the table of municipalities (<code>comuni.res</code>: cadastral code =
 * name;province;surcharge rate;advance rate;exemption threshold) and of provinces
 * (<code>province.res</code>: province = region code).
 */
public class ComuniProvincia {

	private static final UtilizzaRisorsa comuni = new UtilizzaRisorsa("comuni");
	private static final UtilizzaRisorsa province = new UtilizzaRisorsa("province");

	/**
	 * Null or unknown codes give null; the code is trimmed and upper-cased before the look-up.
	 */
	private static String[] voce(String codCat) {
		if (codCat == null)
			return null;
		String codice = codCat.trim().toUpperCase();
		// The limit -1 keeps trailing empty fields, so an entry ending in ";;" still splits into
		// all its parts.
		return comuni.esisteCodice(codice) ? comuni.getDescrizione(codice).split(";", -1) : null;
	}

	public static boolean esisteCodCat(String codCat) {
		return voce(codCat) != null;
	}

	public static boolean esisteProvincia(String sigla) {
		return sigla != null && province.esisteCodice(sigla.trim().toUpperCase());
	}

	/** The municipality and its province, or null for an unknown cadastral code. */
	public static String[] getComProvDaCodCat(String codCat) {
		String[] v = voce(codCat);
		return v == null ? null : new String[] { v[0], v[1] };
	}

	/** The region code of a province, empty when the province is unknown. */
	public static String getRegDaProv(String provincia) {
		return provincia == null ? "" : province.getDescrizione(provincia.trim().toUpperCase());
	}

	public static String getRegDaCodCat(String codCat) {
		String[] v = voce(codCat);
		return v == null ? "" : getRegDaProv(v[1]);
	}

	public static ComuneBean getComuniBeanDaCodCat(String codCat) {
		ComuneBean bean = new ComuneBean();
		String[] v = voce(codCat);
		if (v != null) {
			// Each entry must hold at least five ';'-separated parts for these indexes.
			bean.aliquote = Util.valoreDouble(v[2]);
			bean.aliquotaAcconto = Util.valoreDouble(v[3]);
			bean.esenzione = Util.valoreDouble(v[4]);
		}
		return bean;
	}
}
