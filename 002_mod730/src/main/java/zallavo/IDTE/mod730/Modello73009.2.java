package zallavo.IDTE.mod730;

import zallavo.IDTE.generale2009.ComuneBean;
import zallavo.IDTE.generale2009.ComuniProvincia;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ModelloLiquidazione;

public class Modello73009 extends ModelloLiquidazione {
	/**
	 * Checks the record B fields about who gave the tax assistance. Every check runs; none returns
	 * early, and each result is passed back through DIA.
	 */
	private int controllaTRecB_AssistenzaFiscale() {
		// Each check passes rc to DIA and keeps what comes back, so all diagnostics are collected
		// in one pass.
		int rc = 0;
	
			
		// controlli su data di consegna
		if (BI("Data di consegna riportata nel mod. 730-2")==0) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX61", "",  "");
		
		// controlli su soggetto che ha prestato l'assistenza fiscale
		if (BI("Soggetto che ha prestato l'assistenza fiscale")==0) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX62", "",  "");
		
		// Data di consegna del modello 730-2  valida?
		if (!Util.isData1compresatraData2eData3(BS("Data di consegna riportata nel mod. 730-2"),"310120"+ANNO,"251020"+ANNO)) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", "XXX61",BS("Data di consegna riportata nel mod. 730-2"),  "");
		
		// Se il campo 4 del record A vale 1, il soggetto che ha prestato l'assistenza fiscale deve essere il sostituto d'imposta
		if (AI(4) == 1  && BI("Soggetto che ha prestato l'assistenza fiscale") != 1)   rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2016", "XXX62",  BS("Soggetto che ha prestato l'assistenza fiscale"),  "");
		
		// Gestione dei vari tipi di assistenza fiscale
		boolean sezioneSostituto       = !Util.isNonValorizzato(BS("Codice fiscale del sostituto che  ha prestato l'assistenza fiscale indicato nel mod 730-3"));
		// A section counts as filled if any field in its inclusive range is set: CAF 164-169,
		// professional 170-176, association 177-185.
		boolean sezioneCaf             =  Util.esisteAlmenoUnCampo(recordB, 164, 169);
		boolean sezioneProfessionista  =  Util.esisteAlmenoUnCampo(recordB, 170, 176);
		// The sections are tested separately, so several can be filled at once, and each one that
		// disagrees with the subject code raises its own diagnostic.
		boolean sezioneAssociazione    =  Util.esisteAlmenoUnCampo(recordB, 177, 185);

		// Per il sostituto serve la sezione relativa - cioe' CFSost
		if (sezioneSostituto && BI("Soggetto che ha prestato l'assistenza fiscale") != 1)	 rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2116",  "XXX62", "", "");
		
		// Per il CAF serve la sezione relativa
		if (sezioneCaf  && BI("Soggetto che ha prestato l'assistenza fiscale") != 2)	     rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2113",  "XXX62",  "", "");
		
		// Per il professionista serve la sezione relativa
		if (sezioneProfessionista && BI("Soggetto che ha prestato l'assistenza fiscale") != 3) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2114",  "XXX62",  "", "");
		
		// Per Associazione professionale serve la sezione relativa
		if (sezioneAssociazione   && BI("Soggetto che ha prestato l'assistenza fiscale") != 4) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2115",  "XXX62",  "", "");
						
		// A seconda del tipo di assistenza fiscale impostato, le relative sezioni devono essere obbligatorie
		if (BI("Soggetto che ha prestato l'assistenza fiscale") == 1) { // SOSTITUTO
			// Codice fiscale del sostituto che  ha prestato l'assistenza fiscale indicato nel mod 730-3
			if (Util.isNonValorizzato(BS("Codice fiscale del sostituto che  ha prestato l'assistenza fiscale indicato nel mod 730-3"))) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX63", "",  "");

			// Coerenza tra CF <sostituto> indicato nel mod 730-3 e il codice fiscale del sostituto
			else if (!BS("Codice fiscale del sostituto che  ha prestato l'assistenza fiscale indicato nel mod 730-3").equals(BS("Codice fiscale del sostituto"))) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2017", "XXX63", "",  "");
		
		}

		else if (BI("Soggetto che ha prestato l'assistenza fiscale") == 2) { // CAF
			// Codice fiscale del CAF che ha prestato l'assistenza fiscale indicato nel mod. 730-3
			if (Util.isNonValorizzato(BS("Codice fiscale del CAF che ha prestato l'assistenza fiscale indicato nel mod. 730-3"))) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX64", "",  "");
			
			// Coerenza tra CF <CAF> e il CF del quadro [A] rigo [5]
			if (!BS("Codice fiscale del CAF che ha prestato l'assistenza fiscale indicato nel mod. 730-3").equals(AS(5).trim()))  rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2019",  "XXX64", "",  "");
			
			// Codice fiscale del responsabile dell'assistenza fiscale - obbligatorio
			if (Util.isNonValorizzato(BS("Codice fiscale del responsabile dell'assistenza fiscale"))) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX67", "",  "");
			
		}
		
		else if (BI("Soggetto che ha prestato l'assistenza fiscale") == 3) { // PROFESSIONISTA
			// Codice fiscale del professionista abilitato che ha prestato l'assistenza fiscale indicato nel mod. 730-3
			if (Util.isNonValorizzato(BS("Codice fiscale del professionista abilitato che ha prestato l'assistenza fiscale indicato nel mod. 730-3"))) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX70", "",  "");
			
			// Cognome del professionista abilitato che ha prestato l'assistenza fiscale indicato nel mod. 730-3
			if (Util.isNonValorizzato(BS("Cognome del professionista abilitato che ha prestato l'assistenza fiscale indicato nel mod. 730-3"))) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX71", "",  "");
			
			// Nome del professionista abilitato che ha prestato l'assistenza fiscale indicato nel mod. 730-3
			if (Util.isNonValorizzato(BS("Nome del professionista abilitato che ha prestato l'assistenza fiscale indicato nel mod. 730-3"))) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX72", "",  "");
			
			// Sesso-  professionista abilitato che ha prestato l'assistenza fiscale
			if (Util.isNonValorizzato(BS("Sesso-  professionista abilitato che ha prestato l'assistenza fiscale"))) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX73", "",  "");
			
			// Data di nascita - professionista abilitato che ha prestato l'assistenza fiscale
			if (Util.isNonValorizzato(BS("Data di nascita - professionista abilitato che ha prestato l'assistenza fiscale"))) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX74", "",  "");
			
			// Comune o stato estero di nascita -  professionista abilitato che ha prestato l'assistenza fiscale
			if (Util.isNonValorizzato(BS("Comune o stato estero di nascita -  professionista abilitato che ha prestato l'assistenza fiscale"))) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX75", "",  "");
			
			//Coerenza tra CF Professionista e il CF del quadro [A] rigo [5]
			if (!BS("Codice fiscale del professionista abilitato che ha prestato l'assistenza fiscale indicato nel mod. 730-3").equals(AS(5).trim()))  rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2019", "XXX70", "",  "");
			
		}
		
		else if (BI("Soggetto che ha prestato l'assistenza fiscale") == 4) { // ASSOCIAZIONE PROFESSIONALE
			
			// Codice fiscale dell'Associazione professionale che ha prestato l'assistenza fiscale
			if (Util.isNonValorizzato(BS("Codice fiscale dell'Associazione professionale che ha prestato l'assistenza fiscale"))) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016",  "XXX77",  "",  "");
			
						
			// Denominazione dell'Associazione professionale che ha prestato l'assistenza fiscale
			if (Util.isNonValorizzato(BS("Denominazione dell'Associazione professionale che ha prestato l'assistenza fiscale"))) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016",  "XXX78",  "",  "");
						
			// Codice fiscale del professionista che ha sottoscritto il mod. 730-3
			if (Util.isNonValorizzato(BS("Codice fiscale del professionista che ha sottoscritto il mod. 730-3"))) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016",  "XXX79",  "",  "");

			// Cognome del professionista  che ha sottoscritto il  mod. 730-3
			if (Util.isNonValorizzato(BS("Cognome del professionista  che ha sottoscritto il  mod. 730-3"))) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016",  "XXX80",  "",  "");
						
			// Nome del professionista che ha sottoscritto il  mod. 730-3
			if (Util.isNonValorizzato(BS("Nome del professionista che ha sottoscritto il  mod. 730-3"))) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016",  "XXX81",   "", "");
						
			// Sesso- professionista che ha sottoscritto il  mod. 730-3
			if (Util.isNonValorizzato(BS("Sesso-  professionista che ha sottoscritto il  mod. 730-3"))) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016",  "XXX82",  "",  "");

			// Data di nascita - professionista che ha sottoscritto il  mod. 730-3
			if (Util.isNonValorizzato(BS("Data di nascita - professionista che ha sottoscritto il  mod. 730-3"))) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016",  "XXX83",  "",  "");

			// Comune o stato estero di nascita - professionistache ha sottoscritto il  mod. 730-3
			if (Util.isNonValorizzato(BS("Comune o stato estero di nascita -  professionistache ha sottoscritto il  mod. 730-3"))) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016",  "XXX84",  "",  "");
			
			//Coerenza tra CF Assoc. profe. e il CF del quadro [A] rigo [5]
			if (!BS("Codice fiscale dell'Associazione professionale che ha prestato l'assistenza fiscale").equals(AS(5).trim()))   rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2019", "XXX77", "",  "");
			
		}
		
		return rc;
	}
	
	/**
	 * Checks the signature and role boxes against the spouse quadri. Missing signatures are only
	 * warnings, while inconsistent boxes are level 12 errors.
	 */
	private int controllaTRecB_Caselle() {
		int rc = 0;
		
		// True if any of the listed spouse quadri exists in the return.
		boolean esisteConiuge = dich.esisteQuadro("AC") || dich.esisteQuadro("BC") || dich.esisteQuadro("CC") || dich.esisteQuadro("DC") || dich.esisteQuadro("EC") || dich.esisteQuadro("FC") || dich.esisteQuadro("GC") || dich.esisteQuadro("IC") || dich.esisteQuadro("PC") || dich.esisteQuadro("RC");
				
		// (warning)  obbligo di firma
		if (BI("Firma del dichiarante") == 0) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2942", "XXX31", "",  "");
		
		// c22/c23/c24 e appartenenza a famiglia indicata nei quadri coniuge
		if (BI("Casella coniuge dichiarante")==1) {
			// dichiarazione congiunta sbagliata?
			if (BI("Casella dichiarazione congiunta") == 0) {
				// Each level 12 error here also writes 12.0 into a global variable under its own
				// key, next to the diagnostic.
				varGlob.scriviImporto("RecBDic", 12.0);
				rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2922", "XXB", "", "");
			}
			
			if (!esisteConiuge) {
				// The same key "RecBCon" is written here and by the guardian check below.
				varGlob.scriviImporto("RecBCon", 12.0);
				rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2923", "XXB", "", "");
			}

			// A guardian box together with the spouse-declarant box is rejected.
			if (BI("Casella rappresentante o tutore")==1) { // sbagliatissimo!
				varGlob.scriviImporto("RecBCon", 12.0);
				rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2921", "XXB", "", "");
			}
			
			// (warning) controllo su coniuge dichiarante firma del coniuge del dichiarante
			if (BI("Firma del coniuge dichiarante") == 0) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2942", "XXX32", "",  "");

		} else {
			// senza casella coniuge dichiarante non devono esistere quadri coniuge
			if (esisteConiuge) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2939", "XXB", "", "");
		}
		
		// c24/C25/c26  e rappresentante tutore
		if (BI("Casella rappresentante o tutore")==1) {
			// rappresentante? 
			if (esisteConiuge) {
				// A guardian box together with any spouse quadro is rejected, whether or not the
				// spouse-declarant box is set.
				varGlob.scriviImporto("RecBTutore", 12.0);	// coniuge esistente!
				rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2931", "XXB", "", "");
			}
			// (warning) controllo sulla firma del rappresentante o tutore
			if (BI("Firma del rappresentante o tutore") == 0) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2942", "XXX33", "",  "");

		}

		//Casella relativa alla richiesta di essere informato direttamente dal soggetto che presta l'assistenza fiscale di eventuali comunicazioni dell'Agenzia delle Entrate
		if (BI("Casella del coniuge dichiarante relativa alla richiesta di essere informato direttamente dal soggetto che presta l'assistenza fiscale di eventuali comunicazioni dell'Agenzia delle Entrate") == 1) {
			// dichiarazione congiunta sbagliata?
			if (BI("Casella dichiarazione congiunta") != 1) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2707", "XXX35", "", "");
		}	
			
		
		
		return rc;
	}	
	
	
	
	
	
	/**
	 * Checks the fiscal domicile fields and stores the municipal rates in global variables. Type 1
	 * uses fields 28-37. Any other type uses the same layout shifted by 66, e.g. 28+66=94 and
	 * 37+66=103.
	 */
	private int controllaTRecB_DomicilioFiscale(int tipoDic) {
		int rc=0;
				
		int codice=0;		
		int scarto=tipoDic==1 ? 0 : 66;
		String quadro=tipoDic==1 ? "HD" : "HC";
						
		// 28 requisiti minimi domicilio fiscale: campi 28, 29, 30 obbligatori
		codice = 28+scarto;
		// Trimming makes a field that holds only blanks count as empty.
		if (BS(codice).trim().length() == 0)  rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", restituisciCodiceCampo(codice), "",  "");
		
		// 29
		codice = 29+scarto;
		if (BS(codice).trim().length() == 0)  rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", restituisciCodiceCampo(codice), "",  "");
	
		// 30 
		codice=30+scarto;
		String codCat = BS(codice).trim();
		// An empty cadastral code gives only the missing-field error, and no rate is stored.
		if (codCat.length() == 0) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", restituisciCodiceCampo(codice), "",  "");
		} else {
			// recupero i dati del comune dal codice catastale
			ComuneBean comuneBean = ComuniProvincia.getComuniBeanDaCodCat(codCat);
					
			// Memorizza in ogni caso le aliquote del dichiarante
			varGlob.scriviImporto("aliquota" + Util.formNum(3, tipoDic),comuneBean.aliquote);
					
			// A rate of -1 is treated as an unknown cadastral code. The -1 has already been stored
			// under the "aliquota" key above.
			if (comuneBean.aliquote == -1) {
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012",  restituisciCodiceCampo(codice), codCat,  "");
				
			} else {
				// Memorizza le aliquote di acconto e esenzione del dichiarante
				varGlob.scriviImporto("aliquotaAcconto"  + Util.formNum(3, tipoDic), comuneBean.aliquotaAcconto);
				// The domicile lookups run in order 30, 34, 37, and each one writes the same two
				// keys. The last valid code therefore decides the stored advance rate and
				// exemption threshold.
				varGlob.scriviImporto("sogliaEsenzione"  + Util.formNum(3, tipoDic), comuneBean.esenzione);
			}
		}
		
		// controlli domicilio al 31/12/2007 - se e' valorizzato almeno uno dei campi 32, 33, 34
		if (BS(32+scarto).trim().length() != 0 || BS(33+scarto).trim().length() != 0 || BS(34+scarto).trim().length() != 0) {
						
			// 33 
			codice = 33+scarto;		
			// Once any field of the 31/12/2007 group is set, the province is required. For an
			// empty province this error is raised again further down.
			if (BS(codice).trim().length() == 0)  rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016",restituisciCodiceCampo(codice), "",  "");
		
			// The region is derived from the untrimmed province field.
			String regione = ComuniProvincia.getRegDaProv(BS(codice));
		
			// 31
			codice=31+scarto;
			// Value 1 in field 31 is accepted only for region "10" or "21". Value 2 is accepted
			// only for "21".
			if (BI(codice)==1 && !regione.equals("10") && !regione.equals("21")) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2227", restituisciCodiceCampo(codice), BI(codice), "");
			if (BI(codice)==2 && !regione.equals("21")) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2706", restituisciCodiceCampo(codice), BI(codice), "");
			
			codice=34+scarto;
			codCat = BS(codice).trim();
			if (codCat.length() != 0) {
				// A valid code here replaces the rates stored from field 30.
				ComuneBean comuneBean = ComuniProvincia.getComuniBeanDaCodCat(codCat);
				if (comuneBean.aliquote == -1) {
					rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", restituisciCodiceCampo(codice), codCat,  "");
				} else {
					// Memorizza le aliquote di acconto e esenzione del dichiarante
					varGlob.scriviImporto("aliquotaAcconto"  + Util.formNum(3, tipoDic), comuneBean.aliquotaAcconto);
					varGlob.scriviImporto("sogliaEsenzione"  + Util.formNum(3, tipoDic), comuneBean.esenzione);
				}
			}
		}
		
		
		// 37
		codice=37+scarto;
		codCat = BS(codice).trim();
		if (codCat.length() != 0) {
			// Field 37 is looked up last, so its valid rates override those from fields 30 and 34.
			ComuneBean comuneBean = ComuniProvincia.getComuniBeanDaCodCat(codCat);
			if (comuneBean.aliquote == -1) {
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", restituisciCodiceCampo(codice), codCat,  "");
			} else {
				// Memorizza le aliquote di acconto e esenzione del dichiarante
				varGlob.scriviImporto("aliquotaAcconto"  + Util.formNum(3, tipoDic), comuneBean.aliquotaAcconto);
				varGlob.scriviImporto("sogliaEsenzione"  + Util.formNum(3, tipoDic), comuneBean.esenzione);
			}
		}
		
		// warning se uno dei campi 28, 29, 30 e' vuoto
		// 28
		codice=28+scarto;
		// An empty 28, 29 or 30 has already raised error 1016 above. These lines add a 2229
		// warning for the same field.
		if (BS(codice).trim().length() == 0) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2229", restituisciCodiceCampo(codice), "", "");
		// 29
		codice=29+scarto;
		if (BS(codice).trim().length() == 0) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2229", restituisciCodiceCampo(codice), "", "");
		// 30
		codice=30+scarto;
		if (BS(codice).trim().length() == 0) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2229", restituisciCodiceCampo(codice), "", "");
				
		// regola di validazione nella quale si segnala errore se sono valorizzati uno dei campi Dom1_07, Dom2_07 e Dom3_07 e sono anche valorizzati uno dei  Dom1_08, Dom2_08  e Dom3_08 oppure Se non sono presenti nessuno dei campi Dom1_08, Dom2_08  e  Dom3_08
		
		// Controlli: o dom07 o dom08
		boolean domAl311207 = false;
		// Both flags are computed again from the same fields used above, after trimming.
		boolean domAl010108 = false;
		if (BS(32+scarto).trim().length()!=0 || BS(33+scarto).trim().length()!=0 || BS(34+scarto).trim().length()!=0) domAl311207=true;
		if (BS(35+scarto).trim().length()!=0 || BS(36+scarto).trim().length()!=0 || BS(37+scarto).trim().length()!=0) domAl010108=true;
		// Exactly one of the two domicile groups must be present. Both present or both absent
		// raise 2705 with no field code.
		if (!XOR(domAl311207,domAl010108)) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2705", "", "",  "");

		// se domicilio al 31/12/2007 allora comune , prov e data sono obbligatori
		if (domAl311207 && BS(32+scarto).trim().length()==0) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", restituisciCodiceCampo(32+scarto), "",  "");
		// When a group is present, all three of its fields are required. An empty 33 therefore
		// gets a second 1016, after the one raised inside the block above.
		if (domAl311207 && BS(33+scarto).trim().length()==0) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", restituisciCodiceCampo(33+scarto), "",  "");
		if (domAl311207 && BS(34+scarto).trim().length()==0) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", restituisciCodiceCampo(34+scarto), "",  "");
		
		// se domicilio al 01/01/2008 allora comune , prov e data sono obbligatori
		if (domAl010108 && BS(35+scarto).trim().length()==0) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", restituisciCodiceCampo(35+scarto), "",  "");
		// Same rule for the 01/01/2008 group, fields 35-37 plus offset.
		if (domAl010108 && BS(36+scarto).trim().length()==0) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", restituisciCodiceCampo(36+scarto), "",  "");
		if (domAl010108 && BS(37+scarto).trim().length()==0) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", restituisciCodiceCampo(37+scarto), "",  "");
		
		return rc;
	}
	
	
}
