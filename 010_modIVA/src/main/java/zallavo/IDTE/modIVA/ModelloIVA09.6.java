package zallavo.IDTE.modIVA;

import zallavo.IDTE.generale2009.Assistenza;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ModelloLiquidazione;

public class ModelloIVA09 extends ModelloLiquidazione implements Assistenza {
    /**
     * When true, computed fields are inserted; when false, they are only checked against the
     * declared values.
     */
    boolean assistenza             = false; //modalità assistenza al compilatore: i campi calcolati vengono inseriti invece che solo confrontati

    public String codiceFiscale="";

   /**
   *Liq. IVA - Quadro VG - inserisce i dati nei campi calcolati
   *nel modello della liquidazione IVA (VG)
   */
  public void liquidaVGriempi(String mm, String quadro) {
    //mm - mese di riferimento, quadro - VE, VF o VL
    mm=Util.formNum(8,mm);

    // When several options exist, only the first one found is applied, in the order VG000004,
    // VG000005, VG000007. VL runs both this block and the VF block below, so the VF block can
    // overwrite VG071001.
    if (quadro.equals("VE") || quadro.equals("VL")){
      if (dich.esisteCampo("VG000004" + mm)){
        inserisciCampo("VG040001" + mm, (double)Math.round(D("VE041001" + mm) * 0.5));
        inserisciCampo("VG071001" + mm, L("VG040001" + mm) + L("VG070001" + mm));
            }
      else if (dich.esisteCampo("VG000005" + mm)){
        inserisciCampo("VG041001" + mm, Math.round(L("VE041001" + mm)/3));
        inserisciCampo("VG071001" + mm, L("VG041001" + mm) + L("VG070001" + mm));
            }
      else if (dich.esisteCampo("VG000007" + mm)){
        inserisciCampo("VG043001" + mm, Math.round(L("VE041001" + mm) * 0.5));
        inserisciCampo("VG071001" + mm, L("VG043001" + mm) + L("VG070001" + mm));
            }
    }
    if (quadro.equals("VF") || quadro.equals("VL")){
      // This branch runs only when at least one VG0000xx option is set and neither VG000001 nor
      // VG000002 is set. Otherwise, including when no option is set, VG071001 falls back to
      // VF023001 plus VG070001.
      if (dich.contaValorizzati(new String[]{"VG000001" + mm,"VG000002" + mm,"VG000003" + mm,"VG000004" + mm,"VG000005" + mm,"VG000006" + mm,"VG000007" + mm,"VG000008" + mm}) !=0 &&
          !dich.esisteCampo("VG000001" + mm) && !dich.esisteCampo("VG000002" + mm)) {
        // Inside this branch the later checks override the earlier ones: the pro rata formula wins
        // over VG033/VG034, which win over VG031-VG032, which win over VG030. This differs from
        // liquidaVGsezione3, which reports a diagnostic when more than one subsection is filled.
        if (dich.esisteCampo("VG000003" + mm)){
          double mioVG038001=0;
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

    // Section II is inconsistent when VA021001 is present.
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

    // VG036001 is allowed only when quadro VC is present.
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

      if (sezione3_1+sezione3_2+sezione3_3+sezione3_4 ==0)
        sezione3_5=1;

      // Subsection 5 is set only when 1 to 4 are all empty, so a total above 1 means two or more
      // of subsections 1 to 4 are filled. In that case VG038001 stays 0 and is still written and
      // compared below.
      if (sezione3_1+sezione3_2+sezione3_3+sezione3_4+sezione3_5 >1)
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3196","VG      "+ mm,"","");
      else {
        if (sezione3_1 ==1)
          mioVG038001=L("VF023001" + mm);

        if (sezione3_2 ==1)
          mioVG038001=L("VG032002" + mm);

        if (sezione3_3 ==1)
          mioVG038001=0;

        if (sezione3_4 ==1)
          mioVG038001=0;

        if (sezione3_5 ==1) {
        // formula reddito prorata - VG038001
          denominatore     = (D("VE040001" + mm)+ D("VG035001" + mm)+ D("VG035005" + mm)+ D("VG035006" + mm)- D("VE033001" + mm))+ D("VG035004" + mm);
          numeratore       = (D("VE040001" + mm)+ D("VG035005" + mm)+ D("VG035006" + mm)- D("VG035002" + mm)- D("VG035003" + mm));
          double pro_rata = 0;
          // A zero numerator or denominator yields a pro rata of 0, which avoids a division by
          // zero. After the 0.499 offset it is still truncated to 0.
          if (denominatore == 0 || numeratore == 0 )
             pro_rata= 0;
          else
             pro_rata=numeratore/denominatore*100;

          // arrotondamento all'intero superiore oltre lo 0,501
          pro_rata=pro_rata+0.499;

            // The integer part is taken as the text before the decimal point, so negative values
            // truncate toward zero. Max(0) below then clamps them to 0.
            String appoggio = String.valueOf(pro_rata);
            String intero="";
           if (appoggio.indexOf(".") == -1)
             intero=appoggio;
           else
             intero=appoggio.substring(0,appoggio.indexOf("."));

           int perc =0;
           perc=Integer.parseInt(intero);

           // The percentage is kept within 0 to 100.
           if (perc >100)
             perc=100;

           mioVG035007=Math.max(0,perc);
           inserisciCampo("VG035007" + mm,mioVG035007);

           if (Math.abs(mioVG035007 - L("VG035007" + mm)) > 1)
               rc = Diagnostici.DIA(rc,codGravConferma,codiceFiscale,"1018","VG035007" + mm,L("VG035007" + mm),mioVG035007);

          // The formula reads VG035007 back after the insert above, so it uses whatever value the
          // field holds at that point.
          mioVG038001=(double)Math.round((L("VF023001" + mm)+ L("VG036001" + mm)-L("VG037001" + mm)) *L("VG035007" + mm)/100.0 -L("VG036001" + mm)+L("VG037001" + mm));
              }
      }

    // VE033001 is required for every subsection except 4.
    if (!dich.esisteCampo("VE033001" + mm))
      if (sezione3_1 ==1 || sezione3_2 ==1 || sezione3_3 ==1 || sezione3_5 ==1 )
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3288","VG      "+ mm,"","");

    inserisciCampo("VG038001" + mm, mioVG038001);
    // Differences of up to 1 are tolerated to absorb rounding.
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


// Each amount row requires its own option flag: VG040 needs VG000004, VG041 needs VG000005, VG042
// needs VG000006 and VG043 needs VG000007.
if (dich.esisteCampo("VG040001" + mm) && !dich.esisteCampo("VG000004" + mm))
  rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3193","VG040001" + mm,"","");
if (dich.esisteCampo("VG041001" + mm) && !dich.esisteCampo("VG000005" + mm))
  rc= Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3194","VG041001" + mm,"","");

//se esiste la riga VG042 del quadro VG
if (dich.esisteQuadroRigaModello("VG042" + mm) && !dich.esisteCampo("VG000006" + mm))
  rc= Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3243","VG042001" + mm,"","");

if (dich.esisteQuadroRigaModello("VG043" + mm) && !dich.esisteCampo("VG000007" + mm))
  rc= Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3266","VG043001" + mm,"","");

mioVG040001Calc=(long) Math.round(L("VE041001" + mm) * 0.5);
mioVG041001Calc=(long) Math.round(L("VE041001" + mm) / 3);
mioVG043001Calc=(long) Math.round(L("VE041001" + mm) / 2);

// In assistance mode the computed values are inserted for whichever options are set. Otherwise
// they are only compared, and only when the matching option is positive.
if (assistenza) {
  if (dich.esisteCampo("VG000004" + mm))
    inserisciCampo("VG040001" + mm, mioVG040001Calc);

  if (dich.esisteCampo("VG000005" + mm))
    inserisciCampo("VG041001" + mm, mioVG041001Calc);

  if (dich.esisteCampo("VG000007" + mm)) {
    inserisciCampo("VG043001" + mm, mioVG043001Calc);
  }

} else {
  if (Math.abs(mioVG040001Calc -(long) L("VG040001" + mm)) > 1 && L("VG000004" + mm) >0)
    rc= Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VG040001" + mm,L("VG040001" + mm),mioVG040001Calc);

  if (Math.abs(mioVG041001Calc -L("VG041001" + mm)) > 1 && L("VG000005" + mm) >0)
    rc= Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VG041001" + mm,L("VG041001" + mm),mioVG041001Calc);

  if (Math.abs(mioVG043001Calc - L("VG043001" + mm) ) > 1 && L("VG000007" + mm) >0)
    rc= Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VG043001" + mm,L("VG043001" + mm),mioVG043001Calc);
}

  // VG042 is always inserted and then compared, regardless of assistance mode.
  if (dich.esisteCampo("VG000006" + mm)) {
      mioVG042001Calc=(long) Math.round(L("VE023001" + mm) * 0.5);
      mioVG042002Calc=(long) Math.round(L("VE025001" + mm) * 0.5);

      inserisciCampo("VG042001" + mm, mioVG042001Calc);
      inserisciCampo("VG042002" + mm, mioVG042002Calc);

      if (Math.abs(L("VG042001" + mm) -mioVG042001Calc) > 1)
        rc= Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VG042001" + mm,L("VG042001" + mm),mioVG042001Calc);

      if (Math.abs(L("VG042002" + mm) - mioVG042002Calc) > 1)
        rc= Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VG042002" + mm,L("VG042002" + mm),mioVG042002Calc);
    }

    return rc;
  }

}
