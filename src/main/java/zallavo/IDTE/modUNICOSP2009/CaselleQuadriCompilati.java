/*
 * Builds the AN section of the document out of several sub-objects, one for each group of form
 * codes. Each sub-object is bound to the same document, the same send counters and its own cell
 * codes, and is then attached with aggiungi. Apart from the constructor arguments, it reads only
 * the static Inf flags and cell B162.
 */
package zallavo.IDTE.modUNICOSP2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.QuadriCompilati;
import zallavo.IDTE.liquidatori2009.Sezione;
import zallavo.IDTE.modUNICO2009.StudiParametri;
import zallavo.IDTE.modUNICO2009.TipoDichiarazione;
import zallavo.IDTE.modUNICO2009.TipoDichiarazioneIVA;

public class CaselleQuadriCompilati extends Sezione {

	/**
	 * Delegates to the full constructor with both send counters set to 0.
	 */
	public CaselleQuadriCompilati(ContenutoDocumento doc) {
		this(doc,0,0);
	}
	
	public CaselleQuadriCompilati(ContenutoDocumento doc, int prog_invio, int num_invio) {
		super(doc,"AN");
		
		// Every group except tdu receives this cell, so all of them look at the same one.
		final String CASELLA_INTEGRATIVA = "B23";
		
		TipoDichiarazione tdu = new TipoDichiarazione(doc,"AN",
			new String[] { "RA", "RB", "RC", "RD", "RE", "RF", "RG", "RH", "RJ", "RK", "RL",
			               "RM", "RN", "RO", "RP", "RQ", "RR", "RS", "RT", "RU", "RV", "RX", "EC", "FC" },
			prog_invio,num_invio,"B9");
		TipoDichiarazioneIVA tdu_iva = new TipoDichiarazioneIVA(doc,"AN", 
			new String []	{ "VA", "VC", "VD", "VE", "VF", "VG", "VH", "VJ", "VL", "VT", "VK" },
			prog_invio,num_invio,
			"B11",
			"B13",
			CASELLA_INTEGRATIVA,
			"B28",
			"B157",
			"B62",
			"B63",
			"B182", "B183"	);
		TipoDichiarazione tdu_irap = new TipoDichiarazione(doc,"AN", 
			new String [] { "RW" },
			prog_invio,num_invio,"B12",CASELLA_INTEGRATIVA
		);
		TipoDichiarazione tdu_vo = new TipoDichiarazione(doc,"AN", 
				new String [] { "VO" },
				prog_invio,num_invio,"B13",CASELLA_INTEGRATIVA
			);
		TipoDichiarazione tdu_ac = new TipoDichiarazione(doc,"AN", 
				new String [] { "AC" },
				prog_invio,num_invio,"B14",CASELLA_INTEGRATIVA
			);
			
		// Inf.studi and Inf.parametri are copied as booleans at this point, so they must be set
		// before the constructor runs; later changes do not reach this instance.
		StudiParametri sp = new StudiParametri(doc,"AN","B15","B16",Inf.studi,Inf.parametri,CASELLA_INTEGRATIVA);

		// con B162 a 1 il quadro NS usa il codice 8 invece di 14
		int rcNS = 14;
		// Any value other than 1 keeps code 14.
		if (L("B162") == 1)
			rcNS = 8;		
		TipoDichiarazione tdu_ns = new TipoDichiarazione(doc,"AN", 
				new String [] { "NS" },
				prog_invio, num_invio
			,"B17", CASELLA_INTEGRATIVA,rcNS
		);		
		// NS is attached before all the groups built above it.
		aggiungi(tdu_ns);
		
		// The array holds 30 entries, as many as the span 108 to 137 inclusive; ZZ fills six of
		// them, and RJ sits 23rd, not next to RH.
		QuadriCompilati qc = new QuadriCompilati(doc,"AN",
			new String[] {  "RA", "RB", "RC", "RD", "RE", "RF", "RG", "RH",
		                    "ZZ", "RK", "RL", "RM", "RN", "RO", "RP", "RQ",
		                    "RR", "RS", "RT", "RU", "RV", "RX", "RJ", "ZZ",
		                    "ZZ", "ZZ", "ZZ", "ZZ", "EC", "FC" },
			108,137,prog_invio,num_invio,CASELLA_INTEGRATIVA);
		
		// The remaining groups follow NS in the order they were built, with qc last.
		aggiungi(tdu);
		aggiungi(tdu_iva);
		aggiungi(tdu_irap);
		aggiungi(tdu_vo);
		aggiungi(tdu_ac);
		aggiungi(sp);
		aggiungi(qc);
	}
	
}
