/*
 * Builds the full liquidatore for the CNM model. The private constructor first calls
 * impostaCostanti, which sets the static Inf and Costanti flags from the document. Every section
 * built after that reads these flags. It then assembles the frontespizio, the NF, NX, NI, MF and
 * MX quadri, the foreign credits (in assistance only), and CC, CK, CN, CS and, in assistance, CX.
 * An empty quadroDaLiquidare means a full dichiarazione, and any other value means assistance on
 * that quadro. A single tabellaEccedenze is shared between the NX/MX comma 6 sections and
 * CreditiImpostaEsteri.
 */
package zallavo.IDTE.modCNM2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.AnagraficaPNFContribuente;
import zallavo.IDTE.liquidatori2009.CodiciStatistici;
import zallavo.IDTE.liquidatori2009.ColonneSezioneTuttePresenti;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.CorrettivaIntegrativa;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.DatePeriodoImposta;
import zallavo.IDTE.liquidatori2009.FirmaDichiarante;
import zallavo.IDTE.liquidatori2009.Frontespizio;
import zallavo.IDTE.liquidatori2009.Liquidatore;
import zallavo.IDTE.liquidatori2009.QuadriCompilati;
import zallavo.IDTE.liquidatori2009.Quadro;
import zallavo.IDTE.liquidatori2009.Rappresentante;
import zallavo.IDTE.liquidatori2009.ResidenzaPNFContribuente;
import zallavo.IDTE.liquidatori2009.Riga;
import zallavo.IDTE.liquidatori2009.Sezione;
import zallavo.IDTE.liquidatori2009.TelefonoFaxEmail;
import zallavo.IDTE.modIRA2009.FirmaDichiarazione;
import zallavo.IDTE.modUNICO2009.SezioneRedditiEsteriComma6DaImputare;
import zallavo.IDTE.modUNICO2009.TabellaCreditiEsteriComma6;
import zallavo.IDTE.modUNICO2009.TipoDichiarazione;

/** 
 * liquidatore del modello CNM (consolidato nazionale e mondiale)
 *  
 */

public class ModelloCNM extends Liquidatore
{
	 
	String dataInizio="B62";
	String dataFine="B63";
	
	
	
	//costruttore con serie e numero di invio nulle
	public ModelloCNM(ContenutoDocumento doc, int tipo_fornitore, String cf_fornitore)
	{
		
		// An empty quadro selects full, non-assistance mode in impostaCostanti.
		this(doc,"",tipo_fornitore,cf_fornitore);
		
	}
	
	//costruttore con quadro da liquidare: da utilizzare in caso di assistenza
	public ModelloCNM(ContenutoDocumento doc, String quadroDaLiquidare)
	{
		// Any non-empty quadro turns on assistance mode; the supplier type is fixed to 1 with a
		// fixed fiscal code.
		this(doc,quadroDaLiquidare,1,"XXXXXXXXXXX");
		
	}
	
	//costruttore privato con tutti i parametri
	private ModelloCNM(ContenutoDocumento doc, String quadroDaLiquidare, int tipo_fornitore, String cf_fornitore )
	{
		
		super(doc);

		//serie e numero di invio da usarsi nel modello CNM
		int prog_invio=0;
		// Both progressives stay zero and are passed to TipoDichiarazione and QuadriCompilati.
		int num_invio=0;
		
		
		//quadro (MS) da utilizzare nella correttiva integrativa
		String quadro_maschera_integrativa="MS";
		
			
	
		// This must run before any section is built, because the construction below branches on
		// Costanti.ASSISTENZA and Inf flags that this call sets.
		this.impostaCostanti(quadroDaLiquidare);
		
		if (!S("B5").equals(""))
			DIA(16,"5720","XXB",this.S("B5"));
		
	

		//costruisco frontespizio
		
		Frontespizio frontespizio = new Frontespizio(doc,quadroDaLiquidare);

		this.aggiungi(frontespizio);


		//attivatori che servono per la seguente applicazioni di regole
		TipoDichiarazione dichiarazione = new TipoDichiarazione(doc,frontespizio.getQuadro(), new String[] {"NF","NX","NI","NR","NE","NC"},prog_invio,num_invio,"B19");
		// These four components are always built, but they are attached to the frontespizio only
		// outside assistance. In CX assistance, integrativa is attached to the liquidatore at the
		// end instead.
		TipoDichiarazione dichiarazione1 = new TipoDichiarazione(doc,frontespizio.getQuadro(),new String[] {"MF","MX","MR","ME","MC"}, prog_invio,num_invio,"B20");
		Sezione sezNazionaleMondiale = new NazionaleMondiale(doc,frontespizio.getQuadro(),"B19","B20");
		// The fifteen codes 141..155 match the 141–155 range given to QuadriCompilati and the
		// boxes rewritten in the AN loop below.
		String[] quadri_da_integrare = { "141","142","143","144","145","146","147","148","149","150","151","152","153","154","155" };
		CorrettivaIntegrativa integrativa = new CorrettivaIntegrativa(doc,frontespizio.getQuadro(),"B21","B22","B23",this.S(this.dataFine),quadri_da_integrare,quadro_maschera_integrativa);
	    
		
		//Il modulo delle dichiarazioni va compilato solo se non e' assistenza
		if (!Costanti.ASSISTENZA)
		{
		   frontespizio.aggiungi(dichiarazione);
		   frontespizio.aggiungi(dichiarazione1);
		   frontespizio.aggiungi(sezNazionaleMondiale);
		   frontespizio.aggiungi(integrativa);
		}
		frontespizio.aggiungi(new AnagraficaPNFContribuente(doc,frontespizio.getQuadro(),tipo_fornitore,"B2","B27"));
		frontespizio.aggiungi(new ResidenzaPNFContribuente(doc,frontespizio.getQuadro(),"CNM09_ResidenzaPNFContribuente",false));
		frontespizio.aggiungi(new DatePeriodoImposta(doc,frontespizio.getQuadro(),this.dataInizio,this.dataFine,Inf.ANNO_MODELLO));
		// The last argument is true only when B20 equals 1.
		frontespizio.aggiungi(new CodiciStatistici(doc,frontespizio.getQuadro(),"","B65","B66","B75",this.L("B20")==1));
		
		frontespizio.aggiungi(new TelefonoFaxEmail(doc,frontespizio.getQuadro(),"U09_TelefonoFaxEmail"));
		frontespizio.aggiungi(new Rappresentante(doc,frontespizio.getQuadro(),tipo_fornitore,"U09_Rappresentante",true,false));
		
		QuadriCompilati compilati = new QuadriCompilati(doc,frontespizio.getQuadro(),new String[] {"NF","NX","NI","NR","NE","NC","MF","MX","MR","ME","MC","CC","CN","CK","CS"},
				141,155,prog_invio,num_invio,"B23",quadro_maschera_integrativa);
		
		frontespizio.aggiungi(compilati);
		frontespizio.aggiungi(new FirmaDichiarante(doc,frontespizio.getQuadro(),"B159"));

		this.aggiungi(new FirmaDichiarazione(doc,frontespizio.getQuadro(),90));
		
		
		
		
		// In assistance the level passed to TrasferimentoEccedenza becomes 4 instead of
		// BLOCCANTE_NO_BP.
		int rcAppoBlok=Costanti.BLOCCANTE_NO_BP;
		
		if (Costanti.ASSISTENZA)
			rcAppoBlok=4;



		// The variable q is reused for each quadro, and each one is added with its sections only
		// when isAggiungibile.
		Quadro q = new Quadro(doc,"NF",quadroDaLiquidare);
		Sezione sez;
		if (q.isAggiungibile)
		{  
			this.aggiungi(q);

			sez = new SezioneIQuadroNF(doc,q.getNumMaxMod());
			q.aggiungi(sez);

			sez = new SezioneIIIQuadroNF(doc);
			q.aggiungi(sez);

			sez = new SezioneIVQuadroNF(doc,q.getNumMaxMod());
			q.aggiungi(sez);

			sez = new SezioneVQuadroNF(doc,q.getNumMaxMod());
			q.aggiungi(sez);

			sez = new SezioneIIQuadroNF(doc);
			q.aggiungi(sez);

		}
		
		// One table is shared by the comma 6 sections of NX and MX and by CreditiImpostaEsteri,
		// which passes it to its sections for earlier credits in NE and ME.
		final TabellaCreditiEsteriComma6 tabellaEccedenze = new TabellaCreditiEsteriComma6();

		
		q = new Quadro(doc,"NX",quadroDaLiquidare);
		if (q.isAggiungibile)
		{   			
			this.aggiungi(q);

			q.aggiungi(new SezioneIQuadroNX(doc,q.getNumMaxMod()));

			String s = q.getQuadro();
			int i = q.getNumMaxMod();
			// Each section covers a row range, for example rows 8–14, with column 2 listed as
			// mandatory.
			sez = new SezioneConImportoObbligatorio(doc,s,i,8,14,new int[] { 2 },true); q.aggiungi(sez);
			sez = new SezioneConImportoObbligatorio(doc,s,i,15,21,new int[] { 2 },true); q.aggiungi(sez);
			sez = new SezioneConImportoObbligatorio(doc,s,i,22,28,new int[] { 2 },true); q.aggiungi(sez);
			sez = new SezioneConImportoObbligatorio(doc,s,i,29,35,new int[] { 2 },true); q.aggiungi(sez);
			sez = new SezioneCreditiImpostaImpreseTrasferite(doc,s,i,36,40,"001","002","003","004"); q.aggiungi(sez);
			sez = new SezioneConImportoObbligatorio(doc,s,i,41,47,new int[] { 2 },true); q.aggiungi(sez);
			sez = new SezioneConImportoObbligatorio(doc,s,i,48,54,new int[] { 2 },true); q.aggiungi(sez);

			//RIGHE
			
			//riga
			Riga riga = new TrasferimentoEccedenza(doc,q.getQuadro(),55,rcAppoBlok);
			q.aggiungi(riga);
			
			sez = new SezioneAccontiVersati(doc,i); q.aggiungi(sez);

			sez = new SezioneEccedenzeNoIres(doc,q.getQuadro(),i,63,68,"001","002","003"); q.aggiungi(sez);

			
			// Only in assistance; the NX variant passes an extra true flag that MX does not.
			if (Costanti.ASSISTENZA){
				q.aggiungi(new SezioneRedditiEsteriComma6DaImputare(doc,q.getQuadro(),q.getNumMaxMod(),69,73,Costanti.CONFERMA, tabellaEccedenze, true));
			}
			
		}

		q = new Quadro(doc,"NI",quadroDaLiquidare);
		if (q.isAggiungibile)
		{   			
			this.aggiungi(q);

			sez = new SezioneIQuadroNI(doc,q.getNumMaxMod(), dataInizio,dataFine); q.aggiungi(sez);
			sez = new SezioneConImportoObbligatorio(doc,"NI",q.getNumMaxMod(),8,13,new int[] { 2 },false); q.aggiungi(sez);
			sez = new SezioneIIIQuadroNI(doc,q.getNumMaxMod()); q.aggiungi(sez);
			
		}

		// MF, like CC, CN and CS below, is added without an isAggiungibile check here.
		q = new QuadroMF(doc,quadroDaLiquidare);
		this.aggiungi(q);
		
		q = new Quadro(doc,"MX",quadroDaLiquidare);
		if (q.isAggiungibile)
		{   			
			
			// When both national and worldwide are set, a present MX triggers DIA code 5710 at the
			// blocking level, but the quadro is still liquidated.
			if (Inf.NAZIONALE_MONDIALE)
				this.DIA(Costanti.BLOCCANTE_NO_BP,"5710",q.getQuadro(),"");

			
			this.aggiungi(q);

			sez = new SezioneIQuadroMX(doc,q.getNumMaxMod()); q.aggiungi(sez);

			//riga
			Riga riga = new TrasferimentoEccedenza(doc,q.getQuadro(),7,rcAppoBlok);
			q.aggiungi(riga);
			
			String s = q.getQuadro();
			int i = q.getNumMaxMod();

			sez = new SezioneCreditiImpostaImpreseTrasferite(doc,s,i,9,13,"001","002","","003"); q.aggiungi(sez);
			sez = new SezioneEccedenzeNoIres(doc,q.getQuadro(),i, 14,18,"001","","002"); q.aggiungi(sez);

			if (Costanti.ASSISTENZA){
				q.aggiungi(new SezioneRedditiEsteriComma6DaImputare(doc,q.getQuadro(),q.getNumMaxMod(),19,23,Costanti.CONFERMA, tabellaEccedenze));
			}
			
		}

		
		
		
/*RedditiEsteri*/
		
		if (Costanti.ASSISTENZA)
		{
			// Foreign credits are checked only in assistance, and the MC/NC summaries here skip
			// the netta check.
			Liquidatore creditiEsteri = new CreditiImpostaEsteri(doc,quadroDaLiquidare,tabellaEccedenze,false);
			this.aggiungi(creditiEsteri);
		}


		
		
/*FINE REDDITI ESTERI*/		
		
		
		
		
		
		int rcAppoBloccante=Costanti.BLOCCANTE_NO_BP;
		
		if (Costanti.ASSISTENZA)
			rcAppoBloccante=4;
		
		
		q = new QuadroCC(doc,quadroDaLiquidare,rcAppoBloccante);
		this.aggiungi(q);
			

		
		// CK is checked on rows 1–20, with columns 1 and 2 required together.
		q = new Quadro(doc,"CK",quadroDaLiquidare);
		if (q.isAggiungibile)
		{   			
			this.aggiungi(q);

			ColonneSezioneTuttePresenti colSez = new ColonneSezioneTuttePresenti(doc,q.getQuadro(),q.getNumMaxMod(),1,20,new int[]{1,2},Costanti.CONFERMA);
			q.aggiungi(colSez);
		}
		
		q = new QuadroCN(doc,quadroDaLiquidare,dataInizio,dataFine);
		this.aggiungi(q);

		q = new QuadroCS(doc,quadroDaLiquidare);
		this.aggiungi(q);
		
		if (Costanti.ASSISTENZA)
		{
			q = new QuadroCX(doc,quadroDaLiquidare);
			this.aggiungi(q);
		}

		
		
		
		// per il quadro AN senza integrativa (B23 a zero): le caselle B141..B155 a 2 tornano a 1, quelle a 3 a 0,
		// e il loro valore viene riportato nel quadro della maschera integrativa
	if (quadroDaLiquidare.equals("AN") && (this.L("B23")==0))
		{

	       // For each code, for example "141", box B141 holding 2 becomes 1 and holding 3 becomes
	       // 0. The two checks run in order, so a box just set to 1 cannot match the second one.
	       // Its value is then written into the MS quadro field built from the code.
	       for (int ind = 0; ind < quadri_da_integrare.length; ind++) {
	    	   
	    	   String codice_casella_quadro = "B"+quadri_da_integrare[ind];
	    	   
			   if (this.I(codice_casella_quadro)==2)	
					this.inserisciCampo(codice_casella_quadro,"1");
			   

			   if (this.I(codice_casella_quadro)==3)	
					this.inserisciCampo(codice_casella_quadro,"0");

			   
			   this.inserisciCampo(quadro_maschera_integrativa+Util.formNum(6,quadri_da_integrare[ind])+"00000001",this.I(codice_casella_quadro));


	       }
	       
	
		}

	
	
	
		// In CX assistance, integrativa was never attached to the frontespizio, so both components
		// are added directly to run here.
		if (quadroDaLiquidare.equals("CX"))
		{   
			this.aggiungi(compilati);
			this.aggiungi(integrativa);
		}

	
	}	
	
	/**
	 * Resets all three flags, then sets exactly one. Both B19 and B20 equal to 1 gives
	 * NAZIONALE_MONDIALE, only B19 gives NAZIONALE, and anything else gives MONDIALE, including
	 * both at zero.
	 */
	private void impostaCostanti(String quadroDaLiquidare)
	{
		Inf.ANNO_MODELLO=2009;
		
		Inf.NAZIONALE_MONDIALE=false;
		Inf.NAZIONALE=false;
		Inf.MONDIALE=false;
		
		if (this.L("B19")==1 && this.L("B20")==1)
			Inf.NAZIONALE_MONDIALE=true;
		else if (this.L("B19")==1)
				Inf.NAZIONALE=true;
		else Inf.MONDIALE=true;
		
		// An empty start date defaults to "01012008", and an empty end date to "31122008".
		if (this.L(this.dataInizio)==0)
			Inf.DATA_INIZIO="0101"+(Inf.ANNO_MODELLO-1);
		else Inf.DATA_INIZIO=this.S(this.dataInizio);
		
		if (this.L(this.dataFine)==0)
			Inf.DATA_FINE="3112"+(Inf.ANNO_MODELLO-1);
		else Inf.DATA_FINE=this.S(this.dataFine);
			
		// The year is taken from characters 4–8 of a ddmmyyyy date and is never below 2006. For
		// example, "01012008" gives a reference year of 2008 and a presentation year of 2009.
		Costanti.ANNO_RIFERIMENTO=Math.max(2006, Integer.parseInt(Inf.DATA_INIZIO.substring(4,8)));
		Costanti.ANNO_PRESENTAZIONE=Costanti.ANNO_RIFERIMENTO+1;
		
		Costanti.azzeraRC();
		
		// In full mode CONFERMA is 8 when B8 is 1 and 14 otherwise; in assistance it is 16, as is
		// WARNING_CONTROLLI.
		if (quadroDaLiquidare.equals(""))
		{	
			Costanti.ASSISTENZA=false;
			if (this.L("B8")==1)
				Costanti.CONFERMA=8;
			else Costanti.CONFERMA=14;
	    }
		else
		{
			Costanti.ASSISTENZA=true;
			Costanti.WARNING_CONTROLLI=16;
			Costanti.CONFERMA=16;
		}

	}

	/**
	 * When B181 holds the same string as B2, this calls DIA with code 1649 on field B181.
	 */
	protected void liquidaComponente()
	{
		if (this.S("B181").equals(this.S("B2")))
			DIA(16,"1649",restituisciCodiceCampo("XXB181"),"");
	}
}
