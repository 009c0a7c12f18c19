package zallavo.IDTE.mod77S;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.mod770.Modello77009;

/**
 * Classe per la gestione del modello 770S/2009.
 */
public class Modello77S09 extends Modello77009 {

	/*************************************************************************
	 * Variabili private per la gestione dei dati.
	 *************************************************************************/
	private String cfDip = "";
	
	/*************************************************************************
	 * Importi e numero di occorrenze usati nei controlli di troncamento
	 *************************************************************************/
	private long credito_famiglie = 0;
	/**
	 * For each credit type these fields hold the total amount, the number of occurrences and the
	 * declared SX value. controlloSX_certificazioni compares them to get the truncation limits;
	 * they start at zero.
	 */
	private long numeroCreditoFamiglie = 0;
	private long SX_credito_famiglie = 0;	
	private long credito_famiglie_recup = 0;
	private long numeroCreditoFamiglieRecup = 0;
	private long SX_credito_famiglie_recup = 0;
	private long credito_locazioni = 0;
	private long numeroCreditoLocazioni = 0;
	private long SX_credito_locazioni = 0;
	private long credito_locazioni_recup = 0;	
	private long numeroCreditoLocazioniRecup = 0;
	private long SX_credito_locazioni_recup = 0;
	private long rimborso = 0;
	private long numeroRimborsi = 0;
	private long SX_bonus = 0;
	private long rimborso_recup = 0;
	private long numeroRimborsiRecup = 0;
	private long SX_bonus_recup = 0;
	
	
	
	
	/*************************************************************************
	 * CONTROLLI PRIVATI
	 *************************************************************************/
	
	
	/*************************************************************************
	 * Controlli sui dati di coniuge e familiari a carico.
	 *************************************************************************/
	private int liquidaConiugeFamiliariCarico(String quadro, String riga, String modulo){
		int rc = 0;
		
		// indicano se i campi 259, 266 e 274 valgono 2008
		boolean DBXXX259eUguale2008 = false;	
		boolean DBXXX266eUguale2008 = false;	
		boolean DBXXX274eUguale2008 = false;
		
		
		// Each flag starts false, so the ternary always does the comparison; a flag is true only
		// when that field's numeric value is exactly 2008.
		DBXXX259eUguale2008 = (DBXXX259eUguale2008?DBXXX259eUguale2008:(L(quadro + riga + "259" + modulo) == 2008));
		DBXXX266eUguale2008 = (DBXXX266eUguale2008?DBXXX266eUguale2008:(L(quadro + riga + "266" + modulo) == 2008));
		DBXXX274eUguale2008 = (DBXXX274eUguale2008?DBXXX274eUguale2008:(L(quadro + riga + "274" + modulo) == 2008));
		
		
		// se ci sono campi da 257e a 259e ed il campo 256e non è compilato.
		if (dich.esisteAlmenoUnCampo(quadro, riga, new String[]{"257", "258", "259"}, modulo) && !dich.esisteCampo(quadro + riga + "256" + modulo)){
			// rc is passed into every Diagnostici.DIA call and replaced by its result, so
			// diagnostics build up and the method returns whatever the last DIA call produced.
			rc = Diagnostici.DIA(
					rc, codGravDatiIncoerenti, codFiscDichiarante, "6348",
					quadro + riga + "256" + modulo, 
					S(quadro + riga + "256" + modulo), "", "",
					cfDip);
		}
		
		// 6476 is a confirmation-level diagnostic: it fires only when 258 is present, 259 equals
		// 2008 and 257 is empty.
		if (dich.esisteCampo(quadro, riga, "258", modulo) && DBXXX259eUguale2008 && !dich.esisteCampo(quadro + riga + "257" + modulo)){
			rc = Diagnostici.DIA(
					rc, codGravConferma, codFiscDichiarante, "6476",
					quadro + riga + "256" + modulo, 
					S(quadro + riga + "256" + modulo), "", "",
					cfDip);
		}
		
		// The 6348 check on 258 is confirmation-level because it also depends on 259 being 2008;
		// the check on 259 below does not.
		if (dich.esisteAlmenoUnCampo(quadro, riga, new String[]{"256", "257", "259"}, modulo) && DBXXX259eUguale2008 && !dich.esisteCampo(quadro + riga + "258" + modulo)){
			rc = Diagnostici.DIA(
					rc, codGravConferma, codFiscDichiarante, "6348",
					quadro + riga + "258" + modulo, 
					S(quadro + riga + "258" + modulo), "", "",
					cfDip);
		}
		
		if (dich.esisteAlmenoUnCampo(quadro, riga, new String[]{"256", "257", "258"}, modulo) && !dich.esisteCampo(quadro + riga + "259" + modulo)){
			rc = Diagnostici.DIA(
					rc, codGravDatiIncoerenti, codFiscDichiarante, "6348",
					quadro + riga + "259" + modulo, 
					S(quadro + riga + "259" + modulo), "", "",
					cfDip);
		}
		
		// campi 262e,263e,264e,C65e,D65e,266e
		if (dich.esisteAlmenoUnCampo(quadro, riga, new String[]{"262", "263", "264", "C65", "D65", "266"}, modulo)){
			// Exactly one of 260 and 261 must be filled when any of the fields in this group is
			// present; both filled or both empty raise the same code 6393.
			if (dich.esisteCampo(quadro + riga + "260" + modulo) && dich.esisteCampo(quadro + riga + "261" + modulo)){
				rc = Diagnostici.DIA(
						rc, codGravDatiIncoerenti, codFiscDichiarante, "6393",
						quadro + riga + "260" + modulo,
						S(quadro + riga + "260" + modulo), "", "",
						cfDip);
			} else if (!dich.esisteCampo(quadro + riga + "260" + modulo) && !dich.esisteCampo(quadro + riga + "261" + modulo)){
				rc = Diagnostici.DIA(
						rc, codGravDatiIncoerenti, codFiscDichiarante, "6393",
						quadro + riga + "260" + modulo,
						S(quadro + riga + "260" + modulo), "", "",
						cfDip);				
			}
		}
		
		// Same rule as the 256–259 group, keyed on 266 equal to 2008 instead of 259.
		if (dich.esisteCampo(quadro, riga, "263", modulo) && DBXXX266eUguale2008 && !dich.esisteCampo(quadro + riga + "262" + modulo)){
			rc = Diagnostici.DIA(
					rc, codGravConferma, codFiscDichiarante, "6476",
					quadro + riga + "262" + modulo,
					S(quadro + riga + "262" + modulo), "", "",
					cfDip);
		}
		
		if (dich.esisteAlmenoUnCampo(quadro, riga, new String[]{"260", "261", "262", "264", "C65", "D65", "266"}, modulo) && DBXXX266eUguale2008 && !dich.esisteCampo(quadro + riga + "263" + modulo)){
			rc = Diagnostici.DIA(
					rc, codGravConferma, codFiscDichiarante, "6348",
					quadro + riga + "263" + modulo,
					S(quadro + riga + "263" + modulo), "", "",
					cfDip);
		}
		
		// Compares the numeric values of the two fields; 264 must not exceed 263 (for example 300
		// against 250 raises 6395).
		if (L(quadro + riga + "264" + modulo) > L(quadro + riga + "263" + modulo)){
			rc = Diagnostici.DIA(
					rc, codGravConferma, codFiscDichiarante, "6395",
					quadro + riga + "264" + modulo,
					S(quadro + riga + "264" + modulo), "", "",
					cfDip);
		}
		
		if (dich.esisteAlmenoUnCampo(quadro, riga, new String[]{"260", "261", "262", "263", "264", "266"}, modulo)){
			// C65 and D65 exclude each other but one is required: both present raises 6440,
			// neither raises 6441.
			if (dich.esisteCampo(quadro + riga + "C65" + modulo) && dich.esisteCampo(quadro + riga + "D65" + modulo)){
				rc = Diagnostici.DIA(
						rc, codGravConferma, codFiscDichiarante, "6440",
						quadro + riga + "D65" + modulo,
						S(quadro + riga + "D65" + modulo), "", "",
						cfDip);
			} else if (!dich.esisteCampo(quadro + riga + "C65" + modulo) && !dich.esisteCampo(quadro + riga + "D65" + modulo)){
				rc = Diagnostici.DIA(
						rc, codGravConferma, codFiscDichiarante, "6441",
						quadro + riga + "C65" + modulo,
						S(quadro + riga + "D65" + modulo), "", "",
						cfDip);				
			}
		}
		
		
		// 266 is required whenever any other field of the 260–D65 group is present.
		if (dich.esisteAlmenoUnCampo(quadro, riga, new String[]{"260", "261", "262", "263", "264", "C65", "D65"}, modulo) && !dich.esisteCampo(quadro + riga + "266" + modulo)){
			rc = Diagnostici.DIA(
					rc, codGravDatiIncoerenti, codFiscDichiarante, "6348",
					quadro + riga + "266" + modulo,
					S(quadro + riga + "266" + modulo), "", "",
					cfDip);
		}
		
		// campi 270e,271e,272e,C73e,D73e,274e
		if (dich.esisteAlmenoUnCampo(quadro, riga, new String[]{"270", "271", "272", "C73", "D73", "274"}, modulo)){
			// 267, 268 and 269 exclude each other and one is required. The else-if chain stops at
			// the first match, so at most one 6394 is raised per call even when all three are
			// filled.
			if (dich.esisteCampo(quadro + riga + "267" + modulo) && dich.esisteAlmenoUnCampo(quadro, riga, new String []{"268", "269"}, modulo)){
				rc = Diagnostici.DIA(
						rc, codGravDatiIncoerenti, codFiscDichiarante, "6394",
						quadro + riga + "267" + modulo,
						"", "", "",
						cfDip);
			} else if (dich.esisteCampo(quadro + riga + "268" + modulo) && dich.esisteAlmenoUnCampo(quadro, riga, new String []{"267", "269"}, modulo)){
				rc = Diagnostici.DIA(
						rc, codGravDatiIncoerenti, codFiscDichiarante, "6394",
						quadro + riga + "268" + modulo,
						"", "", "",
						cfDip);
			} else if (dich.esisteCampo(quadro + riga + "269" + modulo) && dich.esisteAlmenoUnCampo(quadro, riga, new String []{"267", "268"}, modulo)){
				rc = Diagnostici.DIA(
						rc, codGravDatiIncoerenti, codFiscDichiarante, "6394",
						quadro + riga + "269" + modulo,
						"", "", "",
						cfDip);
			
			} else if (!dich.esisteCampo(quadro + riga + "267" + modulo) && !dich.esisteCampo(quadro + riga + "268" + modulo) && !dich.esisteCampo(quadro + riga + "269" + modulo)){
					rc = Diagnostici.DIA(
							rc, codGravDatiIncoerenti, codFiscDichiarante, "6394",
							quadro + riga + "267" + modulo,
							"", "", "",
							cfDip);
			}
		}		
		
		// Same rule as above, keyed on 274 equal to 2008.
		if (dich.esisteCampo(quadro, riga, "271", modulo) && DBXXX274eUguale2008 && !dich.esisteCampo(quadro + riga + "270" + modulo)){
			rc = Diagnostici.DIA(
					rc, codGravConferma, codFiscDichiarante, "6476",
					quadro + riga + "270" + modulo,
					S(quadro + riga + "270" + modulo), "", "",
					cfDip);
		}
		
		if (dich.esisteAlmenoUnCampo(quadro, riga, new String[]{"267", "268", "269", "270", "272", "C73", "D73", "274"}, modulo) && DBXXX274eUguale2008 && !dich.esisteCampo(quadro + riga + "271" + modulo)){
			rc = Diagnostici.DIA(
					rc, codGravConferma, codFiscDichiarante, "6348",
					quadro + riga + "271" + modulo,
					S(quadro + riga + "271" + modulo), "", "",
					cfDip);
		}
		
		if (L(quadro + riga + "272" + modulo) > L(quadro + riga + "271" + modulo)){
			rc = Diagnostici.DIA(
					rc, codGravConferma, codFiscDichiarante, "6395",
					quadro + riga + "272" + modulo,
					S(quadro + riga + "272" + modulo), "", "",
					cfDip);
		}
		
		// D73 cannot be used together with 268, regardless of the other fields in the group.
		if (dich.esisteCampo(quadro + riga + "D73" + modulo) && dich.esisteCampo(quadro + riga + "268" + modulo)){
			rc = Diagnostici.DIA(
					rc, codGravDatiIncoerenti, codFiscDichiarante, "6398",
					quadro + riga + "D73" + modulo,
					S(quadro + riga + "D73" + modulo), "", "",
					cfDip);
		}
		
		// Both the C73/D73 choice and the requirement on 274 apply only when some other field of
		// the 267–274 group is present.
		if (dich.esisteAlmenoUnCampo(quadro, riga, new String[]{"267", "268", "269", "270", "271", "272", "274"}, modulo)){
			if (dich.esisteCampo(quadro + riga + "C73" + modulo) && dich.esisteCampo(quadro + riga + "D73" + modulo)){
				rc = Diagnostici.DIA(
						rc, codGravConferma, codFiscDichiarante, "6397",
						quadro + riga + "C73" + modulo,
						"", "", "",
						cfDip);
			} else if (!dich.esisteCampo(quadro + riga + "C73" + modulo) && !dich.esisteCampo(quadro + riga + "D73" + modulo)){
				rc = Diagnostici.DIA(
						rc, codGravConferma, codFiscDichiarante, "6397",
						quadro + riga + "C73" + modulo,
						"", "", "",
						cfDip);				
			}	
			
			if (!dich.esisteCampo(quadro + riga + "274" + modulo)){
				rc = Diagnostici.DIA(
						rc, codGravDatiIncoerenti, codFiscDichiarante, "6348",
						quadro + riga + "274" + modulo,
						S(quadro + riga + "274" + modulo), "", "",
						cfDip);								
			}
		}
		
		
		// Counts how many of the three column groups (256; 260/261; 267/268/269) are filled,
		// adding at most 3 per pass of the loop.
		int maxRighe = dich.maxRigaDaQuadroModulo(quadro, modulo);
		
		int righiFamiliari = 0;
		
		for(int r = 1;r <= maxRighe; r++){
			String[] colonna1 = new String[]{"256"};
			String[] colonna2 = new String[]{"260", "261"};
			String[] colonna3 = new String[]{"267", "268", "269"};
			
			if (dich.esisteAlmenoUnCampo(quadro, riga, colonna1, modulo)){
				righiFamiliari++;
			}
			
			if (dich.esisteAlmenoUnCampo(quadro, riga, colonna2, modulo)){
				righiFamiliari++;
			}
			
			if (dich.esisteAlmenoUnCampo(quadro, riga, colonna3, modulo)){
				righiFamiliari++;
			}		
		}
		
		// A filled 275 is confirmed only if righiFamiliari has reached at least 4; below that 6399
		// is raised.
		if (dich.esisteCampo(quadro + riga + "275" + modulo) && righiFamiliari < 4){
			rc = Diagnostici.DIA(
					rc, codGravConferma, codFiscDichiarante, "6399",
					quadro + riga + "275" + modulo,
					S(quadro + riga + "275" + modulo), "", "",
					cfDip);
		}
		
		return rc;
	}
	
	
	
	/**
	 * Controlli dei valori SX delle certificazioni rispetto ai limiti di troncamento.
	 */
	private int controlloSX_certificazioni(){
		
		int rc = 0;
		
		// All SX field codes below are built on this single module value, so these checks always
		// look at the same module.
		String modulo = Util.formNum(8, 1);
		String codice_campo = ""; // variabile usata per il codice del campo.
		long[] limiti=null;
		
		codice_campo = "SX038001" + modulo;
		// A null result means no diagnostic is raised for this field. When both limits are equal,
		// only one value is reported; otherwise the diagnostic carries the range
		// limiti[0]..limiti[1].
		limiti = this.restituisciLimitiTroncamento(this.SX_bonus, this.rimborso, this.numeroRimborsi, 0);
		if (limiti!=null){
			if (limiti[0]==limiti[1]) {
				rc = Diagnostici.DIA(
		    			rc, this.codGravConferma, this.codFiscDichiarante, "6403",
		    			codice_campo, SX_bonus, limiti[0], "", "");								
			}else{
				rc = Diagnostici.DIA(
		    			rc, this.codGravConferma, this.codFiscDichiarante, "6403",
		    			codice_campo, SX_bonus, limiti[0], limiti[1], "");				
			}
		}
		
		codice_campo = "SX038004" + modulo;
		// Same pattern as the previous check, applied to the recovered bonus with its own count
		// and code 6477.
		limiti = this.restituisciLimitiTroncamento(this.SX_bonus_recup, this.rimborso_recup, this.numeroRimborsiRecup, 0);
		if (limiti!=null){
			if (limiti[0]==limiti[1]) {
				rc = Diagnostici.DIA(
		    			rc, this.codGravConferma, this.codFiscDichiarante, "6477",
		    			codice_campo, SX_bonus_recup, limiti[0], "", "");								
			}else{
				rc = Diagnostici.DIA(
		    			rc, this.codGravConferma, this.codFiscDichiarante, "6477",
		    			codice_campo, SX_bonus_recup, limiti[0], limiti[1], "");				
			}
		}
		
		codice_campo = "SX039002" + modulo;
		// Each pair from here on checks an SX value against the amount total and the number of
		// occurrences collected for the same credit type.
		limiti = this.restituisciLimitiTroncamento(this.SX_credito_famiglie, this.credito_famiglie, this.numeroCreditoFamiglie, 0);
		if (limiti!=null){
			if (limiti[0]==limiti[1]) {
				rc = Diagnostici.DIA(
		    			rc, this.codGravConferma, this.codFiscDichiarante, "6478",
		    			codice_campo, SX_credito_famiglie, limiti[0], "", "");								
			}else{
				rc = Diagnostici.DIA(
		    			rc, this.codGravConferma, this.codFiscDichiarante, "6478",
		    			codice_campo, SX_credito_famiglie, limiti[0], limiti[1], "");				
			}
		}
		
		codice_campo = "SX039003" + modulo;
		limiti = this.restituisciLimitiTroncamento(this.SX_credito_famiglie_recup, this.credito_famiglie_recup, this.numeroCreditoFamiglieRecup, 0);
		if (limiti!=null){
			if (limiti[0]==limiti[1]) {
				rc = Diagnostici.DIA(
		    			rc, this.codGravConferma, this.codFiscDichiarante, "6479",
		    			codice_campo, SX_credito_famiglie_recup, limiti[0], "", "");								
			}else{
				rc = Diagnostici.DIA(
		    			rc, this.codGravConferma, this.codFiscDichiarante, "6479",
		    			codice_campo, SX_credito_famiglie_recup, limiti[0], limiti[1], "");				
			}
		}
		
		codice_campo = "SX040001" + modulo;
		limiti = this.restituisciLimitiTroncamento(this.SX_credito_locazioni, this.credito_locazioni, this.numeroCreditoLocazioni, 0);
		if (limiti!=null){
			if (limiti[0]==limiti[1]) {
				rc = Diagnostici.DIA(
		    			rc, this.codGravConferma, this.codFiscDichiarante, "6480",
		    			codice_campo, SX_credito_locazioni, limiti[0], "", "");								
			}else{
				rc = Diagnostici.DIA(
		    			rc, this.codGravConferma, this.codFiscDichiarante, "6480",
		    			codice_campo, SX_credito_locazioni, limiti[0], limiti[1], "");				
			}
		}
		
		codice_campo = "SX040002" + modulo;
		limiti = this.restituisciLimitiTroncamento(this.SX_credito_locazioni_recup, this.credito_locazioni_recup, this.numeroCreditoLocazioniRecup, 0);
		if (limiti!=null){
			if (limiti[0]==limiti[1]) {
				rc = Diagnostici.DIA(
		    			rc, this.codGravConferma, this.codFiscDichiarante, "6481",
		    			codice_campo, SX_credito_locazioni_recup, limiti[0], "", "");								
			}else{
				rc = Diagnostici.DIA(
		    			rc, this.codGravConferma, this.codFiscDichiarante, "6481",
		    			codice_campo, SX_credito_locazioni_recup, limiti[0], limiti[1], "");				
			}
		}
		
		
		return rc;
	}
	
}
