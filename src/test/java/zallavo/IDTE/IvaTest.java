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

import zallavo.IDTE.main.MIVA09;

/** The IVA program MIVA09 on supplies written here, and the VAT rules of ModelloIVA09. */
class IvaTest {

	static final String CF1 = "RSSMRA85T10A562S";
	/** A company: 11 digits, padded so that the layout keeps it left-aligned. */
	static final String CF2 = "07654321095     ";

	@TempDir
	Path dir;

	/** Record B of a natural person living in Rome. */
	static List<Object> personaFisica(int conferma) {
		return new ArrayList<>(Arrays.asList(2, CF1, 8, conferma, 16, "01234567897", 21, "SAN GIULIANO TERME", 22, "PI",
				23, "ROSSI", 24, "MARIO", 25, "M", 26, "10121985", 27, "ROMA", 28, "RM", 29, "00100", 30, "H501", 31,
				"VIA ROMA 1", 54, 1));
	}

	/** Record B of a company in Milan, signed by its legal representative. */
	static List<Object> societa() {
		return new ArrayList<>(Arrays.asList(2, CF2, 15, "ALFA SRL", 16, "07654321095", 33, "03", 40, "MILANO", 41, "MI",
				42, "20100", 43, "VIA DANTE 2", 44, "F205", 107, "BNCLRA80A41H501D", 108, "01", 111, "BIANCHI", 112, "LAURA",
				113, "F", 114, "01011980", 115, "ROMA", 116, "RM", 117, "ROMA", 118, "H501", 119, "RM", 120, "00100", 121,
				"VIA ROMA 2", 54, 1));
	}

	/**
	 * One module: sales of 100000 at 20% (VAT 20000), purchases of 50000 at 20% (VAT 10000), so
	 * 10000 to pay; the operations all in Lazio (VT013).
	 */
	static List<String> modulo() {
		// V1000001 lists the quadri filled in. 100000 x 20% = 20000 and 50000 x 20% = 10000, so
		// 20000 - 10000 = 10000 is due.
		return new ArrayList<>(List.of("V1000001", "VAVEVFVGVLVTVX", "VA002001", "620100", "VA003001", "50000",
				"VE022001", "100000", "VE022002", "20000", "VE023001", "100000", "VE023002", "20000", "VE025001", "20000",
				"VE040001", "100000", "VE041001", "20000", "VF011001", "50000", "VF011002", "10000", "VF012001", "50000",
				"VF012002", "10000", "VF021001", "50000", "VF023001", "10000", "VG071001", "10000", "VL001001", "20000",
				"VL003001", "20000", "VL004001", "10000", "VL006001", "10000", "VL007001", "10000", "VL033001", "10000",
				"VL038001", "10000", "VT001001", "100000", "VT001002", "20000", "VT001003", "100000", "VT001004", "20000",
				"VT013001", "100000", "VT013002", "20000", "VX001001", "10000"));
	}

	static String[] con(List<String> campi, String... cambi) {
		List<String> c = new ArrayList<>(campi);
		for (int i = 0; i < cambi.length; i += 2) {
			// Only a match at an even index is a code; a value equal to the code does not count.
			// An unmatched code is appended.
			int k = c.indexOf(cambi[i]);
			if (k >= 0 && k % 2 == 0)
				c.set(k + 1, cambi[i + 1]);
			else {
				c.add(cambi[i]);
				c.add(cambi[i + 1]);
			}
		}
		return c.toArray(new String[0]);
	}

	static Fornitura inizio() throws Exception {
		return new Fornitura("IVA09").fisso('A', 4, 1, 5, CF1, 9, "PROVA");
	}

	/** Runs MIVA09 on a supply of one or two returns (record B and one D record each). */
	List<String> esegui(Fornitura f, int dichiarazioni) throws Exception {
		// Record Z is added here with fields 3 and 5 set to the number of returns.
		Path file = f.fisso('Z', 3, dichiarazioni, 5, dichiarazioni).scrivi(dir, "iva.txt");
		MIVA09.main(new String[] { file.toString(), dir.resolve("iva.dgn").toString(), dir.resolve("iva.dcm").toString() });
		return Fornitura.codici(dir.resolve("iva.dgn"));
	}

	List<String> unaPersona(List<Object> b, String... cambi) throws Exception {
		return esegui(inizio().fisso('B', b.toArray()).variabile('D', CF1, 1, con(modulo(), cambi)), 1);
	}

	@Test
	void checksTwoReturnsAndSendsTheGoodOne() throws Exception {
		// the company's output VAT (VE023002) is 45000 for sales of 200000 at 20%: not 40000
		List<String> codici = esegui(inizio().fisso('B', personaFisica(0).toArray())
				.variabile('D', CF1, 1, con(modulo()))
				.fisso('B', societa().toArray())
				.variabile('D', CF2, 1, "V1000001", "VAVEVLVTVX", "VA002001", "412000", "VE022001", "200000", "VE022002",
						"40000", "VE023001", "200000", "VE023002", "45000", "VE025001", "45000", "VE040001", "200000",
						"VE041001", "45000", "VL001001", "45000", "VL003001", "45000", "VL007001", "45000", "VL033001",
						"45000", "VL038001", "45000", "VT001001", "200000", "VT001002", "45000", "VT001003", "200000",
						"VT001004", "45000", "VT010001", "200000", "VT010002", "45000", "VX001001", "45000"),
				2);
		// 200000 x 20% = 40000, so 45000 is flagged.
		assertEquals(List.of(CF2.trim() + " 16 1018 VE02300200000001"), codici);
		// the checked copy: record A, the first return (B and D) and record Z, stamped
		byte[] dcm = Files.readAllBytes(dir.resolve("iva.dcm"));
		assertEquals(4 * 1900, dcm.length);
		assertEquals(CF1, new String(dcm, 1901, 16));
		String z = new String(dcm, 3 * 1900, 1900);
		assertEquals("000000001000000001", z.substring(1, 19), "record Z counts the accepted return and its D record");
		assertTrue(z.substring(1842, 1862).matches("[0-9A-F]{20}"), "stamped");
	}

	@Test
	void theRegionalTotalsMustMatchTheSalesAndTheirRows() throws Exception {
		// VT001001 is 100000 by the sales of VE; VT001003 (to consumers) is the sum of the regions
		List<String> codici = unaPersona(personaFisica(0), "VT001001", "90000", "VT001003", "90000", "VT001004",
				"20000", "VT013001", "100000");
		assertTrue(codici.contains(CF1 + " 16 3314 VT00100100000001"), codici.toString());
		assertTrue(codici.contains(CF1 + " 16 3319 VT00100300000001"), codici.toString());
		assertFalse(codici.stream().anyMatch(c -> c.contains("3320")), "VT001001 = VT001003 + VT001005: " + codici);
	}

	@Test
	void theBoxesOfTheQuadriMustMatchTheQuadriFilledIn() throws Exception {
		// VF is filled in without its box, VO is ticked without the quadro
		List<String> codici = unaPersona(personaFisica(0), "V1000001", "VAVEVGVLVTVXVO");
		// A quadro-level diagnostic has a blank row and column in the field.
		assertTrue(codici.contains(CF1 + " 16 3224 VF      00000001"), codici.toString());
		assertTrue(codici.contains(CF1 + " 16 3233 VO      00000001"), codici.toString());
		assertEquals(2, codici.size(), codici.toString());
	}

	@Test
	void aConfirmedWarningKeepsTheReturnAnUnconfirmedOneDoesNot() throws Exception {
		// VA043002 without VA043001 asks for a confirmation (3205)
		List<String> codici = unaPersona(personaFisica(1), "VA043002", "1");
		assertEquals(List.of(CF1 + " 08 3205 VA04300100000001"), codici);
		assertEquals(4 * 1900, Files.readAllBytes(dir.resolve("iva.dcm")).length, "the confirmed return is sent");

		codici = unaPersona(personaFisica(0), "VA043002", "1");
		assertEquals(List.of(CF1 + " 14 3205 VA04300100000001"), codici);
		assertFalse(Files.exists(dir.resolve("iva.dcm")), "nothing to send");
	}

	@Test
	void aSmallDebtMayBeLeftOutButNotMisstated() throws Exception {
		// purchases VAT 19992: 8 euro to pay, which may be left blank but not written as 5
		String[] piccolo = { "VF011001", "99960", "VF011002", "19992", "VF012001", "99960", "VF012002", "19992",
				"VF023001", "19992", "VG071001", "19992", "VL004001", "19992", "VL006001", "19992", "VL007001", "8",
				"VL033001", "8", "VL038001", "8", "VA003001", "99960", "VF021001", "99960" };
		assertEquals(List.of(), unaPersona(personaFisica(0), con(Arrays.asList(piccolo), "VX001001", "0")));
		assertEquals(List.of(CF1 + " 16 3277 VX00100100000001"),
				unaPersona(personaFisica(0), con(Arrays.asList(piccolo), "VX001001", "5")));
		// a debt above 10 euro must be stated as computed
		assertEquals(List.of(CF1 + " 16 1018 VX00100100000001"), unaPersona(personaFisica(0), "VX001001", "0"));
	}

	@Test
	void theFrontPageOfACompanyIsCheckedAsSuch() throws Exception {
		// no natura giuridica, and a surname of a natural person
		List<Object> b = societa();
		// Field numbers are Integers and the values here are Strings, so indexOf finds the field.
		b.set(b.indexOf(33) + 1, "00");
		b.addAll(List.of(23, "ROSSI"));
		List<String> codici = esegui(inizio().fisso('B', b.toArray()).variabile('D', CF2, 1, con(modulo())), 1);
		assertTrue(codici.contains(CF2.trim() + " 16 1016 XXB33"), codici.toString());
		assertTrue(codici.contains(CF2.trim() + " 16 1393 XXB02"), codici.toString());

		// a non-resident (VAT office 999) needs its foreign state code instead of the registered office
		b = societa();
		b.set(b.indexOf(16) + 1, "07654329999");
		codici = esegui(inizio().fisso('B', b.toArray()).variabile('D', CF2, 1, con(modulo())), 1);
		assertEquals(List.of(CF2.trim() + " 16 1016 XXB35"), codici);
	}

	@Test
	void theFiscalDomicileIsThatOfTheTaxpayerAndInOneCountryOnly() throws Exception {
		List<Object> b = personaFisica(0);
		b.addAll(List.of(90, "BNCLRA80A41H501D", 92, "BIANCHI", 93, "LAURA", 94, "MILANO", 95, "MI", 96, "F205", 97,
				"20100", 98, "VIA DANTE 2", 99, "01012008"));
		List<String> codici = unaPersona(b);
		assertEquals(List.of(CF1 + " 16 1447 XXB96"), codici, "Milan is not the residence (Rome)");

		// Residence is fixed first, so only the double domicile is flagged.
		b.set(b.indexOf(96) + 1, "H501");
		b.addAll(List.of(102, "NIZZA", 103, "029", 106, "RUE DE FRANCE 1"));
		codici = unaPersona(b);
		assertEquals(List.of(CF1 + " 16 1502 XXB90"), codici, "both the Italian and the foreign domicile");
	}
}
