package zallavo.IDTE.mod730;

import zallavo.IDTE.generale2009.BaseTelem;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Dichiarazione;
import zallavo.IDTE.generale2009.MainGen;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.ModelloLiquidazione;
import zallavo.IDTE.liquidatori2009.Riga;
import zallavo.IDTE.mod7302009.RecordM;
import zallavo.IDTE.resources.RecordParser;
import zallavo.IDTE.utility.UtilizzaRisorsa;

import java.io.FileNotFoundException;
import java.io.IOException;

public class Modello73009 extends ModelloLiquidazione
{
	/**
	 * Adapts record B and the declaration so RecordM can query fields during its liquidation.
	 */
	public class ContenutoRecordM extends ContenutoDocumento {
		
		public ContenutoRecordM(RecordParser recB, Dichiarazione dich) {
			super(recB, dich);
		}
		
		/**
		 * Serve per rispondere al sottoprogramma che chiede se esista o no un campo
		 */
		@Override
		public boolean esisteCampoAN(String codiceCampo) {
			return dich.esisteCampo(codiceCampo);
		}
		
		/**
		 * Serve per rispondere al sottoprogramma che chiede se esista o no un campo (NUMERICO)
		 */
		@Override
		public boolean esisteCampoNU(String codiceCampo) {
			// A numeric field counts as present only when its value is not "non valorizzato".
			// Alphanumeric fields are checked with dich.esisteCampo instead.
			return !isNonValorizzato(prendiValoreCampo(codiceCampo));
		}
	}
	
	protected RecordParser recordM;
	UtilizzaRisorsa tabellaSostituti;

	/**
	 * Checks quadro FM and the record M absence flag against who gave the tax assistance.
	 * Diagnostics are added to rc, and the updated rc is returned.
	 */
	private int liquidaRecordM(int rc) {
		String quadro = "FM";
		boolean presenteQuadroM = dich.esisteQuadro(quadro);
		// Both flags are set only by the exact value "1". Blank or any other value counts as not
		// set.
		boolean isAssenteRecM = BS("Flag assenza record M mod. 730-4 per assenza di importi da conguagliare a cura del sostituto di imposta").equals("1");
		boolean isIntegrativaTipo1 = BS("Casella mod. 730 integrativo").equals("1");
		
		String cf_dic = BS("Codice fiscale del soggetto dichiarante");
		// The lookup key is the substitute's tax code, formatted to 16 characters, followed by the
		// office code.
		String codice = Util.formStr(16,BS("Codice fiscale del sostituto"),'R')+BS("Codice Sede");

		if (BS("Soggetto che ha prestato l'assistenza fiscale").equals("2")) // Dichiarazione resa al sostituto
		{
			// A missing substitute table is handled like a substitute not in the table, so quadro
			// M or the absence flag raises 2664.
			if (tabellaSostituti == null || !tabellaSostituti.esisteCodice(codice))
			{ // il sostituto non e' mod. 730-4
				if (presenteQuadroM || isAssenteRecM)
				{
					rc = Diagnostici.DIA(rc, 16, cf_dic, "2664", "XXX90", "","");
				}
				return rc;
			}
			//
			// il sostituto e' mod. 730-4
			//
			if (!presenteQuadroM && !isAssenteRecM)
			{
				rc = Diagnostici.DIA(rc, 16, cf_dic,"2662","XXX90","","");
				return rc;
			}
			if (sonoPresentiEsiti() && isAssenteRecM && !isIntegrativaTipo1)
			{
				rc = Diagnostici.DIA(rc, 16, cf_dic,"2663","","","");
				return rc;
			}
			if (presenteQuadroM)
			{
				if (!isIntegrativaTipo1)
				{
					if (esistonoCampiIntegrativi())
					{
						rc = Diagnostici.DIA(rc, 16, cf_dic, "2690", "", "", "");
					}
				}
				else
				{
					if (esistonoCampiOrdinari())
					{
						rc = Diagnostici.DIA(rc, 16, cf_dic, "2691", "", "", "");
					}
				}
				// Costanti holds a shared return code. It is reset here, read back after
				// liquida(), and merged into rc.
				Costanti.azzeraRC();
				new RecordM(new ContenutoRecordM(recordB,dich)).liquida();
				rc = Util.aggRc(rc,Costanti.restituisciRC());
			}
			return rc;
		}
		//
		// l'assistenza non e' prestata dal sostituto:
		// il quadro M e il flag di assenza record M devono essere assenti
		//
		if (presenteQuadroM)
		{
			rc = Diagnostici.DIA(rc, 16, cf_dic,"2660","XXX62","","");
		}
		if (isAssenteRecM)
		{
			rc = Diagnostici.DIA(rc, 16, cf_dic,"2661","XXX90","","");
		}
		return rc;
	}
	
	/**
	 * Controlli 1017 sui campi del quadro FM
	 */
	private int liquidaRecordMBis(int rc) {
		String cf_dic;
		String quadroRiga;
		String codice;
		
//		Controllo 1017
				cf_dic = BS("Codice fiscale del soggetto dichiarante");
				quadroRiga = "FM001";
				// For example, this builds "FM001" + "049" + "00000001" = "FM00104900000001". It
				// is required whenever record B field 59 is not blank.
				codice = quadroRiga+Util.formNum(3, 49)+"00000001";
				if (BS(59).trim().length()>0 && !dich.esisteCampo(codice)) 
					rc = Diagnostici.DIA(rc,16,cf_dic,"1017",codice,"",BS(59));
				
				codice = quadroRiga+Util.formNum(3, 68)+"00000001";
				if (dich.esisteCampo("PL04400600000001") && !dich.esisteCampo(codice)) 
					rc = Diagnostici.DIA(rc,16,cf_dic,"1017",codice,"",L("PL04400600000001"));
//		Fine controllo 1017
		
		return rc;
	}
	
	public int liquidaTRecA() {
		int rc = 0;
		final int CODGRAV24 = 24;
		String cfRecA = "";
		// Only when currentSystem is 2 is the key taken from record A field 5. Otherwise it is a
		// fixed key of 16 'A's.
		if(BaseTelem.currentSystem == 2)
			cfRecA = AS(5);
		else
			cfRecA = "AAAAAAAAAAAAAAAA";
		// Chiave == Codice fiscale A
		if(AI(11) != 0 || AI(12) != 0) {
			MainGen.fornituraCorretta = false;
			rc = Diagnostici.DIA(rc,CODGRAV24,cfRecA,"1047","XXA","","");
		}
		return rc;
	}

	/**
	 * Effettua i controlli sul record Z.
	 * 
	 * @param ctrRecords	contiene i numeri dei record effettivi presenti nel file
	 * 
	 * @return il return code.
	 */
	public int liquidaTRecZ(int[] ctrRecords) {
		int rc = 0;
		String cfRecZ = "ZZZZZZZZZZZZZZZZ";	// Chiave Z
		long num;
		num = ZL(3);
		// ctrRecords[0..3] are compared in order with record Z fields 3..6. A mismatch is only a
		// warning and reports both the declared and the counted value.
		if(num != ctrRecords[0])
			rc = Diagnostici.DIA(rc,CODWARNING,cfRecZ,"1018","XXZ03",num,ctrRecords[0]);
		num = ZL(4);
		if(num != ctrRecords[1])
			rc = Diagnostici.DIA(rc,CODWARNING,cfRecZ,"1018","XXZ04",num,ctrRecords[1]);
		num = ZL(5);
		if(num != ctrRecords[2])
			rc = Diagnostici.DIA(rc,CODWARNING,cfRecZ,"1018","XXZ05",num,ctrRecords[2]);
		num = ZL(6);
		if(num != ctrRecords[3])
			rc = Diagnostici.DIA(rc,CODWARNING,cfRecZ,"1018","XXZ06",num,ctrRecords[3]);
		return rc;
	}

	/**
	 * Controlla se c'e' coincidenza tra i valori F e D presenti nel prospetto PD e quelli
	 * nel prospetto PC.
	 * 
	 * @return false se esistono valori F o D in PD che non sono presenti in PC (e viceversa)
	 */
	private boolean prospettoDicConUguali() {
		boolean stessiFigli = false;
		
		// Prendo il numero dei moduli
		int numMaxModPD = dich.maxModuliDaQuadro("PD");
		int numMaxModPC = dich.maxModuliDaQuadro("PC");
		
		// Every F or D found in rows 2–6 of any PD module must match a value in rows 2–6 of some
		// PC module. The check is then repeated from PC to PD. If neither prospectus holds any F
		// or D, the result is false.
		for(int indmod = 1; indmod <= numMaxModPD; indmod++) {
			String Modello = Util.formNum(8, indmod);
			// Controllo le righe da 2 a 6
			for(int indriga = 2; indriga <= 6; indriga++) {
				String Riga = Util.formNum(3, indriga);
				// Il numero del modulo lo monto su 3 cifre
				Modello = Util.formNum(3,indmod);
				// Se il campo vale F o D
				if(S("PD"+Riga+"001"+Modello).equals("F") || S("PD"+Riga+"001"+Modello).equals("D")) {
					// Controllo col prospetto PC
					for(int indmodCon = 1; indmodCon <= numMaxModPC && !stessiFigli; indmodCon++) {
						String ModelloCon = Util.formNum(8, indmodCon);
						for(int indrigaCon = 2; indrigaCon <= 6 && !stessiFigli; indrigaCon++) {
							String RigaCon = Util.formNum(3, indrigaCon);
							// Il numero del modulo lo monto su 3 cifre
							ModelloCon = Util.formNum(3,indmodCon);
							// Field codes are built as "PD" + row + "001" + module, for example
							// "PD002001001".
							if(S("PD"+Riga+"001"+Modello).equals(S("PC"+RigaCon+"001"+ModelloCon)))
								stessiFigli = true;
						}
					}
					// Esco alla prima discordanza
					if(!stessiFigli)
						return stessiFigli;
				}
			}
		}
		// Controllo col prospetto PD
		for(int indmod = 1; indmod <= numMaxModPC; indmod++) {
			String Modello = Util.formNum(8, indmod);
			// Controllo le righe da 2 a 6
			for(int indriga = 2; indriga <= 6; indriga++) {
				String Riga = Util.formNum(3, indriga);
				// Il numero del modulo lo monto su 3 cifre
				Modello = Util.formNum(3,indmod);
				// Se il campo vale F o D
				if(S("PC"+Riga+"001"+Modello).equals("F") || S("PC"+Riga+"001"+Modello).equals("D")) {
					// Controllo col prospetto PD
					for(int indmodCon = 1; indmodCon <= numMaxModPD && !stessiFigli; indmodCon++) {
						String ModelloCon = Util.formNum(8, indmodCon);
						for(int indrigaCon = 2; indrigaCon <= 6 && !stessiFigli; indrigaCon++) {
							String RigaCon = Util.formNum(3, indrigaCon);
							// Il numero del modulo lo monto su 3 cifre
							ModelloCon = Util.formNum(3,indmodCon);
							if(S("PC"+Riga+"001"+Modello).equals(S("PD"+RigaCon+"001"+ModelloCon)))
								stessiFigli = true;
						}
					}
					// Esco alla prima discordanza
					if(!stessiFigli)
						return stessiFigli;
				}
			}
		}
		return stessiFigli;
	}
	
	/**
	 * Restituisce il codice diagnostico del campo indicato
	 *  
	 */
	private String restituisciCodiceCampo(int codiceCampo) {
		// Worked examples: 5 gives "XXB05", 137 gives "XXX37" and 212 gives "XXY12".
		if (codiceCampo < 100) 
		{
			return ("XXB" + Util.formNum(2, codiceCampo));
		}
		else if (codiceCampo >= 100 && codiceCampo < 200)
		{
			return ("XXX" + Util.formNum(2, codiceCampo - 100));
		}
		else
		{
			return ("XXY" + Util.formNum(2, codiceCampo - 200));
		}
	}

	/**
	 * Lettura dello scheletro per il record M
	 */
	public void riempiRecordM() throws FileNotFoundException, IOException {
		recordM.load(TIPO_MODELLO+ANNO+"_recm"+".res");
	}
	
	public void setRecordM(RecordParser recordM) {
		this.recordM = recordM;
	}

	/**
	 * Controlla la presenza di esiti nel quadro PL
	 * 
	 * @return true se almeno un campo esito e' maggiore di zero
	 */
	private boolean sonoPresentiEsiti() {
		// Each entry is row plus column, so "044004" becomes "PL04400400000001". Only a strictly
		// positive value counts as an outcome.
		String[] campiEsiti = {"044004", "044006", "045004", "045006", "046004", "046006",
								"047006", "048006", "049006", "050006", "051006",
								"052004", "052006", "053004", "053006", "054004", "054006",
								"055006", "056006", "057006", "058006", "059006"};
		for (int i=0;i < campiEsiti.length;i++){
			if(L("PL"+campiEsiti[i]+"00000001") > 0l) {
					return true;	// il campo e' diverso da zero, c'e' un esito
			}
		}
		return false;
	}
	
	/**
	 * Calcola il totale della colonna specificata sommando i campi da PL012 a PL025
	 */
	private float totDetrCred(String colonna) {
		float tot = 0f;
		String colonnaUtrDetr;
		if(colonna.equals("001"))
			colonnaUtrDetr = "003";
		else
			colonnaUtrDetr = "004";
		// This sums rows 12–25 of the given column. Row 13 also adds column 003 when the column is
		// "001", and column 004 otherwise.
		for(int i=12; i <= 25; i++) {
			String riga = Util.formNum(3,i);
			tot += F("PL"+riga+colonna+"00000001");
			if(i == 13)		// per la riga 13 si somma anche la colonna di destra
				tot += F("PL"+riga+colonnaUtrDetr+"00000001");
		}
		return tot;
	}
	
	/**
	 * Calcola il totale della colonna specificata sommando i campi da PL012 a PL017
	 */
	private float totDetrCredTipoB(String colonna) {
		float tot = 0f;
		for(int i=12; i <= 17; i++) {
			String riga = Util.formNum(3,i);
			tot += F("PL"+riga+colonna+"00000001");
			if(i == 13)		// per la riga 13 si somma anche la riga 15
				tot += F("PL"+Util.formNum(3,i+2)+colonna+"00000001");
		}
		return tot;
	}
	
	/**
	 * Calcola il totale della colonna specificata sommando i campi da PL012 a PL017
	 */
	private float totDetrCredTipoC(String colonna) {
		float tot = 0f;
		for(int i=12; i <= 17; i++) {
			String riga = Util.formNum(3,i);
			tot += F("PL"+riga+colonna+"00000001");
		}
		return tot;
	}
	
	/**
	 * Restituisce true se i due valori coincidono.
	 */
	public boolean XOR(boolean primo, boolean secondo)  {
		if((!primo && !secondo) || (primo && secondo))
			return true;
		else return false;
	}

	/**
	 * Utilizzato per i controlli sull'esito della dichiarazione che si trova nel quadro FM
	 */
	private int verificaEsitoLiq(int colonna, String valoreCalcolato, String codErr, int rc) {
		String cf_dic = BS("Codice fiscale del soggetto dichiarante");
		String codiceCampo = "FM001"+Util.formNum(3,colonna)+"00000001";
		String valore = S(codiceCampo);
		// The format is looked up with the first 8 characters, "FM001" plus the column.
		int controllo = getControlli().getFormato(codiceCampo.substring(0,8));
		try	{
			// For formats 100, 10 and 101 the value is parsed as a long, so "000123" becomes
			// "123". If parsing fails, the trimmed raw text is used.
			if (controllo == 100 || controllo == 10 || controllo == 101)
			{
				valore = ""+Long.parseLong(dich.prendiValoreCampo(codiceCampo).trim());
			}
		}
		catch(Exception e)
		{
			valore = dich.prendiValoreCampo(codiceCampo).trim();
		}
		// The comparison is done as strings, so valoreCalcolato must already be in the same
		// normalized form.
		if(!valore.equals(valoreCalcolato))
			rc = Diagnostici.DIA(rc,16,cf_dic,codErr,codiceCampo,valoreCalcolato,valore);
		return rc;
	}

}
