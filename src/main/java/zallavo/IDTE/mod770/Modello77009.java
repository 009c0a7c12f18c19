package zallavo.IDTE.mod770;

import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import zallavo.IDTE.generale2009.Assistenza;
import zallavo.IDTE.generale2009.BaseTelem;
import zallavo.IDTE.generale2009.CF;
import zallavo.IDTE.generale2009.ComuniProvincia;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Dichiarazione;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Liquidatore;
import zallavo.IDTE.liquidatori2009.ModelloLiquidazione;
import zallavo.IDTE.liquidatori2009.RigaVersamentiSostituti;
import zallavo.IDTE.resources.RecordParser;

/**
 * The 770 model of 2009: the checks of record B, the shared checks of the certifications
 * (code fiscale and personal data of the percipiente, required fields, amounts not above
 * others, truncation limits) and the quadri ST (ritenute and their payments), SV (addizionale
 * comunale and its payments) and SX (summary of credits and their use), with the cross-checks
 * between them. The 770 Semplificato model extends it with the certification quadri.
 * <p>
 * A row of ST and SV holds: 001 period (MMYYYY), 002 amount withheld, 003 amount used to offset
 * it ("a scomputo"), 006 amount paid, 010 tax code of the payment, 012 date of payment
 * (DDMMYYYY); SV also 011, the cadastral code of the comune. Module 1 of SX holds the credits:
 * rows 001-003 by origin and row 004 their total, column 001 the credit and column 005 the part
 * used a scomputo in ST and SV; rows 038-040 the bonus and the credits paid to the percipienti.
 * Rows 033-037 of every SX module hold the credits of addizionale comunale: 001 the cadastral
 * code of the comune, 002 the credit.
 */
public class Modello77009 extends ModelloLiquidazione implements Assistenza {

	// ------------------------------------------------------------------ layout of ST, SV and SX

	private static final String COL_RITENUTE = "002";
	private static final String COL_SCOMPUTO = "003";
	private static final String COL_VERSATO = "006";
	private static final String COL_COMUNE_SV = "011";

	/**
	 * Rows 001 to 003 hold the credits by origin and row 004 holds their total. The part-used
	 * check runs one row past this bound so that the total row is tested as well.
	 */
	private static final int SX_ULTIMA_RIGA_CREDITI = 3;
	private static final String SX_RIGA_TOTALE = "004";
	private static final String COL_SX_CREDITO = "001";
	private static final String COL_SX_SCOMPUTO = "005";
	/**
	 * The credits of addizionale comunale sit in rows 033 to 037 of every SX module. Both the load
	 * and the check walk this closed range, and no row outside it is read.
	 */
	private static final int SX_PRIMA_RIGA_ENTE = 33;
	private static final int SX_ULTIMA_RIGA_ENTE = 37;
	private static final String COL_SX_COMUNE = "001";
	private static final String COL_SX_CREDITO_COMUNE = "002";

	/** The most percipienti a return sent through the Internet service may certify. */
	private static final int MAX_PERCIPIENTI_INTERNET = 20;

	// ------------------------------------------------------------------ state

	/** True when the checks of the checking programs run ({@link BaseTelem#currentSystem} 1). */
	protected boolean controlli = false;
	/** True in the program that fills in a return. */
	protected boolean assistenza = false;
	/** True when the sostituto is not a natural person (numeric code fiscale with a name). */
	protected boolean sostPNF = false;

	/** The summary table the certifications feed and quadro SS is compared with. */
	protected TabellaRiassuntivi09 riassuntivi = new TabellaRiassuntivi09();

	/** The amounts used a scomputo in the rows of ST and SV, and how many rows gave one. */
	protected long ammontare_scomputo = 0;
	/**
	 * Each row that gives an amount a scomputo adds one unit of tolerance in controlloSX_SVST, so
	 * this count has to move in step with ammontare_scomputo.
	 */
	protected long numeroAmmontareScomputo = 0;

	/** The values of SX module 1 the cross-check with ST and SV reads (row and column). */
	protected long SX_4_5 = 0;
	/**
	 * These are read from module 1 only. leggiSommeSX sets them here, inizializzaSommeSX of the
	 * 770 Semplificato sets them too, and liquida of that model clears them after the cross-check.
	 */
	protected long SX_38_2 = 0;
	protected long SX_39_1 = 0;
	protected long SX_39_2 = 0;
	protected long SX_40_1 = 0;

	/** Module (8) + comune: the amount used a scomputo in SV and how many rows gave one. */
	private Hashtable<String, long[]> versamentiSV = new Hashtable<String, long[]>();
	/** Module (8) + comune: the credit of addizionale comunale of SX. */
	private Hashtable<String, long[]> codiceComuneSX = new Hashtable<String, long[]>();

	public Modello77009(boolean flagModSer, boolean isSemplificato) {
		super();
		// the certification quadri read the block's own fields (Dichiarazione77S09)
		dich = new Dichiarazione77S09();
	}

	/**
	 * The table passed in is kept as is, so the loads and removals that follow act on the caller's
	 * own table. Keys are the eight-character module followed by the comune, and values are
	 * long[2].
	 */
	public void setVersamentiSV(Hashtable<String, long[]> versamentiSV) {
		this.versamentiSV = versamentiSV;
	}

	/**
	 * The table is shared in the same way as in setVersamentiSV. Values here are long[1], the
	 * credit alone.
	 */
	public void setCodiceComuneSX(Hashtable<String, long[]> codiceComuneSX) {
		this.codiceComuneSX = codiceComuneSX;
	}

	/**
	 * The model's condition for sending the file through the Internet service: the return
	 * certifies no more than {@value #MAX_PERCIPIENTI_INTERNET} percipienti (record B fields 76
	 * and 77).
	 */
	public boolean isInternetFile() {
		// For example, 12 in field 76 and 8 in field 77 give 20, which still qualifies. One more
		// percipiente in either field does not.
		return BL(76) + BL(77) <= MAX_PERCIPIENTI_INTERNET;
	}

	/**
	 * The record Z counters of the 770 are indexed by record type from D (1 + type - 'D', B at 0),
	 * so J is at 7 and 6 is unused; record Z holds them in fields 3 to 9, J in field 9 (see
	 * liquidaTRecZ of the 770 Semplificato).
	 */
	@Override
	public int campoContatoreRecZ(int indice) {
		// Index 6, that of I, is given 0 instead of a field of record Z.
		if (indice == 'I' - 'D' + 1)
			return 0;
		// Index 7, that of J, is held in field 9. Every other index is left to the parent class.
		if (indice == 'J' - 'D' + 1)
			return 9;
		return super.campoContatoreRecZ(indice);
	}

	// ------------------------------------------------------------------ record B

	/**
	 * Starts the checks of a return, before its first block: clears the summary table and the
	 * ST, SV and SX totals, gives the checkers of the quadri (such as the rows of ST and SV, and
	 * quadro DD) the severities of this return, then checks record B. The two flags are those of
	 * the models with sector studies and parameters; the 770 has neither.
	 */
	public int liquidaTRecB(boolean studi, boolean parametri) {
		controlli = BaseTelem.currentSystem == 1;
		// The quadro checkers built on Costanti read these severities from there, so they are
		// copied before the first block of the return is checked.
		Costanti.CONFERMA = codGravConferma;
		Costanti.BLOCCANTE_NO_BP = codGravDatiIncoerenti;
		// A fresh table and zeroed totals keep the amounts of the previous return out of SS and
		// out of the SX cross-checks.
		riassuntivi = new TabellaRiassuntivi09();
		ammontare_scomputo = 0;
		numeroAmmontareScomputo = 0;
		SX_4_5 = 0;
		SX_38_2 = 0;
		SX_39_1 = 0;
		SX_39_2 = 0;
		SX_40_1 = 0;
		return controllaTRecB();
	}

	/**
	 * Sets the intermediary's code fiscale (record B field 58) and clears its signature (59), which
	 * quadro TT gives again when field 58 holds a value; the 770 has no field for a CAF number.
	 */
	public void resetSezioneIntermediario(RecordParser recB, String[] datiIntermediario) {
		// Only index 1 of datiIntermediario is read, so the array needs at least two elements.
		recB.impostaValore(datiIntermediario[1], 58);
		recB.impostaValore("", 59);
	}

	/** The checks of record B in the program that fills in a return; the computed totals stay. */
	public int liquidaTRecBAssistenza() {
		controlli = BaseTelem.currentSystem == 1;
		return controllaTRecB();
	}

	/**
	 * Record B: the code fiscale of the sostituto (field 2), the type of return (75: 1 to 4), the
	 * boxes of the quadri sent (78-81, 86-89: 0 or 1) and, in the checking programs, the
	 * protocol and progressive number of the return it replaces or completes (84, 85), given
	 * together.
	 */
	private int controllaTRecB() {
		int rc = 0;
		if (!Util.controlloCF(codFiscDichiarante))
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1013", restituisciCodiceCampo("B2"),
					codFiscDichiarante, "");
		// A blank field 75 passes. A value outside 1 to 4 raises 1012.
		if (BS(75).trim().length() != 0 && (BI(75) < 1 || BI(75) > 4))
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1012", restituisciCodiceCampo("B75"),
					BS(75).trim(), "");
		int[] caselle = { 78, 79, 80, 81, 86, 87, 88, 89 };
		// Every box is checked on its own. Blank, "0" and "1" pass, and anything else raises 1012
		// on that field.
		for (int n : caselle) {
			String valore = BS(n).trim();
			if (valore.length() != 0 && !valore.equals("0") && !valore.equals("1"))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1012",
						restituisciCodiceCampo("B" + n), valore, "");
		}
		if (controlli) {
			// Fields 84 and 85 must be both zero or both set. A half-filled pair is reported on
			// the field that is missing.
			if (BL(84) != 0 && BL(85) == 0)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016",
						restituisciCodiceCampo("B85"), "", "");
			if (BL(84) == 0 && BL(85) != 0)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016",
						restituisciCodiceCampo("B84"), "", "");
		}
		return rc;
	}

	// ------------------------------------------------------------------ shared checks

	/** Reports the field (6348) when the return does not hold it. */
	protected int campoObbligatorio(String quadro, String riga, String colonna, String modulo, String cfPerc,
			int gravita) {
		int rc = 0;
		// The field code is quadro + riga + colonna + modulo, for example DA001002 followed by the
		// eight-character module.
		if (!dich.esisteCampo(quadro, riga, colonna, modulo))
			rc = Diagnostici.DIA(rc, gravita, codFiscDichiarante, "6348", quadro + riga + colonna + modulo, "", "", "",
					cfPerc);
		return rc;
	}

	/** Reports the first field (6253) when its amount is above the second's. */
	protected int superioreA(String campo, String campoLimite, String cfPerc, int gravita) {
		int rc = 0;
		// Only a strictly greater amount is reported. Equal amounts pass.
		if (L(campo) > L(campoLimite))
			rc = Diagnostici.DIA(rc, gravita, codFiscDichiarante, "6253", campo, S(campo), L(campoLimite), "", cfPerc);
		return rc;
	}

	/**
	 * The values a declared amount may take when it is computed from truncated amounts:
	 * <code>null</code> when the declared value lies between <code>calcolato - numMeno</code> and
	 * <code>calcolato + numPiu - 1</code> (just <code>calcolato</code> when numPiu is 0), else the
	 * two limits, neither below 0. numPiu and numMeno count the amounts added and subtracted.
	 */
	protected long[] restituisciLimitiTroncamento(long dichiarato, long calcolato, long numPiu, long numMeno) {
		// For example, calcolato 100 built from 3 added and 2 subtracted amounts accepts 98 to
		// 102. With no amount added, the range is 98 to 100.
		long limInf = Math.max(calcolato - numMeno, 0);
		long limSup = numPiu == 0 ? calcolato : calcolato + numPiu - 1;
		// A negative result pulls both bounds to 0, so a computed -5 accepts only 0.
		if (limSup < 0)
			limSup = 0;
		if (limInf <= dichiarato && dichiarato <= limSup)
			return null;
		return new long[] { limInf, limSup };
	}

	/**
	 * The truncation limits of a declared value against a formula of fields, such as
	 * <code>AU001021-AU001022-AU001023</code> or <code>DB001088+DB002088+</code> (8-character
	 * codes read in the module from the given return; a trailing sign is ignored): see
	 * {@link #restituisciLimitiTroncamento(long, long, long, long)}.
	 */
	protected long[] tronca(String modulo, String valore, String formula, Dichiarazione dichiarazione) {
		// For example, "DB001088+DB002088+" with 50 and 30 gives somma 80 from two added codes, so
		// the declared value may be 80 or 81.
		long somma = 0;
		long positivi = 0;
		long negativi = 0;
		int segno = 1;
		for (int i = 0; i < formula.length();) {
			char c = formula.charAt(i);
			if (c == '+' || c == '-') {
				// A sign stays in force until the next sign. Codes that come before any sign are
				// added.
				segno = c == '+' ? 1 : -1;
				i++;
				continue;
			}
			// A trailing fragment shorter than eight characters ends the parse instead of
			// throwing.
			if (i + 8 > formula.length())
				break;
			// The cast drops any decimal part of the field value before it is summed.
			long importo = (long) Util.valoreDouble(dichiarazione.prendiValoreCampo(formula.substring(i, i + 8) + modulo));
			somma += segno * importo;
			if (segno > 0)
				positivi++;
			else
				negativi++;
			i += 8;
		}
		return restituisciLimitiTroncamento((long) Util.valoreDouble(valore), somma, positivi, negativi);
	}

	/**
	 * The code fiscale of another sostituto in a field of the block (quadro + row and column +
	 * module; 0 or empty means none): it must be well formed (1013) and not the declarant's own
	 * (6272).
	 */
	protected int confrontaCF(String quadro, String modulo, String cfPerc, String rigaColonna) {
		int rc = 0;
		String codice = quadro + rigaColonna + modulo;
		String cf = S(codice);
		// A code of 0 or an empty code means none was given, which is not an error here.
		if (cf.length() == 0 || cf.equals("0"))
			return rc;
		// A malformed code raises 1013 and skips the comparison with the declarant.
		// equalsIgnoreCase also catches the declarant's own code written in lower case.
		if (!Util.controlloCF(cf))
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1013", codice, cf, "", "", cfPerc);
		else if (cf.equalsIgnoreCase(codFiscDichiarante))
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6272", codice, cf, "", "", cfPerc);
		return rc;
	}

	/**
	 * The personal data of the percipiente in the row (001 code fiscale, 002 surname or name of
	 * the entity, 003 name, 004 sex, 005 date of birth, 006 place of birth, 007 its province, EE
	 * abroad): the code fiscale is required and well formed; for a natural person 002-006 are
	 * required and agree with the code fiscale (6119 surname, 6120 name, 6121 date of birth and
	 * sex), for an entity 002 is.
	 */
	protected int liquidaAnaPerc(String quadro, String riga, String modulo, String cfPerc) {
		int rc = 0;
		String quadroRiga = quadro + riga;
		rc = Util.aggRc(rc, campoObbligatorio(quadro, riga, "001", modulo, cfPerc, codGravDatiIncoerenti));
		String cf = S(quadroRiga + "001" + modulo);
		// Without a code, none of the personal-data checks run. The required-field check above has
		// already reported an absent code.
		if (cf.length() == 0 || cf.equals("0"))
			return rc;
		// A malformed code returns at once, so name, date and sex are never compared with it.
		if (!Util.controlloCF(cf))
			return Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1013", quadroRiga + "001" + modulo,
					cf, "", "", cfPerc);
		// An all-digit code belongs to an entity, for which only 002 is required.
		if (Util.isNumericoAssoluto(cf))
			return Util.aggRc(rc, campoObbligatorio(quadro, riga, "002", modulo, cfPerc, codGravDatiIncoerenti));

		for (int col = 2; col <= 6; col++)
			rc = Util.aggRc(rc,
					campoObbligatorio(quadro, riga, Util.formNum(3, col), modulo, cfPerc, codGravDatiIncoerenti));

		String sesso = S(quadroRiga + "004" + modulo).toUpperCase();
		if (sesso.length() != 0 && !sesso.equals("M") && !sesso.equals("F"))
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1012", quadroRiga + "004" + modulo,
					sesso, "", "", cfPerc);

		String data = S(quadroRiga + "005" + modulo);
		if (data.length() == 0 || data.equals("0"))
			return rc;
		// A numeric date goes through Util.formNum(8, ...) before the date check and before the
		// cuts below.
		if (Util.isNumericoAssoluto(data))
			data = Util.formNum(8, data);
		if (!Util.controlloData(data))
			return Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1015", quadroRiga + "005" + modulo,
					S(quadroRiga + "005" + modulo), "", "", cfPerc);

		String provincia = S(quadroRiga + "007" + modulo);
		// A birth abroad (EE) or no province skips the comparison of the personal data with the
		// code fiscale.
		if (provincia.equals("EE") || provincia.equals("0"))
			return rc;
		// A mismatch counts as inconsistent data in the program that fills in a return. In the
		// checking programs it only asks for confirmation.
		int gravita = assistenza ? codGravDatiIncoerenti : codGravConferma;
		// The date is DDMMYYYY: characters 4 to 8 give the year, 2 to 4 the month and 0 to 2 the
		// day. For example, 15031970 gives 1970, 3 and 15.
		CF c = new CF(cf, S(quadroRiga + "002" + modulo), S(quadroRiga + "003" + modulo), data.substring(4, 8),
				Integer.parseInt(data.substring(2, 4)), Integer.parseInt(data.substring(0, 2)), sesso);
		// The return codes exclude one another, so at most one of 6119, 6120 and 6121 is raised
		// per row.
		if (c.getCfCodiceRitorno() == 5)
			rc = Diagnostici.DIA(rc, gravita, codFiscDichiarante, "6119", quadroRiga + "002" + modulo,
					S(quadroRiga + "002" + modulo), "", "", cfPerc);
		else if (c.getCfCodiceRitorno() == 6)
			rc = Diagnostici.DIA(rc, gravita, codFiscDichiarante, "6120", quadroRiga + "003" + modulo,
					S(quadroRiga + "003" + modulo), "", "", cfPerc);
		else if (c.getCfCodiceRitorno() == 7)
			rc = Diagnostici.DIA(rc, gravita, codFiscDichiarante, "6121", quadroRiga + "005" + modulo,
					S(quadroRiga + "005" + modulo), "", "", cfPerc);
		return rc;
	}

	/** A cadastral code of a comune: four characters (6318) of a known comune (6191). */
	private int controllaCodiceComune(String codice, String cfPerc) {
		int rc = 0;
		String codCat = S(codice).toUpperCase();
		// An empty code is not reported here. Whether the field is required is left to
		// campoObbligatorio.
		if (codCat.length() == 0)
			return rc;
		// The length is tested first, so a code of the wrong length never reaches ComuniProvincia.
		if (codCat.length() != 4)
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6318", codice, codCat, "", "", cfPerc);
		else if (!ComuniProvincia.esisteCodCat(codCat))
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6191", codice, codCat, "", "", cfPerc);
		return rc;
	}

	// ------------------------------------------------------------------ quadri ST and SV

	/** Quadro ST of the module: its rows of ritenute and payments. */
	protected int liquidaST(String modulo) {
		// prospST records that the return holds ST. The signature section of record B compares it
		// with the boxes of the quadri.
		varGlob.scriviImporto("prospST", 1.0);
		return controllaRigheVersamenti("ST", modulo);
	}

	/**
	 * Quadro SV of the module: its rows of addizionale comunale and payments. The checking
	 * programs load the amounts by comune here; the program that fills in a return loads them
	 * first ({@link #caricaVersamentiSV(String)}).
	 */
	protected int liquidaSV(String modulo) {
		varGlob.scriviImporto("prospSV", 1.0);
		// The program that fills in a return loads SV itself before calling this (see
		// liquidaAssistenza), so the load is skipped here when assistenza is set.
		if (!assistenza)
			caricaVersamentiSV(modulo);
		return controllaRigheVersamenti("SV", modulo);
	}

	/**
	 * Each row of ST or SV in the module, checked by {@link RigaVersamentiSostituti}: the period
	 * is required and a real month not after the year of the return; the amount used a scomputo
	 * is not above the amount withheld; a payment needs its tax code and a real date; in SV the
	 * comune is required and known.
	 */
	private int controllaRigheVersamenti(String quadro, String modulo) {
		// Each call gets a fresh Liquidatore. Only rows present in the module are added, so gaps
		// in the numbering are skipped.
		ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
		Liquidatore righe = new Liquidatore(doc);
		int tipoRiga = quadro.equals("SV") ? RigaVersamentiSostituti.ADDIZIONALE_COMUNALE
				: RigaVersamentiSostituti.ERARIO;
		int maxRiga = dich.maxRigaDaQuadroModulo(quadro, modulo);
		for (int r = 1; r <= maxRiga; r++)
			if (dich.esisteQuadroRigaModello(quadro, Util.formNum(3, r), modulo))
				righe.aggiungi(new RigaVersamentiSostituti(doc, quadro, r, Integer.parseInt(modulo), tipoRiga,
						TIPO_MODELLO));
		// Costanti collects the result. It is cleared first so that codes left by an earlier
		// checker do not reach this quadro's return code.
		Costanti.azzeraRC();
		righe.liquida();
		return Costanti.restituisciRC();
	}

	/** Adds the amounts used a scomputo in the rows of ST and SV of the module to the totals. */
	protected void sommaSTSV(String modulo) {
		String[] quadri = { "ST", "SV" };
		for (String quadro : quadri) {
			int maxRiga = dich.maxRigaDaQuadroModulo(quadro, modulo);
			for (int r = 1; r <= maxRiga; r++) {
				long scomputo = L(quadro + Util.formNum(3, r) + COL_SCOMPUTO + modulo);
				// Only amounts above zero are summed and counted. For example, rows with 100, 0
				// and 50 give 150 from 2 rows.
				if (scomputo > 0) {
					ammontare_scomputo += scomputo;
					numeroAmmontareScomputo++;
				}
			}
		}
	}

	/** Loads the amounts used a scomputo in the rows of SV of the module, by comune. */
	protected void caricaVersamentiSV(String modulo) {
		// The module's earlier entries are removed first, so loading a module again replaces its
		// amounts instead of adding them twice.
		rimuoviModulo(versamentiSV, modulo);
		int maxRiga = dich.maxRigaDaQuadroModulo("SV", modulo);
		for (int r = 1; r <= maxRiga; r++) {
			String quadroRiga = "SV" + Util.formNum(3, r);
			String comune = S(quadroRiga + COL_COMUNE_SV + modulo).toUpperCase();
			// A row without a comune stays out of the by-comune table, though sommaSTSV still adds
			// its amount to the overall total.
			if (comune.length() == 0)
				continue;
			long[] voce = versamentiSV.get(modulo + comune);
			// Rows of the module that name the same comune add into one entry.
			if (voce == null)
				voce = new long[2];
			long scomputo = L(quadroRiga + COL_SCOMPUTO + modulo);
			if (scomputo > 0) {
				voce[0] += scomputo;
				voce[1]++;
			}
			versamentiSV.put(modulo + comune, voce);
		}
	}

	/** Removes the entries of the module from a table keyed by module + comune. */
	private static void rimuoviModulo(Hashtable<String, long[]> tabella, String modulo) {
		// Keys begin with the eight-character module, so the prefix match removes only that
		// module's entries.
		tabella.keySet().removeIf(chiave -> chiave.startsWith(modulo));
	}

	/** Sums a table keyed by module + comune by comune, in comune order. */
	private static TreeMap<String, long[]> perComune(Hashtable<String, long[]> tabella) {
		TreeMap<String, long[]> somme = new TreeMap<String, long[]>();
		for (Map.Entry<String, long[]> e : tabella.entrySet()) {
			// The first eight characters are the module and the rest is the comune. A key shorter
			// than eight characters gives an empty comune.
			String comune = e.getKey().substring(Math.min(8, e.getKey().length()));
			long[] somma = somme.get(comune);
			// A new sum takes the length of the first value met: two for SV entries, one for SX
			// entries.
			if (somma == null)
				somme.put(comune, somma = new long[e.getValue().length]);
			for (int i = 0; i < somma.length; i++)
				somma[i] += e.getValue()[i];
		}
		return somme;
	}

	/**
	 * In the program that fills in a return: whether the return holds data in the quadro of
	 * payments (ST or SV), some row with an amount withheld, used a scomputo or paid (1016).
	 */
	protected int verificaSTRedazioneDichiarazione(String quadro) {
		int rc = 0;
		if (!dich.esisteQuadro(quadro))
			return rc;
		for (String modulo : dich.ricavaModuliDaQuadro(quadro)) {
			int maxRiga = dich.maxRigaDaQuadroModulo(quadro, modulo);
			for (int r = 1; r <= maxRiga; r++) {
				String quadroRiga = quadro + Util.formNum(3, r);
				// Any non-zero amount in 002, 003 or 006, in any row of any module, is enough to
				// pass. 1016 is raised only when none is found.
				if (L(quadroRiga + COL_RITENUTE + modulo) != 0 || L(quadroRiga + COL_SCOMPUTO + modulo) != 0
						|| L(quadroRiga + COL_VERSATO + modulo) != 0)
					return rc;
			}
		}
		return Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", quadro, "", "");
	}

	// ------------------------------------------------------------------ quadro SX

	/**
	 * Module 1 of SX, the summary of credits: in each row of credits and in the total the part
	 * used a scomputo is not above the credit; keeps the values the cross-check with ST and SV
	 * reads.
	 */
	protected int liquidaSXmodulo1(String modulo) {
		int rc = 0;
		varGlob.scriviImporto("prospSX", 1.0);
		leggiSommeSX(modulo);
		// The bound is one past the last row of credits, so the total row 004 is checked too.
		for (int r = 1; r <= SX_ULTIMA_RIGA_CREDITI + 1; r++) {
			String quadroRiga = "SX" + Util.formNum(3, r);
			rc = Util.aggRc(rc, superioreA(quadroRiga + COL_SX_SCOMPUTO + modulo, quadroRiga + COL_SX_CREDITO + modulo,
					"", codGravConferma));
		}
		return rc;
	}

	/** Reads from SX module 1 the values the cross-check with ST and SV uses. */
	private void leggiSommeSX(String modulo) {
		// This is called with module 1, where the summary of credits lives.
		SX_4_5 = L("SX004005" + modulo);
		SX_38_2 = L("SX038002" + modulo);
		SX_39_1 = L("SX039001" + modulo);
		SX_39_2 = L("SX039002" + modulo);
		SX_40_1 = L("SX040001" + modulo);
	}

	/**
	 * The credits of addizionale comunale of the SX module: each row with data names a known
	 * comune. The checking programs load them here; the program that fills in a return loads
	 * them first ({@link #caricaEnteSx(String)}).
	 */
	protected int controllaProspettoSX(String modulo) {
		int rc = 0;
		varGlob.scriviImporto("prospSX", 1.0);
		if (!assistenza)
			caricaEnteSx(modulo);
		for (int r = SX_PRIMA_RIGA_ENTE; r <= SX_ULTIMA_RIGA_ENTE; r++) {
			String riga = Util.formNum(3, r);
			// Rows without data are skipped, so an empty row of credits needs no comune.
			if (!dich.esisteQuadroRigaModello("SX", riga, modulo))
				continue;
			rc = Util.aggRc(rc, campoObbligatorio("SX", riga, COL_SX_COMUNE, modulo, "", codGravDatiIncoerenti));
			rc = Util.aggRc(rc, controllaCodiceComune("SX" + riga + COL_SX_COMUNE + modulo, ""));
		}
		return rc;
	}

	/** Loads the credits of addizionale comunale of the SX module, by comune. */
	protected void caricaEnteSx(String modulo) {
		rimuoviModulo(codiceComuneSX, modulo);
		for (int r = SX_PRIMA_RIGA_ENTE; r <= SX_ULTIMA_RIGA_ENTE; r++) {
			String quadroRiga = "SX" + Util.formNum(3, r);
			String comune = S(quadroRiga + COL_SX_COMUNE + modulo).toUpperCase();
			if (comune.length() == 0)
				continue;
			long[] voce = codiceComuneSX.get(modulo + comune);
			if (voce == null)
				voce = new long[1];
			// Two rows of the module that name the same comune add up. For example, 300 and 200
			// give 500.
			voce[0] += L(quadroRiga + COL_SX_CREDITO_COMUNE + modulo);
			codiceComuneSX.put(modulo + comune, voce);
		}
	}

	/**
	 * The totals of the summary of credits in SX module 1: row 004 is the sum of rows 001-003,
	 * for the credit and for the part used a scomputo, within the truncation limits (1018).
	 */
	protected int sommaProspettoSX() {
		int rc = 0;
		String modulo = mod(1);
		// Without module 1 there is no summary of credits to total.
		if (!dich.esisteQuadroModulo("SX", modulo))
			return rc;
		String[] colonne = { COL_SX_CREDITO, COL_SX_SCOMPUTO };
		for (String colonna : colonne) {
			long somma = 0;
			long addendi = 0;
			for (int r = 1; r <= SX_ULTIMA_RIGA_CREDITI; r++) {
				String codice = "SX" + Util.formNum(3, r) + colonna + modulo;
				// Only rows that hold the field count as addenda, and each one widens the
				// tolerance. For example, rows 001 and 003 at 40 and 60 accept a total of 100 or
				// 101.
				if (dich.esisteCampo(codice)) {
					somma += L(codice);
					addendi++;
				}
			}
			String totale = "SX" + SX_RIGA_TOTALE + colonna + modulo;
			long[] limiti = restituisciLimitiTroncamento(L(totale), somma, addendi, 0);
			// The second limit is left blank when only a single value is allowed.
			if (limiti != null)
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", totale, L(totale), limiti[0],
						limiti[0] == limiti[1] ? "" : String.valueOf(limiti[1]), "");
		}
		return rc;
	}

	/**
	 * In the program that fills in a return: whether the return holds the summary of credits,
	 * module 1 of SX, when it holds SX (1016).
	 */
	protected int verificaSXRedazioneDichiarazione(String modulo) {
		int rc = 0;
		if (dich.esisteQuadro("SX") && !dich.esisteQuadroModulo("SX", modulo))
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "SX      " + modulo, "", "");
		return rc;
	}

	// ------------------------------------------------------------------ cross-checks SX with ST and SV

	/**
	 * After the last block of the return: the amounts used a scomputo in ST and SV need quadro SX
	 * (1016) and may not exceed, beyond one unit per row, the credits SX gives for it: the credit
	 * used a scomputo (SX4 column 5), the bonus (SX38 column 2) and the credits paid to the
	 * percipienti (SX39 columns 1 and 2, SX40 column 1) (6253). By comune, what SV uses a
	 * scomputo needs a credit of that comune in SX (1016) and may not exceed it (6253).
	 */
	protected int controlloSX_SVST() {
		int rc = 0;
		// Without SX, any amount used a scomputo is reported, and the diagnostic carries the
		// amount itself.
		if (varGlob.ricavaImporto("prospSX") == 0) {
			if (ammontare_scomputo > 0)
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", "SX", "", ammontare_scomputo);
			return rc;
		}

		long creditiSX = SX_4_5 + SX_38_2 + SX_39_1 + SX_39_2 + SX_40_1;
		// One unit per row is allowed for truncation. For example, 3 rows using 101 in all against
		// credits of 98 pass, since 98 + 3 = 101.
		if (ammontare_scomputo > creditiSX + numeroAmmontareScomputo)
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6253", "SX004005" + mod(1), creditiSX,
					ammontare_scomputo);

		// Both tables are summed by comune over all modules, so a credit in one SX module covers
		// the SV rows of any module for the same comune.
		TreeMap<String, long[]> creditiComune = perComune(codiceComuneSX);
		for (Map.Entry<String, long[]> e : perComune(versamentiSV).entrySet()) {
			long scomputo = e.getValue()[0];
			long righe = e.getValue()[1];
			// A comune with nothing used a scomputo needs no credit.
			if (scomputo <= 0)
				continue;
			long[] credito = creditiComune.get(e.getKey());
			if (credito == null)
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", "SX", "", scomputo, e.getKey(), "");
			else if (scomputo > credito[0] + righe)
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6253", "SV", credito[0], scomputo,
						e.getKey(), "");
		}
		return rc;
	}

	/**
	 * {@link #controlloSX_SVST()} in the program that fills in a return, where every module is at
	 * hand: the amounts of ST, SV and SX are loaded again from the whole return first.
	 */
	protected int controlloSX_SVSTAssistenza() {
		// The tables and totals are cleared so that each module is counted exactly once in this
		// pass.
		versamentiSV.clear();
		codiceComuneSX.clear();
		ammontare_scomputo = 0;
		numeroAmmontareScomputo = 0;
		// The TreeSet merges the two module lists, so a module holding both ST and SV is summed
		// only once.
		TreeSet<String> moduliSTSV = new TreeSet<String>(dich.ricavaModuliDaQuadro("ST"));
		moduliSTSV.addAll(dich.ricavaModuliDaQuadro("SV"));
		for (String modulo : moduliSTSV)
			sommaSTSV(modulo);
		for (String modulo : dich.ricavaModuliDaQuadro("SV"))
			caricaVersamentiSV(modulo);
		for (String modulo : dich.ricavaModuliDaQuadro("SX"))
			caricaEnteSx(modulo);
		leggiSommeSX(mod(1));
		// prospSX is set here from the whole return, because controlloSX_SVST decides on it.
		varGlob.scriviImporto("prospSX", dich.esisteQuadro("SX") ? 1.0 : 0.0);
		return controlloSX_SVST();
	}
}
