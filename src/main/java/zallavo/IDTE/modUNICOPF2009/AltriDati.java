/*
 * Checks the stato_civile and codice_carica strings given to the constructor and reports problems
 * through DIA. An empty stato_civile gives a blocking diagnostic. A stato_civile of 6 or more is
 * checked against the pairings allowed for codice_carica, and a disallowed pair gives a warning.
 * Checks on specific codes run only when Costanti.ASSISTENZA is set.
 */
package zallavo.IDTE.modUNICOPF2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

public class AltriDati extends Sezione
{
	private String stato_civile;
	private String codice_carica;

	public AltriDati(ContenutoDocumento doc, String quadro,
			String stato_civile, String codice_carica)
	{
		super(doc, quadro);
		this.stato_civile = stato_civile;
		this.codice_carica = codice_carica;
	}

	/**
	 * Above 8, statocivile is clamped to 8, then row statocivile minus 6 is read. So 6 accepts 2
	 * or 7, while 7 and 8-or-more accept 2 or 11. For example, 9 clamps to row 2 and accepts 11.
	 * Callers must pass at least 6.
	 */
	private boolean codiceCaricaAmmesso(int statocivile, int codiceCarica)
	{
		int[][] casiAmmessi = new int[3][2];

		casiAmmessi[0] = new int[]
		{ 2, 7 };
		casiAmmessi[1] = new int[]
		{ 2, 11 };
		casiAmmessi[2] = new int[]
		{ 2, 11 };

		if (statocivile > 8)
			statocivile = 8;
		int indice = statocivile - 6;
		for (int i = 0; i < casiAmmessi[indice].length; i++)
			if (codiceCarica == casiAmmessi[indice][i])
				return true;
		return false;
	}

	protected void liquidaComponente()
	{
		String codice = stato_civile;

		if (L(codice) == 0)
			DIA(Costanti.BLOCCANTE_NO_BP, "1016", restituisciCodiceCampo("XX"
					+ codice), "");
		else
		{
			if (L(codice) >= 6)
				if (!codiceCaricaAmmesso(I(codice), I(codice_carica)))
					DIA(Costanti.WARNING_CONTROLLI, "4350",
							restituisciCodiceCampo("XX" + codice), "");
			if (Costanti.ASSISTENZA && L(codice) == 6
					&& I(codice_carica) == 2)
				DIA(16, "4078",
						restituisciCodiceCampo("XX" + codice), "");

			if (Costanti.ASSISTENZA
					&& (I(codice_carica) == 3 || I(codice_carica) == 4
							|| I(codice_carica) == 5 || I(codice_carica) == 8))
				DIA(4, "4082", restituisciCodiceCampo("XX"
						+ codice), "");

			if (Costanti.ASSISTENZA)
			{
				if (L(codice_carica) == 2 && L(codice) != 6 && L(codice) != 7
						&& L(codice) != 8)
					DIA(Costanti.WARNING_CONTROLLI, "4350",
							restituisciCodiceCampo("XX" + codice), "");
				if (L(codice_carica) == 7 && L(codice) != 6)
					DIA(Costanti.WARNING_CONTROLLI, "4350",
							restituisciCodiceCampo("XX" + codice), "");
			}
		}
	}
}
