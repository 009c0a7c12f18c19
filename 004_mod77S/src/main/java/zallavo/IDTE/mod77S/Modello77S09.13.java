package zallavo.IDTE.mod77S;

import zallavo.IDTE.generale2009.ComuniProvincia;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.mod770.Dichiarazione77S09;
import zallavo.IDTE.mod770.Modello77009;

public class Modello77S09 extends Modello77009 {

	private String cfDip = "";

	// flag per segnalare una sola volta la mancanza dei dati del rigo 1
	boolean mancaRigo1INPS;
	boolean mancaRigo1INPDAP;
	boolean mancaRigo1IPOST;
	boolean mancaRigo1INAIL;

	private int liquidaDBAnnotazioniFamiliariBassoreddito(String modulo) {
		String quadro = "DB";
		String riga = "";
		int rc = 0;
		int numMaxRighi = ((Dichiarazione77S09) dich).maxRigaDaQuadroModulo(quadro, modulo);
		// Each of these flags is raised by any row whose column holds 2006 and is never lowered,
		// so after the loop it says whether at least one row did.
		boolean DBXXX259eUguale2006 = false;
		boolean DBXXX266eUguale2006 = false;
		boolean DBXXX274eUguale2006 = false;
		for (int indriga = 1; indriga <= numMaxRighi; indriga++) {
			riga = Util.formNum(3, indriga);
			boolean isDatiRelativiAlConiugeFamiliariCarico;
			{
				String colDBXXX228e239eGen[] = { "256", "257", "258", "259",
						"260", "261", "262", "263", "264", "C65", "D65",
						"266", "267", "268", "269", "270", "271", "272",
						"C73", "D73", "274", "275" };
				isDatiRelativiAlConiugeFamiliariCarico = dich
						.esisteAlmenoUnCampo(quadro, riga, colDBXXX228e239eGen,
								modulo);
			}
			for (int j = 218; j <= 254; j++) {
				// Row 001 is skipped, so note codes in columns 218-254 of row 001 are never
				// checked with 6402.
				if (!riga.equals("001")
						&& dich.esisteCampo(quadro + riga + j + modulo)) {
					if (isCodiceAnnotazioni(S(quadro + riga + j + modulo)))
						rc = Diagnostici
								.DIA(rc, this.codGravConferma,
										this.codFiscDichiarante, "6402", quadro
												+ riga + j + modulo,
												S(quadro + riga + j + modulo),
												"", "", this.cfDip);
				}
			}
			if (isDatiRelativiAlConiugeFamiliariCarico)
				rc = Util.aggRc(rc, liquidaConiugeFamiliariCarico(quadro, riga,
						modulo));
			if (!DBXXX259eUguale2006
					&& L(quadro + riga + "259" + modulo) == 2006L)
				DBXXX259eUguale2006 = true;
			if (!DBXXX266eUguale2006
					&& L(quadro + riga + "266" + modulo) == 2006L)
				DBXXX266eUguale2006 = true;
			if (!DBXXX274eUguale2006
					&& L(quadro + riga + "274" + modulo) == 2006L)
				DBXXX274eUguale2006 = true;
		}
		// The checks on 277 and 278 read only row 001, and they run after the loop because they
		// need the 2006 flags gathered from every row.
		if (!dich.esisteCampo(quadro + "001277" + modulo)
				&& DBXXX259eUguale2006)
			rc = Diagnostici.DIA(rc, this.codGravConferma,
					this.codFiscDichiarante, "6400", quadro + "001277" + modulo,
					S(quadro + "001277" + modulo), "", "", this.cfDip);
		// Whether or not 2006 was seen, 277 and 278 each need 276 to be filled in as well, giving
		// 6474 and 6475.
		if ((dich.esisteCampo(quadro + "001277" + modulo))
				&& (!dich.esisteCampo(quadro + "001276" + modulo)))
			rc = Diagnostici.DIA(rc, this.codGravConferma,
					this.codFiscDichiarante, "6474", quadro + "001277" + modulo,
					S(quadro + "001277" + modulo), "", "", this.cfDip);
		if (!dich.esisteCampo(quadro + "001278" + modulo)
				&& (DBXXX266eUguale2006 || DBXXX274eUguale2006))
			rc = Diagnostici.DIA(rc, this.codGravConferma,
					this.codFiscDichiarante, "6401", quadro + "001278" + modulo,
					"", "", "", this.cfDip);
		if (dich.esisteCampo(quadro + "001278" + modulo)
				&& !dich.esisteCampo(quadro + "001276" + modulo))
			rc = Diagnostici.DIA(rc, this.codGravConferma,
					this.codFiscDichiarante, "6475", quadro + "001278" + modulo,
					S(quadro + "001278" + modulo), "", "", this.cfDip);
		return rc;
	}

	private int liquidaDC(String modulo) {
		int rc = 0;
		String quadro = "DC";
		String riga = "";
		int numMaxRighi = ((Dichiarazione77S09) dich).maxRigaDaQuadroModulo(quadro, modulo);
		// colINPSnocococo gets 10 codes (001-008, 010, 011) in an array of 11, and colINPS gets 16
		// codes (001-008, 010-017) in an array of 17, so the last slot of each stays null;
		// whatever reads these arrays has to put up with that trailing null.
		String colINPSnocococo[] = new String[11];
		String colINPS[] = new String[17];
		for (int j = 1; j <= 8; j++) {
			colINPSnocococo[j] = Util.formNum(3, j);
			colINPS[j] = Util.formNum(3, j);
		}
		// salto il 9
		for (int j = 10; j <= 11; j++) {
			// Column 009 is left out of both lists, so from 010 on the index is shifted down by
			// one: 010 goes to slot 9 and 017 to slot 16.
			colINPSnocococo[j - 1] = Util.formNum(3, j);
			colINPS[j - 1] = Util.formNum(3, j);
		}
		for (int j = 12; j <= 17; j++) {
			colINPS[j - 1] = Util.formNum(3, j);
		}

		String colINPDAP[] = new String[19];
		colINPDAP[0] = "018";
		colINPDAP[1] = "019";
		colINPDAP[2] = "020";
		colINPDAP[3] = "021";
		colINPDAP[4] = "A22";
		colINPDAP[5] = "B22";
		for (int j = 23; j <= 35; j++) {
			// The offset of 17 puts 023 at slot 6, straight after B22 in slot 5, and 035 at slot
			// 18, the last slot of the array of 19.
			colINPDAP[j - 17] = Util.formNum(3, j);
		}

		String colIPOST[] = new String[47];
		// The loop fills slots 0-43 with 037-080, and slots 44-46 then take the lettered column
		// codes A36, B36 and C36.
		for (int j = 37; j <= 80; j++) {
			colIPOST[j - 37] = Util.formNum(3, j);
		}
		colIPOST[44] = "A36";
		colIPOST[45] = "B36";
		colIPOST[46] = "C36";

		String colINAIL[] = new String[6];
		for (int j = 81; j <= 86; j++) {
			colINAIL[j - 81] = Util.formNum(3, j);
		}

		// These four flags are set once per call, before any row is looked at, and each row block
		// clears its own flag after the first warning, so each warning comes out at most once per
		// module.
		mancaRigo1INPS = dich.esistenzaTuttiCampi(quadro, "001", colINPS,
				modulo, false);
		mancaRigo1INPDAP = dich.esistenzaTuttiCampi(quadro, "001", colINPDAP,
				modulo, false);
		mancaRigo1IPOST = dich.esistenzaTuttiCampi(quadro, "001", colIPOST,
				modulo, false);
		mancaRigo1INAIL = dich.esistenzaTuttiCampi(quadro, "001", colINAIL,
				modulo, false);
		for (int indriga = 1; indriga <= numMaxRighi; indriga++) {
			riga = Util.formNum(3, indriga);
			// The INPS check is triggered only by the shorter list, which leaves out 012-017; a
			// row that holds only those columns does not start liquidaDCInps.
			if (dich.esisteAlmenoUnCampo(quadro, riga, colINPSnocococo, modulo))
				rc = Util.aggRc(rc, liquidaDCInps(quadro, riga, modulo));
			if (dich.esisteAlmenoUnCampo(quadro, riga, colINPDAP, modulo))
				rc = Util.aggRc(rc, liquidaDCInpdapBlok(quadro, riga, modulo));
			if (dich.esisteAlmenoUnCampo(quadro, riga, colIPOST, modulo))
				rc = Util.aggRc(rc, liquidaDCIpostBlok(quadro, riga, modulo));
			if (dich.esisteAlmenoUnCampo(quadro, riga, colINAIL, modulo))
				rc = Util.aggRc(rc, liquidaDCInailBlok(quadro, riga, modulo));
		}
		return rc;
	}

	/*
	 * Blocco DC Inail
	 */
	private int liquidaDCInailBlok(String quadro, String riga, String modulo) {
		int rc = 0;
		String quadroRiga = quadro + riga;
		String codCat = "";
		// The matricola check runs whenever any of 083-086 is filled, even when 082 is missing and
		// 6288 has already been raised.
		boolean datiINAIL = dich.esisteAlmenoUnCampo(quadro, riga, new String[] {
				"083", "084", "085", "086" }, modulo);
		// Se mancano i dati del rigo 1 stampiamo un avviso
		if (mancaRigo1INAIL) {
			// This warning uses a fixed severity of 16 and points at the whole DC frame of the
			// module, not at a single field.
			rc = Diagnostici.DIA(rc, 16,
					this.codFiscDichiarante, "6057", "DC      " + modulo, "",
					"", "", this.cfDip);
			// Poi non lo facciamo piu'
			mancaRigo1INAIL = false;
		}

		if (datiINAIL) {
			if (!dich.esisteCampo(quadro, riga, "082", modulo))
				rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
						this.codFiscDichiarante, "6288", quadroRiga + "082"
								+ modulo, "", "", "", this.cfDip);
			rc = Util.aggRc(rc, controllaMatricolaINAIL(
					quadroRiga + "082" + modulo, cfDip));
		}

		if (dich.esisteAlmenoUnCampo(quadro, riga, new String[] { "081", "082",
				"083", "084", "085", "086" }, modulo)) {
			// CONTROLLO Date
			String codDataInizio = quadroRiga + "083" + modulo;
			String codDataFine = quadroRiga + "084" + modulo;
			if ((dich.esisteCampo(quadro, riga, "083", modulo))
					&& (dich.esisteCampo(quadro, riga, "084", modulo))) {
				rc = Util.aggRc(rc, congruenzaGiorniMesi(codDataInizio,
						codDataFine, this.cfDip, this.codGravDatiIncoerenti));
			}

			// CONTROLLO Comune
			String codiceComune = quadroRiga + "085" + modulo;
			String valComune = S(codiceComune);
			boolean isCodCom = dich.esisteCampo(quadro, riga, "085", modulo);
			boolean isPers = dich.esisteCampo(quadro, riga, "086", modulo);
			if (isCodCom) {
				// codCat = "Z" vuol dire che si sta usando il codice catastale
				// generico estero: in tal caso non si controlla l'esistenza.
				codCat = valComune.substring(0, 1);
				if (!(codCat.equals("Z")))
					if (!ComuniProvincia
							.esisteCodCat(valComune))
						rc = Diagnostici.DIA(rc,
								this.codGravDatiIncoerenti,
								this.codFiscDichiarante, "1012", codiceComune,
								valComune, "", "", this.cfDip);
			}
			// Exactly one of 085 and 086 must be present: both together give 6336, neither gives
			// 6337.
			if (isCodCom && isPers)
				rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
						this.codFiscDichiarante, "6336", quadroRiga + "085"
								+ modulo, S(quadroRiga + "085" + modulo), "",
						"", this.cfDip);
			if (!isCodCom && !isPers)
				rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
						this.codFiscDichiarante, "6337", quadroRiga + "086"
								+ modulo, "", "", "", this.cfDip);
		}

		return rc;
	}

	/*
	 * Blocco DC Inpdap
	 */
	private int liquidaDCInpdapBlok(String quadro, String riga, String modulo) {
		int rc = 0;
		String quadroRiga = quadro + riga;
		// Se mancano i dati del rigo 1 stampiamo un avviso
		if (mancaRigo1INPDAP) {
			rc = Diagnostici.DIA(rc, 16,
					this.codFiscDichiarante, "6054", "DC      " + modulo, "",
					"", "", this.cfDip);
			// Poi non lo facciamo piu'
			mancaRigo1INPDAP = false;
		}

		// 018 and 019 are required; when 019 is missing, every other INPDAP check on this row is
		// skipped.
		if (!dich.esisteCampo(quadro, riga, "018", modulo))
			rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
					this.codFiscDichiarante, "6348", quadroRiga + "018"
							+ modulo, "", "", "", this.cfDip);

		if (!dich.esisteCampo(quadro, riga, "019", modulo))
			rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
					this.codFiscDichiarante, "6348", quadroRiga + "019"
							+ modulo, "", "", "", this.cfDip);
		else {
			String codInpdap = S(quadro + riga + "019" + modulo);
			// The code must be numeric and, once trimmed, exactly five characters long.
			if (codInpdap.trim().length() != 5
					|| !Util.isNumericoAssoluto(codInpdap))
				rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
						this.codFiscDichiarante, "6201", quadroRiga + "019"
								+ modulo, codInpdap, "", "", this.cfDip);

			// A22 and B22 have to be present together; 6189 and 6190 report the two ways one can
			// be missing.
			if ((dich.esisteCampo(quadro, riga, "A22", modulo))
					&& (!dich.esisteCampo(quadro, riga, "B22", modulo)))
				rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
						this.codFiscDichiarante, "6189", quadroRiga + "B22"
								+ modulo, "", "", "", this.cfDip);
			if ((!dich.esisteCampo(quadro, riga, "A22", modulo))
					&& (dich.esisteCampo(quadro, riga, "B22", modulo)))
				rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
						this.codFiscDichiarante, "6190", quadroRiga + "B22"
								+ modulo, S(quadroRiga + "B22" + modulo), "",
						"", this.cfDip);

			if (!dich.esisteCampo(quadro, riga, "025", modulo))
				rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
						this.codFiscDichiarante, "6348", quadroRiga + "025"
								+ modulo, "", "", "", this.cfDip);
			else if (I(quadro + riga + "025" + modulo) > 2008)
				rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
						this.codFiscDichiarante, "6351", quadroRiga + "025"
								+ modulo, S(quadroRiga + "025" + modulo), "",
						"", this.cfDip);

			if ((!dich.esisteCampo(quadro, riga, "021", modulo))
					&& (dich.esisteCampo(quadro, riga, "026", modulo) || dich
							.esisteCampo(quadro, riga, "027", modulo)))
				rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
						this.codFiscDichiarante, "6370", quadroRiga + "021"
								+ modulo, "", "", "", this.cfDip);

			// Checks 6335, 6332 and 6333 apply only when 025 is exactly 2008.
			if ((!dich.esisteCampo(quadro, riga, "026", modulo))
					&& (dich.esisteCampo(quadro, riga, "021", modulo))
					&& (I(quadro + riga + "025" + modulo) == 2008))
				rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
						this.codFiscDichiarante, "6335", quadroRiga + "026"
								+ modulo, "", "", "", this.cfDip);

			// Each amount column needs the following column filled as well (026/027, 030/031,
			// 032/033, 034/035), and all of these pairs report 6334.
			if ((dich.esisteCampo(quadro, riga, "026", modulo))
					&& (!dich.esisteCampo(quadro, riga, "027", modulo)))
				rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
						this.codFiscDichiarante, "6334", quadroRiga + "027"
								+ modulo, "", "", "", this.cfDip);

			if ((!dich.esisteCampo(quadro, riga, "A22", modulo))
					&& (dich.esisteCampo(quadro, riga, "028", modulo)
							|| dich.esisteCampo(quadro, riga, "030", modulo)
							|| dich.esisteCampo(quadro, riga, "029", modulo) || dich
							.esisteCampo(quadro, riga, "031", modulo)))

				rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
						this.codFiscDichiarante, "6371", quadroRiga + "A22"
								+ modulo, "", "", "", this.cfDip);

			// With A22 filled in, at least one of 028 and 030 is required.
			if ((dich.esisteCampo(quadro, riga, "A22", modulo))
					&& ((!dich.esisteCampo(quadro, riga, "028", modulo))
							&& (!dich.esisteCampo(quadro, riga, "030", modulo))))
				rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
						this.codFiscDichiarante, "6331", quadroRiga + "028"
								+ modulo, "", "", "", this.cfDip);

			if ((dich.esisteCampo(quadro, riga, "028", modulo))
					&& (!dich.esisteCampo(quadro, riga, "029", modulo))
					&& (I(quadro + riga + "B22" + modulo) != 2))
				rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
						this.codFiscDichiarante, "6376", quadroRiga + "029"
								+ modulo, "", "", "", this.cfDip);

			if ((dich.esisteCampo(quadro, riga, "030", modulo))
					&& (!dich.esisteCampo(quadro, riga, "031", modulo)))
				rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
						this.codFiscDichiarante, "6334", quadroRiga + "031"
								+ modulo, "", "", "", this.cfDip);

			if ((!dich.esisteCampo(quadro, riga, "023", modulo))
					&& (dich.esisteCampo(quadro, riga, "032", modulo) || dich
							.esisteCampo(quadro, riga, "033", modulo)))
				rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
						this.codFiscDichiarante, "6372", quadroRiga + "023"
								+ modulo, "", "", "", this.cfDip);

			if ((dich.esisteCampo(quadro, riga, "023", modulo))
					&& (!dich.esisteCampo(quadro, riga, "032", modulo))
					&& (I(quadro + riga + "025" + modulo) == 2008))
				rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
						this.codFiscDichiarante, "6332", quadroRiga + "032"
								+ modulo, "", "", "", this.cfDip);

			if ((dich.esisteCampo(quadro, riga, "032", modulo))
					&& (!dich.esisteCampo(quadro, riga, "033", modulo)))
				rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
						this.codFiscDichiarante, "6334", quadroRiga + "033"
								+ modulo, "", "", "", this.cfDip);

			if ((!dich.esisteCampo(quadro, riga, "024", modulo))
					&& (dich.esisteCampo(quadro, riga, "034", modulo) || dich
							.esisteCampo(quadro, riga, "035", modulo)))
				rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
						this.codFiscDichiarante, "6373", quadroRiga + "024"
								+ modulo, "", "", "", this.cfDip);

			if ((dich.esisteCampo(quadro, riga, "024", modulo))
					&& (!dich.esisteCampo(quadro, riga, "034", modulo))
					&& (I(quadro + riga + "025" + modulo) == 2008))
				rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
						this.codFiscDichiarante, "6333", quadroRiga + "034"
								+ modulo, "", "", "", this.cfDip);

			if ((dich.esisteCampo(quadro, riga, "034", modulo))
					&& (!dich.esisteCampo(quadro, riga, "035", modulo)))
				rc = Diagnostici.DIA(rc, this.codGravDatiIncoerenti,
						this.codFiscDichiarante, "6334", quadroRiga + "035"
								+ modulo, "", "", "", this.cfDip);

		}

		return rc;
	}

}
