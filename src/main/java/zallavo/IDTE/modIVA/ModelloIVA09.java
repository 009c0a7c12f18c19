/*
 * Recomputes and cross-checks an IVA declaration held in dich and recordB. Each liquidaXX method
 * rebuilds the derived totals of one quadro, compares them with the stored values and passes each
 * mismatch to Diagnostici.DIA, threading the return code rc through Util.aggRc. liquida checks the
 * front page, then every module, then VL section 2, VT, VX and the controlling quadri;
 * liquidaUnico runs a similar pass without the front page; liquidaAssistenza handles one quadro.
 * The entry points set the shared fields max, piuPart, part_Iva, codiceFiscale, assistenza and the
 * severity codes first. controllaPiuAtt must set piuPart before the VL section 2 routing and
 * liquidaVX read it.
 */
package zallavo.IDTE.modIVA;

import zallavo.IDTE.generale2009.Assistenza;
import zallavo.IDTE.generale2009.BaseTelem;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ModelloLiquidazione;
import java.util.Vector;
import zallavo.IDTE.liquidatori2009.AnagraficaPFContribuente;
import zallavo.IDTE.liquidatori2009.AnagraficaPNFContribuente;
import zallavo.IDTE.liquidatori2009.BanchePoste;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.FirmaDichiarante;
import zallavo.IDTE.liquidatori2009.Frontespizio;
import zallavo.IDTE.liquidatori2009.ImpegnoTrasmettere;
import zallavo.IDTE.liquidatori2009.Rappresentante;
import zallavo.IDTE.liquidatori2009.Residenza;
import zallavo.IDTE.liquidatori2009.ResidenzaPNFContribuente;
import zallavo.IDTE.liquidatori2009.TelefonoFaxEmail;
import zallavo.IDTE.liquidatori2009.VistoConformita;
import zallavo.IDTE.resources.RecordParser;
import java.util.Hashtable;
import java.util.Enumeration;
import zallavo.IDTE.generale2009.Campo;

// Liquidazione del modello IVA: smista ogni quadro al proprio metodo di liquidazione
// ed esegue i controlli di congruenza tra quadri.
public class ModelloIVA09 extends ModelloLiquidazione implements Assistenza {

  /**
   * Module count that the loops over modules use. liquida, liquidaAssistenza and several VL and VX
   * methods set it from dich.maxModuli or numeroModuliQuadro, liquidaUnico sets it from
   * maxModuliIVA, and liquidaVS overwrites it with the VS module count. Its value at any call
   * therefore depends on which of these ran last.
   */
  int max = 0;
  /**
   * True only when liquidaUnico sees tipoFornitore 7 or 8. There, together with BI(221) equal to
   * 1, it lowers codGravDatiIncoerenti to 4. liquida resets it to false on entry before its
   * empty-declaration test reads it.
   */
  boolean pptt_bank = false;
  /**
   * Holds 0 or 1. The entry points reset it to 0, and controllaPiuAtt raises it to 1 once VA001001
   * shows at least one distinct value. With several modules it selects liquidaVLsez2PiuAtt (0) or
   * the per-VAT-number liquidaVLsez2Trasf (1). liquidaVX, liquidaVXPrepara and liquidaVXAssistenza
   * net VL038001/VL039001 over all modules only when it is positive.
   */
  int piuPart = 0;
  /**
   * Compared only with "UNI", in liquidaQuadriAutonoma, where a match makes any VD quadro in the
   * declaration draw code 3312.
   */
  public String tipo_ModUnico = "";
  /**
   * Set from BaseTelem.currentSystem == 0 in liquidaAssistenza and liquidaVXPrepara; liquida and
   * liquidaUnico leave it untouched. When true, liquidaVA writes the activity description,
   * liquidaVE and liquidaVF fill VG through liquidaVGriempi, liquidaVGsezione4 writes its amounts
   * instead of checking them, and several checks drop to CODWARNING or are skipped.
   */
  boolean assistenza = false;
  /**
   * VAT number of the declarant. It is read from BS(16) in liquida and liquidaVK, and from BS(28)
   * in liquidaUnico and in non-autonomous liquidaAssistenza. liquidaVA rejects a VA001001 equal to
   * it, liquidaControllanti compares VK001001 of module 1 with it, and liquidaTRecB tests its
   * characters 7 to 9.
   */
  public String part_Iva = "";
  /**
   * Identifier passed with every Diagnostici.DIA call. Each entry point refreshes it from BS(2),
   * and so does liquidaQuadriAutonoma.
   */
  public String codiceFiscale = "";

  public static int CTR_C_INDEX =1;

  /**
   * Set only by the three-argument liquidaAssistenza. It decides whether controllaCongrQuadri
   * reads BI(108), which modules compilaCaselleQuadri fills, and whether liquidaVLsez2Ass blanks
   * recordB position 59 or calls azzeraFlagConferma.
   */
  private boolean isIVAAutonoma;

  /**
   * Non-autonomous form. isAutonoma false makes the VAT number come from BS(28), and lets
   * compilaCaselleQuadri fill V1000001 in every module including the first.
   */
  public void liquidaAssistenza(String quadro, String modulo) {
    liquidaAssistenza(quadro, modulo, false);
  }

  /**
   * Handles a single quadro of one module. It first sets the identifiers, severity codes,
   * assistenza and max that the quadro methods read. It then runs the front page for AN, the
   * VA002001 presence check for any other quadro, and the one liquidaXX method whose code matches
   * quadro. The tests are independent ifs on distinct strings, so at most one quadro branch runs
   * per call.
   */
  public void liquidaAssistenza(String quadro, String modulo, boolean isAutonoma) {

    int rc = 0;
    // codice fiscale dell'utente

    codiceFiscale = BS(2);

    // Kept alongside codiceFiscale because liquidaTRecB and liquidaTRecBAssistenza use
    // codFiscDichiarante, both for their diagnostics and for the natural-person length test.
    codFiscDichiarante=BS(2);

    boolean nonSoloVO = false;

    part_Iva = BS(16);

    // Severity codes for every later check in this call: both error kinds at 16 and warnings at 4.
    // liquida and liquidaUnico set their own, with codGravConferma chosen between 8 and 14.
    codGravConferma = (byte) 16;
    codGravDatiIncoerenti = (byte) 16;
    CODWARNING = (byte) 4;
    
    // iva autonoma
    isIVAAutonoma = isAutonoma;

    // la partita IVA non autonoma si trova a partire dal byte 28
    if(!isAutonoma) {
    	// liquidaUnico also reads BS(28), while liquida and liquidaVK use BS(16). The autonomous
    	// form keeps the BS(16) value read above.
    	part_Iva = BS(28);
    }

    // Must be set before any quadro method runs, because those methods read this field rather than
    // BaseTelem directly.
    assistenza = (BaseTelem.currentSystem == 0);
    // Module count from dich. liquidaVT and controllaCongrQuadri read it when they sum VE over
    // modules 1..max.
    max = dich.maxModuli();

    /* se nel modulo "modulo" esiste almeno un quadro diverso da VO
    settiamo nonSoloVO = true*/

    if ((dich.esisteQuadroModulo("VA" + modulo))
        || (dich.esisteQuadroModulo("VC" + modulo))
        || (dich.esisteQuadroModulo("VD" + modulo))
        || (dich.esisteQuadroModulo("VE" + modulo))
        || (dich.esisteQuadroModulo("VF" + modulo))
        || (dich.esisteQuadroModulo("VG" + modulo))
        || (dich.esisteQuadroModulo("VH" + modulo))
        || (dich.esisteQuadroModulo("VJ" + modulo))
        || (dich.esisteQuadroModulo("VL" + modulo))) {
      // Unlike the VA002001 lookup further down, modulo is appended here exactly as passed,
      // without Util.formNum padding. A module holding VO alone, or only VD, VK, VT or VX, leaves
      // nonSoloVO false, which spares it the 3179 and 3298 checks.
      nonSoloVO = true;
    }

    if (quadro.equals("AN")) {
      liquidaTRecBAssistenza();
    }

    // A VAT number equal to the exact string "0" is rejected, but only when the module has quadri
    // besides VO. A blank or any other value passes this test.
    if ((part_Iva.equals("0")) && (nonSoloVO)) {

      rc = Diagnostici.DIA(
          rc,
          codGravDatiIncoerenti,
          codiceFiscale,
          "3179",
          "XXB28",
          BS(28),
          "");

    }

    // VA runs before the VA002001 presence check below. For quadro VA, liquidaVA's own 3180 test
    // and the 3298 test can therefore both fire for the same missing field.
    if (quadro.equals("VA")) {
      liquidaVA(modulo);
    }

    if (!quadro.equals("AN")) {

      // Every quadro other than AN repeats this test. A module lacking VA002001 thus draws 3298
      // once per call, whichever quadro is being handled.
      if ((!dich.esisteCampo("VA002001" + Util.formNum(8, modulo))) && (nonSoloVO)) {
        rc = Diagnostici.DIA(
            rc,
            codGravDatiIncoerenti,
            codiceFiscale,
            "3298",
            "VA002001" + Util.formNum(8, modulo),
            "",
            "");
      }

    }

    if (quadro.equals("VC")) {
      liquidaVC(modulo);
    }

    // VD and VT take no module argument. liquidaVD cumulates all VD modules into module 1, and
    // liquidaVT sums VE over modules 1..max using the max set above.
    if (quadro.equals("VD")) {
      liquidaVD();
    }

    if (quadro.equals("VE")) {
      liquidaVE(modulo);
    }
    if (quadro.equals("VF")) {
      liquidaVF(modulo);
    }
    if (quadro.equals("VG")) {
      liquidaVG(modulo);
    }
    if (quadro.equals("VJ")) {
      liquidaVJ(modulo);
    }
    if (quadro.equals("VH")) {
      liquidaVH(modulo);
    }
    if (quadro.equals("VT")) {
      liquidaVT();
    }
    if (quadro.equals("VO")) {
      liquidaVO(modulo);
    }

    // VL ignores modulo. liquidaVLAssistenza fills section 1 for every module and section 2 for
    // each module returned by ricavaModuliDaLsez2.
    if (quadro.equals("VL")) {
     	  liquidaVLAssistenza();
      }
    
    // VX works on module 1 only. Besides its checks, it rewrites recordB positions 53 and 54 and
    // the V1000001 list of module 1.
    if (quadro.equals("VX")) {
     	  rc = liquidaVXAssistenza();
      }

  }

  /**
   * Controlli di congruenza tra quadri
   * @param  mm modulo modificato della diachiarazione
   * @return rc return code
   */
  public int controllaCongrQuadri(String mm) {
    // mm may arrive unpadded. Every lookup below uses the eight-digit nMod, and the first-module
    // tests compare it with "00000001".
    String nMod = Util.formNum(8, mm);
    int rc = 0;

    // Passing "VL" runs both the VE and the VF branches of liquidaVGriempi. Wherever
    // inserisciCampo writes, the computed VG amounts and VG071001 of this module are refreshed
    // before the checks below.
    liquidaVGriempi(nMod, "VL");

    // i quadri VD e VK non possono essere presenti nello stesso modulo
    if ((dich.esisteQuadroModulo("VD" + nMod) && dich.esisteQuadroModulo("VK" + nMod))) {
      rc = Diagnostici.DIA(
          rc,
          codGravDatiIncoerenti,
          codiceFiscale,
          "3300",
          "VD      " + nMod,
          "",
          "");
    }
    
    // VA020001 and VA021001 accept different indicator sets: VG000003 counts for VA021001 but not
    // for VA020001, and VG000002 the other way round. liquidaVA repeats these tests outside
    // assistenza with codes 3275 and 3276.
    if (dich.esisteCampo("VA020001" + nMod)) {
        // VA020001 richiede la presenza di almeno uno dei campi VG indicati
        if ( ((!dich.esisteCampo("VG000001" + nMod)) && (!dich.esisteCampo("VG000002" + nMod)) && (!dich.esisteCampo("VG000004" + nMod)) && 
        		(!dich.esisteCampo("VG000005" + nMod)) && (!dich.esisteCampo("VG000006" + nMod)) && (!dich.esisteCampo("VG000007" + nMod)) && 
        		(!dich.esisteCampo("VG000008" + nMod)))) {
          rc = Diagnostici.DIA(
              rc,
              codGravDatiIncoerenti,
              codiceFiscale,
              "3302",             
                "VA020001" + nMod,
              "",
              "");
        }
      }
    
    
    if (dich.esisteCampo("VA021001" + nMod)) {
    	// VA021001 richiede la presenza di almeno uno dei campi VG indicati
    	if ( ((!dich.esisteCampo("VG000001" + nMod)) && (!dich.esisteCampo("VG000003" + nMod)) && (!dich.esisteCampo("VG000004" + nMod)) && 
    			(!dich.esisteCampo("VG000005" + nMod)) && (!dich.esisteCampo("VG000006" + nMod)) && (!dich.esisteCampo("VG000007" + nMod)) && 
    			(!dich.esisteCampo("VG000008" + nMod)))) {
          rc = Diagnostici.DIA(
              rc,
              codGravDatiIncoerenti,
              codiceFiscale,
              "3303",
              "VA021001" + nMod,              
              "",
              "");
        }
      }
    
    
    // VE033001 richiede VA020001 oppure VG000003
    if ( (dich.esisteCampo("VE033001" + nMod)) && ( (!dich.esisteCampo("VA020001" + nMod)) && (!dich.esisteCampo("VG000003" + nMod)) ) ){
        // liquidaVE raises 3258 for the same condition; this check uses code 3253 and reports the
        // VE033001 amount as the found value.
        rc = Diagnostici.DIA(
            rc,
            codGravDatiIncoerenti,
            codiceFiscale,
            "3253",
            "VE033001" + nMod,
            L("VE033001" + nMod),
            "");
      }
    
    // con VG000007 presente non sono ammessi VA007001 e VA007002
    if (dich.esisteCampo("VG000007" + nMod)){
    	// Each of the two fields is reported on its own, so a module with both draws 3254 twice.
    	// liquidaVA makes the same test with the same code.
    	if(dich.esisteCampo("VA007001" + nMod)){
    		rc = Diagnostici.DIA(
    	            rc,
    	            codGravDatiIncoerenti,
    	            codiceFiscale,
    	            "3254",
    	            "VA007001" + nMod,
    	            "",
    	            "");    		
    	}
    	if(dich.esisteCampo("VA007002" + nMod)){
    		rc = Diagnostici.DIA(
    	            rc,
    	            codGravDatiIncoerenti,
    	            codiceFiscale,
    	            "3254",
    	            "VA007002" + nMod,
    	            "",
    	            "");    		
    	}
    	
    }

    // VA005001 ammesso solo con codice carica 3 o 4 (letto solo per iva autonoma)
    // e solo nel primo modulo
    int codiceCarica = 0;
    if (isIVAAutonoma)
    	codiceCarica = BI(108);
    // In non-autonomous mode codiceCarica stays 0, so any VA005001 draws 3310. In autonomous mode
    // a BI(108) of 3 passes, and only a VA005001 outside module 1 adds 3308.
    if ((dich.esisteCampo("VA005001" + nMod))) {
      if (!((codiceCarica == 3) || (codiceCarica == 4))) {
        rc = Diagnostici.DIA(
            rc,
            codGravConferma,  
            codiceFiscale,
            "3310",
            "VA005001" + nMod,
            "",
            "");
      }
      if(!nMod.equals("00000001")){
    	  rc = Diagnostici.DIA(
    	            rc,
    	            codGravConferma,
    	            codiceFiscale,
    	            "3308",
    	            "VA005001" + nMod,
    	            "",
    	            "");    	  
      }
    }

    // Evaluated on every call for a module other than the first. With VA005001 in module 1 and
    // three modules in dich, the calls for modules 2 and 3 each raise 3311.
    if ( (!(nMod.equals("00000001"))) && (dich.esisteCampo("VA00500100000001"))) {
    	// con VA005001 nel primo modulo i moduli devono essere esattamente 2
    	int moduliTot = dich.maxModuli();  
    	if(moduliTot!=2){
    		rc = Diagnostici.DIA(
    	            rc,
    	            codGravConferma,
    	            codiceFiscale,
    	            "3311",
    	            "VA00500100000001",
    	            "",
    	            "");
    	}
    }
    

    // Only module 1 carries the VT totals, so the reconciliation runs once, when nMod is the first
    // module.
    if (nMod.equals("00000001")) {

      // controlla VT001001 e VT001002 con i riporti dei quadri VE

      long mioVT001001Rip = 0,
          mioVT001002Rip = 0;

      // The loop relies on the field max having been set by the caller. Example: with max 2,
      // VE010001 of 1000 and VE023001 of 200 in module 1, and VE010001 of 500 in module 2,
      // VT001001 must hold 1700. VT001002 pairs VE012001 with VE025001 in the same way.
      for (int i = 1; i <= max; i++) {
        String nModI = Util.formNum(8, i);
        mioVT001001Rip = mioVT001001Rip + L("VE010001" + nModI) + L("VE023001" + nModI);
        mioVT001002Rip = mioVT001002Rip + L("VE012001" + nModI) + L("VE025001" + nModI);

      }

      if (mioVT001001Rip != L("VT001001" + nMod)) {

        rc = Diagnostici.DIA(
            rc,
            codGravDatiIncoerenti,
            codiceFiscale,
            "3315",
            "VT001001" + nMod,
            L("VT001001" + nMod),
            mioVT001001Rip);

      }

      if (mioVT001002Rip != L("VT001002" + nMod)) {

        rc = Diagnostici.DIA(
            rc,
            codGravDatiIncoerenti,
            codiceFiscale,
            "3316",
            "VT001002" +
            nMod,
            L("VT001002" + nMod),
            mioVT001002Rip);

      }

      return rc;
    }
    
  
    

    return rc;

  }

  /**
   * Controlla liquidazione più di un'attività con una sola partita Iva
   * @return rc return code
   */
  public int controllaPiuAtt() {
    int rc = 0;

    Vector partiteDiverse = new Vector();

    // Distinct VA001001 values mark modules declaring an activity under another VAT number. Each
    // such value, plus the main activity, may own one module of VO, VC, VK and VH.
    partiteDiverse = this.dich.ricavaValoriDiversiDaQuadroRigaCol("VA001001");

    Vector modulo = new Vector();

    modulo = this.dich.ricavaModuliDaQuadro("VO");

    // Example: two distinct VA001001 values allow three VO modules; a fourth makes 4 > 3 and
    // raises warning 3216. The same rule gives 3217, 3218 and 3219 for VC, VK and VH.
    if (modulo.size() > (partiteDiverse.size() + 1)) {
      {

        rc = Diagnostici.DIA(
            rc,
            CODWARNING,
            codiceFiscale,
            "3216",
            "VO",
            "",
            "");
      }
    }

    modulo = dich.ricavaModuliDaQuadro("VC");

    if (modulo.size() > (partiteDiverse.size() + 1)) {
      {

        rc = Diagnostici.DIA(
            rc,
            CODWARNING,
            codiceFiscale,
            "3217",
            "VC",
            "",
            "");
      }
    }

    // piuPart is only ever raised here, never cleared, so callers reset it to 0 before calling. It
    // stays 0 when VA001001 yields no distinct values.
    if (partiteDiverse.size() > 0) {
      piuPart = 1;
    }

    modulo = dich.ricavaModuliDaQuadro("VK");

    if (modulo.size() > (partiteDiverse.size() + 1)) {
      {

        rc = Diagnostici.DIA(
            rc,
            CODWARNING,
            codiceFiscale,
            "3218",
            "VK",
            "",
            "");
      }
    }

    modulo = dich.ricavaModuliDaQuadro("VH");

    if (modulo.size() > (partiteDiverse.size() + 1)) {
      {

        rc = Diagnostici.DIA(
            rc,
            CODWARNING,
            codiceFiscale,
            "3219",
            "VH",
            "",
            "");
      }
    }

    return rc;
  }

  /**
   * Ritorna il codice fiscale dell'intermediario (non gestito: null)
   */
  public String getCFintermediario() {

    return null;
  }

  /**
   * Ritorna la lista degli intermediari (non gestita: null)
   */
  public int[] getListaIntermediari() {

    return null;
  }

  /**
   * Scrive un campo double nella dichiarazione
   * @param  codice codice del campo
   * @param  valore Valore double aggiornato
   */
  public void inserisciCampo(String codice, double valore) {
    // In currentSystem 0 the value is rounded by Math.round, with halves going up (2.5 gives 3,
    // -2.5 gives -2), before being stored.
    if (BaseTelem.currentSystem == 0) {
      this.dich.scriviValoreCampo(codice, java.lang.Math.round(valore));
    }
    else {
      // Outside currentSystem 0, only codes starting with X, Y or Z are written. Every code this
      // class passes starts with V, so the calculated values are not stored and the comparisons
      // that follow see the fields as they were. An empty codice would throw on charAt in this
      // branch.
      if ( (codice.charAt(0) == 'X') || (codice.charAt(0) == 'Y') ||
          (codice.charAt(0) == 'Z')) {
        this.dich.scriviValoreCampo(codice, valore);
      }
    }
  }

  /**
   * Scrive un campo String nella dichiarazione
   * @param codice codice del campo
   * @param valore valore String aggiornato
   */
  public void inserisciCampo(String codice, String valore) {
    // Same write rule as the double overload, without rounding. It carries the V1000001 quadro
    // lists and the VA0020A1 activity description.
    if (BaseTelem.currentSystem == 0) {
      this.dich.scriviValoreCampo(codice, valore);
    }
    else {
      if ( (codice.charAt(0) == 'X') || (codice.charAt(0) == 'Y') ||
          (codice.charAt(0) == 'Z')) {
        this.dich.scriviValoreCampo(codice, valore);
      }
    }
  }

  /**
   * Metodo per azzerare tutti i flag di conferma e correlati
   *
   */
  public void azzeraFlagConferma() {

    // Position 155 is cleared first, so the test that follows depends only on 154, 156 and 157.
    recordB.impostaValore("0", 155);
    // Position 8 is cleared only when BI(154), BI(156) and BI(157) are all 0; any one of them
    // non-zero leaves it as it was.
    if ( (BI(154) == 0) && (BI(156) == 0) && (BI(157) == 0)) {
      recordB.impostaValore("0", 8);
    }

  }

	/**
	 * Liquidazione del record di tipo B
	 * 
	 */
	public int liquidaTRecB(boolean invio, boolean encoding) {
		// Builds the front page as a Frontespizio over a ContenutoDocumento of recordB and dich.
		// It adds one section object per block in order and then runs them all with
		// frontespizio.liquida(). The local checks made between the additions add their own codes
		// to rc.
		ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);		
		Frontespizio frontespizio = new Frontespizio(doc, "AN");
		int prog_invio=0;
		int num_invio=0;
		int tipo_fornitore = 0;
		String cf_fornitore = "";
		// Costanti.azzeraRC runs here, before any section is added or run. At the end the value of
		// Costanti.restituisciRC() is merged into rc.
		valorizzaCostanti();
		boolean isPF = true, presenteDatiPF = false, presenteDatiPNF=false;

		int rc = 0;

		// controllo partita IVA
		if (BL(16)==0) {
			// A zero VAT number draws 1016, and a non-zero one that fails Util.controlloPI draws
			// 1096; only one of the two can arise.
			rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXB16", "", ""));
		} else if (!Util.controlloPI(BS(16))) {
			rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1096", "XXB16", BS(16), ""));
		}

		// A trimmed length of 16 marks a natural person. Any other length, such as an 11-digit
		// code, selects the non-natural-person branch below.
		if (codFiscDichiarante.trim().length()!=16) {
			// persona non fisica
			isPF = false;
		}

		// Ranges 23-31 and 33-45 are the two alternative identity blocks. Filling the block that
		// does not match the code length raises 1392 or 1393 further down.
		if (Util.esisteAlmenoUnCampo(recordB, 23, 31)) {
			// presenza dati persona fisica
			presenteDatiPF = true;
		}

		if (Util.esisteAlmenoUnCampo(recordB, 33, 45)) {
			// presenza dati persona NON fisica
			presenteDatiPNF = true;
		}

		// Outside assistenza the supplier data are read and the BanchePoste section is added. In
		// assistenza tipo_fornitore stays 0 and cf_fornitore empty, and these values still reach
		// the later sections.
		if (!assistenza) {
			prog_invio = AI(7);
			num_invio = AI(8);

			tipo_fornitore = AI(4);
			// At most one of BI(9), BI(10) and BI(11) may be set in the test below: 1+1+0 already
			// exceeds 1 and gives 1502.
			cf_fornitore = AS(5);

			//CONTROLLI PER LE BANCHE
			if (BI(9)+BI(10)+BI(11)>1)
				rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1502", "XXB09", "", ""));

			//dati per l'invio telematico
			frontespizio.aggiungi( new BanchePoste(doc, frontespizio.getQuadro(), tipo_fornitore, "IVA09", "IVA09_BanchePoste") );
		}

		//anagrafica: persona fisica
		if (isPF) {
			// Natural person: anagrafica plus residence from B27, B28, B29 and B31, using
			// codGravDatiIncoerenti.
			frontespizio.aggiungi( new AnagraficaPFContribuente(doc, frontespizio.getQuadro(), tipo_fornitore, 
					"IVA09_AnagraficaPF") );
			frontespizio.aggiungi( new Residenza(doc, frontespizio.getQuadro(), "B27", "B28", "B29", "B31", codGravDatiIncoerenti, true) );

			if (presenteDatiPNF) {
				rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1392", "XXB02", BS( 2), ""));
			}

		} else {
			//anagrafica: persona NON fisica
			frontespizio.aggiungi( new AnagraficaPNFContribuente(doc, frontespizio.getQuadro(), tipo_fornitore, "B2", "B15") );
			// part_Iva is the VAT number that liquida(), liquidaUnico() and liquidaAssistenza() read
			// before the front page is checked.
			if (! ((part_Iva.startsWith("999", 7)) || (BI(108) == 6)) ) {
				// ResidenzaPNFContribuente is added unless part_Iva has 999 at characters 7 to 9
				// (for example 00000009990) or BI(108) is 6. In those cases only BS(35) is
				// required. startsWith with an offset past the end returns false rather than
				// throwing, so a short part_Iva takes this normal branch.
				frontespizio.aggiungi( new ResidenzaPNFContribuente(doc, frontespizio.getQuadro(), "IVA09_ResidenzaPNFContribuente", false) );
			}
			else {
				if (BS(35).trim().length() == 0) {
					rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXB35", "", ""));
				}
			}

			// BI(33) of 0 raises 1016 for every non-natural person, whichever residence branch
			// ran.
			if (BI(33)==0) {
				rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXB33", "", ""));
			}

			if (presenteDatiPF) {
				rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1393", "XXB02", BS( 2), ""));
			}
		}

		//telefono, fax, email
		frontespizio.aggiungi( new TelefonoFaxEmail(doc, frontespizio.getQuadro(), "IVA09_TelefonoFaxEmail") );

		// The representative is mandatory only for non-natural persons; obb is passed for both of
		// Rappresentante's flags.
		boolean obb=false;
		if (!isPF) 
			obb=true;
		//rappresentante
		if (!BS(119).equals("EE")) // per i soggetti esteri non inserisco il rappresentante fiscale
			frontespizio.aggiungi( new Rappresentante(doc, frontespizio.getQuadro(), tipo_fornitore, "IVA09_Rappresentante", obb, obb) );
		if (BL(123)==0 && (BI(108) == 3 || BI(108) == 4)) { // campo obbligatorio solo se soggetto di codice natura 3 o 4
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXX23", "", "");			
		}	

		// controllo sui dati relativi al domicilio fiscale per il rappresentante fiscale
		if (Util.esisteAlmenoUnCampo(recordB, 90, 106)) {
			// The fields 90-101 and 102-106 are alternatives: values in both groups raise 1502.
			// Each group, once started, requires its own mandatory fields, each missing one
			// raising 1016 on its own.
			if (Util.esisteAlmenoUnCampo(recordB, 90, 101)) {
				if (Util.esisteAlmenoUnCampo(recordB, 102, 106))
					rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1502", "XXB90", "", ""));
				if (BS(90).trim().length()==0)
					rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXB90", "", ""));
				if (BS(94).trim().length()==0)
					rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXB94", "", ""));
				if (BS(95).trim().length()==0)
					rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXB95", "", ""));
				if (BS(96).trim().length()==0)
					rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXB96", "", ""));
				if (BS(97).trim().length()==0)
					rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXB97", "", ""));
				if (BS(98).trim().length()==0)
					rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXB98", "", ""));
				if (BS(99).trim().length()==0)
					rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXB99", "", ""));

				// BS(91) filled requires BS(90) to be wholly numeric (1345). 91 and 92 exclude
				// each other (1502), and 92 requires 93 (1016).
				if (BS(91).trim().length()!=0 && !Util.isNumericoAssoluto(BS(90).trim()))
					rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1345", "XXB90", "", ""));

				if (!(BS(92).trim().length()==0) && !(BS(91).trim().length()==0))
					rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1502", "XXB91", "", ""));

				if (!(BS(92).trim().length()==0) && BS(93).trim().length()==0)
					rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXB93", "", ""));

				// Field 96 must equal BS(30) for a natural person. Otherwise it must equal BS(44),
				// or BS(38) when 44 is blank. A mismatch gives 1447.
				if (isPF) //residenza	
				{ if (!(BS(30).trim().equals(BS(96).trim())))
					rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1447", "XXB96", "", ""));
				}
				else { // sede legale
					if (!(BS(44).trim().length()==0)) {
						if (!(BS(44).trim().equals(BS(96).trim())))
							rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1447", "XXB96", "", ""));
					}
					else { // localizzazione per i soggetti non residenti
						if (!(BS(38).trim().equals(BS(96).trim())))
							rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1447", "XXB96", "", ""));
					}

				}
			}
			if (Util.esisteAlmenoUnCampo(recordB, 102, 106)) {
				if (BS(102).trim().length()==0)
					rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXX02", "", ""));

				// Field 103 must be filled (1016) and accepted by Util.esisteCodicePaeseEstero
				// (1012); the else-if lets only one of the two codes arise.
				if (BS(103).trim().length()==0)
					rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXX03", "", ""));
				else if (!Util.esisteCodicePaeseEstero(BS(103)))
					rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1012", "XXX03", "", ""));

				if (BS(106).trim().length()==0)
					rc = Util.aggRc(rc, Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1016", "XXX06", "", ""));
			}
		}
		// impegno a trasmettere
		frontespizio.aggiungi( new ImpegnoTrasmettere(doc, frontespizio.getQuadro(), "IVA09_ImpegnoTrasmettere", tipo_fornitore, 
				cf_fornitore, "01012008") );
		//firma dichiarante
		frontespizio.aggiungi( new FirmaDichiarante(doc, frontespizio.getQuadro(), "B54") );

		//visto di conformità
		frontespizio.aggiungi( new VistoConformita(doc, frontespizio.getQuadro(), "B135", "B136", "B137", "B138", tipo_fornitore) );
		// Runs every section added above, in the order added; a section added after this call
		// would not be checked.
		frontespizio.liquida();
		// The local rc and the Costanti code gathered by the sections are merged into the result.
		return Util.aggRc(rc, Costanti.restituisciRC());
	}

	/**
	 * Assistenza fiscale
	 * 
	 * @return
	 */
	public int liquidaTRecBAssistenza() {
		int rc=0;
		int anno=0;
		// controllo codice fiscale
		if (!Util.controlloCF(codFiscDichiarante))
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1013", "XXB02", codFiscDichiarante, "");
		// The return value of liquidaTRecB is not added to rc, which carries only the codice
		// fiscale check. invio and encoding are passed as false.
		liquidaTRecB(false, false);
		//l'assistenza può essere trasmessa normalmente
		recordB.impostaValore("1", 54);
		return rc;
	}

	public void resetSezioneIntermediario(RecordParser recB, String[] datiIntermediario) {
		// Every intermediary position 128-138 is cleared first, so any code other than "10" in
		// datiIntermediario[0] leaves the section blank. Numeric positions get "0" and text
		// positions an empty string.
		recB.impostaValore("", 130); // Partita Iva [intermediario]
		recB.impostaValore("", 131); // Codice fiscale [intermediario]
		recB.impostaValore("0", 132); // Ufficio di appartenenza
		recB.impostaValore("", 133); // Data impegno al conferimento
		recB.impostaValore("0", 134); // Tipo impegno
		recB.impostaValore("", 135); // Comune
		recB.impostaValore("", 136); // Data visto di conformità
	 	recB.impostaValore("", 137); // Protocollo dell'intermediario
	 	recB.impostaValore("0", 138); // Controllo

	 	recB.impostaValore("0", 128); // Modulo dichiarazione integrativa
	 	recB.impostaValore("0", 129); // Numero dichiarazioni integrative

		// modifica sezione intermediario
	 	if (datiIntermediario[0].equals("10")) {
	 		// With code "10" the array must hold at least three elements: element 1 fills 130 and
	 		// element 2 fills 131. 133 gets Util.getDataCorrente() and 134 gets "1". Positions 132
	 		// and 135-138 stay cleared.
	 		recB.impostaValore(datiIntermediario[1], 130);
	 		recB.impostaValore(datiIntermediario[2], 131);
	 		recB.impostaValore(Util.getDataCorrente(), 133);
	 		recB.impostaValore("1", 134);
	 	}
	}

	public String getVersione() {
		return "1.0.3";
	}

	public boolean isDatiIncoerentiBanchePoste() {
		return false;
	}

	public int liquidaUnico() {
		int rc =0;
		int mm = 0;
		// Shared state is reset here because the VL section 2 routing and liquidaVT read piuPart
		// and max after the module loop.
		this.piuPart = 0;
		// maxModuliIVA takes the highest module number over the VA to VO quadri, with a minimum of
		// 1; liquida uses dich.maxModuli() instead.
		this.max=this.maxModuliIVA();
		this.pptt_bank=false;
		this.codiceFiscale=this.BS(2);
		this.codGravDatiIncoerenti = 16;
		// codGravConferma depends on BL(161) here, on BL(8) in liquida, and Costanti.CONFERMA on
		// BI(8) in valorizzaCostanti.
		this.codGravConferma = (this.BL(161) == 1) ? 8 : 14;
		this.part_Iva = this.BS(28);
		int flagTrovatoVA5=0;

		int numMaxModDic=this.dich.maxModuli();

		if (this.tipoFornitore == 7 || this.tipoFornitore == 8) {
			this.pptt_bank=true;
		}
		// Example: tipoFornitore 8 with BI(221) equal to 1 lowers, from 16 to 4, every later check
		// in this pass that uses codGravDatiIncoerenti.
		if (this.pptt_bank && this.BI(221)==1) {
			codGravDatiIncoerenti=4;
		}
		// More than 10000 modules stops the pass at once with 1034, before any quadro is checked.
		if (numMaxModDic > 10000) {
			rc = Diagnostici.DIA(rc, 16, this.codiceFiscale, "1034", "XXD", numMaxModDic, "");
			return rc;
		}
		// A declaration holding VO but none of VA, VC, VE, VF, VG, VH and VL gets only liquidaVO
		// on module 1 and returns. Quadri outside that list, such as VD, VJ or VK, do not prevent
		// this shortcut.
		if (this.dich.esisteQuadro("VO")
				&& !(this.dich.esisteQuadro("VA"))
				&& !(this.dich.esisteQuadro("VC"))
				&& !(this.dich.esisteQuadro("VE"))
				&& !(this.dich.esisteQuadro("VF"))
				&& !(this.dich.esisteQuadro("VG"))
				&& !(this.dich.esisteQuadro("VH"))
				&& !(this.dich.esisteQuadro("VL"))) {
		    rc=Util.aggRc(rc, this.liquidaVO("00000001") );
            return rc;
		}
		else if (this.max>1) {
			// controllaPiuAtt runs only with more than one module, so piuPart stays 0 for a
			// single-module declaration.
			rc=Util.aggRc(rc, this.controllaPiuAtt() );
		}

		// VA, VG and VL run for every module 1..max, while VC, VE, VF, VH and VO run only where
		// the module holds them. VE and VF come before VG and VL, whose checks read VE041001,
		// VF023001 and VG071001. Unlike liquida, there is no liquidaCaselle, VJ or VK call.
		for(mm=1;mm<=this.max;mm++) {
				String nMod=Util.formNum(8,mm);
				rc=Util.aggRc(rc, this.liquidaVA( nMod));
				if(this.dich.esisteQuadroModulo("VC"+nMod)) 
					rc=Util.aggRc(rc, this.liquidaVC( nMod) );
				if(this.dich.esisteQuadroModulo("VE"+nMod)) 
					rc=Util.aggRc(rc, this.liquidaVE( nMod));
				if(this.dich.esisteQuadroModulo("VF"+nMod)) 
					rc=Util.aggRc(rc, this.liquidaVF( nMod) );
				rc=Util.aggRc(rc, this.liquidaVG( nMod) );
				if(this.dich.esisteQuadroModulo("VH"+nMod)) 
					rc=Util.aggRc(rc, this.liquidaVH( nMod) );
				rc=Util.aggRc(rc, this.liquidaVL( nMod) );
				if(this.dich.esisteQuadroModulo("VO"+nMod)) 
					rc=Util.aggRc(rc, this.liquidaVO( nMod) );
				  // vedo se trovo il codice evento
				if(this.getDichiarazione().esisteCampo("VA005001" + nMod)) flagTrovatoVA5++;
			} // fine dei quadri ripetibili
	    // Quadri not admitted in this model are reported once, after the module loop.
	    rc=Util.aggRc(rc, this.liquidaQuadriAutonoma() );
		if (this.dich.esisteQuadro("VD")) 
		    rc=Util.aggRc(rc, this.liquidaVD() );
		// VT runs here before the VL section 2 routing, whereas liquida runs it afterwards. It
		// reads the max from maxModuliIVA, which the routing below may then reassign.
		rc=Util.aggRc(rc, this.liquidaVT() );
        mm=1;
		String nMod=Util.formNum(8,mm);
	    // flagTrovatoVA5 counts modules holding VA005001. Any such module sends all of section 2
	    // to liquidaVLsez2Fall, which treats a count of 1 differently from a larger count.
	    if (flagTrovatoVA5>0) { //caso di cessazione, fallimento...	 
		    rc=Util.aggRc(rc, this.liquidaVLsez2Fall(flagTrovatoVA5) );
	    	} else {
	    	// One VAT number over several modules: section 2 belongs to module 1, so VL020-VL037
	    	// filled in a later module raise 3291 at fixed severity 4. liquida checks a longer
	    	// list, with VL028002 and VL038-VL040, at codGravDatiIncoerenti.
	    	if ((this.piuPart == 0) && (this.max>1)) { //caso di piu' moduli per la stessa par.IVA
	           // i moduli successivi al primo non devono valorizzare i righi VL20-VL37
				for(mm=2;mm<=this.max;mm++) {
					nMod=Util.formNum(8,mm);
					String[] arul2 = 
						new String[] {
						"VL020001" + nMod,
						"VL021001" + nMod,
						"VL022001" + nMod,
						"VL023001" + nMod,
						"VL024001" + nMod,
						"VL025001" + nMod,
						"VL026001" + nMod,
						"VL027001" + nMod,
						"VL028001" + nMod,
						"VL029001" + nMod,
						"VL030001" + nMod,
						"VL031001" + nMod,
						"VL032001" + nMod,
						"VL033001" + nMod,
						"VL034001" + nMod,
						"VL035001" + nMod,
						"VL036001" + nMod,
						"VL037001" + nMod
					};
				    if((this.dich.contaValorizzati(arul2))>0) 
					   rc=Diagnostici.DIA(rc, 4, this.codiceFiscale, "3291", "VL      "+nMod, "","");
				}
			    nMod="00000001";
			    rc=Util.aggRc(rc, this.liquidaVLsez2PiuAtt( nMod) );
	    	}
	    	// The three routing tests are independent ifs, but their conditions on max and piuPart
	    	// do not overlap, so only one applies.
	    	if ((this.max==1) && (this.piuPart == 0)) { //caso di un solo modulo
			    rc=Util.aggRc(rc, this.liquidaVLsez2MonoModulo( "00000001") );
	    	}
	    	// Several VAT numbers: liquidaVLsez2Trasf runs for module 1, then once for the first
	    	// module carrying each distinct VA001001 value.
	    	if ((this.max>1) && (this.piuPart == 1)) { //caso di due o piu' par.IVA
	    		String appMod="";
	    		boolean flagTrovato=false;
	    		String nModJ="";
	    		Vector numeriPIva=new Vector();
	    		Hashtable nMod_pIva=new Hashtable();
	    		for(int i=1;i<=this.max;i++) {
	    			String nModI=Util.formNum(8,i);
	    			nMod_pIva.put(nModI, this.dich.prendiValoreCampo("VA001001" + nModI));
	    		}
	    		numeriPIva=this.dich.ricavaValoriDiversiDaQuadroRigaCol("VA", "001", "001");
			    rc=Util.aggRc(rc, this.liquidaVLsez2Trasf( "00000001") );
	    		for(int i=0;i<numeriPIva.size();i++) {
	    			nModJ="";
	    			appMod=(String)numeriPIva.elementAt(i);
	    			// The loop stops at the first match, so with one value in modules 2 and 3,
	    			// module 2 is used. If no module matches, nModJ is left at the last module
	    			// tried. flagTrovato is cleared after each value.
	    			for(int j=1;(!flagTrovato && j<=this.max);j++) {
	    				nModJ=Util.formNum(8,j);
	    				if ( appMod.equals((String)nMod_pIva.get(nModJ)))
	    					flagTrovato=true;
	    			}
				    // liquidaVLsez2Trasf sets the field max to dich.maxModuli(), and the inner
				    // loop's bound reads that field, so later searches may cover that count rather
				    // than maxModuliIVA.
				    rc=Util.aggRc(rc, this.liquidaVLsez2Trasf( nModJ) );
				    flagTrovato=false;
	    		}
	    	}
	    }
		return rc;
	}

	public int liquidaQuadriAutonoma() {
		int rc=0;
		int mm=0;
		this.codiceFiscale=this.BS(2);
		// nMod is built from 0, so every diagnostic here points at module "00000000" of the quadro
		// rather than at a real module.
		String nMod=Util.formNum(8,mm);
		// VD is refused only for the "UNI" model (3312). VX, VK, VS, VV, VW, VY and VZ are each
		// refused with 1024 at severity 16 whenever present anywhere in dich.
		if(this.dich.esisteQuadro("VD") && tipo_ModUnico.equals("UNI")) {
			rc=Diagnostici.DIA(rc, 16, this.codiceFiscale, "3312", "VD      "+nMod,"","");
		}
		if(this.dich.esisteQuadro("VX")) {
			rc=Diagnostici.DIA(rc, 16, this.codiceFiscale, "1024", "VX      "+nMod,"","");
		}
		if(this.dich.esisteQuadro("VK")) {
			rc=Diagnostici.DIA(rc, 16, this.codiceFiscale, "1024", "VK      "+nMod,"","");
		}
		if(this.dich.esisteQuadro("VS")) {
			rc=Diagnostici.DIA(rc, 16, this.codiceFiscale, "1024", "VS      "+nMod,"","");
		}
		if(this.dich.esisteQuadro("VV")) {
			rc=Diagnostici.DIA(rc, 16, this.codiceFiscale, "1024", "VV      "+nMod,"","");
		}
		if(this.dich.esisteQuadro("VW")) {
			rc=Diagnostici.DIA(rc, 16, this.codiceFiscale, "1024", "VW      "+nMod,"","");
		}
		if(this.dich.esisteQuadro("VY")) {
			rc=Diagnostici.DIA(rc, 16, this.codiceFiscale, "1024", "VY      "+nMod,"","");
		}
		if(this.dich.esisteQuadro("VZ")) {
			rc=Diagnostici.DIA(rc, 16, this.codiceFiscale, "1024", "VZ      "+nMod,"","");
		}
		return rc;
	}

    /**
     * Effettua la liquidazione e i controlli sul modello IVA
     */
    public int liquida() {
        // codGravConferma is 8 when BL(8) is 1 and 14 otherwise, and is fixed before anything else
        // so that every later check uses it.
        codGravConferma = (BL(8) == 1 ? 8 : 14);
        long app;
        int rc = 0;
        int mm = 0;
        piuPart = 0;

        // Above 10000 modules the pass stops at once with 1034, before the front page or any
        // quadro is checked.
        max = dich.maxModuli();
        if (max > 10000) {
            rc = Diagnostici.DIA(rc, 16, codiceFiscale, "1034", "XXD", max, "");
            return rc;
        }
        pptt_bank = false;
        codiceFiscale = BS(2);

        codFiscDichiarante = BS(2);

        codGravDatiIncoerenti = 16;

        // part_Iva must be set before liquidaTRecB, liquidaVA and liquidaControllanti read it;
        // liquidaVK resets it to the same BS(16).
        part_Iva = BS(16);
        int flagTrovatoVA5 = 0;

        String quadri[] = { "VK", "VS", "VV", "VW", "VY", "VZ" };

        // Liquidazione della testata e riquadro B
        rc = Util.aggRc(rc, liquidaTRecB(false, false));

        // For each module, liquidaCaselle checks the V1000001/V1000002 ticks first, then VA runs.
        // VE and VF come before VG, and VG, VJ and VK before VL, because liquidaVL compares VL001,
        // VL002 and VL004 with VE041001, VJ015002 and VG071001.
        for (mm = 1; mm <= max; mm++) {
            String nMod = Util.formNum(8, mm);
            rc = Util.aggRc(rc, liquidaCaselle(nMod));
            rc = Util.aggRc(rc, liquidaVA(nMod));

            if (dich.esisteQuadroModulo("VC" + nMod)) {
                rc = Util.aggRc(rc, liquidaVC(nMod));
            }
            if (dich.esisteQuadroModulo("VE" + nMod)) {
                rc = Util.aggRc(rc, liquidaVE(nMod));
            }
            if (dich.esisteQuadroModulo("VF" + nMod)) {
                rc = Util.aggRc(rc, liquidaVF(nMod));
            }
            rc = Util.aggRc(rc, liquidaVG(nMod));
            if (dich.esisteQuadroModulo("VH" + nMod)) {
                rc = Util.aggRc(rc, liquidaVH(nMod));
            }
            if (dich.esisteQuadroModulo("VJ" + nMod)) {
                rc = Util.aggRc(rc, liquidaVJ(nMod));
            }
            if (dich.esisteQuadroModulo("VK" + nMod)) {
                rc = Util.aggRc(rc, liquidaVK(nMod));
            }
            rc = Util.aggRc(rc, liquidaVL(nMod));
            if (dich.esisteQuadroModulo("VO" + nMod)) {
                rc = Util.aggRc(rc, liquidaVO(nMod));
            }
            if ((dich.esisteCampo("VA005001" + nMod))) {
                flagTrovatoVA5++;
            }

        }

        // controllaPiuAtt, which sets piuPart, runs only after the loop and only when no module
        // has VA005001; liquidaUnico calls it before its loop.
        if (max > 1 && flagTrovatoVA5 == 0) {
            rc = Util.aggRc(rc, controllaPiuAtt());

        }
        // liquidaVD cumulates all its modules into module 1, so it runs once outside the loop.
        if (dich.esisteQuadro("VD")) {
            rc = Util.aggRc(rc, liquidaVD());
        }
        mm = 1;
        String nMod = Util.formNum(8, mm);
        // Same routing as in liquidaUnico: VA005001 anywhere takes liquidaVLsez2Fall; otherwise
        // the choice depends on max and piuPart.
        if (flagTrovatoVA5 > 0) {
            rc = Util.aggRc(rc, liquidaVLsez2Fall(flagTrovatoVA5));

        } else {
            if ((piuPart == 0) && (max > 1)) {
                // ****************************************************************
                // CERCO EVENTUALI CASELLE DEL VL VALORIZZATE NEI MODULI SUCCESSIVI AL PRIMO
                for (mm = 2; mm <= max; mm++) {
                    nMod = Util.formNum(8, mm);
                    // app counts the filled fields among VL020-VL040 of a later module; any
                    // positive count raises 3291 at codGravDatiIncoerenti.
                    app = dich.contaValorizzati(new String[] { "VL020001" + nMod,
                            "VL021001" + nMod, "VL022001" + nMod,
                            "VL023001" + nMod, "VL024001" + nMod,
                            "VL025001" + nMod, "VL026001" + nMod,
                            "VL027001" + nMod, "VL028001" + nMod,
                            "VL028002" + nMod, "VL029001" + nMod,
                            "VL030001" + nMod, "VL031001" + nMod,
                            "VL032001" + nMod, "VL033001" + nMod,
                            "VL034001" + nMod, "VL035001" + nMod,
                            "VL036001" + nMod, "VL037001" + nMod,
                            "VL038001" + nMod, "VL039001" + nMod,
                            "VL040001" + nMod });

                    if (app > 0) {
                        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale,
                                "3291", "VL      " + nMod, "", "");

                    }
                }
                // ****************************************************************
                nMod = "00000001";
                rc = Util.aggRc(rc, liquidaVLsez2PiuAtt(nMod));
            }
            if ((max == 1) && (piuPart == 0)) {
                rc = Util.aggRc(rc, liquidaVLsez2MonoModulo("00000001"));
            }

            if (((max > 1) && piuPart == 1)) {
                boolean flagTrovato = false;
                String appMod = "";
                String nModJ = "";
                Vector numeriPIva = new Vector();
                Hashtable h = new Hashtable();

                for (int i = 1; i <= max; i++) {
                    String nModI = Util.formNum(8, i);
                    h.put(nModI, dich.prendiValoreCampo("VA001001" + nModI));
                }

                // Distinct VA001001 values, one per additional VAT number. Module 1 is handled
                // first by the call below, apart from this list.
                numeriPIva = dich.ricavaValoriDiversiDaQuadroRigaCol("VA", "001",
                        "001");
                rc = Util.aggRc(rc, liquidaVLsez2Trasf("00000001"));
                for (int i = 0; i < numeriPIva.size(); i++) {
                    nModJ = "";
                    appMod = (String) numeriPIva.elementAt(i);

                    // The first module carrying the value is chosen: for a value in modules 3 and
                    // 5, module 3. flagTrovato is cleared after each value so that the next search
                    // starts afresh.
                    for (int j = 1; flagTrovato == false && j <= max; j++) {
                        nModJ = Util.formNum(8, j);
                        if (appMod.equals(h.get(nModJ))) {
                            flagTrovato = true;
                        }

                    }
                    rc = Util.aggRc(rc, liquidaVLsez2Trasf(nModJ));
                    flagTrovato = false;

                }

            }

        }

        mm = 1;
        nMod = Util.formNum(8, mm);

        // VT, VX and the controlling quadri run after VL section 2, because liquidaVX reads the
        // VL038001 and VL039001 totals and the max left by the routing above.
        rc = Util.aggRc(rc, liquidaVT()); // liquidazione VT

        // liquidaVX reads piuPart and max. liquidaControllanti follows it, so the VS module count
        // that liquidaVS puts in max does not reach VT or VX.
        rc = Util.aggRc(rc, liquidaVX()); // liquidazione VX

        // liquidaControllanti runs only when one of VS, VV, VW, VY or VZ exists.
        if (dich.esisteQuadro("VS") || dich.esisteQuadro("VV") || dich.esisteQuadro("VW")
                || dich.esisteQuadro("VY") || dich.esisteQuadro("VZ")) {
            rc = Util.aggRc(rc, liquidaControllanti());
        }

        // A declaration with no fields raises 1028 at severity 16. Under pptt_bank the code is
        // raised only when BI(53) is non-zero and BI(149) is zero.
        if (dich.size() == 0) { // se non ho valorizzato almeno un campo
            if (pptt_bank) {
                if (BI(53) != 0) {
                    if (BI(149) == 0) {
                        rc = Diagnostici.DIA(rc, 16, codiceFiscale, "1028", "", "",
                                "");
                    }
                }
            } else {
                rc = Diagnostici.DIA(rc, 16, codiceFiscale, "1028", "", "", "");
            }
        }
        return rc;
    } // fine liquida()

    /**
     * Liquida i quadri controllanti VS, VV, VW, VY
     *
     * @return codice di ritorno della liquidazione
     */
    public int liquidaControllanti() {
        String nMod = Util.formNum(8, 1);
        int rc = 0;
        // A non-blank codice fiscale that is not wholly numeric draws 3246; a blank or purely
        // numeric one passes.
        if (codiceFiscale.trim().length() != 0 && !Util.isNumericoAssoluto(codiceFiscale.trim())) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3246", "XXB02", "", "");
        }
        // VK001001 of module 1 must equal part_Iva; otherwise each of VS, VV, VY and VZ present
        // raises 3271. VW is not part of this test.
        if (!S("VK001001" + nMod).equals(part_Iva)) {
            if (dich.esisteQuadro("VS")) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3271", "VS", "", "");
            }
            if (dich.esisteQuadro("VV")) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3271", "VV", "", "");
            }
            if (dich.esisteQuadro("VY")) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3271", "VY", "", "");
            }
            if (dich.esisteQuadro("VZ")) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3271", "VZ", "", "");
            }
        }
        if (dich.esisteQuadro("VS")) {
            rc = Util.aggRc(rc, liquidaVS()); // liquidazione VS
        }
        if (dich.esisteQuadro("VV")) {
            rc = Util.aggRc(rc, liquidaVV()); // liquidazione VV
        }
        if (dich.esisteQuadro("VW")) {
            rc = Util.aggRc(rc, liquidaVW()); // liquidazione VW
        }

        // liquidaVY runs unconditionally, unlike VS, VV and VW, and derives VY001001/VY002001 from
        // VW038001 and VW039001.
        rc = Util.aggRc(rc, liquidaVY()); // liquidazione VY
        return rc;
    }

    /**
     * Liquida il quadro VA
     *
     * @param mm numero del modulo
     * @return codice di ritorno della liquidazione
     */
    public int liquidaVA(String mm) {
        String nMod = Util.formNum(8, mm);
        int rc = 0;
        boolean nonsoloVS = false;

        // nonsoloVS is true when the module holds any of VC, VE, VF, VG, VH, VJ, VL or VO. VA
        // itself, VD, VK, VS, VT and VX do not count.
        if (dich.esisteQuadroModulo("VC" + nMod) || dich.esisteQuadroModulo("VE" + nMod)
                || dich.esisteQuadroModulo("VF" + nMod)
                || dich.esisteQuadroModulo("VG" + nMod)
                || dich.esisteQuadroModulo("VH" + nMod)
                || dich.esisteQuadroModulo("VJ" + nMod)
                || dich.esisteQuadroModulo("VL" + nMod)
                || dich.esisteQuadroModulo("VO" + nMod)) {
            nonsoloVS = true;
        }

        // A present activity code must be known to Util.esisteCodAtt (1102). A missing one is
        // always an error in module 1, and in later modules only when nonsoloVS is true (3180).
        if (dich.esisteCampo("VA002001" + nMod)) {
            if (!Util.esisteCodAtt(S("VA002001" + nMod))) {
                rc = Diagnostici.DIA(rc, 16, codiceFiscale, "1102", "VA002001"
                        + nMod, S("VA002001" + nMod), "");
            }
        } else { // non esiste per cui controllo se ho voci nel modulo
            if (nMod.equals("00000001")) { // errore solo nel primo modulo
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3180",
                        "VA002001" + nMod, "", "");
            } else {
                if (nonsoloVS) { // errore se ho dati diversi da quelli di un
                    // VS

                    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3180",
                            "VA002001" + nMod, "", "");
                }
            }
        }
        // Only in assistenza is the description of the activity code written to VA0020A1, even
        // when VA002001 is missing.
        if (assistenza) {
            inserisciCampo("VA0020A1" + nMod,
                    Util.restituisciDescrizioneCodAtt(S("VA002001" + nMod)));
        }
        // VA001001 names another VAT number for this module. It may not equal part_Iva (3203), may
        // not appear in module 1 (3299), and excludes VA001003 (3269). Without it, VA001002 is
        // refused (3252).
        if (dich.esisteCampo("VA001001" + nMod)) {
            if (S("VA001001" + nMod).equals(part_Iva)) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3203",
                        "VA001001" + nMod, part_Iva, "");
            }

            if (nMod.equals("00000001")) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3299",
                        "VA001001" + nMod, "", "");
            }

            if (dich.esisteCampo("VA001003" + nMod)) {
                rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3269",
                        "VA001003" + nMod, "", "");
            }

        } else {
            if (dich.esisteCampo("VA001002" + nMod)) {
                rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3252",
                        "VA001002" + nMod, "", "");
            }
        }

        // VA001002 and VA001003 exclude each other (3270), and VA001004 needs VA001003 (3296);
        // both checks use codGravConferma.
        if (dich.esisteCampo("VA001003" + nMod) && dich.esisteCampo("VA001002" + nMod)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3270",
                    "VA001003" + nMod, "", "");
        }

        if (dich.esisteCampo("VA001004" + nMod)
                && !dich.esisteCampo("VA001003" + nMod)) {
            rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3296",
                    "VA001004" + nMod, "", "");
        }

        // Same rule as in controllaCongrQuadri, so a run that calls both reports 3254 twice for
        // the same field.
        if (dich.esisteCampo("VG000007" + nMod)) {
            if (dich.esisteCampo("VA007001" + nMod)) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3254",
                        "VA007001" + nMod, "", "");

            }

            if (dich.esisteCampo("VA007002" + nMod)) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3254",
                        "VA007002" + nMod, "", "");

            }
        }
        // VA020001 excludes VG000003 (3241) and, outside assistenza, needs one of VG000001, 2, 4,
        // 5, 6, 7 or 8 (3275). VA021001 mirrors this, excluding VG000002 (3240) and accepting
        // VG000003 instead (3276).
        if (dich.esisteCampo("VA020001" + nMod)) {
            if (dich.esisteCampo("VG000003" + nMod)) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3241",
                        "VA020001" + nMod, "", "");

            }
            if (!assistenza && !(dich.esisteCampo("VG000001" + nMod))
                    && !(dich.esisteCampo("VG000002" + nMod))
                    && !(dich.esisteCampo("VG000004" + nMod))
                    && !(dich.esisteCampo("VG000005" + nMod))
                    && !(dich.esisteCampo("VG000006" + nMod))
                    && !(dich.esisteCampo("VG000007" + nMod))
                    && !(dich.esisteCampo("VG000008" + nMod))) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3275",
                        "VA020001" + nMod, "", "");

            }
        }

        if (dich.esisteCampo("VA021001" + nMod)) {
            if (dich.esisteCampo("VG000002" + nMod)) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3240",
                        "VA021001" + nMod, "", "");

            }

            if (!assistenza && !(dich.esisteCampo("VG000001" + nMod))
                    && !(dich.esisteCampo("VG000003" + nMod))
                    && !(dich.esisteCampo("VG000004" + nMod))
                    && !(dich.esisteCampo("VG000005" + nMod))
                    && !(dich.esisteCampo("VG000006" + nMod))
                    && !(dich.esisteCampo("VG000007" + nMod))
                    && !(dich.esisteCampo("VG000008" + nMod))) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3276",
                        "VA021001" + nMod, "", "");

            }
        }

        // Only a pair with exactly one of VA043001 and VA043002 filled is reported. VA043001 alone
        // is a warning on VA043002 (3204); VA043002 alone uses codGravConferma on VA043001 (3205).
        // Neither or both pass.
        if (dich.contaValorizzati(new String[] { "VA043001" + nMod,
                "VA043002" + nMod }) == 1) {
            if (dich.esisteCampo("VA043001" + nMod)) {
                rc = Diagnostici.DIA(rc, CODWARNING, codiceFiscale, "3204",
                        "VA043002" + nMod, "", "");
            } else {
                rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3205",
                        "VA043001" + nMod, "", "");
            }
        }

        // VA043001 above 2008 raises 1012, whether or not VA043002 is present.
        if (L("VA043001" + nMod) > 2008) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1012",
                    "VA043001" + nMod, "", "");
        }

        // Controlli sui codici attività
        // 1) Controllo di coerenza tra VA003 & VF021
        long mioVA003;
        String mioCodAtt;
        // la 3206 viene segnalata come warning
        mioVA003 = dich.sommaQuadroRigaModulo("VA", "003", nMod);
        // Outside assistenza, the VA003 row total must equal VF021001. A zero total is accepted
        // only for the listed activity codes. Example: VA003 summing to 0 with code 011110 passes;
        // the same total with a code not in the list raises warning 3206 with 0 and VF021001.
        if (!assistenza && mioVA003 != L("VF021001" + nMod)) {
            mioCodAtt = S("VA002001" + nMod);
            // VA003 a zero e' ammesso solo per i codici attivita' elencati
            if (!(mioVA003 == 0 && (mioCodAtt.equals("011110")
                    || mioCodAtt.equals("011200")
                    || mioCodAtt.equals("011120")
                    || mioCodAtt.equals("011330")
                    || mioCodAtt.equals("011500")
                    || mioCodAtt.equals("016300")
                    || mioCodAtt.equals("011130")
                    || mioCodAtt.equals("011330")
                    || mioCodAtt.equals("011340")
                    || mioCodAtt.equals("011600")
                    || mioCodAtt.equals("011990")
                    || mioCodAtt.equals("012800")
                    || mioCodAtt.equals("011140")
                    || mioCodAtt.equals("011310")
                    || mioCodAtt.equals("012800")
                    || mioCodAtt.equals("013000")
                    || mioCodAtt.equals("023000")
                    || mioCodAtt.equals("011910")
                    || mioCodAtt.equals("011920")
                    || mioCodAtt.equals("012500")
                    || mioCodAtt.equals("011320")
                    || mioCodAtt.equals("012100")
                    || mioCodAtt.equals("012600")
                    || mioCodAtt.equals("012300")
                    || mioCodAtt.equals("012200")
                    || mioCodAtt.equals("012400")
                    || mioCodAtt.equals("012500")
                    || mioCodAtt.equals("012700")
                    || mioCodAtt.equals("012800")
                    || mioCodAtt.equals("012600")
                    || mioCodAtt.equals("014100")
                    || mioCodAtt.equals("014200")
                    || mioCodAtt.equals("014500")
                    || mioCodAtt.equals("014300")
                    || mioCodAtt.equals("014600")
                    || mioCodAtt.equals("014700")
                    || mioCodAtt.equals("014990")
                    || mioCodAtt.equals("014910")
                    || mioCodAtt.equals("014930")
                    || mioCodAtt.equals("014940")
                    || mioCodAtt.equals("032200")
                    || mioCodAtt.equals("015000")
                    || mioCodAtt.equals("016100")
                    || mioCodAtt.equals("016300")
                    || mioCodAtt.equals("016409")
                    || mioCodAtt.equals("813000") || mioCodAtt
                    .equals("016209") || mioCodAtt.equals("017000")))) {

                long app1 = mioVA003;
                rc = Diagnostici.DIA(rc, CODWARNING, codiceFiscale, "3206",
                        "VA003001" + nMod, app1,
                        L("VF021001" + nMod));
            }
        }

        // 1 bis) Nel caso di modulo di assistenza diverso dal primo
        // segnalo i campi VA005 e VA046 valorizzati
        if (assistenza && !(nMod.equals("00000001"))) {
            // In assistenza only modules after the first are checked here: VA005001 draws 3308 and
            // VA046001 draws 1052 there.
            if (dich.esisteCampo("VA005001" + nMod)) {
                rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3308",
                        "VA005001" + nMod, "", "");
            }
            // se esiste il campo VA046
            if (dich.esisteCampo("VA046001" + nMod)) {

                rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "1052",
                        "VA046001" + nMod, "", "");

            }
        }

        // BL(108) other than 3 or 4 rejects VA005001 in any module (3309). controllaCongrQuadri
        // makes a similar test with BI(108) and code 3310.
        if (dich.esisteCampo("VA005001" + nMod)) {
            if (BL(108) != 3 && BL(108) != 4) {
                rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3309",
                        "VA005001" + nMod, "", "");
            }
        }

        return rc;
    } // fine liquidaVA

	/**
	 * Controlli e liquidazioni di IVA (quadro VC)
	 */
	public int liquidaVC (String mm) {
		int rc = 0;

		String nMod = Util.formNum (8, mm);

		// Rigo VC014: almeno una delle due caselle deve essere presente, ma non entrambe
		if (((dich.esisteCampo ("VC014002" + nMod)) || 
				(dich.esisteCampo ("VC014003" + nMod))) == false) {
			rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3188", "VC014002" + nMod, "", "");
		}

		// contaValorizzati counts filled fields, so a result of 2 means both boxes are set (3187);
		// the test above catches neither being set (3188).
		if (dich.contaValorizzati (new String[] {"VC014002" + nMod, "VC014003" + nMod}) > 1) {
			rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3187", "VC014002" + nMod, "", "");
		}

		// Column totals for rows 1-12: index 0 holds column 001 and index 5 column 006. Example:
		// VC001003 of 100 and VC005003 of 250 give 350 for VC013003.
		long[] rigo13calc = new long [6];
		for (int rr = 1; rr < 13; rr++) {
			String nRiga = Util.formNum (3, rr);
			rigo13calc [0] += L ("VC" + nRiga + "001" + nMod);
			rigo13calc [1] += L ("VC" + nRiga + "002" + nMod);
			rigo13calc [2] += L ("VC" + nRiga + "003" + nMod);
			rigo13calc [3] += L ("VC" + nRiga + "004" + nMod);
			rigo13calc [4] += L ("VC" + nRiga + "005" + nMod);
			rigo13calc [5] += L ("VC" + nRiga + "006" + nMod);
		}
		for (int i = 1; i < 7; i++) {
			String col = Util.formNum (3, i);
			// The write precedes the comparison, so what the comparison sees follows the
			// inserisciCampo write rule. A differing total raises 1018 with found and expected
			// values.
			inserisciCampo ("VC013" + col + nMod, rigo13calc [i - 1]);
			if (rigo13calc [i - 1] != L ("VC013" + col + nMod)) 
				rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VC013" + col + nMod, 
						L ("VC013" + col + nMod), rigo13calc [i - 1]);
		}

		return rc;
	}

	/**
	 * Checks the quadro ticks of one module. V1000001 and V1000002 list quadro codes two
	 * characters at a time; each quadro tested below that is present must be ticked (3224), and
	 * each ticked one must be present (3233).
	 */
	private int liquidaCaselle (String numModulo) {
		int rc = 0;

		String appoggioQ = "";
		boolean casellaVA = false;
		boolean casellaVC = false;
		boolean casellaVD = false;
		boolean casellaVE = false;
		boolean casellaVF = false;
		boolean casellaVG = false;
		boolean casellaVH = false;
		boolean casellaVJ = false;
		boolean casellaVK = false;
		boolean casellaVL = false;
		boolean casellaVX = false;
		boolean casellaVO = false;
		boolean casellaVT = false;
		boolean casellaVS = false;
		boolean casellaVV = false;
		boolean casellaVW = false;
		boolean casellaVY = false;
		boolean casellaVZ = false;

		if (dich.esisteCampo ("V1000001" + numModulo)) {
			appoggioQ = S ("V1000001" + numModulo).trim ();
			int i = 0;
			// The bound of length - 2 reads whole pairs only, so a trailing odd character is
			// ignored. Example: "VAVEVL" sets casellaVA, casellaVE and casellaVL, while a pair
			// matching no listed code sets nothing.
			for (i = 0; i <= (appoggioQ.length() - 2); i += 2) {
				if (appoggioQ.substring (i, i + 2).equals ("VA"))
					casellaVA = true;
				else if (appoggioQ.substring (i, i + 2).equals ("VC"))
						casellaVC = true;
					else if (appoggioQ.substring (i, i + 2).equals ("VD"))
							casellaVD = true;
						else if (appoggioQ.substring (i, i + 2).equals ("VE"))
								casellaVE = true;
							else if (appoggioQ.substring (i, i + 2).equals ("VF"))
									casellaVF = true;
								else if (appoggioQ.substring (i, i + 2).equals ("VG"))
										casellaVG = true;
									else if (appoggioQ.substring (i, i + 2).equals ("VH"))
											casellaVH = true;
										else if (appoggioQ.substring (i, i + 2).equals ("VJ"))
												casellaVJ = true;
											else if (appoggioQ.substring (i, i + 2).equals ("VK"))
													casellaVK = true;
												else if (appoggioQ.substring (i, i + 2).equals ("VL"))
														casellaVL = true;
													else if (appoggioQ.substring (i, i + 2).equals ("VO"))
															casellaVO = true;
														else if (appoggioQ.substring (i, i + 2).equals ("VT"))
																casellaVT = true;
															else if (appoggioQ.substring (i, i + 2).equals ("VX")) {
																casellaVX = true;
															}
			}
		}

		if (dich.esisteCampo ("V1000002" + numModulo)) {
			// V1000002 carries the ticks for VS, VV, VW, VY and VZ.
			appoggioQ = S ("V1000002" + numModulo).trim ();
			int i = 0;
			for (i = 0; i <= (appoggioQ.length() - 2); i += 2) {
				if (appoggioQ.substring (i, i + 2).equals ("VS"))
					casellaVS = true;
				else if (appoggioQ.substring (i, i + 2).equals ("VV"))
						casellaVV = true;
					else if (appoggioQ.substring (i, i + 2).equals ("VW"))
							casellaVW = true;
						else if (appoggioQ.substring (i, i + 2).equals ("VY"))
								casellaVY = true;
							else if (appoggioQ.substring (i, i + 2).equals ("VZ"))
									casellaVZ = true;
			}
		}

		if (dich.esisteQuadroModulo ("VA" + numModulo))
		{
			if (casellaVA == false)
				rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3224", "VA      " + numModulo, "", "");
		} 
		else if (casellaVA)
			rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3233", "VA      " + numModulo, "", "");

		if (dich.esisteQuadroModulo ("VC" + numModulo))
		{
			if (casellaVC == false)
				rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3224", "VC      " + numModulo, "", "");
		} 
		else if (casellaVC)
			rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3233", "VC      " + numModulo, "", "");

		if (dich.esisteQuadroModulo ("VD" + numModulo)) 
		{
			// An unticked VD is reported only in module 1, as is VS below, while a ticked but
			// absent VD is reported in any module.
			if ((casellaVD == false) && (numModulo.equals ("00000001")))
				rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3224", "VD      " + numModulo, "", "");
		} 
		else if (casellaVD)
			rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3233", "VD      " + numModulo, "", "");

		if (dich.esisteQuadroModulo ("VE" + numModulo)) 
		{
			if (casellaVE == false)
				rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3224", "VE      " + numModulo, "", "");
		} 
		else if (casellaVE)
			rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3233", "VE      " + numModulo, "", "");

		if (dich.esisteQuadroModulo ("VF" + numModulo)) 
		{
			if (casellaVF == false)
				rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3224", "VF      " + numModulo, "", "");
		} 
		else if (casellaVF)
			rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3233", "VF      " + numModulo, "", "");

		if (dich.esisteQuadroModulo ("VG" + numModulo)) 
		{
			if (casellaVG == false)
				rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3224", "VG      " + numModulo, "", "");
		} 
		else if (casellaVG)
			rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3233", "VG      " + numModulo, "", "");

		if (dich.esisteQuadroModulo ("VJ" + numModulo)) 
		{
			if (casellaVJ == false)
				rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3224", "VJ      " + numModulo, "", "");
		} 
		else if (casellaVJ)
			rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3233", "VJ      " + numModulo, "", "");

		if (dich.esisteQuadroModulo ("VK" + numModulo)) 
		{
			if (casellaVK == false)
				rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3224", "VK      " + numModulo, "", "");
		} 
		else if (casellaVK)
			rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3233", "VK      " + numModulo, "", "");

		if (dich.esisteQuadroModulo ("VL" + numModulo)) 
		{
			if (casellaVL == false)
				rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3224", "VL      " + numModulo, "", "");
		} 
		else if (casellaVL)
			rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3233", "VL      " + numModulo, "", "");

		if (dich.esisteQuadroModulo ("VO" + numModulo)) 
		{
			if (casellaVO == false)
				rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3224", "VO      " + numModulo, "", "");
		} 
		else if (casellaVO)
			rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3233", "VO      " + numModulo, "", "");

		if (dich.esisteQuadroModulo ("VT" + numModulo)) 
		{
			if (casellaVT == false)
				rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3224", "VT      " + numModulo, "", "");
		} 
		else if (casellaVT)
			rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3233", "VT      " + numModulo, "", "");

		if (dich.esisteQuadroModulo ("VS" + numModulo)) 
		{
			if ((casellaVS == false) && (numModulo.equals ("00000001")))
				rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3224", "VS      " + numModulo, "", "");
		} 
		else if (casellaVS)
			rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3233", "VS      " + numModulo, "", "");

		if (dich.esisteQuadroModulo ("VV" + numModulo)) 
		{
			if (casellaVV == false)
				rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3224", "VV      " + numModulo, "", "");
		} 
		else if (casellaVV)
			rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3233", "VV      " + numModulo, "", "");

		if (dich.esisteQuadroModulo ("VW" + numModulo)) 
		{
			if (casellaVW == false)
				rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3224", "VW      " + numModulo, "", "");
		} 
		else if (casellaVW)
			rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3233", "VW      " + numModulo, "", "");

		if (dich.esisteQuadroModulo ("VZ" + numModulo)) 
		{
			if (casellaVZ == false)
				rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3224", "VZ      " + numModulo, "", "");
		} 
		else if (casellaVZ)
			rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3233", "VZ      " + numModulo, "", "");

		if (dich.esisteQuadroModulo ("VY" + numModulo)) 
		{
			if (casellaVY == false)
				rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3224", "VY      " + numModulo, "", "");
		} 
		else if (casellaVY)
			rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "3233", "VY      " + numModulo, "", "");

		return rc;
	}

	/**
	 * Ricostruzione e cumulo del quadro VD
	 */
	public int liquidaVD ()
	{
		int rc = 0;

		// VD fields are cumulated over every VD module that lacks VA001001; modules tied to
		// another VAT number are left out.
		int maxMod = dich.maxModuliDaQuadro ("VD");
		// cumulo a livello di Dichiarante
		String nMod = "";
		long VD001001calc = 0;
		long VD051001calc = 0;
		long VD053001calc = 0;
		long VD056001calc = 0;

		for (int mm = 1; mm <= maxMod; mm++)
		{
			nMod = Util.formNum (8, mm);
			if (dich.esisteCampo ("VA001001" + nMod) == false)
			{
				// Rows 2-21 of column 002 feed VD001001, and rows 31-50 of column 002 feed
				// VD051001. Both totals are stored in module 1 only.
				for (int rr = 2; rr < 22; rr++) 
				{
					String nRiga = Util.formNum (3, rr);
					VD001001calc += L ("VD" + nRiga + "002" + nMod);
				}
				for (int rr = 31; rr < 51; rr++) 
				{
					String nRiga = Util.formNum (3, rr);
					VD051001calc += L ("VD" + nRiga + "002" + nMod);
				}
			}    	  
		}
		// VD001001 mismatches use codGravDatiIncoerenti, while VD051001 mismatches use
		// codGravConferma.
		inserisciCampo ("VD00100100000001", VD001001calc);		
		if (VD001001calc != L ("VD00100100000001")) 
			rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "1018", 	
					"VD00100100000001", L ("VD00100100000001"), VD001001calc);
		inserisciCampo ("VD05100100000001", VD051001calc);		
		if (VD051001calc != L ("VD05100100000001")) 
			rc = Diagnostici.DIA (rc, codGravConferma, codiceFiscale, "1018", 	
					"VD05100100000001", L ("VD05100100000001"), VD051001calc);

		// VD053001 = VD051001 + VD052001 is written before the VD054 and VD055 checks read it.
		VD053001calc = L ("VD05100100000001") + L ("VD05200100000001");
		inserisciCampo ("VD05300100000001", VD053001calc);		
		if (L ("VD05300100000001") != VD053001calc) 
			rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "1018", 	
					"VD05300100000001", L ("VD05300100000001"), VD053001calc);

		if (L ("VD05400100000001") > L ("VD05300100000001"))
			rc = Diagnostici.DIA (rc, codGravConferma, codiceFiscale, "3260", 
					"VD05400100000001", L ("VD05400100000001"), "");

		// Example: VD053 of 1000 and VD054 of 300 leave 700, so a VD055 of 800 raises 3259. VD056
		// is then max(0, 1000 - 300 - 800) = 0.
		if (L ("VD05500100000001") > Math.max (0.0, L ("VD05300100000001") - 
				L ("VD05400100000001")))
			rc = Diagnostici.DIA (rc, codGravConferma, codiceFiscale, "3259", 
					"VD05500100000001", L ("VD05500100000001"), "");

		VD056001calc =	Math.max (0L, L ("VD05300100000001") - 
				L ("VD05400100000001") - L ("VD05500100000001"));
		inserisciCampo ("VD05600100000001", VD056001calc);		
		if (D ("VD05600100000001") != VD056001calc) 
			rc = Diagnostici.DIA (rc, codGravDatiIncoerenti, codiceFiscale, "1018",  				
					"VD05600100000001", L ("VD05600100000001"), VD056001calc);

		return rc;
	}

	/**
	 * Rebuilds quadro VE of one module: each row's tax from its base, the totals VE010/VE023 and
	 * VE012/VE025, VE034001, and the summary VE040001 and VE041001 that VG and VL read.
	 */
	public int liquidaVE(String mm)
	{

   		String nMod = Util.formNum(8,mm);
   		String nRiga = "";										// variabile per costruire il nome dei campi da inserire
   		// Row n of rows 1-9 uses percenEsez1[n-1]; rows 20-22 use percenEsez2 in order.
   		double percenEsez1[] = {2,4,7,7.3,7.5,8.3,8.5,8.8,12.3};
   		double percenEsez2[] = {4,10,20};
   		long mioVE010001Calc=0, mioVE010002Calc=0, mioVE012001Calc=0, mioVE023001Calc=0, mioVE023002Calc=0, mioVE025001Calc=0,
   			 mioVE040001Calc=0, mioVE041001Calc=0, appoggioArr=0, dichImpon=0, dichImpos=0;
   		int rc = 0;

	// se l'imposta dichiarata (002) differisce dal calcolo di oltre 1 euro: errore di liquidazione

// 	campi esistenti quadro VE
		for (int rr=1; rr<10; rr++)
	   	{
   	   		nRiga = Util.formNum(3,rr);
   	   		dichImpon = L("VE"+nRiga+"001"+nMod);
   	   		// Tax is base times percentage / 100, rounded by Math.round. Example: base 1000 on row
   	   		// 3 (7) gives 70; a stored 71 differs by 1 and passes, while 72 raises 1018.
   	   		appoggioArr = Math.round(dichImpon * percenEsez1[rr-1] / 100);
	   		inserisciCampo("VE" + nRiga + "002" + nMod, appoggioArr);
   	   		dichImpos = L("VE"+nRiga+"002"+nMod);

   	   		// The row totals add the stored taxes, not the recomputed ones.
   	   		mioVE010001Calc = mioVE010001Calc + dichImpon;
   	   		mioVE010002Calc = mioVE010002Calc + dichImpos;
   	   		if (appoggioArr != dichImpos)  if (Math.abs(appoggioArr-dichImpos) > 1)
	          	rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VE"+nRiga+"002"+nMod, dichImpos, appoggioArr);								// dati incoerenti

   	   	}
   		inserisciCampo("VE010001" + nMod, mioVE010001Calc);
   		inserisciCampo("VE010002" + nMod, mioVE010002Calc);

   		// campi esistenti nel quadro VE
   		mioVE012001Calc = L("VE010002" + nMod) + L("VE011001" + nMod);
   		// VE012 = VE010002 + VE011001, with VE010002 read after the write above.
   		inserisciCampo("VE012001" + nMod, mioVE012001Calc);

		if (mioVE010001Calc != L("VE010001"+nMod))
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VE010001"+nMod, L("VE010001"+nMod), mioVE010001Calc);	// dati incoerenti
   		if (mioVE010002Calc != L("VE010002"+nMod))
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VE010002"+nMod, L("VE010002"+nMod), mioVE010002Calc);	// dati incoerenti
   		if (L("VE012001"+nMod) != mioVE012001Calc)
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VE012001"+nMod, L("VE012001"+nMod), mioVE012001Calc);	// dati incoerenti

		appoggioArr = 0;
		for (int rr=20; rr<23; rr++)
	   		{
   	   			nRiga = Util.formNum(3,rr);
   	   			dichImpon = L("VE"+nRiga+"001"+nMod);
   	   			appoggioArr = Math.round(dichImpon * percenEsez2[rr-20] / 100);
	   			inserisciCampo("VE" + nRiga + "002" + nMod, appoggioArr);
   	   			dichImpos = L("VE"+nRiga+"002"+nMod);

   	   			mioVE023001Calc = mioVE023001Calc + dichImpon;

   	   			mioVE023002Calc = mioVE023002Calc + dichImpos;
   	   			if (appoggioArr != dichImpos)  if (Math.abs(appoggioArr-dichImpos) > 1)
	       		   	rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VE"+nRiga+"002"+nMod, dichImpos, appoggioArr);								// dati incoerenti

	   		}
   		inserisciCampo("VE023001" + nMod, mioVE023001Calc);
   		inserisciCampo("VE023002" + nMod, mioVE023002Calc);

   		// campi esistenti nel quadro VE
   		mioVE025001Calc = L("VE023002" + nMod) + L("VE024001" + nMod);
   		inserisciCampo("VE025001" + nMod, mioVE025001Calc);

		if (mioVE023001Calc != L("VE023001"+nMod))
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VE023001"+nMod, L("VE023001"+nMod), mioVE023001Calc);	// dati incoerenti
   		if (mioVE023002Calc != L("VE023002"+nMod))
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VE023002"+nMod, L("VE023002"+nMod), mioVE023002Calc);	// dati incoerenti
		if (L("VE025001"+nMod) != mioVE025001Calc)
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VE025001"+nMod, L("VE025001"+nMod), mioVE025001Calc);	// dati incoerenti

// 	Assistenza: campo esistente quadro VE
		if (dich.esisteCampo("VE033001"+nMod))
			if (!dich.esisteCampo("VA020001"+nMod) && !dich.esisteCampo("VG000003"+nMod))
   			{
				// VE033001 filled without VA020001 or VG000003 raises 3258, as an error normally
				// and as a warning in assistenza.
				if (!assistenza)
					rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3258","VE033001"+nMod, L("VE033001"+nMod), "");
   				else
					rc=Diagnostici.DIA(rc,CODWARNING,codiceFiscale,"3258","VE033001"+nMod, L("VE033001"+nMod), "");
   			}

   		// campo calcolato quadro VE
   			long opRevCharge = 0;
   			// VE034001 is the sum of columns 002-005 of row 34.
   			for (int i=2; i<6; i++)
   				opRevCharge += L("VE03400"+i+nMod);
   		inserisciCampo("VE034001"+nMod, opRevCharge);
		if (opRevCharge != L("VE034001"+nMod))
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VE034001"+nMod, L("VE034001"+nMod), opRevCharge);	// dati incoerenti

   		// campi calcolati nel quadro VE
   		appoggioArr = 0;
   		// Rows 30-36 of column 001 are added to the VE010001 and VE023001 totals, and VE037001 and
   		// VE038001 are subtracted. Example: 10000 + 2000 + 500 - 300 - 0 gives a VE040001 of
   		// 12200.
   		for (int rr=30; rr<37; rr++)
   		{
	   		nRiga = Util.formNum(3,rr);
   	   		appoggioArr += L("VE"+nRiga+"001"+nMod);
   		}
   		mioVE040001Calc = L("VE010001"+nMod) + L("VE023001"+nMod) + appoggioArr - L("VE037001"+nMod) - L("VE038001"+nMod);
		// VE041001 is the tax total used by liquidaVGriempi, liquidaVGsezione4 and liquidaVL.
		mioVE041001Calc = L("VE012001"+nMod) + L("VE025001"+nMod);
   		inserisciCampo("VE040001"+nMod, mioVE040001Calc);
   		inserisciCampo("VE041001"+nMod, mioVE041001Calc);

// 	Assistenza: compila il quadro VG
  			if (assistenza) liquidaVGriempi(nMod,"VE");

		// In assistenza VG is filled from the new VE041001 before these two comparisons run.
		if (L("VE040001"+nMod) != mioVE040001Calc)
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VE040001"+nMod, L("VE040001"+nMod), mioVE040001Calc);	// dati incoerenti
   		if (L("VE041001"+nMod) != mioVE041001Calc)
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VE041001"+nMod, L("VE041001"+nMod), mioVE041001Calc);	// dati incoerenti

		return rc;

	} // fine liquidazione VE

// ==============================================================
// ==============================================================
// ==============================================================

	public int liquidaVF(String mm)
	{

   		String nMod = Util.formNum(8,mm);
   		String nRiga = "";										// variabile per costruire il nome dei campi da inserire
   		int rc = 0;

   		// Eleven percentages for rows 1-11; the row, tolerance and total rules follow liquidaVE,
   		// with VF012 as the row total.
   		double percenEsez1[] = {2,4,7,7.3,7.5,8.3,8.5,8.8,10,12.3,20};
   		long mioVF012001Calc=0, mioVF012002Calc=0, mioVF021001Calc=0, mioVF023001Calc=0, dichImpon=0, dichImpos=0, appoggioArr=0;
/*
		In caso di discordanza l'imposta viene ricalcolata automaticamente
*/

		for (int rr=1; rr<12; rr++)
	   		{
	   			nRiga = Util.formNum(3,rr);
	   			dichImpon = L("VF"+nRiga+"001"+nMod);
	   			appoggioArr = Math.round(dichImpon * percenEsez1[rr-1] / 100);
   				inserisciCampo("VF" + nRiga + "002" + nMod, appoggioArr);
	   			dichImpos = L("VF"+nRiga+"002"+nMod);

	   			mioVF012001Calc = mioVF012001Calc + dichImpon;
	   			mioVF012002Calc = mioVF012002Calc + dichImpos;
	   			if (appoggioArr != dichImpos)  if (Math.abs(appoggioArr-dichImpos) > 1)
		   		   	rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VF"+nRiga+"002"+nMod, dichImpos, appoggioArr);								// dati incoerenti
 			}
 		inserisciCampo("VF012001" + nMod, mioVF012001Calc);
 		inserisciCampo("VF012002" + nMod, mioVF012002Calc);

		if (mioVF012001Calc != L("VF012001"+nMod))
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VF012001"+nMod, L("VF012001"+nMod), mioVF012001Calc);	// dati incoerenti
   		if (mioVF012002Calc != L("VF012002"+nMod))
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VF012002"+nMod, L("VF012002"+nMod), mioVF012002Calc);	// dati incoerenti

		appoggioArr = 0;
		for (int rr=12; rr<20; rr++)
	   		{
	   			nRiga = Util.formNum(3,rr);
	   			// appoggioArr is long, so each compound addition casts the sum back to long and
	   			// drops any fraction that D contributes.
	   			appoggioArr += D("VF"+nRiga+"001"+nMod);
	 		}
 		// VF021001 = rows 12-19 minus VF020001 is the figure liquidaVA compares with the VA003
 		// total.
 		mioVF021001Calc = appoggioArr - L("VF020001"+nMod);
 		// VF023001 = VF012002 + VF022001 is the amount that liquidaVGriempi, liquidaVGsezione3 and
 		// liquidaVGsezione6 start from.
 		mioVF023001Calc = L("VF012002"+nMod) + L("VF022001"+nMod);

 		inserisciCampo("VF021001" + nMod, mioVF021001Calc);
 		inserisciCampo("VF023001" + nMod, mioVF023001Calc);

//		Assistenza: compila il quadro VG
   		if (assistenza) liquidaVGriempi(nMod,"VF");

		if (L("VF021001"+nMod) != mioVF021001Calc)
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VF021001"+nMod, L("VF021001"+nMod), mioVF021001Calc);	// dati incoerenti
   		if (L("VF023001"+nMod) != mioVF023001Calc)
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VF023001"+nMod, L("VF023001"+nMod), mioVF023001Calc);	// dati incoerenti

   		return rc;

	} // fine liquidazione VF

// ==============================================================
// ==============================================================
// ==============================================================
	public int liquidaVG(String mm)
	{

   		String nMod = Util.formNum(8,mm);
		int rc = 0;
		boolean sez1 = false, sez2 = false, sez3 = false, sez4 = false, sez5 = false;
		// selezionare le sezioni da liquidare in base ai campi compilati
		String[] indicatoriSezione = {"VG"+"000001"+nMod, "VG"+"000002"+nMod, "VG"+"000003"+nMod, "VG"+"000004"+nMod,				// campi per selezione sezione
				   "VG"+"000005"+nMod, "VG"+"000006"+nMod, "VG"+"000007"+nMod, "VG"+"000008"+nMod};				// campi per selezione sezione

		// Counts the filled section indicators VG000001-VG000008. More than one raises 3189 here
		// and 3208 in place of section 6 at the end.
		int caselleCompilate = dich.contaValorizzati(indicatoriSezione);

		// The computed VG amounts are zeroed before any section writes them, so wherever
		// inserisciCampo writes, a section that does not run leaves them at 0.
		inserisciCampo("VG"+"035007"+nMod, 0.0);
		inserisciCampo("VG"+"038001"+nMod, 0.0);
		inserisciCampo("VG"+"040001"+nMod, 0.0);
		inserisciCampo("VG"+"041001"+nMod, 0.0);
		inserisciCampo("VG"+"042001"+nMod, 0.0);
		inserisciCampo("VG"+"042002"+nMod, 0.0);
		inserisciCampo("VG"+"043001"+nMod, 0.0);
		inserisciCampo("VG"+"051002"+nMod, 0.0);
		inserisciCampo("VG"+"052002"+nMod, 0.0);
		inserisciCampo("VG"+"053002"+nMod, 0.0);
		inserisciCampo("VG"+"054002"+nMod, 0.0);
		inserisciCampo("VG"+"055002"+nMod, 0.0);
		inserisciCampo("VG"+"056002"+nMod, 0.0);
		inserisciCampo("VG"+"057002"+nMod, 0.0);
		inserisciCampo("VG"+"058002"+nMod, 0.0);
		inserisciCampo("VG"+"059002"+nMod, 0.0);
		inserisciCampo("VG"+"061001"+nMod, 0.0);
		inserisciCampo("VG"+"061002"+nMod, 0.0);
		inserisciCampo("VG"+"064001"+nMod, 0.0);
		inserisciCampo("VG"+"071001"+nMod, 0.0);
		if (caselleCompilate > 1)   rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3189","VG      "+nMod, "","");

		// sezioni con almeno un campo valorizzato
		if (dich.contaValorizzati(new String[]{"VG"+"001001"+nMod, "VG"+"002001"+nMod, "VG"+"003001"+nMod}) > 0) sez1 = true;
		// A section runs when any of its fields is filled or its indicator is set. Filled data
		// without the indicator therefore reaches the section, which then reports the missing
		// indicator.
		if (dich.contaValorizzati(new String[]{"VG"+"020001"+nMod, "VG"+"021001"+nMod, "VG"+"022001"+nMod}) > 0) sez2 = true;
		if (dich.contaValorizzati(new String[]{"VG"+"030001"+nMod, "VG"+"031001"+nMod, "VG"+"032001"+nMod, "VG"+"032002"+nMod,
													"VG"+"033001"+nMod, "VG"+"034001"+nMod, "VG"+"035001"+nMod, "VG"+"035002"+nMod,
													"VG"+"035003"+nMod, "VG"+"035004"+nMod, "VG"+"035005"+nMod, "VG"+"035006"+nMod,
													"VG"+"035007"+nMod, "VG"+"036001"+nMod, "VG"+"037001"+nMod, "VG"+"038001"+nMod}) > 0) sez3 = true;
		if (dich.contaValorizzati(new String[]{"VG"+"040001"+nMod, "VG"+"041001"+nMod, "VG"+"042001"+nMod, "VG"+"042002"+nMod,
													 "VG"+"043001"+nMod}) > 0) sez4 = true;
		if (dich.contaValorizzati(new String[]{"VG"+"050001"+nMod, "VG"+"050002"+nMod,
													"VG"+"051001"+nMod, "VG"+"051002"+nMod, "VG"+"052001"+nMod,  "VG"+"052002"+nMod,
													"VG"+"053001"+nMod, "VG"+"053002"+nMod, "VG"+"054001"+nMod, "VG"+"054002"+nMod,
													"VG"+"055001"+nMod, "VG"+"055002"+nMod, "VG"+"056001"+nMod, "VG"+"056002"+nMod,
													"VG"+"057001"+nMod, "VG"+"057002"+nMod, "VG"+"058001"+nMod, "VG"+"058002"+nMod,
													"VG"+"059001"+nMod, "VG"+"059002"+nMod, "VG"+"060001"+nMod, "VG"+"061002"+nMod,
													"VG"+"061002"+nMod, "VG"+"062001"+nMod, "VG"+"063001"+nMod, "VG"+"064001"+nMod}) > 0) sez5 = true;

// ==========================================
		if (sez1 || dich.esisteCampo("VG"+"000001"+nMod)) rc = Util.aggRc(rc,liquidaVGsezione1(mm));
		if (sez2 || dich.esisteCampo("VG"+"000002"+nMod)) rc = Util.aggRc(rc,liquidaVGsezione2(mm));
		if (sez3 || dich.esisteCampo("VG"+"000003"+nMod)) rc = Util.aggRc(rc,liquidaVGsezione3(mm));
		// Section 4 serves indicators 4 to 7, each with its own amount field.
		if (sez4 || dich.esisteCampo("VG"+"000004"+nMod) || dich.esisteCampo("VG"+"000005"+nMod) ||
				dich.esisteCampo("VG"+"000006"+nMod) || dich.esisteCampo("VG"+"000007"+nMod)) rc = Util.aggRc(rc,liquidaVGsezione4(mm));
		if (sez5 || dich.esisteCampo("VG"+"000008"+nMod))  rc = Util.aggRc(rc,liquidaVGsezione5(mm));
// ==========================================
		if (caselleCompilate > 1)
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3208","VG"+"071001"+nMod, "","");
		else rc = Util.aggRc(rc,liquidaVGsezione6(mm));

		return rc;
	} // fine liquida VG

   /**
   *Liq. IVA - Quadro VG - inserisce i dati nei campi calcolati
   *nel modello della liquidazione IVA (VG)
   */
  public void liquidaVGriempi(String mm, String quadro) {
    //mm - mese di riferimento, quadro - VE, VF o VL
    mm=Util.formNum(8,mm);

    // The VE branch takes the first of VG000004, VG000005 and VG000007 that is present, and sets
    // VG071001 to that amount plus VG070001. Passing "VL" runs this branch and then the VF branch,
    // which may overwrite VG071001.
    if (quadro.equals("VE") || quadro.equals("VL")){
      if (dich.esisteCampo("VG000004" + mm)){
        inserisciCampo("VG040001" + mm, (double)Math.round(D("VE041001" + mm) * 0.5));
        inserisciCampo("VG071001" + mm, L("VG040001" + mm) + L("VG070001" + mm));
            }
      else if (dich.esisteCampo("VG000005" + mm)){
        // Division of the long value by 3 truncates before Math.round, so 100 gives 33.
        inserisciCampo("VG041001" + mm, Math.round(L("VE041001" + mm)/3));
        inserisciCampo("VG071001" + mm, L("VG041001" + mm) + L("VG070001" + mm));
            }
      else if (dich.esisteCampo("VG000007" + mm)){
        // Here VE041001 times 0.5 keeps its fraction, so 1001 gives 501, whereas liquidaVGsezione4
        // divides by 2 as a long and gets 500.
        inserisciCampo("VG043001" + mm, Math.round(L("VE041001" + mm) * 0.5));
        inserisciCampo("VG071001" + mm, L("VG043001" + mm) + L("VG070001" + mm));
            }
    }
    if (quadro.equals("VF") || quadro.equals("VL")){
      // The VF branch computes only when some indicator is set and neither VG000001 nor VG000002
      // is. Otherwise VG071001 becomes VF023001 plus VG070001.
      if (dich.contaValorizzati(new String[]{"VG000001" + mm,"VG000002" + mm,"VG000003" + mm,"VG000004" + mm,"VG000005" + mm,"VG000006" + mm,"VG000007" + mm,"VG000008" + mm}) !=0 &&
          !dich.esisteCampo("VG000001" + mm) && !dich.esisteCampo("VG000002" + mm)) {
        if (dich.esisteCampo("VG000003" + mm)){
          double mioVG038001=0;
          // Later tests override earlier ones: VG030001 takes VF023001, any of VG031/VG032 takes
          // VG032002, VG033 or VG034 force 0, and any pro-rata field switches to the formula.
          if (dich.esisteCampo("VG030001" + mm))
            mioVG038001=L("VF023001" + mm);

          if (dich.contaValorizzati( new String[] {"VG031001" + mm,"VG032001" + mm,"VG032002" + mm}) >0 )
            mioVG038001=L("VG032002" + mm);

          if (dich.esisteCampo("VG033001" + mm) ||
              dich.esisteCampo("VG034001" + mm))
            mioVG038001=0;

        // formula reddito prorata
        if (dich.contaValorizzati( new String[] {"VG035001" + mm,"VG035002" + mm,"VG035003" + mm,"VG035004" + mm,
                                                 "VG035006" + mm,"VG035007" + mm,"VG036001" + mm,"VG037001" + mm}) >0 )
            mioVG038001=(double)Math.round(
                                  (L("VF023001" + mm) + L("VG036001" + mm) - L("VG037001" + mm)) *
                                  L("VG035007" + mm) /100.0 -
                                  L("VG036001" + mm) + L("VG037001" + mm));

          // Formula example: VF023001 of 10000, VG036 and VG037 at 0 and VG035007 at 80 give
          // round(10000 * 80 / 100) = 8000.
          inserisciCampo("VG038001" + mm, mioVG038001);
          inserisciCampo("VG071001" + mm, L("VG038001" + mm) + L("VG070001" + mm));
        }
        else
          if (dich.esisteCampo("VG000008" + mm))
            inserisciCampo("VG071001" + mm, L("VG064001" + mm) + L("VG070001" + mm));
      }
      else
        inserisciCampo("VG071001" + mm,L("VF023001" + mm) + L("VG070001" + mm));
    }
}

  //Liq. IVA - Quadro VG Sezione I

  public int liquidaVGsezione1(String mm) {
    mm=Util.formNum(8,mm);

    int rc = 0;
    // Reached when section data are filled even without VG000001, which is then reported (3190).
    // VG002001 and VG003001 together raise 3207.
    if (!dich.esisteCampo("VG000001" + mm))
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3190","VG000001" + mm,"","");

    if (dich.esisteCampo("VG002001" + mm) && dich.esisteCampo("VG003001" + mm))
      rc = Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3207","VG002001" + mm,"","");

        return rc;
  }

  //Liq. IVA - Quadro VG Sezione II

  public int liquidaVGsezione2(String mm) {

    mm=Util.formNum(8,mm);

    int rc = 0;
    if (!dich.esisteCampo("VG000002" + mm))
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3191","VG000002" + mm,"","");

    // VA021001 excludes section 2; liquidaVA raises the same code 3240 from the VA side.
    if (dich.esisteCampo("VA021001" + mm))
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3240","VG000002" + mm,"","");

        return rc;
  }

  //Liq. IVA - Quadro VG Sezione III inserisce i dati nel modello della liquidazione IVA (VG)

  public int liquidaVGsezione3(String mm) {
     mm=Util.formNum(8,mm);

    int rc = 0;
    if (!dich.esisteCampo("VG000003" + mm))
    rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3192","VG000003" + mm,"","");

    if (dich.esisteCampo("VA020001" + mm))
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3241","VG000003" + mm,"","");

    // VG036001 needs a VC quadro anywhere in the declaration, not only in this module.
    if (dich.esisteCampo("VG036001" + mm) && !dich.esisteQuadro("VC"))
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3321","VG036001" + mm,"","");

int sezione3_1=0,sezione3_2=0,sezione3_3=0,sezione3_4=0,sezione3_5=0;
double mioVG038001=0; // detrazione da quadro VG
double mioVG035007=0; //pro rata X CONFRONTO
double denominatore     =0;
double numeratore       =0;

      if (dich.esisteCampo("VG030001" + mm))
        sezione3_1=1;

      if (dich.contaValorizzati(new String[]{"VG031001" + mm,"VG032001" + mm,"VG032002" + mm}) >0 )
        sezione3_2=1;

      if (dich.esisteCampo("VG033001" + mm))
        sezione3_3=1;

      if (dich.esisteCampo("VG034001" + mm))
        sezione3_4=1;

      // Exactly one sub-section may apply: 1 (VG030), 2 (VG031/VG032), 3 (VG033), 4 (VG034), or 5
      // when none of the others is set. Since 5 is set only when the others are 0, 3196 arises
      // when two of 1-4 are filled, and VG038 then stays 0.
      if (sezione3_1+sezione3_2+sezione3_3+sezione3_4 ==0)
        sezione3_5=1;

      if (sezione3_1+sezione3_2+sezione3_3+sezione3_4+sezione3_5 >1)
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3196","VG      "+ mm,"","");
      else {
        // Sub-sections 1 and 2 copy VF023001 or VG032002; sub-sections 3 and 4 give 0.
        if (sezione3_1 ==1)
          mioVG038001=L("VF023001" + mm);

        if (sezione3_2 ==1)
          mioVG038001=L("VG032002" + mm);

        if (sezione3_3 ==1)
          mioVG038001=0;

        if (sezione3_4 ==1)
          mioVG038001=0;

        // Sub-section 5 derives the percentage VG035007 from the VE and VG035 fields and then
        // applies the formula. A zero numerator or denominator gives a percentage of 0.
        if (sezione3_5 ==1) {
        // formula reddito prorata - VG038001
          denominatore     = (D("VE040001" + mm)+ D("VG035001" + mm)+ D("VG035005" + mm)+ D("VG035006" + mm)- D("VE033001" + mm))+ D("VG035004" + mm);
          numeratore       = (D("VE040001" + mm)+ D("VG035005" + mm)+ D("VG035006" + mm)- D("VG035002" + mm)- D("VG035003" + mm));
          double pro_rata = 0;
          if (denominatore == 0 || numeratore == 0 )
             pro_rata= 0;
          else
             pro_rata=numeratore/denominatore*100;

          // arrotondamento all'intero superiore oltre lo 0,501
          pro_rata=pro_rata+0.499;

            // Adding 0.499 and keeping the digits before the point rounds up only from .501.
            // Example: 80.49 becomes 80.989 and gives 80, while 80.51 becomes 81.009 and gives 81.
            // A negative value keeps its integer part, and Math.max turns it into 0.
            String appoggio = String.valueOf(pro_rata);
            String intero="";
           if (appoggio.indexOf(".") == -1)
             intero=appoggio;
           else
             intero=appoggio.substring(0,appoggio.indexOf("."));

           int perc =0;
           perc=Integer.parseInt(intero);

           // The percentage is capped at 100 and floored at 0, then written and compared with
           // tolerance 1 at codGravConferma.
           if (perc >100)
             perc=100;

           mioVG035007=Math.max(0,perc);
           inserisciCampo("VG035007" + mm,mioVG035007);

           if (Math.abs(mioVG035007 - L("VG035007" + mm)) > 1)
               rc = Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"1018","VG035007" + mm,L("VG035007" + mm),mioVG035007);

          // The formula reads VG035007 after the write above, so whether it uses the computed or
          // the stored percentage follows the inserisciCampo write rule.
          mioVG038001=(double)Math.round((L("VF023001" + mm)+ L("VG036001" + mm)-L("VG037001" + mm)) *L("VG035007" + mm)/100.0 -L("VG036001" + mm)+L("VG037001" + mm));
              }
      }

    // Without VE033001, sub-sections 1, 2, 3 and 5 raise 3288; sub-section 4 is exempt.
    if (!dich.esisteCampo("VE033001" + mm))
      if (sezione3_1 ==1 || sezione3_2 ==1 || sezione3_3 ==1 || sezione3_5 ==1 )
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3288","VG      "+ mm,"","");

    // VG038001 is written and compared with a tolerance of 1; in the 3196 case it is written as 0.
    inserisciCampo("VG038001" + mm, mioVG038001);
    if (Math.abs(mioVG038001 - D("VG038001" + mm)) > 1)
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VG038001" + mm,D("VG038001" + mm),mioVG038001); 

        return rc;
  }

  //Liq. IVA - Quadro VG Sezione IV

  public int liquidaVGsezione4(String mm){

    mm=Util.formNum(8,mm);

    S("VA002001" + mm);

    int rc = 0;
    long mioVG040001Calc=0;
    long mioVG041001Calc=0;
    long  mioVG042001Calc=0;
    long  mioVG042002Calc=0;
    long  mioVG043001Calc=0;

// Each amount needs its own indicator: VG040 needs VG000004 (3193), VG041 VG000005 (3194), any
// VG042 field VG000006 (3243), and VG043 VG000007 (3266).
if (dich.esisteCampo("VG040001" + mm) && !dich.esisteCampo("VG000004" + mm))
  rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3193","VG040001" + mm,"","");
if (dich.esisteCampo("VG041001" + mm) && !dich.esisteCampo("VG000005" + mm))
  rc= Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3194","VG041001" + mm,"","");

//se esiste la riga VG042 del quadro VG
if (dich.esisteQuadroRigaModello("VG042" + mm) && !dich.esisteCampo("VG000006" + mm))
  rc= Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3243","VG042001" + mm,"","");

if (dich.esisteQuadroRigaModello("VG043" + mm) && !dich.esisteCampo("VG000007" + mm))
  rc= Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3266","VG043001" + mm,"","");

// Example with VE041001 at 1001: VG040 = round(500.5) = 501, VG041 = 1001 / 3 = 333, and VG043 =
// 1001 / 2 = 500. Both divisions are on longs and truncate.
mioVG040001Calc=Math.round(L("VE041001" + mm) * 0.5);
mioVG041001Calc=(long) Math.round(L("VE041001" + mm) / 3);
mioVG043001Calc=(long) Math.round(L("VE041001" + mm) / 2);

// In assistenza the amounts are written for the indicators present and not compared. Otherwise
// each is compared with tolerance 1, and only when its indicator is positive.
if (assistenza) {
  if (dich.esisteCampo("VG000004" + mm))
    inserisciCampo("VG040001" + mm, mioVG040001Calc);

  if (dich.esisteCampo("VG000005" + mm))
    inserisciCampo("VG041001" + mm, mioVG041001Calc);

  if (dich.esisteCampo("VG000007" + mm)) {
    inserisciCampo("VG043001" + mm, mioVG043001Calc);
  }

} else {
  if (Math.abs(mioVG040001Calc -L("VG040001" + mm)) > 1 && L("VG000004" + mm) >0)
    rc= Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VG040001" + mm,L("VG040001" + mm),mioVG040001Calc);

  if (Math.abs(mioVG041001Calc -L("VG041001" + mm)) > 1 && L("VG000005" + mm) >0)
    rc= Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VG041001" + mm,L("VG041001" + mm),mioVG041001Calc);

  if (Math.abs(mioVG043001Calc - L("VG043001" + mm) ) > 1 && L("VG000007" + mm) >0)
    rc= Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VG043001" + mm,L("VG043001" + mm),mioVG043001Calc);
}

  // VG042 follows VG000006 in every mode: half of VE023001 and half of VE025001 are written and
  // then compared with tolerance 1.
  if (dich.esisteCampo("VG000006" + mm)) {
      mioVG042001Calc=Math.round(L("VE023001" + mm) * 0.5);
      mioVG042002Calc=Math.round(L("VE025001" + mm) * 0.5);

      inserisciCampo("VG042001" + mm, mioVG042001Calc);
      inserisciCampo("VG042002" + mm, mioVG042002Calc);

      if (Math.abs(L("VG042001" + mm) -mioVG042001Calc) > 1)
        rc= Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VG042001" + mm,L("VG042001" + mm),mioVG042001Calc);

      if (Math.abs(L("VG042002" + mm) - mioVG042002Calc) > 1)
        rc= Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VG042002" + mm,L("VG042002" + mm),mioVG042002Calc);
    }

    return rc;
  }

  public int liquidaVGsezione5(String mm) {

    String nMod = Util.formNum(8, mm);
    String nRiga = "";
    int rc = 0;
    double appoggioArr = 0d;
    double[] percenEsez = {2d, 4d, 7d, 7.3d, 7.5d, 8.3d, 8.5d, 8.8d, 12.3d};
    long mioVG061001Calc = 0;
    long mioVG061002Calc = 0;
    long mioVG064001Calc = 0;
    long dichImpon = 0;

    long dichImpos = 0;

    // Rows 51-59 are checked even without VG000008, which is then reported as missing (3195).
    if (!dich.esisteCampo("VG000008" + nMod)) rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3195", "VG      " + nMod, "", "");

    for (int rr = 1; rr < 10; rr++) {
      nRiga = Util.formNum(3, rr + 50);
      dichImpon = L("VG" + nRiga + "001" + nMod);
      // Same rule as the VE rows, with row 51 taking the first percentage and row 59 the last.
      // Example: base 1000 on row 53 (7) gives 70.
      appoggioArr = Math.round(dichImpon * percenEsez[rr - 1] / 100);
      inserisciCampo("VG" + nRiga + "002" + nMod, appoggioArr);

      dichImpos = L("VG" + nRiga + "002" + nMod);
      mioVG061001Calc += dichImpon;
      mioVG061002Calc += dichImpos;

      if (appoggioArr != dichImpos && Math.abs(appoggioArr - dichImpos) > 1.00d) {

        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VG" + nRiga + "002" + nMod, dichImpos, appoggioArr);
      }

    } // for

    // VG060001 is added to the tax total only, not to the base total.
    mioVG061002Calc += L("VG060001" + nMod);
    // VG064001 = VG061002 + VG062001 + VG063001 is what section 6 and liquidaVGriempi use under
    // VG000008.
    mioVG064001Calc = mioVG061002Calc + L("VG062001" + nMod) + L("VG063001" + nMod);
    inserisciCampo("VG061001" + nMod, mioVG061001Calc);
    inserisciCampo("VG061002" + nMod, mioVG061002Calc);
    inserisciCampo("VG064001" + nMod, mioVG064001Calc);

    if (Math.abs(mioVG061001Calc - L("VG061001" + nMod)) > 1) {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VG061001" + nMod, L("VG061001" + nMod), mioVG061001Calc);
    }

    if (Math.abs(mioVG061002Calc - L("VG061002" + nMod)) > 1) {

      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VG061002" + nMod, L("VG061002" + nMod), mioVG061002Calc);
    }

    if (Math.abs(L("VG064001" + nMod) - mioVG064001Calc) > 1) {

      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VG064001" + nMod, L("VG064001" + nMod), mioVG064001Calc);
    }
    return rc;
  }

  public int liquidaVGsezione6(String mm) {

    String nMod = Util.formNum(8, mm);
    long mioVG071001Calc = 0;
    int rc = 0;
    // With no indicator, VG071001 starts from VF023001; with one, it starts from that section's
    // result. With more than one the switch has no case and the result stays 0, although liquidaVG
    // calls this only when at most one is set.
    int cont = dich.contaValorizzati(new String[] {"VG000001" + nMod, "VG000002" + nMod, "VG000003" + nMod, "VG000004" + nMod, "VG000005" + nMod, "VG000006" + nMod, "VG000007" + nMod, "VG000008" + nMod});
    switch (cont) {
      case 0:
        mioVG071001Calc =
                L("VF023001" + nMod)
                        + L("VG070001" + nMod);
        break;
      case 1:
        // cerca il quadro VG compilato
        int num = 1;
        boolean appoggio = false;
        // The loop relies on cont being 1 so that one indicator exists. It stops after the first
        // present one, leaving num one past its index. Example: VG000004 present ends with num 5,
        // so case 4 uses VG040001.
        while (!appoggio) {

          appoggio = dich.esisteCampo("VG00000" + String.valueOf(num) + nMod);
          num++;
        }

        switch (num - 1) {
          case 3:
            mioVG071001Calc =
                    L("VG038001" + nMod)
                            + L("VG070001" + nMod);
            break;
          case 4:
            mioVG071001Calc =
                    L("VG040001" + nMod)
                            + L("VG070001" + nMod);
            break;
          case 5:
            mioVG071001Calc =
                    L("VG041001" + nMod)
                            + L("VG070001" + nMod);
            break;
          case 6:
            mioVG071001Calc =
                    L("VG042002" + nMod)
                            + L("VG070001" + nMod);
            break;
          case 7:
            mioVG071001Calc =
                    L("VG043001" + nMod)
                            + L("VG070001" + nMod);
            break;
          case 8:
            mioVG071001Calc =
                    L("VG064001" + nMod)
                            + L("VG070001" + nMod);
            break;
          // Indicators 1 and 2 have no amount of their own and fall back to VF023001.
          default:
            mioVG071001Calc =
                    L("VF023001" + nMod)
                            + L("VG070001" + nMod);
            break;
        }

        break;
    }

    inserisciCampo("VG071001" + nMod, mioVG071001Calc);
    if (mioVG071001Calc != L("VG071001" + nMod)) {

      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VG071001" + nMod, L("VG071001" + nMod), mioVG071001Calc);
    }
    return rc;
  }

  public int liquidaVH(String mm) {

    String nMod = Util.formNum(8, mm);
    String nRiga = "";
    int rc = 0;
    for (int rr = 1; rr < 13; rr++) {

      nRiga = Util.formNum(3, rr);
      // In each of rows 1-12, columns 001 and 002 exclude each other (3197), and column 003 needs
      // 002 (3184).
      if (L("VH" + nRiga + "001" + nMod) > 0 && L("VH" + nRiga + "002" + nMod) > 0) {

        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3197", "VH" + nRiga + "001" + nMod, "", "");
      }
      if (L("VH" + nRiga + "003" + nMod) > 0 && L("VH" + nRiga + "002" + nMod) == 0) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3184", "VH" + nRiga + "003" + nMod, "", "");
      }
    }

    // Row 13 needs both or neither of 001 and 002: 002 alone gives 3182 and 001 alone gives 3183.
    if (L("VH013002" + nMod) > 0 && L("VH013001" + nMod) == 0) rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3182", "VH013002" + nMod, "", "");
    if (L("VH013002" + nMod) == 0 && L("VH013001" + nMod) > 0) rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3183", "VH013002" + nMod, "", "");

    return rc;
  }

  public int liquidaCredito(String mm) {

    String nMod = Util.formNum(8, mm);
    int rc = 0;
    boolean NonTrasf = false;
    long VL010001Calc = 0;
    long VL026001Calc = 0;

    // The credit stays in VL010 only when VK002001 is 3, 4 or 5 and VK001002 is 12; otherwise it
    // goes to VL026. Example: VL008 of 500 and VL009 of 200 give 300 in the chosen field and 0 in
    // the other.
    if ((L("VK002001" + nMod) == 3 || L("VK002001" + nMod) == 4 || L("VK002001" + nMod) == 5) && L("VK001002" + nMod) == 12) NonTrasf = true;

    if (NonTrasf) {
      VL010001Calc = L("VL008001" + nMod) - L("VL009001" + nMod);
      VL026001Calc = 0;
    } else {
      VL010001Calc = 0;
      VL026001Calc = L("VL008001" + nMod) - L("VL009001" + nMod);
    }
    if (L("VL010001" + nMod) != VL010001Calc) {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, this.codiceFiscale, "3185", "VL010001" + nMod, L("VL010001" + nMod), VL010001Calc);
    }
    if (L("VL026001" + nMod) != VL026001Calc) {

      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1017", "VL026001" + nMod, L("VL026001" + nMod), VL026001Calc);
    }
    return rc;
  }

  public int liquidaVJ(String mod) {

    int rc = 0;
    String nMod = Util.formNum(8, mod);
    long VJ015002calc = 0;
    for (int rr = 1; rr < 15; rr++) {
      String nRiga = Util.formNum(3, rr);
      VJ015002calc += L("VJ" + nRiga + "002" + nMod);
    }

    // VJ015002 totals column 002 of rows 1-14 and is what liquidaVL compares with VL002001.
    inserisciCampo("VJ015002" + nMod, VJ015002calc);

    if (L("VJ015002" + nMod) != VJ015002calc) {

      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VJ015002" + nMod, L("VJ015002" + nMod), VJ015002calc);
    }

    return rc;
  }

  public int liquidaVK(String mm) {

    String nMod = Util.formNum(8, mm);
    int rc = 0;
    int flagControllante = 0;
    int g_mesiDiControllo = 0;
    long mioVK020001Dich = L("VK020001" + nMod);
    long mioVK021001Dich = L("VK021001" + nMod);
    long mioVK022001Dich = L("VK022001" + nMod);
    long mioVK023001Dich = L("VK023001" + nMod);
    long mioVK022001Calc = 0;
    long mioVK023001Calc = 0;

    g_mesiDiControllo = I("VK001002" + nMod);
    // part_Iva is reset to BS(16) for the rest of the run; liquidaControllanti later compares it
    // with VK001001.
    part_Iva = BS(16);

    // A missing VK000001 is only a warning, and only for fewer than 12 months.
    if (!dich.esisteCampo("VK000001" + nMod) && g_mesiDiControllo < 12) rc = Diagnostici.DIA(rc, CODWARNING, codiceFiscale, "3227", "VK000001" + nMod, "", "");
    if (!dich.esisteCampo("VK001001" + nMod)) rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1096", "VK001001" + nMod, "", "");

    // flagControllante becomes 2 when VK001001 differs from part_Iva, or when they match but this
    // module's VA001001 names a different number. Month 13 with flag 2 raises 3294.
    flagControllante = 1;
    if (!(part_Iva.trim()).equals(S("VK001001" + nMod).trim())) { // SOGGETTO CONTROLLANTE IVA

      flagControllante = 2;
    }

    if ((part_Iva.trim()).equals(S("VK001001" + nMod).trim()) && dich.esisteCampo("VA001001" + nMod) && !S("VA001001" + nMod).trim().equals(S("VK001001" + nMod).trim())) {
      // controllo su cf. differente fra VK e VA
      flagControllante = 2;
    }

    if (!dich.esisteCampo("VK001002" + nMod)) rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1016", "VK001002" + nMod, "", "");
    if (!dich.esisteCampo("VK002001" + nMod)) rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3262", "VK002001" + nMod, "", "");

    if (g_mesiDiControllo == 13 && flagControllante == 2) {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, this.codiceFiscale, "3294", "VK001002" + nMod, String.valueOf(g_mesiDiControllo), "");
    }

    // After the 3294 test, 0 and any value of 13 or more count as 12 months.
    if (g_mesiDiControllo == 0 || g_mesiDiControllo >= 13) g_mesiDiControllo = 12;

    // Example: VK020001 of 100 and VK021001 of 250 give a VK022001 of 150 and a VK023001 of 0; the
    // reverse puts 150 in VK023001.
    long mioDebCred = mioVK020001Dich - mioVK021001Dich;

    if (mioDebCred < 0) {
      mioVK022001Calc = Math.abs(mioDebCred);
    } else {
      mioVK023001Calc = mioDebCred;
    }

    if (mioVK022001Calc != mioVK022001Dich) {

      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VK022001" + nMod, mioVK022001Dich, mioVK022001Calc);
    }
    if (mioVK023001Calc != mioVK023001Dich) {

      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VK023001" + nMod, mioVK023001Dich, mioVK023001Calc);
    }

    // --------------da qui i controlli sono per VK024001' compensazioni con utilizzo di crediti propri
    if (L("VK024001" + nMod) > L("VK023001" + nMod))

    {
      // Compensations are bounded in turn: VK024 by VK023 (3215), then VK025 by what VK024 leaves
      // of VK023 (3222).
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3215", "VK024001" + nMod, L("VK024001" + nMod), mioVK023001Dich);

    }
    // -------------- 'VK025001' : importo in compensazione crediti ceduti da terzi
    if (L("VK025001" + nMod) > (L("VK023001" + nMod) - L("VK024001" + nMod))) {
      rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3222", "VK025001" + nMod, L("VK025001" + nMod), L("VK023001" + nMod) - L("VK024001" + nMod));
    }
    String riga = "";
    // A full year of control, 12 after normalising, excludes rows 30-39 (3223) and VK000001 (3223
    // at codGravConferma).
    if (g_mesiDiControllo == 12) {
      for (int i = 30; i < 40; i++) {
        riga = Util.formNum(3, i);
        if (dich.esisteCampo("VK" + riga + "001" + nMod)) rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3223", "VK" + riga + "001" + nMod, "", "");
      }
      if (dich.esisteCampo("VK000001" + nMod)) rc = Diagnostici.DIA(rc, this.codGravConferma, codiceFiscale, "3223", "VK000001" + nMod, "", "");
    }

    // VK038001 draws a warning unless the months are exactly 11.
    if (dich.esisteCampo("VK038001" + nMod) && g_mesiDiControllo != 11) rc = Diagnostici.DIA(rc, CODWARNING, codiceFiscale, "3255", "VK038001" + nMod, "", "");

    return rc;

  }

/**
 * Blocco VL
 */
 public int liquidaVL(String mm) {
  // Section 1 of quadro VL for one module. VL001-VL007 are built from VE, VJ, VG and VA, the
  // credit is split through liquidaCredito, and the section 2 fields are then bounded.
  String nMod = Util.formNum(8, mm);
  String nRiga = "";
  int rc = 0;
  long mioVL001001Calc = 0, mioVL002001Calc = 0, mioVL003001Calc = 0, mioVL004001Calc = 0;
  long mioVL005001Calc = 0, mioVL006001Calc = 0, mioVL007001Calc = 0, mioVL007002Calc = 0;

  if (L("VL007001" + nMod) != 0 && L("VL007002" + nMod) != 0)
   rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3198", "VL007001" + nMod, "", "");

  // Calcolo e controllo VL001001 (VE041001)
  mioVL001001Calc = L("VE041001" + nMod);
  // VL001 is VE041001, VL002 is VJ015002 and VL004 is VG071001, so this method depends on VE, VJ
  // and VG having run for the module.
  if (mioVL001001Calc != L("VL001001" + nMod))
   rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1017", "VL001001" + nMod, D("VL001001" + nMod), mioVL001001Calc);
  // Calcolo e controllo VL002001 (VJ015002)
  mioVL002001Calc = L("VJ015002" + nMod);
  if (mioVL002001Calc != L("VL002001" + nMod))
   rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1017", "VL002001" + nMod, L("VL002001" + nMod), mioVL002001Calc);
  // Calcolo e controllo VL003001 (VL001001+VL002001)
  for (int rr = 1; rr < 3; rr++ ) {
   nRiga = Util.formNum(3, rr);
   mioVL003001Calc += L("VL" + nRiga + "001" + nMod);
  }
  // VL003 is rebuilt from the stored VL001 and VL002, not from the values just computed.
  if (mioVL003001Calc != L("VL003001" + nMod))
   rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VL003001" + nMod, L("VL003001" + nMod), mioVL003001Calc);
  // Calcolo e controllo VL004001 (VG071001)
  mioVL004001Calc = L("VG071001" + nMod);
  if (mioVL004001Calc != L("VL004001" + nMod))
   rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1017", "VL004001" + nMod, L("VL004001" + nMod), mioVL004001Calc);
  // Calcolo e controllo VL005001 (VA007002/2)
  mioVL005001Calc = Math.round(L("VA007002" + nMod) / 2L);
  // VA007002 / 2L truncates before Math.round, so 101 gives 50; the tolerance of 1 covers the
  // dropped half.
  if (Math.abs(mioVL005001Calc - L("VL005001" + nMod)) > 1)
   rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1017", "VL005001" + nMod, L("VL005001" + nMod), mioVL005001Calc);
  // Calcolo VL006001 (VL004001+VL005001)
  for (int rr = 4; rr < 6; rr++ ) {
   nRiga = Util.formNum(3, rr);
   mioVL006001Calc += L("VL" + nRiga + "001" + nMod);
  }
  // Calcolo e controllo VL007001 (VL003001-VL006001) ... VL007002 (VL006001-VL003001)
  long maggiore = L("VL003001" + nMod)-L("VL006001" + nMod);
  // VL007 uses the stored VL003 and VL006. Example: VL003 of 1000 and VL006 of 1200 give VL007001
  // 0 and VL007002 200; equal values give 0 in both.
  if (maggiore > 0) {
   mioVL007001Calc = maggiore;
   mioVL007002Calc = 0;
  } else {
   mioVL007001Calc = 0;
   mioVL007002Calc = Math.abs(maggiore);
  }
  if (mioVL007001Calc != L("VL007001" + nMod))
   rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VL007001" + nMod, L("VL007001" + nMod), mioVL007001Calc);
  if (mioVL007002Calc != L("VL007002" + nMod))
   rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VL007002" + nMod, L("VL007002" + nMod), mioVL007002Calc);

  // Liquidazione del credito
  rc = Util.aggRc(rc, liquidaCredito(nMod));

  // Controlli relativi al QUADRO VK
  if (dich.esisteCampo("VL021001" + nMod) && !dich.esisteQuadroModulo("VK" + nMod))
   rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3209", "VL021001" + nMod, "", "");
  // VL021001 and VL030001 need a VK quadro in the same module (3209, 3210).
  if (dich.esisteCampo("VL030001" + nMod) && !dich.esisteQuadroModulo("VK" + nMod))
   rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3210", "VL030001" + nMod, "", "");
  // Controllo VL029002 (VL029001)
  if (L("VL028002" + nMod) > L("VL028001" + nMod))
   rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3263", "VL028002" + nMod, "", "");
  // VL024001 above VL029001 is only a confirmation case (1027), while VL029002 above VL029001 is
  // an incoherence (1406).
  if ( L("VL024001" + nMod) > L("VL029001" + nMod) )
   rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "1027", "VL024001" + nMod, "", "");
  if ( L("VL029002" + nMod) > L("VL029001" + nMod) )
   rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1406", "VL029001" + nMod, "", "");
  // Casella VL032001/VL033001
  if (L("VL032001" + nMod) != 0 && L("VL033001" + nMod) != 0)
   rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3199", "VL032001" + nMod, "", "");

  // A credit in VL032001 excludes VL034, VL035 and VL036 (3200, 3201, 3229).
  if (L("VL032001" + nMod) != 0 ) {
   if (L("VL034001" + nMod) != 0)
    rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3200", "VL034001" + nMod, "", "");
   if (L("VL035001" + nMod) != 0)
    rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3201", "VL035001" + nMod, "", "");
   if (L("VL036001" + nMod) != 0)
    rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3229", "VL036001" + nMod, "", "");
  }
  // VL034 and VL035 must fit together within VL033, each bounded by VL033 minus the other.
  // Example: VL033 of 500 with VL034 and VL035 at 300 each raises both 3211 and 3212.
  if (L("VL034001" + nMod) > (L("VL033001" + nMod)-L("VL035001" + nMod)))
   rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3211", "VL034001" + nMod, "", "");
  if (L("VL035001" + nMod) > (L("VL033001" + nMod)-L("VL034001" + nMod)))
   rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3212", "VL035001" + nMod, "", "");
  // VL035001 needs a VD quadro somewhere in the declaration (3230).
  if (dich.esisteCampo("VL035001" + nMod) && !dich.esisteQuadro("VD"))
   rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3230", "VL035001" + nMod, "", "");
  if ( L("VL037001" + nMod) > 0 && dich.esisteCampo("VL033001" + nMod) )
   rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3248", "VL037001" + nMod, "", "");
  if ( L("VL037001" + nMod) > L("VL032001" + nMod) )
   rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3249", "VL037001" + nMod, "", "");
   if ( L("VL040001" + nMod) > 0 && L("VL038001" + nMod) > 0)
      rc = Diagnostici.DIA(rc, CODWARNING, codiceFiscale, "3268", "VL040001" + nMod, "", "");
  return rc;
 }
 public int liquidaVLsez1Riempi() {
  // Fills section 1 of VL in module 1 for assistenza. It clears VL001-VL007 and then writes each
  // value from the ones before it, so each step reads what the previous step wrote wherever
  // inserisciCampo writes.
  long maggiore = 0;
  String nMod = "00000001";
  int rc = 0;
  inserisciCampo("VL001001" + nMod, 0);
  inserisciCampo("VL002001" + nMod, 0);
  inserisciCampo("VL003001" + nMod, 0);
  inserisciCampo("VL004001" + nMod, 0);
  inserisciCampo("VL005001" + nMod, 0);
  inserisciCampo("VL006001" + nMod, 0);
  inserisciCampo("VL007001" + nMod, 0);
  inserisciCampo("VL007002" + nMod, 0);
  // Same condition as the 3298 check in liquidaAssistenza, here at codGravConferma.
  if (!dich.esisteCampo("VA002001" + nMod))
   rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3298", "VA002001" + nMod, "", "");
  // Besides its checks, controllaCongrQuadri refills VG for module 1 through liquidaVGriempi
  // before VL004001 is taken from VG071001 below; its return code is not kept.
  controllaCongrQuadri(nMod);
  // Calcolo e controllo VL001001 (VE041001)
  inserisciCampo("VL001001" + nMod, L("VE041001" + nMod));
  // Calcolo e controllo VL002001 (VJ015002)
  inserisciCampo("VL002001" + nMod, L("VJ015002" + nMod));
  // Calcolo e controllo VL003001 (VL001001+VL002001)
  inserisciCampo("VL003001" + nMod, L("VL001001" + nMod) + L("VL002001" + nMod));
  // Calcolo e controllo VL004001 (VG071001)
  inserisciCampo("VL004001" + nMod, L("VG071001" + nMod));
  // Calcolo e controllo VL005001 (VA007002/2)
  inserisciCampo("VL005001" + nMod, Math.round(L("VA007002" + nMod) / 2L));
  // Controllo VL006001 (VL004001+VL005001)
  inserisciCampo("VL006001" + nMod, L("VL004001" + nMod) + L("VL005001" + nMod));
  // Calcolo e controllo VL007001 (VL003001-VL006001) ... VL007002 (VL006001-VL003001)
  maggiore = L("VL003001" + nMod)-L("VL006001" + nMod);
  // The sign of VL003 - VL006 decides which of VL007001 and VL007002 carries the difference; the
  // other, or both when equal, is written as 0.
  if (maggiore == 0) {
   inserisciCampo("VL007001" + nMod, 0d);
   inserisciCampo("VL007002" + nMod, 0d);
  } else if (maggiore > 0) {
    inserisciCampo("VL007001" + nMod, maggiore);
    inserisciCampo("VL007002" + nMod, 0d);
  } else {
    inserisciCampo("VL007001" + nMod, 0d);
    inserisciCampo("VL007002" + nMod, Math.abs(maggiore));
  }
  // compilaCaselleQuadri runs last, after the VL fields of the module have been written.
  compilaCaselleQuadri(nMod);

  return rc;
 }

 public void compilaCaselleQuadri(String nMod) {
  String quadriCompilati = "";
  // Non-autonomous mode fills V1000001 in any module from VA, VC, VE, VF, VG, VH, VJ, VL, VO and
  // VT. Autonomous mode skips module 1 and adds VD and VX. Codes are appended in this fixed order,
  // as the pairs liquidaCaselle reads.
  if (!isIVAAutonoma) {
      if (dich.esisteQuadroModulo("VA" + nMod)) quadriCompilati += "VA";
      if (dich.esisteQuadroModulo("VC" + nMod)) quadriCompilati += "VC";
      if (dich.esisteQuadroModulo("VE" + nMod)) quadriCompilati += "VE";
      if (dich.esisteQuadroModulo("VF" + nMod)) quadriCompilati += "VF";
      if (dich.esisteQuadroModulo("VG" + nMod)) quadriCompilati += "VG";
      if (dich.esisteQuadroModulo("VH" + nMod)) quadriCompilati += "VH";
      if (dich.esisteQuadroModulo("VJ" + nMod)) quadriCompilati += "VJ";
      if (dich.esisteQuadroModulo("VL" + nMod)) quadriCompilati += "VL";
      if (dich.esisteQuadroModulo("VO" + nMod)) quadriCompilati += "VO";
      if (dich.esisteQuadroModulo("VT" + nMod)) quadriCompilati += "VT";

      // Up to 16 characters the list is formatted by Util.formStr to width 16; a longer list,
      // possible with nine or more codes, keeps its own length. Example: "VAVEVL" is formatted to
      // width 16.
      if (quadriCompilati.trim().length() < 17)
       quadriCompilati = Util.formStr(16, quadriCompilati, 'R');
      else
       quadriCompilati = Util.formStr(quadriCompilati.trim().length(), quadriCompilati, 'R');
      inserisciCampo("V1000001" + nMod, quadriCompilati);
   } else if (!nMod.equals("00000001")) {
    // Module 1 in autonomous mode is left to liquidaVXAssistenza, which writes a similar list for
    // it.
    if (dich.esisteQuadroModulo("VA" + nMod)) quadriCompilati += "VA";
      if (dich.esisteQuadroModulo("VC" + nMod)) quadriCompilati += "VC";
      if (dich.esisteQuadroModulo("VD" + nMod)) quadriCompilati += "VD";
      if (dich.esisteQuadroModulo("VE" + nMod)) quadriCompilati += "VE";
      if (dich.esisteQuadroModulo("VF" + nMod)) quadriCompilati += "VF";
      if (dich.esisteQuadroModulo("VG" + nMod)) quadriCompilati += "VG";
      if (dich.esisteQuadroModulo("VH" + nMod)) quadriCompilati += "VH";
      if (dich.esisteQuadroModulo("VJ" + nMod)) quadriCompilati += "VJ";
      if (dich.esisteQuadroModulo("VL" + nMod)) quadriCompilati += "VL";
      if (dich.esisteQuadroModulo("VO" + nMod)) quadriCompilati += "VO";
      if (dich.esisteQuadroModulo("VT" + nMod)) quadriCompilati += "VT";
      if (dich.esisteQuadroModulo("VX" + nMod)) quadriCompilati += "VX";

      if (quadriCompilati.trim().length() < 17)
       quadriCompilati = Util.formStr(16, quadriCompilati, 'R');
      else
       quadriCompilati = Util.formStr(quadriCompilati.trim().length(), quadriCompilati, 'R');
      inserisciCampo("V1000001" + nMod, quadriCompilati);
   }
 }

	public int liquidaVLsez1RiempiPiuAtt () {
	   long mioVL003001Calc = 0;
	   long maggiore = 0;
	   String nMod="";
         int rc = 0;

	   // This local max shadows the field, so the loop covers modules 1 up to the last VA module
	   // and the shared max is untouched.
	   int max = dich.maxModuliDaQuadro ("VA");

	   for (int i=1; i<= max ; i++) {

         nMod = Util.formNum(8, i);

		 inserisciCampo ("VL001001"+nMod, 0);
         inserisciCampo ("VL002001"+nMod, 0);
         inserisciCampo ("VL003001"+nMod, 0);
         inserisciCampo ("VL004001"+nMod, 0);
         inserisciCampo ("VL005001"+nMod, 0);
         inserisciCampo ("VL006001"+nMod, 0);
         inserisciCampo ("VL007001"+nMod, 0);
         inserisciCampo ("VL007002"+nMod, 0);

          // Each module gets the same treatment that liquidaVLsez1Riempi gives module 1.
          if (!dich.esisteCampo("VA002001"+nMod)) {
             rc = Diagnostici.DIA (rc, codGravConferma,  codiceFiscale, "3298", "VA002001"+nMod, "", "");
          }

         controllaCongrQuadri (nMod);

         inserisciCampo ("VL001001"+nMod, L ("VE041001"+nMod));
         inserisciCampo ("VL002001"+nMod, L ("VJ015002"+nMod));
         inserisciCampo ("VL003001"+nMod, L ("VL001001"+nMod) + L ("VL002001"+nMod));

         // A VG040001 above 0 with an activity code other than 552052 raises warning 3290.
         if (L ("VG040001"+nMod) > 0 && !S ("VA002001"+nMod).equals("552052"))
             rc = Diagnostici.DIA (rc, CODWARNING,  codiceFiscale, "3290", "VL      "+nMod, "", "");

         inserisciCampo ("VL004001"+nMod, L ("VG071001"+nMod));
         // Dividing the long by 2 truncates before Math.round, the same as /2L in
         // liquidaVLsez1Riempi.
         inserisciCampo ("VL005001"+nMod, Math.round(L ("VA007002"+nMod)/2));
         inserisciCampo ("VL006001"+nMod, L ("VL004001"+nMod)+L ("VL005001"+nMod));

         maggiore = L ("VL003001"+nMod)-L ("VL006001"+nMod);
         if (maggiore == 0) {
            inserisciCampo ("VL007001"+nMod, 0);
            inserisciCampo ("VL007002"+nMod, 0);
         }
         else if (maggiore > 0) {
            inserisciCampo ("VL007001"+nMod, maggiore);
            inserisciCampo ("VL007002"+nMod, 0);
         }
         else {
            inserisciCampo ("VL007001"+nMod, 0);
            inserisciCampo ("VL007002"+nMod, Math.abs(maggiore));
         }

         compilaCaselleQuadri(nMod);

   }
   return rc;
}

  public int liquidaVLAssistenza() {
      int rc = 0;
      String modulo = "";

      // Local max again; ricavaModuliDaLsez2 decides which modules carry section 2.
      int max=this.maxModuliIVA();
      Vector numeri = this.ricavaModuliDaLsez2();
      // Section 1 is filled before section 2, which sums VL007001 and VL007002 over the modules.
      if (max == 1)
         this.liquidaVLsez1Riempi( );
      else
         this.liquidaVLsez1RiempiPiuAtt( );

      for (Enumeration moduli = numeri.elements() ; moduli.hasMoreElements() ;) {
          modulo = (String)moduli.nextElement();
          // Module numbers from ricavaModuliDaLsez2 are formatted to eight characters with
          // Util.formStr before use.
          modulo = Util.formStr(8, modulo, 'L');
          this.liquidaVLsez2Ass(modulo);
      }
      // rc is never updated, so the method returns 0; the sub-calls' return codes are not kept.
      return rc;
  }

	public int liquidaVLsez2Ass(String mm) {
		String nMod = Util.formNum(8, mm);
		int rc = 0;
		int i;
		String appo;
		String nRiga;
		Enumeration codici;
		long sommaVL007001 = 0;
		long sommaVL007002 = 0;
		long sommaDeb = 0;
		long sommaCred = 0;
		long mioVL026001 = 0;
		long mioVL032001 = 0;
		long mioVL033001 = 0;
		long appoggio = 0;
		long mioVL038001 = 0;
		long mioVL039001 = 0;

		Vector moduli = new Vector();

		// appo is this module's VA001001; modules sharing the value are netted together below.
		appo = dich.prendiValoreCampo("VA001001" + nMod);
		// Resets the shared max to maxModuliIVA.
		max = maxModuliIVA();

		// The section 2 outputs are cleared before computing, so only a non-zero result needs
		// writing below.
		inserisciCampo("VL026001" + nMod, 0);
		inserisciCampo("VL032001" + nMod, 0);

		inserisciCampo("VL033001" + nMod, 0);
		inserisciCampo("VL038001" + nMod, 0);
		inserisciCampo("VL039001" + nMod, 0);

		// With VA005001 in module 1, exactly two modules are expected (3311). The calculation then
		// moves to liquidaVLsez2FallAssistenza, whose result replaces rc.
		if (dich.esisteCampo("VA00500100000001")) {
			if (max != 2)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale,
						"3311", "VA005001" + nMod, "", "");
			rc = liquidaVLsez2FallAssistenza(nMod);
			return rc;
		}
		Hashtable nMod_partIva = new Hashtable();

		// VA001001 present in module 1 draws 3247 here.
		if (dich.esisteCampo("VA001001" + nMod)) {
			if (nMod.equals("00000001"))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale,
						"3247", "VA001001" + nMod, "", "");
		}

		for (i = 1; i <= max; i++) {
			String nModI = Util.formNum(8, i);
			nMod_partIva.put(nModI, (dich.prendiValoreCampo("VA001001" + nModI)));
		}

		// Hashtable order is unspecified, but the grouped modules are only summed, so order does
		// not change the result.
		codici = nMod_partIva.keys();
		while (codici.hasMoreElements()) {
			String el = (String) codici.nextElement();
			if (nMod_partIva.get(el).equals(appo)) {
				moduli.addElement(el);
			}
		}

		for (i = 0; i < moduli.size(); i++) {

			sommaVL007001 += L("VL007001" + (String) moduli.elementAt(i));
		}

		for (i = 0; i < moduli.size(); i++) {

			sommaVL007002 += L("VL007002" + (String) moduli.elementAt(i));
		}

		// Debts: rows 20-24 of this module plus the group's VL007001.
		for (int rr = 20; rr <= 24; rr++) {

			nRiga = Util.formNum(3, rr);
			appoggio += L("VL" + nRiga + "001" + nMod);
		}

		sommaDeb = appoggio + sommaVL007001;
		appoggio = 0;

		// VL026 = VL008 - VL009 is written before rows 25-31, which include it, are added to the
		// credits.
		mioVL026001 = L("VL008001" + nMod) - L("VL009001" + nMod);

		inserisciCampo("VL026001" + nMod, mioVL026001);

		for (int rr = 25; rr <= 31; rr++) {

			nRiga = Util.formNum(3, rr);
			appoggio += L("VL" + nRiga + "001" + nMod);
		}
		sommaCred = appoggio + sommaVL007002;

		if (L("VL028002" + nMod) > L("VL028001" + nMod))
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale,
					"3263", "VL028002" + nMod, "", "");
		if (L("VL029002" + nMod) > L("VL029001" + nMod))
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale,
					"1406", "VL029001" + nMod, "", "");

		// A tie goes to the debt side with a 0 result, which is not written, so both fields keep
		// the 0 written above. Example: debts of 1200 and credits of 900 give a VL033001 of 300.
		long maggiore = Math.max(sommaDeb, sommaCred);

		if (maggiore == sommaDeb) {
			mioVL033001 = sommaDeb - sommaCred;
		} else {
			mioVL032001 = sommaCred - sommaDeb;
		}

		if (mioVL033001 != 0) {
			inserisciCampo("VL033001" + nMod, mioVL033001);
		}
		if (mioVL032001 != 0) {
			inserisciCampo("VL032001" + nMod, mioVL032001);
		}

		if (L("VL032001" + nMod) != 0) {
			if (L("VL034001"+nMod)!=0)
				rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale,
						"3200", "VL034001"+nMod, "", "");
			if (L("VL035001"+nMod)!=0)
				rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale,
						"3201", "VL035001"+nMod, "", "");
			if (L("VL036001"+nMod)!=0)
				rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale,
					"3229", "VL036001"+nMod, "", "");
		}
		if (L("VL034001"+nMod) > L("VL033001"+nMod) - L("VL035001"+nMod))
				rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale,
						"3211", "VL034001"+nMod, "", "");
		if (L("VL035001"+nMod) > L("VL033001"+nMod) - L("VL034001"+nMod))
				rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale,
						"3212", "VL035001"+nMod, "", "");
		if (dich.esisteCampo("VL035001"+nMod) && !dich.esisteQuadro("VD"))
				rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale,
						"3230", "VL035001"+nMod, "", "");

		if (L("VL037001"+nMod) > 0 && dich.esisteCampo("VL033001"+nMod))
				rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale,
						"3248", "VL037001"+nMod, "", "");
		if (L("VL037001"+nMod) > L("VL032001"+nMod))
				rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale,
						"3249", "VL037001"+nMod, "", "");

		if (L("VL040001"+nMod) > 0 && L("VL038001"+nMod) > 0) {
			rc = Diagnostici.DIA(rc, CODWARNING , codiceFiscale,
					"3268", "VL040001"+nMod, "", "");
		}
		// VL039 = max(VL032 - VL037, 0) and VL038 = max(VL033 - VL034 - VL035 + VL036, 0), so
		// negative results become 0.
		mioVL039001 = Math.max(L("VL032001"+nMod) - L("VL037001"+nMod), 0);
		mioVL038001 = Math.max(L("VL033001"+nMod) - L("VL034001"+nMod)
					- L("VL035001"+nMod) + L("VL036001"+nMod), 0);
		inserisciCampo("VL038001"+nMod, mioVL038001);
		inserisciCampo("VL039001"+nMod, mioVL039001);

		// Autonomous mode blanks position 59 of recordB; otherwise azzeraFlagConferma clears the
		// confirmation positions.
		if (isIVAAutonoma)
			recordB.impostaValore(" ", 59);
		else
			azzeraFlagConferma();

		return rc;
	}

    /**
     * VA5 is the caller's count of modules with VA005001. With 1, each module holding VL gets its
     * own section 2 check. With more, modules split into those with VA005001 and those without,
     * and each group is netted on its first module.
     */
    public int liquidaVLsez2Fall(int VA5){
        // se VA5 = 1 i moduli sono collegati da una VA005 (altrimenti no)
        int rc = 0;
        String modulo;
        // Resets the shared max to dich.maxModuli().
        max = dich.maxModuli();
        if (VA5 == 1) {
            for(int mod = 1; mod <= max; mod++){
                modulo = Util.formNum(8, mod);
                if(dich.esisteQuadroModulo("VL" + modulo)){
                    long sommaLDeb = 0;
                    long sommaLCred = 0;
                    long mioVL033001Calc1 = 0, mioVL032001Calc1 = 0;
                    long mioVL038001Calc1 = 0, mioVL039001Calc1 = 0;

                    // Debts are VL007001 and rows 20-24, and credits VL007002 and rows 25-31, all
                    // from the same module.
                    sommaLDeb =     L("VL007001" + modulo) +
                                    L("VL020001" + modulo) +
                                    L("VL021001" + modulo) +
                                    L("VL022001" + modulo) +
                                    L("VL023001" + modulo) +
                                    L("VL024001" + modulo);

                    sommaLCred =    L("VL007002" + modulo) +
                                    L("VL025001" + modulo) +
                                    L("VL026001" + modulo) +
                                    L("VL027001" + modulo) +
                                    L("VL028001" + modulo) +
                                    L("VL029001" + modulo) +
                                    L("VL030001" + modulo) +
                                    L("VL031001" + modulo);

                    // A tie leaves both VL032 and VL033 expected at 0.
                    if (sommaLCred > sommaLDeb){
                        mioVL032001Calc1 = sommaLCred - sommaLDeb;
                    }else{
                        mioVL033001Calc1 = sommaLDeb - sommaLCred;
                    }

                    if ( mioVL032001Calc1 != L("VL032001" + modulo)) {
                        rc = Diagnostici.DIA(rc,
                                codGravDatiIncoerenti, codiceFiscale,
                                "1018", "VL032001" + modulo, L("VL032001" + modulo), mioVL032001Calc1);
                    }

                    if ( mioVL033001Calc1 != L("VL033001" + modulo)) {
                        rc = Diagnostici.DIA(rc,
                                codGravDatiIncoerenti, codiceFiscale,
                                "1018", "VL033001" + modulo, L("VL033001" + modulo), mioVL033001Calc1);
                    }

                    // Unlike liquidaVLsez2Ass, VL038 and VL039 are not floored at 0 here and
                    // derive from the stored VL033 and VL032. Example: VL033 of 400, VL034 of 100,
                    // VL035 of 0 and VL036 of 50 give a VL038 of 350.
                    if (L("VL033001" + modulo) > 0) {
                        mioVL038001Calc1 = L("VL033001" + modulo) - L("VL034001" + modulo) - L("VL035001" + modulo) + L("VL036001" + modulo);
                        mioVL039001Calc1 = 0;
                    } else {
                        mioVL038001Calc1 = 0;
                        mioVL039001Calc1 = L("VL032001" + modulo) - L("VL037001" + modulo);
                    }

                    if (mioVL038001Calc1 != L("VL038001" + modulo)){
                        rc = Diagnostici.DIA(rc,
                            codGravDatiIncoerenti, codiceFiscale,
                            "1018", "VL038001" + modulo, L("VL038001" + modulo), mioVL038001Calc1);
                    }

                    if (mioVL039001Calc1 != L("VL039001" + modulo)){
                        rc = Diagnostici.DIA(rc,
                            codGravDatiIncoerenti, codiceFiscale,
                            "1018", "VL039001" + modulo, L("VL039001" + modulo), mioVL039001Calc1);
                    }
                }
            }
        }else{
            // fallback su piu moduli posso aver la VA5 in qualcuno
            // dovro' far la somma di quelli collegati via VA5 e di quelli non collegati

            long sommaLDeb = 0;
            long sommaLCred = 0;
            long mioVL033001Calc1 = 0, mioVL032001Calc1 = 0;
            long mioVL038001Calc1 = 0, mioVL039001Calc1 = 0;

            long sommaLDeb2 = 0;
            long sommaLCred2 = 0;
            long mioVL033001Calc2 = 0, mioVL032001Calc2 = 0;
            long mioVL038001Calc2 = 0, mioVL039001Calc2 = 0;

            boolean primoVA5 = false;
            boolean primoNonVA5 = false;
            String modVA = "";
            String modNonVA = "";

            for(int mod = 1; mod <= max; mod++){
                modulo = Util.formNum(8, mod);

                // The first module of each group, modVA or modNonVA, supplies the rows 20-31 added
                // to that group's VL007 sums. Example: VA005001 in modules 1 and 2 but not 3 makes
                // module 1 anchor the first group and module 3 the second.
                if (dich.esisteCampo("VA005001" + modulo)) {
                    sommaLDeb += (L("VL007001" + modulo));
                    sommaLCred += (L("VL007002" + modulo));
                    if(!primoVA5) {
                        primoVA5 = true;
                        modVA = modulo;
                    }
                }else{
                    sommaLDeb2 += (L("VL007001" + modulo));
                    sommaLCred2 += (L("VL007002" + modulo));
                    if(!primoNonVA5) {
                        primoNonVA5 = true;
                        modNonVA = modulo;
                    }
                }
            }

            // ora calcoliamo VL032001 e VL033001 per i moduli collegati via VA005
            sommaLDeb += L("VL020001" + modVA);
            sommaLCred += L("VL025001" + modVA);

            sommaLDeb += L("VL021001" + modVA);
            sommaLCred += L("VL026001" + modVA);

            sommaLDeb += L("VL022001" + modVA);
            sommaLCred += L("VL027001" + modVA);

            sommaLDeb += L("VL023001" + modVA);
            sommaLCred += L("VL028001" + modVA);

            sommaLDeb += L("VL024001" + modVA);
            sommaLCred += L("VL029001" + modVA);

            sommaLCred += L("VL030001" + modVA);
            sommaLCred += L("VL031001" + modVA);

            if (sommaLCred > sommaLDeb){
                mioVL032001Calc1 = sommaLCred - sommaLDeb;
            }else{
                mioVL033001Calc1 = sommaLDeb - sommaLCred;
            }

            if ( mioVL032001Calc1 != L("VL032001" + modVA)) {
                rc = Diagnostici.DIA(rc,
                        codGravDatiIncoerenti, codiceFiscale,
                        "1018", "VL032001" + modVA, L("VL032001" + modVA), mioVL032001Calc1);
            }

            if ( mioVL033001Calc1 != L("VL033001" + modVA)) {
                rc = Diagnostici.DIA(rc,
                        codGravDatiIncoerenti, codiceFiscale,
                        "1018", "VL033001" + modVA, L("VL033001" + modVA), mioVL033001Calc1);
            }

            if(L("VL033001" + modVA) > 0){
                mioVL038001Calc1 = L("VL033001" + modVA) - L("VL034001" + modVA) - L("VL035001" + modVA) + L("VL036001" + modVA);
                mioVL039001Calc1 = 0;
            } else{
                mioVL038001Calc1 = 0;
                mioVL039001Calc1 = L("VL032001" + modVA) - L("VL037001" + modVA);
            }

            if (mioVL038001Calc1 != L("VL038001" + modVA)){
                rc = Diagnostici.DIA(rc,
                        codGravDatiIncoerenti, codiceFiscale,
                        "1018", "VL038001" + modVA, L("VL038001" + modVA), mioVL038001Calc1);
            }

            if (mioVL039001Calc1 != L("VL039001" + modVA)){
                    rc = Diagnostici.DIA(rc,
                        codGravDatiIncoerenti, codiceFiscale,
                        "1018", "VL039001" + modVA, L("VL039001" + modVA), mioVL039001Calc1);
            }

            sommaLDeb2 += L("VL020001" + modNonVA);
            sommaLCred2 += L("VL025001" + modNonVA);

            sommaLDeb2 += L("VL021001" + modNonVA);
            sommaLCred2 += L("VL026001" + modNonVA);

            sommaLDeb2 += L("VL022001" + modNonVA);
            sommaLCred2 += L("VL027001" + modNonVA);

            sommaLDeb2 += L("VL023001" + modNonVA);
            sommaLCred2 += L("VL028001" + modNonVA);

            sommaLDeb2 += L("VL024001" + modNonVA);
            sommaLCred2 += L("VL029001" + modNonVA);

            sommaLCred2 += L("VL030001" + modNonVA);
            sommaLCred2 += L("VL031001" + modNonVA);

            if (sommaLCred2 > sommaLDeb2){
                mioVL032001Calc2 = sommaLCred2 - sommaLDeb2;
            }else{
               mioVL033001Calc2 = sommaLDeb2 - sommaLCred2;
            }

            if ( mioVL032001Calc2 != L("VL032001" + modNonVA)) {
                rc = Diagnostici.DIA(rc,
                        codGravDatiIncoerenti, codiceFiscale,
                        "1018", "VL032001" + modNonVA, L("VL032001" + modNonVA), mioVL032001Calc2);
            }

            if ( mioVL033001Calc2 != L("VL033001" + modNonVA)) {
                rc = Diagnostici.DIA(rc,
                        codGravDatiIncoerenti, codiceFiscale,
                        "1018", "VL033001" + modNonVA, L("VL033001" + modNonVA), mioVL033001Calc2);
            }

            if(L("VL033001" + modNonVA) > 0){
                mioVL038001Calc2 = L("VL033001" + modNonVA) - L("VL034001" + modNonVA) - L("VL035001" + modNonVA) + L("VL036001" + modNonVA);
                mioVL039001Calc2 = 0;
            } else{
                mioVL038001Calc2 = 0;
                mioVL039001Calc2 = L("VL032001" + modNonVA) - L("VL037001" + modNonVA);
            }

            if (mioVL038001Calc2 != L("VL038001" + modNonVA)){
                rc = Diagnostici.DIA(rc,
                        codGravDatiIncoerenti, codiceFiscale,
                        "1018", "VL038001" + modNonVA, L("VL038001" + modNonVA), mioVL038001Calc2);
            }

            if (mioVL039001Calc2 != L("VL039001" + modNonVA)){
                    rc = Diagnostici.DIA(rc,
                        codGravDatiIncoerenti, codiceFiscale,
                        "1018", "VL039001" + modNonVA, L("VL039001" + modNonVA), mioVL039001Calc2);
            }
        }

        return rc;
    }

    public int liquidaVLsez2FallAssistenza(String mm) {
        int rc = 0 ;
        String nMod = Util.formNum(8, mm);
        long sommaLDeb = 0;
        long sommaLCred = 0;

        long mioVL026001Calc = 0;
        long mioVL033001Calc = 0, mioVL032001Calc = 0;
        long mioVL038001Calc = 0, mioVL039001Calc = 0;

        // VL026 is derived as VL008 - VL009 and written, and the credits below include it.
        mioVL026001Calc = L("VL008001" + nMod) - L("VL009001" + nMod);

        inserisciCampo("VL026001" + nMod, 0.0);
        mioVL026001Calc = L("VL008001" + nMod) - L("VL009001" + nMod);
        inserisciCampo("VL026001" + nMod, mioVL026001Calc);

        sommaLDeb = L("VL007001" + nMod) +
                    L("VL020001" + nMod) +
                    L("VL021001" + nMod) +
                    L("VL022001" + nMod) +
                    L("VL023001" + nMod) +
                    L("VL024001" + nMod);

        sommaLCred = L("VL007002" + nMod) +
                    L("VL025001" + nMod) +
                    L("VL026001" + nMod) +
                    L("VL027001" + nMod) +
                    L("VL028001" + nMod) +
                    L("VL029001" + nMod) +
                    L("VL030001" + nMod) +
                    L("VL031001" + nMod);

        if (sommaLCred > sommaLDeb){
            mioVL032001Calc = sommaLCred - sommaLDeb;
        }else{
            mioVL033001Calc = sommaLDeb - sommaLCred;
        }
        // VL032 and VL033 are written before they are compared, and the mismatches use
        // codGravConferma.
        inserisciCampo("VL032001" + nMod, mioVL032001Calc);
        inserisciCampo("VL033001" + nMod, mioVL033001Calc);

        if ( mioVL032001Calc != L("VL032001" + nMod)) {
            rc = Diagnostici.DIA(rc,
                    codGravConferma, codiceFiscale,
                    "1018", "VL032001" + nMod, L("VL032001" + nMod), mioVL032001Calc);
        }

        if ( mioVL033001Calc != L("VL033001" + nMod)) {
            rc = Diagnostici.DIA(rc,
                    codGravConferma, codiceFiscale,
                    "1018", "VL033001" + nMod, L("VL033001" + nMod), mioVL033001Calc);
        }

        // As in liquidaVLsez2Fall, VL038 and VL039 follow the sign of the stored VL033 and are not
        // floored at 0.
        if(L("VL033001" + nMod) > 0){
            mioVL038001Calc = L("VL033001" + nMod) - L("VL034001" + nMod) - L("VL035001" + nMod) + L("VL036001" + nMod);
            mioVL039001Calc = 0;
        } else{
            mioVL038001Calc = 0;
            mioVL039001Calc = L("VL032001" + nMod) - L("VL037001" + nMod);
        }
        inserisciCampo("VL038001" + nMod, mioVL038001Calc);
        inserisciCampo("VL039001" + nMod, mioVL039001Calc);

        if (mioVL038001Calc != L("VL038001" + nMod)){
            rc = Diagnostici.DIA(rc,
                    codGravConferma, codiceFiscale,
                    "1018", "VL038001" + nMod, L("VL038001" + nMod), mioVL038001Calc);
        }

        if (mioVL039001Calc != L("VL039001" + nMod)){
            rc = Diagnostici.DIA(rc,
                    codGravConferma, codiceFiscale,
                    "1018", "VL039001" + nMod, L("VL039001" + nMod), mioVL039001Calc);
        }

        return rc;
    }

    public int liquidaVLsez2MonoModulo(String mm) {
        int rc = 0 ;
        String nMod = Util.formNum(8, mm);
        long sommaLDeb = 0;
        long sommaLCred = 0;
        long mioVL033001Calc = 0, mioVL032001Calc = 0;
        long mioVL038001Calc = 0, mioVL039001Calc = 0;

        // With one module, section 2 nets VL007 of module 1 against rows 20-31; this method only
        // compares and writes nothing.
        sommaLDeb = L("VL007001" + nMod) +
                    L("VL020001" + nMod) +
                    L("VL021001" + nMod) +
                    L("VL022001" + nMod) +
                    L("VL023001" + nMod) +
                    L("VL024001" + nMod);

        sommaLCred = L("VL007002" + nMod) +
                    L("VL025001" + nMod) +
                    L("VL026001" + nMod) +
                    L("VL027001" + nMod) +
                    L("VL028001" + nMod) +
                    L("VL029001" + nMod) +
                    L("VL030001" + nMod) +
                    L("VL031001" + nMod);

        // Example: debts of 800 and credits of 1100 give a VL032001 of 300 and a VL033001 of 0.
        if (sommaLCred > sommaLDeb){
            mioVL032001Calc = sommaLCred - sommaLDeb;
        }else{
            mioVL033001Calc = sommaLDeb - sommaLCred;
        }

        if ( mioVL032001Calc != L("VL032001" + nMod)) {
            rc = Diagnostici.DIA(rc,
                    codGravDatiIncoerenti, codiceFiscale,
                    "1018", "VL032001" + nMod, L("VL032001" + nMod), mioVL032001Calc);
        }

        if ( mioVL033001Calc != L("VL033001" + nMod)) {
            rc = Diagnostici.DIA(rc,
                    codGravDatiIncoerenti, codiceFiscale,
                    "1018", "VL033001" + nMod, L("VL033001" + nMod), mioVL033001Calc);
        }

        if(L("VL033001" + nMod) > 0){
            mioVL038001Calc = L("VL033001" + nMod) - L("VL034001" + nMod) - L("VL035001" + nMod) + L("VL036001" + nMod);
            mioVL039001Calc = 0;
        } else{
            mioVL038001Calc = 0;
            mioVL039001Calc = L("VL032001" + nMod) - L("VL037001" + nMod);
        }

        if (mioVL038001Calc != L("VL038001" + nMod)){
            rc = Diagnostici.DIA(rc,
                    codGravDatiIncoerenti, codiceFiscale,
                    "1018", "VL038001" + nMod, L("VL038001" + nMod), mioVL038001Calc);
        }

        if (mioVL039001Calc != L("VL039001" + nMod)){
            rc = Diagnostici.DIA(rc,
                    codGravDatiIncoerenti, codiceFiscale,
                    "1018", "VL039001" + nMod, L("VL039001" + nMod), mioVL039001Calc);
        }

        return rc;
    }

//  Routines di liquidazione dei quadri

public int liquidaVLsez2PiuAtt (String mm)
{
        int rc, i;
        String nModI;
        String nMod;

        rc = 0;
        // Totals land on module 1 whatever mm is, summing VL007 over modules 1..max of the shared
        // field.
        nMod = Util.formNum (8, 1);

                long sommaLDeb = 0;
                long sommaLCred = 0;

                long mioVL033001Calc = 0;
                long mioVL032001Calc = 0;
                long mioVL038001Calc = 0;
                long mioVL039001Calc = 0;

                // Quadro VL
                // Cicla sui moduli del quadro VL
                long sommaVL007001=0;
                long sommaVL007002=0;
                for (i = 1; i <= max; i++)
                {
                        nModI = Util.formNum (8, i);

                        sommaVL007001 += L ("VL007001" + nModI);
                        sommaVL007002 += L ("VL007002" + nModI);
                }

                sommaLDeb=sommaVL007001+
                            L ("VL020001" + nMod)+
                            L ("VL021001" + nMod)+
                            L ("VL022001" + nMod)+
                            L ("VL023001" + nMod)+
                            L ("VL024001" + nMod);

                sommaLCred=sommaVL007002+
                            L ("VL025001" + nMod)+
                            L ("VL026001" + nMod)+
                            L ("VL027001" + nMod)+
                            L ("VL028001" + nMod)+
                            L ("VL029001" + nMod)+
                            L ("VL030001" + nMod)+
                            L ("VL031001" + nMod);

                if (sommaLCred > sommaLDeb)
                {
                        mioVL032001Calc = sommaLCred - sommaLDeb;
                }
                else
                {
                        mioVL033001Calc = sommaLDeb - sommaLCred;
                }

                if (mioVL032001Calc != L ("VL032001" + nMod))
                {
                        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VL032001" + nMod, L ("VL032001" + nMod), mioVL032001Calc);
                }
                if (mioVL033001Calc != L ("VL033001" + nMod))
                {
                        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VL033001" + nMod, L ("VL033001" + nMod), mioVL033001Calc);
                }

                // VL038 and VL039 follow the sign of the stored VL033, as in
                // liquidaVLsez2MonoModulo.
                if (L ("VL033001" + nMod) > 0)
                {
                        mioVL038001Calc = L ("VL033001" + nMod) - L ("VL034001" + nMod)
                                                                - L ("VL035001" + nMod)
                                                                + L ("VL036001" + nMod);
                        mioVL039001Calc = 0;

                }
                else
                {
                        mioVL038001Calc = 0;
                        mioVL039001Calc = L ("VL032001" + nMod)-L ("VL037001" + nMod);
                }

                if (mioVL038001Calc != L ("VL038001" + nMod))
                {
                        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VL038001" + nMod, L ("VL038001" + nMod), mioVL038001Calc);
                }
                if (mioVL039001Calc != L ("VL039001" + nMod))
                {
                        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VL039001" + nMod, L ("VL039001" + nMod), mioVL039001Calc);
                }

        return rc;
}

public int liquidaVLsez2Trasf (String mm)
{
        String nModI;
        String nMod;

	//Determina per il modulo con numero "mm" la p.iva collegata da "VA001001"...
        nMod = Util.formNum (8, mm);
        // appo is the VA001001 value of module mm; every module with the same value joins the
        // group whose VL007 fields are summed.
        String appo=dich.prendiValoreCampo("VA001001"+nMod);

        int rc = 0;
        long sommaDeb, sommaCred,
             mioVL033001,mioVL032001,
             mioVL038001,mioVL039001,
             appoggio;

        long sommaVL007001=0;
        long sommaVL007002=0;
	sommaDeb = 0;
	sommaCred = 0;
        mioVL033001=mioVL032001=0;
	mioVL038001=mioVL039001=appoggio=0;

	// Quadro VL
	//Cicla sui moduli "VA001001????????" per determinare quali altri moduli hanno questa stessa p.iva
	// e totalizza per tali moduli i campi "VL007001?????" e "VL007002???????"
	Vector moduli=new Vector();

        // Resets the shared max to dich.maxModuli(); the caller's search loop reads that field.
        max=dich.maxModuli();
	int i;
		Hashtable nMod_partIva=new Hashtable();

		for (i = 1; i <= max; i++)
	        {
	          nModI = Util.formNum (8, i);
		  nMod_partIva.put(nModI,dich.prendiValoreCampo("VA001001" + nModI));
		}
            	Enumeration codici = nMod_partIva.keys();
            	while (codici.hasMoreElements()) {
		   String el=(String)codici.nextElement();
                   if( ((String)nMod_partIva.get(el)).equals(appo))
			moduli.addElement(el);
		}

		for (i = 0; i < moduli.size(); i++)
		{
			sommaVL007001 += L ("VL007001" + (String)moduli.elementAt(i));
		}
                for (i = 0; i < moduli.size(); i++)
		{
                        sommaVL007002 += L ("VL007002" + (String)moduli.elementAt(i));
		}
		String nRiga;
        for (int rr=20;rr<25;rr++)
        {
        nRiga = Util.formNum(3,rr);
        appoggio += L ("VL"+nRiga+"001" + nMod);
        }
		sommaDeb  = appoggio + sommaVL007001;

        appoggio=0;
        for (int rr=25;rr<32;rr++)
        {
        nRiga = Util.formNum(3,rr);
        appoggio += L ("VL"+nRiga+"001" + nMod);
        }
        // sommaCred starts at 0, so += gives the same result as the plain assignment used for
        // sommaDeb.
        sommaCred += appoggio + sommaVL007002;

        // maggiore is a double; a tie picks the debt side with a VL033 of 0. Example: debts and
        // credits both at 500 expect VL032 and VL033 both at 0.
        double maggiore = Math.max(sommaDeb,sommaCred);

        if (maggiore==sommaDeb)
                {
			mioVL033001 = sommaDeb-sommaCred;
                }
		else
                {
			mioVL032001 = sommaCred-sommaDeb;
                }

		if (mioVL032001 != L ("VL032001" + nMod))
		{
			rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "1018", "VL032001" + nMod, L ("VL032001" + nMod), mioVL032001);
		}
		if (mioVL033001 != L ("VL033001" + nMod))
		{
			rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "1018", "VL033001" + nMod, L ("VL033001" + nMod), mioVL033001);
		}

		// Unlike the other VL section 2 methods, VL038 and VL039 are both computed unconditionally
		// from the stored fields, and all four mismatches use codGravConferma.
		mioVL038001 = L ("VL033001" + nMod) - L ("VL034001" + nMod)
                                                    - L ("VL035001" + nMod)
                                                    + L ("VL036001" + nMod);
        mioVL039001 = L ("VL032001" + nMod)-L ("VL037001" + nMod);

		if (mioVL038001 != L ("VL038001" + nMod))
		{
			rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "1018", "VL038001" + nMod, L ("VL038001" + nMod), mioVL038001);
		}

        if (mioVL039001 != L("VL039001" + nMod))
		{
			rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "1018", "VL039001" + nMod, L ("VL039001" + nMod), mioVL039001);
		}

        return rc;
}

public int liquidaVO (String mm)
{
        // The rows listed in nRighe may carry column 001 or column 002, not both (warning 3239).
        int i,
            rc,
            nRighe[] = { 2, 4, 5, 6, 7, 8, 12, 14, 20, 21, 22, 30, 31, 32, 40, 50 };
        String
            riga,
            nMod;

        rc = 0;
        nMod = Util.formNum (8, mm);
        for (i = 0; i < nRighe.length; i++)
        {
                riga = Util.formNum (3, nRighe[i]);
                if (dich.esisteCampo ("VO" + riga + "001" + nMod) && dich.esisteCampo ("VO" + riga + "002" + nMod))
                {
                        rc = Diagnostici.DIA(rc, CODWARNING, codiceFiscale, "3239", "VO" + riga + "001" + nMod, "", "");
                }
        }

        // && binds tighter than ||, so each line is one pair: on row 3 the pairs are 001/002,
        // 003/004 and 005/006, and on row 9 they are 001/004 and 003/005.
        if (dich.esisteCampo ("VO003001" + nMod) && dich.esisteCampo ("VO003002" + nMod) ||
        dich.esisteCampo ("VO003003" + nMod) && dich.esisteCampo ("VO003004" + nMod) ||
        dich.esisteCampo ("VO003005" + nMod) && dich.esisteCampo ("VO003006" + nMod))
        {
                rc = Diagnostici.DIA(rc, CODWARNING, codiceFiscale, "3239", "VO003   " + nMod, "", "");
        }

        if (dich.esisteCampo ("VO009001" + nMod) && dich.esisteCampo ("VO009004" + nMod) ||
                        dich.esisteCampo ("VO009003" + nMod) && dich.esisteCampo ("VO009005" + nMod))
        {
                rc = Diagnostici.DIA(rc, CODWARNING, codiceFiscale, "3239", "VO009   " + nMod, "", "");
        }

        // For columns 1-25, rows 10 and 11 may not both carry the same column (3244).
        for (i = 1; i < 26; i++)
        {
                if (dich.esisteCampo ("VO010" + Util.formNum (3, i) + nMod) && dich.esisteCampo ("VO011" + Util.formNum (3, i) + nMod))
                {
                        rc = Diagnostici.DIA(rc, CODWARNING, codiceFiscale, "3244", "VO010" + Util.formNum (3, i) + nMod, "", "");
                }
        }
        return rc;
}

public int liquidaVS ()
{
        long mioVS020001001;
        int mod;
        int rc;
        String modulo, nRiga;

        // Numero dei moduli del quadro VS
        max = dich.maxModuliDaQuadro ("VS");
        rc = 0;
        mioVS020001001 = 0;
        // max holds the VS module count here and keeps it after return.
        for (mod = 1; mod <= max; mod++)
        {
                modulo = Util.formNum (8, mod);
                nRiga = "";
                for (int rr = 1; rr < 13; rr++)
                {
                        nRiga = Util.formNum (3, rr);
                        // Each present row needs 001 (incoherence), 002 and 003 (confirmation),
                        // and 008 needs 006 (3278).
                        if (dich.esisteQuadroRigaModello ("VS" + nRiga + modulo))
                        {
                                if (!dich.esisteCampo ("VS" + nRiga + "001" + modulo))
                                {
                                        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3272", "VS" + nRiga + "001" + modulo, "", "");
                                }
                                if (!dich.esisteCampo ("VS" + nRiga + "002" + modulo))
                                {
                                        rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3273", "VS" + nRiga + "002" + modulo, "", "");
                                }
                                if (!(dich.esisteCampo ("VS" + nRiga + "003" + modulo)))
                                {
                                        rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3274", "VS" + nRiga + "003" + modulo, "", "");
                                }
                                if (!dich.esisteCampo ("VS" + nRiga + "006" + modulo) && dich.esisteCampo ("VS" + nRiga + "008" + modulo))
                                {
                                        rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3278", "VS" + nRiga + "006" + modulo, "", "");
                                }
                                // Column 008 of every present row in every module adds up to
                                // VS020001 of module 1.
                                mioVS020001001 += L ("VS" + nRiga + "008" + modulo);

                        }
                }
        }
        if (L ("VS02000100000001") != mioVS020001001)
        {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018","VS02000100000001", L ("VS02000100000001"), mioVS020001001);
        }
        // VS021001 must exceed 1; 0 or 1 raises 3250.
        if (L ("VS02100100000001") <= 1)
        {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3250", "VS02100100000001", L ("VS02100100000001"), "");
        }
        return rc;
}

public int liquidaVV ()
{
        int rc = 0;

        // Same row and row 13 rules as liquidaVH, applied to module 1 only.
        for (int rr = 1; rr < 13; rr++)
        {
                String nRiga = Util.formNum (3, rr);
        	if (L ("VV" + nRiga + "00100000001") > 0 && L ("VV" + nRiga + "00200000001") > 0)
        	{
	                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3197","VV" + nRiga + "00100000001","","");
        	}
        	if (L ("VV" + nRiga + "00300000001") > 0 && L ("VV" + nRiga + "00200000001") == 0)
        	{
                	rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3184","VV" + nRiga + "00300000001","","");
        	}
	}
        if (L ("VV01300100000001") == 0 && L ("VV01300200000001") > 0)
        {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3182","VV01300200000001","","");
        }
        if (L ("VV01300100000001") > 0 && L ("VV01300200000001") == 0)
        {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3183","VV01300100000001","","");
        }
        return rc;
}

/**
 * Prepares VX in module 1: computes VX001/VX002 from VL038 and VL039, writes them and, when the
 * split fields do not add up, moves the whole amount to VX005.
 */
public int liquidaVXPrepara ()
{
        int rc;

        String
            mod1,
            nModI;

        long
        mioVX001001Calc,
        mioVX002001Calc,
        mioSommaCredito,
            mioSommaDebito,
            comodo;

        rc = 0;
        mod1 = Util.formNum (8, 1);
        mioVX001001Calc = 0;
        mioVX002001Calc = 0;
        mioSommaCredito = 0;
        mioSommaDebito = 0;
        comodo = 0;
        // Resets the shared max to the last VL module and fixes all three severities.
        max=numeroModuliQuadro("VL");

        codGravConferma=16;
        codGravDatiIncoerenti=16;
        CODWARNING=4;

	// Called for its effect on piuPart; its return code is not kept.
	controllaPiuAtt();

	// Calcolo del quadro VX
        if (dich.esisteCampo ("VA00500100000001"))
        {
		if (BL(108)!=3 && BL(108)!=4)
                {
          		rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3310","VA00500100000001","","");
           	}
             	// With VA005001, modules 1 and 2 are added, and the VL040 adjustment below still
             	// applies.
             	mioVX001001Calc = L("VL03800100000001")+L("VL03800100000002");
        	mioVX002001Calc = L("VL03900100000001")+L("VL03900100000002");

        } else if(piuPart>0 )
        {
                // Several VAT numbers: debts and credits over modules 1..max are netted. Example:
                // credits of 700 and debts of 500 give a VX002 of 200 and a VX001 of 0; a tie
                // gives 0 in both.
                for (int i = 1; i <= max; i++)
                {
                        nModI = Util.formNum (8, i);

                        mioSommaCredito += L ("VL039001" + nModI);
                        mioSommaDebito += L ("VL038001" + nModI);
                }
                if(mioSommaCredito>mioSommaDebito)
                {
                        mioVX001001Calc=0;
                        mioVX002001Calc = mioSommaCredito -mioSommaDebito;
                }
                else
                {
                        mioVX001001Calc = mioSommaDebito-mioSommaCredito;
			mioVX002001Calc = 0;
                }

	}else if(L("VL03800100000001")>0)
        {
        	mioVX002001Calc = 0;
                mioVX001001Calc = L ("VL03800100000001");
	}else
        {
        	mioVX002001Calc = L ("VL03900100000001");
        	mioVX001001Calc = 0;
	}

	// VL040001 of module 1 is added to a positive credit only.
	if (L("VL04000100000001")>0 && (mioVX002001Calc > 0) )
        {
		mioVX002001Calc += L("VL04000100000001");
	}

        assistenza = BaseTelem.currentSystem == 0;

        inserisciCampo ("VX001001" + mod(1), 0);
        inserisciCampo ("VX002001" + mod(1), 0);

                        inserisciCampo ("VX001001" + mod1, mioVX001001Calc);
                        inserisciCampo ("VX002001" + mod1, mioVX002001Calc);
        // Example: a VX002 of 300 and a VX003 of 0 with VX004 at 100, VX005 at 100 and VX006 at 0
        // add to 200, not 300, so VX004 and VX006 become 0 and VX005 becomes 300.
        comodo = L ("VX002001" + mod1)  + L ("VX003001" + mod1);

        // Se VX004+VX005+VX006 non corrispondono a VX002+VX003 l'intero importo va in VX005
        if (L ("VX004001" + mod1)  + L ("VX005001" + mod1) + L ("VX006001" + mod1)  != comodo)
        {
                inserisciCampo ("VX004001" + mod1, 0);
                inserisciCampo ("VX005001" + mod1, comodo);
                inserisciCampo ("VX006001" + mod1, 0);
        }

        return rc;
}

  //------------------------------------------ Quadro VW
  public int liquidaVW() {

    String nMod = Util.formNum(8,1) ;

    int rc = 0;
    long       mioVW003001Calc = 0 ;
    long       mioVW006001Calc = 0 ;
    long       mioVW007001Calc = 0 ;
    long       mioVW007002Calc = 0 ;
    long       mioDeb =0 ;
    long       mioCred = 0 ;
    long       mioVW032001Calc = 0 ;
    long       mioVW033001Calc = 0 ;
    long       mioVW038001Calc = 0 ;
    long       mioVW039001Calc = 0 ;

    // Both VW007 fields filled is reported on VW005001 (3285); VW032 and VW033 both non-zero give
    // 3286.
    if ( ( L("VW007001"+nMod) > 0 ) && (L("VW007002"+nMod) > 0 ) )
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3285","VW005001"+nMod,"","") ;

    if ( ( L("VW032001"+nMod) != 0 ) && (L("VW033001"+nMod) != 0 ) )
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3286","VW032001"+nMod,"","") ;

    // VW003 = VW001 + VW002 and VW006 = VW004 + VW005. VW007001 and VW007002 then come from the
    // stored VW003 and VW006, each floored at 0.
    mioVW003001Calc = L("VW001001"+nMod)+ L("VW002001"+nMod) ;

    if ( L("VW003001"+nMod) != mioVW003001Calc )
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VW003001"+nMod,L("VW003001"+nMod),mioVW003001Calc) ;

    mioVW006001Calc = L("VW004001"+nMod) + L("VW005001"+nMod) ;

    if ( L("VW006001"+nMod) != mioVW006001Calc )
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VW006001"+nMod,L("VW006001"+nMod),mioVW006001Calc) ;

    mioVW007001Calc = Math.max(0,L("VW003001"+nMod)-L("VW006001"+nMod) ) ;
    mioVW007002Calc = Math.max(0,L("VW006001"+nMod)-L("VW003001"+nMod) ) ;

    if ( mioVW007001Calc != L("VW007001"+nMod) )
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VW007001"+nMod,L("VW007001"+nMod),mioVW007001Calc) ;

    if ( mioVW007002Calc != L("VW007002"+nMod) )
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VW007002"+nMod,L("VW007002"+nMod),mioVW007002Calc) ;

    // Debts add rows 20-25 to VW007001; credits add rows 26-29 and 31 to VW007002.
    mioDeb  = L("VW007001"+nMod) +
      L("VW020001"+nMod)   +
      L("VW021001"+nMod)   +
      L("VW022001"+nMod)   +
      L("VW023001"+nMod)   +
      L("VW024001"+nMod)   +
      L("VW025001"+nMod) ;

    mioCred = L("VW007002"+nMod) +
      L("VW026001"+nMod)   +
      L("VW027001"+nMod)   +
      L("VW028001"+nMod)   +
      L("VW029001"+nMod)  +
      L("VW031001"+nMod);

    // Strictly larger debts give VW033; otherwise, including a tie, VW032 holds the difference.
    if (mioDeb > mioCred)
      mioVW033001Calc = (mioDeb-mioCred) ;
    else
      mioVW032001Calc = (mioCred-mioDeb) ;

    if ( L("VW032001"+nMod) != mioVW032001Calc )
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VW032001"+nMod,L("VW032001"+nMod),mioVW032001Calc) ;

    if ( L("VW033001"+nMod) != mioVW033001Calc )
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VW033001"+nMod,L("VW033001"+nMod),mioVW033001Calc) ;

    // Example: VW033 of 500, VW036 of 0, VW032 of 0 and VW034 of 200 give a VW038 of 300 and a
    // VW039 of 0.
    mioVW038001Calc = Math.max(0,(L("VW033001"+nMod)+L("VW036001"+nMod))-(L("VW032001"+nMod)+L("VW034001"+nMod))) ;

    if ( mioVW038001Calc != L("VW038001"+nMod) )
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VW038001"+nMod,L("VW038001"+nMod),mioVW038001Calc) ;

    mioVW039001Calc = Math.max(0,(L("VW032001"+nMod)+L("VW034001"+nMod))-(L("VW033001"+nMod)+L("VW036001"+nMod))) ;

    if ( mioVW039001Calc != L("VW039001"+nMod) )
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VW039001"+nMod,L("VW039001"+nMod),mioVW039001Calc) ;

    // VW040 and VW038 both non-zero raise 3281 at codGravConferma.
    if (L("VW040001"+nMod) != 0 && L("VW038001"+nMod) != 0)
      rc = Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3281","VW040001"+nMod,L("VW040001"+nMod),"") ;

    return rc;
  } // Quadro VW

  //----------- Quadro VX -------------------------------------
  public int liquidaVX() {

    // Checks VX of module 1 against VL038 and VL039, reading piuPart and max as the earlier steps
    // left them.
    String nMod = Util.formNum(8,1) ;

    int rc = 0;

    long       mioVX001001Calc = 0 ;
    long       mioVX002001Calc = 0 ;

    long       mioVX001001VL40 = 0 ;
    long       mioVX002001VL40 = 0 ;

    long       mioSommaCredito = 0 ;
    long       mioSommaDebito = 0 ;
    long       mioCreditoDaRipartire = 0 ;
    long       mioCreditoRipartito = 0 ;

    // With piuPart set, debts and credits of all modules 1..max are netted; otherwise module 1's
    // VL038 or VL039 is taken as it stands.
    if (piuPart > 0) {
      for ( int i = 1; i <= max ; i ++)
        {
          String nModI =  Util.formNum(8,i) ;
          mioSommaCredito = mioSommaCredito+L("VL039001"+nModI) ;
          mioSommaDebito = mioSommaDebito+L("VL038001"+nModI) ;
        }
      if (mioSommaCredito > mioSommaDebito) {
        mioVX001001Calc = 0 ;
        mioVX002001Calc = (mioSommaCredito-mioSommaDebito) ;
      }
      else {
        mioVX001001Calc = (mioSommaDebito-mioSommaCredito) ;
        mioVX002001Calc = 0 ;
      }
    }

    else
      if (L("VL03800100000001")>0) {
        mioVX002001Calc = 0 ;
        mioVX001001Calc = L("VL03800100000001") ;
      }
      else
        {
          mioVX002001Calc = L("VL03900100000001") ;
          mioVX001001Calc = 0 ;
        }

    // BI(108) of 3 or 4 skips all the amount checks on VX001 and VX002.
    if  (BI(108) !=3 && BI(108) != 4) {
      // Without VL040, a debt above 10 must match exactly, while up to 10 the stored value may be
      // 0 or the computed amount. Example: computed 8 and stored 0 passes; stored 5 raises 3277.
      if (L("VL040001"+nMod) == 0) {
        if (mioVX001001Calc > 10) {
          if (L("VX001001"+nMod) != mioVX001001Calc)
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VX001001"+nMod,L("VX001001"+nMod),mioVX001001Calc) ;
        }
        else {
          if (L("VX001001"+nMod) != mioVX001001Calc && L("VX001001"+nMod) != 0)
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3277","VX001001"+nMod,L("VX001001"+nMod),mioVX001001Calc) ;
        }
        if (mioVX002001Calc != L("VX002001"+nMod))
          rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1017","VX002001"+nMod,L("VX002001"+nMod),mioVX002001Calc) ;
      }
      else if (mioVX001001Calc == 0) {
        //Nessun debito: VL040001 si somma al credito di VX002001
        mioVX002001Calc = mioVX002001Calc+L("VL040001"+nMod) ;
        if (L("VX001001"+nMod) != 0)
          rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VX001001"+nMod,L("VX001001"+nMod),mioVX001001Calc) ;
        if (mioVX002001Calc != L("VX002001"+nMod))
          rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1017","VX002001"+nMod,L("VX002001"+nMod),mioVX002001Calc) ;
      }
      else {
        // Debt at least VL040: VX001 may hold the debt or the debt minus VL040, and VX002 must be
        // 0. Example: a debt of 500 and a VL040 of 200 accept 500 or 300.
        if (mioVX001001Calc >= L("VL040001"+nMod)) {
          mioVX001001VL40 = mioVX001001Calc-L("VL040001"+nMod) ;
          if (L("VX001001"+nMod) != mioVX001001Calc && L("VX001001"+nMod) != mioVX001001VL40)
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VX001001"+nMod,L("VX001001"+nMod),mioVX001001Calc) ;
          if (L("VX002001"+nMod) != 0) {
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1017","VX002001"+nMod,L("VX002001"+nMod),mioVX002001Calc) ;
          }
        }

        else {
          // Debt below VL040: with VX001 at 0, VX002 must equal VL040 minus the debt, for example
          // 500 - 300 = 200; otherwise VX001 must equal the debt and VX002 must be 0.
          mioVX002001VL40 = Math.abs(mioVX001001Calc-L("VL040001"+nMod)) ;
          if (L("VX001001"+nMod) == 0) {
            if (mioVX002001VL40 != L("VX002001"+nMod)) {
              rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1017","VX002001"+nMod,L("VX002001"+nMod),mioVX002001Calc) ;
            }
          }
          else {
            if (L("VX001001"+nMod) != mioVX001001Calc) {
              rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VX001001"+nMod,L("VX001001"+nMod),mioVX001001Calc) ;
            }
            if (L("VX002001"+nMod) != 0) {
              rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1017","VX002001"+nMod,L("VX002001"+nMod),mioVX002001Calc) ;
            }
          }
        }
      }
    }

    // VK001002 of module 1 at 12 or 13 forbids any amount in VX003-VX006.
    if (L("VK00100200000001") == 12 || L("VK00100200000001") == 13 )
      {
        if (L("VX003001"+nMod) != 0 )
          rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3301","VX003001"+nMod,"","") ;
        if (L("VX004001"+nMod) != 0 )
          rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3237","VX004001"+nMod,"","") ;
        if (L("VX005001"+nMod) != 0 )
          rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3236","VX005001"+nMod,"","") ;
        if (L("VX006001"+nMod) != 0 )
          rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3264","VX006001"+nMod,"","") ;
      }
    else {
      // VA046001 of 4 requires VX003 to equal VX004 + VX005 + VX006 (3181).
      if (L("VA04600100000001") == 4 ) {
        mioCreditoDaRipartire = L("VX003001"+nMod) ;
        mioCreditoRipartito = L("VX004001"+nMod)+L("VX005001"+nMod)+L("VX006001"+nMod) ;
        if (mioCreditoDaRipartire != mioCreditoRipartito)
          rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3181","VX003001"+nMod,mioCreditoDaRipartire, mioCreditoRipartito) ;
      }
      else {
        // Values other than 1, 2, 3 and 4 require VX002 + VX003 to equal VX004 + VX005 + VX006
        // (3242).
        if (L("VA04600100000001") != 1 && L("VA04600100000001") != 2 && L("VA04600100000001") != 3)   {
          mioCreditoDaRipartire = L("VX002001"+nMod)+L("VX003001"+nMod) ;
          mioCreditoRipartito = L("VX004001"+nMod)+L("VX005001"+nMod)+L("VX006001"+nMod) ;
          if (mioCreditoDaRipartire != mioCreditoRipartito)
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3242","VX002001"+nMod,mioCreditoDaRipartire, mioCreditoRipartito) ;
        }
        else {
          // With 1, 2 or 3, VX005 must also be at least VX002 (3307).
          if  (L("VX002001"+nMod) > L("VX005001"+nMod))
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3307","VX005001"+nMod,"", "") ;
          mioCreditoDaRipartire = L("VX002001"+nMod)+L("VX003001"+nMod) ;
          mioCreditoRipartito = L("VX004001"+nMod)+L("VX005001"+nMod)+L("VX006001"+nMod) ;
          if (mioCreditoDaRipartire != mioCreditoRipartito)
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3242","VX002001"+nMod,mioCreditoDaRipartire, mioCreditoRipartito) ;
        }
      }
    }

    return rc;
  } // Quadro VX

  //------------ Quadro VT -----------------------------------------------------
  public int liquidaVT() {

    String nMod = Util.formNum(8,1) ;
    String nRiga = " " ;

    int rc = 0;

    long       mioVT001001 = 0 ;
    long       mioVT001002 = 0 ;
    long       mioVT001001Rip = 0 ;
    long       mioVT001002Rip = 0 ;
    long       mioVT001003 = 0 ;
    long       mioVT001004 = 0 ;
    boolean noContr = false ;

    // Reads the shared max, so the VE sum covers whatever module count the last reassignment left.
    for ( int i = 1; i <= max ; i ++)
      {
        String nModI =  Util.formNum(8,i) ;
        mioVT001001Rip = mioVT001001Rip+L("VE010001"+nModI)+L("VE023001"+nModI) ;
        mioVT001002Rip = mioVT001002Rip+L("VE012001"+nModI)+L("VE025001"+nModI) ;
      }

    // In assistenza the VE reconciliation is a warning with 3315 or 3317; otherwise it is an error
    // with 3314 or 3316.
    if (mioVT001001Rip != L("VT001001"+nMod)) {
      if (assistenza)
        rc = Diagnostici.DIA(rc,CODWARNING,codiceFiscale,"3315","VT001001"+nMod,L("VT001001"+nMod),mioVT001001Rip) ;
      else
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3314","VT001001"+nMod,L("VT001001"+nMod),mioVT001001Rip) ;
    }

    if (mioVT001002Rip != L("VT001002"+nMod)) {
      if (assistenza)
        rc = Diagnostici.DIA(rc,CODWARNING,codiceFiscale,"3317","VT001002"+nMod,L("VT001002"+nMod),mioVT001002Rip) ;
      else
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3316","VT001002"+nMod,L("VT001002"+nMod),mioVT001002Rip) ;
    }

    // VT001001 must equal VT001003 + VT001005, and VT001002 must equal VT001004 + VT001006.
    mioVT001001 = L("VT001003"+nMod)+L("VT001005"+nMod) ;
    mioVT001002 = L("VT001004"+nMod)+L("VT001006"+nMod) ;

    if (mioVT001001 != L("VT001001"+nMod))
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3320","VT001001"+nMod,L("VT001001"+nMod),mioVT001001) ;
    if (mioVT001002 != L("VT001002"+nMod))
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3305","VT001002"+nMod,L("VT001002"+nMod),mioVT001002) ;

    // VT001003 and VT001004 total columns 001 and 002 of rows 2-22.
    for ( int i = 2; i <= 22 ; i ++)
      {
        //Si parte con VT002 perché VT001 è riservato al totale
        nRiga = Util.formNum(3,i) ;
        mioVT001003 = mioVT001003+L("VT"+nRiga+"001"+nMod) ;
        mioVT001004 = mioVT001004+L("VT"+nRiga+"002"+nMod) ;
      }

    if (mioVT001003 != L("VT001003"+nMod))
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3319","VT001003"+nMod,L("VT001003"+nMod),mioVT001003) ;
    if (mioVT001004 != L("VT001004"+nMod))
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3306","VT001004"+nMod,L("VT001004"+nMod),mioVT001004) ;

    return rc;
  } // Quadro VT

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

    // Resets the shared max to the last VL module.
    max = numeroModuliQuadro("VL");
    String quadriCompilati = "";

    // With VA005001 only BL(108) is checked (3310), and the debt and credit comparisons below are
    // skipped; the credit split checks still run.
    if (dich.esisteCampo("VA00500100000001")){
	// Integrativa
	if (BL(108) == 3 || BL(108) == 4){
	  // tutto corretto
	} else {
	  rc = Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3310","VA00500100000001","","");
	}
	mioVX001001Calc = L("VL03800100000001") + L("VL03800100000002");
	mioVX002001Calc = L("VL03900100000001") + L("VL03900100000002");
    } else {

      if (piuPart > 0){
	for (int i=1;i<=max;i++) {
	  String nModI = Util.formNum(8,i);
	  mioSommaCredito += L("VL039001"+nModI);
	  mioSommaDebito  += L("VL038001"+nModI);
	}
	if (mioSommaCredito > mioSommaDebito) {
	  mioVX001001Calc = 0;
	  mioVX002001Calc = mioSommaCredito - mioSommaDebito;
	} else {
	  mioVX001001Calc = mioSommaDebito - mioSommaCredito;
	  mioVX002001Calc = 0;
	}
      } else {
	if (L("VL03800100000001") > 0) {
	  mioVX002001Calc = 0 ;
	  mioVX001001Calc = L("VL03800100000001");
	} else {
	  mioVX002001Calc = L("VL03900100000001");
	  mioVX001001Calc = 0 ;
	}
      }
      // Same ladder as liquidaVX. Unlike it, there is no VK001002 test, and the credit split runs
      // whatever VK holds.
      if (BI(108) == 3 || BI(108) == 4){
	// tutto corretto
      } else {
	if (L("VL040001"+nMod) == 0){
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
	      mioVX002001VL40 = Math.abs(mioVX001001Calc-L("VL040001"+nMod));
	      if (L("VX001001"+nMod) == 0){
		if (mioVX002001VL40 != L("VX002001"+nMod)){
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
    // Position 53 of recordB gets the last VA module formatted with Util.formNum(3, ...), and
    // position 54 gets "1".
    int numMaxMod = dich.maxModuliDaQuadro("VA");
    recordB.impostaValore(Util.formNum(3,numMaxMod),53);
    recordB.impostaValore("1",54);
    // Builds the V1000001 list of module 1 with VD and VX included, VJ placed before VH, and the
    // same width rule as compilaCaselleQuadri.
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
    // Net of VW038 and VW039: a positive result is the debt VY001, otherwise its opposite is the
    // credit VY002. Example: 300 and 500 give a VY002 of 200.
    appoggio = L("VW038001"+nMod)-L("VW039001"+nMod);
    if (appoggio > 0){
      mioVY001001Calc = appoggio;
    } else {
      mioVY002001Calc = (-appoggio);
    }
    // Same ladder as liquidaVX, with VW040001 in place of VL040001; with VW040 at 0, a credit
    // mismatch is reported with 1018 rather than 1017.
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
      // These two checks sit inside the branch for a non-zero VW040001, so they run only then:
      // VY002 + VY003 must equal VY004 + VY005 + VY006 (3295), and VY004002 may not exceed
      // VY004001 (3235).
      long creditoDaRipartire = L("VY002001" + nMod) + L("VY003001" + nMod);
      long creditoRipartito = L("VY004001" + nMod) + L("VY005001" + nMod) + L("VY006001" + nMod);
      if (creditoDaRipartire != creditoRipartito){
	rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3295",
			     "VY002001" + nMod,
			     creditoDaRipartire, creditoRipartito);
      }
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
    int numMaxMod = 1;

    if (dich.esisteQuadro(quadro)) {
      // The last element of ricavaModuliDaQuadro is parsed as the module number; when esisteQuadro
      // is false the result stays 1.
      numMaxMod = Integer.parseInt(dich.ricavaModuliDaQuadro(quadro).lastElement());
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
    int moduloMax = 1;
    String quadro = "";
    int modulo = 0;

    /* Quadri IVA */
    String[] quadri = {"VA", "VC", "VD", "VE", "VF", "VG",
		       "VH", "VJ", "VL", "VO"};

    // VK, VS, VT, VV, VW, VX, VY and VZ are not scanned, so their modules never raise the result.
    // Absent quadri count as 0, and the minimum is 1.
    for(int rr = 0; rr < quadri.length; rr++) {
      quadro = quadri[rr];

      if(dich.esisteQuadro(quadro)) {
	modulo = Integer.parseInt(dich.ricavaModuliDaQuadro(quadro).lastElement());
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
    boolean flEsiste = false;
    Vector numeri = new Vector();
    Vector elementi = new Vector();

    if (getDichiarazione().esisteCampo("VA00500100000001")) {
      numeri.addElement("00000001");
      numeri.addElement("00000002");
      return numeri;
    } else {
      if (! getDichiarazione().esisteCampo("VA00100100000001")) {
	numeri.addElement("00000001");
      }
    }

    Vector appoggioListaCampi = new Vector();
    // ricavaCampi supplies the VA001001 fields as Campo objects, each giving its value and its
    // module number.
    appoggioListaCampi = getDichiarazione().ricavaCampi("VA","001","001",null,true);
    Enumeration listaCampi = appoggioListaCampi.elements();

    while (listaCampi.hasMoreElements()) {
      Campo mioCampo = (Campo) listaCampi.nextElement();
      Enumeration listaElementi = elementi.elements();
      String valore = mioCampo.getValore();

      if (!listaElementi.hasMoreElements()) {
	elementi.addElement(valore);
	numeri.addElement(mioCampo.getNumModello());
      }

      flEsiste = false;
      // For each later field, a value is kept only when none already kept equals it, so each
      // distinct VA001001 contributes the module of its first field in the order ricavaCampi
      // returns.
      while (listaElementi.hasMoreElements()) {
	String valoreMem = (String)listaElementi.nextElement();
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

  /**
   * Sets static fields of Costanti, shared by every object that reads them; liquidaTRecB calls
   * this before building the front page.
   */
  public void valorizzaCostanti() {
    // Inserisco la logica per la valorizzazione delle costanti generiche
    Costanti.ANNO_PRESENTAZIONE=2008;
    // ANNO_RIFERIMENTO is derived from ANNO_PRESENTAZIONE, so only the latter needs changing.
    Costanti.ANNO_RIFERIMENTO = Costanti.ANNO_PRESENTAZIONE -1;
    // Costanti.azzeraRC runs before the front-page sections, and liquidaTRecB merges
    // Costanti.restituisciRC() into its result afterwards.
    Costanti.azzeraRC();
    // Costanti.CONFERMA is 8 when BI(8) is 1 and 14 otherwise, the same choice liquida makes for
    // codGravConferma from BL(8).
    if (this.BI(8)==1)
      Costanti.CONFERMA=8;
    else
      Costanti.CONFERMA=14;

    Costanti.BLOCCANTE_NO_BP=16;
  }
}
