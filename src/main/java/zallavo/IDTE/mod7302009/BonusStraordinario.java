package zallavo.IDTE.mod7302009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Quadro;

/**
 * Checks and computes the extraordinary family bonus. Fields are filled through setParametri730
 * and the setters, and controllaBonus then reads them; nothing is derived automatically.
 */
public class BonusStraordinario extends Quadro {
	/**
	 * -------------Dati rilevati dal mod. 730------------------
	 */
	private boolean richiestaBonus 					= false;
	private int numeroComponentiNucleo 			= 0;
	private boolean presenteDisabile 				= false;
	private int reddTerFabAltri 							= 0;
	private int reddEsenti										= 0;
	
	/**
	 * ---------------Dati non rilevati dal 730------------------
	 */
	private int numeroNucleoFam								= 1;			// con 1 se non figura altro
	private boolean possibileDisabile 				= false;
	private int redditoConiuge 								= 0;
	private int redditoAltri 									= 0;
	private boolean presenzaPensione 					= false;
	
	/**
	 * Starts true and can only move to false through updateAmmissibilitaBonus; nothing in this
	 * class sets it back to true.
	 */
	private boolean ammissibileBonus					= true;

	/**
	 * ---------- Redditi di dichiarante e coniuge------
	 */
	private int redditiDominicaliDic					= 0;
	private int  redditiDominicaliCon				= 0;
	private int redditiAgrariDic							= 0;
	private int redditiAgrariCon							= 0;
	private int redditiFabbricatiDic					= 0;
	private int redditiFabbricatiCon					= 0;
	private int redditiComplessivoDic					= 0;
	private int redditiComplessivoCon					= 0;
	
	// Booleano che verrà settato a true ogni qual volta 
	// i redditi superino i tetti previsti per il bonus
	// e quest'ultimo sarà effettivamente ammesso
	private boolean tettoSfondato=false;
	
	/**
	 * Il costruttore
	 * @param doc Contenuto del documento
	 * @param quadro Il nome del quadro da controllare
	 * @param quadroDaLiquidare Il nome del quadro da liquidare
	 */
	public BonusStraordinario(ContenutoDocumento doc, String quadro, String quadroDaLiquidare){
		super(doc, quadro, quadroDaLiquidare);
	}
	
	/**
	 * Metodo che ricopia i parametri rilevati dal modello 730
	 */
	public void setParametri730(
			boolean richiestaBonus, int numeroComponentiNucleo,  
			boolean presenteDisabile, int reddTerFabAltri, int reddEsenti){
		this.richiestaBonus 			= richiestaBonus;
		this.numeroComponentiNucleo 	= numeroComponentiNucleo;
		this.presenteDisabile 		= presenteDisabile;
		this.reddTerFabAltri 			= reddTerFabAltri;
		this.reddEsenti			= reddEsenti;
	}
	
	/**
	 * Metodo che calcola l'importo del bonus straordinario da assegnare in base ai dati della dichiarazione
	 * @return L'importo del bonus
	 */
	public int calcolaBonusStraordinario(){
		// Bands are checked in order and the first one that matches wins. The disabled-member case
		// comes first, so for 3 members with a disabled person and an income of 30000 the result
		// is 1000, not 0.
		int totReddNucleoFam = calcolaRedditoTotale();
		// A zero or negative family income always yields no bonus, whatever the household size.
		if(totReddNucleoFam<=0) return 0;
		if(presenteDisabile && numeroComponentiNucleo>1
				&& possibileDisabile && totReddNucleoFam<=35000) return 1000;
		
		// A single-member household gets an amount only with a pension; without one it falls
		// through and returns 0.
		if(numeroComponentiNucleo==1 && presenzaPensione
				&& totReddNucleoFam<=15000) return 200;
		if(numeroComponentiNucleo==2 && totReddNucleoFam<=17000) return 300;
		if(numeroComponentiNucleo==3 && totReddNucleoFam<=17000) return 450;
		if(numeroComponentiNucleo==4 && totReddNucleoFam<=20000) return 500;
		if(numeroComponentiNucleo==5 && totReddNucleoFam<=20000) return 600;
		if(numeroComponentiNucleo>5 && totReddNucleoFam<=22000) return 1000;
		return 0;
	}
	
	// Sommo i redditi complessivi del nucleo familiare
	private int calcolaRedditoTotale(){
		// The spouse's declared total takes precedence, and redditoConiuge is used only when that
		// total is zero or negative. With 0 and 8000 the spouse counts 8000; with 5000 and 8000 it
		// counts 5000.
		int reddComplessivoCon = redditiComplessivoCon > 0 ? redditiComplessivoCon : redditoConiuge;
		// Exempt income is added to the household total, so it can push the family past a band
		// limit.
		return redditiComplessivoDic + reddComplessivoCon + redditoAltri + reddEsenti;
	}

	public int getNumeroNucleoFam() {
		return numeroNucleoFam;
	}

	public int getRedditiAgrariCon() {
		return redditiAgrariCon;
	}

	public int getRedditiAgrariDic() {
		return redditiAgrariDic;
	}

	public int getRedditiComplessivoCon() {
		return redditiComplessivoCon;
	}
	
	public int getRedditiComplessivoDic() {
		return redditiComplessivoDic;
	}

	public int getRedditiDominicaliCon() {
		return redditiDominicaliCon;
	}

	public int getRedditiDominicaliDic() {
		return redditiDominicaliDic;
	}

	public int getRedditiFabbricatiCon() {
		return redditiFabbricatiCon;
	}

	public int getRedditiFabbricatiDic() {
		return redditiFabbricatiDic;
	}

	public int getRedditoAltri() {
		return redditoAltri;
	}

	public int getRedditoConiuge() {
		return redditoConiuge;
	}

	public boolean isAmmissibileBonus() {
		return ammissibileBonus;
	}

	public boolean isPossibileDisabile() {
		return possibileDisabile;
	}

	public boolean isPresenzaPensione() {
		return presenzaPensione;
	}

	protected void liquidaComponente() {
		controllaBonus();
	}
	
	// Controlli sul quadro di richiesta del bonus straordinario
	public void controllaBonus(){
		
		// Se non sono stati settati dei tetti sfondati in base ad altre condizioni
		// il booleano torna a false
		tettoSfondato=false;
		
		// Il quadro del bonus risulta compilato ma il bonus non è richiesto
		if (esisteQuadroBonus() && !richiestaBonus) {
			// Each blocking check only lowers admissibility, so the checks can run in any order
			// and several can fire together.
			updateAmmissibilitaBonus(false);
			DIA(16, "1482", "", "", "");
		}
		
		// Errore 1: il contribuente dichiara di richiedere il bonus straordinario ma non dichiara 
		// la composizione del nucleo familiare
		if (richiestaBonus && numeroComponentiNucleo == 0) {
			updateAmmissibilitaBonus(false);
			DIA(16, "1481", "", "", "");
		}
		
		// Errore 2: se il totale dei redditi dei terreni e fabbricati è superiore a € 2.500,00 il
		// bonus non è dovuto
		if (totaleRedditiTerreniFabbricati() + reddTerFabAltri > 2500L) {
			updateAmmissibilitaBonus(false);
			DIA(16, "1483", "", "", "");
		}
		
		// Errore 3: Se viene dichiarato un numero di componenti del nucleo familiare
		// superiore a quello rilevato il bonus non è dovuto
		if (numeroComponentiNucleo > numeroNucleoFam) { 
			updateAmmissibilitaBonus(false);
			DIA(16, "1484", "", "", "");
		}
		
		// This summary message depends on the three checks above having already run, so it must
		// stay after them.
		if (richiestaBonus && !ammissibileBonus) DIA(16, "1480", "", "", "");
		
		// Dichiarata la presenza di un disabile non riscontrata
		if (!possibileDisabile && presenteDisabile) { 
			DIA(4, "2670", "", "", "");
		}
		
		int redditoTotale = calcolaRedditoTotale();
		
		// This is only a signal and does not change admissibility, unlike the level-16 checks
		// above.
		if (!presenzaPensione && numeroComponentiNucleo == 1) {
			DIA(4, "2671", "", "", "");
		}
		
		// Incrocio del bonus in base alla composizione del nucleo familiare
		if (presenzaPensione && numeroComponentiNucleo == 1 && redditoTotale > 15000) {
			DIA(4, "2672", "", new StringBuilder().append(redditoTotale).toString(), "");
			if (ammissibileBonus) {
				tettoSfondato=true;
			}
		}
		
		if (presenteDisabile && numeroComponentiNucleo > 1
				&& possibileDisabile && redditoTotale > 35000) {
			DIA(4, "2678", "", new StringBuilder().append(redditoTotale).toString(), "");
			if (ammissibileBonus) {
				tettoSfondato=true;
			}
		}
		
		// The !presenteDisabile guard leaves the disabled case to the 35000 check. The bands in
		// calcolaBonusStraordinario have no such guard, so changing one side without the other
		// makes the two disagree.
		if (numeroComponentiNucleo == 2 
				&& redditoTotale > 17000 && !presenteDisabile) {
			DIA(4, "2673", "", new StringBuilder().append(redditoTotale).toString(), "");
			if (ammissibileBonus) {
				tettoSfondato=true;
			}
		}
		
		if (numeroComponentiNucleo == 3
				&& redditoTotale > 17000 && !presenteDisabile) {
			DIA(4, "2674", "", new StringBuilder().append(redditoTotale).toString(), "");
			if (ammissibileBonus) {
				tettoSfondato=true;
			}
		}
		
		if (numeroComponentiNucleo == 4
				&& redditoTotale > 20000 && !presenteDisabile) {
			DIA(4, "2675", "", new StringBuilder().append(redditoTotale).toString(), "");
			if (ammissibileBonus) {
				tettoSfondato=true;
			}
		}
		
		if (numeroComponentiNucleo == 5
				&& redditoTotale > 20000 && !presenteDisabile) {
			DIA(4, "2676", "", new StringBuilder().append(redditoTotale).toString(), "");
			if (ammissibileBonus) {
				tettoSfondato=true;
			}
		}
		
		if (numeroComponentiNucleo > 5 
				&& redditoTotale > 22000 && !presenteDisabile) {
			DIA(4, "2677", "", new StringBuilder().append(redditoTotale).toString(), "");
			if (ammissibileBonus) {
				tettoSfondato=true;
			}
		}
	}
	
	/**
	 * Metodo che rende true se esiste il quadro del bonus
	 * @return boolean
	 */
	private boolean esisteQuadroBonus(){
		// The quadro counts as filled in when the bonus is requested or reddEsenti is nonzero, or
		// when any of the count, the disabled flag or reddTerFabAltri is set.
		if (! richiestaBonus &&  
				(numeroComponentiNucleo == 0 && !presenteDisabile && reddTerFabAltri == 0) &&  
				reddEsenti == 0
		) return false;
		return true;
	}
	
	/**
	 * Metodo che calcola il totale dei redditi dei terreni e fabbricati
	 * @return Totale redditi di terreni e fabbricati
	 */
	private long totaleRedditiTerreniFabbricati(){
		return redditiDominicaliDic +
		redditiDominicaliCon +
		redditiFabbricatiDic +
		redditiFabbricatiCon +
		redditiAgrariDic +
		redditiAgrariCon;
	}

	/**
	 * Imposta il numero di componenti del nucleo familiare
	 * @param numeroNucleoFam
	 */
	public void setNumeroNucleoFam(int numeroNucleoFam) {
		this.numeroNucleoFam = numeroNucleoFam;
	}

	/**
	 * Imposta la possibilità della presenza di un disabile
	 * @param possibileDisabile
	 */
	public void setPossibileDisabile(boolean possibileDisabile) {
		this.possibileDisabile = possibileDisabile;
	}

	/**
	 * Imposta la presenza di un percettore di pensione
	 * @param presenzaPensione
	 */
	public void setPresenzaPensione(boolean presenzaPensione) {
		this.presenzaPensione = presenzaPensione;
	}

	/**
	 * Imposta il reddito agrario del coniuge
	 * @param redditiAgrariCon
	 */
	public void setRedditiAgrariCon(int redditiAgrariCon) {
		this.redditiAgrariCon = redditiAgrariCon;
	}

	/**
	 * Imposta il reddito agrario del dichiarante
	 * @param redditiAgrariDic
	 */
	public void setRedditiAgrariDic(int redditiAgrariDic) {
		this.redditiAgrariDic = redditiAgrariDic;
	}

	/**
	 * Imposta il reddito complessivo del coniuge
	 * @param redditiComplessivoCon
	 */
	public void setRedditiComplessivoCon(int redditiComplessivoCon) {
		this.redditiComplessivoCon = redditiComplessivoCon;
	}

	/**
	 * Imposta il reddito complessivo del dichiarante
	 * @param redditiComplessivoDic
	 */
	public void setRedditiComplessivoDic(int redditiComplessivoDic) {
		this.redditiComplessivoDic = redditiComplessivoDic;
	}

	/**
	 * Imposta il reddito dominicale del coniuge
	 * @param redditiDominicaliCon
	 */
	public void setRedditiDominicaliCon(int redditiDominicaliCon) {
		this.redditiDominicaliCon = redditiDominicaliCon;
	}

	/**
	 * Imposta il reddito dominicale del dichiarante
	 * @param redditiDominicaliDic
	 */
	public void setRedditiDominicaliDic(int redditiDominicaliDic) {
		this.redditiDominicaliDic = redditiDominicaliDic;
	}

	/**
	 * Imposta il reddito del fabbricato del coniuge
	 * @param redditiFabbricatiCon
	 */
	public void setRedditiFabbricatiCon(int redditiFabbricatiCon) {
		this.redditiFabbricatiCon = redditiFabbricatiCon;
	}

	/**
	 * Imposta il reddito del fabbricato del dichiarante
	 * @param redditiFabbricatiDic
	 */
	public void setRedditiFabbricatiDic(int redditiFabbricatiDic) {
		this.redditiFabbricatiDic = redditiFabbricatiDic;
	}

	/**
	 * Imposta il reddito di altri componenti del nucleo familiare
	 * @param redditoAltri
	 */
	public void setRedditoAltri(int redditoAltri) {
		this.redditoAltri = redditoAltri;
	}

	/**
	 * Imposta il reddito del coniuge
	 * @param redditoConiuge
	 */
	public void setRedditoConiuge(int redditoConiuge) {
		this.redditoConiuge = redditoConiuge;
	}

	/**
	 * Metodo che aggiorna l'ammissibilità del bonus straordinario: se l'impostazione
	 * è vera mantiene il valore precedente, altrimenti la imposta a falso
	 * @param impostazione
	 */
	public void updateAmmissibilitaBonus(boolean impostazione){
		// Passing true keeps the current value, so this can only ever clear admissibility, never
		// restore it.
		ammissibileBonus = impostazione ? ammissibileBonus : false;
	}

	public boolean isTettoSfondato() {
		return tettoSfondato;
	}
	
}
