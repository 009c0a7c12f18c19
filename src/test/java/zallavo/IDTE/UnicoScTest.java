package zallavo.IDTE;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import zallavo.IDTE.main.MU6009;

/** The Unico SC program MU6009 on supplies written here, and the rules of the company return it runs. */
class UnicoScTest {

	static final String CF1 = "01112223332";
	static final String CF2 = "02223334448";

	@TempDir
	Path dir;

	/**
	 * Record B of an S.r.l. (natura giuridica 3) seated in Rome, represented by Mario Rossi, with
	 * quadri RF, RN and RO (boxes 113, 120, 121) and the income return box 9; <code>modifiche</code>
	 * (field, value pairs) replace or add fields.
	 */
	static Object[] recordB(String cf, Object... modifiche) {
		// Pairs of record B field number and value: 62-63 the tax period, 65 the legal nature,
		// 113, 120 and 121 the boxes of RF, RN and RO.
		Object[] base = { 9, 1, 27, "ALFA SRL", 28, cf, 51, "H501", 55, "ROMA", 56, "RM", 57, "H501", 58, "VIA ROMA 1",
				59, "00100", 62, "01012008", 63, "31122008", 64, 1, 65, 3, 66, 1, 113, 1, 120, 1, 121, 1, 159, 1, 181,
				"RSSMRA85T10A562S", 182, "01", 185, "ROSSI", 186, "MARIO" };
		return Fornitura.campi(base, modifiche);
	}

	/**
	 * A profit of 100000 (quadro RF: the operating test passed, revenue 300000 above the presumed
	 * 10000; the interest allowance 10000), taxed in RN at 27.5% (27500), and one director in RO;
	 * <code>modifiche</code> (code, value pairs) replace or add fields, a null value drops one.
	 */
	static String[] quadri(String... modifiche) {
		// LinkedHashMap keeps the base order: a replaced code keeps its place, a new code goes at
		// the end, and a null value removes the code.
		Map<String, String> q = new LinkedHashMap<>();
		String[] base = { "RF001001", "452010", "RF004001", "100000", "RF056001", "100000", "RF059002", "100000",
				"RF061001", "100000", "RF075001", "500000", "RF081002", "10000", "RF081003", "300000", "RF119002",
				"10000", "RN001002", "100000", "RN006002", "100000", "RN008001", "100000", "RN008002", "27500",
				"RN009001", "27500", "RN011001", "27500", "RN017001", "27500", "RN025002", "27500", "RO001001",
				"RSSMRA85T10A562S", "RO001A02", "1" };
		for (int i = 0; i < base.length; i += 2)
			q.put(base[i], base[i + 1]);
		// The modifications come in pairs; an odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < modifiche.length; i += 2)
			if (modifiche[i + 1] == null)
				q.remove(modifiche[i]);
			else
				q.put(modifiche[i], modifiche[i + 1]);
		List<String> campi = new ArrayList<>();
		q.forEach((k, v) -> {
			campi.add(k);
			campi.add(v);
		});
		return campi.toArray(new String[0]);
	}

	static Fornitura inizio() throws Exception {
		return new Fornitura("U6009").fisso('A', 4, 1, 5, CF1, 9, "PROVA SC");
	}

	/** A return: record B (the code fiscale as text) and its quadri in one record C. */
	static Fornitura dichiarazione(Fornitura f, String cf, Object[] recordB, String[] quadri) throws Exception {
		// Record B gets the code fiscale from field 28 and again as text at position 2.
		return f.fisso('B', recordB).testo(2, cf).variabile('C', cf, 1, quadri);
	}

	/** One return of CF1 and record Z. */
	static Fornitura una(Object[] recordB, String[] quadri) throws Exception {
		return dichiarazione(inizio(), CF1, recordB, quadri).fisso('Z', 3, 1, 4, 1);
	}

	List<String> esegui(Fornitura f) throws Exception {
		Path file = f.scrivi(dir, "sc.txt");
		MU6009.main(new String[] { file.toString(), dir.resolve("sc.dgn").toString(), dir.resolve("sc.dcm").toString() });
		return Fornitura.codici(dir.resolve("sc.dgn"));
	}

	@Test
	void checksTwoReturnsAndSendsTheGoodOne() throws Exception {
		Fornitura f = dichiarazione(inizio(), CF1, recordB(CF1), quadri());
		// a director in quadro RO without column A02
		f = dichiarazione(f, CF2, recordB(CF2), quadri("RO001A02", null)).fisso('Z', 3, 2, 4, 2);
		List<String> codici = esegui(f);

		// Only CF2 is flagged, at level 14, so only CF1 reaches the output.
		assertEquals(List.of(CF2 + " 14 1016 RO001A0200000001"), codici);
		byte[] dcm = Files.readAllBytes(dir.resolve("sc.dcm"));
		assertEquals(4 * 1900, dcm.length, "record A, the first return (B and C), record Z");
		// The 11-digit code fiscale fills a 16-character field, padded with 5 blanks.
		assertEquals(CF1 + "     ", new String(dcm, 1901, 16));
		String z = new String(dcm, 3 * 1900, 1900);
		assertEquals("000000001000000001", z.substring(1, 19), "record Z counts the accepted return");
		assertTrue(z.substring(1842, 1862).matches("[0-9A-F]{20}"), "stamped");
	}

	@Test
	void theIresIsTwentySevenAndAHalfPercentOfTheTaxableIncome() throws Exception {
		// The computed IRES is 27.5% x 100000 = 27500, against the declared 27000. Both the
		// declared RN008 col. 2 and RN009 (still 27500) are flagged.
		List<String> codici = esegui(una(recordB(CF1), quadri("RN008002", "27000")));

		// the declared tax is asked to be confirmed; the gross tax RN009 follows it and differs
		assertEquals(List.of(CF1 + " 14 1018 RN00800200000001", CF1 + " 16 1018 RN00900100000001"), codici);
	}

	@Test
	void theAdditionalIresBoxAsksForItsBaseAndItsTax() throws Exception {
		// box 10 without the base of the additional IRES, then with the base and a wrong 5.5%
		Fornitura f = dichiarazione(inizio(), CF1, recordB(CF1, 10, 1), quadri());
		// 5.5% x 100000 = 5500, not the declared 5000.
		f = dichiarazione(f, CF2, recordB(CF2, 10, 1), quadri("RN008003", "100000", "RN008004", "5000")).fisso('Z',
				3, 2, 4, 2);
		List<String> codici = esegui(f);

		// CF1 has box 10 set but no base in RN008 col. 3.
		assertEquals(List.of(CF1 + " 14 1018 RN00800300000001", CF2 + " 14 1018 RN00800400000001"), codici);
	}

	@Test
	void aLimitedCompanyMustTakeTheOperatingTest() throws Exception {
		// All three RF rows of the operating test are removed.
		String[] senzaTest = quadri("RF075001", null, "RF081002", null, "RF081003", null);
		Fornitura f = dichiarazione(inizio(), CF1, recordB(CF1), senzaTest);
		// a legal nature outside the companies bound to the test
		f = dichiarazione(f, CF2, recordB(CF2, 65, 4), senzaTest).fisso('Z', 3, 2, 4, 2);
		List<String> codici = esegui(f);

		// Only legal nature 3 is bound to the test; nature 4 raises nothing.
		assertEquals(List.of(CF1 + " 14 4563 RF08100200000001"), codici);
	}

	@Test
	void aTransparentCompanyFilesQuadroTNInsteadOfRN() throws Exception {
		// Field 19 at 1 marks transparency, and both a missing TN and a present RN are flagged.
		List<String> codici = esegui(una(recordB(CF1, 19, 1), quadri()));

		assertTrue(codici.contains(CF1 + " 16 5097 XXB19"), "transparency without quadro TN: " + codici);
		assertTrue(codici.contains(CF1 + " 16 5071 RN"), "quadro RN under transparency: " + codici);
	}

	@Test
	void quadroRZIsCheckedForTheCompany() throws Exception {
		// the company names itself as the recipient in quadro RZ (box 131)
		List<String> codici = esegui(una(recordB(CF1, 131, 1), quadri("RZ001001", CF1)));

		// RZ001001 names the filer's own code fiscale.
		assertEquals(List.of(CF1 + " 14 5278 RZ00100100000001"), codici);
	}

	@Test
	void anAdvancePaidInQuadroNIFallsInTheTaxPeriodOfRecordB() throws Exception {
		// record B 62-63: the calendar year 2008; one payment in it, one after it
		List<String> codici = esegui(una(recordB(CF1), quadri("NI003001", "100", "NI003002", "15062008", "NI004001",
				"100", "NI004002", "15062009")));

		// Only the 2009 payment falls outside the period 01012008-31122008.
		assertTrue(codici.contains(CF1 + " 14 1465 NI00400200000001"), codici.toString());
		assertFalse(codici.stream().anyMatch(c -> c.contains("1465 NI003")), codici.toString());
	}

	@Test
	void aConfirmedReturnIsSentWithItsWarning() throws Exception {
		// flag 160 confirms the income return and box 8 follows it: 1016 drops to 8
		List<String> codici = esegui(una(recordB(CF1, 8, 1, 160, 1), quadri("RO001A02", null)));

		// The level drops from 14 to 08, and the return is still written to the output.
		assertEquals(List.of(CF1 + " 08 1016 RO001A0200000001"), codici);
		assertEquals(4 * 1900, Files.readAllBytes(dir.resolve("sc.dcm")).length, "the confirmed return is sent");
	}

	@Test
	void quadroRUWithoutTheTaxPeriodOfRecordBIsStillChecked() throws Exception {
		// record B 62-63 left blank: the upper year of a credit code in RU comes from the period
		List<String> codici = esegui(una(recordB(CF1, 62, "", 63, "", 127, 1), quadri("RU109001", "100", "RU113001",
				"100", "RU118001", "99", "RU118002", "2008", "RU118003", "100", "RU118004", "100")));

		// Acceptance is read from the summary line of the diagnostics file.
		assertTrue(Files.readString(dir.resolve("sc.dgn")).contains("T dichiarazioni 1 accettate 1"), codici.toString());
	}

	@Test
	void aRepeatedCreditCodeInQuadroTNAfterOneWithoutYearIsChecked() throws Exception {
		// code VS twice: the first row without its year, the second for 2007
		String[] tn = quadri("RN001002", null, "RN006002", null, "RN008001", null, "RN008002", null, "RN009001", null,
				"RN011001", null, "RN017001", null, "RN025002", null, "TN017001", "VS", "TN018001", "VS", "TN018002",
				"2007");
		List<String> codici = esegui(una(recordB(CF1, 19, 1, 120, 0, 138, 1), tn));

		// The second VS row, for 2007, must still be checked even though the first row has no
		// year.
		assertTrue(codici.contains(CF1 + " 16 1016 TN01700200000001"), codici.toString());
	}

	@Test
	void theLossDatesInQuadroRCMustFollowEachOther() throws Exception {
		// two rows of losses: the dates in order, then the second before the first
		Fornitura f = dichiarazione(inizio(), CF1, recordB(CF1, 110, 1),
				quadri("RC013001", "01012005", "RC013002", "100", "RC014001", "01012006", "RC014002", "100"));
		f = dichiarazione(f, CF2, recordB(CF2, 110, 1),
				quadri("RC013001", "01012007", "RC013002", "100", "RC014001", "01012006", "RC014002", "100"))
				.fisso('Z', 3, 2, 4, 2);
		List<String> codici = esegui(f);

		// 2005 before 2006 is in order; 2007 before 2006 raises 5429 on the second row.
		assertFalse(codici.contains(CF1 + " 16 5429 RC01400100000001"), codici.toString());
		assertTrue(codici.contains(CF2 + " 16 5429 RC01400100000001"), codici.toString());
	}

	@Test
	void theLossOfANonOperatingTransparentCompanyIsNetOfThePriorYearsLoss() throws Exception {
		// revenue 5000 below the presumed 10000; RF073-RF062 = -1000, less the prior loss of 100
		String[] tn = quadri("RN001002", null, "RN006002", null, "RN008001", null, "RN008002", null, "RN009001", null,
				"RN011001", null, "RN017001", null, "RN025002", null, "RF061001", null, "RF081003", "5000", "RF062001",
				"1000", "RF083001", "-2000", "TN002001", "100", "TN002002", "900");
		List<String> codici = esegui(una(recordB(CF1, 19, 1, 120, 0, 138, 1), tn));

		// -1000 less the prior loss of 100 gives -900, so the declared 900 in TN002 col. 2 is not
		// flagged.
		assertFalse(codici.stream().anyMatch(c -> c.contains("1018 TN00200200000001")), codici.toString());
	}
}
