package zallavo.IDTE.modUNICOPF2009;

import zallavo.IDTE.generale2009.CF;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.PrevidenzaComplementare;
import zallavo.IDTE.liquidatori2009.Quadro;
import zallavo.IDTE.liquidatori2009.Ristrutturazione;
import zallavo.IDTE.liquidatori2009.Sezione;

/** Classe di liquidazione della Componente RP
*/

public class QuadroRP extends Quadro {

/**
* Metodo principale chiamato per effettuare la liquidazione del quadro */
	protected void liquidaComponente() {
		// In assistance mode the fields that the sections below compute are first reset to zero,
		// so a section that writes nothing under its own conditions leaves zero rather than the
		// declared value.
		if (Costanti.ASSISTENZA) {
			inserisciCampo ("RP00100100000001", 0.0);
			inserisciCampo ("RP00100200000001", 0.0);
			inserisciCampo ("RP00200100000001", 0.0);
			inserisciCampo ("RP02200200000001", 0.0);
			inserisciCampo ("RP02200300000001", 0.0);
			inserisciCampo ("RP02200400000001", 0.0);
			inserisciCampo ("RP03400100000001", 0.0);
			inserisciCampo ("RP03800100000001", 0.0);
			inserisciCampo ("RP04200100000001", 0.0);
		}
			
		liquidaRPSezI();
		liquidaRPSezII();
		liquidaRPSezIII();
		liquidaRPSezIV();

		// sezioneV
		Sezione se5 = new SezioneSpeseRiqualificazioneEnergetica (doc, getNumMaxMod(), 44);
		// Section V is delegated to a separate Sezione built with the number of modules and row
		// 44.
		se5.liquida();
		liquidaRPSezVI_VII();
	}

/** Costruttore
* @param doc ContenutoDocumento per il riferimento al documento di liquidazione
* @param quadroDaLiquidare indicatore del quadro da liquidare
*/
	public QuadroRP (ContenutoDocumento doc, String quadroDaLiquidare) {
		super (doc, "RP", quadroDaLiquidare);
	}

/**
* Metodo privato della liquidazione della sezione I del quadro RP * <hr>
*/
	private void liquidaRPSezI() {
		double comodo = 0;
		double RP11 = 0;
		double RP12 = 0;
		double RP22 = 0;

		// ASSISTENZA: ricalcolo di RP001 e RP002 a partire da MP001 e MP002 al netto della franchigia di 129

		if (Costanti.ASSISTENZA) {
			// Allocation example: MP001001=100, MP001002=300, MP002001=50 gives 450-129=321;
			// 321>100 so RP001001=100 and 221 remains; 221>50 so RP002001=50 and RP001002 gets the
			// last 171.
			comodo = D("MP00100100000001")+D("MP00100200000001")+D("MP00200100000001")-129.00;

			if (comodo <=0 ) {
				RP11 = 0.00;
				RP12 = 0.00;
				RP22 = 0.00;
			} else {	

				// RP001001 is filled first, then RP002001, and only the remainder goes to
				// RP001002; if the net amount fits within MP001001 the other two stay zero.
				if (comodo>D("MP00100100000001")) {
					RP11=D("MP00100100000001"); 
					comodo-=D("MP00100100000001");

					if (comodo>D("MP00200100000001")){
					RP22=D("MP00200100000001"); 
					RP12=comodo-D("MP00200100000001");
					}else {
						RP22 = comodo; 
						RP12 = 0.00; 
					}

				} else {
					RP11 = comodo;
					RP22 = 0.00; 
					RP12 = 0.00; }
		
			}

			inserisciCampo("RP00100100000001", RP11);
			inserisciCampo("RP00100200000001", RP12);
			inserisciCampo("RP00200100000001", RP22);

		}

		// Outside assistance the declared RP002001 is checked against 6197; in assistance the same
		// limit is applied to the MP source field and clears the three computed fields instead.
		if (!Costanti.ASSISTENZA && D(quadro+"002001"+"00000001")>6197) {
			DIA (Costanti.BLOCCANTE_NO_BP, "1027", quadro+"002001", S(quadro+"002001"+"00000001"), 6197L);
		}

		// in caso di assistenza, se MP002 supera il limite di 6197 si azzerano RP001 e RP002
 		if (Costanti.ASSISTENZA) { 
			if (D("MP00200100000001")>6197) { 
				inserisciCampo("RP00200100000001",0.0);
				inserisciCampo("RP00100100000001",0.0);
				inserisciCampo("RP00100200000001",0.0);
				DIA (Costanti.CONFERMA, "1027", "MP002001", S("MP00200100000001"), 6197L);
			}
		}

		long totRP4 = 0L;
		
		// MP001 e MP002 ammessi solo nel primo modulo
		for (int indmod=1; indmod<=doc.dich.maxModuliDaQuadro("MP"); indmod++) {
			String mioModello = Util.formNum(8,indmod);
			if (indmod>1) { 
				if (L("MP001001"+mioModello)>0) {
					DIA (16,"1052", "MP001001"+mioModello, S("MP001001"+mioModello), "");
				}
				if (L("MP001002"+mioModello)>0) {
					DIA (16,"1052", "MP001002"+mioModello, S("MP001002"+mioModello), "");
				} 
				if (L("MP002001"+mioModello)>0) {
					DIA (16,"1052", "MP002001"+mioModello, S("MP002001"+mioModello), "");
				} 

			} //if (indmod>1)
		}
		for (int indmod=1; indmod<=getNumMaxMod(); indmod++) {
			String mioModello = Util.formNum(8,indmod);
			if (L(quadro+"004001"+mioModello)!=0L && L(quadro+"004002"+mioModello)==0L) { 
				DIA(Costanti.WARNING_CONTROLLI, "4429", quadro+"004001"+mioModello, S(quadro+"004001"+mioModello), "");
			}
		
			int tolleranza=0;
			// With RP004001 filled the threshold is 4519 plus a tolerance of 1, otherwise 18076
			// with no tolerance; e.g. RP004002=4520 passes with column 001 set, 4521 does not.
			if (L(quadro+"004001"+mioModello)!=0L) {
				tolleranza = 1 ;
				comodo = Math.round(4519.0f); 
			}else{
				comodo = 18076.0;
			}

			if (D(quadro+"004002"+mioModello)> comodo + tolleranza ) {
				DIA (Costanti.CONFERMA, "4212",quadro+"004002"+mioModello,S(quadro+"004002"+mioModello), comodo);
			}
			totRP4 += L(quadro+"004002"+mioModello);
		}// for int

		// RP005001 presente senza RP005002
		if (L(quadro+"005001"+"00000001")!=0 && L(quadro+"005002"+"00000001")==0) {
			DIA (Costanti.WARNING_CONTROLLI, "4429", quadro+"005001", S(quadro+"005001"+"00000001"), "");
		}

		// RP006 consistenze - valido per i primi tre moduli

		String mod2="00000002";
		String mod3="00000003";
		// Only modules 1 to 3 are checked for RP006; a non-zero RP006002 below 3841 asks for
		// confirmation.
		if (L(quadro+"006002"+"00000001")!=0L && L(quadro+"006002"+"00000001")< 3841L) {
			DIA (Costanti.CONFERMA, "4099",quadro+"006002"+"00000001",S(quadro+"006002"+"00000001"), 3841L);
		}
		if (L(quadro+"006002"+mod2)!=0L && L(quadro+"006002"+mod2)< 3841L) {
			DIA (Costanti.CONFERMA, "4099",quadro+"006002"+mod2,S(quadro+"006002"+mod2), 3841L);
		}
		if (L(quadro+"006002"+mod3)!=0L && L(quadro+"006002"+mod3)< 3841L) {
			DIA (Costanti.CONFERMA, "4099",quadro+"006002"+mod3,S(quadro+"006002"+mod3), 3841L);
		}
		

		// Columns 001 and 002 of RP006 must be filled together in each of the first three modules;
		// the missing column is the one reported.
		if (L(quadro+"006001"+"00000001")==0L && L(quadro+"006002"+"00000001")!=0) {
			DIA (Costanti.WARNING_CONTROLLI, "1016", quadro+"006001"+"00000001", "", "");
		}
		if (L(quadro+"006001"+mod2)==0L && L(quadro+"006002"+mod2)!=0) {
			DIA (Costanti.WARNING_CONTROLLI, "1016", quadro+"006001"+mod2, "", "");
		}
		if (L(quadro+"006001"+mod3)==0L && L(quadro+"006002"+mod3)!=0) {
			DIA (Costanti.WARNING_CONTROLLI, "1016", quadro+"006001"+mod3, "", "");
		}
		if (L(quadro+"006001"+"00000001")!=0L && L(quadro+"006002"+"00000001")==0) {
			DIA (Costanti.WARNING_CONTROLLI, "1016", quadro+"006002"+"00000001", "", "");
		}
		if (L(quadro+"006001"+mod2)!=0L && L(quadro+"006002"+mod2)==0) {
			DIA (Costanti.WARNING_CONTROLLI, "1016", quadro+"006002"+mod2, "", "");
		}
		if (L(quadro+"006001"+mod3)!=0L && L(quadro+"006002"+mod3)==0) {
			DIA (Costanti.WARNING_CONTROLLI, "1016", quadro+"006002"+mod3, "", "");
		}

		// A non-zero RP006001 repeated in another of the first three modules is reported as a
		// duplicate.
		if (L(quadro+"006001"+"00000001")!=0L && (L(quadro+"006001"+"00000001")==L(quadro+"006001"+mod2)||L(quadro+"006001"+"00000001")==L(quadro+"006001"+mod3)))		{
			DIA (Costanti.WARNING_CONTROLLI, "4128", quadro+"006001", "", "");
		}
		if (L(quadro+"006001"+mod2)!=0L && L(quadro+"006001"+mod2)==L(quadro+"006001"+mod3)) {
			DIA (Costanti.WARNING_CONTROLLI, "4128", quadro+"006001", "", "");
		}

		if (L(quadro+"007001"+"00000001")>4000) {
			DIA (Costanti.BLOCCANTE_NO_BP, "1027", quadro+"007001", S(quadro+"007001"+"00000001"), 4000L);
		}
		// The RP008001 limit is what RP007001 leaves of 2066, floored at zero; e.g. RP007001=1500
		// allows at most 566, and RP007001 above 2066 allows nothing.
		comodo = 2066.0 - D(quadro+"007001"+"00000001");
		if (comodo<0) comodo=0;
		if (L(quadro+"008001"+"00000001")>comodo) {
			DIA (Costanti.BLOCCANTE_NO_BP, "4008", quadro+"008001", S(quadro+"008001"+"00000001"), comodo);
		}
		if (L(quadro+"009001"+"00000001")>2582) {
			DIA (Costanti.BLOCCANTE_NO_BP, "1027", quadro+"009001", S(quadro+"009001"+"00000001"), 2582L);
		}
		if (D(quadro+"010001"+"00000001")>2582.0) {
			DIA (Costanti.BLOCCANTE_NO_BP, "1027", quadro+"010001", S(quadro+"010001"+"00000001"), 2582L);
		}
		// limite di RP011 dato da RA011 colonne 9 e 10 e dalle righe RH con colonna 6 compilata
		if (!Costanti.ASSISTENZA) {
			// The RP011001 limit starts from RA011 columns 9 and 10 and adds column 004 of each RH
			// row 1 to 4, in every RH module, whose column 006 is non-zero and whose column 004 is
			// positive.
			comodo = L("RA01100900000001")+L("RA01101000000001");
			
			if (doc.dich.esisteQuadro("RH")) {
				int numMaxMod = doc.dich.maxModuliDaQuadro("RH");
				for (int indmod=1; indmod<=numMaxMod; indmod++) {
					String mioModello = Util.formNum(8, indmod);
					for (int indriga=1; indriga<=4; indriga++) {
						String miaRiga = Util.formNum(3, indriga);
						String quadroRiga = "RH"+miaRiga;
						if (L(quadroRiga+"006"+mioModello)!=0 && L(quadroRiga+"004"+mioModello) > 0 ) {
							comodo += L(quadroRiga+"004"+mioModello); 					
						}
					}
				}
			}
			if (L(quadro+"011001"+"00000001")>comodo) {
				DIA (Costanti.CONFERMA, "4009", quadro+"011001",S(quadro+"011001"+"00000001"), comodo);
			}
		}
		if (L(quadro+"012001"+"00000001")>1291) {
			DIA (Costanti.BLOCCANTE_NO_BP, "1027", quadro+"012001", S(quadro+"012001"+"00000001"), 1291L);
		}
		if (L(quadro+"015001"+"00000001")>2100) {
			DIA (Costanti.BLOCCANTE_NO_BP, "1027", quadro+"015001", S(quadro+"015001"+"00000001"), 2100L);
		}
		// RP015001 is refused entirely once QuadroRN.complessivo exceeds 40000, whatever its
		// amount.
		if (L(quadro+"015001"+"00000001")>0 && L(QuadroRN.complessivo)>40000) {
			DIA (Costanti.BLOCCANTE_NO_BP, "4102", quadro+"015001", S(quadro+"015001"+"00000001"));
		}

		if (L(quadro+"017001"+"00000001")>1000) {
			DIA (Costanti.BLOCCANTE_NO_BP, "1027", quadro+"017001", S(quadro+"017001"+"00000001"), 1000L);
		}

		long somma = totRP4;

		// contatori e importi per codice degli altri oneri (righe 19-21)
		int contaCodiceSezI[] = new int[37];
		double importoCodiceSezI[] = new double[37];
	
		for (int indmod=1; indmod<=getNumMaxMod(); indmod++) {
			String mioModello = Util.formNum(8,indmod); 
			// RP006002 is only allowed in the first three modules.
			if (D(quadro+"006002"+mioModello)!=0 && indmod>3 ) {
				DIA (Costanti.WARNING_CONTROLLI, "4101", quadro+"006002"+mioModello, "", "");
			}
			if (L(quadro+"018001"+mioModello)>2633) {
				DIA (Costanti.BLOCCANTE_NO_BP, "1027", quadro+"018001"+mioModello, S(quadro+"018001"+mioModello), 2633L);
			}
			// somma collects totRP4 plus the single-column rows 005 to 018 of every module and,
			// below, every amount in rows 19 to 21; it is the total compared with or written to
			// RP022003.
			somma += L("RP005002"+mioModello)+L("RP006002"+mioModello)+L("RP007001"+mioModello)+L("RP008001"+mioModello)+L("RP009001"+mioModello)+
			L("RP010001"+mioModello)+L("RP011001"+mioModello)+L("RP012001"+mioModello)+L("RP013001"+mioModello)+L("RP014001"+mioModello)+
			L("RP015001"+mioModello)+L("RP016001"+mioModello)+L("RP017001"+mioModello)+L("RP018001"+mioModello);

			for (int indriga=19; indriga<=21; indriga++) {				
				String miaRiga = Util.formNum(3, indriga);
				if (doc.dich.esisteQuadroRigaModello(quadro, miaRiga, mioModello)) {
					String quadroRiga = quadro+miaRiga;
					long codice_altri_oneri = L(quadroRiga+"001"+mioModello);
					long importo_altri_oneri = L(quadroRiga+"002"+mioModello);
					if (codice_altri_oneri!=0 && importo_altri_oneri==0) {
						DIA (Costanti.WARNING_CONTROLLI, "1016", quadroRiga+"002"+mioModello,"","");
					}
					if (codice_altri_oneri==0 && importo_altri_oneri!=0) {
						DIA (Costanti.WARNING_CONTROLLI, "1016", quadroRiga+"001"+mioModello,"","");
					}
					// Each code is counted over all modules and rows; a second occurrence of the
					// same code is reported and its amounts are summed for the per-code limits
					// that follow.
					for (int codice=19; codice <=36;codice++) {
						if (codice_altri_oneri==codice) {
							contaCodiceSezI [codice]++;
							if (contaCodiceSezI [codice]>1){
								DIA (Costanti.WARNING_CONTROLLI, "4025", quadroRiga+"001"+mioModello,"","");
							}
							importoCodiceSezI [codice]+=importo_altri_oneri;
							break;
						}
					}				
					somma += importo_altri_oneri;
				} //if esisteQuadroRiga...
			}// for riga inner

		}// for indmod

		// parziali per importo codici altri oneri
		
		if (importoCodiceSezI [19]!=0 && (importoCodiceSezI [19]<52 || importoCodiceSezI [19]>103291)) {
			DIA (Costanti.BLOCCANTE_NO_BP, "4010", quadro, Util.format(importoCodiceSezI [19]),"");
		}
		if (importoCodiceSezI [20]>2066) {
			DIA (Costanti.BLOCCANTE_NO_BP, "4011", quadro, Util.format(importoCodiceSezI [20]),2066L);
		}
		if (importoCodiceSezI [21]>1500) {
			DIA (Costanti.BLOCCANTE_NO_BP, "4012",quadro, Util.format(importoCodiceSezI [21]),1500L);
		}
		if (importoCodiceSezI [22]>1291) {
			DIA (Costanti.BLOCCANTE_NO_BP, "4013",quadro, Util.format(importoCodiceSezI [22]),1291L);
		}
		if (importoCodiceSezI [23]>2066) {
			DIA (Costanti.BLOCCANTE_NO_BP, "4014", quadro, Util.format(importoCodiceSezI [23]),2066L);
		}
		if (importoCodiceSezI [29]>387) {
			DIA (Costanti.BLOCCANTE_NO_BP, "4067", quadro, Util.format(importoCodiceSezI [29]),387L);
		}
		if (importoCodiceSezI [32]>500) {
			DIA (Costanti.BLOCCANTE_NO_BP, "4103", quadro, Util.format(importoCodiceSezI [32]),500L);
		}
		if (importoCodiceSezI [33]>250) {
			DIA (Costanti.BLOCCANTE_NO_BP, "4098",quadro, Util.format(importoCodiceSezI [33]),250L);
		}

		if (!Costanti.ASSISTENZA) {
			// Codes 24 and 28 are limited to 30% of QuadroRN.complessivo rounded, floored at zero,
			// with a tolerance of 1; e.g. complessivo 20000 gives 6000, so totals up to 6001 pass.
			comodo = Math.round(0.30*D(QuadroRN.complessivo));
			if (comodo<0) comodo=0;
			if (importoCodiceSezI [24]>comodo+1) {
				DIA (Costanti.BLOCCANTE_NO_BP, "1027",quadro, Util.format(importoCodiceSezI [24]),comodo);
			}
			if (importoCodiceSezI [28]>comodo+1) {
				DIA (Costanti.BLOCCANTE_NO_BP, "1027",quadro, Util.format(importoCodiceSezI [28]),comodo);
			}
			// Code 27 uses the same scheme at 2%: complessivo 20000 allows up to 400, plus the
			// tolerance of 1.
			comodo = Math.round(0.02*D(QuadroRN.complessivo));
			if (comodo<0) comodo=0;
			if (importoCodiceSezI [27]>comodo+1) {
				DIA (Costanti.BLOCCANTE_NO_BP, "1027",quadro, Util.format(importoCodiceSezI [27]),comodo);
			}
		}	
		long RP022001 = L("RP02200100000001");
		long RP001001 = L("RP00100100000001");
		long RP001002 = L("RP00100200000001");
		long RP002001 = L("RP00200100000001");
		long RP003001 = L("RP00300100000001");
		// Sum of the four RP fields as they stand now; in assistance mode the first three are the
		// values just computed from MP.
		long speseSanitarie = RP001001 + RP001002 + RP002001 + RP003001;

		// RP022001
		if (!Costanti.ASSISTENZA) {
			if (RP022001 !=0L && 	speseSanitarie <15364)
			DIA (Costanti.CONFERMA, "4015", "RP02200100000001", Util.format(RP022001), 0L);
		} else {
			// In assistance the test uses the gross MP amounts before the 129 deduction, plus
			// RP003001, and only warns.
			comodo = D("MP00100100000001")+D("MP00100200000001")+D("MP00200100000001") + RP003001;
			if (RP022001 !=0L  	&& comodo  <=  15494)
				DIA (Costanti.WARNING_CONTROLLI, "4026", "RP02200100000001", Util.format(RP022001), 0L);

		}

		// RP022002
		long RP022002 = L("RP02200200000001");
		// The declared value is captured in RP022002 before the field is reset to zero, so the
		// check below compares the declaration.
		inserisciCampo("RP02200200000001", 0.0);
		// RP022002 and RP022003 are computed or checked only when I("B10") is 0.
		if (I("B10")==0) {
			if (RP022001 == 0) {
				if (Costanti.ASSISTENZA) inserisciCampo("RP02200200000001", RP001002 + RP002001 + RP003001);
				else if (RP022002 !=RP001002 + RP002001 + RP003001)
					DIA (Costanti.CONFERMA, "4016", "RP02200200000001", Util.format(RP022002), "");
			} else {
				// speseSanitarie/4 is integer division on a long, so the rounding has nothing left
				// to round: 1003 gives 250; outside assistance a difference of 1 is tolerated.
				if (Costanti.ASSISTENZA) inserisciCampo("RP02200200000001", Math.round(speseSanitarie/4));
				else if (Math.abs(RP022002-Math.round(speseSanitarie/4))>1)
					DIA (Costanti.CONFERMA, "4017", "RP02200200000001", Util.format(RP022002), "");
			}
		}

		// RP022003
		long RP022003 = L("RP02200300000001");
		// Same capture-then-reset order as RP022002: the declared value is kept in RP022003 before
		// the field is reset to zero.
		inserisciCampo("RP02200300000001", 0.0);
		if (I("B10")==0) {
			if (Costanti.ASSISTENZA) inserisciCampo("RP02200300000001", somma);
			else if (RP022003 != somma) {
				DIA (Costanti.CONFERMA, "4018", "RP02200300000001", Util.format(RP022003), somma);
			}
		}

		// RP022004
		String codice = "RP02200400000001";
		String diagn = "4019";
		// The checking programs write only X, Y and Z codes, so they compare the declared RP022004
		// with calcolato.
		long calcolato = L("RP02200200000001") + L("RP02200300000001");
		// When I("B10") is 1 the expected RP022004 is RP001002 + RP003001 + somma and the
		// diagnostic changes to 1018.
		if (I("B10")==1) {
			diagn = "1018";
			calcolato = L("RP00100200000001")+ L("RP00300100000001") + somma;
		}
		// The expected value is written first and the field is then compared with it.
		inserisciCampo(codice, calcolato);
		if (L(codice) != calcolato) {
			DIA (Costanti.BLOCCANTE_NO_BP, diagn, codice, S(codice), calcolato);
		}
	}// liquidaRPSezI

	// RP025 max 1549
	// RP026 max 7231

	private void liquidaRPSezII() {

		// Section II checks fixed maxima on RP025 and RP026, sums rows 024 and 028 over all
		// modules, then checks or computes the RP034 total.
		double comodo = 0;

		if (L( quadro +"025001"+"00000001")>1549) {
			DIA (Costanti.BLOCCANTE_NO_BP, "1027", quadro+"025001", S(quadro+"025001"+"00000001"), 1549L);
		}
		if (L( quadro +"026001"+"00000001")>7231) {
			DIA (Costanti.BLOCCANTE_NO_BP, "1027", quadro+"026001", S(quadro+"026001"+"00000001"), 7231L);
		}

		int contaCodiceSezII[] = new int[6];
		double importoCodiceSezII[] = new double[6];

		long somma = 0;
		for (int indmod=1; indmod <= getNumMaxMod(); indmod++) {
			String mioModello = Util.formNum(8, indmod);
			// sommare tutti RP024002ssssssss
			if (doc.dich.esisteQuadroRigaModello (quadro, "024", mioModello)) {
				// A present row 024 without column 001 is reported; otherwise its amount is added
				// to somma, and column 001 equal to S("B2") gives a warning.
				if (!doc.esisteCampo("RP024001"+mioModello)) {
					DIA (Costanti.CONFERMA, "1016", "RP024001"+mioModello,"","");
				} else {
					somma +=L("RP024002"+mioModello);
					if (S("RP024001"+mioModello).equals(S("B2")))
						DIA (Costanti.WARNING_CONTROLLI, "4532", "RP024001"+mioModello, S("RP024001"+mioModello), "");
				}
			} // if esisteQuadroRiga
			// oneri deducibili
			if (doc.dich.esisteQuadroRigaModello (quadro, "028", mioModello)) {
				String quadroRiga = quadro+"028";
				long codice_oneri_deducibili = L(quadroRiga+"001"+mioModello);
				long importo_oneri_deducibili = L(quadroRiga+"002"+mioModello);
				if (codice_oneri_deducibili!=0 && importo_oneri_deducibili==0) {
					DIA (Costanti.WARNING_CONTROLLI, "1016", quadroRiga+"002"+mioModello,"","");
				}
				if (codice_oneri_deducibili==0 && importo_oneri_deducibili!=0) {
					DIA (Costanti.WARNING_CONTROLLI, "1016", quadroRiga+"001"+mioModello,"","");
					}
				// Codes 1 to 5 of row 028 are counted and summed per code as in section I; an
				// amount with any code still enters somma.
				for (int codice=1; codice <=5;codice++) {
					if (codice_oneri_deducibili==codice) {
						contaCodiceSezII [codice]++;
						if (contaCodiceSezII [codice]>1){
							DIA (Costanti.WARNING_CONTROLLI, "4025", quadroRiga+"001"+mioModello,"","");
						}
						importoCodiceSezII [codice]+=importo_oneri_deducibili;
						break;
					}
				}// for codice
				somma += importo_oneri_deducibili;
			} // if esisteQuadroRiga 028


		}// for loop modelli

		if (importoCodiceSezII [1]>3615) {
			DIA (Costanti.BLOCCANTE_NO_BP, "4068", quadro, Util.format(importoCodiceSezII[1]),3615L);
		}
		
		if (!Costanti.ASSISTENZA) {
			// A QuadroRN is built only to obtain the getLSUconcorre flag after
			// impostaVariabiliGlobali, then dropped; the flag is passed to
			// PrevidenzaComplementare, which handles row 29 onward.
			QuadroRN rn = new QuadroRN(doc, "RN");   
		    rn.impostaVariabiliGlobali();
			boolean LSUconcorre = rn.getLSUconcorre();
			rn = null;	
			
			Sezione se2 = new PrevidenzaComplementare (doc,quadro, 29, L(QuadroRN.complessivo), L("RN00200100000001"), "RC",1, 3, LSUconcorre,4);
			se2.liquida();
		} else {

			// limite 5165 al netto delle deduzioni gia' indicate in RP029-RP033
			if (Costanti.ASSISTENZA) {
				// The available deduction is 5165 minus the amounts already shown in rows 029 to
				// 033, floored at zero; e.g. RP029001=2000 and the rest zero leaves 3165 for the
				// requested total.
				long deduzione_fruibile_1 = 5165L - L("RP02900100000001") - L("RP03000100000001")-L("RP03100100000001") - L("RP03100200000001") - L("RP03200100000001") - L("RP03300100000001");
				if (deduzione_fruibile_1 < 0 ) deduzione_fruibile_1 = 0;
				
				long deduzione_richiesta = L("RP02900200000001") + L("RP03000100000001")+L("RP03200200000001")+L("RP03300300000001");
				if ( deduzione_richiesta > deduzione_fruibile_1) {
					DIA  (Costanti.BLOCCANTE_NO_BP, "4533", "RP02900100000001", S("RP02900100000001"), deduzione_fruibile_1);
				}
			}
		}
				
		long RP03401 = L("RP03400100000001");
		// totale oneri deducibili
		long totOneri = L("RP02300100000001")+L("RP02500100000001")+L("RP02600100000001")+L("RP02700100000001")+
			L("RP02900200000001")+L("RP03000200000001")+L("RP03100200000001")+L("RP03200200000001")+L("RP03300300000001")+somma;
		
		if (!Costanti.ASSISTENZA) {
			if (RP03401 != totOneri){ 
				DIA (Costanti.BLOCCANTE_NO_BP, "4020", "RP03400100000001", Util.format (RP03401), totOneri);
			}
			if (importoCodiceSezII [1]>3615) {
				DIA (Costanti.BLOCCANTE_NO_BP, "1027", quadro, Util.format(importoCodiceSezII[1]),3615L);
			}
			// Code 2 is limited to 2% of QuadroRN.complessivo, rounded and floored at zero, with a
			// tolerance of 1.
			comodo = Math.round(0.02*D(QuadroRN.complessivo));
			if (comodo<0) comodo=0;
			if (importoCodiceSezII [2]>comodo+1) {
				DIA (Costanti.BLOCCANTE_NO_BP, "1027", quadro, Util.format(importoCodiceSezII [2]),comodo);
			}
			// Code 3 is limited to 10% of QuadroRN.complessivo capped at 70000: complessivo 300000
			// gives 30000, 900000 gives 70000.
			comodo = Math.min(70000L,Math.round(0.10*D(QuadroRN.complessivo)));
			if (comodo<0) comodo=0;
			if (importoCodiceSezII [3] > comodo+1) {
				DIA (Costanti.BLOCCANTE_NO_BP, "1027", quadro, Util.format(importoCodiceSezII [3]), comodo);
			}
		} else { // Assistenza controllo 70000
			// In assistance only the fixed 70000 cap applies, without tolerance, and the computed
			// total is written into RP034001.
			comodo = 70000.00;
			if (importoCodiceSezII [3] > comodo) {
				DIA (Costanti.BLOCCANTE_NO_BP, "1027", quadro, Util.format(importoCodiceSezII[3]), comodo);
			}
			// assistenza  RP03400100000001
			inserisciCampo ("RP03400100000001", 	totOneri);
		}
		
	}//liquidaRPSezII


	/**
	 * Metodo privato della liquidazione della sezione III del quadro RP * <hr>
	 */
	private void liquidaRPSezIII() {
		// The year of birth is read from characters 4 to 8 of a ddmmyyyy string; when I("B10") is
		// 1 the string is built from S("B2") through CF with the century fixed to 19.
		String data_nascita = S("B34");
		if (I("B10")==1) {
			data_nascita = Util.formNum(2,CF.getGiornoInt(S("B2")))+Util.formNum(2,CF.getMeseInt(S("B2")))+"19"+Util.formNum(2,CF.getAnnoInt(S("B2")));
		}
		int eta = 0;
		// Any other length leaves eta at 0, and that value is what Ristrutturazione receives.
		if (data_nascita.length()==8) {
			eta = Costanti.ANNO_RIFERIMENTO - Util.valoreInt(data_nascita.substring(4,8));
		}
		String codice = "";

		// The shared field quadro is set here, so every key built from it from this point uses the
		// "RP" prefix.
		quadro = "RP";

		long totRate41 = 0L;
		long totRate36 = 0L;
		
		for(int indmod=1; indmod<=getNumMaxMod(); indmod++) {
			String modello = Util.formNum(8,indmod);
			for (int indriga=35; indriga<=41;indriga++) {
				// Row 38 is skipped; its column 001 receives the total of rows 35 to 37 at the end
				// of this method.
				if (indriga == 38) continue;
				String riga = Util.formNum(3,indriga);
				if (!doc.dich.esisteQuadroRigaModello(quadro, riga, modello)) continue;
				String quadroRiga = quadro+riga;

				// SPESE DI RISTRUTTURAZIONE
				int anno = I(quadroRiga+"001"+modello);
				int casella = I(quadroRiga+"003"+modello);
				int casellaCodice = I(quadroRiga+"004"+modello);
				long rideterminazione_rate = L(quadroRiga+"006"+modello);
				long spesaTotale = L("MP"+riga+"008"+modello);
				long limite48000 = 48000;
				long limite100000 = 100000;
				long limite77469 = 77469;
				double rataCorrente = 0;
				double opzioneRateizzazione = 0;
				double rataSpettante = 0;
				Ristrutturazione rigaRP = new Ristrutturazione (doc, quadro, indriga, indmod, eta);

				// rigaRP.liquida runs before the rate is derived, and the same object supplies the
				// three redetermination cases below.
				rigaRP.liquida();

				// numero della rata e rateizzazione scelta (10, 5 o 3 rate)
				if (D(quadro+riga+"C07"+modello)>0) {
					rataCorrente = D(quadro+riga+"C07"+modello);
					opzioneRateizzazione = 10;
				} else if (D(quadro+riga+"B07"+modello)>0) {
					rataCorrente = D(quadro+riga+"B07"+modello);
					opzioneRateizzazione = 5;
				} else if (D(quadro+riga+"A07"+modello)>0) {
					rataCorrente = D(quadro+riga+"A07"+modello);
					opzioneRateizzazione = 3;
				}

				// Field 008 is written only when the MP spending for the same row is positive;
				// otherwise the declared value stays and is still checked below.
				if (spesaTotale>0 ) { 
					if (rideterminazione_rate==0) {
						// senza rideterminazione la rata e' la spesa divisa per il numero di rate
						if (opzioneRateizzazione !=0)
							rataSpettante = Math.round (spesaTotale/opzioneRateizzazione);
					} else {
						// With redetermination the case depends on column 004 and the current rate
						// number; if no case applies rataSpettante stays 0 and 0 is written.
						if (casellaCodice==0 && rataCorrente ==1)
							rataSpettante = rigaRP.liquida_Ristrutturazione_Caso1(quadro, riga,modello);
						if ((casellaCodice==0 || casellaCodice==1) && (rataCorrente == 2||rataCorrente == 3||rataCorrente == 4||rataCorrente == 5)) 
							rataSpettante = rigaRP.liquida_Ristrutturazione_Caso2(quadro, riga,modello);
						if (casellaCodice==2 || casellaCodice==3) 
							rataSpettante = rigaRP.liquida_Ristrutturazione_Caso3(quadro, riga,modello);
					}
					inserisciCampo(quadroRiga+"008"+modello, rataSpettante);
				}
				codice = quadroRiga+"008"+modello;
				double limite = 0;

				//Controllo del campo 008 e posizionamento del limite **

				if (indriga < 38) {

					if (opzioneRateizzazione !=0) {
						if (anno!=2006) {
							// Rows 35 to 37 allow 77469 spread over the rates, or 48000 when the
							// year is 2006; e.g. 10 rates in 2005 give 7747, so 7748 still passes.
							limite = Math.round(limite77469 / opzioneRateizzazione);
						} else {
							limite = Math.round(limite48000 / opzioneRateizzazione);
						}
					}
					if ( L(codice) > limite+1){
						DIA (Costanti.BLOCCANTE_NO_BP, "1027", codice, S(codice), limite);
					}
				} else {

					// bloccante se superato il limite massimo di 100000, altrimenti conferma
					int rcAppo=Costanti.CONFERMA;

					if (opzioneRateizzazione !=0)
						limite = Math.round(limite100000 / opzioneRateizzazione);

					if ( L(codice) > limite+1){ 
						rcAppo = Costanti.BLOCCANTE_NO_BP;
					}

					// limite in base all'anno e alla casella
					if (opzioneRateizzazione !=0) {
						// The limit then depends on year and column 003; a combination none of the
						// branches match keeps the 100000-based limit already computed.
						if (anno<=2002) {
							limite = limite77469 / opzioneRateizzazione;
						} else {
							if (anno==2003 && casella==2) {
								limite = limite77469 / opzioneRateizzazione;
							} else {
								if (casella == 3) { 
									limite = limite100000 / opzioneRateizzazione;
								} else { 
									if (casella==0 || casella==1 || casella ==4) {
										limite = limite48000 / opzioneRateizzazione;
									}
								}
							}	
						}
					}

					// Unlike rows 35 to 37 the division here is rounded only now; e.g. 2004,
					// column 003=1, 10 rates gives 4800, so 6000 asks for confirmation while 12000
					// is blocking.
					limite = Math.round (limite);

					if (L(codice) > limite+1)
					DIA (rcAppo, "1027", codice, S(codice), limite);
				}
				
				if (L(codice)==0) {
					DIA (Costanti.WARNING_CONTROLLI, "1016", codice, "", "");
				} //if l()==0
				// totali
				if (indriga<=37) {
					totRate41+=L(codice);
				} else {
					totRate36+=L(codice);				
				}

			}// for righe
			
		}// for modelli
		
			// Each total is written and then compared with the field that holds it.
			inserisciCampo("RP03800100000001", totRate41);
			if ( L("RP03800100000001") != totRate41) {
				DIA ( Costanti.BLOCCANTE_NO_BP, "4022", "RP03800100000001", S("RP03800100000001"), totRate41);
			}
			inserisciCampo("RP04200100000001", totRate36);
			if ( L("RP04200100000001") != totRate36) {
				DIA ( Costanti.BLOCCANTE_NO_BP, "4023", "RP04200100000001", S("RP04200100000001"), totRate36);
			}

	} // liquidaSezIII

	/**
	 * Metodo privato per la liquidazione della sezione IV del quadro RP * <hr>
	 */
	private void liquidaRPSezIV() {

		// Maxima paired by index with the field codes on the next line; each module is checked
		// separately.
		long[]deduzione_max = {1000, 7500, 7500};
		String[] codici_campo = {"RP043001", "RP043002", "RP043003"};

			for (int indmod=1; indmod<=getNumMaxMod(); indmod++) {
				String mioModello = Util.formNum(8,indmod);
				for (int i=0; i<codici_campo.length; i++) {
					if ( L(codici_campo[i]+mioModello) >deduzione_max[i] ) {
						DIA(Costanti.BLOCCANTE_NO_BP, "1027", codici_campo[i]+mioModello, S(codici_campo[i]+mioModello), deduzione_max[i]);
					}
				}
			}

	}


	/**
	 * Metodo privato della liquidazione delle sezioni VI e VII del quadro RP * <hr>
	 */
	private void liquidaRPSezVI_VII() {
		int contaCodiceSezIV[] = new int[3];
		long somma_giorni = 0L;
		for (int indmod=1; indmod <= getNumMaxMod(); indmod++) {
			String nModello = Util.formNum(8,indmod);
			for (int r=49; r <= 50; r++) {
				String riga = Util.formNum(3,r);
				int i = 0;
				// Column positions differ by one: row 49 holds days in 002 and percentage in 003,
				// row 50 holds them in 001 and 002.
				if(r == 50) i=1;// nella riga 50 le colonne sono spostate di una posizione
				String giorni = quadro+riga+Util.formNum(3,2-i)+nModello;
				String perc = quadro+riga+Util.formNum(3,3-i)+nModello;

				if (r==49 && doc.dich.esisteQuadroRigaModello (quadro+riga+nModello)) {
					if (L(quadro+riga+"001"+nModello)==0) {
						DIA (Costanti.WARNING_CONTROLLI, "1016",quadro+riga+"001"+nModello, "", "");
					} }
				// Days and percentage must be filled together; the missing one is the field
				// reported.
				if (D(perc)!=0 && I(giorni)==0) {
					DIA (Costanti.WARNING_CONTROLLI, "4032",giorni, "", "");
				}
				if (I(giorni)!=0 && D(perc)==0) {
					DIA (Costanti.WARNING_CONTROLLI, "4031",perc, "", "");
				}
				// Days from both rows of every module are summed and the total is checked against
				// 365 after the loop.
				somma_giorni+=I(giorni);
			} // for r
			String riga = "051";
			double codice_onere = D(quadro+riga+"001"+nModello);
			double importo = D(quadro+riga+"002"+nModello);
			if (codice_onere!=0 && importo==0) {
				DIA (Costanti.WARNING_CONTROLLI, "1016", quadro+riga+"   "+nModello,"","");
			}
			if (codice_onere==0 && importo!=0) {
				DIA (Costanti.WARNING_CONTROLLI, "1016", quadro+riga+"   "+nModello,"","");
			}			for (int i=1; i <=2;i++) {
				if (codice_onere==i) {
					contaCodiceSezIV [i]++;
					if (contaCodiceSezIV [i]>1){
						DIA (Costanti.WARNING_CONTROLLI, "4025", quadro+riga+"001"+nModello,"","");
					}
					break;
				}
			}// for codice
		}// modello
		if (somma_giorni>365) {
			DIA (Costanti.CONFERMA, "4024", quadro+"049002", "", "");
		}
	} // liquidaSezVI_VII
} // quadro
