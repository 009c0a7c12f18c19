package zallavo.IDTE.mod77S2009;

import zallavo.IDTE.generale2009.ComuniProvincia;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

public class LiquidaQuadroDD extends Sezione {

	private String modulo;

	static String AND = "and";
	static String OR = "or";
	static String XOR = "xor";
	/**
	 * cfPerc is static, so it is shared by all instances. Each run of controlla overwrites it, and
	 * every DIA call in that run passes it.
	 */
	static String cfPerc = "";

	public LiquidaQuadroDD(ContenutoDocumento doc, String quadro, String modulo) {
		super(doc, quadro);
		this.modulo = modulo;
	}
	
	/**
	 * This is presence in row "001" of this section for the current module. It does not look at
	 * the field's value.
	 */
	private boolean isPresente(String campo) {
		return doc.dich.esisteCampo(quadro, "001", campo, modulo);
	}

	/**********************************************************************************************************************************************/
	// Restituisce i limiti numerici di troncamento
	public long[] restituisciLimitiTroncamento(long dichiarato, long calcolato, long numPiu, long numMeno) {
		
		// Returns null when the declared value lies within [calcolato - numMeno, calcolato +
		// numPiu - 1], otherwise returns that range as {limInf, limSup}. Both bounds are floored
		// at 0. Example: calcolato 100, numPiu 2, numMeno 0 gives the range 100..101, so a
		// declared 100 or 101 passes and 102 fails. With numPiu 0 the upper bound is calcolato
		// itself, not calcolato - 1.
		long limInf = calcolato - numMeno;
		if(limInf < 0) limInf = 0;
		long limSup = 0;
		// numPiu counts the accepted values from calcolato upward, including calcolato itself,
		// hence the -1 below. A value of 0 would otherwise make the upper bound fall under
		// calcolato.
		if(numPiu == 0) limSup = calcolato;
		else limSup = calcolato + numPiu - 1;
		if(limSup < 0) limSup = 0;
		if(limInf <= dichiarato && dichiarato <= limSup)
			return null;
		else
			return new long[]{limInf,limSup};
	}	

	/***********************************************************************************************************************************************/

	private boolean erroreCodiceCatastale(String campo) {
		// Only a present, non-empty code is checked against the municipality list. A missing or
		// blank field never gives this error.
		if( isPresente(campo) ) { //  campo presente
			String codCat = doc.dich.prendiValoreCampo(codiceDIA(campo));
			boolean res;
			if (codCat != null && !codCat.equals(""))
				res = !ComuniProvincia.esisteCodCat(codCat);// verifica se
																				// codice
																				// catastale
																				// formalmente
																				// e
																				// materialmente
																				// corretto
			else
				res = false;
			return res;
		}
		return false;
	}
	
	/******************************************************************************************************************************************/
	
	private boolean campoASuperioreCampoB(String campoA, String campoB) {
		if ( I(codiceDIA(campoA)) > I(codiceDIA(campoB)) )
			return true;
		return false;
	}

	/***********************************************************************************************************************************************/
	/*
	 * identifica univocamente un campo de quadro DD
	 */
	private String codiceDIA(String campo) {
		// The full key is the section, row "001", the 3-digit field code and the module. Example:
		// "DD" + "001" + "036" + modulo.
		return quadro + "001" + campo + modulo;
	}
	
	/***********************************************************************************************************************************************/
	// restituisce vero se tutti i campi nell'insieme set sono compilati
	private boolean andCampiCompilati(String[] set) {
		// This returns true for an empty set.
		int l = set.length;
		boolean res = true;
		for (int i = 0; i < l; i++)
			res = res && isPresente(set[i]);
		return res;
	}

	/***********************************************************************************************************************************************/
	// restituisce vero se almeno uno dei campi/quadri nell'insieme set sono compilati
	private boolean orCampiCompilati(String[] set) {
		// This returns false for an empty set.
		int l = set.length;
		boolean res = false;
		for (int i = 0; i < l; i++)
			res = res || isPresente(set[i]);
		return res;
	}

	/***********************************************************************************************************************************************/
	// Se sono presenti i codici nella lista codiciSe (almeno uno o tutti ma il
	// medesimo indicatore per each
	// elemento), allora deve esssere presente anche il codice
	private boolean erroreCampoObbligatorioSePresentiCampi(String codice, String[] codiciSe, String andOr) {
		// With OR, one filled field in codiciSe is enough to require codice. With AND, all of them
		// must be filled. Any other andOr value returns false.
		boolean res = false;
		if (andOr.equals(OR)) {
			if (orCampiCompilati(codiciSe) && !isPresente(codice))
				res = true;
		} else if (andOr.equals(AND))
			if (res = andCampiCompilati(codiciSe) && !isPresente(codice))
				res = true;
		return res;
	}

	/***********************************************************************************************************************************************/
	// Se il codice è presente, allora tutti i codici nella lista codici NON
	// devono essere presenti
	private boolean erroreSePresenteNonDevonoEsserePresenti(String codice, String[] codici) {
		// If codice is absent there is never an error. Otherwise, any one filled field in codici
		// is an error.
		if (!isPresente(codice))
			return false;
		else if (orCampiCompilati(codici))
			return true;
		return false;
	}

	/***********************************************************************************************************************************************/
	// Se il codice è presente, allora lo devono essere o tutti o almeno uno a secondo che il terzo parametro andOr sia AND o OR
	private boolean erroreSePresenteDevonoEsserePresenti(String codice, String[] codici, String andOr) {
		// With an empty codici, OR always fails and AND always passes, because of the starting
		// values in orCampiCompilati and andCampiCompilati.
		boolean res = false;
		if (andOr.equals(OR)) {
			if (isPresente(codice) && !orCampiCompilati(codici))
				res = true;
		} else if (andOr.equals(AND)) {
			if (isPresente(codice) && !andCampiCompilati(codici))
				res = true;
		}
		return res;
	}

	/***********************************************************************************************************************************************/
	// Verifica la lunghezza del campo
	private boolean erroreLunghezzaCampo(String campo,  int lMax, int lMin) {
		// An empty value and the value "0" both count as absent and are never length errors. With
		// lMax = lMin = 4 the rule requires exactly 4 characters.
		String val = doc.dich.prendiValoreCampo(codiceDIA(campo));
		if (val == null || val.equals("") || val.equals("0"))
			return false;
		else if (val.length() > lMax || val.length() < lMin)
			return true;
		return false;
	}
	
	/***********************************************************************************************************************************************/
	// importo trattenuto (al di fuori di semplice presenza conguaglio)
	public void controllaImportoTrattenuto(String trattenuto, String imposta_dichiarante, String imposta_coniuge) {
		// This key has no module suffix. modulo is appended where it is read through S below.
		String codice_campo = "DD001" + trattenuto;
		long operazione = 0L;
		// verifica importo trattenuto rispetto alla somma delle imposte suddivise del dichiarante e del coniuge
		operazione = L("DD001" + imposta_dichiarante + modulo) + L("DD001" + imposta_coniuge + modulo);
		// There is no lower tolerance and one unit of upper tolerance. Example: 300 + 200 accepts
		// a declared 500 or 501.
		long[] limiti = restituisciLimitiTroncamento(L("DD001" + trattenuto + modulo), operazione, 2L, 0L);
		if (limiti != null) {
			// When the range holds a single value, only that value is passed and 0.0 takes the
			// place of the upper bound.
			if (limiti[0] == limiti[1])
				DIA(Costanti.CONFERMA, "1018", codiceDIA(trattenuto), S(codice_campo + modulo), limiti[0], 0.0, cfPerc);
			else
				DIA(Costanti.CONFERMA, "1018", codiceDIA(trattenuto), S(codice_campo + modulo), limiti[0], limiti[1], cfPerc);
		}
	}

	/***********************************************************************************************************************************************/
	// importo trattenuto (al di fuori di semplice presenza conguaglio) "alternativo"
	public void controllaImportoTrattenutoAlternativo(String trattenuto, String imposta_dichiarante, String imposta_coniuge, String rimborso_dichiarante, String rimborso_coniuge) {
		String codice_campo = "DD001" + trattenuto;
		long negativi = 0L;
		long operazione = 0L;
		
		// This counts the non-empty field codes passed in, not the field values. A code is counted
		// even when its field is blank in the declaration.
		if (!rimborso_dichiarante.equals("")) {
			negativi++;
		}
		
		if (!rimborso_coniuge.equals("")) {
			negativi++;
		}
		// verifica importo trattenuto rispetto alla somma delle imposte suddivise del dichiarante e del coniuge
		operazione = L("DD001" + imposta_dichiarante + modulo) + L("DD001" + imposta_coniuge + modulo);
		long[] limiti = restituisciLimitiTroncamento(L("DD001" + trattenuto + modulo), operazione, 2L, 0L);
		// verifica importo trattenuto rispetto al netto tra imposte suddivise e rimborsi del dichiarante e del coniuge
		long operazione1 = Math.max(
				L("DD001" + imposta_dichiarante + modulo)+L("DD001" + imposta_coniuge + modulo)-L("DD001"+rimborso_dichiarante+modulo)-L("DD001"+rimborso_coniuge+modulo), 0);
		// negativi lowers the bottom bound by one unit for each refund field code given. Every
		// call in this class passes two non-empty codes, so the bound drops by 2.
		long[] limiti1 = restituisciLimitiTroncamento(L("DD001" + trattenuto + modulo), operazione1, 2L, negativi);
		
		// Error 6500 is raised only when the withheld amount fits neither the gross sum nor the
		// net sum. Matching either one is enough to pass.
		if (limiti != null && limiti1 != null)
			DIA(Costanti.CONFERMA, "6500", codiceDIA(trattenuto), S(codice_campo + modulo),"", "", cfPerc);
	}

/**********************************************************************************************************************************************/

	
	protected void liquidaComponente() {
		// All the checks live in controlla. liquidaComponente only delegates to it.
		controlla();
	}
	
	/**********************************************************************************************************************************************/
	private void controllo_63_64(String campoA, String campoB, String codiceErrore) {
		// The check is skipped as soon as 063 or 064 is present. It fires only when campoA and
		// campoB are both filled.
		if ( !isPresente("063") && !isPresente("064") && isPresente(campoA) && isPresente(campoB) ) {
			DIA(Costanti.CONFERMA, codiceErrore, codiceDIA(campoA), "", "", "",	cfPerc);
		}
	}
	
/*********************************************************************************************************************************************/

	//*************************************/
	// Liquidatore campi quadro DD
	//********************************************/
	private void controlla() {

		// This key is built from modulo before it is reformatted below. Moving the formatting
		// above this line would change the key used to read cfPerc.
		cfPerc = doc.dich.prendiValoreCampo("DA001001" + modulo);
		
		// Inserisce nel modulo il giusto formato:
		modulo = Util.formNum(8, modulo);
		
		String quadroRiga = "DD001";

		String valore62 = doc.dich.prendiValoreCampo(quadro + "001" + "062" + modulo);

		// *******set di grandezze
		String[] codiciCampo2a61 = new String[60];
		String[] codiciCampo2a60 = new String[59];
		
		// This fills in "002" to "061" (60 codes) as zero-padded 3-digit strings.
		for ( int i=0; i<codiciCampo2a61.length; i++)
			codiciCampo2a61[i] = Util.formNum(3,i+2);
		// This fills in "002" to "060" (59 codes), the same codes without 061.
		for ( int i=0; i<codiciCampo2a60.length; i++)
			codiciCampo2a60[i] = Util.formNum(3,i+2);
			
		
		// Controllo sul campo 001.
		// Se nel quadro è compilato il campo 62 con "D" oppure è stato compilato anche soltanto uno dei successivi campi "da 2 a 61" allora è obbligatorio compilare il campo 001.
		if ( erroreCampoObbligatorioSePresentiCampi("001", codiciCampo2a61, OR) ) { 
			DIA(Costanti.CONFERMA, "6437", codiceDIA("001"),"", "", "", cfPerc);
		}
		// Può capitare che solo l'informazione sulla 62 sia stata valorizzata e il campo 001 sia vuoto
		if ( isPresente("062") && valore62.equals("D") && !isPresente("001")) { 
			DIA(Costanti.CONFERMA, "6437", codiceDIA("001"),"", "", "", cfPerc);
		}


		// Controllo sul campo 001 riga "DD". Se 001 è compilato, il campo 62 non vale "D", non sono compilati tutti i campi "006, 010, 015, 019, 024, 029, 035, 040, 046, 050, 057, 061" e nessuno dei campi da 002 a 060 è compilato, si segnala l'errore
		String[] codiciCampo = {"006","010","015","019","024","029","035","040","046","050","057","061"};
		// Error 6438 needs all four conditions at once: 001 present, 062 not "D", not every code
		// in codiciCampo filled, and none of 002 to 060 filled.
		if ( isPresente("001") && !valore62.equals("D") && !andCampiCompilati(codiciCampo) && !orCampiCompilati(codiciCampo2a60) )
			DIA(Costanti.CONFERMA, "6438", codiceDIA("001"),"", "", "", cfPerc);
		
		// Se né 063 né 064 sono compilati, i campi di ciascuna coppia non devono essere compilati entrambi
		controllo_63_64("002", "003", "6408");
		controllo_63_64("003", "002", "6409");
		controllo_63_64("007", "008", "6408");
		controllo_63_64("008", "007", "6409");
		controllo_63_64("020", "021", "6408");
		controllo_63_64("021", "020", "6409");
		controllo_63_64("026", "027", "6408");
		controllo_63_64("027", "026", "6409");
		controllo_63_64("031", "032", "6408");
		controllo_63_64("032", "031", "6409");
		controllo_63_64("037", "038", "6408");
		controllo_63_64("038", "037", "6409");
		
		// Se 004 è compilato 003 deve essere compilato
		if ( erroreSePresenteDevonoEsserePresenti("004", new String[] {"003"}, AND) )
			DIA(Costanti.CONFERMA, "6413", codiceDIA("004"),"", "","", cfPerc);
		// Se 002 o 003 o 005 è compilato, 006 non deve essere compilato
		if ( erroreSePresenteNonDevonoEsserePresenti("006", new String[] {"002", "003", "005"}) ) { 
			DIA(Costanti.CONFERMA, "6414", codiceDIA("005"),"", "", "", cfPerc);
		}
		// Se 009 è compilato 008 deve essere compilato
		if ( erroreSePresenteDevonoEsserePresenti("009", new String[] {"008"}, AND) ) { 
			DIA(Costanti.CONFERMA, "6413", codiceDIA("009"),"", "", "", cfPerc);
		}
		// Se 007 o 008 è compilato 010 non deve essere compilato
		if ( erroreSePresenteNonDevonoEsserePresenti("010", new String[] {"007", "008"}) ) {
			DIA(Costanti.CONFERMA, "6414", codiceDIA("010"),"", "", "", cfPerc);
		}
		// Se 012 è compilato, 011 deve essere compilato
		if ( erroreSePresenteDevonoEsserePresenti("012", new String[] {"011"}, AND) ) {
			DIA(Costanti.BLOCCANTE_NO_BP, "6413", codiceDIA("012"),"", "", "", cfPerc);
		}
		// Se 013 è compilato, 063 o 064 deve essere compilato
		if ( erroreSePresenteDevonoEsserePresenti("013", new String[] {"063","064"}, OR) ) {
			DIA(Costanti.BLOCCANTE_NO_BP, "6493", codiceDIA("013"),"", "", "", cfPerc);
		}
		// Se 011 o 013 o 014 sono compilati, 015 non deve essere compilato
		if ( erroreSePresenteNonDevonoEsserePresenti("015", new String[] {"011", "013", "014"}) ) {
			DIA(Costanti.CONFERMA, "6415", codiceDIA("015"),"", "", "", cfPerc);
		}
		// Se 017 è compilato, 016 deve essere compilato
		if ( erroreSePresenteDevonoEsserePresenti("017", new String[] {"016"}, AND) ) {
			DIA(Costanti.BLOCCANTE_NO_BP, "6412", codiceDIA("017"),"", "", "", cfPerc);
		}
		// Se 018 è compilato, 063 o 064 deve essere compilato
		if ( erroreSePresenteDevonoEsserePresenti("018", new String[] {"063","064"}, OR) ) {
			DIA(Costanti.BLOCCANTE_NO_BP, "6493", codiceDIA("018"),"", "", "", cfPerc);
		}
		// Se 016 o 018 sono compilati, 019 non deve essere compilato
		if ( erroreSePresenteNonDevonoEsserePresenti("019", new String[] {"016", "018"}) ) {
			DIA(Costanti.CONFERMA, "6495", codiceDIA("019"),"", "", "", cfPerc);
		}
		// Se 022 è compilato 021 deve essere compilato
		if ( erroreSePresenteDevonoEsserePresenti("022", new String[] {"021"}, AND) ) {
			DIA(Costanti.BLOCCANTE_NO_BP, "6412", codiceDIA("022"),"", "", "", cfPerc);
		}
		// Se 020 o 021 o 023 sono compilati, 024 non deve essere compilato
		if ( erroreSePresenteNonDevonoEsserePresenti("024", new String[] {"020", "021", "023"}) ) {
			DIA(Costanti.CONFERMA, "6405", codiceDIA("024"),"", "", "", cfPerc);
		}
		// Se 020 o 021 sono compilati, 025 deve essere compilato
		if (erroreCampoObbligatorioSePresentiCampi("025", new String[] {"020", "021"}, OR) ) {
			DIA(Costanti.CONFERMA, "6404", codiceDIA("025"),"", "", "", cfPerc);
		}
		// Se 024 è compilato, 025 deve essere compilato
		if (erroreCampoObbligatorioSePresentiCampi("025", new String[] {"024"}, OR) ) {
			DIA(Costanti.CONFERMA, "6404", codiceDIA("025"),"", "", "", cfPerc);
		}
		// Se 028 è compilato 027 deve essere compilato
		if ( erroreSePresenteDevonoEsserePresenti("028", new String[] {"027"}, AND) ) {
			DIA(Costanti.BLOCCANTE_NO_BP, "6412", codiceDIA("028"),"", "", "", cfPerc);
		}
		// Se 026 o 027 è compilato, 029 non deve essere compilato
		if ( erroreSePresenteNonDevonoEsserePresenti("029", new String[] {"026", "027"}) ) {
			DIA(Costanti.CONFERMA, "6495", codiceDIA("029"),"", "", "", cfPerc);
		}
		// Se 026 o 027 sono compilati, 030 deve essere compilato
		if (erroreCampoObbligatorioSePresentiCampi("030", new String[] {"026", "027"}, OR) ) {
			DIA(Costanti.CONFERMA, "6404", codiceDIA("030"),"", "", "", cfPerc);
		}
		// Se 029 è compilato, 030 deve essere compilato
		if (erroreCampoObbligatorioSePresentiCampi("030", new String[] {"029"}, OR) ) {
			DIA(Costanti.CONFERMA, "6404", codiceDIA("030"),"", "", "", cfPerc);
		}
		// Se 033 è compilato 032 deve essere compilato
		if ( erroreSePresenteDevonoEsserePresenti("033", new String[] {"032"}, AND) ) {
			DIA(Costanti.BLOCCANTE_NO_BP, "6412", codiceDIA("033"),"", "", "", cfPerc);
		}
		// Se 031 o 032 o 034 sono compilati, 035 non deve essere compilato
		if ( erroreSePresenteNonDevonoEsserePresenti("035", new String[] {"031", "032", "034"}) ) {
			DIA(Costanti.CONFERMA, "6405", codiceDIA("035"),"", "", "", cfPerc);
		}
		// Se 031 o 032 sono compilati, 036 deve essere compilato
		if (erroreCampoObbligatorioSePresentiCampi("036", new String[] {"031", "032"}, OR) ) {
			DIA(Costanti.CONFERMA, "6404", codiceDIA("036"),"", "", "", cfPerc);
		}
		// Se 035 è compilato, 036 deve essere compilato
		if (erroreCampoObbligatorioSePresentiCampi("036", new String[] {"035"}, OR) ) {
			DIA(Costanti.CONFERMA, "6404", codiceDIA("036"),"", "", "", cfPerc);
		}
		// Controllo sul Codice comune italiano del 036
		if ( erroreLunghezzaCampo("036", 4, 4) ) {
			DIA(Costanti.BLOCCANTE_NO_BP, "6407", codiceDIA("036"), "", "", "", cfPerc);
		}
		// Verifica il Codice comune catastale del 036
		if ( erroreCodiceCatastale("036") ) {
			DIA(Costanti.BLOCCANTE_NO_BP, "6406", codiceDIA("036"), "", "", "", cfPerc);
		}
		// Se 039 è compilato 038 deve essere compilato
		if ( erroreSePresenteDevonoEsserePresenti("039", new String[] {"038"}, AND) ) {
			DIA(Costanti.BLOCCANTE_NO_BP, "6412", codiceDIA("039"),"", "", "", cfPerc);
		}
		// Se 037 o 038 è compilato, 040 non deve essere compilato
		if ( erroreSePresenteNonDevonoEsserePresenti("040", new String[] {"037", "038"}) ) {
			DIA(Costanti.CONFERMA, "6495", codiceDIA("040"),"", "", "", cfPerc);
		}
		// Se 037 o 038 sono compilati, 041 deve essere compilato
		if (erroreCampoObbligatorioSePresentiCampi("041", new String[] {"037", "038"}, OR) ) {
			DIA(Costanti.CONFERMA, "6404", codiceDIA("041"),"", "", "", cfPerc);
		}
		// Se 040 è compilato, 041 deve essere compilato
		if (erroreCampoObbligatorioSePresentiCampi("041", new String[] {"040"}, OR) ) {
			DIA(Costanti.CONFERMA, "6404", codiceDIA("041"),"", "", "", cfPerc);
		}
		// Controllo sul Codice comune italiano del 041
		if ( erroreLunghezzaCampo("041", 4, 4) ) {
			DIA(Costanti.BLOCCANTE_NO_BP, "6407", codiceDIA("041"), "", "", "", cfPerc);
		}
		// Verifica il Codice comune catastale del 041
		if ( erroreCodiceCatastale("041") ) {
			DIA(Costanti.BLOCCANTE_NO_BP, "6406", codiceDIA("041"), "", "", "", cfPerc);
		}
		// Se 044 è compilato 043 deve essere compilato
		if ( erroreSePresenteDevonoEsserePresenti("044", new String[] {"043"}, AND) ) {
			DIA(Costanti.BLOCCANTE_NO_BP, "6412", codiceDIA("044"),"", "", "", cfPerc);
		}
		// Se 042 o 043 o 045 sono compilati, 046 non deve essere compilato
		if ( erroreSePresenteNonDevonoEsserePresenti("046", new String[] {"042", "043", "045"}) ) {
			DIA(Costanti.CONFERMA, "6405", codiceDIA("046"),"", "", "", cfPerc);
		}
		// Se 042 o 043 sono compilati, 047 deve essere compilato
		if (erroreCampoObbligatorioSePresentiCampi("047", new String[] {"042", "043"}, OR) ) {
			DIA(Costanti.CONFERMA, "6404", codiceDIA("047"),"", "", "", cfPerc);
		}
		// Se 046 è compilato, 047 deve essere compilato
		if (erroreCampoObbligatorioSePresentiCampi("047", new String[] {"046"}, OR) ) {
			DIA(Costanti.CONFERMA, "6404", codiceDIA("047"),"", "", "", cfPerc);
		}
		// Controllo sul Codice comune italiano del 047
		if ( erroreLunghezzaCampo("047", 4, 4) ) {
			DIA(Costanti.BLOCCANTE_NO_BP, "6407", codiceDIA("047"), "", "", "", cfPerc);
		}
		// Verifica il Codice comune catastale del 047
		if ( erroreCodiceCatastale("047") ) {
			DIA(Costanti.BLOCCANTE_NO_BP, "6406", codiceDIA("047"), "", "", "", cfPerc);
		}
		// Se 050 è compilato 049 deve essere compilato
		if ( erroreSePresenteDevonoEsserePresenti("050", new String[] {"049"}, AND) ) {
			DIA(Costanti.BLOCCANTE_NO_BP, "6412", codiceDIA("050"),"", "", "", cfPerc);
		}
		// Se 048 o 049 è compilato, 051 non deve essere compilato
		if ( erroreSePresenteNonDevonoEsserePresenti("051", new String[] {"048", "049"}) ) {
			DIA(Costanti.CONFERMA, "6495", codiceDIA("051"),"", "", "", cfPerc);
		}
		// Se 048 o 049 sono compilati, 052 deve essere compilato
		if (erroreCampoObbligatorioSePresentiCampi("052", new String[] {"048", "049"}, OR) ) {
			DIA(Costanti.CONFERMA, "6404", codiceDIA("052"),"", "", "", cfPerc);
		}
		// Se 051 è compilato, 052 deve essere compilato
		if (erroreCampoObbligatorioSePresentiCampi("052", new String[] {"051"}, OR) ) {
			DIA(Costanti.CONFERMA, "6404", codiceDIA("052"),"", "", "", cfPerc);
		}
		// Controllo sul Codice comune italiano del 052
		if ( erroreLunghezzaCampo("052", 4, 4) ) {
			DIA(Costanti.BLOCCANTE_NO_BP, "6407", codiceDIA("052"), "", "", "", cfPerc);
		}
		// Verifica il Codice comune catastale del 052
		if ( erroreCodiceCatastale("052") ) {
			DIA(Costanti.BLOCCANTE_NO_BP, "6406", codiceDIA("052"), "", "", "", cfPerc);
		}
		// Se 054 è compilato 053 deve essere compilato
		if ( erroreSePresenteDevonoEsserePresenti("054", new String[] {"053"}, AND) ) {
			DIA(Costanti.BLOCCANTE_NO_BP, "6412", codiceDIA("054"),"", "", "", cfPerc);
		}
		// Se 055 è compilato, 063 o 064 deve essere compilato
		if ( erroreSePresenteDevonoEsserePresenti("055", new String[] {"063","064"}, OR) ) {
			DIA(Costanti.CONFERMA, "6416", codiceDIA("055"),"", "", "", cfPerc);
		}
		// Se 053 o 055 o 056 sono compilati, 057 non deve essere compilato
		if ( erroreSePresenteNonDevonoEsserePresenti("057", new String[] {"053", "055", "056"}) ) {
			DIA(Costanti.CONFERMA, "6494", codiceDIA("057"),"", "", "", cfPerc);
		}
		// Se 059 è compilato 058 deve essere compilato
		if ( erroreSePresenteDevonoEsserePresenti("059", new String[] {"058"}, AND) ) {
			DIA(Costanti.BLOCCANTE_NO_BP, "6412", codiceDIA("059"),"", "", "", cfPerc);
		}
		// Se 060 è compilato, 063 o 064 deve essere compilato
		if ( erroreSePresenteDevonoEsserePresenti("060", new String[] {"063","064"}, OR) ) {
			DIA(Costanti.CONFERMA, "6416", codiceDIA("060"),"", "", "", cfPerc);
		}
		// Se 058 o 060 sono compilati, 061 non deve essere compilato
		if ( erroreSePresenteNonDevonoEsserePresenti("061", new String[] {"058", "060"}) ) {
			DIA(Costanti.CONFERMA, "6495", codiceDIA("061"),"", "", "", cfPerc);
		}
		// se almeno uno dei campi 067 - 074 (escluso 071) è compilato, 066 deve essere compilato
		if ( erroreCampoObbligatorioSePresentiCampi("066", new String[] {"067","068","069","070","072","073","074"}, OR) ) {
			DIA(Costanti.CONFERMA, "6419", codiceDIA("066"),"", "", "", cfPerc);
		}
		// se 066 è compilato allora oppure 071 oppure 075 oppure (tutti o almeno uno dei campi 067 - 074) devono essere compilati
		if (isPresente("066") && !isPresente("071") && !isPresente("075") && !orCampiCompilati(new String[] {"067","068","069","070","072","073","074"}) ) {
			DIA(Costanti.CONFERMA, "6420", codiceDIA("066"),"", "", "", cfPerc);
		}
		// Se 068 è compilato 067 deve essere compilato
		if ( erroreSePresenteDevonoEsserePresenti("068", new String[] {"067"}, AND) ) {
			DIA(Costanti.CONFERMA, "6412", codiceDIA("068"), "", "",	"", cfPerc);
		}
		// Se 069 è compilato 063 deve essere compilato
		if ( erroreSePresenteDevonoEsserePresenti("069", new String[] {"063"}, AND) ) {
			DIA(Costanti.CONFERMA, "6417", codiceDIA("069"),"", "", "", cfPerc);
		}
		// Se 073 è compilato 072 deve essere compilato
		if ( erroreSePresenteDevonoEsserePresenti("073", new String[] {"072"}, AND) ) {
			DIA(Costanti.CONFERMA, "6412", codiceDIA("073"), "", "",	"", cfPerc);
		}
		// Se 074 è compilato 063 deve essere compilato
		if ( erroreSePresenteDevonoEsserePresenti("074", new String[] {"063"}, AND) ) {
			DIA(Costanti.CONFERMA, "6417", codiceDIA("074"),"", "", "", cfPerc);
		}
		// se almeno uno dei campi 077 - 088 è compilato, 076 deve essere compilato
		if ( erroreCampoObbligatorioSePresentiCampi("076", new String[] {"077","078","079","080","081","082","083","084","085","086","087","088"}, OR) ) {
			DIA(Costanti.CONFERMA, "6422", codiceDIA("076"),"", "", "", cfPerc);
		}
		// 077 non deve essere superiore a 003
		if ( campoASuperioreCampoB("077", "003") ) {
			DIA(Costanti.CONFERMA, "6423", codiceDIA("077"),"", "", "", cfPerc);
		}
		// 078 non deve essere superiore a 008
		if ( campoASuperioreCampoB("078", "008") ) {
			DIA(Costanti.CONFERMA, "6463", codiceDIA("078"),"", "", "", cfPerc);
		}
		// 079 non deve essere superiore a 011
		if ( campoASuperioreCampoB("079", "011") ) {
			DIA(Costanti.CONFERMA, "6425", codiceDIA("079"),"", "", "", cfPerc);
		}
		// 080 non deve essere superiore a 016
		if ( campoASuperioreCampoB("080", "016") ) {
			DIA(Costanti.CONFERMA, "6426", codiceDIA("080"),"", "", "", cfPerc);
		}
		// 081 non deve essere superiore a 021
		if ( campoASuperioreCampoB("081", "021") ) {
			DIA(Costanti.CONFERMA, "6428", codiceDIA("081"),"", "", "", cfPerc);
		}
		// 082 non deve essere superiore a 027
		if ( campoASuperioreCampoB("082", "027") ) {
			DIA(Costanti.CONFERMA, "6429", codiceDIA("082"),"", "", "", cfPerc);
		}
		// 083 non deve essere superiore a 032
		if ( campoASuperioreCampoB("083", "032") ) {
			DIA(Costanti.CONFERMA, "6430", codiceDIA("083"),"", "", "", cfPerc);
		}
		// 084 non deve essere superiore a 038
		if ( campoASuperioreCampoB("084", "038") ) {
			DIA(Costanti.CONFERMA, "6431", codiceDIA("084"),"", "", "", cfPerc);
		}
		// 085 non deve essere superiore a 043
		if ( campoASuperioreCampoB("085", "043") ) {
			DIA(Costanti.CONFERMA, "6432", codiceDIA("085"),"", "", "", cfPerc);
		}
		// 086 non deve essere superiore a 049
		if ( campoASuperioreCampoB("086", "049") ) {
			DIA(Costanti.CONFERMA, "6464", codiceDIA("086"),"", "", "", cfPerc);
		}
		// 087 non deve essere superiore a 053
		if ( campoASuperioreCampoB("087", "053") ) {
			DIA(Costanti.CONFERMA, "6465", codiceDIA("087"),"", "", "", cfPerc);
		}
		// 088 non deve essere superiore a 058
		if ( campoASuperioreCampoB("088", "058") ) {
			DIA(Costanti.CONFERMA, "6466", codiceDIA("088"),"", "", "", cfPerc);
		}
		// 089 deve essere compilato se uno dei campi 090 o 091 sono compilati
		if ( erroreCampoObbligatorioSePresentiCampi("089", new String[] {"090","091"}, OR) ) {
			DIA(Costanti.CONFERMA, "6433", codiceDIA("089"),"", "", "", cfPerc);
		}
		// 090 non deve essere superiore a 067
		if ( campoASuperioreCampoB("090", "067") ) {
			DIA(Costanti.CONFERMA, "6434", codiceDIA("090"),"", "", "", cfPerc);
		}
		// 091 non deve essere superiore a 072
		if ( campoASuperioreCampoB("091", "072") ) {
			DIA(Costanti.CONFERMA, "6467", codiceDIA("091"),"", "", "", cfPerc);
		}
		// The withheld-amount and interest checks run only when neither 063 nor 064 is present.
		if (!isPresente("063") && !isPresente("064")) {
			// Importo trattenuto
			controllaImportoTrattenutoAlternativo("005","003", "008", "002", "007");
			controllaImportoTrattenuto("014","011", "016");
			controllaImportoTrattenutoAlternativo("023","021", "027", "020","026");
			controllaImportoTrattenutoAlternativo("034","032", "038", "031","037");
			controllaImportoTrattenutoAlternativo("045","043", "049", "042","048");
			controllaImportoTrattenuto("056","053", "058");
			controllaImportoTrattenuto("070","067", "072");		
			// Se il trattenuto non supera il rimborsato non devono essere presenti interessi
			
			long interessi = L(quadroRiga + "004" + modulo) + L(quadroRiga + "009" + modulo) +	L(quadroRiga + "012" + modulo) + L(quadroRiga + "017" + modulo) + L(quadroRiga + "022" + modulo) +
				L(quadroRiga + "028" + modulo) + L(quadroRiga + "033" + modulo) + L(quadroRiga + "039" + modulo) + L(quadroRiga + "044" + modulo) + L(quadroRiga + "050" + modulo) +
				L(quadroRiga + "054" + modulo) + L(quadroRiga + "059" + modulo);
			
		long trattenuto = L(quadroRiga + "003" + modulo)+L(quadroRiga + "008" + modulo)+
				L(quadroRiga + "011" + modulo)+L(quadroRiga + "016" + modulo)+L(quadroRiga + "021" + modulo)+L(quadroRiga + "027" + modulo)+
				L(quadroRiga + "032" + modulo)+L(quadroRiga + "038" + modulo)+L(quadroRiga + "043" + modulo)+L(quadroRiga + "049" + modulo)+
				L(quadroRiga + "053" + modulo)+L(quadroRiga + "058" + modulo);
		long rimborsato = L(quadroRiga + "002" + modulo)+L(quadroRiga + "007" + modulo)+
				L(quadroRiga + "020" + modulo)+L(quadroRiga + "026" + modulo)+L(quadroRiga + "031" + modulo)+L(quadroRiga + "037" + modulo)+
				L(quadroRiga + "042" + modulo)+L(quadroRiga + "048" + modulo);
			
		// Error 6468 is raised when there is interest but the total withheld does not exceed the
		// total refunded. The error is reported on field 002.
		if(trattenuto <= rimborsato && interessi > 0)	
			DIA(Costanti.CONFERMA, "6468", codiceDIA("002"), "", "", "", cfPerc);
			
		}
		// 122 obbligatorio se compilati 124 o 125; almeno uno tra 121 e 122 deve essere compilato
		if ( (erroreCampoObbligatorioSePresentiCampi("122", new String[] {"124","125"}, OR)) || (!isPresente("122") && !isPresente("121")) )
			DIA(Costanti.CONFERMA, "6418", codiceDIA("122"),"", "", "", cfPerc);

		// controllo campo 124
		String valore63 = doc.dich.prendiValoreCampo(quadro + "001" + "063" + modulo);
		// When 062 is "B" or "C", field 124 is required. Field 063 set to "D" or "E" below
		// requires it as well.
		if ( ( valore62.equals("B") || valore62.equals("C") ) && !isPresente("124") ) {
            DIA(Costanti.CONFERMA, "6435", codiceDIA("124"),"", "", "", cfPerc);
		}
		if ( ( valore63.equals("D") || valore63.equals("E") ) && !isPresente("124") ) {
            DIA(Costanti.CONFERMA, "6435", codiceDIA("124"),"", "", "", cfPerc);
		}
		
		// controllo campo 125
		if ( ( valore63.equals("C") || valore63.equals("D") || valore63.equals("E") ) && !isPresente("125") ) {
            DIA(Costanti.CONFERMA, "6436", codiceDIA("125"),"", "", "", cfPerc);
		}
	}

}
