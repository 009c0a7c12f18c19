/*
 * Checks and fills in the fields of a tax declaration: record B (the frontispiece) and the
 * per-section fields held in dich. Problems are reported through Diagnostici.DIA and the shared
 * return code kept in Costanti. The full run, liquida, checks record B through liquidaTRecB, then
 * liquidates each section present, then RN (unless record B field 17 is 2) and PN, and runs the RX
 * checks last, because RX reads totals held in RN or PN, RK, RT, RM and RI. liquidaAssistenza runs
 * one named section in assistance mode, and liquidaRXPrepara precomputes the RX fields from the
 * same sources. Severities, periods and flags live in static Costanti and Inf fields that
 * impostaCostanti sets and copies into instance fields, so it must run before any section object
 * is built.
 */
package zallavo.IDTE.modUNICOSE;

import zallavo.IDTE.generale2009.Assistenza;
import zallavo.IDTE.generale2009.BaseTelem;
import zallavo.IDTE.generale2009.Diagnostici;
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
import zallavo.IDTE.liquidatori2009.Quadro;
import zallavo.IDTE.liquidatori2009.Rappresentante;
import zallavo.IDTE.liquidatori2009.ResidenzaPNFContribuente;
import zallavo.IDTE.liquidatori2009.Sezione;
import zallavo.IDTE.liquidatori2009.TelefonoFaxEmail;
import zallavo.IDTE.liquidatori2009.VistoConformita;
import zallavo.IDTE.modUNICO.ModelloUnico09;
import zallavo.IDTE.modUNICO2009.CoerenzaFlagsConferma;
import zallavo.IDTE.modUNICO2009.QuadroAC;
import zallavo.IDTE.modUNICO2009.QuadroCE;
import zallavo.IDTE.modUNICO2009.QuadroEC;
import zallavo.IDTE.modUNICO2009.QuadroFC;
import zallavo.IDTE.modUNICO2009.QuadroRP;
import zallavo.IDTE.modUNICO2009.QuadroRT;
import zallavo.IDTE.modUNICO2009.QuadroRU;
import zallavo.IDTE.modUNICO2009.QuadroRW;
import zallavo.IDTE.modUNICO2009.RicercaCanoniConvenzionali;
import zallavo.IDTE.modUNICO2009.SezioneCanoniConvenzionali;
import zallavo.IDTE.modUNICO2009.SezioneImputazioneSociTrust;
import zallavo.IDTE.modUNICO2009.SezioneRedditiEsteriComma6DaImputare;
import zallavo.IDTE.modUNICO2009.SezioneRedditiEsteriDaImputare;
import zallavo.IDTE.modUNICOSC2009.SezioneCreditiImpostaImpreseDaImputare;
import zallavo.IDTE.modUNICOSE2009.CaselleQuadriCompilati;
import zallavo.IDTE.modUNICOSE2009.Inf;
import zallavo.IDTE.modUNICOSE2009.QuadroPN;
import zallavo.IDTE.modUNICOSE2009.QuadroRC;
import zallavo.IDTE.modUNICOSE2009.QuadroRD;
import zallavo.IDTE.modUNICOSE2009.QuadroRE;
import zallavo.IDTE.modUNICOSE2009.QuadroRF;
import zallavo.IDTE.modUNICOSE2009.QuadroRG;
import zallavo.IDTE.modUNICOSE2009.QuadroRH;
import zallavo.IDTE.modUNICOSE2009.QuadroRI;
import zallavo.IDTE.modUNICOSE2009.QuadroRK;
import zallavo.IDTE.modUNICOSE2009.QuadroRL;
import zallavo.IDTE.modUNICOSE2009.QuadroRM;
import zallavo.IDTE.modUNICOSE2009.QuadroRN;
import zallavo.IDTE.modUNICOSE2009.QuadroRO;
import zallavo.IDTE.modUNICOSE2009.QuadroRQ;
import zallavo.IDTE.modUNICOSE2009.QuadroRS;
import zallavo.IDTE.modUNICOSE2009.QuadroRZ;
import zallavo.IDTE.modUNICOSE2009.SezioneFabbricatiENC;
import zallavo.IDTE.resources.RecordParser;

public class ModelloU6109 extends ModelloUnico09 implements Assistenza {

	/**
	 * Record B field indices, written as strings. liquidaTRecBParziale parses each one with
	 * Integer.parseInt, normalises the field's state and copies the value into the matching MX
	 * field. The same array is passed to CorrettivaIntegrativa, so adding an index here affects
	 * both uses.
	 */
	String[] quadri_da_integrare={"10","11","12","13","14","15","16","108","109",
	"110","111","112","113","114","115","116","117","118","119","120","121","122",
	"123","125","126","127","129","131","134","136","137","156"};
	
	
    /**
     * Creazione del quadro RX.
     * 
     * @return int Return code
     */
    public int liquidaRXPrepara(boolean flagSett, boolean flagParametri) {
        String modulo;

		int rc = 0;
        String mod1 = "00000001";
		// Only a first value: impostaCostanti("RX", ...) a few lines below sets assistenza again
		// from Costanti.ASSISTENZA, which it makes true because the section code is not empty.
		assistenza = (BaseTelem.currentSystem == 0);
		int numMaxMod = 0;
        // Indexed by RX row number, so riporti[21] is the row 21 value. Slot 0 and any row that is
        // never assigned stay 0.
        double[] riporti = new double[22]; //array per i riporti
        double comodo = 0;

		//primo modulo
		modulo = mod1;
        
		// A non-empty section code puts impostaCostanti in assistance mode: CONFERMA,
		// BLOCCANTE_NO_BP and WARNING_CONTROLLI are all set to 16, and the accumulated Costanti
		// return code is reset.
		impostaCostanti("RX", 1, flagSett, flagParametri);

		// azzero tutti i campi

		inserisciCampo("RX001001" + modulo, 0.0);
		inserisciCampo("RX002001" + modulo, 0.0);
		inserisciCampo("RX003001" + modulo, 0.0);
		inserisciCampo("RX004001" + modulo, 0.0);
		inserisciCampo("RX006001" + modulo, 0.0);
		inserisciCampo("RX015001" + modulo, 0.0);
		inserisciCampo("RX021001" + modulo, 0.0);

		// credito di partenza dal PN o dal RN
        if (BS(17).equals("2")) {
            riporti[1] = D("PN013001" + mod1);
        } else {
            riporti[1] = D("RN040001" + mod1);
        }
        
        inserisciCampo("RX001001" + modulo, riporti[1]);

        // IVA: a credito su RX002, a debito su RX021
        ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
        // A separate instance runs the inherited liquidaRXPreparaIVA over the same declaration and
        // record B. A positive result goes to row 21, a zero or negative one goes to row 2 as an
        // absolute value. For example, IVA = 7 is below 10 and is written as 0 in RX021001, while
        // IVA = -250 writes 250 in RX002001.
        ModelloU6109 modello = new ModelloU6109();
        modello.setDichiarazione(doc.dich);
        modello.setRecordB(doc.recB);
        long IVA = modello.liquidaRXPreparaIVA();
        if (IVA > 0) {
            riporti[21] = IVA;
            if (riporti[21] < 10) {
                riporti[21] = 0;
            }
            inserisciCampo("RX021001" + modulo, riporti[21]);
        } else {
            riporti[2] = Math.abs(IVA);
            inserisciCampo("RX002001" + modulo, riporti[2]);
        }
        
        // imposte sostitutive
        riporti[3] = D("RK022001" + mod1);
        inserisciCampo("RX003001" + modulo, riporti[3]);
        // Rows 3, 4 and 6 take column 1 from fixed fields of other sections. For RT the source is
        // column 3 and for RM it is column 6, not column 1.
        riporti[4] = D("RT031003" + mod1);
        inserisciCampo("RX004001" + modulo, riporti[4]);
        riporti[6] = D("RM010006" + mod1);
        inserisciCampo("RX006001" + modulo, riporti[6]);

        comodo = 0;
        // Sums column 22 of rows 2 and 3 over every RI module; module numbers are formatted to
        // eight digits. With two modules holding (100, 50) and (30, 0), row 15 column 1 becomes
        // 180.
        numMaxMod = dich.maxModuliDaQuadro("RI");
        for (int mm = 1; mm <= numMaxMod; mm++) {
            String nMod = Util.formNum(8, mm);
            comodo += D("RI002022" + nMod) + D("RI003022" + nMod);

        }
        riporti[15] = comodo;
        inserisciCampo("RX015001" + modulo, riporti[15]);

        // righe da 1 a 5: ripartizione del credito sulle colonne 3 e 4
        for (int indriga = 1; indriga <= 5; indriga++) {
			String riga = Util.formNum(3, indriga);
			if (indriga == 2 && L("VA046001" + mod1) == 4) {
                comodo = D("RX" + riga + "002" + mod1);
            } else {
                comodo = D("RX" + riga + "001" + mod1);
				comodo += D("RX" + riga + "002" + mod1);
            }
			if (indriga == 1 && comodo <= 12) {
                comodo = 0;
            }
			if (D("RX" + riga + "003" + mod1)
					+ D("RX" + riga + "004" + mod1) != comodo) {
				inserisciCampo("RX" + riga + "003" + mod1, 0.0);
				inserisciCampo("RX" + riga + "004" + mod1, comodo);
            }
        }
        
        // riga 7
        comodo = D("RX007001" + mod1) + D("RX007002" + mod1);
        if (D("RX007003" + mod1) + D("RX007004" + mod1) != comodo) {
            inserisciCampo("RX007003" + mod1, 0.0);
            inserisciCampo("RX007004" + mod1, comodo);
        }

        // riga 14
        comodo = D("RX014001" + mod1) + D("RX014002" + mod1);
        if (D("RX014003" + mod1) + D("RX014004" + mod1) != comodo) {
            inserisciCampo("RX014003" + mod1, 0.0);
            inserisciCampo("RX014004" + mod1, comodo);
        }

        // Costanti.ASSISTENZA was set to true by impostaCostanti("RX") at the start, so this
        // refreshes the compiled-sections boxes after the RX fields have been written.
        if(Costanti.ASSISTENZA){
            Sezione q = new CaselleQuadriCompilati(doc);
            q.liquida(); 
        }     
        
        // Nothing in this method changes rc, so the return value is 0. Only field values are
        // written here; diagnostics come from liquidaRX.
        return rc;
    }

	/**
	 * Returns true when at least one of RE, RF or RG exists, and false only when all three are
	 * missing.
	 */
	public boolean liquidaRXStudiAnnotazioniParametri() {
		if(!dich.esisteQuadro("RE") && !dich.esisteQuadro("RF") && !dich.esisteQuadro("RG"))
			return false;
		else
			return true;
	}
	
	public int liquida(boolean studi, boolean parametri) {
		int rc = 0;

		// Impostazione parametro codFiscDichiarante
		codFiscDichiarante = BS(2).trim();

		// Impostazione codice di gravità per le conferme
		codGravConferma = (BL(154) == 1) ? 8
				: 14;

		// Impostazione codice di gravità per il controllo dei dati che devono
		// necessariamente essere presenti in dichiarazione
		codGravDatiIncoerenti = 16;

		// se presentatore PP
		boolean pptt_bank = false;

		// Supplier types 7 and 8 read from field 4 of the A record. Together with record B field
		// 217 set to 1, they lower the severity for incoherent data from 16 to 4.
		if (AI(4) == 7 || AI(4) == 8)
			pptt_bank = true;

		if (pptt_bank && BL(217) == 1)
		{
			codGravDatiIncoerenti = 4;
		}

		// Se 0 moduli, esco non produco diagnostici.
		if (dich.size() == 0)
			return rc;

		int numMaxModDic = dich.maxModuli();

		// More than 50000 modules stops the run with diagnostic 1034 at fixed severity 16, before
		// record B or any section is checked.
		if (numMaxModDic > 50000)
			return rc = Diagnostici.DIA(rc, 16,
					codFiscDichiarante, "1034", "XXC", numMaxModDic, "");

		// Creo il contenuto documento
		ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
		
		// TRec_B
		rc = Util.aggRc(rc, liquidaTRecB(studi, parametri));
			// Sections IM and IR are reported with diagnostic 1024 at severity 16, but processing
			// continues with the remaining sections.
			if (dich.esisteQuadro("IM")) {
				rc = Diagnostici.DIA(rc,16, codFiscDichiarante, "1024","IM", "", "");
			}
			if (dich.esisteQuadro("IR")) {
				rc = Diagnostici.DIA(rc,16, codFiscDichiarante, "1024","IR", "", "");
			}
			
			// Only the RA and RB return codes are merged here. The Quadro objects' results are not
			// captured; they reach the caller through Costanti.restituisciRC(), merged at the end.
			if(dich.esisteQuadro("RA")){
				rc=Util.aggRc(rc,liquidaRA());
			}
			if(dich.esisteQuadro("RB")){
				rc=Util.aggRc(rc,liquidaRB());
			}
			
			Quadro quadroRC;
			if (dich.esisteQuadro("RC")) {
				quadroRC = new QuadroRC(doc, "RC");
				quadroRC.liquida();
			}
			
			Quadro quadroRD;
			if (dich.esisteQuadro("RD")) {
				quadroRD = new QuadroRD(doc, "RD");
				quadroRD.liquida();
			}
			
			Quadro quadroRE;
			if (dich.esisteQuadro("RE")) {
				quadroRE = new QuadroRE(doc, "RE");
				quadroRE.liquida();
			}
			Quadro quadroRF;
			if (dich.esisteQuadro("RF")) {
				quadroRF = new QuadroRF(doc, "RF");
				quadroRF.liquida();
			}
			Quadro quadroRG;
			if (dich.esisteQuadro("RG")) {
				quadroRG = new QuadroRG(doc, "RG");
				quadroRG.liquida();
			}
			Quadro quadroRH;
			if (dich.esisteQuadro("RH")) {
				quadroRH = new QuadroRH(doc, "RH");
				quadroRH.liquida();
			}
			Quadro quadroRI;
			if (dich.esisteQuadro("RI")) {
				quadroRI = new QuadroRI(doc, "RI");
				quadroRI.liquida();
			}
			Quadro quadroRK;
			if (dich.esisteQuadro("RK")) {
				quadroRK = new QuadroRK(doc, "RK");
				quadroRK.liquida();
			}
			Quadro quadroRL;
			if (dich.esisteQuadro("RL")) {
				quadroRL = new QuadroRL(doc, "RL");
				quadroRL.liquida();
			}
			
			if (dich.esisteQuadro("RM")) {
				Quadro quadroRM = new QuadroRM(doc, "RM");
				quadroRM.liquida(); 
			}
			
			Quadro quadroRO;
			if (dich.esisteQuadro("RO")) {
				quadroRO = new QuadroRO(doc, "RO");
				quadroRO.liquida();
			}
			Quadro quadroRQ;
			if (dich.esisteQuadro("RQ")) {
				quadroRQ = new QuadroRQ(doc, "RQ");
				quadroRQ.liquida();
			}
			Quadro quadroRS;
			if (dich.esisteQuadro("RS")) {
				quadroRS = new QuadroRS(doc, "RS");
				quadroRS.liquida();
			}
			Quadro quadroRZ;
			if (dich.esisteQuadro("RZ")) {
				quadroRZ = new QuadroRZ(doc, "RZ");
				quadroRZ.liquida();
			}
			
			Quadro quadroRP;
			if (dich.esisteQuadro("RP")) {
				quadroRP = new QuadroRP(doc, "RP");
				quadroRP.liquida();
			}
			Quadro quadroRT;
			if (dich.esisteQuadro("RT")) {
				// RT takes an extra boolean and RU takes the model code "U61"; these arguments
				// must match what those section classes expect.
				quadroRT = new QuadroRT(doc, "RT", true);
				quadroRT.liquida();
			}				
			Quadro quadroRU;
			if (dich.esisteQuadro("RU")) {
				quadroRU = new QuadroRU(doc, "RU","U61");
				quadroRU.liquida();
			}
	
			if (dich.esisteQuadro("FC")) {
				Quadro quadroFC = new QuadroFC(doc, "FC");
				quadroFC.liquida();
			}
			if (dich.esisteQuadro("EC")) {
				// EC receives three fixed numeric arguments; liquidaAssistenza passes the same
				// ones, so both paths stay aligned.
				Quadro quadroEC = new QuadroEC(doc, "EC",7,12,18);
				quadroEC.liquida();
			}
			if (dich.esisteQuadro("RW")) {
				Quadro quadroRW = new QuadroRW(doc, "RW");
				quadroRW.liquida();
			}
			if (dich.esisteQuadro("AC")) {
				Quadro quadroAC = new QuadroAC(doc, "AC");
				quadroAC.liquida();
			}

			// RN is skipped when record B field 17 is 2. liquidaRX then reads the starting credit
			// from PN013001 instead of RN040001.
			if (BI(17) != 2) {
			Quadro quadroRN;
			quadroRN= new QuadroRN(doc, "RN");
			quadroRN.liquida();
			}
			// PN is built and liquidated unconditionally, even when the declaration has no PN
			// module. Its four sub-sections each get their own pair of bounds (14–18, 19–21,
			// 22–26, 27–30) and are run in the order they are added.
			Quadro quadroPN;
			quadroPN= new QuadroPN(doc, "PN");
			quadroPN.aggiungi(new SezioneCreditiImpostaImpreseDaImputare(doc, quadroPN.getQuadro(), quadroPN.getNumMaxMod(), 14, 18));
			quadroPN.aggiungi(new SezioneRedditiEsteriDaImputare(doc, quadroPN.getQuadro(), quadroPN.getNumMaxMod(), 19, 21, Costanti.BLOCCANTE_NO_BP, true));
			quadroPN.aggiungi(new SezioneRedditiEsteriComma6DaImputare(doc, quadroPN.getQuadro(), quadroPN.getNumMaxMod(), 22, 26));
			quadroPN.aggiungi(new SezioneImputazioneSociTrust(doc, quadroPN.getQuadro(), quadroPN.getNumMaxMod(), 27, 30,"PN003001","PN004001",Costanti.CONFERMA));
			quadroPN.liquida();
			
			// RX runs last because its expected values come from fields filled by the sections
			// above. The final code merges rc with everything Costanti accumulated since
			// impostaCostanti reset it.
			rc = Util.aggRc(rc, liquidaRX());
			return Util.aggRc(rc, Costanti.restituisciRC());
	}

	/**
	 * Runs the single section named by quadro in assistance mode. The section code is compared
	 * with equals, so an unknown code liquidates nothing, but the MZ/record B update at the end
	 * still runs.
	 */
	public void liquidaAssistenza(String quadro, String modulo) {
		
		ContenutoDocumento doc=new ContenutoDocumento(this.recordB, this.dich);
		String mod1 = "00000001";
		Quadro quadroRC;
		Quadro quadroRD;
		Quadro quadroRE;
		Quadro quadroRF;
		Quadro quadroRG;
		Quadro quadroRH;

		Quadro quadroRI;
		Quadro quadroRK;
		Quadro quadroRL;
		Quadro quadroRM; 
		Quadro quadroRO;
		Quadro quadroRQ;
		Quadro quadroRS;
		Quadro quadroRZ;

		Quadro quadroRP;
		Quadro quadroRT;
		Quadro quadroRU;

		Quadro quadroFC;
		Quadro quadroEC;
		Quadro quadroRW;
		Quadro quadroAC;
		Quadro quadroRN;
		Quadro quadroPN;

			// The sector-studies and parameter flags are true when record B field 15 or 16
			// (respectively) holds 1 or 2.
			boolean studi = false;
			boolean parametri = false;
			if (BL(15) == 1 || BL(15) == 2) 
			studi = true;
			if (BL(16) == 1 || BL(16) == 2)
			parametri = true;
		// Impostazione costanti
		impostaCostanti(quadro,1, studi, parametri);

            // For "AN", liquidaTRecB calls impostaCostanti again, with supplier type 1 and both
            // flags false. This replaces the Inf.studi and Inf.parametri values set just above.
            if (quadro.equals("AN")) {
				liquidaTRecB(false, false,quadro);
            }
            if (quadro.equals("RA")) {
				liquidaRA();
            }
            // RB
            if (quadro.equals("RB")) {
				
				liquidaRB();
            }

            // RC
            if (quadro.equals("RC")) {
				quadroRC = new QuadroRC(doc, "RC");
				quadroRC.liquida();
            }
            // RD
            if (quadro.equals("RD")) {
				quadroRD = new QuadroRD(doc, "RD");
				quadroRD.liquida();
            }
            // RE
            if (quadro.equals("RE")) {
				quadroRE = new QuadroRE(doc, "RE");
				quadroRE.liquida();
            }
            // RF
            if (quadro.equals("RF")) {
				quadroRF = new QuadroRF(doc, "RF");
				quadroRF.liquida();
            }
            // RG
            if (quadro.equals("RG")) {
				quadroRG = new QuadroRG(doc, "RG");
				quadroRG.liquida();
            }
            // RH
            if (quadro.equals("RH")) {
				quadroRH = new QuadroRH(doc, "RH");
				quadroRH.liquida();
            }

            // RI
            if (quadro.equals("RI")) {
				quadroRI = new QuadroRI(doc, "RI");
				quadroRI.liquida();
            }
            // RK
            if (quadro.equals("RK")) {
				quadroRK = new QuadroRK(doc, "RK");
				quadroRK.liquida();
            }
            // RL
            if (quadro.equals("RL")) {
				quadroRL = new QuadroRL(doc, "RL");
				quadroRL.liquida();
            }

            if (quadro.equals("RM")) {
				quadroRM = new QuadroRM(doc, "RM");
				quadroRM.liquida();
            }

            if (quadro.equals("RO")) {
				quadroRO = new QuadroRO(doc, "RO");
				quadroRO.liquida();
            }

            // RP
            if (quadro.equals("RP")) {
				quadroRP = new QuadroRP(doc, "RP");
				quadroRP.liquida();
            }
            // RQ
            if (quadro.equals("RQ")) {
				quadroRQ = new QuadroRQ(doc, "RQ");
				quadroRQ.liquida();
            }
            // RS
            if (quadro.equals("RS")) {
				quadroRS = new QuadroRS(doc, "RS");
				quadroRS.liquida();
            }
            // RT
            if (quadro.equals("RT")) {
				quadroRT = new QuadroRT(doc, "RT", true);
				quadroRT.liquida();
            }
            // RU
            if (quadro.equals("RU")) {
				quadroRU = new QuadroRU(doc, "RU","U61");
				quadroRU.liquida();
            }
            // RZ
            if (quadro.equals("RZ")) {
				quadroRZ = new QuadroRZ(doc, "RZ");
				quadroRZ.liquida();
            }
            // FC
            if (quadro.equals("FC")) {
				quadroFC = new QuadroFC(doc, "FC");
				quadroFC.liquida();
            }
			if (quadro.equals("CE")) {
					// The total income for CE is RN016 + RN015 + RN013. A negative net tax is
					// clamped to zero, so RN021001 = -40 is passed as 0 while the gross tax is
					// passed unchanged.
					long complessivo = L("RN016001"+mod1) + L("RN015001"+mod1) + L("RN013001"+mod1);
					long impostaLorda = L("RN019001"+mod1);
					long impostaNetta = L("RN021001"+mod1);
					if (impostaNetta <0) {
						impostaNetta = 0;
					}
					Quadro q = new QuadroCE(doc,"CE", "UNI09_SezioneRedditiEsteri_CE",
						complessivo,impostaLorda, impostaNetta,Inf.aliquote,"UNI09_SezioneRedditiEsteri_CE_comma6", false);
					q.liquida();
			}
            // EC
            if (quadro.equals("EC")) {
				quadroEC = new QuadroEC(doc, "EC",7,12,18);
				quadroEC.liquida();
            }
            // RW
            if (quadro.equals("RW")) {
				// Here RW also receives Inf.DATA_FINE, the period end from record B field 63 or
				// its default, which the full run in liquida does not pass.
				quadroRW = new QuadroRW(doc, "RW", Inf.DATA_FINE);
				quadroRW.liquida();
            }
            // AC
            if (quadro.equals("AC")) {
				quadroAC = new QuadroAC(doc, "AC");
				quadroAC.liquida();
            }
            if (quadro.equals("RN")) {
				quadroRN = new QuadroRN(doc, "RN");
				quadroRN.liquida();
            }
			if (quadro.equals("PN")) {
					quadroPN = new QuadroPN(doc, "PN");
					quadroPN.aggiungi(new SezioneCreditiImpostaImpreseDaImputare(doc, quadroPN.getQuadro(), quadroPN.getNumMaxMod(), 14, 18));
					quadroPN.aggiungi(new SezioneRedditiEsteriDaImputare(doc, quadroPN.getQuadro(), quadroPN.getNumMaxMod(), 19, 21, Costanti.BLOCCANTE_NO_BP,  true));
					quadroPN.aggiungi(new SezioneRedditiEsteriComma6DaImputare(doc, quadroPN.getQuadro(), quadroPN.getNumMaxMod(), 22, 26));
					quadroPN.aggiungi(new SezioneImputazioneSociTrust(doc, quadroPN.getQuadro(), quadroPN.getNumMaxMod(), 27, 30,"PN003001","PN004001",Costanti.CONFERMA));
					quadroPN.liquida();
			}

			// quadro RX
			if (quadro.equals("RX")) {
				// Controllo congruenza RX
				Sezione sez = new CorrettivaIntegrativa(doc, "AN", "B21", "B22", "B23", Inf.DATA_FINE, this.quadri_da_integrare);
				// The CorrettivaIntegrativa section is built before liquidaRX but run after it. In
				// assistance mode, liquidaRX also re-checks the frontispiece, which does not add
				// this section itself.
				liquidaRX();
				sez.liquida();
			}
			// MZ000000 of module 1 equal to 1 sets record B fields 8 and 160 to "1". Otherwise
			// field 160 becomes "0", and field 8 is cleared only when fields 161 and 162 are both
			// zero. This runs for every section code.
			long generaMZ = L("MZ000000" + mod(1));
			if (generaMZ == 1) {
				recordB.impostaValore("1", 8);
				recordB.impostaValore("1", 160);
			} else {
				recordB.impostaValore("0", 160);
				if (BI(161) == 0 && BI(162) == 0) {
					recordB.impostaValore("0", 8);
				}
			}
	}

	/**
	 * Controlli del quadro RX
	 * 
	 * @return int Return code
	 */
	public int liquidaRX() {

		// Checks the RX rows against values recomputed the same way as in liquidaRXPrepara,
		// issuing diagnostics instead of rewriting fields. Rows 1–6 and 15 check column 1, rows
		// 1–15 check the column 3/4 split, the IVA rows go through liquidaRXControllaIVA, and rows
		// 16–20 check their debits. All of these checks run only when there is no progressive
		// number and no transmission number.
		int numMaxMod = 0;
		int rc = 0;
		int indriga; // riga
		String mod1 = mod(1);

		double comodo = 0;

		double[] riporti = new double[22]; // array per i riporti

		// Outside assistance, fields 7 and 8 of the A record supply the progressive and
		// transmission numbers. Any nonzero value skips every row check below.
		int prog_invio = 0;
		int num_invio = 0;
		if (!assistenza) {
			prog_invio = AI(7);
			num_invio = AI(8);
		}

		// This starting value is not read: rcAppo is reassigned for each row before its only use.
		int rcAppo = 4;
		if (assistenza) {
			rcAppo = 16;
		}
		
		// Creo il contenuto documento
		ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
		ModelloU6109 modello = new ModelloU6109();
		modello.setDichiarazione(doc.dich);
		
		// credito di partenza dal PN o dal RN
        if (BS(17).equals("2")) {
            riporti[1] = D("PN013001" + mod1);
        } else {
            riporti[1] = D("RN040001" + mod1);
        }
        modello.setRecordB(doc.recB);
		long IVA = modello.liquidaRXPreparaIVA();
		// Unlike liquidaRXPrepara, a positive IVA below 10 is not zeroed here. Row 21 is not
		// compared in the row loop; it is only checked through liquidaRXControllaIVA.
		if (IVA > 0) {
			riporti[21] = IVA;
        } else {
			riporti[2] = Math.abs(IVA);
        }
		
		// imposte sostitutive
				riporti[3] = D("RK022001" + mod1);
				riporti[4] = D("RT031003" + mod1);
				riporti[6] = D("RM010006" + mod1);

				comodo = 0;
				numMaxMod = dich.maxModuliDaQuadro("RI");
				for (int mm = 1; mm <= numMaxMod; mm++) {
					String nMod = Util.formNum(8, mm);
					comodo += D("RI002022" + nMod) + D("RI003022" + nMod);
				}
				riporti[15] = comodo;

				// controlli sulle righe da 1 a 15, solo se non ci sono progressivo e numero d'invio
				if (prog_invio == 0 && num_invio == 0) {
					for (indriga = 1; indriga <= 15; indriga++) {
				// righe su cui fare i controlli
				String riga = Util.formNum(3, indriga);
				// Column 1 is compared with the recomputed value only for rows 1–6 and 15.
				// riporti[5] is never filled, so row 5 column 1 is expected to be 0. Example:
				// RX003001 = 90 while RK022001 = 100 gives diagnostic 1018.
				if (indriga == 1 || indriga == 2 || indriga == 3
						|| indriga == 4 || indriga == 5 || indriga == 6
						|| indriga == 15) {
					if (D("RX" + riga + "001" + mod1) != riporti[indriga]) {
						rc = Diagnostici.DIA(rc,
								codGravDatiIncoerenti, codFiscDichiarante,
								"1018", "RX" + riga + "001" + mod1,
								L("RX" + riga + "001" + mod1), riporti[indriga]);
						}
					}
				// limite per la compensabilità
				long limite = 0;
				// codice diagnostico da utilizzare
				String diagn;
				// Row 1 uses compensability limit 12 and diagnostic 4434. Every other row uses
				// limit 10 and diagnostic 4435.
				if (indriga == 1) {
					diagn = "4434";
					limite = 12;
				} else {
					diagn = "4435";
					limite = 10;
				}
				// Picks the field that split diagnostics point at. The default is column 4; column
				// 3 is chosen only when column 3 is positive and column 4 is not.
				String colonna = "004";
				if(D("RX" + riga + "003" + mod1) > 0){
					colonna = "003";
				}
				if(D("RX" + riga + "004" + mod1) > 0){
					colonna = "004";
				}
				// A nonzero column 3 at or below the limit is reported; negative values also
				// satisfy this test. For row 1, column 3 = 12 is flagged and 13 is not.
				if (D("RX" + riga + "003" + mod1) <= limite && D("RX" + riga + "003" + mod1) != 0) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, diagn,"RX" + riga + "003" + mod1, "", "");
				}
				// A small row 1 column 4 is reported at BLOCCANTE_NO_BP in assistance and at the
				// confirmation severity otherwise.
				rcAppo = Costanti.BLOCCANTE_NO_BP;
				if(!Costanti.ASSISTENZA){	
					rcAppo = Costanti.CONFERMA;
				}
				if (indriga == 1
						&& D("RX" + riga + "004" + mod1) <= limite && D("RX" + riga + "004" + mod1) != 0) {				
					rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, diagn, "RX" + riga
						+ "004" + mod1, "", "");
				}

		// credito o debito
				long credito = L("RX" + riga + "001" + mod1)
						+ L("RX" + riga + "002" + mod1);
				if (indriga == 2 && L("VA046001"+mod1) == 4){
					credito = L("RX" + riga + "002" + mod1);
				}
				// Row 1 example: credit 10 with split 10 gives 4414 at the confirmation severity,
				// and credit 10 with split 0 gives nothing. Credit 8 with split 20 takes the else
				// branch: the credit becomes 0 and 20 ≠ 0 gives 4414 as incoherent. Credit 500
				// with split 450 also gives 4414 as incoherent.
				if (indriga == 1) {
					if (credito <= limite
							&& D("RX" + riga + "003" + mod1) + D("RX" + riga + "004" + mod1) <= limite) {
						if (D("RX" + riga + "003" + mod1) + D("RX" + riga + "004" + mod1) != 0) {
							if (D("RX" + riga + "003" + mod1) + D("RX" + riga + "004" + mod1) != credito) {
								rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"4414","RX" + riga + colonna + mod1, "", "");
								}
							else{
								rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "4414","RX" + riga + colonna + mod1, "", "");
								}
						}
					}
					else {
						if (credito <= limite) {
							credito = 0;
						}
						if (D("RX" + riga + "003" + mod1) + D("RX" + riga + "004" + mod1) != credito) {
							rc = Diagnostici.DIA(rc,
									codGravDatiIncoerenti,codFiscDichiarante,"4414","RX" + riga + colonna+ mod1,"","");
						}
					}
				} 
				else {
					// Outside assistance, a credit of 10 or less on rows 2–15 is reported only
					// when the split is nonzero and differs from the credit. In assistance it
					// falls to the stricter check below.
					if (credito <= 10 && !Costanti.ASSISTENZA) {
						if (D("RX" + riga + "003" + mod1) + D("RX" + riga + "004" + mod1) != credito 
							&& D("RX" + riga + "003" + mod1) + D("RX" + riga + "004" + mod1) != 0) {
							rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "4414","RX" + riga + colonna + mod1, "", "");
						}
					} 
					else {
						// Row 2 with VA046001 not 0 and not 4 requires column 4 to be at least
						// column 1. For example, column 4 = 300 against column 1 = 400 gives
						// diagnostic 4340, carrying both values as text.
						if (indriga == 2 && L("VA046001"+mod1) != 0 && L("VA046001"+mod1) != 4) {
							if(D("RX" + riga + "004" + mod1) < D("RX" + riga + "001" + mod1)){
								rc = Diagnostici.DIA(rc,
								codGravDatiIncoerenti,
								codFiscDichiarante, "4340",
								"RX"+riga+"004"+mod1,
								S ("RX"+riga+"004"+mod1),
								S ("RX"+riga+"001"+mod1));
							}
						}
						if (D("RX" + riga + "003" + mod1) + D("RX" + riga + "004" + mod1) != credito) {
							rc = Diagnostici.DIA(rc,
									codGravDatiIncoerenti, codFiscDichiarante,
									"4414", "RX" + riga + colonna+ mod1,"", "");
						}
					}
				}
					}
				// The IVA debit/credit fields RX021001 and RX002001 are checked by the helper
				// instance, whose record B was set earlier. Its code is merged into rc.
				rc = Util.aggRc(rc, modello.liquidaRXControllaIVA("RX021001", "RX002001"));

				// righe da 16 a 20
				for (indriga = 16; indriga <= 20; indriga++) {
				// righe su cui fare i controlli
					String riga = Util.formNum(3, indriga);
				// Rows 16–20 that are present and hold "0" in column 1 get diagnostic 1016 at the
				// confirmation severity.
				if (dich.esisteQuadroRigaModello("RX" + riga + mod1)) {
					if (S("RX" + riga + "001" + mod1).trim().equals("0")) {
						rc = Diagnostici.DIA(rc,
								codGravConferma, codFiscDichiarante,
								"1016", "RX" + riga + "001" + mod1,
								"", "");
						}
					}
				String colonna = "005";
				if(D("RX" + riga + "004" + mod1) > 0){
					colonna = "004";
				}
				if(D("RX" + riga + "005" + mod1) > 0){
					colonna = "005";
				}
				// la differenza tra le colonne 2 e 3 non può essere negativa
				double debito= D("RX" + riga + "002" + mod1)-D("RX" + riga + "003" + mod1);
				if(debito<0){
					debito= 0;
				}
				if(debito != D("RX" + riga + "004" + mod1)+D("RX" + riga + "005" + mod1) ) {
					rc = Diagnostici.DIA(rc,codGravDatiIncoerenti, codFiscDichiarante,"4414", "RX" + riga + colonna + mod1,"", "");
					}
				// A nonzero column 4 debit of 10 or less is reported with 4435, the same threshold
				// used for rows 2–15.
				if(D("RX"+riga+"004"+ mod1)<=10 && D("RX"+riga+"004"+ mod1)!=0) {
					rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,
					"4435","RX"+riga+"004"+mod1,"","");
					}
				}
				}
				// in assistenza controllo anche il frontespizio
				if (assistenza) {
					Frontespizio frontespizio = new Frontespizio(doc, "AN");
					liquidaTRecBParziale( false, false, doc, frontespizio);
					frontespizio.liquida();
					rc = liquidaRXCongruenza();
				}
				return rc;
	}

	/**
	 * Rewrites record B fields 201–213. The copy branch is taken when datiIntermediario[0] is
	 * "10", or when it is "06" and record B field 2 differs from element 1. It copies elements 1
	 * and 2 into fields 201–202 and sets 204 to "1". Every other case blanks or zeroes fields
	 * 201–206. Fields 207–213 are blanked unless element 0 is "10".
	 */
	public void resetSezioneIntermediario(RecordParser recB, String[] datiIntermediario) {
		if (!datiIntermediario[0].equals("10")
				&& (!datiIntermediario[0].equals("06") || BS(2).equals(datiIntermediario[1]))) {
			recB.impostaValore("", 201);
			recB.impostaValore("0", 202);
			recB.impostaValore("0", 203);
			recB.impostaValore("0", 204);
			recB.impostaValore("", 205);
			recB.impostaValore("0", 206);
		} else {
			recB.impostaValore(datiIntermediario[1], 201);
			recB.impostaValore(datiIntermediario[2], 202);
			recB.impostaValore("0", 203);
			recB.impostaValore("1", 204);
			recB.impostaValore("", 205);
			recB.impostaValore("0", 206);
		}
		if (!datiIntermediario[0].equals("10")) {
			for (int i = 207; i <= 213; i++) {
				recB.impostaValore("", i);
			}
		}
	}

	/**
	 * Resets the accumulated Costanti return code and fixes the shared severities, years and
	 * period for the run that follows.
	 */
	private void impostaCostanti(String quadroDaLiquidare, int tipo_fornitore, boolean studi, boolean parametri) {
		Costanti.azzeraRC();
		// anno di riferimento dalla data di inizio periodo, se presente
		if (BL(62) == 0) {
			// With no period start in field 62, the reference year defaults to 2008. Otherwise the
			// year comes from characters 4–7 of field 62, and a non-numeric value there throws
			// NumberFormatException.
			Costanti.ANNO_RIFERIMENTO = 2008;
		} else {
			Costanti.ANNO_RIFERIMENTO = Integer.parseInt(BS(62).substring(4, 8));
		}
		Costanti.ANNO_PRESENTAZIONE = Costanti.ANNO_RIFERIMENTO + 1;
		// An empty section code means a full run: confirmation severity 8 when field 160 is 1,
		// otherwise 14. The blocking severity is lowered to 4 only for supplier types 7 or 8 with
		// field 221 set to 1. WARNING_CONTROLLI is not set in this branch and keeps its earlier
		// value.
		if (quadroDaLiquidare.equals("")) {
			Costanti.ASSISTENZA = false;
			if (BL(160) == 1) {
				Costanti.CONFERMA = 8;
			} else {
				Costanti.CONFERMA = 14;
			}
			if ((tipo_fornitore != 7 && tipo_fornitore != 8) || BL(221) != 1) {
				Costanti.BLOCCANTE_NO_BP = 16;
			} else {
				Costanti.BLOCCANTE_NO_BP = 4;
			}
		} else {
			// liquidazione del singolo quadro in assistenza
			Costanti.ASSISTENZA = true;
			Costanti.WARNING_CONTROLLI = 16;
			Costanti.CONFERMA = 16;
			Costanti.BLOCCANTE_NO_BP = 16;
		}
		// The instance fields mirror Costanti, so code that reads codGravConferma or
		// codGravDatiIncoerenti sees the values chosen here.
		CODWARNING = Costanti.WARNING_CONTROLLI;
		codGravConferma = Costanti.CONFERMA;
		codGravDatiIncoerenti = Costanti.BLOCCANTE_NO_BP;
		codFiscDichiarante = BS(2).trim();
		assistenza = Costanti.ASSISTENZA;
		Inf.ANNO_MODELLO = 2009;
		if (BL(62) == 0) {
			// Without fields 62 or 63, the period bounds are built from fixed day-month prefixes
			// and the year before Inf.ANNO_MODELLO.
			Inf.DATA_INIZIO = "0101" + (Inf.ANNO_MODELLO - 1);
		} else {
			Inf.DATA_INIZIO = BS(62);
		}
		if (BL(63) == 0) {
			Inf.DATA_FINE = "3112" + (Inf.ANNO_MODELLO - 1);
		} else {
			Inf.DATA_FINE = BS(63);
		}
		Inf.studi = studi;
		Inf.parametri = parametri;
	}

	/**
	 * Controllo congruenza RX
	 * 
	 * @return int Return code
	 */
	private int liquidaRXCongruenza() {

		// Checks consistency between RX and the VA/VL sections: when either exists, a blank or
		// zero record B field 28 gives diagnostic 3179. The code from controllaCreditoImposta then
		// replaces rc rather than being merged with it.
		int rc = 0;

		// Test coerenze formali RX/VA/VL
		if (dich.esisteQuadro("VA") || dich.esisteQuadro("VL")) {
			if (BS(28).trim().length() == 0 || BL(28) == 0) {
				rc = Diagnostici.DIA(rc, codGravConferma, BS(2), "3179","XXB28", "", "");
			}
		}
	
		// controllo del credito d'imposta
		rc = controllaCreditoImposta();

		return rc;
	}

	/**
	 * Creazione del quadro RB
	 * 
	 * @return
	 */
	protected int liquidaRB() {

		String nMod = "", nRiga = "";
		int rc = 0;
		long redditoFabbricato;
		// Impostazione costanti
		int gravita = Costanti.CONFERMA;
		if (Costanti.ASSISTENZA) {
			// in fase di assistenza devo abbassare la gravita' perche' il
			// processo di assistenza continui
			gravita = 4;
		}

			redditoFabbricato=0;
		String natGiur = "B65";

		// SEZIONE FABBRICATI
		long numMaxMod = numeroModuliQuadro("RB");
		/***** Creo contenuto documento **********/
		ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
		// The buildings section covers rows 1–34 of every RB module and the conventional-rent
		// sections cover rows 36–50. Record B field 65 is passed as the legal-nature source.
		SezioneFabbricatiENC fabbricati = new SezioneFabbricatiENC(doc, "RB", numMaxMod, 1, 34, "001", "002", "003", "004", "005",
								"006", "007", "008", "009", "010", "011", natGiur);
		fabbricati.liquida();
		
		
		SezioneCanoniConvenzionali SezioneCanoniConv = new SezioneCanoniConvenzionali(doc, "RB", numMaxMod, 36, 50);
		SezioneCanoniConv.liquida();
		
		RicercaCanoniConvenzionali RicercaCanoniConv = new RicercaCanoniConvenzionali(doc,"RB", numMaxMod,1, 34, 36, 50, gravita);
		RicercaCanoniConv.liquida();
		
		
		// Column 9 of rows 1–34 is summed across all modules. For example, two modules with 1000
		// and 500 on row 1 give 1500.
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			nMod = Util.formNum(8, indmod);

			for (int indriga = 1; indriga <= 34; indriga++) {
				nRiga = Util.formNum(3, indriga);
				redditoFabbricato += L("RB" + nRiga + "009" + nMod);

			}

		}
	
		// Verifico il totale dichiarato
		long dichiarato = 0;
		// The total is stored in RB035009 of module 1, read back and compared; a mismatch gives
		// diagnostic 1018 with both values.
		String codice = "RB03500900000001";
		inserisciCampo(codice, redditoFabbricato);
		dichiarato = L(codice);
		if (redditoFabbricato != dichiarato) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
					"1018", codice, dichiarato, redditoFabbricato);
		}
		return rc;
	}

	/**
	 * Liquidazione Tracciato Record B di UNICO
	 * 
	 * @param flagSett
	 *            SETTORIALI
	 * @param flagParametri
	 *            PARAMETRI DI SETTORE
	 * @return int Return code
	 */
	private int liquidaTRecB(boolean flagSett,boolean flagParametri) {
		// Delegates with an empty section code, which makes impostaCostanti run the full,
		// non-assistance mode.
		return liquidaTRecB(flagSett, flagParametri,"");
	}
	private void liquidaTRecBParziale(boolean flagSett,boolean flagParametri, ContenutoDocumento doc, Frontespizio frontespizio) {
		
		// In assistance, the supplier type stays 1, the supplier code keeps the fixed placeholder,
		// and the progressive and transmission numbers stay 0, because the A record fields are
		// read only outside assistance.
		int tipo_fornitore = 1;
		String cf_fornitore = "XXXXXXXXXXX";
		String mod1 = "00000001";
		int prog_invio = 0;
		int num_invio = 0;
		if (!assistenza) {
			prog_invio = AI(7);
			num_invio = AI(8);
			tipo_fornitore = AI(4);
			cf_fornitore = AS(5);
		}

		Sezione sez;

		Sezione quadriCompilati = new CaselleQuadriCompilati(doc, prog_invio, num_invio);
		frontespizio.aggiungi(quadriCompilati);

		BanchePoste poste = new BanchePoste(doc, frontespizio.getQuadro(), tipo_fornitore, "U6109","U09_BanchePoste");
		// CorrettivaIntegrativa is added only outside assistance. In assistance, liquidaAssistenza
		// runs it on its own for "RX".
		sez = new CorrettivaIntegrativa(doc, frontespizio.getQuadro(), "B21", "B22", "B23", Inf.DATA_FINE, this.quadri_da_integrare);
		if (!assistenza) {
			frontespizio.aggiungi(sez);
		}
		CoerenzaFlagsConferma conferma = new CoerenzaFlagsConferma(doc,frontespizio.getQuadro(),"B8",160, 162,new String[] { "B9", "B12", "B14"},new String [] {"B11"},new String[] {"B15", "B16"});
		frontespizio.aggiungi(new ImpegnoTrasmettere(doc, frontespizio.getQuadro(),"U09_ImpegnoTrasmettere", tipo_fornitore, cf_fornitore,Inf.DATA_INIZIO));
		frontespizio.aggiungi(new VistoConformita(doc, frontespizio.getQuadro(),"B207", "B208", "B209", "B210", tipo_fornitore));
		// The certification section here gets bounds 207 and 210, while the assistance branch of
		// liquidaTRecB passes 211 and 213.
		frontespizio.aggiungi(new CertificazioneTributaria(doc, frontespizio.getQuadro(),"B211", "B212", "B213", 207, 210,tipo_fornitore));

		frontespizio.aggiungi(poste);
		frontespizio.aggiungi(conferma);
		
		// When record B field 23 is 0, each listed field is normalised, 2 → "1" and 3 → "0",
		// before its value is copied into the matching MX field of module 1. For example, field
		// 108 holding 2 is set to 1, and 1 is then written to its MX field.
		if(BL(23)==0){
			for(int ind=0;ind < this.quadri_da_integrare.length; ind++) {
				// normalizzo lo stato del quadro e lo riporto nel campo MX
				int indice = Integer.parseInt(this.quadri_da_integrare[ind]);
				if(BL(indice)==2) {
					recordB.impostaValore("1",indice);
				}
				if(BL(indice)==3) {
					recordB.impostaValore("0",indice);
				}
				inserisciCampo("MX"+Util.formNum(6,this.quadri_da_integrare[ind])+mod1,BD(indice));
			}
		}	

        
 }
	/**
	 * The supplier type is read from field 4 of the A record only on a full run; a named section
	 * code keeps type 1. Outside assistance, the parent sections are added by
	 * liquidaTRecBParziale. In assistance, only the commitment, visa and certification sections
	 * are added. The registry, residence, domicile, period, statistics, contact, representative
	 * and signature sections are then added in both modes before the frontispiece is liquidated.
	 */
	private int liquidaTRecB(boolean flagSett,boolean flagParametri, String quadro) {
		int rc = 0;
		Frontespizio quadroAN;
		int tipo_fornitore = 1;
		if(quadro.equals("")) {
			tipo_fornitore = AI(4);
		}
		// Impostazione costanti
		impostaCostanti(quadro,tipo_fornitore,flagSett, flagParametri);
		// Creo il contenuto Documento
		ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
		quadroAN = new Frontespizio(doc, "AN");
		if(!Costanti.ASSISTENZA) liquidaTRecBParziale( flagSett, flagParametri, doc, quadroAN);
		if(Costanti.ASSISTENZA){
		String cf_fornitore = "XXXXXXXXXXX";
		ImpegnoTrasmettere trasmettere = new ImpegnoTrasmettere(doc, quadroAN.getQuadro(),"U09_ImpegnoTrasmettere", tipo_fornitore, cf_fornitore,Inf.DATA_INIZIO);
		VistoConformita conformita = new VistoConformita(doc, quadroAN.getQuadro(),"B207", "B208", "B209", "B210", tipo_fornitore);
		CertificazioneTributaria tributaria = new CertificazioneTributaria(doc, quadroAN.getQuadro(),"B211", "B212", "B213",211,213, tipo_fornitore);
		quadroAN.aggiungi(trasmettere);
		quadroAN.aggiungi(conformita);
		quadroAN.aggiungi(tributaria);
		}
		quadroAN.aggiungi(new AnagraficaPNFContribuente(doc, quadroAN.getQuadro(),tipo_fornitore,"B2", "B27"));	
		quadroAN.aggiungi(new ResidenzaPNFContribuente(doc,quadroAN.getQuadro(), "U09_Societa_ResidenzaPNFContribuente",false));
		quadroAN.aggiungi(new DomiciliazioneAttiSocieta(doc, quadroAN.getQuadro(),"U09_Societa_DomiciliazioneAtti", "B51", "B57","B75"));
		quadroAN.aggiungi(new DatePeriodoImposta(doc,quadroAN.getQuadro(), "B62", "B63", Inf.ANNO_MODELLO));
		quadroAN.aggiungi(new CodiciStatistici(doc,quadroAN.getQuadro(),"B64","B65","B66","B75"));
		quadroAN.aggiungi(new TelefonoFaxEmail(doc,quadroAN.getQuadro(),"U09_TelefonoFaxEmail"));
		quadroAN.aggiungi(new Rappresentante(doc, quadroAN.getQuadro(),tipo_fornitore,"U09_Rappresentante",true,false));
		quadroAN.aggiungi(new FirmaDichiarante(doc, quadroAN.getQuadro(),"B159"));
		quadroAN.liquida();
		// The result merges rc with everything Costanti gathered since impostaCostanti reset it a
		// few lines above.
		return Util.aggRc(rc, Costanti.restituisciRC());
	}
		
	
	/**
	 * Returns a fixed version string for this checking module.
	 */
	public String getVersione() {
	return "1.0.5";
	}
}
