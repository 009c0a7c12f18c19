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

import zallavo.IDTE.main.MCNM09;

/** The CNM program MCNM09 (consolidato nazionale e mondiale) on supplies written here. */
class CnmTest {

	// codici fiscali of companies (11 digits with the check digit) and of the representative
	static final String CF1 = "01234567897";
	static final String CF2 = "09876543217";
	static final String CF3 = "01111111116";
	static final String CONTROLLATA = "02222222222";
	static final String RAPPRESENTANTE = "RSSMRA85T10A562S";

	// record B boxes of the quadri
	static final int NF = 141, NX = 142, NI = 143, MF = 147, MX = 148, CN = 153, CS = 155;

	@TempDir
	Path dir;

	/** Record B: national and/or worldwide, signed, with a representative and the boxes of the quadri. */
	static Object[] recordB(String cf, int nazionale, int mondiale, Object[] altri, int... caselle) {
		// The code is padded to 16 so that it stays text; fisso would otherwise right-align an
		// all-digit value with zeros.
		List<Object> b = new ArrayList<>(Arrays.asList(2, cf + "     ", 19, nazionale, 20, mondiale, 27, "SOCIETA " + cf,
				65, 1, 159, 1, 181, RAPPRESENTANTE, 182, 1));
		for (int casella : caselle)
			b.addAll(List.of(casella, 1));
		// altri goes last. fisso writes the pairs in order, so a field repeated here overrides the
		// earlier one (e.g. 181 in frontPageRulesOfTheConsolidation).
		b.addAll(Arrays.asList(altri));
		return b.toArray();
	}

	static Object[] recordB(String cf, int nazionale, int mondiale, int... caselle) {
		return recordB(cf, nazionale, mondiale, new Object[0], caselle);
	}

	/** Quadro CN of a global income taxed at 27.5%, with no credits: the tax is the debt. */
	static List<String> quadroCN(long reddito) {
		// For example, 150000 x 0.275 = 41250.
		String imposta = "" + Math.round(reddito * 0.275);
		return List.of("CN001002", "" + reddito, "CN004001", "" + reddito, "CN005001", imposta, "CN007001", imposta,
				"CN013001", imposta, "CN020002", imposta);
	}

	/** National consolidation: the consolidating company's income in NF, and CN. */
	static String[] nazionale(long reddito) {
		List<String> c = new ArrayList<>(List.of("NF001002", "" + reddito, "NF007002", "" + reddito, "NF012002",
				"" + reddito));
		c.addAll(quadroCN(reddito));
		return c.toArray(new String[0]);
	}

	/** Worldwide consolidation: the consolidating company and a foreign one in MF, and CN. */
	static String[] mondiale(long reddito) {
		// The consolidating company's row plus the foreign one's 20000 make the total, e.g. 200000
		// + 20000 = 220000.
		List<String> c = new ArrayList<>(List.of("MF001002", "" + (reddito - 20000), "MF002001", "ESTERA1",
				"MF002002", "20000", "MF007002", "" + reddito, "MF011002", "" + reddito));
		c.addAll(quadroCN(reddito));
		return c.toArray(new String[0]);
	}

	static Fornitura inizio() throws Exception {
		return new Fornitura("CNM09").fisso('A', 4, 1, 5, CF1, 9, "PROVA CNM");
	}

	List<String> esegui(Fornitura f) throws Exception {
		Path file = f.scrivi(dir, "cnm.txt");
		// The arguments are the supply, the diagnostics file and the checked copy.
		MCNM09.main(new String[] { file.toString(), dir.resolve("cnm.dgn").toString(), dir.resolve("cnm.dcm").toString() });
		return Fornitura.codici(dir.resolve("cnm.dgn"));
	}

	List<String> di(List<String> codici, String cf) {
		// The trailing space stops one code from matching another code that it is a prefix of.
		return codici.stream().filter(c -> c.startsWith(cf + " ")).toList();
	}

	@Test
	void checksNationalAndWorldwideReturnsAndSendsTheGoodOnes() throws Exception {
		// the third return is national and worldwide: MF takes the national income, and quadro
		// MX is not allowed there
		List<String> terza = new ArrayList<>(List.of(nazionale(100000)));
		terza.addAll(List.of("MF001002", "100000", "MF007002", "100000", "MF011002", "100000", "MX002001", "1000"));
		List<String> codici = esegui(inizio().fisso('B', recordB(CF1, 1, 0, NF, CN))
				.variabile('C', CF1, 1, nazionale(150000))
				.fisso('B', recordB(CF2, 0, 1, MF, CN))
				.variabile('C', CF2, 1, mondiale(220000))
				.fisso('B', recordB(CF3, 1, 1, NF, MF, MX, CN))
				.variabile('C', CF3, 1, terza.toArray(new String[0]))
				.fisso('Z', 3, 3, 4, 3));

		assertEquals(List.of(CF3 + " 16 5710 MX"), codici);
		byte[] dcm = Files.readAllBytes(dir.resolve("cnm.dcm"));
		// Records are 1900 bytes each. The CF3 return is rejected, so 6 = A, B+C, B+C, Z.
		assertEquals(6 * 1900, dcm.length, "record A, two returns of B and C, record Z");
		// Offset 1 skips the record type byte; the code fiscale follows it.
		assertEquals(CF1, new String(dcm, 1900 + 1, 11));
		assertEquals(CF2, new String(dcm, 3 * 1900 + 1, 11));
		String z = new String(dcm, 5 * 1900, 1900);
		// Two 9-digit counters: the 2 returns and their 2 C records.
		assertEquals("000000002000000002", z.substring(1, 19), "record Z counts the returns sent");
	}

	@Test
	void aWorldwideLossIsTakenFromMfAndMustBeCarriedToQuadroCs() throws Exception {
		// MF ends in a loss of 50000: CN2 holds it, and CS1 columns 1 and 8 must add up to it
		String[] perdita = { "MF001002", "-70000", "MF002001", "ESTERA1", "MF002002", "20000", "MF007002", "-50000",
				"MF011002", "-50000", "CN002001", "50000", "CS001001", "%s", "CS001002", "50000" };
		// The join, format and split build two arrays that differ only in CS001001 (50000 or
		// 40000). This works because no value contains ';'.
		String[] giusta = String.join(";", perdita).formatted("50000").split(";");
		String[] sbagliata = String.join(";", perdita).formatted("40000").split(";");
		List<String> codici = esegui(inizio().fisso('B', recordB(CF1, 0, 1, MF, CN, CS)).variabile('C', CF1, 1, giusta)
				.fisso('B', recordB(CF2, 0, 1, MF, CN, CS)).variabile('C', CF2, 1, sbagliata)
				.fisso('Z', 3, 2, 4, 2));

		assertEquals(List.of(), di(codici, CF1));
		assertEquals(List.of(CF2 + " 16 5737 CS00100800000001"), di(codici, CF2));
	}

	@Test
	void aNegativeBalanceIsACreditNotADebt() throws Exception {
		// tax 2750 less the excess of the year before (NX55, 5000): a credit of 2250 in CN21
		List<String> comune = List.of("NF001002", "10000", "NF007002", "10000", "NF012002", "10000", "NX055001", "5000",
				"NX055003", "5000", "CN001002", "10000", "CN004001", "10000", "CN005001", "2750", "CN007001", "2750",
				"CN013001", "2750", "CN017001", "5000", "CN017002", "5000");
		List<String> credito = new ArrayList<>(comune);
		credito.addAll(List.of("CN021001", "2250", "CN024001", "2250", "CN024002", "2250"));
		List<String> debito = new ArrayList<>(comune);
		debito.addAll(List.of("CN020002", "2250"));
		List<String> codici = esegui(inizio().fisso('B', recordB(CF1, 1, 0, NF, NX, CN))
				.variabile('C', CF1, 1, credito.toArray(new String[0]))
				.fisso('B', recordB(CF2, 1, 0, NF, NX, CN)).variabile('C', CF2, 1, debito.toArray(new String[0]))
				.fisso('Z', 3, 2, 4, 2));

		assertEquals(List.of(), di(codici, CF1));
		// Writing the balance as a debt gives severity 14 both on CN020002 and on the missing
		// credit row CN021001.
		assertEquals(List.of(CF2 + " 14 1018 CN02000200000001", CF2 + " 14 1018 CN02100100000001"), di(codici, CF2));
	}

	@Test
	void frontPageRulesOfTheConsolidation() throws Exception {
		List<String> codici = esegui(inizio()
				// the representative is the company itself
				.fisso('B', recordB(CF1, 1, 0, new Object[] { 181, CF1 + "     " }, NF, CN))
				.variabile('C', CF1, 1, nazionale(150000))
				// neither national nor worldwide, with a quadro of the national consolidation
				.fisso('B', recordB(CF2, 0, 0, NF)).variabile('C', CF2, 1, "NF001002", "1000", "NF007002", "1000", "NF012002", "1000")
				// the reserved field 5 is filled in
				.fisso('B', recordB(CF3, 1, 0, new Object[] { 5, "X" }, NF, CN))
				.variabile('C', CF3, 1, nazionale(150000))
				.fisso('Z', 3, 3, 4, 3));

		assertEquals(List.of(CF1 + " 16 1649 XXX81"), di(codici, CF1));
		assertEquals(List.of(CF2 + " 16 1313 XXB19", CF2 + " 16 5719 XXB"), di(codici, CF2));
		assertEquals(List.of(CF3 + " 16 5720 XXB"), di(codici, CF3));
		// The .dcm is not created when no return passes.
		assertFalse(Files.exists(dir.resolve("cnm.dcm")), "no return is sent");
	}

	@Test
	void anAdvancePaidOutsideThePeriodIsAWarningToConfirm() throws Exception {
		// the period is left out: the calendar year 2008; the advance of quadro NI must be paid in it
		String[] fuori = { "NI001001", "1000", "NI003001", CONTROLLATA, "NI003002", "16062007", "NI003003", "1000" };
		String[] dentro = fuori.clone();
		// Index 5 is the value paired with NI003002, the payment date.
		dentro[5] = "16062008";
		// Field 8 set to 1 is the confirmation: CF1's warning comes out as 08 and its return is
		// sent. CF2's unconfirmed warning comes out as 14.
		List<String> codici = esegui(inizio().fisso('B', recordB(CF1, 1, 0, new Object[] { 8, 1 }, NI))
				.variabile('C', CF1, 1, fuori)
				.fisso('B', recordB(CF2, 1, 0, NI)).variabile('C', CF2, 1, fuori)
				.fisso('B', recordB(CF3, 1, 0, NI)).variabile('C', CF3, 1, dentro)
				.fisso('Z', 3, 3, 4, 3));

		assertEquals(List.of(CF1 + " 08 1465 NI00300200000001", CF2 + " 14 1465 NI00300200000001"), codici);
		byte[] dcm = Files.readAllBytes(dir.resolve("cnm.dcm"));
		assertEquals(6 * 1900, dcm.length, "the confirmed return and the clean one are sent");
		assertEquals(CF1, new String(dcm, 1900 + 1, 11));
		assertEquals(CF3, new String(dcm, 3 * 1900 + 1, 11));
	}
}
