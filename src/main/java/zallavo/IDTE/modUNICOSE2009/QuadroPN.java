/*
 * Checks and fills the PN section of module 00000001, deriving its expected amounts from other
 * sections according to the B17 selector. liquidaComponente first runs liquidaCoerenzaQuadri when
 * Costanti.ASSISTENZA is true. It then works down the PN rows in order, writing computed values
 * with inserisciCampo. It raises DIA code 1018 when a row differs from its computed value, 1027
 * when a row exceeds its computed ceiling, and 5310 or 5311 when a row is filled where it should
 * not be. liquidaCoerenzaQuadri cross-checks RS, RF, RG, EC, RQ, RU and RB, and hands further
 * checks to RicercaCanoniConvenzionali and SezioneControlloPerditeRS6RS12.
 */
package zallavo.IDTE.modUNICOSE2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;
import zallavo.IDTE.modUNICO2009.RicercaCanoniConvenzionali;

/**
 * Quadro subclass bound to section code "PN" by its constructor; all field reads, writes and
 * diagnostics go through members inherited from Quadro.
 */
public class QuadroPN extends Quadro {

	/**
	 * Each later PN row depends on rows computed earlier (PN001003 feeds PN002001 and PN003001,
	 * PN010001 to PN012001 feed PN013001), so the steps must stay in this order. B17 values 2 and
	 * 3 select different formulas. Values 0 and 1 zero out the derived rows. Any other B17 value
	 * leaves most expected amounts at their zero start.
	 */
	protected void liquidaComponente() {
    	
    	// Every PN key is an 8-character row/column code followed by this module suffix, so only
    	// the first PN module is checked.
    	String mod1 = "00000001";
    	String nMod = "";
    	int indmod;
    	
    	int numMaxModRS = doc.dich.maxModuliDaQuadro("RS");
    	
    	if (Costanti.ASSISTENZA == true) {
    		liquidaCoerenzaQuadri();
    	}
    	
    	long REDDITO_PN = 0;
    	long REDDITO_RN = 0;
    	
    	long A = 0;
    	long B = 0;
    	long C = 0;
    	long comodo = 0;
    	
    	// PN006002 and PN007002 are zeroed up front; both are recomputed and written again further
    	// down.
    	inserisciCampo("PN006002" + mod1, 0.0);
    	inserisciCampo("PN007002" + mod1, 0.0);
    	
    	// This check reads PN001003 as it stands on entry, before PN001003 is rewritten below.
    	if (doc.dich.esisteCampo("PN001002" + mod1) && L("PN001003" + mod1) <= 0) {
    		DIA(Costanti.BLOCCANTE_NO_BP,"5310","PN001002"+ mod1,S("PN001002"+ mod1),""); 
    	}
    	
    	// Income totals from the RA to RT sections; with B17 equal to 3, REDDITO_RN is subtracted
    	// from this sum.
    	REDDITO_PN = L("RA052009" + mod1) + L("RA052010" + mod1) + L("RB035009" + mod1) +
    	L("RC009001" + mod1) + L("RD013001" + mod1) + L("RE023001" + mod1) +
    	L("RF051001" + mod1) + L("RG031001" + mod1) + L("RH016001" + mod1) +
    	L("RL003002" + mod1) + L("RL021001" + mod1) + L("RT021001" + mod1) +
    	L("RT027001" + mod1);
    	
    	REDDITO_RN = L("RN001001" + mod1) + L("RN002001" + mod1) + L("RN003001" + mod1) +
    	L("RN004001" + mod1) + L("RN005001" + mod1) + L("RN006001" + mod1) +
    	L("RN007001" + mod1) + L("RN008001" + mod1) + L("RN009001" + mod1) +
    	L("RN010001" + mod1) + L("RN011001" + mod1);
    	
    	// Example with B17 = 2: REDDITO_PN 1000, PN001001 200, PN001002 300 gives 900. With B17 =
    	// 3 and REDDITO_RN 1200, the same inputs give -300, which the clamp below turns into 0.
    	if (S("B17").equals("2")) {
    		comodo = REDDITO_PN + L("PN001001" + mod1) - L("PN001002" + mod1);
    	}
    	    	
    	if (S("B17").equals("3")) {
    		comodo = REDDITO_PN - REDDITO_RN + L("PN001001" + mod1) - L("PN001002" + mod1);
    	}
    	
    	//E) modello PN come in modello UNICO
    	if (S("B17").equals("0") || S("B17").equals("1")) {
    		comodo = 0;
    	}

    	if (comodo < 0) {
    		comodo = 0;
    	} 

    	// The computed value is written first and then compared again, so 1018 is raised only if
    	// the stored field still disagrees after the write.
    	inserisciCampo("PN001003" + mod1, comodo);
    	
    	if (L("PN001003" + mod1) != comodo) {
    		DIA(Costanti.CONFERMA,"1018","PN001003"+mod1,S("PN001003"+mod1),comodo);
    	}
    	
    	// PN002001 is capped by PN001003 in every mode, and additionally by RS032001 (B17 = 2) or
    	// by RS032001 less RN015001, floored at 0 (B17 = 3).
    	if (L("PN002001" + mod1) > L("PN001003" + mod1)) {
    		DIA(Costanti.CONFERMA,"1027","PN002001"+ mod1,S("PN002001"+ mod1),S("PN001003"+mod1));
    	}
    	
    	if (S("B17").equals("2")) {
	    	if (L("PN002001" + mod1) > L("RS032001" + mod1)) {
	    		DIA(Costanti.CONFERMA,"1027","PN002001"+ mod1,S("PN002001"+ mod1),S("RS032001"+ mod1));
	    	}
    	}

    	comodo = L("RS032001" + mod1) - L("RN015001" + mod1);
    	
    	if (comodo < 0 ) {
    		comodo = 0;
    	}
    	
    	if (S("B17").equals("3")) {
	    	if (L("PN002001" + mod1) > comodo) {
	    		DIA(Costanti.CONFERMA,"1027","PN002001"+ mod1,S("PN002001"+ mod1),comodo);
	    	}
    	}
    	
    	String codice = "PN003001" + mod1;
    	// Example: PN001003 900 and PN002001 1000 give max(0, -100) = 0; the result is then
    	// checked with blocking severity.
    	comodo = Math.max(0, L("PN001003" + mod1) - L("PN002001" + mod1));

    	inserisciCampo(codice,comodo);
    	
    	controllaUguaglianza(codice,comodo,Costanti.BLOCCANTE_NO_BP);
    	
    	// A adds the size of any loss in RE021001, RF049001 and RG029001 (positive values count as
    	// 0), plus RF046001 and RG026001. RH009001 is used when set; otherwise the term is max(0,
    	// RH008001 - RH007002).
    	A = 
    		(L("RE021001" + mod1) < 0 ? Math.abs(L("RE021001" + mod1)) : 0) +
    		(L("RF049001" + mod1) < 0 ? Math.abs(L("RF049001" + mod1)) : 0) + 
    		(L("RG029001" + mod1) < 0 ? Math.abs(L("RG029001" + mod1)) : 0) +
    		L("RF046001" + mod1) +
    		L("RG026001" + mod1);
    	
    	if (L("RH009001" + mod1) == 0) {
    		A = A + Math.max(0, L("RH008001" + mod1) - L("RH007002" + mod1));
    	} else {
    		A = A + L("RH009001" + mod1);
    	}
    	
    	// B takes, for each of RD012, RF050 and RG030, column 002 minus column 001, and adds
    	// RH010001; B is not clamped and can be negative.
    	B = (L("RD012002" + mod1) - L("RD012001" + mod1)) + 
    	(L("RF050002" + mod1) - L("RF050001" + mod1)) +
    	(L("RG030002" + mod1) - L("RG030001" + mod1)) +
    	L("RH010001" + mod1);
 
    	// C counts only losses in RN005001, RN007001 and RN008001, as absolute values.
    	C =
    		(L("RN005001" + mod1) < 0 ? Math.abs(L("RN005001" + mod1)) : 0 ) +
    		(L("RN007001" + mod1) < 0 ? Math.abs(L("RN007001" + mod1)) : 0 ) +
    		(L("RN008001" + mod1) < 0 ? Math.abs(L("RN008001" + mod1)) : 0 );
    	
    	// Example: A 500, B 200, C 100 give a PN004001 ceiling of 300 when B17 is 2, and of 200
    	// (A-B-C) when B17 is 3.
    	comodo = Math.max(0, A-B);
    	
    	if (S("B17").equals("2")) {
	    	if (L("PN004001" + mod1) > comodo) {
	    		DIA(Costanti.CONFERMA,"1027","PN004001"+ mod1,S("PN004001"+ mod1),comodo);
	    	}
    	}
    	
    	comodo = Math.max(0, A-B-C);
    	
    	if (S("B17").equals("3")) {
	    	if (L("PN004001" + mod1) > comodo) {
	    		DIA(Costanti.CONFERMA,"1027","PN004001"+ mod1,S("PN004001"+ mod1),comodo);
	    	}
    	}

    	//E) modello PN come in modello UNICO: irrilevante
    	if (S("B17").equals("0") || S("B17").equals("1")) {
    		// In modes 0 and 1 PN004001 is forced to 0, and any leftover nonzero value raises
    		// 1018.
    		inserisciCampo("PN004001" + mod1, 0.0);
        	if (L("PN004001"+ mod1) != 0) {
        		DIA(Costanti.CONFERMA,"1018","PN004001"+mod1,S("PN004001"+mod1),0);
        	}
    	}

    	// comodo is reset and then accumulates the RS058-RS060 sum over all RS modules, or stays
    	// 0 when there are no RS modules.
    	comodo = 0;
    	// Only columns 011 and 012 of rows RS058 to RS060 are summed, across every RS module up to
    	// numMaxModRS.
    	for (indmod=1; indmod<=numMaxModRS; indmod++) {
        	nMod = Util.formNum(8,indmod);
        	comodo = comodo + L("RS058011" + nMod) + L("RS058012" + nMod) +
        	L("RS059011" + nMod) +L("RS059012" + nMod) +
        	L("RS060011" + nMod) +L("RS060012" + nMod);
    	}

    	if (S("B17").equals("2")) {
    		// For B17 = 2 the ceiling is not clamped. For B17 = 3, RN024001 is also subtracted and
    		// the result floored at 0.
    		comodo = comodo + L("CE026001" + mod1);

	    	if (L("PN005002" + mod1) > comodo) {
	    		DIA(Costanti.CONFERMA,"1027","PN005002"+ mod1,S("PN005002"+ mod1),comodo);
	    	}
    	}

    	if (S("B17").equals("3")) {
    		comodo = comodo + L("CE026001" + mod1) - L("RN024001" + mod1);

    		if (comodo < 0) {
    			comodo = 0;
    		}

	    	if (L("PN005002" + mod1) > comodo) {
	    		DIA(Costanti.CONFERMA,"1027","PN005002"+ mod1,S("PN005002"+ mod1),comodo);
	    	}
    	}

    	//E) controlli sul modello PN come in modello UNICO
    	if (S("B17").equals("0") || S("B17").equals("1")) {
    		inserisciCampo("PN005002" + mod1, 0.0);
        	if (L("PN005002"+ mod1) != 0) {
        		DIA(Costanti.CONFERMA,"1018","PN005002"+mod1,S("PN005002"+mod1),0);
        	}
    	}
    	
    	// PN006001 is accepted only when B17 is 3; in every other mode its presence is blocking.
    	// PN006002 then becomes PN006001 less RN023001, floored at 0, and stays 0 otherwise.
    	if (doc.dich.esisteCampo("PN006001" + mod1) && !S("B17").equals("3")) {
    		DIA(Costanti.BLOCCANTE_NO_BP,"5311","PN006001"+ mod1,S("PN006001"+ mod1),""); 
    	}
    	
    	comodo = 0;
    	if (S("B17").equals("3")) {
    		comodo = L("PN006001" + mod1) - L("RN023001" + mod1);
    	}
    	
    	if (comodo < 0) {
    		comodo = 0;
    	}
    	
    	inserisciCampo("PN006002" + mod1, comodo);
    	
    	if (L("PN006002" + mod1) != comodo) {
    		DIA(Costanti.CONFERMA,"1018","PN006002"+mod1,S("PN006002"+mod1),comodo);
    	} 
    	
    	// Same rule for PN007001, paired with RN025001 to give PN007002.
    	if (doc.dich.esisteCampo("PN007001" + mod1) && !S("B17").equals("3")) {
    		DIA(Costanti.BLOCCANTE_NO_BP,"5311","PN007001"+ mod1,S("PN007001"+ mod1),""); 
    	}
    	
    	comodo = 0;
    	if (S("B17").equals("3")) {
	    	comodo = L("PN007001" + mod1) - L("RN025001" + mod1);
	    	if (comodo < 0) {
	    		comodo = 0;
	    	}
    	}
    	
    	inserisciCampo("PN007002" + mod1, comodo);
    	
    	if (L("PN007002" + mod1) != comodo) {
    		DIA(Costanti.CONFERMA,"1018","PN007002"+ mod1,S("PN007002"+mod1),comodo);
    	}
    	
    	// The PN008001 ceiling sums RE024001, RH017001, RL003003, RL022001 and RT032001. For B17 =
    	// 3 it also subtracts RN026002, floored at 0.
    	comodo = L("RE024001" + mod1) + L("RH017001" + mod1) + 
    	L("RL003003" + mod1) + L("RL022001" + mod1) + L("RT032001" + mod1);
    	
    	if (S("B17").equals("2")) {
	    	if (L("PN008001" + mod1) > comodo) {
	    		DIA(Costanti.CONFERMA,"1027","PN008001"+ mod1,S("PN008001"+ mod1),comodo);
	    	}
    	}
    	
    	if (S("B17").equals("3")) {
	    	comodo = comodo - L("RN026002" + mod1);
	    	if (comodo < 0) {
	    		comodo = 0;
	    	}
	    	if (L("PN008001" + mod1) > comodo) {
	    		DIA(Costanti.CONFERMA,"1027","PN008001"+ mod1,S("PN008001"+ mod1),comodo);
	    	}
    	}
    	
    	//E) controlli sul modello PN come in modello UNICO
    	if (S("B17").equals("0") || S("B17").equals("1")) {
    		inserisciCampo("PN008001" + mod1, 0.0);
        	if (L("PN008001"+ mod1) != 0) {
        		DIA(Costanti.CONFERMA,"1018","PN008001"+mod1,S("PN008001"+mod1),0);
        	}
    	}
    	
    	// PN009002 is only compared, never written. It is expected to equal PN009001 + RN033004
    	// when B17 is 3, and 0 in every other mode.
    	comodo = 0;
    	if (S("B17").equals("3")) {
	    	comodo = L("PN009001" + mod1) + L("RN033004" + mod1);
    	}
    	if (L("PN009002"+mod1) != comodo) {
    		DIA(Costanti.CONFERMA,"1018","PN009002"+mod1,S("PN009002"+mod1),comodo);
    	}
	
    	if(S("B17").equals("3")) {
	    	// The ceiling here uses the stored PN009002, not the expected value computed just
	    	// above.
	    	if (L("PN009003" + mod1) > L("PN009002" + mod1) - L("PN009001" + mod1)) {
	    		DIA(Costanti.CONFERMA,"1027","PN009003"+ mod1,S("PN009003"+ mod1),L("PN009002" + mod1) - L("PN009001" + mod1));
	    	}
    	}
    	
    	//E) PN011001
    	if (S("B17").equals("3")) {
    		// Unlike the PN006/PN007 checks, these presence checks for B17 = 3 use CONFERMA
    		// severity rather than blocking.
    		if (doc.dich.esisteCampo("PN010001" + mod1)) {
    			DIA(Costanti.CONFERMA,"5311","PN010001"+mod1,S("PN010001"+ mod1),""); 
    		}
    		if (doc.dich.esisteCampo("PN011001" + mod1)) {
    			DIA(Costanti.CONFERMA,"5311","PN011001"+mod1,S("PN011001"+ mod1),""); 
    		}
    	}
	
    	// Example: PN010001 800, PN011001 300 give a PN012001 ceiling of 500 for B17 = 2. For B17
    	// = 3, PN012001 is instead overwritten with RN032001.
    	comodo = L("PN010001" + mod1) - L("PN011001" + mod1);

    	if (comodo < 0) {
    		comodo = 0;
    	}
    	
    	if (S("B17").equals("2")) {
	    	if (L("PN012001" + mod1) > comodo ) {
	    		DIA(Costanti.CONFERMA,"1027","PN012001"+ mod1,S("PN012001"+ mod1),comodo);
	    	}
    	}
    	
    	if (S("B17").equals("3")) {
    		comodo = L("RN032001" + mod1);
    		inserisciCampo("PN012001" + mod1, comodo);
        	if (L("PN012001"+ mod1) != comodo) {
        		DIA(Costanti.CONFERMA,"1018","PN012001"+mod1,S("PN012001"+mod1),comodo);
        	}
    	}
    	
    	comodo = 0;
    	// With B17 = 3 and PN013001 present, the expected value stays 0, so any nonzero PN013001
    	// also raises 1018. In every other case it is PN010001 - (PN011001 + PN012001), floored at
    	// 0.
    	if(S("B17").equals("3") && doc.dich.esisteCampo("PN013001" + mod1)) {
    		DIA(Costanti.CONFERMA,"5311","PN013001"+mod1,S("PN013001"+ mod1),comodo); 
    	} else {
        	comodo = L("PN010001" + mod1) - (L("PN011001" + mod1) + L("PN012001" + mod1));
	    }
    	
    	if (comodo < 0) {
    		comodo = 0;
    	} 

    	if (L("PN013001" + mod1) != comodo) {
    		DIA(Costanti.CONFERMA,"1018","PN013001"+ mod1,S("PN013001"+ mod1),comodo);
    	}
    }
    
    //Costruttore
    public QuadroPN(ContenutoDocumento doc,String quadroDaLiquidare) {
    	// Passes "PN" as the section code this class checks.
    	super(doc,"PN",quadroDaLiquidare);
    }

	
	//Controlli di coerenza tra quadri
    
    public void liquidaCoerenzaQuadri() {
    	
    	// Cross-section checks; all keys refer to module 00000001, except the RS, RU and RB loops,
    	// which walk every module.
    	String mod1 = "00000001";
    	
    	String quadro = "RB";
    	
    	String nMod = "";
    	String nRiga = "";
    	
    	int indmod;
    	int indriga;
    	
    	long comodo = 0;
    	double mioRF0502 = 0.0;
    	double mioRF0601 = 0.0;
    	double mioRF2702 = 0.0;
    	double mioRF2801 = 0.0;
    	long mioRG0602 = 0;
    	long mioRG0701 = 0;
    	
    	int numMaxModRS = doc.dich.maxModuliDaQuadro("RS");
    	int numMaxModRU = doc.dich.maxModuliDaQuadro("RU");
    	int numMaxModRB = doc.dich.maxModuliDaQuadro("RB");
    	
    	// RS modules are split by RS001001: "RG" modules feed the RG totals and "RF" modules feed
    	// the RF totals. A module with any other value in RS001001 adds nothing.
    	for(indmod = 1; indmod <= numMaxModRS; indmod++) {
    		nMod = Util.formNum(8, indmod);
        	
        	if (S("RS001001" + nMod).equals("RG")) {
        		mioRG0602 = mioRG0602 + L("RS018001" + nMod);
        		mioRG0701 = mioRG0701 + L("RS020001" + nMod);
        	}
        	
        	if (S("RS001001" + nMod).equals("RF")) {
        		mioRF0502 = mioRF0502 + L("RS018001" + nMod) + L("RS018002" + nMod);
        		mioRF0601 = mioRF0601 + L("RS020001" + nMod);
        		mioRF2702 = mioRF2702 + L("RS017001" + nMod) + L("RS017002" + nMod);
        		mioRF2801 = mioRF2801 + L("RS019001" + nMod);
        	}
    	}
    	
    	// RG006002, RG007001, RF005002 and RF006001 must be at least the RS totals, while RF027002
    	// and RF028001 must match them exactly.
    	if (L("RG00600200000001") < mioRG0602) {
        	DIA(Costanti.CONFERMA,"5262","RG00600200000001",S("RG00600200000001"),mioRG0602);
    	}

    	if (L("RG00700100000001") < mioRG0701) {
        	DIA(Costanti.CONFERMA,"5262","RG00700100000001",S("RG00700100000001"),mioRG0701);
    	}

    	if (L("RF00500200000001") < mioRF0502) {
        	DIA(Costanti.CONFERMA,"5263","RF00500200000001",S("RF00500200000001"),mioRF0502);
    	}

    	if (L("RF00600100000001") < mioRF0601) {
        	DIA(Costanti.CONFERMA,"5263","RF00600100000001",S("RF00600100000001"),mioRF0601);
    	}
    	
    	if (L("RF02700200000001") != mioRF2702) {
        	DIA(Costanti.CONFERMA,"5263","RF02700200000001",S("RF02700200000001"),mioRF2702);
    	}
    	
    	if (L("RF02800100000001") != mioRF2801) {
        	DIA(Costanti.CONFERMA,"5263","RF02800100000001",S("RF02800100000001"),mioRF2801);
    	}
        
    	// When B65 is from 30 to 44 and RF or RG exists, at least one of rows RS048 to RS057 must
    	// be present; otherwise blocking 5562 is raised.
    	if (I("B65") > 29 && I("B65") < 45 && (doc.dich.esisteQuadro("RF") || doc.dich.esisteQuadro("RG")) &&
    		!doc.dich.esisteQuadroRigaModello("RS048" + mod1) &&
    		!doc.dich.esisteQuadroRigaModello("RS049" + mod1) &&
    		!doc.dich.esisteQuadroRigaModello("RS050" + mod1) &&
    		!doc.dich.esisteQuadroRigaModello("RS051" + mod1) &&
    		!doc.dich.esisteQuadroRigaModello("RS052" + mod1) &&
    		!doc.dich.esisteQuadroRigaModello("RS053" + mod1) &&
    		!doc.dich.esisteQuadroRigaModello("RS054" + mod1) &&
    		!doc.dich.esisteQuadroRigaModello("RS055" + mod1) &&
    		!doc.dich.esisteQuadroRigaModello("RS056" + mod1) &&
    		!doc.dich.esisteQuadroRigaModello("RS057" + mod1)) {
    		DIA(Costanti.BLOCCANTE_NO_BP,"5562","RS" + mod1,"","");
    	}
    	
    	boolean operativo = true;
    	// operativo stays true if any listed RS048/RS055 condition holds, including RS055002 not
    	// exceeding RS055003; only when none holds do the RF and RG ceilings below apply.
    	if (!(L("RS04800000000001") == 1 || L("RS04800100000001") == 1 ||
        	  L("RS04800100000001") == 2 ||
        	  L("RS04800100000001") == 6 ||
        	  L("RS04800100000001") == 7 ||
        	  L("RS04800100000001") == 9 ||
        	  L("RS04800100000001") == 11|| 
        	  L("RS04800100000001") == 20 ||
        	  L("RS04800100000001") == 30 ||
        	  L("RS04800100000001") == 70 ||
        	  L("RS04800100000001") == 99 ||
        	  L("RS04800200000001") == 1 ||
        	  L("RS04800500000001") == 1 ||
        	  L("RS05500200000001") <= L("RS05500300000001"))) {
        	operativo = false;
        }
	
    	if(operativo == false && doc.dich.esisteQuadro("RF")) {
    		// Example: RF049001 1000, RS057001 400 and RF044001 600 give max(0, 1000 - 600) = 400
    		// as the ceiling for RF050002. The same formula is used for RG, but there it raises
    		// CONFERMA instead of blocking.
    		comodo = L("RF04900100000001") - Math.max(L("RS05700100000001"), L("RF04400100000001"));
    		
    		if (comodo < 0) {
        		comodo = 0;
        	}
	
    		if (L("RF05000200000001") > comodo) {
            	DIA(Costanti.BLOCCANTE_NO_BP,"1027","RF05000200000001",S("RF05000200000001"),comodo);
        	}
    	}

    	if ((operativo == false) && doc.dich.esisteQuadro("RG")) {
    		comodo= L("RG02900100000001") - Math.max(L("RS05700100000001"), L("RG02400100000001"));
    		
    		if (comodo < 0)  {
        		comodo = 0;
        	}
	
    		if (L("RG03000200000001") > comodo) {
            	DIA(Costanti.CONFERMA,"1027","RG03000200000001",S("RG03000200000001"),comodo);
        	}
    	}

    	// The four RF014 columns must equal EC007002, EC012002, EC018002 and EC019002; severity is
    	// the literal 16.
    	if (L("RF01400100000001") != L("EC00700200000001")) {
    		DIA(16,"5264","RF01400100000001",S("RF01400100000001"),L("EC00700200000001"));
    	}
    	
    	if (L("RF01400200000001") != L("EC01200200000001")) {
    		DIA(16,"5264","RF01400200000001",S("RF01400200000001"),L("EC01200200000001"));
    	}
    	
    	if (L("RF01400300000001") != L("EC01800200000001")) {
    		DIA(16,"5264","RF01400300000001",S("RF01400300000001"),L("EC01800200000001"));
    	}
    	
    	if (L("RF01400400000001") != L("EC01900200000001")) {
    		DIA(16,"5264","RF01400400000001",S("RF01400400000001"),L("EC01900200000001"));
    	}
    	
    	double sommaRU = 0;
    	// RQ003001 must equal the RU057 columns 001 to 005 plus RU064006 and RU111006, summed over
    	// every RU module.
    	for(indmod = 1;indmod <= numMaxModRU; indmod++) {
    		nMod = Util.formNum(8,indmod);
        	sommaRU = sommaRU +
        		L("RU057001" + nMod) + L("RU057002" + nMod) +
        		L("RU057003" + nMod) + L("RU057004" + nMod) +
        		L("RU057005" + nMod) + L("RU064006" + nMod) +
        		L("RU111006" + nMod);
    	}
    	if (L("RQ003001"+mod1) != sommaRU) {
            DIA(Costanti.CONFERMA,"5251","RQ003001"+mod1,S("RQ003001"+mod1),sommaRU);
    	}

    	// The convention-rent checks on RB are delegated to RicercaCanoniConvenzionali, using the
    	// inherited numMaxMod and CONFERMA severity.
    	RicercaCanoniConvenzionali RicercaCanoniConv = new RicercaCanoniConvenzionali(doc,"RB",numMaxMod,1,34,36,50,Costanti.CONFERMA);
    	RicercaCanoniConv.liquida();
    	
    	boolean soggettiLetteraC = false;
    	// Because && binds tighter than ||, this reads (B65 from 7 to 21) or B65 == 51 or B65 ==
    	// 55.
    	if (L("B65") >= 7 && L("B65") <= 21 || L("B65") == 51 || L("B65") == 55) {
       		soggettiLetteraC = true;
       	}
    	
    	// Key shape is "RB" + 3-digit row + column "006" + module suffix; rows 1 to 34 of each RB
    	// module are scanned, and any nonzero value raises 5277 unless soggettiLetteraC is set.
    	for(indmod = 1; indmod <= numMaxModRB; indmod++) {
    		nMod = Util.formNum(8,indmod);
        	for(indriga = 1; indriga <= 34; indriga++) {
	        	nRiga = Util.formNum(3,indriga);
        		if (D(quadro + nRiga + "006" + nMod) != 0 && soggettiLetteraC == false) {
            		DIA(Costanti.CONFERMA,"5277",quadro + nRiga + "006" + nMod,"");
            	}
        	}
    	}
    	
    	// The RS loss checks run last, after all of the checks above.
    	SezioneControlloPerditeRS6RS12 sezRS6RS12 = new SezioneControlloPerditeRS6RS12(doc, "RS");
    	sezRS6RS12.liquida();
    }

}
