package zallavo.IDTE.generale2009;

import java.util.Hashtable;

/**
 * Look-ups in the table of municipalities (<code>comuni.res</code>: cadastral code =
 * name;province;surcharge rate;advance rate;exemption threshold) and of provinces
 * (<code>province.res</code>: province = region code).
 */
public class ComuniProvincia {

	private static Hashtable<Object, Object> comuni;
	private static Hashtable<Object, Object> province;

	private static synchronized Hashtable<Object, Object> comuni() {
		if (comuni == null)
			comuni = Util.tabella("comuni.res");
		return comuni;
	}

	private static synchronized Hashtable<Object, Object> province() {
		if (province == null)
			province = Util.tabella("province.res");
		return province;
	}

	private static String[] voce(String codCat) {
		Object riga = codCat == null ? null : comuni().get(codCat.trim().toUpperCase());
		return riga == null ? null : ((String) riga).split(";", -1);
	}

	public static boolean esisteCodCat(String codCat) {
		return voce(codCat) != null;
	}

	public static boolean esisteProvincia(String sigla) {
		return sigla != null && province().containsKey(sigla.trim().toUpperCase());
	}

	/** The municipality and its province, or null for an unknown cadastral code. */
	public static String[] getComProvDaCodCat(String codCat) {
		String[] v = voce(codCat);
		return v == null ? null : new String[] { v[0], v[1] };
	}

	/** The region code of a province, empty when the province is unknown. */
	public static String getRegDaProv(String provincia) {
		Object regione = provincia == null ? null : province().get(provincia.trim().toUpperCase());
		return regione == null ? "" : (String) regione;
	}

	public static String getRegDaCodCat(String codCat) {
		String[] v = voce(codCat);
		return v == null ? "" : getRegDaProv(v[1]);
	}

	public static ComuneBean getComuniBeanDaCodCat(String codCat) {
		ComuneBean bean = new ComuneBean();
		String[] v = voce(codCat);
		if (v != null) {
			bean.aliquote = Util.valoreDouble(v[2]);
			bean.aliquotaAcconto = Util.valoreDouble(v[3]);
			bean.esenzione = Util.valoreDouble(v[4]);
		}
		return bean;
	}
}
