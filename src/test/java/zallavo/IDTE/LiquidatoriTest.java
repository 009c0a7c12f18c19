/*
 * Tests the checking framework directly on a Dichiarazione built from code and value pairs. Rules
 * are run through SommaColonne and Quadro, and results are read back through the static return
 * code in Costanti and the fields of the document. BaseTelem.currentSystem is static state that
 * decides which fields Quadro may write, so it is restored after each test.
 */
package zallavo.IDTE;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import zallavo.IDTE.generale2009.BaseTelem;
import zallavo.IDTE.generale2009.Campo;
import zallavo.IDTE.generale2009.Dichiarazione;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;
import zallavo.IDTE.liquidatori2009.SommaColonne;
import zallavo.IDTE.resources.RecordParser;

/** The rules of the checking framework the models rest on. */
class LiquidatoriTest {

	@AfterEach
	void ripristina() {
		// Restores the value the other tests expect after a test switches it to 0.
		BaseTelem.currentSystem = 1;
	}

	static ContenutoDocumento documento(String... campi) {
		Dichiarazione dich = new Dichiarazione();
		for (int i = 0; i < campi.length; i += 2)
			dich.addField(new Campo(campi[i], campi[i + 1]));
		// The 1900-blank record gives the document an empty fixed-length record alongside the
		// fields.
		return new ContenutoDocumento(new RecordParser(" ".repeat(1900)), dich);
	}

	@Test
	void aTotalAcrossColumnsIsComparedInEachModule() {
		ContenutoDocumento doc = documento("CM00100100000001", "100", "CM00100200000001", "50",
				"CM00100300000001", "150", "CM00100100000002", "10", "CM00100300000002", "11");
		// The return code is static, so it is cleared before the rule runs.
		Costanti.azzeraRC();
		SommaColonne somma = new SommaColonne(doc, "CM", 1, 3, Costanti.BLOCCANTE_NO_BP);
		somma.liquida();
		// Module 1 adds up (100 + 50 = 150), but module 2 gives 10 + 0 = 10 against the declared
		// 11.
		assertEquals(16, Costanti.restituisciRC(), "module 2 declares 11 for 10");
		assertEquals("11", doc.dich.prendiValoreCampo("CM00100300000002"), "the check does not overwrite it");
	}

	@Test
	void checkingProgramsWriteOnlyWorkingFieldsAssistanceWritesAll() {
		ContenutoDocumento doc = documento("RV00100600000001", "120");
		Quadro q = new Quadro(doc, "RV", "");
		q.inserisciCampo("RV00100600000001", 100L);
		q.inserisciCampo("XV00900100000001", "*");
		// With currentSystem 1 the existing RV value 120 survives the write of 100, while the XV
		// field is set.
		assertEquals("120", doc.dich.prendiValoreCampo("RV00100600000001"));
		assertEquals("*", doc.dich.prendiValoreCampo("XV00900100000001"));
		BaseTelem.currentSystem = 0;
		q.inserisciCampo("RV00100600000001", 100L);
		q.inserisciCampo("XV00900100000001", 0L);
		assertEquals("100", doc.dich.prendiValoreCampo("RV00100600000001"));
		// With currentSystem 0 the value is overwritten, and writing zero deletes the field
		// instead of storing it.
		assertFalse(doc.dich.esisteCampo("XV00900100000001"), "a zero removes the field");
	}

	@Test
	void aQuadroRunsOnlyWhenTheReturnHoldsItOrItIsTheOneComputed() {
		ContenutoDocumento doc = documento("RV00100100000003", "X");
		assertTrue(new Quadro(doc, "RV", "").isAggiungibile);
		// The only field sits in module 3, so the count is 3.
		assertEquals(3, new Quadro(doc, "RV", "").getNumMaxMod(), "modules counted up to the highest");
		assertFalse(new Quadro(doc, "RW", "").isAggiungibile);
		assertTrue(new Quadro(doc, "RW", "RW").isAggiungibile, "computed in assistance");
		assertFalse(new Quadro(doc, "RV", "RW").isAggiungibile);
	}
}
