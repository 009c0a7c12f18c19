package zallavo.IDTE.mod730;

import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.LavoroStraordinario;
import zallavo.IDTE.liquidatori2009.ModelloLiquidazione;
import java.util.Enumeration;
import java.util.Vector;

public class Modello73009 extends ModelloLiquidazione
{
	ContenutoDocumento doc = null;
	
	private boolean liquidaPL03_canone(float TotaleRendita, float TotaleCanone, 
			        float TotaleRenditaUtilizzo8, float TotaleCanoneUtilizzo8,
			        int flagTipoCalcolo, int primaRigaFabbricato, int primoModelloFabbricato, int ultimaRigaFabbricato, int ultimoModelloFabbricato)
	  
	{  
		/*
		 ****************************************************************************************
		 * flagTipoCalcolo:
		 * 0=nessun calcolo particolare dentro il fabbricato
		 * 1=dentro il fabbricato c'è l'utilizzo 4
		 * 2=dentro il fabbricato c'è l'utilizzo 1 con canone
		 * 3=dentro il fabbricato c'è l'utilizzo 3
		 * 4=dentro il fabbricato c'è l'utilizzo 8
		 *****************************************************************************************
		 * le 4 variabili seguenti specificano la prima e l'ultima riga/modello nel fabbricato
		 * tali variabili vengono utilizzate per valorizzare il quadro RB
		 *****************************************************************************************
		 * primaRigaFabbricato - primoModelloFabbricato - ultimaRigaFabbricato - ultimoModelloFabbricato -
		 */
		
		String quadro = "RB";
		String miaRiga="";
		String mioModello="";
		float maggioreRenditaCanone=0,imponibile=0;
	    boolean tassazioneInBaseAllaRendita=false;
		
	    // On a tie the rendita wins. With flag 4 the compared totals are the full ones, but the
	    // amount taken is the 70% one.
	    if (TotaleRendita >= TotaleCanone) {
	    	tassazioneInBaseAllaRendita = true;
	    	if (flagTipoCalcolo == 4) maggioreRenditaCanone = TotaleRenditaUtilizzo8; else maggioreRenditaCanone = TotaleRendita;
	    }
	    else
	    	if (flagTipoCalcolo == 4) maggioreRenditaCanone = TotaleCanoneUtilizzo8; else maggioreRenditaCanone = TotaleCanone;
	    
	    if (flagTipoCalcolo == 4) imponibile = maggioreRenditaCanone;
	    if (flagTipoCalcolo == 3) imponibile = maggioreRenditaCanone;
	    if (flagTipoCalcolo == 2) imponibile = maggioreRenditaCanone;
	    // With utilizzo 4 any positive rent is taxed even if it is below the rendita. The building
	    // then counts as taxed on rent, so it is left out of the deduction.
	    if (flagTipoCalcolo == 1) {
		    if (TotaleCanone > 0) {
		    	imponibile = TotaleCanone;
		    	tassazioneInBaseAllaRendita=false;
		    }
		    else
		    	imponibile = maggioreRenditaCanone;
	    }    	
		
	    // Column 008 is first cleared on every row of the building. Then only the first row
	    // receives the rounded taxable amount, which replaces the per-row renditas written
	    // earlier.
	    if (primoModelloFabbricato == ultimoModelloFabbricato) {
	    	//nel fabbricato non c'è rottura di modulo
			mioModello = Util.formNum(8, primoModelloFabbricato);
			for (int indriga = primaRigaFabbricato; indriga <= ultimaRigaFabbricato; indriga++) {
				miaRiga = Util.formNum(3, indriga);
				inserisciCampo(quadro + miaRiga + "008" + mioModello, 0);
			}
	    }
	    else {
	    	//nel fabbricato c'è rottura di modulo
	    	mioModello = Util.formNum(8, primoModelloFabbricato);
			// When the building spans two modules, the first module is cleared from the building's
			// first row through row 10.
			for (int indriga = primaRigaFabbricato; indriga <= 10; indriga++) {
				miaRiga = Util.formNum(3, indriga);
				inserisciCampo(quadro + miaRiga + "008" + mioModello, 0);
			}
	    	mioModello = Util.formNum(8, ultimoModelloFabbricato);
			for (int indriga = 1; indriga <= ultimaRigaFabbricato; indriga++) {
				miaRiga = Util.formNum(3, indriga);
				inserisciCampo(quadro + miaRiga + "008" + mioModello, 0);
			}
	    }
	    
	    mioModello = Util.formNum(8, primoModelloFabbricato);
	    miaRiga = Util.formNum(3, primaRigaFabbricato);
	    imponibile = Math.round (imponibile);
		inserisciCampo(quadro + miaRiga + "008" + mioModello, imponibile);

	    return tassazioneInBaseAllaRendita;
	}
	
	
	
	
	private float[] liquidaPL03_Deduzione(String colonna)
	{

		int rc = 0;
		String quadro = "",quadroRiga="";
		// Colonna "001" selects BD; any other value selects BC.
		quadro = colonna.equals("001") ? "BD" : "BC";
		int indmod=0,indriga=0;
		int indiceGG = 0, numeroFabbricati = 1;
		Vector<String> imponPert = new Vector<String>(10);
		Vector<String> giorniPert = new Vector<String>(10);
    	// The return slots are rc, PL03, deduction and tolleranza. rc is returned as a float.
    	float[] fabbricati = {0,0,0,0};
    	float importodiComodo = 0,TotGiorniAbitazionePrincipale=0;
    	float TotgiorniDeduzione1=0,TotimponibileDeduzione1=0;
    	float PL03=0,importoDeduzione=0,giorniDeduzione5=0,imponibileDeduzione5=0,giorni=0;
    	float giorniDeduzione1=0,imponibileDeduzione1=0;
    	float rendita=0,canone=0,renditaUtilizzo8=0,canoneUtilizzo8=0;
    	float TotaleRendita=0,TotaleCanone=0,TotaleRenditaUtilizzo8=0,TotaleCanoneUtilizzo8=0,percentualeCanone=0;
    	boolean utilizzo7=false;
    	int ctrRighi7=0,flagTipoCalcolo=0,primoModelloFabbricato=1,primaRigaFabbricato=1,ultimaRigaFabbricato=1,ultimoModelloFabbricato=1;
		boolean tassazioneInBaseAllaRendita=true;
    	int tolleranza=0;
    	    	
    	// RB is wiped first, so the column 008 amounts summed into PL03 come only from this run.
    	dich.eliminaQuadro("RB");
    	
		// ciclo sui moduli del quadro	 
		int numMaxMod = dich.maxModuliDaQuadro(quadro);
		for (indmod = 1; indmod <= numMaxMod; indmod++) {
			String mioModello = Util.formNum(8, indmod);
			// ciclo sulle righe del quadro	
			for (indriga = 1; indriga<=8 ; indriga++) {
				String miaRiga = Util.formNum(3, indriga);
				// se il quadro/modello/riga è presente nella dichiarazione faccio i controlli
				if (dich.esisteQuadroRigaModello(quadro, miaRiga, mioModello)) {
										
					//Interruzione del fabbricato
					if (!dich.esisteCampo(quadro + miaRiga + "007" + mioModello) && (indriga!=1 || indmod!=1)){
				    	
						if (flagTipoCalcolo> 0) tassazioneInBaseAllaRendita=liquidaPL03_canone (TotaleRendita,TotaleCanone,TotaleRenditaUtilizzo8,TotaleCanoneUtilizzo8,flagTipoCalcolo
								,primaRigaFabbricato,primoModelloFabbricato,ultimaRigaFabbricato,ultimoModelloFabbricato);
				    	
				    	//controllo inizio: 2917
				    	if (giorni > 365) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2917", quadro + Util.formNum(3, primaRigaFabbricato) + "003" + Util.formNum(8, primoModelloFabbricato), "", "");
						//controllo fine: 2917		
						
				    	//controllo inizio: 2943
						if (utilizzo7 && ctrRighi7>1) rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2943", quadro , "", "");
						//controllo fine: 2943	
						
				    	if (tassazioneInBaseAllaRendita) {
    					    TotgiorniDeduzione1 = TotgiorniDeduzione1 + giorniDeduzione1;
    					    TotimponibileDeduzione1 = TotimponibileDeduzione1 + imponibileDeduzione1;
							giorniPert.addElement(String.valueOf(giorniDeduzione5));
							imponPert.addElement(String.valueOf(imponibileDeduzione5));
    		        	}
				    	
				    	//reset delle variabili per il nuovo fabbricato
				    	numeroFabbricati++;
						utilizzo7=false;
						flagTipoCalcolo=0; ctrRighi7=0;giorni=0;
						
						// ultimo* stays 0 until a row with c002 > 0 is found. A building with no
						// such row leaves flagTipoCalcolo at 0 and is never passed to
						// liquidaPL03_canone.
						primoModelloFabbricato=indmod; primaRigaFabbricato=indriga;
						ultimoModelloFabbricato=0; ultimaRigaFabbricato=0;
				    	rendita=0; canone=0; renditaUtilizzo8=0; canoneUtilizzo8=0;
				    	TotaleRendita=0; TotaleCanone=0; TotaleRenditaUtilizzo8=0; TotaleCanoneUtilizzo8=0;
				    	giorniDeduzione1=0;giorniDeduzione5=0;imponibileDeduzione1=0;imponibileDeduzione5=0;
				    	tassazioneInBaseAllaRendita=true;
					}
					
					//--------------------------------------------------------------
					//reperisco i dati di una riga del fabbricato
					//--------------------------------------------------------------
					float c002 = F(quadro + miaRiga + "002" + mioModello);

					if (c002> 0){

						ultimoModelloFabbricato=indmod; ultimaRigaFabbricato=indriga;
						quadroRiga = quadro + miaRiga;
						// Rendita is 001 * 1.05 * 003/365 * 004/100. For example, 1000 * 1.05 *
						// 365/365 * 50/100 = 525, or 700 after the 4/3 factor for utilizzo 2.
						rendita = F(quadroRiga + "001" + mioModello)* (float)1.05*F(quadroRiga+"003"+mioModello)/365*F(quadroRiga+"004"+mioModello)/100;
						if (c002 == 2) rendita = rendita * 4 / 3;
						if (c002 == 7) rendita = F(quadroRiga + "001" + mioModello);
						if (c002 == 9 && F(quadroRiga + "006" + mioModello)==1) rendita =0;
						if (F(quadroRiga + "006" + mioModello)==6) rendita = 0;
						// Utilizzo 8 counts at 70%, for example 525 becomes 367.5. Other uses keep
						// the full value so the utilizzo 8 totals stay complete.
						if (c002 == 8) renditaUtilizzo8 = rendita * (float)0.7; else renditaUtilizzo8=rendita;
						percentualeCanone=F(quadroRiga+"004"+mioModello)/100;
						if (F(quadroRiga + "006" + mioModello)==5) percentualeCanone = 1;
						// The share in 004 applies to the rent unless 006 is 5, in which case the
						// whole 005 counts. When 006 is 6 both rendita and canone are zero.
						canone = F(quadroRiga + "005" + mioModello)* percentualeCanone;
						if (F(quadroRiga + "006" + mioModello)==6) canone = 0;
						if (c002 == 8) canoneUtilizzo8 = canone * (float)0.7; else canoneUtilizzo8=canone;
						
						
						//sommatoria rendite e canoni per decisione di tassazione
						TotaleRendita = TotaleRendita + rendita;
						TotaleCanone = TotaleCanone + canone;
						TotaleRenditaUtilizzo8 = TotaleRenditaUtilizzo8 + renditaUtilizzo8;
						TotaleCanoneUtilizzo8 = TotaleCanoneUtilizzo8 + canoneUtilizzo8;
												
						//valorizzazione flagTipoCalcolo in base agli utilizzi scritti nel fabbricato
						if (c002 == 4) flagTipoCalcolo =  Util.aggRc(flagTipoCalcolo, 1);  //presenza dell'utilizzo 4
						if (c002 == 1 && F(quadroRiga + "005" + mioModello)>0) flagTipoCalcolo =  Util.aggRc(flagTipoCalcolo, 2); //presenza dell'utilizzo 1 con canone
						if (c002 == 3) flagTipoCalcolo =  Util.aggRc(flagTipoCalcolo, 3); //presenza dell'utilizzo 3
						if (c002 == 8) flagTipoCalcolo =  Util.aggRc(flagTipoCalcolo, 4); //presenza dell'utilizzo 8
						
						rendita = Math.round(rendita);
						
						// The rounded per-row rendita is written here and added to the deduction
						// sums. liquidaPL03_canone may later overwrite it when flagTipoCalcolo is
						// set.
						inserisciCampo(quadro + miaRiga + "008" + mioModello, rendita);
						
					    if (c002 == 1) {
					    	giorniDeduzione1 = giorniDeduzione1 + F(quadroRiga+"003"+mioModello);
						    imponibileDeduzione1 = imponibileDeduzione1 + rendita;
					    	TotGiorniAbitazionePrincipale = TotGiorniAbitazionePrincipale + F(quadroRiga+"003"+mioModello);
					    	tolleranza++;
					    }
					    if (c002 == 5)
					    {
					    	giorniDeduzione5 = giorniDeduzione5 + F(quadroRiga+"003"+mioModello);
						    imponibileDeduzione5 = imponibileDeduzione5 + rendita;
					    	tolleranza++;
					    	
					    }
					    giorni = giorni + F(quadroRiga+"003"+mioModello);
						if (c002 == 7) utilizzo7 = true;
						// This counts every row with c002 > 0, not just utilizzo 7 rows. So check
						// 2943 fires when a building that has utilizzo 7 has more than one filled
						// row.
						ctrRighi7++;
						
					}
								
				}
		   }
		}
			
		//-----------------------------------
		//controlli solo a campi
		//-----------------------------------
		//ultima liquidazione dentro il fabbricato PL003
		if (flagTipoCalcolo> 0) tassazioneInBaseAllaRendita=liquidaPL03_canone (TotaleRendita,TotaleCanone,TotaleRenditaUtilizzo8,TotaleCanoneUtilizzo8,flagTipoCalcolo
				,primaRigaFabbricato,primoModelloFabbricato,ultimaRigaFabbricato,ultimoModelloFabbricato);
		

    	//controllo inizio: 2917
    	if (giorni > 365) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2917", quadro + Util.formNum(3, primaRigaFabbricato) + "003" + Util.formNum(8, primoModelloFabbricato), "", "");
		//controllo fine: 2917		
		
		//controllo inizio: 2943
		if (utilizzo7 && ctrRighi7>1) rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2943", quadro , "", "");
		//controllo fine: 2943
		
    	if (tassazioneInBaseAllaRendita){
    		TotgiorniDeduzione1 = TotgiorniDeduzione1 + giorniDeduzione1;
    		TotimponibileDeduzione1 = TotimponibileDeduzione1+imponibileDeduzione1;
			giorniPert.addElement(String.valueOf(giorniDeduzione5));
			imponPert.addElement(String.valueOf(imponibileDeduzione5));
    	}
		//-----------------------------------
		//controlli solo a campi FINE
		//-----------------------------------
    		
		//controllo inizio: 2919
		if (TotGiorniAbitazionePrincipale > 365) rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2919", quadro , "", "");
		//controllo fine: 2919

		//--------------------------------------------
		// conteggio finale
		//--------------------------------------------
		numMaxMod = dich.maxModuliDaQuadro(quadro);
		for (indmod = 1; indmod<=numMaxMod; indmod++) {
			String mioModello = Util.formNum(8, indmod);
			for (indriga = 1; indriga<=10 ; indriga++) {
				String miaRiga = Util.formNum(3, indriga);
					// The module count comes from BD/BC, while the amounts are read from RB rows 1
					// to 10.
					PL03 = PL03+F("RB" + miaRiga + "008" + mioModello);
			}
		}
				
		importoDeduzione= TotimponibileDeduzione1;
		
    	if (giorniPert.size() > 0) {
				
    		importodiComodo=0;giorniDeduzione5=0;imponibileDeduzione5=0;
			Enumeration listagiorni = giorniPert.elements();
		    for (indiceGG=0;listagiorni.hasMoreElements();indiceGG++) {
		  	    giorniDeduzione5 = Util.valoreFloat((String)listagiorni.nextElement());
		  	    imponibileDeduzione5 = Util.valoreFloat((String)imponPert.elementAt(indiceGG));
		  	    //controllo inizio 2920
    			if (giorniDeduzione5 > TotGiorniAbitazionePrincipale) rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2920", quadro , giorniDeduzione5, TotGiorniAbitazionePrincipale);
		  	    //controllo fine 2920
		    	importodiComodo = Math.min(giorniDeduzione5,TotgiorniDeduzione1);
		    	// The utilizzo 5 amount is scaled by the days shared with utilizzo 1, for example
		    	// 180 / 365 * 300 ≈ 147.9. The > 0 test avoids dividing by zero days.
		    	if (giorniDeduzione5 > 0) importoDeduzione = importoDeduzione + ((importodiComodo / giorniDeduzione5) * imponibileDeduzione5);
		    }
        }
		
		
		//ritorno dei valori dei fabbricati e della tolleranza PL03
		fabbricati[0] = rc;
		fabbricati[1] = PL03;
		fabbricati[2] = importoDeduzione;
		fabbricati[3] = tolleranza;
		// numeroFabbricati starts at 1 and grows once per building break. It is capped at 20
		// before it is stored.
		if (numeroFabbricati > 20) numeroFabbricati=20;
		varGlob.scriviImporto("tolleranzapl003"+colonna,numeroFabbricati);
		
        return fabbricati;
	}
	
	
	private long liquidaPL04(String colonna)
	{
		long Q1 = 0;
		String quadroC = colonna.equals("001") ? "CD" : "CC";
		int indmod, indriga;
		
		// ciclo sui moduli del quadro	
		int numMaxMod = dich.maxModuliDaQuadro(quadroC);
		for (indmod = 1; indmod <= numMaxMod; indmod++) {
			String modello = Util.formNum(8, indmod);
			// ciclo sulle righe del quadro	
			for (indriga = 1; indriga <= 3; indriga++) {
				String riga = Util.formNum(3, indriga);
				// Rows 1 to 3 add field 003 and rows 6 to 8 add field 002. Rows 4 and 5 are not
				// summed here.
				Q1 = Q1 +L(quadroC + riga + "003" + modello);
			}
			for (indriga = 6; indriga <= 8; indriga++) {
				String riga = Util.formNum(3, indriga);
				Q1 = Q1 +L(quadroC + riga + "002" + modello);
			}
		}
		
		//Liquidazione speciale quadro CD
    	LavoroStraordinario ls = new LavoroStraordinario(doc,quadroC,5);
		// The overtime variation is added after the row sums.
		Q1 += ls.calcolaVariazioneReddito();

		return Q1;


	}
    
	private float liquidaPL05(String colonna)
	{
		float PL5 = 0,comodo=0;
		String XD = "",data_nascita="";
		int indmod = 0;
		int indriga = 0;
		int eta = 120;
		String quadroD = "";
		
		XD = colonna.equals("001") ? "XD" : "YD";
		quadroD = colonna.equals("001") ? "DD" : "DC";
		int coniuge = colonna.equals("001") ? 0 : 66;
		
		// PL5 starts from the amount already in XD/YD before the rows are added.
		PL5 = F(XD + "001004" + "00000001");
		
		data_nascita = BS(21+coniuge);
		if (data_nascita.length() == 8)
		{
			// The last four characters of the 8-character birth date are read as the year. If the
			// date is absent or has another length, eta stays at 120, so row 3 uses the 75% rate.
			eta = Costanti.ANNO_RIFERIMENTO - Util.valoreInt(data_nascita.substring(4,8));
		}
		
		// ciclo sui moduli del quadro	
		int numMaxMod = dich.maxModuliDaQuadro(quadroD);
		for (indmod = 1; indmod<=numMaxMod; indmod++) {
			String modello = Util.formNum(8, indmod);
			// ciclo sulle righe del quadro	
			for (indriga = 1; indriga<=7; indriga++) {
				String riga = Util.formNum(3, indriga);
				// sommatoria per tipologia utilizzo delle riga
				if (indriga==1 || indriga==2) {
					PL5 = PL5 +F(quadroD + riga + "002" + modello);
				}
				else if (indriga==3){
					// riga3
					if (F(quadroD + riga + "001" + modello)==1)//destinazione: abitazione
						if (eta<35) PL5 = PL5 + F(quadroD + riga + "002" + modello)*(float)0.6; else
						PL5 = PL5 + F(quadroD + riga + "002" + modello)*(float)0.75;
					else if (F(quadroD + riga + "001" + modello)==2)//destinazione: ufficio o similare
						PL5 = PL5 + F(quadroD + riga + "002" + modello)*(float)0.85;
					else 
						PL5 = PL5 + F(quadroD + riga + "002" + modello);
				}
				else if (indriga==4){
					// riga4
					if (F(quadroD + riga + "001" + modello)==1 || F(quadroD + riga + "001" + modello)==2 || F(quadroD + riga + "001" + modello)==3 )//destinazione: abitazione, ufficio, impianti
					{
						// For destinations 1 to 3 the deduction in 003 is subtracted and the
						// result is floored at zero. Destinations 4 to 6 add the full 002, and any
						// other value adds nothing.
						comodo = F(quadroD + riga + "002" + modello) - F(quadroD + riga + "003" + modello);
						if (comodo<0) comodo = 0;
						PL5 = PL5 + comodo; 
					}
					else 
						if (F(quadroD + riga + "001" + modello)==4 || F(quadroD + riga + "001" + modello)==5 || F(quadroD + riga + "001" + modello)==6)//destinazione: immobili strumentali, impianti
							PL5 = PL5 + F(quadroD + riga + "002" + modello);
				}
				else if (indriga==5){
					// riga5
					comodo = F(quadroD + riga + "002" + modello) - F(quadroD + riga + "003" + modello);
					if (comodo<0) comodo = 0;
					PL5 = PL5 + comodo;
				}
				else if (indriga==6){
					// riga6
					if (F(quadroD + riga + "001" + modello)==10 && F(quadroD + riga + "002" + modello)==1)
						PL5 = PL5 +F(quadroD + riga + "004" + modello);
				}
				else if (indriga==7){
					// riga7
					if (F(quadroD + riga + "002" + modello)==1)
						PL5 = PL5 +F(quadroD + riga + "004" + modello);
				}
			}
		}
		
		PL5 = Math.round(PL5);
		return PL5;
	}
	
	private long liquidaPL06(String colonna)
	{
		String XC = "",ZC = "";
		double comodo = 0;
        
		if (colonna.equals("001")){
			ZC = "ZC";
			XC = "XC";
		}
		else{
			ZC = "SC";
			XC = "YC";
		}
        
        // PL06 is the sum of PL001 to PL005 for the same column.
        comodo =
                D("PL001" + colonna + "00000001") +
                D("PL002" + colonna + "00000001") +
                D("PL003" + colonna + "00000001") +
                D("PL004" + colonna + "00000001") +
                D("PL005" + colonna + "00000001");
                
        // sottrazione dell'importo del rigo 5 quando il relativo indicatore vale 1
        if (F(ZC + "005001" + "00000001") > 0 &&F(XC + "005001" + "00000001") == 1) {
			// The row 5 amount is subtracted only when it is positive and the XC/YC indicator is
			// exactly 1.
			comodo = comodo - F(ZC + "005001"+ "00000001");
		}

		comodo = Math.round(comodo);
        return (long)comodo;
		
	}

}
