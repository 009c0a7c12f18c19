package zallavo.IDTE.modCNM2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

import java.util.HashSet;

/**
 * Business tax credits transferred to the consolidating company, rows primaRiga to ultimaRiga over
 * the modules. The columns are given by the caller: credit code, year the credit arose in, code
 * fiscale of the company that transferred it (empty where the quadro has no such column, as in
 * MX) and amount. Code, year and amount are required, the year may not follow the year of
 * presentation, and a credit code appears once per year (and company).
 */
public class SezioneCreditiImpostaImpreseTrasferite extends Sezione {

	protected String codice_credito;
	protected String anno;
	protected String codice_fiscale;
	protected String importo;

	public SezioneCreditiImpostaImpreseTrasferite(ContenutoDocumento doc, String quadro, long numMaxMod,
			int primaRiga, int ultimaRiga, String codice_credito, String anno, String codice_fiscale,
			String importo) {
		super(doc, quadro, numMaxMod, primaRiga, ultimaRiga);
		this.codice_credito = codice_credito;
		this.anno = anno;
		this.codice_fiscale = codice_fiscale;
		this.importo = importo;
	}

	protected void liquidaComponente() {
		// Shared across all modules, so a repeat in another module is also caught.
		HashSet<String> trovati = new HashSet<String>();
		for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
			String modulo = Util.formNum(8, indmod);
			for (int indriga = primaRiga; indriga <= ultimaRiga; indriga++) {
				String riga = Util.formNum(3, indriga);
				if (!doc.dich.esisteQuadroRigaModello(quadro + riga + modulo))
					continue;

				// Codice credito
				String codice = quadro + riga + codice_credito + modulo;
				if (!doc.dich.esisteCampo(codice))
					DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");

				// Anno di formazione del credito
				codice = quadro + riga + anno + modulo;
				// Zero counts as missing. With ANNO_RIFERIMENTO 2008, 2009 is accepted and 2010 is
				// rejected.
				if (L(codice) == 0)
					DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
				else if (L(codice) > Costanti.ANNO_RIFERIMENTO + 1)
					DIA(Costanti.BLOCCANTE_NO_BP, "1012", codice, S(codice));

				// Codice fiscale della societa' che ha trasferito il credito
				String cf = "";
				// With no code fiscale column, cf stays empty and the duplicate key is just code
				// and year.
				if (!codice_fiscale.equals("")) {
					codice = quadro + riga + codice_fiscale + modulo;
					cf = codiceFiscale(codice, Costanti.BLOCCANTE_NO_BP, Costanti.CONFERMA);
				}

				// Importo
				codice = quadro + riga + importo + modulo;
				if (L(codice) == 0)
					DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");

				// Lo stesso codice credito ripetuto per lo stesso anno
				codice = quadro + riga + codice_credito + modulo;
				// add returns false only for a key already seen, so the first occurrence passes
				// and each repeat is reported. Rows without a credit code are skipped.
				if (doc.dich.esisteCampo(codice)
						&& !trovati.add(S(codice) + "|" + L(quadro + riga + anno + modulo) + "|" + cf))
					DIA(Costanti.CONFERMA, "1012", codice, S(codice));
			}
		}
	}
}
