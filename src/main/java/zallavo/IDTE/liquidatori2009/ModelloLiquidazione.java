package zallavo.IDTE.liquidatori2009;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import zallavo.IDTE.generale2009.Campo;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Dichiarazione;
import zallavo.IDTE.generale2009.Globali;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.resources.RecordParser;
import zallavo.IDTE.resources.ResourceLoader;

/**
 * A model of return: its fixed records A, B and Z, the fields of the return being checked, and
 * the checks every model shares. <code>TIPO_MODELLO</code> and <code>ANNO</code> come from the
 * class name (<code>ModelloU6009</code> gives <code>U60</code> and <code>09</code>) and name the
 * model's resources: the record layouts <code>&lt;TIPO_MODELLO&gt;&lt;ANNO&gt;_rec&lt;a|b|z&gt;.res</code>
 * and the optional control table <code>&lt;TIPO_MODELLO&gt;&lt;ANNO&gt;_controlli.res</code>.
 */
public class ModelloLiquidazione {

	/**
	 * The control table: per field code (<code>B2</code> for a record field,
	 * <code>RV001001</code> for a field of the return) its format, its constraints and the
	 * severity of a failure, written <code>format;constraints;severity</code>.
	 */
	public static class Controlli {

		private final Hashtable<Object, Object> tabella = new Hashtable<Object, Object>();

		void carica(String nomeRisorsa) throws IOException {
			new ResourceLoader(tabella) {
				private static final long serialVersionUID = 1L;

				protected Object createValue(String value) {
					// The limit -1 keeps trailing empty parts, so "10;;" gives three parts.
					return value.split(";", -1);
				}
			}.load(nomeRisorsa);
		}

		private String parte(String codice, int indice) {
			String[] voce = (String[]) tabella.get(codice);
			// A code not listed, or an entry with too few parts, yields "".
			return voce == null || voce.length <= indice ? "" : voce[indice].trim();
		}

		/** The format of the field, 0 when the table does not list it. */
		public int getFormato(String codice) {
			return Util.valoreInt(parte(codice, 0));
		}

		public String getVincoli(String codice) {
			return parte(codice, 1);
		}

		/** The severity of a failed check, 0 when the table gives none. */
		public int getRcVincoli(String codice) {
			return Util.valoreInt(parte(codice, 2));
		}
	}

	public final String TIPO_MODELLO;
	public final String ANNO;

	protected RecordParser recordA;
	protected RecordParser recordB;
	protected RecordParser recordZ;
	protected Dichiarazione dich = new Dichiarazione();
	protected Globali varGlob = new Globali();
	protected Globali maxQuadri = new Globali();
	private Controlli controlli = new Controlli();

	protected String codFiscDichiarante = "";
	protected int codGravConferma = 14;
	protected int codGravDatiIncoerenti = 16;
	protected int CODWARNING = 4;
	protected boolean banchePoste = false;
	protected int tipoFornitore = 0;
	protected boolean flagConferma = false;

	public ModelloLiquidazione() {
		// The class must be named Modello, then the type, then two year digits. A shorter simple
		// name makes substring throw.
		String nome = getClass().getSimpleName().substring("Modello".length());
		TIPO_MODELLO = nome.substring(0, nome.length() - 2);
		ANNO = nome.substring(nome.length() - 2);
	}

	// ------------------------------------------------------------------ records and return

	public void setRecordA(RecordParser recordA) {
		this.recordA = recordA;
	}

	public void setRecordB(RecordParser recordB) {
		this.recordB = recordB;
	}

	public RecordParser getRecordB() {
		return recordB;
	}

	public void setRecordZ(RecordParser recordZ) {
		this.recordZ = recordZ;
	}

	public void riempiRecordA() throws IOException {
		recordA.load(TIPO_MODELLO + ANNO + "_reca.res");
	}

	public void riempiRecordB() throws IOException {
		recordB.load(TIPO_MODELLO + ANNO + "_recb.res");
		codFiscDichiarante = BS(2).trim();
	}

	public void riempiRecordZ() throws IOException {
		recordZ.load(TIPO_MODELLO + ANNO + "_recz.res");
	}

	public Dichiarazione getDichiarazione() {
		return dich;
	}

	public void setDichiarazione(Dichiarazione dich) {
		this.dich = dich;
	}

	public void setVarGlob(Globali varGlob) {
		this.varGlob = varGlob;
	}

	public void setMaxQuadri(Globali maxQuadri) {
		this.maxQuadri = maxQuadri;
	}

	public void setBanchePoste(boolean banchePoste) {
		this.banchePoste = banchePoste;
	}

	public void setTipoFornitore(int tipoFornitore) {
		this.tipoFornitore = tipoFornitore;
	}

	public void setFlagConferma(boolean flagConferma) {
		this.flagConferma = flagConferma;
	}

	public void setcodGravDatiIncoerenti(int codGravDatiIncoerenti) {
		this.codGravDatiIncoerenti = codGravDatiIncoerenti;
	}

	/**
	 * Loads the fields of a variable record into the return: from <code>inizio</code>, fields of
	 * an 8-character code and a 16-character value, up to the first blank code; each field is keyed
	 * by its code and the record's module number (positions 18-25). A field the control table
	 * lists is checked against its format.
	 */
	public int riempiDichiarazione(String riga, int inizio) {
		int rc = 0;
		// Positions 18-25 are indices 17 to 24, since the end index is exclusive.
		String modulo = riga.substring(17, 25);
		// Each field takes 24 characters, and no field may end past position 1897. The record must
		// be long enough for every field read before the first blank code, or substring throws.
		for (int i = inizio; i + 24 <= 1897; i += 24) {
			String codice = riga.substring(i, i + 8);
			if (codice.trim().length() == 0)
				break;
			String valore = riga.substring(i + 8, i + 24).trim();
			// A blank value skips only that field; a blank code ends the scan.
			if (valore.length() == 0)
				continue;
			dich.addField(new Campo(codice + modulo, valore));
			rc = Util.aggRc(rc, controllaFormato(codice, codice + modulo, valore));
		}
		return rc;
	}

	/** Loads the model's control table, when the model has one. */
	public void riempiControlli() throws IOException {
		// The table is replaced on each call, so a model with no control table runs no format
		// checks.
		controlli = new Controlli();
		// The resource is looked up through the class loader of ModelloLiquidazione, not of the
		// subclass.
		if (ModelloLiquidazione.class.getClassLoader().getResource(TIPO_MODELLO + ANNO + "_controlli.res") != null)
			controlli.carica(TIPO_MODELLO + ANNO + "_controlli.res");
	}

	public Controlli getControlli() {
		return controlli;
	}

	// ------------------------------------------------------------------ reading

	private static String campo(RecordParser record, int n) {
		return record == null ? "" : record.prendiValore(n);
	}

	public String AS(int n) {
		return campo(recordA, n);
	}

	public int AI(int n) {
		return Util.valoreInt(AS(n));
	}

	/** Field n of record B as it stands in the record, spaces included. */
	public String BS(int n) {
		return campo(recordB, n);
	}

	public int BI(int n) {
		return Util.valoreInt(BS(n));
	}

	public long BL(int n) {
		return (long) Util.valoreDouble(BS(n));
	}

	public double BD(int n) {
		return Util.valoreDouble(BS(n));
	}

	public long ZL(int n) {
		return (long) Util.valoreDouble(campo(recordZ, n));
	}

	public double ZD(int n) {
		return Util.valoreDouble(campo(recordZ, n));
	}

	/** The value of a field of the return, or of record B for a code <code>B&lt;n&gt;</code>, trimmed. */
	public String S(String codice) {
		// A view is built per call over the current recordB and dich, so a later setRecordB or
		// setDichiarazione takes effect at once.
		return new ContenutoDocumento(recordB, dich).prendiValoreCampo(codice);
	}

	public long L(String codice) {
		return (long) Util.valoreDouble(S(codice));
	}

	public int I(String codice) {
		return (int) L(codice);
	}

	public double D(String codice) {
		return Util.valoreDouble(S(codice));
	}

	public float F(String codice) {
		return (float) D(codice);
	}

	/** True when the field's value is in the list, such as <code>"1-9,11,"</code>. */
	public boolean B(String codice, String lista) {
		// The value is truncated before the test: "2.7" is tested as 2.
		return Util.isInside(L(codice), lista);
	}

	/** Module n as its 8 digits. */
	public String mod(int n) {
		return Util.formNum(8, n);
	}

	public int numeroModuliQuadro(String quadro) {
		return dich.maxModuliDaQuadro(quadro);
	}

	public String restituisciCodiceCampo(String codice) {
		return ContenutoDocumento.codiceDiagnostico(codice);
	}

	// ------------------------------------------------------------------ writing

	/** Writes a computed field, with the rule of {@link ContenutoDocumento#inserisciCampo(String, String)}. */
	public void inserisciCampo(String codice, String valore) {
		new ContenutoDocumento(recordB, dich).inserisciCampo(codice, valore);
	}

	public void inserisciCampo(String codice, double valore) {
		inserisciCampo(codice, Util.format(valore));
	}

	/** Writes one diagnostic for each error code the constraint interpreter returned. */
	public void scriviListaDiagnostici(String codiceFiscale, String codiceCampo, Vector<String> diagnostici,
			int gravita, String valore) {
		for (String codiceErrore : diagnostici)
			Diagnostici.DIA(0, gravita, codiceFiscale, codiceErrore, codiceCampo, valore, "");
	}

	// ------------------------------------------------------------------ checks

	/**
	 * Checks a value against the format the control table gives its field: 2 code fiscale, 12
	 * numeric code fiscale, 10 number, 200 date not after today.
	 */
	protected int controllaFormato(String codiceTabella, String codiceCampo, String valore) {
		int formato = controlli.getFormato(codiceTabella);
		// A field the table does not list, or a blank value, is not checked and gives 0.
		if (formato == 0 || valore.trim().length() == 0)
			return 0;
		int gravita = controlli.getRcVincoli(codiceTabella);
		// When the table gives no severity, 16 is used.
		if (gravita == 0)
			gravita = 16;
		String v = valore.trim();
		String errore = null;
		switch (formato) {
		case 2:
			if (!Util.controlloCF(v))
				errore = "1013";
			break;
		case 12:
			if (!Util.controlloCN(v))
				errore = "1013";
			break;
		case 10:
			// The number may have one leading sign and at most one decimal part, with a dot or a
			// comma. "+12" and "-1,5" pass; ".5", "12." and "1.234,5" fail.
			if (!v.replaceFirst("^[+-]", "").matches("[0-9]+([.,][0-9]+)?"))
				errore = "1011";
			break;
		case 200:
			if (!Util.controlloData(v))
				errore = "1015";
			else if (!Util.isData1minoreUgualeData2(v, Util.getDataCorrente()))
				errore = "1077";
			break;
		default:
		}
		if (errore == null)
			return 0;
		return Diagnostici.DIA(0, gravita, codFiscDichiarante, errore, codiceCampo, v, "");
	}

	/** Checks the fields of a fixed record that the control table lists (codes such as <code>B2</code>). */
	private int controllaRecord(RecordParser record, char tipo) {
		int rc = 0;
		if (record == null)
			return rc;
		// Fields 1 to 300 are probed, and blank ones are skipped.
		for (int n = 1; n <= 300; n++) {
			String valore = record.prendiValore(n);
			if (valore.trim().length() != 0)
				rc = Util.aggRc(rc, controllaFormato("" + tipo + n,
						tipo == 'B' ? restituisciCodiceCampo("B" + n) : "XX" + tipo + Util.formNum(2, n), valore));
		}
		return rc;
	}

	/** The format checks of record A. */
	public int liquidaTRecA() {
		return controllaRecord(recordA, 'A');
	}

	/** The format checks of record B. */
	public int controllaFissaB() {
		return controllaRecord(recordB, 'B');
	}

	/** The format checks of record B for the program that fills in a return. */
	public int controllaFissaBAssistenza() {
		return controllaFissaB();
	}

	/** The format checks of the fields of one quadro, for the program that fills in a return. */
	public void controlliFormaliAssistenza(String quadro) {
		for (Campo campo : dich.ricavaCampoDaQuadro(quadro))
			controllaFormato(campo.getCodice().substring(0, 8), campo.getCodice(), campo.getValore());
	}

	/** Clears the confirmation of record B (field 8), which the user gives again after a change. */
	protected void azzeraTRecB() {
		recordB.impostaValore("", 8);
	}

	/** The format checks of record Z. */
	public int controllaFissaZ() {
		return controllaRecord(recordZ, 'Z');
	}

	/**
	 * Prepares the checks of a return from its record B: the declarant's code fiscale and the
	 * severity of a confirmation (8 when the return confirms its warnings, else 14).
	 */
	public int preliquidaFissaB() {
		codFiscDichiarante = BS(2).trim();
		codGravConferma = flagConferma ? 8 : 14;
		return 0;
	}

	/**
	 * Compares the counters of record Z with the records counted in the supply, by type: field 3
	 * counts the B records, field 4 the C records and so on; a difference is a warning.
	 */
	public int liquidaTRecZ(int[] ctrRecords) {
		int rc = 0;
		// The length of the array decides how many fields are compared: counter 0 is field 3.
		for (int i = 0; i < ctrRecords.length; i++)
			if (ZL(3 + i) != ctrRecords[i])
				rc = Diagnostici.DIA(rc, CODWARNING, "ZZZZZZZZZZZZZZZZ", "1018", "XXZ" + Util.formNum(2, 3 + i),
						ZL(3 + i), ctrRecords[i]);
		return rc;
	}

	/**
	 * The field of record Z that counts the records of counter <code>indice</code> (the index of
	 * {@link #liquidaTRecZ(int[])}): field 3 + indice; 0 when no field counts them.
	 */
	public int campoContatoreRecZ(int indice) {
		return 3 + indice;
	}

	/** Checks and computes the return; a model overrides this or {@link #liquida(boolean, boolean)}. */
	public int liquida() {
		// Each overload calls the other, so a model must override at least one of them.
		return liquida(false, false);
	}

	/**
	 * Checks and computes the return, with or without the sector studies and the parameters
	 * (only the Unico models have them); by default the same as {@link #liquida()}.
	 */
	public int liquida(boolean studi, boolean parametri) {
		return liquida();
	}

	/**
	 * Computes one quadro for the program that fills in a return; a model with its own
	 * assistance overrides it. By default the whole return is checked in assistance mode.
	 */
	public void liquidaAssistenza(String quadro, String modulo) {
		// The assistance flag stays set after this call.
		Costanti.ASSISTENZA = true;
		liquida();
	}
}
