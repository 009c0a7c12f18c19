/*
 * Liquidates the PN section for trusts. preliquidaComponente zeroes the computed PN fields and
 * removes the TN, GN and GC sections from the declaration. liquidaComponente derives PN amounts
 * from RF, RN, RS and CE fields, either stores them with inserisciCampo or checks what the user
 * entered against computed caps, and reports each mismatch through DIA. The trust value read from
 * B20 (2 or 3) chooses every calculation branch, while Inf.TRUST controls whether the section can
 * be added and a blocking diagnostic. The member imputation is handed to
 * SezioneImputazioneSociTrust once PN004002 is stored, and coerenzaQuadri runs last.
 */
package zallavo.IDTE.modUNICOSC2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;
import zallavo.IDTE.modUNICO2009.SezioneImputazioneSociTrust;

/**
 * Elaborazione del quadro PN.
 */

public class QuadroPN extends QuadroLiquidazione {

	// Costruttore
	public QuadroPN(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "PN", quadroDaLiquidare);
	}

	/**
	 * Stabilisce quando e' possibile aggiungere il quadro.
	 */
	protected void setIsAggiungibile() {

		// isAggiungibile is only ever set to true here and never reset, so in every other case it
		// keeps its earlier value.
		if (Inf.TRUST == 2 || Inf.TRUST == 3 || doc.esisteQuadro("PN")) {
			isAggiungibile = true;
		}
	}

	@Override
	protected void determinaREDDITO_IMP() {
		// The taxable income is not clamped and can be negative. For example, PN001002 10000,
		// PN002001 0 and PN003001 3000 give 7000.
		REDDITO_IMP = L("PN00100200000001") - L("PN00200100000001") - L("PN00300100000001");
	}

	@Override
	protected void controllaPerditaRiportabile(final long perdita) {

		// Under ASSISTENZA the diagnostic code becomes 5495 instead of 5496.
		String diagn1 = "5496";
		if (Costanti.ASSISTENZA) {
			diagn1 = "5495";
		}

		// The check reads the stored PERDITE_ESERCIZIO field, not the perdita argument, and raises
		// a confirmation on any non-zero value.
		if (L(PERDITE_ESERCIZIO) != 0) {
			DIA(Costanti.CONFERMA, diagn1, PERDITE_ESERCIZIO, S(PERDITE_ESERCIZIO));
		}
	}

	/**
	 * Metodo utilizzato per inizializzare i campi calcolati.
	 */
	protected void preliquidaComponente() {
		inserisciCampo("PN00100200000001", (double) 0);
		inserisciCampo("PN00200100000001", (double) 0);
		inserisciCampo("PN00400200000001", (double) 0);

                // The TN, GN and GC sections are removed from the declaration before liquidation
                // starts.
                doc.dich.eliminaQuadro("TN");
                doc.dich.eliminaQuadro("GN");
                doc.dich.eliminaQuadro("GC");
	}

	/**
	 * Liquida tutte le sezioni del quadro
	 */
	protected void liquidaComponente() {
		double calcolato = 0;
		Sezione imputazioneSoci;
		String codice;
		// The trust type from B20 selects the branches below, separately from the Inf.TRUST test
		// that follows.
		int trust = I("B20");

		// bloccante se il soggetto non e' un trust
		if (Inf.TRUST != 2 && Inf.TRUST != 3) {
				DIA(Costanti.BLOCCANTE_NO_BP, "5070", "TN", "", "");
		}

		impostaSOGGETTO_OPERATIVO();

			// PN001002
			codice = "PN00100200000001";
			// PN001002 is RF061001 minus PN001001 for trust 2, or RF063001 minus PN001001 for
			// trust 3 when RF063001 is positive, then floored at zero. For example, 5000 minus
			// 7000 gives -2000, which becomes 0. Any other trust value leaves 0.
			if (trust == 2) {
				calcolato = L("RF06100100000001") - L("PN00100100000001");
			} else if (trust == 3 && L("RF06300100000001") > 0) {
				calcolato = L("RF06300100000001") - L("PN00100100000001");
			}
			if (calcolato < 0)
				calcolato = 0;

			inserisciCampo(codice, calcolato);
		        controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);

			// PN002001
            codice = "PN00200100000001";
            calcolato = 0;
			// The loss goes to PN002001: RF062001 for trust 2, or the absolute value of a negative
			// RF063001 for trust 3, so -4000 becomes 4000.
			if (trust == 2) {
				calcolato = L("RF06200100000001");
			} else if (trust == 3 && L("RF06300100000001") < 0) {
				calcolato = Math.abs(L("RF06300100000001"));
			}

			inserisciCampo(codice, calcolato);
		        controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);

			// PN003001
            calcolato = 0;
			codice = "PN00300100000001";

			// PN003001 is not written, only capped. The cap is PN001002 for trust 2 and the
			// smaller of PN001002 and RF064001 for trust 3, so min(6000, 2500) = 2500 and an entry
			// of 3000 raises 5506. For any other trust value the field must be zero.
			if (trust == 2) {
				calcolato = L("PN00100200000001");
				if (L(codice) > calcolato)
					DIA(Costanti.CONFERMA, "5506", codice, S(codice), calcolato);
			} else if (trust == 3) {
	        	calcolato =  Math.min(L("PN00100200000001") , L("RF06400100000001"));
	        	if (L(codice) > calcolato)
	        		DIA(Costanti.CONFERMA, "5506", codice, S(codice), calcolato);
			} else if (L(codice) != 0) {
				DIA(Costanti.CONFERMA, "5506", codice, S(codice));
			}

			// PN004001
			codice = "PN00400100000001";
			// PN004001 may not exceed the loss stored in PN002001.
			if (L(codice) > L("PN00200100000001")) {
				DIA(Costanti.CONFERMA, "4063", codice, S(codice), L("PN00200100000001"));
			}

			// PN004002
			codice = "PN00400200000001";
			// For example, 7000 - 0 - 2500 + 0 gives 4500. The three subtracted or added fields
			// must already hold their final values.
			calcolato =
				L("PN00100200000001")
					- L("PN00200100000001")
					- L("PN00300100000001")
					+ L("PN00400100000001");
			inserisciCampo(codice, calcolato);
			controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);

//     Imputazione ai soci/partecipanti/beneficiari
                        int rcAppo = 0;
            // The section gets rcAppo 4 under ASSISTENZA and 0 otherwise, along with the PN004002
            // code, so it has to run after PN004002 is stored.
            if(Costanti.ASSISTENZA)
                rcAppo = 4;
			imputazioneSoci =  new SezioneImputazioneSociTrust(doc, quadro, getNumMaxMod(), 27, 30, "PN004002",rcAppo);
			imputazioneSoci.liquida();

            // PN005002
            codice = "PN00500200000001";
            calcolato = 0;

			// The PN005002 cap is CE026001 plus RF065003 plus, for each RS module, RS117011,
			// RS117012, RS118011 and RS118012. Trust 3 then subtracts RN013001.
			// calcolaCreditiImpostaEstere runs before the sum that reads CE026001.
			if (trust == 2 || trust == 3) {

				calcolaCreditiImpostaEstere();

				calcolato =
					L("CE02600100000001") + L("RF06500300000001");
	
				for (int m = 1; m <= doc.dich.maxModuliDaQuadro("RS"); m++) {
					String modulo = Util.formNum(8, m);
					calcolato =
						calcolato
							+ L("RS117011" + modulo)
							+ L("RS117012" + modulo)
							+ L("RS118011" + modulo)
							+ L("RS118012" + modulo);
				}
				
	
				if (trust == 3)
					calcolato -= L("RN01300100000001");
	
				if (L(codice) > calcolato) {
					DIA(Costanti.CONFERMA, "1027", codice, S(codice), calcolato);
				}
			}

            // If the trust is not 3, PN006001, PN007001 and PN009002 must be empty. Trust 3
            // instead checks computed values.
            if(trust != 3)
				{
				 
				 // i campi devono essere vuoti
				 String [] arrayCampi = {"PN006001","PN007001","PN009002"};
      
				 for (int idx=0;idx<arrayCampi.length;idx++) {
					codice = arrayCampi[idx]+"00000001";
					if(L(codice)!=0)
     					DIA(Costanti.CONFERMA, "5486", codice, S(codice), calcolato);
				 }
				}
            else
            	{

    //         PN006002
            	codice = "PN00600200000001";
            	// PN006002 is max(0, PN006001 - RN003001) and is compared but not stored. PN007002
            	// follows the same pattern with RN014001.
            	calcolato =  L("PN00600100000001") - L("RN00300100000001");
            	calcolato = Math.max(0, calcolato);
            	controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);


            	//     PN007002
            	codice = "PN00700200000001";
            	calcolato =  L("PN00700100000001") - L("RN01400100000001");
            	calcolato = Math.max(0, calcolato);
            	controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);

            	//     PN009002
            	codice = "PN00900200000001";
            	// PN009002 = PN009003 + RN022004 - RN024001 and is stored. PN009003 is then
            	// checked against it, so 5619 appears only when RN024001 is greater than RN022004.
            	calcolato =  L("PN00900300000001")  + L("RN02200400000001") - L("RN02400100000001");
            	
            	inserisciCampo(codice, calcolato);
		
            	controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);

            	//     PN009003
            	codice = "PN00900300000001";
            	calcolato =  L("PN00900200000001");
            	
            	if(L(codice) > calcolato)
            		DIA(Costanti.CONFERMA, "5619", codice, S(codice), calcolato);


            	// i campi devono essere vuoti
                String [] arrayCampiValori = {"PN010001","PN011001","PN013001"};
            	 // For trust 3, PN010001, PN011001 and PN013001 must be empty. This check reads
            	 // the entered PN013001 before it is reset just below.
            	 for (int idx=0;idx<arrayCampiValori.length;idx++) {
            		 
            		 codice = arrayCampiValori[idx]+"00000001";
            		 if(L(codice)!=0)
            			 DIA(Costanti.CONFERMA, "5487", codice, S(codice), calcolato);
            	 }
            	}
            
 //     PN013001
         codice = "PN01300100000001";
            // PN013001 is reset to zero, so it stays zero unless the trust 2 branch recomputes it.
            inserisciCampo(codice, 0.0);

         codice = "PN01200100000001";
         // For trust 2, PN012001 is capped at max(0, PN010001 - PN011001). PN013001 becomes max(0,
         // PN010001 - PN011001 - PN012001), so 8000 - 1000 - 3000 gives 4000.
         if (trust == 2) { 

        	 //     PN012001
        	 calcolato = L("PN01000100000001") - L("PN01100100000001");
        	 calcolato = Math.max(0, calcolato);

        	 if (L(codice) > calcolato)
        		 DIA(Costanti.CONFERMA, "1027", codice, S(codice), calcolato);

        	 // PN013001
        	 codice = "PN01300100000001";
        	 calcolato = 0;
        	 
        	 calcolato = Math.max(0, L("PN01000100000001") - L("PN01100100000001") - L("PN01200100000001"));
        	 inserisciCampo(codice, calcolato);

        	 if (L(codice) != calcolato)
        		 DIA(Costanti.CONFERMA, "1018", codice, S(codice), calcolato);
         }
         else if (trust == 3) 
         {
        	 codice = "PN01200100000001";
        	 // For trust 3, PN012001 is forced to RN021001.
        	 calcolato = L("RN02100100000001");
         	inserisciCampo(codice, calcolato);


         	if (L(codice) != calcolato)
         		DIA(Costanti.CONFERMA, "5488", codice, S(codice), calcolato);

        }
     // Cross-section consistency is checked last, after every PN field has been set.
     coerenzaQuadri();
    
	}

	/**
	 * Determina la perdita d'esercizio al netto di TN002001.
	 */
	protected long impostaPerditaEsercizio() {
		// The two conditions are exclusive and cover every case, because && binds tighter than ||.
		// Without an RF079005 amount, or with both RF079005 and RF080003, the loss is PERDITA
		// minus TN002001. Otherwise a non-negative RF080002 gives 0. Otherwise the result is the
		// smaller of |RF080002| and the net loss, so RF080002 -3000, PERDITA 5000 and TN002001
		// 1000 give 3000.
		long perditaEsercizio = 0;
		if (L("RF07900500000001") == 0 || L("RF07900500000001") != 0 && L("RF08000300000001") != 0) {
			perditaEsercizio = PERDITA - L("TN00200100000001");
		}
		if (L("RF07900500000001") != 0 && L("RF08000300000001") == 0) {
			if (L("RF08000200000001") >= 0) {
				perditaEsercizio = 0;
			} else {
				perditaEsercizio = Math.abs(Math.max(L("RF08000200000001"), -(PERDITA - L("TN00200100000001"))));
			}
		}
		return perditaEsercizio;
	}
}
