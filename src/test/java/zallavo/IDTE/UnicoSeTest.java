package zallavo.IDTE;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import zallavo.IDTE.main.MU6109;

/** The Unico SE program MU6109 (non-commercial bodies) on supplies written here, and its rules. */
class UnicoSeTest {

	static final String CF1 = "80012345676";
	static final String CF2 = "80098765433";

	@TempDir
	Path dir;

	/**
	 * Record B of an association seated in Rome, represented by Mario Rossi, with the income return
	 * box 9 and the boxes of quadri RL and RN (118, 120); field 17 at 0 (tax in quadro RN);
	 * <code>modifiche</code> (field, value pairs) replace or add fields.
	 */
	static Object[] recordB(String cf, Object... modifiche) {
		// Pairs of record B field number and value: 17 at 0 puts the tax in quadro RN, and 118 and
		// 120 are the boxes of RL and RN.
		Object[] base = { 9, 1, 17, 0, 27, "ASSOCIAZIONE CULTURALE ARTE", 28, cf, 51, "H501", 55, "ROMA", 56, "RM", 57,
				"H501", 58, "VIA ROMA 1", 59, "00100", 62, "01012008", 63, "31122008", 64, 1, 65, "32", 66, 1, 118, 1,
				120, 1, 159, 1, 181, "RSSMRA85T10A562S", 182, "01", 185, "ROSSI", 186, "MARIO" };
		return Fornitura.campi(base, modifiche);
	}

	/** Capital income 1000 with withholdings 200 (quadro RL), totalled in RL3. */
	static final String[] RL = { "RL001001", "A", "RL001002", "1000", "RL001003", "200", "RL003002", "1000",
			"RL003003", "200" };

	/**
	 * Quadro RN for the RL income carried to RN9: all of it taxed at 27.5% (275), less the
	 * withholdings credited in RN26 col. 2, the balance due in RN36 col. 2.
	 */
	static String[] rn(int ritenute) {
		// 27.5% x 1000 = 275, and the balance is 275 less the credited withholdings: rn(200) gives
		// 75, rn(150) gives 125.
		return new String[] { "RN009001", "1000", "RN013004", "1000", "RN016001", "1000", "RN017001", "1000",
				"RN017002", "275", "RN019001", "275", "RN021001", "275", "RN026002", "" + ritenute, "RN027001",
				"" + ritenute, "RN028001", "" + (275 - ritenute), "RN036002", "" + (275 - ritenute) };
	}

	/**
	 * Joins in the order given and keeps duplicates, so a code added twice appears twice in record
	 * C.
	 */
	static String[] unisci(String[]... parti) {
		List<String> campi = new ArrayList<>();
		for (String[] p : parti)
			campi.addAll(Arrays.asList(p));
		return campi.toArray(new String[0]);
	}

	static Fornitura inizio() throws Exception {
		return new Fornitura("U6109").fisso('A', 4, 1, 5, CF1, 9, "PROVA SE");
	}

	/** A return: record B (the code fiscale as text) and its quadri in one record C. */
	static Fornitura dichiarazione(Fornitura f, String cf, Object[] recordB, String[] quadri) throws Exception {
		return f.fisso('B', recordB).testo(2, cf).variabile('C', cf, 1, quadri);
	}

	List<String> esegui(Fornitura f) throws Exception {
		Path file = f.scrivi(dir, "se.txt");
		MU6109.main(new String[] { file.toString(), dir.resolve("se.dgn").toString(), dir.resolve("se.dcm").toString() });
		return Fornitura.codici(dir.resolve("se.dgn"));
	}

	List<String> eseguiUna(Object[] recordB, String[] quadri) throws Exception {
		return esegui(dichiarazione(inizio(), CF1, recordB, quadri).fisso('Z', 3, 1, 4, 1));
	}

	@Test
	void checksTwoReturnsAndSendsTheGoodOne() throws Exception {
		Fornitura f = dichiarazione(inizio(), CF1, recordB(CF1), unisci(RL, rn(200)));
		// RN26 col. 2 credits 150 of the 200 withheld in quadro RL
		f = dichiarazione(f, CF2, recordB(CF2), unisci(RL, rn(150))).fisso('Z', 3, 2, 4, 2);
		List<String> codici = esegui(f);

		// 150 credited against 200 withheld raises 5266 on RN026 col. 2.
		assertEquals(List.of(CF2 + " 16 5266 RN02600200000001"), codici);
		byte[] dcm = Files.readAllBytes(dir.resolve("se.dcm"));
		assertEquals(4 * 1900, dcm.length, "record A, the first return (B and C), record Z");
		assertEquals(CF1 + "     ", new String(dcm, 1901, 16));
		String z = new String(dcm, 3 * 1900, 1900);
		assertEquals("000000001000000001", z.substring(1, 19), "record Z counts the accepted return");
		assertTrue(z.substring(1842, 1862).matches("[0-9A-F]{20}"), "stamped");
	}

	@Test
	void theIncomeTaxedAtAReducedRateIsWorkedOutFromItsRate() throws Exception {
		// all of the income in RN18 at 13.75% (138); the return applies the full rate (275)
		String[] quadri = unisci(RL, new String[] { "RN009001", "1000", "RN013004", "1000", "RN016001", "1000",
				"RN018001", "1000", "RN018002", "13,75", "RN018003", "275", "RN019001", "275", "RN021001", "275",
				"RN026002", "200", "RN027001", "200", "RN028001", "75", "RN036002", "75" });
		List<String> codici = eseguiUna(recordB(CF1), quadri);

		assertEquals(List.of(CF1 + " 16 1016 RN01800300000001"), codici);
	}

	@Test
	void aBodyTaxedInQuadroPNIsNotCheckedInQuadroRN() throws Exception {
		// field 17 at 2: quadro PN (box 156) takes the income of the quadri (1000), RN is left out
		String[] quadri = unisci(RL, rn(0),
				new String[] { "PN001003", "900", "PN003001", "900", "PN008001", "200" });
		List<String> codici = eseguiUna(recordB(CF1, 17, 2, 156, 1), quadri);

		// PN001 col. 3 declares 900 against the 1000 of the quadri.
		assertEquals(List.of(CF1 + " 14 1018 PN00100300000001"), codici);
	}

	@Test
	void onlyTheExclusionCausesOfTheBodiesSkipTheOperatingTest() throws Exception {
		// quadro RS (box 125), rows 48-57: cause 2 excludes a body, which then may not value its
		// assets; cause 3 excludes companies only, so the body computes the presumed revenue (2%)
		String[] rs = { "RS049001", "10000", "RS055002", "200" };
		Fornitura f = dichiarazione(inizio(), CF1, recordB(CF1, 125, 1),
				unisci(RL, rn(200), rs, new String[] { "RS048001", "2" }));
		f = dichiarazione(f, CF2, recordB(CF2, 125, 1), unisci(RL, rn(200), rs, new String[] { "RS048001", "3" }))
				.fisso('Z', 3, 2, 4, 2);
		List<String> codici = esegui(f);

		// Cause 2 together with a value in RS49 is flagged; cause 3 is not.
		assertEquals(List.of(CF1 + " 16 5195 RS04900100000001"), codici);
	}

	@Test
	void theExclusionCause1OfRS48Column1KeepsTheBodyOperating() throws Exception {
		// cause 1 in RS48 col. 1 excludes the body from the test although the presumed revenue
		// (RS55 col. 2, RS50 at 6%) is above the actual: RN6 stays at RF51 (0), not the minimum
		// income RS57, and the loss of RS6 (100) is matched by RF46 col. 1 (quadro RF, box 113)
		String[] rs = { "RS006001", "100", "RS048001", "1", "RS050001", "10000", "RS050004", "10000", "RS055002",
				"600", "RS055005", "475", "RS057001", "475" };
		String[] rf = { "RF001001", "452010", "RF044001", "0", "RF045001", "100", "RF046001", "100" };
		// RN013001 is appended after rn(200), which has no RN013001 of its own.
		List<String> codici = eseguiUna(recordB(CF1, 113, 1, 125, 1),
				unisci(RL, rn(200), new String[] { "RN013001", "475" }, rs, rf));

		assertFalse(codici.contains(CF1 + " 16 1017 RN00600100000001"), "RN6 not raised to RS57");
		assertFalse(codici.contains(CF1 + " 14 4523 RS      00000001"), "RS6 within the operating loss");
	}

	@Test
	void theWithholdingsOfTheHoldingsAddUpOverEveryModuleOfQuadroRH() throws Exception {
		// quadro RH (box 115): a holding in module 1 (withholdings 100) and one in module 2 (60);
		// RH17 declares those of module 1 only
		String[] modulo1 = { "RH001001", "01111111115", "RH001002", "1", "RH001003", "50", "RH001004", "1000",
				"RH001009", "100", "RH007002", "2000", "RH009002", "2000", "RH016001", "2000", "RH017001", "100" };
		String[] rn = { "RN008001", "2000", "RN013004", "2000", "RN016001", "2000", "RN017001", "2000", "RN017002",
				"550", "RN019001", "550", "RN021001", "550", "RN026002", "160", "RN027001", "160", "RN028001", "390",
				"RN036002", "390" };
		// Module 2 of record C holds only the second holding. Record Z field 4 is 2.
		Fornitura f = inizio().fisso('B', recordB(CF1, 115, 1, 118, 0)).testo(2, CF1)
				.variabile('C', CF1, 1, unisci(modulo1, rn))
				.variabile('C', CF1, 2, "RH001001", "02222222226", "RH001002", "1", "RH001003", "50", "RH001004",
						"1000", "RH001009", "60")
				.fisso('Z', 3, 1, 4, 2);
		List<String> codici = esegui(f);

		// Declared 100 in RH17 against 100 + 60 = 160 computed over both modules.
		assertEquals(List.of(CF1 + " 16 1018 RH01700100000001"), codici);
		assertTrue(Files.readAllLines(dir.resolve("se.dgn")).stream()
				.anyMatch(l -> l.contains("RH01700100000001") && l.contains(" 160")), "computed 160");
	}

	@Test
	void quadriOfOtherModelsAreRefused() throws Exception {
		// IM and IR are not quadri of Unico SE
		List<String> codici = eseguiUna(recordB(CF1),
				unisci(RL, rn(200), new String[] { "IM001001", "100", "IR001001", "100" }));

		// Each refused quadro gets one 1024 diagnostic, named by its letters only.
		assertEquals(List.of(CF1 + " 16 1024 IM", CF1 + " 16 1024 IR"), codici);
	}
}
