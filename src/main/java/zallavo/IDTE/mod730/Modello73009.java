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
import zallavo.IDTE.generale2009.ComuneBean;
import zallavo.IDTE.generale2009.ComuniProvincia;
import zallavo.IDTE.liquidatori2009.AddizionaleRegionale;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.FamiliariAcarico;
import zallavo.IDTE.liquidatori2009.Scelte;
import zallavo.IDTE.liquidatori2009.ScelteCinque;
import zallavo.IDTE.liquidatori2009.Sezione;
import zallavo.IDTE.liquidatori2009.DomiciliazioneAtti;
import zallavo.IDTE.liquidatori2009.LavoroStraordinario;
import zallavo.IDTE.liquidatori2009.PrevidenzaComplementare;
import zallavo.IDTE.liquidatori2009.Riga;
import zallavo.IDTE.liquidatori2009.RisparmioEnergetico;
import zallavo.IDTE.liquidatori2009.Ristrutturazione;
import zallavo.IDTE.liquidatori2009.SezioneRedditiEsteri;
import zallavo.IDTE.mod7302009.SezioneAddizionaliRegionaleComunale;
import zallavo.IDTE.liquidatori2009.CanoniDiLocazione;
import zallavo.IDTE.liquidatori2009.DetrazioniLavoro;
import zallavo.IDTE.liquidatori2009.ImpostaLorda;
import zallavo.IDTE.generale2009.BaseTelem;
import zallavo.IDTE.generale2009.MainGen;
import zallavo.IDTE.mod7302009.RecordM;
import java.io.FileNotFoundException;
import java.io.IOException;

public class Modello73009 extends ModelloLiquidazione {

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

		/** A field the return does not hold reads "0" (record B fields stay as they are). */
		@Override
		public String prendiValoreCampo(String codiceCampo) {
			String valore = super.prendiValoreCampo(codiceCampo);
			return valore.length() == 0 && codiceCampo.length() > 4 ? "0" : valore;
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

	/** The checks of this model read a field the return does not hold as "0", as RecordM does. */
	@Override
	public String S(String codice) {
		return new ContenutoRecordM(recordB, dich).prendiValoreCampo(codice);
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
			// stays -1 and the field goes unchecked, unless it is a fiscal code or VAT number.
			try {
				cfDic=BS("Codice fiscale del soggetto dichiarante");
				intValore=Integer.parseInt(valore);
			} catch (Exception e){
			}

			// Only values that parse as an integer greater than zero, or set fiscal codes and VAT
			// numbers, reach the checks below. Other values are stored but not checked.
			if (valore.length()!=0 && (intValore>0 || ((controllo==2 || controllo==3 || controllo==12) && !Util.isNonValorizzato(valore)))){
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

	/**
	 * Checks the record B fields about who gave the tax assistance. Every check runs; none returns
	 * early, and each result is passed back through DIA.
	 */
	private int controllaTRecB_AssistenzaFiscale() {
		// Each check passes rc to DIA and keeps what comes back, so all diagnostics are collected
		// in one pass.
		int rc = 0;

		// controlli su data di consegna
		if (BI("Data di consegna riportata nel mod. 730-2")==0) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX61", "",  "");

		// controlli su soggetto che ha prestato l'assistenza fiscale
		if (BI("Soggetto che ha prestato l'assistenza fiscale")==0) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX62", "",  "");

		// Data di consegna del modello 730-2  valida?
		if (!Util.isData1compresatraData2eData3(BS("Data di consegna riportata nel mod. 730-2"),"310120"+ANNO,"251020"+ANNO)) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", "XXX61",BS("Data di consegna riportata nel mod. 730-2"),  "");

		// Se il campo 4 del record A vale 1, il soggetto che ha prestato l'assistenza fiscale deve essere il sostituto d'imposta
		if (AI(4) == 1  && BI("Soggetto che ha prestato l'assistenza fiscale") != 1)   rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2016", "XXX62",  BS("Soggetto che ha prestato l'assistenza fiscale"),  "");

		// Gestione dei vari tipi di assistenza fiscale
		boolean sezioneSostituto       = !Util.isNonValorizzato(BS("Codice fiscale del sostituto che  ha prestato l'assistenza fiscale indicato nel mod 730-3"));
		// A section counts as filled if any field in its inclusive range is set: CAF 164-169,
		// professional 170-176, association 177-185.
		boolean sezioneCaf             =  Util.esisteAlmenoUnCampo(recordB, 164, 169);
		boolean sezioneProfessionista  =  Util.esisteAlmenoUnCampo(recordB, 170, 176);
		// The sections are tested separately, so several can be filled at once, and each one that
		// disagrees with the subject code raises its own diagnostic.
		boolean sezioneAssociazione    =  Util.esisteAlmenoUnCampo(recordB, 177, 185);

		// Per il sostituto serve la sezione relativa - cioe' CFSost
		if (sezioneSostituto && BI("Soggetto che ha prestato l'assistenza fiscale") != 1)	 rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2116",  "XXX62", "", "");

		// Per il CAF serve la sezione relativa
		if (sezioneCaf  && BI("Soggetto che ha prestato l'assistenza fiscale") != 2)	     rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2113",  "XXX62",  "", "");

		// Per il professionista serve la sezione relativa
		if (sezioneProfessionista && BI("Soggetto che ha prestato l'assistenza fiscale") != 3) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2114",  "XXX62",  "", "");

		// Per Associazione professionale serve la sezione relativa
		if (sezioneAssociazione   && BI("Soggetto che ha prestato l'assistenza fiscale") != 4) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2115",  "XXX62",  "", "");

		// A seconda del tipo di assistenza fiscale impostato, le relative sezioni devono essere obbligatorie
		if (BI("Soggetto che ha prestato l'assistenza fiscale") == 1) { // SOSTITUTO
			// Codice fiscale del sostituto che  ha prestato l'assistenza fiscale indicato nel mod 730-3
			if (Util.isNonValorizzato(BS("Codice fiscale del sostituto che  ha prestato l'assistenza fiscale indicato nel mod 730-3"))) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX63", "",  "");

			// Coerenza tra CF <sostituto> indicato nel mod 730-3 e il codice fiscale del sostituto
			else if (!BS("Codice fiscale del sostituto che  ha prestato l'assistenza fiscale indicato nel mod 730-3").equals(BS("Codice fiscale del sostituto"))) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2017", "XXX63", "",  "");

		}

		else if (BI("Soggetto che ha prestato l'assistenza fiscale") == 2) { // CAF
			// Codice fiscale del CAF che ha prestato l'assistenza fiscale indicato nel mod. 730-3
			if (Util.isNonValorizzato(BS("Codice fiscale del CAF che ha prestato l'assistenza fiscale indicato nel mod. 730-3"))) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX64", "",  "");

			// Coerenza tra CF <CAF> e il CF del quadro [A] rigo [5]
			if (!BS("Codice fiscale del CAF che ha prestato l'assistenza fiscale indicato nel mod. 730-3").equals(AS(5).trim()))  rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2019",  "XXX64", "",  "");

			// Codice fiscale del responsabile dell'assistenza fiscale - obbligatorio
			if (Util.isNonValorizzato(BS("Codice fiscale del responsabile dell'assistenza fiscale"))) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX67", "",  "");

		}

		else if (BI("Soggetto che ha prestato l'assistenza fiscale") == 3) { // PROFESSIONISTA
			// Codice fiscale del professionista abilitato che ha prestato l'assistenza fiscale indicato nel mod. 730-3
			if (Util.isNonValorizzato(BS("Codice fiscale del professionista abilitato che ha prestato l'assistenza fiscale indicato nel mod. 730-3"))) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX70", "",  "");

			// Cognome del professionista abilitato che ha prestato l'assistenza fiscale indicato nel mod. 730-3
			if (Util.isNonValorizzato(BS("Cognome del professionista abilitato che ha prestato l'assistenza fiscale indicato nel mod. 730-3"))) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX71", "",  "");

			// Nome del professionista abilitato che ha prestato l'assistenza fiscale indicato nel mod. 730-3
			if (Util.isNonValorizzato(BS("Nome del professionista abilitato che ha prestato l'assistenza fiscale indicato nel mod. 730-3"))) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX72", "",  "");

			// Sesso-  professionista abilitato che ha prestato l'assistenza fiscale
			if (Util.isNonValorizzato(BS("Sesso-  professionista abilitato che ha prestato l'assistenza fiscale"))) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX73", "",  "");

			// Data di nascita - professionista abilitato che ha prestato l'assistenza fiscale
			if (Util.isNonValorizzato(BS("Data di nascita - professionista abilitato che ha prestato l'assistenza fiscale"))) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX74", "",  "");

			// Comune o stato estero di nascita -  professionista abilitato che ha prestato l'assistenza fiscale
			if (Util.isNonValorizzato(BS("Comune o stato estero di nascita -  professionista abilitato che ha prestato l'assistenza fiscale"))) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", "XXX75", "",  "");

			//Coerenza tra CF Professionista e il CF del quadro [A] rigo [5]
			if (!BS("Codice fiscale del professionista abilitato che ha prestato l'assistenza fiscale indicato nel mod. 730-3").equals(AS(5).trim()))  rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2019", "XXX70", "",  "");

		}

		else if (BI("Soggetto che ha prestato l'assistenza fiscale") == 4) { // ASSOCIAZIONE PROFESSIONALE

			// Codice fiscale dell'Associazione professionale che ha prestato l'assistenza fiscale
			if (Util.isNonValorizzato(BS("Codice fiscale dell'Associazione professionale che ha prestato l'assistenza fiscale"))) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016",  "XXX77",  "",  "");

			// Denominazione dell'Associazione professionale che ha prestato l'assistenza fiscale
			if (Util.isNonValorizzato(BS("Denominazione dell'Associazione professionale che ha prestato l'assistenza fiscale"))) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016",  "XXX78",  "",  "");

			// Codice fiscale del professionista che ha sottoscritto il mod. 730-3
			if (Util.isNonValorizzato(BS("Codice fiscale del professionista che ha sottoscritto il mod. 730-3"))) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016",  "XXX79",  "",  "");

			// Cognome del professionista  che ha sottoscritto il  mod. 730-3
			if (Util.isNonValorizzato(BS("Cognome del professionista  che ha sottoscritto il  mod. 730-3"))) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016",  "XXX80",  "",  "");

			// Nome del professionista che ha sottoscritto il  mod. 730-3
			if (Util.isNonValorizzato(BS("Nome del professionista che ha sottoscritto il  mod. 730-3"))) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016",  "XXX81",   "", "");

			// Sesso- professionista che ha sottoscritto il  mod. 730-3
			if (Util.isNonValorizzato(BS("Sesso-  professionista che ha sottoscritto il  mod. 730-3"))) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016",  "XXX82",  "",  "");

			// Data di nascita - professionista che ha sottoscritto il  mod. 730-3
			if (Util.isNonValorizzato(BS("Data di nascita - professionista che ha sottoscritto il  mod. 730-3"))) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016",  "XXX83",  "",  "");

			// Comune o stato estero di nascita - professionistache ha sottoscritto il  mod. 730-3
			if (Util.isNonValorizzato(BS("Comune o stato estero di nascita -  professionistache ha sottoscritto il  mod. 730-3"))) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016",  "XXX84",  "",  "");

			//Coerenza tra CF Assoc. profe. e il CF del quadro [A] rigo [5]
			if (!BS("Codice fiscale dell'Associazione professionale che ha prestato l'assistenza fiscale").equals(AS(5).trim()))   rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2019", "XXX77", "",  "");

		}

		return rc;
	}

	/**
	 * Checks the signature and role boxes against the spouse quadri. Missing signatures are only
	 * warnings, while inconsistent boxes are level 12 errors.
	 */
	private int controllaTRecB_Caselle() {
		int rc = 0;

		// True if any of the listed spouse quadri exists in the return.
		boolean esisteConiuge = dich.esisteQuadro("AC") || dich.esisteQuadro("BC") || dich.esisteQuadro("CC") || dich.esisteQuadro("DC") || dich.esisteQuadro("EC") || dich.esisteQuadro("FC") || dich.esisteQuadro("GC") || dich.esisteQuadro("IC") || dich.esisteQuadro("PC") || dich.esisteQuadro("RC");

		// (warning)  obbligo di firma
		if (BI("Firma del dichiarante") == 0) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2942", "XXX31", "",  "");

		// c22/c23/c24 e appartenenza a famiglia indicata nei quadri coniuge
		if (BI("Casella coniuge dichiarante")==1) {
			// dichiarazione congiunta sbagliata?
			if (BI("Casella dichiarazione congiunta") == 0) {
				// Each level 12 error here also writes 12.0 into a global variable under its own
				// key, next to the diagnostic.
				varGlob.scriviImporto("RecBDic", 12.0);
				rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2922", "XXB", "", "");
			}

			if (!esisteConiuge) {
				// The same key "RecBCon" is written here and by the guardian check below.
				varGlob.scriviImporto("RecBCon", 12.0);
				rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2923", "XXB", "", "");
			}

			// A guardian box together with the spouse-declarant box is rejected.
			if (BI("Casella rappresentante o tutore")==1) { // sbagliatissimo!
				varGlob.scriviImporto("RecBCon", 12.0);
				rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2921", "XXB", "", "");
			}

			// (warning) controllo su coniuge dichiarante firma del coniuge del dichiarante
			if (BI("Firma del coniuge dichiarante") == 0) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2942", "XXX32", "",  "");

		} else {
			// senza casella coniuge dichiarante non devono esistere quadri coniuge
			if (esisteConiuge) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2939", "XXB", "", "");
		}

		// c24/C25/c26  e rappresentante tutore
		if (BI("Casella rappresentante o tutore")==1) {
			// rappresentante? 
			if (esisteConiuge) {
				// A guardian box together with any spouse quadro is rejected, whether or not the
				// spouse-declarant box is set.
				varGlob.scriviImporto("RecBTutore", 12.0);	// coniuge esistente!
				rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2931", "XXB", "", "");
			}
			// (warning) controllo sulla firma del rappresentante o tutore
			if (BI("Firma del rappresentante o tutore") == 0) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2942", "XXX33", "",  "");

		}

		//Casella relativa alla richiesta di essere informato direttamente dal soggetto che presta l'assistenza fiscale di eventuali comunicazioni dell'Agenzia delle Entrate
		if (BI("Casella del coniuge dichiarante relativa alla richiesta di essere informato direttamente dal soggetto che presta l'assistenza fiscale di eventuali comunicazioni dell'Agenzia delle Entrate") == 1) {
			// dichiarazione congiunta sbagliata?
			if (BI("Casella dichiarazione congiunta") != 1) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2707", "XXX35", "", "");
		}	

		return rc;
	}	

	/**
	 * Checks the fiscal domicile fields and stores the municipal rates in global variables. Type 1
	 * uses fields 28-37. Any other type uses the same layout shifted by 66, e.g. 28+66=94 and
	 * 37+66=103.
	 */
	private int controllaTRecB_DomicilioFiscale(int tipoDic) {
		int rc=0;

		int codice=0;		
		int scarto=tipoDic==1 ? 0 : 66;
		String quadro=tipoDic==1 ? "HD" : "HC";

		// 28 requisiti minimi domicilio fiscale: campi 28, 29, 30 obbligatori
		codice = 28+scarto;
		// Trimming makes a field that holds only blanks count as empty.
		if (BS(codice).trim().length() == 0)  rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", restituisciCodiceCampo(codice), "",  "");

		// 29
		codice = 29+scarto;
		if (BS(codice).trim().length() == 0)  rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", restituisciCodiceCampo(codice), "",  "");

		// 30 
		codice=30+scarto;
		String codCat = BS(codice).trim();
		// An empty cadastral code gives only the missing-field error, and no rate is stored.
		if (codCat.length() == 0) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", restituisciCodiceCampo(codice), "",  "");
		} else {
			// recupero i dati del comune dal codice catastale
			ComuneBean comuneBean = ComuniProvincia.getComuniBeanDaCodCat(codCat);

			// Memorizza in ogni caso le aliquote del dichiarante
			varGlob.scriviImporto("aliquota" + Util.formNum(3, tipoDic),comuneBean.aliquote);

			// A rate of -1 is treated as an unknown cadastral code. The -1 has already been stored
			// under the "aliquota" key above.
			if (comuneBean.aliquote == -1) {
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012",  restituisciCodiceCampo(codice), codCat,  "");

			} else {
				// Memorizza le aliquote di acconto e esenzione del dichiarante
				varGlob.scriviImporto("aliquotaAcconto"  + Util.formNum(3, tipoDic), comuneBean.aliquotaAcconto);
				// The domicile lookups run in order 30, 34, 37, and each one writes the same two
				// keys. The last valid code therefore decides the stored advance rate and
				// exemption threshold.
				varGlob.scriviImporto("sogliaEsenzione"  + Util.formNum(3, tipoDic), comuneBean.esenzione);
			}
		}

		// controlli domicilio al 31/12/2007 - se e' valorizzato almeno uno dei campi 32, 33, 34
		if (BS(32+scarto).trim().length() != 0 || BS(33+scarto).trim().length() != 0 || BS(34+scarto).trim().length() != 0) {

			// 33 
			codice = 33+scarto;		
			// Once any field of the 31/12/2007 group is set, the province is required. For an
			// empty province this error is raised again further down.
			if (BS(codice).trim().length() == 0)  rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016",restituisciCodiceCampo(codice), "",  "");

			// The region is derived from the untrimmed province field.
			String regione = ComuniProvincia.getRegDaProv(BS(codice));

			// 31
			codice=31+scarto;
			// Value 1 in field 31 is accepted only for region "10" or "21". Value 2 is accepted
			// only for "21".
			if (BI(codice)==1 && !regione.equals("10") && !regione.equals("21")) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2227", restituisciCodiceCampo(codice), BI(codice), "");
			if (BI(codice)==2 && !regione.equals("21")) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2706", restituisciCodiceCampo(codice), BI(codice), "");

			codice=34+scarto;
			codCat = BS(codice).trim();
			if (codCat.length() != 0) {
				// A valid code here replaces the rates stored from field 30.
				ComuneBean comuneBean = ComuniProvincia.getComuniBeanDaCodCat(codCat);
				if (comuneBean.aliquote == -1) {
					rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", restituisciCodiceCampo(codice), codCat,  "");
				} else {
					// Memorizza le aliquote di acconto e esenzione del dichiarante
					varGlob.scriviImporto("aliquotaAcconto"  + Util.formNum(3, tipoDic), comuneBean.aliquotaAcconto);
					varGlob.scriviImporto("sogliaEsenzione"  + Util.formNum(3, tipoDic), comuneBean.esenzione);
				}
			}
		}

		// 37
		codice=37+scarto;
		codCat = BS(codice).trim();
		if (codCat.length() != 0) {
			// Field 37 is looked up last, so its valid rates override those from fields 30 and 34.
			ComuneBean comuneBean = ComuniProvincia.getComuniBeanDaCodCat(codCat);
			if (comuneBean.aliquote == -1) {
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1012", restituisciCodiceCampo(codice), codCat,  "");
			} else {
				// Memorizza le aliquote di acconto e esenzione del dichiarante
				varGlob.scriviImporto("aliquotaAcconto"  + Util.formNum(3, tipoDic), comuneBean.aliquotaAcconto);
				varGlob.scriviImporto("sogliaEsenzione"  + Util.formNum(3, tipoDic), comuneBean.esenzione);
			}
		}

		// warning se uno dei campi 28, 29, 30 e' vuoto
		// 28
		codice=28+scarto;
		// An empty 28, 29 or 30 has already raised error 1016 above. These lines add a 2229
		// warning for the same field.
		if (BS(codice).trim().length() == 0) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2229", restituisciCodiceCampo(codice), "", "");
		// 29
		codice=29+scarto;
		if (BS(codice).trim().length() == 0) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2229", restituisciCodiceCampo(codice), "", "");
		// 30
		codice=30+scarto;
		if (BS(codice).trim().length() == 0) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2229", restituisciCodiceCampo(codice), "", "");

		// regola di validazione nella quale si segnala errore se sono valorizzati uno dei campi Dom1_07, Dom2_07 e Dom3_07 e sono anche valorizzati uno dei  Dom1_08, Dom2_08  e Dom3_08 oppure Se non sono presenti nessuno dei campi Dom1_08, Dom2_08  e  Dom3_08

		// Controlli: o dom07 o dom08
		boolean domAl311207 = false;
		// Both flags are computed again from the same fields used above, after trimming.
		boolean domAl010108 = false;
		if (BS(32+scarto).trim().length()!=0 || BS(33+scarto).trim().length()!=0 || BS(34+scarto).trim().length()!=0) domAl311207=true;
		if (BS(35+scarto).trim().length()!=0 || BS(36+scarto).trim().length()!=0 || BS(37+scarto).trim().length()!=0) domAl010108=true;
		// Exactly one of the two domicile groups must be present. Both present or both absent
		// raise 2705 with no field code.
		if (XOR(domAl311207,domAl010108)) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2705", "", "",  "");

		// se domicilio al 31/12/2007 allora comune , prov e data sono obbligatori
		if (domAl311207 && BS(32+scarto).trim().length()==0) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", restituisciCodiceCampo(32+scarto), "",  "");
		// When a group is present, all three of its fields are required. An empty 33 therefore
		// gets a second 1016, after the one raised inside the block above.
		if (domAl311207 && BS(33+scarto).trim().length()==0) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", restituisciCodiceCampo(33+scarto), "",  "");
		if (domAl311207 && BS(34+scarto).trim().length()==0) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", restituisciCodiceCampo(34+scarto), "",  "");

		// se domicilio al 01/01/2008 allora comune , prov e data sono obbligatori
		if (domAl010108 && BS(35+scarto).trim().length()==0) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", restituisciCodiceCampo(35+scarto), "",  "");
		// Same rule for the 01/01/2008 group, fields 35-37 plus offset.
		if (domAl010108 && BS(36+scarto).trim().length()==0) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", restituisciCodiceCampo(36+scarto), "",  "");
		if (domAl010108 && BS(37+scarto).trim().length()==0) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1016", restituisciCodiceCampo(37+scarto), "",  "");

		return rc;
	}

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

	private void impostaDatiQuadroC(String quadro) {
		String mod1 = "00000001";
		float sezI = 0;
		float sezII = 0;
		float lavDip = 0; // dipendente
		float pens = 0; // pensione
		float totLavDipConDeduz = 0; 
		float altriRedditi = 0;
		String colonna;
		String quadroC;
		String ZC;
		String XC;
		// Any quadro other than "CD" is handled as the spouse, writing into SC/YC and reading PL
		// column 002.
		if (quadro.equals("CD")) {
			colonna = "001";
			quadroC = "CD";
			ZC = "ZC";
			XC = "XC";
		} else {
			colonna = "002";
			quadroC = "CC";
			ZC = "SC";
			XC = "YC";
		}
		float lavSoc = 0;

		int numMaxMod = getDichiarazione().maxModuliDaQuadro(quadroC);
		for (int indmod=1;indmod<=numMaxMod;indmod++) {
			String mioModello = Util.formNum(8 , indmod);
			// loop per sezione I
			for (int indriga=1;indriga<=3;indriga++) {
				String miaRiga = Util.formNum(3 , indriga);
				sezI = sezI + F(quadroC+miaRiga + "003" + mioModello);
				// dipendente
				if (F(quadroC+miaRiga + "001" + mioModello)==0||F(quadroC+miaRiga+"001"+mioModello)==2) {
					lavDip += F(quadroC + miaRiga + "003" + mioModello);
				}
				// pensione
				if (F(quadroC+miaRiga + "001" + mioModello)==1) {
					pens += F(quadroC + miaRiga + "003" + mioModello);
				}
				// socio
				if (F(quadroC+miaRiga + "001" + mioModello)==3) {
					lavSoc += F(quadroC + miaRiga + "003" + mioModello);
				}				
			}
			// loop per sezione II
			for (int indriga=6;indriga<=8;indriga++) {
				String miaRiga = Util.formNum(3 , indriga);
				sezII = sezII + F(quadroC+miaRiga + "002" + mioModello);
			}			
		}
		// altri redditi al netto dei redditi da socio
		altriRedditi = F("PL001" + colonna + mod1)
 		             + F("PL002" + colonna + mod1)
 		             + F("PL003" + colonna + mod1)
 		             + F("PL004" + colonna + mod1)
 		             + F("PL005" + colonna + mod1)
 		             - F("PL007" + colonna + mod1)
 		             - lavSoc;
		// The flag is written here and read back at the next check, so these two steps must stay
		// in this order. Partner income is added to the total only when the flag is 0, that is,
		// when altriRedditi exceeds 9296.
		if (altriRedditi <= 9296) {
			inserisciCampo(XC+"005001" + mod1, 1);
		} else {
			inserisciCampo(XC+"005001" + mod1, 0);
		}
		totLavDipConDeduz = lavDip;
		if (F(XC + "005001" + mod1) == 0) {
			totLavDipConDeduz += lavSoc;
		}
		inserisciCampo(ZC + "005001" + mod1, lavSoc);
		inserisciCampo(ZC + "005002" + mod1, sezI);
		inserisciCampo(ZC + "009001" + mod1, sezII);
		inserisciCampo(XC + "005003" + mod1, lavDip);
		inserisciCampo(XC + "005004" + mod1, pens);
		inserisciCampo(XC + "005005" + mod1, totLavDipConDeduz);
	}

	/**
	 * @param codice: codice del campo
	 * @param valore: float valore
	 * Inserisci campo solo se prefisso coincide con quello di una variabile calcolata.
	 * Restituisce true se e' stato scritto, false se prefisso sbagliato
	 */	
	private boolean inserisciCampo(String codice, float valore) {
		// An empty codice makes substring throw StringIndexOutOfBoundsException instead of
		// returning false.
		if (!codice.substring(0,1).equals("R")
			&&!codice.substring(0,1).equals("X")
			&&!codice.substring(0,1).equals("S")
			&&!codice.substring(0,1).equals("Y")
			&&!codice.substring(0,1).equals("Z")) {
			// se prefisso non riconosciuto restituisci false
			return false;
		}
		// Math.round(float) gives an int, so the stored value is always whole. For example, 2.5
		// becomes 3 and -2.5 becomes -2.
		valore = Math.round(valore);
		dich.scriviValoreCampo(codice, valore);
		return true;
	}

	/**
	 * Controlla numero di tre cifre
	 */
	private boolean isCodiceSedeSostituto(String valore) {
		if (valore.trim().length() != 3) {
			return false;
		}
		for (int i = 0; i < 3; i++) {
			char c = valore.charAt(i);
			if (!Character.isDigit(c)) {
				return false;
			}
		}
		return true;
	}	

	/**
	 * Liquidazione della dichiarazione
	 */
	public int liquida() {
		doc = new ContenutoDocumento(recordB, dich);
		int rc = 0;
		// The severity code depends on flagConferma: 8 when it is set, 14 otherwise.
		codGravConferma = flagConferma?8:14;
		codGravDatiIncoerenti = 16;

		codFiscDichiarante = BS("Codice fiscale del soggetto dichiarante").trim();

		impostaCostanti();

		bs = new BonusStraordinario(doc, "RD", "");

		if (dich.esisteQuadro("DD")) {
			impostaDatiAttivitaSportive("DD");
		}		
		if (dich.esisteQuadro("DC")) {
			impostaDatiAttivitaSportive("DC");
		}
		// The derived quadro C fields are written here, before any check or liquidation below
		// runs.
		if (dich.esisteQuadro("CD")) {
			impostaDatiQuadroC("CD");
		}		
		if (dich.esisteQuadro("CC")) {
			impostaDatiQuadroC("CC");
		}
		rc = Util.aggRc(rc, controllaTRecB());
		if (dich.esisteQuadro("PD")) {
			rc = Util.aggRc(rc, liquidaFamiliari("PD"));
		}			
		if (dich.esisteQuadro("PC")) {
			rc = Util.aggRc(rc, liquidaFamiliari("PC"));
		}
		// This runs once, after both family quadri have been liquidated, when either one is
		// present.
		if (dich.esisteQuadro("PD")||(dich.esisteQuadro("PC"))) {
			rc = Util.aggRc(rc, liquidaFamiliariBis());
		}		
		if (dich.esisteQuadro("AD")) {
			rc = Util.aggRc(rc, liquidaA("AD"));
		}
		if (dich.esisteQuadro("AC")) {
			rc = Util.aggRc(rc, liquidaA("AC"));
		}

		if (dich.esisteQuadro("BD")) {
			rc = Util.aggRc(rc, liquidaB("BD"));
		}
		if (dich.esisteQuadro("BC")) {
			rc = Util.aggRc(rc, liquidaB("BC"));
		}		
		if (dich.esisteQuadro("CD")) {
			rc = Util.aggRc(rc, liquidaC("CD")); // quadro C dichiarante
		}
		if (dich.esisteQuadro("CC")) {
			rc = Util.aggRc(rc, liquidaC("CC")); // quadro C coniuge 
		}
		if (dich.esisteQuadro("DD")) {
			rc = Util.aggRc(rc, liquidaD("DD")); // quadro D dichiarante
		}
		if (dich.esisteQuadro("DC")) {
			rc = Util.aggRc(rc, liquidaD("DC")); // quadro D coniuge
		}
		if (dich.esisteQuadro("ED")) {
			rc = Util.aggRc(rc, liquidaE("ED")); // quadro E dichiarante
		}		
		if (dich.esisteQuadro("EC")) {
			rc = Util.aggRc(rc, liquidaE("EC")); // quadro E coniuge
		}	
		if(dich.esisteQuadro("FD")){
			rc = Util.aggRc(rc, liquidaF("FD"));
		}
		if(dich.esisteQuadro("FC")){
			rc = Util.aggRc(rc, liquidaF("FC"));
		}
		if (dich.esisteQuadro("GD")) {
			//Quadro G dichiarante
			rc = Util.aggRc(rc, liquidaG("GD"));
		}
		if (dich.esisteQuadro("GC")) {
			//Quadro G coniuge
			rc = Util.aggRc(rc, liquidaG("GC"));
		}
		if (dich.esisteQuadro("ID")) {
			//Quadro I dichiarante
			rc = Util.aggRc(rc,liquidaI("ID"));
		}
		if (dich.esisteQuadro("IC")) {
			//Quadro I coniuge
			rc = Util.aggRc(rc,liquidaI("IC"));
		}		
		if (dich.esisteQuadro("ND")) {
			Sezione sezione = new DomiciliazioneAtti(doc, "ND", "73009_DomiciliazioneAtti_001", "HD00300100000001");
			sezione.liquida();
		}	
		if (dich.esisteQuadro("NC")) {
			Sezione sezione = new DomiciliazioneAtti(doc, "NC", "73009_DomiciliazioneAtti_002", "HC00300100000001");
			sezione.liquida();
		}		
		// liquidaRecordM receives the rc built up from every quadro above, so it must stay after
		// them.
		rc = Util.aggRc(rc, liquidaRecordM(rc));
		if (dich.esisteQuadro("MD")) {
			rc = Util.aggRc(rc, liquidaAnnotazioni("MD")); // quadro M dichiarante
		}
		if (dich.esisteQuadro("MC")) {
			rc = Util.aggRc(rc, liquidaAnnotazioni("MC")); // quadro M coniuge
		}
		rc = Util.aggRc(rc, liquidaPL());
		rc = Util.aggRc(rc, liquidaPLEsclusione());

		// restituisci max rc specifici
		rc = Math.max(rc, Costanti.restituisciRC());
		return rc;		
	}

	/**
	 * Controlla quadri A
	 */	
	private int liquidaA(String quadro) { // quadro AD/AC
		int rc = 0;
		String mod1 = "00000001";
		// loop per modulo
		int numMaxMod  = dich.maxModuliDaQuadro(quadro);
		for (int indmod=1;indmod<=numMaxMod;indmod++) {
			String mioModello = Util.formNum(8 , indmod);
			// loop per riga
			for (int indriga=1;indriga<=5;indriga++) {
				String miaRiga = Util.formNum(3 , indriga);
				String quadroRiga = quadro + miaRiga;
				if (dich.esisteQuadroRigaModello(quadroRiga + mioModello)) {
					long titolo = L(quadroRiga + "002" + mioModello);
					long canone = L(quadroRiga + "006" + mioModello);
					long casiPart = L(quadroRiga + "007" + mioModello);

					// campo 001 compilato, titolo 7 e casiPart 4, 5 o 6
					if (L(quadroRiga + "001" + mioModello) != 0 && titolo == 7 && (casiPart == 4 || casiPart == 5 || casiPart == 6)) {
						rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2905", quadroRiga + "   " + mioModello, "", "");
					}
					if (titolo == 0) {
						rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "1016", quadroRiga + "002" + mioModello, "", "");
					}					
					if (titolo == 2 && canone == 0) {
						rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2906", quadroRiga + "   " + mioModello, "", "");
					}
					if (titolo != 2 && canone > 0) {
						rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2907", quadroRiga + "   " + mioModello, "", "");
					}
					// Code 2908 is raised by three separate titolo/casiPart rules, so one row can
					// add it more than once.
					if (titolo == 1 && casiPart > 3) {
						rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2908", quadroRiga + "   " + mioModello, "", "");
					}
					if ((titolo == 2|| titolo == 3) && casiPart == 3) {
						rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2908", quadroRiga + "   " + mioModello, "", "");
					}				
					if ((titolo == 5|| titolo == 6) && casiPart != 0) {
						rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2908", quadroRiga + "   " + mioModello, "", "");
					}					

					if (L(quadroRiga + "004" + mioModello) == 0) {
						rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "1016", quadroRiga + "004" + mioModello, "", "");
					}		
					if (F(quadro + miaRiga+ "005" + mioModello) == 0) {
						rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "1016", quadroRiga + "005" + mioModello, "", "");
					}						
				}
			}
		}	
		// Field 008 is checked only on row 1 of the first module.
		if (dich.esisteQuadroRigaModello(quadro + "001" + mod1)) {
			if (L(quadro + "001008" + mod1) != 0) {
				rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2970", quadro + "001008" + mod1, "", "");
			}
		}

		// This row's rc is merged into the value already stored for the quadro in varGlob.
		varGlob.scriviImporto(quadro, Util.aggRc((int)varGlob.ricavaImporto(quadro), rc));
		return rc;
	}

	private float liquidaAgrario(float d_dominicale, float d_titolo, float d_agrario
			, float d_giorni, float d_perc, float d_canone, float d_casipart) {
		float agrario = 0;
		float rivalutazione = 0;
		if (d_casipart == 4) {
			rivalutazione = 1;
		} else {
			rivalutazione = 1.70f;
		}
		// For example, agrario 100, casipart 0 (factor 1.70), 365 days and 50% give
		// 100*1.70*365/365*50/100 = 85.
		agrario = d_agrario*rivalutazione*d_giorni/365*d_perc/100;
		if (d_titolo == 2 || d_titolo == 3) {
			agrario = 0;
		}
		// Titolo 5 or 6 uses dominicale plus agrario, with no revaluation, days or percentage.
		if (d_titolo == 5 || d_titolo == 6) {
			agrario = d_dominicale + d_agrario;
		}
		// These casipart rules come after the titolo rules, so they override them. Casipart 3
		// comes last and gives the revalued agrario without days or percentage.
		if (d_casipart == 1 || d_casipart == 2 || d_casipart == 5 || d_casipart == 6) {
			agrario = 0;
		}
		if (d_casipart == 3) {
			agrario = d_agrario*rivalutazione;
		}

		// The result is always a whole number.
		return Math.round(agrario);
	}

	private int liquidaAnnotazioni(String quadro) {
		int rc = 0;
		int numMaxMod  = dich.maxModuliDaQuadro(quadro);
		String modulo = "";
		for (int indmod=1;indmod<=numMaxMod;indmod++) {
			modulo = Util.formNum(8 , indmod);
			String riga = "";
			for (int rig = 1; rig <= 10; rig++) {
				riga = Util.formNum(3, rig);
				if (S(quadro + riga +"001" + modulo).trim().length() == 0 && dich.esisteQuadroRigaModello(quadro + riga + modulo) ) {
					rc=Diagnostici.DIA(rc, 12, codFiscDichiarante, "2681", quadro + riga +"001" + modulo, "", "");
				}
				// A blank code fails both checks, so it raises both 2681 and 2680.
				if( S(quadro + riga +"001" + modulo).trim().length() != 3 && dich.esisteQuadroRigaModello(quadro + riga + modulo)) {
					rc=Diagnostici.DIA(rc, 12, codFiscDichiarante, "2680", quadro + riga +"001" + modulo, S(quadro + riga +"001" + modulo), "");
				}
			}
		}
		return rc;
	}

    private int liquidaB(String quadro) {

        int indmod, indriga, numMaxMod;
        int    rc = 0;
        long   rendita;
        long   utilizzo;
        long   casiPart;
        long   memRendita;
        long   memCasiParticolari;
        String memCodCat, quadroRiga, mioModulo, miaRiga, mod1;
        float  possessoPerc;
        long   possessoGiorni;
        long   canone;
        boolean   codCatAssente, codCatPresente;

        mod1 = "00000001";
        // With no modules both loops are skipped and only the checks after them run.
        numMaxMod = dich.maxModuliDaQuadro(quadro);
        memRendita = 0;
        memCasiParticolari = 0;
        memCodCat = " ";
        codCatAssente = false;
        codCatPresente = false;
        // memRendita, memCasiParticolari, memCodCat and the two codCat flags are not reset per
        // module, so a continuation row at the top of a module is compared with the last memorised
        // row of an earlier module.
        for (indmod = 1; indmod <= numMaxMod; indmod++) {
             mioModulo = Util.formNum(8,indmod);
             for (indriga = 1; indriga <= 8 ; indriga++) {
                  miaRiga = Util.formNum(3,indriga);
                  quadroRiga = quadro + miaRiga;
                  // se la riga non esiste skippa
                  if (!dich.esisteQuadroRigaModello(quadroRiga + mioModulo)) continue;
                  // Field keys are quadro + row (3 digits) + column (3 digits) + module (8
                  // digits), e.g. "B" + "001" + "001" + "00000001" for the rendita of row 1 in
                  // module 1.
                  rendita = L(quadroRiga + "001" + mioModulo);
                  utilizzo = L(quadroRiga + "002" + mioModulo);
                  possessoGiorni = L(quadroRiga + "003" + mioModulo);
                  possessoPerc = F(quadroRiga + "004" + mioModulo);
                  canone = L(quadroRiga + "005" + mioModulo);
                  casiPart = L(quadroRiga + "006" + mioModulo);
                  // controlla rendita
                  if (rendita == 0 && casiPart!=3) rc = Diagnostici.DIA(rc,12,codFiscDichiarante,
                                "1016",quadroRiga+"001"+mioModulo,"","");
                  // se il campo 007 vale 1 confronta rendita, casi particolari e categoria con la riga memorizzata
                  if (L(quadroRiga+"007"+mioModulo) == 1) {
                        // se prima riga del modulo IN MEZZO caso 3 non va bene
                        if (indriga == 1 && indmod>1 && F(quadroRiga+"001"+mioModulo)!= memRendita
                               && memCasiParticolari!=3 && F(quadroRiga+"006"+mioModulo)!=3 &&
                               F(quadro+"010006"+Util.formNum(8,indmod-1))!=3 )
                              rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
                                "2918",quadro+miaRiga+"001"+mioModulo,"","");
                        // se non prima riga del modulo caso 3 non ammesso
                        if (indriga!=1 && F(quadroRiga+"001"+mioModulo)!= memRendita &&
                            memCasiParticolari!=3 && F(quadroRiga+"006"+mioModulo)!=3 &&
                            F(quadro+Util.formNum(3,indriga-1)+"006"+mioModulo)!=3 )
                              rc = Diagnostici.DIA(rc,16,codFiscDichiarante,
                                "2918",quadro+miaRiga+"001"+mioModulo,"","");
                        if (dich.esisteCampo(quadro+miaRiga+"008"+mioModulo) &&
                              !ComuniProvincia.esisteCodCat(S(quadro+miaRiga+"008"+mioModulo)))
                              rc = Diagnostici.DIA(rc,16,codFiscDichiarante,
                                    "1012",quadro+miaRiga+"008"+mioModulo,S(quadro+miaRiga+"008"+mioModulo),"");
                        // memCodCat starts as a single blank, so a continuation row before any
                        // reference row that has a category gets 1208.
                        if (dich.esisteCampo(quadro+miaRiga+"008"+mioModulo) &&
                                !S(quadro+miaRiga+"008"+mioModulo).equals(memCodCat))
                              rc = Diagnostici.DIA(rc,16,codFiscDichiarante,
                                "1208",quadro+miaRiga+"008"+mioModulo, S(quadro+miaRiga+"008"+mioModulo),"");
                        // Once both flags are set within a group, 1209 is raised again on every
                        // later continuation row of that group until the next reference row resets
                        // them.
                        if (dich.esisteCampo(quadro+miaRiga+"008"+mioModulo) )codCatPresente = true;
                             else codCatAssente = true;
                        if (codCatPresente && codCatAssente)
                             rc = Diagnostici.DIA(rc,16,codFiscDichiarante,
                                "1209",quadro+miaRiga+"008"+mioModulo,"","");
                  } else {
                        // A row whose field 007 is not 1 starts a new group: its values become the
                        // reference for the following continuation rows, and the codCat flags
                        // restart.
                        memRendita = L(quadro+miaRiga+"001"+mioModulo);
                        memCasiParticolari = L(quadro+miaRiga+"006"+mioModulo);
                        memCodCat = S(quadro+miaRiga+"008"+mioModulo);
                        codCatAssente = false;
                        codCatPresente = false;
                  }
                  // controllo utilizzo
                  if (utilizzo == 0)  rc = Diagnostici.DIA(rc,12,codFiscDichiarante,
                                "1016",quadroRiga+"002"+mioModulo,"","");
                  // controllo giorni possesso
                  if (possessoGiorni == 0 && utilizzo != 7)  rc = Diagnostici.DIA(rc,12,codFiscDichiarante,
                                "1016",quadroRiga+"003"+mioModulo,"","");
                  // With utilizzo 7, days and percentage must both be zero; a value there is only
                  // a warning, while a zero with any other utilizzo is an error.
                  if (possessoGiorni != 0 && utilizzo == 7)  rc = Diagnostici.DIA(rc,CODWARNING,codFiscDichiarante,
                                "2909",quadroRiga+"003"+mioModulo,"","");
                  // controllo % possesso
                  if (possessoPerc == 0 && utilizzo != 7)  rc = Diagnostici.DIA(rc,12,codFiscDichiarante,
                                "1016",quadroRiga+"004"+mioModulo,"","");
                  if (possessoPerc != 0 && utilizzo == 7)  rc = Diagnostici.DIA(rc,CODWARNING,codFiscDichiarante,
                                "2910",quadroRiga+"004"+mioModulo,"","");
                  // controllo canone
                  if (Util.isInside(utilizzo,"3,4,8,") && canone == 0 && casiPart != 4)
                                rc = Diagnostici.DIA(rc,12,codFiscDichiarante,"2911",quadroRiga+"   "+mioModulo,"","");
                  // A canone is allowed only with utilizzo 1, 3, 4 or 8; with 3, 4 or 8 it is
                  // required unless casiPart is 4.
                  if (! Util.isInside(utilizzo,"1,3,4,8,") && canone != 0  )
                                rc = Diagnostici.DIA(rc,12,codFiscDichiarante,"2912",quadroRiga+"   "+mioModulo,"","");
                  // codice utilizzo vs casi particolari
                  if (Util.isInside(casiPart,"1,3,") && utilizzo != 9) rc = Diagnostici.DIA(rc,12, codFiscDichiarante,
                                "2913",quadroRiga+"   "+mioModulo,"","");
                  // casiPart 4, 5 and 6 each require utilizzo 1, 3, 4 or 8, and each has its own
                  // diagnostic code.
                  if (casiPart == 4 && !Util.isInside(utilizzo,"1,3,4,8,")) rc = Diagnostici.DIA(rc,12, codFiscDichiarante,
                                "1203",quadroRiga+"   "+mioModulo,"","");
                  if (casiPart == 5 && !Util.isInside(utilizzo,"1,3,4,8,")) rc = Diagnostici.DIA(rc,12, codFiscDichiarante,
                                "1204",quadroRiga+"   "+mioModulo,"","");
                  if (casiPart == 6 && !Util.isInside(utilizzo,"1,3,4,8,")) rc = Diagnostici.DIA(rc,12, codFiscDichiarante,
                                "1205",quadroRiga+"   "+mioModulo,"","");
                  // codice utilizzo vs B09
                  if (utilizzo==8 && !liquidaBRicercaContratto(quadro,indriga,indmod))
                        rc = Diagnostici.DIA(rc,12,codFiscDichiarante,
                                "2915",quadroRiga+"   "+mioModulo,"","");
                  // flag 730-4
                  if (L(quadroRiga+"009"+mioModulo)>0 && L(quadroRiga+"007"+mioModulo)==1)
                                rc = Diagnostici.DIA(rc,16, codFiscDichiarante,
                                "1200",quadroRiga+"009"+mioModulo,"","");
                  // Because && binds tighter than ||, this reads as: flag 009 set and either
                  // (rendita zero and casiPart not 3) or utilizzo zero.
                  if (L(quadroRiga+"009"+mioModulo)>0 && (L(quadroRiga+"001"+mioModulo)==0 && casiPart != 3 ||
                        L(quadroRiga+"002"+mioModulo)==0 ))
                                rc = Diagnostici.DIA(rc,16, codFiscDichiarante,"1201",quadroRiga+"009"+mioModulo,"","");
                  // catastali
                  if (!dich.esisteCampo(quadroRiga + "008" + mioModulo) && L(quadroRiga+"007"+mioModulo)==0)
                        rc = Diagnostici.DIA(rc,16, codFiscDichiarante,"1207",quadroRiga+"008"+mioModulo,"","");
             } // fine riga a-h
             // righe B9 B10 B11
             for (indriga = 9; indriga <= 11 ; indriga++) {
                  miaRiga = Util.formNum(3,indriga);
                  quadroRiga = quadro + miaRiga;
                  // se la riga non esiste skippa
                  if (!dich.esisteQuadroRigaModello(quadroRiga + mioModulo)) continue;
                  // Field 003 is first checked as a number for zero; only when non-zero is it read
                  // as a date, which must not be later than 31 December of the year formed by "20"
                  // and ANNO.
                  if (F(quadroRiga+"003"+mioModulo)==0)
                     rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1016",quadroRiga+"003"+mioModulo,"","");
                          else
                     if (!Util.isData1minoreUgualeData2(S(quadroRiga+"003"+mioModulo),"311220"+ANNO))
                     rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
                           "1206",quadroRiga+"003"+mioModulo,S(quadroRiga+"003"+mioModulo),"");
                  // These fields are compared as text, so only the exact string "0" is treated as
                  // empty.
                  if (S(quadroRiga+"004"+mioModulo).equals("0"))
                     rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1016",quadroRiga+"004"+mioModulo,"","");
                  if (S(quadroRiga+"005"+mioModulo).equals("0"))
                     rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1016",quadroRiga+"005"+mioModulo,"","");
             } // fine righe b09 b10 b11

        } // fine ciclo modulo
        // controlli vari numero mod
        if (dich.esisteQuadroRigaModello(quadro+"001"+mod1) &&
                L(quadro+"001007"+mod1)!=0)
                        rc = Diagnostici.DIA(rc,12,codFiscDichiarante,
                                "2970",quadro+"001007"+mod1,"","");
        // The return code is merged into the value already stored for this quadro, so earlier
        // results for it are kept.
        varGlob.scriviImporto(quadro,Util.aggRc((int)varGlob.ricavaImporto(quadro),rc));
        return rc;
    }

    /**
     * True when some row B9-B11 in any module refers to the given row and module of the B quadro.
     */
    private boolean liquidaBRicercaContratto(String quadro, int riga, int modulo) {

        String mioModello;
        String miaRiga;
        String quadroRiga;
        int indmod,indriga;
        int numMaxMod;
        long ordRif;
        long modNum;

        numMaxMod = dich.maxModuliDaQuadro(quadro);
        for (indmod = 1; indmod <= numMaxMod; indmod++) {
            mioModello = Util.formNum(8,indmod);
             for (indriga = 9; indriga <= 11 ; indriga++) {
                  miaRiga = Util.formNum(3,indriga);
                  quadroRiga = quadro + miaRiga;
                  // se la riga non esiste skippa
                  if (!dich.esisteQuadroRigaModello(quadroRiga + mioModello)) continue;
                  ordRif = L(quadroRiga+"001"+mioModello); // riga quadro b di riferimento
                  modNum = L(quadroRiga+"002"+mioModello); // numero mod
                  // A contract row with module number 0 counts as pointing to module 1; rows in
                  // every module are searched, and the first match ends the search.
                  if ( ordRif == riga &&
                       (modNum == modulo ||
                        modNum == 0 && modulo == 1) ) return true;
             } // fine righe b09 b10 b11
        } // fine numero modulo
        return false;
    }

    // quadri C e CD
	private int liquidaC(String quadro) {

        int  rc, indmod, indriga, numMaxMod, rc2;
        long   valore;
        boolean   flag;
        boolean   presenzaRedditoDipOPens;
        String quadroRiga, mioModello, miaRiga, mod1, codice, XC, ZC;
        float  comodo;
        boolean   alimenti, redditiAssimilati; // per bonus straordinario
        boolean   dichiarante;
        boolean   presenzaPensione;
        LavoroStraordinario ls; // per bonus

        rc=0;
        flag=false;
        mod1 = "00000001";
        codice = "";
        valore = 0;
        comodo = 0;
        // Needs a quadro of at least two characters; only "CD" (second character 'D') is treated
        // as the declarant's quadro.
        dichiarante = quadro.charAt(1)=='D';
        // "CD" takes its linked values from XC and ZC, every other quadro from YC and SC.
        if (quadro.equals("CD")) { XC = "XC";   ZC = "ZC"; } else { XC = "YC";   ZC = "SC"; }
        numMaxMod = dich.maxModuliDaQuadro(quadro);
        presenzaRedditoDipOPens = false;
        presenzaPensione = false;
        alimenti = false;
        redditiAssimilati = false;
        for (indmod = 1; indmod <= numMaxMod; indmod++) {
            mioModello = Util.formNum(8,indmod);
            for (indriga = 1; indriga <= 3 ; indriga++) {
                  miaRiga = Util.formNum(3,indriga);
                  quadroRiga = quadro + miaRiga;
                  // se la riga non esiste skippa
                  if (!dich.esisteQuadroRigaModello(quadroRiga + mioModello)) continue;
                  // controlli sui codici
                  if (I(quadroRiga+"001"+mioModello)==0) rc = Diagnostici.DIA(rc,16,codFiscDichiarante,
                                "1016",quadroRiga+"001"+mioModello,"","");
                  // Codes 2 and 3 require field 002.
                  if (I(quadroRiga+"001"+mioModello)==2 || I(quadroRiga+"001"+mioModello)==3) {
                        if (I(quadroRiga+"002"+mioModello)==0) rc = Diagnostici.DIA(rc,12,codFiscDichiarante,
                                "1016",quadroRiga+"002"+mioModello,"","");
                  }
                  if (F(quadroRiga+"003"+mioModello)==0) rc = Diagnostici.DIA(rc,12,codFiscDichiarante,
                                "1016",quadroRiga+"003"+mioModello,"","");
                          else flag=true;
                  // flag and presenzaRedditoDipOPens cover all modules, so one non-zero amount
                  // anywhere in C1-C3 or C6-C8 satisfies the later C9-C13 checks.
                  if (F(quadroRiga+"003"+mioModello)!=0) presenzaRedditoDipOPens = true;
                  // esiste una pensione
                  if (I(quadroRiga+"001"+mioModello)==1) presenzaPensione = true;
            } // fine righe da C1 a C3
            for (indriga = 6; indriga <= 8 ; indriga++) {
                  miaRiga = Util.formNum(3,indriga);
                  quadroRiga = quadro + miaRiga;
                  // se la riga non esiste skippa
                  if (!dich.esisteQuadroRigaModello(quadroRiga + mioModello)) continue;
                  // controlli sui codici
                  if (F(quadroRiga+"002"+mioModello)==0) rc = Diagnostici.DIA(rc,12,codFiscDichiarante,
                                "1016",quadroRiga+"002"+mioModello,"","");
                          else flag=true;
                  // An amount with code 1 counts as alimenti, one with code 0 as redditi
                  // assimilati; zero or negative amounts set neither.
                  if (I(quadroRiga+"001"+mioModello)==1 && F(quadroRiga+"002"+mioModello)>0) alimenti = true;
                  if (I(quadroRiga+"001"+mioModello)==0 && F(quadroRiga+"002"+mioModello)>0) redditiAssimilati = true;
            } // fine righe da C6 a C8
        } // fine ciclo moduli
        // valutare lavoro straordinario
        ls = new LavoroStraordinario (doc,quadro,5);
        // Must run before the bonus update, which asks it whether extraordinary income exists.
        ls.controlla();
        if (dichiarante) {
            // bonus
            bs.setPresenzaPensione(presenzaPensione);
            // Only the declarant's quadro can make the bonus admissible through income; the update
            // below applies to every quadro.
            bs.updateAmmissibilitaBonus( presenzaRedditoDipOPens || ls.esisteRedditoStraordinario() || alimenti);
        }
        // Any redditi assimilati amount passes false here.
        bs.updateAmmissibilitaBonus(!redditiAssimilati);
        // se esiste riga c09 flag deve essere =1
        codice = quadro+"009001"+mod1;
        valore = L(codice);
        // Each of C9-C13 is checked only in module 1; a non-zero value needs some income amount
        // found above.
        if (valore!=0 && !flag) rc = Diagnostici.DIA(rc,12,codFiscDichiarante,
                                "2877",codice,valore,"");
        // se esiste riga c10 flag deve essere =1
        codice = quadro+"010001"+mod1;
        valore = L(codice);
        if (valore!=0 && !flag) rc = Diagnostici.DIA(rc,12,codFiscDichiarante,
                                "2878",codice,valore,"");
        // se esiste riga c11 flag deve essere =1
        codice = quadro+"011001"+mod1;
        valore = L(codice);
        if (valore!=0 && !flag) rc = Diagnostici.DIA(rc,12,codFiscDichiarante,
                                "2878",codice,valore,"");
        // se esiste riga c12 flag deve essere =1
        codice = quadro+"012001"+mod1;
        valore = L(codice);
        if (valore!=0 && !flag) rc = Diagnostici.DIA(rc,12,codFiscDichiarante,
                                "2878",codice,valore,"");
        // se esiste riga c13 flag deve essere =1
        codice = quadro+"013001"+mod1;
        valore = L(codice);
        if (valore!=0 && !flag) rc = Diagnostici.DIA(rc,12,codFiscDichiarante,
                                "2879",codice,valore,"");
        // id dal al altri coniugi
        comodo = F(ZC+"005002"+mod1) - F(XC+"005004"+mod1);
        codice = quadro+"004001"+mod1;
        valore = L(codice);
        if (valore!=0 && comodo==0) rc = Diagnostici.DIA(rc,12,codFiscDichiarante,
                                "2973",codice,valore,"");
        codice = quadro+"004002"+mod1;
        valore=L(codice);
        // C4 column 2 needs a non-zero XC field 005004.
        if (valore!=0 && F(XC+"005004"+mod1)==0) rc = Diagnostici.DIA(rc,12,codFiscDichiarante,
                                "2974",codice,valore,"");
        // The two periods together may not exceed a year, e.g. 200 + 170 = 370 raises 2975.
        comodo = F(quadro+"004001"+mod1) + F(quadro+"004002"+mod1);
        if (comodo > 365) rc = Diagnostici.DIA(rc,16,codFiscDichiarante,
                                "2975",quadro+"004001"+mod1,comodo,"");
        // Only this method's own rc is stored for the quadro; rc2 affects the returned value
        // alone.
        varGlob.scriviImporto(quadro,Util.aggRc((int)varGlob.ricavaImporto(quadro),rc));
        rc2 = Costanti.restituisciRC();
        // Returns the more severe of the local code and the one from Costanti, e.g. 12 and 16 give
        // 16.
        return  Math.max(rc,rc2);
    }

  private int liquidaD (String quadro) {
    int rc = 0;
    // quadro del dichiarante se la seconda lettera e' 'D'
    boolean dichiarante = quadro.charAt(1) == 'D';

    boolean altriRedditi = false;

    int numMaxMod = dich.maxModuliDaQuadro(quadro);
    for (int indmod = 1; indmod <= numMaxMod; indmod++) {
      String modello = Util.formNum(8,indmod);

      for (int indriga=1; indriga<=7; indriga++) {
        String riga = Util.formNum(3,indriga);
        String quadroRiga = quadro + riga;
        // Rows missing from a module are skipped, so its mandatory-column checks do not fire.
        if (!dich.esisteQuadroRigaModello(quadroRiga+modello)) {
          // la riga non esiste nel modulo: non si controlla
          continue;
        }

        // ------- colonna 1 obbligatoria
        if (L(quadroRiga+"001"+modello)==0) {
          rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1016", quadroRiga+"001"+modello, "", "");
        }
        // ------- colonna 2 obbligatoria per le righe 1-4
        if (indriga <= 4) {
          if (L(quadroRiga+"002"+modello)==0) {
            rc = Diagnostici.DIA(rc,12,codFiscDichiarante,"1016", quadroRiga+"002"+modello, "", "");
          }
        }

        // presenza di altri redditi: esclude l'ammissibilita' al bonus
        if (dichiarante && (1<=indriga && indriga<=5) && I(quadroRiga+"002"+modello) > 0)
          altriRedditi = true;
        // For the spouse, row 5 counts as other income only with code 3 in column 1, while for the
        // declarant any code counts.
        if (!dichiarante &&((1<=indriga && indriga<=4) && I(quadroRiga+"002"+modello) > 0))
          altriRedditi = true;
        if (!dichiarante && (indriga==5 && I(quadroRiga+"001"+modello) == 3 && I(quadroRiga+"002"+modello) > 0))
          altriRedditi = true;

        // ------- riga 4: colonna 3 ammessa solo con codici 1, 2, 3 e non superiore alla colonna 2
        if (indriga == 4) {
          long d01004_0_003 = L(quadroRiga+"003"+modello);
          if (d01004_0_003 > 0 && !Util.isInside(L(quadroRiga+"001"+modello),"1,2,3,")) {
              // The blank column in the key refers the diagnostic to the whole row rather than to
              // one column.
              rc = Diagnostici.DIA(rc,12,codFiscDichiarante,"2875", quadroRiga+"   "+modello, "", "");
          }
          if (d01004_0_003 > L(quadroRiga+"002"+modello))
            rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2876", quadroRiga+"   "+modello, d01004_0_003,L(quadroRiga+"002"+modello));
        }

        // ------- riga 5: stessi controlli della riga 4
        if (indriga == 5) {
          long d01005_0_003 = L(quadroRiga+"003"+modello);
          if (d01005_0_003 > 0 && !Util.isInside(L(quadroRiga+"001"+modello),"1,2,3,")) {
              rc = Diagnostici.DIA(rc,12,codFiscDichiarante,"2875", quadroRiga+"   "+modello, "", "");
          }
          if (d01005_0_003 > L(quadroRiga+"002"+modello))
            rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2876", quadroRiga+"   "+modello, d01005_0_003,L(quadroRiga+"002"+modello));
        }

        // ------- riga 6
        if (indriga == 6) {
          // Column 2 set to 1 is accepted only with code 10 in column 1.
          if (L(quadroRiga+"001"+modello) != 10 && L(quadroRiga+"002"+modello) == 1) {
               rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"2897" ,quadroRiga+"002"+modello, "", "");
          }
          if (L(quadroRiga+"003"+modello) == 0)
            rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1016", quadroRiga+"003"+modello, "", "");
          if (L(quadroRiga+"004"+modello) == 0)
            rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1016", quadroRiga+"004"+modello, "", "");
          // Column 5, when present, must not be below column 4.
          if (L(quadroRiga+"005"+modello) != 0 && L(quadroRiga+"005"+modello) < L(quadroRiga+"004"+modello))
            rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"2210", quadroRiga+"005"+modello, "", "");
        }

        // ------- riga 7
        if (indriga == 7) {
          if (L(quadroRiga+"003"+modello) == 0)
            rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1016", quadroRiga+"003"+modello, "", "");
          // Column 4 may be left empty only with code 7.
          if (L(quadroRiga+"004"+modello) == 0 && L(quadroRiga+"001"+modello) != 7)
            rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1016", quadroRiga+"004"+modello, "", "");
              // codici 6, 7 e 8 con importo in colonna 4: altri redditi
              if (L(quadroRiga+"004"+modello) > 0 && (I(quadroRiga+"001"+modello) == 6 || I(quadroRiga+"001"+modello) == 7 || I(quadroRiga+"001"+modello) == 8))
                altriRedditi = true;
        }
      }
    }
    // Runs once, after every module and row has been read; a single row with other income is
    // enough to deny the bonus.
    bs.updateAmmissibilitaBonus(!altriRedditi);

    // Merges this quadro's return code into the value already stored under the quadro name.
    varGlob.scriviImporto(quadro, Util.aggRc((int)varGlob.ricavaImporto(quadro), rc));
    return rc;
  }

  /**
   * Returns a pair: [0] is the amount after the special case, [1] is always the full revalued
   * amount. Dominicale 100 for 365 days at 100% gives 180, or 54 with case 1; cases other than 0
   * to 3 leave [0] at zero.
   */
  private float[] liquidaDominicale_1_7 (float d_dominicale, float d_titolo, float d_agrario, float d_giorni, float d_perc, float d_canone, float d_casipart) {
    float[] dominicale = {(float)0.0,(float)0.0};

    if (d_casipart == 0 || d_casipart == 3) {
      // importo pieno
      dominicale[0] = d_dominicale * (float)1.8 * d_giorni / 365 * d_perc / 100;
    } else if (d_casipart == 1) {
      // importo ridotto al 30%
      dominicale[0] = d_dominicale * (float)1.8 * d_giorni / 365 * d_perc / 100 * (float)0.30;
    } else if (d_casipart == 2) {
      // importo nullo
      dominicale[0] = 0;
    }

    // importo pieno in ogni caso
    dominicale[1] = d_dominicale * (float)1.8 * d_giorni / 365 * d_perc / 100;

    return dominicale;
  }

  /**
   * Cases 4 and 5 skip the 1.8 revaluation: dominicale 100 for a full year at 100% gives 100 with
   * case 4 and 30 with case 5; [1] is revalued only for cases up to 3.
   */
  private float[] liquidaDominicale_2_3 (float d_dominicale, float d_titolo, float d_agrario, float d_giorni, float d_perc, float d_canone, float d_casipart) {
    float[] dominicale = {(float)0.0,(float)0.0};

    if (d_casipart == 0) {
      // importo pieno
      dominicale[0] = d_dominicale * (float)1.8 * d_giorni / 365 * d_perc / 100;
    } else {
      if (d_casipart == 1 ) {
          // importo ridotto al 30%
        dominicale[0] = d_dominicale * (float)1.8 * d_giorni / 365 * d_perc / 100 * (float)0.30;
      } else {
        if (d_casipart == 2 || d_casipart == 6){
          // importo nullo
          dominicale[0] = 0;
        } else {
            if (d_casipart == 4 ) {
              // importo senza rivalutazione
              dominicale[0] = d_dominicale * d_giorni / 365 * d_perc / 100;
            } else {
                if (d_casipart == 5) {
                  // importo senza rivalutazione ridotto al 30%
                  dominicale[0] = d_dominicale * d_giorni / 365 * d_perc / 100 * (float)0.30;
                }
            }
        }
      }
    }

    // rivalutazione solo per i casi fino a 3
    if (d_casipart <= 3)
      dominicale[1] = d_dominicale * (float)1.8 * d_giorni / 365 * d_perc / 100;
    else
      dominicale[1] = d_dominicale * d_giorni / 365 * d_perc / 100;

    return dominicale;
  }

  // ----------------------------------- QUADRO E --------------------------------------------

  private int liquidaE(String quadro) {
    int rc = 0;
    rc = Util.aggRc(rc, liquidaESezI(quadro));
    rc = Util.aggRc(rc, liquidaESezII(quadro));
    rc = Util.aggRc(rc, liquidaESezIII(quadro));
    rc = Util.aggRc(rc, liquidaESezIV(quadro));
    rc = Util.aggRc(rc, liquidaESezV(quadro));
    rc = Util.aggRc(rc, liquidaESezVI(quadro));
    rc = Util.aggRc(rc, liquidaESezVII(quadro));
    return rc;
  }

  private int liquidaESezI(String quadro) {
    int rc = 0;
    String mod1 = "00000001";
    String mod2 = "00000002";
    String mod3 = "00000003";
    int[] contatore = new int[18]; // occorrenze dei codici onere a partire da 19
    int indmod;
    String mioModello;
    int indriga;
    String miaRiga;
    String quadroRiga;

    float comodo = (float)0.0, limite = (float)0.0;
    String codice = "";
    int numMaxMod = dich.maxModuliDaQuadro(quadro);
    // Sums row 1 columns 1 and 2 plus rows 2 and 3 column 1; only the lower threshold depends on
    // rows 1 and 2.
    float sommaE1_E3 = F(quadro+"001001"+mod1) + F(quadro+"001002"+mod1) + F(quadro+"002001"+mod1) + F(quadro+"003001"+mod1);
    // il limite dipende dalla presenza di importi nelle righe 1 e 2
    if (F(quadro+"001001"+mod1)==0 && F(quadro+"001002"+mod1) == 0 && F(quadro+"002001"+mod1) == 0)
      limite = (float)15494.0;
    else
      limite = (float)15365.0;
    // The 000000 field must stay empty while the sum is within the threshold.
    if (F(quadro+"000000"+mod1) != 0 && sommaE1_E3 <= limite)
      rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"2979",quadro+"000000", "", "");

    codice = quadro+"002001";
    if (F(codice+mod1) > 6197.0) rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1027",codice+mod1, F(codice+mod1), 6197.0);

    // riga 6: minimo sui primi tre moduli
    codice = quadro+"006001";
    // Zero means absent; only a filled amount below 15366 is flagged, for each of the first three
    // modules.
    if (F(codice+mod1) > 0 && F(codice+mod1) < 15366.0)
      rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2859",codice+mod1, F(codice+mod1), 15366.0);
    if (F(codice+mod2) > 0 && F(codice+mod2) < 15366.0)
      rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2859",codice+mod2, F(codice+mod2), 15366.0);
    if (F(codice+mod3) > 0 && F(codice+mod3) < 15366.0)
      rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2859",codice+mod3, F(codice+mod3), 15366.0);

    codice = quadro+"007001";
    if (F(codice+mod1) > 4000) rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1027",codice+mod1, F(codice+mod1), 4000.0);
    // righe 7 e 8: limite complessivo di 2066
    codice = quadro+"008001";
    float c008001 = F(codice+mod1);
    float c007001 = F(quadro+"007001"+mod1);
    if (c007001>= 2066.0) {
      if (c008001 != 0) rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1027",codice+mod1, c008001, 0.0);
    } else {
      // Row 8 may use only what row 7 leaves of 2066: row 7 at 1500 allows at most 566 in row 8,
      // and row 7 at 2066 or more allows nothing.
      comodo = (float)2066.0 - c007001;
      if (c008001 > (comodo)) rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1027",codice+mod1, c008001, comodo);
    }

    codice = quadro+"009001";
    if (F(codice+mod1) > 2582.0) rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1027",codice+mod1, F(codice+mod1), 2582.0);
    codice = quadro+"010001";
    if (F(codice+mod1) > 2582.0) rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1027",codice+mod1, F(codice+mod1), 2582.0);

    // riga 11: non superiore a PL001 + PL002 della colonna del quadro
    String colonna = quadro.equals("ED") ? "001" : "002";
    comodo = (F("PL001"+colonna+mod1) + F("PL002"+colonna+mod1));
    codice = quadro+"011001";
    if (F(codice+mod1) > comodo) rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"2860",codice+mod1, F(codice+mod1), comodo);
    comodo = (float)1291.0;
    codice = quadro+"012001";
    if (F(codice+mod1) > (float)1291.0) rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1027",codice+mod1, F(codice+mod1), 1291.0);

    codice = quadro+"015001"+mod1;
    if (F(codice)>2100.0) rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1027",codice, F(codice), 2100.0);
    codice = quadro+"017001"+mod1;
    if (F(codice)>1000.0) rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1027",codice, F(codice), 1000.0);
    codice = quadro+"018001"+mod1;
    if (F(codice)>2633.0) rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"1027",codice, F(codice), 2633.0);

    // importi delle righe 19-21 sommati per codice onere
    float[] cod = new float[37];
    for (indmod = 1; indmod <= numMaxMod; indmod++) {
      mioModello = Util.formNum(8,indmod);

      // riga 6 ammessa solo nei primi tre moduli
      codice = quadro+"006001"+mioModello;
      // Row 6 is accepted only in the first three modules, the same ones whose minimum is checked
      // above.
      if (F(codice)>0 && indmod>3) rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2982",codice, "", "");

      codice = quadro+"004001"+mioModello;
      comodo = F(codice);
      if (comodo > 18076.0) rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1027",codice, comodo, 18076.0);

      for (indriga=19; indriga<=21; indriga++) {
        miaRiga = Util.formNum(3,indriga);
        quadroRiga = quadro + miaRiga;
        int codice_onere = I(quadroRiga+"001"+mioModello);
        long importo = L(quadroRiga+"002"+mioModello);
        // codice !=0 e importo =0
        if (codice_onere !=0 && importo == 0)
          rc = Diagnostici.DIA(rc,CODWARNING,codFiscDichiarante,"2946", quadroRiga+"   "+mioModello, "", "");
        // codice =0 e importo !=0
        if (codice_onere ==0 && importo != 0)
          rc = Diagnostici.DIA(rc,CODWARNING,codFiscDichiarante,"2947", quadroRiga+"   "+mioModello, "", "");
        // conta codici
        int indice = codice_onere-19;
        // Codes 19 to 36 map to slots 0 to 17, so code 21 lands in slot 2; empty rows (code 0) and
        // codes below 19 give a negative index and are not counted.
        if (indice>=0) contatore[indice]++;
        // somma importi per codice
        for (int i=19; i<cod.length; i++) {
          // Only codes 19 to 36 collect an amount; any other code is dropped from the per-code
          // totals.
          if (codice_onere==i) cod[i] += importo;
        }
      }
    }
    // codice presente piu' di una volta: segnalazione 2600 + (codice - 19)
    for (int i=0; i<contatore.length; i++) {
      // A repeated code raises 2600 plus its offset from 19, so code 21 found twice raises "2602".
      String diagn = Util.formNum(4,2600+i);
      if (contatore[i] > 1) rc = Diagnostici.DIA(rc,CODWARNING,codFiscDichiarante,diagn, quadro, "", "");
    }

    // controllo importi complessivi per codice onere
    if (cod[19]!=0 && (cod[19] < 52.0 || cod[19] > 103291.0))
      rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2861", quadro, cod[19], "");
    if (cod[20] > 2066.0)
        rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2869", quadro, cod[20], 2066.0);
    if (cod[21] > 1500.0)
        rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2882", quadro, cod[21], 1500.0);
    if (cod[22] > 1291.0)
        rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2883", quadro, cod[22], 1291.0);
    if (cod[23] > 2066.0)
        rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2884", quadro, cod[23], 2066.0);

    // codice 24: limite 30% di PL006
    colonna = quadro.equals("ED") ? "001" : "002";
    float PL006 = F("PL006"+colonna+mod1);
    // PL006 of 10000 gives a ceiling of 3000; the check below allows up to 3001, a one-euro
    // tolerance on rounding.
    comodo = Math.round(PL006*0.3);
    if (cod[24] > comodo+1.0)
        rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2885", quadro, cod[24], comodo);

    // codice 28: limite 30% di PL006
    if (cod[28] > comodo+1.0)
        rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2938", quadro, cod[28], comodo);

    // codice 27: limite 2% di PL006
    comodo = Math.round(PL006*0.02);
    // PL006 of 10000 gives 200, again with one euro of tolerance.
    if (cod[27] > comodo+1.0)
        rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2937", quadro, cod[27], comodo);

    // codice 29: limite di 387 euro
    if (cod[29] > 387.0)
        rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2962", quadro, cod[29], 387.00);

    // codice 32: limite di 500 euro
    if (cod[32] > 500.0)
        rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2866", quadro, cod[32], 500.00);
    // codice 33: limite di 250 euro
    if (cod[33] > 250.0)
        rc = Diagnostici.DIA(rc,16,codFiscDichiarante,"2983", quadro, cod[33], 250.00);

    return rc;
  }

	/**
	 * Sezione II: controlli sui codici onere e sui limiti degli importi,
	 * poi liquidazione della previdenza complementare.
	 */
	private int liquidaESezII(String quadro) {
		int rc = 0;
		String mod1 = "00000001";
		int[] contatore = new int[5];
		float comodo = (float) 0;
		String codice = "";
		int numMaxMod = dich.maxModuliDaQuadro(quadro);
		// ED uses column 001, CD and XC. Any other quadro uses column 002, CC and YC.
		String col = quadro.equals("ED") ? "001" : "002";
		String quadroC = quadro.equals("ED") ? "CD" : "CC";
		String XC = quadro.equals("ED") ? "XC" : "YC";
		float PL006 = F("PL006" + col + mod1);

		// The limits of 1549 and 7231 on rows 024 and 025 are checked only on the first module.
		codice = quadro + "024001";
		if (F(codice + mod1) > 1549)
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1027", codice + mod1, F(codice + mod1), 1549.0);

		codice = quadro + "025001";
		if (F(codice + mod1) > 7231)
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1027", codice + mod1, F(codice + mod1), 7231.0);

		float cod[] = new float[5];

		for (int indmod = 1; indmod <= numMaxMod; indmod++) {

			String mioModello = Util.formNum(8, indmod);

			// An amount in column 2 of row 023 requires column 1 of the same module to exist.
			if (F(quadro + "023002" + mioModello) > 0 && !dich.esisteCampo(quadro + "023001" + mioModello)) {
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2211", quadro + "023" + "   " + mioModello, "", "");
			}

			int codice_onere = I(quadro + "027001" + mioModello);
			float importo = F(quadro + "027002" + mioModello);
			// The onere code and its amount must be both filled or both empty; each mismatch is
			// only a warning.
			if (codice_onere != 0 && importo == 0) {
				rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2946", quadro + "027" + "   " + mioModello, "", "");
			}
			if (codice_onere == 0 && importo != 0)
				rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2947", quadro + "027" + "   " + mioModello, "", "");

			// Only codes 1 to 4 are summed into cod, so cod[0] stays 0. Code 5 and any other value
			// are counted below but never summed.
			for (int i = 1; i < cod.length; i++) {
				if (codice_onere == i) {
					cod[i] += importo;
				}
			}

			// A zero or negative code gives a negative index and is not counted. Codes 1 to 5 fill
			// slots 0 to 4.
			int indice = codice_onere - 1;
			if (indice >= 0) {
				contatore[indice]++;
			}

		}
		if (cod[1] > 3615) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2964", quadro, cod[1], 3615.0);
		}
		// Limit for code 2 is 2% of PL006 rounded, plus 1 as tolerance; for example PL006 = 30000
		// gives 600 + 1 = 601, so 601 still passes.
		comodo = Math.round(PL006 * 0.02) + 1;
		if (cod[2] > comodo) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2965", quadro, cod[2], comodo);
		}
		// Limit for code 3 is 10% of PL006 plus 1, capped at 70000; PL006 = 20000 gives 2001,
		// while 800000 would give 80001 and is cut to 70000.
		comodo = Math.round(PL006 * 0.10) + 1;
		comodo = Math.min(70000, comodo);
		if (cod[3] > comodo) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2120", quadro, cod[3], comodo);
		}
		// Repeated onere codes 1 to 5 map to diagnostics 2848 to 2852; for example, code 3 at
		// index 2 gives 2850.
		for (int i = 0; i < contatore.length; i++) {
			String diagn = Util.formNum(4, 2848 + i);
			if (contatore[i] > 1) {
				rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, diagn, quadro, "","");
			}

		}

		long redditoComplessivo = L("PL006" + col + "00000001");

		// LSU income counts unless field 005001 in XC or YC is exactly 1.
		boolean LSU_concorre = !(L(XC + "005001" + "00000001") == 1);

		PrevidenzaComplementare pc = new PrevidenzaComplementare(doc, quadro, 28, redditoComplessivo, L("PL007" + col + "00000001"), BI("Casella Soggetto fiscalmente a carico di altri"), quadroC, 1, 3, LSU_concorre, 5);

		pc.liquida();

		return rc;

	}

	/**
	 * Sezione III-Quadro ED - Spese per interventi di recupero del patrimonio edilizio
	 * Sezione III-Quadro EC - Spese per interventi di recupero del patrimonio edilizio
	 */
	private int liquidaESezIII(String quadro) {
		int eta = 0;
		String data_nascita;

		if (quadro.equals("ED"))
			data_nascita = BS("Data di nascita Dic").trim();
		else
			data_nascita = BS("Data di nascita Con").trim(); // quadro EC

		// The year is read from characters 4 to 8 of an 8-character date. Any other length leaves
		// the age at 0.
		if (data_nascita.length() == 8) {
			eta = Costanti.ANNO_RIFERIMENTO - Util.valoreInt(data_nascita.substring(4, 8));
		}
		// An age above 150 is treated as not known and set to 0 before it is passed to
		// Ristrutturazione.
		if (eta > 150)
			eta = 0;
		int numMaxMod = dich.maxModuliDaQuadro(quadro);
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			String mioModello = Util.formNum(8, indmod);
			// loop sui quadri/righe foglio aggiuntivo
			for (int indriga = 33; indriga <= 36; indriga++) {
				String miaRiga = Util.formNum(3, indriga);

				String quadroRiga = quadro + miaRiga;

				if (dich.esisteQuadroRigaModello(quadroRiga + mioModello)) {

					Riga riga = new Ristrutturazione(doc, quadro, indriga, indmod, eta);

					riga.liquida();

				}
			}
		}
		return Costanti.restituisciRC();

	}

	/**
	 * Sezione IV - limiti di spesa per modulo. <br>
	 * 037001 frigoriferi e congelatori: massimo 1.000,00 <br>
	 * 037002 motori efficienti e 037003 variatori di velocita': massimo 7.500,00
	 */
	private int liquidaESezIV(String quadro) {
		int rc = 0;
		float totSpeseFrigCong = 0;
		float totSpeseMotoriEff = 0;
		float totSpeseVariatVel = 0;
		int numMaxMod = dich.maxModuliDaQuadro(quadro);
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			String sFC = quadro + "037001" + Util.formNum(8, indmod);
			String sME = quadro + "037002" + Util.formNum(8, indmod);
			String sVV = quadro + "037003" + Util.formNum(8, indmod);
			float speseFrigCong = F(sFC);
			float speseMotoriEff = F(sME);
			float speseVariatVel = F(sVV);
			if (speseFrigCong > 1000)
				rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1027", sFC, speseFrigCong, 1000.0);
			if (speseMotoriEff > 7500)
				rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1027", sME, speseMotoriEff, 7500.0);
			if (speseVariatVel > 7500)
				rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1027", sVV, speseVariatVel, 7500.0);
			totSpeseFrigCong += speseFrigCong;
			totSpeseMotoriEff += speseMotoriEff;
			totSpeseVariatVel += speseVariatVel;
		}
		return rc;
	}

	/**
	 * Sezione V - Spese per il risparmio energetico (righe da 38 a 40)
	 */
	private int liquidaESezV(String quadro) {
		int numMaxMod = dich.maxModuliDaQuadro(quadro);
		RisparmioEnergetico sezione = new RisparmioEnergetico(doc, quadro, numMaxMod, 38, 40);
		sezione.controllaRisparmioEnergetico();
		return Costanti.restituisciRC();

	}

	/**
	 * Sezione VI - Canoni di locazione: coerenza tra giorni e percentuale
	 * e limite annuo dei giorni.
	 */
	private int liquidaESezVI(String quadro) {
		int rc = 0;
		int giorniPrincipale = 0;
		int giorniLavoro = 0;

		int numMaxMod = dich.maxModuliDaQuadro(quadro);
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {

			String mioModello = Util.formNum(8, indmod);

			String tipologiaPrincipale = quadro + "041001" + mioModello; // campo 1
			String nGiorniPrincipale = quadro + "041002" + mioModello; // campo 2
			String percPrincipale = quadro + "041003" + mioModello; // campo 3
			String nGiorniLavoro = quadro + "042001" + mioModello;
			String percLavoro = quadro + "042002" + mioModello;
			if (L(nGiorniPrincipale) != 0 && F(percPrincipale) == 0) {
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2887", nGiorniPrincipale, "", "");
			}
			if (L(nGiorniPrincipale) == 0 && F(percPrincipale) != 0) {
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2886", percPrincipale, "", "");
			}
			if (L(nGiorniLavoro) != 0 && F(percLavoro) == 0) {
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2887", nGiorniLavoro, "", "");
			}
			if (L(nGiorniLavoro) == 0 && F(percLavoro) != 0) {
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2886", percLavoro, "", "");
			}
			// Days or a percentage without a type of lease is reported on the type field.
			if (L(tipologiaPrincipale) == 0 && (L(nGiorniPrincipale) != 0 || F(percPrincipale) != 0)) {
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", tipologiaPrincipale, "", "");
			}
			giorniPrincipale += I(nGiorniPrincipale);
			giorniLavoro += I(nGiorniLavoro);
		}
		if (giorniPrincipale > 365) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2846", quadro + "041002", "", "");
		}
		if (giorniLavoro > 365) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2846", quadro + "042001", "", "");
		}
		// A combined total over 365 is reported only when each total alone is below 365; a single
		// total over 365 is already reported above. For example, 200 + 200 days raises "2956".
		if (giorniPrincipale < 365 && giorniLavoro < 365 && giorniPrincipale + giorniLavoro > 365) {
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2956", quadro, "", "");

		}

		return rc;
	}

	/**
	 * Sezione VII: coerenza tra codice onere e importo e segnalazione
	 * dei codici ripetuti.
	 */
	private int liquidaESezVII(String quadro) {
		int rc = 0;
		int[] contatore = new int[2];

		int numMaxMod = dich.maxModuliDaQuadro(quadro);
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			String mioModello = Util.formNum(8, indmod);
			int codice_onere = I(quadro + "044001" + mioModello);
			float importo = F(quadro + "044002" + mioModello);
			if (codice_onere != 0 && importo == 0) {
				rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2946", quadro + "044" + "   " + mioModello, "", "");
			}
			if (codice_onere == 0 && importo != 0)
				rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2947", quadro + "044" + "   " + mioModello, "", "");
			int indice = codice_onere - 1;
			if (indice >= 0) {
				contatore[indice]++;
			}
			// This check runs inside the module loop, so once a code repeats, "2827" or "2828" is
			// raised again on every later module.
			for (int i = 0; i < contatore.length; i++) {
				String diagn = Util.formNum(4, 2827 + i);
				if (contatore[i] > 1) {
					rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, diagn, quadro, "","");
				}

			}

		}

		return rc;
	}

	/**
	 * Controlli sul quadro F (FD per il dichiarante, altrimenti coniuge).
	 */
	private int liquidaF(String quadro) {
		int rc = 0;
		int numMaxMod = 0;
		String mod1 = "00000001";
		String quadroC;
		String QuadroD;
		String ZC;
		String XD;
		// FD uses CD, DD, ZC and XD. Any other quadro uses CC, DC, SC and YD.
		if (quadro.equals("FD")) {
			quadroC = "CD";
			QuadroD = "DD";
			ZC = "ZC";
			XD = "XD";

		} else {
			quadroC = "CC";
			QuadroD = "DC";
			ZC = "SC";
			XD = "YD";
		}

		// rigo 2, colonna 4
		if (L(quadro + "002004" + mod1) != 0 && F(XD + "001001" + mod1) == 0)
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2957", quadro + "002004" + mod1, "", "");

		// rigo 2, colonna 5
		if (L(quadro + "002005" + mod1) != 0 && L(ZC + "005001" + mod1) == 0)
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2880", quadro + "002005" + mod1, "", "");

		// rigo 2, colonna 6
		if (L(quadro + "002006" + mod1) != 0 && L(ZC + "005001" + mod1) == 0)
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2881", quadro + "002006" + mod1, "", "");

		if (L(quadro + "004002" + mod1) != 0 && L(quadro + "004001" + mod1) == 0)
			rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1016", quadro + "004001" + mod1, "", "");

		String codiceCatastaleComune = quadro + "004004" + mod1;
		String eccAddComunale = quadro + "004005" + mod1;

		// An additional municipal surcharge requires a cadastral code that ComuniProvincia
		// recognises.
		if (L(eccAddComunale) != 0 && !ComuniProvincia.esisteCodCat(S(codiceCatastaleComune)))
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "1020", codiceCatastaleComune, S(codiceCatastaleComune), "");

		// Ritenute
		numMaxMod = dich.maxModuliDaQuadro(QuadroD);
		long ritenuteD = 0;
		// Withholdings are summed from column 004 of rows 001 to 005 over every module of the D
		// quadro.
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			String mioModello = Util.formNum(8, indmod);
			for (int indriga = 1; indriga <= 5; indriga++) {

				String riga = Util.formNum(3, indriga);
				ritenuteD += L(QuadroD + riga + "004" + mioModello);

			}
		}

		LavoroStraordinario ls = new LavoroStraordinario(doc, quadroC, 5);

		// The paid amount in 005002 may not exceed all withholdings combined, including the
		// rounded extra-hours withholding.
		long ritenuteTot = ritenuteD + (long) (Math.round(ls.calcolaRitenute())) + L(quadroC + "009001" + mod1) + L(quadro + "001001" + mod1) + L(quadro + "001002" + mod1) + L(quadro + "002001" + mod1) + L(quadro + "002005" +  mod1);

		if (L(quadro + "005002" + mod1) > ritenuteTot) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2888", quadro + "005002" + mod1, L(quadro + "005002" + mod1), ritenuteTot);
		}
		long addRegTot = L(quadroC + "010001" + mod1) + L(quadro + "002002" + mod1) + L(quadro + "002004" + mod1) + L(quadro + "002006" + mod1);

		if (L(quadro + "005003" + mod1) > addRegTot) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2889", quadro + "005003" + mod1, L(quadro + "005003" + mod1), addRegTot);
		}

		long addComunale = L(quadroC + "011001" + mod1) + L(quadroC + "012001" + mod1) + L(quadro + "001003" + mod1) + L(quadro + "002003" + mod1) + L(quadro + "001004" + mod1);

		if (L(quadro + "005004" + mod1) > addComunale) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2890", quadro + "005004" + mod1, L(quadro + "005004" + mod1), addComunale);
		}

		// coerenza rigo 6
		if (L(quadro + "006001" + mod1) != 0 && L(quadro + "006002" + mod1) != 0)
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2891", quadro + "006002" + mod1, "", "");
		if (L(quadro + "006003" + mod1) != 0 && L(quadro + "006004" + mod1) != 0)
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2891", quadro + "006003" + mod1, "", "");
		// When filled, 006002 must be at least 51, 006004 must be above 12, and 006005 must be
		// between 2 and 5.
		if (L(quadro + "006002" + mod1) < 51 && L(quadro + "006002" + mod1) != 0)
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2892", quadro + "006002" + mod1, L(quadro + "006002" + mod1), "");
		if (L(quadro + "006004" + mod1) <= 12 && L(quadro + "006004" + mod1) != 0)
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2213", quadro + "006004" + mod1, L(quadro + "006004" + mod1), "");
		if ((L(quadro + "006005" + mod1) < 2 || L(quadro + "006005" + mod1) > 5) && L(quadro + "006005" + mod1) != 0)
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2847", quadro + "006005" + mod1, L(quadro + "006005" + mod1), "");
		// campi riservati al 730 integrativo con casella di controllo
		if (BI("Casella mod. 730 integrativo") != 1 && (L(quadro + "009001" + mod1) != 0 || L(quadro + "009002" + mod1) != 0 || L(quadro + "009003" + mod1) != 0))
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2214", quadro + "009   " + mod1, "", "");
		if (BI("Casella mod. 730 integrativo") != 1 && (L(quadro + "010001" + mod1) != 0 || L(quadro + "010002" + mod1) != 0 || L(quadro + "010003" + mod1) != 0))
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2214", quadro + "010   " + mod1, "", "");
		return rc;
	}

  //************************************
  //		liquidaFamiliari
  //************************************
  private int liquidaFamiliari(String prefisso)
  {
    // The result is the highest severity among these diagnostics and the global code from
    // Costanti.restituisciRC().
    int rc = 0;

		/* variabili varie */
    int indmod, indriga, mesiC, mesiMinore3Anni, indiceCF, mesiTot, figliEsteri,
    mesiCaricoPrimoFiglio;
    int numeroFamiliari, numMesiC, numMesiF, numMaxMod;
    float percentuale;
    String miaRiga, mioModello, quadroRiga, relazParent, percDetrazC, colonna;
    String cieffe;
    Vector<String> codFisc = new Vector<String>();
    Vector<String> mesi = new Vector<String>();
    Vector<String> mesiMinore = new Vector<String>();

    FamiliariAcarico fac = null;
    boolean presenzaFigliResEstero;

    numMesiC = 0;
    numMesiF = 0;
    indiceCF = 0;
    mesiTot = 0;

    numeroFamiliari = 0;
    numMaxMod = dich.maxModuliDaQuadro(prefisso);
    // The column picks which tolerance key is written at the end: "001" for PD, "002" for any
    // other prefix.
    if (prefisso.equals("PD"))
      colonna = "001";
    else
      colonna = "002";

    // This reads the count in the first module's header field. When it is above zero, a missing
    // fiscal code on a row is not warned about.
    presenzaFigliResEstero = I(prefisso + "000001" + "00000001")>0;
    mesiCaricoPrimoFiglio = 0;

			// spazzola i quadri
			for (indmod = 1; indmod <= numMaxMod; indmod++)
			{
				mioModello = Util.formNum(8, indmod);
				for (indriga = 1; indriga <= 5; indriga++)
				{
					miaRiga = Util.formNum(3, indriga);
					quadroRiga = prefisso + miaRiga;

					if (!dich.esisteQuadroRigaModello(quadroRiga + mioModello)) continue;
					else
					{
						// Only rows 2 to 5 are counted, across every module. Row 1 never adds to
						// numeroFamiliari.
						if (indriga>1)
						{
							numeroFamiliari++;
						}
						relazParent = S(quadroRiga + "001" + mioModello).trim();
						cieffe = S(quadroRiga + "004" + mioModello).trim();

            mesiC = I(quadroRiga + "005" + mioModello);
              mesiMinore3Anni = I(quadroRiga + "006" + mioModello);
              percDetrazC = S(quadroRiga + "B07" + mioModello).trim();

							// percentuale di carico e codice C indicati entrambi
							if (F(quadroRiga + "A07" + mioModello) != 0.0f
									&& S(quadroRiga + "B07" + mioModello).equals("C"))
								rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2856", quadroRiga + "   " + mioModello, "", "");
							// se i mesi minore di 3 anni sono maggiori di quelli di carico
							if (F(quadroRiga + "006" + mioModello) > F(quadroRiga + "005" + mioModello))
								rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2857", quadroRiga + "   " + mioModello, "", "");

							// se i mesi di carico = 0 non ci si puo' avvalere di alcuna detrazione
							// quindi avverto che si puo' anche togliere la riga
							if (indriga > 1 && F(quadroRiga + "005" + mioModello) == 0)
								rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1016", quadroRiga + "005" + mioModello, "", "");

							// controllo per residente estero
							if (I(quadroRiga+"008"+mioModello)>0)
							{
								// controllare se oltre al codice stato e' presente anche il cod fiscale
								if (!Util.controlloCF(cieffe)) rc=Diagnostici.DIA(rc,16,codFiscDichiarante,"2647",quadroRiga+"004"+mioModello,cieffe,"");
                // controlli su figli residenti all'estero
                if (I(quadroRiga + "008" + mioModello) > 2841 && indriga > 1) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2648", quadroRiga + "004" + mioModello, cieffe, "");
              }

							// sommo i mesi del primo rigo
							if (indriga == 1 && mesiC <= 12)
								numMesiC = numMesiC + mesiC;

              // This sums row 2 of every module, with no upper bound, so the check at the end can
              // catch more than 12 months.
              if (indriga==2)
                mesiCaricoPrimoFiglio+=mesiC;

							// controlli su relaz con dichiarante/percentuale
              percentuale = F(quadroRiga + "A07" + mioModello);
							if ((relazParent.equals("F") || relazParent.equals("D"))
									&& percentuale != 0.0f && percentuale != 50.0f && percentuale != 100.0f)
								rc = Diagnostici.DIA(rc,codGravConferma, codFiscDichiarante, "2700", quadroRiga + "A07" + mioModello, percentuale, "");

							// sommo i mesi dei figli con codice C
							if ((relazParent.equals("F") || relazParent.equals("D"))
									&& percDetrazC.equals("C") && mesiC <= 12)
								numMesiF = numMesiF + mesiC;

							// relazione con il dichiarante non indicata
							if (relazParent.equals("0"))
								rc = Diagnostici.DIA(rc,16, codFiscDichiarante, "1016", quadroRiga + "001" + mioModello, "", "");

              if (cieffe.equals("0") && !presenzaFigliResEstero)
								rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1016", quadroRiga + "004" + mioModello, "", "");

              // controlli per relazione A
							if (relazParent.equals("A"))
							{
								if (percDetrazC.equals("C"))
									rc = Diagnostici.DIA(rc,16, codFiscDichiarante, "2925", quadroRiga + "   " + mioModello, "", "");
  							if (mesiMinore3Anni != 0)
									rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "2952", quadroRiga + "   " + mioModello, "", "");
							}

							// verifico se e' 1 minore che sarebbe stato a carico nei 3 anni precedenti
							if (mesiMinore3Anni != 0 && !cieffe.equals("0") && !Util.isNumericoAssoluto(cieffe) && Util.controlloCF(cieffe))
							{
								// The birth year is built by putting "20" before characters 7 and
								// 8 of the code, so "05" gives 2005. It is reached only for codes
								// that pass Util.controlloCF and are not purely numeric. It must
								// fall between ANNO_PRESENTAZIONE-4 and ANNO_PRESENTAZIONE,
								// inclusive.
								int annoCF = Integer.parseInt("20"+cieffe.substring(6,8));
								if (annoCF < Costanti.ANNO_PRESENTAZIONE-4 || annoCF > Costanti.ANNO_PRESENTAZIONE)
                  rc = Diagnostici.DIA(rc,codGravConferma, codFiscDichiarante, "2953", quadroRiga + "   " + mioModello, "", "");
							}

              // occorre controllare il codice fiscale, se gia' presente
							// nel vettore, devo sommare l'importo, in modo da determinare
							// gli errori relativi ai mesi di carico

							if (!cieffe.equals("0"))
							{
								// codFisc, mesi and mesiMinore are parallel. The same index always
								// refers to the same fiscal code, and each code appears once, so
								// indexOf returns the matching position.
								Enumeration<String> listaCF = codFisc.elements();
								indiceCF = -1;
								while (listaCF.hasMoreElements())
								{
									String mioCF = listaCF.nextElement();
									if (mioCF.equals(cieffe))
									{
										indiceCF = codFisc.indexOf(mioCF);
										break;
									}
								}

								if (indiceCF == -1)
								{
									codFisc.addElement(cieffe);
									mesi.addElement(String.valueOf(mesiC));
									mesiMinore.addElement(String.valueOf(mesiMinore3Anni));
								}
								else
								{
									// CF gia' presente, quindi sommo i mesi di carico
									mesiTot = Integer.parseInt(mesi.elementAt(indiceCF)) + mesiC;
									// Removing and re-inserting at the same index keeps the three
									// vectors aligned.
									mesi.removeElementAt(indiceCF);
									mesi.insertElementAt(mesiTot + "", indiceCF);

									mesiTot = Integer.parseInt(mesiMinore.elementAt(indiceCF)) + mesiMinore3Anni;
									mesiMinore.removeElementAt(indiceCF);
									mesiMinore.insertElementAt(mesiTot + "", indiceCF);
								}
							}
					}
				}
			}
			figliEsteri = I(prefisso + "000001" + "00000001");

      // This is built after the scan. For PD it needs bs to be set, because the bonus data is
      // copied into it.
      fac = new FamiliariAcarico(doc, prefisso, "", true);

			// aggiorna i dati del bonus solo per il quadro PD
			if (prefisso.equals("PD"))
			{
				fac.calcolaDatiBonus();
				bs.setNumeroNucleoFam(fac.getNumeroNucleoFam());
				bs.setPossibileDisabile(fac.isPresenteDisabile());
				bs.setRedditoAltri(fac.getRedditoAltri());
				bs.setRedditoConiuge(fac.getRedditoConiuge());
			}
			if (figliEsteri > fac.restituisciNumeroRighiFigli())
				rc = Diagnostici.DIA (rc,codGravConferma, codFiscDichiarante, "2702", prefisso + "000001" + "00000001", figliEsteri, "");

			// A value here requires at least four children in total, counting those with an
			// Italian code plus those declared abroad.
			if (F(prefisso + "000002" + "00000001") > 0.0f)
			{
				if (fac.restituisciNumeroFigliItaliani() + figliEsteri < 4)
					rc = Diagnostici.DIA(rc,codGravConferma, codFiscDichiarante, "2703", prefisso + "000002" + "00000001", S(prefisso + "000002" + "00000001"), "");
			}

			// controllo se i mesi di carico per codice fiscale superano 12
			for (indiceCF = 0; indiceCF < codFisc.size(); indiceCF++)
			{
				// These totals combine every row that shares a fiscal code across all modules.
				mesiTot = Integer.parseInt(mesi.elementAt(indiceCF));
				if (mesiTot > 12)
          rc = Diagnostici.DIA(rc,codGravConferma, codFiscDichiarante, "2926", prefisso, codFisc.elementAt(indiceCF), "");

				mesiTot = Integer.parseInt(mesiMinore.elementAt(indiceCF));
				if (mesiTot > 12)
          rc = Diagnostici.DIA(rc,codGravConferma, codFiscDichiarante, "2930", prefisso, codFisc.elementAt(indiceCF), "");
			}

      if (numMesiC > 12)
        rc = Diagnostici.DIA(rc,codGravConferma, codFiscDichiarante, "2928", prefisso, numMesiC, "");

      if (numMesiF > 12)
        rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "2927", prefisso, numMesiF, "");

      // controllo se mesi del primo rigo + mesi dei figli > 12
      if (numMesiC <= 12 &&  numMesiF <= 12 && numMesiC + numMesiF > 12)
        rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "2929", prefisso, numMesiC + numMesiF,"");

      // controllo sui mesi di carico del primo figlio
      if (mesiCaricoPrimoFiglio > 12)
        rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "2951", prefisso, mesiCaricoPrimoFiglio, "");

      // The count of rows 2 to 5 is stored under the key for this prefix's column.
      varGlob.scriviImporto("tolleranzapl014" + colonna, numeroFamiliari);

			return Math.max(rc, Costanti.restituisciRC());
  }

  /****************************************************************/
  /*                     liquidaFamiliariBis                      */
  /****************************************************************/
  private int liquidaFamiliariBis()
  {
    int rc = 0;

    // variabili varie
    int indmod, indriga, indiceCF, numMaxMod;
    String miaRiga, mioModello, quadroRiga;
    String mioCF;
    Vector<String> codFisc = new Vector<String>();
    Vector<String> mesi = new Vector<String>();
    float mesiTot, comodo;

    comodo = 0.0f;
    mesiTot = 0.0f;
    // The scan covers as many modules as the larger of PD and PC, because rows of both are pooled
    // under one fiscal code.
    numMaxMod = Math.max(dich.maxModuliDaQuadro("PD"), dich.maxModuliDaQuadro("PC"));

    // se indicati mesi sia su PDxxx che su PCxxx, avverto
    if (F("PD001005" + mod(1)) != 0.0f && F("PC001005" + mod(1)) != 0.0f)
      rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2122", "PD001005" + mod(1), "", "");

    // spazzola i quadri
    String mioValore;
    for (indmod = 1; indmod <= numMaxMod; indmod++)
    {
      mioModello = Util.formNum(8, indmod);
      for (int i = 1; i <= 2; i++)
      {
        String mioQuadro = i == 1 ? "PD" : "PC";
        for (indriga = 1; indriga <= 5; indriga++)
        {
          miaRiga = Util.formNum(3, indriga);
          quadroRiga = mioQuadro + miaRiga;

          // Rows are read without checking that they exist. Only a code other than "0" is
          // aggregated.
          mioValore = S(quadroRiga + "004" + mioModello);
          if (!mioValore.equals("0"))
          {
            // Months are weighted by the percentage, and code "C" counts as 100. For example, 6
            // months at 50 gives 300, and 12 months at 100 gives 1200.
            comodo = S(quadroRiga + "B07" + mioModello).equals("C") ? 100.0f : F(quadroRiga + "A07" + mioModello);
            Enumeration<String> listaCF = codFisc.elements();
            indiceCF = -1;
            while (listaCF.hasMoreElements())
            {
              mioCF = listaCF.nextElement();
              if (mioCF.equals(mioValore))
              {
                indiceCF = codFisc.indexOf(mioCF);
                break;
              }
            }

            if (indiceCF == -1)
            {
              codFisc.addElement(mioValore);
              // The weighted months are kept as text and parsed back with Util.valoreFloat when
              // they are summed.
              mesi.addElement(String.valueOf(F(quadroRiga + "005" + mioModello) * comodo));
            }
            else
            {
              mesiTot = Util.valoreFloat(mesi.elementAt(indiceCF))
                  + ((F(quadroRiga + "005" + mioModello)) * comodo);
              mesi.removeElementAt(indiceCF);
              mesi.insertElementAt(mesiTot + "", indiceCF);
            }
          }
        }
      }
    }
    // controllo se i mesi di carico pesati per la percentuale superano 12 mesi al 100% (1200)
    Enumeration<String> listamesi;
    listamesi = mesi.elements();
    // indiceCF follows the enumeration position so that the matching code can be taken from
    // codFisc.
    indiceCF = 0;
    while (listamesi.hasMoreElements())
    {
      mesiTot = Util.valoreFloat(listamesi.nextElement());
      // 1200 equals 12 months at 100 percent. For example, the same code with 12 months at 100 and
      // 6 months at 100 sums to 1800 and is flagged.
      if (mesiTot > 1200.0f)
      {
        mioCF = codFisc.elementAt(indiceCF);
        rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2926", "PE", codFisc.elementAt(indiceCF), "");
      }
      indiceCF++;
    }

    return rc;
  }

  //************************************
  // liquidaG
  //************************************
  private int liquidaG(String quadro)
  {
    int rc = 0;
    int numMaxMod = 0;
    String mod1 = "00000001";
    String colonna = "";
    // GD reads column "001" of the PL values, and any other quadro reads column "002".
    if (quadro.equals("GD"))
      colonna = "001";
    else
      colonna = "002";

    // Tolleranza
    if (F(quadro + "001003" + mod1) > F(quadro + "001001" + mod1) + F(quadro + "001002" + mod1))
      rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "2972", quadro + "001003" + mod1, "", "");

    // Tolleranza
    if (F(quadro + "003003" + mod1) > F(quadro + "003001" + mod1))
      rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "2701", quadro + "003003" + mod1, "", "");

    numMaxMod = dich.maxModuliDaQuadro(quadro);
    // The PL006, PL011 and PL027 values come from the first module, in the column chosen above.
    Sezione s = new SezioneRedditiEsteri(doc, quadro, numMaxMod, 4, 4, "73009_SezioneRedditiEsteri", D("PL006" + colonna + mod1),
    D("PL011" + colonna + mod1), D("PL027" + colonna + mod1), aliquote);

    s.liquida();
    // The stored result for the quadro keeps any earlier code, merged with this one.
    varGlob.scriviImporto(quadro, Util.aggRc((int) varGlob.ricavaImporto(quadro), rc));
    // Only the tolerance checks above feed rc. The global code is merged in on return.
    return (Util.aggRc(rc, Costanti.restituisciRC()));
  }

  //************************************
  // liquidaI
  //************************************
  private int liquidaI(String quadro)
  {
    int rc = 0;
    String mod1 = "00000001";

    // campi 001 e 002 del rigo 1 entrambi valorizzati
    if (L(quadro + "001001" + mod1) > 0L && L(quadro + "001002" + mod1) > 0L)
      rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2215", quadro + "001002" + mod1, "", "");

    // This merges with any result already stored for the quadro.
    varGlob.scriviImporto(quadro, Util.aggRc((int) varGlob.ricavaImporto(quadro), rc));
    return rc;
  }

	/***********************************************/
	/* 											liquidaPL			           */
	/***********************************************/
	private int liquidaPL() {
		int rc = 0;
		// Each stage runs for column 1 and then column 2 before the next stage starts. The
		// adjustment operations sit between the two ICI stages.
		rc = Util.aggRc(rc, liquidaPL_RiepilogoRedditi(1));
		rc = Util.aggRc(rc, liquidaPL_RiepilogoRedditi(2));
		rc = Util.aggRc(rc, liquidaPL_CalcoloIRPEF_AltriDati(1));
		rc = Util.aggRc(rc, liquidaPL_CalcoloIRPEF_AltriDati(2));
		liquidaPL_CalcoloAddizionali(1);
		liquidaPL_CalcoloAddizionali(2);
		rc = Util.aggRc(rc, liquidaPL_Imposte(1));
		rc = Util.aggRc(rc, liquidaPL_Imposte(2));
		rc = Util.aggRc(rc, liquidaPL_Imposte_ICI((1)));
		rc = Util.aggRc(rc, liquidaPL_Imposte_ICI((2)));
		rc = Util.aggRc(rc, liquidaPL_OperazioniConguaglio());
		rc = Util.aggRc(rc, liquidaPL_ICI((1)));
		rc = Util.aggRc(rc, liquidaPL_ICI((2)));
		return rc;
	}

	/**
	 * Each mismatch adds diagnostic 1018 to rc.
	 */
	private int liquidaPL_Acconti() {

		int rc = 0;

		float comodo = 0;
		float accontoTotDic = 0;
		float accontoTotCon = 0;
		float accontoTot = 0;

		float rata1Dic = 0;
		float rata2Dic = 0;
		float rata1Con = 0;
		float rata2Con = 0;

		int tolleranzaDic = 1;
		int tolleranzaCon = 1;

		float diffDichiarante = F("PL03100100000001");
		float diffConiuge     = F("PL03100200000001");

		if ( diffDichiarante > 0 && diffConiuge > 0 ) {

			// Advance is 99% of the amount, but only from 52 upward. Example: 1000 gives 990,
			// split 396 and 594.
			accontoTotDic = diffDichiarante >= 52 ? diffDichiarante * 0.99f : 0;
			accontoTotCon = diffConiuge     >= 52 ? diffConiuge     * 0.99f : 0;

			if ( F("FD00600100000001") == 1 ) {
				accontoTotDic = 0;
			}
			if ( F("FC00600100000001") == 1 ) {
				accontoTotCon = 0;
			}
			// The declared figure caps the advance only when it is at least 51.
			if ( F("FD00600200000001") >= 51 ) {
				accontoTotDic = Math.min(accontoTotDic, F("FD00600200000001"));
			}
			if ( F("FC00600200000001") >= 51 ) {
				accontoTotCon = Math.min(accontoTotCon, F("FC00600200000001"));
			}

			// Below 257.52 the whole advance falls in the second instalment.
			if ( accontoTotDic < 257.52f ) {
				rata1Dic = 0;
				rata2Dic = Math.round(accontoTotDic);
			} else {
				rata1Dic = Math.round( 0.4 * accontoTotDic);
				rata2Dic = Math.round( 0.6 * accontoTotDic);
			}
			if ( accontoTotCon < 257.52f ) {
				rata1Con = 0;
				rata2Con = Math.round(accontoTotCon);
			} else {
				rata1Con = Math.round(0.4 * accontoTotCon);
				rata2Con = Math.round(0.6 * accontoTotCon);
			}

		}

		// Only one spouse is positive here, so the other's value lowers the sum: 300 + (-50) =
		// 250, times 0.99 is 247.5, a single instalment of 248.
		if ( ( diffDichiarante > 0 && diffConiuge <= 0 ) || ( diffDichiarante <= 0 && diffConiuge > 0 ) ) {

			float totRigoDifferenza = diffDichiarante  + diffConiuge;

			accontoTot = totRigoDifferenza >= 52 ? totRigoDifferenza * 0.99f : 0;

			if ( diffDichiarante > 0 ) {
				if ( F("FD00600100000001") == 1 ) {
					accontoTot = 0;
				}
				if ( F("FD00600200000001") >= 51f ) {
					accontoTot = Math.min(accontoTot, F("FD00600200000001"));
				}
				if ( accontoTot < 257.52f ) {
					rata1Dic = 0;
					rata2Dic = Math.round(accontoTot);
				} else {
					rata1Dic = Math.round( 0.4 * accontoTot);
					rata2Dic = Math.round( 0.6 * accontoTot);
				}
			}
			if ( diffConiuge > 0 ) {
				if ( F("FC00600100000001") == 1 ) {
					accontoTot = 0;
				}
				if ( F("FC00600200000001") >= 51f ) {
					accontoTot = Math.min(accontoTot, F("FC00600200000001"));
				}
				if ( accontoTot < 257.52f ) {
					rata1Con = 0;
					rata2Con = Math.round(accontoTot);
				} else {
					rata1Con = Math.round( 0.4 * accontoTot);
					rata2Con = Math.round( 0.6 * accontoTot);
				}
			}

		}

		// Tolerance drops to 0 only when both this spouse's total and the single-spouse total are
		// zero; then any nonzero declared instalment is flagged. Otherwise a difference of 1 from
		// rounding is allowed.
		if ( (accontoTotDic == 0) && (accontoTot == 0) ) { tolleranzaDic = 0; }
		if ( (accontoTotCon == 0) && (accontoTot == 0) ) { tolleranzaCon = 0; }

		String codice = "PL04700600000001";
		comodo = rata1Dic;
		if ( Math.abs(F(codice) - comodo) > tolleranzaDic ) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, F(codice), comodo );
		}

		codice = "PL04800600000001";
		comodo = rata2Dic;
		if ( Math.abs(F(codice) - comodo) > tolleranzaDic ) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, F(codice), comodo );
		}

		codice = "PL05500600000001";
		comodo = rata1Con;
		if ( Math.abs(F(codice) - comodo) > tolleranzaCon ) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, F(codice), comodo );
		}

		codice = "PL05600600000001";
		comodo = rata2Con;
		if ( Math.abs(F(codice) - comodo) > tolleranzaCon ) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, F(codice), comodo );
		}

		return rc;

	}

	private void  liquidaPL_CalcoloAddizionali (int posizione) {
		SezioneAddizionaliRegionaleComunale sarc = new SezioneAddizionaliRegionaleComunale (doc, "PL", 35, posizione);
		sarc.liquida();
	}

	/**
	 * Controlla il calcolo IRPEF e gli altri dati del prospetto PL
	 * con i=1 ... colonna 1, i=2 colonna 2
	 * 
	 */
	private int liquidaPL_CalcoloIRPEF_AltriDati(
			int i
			) {
		// Every DIA and aggRc call takes rc and returns it updated, so each result must be
		// assigned back to rc.
		int rc = 0;
		String colonna = Util.formNum(3, i);
		float comodo = 0;
		long comodoLong = 0;
		float comodo3[] = {0,0,0};
		String  
			XD="", //quadro X corrente
			XC="", //quadro X prec
			quadroFAC="", //quadro relativo ai familiari a carico
			quadroC="",
			quadroE="",
			quadroF="",
			quadroG="";

		// i equal to 1 selects the D quadri. Any other value selects the C quadri, so only 1 and 2
		// are meaningful.
		XD = (i==1 ? "XD" : "YD" );
		XC = (i==1 ? "XC" : "YC" );
		quadroFAC = (i==1 ? "PD" : "PC");
		quadroC = (i==1 ? "CD" : "CC");
		quadroE = (i==1 ? "ED" : "EC");
		quadroF = (i==1 ? "FD" : "FC");
		quadroG = (i==1 ? "GD" : "GC");

		///////////
		//PL006
		String codice = "PL006" + colonna;
		comodoLong = liquidaPL06(colonna);
		if( L(codice + "00000001") != comodoLong )
			rc = Diagnostici.DIA(rc,
					codGravConferma, 
					codFiscDichiarante, 
					"1018",
					codice,
					L(codice + "00000001"), 
					comodoLong
			);
		// Both columns' PL006 are passed once, while column 1 is checked, and before the bonus is
		// computed below.
		if (i == 1) {
			bs.setRedditiComplessivoDic(I("PL00600100000001"));
			bs.setRedditiComplessivoCon(I("PL00600200000001"));
		}
		//
		//PL008
		codice = "PL008" + colonna;
		comodo = liquidaPL08(colonna);
		if( Math.abs( F(codice + "00000001") - comodo ) >1 )
			rc = Diagnostici.DIA(rc,
					codGravConferma, 
					codFiscDichiarante, 
					"1018",
					codice, 
					F(codice + "00000001"), 
					comodo
			);
		/***********************
		 * PL009 = PL006 - PL007 - PL008 (non negativo)
		 ***********************/
		codice = "PL009" + colonna + "00000001";
		// For example, 30000 - 1000 - 2000 gives 27000, and 1000 - 500 - 800 gives -300, which
		// becomes 0. Unlike most lines, this one must match exactly.
		comodo = F("PL006" + colonna + "00000001") -
				F("PL007" + colonna + "00000001") -
				F("PL008" + colonna + "00000001");
		if ( comodo < 0 ) comodo = 0;
		if( F(codice) != comodo ) {
			rc = Diagnostici.DIA(rc,
					16, 
					codFiscDichiarante, 
					"2118",
					codice, 
					F(codice), 
					comodo
			);
		}

		// 
		//PL010
		codice = "PL010" + colonna;
		comodo = F(XD + "001003" + "00000001");
		if( F(codice + "00000001") != comodo ) {
			rc = Diagnostici.DIA(rc,
					codGravConferma, 
					codFiscDichiarante, 
					"1018",
					codice, 
					F(codice + "00000001"), 
					comodo
			);
		}

		// ******************************
		// *** CALCOLA IMPOSTA LORDA ****
		// ******************************
		float frazioneGiorniPensioni = 0;
		if ( I(quadroC + "004002" + "00000001") > 0		)
			frazioneGiorniPensioni = (float)
			I(quadroC + "004002" + "00000001") / 365.0f;
		// The tenth argument relies on comodo still holding the PL010 value computed above, so no
		// step may reassign comodo between the PL010 check and this call.
		ImpostaLorda il = new ImpostaLorda(
				doc,
				"PL",
				11,
				i,
				F("PL001" + colonna + "00000001") +
				F("PL002" + colonna + "00000001"),
				F("PL003" + colonna + "00000001"),
				F("PL006" + colonna + "00000001"),
				F("PL007" + colonna + "00000001"),
				F("PL009" + colonna + "00000001"),
				comodo, //PL010 comodo e' gia bello che calcolato
				F(XC + "005004" + "00000001"),
				I(quadroC + "004002" + "00000001") 
		);
		il.liquida();

		// ******************************
		// *** Detrazioni familiari a carico (frame PL012, PL013, PL014)
		// ******************************
		//redditoComplessivo e' quello dell'altra colonna: oltre 2841 niente detrazione per il coniuge

		float redditoComplessivo = F("PL006" + Util.formNum(3, 2 - i + 1) + "00000001");
		// This is not clamped at zero, unlike PL009.
		long redditoDiRiferimento =
			L("PL006" + colonna + "00000001") -
			L("PL007" + colonna + "00000001");

		codice = "PL012" + colonna;
		FamiliariAcarico fac = new FamiliariAcarico(
				doc, quadroFAC,
				"", true, redditoDiRiferimento);
		long detrazioneConiugeAcarico = fac.calcolaDetrazioneConiuge();
		// The limit applies to the other column's income, not to this one's.
		if( redditoComplessivo > 2841)
			detrazioneConiugeAcarico = 0;
		if( Math.abs(
				L(codice + "00000001") - detrazioneConiugeAcarico ) > 1 )
			rc = Diagnostici.DIA(rc,
					codGravConferma, 
					codFiscDichiarante, 
					"1018",
					codice, 
					L(codice + "00000001"), 
					detrazioneConiugeAcarico
			);
		// Only on column 1, a spouse deduction declared in both columns raises 2708. The second
		// operand is always read from column 2.
		if( i == 1 &&
				L(codice + "00000001") > 0 &&
				L("PL012" + "00200000001") > 0
		)
			rc = Diagnostici.DIA(rc,
					codGravConferma, 
					codFiscDichiarante, 
					"2708",
					codice, 
					"", 
					""
			);
		//
		//PL013
		codice = "PL013" + colonna;
		long[] detrFigliAcarico = fac.calcolaDetrazioneFigli();
		if( Math.abs( detrFigliAcarico[0] - 
				L(codice + "00000001")) > 2 )
			rc = Diagnostici.DIA(rc,
					codGravConferma, 
					codFiscDichiarante, 
					"1018",
					codice,
					L(codice + "00000001"), 
					detrFigliAcarico[0]
			);
		// The second figure from calcolaDetrazioneFigli is checked against PL013 in column i + 2,
		// so against 3 for column 1 and 4 for column 2.
		codice = "PL013" + Util.formNum(3, i+2);
		if( Math.abs( detrFigliAcarico[1] - 
				L(codice + "00000001")) > 1 )
			rc = Diagnostici.DIA(rc,
					codGravConferma, 
					codFiscDichiarante, 
					"1018",
					codice,
					L(codice + "00000001"), 
					detrFigliAcarico[1]
			);
		//
		//PL014
		codice = "PL014" + colonna;
		long detrAltri = fac.calcolaDetrazioneAltri();
		if( Math.abs(
				detrAltri - L(codice + "00000001")) > 2)
			rc = Diagnostici.DIA(rc,
					codGravConferma, 
					codFiscDichiarante, 
					"1018",
					codice, 
					L(codice + "00000001"), 
					detrAltri
			);
		//

		///////////////////////////////
		//PL015 Detrazioni lavoro
		///////////////////////////////
		boolean LSU_concorre = L(XC + "005001" + "00000001") != 1;
		DetrazioniLavoro dl = new DetrazioniLavoro(doc,
				"PL",
				15,
				redditoDiRiferimento,
				quadroC,
				1,
				3,
				6,
				8,
				BS((i==1) ? 21 : 87),
				LSU_concorre,
				verificaCondizionePerDetrazioneAltriRedditi(i),
				i //colonna 730
		);
		dl.liquida();

		// ******************************
		// ************ PL018 PL062 
		comodo3 = liquidaPL18(colonna); 
		codice = "PL018" + colonna;

		if ( 
				Math.abs(
						( F (codice + "00000001") ) 
						- comodo3[0] ) > 3 
		)
			rc = Diagnostici.DIA(rc, 
					codGravConferma, 
					codFiscDichiarante, 
					"1018",
					codice, 
					F (codice + "00000001"), 
					comodo3[0]
			);
		codice = "PL062" + colonna;
		if ( F (codice + "00000001") != comodo3[1] )
			rc = Diagnostici.DIA(rc, 
					codGravConferma, 
					codFiscDichiarante, 
					"1018",
					codice, 
					F (codice + "00000001"), 
					comodo3[1]
			);

		// The third value from liquidaPL18 must be nonzero whenever quadro E has a value,
		// otherwise 2961 is raised.
		if(
				(
						F(quadroE + "000000" + "00000001") != 0 &&
						comodo3[2] == 0
				)	
		) 
			rc = Diagnostici.DIA(rc,	codGravConferma, 
					codFiscDichiarante, 
					"2961",
					quadroE + "000000" + "00000001", 
					"",
					""
			);

		// ******************************
		// ************ PL019 
		// ******************************
		comodo= liquidaPL19(colonna);
		codice = "PL019" + colonna;
		// The tolerance is not fixed here. It is read per column from varGlob.
		if ( Math.abs( F (codice + "00000001") -
				comodo) > 
		varGlob.ricavaImporto(
				"tolleranzapl019" + colonna 	)
		)
			rc = Diagnostici.DIA(rc, 
					codGravConferma, 
					codFiscDichiarante, 
					"1018",
					codice, 
					F (codice + "00000001"), 
					comodo
			);

		//PL020: 20% delle spese del rigo 037 di tutti i moduli del quadro E
		int numMaxMod = dich.maxModuliDaQuadro( quadroE );
		int indmod = 0;
		String modulo = "";
		int totDetraz20 = 0;
		// Each cell is rounded before summing, so the total can drift from the rounded 20% of the
		// sum. Three cells of 1.50 give 0 + 0 + 0 = 0, against a rounded 0.90 = 1. The tolerance
		// of 4 absorbs this. With no modules the expected value is 0.
		for( indmod =1 ; indmod<=numMaxMod; indmod++) { 
			modulo = mod( indmod);
			for(int j=1 ; j<=3; j++){
				String col = Util.formNum(3, j) ;
				// Here the module suffix takes the place of the usual "00000001".
				totDetraz20 += Math.round(F ( quadroE + "037" + col + modulo ) * .20f);           
			}
		}
		codice = "PL020" + colonna;
		if (Math.abs(
				totDetraz20 - 
				I(codice + "00000001")) > 4){
			rc = Diagnostici.DIA (rc,
					codGravConferma, 
					codFiscDichiarante, 
					"1018",codice  + "00000001",
					I(codice + "00000001"), 
					totDetraz20
			);
		}

		//PL021: 55% della rata di risparmio energetico
		RisparmioEnergetico re = new RisparmioEnergetico(
				doc, 
				quadroE,
				numMaxMod, 38, 40);
		// This is rounded once, on the whole installment.
		int totDetraz55 = Math.round(
				re.calcolaImportoRata() * .55f );
		codice = "PL021" + colonna;
		if (Math.abs(
				totDetraz55 - 
				I(codice + "00000001")) > 4){
			rc = Diagnostici.DIA (rc,
					codGravConferma, 
					codFiscDichiarante, 
					"1018",
					codice  + "00000001",
					I(codice + "00000001"), 
					totDetraz55
			);
		}

		// ******************************
		// ************ CONTROLLO PL022 
		// ******************************
		codice = "PL022" + colonna;
		CanoniDiLocazione cl = new CanoniDiLocazione(
				doc, quadroE, 41, 42);
		// This passes the field code of PL006, not its value.
		comodo = cl.calcolaDetrazioni(
				"PL006" + colonna + "00000001");
		if (Math.abs(
				I(codice + "00000001") - 
				Math.round(comodo)) > 4){
			rc = Diagnostici.DIA (rc,
					codGravConferma, 
					codFiscDichiarante, 
					"1018",
					codice + "00000001",
					I(codice + "00000001"), 
					Math.round(comodo)
			);
		}

		// ******************************
		// ************ CONTROLLO PL023  
		// ****************************** 
		comodo= liquidaPL23(colonna); codice = "PL023"+colonna;
		if ( Math.abs(
				F (codice + "00000001") - 
				comodo ) > 1 )
			rc = Diagnostici.DIA(rc, 
					codGravConferma, 
					codFiscDichiarante,
					"1018",
					codice, 
					F (codice + "00000001"), 
					comodo
			);

		// ******************************
		// ************ CONTROLLO PL024 e PL060
		// ******************************
		float[] comodo2 = {0, 0};
		codice = "PL024" + colonna + "00000001";
		// PL024 may not exceed G001001 + G001002 - G001003, floored at 0 (error 1027). It is then
		// also checked for an exact match against liquidaPL24_PL60_All (2118).
		comodo= F( quadroG + "001001" + "00000001") +
				F( quadroG + "001002" + "00000001") -
				F( quadroG + "001003" + "00000001");
		if( comodo < 0 ) comodo = 0;
		if(F (codice) > comodo) {
			rc = Diagnostici.DIA(rc,
					16, 
					codFiscDichiarante,
					"1027",
					codice ,
					F (codice ), 
					comodo
			);
		}
		// The first element is checked against PL024, the second against PL060.
		comodo2 = liquidaPL24_PL60_All( colonna );

		if( F (codice ) != comodo2[0] ) {
			rc = Diagnostici.DIA(rc, 
					codGravConferma, 
					codFiscDichiarante,
					"2118",
					codice ,
					F (codice ), 
					comodo2[0] );			
		}
		codice = "PL060" + colonna + "00000001";
		if( F (codice) != comodo2[1]) {		
			rc = Diagnostici.DIA(rc, 
					codGravConferma, 
					codFiscDichiarante,
					"2118",
					codice ,
					F (codice), 
					comodo2[1]
			);			
		}

		// ******************************
		// ************ CONTROLLO PL025 e PL061
		// ******************************
		codice = "PL025" + colonna + "00000001";

		// The same two-step check as PL024 applies here, on rigo 003 of quadro G, for PL025 and
		// PL061.
		comodo= F( quadroG + "003001" + "00000001") + F( quadroG + "003002" + "00000001") -
				F( quadroG + "003003" + "00000001");
		if( comodo<0 ) comodo = 0;
		if(F (codice) > comodo) {
			rc = Diagnostici.DIA(rc,
					16, 
					codFiscDichiarante,
					"1027",
					codice ,
					F (codice ), 
					comodo
			);
		}

		comodo2 = liquidaPL25_PL61_All( colonna );
		if( F (codice ) != comodo2[0] ) {
			rc = Diagnostici.DIA(rc, 
					codGravConferma, 
					codFiscDichiarante, 
					"2118",
					codice ,
					F (codice ), 
					comodo2[0] );			
		}
		codice = "PL061" + colonna + "00000001";
		if( F (codice) != comodo2[1]) {		
			rc = Diagnostici.DIA(rc, 
					codGravConferma, 
					codFiscDichiarante,
					"2118",
					codice ,
					F (codice), 
					comodo2[1]);			
		}

		//
		// ******************************
		// ************ CONTROLLO PL026
		// ******************************
		codice = "PL026" + colonna + "00000001";
		if( F (codice) != totDetrCred(colonna) ) {
			rc = Diagnostici.DIA(rc, 
					16, 
					codFiscDichiarante, 
					"2836",
					codice,
					F (codice), 
					totDetrCred(colonna)
			);
		}

		// ******************************
		// ************ CONTROLLO PL027
		// ******************************
		codice = "PL027" + colonna + "00000001";
		// Net tax is PL011 - PL026, floored at 0. For example, 1200 - 1500 gives 0.
		long  // =  imposta netta
				comodoLong2 = L("PL011" + colonna + "00000001") - 
				L("PL026" + colonna + "00000001");
		if( comodoLong2<0 ) comodoLong2 = 0;
		if( L(codice) != comodoLong2 ) {
			rc = Diagnostici.DIA(rc, 
					16, 
					codFiscDichiarante, 
					"1018",
					codice, 
					F (codice),
					comodoLong2
			);
		}

		rc = Util.aggRc(rc, liquidaPL28(colonna) );

		// ******************************
		// ************ CONTROLLO PL029
		// ******************************
		//PL029 deve coincidere con il rigo 002 colonna 1 del quadro G
		if( F("PL029" + colonna + "00000001") !=
			F( quadroG + "002001" + "00000001") ) {
			rc = Diagnostici.DIA(rc, 
					16, 
					codFiscDichiarante, 
					"1017",
					"PL029" + colonna + "00000001",
					F("PL029" + colonna + "00000001"), 
					F(quadroG + "002001" + "00000001")
			);
		}

		// ******************************
		// ************ CONTROLLO PL030
		// ******************************
		codice = "PL030" + colonna;
		comodo = liquidaPL30(colonna);
		if( Math.abs( 
				(F(
						codice + "00000001"
				) - comodo) ) > 1)
			rc = Diagnostici.DIA(rc, 
					codGravConferma, 
					codFiscDichiarante, 
					"1018",
					codice, 
					F (codice + "00000001"),
					comodo
			);

		// ******************************
		// ************ CONTROLLO PL031
		// ******************************
		codice = "PL031" + colonna;
		// Unlike PL027, no floor is applied here, so a negative expected value must be matched
		// exactly.
		comodo=
				F("PL027" + colonna + "00000001") -
				(
						F("PL028" + colonna + "00000001") +
						F("PL029" + colonna + "00000001") +
						F("PL030" + colonna + "00000001") +
						calcolaResiduoDetrazioniRigo22(i)[0]+
						calcolaResiduoDetrazioniRigo13(i)
				);
		if( F(codice + "00000001") != comodo) 
			rc = Diagnostici.DIA(rc, 
					16, 
					codFiscDichiarante, 
					"1018",
					codice + "00000001", 
					F (codice + "00000001"),
					comodo
			);

		// ******************************
		// ************ PL032 
		// ******************************
		codice = "PL032" + colonna; 
		// For example, (500 - 200) + (100 - 300) gives 100. No floor is applied.
		comodo = F(quadroF + "003001" + "00000001") -
				F(quadroF + "003002" + "00000001") +
				( F(quadroF + "003003" + "00000001") -
				F(quadroF + "003004" + "00000001") );
		if( F(codice + "00000001") !=  comodo) 
			rc = Diagnostici.DIA(rc, 
					16,
					codFiscDichiarante, 
					"1018",
					codice + "00000001", 
					F (codice + "00000001"),
					comodo
			);

		// ******************************
		// ************ PL033 
		// ******************************
		codice = "PL033" + colonna;
		comodo =  F(quadroF + "001001" + "00000001") +
				F(quadroF + "001002" + "00000001");
		if( F(codice + "00000001") !=  comodo) 
			rc = Diagnostici.DIA(rc, 
					16, 
					codFiscDichiarante, 
					"1018",
					codice + "00000001", 
					F (codice + "00000001"),
					comodo
			);
		if( i==1 ) {
			//watch out..this routine is valid only for col 1
			// ************ CONTROLLO BONUS STRAORDINARIO
			codice = "PL034" + colonna; 
			// The RD fields are read and passed even when quadro RD is absent.
			bs.setParametri730( 
					I("RD00100100000001") == 1,
					I("RD00100200000001"),
					I("RD00100300000001") == 1,
					I("RD00100400000001"), 
					I("RD00100500000001") );
			int bonusStraordinario = 0;		
			// Without quadro RD the expected bonus stays 0, so any nonzero PL034 raises 2646.
			if( dich.esisteQuadro("RD") ) { 
				bs.controllaBonus();
				if( bs.isAmmissibileBonus() ) {
					bonusStraordinario = bs.calcolaBonusStraordinario();
				}
			}
			if (bonusStraordinario != I(codice + "00000001") ) 
				rc = Diagnostici.DIA(rc, 
						16, 
						codFiscDichiarante, 
						"2646",
						codice + "00000001", 
						I (codice + "00000001"),
						bonusStraordinario
				);
		}

		// ******************************
		// ************ PL063 e PL064
		// ******************************
		rc = Util.aggRc(rc, 
				liquidaPL63_64( colonna ) );

		// The result is never lower than Costanti.restituisciRC(), even if no check here fails.
		return Math.max(rc, Costanti.restituisciRC());

	}

    //==================================================

    //============ Liquidazione ici =====================

    private int liquidaPL_ICI( int indice ) {
        int rc=0 ;

        // F of each PL067..PL069 code in column 002 must equal F of the matching PL044..PL046 code
        // in column 003. Column 004 is matched against PL052..PL054 column 003 in the same way. A
        // mismatch gives "1017" at level rcAppo.
        String codice = "PL06700200000001";
        float comodo = F("PL04400300000001") ;
        int rcAppo = 16 ;
        if ( F(codice)!=comodo )
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1017", codice, F(codice),comodo) ;
        codice = "PL06800200000001";
        comodo = F("PL04500300000001") ;
        if ( F(codice)!=comodo )
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1017", codice, F(codice),comodo) ;
        codice = "PL06900200000001";
        comodo = F("PL04600300000001") ;
        if ( F(codice)!=comodo )
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1017", codice, F(codice),comodo) ;
        codice = "PL06700400000001";
        comodo = F("PL05200300000001") ;
        if ( F(codice)!=comodo )
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1017", codice, F(codice),comodo) ;
        codice = "PL06800400000001";
        comodo = F("PL05300300000001") ;
        if ( F(codice)!=comodo )
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1017", codice, F(codice),comodo) ;
        codice = "PL06900400000001";
        comodo = F("PL05400300000001") ;
        if ( F(codice)!=comodo )
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1017", codice, F(codice),comodo) ;

        // PL070 holds the totals. Column 002 is checked against the sum of PL044..PL046 column
        // 003, and column 004 against PL052..PL054 column 003. For example, 100 + 50 + 25 requires
        // 175; a mismatch gives "1018".
        comodo = F("PL04400300000001") + F("PL04500300000001") + F("PL04600300000001") ;
        codice = "PL07000200000001" ;
        if ( F(codice) != comodo ) {
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018", codice, F(codice),comodo) ;
        }
        comodo = F("PL05200300000001") + F("PL05300300000001") + F("PL05400300000001") ;
        codice = "PL07000400000001" ;
        if ( F(codice) != comodo ) {
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018", codice, F(codice),comodo) ;
        }
//      Controllo campi SS
        String cod_cat_regionale = BS(34) ;
        // BS(34) takes precedence over BS(30). If both are blank, the expected region stays "Non
        // indicata" and the comparison below is made against that text.
        String cod_cat_comunale = BS(30) ;
        String regione = "Non indicata" ;
        if ( cod_cat_regionale.trim().length()!=0 ) {
            regione = ComuniProvincia.getRegDaCodCat( cod_cat_regionale) ;
        } else if ( cod_cat_comunale.trim().length()!=0 ) {
            regione = ComuniProvincia.getRegDaCodCat( cod_cat_comunale) ;
        }
        // The region is checked only when the field exists or its amount is nonzero, so an empty
        // row with no amount is never flagged. Mismatches here use codGravConferma, not rcAppo.
        if ( (dich.esisteCampo("PL06800100000001") || F("PL06800200000001")!=0 )
                && !regione.equals(S("PL06800100000001"))  ) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2221", "PL06800100000001", S("PL06800100000001"), regione) ;
        }
        // Compared with String.equals against BS(30) as it stands, untrimmed.
        if ( (dich.esisteCampo("PL06900100000001") || F("PL06900200000001")!=0)
                && !cod_cat_comunale.equals(S("PL06900100000001")) )  {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2222", "PL06900100000001", S("PL06900100000001"), cod_cat_comunale) ;
        }
//      Controllo campi nel SS
        cod_cat_regionale = BS(100) ;
        cod_cat_comunale = BS(96) ;
        if ( !Util.isNonValorizzato( BS(100) )  ) {
            regione = ComuniProvincia.getRegDaCodCat( cod_cat_regionale) ;
            if ( (dich.esisteCampo("PL06800300000001") || F("PL06800400000001")!=0 )
                    && !regione.equals(S("PL06800300000001")) ) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2221", "PL06800300000001", S("PL06800300000001"), regione) ;
            }
            if ( (dich.esisteCampo("PL06900300000001") || F("PL06900400000001")!=0 )
                    && !cod_cat_comunale.equals(S("PL06900300000001")) ) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2222", "PL06900300000001", S("PL06900300000001"), cod_cat_comunale) ;
            }
        }
        return rc;
    }

    //=================================================
    //=== Liquidazione imposte
    private int liquidaPL_Imposte( int indcol) {

        int rc=0;
        // Column of PL031..PL043 read for the balances, e.g. "001" when indcol is 1.
        String colonna = Util.formNum(3, indcol) ;
        float comodo = 0 ;
        int rcAppo ;

        int primaRiga = 0 ;
        String quadroC="";
        if (indcol==1) {
            primaRiga=44 ;
            quadroC = "CD";
        }
        else {
            primaRiga=52 ;
            quadroC = "CC";
        }

        // For each row, the balance goes into exactly one of these four slots, chosen by its sign
        // and the 12 threshold. The other three stay 0.
        float daNonRimborsare = 0 ;    // Non possono apparire entrambi
        float aCredito = 0 ;

        float daNonVersare = 0 ;    // non possono apparire entrambi
        float daTrattenere = 0 ;

        // rcAppo (16) marks exclusivity and range errors. Mismatches against the computed slots
        // use codGravConferma.
        rcAppo = 16 ;

//      controllo che non siano valorizzate in colonne diverse su uno stesso rigo

        int contatore = 0;

        // On a row, at most one of columns 001, 002, 005 and 006 may be nonzero. Two or more give
        // "2219" on the row code.
        if ( F("PL" + Util.formNum(3, primaRiga) + "001" + "00000001")!=0 )
            contatore++ ;
        if ( F("PL" + Util.formNum(3, primaRiga) + "002" + "00000001")!=0 )
            contatore++ ;
        if ( F("PL" + Util.formNum(3, primaRiga) + "005" + "00000001")!=0 )
            contatore++ ;
        if ( F("PL" + Util.formNum(3, primaRiga) + "006" + "00000001")!=0 )
            contatore++ ;
        if ( contatore>1 )
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2219", "PL" + Util.formNum(3, primaRiga) , "","") ;

        // Prima di tutto liquido il quadro
        // PL031 - Imposta lorda
        if (indcol==1) {
            // Only the first row's balance uses L rather than F. It also adds the FD011 (column 1)
            // or FC011 (other column) amounts and PL034 terms that the later rows do not have.
            comodo = L("PL031" + colonna + "00000001") -        //  Imposta lorda
                        L("PL032" + colonna + "00000001") -    //  Detrazioni
                        L("PL033" + colonna + "00000001") +    //  Ritenute
                        L("FD01100100000001") + L("FD01100200000001") -       //  Cedolare secca
                        L("PL034" + colonna + "00000001") +    //  eccidenza di imposta nei quadri precedenti
                        L("PL03400200000001")  ;               //  residuo di imposta
        } else {
            comodo = L("PL031" + colonna + "00000001") -        //  Imposta lorda
                    L("PL032" + colonna + "00000001") -     //  Detrazioni
                    L("PL033" + colonna + "00000001") +     //  Ritenute
                    L("FC01100100000001") + L("FC01100200000001") +
                    L("PL03400300000001")              ;               //  residuo di imposta    
        }

        // Split of the balance: from -12 up to below 0 goes to da non rimborsare, below -12 to a
        // credito, 0 to 12 to da non versare, and above 12 to da trattenere. For example, -8
        // expects 8 in 001, -20 expects 20 in 002, 5 expects 5 in 005 and 30 expects 30 in 006. A
        // balance of 0 leaves all four at 0.
        if (comodo<0 && comodo>=-12) daNonRimborsare = Math.abs(comodo) ;
        if (comodo<-12) aCredito =  Math.abs(comodo) ;

        if (comodo>=0 && comodo<=12) daNonVersare = comodo ;
        if (comodo>12) daTrattenere = comodo ;

        String codice = "PL" + Util.formNum(3, primaRiga) + "001" + "00000001" ;
        comodo = daNonRimborsare ;
        // 001 - da non rimborsare
        if ( F(codice)!=comodo )
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, F(codice),comodo) ;
        // Range checks on the value present, independent of the mismatch check. 001 and 005 may
        // not exceed 12 ("2217"); 002 and 006 may not lie strictly between 0 and 13 ("2218").
        if ( F(codice)>12 )
          rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2217", codice, F(codice),"") ;

        codice = "PL" + Util.formNum(3, primaRiga) + "002" + "00000001" ;
        // 002 - a credito
        comodo = aCredito ;
        if ( F(codice)!=comodo )
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, F(codice),comodo ) ;
        if ( F(codice)>0 && F(codice)<13 )
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2218", codice, F(codice),"") ;

        // 003 e 004 - Trattenute in busta paga
        comodo = F("PL" + Util.formNum(3, primaRiga) + "003" + "00000001") + F("PL" + Util.formNum(3, primaRiga) + "004" + "00000001") ;
        if ( F(codice)!=comodo )
          rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018", codice, F(codice),comodo) ;

        // 005 - da non versare
        codice = "PL" + Util.formNum(3, primaRiga) + "005" + "00000001" ;
        comodo = daNonVersare ;
        if ( F(codice)!=comodo ){
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, F(codice),comodo) ;
        }
        if ( F(codice)>12 ) {
          rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2217", codice, F(codice),"") ;
        }

        // 006 - Trattenute ai fini dell'addizionale
        codice = "PL" + Util.formNum(3, primaRiga) + "006" + "00000001" ;
        comodo = daTrattenere ;
        if ( F(codice)!=comodo ){
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, F(codice),comodo) ;
        }
        if ( F(codice)>0 && F(codice)<13 ){
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2218", codice, F(codice),"") ;
        }

        // rigo successivo (045/053)
        contatore = 0;
        if ( F("PL" + Util.formNum(3, primaRiga+1) + "001" + "00000001")!=0 )
            contatore++ ;
        if ( F("PL" + Util.formNum(3, primaRiga+1) + "002" + "00000001")!=0 )
            contatore++ ;
        if ( F("PL" + Util.formNum(3, primaRiga+1) + "005" + "00000001")!=0 )
            contatore++ ;
        if ( F("PL" + Util.formNum(3, primaRiga+1) + "006" + "00000001")!=0 )
            contatore++ ;
        if ( contatore>1 )
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2219", "PL" + Util.formNum(3, primaRiga+1) , "","") ;

        // Reset before the next row. Only one slot is assigned per balance, so without the reset a
        // value left over from the row above would be expected in a second column.
        daNonRimborsare = 0 ;    // non possono apparire entrambi
        aCredito = 0 ;

        daNonVersare = 0 ;    // non possono apparire entrambi
        daTrattenere = 0 ;

        // Imposta lorda
        comodo = F("PL036" + colonna + "00000001") -        //  Imposta lorda
                    F("PL037" + colonna + "00000001") -    //  Detrazioni
                    F("PL038" + colonna + "00000001") ;    //  Ritenute

        // Rows 045/053 and 046/054 use only PL036-PL038 and PL039-PL041 of this column, with none
        // of the first row's extra terms.
        if (comodo<0 && comodo>=-12) daNonRimborsare = Math.abs(comodo) ;
        if (comodo<-12) aCredito =  Math.abs(comodo) ;

        if (comodo>=0 && comodo<=12) daNonVersare = comodo ;
        if (comodo>12) daTrattenere = comodo ;

        codice = "PL" + Util.formNum(3, primaRiga+1) + "001" + "00000001" ;
        comodo = daNonRimborsare ;
        // 001 - da non rimborsare
        if ( F(codice)!=comodo )
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, F(codice),comodo) ;
        if ( F(codice)>12 )
          rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2217", codice, F(codice),"") ;

        codice = "PL" + Util.formNum(3, primaRiga+1) + "002" + "00000001" ;
        comodo = aCredito ;
        // 002 - a credito
        if ( F(codice)!=comodo )
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, F(codice),comodo) ;
        if ( F(codice)>0 && F(codice)<13 )
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2218", codice, F(codice),"") ;

        // 003 e 004 - Trattenute in busta paga
        comodo = F("PL" + Util.formNum(3, primaRiga+1) + "003" + "00000001") + F("PL" + Util.formNum(3, primaRiga+1) + "004" + "00000001") ;
        if ( F(codice)!=comodo )
          rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018", codice, F(codice),comodo) ;

        // 005 - da non versare
        codice = "PL" + Util.formNum(3, primaRiga+1) + "005" + "00000001" ;
        comodo = daNonVersare ;
        if ( F(codice)!=comodo ){
          rc = Diagnostici.DIA(rc,codGravConferma, codFiscDichiarante, "1018", codice, F(codice),comodo) ;
        }
        if ( F(codice)>12 ){
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2217", codice, F(codice),"") ;
        }

        // 006 - Trattenute ai fini dell'addizionale
        codice = "PL" + Util.formNum(3, primaRiga+1) + "006" + "00000001" ;
        comodo = daTrattenere ;
        if ( F(codice)!=comodo ){
          rc = Diagnostici.DIA(rc,codGravConferma, codFiscDichiarante, "1018", codice, F(codice),comodo) ;
        }
        if ( F(codice)>0 && F(codice)<13 ){
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2218", codice, F(codice),"") ;
        }

        // rigo successivo (046/054)
        contatore = 0;
        if ( F("PL" + Util.formNum(3, primaRiga+2) + "001" + "00000001")!=0 )
            contatore++ ;
        if ( F("PL" + Util.formNum(3, primaRiga+2) + "002" + "00000001")!=0 )
            contatore++ ;
        if ( F("PL" + Util.formNum(3, primaRiga+2) + "005" + "00000001")!=0 )
            contatore++ ;
        if ( F("PL" + Util.formNum(3, primaRiga+2) + "006" + "00000001")!=0 )
            contatore++ ;
        if ( contatore>1 )
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2219", "PL" + Util.formNum(3, primaRiga+2) , "","") ;

        daNonRimborsare = 0 ;    // non possono apparire entrambi
        aCredito = 0 ;

        daNonVersare = 0 ;    // non possono apparire entrambi
        daTrattenere = 0 ;

        // Imposta lorda
        comodo = F("PL039" + colonna + "00000001") -        //  Imposta lorda
                    F("PL040" + colonna + "00000001") -    //  Detrazioni
                    F("PL041" + colonna + "00000001") ;    //  Ritenute

        if (comodo<0 && comodo>=-12) daNonRimborsare = Math.abs(comodo) ;
        if (comodo<-12) aCredito =  Math.abs(comodo) ;

        if (comodo>=0 && comodo<=12) daNonVersare = comodo ;
        if (comodo>12) daTrattenere = comodo ;

        codice = "PL" + Util.formNum(3, primaRiga+2) + "001" + "00000001" ;
        comodo = daNonRimborsare ;
        // 001 - da non rimborsare
        if ( F(codice)!=comodo )
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, F(codice),comodo) ;
        if ( F(codice)>12 )
          rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2217", codice, F(codice),"") ;

        codice = "PL" + Util.formNum(3, primaRiga+2) + "002" + "00000001" ;
        comodo = aCredito ;
        // 002 - a credito
        if ( F(codice)!=comodo )
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, F(codice),comodo) ;
        if ( F(codice)>0 && F(codice)<13 )
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2218", codice, F(codice),"") ;

        // 003 e 004 - Trattenute in busta paga
        comodo = F("PL" + Util.formNum(3, primaRiga+2) + "003" + "00000001") + F("PL" + Util.formNum(3, primaRiga+2) + "004" + "00000001") ;
        if ( F(codice)!=comodo )
          rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018", codice, F(codice),comodo ) ;

        // 005 - da non versare
        codice = "PL" + Util.formNum(3, primaRiga+2) + "005" + "00000001" ;
        comodo = daNonVersare ;
        if ( F(codice)!=comodo ){
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, F(codice),comodo) ;
        }
        if ( F(codice)>12 ){
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2217", codice, F(codice),"") ;
        }

        // 006 - Trattenute ai fini dell'addizionale
        codice = "PL" + Util.formNum(3, primaRiga+2) + "006" + "00000001" ;
        comodo = daTrattenere ;
        if ( F(codice)!=comodo ){
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, F(codice),comodo) ;
        }
        if ( F(codice)>0 && F(codice)<13 ){
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2218", codice, F(codice),"") ;
        }

//      Acconti
        if ( indcol==1 && BI(13)==0 )
            rc = Util.aggRc( rc, liquidaPL_Acconti() ) ;

//      Tassazione separata
        daNonRimborsare = 0 ;    // non possono apparire entrambi
        aCredito = 0 ;

        daNonVersare = 0 ;    // non possono apparire entrambi
        daTrattenere = 0 ;
        // Separate taxation fills only columns 005 and 006 of row primaRiga+5 (049/057). A
        // negative result sets neither, so both cells are then expected to be 0.
        comodo = liquidaPLTassSeparata(indcol) ;

        if (comodo>=0 && comodo<=12) daNonVersare = comodo ;
        if (comodo>12) daTrattenere = comodo ;

        codice = "PL" + Util.formNum(3, primaRiga+5) + "005" + "00000001" ;
        comodo = daNonVersare ;
        // 005 - da non versare
        if ( F(codice)!=comodo )
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, F(codice),comodo) ;
        if ( F(codice)>12 )
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2217", codice,  F(codice),"") ;

        codice = "PL" + Util.formNum(3, primaRiga+5) + "006" + "00000001" ;
        comodo = daTrattenere ;

        if ( F(codice)!=comodo ) {
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, F(codice),comodo) ;
        }        

        if ( F(codice)>0 && F(codice)<13 ) {
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2218", codice,  F(codice),"") ;
        }

        // Row primaRiga+6 (050/058) uses only column 006. The balance is PL042 minus PL043, and
        // anything up to 12, negatives included, is expected as 0. For example, 10 gives 0 and 40
        // gives 40.
        daNonRimborsare = 0 ;
        aCredito = 0 ;

        daNonVersare = 0 ;
        daTrattenere = 0 ;

        comodo = F("PL042" + colonna + "00000001") -
                F("PL043" + colonna + "00000001") ;
        // importi fino a 12 non vengono trattenuti
        if (comodo<=12) comodo = 0 ;
        daTrattenere = comodo ;

        codice = "PL" + Util.formNum(3, primaRiga+6) + "006" + "00000001" ;
        comodo = daTrattenere ;
        // The mismatch is reported only when BI(13) is 0, the same condition that gates the
        // acconti check.
        if ( F(codice)!=comodo && BI(13)==0 ) {
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, F(codice),comodo) ;
        }

        // Row primaRiga+7 (051/059), column 006, is settled by LavoroStraordinario for this
        // quadroC.
        LavoroStraordinario ls = new LavoroStraordinario (doc, quadroC, 5) ;
        ls.liquidaImpostaSostitutiva("PL" + Util.formNum(3, primaRiga+7) + "006" + "00000001") ;
        return rc ;

    }
    //=======================================================================

	/*********************************************************************************** 
	 * GESTIONE REDDITI TERRENI - QUADRO AD E AC
	 * ***********************************************************************************
	 */
	private float liquidaPL01(float totaleDominicaleArrotondato,
			float totaleDominicale, float totaleCanone,
			float totaleDominicaleNonAgevolato, boolean titolo2,
			boolean casiParticolari) {
		float imponibileB = 0.0F;

		if (!titolo2) {
			return totaleDominicaleArrotondato;
		}
		if ((titolo2) && (!casiParticolari)) {
			if (totaleCanone < 0.8D * totaleDominicale) {
				return Math.round(totaleCanone);
			}
			return Math.round(totaleDominicale);
		}
		if ((titolo2) && (casiParticolari)) {
			if (totaleCanone < 0.8D * totaleDominicaleNonAgevolato) {
				imponibileB = totaleCanone;
			} else {
				imponibileB = totaleDominicaleNonAgevolato;
			}
			return Math.round(Math.min(totaleDominicale, imponibileB));
		}
		return 0.0F;
	}

	/**
	 * Returns {rc, PL1, PL2}. Column "001" reads quadro AD and any other column reads AC. Rows are
	 * scanned module by module, five rows each, and grouped into terrains. Each terrain is settled
	 * with liquidaPL01 before the next one starts.
	 */
	private float[] liquidaPL01_PL02(String colonna) {
		int rc = 0;
		float PL1 = 0.0F;
		float PL2 = 0.0F;
		float[] terreni = { 0.0F, 0.0F, 0.0F };

		// Starts at 1 even when no row exists, so the tolerance stored below is never less than 1.
		int numeroTerreni = 1;

		int primaRigaTerreno = 1;
		int primoModelloTerreno = 1;
		String quadro = colonna.equals("001") ? "AD" : "AC";

		float giorni = 0.0F;
		float totaleDominicale = 0.0F;
		float totaleCanone = 0.0F;
		float totaleDominicaleNonAgevolato = 0.0F;
		float totaleDominicaleArrotondato = 0.0F;
		boolean titolo2 = false;
		boolean casiParticolari = false;

		float[] dominicale = { 0.0F, 0.0F };
		float agrario = 0.0F;
		float canone = 0.0F;

		// With no rows, the final settlement below sees all-zero totals and adds 0.
		int numMaxMod = this.dich.maxModuliDaQuadro(quadro);

		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			String mioModello = Util.formNum(8, indmod);
			// A row with titolo 0 or missing adds nothing, but it can still close the previous
			// terrain.
			for (int indriga = 1; indriga <= 5; indriga++) {
				String miaRiga = Util.formNum(3, indriga);
				String quadroRiga = quadro + miaRiga;
				if (this.dich.esisteQuadroRigaModello(quadro, miaRiga,
						mioModello)) {
					// Riga senza campo 008 (esclusa la prima): chiude il terreno precedente
					if (!this.dich.esisteCampo(quadroRiga + "008"
							+ mioModello) && ((indriga != 1) || (indmod != 1))) {
						PL1 += liquidaPL01(totaleDominicaleArrotondato,
								totaleDominicale, totaleCanone,
								totaleDominicaleNonAgevolato, titolo2,
								casiParticolari);
						// More than 365 days summed over one terrain raises warning 2916. The
						// warning points at field 004 of the terrain's first row, not the current
						// one.
						if (giorni > 365.0F) {
							rc = Diagnostici
									.DIA(rc, CODWARNING, this.codFiscDichiarante, "2916", quadro + Util.formNum(3, primaRigaTerreno)
											+ "004" + Util.formNum(8, primoModelloTerreno), "", "");
						}
						numeroTerreni++;
						primaRigaTerreno = indriga;
						primoModelloTerreno = indmod;
						giorni = 0.0F;
						totaleDominicale = 0.0F;
						totaleDominicaleArrotondato = 0.0F;
						totaleDominicaleNonAgevolato = 0.0F;
						totaleCanone = 0.0F;
						titolo2 = false;
						casiParticolari = false;
					}
					float d_dominicale = F(quadroRiga + "001" + mioModello);
					float d_titolo = F(quadroRiga + "002" + mioModello);
					float d_agrario = F(quadroRiga + "003" + mioModello);
					float d_giorni = F(quadroRiga + "004" + mioModello);
					float d_perc = F(quadroRiga + "005" + mioModello);
					float d_canone = F(quadroRiga + "006" + mioModello);
					float d_casipart = F(quadroRiga + "007" + mioModello);

					// Reset per row so that titoli 4, 5 and 6, or an unlisted titolo, add zero
					// dominicale and canone.
					dominicale[0] = 0.0F;
					dominicale[1] = 0.0F;
					canone = 0.0F;
					agrario = 0.0F;
					// titolo2 and casiParticolari stay true for the whole terrain once any of its
					// rows sets them.
					if (d_titolo > 0.0F) {
						if (d_titolo == 2.0F) {
							titolo2 = true;
						}
						if ((d_casipart == 1.0F) || (d_casipart == 2.0F)
								|| (d_casipart == 5.0F)
								|| (d_casipart == 6.0F)) {
							casiParticolari = true;
						}
						if ((d_titolo == 1.0F) || (d_titolo == 7.0F)) {
							dominicale = liquidaDominicale_1_7(d_dominicale,
									d_titolo, d_agrario, d_giorni, d_perc,
									d_canone, d_casipart);
						}
						if ((d_titolo == 2.0F) || (d_titolo == 3.0F)) {
							dominicale = liquidaDominicale_2_3(d_dominicale,
									d_titolo, d_agrario, d_giorni, d_perc,
									d_canone, d_casipart);
						}
						if ((d_titolo == 4.0F) || (d_titolo == 5.0F)
								|| (d_titolo == 6.0F)) {
							dominicale[0] = 0.0F;
							dominicale[1] = 0.0F;
						}
						if (d_titolo == 2.0F) {
							canone = d_canone * d_perc / 100.0F;
						}
						if (d_titolo == 3.0F) {
							// For titolo 3 the dominicale just computed also counts as the canone.
							canone = dominicale[0];
						}
						totaleDominicale += dominicale[0];
						totaleDominicaleArrotondato += Math.round(dominicale[0]);
						totaleDominicaleNonAgevolato += dominicale[1];
						totaleCanone += canone;
						agrario = liquidaAgrario(d_dominicale, d_titolo,
								d_agrario, d_giorni, d_perc, d_canone,
								d_casipart);

						PL2 += agrario;
						giorni += d_giorni;
					}
				}
			}
		}
		// The loop only closes a terrain when the next one starts, so the last terrain is settled
		// here.
		PL1 += liquidaPL01(totaleDominicaleArrotondato, totaleDominicale,
				totaleCanone, totaleDominicaleNonAgevolato, titolo2,
				casiParticolari);
		if (giorni > 365.0F) {
			rc = Diagnostici.DIA(rc, CODWARNING, this.codFiscDichiarante,
					"2916",
					quadro + Util.formNum(3, primaRigaTerreno) + "004"
							+ Util.formNum(8, primoModelloTerreno), "", "");
		}
		terreni[0] = rc;
		terreni[1] = PL1;
		terreni[2] = PL2;

		// The terrain count, capped at 25, becomes the tolerance used for PL001 and PL002 of this
		// column.
		if (numeroTerreni > 25) {
			numeroTerreni = 25;
		}
		this.varGlob.scriviImporto("tolleranzapl001" + colonna, numeroTerreni);

		return terreni;
	}

	/**********************************************************************
	 * GESTIONE CREDITO ICI
	 **********************************************************************/
	private int liquidaPL_Imposte_ICI(int indcol) {
		int rc = 0;

		String quadroI = "";
		String quadroF = "";
		int primaRiga = 0;

		long saldoContabileProprio = 0L;
		long saldoContabileAltroConiuge = 0L;

		long saldoContabileDichiarante = L("PL04400200000001")
				+ L("PL04500200000001") + L("PL04600200000001")
				- L("PL04400600000001") - L("PL04500600000001")
				- L("PL04600600000001") - L("PL04700600000001")
				- L("PL04900600000001") - L("PL05000600000001")
				- L("PL05100600000001");

		long saldoContabileConiuge = L("PL05200200000001")
				+ L("PL05300200000001") + L("PL05400200000001")
				- L("PL05200600000001") - L("PL05300600000001")
				- L("PL05400600000001") - L("PL05500600000001")
				- L("PL05700600000001") - L("PL05800600000001")
				- L("PL05900600000001");

		if (indcol == 1) {
			quadroI = "ID";
			quadroF = "FD";
			primaRiga = 44;
			saldoContabileProprio = saldoContabileDichiarante;
			saldoContabileAltroConiuge = saldoContabileConiuge;
		} else {
			quadroI = "IC";
			quadroF = "FC";
			primaRiga = 52;
			saldoContabileProprio = saldoContabileConiuge;
			saldoContabileAltroConiuge = saldoContabileDichiarante;
		}

		long creditoICI = 0L;
		long debitoConiuge = 0L;

		// A negative own balance gives no credit. Only the other spouse's negative balance counts
		// as debt against it.
		if (saldoContabileProprio < 0L) {
			saldoContabileProprio = 0L;
		}
		if (saldoContabileAltroConiuge < 0L) {
			debitoConiuge = Math.abs(saldoContabileAltroConiuge);
		} else {
			debitoConiuge = 0L;
		}

		if (this.dich.esisteQuadro(quadroI)) {
			creditoICI = saldoContabileProprio - debitoConiuge;
			if (creditoICI < 0L) {
				creditoICI = 0L;
			}
			// The credit is capped by field 001002 unless field 001001 is 1 or 001002 is zero.
			if ((this.F(quadroI + "001001" + "00000001") != 1.0F)
					&& (F(quadroI + "001002" + "00000001") > 0.0F)) {
				creditoICI = Math.min(creditoICI,
						L(quadroI + "001002" + "00000001"));
			}
		}
		long tot_credito_utilizzato = L(quadroF + "010001" + "00000001")
				+ L(quadroF + "010002" + "00000001")
				+ L(quadroF + "010003" + "00000001");

		// Credit already used in F010 columns 001-003 is removed before it is spread over the
		// three rows.
		long credito_ici_da_imputare = creditoICI - tot_credito_utilizzato;
		if (credito_ici_da_imputare < 0L) {
			credito_ici_da_imputare = 0L;
		}
		String riga = Util.formNum(3, primaRiga);

		// Each row can absorb its column 002 minus F009 and F010. A negative capacity is flagged
		// with 2216 and treated as 0. Rows are filled in order. For example, 100 to impute with
		// capacities 60 and 80 gives 60, then 40, then 0.
		long calcolato = L("PL" + riga + "002" + "00000001")
				- L(quadroF + "009001" + "00000001")
				- L(quadroF + "010001" + "00000001");
		if (calcolato < 0L) {
			rc = Diagnostici.DIA(rc, codGravConferma, this.codFiscDichiarante,
					"2216", "PL" + riga, "", "");
			calcolato = 0L;
		}
		long incremento_credito_1 = Math.min(calcolato, credito_ici_da_imputare);
		long credito_residuo_1 = credito_ici_da_imputare - incremento_credito_1;
		String codice = "PL" + riga + "003" + "00000001";
		calcolato = L(quadroF + "010001" + "00000001")
				+ incremento_credito_1;
		if (this.F(codice) != calcolato) {
			rc = Diagnostici.DIA(rc, codGravConferma, this.codFiscDichiarante,
					"1018", codice, this.S(codice), calcolato);
		}

		riga = Util.formNum(3, primaRiga + 1);

		calcolato = L("PL" + riga + "002" + "00000001")
				- L(quadroF + "009002" + "00000001")
				- L(quadroF + "010002" + "00000001");
		if (calcolato < 0L) {
			rc = Diagnostici.DIA(rc, codGravConferma, this.codFiscDichiarante,
					"2216", "PL" + riga, "", "");
			calcolato = 0L;
		}
		long incremento_credito_2 = Math.min(calcolato, credito_residuo_1);
		long credito_residuo_2 = credito_residuo_1 - incremento_credito_2;

		codice = "PL" + riga + "003" + "00000001";
		calcolato = L(quadroF + "010002" + "00000001")
				+ incremento_credito_2;
		if (this.F(codice) != calcolato) {
			rc = Diagnostici.DIA(rc, codGravConferma, this.codFiscDichiarante,
					"1018", codice, this.S(codice), calcolato);
		}

		riga = Util.formNum(3, primaRiga + 2);
		calcolato = L("PL" + riga + "002" + "00000001")
				- L(quadroF + "009003" + "00000001")
				- L(quadroF + "010003" + "00000001");
		if (calcolato < 0L) {
			rc = Diagnostici.DIA(rc, codGravConferma, this.codFiscDichiarante,
					"2216", "PL" + riga, "", "");
			calcolato = 0L;
		}
		long incremento_credito_3 = Math.min(calcolato, credito_residuo_2);
		codice = "PL" + riga + "003" + "00000001";
		calcolato = L(quadroF + "010003" + "00000001")
				+ incremento_credito_3;
		if (this.F(codice) != calcolato) {
			rc = Diagnostici.DIA(rc, codGravConferma, this.codFiscDichiarante,
					"1018", codice, this.S(codice), calcolato);
		}
		// Column 004 must equal column 002 minus the declared column 003 on each of the three
		// rows.
		riga = Util.formNum(3, primaRiga);
		calcolato = L("PL" + riga + "002" + "00000001")
				- L("PL" + riga + "003" + "00000001");
		codice = "PL" + riga + "004" + "00000001";
		if (L(codice) != calcolato) {
			rc = Diagnostici.DIA(rc, codGravConferma, this.codFiscDichiarante,
					"1018", codice, this.S(codice), calcolato);
		}

		riga = Util.formNum(3, primaRiga + 1);
		calcolato = L("PL" + riga + "002" + "00000001")
				- L("PL" + riga + "003" + "00000001");
		codice = "PL" + riga + "004" + "00000001";
		if (L(codice) != calcolato) {
			rc = Diagnostici.DIA(rc, codGravConferma, this.codFiscDichiarante,
					"1018", codice, this.S(codice), calcolato);
		}

		riga = Util.formNum(3, primaRiga + 2);
		calcolato = L("PL" + riga + "002" + "00000001")
				- L("PL" + riga + "003" + "00000001");
		codice = "PL" + riga + "004" + "00000001";
		if (L(codice) != calcolato) {
			rc = Diagnostici.DIA(rc, codGravConferma, this.codFiscDichiarante,
					"1018", codice, this.S(codice), calcolato);
		}
		return rc;
	}

	/**********************************************************************
	 * GESTIONE OPERAZIONI DI CONGUAGLIO
	 **********************************************************************/
	private int liquidaPL_OperazioniConguaglio() {
		int rc = 0;
		int rcAppo = 16;
		float Trattenuto = 0.0F;
		float Rimborsato = 0.0F;

		// Uses column 004 where the ICI balance uses 002. Rows 048 and 056 are left out here and
		// checked separately as PL065002.
		float saldoComplessivo = F("PL04400400000001")
				+ F("PL04500400000001") + F("PL04600400000001")
				- F("PL04400600000001") - F("PL04500600000001")
				- F("PL04600600000001") - F("PL04700600000001")
				- F("PL04900600000001") - F("PL05000600000001")
				- F("PL05100600000001") + F("PL05200400000001")
				+ F("PL05300400000001") + F("PL05400400000001")
				- F("PL05200600000001") - F("PL05300600000001")
				- F("PL05400600000001") - F("PL05500600000001")
				- F("PL05700600000001") - F("PL05800600000001")
				- F("PL05900600000001");
		if (saldoComplessivo > 0.0F) {
			Rimborsato = saldoComplessivo;
			Trattenuto = 0.0F;
		} else {
			Rimborsato = 0.0F;
			Trattenuto = Math.abs(saldoComplessivo);
		}

		// When BI(13) is 1, both amounts and PL065002 are expected to be zero.
		if (BI(13) == 1) {
			Rimborsato = 0.0F;
			Trattenuto = 0.0F;
			rcAppo = codGravConferma;
		}
		if (F("PL06500100000001") != Trattenuto) {
			rc = Diagnostici.DIA(rc, codGravConferma,
					this.codFiscDichiarante, "1018", "PL065001",
					F("PL06500100000001"), Trattenuto);
		}

		if (F("PL06600100000001") != Rimborsato) {
			rc = Diagnostici.DIA(rc, codGravConferma,
					this.codFiscDichiarante, "1018", "PL066001",
					F("PL06600100000001"), Rimborsato);
		}

		float comodo = BI(13) == 1 ? 0.0F : F("PL04800600000001")
				+ F("PL05600600000001");

		if (F("PL06500200000001") != comodo) {
			rc = Diagnostici.DIA(rc, codGravConferma,
					this.codFiscDichiarante, "1018", "PL065002",
					F("PL06500200000001"), comodo);
		}

		// The declared values are tested, not the computed ones. Declaring both a withheld and a
		// refunded amount is flagged with 2220.
		if ((F("PL06500100000001") != 0.0F)
				&& (F("PL06600100000001") != 0.0F)) {
			rc = Diagnostici.DIA(rc, 16, this.codFiscDichiarante,
					"2220", "PL065001", "", "");
		}

		return rc;
	}

	/**********************************************************************
	 * GESTIONE RIEPILOGO REDDITI
	 **********************************************************************/
	private int liquidaPL_RiepilogoRedditi(int i) {
		int rc = 0;

		String colonna = Util.formNum(3, i);
		float comodo = 0.0F;
		float[] comodo3 = { 0.0F, 0.0F, 0.0F };

		// This call must come first: it stores the tolerance read below for PL001 and PL002.
		comodo3 = liquidaPL01_PL02(colonna);

		rc = Util.aggRc(rc, (int) comodo3[0]);

		String codice = "PL001" + colonna;
		comodo = Math.round(comodo3[1]);

		if (Math.abs(F(codice + "00000001") - comodo) > this.varGlob
				.ricavaImporto("tolleranzapl001" + colonna)) {
			rc = Diagnostici.DIA(rc, codGravConferma,
					this.codFiscDichiarante, "1018", codice,
					F(codice + "00000001"), comodo);
		}
		// The bonus receives the declared amounts, even when they fail the check above.
		if (i == 1) {
			this.bs.setRedditiDominicaliDic(I(codice + "00000001"));
		} else {
			this.bs.setRedditiDominicaliCon(I(codice + "00000001"));
		}

		codice = "PL002" + colonna;

		comodo = Math.round(comodo3[2]);
		if (Math.abs(F(codice + "00000001") - comodo) > this.varGlob
				.ricavaImporto("tolleranzapl001" + colonna)) {
			rc = Diagnostici.DIA(rc, codGravConferma,
					this.codFiscDichiarante, "1018", codice,
					F(codice + "00000001"), comodo);
		}
		if (i == 1) {
			this.bs.setRedditiAgrariDic(I(codice + "00000001"));
		} else {
			this.bs.setRedditiAgrariCon(I(codice + "00000001"));
		}

		comodo3 = liquidaPL03_Deduzione(colonna);
		rc = Util.aggRc(rc, (int) comodo3[0]);

		codice = "PL003" + colonna;
		comodo = Math.round(comodo3[1]);
		if (Math.abs(F(codice + "00000001") - comodo) > this.varGlob
				.ricavaImporto("tolleranzapl003" + colonna)) {
			rc = Diagnostici.DIA(rc, codGravConferma,
					this.codFiscDichiarante, "1018", codice,
					F(codice + "00000001"), comodo);
		}
		if (i == 1) {
			this.bs.setRedditiFabbricatiDic(I(codice + "00000001"));
		} else {
			this.bs.setRedditiFabbricatiCon(I(codice + "00000001"));
		}
		codice = "PL007" + colonna;
		comodo = Math.round(comodo3[2]);
		// Element 3 of the deduction result is the PL007 tolerance, so that result must hold at
		// least four entries.
		if (Math.abs(F(codice + "00000001") - comodo) > comodo3[3]) {
			rc = Diagnostici.DIA(rc, codGravConferma,
					this.codFiscDichiarante, "1018", codice,
					F(codice + "00000001"), comodo);
		}

		codice = "PL004" + colonna;
		comodo = liquidaPL04(colonna);
		// PL004 must match exactly, with no tolerance.
		if (F(codice + "00000001") != comodo) {
			rc = Diagnostici.DIA(rc, codGravConferma,
					this.codFiscDichiarante, "1018", codice,
					F(codice + "00000001"), comodo);
		}
		codice = "PL005" + colonna;
		comodo = liquidaPL05(colonna);

		if (Math.abs(F(codice + "00000001") - comodo) > tolleranza_2) {
			rc = Diagnostici.DIA(rc, codGravConferma,
					this.codFiscDichiarante, "1018", codice,
					F(codice + "00000001"), comodo);
		}

		return rc;
	}

	private boolean liquidaPL03_canone(float TotaleRendita, float TotaleCanone, 
			        float TotaleRenditaUtilizzo8, float TotaleCanoneUtilizzo8,
			        int flagTipoCalcolo, int primaRigaFabbricato, int primoModelloFabbricato, int ultimaRigaFabbricato, int ultimoModelloFabbricato)

	{  
		/*
		 ****************************************************************************************
		 * flagTipoCalcolo:
		 * 0=nessun calcolo particolare dentro il fabbricato
		 * 1=dentro il fabbricato c'è l'utilizzo 4
		 * 2=dentro il fabbricato c'è l'utilizzo 1 con canone
		 * 3=dentro il fabbricato c'è l'utilizzo 3
		 * 4=dentro il fabbricato c'è l'utilizzo 8
		 *****************************************************************************************
		 * le 4 variabili seguenti specificano la prima e l'ultima riga/modello nel fabbricato
		 * tali variabili vengono utilizzate per valorizzare il quadro RB
		 *****************************************************************************************
		 * primaRigaFabbricato - primoModelloFabbricato - ultimaRigaFabbricato - ultimoModelloFabbricato -
		 */

		String quadro = "RB";
		String miaRiga="";
		String mioModello="";
		float maggioreRenditaCanone=0,imponibile=0;
	    boolean tassazioneInBaseAllaRendita=false;

	    // On a tie the rendita wins. With flag 4 the compared totals are the full ones, but the
	    // amount taken is the 70% one.
	    if (TotaleRendita >= TotaleCanone) {
	    	tassazioneInBaseAllaRendita = true;
	    	if (flagTipoCalcolo == 4) maggioreRenditaCanone = TotaleRenditaUtilizzo8; else maggioreRenditaCanone = TotaleRendita;
	    }
	    else
	    	if (flagTipoCalcolo == 4) maggioreRenditaCanone = TotaleCanoneUtilizzo8; else maggioreRenditaCanone = TotaleCanone;

	    if (flagTipoCalcolo == 4) imponibile = maggioreRenditaCanone;
	    if (flagTipoCalcolo == 3) imponibile = maggioreRenditaCanone;
	    if (flagTipoCalcolo == 2) imponibile = maggioreRenditaCanone;
	    // With utilizzo 4 any positive rent is taxed even if it is below the rendita. The building
	    // then counts as taxed on rent, so it is left out of the deduction.
	    if (flagTipoCalcolo == 1) {
		    if (TotaleCanone > 0) {
		    	imponibile = TotaleCanone;
		    	tassazioneInBaseAllaRendita=false;
		    }
		    else
		    	imponibile = maggioreRenditaCanone;
	    }    	

	    // Column 008 is first cleared on every row of the building. Then only the first row
	    // receives the rounded taxable amount, which replaces the per-row renditas written
	    // earlier.
	    if (primoModelloFabbricato == ultimoModelloFabbricato) {
	    	//nel fabbricato non c'è rottura di modulo
			mioModello = Util.formNum(8, primoModelloFabbricato);
			for (int indriga = primaRigaFabbricato; indriga <= ultimaRigaFabbricato; indriga++) {
				miaRiga = Util.formNum(3, indriga);
				inserisciCampo(quadro + miaRiga + "008" + mioModello, 0);
			}
	    }
	    else {
	    	//nel fabbricato c'è rottura di modulo
	    	mioModello = Util.formNum(8, primoModelloFabbricato);
			// When the building spans two modules, the first module is cleared from the building's
			// first row through row 10.
			for (int indriga = primaRigaFabbricato; indriga <= 10; indriga++) {
				miaRiga = Util.formNum(3, indriga);
				inserisciCampo(quadro + miaRiga + "008" + mioModello, 0);
			}
	    	mioModello = Util.formNum(8, ultimoModelloFabbricato);
			for (int indriga = 1; indriga <= ultimaRigaFabbricato; indriga++) {
				miaRiga = Util.formNum(3, indriga);
				inserisciCampo(quadro + miaRiga + "008" + mioModello, 0);
			}
	    }

	    mioModello = Util.formNum(8, primoModelloFabbricato);
	    miaRiga = Util.formNum(3, primaRigaFabbricato);
	    imponibile = Math.round (imponibile);
		inserisciCampo(quadro + miaRiga + "008" + mioModello, imponibile);

	    return tassazioneInBaseAllaRendita;
	}

	private float[] liquidaPL03_Deduzione(String colonna)
	{

		int rc = 0;
		String quadro = "",quadroRiga="";
		// Colonna "001" selects BD; any other value selects BC.
		quadro = colonna.equals("001") ? "BD" : "BC";
		int indmod=0,indriga=0;
		int indiceGG = 0, numeroFabbricati = 1;
		Vector<String> imponPert = new Vector<String>(10);
		Vector<String> giorniPert = new Vector<String>(10);
    	// The return slots are rc, PL03, deduction and tolleranza. rc is returned as a float.
    	float[] fabbricati = {0,0,0,0};
    	float importodiComodo = 0,TotGiorniAbitazionePrincipale=0;
    	float TotgiorniDeduzione1=0,TotimponibileDeduzione1=0;
    	float PL03=0,importoDeduzione=0,giorniDeduzione5=0,imponibileDeduzione5=0,giorni=0;
    	float giorniDeduzione1=0,imponibileDeduzione1=0;
    	float rendita=0,canone=0,renditaUtilizzo8=0,canoneUtilizzo8=0;
    	float TotaleRendita=0,TotaleCanone=0,TotaleRenditaUtilizzo8=0,TotaleCanoneUtilizzo8=0,percentualeCanone=0;
    	boolean utilizzo7=false;
    	int ctrRighi7=0,flagTipoCalcolo=0,primoModelloFabbricato=1,primaRigaFabbricato=1,ultimaRigaFabbricato=1,ultimoModelloFabbricato=1;
		boolean tassazioneInBaseAllaRendita=true;
    	int tolleranza=0;

    	// RB is wiped first, so the column 008 amounts summed into PL03 come only from this run.
    	dich.eliminaQuadro("RB");

		// ciclo sui moduli del quadro	 
		int numMaxMod = dich.maxModuliDaQuadro(quadro);
		for (indmod = 1; indmod <= numMaxMod; indmod++) {
			String mioModello = Util.formNum(8, indmod);
			// ciclo sulle righe del quadro	
			for (indriga = 1; indriga<=8 ; indriga++) {
				String miaRiga = Util.formNum(3, indriga);
				// se il quadro/modello/riga è presente nella dichiarazione faccio i controlli
				if (dich.esisteQuadroRigaModello(quadro, miaRiga, mioModello)) {

					//Interruzione del fabbricato
					if (!dich.esisteCampo(quadro + miaRiga + "007" + mioModello) && (indriga!=1 || indmod!=1)){

						if (flagTipoCalcolo> 0) tassazioneInBaseAllaRendita=liquidaPL03_canone (TotaleRendita,TotaleCanone,TotaleRenditaUtilizzo8,TotaleCanoneUtilizzo8,flagTipoCalcolo
								,primaRigaFabbricato,primoModelloFabbricato,ultimaRigaFabbricato,ultimoModelloFabbricato);

				    	//controllo inizio: 2917
				    	if (giorni > 365) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2917", quadro + Util.formNum(3, primaRigaFabbricato) + "003" + Util.formNum(8, primoModelloFabbricato), "", "");
						//controllo fine: 2917		

				    	//controllo inizio: 2943
						if (utilizzo7 && ctrRighi7>1) rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2943", quadro , "", "");
						//controllo fine: 2943	

				    	if (tassazioneInBaseAllaRendita) {
    					    TotgiorniDeduzione1 = TotgiorniDeduzione1 + giorniDeduzione1;
    					    TotimponibileDeduzione1 = TotimponibileDeduzione1 + imponibileDeduzione1;
							giorniPert.addElement(String.valueOf(giorniDeduzione5));
							imponPert.addElement(String.valueOf(imponibileDeduzione5));
    		        	}

				    	//reset delle variabili per il nuovo fabbricato
				    	numeroFabbricati++;
						utilizzo7=false;
						flagTipoCalcolo=0; ctrRighi7=0;giorni=0;

						// ultimo* stays 0 until a row with c002 > 0 is found. A building with no
						// such row leaves flagTipoCalcolo at 0 and is never passed to
						// liquidaPL03_canone.
						primoModelloFabbricato=indmod; primaRigaFabbricato=indriga;
						ultimoModelloFabbricato=0; ultimaRigaFabbricato=0;
				    	rendita=0; canone=0; renditaUtilizzo8=0; canoneUtilizzo8=0;
				    	TotaleRendita=0; TotaleCanone=0; TotaleRenditaUtilizzo8=0; TotaleCanoneUtilizzo8=0;
				    	giorniDeduzione1=0;giorniDeduzione5=0;imponibileDeduzione1=0;imponibileDeduzione5=0;
				    	tassazioneInBaseAllaRendita=true;
					}

					//--------------------------------------------------------------
					//reperisco i dati di una riga del fabbricato
					//--------------------------------------------------------------
					float c002 = F(quadro + miaRiga + "002" + mioModello);

					if (c002> 0){

						ultimoModelloFabbricato=indmod; ultimaRigaFabbricato=indriga;
						quadroRiga = quadro + miaRiga;
						// Rendita is 001 * 1.05 * 003/365 * 004/100. For example, 1000 * 1.05 *
						// 365/365 * 50/100 = 525, or 700 after the 4/3 factor for utilizzo 2.
						rendita = F(quadroRiga + "001" + mioModello)* (float)1.05*F(quadroRiga+"003"+mioModello)/365*F(quadroRiga+"004"+mioModello)/100;
						if (c002 == 2) rendita = rendita * 4 / 3;
						if (c002 == 7) rendita = F(quadroRiga + "001" + mioModello);
						if (c002 == 9 && F(quadroRiga + "006" + mioModello)==1) rendita =0;
						if (F(quadroRiga + "006" + mioModello)==6) rendita = 0;
						// Utilizzo 8 counts at 70%, for example 525 becomes 367.5. Other uses keep
						// the full value so the utilizzo 8 totals stay complete.
						if (c002 == 8) renditaUtilizzo8 = rendita * (float)0.7; else renditaUtilizzo8=rendita;
						percentualeCanone=F(quadroRiga+"004"+mioModello)/100;
						if (F(quadroRiga + "006" + mioModello)==5) percentualeCanone = 1;
						// The share in 004 applies to the rent unless 006 is 5, in which case the
						// whole 005 counts. When 006 is 6 both rendita and canone are zero.
						canone = F(quadroRiga + "005" + mioModello)* percentualeCanone;
						if (F(quadroRiga + "006" + mioModello)==6) canone = 0;
						if (c002 == 8) canoneUtilizzo8 = canone * (float)0.7; else canoneUtilizzo8=canone;

						//sommatoria rendite e canoni per decisione di tassazione
						TotaleRendita = TotaleRendita + rendita;
						TotaleCanone = TotaleCanone + canone;
						TotaleRenditaUtilizzo8 = TotaleRenditaUtilizzo8 + renditaUtilizzo8;
						TotaleCanoneUtilizzo8 = TotaleCanoneUtilizzo8 + canoneUtilizzo8;

						//valorizzazione flagTipoCalcolo in base agli utilizzi scritti nel fabbricato
						if (c002 == 4) flagTipoCalcolo =  Util.aggRc(flagTipoCalcolo, 1);  //presenza dell'utilizzo 4
						if (c002 == 1 && F(quadroRiga + "005" + mioModello)>0) flagTipoCalcolo =  Util.aggRc(flagTipoCalcolo, 2); //presenza dell'utilizzo 1 con canone
						if (c002 == 3) flagTipoCalcolo =  Util.aggRc(flagTipoCalcolo, 3); //presenza dell'utilizzo 3
						if (c002 == 8) flagTipoCalcolo =  Util.aggRc(flagTipoCalcolo, 4); //presenza dell'utilizzo 8

						rendita = Math.round(rendita);

						// The rounded per-row rendita is written here and added to the deduction
						// sums. liquidaPL03_canone may later overwrite it when flagTipoCalcolo is
						// set.
						inserisciCampo(quadro + miaRiga + "008" + mioModello, rendita);

					    if (c002 == 1) {
					    	giorniDeduzione1 = giorniDeduzione1 + F(quadroRiga+"003"+mioModello);
						    imponibileDeduzione1 = imponibileDeduzione1 + rendita;
					    	TotGiorniAbitazionePrincipale = TotGiorniAbitazionePrincipale + F(quadroRiga+"003"+mioModello);
					    	tolleranza++;
					    }
					    if (c002 == 5)
					    {
					    	giorniDeduzione5 = giorniDeduzione5 + F(quadroRiga+"003"+mioModello);
						    imponibileDeduzione5 = imponibileDeduzione5 + rendita;
					    	tolleranza++;

					    }
					    giorni = giorni + F(quadroRiga+"003"+mioModello);
						if (c002 == 7) utilizzo7 = true;
						// This counts every row with c002 > 0, not just utilizzo 7 rows. So check
						// 2943 fires when a building that has utilizzo 7 has more than one filled
						// row.
						ctrRighi7++;

					}

				}
		   }
		}

		//-----------------------------------
		//controlli solo a campi
		//-----------------------------------
		//ultima liquidazione dentro il fabbricato PL003
		if (flagTipoCalcolo> 0) tassazioneInBaseAllaRendita=liquidaPL03_canone (TotaleRendita,TotaleCanone,TotaleRenditaUtilizzo8,TotaleCanoneUtilizzo8,flagTipoCalcolo
				,primaRigaFabbricato,primoModelloFabbricato,ultimaRigaFabbricato,ultimoModelloFabbricato);

    	//controllo inizio: 2917
    	if (giorni > 365) rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2917", quadro + Util.formNum(3, primaRigaFabbricato) + "003" + Util.formNum(8, primoModelloFabbricato), "", "");
		//controllo fine: 2917		

		//controllo inizio: 2943
		if (utilizzo7 && ctrRighi7>1) rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2943", quadro , "", "");
		//controllo fine: 2943

    	if (tassazioneInBaseAllaRendita){
    		TotgiorniDeduzione1 = TotgiorniDeduzione1 + giorniDeduzione1;
    		TotimponibileDeduzione1 = TotimponibileDeduzione1+imponibileDeduzione1;
			giorniPert.addElement(String.valueOf(giorniDeduzione5));
			imponPert.addElement(String.valueOf(imponibileDeduzione5));
    	}
		//-----------------------------------
		//controlli solo a campi FINE
		//-----------------------------------

		//controllo inizio: 2919
		if (TotGiorniAbitazionePrincipale > 365) rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2919", quadro , "", "");
		//controllo fine: 2919

		//--------------------------------------------
		// conteggio finale
		//--------------------------------------------
		numMaxMod = dich.maxModuliDaQuadro(quadro);
		for (indmod = 1; indmod<=numMaxMod; indmod++) {
			String mioModello = Util.formNum(8, indmod);
			for (indriga = 1; indriga<=10 ; indriga++) {
				String miaRiga = Util.formNum(3, indriga);
					// The module count comes from BD/BC, while the amounts are read from RB rows 1
					// to 10.
					PL03 = PL03+F("RB" + miaRiga + "008" + mioModello);
			}
		}

		importoDeduzione= TotimponibileDeduzione1;

    	if (giorniPert.size() > 0) {

    		importodiComodo=0;giorniDeduzione5=0;imponibileDeduzione5=0;
			Enumeration listagiorni = giorniPert.elements();
		    for (indiceGG=0;listagiorni.hasMoreElements();indiceGG++) {
		  	    giorniDeduzione5 = Util.valoreFloat((String)listagiorni.nextElement());
		  	    imponibileDeduzione5 = Util.valoreFloat(imponPert.elementAt(indiceGG));
		  	    //controllo inizio 2920
    			if (giorniDeduzione5 > TotGiorniAbitazionePrincipale) rc = Diagnostici.DIA(rc, 12, codFiscDichiarante, "2920", quadro , giorniDeduzione5, TotGiorniAbitazionePrincipale);
		  	    //controllo fine 2920
		    	importodiComodo = Math.min(giorniDeduzione5,TotgiorniDeduzione1);
		    	// The utilizzo 5 amount is scaled by the days shared with utilizzo 1, for example
		    	// 180 / 365 * 300 ≈ 147.9. The > 0 test avoids dividing by zero days.
		    	if (giorniDeduzione5 > 0) importoDeduzione = importoDeduzione + ((importodiComodo / giorniDeduzione5) * imponibileDeduzione5);
		    }
        }

		//ritorno dei valori dei fabbricati e della tolleranza PL03
		fabbricati[0] = rc;
		fabbricati[1] = PL03;
		fabbricati[2] = importoDeduzione;
		fabbricati[3] = tolleranza;
		// numeroFabbricati starts at 1 and grows once per building break. It is capped at 20
		// before it is stored.
		if (numeroFabbricati > 20) numeroFabbricati=20;
		varGlob.scriviImporto("tolleranzapl003"+colonna,numeroFabbricati);

        return fabbricati;
	}

	private long liquidaPL04(String colonna)
	{
		long Q1 = 0;
		String quadroC = colonna.equals("001") ? "CD" : "CC";
		int indmod, indriga;

		// ciclo sui moduli del quadro	
		int numMaxMod = dich.maxModuliDaQuadro(quadroC);
		for (indmod = 1; indmod <= numMaxMod; indmod++) {
			String modello = Util.formNum(8, indmod);
			// ciclo sulle righe del quadro	
			for (indriga = 1; indriga <= 3; indriga++) {
				String riga = Util.formNum(3, indriga);
				// Rows 1 to 3 add field 003 and rows 6 to 8 add field 002. Rows 4 and 5 are not
				// summed here.
				Q1 = Q1 +L(quadroC + riga + "003" + modello);
			}
			for (indriga = 6; indriga <= 8; indriga++) {
				String riga = Util.formNum(3, indriga);
				Q1 = Q1 +L(quadroC + riga + "002" + modello);
			}
		}

		//Liquidazione speciale quadro CD
    	LavoroStraordinario ls = new LavoroStraordinario(doc,quadroC,5);
		// The overtime variation is added after the row sums.
		Q1 += ls.calcolaVariazioneReddito();

		return Q1;

	}

	private float liquidaPL05(String colonna)
	{
		float PL5 = 0,comodo=0;
		String XD = "",data_nascita="";
		int indmod = 0;
		int indriga = 0;
		int eta = 120;
		String quadroD = "";

		XD = colonna.equals("001") ? "XD" : "YD";
		quadroD = colonna.equals("001") ? "DD" : "DC";
		int coniuge = colonna.equals("001") ? 0 : 66;

		// PL5 starts from the amount already in XD/YD before the rows are added.
		PL5 = F(XD + "001004" + "00000001");

		data_nascita = BS(21+coniuge);
		if (data_nascita.length() == 8)
		{
			// The last four characters of the 8-character birth date are read as the year. If the
			// date is absent or has another length, eta stays at 120, so row 3 uses the 75% rate.
			eta = Costanti.ANNO_RIFERIMENTO - Util.valoreInt(data_nascita.substring(4,8));
		}

		// ciclo sui moduli del quadro	
		int numMaxMod = dich.maxModuliDaQuadro(quadroD);
		for (indmod = 1; indmod<=numMaxMod; indmod++) {
			String modello = Util.formNum(8, indmod);
			// ciclo sulle righe del quadro	
			for (indriga = 1; indriga<=7; indriga++) {
				String riga = Util.formNum(3, indriga);
				// sommatoria per tipologia utilizzo delle riga
				if (indriga==1 || indriga==2) {
					PL5 = PL5 +F(quadroD + riga + "002" + modello);
				}
				else if (indriga==3){
					// riga3
					if (F(quadroD + riga + "001" + modello)==1)//destinazione: abitazione
						if (eta<35) PL5 = PL5 + F(quadroD + riga + "002" + modello)*(float)0.6; else
						PL5 = PL5 + F(quadroD + riga + "002" + modello)*(float)0.75;
					else if (F(quadroD + riga + "001" + modello)==2)//destinazione: ufficio o similare
						PL5 = PL5 + F(quadroD + riga + "002" + modello)*(float)0.85;
					else 
						PL5 = PL5 + F(quadroD + riga + "002" + modello);
				}
				else if (indriga==4){
					// riga4
					if (F(quadroD + riga + "001" + modello)==1 || F(quadroD + riga + "001" + modello)==2 || F(quadroD + riga + "001" + modello)==3 )//destinazione: abitazione, ufficio, impianti
					{
						// For destinations 1 to 3 the deduction in 003 is subtracted and the
						// result is floored at zero. Destinations 4 to 6 add the full 002, and any
						// other value adds nothing.
						comodo = F(quadroD + riga + "002" + modello) - F(quadroD + riga + "003" + modello);
						if (comodo<0) comodo = 0;
						PL5 = PL5 + comodo; 
					}
					else 
						if (F(quadroD + riga + "001" + modello)==4 || F(quadroD + riga + "001" + modello)==5 || F(quadroD + riga + "001" + modello)==6)//destinazione: immobili strumentali, impianti
							PL5 = PL5 + F(quadroD + riga + "002" + modello);
				}
				else if (indriga==5){
					// riga5
					comodo = F(quadroD + riga + "002" + modello) - F(quadroD + riga + "003" + modello);
					if (comodo<0) comodo = 0;
					PL5 = PL5 + comodo;
				}
				else if (indriga==6){
					// riga6
					if (F(quadroD + riga + "001" + modello)==10 && F(quadroD + riga + "002" + modello)==1)
						PL5 = PL5 +F(quadroD + riga + "004" + modello);
				}
				else if (indriga==7){
					// riga7
					if (F(quadroD + riga + "002" + modello)==1)
						PL5 = PL5 +F(quadroD + riga + "004" + modello);
				}
			}
		}

		PL5 = Math.round(PL5);
		return PL5;
	}

	private long liquidaPL06(String colonna)
	{
		String XC = "",ZC = "";
		double comodo = 0;

		if (colonna.equals("001")){
			ZC = "ZC";
			XC = "XC";
		}
		else{
			ZC = "SC";
			XC = "YC";
		}

        // PL06 is the sum of PL001 to PL005 for the same column.
        comodo =
                D("PL001" + colonna + "00000001") +
                D("PL002" + colonna + "00000001") +
                D("PL003" + colonna + "00000001") +
                D("PL004" + colonna + "00000001") +
                D("PL005" + colonna + "00000001");

        // sottrazione dell'importo del rigo 5 quando il relativo indicatore vale 1
        if (F(ZC + "005001" + "00000001") > 0 &&F(XC + "005001" + "00000001") == 1) {
			// The row 5 amount is subtracted only when it is positive and the XC/YC indicator is
			// exactly 1.
			comodo = comodo - F(ZC + "005001"+ "00000001");
		}

		comodo = Math.round(comodo);
        return (long)comodo;

	}

    /**
     * Adds up the deductible amounts for one column. A colonna of "001" selects quadro ED and any
     * other value selects EC. The result is rounded to the nearest whole unit.
     */
    private float liquidaPL08(String colonna){

        float oneriDeducibili = 0;

        int numMaxMod = 1;
        String mioModello;

        String quadroE;
        if (colonna.equals("001")) quadroE="ED";
        else quadroE="EC";

        numMaxMod = dich.maxModuliDaQuadro(quadroE);

        for (int indmod=1;indmod<=numMaxMod; indmod++) {
            mioModello = mod(indmod);
            oneriDeducibili += F(quadroE+"023002"+mioModello);
            // Column 002 of row 027 counts only when column 001 of the same row and module is
            // nonzero.
            if ((F(quadroE+"027001"+mioModello)) != 0.0f) {
                oneriDeducibili += F(quadroE+"027002"+mioModello);
            }
        }

        // Rows 022 to 032 are read from module 1 only, however many modules the quadro has.
        oneriDeducibili +=	(F(quadroE+"022001"+"00000001"))+
                (F(quadroE+"024001"+"00000001"))+
                (F(quadroE+"025001"+"00000001"))+
                (F(quadroE+"026001"+"00000001"));

        oneriDeducibili += 	(F(quadroE+"028002"+"00000001"))+
                (F(quadroE+"029002"+"00000001"))+
                (F(quadroE+"030002"+"00000001"))+
                (F(quadroE+"031002"+"00000001"))+
                (F(quadroE+"032003"+"00000001"));

        return (float)Math.round(oneriDeducibili);
    }

    /**
     * Returns three values: the rounded 19% credit, the unquartered E1 to E3 total when it is
     * spread (otherwise 0), and a spread flag of 1 or 0.
     */
    private float[] liquidaPL18(String colonna){

        float detraz19= 0.0f;
        float sommaE1_E3 = 0.0f;
        boolean rateizzazione = false;
        float limite = 0.0f;
        float totaleSpeseRateizzate = 0.0f;
        float comodo = 0.0f;
        float[] comodo3 = {0.0f, 0.0f, 0.0f};

        String mod1 = "00000001";
        String mod2 = "00000002";
        String mod3 = "00000003";

        String quadroE;
        if (colonna.equals("001")) quadroE="ED";
        else quadroE="EC";

        sommaE1_E3 = F(quadroE+"001001"+mod1)+
                F(quadroE+"001002"+mod1)+
                F(quadroE+"002001"+mod1)+
                F(quadroE+"003001"+mod1);

        // The threshold depends on whether all three of the first E amounts are zero. Row 003 is
        // included in the sum but not in this test.
        if ((F(quadroE+"001001"+mod1)==0.0f)&&
                (F(quadroE+"001002"+mod1)==0.0f)&&
                (F(quadroE+"002001"+mod1)==0.0f)) limite = 15494;
        else limite = 15365;

        // Spreading needs the row 000 flag and a sum strictly above the threshold. For example, a
        // sum of 20000 against a threshold of 15365 adds only 5000 to detraz19.
        if (((F(quadroE+"000000"+mod1)!=0.0f))&&(sommaE1_E3>limite)){
            rateizzazione=true;
            totaleSpeseRateizzate = sommaE1_E3;
        }
        else{
            rateizzazione=false;
            totaleSpeseRateizzate = 0;
        }

        if (rateizzazione==true){
            sommaE1_E3 = sommaE1_E3 / 4;
        }

        detraz19 += sommaE1_E3;

        if (F(quadroE+"005000"+mod1)!=0.0f) {
            detraz19 += F(quadroE+"005001"+mod1)/4;
        }
        else detraz19 += F(quadroE+"005001"+mod1);

        // Row 006 is always quartered, and only for modules 1 to 3.
        detraz19 += 	F(quadroE+"006001"+mod1)/4+
                F(quadroE+"006001"+mod2)/4+
                F(quadroE+"006001"+mod3)/4+
                F(quadroE+"007001"+mod1)+
                F(quadroE+"008001"+mod1)+
                F(quadroE+"009001"+mod1)+
                F(quadroE+"010001"+mod1)+
                F(quadroE+"011001"+mod1)+
                F(quadroE+"012001"+mod1)+
                F(quadroE+"013001"+mod1)+
                F(quadroE+"014001"+mod1)+
                F(quadroE+"015001"+mod1)+
                F(quadroE+"016001"+mod1)+
                F(quadroE+"017001"+mod1)+
                F(quadroE+"018001"+mod1);

        int numMaxMod = dich.maxModuliDaQuadro(quadroE);
        String modello;

        for (int indmod=1;indmod<=numMaxMod; indmod++) {

            modello = Util.formNum(8,indmod);

            if (F(quadroE+"004000"+modello)!=0.0f) detraz19+= F(quadroE+"004001"+modello)/4;
            else detraz19+= F(quadroE+"004001"+modello);

            // Rows 019 to 021 add column 002 only when column 001 is nonzero.
            for (int indriga=19;indriga<=21; indriga++){
                String riga = Util.formNum(3,indriga);
                if (F(quadroE+riga+"001"+modello)!=0.0f){
                    detraz19+= F(quadroE+riga+"002"+modello);
                }
            }
        }

        int tolleranzaDetrazioni=0;
        // The tolerance written below is 3 whenever any base amount exists, and 0 otherwise.
        if (detraz19>0) tolleranzaDetrazioni = 3;

        // The multiplication is done in double and rounded once at the end. For example, 1000
        // gives 190.
        comodo3[0] = (float)Math.round(detraz19 * 0.19);
        comodo3[1] = totaleSpeseRateizzate;
        if (rateizzazione==true) comodo3[2] = 1.0f;
        else comodo3[2] = 0.0f;
        varGlob.scriviImporto("tolleranzapl018"+colonna, tolleranzaDetrazioni);

        return comodo3;
    }

    /**
     * The tolerance counts one for each row with a positive expense, plus one more for each
     * redetermined row.
     */
    private float liquidaPL19(String colonna){

        float detraz36 = 0.0f;
        float detraz41 = 0.0f;

        String mioModello;

        String quadroE;
        int tolleranzaDetrazioni=0;
        if (colonna.equals("001")) quadroE="ED";
        else quadroE="EC";

        int numMaxMod = dich.maxModuliDaQuadro(quadroE);
        for (int indmod=1;indmod<=numMaxMod; indmod++) {
            mioModello = Util.formNum(8,indmod);
            for (int indriga=33;indriga<=36; indriga++){

                String riga = Util.formNum(3,indriga);

                float anno = F(quadroE+riga+"001"+mioModello);
                float codice = F(quadroE+riga+"005"+mioModello);
                float rideterminazione = F(quadroE+riga+"007"+mioModello);
                float importoSpesa = F(quadroE+riga+"009"+mioModello);

                float rataCorrente = 0.0f;
                float opzioneRateizzazione = 0.0f;
                float rataSpettante = 0.0f;

                if (importoSpesa>0) tolleranzaDetrazioni++;

                // When several rate columns are filled, C08 takes precedence over B08, and B08
                // over A08. They give divisors of 10, 5 and 3.
                if (F(quadroE+riga+"C08"+mioModello)>0){
                    rataCorrente = F(quadroE+riga+"C08"+mioModello);
                    opzioneRateizzazione = 10.0f;
                }
                else if (F(quadroE+riga+"B08"+mioModello)>0){
                    rataCorrente = F(quadroE+riga+"B08"+mioModello);
                    opzioneRateizzazione = 5.0f;
                }
                else if (F(quadroE+riga+"A08"+mioModello)>0){
                    rataCorrente = F(quadroE+riga+"A08"+mioModello);
                    opzioneRateizzazione = 3.0f;
                }

                Ristrutturazione rigaRP = new Ristrutturazione(doc,quadroE,indriga,indmod);

                if (rideterminazione==0){
                    // An expense of 10000 under option 10 gives a rate of 1000. With no option
                    // set, the rate stays 0.
                    if (opzioneRateizzazione!=0) rataSpettante = (float)Math.round(importoSpesa/opzioneRateizzazione);
                }
                else
                {
                    tolleranzaDetrazioni++;
                    // The three cases below do not overlap. Any code and rate pair that none of
                    // them covers leaves the rate at 0.
                    if ((codice==0.0f)&&(rataCorrente==1.0f)) rataSpettante = rigaRP.liquida_Ristrutturazione_Caso1(quadroE,riga,mioModello);
                    if (((codice==0.0f)||(codice==1.0f))&&((rataCorrente==2.0f)||(rataCorrente==3.0f)||(rataCorrente==4.0f)||(rataCorrente==5.0f))) rataSpettante = rigaRP.liquida_Ristrutturazione_Caso2(quadroE,riga,mioModello);
                    if ((codice==2.0f)||(codice==3.0f)) rataSpettante = rigaRP.liquida_Ristrutturazione_Caso3(quadroE,riga,mioModello);

                }

                // A year below 2000, including an empty year of 0, goes to the 41% bucket. So do
                // year-2006 rows whose column 002 is 1 and whose column 004 is not 3.
                if (!(anno < 2000.0f)&&((anno != 2006.0f)||(F(quadroE+riga+"002"+mioModello)!=1.0f)||(F(quadroE+riga+"004"+mioModello)==3.0f))) detraz36 += rataSpettante;
                else detraz41 += rataSpettante;

            }
        }

        // Each bucket is rounded separately before the two are added together.
        detraz36 = Math.round(detraz36 * 0.36);
        detraz41 = Math.round(detraz41 * 0.41);

        varGlob.scriviImporto("tolleranzapl019"+colonna,tolleranzaDetrazioni);

        return detraz36 + detraz41;
    }

    private float liquidaPL22(String colonna){
        String mod1 = "00000001";

        float rigo35Cod1 = 0.0f;
        float rigo35Cod2 = 0.0f;
        float comodo = 0.0f;

        float detraz1 = 0.0f;
        float detraz2 = 0.0f;
        float detraz3 = 0.0f;
        float detraz4 = 0.0f;

        float impostalorda = 0;

        float[] scaglioniDetrazioneAbitazionePrincipale = {0.0f, 15494.0f, 30987.0f, 0.0f};
        float[] detrazioneAbitazionePrincipale = {300.0f, 300.0f, 150.0f, 0.0f};
        float[] scaglioniDetrazioneAbitazioneConv = {0.0f, 15494.0f, 30987.0f, 0.0f};
        float[] detrazioneAbitazioneConv = {495.8f, 495.8f, 247.9f, 0.0f};
        float[] scaglioniDetrazioneResidenzaTrasferita = {0.0f, 15494.0f, 30987.0f, 0.0f};
        float[] detrazioneResidenzaTrasferita = {991.6f, 991.6f, 495.8f, 0.0f};

        float[] scaglioniDetrazioneAbitazionePrincipaleStud = {0.0f, 15494.0f, 0.0f};
        float[] detrazioneAbitazionePrincipaleStud = {991.6f, 991.6f, 0.0f};

        String mioModello;
        String QuadroE;
        if (colonna.equals("001")) QuadroE="ED";
        else QuadroE="EC";

        // All four maximum amounts are chosen from the same PL006 value, each by its own bracket
        // tables.
        float detrazMax1 = Util.restituisciValoreIntervallo(F("PL006"+colonna+mod1), scaglioniDetrazioneAbitazionePrincipale, detrazioneAbitazionePrincipale);
        float detrazMax2 = Util.restituisciValoreIntervallo(F("PL006"+colonna+mod1), scaglioniDetrazioneAbitazioneConv,               detrazioneAbitazioneConv);
        float detrazMax3 = Util.restituisciValoreIntervallo(F("PL006"+colonna+mod1), scaglioniDetrazioneResidenzaTrasferita,          detrazioneResidenzaTrasferita);
        float detrazMax4 = Util.restituisciValoreIntervallo(F("PL006"+colonna+mod1), scaglioniDetrazioneAbitazionePrincipaleStud,         detrazioneAbitazionePrincipaleStud);

        int numMaxMod = dich.maxModuliDaQuadro(QuadroE);

        for (int indmod=1;indmod<=numMaxMod; indmod++) {
            mioModello = Util.formNum(8,indmod);

            // Each maximum is scaled by days/365 and then by a percentage. For example, 300 ×
            // 365/365 × 50/100 gives 150. Rounding happens only once, on the final sum.
            detraz1 += (detrazMax1*F(QuadroE+"039001"+mioModello)/365*F(QuadroE+"039002"+mioModello))/100;
            detraz2 += (detrazMax2*F(QuadroE+"040001"+mioModello)/365*F(QuadroE+"040002"+mioModello))/100;
            detraz3 += (detrazMax3*F(QuadroE+"041001"+mioModello)/365*F(QuadroE+"041002"+mioModello))/100;
            detraz4 += (detrazMax4*F(QuadroE+"042001"+mioModello)/365*F(QuadroE+"042002"+mioModello))/100;

        }

        return Math.round(detraz1 + detraz2 + detraz3 + detraz4);
    }

    private float liquidaPL23(String colonna){
        String QuadroE;
        if (colonna.equals("001")) QuadroE="ED";
        else QuadroE="EC";

        float rigoCod1 = 0.0f;
        float rigoCod2 = 0.0f;
        float borsa = 0.0f;

        // The fixed amount depends only on the flag in module 1.
        if ((F(QuadroE+"043001"+"00000001")==1.0f)) borsa = 516.46f;
        else borsa =0.0f;

        int numMaxMod = dich.maxModuliDaQuadro(QuadroE);
        for (int indmod=1;indmod<=numMaxMod; indmod++) {
            String mioModello = Util.formNum(8,indmod);
            if (F(QuadroE+"044001"+mioModello)==1.0f) rigoCod1 += F(QuadroE+"044002"+mioModello);
            if (F(QuadroE+"044001"+mioModello)==2.0f) rigoCod2+= F(QuadroE+"044002"+mioModello);
        }

        float impostalorda = F("PL011"+colonna+"00000001");

        // Code 2 amounts are capped at 30% of PL011 and code 1 amounts are not. For example, with
        // PL011 at 1000, a code 2 total of 500 becomes 300. Any other code is ignored.
        if (rigoCod2 > impostalorda * 0.30) rigoCod2 = impostalorda * (float)0.30;

        return Math.round(borsa + rigoCod1 + rigoCod2);
    }

    private float[] liquidaPL24_PL60_All(String colonna){
        float[] crediti = {0.0f, 0.0f};
        float A = 0.0f;
        float K = 0.0f;
        float creditoVenditaPrimaCasa = 0.0f;
        float residuo = 0.0f;
        String mod1 = "00000001";

        String QuadroG;
        if (colonna.equals("001")) QuadroG="GD";
        else QuadroG="GC";

        // A negative credit balance is clamped to 0.
        float Credito = F(QuadroG+"001001"+mod1)+F(QuadroG+"001002"+mod1)-F(QuadroG+"001003"+mod1);
        if (Credito<0) Credito = 0.0f;

        float rigo_11 = F("PL011"+colonna+mod1);
        float tot = 0;

        String colonnaUtrDetr;
        if (colonna.equals("001")) colonnaUtrDetr = "003";
        else 	colonnaUtrDetr = "004";

        // Sums PL012 to PL023 for this column, plus PL013 taken from column 003 or 004.
        for (int c=12;c<=23;c++) {
            String riga = Util.formNum(3,c);
            tot+= F("PL"+riga+colonna+"00000001");
            if (c==13) tot+= F("PL"+riga+colonnaUtrDetr+"00000001");
        }

        A = rigo_11 - tot;

        // The credit used is min(A, Credito) and the rest is carried forward. For example, A=300
        // and Credito=500 give 300 used and 200 left over. When A is 0 or below, the whole credit
        // is carried forward.
        if (A<=0) { creditoVenditaPrimaCasa = 0.0f; residuo = Credito; }
        else {
            K = A - Credito;

            if (K>=0){ creditoVenditaPrimaCasa = Credito; residuo = 0.0f; }
            else { creditoVenditaPrimaCasa=A; residuo = Credito - A; }
        }

        crediti[0] = creditoVenditaPrimaCasa;
        crediti[1] = residuo;

        return crediti;
    }

    private float[] liquidaPL25_PL61_All(String colonna){
        float[] crediti = {0.0f, 0.0f};
        float A = 0.0f;
        float Z = 0.0f;
        float creditoIncrementoOccupazione = 0.0f;
        float residuo = 0.0f;

        String QuadroG;

        String mod1 = "00000001";

        if (colonna.equals("001")) QuadroG="GD";
        else QuadroG="GC";

        float Credito = F(QuadroG+"003001"+mod1)+F(QuadroG+"003002"+"00000001")-F(QuadroG+"003003"+"00000001");
        if (Credito<0) Credito = 0.0f;

        float rigo_11 = F("PL011"+colonna+mod1);
        float tot = 0;

        String colonnaUtrDetr;
        if (colonna.equals("001")) colonnaUtrDetr = "003";
        else 	colonnaUtrDetr = "004";

        // Unlike the PL024 calculation, this total includes PL024 itself. The stored PL024 value
        // must therefore be current before this runs.
        for (int c=12;c<=24;c++) {
            String riga = Util.formNum(3,c);
            tot+= F("PL"+riga+colonna+"00000001");
            if (c==13) tot+= F("PL"+riga+colonnaUtrDetr+"00000001");
        }

        A = rigo_11 - tot;

        if (A<=0) { creditoIncrementoOccupazione = 0.0f; residuo = Credito; }
        else {
            Z = A - Credito;

            if (Z>=0){ creditoIncrementoOccupazione = Credito; residuo = 0.0f; }
            else { creditoIncrementoOccupazione = A; residuo = Credito - A; }
        }

        crediti[0] = creditoIncrementoOccupazione;
        crediti[1] = residuo;

        return crediti;
    }

	/**
	 * Recomputes the XR/YR credits, writes their column 006 and checks PL028 against them. Column
	 * "001" uses GD/XR; any other value uses GC/YR.
	 */
	private int liquidaPL28(String colonna) {
		float 			comodo=0, 
						tolleranza=0, 
						totaleCredito=0, 
						imposta,
						totImpostaEstera=0;
		int indmod, 
			indriga, 
			rc=0,
			numMaxMod=1;

		String riga, 
				mioModello,
				quadroG,
				quadroCrediti;

		if( colonna.equals("001") ) {
			quadroG="GD";
			quadroCrediti="XR";
		}
		else {
			quadroG="GC";
			quadroCrediti="YR";
		}
		numMaxMod=dich.maxModuliDaQuadro(quadroG);

		for( indmod=1; indmod <=numMaxMod; indmod++ ) {
			mioModello=Util.formNum(8, indmod);
			// Each module with row 004 widens the PL028 tolerance by one. For example, three such
			// modules allow a difference of up to 4.
			if( dich.esisteQuadroRigaModello(quadroG, "004", mioModello) ) tolleranza++;
			// Recupero l'imposta estera dichiarata 
			totImpostaEstera+=(F(quadroG+"004"+"004"+mioModello));		 
		}

		for( indriga=1; indriga <=99; indriga++ ) {
			riga=Util.formNum(3, indriga);
			// The credit per row is column 003 minus column 004, floored at 0 and capped at column
			// 002. For example, 500-200=300, capped to 250 when column 002 is 250.
			comodo=F(quadroCrediti+riga+"003"+"00000001")-
					F(quadroCrediti+riga+"004"+"00000001");
			if( comodo <0 ) comodo=0;
			comodo=Math.min(F(quadroCrediti+riga+"002"+"00000001"),comodo);
			totaleCredito+=comodo;
			// Column 006 gets the capped credit plus column 004, e.g. 250+200=450. All 99 rows are
			// written, and empty rows get 0.
			imposta=comodo+F(quadroCrediti+riga+"004"+"00000001");
			inserisciCampo(quadroCrediti+riga+"006"+"00000001", imposta);
		}

		// Controlli su PL28
		if( Math.abs(
					(F("PL028"+colonna+"00000001")-totaleCredito)
			        )>(tolleranza+1) ) 
			rc=Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
					"1018","PL028"+colonna+"00000001", F("PL028"+colonna+"00000001"), totaleCredito);

		// PL028 may exceed the declared foreign tax by at most 1. This check uses the fixed
		// severity 16, not codGravConferma.
		if( (F("PL028"+colonna+"00000001") > totImpostaEstera+1) )
		{			 
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante,
					"1027","PL028"+colonna+"00000001", F("PL028"+colonna+"00000001"),totImpostaEstera);
		}	

		return rc;
	}

	/**
	 * Returns the total withholding for the column. "001" selects CD/DD/FD/XC/XD; any other value
	 * selects CC/DC/FC/YC/YD.
	 */
	private float liquidaPL30(String colonna) {
		int 	indmod, 
				indriga, 
				numMaxMod=0;
		float ritenute;
		String 	riga, 
				modello,
				quadroC, 
				quadroD, 
				quadroF,
				XC, 
				XD;

		// Estraggo i modelli compilati da ciascun quadro
		if( colonna.equals("001") ) {
			quadroC="CD";
			quadroD="DD";
			quadroF="FD";
			XC="XC";
			XD="XD";
		}
		else {
			quadroC="CC";
			quadroD="DC";
			quadroF="FC";
			XC="YC";
			XD="YD";
		}
		numMaxMod=dich.maxModuliDaQuadro(quadroD);
		numMaxMod=Util.aggRc(numMaxMod, dich.maxModuliDaQuadro(quadroF));

		// Calcolo le ritenute sui redditi
		ritenute=F(XD+"002"+"003"+"00000001");
		for( indmod=1; indmod <=numMaxMod; indmod++ ) {
			modello=Util.formNum(8, indmod);
			// Ritenute su libri paga, pensioni, indennit speciali
			for ( indriga=1; indriga <=3; indriga++ ) {
				riga=Util.formNum(3, indriga);
				ritenute+=F(quadroD+riga+"004"+modello);
			}
			// Ritenute sulle borse di studio
			if( F(quadroD+"004"+"001"+modello)!=7 )
				ritenute+=F(quadroD+"004"+"004"+modello);
			// Ritenute sulle provvigioni
			ritenute+=F(quadroD+"005"+"004"+modello);
			// Ritenute sullo stipendio posizionato
			if( F(quadroD+"006"+"002"+modello)==1 )
				ritenute+=F(quadroD+"006"+"007"+modello);
			if( F(quadroD+"007"+"002"+modello)==1 )
				ritenute+=F(quadroD+"007"+"007"+modello);
		}
		// Ritenute sulle colonne 5, 6, 7
		if( F(XC+"005"+"001"+"00000001")==0 )
			ritenute+=F(quadroF+"002"+"005"+"00000001");
		ritenute+=F(quadroC+"009"+"001"+"00000001")+F(quadroF+"002"+"001"+"00000001");

		// Ritenute sui lavori straordinari
		LavoroStraordinario ls=new LavoroStraordinario(doc, quadroC, 5);
		ritenute+=ls.calcolaRitenute();

		return ritenute;
	}

	/* Controlli di tipo group */
	private int liquidaPL63_64(String colonna) {
		int rc=0;

		// All three checks always run. Their codes are merged in this order.
		rc=Util.aggRc(rc, liquidaPL63_64_Anno(colonna));
		rc=Util.aggRc(rc, liquidaPL63_64_Stato(colonna));
		rc=Util.aggRc(rc, liquidaPL63_64_Totale(colonna));
		return rc;
	}

	/* Casistiche dell'anno */
	private int liquidaPL63_64_Anno(String colonna) {
		int indriga, indmod, numMaxMod=1, rc=0;
		String riga, modello, mod1, rigoDic, quadroCrediti;
		boolean trovato;
		mod1=mod(1);		
		if( colonna.equals("001") ) {
			rigoDic="063";
			quadroCrediti="XR";
		}
		else {
			rigoDic="064";
			quadroCrediti="YR";
		}
		numMaxMod=dich.maxModuliDaQuadro("PL");

		// When the first credit row has no code, the table counts as empty and only the reverse
		// check below runs.
		if(F(quadroCrediti+"001"+"001"+mod1)!=0) {
		/* Controllo che sia stata compilata l'anagrafica di tutti i crediti */
		for( indriga=1; indriga <=99; indriga++ ) {
			riga=Util.formNum(3, indriga);
			trovato=false;
			if(F(quadroCrediti+riga+"001"+mod1)!=0) {
				for( indmod=1; indmod <=numMaxMod; indmod++ ) {
					modello=Util.formNum(8, indmod);
					// Se ho compilato l'anagrafica, guardo se ho compilato le righe corrispondenti nella 
					// sezione IV-A Crediti scaduti PL063/64
					if(F(quadroCrediti+riga+"001"+mod1)!=0 && F(quadroCrediti+riga+"001"+mod1)==F("PL"+rigoDic+"001"+modello)) {
						trovato=true;
						//Controllo capienza
						if(Math.abs(F(quadroCrediti+riga+"006"+mod1)-F("PL"+rigoDic+"002"+modello)) 
								>F(quadroCrediti+riga+"005"+mod1)) {
							rc=Diagnostici.DIA(rc,
									codGravConferma, codFiscDichiarante,
									"1018", "PL"+rigoDic+"002"+modello,
									F("PL"+rigoDic+"002"+modello),
									F(quadroCrediti+riga+"005"+mod1));
						}
					}
				}			
			}	
		}
		}
		/* Controllo che siano state compilate solo le righe corrispondenti all'anagrafica dei crediti */
		for( indmod=1; indmod <=numMaxMod; indmod++ ) {
			modello=Util.formNum(8, indmod);
			// Se ho compilato l'anagrafica, guardo se ho compilato le righe corrispondenti nella 
			// sezione IV-A Crediti scaduti PL063/64
			trovato=false;
			if(F("PL"+rigoDic+"001"+modello)!=0) {
				// Stops at the first registry row with the same code. Diagnostic 2024 is raised
				// only when none matches.
				for( indriga=1; indriga <=99 && trovato==false; indriga++ ) {
					riga=Util.formNum(3, indriga);
					if(F("PL"+rigoDic+"001"+modello)==F(quadroCrediti+riga+"001"+mod1)) {
						trovato=true;
					}
				}
				if( trovato == false) {					
					rc=Diagnostici.DIA(rc,
							codGravConferma, codFiscDichiarante,
							"2024", "PL"+rigoDic+"001"+modello,
							F("PL"+rigoDic+"001"+modello), "");
				}
			}
		}
		return rc;
	}

	/*Casistica dello Stato */
	private int liquidaPL63_64_Stato(String colonna) {
		float comodo=0;
		int indriga, indmod, indcol, numMaxMod=1, rc=0;
		String riga, modello, mod1, rigoDic, quadroCrediti, colonnaStato,colonnaCredito;
		boolean trovato;
		mod1=mod(1);		
		if( colonna.equals("001") ) {
			rigoDic="063";
			quadroCrediti="XE";
		}
		else {
			rigoDic="064";
			quadroCrediti="YE";
		}
		numMaxMod=dich.maxModuliDaQuadro("PL");
		if(F(quadroCrediti+"001"+"001"+mod1)!=0) {
		/* Controllo che sia stata compilata l'anagrafica di tutti i crediti */
		for( indriga=1; indriga <=99; indriga++ ) {
			riga=Util.formNum(3, indriga);
			trovato=false;
			if(F(quadroCrediti+riga+"001"+mod1)!=0) {
				for( indmod=1; indmod <=numMaxMod; indmod++ ) {
					modello=Util.formNum(8, indmod);
					// Se ho compilato l'anagrafica, guardo se ho compilato le righe corrispondenti nella 
					// sezione IV-B Crediti per compensare le eccedenze della compensazione con i debiti fiscali PL063/64
					for(indcol=3; indcol<=5; indcol++) {
						if(indcol!=4) {
							colonnaStato = Util.formNum(3, indcol);  // Colonne 3 e 5
							colonnaCredito = Util.formNum(3, indcol+1); //Colonne 4 e 6
							if(F(quadroCrediti+riga+"001"+mod1)!=0 && F(quadroCrediti+riga+"001"+mod1)==F("PL"+rigoDic+"001"+modello)) {
								if(F(quadroCrediti+riga+"002"+mod1)==F("PL"+rigoDic+colonnaStato+modello)) {
									// trovato is not reset between modules or columns. A second
									// match for the same registry row raises 2025.
									if(trovato) rc=Diagnostici.DIA(rc,
											codGravConferma, codFiscDichiarante,
											"2025", "PL"+rigoDic+colonnaStato+modello,
											F("PL"+rigoDic+colonnaStato+modello), "");
									trovato=true;
									comodo=F(quadroCrediti+riga+"003"+mod1)+F(quadroCrediti+riga+"004"+mod1);
									// The credit column may exceed XE/YE column 003 plus column
									// 004 by at most 1.
									if( F("PL"+rigoDic+colonnaCredito+modello) > comodo+1 ) {
										rc=Diagnostici.DIA(rc,
												codGravConferma, codFiscDichiarante,
												"1018", "PL"+rigoDic+colonnaCredito+modello,
												F("PL"+rigoDic+colonnaCredito+modello), comodo);
									}
								}	
							}
						}
					}
				}	
			}
		}
		}
		/* Controllo che siano state compilate solo le righe corrispondenti all'anagrafica dei crediti */

		for( indmod=1; indmod <=numMaxMod; indmod++ ) {
			modello=Util.formNum(8, indmod);
			trovato=false;
			// Se ho compilato PL063/064, guardo se ho compilato l'anagrafica corrsipondente nella sezione IV-A Crediti scaduti
			for(indcol=3; indcol<=5; indcol++) {
				if(indcol!=4) {
					colonnaStato = Util.formNum(3, indcol);  // Colonne 3 e 5
					if(F("PL"+rigoDic+colonnaStato+modello)!=0) {
						for(indriga=1; indriga <=99 && trovato==false; indriga++ ) {
							riga=Util.formNum(3, indriga);
							if(F("PL"+rigoDic+"001"+modello)==F(quadroCrediti+riga+"001"+mod1)) {
								if(F("PL"+rigoDic+colonnaStato+modello)==F(quadroCrediti+riga+"002"+mod1)) {
									trovato=true;
								}
							}
						}
						if( trovato == false) {					
							rc=Diagnostici.DIA(rc,
									codGravConferma, codFiscDichiarante,
									"2026", "PL"+rigoDic+colonnaStato+modello,
									F("PL"+rigoDic+colonnaStato+modello), "");
						}
					}
				}
			}
		}
		return rc;
	}

	/* Totale delle casistiche */
	private int liquidaPL63_64_Totale(String colonna) {
		float Totalone=0,dichiarato=0;
		int indriga1, indriga2,indmod, numMaxMod=1, rc=0;
		String riga1,riga2, modello, mod1, rigoDic, quadroCrediti, SecondaTabCrediti;
		String DGN;
		mod1=mod(1);		
		if( colonna.equals("001") ) {
			rigoDic="063";
			quadroCrediti="XR";
			SecondaTabCrediti="XE";
		}
		else {
			rigoDic="064";
			quadroCrediti="YR";
			SecondaTabCrediti="YE";
		}
		numMaxMod=dich.maxModuliDaQuadro("PL");
		for( indriga1=1; indriga1 <=99; indriga1++ ) {
			riga1=Util.formNum(3, indriga1);
			if(F(quadroCrediti+riga1+"001"+mod1)!=0) {
				// Totalone is max(0, column 006 - column 004) plus column 004 of every XE/YE row
				// with the same code. For example, 1000-200=800, plus 150, gives 950.
				Totalone=F(quadroCrediti+riga1+"006"+mod1)-F(quadroCrediti+riga1+"004"+mod1);
				if(Totalone<0) Totalone=0;
				for( indriga2=1; indriga2 <=99; indriga2++ ) {
					riga2=Util.formNum(3, indriga2);
					if(F(quadroCrediti+riga1+"001"+mod1)==F(SecondaTabCrediti+riga2+"001"+mod1)) {
						Totalone+=F(SecondaTabCrediti+riga2+"004"+mod1);
					}
				}

				// dichiarato must be reset for each credit row. It sums PL columns 004 and 006
				// over all modules with a matching code.
				dichiarato=0;
				for( indmod=1; indmod <=numMaxMod; indmod++ ) {
					modello=Util.formNum(8, indmod);

					if(F(quadroCrediti+riga1+"001"+mod1)!=0 && F(quadroCrediti+riga1+"001"+mod1)==F("PL"+rigoDic+"001"+modello)) {
						dichiarato=dichiarato+F("PL"+rigoDic+"004"+modello)+F("PL"+rigoDic+"006"+modello);
					}	
				}			

				/* Il prospetto contabile IV-B cumula tutte le risorse finanziarie utilizzate per compensare
				 * le eccedenze/i crediti scaduti. Pu√≤ capitare che la somma di tutti i crediti scaduti sia superiore (o inferiore)
				 * al totale calcolato del conguaglio contabile.
				 * Ad esempio:
				 * Mod1
				 * CodiceTributo 2001
				 * Credito allo stato
				 * Credito verso le casse regionali
				 * 
				 * Mod2
				 * CodiceTributo 2001
				 * Credito allo stato
				 * 
				 *  In questo caso non ho informazione chiare sulla tipologia dell'eccedenza da compensare
				 *  Quindi eseguo il controllo sul totale dell'eccedenza.  
				 */
				// Controllo capienza
				DGN="";
				// Codes 2001 to 2008 each select their own diagnostic. Any other code falls back
				// to 2033.
				if(F(quadroCrediti+riga1+"001"+mod1)==2006) {
					DGN="2027";
				} else if (F(quadroCrediti+riga1+"001"+mod1)==2001) {
					DGN="2028";
				} else if (F(quadroCrediti+riga1+"001"+mod1)==2002) {
					DGN="2029";
				} else if (F(quadroCrediti+riga1+"001"+mod1)==2003) {
					DGN="2030";
				} else if (F(quadroCrediti+riga1+"001"+mod1)==2004) {
					DGN="2031";
				} else if (F(quadroCrediti+riga1+"001"+mod1)==2005) {
					DGN="2032";
				} else if (F(quadroCrediti+riga1+"001"+mod1)==2007) {
					DGN="2034";
				} else if (F(quadroCrediti+riga1+"001"+mod1)==2008) {
					DGN="2035";
				} else {
					DGN="2033";
				}

				// The tolerance here is 3. For example, 950 against 940 is reported.
				if(Math.abs(Totalone-dichiarato)>3) {
					rc=Diagnostici.DIA(rc,
							codGravConferma, codFiscDichiarante,
							DGN, "PL"+rigoDic+"001",
							dichiarato,
							Totalone);
				}
			}
		}
		return rc;
	}

	/**
	 * Controlli su codici esclusione.
	 * 
	 * @return il return code
	 */
	private int liquidaPLEsclusione()
	{
		// Sized 131 so that indexes 74 to 130 fit. The unfilled slots stay 0. The range string
		// passed below must list exactly the filled indexes.
		int flagEsclusione[]=new int[131], 
			rc=0;

		flagEsclusione[74] = (int) varGlob.ricavaImporto("RecBDic");
		flagEsclusione[75] = (int) varGlob.ricavaImporto("RecBSost");
		flagEsclusione[76] = (int) varGlob.ricavaImporto("RecBTutore");
		flagEsclusione[77] = (int) varGlob.ricavaImporto("AD");
		flagEsclusione[78] = (int) varGlob.ricavaImporto("BD");
		flagEsclusione[79] = (int) varGlob.ricavaImporto("CD");
		flagEsclusione[80] = (int) varGlob.ricavaImporto("DD");
		flagEsclusione[81] = (int) varGlob.ricavaImporto("FD");
		flagEsclusione[125] = (int) varGlob.ricavaImporto("RecBCon");
		flagEsclusione[126] = (int) varGlob.ricavaImporto("AC");
		flagEsclusione[127] = (int) varGlob.ricavaImporto("BC");
		flagEsclusione[128] = (int) varGlob.ricavaImporto("CC");
		flagEsclusione[129] = (int) varGlob.ricavaImporto("DC");
		flagEsclusione[130] = (int) varGlob.ricavaImporto("FC");
		rc=Util.aggRc(rc, controlloCodiciEclusione(rc, flagEsclusione, "74-81,125-130,"));
		return rc;
	}

	/**
	 * liquidaPLTassSeparata: calcola l'acconto sulla tassazione separata.
	 * 
	 * @param indCol il numero di colonna
	 * 
	 * @return l'acconto calcolato
	 */
	private float liquidaPLTassSeparata(int indCol)
	{
		float 	reddito,
				comodo=0,
				accontoDovuto=0.0f;
		int 	numMaxMod,
				indmod;
		String quadro,
				mioModello;
		boolean tassazioneSep;

		if( indCol == 1 ) {
			quadro="DD";
		}
		else {
			quadro="DC";
		}
		numMaxMod=dich.maxModuliDaQuadro(quadro);
		for( indmod=1; indmod <=numMaxMod; indmod++ ) {
			mioModello=Util.formNum(8, indmod);

			// Controllo se ho TFR. C'era massima capienza quindi anche tassazione separata valida.
			if( dich.esisteQuadroRigaModello(quadro+"006"+mioModello) && F(quadro+"006"+"007"+mioModello)==0 ) {
				comodo=0;

				// Controllo fascia
				reddito=F(quadro+"006"+"004"+mioModello);
				tassazioneSep=false;
				// Codes 1-9 and 11 always qualify. Code 10 qualifies only when column 002 is zero.
				if( B(quadro+"006"+"001"+mioModello, "1-9,11,") ) tassazioneSep=true;
				else if( F(quadro+"006"+"001"+mioModello)==10 && F(quadro+"006"+"002"+mioModello)==0 ) 
					tassazioneSep=true;
				if( tassazioneSep ) {
					// Code 10 is deducted like codes 1-7. Codes 8 and 9 first lose 25% and 15% of
					// the income.
					if( B(quadro+"006"+"001"+mioModello, "1,2,3,4,5,6,7,10,11,") )
						comodo=reddito-F(quadro+"006"+"006"+mioModello);
					else if( F(quadro+"006"+"001"+mioModello)==8 )
						comodo=reddito-reddito*0.25f-F(quadro+"006"+"006"+mioModello);
					else if( F(quadro+"006"+"001"+mioModello)==9 )
						comodo=reddito-reddito*0.15f-F(quadro+"006"+"006"+mioModello);

				}
				// The result is floored at 0, then 20% is taken. For example, code 8 with income
				// 10000 and column 006 of 1000 gives 10000-2500-1000=6500, so 1300.
				if( comodo<0 ) comodo=0;
				comodo*=0.2f;
				accontoDovuto+=comodo;
			}
			// Controllo se ho altri TF. C'era massima capienza quindi anche tassazione separata valida.
			if( dich.esisteQuadroRigaModello(quadro+"007"+mioModello) && F(quadro+"007"+"007"+mioModello)==0 ) {
				comodo=0;
				// Controllo fascia
				reddito=F(quadro+"007"+"004"+mioModello);
				tassazioneSep=false;
				// Row 007 codes 1-8 qualify only when column 002 is zero. They take 20% of the
				// income with no deduction or floor.
				if( B(quadro+"007"+"001"+mioModello, "1-8,") && F(quadro+"007"+"002"+mioModello)==0 ) 
					tassazioneSep=true;
				if( tassazioneSep ) {
					accontoDovuto+=reddito*0.2;
				}
			}
		}
		// The result is rounded to whole units.
		return (float) Math.round(accontoDovuto);

	}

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
				// Se il campo vale F o D
				if(S("PD"+Riga+"001"+Modello).equals("F") || S("PD"+Riga+"001"+Modello).equals("D")) {
					// Controllo col prospetto PC
					for(int indmodCon = 1; indmodCon <= numMaxModPC && !stessiFigli; indmodCon++) {
						String ModelloCon = Util.formNum(8, indmodCon);
						for(int indrigaCon = 2; indrigaCon <= 6 && !stessiFigli; indrigaCon++) {
							String RigaCon = Util.formNum(3, indrigaCon);
							// Field codes are built as "PD" + row + "001" + module, for example
							// "PD00200100000001".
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
				// Se il campo vale F o D
				if(S("PC"+Riga+"001"+Modello).equals("F") || S("PC"+Riga+"001"+Modello).equals("D")) {
					// Controllo col prospetto PD
					for(int indmodCon = 1; indmodCon <= numMaxModPD && !stessiFigli; indmodCon++) {
						String ModelloCon = Util.formNum(8, indmodCon);
						for(int indrigaCon = 2; indrigaCon <= 6 && !stessiFigli; indrigaCon++) {
							String RigaCon = Util.formNum(3, indrigaCon);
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
