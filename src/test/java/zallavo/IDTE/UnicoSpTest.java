package zallavo.IDTE;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import zallavo.IDTE.main.MU5009;

/** The Unico SP program MU5009 on supplies written here, and the Unico rules it runs through. */
class UnicoSpTest {

	static final String CF1 = "01234567897";
	static final String CF2 = "09876543217";

	@TempDir
	Path dir;

	/**
	 * Record B of a partnership seated in Rome, represented by Mario Rossi, with quadri RE, RN and
	 * RV (boxes 112, 120, 128) and the income return box 9; <code>modifiche</code> (field, value
	 * pairs) replace or add fields.
	 */
	static Object[] recordB(String cf, Object... modifiche) {
		Object[] base = { 9, 1, 27, "ROSSI E BIANCHI SNC", 28, cf, 51, "H501", 55, "ROMA", 56, "RM", 57, "H501", 58,
				"VIA ROMA 1", 59, "00100", 62, "01012008", 63, "31122008", 64, 1, 65, "03", 66, 1, 112, 1, 120, 1, 128, 1,
				159, 1, 181, "RSSMRA85T10A562S", 182, "01", 185, "ROSSI", 186, "MARIO" };
		return Fornitura.campi(base, modifiche);
	}

	/** Self-employment income 80000 (quadro RE) carried to RN, and one RV row: 003 100, 004 50, 005, 006. */
	static String[] quadri(String rv005, String rv006) {
		// Code, value pairs. RE: 100000 - 20000 = 80000, carried to RN003. RV003 + RV004 = 150.
		return new String[] { "RE001001", "692011", "RE002001", "100000", "RE006001", "100000", "RE008001", "20000",
				"RE020001", "20000", "RE021001", "80000", "RN003001", "80000", "RV001001", "BENI", "RV001003", "100",
				"RV001004", "50", "RV001005", rv005, "RV001006", rv006 };
	}

	/**
	 * Shared by several tests; a test that changes it works on a clone.
	 */
	static final String[] GIUSTO = quadri("30", "120");

	static Fornitura inizio() throws Exception {
		return new Fornitura("U5009").fisso('A', 4, 1, 5, CF1, 9, "PROVA SP");
	}

	/** A return: record B (the code fiscale as text) and its quadri in one record C. */
	static Fornitura dichiarazione(Fornitura f, String cf, Object[] recordB, String[] quadri) throws Exception {
		return f.fisso('B', recordB).testo(2, cf).variabile('C', cf, 1, quadri);
	}

	List<String> esegui(Fornitura f) throws Exception {
		Path file = f.scrivi(dir, "sp.txt");
		MU5009.main(new String[] { file.toString(), dir.resolve("sp.dgn").toString(), dir.resolve("sp.dcm").toString() });
		return Fornitura.codici(dir.resolve("sp.dgn"));
	}

	@Test
	void checksTwoReturnsAndSendsTheGoodOne() throws Exception {
		Fornitura f = dichiarazione(inizio(), CF1, recordB(CF1), GIUSTO);
		f = dichiarazione(f, CF2, recordB(CF2), quadri("200", "0")).fisso('Z', 3, 2, 4, 2);
		List<String> codici = esegui(f);

		// RV 005 above 003 + 004 (150): to be confirmed
		assertEquals(List.of(CF2 + " 14 5553 RV00100500000001"), codici);
		byte[] dcm = Files.readAllBytes(dir.resolve("sp.dcm"));
		assertEquals(4 * 1900, dcm.length, "record A, the first return (B and C), record Z");
		assertEquals(CF1 + "     ", new String(dcm, 1901, 16));
		String z = new String(dcm, 3 * 1900, 1900);
		assertEquals("000000001000000001", z.substring(1, 19), "record Z counts the accepted return");
		assertTrue(z.substring(1842, 1862).matches("[0-9A-F]{20}"), "stamped");
	}

	@Test
	void aConfirmedReturnIsSentWithItsWarning() throws Exception {
		// flag 160 confirms the income return and box 8 follows it: 5553 drops to 8
		Fornitura f = dichiarazione(inizio(), CF1, recordB(CF1, 8, 1, 160, 1), quadri("200", "0"));
		// box 8 without any confirmation flag does not follow the flags
		f = dichiarazione(f, CF2, recordB(CF2, 8, 1), GIUSTO).fisso('Z', 3, 2, 4, 2);
		List<String> codici = esegui(f);

		// CF2 is flagged at level 16 and left out, so only CF1 is written (A, B, C, Z).
		assertEquals(List.of(CF1 + " 08 5553 RV00100500000001", CF2 + " 16 1018 XXB08"), codici);
		assertEquals(4 * 1900, Files.readAllBytes(dir.resolve("sp.dcm")).length, "only the confirmed return is sent");
	}

	@Test
	void theFrontPageBoxesFollowTheQuadri() throws Exception {
		// income quadri without the income return box; quadro RV without its box 128
		Fornitura f = dichiarazione(inizio(), CF1, recordB(CF1, 9, 0), GIUSTO);
		f = dichiarazione(f, CF2, recordB(CF2, 128, 0), GIUSTO).fisso('Z', 3, 2, 4, 2);
		List<String> codici = esegui(f);

		// The first return lacks box 9 (1313); the second has RV without box 128 (1322).
		assertEquals(List.of(CF1 + " 16 1313 XXB09", CF2 + " 16 1322 XXX28"), codici);
	}

	@Test
	void theSelfEmploymentIncomeIsCarriedToQuadroRN() throws Exception {
		String[] quadri = GIUSTO.clone();
		// Index 13 is the value of RN003001 only while the pairs keep their order in quadri().
		quadri[13] = "70000"; // RN003001
		List<String> codici = esegui(dichiarazione(inizio(), CF1, recordB(CF1), quadri).fisso('Z', 3, 1, 4, 1));

		assertEquals(List.of(CF1 + " 16 1017 RN00300100000001"), codici);
	}

	@Test
	void theRegisteredOfficeIsRequiredAndTheDeedsAreServedInTheFiscalDomicile() throws Exception {
		Fornitura f = dichiarazione(inizio(), CF1, recordB(CF1, 55, "", 56, "", 57, "", 58, "", 59, ""), GIUSTO);
		// domicile for the deeds in Milan, fiscal domicile in Rome
		f = dichiarazione(f, CF2, recordB(CF2, 67, "MILANO", 68, "MI", 69, "F205", 70, "VIA DANTE 2", 71, "20121"),
				GIUSTO).fisso('Z', 3, 2, 4, 2);
		List<String> codici = esegui(f);

		for (String campo : List.of("XXB55", "XXB56", "XXB57", "XXB58", "XXB59"))
			assertTrue(codici.contains(CF1 + " 16 1016 " + campo), codici.toString());
		assertTrue(codici.contains(CF2 + " 16 1012 XXB69"), codici.toString());
		// Five blank seat fields plus the domicile field 69.
		assertEquals(6, codici.size(), codici.toString());
	}

	@Test
	void recordZCountsTheUnicoRecordTypesInItsOwnOrder() throws Exception {
		// an X record (counted in field 10) that record Z leaves out
		Fornitura f = dichiarazione(inizio(), CF1, recordB(CF1), GIUSTO).variabile('X', CF1, 2, "RV002001", "ALTRO",
				"RV002003", "10", "RV002006", "10").fisso('Z', 3, 1, 4, 1, 10, 0);
		List<String> codici = esegui(f);

		// Diagnostics on record Z carry sixteen Z in place of a code fiscale.
		assertEquals(List.of("ZZZZZZZZZZZZZZZZ 04 1018 XXZ10"), codici);
		byte[] dcm = Files.readAllBytes(dir.resolve("sp.dcm"));
		// Five records: A, B, C, X and Z.
		assertEquals(5 * 1900, dcm.length);
		String z = new String(dcm, 4 * 1900, 1900);
		assertEquals("000000001000000001", z.substring(1, 19));
		assertEquals("000000001", z.substring(64, 73), "the copy's record Z counts the X record in field 10");
	}
}
