/*
 * Computes and cross-checks the RN rows, then the RV rows, from amounts held in other sections'
 * fields: derived values go to inserisciCampo, and a DIA call with a code and a level reports a
 * stored amount that disagrees. Field codes join a two-letter section, a three-digit row, a
 * three-digit column and an eight-digit module number, so loops over Util.formNum(8, indmod) visit
 * each module of a section. liquidaComponente first runs impostaVariabiliGlobali, whose redditi,
 * perdite and LSUconcorre feed later totals. It then fills RN rows in order, since later rows read
 * earlier ones, and ends with liquidaRV.
 */
package zallavo.IDTE.modUNICOPF2009;

import zallavo.IDTE.generale2009.CF;
import zallavo.IDTE.generale2009.ComuniProvincia;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.AddizionaleComunale;
import zallavo.IDTE.liquidatori2009.AddizionaleRegionale;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.DetrazioniLavoro;
import zallavo.IDTE.liquidatori2009.FamiliariAcarico;
import zallavo.IDTE.liquidatori2009.ImpostaLorda;
import zallavo.IDTE.liquidatori2009.PrevidenzaComplementare;
import zallavo.IDTE.liquidatori2009.Quadro;
import zallavo.IDTE.liquidatori2009.Riga;
import zallavo.IDTE.liquidatori2009.Sezione;
import zallavo.IDTE.modUNICO2009.ComponentiEC;
import zallavo.IDTE.modUNICO2009.PlusvalenzeSopravvenienze;
import zallavo.IDTE.modUNICO2009.RedditoPerditaTrasparenza;
import zallavo.IDTE.modUNICO2009.RicercaCanoniConvenzionali;

/**
 * The instance fields below hold RN field codes and the running state (reddito_pensione, redditi,
 * perdite, LSUconcorre) that several private steps read, so any new step must be called after the
 * step that sets what it reads.
 */
public class QuadroRN extends Quadro {

	/**
	 * Called only under Costanti.ASSISTENZA with AltreCostanti.integrale set. Section CM is
	 * liquidated first, then the RS section check, the RF and RG gain and transparency sections,
	 * the business-loss comparisons, SezionePerdite, the EC components and finally the RQ and RU
	 * totals.
	 */
	private void liquidaRNImpresa() {

		int rcAppoConferma = 16;
		if (doc.esisteQuadro("CM")) {
			Quadro q = new QuadroCM(doc, "CM", true);
			q.liquida();
		}
		int numMaxMod = doc.dich.maxModuliDaQuadro("RS");
		// For each RS module, the value of RS001001 is used as a section code; when the field
		// exists but that section does not, DIA 4326 is raised against RN001001, quoting the code.
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			String modulo = Util.formNum(8, indmod);
			if (doc.dich.esisteCampo("RS001001" + modulo) && !doc.dich.esisteQuadro(S("RS001001" + modulo))) {
				DIA(Costanti.CONFERMA, "4326", "RN00100100000001", S("RS001001" + modulo));
			}
		}
		// The same Sezione variable is reused, and each object is liquidated right after it is
		// built: first gains for RF and RG, then transparency income or loss for RF and RG, each
		// with its own field codes.
		Sezione sez = new PlusvalenzeSopravvenienze(doc, "RF", "RF005001", "RF005002", "RF006001",
				"RF026001", "RF026002", "RF027001", "RS002001", "RS002002", "RS003001", "RS003002",
				"RS004001", "RS005001", Costanti.CONFERMA);
		sez.liquida();
		sez = new PlusvalenzeSopravvenienze(doc, "RG", "RG005001", "RG005002", "RG006001", "RS003001",
				"RS003002", "RS005001", Costanti.CONFERMA);
		sez.liquida();
		sez = new RedditoPerditaTrasparenza(doc, "RF", "RS020001", "RF04200200000001", "RF04300200000001",
				rcAppoConferma);
		sez.liquida();
		sez = new RedditoPerditaTrasparenza(doc, "RG", "RS020001", "RG02400200000001", "RG02500200000001",
				rcAppoConferma);
		sez.liquida();
		/*
		 * Calcolo le Perdite d'impresa ROSSO LORDO e confronto con importi delle sospese e perdite utilizzate
		 */
		long perdite_impresa = 0;
		// perdite_impresa sums the magnitude of a negative RF049001, the magnitude of a negative
		// RH007002 minus RH008001, then RF044001 and RH009001. Example: RF049001 = -1000, RH007002
		// = 200, RH008001 = 700, RF044001 = 200 and RH009001 = 0 give 1000 + 500 + 200 = 1700.
		if (D("RF04900100000001") < 0) {
			perdite_impresa += Math.abs(L("RF04900100000001"));
		}
		if ((D("RH00700200000001") - D("RH00800100000001")) < 0) {
			perdite_impresa += Math.abs(D("RH00700200000001") - D("RH00800100000001"));
		}
		perdite_impresa = perdite_impresa + L("RF04400100000001") + L("RH00900100000001");
		// Each used-loss amount is compared alone against perdite_impresa: column 2 minus column 1
		// of RD014, RF050 and RG033, and RH010001 as is. With perdite_impresa at 1700, an RF050
		// difference of 1800 raises 4452, while 1700 does not.
		if ((D("RD01400200000001") - D("RD01400100000001")) > perdite_impresa) {
			DIA(Costanti.CONFERMA, "4454", "RD01400200000001", "", "");
		}
		if ((D("RF05000200000001") - D("RF05000100000001")) > perdite_impresa) {
			DIA(Costanti.CONFERMA, "4452", "RF05000200000001", "", "");
		}
		if ((D("RG03300200000001") - D("RG03300100000001")) > perdite_impresa) {
			DIA(Costanti.CONFERMA, "4453", "RG03300200000001", "", "");
		}
		if (D("RH01000100000001") > perdite_impresa) {
			DIA(Costanti.CONFERMA, "4455", "RH01000100000001", "", "");
		}
		sez = new SezionePerdite(doc, quadro, Costanti.CONFERMA);
		sez.liquida();
		/* Quadro EC presente senza quadro RF */
		if (!doc.esisteQuadro("RF") && doc.esisteQuadro("EC")) {
			DIA(Costanti.CONFERMA, "5518", quadro, "", "");
		}

		// ComponentiEC receives section RF with the numbers 4, 7, 12 and 18 as given, and it runs
		// whether or not RF exists.
		Riga riga = new ComponentiEC(doc, "RF", 4, 7, 12, 18, Costanti.CONFERMA);
		riga.liquida();

		/* Inizio controlllo RQ */
		String codice = "RQ00300100000001";
		double calcolato = 0;
		long eccedenze = 0;
		numMaxMod = doc.dich.maxModuliDaQuadro("RU");
		// Across every RU module, calcolato adds column 006 of rows 026, 064 and 111 and columns
		// 001-005 of row 057, while eccedenze adds column 003 of rows 140 to 145. Example with one
		// module: RU026006 = 100, RU057001 = 50 and the rest 0 give 150 for RQ003001.
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			String modello = Util.formNum(8, indmod);
			calcolato = calcolato + D("RU026006" + modello)+
					D("RU057001" + modello)+
					D("RU057002" + modello)+
					D("RU057003" + modello)+
					D("RU057004" + modello)+
					D("RU057005" + modello)+
					D("RU064006" + modello)+
					D("RU111006" + modello);
			/* Servono anche per controllo eccedenze */
			for (int r = 140; r <= 145; r++) {
				eccedenze = eccedenze + L("RU" + Util.formNum(3,r) + "003" + modello);
			}
		}
		// A negative sum is clamped to zero, so a negative RU total expects RQ003001 to be 0.
		if (calcolato < 0) calcolato = 0;
		// RQ003001 is compared but never passed to inserisciCampo, so the declared value stays as
		// entered and only DIA 4574 reports a mismatch.
		if (L(codice) != calcolato) DIA(Costanti.CONFERMA, "4574", codice, S(codice), calcolato);
		/* Fine controllo RQ */
		/* Inizio controllo RU pag1 */
		codice = "RU13200100000001";
		// RU132001 must equal the RU rows 140-145 column 003 total gathered in the loop above;
		// only a mismatch is reported, and nothing is written.
		if (L(codice) != eccedenze) DIA(Costanti.CONFERMA, "4850", codice, S(codice), eccedenze);
		/* Fine controllo RU */
	}
	/**
	 * Inserisce a zero i campi RV che possono essere modificati dall'utente in modo da avere sempre true
	 *
	 */
	private void liquidaRV() {
		// Works down the RV rows in order because later rows read earlier results. RV001001 feeds
		// the regional and both municipal calls, RV003003 and RV004003 feed RV007/008, and
		// RV011006 and RV012003 feed RV015/016. The RV009/RV017 cleanup at the end reads the rows
		// checked before it.
		double calcolato = 0d;
		double debito = 0;
		double credito = 0;

		/* Intestazione */
		inserisciCampo("RV00100100000001", 0d);
		inserisciCampo("RV00200200000001", 0d);
		inserisciCampo("RV00300300000001", 0d);
		inserisciCampo("RV00700100000001", 0d);
		inserisciCampo("RV00800100000001", 0d);
		inserisciCampo("RV01000200000001", 0d);
		inserisciCampo("RV01100100000001", 0d);
		inserisciCampo("RV01100600000001", 0d);
		inserisciCampo("RV01500100000001", 0d);
		inserisciCampo("RV01600100000001", 0d);

		// The province falls back from B53 to B50 when B53 is empty. The result drives both the
		// regional calculations and the region lookup for RV002.
		String provincia_residenza = S("B53");
		if (S("B53").equals(""))
			provincia_residenza = S("B50");
		FamiliariAcarico fac = new FamiliariAcarico(doc, "FA", "", false);
		int numeroFigli = fac.restituisciNumeroFigli();
		// Only under Costanti.ASSISTENZA is the RL row 24 regional amount computed, from RL022001,
		// RL024001, RV002001 and the number of children counted by FamiliariAcarico.
		if (Costanti.ASSISTENZA) {

			Riga ar = new AddizionaleRegionale(doc, "RL", 24, L("RL02200100000001"), provincia_residenza,
					I("RV00200100000001"), numeroFigli, L("RL02400100000001"));

			ar.liquida();

		}

		/* Inizio controllo RV00100 */
		calcolato = D(complessivo) - D(deduzioneAbitazione) - D(oneriDeducibili);

		if (calcolato < 0)
			calcolato = 0;

		// When impostaLorda less totaleDetrazioni, detrazioniPatologie, creditiEsteri and
		// creditiFondiOrdinari leaves 10 or less, the base is forced to zero. Example: 500 less
		// 495 leaves 5, so RV001001 is expected to be 0 even if complessivo is large.
		if (L(impostaLorda)-L(totaleDetrazioni)
				-L(detrazioniPatologie)-L(creditiEsteri)-L(creditiFondiOrdinari) <= 10)
			calcolato = 0;

		inserisciCampo("RV00100100000001", calcolato);
		// The field is read back after inserisciCampo and compared with the derived value; any
		// difference raises 1018 at level CONFERMA. The same pattern recurs for most rows below.
		if (D("RV00100100000001") != calcolato)
			DIA(Costanti.CONFERMA, "1018", "RV001001", S("RV00100100000001"), calcolato);
		/* Fine controllo RV001 */
		/* Inizio controllo RV002 */
		String diagn = "1012";
		// The diagnostic code depends on Costanti.ASSISTENZA: 4327 when it is set, 1012 otherwise.
		if (Costanti.ASSISTENZA) {
			diagn = "4327";
		}
		String regione;
		regione = ComuniProvincia.getRegDaProv(provincia_residenza);
		// A nonzero RV002001 is accepted only when the region looked up from the province is "21";
		// any other result raises DIA.
		if (L("RV00200100000001") != 0 && !regione.equals("21"))
			DIA(Costanti.CONFERMA, diagn, "RV002001", S("RV00200100000001"), "");
		/* Fine controllo RV002 */

		Riga ar = new AddizionaleRegionale(doc, "RV", 2, L("RV00100100000001"),
				provincia_residenza,
				I("RV00200100000001"), numeroFigli);
		// Second regional calculation, for RV row 2, using the RV001001 base just checked, so it
		// must stay after the RV001 block.
		ar.liquida();

		// RC016001 enters the expected RV003003 only when LSUconcorre is true, as set by
		// impostaVariabiliGlobali; RV003001 is added in both cases.
		if (!getLSUconcorre())
			calcolato = D("RC01100100000001") + D("RL02400200000001");
		else
			calcolato = D("RC01600100000001") + D("RC01100100000001") + D("RL02400200000001");
		calcolato += D("RV00300100000001");
		inserisciCampo("RV00300300000001", calcolato);
		if (D("RV00300300000001") != calcolato)
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RV003003", S("RV00300300000001"), calcolato);
		/* Inizio controllo RV00300 */
		if (D("RV00300100000001") > D("RV00300300000001"))
			DIA(Costanti.BLOCCANTE_NO_BP, "4477", "RV003001", "", "");
		// A positive RV003001 without any of sections RA, RD or RH only asks for confirmation
		// (4210), while column 1 or 2 above RV003003 is blocking.
		if (D("RV00300100000001") > 0 && !doc.dich.esisteQuadro("RA") && !doc.dich.esisteQuadro("RD")
				&& !doc.dich.esisteQuadro("RH"))
			DIA(Costanti.CONFERMA, "4210", "RV003001", "", "");
		if (D("RV00300200000001") > D("RV00300300000001"))
			DIA(Costanti.BLOCCANTE_NO_BP, "4478", "RV003002", "", "");
		/* Fine controllo RV003 */
		/* Inizio controllo RV004 */
		if (D("RV00400100000001") == 0 && D("RV00400300000001") != 0)
			DIA(Costanti.WARNING_CONTROLLI, "4387", "RV004001", "", "");
		// Columns 1 and 3 of RV004 must be both zero or both nonzero; either mismatch gives the
		// same warning, 4387.
		if (D("RV00400100000001") != 0 && D("RV00400300000001") == 0)
			DIA(Costanti.WARNING_CONTROLLI, "4387", "RV004001", "", "");
		if (D("RV00400200000001") > D("RV00400300000001"))
			DIA(Costanti.BLOCCANTE_NO_BP, "4478", "RV004002", "", "");
		/* Fine controllo RV004 */
		/* Inizio controllo RV006 */
		if (I("B21") == 0 && I("B22") == 0 && I("B23") == 0 && doc.dich.esisteQuadroRiga("RV", "006"))
			DIA(Costanti.CONFERMA, "4211", "RV006", "", "");
		// Column 1 of RV006 excludes columns 2 and 3: a positive column 1 with either of them
		// positive is blocking 4207 on the eight-character row code. The RV006 row present while
		// B21, B22 and B23 are all 0 needs confirmation 4211.
		String codice = "RV00600100000001";
		if (D(codice) > 0 && (D("RV00600200000001") > 0 || D("RV00600300000001") > 0))
			DIA(Costanti.BLOCCANTE_NO_BP, "4207", codice.substring(0, 8), "", "");
		/* Fine controllo RV006 */
		/* Inizio controllo RV007-008 */
		calcolato = D("RV00200200000001") - D("RV00300300000001") - D("RV00400300000001") + D("RV00500100000001")
				- D("RV00600100000001") + D("RV00600200000001") + D("RV00600300000001");
		// The balance is RV002002 minus RV003003 and RV004003, plus RV005001, minus RV006001, plus
		// RV006002 and RV006003. A positive result is the debit; zero or negative gives a credit
		// of its magnitude. Example: 300 - 250 - 90 = -40 expects RV007001 = 0 and RV008001 = 40.
		if (calcolato > 0)
			debito = calcolato;
		else
			credito = Math.abs(calcolato);
		inserisciCampo("RV00700100000001", debito);
		inserisciCampo("RV00800100000001", credito);
		if (D("RV00700100000001") != debito)
			DIA(Costanti.CONFERMA, "1018", "RV007001", S("RV00700100000001"), debito);
		if (D("RV00800100000001") != credito)
			DIA(Costanti.CONFERMA, "1018", "RV008001", S("RV00800100000001"), credito);
		// With the split above, at most one column is positive, so this blocking 4581 can fire
		// only when the stored values differ from the derived ones.
		if (D("RV00700100000001") > 0 && D("RV00800100000001") > 0) {
			DIA(Costanti.BLOCCANTE_NO_BP, "4581", "RV007001", "", "");
		}
		/* Fine controllo RV007-008 */
		/* Inizio controllo RV01100 */
		long reddito_lav_dip = L("RC00500200000001")
				+ L("RC00900100000001");
		// The employment base for the municipal calls is RC005002 plus RC009001, less RC005001
		// when LSUconcorre is true.
		if (getLSUconcorre()) reddito_lav_dip -= L("RC00500100000001");
		String codice_catastale_saldo = S("B51");

		String codice_catastale_acconto = S("B57");
		String data_nascita = S("B34");
		// When B10 is 1, data_nascita is rebuilt from three values that CF takes from B2, each
		// padded to two digits, with "19" placed before the third. For example, 5, 3 and 70 give
		// "05031970".
		if (I("B10") == 1)
			data_nascita = Util.formNum(2, CF.getGiornoInt(S("B2")))
					+ Util.formNum(2, CF.getMeseInt(S("B2")))
					+ "19" + Util.formNum(2, CF.getAnnoInt(S("B2")));
		/* Fine parametri */
		if (codice_catastale_acconto.equals(""))
			codice_catastale_acconto = codice_catastale_saldo;

		// A value of 1 in RV010001 makes the call receive the RV001001 code as
		// codice_soglia_esenzione_dichiarata; otherwise it gets an empty string.
		String codice_soglia_esenzione_dichiarata = "";
		if (L("RV01000100000001") == 1)
			codice_soglia_esenzione_dichiarata = "RV00100100000001";
		// Municipal calculation for RV row 10, column 2, with codice_catastale_saldo, RV009001 and
		// the true flag. The income argument adds RF049001, RG032001, RD013001 and RH007001 less
		// RH008001.
		Riga addizionaleComunale = new AddizionaleComunale(doc, "RV", 10, 2, L(complessivo), L(oneriDeducibili),
				L("RV00100100000001"),
				L("RA01100900000001") + L("RA01101000000001"),
				L("RB01100800000001"),
				reddito_pensione, reddito_lav_dip, L(deduzioneAbitazione),
				L("RE02500100000001") + L("RH01700100000001"),
				L("RF04900100000001") + L("RG03200100000001") + L("RD01300100000001")
				+ L("RH00700100000001") - L("RH00800100000001"), codice_catastale_saldo, data_nascita,
				codice_soglia_esenzione_dichiarata, "",
				true,
				"RV00900100000001", numeroFigli);
		addizionaleComunale.liquida();
		codice = "RV01100100000001";
		// RV011001 is expected to equal RC012001 plus RC013001; controllaUguaglianza performs the
		// check at level CONFERMA.
		calcolato = L("RC01200100000001")
				+
				L("RC01300100000001");
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
		/* Fine controllo RV011001 */
		/* Inizio controllo RV011006 */
		codice = "RV01100600000001";
		// RV011006 totals columns 1 to 4 of the row, and column 5 may not exceed it (blocking
		// 4540).
		calcolato = D("RV01100100000001") + D("RV01100200000001") + D("RV01100300000001")
				+ D("RV01100400000001");
		inserisciCampo(codice, calcolato);
		if (D(codice) != calcolato)
			DIA(Costanti.CONFERMA, "1018", codice, S(codice), calcolato);
		if (D("RV01100500000001") > D("RV01100600000001"))
			DIA(Costanti.BLOCCANTE_NO_BP, "4540", "RV011006", "", "");
		/* Fine controllo RV011006 */
		/* Inizio controllo RV012 */
		codice = "RV01200100000001";
		// RV012 column 1 and the amounts go together. Amounts without column 1, or column 1 with a
		// zero column 3, warn 1016. A column 1 value unknown to ComuniProvincia.esisteCodCat is
		// blocking 1012, and column 2 above column 3 is blocking 4478.
		if (!doc.esisteCampo("RV01200100000001")
				&& L("RV01200200000001") + L("RV01200300000001") != 0)
			DIA(Costanti.WARNING_CONTROLLI, "1016", "RV012001", "", "");
		if (doc.esisteCampo("RV01200100000001") && L("RV01200300000001") == 0)
			DIA(Costanti.WARNING_CONTROLLI, "1016", "RV012003", "", "");
		if (doc.esisteCampo(codice) && !ComuniProvincia.esisteCodCat(S(codice)))
			DIA(Costanti.BLOCCANTE_NO_BP, "1012", codice, S(codice));
		if (D("RV01200200000001") > D("RV01200300000001")) {
			DIA(Costanti.BLOCCANTE_NO_BP, "4478", "RV012002", S("RV01200200000001"),
					L("RV01200300000001"));
		}
		/* Fine controllo RV012 */
		/* Inizio controllo RV014 */
		if (I("B21") == 0 && I("B22") == 0 && I("B23") == 0 && doc.dich.esisteQuadroRiga("RV", "014"))
			DIA(Costanti.CONFERMA, "4211", "RV014", "", "");
		// Same exclusion as RV006, applied to RV014: a positive column 1 excludes positive columns
		// 2 and 3.
		codice = "RV01400100000001";
		if (D(codice) > 0 && (D("RV01400200000001") > 0 || D("RV01400300000001") > 0))
			DIA(Costanti.BLOCCANTE_NO_BP, "4207", codice.substring(0, 8), "", "");
		/* Fine controllo RV014 */
		/* Inizio controllo RV015-016 */
		debito = 0;
		credito = 0;
		// Same debit/credit split as RV007/008, on RV010002 minus RV011006 and RV012003, plus
		// RV013001, minus RV014001, plus RV014002 and RV014003. debito and credito are reset first
		// because they still hold the RV007/008 values.
		calcolato = D("RV01000200000001") - D("RV01100600000001") - D("RV01200300000001")
				+ D("RV01300100000001") - D("RV01400100000001") + D("RV01400200000001") + D("RV01400300000001");

		if (calcolato > 0)
			debito = calcolato;
		else
			credito = Math.abs(calcolato);
		inserisciCampo("RV01500100000001", debito);
		inserisciCampo("RV01600100000001", credito);
		if (D("RV01500100000001") != debito)
			DIA(Costanti.CONFERMA, "1018", "RV015001", S("RV01500100000001"), debito);
		if (D("RV01600100000001") != credito)
			DIA(Costanti.CONFERMA, "1018", "RV016001", S("RV01600100000001"), credito);
		if (D("RV01500100000001") > 0 && D("RV01600100000001") > 0) {
			DIA(Costanti.BLOCCANTE_NO_BP, "4581", "RV015001", "", "");
		}
		/* Fine controllo RV015-016 */
		/* Inizio controllo RV017 */
		codice = "RV01700200000001";
		// RV017002 takes RV001001 unless MV017002 is nonzero, and B36 equal to 6 then overrides
		// either case with zero, so the order of these two lines decides the outcome.
		if (L("MV01700200000001") == 0) inserisciCampo(codice, L("RV00100100000001"));
		if (L("B36") == 6) inserisciCampo(codice, 0d);// con B36 = 6 l'importo è sempre 0

		codice_soglia_esenzione_dichiarata = "";
		if (L("RV01700100000001") == 1)
			codice_soglia_esenzione_dichiarata = "RV01700200000001";
		// Second municipal call, for RV row 17 column 4. It uses codice_catastale_acconto (which
		// fell back to the saldo code when B57 was empty), the RV017002 base set just above, the
		// false flag and RV017003.
		addizionaleComunale = new AddizionaleComunale(doc, "RV",
				17, 4,
				L(complessivo), L(oneriDeducibili),
				L("RV01700200000001"),
				L("RA01100900000001") + L("RA01101000000001"),
				L("RB01100800000001"),
				reddito_pensione, reddito_lav_dip, L(deduzioneAbitazione),
				L("RE02500100000001") + L("RH01700100000001"),
				L("RF04900100000001") + L("RG03200100000001") + L("RD01300100000001")
				+ L("RH00700100000001") - L("RH00800100000001"), codice_catastale_acconto, data_nascita,
				codice_soglia_esenzione_dichiarata, "",
				false,
				"RV01700300000001", numeroFigli);
		addizionaleComunale.liquida();
		codice = "RV01700400000001";
		codice = "RV01700500000001";
		// RV017005 is expected to equal RC014001.
		calcolato = L("RC01400100000001");
		inserisciCampo(codice, calcolato);
		/* Con B36 = 6 e campo a zero la segnalazione usa il codice 4 */
		int rcBloccante = Costanti.CONFERMA;
		// With B36 equal to 6 and a zero RV017005, a mismatch is reported at level 4 instead of
		// CONFERMA.
		if (L("B36") == 6 && L(codice) == 0) rcBloccante = 4;
		if (L(codice) != calcolato) DIA(rcBloccante, "1017", codice, S(codice), calcolato);
		/* Fine controllo RV017 */
		/* Inizio controllo RV017 */
		codice = "RV01700600000001";
		// RV017006 present while B21, B22 and B23 are all zero needs confirmation 4209.
		if (I("B21") == 0 && I("B22") == 0 && I("B23") == 0 && doc.esisteCampo(codice)) DIA(Costanti.CONFERMA, "4209", codice, "", "");
		/* Fine controllo RV017 */
		/* Inizio controllo RV017 */
		codice = "RV01700700000001";
		// RV017007 is column 4 less columns 5 and 6, kept only above 12. Example: 20 - 5 - 0 = 15
		// is stored and compared. 10 - 0 - 0 = 10 sets the field to zero and reports only when the
		// declared value is neither 0 nor 10.
		calcolato = D("RV01700400000001") - D("RV01700500000001") - D("RV01700600000001");
		if (calcolato > 12) {
			inserisciCampo(codice, calcolato);
			controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
		} else {
			/* In questo caso poniamo sempre a zero */
			inserisciCampo(codice, 0d);
			if (calcolato < 0) calcolato = 0;
			if (L(codice) != 0 && L(codice) != calcolato)
				DIA(Costanti.CONFERMA, "1018", codice, S(codice), calcolato);
		}
		/*
		 * #Inizio controllo RV009 (da mettere DOPO i controlli precedenti perché modifica le colonne)
		 */
		if (L("RV00100100000001") == 0 ){
			// This block applies only when RV001001 is zero. With none of RV rows 010 to 016,
			// MV009001 and RV009001 are cleared. With none of RV017 columns 1, 4, 5, 6 and 7,
			// MV017002 and RV017002 are zeroed. RV017003 is zeroed when column 2 is also absent.
			if (!doc.dich.esisteQuadroRiga("RV", "010")&&
					!doc.dich.esisteQuadroRiga("RV", "011")&&
					!doc.dich.esisteQuadroRiga("RV", "012")&&
					!doc.dich.esisteQuadroRiga("RV", "013")&&
					!doc.dich.esisteQuadroRiga("RV", "014")&&
					!doc.dich.esisteQuadroRiga("RV", "015")&&
					!doc.dich.esisteQuadroRiga("RV", "016")){
				inserisciCampo("MV00900100000001", "");
				inserisciCampo("RV00900100000001", 0d);
			}
			if (!doc.dich.esisteCampo("RV01700100000001")&&
					!doc.dich.esisteCampo("RV01700400000001")&&
					!doc.dich.esisteCampo("RV01700500000001")&&
					!doc.dich.esisteCampo("RV01700600000001")&&
					!doc.dich.esisteCampo("RV01700700000001")){
				inserisciCampo("MV01700200000001", 0d);
				inserisciCampo("RV01700200000001", 0d);
			}
			if (!doc.dich.esisteCampo("RV01700100000001") &&
					!doc.dich.esisteCampo("RV01700200000001")&&
					!doc.dich.esisteCampo("RV01700400000001")&&
					!doc.dich.esisteCampo("RV01700500000001")&&
					!doc.dich.esisteCampo("RV01700600000001")&&
					!doc.dich.esisteCampo("RV01700700000001"))
				inserisciCampo("RV01700300000001", 0d);
		}


	}

	/**
	 * Rebuilds the expected deduzioneAbitazione from RB rows 1 to 8 of each module whose column 2
	 * is 1, 5 or 6, adding column 1 × column 3 / 365 × column 4 / 100. ctr counts the rows used
	 * and serves as a rounding tolerance.
	 */
	private void controllaDeduzioneAbitazionePrincipale() {
		/* Inizio controllo RB011008 */
		String quadro = "RB";
		double inizio;
		int ctr = 0;
		double comodo = 0;
		int numMaxMod = doc.dich.maxModuliDaQuadro(quadro);
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			String mioModello = Util.formNum(8, indmod);
			for (int indriga = 1; indriga <= 8; indriga++) {
				String miaRiga = Util.formNum(3, indriga);
				if (doc.dich.esisteQuadroRigaModello(quadro + miaRiga + mioModello)
						&& (L(quadro + miaRiga + "002" + mioModello) == 1
						|| L(quadro + miaRiga + "002"
								+ mioModello) == 5 || L(quadro
										+ miaRiga + "002" + mioModello) == 6)) {
					// Under Costanti.ASSISTENZA, a nonzero B75 with such a row gives confirmation
					// 4322, reported against RN001001 with the row's column 2 value.
					if (L(codicePaeseEstero) != 0 && Costanti.ASSISTENZA)
						DIA(Costanti.CONFERMA, "4322", "RN" + creditiFondi,
								S(quadro + miaRiga + "002" + mioModello),
								"");
					// Example: 1000 with 365 in column 3 and 50 in column 4 gives 1000 × 1 × 0.5 =
					// 500; two such rows give comodo 1000 and ctr 2.
					inizio = L(quadro + miaRiga + "001" + mioModello) *
							(D(quadro + miaRiga + "003" + mioModello) / 365.0) *
							(D(quadro + miaRiga + "004" + mioModello) / 100.0);
					comodo += inizio;
					ctr++;
				}
			}
		}
		String codice = deduzioneAbitazione;
		// The rounded sum is raised to the saved XN value when that is larger, so the expectation
		// never falls below it.
		comodo = Math.round(comodo);
		if (comodo < L("XN" + deduzioneAbitazione.substring(2)))
			comodo = L("XN" + deduzioneAbitazione.substring(2));
		// The checks are exclusive. Above RB011008 is blocking 1377; otherwise, above comodo + ctr
		// is blocking 1027; otherwise, a gap from the XN value larger than ctr + 1 asks for
		// confirmation 1018. With comodo 1000 and ctr 2, a declared 1002 passes the second test
		// and 1003 fails it.
		if (D(codice) > D("RB01100800000001")) {
			DIA(Costanti.BLOCCANTE_NO_BP, "1377", codice, S(codice), D("RB01100800000001"));
		} else if (D(codice) > comodo + ctr) {
			DIA(Costanti.BLOCCANTE_NO_BP, "1027", codice, S(codice), comodo);
		} else if (Math.abs(D(codice) - D("XN" + deduzioneAbitazione.substring(2))) > ctr + 1) {
			DIA(Costanti.CONFERMA, "1018", codice.substring(0, 8), S(codice),
					D("XN" + deduzioneAbitazione.substring(2)));
		}
		/* Fine controllo RB011008 */
	}
	/**
	 * Field initialisers run after the superclass constructor returns, so the codes built from
	 * quadro use whatever value it holds at that point; each ends with module 00000001.
	 */
	String codicePaeseEstero = "B75";
	String codiceCaricaRappresentante = "B182";
	/**
	 * The static codes are literal RN codes, readable without an instance.
	 */
	public static String creditiFondi = "RN00100100000001";
	public static String perditeCompensabili = "RN00100200000001";
	String redditoMinimoPartecipazione = quadro + "001003" + "00000001";
	public static String complessivo = "RN00100400000001";
	String deduzioneAbitazione = quadro + "002001" + "00000001";
	String oneriDeducibili = quadro + "003001" + "00000001";
	String imponibile = quadro + "004001" + "00000001";
	public static String impostaLorda = "RN00500100000001";
	String detrazioneConiuge = quadro + "006001" + "00000001";
	String detrazioneFigli = quadro + "007001" + "00000001";
	String ulterioreDetrazioneFigli = quadro + "008001" + "00000001";
	String detrazioneAltriFamiliari = quadro + "009001" + "00000001";
	String detrazioneDipendente = quadro + "010001" + "00000001";
	String detrazionePensione = quadro + "011001" + "00000001";
	String caselladetrazioneAssimilati = quadro + "012001" + "00000001";
	String detrazioneAssimilati = quadro + "012002" + "00000001";
	String totaleDetrazioni_FamLav = quadro + "013001" + "00000001";
	String detrazioneRPsez6_tot = quadro + "014001" + "00000001";
	String detrazioneRPsez6_residuo = quadro + "014002" + "00000001";
	String detrazioneRPsez6_fruita = quadro + "014003" + "00000001";
	String detrazioneRPsez1 = quadro + "015001" + "00000001";
	String detrazioneRPsez3_41 = quadro + "016001" + "00000001";
	String detrazioneRPsez3_36 = quadro + "017001" + "00000001";
	String detrazioneRPsez4 = quadro + "018001" + "00000001";
	String detrazioneRPsez5 = quadro + "019001" + "00000001";
	String detrazioneRPsez7 = quadro + "020001" + "00000001";
	String totaleDetrazioni = quadro + "021001" + "00000001";
	String detrazioniPatologie = quadro + "022001" + "00000001";
	String creditoPrimaCasa = quadro + "023001" + "00000001";
	String creditoOccupazione = quadro + "024001" + "00000001";
	String totaleAltreDetrazioni = quadro + "025001" + "00000001";
	public static String impostaNetta = "RN02600100000001";
	String creditiResiduiIncapienti = quadro + "027002" + "00000001";
	String creditiResiduidetrFigli = quadro + "027001" + "00000001";
	String imposteFigurative = quadro + "028001" + "00000001";
	String creditiEsteri = quadro + "028002" + "00000001";
	String creditiFondiOrdinari = quadro + "029001" + "00000001";
	String altriCrediti = quadro + "029002" + "00000001";
	String ritenuteSospese = quadro + "030001" + "00000001";
	String altreRitenute = quadro + "030002" + "00000001";
	String ritenuteTotali = quadro + "030003" + "00000001";
	String differenza = quadro + "031001" + "00000001";
	String creditiImpresa = quadro + "032001" + "00000001";
	String eccedenza_ICI = quadro + "033001" + "00000001";
	String eccedenza = quadro + "033002" + "00000001";
	String eccedenzaF24 = quadro + "034001" + "00000001";
	String accontiCeduti = quadro + "035001" + "00000001";
	String accontiSospesi = quadro + "035002" + "00000001";
	String accontiVersati = quadro + "035003" + "00000001";
	String rest_bonus_incapienti = quadro + "036001" + "00000001";
	String rest_bonus_famiglie = quadro + "036002" + "00000001";
	String rimborso_detr_figli = quadro + "037001" + "00000001";
	String rimborso_detr_canoni = quadro + "037002" + "00000001";
	String irpef730Trattenuto = quadro + "038001" + "00000001";
	String irpef730F24 = quadro + "038002" + "00000001";
	String irpef730Rimborsato = quadro + "038003" + "00000001";
	String bonus_famiglie = quadro + "039001" + "00000001";
	String impostaDebito = quadro + "040001" + "00000001";
	String impostaCreditoBonus = quadro + "041001" + "00000001";
	String impostaCredito = quadro + "041002" + "00000001";
	String creditoResiduo1 = quadro + "042001" + "00000001";
	String creditoResiduo2 = quadro + "042002" + "00000001";
	String creditoResiduo3 = quadro + "042003" + "00000001";
	/**
	 * Summed once in the constructor and never reset in the code shown; it is passed to
	 * ImpostaLorda and to both municipal calls.
	 */
	long reddito_pensione = 0;
	/* Inizializzati in impostaVariabiliGlobali() */
	long perdite = 0;
	long redditi = 0;
	/**
	 * Set only by impostaVariabiliGlobali and false until then, so getLSUconcorre gives a
	 * meaningful answer only after liquidaComponente has started.
	 */
	boolean LSUconcorre;

	public boolean getLSUconcorre() {
		return LSUconcorre;
	}

	/**
	 * RN001001 is expected to be at most RF052002 + RG035002 + RH020001 plus RL004003 of every RL
	 * module. Only a larger stored value gets 1027; a smaller one passes.
	 */
	private void liquidaCreditiFondi() {
		String codice = creditiFondi;
		long calcolato = L("RF05200200000001") + L("RG03500200000001") + L("RH02000100000001");
		for (int indmod = 1; indmod <= doc.dich.maxModuliDaQuadro("RL"); indmod++)
			calcolato += L("RL004003" + Util.formNum(8, indmod));
		inserisciCampo(codice, calcolato);
		if (L(codice) > calcolato)
			DIA(Costanti.CONFERMA, "1027", codice.substring(0, 8), S(codice), calcolato);
	}

	/**
	 * numMaxMod is not declared locally, so this method overwrites the inherited field. Each
	 * positive RP043 column 1-4 contributes 20%, rounded on its own, and tolleranza counts those
	 * columns for controllaMoltiplicazione.
	 */
	private void liquidaDetrazioniRPsez4_5() {
		String codice = detrazioneRPsez4;
		numMaxMod = doc.dich.maxModuliDaQuadro("RP");
		long calcolato = 0;
		int tolleranza = 0;
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			String modulo = Util.formNum(8, indmod);
			for (int c = 1; c <= 4; c++) {
				String col = Util.formNum(3, c);
				if (F("RP043" + col + modulo) > 0) {
					// Example: columns of 1000 and 333 give 200 + round(66.6) = 267, with
					// tolleranza 2; the factor is the float 0.20f.
					calcolato += Math.round(F("RP043" + col + modulo) * 0.20f);
					tolleranza++;
				}
			}
		}
		inserisciCampo(codice, calcolato);
		controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA, tolleranza);
		codice = detrazioneRPsez5;
		// RN019 is 55% of RP048001, rounded, and is checked with the tolleranza counted for RP043
		// rather than one of its own.
		calcolato = Math.round(D("RP04800100000001") * 0.55f);
		inserisciCampo(codice, calcolato);
		controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA, tolleranza);
	}

	/**
	 * Each RP049 module picks one of three amounts by the type code 1, 2 or 3 in column 1, each
	 * looked up from complessivo through Util.restituisciValoreIntervallo. The amount is prorated
	 * by column 2 days / 365 and column 3 percent / 100; the RP050 amount is added in every module
	 * with its own proration.
	 */
	private void liquidaDetrazioniRPsez6() {
		float[] scaglioniDetrazioneInquiliniAbitazionePrincipale = { 15494, 30987, 0 };
		float[] detrazioneInquiliniAbitazionePrincipale = { 300f, 150f, 0f };
		float detrazioneInquiliniAbitazionePrincipaleSpettante = 0;
		float[] scaglioniDetrazioneAbitazionePrincipale = { 15494, 30987, 0 };
		float[] detrazioneAbitazionePrincipale = { 495.8f, 247.9f, 0f };
		float detrazioneAbitazionePrincipaleSpettante = 0;
		float[] scaglioniDetrazioneAbitazioneLavoratori = { 15494, 30987, 0 };
		float[] detrazioneAbitazioneLavoratori = { 991.6f, 495.8f, 0f };
		float detrazioneAbitazioneLavoratoriSpettante = 0;
		float detrazioneCanoneLocazioneGiovani = 0f;
		detrazioneInquiliniAbitazionePrincipaleSpettante = Util.restituisciValoreIntervallo(
				F(complessivo),
				scaglioniDetrazioneInquiliniAbitazionePrincipale, detrazioneInquiliniAbitazionePrincipale);
		detrazioneAbitazionePrincipaleSpettante = Util.restituisciValoreIntervallo(
				F(complessivo),
				scaglioniDetrazioneAbitazionePrincipale, detrazioneAbitazionePrincipale);
		detrazioneAbitazioneLavoratoriSpettante = Util.restituisciValoreIntervallo(
				F(complessivo),
				scaglioniDetrazioneAbitazioneLavoratori, detrazioneAbitazioneLavoratori);
		// The RP050 amount is 991.6 up to 15494, 495.8 up to 30987, and 0 above that. Example:
		// complessivo 20000 gives 495.8, and 365 days at 50% give round(495.8 × 1 × 0.5) = 248.
		if (L(complessivo) <= 15494)
			detrazioneCanoneLocazioneGiovani = 991.6f;
		else if (L(complessivo) <= 30987)
			detrazioneCanoneLocazioneGiovani = 495.8f;
		long calcolato = 0;
		int numMaxMod = doc.dich.maxModuliDaQuadro("RP");
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			String modello = Util.formNum(8, indmod);
			// Rounding happens per module, so two modules of 123.4 each give 246, not 247.
			if (L("RP049001" + modello) == 1)
				calcolato += Math.round(detrazioneInquiliniAbitazionePrincipaleSpettante
						* D("RP049002" + modello) / 365.0 * D("RP049003" + modello) / 100.0);
			else if (L("RP049001" + modello) == 2)
				calcolato += Math.round(detrazioneAbitazionePrincipaleSpettante
						* D("RP049002" + modello) / 365.0 * D("RP049003" + modello) / 100.0);
			else if (L("RP049001" + modello) == 3)
				calcolato += Math.round(detrazioneAbitazioneLavoratoriSpettante
						* D("RP049002" + modello) / 365.0 * D("RP049003" + modello) / 100.0);
			calcolato += Math.round(detrazioneCanoneLocazioneGiovani
					* D("RP050001" + modello) / 365.0 * D("RP050002" + modello) / 100.0);
		}
		String codice = detrazioneRPsez6_tot;
		inserisciCampo(codice, calcolato);
		controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);
	}

	/**
	 * ritenuteTotali sums the listed RC, RE, RF, RG, RH, RT, RL, RD and RM fields and RN030002,
	 * plus RL004005 of every RL module, plus RC015001 when LSUconcorre is true.
	 */
	private void liquidaRitenute() {
		double comodo = D("RC01000100000001") + D("RE02600100000001") +
				D("RF05200500000001") + D("RG03500500000001") +
				D("RH01900100000001") + D("RT03200100000001") + D("RL00300300000001") + D("RL02000100000001") +
				D("RL02300200000001") + D("RL03100100000001") + D("RD01600100000001") + D("RM01500200000001") +
				D("RN03000200000001");
		for (int indmod = 1; indmod <= doc.dich.maxModuliDaQuadro("RL"); indmod++)
			comodo += L("RL004005" + Util.formNum(8, indmod));
		if (getLSUconcorre()) comodo += D("RC01500100000001");
		String codice = ritenuteTotali;
		inserisciCampo(codice, comodo);
		if (L(codice) != comodo) {
			DIA(Costanti.CONFERMA, "1018", codice.substring(0, 8), S(codice), comodo);
		}
	}

	/**
	 * Sums the listed RU columns of every module and compares the result with differenza, which
	 * liquidaComponente sets before calling this. The diagnostic codes are 4462/4463 under
	 * Costanti.ASSISTENZA and 4515/4516 otherwise.
	 */
	private void liquidaCreditiImpresa() {
		double credito = 0;
		String diagnostico4462 = "4462";
		String diagnostico4463 = "4463";
		if (!Costanti.ASSISTENZA) {
			diagnostico4462 = "4515";
			diagnostico4463 = "4516";
		}
		int numMaxMod = doc.dich.maxModuliDaQuadro("RU");
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			String mioModello = Util.formNum(8, indmod);
			credito += D("RU026004" + mioModello)
					+ D("RU026005" + mioModello) +
					D("RU053001" + mioModello)
					+ D("RU053002" + mioModello)
					+ D("RU053003" + mioModello)
					+ D("RU053004" + mioModello)
					+ D("RU053005" + mioModello) +
					D("RU054001" + mioModello)
					+ D("RU054002" + mioModello)
					+ D("RU054003" + mioModello)
					+ D("RU054004" + mioModello)
					+ D("RU054005" + mioModello) +
					D("RU064004" + mioModello)
					+ D("RU064005" + mioModello) +
					D("RU083001" + mioModello) +
					D("RU093001" + mioModello)
					+ D("RU093002" + mioModello) +
					D("RU094001" + mioModello)
					+ D("RU094002" + mioModello) +
					D("RU111004" + mioModello)
					+ D("RU111005" + mioModello);
		}
		String codice = creditiImpresa;
		double creditoDisponibile = 0;
		inserisciCampo(codice, credito);
		// With differenza 300 and credito 500, a stored 400 exceeds 300 (4462/4515) and also
		// differs from min(300, 500) = 300 (4517). A negative differenza expects 0: any positive
		// stored value gets 4463/4516, and a positive computed credito gets 4081.
		if (D(differenza) >= 0 && D(codice) > D(differenza)) {
			DIA(Costanti.BLOCCANTE_NO_BP, diagnostico4462, codice.substring(0, 8), S(codice), L(differenza));
		}
		if (D(differenza) < 0 && D(codice) > 0) {
			DIA(Costanti.BLOCCANTE_NO_BP, diagnostico4463, codice.substring(0, 8), S(codice), 0L);
		}
		if (D(differenza) < 0 && credito > 0)
			DIA(Costanti.BLOCCANTE_NO_BP, "4081", codice.substring(0, 8), Util.format(credito), 0L);
		creditoDisponibile = Math.min(D(differenza), credito);
		if (creditoDisponibile < 0) creditoDisponibile = 0;
		if (D(codice) != creditoDisponibile) {
			DIA(Costanti.BLOCCANTE_NO_BP, "4517", codice.substring(0, 8), S(codice), creditoDisponibile);
		}
	}

	/**
	 * Each credit's residue is what impostaLorda after totaleDetrazioni cannot absorb, spent on
	 * creditoPrimaCasa first and creditoOccupazione second. Example: capienza 1000 - 800 = 200
	 * with primaCasa 300 gives col2 = 100; capienza then becomes -100, so col3 is the whole
	 * occupazione.
	 */
	private void liquidaCreditiResidui() {
		double eccesso;
		long capienza;
		long primaCasa;
		long occupazione;
		long col2 = 0;
		long col3 = 0;
		primaCasa = L(creditoPrimaCasa);
		occupazione = L(creditoOccupazione);
		capienza = L(impostaLorda) - L(totaleDetrazioni);
		if (capienza <= 0) col2 = primaCasa;
		else {
			eccesso = capienza - primaCasa;
			if (eccesso >= 0) col2 = 0;
			else col2 = primaCasa - capienza;
		}
		// primaCasa is subtracted even when capienza is already non-positive, which keeps col3
		// equal to the full occupazione in that case.
		capienza -= primaCasa;
		if (capienza <= 0) col3 = occupazione;
		else {
			eccesso = capienza - occupazione;
			if (eccesso >= 0) col3 = 0;
			else col3 = occupazione - capienza;
		}
		String codice = creditoResiduo2;
		inserisciCampo(codice, col2);
		controllaUguaglianza(codice, col2, Costanti.CONFERMA);
		codice = creditoResiduo3;
		inserisciCampo(codice, col3);
		controllaUguaglianza(codice, col3, Costanti.CONFERMA);
	}

	/**
	 * Sets the RM row 017 rate as impostaLorda over imponibile in percent, at least 27 and rounded
	 * to two decimals. For each module it derives columns 4 and 6, then sums column 6 into
	 * RM018001, whose net result is split into columns 5 and 6. No DIA is raised here.
	 */
	private void aggiornaCFC() {
		String quadro = "RM";
		double comodo = 0;
		double impostaDovuta = 0;
		double aliquota = 0;
		// Example: impostaLorda 2300 on imponibile 10000 gives 23, raised to 27; a zero imponibile
		// skips the division and also ends at 27. A column 2 of 1000 then gives column 4 =
		// round(1000 × 27 / 100) = 270.
		if (L(imponibile) > 0)
			aliquota = D(impostaLorda) / (double) L(imponibile) * 100;
		/* Se l'aliquota e' inferiore a 27, viene corretta a 27. */
		aliquota = Math.max(27, aliquota);
		aliquota = Util.arrotondaDecimali(aliquota, 2);
		int numMaxMod = doc.dich.maxModuliDaQuadro(quadro);
		String riga = "017";
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			String modulo = Util.formNum(8, indmod);
			if (doc.dich.esisteQuadroRigaModello(quadro + riga + modulo)) {
				inserisciCampo(quadro + riga + "003" + modulo,
						Util.format(aliquota));
				comodo = Math.round(D(quadro + riga + "002" + modulo) *
						D(quadro + riga + "003" + modulo) / 100);
				inserisciCampo(quadro + riga + "004" + modulo, comodo);
				// Column 6 is column 4 less column 5, never below zero, and the sum reads it back
				// from the field.
				comodo = D(quadro + riga + "004" + modulo) -
						D(quadro + riga + "005" + modulo);
				if (comodo < 0) comodo = 0;
				inserisciCampo(quadro + riga + "006" + modulo, comodo);
				impostaDovuta += L(quadro + riga + "006" + modulo);
			}
		}
		// RM018001 receives the sum. Column 1 less column 2 plus column 3 less column 4 goes to
		// column 5 when positive; otherwise its magnitude goes to column 6.
		riga = "018";
		inserisciCampo(quadro + riga + "001" + "00000001", impostaDovuta);
		double credito = 0;
		double debito = 0;
		comodo = D(quadro + riga + "001" + "00000001")
				- D(quadro + riga + "002" + "00000001")
				+ D(quadro + riga + "003" + "00000001")
				- D(quadro + riga + "004" + "00000001");
		if (comodo > 0) debito = comodo;
		else credito = Math.abs(comodo);
		inserisciCampo(quadro + riga + "005" + "00000001", debito);
		inserisciCampo(quadro + riga + "006" + "00000001", credito);
	}

	/**
	 * Gathers RC amounts from rows 1-3 whose column 2 is 0 and column 1 is not 1, and from rows
	 * 7-8 whose column 1 is 2, then checks FA child counts against FamiliariAcarico.
	 */
	private void controllaCoerenzaQuadri() {

		String modulo = "";
		String riga = "";
		double redditiTFR = 0;
		String quadro = "RC";
		for (int indmod = 1; indmod <= doc.dich.maxModuliDaQuadro(quadro); indmod++) {
			modulo = Util.formNum(8, indmod);
			for (int indriga = 1; indriga <= 3; indriga++) {
				riga = Util.formNum(3, indriga);
				if (doc.dich.esisteQuadroRigaModello(quadro, riga, modulo)) {
					if (D(quadro + riga + "002" + modulo) == 0) {
						if (D(quadro + riga + "001" + modulo) != 1)
							redditiTFR += D(quadro + riga + "003" + modulo);
					}
				}
			}
			for (int indriga = 7; indriga <= 8; indriga++) {
				riga = Util.formNum(3, indriga);
				if (doc.dich.esisteQuadroRigaModello(quadro, riga, modulo)
						&& D(quadro + riga + "001" + modulo) == 2) {
					redditiTFR += D(quadro + riga + "002" + modulo);
				}
			}
		}
		FamiliariAcarico fac = new FamiliariAcarico(doc, "FA", "", false);
		int figliEsteri = I("FA00800100000001");
		// FA008001 may not exceed the child rows counted by FamiliariAcarico (4543). The declared
		// foreign-children count must lie between the two bounds in figliStranieri: below index 0
		// gives 1240, above index 1 gives 1241.
		if (figliEsteri > fac.restituisciNumeroRighiFigli())
			DIA(Costanti.BLOCCANTE_NO_BP, "4543", "FA00800100000001", S("FA00800100000001"), "");
		int[] figliStranieri = fac.restituisciNumeroFigliStranieri();
		if (I(fac.campoFigliStranieriDichiarati()) < figliStranieri[0])
			DIA(Costanti.BLOCCANTE_NO_BP, "1240", fac.campoFigliStranieriDichiarati(),
					S(fac.campoFigliStranieriDichiarati()),
					"");
		if (I(fac.campoFigliStranieriDichiarati()) > figliStranieri[1])
			DIA(Costanti.BLOCCANTE_NO_BP, "1241", fac.campoFigliStranieriDichiarati(),
					S(fac.campoFigliStranieriDichiarati()),
					"");
	}

	/**
	 * Runs only under Costanti.ASSISTENZA and returns at once without section RP. It caps RP
	 * amounts to limits derived from complessivo, then fills the RP022 totals and RP034001.
	 */
	private void aggiornaOneri() {
		double comodo = 0;
		double comodo30 = 0;
		double comodo2 = 0;
		double comodo10 = 0;
		double detrazioniSez1Col3 = 0;
		double detrazioniSez1Col4 = 0;
		double detrazioniSez2 = 0;
		if (!doc.esisteQuadro("RP"))
			return;
		int numMaxModRP = doc.dich.maxModuliDaQuadro("RP");
		// comodo30 is 30%, comodo2 is 2% and comodo10 is 10% of complessivo, each at least 0, and
		// comodo10 is also at most 70000. Example: complessivo 50000 gives 15000, 1000 and 5000;
		// 800000 gives a comodo10 of 70000.
		comodo30 = D(complessivo) * 0.3;
		if (comodo30 < 0)
			comodo30 = 0;
		comodo2 = D(complessivo) * 0.02;
		if (comodo2 < 0)
			comodo2 = 0;
		comodo10 = D(complessivo) * 0.1;
		if (comodo10 < 0)
			comodo10 = 0;
		comodo10 = Math.min(comodo10, 70000);
		// comodo is RA011009 + RA011010 plus column 4 of each RH row 1-4 whose column 6 is 1 and
		// column 4 is positive; RP011001 is lowered to comodo when larger.
		comodo = D("RA01100900000001") + D("RA01101000000001");
		if (doc.esisteQuadro("RH")) {
			int numMaxModRH = doc.dich.maxModuliDaQuadro("RH");
			for (int indmod = 1; indmod <= numMaxModRH; indmod++) {
				String mioModello = Util.formNum(8, indmod);
				for (int indriga = 1; indriga <= 4; indriga++) {
					String miaRiga = Util.formNum(3, indriga);
					if (D("RH" + miaRiga + "006" + mioModello) != 1)
						continue;
					if (D("RH" + miaRiga + "004" + mioModello) <= 0)
						continue;
					comodo += D("RH" + miaRiga + "004" + mioModello);
				}
			}
		}
		if (D("RP01100100000001") > comodo)
			inserisciCampo("RP01100100000001", comodo);
		// RP015001 is zeroed once complessivo is above 40000.
		if (L("RP01500100000001") > 0 && L(complessivo) > 40000)
			inserisciCampo("RP01500100000001", 0d);
		for (int indmod = 1; indmod <= numMaxModRP; indmod++) {
			String mioModello = Util.formNum(8, indmod);
			// Rows 19-21 cap column 2 by the code in column 1: codes 24 and 28 at comodo30, code
			// 27 at comodo2. Below, RP028 column 2 is capped at comodo2 for code 2 and at comodo10
			// for code 3.
			for (int indriga = 19; indriga <= 21; indriga++) {
				String miaRiga = Util.formNum(3, indriga);
				if (D("RP" + miaRiga + "001" + mioModello) == 24
						&& D("RP" + miaRiga + "002" + mioModello) > comodo30) {
					inserisciCampo("RP" + miaRiga + "002" + mioModello,
							comodo30);
				}
				if (D("RP" + miaRiga + "001" + mioModello) == 27
						&& D("RP" + miaRiga + "002" + mioModello) > comodo2) {
					inserisciCampo("RP" + miaRiga + "002" + mioModello,
							comodo2);
				}
				if (D("RP" + miaRiga + "001" + mioModello) == 28
						&& D("RP" + miaRiga + "002" + mioModello) > comodo30) {
					inserisciCampo("RP" + miaRiga + "002" + mioModello,
							comodo30);
				}
			}
			// RP024002 counts only if RP024001 exists, while the capped RP028002 is always added.
			if (doc.esisteCampo("RP024001" + mioModello))
				detrazioniSez2 += L("RP024002" + mioModello);
			if (D("RP028001" + mioModello) == 2
					&& D("RP028002" + mioModello) > comodo2)
				inserisciCampo("RP028002" + mioModello, comodo2);
			if (D("RP028001" + mioModello) == 3
					&& D("RP028002" + mioModello) > comodo10)
				inserisciCampo("RP028002" + mioModello, comodo10);
			detrazioniSez2 += D("RP028002" + mioModello);
		}
		/* Inizio calcolo detrazioni sez.1 colonna 3 */
		for (int indmod = 1; indmod <= numMaxModRP; indmod++) {
			String mioModello = Util.formNum(8, indmod);
			// Section 1 column 3 sums, per module, column 2 for rows 4-6 and 19-21 and column 1
			// for rows 7-18, reading the values after the caps above.
			for (int indriga = 4; indriga <= 21; indriga++) {
				String miaRiga = Util.formNum(3, indriga);
				if ((indriga == 4 || indriga == 5 || indriga == 6)
						|| (indriga == 19 || indriga == 20 || indriga == 21))
					detrazioniSez1Col3 += D("RP" + miaRiga + "002" + mioModello);
				else
					detrazioniSez1Col3 += D("RP" + miaRiga + "001" + mioModello);
			}
		}
		// Column 4 adds RP022002 to column 3.
		detrazioniSez1Col4 = detrazioniSez1Col3 + D("RP02200200000001");
		// detrazioniSez2 is rebuilt after PrevidenzaComplementare runs, adding rows 023, 025-027
		// and 029-033 to the RP024 and RP028 amounts collected above.
		Sezione previdenzaComplementare = new PrevidenzaComplementare(doc, "RP",
				29, L(complessivo),
				L("RN00200100000001"), "RC",
				1, 3, getLSUconcorre(), 4);
		previdenzaComplementare.liquida();
		detrazioniSez2 = L("RP02300100000001") + L("RP02500100000001") +
				L("RP02600100000001") + L("RP02700100000001") +
				L("RP02900200000001") + L("RP03000200000001") + L("RP03100200000001") + L("RP03200200000001") +
				L("RP03300300000001") + detrazioniSez2;
		// With B10 equal to 0, both RP022003 and RP022004 are set; otherwise only RP022004 is set,
		// and it then also adds RP001002 and RP003001.
		if (I("B10") == 0) {
			inserisciCampo("RP02200300000001", detrazioniSez1Col3);
			inserisciCampo("RP02200400000001", detrazioniSez1Col4);
		} else {
			inserisciCampo("RP02200400000001",
					L("RP00100200000001") +
							L("RP00300100000001") + detrazioniSez1Col3);
		}
		inserisciCampo("RP03400100000001", detrazioniSez2);
	}

	public QuadroRN(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "RN", quadroDaLiquidare);
		// isAggiungibile becomes true only when Costanti.ASSISTENZA is off, the flag is not
		// already true, and B182 is none of 3, 4, 5, 8 or 12.
		if (!Costanti.ASSISTENZA && !isAggiungibile && I(codiceCaricaRappresentante) != 3
				&& I(codiceCaricaRappresentante) != 4
				&& I(codiceCaricaRappresentante) != 5
				&& I(codiceCaricaRappresentante) != 8
				&& I(codiceCaricaRappresentante) != 12)

			isAggiungibile = true;
		// reddito_pensione adds column 3 of RC rows 1-4 whose column 1 is 1, across every RC
		// module.
		int numMaxMod = doc.dich.maxModuliDaQuadro("RC");
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			String modello = Util.formNum(8, indmod);
			for (int indriga = 1; indriga <= 4; indriga++) {
				String riga = Util.formNum(3, indriga);
				if (L("RC" + riga + "001" + modello) == 1)
					reddito_pensione += L("RC" + riga + "003" + modello);
			}
		}
	}

	/**
	 * Zeroes the RN fields that liquidaComponente later derives, so sums that read them start from
	 * zero rather than from earlier values.
	 */
	@Override
	protected void preliquidaComponente() {
		inserisciCampo(redditoMinimoPartecipazione, 0d);
		inserisciCampo(complessivo, 0d);
		inserisciCampo(deduzioneAbitazione, 0d);
		inserisciCampo(oneriDeducibili, 0d);
		inserisciCampo(imponibile, 0d);
		inserisciCampo(impostaLorda, 0d);
		inserisciCampo(detrazioneConiuge, 0d);
		inserisciCampo(detrazioneFigli, 0d);
		inserisciCampo(ulterioreDetrazioneFigli, 0d);
		inserisciCampo(detrazioneAltriFamiliari, 0d);
		inserisciCampo(detrazioneDipendente, 0d);
		inserisciCampo(detrazionePensione, 0d);
		inserisciCampo(caselladetrazioneAssimilati, 0d);
		inserisciCampo(detrazioneAssimilati, 0d);
		inserisciCampo(totaleDetrazioni_FamLav, 0d);
		inserisciCampo(detrazioneRPsez6_tot, 0d);
		inserisciCampo(detrazioneRPsez6_fruita, 0d);
		inserisciCampo(detrazioneRPsez6_residuo, 0d);
		inserisciCampo(detrazioneRPsez1, 0d);
		inserisciCampo(detrazioneRPsez3_41, 0d);
		inserisciCampo(detrazioneRPsez3_36, 0d);
		inserisciCampo(detrazioneRPsez4, 0d);
		inserisciCampo(detrazioneRPsez5, 0d);
		inserisciCampo(detrazioneRPsez7, 0d);
		inserisciCampo(totaleDetrazioni, 0d);
		inserisciCampo(detrazioniPatologie, 0d);
		inserisciCampo(creditoPrimaCasa, 0d);
		inserisciCampo(creditoOccupazione, 0d);
		inserisciCampo(totaleAltreDetrazioni, 0d);
		inserisciCampo(impostaNetta, 0d);
		inserisciCampo(creditiEsteri, 0d);
		inserisciCampo(ritenuteTotali, 0d);
		inserisciCampo(differenza, 0d);
		inserisciCampo(creditiImpresa, 0d);
		inserisciCampo(impostaDebito, 0d);
		inserisciCampo(impostaCreditoBonus, 0d);
		inserisciCampo(impostaCredito, 0d);
		inserisciCampo(creditoResiduo2, 0d);
		inserisciCampo(creditoResiduo3, 0d);
		/* pulizia XN */
		double deduzione = D("XN" + deduzioneAbitazione.substring(2));
		doc.dich.eliminaQuadro("XN");
		inserisciCampo("XN" + deduzioneAbitazione.substring(2), deduzione);
	}

	/**
	 * Order matters throughout. impostaVariabiliGlobali comes first, liquidaComplessivo precedes
	 * RN003-RN005, and the family and work deductions precede the RN013 total. The RP-based rows
	 * precede RN021, and liquidaCreditiImpresa runs only after differenza is set.
	 */
	protected void liquidaComponente() {

		/* Dalle varie subroutine servono importi redditi e perdite */
		impostaVariabiliGlobali();

		long calcolato = 0;
		/* Solo per Assistenza */
		if (Costanti.ASSISTENZA) {
			Sezione sez = new RicercaCanoniConvenzionali(doc, "RB",
					doc.dich.maxModuliDaQuadro("RB"), 1, 8,
					12, 14, Costanti.WARNING_CONTROLLI);
			sez.liquida();
			if (AltreCostanti.integrale) {
				liquidaRNImpresa();
			}
			controllaCoerenzaQuadri();
		}
		// Without section RB the XN deduction is zeroed, so deduzioneAbitazione keeps the zero set
		// in preliquidaComponente.
		if (doc.dich.esisteQuadro("RB")) {
			inserisciCampo(deduzioneAbitazione, D("XN" + deduzioneAbitazione.substring(2)));
		} else {
			inserisciCampo("XN" + deduzioneAbitazione.substring(2), 0d);
		}
		liquidaComplessivo();
		/* Inizio controllo BS00100 */
		String codice = "BS00100100000001";
		// With section BS present, a total of RN001004 plus FA009008 above 35000 is blocking 4229;
		// otherwise a BS001001 below that total is blocking 4230. Example: 30000 + 4000 = 34000
		// passes the first test and needs a BS001001 of at least 34000.
		long reddito_familiare = L("RN00100400000001") + L("FA00900800000001");
		if (doc.esisteQuadro("BS")) {
			if (reddito_familiare > 35000) {
				DIA(Costanti.BLOCCANTE_NO_BP, "4229", "BS001001", "", "");
			} else if (L(codice) < reddito_familiare) {
				DIA(Costanti.BLOCCANTE_NO_BP, "4230", codice, S(codice), reddito_familiare);
			}
		}
		/* Fine controllo BS00100 */
		if (Costanti.ASSISTENZA) aggiornaOneri();
		// Runs after aggiornaOneri and the RB copy above, so it compares deduzioneAbitazione with
		// the values they leave.
		controllaDeduzioneAbitazionePrincipale();
		/* Inizio controllo RN003 */
		codice = oneriDeducibili;
		int rcAppo = Costanti.BLOCCANTE_NO_BP;
		// RN003 must equal RP034001. The mismatch only asks for confirmation when any RP row
		// 029-033 exists, and is blocking otherwise.
		if (doc.dich.esisteQuadroRiga("RP029") || doc.dich.esisteQuadroRiga("RP030") ||
				doc.dich.esisteQuadroRiga("RP031") || doc.dich.esisteQuadroRiga("RP032") ||
				doc.dich.esisteQuadroRiga("RP033"))
			rcAppo = Costanti.CONFERMA;
		inserisciCampo(codice, D("RP03400100000001"));
		if (D(codice) != D("RP03400100000001"))
			DIA(rcAppo, "1017", codice.substring(0, 8), S(codice), D("RP03400100000001"));
		/* Fine controllo RN003 */

		/* Inizio controllo RN004 */
		codice = imponibile;
		// Example: creditiFondi 0, perditeCompensabili 0, complessivo 30000, deduzione 1000 and
		// oneri 2000 give 27000; a negative result is clamped to 0.
		calcolato = L(creditiFondi) - L(perditeCompensabili) +
				L(complessivo) - L(deduzioneAbitazione) - L(oneriDeducibili);
		if (calcolato < 0) calcolato = 0;
		inserisciCampo(codice, calcolato);
		if (L(codice) != calcolato)
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice.substring(0, 8), S(codice), calcolato);
		/* Fine controllo RN004 */

		/* Inizio controllo RN005 */
		codice = impostaLorda;
		// ImpostaLorda fills RN row 5 from the RA, RB, RN and RL022001 amounts plus
		// reddito_pensione and RC006002. aggiornaCFC, just below, reads RN004 and RN005, so it
		// must follow.
		ImpostaLorda il = new ImpostaLorda(doc, "RN", 5, 1,
				F("RA01100900000001") + F("RA01101000000001"),
				F("RB01100800000001"), F(complessivo), F(deduzioneAbitazione),
				F(imponibile), F("RL02200100000001"),
				reddito_pensione, I("RC00600200000001"));
		il.liquida();

		/* Inizio controllo RM018 */
		if (Costanti.ASSISTENZA && AltreCostanti.integrale)
			aggiornaCFC();
		/* Fine controllo RM018 */
		/* Inizio controllo RN006-007-008-009 */
		long redditoDiRiferimento = L(complessivo) - L(deduzioneAbitazione);
		// FamiliariAcarico receives complessivo less deduzioneAbitazione as its reference amount.
		// A missing FA001 row makes a spouse mismatch blocking. The check is skipped when the
		// reference amount is negative and the stored value is not positive.
		FamiliariAcarico fac = new FamiliariAcarico(doc, "FA", "", false,
				redditoDiRiferimento);
		codice = detrazioneConiuge;
		calcolato = fac.calcolaDetrazioneConiuge();
		inserisciCampo(codice, calcolato);
		rcAppo = Costanti.CONFERMA;
		if (!doc.dich.esisteQuadroRiga("FA001"))
			rcAppo = Costanti.BLOCCANTE_NO_BP;

		if (redditoDiRiferimento >= 0 || (redditoDiRiferimento < 0 && L(codice) > 0))
			controllaMoltiplicazione(codice, calcolato, rcAppo);
		codice = detrazioneFigli;
		long[] detrFigliAcarico = fac.calcolaDetrazioneFigli();
		int rcAppo_familiari = Costanti.CONFERMA;
		// The children and other-relatives checks share rcAppo_familiari, which is blocking only
		// when none of FA rows 002-006 exists; RN008 depends on FA007 instead.
		if (!doc.dich.esisteQuadroRiga("FA002") &&
				!doc.dich.esisteQuadroRiga("FA003") &&
				!doc.dich.esisteQuadroRiga("FA004") &&
				!doc.dich.esisteQuadroRiga("FA005") && !doc.dich.esisteQuadroRiga("FA006"))
			rcAppo_familiari = Costanti.BLOCCANTE_NO_BP;
		inserisciCampo(codice, detrFigliAcarico[0]);
		controllaMoltiplicazione(codice, detrFigliAcarico[0], rcAppo_familiari);
		codice = ulterioreDetrazioneFigli;
		rcAppo = Costanti.CONFERMA;
		if (!doc.dich.esisteQuadroRiga("FA007"))
			rcAppo = Costanti.BLOCCANTE_NO_BP;
		inserisciCampo(codice, detrFigliAcarico[1]);
		controllaMoltiplicazione(codice, detrFigliAcarico[1], rcAppo);
		codice = detrazioneAltriFamiliari;
		calcolato = fac.calcolaDetrazioneAltri();
		inserisciCampo(codice, calcolato);
		controllaMoltiplicazione(codice, calcolato, rcAppo_familiari);
		/* Fine controllo RN006-007-008-009 */
		boolean detrazione_altri_redditi = detrazioneAltriRedditi();
		// data_nascita is built as in liquidaRV and passed, with LSUconcorre and
		// detrazione_altri_redditi, to DetrazioniLavoro for RN row 10.
		String data_nascita = S("B34");
		if (I("B10") == 1)
			data_nascita = Util.formNum(2, CF.getGiornoInt(S("B2")))
					+ Util.formNum(2, CF.getMeseInt(S("B2")))
					+ "19" + Util.formNum(2, CF.getAnnoInt(S("B2")));
		DetrazioniLavoro dl = new DetrazioniLavoro(doc,
				"RN", 10, redditoDiRiferimento, "RC", 1, 3, 7, 8, data_nascita,
				LSUconcorre, detrazione_altri_redditi);
		dl.liquida();
		codice = detrazioneDipendente;

		// Amounts in RN010 or RN011 without any RC row 001-003 are blocking (4217, 4218).
		boolean esisteRCSezI = doc.dich.esisteQuadroRiga("RC", "001")
				|| doc.dich.esisteQuadroRiga("RC", "002")
				|| doc.dich.esisteQuadroRiga("RC", "003");
		if (L(codice) > 0 && !esisteRCSezI) {
			DIA(Costanti.BLOCCANTE_NO_BP, "4217", codice.substring(0, 8), S(codice));
		}
		codice = detrazionePensione;
		if (L(codice) > 0 && !esisteRCSezI) {
			DIA(Costanti.BLOCCANTE_NO_BP, "4218", codice.substring(0, 8), S(codice));
		}
		// detrazione_altri_redditi is widened here after DetrazioniLavoro has used it, so the
		// widened value affects only the RN012 check below.
		if (doc.esisteQuadro("RD") || doc.esisteQuadro("RE") || doc.esisteQuadro("RG")) {
			detrazione_altri_redditi = true;
		}

		codice = detrazioneAssimilati;
		if (L(codice) > 0 && L(caselladetrazioneAssimilati) == 0 && !detrazione_altri_redditi) {
			DIA(Costanti.BLOCCANTE_NO_BP, "4138", codice.substring(0, 8), S(codice));
		}
		/* Fine controllo RN010-011-012-013 */
		/* Inizio controllo RN013 - sezione II RN scheda Totale detraz. */
		codice = totaleDetrazioni_FamLav;
		// RN013 sums RN012002 and column 1 of RN rows 6 to 11.
		calcolato = L(quadro + "012002" + "00000001");
		for (int i = 6; i <= 11; i++){
			calcolato += L(quadro + Util.formNum(3, i) + "001" + "00000001");
		}
		inserisciCampo(codice, calcolato);
		if (L(codice) != calcolato) {
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice.substring(0, 8), S(codice), calcolato);
		}
		/* Inizio controllo RN014 */
		liquidaDetrazioniRPsez6();
		// liquidaDetrazioniRPsez6 must precede liquidaResiduoDetrazioni, which splits its RN014001
		// total; RN014001 must then equal columns 2 plus 3.
		liquidaResiduoDetrazioni();
		codice = detrazioneRPsez6_tot;
		calcolato = L(detrazioneRPsez6_fruita) + L(detrazioneRPsez6_residuo);
		controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
		/* Inizio controllo RN015 */
		codice = detrazioneRPsez1;
		// RN015, RN016 and RN017 are 19%, 41% and 36% of RP022004, RP038001 and RP042001, rounded,
		// with a tolerance of 1. Example: 1000 gives 190, so a stored 191 passes and 192 is
		// blocking.
		calcolato = Math.round(D("RP02200400000001") * 0.19d);
		inserisciCampo(codice, calcolato);
		if (Math.abs(D(codice) - calcolato) > 1)
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice.substring(0, 8), S(codice), calcolato);
		/* Inizio controllo RN016 */
		codice = detrazioneRPsez3_41;
		calcolato = Math.round(D("RP03800100000001") * 0.41d);
		inserisciCampo(codice, calcolato);
		if (Math.abs(D(codice) - calcolato) > 1)
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice.substring(0, 8), S(codice), calcolato);
		/* Inizio controllo RN017 */
		codice = detrazioneRPsez3_36;
		calcolato = Math.round(D("RP04200100000001") * 0.36d);
		inserisciCampo(codice, calcolato);
		if (Math.abs(D(codice) - calcolato) > 1)
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice.substring(0, 8), S(codice), calcolato);
		/* Inizio controllo RN018-19 */
		liquidaDetrazioniRPsez4_5();

		liquidaDetrazioniRPsez7();
		/* Fine controllo RN018-019 */
		/* Inizio Controllo RN021 - Detrazione totali sez IV */
		codice = totaleDetrazioni;
		calcolato = 0;
		String colonna = "001";
		// RN021 sums rows 13 to 20 in column 001, except row 14, where column 003
		// (detrazioneRPsez6_fruita) is taken.
		for (int r = 13; r <= 20; r++) {
			if (r == 14)
				colonna = "003";
			else
				colonna = "001";
			calcolato += L(quadro + Util.formNum(3, r) + colonna + "00000001");
		}
		inserisciCampo(codice, calcolato);
		if (L(codice) != calcolato) {
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice.substring(0, 8), S(codice), calcolato);
		}
		/* Inizio controllo RN022 - Detraz x patologie sez V */
		codice = detrazioniPatologie;
		int tolleranza = 0;
		// RN022 is 19% of RP001001 with tolerance 1 only when RP022001 is zero; otherwise it must
		// be exactly 0.
		if (D("RP02200100000001") == 0) {
			calcolato = Math.round(0.19 * D("RP00100100000001"));
			tolleranza = 1;
		} else {
			calcolato = 0;
			tolleranza = 0;
		}
		inserisciCampo(codice, calcolato);
		if (Math.abs(D(codice) - calcolato) > tolleranza) {
			DIA(Costanti.CONFERMA, "1018", codice.substring(0, 8), S(codice), calcolato);
		}
		/* Fine controllo RN022 */
		/* Inizio controllo RN023 */
		codice = creditoPrimaCasa;

		// Row 23, row 28 column 2 and row 29 column 2 are delegated to their own Riga classes,
		// given CM012001, CM012002 and CM012004.
		Riga r = new RigaCreditoRiacquistoPrimaCasa(doc, quadro, 23, 1,
				L("CM01200100000001"));
		r.liquida();
		/* Fine controllo RN023 */
		/* Inizio controllo RN024 */
		codice = creditoOccupazione;
		// RN024 is CR009001 plus CR009002 less CR009003, at least 0, and is flagged only when the
		// stored value is larger.
		calcolato = L("CR00900100000001") +
				L("CR00900200000001") - L("CR00900300000001");
		if (calcolato < 0) calcolato = 0;
		inserisciCampo(codice, calcolato);
		if (D(codice) > calcolato)
			DIA(Costanti.BLOCCANTE_NO_BP, "1377", codice.substring(0, 8), S(codice), calcolato);
		/* Fine controllo RN024 */
		/* Inizio controllo RN025 */
		codice = totaleAltreDetrazioni;
		calcolato = L(detrazioniPatologie) + L(creditoPrimaCasa) + L(creditoOccupazione);
		inserisciCampo(codice, calcolato);
		if (L(codice) != calcolato) {
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice.substring(0, 8), S(codice), calcolato);
		}
		/* Inizio controllo RN026 */
		codice = impostaNetta;
		// Example: impostaLorda 5000, totaleDetrazioni 3000 and totaleAltreDetrazioni 2500 give
		// -500, clamped to 0.
		calcolato = L(impostaLorda) - L(totaleDetrazioni) - L(totaleAltreDetrazioni);
		if (calcolato < 0) calcolato = 0;
		inserisciCampo(codice, calcolato);
		if (L(codice) != calcolato) {
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice.substring(0, 8), S(codice), calcolato);
		}
		/* Fine controllo RN026 */
		/* Inizio controllo RN027 */
		codice = creditiResiduidetrFigli;
		calcolato = 0;
		// capienza is how far totaleDetrazioni plus detrazioniPatologie exceed impostaLorda, and
		// RN027001 is the smaller of that and ulterioreDetrazioneFigli. Example: 1200 + 0 - 1000 =
		// 200 against 150 gives 150. With no income at all it is 0, and it is set and checked only
		// when B10 is 0.
		long capienza = (L(totaleDetrazioni) + L(detrazioniPatologie)) - L(impostaLorda);
		if (capienza > 0)
			calcolato = Math.min(capienza, L(ulterioreDetrazioneFigli));
		if (L(complessivo) == 0 && !esisteReddito())
			calcolato = 0;
		if (I("B10") == 0) {
			inserisciCampo(codice, calcolato);
			controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
		}
		/* Fine controllo RN027 */
		/* Inizio controllo RN027_2 */
		codice = creditiResiduiIncapienti;
		int rcAppoBloccante = Costanti.BLOCCANTE_NO_BP;
		// When B10 is 0, RN027002 is detrazioneRPsez6_residuo plus RN027001; otherwise calcolato
		// keeps the value from the RN027 step, and a mismatch only asks for confirmation.
		if (I("B10") == 0)
			calcolato = L(detrazioneRPsez6_residuo) + L(creditiResiduidetrFigli);
		else
			rcAppoBloccante = Costanti.CONFERMA;
		inserisciCampo(codice, calcolato);
		if (L(codice) != calcolato) {
			DIA(rcAppoBloccante, "1018", codice.substring(0, 8), S(codice), calcolato);
		}
		/* Fine controllo RN027_2 */
		/* Inizio controllo RN028 */
		r = new RigaCreditoRedditiEsteri(doc, quadro, 28, 2,
				L("CM01200200000001"), Costanti.BLOCCANTE_NO_BP);
		// RN028 column 1 may not exceed creditiEsteri in column 2.
		r.liquida();
		codice = imposteFigurative;
		if (D(codice) > D(creditiEsteri))
			DIA(Costanti.BLOCCANTE_NO_BP, "4412", codice.substring(0, 8), S(codice));
		/* Fine controllo RN028 */
		/* Inizio controllo RN029 */
		codice = creditiFondiOrdinari;
		// RN029001 must not exceed creditiFondi less CM012003 (blocking 4252); any other
		// difference is reported at level 4.
		if (D(codice) > D(creditiFondi) - (double) L("CM01200300000001"))
			DIA(Costanti.BLOCCANTE_NO_BP, "4252", codice.substring(0, 8), S(creditiFondiOrdinari), "");
		else if (D(creditiFondiOrdinari) != D(creditiFondi) - L("CM01200300000001"))
			DIA(4, "1018", codice.substring(0, 8), S(creditiFondiOrdinari), "");
		/* Fine controllo RN029 */
		r = new RigaAltriCrediti(doc, quadro, 29, 2,
				L("CM01200400000001"), Costanti.CONFERMA);
		r.liquida();
		// liquidaRitenute sets ritenuteTotali, which the RN030001 check and differenza then read.
		liquidaRitenute();
		codice = ritenuteSospese;
		if (D(codice) > D(ritenuteTotali))
			DIA(Costanti.BLOCCANTE_NO_BP, "4377", codice.substring(0, 8), "", "");
		codice = altreRitenute;
		if (L(codice) > 0 && !doc.dich.esisteQuadro("RA") && !doc.dich.esisteQuadro("RD")
				&& !doc.dich.esisteQuadro("RH"))
			DIA(Costanti.CONFERMA, "4210", codice.substring(0, 8), S(altreRitenute));
		/* Controllo RN031 */
		codice = differenza;
		// differenza is impostaNetta less RN027002, RN028002, RN029001, RN029002 and
		// ritenuteTotali, and may be negative; liquidaCreditiImpresa reads it next.
		calcolato = L(impostaNetta)
				- (L(creditiResiduiIncapienti) + L(creditiEsteri) +
						L(creditiFondiOrdinari) + L(altriCrediti) + L(ritenuteTotali));
		inserisciCampo(codice, calcolato);
		if (L(codice) != calcolato)
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice.substring(0, 8), S(codice), calcolato);
		liquidaCreditiImpresa();
		/* Inizio controllo RN033 */
		codice = eccedenza_ICI;
		// RN033001 may not exceed RN033002 (4465). RN033002 should be at least RH023001 + RF052006
		// + RG035006 + RN033001, plus RL004006 of every RL module (4205).
		calcolato = L(eccedenza);
		if (L(codice) > calcolato) {
			DIA(Costanti.CONFERMA, "4465", codice.substring(0, 8), S(codice), calcolato);
		}
		codice = eccedenza;
		calcolato = L("RH02300100000001") + L("RF05200600000001") +
				L("RG03500600000001") + L(eccedenza_ICI);
		for (int indmod = 1; indmod <= doc.dich.maxModuliDaQuadro("RL"); indmod++) {

			calcolato += L("RL004006" + Util.formNum(8, indmod));
		}
		if (L(codice) < calcolato) {
			DIA(Costanti.CONFERMA, "4205", codice.substring(0, 8), S(codice), calcolato);
		}
		codice = accontiCeduti;
		// Columns 1 and 2 of row 035 may not exceed column 3. Column 3 should be at least RH024001
		// + RF052007 + RG035007 plus RL004008 of every RL module.
		if (D(codice) > D(accontiVersati)) {
			DIA(Costanti.BLOCCANTE_NO_BP, "4477", codice.substring(0, 8), "");
		}
		codice = accontiSospesi;
		if (D(codice) > D(accontiVersati)) {
			DIA(Costanti.BLOCCANTE_NO_BP, "4478", codice.substring(0, 8), "");
		}
		codice = accontiVersati;
		calcolato = L("RH02400100000001")
				+ L("RF05200700000001") +
				L("RG03500700000001");
		for (int indmod = 1; indmod <= doc.dich.maxModuliDaQuadro("RL"); indmod++) {
			calcolato += L("RL004008" + Util.formNum(8, indmod));
		}
		if (L(codice) < calcolato) {
			DIA(Costanti.CONFERMA, "4206", codice.substring(0, 8), S(codice), calcolato);
		}
		codice = irpef730Trattenuto;
		// Row 038 column 1 excludes positive columns 2 and 3 (4207), and the row is blocking 4211
		// when B21, B22 and B23 are all zero.
		if (D(irpef730Trattenuto) > 0 && (D(irpef730Rimborsato) > 0 || D(irpef730F24) > 0)) {
			DIA(Costanti.BLOCCANTE_NO_BP, "4207", codice.substring(0, 8), "", "");
		}
		if (I("B21") == 0 && I("B22") == 0 && I("B23") == 0 && doc.dich.esisteQuadroRiga("RN", "038")) {
			DIA(Costanti.BLOCCANTE_NO_BP, "4211", codice.substring(0, 5), "", "");
		}
		codice = bonus_famiglie;
		// BonusStraordinario gives the expected RN039001. A stored value other than 0, 200, 300,
		// 450, 500, 600 or 1000 is blocking 1012; otherwise it must equal the computed one. A
		// positive amount without BS rows 002 or 003 is blocking 4225.
		BonusStraordinario bs = new BonusStraordinario(doc, "BS", "", true);
		bs.liquida();
		calcolato = bs.calcolaBonusStraordinario();
		inserisciCampo(codice, calcolato);
		if (L(codice) > 0 && !doc.dich.esisteQuadroRiga("BS", "002") && !doc.dich.esisteQuadroRiga("BS", "003")) {
			DIA(Costanti.BLOCCANTE_NO_BP, "4225", codice.substring(0, 5), "", "");
		}
		if (L(codice) != 0 && L(codice) != 200 && L(codice) != 300 && L(codice) != 450 && L(codice) != 500
				&& L(codice) != 600 && L(codice) != 1000) {
			DIA(Costanti.BLOCCANTE_NO_BP, "1012", codice.substring(0, 5), S(codice));
		} else
			controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
		long credito_bonus = 0;
		long credito = 0;
		long debito = 0;
		// Final balance over rows 031 to 039. A positive result is the debit in RN040001;
		// otherwise the credit is covered first by bonus_famiglie into RN041001, and the rest goes
		// to RN041002. Example: -700 with a bonus of 500 gives 500 and 200; -300 with a bonus of
		// 500 gives 300 and 0.
		calcolato = L(differenza)
				- L(creditiImpresa) -
				L(eccedenza) + L(eccedenzaF24) -
				L(accontiVersati) + L(accontiCeduti) +
				L(rest_bonus_incapienti) +
				L(rest_bonus_famiglie) +
				L(rimborso_detr_figli) + L(rimborso_detr_canoni) - L(irpef730Trattenuto) + L(irpef730F24)
				+ L(irpef730Rimborsato)
				- L(bonus_famiglie);
		if (calcolato > 0)
			debito = calcolato;
		else if (L(bonus_famiglie) >= Math.abs(calcolato))
			credito_bonus = Math.abs(calcolato);
		else {
			credito_bonus = L(bonus_famiglie);
			credito = Math.abs(calcolato) - L(bonus_famiglie);
		}
		codice = impostaDebito;
		inserisciCampo(codice, debito);
		if (L(codice) != debito)
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice.substring(0, 8), S(codice), debito);
		codice = impostaCreditoBonus;
		inserisciCampo(codice, credito_bonus);
		if (L(codice) != credito_bonus)
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice.substring(0, 8), S(codice), credito_bonus);
		codice = impostaCredito;
		inserisciCampo(codice, credito);
		if (L(codice) != credito)
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice.substring(0, 8), S(codice), credito);
		codice = creditoResiduo1;
		// Each row 042 column may not exceed the credit it carries: column 1 detrazioniPatologie,
		// and columns 2 and 3 the prima casa and occupazione credits, after liquidaCreditiResidui
		// sets them.
		if (D(codice) > D(detrazioniPatologie))
			DIA(Costanti.BLOCCANTE_NO_BP, "1027", codice.substring(0, 8), S(codice), D(detrazioniPatologie));
		liquidaCreditiResidui();
		codice = creditoResiduo2;
		if (D(codice) > D(creditoPrimaCasa))
			DIA(Costanti.BLOCCANTE_NO_BP, "1027", codice.substring(0, 8), S(codice), D(creditoPrimaCasa));
		codice = creditoResiduo3;
		if (D(codice) > D(creditoOccupazione))
			DIA(Costanti.BLOCCANTE_NO_BP, "1027", codice.substring(0, 8), S(codice), D(creditoOccupazione));
		// liquidaRV comes last because it reads complessivo, deduzioneAbitazione, oneriDeducibili,
		// impostaLorda and the RN021-RN029 values set above.
		liquidaRV();
	}

	/**
	 * Returns true at the first match: RC rows 7-8 with a positive column 2 and a zero column 1; a
	 * positive RL row 014-016 column 1, RL028001, RD013001, RE002001 or RG034001; nonzero RE or RG
	 * amounts when their rows 022 or 030 are absent; or an RH row 1-4 with column 7 equal to 1.
	 */
	private boolean detrazioneAltriRedditi() {
		int numMaxMod = doc.dich.maxModuliDaQuadro("RC");
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {

			String modulo = Util.formNum(8, indmod);
			for (int r = 7; r <= 8; r++) {

				String riga = Util.formNum(3, r);
				if (L("RC" + riga + "002" + modulo) > 0 && L("RC" + riga + "001" + modulo) == 0) {

					return true;
				}
			}
		}
		numMaxMod = doc.dich.maxModuliDaQuadro("RL");
		// RL rows 014-016 are read from module 1 only.
		for (int r = 14; r <= 16; r++) {

			String riga = Util.formNum(3, r);
			if (L("RL" + riga + "001" + "00000001") > 0)

				return true;
		}
		if (L("RL02800100000001") > 0 || L("RD01300100000001") > 0
				|| L("RE00200100000001") > 0 || L("RG03400100000001") > 0)

			return true;
		if (!doc.dich.esisteQuadroRiga("RE", "022")) {

			if (L("RE00600100000001") != 0 || L("RE02000100000001") != 0)

				return true;
		}
		if (!doc.dich.esisteQuadroRiga("RG", "030")) {

			if (L("RG01000100000001") != 0 || L("RG02200100000001") != 0
					|| L("RG02400400000001") != 0 || L("RG02500300000001") != 0)
				return true;
		}
		numMaxMod = doc.dich.maxModuliDaQuadro("RH");
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {

			String modulo = Util.formNum(8, indmod);
			for (int r = 1; r <= 4; r++) {

				String riga = Util.formNum(3, r);
				if (L("RH" + riga + "007" + modulo) == 1)

					return true;
			}
		}
		return false;
	}

	/**
	 * redditi sums the listed fields and RL004002 of each RL module, plus RC007002 of each RC
	 * module when B10 is 1; perdite starts from RG026001 and RH014001. Four signed fields are
	 * split: a positive value adds to redditi, and a negative one adds its magnitude to perdite.
	 */
	public void impostaVariabiliGlobali() {
		redditi = L("RA01100900000001") + L("RA01101000000001") +
				L("RB01100800000001") +
				L("RC00500200000001") + L("RC00900100000001") +
				L("RD01500100000001") +
				L("RF05100100000001") +
				L("RH01800100000001") +
				L("RT02100100000001") + L("RT02700100000001") + L("RL00300200000001") +
				L("RL01900100000001") + L("RL02200200000001") + L("RL03000100000001") +
				L("RM01500100000001");
		for (int indmod = 1; indmod <= doc.dich.maxModuliDaQuadro("RL"); indmod++) {

			redditi += L("RL004002" + Util.formNum(8, indmod));
		}
		if (I("B10") == 1) {
			for (int indmod = 1; indmod <= doc.dich.maxModuliDaQuadro("RC"); indmod++) {
				redditi += L("RC007002" + Util.formNum(8, indmod));
			}

		}
		perdite = L("RG02600100000001") + L("RH01400100000001");
		String[] codici = { "RE02500100000001", "RG03400100000001", "RH01400200000001",
				"RH01700100000001" };
		for (int i = 0; i < codici.length; i++) {
			if (L(codici[i]) > 0)
				redditi += L(codici[i]);
			else
				perdite += Math.abs(L(codici[i]));
		}
		long calcolato = redditi - perdite;
		// LSUconcorre starts true and turns false when redditi - perdite less RC005001 and
		// deduzioneAbitazione is 9296 or less; any perdite forces it back to true. Example:
		// redditi 9000, perdite 0, RC005001 500 and deduzione 0 give 8500, so it becomes false.
		LSUconcorre = true;
		/* Sotto soglia il reddito LSU di rigo RC005 non concorre */
		if (calcolato - L("RC00500100000001") - L(deduzioneAbitazione) <= 9296){
			calcolato -= L("RC00500100000001");
			LSUconcorre = false;
		}
		if (perdite > 0) LSUconcorre = true;
	}

	/**
	 * liquidaCreditiFondi runs first because perditeCompensabili is capped at creditiFondi.
	 */
	private void liquidaComplessivo() {
		long calcolato = 0;
		liquidaCreditiFondi();
		String codice = redditoMinimoPartecipazione;
		calcolato = L("RF04200300000001") + L("RG02400300000001") + L("RH00700100000001");
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
		codice = complessivo;
		// complessivo is redditi - perdite, less RC005001 when LSUconcorre is false, and at least
		// redditoMinimoPartecipazione when that is positive. Example: 5000 with a minimum of 8000
		// gives 8000.
		calcolato = redditi - perdite;
		if (!getLSUconcorre()) calcolato -= L("RC00500100000001");

		if (L(redditoMinimoPartecipazione) > 0)
			calcolato = Math.max(calcolato, L(redditoMinimoPartecipazione));
		inserisciCampo(codice, calcolato);
		if (L(codice) != calcolato)
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice.substring(0, 8), S(codice), calcolato);
		codice = perditeCompensabili;
		// The allowed perditeCompensabili is perdite beyond the income above the minimum, clamped
		// to 0 and capped at creditiFondi. Example: perdite 5000, redditi 3000 and a minimum of
		// 1000 give 3000, capped to 2500 when creditiFondi is 2500. Above creditiFondi is blocking
		// 4222; above the allowed amount only asks for confirmation 4223.
		calcolato = perdite - (redditi - L(redditoMinimoPartecipazione));
		if (calcolato <= 0) calcolato = 0;
		calcolato = Math.min(calcolato, L(creditiFondi));
		if (L(codice) > 0 && !doc.esisteQuadro("RE") && !doc.esisteQuadro("RG")
				&& !doc.esisteQuadro("RH")) {
			DIA(Costanti.BLOCCANTE_NO_BP, "4221", codice.substring(0, 8), S(codice));
		}
		if (L(codice) > L(creditiFondi)) {
			DIA(Costanti.BLOCCANTE_NO_BP, "4222", codice.substring(0, 8), S(codice), L(creditiFondi));
		} else if (L(codice) > calcolato) {
			DIA(Costanti.CONFERMA, "4223", codice.substring(0, 8), S(codice), calcolato);
		}
	}

	private void liquidaDetrazioniRPsez7() {
		long calcolato = 0;
		// limite is 30% of impostaLorda, and an RP051 row with code 2 in column 1 contributes at
		// most limite. Adding a float or 516.45 to the long calcolato truncates the fraction in
		// the compound assignment, so 100 + 516.45 leaves 616.
		float limite = L(impostaLorda) * 0.3f;
		int numMaxMod = doc.dich.maxModuliDaQuadro("RP");
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			String modello = Util.formNum(8, indmod);
			String riga = Util.formNum(3, "051");
			if (doc.dich.esisteQuadroRigaModello("RP", riga, modello)) {
				if (L("RP" + riga + "001" + modello) == 2
						&& L("RP" + riga + "002" + modello) > limite) {
					calcolato += limite;
				} else {
					calcolato += L("RP" + riga + "002" + modello);
				}
			}
		}
		// The fixed 516.45 is added when RP051003 equals 1.
		if (D("RP05100300000001") == 1)
			calcolato += 516.45;
		String codice = detrazioneRPsez7;
		inserisciCampo(codice, calcolato);
		controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);
	}

	/**
	 * True when any listed amount is nonzero, any RH row 1-6 exists, or RE or RG amounts are
	 * nonzero while their rows 022 or 030 are absent. RN014 and RN027 use it to detect the
	 * no-income case.
	 */
	private boolean esisteReddito() {
		String[] codici = {
				"RN001001", "RA011009", "RA011010",
				"RB011008", "RC005002", "RC009001",
				"RL003002", "RL018001", "RL022002",
				"RL028001", "RM015001", "RT016001",
				"RT023001", "RF025001", "RF040001",
				"RF042001", "RF042002", "RF043001",
				"RF043002", "RD013001", "RE002001"
		};
		for (int i = 0; i < codici.length; i++) {
			if (L(codici[i] + "00000001") != 0) return true;
		}
		for (int r = 1; r <= 6; r++) {
			if (doc.dich.esisteQuadroRiga("RH", Util.formNum(3, r))) return true;
		}
		if (!doc.dich.esisteQuadroRiga("RE", "022")) {
			if (L("RE00600100000001") != 0 || L("RE02000100000001") != 0) return true;
		}
		if (!doc.dich.esisteQuadroRiga("RG", "030")) {
			if (L("RG01000100000001") != 0 || L("RG02200100000001") != 0
					|| L("RG02400400000001") != 0 || L("RG02500300000001") != 0) return true;
		}
		return false;
	}

	/**
	 * Splits RN014001 into the part absorbed by impostaLorda after totaleDetrazioni_FamLav (column
	 * 3) and the residue (column 2). Example: room of 500 - 300 = 200 against a total of 350 gives
	 * column 3 = 200 and column 2 = 150; with no room, all 350 go to column 2.
	 */
	private void liquidaResiduoDetrazioni() {

		long colonna2 = 0, colonna3 = 0;
		long capienzaResidua = L(impostaLorda) - L(totaleDetrazioni_FamLav);
		if (capienzaResidua <= 0) {
			colonna2 = L(detrazioneRPsez6_tot);
		} else if (capienzaResidua >= L(detrazioneRPsez6_tot)) {
			colonna3 = L(detrazioneRPsez6_tot);
		} else {
			colonna2 = L(detrazioneRPsez6_tot) - capienzaResidua;
			colonna3 = L(detrazioneRPsez6_tot) - colonna2;
		}
		// With complessivo zero and no income found, the whole amount goes to column 3 instead.
		if (L(complessivo) == 0 && !esisteReddito()) {
			colonna2 = 0;
			colonna3 = L(detrazioneRPsez6_tot);
		}
		String codice = detrazioneRPsez6_residuo;
		inserisciCampo(codice, colonna2);
		controllaUguaglianza(codice, colonna2, Costanti.CONFERMA);
		codice = detrazioneRPsez6_fruita;
		inserisciCampo(codice, colonna3);
		controllaUguaglianza(codice, colonna3, Costanti.CONFERMA);
	}

}
