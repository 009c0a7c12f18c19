package zallavo.IDTE.mod730;
import zallavo.IDTE.generale2009.ComuniProvincia;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.LavoroStraordinario;
import zallavo.IDTE.liquidatori2009.ModelloLiquidazione;
import zallavo.IDTE.liquidatori2009.PrevidenzaComplementare;
import zallavo.IDTE.liquidatori2009.Riga;
import zallavo.IDTE.liquidatori2009.RisparmioEnergetico;
import zallavo.IDTE.liquidatori2009.Ristrutturazione;

public class Modello73009 extends ModelloLiquidazione {

	ContenutoDocumento doc;

	/**
	 * Sezione II: controlli sui codici onere e sui limiti degli importi,
	 * poi liquidazione della previdenza complementare.
	 */
	private int liquidaESezII(String quadro) {
		int rc = 0;
		String mod1 = "00000001";
		int[] contatore = new int[5];
		float comodo = (float) 0;
		String codice = "";
		int numMaxMod = dich.maxModuliDaQuadro(quadro);
		// ED uses column 001, CD and XC. Any other quadro uses column 002, CC and YC.
		String col = quadro.equals("ED") ? "001" : "002";
		String quadroC = quadro.equals("ED") ? "CD" : "CC";
		String XC = quadro.equals("ED") ? "XC" : "YC";
		float PL006 = F("PL006" + col + mod1);

		// The limits of 1549 and 7231 on rows 024 and 025 are checked only on the first module.
		codice = quadro + "024001";
		if (F(codice + mod1) > 1549)
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1027", codice + mod1, F(codice + mod1), 1549.0);

		codice = quadro + "025001";
		if (F(codice + mod1) > 7231)
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1027", codice + mod1, F(codice + mod1), 7231.0);

		float cod[] = new float[5];

		for (int indmod = 1; indmod <= numMaxMod; indmod++) {

			String mioModello = Util.formNum(8, indmod);

			// An amount in column 2 of row 023 requires column 1 of the same module to exist.
			if (F(quadro + "023002" + mioModello) > 0 && !dich.esisteCampo(quadro + "023001" + mioModello)) {
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2211", quadro + "023" + "   " + mioModello, "", "");
			}

			int codice_onere = I(quadro + "027001" + mioModello);
			float importo = F(quadro + "027002" + mioModello);
			// The onere code and its amount must be both filled or both empty; each mismatch is
			// only a warning.
			if (codice_onere != 0 && importo == 0) {
				rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2946", quadro + "027" + "   " + mioModello, "", "");
			}
			if (codice_onere == 0 && importo != 0)
				rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2947", quadro + "027" + "   " + mioModello, "", "");

			// Only codes 1 to 4 are summed into cod, so cod[0] stays 0. Code 5 and any other value
			// are counted below but never summed.
			for (int i = 1; i < cod.length; i++) {
				if (codice_onere == i) {
					cod[i] += importo;
				}
			}

			// A zero or negative code gives a negative index and is not counted. Codes 1 to 5 fill
			// slots 0 to 4.
			int indice = codice_onere - 1;
			if (indice >= 0) {
				contatore[indice]++;
			}

		}
		if (cod[1] > 3615) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2964", quadro, cod[1], 3615.0);
		}
		// Limit for code 2 is 2% of PL006 rounded, plus 1 as tolerance; for example PL006 = 30000
		// gives 600 + 1 = 601, so 601 still passes.
		comodo = (long) Math.round(PL006 * 0.02) + 1;
		if (cod[2] > comodo) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2965", quadro, cod[2], comodo);
		}
		// Limit for code 3 is 10% of PL006 plus 1, capped at 70000; PL006 = 20000 gives 2001,
		// while 800000 would give 80001 and is cut to 70000.
		comodo = (long) Math.round(PL006 * 0.10) + 1;
		comodo = Math.min(70000, comodo);
		if (cod[3] > comodo) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2120", quadro, cod[3], comodo);
		}
		// Repeated onere codes 1 to 5 map to diagnostics 2848 to 2852; for example, code 3 at
		// index 2 gives 2850.
		for (int i = 0; i < contatore.length; i++) {
			String diagn = Util.formNum(4, 2848 + i);
			if (contatore[i] > 1) {
				rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, diagn, quadro, "","");
			}

		}

		long redditoComplessivo = L("PL006" + col + "00000001");

		// LSU income counts unless field 005001 in XC or YC is exactly 1.
		boolean LSU_concorre = !(L(XC + "005001" + "00000001") == 1);

		PrevidenzaComplementare pc = new PrevidenzaComplementare(doc, quadro, 28, redditoComplessivo, L("PL007" + col + "00000001"), BI("Casella Soggetto fiscalmente a carico di altri"), quadroC, 1, 3, LSU_concorre, 5);

		pc.liquida();

		return rc;

	}

	/**
	 * Sezione III-Quadro ED - Spese per interventi di recupero del patrimonio edilizio
	 * Sezione III-Quadro EC - Spese per interventi di recupero del patrimonio edilizio
	 */
	private int liquidaESezIII(String quadro) {
		int eta = 0;
		String data_nascita;

		if (quadro.equals("ED"))
			data_nascita = BS("Data di nascita Dic").trim();
		else
			data_nascita = BS("Data di nascita Con").trim(); // quadro EC

		// The year is read from characters 4 to 8 of an 8-character date. Any other length leaves
		// the age at 0.
		if (data_nascita.length() == 8) {
			eta = Costanti.ANNO_RIFERIMENTO - Util.valoreInt(data_nascita.substring(4, 8));
		}
		// An age above 150 is treated as not known and set to 0 before it is passed to
		// Ristrutturazione.
		if (eta > 150)
			eta = 0;
		int numMaxMod = dich.maxModuliDaQuadro(quadro);
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			String mioModello = Util.formNum(8, indmod);
			// loop sui quadri/righe foglio aggiuntivo
			for (int indriga = 33; indriga <= 36; indriga++) {
				String miaRiga = Util.formNum(3, indriga);

				String quadroRiga = quadro + miaRiga;

				if (dich.esisteQuadroRigaModello(quadroRiga + mioModello)) {

					Riga riga = new Ristrutturazione(doc, quadro, indriga, indmod, eta);

					riga.liquida();

				}
			}
		}
		return Costanti.restituisciRC();

	}

	/**
	 * Sezione IV - limiti di spesa per modulo. <br>
	 * 037001 frigoriferi e congelatori: massimo 1.000,00 <br>
	 * 037002 motori efficienti e 037003 variatori di velocita': massimo 7.500,00
	 */
	private int liquidaESezIV(String quadro) {
		int rc = 0;
		float totSpeseFrigCong = 0;
		float totSpeseMotoriEff = 0;
		float totSpeseVariatVel = 0;
		int numMaxMod = dich.maxModuliDaQuadro(quadro);
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			String sFC = quadro + "037001" + Util.formNum(8, indmod);
			String sME = quadro + "037002" + Util.formNum(8, indmod);
			String sVV = quadro + "037003" + Util.formNum(8, indmod);
			float speseFrigCong = F(sFC);
			float speseMotoriEff = F(sME);
			float speseVariatVel = F(sVV);
			if (speseFrigCong > 1000)
				rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1027", sFC, speseFrigCong, 1000.0);
			if (speseMotoriEff > 7500)
				rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1027", sME, speseMotoriEff, 7500.0);
			if (speseVariatVel > 7500)
				rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1027", sVV, speseVariatVel, 7500.0);
			totSpeseFrigCong += speseFrigCong;
			totSpeseMotoriEff += speseMotoriEff;
			totSpeseVariatVel += speseVariatVel;
		}
		return rc;
	}

	/**
	 * Sezione V - Spese per il risparmio energetico (righe da 38 a 40)
	 */
	private int liquidaESezV(String quadro) {
		int numMaxMod = dich.maxModuliDaQuadro(quadro);
		RisparmioEnergetico sezione = new RisparmioEnergetico(doc, quadro, numMaxMod, 38, 40);
		sezione.controllaRisparmioEnergetico();
		return Costanti.restituisciRC();

	}

	/**
	 * Sezione VI - Canoni di locazione: coerenza tra giorni e percentuale
	 * e limite annuo dei giorni.
	 */
	private int liquidaESezVI(String quadro) {
		int rc = 0;
		int giorniPrincipale = 0;
		int giorniLavoro = 0;

		int numMaxMod = dich.maxModuliDaQuadro(quadro);
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {

			String mioModello = Util.formNum(8, indmod);

			String tipologiaPrincipale = quadro + "041001" + mioModello; // campo 1
			String nGiorniPrincipale = quadro + "041002" + mioModello; // campo 2
			String percPrincipale = quadro + "041003" + mioModello; // campo 3
			String nGiorniLavoro = quadro + "042001" + mioModello;
			String percLavoro = quadro + "042002" + mioModello;
			if (L(nGiorniPrincipale) != 0 && F(percPrincipale) == 0) {
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2887", nGiorniPrincipale, "", "");
			}
			if (L(nGiorniPrincipale) == 0 && F(percPrincipale) != 0) {
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2886", percPrincipale, "", "");
			}
			if (L(nGiorniLavoro) != 0 && F(percLavoro) == 0) {
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2887", nGiorniLavoro, "", "");
			}
			if (L(nGiorniLavoro) == 0 && F(percLavoro) != 0) {
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2886", percLavoro, "", "");
			}
			// Days or a percentage without a type of lease is reported on the type field.
			if (L(tipologiaPrincipale) == 0 && (L(nGiorniPrincipale) != 0 || F(percPrincipale) != 0)) {
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", tipologiaPrincipale, "", "");
			}
			giorniPrincipale += I(nGiorniPrincipale);
			giorniLavoro += I(nGiorniLavoro);
		}
		if (giorniPrincipale > 365) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2846", quadro + "041002", "", "");
		}
		if (giorniLavoro > 365) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2846", quadro + "042001", "", "");
		}
		// A combined total over 365 is reported only when each total alone is below 365; a single
		// total over 365 is already reported above. For example, 200 + 200 days raises "2956".
		if (giorniPrincipale < 365 && giorniLavoro < 365 && giorniPrincipale + giorniLavoro > 365) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2956", quadro, "", "");

		}

		return rc;
	}

	/**
	 * Sezione VII: coerenza tra codice onere e importo e segnalazione
	 * dei codici ripetuti.
	 */
	private int liquidaESezVII(String quadro) {
		int rc = 0;
		int[] contatore = new int[2];

		int numMaxMod = dich.maxModuliDaQuadro(quadro);
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			String mioModello = Util.formNum(8, indmod);
			int codice_onere = I(quadro + "044001" + mioModello);
			float importo = F(quadro + "044002" + mioModello);
			if (codice_onere != 0 && importo == 0) {
				rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2946", quadro + "044" + "   " + mioModello, "", "");
			}
			if (codice_onere == 0 && importo != 0)
				rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2947", quadro + "044" + "   " + mioModello, "", "");
			int indice = codice_onere - 1;
			if (indice >= 0) {
				contatore[indice]++;
			}
			// This check runs inside the module loop, so once a code repeats, "2827" or "2828" is
			// raised again on every later module.
			for (int i = 0; i < contatore.length; i++) {
				String diagn = Util.formNum(4, 2827 + i);
				if (contatore[i] > 1) {
					rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, diagn, quadro, "","");
				}

			}

		}

		return rc;
	}

	/**
	 * Controlli sul quadro F (FD per il dichiarante, altrimenti coniuge).
	 */
	private int liquidaF(String quadro) {
		int rc = 0;
		int numMaxMod = 0;
		String mod1 = "00000001";
		String quadroC;
		String QuadroD;
		String ZC;
		String XD;
		// FD uses CD, DD, ZC and XD. Any other quadro uses CC, DC, SC and YD.
		if (quadro.equals("FD")) {
			quadroC = "CD";
			QuadroD = "DD";
			ZC = "ZC";
			XD = "XD";

		} else {
			quadroC = "CC";
			QuadroD = "DC";
			ZC = "SC";
			XD = "YD";
		}

		// rigo 2, colonna 4
		if (L(quadro + "002004" + mod1) != 0 && F(XD + "001001" + mod1) == 0)
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2957", quadro + "002004" + mod1, "", "");

		// rigo 2, colonna 5
		if (L(quadro + "002005" + mod1) != 0 && L(ZC + "005001" + mod1) == 0)
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2880", quadro + "002005" + mod1, "", "");

		// rigo 2, colonna 6
		if (L(quadro + "002006" + mod1) != 0 && L(ZC + "005001" + mod1) == 0)
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2881", quadro + "002006" + mod1, "", "");

		if (L(quadro + "004002" + mod1) != 0 && L(quadro + "004001" + mod1) == 0)
			rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1016", quadro + "004001" + mod1, "", "");

		String codiceCatastaleComune = quadro + "004004" + mod1;
		String eccAddComunale = quadro + "004005" + mod1;

		// An additional municipal surcharge requires a cadastral code that ComuniProvincia
		// recognises.
		if (L(eccAddComunale) != 0 && !ComuniProvincia.esisteCodCat(S(codiceCatastaleComune)))
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1020", codiceCatastaleComune, S(codiceCatastaleComune), "");

		// Ritenute
		numMaxMod = dich.maxModuliDaQuadro(QuadroD);
		long ritenuteD = 0;
		// Withholdings are summed from column 004 of rows 001 to 005 over every module of the D
		// quadro.
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			String mioModello = Util.formNum(8, indmod);
			for (int indriga = 1; indriga <= 5; indriga++) {

				String riga = Util.formNum(3, indriga);
				ritenuteD += L(QuadroD + riga + "004" + mioModello);

			}
		}

		LavoroStraordinario ls = new LavoroStraordinario(doc, quadroC, 5);

		// The paid amount in 005002 may not exceed all withholdings combined, including the
		// rounded extra-hours withholding.
		long ritenuteTot = ritenuteD + (long) (Math.round(ls.calcolaRitenute())) + L(quadroC + "009001" + mod1) + L(quadro + "001001" + mod1) + L(quadro + "001002" + mod1) + L(quadro + "002001" + mod1) + L(quadro + "002005" +  mod1);

		if (L(quadro + "005002" + mod1) > ritenuteTot) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2888", quadro + "005002" + mod1, L(quadro + "005002" + mod1), ritenuteTot);
		}
		long addRegTot = L(quadroC + "010001" + mod1) + L(quadro + "002002" + mod1) + L(quadro + "002004" + mod1) + L(quadro + "002006" + mod1);

		if (L(quadro + "005003" + mod1) > addRegTot) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2889", quadro + "005003" + mod1, L(quadro + "005003" + mod1), addRegTot);
		}

		long addComunale = L(quadroC + "011001" + mod1) + L(quadroC + "012001" + mod1) + L(quadro + "001003" + mod1) + L(quadro + "002003" + mod1) + L(quadro + "001004" + mod1);

		if (L(quadro + "005004" + mod1) > addComunale) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2890", quadro + "005004" + mod1, L(quadro + "005004" + mod1), addComunale);
		}

		// coerenza rigo 6
		if (L(quadro + "006001" + mod1) != 0 && L(quadro + "006002" + mod1) != 0)
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2891", quadro + "006002" + mod1, "", "");
		if (L(quadro + "006003" + mod1) != 0 && L(quadro + "006004" + mod1) != 0)
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2891", quadro + "006003" + mod1, "", "");
		// When filled, 006002 must be at least 51, 006004 must be above 12, and 006005 must be
		// between 2 and 5.
		if (L(quadro + "006002" + mod1) < 51 && L(quadro + "006002" + mod1) != 0)
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2892", quadro + "006002" + mod1, L(quadro + "006002" + mod1), "");
		if (L(quadro + "006004" + mod1) <= 12 && L(quadro + "006004" + mod1) != 0)
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2213", quadro + "006004" + mod1, L(quadro + "006004" + mod1), "");
		if ((L(quadro + "006005" + mod1) < 2 || L(quadro + "006005" + mod1) > 5) && L(quadro + "006005" + mod1) != 0)
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2847", quadro + "006005" + mod1, L(quadro + "006005" + mod1), "");
		// campi riservati al 730 integrativo con casella di controllo
		if (BI("Casella mod. 730 integrativo") != 1 && (L(quadro + "009001" + mod1) != 0 || L(quadro + "009002" + mod1) != 0 || L(quadro + "009003" + mod1) != 0))
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2214", quadro + "009   " + mod1, "", "");
		if (BI("Casella mod. 730 integrativo") != 1 && (L(quadro + "010001" + mod1) != 0 || L(quadro + "010002" + mod1) != 0 || L(quadro + "010003" + mod1) != 0))
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2214", quadro + "010   " + mod1, "", "");
		return rc;
	}

}
