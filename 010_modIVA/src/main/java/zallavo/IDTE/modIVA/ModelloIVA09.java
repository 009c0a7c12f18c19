package zallavo.IDTE.modIVA;

import zallavo.IDTE.generale2009.Assistenza;
import zallavo.IDTE.generale2009.BaseTelem;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ModelloLiquidazione;
import java.util.Vector;

// Liquidazione del modello IVA: smista ogni quadro al proprio metodo di liquidazione
// ed esegue i controlli di congruenza tra quadri.
public class ModelloIVA09 extends ModelloLiquidazione implements Assistenza {

  int max = 0;
  boolean pptt_bank = false;
  int piuPart = 0;
  public String tipo_ModUnico = "";
  boolean assistenza = false;
  public String part_Iva = "";
  public String codiceFiscale = "";

  public static int CTR_C_INDEX =1;

  private boolean isIVAAutonoma;

  public void liquidaAssistenza(String quadro, String modulo) {
    liquidaAssistenza(quadro, modulo, false);
  }

  public void liquidaAssistenza(String quadro, String modulo, boolean isAutonoma) {

    int rc = 0;
    // codice fiscale dell'utente

    codiceFiscale = BS(2);

    codFiscDichiarante=BS(2);

    boolean nonSoloVO = false;

    part_Iva = BS(16);

    // These severity codes must be set before any Diagnostici.DIA call below uses them.
    codGravConferma = (byte) 16;
    codGravDatiIncoerenti = (byte) 16;
    CODWARNING = (byte) 4;
    
    // iva autonoma
    isIVAAutonoma = isAutonoma;

    // la partita IVA non autonoma si trova a partire dal byte 28
    if(!isAutonoma) {
    	// A non-autonomous return takes the VAT number from byte 28 and overwrites the byte-16
    	// value read above, so this must stay after that read.
    	part_Iva = BS(28);
    }

    // Assistance mode holds only when currentSystem is 0.
    assistenza = (BaseTelem.currentSystem == 0);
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
      nonSoloVO = true;
    }

    if (quadro.equals("AN")) {
      liquidaTRecBAssistenza();
    }

    // Diagnostic 3179 fires only if the VAT number is "0" and the module also holds a frame other
    // than VO.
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

    // VA is liquidated before the VA002001 check below, so that check sees any value written by
    // liquidaVA.
    if (quadro.equals("VA")) {
      liquidaVA(modulo);
    }

    // The VA002001 presence check is skipped for the AN frame. It applies only when the module
    // holds frames other than VO.
    if (!quadro.equals("AN")) {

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

    if (quadro.equals("VL")) {
     	  liquidaVLAssistenza();
      }
    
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
    String nMod = Util.formNum(8, mm);
    int rc = 0;

    liquidaVGriempi(nMod, "VL");

    // i quadri VD e VK non possono essere presenti nello stesso modulo
    if ((dich.esisteQuadroModulo("VD" + nMod) && dich.esisteQuadroModulo("VK" + nMod))) {
      // rc is passed into each DIA call and replaced by its result, so every check contributes to
      // the value returned.
      rc = Diagnostici.DIA(
          rc,
          codGravDatiIncoerenti,
          codiceFiscale,
          "3300",
          "VD      " + nMod,
          "",
          "");
    }
    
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
        // L of the field is passed as the reported value.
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
    // codiceCarica is read only for an autonomous return. Otherwise it stays 0, so any VA005001
    // always raises 3310 here.
    if (isIVAAutonoma)
    	codiceCarica = BI(108);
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
      // VA005001 is allowed only in module "00000001". Any other module gets 3308 in addition to
      // any 3310.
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

    // This runs for every module except the first. With VA005001 set in module 1, each later
    // module re-checks the total, so a wrong count reports 3311 once per extra module.
    if ( (!(nMod.equals("00000001"))) && (dich.esisteCampo("VA00500100000001"))) {
    	// con VA005001 nel primo modulo i moduli devono essere esattamente 2
    	int moduliTot = dich.maxModuli();  
    	// maxModuli() is re-read here rather than using max, so this sees the current module
    	// count.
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
    

    if (nMod.equals("00000001")) {

      // controlla VT001001 e VT001002 con i riporti dei quadri VE

      long mioVT001001Rip = 0,
          mioVT001002Rip = 0;

      // Modules are numbered from 1 to max inclusive, zero-padded to 8 digits (3 becomes
      // "00000003"). Example: module 1 has VE010001=100 and VE023001=20, module 2 has VE010001=50,
      // so VT001001 must equal 170.
      for (int i = 1; i <= max; i++) {
        String nModI = Util.formNum(8, i);
        mioVT001001Rip = mioVT001001Rip + L("VE010001" + nModI) + L("VE023001" + nModI);
        mioVT001002Rip = mioVT001002Rip + L("VE012001" + nModI) + L("VE025001" + nModI);

      }

      // The totals are compared only when checking module 1, because VT lives in the first module.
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

      // Module 1 returns here after the VT totals check.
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

    // Each distinct VA001001 value across the return counts as one extra activity with its own VAT
    // number.
    partiteDiverse = this.dich.ricavaValoriDiversiDaQuadroRigaCol("VA001001");

    Vector modulo = new Vector();

    modulo = this.dich.ricavaModuliDaQuadro("VO");

    // A frame may span one more module than there are distinct VA001001 values. Example: 2
    // distinct values allow up to 3 VO modules, and a fourth raises warning 3216.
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

    // piuPart is only ever set to 1 here and never reset to 0, so it stays set across calls.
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
    // System 0 stores the value rounded with Math.round (2.5 becomes 3, -2.5 becomes -2). Other
    // systems store it unrounded, and only for codes starting with X, Y or Z. Other codes are
    // dropped silently.
    if (BaseTelem.currentSystem == 0) {
      this.dich.scriviValoreCampo(codice, java.lang.Math.round(valore));
    }
    else {
      // An empty codice makes charAt(0) throw StringIndexOutOfBoundsException.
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
    // This follows the same write rule as the double overload, without rounding.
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

    // Byte 155 is cleared before the test, so it never blocks the reset of byte 8. Byte 8 is
    // cleared only when bytes 154, 156 and 157 are all zero as well.
    recordB.impostaValore("0", 155);
    if ( (BI(154) == 0) && (BI(156) == 0) && (BI(157) == 0)) {
      recordB.impostaValore("0", 8);
    }

  }


}
