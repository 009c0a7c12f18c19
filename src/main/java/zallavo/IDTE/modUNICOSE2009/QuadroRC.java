/*
 * Checks and recomputes the derived fields of quadro RC for the first module, with keys built as
 * quadro + row + column + "00000001". liquidaComponente zeroes RC4.2, RC5.1 and RC7.1, then
 * recomputes each in order and stores it with inserisciCampo. If the value read back with L
 * differs from the computed one, it reports code 1018 as BLOCCANTE_NO_BP. Where column 1 exceeds
 * column 2, it reports code 1027 with CONFERMA.
 */
package zallavo.IDTE.modUNICOSE2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;

public class QuadroRC extends Quadro {

	protected void liquidaComponente() {
		final String mod1 = "00000001";
		long mioRC0402 = 0, mioRC0501 = 0, mioRC0701 = 0;

		inserisciCampo("RC" + "004" + "002" + mod1, 0.0d);
		inserisciCampo("RC" + "005" + "001" + mod1, 0.0d);
		inserisciCampo("RC" + "007" + "001" + mod1, 0.0d);

		if (L("RC" + "001" + "001" + mod1) > L("RC" + "001" + "002" + mod1))
			DIA(Costanti.CONFERMA, "1027", "RC" + "001" + "001" + mod1, S("RC" + "001" + "001" + mod1), S("RC" + "001" + "002" + mod1));

		// Example: RC2.1 = 1000 and RC3.1 = 250 give RC4.2 = 1250, which both the next check and
		// RC5.1 depend on.
		mioRC0402 = L("RC" + "002" + "001" + mod1) + L("RC" + "003" + "001" + mod1);
		inserisciCampo("RC" + "004" + "002" + mod1, mioRC0402);
		if (L("RC" + "004" + "002" + mod1) != mioRC0402)
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RC" + "004" + "002" + mod1, S("RC" + "004" + "002" + mod1), mioRC0402);

		if (L("RC" + "004" + "001" + mod1) > L("RC" + "004" + "002" + mod1))
			DIA(Costanti.CONFERMA, "1027", "RC" + "004" + "001" + mod1, S("RC" + "004" + "001" + mod1), S("RC" + "004" + "002" + mod1));

		// Not floored: RC1.2 = 1000 with RC4.2 = 1250 gives -250, which sends the later check down
		// the 5225 branch.
		mioRC0501 = L("RC" + "001" + "002" + mod1) - L("RC" + "004" + "002" + mod1);
		inserisciCampo("RC" + "005" + "001" + mod1, mioRC0501);
		if (L("RC" + "005" + "001" + mod1) != mioRC0501)
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RC" + "005" + "001" + mod1, S("RC" + "005" + "001" + mod1), mioRC0501);

		if (L("RC" + "006" + "001" + mod1) > L("RC" + "006" + "002" + mod1))
			DIA(Costanti.CONFERMA, "1027", "RC" + "006" + "001" + mod1, S("RC" + "006" + "001" + mod1), S("RC" + "006" + "002" + mod1));

		// With RC5.1 zero or negative, any positive RC6.2 raises 5225; otherwise an RC6.2 above
		// RC5.1 raises 1027, reported on field RC6.1.
		if (L("RC" + "005" + "001" + mod1) <= 0L) {
			if (L("RC" + "006" + "002" + mod1) > 0L)
				DIA(Costanti.CONFERMA, "5225", "RC" + "006" + "002" + mod1, S("RC" + "006" + "002" + mod1), S("RC" + "006"
						+ "002" + mod1));
		} else if (L("RC" + "006" + "002" + mod1) > L("RC" + "005" + "001" + mod1))
			DIA(Costanti.CONFERMA, "1027", "RC" + "006" + "001" + mod1, S("RC" + "006" + "001" + mod1), S("RC" + "006" + "002" + mod1));

		// Floored at zero: RC5.1 = 800 and RC6.2 = 1000 give 0, not -200.
		mioRC0701 = Math.max(0L, L("RC" + "005" + "001" + mod1)
				- L("RC" + "006" + "002" + mod1));
		if (mioRC0701 < 0)
			mioRC0701 = 0L;
		inserisciCampo("RC" + "007" + "001" + mod1, mioRC0701);
		if (L("RC" + "007" + "001" + mod1) != mioRC0701)
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RC" + "007" + "001" + mod1, S("RC" + "007" + "001" + mod1), mioRC0701);
	}

	public QuadroRC(ContenutoDocumento __doc, String quadroDaLiquidare) {
		super(__doc, "RC", quadroDaLiquidare);
	}
}
