/*
 * Walks the RH detail rows across modules 1 to getNumMaxMod and rows primaRiga to ultimaRiga,
 * skipping any key whose row is absent. For each present row it validates the tax code, type,
 * share and income sign. It then adds the amounts to named totals in getCalcolati, with income
 * split by type and the other amounts summed over all rows. Every total is passed to azzera before
 * the loop, which only adds to the totals.
 */
package zallavo.IDTE.modUNICOPF2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

public class RHDettaglio extends Sezione
{
	protected void liquidaComponente()
	{
		getCalcolati().azzera("redditi_impresa");
		getCalcolati().azzera("perdite_impresa_ordinaria");
		getCalcolati().azzera("perdite_impresa_semplificata");
		getCalcolati().azzera("reddito_soc_nop");
		getCalcolati().azzera("reddito_soc_nop_tot");
		getCalcolati().azzera("redditi_autonomo");
		getCalcolati().azzera("redditi_soc_semplici");
		getCalcolati().azzera("ritenute");
		getCalcolati().azzera("crediti");
		getCalcolati().azzera("crediti_esteri");
		getCalcolati().azzera("oneri");
		getCalcolati().azzera("eccedenza");
		getCalcolati().azzera("acconti");

		// tipo is reassigned for every present row, so no value carries over between rows; rows 5
		// and 6 never reach the type-0 error.
		int tipo = 0;

		for (int indmod = 1; indmod <= getNumMaxMod(); indmod++)
		{
			// Keys are built from quadro, a three-digit row, a three-digit column and this
			// eight-digit module; column 000 is the row's checkbox.
			String modulo = Util.formNum(8,indmod);
			for (int indriga = primaRiga; indriga <= ultimaRiga; indriga++)
			{
				String riga = Util.formNum(3,indriga);

				if (doc.dich.esisteQuadroRigaModello(
					quadro + riga + modulo)
				)
				{
					if (indriga == 5 || indriga == 6)
						// Per le righe 5 e 6 il tipo e' sempre 1.
						tipo = 1;
					else
						tipo = 
							I(quadro 
							+ riga 
							+ "002" 
							+ modulo                 );

					String casella	= quadro + riga + "000" + modulo;
					String CF		= quadro + riga + "001" + modulo;
					String quota	= quadro + riga + "003" + modulo;
					String reddito	= quadro + riga + "004" + modulo;
					String deduzioni = quadro + riga + "007" + modulo;
					String reddito_soc_nop	= quadro + riga + "008" + modulo;
					String ritenute	= quadro + riga + "009" + modulo;
					String crediti	= quadro + riga + "010" + modulo;
					String crediti_esteri = quadro + riga + "011" + modulo;
					String oneri	= quadro + riga + "012" + modulo;
					String eccedenza=quadro+riga+"013"+modulo;
					String acconti	= quadro + riga + "014" + modulo;

					// A missing tax code and one made of eleven zeros both raise 1016.
					if (! doc.dich.esisteCampo(CF)
						|| S(CF).equals(
						"00000000000"))
					{
						DIA(Costanti.BLOCCANTE_NO_BP,"1016",CF,"");
					}

					// Righe 5 e 6 senza casella barrata: il codice fiscale
					// deve essere numerico.
					if ((indriga == 5 || indriga == 6) && L(casella) == 0 &&
						!Util.isNumericoAssoluto(S(CF)))
					{
						DIA(Costanti.BLOCCANTE_NO_BP,"4482",CF,S(CF));
					}

					if (tipo == 0)
						DIA(Costanti.BLOCCANTE_NO_BP,"1016",
							quadro + riga + "002" + modulo,"");

					// Quota obbligatoria per i tipi inferiori a 5.
					if (D(quota) == 0 && tipo < 5)
					{
						DIA(Costanti.BLOCCANTE_NO_BP,"1016",quota,"");
					}

					// Inside this branch the type is 4 or above 5; types 4 and 8 reach code 4461.
					if ((tipo == 4 || tipo > 5) && L(reddito) < 0)
					{
						// Types 6 and 7, and any type above 8, get only warning 4226.
						if (tipo == 4 || tipo == 8)
							DIA(Costanti.BLOCCANTE_NO_BP,"4461",reddito,S(reddito));
						else
							DIA(Costanti.WARNING_CONTROLLI,"4226",reddito,S(reddito));
					}

					// Raises 4557 when the deductions field is 1 for any type other than 2 and 3.
					if (I(deduzioni) == 1 && tipo != 2 && tipo != 3)
						DIA(Costanti.CONFERMA,"4557",deduzioni,"");

					if 
					(
						L(reddito_soc_nop) > L(reddito) 
						&& L(reddito) >= 0
					)
						DIA(Costanti.CONFERMA,"4486",reddito_soc_nop,"","");

					// The else branches bind to the inner income test. A non-positive income adds
					// its absolute value to the ordinary losses for type 1 or to the simplified
					// losses for type 3, while types 5 and 6 add nothing. Example: type 3 with
					// -2000 adds 2000.
					if (tipo == 1 || tipo == 3 || tipo == 5 || tipo == 6)
						if (L(reddito) > 0)
							getCalcolati().aggiorna("redditi_impresa",L(reddito));
						else if (tipo == 1)
							getCalcolati().aggiorna("perdite_impresa_ordinaria",Math.abs(L(reddito)));
						else if (tipo == 3)
							getCalcolati().aggiorna("perdite_impresa_semplificata",Math.abs(L(reddito)));
	
					// Types 2 and 7 add the income with its sign, so a loss lowers the total;
					// types 4 and 8 add only positive income.
					if (tipo == 2 || tipo == 7)
						getCalcolati().aggiorna("redditi_autonomo",L(reddito));

					if (tipo == 4 || tipo == 8)
						if (L(reddito) > 0)
							getCalcolati().aggiorna("redditi_soc_semplici",L(reddito));

					// The same amount feeds both totals, and the foreign credits below count only
					// on rows 5 and 6.
					getCalcolati().aggiorna("reddito_soc_nop",L(reddito_soc_nop));
					getCalcolati().aggiorna("reddito_soc_nop_tot",L(reddito_soc_nop));
					getCalcolati().aggiorna("ritenute",L(ritenute));
					getCalcolati().aggiorna("crediti",L(crediti));
					if (indriga == 5 || indriga == 6)
						getCalcolati().aggiorna("crediti_esteri",L(crediti_esteri));
					getCalcolati().aggiorna("oneri",L(oneri));
					getCalcolati().aggiorna("eccedenza",L(eccedenza));
					getCalcolati().aggiorna("acconti",L(acconti));
				}
			}
		}
	}

	public RHDettaglio(ContenutoDocumento doc, long numMaxmod, int primaRiga, int ultimaRiga)
	{
		super(doc,"RH",numMaxmod,primaRiga,ultimaRiga);
	}
}
