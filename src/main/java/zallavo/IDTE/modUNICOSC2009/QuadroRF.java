/*
 * Liquidates the RF business-income section. preliquidaComponente zeroes the computed fields.
 * liquidaComponente then runs helper sections and rows, sums the increases of rows 7–32 into
 * RF033001 and the decreases of rows 34–54 into RF055001, computes the result RF056001, and splits
 * RF059002 into income RF061001 and loss RF062001. The RF063 and RF064 fields are filled when
 * Inf.TRUST is 3 and must not be positive otherwise. The order of steps matters because later
 * totals and checks read fields stored earlier. Under ASSISTENZA several checks use severity 4
 * instead of their default.
 */
package zallavo.IDTE.modUNICOSC2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.MaggioreSommaColonne;
import zallavo.IDTE.liquidatori2009.Quadro;
import zallavo.IDTE.liquidatori2009.Riga;
import zallavo.IDTE.liquidatori2009.Sezione;
import zallavo.IDTE.modUNICO2009.ComponentiEC;
import zallavo.IDTE.modUNICO2009.PlusvalenzeSopravvenienze;
import zallavo.IDTE.modUNICO2009.ProspettiRideterminazione;
import zallavo.IDTE.modUNICO2009.ProspettoPlusvalenzeSopravvenienze;
import zallavo.IDTE.modUNICO2009.RigaAltreVariazioni;
import zallavo.IDTE.modUNICO2009.SezioneOperativita;
import zallavo.IDTE.modUNICO2009.SpeseCFC;
import zallavo.IDTE.modUNICOPF2009.RedditoImpresa;
import zallavo.IDTE.modUNICOPF2009.SezCodAtt;

/**
 * Quadro Reddito d'impresa.
 * Classe che contiene tutte le sezioni che compongono il quadro RF dell'Unico SC 2009
 */

  public class QuadroRF extends Quadro {

	// Costruttore
	public QuadroRF(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "RF", quadroDaLiquidare);
	}

	/**
	 * Metodo utilizzato per inizializzare i campi calcolati.
	 */
	protected void preliquidaComponente() {
		inserisciCampo("RF00600100000001", (double) 0);
		inserisciCampo("RF00600200000001", (double) 0);
		inserisciCampo("RF00600300000001", (double) 0);
		inserisciCampo("RF00600400000001", (double) 0);
		inserisciCampo("RF03300100000001", (double) 0);
		inserisciCampo("RF03700100000001", (double) 0);
		inserisciCampo("RF05500100000001", (double) 0);
		inserisciCampo("RF05600100000001", (double) 0);
		inserisciCampo("RF05700200000001", (double) 0);
		inserisciCampo("RF05700400000001", (double) 0);
		inserisciCampo("RF05800200000001", (double) 0);
		inserisciCampo("RF05800300000001", (double) 0);
		inserisciCampo("RF05900100000001", (double) 0);
		inserisciCampo("RF05900200000001", (double) 0);
		inserisciCampo("RF07000200000001", (double) 0);
		inserisciCampo("RF07300100000001", (double) 0);
		inserisciCampo("RF07300200000001", (double) 0);
        // RF086004 is zeroed inside the loop, so it is written only when getNumMaxMod() is at
        // least 1.
        for (int m = 1; m <= getNumMaxMod(); m++) {
			inserisciCampo("RF090002" + Util.formNum(8, m), (double) 0);            
            inserisciCampo("RF08600400000001", (double) 0);	
		}
        inserisciCampo("RF09200400000001", (double) 0);
		inserisciCampo("RF11800300000001", (double) 0);
		inserisciCampo("RF11800400000001", (double) 0);
	}


  	  
	protected void liquidaComponente() {
		// variabili locali
		Sezione sez;
		Riga r;
		String codice;
		long calcolato = 0;
        long perdita;
        long reddito;
        String riga;
        String colonna;
        long reddito_esente;

        // These severities are passed to several checks and sections below. Under ASSISTENZA both
        // become 4.
        int rcAppoConferma = Costanti.CONFERMA;
        int rcAppoBloccante = Costanti.BLOCCANTE_NO_BP;
        
        if(Costanti.ASSISTENZA) {
            
            rcAppoConferma = 4;
            rcAppoBloccante = 4;
        }
        
		// prospetti delle ridet. di partecipazioni
		sez = new ProspettiRideterminazione(this.doc, this.quadro, this.getNumMaxMod(), 84, 90);
		sez.liquida();
		sez = new ProspettiRideterminazione(this.doc, this.quadro, 1L, 91, 95);
		sez.liquida();

		// devo calcolare la somma delle colonne (2)positiva e negativa

		long reddito_rideterminato_positivo = 0;
		long reddito_rideterminato_negativo = 0;

		// Each module's RF090002 goes to one of two totals. For example, +1000, -400 and +200 give
		// 1200 positive and 400 negative. A zero is added to the positive total with no effect.
		// The totals later fill RF057002 and RF058002.
		for (int m = 1; m <= this.getNumMaxMod(); m++) {
			if (L("RF090002" + Util.formNum(8, m)) < 0)
				reddito_rideterminato_negativo += Math.abs(L("RF090002" + Util.formNum(8, m)));
			else
				reddito_rideterminato_positivo += L("RF090002" + Util.formNum(8, m));
		}

		// IAS
		sez = new SezioneIAS(doc, 3);
		sez.liquida();

		// Blocking diagnostic 4469 is raised when both fields exist in the declaration, whatever
		// their values.
		if (doc.dich.esisteCampo("RF00400100000001") && doc.dich.esisteCampo("RF00500100000001")) {
			DIA(
				Costanti.BLOCCANTE_NO_BP,
				"4469",
				"RF00400100000001",
				"");
		}

		// --------------------------------------------------------------------------------
		// Quadro RF Rigo 6 - 7 - 12 - 19
		// --------------------------------------------------------------------------------
		r = new ComponentiEC(doc, quadro, 6, 7, 12, 19, rcAppoBloccante);
		r.liquida();

		// Codici attivita'
		sez = new SezCodAtt(doc, quadro);
		sez.liquida();

		// -----------------------------------------
		// Plusvalenze e sopravvenienze
		// -----------------------------------------
		sez = new PlusvalenzeSopravvenienze(doc, quadro, "RF007001", "RF007002", "RF008001", "RF034001", "RF034002", "RF035001", "RF066001","RF066002", "RF067001","RF067002", "RF068001","RF069001",Costanti.CONFERMA);
		sez.liquida();

		// SEZIONE REDDITI PERDITE IMPRESE MARITTIME
		sez = new RedditoPerditaImpreseMarittime(this.doc, this.quadro, "RT01200100000001", "RF01000100000001", "RF03700100000001", rcAppoConferma);
		sez.liquida();

		codice = "RF01200100000001";
		// A positive RF012001 requires a non-zero RF011001.
		if (L(codice) > 0 && L("RF01100100000001") == 0) {
			DIA(Costanti.CONFERMA, "5083", codice, S(codice));
		}

		codice = "RF01300400000001";
		// RF013002 may not exceed RF013004.
		if (L("RF01300200000001") > L(codice)) {
			DIA(
				Costanti.BLOCCANTE_NO_BP,
				"1406",
				codice,
				S(codice));
		}

		// L'esecutore dovrà allineare RF016001 a RF121002 se RF016001 minore di RF121002
		codice = "RF01600100000001";
		// RF016001 is only reported, not aligned, when it is below RF121002.
		if (L(codice) < L("RF12100200000001"))
			DIA(Costanti.CONFERMA, "5023", codice, S(codice));

		r = new MaggioreSommaColonne(doc, quadro, 16, 2, Costanti.BLOCCANTE_NO_BP);
		r.liquida();
		r = new MaggioreSommaColonne(doc, quadro, 18, 2, Costanti.BLOCCANTE_NO_BP);
		r.liquida();
		r = new MaggioreSommaColonne(doc, quadro, 20, 2, Costanti.BLOCCANTE_NO_BP);
		r.liquida();
		r = new MaggioreSommaColonne(doc, quadro, 22, 3, Costanti.BLOCCANTE_NO_BP);
		r.liquida();
		r = new MaggioreSommaColonne(doc, quadro, 23, 4, Costanti.BLOCCANTE_NO_BP);
		r.liquida();
		

		// RF024 colonna 1 non puo' essere minore del dato del quadro RS
		codice = "RF02400100000001";
		if(L(codice) < L("RS14500100000001"))
			DIA(rcAppoConferma, "5031", codice, S(codice));
		
		
		r = new MaggioreSommaColonne(doc, quadro, 24, 2, Costanti.BLOCCANTE_NO_BP);
		r.liquida();
		r = new MaggioreSommaColonne(doc, quadro, 26, 3, Costanti.BLOCCANTE_NO_BP);
		r.liquida();
		r = new MaggioreSommaColonne(doc, quadro, 31, 3, Costanti.BLOCCANTE_NO_BP);
		r.liquida();
		r = new RigaAltreVariazioni(doc, quadro, 32, 19,"RF10500100000001");
		r.liquida();
    
		// RIGO 33 - totale righi da 7 a 32
		for (int indriga = 7; indriga <= 32; indriga++) {

			riga = Util.formNum(3, indriga);

            // colonna da sommare per ciascun rigo
			if(indriga!=22 && indriga!=26 && indriga != 31) {
				if(indriga!=13 && indriga != 23)  {
		    		 	if (indriga==7 || indriga==16 || indriga==18 || indriga==20 || indriga==24)
		    		 			colonna = "002";
		    		 	else {
		    		 			if(indriga==32)
		    		 					colonna="019";
		    		 			else
				    		 		colonna="001";
		    		 	}
				}
				else
					colonna="004";			
			}
			else
				colonna="003";


			calcolato += L(quadro + riga + colonna + "00000001");
		}

		codice = "RF03300100000001";
		inserisciCampo(codice, calcolato);
		// The total is stored and then compared with the field, and blocking diagnostic 1018 is
		// raised on a difference.
		if(L(codice) != calcolato )
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), calcolato);
        
		codice = "RF03900100000001";
		if (L(codice) > 0 && L("RF01100100000001") == 0)
			DIA(Costanti.CONFERMA, "5083" , codice, S(codice));
		r = new MaggioreSommaColonne(doc, quadro, 43, 2, Costanti.BLOCCANTE_NO_BP);
		r.liquida();

		// Se RF105001 > 0 viene riportato in RF050001
		codice = "RF05000100000001";
		// RF050001 is overwritten only when RF105001 is positive. Otherwise it keeps its entered
		// value.
		if (L("RF10500100000001") > 0) {
			inserisciCampo(codice, L("RF10500100000001"));
			if (L(codice) != L("RF10500100000001"))
				DIA(
					Costanti.CONFERMA,
					"5085",
					codice,
					S(codice),
					L("RF10500100000001"));
		}

		// RF050003 non puo' essere minore del reddito esente (RF050001, RF050002 e quadro RS)
		reddito_esente = L("RF05000100000001") + L("RF05000200000001");
		for (int m = 1; m <= doc.dich.maxModuliDaQuadro("RS"); m++) {
			reddito_esente = reddito_esente + L("RS108006" + Util.formNum(8, m)) + L("RS109006" + Util.formNum(8, m)) + L("RS110006" + Util.formNum(8, m));
		}
		codice = "RF05000300000001";
		if (L(codice) < reddito_esente){
			DIA(rcAppoBloccante, "5084", codice, S(codice),reddito_esente);
		}

		// VARIAZIONI IN DIMINUZIONE
		r = new SpeseCFC(doc, quadro, 52, 1, quadro + "030001");
		r.liquida();
		r = new MaggioreSommaColonne(doc, quadro, 53, 2, Costanti.BLOCCANTE_NO_BP);
		r.liquida();
		r = new RigaAltreVariazioni(doc, quadro, 54, 19);
		r.liquida();

		// RIGO 55 - totale righi da 34 a 54
		calcolato = 0;
		// Row 50 uses column 003, rows 34, 43 and 53 use 002, row 54 uses 019 and the others use
		// 001. calcolato was reset to zero just before.
		for (int indriga = 34; indriga <= 54; indriga++) {
			riga = Util.formNum(3, indriga);

			if(indriga==50)
				colonna="003";
			else {
			if ((indriga==34 || indriga==43 || indriga==53))
				colonna = "002";
			else 
				if(indriga==54)
				colonna="019";
				else
		    		 	colonna="001";
			}

			calcolato += L(quadro + riga + colonna + "00000001");
		}
		codice = "RF05500100000001";
		inserisciCampo(codice, calcolato);
		if(L(codice)!= calcolato)
			DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), calcolato);
        
		// calcolo il reddito (o la perdita fiscale)
		calcolato =
		L("RF00400100000001")
		- L("RF00500100000001")
		+ L("RF00600400000001")
		+ L("RF03300100000001")
		- L("RF05500100000001");

		codice = "RF05600100000001";
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
        
		// RF057001 non puo' essere minore di RS144002
		codice = "RF05700100000001";
		if (L(codice) < L("RS14400200000001"))
			DIA(rcAppoConferma, "5601", codice, S(codice), L("RS14400200000001"));

		// INFORMATIVO RF057002
		codice = "RF05700200000001";
		// RF057002 and RF058002 take the positive and negative redetermination totals built at the
		// start.
		calcolato = reddito_rideterminato_positivo;
		inserisciCampo(codice, calcolato);
		if(L(codice) != calcolato)
			DIA(Costanti.CONFERMA, "1018", codice, S(codice), calcolato);
        
		// RF057003 non puo' essere minore di RS144001
		codice = "RF05700300000001";
		if (L(codice) < L("RS14400100000001"))
			DIA(rcAppoConferma, "5602", codice, S(codice), L("RS14400100000001"));

		// INFORMATIVO RF058002
		codice = "RF05800200000001";
		calcolato = reddito_rideterminato_negativo;
		inserisciCampo(codice, calcolato);
		if(L(codice) != calcolato)
			DIA(Costanti.CONFERMA, "1018", codice, S(codice), calcolato);

		// REDDITO NETTO D'IMPRESA - 56 ----------
		sez = new RedditoImpresa(doc, "RF", 56, false);
		sez.liquida();

		codice = "RF06000100000001";
		
		// When RF059002 is positive, RF060001 may not exceed RF059002 minus RF057003. When
		// RF059002 is zero or negative, RF060001 must be zero.
		if (D("RF05900200000001") > 0 && D(codice) > D("RF05900200000001")-D("RF05700300000001"))
			DIA(Costanti.CONFERMA,  "5002", codice, "" , "");

		// RF060001 ammesso solo in presenza di reddito
		if (D("RF05900200000001") <= 0 && D(codice) != 0)
			DIA(Costanti.CONFERMA, "5003", codice, S(codice), "");

        // se RF059002 > 0
		if (L("RF05900200000001") > 0) { 
		   // Income is RF059002 minus RF060001 and the loss is 0. In the else branch, RF059002
		   // -2500 gives a loss of 2500 and income of 0.
		   reddito = L("RF05900200000001") - L("RF06000100000001"); 
		   perdita = 0;
		} 
		else { 
		   reddito = 0;
		   perdita = Math.abs(L("RF05900200000001")); } 


		codice = "RF06100100000001";
		inserisciCampo(codice, reddito);
		controllaUguaglianza(codice, reddito, Costanti.BLOCCANTE_NO_BP);
		
		codice = "RF06200100000001";
		inserisciCampo(codice, perdita);
		controllaUguaglianza(codice, perdita, Costanti.BLOCCANTE_NO_BP);
		
		// Only trust 3 may fill RF063001 and RF063002.
		if (Inf.TRUST != 3) { 
			codice = "RF06300100000001";
			if (L(codice) > 0)
				DIA(Costanti.CONFERMA, "5486", codice, S(codice), "");
			codice = "RF06300200000001";
			if (L(codice) > 0)
				DIA(Costanti.CONFERMA, "5486", codice, S(codice), "");
		}
		codice = "RF06300300000001";
		// RF063003 is first zeroed, then for trust 3 set to the signed result, so a 2500 loss
		// becomes -2500.
		inserisciCampo(codice, 0.0);

		if(Inf.TRUST == 3) { 
			inserisciCampo(codice, reddito + (perdita * -1));
		}
		
		calcolato = L("RF06300100000001") + L("RF06300200000001");

		
		// controllo solo se trust
		if (Inf.TRUST == 3) {
			// At most one of reddito and perdita is non-zero, so the diagnostic's reddito +
			// perdita equals the absolute result, and a loss of 2500 shows 2500.
			if (reddito + (perdita * -1) != calcolato) {

				DIA(
						Costanti.CONFERMA,
						"5497",
						codice,
						Util.format(reddito + perdita),
						calcolato);
			}
		} else {

			if (L(codice) > 0)
				DIA(Costanti.CONFERMA, "5486", codice, S(codice), "");
		}

		if (Inf.TRUST != 3) { 
			codice = "RF06400100000001";
			if (L(codice) > 0)
				DIA(Costanti.CONFERMA, "5486", codice, S(codice), "");
			codice = "RF06400200000001";
			if (L(codice) > 0)
				DIA(Costanti.CONFERMA, "5486", codice, S(codice), "");

		}

		// RF064003 is always stored as the sum of RF064001 and RF064002. When Inf.TRUST is not 3,
		// a positive value is reported.
		calcolato = L("RF06400100000001") + L("RF06400200000001");
		codice = "RF06400300000001";
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);

		if (Inf.TRUST != 3) { 
			codice = "RF06400300000001";
			if (L(codice) > 0)
				DIA(Costanti.CONFERMA, "5486", codice, S(codice), "");
		}

		// -----------------------------------------
		// Prospetto plusvalenze e sopravvenienze
		// -----------------------------------------
		sez = new ProspettoPlusvalenzeSopravvenienze (doc, quadro, getNumMaxMod(), 66);
		sez.liquida();

		// SOCIETA' SPORTIVE DILETTANTISTICHE
		sez = new SocietaSportiveDilettantistiche(
			doc,
			quadro,
			70,
			L("RF05900100000001"));
		sez.liquida();

		// ----------------------------------------
		//     SEZIONE OPERATIVITA'
		// ----------------------------------------
		boolean obbligo_operativita = false;

		// The operativity obligation holds only when section RF 3 62 exists and B65 is 1, 2, 3 or
		// any value from 30 to 43.
		if (doc.esisteSezione("RF", 3, 62) && 
			(I("B65") == 1 ||
			I("B65") == 2 ||
			I("B65") == 3 ||
			I("B65") == 30 ||
			I("B65") == 31 ||
			I("B65") == 32 ||
			I("B65") == 33 ||
			I("B65") == 34 ||
			I("B65") == 35 ||
			I("B65") == 36 ||
			I("B65") == 37 ||
			I("B65") == 38 ||
			I("B65") == 39 ||
			I("B65") == 40 ||
			I("B65") == 41 ||
			I("B65") == 42 ||
			I("B65") == 43 )) { 
			obbligo_operativita = true;
		} 
		
						
		sez = new SezioneOperativita(doc, quadro, 74, obbligo_operativita, false);
		sez.liquida();

// PROSPETTO CAPITALE
		sez = new ProspettoCapitale(doc, quadro, 106);
		sez.liquida();

// INTERESSI
		sez = new ProspettoInteressi(doc, quadro, 118);
		sez.liquida();

// Reddito SIIQ
        sez = new SezioneRedditoSIIQ(doc, 96, 7, 31, 34, 53);
        sez.liquida();
    }
}
