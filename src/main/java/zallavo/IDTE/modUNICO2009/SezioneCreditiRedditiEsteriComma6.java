package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * Foreign business income of art. 165 comma 6 (one row per foreign state): computes the share of
 * Italian tax due on the foreign income, the credit (the lower of that share and the foreign tax)
 * and the national and foreign excesses, and records them by company and state in the shared
 * {@link TabellaCreditiEsteriComma6}, where the determination sections read them.
 * <p>
 * The columns are named by the resource file (keys <code>codice_fiscale</code>,
 * <code>stato_estero</code>, <code>reddito_estero</code>, <code>imposta_estera</code>,
 * <code>imposta_italiana</code>, <code>credito</code>, <code>eccedenza_nazionale</code>,
 * <code>eccedenza_estera</code>); a key the file lacks takes the default column 001 to 007 in that
 * order; the value <code>000</code> says the quadro has no such column. The company's code fiscale is read, in each module, from the field named by
 * <code>codice_fiscale</code> (quadro + row + column); by default column 001 of the row before the
 * section, or the declarant's (B2) when the section starts at row 1.
 */
public class SezioneCreditiRedditiEsteriComma6 extends Sezione {

	protected String codice_fiscale;
	protected String stato_estero;
	protected String reddito_estero;
	protected String imposta_estera;
	protected String imposta_italiana;
	protected String credito;
	protected String eccedenza_nazionale;
	protected String eccedenza_estera;

	/** Reddito complessivo and imposta lorda the Italian share is proportioned on. */
	protected long complessivo;
	protected long imposta_lorda;

	protected TabellaCreditiEsteriComma6 tabella;

	public SezioneCreditiRedditiEsteriComma6(ContenutoDocumento doc, String quadro, long numMaxMod,
			int primaRiga, int ultimaRiga, String file, long complessivo, long imposta_lorda,
			TabellaCreditiEsteriComma6 tabella) {
		super(doc, quadro, numMaxMod, primaRiga, ultimaRiga);
		this.complessivo = complessivo;
		this.imposta_lorda = imposta_lorda;
		this.tabella = tabella;

		inizializzaRisorse(file);
		// A field code without a module. The module is appended per module in
		// codiceFiscaleSocieta. It is empty when the section starts at row 1, which means the
		// declarant.
		String cfDefault = primaRiga > 1 ? quadro + Util.formNum(3, primaRiga - 1) + "001" : "";
		codice_fiscale = risorsa("codice_fiscale", cfDefault);
		stato_estero = risorsa("stato_estero", "001");
		reddito_estero = risorsa("reddito_estero", "002");
		imposta_estera = risorsa("imposta_estera", "003");
		imposta_italiana = risorsa("imposta_italiana", "004");
		credito = risorsa("credito", "005");
		eccedenza_nazionale = risorsa("eccedenza_nazionale", "006");
		eccedenza_estera = risorsa("eccedenza_estera", "007");
	}

	private String risorsa(String chiave, String predefinito) {
		String valore = leggiRisorse(chiave).trim();
		// A missing or blank key falls back to the default.
		return valore.equals("") ? predefinito : valore;
	}

	/** False for a column the resource file marks as missing (000). */
	protected boolean colonnaPresente(String colonna) {
		return !colonna.equals("000");
	}

	/** Writes a computed column and compares the declared value with it (tolerance 1). */
	private void calcolaColonna(String riga, String colonna, String modulo, long calcolato) {
		if (!colonnaPresente(colonna))
			return;
		String codice = quadro + riga + colonna + modulo;
		inserisciCampo(codice, calcolato);
		controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);
	}

	/** The code fiscale of the company the module refers to (the declarant's when none is named). */
	protected String codiceFiscaleSocieta(String modulo) {
		if (codice_fiscale.equals(""))
			return S("B2").toUpperCase();
		return S(codice_fiscale + modulo).toUpperCase();
	}

	/** Share of Italian tax on the foreign income: imposta lorda * reddito estero / complessivo, capped at the imposta lorda. */
	protected long quotaImpostaItaliana(long reddito) {
		if (complessivo <= 0 || reddito <= 0)
			return 0;
		// Multiplying in double keeps imposta_lorda * reddito from overflowing a long. E.g. 30,000
		// * 10,000 / 100,000 gives 3,000.
		long quota = Math.round((double) imposta_lorda * reddito / complessivo);
		// The cap applies when the foreign income exceeds the reddito complessivo.
		return Math.max(0, Math.min(quota, imposta_lorda));
	}

	protected void liquidaComponente() {
		for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
			String modulo = Util.formNum(8, indmod);
			// Read once per module, so every row of the module is booked to the same company.
			String cf = codiceFiscaleSocieta(modulo);
			for (int indriga = primaRiga; indriga <= ultimaRiga; indriga++) {
				String riga = Util.formNum(3, indriga);
				if (!doc.dich.esisteQuadroRigaModello(quadro + riga + modulo))
					continue;

				// Codice stato estero obbligatorio e ammesso
				String codice = quadro + riga + stato_estero + modulo;
				String stato = statoEstero(codice, Costanti.BLOCCANTE_NO_BP, Costanti.CONFERMA);

				// Reddito estero obbligatorio
				codice = quadro + riga + reddito_estero + modulo;
				long reddito = L(codice);
				if (reddito == 0)
					DIA(Costanti.CONFERMA, "1016", codice, "");

				// Without that column the foreign tax is 0, so the credit is 0 and the whole share
				// becomes national excess.
				long impostaEstera = colonnaPresente(imposta_estera) ? L(quadro + riga + imposta_estera + modulo) : 0;
				long quota = quotaImpostaItaliana(reddito);
				// E.g. share 3,000 and foreign tax 2,000 give credit 2,000, national excess 1,000
				// and foreign excess 0. At most one excess is non-zero.
				long cred = Math.min(quota, impostaEstera);
				long eccNaz = Math.max(0, quota - impostaEstera);
				long eccEst = Math.max(0, impostaEstera - quota);

				calcolaColonna(riga, imposta_italiana, modulo, quota);
				calcolaColonna(riga, credito, modulo, cred);
				calcolaColonna(riga, eccedenza_nazionale, modulo, eccNaz);
				calcolaColonna(riga, eccedenza_estera, modulo, eccEst);

				// Rows of the same company and state add up in the table (year key empty: the
				// period of the return).
				if (tabella != null && !stato.equals("")) {
					// Padded to 3 digits, the same key the determination sections build.
					String chiave = Util.formNum(3, stato);
					long[] valori = tabella.leggiCrediti(cf, chiave);
					valori[TabellaCreditiEsteriComma6.NAZ] += eccNaz;
					valori[TabellaCreditiEsteriComma6.EST] += eccEst;
					valori[TabellaCreditiEsteriComma6.CRE] += cred;
					// The residues restart from the running totals on every row. The
					// earlier-periods section then lowers them, so it must run after this one.
					valori[TabellaCreditiEsteriComma6.NAZ_RES] = valori[TabellaCreditiEsteriComma6.NAZ];
					valori[TabellaCreditiEsteriComma6.EST_RES] = valori[TabellaCreditiEsteriComma6.EST];
					// Written back explicitly, not left to changes made on the array read.
					tabella.inserisciCrediti(cf, chiave, valori);
				}
			}
		}
	}
}
