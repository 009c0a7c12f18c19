package zallavo.IDTE.mod77S;

import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.mod770.Modello77009;

 /** Subclasse usata per controllare le disposizioni del mod 770 S 2009 */
 public class Modello77S09 extends Modello77009
 {
  private String cfDip="";
  boolean isDataNoMin2008=false;
  /**
   * Returns true only when codAnn is one of the thirty two-letter annotation codes listed below.
   */
  private boolean isCodiceAnnotazioni(String codAnn)
  {
   String[] codiciAnnotazioni={
    "AA","AB","AE","AF","AG",
    "AH","AI","AJ","AK","AL",
    "AM","AN","AO","AP","AR",
    "AS","AT","AU","AV","AW",
    "AZ","BA","BB","BC","BG",
    "BH","BI","BL","BZ","ZZ"
   };
   // Exact, case-sensitive match against the fixed code list; a null codAnn throws
   // NullPointerException, and an empty list would make every code invalid.
   for (int i=0;i<codiciAnnotazioni.length;i++) if (codAnn.equals(codiciAnnotazioni[i])) return true;
   return false;
  }
  /** Controlli di coerenza sui campi del TFR maturato al 31/12/2000 */
  private int liquidaDBTfrAl31_12_2000(String quadro,String riga,String modulo)
  {
   int rc=0;
   if (!dich.esisteCampo(quadro,riga,"A37",modulo) && !dich.esisteCampo(quadro,riga,"B37",modulo))
   {
    rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6348",quadro+riga+"A37"+modulo,"","","",cfDip);
   }
   // periodi espressi in mesi: B = mesi, A = anni
   long L=L(quadro+riga+"B37"+modulo);
   long A=L(quadro+riga+"A37"+modulo);
   // Total period in months, e.g. A37=3, B37=5 gives 3*12+5=41; used as the upper bound for the
   // periods checked after it.
   long limite=(L+A*12);
   {
    long Dcomm=limite;
    long Dconv=L(quadro+riga+"B38"+modulo)+L(quadro+riga+"A38"+modulo)*12;
    // Skipped when the total period is zero, so an all-empty A37/B37 only raises 6348 above, not
    // also 6280 here.
    if (Dcomm!=0 && Dconv>=Dcomm) rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6280",quadro+riga+"A38"+modulo,Dconv,"","",cfDip);
   }
   // The && groups bind tighter than ||: error 6161 fires when field 140 is present without any
   // A39/B39 period, or when a period is present without 140.
   if ((!dich.esisteCampo(quadro,riga,"A39",modulo) && !dich.esisteCampo(quadro,riga,"B39",modulo)) && dich.esisteCampo(quadro,riga,"140",modulo) ||
      (dich.esisteCampo(quadro,riga,"A39",modulo) || dich.esisteCampo(quadro,riga,"B39",modulo)) && !dich.esisteCampo(quadro,riga,"140",modulo))
   {
    rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6161",quadro+riga+"A39"+modulo,"","","",cfDip);
   }
   if (dich.esisteCampo(quadro,riga,"A39",modulo) || dich.esisteCampo(quadro,riga,"B39",modulo))
   {
    long Dxxx=L(quadro+riga+"B39"+modulo)+L(quadro+riga+"A39"+modulo)*12;
    // For example, limite=41 and A39=4, B39=0 gives 48 months, which exceeds the bound and raises
    // 6300.
    if (Dxxx>limite) rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6300",quadro+riga+"A39"+modulo,Dxxx,"","",cfDip);
   }
   long lordo=L(quadro+riga+"142"+modulo)+
              L(quadro+riga+"144"+modulo)+
              L(quadro+riga+"146"+modulo);
   long netto=L(quadro+riga+"141"+modulo);
   // Field 141 must be at least the sum of 142, 144 and 146; missing fields are read as zero by L
   // and add nothing.
   if (netto<lordo) rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6354",quadro+riga+"141"+modulo,S(quadro+riga+"141"+modulo),lordo,"",cfDip);
   // These two checks together require 142 and 143 to be both present or both absent; each
   // direction has its own code.
   if (dich.esisteCampo(quadro,riga,"143",modulo) && !dich.esisteCampo(quadro,riga,"142",modulo)) rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6144",quadro+riga+"143"+modulo,S(quadro+riga+"143"+modulo),"","",cfDip);
   if (!dich.esisteCampo(quadro,riga,"143",modulo) && dich.esisteCampo(quadro,riga,"142",modulo)) rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6146",quadro+riga+"143"+modulo,S(quadro+riga+"143"+modulo),"","",cfDip);
   if (dich.esisteCampo(quadro,riga,"144",modulo) && isDataNoMin2008) rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6140",quadro+riga+"144"+modulo,S(quadro+riga+"144"+modulo),"","",cfDip);
   // Field 145, compared numerically, must not be later than 2007; 152 below follows the same
   // rule.
   if (L(quadro+riga+"145"+modulo)>2007) rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6141",quadro+riga+"145"+modulo,S(quadro+riga+"145"+modulo),"","",cfDip);
   // Uses the confirmation severity rather than the inconsistent-data severity, unlike the
   // surrounding checks.
   if (dich.esisteCampo(quadro,riga,"145",modulo) && !dich.esisteCampo(quadro,riga,"144",modulo)) rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6142",quadro+riga+"145"+modulo,S(quadro+riga+"145"+modulo),"","",cfDip);
   // Field 147 and field 148 each need 146; 148 also may not exceed 146 by value, raising 6379.
   if (dich.esisteCampo(quadro+riga+"147"+modulo) && !dich.esisteCampo(quadro+riga+"146"+modulo)) rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6147",quadro+riga+"147"+modulo,S(quadro+riga+"147"+modulo),"","",cfDip);
   if (dich.esisteCampo(quadro+riga+"148"+modulo) && !dich.esisteCampo(quadro+riga+"146"+modulo)) rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6147",quadro+riga+"148"+modulo,S(quadro+riga+"148"+modulo),"","",cfDip);
   if (L(quadro+riga+"148"+modulo)>L(quadro+riga+"146"+modulo)) rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6379",quadro+riga+"148"+modulo,S(quadro+riga+"148"+modulo),L(quadro+riga+"146"+modulo),"",cfDip);
   if (dich.esisteCampo(quadro,riga,"150",modulo) && !dich.esisteCampo(quadro,riga,"149",modulo)) rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6144",quadro+riga+"150"+modulo,S(quadro+riga+"150"+modulo),"","",cfDip);
   if (!dich.esisteCampo(quadro,riga,"150",modulo) && dich.esisteCampo(quadro,riga,"149",modulo)) rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6146",quadro+riga+"150"+modulo,S(quadro+riga+"150"+modulo),"","",cfDip);
   if (dich.esisteCampo(quadro,riga,"151",modulo) && isDataNoMin2008) rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6140",quadro+riga+"151"+modulo,S(quadro+riga+"151"+modulo),"","",cfDip);
   if (L(quadro+riga+"152"+modulo)>2007) rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6141",quadro+riga+"152"+modulo,S(quadro+riga+"152"+modulo),"","",cfDip);
   if (dich.esisteCampo(quadro,riga,"152",modulo) && !dich.esisteCampo(quadro,riga,"151",modulo)) rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6142",quadro+riga+"152"+modulo,S(quadro+riga+"152"+modulo),"","",cfDip);
   if (dich.esisteCampo(quadro,riga,"154",modulo) && !dich.esisteCampo(quadro,riga,"153",modulo)) rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6144",quadro+riga+"154"+modulo,S(quadro+riga+"154"+modulo),"","",cfDip);
   if (!dich.esisteCampo(quadro,riga,"154",modulo) && dich.esisteCampo(quadro,riga,"153",modulo)) rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6146",quadro+riga+"154"+modulo,S(quadro+riga+"154"+modulo),"","",cfDip);
   if (dich.esisteCampo(quadro,riga,"155",modulo) && isDataNoMin2008) rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6140",quadro+riga+"155"+modulo,S(quadro+riga+"155"+modulo),"","",cfDip);
   if (dich.esisteCampo(quadro,riga,"156",modulo))
   {
    // The fiscal code in 156 may not be the declarant's own.
    if (S(quadro+riga+"156"+modulo).equals(codFiscDichiarante))
      rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6001",quadro+riga+"156"+modulo,S(quadro+riga+"156"+modulo),"","",cfDip);
    // Again && binds first: 6368 fires when none of 149, 151, 153, 155 are present, or when 142 or
    // 144 is present, whatever the other fields hold.
    if (!dich.esisteCampo(quadro,riga,"149",modulo) &&
        !dich.esisteCampo(quadro,riga,"151",modulo) &&
        !dich.esisteCampo(quadro,riga,"153",modulo) &&
        !dich.esisteCampo(quadro,riga,"155",modulo) ||
         dich.esisteCampo(quadro,riga,"142",modulo) ||
         dich.esisteCampo(quadro,riga,"144",modulo))
      rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6368",quadro+riga+"156"+modulo,S(quadro+riga+"156"+modulo),"","",cfDip);
   }
   // rc carries the result of every Diagnostici.DIA call in order, so no check stops the ones that
   // follow.
   return rc;
  }
 }
