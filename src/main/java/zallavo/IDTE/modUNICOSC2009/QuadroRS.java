/*
 * Clears a fixed set of RS values, checks RS rows against each other and against RF105, and
 * recomputes the RS111 to RS113 and RS116 amounts. Field codes are built as section, three-digit
 * row, three-digit column and eight-digit module. The values cleared in preliquidaComponente
 * include the five computed columns that liquidaComponente writes back with inserisciCampo and
 * then checks against the declared value.
 */
package zallavo.IDTE.modUNICOSC2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;

public class QuadroRS extends Quadro
{
	protected void preliquidaComponente()
	{
		// Of the values cleared here, RS111 column 3, RS112 column 3, RS113 columns 3 and 4 and
		// RS116 column 2 are computed again in liquidaComponente.
		doc.dich.eliminaQuadroRigaColonna("RS096002");
		doc.dich.eliminaQuadroRigaColonna("RS099002");
		doc.dich.eliminaQuadroRigaColonna("RS104002");

		doc.dich.eliminaQuadroRigaColonna("RS111003");
		doc.dich.eliminaQuadroRigaColonna("RS112003");
		doc.dich.eliminaQuadroRigaColonna("RS113003");
		doc.dich.eliminaQuadroRigaColonna("RS113004");

		doc.dich.eliminaQuadroRigaColonna("RS116002");

		doc.dich.eliminaQuadroRigaColonna("RS117008");
		doc.dich.eliminaQuadroRigaColonna("RS117013");

		doc.dich.eliminaQuadroRigaColonna("RS118008");
		doc.dich.eliminaQuadroRigaColonna("RS118013");

		doc.dich.eliminaQuadroRigaColonna("RS131005");
		doc.dich.eliminaQuadroRigaColonna("RS132005");
		doc.dich.eliminaQuadroRigaColonna("RS133005");
		doc.dich.eliminaQuadroRigaColonna("RS134005");
	}
	
	protected void liquidaComponente()
	{
		int rcAppoConferma = Costanti.CONFERMA;
		int rcAppoBloccante = Costanti.BLOCCANTE_NO_BP;

		// Con l'assistenza attiva cambia la gravita' dei controlli
		if (Costanti.ASSISTENZA)
		{
			// In assistance mode the severity used for messages 5609, 5610, 5613 and 5614 becomes
			// 4 instead of the confirmation code.
			rcAppoConferma = 4;
			rcAppoBloccante = 4;
		}
		
		double calcolato = 0;
		String codice = "";			

		// Controllo riga RS035
		codice = "RS03500200000001";
		// Column 2 of RS035 may not exceed column 1; if it does, confirmation 4501 reports column
		// 1 as the limit.
		if (D(codice) > D("RS03500100000001"))
			DIA(Costanti.CONFERMA,"4501",codice,S(codice),D("RS03500100000001"));

		codice = "RS08200100000001";
		// Message 5609 applies when RS082 is filled while RF105 is not negative or RS088 column 2
		// is also present; the RS088 block below mirrors this with 5613 and 5614.
		if ((D("RF10500100000001") >= 0
				|| doc.esisteCampo("RS08800200000001"))
				&& D("RS08200100000001") != 0)
		{
			DIA(rcAppoConferma,"5609",codice,S(codice));
		}
		// Example: with RF105 at -300 and RS082 at 500, 500 is greater than 300, so 5610 is
		// raised.
		if (D(codice) > 0 && D(codice) > Math.abs(D("RF10500100000001")))
		{
			DIA(rcAppoConferma,"5610",codice,S(codice),D("RS10500100000001"));
		}

		codice = "RS08800200000001";
		if ((D("RF10500100000001") >= 0
				|| doc.esisteCampo("RS08200100000001"))
				&& D("RS08800200000001") != 0)
		{
			DIA(rcAppoConferma,"5613",codice,S(codice));
		}
		if (D(codice) > 0 && D(codice) > Math.abs(D("RF10500100000001")))
		{
			DIA(rcAppoConferma,"5614",codice,S(codice),D("RS10500100000001"));
		}

		codice = "RS08800300000001";
		// Column 3 of RS088 below column 1 raises confirmation 4501.
		if (D(codice) < D("RS08800100000001"))
			DIA(Costanti.CONFERMA,"4501",codice,S(codice),D("RS08800100000001"));
		
		for (int m = 1; m <= this.getNumMaxMod(); m++)
		{
			String modulo = Util.formNum(8,m);
			
			for (int r = 108; r <= 110; r++)
			{
				String riga = Util.formNum(3,r);
				
				// Only rows 108 to 110 that exist in this module are checked, and an existing row
				// with column 1 at zero raises 1016.
				if (doc.dich.esisteQuadroRigaModello(quadro,riga,modulo))
				{
					codice = quadro + riga + "001" + modulo;
					if (L(codice) == 0)
						DIA(Costanti.CONFERMA,"1016",codice,"");
				}
			}
			
			// Riga RS111
			// Colonna 3
			codice = "RS11100300000001";
			// Rounded 19 percent of column 2; for example, 1,000 gives 190.
			calcolato = Math.round(D("RS11100200000001") * 19 / 100);
			inserisciCampo(codice,calcolato);
			controllaMoltiplicazione(codice,calcolato,Costanti.CONFERMA);
			
			// Riga RS112
			// Colonna 3
			codice = "RS11200300000001";
			calcolato = Math.round(D("RS11200200000001") * 19 / 100);
			inserisciCampo(codice,calcolato);
			controllaMoltiplicazione(codice,calcolato,Costanti.CONFERMA);
	
			// Riga RS113
			// Colonna 3
			codice = "RS11300300000001";
			calcolato = D("RS11100300000001") + D("RS11200300000001");
			inserisciCampo(codice,calcolato);
			controllaUguaglianza(codice,calcolato,Costanti.CONFERMA);
	
			// Colonna 4
			codice = "RS11300400000001";
			// Rounded one third of the RS113 total; for example, 100 gives 33.
			calcolato = Math.round(D("RS11300300000001") / 3);
			inserisciCampo(codice,calcolato);
			controllaMoltiplicazione(codice,calcolato,Costanti.CONFERMA);
				
			// Riga RS116
			codice = "RS116002" + modulo;
			// Uses the current module's column 1; for example, 10,000 times 0.0039 gives 39.
			calcolato = Math.round(D("RS116001" + modulo) * 0.0039);
			inserisciCampo(codice,calcolato);
			controllaMoltiplicazione(codice,calcolato,Costanti.CONFERMA);
		}
	}
	
	public QuadroRS(ContenutoDocumento doc, String quadroDaLiquidare)
	{
		super(doc,"RS",quadroDaLiquidare);
	}
}
