package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * Art. 165 comma 6 excesses (national and foreign, by foreign state and year) passed on to
 * another subject: to the members (TN, PN), to the consolidating company (GN, GC), or, in the CNM
 * model, received from the companies of the group (NX, MX). Each row: 001 foreign state, 002 year
 * (one of the eight periods up to the return's), 003 national excess, 004 foreign excess; with
 * <code>conCodiceFiscale</code> the row starts with the code fiscale of the company in column 001
 * and the others move one column on.
 * <p>
 * When a {@link TabellaCreditiEsteriComma6} is given, the excesses are recorded in it by company
 * (the declarant's, B2, without the code fiscale column), state and year, for the sections that
 * check the excesses of the earlier periods.
 */
public class SezioneRedditiEsteriComma6DaImputare extends Sezione {

	/** How many earlier periods the excesses can come from. */
	public static final int ANNI_RIPORTO = SezioneDeterminazioneCreditiRedditiEsteriComma6Precedenti.ANNI_RIPORTO;

	/**
	 * The severity used for every check of the row.
	 */
	protected int rc;
	/**
	 * May be null; then the excesses are checked but not recorded.
	 */
	protected TabellaCreditiEsteriComma6 tabella;
	protected boolean conCodiceFiscale;

	/**
	 * Stays empty when the row has no code fiscale column.
	 */
	protected String codice_fiscale = "";
	protected String stato_estero;
	protected String anno;
	protected String eccedenza_nazionale;
	protected String eccedenza_estera;

	/** With no severity given the checks are blocking. */
	public SezioneRedditiEsteriComma6DaImputare(ContenutoDocumento doc, String quadro, long numMaxMod,
			int primaRiga, int ultimaRiga) {
		this(doc, quadro, numMaxMod, primaRiga, ultimaRiga, Costanti.BLOCCANTE_NO_BP, null, false);
	}

	public SezioneRedditiEsteriComma6DaImputare(ContenutoDocumento doc, String quadro, long numMaxMod,
			int primaRiga, int ultimaRiga, int rc, TabellaCreditiEsteriComma6 tabella) {
		this(doc, quadro, numMaxMod, primaRiga, ultimaRiga, rc, tabella, false);
	}

	public SezioneRedditiEsteriComma6DaImputare(ContenutoDocumento doc, String quadro, long numMaxMod,
			int primaRiga, int ultimaRiga, int rc, TabellaCreditiEsteriComma6 tabella, boolean conCodiceFiscale) {
		super(doc, quadro, numMaxMod, primaRiga, ultimaRiga);
		this.rc = rc;
		this.tabella = tabella;
		this.conCodiceFiscale = conCodiceFiscale;
		// Columns count from 001. With the code fiscale the state is 002, the year 003, the
		// national excess 004 and the foreign excess 005.
		int colonna = 1;
		if (conCodiceFiscale)
			codice_fiscale = Util.formNum(3, colonna++);
		stato_estero = Util.formNum(3, colonna++);
		anno = Util.formNum(3, colonna++);
		eccedenza_nazionale = Util.formNum(3, colonna++);
		eccedenza_estera = Util.formNum(3, colonna);
	}

	protected void liquidaComponente() {
		for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
			String modulo = Util.formNum(8, indmod);
			for (int indriga = primaRiga; indriga <= ultimaRiga; indriga++) {
				String riga = Util.formNum(3, indriga);
				if (doc.dich.esisteQuadroRigaModello(quadro + riga + modulo))
					liquidaRiga(riga, modulo);
			}
		}
	}

	private void liquidaRiga(String riga, String modulo) {
		String codice;
		// Without the code fiscale column the declarant's B2, upper-cased, is the company key.
		String cf = S("B2").toUpperCase();
		if (conCodiceFiscale) {
			// Codice fiscale della societa' obbligatorio e formalmente corretto
			codice = quadro + riga + codice_fiscale + modulo;
			cf = codiceFiscale(codice, rc, rc);
		}

		// Stato estero obbligatorio e ammesso
		codice = quadro + riga + stato_estero + modulo;
		String stato = statoEstero(codice, rc, rc);

		// Anno di formazione: uno degli otto periodi fino a quello della dichiarazione (che puo'
		// chiudersi nell'anno seguente, come in SezioneRedditiEsteriDaImputare)
		codice = quadro + riga + anno + modulo;
		long annoEccedenza = L(codice);
		// Zero counts as missing. Otherwise the year must lie from ANNO_RIFERIMENTO - ANNI_RIPORTO
		// to ANNO_RIFERIMENTO + 1.
		if (annoEccedenza == 0)
			DIA(rc, "1016", codice, "");
		else if (annoEccedenza > Costanti.ANNO_RIFERIMENTO + 1
				|| annoEccedenza < Costanti.ANNO_RIFERIMENTO - ANNI_RIPORTO)
			DIA(rc, "1012", codice, S(codice));

		// Almeno una delle due eccedenze
		long eccNaz = L(quadro + riga + eccedenza_nazionale + modulo);
		long eccEst = L(quadro + riga + eccedenza_estera + modulo);
		if (eccNaz == 0 && eccEst == 0)
			DIA(rc, "1016", quadro + riga + eccedenza_nazionale + modulo, "");

		// Recording needs a table, a state and a company code. The year is taken as read, even
		// when it failed the check above.
		if (tabella != null && !stato.equals("") && !cf.equals("")) {
			// The state key is written on three digits by Util.formNum.
			String chiave = Util.formNum(3, stato);
			String chiaveAnno = String.valueOf(annoEccedenza);
			// Rows with the same company, state and year add up; the first one starts from the
			// table's initial values.
			long[] valori = tabella.esisteAnno(cf, chiave, chiaveAnno)
					? tabella.leggiCrediti(cf, chiave, chiaveAnno) : tabella.inizializzaValori();
			valori[TabellaCreditiEsteriComma6.NAZ] += eccNaz;
			valori[TabellaCreditiEsteriComma6.EST] += eccEst;
			tabella.inserisciCrediti(cf, chiave, chiaveAnno, valori);
		}
	}
}
