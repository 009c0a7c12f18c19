package zallavo.IDTE;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import zallavo.IDTE.main.MIRA09;

/** The IRAP program MIRA09 on supplies written here, and the frame rules it runs through. */
class IrapTest {

	static final String CF1 = "RSSMRA85T10A562S";
	static final String CF2 = "BNCLRA80A41H501D";
	static final String CFS1 = "01234567897";
	static final String CFS2 = "07654321095";

	/**
	 * JUnit gives each test a fresh directory, so the .dcm file is absent unless this run wrote
	 * it.
	 */
	@TempDir
	Path dir;

	/** Record B of a person living in Rome, with quadro IQ. */
	static Object[] recordB(String cf, int conferma) {
		// Only CF1 gets the first set of personal data; any other code gets the second.
		boolean primo = cf.equals(CF1);
		// Field number and value pairs; field 8 takes the confirmation flag that decides whether a
		// warning keeps the return.
		return new Object[] { 2, cf, 8, conferma, 9, "08", 15, primo ? "ROSSI" : "BIANCHI", 16, primo ? "MARIO" : "LAURA",
				19, 1, 24, primo ? "M" : "F", 25, primo ? "10121985" : "01011980", 26, primo ? "SAN GIULIANO TERME" : "ROMA",
				27, primo ? "PI" : "RM", 28, "ROMA", 29, "RM", 30, "H501", 31, "VIA ROMA 1", 32, "00100", 56, 1, 115, 1 };
	}

	/** Quadro IQ: receipts 50000, costs 10000, production 40000, all taxed in Italy. */
	static List<String> quadroIQ(int valoreProduzione) {
		// Mutable so tests can replace values by position. Receipts 50000 minus costs 10000 give
		// 40000, so passing 45000 puts a mismatch on IQ012001.
		return new ArrayList<>(List.of("IQ001001", "50000", "IQ004002", "50000", "IQ005001", "10000", "IQ010002", "10000",
				"IQ012001", "" + valoreProduzione, "IQ054001", "40000", "IQ054003", "40000", "IQ060003", "40000",
				"IQ065001", "40000", "IQ067001", "40000"));
	}

	Path fornitura(Fornitura f) throws Exception {
		return f.scrivi(dir, "irap.txt");
	}

	static Fornitura inizio() throws Exception {
		return new Fornitura("IRA09").fisso('A', 4, 1, 5, CF1, 9, "PROVA");
	}

	void esegui(Path file) throws Exception {
		// The three arguments are the supply, the diagnostics output and the checked copy output.
		MIRA09.main(new String[] { file.toString(), dir.resolve("irap.dgn").toString(), dir.resolve("irap.dcm").toString() });
	}

	@Test
	void checksTwoReturnsAndSendsTheGoodOne() throws Exception {
		Path file = fornitura(inizio().fisso('B', recordB(CF1, 0))
				.variabile('I', CF1, 1, quadroIQ(40000).toArray(new String[0]))
				.fisso('B', recordB(CF2, 0))
				.variabile('I', CF2, 1, quadroIQ(45000).toArray(new String[0]))
				.fisso('Z', 3, 2, 10, 2));
		esegui(file);

		List<String> codici = Fornitura.codici(dir.resolve("irap.dgn"));
		// The second return declares 45000 for a computed 40000.
		assertTrue(codici.contains(CF2 + " 16 1018 IQ01200100000001"), codici.toString());
		assertTrue(codici.stream().allMatch(c -> c.startsWith(CF2)), "the first return is clean: " + codici);
		// the checked copy holds record A, the first return (B and I) and record Z, stamped
		byte[] dcm = Files.readAllBytes(dir.resolve("irap.dcm"));
		assertEquals(4 * 1900, dcm.length);
		// Offset 1901 is position 1 of the second record, the first B, where the fiscal code sits.
		assertEquals(CF1, new String(dcm, 1901, 16));
		String z = new String(dcm, 3 * 1900, 1900);
		assertEquals("000000001000000001", z.substring(1, 19), "record Z counts the accepted return");
		assertTrue(z.substring(1842, 1862).matches("[0-9A-F]{20}"), "stamped");
	}

	@Test
	void aConfirmedWarningKeepsTheReturnAnUnconfirmedOneDoesNot() throws Exception {
		// the production carried to the net production (rows 54 on) is above the sections' own:
		// the confirmation 4604
		List<String> iq = quadroIQ(40000);
		for (String riga : List.of("IQ054001", "IQ054003", "IQ060003", "IQ065001", "IQ067001"))
			iq.set(iq.indexOf(riga) + 1, "40100");
		esegui(fornitura(inizio().fisso('B', recordB(CF1, 1)).variabile('I', CF1, 1, iq.toArray(new String[0]))
				.fisso('B', recordB(CF2, 0)).variabile('I', CF2, 1, iq.toArray(new String[0]))
				.fisso('Z', 3, 2, 10, 2)));
		List<String> codici = Fornitura.codici(dir.resolve("irap.dgn"));
		// The same warning is expected with severity 08 for the confirmed return and 14 for the
		// unconfirmed one.
		assertTrue(codici.contains(CF1 + " 08 4604 IQ05400100000001"), codici.toString());
		assertTrue(codici.contains(CF2 + " 14 4604 IQ05400100000001"), codici.toString());
		byte[] dcm = Files.readAllBytes(dir.resolve("irap.dcm"));
		assertEquals(4 * 1900, dcm.length, "only the confirmed return is sent");
		assertEquals(CF1, new String(dcm, 1901, 16));
	}

	@Test
	void aSupplyWithoutRecordZIsDiscarded() throws Exception {
		esegui(fornitura(inizio().fisso('B', recordB(CF1, 0)).variabile('I', CF1, 1,
				quadroIQ(40000).toArray(new String[0]))));
		List<String> codici = Fornitura.codici(dir.resolve("irap.dgn"));
		// With no record Z, the whole supply yields a single diagnostic under an all-zero code,
		// and no copy is written.
		assertEquals(List.of("0000000000000000 24 1003 XXZ"), codici);
		assertFalse(Files.exists(dir.resolve("irap.dcm")));
	}

	@Test
	void moduleTwoOfTheFarmersIsCheckedOnItsOwn() throws Exception {
		// produttori agricoli, modality 2 in module 2: row 49 = row 46 - row 47
		Fornitura f = inizio().fisso('B', recordB(CF1, 0)).variabile('I', CF1, 1, quadroIQ(40000).toArray(new String[0]))
				.variabile('I', CF1, 2, "IQ046001", "3000", "IQ047001", "1000", "IQ049001", "2500")
				.fisso('Z', 3, 1, 10, 2);
		esegui(fornitura(f));
		List<String> codici = Fornitura.codici(dir.resolve("irap.dgn"));
		assertTrue(codici.contains(CF1 + " 16 1018 IQ04900100000002"), codici.toString());
		assertFalse(codici.stream().anyMatch(c -> c.endsWith("IQ04900100000001")), codici.toString());
	}

	@Test
	void recordsOutOfSequenceDiscardTheReturn() throws Exception {
		esegui(fornitura(inizio().fisso('B', recordB(CF1, 0)).variabile('I', CF2, 1,
				quadroIQ(40000).toArray(new String[0])).fisso('Z', 3, 1, 10, 1)));
		List<String> codici = Fornitura.codici(dir.resolve("irap.dgn"));
		assertEquals(List.of(CF1 + " 20 1079 "), codici);
		assertFalse(Files.exists(dir.resolve("irap.dcm")), "nothing to send");
	}

	@Test
	void activityDatesOfACompanyAreReadAsDdmmyyyy() throws Exception {
		// two companies (quadro IP): the first started and ended its activity in 2008, the second started in 2007
		Object[] societa = { 2, CFS1, 9, "08", 17, "ALFA SRL", 19, 2, 34, 1, 35, "15032008", 37, "ROMA", 38, "RM",
				39, "H501", 40, "VIA ROMA 1", 41, "30112008", 42, "00100", 49, "01012008", 50, "31122008", 51, 461100,
				52, 51110, 57, 1, 63, 1, 64, CF1, 115, 1 };
		String[] ip = { "IP001001", "50000", "IP004002", "50000", "IP005001", "10000", "IP010002", "10000", "IP012001",
				"40000", "IP060001", "40000", "IP060003", "40000", "IP066003", "40000", "IP071001", "40000", "IP073001", "40000" };
		// The second company differs only in its start date in field 35, a 2007 date.
		esegui(fornitura(inizio().fisso('B', societa).testo(2, CFS1).variabile('I', CFS1, 1, ip)
				.fisso('B', Fornitura.campi(societa, 35, "01032007")).testo(2, CFS2).variabile('I', CFS2, 1, ip)
				.fisso('Z', 3, 2, 10, 2)));
		List<String> codici = Fornitura.codici(dir.resolve("irap.dgn"));
		assertFalse(codici.contains(CFS1 + " 16 1467 XXB35"), codici.toString());
		assertFalse(codici.contains(CFS1 + " 16 1467 XXB41"), codici.toString());
		assertTrue(codici.contains(CFS2 + " 16 1467 XXB35"), codici.toString());
	}
}
