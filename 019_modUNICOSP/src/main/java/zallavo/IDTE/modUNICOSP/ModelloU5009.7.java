package zallavo.IDTE.modUNICOSP;

import zallavo.IDTE.generale2009.Assistenza;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.modUNICO.ModelloUnico09;

/*
 * This file shows part of the class ModelloU5009. This part handles the
 * liquidation of the RN and RO sections, together with the consistency checks
 * against the RF, RG, RJ, RQ and RU sections.
 *
 * Members used here and declared elsewhere in the class:
 *   public long abbinaRS(String quadro, String codice)
 *   public int liquidaOperativita(String quadro)
 */
public class ModelloU5009 extends ModelloUnico09 implements Assistenza {

	/**
	 * Rebuilds the RN section: zeroes each computed field, runs cross-section checks only in
	 * assistance mode, then writes every RN value and reports any declared value that differs.
	 * Returns the combined diagnostic code accumulated through Diagnostici.DIA.
	 */
	public int liquidaRN() {
		int rc = 0;
		long RN001001 = 0, RN002001 = 0, RN003001 = 0, RN004001 = 0, RN005001 = 0;
		long RN006001 = 0, RN007001 = 0, RN008001 = 0, RN008B01 = 0, RN008T01 = 0, RN009001 = 0;
		long RN009002 = 0, RN012001 = 0, RN013001 = 0, RN014001 = 0, RN014002 = 0;
		long RN017002 = 0, RN019004 = 0;
		String quadro = "RN";
		// Every computed RN field is reset to zero before any source is read, so a field whose
		// source section is absent ends up as zero instead of keeping a stale value.
		inserisciCampo(quadro + "00100100000001", 0.0);
		inserisciCampo(quadro + "00200100000001", 0.0);
		inserisciCampo(quadro + "00300100000001", 0.0);
		inserisciCampo(quadro + "00400100000001", 0.0);
		inserisciCampo(quadro + "00500100000001", 0.0);
		inserisciCampo(quadro + "00600100000001", 0.0);
		inserisciCampo(quadro + "00700100000001", 0.0);
		inserisciCampo(quadro + "00800100000001", 0.0);
		inserisciCampo(quadro + "008B0100000001", 0.0);
		inserisciCampo(quadro + "008T0100000001", 0.0);
		inserisciCampo(quadro + "00900100000001", 0.0);
		inserisciCampo(quadro + "00900200000001", 0.0);
		inserisciCampo(quadro + "01200100000001", 0.0);
		inserisciCampo(quadro + "01300100000001", 0.0);
		inserisciCampo(quadro + "01400100000001", 0.0);
		inserisciCampo(quadro + "01400200000001", 0.0);
		inserisciCampo(quadro + "01700200000001", 0.0);
		inserisciCampo(quadro + "01900400000001", 0.0);

		if (assistenza) {
			liquidaOperativita(quadro);
			if (!dich.esisteQuadro("RF") && dich.esisteQuadro("EC"))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5518", quadro, "", "");
			if (L("RF00600100000001") != L("EC00700200000001")) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5104", "RF00600100000001",
						L("RF00600100000001"), L("EC00700200000001"));
			}
			if (L("RF00600200000001") != L("EC01200200000001")) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5104", "RF00600200000001",
						L("RF00600200000001"), L("EC01200200000001"));
			}
			if (L("RF00600300000001") != L("EC01900200000001")) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5104", "RF00600300000001",
						L("RF00600300000001"), L("EC01900200000001"));
			}
			if (L("RF00600400000001") != L("EC02000200000001")) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5104", "RF00600400000001",
						L("RF00600400000001"), L("EC02000200000001"));
			}
			// The linked section is chosen by the code written in RS row 1: only RF or RG get
			// their declared values compared with the RS-derived amounts, and any other code skips
			// this block.
			if (S("RS00100100000001").equals("RF")) {
				long calcolatoRS = abbinaRS("RF", "007001");
				String modulo = "00000001";
				long dichiarato = 0;
				String codice = "RF007001" + modulo;
				dichiarato = L(codice);
				// For these three RF fields a declared value above the RS amount is accepted; only
				// a lower value raises diagnostic 5105.
				if (dichiarato < calcolatoRS) {
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "5105", codice, dichiarato, calcolatoRS);
				}
				calcolatoRS = abbinaRS("RF", "007002");
				codice = "RF007002" + modulo;
				dichiarato = L(codice);
				if (dichiarato < calcolatoRS) {
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "5105", codice, dichiarato, calcolatoRS);
				}
				calcolatoRS = abbinaRS("RF", "008001");
				codice = "RF008001" + modulo;
				dichiarato = L(codice);
				if (dichiarato < calcolatoRS) {
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "5105", codice, dichiarato, calcolatoRS);
				}
				// Rows 031 and 032 must match the RS amount exactly, unlike rows 007 and 008
				// above.
				calcolatoRS = abbinaRS("RF", "031001");
				if (L("RF03100100000001") != calcolatoRS)
				{
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "5102", "RF03100100000001",
							L("RF03100100000001"), calcolatoRS);
				}
				calcolatoRS = abbinaRS("RF", "031002");
				if (L("RF03100200000001") != calcolatoRS)
				{
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "5102", "RF03100200000001",
							L("RF03100200000001"), calcolatoRS);
				}
				calcolatoRS = abbinaRS("RF", "032001");
				if (L("RF03200100000001") != calcolatoRS)
				{
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "5103", "RF03200100000001",
							L("RF03200100000001"), calcolatoRS);
				}
			} else if (S("RS00100100000001").equals("RG")) {
				long limite = abbinaRS("RG", "005001");
				String codice = "RG00500100000001";
				long dichiarato = L(codice);
				if (dichiarato < limite)
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "5102", codice, dichiarato, limite);
				limite = abbinaRS("RG", "005002");
				codice = "RG00500200000001";
				dichiarato = L(codice);
				if (dichiarato < limite)
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "5102", codice, dichiarato, limite);
				limite = abbinaRS("RG", "006001");
				codice = "RG00600100000001";
				dichiarato = L(codice);
				if (dichiarato < limite)
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "5102", codice, dichiarato, limite);
			}
			// Only a negative RJ result is checked: RF row 034 must equal its absolute value, e.g.
			// RJ = -1500 requires RF = 1500.
			if (L("RJ01200100000001") < 0) {
				if (L("RF03400100000001") != Math.abs(L("RJ01200100000001"))) {
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5199", "RF03400100000001",
							L("RF03400100000001"), Math.abs(L("RJ01200100000001")));
				}
			}

			String mod1 = "00000001";
			String codice = "RQ005001" + mod1;
			double calcolato = 0;
			long eccedenze = 0;
			int r, indmod;
			// Sums across every RU module up to the highest module number present; absent modules
			// contribute zero through D and L.
			int numMaxMod = dich.maxModuliDaQuadro("RU");
			for (indmod = 1; indmod <= numMaxMod; indmod++) {
				String modello = Util.formNum(8, indmod);
				calcolato = calcolato + D("RU026006" + modello) + D("RU057001" + modello) + D("RU057002" + modello)
						+ D("RU057003" + modello) + D("RU057004" + modello) + D("RU057005" + modello)
						+ D("RU064006" + modello)
						+ D("RU111006" + modello);
				// Rows 140 to 145, column 003 of every module are added together and must equal RU
				// row 132 of module 1.
				for (r = 140; r <= 145; r++) {
					eccedenze += L("RU" + Util.formNum(3, r) + "003" + modello);
				}
			}

			// A negative total is treated as zero before it is compared with RQ row 005.
			if (calcolato < 0)
				calcolato = 0;
			// The long field is widened to double for this comparison, so a fractional total never
			// matches a whole declared value.
			if (L(codice) != calcolato) {
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4574", codice, S(codice), calcolato);
			}
			codice = "RU132001" + mod1;
			if (L(codice) != eccedenze) {
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4850", codice, S(codice), eccedenze);
			}
		}

		// RN001: dal quadro RF se presente, altrimenti dal quadro RJ.
		if (dich.esisteQuadro("RF"))
			RN001001 = L("RF05500200000001");
		else if (dich.esisteQuadro("RJ"))
			RN001001 = L("RJ01200100000001");
		// A - PRIMA SEZIONE: DETERMINAZIONE DELLE IMPOSTE
		RN002001 = L("RG03000200000001"); // RG “Imposta netta”.
		// RS - presenza quadro di liquidazione
		// Se c'è un quadro RS con compilato un TOT 2 insieme ad un quadro RF o un quadro
		// RG il programma lo abbina
		int rcAppo = codGravConferma;
		// This condition (RS 022 column 3 below column 2 and RS 015 column 2 not filled in) is
		// repeated for RN013, RN014 column 1 and RN014 column 2; all four uses must stay aligned.
		if (L("RS02200300000001") < L("RS02200200000001") && !dich.esisteCampo("RS01500200000001")) {
			// RS 024 replaces the RF or RG figure only when it exceeds it once RN010 is added
			// back, and the stored value is RS 024 minus RN010. Example: RS 024 = 5000, RN010 =
			// 1000, RF 055 = 3000 gives RN001 = 4000.
			if (dich.esisteQuadro("RF")
					&& L("RS02400100000001") > L("RF05500200000001") + L("RN01000100000001")) {
				RN001001 = L("RS02400100000001") - L("RN01000100000001");
			}
			// The RG test uses >= while the RF test uses >, so an equal RG amount is still
			// replaced by the RS figure.
			if (dich.esisteQuadro("RG")
					&& L("RS02400100000001") >= L("RG03000200000001") + L("RN01000100000001")) {
				RN002001 = L("RS02400100000001") - L("RN01000100000001");
			}
		}
		// Each field is written first and read back afterwards, so L returns the stored value and
		// the DIA call reports the difference between the declared and computed amounts.
		inserisciCampo(quadro + "00100100000001", RN001001);
		// RN001 and RN002 report using the codGravConferma severity held in rcAppo, not the
		// data-inconsistency severity used for most other rows.
		if (L("RN00100100000001") != RN001001)
			rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018", "RN00100100000001",
					L("RN00100100000001"), RN001001);
		inserisciCampo(quadro + "00200100000001", RN002001);
		if (L("RN00200100000001") != RN002001)
			rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018", "RN00200100000001",
					L("RN00200100000001"), RN002001);

		RN003001 = L("RE02100100000001");
		inserisciCampo(quadro + "00300100000001", RN003001);
		if (L("RN00300100000001") != RN003001)
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1017", "RN00300100000001",
					L("RN00300100000001"), RN003001);
		// RN004 C Crediti IVA
		RN004001 = L("RA05200900000001") + L("RA05201000000001"); // Saldi iva 9 e 10
		inserisciCampo(quadro + "00400100000001", RN004001);
		if (L("RN00400100000001") != RN004001)
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1017", "RN00400100000001",
					L("RN00400100000001"), RN004001);

		RN005001 = L("RD01400100000001");
		inserisciCampo(quadro + "00500100000001", RN005001);
		if (L("RN00500100000001") != RN005001)
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1017", "RN00500100000001",
					L("RN00500100000001"), RN005001);

		RN006001 = L("RB03500800000001");
		inserisciCampo(quadro + "00600100000001", RN006001);
		if (L("RN00600100000001") != RN006001)
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1017", "RN00600100000001",
					L("RN00600100000001"), RN006001);

		RN007001 = L("RT02100100000001") + L("RT02700100000001");
		inserisciCampo(quadro + "00700100000001", RN007001);
		if (L("RN00700100000001") != RN007001)
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1017", "RN00700100000001",
					L("RN00700100000001"), RN007001);

		// G CREDITO PER REDDITI PRODOTTI ALL'ESTERO
		long differenza = 0;
		// When RH 007 column 1 is positive, differenza stays zero, so the else branch below uses
		// RH 012 column 2 without any reduction.
		if (L("RH00700100000001") > 0) {
			RN008001 = L("RH01200200000001");
		} else {
			differenza = L("RH00800100000001") - L("RH00700200000001");
		}
		if (differenza > 0) {
			// The excess over RH 007 column 2 is reduced by RD 012 first. Example: RH 008 = 900,
			// RH 007 col 2 = 500, RD 012 = 100, RH 012 col 2 = 2000 gives 2000 - (400 - 100) =
			// 1700.
			RN008001 = L("RH01200200000001") - (differenza - L("RD01200100000001"));
		}
		else {
			RN008001 = L("RH01200200000001");
		}
		inserisciCampo(quadro + "00800100000001", RN008001);
		if (L("RN00800100000001") != RN008001)
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1017", "RN00800100000001",
					L("RN00800100000001"), RN008001);

		RN008B01 = L("RH01300100000001");
		inserisciCampo(quadro + "008B0100000001", RN008B01);
		if (L("RN008B0100000001") != RN008B01)
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1017", "RN008B0100000001",
					L("RN008B0100000001"), RN008B01);
		RN008T01 = L("RH01400100000001");
		inserisciCampo(quadro + "008T0100000001", RN008T01);
		if (L("RN008T0100000001") != RN008T01)
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1017", "RN008T0100000001",
					L("RN008T0100000001"), RN008T01);

		// H - CREDITI D'IMPOSTA
		RN009001 = L("RL00300200000001") + L("RL01200100000001");
		inserisciCampo(quadro + "00900100000001", RN009001);
		if (L("RN00900100000001") != RN009001)
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1017", "RN00900100000001",
					L("RN00900100000001"), RN009001);
		RN009002 = L("RL00300300000001");
		inserisciCampo(quadro + "00900200000001", RN009002);
		if (L("RN00900200000001") != RN009002)
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1017", "RN00900200000001",
					L("RN00900200000001"), RN009002);

		// I CONTRIBUTI PREVIDENZIALI E ASSISTENZIALI
		RN012001 = L("RQ02900100000001");
		inserisciCampo(quadro + "01200100000001", RN012001);
		if (L("RN01200100000001") != RN012001)
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1017", "RN01200100000001",
					L("RN01200100000001"), RN012001);

		// B - SECONDA SEZIONE: DETERMINAZIONE DELL'ACCONTO
		if (L("RS02200300000001") < L("RS02200200000001") && !dich.esisteCampo("RS01500200000001")) {
			// The checks run in order RF, RG, RH, so when several sections exist the last one
			// present wins, and RH replaces the value without any max.
			if (dich.esisteQuadro("RF"))
				RN013001 = Math.max(L("RS02400100000001"), L("RF05000100000001"));
			if (dich.esisteQuadro("RG"))
				RN013001 = Math.max(L("RS02400100000001"), L("RG02500100000001"));
			if (dich.esisteQuadro("RH"))
				RN013001 = L("RH00700100000001");
		}
		// RN013 is zero whenever the RS condition is false.
		inserisciCampo("RN01300100000001", RN013001);
		if (L("RN01300100000001") != RN013001)
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", "RN01300100000001",
					L("RN01300100000001"), RN013001);
		// This is the opposite of the RN013 branch: RN014 column 1 is only filled in when the RS
		// condition is false.
		if (L("RS02200300000001") < L("RS02200200000001") && !dich.esisteCampo("RS01500200000001")) {
			RN014001 = 0;
		} else {
			if (dich.esisteQuadro("RG"))
				RN014001 = L("RG02700100000001");
			if (dich.esisteQuadro("RH"))
				RN014001 = L("RH01200100000001");
		}
		inserisciCampo("RN01400100000001", RN014001);
		if (L("RN01400100000001") != RN014001)
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", "RN01400100000001",
					L("RN01400100000001"), RN014001);
		if (L("RS02200300000001") < L("RS02200200000001") && !dich.esisteCampo("RS01500200000001")) {
			RN014002 = 0;
		} else {
			if (dich.esisteQuadro("RF"))
				RN014002 = L("RF05200100000001");
			// The RH amount minus RD 012 may come out negative, and the step below clamps it to
			// zero.
			if (dich.esisteQuadro("RH"))
				RN014002 = L("RH00900100000001") - L("RD01200100000001");
		}
		if (RN014002 < 0)
			RN014002 = 0;
		inserisciCampo("RN01400200000001", RN014002);
		if (L("RN01400200000001") != RN014002)
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", "RN01400200000001",
					L("RN01400200000001"), RN014002);
		// The declared RN014 column 3 may not exceed column 2; because this runs after the write,
		// it is compared with the recomputed column 2.
		if (L("RN01400300000001") > L("RN01400200000001"))
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1407", "RN01400200000001", "", "");

		// RP RECORD (perdite pregresse)
		RN017002 = L("RP04700200000001");
		inserisciCampo("RN01700200000001", RN017002);
		if (L("RN01700200000001") != RN017002)
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1017", "RN01700200000001",
					L("RN01700200000001"), RN017002);

		// Columns 1 plus 2 minus 3, floored at zero. Example: 100 + 50 - 200 gives 0.
		RN019004 = L("RN01900100000001") + L("RN01900200000001") - L("RN01900300000001");
		if (RN019004 < 0)
			RN019004 = 0;
		inserisciCampo("RN01900400000001", RN019004);
		if (L("RN01900400000001") != RN019004)
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1017", "RN01900400000001",
					L("RN01900400000001"), RN019004);
		return rc;
	}

	/**
	 * Warns with code 1016 for every existing RO row between 001 and 009 in each module whose
	 * column 002 is missing.
	 */
	public int liquidaRO() {
		int rc = 0;
		String quadro = "RO";
		int numMaxMod = numeroModuliQuadro(quadro);
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			String modulo = Util.formNum(8, indmod);
			// The strict < 10 limits the scan to rows 001 to 009.
			for (int indRiga = 1; indRiga < 10; indRiga++) {
				String rigaCorrente = Util.formNum(3, indRiga);
				if (dich.esisteQuadroRigaModello(quadro, rigaCorrente, modulo)) {
					if (!dich.esisteCampo(quadro + rigaCorrente + "002" + modulo))
						rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1016", quadro + rigaCorrente + "002" + modulo,
								"", "");
				}
			}
		}
		return rc;
	}

}
