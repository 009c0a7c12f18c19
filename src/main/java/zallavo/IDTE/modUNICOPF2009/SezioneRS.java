/*
 * Runs per-module consistency checks on the RS section without inserting any field. The checks
 * cover whether RS001001 is present when other rows need it, and whether its value names a section
 * present in the declaration. Rows 002 to 005 are expected to come with RS001001 set to RF or RG.
 * Rows 006 to 009 each need column 001, column 002 no higher than 50, and a non-negative column
 * 003 unless column 002 is exactly 50.
 */
package zallavo.IDTE.modUNICOPF2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

public class SezioneRS extends Sezione {
	
	public SezioneRS(ContenutoDocumento doc, long numMaxMod){
		super(doc,"RS",numMaxMod);
	}

	protected void liquidaComponente() {
		String modulo,riga;
		boolean flagRS1;
		int i,indmod;
		// Severity for the unknown-section check. It becomes 4 under Costanti.ASSISTENZA.
		int rcAppoggio= Costanti.CONFERMA;
		
	    if(Costanti.ASSISTENZA)
	        rcAppoggio=4;

		for (indmod=1;indmod<=getNumMaxMod();indmod++)
		{
			modulo = Util.formNum(8,indmod);
			flagRS1 = false;
			// rows 10-13 do not require the RS001001 field
			for (i = 2;i<=20;i++)
			{
				// flagRS1 turns true if any row from 2 to 20, other than 10 to 13, is present in
				// this module.
				if ((i!=10 && i!=11 && i!=12 && i!=13) && doc.dich.esisteQuadroRigaModello(quadro,Util.formNum(3,i),modulo)) flagRS1 = true;
			}
			if (flagRS1 && !doc.dich.esisteCampo("RS001001"+modulo))
					DIA(Costanti.CONFERMA,"1016", "RS001001"+modulo,"");
			if (doc.dich.esisteCampo("RS001001"+modulo))
			{
					// The text of RS001001 is taken as a section code that must exist in the
					// declaration.
					if(!doc.dich.esisteQuadro(S("RS001001"+modulo)))
				        DIA(rcAppoggio,"4325", quadro+"001"+"001"+modulo,S(quadro+"001"+"001"+modulo));
			}
			     
			// This warning is raised when any of rows 002 to 005 is present and RS001001 is
			// neither RF nor RG.
			if ((doc.dich.esisteQuadroRigaModello(quadro+"002"+modulo) || doc.dich.esisteQuadroRigaModello(quadro+"003"+modulo) ||
			     doc.dich.esisteQuadroRigaModello(quadro+"004"+modulo) || doc.dich.esisteQuadroRigaModello(quadro+"005"+modulo))
			    && !S("RS001001"+modulo).equals("RF")
			    && !S("RS001001"+modulo).equals("RG"))
			    DIA(Costanti.WARNING_CONTROLLI,"4347", quadro+"001"+"001"+modulo,S(quadro+"001"+"001"+modulo));
			
			for (i = 6;i<=9;i++)
			{
				riga = Util.formNum(3,i);
				if (doc.dich.esisteQuadroRigaModello(quadro+riga+modulo))
				{
					if (!doc.dich.esisteCampo(quadro+riga+"001"+modulo))
						DIA(Costanti.BLOCCANTE_NO_BP,"1016", quadro+riga+"001"+modulo,"");
					// For example, a column 002 of 60 is flagged. A column 003 of -1 is flagged
					// with 30 in column 002 but passes with exactly 50.
					if (D(quadro+riga+"002"+modulo)>50)
						DIA(Costanti.BLOCCANTE_NO_BP,"1027", quadro+riga+"002"+modulo,S(quadro+riga+"002"+modulo));
					if (D(quadro+riga+"002"+modulo)!=50 && D(quadro+riga+"003"+modulo)<0)
						DIA(Costanti.BLOCCANTE_NO_BP,"4116", quadro+riga+"003"+modulo,S(quadro+riga+"003"+modulo));
				}
				
			}
			
		}
	}
}
