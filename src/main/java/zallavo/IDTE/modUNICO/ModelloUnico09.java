package zallavo.IDTE.modUNICO;

import zallavo.IDTE.generale2009.BaseTelem;
import zallavo.IDTE.generale2009.Campo;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.ModelloLiquidazione;
import zallavo.IDTE.liquidatori2009.QuadroRiepilogativo;
import zallavo.IDTE.modUNICO2009.AreaColloquioUnico;
import zallavo.IDTE.modUNICO2009.SezioneFabbricati;
import zallavo.IDTE.modUNICO2009.SezioneTerreni;

import java.util.Vector;

/**
 * 
 * Interfaccia ad alto livello di ogni modello generale base
 * 
 *
 */

public abstract class ModelloUnico09 extends ModelloLiquidazione {

	/**
	 * Set only by the constructor, true when BaseTelem.currentSystem is 0.
	 */
	protected boolean assistenza=false;
	
	/**
	 * Eight-digit module suffix for module 1, appended to a section, row and column code to
	 * address a single field.
	 */
	String	mod1="00000001";
	
	/**
	 * record D
	 */
	public static final int CTR_D_INDEX=2;
	
	/**
	 * record L
	 */
	public static final int CTR_L_INDEX=10;
	
	/**
	 * record S
	 * 
	 */
	public static final int CTR_S_INDEX=17;
	/**
	 * record T
	 * 
	 */
	public static final int CTR_T_INDEX=18;
	/**
	 * record U
	 * 
	 */
	public static final int CTR_U_INDEX=19;
	
	/**
	 * record X
	 * 
	 */
	public static final int CTR_X_INDEX=22;
	
	/*
	 * costruttore
	 * imposta assistenza in base al valore di currentSystem
	 */
	public ModelloUnico09() {
		// currentSystem is read once here, so a later change to it leaves assistenza as it was.
		if (BaseTelem.currentSystem==0)
			assistenza=true;
	}

	/*
	 * inserisce un codice nel modello: arrotonda all'intero piu' vicino
	 */
	public void inserisciCampo(String codice,double valore) {
		// Rounds half up to a whole number, so 12.5 is stored as 13.0 and -12.5 as -12.0.
		valore=Math.round(valore);
		
		// When currentSystem is not 0, only codes starting with X, Y or Z are written and any
		// other code is silently dropped; callers that read the field back, such as liquidaRA,
		// then see the old value.
		if (BaseTelem.currentSystem==0)	dich.scriviValoreCampo(codice,valore);
		else if (codice.charAt(0)=='X'||codice.charAt(0)=='Y'||codice.charAt(0)=='Z')
			dich.scriviValoreCampo(codice,valore);
	}
	
	
	
	/*
	 * inserisce un codice nel modello
	 */
	public void inserisciCampo(String codice,String valore) {
		// Same gate as the numeric overload, without rounding.
		if (BaseTelem.currentSystem==0)	dich.scriviValoreCampo(codice,valore);
		else if (codice.charAt(0)=='X'||codice.charAt(0)=='Y'||codice.charAt(0)=='Z')
			dich.scriviValoreCampo(codice,valore);		
	}

	/**
	 * assegna areaColloquioUnico valori quando finisce studi
	 */
	public void impostaColloquioStudi(AreaColloquioUnico areaColloquio) {
		
		// Each flag is only ever set to true here and never reset, so a value from an earlier call
		// survives.
		if ( (AI(4)==7||AI(4)==8)) areaColloquio.setFlag_BancheEPoste(true);
		if(BI(162) == 1) areaColloquio.setFlag_ConfermaErrori(true);

		/* flag forfetario: per U61 vale 2 se RG002002 o RG004002 sono valorizzati */
		int forfetario = 0;
		// The forfetario value is 2 only for U61 with a positive RG002002 or RG004002 in module 1;
		// every other case sends 0.
		if(TIPO_MODELLO.equals("U61") && 
				(D("RG002002" + mod1) > 0 || D("RG004002" + mod1) > 0 )){
			forfetario = 2;
		}
		areaColloquio.setFlag_Forfetario(forfetario);

		int quadroG = 0;
		String quadro_impresa = "RG";
		// The RG block is skipped for U60, so quadroG stays 0 there and the regime code cannot
		// include it.
		if (dich.esisteQuadro("RG") && !TIPO_MODELLO.equals("U60")) {
			quadroG = 1;
			if (TIPO_MODELLO.equals("UNI")) areaColloquio.setRicaviAggi_unico(L("RG002002"+mod1));
			else areaColloquio.setRicaviAggi_unico(L("RG002003"+mod1));
			int i=0;
			// U61 shifts the RG rows down by one, so adeguamento is read from row 005 instead of
			// 004, and rimanenze from 008 instead of 007.
			if (TIPO_MODELLO.equals("U61")) i = 1;
			areaColloquio.setAdeguamento_unico(L("RG"+Util.formNum(3,4+i)+"001"+mod1));
			areaColloquio.setRimanenze_unico(L("RG"+Util.formNum(3,7+i)+"001"+mod1));
			areaColloquio.setRimanenzeUA_unico(L("RG"+Util.formNum(3,8+i)+"001"+mod1));
			// From esistenze onward U50 gets the same one-row shift, and U61 already has it; for
			// example, esistenze is read from row 012 for U50 and U61 but from row 011 for UNI.
			if (TIPO_MODELLO.equals("U50")) i = 1;
			areaColloquio.setEsistenze_unico(L("RG"+Util.formNum(3,11+i)+"001"+mod1));
			areaColloquio.setEsistenzeUA_unico(L("RG"+Util.formNum(3,12+i)+"001"+mod1));
			areaColloquio.setCosti_unico(L("RG"+Util.formNum(3,13+i)+"001"+mod1));
			if (TIPO_MODELLO.equals("U50")) areaColloquio.setReddito_unico(L("RG027002"+mod1));
			else areaColloquio.setReddito_unico(L("RG026002"+mod1));
		}
		int quadroF = 0;
		// RF is processed after RG, so when both sections exist the RF values overwrite
		// adeguamento and reddito, and the activity fields below are read from RF.
		if (dich.esisteQuadro("RF")) {
			quadroF = 2;
			quadro_impresa = "RF";
			areaColloquio.setRicaviDich_unico(L("RF001004"+mod1));
			if (TIPO_MODELLO.equals("UNI")) {
				areaColloquio.setAdeguamento_unico(L("RF009001"+mod1));
				areaColloquio.setReddito_unico(L("RF044002"+mod1));
			}
			else if (TIPO_MODELLO.equals("U50")) {
				areaColloquio.setAdeguamento_unico(L("RF012001"+mod1));
				areaColloquio.setReddito_unico(L("RF052002"+mod1));
			}
			else if (TIPO_MODELLO.equals("U60")) {
				areaColloquio.setAdeguamento_unico(L("RF013002"+mod1));
				areaColloquio.setReddito_unico(L("RF059002"+mod1));
			}
			else if (TIPO_MODELLO.equals("U61")) {
				areaColloquio.setAdeguamento_unico(L("RF009001"+mod1));
				areaColloquio.setReddito_unico(L("RF046002"+mod1));
			}
		}
		if (dich.esisteQuadro("RG")||dich.esisteQuadro("RF")) {
			if (TIPO_MODELLO.equals("UNI")) areaColloquio.setModello_F(1);
			else if (TIPO_MODELLO.equals("U50")) areaColloquio.setModello_F(2);
			else if (TIPO_MODELLO.equals("U60")) areaColloquio.setModello_F(3);
			else if (TIPO_MODELLO.equals("U61")) areaColloquio.setModello_F(4);
			// Regime is 1 for RG only, 2 for RF only and 3 for both.
			areaColloquio.setRegime_F(quadroG+quadroF);
			// Activity code and the two flags come from row 001, columns 001 to 003 of whichever
			// section quadro_impresa finally names.
			areaColloquio.setCodAtt_F(S(quadro_impresa+"001001"+mod1));
			areaColloquio.setFlag_Esclusione_F(I(quadro_impresa+"001002"+mod1));
			areaColloquio.setFlag_Inapplicabilita_F(I(quadro_impresa+"001003"+mod1));
		}
		// U60 always reports G model 3 even without an RE section, and its RE data is never read.
		if (TIPO_MODELLO.equals("U60")) areaColloquio.setModello_G(3);
		if (dich.esisteQuadro("RE")&&!TIPO_MODELLO.equals("U60")) {
			if (TIPO_MODELLO.equals("UNI")) areaColloquio.setModello_G(1);
			else if (TIPO_MODELLO.equals("U50")) areaColloquio.setModello_G(2);
			else if (TIPO_MODELLO.equals("U61")) areaColloquio.setModello_G(4);
			areaColloquio.setRegime_G(3);
			areaColloquio.setCodAtt_G(S("RE001001"+mod1));
			areaColloquio.setFlag_Esclusione_G(I("RE001002"+mod1));
			areaColloquio.setFlag_Inapplicabilita_G(I("RE001003"+mod1));
			if (TIPO_MODELLO.equals("UNI")) areaColloquio.setCompensi_unico(L("RE002002"+mod1));
			else areaColloquio.setCompensi_unico(L("RE002001"+mod1));
			areaColloquio.setCompensiAdeg_unico(L("RE005001"+mod1));
			areaColloquio.setSpese_unico(L("RE011001"+mod1));
			areaColloquio.setCompensiTerzi_unico(L("RE012001"+mod1));
			areaColloquio.setConsumi_unico(L("RE014001"+mod1));
			// Other expenses are the sum of RE015003, RE016002, RE017001 and RE019002, minus
			// RE019001.
			areaColloquio.setAltreSpese_unico(L("RE015003"+mod1)+
					L("RE016002"+mod1)+
					L("RE017001"+mod1)+
					L("RE019002"+mod1)-L("RE019001"+mod1));
					
		}
		if (dich.esisteQuadro("VA")) {
			areaColloquio.setIva(true);
			areaColloquio.setAdeguamento_iva(L("VA042001"+mod1));
			long VE40Calc = 0;
			long VE41Calc = 0;
			// The loop bound is the number of VE modules, but the filter below looks up VA001001
			// at the same module number.
			int max = dich.maxModuliDaQuadro("VE");
			Vector<String> partiteDiverse = new Vector<String>();
			partiteDiverse = dich.ricavaValoriDiversiDaQuadroRigaCol("VA001001");
			// With no VA001001 value in any module, every VE module's VE040001 and VE041001 are
			// summed; otherwise only modules that lack a VA001001 field are counted.
			if( partiteDiverse.size() == 0 ){	// campi VA001001 vuoti
				for (int i=1;i<=max;i++) {
					String nMod=Util.formNum(8,i);
					VE41Calc += L("VE041001"+nMod);
					VE40Calc += L("VE040001"+nMod);
				}
			}else{
				for (int i=1;i<=max;i++) {
					String nMod=Util.formNum(8,i);
					if( ! dich.esisteCampo("VA001001"+nMod ) ){
						VE41Calc += L("VE041001"+nMod);
						VE40Calc += L("VE040001"+nMod);
					}
				}
			}
			areaColloquio.setVolumeAffari_iva(VE40Calc);
			areaColloquio.setImponibili_iva(VE41Calc);
			
			
	
		}
	}
	
		
			
	/**
	 * controlla crediti di imposta e il loro totale nella dichiarazione
	 * successivamente ai diagnostici
	 */
	public int controllaCreditoImposta() {
		// Compares the credit used across all RU modules with the total in RU139002 of module 1,
		// then with the credit summed from VL, adding a severity-16 diagnostic for each mismatch.
		int rc = 0;
		long creditoUtilizzato = 0;
		long creditoDichiarato = 0;
		int numMaxMod = numeroModuliQuadro("RU");
		for (int indmod=1;indmod<=numMaxMod;indmod++) {
			String mioModello=Util.formNum(8,indmod);
			// Per module the used credit adds RU010002, RU026003, RU111003, RU064003 and all four
			// columns of row 056.
			creditoUtilizzato+=	L("RU010002"+mioModello)+	/* 2 colonna! */
			L("RU026003"+mioModello)+	/* 3 colonna! */
			L("RU056001"+mioModello)+	
			L("RU056002"+mioModello)+
			L("RU056003"+mioModello)+
			L("RU056004"+mioModello)+
			L("RU064003"+mioModello)+
			L("RU111003"+mioModello);
		}
		// The total is checked only in module 1.
		if (L("RU139002"+mod1)!=creditoUtilizzato)
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "4831", "RU139002"+mod1, S("RU139002"+mod1),creditoUtilizzato);
		numMaxMod = numeroModuliQuadro("VL");		
		// Declared outside the loop so the diagnostic below names the last VL module; with no VL
		// modules it stays empty.
		String mioModello="";
		for (int indmod=1;indmod<=numMaxMod;indmod++) {
			mioModello=Util.formNum(8,indmod);
			// Declared credit per module is VL028001 minus VL028002 plus VL034001.
			creditoDichiarato+=	L("VL028001"+mioModello)-
			L("VL028002"+mioModello)+
			L("VL034001"+mioModello);
		}
		if (creditoDichiarato!=creditoUtilizzato)
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "3213", "VL      "+mioModello,
							creditoDichiarato,creditoUtilizzato);
						
		return rc;
	}
	
	/** 
	 * Restituisce vero se esistono aree contabili con valori incoerenti 
	 * (banche e/o poste)
	 * 
	 * @return true se i dati banche/poste sono incoerenti
	 */
	public boolean isDatiIncoerentiBanchePoste() {
		
		// True only when the inherited banchePoste flag is set and recordB position 212 holds 1.
		if (this.banchePoste && this.BI(212) == 1) return true;
		else return false;
	}
	
	public abstract int liquida(boolean studi,boolean controlli);


	/**
	 * Effettua la liquidazione dei quadri RA (Terreni)
	 *  
	 * @return il numero dei diagnostici
	 */
	protected int liquidaRA() {
		long redditoDominicale=0;
		long redditoAgrario=0;
		int rc=0;
		String nMod = "";
		String nRiga = "";
		
		// The sections are liquidated before the totals are summed, so the sums read the field
		// values as they stand after terreni.liquida().
		ContenutoDocumento doc = new ContenutoDocumento(recordB,dich);
		long numMaxMod=numeroModuliQuadro("RA");
		SezioneTerreni terreni = new SezioneTerreni(doc,"RA",numMaxMod,1,51);			
		terreni.liquida();
		
 		// Sums columns 009 and 010 over rows 001 to 051 of every RA module; both totals go to row
 		// 052 of module 1.
 		for (int indmod=1;indmod<=numMaxMod;indmod++){
 			nMod=Util.formNum(8,indmod);						
 			for (int indriga=1;indriga<=51;indriga++) {
 				nRiga=Util.formNum(3,indriga);
 	    		redditoDominicale+=L("RA"+nRiga+"009"+nMod);
 	    		redditoAgrario+=L("RA"+nRiga+"010"+nMod);
 			}
 		}
 		// The write is read back: if inserisciCampo skipped it because of the system gate, a
 		// stored value that differs from the computed total raises diagnostic 1018.
 		inserisciCampo("RA05200900000001",redditoDominicale);
 		if (L("RA05200900000001")!=redditoDominicale)
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", "RA05200900000001",
					L("RA05200900000001"), redditoDominicale);
 		
 		inserisciCampo("RA05201000000001",redditoAgrario);
 		if (L("RA05201000000001")!=redditoAgrario)
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", "RA05201000000001",
					L("RA05201000000001"), redditoAgrario);
		
		return rc;
	}
	
	/**
	 * Effettua la liquidazione dei quadri RB (Fabbricati)
	 *  
	 * @return il numero dei diagnostici
	 */
	protected int liquidaRB() {
		int rc=0;
		String nMod="";
		String nRiga="";
		String nCol="";
		long redditoFabbricato=0;
	
		long numMaxMod=numeroModuliQuadro("RB");
		ContenutoDocumento doc = new ContenutoDocumento(recordB,dich);
		// Rows 001 to 034 are liquidated and summed, and their total goes to row 035.
		SezioneFabbricati fabbricati=new SezioneFabbricati(doc,"RB",numMaxMod,1,34);
		fabbricati.liquida();
		
 		for (int indmod=1;indmod<=numMaxMod;indmod++) {
 	 		nMod=Util.formNum(8,indmod);						
 			for (int indriga=1;indriga<=34;indriga++) {
 	 			nRiga=Util.formNum(3,indriga);
 	    		redditoFabbricato+=L("RB"+nRiga+"008"+nMod);
 			}
 			// For rows 036 to 050, any row present in a module must have all six columns 001 to
 			// 006; each missing field adds its own diagnostic 1016.
 			for (int indriga=36;indriga<=50;indriga++) {
 	 			nRiga=Util.formNum(3,indriga);
	 			if (dich.esisteQuadroRigaModello("RB"+nRiga+nMod)){
	 				for (int indColonna=1;indColonna<=6;indColonna++) {
	 		 			nCol=Util.formNum(3,indColonna);
	 		 			if(!dich.esisteCampo("RB"+nRiga+nCol+nMod))
		 		 			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1016", "RB"+nRiga+nCol+nMod,
		 		 					"", "");
	 				}
 	 			}
	 		}
 		}

 		
 		inserisciCampo("RB03500800000001",redditoFabbricato);
		// Same read-back check as in liquidaRA, on the single row 035 total.
		if ((redditoFabbricato)!=L("RB03500800000001"))
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", "RB03500800000001",
					L("RB03500800000001"), redditoFabbricato);
		
		return rc;
	}

	
	/**
	 * produce diagnostici iniziali del quadro rx
	 */
	public int liquidaRXPrepara() {
		// i flag dipendono dai campi 15 e 16 del record B
		boolean studi = false;
		boolean parametri = false;
		
		// Each flag is true only when its recordB value is 1 or 2, and any other value leaves it
		// false.
		if(BL(15) == 1L || BL(15) == 2L) studi = true;
		if(BL(16) == 1L || BL(16) == 2L) parametri = true;
		
		return liquidaRXPrepara(studi, parametri);
	}
	
	/**
	 * rigenera le quadrature dei quadri richiesti 
	 */
	public String impostaGerarchia(String quadro) {
		// For a section other than RN or RX, listaQuadriFigli stays null and is passed on as null.
		QuadroRiepilogativo qr=new QuadroRiepilogativo(new ContenutoDocumento(recordB,dich),quadro,"NOLIQ");
		String[] listaQuadriFigli=null;
		if (quadro.equals("RN"))
			listaQuadriFigli=new String[]{"AN","RA","RB","RC","FA","RP","CR","BS","RL","RM","RT","RW","AC"}; 
		if (quadro.equals("RX"))
			listaQuadriFigli=new String[]{"RN"};
		qr.setQuadriFigli(listaQuadriFigli);
		// The returned string comes from QuadroRiepilogativo.quadriDaConfermare after the child
		// sections are set.
		return qr.quadriDaConfermare();
	}
	
	/**
	 * rigenera le quadrature dei quadri richiesti 
	 */
	public String impostaGerarchiaMini(String quadro) {
		// Same as impostaGerarchia, but the RN child list leaves out CR, RM, RT, RW and AC.
		QuadroRiepilogativo qr=new QuadroRiepilogativo(new ContenutoDocumento(recordB,dich),quadro,"NOLIQ");
		String[] listaQuadriFigli=null;
		if (quadro.equals("RN"))
			listaQuadriFigli=new String[]{"AN","RA","RB","RC","FA","RP","BS","RL"}; 
		if (quadro.equals("RX"))
			listaQuadriFigli=new String[]{"RN"};
		qr.setQuadriFigli(listaQuadriFigli);
		return qr.quadriDaConfermare();
	}
	
	/**
	 * Liquida il quadro riepilogo
	 */
	public void liquidaRiepilogo(String quadro) {
		// For RX the diagnostic count returned by liquidaRXPrepara is discarded; every other
		// section is handed to liquidaAssistenza for module 1.
		if (quadro.equals("RX")) this.liquidaRXPrepara();
		else this.liquidaAssistenza(quadro,"00000001");
	}
	
	/**
	 * esegue la liquidazione del quadro RX
	 */
	public abstract int liquidaRXPrepara(boolean studi, boolean parametri);
	
	/*
	 * effettua il controllo sui dati inseriti/liquidati in VL
	 */
	public long liquidaRXPreparaIVA() {
		// Returns the net VAT balance as a signed value, positive for a debt and negative for a
		// credit.
		long mioDebito=0;
		long mioCredito=0;
		long mioSommaCredito = 0;
		long mioSommaDebito = 0;
		long comodo=0;
		
		int max=numeroModuliQuadro("VL");
		// Credit is the sum of VL039001 and debt the sum of VL038001 over all VL modules, and only
		// their difference is kept.
		for (int i=1;i<=max;++i) {
			String nModI=Util.formNum(8,i);
			mioSommaCredito+=L("VL039001"+nModI);
			mioSommaDebito+=L("VL038001"+nModI);
		}
		if (mioSommaCredito>mioSommaDebito) {
			mioDebito=0L;
			mioCredito=mioSommaCredito-mioSommaDebito;
		} else {
			mioDebito=mioSommaDebito-mioSommaCredito;
			mioCredito=0L;
		}
		
		// VL040001 of module 1 is added to a credit or subtracted from a debt; for example, a debt
		// of 200 less 250 becomes a credit of 50 and the method returns -50.
		if (L("VL04000100000001")>=0L) {
				if (mioCredito>0L) mioCredito+=L("VL04000100000001"); 
				if (mioDebito>0L) {
					// When credit and debt cancel to zero, neither branch runs, so VL040001 is not
					// applied and 0 is returned.
					mioDebito-=L("VL04000100000001"); 
					if (mioDebito<0L) {
						mioCredito=Math.abs(mioDebito);
						mioDebito=0L;
					}
				}
		}

		if (mioDebito>0L) 
			comodo=mioDebito;
		else 
			comodo=-mioCredito;
		return comodo;
	}
	
	/*
	 * confronta credito/debito liquidato con quanto presente nelle mie tabelle
	 */
	public int liquidaRXControllaIVA(String codiceDeb,String codiceCred) {
		// Assigns the inherited codGravConferma, which liquidaRA and liquidaRB use as a severity,
		// while the checks in this method use codGravDatiIncoerenti.
		codGravConferma = BL(150) == 1L ? 8:14;
		String nMod=Util.formNum(8,1);
		int rc=0;
		long mioDebito=0L;
		long mioCredito=0L;
		long importoDeb=0L;
		long importoCred=0L;
		long mioVX001001VL40=0L;
		long mioVX002001VL40=0L;
		long mioSommaCredito = 0L;
		long mioSommaDebito = 0L;
		int max=numeroModuliQuadro("VL");
		// codiceDeb and codiceCred are six-character row and column codes; both amounts are read
		// from module 1, the same field as codice+nMod below.
		importoDeb=L(codiceDeb+"00000001");
		importoCred=L(codiceCred+"00000001");
		for (int i=1;i<=max;++i) {
			String nModI=Util.formNum(8,i);
			mioSommaCredito+=L("VL039001"+nModI);
			mioSommaDebito+=L("VL038001"+nModI);
		}
		if (mioSommaCredito>mioSommaDebito) {
			mioDebito=0L;
			mioCredito=mioSommaCredito-mioSommaDebito;
		} else {
			mioDebito=mioSommaDebito-mioSommaCredito;
			mioCredito=0L;
		}
		// With VL040001 at zero, a declared debt above 10 must equal the computed debt (1018); a
		// debt of 10 or less differs only under 3277 and only when non-zero; the credit must
		// always match (1017).
		if (L("VL040001"+nMod)==0L) { /* l'importo è a zero!*/
			if (importoDeb>10L) {
 				if (importoDeb!=mioDebito) 
 					rc=Diagnostici.DIA(rc,codGravDatiIncoerenti, BS(2), "1018", codiceDeb+nMod,importoDeb,mioDebito);
 			} else { /* sola situazione in cui l'importo è minore/uguale a 10 */
				if (importoDeb!=mioDebito && L(codiceDeb+nMod)!=0L) 
 					rc=Diagnostici.DIA(rc,codGravDatiIncoerenti, BS(2), "3277", codiceDeb+nMod,importoDeb,mioDebito);
 			}
			if (importoCred!=mioCredito) {
				rc=Diagnostici.DIA(rc,codGravDatiIncoerenti, BS(2), "1017", codiceCred+nMod,importoCred,mioCredito);
			}	
		} else {
			// With no debt, VL040001 is added to the computed credit; any declared debt is then an
			// error, and the declared credit must equal the sum.
			if (mioDebito==0L) {  /* nessun debito IVA: si somma il credito di VL040001 */
				mioCredito+=L("VL040001"+nMod);
				if(L(codiceDeb+nMod)!=0L) {
					rc=Diagnostici.DIA(rc,codGravDatiIncoerenti, BS(2), "1018",
							codiceDeb+nMod,importoDeb,mioDebito);
				}
				if (mioCredito!=L(codiceCred+nMod)) {
					rc=Diagnostici.DIA(rc,codGravDatiIncoerenti, BS(2), "1017",codiceCred+nMod,importoCred,mioCredito);
				}
			} else if (mioDebito>=L("VL040001"+nMod)) {	/* debito non inferiore al credito di VL040001 */
 				// When the debt covers VL040001, the declared debt may equal either the gross debt
 				// or the debt after subtracting VL040001, and no credit may be declared.
 				mioVX001001VL40=mioDebito-L("VL040001"+nMod);
 				if (importoDeb!=mioDebito&&importoDeb!=mioVX001001VL40){
 					rc=Diagnostici.DIA(rc,codGravDatiIncoerenti, BS(2), "1018",
 	 						codiceDeb+nMod,importoDeb,mioDebito);
 				}
 				if (importoCred!=0L) {
 					rc=Diagnostici.DIA(rc,codGravDatiIncoerenti, BS(2), "1017", 
 							codiceCred+nMod,importoCred,mioCredito);
 				}
 			} else { /* debito inferiore al credito di VL040001 */
 				// When VL040001 exceeds the debt, the excess is the expected credit if no debt is
 				// declared; otherwise the debt must match the gross figure and the credit must be
 				// zero.
 				mioVX002001VL40=Math.abs(mioDebito-L("VL040001"+nMod));
 				if (importoDeb==0L) {
 					if (mioVX002001VL40!=importoCred){ 
 						rc=Diagnostici.DIA(rc,codGravDatiIncoerenti, BS(2), "1017", 
 								codiceCred+nMod,importoCred,mioCredito);
 					}
 				} else {
 					if (importoDeb!=mioDebito){ 
 						rc=Diagnostici.DIA(rc,codGravDatiIncoerenti, BS(2), "1018", 
 								codiceDeb+nMod,importoDeb,mioDebito);
 					}
 					if (importoCred!=0L){ 
 						rc=Diagnostici.DIA(rc,codGravDatiIncoerenti, BS(2), "1017", 
 								codiceCred+nMod,importoCred,mioCredito);
 					}
 				}
 			}
		}
		return rc;
	}
	
	/**
	 * riepiloga le annotazioni e i parametri utilizzati nel modello
	 * @return false se non ha completato con successo
	 */
	public abstract boolean liquidaRXStudiAnnotazioniParametri();
	
	
	/**
	 * gestisce controllo in uscita da utility
	 */
	public void utility(String codiceCampo) {
		
		// per il campo MP001002 somma i valori della seconda colonna e scrive il totale
		if(codiceCampo.equals("MP001002")) {
			// Only MP001002 is handled; any other code returns without changes. The section key is
			// "+" followed by the code's second character.
			String quadro = "+"+codiceCampo.charAt(1);
			int riga = Integer.parseInt(codiceCampo.substring(2, 5));
			int colonna = Integer.parseInt(codiceCampo.substring(5,8));
			Vector<Campo> campi;
			campi = this.dich.ricavaCampi(quadro, Util.formNum(2, riga)+Util.formNum(1, colonna), "???", "???");
			double totale = 0.0;
			// Only fields whose column code has '2' as its third character are added, and each
			// value is parsed with Util.valoreDouble.
			for(Campo c : campi) {
				if(c.getColonna().charAt(2)=='2') totale = totale + Util.valoreDouble(c.getValore());
			}
			// The total is rounded and written straight through dich, bypassing the system gate in
			// inserisciCampo.
			dich.scriviValoreCampo(codiceCampo+"00000001", Math.round(totale));
			return;
		}
	}
	
	/**
	 * setta conferma studi e annotazioni
	 */
	public void confermaStudiEAnnotazione(boolean b) {
		// Confirming sets recordB positions 162 and 8 to "1"; clearing resets 162, but resets 8
		// only when positions 160 and 161 are both 0.
		if(b) {
			this.recordB.impostaValore("1", 162);
			this.recordB.impostaValore("1", 8);
		} else {
			this.recordB.impostaValore("0", 162);
			if(BI(160)==0 && BI(161)==0) this.recordB.impostaValore("0", 8);
		}
	}
	
	/**
	 *  Effettua il controllo di i punti 3.6 e 3.7 (controllare riepilogativi e 
	 *  ctr checksum)
	 * @return il numero dei diagnostici
	 */
	public int liquidaTRecZ(int[] ctrRecords) {
		int rc=0;
		//definisco l'array delle posizioni
		int[] posizioniCampi = new int[8];
		// Index 0 is left at its default of 0, and entries 2 to 7 match the CTR_*_INDEX constants.
		posizioniCampi[1]=1;posizioniCampi[2]=2;posizioniCampi[3]=10;posizioniCampi[4]=17;
		posizioniCampi[5]=18;posizioniCampi[6]=19;posizioniCampi[7]=22;
		int[] posizioni = posizioniCampi;
		//variabile sulla quale è impostato il lavoro
		int i=0;
		int campo_recz=0;
		//ciclo sulle posizioni
		for(i=0;i<posizioni.length;i++) {
			// Record Z fields 3 to 10 are compared in order against ctrRecords at positions 0, 1,
			// 2, 10, 17, 18, 19 and 22; each mismatch adds a warning naming XXZ plus the two-digit
			// field number.
			campo_recz = i+3;
			if(ZD(campo_recz) != ctrRecords[posizioni[i]])
				rc = Diagnostici.DIA(rc,CODWARNING,"ZZZZZZZZZZZZZZZZ" , "1018",
						"XXZ"+Util.formNum(2, campo_recz),
						ZD(campo_recz),ctrRecords[posizioni[i]]);
		}
		return rc;
	}



}
