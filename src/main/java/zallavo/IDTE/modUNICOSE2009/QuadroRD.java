/*
 * Checks and recomputes the derived fields of quadro RD for the first module. liquidaComponente
 * first zeroes the eight derived fields, so RD9.1 stays at 0 for the later sum when its guarded
 * block is skipped or RD6.2 is zero. It then validates the activity code in RD1.1 and recomputes
 * each field in row order, storing it with inserisciCampo. Code 1018 is raised when the stored
 * value differs from the computed one beyond a per-field tolerance.
 */
package zallavo.IDTE.modUNICOSE2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;

public class QuadroRD extends Quadro {
	protected void liquidaComponente() {
		final String nMod = "00000001";
		long RD004001Calc = 0;
		// Example: RD4.1 = 10000 gives 10000 * 0.058532 = 585.32, rounded to RD5.1 = 585; a stored
		// value off by more than 1 is reported.
		final double coeff = 0.058532;
		long RD013001Calc = 0, RD011001Calc = 0, RD016001Calc = 0;
		double RD005001Calc = 0.0d, RD007001Calc = 0.0d, RD009001Calc = 0.0d, RD010004Calc = 0.0;

		inserisciCampo("RD" + "004" + "001" + nMod, 0.0d);
		inserisciCampo("RD" + "005" + "001" + nMod, 0.0d);
		inserisciCampo("RD" + "007" + "001" + nMod, 0.0d);
		inserisciCampo("RD" + "009" + "001" + nMod, 0.0d);
		inserisciCampo("RD" + "010" + "004" + nMod, 0.0d);
		inserisciCampo("RD" + "011" + "001" + nMod, 0.0d);
		inserisciCampo("RD" + "013" + "001" + nMod, 0.0d);
		inserisciCampo("RD" + "016" + "001" + nMod, 0.0d);

		// A missing RD1.1 blocks with 5200; only when it exists is its value checked with
		// Util.esisteCodAtt, and a failed check raises 1102 at severity 16.
		if (!doc.dich.esisteCampo("RD" + "001" + "001" + "00000001"))
			DIA(Costanti.BLOCCANTE_NO_BP, "5200", "RD" + "001" + "001" + "00000001", "", "");
		else if (!Util.esisteCodAtt(S("RD" + "001" + "001" + "00000001")))
			DIA(16, "1102", "RD" + "001" + "001" + "00000001", S("RD" + "001" + "001" + "00000001"), "");

		
		RD004001Calc = Math.max(0L, L("RD" + "002" + "001" + nMod)
				- L("RD" + "003" + "001" + nMod));
		inserisciCampo("RD" + "004" + "001" + nMod, RD004001Calc);
		if (L("RD" + "004" + "001" + nMod) != RD004001Calc)
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RD" + "004" + "001" + nMod, S("RD" + "004" + "001" + nMod), RD004001Calc);

		RD005001Calc = Math.round(D("RD" + "004" + "001" + nMod) * coeff);
		inserisciCampo("RD" + "005" + "001" + nMod, RD005001Calc);
		if (Math.abs(RD005001Calc - L("RD" + "005" + "001" + nMod)) > 1.0d)
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RD" + "005" + "001" + nMod, S("RD" + "005" + "001" + nMod), RD005001Calc);

		// (6)
		String codice = "RD" + "006" + "001" + nMod;
		// RD6.1 and RD6.2 are passed through Util.arrotondaDecimali with 2 and written back before
		// RD7.1 and RD9.1 read them.
		double comodo = 0.0;
		comodo = D(codice);
		comodo = Util.arrotondaDecimali(comodo, 2);
		inserisciCampo("RD" + "006" + "001" + nMod, comodo);

		codice = "RD" + "006" + "002" + nMod;
		comodo = D(codice);
		comodo = Util.arrotondaDecimali(comodo, 2);
		inserisciCampo("RD" + "006" + "002" + nMod, comodo);

		// Not rounded, tolerance 2: RD6.1 = 10.5 and RD6.2 = 3.25 give 10.5 - 6.5 = 4.0.
		RD007001Calc = Math.max(0.0, D("RD" + "006" + "001" + nMod)
				- D("RD" + "006" + "002" + nMod) * 2);
		inserisciCampo("RD" + "007" + "001" + nMod, RD007001Calc);
		if (Math.abs(D("RD" + "007" + "001" + nMod) - RD007001Calc) > 2.0)
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RD" + "007" + "001" + nMod, S("RD" + "007" + "001" + nMod), RD007001Calc);

		if (D("RD" + "006" + "001" + nMod) != 0.0
				|| D("RD" + "006" + "002" + nMod) != 0.0
				|| D("RD" + "007" + "001" + nMod) != 0.0
				|| L("RD" + "008" + "001" + nMod) != 0L) {
			// A zero RD6.2 is reported as 5226 instead of being used as the divisor.
			if (D("RD" + "006" + "002" + nMod) == 0.0)
				DIA(Costanti.BLOCCANTE_NO_BP, "5226", "RD" + "006" + "002" + nMod, "", "");
			else {
				// Example: RD7.1 = 4.0, RD6.2 = 3.25 and RD8.1 = 1300 give round(1600.0) = 1600,
				// with a tolerance of 2.
				RD009001Calc = Math.round(D("RD" + "007" + "001" + nMod)
						/ D("RD" + "006" + "002" + nMod)
						* D("RD" + "008" + "001" + nMod));
				inserisciCampo("RD" + "009" + "001" + nMod, RD009001Calc);
				if (Math.abs(L("RD" + "009" + "001" + nMod) - RD009001Calc) > 2.0)
					DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RD" + "009" + "001" + nMod, S("RD" + "009" + "001" + nMod), RD009001Calc);
			}
		}
		
		// RD010004
		RD010004Calc = Math.round(D("RD" + "010" + "001" + nMod) * 0.25
				+ D("RD" + "010" + "002" + nMod) * 0.15
				+ D("RD" + "010" + "003" + nMod) * 0.25);
		// Weighted sum of RD10.1, RD10.2 and RD10.3 at 0.25, 0.15 and 0.25, rounded: 1000, 2000
		// and 400 give 250 + 300 + 100 = 650.
		inserisciCampo("RD" + "010" + "004" + nMod, RD010004Calc);
		if (Math.abs(L("RD" + "010" + "004" + nMod) - RD010004Calc) > 1.0)
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RD" + "010" + "004" + nMod, S("RD" + "010" + "004" + nMod), RD010004Calc);

		
		// RD011001
		RD011001Calc = L("RD" + "005" + "001" + nMod)
				+ L("RD" + "009" + "001" + nMod)
				+ L("RD" + "010" + "004" + nMod);
		// Summed from the stored RD5.1, RD9.1 and RD10.4 as read with L, not from the local
		// computed values.
		inserisciCampo("RD" + "011" + "001" + nMod, RD011001Calc);
		if (L("RD" + "011" + "001" + nMod) != RD011001Calc)
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RD" + "011" + "001" + nMod, S("RD" + "011" + "001" + nMod), RD011001Calc);

		// Here RD12.1 above RD12.2 is blocking, unlike the CONFERMA level used for the same 1027
		// check in quadro RC.
		if (L("RD" + "012" + "001" + nMod) > L("RD" + "012" + "002" + nMod))
			DIA(Costanti.BLOCCANTE_NO_BP, "1027", "RD" + "012" + "001" + nMod, S("RD" + "012" + "001" + nMod), S("RD" + "012" + "002" + nMod));

		if (L("RD" + "011" + "001" + nMod) > 0L
				&& L("RD" + "012" + "002" + nMod) > L("RD" + "011" + "001" + nMod))
			DIA(Costanti.CONFERMA, "1027", "RD" + "012" + "002" + nMod, S("RD" + "012" + "002" + nMod), S("RD" + "011" + "001" + nMod));

		RD013001Calc = L("RD" + "011" + "001" + nMod)
				- L("RD" + "012" + "002" + nMod);
		// When RD11.1 is positive the result can be negative, e.g. 500 - 700 = -200; when RD11.1
		// is zero or negative it is forced to 0.
		if (L("RD" + "011" + "001" + nMod) <= 0L)
			RD013001Calc = 0L;
		inserisciCampo("RD" + "013" + "001" + nMod, RD013001Calc);
		if (L("RD" + "013" + "001" + nMod) != RD013001Calc)
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RD" + "013" + "001" + nMod, S("RD" + "013" + "001" + nMod), RD013001Calc);
	}

	public QuadroRD(ContenutoDocumento __doc, String quadroDaLiquidare) {
		super(__doc, "RD", quadroDaLiquidare);
	}
}
