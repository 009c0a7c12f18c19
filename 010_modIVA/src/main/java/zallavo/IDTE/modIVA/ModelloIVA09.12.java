package zallavo.IDTE.modIVA;

import zallavo.IDTE.generale2009.Assistenza;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ModelloLiquidazione;

/*
 * Checks that recompute the VW, VX and VT blocks of the VAT form and report
 * differences through Diagnostici.
 */
public class ModelloIVA09 extends ModelloLiquidazione implements Assistenza {

  int max = 0;
  int piuPart = 0;
  public String codiceFiscale = "";
  boolean assistenza = false;

  //------------------------------------------ Quadro VW
  public int liquidaVW() {

    // Every check reads the first module only; formNum(8,1) makes the eight-digit module suffix
    // that is appended to each field code.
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


    // Debit and credit together in VW007 is reported against field VW005001, not VW007.
    if ( ( L("VW007001"+nMod) > 0 ) && (L("VW007002"+nMod) > 0 ) )
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3285","VW005001"+nMod,"","") ;

    if ( ( L("VW032001"+nMod) != 0 ) && (L("VW033001"+nMod) != 0 ) )
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3286","VW032001"+nMod,"","") ;


    mioVW003001Calc = L("VW001001"+nMod)+ L("VW002001"+nMod) ;

    if ( L("VW003001"+nMod) != mioVW003001Calc )
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VW003001"+nMod,L("VW003001"+nMod),mioVW003001Calc) ;

    mioVW006001Calc = L("VW004001"+nMod) + L("VW005001"+nMod) ;

    if ( L("VW006001"+nMod) != mioVW006001Calc )
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VW006001"+nMod,L("VW006001"+nMod),mioVW006001Calc) ;

    // Only one of the pair can be positive; e.g. VW003001 = 700 and VW006001 = 1000 give 0 and
    // 300.
    mioVW007001Calc = Math.max(0,L("VW003001"+nMod)-L("VW006001"+nMod) ) ;
    mioVW007002Calc = Math.max(0,L("VW006001"+nMod)-L("VW003001"+nMod) ) ;

    if ( mioVW007001Calc != L("VW007001"+nMod) )
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VW007001"+nMod,L("VW007001"+nMod),mioVW007001Calc) ;

    if ( mioVW007002Calc != L("VW007002"+nMod) )
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VW007002"+nMod,L("VW007002"+nMod),mioVW007002Calc) ;

    // The totals start from the declared VW007001 and VW007002 rather than the recomputed values,
    // so an error there already reported under 1018 carries into these sums.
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

    // Exactly one of VW032001 and VW033001 is expected to be non-zero; a tie leaves both at zero.
    // E.g. debits 1000 against credits 400 give VW033001 = 600.
    if (mioDeb > mioCred)
      mioVW033001Calc = (mioDeb-mioCred) ;
    else
      mioVW032001Calc = (mioCred-mioDeb) ;

    if ( L("VW032001"+nMod) != mioVW032001Calc )
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VW032001"+nMod,L("VW032001"+nMod),mioVW032001Calc) ;

    if ( L("VW033001"+nMod) != mioVW033001Calc )
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VW033001"+nMod,L("VW033001"+nMod),mioVW033001Calc) ;


    // The declared VW032001 and VW033001 are used here too, not the recomputed ones, so each
    // balance check stands on what was entered.
    mioVW038001Calc = Math.max(0,(L("VW033001"+nMod)+L("VW036001"+nMod))-(L("VW032001"+nMod)+L("VW034001"+nMod))) ;

    if ( mioVW038001Calc != L("VW038001"+nMod) )
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VW038001"+nMod,L("VW038001"+nMod),mioVW038001Calc) ;

    mioVW039001Calc = Math.max(0,(L("VW032001"+nMod)+L("VW034001"+nMod))-(L("VW033001"+nMod)+L("VW036001"+nMod))) ;

    if ( mioVW039001Calc != L("VW039001"+nMod) )
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VW039001"+nMod,L("VW039001"+nMod),mioVW039001Calc) ;

    // This is reported with confirmation severity, not as incoherent data.
    if (L("VW040001"+nMod) != 0 && L("VW038001"+nMod) != 0)
      rc = Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"3281","VW040001"+nMod,L("VW040001"+nMod),"") ;

    return rc;
  } // Quadro VW


  //----------- Quadro VX -------------------------------------
  public int liquidaVX() {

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


    // With piuPart set, the debit and credit totals of every module from 1 to max are netted into
    // a single balance; e.g. debits 500 and 200 against a credit of 300 give a debt of 400. If max
    // is 0 the loop never runs and both results stay zero.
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

    // When BI(108) is 3 or 4 the VX001001 and VX002001 checks are skipped entirely; the VX003001
    // to VX006001 checks below still run.
    if  (BI(108) !=3 && BI(108) != 4) {
      if (L("VL040001"+nMod) == 0) {
        // A debt of 10 or less may be left blank: VX001001 is flagged only when it is non-zero and
        // differs, under code 3277 instead of 1018.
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
        // When the computed debt covers VL040001, VX001001 may carry either the full debt or the
        // debt net of VL040001; both are accepted, and VX002001 must then be zero.
        if (mioVX001001Calc >= L("VL040001"+nMod)) {
          mioVX001001VL40 = mioVX001001Calc-L("VL040001"+nMod) ;
          if (L("VX001001"+nMod) != mioVX001001Calc && L("VX001001"+nMod) != mioVX001001VL40)
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VX001001"+nMod,L("VX001001"+nMod),mioVX001001Calc) ;
          if (L("VX002001"+nMod) != 0) {
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1017","VX002001"+nMod,L("VX002001"+nMod),mioVX002001Calc) ;
          }
        }

        else {
          // VL040001 exceeds the debt here, so the difference is a credit; e.g. debt 300 and
          // VL040001 500 give 200. It is only compared when VX001001 is left at zero.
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

    // For these two VK values the credit fields VX003001 to VX006001 must all be empty, each one
    // reported under its own code.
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
      // With VA046 equal to 4 only VX003001 is split, so VX002001 is left out of the amount to be
      // allocated.
      if (L("VA04600100000001") == 4 ) {
        mioCreditoDaRipartire = L("VX003001"+nMod) ;
        mioCreditoRipartito = L("VX004001"+nMod)+L("VX005001"+nMod)+L("VX006001"+nMod) ;
        if (mioCreditoDaRipartire != mioCreditoRipartito)
          rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3181","VX003001"+nMod,mioCreditoDaRipartire, mioCreditoRipartito) ;
      }
      else {
        // For VA046 values 1, 2 and 3 the same balance check applies, preceded by the rule that
        // VX002001 may not exceed VX005001.
        if (L("VA04600100000001") != 1 && L("VA04600100000001") != 2 && L("VA04600100000001") != 3)   {
          mioCreditoDaRipartire = L("VX002001"+nMod)+L("VX003001"+nMod) ;
          mioCreditoRipartito = L("VX004001"+nMod)+L("VX005001"+nMod)+L("VX006001"+nMod) ;
          if (mioCreditoDaRipartire != mioCreditoRipartito)
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3242","VX002001"+nMod,mioCreditoDaRipartire, mioCreditoRipartito) ;
        }
        else {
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

    // The VT totals are cross-checked against the sum of VE010/VE023 and VE012/VE025 over all max
    // modules; with assistenza set a mismatch is only a warning.
    for ( int i = 1; i <= max ; i ++)
      {
        String nModI =  Util.formNum(8,i) ;
        mioVT001001Rip = mioVT001001Rip+L("VE010001"+nModI)+L("VE023001"+nModI) ;
        mioVT001002Rip = mioVT001002Rip+L("VE012001"+nModI)+L("VE025001"+nModI) ;
      }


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

    // VT001001 must also equal VT001003 plus VT001005, so it has to satisfy two independent sums.
    mioVT001001 = L("VT001003"+nMod)+L("VT001005"+nMod) ;
    mioVT001002 = L("VT001004"+nMod)+L("VT001006"+nMod) ;

    if (mioVT001001 != L("VT001001"+nMod))
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3320","VT001001"+nMod,L("VT001001"+nMod),mioVT001001) ;
    if (mioVT001002 != L("VT001002"+nMod))
      rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3305","VT001002"+nMod,L("VT001002"+nMod),mioVT001002) ;


    // Rows 2 to 22 are summed, and formNum(3,i) builds row codes such as "002".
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

}
