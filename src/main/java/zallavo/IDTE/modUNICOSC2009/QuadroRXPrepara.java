/*
 * Builds the expected column 1 of RX rows 1 to 22 and the VAT debit of row 29 from other sections,
 * writes them, and flags any column 1 that then differs. For rows 1 to 4, 6 and 22 it also resets
 * columns 3 to 5 when they do not add up to the credit, moving the whole amount into column 4. In
 * assistance mode it finally liquidates CaselleQuadriCompilati.
 */
package zallavo.IDTE.modUNICOSC2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;
import zallavo.IDTE.liquidatori2009.Sezione;
import zallavo.IDTE.modUNICOSC.ModelloU6009;

public class QuadroRXPrepara extends Quadro
{
	protected void liquidaComponente()
	{
		int rigaIvaDebito = 29;
		// Indexed by RX row number, so index 0 is unused and 29 holds the VAT debit.
		double[] riporti = new double[30];
		double comodo = 0;

		// The source of row 1 depends on Inf: RN026 minus RN027 normally, PN013 for TRUST 2, TN009
		// under transparency, otherwise GC011 when GC exists or GN011. RQ007 is subtracted in
		// every case, and a negative result becomes 0.
		if (!Inf.TRASPARENZA && !Inf.CONSOLIDATO && Inf.TRUST != 2)
			riporti[1] = D("RN02600100000001") - D("RN02700100000001") - D("RQ00700100000001");
		else if (Inf.TRUST == 2)
			riporti[1] = D("PN01300100000001") - D("RQ00700100000001");
		else if (Inf.TRASPARENZA)
			riporti[1] = D("TN00900100000001") - D("RQ00700100000001");
		else if (!doc.dich.esisteQuadro("GC"))
			riporti[1] = D("GN01100100000001") - D("RQ00700100000001");
		else
			riporti[1] = D("GC01100100000001") - D("RQ00700100000001");
		if (riporti[1] < 0)
			riporti[1] = 0;

		ModelloU6009 modello = new ModelloU6009();
		modello.setDichiarazione(doc.dich);
		modello.setRecordB(doc.recB);
		modello.setcodGravDatiIncoerenti(Costanti.BLOCCANTE_NO_BP);

		long IVA = modello.liquidaRXPreparaIVA();
		// A positive VAT balance is a debit for row 29; zero or a negative balance goes to row 2
		// as a credit.
		if(IVA>0){
			riporti[rigaIvaDebito]=IVA;
		}
		else{
			riporti[2]=Math.abs(IVA);	
		}
		
		riporti[3] = D("RK02700100000001");
		comodo = 0;
		// Row 4 is RG034 minus RG033 summed over all RG modules, floored at zero.
		for (int m = 1; m <= doc.dich.maxModuliDaQuadro("RG"); m++)
		{
			String nMod = Util.formNum(8,m);
			comodo += D("RG034001" + nMod) - D("RG033001" + nMod);
		}
		comodo = Math.max(0,comodo);
		riporti[4] = comodo;
		comodo = 0;
		for (int mm = 1; mm <= doc.dich.maxModuliDaQuadro("RI"); mm++)
		{
			String nMod = Util.formNum(8,mm);
			comodo += D("RI002021" + nMod);
			comodo += D("RI003021" + nMod);
		}
		
		// Si considera il valore assoluto della somma
		comodo = Math.abs(comodo);
		
		riporti[6] = comodo;
		riporti[22] = D("RM00500600000001");

		for (int indriga = 1; indriga <= 22; indriga++)
		{
			String riga = Util.formNum(3,indriga);
			
			inserisciCampo("RX" + riga + "001" + "00000001",riporti[indriga]);
			// Row 2 is left out of the mismatch check on column 1.
			if (indriga != 2 && D("RX" + riga + "001" + "00000001") != riporti[indriga])
				DIA(Costanti.BLOCCANTE_NO_BP,"1018","RX" + riga + "001" + "00000001",S("RX" + riga + "001" + "00000001"),riporti[indriga]);

			// Con VA046 pari a 4 il rigo 2 considera solo la colonna 2
			if(indriga==2 && L("VA04600100000001")==4){
				comodo = D("RX" + riga + "002" + "00000001");
			}
			else{
				comodo = D("RX" + riga + "001" + "00000001") + D("RX" + riga + "002" + "00000001");
			}

			// Only rows 1, 2, 3, 4, 6 and 22 are realigned, and row 1 counts as zero when its
			// credit is 12 or less; for example, a credit of 150 with columns 3 to 5 adding to 120
			// becomes 0, 150, 0.
			if (indriga != 5 && (indriga < 7 || indriga > 21))
			{
				if (indriga == 1 && comodo <= 12 )
					comodo = 0;
				
				// Controllo su totale (riporto+eccedenza)
				if ((D("RX" + riga + "003" + "00000001") + D("RX" + riga + "004" + "00000001") + D("RX" + riga + "005" + "00000001")) != comodo)
				{
					inserisciCampo("RX" + riga + "003" + "00000001",0.0);
					inserisciCampo("RX" + riga + "004" + "00000001",comodo);
					inserisciCampo("RX" + riga + "005" + "00000001",0.0);
				}
			}
		}
		
		String codice = "RX" + Util.formNum(3,rigaIvaDebito) + "001" + "00000001";
		if (L("MX" + Util.formNum(3,rigaIvaDebito) + "001" + "00000001") == 0)
			inserisciCampo(codice,riporti[rigaIvaDebito]);

		// The return code of the VAT check on row 29 is passed to Costanti.aggiornaRC.
		Costanti.aggiornaRC(modello.liquidaRXControllaIVA("RX" + Util.formNum(3,rigaIvaDebito) + "001","RX002001"));

		// In assistenza liquida le caselle dei quadri compilati
		if(Costanti.ASSISTENZA){
			Sezione sez = new CaselleQuadriCompilati(this.doc);
			sez.liquida();
		}
	}
	
	public QuadroRXPrepara(ContenutoDocumento doc, String quadroDaLiquidare)
	{
		super(doc,"RX",quadroDaLiquidare);
	}
}
