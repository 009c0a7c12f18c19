package zallavo.IDTE.mod730;

import zallavo.IDTE.generale2009.ComuniProvincia;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.AddizionaleRegionale;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.FamiliariAcarico;
import zallavo.IDTE.liquidatori2009.ModelloLiquidazione;
import zallavo.IDTE.liquidatori2009.Scelte;
import zallavo.IDTE.liquidatori2009.ScelteCinque;
import zallavo.IDTE.liquidatori2009.Sezione;
import zallavo.IDTE.resources.RecordParser;

/**
 * Classe che racchiude le definizioni globali del modello 730.
 */
public class Modello73009 extends ModelloLiquidazione
{
  ContenutoDocumento doc;
  protected RecordParser recordM;
  
	  /**
	   * Controlla i campi di residenza del dichiarante (tipoDic == 1)
	   * o del coniuge.
	   * <BR> <BR>
	   *  
	   * @return codice diagnostico risultante dai controlli effettuati 
	   */
  	private int controllaTRecB_Residenza(int tipoDic)
  	{
  	  int rc = 0;			// codice diagnostico globale
  	  int codiceNum = 0;
  	  String quadro = tipoDic == 1 ? "HD" : "HC";
  	  // The spouse's record B fields sit 66 positions after the declarant's. For example telephone
  	  // 25 becomes 91 and mobile 26 becomes 92. The choice blocks at 38 and 104 differ by the same
  	  // amount.
  	  int scarto = tipoDic == 1 ? 0 : 66 ;
  	  String codice;  	  
  	  int limite;
  	  int numCaratteri;
  	  
  	  
  	  // A field code is quadro plus a 3-digit row, a 3-digit column and an 8-digit module number,
  	  // for example "HD" + "001" + "001" + "00000001". The five checks that follow report 1448
  	  // with the actual length and the limit when the trimmed value is too long.
  	  codice = quadro + "001" + "001" + "00000001"; 	  
  	  limite = 40;
  	  numCaratteri = S(codice).trim().length(); 	  
  	  if( numCaratteri > limite)
  	  	rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1448", codice, numCaratteri, limite);
  	  
  	  codice = quadro + "005" + "001" + "00000001"; 	  
  	  limite = 20;
  	  numCaratteri = S(codice).trim().length(); 	  
  	  if( numCaratteri > limite)
  	  	rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1448", codice, numCaratteri, limite);

  	  codice = quadro + "006" + "001" + "00000001"; 	  
  	  limite = 35;
  	  numCaratteri = S(codice).trim().length(); 	  
  	  if( numCaratteri > limite)
  	  	rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1448", codice, numCaratteri, limite);

  	  codice = quadro + "007" + "001" + "00000001"; 	  
  	  limite = 10;
  	  numCaratteri = S(codice).trim().length(); 	  
  	  if( numCaratteri > limite)
  	  	rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1448", codice, numCaratteri, limite);

  	  codice = quadro + "008" + "001" + "00000001"; 	  
  	  limite = 35;
  	  numCaratteri = S(codice).trim().length(); 	  
  	  if( numCaratteri > limite)
  	  	rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1448", codice, numCaratteri, limite);

  		  	  
  	  boolean variazioneAnagrafica_PrimaDich = false;
  	  // Fields 009 and 010 decide the whole check that follows. If either is filled in, the
  	  // residence fields become mandatory (1016). Otherwise every one of them must be empty
  	  // (2225).
  	  if(  (!Util.isNonValorizzato(S(quadro + "009" + "001" + "00000001")))  ||
	           (!Util.isNonValorizzato(S(quadro + "010" + "001" + "00000001")))  ) 
  	      variazioneAnagrafica_PrimaDich = true;
  	  
  	  
  	  if(variazioneAnagrafica_PrimaDich)
  	  {
  	  	// Codice di formato 1016
  		if (S(quadro + "001" + "001" + "00000001").equals("0")) 		
	  	  	  rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", quadro + "001" + "001" + "00000001", "", "");		
	  	if (S(quadro + "002" + "001" + "00000001").equals("0")) 		
	  			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", quadro + "002" + "001" + "00000001", "", "");
	  	String codCat = S(quadro + "003" + "001" + "00000001").trim();
	  	if(codCat.equals("0"))
	  			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", quadro + "003" + "001" + "00000001", "", "");
	  	else if(!ComuniProvincia.esisteCodCat(codCat))
	  			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", quadro + "002" + "001" + "00000001", codCat, "");
	  	if ( L(quadro + "004" + "001" + "00000001") == 0) 		
		  		rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", quadro + "004" + "001" + "00000001", "", "");
	  	if (S(quadro + "006" + "001" + "00000001").equals("0")) 		
	  			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", quadro + "006" + "001" + "00000001", "", "");
  	  }
  	  else
  	  {
    	  // Codice di formato 2225
    	  if (!S(quadro + "001" + "001" + "00000001").equals("0")) 		
    		  rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2225", quadro + "001" + "001" + "00000001", "", "");		
    	  if (!S(quadro + "002" + "001" + "00000001").equals("0")) 		
    			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2225", quadro + "002" + "001" + "00000001", "", "");
    	  String codCat = S(quadro + "003" + "001" + "00000001").trim();
    	  if(!codCat.equals("0"))
    			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2225", quadro + "003" + "001" + "00000001", "", "");
    	  if ( L(quadro + "004" + "001" + "00000001") != 0) 		
    		  		rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2225", quadro + "004" + "001" + "00000001", "", "");
    	  if (!S(quadro + "006" + "001" + "00000001").equals("0")) 		
    			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2225", quadro + "006" + "001" + "00000001", "", "");    	  
  	  }
  	
      // Codice di formato 1012
  	   if(  L(quadro + "009" + "001" + "00000001") != 0)
  	  	if(!Util.isData1compresatraData2eData3(S(quadro + "009" + "001" + "00000001"), "01012008", "31122009"))
  	  		rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", quadro + "009" + "001" + "00000001", S(quadro + "009" + "001" + "00000001"), "");

  		// Codice di formato 1011
  	codiceNum = 25 + scarto;	
  	String tel = BS(codiceNum).trim();
  	// Blank numbers are allowed. Only a non-blank value that is not purely numeric is flagged.
  	if((tel.length()!=0)&&!Util.isNumericoAssoluto(tel))
  			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1011", restituisciCodiceCampo(codiceNum), tel, "");

  		 // Codice di formato 1011
  	codiceNum = 26 + scarto;
  	String cel = BS(codiceNum).trim();
  	if((cel.length()!=0)&&!Util.isNumericoAssoluto(cel))
  			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1011", restituisciCodiceCampo(codiceNum), cel, "");
  	  
  	  return rc;
  	} 	 

	  /**
	   * Controlla i campi del record B relativi alle scelte.
	   * <BR> <BR>
	   *  
	   * @return codice diagnostico risultante dai controlli effettuati 
	   */
  	private int controllaTRecB_Scelte()
  	{
      int rc = 0;	    // codice diagnostico globale
      boolean verificaScelteSostituto= false; 
      // The choice diagnostics take the confirmation severity unless AI(4) is 1, which forces 16.
      // The choices are still processed after a diagnostic only when the severity is exactly 8.
      int rcAppo = codGravConferma;
      
      if(AI(4) == 1 )
          rcAppo = 16;
      
   	  if((BI("Soggetto che ha prestato l'assistenza fiscale")==1)&&
   	     (Util.esisteAlmenoUnCampo(recordB,38,46)||Util.esisteAlmenoUnCampo(recordB,104,112)))
   	  {
   		String codice = "XXX12";
        if(Util.esisteAlmenoUnCampo(recordB,38,46))
            codice = "XXB46";
        rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2021", codice, "", "");
        if(rcAppo == 8) // Se scatta solo un warning
           verificaScelteSostituto = true; 
   	  }
   	  if((BI("Soggetto che ha prestato l'assistenza fiscale")!=1)||verificaScelteSostituto)
   	  { 
		 // Choices are liquidated for the declarant from field 38 and, if the spouse box is 1, for
		 // the spouse from field 104.
		 Sezione sez = new Scelte(doc,38) ; 		 
		 sez.liquida();	  
	 	 if(BI("Casella coniuge dichiarante") == 1)
		 {
	 		 sez = new Scelte(doc,104) ;
	 		 sez.liquida();	  
		 }	  
   	  }
   	  
   	  // The flag is reset so that the five-per-mille block depends only on its own check, not on
   	  // the result of the previous block.
   	  verificaScelteSostituto = false;
   	  if((BI("Soggetto che ha prestato l'assistenza fiscale")==1)&&
  	     (Util.esisteAlmenoUnCampo(recordB,47,58)||Util.esisteAlmenoUnCampo(recordB,113,124)))
	  {
	  	 String codice = "XXX24";
	     // Field 54 is not looked at when choosing between XXX24 and XXB58. The outer test covers
	     // 47-58 and 113-124.
	     if(Util.esisteAlmenoUnCampo(recordB,47,53)||Util.esisteAlmenoUnCampo(recordB,55,58))
	         codice = "XXB58";
	     rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2117", codice, "", "");
	     if(rcAppo == 8) // Se scatta solo un warning
	         verificaScelteSostituto = true; 
	  }  
  	  
   	  if((BI("Soggetto che ha prestato l'assistenza fiscale")!=1)||verificaScelteSostituto)
   	  {
  		 Sezione sez = new ScelteCinque(doc,"73009_CinquePerMille_Dic") ; 
		 sez.liquida();		 
		 if(BI("Casella coniuge dichiarante") == 1)
		 {
			 sez = new ScelteCinque(doc,"73009_CinquePerMille_Con",false) ; 
			 sez.liquida();	  
		 }
   	  }
   	  
      
  	  return rc;
  	}    
  	
	  /**
	   * Controlla i campi del record B relativi al sostituto.
	   * <BR> <BR>
	   *  
	   * @return codice diagnostico risultante dai controlli effettuati 
	   */  	
  	private int controllaTRecB_Sostituto()
  	{
  	  int rc = 0;			// codice diagnostico globale
  	  
  	  
  	  // Codice di formato 1014
  	  if(Util.isNonValorizzato(BS("Codice fiscale del sostituto")))
  	  	  rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1014", "XXB59", "", "");
  	  
  	  
  	  // Codice di formato 2853
  	  boolean noCognome =  Util.isNonValorizzato(BS("Cognome del sostituto"));
	  boolean noNome = Util.isNonValorizzato(BS("Nome del sostituto"));
  	  boolean noDenominazione = Util.isNonValorizzato(BS("Denominazione del sostituto"));
  	      
  	  // The substitute needs either a surname and name pair or a denomination. Having none (2853),
  	  // or mixing either name part with a denomination (2854, 2855), is flagged. With no
  	  // denomination, a lone name or a lone surname gets 1016 on the missing one.
  	  if( noCognome &&  noNome && noDenominazione)
  			  rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2853", "XXB", "", "");
  	  
  	  // Codice di formato 2854
  	  if( (!noCognome) && 
  		  !noDenominazione)
  	  		rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2854", "XXB", "", "");
  	  
  	  // Codice di formato 2855
  	  if( (!noNome)&&(!noDenominazione))
  	  	  rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2855", "XXB", "", "");
  	  
  	  // Codice di formato 1016
  	  if(noDenominazione)
  	  {
  		  if(noCognome && !noNome)
  	    	 rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB61", "", "");
  		  if(noNome && !noCognome)
  		     rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016","XXB60","","");  		  
  	  }
  	  if (BS("Comune  del sostituto").trim().length() == 0 )
	      rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB63", "", "");
  	  if (BS("Sigla della provincia del sostituto").trim().length() == 0 )
  	      rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB64", "", "");
  	  if (BS("Indirizzo del sostituto").trim().length() == 0 )
  	      rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXB66", "", "");
  	  
  	  // Codice di formato 1011
  	  String tel = BS("Numero di telefono del sostituto").trim();
  	  if((tel.length()!=0)&&!Util.isNumericoAssoluto(tel))
  	      rc = Diagnostici.DIA(rc,16, codFiscDichiarante, "1011", "XXB70", tel, "");
  	  // Codice di formato 1011
  	  String fax = BS("Numero di fax del sostituto").trim();
  	  if((fax.length()!=0)&&!Util.isNumericoAssoluto(fax))
  	      rc = Diagnostici.DIA(rc,16, codFiscDichiarante, "1011", "XXB71", fax, "");
  	  
  	  return rc;
  	}

     /**
	   * Controlla i campi del record B relativi ai codici di esclusione.
	   * <BR> <BR>
	   *  
	   * @return codice diagnostico risultante dai controlli effettuati 
	   */    
  	private int controlloCodiciEclusione(int rc, int[] flagEsclusione, String range)
  	{
  	   // The incoming rc is carried through every DIA call, so earlier findings are kept.
  	   int[] valori = Util.generaValoriDaRange(range);
  	   for(int i = 0; i < valori.length; i++)
  	   {
  	 	  // flagEsclusione is indexed by field number, so it must be longer than the largest
  	 	  // number in range. A flag of 12 requires the field to be 1, and a flag below 12 requires
  	 	  // it not to be 1. Fields from 100 up are reported as "XXX" plus the last two digits,
  	 	  // unpadded: 112 gives XXX12 and 105 gives XXX5.
  	 	  if((BI(valori[i])==1)&&(flagEsclusione[valori[i]] < 12))
  	 	     rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante,"1019",
  	 	    		 (valori[i] < 100 ? "XXB" + valori[i] : "XXX" + valori[i]%100), BS(valori[i]), "0");
    	  if((BI(valori[i])==0)&&(flagEsclusione[valori[i]] == 12))
     	 	     rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante,"1019", 
     	 	    		(valori[i] < 100 ? "XXB" + valori[i] : "XXX" + valori[i]%100), BS(valori[i]), "1");
  	   } 
  	 return rc;
  	}
  	
  	/**
	   * Verifica se nei quadri C o D del dichiarante (i == 1) o del coniuge
	   * esistono importi che danno diritto alla detrazione per altri redditi.
	   * <BR> <BR>
	   *  
	   * @return true se la condizione e' verificata
	   */
  	private boolean verificaCondizionePerDetrazioneAltriRedditi(int i)
  	{ 
  	   boolean  detrAltriRedditi = false; 	
  	   
  	   String quadroC = (i==1?"CD":"CC"); 
  	   String quadroD = (i==1?"DD":"DC"); 
  	   String riga;
  	   String modulo;
  	   
  	   // verifica quadro C
  	   int numMaxMod = dich.maxModuliDaQuadro(quadroC);
	   for (int indmod = 1; indmod <= numMaxMod; indmod++)
	   {
		 modulo = mod(indmod);
		 for(int j = 6; j <= 8;j++)
		 {
		   riga = Util.formNum(3,j);
		   // Rows 6 to 8 qualify when column 2 has an amount and column 1 is zero. Any single
		   // module is enough.
		   if((L(quadroC + riga + "002" + modulo) > 0) && 
		      (L(quadroC + riga + "001" + modulo)== 0))
			  detrAltriRedditi = true; 
		 }
	   }
  	 
  	   // verifica quadro D
	   numMaxMod = dich.maxModuliDaQuadro(quadroD);
	   for (int indmod = 1; indmod <= numMaxMod; indmod++)
	   {
		 modulo = Util.formNum(8, indmod); 		 
		 // In quadro D, an amount in column 2 of row 003 or row 005 in any module qualifies.
		 if((L(quadroD + "003" + "002" + modulo) > 0)||
	        (L(quadroD + "005" + "002" + modulo) > 0))
			detrAltriRedditi = true; 
	   }
  	  	   
  	   return detrAltriRedditi;
  	}
  	
  	
  	   /**
	   * Verifica l'esistenza di campi integrativi.
	   * <BR> <BR>
	   *  
	   * @return true/false
	   */
	  private boolean esistonoCampiIntegrativi()
	  {
	    int[] campiNumerici = {114, 115, 116, 117, 118, 119, 120,  
		                       121, 123, 125, 126,127, 128, 129,  
		                       130, 132 };
	    int[] campiAlfaNumerici = {122, 124};
	  	  
	    String col = "";
	    
	    // verifica campi numerici
	    for(int i = 0; i < campiNumerici.length; i++)
	    {
		  col = Util.formNum(3, campiNumerici[i]); 
	      // A value that L cannot read counts as filled in, so malformed content still marks the
	      // section as present.
	      try
	      {
	    	if(L("FM001" + col + "00000001" ) == 0) continue;
	        else
	           return true;
	      }
	      catch(Exception e)
	      {
	        return true;	
	      }
	    } 
	    
	    // verifica campi alfanumerici
	    for(int i = 0; i < campiAlfaNumerici.length; i++)
	    {
		  col = Util.formNum(3, campiAlfaNumerici[i]); 
	      // For alphanumeric fields the string "0" is what an empty field reads as.
	      if(S("FM001" + col + "00000001" ).equals("0")) continue;
	      else
	          return true;
	    }
	    return false;
	  }
	  
   /**
	   * Verifica l'esistenza di campi ordinari.
	   * <BR> <BR>
	   *  
	   * @return true/false
	   */
	  private boolean esistonoCampiOrdinari()
	  {
	    int[] campiNumerici = {68,  69,  70,  71,  72,  73,  74,  75,  76, 
		                       77,  78,  79,  80,  81,  82,  83,  85, 87, 
			                   88,  90,  92,  93,  94,  95,  96,  97,  98, 
			                   99,  100, 101, 102, 104, 106, 107, 108, 109,
			                   110, 111, 112, 113 };
	    int[] campiAlfaNumerici = {84, 86, 89, 91, 103, 105};
	  	  
	    String col = "";
	    
	    // verifica campi numerici
	    for(int i = 0; i < campiNumerici.length; i++)
	    {
		  col = Util.formNum(3, campiNumerici[i]); 
	      try
	      {
	    	if(L("FM001" + col + "00000001" ) == 0) continue;
	        else
	           return true;
	      }
	      catch(Exception e)
	      {
	        return true;	
	      }
	    } 
	    
	    // verifica campi alfanumerici
	    for(int i = 0; i < campiAlfaNumerici.length; i++)
	    {
		  col = Util.formNum(3, campiAlfaNumerici[i]); 
	      if(S("FM001" + col + "00000001" ).equals("0")) continue;
	      else
	          return true;
	    }
	    return false;
	  }	  

	  /**
	   * Restituisce il record M
	   * @return record M
	   */
	  public RecordParser getRecordM()
	  {
	  	return recordM;
	  }

	  /**
	   * Restituisce la versione del modello
	   * @return versione
	   */
	  public String getVersione()
	  {
	  	return "1.2.0";
	  }
	
	  /**
	   * Imposta le costanti generali del modello
	   * <BR> <BR>
	   */
	  private void impostaCostanti() 
	  {
	    // The reference year is always the year before presentation, 2008 here.
	    Costanti.ANNO_PRESENTAZIONE = 2009;	    
	    Costanti.ANNO_RIFERIMENTO = Costanti.ANNO_PRESENTAZIONE -1;
	    
	    Costanti.azzeraRC();
	    
	    // The confirmation severity is 8 when the flag is set, otherwise 14.
	    if(BI("Flag conferma")==1)
	    	  Costanti.CONFERMA = 8;
	    else
	    	  Costanti.CONFERMA = 14;
	  }
  	  	
	  /**
	   * Imposta i campi con i dati relativi alle attivita sportive.
	   * <BR> <BR>
	   */	  
	  private void impostaDatiAttivitaSportive(String quadro)
	  {
		 int numMaxMod = 0;	  
	     String mod, col, mod1 = "00000001";
	     String provincia_residenza = "";
	      
	     float C1 = 0F; 
	     float C3 = 0F;
	     float C4 = 0F;
	     
	     float R1 = 0F;
	     float R2 = 0F; 
	     float R3 = 0F;
	     
	     float A1 = 0F;
	     float A2 = 0F; 
	     float A3 = 0F;
	     
	     int casiPart = BI("Casella casi particolari addizionale regionale al 01012008 Dic");
	     String quadroFam = "PD"; // Quadro famigliari a carico       
	     String quadroC = "CD";
	     String QuadroD;		  // quadro D (DD dichiarante, DC coniuge)
	     String QuadroF;		  // quadro F (FD dichiarante, FC coniuge)
	     String XD;
	     
	     // Only "DD" selects the declarant. Any other value is handled as the spouse, with column
	     // 002 and output prefix YD.
	     if(quadro.equals("DD"))
	     {
	       col = "001";		  
	       QuadroD = "DD";
	       QuadroF = "FD";
	       XD = "XD";
		   
	       provincia_residenza = BS("Sigla della provincia di residenza al 01012008 Dic").trim();
	       // When the province at 01012008 is blank, the current residence province is used. That
	       // fallback value is not trimmed.
	       if(provincia_residenza.equals(""))
	    	   provincia_residenza = BS("Sigla della provincia di residenza Dic");

	     }
	     else
	     {
	       col = "002";		  
	       QuadroD = "DC"; 	 		
	       QuadroF = "FC";
		   XD = "YD";
		   
		   provincia_residenza = BS("Sigla della provincia di residenza al 01012008 Con").trim();
		   if(provincia_residenza.equals(""))
	    	   provincia_residenza = BS("Sigla della provincia di residenza Con");
		   
		   casiPart = BI("Casella casi particolari addizionale regionale al 01012008 Con");
		     
		   quadroFam = "PC";       
		   quadroC = "CC"; 		   
	     }	 	 
	        long imponibilePerAgevolazioni = L("PL035" + col + mod1);
	        String regione = ComuniProvincia.getRegDaProv(provincia_residenza);
	        boolean ProspettoDicConUguali = false; 
	        // For region "21", when prospettoDicConUguali holds, the base is the sum of columns
	        // 001 and 002 of PL035 rather than this person's column alone.
	        if(regione.equals("21"))
	           ProspettoDicConUguali = prospettoDicConUguali();
	        if(ProspettoDicConUguali)
	        {
	          imponibilePerAgevolazioni = L("PL035"+ "001" + mod1) + L("PL035"+ "002" + mod1);
	        }		 
	     
	    // Mappatura dei dati alla base della logica di calcolo 		     
	     
	    // C1 e R1: somma dei righi del quadro D con codice 7
		numMaxMod = dich.maxModuliDaQuadro(QuadroD);
		for (int indmod = 1; indmod <= numMaxMod; indmod++)
		{
		    mod = Util.formNum(8, indmod);
		    // Only quadro D modules whose row 004 code is 7 contribute. Column 2 is summed into C1
		    // and column 4 into R1.
		    if(F(QuadroD+"004001"+mod) == 7F)
		    {
		  	  C1 = C1+F(QuadroD+"004002"+mod);
		  	  R1 =  R1+ F(QuadroD+"004004"+mod);
		    }
		}

		// A1
		A1 = F(QuadroF + "002004" + mod1);
		
		// Calcolo in base alla normativa
		if(C1 <= 7500F)  C3 = 0F;
		// C3 is the part of C1 between 7500 and 28158, so its cap 20658 is 28158 - 7500. For
		// example C1 = 10000 gives C3 = 2500 and C4 = 0, while C1 = 30000 gives C3 = 20658 and C4
		// = 1842.
		if((C1 > 7500F)&&(C1<=28158F))  C3 = C1 - 7500F;
		if((C1 > 28158F))  C3 = 20658F;
		
		C4 =  C1 - 28158; 
		if(C4<0F) C4 = 0F;
		
		// R2 is 23% of C3, rounded to a whole unit. For example C3 = 2500 gives R2 = 575 and C3 =
		// 20658 gives R2 = 4751. R3 is then floored at zero, so R2 above R1 never produces a
		// negative field.
		R2 =  Math.round(C3 * 0.23);
		R3 =  R1 - R2;
		if(R3 < 0F) 
		   R3 = 0F;
		
	    FamiliariAcarico fac = new FamiliariAcarico(doc,quadroFam,"", true); 
	    int numeroFigli = fac.restituisciNumeroRighiFigli();  
		   
	    // The regional surcharge is computed on C3 rounded to an integer, and A3 is floored at
	    // zero like R3.
	    AddizionaleRegionale ac = new AddizionaleRegionale(doc, "PL", 36,
			                                               Integer.parseInt(col), 
			                                               Math.round(C3),provincia_residenza, 
			                                               casiPart,numeroFigli, imponibilePerAgevolazioni); 
		A2 = ac.calcolaAddizionaleRegionale();
		A3 = A1 - A2; 
		if(A3 < 0)
		   A3 = 0F;
		
		inserisciCampo(XD + "001" + "001" + mod1, C1);
		inserisciCampo(XD + "001" + "003" + mod1, C3);
		inserisciCampo(XD + "001" + "004" + mod1, C4);
		
		inserisciCampo(XD + "002" + "001" + mod1, R1);
		inserisciCampo(XD + "002" + "002" + mod1, R2);
		inserisciCampo(XD + "002" + "003" + mod1, R3);
		
		inserisciCampo(XD + "003" + "001" + mod1, A1);
		inserisciCampo(XD + "003" + "002" + mod1, A2);
		inserisciCampo(XD + "003" + "003" + mod1, A3);
     }  
	  
}
