package zallavo.IDTE.modIVA;

import zallavo.IDTE.generale2009.Assistenza;
import zallavo.IDTE.generale2009.Campo;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.ModelloLiquidazione;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Checks the VX and VY summary sections of an IVA return against the VL and VW sections, adds
 * diagnostics to rc, and fills the list of compiled sections.
 */
public class ModelloIVA09 extends ModelloLiquidazione implements Assistenza {
  int max = 0;
  int piuPart = 0;
  public String codiceFiscale = "";


  /* VX */
  public int liquidaVXAssistenza() {
    String nMod = Util.formNum(8,1);
    int rc =0;

    long mioCreditoTot = 0l;
    long mioCreditoRip = 0l;
    long mioVX001001Calc = 0l;
    long mioVX002001Calc = 0l;
    long mioVX001001VL40 = 0l;
    long mioVX002001VL40 = 0l;
    long mioSommaCredito = 0l;
    long mioSommaDebito = 0l;

    max = numeroModuliQuadro("VL");
    String quadriCompilati = "";

    // Once VA00500100000001 is present, the VX001/VX002 values are taken as the sums of modules 1
    // and 2 of VL038/VL039, and no VX consistency check is made.
    if (dich.esisteCampo("VA00500100000001")){
	// Integrativa
	if (BL(108) == 3 || BL(108) == 4){
	  // tutto corretto
	} else {
	  rc = Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3310","VA00500100000001","","");
	}
	// With two VL modules, e.g. VL038 of 300 and 200, the result is 500.
	mioVX001001Calc = L("VL03800100000001") + L("VL03800100000002");
	mioVX002001Calc = L("VL03900100000001") + L("VL03900100000002");
    } else {

      // piuPart is only ever 0 in this class, so this loop runs only if a caller sets it; it nets
      // credit against debit across all VL modules, 1 to max.
      if (piuPart > 0){
	for (int i=1;i<=max;i++) {
	  String nModI = Util.formNum(8,i);
	  mioSommaCredito += L("VL039001"+nModI);
	  mioSommaDebito  += L("VL038001"+nModI);
	}
	// If credit equals debit, both results are 0.
	if (mioSommaCredito > mioSommaDebito) {
	  mioVX001001Calc = 0;
	  mioVX002001Calc = mioSommaCredito - mioSommaDebito;
	} else {
	  mioVX001001Calc = mioSommaDebito - mioSommaCredito;
	  mioVX002001Calc = 0;
	}
      } else {
	// With a single module, a positive VL038 is taken as the debit and VL039 is ignored.
	if (L("VL03800100000001") > 0) {
	  mioVX002001Calc = 0 ;
	  mioVX001001Calc = L("VL03800100000001");
	} else {
	  mioVX002001Calc = L("VL03900100000001");
	  mioVX001001Calc = 0 ;
	}
      }
      // Values 3 and 4 of BI(108) skip every VX001/VX002 check.
      if (BI(108) == 3 || BI(108) == 4){
	// tutto corretto
      } else {
	if (L("VL040001"+nMod) == 0){
	  // A debit of 10 or less can also be left at 0 in VX001 (error 3277 instead of 1018).
	  if (mioVX001001Calc > 10){
	    if (L("VX001001"+nMod) != mioVX001001Calc ){
		  rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018",
					"VX001001"+nMod,L("VX001001"+nMod),mioVX001001Calc);
	    }
	  } else {
	    if (L("VX001001"+nMod) != mioVX001001Calc &&
		L("VX001001"+nMod) != 0){
		rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3277",
					"VX001001"+nMod,L("VX001001"+nMod),mioVX001001Calc);
	    }
	  }
	  if (mioVX002001Calc != L("VX002001"+nMod) ){
	    rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1017",
				    "VX002001"+nMod,L("VX002001"+nMod),mioVX002001Calc);
	  }
	} else {
	  // With no debit, VL040 adds to the credit: VL039 80 and VL040 20 make an expected VX002 of
	  // 100.
	  if (mioVX001001Calc == 0 ){
	    mioVX002001Calc += (L("VL040001"+nMod));
	    if (L("VX001001"+nMod) != 0){
	      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018",
					    "VX001001"+nMod,L("VX001001"+nMod),mioVX001001Calc);
	    }
	    if (mioVX002001Calc != L("VX002001"+nMod) ){
	      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1017",
					      "VX002001"+nMod,L("VX002001"+nMod),mioVX002001Calc);
	    }
	  } else {
	    // When the debit covers VL040, VX001 may hold the gross debit or the debit net of VL040.
	    // For example, a debit of 100 and VL040 of 30 accept 100 or 70.
	    if (mioVX001001Calc >= L("VL040001"+nMod)) {
	      mioVX001001VL40 = mioVX001001Calc - L("VL040001"+nMod) ;
	      if ((L("VX001001"+nMod) != mioVX001001Calc) &&
		  (L("VX001001"+nMod) != mioVX001001VL40)){
		rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018",
					"VX001001"+nMod,L("VX001001"+nMod),mioVX001001Calc);
	      }
	      if (L("VX002001"+nMod) != 0){
		  rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1017",
						"VX002001"+nMod,L("VX002001"+nMod),mioVX002001Calc);
	      }
	    } else {
	      // When VL040 is larger than the debit, the excess is the expected credit: debit 20 and
	      // VL040 50 give 30. A blank VX001 is checked against that excess; otherwise VX001 must
	      // equal the debit and VX002 must be 0.
	      mioVX002001VL40 = Math.abs(mioVX001001Calc-L("VL040001"+nMod));
	      if (L("VX001001"+nMod) == 0){
		if (mioVX002001VL40 != L("VX002001"+nMod)){
		  // The diagnostic reports mioVX002001Calc, not the excess that was compared.
		  rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1017",
					      "VX002001"+nMod,L("VX002001"+nMod),mioVX002001Calc);
		}
	      } else {
		if (L("VX001001"+nMod) != mioVX001001Calc ) {
		  rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018",
					  "VX001001"+nMod,L("VX001001"+nMod),mioVX001001Calc);
		}
		if (L("VX002001"+nMod) != 0){
		    rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1017",
						  "VX002001"+nMod,L("VX002001"+nMod),mioVX002001Calc);
		}
	      }
	    }
	  }
	}
      }
    }
    long mioCreditoDaRipartire = 0l;
    long mioCreditoRipartito = 0l;
    // This check runs after the VX001/VX002 checks and depends on VA046. With value 4, only VX003
    // must equal the sum of VX004, VX005 and VX006.
    if (L("VA04600100000001") == 4) {
      mioCreditoDaRipartire = L("VX003001" + nMod);
      mioCreditoRipartito = L("VX004001" + nMod) + L("VX005001" + nMod) + L("VX006001" + nMod);
      if (mioCreditoDaRipartire != mioCreditoRipartito) {
	rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3181",
			     "VX003001" + nMod,
			     mioCreditoDaRipartire, mioCreditoRipartito);
      }
    } else if (L("VA04600100000001") == 1 || L("VA04600100000001") == 2 ||
	L("VA04600100000001") == 3) {
      // With values 1 to 3, VX005 must be at least VX002. After that, VX002 plus VX003 must still
      // match the split.
      if (L("VX002001" + nMod) > L("VX005001" + nMod)) {
	rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3307",
			     "VX005001" + nMod, "", "");
      }
      mioCreditoDaRipartire = L("VX002001" + nMod) + L("VX003001" + nMod);
      mioCreditoRipartito =  L("VX004001" + nMod) + L("VX005001" + nMod) + L("VX006001" + nMod);
      if (mioCreditoDaRipartire != mioCreditoRipartito) {
	rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3242",
			     "VX002001" + nMod,
			     mioCreditoDaRipartire, mioCreditoRipartito);
      }

    } else {
      mioCreditoDaRipartire = L("VX002001" + nMod) + L("VX003001" + nMod);
      mioCreditoRipartito =  L("VX004001" + nMod) + L("VX005001" + nMod) + L("VX006001" + nMod);
      if (mioCreditoDaRipartire != mioCreditoRipartito) {
	rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3242",
			     "VX002001" + nMod,
			     mioCreditoDaRipartire, mioCreditoRipartito);
      }

    }
    // Record B positions 53 and 54 take the highest VA module number as three digits and a fixed
    // "1".
    int numMaxMod = dich.maxModuliDaQuadro("VA");
    recordB.impostaValore(Util.formNum(3,numMaxMod),53);
    recordB.impostaValore("1",54);
    // The section codes are appended in this fixed order, and only for module 1.
    if(dich.esisteQuadroModulo("VA"+nMod)) {
      quadriCompilati += "VA" ;
    }
    if(dich.esisteQuadroModulo("VC"+nMod)) {
      quadriCompilati += "VC" ;
    }
    if(dich.esisteQuadroModulo("VD"+nMod)) {
      quadriCompilati += "VD" ;
    }
    if(dich.esisteQuadroModulo("VE"+nMod)) {
      quadriCompilati += "VE" ;
    }
    if(dich.esisteQuadroModulo("VF"+nMod)) {
      quadriCompilati += "VF" ;
    }
    if(dich.esisteQuadroModulo("VG"+nMod)) {
      quadriCompilati += "VG" ;
    }
    if(dich.esisteQuadroModulo("VJ"+nMod)) {
      quadriCompilati += "VJ" ;
    }
    if(dich.esisteQuadroModulo("VH"+nMod)) {
      quadriCompilati += "VH" ;
    }
    if(dich.esisteQuadroModulo("VL"+nMod)) {
      quadriCompilati += "VL" ;
    }
    if(dich.esisteQuadroModulo("VO"+nMod)) {
      quadriCompilati += "VO" ;
    }
    if(dich.esisteQuadroModulo("VT"+nMod)) {
      quadriCompilati += "VT" ;
    }
    if(dich.esisteQuadroModulo("VX"+nMod)) {
      quadriCompilati += "VX" ;
    }
    // The list is padded to at least 16 characters. Up to 16 characters the length is 16; beyond
    // 16 it keeps its own length.
    if (quadriCompilati.trim().length() < 17)
    quadriCompilati = Util.formStr(16,quadriCompilati,'R');
    else
    quadriCompilati = Util.formStr(quadriCompilati.trim().length(),quadriCompilati,'R');
    this.inserisciCampo("V1000001"+nMod,quadriCompilati );
    return rc;
  }

  /* VY */
  public int liquidaVY() {
    String nMod = Util.formNum(8,1);
    int rc =0;
    long appoggio = 0L;
    long mioVY001001Calc = 0l;
    long mioVY002001Calc = 0l;
    long mioVY001001VW40 = 0l;
    long mioVY002001VW40 = 0l;
    appoggio = L("VW038001"+nMod)-L("VW039001"+nMod);
    // A zero difference leaves both expected values at 0.
    if (appoggio > 0){
      mioVY001001Calc = appoggio;
    } else {
      mioVY002001Calc = (-appoggio);
    }
    if (L("VW040001"+nMod) == 0){
      if (mioVY001001Calc > 10){
	if (mioVY001001Calc != L("VY001001"+nMod) ){
	  rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018",
				"VY001001"+nMod,L("VY001001"+nMod),mioVY001001Calc);
	}
      } else {
	if (L("VY001001"+nMod) != mioVY001001Calc &&
	    L("VY001001"+nMod) != 0){
	  rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3277",
				"VY001001"+nMod,L("VY001001"+nMod),mioVY001001Calc);
	}
      }
      if (mioVY002001Calc != L("VY002001"+nMod) ){
	// When VW040 is 0, a VY002 mismatch is reported with code 1018, as in the VY001 check.
	rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018",
				"VY002001"+nMod,L("VY002001"+nMod),mioVY002001Calc);
      }
    } else {
      if (mioVY001001Calc == 0 ){
	mioVY002001Calc += (L("VW040001"+nMod));
	if (L("VY001001"+nMod) != 0){
	  rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018",
					"VY001001"+nMod,L("VY001001"+nMod),mioVY001001Calc);
	}
	if (mioVY002001Calc != L("VY002001"+nMod) ){
	  rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1017",
					  "VY002001"+nMod,L("VY002001"+nMod),mioVY002001Calc);
	}
      } else {
	if (mioVY001001Calc >= L("VW040001"+nMod)) {
	  mioVY001001VW40 = mioVY001001Calc - L("VW040001"+nMod) ;
	  if ((L("VY001001"+nMod) != mioVY001001Calc) &&
	      (L("VY001001"+nMod) != mioVY001001VW40)){
	    rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018",
					"VY001001"+nMod,L("VY001001"+nMod),mioVY001001Calc);
	  }
	  if (L("VY002001"+nMod) != 0){
	      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1017",
						"VY002001"+nMod,L("VY002001"+nMod),mioVY002001Calc);
	  }
	} else {
	  mioVY002001VW40 = Math.abs(mioVY001001Calc-L("VW040001"+nMod));
	  if (L("VY001001"+nMod) == 0){
	    if (mioVY002001VW40 != L("VY002001"+nMod)){
	      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1017",
					  "VY002001"+nMod,L("VY002001"+nMod),mioVY002001Calc);
	    }
	  } else {
	    if (L("VY001001"+nMod) != mioVY001001Calc ) {
	      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018",
				      "VY001001"+nMod,L("VY001001"+nMod),mioVY001001Calc);
	    }
	    if (L("VY002001"+nMod) != 0){
	      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1017",
					      "VY002001"+nMod,L("VY002001"+nMod),mioVY002001Calc);
	    }
	  }
	}
      }
      // The split checks 3295 and 3235 run only when VW040 is not 0.
      long creditoDaRipartire = L("VY002001" + nMod) + L("VY003001" + nMod);
      long creditoRipartito = L("VY004001" + nMod) + L("VY005001" + nMod) + L("VY006001" + nMod);
      if (creditoDaRipartire != creditoRipartito){
	rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3295",
			     "VY002001" + nMod,
			     creditoDaRipartire, creditoRipartito);
      }
      // VY004002 may not exceed VY004001, and this is reported at confirmation severity.
      if (L("VY004002"+nMod) > L("VY004001" +  nMod)){
	rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3235",
			     "VY004002" + nMod,L("VY004002"+nMod),"");
      }
    }
    return rc;
  }

  /*-------------------------------------------------------------------------*
  * metodo: numeroModuliQuadro
  * parametri: quadro (stringa)
  * ritorna: numMaxMod
  * Restituisce il numero dell'ultimo modulo presente per il quadro indicato
  * (1 se il quadro non e` presente nella dichiarazione)
  *-------------------------------------------------------------------------*/
  public int numeroModuliQuadro(String quadro) {
    // An absent section counts as one module. The last element of the module list is taken as the
    // highest, so the list is assumed to be in ascending order.
    int numMaxMod = 1;

    if (dich.esisteQuadro(quadro)) {
      numMaxMod = Integer.parseInt((String)dich.ricavaModuliDaQuadro(quadro).lastElement());
    }

    return numMaxMod;
  }

  /*-------------------------------------------------------------------------*
  * metodo: maxModuliIVA
  * parametri:
  * ritorna: moduloMax
  * Metodo utilizzato per ricavare il numero maggiore di moduli all'interno di
  * una dichiarazione tra tutti i quadri IVA, calcolato per i moduli del quadro
  * "V".
  *-------------------------------------------------------------------------*/
  public int maxModuliIVA() {
    // Starts at 1, so a return with no IVA sections still gives 1. VT and VX are not among the
    // sections scanned.
    int moduloMax = 1;
    String quadro = "";
    int modulo = 0;

    /* Quadri IVA */
    String[] quadri = {"VA", "VC", "VD", "VE", "VF", "VG",
		       "VH", "VJ", "VL", "VO"};

    for(int rr = 0; rr < quadri.length; rr++) {
      quadro = quadri[rr];

      if(dich.esisteQuadro(quadro)) {
	modulo = Integer.parseInt((String)dich.ricavaModuliDaQuadro(quadro).lastElement());
      } else {
	modulo = 0;
      }

      if (modulo > moduloMax) {
	moduloMax = modulo;
      }
    }

    return moduloMax;
  }

  /*-------------------------------------------------------------------------*
  * metodo: ricavaModuliDaLsez2
  * parametri:
  * ritorna: numeri
  * Ricava i numeri di modulo: se e` presente il campo VA00500100000001
  * restituisce i moduli 1 e 2; altrimenti un modulo per ogni valore distinto
  * del campo VA001001, piu` il modulo 1 se VA00100100000001 non e` presente.
  *-------------------------------------------------------------------------*/
  public Vector ricavaModuliDaLsez2() {
    // The result holds module numbers as 8-digit strings. In the first branch only modules 1 and 2
    // are returned.
    boolean flEsiste = false;
    Vector numeri = new Vector();
    Vector elementi = new Vector();

    if (getDichiarazione().esisteCampo("VA00500100000001")) {
      numeri.addElement("00000001");
      numeri.addElement("00000002");
      return numeri;
    } else {
      // When VA00100100000001 is missing, module 1 is still listed first.
      if (! getDichiarazione().esisteCampo("VA00100100000001")) {
	numeri.addElement("00000001");
      }
    }

    Vector appoggioListaCampi = new Vector();
    appoggioListaCampi = getDichiarazione().ricavaCampi("VA","001","001",null,true);
    Enumeration listaCampi = appoggioListaCampi.elements();

    while (listaCampi.hasMoreElements()) {
      Campo mioCampo = (Campo) listaCampi.nextElement();
      Enumeration listaElementi = elementi.elements();
      String valore = mioCampo.getValore();

      // The first field is added here while listaElementi is still empty, so the loop below finds
      // nothing and flEsiste stays false. That same field is then added a second time, which makes
      // its module number appear twice.
      if (!listaElementi.hasMoreElements()) {
	elementi.addElement(valore);
	numeri.addElement(mioCampo.getNumModello());
      }

      flEsiste = false;
      while (listaElementi.hasMoreElements()) {
	String valoreMem = (String)listaElementi.nextElement();
	// Equal VA001 values map to the module of their first occurrence. Later modules with the same
	// value are not listed.
	if (valore.equals(valoreMem)) {
	  flEsiste = true;
	}

      }
      if (!flEsiste) {
	elementi.addElement(valore);
	numeri.addElement(mioCampo.getNumModello());
      }
    }
    return numeri;
  }

  public void valorizzaCostanti() {
    // Inserisco la logica per la valorizzazione delle costanti generiche
    Costanti.ANNO_PRESENTAZIONE=2008;
    Costanti.ANNO_RIFERIMENTO = Costanti.ANNO_PRESENTAZIONE -1;
    Costanti.azzeraRC();
    // The confirmation severity code depends on BI(8): 8 when it equals 1, otherwise 14.
    if (this.BI(8)==1)
      Costanti.CONFERMA=8;
    else
      Costanti.CONFERMA=14;

    Costanti.BLOCCANTE_NO_BP=16;
  }
}
