package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * Art. 165 comma 6 excesses of the earlier periods (at most the eight before the return's), used
 * against those of the period. The rows come in blocks starting at <code>righe[i]</code>, each as
 * long as the gap between the first two blocks; the company of block i is read from the field
 * <code>codiciFiscali[i]</code> (empty: the declarant, B2). Each row: 001 foreign state, 002 year,
 * 003 national excess of that year, 004 foreign excess of that year, 005 credit.
 * <p>
 * The credit is the foreign excess of that year used against the national excess of the period
 * still left for the state, plus the foreign excess of the period still left used against the
 * national excess of that year; both residues are taken from, and lowered in, the table of the
 * period (<code>tabellaCrediti</code>). The excesses declared must not exceed those that
 * <code>tabellaEccedenze</code> holds for the company, state and year, when it holds them. Without
 * the tables only the rows are checked.
 */
public class SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti extends Sezione {

	/** How many earlier periods the excesses can come from. */
	public static final int ANNI_RIPORTO = 8;

	protected int[] righe;
	protected String[] codiciFiscali;
	protected TabellaCreditiEsteriComma6 tabellaCrediti;
	protected TabellaCreditiEsteriComma6 tabellaEccedenze;
	protected int righePerBlocco;

	public SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti(ContenutoDocumento doc, String quadro,
			long numMaxMod, int[] righe, String[] codiciFiscali, TabellaCreditiEsteriComma6 tabellaCrediti,
			TabellaCreditiEsteriComma6 tabellaEccedenze) {
		// The block length comes from the static method, since the field is not set yet. The last
		// block is taken to be as long as the others.
		super(doc, quadro, numMaxMod, righe[0],
				righe[righe.length - 1] + righePerBlocco(righe) - 1);
		this.righe = righe;
		this.codiciFiscali = codiciFiscali;
		this.tabellaCrediti = tabellaCrediti;
		this.tabellaEccedenze = tabellaEccedenze;
		this.righePerBlocco = righePerBlocco(righe);
	}

	/** The gap between the first two blocks; 6 rows when there is one block. */
	static int righePerBlocco(int[] righe) {
		// The blocks are assumed equally spaced.
		return righe.length > 1 ? righe[1] - righe[0] : 6;
	}

	protected String codiceFiscaleSocieta(int indice, String modulo) {
		String codice = indice < codiciFiscali.length ? codiciFiscali[indice] : "";
		if (codice == null || codice.trim().equals(""))
			return S("B2").toUpperCase();
		return S(codice.trim() + modulo).toUpperCase();
	}

	protected void liquidaComponente() {
		for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
			String modulo = Util.formNum(8, indmod);
			for (int i = 0; i < righe.length; i++) {
				String cf = codiceFiscaleSocieta(i, modulo);
				// Rows are visited module by module, block by block, row by row. Earlier rows
				// consume the residues first.
				for (int indriga = righe[i]; indriga < righe[i] + righePerBlocco; indriga++) {
					String riga = Util.formNum(3, indriga);
					if (doc.dich.esisteQuadroRigaModello(quadro + riga + modulo))
						liquidaRiga(cf, riga, modulo);
				}
			}
		}
	}

	protected void liquidaRiga(String cf, String riga, String modulo) {
		// Stato estero
		String codice = quadro + riga + "001" + modulo;
		String stato = statoEstero(codice, Costanti.BLOCCANTE_NO_BP, Costanti.CONFERMA);

		// Anno: uno degli otto periodi precedenti
		codice = quadro + riga + "002" + modulo;
		long anno = L(codice);
		if (anno == 0) {
			DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
		} else if (anno >= Costanti.ANNO_RIFERIMENTO || anno < Costanti.ANNO_RIFERIMENTO - ANNI_RIPORTO) {
			DIA(Costanti.CONFERMA, "1012", codice, S(codice));
		}

		long eccNazPrec = L(quadro + riga + "003" + modulo);
		long eccEstPrec = L(quadro + riga + "004" + modulo);
		// At least one of the two excesses must be declared. Otherwise 1016 is raised on column 3.
		if (eccNazPrec == 0 && eccEstPrec == 0)
			DIA(Costanti.CONFERMA, "1016", quadro + riga + "003" + modulo, "");

		// An invalid state or the missing table stops the row after the field checks.
		if (stato.equals("") || tabellaCrediti == null)
			return;
		String chiave = Util.formNum(3, stato);

		// Excesses transferred for that company, state and year
		if (tabellaEccedenze != null && tabellaEccedenze.esisteAnno(cf, chiave, String.valueOf(anno))) {
			long[] trasferite = tabellaEccedenze.leggiCrediti(cf, chiave, String.valueOf(anno));
			codice = quadro + riga + "003" + modulo;
			if (eccNazPrec > trasferite[TabellaCreditiEsteriComma6.NAZ])
				DIA(Costanti.CONFERMA, "1027", codice, S(codice), trasferite[TabellaCreditiEsteriComma6.NAZ]);
			codice = quadro + riga + "004" + modulo;
			if (eccEstPrec > trasferite[TabellaCreditiEsteriComma6.EST])
				DIA(Costanti.CONFERMA, "1027", codice, S(codice), trasferite[TabellaCreditiEsteriComma6.EST]);
		}

		// Use against the excesses of the period still left for the state
		long[] corrente = tabellaCrediti.leggiCrediti(cf, chiave);
		// E.g. a foreign excess of 500 against a national residue of 300 uses 300 and leaves the
		// residue at 0 for later rows.
		long riporto = Math.min(eccEstPrec, corrente[TabellaCreditiEsteriComma6.NAZ_RES]);
		long retro = Math.min(eccNazPrec, corrente[TabellaCreditiEsteriComma6.EST_RES]);
		corrente[TabellaCreditiEsteriComma6.NAZ_RES] -= riporto;
		corrente[TabellaCreditiEsteriComma6.EST_RES] -= retro;
		// The declared excesses add up in full, not just the amounts used.
		corrente[TabellaCreditiEsteriComma6.NAZ_PREC] += eccNazPrec;
		corrente[TabellaCreditiEsteriComma6.EST_PREC] += eccEstPrec;
		tabellaCrediti.inserisciCrediti(cf, chiave, corrente);

		codice = quadro + riga + "005" + modulo;
		// The credit of the row is the sum of both uses against the period's residues.
		long calcolato = riporto + retro;
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, Costanti.CONFERMA);
	}
}
