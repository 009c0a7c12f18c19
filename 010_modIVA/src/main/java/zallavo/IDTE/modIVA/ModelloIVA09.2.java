package zallavo.IDTE.modIVA;

import zallavo.IDTE.generale2009.Assistenza;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.AnagraficaPFContribuente;
import zallavo.IDTE.liquidatori2009.AnagraficaPNFContribuente;
import zallavo.IDTE.liquidatori2009.BanchePoste;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.FirmaDichiarante;
import zallavo.IDTE.liquidatori2009.Frontespizio;
import zallavo.IDTE.liquidatori2009.ImpegnoTrasmettere;
import zallavo.IDTE.liquidatori2009.ModelloLiquidazione;
import zallavo.IDTE.liquidatori2009.Rappresentante;
import zallavo.IDTE.liquidatori2009.Residenza;
import zallavo.IDTE.liquidatori2009.ResidenzaPNFContribuente;
import zallavo.IDTE.liquidatori2009.TelefonoFaxEmail;
import zallavo.IDTE.liquidatori2009.VistoConformita;
import zallavo.IDTE.resources.RecordParser;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Checks and settles an annual VAT return: frontispiece record B plus the repeatable VA..VO
 * modules and the single VD/VT quadri; every step folds its diagnostic code into one return value
 * through Util.aggRc.
 */
public class ModelloIVA09 extends ModelloLiquidazione implements Assistenza {

	int max=0; // numero di moduli IVA
	boolean pptt_bank=false; // aggiunta per i controlli sulle banche
	int piuPart=0; // 0 stessa partita IVA, 1 piu' partite IVA
	public String tipo_ModUnico = "";
	boolean assistenza = false;
	public String part_Iva = "";
	public String codiceFiscale = "";

	/**
	 * Liquidazione del record di tipo B
	 * 
	 */
	public int liquidaTRecB(boolean invio, boolean encoding) {
		ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);		
		Frontespizio frontespizio = new Frontespizio(doc, "AN");
		int prog_invio=0;
		int num_invio=0;
		int tipo_fornitore = 0;
		String cf_fornitore = "";
		valorizzaCostanti();
		boolean isPF = true, presenteDatiPF = false, presenteDatiPNF=false;
		
		int rc = 0;
		
		// controllo partita IVA
		if (BL(16)==0) {
			rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXB16", "", ""));
		} else if (!Util.controlloPI(BS(16))) {
			rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1096", "XXB16", BS(16), ""));
		}
		
		if (codFiscDichiarante.trim().length()!=16) {
			// persona non fisica
			isPF = false;
		}
		
		if (Util.esisteAlmenoUnCampo(recordB, 23, 31)) {
			// presenza dati persona fisica
			presenteDatiPF = true;
		}
		
		if (Util.esisteAlmenoUnCampo(recordB, 33, 45)) {
			// presenza dati persona NON fisica
			presenteDatiPNF = true;
		}
		
		if (!assistenza) {
			prog_invio = AI(7);
			num_invio = AI(8);

			tipo_fornitore = AI(4);
			cf_fornitore = AS(5);

			//CONTROLLI PER LE BANCHE
			if (BI(9)+BI(10)+BI(11)>1)
				rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1502", "XXB09", "", ""));
			
			//dati per l'invio telematico
			frontespizio.aggiungi( new BanchePoste(doc, frontespizio.getQuadro(), tipo_fornitore, "IVA09", "IVA09_BanchePoste") );
		}
		
		//anagrafica: persona fisica
		if (isPF) {
			frontespizio.aggiungi( new AnagraficaPFContribuente(doc, frontespizio.getQuadro(), tipo_fornitore, 
					"IVA09_AnagraficaPF") );
			frontespizio.aggiungi( new Residenza(doc, frontespizio.getQuadro(), "B27", "B28", "B29", "B31", codGravDatiIncoerenti, true) );
			
			if (presenteDatiPNF) {
				rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1392", "XXB02", BS( 2), ""));
			}
			
		} else {
			//anagrafica: persona NON fisica
			frontespizio.aggiungi( new AnagraficaPNFContribuente(doc, frontespizio.getQuadro(), tipo_fornitore, "B2", "B15") );
			// substring(7,10) throws when part_Iva is shorter than ten characters; part_Iva is
			// filled from field 28 only in liquidaUnico, so with its initial empty value this line
			// fails when liquidaUnico has not run first.
			if (! (((part_Iva.substring(7,10)).equals("999")) || (BI(108) == 6)) ) {
				frontespizio.aggiungi( new ResidenzaPNFContribuente(doc, frontespizio.getQuadro(), "IVA09_ResidenzaPNFContribuente", false) );
			}
			else {
				if (BS(35).length() == 0) {
					rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXB35", "", ""));
				}
			}
			
			if (BI(33)==0) {
				rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXB33", "", ""));
			}

			if (presenteDatiPF) {
				rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1393", "XXB02", BS( 2), ""));
			}
		}
		
		//telefono, fax, email
		frontespizio.aggiungi( new TelefonoFaxEmail(doc, frontespizio.getQuadro(), "IVA09_TelefonoFaxEmail") );
		
		boolean obb=false;
		if (!isPF) 
			obb=true;
		//rappresentante
		if (!BS(119).equals("EE")) // per i soggetti esteri non inserisco il rappresentante fiscale
			frontespizio.aggiungi( new Rappresentante(doc, frontespizio.getQuadro(), tipo_fornitore, "IVA09_Rappresentante", obb, obb) );
		// Unlike the other checks this assigns the DIA result directly instead of merging it with
		// Util.aggRc, so the code kept in rc here is the one DIA returns for the running rc.
		if (BL(123)==0 && (BI(108) == 3 || BI(108) == 4)) { // campo obbligatorio solo se soggetto di codice natura 3 o 4
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXX23", "", "");			
		}	
		
		// controllo sui dati relativi al domicilio fiscale per il rappresentante fiscale
		if (Util.esisteAlmenoUnCampo(recordB, 90, 106)) {
			if (Util.esisteAlmenoUnCampo(recordB, 90, 101)) {
				if (Util.esisteAlmenoUnCampo(recordB, 102, 106))
					rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1502", "XXB90", "", ""));
				if (BS(90).trim().length()==0)
					rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXB90", "", ""));
				if (BS(94).trim().length()==0)
					rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXB94", "", ""));
				if (BS(95).trim().length()==0)
					rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXB95", "", ""));
				if (BS(96).trim().length()==0)
					rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXB96", "", ""));
				if (BS(97).trim().length()==0)
					rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXB97", "", ""));
				if (BS(98).trim().length()==0)
					rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXB98", "", ""));
				if (BS(99).trim().length()==0)
					rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXB99", "", ""));
				
				if (BS(91).trim().length()!=0 && !Util.isNumericoAssoluto(BS(90).trim()))
					rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1345", "XXB90", "", ""));
				
				if (!(BS(92).trim().length()==0) && !(BS(91).trim().length()==0))
					rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1502", "XXB91", "", ""));
				
				if (!(BS(92).trim().length()==0) && BS(93).trim().length()==0)
					rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXB93", "", ""));
				
				// The domicile province in field 96 must match the taxpayer's own: the residence
				// in field 30 for a natural person, otherwise the registered office in field 44,
				// or field 38 when 44 is empty.
				if (isPF) //residenza	
				{ if (!(BS(30).trim().equals(BS(96).trim())))
					rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1447", "XXB96", "", ""));
				}
				else { // sede legale
					if (!(BS(44).trim().length()==0)) {
						if (!(BS(44).trim().equals(BS(96).trim())))
							rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1447", "XXB96", "", ""));
					}
					else { // localizzazione per i soggetti non residenti
						if (!(BS(38).trim().equals(BS(96).trim())))
							rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1447", "XXB96", "", ""));
					}
					
				}
			}
			if (Util.esisteAlmenoUnCampo(recordB, 102, 106)) {
				if (BS(102).trim().length()==0)
					rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXX02", "", ""));
				
				if (BS(103).trim().length()==0)
					rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXX03", "", ""));
				else if (!Util.esisteCodicePaeseEstero(BS(103)))
					rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1012", "XXX03", "", ""));
				
				if (BS(106).trim().length()==0)
					rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXX06", "", ""));
			}
		}
		// impegno a trasmettere
		frontespizio.aggiungi( new ImpegnoTrasmettere(doc, frontespizio.getQuadro(), "IVA09_ImpegnoTrasmettere", tipo_fornitore, 
				cf_fornitore, "01012008") );
		//firma dichiarante
		frontespizio.aggiungi( new FirmaDichiarante(doc, frontespizio.getQuadro(), "B54") );

		//visto di conformità
		frontespizio.aggiungi( new VistoConformita(doc, frontespizio.getQuadro(), "B135", "B136", "B137", "B138", tipo_fornitore) );
		// The frontispiece sections are only collected by aggiungi; they are all checked here, and
		// Costanti.restituisciRC then adds the code they gathered to the local one.
		frontespizio.liquida();
		return Util.aggRc(rc, Costanti.restituisciRC());
	}
	
	/**
	 * Assistenza fiscale
	 * 
	 * @return
	 */
	public int liquidaTRecBAssistenza() {
		int rc=0;
		int anno=0;
		// controllo codice fiscale
		if (!Util.controlloCF(codFiscDichiarante))
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1013", "XXB02", codFiscDichiarante, "");
		// The return code of the full record B check is discarded; only the tax code result is
		// given back, and field 54 is then forced to "1" whatever the check found.
		liquidaTRecB(false, false);
		//l'assistenza può essere trasmessa normalmente
		recordB.impostaValore("1", 54);
		return rc;
	}
	
	/**
	 * Blanks the intermediary section (fields 130-138) and the supplementary return fields 128-129
	 * before anything else, so stale values never survive; datiIntermediario must hold at least
	 * three elements when its first one is "10".
	 */
	public void resetSezioneIntermediario(RecordParser recB, String[] datiIntermediario) {
		recB.impostaValore("", 130); // Partita Iva [intermediario]
		recB.impostaValore("", 131); // Codice fiscale [intermediario]
		recB.impostaValore("0", 132); // Ufficio di appartenenza
		recB.impostaValore("", 133); // Data impegno al conferimento
		recB.impostaValore("0", 134); // Tipo impegno
		recB.impostaValore("", 135); // Comune
		recB.impostaValore("", 136); // Data visto di conformità
	 	recB.impostaValore("", 137); // Protocollo dell'intermediario
	 	recB.impostaValore("0", 138); // Controllo
	 	
	 	recB.impostaValore("0", 128); // Modulo dichiarazione integrativa
	 	recB.impostaValore("0", 129); // Numero dichiarazioni integrative
	 	
		// modifica sezione intermediario
	 	if (datiIntermediario[0].equals("10")) {
	 		recB.impostaValore(datiIntermediario[1], 130);
	 		recB.impostaValore(datiIntermediario[2], 131);
	 		recB.impostaValore(Util.getDataCorrente(), 133);
	 		recB.impostaValore("1", 134);
	 	}
	}

	public String getVersione() {
		return "1.0.3";
	}

	public boolean isDatiIncoerentiBanchePoste() {
		return false;
	}

	
	public int liquidaUnico() {
		int rc =0;
		int mm = 0;
		this.piuPart = 0;
		this.max=this.maxModuliIVA();
		this.pptt_bank=false;
		this.codiceFiscale=this.BS(2);
		this.codGravDatiIncoerenti = 16;
		// Confirmation severity drops to 8 when field 161 is 1, otherwise it stays 14.
		this.codGravConferma = (this.BL(161) == 1) ? 8 : 14;
		this.part_Iva = this.BS(28);
		int flagTrovatoVA5=0;

		int numMaxModDic=this.dich.maxModuli();
		
		if (this.tipoFornitore == 7 || this.tipoFornitore == 8) {
			this.pptt_bank=true;
		}
		// Suppliers of type 7 or 8 with field 221 set to 1 get incoherent-data diagnostics at
		// severity 4 instead of 16.
		if (this.pptt_bank && this.BI(221)==1) {
			codGravDatiIncoerenti=4;
		}
		// Returns at once with a single 1034 diagnostic once more than 10000 modules are declared;
		// nothing else is checked.
		if (numMaxModDic > 10000) {
			rc = Diagnostici.DIA(rc, 16, this.codiceFiscale, "1034", "XXD", numMaxModDic, "");
			return rc;
		}
		// A return with VO but none of VA, VC, VE, VF, VG, VH, VL is handled as a bare VO on
		// module 1, and no other quadro is settled.
		if (this.dich.esisteQuadro("VO")
				&& !(this.dich.esisteQuadro("VA"))
				&& !(this.dich.esisteQuadro("VC"))
				&& !(this.dich.esisteQuadro("VE"))
				&& !(this.dich.esisteQuadro("VF"))
				&& !(this.dich.esisteQuadro("VG"))
				&& !(this.dich.esisteQuadro("VH"))
				&& !(this.dich.esisteQuadro("VL"))) {
		    rc=Util.aggRc(rc, this.liquidaVO("00000001") );
            return rc;
		}
		else if (this.max>1) {
			rc=Util.aggRc(rc, this.controllaPiuAtt() );
		}

		// Module numbers are zero-padded to eight digits, e.g. 3 becomes "00000003", and are
		// appended to quadro and field keys; VA, VG and VL are settled for every module even when
		// absent.
		for(mm=1;mm<=this.max;mm++) {
				String nMod=Util.formNum(8,mm);
				rc=Util.aggRc(rc, this.liquidaVA( nMod));
				if(this.dich.esisteQuadroModulo("VC"+nMod)) 
					rc=Util.aggRc(rc, this.liquidaVC( nMod) );
				if(this.dich.esisteQuadroModulo("VE"+nMod)) 
					rc=Util.aggRc(rc, this.liquidaVE( nMod));
				if(this.dich.esisteQuadroModulo("VF"+nMod)) 
					rc=Util.aggRc(rc, this.liquidaVF( nMod) );
				rc=Util.aggRc(rc, this.liquidaVG( nMod) );
				if(this.dich.esisteQuadroModulo("VH"+nMod)) 
					rc=Util.aggRc(rc, this.liquidaVH( nMod) );
				rc=Util.aggRc(rc, this.liquidaVL( nMod) );
				if(this.dich.esisteQuadroModulo("VO"+nMod)) 
					rc=Util.aggRc(rc, this.liquidaVO( nMod) );
				  // vedo se trovo il codice evento
				if(this.getDichiarazione().esisteCampo("VA005001" + nMod)) flagTrovatoVA5++;
			} // fine dei quadri ripetibili
	    rc=Util.aggRc(rc, this.liquidaQuadriAutonoma() );
		if (this.dich.esisteQuadro("VD")) 
		    rc=Util.aggRc(rc, this.liquidaVD() );
		rc=Util.aggRc(rc, this.liquidaVT() );
        // mm and nMod are reset to module 1 here since the loop above leaves mm at max+1.
        mm=1;
		String nMod=Util.formNum(8,mm);
	    if (flagTrovatoVA5>0) { //caso di cessazione, fallimento...	 
		    rc=Util.aggRc(rc, this.liquidaVLsez2Fall(flagTrovatoVA5) );
	    	} else {
	    	// piuPart is reset to 0 at the start and is expected to be set to 1 by controllaPiuAtt
	    	// when the modules declare different VAT numbers.
	    	if ((this.piuPart == 0) && (this.max>1)) { //caso di piu' moduli per la stessa par.IVA
	           // i moduli successivi al primo non devono valorizzare i righi VL20-VL37
				for(mm=2;mm<=this.max;mm++) {
					nMod=Util.formNum(8,mm);
					String[] arul2 = 
						new String[] {
						"VL020001" + nMod,
						"VL021001" + nMod,
						"VL022001" + nMod,
						"VL023001" + nMod,
						"VL024001" + nMod,
						"VL025001" + nMod,
						"VL026001" + nMod,
						"VL027001" + nMod,
						"VL028001" + nMod,
						"VL029001" + nMod,
						"VL030001" + nMod,
						"VL031001" + nMod,
						"VL032001" + nMod,
						"VL033001" + nMod,
						"VL034001" + nMod,
						"VL035001" + nMod,
						"VL036001" + nMod,
						"VL037001" + nMod
					};
				    // With one VAT number over several modules, only module 1 may fill lines
				    // VL20-VL37; any value in a later module raises 3291 at severity 4,
				    // overwriting rc instead of merging it.
				    if((this.dich.contaValorizzati(arul2))>0) 
					   rc=Diagnostici.DIA(rc, 4, this.codiceFiscale, "3291", "VL      "+nMod, "","");
				}
			    nMod="00000001";
			    rc=Util.aggRc(rc, this.liquidaVLsez2PiuAtt( nMod) );
	    	}
	    	if ((this.max==1) && (this.piuPart == 0)) { //caso di un solo modulo
			    rc=Util.aggRc(rc, this.liquidaVLsez2MonoModulo( "00000001") );
	    	}
	    	if ((this.max>1) && (this.piuPart == 1)) { //caso di due o piu' par.IVA
	    		String appMod="";
	    		boolean flagTrovato=false;
	    		String nModJ="";
	    		Vector numeriPIva=new Vector();
	    		Hashtable nMod_pIva=new Hashtable();
	    		// Maps each module number to its VAT number in VA1, so every distinct number can
	    		// be traced back to the first module that declares it.
	    		for(int i=1;i<=this.max;i++) {
	    			String nModI=Util.formNum(8,i);
	    			nMod_pIva.put(nModI, this.dich.prendiValoreCampo("VA001001" + nModI));
	    		}
	    		numeriPIva=this.dich.ricavaValoriDiversiDaQuadroRigaCol("VA", "001", "001");
			    // Module 1 is settled first on its own, and then once more inside the loop for the
			    // distinct value it declares.
			    rc=Util.aggRc(rc, this.liquidaVLsez2Trasf( "00000001") );
	    		for(int i=0;i<numeriPIva.size();i++) {
	    			nModJ="";
	    			appMod=(String)numeriPIva.elementAt(i);
	    			// Stops at the first module whose VA1 matches; if none matches, nModJ keeps
	    			// the last module number tried.
	    			for(int j=1;(!flagTrovato && j<=this.max);j++) {
	    				nModJ=Util.formNum(8,j);
	    				if ( appMod.equals((String)nMod_pIva.get(nModJ)))
	    					flagTrovato=true;
	    			}
				    rc=Util.aggRc(rc, this.liquidaVLsez2Trasf( nModJ) );
				    flagTrovato=false;
	    		}
	    	}
	    }
		return rc;
	}


	/**
	 * Quadro VD is refused when tipo_ModUnico is "UNI", and quadri VX, VK, VS, VV, VW, VY, VZ are
	 * always refused with 1024; each hit replaces rc rather than merging it, and the field key
	 * uses module "00000000".
	 */
	public int liquidaQuadriAutonoma() {
		int rc=0;
		int mm=0;
		this.codiceFiscale=this.BS(2);
		String nMod=Util.formNum(8,mm);
		if(this.dich.esisteQuadro("VD") && tipo_ModUnico.equals("UNI")) {
			rc=Diagnostici.DIA(rc, 16, this.codiceFiscale, "3312", "VD      "+nMod,"","");
		}
		if(this.dich.esisteQuadro("VX")) {
			rc=Diagnostici.DIA(rc, 16, this.codiceFiscale, "1024", "VX      "+nMod,"","");
		}
		if(this.dich.esisteQuadro("VK")) {
			rc=Diagnostici.DIA(rc, 16, this.codiceFiscale, "1024", "VK      "+nMod,"","");
		}
		if(this.dich.esisteQuadro("VS")) {
			rc=Diagnostici.DIA(rc, 16, this.codiceFiscale, "1024", "VS      "+nMod,"","");
		}
		if(this.dich.esisteQuadro("VV")) {
			rc=Diagnostici.DIA(rc, 16, this.codiceFiscale, "1024", "VV      "+nMod,"","");
		}
		if(this.dich.esisteQuadro("VW")) {
			rc=Diagnostici.DIA(rc, 16, this.codiceFiscale, "1024", "VW      "+nMod,"","");
		}
		if(this.dich.esisteQuadro("VY")) {
			rc=Diagnostici.DIA(rc, 16, this.codiceFiscale, "1024", "VY      "+nMod,"","");
		}
		if(this.dich.esisteQuadro("VZ")) {
			rc=Diagnostici.DIA(rc, 16, this.codiceFiscale, "1024", "VZ      "+nMod,"","");
		}
		return rc;
	}

}
