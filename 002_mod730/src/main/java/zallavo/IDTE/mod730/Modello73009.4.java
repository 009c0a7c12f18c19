package zallavo.IDTE.mod730;

import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.DomiciliazioneAtti;
import zallavo.IDTE.liquidatori2009.ModelloLiquidazione;
import zallavo.IDTE.liquidatori2009.Sezione;
import zallavo.IDTE.mod7302009.BonusStraordinario;

/**
 * The field codes built below are quadro (2) + row (3) + column (3) + module (8 digits), e.g. "CD"
 * + "001" + "003" + "00000001".
 */
public class Modello73009 extends ModelloLiquidazione {
	ContenutoDocumento doc;
	BonusStraordinario bs;
	
	private void impostaDatiQuadroC(String quadro) {
		String mod1 = "00000001";
		float sezI = 0;
		float sezII = 0;
		float lavDip = 0; // dipendente
		float pens = 0; // pensione
		float totLavDipConDeduz = 0; 
		float altriRedditi = 0;
		String colonna;
		String quadroC;
		String ZC;
		String XC;
		// Any quadro other than "CD" is handled as the spouse, writing into SC/YC and reading PL
		// column 002.
		if (quadro.equals("CD")) {
			colonna = "001";
			quadroC = "CD";
			ZC = "ZC";
			XC = "XC";
		} else {
			colonna = "002";
			quadroC = "CC";
			ZC = "SC";
			XC = "YC";
		}
		float lavSoc = 0;
		
		int numMaxMod = getDichiarazione().maxModuliDaQuadro(quadroC);
		for (int indmod=1;indmod<=numMaxMod;indmod++) {
			String mioModello = Util.formNum(8 , indmod);
			// loop per sezione I
			for (int indriga=1;indriga<=3;indriga++) {
				String miaRiga = Util.formNum(3 , indriga);
				sezI = sezI + F(quadroC+miaRiga + "003" + mioModello);
				// dipendente
				if (F(quadroC+miaRiga + "001" + mioModello)==0||F(quadroC+miaRiga+"001"+mioModello)==2) {
					lavDip += F(quadroC + miaRiga + "003" + mioModello);
				}
				// pensione
				if (F(quadroC+miaRiga + "001" + mioModello)==1) {
					pens += F(quadroC + miaRiga + "003" + mioModello);
				}
				// socio
				if (F(quadroC+miaRiga + "001" + mioModello)==3) {
					lavSoc += F(quadroC + miaRiga + "003" + mioModello);
				}				
			}
			// loop per sezione II
			for (int indriga=6;indriga<=8;indriga++) {
				String miaRiga = Util.formNum(3 , indriga);
				sezII = sezII + F(quadroC+miaRiga + "002" + mioModello);
			}			
		}
		// altri redditi al netto dei redditi da socio
		altriRedditi = F("PL001" + colonna + mod1)
 		             + F("PL002" + colonna + mod1)
 		             + F("PL003" + colonna + mod1)
 		             + F("PL004" + colonna + mod1)
 		             + F("PL005" + colonna + mod1)
 		             - F("PL007" + colonna + mod1)
 		             - lavSoc;
		// The flag is written here and read back at the next check, so these two steps must stay
		// in this order. Partner income is added to the total only when the flag is 0, that is,
		// when altriRedditi exceeds 9296.
		if (altriRedditi <= 9296) {
			inserisciCampo(XC+"005001" + mod1, 1);
		} else {
			inserisciCampo(XC+"005001" + mod1, 0);
		}
		totLavDipConDeduz = lavDip;
		if (F(XC + "005001" + mod1) == 0) {
			totLavDipConDeduz += lavSoc;
		}
		inserisciCampo(ZC + "005001" + mod1, lavSoc);
		inserisciCampo(ZC + "005002" + mod1, sezI);
		inserisciCampo(ZC + "009001" + mod1, sezII);
		inserisciCampo(XC + "005003" + mod1, lavDip);
		inserisciCampo(XC + "005004" + mod1, pens);
		inserisciCampo(XC + "005005" + mod1, totLavDipConDeduz);
	}
	
	/**
	 * @param codice: codice del campo
	 * @param valore: float valore
	 * Inserisci campo solo se prefisso coincide con quello di una variabile calcolata.
	 * Restituisce true se e' stato scritto, false se prefisso sbagliato
	 */	
	private boolean inserisciCampo(String codice, float valore) {
		// An empty codice makes substring throw StringIndexOutOfBoundsException instead of
		// returning false.
		if (!codice.substring(0,1).equals("R")
			&&!codice.substring(0,1).equals("X")
			&&!codice.substring(0,1).equals("S")
			&&!codice.substring(0,1).equals("Y")
			&&!codice.substring(0,1).equals("Z")) {
			// se prefisso non riconosciuto restituisci false
			return false;
		}
		// Math.round(float) gives an int, so the stored value is always whole. For example, 2.5
		// becomes 3 and -2.5 becomes -2.
		valore = Math.round(valore);
		dich.scriviValoreCampo(codice, valore);
		return true;
	}

	/**
	 * Controlla numero di tre cifre
	 */
	private boolean isCodiceSedeSostituto(String valore) {
		if (valore.trim().length() != 3) {
			return false;
		}
		for (int i = 0; i < 3; i++) {
			char c = valore.charAt(i);
			if (!Character.isDigit(c)) {
				return false;
			}
		}
		return true;
	}	
	
	/**
	 * Liquidazione della dichiarazione
	 */
	public int liquida() {
		doc = new ContenutoDocumento(recordB, dich);
		int rc = 0;
		// The severity code depends on flagConferma: 8 when it is set, 14 otherwise.
		codGravConferma = flagConferma?8:14;
		codGravDatiIncoerenti = 16;
		
		codFiscDichiarante = BS("Codice fiscale del soggetto dichiarante").trim();
		
		impostaCostanti();
		
		bs = new BonusStraordinario(doc, "RD", "");
		
		if (dich.esisteQuadro("DD")) {
			impostaDatiAttivitaSportive("DD");
		}		
		if (dich.esisteQuadro("DC")) {
			impostaDatiAttivitaSportive("DC");
		}
		// The derived quadro C fields are written here, before any check or liquidation below
		// runs.
		if (dich.esisteQuadro("CD")) {
			impostaDatiQuadroC("CD");
		}		
		if (dich.esisteQuadro("CC")) {
			impostaDatiQuadroC("CC");
		}
		rc = Util.aggRc(rc, controllaTRecB());
		if (dich.esisteQuadro("PD")) {
			rc = Util.aggRc(rc, liquidaFamiliari("PD"));
		}			
		if (dich.esisteQuadro("PC")) {
			rc = Util.aggRc(rc, liquidaFamiliari("PC"));
		}
		// This runs once, after both family quadri have been liquidated, when either one is
		// present.
		if (dich.esisteQuadro("PD")||(dich.esisteQuadro("PC"))) {
			rc = Util.aggRc(rc, liquidaFamiliariBis());
		}		
		if (dich.esisteQuadro("AD")) {
			rc = Util.aggRc(rc, liquidaA("AD"));
		}
		if (dich.esisteQuadro("AC")) {
			rc = Util.aggRc(rc, liquidaA("AC"));
		}
		
		if (dich.esisteQuadro("BD")) {
			rc = Util.aggRc(rc, liquidaB("BD"));
		}
		if (dich.esisteQuadro("BC")) {
			rc = Util.aggRc(rc, liquidaB("BC"));
		}		
		if (dich.esisteQuadro("CD")) {
			rc = Util.aggRc(rc, liquidaC("CD")); // quadro C dichiarante
		}
		if (dich.esisteQuadro("CC")) {
			rc = Util.aggRc(rc, liquidaC("CC")); // quadro C coniuge 
		}
		if (dich.esisteQuadro("DD")) {
			rc = Util.aggRc(rc, liquidaD("DD")); // quadro D dichiarante
		}
		if (dich.esisteQuadro("DC")) {
			rc = Util.aggRc(rc, liquidaD("DC")); // quadro D coniuge
		}
		if (dich.esisteQuadro("ED")) {
			rc = Util.aggRc(rc, liquidaE("ED")); // quadro E dichiarante
		}		
		if (dich.esisteQuadro("EC")) {
			rc = Util.aggRc(rc, liquidaE("EC")); // quadro E coniuge
		}	
		if(dich.esisteQuadro("FD")){
			rc = Util.aggRc(rc, liquidaF("FD"));
		}
		if(dich.esisteQuadro("FC")){
			rc = Util.aggRc(rc, liquidaF("FC"));
		}
		if (dich.esisteQuadro("GD")) {
			//Quadro G dichiarante
			rc = Util.aggRc(rc, liquidaG("GD"));
		}
		if (dich.esisteQuadro("GC")) {
			//Quadro G coniuge
			rc = Util.aggRc(rc, liquidaG("GC"));
		}
		if (dich.esisteQuadro("ID")) {
			//Quadro I dichiarante
			rc = Util.aggRc(rc,liquidaI("ID"));
		}
		if (dich.esisteQuadro("IC")) {
			//Quadro I coniuge
			rc = Util.aggRc(rc,liquidaI("IC"));
		}		
		if (dich.esisteQuadro("ND")) {
			Sezione sezione = new DomiciliazioneAtti(doc, "ND", "73009_DomiciliazioneAtti_001", "HD00300100000001");
			sezione.liquida();
		}	
		if (dich.esisteQuadro("NC")) {
			Sezione sezione = new DomiciliazioneAtti(doc, "NC", "73009_DomiciliazioneAtti_002", "HC00300100000001");
			sezione.liquida();
		}		
		// liquidaRecordM receives the rc built up from every quadro above, so it must stay after
		// them.
		rc = Util.aggRc(rc, liquidaRecordM(rc));
		if (dich.esisteQuadro("MD")) {
			rc = Util.aggRc(rc, liquidaAnnotazioni("MD")); // quadro M dichiarante
		}
		if (dich.esisteQuadro("MC")) {
			rc = Util.aggRc(rc, liquidaAnnotazioni("MC")); // quadro M coniuge
		}
		rc = Util.aggRc(rc, liquidaPL());
		rc = Util.aggRc(rc, liquidaPLEsclusione());
		
		// restituisci max rc specifici
		rc = Math.max(rc, Costanti.restituisciRC());
		return rc;		
	}
	
	/**
	 * Controlla quadri A
	 */	
	private int liquidaA(String quadro) { // quadro AD/AC
		int rc = 0;
		String mod1 = "00000001";
		// loop per modulo
		int numMaxMod  = dich.maxModuliDaQuadro(quadro);
		for (int indmod=1;indmod<=numMaxMod;indmod++) {
			String mioModello = Util.formNum(8 , indmod);
			// loop per riga
			for (int indriga=1;indriga<=5;indriga++) {
				String miaRiga = Util.formNum(3 , indriga);
				String quadroRiga = quadro + miaRiga;
				if (dich.esisteQuadroRigaModello(quadroRiga + mioModello)) {
					long titolo = L(quadroRiga + "002" + mioModello);
					long canone = L(quadroRiga + "006" + mioModello);
					long casiPart = L(quadroRiga + "007" + mioModello);
					
					// campo 001 compilato, titolo 7 e casiPart 4, 5 o 6
					if (L(quadroRiga + "001" + mioModello) != 0 && titolo == 7 && (casiPart == 4 || casiPart == 5 || casiPart == 6)) {
						rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2905", quadroRiga + "   " + mioModello, "", "");
					}
					if (titolo == 0) {
						rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "1016", quadroRiga + "002" + mioModello, "", "");
					}					
					if (titolo == 2 && canone == 0) {
						rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2906", quadroRiga + "   " + mioModello, "", "");
					}
					if (titolo != 2 && canone > 0) {
						rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2907", quadroRiga + "   " + mioModello, "", "");
					}
					// Code 2908 is raised by three separate titolo/casiPart rules, so one row can
					// add it more than once.
					if (titolo == 1 && casiPart > 3) {
						rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2908", quadroRiga + "   " + mioModello, "", "");
					}
					if ((titolo == 2|| titolo == 3) && casiPart == 3) {
						rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2908", quadroRiga + "   " + mioModello, "", "");
					}				
					if ((titolo == 5|| titolo == 6) && casiPart != 0) {
						rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2908", quadroRiga + "   " + mioModello, "", "");
					}					
					
					if (L(quadroRiga + "004" + mioModello) == 0) {
						rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "1016", quadroRiga + "004" + mioModello, "", "");
					}		
					if (F(quadro + miaRiga+ "005" + mioModello) == 0) {
						rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "1016", quadroRiga + "005" + mioModello, "", "");
					}						
				}
			}
		}	
		// Field 008 is checked only on row 1 of the first module.
		if (dich.esisteQuadroRigaModello(quadro + "001" + mod1)) {
			if (L(quadro + "001008" + mod1) != 0) {
				rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2970", quadro + "001008" + mod1, "", "");
			}
		}
		
		// This row's rc is merged into the value already stored for the quadro in varGlob.
		varGlob.scriviImporto(quadro, Util.aggRc((int)varGlob.ricavaImporto(quadro), rc));
		return rc;
	}
	
	private float liquidaAgrario(float d_dominicale, float d_titolo, float d_agrario
			, float d_giorni, float d_perc, float d_canone, float d_casipart) {
		float agrario = 0;
		float rivalutazione = 0;
		if (d_casipart == 4) {
			rivalutazione = 1;
		} else {
			rivalutazione = 1.70f;
		}
		// For example, agrario 100, casipart 0 (factor 1.70), 365 days and 50% give
		// 100*1.70*365/365*50/100 = 85.
		agrario = d_agrario*rivalutazione*d_giorni/365*d_perc/100;
		if (d_titolo == 2 || d_titolo == 3) {
			agrario = 0;
		}
		// Titolo 5 or 6 uses dominicale plus agrario, with no revaluation, days or percentage.
		if (d_titolo == 5 || d_titolo == 6) {
			agrario = d_dominicale + d_agrario;
		}
		// These casipart rules come after the titolo rules, so they override them. Casipart 3
		// comes last and gives the revalued agrario without days or percentage.
		if (d_casipart == 1 || d_casipart == 2 || d_casipart == 5 || d_casipart == 6) {
			agrario = 0;
		}
		if (d_casipart == 3) {
			agrario = d_agrario*rivalutazione;
		}
	
		// The result is always a whole number.
		return Math.round(agrario);
	}
	
	private int liquidaAnnotazioni(String quadro) {
		int rc = 0;
		int numMaxMod  = dich.maxModuliDaQuadro(quadro);
		String modulo = "";
		for (int indmod=1;indmod<=numMaxMod;indmod++) {
			modulo = Util.formNum(8 , indmod);
			String riga = "";
			for (int rig = 1; rig <= 10; rig++) {
				riga = Util.formNum(3, rig);
				if (S(quadro + riga +"001" + modulo).trim().length() == 0 && dich.esisteQuadroRigaModello(quadro + riga + modulo) ) {
					rc=Diagnostici.DIA(rc, 12, codFiscDichiarante, "2681", quadro + riga +"001" + modulo, "", "");
				}
				// A blank code fails both checks, so it raises both 2681 and 2680.
				if( S(quadro + riga +"001" + modulo).trim().length() != 3 && dich.esisteQuadroRigaModello(quadro + riga + modulo)) {
					rc=Diagnostici.DIA(rc, 12, codFiscDichiarante, "2680", quadro + riga +"001" + modulo, S(quadro + riga +"001" + modulo), "");
				}
			}
		}
		return rc;
	}

}
