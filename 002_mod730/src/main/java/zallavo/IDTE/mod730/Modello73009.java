package zallavo.IDTE.mod730;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Dichiarazione;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.generale2009.Vincoli;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.ModelloLiquidazione;
import zallavo.IDTE.mod7302009.BonusStraordinario;
import zallavo.IDTE.resources.RecordParser;
import zallavo.IDTE.utility.UtilizzaRisorsa;
import java.util.Enumeration;
import java.util.Vector;

public class Modello73009 extends ModelloLiquidazione {

	public class ContenutoRecordM extends ContenutoDocumento{

		public ContenutoRecordM(RecordParser recB, Dichiarazione dich) {
			super(recB, dich);
		}
		
		/**
		 * True when the field code is present in the declaration, regardless of its value.
		 */
		public boolean esisteCampoAN(String codiceCampo) {
		  return dich.esisteCampo(codiceCampo);
		}
		
		/**
		 * True only when the field holds a value that counts as filled.
		 */
		public boolean esisteCampoNU(String codiceCampo) {
		  return !this.isNonValorizzato(prendiValoreCampo(codiceCampo));
		}
		
	}
	
	static int tolleranza_1=1;
	static int tolleranza_2=2;
	static int tolleranza_3=3;
	UtilizzaRisorsa nomiRecB;
	static int tolleranza_5=5;
	float[] aliquote = {(float)45.5,(float)45.5,(float)45.5,
			(float)45.0,(float)45.0,(float)45.0,(float)45.0,
			(float)43.0,(float)43.0,(float)43.0};
	private final int codGrav12=12;
	ContenutoDocumento doc; 
	final int RIGHE_AGEV_QUADRO_B=3;
	final int RIGHE_FAB_QUADRO_B=8;
	final int RIGHE_TERRENI_QUADRO_A=5;
	final String MONOMODULO="00000001";
	
    protected RecordParser recordM;
	UtilizzaRisorsa tabellaSostituti;
	BonusStraordinario bs;
	
	public Modello73009() {
		nomiRecB=new UtilizzaRisorsa("73009_nomi_recb");
	}
	/**
	 * Resolves a record B field by its descriptive name through the 73009_nomi_recb resource, then
	 * reads it by index.
	 */
	private int BI(String nome) {
		return BI(nomiRecB.getIndice(nome));
	}
	private String BS(String nome) {
		return BS(nomiRecB.getIndice(nome));
	}

	/**
	 * Ripartisce l'importo del rigo PL022 tra parte non capiente e parte
	 * capiente rispetto all'imposta (PL011) al netto delle detrazioni.
	 * @param indcol 1:D4 2:D5
	 * @return [parte di PL022 non capiente, parte di PL022 capiente]
	 */
	private long[] calcolaResiduoDetrazioniRigo22(int indcol) {
		// DD for column 1 (D4), DC for column 2 (D5).
		String quadroD=indcol==1?"DD":"DC";
		String colonna=Util.formNum(3,indcol);
		// Returns zeros only when PL006 is zero and both rows 004 and 005 (column 002) of the D
		// section are empty; if either row has a value, the calculation still runs.
		if (L("PL006"+colonna+"00000001")==0) {
			if (dich.ricavaValoreDaQuadroRigaCol(quadroD+"004002").size()==0)
			if (dich.ricavaValoreDaQuadroRigaCol(quadroD+"005002").size()==0)
				return new long[2];
		}
		
		/*
		 * Totale delle detrazioni dei righi 12-17 e del rigo 13 indicato
		 */
		long totale_detrazione=0;
		for (int r=12;r<=17;r++)
			totale_detrazione+=L("PL"+Util.formNum(3,r)+colonna+"00000001");
		// The PL013 column is offset by two: 003 for D4 and 004 for D5, while the other rows use
		// 001 or 002.
		totale_detrazione+=L("PL013"+Util.formNum(3,2+indcol)+"00000001");
		long capienza=
			L("PL011"+Util.formNum(3,indcol)+"00000001")-
			totale_detrazione;
		// Split of PL022 against the room left in PL011. Example: PL011 1000 and deductions 700
		// leave 300; with PL022 at 500 the result is {200, 300}. With no room at all, PL022 is
		// wholly non-capient.
		if (capienza<=0) return new long[]{L("PL022"+Util.formNum(3,indcol)+"00000001"),0};
		if (capienza>=L("PL022"+Util.formNum(3,indcol)+"00000001")) return new long[]{0,L("PL022"+Util.formNum(3,indcol)+"00000001")};
		return new long[]{
				L("PL022"+Util.formNum(3,indcol)+"00000001")-capienza,
				capienza
		};
	}

	/**
	 * Calcola la parte del rigo PL013 che eccede l'imposta (PL011),
	 * limitata all'importo di PL013.
	 * 
	 * @param indcol 1:D4 2:D5
	 * @return ammontare residuo, 0 se non c'e' eccedenza
	 */
	private long calcolaResiduoDetrazioniRigo13(int indcol) {
		String quadroD=indcol==1?"DD":"DC";
		String colonna=Util.formNum(3,indcol);
		if (L("PL006"+colonna+"00000001")==0) {
			if (dich.ricavaValoreDaQuadroRigaCol(quadroD+"004002").size()==0)
			if (dich.ricavaValoreDaQuadroRigaCol(quadroD+"005002").size()==0)
				return 0;
		}
		
		/*
		 * Totale delle detrazioni dei righi 12-23, con la sola parte capiente del rigo 22
		 */
		long totale_detrazione=0;
		for (int r=12;r<=23;r++) 
			totale_detrazione+=L("PL"+Util.formNum(3,r)+colonna+"00000001");
		totale_detrazione+=L("PL013"+Util.formNum(3,2+indcol)+"00000001");
		totale_detrazione+=calcolaResiduoDetrazioniRigo22(indcol)[1];
		// PL022 is already in the sum of rows 12-23, so adding its capient part and then taking
		// off the full amount leaves only the capient part of PL022 in the total.
		totale_detrazione-=L("PL022"+colonna+"00000001");
		// Here the value is the excess of the deductions over the tax PL011, the reverse of the
		// same name in the method above. Example: deductions 1200 and PL011 1000 give 200, which
		// is then capped at PL013 for column 2+indcol.
		long capienza=
			totale_detrazione-
			L("PL011"+Util.formNum(3,indcol)+"00000001");
		if (capienza<=0) return 0;
		if (capienza>=L("PL013"+Util.formNum(3,2+indcol)+"00000001")) return L("PL013"+Util.formNum(3,2+indcol)+"00000001");
		return capienza;
	}
	
	public void caricaTabellaSostituti() {
		tabellaSostituti=new UtilizzaRisorsa("tabellaSostituti");
	}
	

	/**
	 * Scrive nella dichiarazione i valori dei record M e li controlla
	 * secondo il formato e i vincoli previsti
	 * 
	 * @return codice di gravita' complessivo dei diagnostici individuati
	 */
	public int controllaCaricaFissaM() {
		
		int rc=0;
		int i=0;
		boolean errore=false;
		Vincoli vin=new Vincoli();
		Enumeration listaRecordM=recordM.elements();
		while (listaRecordM.hasMoreElements()){
			errore=false;
			String valore=((String)listaRecordM.nextElement()).trim();
			// Field codes follow the order of recordM: the first element is FM001001, the second
			// FM001002 and so on, so that order must not change.
			String codice="FM001"+Util.formNum(3, ++i);
			dich.scriviValoreCampo(codice+"00000001",valore);
            int controllo=getControlli().getFormato(codice);
			String vincolo=getControlli().getVincoli(codice);
			int RcV=getControlli().getRcVincoli(codice);
			// A missing severity in the control table defaults to 16.
			if (RcV==0)RcV=16;
			
			int intValore=-1;
			String cfDic="";
			// A failure in either call is ignored. If BS fails, parseInt is skipped, intValore
			// stays -1 and the field goes unchecked.
			try {
				cfDic=BS("Codice fiscale del soggetto dichiarante");
				intValore=Integer.parseInt(valore);
			} catch (Exception e){
			}

			// Only values that parse as an integer greater than zero reach the checks below.
			// Empty, zero, negative or non-numeric values are stored but not checked.
			if (valore.length()!=0 && intValore>0){
				if (!vincolo.equals("")){
					Vector<String> istruzioni;
					istruzioni=vin.separaIstruzioni(vincolo);
					Vector<String> diagn=vin.interprete(codice+"00000001",valore,controllo,istruzioni,this.getDichiarazione());
					if (diagn.size()!=0){
						this.scriviListaDiagnostici(cfDic,codice,diagn,RcV, "");
						rc=Util.aggRc(rc,RcV);
						errore=true;
					}
					istruzioni=null;
					diagn=null;
				}
				if (controllo==2){ // CODICE FISCALE
					if(!Util.controlloCF(valore)){
						errore=true;
						rc=Diagnostici.DIA(rc, RcV, cfDic, "1013",codice,valore,"",0.0,"");
					}
				}else if (controllo==12){ // Codice Numerico
					if(!Util.controlloCN(valore)){
						errore=true;
						rc=Diagnostici.DIA(rc, RcV, cfDic, "1013",codice,valore,"",0.0,"");
					}
                } else if (controllo == 3) { // Partita iva
                    if (!Util.controlloPI(valore)) {
                        errore = true;
                        rc = Diagnostici.DIA(rc, RcV, cfDic, "1096", codice, valore, "",
                                0.0, "");
                    }
				}else if (controllo==11){ // Data con anno tra 1980 e 2050
					if (!Util.controlloData(valore,1980,2050)){
						errore=true;
						rc=Diagnostici.DIA(rc, RcV, cfDic, "1015",codice,valore,"",0.0,"");
					}
				}else if (controllo==200){ // Data non successiva ad oggi
					String data=valore;
					if (!Util.controlloData(data)){
						errore=true;
						rc=Diagnostici.DIA(rc, RcV, cfDic, "1015",codice,valore,"",0.0,"");
					} else if (!Util.isData1minoreUgualeData2(data,Util.getDataCorrente())) {
						errore=true;
						rc=Diagnostici.DIA(rc, RcV, cfDic, "1077",codice,valore,"",0.0,"");
					}
				}else if (controllo==5){ // Anno AAAA
					// A bare year is checked as 1 January of that year.
					if (!Util.controlloData("0101"+valore)){
						errore=true;
						rc=Diagnostici.DIA(rc, RcV, cfDic, "1015",codice,valore,"",0.0,"");
					}
				}else if (controllo==204){ // Data GGMM
					// The day and month are checked against the year 2000, which is a leap year,
					// so 2902 is accepted.
					if (!Util.controlloData(valore+"2000")){
						errore=true;
						rc=Diagnostici.DIA(rc, RcV, cfDic, "1015",codice,valore,"",0.0,"");
					}
				}else if (controllo==206){ // Mese e secolo MMSS
					int mm=Integer.parseInt(valore.substring(0,2));
					int sec=Integer.parseInt(valore.substring(2,4));
					if (mm<=0 || mm>12 || (sec!=19 && sec!=20)){
						errore=true;
						rc=Diagnostici.DIA(rc, RcV, cfDic, "1015",codice,valore,"",0.0,"");
					}
                } else if (controllo == 4 && !Util.esisteProvincia(valore)) {
                    errore = true;
                    rc = Diagnostici.DIA(rc, RcV, cfDic, "1012", codice, valore, "", 0.0,
                            "");
                }
			}
			// A failed field with severity 12 also records 12 under FM in varGlob, in addition to
			// the diagnostic.
			if (errore && RcV==12){
		      	 varGlob.scriviImporto("FM", 12.0);
			}
			
		}
		return rc;
	}
	
	/**
	 * controlla i dati relativi al tutore o rappresentante
	 * 
	 * @return errori diagnostici
	 */
	private int controllaTD() {
		int rc=0;
		String CF="TD001001"+mod(1);
		String cognome="TD002001"+mod(1);
		String nome="TD003001"+mod(1);
		String sesso="TD004001"+mod(1);
		String dataNascita="TD005001"+mod(1);
		String comuneNascita="TD006001"+mod(1);
		String comuneResidenza="TD008001"+mod(1);
		String provResidenza="TD009001"+mod(1);
		String CapResidenza="TD010001"+mod(1);
		String tipologia="TD011001"+mod(1);
		String indirizzoResidenza="TD012001"+mod(1);
		String numCivico="TD013001"+mod(1);
		String frazione="TD014001"+mod(1);
		String numTelefono="TD015001"+mod(1);
		String numCellulare="TD016001"+mod(1);
		String email="TD017001"+mod(1);
		

		String codice;
		int limite;
		int numCaratteri;
		
		// Length limits count trimmed characters. Each field over its limit raises 1448 with
		// severity 16.
		codice=cognome; limite=24;
		numCaratteri=S(codice).trim().length();
		if (numCaratteri>limite)
			rc=Diagnostici.DIA(rc, 16,codFiscDichiarante,"1448",codice, numCaratteri,limite);
			
 		codice=nome; limite=20;
		numCaratteri=S(codice).trim().length();
		if (numCaratteri>limite)
			rc=Diagnostici.DIA(rc, 16,codFiscDichiarante,"1448",codice,numCaratteri,limite);

		codice=comuneNascita; limite=40;
		numCaratteri=S(codice).trim().length();
		if (numCaratteri>limite)
			rc=Diagnostici.DIA(rc, 16,codFiscDichiarante,"1448",codice,numCaratteri,limite);

		codice=comuneResidenza; limite=40;
		numCaratteri=S(codice).trim().length();
		if (numCaratteri>limite)
			rc=Diagnostici.DIA(rc, 16,codFiscDichiarante,"1448",codice,numCaratteri,limite);
		
		codice=tipologia; limite=20;
		numCaratteri=S(codice).trim().length();
		if (numCaratteri>limite)
			rc=Diagnostici.DIA(rc, 16,codFiscDichiarante,"1448",codice,numCaratteri,limite);

		codice=indirizzoResidenza; limite=35;
		numCaratteri=S(codice).trim().length();
		if (numCaratteri>limite)
			rc=Diagnostici.DIA(rc, 16,codFiscDichiarante,"1448",codice,numCaratteri,limite);

		codice=numCivico; limite=10;
		numCaratteri=S(codice).trim().length();
		if (numCaratteri>limite)
			rc=Diagnostici.DIA(rc, 16,codFiscDichiarante,"1448",codice,numCaratteri,limite);

		codice=frazione; limite=35;
		numCaratteri=S(codice).trim().length();
		if (numCaratteri>limite)
			rc=Diagnostici.DIA(rc, 16,codFiscDichiarante,"1448",codice,numCaratteri,limite);
		
		codice=numCellulare; limite=12;
		numCaratteri=S(codice).trim().length();
		if (numCaratteri>limite)
			rc=Diagnostici.DIA(rc, 16,codFiscDichiarante,"1448",codice,numCaratteri,limite);

		codice=email; limite=50;
		numCaratteri=S(codice).trim().length();
		if (numCaratteri>limite)
			rc=Diagnostici.DIA(rc, 16,codFiscDichiarante,"1448",codice,numCaratteri,limite);
	
		if (!dich.esisteCampo(CF))
			rc=Diagnostici.DIA(rc, 16,codFiscDichiarante,"1014",CF,"","");
		if (!dich.esisteCampo(cognome))
			rc=Diagnostici.DIA(rc, 16,codFiscDichiarante,"1016",cognome,"","");
		if (!dich.esisteCampo(nome))
			rc=Diagnostici.DIA(rc, 16, codFiscDichiarante,"1016",nome,"","");
		if (!dich.esisteCampo(sesso))
			rc=Diagnostici.DIA(rc, 16, codFiscDichiarante,"1016",sesso,"","");
		if (!dich.esisteCampo(dataNascita))
			rc=Diagnostici.DIA(rc, 16, codFiscDichiarante,"1016",dataNascita,"","");
		if (!dich.esisteCampo(comuneNascita))
			rc=Diagnostici.DIA(rc, 16, codFiscDichiarante,"1016",comuneNascita,"","");
		// Residence fields become mandatory as soon as any TD row from 8 to 14 is present. The
		// loop stops at the first one found.
		boolean esisteresidenza=false;
		for (int r=8;r<=14 && !esisteresidenza;r++) {
			if (dich.esisteQuadroRiga("TD",Util.formNum(3,r)))
				esisteresidenza=true;
		}
		if (esisteresidenza) {
			if (!dich.esisteCampo(comuneResidenza))
				rc=Diagnostici.DIA(rc, 16, codFiscDichiarante,"1016",comuneResidenza,"","");
			if (!dich.esisteCampo(provResidenza))
				rc=Diagnostici.DIA(rc, 16, codFiscDichiarante,"1016",provResidenza,"","");
			else if (S(provResidenza).equals("EE"))
				rc=Diagnostici.DIA(rc, 16,codFiscDichiarante,"1012",provResidenza,S(provResidenza),"");
			if (!dich.esisteCampo(CapResidenza))
				rc=Diagnostici.DIA(rc, 16, codFiscDichiarante,"1016",CapResidenza,"","");
			if (!dich.esisteCampo(indirizzoResidenza))
				rc=Diagnostici.DIA(rc, 16, codFiscDichiarante,"1016",indirizzoResidenza,"","");
		}
		// Phone and mobile numbers are checked for digits only when they are present.
		if (dich.esisteCampo(numTelefono) && !Util.isNumericoAssoluto(S(numTelefono))) 
			rc=Diagnostici.DIA(rc, 16,codFiscDichiarante,"1011",numTelefono, S(numTelefono),"");
		if (dich.esisteCampo(numCellulare) && !Util.isNumericoAssoluto(S(numCellulare))) 
			rc=Diagnostici.DIA(rc, 16,codFiscDichiarante,"1011",numCellulare, S(numCellulare),"");
		return rc;
	}
	/**
	 * controlla la validita' del RecordB. In particolare:
	 * <li> dati anagrafici obbligatori del dichiarante
	 * <li> dati anagrafici obbligatori del coniuge se presente
	 * <li> dati sostituto se presente
	 * 
	 * @return errori diagnostici
	 */
	private int controllaTRecB() {
		int rc=0;
		
		if (BS("Codice fiscale del soggetto dichiarante").trim().equals(BS("Codice fiscale del sostituto").trim()))
			rc=Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2121","XXB02","","");
		if (BS("Codice Fiscale Coniuge").trim().equals(BS("Codice fiscale del sostituto").trim()))
			rc=Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2121","XXB73","","");
		
		// A fiscal code starting with PROG REC N marks a declarant without a code. It then gets
		// 1014 instead of the format error 1055. The length test keeps substring from failing on
		// shorter codes.
		String CF10="";
		if (codFiscDichiarante.length()>9) CF10=codFiscDichiarante.substring(0, 10);
		boolean isCfAssente=CF10.equals("PROG REC N");
        if (!isCfAssente && !Util.controlloCF(codFiscDichiarante)) {
            rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1055", "XXB02",
                    codFiscDichiarante, "");
        }
		if (isCfAssente) rc=Diagnostici.DIA(rc, 16, codFiscDichiarante,"1014","XXB02","","");
		
		if (BI("Casella dichiarante")!=1)
			rc=Diagnostici.DIA(rc, 16, codFiscDichiarante,"1012","XXB09",BS("Casella dichiarante"),"1");
			
		if (BS("Cognome Dic").trim().length()==0) rc=Diagnostici.DIA(rc, 16, codFiscDichiarante,"1016","XXB18","","");
		if (BS("Nome Dic").trim().length()==0) rc=Diagnostici.DIA(rc, 16, codFiscDichiarante,"1016","XXB19","","");
		if (BS("Sesso Dic").trim().length()==0) rc=Diagnostici.DIA(rc, 16, codFiscDichiarante,"1016","XXB20","","");
		if (BI("Data di nascita Dic")==0) rc=Diagnostici.DIA(rc, 16, codFiscDichiarante,"1016","XXB21","","");
		if (BS("Comune o stato estero di nascita Dic").trim().length()==0) rc=Diagnostici.DIA(rc, 16, codFiscDichiarante,"1016","XXB22","","");
		
		{
		   /*
		    * Controlli indirizzo di residenza
		    */
		   rc=Util.aggRc(rc,controllaTRecB_Residenza(1));
		   /*
		    * Controlli indirizzo di domicilio fiscale
		    */
           rc = Util.aggRc(rc,controllaTRecB_DomicilioFiscale(1));

		   /*
		    * Controlli caselle dichiarante
		    */
		   rc=Util.aggRc(rc,controllaTRecB_Caselle());
		}
		
		// Spouse data are required when either the spouse box or the joint declaration box is 1.
		// Otherwise any value in record B fields 83-122 is an error.
		if (BI("Casella coniuge dichiarante")==1 || BI("Casella dichiarazione congiunta")==1) {
			if (Util.isNonValorizzato(BS("Codice Fiscale Coniuge")))
				rc=Diagnostici.DIA(rc, 16, codFiscDichiarante,"2967","XXB83","","");
			if (BS("Cognome Con").trim().length()==0) rc=Diagnostici.DIA(rc, 16, codFiscDichiarante,"2967","XXB84","","");
			if (BS("Nome Con").trim().length()==0) rc=Diagnostici.DIA(rc, 16, codFiscDichiarante,"2967","XXB85","","");
			if (BS("Sesso Con").trim().length()==0) rc=Diagnostici.DIA(rc, 16, codFiscDichiarante,"2967","XXB86","","");
			if (BI("Data di nascita Con")==0) rc=Diagnostici.DIA(rc, 16, codFiscDichiarante,"2967","XXB87","","");
			if (BS("Comune o stato estero di nascita Con").trim().length()==0) rc=Diagnostici.DIA(rc, 16, codFiscDichiarante,"2967","XXB88","","");
			
			{
			   /*
			    * Controlli indirizzo di residenza del coniuge
			    */
			   rc=Util.aggRc(rc,controllaTRecB_Residenza(2));
			   /*
			    * Controlli indirizzo di domicilio fiscale del coniuge
			    */
			   rc=Util.aggRc(rc,controllaTRecB_DomicilioFiscale(2));
			}

		} else if (Util.esisteAlmenoUnCampo(recordB, 83, 122)) 
			rc=Diagnostici.DIA(rc, 16, codFiscDichiarante, "2841","XXB10","","");

		/*
		 * Dati del sostituto 
		 */
		rc=Util.aggRc(rc,controllaTRecB_Sostituto());
		/*
		 * Rappresentante
		 */
		boolean hoCasellaTutore=BI("Casella rappresentante o tutore")==1;
		// The tutor box and the TD section must agree, each without the other being an error.
		if ( hoCasellaTutore && !dich.esisteQuadro("TD")) 
			rc=Diagnostici.DIA(rc, 16, codFiscDichiarante, "2949","XXB","","");
		if (!hoCasellaTutore &&  dich.esisteQuadro("TD")) 
			rc=Diagnostici.DIA(rc, 16, codFiscDichiarante, "2840","XXB","","");
		
		// Civil status 7 or 8 requires the tutor box, and the tutor box requires one of them.
		if ((BI("Stato civile del soggetto dichiarante")==7 || BI("Stato civile del soggetto dichiarante")==8) &&
		    !hoCasellaTutore ) 
			rc=Diagnostici.DIA(rc, 16, codFiscDichiarante, "2934","XXB","","");
		if (BI("Stato civile del soggetto dichiarante")!=7 && BI("Stato civile del soggetto dichiarante")!=8 &&
		    hoCasellaTutore ) 
			rc=Diagnostici.DIA(rc, 16, codFiscDichiarante, "2924","XXB","","");
		/*
		 * Tutore o rappresentante
		 */
		if (dich.esisteQuadro("TD"))
		     rc=Util.aggRc(rc,    
		    	   controllaTD()   	
		     );
		/*
         * Controlli scelte
         */
        rc = Util.aggRc(rc,controllaTRecB_Scelte());
		/*
         * Controlli assistenza fiscale
         */
        rc = Util.aggRc(rc,controllaTRecB_AssistenzaFiscale());
		/*
		 * Codici stato estero
		 */
		int[] codiceCampo={23,29,33,36,89,95,99,185};
		for (int i=0;i<codiceCampo.length;i++)
			if (BS(codiceCampo[i]).trim().equals("EE"))
				rc=Diagnostici.DIA(rc, 16,codFiscDichiarante,"1012",restituisciCodiceCampo(codiceCampo[i]),BS(codiceCampo[i]),"");

		return rc;		
	}
}
