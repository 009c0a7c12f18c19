/*
 * Builds the full list of quadri to liquidate for the form. Each quadro is registered on this
 * liquidator through aggiungi in a fixed order, and its sections and rows are then attached
 * beneath it. Most quadri are constructed first and added only when their isAggiungibile flag is
 * set. NS, RR, RU, EC and FC are added unconditionally, and CE is added only in ASSISTENZA mode.
 * One severity code, rcAppo, is passed into several components, so the assistance setting changes
 * the code they receive.
 */
package zallavo.IDTE.modUNICOPF2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Liquidatore;
import zallavo.IDTE.liquidatori2009.Quadro;
import zallavo.IDTE.liquidatori2009.Riga;
import zallavo.IDTE.liquidatori2009.Sezione;
import zallavo.IDTE.modUNICO2009.ComponentiEC;
import zallavo.IDTE.modUNICO2009.CorrispettiviNonAnnotati;
import zallavo.IDTE.modUNICO2009.DatiBilancio;
import zallavo.IDTE.modUNICO2009.PlusvalenzeSopravvenienze;
import zallavo.IDTE.modUNICO2009.ProspettiRideterminazione;
import zallavo.IDTE.modUNICO2009.ProspettoCrediti;
import zallavo.IDTE.modUNICO2009.ProspettoPlusvalenzeSopravvenienze;
import zallavo.IDTE.modUNICO2009.QuadroCE;
import zallavo.IDTE.modUNICO2009.QuadroEC;
import zallavo.IDTE.modUNICO2009.QuadroFC;
import zallavo.IDTE.modUNICO2009.QuadroNS;
import zallavo.IDTE.modUNICO2009.QuadroRU;
import zallavo.IDTE.modUNICO2009.RedditoAttivitaAgricole;
import zallavo.IDTE.modUNICO2009.SezioneAccontiCedutiRicevuti;
import zallavo.IDTE.modUNICO2009.SezioneAffrancamentoSaldoRivalutazione;
import zallavo.IDTE.modUNICO2009.SezioneCFC;
import zallavo.IDTE.modUNICO2009.SezioneConferimentiSIIQ_SIINQ;
import zallavo.IDTE.modUNICO2009.SezioneImpostaSostitutivaRimanenzeFinali;
import zallavo.IDTE.modUNICO2009.SezioneImposteSostitutiveRiserveSospensione;
import zallavo.IDTE.modUNICO2009.SezioneRivalutazioneBeni;
import zallavo.IDTE.modUNICO2009.SezioniTassaEticaAmmortamentoTerreni;

/**
 * Liquidator for the complete form; all its work is done in the constructor, which fills the
 * component list.
 */
public class ModelloUNIIntegrale extends Liquidatore {

	/**
	 * quadroDaLiquidare is handed unchanged to every quadro, while child components receive doc
	 * and, where they need it, the code returned by q.getQuadro().
	 */
	public ModelloUNIIntegrale(ContenutoDocumento doc, String quadroDaLiquidare)
	{
		super(doc);
		
		Quadro q;
		// rcAppo is CONFERMA by default and 4 under ASSISTENZA; it reaches ComponentiEC, both
		// PlusvalenzeSopravvenienze sections and SezionePerdite, while
		// SezioneImposteSostitutiveRiserveSospensione always gets CONFERMA.
		int rcAppo = Costanti.CONFERMA;
		if (Costanti.ASSISTENZA)
			rcAppo = 4;
		
		// QuadroNS is added without the isAggiungibile test applied to the quadri that follow.
		aggiungi (new QuadroNS (doc, quadroDaLiquidare, 5,new int[] {4,5} , 14, new int[] {13,14} , 18));
		// RD is a plain Quadro with code "RD"; if it is not aggiungibile, neither it nor any of
		// its sections is registered.
		q = new Quadro (doc, "RD", quadroDaLiquidare);
		if (q.isAggiungibile) {
			aggiungi (q);

			Sezione sez = new SezCodAtt(doc, q.getQuadro());
			q.aggiungi(sez);
			
			q.aggiungi(new RedditoAttivitaAgricole(doc));
			sez = new RedditoAttivitaAgricoleImprenditore(doc);
			q.aggiungi(sez);
                        
			// SezioneDeterminazioneReddito takes four RD field codes here and three RE codes in
			// the next block.
			sez = new SezioneDeterminazioneReddito (doc, "RD","RD013001","RD014001","RD014002","RD015001");
			q.aggiungi(sez);
		}
	
		// RE, RF, RG, RH, CM, RQ and RS repeat one pattern: build, test isAggiungibile, register,
		// then attach the children in the order written.
		q = new QuadroRE (doc, quadroDaLiquidare);
		if (q.isAggiungibile) {
			aggiungi (q);

			Sezione sez = new SezCodAtt(doc, q.getQuadro());
			q.aggiungi(sez);
			
			q.aggiungi(new CorrispettiviNonAnnotati (doc, q.getQuadro(), 5));
			sez = new RE_analitica (doc);
			q.aggiungi(sez);
			
			sez = new RedditoSostitutiva (doc,q.getQuadro(), "RE021002","RE022001","RE022002","RE021001");
			q.aggiungi(sez);
			
			sez = new SezioneDeterminazioneReddito (doc, "RE","RE023001","RE024001","RE025001") ;
			q.aggiungi(sez);
		}

		q = new QuadroRF (doc, quadroDaLiquidare);
		if (q.isAggiungibile) {
			aggiungi (q);
			Riga riga;
			Sezione sez;
			
			riga = new ComponentiEC(doc, q.getQuadro(), 4, 7, 12, 18,rcAppo);
			q.aggiungi(riga);
                        
			sez = new SezCodAtt(doc, q.getQuadro());
			q.aggiungi(sez);
                        
			// For RF this section receives twelve codes, mixing RF and RS fields, whereas the RG
			// block passes six.
			sez = new PlusvalenzeSopravvenienze(doc, q.getQuadro(), 
					"RF005001","RF005002","RF006001",
					"RF026001","RF026002","RF027001",
					"RS002001","RS002002","RS003001",
					"RS003002","RS004001","RS005001",rcAppo);
			q.aggiungi(sez);
			
			q.aggiungi(new CorrispettiviNonAnnotati(doc, q.getQuadro(), 9));
			sez = new RF_analitica (doc);
			q.aggiungi(sez);
			sez = new RedditoImpresa(doc, q.getQuadro(), 41);
			q.aggiungi(sez);
			// The final flag is false for RF and true for the RG call below; RF also passes row 47
			// and field RF042003.
			sez = new RedditoImprenditore (doc, q.getQuadro(), 47, "RF042003", false);
			q.aggiungi(sez);
			q.aggiungi(new DatiBilancio (doc, q.getQuadro(),53, true));
			q.aggiungi(new ProspettoCrediti(doc, q.getQuadro(), 75));
			
		}

		q = new QuadroRG (doc, quadroDaLiquidare);
		if (q.isAggiungibile) {
			aggiungi (q);
			Sezione sez;

			
			sez = new SezCodAtt(doc, q.getQuadro());
			q.aggiungi(sez);
			
			q.aggiungi(new CorrispettiviNonAnnotati (doc, q.getQuadro(), 4));
			sez = new PlusvalenzeSopravvenienze(doc, q.getQuadro(), 
					"RG005001","RG005002","RG006001",
					"RS003001","RS003002","RS005001" ,rcAppo);
			q.aggiungi(sez);
                        
			sez = new RG_analitica (doc);
			q.aggiungi(sez);
			
			sez = new RedditoImpresa(doc, q.getQuadro(), 23);
			q.aggiungi(sez);
			
			sez = new RedditoSostitutiva(doc, q.getQuadro(), "RG029001","RG030001","RG030002");
			q.aggiungi(sez);

			sez = new RedditoImprenditore (doc, q.getQuadro(), 29, "RG024003",true);
			q.aggiungi(sez);
		}

		
		q = new QuadroRH (doc, quadroDaLiquidare);
		if (q.isAggiungibile) {
			aggiungi (q);
			Sezione sez;

			// RH has only its detail section, sized by q.getNumMaxMod().
			sez = new RHDettaglio (doc, q.getNumMaxMod(), 1,6);
			q.aggiungi(sez);
		}
				
		// The two-argument QuadroCM constructor leaves its RN flag false, so its severities follow
		// ASSISTENZA alone.
		q = new QuadroCM (doc, quadroDaLiquidare);
		if (q.isAggiungibile) {
			aggiungi (q);
			Sezione sez;

			sez = new SezCodAtt(doc, q.getQuadro());
			q.aggiungi(sez);
		}
                
		
		q = new QuadroRQ (doc, quadroDaLiquidare);
		
		if (q.isAggiungibile) {
			aggiungi (q);
			// RQ sections are attached in this order; only the riserve section gets a fixed
			// severity, Costanti.CONFERMA.
			q.aggiungi(new SezioneConferimentiSIIQ_SIINQ(doc, q.getNumMaxMod(), 6));
			q.aggiungi(new SezioneImposteSostitutiveRiserveSospensione (doc, 11,Costanti.CONFERMA));
			q.aggiungi(new SezioneImpostaSostitutivaRimanenzeFinali(doc, 16));
			q.aggiungi(new SezioneRivalutazioneBeni(doc, 18));
			q.aggiungi(new SezioneAffrancamentoSaldoRivalutazione(doc, 22));
		}
 
		// RR is registered with no isAggiungibile test, so it is always in the list.
		q = new QuadroRR(doc, quadroDaLiquidare);
		aggiungi(q);

		
		q = new QuadroRS (doc, quadroDaLiquidare);
		if (q.isAggiungibile) {
			aggiungi (q);

			q.aggiungi(new ProspettoPlusvalenzeSopravvenienze(doc,q.getQuadro(),q.getNumMaxMod(), 2));

                        
			Sezione sez = new SezioneRS (doc,q.getNumMaxMod());
			q.aggiungi(sez);
                        
			sez = new SezionePerdite(doc, q.getQuadro(), rcAppo);
			q.aggiungi(sez);
			
			q.aggiungi(new ProspettiRideterminazione(doc,q.getQuadro(),q.getNumMaxMod(),14,20));
			
			q.aggiungi(new SezioneCFC(doc,q.getNumMaxMod(),21,22));
			
			
			// The prefixes 0101 and 3112 joined with Costanti.ANNO_RIFERIMENTO give the first and
			// last day of the reference year as the period for the acconti section.
			q.aggiungi(new SezioneAccontiCedutiRicevuti(doc, q.getQuadro(), q.getNumMaxMod(), 23,24,"0101"+Costanti.ANNO_RIFERIMENTO,"3112"+Costanti.ANNO_RIFERIMENTO));
			q.aggiungi(new SezioniTassaEticaAmmortamentoTerreni (doc, 25));
		}

		// CE exists only in ASSISTENZA mode; its figures come from QuadroRN.creditiFondi plus
		// complessivo minus perditeCompensabili, and from the lorda and netta taxes, read while
		// this constructor runs.
		if (Costanti.ASSISTENZA) {
			q = new QuadroCE (doc, quadroDaLiquidare,
					"UNI09_SezioneRedditiEsteri_CE",L(QuadroRN.creditiFondi)+L(QuadroRN.complessivo)-L(QuadroRN.perditeCompensabili),
					L(QuadroRN.impostaLorda),
					L(QuadroRN.impostaNetta),
					AltreCostanti.aliquote,"UNI09_SezioneRedditiEsteri_CE_comma6",true,false);
			aggiungi(q);			
		}

		// RU, EC and FC close the list and are always added.
		aggiungi(new QuadroRU(doc, quadroDaLiquidare,"UNI"));
		aggiungi(new QuadroEC(doc, quadroDaLiquidare, 7, 12, 18));
		aggiungi(new QuadroFC(doc, quadroDaLiquidare));
	
	}
	
}
