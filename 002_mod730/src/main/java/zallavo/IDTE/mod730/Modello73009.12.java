package zallavo.IDTE.mod730;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ModelloLiquidazione;
import zallavo.IDTE.mod7302009.BonusStraordinario;

/**
 * Tolerance for the PL005 check in liquidaPL_RiepilogoRedditi. The declared value may differ from
 * the computed one by up to 2 units.
 */
public class Modello73009 extends ModelloLiquidazione {

	static int tolleranza_2 = 2;
	BonusStraordinario bs;

	/*********************************************************************************** 
	 * GESTIONE REDDITI TERRENI - QUADRO AD E AC
	 * ***********************************************************************************
	 */
	private float liquidaPL01(float totaleDominicaleArrotondato,
			float totaleDominicale, float totaleCanone,
			float totaleDominicaleNonAgevolato, boolean titolo2,
			boolean casiParticolari) {
		float imponibileB = 0.0F;

		if (!titolo2) {
			return totaleDominicaleArrotondato;
		}
		if ((titolo2) && (!casiParticolari)) {
			if (totaleCanone < 0.8D * totaleDominicale) {
				return Math.round(totaleCanone);
			}
			return Math.round(totaleDominicale);
		}
		if ((titolo2) && (casiParticolari)) {
			if (totaleCanone < 0.8D * totaleDominicaleNonAgevolato) {
				imponibileB = totaleCanone;
			} else {
				imponibileB = totaleDominicaleNonAgevolato;
			}
			return Math.round(Math.min(totaleDominicale, imponibileB));
		}
		return 0.0F;
	}

	/**
	 * Returns {rc, PL1, PL2}. Column "001" reads quadro AD and any other column reads AC. Rows are
	 * scanned module by module, five rows each, and grouped into terrains. Each terrain is settled
	 * with liquidaPL01 before the next one starts.
	 */
	private float[] liquidaPL01_PL02(String colonna) {
		int rc = 0;
		float PL1 = 0.0F;
		float PL2 = 0.0F;
		float[] terreni = { 0.0F, 0.0F, 0.0F };

		// Starts at 1 even when no row exists, so the tolerance stored below is never less than 1.
		int numeroTerreni = 1;

		int primaRigaTerreno = 1;
		int primoModelloTerreno = 1;
		String quadro = colonna.equals("001") ? "AD" : "AC";

		float giorni = 0.0F;
		float totaleDominicale = 0.0F;
		float totaleCanone = 0.0F;
		float totaleDominicaleNonAgevolato = 0.0F;
		float totaleDominicaleArrotondato = 0.0F;
		boolean titolo2 = false;
		boolean casiParticolari = false;

		float[] dominicale = { 0.0F, 0.0F };
		float agrario = 0.0F;
		float canone = 0.0F;

		// With no rows, the final settlement below sees all-zero totals and adds 0.
		int numMaxMod = this.dich.maxModuliDaQuadro(quadro);

		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			String mioModello = Util.formNum(8, indmod);
			// A row with titolo 0 or missing adds nothing, but it can still close the previous
			// terrain.
			for (int indriga = 1; indriga <= 5; indriga++) {
				String miaRiga = Util.formNum(3, indriga);
				String quadroRiga = quadro + miaRiga;
				if (this.dich.esisteQuadroRigaModello(quadro, miaRiga,
						mioModello)) {
					// Riga senza campo 008 (esclusa la prima): chiude il terreno precedente
					if (!this.dich.esisteCampo(quadroRiga + "008"
							+ mioModello) && ((indriga != 1) || (indmod != 1))) {
						PL1 += liquidaPL01(totaleDominicaleArrotondato,
								totaleDominicale, totaleCanone,
								totaleDominicaleNonAgevolato, titolo2,
								casiParticolari);
						// More than 365 days summed over one terrain raises warning 2916. The
						// warning points at field 004 of the terrain's first row, not the current
						// one.
						if (giorni > 365.0F) {
							rc = Diagnostici
									.DIA(rc, CODWARNING, this.codFiscDichiarante, "2916", quadro + Util.formNum(3, primaRigaTerreno)
											+ "004" + Util.formNum(8, primoModelloTerreno), "", "");
						}
						numeroTerreni++;
						primaRigaTerreno = indriga;
						primoModelloTerreno = indmod;
						giorni = 0.0F;
						totaleDominicale = 0.0F;
						totaleDominicaleArrotondato = 0.0F;
						totaleDominicaleNonAgevolato = 0.0F;
						totaleCanone = 0.0F;
						titolo2 = false;
						casiParticolari = false;
					}
					float d_dominicale = F(quadroRiga + "001" + mioModello);
					float d_titolo = F(quadroRiga + "002" + mioModello);
					float d_agrario = F(quadroRiga + "003" + mioModello);
					float d_giorni = F(quadroRiga + "004" + mioModello);
					float d_perc = F(quadroRiga + "005" + mioModello);
					float d_canone = F(quadroRiga + "006" + mioModello);
					float d_casipart = F(quadroRiga + "007" + mioModello);

					// Reset per row so that titoli 4, 5 and 6, or an unlisted titolo, add zero
					// dominicale and canone.
					dominicale[0] = 0.0F;
					dominicale[1] = 0.0F;
					canone = 0.0F;
					agrario = 0.0F;
					// titolo2 and casiParticolari stay true for the whole terrain once any of its
					// rows sets them.
					if (d_titolo > 0.0F) {
						if (d_titolo == 2.0F) {
							titolo2 = true;
						}
						if ((d_casipart == 1.0F) || (d_casipart == 2.0F)
								|| (d_casipart == 5.0F)
								|| (d_casipart == 6.0F)) {
							casiParticolari = true;
						}
						if ((d_titolo == 1.0F) || (d_titolo == 7.0F)) {
							dominicale = liquidaDominicale_1_7(d_dominicale,
									d_titolo, d_agrario, d_giorni, d_perc,
									d_canone, d_casipart);
						}
						if ((d_titolo == 2.0F) || (d_titolo == 3.0F)) {
							dominicale = liquidaDominicale_2_3(d_dominicale,
									d_titolo, d_agrario, d_giorni, d_perc,
									d_canone, d_casipart);
						}
						if ((d_titolo == 4.0F) || (d_titolo == 5.0F)
								|| (d_titolo == 6.0F)) {
							dominicale[0] = 0.0F;
							dominicale[1] = 0.0F;
						}
						if (d_titolo == 2.0F) {
							canone = d_canone * d_perc / 100.0F;
						}
						if (d_titolo == 3.0F) {
							// For titolo 3 the dominicale just computed also counts as the canone.
							canone = dominicale[0];
						}
						totaleDominicale += dominicale[0];
						totaleDominicaleArrotondato += Math.round(dominicale[0]);
						totaleDominicaleNonAgevolato += dominicale[1];
						totaleCanone += canone;
						agrario = liquidaAgrario(d_dominicale, d_titolo,
								d_agrario, d_giorni, d_perc, d_canone,
								d_casipart);

						PL2 += agrario;
						giorni += d_giorni;
					}
				}
			}
		}
		// The loop only closes a terrain when the next one starts, so the last terrain is settled
		// here.
		PL1 += liquidaPL01(totaleDominicaleArrotondato, totaleDominicale,
				totaleCanone, totaleDominicaleNonAgevolato, titolo2,
				casiParticolari);
		if (giorni > 365.0F) {
			rc = Diagnostici.DIA(rc, CODWARNING, this.codFiscDichiarante,
					"2916",
					quadro + Util.formNum(3, primaRigaTerreno) + "004"
							+ Util.formNum(8, primoModelloTerreno), "", "");
		}
		terreni[0] = rc;
		terreni[1] = PL1;
		terreni[2] = PL2;

		// The terrain count, capped at 25, becomes the tolerance used for PL001 and PL002 of this
		// column.
		if (numeroTerreni > 25) {
			numeroTerreni = 25;
		}
		this.varGlob.scriviImporto("tolleranzapl001" + colonna, numeroTerreni);

		return terreni;
	}

	/**********************************************************************
	 * GESTIONE CREDITO ICI
	 **********************************************************************/
	private int liquidaPL_Imposte_ICI(int indcol) {
		int rc = 0;

		String quadroI = "";
		String quadroF = "";
		int primaRiga = 0;

		long saldoContabileProprio = 0L;
		long saldoContabileAltroConiuge = 0L;

		long saldoContabileDichiarante = L("PL04400200000001")
				+ L("PL04500200000001") + L("PL04600200000001")
				- L("PL04400600000001") - L("PL04500600000001")
				- L("PL04600600000001") - L("PL04700600000001")
				- L("PL04900600000001") - L("PL05000600000001")
				- L("PL05100600000001");

		long saldoContabileConiuge = L("PL05200200000001")
				+ L("PL05300200000001") + L("PL05400200000001")
				- L("PL05200600000001") - L("PL05300600000001")
				- L("PL05400600000001") - L("PL05500600000001")
				- L("PL05700600000001") - L("PL05800600000001")
				- L("PL05900600000001");

		if (indcol == 1) {
			quadroI = "ID";
			quadroF = "FD";
			primaRiga = 44;
			saldoContabileProprio = saldoContabileDichiarante;
			saldoContabileAltroConiuge = saldoContabileConiuge;
		} else {
			quadroI = "IC";
			quadroF = "FC";
			primaRiga = 52;
			saldoContabileProprio = saldoContabileConiuge;
			saldoContabileAltroConiuge = saldoContabileDichiarante;
		}

		long creditoICI = 0L;
		long debitoConiuge = 0L;

		// A negative own balance gives no credit. Only the other spouse's negative balance counts
		// as debt against it.
		if (saldoContabileProprio < 0L) {
			saldoContabileProprio = 0L;
		}
		if (saldoContabileAltroConiuge < 0L) {
			debitoConiuge = Math.abs(saldoContabileAltroConiuge);
		} else {
			debitoConiuge = 0L;
		}

		if (this.dich.esisteQuadro(quadroI)) {
			creditoICI = saldoContabileProprio - debitoConiuge;
			if (creditoICI < 0L) {
				creditoICI = 0L;
			}
			// The credit is capped by field 001002 unless field 001001 is 1 or 001002 is zero.
			if ((this.F(quadroI + "001001" + "00000001") != 1.0F)
					&& (F(quadroI + "001002" + "00000001") > 0.0F)) {
				creditoICI = Math.min(creditoICI,
						L(quadroI + "001002" + "00000001"));
			}
		}
		long tot_credito_utilizzato = L(quadroF + "010001" + "00000001")
				+ L(quadroF + "010002" + "00000001")
				+ L(quadroF + "010003" + "00000001");

		// Credit already used in F010 columns 001-003 is removed before it is spread over the
		// three rows.
		long credito_ici_da_imputare = creditoICI - tot_credito_utilizzato;
		if (credito_ici_da_imputare < 0L) {
			credito_ici_da_imputare = 0L;
		}
		String riga = Util.formNum(3, primaRiga);

		// Each row can absorb its column 002 minus F009 and F010. A negative capacity is flagged
		// with 2216 and treated as 0. Rows are filled in order. For example, 100 to impute with
		// capacities 60 and 80 gives 60, then 40, then 0.
		long calcolato = L("PL" + riga + "002" + "00000001")
				- L(quadroF + "009001" + "00000001")
				- L(quadroF + "010001" + "00000001");
		if (calcolato < 0L) {
			rc = Diagnostici.DIA(rc, codGravConferma, this.codFiscDichiarante,
					"2216", "PL" + riga, "", "");
			calcolato = 0L;
		}
		long incremento_credito_1 = Math.min(calcolato, credito_ici_da_imputare);
		long credito_residuo_1 = credito_ici_da_imputare - incremento_credito_1;
		String codice = "PL" + riga + "003" + "00000001";
		calcolato = L(quadroF + "010001" + "00000001")
				+ incremento_credito_1;
		if (this.F(codice) != calcolato) {
			rc = Diagnostici.DIA(rc, codGravConferma, this.codFiscDichiarante,
					"1018", codice, this.S(codice), calcolato);
		}

		riga = Util.formNum(3, primaRiga + 1);

		calcolato = L("PL" + riga + "002" + "00000001")
				- L(quadroF + "009002" + "00000001")
				- L(quadroF + "010002" + "00000001");
		if (calcolato < 0L) {
			rc = Diagnostici.DIA(rc, codGravConferma, this.codFiscDichiarante,
					"2216", "PL" + riga, "", "");
			calcolato = 0L;
		}
		long incremento_credito_2 = Math.min(calcolato, credito_residuo_1);
		long credito_residuo_2 = credito_residuo_1 - incremento_credito_2;

		codice = "PL" + riga + "003" + "00000001";
		calcolato = L(quadroF + "010002" + "00000001")
				+ incremento_credito_2;
		if (this.F(codice) != calcolato) {
			rc = Diagnostici.DIA(rc, codGravConferma, this.codFiscDichiarante,
					"1018", codice, this.S(codice), calcolato);
		}

		riga = Util.formNum(3, primaRiga + 2);
		calcolato = L("PL" + riga + "002" + "00000001")
				- L(quadroF + "009003" + "00000001")
				- L(quadroF + "010003" + "00000001");
		if (calcolato < 0L) {
			rc = Diagnostici.DIA(rc, codGravConferma, this.codFiscDichiarante,
					"2216", "PL" + riga, "", "");
			calcolato = 0L;
		}
		long incremento_credito_3 = Math.min(calcolato, credito_residuo_2);
		codice = "PL" + riga + "003" + "00000001";
		calcolato = L(quadroF + "010003" + "00000001")
				+ incremento_credito_3;
		if (this.F(codice) != calcolato) {
			rc = Diagnostici.DIA(rc, codGravConferma, this.codFiscDichiarante,
					"1018", codice, this.S(codice), calcolato);
		}
		// Column 004 must equal column 002 minus the declared column 003 on each of the three
		// rows.
		riga = Util.formNum(3, primaRiga);
		calcolato = L("PL" + riga + "002" + "00000001")
				- L("PL" + riga + "003" + "00000001");
		codice = "PL" + riga + "004" + "00000001";
		if (L(codice) != calcolato) {
			rc = Diagnostici.DIA(rc, codGravConferma, this.codFiscDichiarante,
					"1018", codice, this.S(codice), calcolato);
		}

		riga = Util.formNum(3, primaRiga + 1);
		calcolato = L("PL" + riga + "002" + "00000001")
				- L("PL" + riga + "003" + "00000001");
		codice = "PL" + riga + "004" + "00000001";
		if (L(codice) != calcolato) {
			rc = Diagnostici.DIA(rc, codGravConferma, this.codFiscDichiarante,
					"1018", codice, this.S(codice), calcolato);
		}

		riga = Util.formNum(3, primaRiga + 2);
		calcolato = L("PL" + riga + "002" + "00000001")
				- L("PL" + riga + "003" + "00000001");
		codice = "PL" + riga + "004" + "00000001";
		if (L(codice) != calcolato) {
			rc = Diagnostici.DIA(rc, codGravConferma, this.codFiscDichiarante,
					"1018", codice, this.S(codice), calcolato);
		}
		return rc;
	}

	/**********************************************************************
	 * GESTIONE OPERAZIONI DI CONGUAGLIO
	 **********************************************************************/
	private int liquidaPL_OperazioniConguaglio() {
		int rc = 0;
		int rcAppo = 16;
		float Trattenuto = 0.0F;
		float Rimborsato = 0.0F;

		// Uses column 004 where the ICI balance uses 002. Rows 048 and 056 are left out here and
		// checked separately as PL065002.
		float saldoComplessivo = F("PL04400400000001")
				+ F("PL04500400000001") + F("PL04600400000001")
				- F("PL04400600000001") - F("PL04500600000001")
				- F("PL04600600000001") - F("PL04700600000001")
				- F("PL04900600000001") - F("PL05000600000001")
				- F("PL05100600000001") + F("PL05200400000001")
				+ F("PL05300400000001") + F("PL05400400000001")
				- F("PL05200600000001") - F("PL05300600000001")
				- F("PL05400600000001") - F("PL05500600000001")
				- F("PL05700600000001") - F("PL05800600000001")
				- F("PL05900600000001");
		if (saldoComplessivo > 0.0F) {
			Rimborsato = saldoComplessivo;
			Trattenuto = 0.0F;
		} else {
			Rimborsato = 0.0F;
			Trattenuto = Math.abs(saldoComplessivo);
		}

		// When BI(13) is 1, both amounts and PL065002 are expected to be zero.
		if (BI(13) == 1) {
			Rimborsato = 0.0F;
			Trattenuto = 0.0F;
			rcAppo = codGravConferma;
		}
		if (F("PL06500100000001") != Trattenuto) {
			rc = Diagnostici.DIA(rc, codGravConferma,
					this.codFiscDichiarante, "1018", "PL065001",
					F("PL06500100000001"), Trattenuto);
		}

		if (F("PL06600100000001") != Rimborsato) {
			rc = Diagnostici.DIA(rc, codGravConferma,
					this.codFiscDichiarante, "1018", "PL066001",
					F("PL06600100000001"), Rimborsato);
		}

		float comodo = BI(13) == 1 ? 0.0F : F("PL04800600000001")
				+ F("PL05600600000001");

		if (F("PL06500200000001") != comodo) {
			rc = Diagnostici.DIA(rc, codGravConferma,
					this.codFiscDichiarante, "1018", "PL065002",
					F("PL06500200000001"), comodo);
		}

		// The declared values are tested, not the computed ones. Declaring both a withheld and a
		// refunded amount is flagged with 2220.
		if ((F("PL06500100000001") != 0.0F)
				&& (F("PL06600100000001") != 0.0F)) {
			rc = Diagnostici.DIA(rc, 16, this.codFiscDichiarante,
					"2220", "PL065001", "", "");
		}

		return rc;
	}

	/**********************************************************************
	 * GESTIONE RIEPILOGO REDDITI
	 **********************************************************************/
	private int liquidaPL_RiepilogoRedditi(int i) {
		int rc = 0;

		String colonna = Util.formNum(3, i);
		float comodo = 0.0F;
		float[] comodo3 = { 0.0F, 0.0F, 0.0F };

		// This call must come first: it stores the tolerance read below for PL001 and PL002.
		comodo3 = liquidaPL01_PL02(colonna);

		rc = Util.aggRc(rc, (int) comodo3[0]);

		String codice = "PL001" + colonna;
		comodo = Math.round(comodo3[1]);

		if (Math.abs(F(codice + "00000001") - comodo) > this.varGlob
				.ricavaImporto("tolleranzapl001" + colonna)) {
			rc = Diagnostici.DIA(rc, codGravConferma,
					this.codFiscDichiarante, "1018", codice,
					F(codice + "00000001"), comodo);
		}
		// The bonus receives the declared amounts, even when they fail the check above.
		if (i == 1) {
			this.bs.setRedditiDominicaliDic(I(codice + "00000001"));
		} else {
			this.bs.setRedditiDominicaliCon(I(codice + "00000001"));
		}

		codice = "PL002" + colonna;

		comodo = Math.round(comodo3[2]);
		if (Math.abs(F(codice + "00000001") - comodo) > this.varGlob
				.ricavaImporto("tolleranzapl001" + colonna)) {
			rc = Diagnostici.DIA(rc, codGravConferma,
					this.codFiscDichiarante, "1018", codice,
					F(codice + "00000001"), comodo);
		}
		if (i == 1) {
			this.bs.setRedditiAgrariDic(I(codice + "00000001"));
		} else {
			this.bs.setRedditiAgrariCon(I(codice + "00000001"));
		}

		comodo3 = liquidaPL03_Deduzione(colonna);
		rc = Util.aggRc(rc, (int) comodo3[0]);

		codice = "PL003" + colonna;
		comodo = Math.round(comodo3[1]);
		if (Math.abs(F(codice + "00000001") - comodo) > this.varGlob
				.ricavaImporto("tolleranzapl003" + colonna)) {
			rc = Diagnostici.DIA(rc, codGravConferma,
					this.codFiscDichiarante, "1018", codice,
					F(codice + "00000001"), comodo);
		}
		if (i == 1) {
			this.bs.setRedditiFabbricatiDic(I(codice + "00000001"));
		} else {
			this.bs.setRedditiFabbricatiCon(I(codice + "00000001"));
		}
		codice = "PL007" + colonna;
		comodo = Math.round(comodo3[2]);
		// Element 3 of the deduction result is the PL007 tolerance, so that result must hold at
		// least four entries.
		if (Math.abs(F(codice + "00000001") - comodo) > comodo3[3]) {
			rc = Diagnostici.DIA(rc, codGravConferma,
					this.codFiscDichiarante, "1018", codice,
					F(codice + "00000001"), comodo);
		}

		codice = "PL004" + colonna;
		comodo = liquidaPL04(colonna);
		// PL004 must match exactly, with no tolerance.
		if (F(codice + "00000001") != comodo) {
			rc = Diagnostici.DIA(rc, codGravConferma,
					this.codFiscDichiarante, "1018", codice,
					F(codice + "00000001"), comodo);
		}
		codice = "PL005" + colonna;
		comodo = liquidaPL05(colonna);

		if (Math.abs(F(codice + "00000001") - comodo) > tolleranza_2) {
			rc = Diagnostici.DIA(rc, codGravConferma,
					this.codFiscDichiarante, "1018", codice,
					F(codice + "00000001"), comodo);
		}

		return rc;
	}
}
