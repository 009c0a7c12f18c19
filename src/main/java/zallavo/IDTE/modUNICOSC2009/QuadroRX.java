/*
 * Checks the RX summary of credits and debits row by row, then against the consolidated GC or GN
 * section. Outside assistance mode it first runs QuadroRXPrepara, which fills RX column 1 and
 * realigns the use columns. In assistance mode it instead liquidates the TN, GC and RU
 * sub-sections and computes the VAT debit through ModelloU6009. Both paths then check rows 1 to 24
 * and 25 to 28, adding the transfer columns into a running total that feeds the final GC/GN
 * comparison.
 */
package zallavo.IDTE.modUNICOSC2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;
import zallavo.IDTE.liquidatori2009.QuadroRiepilogativo;
import zallavo.IDTE.liquidatori2009.Sezione;
import zallavo.IDTE.modUNICO2009.QuadroRU;
import zallavo.IDTE.modUNICOSC.ModelloU6009;

public class QuadroRX extends QuadroRiepilogativo
{
	ModelloU6009 modello = new ModelloU6009();
	
	protected void liquidaComponente()
	{
		String colonna = "004";
		double comodo = 0;
		long totaleConsolidato = 0;
		String codiceConsolidato = "";
		String codice = "";
		int rigo_IVA_DEBITO;
		String quadroConsolidato;
		
		if (!Costanti.ASSISTENZA)
		{
			// The row checks further down read the values this step writes.
			Quadro RX = new QuadroRXPrepara(doc,"RX");
			RX.liquida();
		}
		else
		{
			if (doc.dich.esisteQuadro("TN"))
			{
				int numMaxMod = doc.dich.maxModuliDaQuadro("TN");
				Sezione SImputSoci = new SezioneImputazioneSoci(doc,"TN",numMaxMod,30,33,16);
				SImputSoci.liquida();
			}

			if (doc.dich.esisteQuadro("GC"))
			{
				int numMaxMod = doc.dich.maxModuliDaQuadro("GC");
				Sezione eccedenze = new SezioneEccedenzeTrasferiteConsolidato(doc,"GC",numMaxMod,12,14,16);
				eccedenze.liquida();
				eccedenze = new SezioneCreditiImpostaImpreseDaImputare(doc,"GC",numMaxMod,22,26,16);
				eccedenze.liquida();
				Sezione opStr = new OpStraordinarieGC(doc,"GC",38,40);
				opStr.liquida();
			}

			// Liquidazione del quadro RU per il modello U60
			if (doc.dich.esisteQuadro("RU"))
			{
				Quadro RU = new QuadroRU(doc,"RU","U60");
				RU.liquida();
			}

			// IVA
			rigo_IVA_DEBITO = 29;
			codice = "RX" + Util.formNum(3,rigo_IVA_DEBITO) + "001";
			
			ModelloU6009 modello = new ModelloU6009();
 			modello.setDichiarazione(doc.dich);
 			modello.setRecordB(doc.recB);
			// The VAT result goes to row 29 column 1 only when MX029 column 1 reads zero, and
			// Math.max keeps it from going below zero.
			long IVA = modello.liquidaRXPreparaIVA();
			// Il debito IVA si inserisce solo se il rigo MX corrispondente non e' compilato
			if (L("MX" + Util.formNum(3,rigo_IVA_DEBITO) + "001" + "00000001") == 0)
				inserisciCampo(codice + "00000001", Math.max(0, IVA));

 			modello.liquidaRXControllaIVA(codice,"RX002001");

 			modello.controllaCreditoImposta();
		}

		// Row 1 uses threshold 12 with message 4434, and every other row uses 10 with 4435.
		int limite=12;
		String diagn="4434";
		for (int indriga = 1; indriga <= 24; indriga++)
		{
			String riga = Util.formNum(3,indriga);
			// The column named in diagnostics is 4 by default, 3 when only column 3 is positive,
			// and 4 again whenever column 4 is positive.
			colonna = "004";
			if (D("RX" + riga + "003" + "00000001") > 0)
				colonna = "003";
			if (D("RX" + riga + "004" + "00000001") > 0)
				colonna = "004";
			if (indriga==1)
			{
				diagn="4434";
				limite=12;
			}
			else
			{
				diagn="4435";
				limite=10;
			}
			// The credit is columns 1 plus 2, and its use, columns 3 plus 4 plus 5, must add up to
			// it.
			long credito = L("RX" + riga + "001" + "00000001") + L("RX" + riga + "002" + "00000001");
			// Con VA046 pari a 4 il credito del rigo 2 e' solo quello della colonna 2
			if(indriga==2 && L("VA04600100000001")==4)
			{
				credito = L("RX" + riga + "002" + "00000001");
			}
			
			
			if (indriga == 1)
			{
				// When both credit and use are within 12, a nonzero use that differs from the
				// credit blocks and an equal one only asks for confirmation; for example, credit
				// 10 with use 8 blocks and use 10 confirms.
				if (credito <= limite
					&& (D("RX" + riga + "003" + "00000001") + D("RX" + riga + "004" + "00000001") + D("RX" + riga + "005" + "00000001")) <= limite)
				{
					if ((D("RX" + riga + "003" + "00000001") + D("RX" + riga + "004" + "00000001") + D("RX" + riga + "005" + "00000001")) != 0)
					{
						if ((D("RX" + riga + "003" + "00000001") + D("RX" + riga + "004" + "00000001") + D("RX" + riga + "005" + "00000001")) != credito)
						{
							DIA(Costanti.BLOCCANTE_NO_BP,"4414","RX" + riga + colonna + "00000001","");
						}
						else
							DIA(Costanti.CONFERMA,"4414","RX" + riga + colonna + "00000001","");
				
					}
				}
				else
				{
					// If the credit is within 12 but the use exceeds it, the credit counts as
					// zero, so any nonzero use blocks; for example, credit 10 with use 20.
					if (credito <= limite)
						credito=0;
					if ((D("RX" + riga + "003" + "00000001") + D("RX" + riga + "004" + "00000001") + D("RX" + riga + "005" + "00000001")) != credito)
					{
						DIA(Costanti.BLOCCANTE_NO_BP,"4414","RX" + riga + colonna + "00000001","");
					}
				}
			}
			else
			{
				// Outside assistance, a credit up to 10 passes when its use is zero; in assistance
				// every such row goes to the exact-match check.
				if (credito <= 10 
						&& !Costanti.ASSISTENZA)				
				{
					if ((D("RX" + riga + "003" + "00000001") + D("RX" + riga + "004" + "00000001") + D("RX" + riga + "005" + "00000001")) != credito
						&& (D("RX" + riga + "003" + "00000001") + D("RX" + riga + "004" + "00000001") + D("RX" + riga + "005" + "00000001")) != 0)
					{
						DIA(Costanti.BLOCCANTE_NO_BP,"4414","RX" + riga + colonna + "00000001","");
					}
				}
				else
				{
					if (indriga == 2)
					{
						// Controllo escluso con VA046 pari a 4
						if(L("VA04600100000001")!=4){
							// With VA046 nonzero and not 4, a row 2 column 4 smaller than column 1
							// is blocking as 4340.
							if (L("VA04600100000001") != 0 && D("RX" + riga + "004" + "00000001") < D("RX" + riga + "001" + "00000001"))
								DIA(Costanti.BLOCCANTE_NO_BP,"4340",
									"RX" + riga + "004" + "00000001",S("RX" + riga + "004" + "00000001"),S("RX" + riga + "001" + "00000001"));
						}
					}
						
					if ((D("RX" + riga + "003" + "00000001") + D("RX" + riga + "004" + "00000001") + D("RX" + riga + "005" + "00000001"))!= credito)
					{
						DIA(Costanti.BLOCCANTE_NO_BP,"4414","RX" + riga + colonna + "00000001","");
					}
				}
			}

			codice = "RX" + riga + "003" + "00000001";
			// Column 3 filled with an amount within the row threshold is blocking.
			if (L(codice) > 0 && L(codice) <= limite)
			{
				DIA(Costanti.BLOCCANTE_NO_BP,diagn,codice,S(codice),0);
			}				

			codice = "RX" + riga + "004" + "00000001";
			int rcAppo= Costanti.BLOCCANTE_NO_BP;

			// On row 1, column 4 within the threshold blocks in assistance and only asks for
			// confirmation otherwise.
			if (!Costanti.ASSISTENZA)
				rcAppo=Costanti.CONFERMA;

			if (indriga == 1 && L(codice) > 0 && L(codice) <= limite)
			{
				DIA(rcAppo,diagn,codice,S(codice),0);
			}

			// codiceConsolidato keeps the first field at which the running total turns positive,
			// so messages 5044 and 5043 point there.
			totaleConsolidato += L("RX" + riga + "005" + "00000001");
			if (codiceConsolidato.equals("") && totaleConsolidato > 0)
				codiceConsolidato = "RX" + riga + "005" + "00000001";
		}

		for (int indriga = 25; indriga <= 28; indriga++)
		{
			String riga = Util.formNum(3,indriga);
			colonna = "005";
			if (D("RX" + riga + "004" + "00000001") > 0)
				colonna = "004";
			if (D("RX" + riga + "005" + "00000001") > 0)
				colonna = "005";

			// For rows 25 to 28 the residual is column 2 minus column 3, floored at zero, and it
			// must equal columns 4 plus 5 plus 6; for example, 500 and 700 give 0. A nonzero
			// column 4 up to 10 is blocking as 4435.
			comodo = D("RX" + riga + "002" + "00000001") - D("RX" + riga + "003" + "00000001");
			if (comodo < 0)
				comodo = 0;
			
			if (comodo != (D("RX" + riga + "004" + "00000001") + D("RX" + riga + "005" + "00000001") + D("RX" + riga + "006" + "00000001")))
				DIA(Costanti.BLOCCANTE_NO_BP,"4414","RX" + riga + colonna + "00000001","","");
			
			
			if (D("RX" + riga + "004" + "00000001") <= 10
			    && D("RX" + riga + "004" + "00000001") != 0)
				DIA(Costanti.BLOCCANTE_NO_BP,"4435","RX" + riga + "004" + "00000001","","");

			// For an existing row, column 1 equal to "0" blocks, while column 2 at zero is only a
			// warning.
			if (doc.dich.esisteQuadroRigaModello("RX" + riga + "00000001"))
			{
				if (S("RX" + riga + "001" + "00000001").trim().equals("0"))
					DIA(Costanti.BLOCCANTE_NO_BP,"1016","RX" + riga + "001" + "00000001","","");
				
				if (L("RX" + riga + "002" + "00000001") == 0)
					DIA(Costanti.WARNING_CONTROLLI,"1016","RX" + riga + "002" + "00000001","","");
			}

			totaleConsolidato += L("RX" + riga + "006" + "00000001");
			if (codiceConsolidato.equals("") && totaleConsolidato > 0)
				codiceConsolidato = "RX" + riga + "006" + "00000001";
		}

		// Controllo contro quadro GC o GN
		quadroConsolidato = "GN";
		if (doc.dich.esisteQuadro("GC"))
			quadroConsolidato = "GC";
		if (doc.dich.esisteQuadro(quadroConsolidato))
		{
			// The transferred total minus RX003 column 5, when above 516457, raises confirmation
			// 5044.
			long calcolato = totaleConsolidato - L("RX00300500000001");
			if (calcolato > 516457)
				DIA(Costanti.CONFERMA,"5044",codiceConsolidato,Util.format(calcolato));

			calcolato = 0;
			// Calcola il totale della colonna 2 dei righi 012, 013 e 014
			for (int m = 1;m <= doc.dich.maxModuliDaQuadro(quadroConsolidato); m++)
			{
				String modulo = Util.formNum(8,m);
				calcolato += L(quadroConsolidato + "012002" + modulo) 
					         + L(quadroConsolidato + "013002" + modulo) 
					         + L(quadroConsolidato + "014002" + modulo);
			}
			
			// If nothing was transferred, message 5043 falls back to RX002 column 5.
			if (codiceConsolidato.equals(""))
				codiceConsolidato = "RX00200500000001";
			if (totaleConsolidato < calcolato)
				DIA(Costanti.CONFERMA,"5043",codiceConsolidato,Util.format(totaleConsolidato),Util.format(calcolato));
		}
	}
	
	public QuadroRX(ContenutoDocumento doc,String quadroDaLiquidare)
	{
		super(doc,"RX",quadroDaLiquidare);
	}
}
