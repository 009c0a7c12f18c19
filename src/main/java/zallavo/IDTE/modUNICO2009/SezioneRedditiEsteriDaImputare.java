package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * The foreign incomes passed on to another subject (quadri TN, GN, GC, PN), rows
 * <code>primaRiga</code> to <code>ultimaRiga</code> of every module. Each row: 001 foreign state,
 * 002 year, 003 foreign income; with <code>conCodiceFiscale</code> the row starts with a code
 * fiscale in column 001 and the others move one column on, as in
 * SezioneRedditiEsteriComma6DaImputare. Same row checks as SezioneCreditiImpostaImpreseDaImputare
 * for the credits.
 */
public class SezioneRedditiEsteriDaImputare extends Sezione {

	/**
	 * The severity of every check; the short constructor asks only for confirmation.
	 */
	protected int rc;
	protected boolean conCodiceFiscale;

	protected String codice_fiscale = "";
	protected String stato_estero;
	protected String anno;
	protected String reddito;

	public SezioneRedditiEsteriDaImputare(ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga,
			int ultimaRiga) {
		this(doc, quadro, numMaxMod, primaRiga, ultimaRiga, Costanti.CONFERMA, false);
	}

	public SezioneRedditiEsteriDaImputare(ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga,
			int ultimaRiga, int rc, boolean conCodiceFiscale) {
		super(doc, quadro, numMaxMod, primaRiga, ultimaRiga);
		this.rc = rc;
		this.conCodiceFiscale = conCodiceFiscale;
		// Columns count from 001. With the code fiscale the state is 002, the year 003 and the
		// income 004.
		int colonna = 1;
		if (conCodiceFiscale)
			codice_fiscale = Util.formNum(3, colonna++);
		stato_estero = Util.formNum(3, colonna++);
		anno = Util.formNum(3, colonna++);
		reddito = Util.formNum(3, colonna);
	}

	protected void liquidaComponente() {
		for (int m = 1; m <= getNumMaxMod(); m++) {
			String modello = Util.formNum(8, m);
			for (int r = primaRiga; r <= ultimaRiga; r++) {
				String riga = Util.formNum(3, r);
				// Rows that are not present are skipped, with no check on any of their fields.
				if (!doc.dich.esisteQuadroRigaModello(quadro, riga, modello))
					continue;

				String codice;
				// Codice fiscale: required and well formed.
				if (conCodiceFiscale) {
					codice = quadro + riga + codice_fiscale + modello;
					if (!doc.dich.esisteCampo(codice))
						DIA(rc, "1016", codice, "");
					else if (!Util.controlloCF(S(codice)))
						DIA(rc, "1013", codice, S(codice));
				}

				// Codice Stato estero: required, and one of the foreign state codes.
				codice = quadro + riga + stato_estero + modello;
				if (!doc.dich.esisteCampo(codice))
					DIA(rc, "1016", codice, "");
				else if (!Util.esisteCodicePaeseEstero(S(codice)))
					DIA(rc, "1012", codice, S(codice));

				// Anno: required, and not after the year following the reference year (a tax
				// period that does not follow the calendar year may end then).
				codice = quadro + riga + anno + modello;
				if (L(codice) == 0)
					DIA(rc, "1016", codice, "");
				else if (L(codice) > Costanti.ANNO_RIFERIMENTO + 1)
					DIA(rc, "1012", codice, S(codice));

				// Reddito estero: required.
				codice = quadro + riga + reddito + modello;
				// Only zero counts as missing; a negative income passes.
				if (L(codice) == 0)
					DIA(rc, "1016", codice, "");
			}
		}
	}
}
