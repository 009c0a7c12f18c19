/*
 * Validates the analytic RF section. Rows 2 and 3 must not both be present, and per-row objects
 * process rows with several columns. Three totals are then computed and compared with the declared
 * values, raising code 1018 on a mismatch. Row 25 sums rows 5 to 24, row 40 sums rows 26 to 39,
 * and row 41 combines rows 2, 3, 4 column 4, 25 and 40, so both sums must be inserted before row
 * 41 is computed.
 */
package zallavo.IDTE.modUNICOPF2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.MaggioreSommaColonne;
import zallavo.IDTE.liquidatori2009.Riga;
import zallavo.IDTE.liquidatori2009.Sezione;
import zallavo.IDTE.modUNICO2009.RigaAltreVariazioni;
import zallavo.IDTE.modUNICO2009.SpeseCFC;

public class RF_analitica extends Sezione
{

	public RF_analitica(ContenutoDocumento doc)
	{
		super(doc,"RF");
	}

	protected void liquidaComponente()
	{
		if 
		(
			doc.dich.esisteCampo("RF00200100000001")
			&& doc.dich.esisteCampo("RF00300100000001")
		)
		{
			// RF00200100000001 e RF00300100000001 sono mutuamente esclusivi.
			DIA(Costanti.BLOCCANTE_NO_BP,"4469","RF00200100000001","");
		}
		

		// The row and column numbers given to these objects match the columns that the row 25 sum
		// reads for rows 11, 13, 15, 18, 20 and 24.
		Riga r = new MaggioreSommaColonne(doc,quadro,11,2,Costanti.BLOCCANTE_NO_BP);
		r.liquida();

		r = new MaggioreSommaColonne(doc,quadro,13,2,Costanti.BLOCCANTE_NO_BP);
		r.liquida();

		r = new MaggioreSommaColonne(doc,quadro,15,2,Costanti.BLOCCANTE_NO_BP);
		r.liquida();

		r = new MaggioreSommaColonne(doc,quadro,18,2,Costanti.BLOCCANTE_NO_BP);
		r.liquida();

		r = new MaggioreSommaColonne(doc,quadro,20,3,1,2,Costanti.BLOCCANTE_NO_BP);
		r.liquida();

		r = new RigaAltreVariazioni(doc,quadro,24,19);
		r.liquida();

		double calcolato = 0;
		// Each row contributes a single column: 002 for rows 5, 11, 13, 15 and 18, 003 for rows 9
		// and 20, 019 for row 24, and 001 otherwise. For example, row 20 reads RF020003 followed
		// by module 00000001.
		for (int indriga = 5; indriga <= 24; indriga++)
		{
			String riga = Util.formNum(3,indriga);
			String colonna;
			if
			(
				indriga == 5
				|| indriga == 11
				|| indriga == 13
				|| indriga == 15
				|| indriga == 18
			)
				colonna = "002";
			else if (indriga == 9 || indriga == 20)
				colonna = "003";
			else if (indriga == 24)
				colonna = "019";
			else
				colonna = "001";

			calcolato += D("RF" + riga + colonna + "00000001");
		}

		String codice = "RF02500100000001";
		inserisciCampo(codice,calcolato);
		// The declared value, read through L, is compared with the double sum, and code 1018
		// reports both values.
		if (L(codice) != calcolato)
		{
			DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),calcolato);
		}


		r = new MaggioreSommaColonne(doc,quadro,32,2,Costanti.BLOCCANTE_NO_BP);
		r.liquida();

		// Row 37 column 1 is tied to the key of row 23 column 1.
		r = new SpeseCFC(doc,quadro,37,1,quadro + "023001");
		r.liquida();

		r = new RigaAltreVariazioni(doc,quadro,38,17);
		r.liquida();

		r = new MaggioreSommaColonne(doc,quadro,39,2,Costanti.BLOCCANTE_NO_BP);
		r.liquida();

		calcolato = 0;
		for (int indriga = 26; indriga <= 39; indriga++)
		{
			String riga = Util.formNum(3,indriga);
			String colonna;
			if
			(
				indriga == 26
				|| indriga == 32
				|| indriga == 39
			)
				colonna = "002";
			else if (indriga == 38)
				colonna = "017";
			else
				colonna = "001";

			calcolato += D("RF" + riga + colonna + "00000001");
		}

		codice = "RF04000100000001";
		inserisciCampo(codice,calcolato);
		if (L(codice) != calcolato)
		{
			DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),calcolato);
		}

		codice = "RF04100100000001";
		calcolato = 
			L("RF00200100000001")
			- L("RF00300100000001")
			+ L("RF00400400000001")
			+ L("RF02500100000001")
			- L("RF04000100000001");
		inserisciCampo(codice,calcolato);
		if (L(codice) != calcolato)
		{
			DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice,S(codice),calcolato);
		}

	}
}
