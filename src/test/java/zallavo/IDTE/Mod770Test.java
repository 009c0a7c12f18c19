package zallavo.IDTE;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import zallavo.IDTE.main.M77S09;

/** The 770 Semplificato program M77S09 on supplies written here, and rules of the 770 model. */
class Mod770Test {

	/**
	 * 11-digit company codes. Record B pads them with five blanks to 16 characters.
	 */
	static final String CF1 = "01234567897";
	static final String CF2 = "09876543217";
	/**
	 * Element 0 is the percipiente's code. anagrafica turns the array into fields 001 to 007 in
	 * this order.
	 */
	static final String[] P1 = { "RSSMRA85T10A562S", "ROSSI", "MARIO", "M", "10121985", "SAN GIULIANO", "PI" };
	static final String[] P2 = { "BNCLRA80A41H501D", "BIANCHI", "LAURA", "F", "01011980", "ROMA", "RM" };

	@TempDir
	Path dir;

	/** One detail record: type, module, operation (position 29), percipiente (30-45), fields. */
	static final class Det {
		final char tipo;
		final int modulo;
		final String percipiente;
		char operazione = ' ';
		final List<String> campi;

		Det(char tipo, int modulo, String percipiente, String... campi) {
			this.tipo = tipo;
			this.modulo = modulo;
			this.percipiente = percipiente;
			// Copied into an ArrayList so that campo can change and extend it.
			this.campi = new ArrayList<>(Arrays.asList(campi));
		}

		/** Sets the field, adding it when missing. */
		Det campo(String codice, String valore) {
			// indexOf also matches values, so a value spelled like a code would be overwritten.
			int i = campi.indexOf(codice);
			if (i >= 0)
				campi.set(i + 1, valore);
			else
				campi.addAll(List.of(codice, valore));
			return this;
		}
	}

	static String[] anagrafica(String quadro, String[] p, String... altri) {
		List<String> c = new ArrayList<>();
		for (int i = 0; i < p.length; i++)
			c.addAll(List.of(quadro + "001" + String.format("%03d", i + 1), p[i]));
		c.addAll(Arrays.asList(altri));
		return c.toArray(new String[0]);
	}

	/**
	 * A clean return: ST and SV paid in full (D, E), the bonus paid back in SX (F), two employees
	 * (G, modules 1 and 2; module 1 in two records), one self-employed (H) and the summary SS (J).
	 */
	static List<Det> dettagli() {
		String[] domicilio = { "DA001012", "ROMA", "DA001013", "RM", "DA001014", "H501" };
		List<String> g2 = new ArrayList<>(Arrays.asList(anagrafica("DA", P2, domicilio)));
		g2.addAll(List.of("DB001001", "15000", "DB001005", "2000"));
		// Tests reach records by index: 0 D, 1 E, 2 F, 3 and 4 G module 1, 5 G module 2, 6 H, 7 J.
		// The totals agree: SS002001 5500 = DB001005 3500 + 2000 = ST001002; SS003001 1000 =
		// AU001025; SX038001 150 = DB001276.
		return new ArrayList<>(List.of(
				new Det('D', 1, "", "ST001001", "122008", "ST001002", "5500", "ST001006", "5500", "ST001010", "1001",
						"ST001012", "16012009"),
				new Det('E', 1, "", "SV001001", "122008", "SV001002", "100", "SV001006", "100", "SV001010", "3848",
						"SV001011", "H501", "SV001012", "16012009"),
				new Det('F', 1, "", "SX038001", "150"),
				new Det('G', 1, P1[0], anagrafica("DA", P1, domicilio)),
				new Det('G', 1, P1[0], "DB001001", "20000", "DB001005", "3500", "DB001276", "150"),
				new Det('G', 2, P2[0], g2.toArray(new String[0])),
				new Det('H', 1, P2[0], anagrafica("AU", P2, "AU001008", "ROMA", "AU001018", "A", "AU001021", "5000",
						"AU001024", "5000", "AU001025", "1000")),
				new Det('J', 1, "", "SS002001", "5500", "SS003001", "1000")));
	}

	/** Record B of a company with every quadro: 2 employees, 1 self-employed; later pairs override. */
	static Fornitura ritorno(Fornitura f, String cf, List<Det> dettagli, Object... campiB) throws Exception {
		// Field 8 is 0 here. Passing 8, 1 in campiB gives the confirmed return of
		// aConfirmedReturnKeepsTheWarningsOfQuadroDD.
		Object[] b = { 2, cf + "     ", 8, 0, 15, "SOCIETA " + cf, 54, 1, 75, 1, 76, 2, 77, 1, 78, 1, 79, 1, 80, 1, 81, 1 };
		f.fisso('B', Stream.concat(Arrays.stream(b), Arrays.stream(campiB)).toArray());
		for (Det d : dettagli)
			f.variabile(d.tipo, cf, d.modulo, d.campi.toArray(new String[0]))
					.inPosizione(29, d.operazione + String.format("%-16s", d.percipiente));
		return f;
	}

	static Fornitura inizio() throws Exception {
		return new Fornitura("77S09").fisso('A', 4, 10, 5, "05555555555     ", 7, 0, 8, 0, 9, "PROVA 770");
	}

	/** Record Z of two returns with all their records. */
	static Fornitura fine(Fornitura f) throws Exception {
		// Fields 3 to 9 count records B, D, E, F, G, H, J of the supply. For two returns: 2 each,
		// and 6 G (3 per return).
		return f.fisso('Z', 3, 2, 4, 2, 5, 2, 6, 2, 7, 6, 8, 2, 9, 2);
	}

	List<String> esegui(Fornitura f) throws Exception {
		Path file = f.scrivi(dir, "s770.txt");
		M77S09.main(new String[] { file.toString(), dir.resolve("s770.dgn").toString(),
				dir.resolve("s770.dcm").toString() });
		return Fornitura.codici(dir.resolve("s770.dgn"));
	}

	@AfterEach
	void togliFileTemporaneo() throws Exception {
		// M77S09 keeps the returns being checked in temp.dat in the working directory
		Files.deleteIfExists(Path.of("temp.dat"));
	}

	@Test
	void checksTwoReturnsAndSendsTheGoodOne() throws Exception {
		List<Det> sbagliato = dettagli();
		// the second G record of module 1 carries another percipiente than the first
		sbagliato.set(4, new Det('G', 1, P2[0], sbagliato.get(4).campi.toArray(new String[0])));
		List<String> codici = esegui(
				fine(ritorno(ritorno(inizio(), CF1, dettagli()), CF2, sbagliato)));

		assertTrue(codici.contains(CF2 + " 16 1039 XXG"), codici.toString());
		assertTrue(codici.stream().allMatch(c -> c.startsWith(CF2)), "the first return is clean: " + codici);
		assertTrue(Files.readString(dir.resolve("s770.dgn")).contains("T dichiarazioni 2 accettate 1"));
		byte[] dcm = Files.readAllBytes(dir.resolve("s770.dcm"));
		assertEquals(11 * 1900, dcm.length, "record A, the first return (B and 9 details), record Z");
		assertEquals("B" + CF1, new String(dcm, 1900, 12));
		// The eleventh record, at offset 10 x 1900.
		String z = new String(dcm, 10 * 1900, 1900);
		// B, D, E, F, G, H, J of the return sent
		assertEquals("000000001000000001000000001000000001000000003000000001000000001", z.substring(1, 64));
		assertTrue(z.substring(1842, 1862).matches("[0-9A-F]{20}"), "stamped");
	}

	@Test
	void operationCodesMustBeKnownAndTheSameInABlock() throws Exception {
		List<Det> d1 = dettagli();
		// Index 0 is record D. 'X' is not a known operation code, so 1040 is reported on XXD.
		d1.get(0).operazione = 'X';
		List<Det> d2 = dettagli();
		// 'I' on the second G record of module 1, while the first keeps a blank, so 1038 is
		// reported on XXG.
		d2.get(4).operazione = 'I';
		// a whole certification sent as a change ('A') without the protocol of the return it changes
		d2.get(6).operazione = 'A';
		List<String> codici = esegui(fine(ritorno(ritorno(inizio(), CF1, d1), CF2, d2)));
		assertTrue(codici.contains(CF1 + " 16 1040 XXD"), codici.toString());
		assertTrue(codici.contains(CF2 + " 16 1038 XXG"), codici.toString());
		assertTrue(codici.contains(CF2 + " 16 6040 AU      00000001"), codici.toString());
	}

	@Test
	void aConfirmedReturnKeepsTheWarningsOfQuadroDD() throws Exception {
		// assistenza fiscale: the tax of the declarant (004) without the amount it comes from (003)
		List<List<Det>> dd = new ArrayList<>();
		for (int i = 0; i < 2; i++) {
			List<Det> d = dettagli();
			// Index 5 is the G record of module 2, hence the module 00000002 in the codes below.
			// Index 7 is SS, whose SS002025 matches the 300.
			d.get(5).campo("DD001001", "1").campo("DD001004", "300");
			d.get(7).campo("SS002025", "300");
			dd.add(d);
		}
		// Only CF1 is confirmed (8, 1). It gets the same finding at severity 08 and is sent; CF2
		// gets 14 and is not.
		List<String> codici = esegui(fine(ritorno(ritorno(inizio(), CF1, dd.get(0), 8, 1), CF2, dd.get(1))));
		assertTrue(codici.contains(CF1 + " 08 6413 DD00100400000002"), codici.toString());
		assertTrue(codici.contains(CF2 + " 14 6413 DD00100400000002"), codici.toString());
		byte[] dcm = Files.readAllBytes(dir.resolve("s770.dcm"));
		assertEquals(11 * 1900, dcm.length, "only the confirmed return is sent");
		assertEquals("B" + CF1, new String(dcm, 1900, 12));
	}

	@Test
	void theFrontPageMustAgreeWithTheQuadriSent() throws Exception {
		// SV sent but its box not ticked, and three employees declared for two certifications
		List<String> codici = esegui(fine(ritorno(ritorno(inizio(), CF1, dettagli(), 80, 0, 76, 3), CF2, dettagli())));
		assertEquals(List.of(CF1 + " 16 6103 XXB80", CF1 + " 16 6104 XXB76"), codici);
	}

	@Test
	void paymentsAreCheckedAgainstTheCreditsOfSX() throws Exception {
		List<Det> d1 = dettagli();
		// 6000 of ST used a scomputo, above the 5500 withheld and with no credit for it in SX
		d1.get(0).campo("ST001003", "6000");
		// Index 1 is record SV, and Z999 is reported with 1012.
		d1.get(1).campo("SV001011", "Z999");
		List<Det> d2 = dettagli();
		// SX shows more bonus paid back than the certifications (DB 276)
		d2.get(2).campo("SX038001", "200");
		List<String> codici = esegui(fine(ritorno(ritorno(inizio(), CF1, d1), CF2, d2)));
		assertTrue(codici.contains(CF1 + " 14 1027 ST00100300000001"), codici.toString());
		assertTrue(codici.contains(CF1 + " 14 1012 SV00101100000001"), codici.toString());
		assertTrue(codici.contains(CF1 + " 14 6253 SX00400500000001"), codici.toString());
		assertEquals(List.of(CF2 + " 14 6403 SX03800100000001"),
				codici.stream().filter(c -> c.startsWith(CF2)).toList());
	}

	@Test
	void certificationsFollowEachOtherAndAddUpInSS() throws Exception {
		List<Det> d1 = dettagli();
		// the second employee in module 3 instead of 2
		d1.set(5, new Det('G', 3, P2[0], d1.get(5).campi.toArray(new String[0])));
		List<Det> d2 = dettagli();
		// 5000 against 5500, the sum of DB001005 3500 + 2000.
		d2.get(7).campo("SS002001", "5000");
		// record Z counts 3 J records instead of 2: a warning that discards nothing
		List<String> codici = esegui(ritorno(ritorno(inizio(), CF1, d1), CF2, d2).fisso('Z', 3, 2, 4, 2, 5, 2, 6, 2,
				7, 6, 8, 2, 9, 3));
		assertTrue(codici.contains(CF1 + " 16 6347 DX      00000003"), codici.toString());
		assertTrue(codici.contains(CF2 + " 14 1018 SS00200100000001"), codici.toString());
		assertTrue(codici.contains("ZZZZZZZZZZZZZZZZ 04 1018 XXZ09"), codici.toString());
	}
}
