/*
 * Tests the shared checking helpers only through their returned values: code fiscale and VAT
 * checks, matching a code against personal data, dates and ranges, severity merging, a banded
 * table lookup and diagnostic codes read from a resource.
 */
package zallavo.IDTE;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import zallavo.IDTE.generale2009.CF;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.utility.UtilizzaRisorsa;

/** The rules of the frame that every program's checks rest on. */
class FrameTest {

	@Test
	void codiceFiscaleAndVatNumber() {
		assertTrue(Util.controlloCF("RSSMRA85T10A562S"));
		assertFalse(Util.controlloCF("RSSMRA85T10A562T"), "wrong check letter");
		assertFalse(Util.controlloCF("RSSMRA85T10A56"), "too short");
		assertTrue(Util.controlloCF("12345678903"), "numeric code fiscale");
		assertFalse(Util.controlloPI("12345678901"));
		// the code against the personal data it was built from
		assertEquals(0, new CF("RSSMRA85T10A562S", "Rossi", "Mario", "1985", 12, 10, "M").getCfCodiceRitorno());
		// Changing only the surname, the first name or the sex gives codes 5, 6 and 7.
		assertEquals(5, new CF("RSSMRA85T10A562S", "Bianchi", "Mario", "1985", 12, 10, "M").getCfCodiceRitorno());
		assertEquals(6, new CF("RSSMRA85T10A562S", "Rossi", "Luigi", "1985", 12, 10, "M").getCfCodiceRitorno());
		assertEquals(7, new CF("RSSMRA85T10A562S", "Rossi", "Mario", "1985", 12, 10, "F").getCfCodiceRitorno());
	}

	@Test
	void datesAndRanges() {
		assertTrue(Util.controlloData("29022008"));
		assertFalse(Util.controlloData("29022009"), "not a leap year");
		assertFalse(Util.controlloData("01011975", 1980, 2050));
		assertTrue(Util.isData1compresatraData2eData3("31122008", "01012008", "31122008"));
		assertFalse(Util.isData1compresatraData2eData3("01012009", "01012008", "31122008"));
		// 2008 is a leap year of 366 days, yet the span from its first to its last day counts 365.
		assertEquals(365, Util.countDays("01012008", "31122008"));
		// The range list holds 1 to 9 and then 11, so 10 falls in the gap.
		assertTrue(Util.isInside(11, "1-9,11,"));
		assertFalse(Util.isInside(10, "1-9,11,"));
	}

	@Test
	void severitiesAndTables() {
		// Merging 4 with 16 gives 16, and merging 14 then keeps 16.
		assertEquals(16, Util.aggRc(Util.aggRc(4, 16), 14), "the higher severity wins");
		assertTrue(Util.isNonValorizzato("  0,00 "));
		assertFalse(Util.isNonValorizzato("A"));
		// 20000 lies between 15494 and 30987, and the expected result is 150, the third value.
		assertEquals(150f, Util.restituisciValoreIntervallo(20000f, new float[] { 0f, 15494f, 30987f, 0f },
				new float[] { 300f, 300f, 150f, 0f }));
		assertTrue(new UtilizzaRisorsa("diagnostici").esisteCodice("1016"));
		assertFalse(new UtilizzaRisorsa("diagnostici").esisteCodice("9999"));
	}
}
