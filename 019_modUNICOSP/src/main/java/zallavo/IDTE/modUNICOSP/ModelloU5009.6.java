package zallavo.IDTE.modUNICOSP;

import zallavo.IDTE.generale2009.Assistenza;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.modUNICO.ModelloUnico09;

/**
 * La classe implementa la dichiarazione relativa al mod. Unico Società di persone 2009
 */
public class ModelloU5009 extends ModelloUnico09 implements Assistenza {

	public int liquidaRL() {
		int rc = 0;
		String quadro = "RL";
		String modulo = "00000001";
		int num_max_mod =  numeroModuliQuadro(quadro);
		long RL003002calc = 0;
		long RL003003calc = 0;
		long RL011001calc = 0;
		long RL011002calc = 0;
		long RL012001calc = 0;
		inserisciCampo("RL00300200000001", 0.0);
		inserisciCampo("RL00300300000001", 0.0);
		inserisciCampo("RL01100100000001", 0.0);
		inserisciCampo("RL01100200000001", 0.0);
		inserisciCampo("RL01200100000001", 0.0);
		for (int indmod = 1; indmod <= num_max_mod; indmod++) {
			modulo = Util.formNum(8,indmod);
			// In each module, column 003 of rows 1 and 2 may not exceed column 002 of the same
			// row. Each breach adds a 5158 diagnostic and the loop goes on, so every module is
			// checked.
			if (L("RL001003"+modulo) > L("RL001002"+modulo))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
						"5158","RL001003"+modulo,L("RL001003"+modulo),"");
			if (L("RL002003"+modulo) > L("RL002002"+modulo))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
						"5158","RL002003"+modulo,L("RL002003"+modulo),"");
			// Totals accumulate over every module of the quadro but are written only into module
			// 00000001. With no modules the totals stay 0.
			RL003002calc += L("RL001002"+modulo) + L("RL002002"+modulo);
			RL003003calc += L("RL001003"+modulo) + L("RL002003"+modulo);
		}
		inserisciCampo("RL00300200000001", RL003002calc);
		// The value read back after the insert is compared with the computed sum. Any difference
		// is reported as 1018 with both values.
		if ( L("RL00300200000001") != RL003002calc) 
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
				 		"1018","RL00300200000001",L("RL00300200000001"),RL003002calc);
		inserisciCampo("RL00300300000001", RL003003calc);
		if ( L("RL00300300000001") != RL003003calc) 
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
				 		"1018","RL00300300000001",L("RL00300300000001"),RL003003calc);
		// For rows 4, 5, 8, 9 and 10 of the first module, column 002 must not exceed column 001.
		if (L("RL00400200000001") > L("RL00400100000001"))
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
					"5167","RL00400200000001",L("RL00400200000001"),"");
		if (L("RL00500200000001") > L("RL00500100000001"))
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
					"5167","RL00500200000001",L("RL00500200000001"),"");
		if (L("RL00800200000001") > L("RL00800100000001"))
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
					"5167","RL00800200000001",L("RL00800200000001"),"");
		if (L("RL00900200000001") > L("RL00900100000001"))
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
					"5167","RL00900200000001",L("RL00900200000001"),"");
		if (L("RL01000200000001") > L("RL01000100000001"))
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
					"5167","RL01000200000001",L("RL01000200000001"),"");
		// Column 001 total includes rows 4 to 10. Rows 6 and 7 are not part of the column 002
		// total, and they have no 002-versus-001 check above.
		RL011001calc = L("RL00400100000001") + L("RL00500100000001") + L("RL00600100000001") +
					   L("RL00700100000001") + L("RL00800100000001") + L("RL00900100000001") +
					   L("RL01000100000001") ;
		inserisciCampo("RL01100100000001", RL011001calc);
		if ( L("RL01100100000001") != RL011001calc) 
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
				 		"1018","RL01100100000001",L("RL01100100000001"),RL011001calc);
		RL011002calc = L("RL00400200000001") + L("RL00500200000001") +
					   L("RL00800200000001") + L("RL00900200000001") +
					   L("RL01000200000001");
		inserisciCampo("RL01100200000001", RL011002calc);
		if ( L("RL01100200000001") != RL011002calc) 
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
				 		"1018","RL01100200000001",L("RL01100200000001"),RL011002calc);
		// Net result clamped at zero. For example, 1000 in RL011001 and 1500 in RL011002 give 0
		// rather than -500.
		RL012001calc = Math.max(0,L("RL01100100000001") - L("RL01100200000001"));
		inserisciCampo("RL01200100000001", RL012001calc);
		if ( L("RL01200100000001") != RL012001calc) 
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
				 		"1018","RL01200100000001",L("RL01200100000001"),RL012001calc);
		
		return rc;
	}
	
	public int liquidaRM() {
		int rc = 0;
		String quadro = "RM";
		int num_max_mod =  numeroModuliQuadro(quadro);
		double RMimposcalc = 0;
		double RM017003calc = 0;
		for (int indmod = 1; indmod <= num_max_mod; indmod++) {
			String modulo = Util.formNum(8,indmod);
			for (int indRiga = 1; indRiga <= 6; indRiga++) {
				String riga = Util.formNum(3,indRiga);
				// verifica esistenza e valore dei principali campi
				if (dich.esisteQuadroRigaModello(quadro, riga, modulo)) {
					if (!dich.esisteCampo(quadro + riga + "001" + modulo))
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
								"1016",quadro + riga + "001" + modulo, "","");
					// Column 002 is required only when code C, D, E or F is in column 001.
					if (L(quadro+riga+"002"+modulo) == 0 &&
						(S(quadro+riga+"001"+modulo).equals("C") || S(quadro+riga+"001"+modulo).equals("D") ||
							S(quadro+riga+"001"+modulo).equals("E") || S(quadro+riga+"001"+modulo).equals("F")))
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
							"5128",quadro + riga + "002"+ modulo, "","");
					if (L(quadro + riga + "003" + modulo) == 0)
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
								"1016",quadro + riga + "003" + modulo, "","");
				}
				// Column 004 is compared with column 003 even for rows that do not exist in this
				// module.
				if (L(quadro + riga + "004" + modulo) > L(quadro + riga + "003" + modulo))
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
							"4373",quadro + riga + "004" + modulo, "","");					
			}
			// RM007 columns 001 and 002 must be both zero or both filled. Each side missing gets
			// its own 5129.
			if (L("RM007001"+modulo) == 0 && L("RM007002"+modulo) != 0 )
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
						"5129","RM007001" + modulo, "","");
			if (L("RM007001"+modulo) != 0 && L("RM007002"+modulo) == 0 )
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
						"5129","RM007002" + modulo, "","");
			// The year range check runs only if the field exists. Accepted values are 1974 to 2008
			// inclusive.
			if ( dich.esisteCampo("RM007001" + modulo) && 
				 (L("RM007001"+modulo) > 2008 || L("RM007001"+modulo) < 1974) )
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
						"1012","RM007001" + modulo, "","");
			// Only rows 9 and 10 are checked. The upper bound is exclusive.
			for (int indRiga = 9; indRiga < 11; indRiga ++) {
				String riga = Util.formNum(3,indRiga);
				// verifica esistenza e valore dei principali campi
				if (dich.esisteQuadroRigaModello(quadro, riga, modulo)) {
					if (!dich.esisteCampo(quadro + riga + "001" + modulo))
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
								"1016",quadro + riga + "001" + modulo, "","");
					if (L(quadro + riga + "003" + modulo) == 0)
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
								"1016",quadro + riga +"003" + modulo, "","");
					if (D(quadro + riga + "004" + modulo) == 0)
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
								"1016",quadro + riga + "004" + modulo, "","");
				}
			}
			for (int indRiga = 15; indRiga < 17; indRiga ++) {
				String riga = Util.formNum(3,indRiga);
				// Column 003 is set to zero before the row check, so an absent row 15 or 16 still
				// has a defined value for the RM017 sum below.
				inserisciCampo(quadro + riga + "003" + modulo, 0.0);
				if (dich.esisteQuadroRigaModello(quadro, riga, modulo)) {
					if (L(quadro+riga+"001"+modulo) == 0)
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
								"1016",quadro + riga + "001" + modulo, "","");
					if (D(quadro+riga+"002"+modulo) == 0)
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
								"1016",quadro + riga +"002" + modulo, "","");
					// Tax is amount times the rate read as a percentage, rounded to a whole unit.
					// For example, 10000 at 20.0 gives 2000. Math.round on the double product
					// handles fractional rates.
					RMimposcalc =
						(double) Math.round(L(quadro+riga+"001"+modulo)*
						D(quadro+riga+"002"+modulo)/100);
					inserisciCampo(quadro + riga +"003" + modulo, RMimposcalc);
					// A gap of up to one unit is accepted to absorb rounding differences. Only a
					// larger gap raises 1018.
					if (Math.abs(L(quadro + riga +"003" + modulo) - RMimposcalc) > 1) 
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
							"1018",quadro + riga +"003" + modulo,
							D(quadro + riga + "003" + modulo),RMimposcalc);
				}
			}
			// Rows 15 and 16 column 003 from every module add into one total, which is stored in
			// the first module at the end.
			RM017003calc += + L(quadro + "015003" + modulo) + L(quadro + "016003" + modulo);
			for (int indRiga = 19; indRiga < 21; indRiga ++) {
				String riga = Util.formNum(3,indRiga);
				String codiceValore = quadro + riga + "001" + modulo;
				String codiceImposta = quadro + riga + "002" + modulo;
				// imposta pari al 4% del valore, con tolleranza di una unità
				inserisciCampo(codiceImposta, 0.0);
				if (dich.esisteQuadroRigaModello(quadro, riga, modulo))
					if (L(codiceValore) == 0)
						rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
							"1016",codiceValore, "","");
				// arrotondo a unità intera
				long calcolato = Math.round(L(codiceValore) * 0.04);
				inserisciCampo(codiceImposta, calcolato);
				long dichiarato = L(codiceImposta);
				if (Math.abs(dichiarato - calcolato) > 1)
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
							"1018",codiceImposta, dichiarato, calcolato);				
			}
		}
		// RM017 column 003 is checked against the sum over all modules. Here the mismatch is
		// graded as incoherent data, not as a confirmation.
		inserisciCampo(quadro + "01700300000001", RM017003calc);
		if ( L(quadro + "01700300000001") != RM017003calc )
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
				"1018",quadro+"01700300000001",L(quadro+"01700300000001"),RM017003calc);
		return rc;
	}
}
