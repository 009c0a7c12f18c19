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

import zallavo.IDTE.main.MUNI09;

/** The Unico PF program MUNI09 on supplies written here, and the personal-income computations it runs. */
class UnicoPfTest {

	static final String CF1 = "RSSMRA85T10A562S";
	static final String CF2 = "BNCLRA80A41H501D";

	@TempDir
	Path dir;

	/**
	 * Record B of Mario Rossi, domiciled in Rome, with quadri RC, RN and RV (boxes 110, 120, 128)
	 * and the income return box 9; <code>modifiche</code> (field, value pairs) replace or add fields.
	 */
	static Object[] recordB(String cf, Object... modifiche) {
		// Pairs of record B field number and value; boxes 9, 110, 120 and 128 at 1 go with quadri
		// RC, RN and RV, so a test that leaves a quadro out also sets its box to 0.
		Object[] base = { 2, cf, 9, 1, 25, "ROSSI", 26, "MARIO", 32, "PISA", 33, "PI", 34, "10121985", 35, "M", 36, 1,
				49, "ROMA", 50, "RM", 51, "H501", 110, 1, 120, 1, 128, 1, 159, 1 };
		return Fornitura.campi(base, modifiche);
	}

	/**
	 * Employment income 30000 for the whole year, all withheld (IRPEF 6884, regional 270, municipal
	 * 150 and its advance 45): gross tax 7720 (23% to 15000, 27% to 28000, 38% above), employment
	 * deduction 1338 x 25000 / 40000 = 836; regional surcharge 0.9%, municipal 0.5% (Rome), advance
	 * 30% of it.
	 */
	static List<String> quadri() {
		// Code, value pairs that agree with each other: gross tax 3450 + 3510 + 760 = 7720, net
		// 7720 - 836 = 6884 withheld; regional 0.9% x 30000 = 270, municipal 0.5% x 30000 = 150,
		// advance 30% x 150 = 45.
		return new ArrayList<>(Arrays.asList("RC001001", "2", "RC001002", "1", "RC001003", "30000", "RC005002", "30000",
				"RC006001", "365", "RC010001", "6884", "RC011001", "270", "RC012001", "150", "RC014001", "45",
				"RN001004", "30000", "RN004001", "30000", "RN005001", "7720", "RN010001", "836", "RN013001", "836",
				"RN021001", "836", "RN026001", "6884", "RN030003", "6884", "RV001001", "30000", "RV002002", "270",
				"RV003003", "270", "RV010002", "150", "RV011001", "150", "RV011006", "150", "RV017002", "30000",
				"RV017004", "45", "RV017005", "45"));
	}

	/** The quadri with some fields set to other values (code, value pairs). */
	static List<String> con(List<String> quadri, String... campi) {
		// Changes the list it is given. A code already present keeps its place and takes the new
		// value; a new code goes at the end. An odd number of arguments throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < campi.length; i += 2) {
			// indexOf also searches the values, so a code used here must never equal a value in
			// the list.
			int k = quadri.indexOf(campi[i]);
			if (k < 0)
				quadri.addAll(Arrays.asList(campi[i], campi[i + 1]));
			else
				quadri.set(k + 1, campi[i + 1]);
		}
		return quadri;
	}

	static Fornitura inizio() throws Exception {
		return new Fornitura("UNI09").fisso('A', 4, 1, 5, CF1, 9, "PROVA PF");
	}

	static Fornitura dichiarazione(Fornitura f, String cf, Object[] recordB, List<String> quadri) throws Exception {
		return f.fisso('B', recordB).variabile('C', cf, 1, quadri.toArray(new String[0]));
	}

	List<String> esegui(Fornitura f) throws Exception {
		// The diagnostics and the output go to fixed names in the temporary directory, so
		// calcolati always reads the last run of the test.
		Path file = f.scrivi(dir, "pf.txt");
		MUNI09.main(new String[] { file.toString(), dir.resolve("pf.dgn").toString(), dir.resolve("pf.dcm").toString() });
		return Fornitura.codici(dir.resolve("pf.dgn"));
	}

	/** The computed values of the diagnostics on the field, in order. */
	List<String> calcolati(String campo) throws Exception {
		// Columns 34-50 of a diagnostic line hold the field code and 68-84 the value the program
		// computed. Any line shorter than 84 characters makes substring throw.
		return Fornitura.diagnostici(dir.resolve("pf.dgn")).stream().filter(l -> l.substring(34, 50).trim().equals(campo))
				.map(l -> l.substring(68, 84).trim()).toList();
	}

	@Test
	void checksTwoReturnsAndSendsTheGoodOne() throws Exception {
		Fornitura f = dichiarazione(inizio(), CF1, recordB(CF1), quadri());
		// Laura Bianchi declares a gross tax of 7000 (and her net tax and withholdings from it)
		f = dichiarazione(f, CF2, recordB(CF2, 25, "BIANCHI", 26, "LAURA", 34, "01011980", 35, "F"),
				con(quadri(), "RN005001", "7000", "RN026001", "6164", "RN030003", "6164", "RC010001", "6164"))
				.fisso('Z', 3, 2, 4, 2);
		List<String> codici = esegui(f);

		// Only the second return is flagged: code 1018 at level 14 on RN005, where 7000 is
		// declared against the 7720 computed.
		assertEquals(List.of(CF2 + " 14 1018 RN00500100000001"), codici);
		assertEquals(List.of("7720"), calcolati("RN00500100000001"));
		byte[] dcm = Files.readAllBytes(dir.resolve("pf.dcm"));
		// Records are 1900 bytes. The level-14 diagnostic keeps the second return out, so the
		// output holds A, B and C of the first return, then Z.
		assertEquals(4 * 1900, dcm.length, "record A, the first return (B and C), record Z");
		// Record B starts at byte 1900, and its code fiscale sits at offset 1 of that record.
		assertEquals(CF1, new String(dcm, 1901, 16));
		String z = new String(dcm, 3 * 1900, 1900);
		// Record Z is the fourth record, at 3 x 1900.
		assertEquals("000000001000000001", z.substring(1, 19), "record Z counts the accepted return");
		assertTrue(z.substring(1842, 1862).matches("[0-9A-F]{20}"), "stamped");
	}

	@Test
	void grossTaxFollowsTheBracketsAndASmallPensionPaysNone() throws Exception {
		// 60000: 3450 + 3510 + 10260 + 41% of 5000
		Fornitura f = dichiarazione(inizio(), CF1, recordB(CF1), con(quadri(), "RC001003", "60000", "RC005002", "60000",
				"RN001004", "60000", "RN004001", "60000", "RN005001", "0"));
		// a pension of 7000 enjoyed for the whole year and nothing else: no tax (art. 11 comma 2)
		f = dichiarazione(f, CF2, recordB(CF2, 128, 0), List.of("RC001001", "1", "RC001003", "7000", "RC005002", "7000",
				"RC006002", "365", "RN001004", "7000", "RN004001", "7000", "RN005001", "1610", "RN011001", "1725",
				"RN013001", "1725", "RN021001", "1725")).fisso('Z', 3, 2, 4, 2);
		List<String> codici = esegui(f);

		// Computed values follow the order of the returns. For 60000: 3450 + 3510 + 10260 + 2050 =
		// 19270. The pension pays 0, so its declared 1610 is flagged.
		assertEquals(List.of("19270", "0"), calcolati("RN00500100000001"));
		assertTrue(codici.contains(CF2 + " 14 1018 RN00500100000001"), codici.toString());
	}

	@Test
	void workDeductionsFollowThe2008LawAndTheAgeOfThePensioner() throws Exception {
		// employment 12000: 1338 + 502 x 3000 / 7000
		Fornitura f = dichiarazione(inizio(), CF1, recordB(CF1), con(quadri(), "RC001003", "12000", "RC005002", "12000",
				"RN001004", "12000", "RN004001", "12000", "RN010001", "0"));
		// pension 14000 at 78 years of age: 1297 + 486 x 1000 / 7250 (1318 below 75)
		f = dichiarazione(f, CF2, recordB(CF2, 34, "15031930", 128, 0), List.of("RC001001", "1", "RC001003", "14000",
				"RC005002", "14000", "RC006002", "365", "RN001004", "14000", "RN004001", "14000", "RN005001", "3220",
				"RN011001", "0")).fisso('Z', 3, 2, 4, 2);
		esegui(f);

		// 1338 + 502 x 3000 / 7000 = 1338 + 215 = 1553, which replaces the declared 0.
		assertEquals(List.of("1553"), calcolati("RN01000100000001"));
		// 1297 + 486 x 1000 / 7250 = 1297 + 67 = 1364.
		assertEquals(List.of("1364"), calcolati("RN01100100000001"));
	}

	@Test
	void dependantsGiveTheirDeductions() throws Exception {
		// income 30000: spouse 690 + 20; two children at 50%, the second under three years of age,
		// (800 + 900) / 2 x 0.7272 (80000 / 110000); another relative 750 x 50000 / 80000
		List<String> q = con(quadri(), "RN006001", "0", "RN007001", "0", "RN009001", "0", "FA001004", "BNCLRA86A41H501J",
				"FA001005", "12", "FA002001", "F", "FA002004", "RSSLCU05A01H501X", "FA002005", "12", "FA002007", "50",
				"FA003001", "F", "FA003004", "RSSGNN07A01H501C", "FA003005", "12", "FA003006", "12", "FA003007", "50",
				"FA004001", "A", "FA004004", "RSSGPP40A01H501O", "FA004005", "12", "FA004007", "100");
		// RN006, RN007 and RN009 are declared as 0, so each gets a diagnostic that carries the
		// amount the program computed.
		List<String> codici = esegui(dichiarazione(inizio(), CF1, recordB(CF1, 132, 1), q).fisso('Z', 3, 1, 4, 1));

		assertEquals(List.of("710"), calcolati("RN00600100000001"));
		// (800 + 900) / 2 = 850, and 850 x 0.7272 = 618.
		assertEquals(List.of("618"), calcolati("RN00700100000001"));
		// 750 x 50000 / 80000 = 468.75, so 469 also shows the amount is rounded to the nearest
		// unit.
		assertEquals(List.of("469"), calcolati("RN00900100000001"));
		assertTrue(codici.contains(CF1 + " 14 1018 RN00600100000001"), codici.toString());
	}

	@Test
	void surchargesFollowTheDomicileOfEachDate() throws Exception {
		// domiciled in Milan during 2008 (Lombardy: 1.3% up to 30987.41; municipal rate 0) and in
		// Turin on 1 January 2009 (advance 30% of 0.5%)
		Object[] b = recordB(CF1, 49, "MILANO", 50, "MI", 51, "F205", 52, "MILANO", 53, "MI", 54, "F205", 55, "TORINO",
				56, "TO", 57, "L219");
		List<String> codici = esegui(dichiarazione(inizio(), CF1, b, con(quadri(), "RV017004", "0")).fisso('Z', 3, 1, 4, 1));

		// 1.3% x 30000 = 390, at the Milan domicile.
		assertEquals(List.of("390"), calcolati("RV00200200000001"));
		assertEquals(List.of("0"), calcolati("RV01000200000001"));
		// The advance follows the Turin domicile: 30% of 0.5% x 30000 = 45. Here RV017004 is
		// declared as 0, so its diagnostic shows the 45.
		assertEquals(List.of("45"), calcolati("RV01700400000001"));
		assertTrue(codici.contains(CF1 + " 14 1018 RV00200200000001"), codici.toString());
	}

	@Test
	void partnershipIncomeIsTotalledInQuadroRH() throws Exception {
		// two holdings in ordinary accounting: an income of 20000 and a loss of 3000, the income
		// net of the loss (17000) carried to RN; the income declared net in row 7
		List<String> q = List.of("RH001001", "01234567897", "RH001002", "1", "RH001003", "50", "RH001004", "20000",
				"RH002001", "09876543217", "RH002002", "1", "RH002003", "30", "RH002004", "-3000", "RH007002", "17000",
				"RH009002", "17000", "RH014002", "17000", "RN001004", "17000", "RN004001", "17000", "RN005001", "3990",
				"RN026001", "3990", "RN031001", "3990", "RN040001", "3990", "RV001001", "17000", "RV002002", "153",
				"RV007001", "153", "RV010002", "85", "RV015001", "85", "RV017002", "17000", "RV017004", "26",
				"RV017007", "26");
		List<String> codici = esegui(dichiarazione(inizio(), CF1, recordB(CF1, 110, 0, 115, 1), q)
				.fisso('Z', 3, 1, 4, 1));

		// Diagnostics come in field order. RH007 col. 2 is computed as the income alone (20000),
		// not the declared net 17000, and RH008 col. 1 as the loss of 3000.
		assertEquals(List.of(CF1 + " 16 1018 RH00700200000001", CF1 + " 16 1018 RH00800100000001"), codici);
		assertEquals(List.of("20000"), calcolati("RH00700200000001"));
		assertEquals(List.of("3000"), calcolati("RH00800100000001"));
	}

	@Test
	void bonusAcceptsRowsRmExemptInTheModuleWhereTheyAppear() throws Exception {
		// income 15000 and a dependent spouse: a nucleus of two within 17000, bonus 300; row RM003
		// exempt (E) in module 1 and row RM004 exempt in module 2
		List<String> q = con(quadri(), "RC001003", "15000", "RC005002", "15000", "RN001004", "15000", "FA001004",
				"BNCLRA86A41H501J", "FA001005", "12", "BS001001", "15000", "BS002002", "1", "BS003001", "1", "RN039001",
				"300", "RM003001", "E");
		// Module 2 of record C carries only the exempt RM004. Record Z field 4 goes to 2, one for
		// each record C.
		Fornitura f = dichiarazione(inizio(), CF1, recordB(CF1, 119, 1, 132, 1), q)
				.variabile('C', CF1, 2, "RM004001", "E").fisso('Z', 3, 1, 4, 2);
		List<String> codici = esegui(f);

		// Neither quadro BS nor the bonus of 300 in RN039 may be flagged.
		assertFalse(codici.contains(CF1 + " 04 4092 BS"), codici.toString());
		assertFalse(codici.contains(CF1 + " 16 1018 RN03900100000001"), codici.toString());
	}

	@Test
	void aLossOfTypeFourInQuadroRhIsBlocking() throws Exception {
		// the holding of row 2 of type 4 with a loss of 3000
		List<String> q = List.of("RH001001", "01234567897", "RH001002", "1", "RH001003", "50", "RH001004", "20000",
				"RH002001", "09876543217", "RH002002", "4", "RH002003", "30", "RH002004", "-3000", "RH007002", "17000",
				"RH009002", "17000", "RH014002", "17000", "RN001004", "17000", "RN004001", "17000", "RN005001", "3990",
				"RN026001", "3990", "RN031001", "3990", "RN040001", "3990", "RV001001", "17000", "RV002002", "153",
				"RV007001", "153", "RV010002", "85", "RV015001", "85", "RV017002", "17000", "RV017004", "26",
				"RV017007", "26");
		List<String> codici = esegui(dichiarazione(inizio(), CF1, recordB(CF1, 110, 0, 115, 1), q)
				.fisso('Z', 3, 1, 4, 1));

		// Type 4 in RH002002 gives blocking code 4461 on that field, with the rest matching the
		// accepted case of the previous test.
		assertTrue(codici.contains(CF1 + " 16 4461 RH00200400000001"), codici.toString());
	}

	@Test
	void deductionsAboveTheNetGainInQuadroRtAreBlocking() throws Exception {
		// gains 1000 less costs 400 leave 600, below the deduction of 700
		List<String> q = con(quadri(), "RT006001", "1000", "RT008003", "1000", "RT008002", "400", "RT009001", "700",
				"RT011001", "-100", "RT012001", "-12", "RT014001", "-12");
		List<String> codici = esegui(dichiarazione(inizio(), CF1, recordB(CF1, 126, 1), q).fisso('Z', 3, 1, 4, 1));

		// 1000 - 400 = 600, and 600 < 700 deducted in RT009.
		assertTrue(codici.contains(CF1 + " 16 4550 RT00900100000001"), codici.toString());
	}
}
