package zallavo.IDTE.liquidatori2009;

import zallavo.IDTE.generale2009.BaseTelem;
import zallavo.IDTE.generale2009.Dichiarazione;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.resources.RecordParser;

/**
 * What the checkers read: the front page (record B) and the fields of the return. A code such
 * as <code>B19</code> names field 19 of record B; any other code is a field of the return.
 */
public class ContenutoDocumento {

	public RecordParser recB;
	public Dichiarazione dich;

	public ContenutoDocumento(RecordParser recB, Dichiarazione dich) {
		this.recB = recB;
		this.dich = dich;
	}

	/** The record B field number of a code <code>B&lt;n&gt;</code>, or -1 for a field of the return. */
	static int campoRecordB(String codice) {
		// Only B followed by 1 to 3 digits is a record B field (B1 to B999). B alone, longer codes
		// or non-digits are fields of the return.
		if (codice != null && codice.length() > 1 && codice.length() <= 4 && codice.charAt(0) == 'B'
				&& Util.isNumericoAssoluto(codice.substring(1)))
			return Integer.parseInt(codice.substring(1));
		return -1;
	}

	/**
	 * The diagnostic code of a record B field: <code>B21</code> or <code>XXB21</code> gives
	 * <code>XXB21</code>, field 137 gives <code>XXX37</code>, field 212 <code>XXY12</code>; any
	 * other code is returned as it is.
	 */
	static String codiceDiagnostico(String codice) {
		// A leading XX is dropped before parsing, so XXB21 and B21 both give field 21. A code that
		// is not a record B field is returned with its XX kept.
		String c = codice.startsWith("XX") ? codice.substring(2) : codice;
		int campo = campoRecordB(c);
		if (campo < 0)
			return codice;
		if (campo < 100)
			return "XXB" + Util.formNum(2, campo);
		if (campo < 200)
			return "XXX" + Util.formNum(2, campo - 100);
		return "XXY" + Util.formNum(2, campo - 200);
	}

	/** The value of the field, trimmed; empty when the field is absent. */
	public String prendiValoreCampo(String codice) {
		int campo = campoRecordB(codice);
		if (campo >= 0)
			return recB == null ? "" : recB.prendiValore(campo).trim();
		return dich.prendiValoreCampo(codice).trim();
	}

	/**
	 * Writes a computed field. The checking programs only write the working fields (codes
	 * starting with X, Y or Z), so a declared value is then compared with what was computed; the
	 * program that fills in a return writes every field.
	 */
	public void inserisciCampo(String codice, String valore) {
		// With currentSystem 0 every field is written. Otherwise a code not starting with X, Y or
		// Z is silently ignored. An empty code throws here.
		if (BaseTelem.currentSystem != 0 && "XYZ".indexOf(codice.charAt(0)) < 0)
			return;
		int campo = campoRecordB(codice);
		if (campo >= 0)
			recB.impostaValore(valore, campo);
		else
			dich.scriviValoreCampo(codice, valore);
	}

	/** True when the field is present (a record B field: not blank). */
	public boolean esisteCampo(String codice) {
		// Because the value is trimmed, a record B field holding only spaces counts as absent.
		if (campoRecordB(codice) >= 0)
			return prendiValoreCampo(codice).length() != 0;
		return dich.esisteCampo(codice);
	}

	/** As {@link #esisteCampo(String)}, for an alphanumeric field. */
	public boolean esisteCampoAN(String codice) {
		return esisteCampo(codice);
	}

	/** True when a numeric field holds a value other than zero. */
	public boolean esisteCampoNU(String codice) {
		return !isNonValorizzato(prendiValoreCampo(codice));
	}

	public boolean isNonValorizzato(String valore) {
		return Util.isNonValorizzato(valore);
	}

	public boolean esisteQuadro(String quadro) {
		return dich.esisteQuadro(quadro);
	}

	/** True when the quadro holds a field in a row from <code>primaRiga</code> to <code>ultimaRiga</code>. */
	public boolean esisteSezione(String quadro, int primaRiga, int ultimaRiga) {
		// The search stops at the first row holding a field, in any module.
		for (int riga = primaRiga; riga <= ultimaRiga; riga++)
			if (dich.esisteQuadroRiga(quadro, Util.formNum(3, riga)))
				return true;
		return false;
	}

	/** As {@link #esisteSezione(String, int, int)}, in module <code>modulo</code> only. */
	public boolean esisteSezione(String quadro, int primaRiga, int ultimaRiga, int modulo) {
		String m = Util.formNum(8, modulo);
		for (int riga = primaRiga; riga <= ultimaRiga; riga++)
			if (dich.esisteQuadroRigaModello(quadro + Util.formNum(3, riga) + m))
				return true;
		return false;
	}
}
