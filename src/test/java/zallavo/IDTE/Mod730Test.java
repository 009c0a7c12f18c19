package zallavo.IDTE;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import zallavo.IDTE.main.M73009;

/** The 730 program M73009 on supplies written here: a CAF's returns with the 730-4 record M. */
class Mod730Test {

	static final String CF1 = "RSSMRA85T10A562S";
	static final String CF2 = "BNCLRA80A41H501D";
	/**
	 * The same CAF code goes into record A (padded to 16), record B field 164 and record M field
	 * 10.
	 */
	static final String CAF = "07654321095";
	/** A substitute of tabellaSostituti.res (with sede 001): its returns carry record M. */
	static final String SOSTITUTO = "01234567897     ";

	@TempDir
	Path dir;

	/**
	 * Any code other than CF1 gets the second person.
	 */
	static String[] persona(String cf) {
		return cf.equals(CF1) ? new String[] { "ROSSI", "MARIO", "M", "10121985", "SAN GIULIANO TERME", "PI" }
				: new String[] { "BIANCHI", "LAURA", "F", "01011980", "ROMA", "RM" };
	}

	/** Record B: domicile in Rome (and on 1/1/2008), assistance by the CAF, the substitute's data. */
	static Object[] recordB(String cf) {
		String[] p = persona(cf);
		// Position, value pairs. Field 59 names a substitute of tabellaSostituti.res, so a return
		// sent without record M is rejected (see the last tests).
		return new Object[] { 2, cf, 9, 1, 15, 1, 18, p[0], 19, p[1], 20, p[2], 21, p[3], 22, p[4], 23, p[5], 28, "ROMA",
				29, "RM", 30, "H501", 35, "ROMA", 36, "RM", 37, "H501", 59, SOSTITUTO, 62, "SOSTITUTO DI PROVA SPA", 63, "ROMA", 64, "RM", 66, "VIA ROMA 1",
				73, "001", 131, 1, 161, "15052009", 162, 2, 164, CAF, 165, "00001", 167, CF2 };
	}

	/** Employment income for the whole year (IRPEF withheld 5000) and the 730-3 liquidation of 25000. */
	static List<String> quadri() {
		// Codes are written without the module suffix, with module 1 given by variabile. The list
		// is an ArrayList so that con can change it in place.
		return new ArrayList<>(List.of("CD001001", "2", "CD001002", "1", "CD001003", "25000", "CD004001", "365",
				"CD009001", "5000", "CD010001", "225", "CD011001", "40", "CD012001", "85", "PL004001", "25000",
				"PL006001", "25000", "PL009001", "25000", "PL011001", "6150", "PL015001", "1024", "PL026001", "1024",
				"PL027001", "5126", "PL030001", "5000", "PL031001", "126", "PL035001", "25000", "PL036001", "225",
				"PL037001", "225", "PL039001", "125", "PL040001", "125", "PL042001", "38", "PL044006", "126",
				"PL048006", "125", "PL050006", "38", "PL065001", "164", "PL065002", "125"));
	}

	/** Record M of that liquidation, with the IRPEF to withhold from the declarant. */
	static Object[] recordM(String cf, int irpef) {
		String[] p = persona(cf);
		// Fields 68 and 70 both take irpef. With 126 they agree with the liquidation (PL031001 and
		// PL044006 are 126).
		return new Object[] { 1, "M", 2, cf, 10, CAF, 11, "00001", 13, "CAF PROVA", 14, "ROMA", 15, "H501", 16, "00100",
				17, "VIA ROMA 10", 49, SOSTITUTO, 50, "001", 53, "SOSTITUTO DI PROVA SPA", 62, p[0], 63, p[1], 64, p[2],
				65, p[3], 66, p[4], 67, p[5], 68, irpef, 70, irpef, 97, 125, 99, 125, 103, "H501", 104, 38, 107, 38, 112, 164,
				113, 125 };
	}

	static Fornitura inizio() throws Exception {
		// Field 5 is 16 characters: the 11-digit CAF code and five blanks.
		return new Fornitura("73009").fisso('A', 4, 10, 5, CAF + "     ", 9, "PROVA");
	}

	static Fornitura dichiarazione(Fornitura f, String cf, List<String> quadri) throws Exception {
		return f.fisso('B', recordB(cf)).variabile('C', cf, 1, quadri.toArray(new String[0]));
	}

	/** The quadri with some fields set to other values (code, value pairs). */
	static List<String> con(List<String> quadri, String... campi) {
		for (int i = 0; i < campi.length; i += 2) {
			// indexOf also searches values, so a value spelled like a code would be taken as that
			// code.
			int k = quadri.indexOf(campi[i]);
			if (k < 0)
				quadri.addAll(Arrays.asList(campi[i], campi[i + 1]));
			else
				quadri.set(k + 1, campi[i + 1]);
		}
		return quadri;
	}

	List<String> esegui(Fornitura f) throws Exception {
		Path file = f.scrivi(dir, "730.txt");
		// The arguments are the supply, the diagnostics file and the file of returns to send, in
		// that order.
		M73009.main(new String[] { file.toString(), dir.resolve("730.dgn").toString(), dir.resolve("730.dcm").toString() });
		return Fornitura.codici(dir.resolve("730.dgn"));
	}

	/** The computed value of the diagnostic on the field. */
	String calcolato(String campo) throws Exception {
		// In a diagnostic line, columns 34-50 hold the field code and 68-84 the computed value.
		// "none" when no line names the field.
		return Fornitura.diagnostici(dir.resolve("730.dgn")).stream().filter(l -> l.substring(34, 50).trim().equals(campo))
				.map(l -> l.substring(68, 84).trim()).findFirst().orElse("none");
	}

	@Test
	void checksTwoReturnsWithTheir730_4AndSendsTheGoodOne() throws Exception {
		Fornitura f = dichiarazione(inizio(), CF1, quadri()).fisso('M', recordM(CF1, 126));
		// Record Z fields 3 and 4 hold 2, matching the two returns.
		f = dichiarazione(f, CF2, quadri()).fisso('M', recordM(CF2, 120)).fisso('Z', 3, 2, 4, 2);
		List<String> codici = esegui(f);

		// record M gives the substitute 120 of IRPEF to withhold where the liquidation says 126
		assertEquals(List.of(CF2 + " 16 1017 FM00106800000001"), codici);
		assertEquals("126", calcolato("FM00106800000001"));
		byte[] dcm = Files.readAllBytes(dir.resolve("730.dcm"));
		// Every record is 1900 bytes.
		assertEquals(5 * 1900, dcm.length, "A, the first return (B, C, M) and Z");
		// Offset 1901 skips record A and the type character of record B.
		assertEquals(CF1, new String(dcm, 1901, 16));
		assertEquals('M', (char) dcm[3 * 1900]);
		// Two 9-digit counts at the start of record Z, after its type character.
		assertEquals("000000001000000001", new String(dcm, 4 * 1900 + 1, 18), "record Z counts the return sent");
	}

	@Test
	void aBlockingDiagnosticOfTheDomicileKeepsAReturnWithRecordMOut() throws Exception {
		// a wrong cadastral code in ND: the 730 resets its severity when it checks record M
		Fornitura f = dichiarazione(inizio(), CF1, con(quadri(), "ND003001", "Z999")).fisso('M', recordM(CF1, 126));
		f = dichiarazione(f, CF2, quadri()).fisso('M', recordM(CF2, 126)).fisso('Z', 3, 2, 4, 2);
		assertTrue(esegui(f).contains(CF1 + " 16 1012 ND00300100000001"));
		// The return with the ND error is discarded, not merely flagged: errate 1, scartate 0.
		assertTrue(Files.readAllLines(dir.resolve("730.dgn")).contains(
				"T dichiarazioni 2 accettate 1 da confermare 0 errate 1 scartate 0"));
		// CF2 is now the first return in the output, right after record A.
		assertEquals(CF2, new String(Files.readAllBytes(dir.resolve("730.dcm")), 1901, 16));
	}

	@Test
	void bothDomicileGroupsAreRejected() throws Exception {
		// Fields 32-34 are filled in addition to 28-30, giving two domicile groups.
		Fornitura f = inizio().fisso('B', Fornitura.campi(recordB(CF1), 32, "ROMA", 33, "RM", 34, "H501"))
				.variabile('C', CF1, 1, quadri().toArray(new String[0])).fisso('M', recordM(CF1, 126));
		// Code 2705 names no field, hence the trailing blank.
		assertEquals(List.of(CF1 + " 16 2705 "), esegui(f.fisso('Z', 3, 1, 4, 1)));
	}

	@Test
	void employmentDeductionFollowsThe2008Brackets() throws Exception {
		// 12000 for the whole year: 1338 + 502 x 3000 / 7000; 6000 for 100 days on a fixed-term
		// contract: 1840 x 100 / 365, raised to 1380
		Fornitura f = dichiarazione(inizio(), CF1, con(quadri(), "CD001003", "12000", "PL006001", "12000", "PL015001", "0"));
		f = dichiarazione(f, CF2, con(quadri(), "CD001002", "2", "CD001003", "6000", "CD004001", "100", "PL006001", "6000",
				"PL015001", "0")).fisso('Z', 3, 2, 4, 2);
		List<String> codici = esegui(f);
		assertTrue(codici.contains(CF1 + " 14 1018 PL01500100000001"), codici.toString());
		// One diagnostic per return, in order. CF1's declared 0 against 1553 is severity 14 only.
		assertEquals(List.of("1553", "1380"), Fornitura.diagnostici(dir.resolve("730.dgn")).stream()
				.filter(l -> l.contains("PL01500100000001")).map(l -> l.substring(68, 84).trim()).toList());
	}

	@Test
	void dependantsAndAdvancesAreComputed() throws Exception {
		// 30000 with the spouse and a child as dependants: 690 + 20 and 800 x (95000 - 30000) / 95000;
		// a difference of 1000 gives an advance of 990, in instalments of 40% and 60%
		List<String> q = con(quadri(), "PL006001", "30000", "PL031001", "1000", "PD001001", "C", "PD001004",
				"VRDGPP78B52H501J", "PD001005", "12", "PD002001", "F", "PD002004", "RSSLCU05A01H501X", "PD002005", "12",
				"PD002A07", "100");
		// Only one return, so record Z counts 1.
		esegui(dichiarazione(inizio(), CF1, q).fisso('M', recordM(CF1, 126)).fisso('Z', 3, 1, 4, 1));
		assertEquals("710", calcolato("PL012001"));
		assertEquals("547", calcolato("PL013001"));
		assertEquals("396", calcolato("PL04700600000001"));
		assertEquals("594", calcolato("PL04800600000001"));
	}

	@Test
	void aSubstituteOfTheTableNeedsRecordMAndRecordZCountsTheRecords() throws Exception {
		List<String> codici = esegui(dichiarazione(inizio(), CF1, quadri()).fisso('Z', 3, 1, 4, 2));
		// Without record M the return gets 2662. Record Z still says 2 in field 4, which is
		// reported on XXZ04 under the placeholder code ZZZZZZZZZZZZZZZZ.
		assertEquals(List.of(CF1 + " 16 2662 XXX90", "ZZZZZZZZZZZZZZZZ 04 1018 XXZ04"), codici);
		assertTrue(!Files.exists(dir.resolve("730.dcm")), "nothing to send");
	}

	@Test
	void aBonusSectionFilledInWithoutTheRequestIsRejected() throws Exception {
		// one member of the household (RD001002) but the bonus not requested (RD001001)
		List<String> codici = esegui(dichiarazione(inizio(), CF1, con(quadri(), "RD001002", "1"))
				.fisso('M', recordM(CF1, 126)).fisso('Z', 3, 1, 4, 1));
		// 1482 names no field.
		assertTrue(codici.contains(CF1 + " 16 1482 "), codici.toString());
	}
}
