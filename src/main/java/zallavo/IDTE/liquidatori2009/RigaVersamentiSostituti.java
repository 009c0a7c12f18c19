package zallavo.IDTE.liquidatori2009;

import zallavo.IDTE.generale2009.ComuniProvincia;
import zallavo.IDTE.generale2009.Util;

/**
 * A row of the payments of a withholding agent, in one module, laid out as the rows of quadri ST
 * and SV of the 770: 001 period (MMYYYY), 002 tax withheld, 003 amounts used to offset it, 006
 * amount paid, 010 tax code, 011 municipality (payments of the municipal surcharge), 012 date of
 * payment (DDMMYYYY).
 * <p>
 * The period is required and a real month; in a Unico return (model type starting with U) of the
 * income year or of the year of filing, otherwise not after the year of filing. The amounts used
 * to offset are not above the tax withheld; a payment needs its tax code and a real date. Rows of
 * type 2 (municipal surcharge) also need a known municipality.
 */
public class RigaVersamentiSostituti extends Riga {

	/** Row of payments to the Treasury. */
	public static final int ERARIO = 1;
	/** Row of payments of the municipal surcharge. */
	public static final int ADDIZIONALE_COMUNALE = 2;

	private final String modulo;
	private final int tipoRiga;
	private final String tipoModello;
	private final String prefisso;

	/**
	 * @param modulo the module of the row
	 * @param tipoRiga {@link #ERARIO} or {@link #ADDIZIONALE_COMUNALE}
	 * @param tipoModello the model, such as <code>U61</code>
	 */
	public RigaVersamentiSostituti(ContenutoDocumento doc, String quadro, int riga, int modulo, int tipoRiga,
			String tipoModello) {
		super(doc, quadro, riga);
		// A field code is the quadro, the row in 3 digits, the column and the module in 8 digits:
		// ST, row 1, column 002, module 1 gives ST00100200000001.
		this.modulo = Util.formNum(8, modulo);
		this.tipoRiga = tipoRiga;
		this.tipoModello = tipoModello == null ? "" : tipoModello;
		this.prefisso = quadro + Util.formNum(3, riga);
	}

	private String campo(String colonna) {
		return prefisso + colonna + modulo;
	}

	/** True when the period MMYYYY is a real month of an admitted year. */
	private boolean isPeriodoValido(String periodo) {
		// Anything longer than six digits is rejected before padding, since padding cannot shorten
		// it; "12008" pads to "012008".
		if (!Util.isNumericoAssoluto(periodo) || periodo.length() > 6)
			return false;
		String p = Util.formNum(6, periodo);
		// Day 01 is added so the month is checked as a real date: "012008" becomes "01012008".
		if (!Util.controlloData("01" + p))
			return false;
		int anno = Integer.parseInt(p.substring(2));
		if (tipoModello.startsWith("U"))
			return anno == Costanti.ANNO_RIFERIMENTO || anno == Costanti.ANNO_PRESENTAZIONE;
		return anno <= Costanti.ANNO_PRESENTAZIONE;
	}

	protected void liquidaComponente() {
		String codice = campo("001");
		String periodo = S(codice);
		if (periodo.length() == 0)
			DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
		else if (!isPeriodoValido(periodo))
			DIA(Costanti.BLOCCANTE_NO_BP, "1015", codice, periodo);

		// An offset above the tax withheld asks only for confirmation; it does not block.
		if (D(campo("003")) > D(campo("002")))
			DIA(Costanti.CONFERMA, "1027", campo("003"), S(campo("003")), S(campo("002")));

		// Tax code and date are required only when something is paid; the date is checked below
		// whenever it is filled.
		if (D(campo("006")) > 0) {
			if (!doc.esisteCampoAN(campo("010")))
				DIA(Costanti.BLOCCANTE_NO_BP, "1016", campo("010"), "");
			if (!doc.esisteCampoAN(campo("012")))
				DIA(Costanti.BLOCCANTE_NO_BP, "1016", campo("012"), "");
		}
		String data = S(campo("012"));
		// A numeric date is padded to 8 digits so a lost leading zero keeps its place: "1052009"
		// becomes "01052009".
		if (data.length() != 0 && !Util.controlloData(Util.isNumericoAssoluto(data) ? Util.formNum(8, data) : data))
			DIA(Costanti.BLOCCANTE_NO_BP, "1015", campo("012"), data);

		if (tipoRiga == ADDIZIONALE_COMUNALE) {
			String comune = S(campo("011"));
			if (comune.length() == 0)
				DIA(Costanti.BLOCCANTE_NO_BP, "1016", campo("011"), "");
			else if (!ComuniProvincia.esisteCodCat(comune))
				DIA(Costanti.CONFERMA, "1012", campo("011"), comune);
		}
	}
}
