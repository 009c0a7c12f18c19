package zallavo.IDTE.modIVA;

import zallavo.IDTE.generale2009.Assistenza;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ModelloLiquidazione;

public class ModelloIVA09 extends ModelloLiquidazione 
	implements Assistenza {

	public String codiceFiscale = "";

	/**
	 * Controlli e liquidazioni di IVA (quadro VC)
	 */
	public int liquidaVC (String mm) {
		// Diagnostics are passed through DIA, which returns the updated rc; the method returns
		// that combined code.
		int rc = 0;
		
		// The module number is formatted to 8 digits and appended to each field code, so field
		// names are quadro, row, column and module, as in VC014002 followed by the module number.
		String nMod = Util.formNum (8, mm);
		
		// Rigo VC014: almeno una delle due caselle deve essere presente, ma non entrambe
		if (((dich.esisteCampo ("VC014002" + nMod)) || 
				(dich.esisteCampo ("VC014003" + nMod))) == false) {
			rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3188", "VC014002" + nMod, "", "");
		}
		
		if (dich.contaValorizzati (new String[] {"VC014002" + nMod, "VC014003" + nMod}) > 1) {
			rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3187", "VC014002" + nMod, "", "");
		}

		long[] rigo13calc = new long [6];
		// Rows 001 through 012 are summed column by column, for columns 001 through 006, into row
		// 013 of the same module.
		for (int rr = 1; rr < 13; rr++) {
			String nRiga = Util.formNum (3, rr);
			rigo13calc [0] += L ("VC" + nRiga + "001" + nMod);
			rigo13calc [1] += L ("VC" + nRiga + "002" + nMod);
			rigo13calc [2] += L ("VC" + nRiga + "003" + nMod);
			rigo13calc [3] += L ("VC" + nRiga + "004" + nMod);
			rigo13calc [4] += L ("VC" + nRiga + "005" + nMod);
			rigo13calc [5] += L ("VC" + nRiga + "006" + nMod);
		}
		for (int i = 1; i < 7; i++) {
			String col = Util.formNum (3, i);
			// The computed total is stored before it is compared, so the 1018 diagnostic reports
			// the value read back from the field against the sum.
			inserisciCampo ("VC013" + col + nMod, rigo13calc [i - 1]);
			if (rigo13calc [i - 1] != L ("VC013" + col + nMod)) 
				rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VC013" + col + nMod, 
						L ("VC013" + col + nMod), rigo13calc [i - 1]);
		}
		
		return rc;
	}
	
	/**
	 * This method compares the box codes held in V1000001 and V1000002 of a module with the quadri
	 * actually present on that module.
	 */
	private int liquidaCaselle (String numModulo) {
		int rc = 0;
		
		String appoggioQ = "";
		boolean casellaVA = false;
		boolean casellaVC = false;
		boolean casellaVD = false;
		boolean casellaVE = false;
		boolean casellaVF = false;
		boolean casellaVG = false;
		boolean casellaVH = false;
		boolean casellaVJ = false;
		boolean casellaVK = false;
		boolean casellaVL = false;
		boolean casellaVX = false;
		boolean casellaVO = false;
		boolean casellaVT = false;
		boolean casellaVS = false;
		boolean casellaVV = false;
		boolean casellaVW = false;
		boolean casellaVY = false;
		boolean casellaVZ = false;
		
		if (dich.esisteCampo ("V1000001" + numModulo)) {
			appoggioQ = S ("V1000001" + numModulo).trim ();
			int i = 0;
			// The value is read in two-character codes, with a step of 2; an odd trailing
			// character is never tested, and an empty value leaves every flag false.
			for (i = 0; i <= (appoggioQ.length() - 2); i += 2) {
				if (appoggioQ.substring (i, i + 2).equals ("VA"))
					casellaVA = true;
				else if (appoggioQ.substring (i, i + 2).equals ("VC"))
						casellaVC = true;
					else if (appoggioQ.substring (i, i + 2).equals ("VD"))
							casellaVD = true;
						else if (appoggioQ.substring (i, i + 2).equals ("VE"))
								casellaVE = true;
							else if (appoggioQ.substring (i, i + 2).equals ("VF"))
									casellaVF = true;
								else if (appoggioQ.substring (i, i + 2).equals ("VG"))
										casellaVG = true;
									else if (appoggioQ.substring (i, i + 2).equals ("VH"))
											casellaVH = true;
										else if (appoggioQ.substring (i, i + 2).equals ("VJ"))
												casellaVJ = true;
											else if (appoggioQ.substring (i, i + 2).equals ("VK"))
													casellaVK = true;
												else if (appoggioQ.substring (i, i + 2).equals ("VL"))
														casellaVL = true;
													else if (appoggioQ.substring (i, i + 2).equals ("VO"))
															casellaVO = true;
														else if (appoggioQ.substring (i, i + 2).equals ("VT"))
																casellaVT = true;
															else if (appoggioQ.substring (i, i + 2).equals ("VX")) {
																// Unknown codes are skipped without a diagnostic,
																// and a repeated code only sets its flag again.
																casellaVX = true;
															}
			}
		}
		
		if (dich.esisteCampo ("V1000002" + numModulo)) {
			appoggioQ = S ("V1000002" + numModulo).trim ();
			int i = 0;
			// This second field is scanned with the same two-character rule but only for VS, VV,
			// VW, VY and VZ; those codes in the first field, or first-field codes here, are
			// ignored.
			for (i = 0; i <= (appoggioQ.length() - 2); i += 2) {
				if (appoggioQ.substring (i, i + 2).equals ("VS"))
					casellaVS = true;
				else if (appoggioQ.substring (i, i + 2).equals ("VV"))
						casellaVV = true;
					else if (appoggioQ.substring (i, i + 2).equals ("VW"))
							casellaVW = true;
						else if (appoggioQ.substring (i, i + 2).equals ("VY"))
								casellaVY = true;
							else if (appoggioQ.substring (i, i + 2).equals ("VZ"))
									casellaVZ = true;
			}
		}
		
		if (dich.esisteQuadroModulo ("VA" + numModulo))
		{
			// For each quadro, 3224 reports a quadro present on this module without its box, and
			// 3233 reports a ticked box for a quadro that is absent.
			if (casellaVA == false)
				rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3224", "VA      " + numModulo, "", "");
		} 
		else if (casellaVA)
			rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3233", "VA      " + numModulo, "", "");
		
		if (dich.esisteQuadroModulo ("VC" + numModulo))
		{
			if (casellaVC == false)
				rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3224", "VC      " + numModulo, "", "");
		} 
		else if (casellaVC)
			rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3233", "VC      " + numModulo, "", "");
		
		if (dich.esisteQuadroModulo ("VD" + numModulo)) 
		{
			// Quadro VD is required to be ticked only on module 00000001; on later modules a
			// present VD without its box raises no 3224, but a ticked box with no VD still raises
			// 3233.
			if ((casellaVD == false) && (numModulo.equals ("00000001")))
				rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3224", "VD      " + numModulo, "", "");
		} 
		else if (casellaVD)
			rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3233", "VD      " + numModulo, "", "");
		
		if (dich.esisteQuadroModulo ("VE" + numModulo)) 
		{
			if (casellaVE == false)
				rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3224", "VE      " + numModulo, "", "");
		} 
		else if (casellaVE)
			rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3233", "VE      " + numModulo, "", "");
		
		if (dich.esisteQuadroModulo ("VF" + numModulo)) 
		{
			if (casellaVF == false)
				rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3224", "VF      " + numModulo, "", "");
		} 
		else if (casellaVF)
			rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3233", "VF      " + numModulo, "", "");
		
		if (dich.esisteQuadroModulo ("VG" + numModulo)) 
		{
			if (casellaVG == false)
				rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3224", "VG      " + numModulo, "", "");
		} 
		else if (casellaVG)
			rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3233", "VG      " + numModulo, "", "");
		
		if (dich.esisteQuadroModulo ("VJ" + numModulo)) 
		{
			if (casellaVJ == false)
				rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3224", "VJ      " + numModulo, "", "");
		} 
		else if (casellaVJ)
			rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3233", "VJ      " + numModulo, "", "");
		
		if (dich.esisteQuadroModulo ("VK" + numModulo)) 
		{
			if (casellaVK == false)
				rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3224", "VK      " + numModulo, "", "");
		} 
		else if (casellaVK)
			rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3233", "VK      " + numModulo, "", "");
		
		if (dich.esisteQuadroModulo ("VL" + numModulo)) 
		{
			if (casellaVL == false)
				rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3224", "VL      " + numModulo, "", "");
		} 
		else if (casellaVL)
			rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3233", "VL      " + numModulo, "", "");
		
		if (dich.esisteQuadroModulo ("VO" + numModulo)) 
		{
			if (casellaVO == false)
				rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3224", "VO      " + numModulo, "", "");
		} 
		else if (casellaVO)
			rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3233", "VO      " + numModulo, "", "");
		
		if (dich.esisteQuadroModulo ("VT" + numModulo)) 
		{
			if (casellaVT == false)
				rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3224", "VT      " + numModulo, "", "");
		} 
		else if (casellaVT)
			rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3233", "VT      " + numModulo, "", "");
		
		if (dich.esisteQuadroModulo ("VS" + numModulo)) 
		{
			// As with VD, a missing VS box is reported only on module 00000001, while a ticked VS
			// with no quadro is still reported on every module.
			if ((casellaVS == false) && (numModulo.equals ("00000001")))
				rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3224", "VS      " + numModulo, "", "");
		} 
		else if (casellaVS)
			rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3233", "VS      " + numModulo, "", "");
		
		if (dich.esisteQuadroModulo ("VV" + numModulo)) 
		{
			if (casellaVV == false)
				rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3224", "VV      " + numModulo, "", "");
		} 
		else if (casellaVV)
			rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3233", "VV      " + numModulo, "", "");
		
		if (dich.esisteQuadroModulo ("VW" + numModulo)) 
		{
			if (casellaVW == false)
				rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3224", "VW      " + numModulo, "", "");
		} 
		else if (casellaVW)
			rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3233", "VW      " + numModulo, "", "");
		
		if (dich.esisteQuadroModulo ("VZ" + numModulo)) 
		{
			if (casellaVZ == false)
				rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3224", "VZ      " + numModulo, "", "");
		} 
		else if (casellaVZ)
			rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3233", "VZ      " + numModulo, "", "");

		if (dich.esisteQuadroModulo ("VY" + numModulo)) 
		{
			if (casellaVY == false)
				rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3224", "VY      " + numModulo, "", "");
		} 
		else if (casellaVY)
			rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3233", "VY      " + numModulo, "", "");

		return rc;
	}
	
	/**
	 * Ricostruzione e cumulo del quadro VD
	 */
	public int liquidaVD ()
	{
		int rc = 0;

		int maxMod = dich.maxModuliDaQuadro ("VD");
		// cumulo a livello di Dichiarante
		String nMod = "";
		long VD001001calc = 0;
		long VD051001calc = 0;
		long VD053001calc = 0;
		long VD056001calc = 0;

		for (int mm = 1; mm <= maxMod; mm++)
		{
			nMod = Util.formNum (8, mm);
			// Modules that carry field VA001001 are left out of both VD totals; only the other
			// modules add their column-002 amounts.
			if (dich.esisteCampo ("VA001001" + nMod) == false)
			{
				// Rows 002 through 021 add into VD001; for example, 100 on row 002 and 50 on row
				// 021 of one module, plus 30 on row 005 of another, give 180.
				for (int rr = 2; rr < 22; rr++) 
				{
					String nRiga = Util.formNum (3, rr);
					VD001001calc += L ("VD" + nRiga + "002" + nMod);
				}
				// Rows 031 through 050 add into VD051 in the same way; rows 022 through 030 are
				// not summed.
				for (int rr = 31; rr < 51; rr++) 
				{
					String nRiga = Util.formNum (3, rr);
					VD051001calc += L ("VD" + nRiga + "002" + nMod);
				}
			}    	  
		}
		// The totals are written only on module 00000001, whatever number of VD modules exists.
		inserisciCampo ("VD00100100000001", VD001001calc);		
		if (VD001001calc != L ("VD00100100000001")) 
			rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "1018", 	
					"VD00100100000001", L ("VD00100100000001"), VD001001calc);
		inserisciCampo ("VD05100100000001", VD051001calc);		
		// Unlike the other recomputed totals, a VD051 mismatch is reported with codGravConferma
		// rather than codGravDatiIncoerenti.
		if (VD051001calc != L ("VD05100100000001")) 
			rc = Diagnostici.DIA (rc, codGravConferma, codiceFiscale, "1018", 	
					"VD05100100000001", L ("VD05100100000001"), VD051001calc);

		// VD053 is read back from the stored VD051 and VD052 values, so the VD051 write above must
		// come first.
		VD053001calc = L ("VD05100100000001") + L ("VD05200100000001");
		inserisciCampo ("VD05300100000001", VD053001calc);		
		if (L ("VD05300100000001") != VD053001calc) 
			rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "1018", 	
					"VD05300100000001", L ("VD05300100000001"), VD053001calc);
		
		// VD054 above VD053 is reported with codGravConferma only, and the flow continues.
		if (L ("VD05400100000001") > L ("VD05300100000001"))
			rc = Diagnostici.DIA (rc, codGravConferma, codiceFiscale, "3260", 
					"VD05400100000001", L ("VD05400100000001"), "");
		
		// The limit on VD055 is what remains of VD053 after VD054, floored at zero; with VD053 =
		// 500 and VD054 = 600 the limit is 0, so any positive VD055 is reported.
		if (L ("VD05500100000001") > Math.max (0.0, L ("VD05300100000001") - 
				L ("VD05400100000001")))
			rc = Diagnostici.DIA (rc, codGravConferma, codiceFiscale, "3259", 
					"VD05500100000001", L ("VD05500100000001"), "");

		// VD056 is VD053 minus VD054 minus VD055, floored at zero; for example 500 - 200 - 100
		// gives 200, while 500 - 400 - 300 gives 0 instead of -200.
		VD056001calc =	Math.max (0L, L ("VD05300100000001") - 
				L ("VD05400100000001") - L ("VD05500100000001"));
		inserisciCampo ("VD05600100000001", VD056001calc);		
		if (D ("VD05600100000001") != VD056001calc) 
			rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "1018",  				
					"VD05600100000001", L ("VD05600100000001"), VD056001calc);
		
		return rc;
	}
}
