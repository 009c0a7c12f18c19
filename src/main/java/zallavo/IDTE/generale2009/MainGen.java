package zallavo.IDTE.generale2009;

import java.io.ByteArrayOutputStream;
import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Vector;

import sogei.V9TJU000.utility.HashCodeManagerAltri2;
import zallavo.IDTE.liquidatori2009.ModelloLiquidazione;
import zallavo.IDTE.resources.RecordParser;

/**
 * The checking program of a supply: <code>main(args)</code> calls {@link #elaboraFile(String[])}
 * with the supply file, a name whose extension becomes <code>.dgn</code> (the diagnostics) and,
 * optionally, a name whose extension becomes <code>.dcm</code> (the checked copy to send, with
 * the returns accepted).
 */
public abstract class MainGen {

	/**
	 * What the supply check finds: the file length, the number of B records and the returns (by
	 * the order of their B record) whose records are out of sequence.
	 */
	public static class Filtro {

		private final long lFile;
		private final int ctrRecB;
		private final Vector<Integer> memNoOrd;

		Filtro(long lFile, int ctrRecB, Vector<Integer> memNoOrd) {
			this.lFile = lFile;
			this.ctrRecB = ctrRecB;
			this.memNoOrd = memNoOrd;
		}

		public long getLFile() {
			return lFile;
		}

		public int getCtrRecB() {
			return ctrRecB;
		}

		public Vector<Integer> getMemNoOrd() {
			return memNoOrd;
		}
	}

	/**
	 * Every record, of any type, is exactly this many bytes; reads, offsets and counts below all
	 * depend on it.
	 */
	static final int LUNGHEZZA_RECORD = 1900;
	/** Records are counted by type: B at 0, C at 1, and so on up to Y. */
	private static final int TIPI_RECORD = 'Z' - 'B';
	/**
	 * Above this file length the supply is still checked, but no copy is written (diagnostic
	 * 1009).
	 */
	private static final int MAX_DIM = 75000000;

	/** False once record A shows the supply itself cannot be accepted. */
	public static boolean fornituraCorretta = true;

	protected ModelloLiquidazione modello;
	protected String rigaString;
	protected char TIPO_REC_VAR;
	protected boolean isRecVarAllowed = true;
	protected boolean isBanchePosteAllowed = true;
	protected boolean fl_scrivi;
	protected boolean autentica = false;
	protected FileInputStream fileIn;
	protected Filtro filtro;
	protected Dcm dcm;
	protected String campoUtente = "";
	protected int ctrDichiarazioni;
	protected int ctrScartate;

	public String stato = "";
	public Integer percentuale = Integer.valueOf(0);
	public Boolean multiDisk = Boolean.FALSE;

	private int ctrCorrette;
	private int ctrDaConfermare;
	private int ctrErrate;
	private String mainException;
	/**
	 * Holds the open return's records until its outcome decides whether they reach the copy.
	 */
	private ByteArrayOutputStream dichiarazioneCorrente = new ByteArrayOutputStream();

	public abstract String getData();

	public abstract String getVersione();

	/** The user's field of record A, printed in the diagnostics header. */
	public void setCampoUtente() {
		campoUtente = modello.AS(9);
	}

	/** True while the check has not been asked to stop (by interrupting its thread). */
	public boolean getAnnulla() {
		// Interruption is seen only between records, in the loop condition.
		return !Thread.currentThread().isInterrupted();
	}

	public void setMainException(String mainException) {
		this.mainException = mainException;
	}

	/** 0 when every return of the supply was accepted, else 1. */
	public int getEsito() {
		// A discarded supply gives 1 even when no return was read.
		return ctrDichiarazioni == ctrCorrette && fornituraCorretta ? 0 : 1;
	}

	/** A supply sent by the taxpayer himself (supplier type 1) with one return goes over the Internet. */
	protected boolean isInternetFile() {
		// ctrDichiarazioni counts the returns read, so the answer holds only after the loop.
		return modello != null && modello.AI(4) == 1 && ctrDichiarazioni == 1;
	}

	public int getInternetValue() {
		return isInternetFile() ? 1 : 0;
	}

	public void initializeStaticFields() {
		// These are static and survive between runs in one JVM, so each supply starts by resetting
		// them.
		fornituraCorretta = true;
		Diagnostici.startRec = 0;
		ctrDichiarazioni = 0;
		ctrScartate = 0;
		ctrCorrette = 0;
		ctrDaConfermare = 0;
		ctrErrate = 0;
	}

	// ------------------------------------------------------------------ the supply

	/**
	 * Checks the supply as a whole: whole 1900-byte records (one byte more is allowed), record A
	 * first, record Z last, at least one return; a return whose detail records carry another code
	 * fiscale than its record B is out of sequence. A failure here discards the supply (24).
	 */
	public int verificaFornitura(String nomeFile) throws IOException {
		int rc = 0;
		File file = new File(nomeFile);
		long lFile = file.length();
		int ctrRecB = 0;
		Vector<Integer> memNoOrd = new Vector<Integer>();
		// Whole records plus one spare byte are tolerated (reported later as 1059); two or more
		// spare bytes discard the supply.
		if (lFile < LUNGHEZZA_RECORD || lFile % LUNGHEZZA_RECORD > 1) {
			rc = Diagnostici.DIA(rc, 24, "0000000000000000", "1001", "", String.valueOf(lFile), "");
			filtro = new Filtro(lFile, 0, memNoOrd);
			return rc;
		}
		byte[] record = new byte[LUNGHEZZA_RECORD];
		char tipo = ' ';
		char primo = ' ';
		String cfB = "";
		try (FileInputStream in = new FileInputStream(file)) {
			TelemInputStream telem = new TelemInputStream(in);
			// Stops at the first read that does not fill a whole record.
			while (telem.read(record) == LUNGHEZZA_RECORD) {
				String riga = new String(record, StandardCharsets.ISO_8859_1);
				tipo = riga.charAt(0);
				if (primo == ' ')
					primo = tipo;
				// A, Z and detail records ahead of the first B are never marked out of sequence.
				if (tipo == 'B') {
					ctrRecB++;
					// Characters 1-16 of each record hold the code fiscale it belongs to.
					cfB = riga.substring(1, 17);
				} else if (tipo != 'A' && tipo != 'Z' && ctrRecB > 0 && !riga.substring(1, 17).equals(cfB)
						&& !memNoOrd.contains(ctrRecB))
					memNoOrd.add(ctrRecB);
			}
		}
		if (primo != 'A')
			rc = Diagnostici.DIA(rc, 24, "0000000000000000", "1002", "XXA", String.valueOf(primo), "");
		// After the loop tipo is the type of the last whole record read, which must be Z.
		if (tipo != 'Z')
			rc = Diagnostici.DIA(rc, 24, "0000000000000000", "1003", "XXZ", String.valueOf(tipo), "");
		if (ctrRecB == 0)
			rc = Diagnostici.DIA(rc, 24, "0000000000000000", "1004", "XXB", "", "");
		filtro = new Filtro(lFile, ctrRecB, memNoOrd);
		return rc;
	}

	/** True when the return (the order of its B record) is in sequence. */
	public boolean controllaOrdDich(int ctrRecB, Vector<Integer> dichNoOrd) {
		// ctrRecB is the 1-based order of the B record, as memNoOrd stores it.
		return !dichNoOrd.contains(ctrRecB);
	}

	/** Closes the block of the previous return in the diagnostics; returns the next progressive. */
	public int inserisciInterruzione(String memCF, int progDich) {
		// Nothing precedes the first return, so no separator is written and the progressive is
		// unchanged.
		if (memCF.trim().length() == 0)
			return progDich;
		Diagnostici.scriviDiagnostici("I " + Util.formNum(6, progDich) + " " + memCF.trim());
		return progDich + 1;
	}

	/** Sets the progress; it is printed each time it moves by ten points. */
	public int aggiornaPercentuale(Integer nuova, int memPerc) {
		percentuale = nuova;
		// Under ten points since the last print the value is stored but not printed; a printed
		// value becomes the new mark.
		if (nuova.intValue() - memPerc < 10)
			return memPerc;
		System.out.println(stato + " " + nuova + "%");
		return nuova.intValue();
	}

	/** Counts a checked return by its outcome: accepted, to be confirmed, or with errors. */
	public void aggiornaCtrDich(int rc) {
		// Below 14 the return is accepted, exactly 14 it needs confirmation, above 14 it has
		// errors.
		if (rc < 14)
			ctrCorrette++;
		else if (rc == 14)
			ctrDaConfermare++;
		else
			ctrErrate++;
	}

	// ------------------------------------------------------------------ diagnostics file

	/** The header line: the program, its version and date, the day of the check, the user's field. */
	public void testataDiagnostici() {
		setCampoUtente();
		String descrizione;
		try {
			// Each subclass must declare a public static descrizione(); invoke(null) fails on an
			// instance method.
			descrizione = (String) getClass().getMethod("descrizione").invoke(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		Diagnostici.scriviDiagnostici("H " + descrizione + " " + Util.getDataCorrente() + " " + campoUtente.trim());
	}

	/** The closing line: returns read, accepted, to be confirmed, with errors, discarded. */
	public void scriviRecordChiusuraDiagnostica() {
		Diagnostici.scriviDiagnostici("T dichiarazioni " + ctrDichiarazioni + " accettate " + ctrCorrette
				+ " da confermare " + ctrDaConfermare + " errate " + ctrErrate + " scartate "
				+ (ctrDichiarazioni - ctrCorrette - ctrDaConfermare - ctrErrate));
	}

	/** Adds to the diagnostics the error that makes the checked copy unusable; the supply is discarded. */
	public int creaNuovoDgn(String codiceErrore) throws IOException {
		// Appends to the diagnostics file that chiudiFileDiagnostici already closed, so the error
		// follows the closing line.
		try (PrintWriter dgn = new PrintWriter(new OutputStreamWriter(
				new FileOutputStream(Diagnostici.getNomeDgn(), true), StandardCharsets.UTF_8))) {
			Diagnostici.setFileDiagnostici(dgn);
			Diagnostici.DIA(0, 24, "0000000000000000", codiceErrore, "", dcm.getNomeDcm(), "");
			// Unset before the writer closes, so later lines go to the standard output rather than
			// to a closed stream.
			Diagnostici.setFileDiagnostici(null);
		}
		// The unusable copy is removed and the supply is no longer counted as accepted.
		new File(dcm.getNomeDcm()).delete();
		fornituraCorretta = false;
		return 24;
	}

	// ------------------------------------------------------------------ records

	/** The checks of record A. */
	public int elaboraRecordA() {
		return modello.liquidaTRecA();
	}

	/** Loads the current detail record into the return and keeps it for the checked copy. */
	public int caricaDichiarazione() throws IOException {
		int rc = modello.riempiDichiarazione(rigaString, 89);
		conservaRecord();
		return rc;
	}

	/** Keeps the current record in the checked copy, with the open return. */
	protected void conservaRecord() throws IOException {
		// Without a copy to write, no records are kept.
		if (fl_scrivi)
			dichiarazioneCorrente.write(rigaString.getBytes(StandardCharsets.ISO_8859_1));
	}

	/** Loads the current detail record when it may be loaded. */
	protected int caricaRecord(int rc, boolean fl_carica) throws IOException {
		if (fl_carica)
			rc = Util.aggRc(rc, caricaDichiarazione());
		return rc;
	}

	/** Takes the current detail record into the open return. */
	public int accettaRecord(int rc) throws IOException {
		return caricaRecord(rc, true);
	}

	/** Checks and computes the open return. */
	public int liquidaDichiarazione(int rc) {
		return Util.aggRc(rc, modello.liquida());
	}

	/**
	 * Record Z for the checked copy: the one read, with its counters (fields 3 onwards) set to
	 * the records of the accepted returns.
	 */
	public byte[] modRecZ(int[] contatori) throws IOException {
		// Built from rigaString, so this must run while the current record is Z.
		RecordParser recordZ = new RecordParser(rigaString);
		modello.setRecordZ(recordZ);
		modello.riempiRecordZ();
		// Counters whose field number is 0 or less are left out of record Z.
		for (int i = 0; i < contatori.length; i++)
			if (campoContatoreRecZ(i) > 0)
				recordZ.impostaValore(String.valueOf(contatori[i]), campoContatoreRecZ(i));
		return recordZ.getRecord().getBytes(StandardCharsets.ISO_8859_1);
	}

	/** The field of record Z that counts the records of counter <code>indice</code>, as the model says. */
	protected int campoContatoreRecZ(int indice) {
		return modello.campoContatoreRecZ(indice);
	}

	// ------------------------------------------------------------------ the loop

	/** True for the detail records of a return: the model's type of variable record. */
	protected boolean isRecordVariabile(char tipo) {
		return isRecVarAllowed && tipo == TIPO_REC_VAR;
	}

	/**
	 * Checks and computes the open return, counts it by its outcome, at least the highest severity
	 * written for it, and sends it when below 14; returns <code>rc</code> with the computation's severity.
	 */
	private int chiudiDichiarazione(int rc, int[] ctrDicRec, int[] ctrRecZ) throws IOException {
		rc = liquidaDichiarazione(rc);
		// The outcome is the worst of rc and every diagnostic since record B, so a severity
		// reported but not returned still counts.
		int esito = Util.aggRc(rc, Diagnostici.gravitaDichiarazione);
		aggiornaCtrDich(esito);
		if (esito < 14 && fl_scrivi) {
			byte[] dichiarazione = dichiarazioneCorrente.toByteArray();
			if (dichiarazione.length >= LUNGHEZZA_RECORD) {
				// The stamp area of the return's first record is cleared: the copy is stamped as a whole.
				for (int k = 1842; k < 1862; k++)
					dichiarazione[k] = '0';
			}
			dcm.getFileDcm().write(dichiarazione);
			// ctrRecZ[0] counts accepted returns; the other slots add this return's detail records
			// by type.
			ctrRecZ[0]++;
			for (int k = 1; k < ctrRecZ.length; k++)
				ctrRecZ[k] += ctrDicRec[k];
		}
		// Reset whatever the outcome, so nothing of this return carries into the next.
		dichiarazioneCorrente = new ByteArrayOutputStream();
		Arrays.fill(ctrDicRec, 0);
		modello.setDichiarazione(new Dichiarazione());
		modello.setVarGlob(new Globali());
		modello.setMaxQuadri(new Globali());
		return rc;
	}

	public void elaboraFile(String[] arg) throws MainException {
		try {
			int rc = 0;
			int contatoreRecord = 0;
			int[] ctrRec = new int[TIPI_RECORD];
			int[] ctrDicRec = new int[TIPI_RECORD];
			int[] ctrRecZ = new int[TIPI_RECORD];
			int memPerc = 0;
			int progDich = 2;
			byte[] rigaByte = new byte[LUNGHEZZA_RECORD];
			String memCF = "";
			boolean fl_liq = false;
			boolean fl_ord = true;

			// A third argument asks for the checked copy; with two, only diagnostics are written.
			fl_scrivi = arg.length == 3;
			initializeStaticFields();
			BaseTelem.currentSystem = 1;

			stato = "Verifica fornitura in corso...";
			System.out.println(stato);
			Diagnostici.setNomeDgn(Util.cambiaEstensione(arg[1], "dgn"));
			rc = Util.aggRc(rc, verificaFornitura(arg[0]));
			// A supply failing the whole-file check is not read record by record; only that
			// check's diagnostics remain.
			if (rc == 24) {
				fornituraCorretta = false;
				Diagnostici.chiudiFileDiagnostici();
				percentuale = Integer.valueOf(100);
				return;
			}
			long lFile = filtro.getLFile();
			int ctrDich = filtro.getCtrRecB();
			Vector<Integer> dichNoOrd = filtro.getMemNoOrd();
			// Released once its values are copied; the out-of-sequence list stays reachable
			// through dichNoOrd.
			filtro = null;

			if (fl_scrivi) {
				dcm = new Dcm();
				dcm.setNomeDcm(Util.cambiaEstensione(arg[2], "dcm"));
				dcm.setFileDcm(new FileOutputStream(dcm.getNomeDcm()));
			}

			modello.riempiControlli();
			fileIn = new FileInputStream(arg[0]);
			TelemInputStream in = new TelemInputStream(fileIn);
			// The first record is handled as record A whatever its type; verificaFornitura has
			// already required A first.
			int i = in.read(rigaByte);
			rigaString = new String(rigaByte, StandardCharsets.ISO_8859_1);
			contatoreRecord++;
			if (fl_scrivi)
				dcm.riempiMemoRec(rigaByte);

			modello.setRecordA(new RecordParser(rigaString));
			modello.riempiRecordA();
			if (isBanchePosteAllowed)
				modello.setBanchePoste(modello.AI(4) == 7 || modello.AI(4) == 8);
			modello.setTipoFornitore(modello.AI(4));

			testataDiagnostici();
			Diagnostici.scriviDiagnostici("0****************" + Util.formStr(88, arg[0], 'L'));
			// The spare byte verificaFornitura allowed is reported here with severity 4.
			if (lFile % LUNGHEZZA_RECORD == 1)
				rc = Diagnostici.DIA(rc, 4, "0000000000000000", "1059", "        ", "", "");
			// From here on nothing goes to the copy, but the rest of the supply is still checked.
			if (fl_scrivi && lFile > MAX_DIM) {
				rc = Diagnostici.DIA(rc, 4, "0000000000000000", "1009", "        ", "", "");
				fl_scrivi = false;
			}
			rc = Util.aggRc(rc, elaboraRecordA());

			stato = "Elaborazione in corso...";
			System.out.println(stato);
			// The loop ends on a short read, on a discarding severity (24) or when the thread is
			// interrupted.
			while (i == LUNGHEZZA_RECORD && rc < 24 && getAnnulla()) {
				// fl_liq is true only while a return is open; an out-of-sequence return is never
				// computed or closed.
				char tipo = rigaString.charAt(0);
				// a record B or Z closes the open return
				if ((tipo == 'B' || tipo == 'Z') && fl_liq && fl_ord)
					rc = chiudiDichiarazione(rc, ctrDicRec, ctrRecZ);
				if (tipo == 'A') {
					// record A was handled before the loop
				} else if (tipo == 'B') {
					ctrRec[0]++;
					ctrDichiarazioni++;
					Diagnostici.startRec = contatoreRecord;
					// Severity is kept per return: reset here so chiudiDichiarazione sees only
					// this return's diagnostics.
					Diagnostici.gravitaDichiarazione = 0;
					// Uses the order among B records, the same count verificaFornitura stored in
					// memNoOrd.
					fl_ord = controllaOrdDich(ctrRec[0], dichNoOrd);
					// The previous return's block is closed before memCF takes the new code
					// fiscale.
					progDich = inserisciInterruzione(memCF, progDich);
					memCF = rigaString.substring(1, 17);
					if (!fl_ord) {
						fl_liq = false;
						rc = Diagnostici.DIA(rc, 20, memCF, "1079", "", "", "");
					} else {
						// rc restarts for each return in sequence, so an earlier return's severity
						// does not weigh on this one.
						rc = 0;
						dichiarazioneCorrente = new ByteArrayOutputStream();
						// Record B opens the kept records of the return, ahead of its detail
						// records.
						if (fl_scrivi)
							dichiarazioneCorrente.write(rigaByte);
						modello.setRecordB(new RecordParser(rigaString));
						modello.riempiRecordB();
						modello.setFlagConferma(modello.BS(8).trim().equals("1"));
						fl_liq = true;
						// Progress is reported only with more than one return: record 50 of a
						// 200-record file gives 25%.
						if (ctrDich > 1)
							memPerc = aggiornaPercentuale(Integer.valueOf((int) (contatoreRecord * 100L / (lFile / LUNGHEZZA_RECORD))), memPerc);
						if (modello.BS(2).trim().length() == 0)
							modello.getRecordB().impostaValore("PROG REC N " + contatoreRecord, 2);
						rc = Util.aggRc(rc, modello.controllaFissaB());
						rc = Util.aggRc(rc, modello.preliquidaFissaB());
					}
				} else if (tipo == 'Z') {
					// Record Z closes the returns; a detail record after it is reported as outside
					// any return (1006).
					fl_liq = false;
					// The copy's record Z carries the counters of accepted returns, while the
					// checks below use the record as read and ctrRec of all records read.
					rigaByte = modRecZ(ctrRecZ);
					modello.setRecordZ(new RecordParser(rigaString));
					modello.riempiRecordZ();
					rc = Util.aggRc(rc, modello.controllaFissaZ());
					rc = Util.aggRc(rc, modello.liquidaTRecZ(ctrRec));
					if (fl_scrivi)
						dcm.getFileDcm().write(rigaByte);
				} else if (isRecordVariabile(tipo)) {
					// tipo - 'B' stays in range only for types B to Y; A and Z never reach this
					// branch.
					ctrRec[tipo - 'B']++;
					if (fl_ord) {
						// A detail record with no open return is reported on its own record; a new
						// code fiscale counts as one more return.
						if (!fl_liq) {
							Diagnostici.startRec = contatoreRecord;
							rc = Diagnostici.DIA(rc, 20, rigaString.substring(1, 17), "1006", "        ", "", "");
							if (!rigaString.substring(1, 17).equals(memCF))
								ctrDichiarazioni++;
							memCF = rigaString.substring(1, 17);
						} else {
							// Counted per return and added to the copy's counters only if the
							// return is accepted.
							ctrDicRec[tipo - 'B']++;
							rc = accettaRecord(rc);
						}
					}
				} else if (fl_ord) {
					// A type that is neither A, B, Z nor the model's detail type is reported with
					// severity 16, unless the return is out of sequence.
					rc = Diagnostici.DIA(rc, 16, fl_liq ? modello.BS(2).trim() : rigaString.substring(1, 17).trim(),
							"1005", "        ", Util.formStr(16, rigaString.substring(0, 1), 'R'), "");
				}
				// A new buffer for every record; a short read ends the loop at the next test.
				rigaByte = new byte[LUNGHEZZA_RECORD];
				i = in.read(rigaByte);
				rigaString = new String(rigaByte, StandardCharsets.ISO_8859_1);
				contatoreRecord++;
			}

			// Written before the file closes; creaNuovoDgn may still append after it.
			scriviRecordChiusuraDiagnostica();
			in.close();
			fileIn = null;
			Diagnostici.chiudiFileDiagnostici();

			if (fl_scrivi) {
				dcm.getFileDcm().close();
				dcm.setFileDcm(null);
				File dcmFile = new File(dcm.getNomeDcm());
				// No copy is kept when the supply was discarded or no return was accepted.
				if (rc < 24 && ctrRecZ[0] > 0) {
					dcm.setCodiceErrore("");
					dcm.verificaDcm();
					// An empty error code means the copy read back as record A, B and detail
					// records, then Z.
					if (dcm.getCodiceErrore().equals(""))
						new HashCodeManagerAltri2(dcm.getNomeDcm(), getInternetValue(), BaseTelem.currentSystem);
					else
						creaNuovoDgn("1008");
				} else
					dcmFile.delete();
				dcm = null;
			}
			stato = "Elaborazione conclusa";
			System.out.println(stato);
			percentuale = Integer.valueOf(100);
		} catch (Throwable t) {
			try {
				if (fileIn != null) {
					fileIn.close();
					fileIn = null;
				}
				if (dcm != null && dcm.getFileDcm() != null) {
					dcm.getFileDcm().close();
					dcm.setFileDcm(null);
					new File(dcm.getNomeDcm()).delete();
				}
				Diagnostici.chiudiFileDiagnostici();
			} catch (IOException e) {
			}
			CharArrayWriter cw = new CharArrayWriter();
			t.printStackTrace(new PrintWriter(cw));
			MainException me = new MainException(cw.toString());
			setMainException(me.toString());
			System.out.println(me.toString());
			throw me;
		}
	}
}
