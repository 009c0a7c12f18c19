/*
 * Builds the AN section. The constructor creates seven components, each given the document, the
 * code "AN", the send progressive and number, and its own quadro codes or box names, then adds
 * them with aggiungi in a fixed order. Most components also receive the shared box name held in
 * casella_integrativa; TI is the only one built without it.
 */
package zallavo.IDTE.modUNICOSE2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.QuadriCompilati;
import zallavo.IDTE.liquidatori2009.Sezione;
import zallavo.IDTE.modUNICO2009.StudiParametri;
import zallavo.IDTE.modUNICO2009.TipoDichiarazione;
import zallavo.IDTE.modUNICO2009.TipoDichiarazioneIVA;

public class CaselleQuadriCompilati extends Sezione{
	// sezione casella B23
	public CaselleQuadriCompilati(ContenutoDocumento doc) {
		// Both send values default to 0 through the three-argument constructor.
		this(doc, 0, 0);
	}

	public CaselleQuadriCompilati(ContenutoDocumento doc, int prog_invio, int num_invio) {
		super(doc, "AN");
		String casella_integrativa = "B23"; 
		TipoDichiarazione TI = new TipoDichiarazione(doc, "AN",
				new String[] { "RA", "RB", "RC", "RD", "RE", "RF", "RG", "RH", "RI", 
						"RK", "RL", "RM", "RN", "RO", "RP", "RQ", "RS", "RT", "RU", "RX", "RZ",
						"EC", "FC", "CE", "PN" }, prog_invio, num_invio,
				"B9"); 
		
		TipoDichiarazioneIVA TDICHIVA = new TipoDichiarazioneIVA(doc, "AN",
					new String[] { "VA", "VB", "VC", "VD", "VE", "VF"
									, "VG", "VH", "VJ", "VL", "VT"
									, "VK" },  
									prog_invio, num_invio,
									"B11", "B13", casella_integrativa,
									"B28",
									"B157", "B62", "B63", "B182", "B183");
							
		TipoDichiarazione RW = new TipoDichiarazione(doc, "AN",
				new String[] { "RW" }, prog_invio, num_invio, "B12", casella_integrativa);
		TipoDichiarazione VO = new TipoDichiarazione(doc, "AN",
				new String[] { "VO" }, prog_invio, num_invio, "B13", casella_integrativa);
		TipoDichiarazione AC = new TipoDichiarazione(doc, "AN",
				new String[] { "AC" }, prog_invio, num_invio, "B14", casella_integrativa);

		// Inf.studi and Inf.parametri are static flags passed by value here, so they must be set
		// before this constructor runs; changing them later does not reach this instance through
		// these arguments.
		StudiParametri STUDPAR = new StudiParametri(doc, "AN",
				"B15", "B16",
				Inf.studi,
				Inf.parametri,
				casella_integrativa
				);
		// una voce per ogni casella da 108 a 156; "ZZ" indica una casella senza quadro
		QuadriCompilati QC = new QuadriCompilati(doc, "AN",
				new String[] { "RA", "RB", "RC", "RD", "RE", "RF", "RG", "RH", "RI", "RK",
						"RL", "RM", "RN", "RO", "RP", "RQ", "ZZ", "RS", "RT",
						"RU", "ZZ", "RX", "ZZ", "RZ", "ZZ", "ZZ", "CE", "ZZ",
						"EC", "FC", "ZZ", "ZZ", "ZZ", "ZZ", "ZZ", "ZZ", "ZZ",
						"ZZ", "ZZ", "ZZ", "ZZ", "ZZ", "ZZ", "ZZ", "ZZ", "ZZ",
						"ZZ", "ZZ", "PN" },
				108, 156, prog_invio, num_invio,
				casella_integrativa);

		aggiungi(TI);
		aggiungi(TDICHIVA);
		aggiungi(RW);
		aggiungi(VO);
		aggiungi(AC);
		aggiungi(STUDPAR);
		aggiungi(QC);

	}
}
