package zallavo.IDTE.modUNICOPF2009;

import zallavo.IDTE.generale2009.BaseTelem;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.FamiliariAcarico;
import zallavo.IDTE.liquidatori2009.Liquidatore;
import zallavo.IDTE.liquidatori2009.Quadro;

public class BonusStraordinario extends Quadro
{
	boolean presenzaPensione = false;
	boolean controlloBloccante = false;

	public BonusStraordinario(ContenutoDocumento doc, String quadro,
			String quadroDaLiquidare, boolean controlloBloccante)
	{
		super(doc, quadro, quadroDaLiquidare);
		this.controlloBloccante = controlloBloccante;
	}

	public BonusStraordinario(ContenutoDocumento doc, String quadro,
			String quadroDaLiquidare)
	{
		this(doc, quadro, quadroDaLiquidare, false);
	}

	/**
	 * Calcola l'importo del Bonus Straordinario spettante in base al numero
	 * di componenti del nucleo familiare e al reddito complessivo del nucleo.
	 */
	public long calcolaBonusStraordinario()
	{
		String diagn = "4091";
		if (!Costanti.ASSISTENZA)
			diagn = "4092";
		if (doc.esisteQuadro("BS") && !ammissibileBonus())
			DIA(Costanti.WARNING_CONTROLLI, diagn, "BS", "");
		// Eligibility is checked again, so the result is 0 whether or not the BS quadro exists;
		// the warning above is raised only when it does.
		if (!ammissibileBonus())
			return 0L;

		// Vuole dire che hanno diritto al Bonus
		FamiliariAcarico fac = new FamiliariAcarico(doc, "FA", "", false);
		fac.calcolaDatiBonus();
		int numeroComponentiFam = fac.getNumeroNucleoFam();
	
		// Numero di componenti indicato nella dichiarazione sostitutiva
		int numeroComponentiSostitutiva = 0;
		int numeroComponentiBonus = numeroComponentiFam;
		
		// The highest ticked box from 1 to 6 wins, so ticking boxes 2 and 4 counts as 4 members.
		for (int i=1; i<=6; i++)
			if(doc.dich.esisteCampo(quadro+"002"+Util.formNum(3, i)+"00000001"))
				numeroComponentiSostitutiva = i;
			
		// Con la casella 7 barrata si considerano tutti i componenti del nucleo
		if (L(quadro+"002007"+"00000001") == 1)
			numeroComponentiSostitutiva = numeroComponentiFam;
			
		// More members declared than in the family yields no bonus; the blocking 4232 is raised
		// only when the BS quadro exists.
		if (numeroComponentiSostitutiva > numeroComponentiFam)
		{
			if (doc.esisteQuadro("BS"))
				DIA(Costanti.BLOCCANTE_NO_BP, "4232", "", "", "");
			return 0L;
		}
		else
			numeroComponentiBonus = numeroComponentiSostitutiva;
			
		// A nucleus with a disabled member gets 1000 up to 35000 of income, before any of the size
		// limits below are tried.
		long totReddNucleoFam = L("BS00100100000001");

		// Se il reddito del nucleo e' 0 non spetta nessun Bonus
		if (totReddNucleoFam <= 0L)
			return 0L;
		
		// Nucleo con familiari a carico portatori di handicap
		if ((I("BS00200700000001")==1) &&
				ammissibileDisabile() && totReddNucleoFam <= 35000L)
			return 1000L;

		// A single member qualifies only with a pension flagged in RC, which ammissibileBonus sets
		// as a side effect; e.g. 1 member, 14000 of income gives 200.
		if (numeroComponentiBonus == 1 && presenzaPensione && totReddNucleoFam <= 15000L)
			return 200L; 

		if (numeroComponentiBonus == 2 && totReddNucleoFam <= 17000)
			return 300L;

		if (numeroComponentiBonus == 3 && totReddNucleoFam <= 17000)
			return 450L;

		if (numeroComponentiBonus == 4 && totReddNucleoFam <= 20000)
			return 500L;

		if (numeroComponentiBonus == 5 && totReddNucleoFam <= 20000)
			return 600L;

		if (numeroComponentiBonus > 5 && totReddNucleoFam <= 22000)
			return 1000L;

		return 0L;
	}

	protected void liquidaComponente()
	{
		String codice = "BS00100100000001";

		long reddito_familiare = L("RN00100400000001")
				+ L("FA00900800000001");

		int rcAppo = Costanti.BLOCCANTE_NO_BP;
		if (!controlloBloccante)
			rcAppo = 4;

		// Controlli BS001
		if (reddito_familiare > 35000)
		{
			if (doc.esisteQuadro("BS"))
				DIA(rcAppo, "4229", "BS001001", "", "");
		}
		else
		{
			if (L(codice) > 35000)
			{
				DIA(Costanti.BLOCCANTE_NO_BP, "1027", codice, S(codice), 35000L);
			}
			// Solo se il quadro e' presente
			if (doc.esisteQuadro("BS"))
			{
				if (L(codice) < reddito_familiare)
				{
					DIA(rcAppo, "4230", codice, S(codice),
							reddito_familiare);
				}
			}
		}

		// The seven BS002 boxes are exclusive: none ticked with row 001 or 002 present gives 4227,
		// and more than one gives 4228.
		int conta_caselle = 0;
		for (int i = 1; i <= 7; i++)
			conta_caselle += I(quadro + "002" + Util.formNum(3, i)
					+ "00000001");
		if (doc.dich.esisteQuadroRiga(quadro, "001")
				|| doc.dich.esisteQuadroRiga(quadro, "002"))
		{
			if (conta_caselle == 0)
				DIA(Costanti.BLOCCANTE_NO_BP, "4227", "BS002", "", "");
		}
		if (conta_caselle > 1)
			DIA(Costanti.BLOCCANTE_NO_BP, "4228", "BS002", "", "");

		// Controlli BS002 (ammissibileBonus valorizza presenzaPensione)
		ammissibileBonus();
		if (I(quadro + "002001" + "00000001") == 1 && !presenzaPensione)
		{
			DIA(Costanti.BLOCCANTE_NO_BP, "1012", quadro + "002001"
					+ "00000001", "", "");
		}

		// These limits match the per-size thresholds in calcolaBonusStraordinario, box i using
		// limiti[i-1]; e.g. box 3 with 18000 exceeds 17000 and raises 4231.
		long[] limiti =
		{ 15000, 17000, 17000, 20000, 20000, 22000 };
		for (int i = 1; i <= 6; i++)
		{
			codice = quadro + "002" + Util.formNum(3, i) + "00000001";
			if (I(codice) == 1 && L("BS00100100000001") > limiti[i - 1])
				DIA(Costanti.BLOCCANTE_NO_BP, "4231", codice, "", "");
		}

		// Controlli BS003
		codice = "BS00300100000001";
		if (doc.esisteQuadro("BS") && L(codice) == 0)
			DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
	}

	/**
	 * Procedura che verifica se c'e' ammissibilita' del Bonus Straordinario
	 */
	private boolean ammissibileBonus()
	{
		// Any of these quadri excludes the bonus, whatever the income.
		String[] quadri_non_ammessi =
		{ "RE", "RF", "RG", "RD", "CM", "FC", "RL", "RQ" };
		for (int i = 0; i < quadri_non_ammessi.length; i++)
			if (doc.esisteQuadro(quadri_non_ammessi[i]))
				return false;

		// Condizione sui redditi dei quadri RA e RB
		if (L("RA01100900000001") + L("RA01101000000001")
				+ L("RB01100800000001") > 2500)
			return false;

		// Condizione sul reddito
		if (L("BS00100100000001") > 35000)
			return false;

		// Controllo sul quadro RM
		if (doc.dich.esisteQuadroRiga("RM", "001")
				|| doc.dich.esisteQuadroRiga("RM", "002")
				|| doc.dich.esisteQuadroRiga("RM", "012")
				|| doc.dich.esisteQuadroRiga("RM", "013")
				|| doc.dich.esisteQuadroRiga("RM", "016")
				|| doc.dich.esisteQuadroRiga("RM", "017")
				|| doc.dich.esisteQuadroRiga("RM", "018")
				|| doc.dich.esisteQuadroRiga("RM", "027"))
			return false;
		// Rows RM003 to RM007 are allowed only when their field 001 holds "E" in every module where they appear.
		for (int m = 1; m <= doc.dich.maxModuliDaQuadro("RM"); m++)
		{
			// RM003-004-005-006-007
			for (int i = 3; i <= 7; i++)
			{
				if (doc.dich.esisteQuadroRigaModello("RM", Util.formNum(3, i),
						Util.formNum(8, m))
						&& !S(
								"RM" + Util.formNum(3, i) + "001"
										+ Util.formNum(8, m)).equals("E"))
					return false;
			}
		}
		// Controllo ammissibilita' del quadro RH
		for (int m = 1; m <= doc.dich.maxModuliDaQuadro("RH"); m++)
		{
			// RH001-002-003-004-005-006
			for (int i = 1; i <= 6; i++)
			{
				if (doc.dich.esisteQuadroRigaModello("RH", Util.formNum(3, i),
						Util.formNum(8, m))
						&& L("RH" + Util.formNum(3, i) + "006"
								+ Util.formNum(8, m)) == 0)
					return false;
			}
		}
		// Controllo sul quadro RT
		for (int i = 1; i <= 28; i++)
		{
			if (doc.dich.esisteQuadroRiga("RT", Util.formNum(3, i)))
				return false;
		}
		if (doc.dich.esisteQuadroRiga("RT", "032"))
			return false;


		// controlli quadro RC
		boolean ammissibile = false;
		// Eligibility needs at least one RC row 1 to 3, or row 6 or 7 with a positive amount and
		// flag 1. The same loop sets presenzaPensione, which is never reset to false.
		for (int m = 1; m <= doc.dich.maxModuliDaQuadro("RC"); m++)
		{
			String modulo = Util.formNum(8, m);
			for (int r = 1; r <= 3; r++)
			{
				if (doc.dich.esisteQuadroRigaModello("RC", Util.formNum(3, r),
						modulo))
					ammissibile = true;
				if (I("RC" + Util.formNum(3, r) + "001" + modulo) == 1)
					presenzaPensione = true;
			}
			for (int r = 6; r <= 7; r++)
			{
				if (L("RC" + Util.formNum(3, r) + "002" + modulo) > 0
						&& I("RC" + Util.formNum(3, r) + "001" + modulo) == 1)
					ammissibile = true;
			}
		}
		return ammissibile;
	}

	private boolean ammissibileDisabile()
	{
		boolean ammissibile = false;

		// Controllo sul quadro FA001
		if (doc.dich.esisteQuadroRiga("FA", "001")
				&& doc.esisteCampo("FA00100400000001")
				&& I("FA00100500000001") > 0
				&& L("FA00100800000001") <= 2841)
			ammissibile = true;
		// Any dependant coded F, D or A that meets the same conditions as FA001 is enough; the
		// income limit 2841 is inclusive.
		for (int m = 1; m <= doc.dich.maxModuliDaQuadro("FA"); m++)
			// Controllo su FA002-003-004-005-006
			for (int r = 2; r <= 6; r++)
			{
				String modulo = Util.formNum(8, m);
				String riga = Util.formNum(3, r);
				// An empty S value would be found at index 0, so a blank type also passes this
				// test.
				if ("FDA".indexOf(S("FA" + riga + "001" + modulo)) >= 0)
				{
					if (doc.esisteCampo("FA" + riga + "004" + modulo))
						if (I("FA" + riga + "005" + modulo) > 0)
							if (L("FA" + riga + "008" + modulo) <= 2841)
							{
								ammissibile = true;
							}
				}
			}

		return ammissibile;
	}

	@Override
	public void liquida()
	{
		// Inizializza il flag di OK a 0 se non posso usare il quadro (se non
		// liquido la sezione dati)
		if (!controlloBloccante)
			inserisciCampo(codiceQuadroOK, "0");

		// Segna i quadri riepilogativi
		for (int i = 0; i < quadriRiepilogativi.length; i++)
			inserisciCampo(quadriRiepilogativi[i]
					+ codiceQuadroOK.substring(2, codiceQuadroOK.length()), "2");
		
		// Components are liquidated before this quadro's own checks, so their fields are already
		// set when liquidaComponente runs.
		if (BaseTelem.currentSystem == 0)
			preliquidaComponente();
		for (int i = 0; i < componenti.size(); i++)
			componenti.elementAt(i).liquida();
		liquidaComponente();
		// Rimetto il flag a 1 quando è OK
		if (!controlloBloccante)
			if (doc.dich.esisteQuadro(quadro))
			{
				inserisciCampo(codiceQuadroOK, "1");
			}
	}
}
