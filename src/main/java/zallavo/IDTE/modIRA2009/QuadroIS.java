/*
 * Checks and computes the IS section of the shared declaration document. Amounts are read with L
 * and S and written with inserisciCampo. Field keys are built from the section name, a three-digit
 * row, a three-digit column and an eight-digit module, so section IS, row 8, column 1, module 1 is
 * "IS00800100000001". liquidaComponente first runs the inherited step, then walks the rows in
 * ascending order, because later limits reuse totals written earlier. It finishes with
 * liquidaCongruenza, which cross-checks IS against the IR, IC, IQ, IP, IE and IK sections and
 * reports each mismatch through DIA with a message code and a severity.
 */
package zallavo.IDTE.modIRA2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;

public class QuadroIS extends Quadro implements CostantiIRAP {
	public QuadroIS(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "IS", quadroDaLiquidare);
	}

	protected void liquidaComponente() {
		String codice;
		String codice1;
		String codice2;

		// calcolo i dati della maggiore deduzione
		super.liquidaComponente();
		// Column 002 of row 1 may be non-zero only when row 1 column 001 is non-zero (4615). Rows
		// 2 and 3 depend on row 2 column 001 in the same way (4624).
		codice = quadro + "001" + "002" + "00000001";
		if (L(quadro + "001" + "001" + "00000001") == 0 && L(codice) != 0)
			DIA(Costanti.CONFERMA, "4615", codice, "");
		boolean senzaSoggetti = L(quadro + "002" + "001" + "00000001") == 0;
		codice = quadro + "002" + "002" + "00000001";
		if (senzaSoggetti && L(codice) != 0)
			DIA(Costanti.CONFERMA, "4624", codice, "");
		codice = quadro + "003" + "002" + "00000001";
		if (senzaSoggetti && L(codice) != 0)
			DIA(Costanti.CONFERMA, "4624", codice, "");
		// codice1 (row 5 column 001) gates rows 4 to 6 when it is zero, and it is also the
		// multiplier for the row 5 and row 6 caps below.
		codice1 = quadro + "005" + "001" + "00000001";
		senzaSoggetti = L(codice1) == 0;
		codice = quadro + "004" + "002" + "00000001";
		if (senzaSoggetti && L(codice) != 0)
			DIA(Costanti.CONFERMA, "4647", codice, "");
		codice = quadro + "005" + "002" + "00000001";
		if (senzaSoggetti && L(codice) != 0)
			DIA(Costanti.CONFERMA, "4647", codice, "");

		// For example, codice1 = 3 gives min(5550, 9250) = 5550, so a row 5 amount above 5550
		// raises 1027. From 5 upward the cap stays at 9250.
		long importoMassimo = Math.min(L(codice1) * 1850, 9250);

		if (L(codice) > importoMassimo)
			DIA(Costanti.CONFERMA, "1027", codice, S(codice), importoMassimo);

		codice = quadro + "006" + "002" + "00000001";
		if (senzaSoggetti && L(codice) != 0)
			DIA(Costanti.CONFERMA, "4647", codice, "");
		// Row 6 is capped at 20000 per unit of codice1, so 2 allows 40000. codice2 keeps the row 6
		// key because the row 7 limit depends on that amount.
		importoMassimo = L(codice1) * 20000;
		if (L(codice) > importoMassimo)
			DIA(Costanti.CONFERMA, "4707", codice, S(codice), importoMassimo);
		codice2 = codice;

		// riduzione deduzione
		importoMassimo = L(codice2) * 6;

		// Row 7 needs both a non-zero row 5 column 001 and a non-zero row 6 amount, and it may not
		// exceed six times row 6. For example, row 6 = 40000 allows up to 240000.
		codice = quadro + "007" + "002" + "00000001";
		if ((senzaSoggetti || L(codice2) == 0) && L(codice) != 0)
			DIA(Costanti.CONFERMA, "4648", codice, "");
		if (L(codice) > importoMassimo)
			DIA(Costanti.CONFERMA, "4691", codice, S(codice), importoMassimo);

		// calcolo il totale IS08
		long totale = 0;
		// Sums column 002 of rows 1 to 7 (i stops before 8) to get the expected row 8 total.
		for (int i = 1; i < 8; i++) {
			String tempCodice = quadro + Util.formNum(3, i) + "002" + "00000001";
			totale += L(tempCodice);
		}
		codice = quadro + "008" + "001" + "00000001";
		// The checking programs write only X, Y and Z codes, so they compare the declared value with
		// the sum and report a mismatch with code 1018.
		inserisciCampo(codice, totale);
		long totaleDichiarato = L(codice);
		if (totaleDichiarato != totale)
			DIA(Costanti.CONFERMA, "1018", codice, S(codice), totale);

		// The row 9 limit and the row 10 base use the declared row 8 value, not the recomputed
		// sum. A row 8 mismatch reported as 1018 therefore still carries into both.
		importoMassimo = totaleDichiarato - L(quadro + "007" + "002" + "00000001");
		codice = quadro + "009" + "001" + "00000001";
		if (L(codice) > importoMassimo)
			DIA(Costanti.CONFERMA, "4718", codice, S(codice), importoMassimo);

		// calcolo l'imponibile
		totale = totaleDichiarato - L(codice);
		// Row 10 is the declared row 8 minus row 9, for example 10000 - 2500 = 7500.
		codice = quadro + "010" + "001" + "00000001";
		inserisciCampo(codice, totale);
		if (L(codice) != totale)
			DIA(Costanti.CONFERMA, "1018", codice, S(codice), totale);

		// calcolo IS16
		totale = L(quadro + "016" + "001" + "00000001") - L(quadro + "016" + "002" + "00000001")
				- L(quadro + "016" + "003" + "00000001");
		// Row 16 column 004 is column 001 minus columns 002 and 003 and may be negative. When it
		// is zero or below, column 005 must stay empty (4678).
		codice = quadro + "016" + "004" + "00000001";
		inserisciCampo(codice, totale);
		if (L(codice) != totale)
			DIA(Costanti.CONFERMA, "1018", codice, S(codice), totale);
		senzaSoggetti = L(codice) <= 0;
		codice = quadro + "016" + "005" + "00000001";
		if (senzaSoggetti && L(codice) != 0)
			DIA(Costanti.CONFERMA, "4678", codice, "");
		// Column 006 keeps only the shortfall of column 001 against column 002. For example, 300 -
		// 500 gives 200, while 500 - 300 gives 0; column 003 plays no part here.
		totale = L(quadro + "016" + "001" + "00000001") - L(quadro + "016" + "002" + "00000001");

		totale = totale < 0 ? Math.abs(totale) : 0;
		codice = quadro + "016" + "006" + "00000001";
		inserisciCampo(codice, totale);
		if (L(codice) != totale)
			DIA(Costanti.CONFERMA, "1018", codice, S(codice), totale);

		// CONGRUENZA nel quadro
		if (L(quadro + "019" + "000" + "00000001") != 0
				&& (doc.esisteSezione(quadro, 17, 18)
						|| doc.esisteSezione(quadro, 20, 21)
						|| L(quadro + "019" + "001" + "00000001") != 0))
			DIA(Costanti.CONFERMA, "4679", quadro, "");

		// calcolo il totale delle ritenute da versare
		codice = quadro + "021" + "003" + "00000001";
		// Row 21 column 003 is column 001 of rows 17 to 19 minus row 20 column 001, floored at
		// zero. It must also equal row 21 columns 001 plus 002, otherwise 4690 is raised.
		totale = 0;
		String tempCodice;
		String tempCodice2;
		int i;
		for (i = 17; i < 20; i++) {
			tempCodice2 = quadro + Util.formNum(3, i) + "001"
					+ "00000001";
			totale = totale + L(tempCodice2);
		}
		totale -= L(quadro + "020" + "001" + "00000001");

		if (totale < 0)
			totale = 0;
		inserisciCampo(codice, totale);
		if (L(codice) != totale)
			DIA(Costanti.CONFERMA, "1018", codice, S(codice), totale);

		if (L(codice) != L(quadro + "021" + "001" + "00000001") + L(quadro + "021"
				+ "002" + "00000001"))
			DIA(Costanti.CONFERMA, "4690", codice, "");

		// liquida IRAP A DEBITO O A CREDITO
		String modulo;
		String tempQuadro;
		// For each module, i takes 22, 25 and 28. Row i column 001 is required when row i+1 or i+2
		// exists or row i column 002 is non-zero. Row i+1 then gets column 004 = 001 + 002 - 003
		// and column 008 = 005 + 006 - 007, each floored at zero.
		int maxModuli = doc.dich.maxModuliDaQuadro(quadro);
		for (int j = 1; j < maxModuli + 1; j++) {
			modulo = Util.formNum(8, j);
			for (i = 22; i < 29; i += 3) {
				tempQuadro = quadro + Util.formNum(3, i);
				tempCodice = tempQuadro + "001" + modulo;
				if (!doc.esisteCampo(tempCodice)
						&& (doc.dich.esisteQuadroRigaModello(quadro,
								Util.formNum(3, i + 1), modulo)
								|| doc.dich.esisteQuadroRigaModello(quadro,
										Util.formNum(3, i + 2), modulo) || L(quadro
								+ Util.formNum(3, i) + "002" + modulo) != 0))
					DIA(Costanti.CONFERMA, "4720", tempCodice, "");

				tempQuadro = quadro + Util.formNum(3, i + 1);
				tempCodice2 = tempQuadro + "004" + modulo;
				long tempTotale = L(tempQuadro + "001" + modulo)
						+ L(tempQuadro + "002" + modulo) - L(tempQuadro + "003" + modulo);
				if (tempTotale < 0)
					tempTotale = 0;
				inserisciCampo(tempCodice2, tempTotale);
				if (L(tempCodice2) != tempTotale)
					DIA(Costanti.CONFERMA, "1018", tempCodice2, S(tempCodice2), tempTotale);
				tempCodice2 = tempQuadro + "008" + modulo;
				tempTotale = L(tempQuadro + "005" + modulo) + L(tempQuadro + "006" + modulo)
						- L(tempQuadro + "007" + modulo);
				if (tempTotale < 0)
					tempTotale = 0;
				inserisciCampo(tempCodice2, tempTotale);
				if (L(tempCodice2) != tempTotale)
					DIA(Costanti.CONFERMA, "1018", tempCodice2, S(tempCodice2), tempTotale);
			}
		}

		// eccedenza di versamento
		codice = quadro + "034" + "002" + "00000001";
		// Row 34 column 002 may not exceed column 001, checked with severity BLOCCANTE_NO_BP
		// instead of CONFERMA. Column 003 is then capped by column 002.
		importoMassimo = L(quadro + "034" + "001" + "00000001");
		if (L(codice) > importoMassimo)
			DIA(Costanti.BLOCCANTE_NO_BP, "1027", codice, S(codice), importoMassimo);

		// massimo da compensare
		codice = quadro + "034" + "003" + "00000001";
		importoMassimo = L(quadro + "034" + "002" + "00000001");
		if (L(codice) > importoMassimo)
			DIA(Costanti.CONFERMA, "1027", codice, S(codice), importoMassimo);

		// conguenza in quadro (volumi di affari non compilati tutti e due)
		if (L(quadro + "035" + "001" + "00000001") != 0
				&& L(quadro + "035" + "002" + "00000001") != 0)
			DIA(Costanti.CONFERMA, "4632", quadro + "035" + "001" + "00000001", "");
		// As with row 35, row 36 may not have both columns 001 and 002 non-zero, and the warning
		// points at column 001.
		if (L(quadro + "036" + "001" + "00000001") != 0
				&& L(quadro + "036" + "002" + "00000001") != 0)
			DIA(Costanti.CONFERMA, "4632", quadro + "036" + "001" + "00000001", "");

		// controllo crediti d'imposta
		for (int j = 1; j < maxModuli + 1; j++) {
			modulo = Util.formNum(8, j);
			// Row 37 columns pair as 1-2, 3-4, 5-6, 7-8 and 9-10. When only one of a pair is
			// non-zero, 1016 is reported on the empty one.
			for (i = 1; i < 11; i += 2) {
				tempQuadro = quadro + "037";
				tempCodice = tempQuadro + Util.formNum(3, i) + modulo;
				tempCodice2 = tempQuadro + Util.formNum(3, i + 1) + modulo;
				if (L(tempCodice) == 0 && L(tempCodice2) != 0)
					DIA(Costanti.CONFERMA, "1016", tempCodice, "");
				if (L(tempCodice2) == 0 && L(tempCodice) != 0)
					DIA(Costanti.CONFERMA, "1016", tempCodice2, "");
				S(tempCodice2);
			}
		}

		// congruenza infraquadro - in quadro e con altri quadri
		liquidaCongruenza(Costanti.ASSISTENZA ? 4 : Costanti.CONFERMA);
	}

	/**
	 * rc is the severity for every diagnostic here. The IX section passes BLOCCANTE_NO_BP, while
	 * liquidaComponente passes 4 when Costanti.ASSISTENZA is set and CONFERMA otherwise.
	 */
	protected void liquidaCongruenza(int rc) {

		// SEZIONE I
		boolean codiciVI = false;
		String modulo;
		int regione;

		int maxModuli = doc.dich.maxModuliDaQuadro(quadro);
		// Scans column 001 of IR rows 1 to 21 in each module for any of 1, 2, 4, 5, 12, 14, 15 or
		// 16. The first hit breaks the row loop, and the flag also stops the module loop.
		for (int j = 1; j < maxModuli + 1 && !codiciVI; j++) {
			modulo = Util.formNum(8, j);
			for (int i = 1; i < 22; i++) {
				regione = I("IR" + Util.formNum(3, i) + "001" + modulo);
				if (regione == 1 || regione == 2 || regione == 4 || regione == 5
						|| regione == 12 || regione == 14 || regione == 15 || regione == 16) {
					codiciVI = true;
					break;
				}
			}
		}

		// After a hit the row 2 cap is 9200 per unit of row 2 column 001, otherwise it is 4600.
		// For example, 3 gives 27600 or 13800.
		long tempImporto = L("IS00200100000001")
				* (codiciVI ? 9200 : 4600);
		String tempCodice = "IS00200200000001";
		if (L(tempCodice) > tempImporto) {
			DIA(rc, "4716", tempCodice, S(tempCodice), tempImporto);
		}

		// effettuiamo il calcolo per segnalare gli errori sui quadri IQ,IC.IP,IE,IK
		boolean presenzaSIIIQ = doc.esisteSezione("IC", 36, 40);
		boolean presenzaSIIQ = doc.esisteSezione("IC", 15, 35);
		boolean presenzaSIVIQ = doc.esisteSezione("IQ", 46, 49);
		boolean presenzaSIVIP = doc.esisteSezione("IP", 52, 55);
		boolean presenzaSIVIE = doc.esisteSezione("IE", 39, 42);
		boolean presenzaSIIIK = doc.esisteSezione("IK", 22, 25);
		boolean presenzaSIIK = doc.esisteSezione("IK", 6, 21);

		if (doc.esisteSezione(quadro, 13, 14)) {
			// se sono presenti le righe 13-14 del quadro deve essere
			// presente la sezione II del quadro IC
			if (!presenzaSIIQ) {
				DIA(rc, "4633", quadro, "");
			}
		}
		if (doc.dich.esisteQuadroRiga(quadro, Util.formNum(3, 15))) {
			// se è presente il rigo 15 del quadro deve essere
			// presente la sezione III del quadro IC
			if (!presenzaSIIIQ) {
				DIA(rc, "4662", quadro, "");
			}
		}

		// Row 35 column 001 must be zero when any of these IQ, IP, IE or IK sections exists
		// (4613). Row 36 column 001 must be zero unless IK rows 6 to 21 exist (4614).
		if (presenzaSIVIQ || presenzaSIVIP || presenzaSIVIE || presenzaSIIIK) {
			if (L(quadro + "035" + "001" + "00000001") != 0) {
				DIA(rc, "4613", quadro + "035" + "001"
						+ "00000001", "");
			}
		}

		if (!presenzaSIIK) {
			if (L(quadro + "036" + "001" + "00000001") != 0) {
				DIA(rc, "4614", quadro + "036" + "001"
						+ "00000001", "");
			}
		}

		// CONGRUENZA INFRA E TRA QUADRI SUGLI ALTRI QUADRI
		// calcoliamo quali sezioni sono indicate nel rigo 37

		boolean presenzaSezioneI = false;
		boolean presenzaSezioneII = false;
		boolean presenzaSezioneIII = false;
		boolean presenzaSezioneIV = false;
		boolean presenzaSezioneV = false;

		// A section flag turns true once any odd column 1 to 9 of row 37, in any module, holds
		// that section number (1 to 5). The guards keep it true after later columns differ.
		for (int j = 1; j < doc.dich.maxModuliDaQuadro(quadro) + 1; j++) {
			modulo = Util.formNum(8, j);
			for (int i = 1; i < 11; i += 2) {
				String tempQuadro = quadro + "037";
				tempCodice = tempQuadro + Util.formNum(3, i) + modulo;
				if (!presenzaSezioneI) {
					presenzaSezioneI = L(tempCodice) == 1;
				}
				if (!presenzaSezioneII) {
					presenzaSezioneII = L(tempCodice) == 2;
				}
				if (!presenzaSezioneIII) {
					presenzaSezioneIII = L(tempCodice) == 3;
				}
				if (!presenzaSezioneIV) {
					presenzaSezioneIV = L(tempCodice) == 4;
				}
				if (!presenzaSezioneV) {
					presenzaSezioneV = L(tempCodice) == 5;
				}
			}
		}

		// sezione I indicata se presenti righe 1-12 di IQ e IP,
		// 1-14 di IC, 1-5 di IE e IK
		if ((doc.esisteSezione("IQ", 1, 12)
				|| doc.esisteSezione("IP", 1, 12)
				|| doc.esisteSezione("IC", 1, 14)
				|| doc.esisteSezione("IE", 1, 5) || doc.esisteSezione(
				"IK", 1, 5))
				&& !presenzaSezioneI) {
			DIA(rc, "4685", quadro, "");
		}
		// sezione II indicata se presenti righe 13-40 di IQ, 13-46 di IP,
		// 18-25 di IC, 6-33 di IE, 6-21 di IK
		if ((doc.esisteSezione("IQ", 13, 40)
				|| doc.esisteSezione("IP", 13, 46)
				|| doc.esisteSezione("IC", 18, 25)
				|| doc.esisteSezione("IE", 6, 33) || doc.esisteSezione(
				"IK", 6, 21))
				&& !presenzaSezioneII) {
			DIA(rc, "4688", quadro, "");
		}
		// sezione III indicata se presenti righe 41-45 di IQ, 47-51 di IP,
		// sezione III di IC, righe 22-25 di IK
		if ((doc.esisteSezione("IQ", 41, 45)
				|| doc.esisteSezione("IP", 47, 51) || presenzaSIIIQ
				|| presenzaSIIIK || doc.esisteSezione("IK", 22, 25))
				&& !presenzaSezioneIII) {
			DIA(rc, "4692", quadro, "");
		}
		// sezione IV indicata se presente la sezione IV di IQ, IP o IE
		if ((presenzaSIVIQ || presenzaSIVIP || presenzaSIVIE) && !presenzaSezioneIV) {
			DIA(rc, "4695", quadro, "");
		}
		// sezione V indicata se presenti righe 50-53 di IQ, 56-59 di IP,
		// 57-59 di IC, 43-46 di IE
		if ((doc.esisteSezione("IQ", 50, 53)
				|| doc.esisteSezione("IP", 56, 59)
				|| doc.esisteSezione("IC", 57, 59) || doc.esisteSezione(
				"IE", 43, 46))
				&& !presenzaSezioneV) {
			DIA(rc, "4616", quadro, "");
		}
	}

	/**
	 * The only preparation is zeroing the computed fields, so values left from an earlier run
	 * cannot pass the 1018 comparisons.
	 */
	protected void preliquidaComponente() {
		ripulisciCalcolati();
	}

	/**
	 * Zeroes the five fields that liquidaComponente writes in module 1: row 8, row 10, row 16
	 * columns 004 and 006, and row 21 column 003. The keys are fixed to IS.
	 */
	protected void ripulisciCalcolati() {
		inserisciCampo("IS00800100000001", "0");
		inserisciCampo("IS01000100000001", "0");
		inserisciCampo("IS01600400000001", "0");
		inserisciCampo("IS01600600000001", "0");
		inserisciCampo("IS02100300000001", "0");
	}
}
