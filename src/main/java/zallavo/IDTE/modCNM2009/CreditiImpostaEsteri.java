/*
 * Builds the set of checks for foreign-income tax credits. It adds the NR and MR quadri, then NE
 * and ME, and each of these is added only when its Quadro reports isAggiungibile. NE and ME each
 * get a fresh TabellaCreditiEsteriComma6, which the comma 6 section fills and the determination
 * sections read. The caller's tabellaEccedenze goes to the sections for earlier credits. The MC
 * and NC summaries are always added. Everything here reads the Inf and Costanti flags, so
 * ModelloCNM.impostaCostanti must have run first.
 */
package zallavo.IDTE.modCNM2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Liquidatore;
import zallavo.IDTE.liquidatori2009.Quadro;
import zallavo.IDTE.liquidatori2009.QuadroRiepilogativo;
import zallavo.IDTE.modUNICO2009.SezioneCreditiRedditiEsteriComma6;
import zallavo.IDTE.modUNICO2009.SezioneDeterminazioneCreditiRedditiEsteri;
import zallavo.IDTE.modUNICO2009.SezioneDeterminazioneCreditiRedditiEsteriComma6;
import zallavo.IDTE.modUNICO2009.SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti;
import zallavo.IDTE.modUNICO2009.TabellaCreditiEsteriComma6;

/** 
 * Liquidatore dei quadri relativi ai crediti d'imposta per redditi esteri
 *  
 */


public class CreditiImpostaEsteri extends Liquidatore
{




	public CreditiImpostaEsteri(ContenutoDocumento doc, String quadroDaLiquidare, final TabellaCreditiEsteriComma6 tabellaEccedenze, boolean eseguiControlloNetta )
	{
		super(doc);


		// NR is built under the requested quadro, and its section is attached only when the Quadro
		// is aggiungibile, which is the same gate MR, NE and ME use below.
		Quadro q = new Quadro(doc,"NR",quadroDaLiquidare);
		
		if (q.isAggiungibile)
		{
			this.aggiungi(q);			
			
			q.aggiungi(new SezioneRedditiEsteriComma1(doc,q.getQuadro(),q.getNumMaxMod(),1,8,
						"CNM09_SezioneRedditiEsteri_NR",
						D("CN00400100000001"),
						D("CN00500100000001"),
						D("CN00700100000001")));	

		}
	
	
		// The requested quadro is saved because an NR request in assistance with both national and
		// worldwide flags set also liquidates MR. It is restored right after MR is built, so NE,
		// ME, MC and NC see the original value.
		String q_appoggio=quadroDaLiquidare;
		
		if ((Costanti.ASSISTENZA && Inf.NAZIONALE_MONDIALE && quadroDaLiquidare.equals("NR"))){
			
			quadroDaLiquidare="MR";
		}
		
		
		q = new Quadro(doc,"MR",quadroDaLiquidare);
		if (q.isAggiungibile){
			
			this.aggiungi(q);
			

			q.aggiungi(new SezioneIAQuadroMR(doc,q.getNumMaxMod(),
				"CNM09_SezioneRedditiEsteri_MR_IA",
				D("CN00400100000001"),
				D("CN00500100000001"),
				D("CN00700100000001"))
			);


			q.aggiungi(new SezioneIBQuadroMR(doc,q.getNumMaxMod(),
					"CNM09_SezioneRedditiEsteri_MR_IB",              
					D("CN00400100000001"),
				    D("CN00500100000001"),
					D("CN00700100000001"))
			);
						
		
			q.aggiungi(new SezioneIIQuadroMR(doc,q.getNumMaxMod()));
			
		}
		
		quadroDaLiquidare=q_appoggio;
		
		
		// This section is added straight to the liquidatore rather than to the NR Quadro, so it
		// runs even when NR is not aggiungibile. It runs for an NR request, or in full mode (empty
		// quadro) when the dichiarazione is not worldwide only.
		if (quadroDaLiquidare.equals("NR") || ((!Inf.MONDIALE) && quadroDaLiquidare.equals("")))
			this.aggiungi(new SezioneDeterminazioneCreditiRedditiEsteri(doc,"NR",doc.dich.maxModuliDaQuadro("NR"), 9, 11));


		q = new Quadro(doc,"NE",quadroDaLiquidare);

		if (q.isAggiungibile){

			this.aggiungi(q);
			
			// A new table for each quadro keeps NE credits apart from ME ones. The comma 6 section
			// fills it and both determination sections read it, while tabellaEccedenze is the only
			// table shared across quadri.
			TabellaCreditiEsteriComma6 tabellaCrediti = new TabellaCreditiEsteriComma6();
			
			
			q.aggiungi(new SezioneCreditiRedditiEsteriComma6(doc,q.getQuadro(),q.getNumMaxMod(),2,6,
					"CNM09_SezioneRedditiEsteri_NE",
					L("CN00400100000001"),
					L("CN00500100000001"),
					tabellaCrediti));
			
			
			q.aggiungi(new SezioneDeterminazioneCreditiRedditiEsteriComma6(doc,q.getQuadro(),q.getNumMaxMod(),new int[]{7,8,9},new String[]{"NE001001","NE001001","NE001001"},true, 
					tabellaCrediti));

			
				
			q.aggiungi(new SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti(doc,q.getQuadro(),q.getNumMaxMod(),new int[]{10,16,22},new String[]{"NE001001","NE001001","NE001001"},
					tabellaCrediti,tabellaEccedenze));

		}
		
		
		
		
		q = new Quadro(doc,"ME",quadroDaLiquidare);
		if (q.isAggiungibile)
		{
			this.aggiungi(q);
			
			
			TabellaCreditiEsteriComma6 tabellaCrediti = new TabellaCreditiEsteriComma6();
			
			
			
			q.aggiungi(new SezioneIAQuadroME(doc,q.getNumMaxMod(),
						"CNM09_SezioneRedditiEsteri_ME_I",
						L("CN00400100000001"),
						L("CN00500100000001"),
						tabellaCrediti));
			
			q.aggiungi(new SezioneIBQuadroME(doc,q.getNumMaxMod(),tabellaCrediti));

			q.aggiungi(new SezioneICQuadroME(doc,q.getNumMaxMod(),tabellaCrediti,
                    tabellaEccedenze));


			
			
			// ME section II gets its own table here, replacing the one that sections IA, IB and IC
			// share.
			tabellaCrediti = new TabellaCreditiEsteriComma6();

			q.aggiungi(new SezioneCreditiRedditiEsteriComma6(doc,q.getQuadro(),q.getNumMaxMod(),28,30,
							"CNM09_SezioneRedditiEsteri_ME_II",
                    		L("CN00400100000001"),
                    		L("CN00500100000001"),
					        tabellaCrediti));


			
			
			q.aggiungi(new SezioneDeterminazioneCreditiRedditiEsteriComma6(doc,q.getQuadro(),q.getNumMaxMod(),new int[]{31},new String[]{"ME027001"},false, 
					tabellaCrediti));

			
			//procedure IICQuadroME
			q.aggiungi(new SezioneIICQuadroME(doc,q.getQuadro(),q.getNumMaxMod()));
		}


		
		
		
		
		
		// MC and NC are added with no isAggiungibile check, and both pass along the caller's
		// eseguiControlloNetta.
		q = new QuadroRiepilogativo(doc,"MC",quadroDaLiquidare);
		this.aggiungi(q);
		q.aggiungi(new SezioneRiepilogoCrediti165(doc,q.getQuadro(),eseguiControlloNetta));

		
		q = new QuadroRiepilogativo(doc,"NC",quadroDaLiquidare);
		this.aggiungi(q);
		q.aggiungi(new SezioneRiepilogoCrediti165(doc,q.getQuadro(),eseguiControlloNetta));


	}
	
	

					
}
