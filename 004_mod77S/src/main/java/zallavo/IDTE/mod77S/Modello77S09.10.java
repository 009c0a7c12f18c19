package zallavo.IDTE.mod77S;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.mod770.Modello77009;

/*
 * Checks that compare the declared fields of the 77S section for the different
 * periods of benefit payments and raise the matching diagnostics.
 */
 public class Modello77S09 extends Modello77009 {

  /**
   * Passed as the last argument of every diagnostic raised by this class.
   */
  private String cfDip = "";
  /**
   * Period flags read by the checks below; they stay false unless set before the checks run.
   */
  boolean isPrestazioni1_1_2001_al_31_12_2006 = false;
  boolean isPrestazioni31_12_2000 = false;
  boolean isPrestazioni1_1_2007 = false;
  boolean isDataNoMin2008 = false;

@SuppressWarnings("unused")
  private int liquidaDBTfrPrestal31_12_2000(String quadro, String riga, String modulo) {
    int nErr = 0;
    // At least one of A76 and B76 must be filled; each period uses its own pair (A84/B84, A91/B91)
    // with the same code 6348.
    if ( !dich.esisteCampo(quadro, riga, "A76", modulo) && !dich.esisteCampo(quadro, riga, "B76", modulo) )
    nErr=Diagnostici.DIA( nErr, codGravDatiIncoerenti, codFiscDichiarante, "6348", quadro+riga+"A76"+modulo, "", "", "", cfDip );
    if (!dich.esisteCampo(quadro, riga, "177", modulo) && !dich.esisteCampo(quadro, riga, "179", modulo))
     nErr=Diagnostici.DIA( nErr, codGravDatiIncoerenti, codFiscDichiarante, "6381", quadro+riga+"177"+modulo, S(quadro+riga+"179"+modulo), "", "", cfDip);
    // Fields 177 and 178 must be filled together: 178 alone raises 6144, 177 alone raises 6146.
    if ( dich.esisteCampo(quadro, riga, "178", modulo) && !dich.esisteCampo(quadro, riga, "177", modulo) )
     nErr=Diagnostici.DIA( nErr, codGravDatiIncoerenti, codFiscDichiarante, "6144", quadro+riga+"178"+modulo, S(quadro+riga+"178"+modulo), "", "", cfDip);
    if ( !dich.esisteCampo(quadro, riga, "178", modulo) && dich.esisteCampo(quadro, riga, "177", modulo) )
           nErr=Diagnostici.DIA( nErr, codGravDatiIncoerenti, codFiscDichiarante, "6146", quadro+riga+"178"+modulo, S(quadro+riga+"178"+modulo), "", "", cfDip);
    // Field 179 is rejected when isDataNoMin2008 is set; the flag must be assigned before this
    // method runs.
    if (  dich.esisteCampo(quadro, riga, "179", modulo) &&  isDataNoMin2008 )
     nErr=Diagnostici.DIA( nErr, codGravDatiIncoerenti, codFiscDichiarante, "6140", quadro+riga+"179"+modulo, S(quadro+riga+"179"+modulo), "", "", cfDip);
    // A year above 2007 in field 180 is rejected; an empty field yields whatever L returns for it,
    // so the check depends on that value.
    if ( L(quadro+riga+"180"+modulo) > 2007 )
     nErr=Diagnostici.DIA( nErr, codGravDatiIncoerenti, codFiscDichiarante, "6141", quadro+riga+"180"+modulo, S(quadro+riga+"180"+modulo), "", "", cfDip);
    if ( dich.esisteCampo(quadro, riga, "180", modulo) && !dich.esisteCampo(quadro, riga, "179", modulo) )
      nErr=Diagnostici.DIA( nErr, codGravConferma, codFiscDichiarante, "6142", quadro+riga+"180"+modulo, S(quadro+riga+"180"+modulo), "", "", cfDip);
    if ( !dich.esisteCampo(quadro, riga, "181", modulo) && !dich.esisteCampo(quadro, riga, "182", modulo) )
      nErr=Diagnostici.DIA( nErr, codGravDatiIncoerenti, codFiscDichiarante, "6357", quadro+riga+"181"+modulo, S(quadro+riga+"181"+modulo), "", "", cfDip);

     // Raises 6382 when field 183 is present unless field 175 equals 1 and field 178 is exactly
     // "D"; either condition failing is enough to trigger it.
     if ( dich.esisteCampo(quadro, riga, "183", modulo) && (I(quadro+riga+"175"+modulo) != 1 || !S(quadro+riga+"178"+modulo).equals("D")) )
      nErr=Diagnostici.DIA( nErr, codGravConferma, codFiscDichiarante, "6382", quadro+riga+"183"+modulo, S(quadro+riga+"183"+modulo), "", "", cfDip);

   return nErr;
  }

  /**
   * Checks for benefits accrued from 1/1/2001 to 31/12/2006; returns the count built up through
   * Diagnostici.DIA.
   */
  private int liquidaDBTfrPrestDal1_1_2001_Al_31_12_2006(String quadro, String riga, String modulo)
  {
    boolean titoloBoEoC=false;
    int nErr = 0;
    if ( !dich.esisteCampo(quadro, riga, "A84", modulo) && !dich.esisteCampo(quadro, riga, "B84", modulo))
     nErr=Diagnostici.DIA( nErr, codGravDatiIncoerenti, codFiscDichiarante, "6348", quadro+riga+"A84"+modulo, "", "", "", cfDip);
    // When no pre-2001 benefit was declared, a missing 185 is reported as 6348; otherwise the
    // weaker rule below applies with code 6442.
    if ( !isPrestazioni31_12_2000 )
    {
     if ( !dich.esisteCampo(quadro, riga, "185", modulo) )
      nErr=Diagnostici.DIA( nErr, codGravDatiIncoerenti, codFiscDichiarante, "6348", quadro+riga+"185"+modulo, "", "", "", cfDip);
    }
    else
    {
     // For the period up to 31/12/2000, a code of B, C or E in field 178 exempts field 185 from
     // being required, so its absence then raises nothing here.
     if ( S(quadro+riga+"178"+modulo).equals("B") || S(quadro+riga+"178"+modulo).equals("C") || S(quadro+riga+"178"+modulo).equals("E"))
      titoloBoEoC=true;
     if (  !dich.esisteCampo(quadro, riga, "185", modulo) && !titoloBoEoC)
      nErr=Diagnostici.DIA( nErr, codGravDatiIncoerenti, codFiscDichiarante, "6442", quadro+riga+"185"+modulo, "", "", "", cfDip);
    }
    if ( dich.esisteCampo(quadro, riga, "186", modulo) && !dich.esisteCampo(quadro, riga, "185", modulo) )
    nErr=Diagnostici.DIA( nErr, codGravDatiIncoerenti, codFiscDichiarante, "6144", quadro+riga+"186"+modulo, S(quadro+riga+"186"+modulo), "", "", cfDip);
    if ( !dich.esisteCampo(quadro, riga, "186", modulo) && dich.esisteCampo(quadro, riga, "185", modulo) )
        nErr=Diagnostici.DIA( nErr, codGravDatiIncoerenti, codFiscDichiarante, "6146", quadro+riga+"186"+modulo, S(quadro+riga+"186"+modulo), "", "", cfDip);
    if ( dich.esisteCampo(quadro, riga, "187", modulo) &&  isDataNoMin2008 )
    nErr=Diagnostici.DIA( nErr, codGravDatiIncoerenti, codFiscDichiarante, "6140", quadro+riga+"187"+modulo, S(quadro+riga+"187"+modulo), "", "", cfDip);
     // Same year limit as for field 180, here applied to field 188.
     if ( L(quadro+riga+"188"+modulo) > 2007 )
    nErr=Diagnostici.DIA( nErr, codGravDatiIncoerenti, codFiscDichiarante, "6141", quadro+riga+"188"+modulo, S(quadro+riga+"188"+modulo), "", "", cfDip);
    if ( dich.esisteCampo(quadro, riga, "188", modulo) && !dich.esisteCampo(quadro, riga, "187", modulo) )
    nErr=Diagnostici.DIA( nErr, codGravConferma, codFiscDichiarante, "6142", quadro+riga+"188"+modulo, S(quadro+riga+"188"+modulo), "", "", cfDip);
    // Field 190 present while the post-2007 flag is set raises 6387.
    if ( dich.esisteCampo(quadro, riga, "190", modulo) &&  isPrestazioni1_1_2007 )
     nErr=Diagnostici.DIA( nErr, codGravConferma, codFiscDichiarante, "6387", quadro+riga+"190"+modulo, S(quadro+riga+"190"+modulo), "", "", cfDip);

    return nErr;
  }

   /**
    * Checks for benefits accrued from 1/1/2007; its rules depend on which earlier periods are
    * flagged.
    */
   private int liquidaDBTfrPrestDal1_1_2007 (String quadro, String riga, String modulo)
   {
    int nErr = 0;
    if ( !dich.esisteCampo(quadro, riga, "A91", modulo) && !dich.esisteCampo(quadro, riga, "B91", modulo))
     nErr=Diagnostici.DIA( nErr, codGravDatiIncoerenti, codFiscDichiarante, "6348", quadro+riga+"A91"+modulo, "", "", "", cfDip);
     if ( !dich.esisteCampo(quadro, riga, "192", modulo) )
     {
       // A missing 192 is reported only when no earlier period is flagged, or, for the 2001-2006
       // period, when 194 is filled while 190 is empty.
       if ( !isPrestazioni31_12_2000 && !isPrestazioni1_1_2001_al_31_12_2006 )
       nErr=Diagnostici.DIA( nErr, codGravConferma, codFiscDichiarante, "6348", quadro+riga+"192"+modulo, S(quadro+riga+"192"+modulo), "", "", cfDip);
        if ( isPrestazioni1_1_2001_al_31_12_2006 )
        {
           // This overload of esisteCampo takes one concatenated field name, unlike the
           // four-argument form used elsewhere in the class.
           if ( !dich.esisteCampo(quadro+riga+"190"+modulo)  && dich.esisteCampo(quadro+riga+"194"+modulo) )
           nErr=Diagnostici.DIA( nErr, codGravConferma, codFiscDichiarante, "6348", quadro+riga+"192"+modulo, S(quadro+riga+"192"+modulo), "", "", cfDip);
        }
     }
     if ( dich.esisteCampo(quadro, riga, "193", modulo) && !dich.esisteCampo(quadro, riga, "192", modulo) )
     nErr=Diagnostici.DIA( nErr, codGravDatiIncoerenti, codFiscDichiarante, "6144", quadro+riga+"193"+modulo, S(quadro+riga+"193"+modulo), "", "", cfDip);
     if ( !dich.esisteCampo(quadro, riga, "193", modulo) && dich.esisteCampo(quadro, riga, "192", modulo) )
     nErr=Diagnostici.DIA( nErr, codGravDatiIncoerenti, codFiscDichiarante, "6146", quadro+riga+"193"+modulo, S(quadro+riga+"193"+modulo), "", "", cfDip);
     // Fields 190 and 194 must not both be present; together they raise 6388 at the confirmation
     // severity.
     if ( dich.esisteCampo(quadro, riga, "194", modulo) && dich.esisteCampo(quadro, riga, "190", modulo) )
       nErr=Diagnostici.DIA( nErr, codGravConferma, codFiscDichiarante, "6388", quadro+riga+"194"+modulo, S(quadro+riga+"194"+modulo), "", "", cfDip);
    return nErr;


  }

 }
