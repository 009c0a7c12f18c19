package zallavo.IDTE.modIVA;

import zallavo.IDTE.generale2009.Assistenza;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ModelloLiquidazione;

public class ModelloIVA09 extends ModelloLiquidazione implements Assistenza
{
 public String codiceFiscale = "";
 private boolean isIVAAutonoma;
/**
 * Blocco VL
 */
 public int liquidaVL(String mm) {
  // Every field key is the field code followed by this eight-digit module number. Each check below
  // reads only the fields of this one module.
  String nMod = Util.formNum(8, mm);
  String nRiga = "";
  int rc = 0;
  long mioVL001001Calc = 0, mioVL002001Calc = 0, mioVL003001Calc = 0, mioVL004001Calc = 0;
  long mioVL005001Calc = 0, mioVL006001Calc = 0, mioVL007001Calc = 0, mioVL007002Calc = 0;

  // Only one of VL007001 and VL007002 may be nonzero, since one holds the excess of VL003001 and
  // the other the excess of VL006001.
  if (L("VL007001" + nMod) != 0 && L("VL007002" + nMod) != 0)
   rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3198", "VL007001" + nMod, "", "");

  // Calcolo e controllo VL001001 (VE041001)
  mioVL001001Calc = L("VE041001" + nMod);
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
  if (mioVL003001Calc != L("VL003001" + nMod))
   rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VL003001" + nMod, L("VL003001" + nMod), mioVL003001Calc);
  // Calcolo e controllo VL004001 (VG071001)
  mioVL004001Calc = L("VG071001" + nMod);
  if (mioVL004001Calc != L("VL004001" + nMod))
   rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1017", "VL004001" + nMod, L("VL004001" + nMod), mioVL004001Calc);
  // Calcolo e controllo VL005001 (VA007002/2)
  mioVL005001Calc = Math.round(L("VA007002" + nMod) / 2L);
  // VL005001 tolerates a difference of one unit from the computed half of VA007002, while every
  // other computed field here must match exactly.
  if (Math.abs(mioVL005001Calc - L("VL005001" + nMod)) > 1)
   rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1017", "VL005001" + nMod, L("VL005001" + nMod), mioVL005001Calc);
  // Calcolo VL006001 (VL004001+VL005001)
  for (int rr = 4; rr < 6; rr++ ) {
   nRiga = Util.formNum(3, rr);
   mioVL006001Calc += L("VL" + nRiga + "001" + nMod);
  }
  // Calcolo e controllo VL007001 (VL003001-VL006001) ... VL007002 (VL006001-VL003001)
  long maggiore = L("VL003001" + nMod)-L("VL006001" + nMod);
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
  if (dich.esisteCampo("VL030001" + nMod) && !dich.esisteQuadroModulo("VK" + nMod))
   rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3210", "VL030001" + nMod, "", "");
  // Controllo VL029002 (VL029001)
  if (L("VL028002" + nMod) > L("VL028001" + nMod))
   rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3263", "VL028002" + nMod, "", "");
  if ( L("VL024001" + nMod) > L("VL029001" + nMod) )
   rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "1027", "VL024001" + nMod, "", "");
  if ( L("VL029002" + nMod) > L("VL029001" + nMod) )
   rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1406", "VL029001" + nMod, "", "");
  // Casella VL032001/VL033001
  if (L("VL032001" + nMod) != 0 && L("VL033001" + nMod) != 0)
   rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3199", "VL032001" + nMod, "", "");

  if (L("VL032001" + nMod) != 0 ) {
   if (L("VL034001" + nMod) != 0)
    rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3200", "VL034001" + nMod, "", "");
   if (L("VL035001" + nMod) != 0)
    rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3201", "VL035001" + nMod, "", "");
   if (L("VL036001" + nMod) != 0)
    rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3229", "VL036001" + nMod, "", "");
  }
  if (L("VL034001" + nMod) > (L("VL033001" + nMod)-L("VL035001" + nMod)))
   rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3211", "VL034001" + nMod, "", "");
  if (L("VL035001" + nMod) > (L("VL033001" + nMod)-L("VL034001" + nMod)))
   rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3212", "VL035001" + nMod, "", "");
  if (dich.esisteCampo("VL035001" + nMod) && !dich.esisteQuadro("VD"))
   rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3230", "VL035001" + nMod, "", "");
  if ( L("VL037001" + nMod) > 0 && dich.esisteCampo("VL033001" + nMod) )
   rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3248", "VL037001" + nMod, "", "");
  if ( L("VL037001" + nMod) > L("VL032001" + nMod) )
   rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3249", "VL037001" + nMod, "", "");
   // This pair is only a warning and does not block the declaration.
   if ( L("VL040001" + nMod) > 0 && L("VL038001" + nMod) > 0)
      rc = Diagnostici.DIA(rc, CODWARNING, codiceFiscale, "3268", "VL040001" + nMod, "", "");
  return rc;
 }
 /**
  * Fills the section 1 totals of module 00000001 from the other schedules. All VL fields are
  * zeroed first, so every field exists even when its source schedule is absent.
  */
 public int liquidaVLsez1Riempi() {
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
  if (!dich.esisteCampo("VA002001" + nMod))
   rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3298", "VA002001" + nMod, "", "");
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
  // The zero case writes both fields as 0 explicitly, so neither keeps a value left over from an
  // earlier run.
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
  // The schedule flags are built last, after the VL fields have been inserted.
  compilaCaselleQuadri(nMod);

  return rc;
 }

 /**
  * Builds V1000001 as the two-letter codes of the schedules present in the module, concatenated in
  * a fixed order.
  */
 public void compilaCaselleQuadri(String nMod) {
  String quadriCompilati = "";
  // When isIVAAutonoma is true, module 00000001 gets no V1000001 value. The other modules also
  // list the VD and VX schedules.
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

      // A result of up to 16 characters is formatted to width 16 with 'R'. A longer one keeps its
      // own length, so no code is cut off.
      if (quadriCompilati.trim().length() < 17)
       quadriCompilati = Util.formStr(16, quadriCompilati, 'R');
      else
       quadriCompilati = Util.formStr(quadriCompilati.trim().length(), quadriCompilati, 'R');
      inserisciCampo("V1000001" + nMod, quadriCompilati);
   } else if (!nMod.equals("00000001")) {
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
}
