/*
 * Cross-checks the CS row-1 totals against CN, MF and NF fields, raising blocking codes when they
 * disagree. Under Costanti.ASSISTENZA it also rebuilds the CN row-6 value from MX or NX and the CS
 * row-17 total.
 */
package zallavo.IDTE.modCNM2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.QuadroRiepilogativo;

public class QuadroCX extends QuadroRiepilogativo
{
	protected void liquidaComponente()
	{
		long calcolato = 0;
		long somma = 0;
		double calcolatoCN = 0;
		
		String codice = "CS00100800000001";
		
		// Columns 001 and 008 of CS row 1 must add up to the CN row-2 value plus the MF or NF
		// total.
		calcolato = L("CS00100100000001") + L("CS00100800000001");
		
		if (Inf.MONDIALE)
			somma = L("CN00200100000001") + L("MF01100100000001");
		else somma = L("CN00200100000001") + L("NF01200100000001");
		
		// Each 5737 passes the gap left for the other column, so the expected value can be shown.
		if (L("CS00100100000001") > somma)
			DIA(Costanti.BLOCCANTE_NO_BP, "5737", "CS00100100000001", S("CS00100100000001"),somma - L("CS00100800000001"));

		if (calcolato != somma)
			DIA(Costanti.BLOCCANTE_NO_BP, "5737", codice, S(codice),somma - L("CS00100100000001"));
		
		codice = "CS00100200000001";
		if (L(codice) < L("CS00100100000001"))
			DIA(Costanti.BLOCCANTE_NO_BP, "1401", codice, S(codice), L("CS00100100000001"));
		
		if (Costanti.ASSISTENZA) {
			// With 0.19 × 10000 = 1900 plus a CS total of 500, the result 2400 is capped at the CN
			// row-5 value.
			if (Inf.MONDIALE) 
				calcolatoCN = Math.min ( java.lang.Math.round(D("MX00100400000001") * 0.19 + D("CS01700800000001")), D("CN00500100000001") );
			else
				calcolatoCN = Math.min ( java.lang.Math.round(D("NX00700100000001") * 0.19 + D("CS01700800000001")), D("CN00500100000001") );
			if (L("CN00600100000001")  != calcolatoCN)
				DIA(Costanti.BLOCCANTE_NO_BP, "4632", "", "", "");
		}
	}

public QuadroCX(ContenutoDocumento doc, String quadroDaLiquidare)
	{
		super(doc, "CX", quadroDaLiquidare);
	}
}
