/*
 * Computes and checks the RN section of the return. Fields are keyed as section code, three-digit
 * row, three-digit column and eight-digit module number. preliquidaComponente first writes zero
 * into the computed fields and removes the TN, GN and GC sections. liquidaComponente then works
 * through rows RN001 to RN027 in order: each derived value is written with inserisciCampo and
 * compared with what was declared, and later rows read earlier results (RN009 from RN007/RN008,
 * RN017 from RN011 and RN016). liquidaCreditiImprese totals the RU business credits into RN018
 * against RN017, so it depends on running after RN017 is set.
 */
package zallavo.IDTE.modUNICOSC2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;

public class QuadroRN extends QuadroLiquidazione {
	
	/**
	 * Adds up the listed RU columns for every RU module and writes the total into RN018001. It
	 * then checks that total against RN017001, the tax difference that liquidaComponente computes
	 * just before calling here.
	 */
	private void liquidaCreditiImprese() {
		//	Quadro RU - i crediti d'imposta riconosciuti alle imprese
		
		String differenza="01700100000001";
		String creditiImpresa="01800100000001"; 			
		double credito = 0;
		// Both codes are swapped to 5062 and 5063 when Costanti.ASSISTENZA is false.
		String diagnostico5058="5058"; //è maggiore del debito
		String diagnostico5059="5059"; //c'e' una differenza	negativa
		/*
		 * numeri diversi a seconda del tipo dichiarazione
		 */
		if (!Costanti.ASSISTENZA) {
			diagnostico5058="5062";
			diagnostico5059="5063";
		}
	
		
		//RU026004
		//RU026005
		//RU053001
		//RU053002
		//RU053003
		//RU053004
		//RU053005
		//RU054001
		//RU054002
		//RU054003
		//RU054004
		//RU054005
		//RU064004
		//RU064005
		//RU083001
		//RU093001
		//RU093002
		//RU094001
		//RU094002
		//RU106004
		//RU106005
		//RU111004
		//RU111005
		
		String mioModello;
		int indmod;
		// With no RU modules the loop does not run and the credit stays 0.
		int NumMaxMod = doc.dich.maxModuliDaQuadro("RU");
		
		for (indmod=1; indmod <= NumMaxMod;indmod++) {
			// The module number is formatted to eight digits to match the key layout, as in the
			// "00000001" suffixes used elsewhere.
			mioModello=Util.formNum(8, indmod);
			
			credito +=D("RU026004"+mioModello) +
					D("RU026005"+mioModello) +
					D("RU053001"+mioModello) +
					D("RU053002"+mioModello) +
					D("RU053003"+mioModello) +
					D("RU053004"+mioModello) +
					D("RU053005"+mioModello) +
					D("RU054001"+mioModello) +
					D("RU054002"+mioModello) +
					D("RU054003"+mioModello) +
					D("RU054004"+mioModello) +
					D("RU054005"+mioModello) +
					D("RU064004"+mioModello) +
					D("RU064005"+mioModello) +
					D("RU083001"+mioModello) +
					D("RU093001"+mioModello) +
					D("RU093002"+mioModello) +
					D("RU094001"+mioModello) +
					D("RU094002"+mioModello) +
					D("RU106004"+mioModello) +
					D("RU106005"+mioModello) +
					D("RU111004"+mioModello) +
					D("RU111005"+mioModello);
		} // for

		String codice = "RN" + creditiImpresa ;
		double creditoDisponibile = 0;
		// The total is written first; the checks below read the RN018 field back.
		inserisciCampo(codice, credito);
		
		//controllo che il credito inserito sia maggiore della differenza
		if ((D("RN" + differenza)>=0) && (D(codice)>D("RN" + differenza))) {
			DIA(Costanti.BLOCCANTE_NO_BP, diagnostico5058, codice.substring(0, 8), S(codice),L("RN"+differenza));
		}
		// controllo che la differenza non sia negativa mentre l'importo nel credito non lo sia
		if ((D("RN"+ differenza) < 0) && (D(codice) > 0) ) {
			DIA(Costanti.BLOCCANTE_NO_BP, diagnostico5059, codice.substring(0, 8), S(codice),0L);
		}
		
		// The remaining checks are skipped when B20 is 3.
		if (I("B20") != 3) {

		if ((D("RN" + differenza) < 0) && (credito>0)) {
			DIA(Costanti.CONFERMA, "5065", codice.substring(0, 8), Util.format(credito), 0L);
		}

		// il credito disponibile non supera la differenza
		creditoDisponibile = Math.min(D("RN" + differenza), credito);
		if (creditoDisponibile<0)
			creditoDisponibile = 0;
		if (D(codice)!= creditoDisponibile)
			DIA(Costanti.BLOCCANTE_NO_BP, "5064", codice.substring(0, 8), S(codice), creditoDisponibile);
		}
	 	
	} // liquidaCreditiImprese

	@Override
	protected void determinaREDDITO_IMP() {
		REDDITO_IMP = L("RN"+"00100200000001") - L("RN"+"00200100000001") + L("RN"+"00300100000001") - L("RN"+"00400200000001");
		PERDITE_NON_COMPENSATE = L("RN"+"00500100000001");
		PROVENTI_ESENTI = L("RN"+"00500200000001");
	};


	/**
	 * Zeroes every computed RN field before liquidation. RN001003 and RN002001 are reset only when
	 * B20 is not 3.
	 */
	protected void preliquidaComponente() {
		inserisciCampo("RN" + "00100100000001", 0);
		if (L("B20")!=3){
			inserisciCampo("RN" + "00100300000001", 0);
			inserisciCampo("RN" + "00200100000001", 0);	
		}
		inserisciCampo("RN" + "00500100000001", 0);
		inserisciCampo("RN" + "00500300000001", 0);
		inserisciCampo("RN" + "00600100000001", 0);
		inserisciCampo("RN" + "00600200000001", 0);
		inserisciCampo("RN" + "00700300000001", 0);
		inserisciCampo("RN" + "00800200000001", 0);
		inserisciCampo("RN" + "00800300000001", 0);
		inserisciCampo("RN" + "00800400000001", 0);
		inserisciCampo("RN" + "00900100000001", 0);
		inserisciCampo("RN" + "01100100000001", 0);
		inserisciCampo("RN" + "01200100000001", 0);
		inserisciCampo("RN" + "01600100000001", 0);
		inserisciCampo("RN" + "01700100000001", 0);
		inserisciCampo("RN" + "01800100000001", 0);
		inserisciCampo("RN" + "02200300000001", 0);
		inserisciCampo("RN" + "02200400000001", 0);
		inserisciCampo("RN" + "02500200000001", 0);
		inserisciCampo("RN" + "02600100000001", 0);
		
		// These sections are removed whenever RN is liquidated.
		doc.dich.eliminaQuadro("TN");
		doc.dich.eliminaQuadro("GN");
		doc.dich.eliminaQuadro("GC");

	} //preliquidaComponente




	@SuppressWarnings("unchecked")
	protected void liquidaComponente() {
		String codice;
		double calcolato=0;

		//	se sono consolidato o trasparenza segnalo che il quadro RN non va compilato
		if (Inf.CONSOLIDATO || Inf.TRASPARENZA) {
			DIA(Costanti.BLOCCANTE_NO_BP,"5071","RN","","");
		}

		/*
		 *Se RN001002 è compilato non va compilato RN002
		 */
		codice = "RN00100200000001";
		// A positive income in RN001002 together with a present loss field RN002001 is rejected
		// with 5000.
		if (L(codice) >0  && doc.dich. esisteCampo("RN00200100000001")) {
			DIA(Costanti.BLOCCANTE_NO_BP,"5000",codice,S(codice),"");
		}
		
		/*     imposta i campi quadro RN da altri quadri dichiarazione    */
		impostaSOGGETTO_OPERATIVO();
		impostaREDDITO_PERDITA();
		impostaTOT_REDDITO_DA_TRASPARENZA();

		// RN00100100000001
		controllaLiberalita("RN00100100000001");
		// Outside TRUST 3, income is REDDITO minus the liberality deduction in RN001001, floored
		// at 0: 1000 and 300 give 700, while 200 and 300 give 0.
		if (Inf.TRUST != 3) {
			// RN00100200000001 CALCOLATO REDDITO - RN00100100000001	
			codice = "RN00100200000001";
			calcolato = REDDITO-L("RN00100100000001");
			if (calcolato<0) calcolato =0;
	
			inserisciCampo(codice,calcolato);
			controllaUguaglianza(codice,calcolato,Costanti.CONFERMA);

			// RN00200100000001 CALCOLATO PERDITA
			codice = "RN00200100000001";
			inserisciCampo(codice,PERDITA);
			controllaUguaglianza(codice,PERDITA,Costanti.CONFERMA);
			
		} else { 
			// For TRUST 3 there are three cases. If row RQ013 exists, income and loss are both
			// forced to 0. If there is no RF section, the limit is RT012001. Otherwise the limit
			// is RF063002.
			codice = "RN00100200000001";
			if (doc.dich.esisteQuadroRigaModello("RQ01300000001")) {
				// con il rigo RQ013 presente RN001002 e RN002001 = 0
				codice = "RN00100200000001";
				calcolato = 0;
				inserisciCampo(codice, calcolato);
				controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
				codice = "RN00200100000001";
				calcolato = 0;
				inserisciCampo(codice, calcolato);
				controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
			} else if (!doc.dich.esisteQuadro("RF")) {
				codice = "RN00100200000001";	
				// A positive RT012001 is read as income and caps RN001002. In both branches
				// calcolato is still 0 here, so the zeroed field is compared against 0.
				if (L("RT01200100000001") > 0) {
					// RT01200100000001 reddito e come RF01300200000001
					if (L(codice)> L("RT01200100000001"))
						DIA(Costanti.CONFERMA, "5491", codice, S(codice), L("RT01200100000001"));	
					codice = "RN00200100000001";
					inserisciCampo(codice,0);
					controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
				} else {
					// RT01200100000001 perdita 
					inserisciCampo(codice, 0);
					controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
					codice = "RN00200100000001";
					// The loss is capped by the absolute value of RT012001; for example -500
					// allows at most 500.
					if (L(codice) > Math.abs(L("RT01200100000001")))
						DIA(Costanti.CONFERMA, "5491", codice, S(codice),
								Math.abs(L("RT01200100000001")));
				}
			} else {
				// ho il quadro RF
				if (L("RF06300200000001") >0 ) {
					// RF06300200000001 reddito (RF06300200000001 - RN00100100000001 )
					codice = "RN00100200000001";	
					// Example: RF063002 of 800 minus RN001001 of 300 gives 500. Only the
					// assistance mode reports a mismatch, with 1018.
					calcolato = Math.max(0, L("RF06300200000001") - L("RN00100100000001"));

					if (Costanti.ASSISTENZA && L(codice) != calcolato)
						DIA(Costanti.WARNING_CONTROLLI, "1018", codice, S(codice), calcolato);

					if (L(codice)> L("RF06300200000001"))
						DIA(Costanti.CONFERMA, "5492", codice, S(codice), calcolato);
				} else { //TODO provare codice -17
					// A non-positive RF063002 means a loss, so RN002001 is capped by its absolute
					// value.
					codice = "RN00200100000001";
					if (L(codice) > Math.abs(L("RF06300200000001")))
						DIA(Costanti.CONFERMA, "1027", codice, S(codice),
								Math.abs(L("RF06300200000001")));
				}
			}

		} 
			
		// RN003001 and RQ013002 may not both be present.
		if (doc.dich.esisteCampo("RN00300100000001") && doc.dich.esisteCampo("RQ01300200000001"))  
			DIA(Costanti.BLOCCANTE_NO_BP,"5004","RN00300100000001","","");
		
		// RN00300100000001 - Credito d'imposta per i fondi immobiliari
		if (Inf.TRUST != 3) {
			controllaCreditoFondi("RN00300100000001");
		}
		
		// RN00400200000001 non può essere inferiore a RN00400100000001
		codice = "RN00400200000001";
		// The compensated losses in column 002 may not be below the amount in column 001.
		calcolato = L("RN00400100000001");
		if (L(codice) < calcolato)
			DIA(Costanti.BLOCCANTE_NO_BP,"1401",codice,S(codice),calcolato);
		
		// RN00600100000001 - Reddito minimo
		codice = "RN00600100000001";
		calcolato=calcolaRedditoMinimo(); 
		inserisciCampo(codice,calcolato);
		controllaUguaglianza(codice,calcolato, Costanti.BLOCCANTE_NO_BP);
		
		// RN00400200000001 - Perdite compensabili
		codice= "RN00400200000001";
		// These checks take keys without the module part, as row plus column only.
		controllaPerditeScomputabili(
		"RN004002","RN004001",
		"RF059001","RF072001",
		"RN001002",
		"RN002001",
		"RN003001",
		"RN006001"
		);
		
		codice= "RN00500100000001"; 
		controllaPerditeNonCompensate("RN00500100000001","RF059001","RF072001","RN001002","RN003001","RN006001");
		
		// RN00500200000001 - Proventi esenti
		codice = "RN00500200000001";
		// Exempt income without either a loss or uncompensated losses gets 5008. It also may not
		// exceed their sum, checked with 4063.
		if (doc.dich.esisteCampo(codice) && !doc.dich.esisteCampo("RN00200100000001") && !doc.dich.esisteCampo("RN00500100000001"))  {
			DIA(Costanti.CONFERMA,"5008",codice,S(codice),"");
		}
		
		if (D(codice)> D("RN00200100000001")+D("RN00500100000001")) 		
			DIA(Costanti.CONFERMA,"4063",codice,S(codice), L("RN00200100000001")+L("RN00500100000001"));
		
		// Calcolo REDDITO_IMP (REDDITO_PERDITA)
		long[] valori = impostaREDDITO_IMP();
		long reddito = valori[0];
		long perdita = valori[1];

		codice = "RN00500300000001";
		calcolato = perdita;
		inserisciCampo(codice,calcolato);
		controllaUguaglianza(codice,calcolato,Costanti.CONFERMA);
		controllaPerditaRiportabile(L(codice));
		
		codice = "RN00600200000001";
		calcolato=reddito;
		inserisciCampo(codice,calcolato);
		controllaUguaglianza(codice,calcolato, Costanti.CONFERMA);
		
		// With no positive taxable income, rows 007 and 008 are zeroed, and any declared amount in
		// column 001 of either row is rejected with 5009.
		if (L(codice) <= 0) {
			
			// RN00700100000001
			// RN00700300000001
			//TODO ce ne va uno solo
			inserisciCampo("RN" + "00700100000001", 0);
			inserisciCampo("RN" + "00700300000001", 0);
			
			// RN00800100000001
			// RN00800200000001
			inserisciCampo("RN" + "00800100000001", 0);
			inserisciCampo("RN" + "00800200000001", 0);
			String riga;
			for (int r=7; r<=8; r++){
				riga = Util.formNum(3, r);
				if  (doc.dich.esisteCampo("RN" + riga + "001" + "00000001")) DIA(Costanti.BLOCCANTE_NO_BP, "5009","RN" + riga + "001" + "00000001",S("RN" + riga + "001" + "00000001"),"");
			}
		}   // if reddito<=0
		else {
			// sono in presenza di reddito positivo
			codice = "RN00800100000001";
			calcolato = Math.max(0,L("RN00600200000001") - L("RN00700100000001")) ;
			inserisciCampo(codice,calcolato);
			if (D(codice)!=calcolato) DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),calcolato);

			codice = "RN00700100000001";
			calcolato = Math.max(0,L("RN00600200000001") - L("RN00800100000001")) ;
			if (D(codice)!=calcolato ) DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),calcolato);

			String diagnCampo = codice;
			String diagnDich = S(codice);
			// potremmo avere RN007 valorizzato e non RN008
			calcolato =D("RN00700100000001")+D("RN00800100000001") ;
			double diagnCalc = calcolato; 
			// In assistance mode the sum is shown as the declared value and RN007001 as the
			// expected one, the reverse of the default.
			if (Costanti.ASSISTENZA) {
				diagnCampo = "RN00700100000001";
				diagnDich = Util.format(calcolato); 
				diagnCalc = D(codice);
			}
			codice = "RN00600200000001";
			if (D(codice)!=calcolato ) DIA(Costanti.BLOCCANTE_NO_BP,"5088",diagnCampo,diagnDich,diagnCalc);  

			
		}

		// An amount in RN007001 and the rate in RN007002 must be present together.
		if (doc.dich.esisteCampo("RN" + "00700100000001") && !doc.dich.esisteCampo("RN" + "00700200000001"))  DIA(Costanti.CONFERMA,"1016","RN" + "00700200000001","","");
		if (!doc.dich.esisteCampo("RN" + "00700100000001") && doc.dich.esisteCampo("RN" + "00700200000001"))  DIA(Costanti.CONFERMA,"1019","RN" + "00700200000001","","");
		

		codice = "RN00700300000001";
		// Tax on the rate row is amount times percentage over 100, rounded; for example 10000 at 5
		// gives 500.
		calcolato = Math.round(D("RN" + "00700100000001")*D("RN" + "00700200000001")/100.0);
		inserisciCampo(codice,calcolato);
		controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);
		
		//RN00800200000001 = RN00800100000001 * 27,5
		codice = "RN00800200000001";
		// For example, 10000 gives a tax of 2750.
		calcolato = Math.round(D("RN00800100000001") * 0.275);
		inserisciCampo(codice,calcolato);
		controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);

		// The surcharge base is income minus loss minus income from transparency. Its 5.5% tax is
		// computed only when the base is positive; for example 2000 gives 110.
		if (Inf.ADDIZIONALE_IRES == true) {
			/* imposta rn008 = IREDDITO - RN001 - TOT_REDDITO_DA_TRASPARENZA */
			codice = "RN00800300000001";
			calcolato = L("RN00100200000001") - L("RN00200100000001") - TOT_REDDITO_DA_TRASPARENZA ;
			inserisciCampo(codice,calcolato);
			controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
			if (L("RN00800300000001") > 0){
				// rn00800400000001 = rn00800300000001 * 5.5						
				codice = "RN00800400000001" ; 
				calcolato =  Math.round (D("RN00800300000001") * 0.055); 
				inserisciCampo(codice,calcolato);
				controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);
			}
		}
		
		
		double IresDovuta=0;
		//RN009 = RN007+RN008
		codice = "RN00900100000001";
		// The surcharge in RN008004 is not part of this total.
		IresDovuta = D("RN" + "00700300000001")+ D("RN" + "00800200000001");
		calcolato = IresDovuta;
		inserisciCampo(codice,calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
	
		//RN01000100000001
		codice = "RN01000100000001";
		if (D(codice) > D("RN00900100000001"))
				DIA(Costanti.CONFERMA, "1027",codice, S(codice),L("RN00900100000001"));

		//RN011 = RN009 - RN010
		codice = "RN01100100000001";
		// A deduction larger than the tax gives 0: 3000 - 3500 is 0.
		calcolato = Math.max(0,D("RN" + "00900100000001")- D("RN" + "01000100000001"));
		inserisciCampo(codice,calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
		
		//RN01200100000001	= RN00300100000001
		codice = "RN01200100000001";
		// RN012 simply mirrors the fund credit declared in RN003001.
		calcolato = D("RN" + "00300100000001") ;
		inserisciCampo(codice,calcolato);
		if (D(codice) != calcolato)
				DIA(Costanti.CONFERMA, "5472",codice, S(codice),calcolato);

		
		//RN01300100000001
		calcolato = 0;
		if (Inf.TRUST != 3) {
			codice = "RN01300100000001";
			// The loop runs over RS modules 1 to the maximum, summing columns 011 and 012 of rows
			// 117 and 118. CE026001 and RF065003 are added after the loop.
			for (int x=1; x<doc.dich.maxModuliDaQuadro("RS")+1; x++) {
				String mm=Util.formNum(8, x);				
				calcolato += D("RS" + "117011" + mm) + D("RS" + "117012" + mm) +
						D("RS" + "118011" + mm) + D("RS" + "118012" + mm); 	

			}
			
			calcolato += D("CE02600100000001") + D("RF06500300000001");

			inserisciCampo(codice, calcolato);
			controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
			controllaAltriCrediti("RN01400100000001");
			controllaRitenute("RN01500100000001");
		}
		
		codice = "RN01600100000001";
		// RN017 is not floored, so it can be negative. liquidaCreditiImprese reads it as the
		// difference, so that call has to follow.
		calcolato = D("RN" + "01200100000001")+D("RN" + "01300100000001")+D("RN" + "01400100000001")+D("RN" + "01500100000001");
		inserisciCampo(codice,calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);

		codice = "RN01700100000001";
		calcolato = D("RN" + "01100100000001") - D("RN" + "01600100000001");
		inserisciCampo(codice,calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
		
		liquidaCreditiImprese();
		
		controllaEccedenza("RN01900100000001");
		
		codice = "RN02100100000001";
		// A positive RN021 is rejected outside TRUST 3. It is also capped by RN019 - RN020,
		// floored at 0.
		if ( L(codice)> 0 && Inf.TRUST !=3)
			DIA(Costanti.BLOCCANTE_NO_BP,"5486",codice,S(codice));
		
		calcolato = L("RN01900100000001") - L("RN02000100000001") ;
		if (calcolato < 0) calcolato = 0;
		if (L(codice) > calcolato)
			DIA(Costanti.CONFERMA,"5494",codice,S(codice));
		
		if (Inf.TRUST != 3)
			controllaAccontiVersati("RN02200200000001");
		// RN02200300000001
		controllaAccontiCeduti("RN02200300000001");
	
		// RN02200400000001
		if (Inf.TRUST != 3) {
			codice = "RN02200400000001";
			// Net advances are RN022001 plus RN022002 less RN022003, floored at 0.
			calcolato = Math.max(0, L("RN02200100000001") + L("RN02200200000001")
					- L("RN02200300000001"));
			inserisciCampo(codice, calcolato);
			if (L(codice) != calcolato)
				DIA(Costanti.CONFERMA, "5412", codice, S(codice), calcolato);
		} 
		
		// RN02400100000001
		double credito = 0;
		double debito = 0;

		/*
		 * controllo che il credito passato dall'utente sia
		 * effettivamente calcolato in base a come inseriti gli altri campi
		 */
		calcolato = D("RN" + "01700100000001") - D("RN" + "01800100000001")
				- D("RN" + "01900100000001")
				+ D("RN" + "02000100000001")
				+ D("RN" + "02100100000001") - D("RN" + "02200400000001")
				+ D("RN" + "02400100000001");
		// The balance is RN017 - RN018 - RN019 + RN020 + RN021 - RN022004 + RN024. A positive
		// balance becomes debt for RN025002; otherwise its absolute value is credit for RN026, so
		// -300 gives credit 300, and 0 gives neither.
		if (calcolato > 0) {
			debito = calcolato;
			credito = 0;
		} else {
			debito = 0;
			credito = Math.abs(calcolato);
		}

		
		//RN02300100000001
		codice="RN02300100000001";		
		if (L(codice)> L("RN02200200000001"))
			DIA(Costanti.CONFERMA, "1027",codice, S(codice),L("RN02200200000001"));

		// The amount in RN025001 may not exceed the debt in RN025002.
		codice="RN02500100000001";		
		if (L(codice)>L("RN02500200000001"))  DIA(Costanti.CONFERMA,"1027",codice,S(codice), L("RN02500200000001"));
			
		codice = "RN02500200000001";
		inserisciCampo(codice,debito);
			controllaUguaglianza(codice,debito, Costanti.BLOCCANTE_NO_BP);
		if (L(codice)<L("RN02500100000001")) DIA(4,"1027",codice,S(codice),L("RN02100100000001"));
			
		codice = "RN02600100000001";
		inserisciCampo(codice,credito);
		controllaUguaglianza(codice,credito, Costanti.BLOCCANTE_NO_BP);

		codice = "RN02700100000001";
		/*
		 * ATTENZIONE UNICOSC2011SA
		 * se assistenza non posso dare 1017 perché in precompilato è presente la delega di un altro soggetto
		 * che deve lasciare comunque diagnostico coordinato con RK per gli altri soggetti
		 * quindi dò diagnostico 5407 che avverte : si assume importo di RK001001
		 */
		
		String diagn = "1017";
		if (Costanti.ASSISTENZA) 
			diagn="5407";
		// RN027 is expected to equal RK001001.
		calcolato=L("RK00100100000001");
		if (D(codice)!= calcolato) DIA(Costanti.CONFERMA,diagn,codice, S(codice),calcolato);
		if (L(codice)> L("RN02600100000001")) DIA(Costanti.CONFERMA,"1027",codice, S(codice),L("RN02400100000001"));
		
		/**
		 * ***********************************************************************
		 * CONTROLLO PROSPETTO RIEPILOGATIVO QUADRI
		 * *************************************************************
		 * ***********
		 */
		coerenzaQuadri();
		
		
		} // liquidaComponente

	
	/**
	 * Fixes the section code to "RN" for the superclass.
	 */
	public QuadroRN(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "RN", quadroDaLiquidare);
	}

	protected void setIsAggiungibile() {
		// Because && binds tighter than ||, RN can be added when it already exists, or when
		// neither CONSOLIDATO nor TRASPARENZA holds and TRUST is not 2. Nothing here sets the flag
		// to false.
		if (doc.esisteQuadro("RN")
				|| !Inf.CONSOLIDATO
				&& !Inf.TRASPARENZA
				&& Inf.TRUST != 2)
			this.isAggiungibile = true;
	} // isAggiungibile	
	
} // QuadroRN
