/*
 * Builds the check tree for the U60 declaration by attaching a Frontespizio and then each Quadro
 * in turn, each filled with sections whose row ranges and module numbers are given as literals.
 * Most quadri are attached only when their isAggiungibile flag is set, and multi-module quadri
 * repeat their sections once per module. Costanti.ASSISTENZA changes the tree: outside it, five
 * extra sections go under the frontespizio; inside it, RK excess use, RM, RQ and CE are added.
 * After the tree is built, an AN liquidation with B23 at zero rewrites the integrable-quadro
 * boxes, and an RX liquidation re-attaches three frontespizio sections at top level.
 */
package zallavo.IDTE.modUNICOSC2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.AnagraficaPNFContribuente;
import zallavo.IDTE.liquidatori2009.BanchePoste;
import zallavo.IDTE.liquidatori2009.CertificazioneTributaria;
import zallavo.IDTE.liquidatori2009.CodiciStatistici;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.CorrettivaIntegrativa;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.DatePeriodoImposta;
import zallavo.IDTE.liquidatori2009.DomiciliazioneAttiSocieta;
import zallavo.IDTE.liquidatori2009.FirmaDichiarante;
import zallavo.IDTE.liquidatori2009.Frontespizio;
import zallavo.IDTE.liquidatori2009.ImpegnoTrasmettere;
import zallavo.IDTE.liquidatori2009.Liquidatore;
import zallavo.IDTE.liquidatori2009.Quadro;
import zallavo.IDTE.liquidatori2009.Rappresentante;
import zallavo.IDTE.liquidatori2009.ResidenzaPNFContribuente;
import zallavo.IDTE.liquidatori2009.Sezione;
import zallavo.IDTE.liquidatori2009.SezioneAggiungibile;
import zallavo.IDTE.liquidatori2009.TelefonoFaxEmail;
import zallavo.IDTE.liquidatori2009.VistoConformita;
import zallavo.IDTE.modCNM2009.SezioneConImportoObbligatorio;
import zallavo.IDTE.modCNM2009.SezioneIIIQuadroNI;
import zallavo.IDTE.modCNM2009.SezioneIQuadroNI;
import zallavo.IDTE.modIRA2009.FirmaDichiarazione;
import zallavo.IDTE.modUNICO2009.CoerenzaFlagsConferma;
import zallavo.IDTE.modUNICO2009.ImpreseMarittime;
import zallavo.IDTE.modUNICO2009.QuadroAC;
import zallavo.IDTE.modUNICO2009.QuadroCE;
import zallavo.IDTE.modUNICO2009.QuadroEC;
import zallavo.IDTE.modUNICO2009.QuadroFC;
import zallavo.IDTE.modUNICO2009.QuadroRP;
import zallavo.IDTE.modUNICO2009.QuadroRU;
import zallavo.IDTE.modUNICO2009.QuadroRV;
import zallavo.IDTE.modUNICO2009.SezioneCFC;
import zallavo.IDTE.modUNICO2009.SezioneRedditiEsteriComma6DaImputare;
import zallavo.IDTE.modUNICO2009.SezioneRedditiEsteriDaImputare;
import zallavo.IDTE.modUNICO2009.SezioneSpeseMotoriVariatoriVelocita;
import zallavo.IDTE.modUNICO2009.SezioneSpeseRiqualificazioneEnergetica;
import zallavo.IDTE.modUNICO2009.SezioniTassaEticaAmmortamentoTerreni;
import zallavo.IDTE.modUNICOSE2009.QuadroRI;
import zallavo.IDTE.modUNICOSE2009.QuadroRK;
import zallavo.IDTE.modUNICOSE2009.QuadroRZ;

/**
 * Every quadro and section built here reaches the tree through the inherited aggiungi, on this
 * object or on a child, in the order the calls are made.
 */
public class ModelloU60 extends Liquidatore {

	/**
	 * Single-quadro entry point: passes fixed provider values (type 1, a constant code string,
	 * progressive and count both zero) to the private constructor.
	 */
	public ModelloU60(ContenutoDocumento doc, String quadroDaLiquidare) {
		this(doc, quadroDaLiquidare, 1, "XXXXXXXXXXX", 0, 0);
	}

	/**
	 * Full-declaration entry point: passes an empty string as quadroDaLiquidare and forwards the
	 * provider type, provider code and sending counters.
	 */
	public ModelloU60(ContenutoDocumento doc, int tipo_fornitore, String cf_fornitore, int prog_invio, int num_invio, boolean studi, boolean parametri) {
		this(doc, "", tipo_fornitore, cf_fornitore, prog_invio, num_invio);
	}

	/**
	 * Does all the building; the order of the aggiungi calls sets the order of the children in the
	 * tree.
	 */
	private ModelloU60(ContenutoDocumento doc, String quadroDaLiquidare, int tipo_fornitore, String cf_fornitore, int prog_invio, int num_invio) {
		// Creo il contenitore liquidatore passandogli il riferimento al suo
		// contenuto
		super(doc);
		// Variabili locali
		Quadro q;
		// sezI, sezII and sezIII are reused on every pass of the RC and RR loops. The array that
		// follows lists quadro codes that serve as B-box suffixes (B10, B110 and so on) both for
		// the integrative check and for the AN normalisation at the end.
		Sezione sez, sezI, sezII, sezIII;
		// Puntatore dei quadri da integrare nelle dichiarazioni integrative
		String[] quadri_da_integrare = { "10", "11", "13", "14", "15", "16", "17", "110", "113", "114", "115", "116", "117", "119", "120", "121", "122", "123", "124", "125",
			"126", "127", "128", "129", "131", "134", "136", "137", "138", "139", "140", "143", "156" };
		// ------------------------------------------- SEZIONE: FRONTESPIZIO
		// Frontespizio
		Frontespizio frontespizio = new Frontespizio(doc, quadroDaLiquidare);
		// The frontespizio is attached first. The four sections built next are created in every
		// mode but attached below only conditionally, and three of them are attached again in the
		// RX branch at the end.
		aggiungi(frontespizio);

		// Consolidato trasparenza
		Sezione sezConsolidatoTrasparenza = new ConsolidatoTrasparenza(doc, frontespizio.getQuadro(), "B18", "B19", "B20", "B139", "B138", "B156", "B120");

		// Stampa della casella "Dichiarazione integrativa"
		CorrettivaIntegrativa integrativa = new CorrettivaIntegrativa(doc, frontespizio.getQuadro(), "B21", "B22", "B23", S(dataFine), quadri_da_integrare);

		// Coerenza dei flag di conferma
		CoerenzaFlagsConferma conferma = new CoerenzaFlagsConferma(doc, frontespizio.getQuadro(), "B8", 160, 162, new String[] { "B9", "B14" }, new String[] { "B11" },
			new String[] { "B15", "B16" });

		// Quadri compilati in questa dichiarazione
		Sezione quadriCompilati = new CaselleQuadriCompilati(doc, prog_invio, num_invio);
		// Outside assistance mode these five sections go under the frontespizio; in assistance
		// mode they are built but not attached here.
		if (!Costanti.ASSISTENZA) {
			frontespizio.aggiungi(quadriCompilati);
			frontespizio.aggiungi(sezConsolidatoTrasparenza);
			frontespizio.aggiungi(conferma);
			frontespizio.aggiungi(integrativa);
			frontespizio.aggiungi(new BanchePoste(doc, frontespizio.getQuadro(), tipo_fornitore, "U6009", "U09_BanchePoste"));
		}

		// Attached in every mode; each section gets the frontespizio's quadro code plus the box
		// codes or row numbers it checks.
		frontespizio.aggiungi(new AnagraficaPNFContribuente(doc, frontespizio.getQuadro(), tipo_fornitore, "B2", "B27"));
		frontespizio.aggiungi(new ResidenzaPNFContribuente(doc, frontespizio.getQuadro(), "U09_Societa_ResidenzaPNFContribuente", false, 54, 59));
		frontespizio.aggiungi(new DomiciliazioneAttiSocieta(doc, frontespizio.getQuadro(), "U09_Societa_DomiciliazioneAtti", "B51", "B57", "B75"));
		frontespizio.aggiungi(new DatePeriodoImposta(doc, frontespizio.getQuadro(), "B62", "B63", Inf.ANNO_MODELLO));
		frontespizio.aggiungi(new CodiciStatistici(doc, frontespizio.getQuadro(), "B64", "B65", "B66", "B75", true));
		frontespizio.aggiungi(new TelefonoFaxEmail(doc, frontespizio.getQuadro(), "U09_TelefonoFaxEmail"));
		frontespizio.aggiungi(new Rappresentante(doc, frontespizio.getQuadro(), tipo_fornitore, "U09_Rappresentante", true, false));
		frontespizio.aggiungi(new FirmaDichiarante(doc, frontespizio.getQuadro(), "B159"));
		frontespizio.aggiungi(new FirmaDichiarazione(doc, frontespizio.getQuadro(), 90));
		frontespizio.aggiungi(new ImpegnoTrasmettere(doc, frontespizio.getQuadro(), "U09_ImpegnoTrasmettere", tipo_fornitore, cf_fornitore, Inf.DATA_INIZIO));
		frontespizio.aggiungi(new VistoConformita(doc, frontespizio.getQuadro(), "B207", "B208", "B209", "B210", tipo_fornitore));
		frontespizio.aggiungi(new CertificazioneTributaria(doc, frontespizio.getQuadro(), "B211", "B212", "B213", 207, 210, tipo_fornitore));

		// ------------------------------------------- SEZIONE: QUADRI
		// ANALITICI
		// Quadro AC
		aggiungi(new QuadroAC(doc, quadroDaLiquidare));

		// QUADRO NI
		q = new Quadro(doc, "NI", quadroDaLiquidare);
		if (q.isAggiungibile) {
			aggiungi(q);
			// Sezione I
			sez = new SezioneIQuadroNI(doc, q.getNumMaxMod(), dataInizio, dataFine);
			q.aggiungi(sez);
			// Sezione II
			q.aggiungi(new SezioneConImportoObbligatorio(doc, "NI", q.getNumMaxMod(), 8, 13, new int[] { 2 }, false));
			// Sezione III
			q.aggiungi(new SezioneIIIQuadroNI(doc, q.getNumMaxMod()));
		}

		// QUADRO RC (Operazioni straordinarie)
		q = new Quadro(doc, "RC", quadroDaLiquidare);
		// RC repeats all its sections for each module from 1 to getNumMaxMod(); with a count of
		// zero the quadro is attached but gets no sections.
		if (q.isAggiungibile)
		{
			aggiungi(q);

			// Sezione I
			for (int m = 1; m <= q.getNumMaxMod(); m++) {
				// Rows 1-21 form one addable section I. Company data, operation data and
				// net-equity data go under it and receive its isAggiungibile flag. The fiscal-loss
				// rows (13-19) and interest rows (20-21) go straight under the quadro.
				sezI = new SezioneAggiungibile(doc, q.getQuadro(), m, 1, 21);
				q.aggiungi(sezI);
				sez = new OpStraordinarieDatiSocieta(doc, q.getQuadro(), m, 1);
				sezI.aggiungi(sez);
				sez = new OpStraordinarieDatiOperazione(doc, q.getQuadro(), m, 1, sezI.isAggiungibile);
				sezI.aggiungi(sez);
				sez = new OpStraordinariePatrimonioNetto_CapitaleSociale(doc, q.getQuadro(), m, 9, sezI.isAggiungibile);
				sezI.aggiungi(sez);
				sez = new OpStraordinariePerditeFiscali(doc, q.getQuadro(), m, 13, 19);
				q.aggiungi(sez);
				sez = new OpStraordinarieRetrodatazioneInteressiPassivi(doc, q.getQuadro(), m, 20, 21);
				q.aggiungi(sez);

				// Sezione II
				// La sezione è obbligatoria solo nel primo modulo
				boolean sezObbligatoria = true;
				// Example: module 1 gets a mandatory section II; modules 2 and above get an
				// optional one.
				if (m > 1) {
					sezObbligatoria = false;
				}
				// Section II spans rows 22-51. The extra array passes rows 28-31 and 33-36, which
				// fall inside the disavanzo range (26-31) and the avanzo range (32-36) built just
				// below.
				sezII = new SezioneAggiungibile(doc, q.getQuadro(), m, 22, 51, sezObbligatoria, new int[] { 28, 29, 30, 31, 33, 34, 35, 36 });
				q.aggiungi(sezII);
				sez = new OpStraordinarieDatiSocieta(doc, q.getQuadro(), m, 22, sezII.isAggiungibile);
				sezII.aggiungi(sez);
				// Disavanzo and avanzo both receive 22, section II's first row, as
				// primaRigaSezione. OpStraordinarieAvanzo compares rows 33-36 against the totals
				// on row 32, read from the module returned by determinaModuloTotale.
				sez = new OpStraordinarieDisavanzo(doc, q.getQuadro(), m, 26, 31, 22);
				q.aggiungi(sez);
				sez = new OpStraordinarieAvanzo(doc, q.getQuadro(), m, 32, 36, 22);
				q.aggiungi(sez);
				sez = new OpStraordinariePerditeFiscali(doc, q.getQuadro(), m, 43, 49);
				q.aggiungi(sez);
				sez = new OpStraordinarieRetrodatazioneInteressiPassivi(doc, q.getQuadro(), m, 50, 51);
				q.aggiungi(sez);

				// Sezione III
				sezIII = new SezioneAggiungibile(doc, q.getQuadro(), m, 52, 55);
				q.aggiungi(sezIII);
				sez = new OpStraordinarieDatiSocieta(doc, q.getQuadro(), m, 52, sezIII.isAggiungibile);
				sezIII.aggiungi(sez);

				// Sezione IV
				sezIII = new SezioneAggiungibile(doc, q.getQuadro(), m, 56, 59);
				q.aggiungi(sezIII);
				sez = new OpStraordinarieDatiSocieta(doc, q.getQuadro(), m, 56, sezIII.isAggiungibile);
				sezIII.aggiungi(sez);
			}
		}
		// QUADRO RF
		q = new QuadroRF(doc, quadroDaLiquidare);
		aggiungi(q);
		// QUADRO RG
		q = new QuadroRG(doc, quadroDaLiquidare);
		aggiungi(q);
		// QUADRO RH
		q = new QuadroRH(doc, quadroDaLiquidare);
		aggiungi(q);
		// QUADRO RI
		q = new QuadroRI(doc, quadroDaLiquidare);
		aggiungi(q);
		// QUADRO RK
		q = new QuadroRK(doc, quadroDaLiquidare);
		aggiungi(q);
		// Utilizzo eccedenze, solo in assistenza
		if (Costanti.ASSISTENZA && q.isAggiungibile) {
			sez = new SezioneRKUtilizzoEccedenze(doc, 4);
			aggiungi(sez);
		}

		// QUADRO RM, solo in assistenza
		if (Costanti.ASSISTENZA) {
			q = new QuadroRM(doc, quadroDaLiquidare);
			aggiungi(q);
		}

		// QUADRO RO
		q = new QuadroRO(doc, quadroDaLiquidare);
		aggiungi(q);
		// QUADRO RP
		aggiungi(new QuadroRP(doc, quadroDaLiquidare));
		// QUADRO RQ, solo in assistenza
		if (Costanti.ASSISTENZA) {
			q = new QuadroRQ(doc, quadroDaLiquidare, 4);
			aggiungi(q);
		}

		// QUADRO RR (Operazioni straordinarie)
		q = new Quadro(doc, "RR", quadroDaLiquidare);
		if (q.isAggiungibile) {
			aggiungi(q);
			// Sezione I
			for (int m = 1; m <= q.getNumMaxMod(); m++) {
				sezI = new SezioneAggiungibile(doc, q.getQuadro(), m, 1, 17);
				q.aggiungi(sezI);
				sez = new OpStraordinarieDatiSocieta(doc, q.getQuadro(), m, 1);
				sezI.aggiungi(sez);
				sez = new OpStraordinarieDatiOperazione(doc, q.getQuadro(), m, 1, sezI.isAggiungibile);
				sezI.aggiungi(sez);
				sez = new OpStraordinariePatrimonioNetto_CapitaleSociale(doc, q.getQuadro(), m, 5, sezI.isAggiungibile);
				sezI.aggiungi(sez);
				sez = new OpStraordinariePerditeFiscali(doc, q.getQuadro(), m, 10, 16);
				q.aggiungi(sez);
				sez = new OpStraordinarieRetrodatazioneInteressiPassivi(doc, q.getQuadro(), m, 17, 18);
				q.aggiungi(sez);

				// Sezione II
				// La sezione è obbligatoria solo nel primo modulo
				boolean sezObbligatoria = true;
				if (m > 1) {
					sezObbligatoria = false;
				}
				sezII = new SezioneAggiungibile(doc, q.getQuadro(), m, 19, 47, sezObbligatoria, new int[] { 24, 25, 26, 27, 29, 30, 31, 32 });
				q.aggiungi(sezII);
				sez = new OpStraordinarieDatiSocieta(doc, q.getQuadro(), m, 19, sezII.isAggiungibile);
				sezII.aggiungi(sez);
				sez = new OpStraordinarieDisavanzo(doc, q.getQuadro(), m, 22, 27, 19);
				q.aggiungi(sez);
				sez = new OpStraordinarieAvanzo(doc, q.getQuadro(), m, 28, 32, 19);
				q.aggiungi(sez);
				sez = new OpStraordinariePerditeFiscali(doc, q.getQuadro(), m, 39, 45);
				q.aggiungi(sez);
				sez = new OpStraordinarieRetrodatazioneInteressiPassivi(doc, q.getQuadro(), m, 46, 47);
				q.aggiungi(sez);
			}
		}
		// QUADRO RS
		q = new QuadroRS(doc, quadroDaLiquidare);
		// RS sections are attached only when RS is attachable. Each section gets its own first row
		// (93, 117, 119, 123, 128, 131, 135), and most also take the maximum module count.
		if (q.isAggiungibile) {
			aggiungi(q);
			sez = new ProspettoCrediti(doc, q.getQuadro(), 93);
			q.aggiungi(sez);

			// Sezione CFC
			q.aggiungi(new SezioneCFC(doc, q.getNumMaxMod(), 117, 118));
			// Sezione VI: Tassa etica e ammortamento terreni
			q.aggiungi(new SezioniTassaEticaAmmortamentoTerreni(doc, 119));
			// Sezione VII: Spese riqualificazione energetica
			q.aggiungi(new SezioneSpeseRiqualificazioneEnergetica(doc, q.getNumMaxMod(), 123, true, Inf.DATA_FINE));
			// Sezione VII-Bis: Spese acquisto motori variatori di velocita'
			q.aggiungi(new SezioneSpeseMotoriVariatoriVelocita(doc, q.getNumMaxMod(), 128));
			// Sezione VIII: Valori fiscali societa' agricole
			sez = new ValoriFiscaliSocietaAgricole(doc, q.getQuadro(), q.getNumMaxMod(), 131);
			q.aggiungi(sez);
			// Sezione IX
			sez = new SezionePerditeSncSas(doc, q.getQuadro(), q.getNumMaxMod(), 135);
			q.aggiungi(sez);
		}
		// QUADRO RU
		if (Costanti.ASSISTENZA) {
			q = new QuadroRU(doc, quadroDaLiquidare, "U60");
			aggiungi(q);
		} else {
			q = new QuadroRU(doc, quadroDaLiquidare, "U60");
			aggiungi(q);
		}

		// QUADRO RT (Imprese marittime)
		aggiungi(new ImpreseMarittime(doc, "RT", quadroDaLiquidare, Inf.DATA_INIZIO, Inf.DATA_FINE));

		// QUADRO RV
		aggiungi(new QuadroRV(doc, quadroDaLiquidare));

		// QUADRO RZ
		q = new QuadroRZ(doc, quadroDaLiquidare);
		aggiungi(q);

		// ---------------------------------------------- ASSISTENZA
		if (Costanti.ASSISTENZA) {
			// CE, built only in assistance mode, is given totals read from RN fields. The
			// complessivo value is the sum of two RN fields; imposta lorda and imposta netta are
			// read from one field each.
			long reddito_complessivo = L("RN00600200000001") + L("RN00100100000001");
			long imposta_lorda = L("RN00900100000001");
			long imposta_netta = L("RN01100100000001");
			q = new QuadroCE(doc, "CE", "UNI09_SezioneRedditiEsteri_CE", reddito_complessivo, imposta_lorda, imposta_netta, Inf.aliquote, "UNI09_SezioneRedditiEsteri_CE_comma6",
				false);
			aggiungi(q);
		}

		// QUADRO EC
		aggiungi(new QuadroEC(doc, quadroDaLiquidare, 7, 12, 19));
		// QUADRO FC
		aggiungi(new QuadroFC(doc, quadroDaLiquidare, true));

		// QUADRO RN
		q = new QuadroRN(doc, quadroDaLiquidare);
		aggiungi(q);

		// QUADRO TN
		q = new QuadroTN(doc, quadroDaLiquidare);
		// TN, GN, GC and PN share one pattern: a crediti section followed by two foreign-income
		// sections on consecutive row ranges, for example TN rows 17-21, 22-24 and 25-29.
		if (q.isAggiungibile) {
			aggiungi(q);
			sez = new SezioneCreditiImpostaImpreseDaImputare(doc, q.getQuadro(), q.getNumMaxMod(), 17, 21);
			q.aggiungi(sez);
			q.aggiungi(new SezioneRedditiEsteriDaImputare(doc, q.getQuadro(), q.getNumMaxMod(), 22, 24));
			q.aggiungi(new SezioneRedditiEsteriComma6DaImputare(doc, q.getQuadro(), q.getNumMaxMod(), 25, 29));
		}

		// QUADRO GN
		q = new QuadroGN(doc, quadroDaLiquidare);
		if (q.isAggiungibile) {
			aggiungi(q);
			sez = new SezioneCreditiImpostaImpreseDaImputare(doc, q.getQuadro(), q.getNumMaxMod(), 22, 26);
			q.aggiungi(sez);
			q.aggiungi(new SezioneRedditiEsteriDaImputare(doc, q.getQuadro(), q.getNumMaxMod(), 27, 29));
			q.aggiungi(new SezioneRedditiEsteriComma6DaImputare(doc, q.getQuadro(), q.getNumMaxMod(), 30, 34));
		}

		// QUADRO GC
		q = new QuadroGC(doc, quadroDaLiquidare);
		// rc is Costanti.CONFERMA normally and 4 in assistance mode. Only GC passes such a value
		// to its crediti section; TN, GN and PN use the constructor without it.
		if (q.isAggiungibile) {
			// In assistenza vale sempre 4
			int rc = Costanti.CONFERMA;
			if (Costanti.ASSISTENZA) {
				rc = 4;
			}
			aggiungi(q);
			sez = new SezioneCreditiImpostaImpreseDaImputare(doc, q.getQuadro(), q.getNumMaxMod(), 22, 26, rc);
			q.aggiungi(sez);
			q.aggiungi(new SezioneRedditiEsteriDaImputare(doc, q.getQuadro(), q.getNumMaxMod(), 27, 29));
			q.aggiungi(new SezioneRedditiEsteriComma6DaImputare(doc, q.getQuadro(), q.getNumMaxMod(), 30, 34));
		}

		// QUADRO PN
		q = new QuadroPN(doc, quadroDaLiquidare);
		if (q.isAggiungibile) {
			aggiungi(q);
			sez = new SezioneCreditiImpostaImpreseDaImputare(doc, q.getQuadro(), q.getNumMaxMod(), 14, 18);
			q.aggiungi(sez);
			q.aggiungi(new SezioneRedditiEsteriDaImputare(doc, q.getQuadro(), q.getNumMaxMod(), 19, 21));
			q.aggiungi(new SezioneRedditiEsteriComma6DaImputare(doc, q.getQuadro(), q.getNumMaxMod(), 22, 26));
		}
		// Quadro RX
		aggiungi(new QuadroRX(doc, quadroDaLiquidare));

		// Liquidazione AN senza integrativa (B23 a zero): si normalizzano le
		// caselle dei quadri integrabili e se ne riporta il valore nei campi MX
		if ((quadroDaLiquidare.equals("AN")) && (L("B23") == 0)) {
			for (int ind = 0; ind < quadri_da_integrare.length; ind++) {
				String codice_casella_quadro = "B" + quadri_da_integrare[ind];
				// Il valore 2 diventa 1, il valore 3 diventa 0
				if (I(codice_casella_quadro) == 2) {
					inserisciCampo(codice_casella_quadro, "1");
				}
				if (I(codice_casella_quadro) == 3) {
					inserisciCampo(codice_casella_quadro, "0");
				}
				inserisciCampo("MX" + Util.formNum(6, quadri_da_integrare[ind]) + "00000001", I(codice_casella_quadro));
			}
		}
		// For an RX liquidation the compiled-boxes, confirmation and integrative sections are
		// attached at top level after every quadro. These are the same objects that, outside
		// assistance mode, were also attached under the frontespizio.
		if (quadroDaLiquidare.equals("RX"))
		{
			aggiungi(quadriCompilati);
			aggiungi(conferma);
			aggiungi(integrativa);
		}
	}

	/**
	 * Field initializers run right after super(doc) returns, so these box codes are already set
	 * when the constructor body reads them: S(dataFine) for the integrative check, and both fields
	 * for NI section I.
	 */
	String dataInizio = "B62";
	String dataFine = "B63";
}
