package zallavo.IDTE;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import zallavo.IDTE.generale2009.BaseTelem;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.main.EsempioAssistenza;
import zallavo.IDTE.modUNICOPF.ModelloUNI09;

/**
 * The host's part of assistance: IRAP computes quadro IR from the return (EsempioAssistenza), and
 * Unico PF prepares quadro RX.
 */
class AssistenzaTest {

	@TempDir
	Path dir;

	@AfterEach
	void ripristina() {
		// assistance leaves its settings in static fields: back to those of the checking programs
		BaseTelem.currentSystem = 1;
		Costanti.ASSISTENZA = false;
		Costanti.WARNING_CONTROLLI = 4;
		Costanti.CONFERMA = 14;
		Costanti.BLOCCANTE_NO_BP = 16;
	}

	@Test
	void irapComputesTheRegionalTaxAndWarnsOfTheProductionLeftOut() throws Exception {
		// net production 40000 (IQ), but only 39000 split to the region at 3.9%, advances paid 500
		List<String> campi = IrapTest.quadroIQ(40000);
		campi.addAll(List.of("IR001001", "09", "IR001002", "39000", "IR001005", "0", "IR001006", "3,9", "IR026002", "500",
				"IS037001", "1"));
		Path file = IrapTest.inizio().fisso('B', IrapTest.recordB(IrapTest.CF1, 0))
				.variabile('I', IrapTest.CF1, 1, campi.toArray(new String[0])).fisso('Z', 3, 1, 10, 1).scrivi(dir, "irap.txt");

		ByteArrayOutputStream uscita = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(uscita, true, StandardCharsets.UTF_8));
		try {
			EsempioAssistenza.main(new String[] { "ModelloIRA09", file.toString(), "IR" });
		} finally {
			System.setOut(out);
		}
		String testo = uscita.toString(StandardCharsets.UTF_8);

		// 39000 x 3.9% = 1521 in row 1 and in the total; less the advances, 1021 to pay
		assertTrue(testo.contains("+ IR00100700000001 1521"), testo);
		assertTrue(testo.contains("+ IR02200100000001 1521"), testo);
		assertTrue(testo.contains("+ IR02900100000001 1021"), testo);
		// the production left out of the split is a warning (4), not an error
		assertTrue(testo.lines().anyMatch(l -> l.startsWith("D ") && l.contains(" 04 4696 ") && l.contains("39000")
				&& l.contains("40000")), testo);
	}

	@Test
	void preparingQuadroRxOfUnicoPfKeepsTheRowsItDoesNotPrepare() {
		// row 1 comes from RN41 column 2; rows 7 and 9 to 16 are the user's
		ContenutoDocumento doc = LiquidatoriTest.documento("RN04100200000001", "900", "RX00700100000001", "500",
				"RX00900100000001", "300");
		ModelloUNI09 modello = new ModelloUNI09();
		modello.setDichiarazione(doc.dich);
		modello.setRecordB(doc.recB);
		BaseTelem.currentSystem = 0;
		modello.liquidaRiepilogo("RX");

		assertEquals("900", doc.dich.prendiValoreCampo("RX00100100000001"));
		assertEquals("500", doc.dich.prendiValoreCampo("RX00700100000001"));
		assertEquals("300", doc.dich.prendiValoreCampo("RX00900100000001"));
	}
}
