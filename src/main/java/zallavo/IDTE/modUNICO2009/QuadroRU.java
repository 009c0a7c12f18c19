/*
 * Checks and recomputes the RU quadro. liquidaComponente first sets the working year in dataCorr
 * and picks the quadro and rows that liquidaRUCreditiTrasferiti will scan. It then collects the
 * credit codes on rows 118 to 122 and the code cells of the multi-module sections. Finally it runs
 * one liquidaRUSezNN method for each section whose rows exist or whose code appears among those
 * rows. Field keys are the quadro prefix, a three-digit row, a three-digit column and an
 * eight-digit module number built with Util.formNum. Most section methods subtract the two helper
 * sums, pass derived totals to inserisciCampo and controllaUguaglianza, and call DIA with a
 * severity and a code when a bound or an equality fails; controllaCodiceCredito and liquidaRUSez25
 * later read the code tables built during setup.
 */
package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;

import java.util.Hashtable;

public class QuadroRU extends Quadro {

	/**
	 * Prefix of the quadro that liquidaRUCreditiTrasferiti and liquidaRUSez24 scan.
	 * liquidaComponente sets it to GC, GN, TN or PN, taking the first of those that exists in that
	 * order, and U50 overrides it to RU. It stays empty when none of those cases applies.
	 */
	String quadroTrasferiti = "";
	/**
	 * Variant passed to the constructor. The values U50, U60 and U61 switch columns, bounds,
	 * received sums and transfers in many sections; any other value takes the default branches
	 * everywhere.
	 */
	String tipoMod = "";
	/**
	 * First of the five rows scanned in quadroTrasferiti: 22 for GC and GN, 17 for TN, 14 for PN,
	 * 123 for U50. A value of 0 means no transfer rows were chosen, and both
	 * liquidaRUCreditiTrasferiti overloads then return 0 at once.
	 */
	int primaRigaTrasferiti = 0;
	/**
	 * First of the five RU rows 118 to 122 read as incoming credits: column 001 holds the code,
	 * column 002 the year and column 004 the amount. liquidaComponente and both
	 * liquidaRUCreditiRicevuti overloads read rows primaRigaRicevuti to primaRigaRicevuti+4.
	 */
	int primaRigaRicevuti = 118;
	/**
	 * Stays at the reference year except for U60/U61, where liquidaComponente overwrites it from
	 * B63. Several sections compare it with Costanti.ANNO_RIFERIMENTO to pick which columns may be
	 * filled, and for U60/U61 controllaCodiceCredito takes its upper year limit from it.
	 */
	int dataCorr = Costanti.ANNO_RIFERIMENTO;
	/**
	 * Codes taken from column 001 of rows 46, 50, 61, 98 and 104 of every module, rebuilt on each
	 * liquidaComponente run. controllaCodiceCredito calls DIA 4789 when a code of those sections
	 * appears on a checked row but not here.
	 */
	Hashtable<String,String> 	CodiciSezioni = new Hashtable<String,String>();
	/**
	 * Holds the same section codes as CodiciSezioni, plus the fixed code of each single-code
	 * section that ran (01, 02, 03, 04, 05 and so on). It is never cleared in the shown code.
	 * liquidaRUSez25 requires the code on rows 140 to 145 to be present here, otherwise it calls
	 * DIA 4858.
	 */
	Hashtable<String,String> 	CodiciSezioniPresenti = new Hashtable<String,String>();

	protected void preliquidaComponente() {
		String codiciSGR[] = {"RU005002","RU007002","RU012003","RU017001","RU020005","RU024002","RU024003","RU024004","RU029006",
				"RU031006","RU039001","RU039002","RU039003","RU039004","RU042001","RU042002","RU046001","RU046002",
				"RU048004","RU072002","RU072005","RU083002","RU083003","RU083004","RU083005","RU089005","RU089006",
				"RU094001","RU100001","RU105006","RU109005","RU111001","RU114001"};
	}


		/**
		 * Setup comes first because every section reads the fields set here. The transfer quadro
		 * and row, dataCorr and the two code tables must be in place before any section runs. The
		 * sections then run in a fixed order, and liquidaRUSez25 comes last so that
		 * CodiciSezioniPresenti already holds the codes added by the earlier sections.
		 */
		protected void liquidaComponente() {

			// For U60 and U61 the working year is parsed from characters 4 to 7 of B63. A B63 text
			// shorter than eight characters throws StringIndexOutOfBoundsException, and non-digits
			// in that span throw NumberFormatException. When B63 is zero the year falls back to
			// 2008; other variants keep the reference year.
			if (tipoMod.equals("U60") || tipoMod.equals("U61")) {
				if (L("B63") != 0) {
					dataCorr = Integer.parseInt(S("B63").substring(4,8));
				} else {
					dataCorr=2008;
				}
			}

			// The transfer quadro is chosen by existence, and the first match wins. For example,
			// with both GC and TN present, GC and rows 22 to 26 are used and TN is ignored. If
			// none of the four exists, primaRigaTrasferiti stays 0 and no transfers are subtracted
			// anywhere.
			if (doc.esisteQuadro("GC")){
				primaRigaTrasferiti=22;
				quadroTrasferiti="GC";
			} else if (doc.esisteQuadro("GN")){
				primaRigaTrasferiti=22;
				quadroTrasferiti="GN";
			} else if (doc.esisteQuadro("TN")){
				primaRigaTrasferiti=17;
				quadroTrasferiti="TN";
			} else if (doc.esisteQuadro("PN")){
				primaRigaTrasferiti=14;
				quadroTrasferiti="PN";
			}

			// U50 overrides whatever was chosen above and uses RU rows 123 to 127. liquidaRUSez24
			// inspects those same rows for that variant.
			if (tipoMod.equals("U50")){
				primaRigaTrasferiti=123;
				quadroTrasferiti="RU";
			}


			String modello1 = "";
			// Local table of the codes found on rows 118 to 122 of every module. Below, a section
			// also runs when one of its codes is present here, even if the section's own rows are
			// empty.
			Hashtable<String,String> 	CodiciRic = new Hashtable<String,String>();
			// Only CodiciSezioni is reset on each run, so section codes from an earlier run are
			// dropped from it. CodiciSezioniPresenti keeps them.
			CodiciSezioni.clear();

			// Scans modules 1 to numMaxMod and, in each, the five rows from primaRigaRicevuti.
			// Keys are trimmed, so codes with surrounding blanks still match the literal codes
			// tested in the section conditions below.
			for (int Mod1 = 1; Mod1 <= numMaxMod; Mod1++) {
				modello1 = Util.formNum(8, Mod1);
				for (int indriga=primaRigaRicevuti;indriga<=primaRigaRicevuti+4;indriga++) {
					CodiciRic.put(S("RU"+indriga+"001"+modello1).trim(),S("RU"+indriga+"001"+modello1.trim()));
				}

				// esisteSezioneRU without a module argument tests the whole quadro. So once a row
				// of a section exists on some module, the code cell of that section is added for
				// every module number up to numMaxMod, whatever that module holds.
				if (esisteSezioneRU(46,49)) {
					CodiciSezioni.put(S("RU046001"+modello1).trim(),S("RU046001"+modello1.trim()));
					CodiciSezioniPresenti.put(S("RU046001"+modello1).trim(),S("RU046001"+modello1.trim()));
				}
				if (esisteSezioneRU(50,60)) {
					CodiciSezioni.put(S("RU050001"+modello1).trim(),S("RU050001"+modello1.trim()));
					CodiciSezioniPresenti.put(S("RU050001"+modello1).trim(),S("RU050001"+modello1.trim()));
				}
				if (esisteSezioneRU(61,66)) {
					CodiciSezioni.put(S("RU061001"+modello1).trim(),S("RU061001"+modello1.trim()));
					CodiciSezioniPresenti.put(S("RU061001"+modello1).trim(),S("RU061001"+modello1.trim()));
				}
				if (esisteSezioneRU(98,103)) {
					CodiciSezioni.put(S("RU098001"+modello1).trim(),S("RU098001"+modello1.trim()));
					CodiciSezioniPresenti.put(S("RU098001"+modello1).trim(),S("RU098001"+modello1.trim()));
				}
				if (esisteSezioneRU(104,108)) {
					CodiciSezioni.put(S("RU104001"+modello1).trim(),S("RU104001"+modello1.trim()));
					CodiciSezioniPresenti.put(S("RU104001"+modello1).trim(),S("RU104001"+modello1.trim()));
				}
			}

			//sezione I
			if (esisteSezioneRU(1,7) || CodiciRic.containsKey("01")) {
				// Each single-code section runs when its rows exist or its code appears in
				// CodiciRic. After running, it records its code in CodiciSezioniPresenti so that
				// rows 140 to 145 of section XXV may refer to it.
				liquidaRUSez01();
				CodiciSezioniPresenti.put("01", "01");
			}  
			//sezione II
			if (esisteSezioneRU(8,12) || CodiciRic.containsKey("02")) {
				liquidaRUSez02();
				CodiciSezioniPresenti.put("02", "02");
			}
			//sezione III
			if (esisteSezioneRU(13,17) || CodiciRic.containsKey("03")) {
				liquidaRUSez03();
				CodiciSezioniPresenti.put("03", "03");
			}  
			//sezione IV
			if (esisteSezioneRU(18,23) || CodiciRic.containsKey("04")) {
				liquidaRUSez04();
				CodiciSezioniPresenti.put("04", "04");
			}  
			//sezione V
			if (esisteSezioneRU(24,30) || CodiciRic.containsKey("05")) {
				liquidaRUSez05(24);
				CodiciSezioniPresenti.put("05", "05");
			}
			//sezione VI
			if (esisteSezioneRU(31,33) || CodiciRic.containsKey("06")) {
				liquidaRUSez06();
				CodiciSezioniPresenti.put("06", "06");
			}
			//sezione VII
			if (esisteSezioneRU(34,38) || CodiciRic.containsKey("07")) {
				liquidaRUSez07(34);
				CodiciSezioniPresenti.put("07", "07");
			}
			//sezione VIII
			if (esisteSezioneRU(39,43) || CodiciRic.containsKey("51")) {
				// Section VIII is keyed by code 51, both in the CodiciRic test and in
				// CodiciSezioniPresenti, and its rows are 39 to 43.
				liquidaRUSez08(39);
				CodiciSezioniPresenti.put("51", "51");
			}  
			//sezione IX
			if (esisteSezioneRU(44,45) || CodiciRic.containsKey("09")) {
				liquidaRUSez09(44);
				CodiciSezioniPresenti.put("09", "09");
			} 
			//sezione X
			if (esisteSezioneRU(46,49) || CodiciRic.containsKey("VS") || CodiciRic.containsKey("TS") 
					|| CodiciRic.containsKey("S3") || CodiciRic.containsKey("S4") || CodiciRic.containsKey("S5")
					|| CodiciRic.containsKey("S6") || CodiciRic.containsKey("RC")) {
				// Sections X, XI, XII, XIX and XX span several modules and accept several codes.
				// Their codes reach CodiciSezioniPresenti through the module loop above, not
				// through a put after the call.
				liquidaRUSez10(46);
			} 
			//sezione XI
			if (esisteSezioneRU(50,60) ||  CodiciRic.containsKey("10") || CodiciRic.containsKey("11") || CodiciRic.containsKey("12") || CodiciRic.containsKey("13")) {
				liquidaRUSez11(50);
			} 
			//sezione XII
			if (esisteSezioneRU(61,66) ||  CodiciRic.containsKey("17") || CodiciRic.containsKey("20")) {
				liquidaRUSez12(61);
			} 
			//sezione XIII
			if (esisteSezioneRU(67,70) || CodiciRic.containsKey("23")) {
				liquidaRUSez13(67);
				CodiciSezioniPresenti.put("23", "23");
			}
			//sezione XIV
			if (esisteSezioneRU(71,74) || CodiciRic.containsKey("36")) {
				liquidaRUSez14(71);
				CodiciSezioniPresenti.put("36", "36");
			}
			//sezione XV
			if (esisteSezioneRU(75,79) || CodiciRic.containsKey("38")) {
				liquidaRUSez15(75);
				CodiciSezioniPresenti.put("38", "38");
			}

			//sezione XVI
			if (esisteSezioneRU(80,85) || CodiciRic.containsKey("49")) {
				liquidaRUSez16(80);
				CodiciSezioniPresenti.put("49", "49");
			}
			//sezione XVII
			if (esisteSezioneRU(86,86) || CodiciRic.containsKey("50")) {
				liquidaRUSez17(86);
				CodiciSezioniPresenti.put("50", "50");
			}
			//sezione XVIII
			if (esisteSezioneRU(87,97) || CodiciRic.containsKey("62")) {
				liquidaRUSez18(87);
				CodiciSezioniPresenti.put("62", "62");
			}  
			//sezione XIX
			if (esisteSezioneRU(98,103)
					|| CodiciRic.containsKey("24") || CodiciRic.containsKey("28") || CodiciRic.containsKey("30") || CodiciRic.containsKey("34")
					|| CodiciRic.containsKey("40") || CodiciRic.containsKey("41") || CodiciRic.containsKey("42") || CodiciRic.containsKey("43")
					|| CodiciRic.containsKey("44") || CodiciRic.containsKey("45") || CodiciRic.containsKey("52")
					|| CodiciRic.containsKey("53") || CodiciRic.containsKey("54") || CodiciRic.containsKey("55") 
					|| CodiciRic.containsKey("57") || CodiciRic.containsKey("58") || CodiciRic.containsKey("59")
					|| CodiciRic.containsKey("60") || CodiciRic.containsKey("61") || CodiciRic.containsKey("63")
					|| CodiciRic.containsKey("64") || CodiciRic.containsKey("65") || CodiciRic.containsKey("66")
					|| CodiciRic.containsKey("67") || CodiciRic.containsKey("68")) {
				// Section XIX runs for any of twenty-five codes, or when rows 98 to 103 exist. It
				// then applies code-specific bounds module by module.
				liquidaRUSez19(98);
			} 
			//sezione XX
			if (esisteSezioneRU(104,108) 
				|| CodiciRic.containsKey("46") || CodiciRic.containsKey("47") 
				|| CodiciRic.containsKey("48") || CodiciRic.containsKey("56")){
				liquidaRUSez20(104);
			}
			//sezione XXI
			if (esisteSezioneRU(109,113) || CodiciRic.containsKey("99")) {
				liquidaRUSez21(109);
				CodiciSezioniPresenti.put("99", "99");
			}
			//sezione XXII
			if (esisteSezioneRU(114,117) || CodiciRic.containsKey("32")) {
				liquidaRUSez22(114);
				CodiciSezioniPresenti.put("32", "32");
			}
			//sezione XXIII
			if (esisteSezioneRU(118,122)){
				// Section XXIII checks the incoming rows themselves through
				// controllaCodiceCredito, so it has no code test of its own and runs only when
				// rows 118 to 122 exist.
				liquidaRUSez23(118, 122);
			}
			//sezione XXIV
			if (esisteSezioneRU(123,127)){
				// Runs when rows 123 to 127 exist. The rows it actually inspects start at
				// primaRigaTrasferiti, and these equal 123 to 127 only under U50.
				liquidaRUSez24();
			}
			//sezione XXV
			if (esisteSezioneRU(128,145) || Costanti.ASSISTENZA){
				// Runs last, and also whenever Costanti.ASSISTENZA is set, even with rows 128 to
				// 145 empty. It totals fields written or checked by the sections above, across all
				// modules.
				liquidaRUSez25(128);
			}
		}

		// *********************** Metodi di verifica ******************************

		/**
		 * Controlla se esiste almeno una riga del quadro RU tra primaRiga e ultimaRiga
		 */

		private boolean esisteSezioneRU(int primaRiga, int ultimaRiga) {
			String riga = "";
			// Stops at the first existing row and returns true. When primaRiga is greater than
			// ultimaRiga the loop never runs and the result is false.
			for (int rigaInt = primaRiga; rigaInt <= ultimaRiga; rigaInt++) {
				// The row number goes through the same Util.formNum(3, ...) call the section
				// methods use, so the keys tested here line up with theirs.
				riga = Util.formNum(3, rigaInt);
				if (doc.dich.esisteQuadroRiga("RU"+riga)) {
					return true;
				}
			}
			return false;
		}

		/**
		 * Controlla se esiste almeno una riga del quadro RU tra primaRiga e ultimaRiga nel modulo indicato
		 */

		private boolean esisteSezioneRU(int primaRiga, int ultimaRiga, String modello) {
			String riga = "";
			for (int rigaInt = primaRiga; rigaInt <= ultimaRiga; rigaInt++) {
				riga = Util.formNum(3, rigaInt);
				// Same scan restricted to one module. The multi-module sections use it to skip
				// modules that carry none of their rows.
				if (doc.dich.esisteQuadroRigaModello(("RU"+riga+modello))) {
					return true;
				}
			}
			return false;
		}


		/**
		 * Somma i crediti ricevuti per codice credito su ogni modulo
		 */
		private long liquidaRUCreditiRicevuti(String codiceCrediti) {
			long importo = 0;
			String modello1 = "";
			// Adds column 004 of rows 118 to 122 over modules 1 to numMaxMod wherever the trimmed
			// column 001 equals the trimmed code. Example: module 1 row 119 with code 04 and 500,
			// and module 2 row 118 with code 04 and 300, give 800. With no match the result is 0.
			for (int numMod = 1; numMod <= numMaxMod; numMod++)	{
				modello1 = Util.formNum(8, numMod);
				for (int ind_riga=primaRigaRicevuti;ind_riga<=primaRigaRicevuti+4;ind_riga++) {

					if (S("RU" + ind_riga + "001" + modello1).trim().equals(codiceCrediti.trim())) {
						importo += L("RU" + ind_riga + "004" + modello1);
					}
				}
			}
			return importo;
		}

		/**
		 * Somma i crediti ricevuti per codice credito e anno su ogni modulo
		 */
		private long liquidaRUCreditiRicevuti(String codiceCrediti, String anno) {
			long importo = 0;
			String modello1 = "";
			for (int numMod = 1; numMod <= numMaxMod; numMod++)	{
				modello1 = Util.formNum(8, numMod);
				for (int ind_riga=primaRigaRicevuti;ind_riga<=primaRigaRicevuti+4;ind_riga++) {

					// The year is matched as trimmed text against column 002. With the two rows of
					// the previous example holding years 2008 and 2007, asking for code 04 and
					// year 2008 gives 500.
					if (S("RU" + ind_riga + "001" + modello1).trim().equals(codiceCrediti.trim()) && 
							S("RU" + ind_riga + "002" + modello1).trim().equals(anno.trim())) {
						importo += L("RU" + ind_riga + "004" + modello1);
					}
				}
			}
			return importo;
		}

		/**
		 * Somma i crediti trasferiti nel quadro dei trasferimenti per codice credito su ogni modulo
		 */
		private long liquidaRUCreditiTrasferiti(String codiceCredito) {
			long importo = 0;
			String miaRiga = "";
			String modello1 = "";

			// With no transfer quadro chosen in liquidaComponente, the sum is 0 and the sections
			// subtract nothing.
			if (primaRigaTrasferiti == 0)
				return 0;
			// The module count comes from quadroTrasferiti itself, not from numMaxMod. The five
			// rows start at primaRigaTrasferiti, for example 22 to 26 for GC. Column 001 is the
			// code and column 003 the amount, unlike column 004 on the incoming rows.
			for (int numMod = 1; numMod <= doc.dich.maxModuliDaQuadro(quadroTrasferiti); numMod++) {
				modello1 = Util.formNum(8, numMod);
				for (int ind = primaRigaTrasferiti; ind <= (primaRigaTrasferiti+4); ind++) {
					miaRiga = Util.formNum(3, ind);

					if (S(quadroTrasferiti + miaRiga + "001" + modello1).trim().equals(codiceCredito.trim())) {
						importo += L(quadroTrasferiti + miaRiga + "003" + modello1);
					}
				}
			}
			return importo;
		}

		/**
		 * Somma i crediti trasferiti nel quadro dei trasferimenti per codice credito e anno su ogni modulo
		 */
		private long liquidaRUCreditiTrasferiti(String codiceCredito, String anno) {
			long importo = 0;
			String miaRiga = "";
			String modello1 = "";
			if (primaRigaTrasferiti == 0)
				return 0;
			for (int numMod = 1; numMod <= doc.dich.maxModuliDaQuadro(quadroTrasferiti); numMod++) {
				modello1 = Util.formNum(8, numMod);
				for (int ind = primaRigaTrasferiti; ind <= (primaRigaTrasferiti+4); ind++) {
					miaRiga = Util.formNum(3, ind);

					// Same scan with a year filter on column 002, compared as trimmed text in the
					// same way as the incoming-rows overload.
					if (S(quadroTrasferiti+ miaRiga + "001" + modello1).trim().equals(codiceCredito.trim())
							&& S(quadroTrasferiti + miaRiga + "002" + modello1).trim().equals(anno.trim())) {
						importo += L(quadroTrasferiti + miaRiga + "003" + modello1);
					}
				}
			}

			return importo;
		}

		//********************************* SEZIONE I *******************************************

		private void liquidaRUSez01() {

			long calcolato = 0;
			long importo_ricevuto = 0;
			long importo_distribuito = 0;

			// The code 01 amounts from rows 118 to 122 must be covered by RU002001 and RU002002
			// together. DIA receives the received sum minus RU002002, the least that RU002001
			// would need. Example: 700 received and 200 in column 002 pass 500.
			importo_ricevuto = liquidaRUCreditiRicevuti("01");
			if (L("RU00200100000001") + L("RU00200200000001") <  importo_ricevuto) {
				DIA(Costanti.BLOCCANTE_NO_BP, "4793", "RU00200100000001",
						S("RU00200100000001"), importo_ricevuto - L("RU00200200000001"));
			}

			// RU003002 is bounded by rows 001, 002 (both columns) and 004 added up. This check and
			// the next one use the literal severity 4 rather than a Costanti value.
			if (L("RU00300200000001") > L("RU00100200000001")+L("RU00200100000001")+L("RU00200200000001")+L("RU00400200000001")) {
				DIA( 4, "4767", "RU00300200000001", "", "");
			}
			if (L("RU00400200000001") > L("RU00300200000001")) {
				DIA( 4, "4794", "RU00400200000001", S("RU00400200000001"), "");
			}

			// Row 005 is row 001 plus both columns of row 002, minus row 003, plus row 004,
			// clamped at 0. Example: 1000 + 200 + 0 - 300 + 50 = 950.
			calcolato = Math.max(0, L("RU00100200000001") + L("RU00200100000001") + L("RU00200200000001") - L("RU00300200000001") + L("RU00400200000001"));
			inserisciCampo(quadro + "005002" + "00000001", calcolato); 
			if (calcolato != L("RU00500200000001")) {
				DIA( Costanti.BLOCCANTE_NO_BP, "1018", "RU00500200000001", S("RU00500200000001"), calcolato);

			}
			if (L("RU00600200000001") > L("RU00500200000001")) {
				DIA( Costanti.BLOCCANTE_NO_BP, "4731", "RU00600200000001", S("RU00600200000001"), "");
			}
			// Code 01 credits moved out through quadroTrasferiti reduce the closing row 007.
			// Example: 950 on row 005, 100 on row 006 and 150 transferred leave 700 for RU007002.
			importo_distribuito = liquidaRUCreditiTrasferiti("01");
			calcolato = Math.max(0, L("RU00500200000001") - L("RU00600200000001") - importo_distribuito);
			inserisciCampo(quadro + "007002" + "00000001", calcolato); 
			if (calcolato != L("RU00700200000001")) {
				DIA( Costanti.BLOCCANTE_NO_BP, "1018", "RU00700200000001", S("RU00700200000001"), calcolato);
			}
		}

		//********************************* SEZIONE II *******************************************

		private void liquidaRUSez02() {

			long calcolato = 0;
			long importo_ricevuto = 0;
			long importo_distribuito = 0;
			// The two bounds on row 010 below are only confirmations, unless B11 is 1; then they
			// become BLOCCANTE_NO_BP.
			int rcAppo = Costanti.CONFERMA;

			if (I("B11")==1){
				rcAppo = Costanti.BLOCCANTE_NO_BP;
			}
			if (L("RU01000100000001") > L("RU00800100000001")+L("RU00900100000001") ) {
				DIA( rcAppo, "4767", "RU01000100000001", "", "");
			}
			if (L("RU01000200000001") > L("RU00800100000001")+L("RU00900100000001") ) {
				DIA( rcAppo, "4767", "RU01000200000001", "", "");
			}
			// Column 002 of row 010 is also compared with RU139002 through
			// controllaTotaleCreditiCompensazioneIVA. That check acts only when B11 is 1 and
			// Costanti.ASSISTENZA is off.
			controllaTotaleCreditiCompensazioneIVA("RU01000200000001");
			// Column 003 may use only what remains after columns 001 and 002, plus RU011004.
			// RU011001 may not exceed what column 003 used.
			if (L("RU01000300000001") > L("RU00800100000001")+L("RU00900100000001")-L("RU01000100000001") - L("RU01000200000001")+L("RU01100400000001")) {
				DIA( 4, "4767", "RU01000300000001", "", "");
			}
			if (L("RU01100100000001") > L("RU01000300000001")) {
				DIA( 4, "4794", "RU01100100000001", S("RU01100100000001"), "");
			}
			// Only RU009001 has to cover the code 02 amounts from rows 118 to 122. RU008001 is not
			// part of this bound.
			importo_ricevuto = liquidaRUCreditiRicevuti("02");
			if (L("RU00900100000001") <  importo_ricevuto) {
				DIA( Costanti.BLOCCANTE_NO_BP, "4793", "RU00900100000001", S("RU00900100000001"), importo_ricevuto);
			}
			importo_distribuito = liquidaRUCreditiTrasferiti("02");
			// Row 012 is rows 008 and 009, minus the three columns of row 010, plus RU011001,
			// minus code 02 transfers, clamped at 0. Example: 800 + 200 - 100 - 50 - 0 + 0 - 100 =
			// 750.
			calcolato = Math.max(0,L("RU00800100000001")+L("RU00900100000001")-L("RU01000100000001")-L("RU01000200000001")-L("RU01000300000001")+L("RU01100100000001") - importo_distribuito );
			inserisciCampo(quadro + "012001" + "00000001", calcolato);
			if (calcolato != L("RU01200100000001")) {
				DIA( Costanti.BLOCCANTE_NO_BP, "1018", "RU01200100000001", S("RU01200100000001"), calcolato); 
			}
		}

		//********************************* SEZIONE III *******************************************

		private void liquidaRUSez03() {

			long calcolato = 0; 
			long importo_distribuito = 0; 
			long importo_ricevuto = 0;
			String codice = "";

			// Columns 001 and 002 run in parallel on rows 013 to 017. The code 03 received total
			// is checked against both columns together, and DIA gets their sum as text.
			importo_ricevuto = liquidaRUCreditiRicevuti("03");
			if (L("RU01300100000001") + L("RU01300200000001") < importo_ricevuto) {
				DIA(Costanti.BLOCCANTE_NO_BP,	"4793", "RU01300100000001", 
						String.valueOf(L("RU01300100000001") + L("RU01300200000001")),	importo_ricevuto);
			}
			// Row 016 may not exceed row 013 in the same column. Both columns use DIA 4828 and
			// pass the row 013 value as the bound.
			codice = "RU01600100000001";
			if (L(codice) > L("RU01300100000001")) {
				DIA(	Costanti.BLOCCANTE_NO_BP,	"4828",		codice,	S(codice),      L("RU01300100000001")	);  
			}
			codice = "RU01600200000001";
			if (L(codice) > L("RU01300200000001")) {
				DIA(	Costanti.BLOCCANTE_NO_BP,	"4828",		codice,	S(codice),      L("RU01300200000001")	);  
			}

			codice = "RU01700100000001";
			// Per-column ceiling for row 017 is row 013 + row 015 - row 014 - row 016, at least 0.
			// Example: 1000 + 0 - 200 - 100 = 700, so an RU017001 of 750 calls DIA 4770.
			calcolato = Math.max(0, L("RU01300100000001") + L("RU01500100000001")- L("RU01400100000001") - L("RU01600100000001"));
			if (L(codice) > calcolato) {
				DIA(	Costanti.BLOCCANTE_NO_BP,	"4770",			codice,		S(codice),		calcolato	);  
			}

			codice = "RU01700200000001";
			calcolato =  Math.max(0, L("RU01300200000001") + L("RU01500200000001") - L("RU01400200000001") - L("RU01600200000001")) ;
			if (L(codice) > calcolato) {
				DIA(	Costanti.BLOCCANTE_NO_BP,	"4770",		codice,		S(codice),		calcolato	);  
			}

			// For U50, U60 and U61 only, the two row 017 columns must together equal the combined
			// figure, and this is the only place code 03 transfers are subtracted. Example: column
			// figures of 700 and 500 with 100 transferred require RU017001 plus RU017002 to be
			// 1100.
			if (tipoMod.equals("U60")  || tipoMod.equals("U50")  || tipoMod.equals("U61")) {
				importo_distribuito = liquidaRUCreditiTrasferiti("03");

				calcolato = Math.max(0, L("RU01300100000001") + L("RU01300200000001") + L("RU01500100000001")+ L("RU01500200000001")- 
						L("RU01400100000001") - L("RU01400200000001") - L("RU01600100000001") - L("RU01600200000001") - importo_distribuito
				);

				if (calcolato != L("RU01700100000001") + L("RU01700200000001")) {
					DIA(	Costanti.BLOCCANTE_NO_BP,	"1018",		"RU01700100000001",		String.valueOf(L("RU01700100000001") + L("RU01700200000001")),
							calcolato );  
				}
			}
		}

		//********************************* SEZIONE IV *******************************************

		private void liquidaRUSez04() {

			long calcolato = 0; 
			long importo_ricevuto = 0;
			long importo_distribuito = 0; 

			// RU019005 is RU018001 times 0.03, rounded, plus the code 04 amounts received for
			// 2008; one unit either way is tolerated. Example: 10000 gives 300, plus 50 received
			// gives 350, so 349 to 351 pass without a DIA call.
			importo_ricevuto = liquidaRUCreditiRicevuti("04", "2008");
			calcolato = Math.round (L("RU01800100000001") * 0.03) + importo_ricevuto;
			inserisciCampo(quadro + "019005" + "00000001", calcolato);
			if (Math.abs(L("RU01900500000001") - calcolato)  > 1) {
				DIA( Costanti.CONFERMA, "4793", "RU01900500000001", 
						S("RU01900500000001"),	calcolato );
			}

			// Columns 001 to 004 of row 020 must each cover the code 04 amounts received for 2004,
			// 2005, 2006 and 2007 respectively. Each check is blocking.
			importo_ricevuto = liquidaRUCreditiRicevuti("04", "2004");
			if (L("RU02000100000001") <  importo_ricevuto ) {
				DIA( Costanti.BLOCCANTE_NO_BP, "4793", "RU02000100000001", 
						S("RU02000100000001"),	importo_ricevuto );
			}

			importo_ricevuto = liquidaRUCreditiRicevuti("04", "2005");
			if (L("RU02000200000001") <  importo_ricevuto ) {
				DIA( Costanti.BLOCCANTE_NO_BP, "4793", "RU02000200000001", 
						S("RU02000200000001"),	importo_ricevuto );
			}

			importo_ricevuto = liquidaRUCreditiRicevuti("04", "2006");
			if (L("RU02000300000001") <  importo_ricevuto ) {
				DIA( Costanti.BLOCCANTE_NO_BP, "4793", "RU02000300000001", 
						S("RU02000300000001"),	importo_ricevuto );
			}

			importo_ricevuto = liquidaRUCreditiRicevuti("04", "2007");
			if (L("RU02000400000001") <  importo_ricevuto ) {
				DIA( Costanti.BLOCCANTE_NO_BP, "4793", "RU02000400000001", 
						S("RU02000400000001"),	importo_ricevuto );
			}

			// Row 023 column n is the same column of row 020, minus row 021, plus row 022, less
			// that year's code 04 transfers, floored at 0. Columns 002, 003 and 004 map to 2005,
			// 2006 and 2007.
			importo_distribuito = liquidaRUCreditiTrasferiti("04", "2005");
			calcolato = Math.max(0, L("RU02000200000001") - L("RU02100200000001") + L("RU02200200000001") - importo_distribuito);
			inserisciCampo(quadro + "023002" + "00000001", calcolato);
			if (calcolato != L("RU02300200000001")) {
				DIA( Costanti.BLOCCANTE_NO_BP, "1018", "RU02300200000001", 
						S("RU02300200000001"), calcolato);
			}

			importo_distribuito = liquidaRUCreditiTrasferiti("04", "2006");
			calcolato = Math.max(0, L("RU02000300000001") - L("RU02100300000001") + L("RU02200300000001") - importo_distribuito);
			inserisciCampo(quadro + "023003" + "00000001", calcolato);
			if (calcolato != L("RU02300300000001")) {
				DIA( Costanti.BLOCCANTE_NO_BP, "1018", "RU02300300000001", 
						S("RU02300300000001"), calcolato );
			}

			importo_distribuito = liquidaRUCreditiTrasferiti("04", "2007");
			calcolato = Math.max(0, L("RU02000400000001") - L("RU02100400000001") + L("RU02200400000001") - importo_distribuito);
			inserisciCampo(quadro + "023004" + "00000001", calcolato);
			if (calcolato != L("RU02300400000001")) {
				DIA( Costanti.BLOCCANTE_NO_BP, "1018", "RU02300400000001", 
						S("RU02300400000001"), calcolato);
			}

			// For 2008 the starting amount is RU019005, the value derived at the top of this
			// method, instead of a row 020 column.
			importo_distribuito = liquidaRUCreditiTrasferiti("04", "2008");
			calcolato = Math.max(0, L("RU01900500000001") - L("RU02100500000001") + L("RU02200500000001") - importo_distribuito);
			inserisciCampo(quadro + "023005" + "00000001", calcolato);
			if (calcolato != L("RU02300500000001")) {
				DIA( Costanti.BLOCCANTE_NO_BP, "1018", "RU02300500000001", 
						S("RU02300500000001"), calcolato );
			}
		}
		//********************************* SEZIONE IX *******************************************

		private void liquidaRUSez09(int prima_riga) {

			String codice = "";
			long calcolato = 0; 
			long importo_ricevuto = 0;
			long importo_distribuito = 0; 

			// The method uses row prima_riga and the row after it (44 and 45 as called). Column
			// 001 of the first row must cover the code 09 amounts received.
			importo_ricevuto = liquidaRUCreditiRicevuti("09");

			codice = quadro + Util.formNum(3, prima_riga) + "001" + "00000001";
			if (L(codice) < importo_ricevuto) {
				DIA( Costanti.BLOCCANTE_NO_BP, "4793", codice, 
						S(codice),	importo_ricevuto );
			}

			// Column 004 is column 001 + column 003 - column 002, minus code 09 transfers, at
			// least 0. Example: 600 + 100 - 200 - 50 = 450.
			codice = "RU" + Util.formNum(3, prima_riga) + "004" + "00000001";
			importo_distribuito = liquidaRUCreditiTrasferiti("09");
			calcolato = Math.max(0, L("RU" + Util.formNum(3,prima_riga) + "001" + "00000001") + L("RU" + Util.formNum(3,prima_riga) + "003" + "00000001") -
					L("RU" + Util.formNum(3,prima_riga) + "002" + "00000001") - importo_distribuito);
			inserisciCampo(codice, calcolato);
			controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);

			// Any of columns 001 to 005 on the following row marks that row as used. The two
			// checks below then demand column 006 of that row when it is used (4816) and refuse
			// column 006 when it is not (4817).
			boolean esiste_rideterminazione_anni = false;
			if (doc.dich.esisteCampo(quadro+Util.formNum(3,prima_riga+1) + "001" + "00000001") ||
					doc.dich.esisteCampo(quadro+Util.formNum(3,prima_riga+1) + "002" + "00000001") ||
					doc.dich.esisteCampo(quadro+Util.formNum(3,prima_riga+1) + "003" + "00000001") ||
					doc.dich.esisteCampo(quadro+Util.formNum(3,prima_riga+1) + "004" + "00000001") ||
					doc.dich.esisteCampo(quadro+Util.formNum(3,prima_riga+1) + "005" + "00000001") 
			) {
				esiste_rideterminazione_anni = true;
			}

			//con importi degli anni precedenti deve essere presente la colonna 6 del rigo successivo, e viceversa
			codice = "RU" + Util.formNum(3,prima_riga+1) + "006" + "00000001";			
			if (esiste_rideterminazione_anni && !doc.esisteCampo(codice)) {
				DIA( Costanti.BLOCCANTE_NO_BP, "4816",  codice, "", ""); 	
			}

			if (!esiste_rideterminazione_anni && doc.esisteCampo(codice)) {
				DIA( Costanti.BLOCCANTE_NO_BP, "4817",  codice, S(codice), ""); 	
			}

			//la colonna 7 richiede la colonna 6
			codice = "RU" + Util.formNum(3,prima_riga+1) + "007" + "00000001" ;			
			if (!doc.dich.esisteCampo(quadro + Util.formNum(3,prima_riga+1) + "006" + "00000001")) {
				if (doc.esisteCampo(codice)) {
					DIA( Costanti.BLOCCANTE_NO_BP, "4818", codice, S(codice), "");
				}
			}
		}  

		//********************************* SEZIONE V *******************************************

		private void liquidaRUSez05(int prima_riga) {

			String codice = "";
			long calcolato = 0; 
			long importo_ricevuto = 0;
			long importo_distribuito = 0; 

			// Row prima_riga+1 (25) must cover the code 05 amounts received. For U61 the sum is
			// not computed and stays 0, so this check cannot fire for non-negative values.
			codice = quadro + Util.formNum(3,prima_riga + 1 ) + "001" + "00000001";
			if (! tipoMod.equals("U61"))		   {
				importo_ricevuto = liquidaRUCreditiRicevuti("05");
			}

			if (L(codice) < importo_ricevuto) {
				DIA( Costanti.BLOCCANTE_NO_BP, "4793", codice, 
						S(codice), importo_ricevuto);
			}

			// Each of the six columns of row prima_riga+2 is capped by column 001 of row
			// prima_riga. Severity starts at CONFERMA and, at i equal to 2, becomes
			// BLOCCANTE_NO_BP if B11 is 1. It is not reset, so in that case columns 2 to 6 block
			// while column 1 only asks for confirmation.
			int rcAppoConferma = Costanti.CONFERMA;
			calcolato = L(quadro + Util.formNum(3, prima_riga) + "001" + "00000001");
			for (int i = 1; i <= 6; i++) {
				if (i==2){
					if (I("B11")==1){
						rcAppoConferma = Costanti.BLOCCANTE_NO_BP;
					} else if (i > 3) {
						rcAppoConferma = Costanti.BLOCCANTE_NO_BP;
					}
				}
				codice =  quadro + Util.formNum(3,prima_riga + 2) + Util.formNum(3,i) + "00000001";
				if (L(codice) > calcolato) {
					DIA( rcAppoConferma, "4811", codice,  S(codice),  calcolato  );
				}
			}

			// Columns 003, 005 and 006 of the same row are compared with the row 139 totals in
			// columns 002, 001 and 003 respectively. Those totals are the ones liquidaRUSez25
			// writes later in the run.
			controllaTotaleCreditiCompensazioneIVA("RU" + Util.formNum(3,prima_riga + 2) + "003" + "00000001");	
			controllaTotaleCreditiCompensazioneRedditi("RU" + Util.formNum(3,prima_riga + 2) + "005" + "00000001");	
			controllaTotaleCreditiCompensazioneSostitutiva("RU" + Util.formNum(3,prima_riga + 2) + "006" + "00000001");	

			codice = quadro + Util.formNum(3,prima_riga + 4) + "001" + "00000001";
			// Row prima_riga+4 is rows prima_riga and prima_riga+1, minus columns 001 to 007 of
			// row prima_riga+2, plus row prima_riga+3, at least 0. Example: 1000 + 200 - 300 - 100
			// + 0 = 800.
			calcolato = Math.max(0, 	L(quadro + Util.formNum(3,prima_riga) + "001" + "00000001") + 
					L(quadro + Util.formNum(3,prima_riga + 1) + "001" + "00000001") - 
					L(quadro + Util.formNum(3,prima_riga + 2) + "001" + "00000001") -
					L(quadro + Util.formNum(3,prima_riga + 2) + "002" + "00000001") -
					L(quadro + Util.formNum(3,prima_riga + 2) + "003" + "00000001") -
					L(quadro + Util.formNum(3,prima_riga + 2) + "004" + "00000001") -
					L(quadro + Util.formNum(3,prima_riga + 2) + "005" + "00000001") -
					L(quadro + Util.formNum(3,prima_riga + 2) + "006" + "00000001") -
					L(quadro + Util.formNum(3,prima_riga + 2) + "007" + "00000001") +
					L(quadro + Util.formNum(3,prima_riga + 3) + "001" + "00000001")
			);
			inserisciCampo(codice, calcolato);
			controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);

			// Row prima_riga+5 may not exceed the row prima_riga+4 value just derived; otherwise
			// DIA 4743 is called with that value.
			codice = quadro + Util.formNum(3,prima_riga + 5) + "001" + "00000001";
			calcolato = L(quadro + Util.formNum(3,prima_riga + 4) + "001" + "00000001");
			if (L(codice) >  calcolato) {
				DIA( Costanti.BLOCCANTE_NO_BP, "4743", codice, 
						S(codice), calcolato);
			}

			// Row prima_riga+6 keeps what remains after row prima_riga+5 and the code 05
			// transfers. Example: 800 - 300 - 100 = 400.
			importo_distribuito = liquidaRUCreditiTrasferiti("05");
			codice = quadro + Util.formNum(3,prima_riga + 6) + "001" + "00000001";
			calcolato = Math.max(0, L(quadro + Util.formNum(3,prima_riga + 4) + "001" + "00000001") - L(quadro + Util.formNum(3,prima_riga + 5) + "001" + "00000001")
					- importo_distribuito
			);
			inserisciCampo(codice, calcolato);
			controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
		}

		//********************************* SEZIONE VI **********************************************

		private void liquidaRUSez06() {

			long importo_ricevuto = 0;

			// The code 06 received sum is taken only for U60. Other variants compare RU031001 with
			// 0, which a non-negative value always passes.
			if (tipoMod.equals("U60")){	importo_ricevuto = liquidaRUCreditiRicevuti("06"); }
			if (L("RU03100100000001") <  importo_ricevuto) {
				DIA( Costanti.CONFERMA, "4793", "RU03100100000001", S("RU03100100000001"), importo_ricevuto);
			}
			// RU032002 may not be lower than RU032001. Both checks in this method only ask for
			// confirmation and nothing is written.
			if (L("RU03200200000001") <  L("RU03200100000001") ) {
				DIA( Costanti.CONFERMA, "1401", "RU03200200000001", S("RU03200200000001"), L("RU03200100000001"));
			}     
		}

		//********************************* SEZIONE VII ****************************************

		private void liquidaRUSez07(int prima_riga) {

			String codice = "";
			long calcolato = 0; 
			long importo_ricevuto = 0;
			long importo_distribuito = 0; 

			// Code 07 received for 2005 is compared with column 001 of row prima_riga. Code 07
			// received for 2006 is compared with column 002 of the next row. Both use DIA 4829.
			importo_ricevuto = liquidaRUCreditiRicevuti("07", "2005");

			codice = quadro + Util.formNum(3,prima_riga) + "001" + "00000001";
			if (L(codice) < importo_ricevuto) {
				DIA( Costanti.BLOCCANTE_NO_BP, "4829", codice, 
						S(codice), importo_ricevuto);
			}

			importo_ricevuto = liquidaRUCreditiRicevuti("07", "2006");

			codice = quadro + Util.formNum(3,prima_riga+1) + "002" + "00000001";
			if (L(codice) < importo_ricevuto) {
				DIA( Costanti.BLOCCANTE_NO_BP, "4829", codice, 
						S(codice), importo_ricevuto);
			}

			codice = quadro + Util.formNum(3,prima_riga + 4) + "002" + "00000001";
			importo_distribuito = liquidaRUCreditiTrasferiti("07", "2006");
			// Column 002 of row prima_riga+4 (38) is rows 34 and 35, minus row 36, plus row 37,
			// minus 2006 transfers. The if below clamps it to 0 in place of Math.max. Example: 500
			// + 200 - 100 + 0 - 50 = 550.
			calcolato =  L(quadro + Util.formNum(3,prima_riga) + "002" + "00000001") +
					L(quadro + Util.formNum(3,prima_riga+1) + "002" + "00000001") - 
					L(quadro + Util.formNum(3,prima_riga + 2) + "002" + "00000001") + 
					L(quadro + Util.formNum(3,prima_riga + 3) + "002" + "00000001") -
					importo_distribuito;
			if (calcolato < 0) {
				calcolato = 0;
			}
			inserisciCampo(codice, calcolato);
			controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);

		}


		private void liquidaRUSez08_old(int prima_riga) {

			long importo_ricevuto = 0;
			long calcolato = 0;
			String codice="";

			codice = quadro + Util.formNum(3,prima_riga + 1) + "001" + "00000001";
			if (doc.dich.esisteCampo(codice) && doc.dich.esisteCampo(quadro + Util.formNum(3,prima_riga + 2) + "001" + "00000001") ){
				DIA(	Costanti.BLOCCANTE_NO_BP,	"4815",		codice,		S(codice),		""	);
			}

			importo_ricevuto = liquidaRUCreditiRicevuti("08");
			calcolato = Math.round(L(quadro + Util.formNum(3,prima_riga) + "001" + "00000001") *0.1) + importo_ricevuto;
			if (L(codice) > calcolato) {
				DIA( Costanti.CONFERMA,	"4798", codice, 
						S(codice), calcolato	);
			}

			if ((L(quadro + Util.formNum(3,prima_riga + 2) + "001" + "00000001") == 0  ) &  (L(codice) < importo_ricevuto)) {
				DIA( Costanti.CONFERMA,	"4829", codice, 
						S(codice), "");
			}

			codice = quadro + Util.formNum(3,prima_riga + 2) + "001" + "00000001";
			if (((L(quadro + Util.formNum(3,prima_riga + 1) + "001" + "00000001") == 0 ) &
					(L(codice) < importo_ricevuto))) {
				DIA( Costanti.CONFERMA,	"4829", codice, 
						S(codice), "");
			}
		}

		//********************************* SEZIONE VIII ****************************************
		private void liquidaRUSez08(int prima_riga) {

			String codice = "";
			long calcolato = 0; 
			long importo_ricevuto = 0;
			long importo_distribuito = 0; 

			// Code 51 drives this section. U60 and U61 keep the amounts in column 002 instead of
			// 001, and the column chosen here is used on every row below.
			importo_ricevuto = liquidaRUCreditiRicevuti("51");

			String colonna = "001";
			if (tipoMod.equals("U60") || tipoMod.equals("U61")) {
				colonna = "002";
			}

			codice = quadro + Util.formNum(3,prima_riga) + colonna + "00000001";
			// When the first row is zero, the next row may not exceed the code 51 amount received
			// (4835). Independently, that next row must cover the received amount (4793).
			if (L(codice) == 0 && L(quadro + Util.formNum(3,prima_riga + 1) + colonna + "00000001") > importo_ricevuto) {
				DIA(	Costanti.BLOCCANTE_NO_BP,	"4835",		codice,		S(codice)	);
			}

			codice = quadro + Util.formNum(3,prima_riga + 1 ) + colonna + "00000001";
			if (L(codice) < importo_ricevuto) {
				DIA( Costanti.BLOCCANTE_NO_BP, "4793", codice, 
						S(codice), importo_ricevuto);
			}

			importo_distribuito = liquidaRUCreditiTrasferiti("51");
			calcolato = 0;
			// For U60 and U61 the closing value starts from column 001 of row prima_riga+1 and
			// then adds the column 002 movement, so both columns count. Example for U60: 100 in
			// column 001 and 200 in column 002 of row 40, with 50 on row 41 and nothing else, give
			// 250 on row 43.
			if (tipoMod.equals("U60") || tipoMod.equals("U61")) {calcolato =L("RU" + Util.formNum(3,prima_riga+1) + "001" + "00000001"); }
			codice = "RU" + Util.formNum(3,prima_riga + 4) + colonna + "00000001";
			calcolato = calcolato + (L("RU" + Util.formNum(3,prima_riga + 1) + colonna + "00000001") - L("RU" + Util.formNum(3,prima_riga + 2) + colonna + "00000001") +
					L("RU" + Util.formNum(3,prima_riga + 3) + colonna + "00000001") - importo_distribuito
			);
			if (calcolato < 0) {
				calcolato = 0;
			}
			inserisciCampo(codice, calcolato);
			controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
		}
		 
	

		//********************************* SEZIONE XI**************************************
		private void liquidaRUSez11(int prima_riga) {
			String modello = "";
			long importo_ricevuto = 0;
			long importo_distribuito = 0;
			// Codes in column 001 of row prima_riga (50) must differ from module to module. This
			// is checked before the per-module work starts.
			liquidaRUVerificaCodiciDoppi(quadro + Util.formNum(3,prima_riga) + "001");

			String codiceVigente = "";

			for (int mod = 1; mod <= numMaxMod; mod++) {
				modello = Util.formNum(8, mod);
				// Only modules holding some row from 50 to 60 are checked, and such a module must
				// carry the code cell; otherwise DIA 1016 is called.
				if (esisteSezioneRU(prima_riga, prima_riga + 10,modello)) {

					String codice = quadro + Util.formNum(3,prima_riga) + "001" + modello;
					if (! doc.dich.esisteCampo(codice)){
						DIA(	Costanti.BLOCCANTE_NO_BP,	"1016",		codice,		""	, "");
					}
					codiceVigente = S(codice).trim();

					// Indexes 1 to 5 stand for columns 001 to 005 and years 2004 to 2008 (2003 +
					// i). Index 0 of the array is not used.
					long[] totale = new long[6];

					for (int i = 1; i <= 5; i++) {
						importo_ricevuto = liquidaRUCreditiRicevuti(codiceVigente,Util.formNum(4, 2003 + i));

						codice = quadro + Util.formNum(3,prima_riga + 1 ) + Util.formNum(3,i) + modello;
						// The starting credit for column i is rows 51 and 52 together, and the
						// amount received for this code and year may not exceed it. For i equal to
						// 5, DIA points at row 52 instead of row 51.
						long totale_credito = L(codice) + L(quadro + Util.formNum(3,prima_riga + 2 ) + Util.formNum(3,i) + modello);

						if (i==5){
							codice = quadro + Util.formNum(3,prima_riga + 2 ) + Util.formNum(3,i) + modello;
						}

						if ( totale_credito <  importo_ricevuto) {
							DIA( Costanti.BLOCCANTE_NO_BP, "4793", codice, String.valueOf(totale_credito),importo_ricevuto);
						}

						totale[i] = totale_credito;

						// Rows 53 to 57 are each capped by the starting credit (4822). Rows 54, 56
						// and 57 are also compared with the row 139 totals. Rows 53 to 58 are
						// subtracted from the running total and row 59 is added to it.
						for (int r = (prima_riga + 3 ); r <= (prima_riga + 9); r++) {
							codice = quadro + Util.formNum(3,r ) + Util.formNum(3,i) + modello;
							if ((r <= (prima_riga + 7)) && (L(codice) > totale_credito)) {
								DIA(	Costanti.BLOCCANTE_NO_BP,	"4822",		codice,		S(codice),	 	totale_credito);
							} 
							if (r == prima_riga + 4){
								controllaTotaleCreditiCompensazioneRedditi(codice);
							} else if (r == prima_riga + 6){
								controllaTotaleCreditiCompensazioneIVA(codice);
							} else if (r == prima_riga + 7) {
								controllaTotaleCreditiCompensazioneSostitutiva(codice);	
							}  

							if (r == (prima_riga + 9)) {
								totale[i] += L(codice);
							} else {
								totale[i] -= L(codice);
							}
						} 

						// Column 001 (2004) gets no closing figure. For columns 002 to 005, row 60
						// is the running total less transfers of the same code and year, at least
						// 0. Example for i equal to 3: 500 on row 51, 100 on row 53 and 50 on row
						// 59 give 450, and with nothing transferred row 60 is 450.
						if (i!=1) {
							codice = quadro + Util.formNum(3,prima_riga + 10) + Util.formNum(3,i) + modello;
							importo_distribuito = liquidaRUCreditiTrasferiti(codiceVigente,Util.formNum(4, 2003 + i));
							long calcolato = Math.max(0, totale[i] - importo_distribuito);
							inserisciCampo(codice, calcolato);
							controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
						}
					}
				}
			}
		}

		//********************************* SEZIONE XII ****************************************

		private void liquidaRUSez12(int prima_riga) {

			String modello = "";
			long importo_ricevuto = 0;
			long importo_distribuito = 0; 
			String codiceVigente = "";

			// U61 skips the duplicate check and the code cell, and treats every module as code 17.
			// So for U61 the received and transferred sums are those of code 17.
			if (! tipoMod.equals("U61")) {
				liquidaRUVerificaCodiciDoppi( quadro + Util.formNum(3,prima_riga) + "001" );
			}

			for (int numMod = 1; numMod <= numMaxMod; numMod++) {
				modello = Util.formNum(8, numMod);

				if (esisteSezioneRU(prima_riga, prima_riga + 5, modello) ) {

					if (! tipoMod.equals("U61")) {
						//codice_credito
						String codice =  quadro + Util.formNum(3, prima_riga) + "001" + modello;
						if (! doc.dich.esisteCampo(codice)){
							DIA(	Costanti.BLOCCANTE_NO_BP,	"1016",		codice,		""	, "");
						}
						codiceVigente = S(codice).trim();
					}
					else {
						codiceVigente = "17";
					}

					long calcolato = 0;    
					String codice = quadro + Util.formNum(3,prima_riga + 2 ) + "001" + modello;
					// The amount received for the code, with any year, must be covered by row
					// prima_riga+2 (63) of this module.
					importo_ricevuto = liquidaRUCreditiRicevuti(codiceVigente);
					if (L(codice) <  importo_ricevuto) {
						DIA( Costanti.BLOCCANTE_NO_BP, "4793", codice, S(codice), importo_ricevuto);
					}

					// Rows 62 and 63 together cap each of the six columns of row 64 below. Under
					// code 17, column 001 of row 64 must also be zero (4823).
					calcolato = L(quadro + Util.formNum(3,prima_riga + 1 ) + "001" + modello) + L(quadro + Util.formNum(3,prima_riga + 2 ) + "001" + modello);


					codice = quadro + Util.formNum(3,prima_riga + 3) + "001" + modello;
					if (L(codice) != 0 && (codiceVigente.equals("17"))) {
						DIA( Costanti.BLOCCANTE_NO_BP, "4823", codice, S(codice)); 
					}

					// Same severity rule as in liquidaRUSez05: column 1 only asks for
					// confirmation, and columns 2 to 6 block when B11 is 1.
					int rcAppoConferma = Costanti.CONFERMA;
					for (int i = 1; i <= 6; i++) {
						if (i==2){
							if (I("B11")==1){
								rcAppoConferma = Costanti.BLOCCANTE_NO_BP;
							} else if (i > 3) {
								rcAppoConferma = Costanti.BLOCCANTE_NO_BP;
							}
						}
						codice =  quadro + Util.formNum(3,prima_riga + 3) + Util.formNum(3,i) + modello;
						if (L(codice) > calcolato) {
							DIA( rcAppoConferma, "4822", codice,  S(codice),  calcolato );
						}
					}
					// Columns 003, 005 and 006 of row 64 are compared with the row 139 totals only
					// when the untrimmed code cell of row 61 equals 17, or under U61.
					if (S(quadro + "061001" + modello).equals("17") || tipoMod.equals("U61")) {
						controllaTotaleCreditiCompensazioneIVA("RU" + Util.formNum(3,prima_riga + 3) + "003" + modello);	
						controllaTotaleCreditiCompensazioneRedditi("RU" + Util.formNum(3,prima_riga + 3) + "005" + modello);	
						controllaTotaleCreditiCompensazioneSostitutiva("RU" + Util.formNum(3,prima_riga + 3) + "006" + modello);
					}

					codice = quadro + Util.formNum(3,prima_riga + 5) + "001" + modello;
					// Row 66 is rows 62 and 63, minus columns 001 to 007 of row 64, plus row 65,
					// minus transfers of the code, at least 0. Example: 400 + 600 - 300 + 0 - 200
					// = 500.
					importo_distribuito = liquidaRUCreditiTrasferiti(codiceVigente);
					calcolato = Math.max(0, L(quadro + Util.formNum(3,prima_riga + 1 ) + "001" + modello) + L(quadro + Util.formNum(3,prima_riga + 2 ) + "001" + modello) -
							L(quadro + Util.formNum(3,prima_riga + 3 ) + "001" + modello) - L(quadro + Util.formNum(3,prima_riga + 3 ) + "002" + modello) -
							L(quadro + Util.formNum(3,prima_riga + 3 ) + "003" + modello) - L(quadro + Util.formNum(3,prima_riga + 3 ) + "004" + modello) -
							L(quadro + Util.formNum(3,prima_riga + 3 ) + "005" + modello) - L(quadro + Util.formNum(3,prima_riga + 3 ) + "006" + modello) -
							L(quadro + Util.formNum(3,prima_riga + 3 ) + "007" + modello) + L(quadro + Util.formNum(3,prima_riga +4 ) + "001" + modello) -
							importo_distribuito);
					inserisciCampo(codice, calcolato);
					controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);

				}
			}
		}
		//********************************* SEZIONE X ****************************************

		private void liquidaRUSez10(int prima_riga) {  				
			String modello;
			double calcolato = 0;
			// Codes on row prima_riga (46) must not repeat across modules. Each module's own code
			// then selects which columns may be filled.
			liquidaRUVerificaCodiciDoppi("RU"+Util.formNum(3,prima_riga) + "001");

			for (int mod = 1; mod <= numMaxMod; mod++) {
				modello = Util.formNum(8, mod);
				calcolato = 0;
				// The module filter uses the fixed rows 46 to 49, which match prima_riga 46 as
				// called from liquidaComponente.
				if (esisteSezioneRU(46, 49, modello)) {					
					String codice = quadro + Util.formNum(3,prima_riga) + "001" + modello;
					if (! doc.dich.esisteCampo(codice)){
						DIA(	Costanti.BLOCCANTE_NO_BP,	"1016",		codice,		""	, "");
					}
					String codiceVigente = S(codice).trim();

					// Any of columns 001 to 006 on row prima_riga+3 (49) sets the flag. Columns
					// 007 and 008 of that row are tested against it at the end of the module.
					boolean esiste_rideterminazione_anni = false;
					if (doc.dich.esisteCampo(quadro + Util.formNum(3,prima_riga+3) + "001" + modello) ||
							doc.dich.esisteCampo(quadro + Util.formNum(3,prima_riga+3) + "002" + modello) ||
							doc.dich.esisteCampo(quadro + Util.formNum(3,prima_riga+3) + "003" + modello) ||
							doc.dich.esisteCampo(quadro + Util.formNum(3,prima_riga+3) + "004" + modello) ||
							doc.dich.esisteCampo(quadro + Util.formNum(3,prima_riga+3) + "005" + modello) ||
							doc.dich.esisteCampo(quadro + Util.formNum(3,prima_riga+3) + "006" + modello) 
					) {
						esiste_rideterminazione_anni = true;
					}

					codice = quadro + Util.formNum(3,prima_riga + 1) + "001" + modello;
					long importo_ricevuto = liquidaRUCreditiRicevuti(codiceVigente);
					if (L(codice) < importo_ricevuto) {
						DIA( Costanti.CONFERMA, "4829", codice, S(codice), importo_ricevuto);
					}

					// Codes S3, S4 and S5 must leave columns 001 to 003 of row 47 at zero (4819).
					// They also need row 49 to be used; otherwise DIA 4830 is called.
					if (codiceVigente.equals("S3") || codiceVigente.equals("S4") || codiceVigente.equals("S5")) {
						for (int i = 1; i <= 3; i++) {
							codice = quadro + Util.formNum(3,prima_riga + 1 ) + Util.formNum(3,i) + modello;
							if (L(codice) != 0){
								DIA( Costanti.BLOCCANTE_NO_BP, "4819", codice, S(codice));
							}
						}
						if(!esiste_rideterminazione_anni) {
							DIA(Costanti.BLOCCANTE_NO_BP, "4830", quadro
									+ Util.formNum(3,prima_riga + 3) + "001" + modello, "");
						}						
					}
					
					// Transfers are matched on the untrimmed code cell. liquidaRUCreditiTrasferiti
					// trims it before comparing, so the result equals the one for codiceVigente.
					long importo_distribuito = liquidaRUCreditiTrasferiti(S(quadro + Util.formNum(3,prima_riga) + "001" + modello));
					codice = quadro + Util.formNum(3,prima_riga + 1 ) + "004" + modello;
					calcolato = 0;
					// Row 47 column 004 is derived only for codes other than S3, S4, S5, S6 and
					// RC, and only when dataCorr is the reference year; otherwise 0 is passed.
					// Example: 1000 in column 001, 200 in 003, 300 in 002 and 100 transferred give
					// 800.
					if (!codiceVigente.equals("S3") && !codiceVigente.equals("S4") && !codiceVigente.equals("S5") &&
							!codiceVigente.equals("S6") && !codiceVigente.equals("RC")) {
						if (dataCorr==Costanti.ANNO_RIFERIMENTO){
							calcolato = Math.max(0, L(quadro + Util.formNum(3,prima_riga+1 ) + "001" + modello)+
									L(quadro + Util.formNum(3,prima_riga + 1) + "003" + modello) -
									L(quadro + Util.formNum(3,prima_riga + 1) + "002" + modello) - importo_distribuito);}
					}
					inserisciCampo(codice, calcolato);
					controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
					// A nonzero row 47 column 004 calls DIA 4820 for S3 to S6 and RC. For other
					// codes it calls 4740 when dataCorr is not the reference year.
					if (L(codice) != 0) {
						if (codiceVigente.equals("S3") || codiceVigente.equals("S4") || codiceVigente.equals("S5") || codiceVigente.equals("S6") ||codiceVigente.equals("RC")) {
							DIA(Costanti.BLOCCANTE_NO_BP, "4820", codice, S(codice));
						}
						else {
							if (dataCorr!=Costanti.ANNO_RIFERIMENTO){
								DIA( Costanti.BLOCCANTE_NO_BP, "4740", codice, S(codice));
							}
						}
					}

					// Columns 001 to 004 of row 48 must be zero for S3 to S5 (4819). For any code
					// they must also be zero when dataCorr is the reference year (4741), so row 48
					// is for the other year.
					for (int i = 1; i <= 4; i++) {
						codice = quadro + Util.formNum(3,prima_riga + 2) + Util.formNum(3,i) + modello;
						if (L(codice) != 0){
							if (codiceVigente.equals("S3") || codiceVigente.equals("S4") || codiceVigente.equals("S5") ){
								DIA( Costanti.BLOCCANTE_NO_BP, "4819", codice, S(codice));  
							}   
							if (dataCorr==Costanti.ANNO_RIFERIMENTO){
								DIA( Costanti.BLOCCANTE_NO_BP, "4741", codice, S(codice));
							}
						}
					}

					// Within row 48, column 002 is capped by column 002 of row 47 and column 004
					// by column 003 of row 47. Both checks only ask for confirmation.
					codice = quadro + Util.formNum(3,prima_riga + 2) + "002" + modello;
					calcolato = L(quadro + Util.formNum(3,prima_riga + 1) + "002" + modello);
					if (L(codice) > calcolato){
						DIA( Costanti.CONFERMA, "4856", codice, S(codice), calcolato);
					}

					codice = quadro + Util.formNum(3,prima_riga + 2) + "004" + modello;
					calcolato = L(quadro + Util.formNum(3,prima_riga + 1) + "003" + modello);
					if (L(codice) > calcolato){
						DIA( Costanti.CONFERMA, "4857", codice, S(codice), calcolato);

					}
					codice = quadro + Util.formNum(3,prima_riga + 2) + "005" + modello;
					calcolato = 0;
					// Row 48 column 005 takes the place of row 47 column 004 for the other year.
					// When dataCorr differs from the reference year it is row 47 column 001, plus
					// row 48 columns 003 and 004, minus row 48 columns 001 and 002, minus
					// transfers. Example: 1000 + 100 + 50 - 200 - 0 - 0 = 950.
					if (!codiceVigente.equals("S3") && !codiceVigente.equals("S4") && !codiceVigente.equals("S5") &&
							!codiceVigente.equals("S6") && !codiceVigente.equals("RC")) {		
						if (dataCorr!=Costanti.ANNO_RIFERIMENTO){
							importo_distribuito = liquidaRUCreditiTrasferiti(S(quadro + Util.formNum(3,prima_riga) + "001" + modello));
							calcolato = Math.max(0, L(quadro + Util.formNum(3,prima_riga+1 ) + "001" + modello) + 
									L(quadro + Util.formNum(3,prima_riga +2 ) + "003" + modello)+ L(quadro + Util.formNum(3,prima_riga +2 ) + "004" + modello) -
									L(quadro + Util.formNum(3,prima_riga +2 ) + "001" + modello) - L(quadro + Util.formNum(3,prima_riga +2 ) + "002" + modello)-
									importo_distribuito);}}
					inserisciCampo(codice, calcolato);
					controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
					if (L(codice) != 0) {
						if (codiceVigente.equals("S3") || codiceVigente.equals("S4") || codiceVigente.equals("S5")  || codiceVigente.equals("S6")  || codiceVigente.equals("RC") ){
							DIA( Costanti.BLOCCANTE_NO_BP, "4820", codice, S(codice));
						} else if (dataCorr==Costanti.ANNO_RIFERIMENTO){
							DIA( Costanti.BLOCCANTE_NO_BP, "4741", codice, S(codice));}
					}
					// Column 007 of row 49 follows the flag computed above (4816 and 4817), and
					// column 008 needs column 007 (4818), in the same way as liquidaRUSez09.
					codice = "RU"+Util.formNum(3,prima_riga + 3 )+"007"+modello;
					if ((esiste_rideterminazione_anni) && (!doc.esisteCampo(codice))){
						DIA(	Costanti.BLOCCANTE_NO_BP,	"4816",		codice,"","");
					} 
					if ((!esiste_rideterminazione_anni) && (doc.esisteCampo(codice))) {
						DIA(	Costanti.BLOCCANTE_NO_BP,	"4817",		codice,S(codice),"");
					}
					codice = "RU"+Util.formNum(3,prima_riga + 3)+"008"+modello;
					if (!doc.dich.esisteCampo(quadro+Util.formNum(3,prima_riga+3)+"007"+modello)) {
						if (doc.esisteCampo(codice)) {
							DIA(Costanti.BLOCCANTE_NO_BP, "4818", codice, S(codice),"");
						}
					}
				}
			}
		}


		//********************************* SEZIONE XIII ****************************************

		private void liquidaRUSez13(int prima_riga) {

			// Row prima_riga+3 (70) is row 67 minus row 68 plus row 69, at least 0. Example: 500 -
			// 200 + 100 = 400.
			String codice = quadro + Util.formNum(3,prima_riga + 3) + "001" + "00000001";
			long calcolato = Math.max(0, 	L(quadro + Util.formNum(3,prima_riga) + "001" + "00000001") - 
					L(quadro + Util.formNum(3,prima_riga+1) + "001" + "00000001")+
					L(quadro + Util.formNum(3,prima_riga + 2) + "001" + "00000001"));
			inserisciCampo(codice, calcolato);
			controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
		}

		//********************************* SEZIONE XIV ****************************************

		private void liquidaRUSez14(int prima_riga) {
			long calcolato = 0; 
			long importo_ricevuto = 0;


			// Columns 001 to 003 match years 2005 to 2007 for code 36. For each, row 71 must cover
			// the amount received, and row 74 is row 71 - row 72 + row 73 minus that year's
			// transfers, at least 0. Example for column 002 (2006): 300 - 100 + 0 - 50 = 150.
			for (int i = 1; i <= 3; i++) {
				importo_ricevuto = liquidaRUCreditiRicevuti("36",Util.formNum(4, 2004 + i));

				String codice = quadro + Util.formNum(3,prima_riga) + Util.formNum(3,i) + "00000001";
				if (L(codice) < importo_ricevuto) {
					DIA( Costanti.CONFERMA, "4793", codice, S(codice), importo_ricevuto);
				}

				codice = quadro + Util.formNum(3,prima_riga + 3) + Util.formNum(3,i) + "00000001";
				calcolato = Math.max(0, L(quadro + Util.formNum(3,prima_riga) + Util.formNum(3,i) + "00000001") - L(quadro + Util.formNum(3,prima_riga+1) + Util.formNum(3,i) + "00000001")+
						L(quadro + Util.formNum(3,prima_riga + 2) + Util.formNum(3,i) + "00000001") - liquidaRUCreditiTrasferiti("36", Util.formNum(4, 2004 + i)));
				inserisciCampo(codice, calcolato);
				controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
			}
		}

		// ********************************* SEZIONE XVIII ************************************

		private void liquidaRUSez18(int prima_riga) {

			long calcolato = 0; 
			long importo_ricevuto = liquidaRUCreditiRicevuti("62");
			long importo_distribuito = 0; 

			// Columns 001 and 002 match years 2007 and 2008 for code 62. Every rule below is
			// applied column by column on rows 87 to 97.
			for (int i = 1; i <= 2; i++) {

				String codice = quadro + Util.formNum(3,prima_riga) + Util.formNum(3,i) + "00000001";
				// Row 87 must be nonzero when rows 89 to 92 add up to anything other than zero;
				// otherwise DIA 4837 is called at CONFERMA.
				calcolato = L(quadro + Util.formNum(3,prima_riga+2) + Util.formNum(3,i) + "00000001") + 
						L(quadro + Util.formNum(3,prima_riga+3) + Util.formNum(3,i) + "00000001") +
						L(quadro + Util.formNum(3,prima_riga+4) + Util.formNum(3,i) + "00000001") +
						L(quadro + Util.formNum(3,prima_riga + 5) + Util.formNum(3,i) + "00000001"); 
				if ((L(codice) == 0) & (calcolato != 0)) {

					DIA(	Costanti.CONFERMA,	"4837",		codice,	S(codice)	);
				}

				// Row 88 is required when row 87 is nonzero (4838), and it may not exceed row 87
				// (4851).
				codice = quadro + Util.formNum(3,prima_riga+1) + Util.formNum(3,i) + "00000001";
				calcolato = L(quadro + Util.formNum(3,prima_riga) + Util.formNum(3,i) + "00000001");
				if ((L(codice) == 0) & (calcolato != 0)) {
					DIA(	Costanti.CONFERMA,	"4838",		codice,	S(codice)	);
				}

				if (L(codice) > calcolato) {
					DIA(	Costanti.CONFERMA,	"4851",		codice,	S(codice),	calcolato	);
				}
				codice = quadro + Util.formNum(3,prima_riga + 2) + Util.formNum(3,i) + "00000001";
				// Rows 89 and 91 may not both be positive in the same column (4859).
				if ((L(codice) > 0) & (L(quadro + Util.formNum(3,prima_riga + 4) + Util.formNum(3,i) + "00000001")) > 0) {
					DIA(Costanti.CONFERMA, "4859", codice,	S(codice));
				}

				// The code 62 amount received for this year must be covered by rows 89, 90 and 91
				// together; otherwise DIA 4839 is called with their sum.
				importo_ricevuto = liquidaRUCreditiRicevuti("62", Util.format(2006 + i));
				calcolato = L(codice) + L(quadro + Util.formNum(3,prima_riga + 3) + Util.formNum(3,i) + "00000001") +
						L(quadro + Util.formNum(3,prima_riga + 4) + Util.formNum(3,i) + "00000001"); 
				if (calcolato < importo_ricevuto) {
					DIA(Costanti.CONFERMA, "4839", codice, Util.format(calcolato), importo_ricevuto);
				}
				// In the reference year row 91 must be absent (4741). When nothing was received,
				// rows 91 and 92 may not both be nonzero (4840).
				codice = quadro + Util.formNum(3,prima_riga + 4) + Util.formNum(3,i) + "00000001";
				if ((doc.esisteCampo(codice)) && (dataCorr==Costanti.ANNO_RIFERIMENTO)) {					
					DIA( Costanti.BLOCCANTE_NO_BP, "4741", codice, S(codice));
				} 
				if (((importo_ricevuto == 0) & (L(codice) != 0)) & (L(quadro + Util.formNum(3,prima_riga + 5) + Util.formNum(3,i) + "00000001") != 0)) {
					DIA( Costanti.BLOCCANTE_NO_BP, "4840", codice, S(codice));
				}

				// The ceiling for row 93 is rows 89 and 92, plus row 90 when dataCorr differs from
				// the reference year, plus row 90 under U50. The two additions are tested
				// independently.
				codice = quadro + Util.formNum(3,prima_riga + 6) + Util.formNum(3,i) + "00000001";
				calcolato = L(quadro + Util.formNum(3,prima_riga + 2) + Util.formNum(3,i) + "00000001") + 
						L(quadro + Util.formNum(3,prima_riga + 5) + Util.formNum(3,i) + "00000001");

				if (dataCorr!=Costanti.ANNO_RIFERIMENTO){
					calcolato = calcolato + L(quadro + Util.formNum(3,prima_riga + 3) + Util.formNum(3,i) + "00000001");
				}
				if (tipoMod.equals("U50")){calcolato = calcolato +L(quadro + Util.formNum(3,prima_riga + 3) + Util.formNum(3,i) + "00000001");} 
				if (L(codice) >calcolato) {
					DIA( Costanti.CONFERMA, "4841", codice, S(codice), calcolato);
				}

				// Row 94 may not exceed rows 89 to 92 minus row 93, at least 0 (4842). It is also
				// compared with RU139001.
				codice = quadro + Util.formNum(3,prima_riga + 7) + Util.formNum(3,i) + "00000001";
				calcolato = L(quadro + Util.formNum(3,prima_riga + 2) + Util.formNum(3,i) + "00000001") + L(quadro + Util.formNum(3,prima_riga + 3) + Util.formNum(3,i) + "00000001") + 
						L(quadro + Util.formNum(3,prima_riga + 4) + Util.formNum(3,i) + "00000001") + L(quadro + Util.formNum(3,prima_riga + 5) + Util.formNum(3,i) + "00000001") -
						L(quadro + Util.formNum(3,prima_riga + 6) + Util.formNum(3,i) + "00000001");
				if (calcolato < 0) {
					calcolato = 0;
				}

				if (L(codice) > calcolato) {
					DIA( Costanti.CONFERMA, "4842", codice, S(codice), calcolato);
				}

				controllaTotaleCreditiCompensazioneRedditi(codice);

				// Transfers reduce row 97 only for U60 and U61. For other variants
				// importo_distribuito keeps its initial 0.
				if (tipoMod.equals("U60") || tipoMod.equals("U61") ){
					importo_distribuito = liquidaRUCreditiTrasferiti("62", Util.formNum(4, 2006 + i));
				}


				// Row 97 is rows 89 to 92, minus rows 93 and 94, minus transfers, at least 0.
				// Example: 1000 + 0 + 0 + 200 - 300 - 100 - 0 = 800.
				codice = quadro + Util.formNum(3,prima_riga + 10) + Util.formNum(3,i) + "00000001";
				calcolato = L(quadro + Util.formNum(3,prima_riga + 2) + Util.formNum(3,i) + "00000001") + 
						L(quadro + Util.formNum(3,prima_riga + 3) + Util.formNum(3,i) + "00000001") +
						L(quadro + Util.formNum(3,prima_riga + 4) + Util.formNum(3,i) + "00000001") +
						L(quadro + Util.formNum(3,prima_riga + 5) + Util.formNum(3,i) + "00000001") -
						L(quadro + Util.formNum(3,prima_riga + 6) + Util.formNum(3,i) + "00000001") -
						L(quadro + Util.formNum(3,prima_riga + 7) + Util.formNum(3,i) + "00000001") -
						importo_distribuito;

				if (calcolato < 0) {
					calcolato = 0;
				}
				inserisciCampo(codice, calcolato);
				controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
			} 
		}

		//********************************* SEZIONE XVI ****************************************

		private void liquidaRUSez16(int prima_riga) {

			long calcolato = 0;
			long importo_ricevuto = 0;
			long importo_distribuito = 0;
			long tot_importo = 0;
			long tot_dicui = 0;

			// le colonne pari non possono superare la colonna dispari precedente
			for (int i = 1; i <= 7; i++) {
				String codice = quadro + Util.formNum(3,prima_riga) + Util.formNum(3,i * 2) + "00000001";
				calcolato = L(quadro + Util.formNum(3,prima_riga) + Util.formNum(3,i * 2 - 1) + "00000001");
				if (L(codice) > calcolato) {
					DIA( Costanti.BLOCCANTE_NO_BP, "4822", codice, S(codice), calcolato);
				}
				// Odd columns add up into tot_importo and even ones into tot_dicui. These become
				// columns 015 and 016 of the same row below.
				tot_importo += calcolato;
				tot_dicui += L(codice);
			}

			String codice = quadro + Util.formNum(3,prima_riga) + "015" + "00000001";
			inserisciCampo(codice, tot_importo);
			controllaUguaglianza(codice, tot_importo, Costanti.BLOCCANTE_NO_BP);
			// A column 015 total above 50000000 calls DIA 1027, with that bound passed as the
			// expected value.
			if (L(codice) > 50000000L) {
				DIA( Costanti.BLOCCANTE_NO_BP, "1027", codice, S(codice), 50000000L);
			}

			codice = quadro + Util.formNum(3,prima_riga) + "016" + "00000001";
			inserisciCampo(codice, tot_dicui);
			controllaUguaglianza(codice, tot_dicui, Costanti.BLOCCANTE_NO_BP);

			codice = quadro + Util.formNum(3,prima_riga + 1) + "001" + "00000001";
			// The ceiling for row 81 is 0.4 times column 016 plus 0.1 times the rest of column
			// 015, rounded. Example: 1000 and 300 give 120 + 70 = 190. With 50 received for 2008,
			// row 81 must lie between 50 and 240.
			calcolato = Math.round(L(quadro + Util.formNum(3,prima_riga) + "016" + "00000001") * 0.4 +
					(L(quadro + Util.formNum(3,prima_riga) + "015" + "00000001") -
					L(quadro + Util.formNum(3,prima_riga) + "016" + "00000001")) * 0.1);
			importo_ricevuto = liquidaRUCreditiRicevuti("49", "2008");
			// Row 81 must be nonzero when row 80 exists (4757). The upper bound (4826) is tested
			// only when the lower bound (4793) passes.
			if (L(codice) == 0 && doc.dich.esisteQuadroRiga(quadro, Util.formNum(3,prima_riga))) {
				DIA( Costanti.BLOCCANTE_NO_BP, "4757", codice, S(codice));
			}
			if (L(codice) < importo_ricevuto) {
				DIA( Costanti.BLOCCANTE_NO_BP, "4793", codice, S(codice), importo_ricevuto);
			} else if (L(codice) > importo_ricevuto + calcolato) {
				DIA( Costanti.BLOCCANTE_NO_BP, "4826", codice, S(codice), importo_ricevuto + calcolato);
			}

			codice = quadro + Util.formNum(3,prima_riga + 2) + "001" + "00000001";
			importo_ricevuto = liquidaRUCreditiRicevuti("49", "2007");
			if (L(codice) < importo_ricevuto) {
				DIA( Costanti.BLOCCANTE_NO_BP, "4793", codice, S(codice), importo_ricevuto);
			}

			codice = quadro + Util.formNum(3,prima_riga + 3) + "001" + "00000001";
			// Columns 001 and 002 of row 83 together may not exceed row 81 (4836).
			calcolato = L(quadro + Util.formNum(3,prima_riga + 3) + "001" + "00000001") +
					L(quadro + Util.formNum(3,prima_riga + 3) + "002" + "00000001");
			if (calcolato > L(quadro + Util.formNum(3,prima_riga + 1) + "001" + "00000001")) {
				DIA( Costanti.BLOCCANTE_NO_BP, "4836", codice, "");
			}

			codice = quadro + Util.formNum(3,prima_riga + 5) + "001" + "00000001";
			// Row 85 column 001 covers 2007: row 82, minus row 83 column 003, plus row 84, minus
			// 2007 transfers, at least 0. A mismatch calls DIA 1018 directly instead of
			// controllaUguaglianza.
			importo_distribuito = liquidaRUCreditiTrasferiti("49", "2007");
			calcolato = Math.max(0, L(quadro + Util.formNum(3,prima_riga + 2) + "001" + "00000001") -
					L(quadro + Util.formNum(3,prima_riga + 3) + "003" + "00000001") +
					L(quadro + Util.formNum(3,prima_riga + 4) + "001" + "00000001") -
					importo_distribuito);
			inserisciCampo(codice, calcolato);
			if (L(codice) != calcolato) {
				DIA( Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), calcolato);
			}

			codice = quadro + Util.formNum(3,prima_riga + 5) + "002" + "00000001";
			// Row 85 column 002 covers 2008: row 81, minus row 83 columns 001 and 002, minus 2008
			// transfers, at least 0. Example: 190 - 100 - 40 - 0 = 50.
			importo_distribuito = liquidaRUCreditiTrasferiti("49", "2008");
			calcolato = Math.max(0, L(quadro + Util.formNum(3,prima_riga + 1) + "001" + "00000001") -
					L(quadro + Util.formNum(3,prima_riga + 3) + "001" + "00000001") -
					L(quadro + Util.formNum(3,prima_riga + 3) + "002" + "00000001") -
					importo_distribuito);
			inserisciCampo(codice, calcolato);
			if (L(codice) != calcolato) {
				DIA( Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), calcolato);
			}
		}

		//********************************* SEZIONE XVII ****************************************

		private void liquidaRUSez17(int prima_riga) {

			// Row 86 is a single row. Column 002 is required when column 001 is nonzero. When
			// column 002 exceeds column 001, DIA 4751 is called if column 001 is zero and 4744
			// otherwise.
			String codice =  quadro + Util.formNum(3,prima_riga) + "002" + "00000001";
			if ((L(codice) == 0) && (L(quadro + Util.formNum(3,prima_riga) + "001" + "00000001") != 0)) {
				DIA(	Costanti.BLOCCANTE_NO_BP,	"1016",		codice,		""	);
			}

			if (L(codice) > L(quadro + Util.formNum(3,prima_riga) + "001" + "00000001")) {
				if ((L(quadro + Util.formNum(3,prima_riga) + "001" + "00000001")) == 0){
					DIA(	Costanti.BLOCCANTE_NO_BP,	"4751",		codice,	S(codice)	);
				} else {
					DIA(	Costanti.BLOCCANTE_NO_BP,	"4744",		codice,	S(codice)	);
				}
			}

			long calcolato = 0; 
			long importo_ricevuto = 0;
			long importo_distribuito = 0; 

			codice =  quadro + Util.formNum(3,prima_riga) + "004" + "00000001";
			// Column 004 must lie between the code 50 amount received and that amount plus 200000.
			// Example: 1000 received allows 1000 to 201000.
			importo_ricevuto = liquidaRUCreditiRicevuti("50");
			if (L(codice) < importo_ricevuto){
				DIA( Costanti.BLOCCANTE_NO_BP, "4793", codice, S(codice),importo_ricevuto );
			}
			if (L(codice) > 200000+importo_ricevuto){
				DIA( Costanti.BLOCCANTE_NO_BP, "4834", codice, S(codice),200000+importo_ricevuto );
			}

			codice =  quadro + Util.formNum(3,prima_riga) + "007" + "00000001";
			importo_distribuito = liquidaRUCreditiTrasferiti("50");

			// Column 007 is column 003 + column 004 - column 005 + column 006, minus code 50
			// transfers, at least 0.
			calcolato = Math.max(0, L(quadro + Util.formNum(3,prima_riga) + "003" + "00000001") + 
					L(quadro + Util.formNum(3,prima_riga) + "004" + "00000001") - 
					L(quadro + Util.formNum(3,prima_riga) + "005" + "00000001") +
					L(quadro + Util.formNum(3,prima_riga) + "006" + "00000001") -
					importo_distribuito);

			inserisciCampo(codice, calcolato);
			controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
		}

		//	********************************* SEZIONE XV **************************************

		private void liquidaRUSez15(int prima_riga) {

			// Column 002 of row 79 is first written as 0.0. In the reference year the method
			// returns before recomputing it, so that 0.0 is the value passed.
			inserisciCampo(quadro + Util.formNum(3,prima_riga + 4) + "002" + "00000001",0.0);  


			long calcolato = 0; 
			long importo_ricevuto = 0;
			String codice =  quadro + Util.formNum(3,prima_riga + 1) + "001" + "00000001";

			// When row 75 column 001 exists, row 76 column 001 is set to the code 38 amount
			// received for 2008 and checked for equality. Otherwise it only has to cover that
			// amount.
			if (doc.esisteCampo(quadro + Util.formNum(3,prima_riga) + "001" + "00000001")) {
				importo_ricevuto = liquidaRUCreditiRicevuti("38", "2008");
				inserisciCampo(codice, importo_ricevuto);
				controllaUguaglianza(codice, importo_ricevuto, Costanti.BLOCCANTE_NO_BP);
			}
			else {
				importo_ricevuto = liquidaRUCreditiRicevuti("38", "2008");
				if (L(codice) < importo_ricevuto) {
					DIA(	Costanti.BLOCCANTE_NO_BP,	"4793",		codice,	S(codice), importo_ricevuto);
				}
			}

			// nell'anno di riferimento la colonna 2 deve essere vuota
			if (dataCorr == Costanti.ANNO_RIFERIMENTO) {
				for (int i = 1; i <= 4; i++) {
					codice = quadro + Util.formNum(3,prima_riga + i) + "002" + "00000001";
					if (L(codice) != 0) {
						DIA(Costanti.BLOCCANTE_NO_BP, "4741", codice, S(codice));
					}
				}
				// In the reference year nothing beyond the column 002 emptiness check is done.
				return;
			}

			codice =  quadro + Util.formNum(3,prima_riga + 1) + "002" + "00000001";

			// Outside the reference year, column 002 of row 76 must cover code 38 received for
			// 2009. DIA here gets no expected value.
			importo_ricevuto = liquidaRUCreditiRicevuti("38", "2009");
			if ( L(codice) < importo_ricevuto) {
				DIA(Costanti.BLOCCANTE_NO_BP, "4793", codice, S(codice));
			}
			codice =  quadro + Util.formNum(3,prima_riga + 4) + "002" + "00000001";
			// Row 79 column 002 is row 76 - row 77 + row 78 in that column, minus code 38
			// transfers for 2008, at least 0. A mismatch only asks for confirmation.
			calcolato = Math.max(0, L(quadro + Util.formNum(3,prima_riga+1) + "002" + "00000001")- 
					L(quadro + Util.formNum(3,prima_riga +2) + "002" + "00000001") + 
					L(quadro + Util.formNum(3,prima_riga +3) + "002" + "00000001")- 
					liquidaRUCreditiTrasferiti("38","2008")
			);

			inserisciCampo(codice, calcolato);

			controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
		}

		//********************************* SEZIONE XIX ****************************************

		private void liquidaRUSez19(int prima_riga) {
			String modello = "";
			long calcolato = 0;
			long importo_ricevuto = 0;
			String codice = "";

			codice = quadro + Util.formNum(3,prima_riga) + "001";

			// Codes on row 98 must not repeat across modules. Each module's code then selects the
			// checks below.
			liquidaRUVerificaCodiciDoppi(codice);

			String codiceVigente = "";

			for (int mod = 1; mod <= numMaxMod; mod++) {
				modello = Util.formNum(8, mod);

				if (esisteSezioneRU(prima_riga, prima_riga + 5, modello) ) {

					codice = quadro + Util.formNum(3,prima_riga) + "001"  + modello;
					if (! doc.dich.esisteCampo(codice)){
						DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice,  "",  "");
					}

					codiceVigente = S(codice).trim();

					codice = quadro + Util.formNum(3, (prima_riga + 1)) + "001" + modello;
					// Row 99 must stay zero for some codes. Under U60 and U61 these are 52 and 63
					// to 68 (4800). Otherwise they are 53, 54, 55, 57 to 60 and 63 (4806).
					if (tipoMod.equals("U60") || tipoMod.equals("U61")){
						if (L(codice) > 0) {
							if (codiceVigente.equals("52")|| codiceVigente.equals("63") || codiceVigente.equals("64") || codiceVigente.equals("65") || codiceVigente.equals("66") ||
									codiceVigente.equals("67") ||codiceVigente.equals("68") ) {
								DIA(	Costanti.BLOCCANTE_NO_BP,	"4800",		codice,	S(codice), "");
							}
						}
					} 
					else {
						if (L(codice) > 0) {
							if (codiceVigente.equals("53") || codiceVigente.equals("54") || codiceVigente.equals("55") || codiceVigente.equals("57") || codiceVigente.equals("58") || codiceVigente.equals("59") 
									|| codiceVigente.equals("60") || codiceVigente.equals("63")) {
								DIA(	Costanti.BLOCCANTE_NO_BP,	"4806",		codice,	S(codice), "");
							}
						}
					}

					codice = quadro + Util.formNum(3,(prima_riga + 2)) + "001" + modello;
					// Row 100 must cover the amount received for the code, with any year. Codes
					// 41, 42, 43 and 45 must instead match it exactly (4843).
					importo_ricevuto = liquidaRUCreditiRicevuti(codiceVigente);
					// per i codici 41, 42, 43 e 45 l'importo deve coincidere con quello ricevuto
					if (codiceVigente.equals("41")||codiceVigente.equals("42")||codiceVigente.equals("43")|| codiceVigente.equals("45")) {
						if (L(codice) != importo_ricevuto) {
							DIA(Costanti.BLOCCANTE_NO_BP, "4843",  codice, S(codice), importo_ricevuto);
						}	
					}
					else {
						if (L(codice) < importo_ricevuto) {
							DIA(	Costanti.BLOCCANTE_NO_BP,	"4793",		codice, S(codice), importo_ricevuto);
						}	
					}

					// codice 53: non oltre 3000 euro piu' i crediti ricevuti
					if (codiceVigente.equals("53")) {
						importo_ricevuto = liquidaRUCreditiRicevuti("53");
						if (L(codice) > 3000+importo_ricevuto) {
							DIA(	Costanti.BLOCCANTE_NO_BP,	"4832",		codice, S(codice), 3000+importo_ricevuto);
						}	
					}

					// codice 54: non oltre 1000 euro piu' i crediti ricevuti
					if (codiceVigente.equals("54")) {
						importo_ricevuto = liquidaRUCreditiRicevuti("54");
						if (L(codice) > 1000+importo_ricevuto) {
							DIA(	Costanti.BLOCCANTE_NO_BP,	"4832",		codice, S(codice), 1000+importo_ricevuto);
						}	
					}

					// Row 103 is rows 99 and 100, minus row 101, plus row 102, minus transfers of
					// the code, at least 0. Example: 0 + 500 - 200 + 0 - 100 = 200.
					codice = quadro + Util.formNum(3,(prima_riga + 5)) + "001" + modello;
					calcolato = Math.max(0, L(quadro + Util.formNum(3,prima_riga+1) + "001" + modello)+ L(quadro + Util.formNum(3,prima_riga+2) + "001" + modello)-
							L(quadro +  Util.formNum(3,prima_riga+3) + "001" + modello) + L(quadro +  Util.formNum(3,prima_riga+4) + "001" + modello)- 
							liquidaRUCreditiTrasferiti(codiceVigente));

					inserisciCampo(codice, calcolato);
					controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
				}
			}
		}

		//********************************* SEZIONE XX ****************************************

		private void liquidaRUSez20(int prima_riga) {

			long calcolato = 0;
			long importo_ricevuto = 0;
			long importo_distribuito = 0;

			// Codes on row 104 must not repeat across modules; later modules repeating an earlier
			// value call DIA 4732.
			liquidaRUVerificaCodiciDoppi(quadro + Util.formNum(3,prima_riga) + "001");

			for (int numMod = 1; numMod <= numMaxMod; numMod++) {
				String modello = Util.formNum(8, numMod);

				if (esisteSezioneRU(prima_riga, prima_riga + 4, modello)) {

					String codice = quadro + Util.formNum(3,prima_riga) + "001" + modello;
					if (! doc.dich.esisteCampo(codice)){
						DIA(	Costanti.BLOCCANTE_NO_BP,	"1016",		codice,		""	, "");
					}
					S(codice).trim();

					codice = quadro + Util.formNum(3,prima_riga + 1) + "001" + modello;
					// Received and transferred sums are looked up with the untrimmed code cell of
					// row 104. Both helpers trim before comparing.
					importo_ricevuto = liquidaRUCreditiRicevuti(S(quadro + Util.formNum(3,prima_riga) + "001" + modello));
					if (L(codice) < importo_ricevuto) {
						DIA( Costanti.CONFERMA, "4793", codice, S(codice), importo_ricevuto);
					}

					// Columns 001 to 005 of row 106 are each capped by row 105, with the B11
					// severity rule of liquidaRUSez05. Columns 003 and 005 are also compared with
					// RU139002 and RU139001.
					calcolato = L(quadro + Util.formNum(3,prima_riga + 1) + "001" + modello);
					int rcAppoConferma = Costanti.CONFERMA;
					for (int i = 1; i <= 5; i++) {
						if (i==2){
							if (I("B11")==1){
								rcAppoConferma = Costanti.BLOCCANTE_NO_BP;
							} else if (i > 3) {
								rcAppoConferma = Costanti.BLOCCANTE_NO_BP;
							}
						}
						codice =  quadro + Util.formNum(3,prima_riga + 2) + Util.formNum(3,i) + modello;
						if (L(codice) > calcolato) {
							DIA( rcAppoConferma, "4827", codice,  S(codice),  calcolato );
						}
					}
					controllaTotaleCreditiCompensazioneIVA("RU" + Util.formNum(3,prima_riga + 2) + "003" + modello);
					controllaTotaleCreditiCompensazioneRedditi("RU" + Util.formNum(3,prima_riga + 2) + "005" + modello);

					codice = quadro + Util.formNum(3,prima_riga + 4) + "001" + modello;
					importo_distribuito = liquidaRUCreditiTrasferiti(S(quadro + Util.formNum(3,prima_riga) + "001" + modello));
					// Row 108 is row 105 plus row 107, minus columns 001 to 006 of row 106, minus
					// transfers, at least 0. Example: 1000 + 0 - 300 - 200 - 100 = 400.
					calcolato = Math.max(0, L(quadro + Util.formNum(3,prima_riga + 1) + "001" + modello) +
							L(quadro + Util.formNum(3,prima_riga + 3) + "001" + modello) -
							L(quadro + Util.formNum(3,prima_riga + 2) + "001" + modello) -
							L(quadro + Util.formNum(3,prima_riga + 2) + "002" + modello) -
							L(quadro + Util.formNum(3,prima_riga + 2) + "003" + modello) -
							L(quadro + Util.formNum(3,prima_riga + 2) + "004" + modello) -
							L(quadro + Util.formNum(3,prima_riga + 2) + "005" + modello) -
							L(quadro + Util.formNum(3,prima_riga + 2) + "006" + modello) -
							importo_distribuito);
					inserisciCampo(codice, calcolato);
					controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
				}
			}
		}

		//********************************* SEZIONE XXI ****************************************

		private void liquidaRUSez21(int prima_riga) {

			long calcolato =0; 
			long importo_distribuito =0; 
			long importo_ricevuto = 0;
			String codice = quadro + Util.formNum(3,prima_riga) + "001" + "00000001";

			// The received sum that row 109 must cover depends on the variant. U60 uses code 99
			// alone. U61 uses 99 plus fifteen other codes. Other variants use 99, 06 and 61.
			if (tipoMod.equals("U60")) {importo_ricevuto = liquidaRUCreditiRicevuti("99"); }
			else {
				if (tipoMod.equals("U61")) { importo_ricevuto = liquidaRUCreditiRicevuti("99") +  liquidaRUCreditiRicevuti("05") + 
						liquidaRUCreditiRicevuti("06") +  liquidaRUCreditiRicevuti("VS") +  liquidaRUCreditiRicevuti("20") +  
						liquidaRUCreditiRicevuti("41") +  liquidaRUCreditiRicevuti("42") +  liquidaRUCreditiRicevuti("43") + 
						liquidaRUCreditiRicevuti("44") +  liquidaRUCreditiRicevuti("45") +  liquidaRUCreditiRicevuti("52") + 
						liquidaRUCreditiRicevuti("54") +  liquidaRUCreditiRicevuti("57") +  liquidaRUCreditiRicevuti("58") + 
						liquidaRUCreditiRicevuti("59") +  liquidaRUCreditiRicevuti("60") ;
				} 
				else {importo_ricevuto = liquidaRUCreditiRicevuti("99") + liquidaRUCreditiRicevuti("06") +  
						liquidaRUCreditiRicevuti("61");
				}
			}

			if (L(codice) < importo_ricevuto ){
				DIA( Costanti.BLOCCANTE_NO_BP, "4793",codice, S(codice), importo_ricevuto );
			}	

			// Rows 109 and 110 together cap each of the six columns of row 111, with the B11
			// severity rule of liquidaRUSez05.
			calcolato = L(quadro + Util.formNum(3,prima_riga) + "001" + "00000001") + L(quadro + Util.formNum(3,prima_riga+1 ) + "001" + "00000001");
			int rcAppoConferma = Costanti.CONFERMA;
			for (int i = 1; i <= 6; i++) {
				if (i==2){
					if (I("B11")==1){
						rcAppoConferma = Costanti.BLOCCANTE_NO_BP;
					} else if (i > 3) {
						rcAppoConferma = Costanti.BLOCCANTE_NO_BP;
					}
				}
				codice =  quadro + Util.formNum(3,prima_riga + 3) + Util.formNum(3,i) + "00000001";
				codice =  quadro + Util.formNum(3,prima_riga + 2) + Util.formNum(3,i) + "00000001";
				if (L(codice) > calcolato){
					DIA( rcAppoConferma, "4822", codice, S(codice), calcolato);	
				}
			}
			controllaTotaleCreditiCompensazioneIVA("RU" + Util.formNum(3,prima_riga + 2) + "003" + "00000001");
			controllaTotaleCreditiCompensazioneRedditi("RU" + Util.formNum(3,prima_riga + 2) + "005" + "00000001");
			controllaTotaleCreditiCompensazioneSostitutiva("RU" + Util.formNum(3,prima_riga + 2) + "006" + "00000001");	

			codice = quadro + Util.formNum(3,prima_riga + 4) + "001" + "00000001";
			importo_distribuito = liquidaRUCreditiTrasferiti("99");
			// Row 113 is rows 109 and 110, minus columns 001 to 007 of row 111, plus row 112,
			// minus code 99 transfers, at least 0. Example: 800 + 200 - 300 + 0 - 100 = 600.
			calcolato =  Math.max(0, 	L(quadro + Util.formNum(3,prima_riga) + "001" + "00000001") + 
					L(quadro + Util.formNum(3,prima_riga + 1) + "001" + "00000001") - 
					L(quadro + Util.formNum(3,prima_riga + 2) + "001" + "00000001") - 
					L(quadro + Util.formNum(3,prima_riga + 2) + "002" + "00000001") - 
					L(quadro + Util.formNum(3,prima_riga + 2) + "003" + "00000001") -
					L(quadro + Util.formNum(3,prima_riga + 2) + "004" + "00000001") -
					L(quadro + Util.formNum(3,prima_riga + 2) + "005" + "00000001") -
					L(quadro + Util.formNum(3,prima_riga + 2) + "006" + "00000001") -
					L(quadro + Util.formNum(3,prima_riga + 2) + "007" + "00000001") + 
					L(quadro + Util.formNum(3,prima_riga + 3) + "001" + "00000001") -
					importo_distribuito
			);
			inserisciCampo(codice, calcolato);
			controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);

		}

		//********************************* SEZIONE XXII**************************************

		private void liquidaRUSez22(int prima_riga) {

			long calcolato = 0;
			// U50 keeps rows 114, 115 and 117 in column 005, and other variants use column 001.
			// Row 116 uses columns 001 to 004 in both cases.
			String colonna = "001";
			if (tipoMod.equals("U50")) {
				colonna = "005";
			}
			// Row 114 minus row 115 in the chosen column, at least 0, caps each of the four
			// columns of row 116 (4764).
			calcolato = L(quadro + Util.formNum(3,prima_riga) + colonna + "00000001") - L(quadro + Util.formNum(3,prima_riga+1) + colonna + "00000001");
			if (calcolato < 0)  {calcolato = 0;  }

			for (int i = 1; i <= 4; i++) {
				String codice =  quadro + Util.formNum(3,prima_riga + 2) + Util.formNum(3,i) + "00000001";
				if (L(codice) > calcolato){
					DIA( Costanti.BLOCCANTE_NO_BP, "4764", codice, S(codice), calcolato);	
				}
			}

			// Row 117 is the same difference less the four columns of row 116, at least 0.
			// Example: 1000 - 200 - 300 - 100 = 400.
			calcolato = Math.max(0, L(quadro + Util.formNum(3,prima_riga + 0) + colonna + "00000001") - 
					L(quadro + Util.formNum(3,prima_riga + 1) + colonna + "00000001") -
					L(quadro + Util.formNum(3,prima_riga + 2) + "001" + "00000001") -
					L(quadro + Util.formNum(3,prima_riga + 2) + "002" + "00000001") -
					L(quadro + Util.formNum(3,prima_riga + 2) + "003" + "00000001") -
					L(quadro + Util.formNum(3,prima_riga + 2) + "004" + "00000001")
			);
			String codice =  quadro + Util.formNum(3,prima_riga + 3) + colonna + "00000001";
			inserisciCampo(codice, calcolato);
			controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
		}

		//********************************* SEZIONE XXIII**************************************

		private void liquidaRUSez23(int primaRiga, int ultimaRiga) {

			String modello = "";
			String miaRiga = "";
			for (int m = 1; m <= numMaxMod; m++) {

				modello = Util.formNum(8, m);

				// Every incoming row present on a module goes through controllaCodiceCredito,
				// which requires columns 001 to 004 and checks the code and year.
				for (int riga = primaRiga; riga <= ultimaRiga; riga++) {
					miaRiga = Util.formNum(3, riga);
					if (doc.dich.esisteQuadroRigaModello("RU", miaRiga, modello)) {

						controllaCodiceCredito(miaRiga, modello, 4);
					}
				}
			}
		}

		/**
		 * Segnala i codici credito ripetuti su piu' moduli
		 */
		private void liquidaRUVerificaCodiciDoppi(String codice) {
			String modello1 = "";
			// Records the codes seen so far, keyed by the untrimmed cell value. The first module
			// with a value keeps it, and each later module holding the same value calls DIA 4732.
			// Example: 10 on modules 1 and 3 flags module 3 only.
			Hashtable<String,String> Codici = new Hashtable<String,String>();
			for (int Mod1 = 1; Mod1 <= numMaxMod; Mod1++) {
				modello1 = Util.formNum(8, Mod1);
				if (doc.dich.esisteCampo(codice + modello1)) {
					if (Codici.containsKey(S(codice + modello1))) {
						DIA( Costanti.BLOCCANTE_NO_BP, "4732", codice + modello1, S(codice + modello1), "");
					} else {
						Codici.put(S(codice + modello1), S(codice + modello1));
					}
				}
			}
		}

		/**
		 * Bounds a column by RU13900100000001, the cell that liquidaRUSez25 fills with the redditi
		 * total. The sections call this before liquidaRUSez25 runs, so the value compared is the
		 * one present at that moment. Nothing is checked when Costanti.ASSISTENZA is set.
		 */
		private void controllaTotaleCreditiCompensazioneRedditi(String codice) {
			if (!Costanti.ASSISTENZA && L(codice) > L("RU13900100000001")) {
				DIA( Costanti.BLOCCANTE_NO_BP, "4812", codice, S(codice), L("RU13900100000001"));
			}
		}

		/**
		 * Same bound against RU139002, which liquidaRUSez25 fills with the IVA total. It applies
		 * only when B11 is 1 and ASSISTENZA is off.
		 */
		private void controllaTotaleCreditiCompensazioneIVA(String codice) {
			if (!Costanti.ASSISTENZA) {
				boolean esisteIva = false;
				if (I("B11")==1) {
					esisteIva = true;
				}
				if (esisteIva && L(codice) > L("RU13900200000001")) {
					DIA( Costanti.BLOCCANTE_NO_BP, "4813", codice, S(codice), L("RU13900200000001"));
				}
			}
		}

		/**
		 * Same bound against RU139003, which liquidaRUSez25 fills with the sostitutiva total.
		 */
		private void controllaTotaleCreditiCompensazioneSostitutiva(String codice) {
			if (!Costanti.ASSISTENZA && L(codice) > L("RU13900300000001")) {
				DIA( Costanti.BLOCCANTE_NO_BP, "4814", codice, S(codice), L("RU13900300000001"));
			}
		}

		//********************************* SEZIONE XXIV**************************************

		private void liquidaRUSez24() {
			// Walks module numbers and row numbers taken from quadroTrasferiti, but tests the RU
			// rows with those numbers. For each such row present, columns 001 to 003 must exist;
			// otherwise DIA 1016 is called at CONFERMA.
			for (int numMod = 1; numMod <= doc.dich.maxModuliDaQuadro(quadroTrasferiti); numMod++) {

				String modello = Util.formNum(8,numMod);

				for (int ind = primaRigaTrasferiti ;ind <= primaRigaTrasferiti+4; ind++) {

					String miaRiga = Util.formNum(3, ind);
					if (doc.dich.esisteQuadroRigaModello(quadro, miaRiga,modello)) {
						for (int i = 1; i <= 3; i++) {
							String codice = quadro + miaRiga + Util.formNum(3,i) + modello;
							if (! doc.esisteCampo(codice) ) {
								DIA( Costanti.CONFERMA, "1016", codice,  "" );  
							}
						}
					}
				}
			}
		}

		//********************************* SEZIONE XXV**************************************

		private void liquidaRUSez25(int prima_riga) {

			long calcolato = 0;
			// Row 137 and the four columns of row 139 are written as 0 before anything else.
			// Outside the no-row-128 branch below they keep that value.
			inserisciCampo(quadro + Util.formNum(3,prima_riga + 9) + "001" + "00000001", calcolato);
			inserisciCampo(quadro + Util.formNum(3,prima_riga + 11) + "001" + "00000001", calcolato);
			inserisciCampo(quadro + Util.formNum(3,prima_riga + 11) + "002" + "00000001", calcolato);
			inserisciCampo(quadro + Util.formNum(3,prima_riga + 11) + "003" + "00000001", calcolato);
			inserisciCampo(quadro + Util.formNum(3,prima_riga + 11) + "004" + "00000001", calcolato);

			long credito_residuo = 0;
			long credito_spettante = 0;
			long acconti = 0;
			long redditi = 0;
			long IVA = 0;
			long sostitutiva = 0;
			long eccedenze = 0;

			// totali delle altre sezioni su tutti i moduli
			for (int m = 1; m <= numMaxMod; m++) {
				String modello = Util.formNum(8, m);

				// For every module up to numMaxMod, fixed lists of cells from the earlier sections
				// are added into credito_residuo, credito_spettante, redditi, acconti, IVA and
				// sostitutiva. Column 003 of rows 140 to 145 is added into eccedenze.
				credito_residuo += L(quadro + "008001" + modello) + L(quadro + "013001" + modello) +
						L(quadro + "013002" + modello) + L(quadro + "020001" + modello) +
						L(quadro + "020002" + modello) + L(quadro + "020003" + modello) +
						L(quadro + "020004" + modello) + L(quadro + "024001" + modello) +
						L(quadro + "034001" + modello) + L(quadro + "034002" + modello) +
						L(quadro + "044001" + modello) + L(quadro + "047001" + modello) +
						L(quadro + "051001" + modello) + L(quadro + "051002" + modello) +
						L(quadro + "051003" + modello) + L(quadro + "051004" + modello) +
						L(quadro + "071001" + modello) + L(quadro + "071002" + modello) +
						L(quadro + "071003" + modello) + L(quadro + "086003" + modello) +
						L(quadro + "092001" + modello) + L(quadro + "109001" + modello);
				// Row 99 counts as residual only for the section XIX codes 24 and 34, compared
				// untrimmed.
				if (S(quadro + "098001" + modello).equals("24") || S(quadro + "098001" + modello).equals("34")) {
					credito_residuo += L(quadro + "099001" + modello);
				}

				// Section VIII's row 40 contributes from column 002 under U60 and U61, the column
				// where liquidaRUSez08 keeps the figures for those variants.
				String colonna = "001";
				if (tipoMod.equals("U60") || tipoMod.equals("U61")) {
					colonna = "002";
				}
				credito_spettante += L(quadro + "009001" + modello) + L(quadro + "019005" + modello) +
						L(quadro + "025001" + modello) + L(quadro + "031001" + modello) +
						L(quadro + "035002" + modello) + L(quadro + "040" + colonna + modello) +
						L(quadro + "052004" + modello) + L(quadro + "052005" + modello) +
						L(quadro + "067001" + modello) + L(quadro + "076001" + modello) +
						L(quadro + "086004" + modello) + L(quadro + "089001" + modello) +
						L(quadro + "089002" + modello) + L(quadro + "110001" + modello);
				// Row 100 counts toward credito_spettante only for codes 24, 30, 34, 53, 54, 55,
				// 61 and 63.
				if (S(quadro + "098001" + modello).equals("24") || S(quadro + "098001" + modello).equals("30") ||
						S(quadro + "098001" + modello).equals("34") || S(quadro + "098001" + modello).equals("53") ||
						S(quadro + "098001" + modello).equals("54") || S(quadro + "098001" + modello).equals("55") ||
						S(quadro + "098001" + modello).equals("61") || S(quadro + "098001" + modello).equals("63")) {
					credito_spettante += L(quadro + "100001" + modello);
				}

				// Compensation columns from sections V, XI, XVIII, XX and XXI feed redditi,
				// acconti, IVA and sostitutiva. These are the same columns the controllaTotale
				// helpers bound against row 139.
				redditi += L(quadro + "026005" + modello) + L(quadro + "054001" + modello) +
						L(quadro + "054002" + modello) + L(quadro + "054003" + modello) +
						L(quadro + "054004" + modello) + L(quadro + "054005" + modello) +
						L(quadro + "094001" + modello) + L(quadro + "094002" + modello) +
						L(quadro + "106005" + modello) + L(quadro + "111005" + modello);

				acconti += L(quadro + "026004" + modello) + L(quadro + "053001" + modello) +
						L(quadro + "053002" + modello) + L(quadro + "053003" + modello) +
						L(quadro + "093001" + modello) + L(quadro + "093002" + modello) +
						L(quadro + "111004" + modello);

				IVA += L(quadro + "010002" + modello) + L(quadro + "026003" + modello) +
						L(quadro + "056001" + modello) + L(quadro + "056002" + modello) +
						L(quadro + "056003" + modello) + L(quadro + "056004" + modello) +
						L(quadro + "106003" + modello) + L(quadro + "111003" + modello);

				sostitutiva += L(quadro + "026006" + modello) + L(quadro + "057001" + modello) +
						L(quadro + "057002" + modello) + L(quadro + "057003" + modello) +
						L(quadro + "057004" + modello) + L(quadro + "057005" + modello) +
						L(quadro + "111006" + modello);

				// Section XII rows 62 to 64 join the totals only for code 17 modules or under U61,
				// the same condition as the compensation checks in liquidaRUSez12.
				if (S(quadro + "061001" + modello).equals("17") || tipoMod.equals("U61")) {
					IVA += L(quadro + "064003" + modello);
					acconti += L(quadro + "064004" + modello);
					redditi += L(quadro + "064005" + modello);
					sostitutiva += L(quadro + "064006" + modello);
					credito_spettante += L(quadro + "063001" + modello);
					credito_residuo += L(quadro + "062001" + modello);
				}

				for (int r = prima_riga + 12; r <= prima_riga + 17; r++) {
					eccedenze += L(quadro + Util.formNum(3,r) + "003" + modello);
				}
			}

			// Exactly one of row 128 column 001 and row 129 must be present. Both present calls
			// DIA 4852, and neither present calls 4853.
			String codice = quadro + Util.formNum(3,prima_riga) + "001" + "00000001";
			if (doc.esisteCampo(codice) && doc.dich.esisteQuadroRiga(quadro, Util.formNum(3,prima_riga + 1))) {
				DIA( Costanti.BLOCCANTE_NO_BP, "4852", codice, S(codice));
			}
			if (!doc.esisteCampo(codice) && !doc.dich.esisteQuadroRiga(quadro, Util.formNum(3,prima_riga + 1))) {
				DIA( Costanti.BLOCCANTE_NO_BP, "4853", codice, "");
			}

			// Only in the reference year: row 129 column 001 should cover credito_residuo when row
			// 128 is absent. Column 002 is set to credito_spettante, or to 0 when row 128 exists.
			if (dataCorr == Costanti.ANNO_RIFERIMENTO) {
				codice = quadro + Util.formNum(3,prima_riga + 1) + "001" + "00000001";
				if (L(codice) < credito_residuo && !doc.esisteCampo(quadro + Util.formNum(3,prima_riga) + "001" + "00000001")) {
					DIA( Costanti.CONFERMA, "4849", codice, S(codice), credito_residuo);
				}
				codice = quadro + Util.formNum(3,prima_riga + 1) + "002" + "00000001";
				if (doc.esisteCampo(quadro + Util.formNum(3,prima_riga) + "001" + "00000001")) {
					credito_spettante = 0;
				}
				inserisciCampo(codice, credito_spettante);
				controllaUguaglianza(codice, credito_spettante, Costanti.CONFERMA);
			}

			// Row 129 column 003 is columns 001 plus 002, or 0 when row 128 exists. Every
			// threshold test below reads this cell.
			codice = quadro + Util.formNum(3,prima_riga + 1) + "003" + "00000001";
			if (doc.esisteCampo(quadro + Util.formNum(3,prima_riga) + "001" + "00000001")) {
				calcolato = 0;
			} else {
				calcolato = L(quadro + Util.formNum(3,prima_riga + 1) + "001" + "00000001") +
						L(quadro + Util.formNum(3,prima_riga + 1) + "002" + "00000001");
			}
			inserisciCampo(codice, calcolato);
			controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);

			codice = quadro + Util.formNum(3,prima_riga + 2) + "001" + "00000001";
			// Row 130 is allowed only when row 129 column 003 exceeds 250000; otherwise DIA 4845
			// is called.
			if (doc.esisteCampo(codice) && L(quadro + Util.formNum(3,prima_riga + 1) + "003" + "00000001") <= 250000) {
				DIA( Costanti.BLOCCANTE_NO_BP, "4845", codice, S(codice));
			}

			codice = quadro + Util.formNum(3,prima_riga + 3) + "001" + "00000001";
			// Row 131 is 250000 plus the remainder of 516457 minus row 130, with that remainder
			// floored at 0. It is 0 when row 129 column 003 is at most 250000. Example: a row 130
			// of 100000 gives 250000 + 416457 = 666457, and 600000 gives 250000.
			long limiteResiduo = 516457 - L(quadro + Util.formNum(3,prima_riga + 2) + "001" + "00000001");
			if (limiteResiduo < 0) {
				limiteResiduo = 0;
			}
			calcolato = 250000 + limiteResiduo;
			if (L(quadro + Util.formNum(3,prima_riga + 1) + "003" + "00000001") <= 250000) {
				calcolato = 0;
			}
			inserisciCampo(codice, calcolato);
			controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
			// A nonzero row 131 must cover acconti (4847). It must be absent at or below the
			// 250000 threshold (4845) and present above it (4846).
			if (L(codice) > 0 && acconti > L(codice)) {
				DIA( Costanti.BLOCCANTE_NO_BP, "4847", codice, S(codice));
			}
			if (doc.esisteCampo(codice) && L(quadro + Util.formNum(3,prima_riga + 1) + "003" + "00000001") <= 250000) {
				DIA( Costanti.BLOCCANTE_NO_BP, "4845", codice, S(codice));
			}
			if (!doc.esisteCampo(codice) && L(quadro + Util.formNum(3,prima_riga + 1) + "003" + "00000001") > 250000) {
				DIA( Costanti.BLOCCANTE_NO_BP, "4846", codice, S(codice));
			}

			codice = quadro + Util.formNum(3,prima_riga + 4) + "001" + "00000001";
			// Row 132 is row 129 column 003 minus row 131, at least 0, and 0 at or below the
			// threshold. Example: 800000 - 666457 = 133543.
			calcolato = L(quadro + Util.formNum(3,prima_riga + 1) + "003" + "00000001") -
					L(quadro + Util.formNum(3,prima_riga + 3) + "001" + "00000001");
			if (calcolato < 0) {
				calcolato = 0;
			}
			if (L(quadro + Util.formNum(3,prima_riga + 1) + "003" + "00000001") <= 250000) {
				calcolato = 0;
			}
			inserisciCampo(codice, calcolato);
			controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
			if (doc.esisteCampo(codice) && L(quadro + Util.formNum(3,prima_riga + 1) + "003" + "00000001") <= 250000) {
				DIA( Costanti.BLOCCANTE_NO_BP, "4845", codice, S(codice), credito_residuo);
			}
			if (!doc.esisteCampo(codice) && calcolato > 0 && L(quadro + Util.formNum(3,prima_riga + 1) + "003" + "00000001") > 250000) {
				DIA( Costanti.BLOCCANTE_NO_BP, "4854", codice, S(codice), credito_residuo);
			}

			// Row 132 must also equal eccedenze, the column 003 total of rows 140 to 145. The
			// severity becomes the literal 4 when Costanti.ASSISTENZA is set.
			int rcAppo = Costanti.BLOCCANTE_NO_BP;
			if (Costanti.ASSISTENZA) {
				rcAppo = 4;
			}
			if (L(codice) != eccedenze) {
				DIA( rcAppo, "4855", codice, S(codice), eccedenze);
			}

			// Rows 137 and 139 are worked out only when row 128 is absent. With row 128 present,
			// any of rows 133 to 138 calls DIA 4824.
			codice = quadro + Util.formNum(3,prima_riga) + "001" + "00000001";
			if (!doc.esisteCampo(codice)) {
				codice = quadro + Util.formNum(3,prima_riga + 9) + "001" + "00000001";
				// Row 137 is the sum of rows 133 to 136, and a mismatch only asks for
				// confirmation.
				calcolato = L(quadro + Util.formNum(3,prima_riga + 5) + "001" + "00000001") +
						L(quadro + Util.formNum(3,prima_riga + 6) + "001" + "00000001") +
						L(quadro + Util.formNum(3,prima_riga + 7) + "001" + "00000001") +
						L(quadro + Util.formNum(3,prima_riga + 8) + "001" + "00000001");
				inserisciCampo(codice, calcolato);
				controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);

				codice = quadro + Util.formNum(3,prima_riga + 11) + "001" + "00000001";
				inserisciCampo(codice, redditi);
				controllaUguaglianza(codice, redditi, Costanti.CONFERMA);

				codice = quadro + Util.formNum(3,prima_riga + 11) + "002" + "00000001";
				inserisciCampo(codice, IVA);
				controllaUguaglianza(codice, IVA, Costanti.CONFERMA);

				codice = quadro + Util.formNum(3,prima_riga + 11) + "003" + "00000001";
				inserisciCampo(codice, sostitutiva);
				controllaUguaglianza(codice, sostitutiva, Costanti.CONFERMA);

				codice = quadro + Util.formNum(3,prima_riga + 11) + "004" + "00000001";
				// Column 004 of row 139 adds columns 001 to 003 as they stand after the three
				// inserisciCampo calls above.
				calcolato = 0;
				for (int i = 1; i <= 3; i++) {
					calcolato += L(quadro + Util.formNum(3,prima_riga + 11) + Util.formNum(3,i) + "00000001");
				}
				inserisciCampo(codice, calcolato);
				controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);

				// credito_residuo is reused here as the ceiling for row 139 column 004: 766457,
				// minus row 137, minus row 138 capped at 516457, at least 0. Example: 100000 and
				// 600000 give 766457 - 100000 - 516457 = 150000.
				credito_residuo = Math.max(0, 766457 - L(quadro + Util.formNum(3,prima_riga + 9) + "001" + "00000001") -
						Math.min(516457, L(quadro + Util.formNum(3,prima_riga + 10) + "001" + "00000001")));
				if (L(codice) > credito_residuo) {
					DIA( Costanti.CONFERMA, "4825", codice, S(codice), credito_residuo);
				}
			} else if (esisteSezioneRU(prima_riga + 5, prima_riga + 10)) {
				DIA( Costanti.BLOCCANTE_NO_BP, "4824", codice, S(codice), calcolato);
			}

			codice = quadro + Util.formNum(3,prima_riga + 12) + "001" + "00000001";
			// When row 132 exists, row 140 is expected on module 1; otherwise DIA 4848 is called
			// at CONFERMA.
			if (doc.esisteCampo(quadro + Util.formNum(3,prima_riga + 4) + "001" + "00000001")
					&& !doc.dich.esisteQuadroRigaModello(quadro, Util.formNum(3,prima_riga + 12), "00000001")) {
				DIA( Costanti.CONFERMA, "4848", codice, S(codice), credito_residuo);
			}

			// Rows 140 to 145 on any module need columns 001 to 003 (1016) and a code that a
			// section that ran recorded in CodiciSezioniPresenti (4858). They then get the code
			// and year checks of controllaCodiceCredito over three columns.
			for (int m = 1; m <= numMaxMod; m++) {
				String modello = Util.formNum(8, m);
				for (int r = prima_riga + 12; r <= prima_riga + 17; r++) {
					if (doc.dich.esisteQuadroRigaModello(quadro, Util.formNum(3,r), modello)) {
						for (int c = 1; c <= 3; c++) {
							codice = quadro + Util.formNum(3,r) + Util.formNum(3,c) + modello;
							if (!doc.esisteCampo(codice)) {
								DIA( Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
							}
						}
						codice = quadro + Util.formNum(3,r) + "001" + modello;
						if (!CodiciSezioniPresenti.containsKey(S(quadro + Util.formNum(3,r) + "001" + modello))) {
							DIA( Costanti.BLOCCANTE_NO_BP, "4858", codice, S(codice));
						}
						controllaCodiceCredito(Util.formNum(3,r), modello, 3);
					}
				}
			}
		}

		//********************************* Controlli su codice e anno del credito **************************************

		private void controllaCodiceCredito (String miaRiga, String modello, int ultima_colonna) {
			String codice_credito = "";
			int annoCredito = 0;

			// The code is compared without trimming in every test below, unlike the trimmed keys
			// stored in the code tables.
			codice_credito = S("RU" + miaRiga + "001" + modello);

			annoCredito = I("RU" + miaRiga + "002" + modello);

			// Column keys are built as "00" plus the number, which yields three digits for columns
			// 1 to 9. The callers pass 3 or 4.
			for (int colonna = 1; colonna <= ultima_colonna; colonna++) {
				if (! doc.dich.esisteCampo( "RU" + miaRiga + "00" + colonna + modello)) {
					DIA(	Costanti.BLOCCANTE_NO_BP,	"1016",		"RU" + miaRiga + "00" + colonna + modello,		"",		""	); 
				}
			}
			//codice credito di una sezione non compilata
			if ((codice_credito.equals("VS") || codice_credito.equals("TS") || codice_credito.equals("S3") || codice_credito.equals("S4") || 
					codice_credito.equals("S5") || codice_credito.equals("S6") || codice_credito.equals("RC") || 
					codice_credito.equals("10") || codice_credito.equals("11") || codice_credito.equals("12") ||codice_credito.equals("13") || 
					codice_credito.equals("17") || codice_credito.equals("20") || codice_credito.equals("24") || codice_credito.equals("28") || 
					codice_credito.equals("34") || codice_credito.equals("41") || codice_credito.equals("42") || codice_credito.equals("43") || 
					codice_credito.equals("44") || codice_credito.equals("45") || codice_credito.equals("46") || codice_credito.equals("47") ||  
					codice_credito.equals("48") || codice_credito.equals("52") || codice_credito.equals("53") || codice_credito.equals("54") || 
					codice_credito.equals("55") || codice_credito.equals("56") || codice_credito.equals("57") || codice_credito.equals("58") ||  
					codice_credito.equals("59") || codice_credito.equals("60") || codice_credito.equals("61") || codice_credito.equals("63") ||
					codice_credito.equals("64") || codice_credito.equals("65") || codice_credito.equals("66") || codice_credito.equals("67") ||			
					codice_credito.equals("68")) && !(CodiciSezioni.containsKey(codice_credito))) {

				// Codes of the multi-module sections X, XI, XII, XIX and XX must appear among the
				// code cells collected in liquidaComponente; otherwise DIA 4789 is called.
				DIA( Costanti.BLOCCANTE_NO_BP, "4789","RU" + miaRiga + "001" + modello,"","");
			}

			int anno_riferimento = Costanti.ANNO_RIFERIMENTO;
			// For U60/U61 the upper year limit is dataCorr, as set from B63 in
			// liquidaComponente.
			if (tipoMod.equals("U60") || tipoMod.equals("U61")) {
				anno_riferimento = dataCorr;
			}
			//anno del credito ammesso per ciascun codice
			if (codice_credito.equals("01")){
				if ((annoCredito < 1999) || (annoCredito > anno_riferimento)) {
					DIA( Costanti.CONFERMA, "4805","RU" + miaRiga + "001" + modello,S("RU" + miaRiga + "001" + modello),"");
				}
			}
			if (codice_credito.equals("02")){
				if ((annoCredito < 2000) || (annoCredito > anno_riferimento)) {
					DIA( Costanti.CONFERMA, "4805","RU" + miaRiga + "001" + modello,S("RU" + miaRiga + "001" + modello),"");
				}
			}
			if (codice_credito.equals("03")){
				if ((annoCredito < 2001) || (annoCredito > 2006)) {
					DIA( Costanti.CONFERMA, "4805","RU" + miaRiga + "001" + modello,S("RU" + miaRiga + "001" + modello),"");
				}
			}
			if (codice_credito.equals("04")){
				if ((annoCredito < 2004) || (annoCredito > anno_riferimento)) {
					DIA( Costanti.CONFERMA, "4805","RU" + miaRiga + "001" + modello,S("RU" + miaRiga + "001" + modello),"");
				}
			}
			if (codice_credito.equals("05")){
				if ((annoCredito < 1994) || (annoCredito > anno_riferimento)) {
					DIA( Costanti.CONFERMA, "4805","RU" + miaRiga + "001" + modello,S("RU" + miaRiga + "001" + modello),"");
				}
			}
			if (codice_credito.equals("07")){
				if ((annoCredito < 2005) || (annoCredito > 2006)) {
					DIA( Costanti.CONFERMA, "4805","RU" + miaRiga + "001" + modello,S("RU" + miaRiga + "001" + modello),"");
				}
			}
			if (codice_credito.equals("09")){
				if ((annoCredito < 2002) || (annoCredito > 2006)) {
					DIA( Costanti.CONFERMA, "4805","RU" + miaRiga + "001" + modello,S("RU" + miaRiga + "001" + modello),"");
				}
			}
			// VS, TS, S5, S6 and RC share the fixed window 2001 to 2006. 10 to 13 accept 2004 to
			// 2008, and 17 and 20 accept 1999 up to anno_riferimento.
			if ((codice_credito.equals("VS") || codice_credito.equals("TS") || codice_credito.equals("S5") || codice_credito.equals("S6") || codice_credito.equals("RC") )){
				if ((annoCredito < 2001) || (annoCredito > 2006)) {
					DIA( Costanti.CONFERMA, "4805","RU" + miaRiga + "001" + modello,S("RU" + miaRiga + "001" + modello),"");
				}
			}
			if ((codice_credito.equals("10") || codice_credito.equals("11") ||codice_credito.equals("12") || codice_credito.equals("13") )){
				if ((annoCredito < 2004) || (annoCredito > 2008)) {
					DIA( Costanti.CONFERMA, "4805","RU" + miaRiga + "001" + modello,S("RU" + miaRiga + "001" + modello),"");
				}
			}
			if ((codice_credito.equals("17") || codice_credito.equals("20"))){
				if ((annoCredito < 1999) || (annoCredito > anno_riferimento)) {
					DIA( Costanti.CONFERMA, "4805","RU" + miaRiga + "001" + modello,S("RU" + miaRiga + "001" + modello),"");
				}
			}
			if (codice_credito.equals("24") ){
				if ((annoCredito < 2000) || (annoCredito > 2008)) {
					DIA( Costanti.CONFERMA, "4805","RU" + miaRiga + "001" + modello,S("RU" + miaRiga + "001" + modello),"");
				}
			}
			if ((codice_credito.equals("28") || codice_credito.equals("34"))  ){
				if ((annoCredito < 2003) || (annoCredito > anno_riferimento)) {
					DIA( Costanti.CONFERMA, "4805","RU" + miaRiga + "001" + modello,S("RU" + miaRiga + "001" + modello),"");
				}
			}

			if (codice_credito.equals("36")){
				if ((annoCredito < 2005) || (annoCredito > 2007)) {
					DIA( Costanti.CONFERMA, "4805","RU" + miaRiga + "001" + modello,S("RU" + miaRiga + "001" + modello),"");
				}
			}


			// These thirteen codes accept 2008 up to anno_riferimento. A U60 with B63 zero
			// therefore accepts exactly 2008.
			if (codice_credito.equals("06") || codice_credito.equals("38") || codice_credito.equals("50") || codice_credito.equals("51") || codice_credito.equals("53") ||
					codice_credito.equals("54") || codice_credito.equals("55") || codice_credito.equals("57") || codice_credito.equals("58") || codice_credito.equals("59") || 
					codice_credito.equals("60") || codice_credito.equals("61") ||codice_credito.equals("63")){
				if ((annoCredito < 2008) || (annoCredito > anno_riferimento)) {
					DIA( Costanti.CONFERMA, "4805","RU" + miaRiga + "001" + modello,S("RU" + miaRiga + "001" + modello),"");
				}
			}


			if (codice_credito.equals("46") || codice_credito.equals("47")  || codice_credito.equals("48") || codice_credito.equals("52") || codice_credito.equals("56") ||
					codice_credito.equals("64") || codice_credito.equals("65") || codice_credito.equals("66") || codice_credito.equals("67") || codice_credito.equals("68")){
				// For these codes the test also fails whenever anno_riferimento is not 2009,
				// whatever the year. Under U60 with B63 zero, anno_riferimento is 2008, so any of
				// these codes calls 4805.
				if ((annoCredito < 2008) || (anno_riferimento != 2009)) {
					DIA( Costanti.CONFERMA, "4805","RU" + miaRiga + "001" + modello,S("RU" + miaRiga + "001" + modello),"");
				}
			}

			// 41, 42, 43 and 45 need exactly 2007. 44 accepts 2007 up to anno_riferimento, 49 and
			// 62 accept 2007 or 2008, and 99 only has an upper bound of 2009.
			if (codice_credito.equals("41") || codice_credito.equals("42") || codice_credito.equals("43") || codice_credito.equals("45")){
				if (annoCredito != 2007) {
					DIA( Costanti.CONFERMA,	"4805",		"RU"+miaRiga+"001"+modello,S("RU"+miaRiga+"001"+modello),"");
				}
			}   
			if ((codice_credito.equals("44"))) {
				if ((annoCredito < 2007) || (annoCredito > anno_riferimento)) {
					DIA( Costanti.CONFERMA, "4805","RU" + miaRiga + "001" + modello,S("RU" + miaRiga + "001" + modello),"");
				}
			}
			if (codice_credito.equals("49") || codice_credito.equals("62")){
				if ((annoCredito != 2007) && ( annoCredito != 2008)) {
					DIA( Costanti.CONFERMA,	"4805",		"RU"+miaRiga+"001"+modello,S("RU"+miaRiga+"001"+modello),"");
				}
			}

			if (codice_credito.equals("99")) {
				if (annoCredito > 2009) {
					DIA( Costanti.CONFERMA, "4805","RU" + miaRiga + "001" + modello,S("RU" + miaRiga + "001" + modello),"");
				}
			}
		}

		/**
		 * Passes RU and the quadro to liquidate to the Quadro constructor and keeps tipoMod for
		 * the variant branches. The other fields start from their declared values until
		 * liquidaComponente sets them.
		 */
		public QuadroRU(ContenutoDocumento doc, String quadroDaLiquidare, String tipoMod) {
			super(doc, "RU", quadroDaLiquidare);
			this.tipoMod = tipoMod;
		}
	}
