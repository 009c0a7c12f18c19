/*
 * Tests MSCE09, the 8 and 5 per mille choice program, by writing supplies with Fornitura (record
 * A, one record B per taxpayer, then record Z), running the program's main into a temporary
 * directory and comparing the diagnostic codes it reports. The supply is read from sce.txt,
 * diagnostics go to sce.dgn and sent returns to sce.dcm, each record 1900 bytes long. The last
 * test instead drives ScelteCinque on one parsed record B, so it must set the shared static
 * diagnostics writer and return code first.
 */
package zallavo.IDTE;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Dichiarazione;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.ScelteCinque;
import zallavo.IDTE.main.MSCE09;
import zallavo.IDTE.resources.RecordParser;

/** The Scelte program MSCE09 (8 and 5 per mille) and the rules of the choices. */
class ScelteTest {

	/**
	 * recordB gives this code the first identity and any other code the second.
	 */
	static final String CF1 = "RSSMRA85T10A562S";
	static final String CF2 = "BNCLRA80A41H501D";
	/** Beneficiaries' codes fiscali: numeric, one right and one wrong (the trailing blank keeps them text). */
	static final String BENEFICIARIO = "12345678903 ";
	static final String ERRATO = "12345678901 ";

	@TempDir
	Path dir;

	/** Record B of a taxpayer, then the given fields. */
	static Object[] recordB(String cf, Object... scelte) {
		// Field 2 is the code fiscale and fields 10 to 15 the personal data, as field, value
		// pairs.
		boolean primo = cf.equals(CF1);
		Object[] anagrafica = { 2, cf, 10, primo ? "ROSSI" : "BIANCHI", 11, primo ? "MARIO" : "LAURA", 12, primo ? "M" : "F",
				13, primo ? "10121985" : "01011980", 14, primo ? "SAN GIULIANO TERME" : "ROMA", 15, primo ? "PI" : "RM" };
		// The choices are appended after the personal data, in the order given.
		Object[] b = new Object[anagrafica.length + scelte.length];
		System.arraycopy(anagrafica, 0, b, 0, anagrafica.length);
		System.arraycopy(scelte, 0, b, anagrafica.length, scelte.length);
		return b;
	}

	/** Runs MSCE09 on a supply of record A (supplier type given), the returns and record Z. */
	List<String> esegui(int tipoFornitore, Object[]... returns) throws Exception {
		// Record A field 4 is the supplier type and field 13 is echoed at the end of the first
		// diagnostic line.
		Fornitura f = new Fornitura("SCE09").fisso('A', 4, tipoFornitore, 5, CF1, 13, "PROVA");
		for (Object[] b : returns)
			f.fisso('B', b);
		// Record Z field 3 is the number of returns, for example 2 when two records B are passed.
		Path file = f.fisso('Z', 3, returns.length).scrivi(dir, "sce.txt");
		MSCE09.main(new String[] { file.toString(), dir.resolve("sce.dgn").toString(), dir.resolve("sce.dcm").toString() });
		return Fornitura.codici(dir.resolve("sce.dgn"));
	}

	@Test
	void checksTwoReturnsAndSendsTheGoodOne() throws Exception {
		// 8 per mille to the Catholic Church, 5 per mille to volunteering; then two 8 per mille
		// boxes signed and a wrong beneficiary
		List<String> codici = esegui(1, recordB(CF1, 21, 1, 30, 1, 31, BENEFICIARIO),
				recordB(CF2, 20, 1, 22, 1, 32, 1, 33, ERRATO));
		// Each code reads "code fiscale, severity, error, field"; only CF2 is reported, with
		// severity 16.
		assertEquals(List.of(CF2 + " 16 1012 XXB22", CF2 + " 16 1013 XXB33"), codici);
		assertTrue(Files.readString(dir.resolve("sce.dgn")).startsWith("H Dichiarazione Modello Scelte/2009"));
		assertTrue(Files.readAllLines(dir.resolve("sce.dgn")).get(0).endsWith(" PROVA"), "record A field 13");
		byte[] dcm = Files.readAllBytes(dir.resolve("sce.dcm"));
		// Three records of 1900 bytes: CF2's rejected return is left out of sce.dcm.
		assertEquals(3 * 1900, dcm.length, "record A, the first return, record Z");
		// Offset 1901 skips record A and the record type character of the first record B.
		assertEquals(CF1, new String(dcm, 1901, 16));
		// Record Z begins at 3800, and its first nine digits after the type count the returns
		// sent.
		assertEquals("000000001", new String(dcm, 2 * 1900 + 1, 9), "record Z counts the return sent");
	}

	@Test
	void aBoxHoldsOneAndAWrongValueIsNotAChoice() throws Exception {
		// box 20 holds 2: reported as such, and box 21 is then the only choice
		assertEquals(List.of(CF1 + " 16 1012 XXB20"), esegui(1, recordB(CF1, 20, 2, 21, 1)));
	}

	@Test
	void theFivePerMilleGoesToOnePurposeAndItsCodeWithItsSignature() throws Exception {
		// two purposes signed; a beneficiary given under a purpose not signed
		List<String> codici = esegui(1, recordB(CF1, 30, 1, 34, 1, 35, BENEFICIARIO), recordB(CF2, 33, BENEFICIARIO));
		assertEquals(List.of(CF1 + " 16 1012 XXB34", CF2 + " 16 1016 XXB32"), codici);
		assertTrue(Fornitura.diagnostici(dir.resolve("sce.dgn")).get(0).contains("XXB30"), "the first choice is named");
	}

	@Test
	void aFormABankFlaggedIncoherentIsSentWithWarnings() throws Exception {
		Object[] banca = { 46, "15052009", 47, 3069, 48, 3200, 20, 1, 21, 1 };
		Object[] segnalata = new Object[banca.length + 2];
		System.arraycopy(banca, 0, segnalata, 0, banca.length);
		// Field 45 set to 1 is added only to the first taxpayer's form.
		segnalata[banca.length] = 45;
		segnalata[banca.length + 1] = 1;
		List<String> codici = esegui(8, recordB(CF1, segnalata), recordB(CF2, banca));
		// The flagged form reports severity 04 and is sent, while the unflagged one reports 16.
		assertEquals(List.of(CF1 + " 04 1012 XXB21", CF2 + " 16 1012 XXB21"), codici);
		assertEquals(3 * 1900, Files.readAllBytes(dir.resolve("sce.dcm")).length, "only the flagged form is sent");
	}

	@Test
	void theSpousesChoiceCarriesTheSpousesCode() throws Exception {
		// A blank record B of 1900 characters, filled through the field layout loaded from the
		// resource.
		RecordParser b = new RecordParser("B" + " ".repeat(1899));
		b.load("SCE09_recb.res");
		b.impostaValore(CF1, 2);
		// Field 40 holds the spouse's code, which both expected diagnostics must carry.
		b.impostaValore(CF2, 40);
		b.impostaValore(ERRATO.trim(), 31);
		StringWriter dgn = new StringWriter();
		Diagnostici.setFileDiagnostici(new PrintWriter(dgn));
		try {
			// The threshold and return code are static, so they are set and cleared before liquida
			// runs.
			Costanti.BLOCCANTE_NO_BP = 16;
			Costanti.azzeraRC();
			new ScelteCinque(new ContenutoDocumento(b, new Dichiarazione()), "ScelteTest_CinquePerMilleConiuge", false)
					.liquida();
		} finally {
			// Resetting the writer stops later code from writing into this test's buffer.
			Diagnostici.setFileDiagnostici(null);
		}
		String[] righe = dgn.toString().trim().split("\\R");
		assertEquals(2, righe.length, dgn.toString());
		assertTrue(righe[0].matches("D \\d{6} " + CF1 + " 16 1013 XXB31 .* " + CF2 + " .*"), righe[0]);
		assertTrue(righe[1].matches("D \\d{6} " + CF1 + " 16 1016 XXB30 .* " + CF2 + " .*"), "no signature: " + righe[1]);
		assertEquals(16, Costanti.restituisciRC());
	}
}
