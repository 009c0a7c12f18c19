/*
 * Checks and recomputes the RE section of a declaration, for module 00000001 only. It reads
 * declared fields through L, D and S and derives the totals for RE006, RE015, RE020, RE021 and
 * RE023. It stores each total with inserisciCampo and reports each mismatch or limit breach
 * through DIA with a severity and a code. The steps must stay in this order because later figures
 * read earlier ones: RE020001 includes RE015003 and RE016002, RE021001 subtracts RE020001 from
 * RE006001, and RE023001 subtracts RE022001 from RE021001.
 */
package zallavo.IDTE.modUNICOSE2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;

public class QuadroRE extends Quadro {

  public QuadroRE(ContenutoDocumento doc, String quadroDaLiquidare) {
    super(doc, "RE", quadroDaLiquidare);
  }

  protected void liquidaComponente() {
    double RE005002lim = 0, RE015003lim = 0, RE016002lim = 0, RE015003Calc = 0;
    long RE006001Calc = 0, RE020001Calc = 0, RE021001Calc = 0, RE023001Calc = 0;
    String mod1 = "00000001";

    // Each derived field is set to zero before any check runs, so every later read of these keys
    // happens after a value has been inserted for it.
    inserisciCampo("RE006001" + mod1, 0.0);
    inserisciCampo("RE015003" + mod1, 0.0);
    inserisciCampo("RE020001" + mod1, 0.0);
    inserisciCampo("RE021001" + mod1, 0.0);
    inserisciCampo("RE023001" + mod1, 0.0);
    // controllo presenza e validita' del codice attivita' del rigo RE001
    if (!doc.dich.esisteCampo("RE001001" + mod1)) DIA(Costanti.BLOCCANTE_NO_BP, "5200", "RE001001" + mod1, "", "");
    else if (!Util.esisteCodAtt(S("RE001001" + mod1))) DIA(16, "1102", "RE001001" + mod1, S("RE001001" + mod1), "");
    if (L("RE005001" + mod1) > L("RE005003" + mod1)) DIA(Costanti.BLOCCANTE_NO_BP, "1401", "RE005003" + mod1, S("RE005003" + mod1), "");
    // RE005002 is checked only when positive. Its expected value is 3% of RE005001, rounded: 10000
    // gives 300. A gap of 1 is accepted as rounding, and a larger gap raises only a confirm-level
    // diagnostic.
    if (L("RE005002" + mod1) > 0) {
      RE005002lim = Math.round(D("RE005001" + mod1) * .03);
      if (Math.abs(L("RE005002" + mod1) - RE005002lim) > 1) DIA(Costanti.CONFERMA, "1018", "RE005002" + mod1, S("RE005002" + mod1), RE005002lim);
    }
    // The checking programs write only X, Y and Z codes, so they compare the declared total with
    // the one computed here.
    RE006001Calc = L("RE002001" + mod1) + L("RE003001" + mod1) + L("RE004001" + mod1) + L("RE005003" + mod1);
    inserisciCampo("RE006001" + mod1, RE006001Calc);
    // The totals are compared as exact long values, so unlike RE005002 and RE015003 no rounding
    // gap is tolerated and the diagnostic is blocking.
    if (L("RE006001" + mod1) != RE006001Calc) DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RE006001" + mod1, S("RE006001" + mod1), RE006001Calc);
    // Controllo RE0150031
    RE015003lim = Math.max(0, Math.round((D("RE006001" + mod1) - D("RE004001" + mod1)) * 0.02));
    RE015003Calc = D("RE015001" + mod1) + Math.min(D("RE015002" + mod1), RE015003lim);
    inserisciCampo("RE015003" + mod1, RE015003Calc);
    if (Math.abs(L("RE015003" + mod1) - RE015003Calc) > 1)
      DIA(Costanti.CONFERMA, "1018", "RE015003" + mod1, S("RE015003" + mod1), RE015003Calc);
    // Controllo RE0160021
    RE016002lim = Math.max(0, Math
        .min(L("RE016001" + mod1), Math.round((L("RE006001" + mod1) - L("RE004001" + mod1)) * 0.01)));
    // This cap is 1% of the same difference, limited by RE016001 and floored at zero. A difference
    // of 40000 with RE016001 at 300 gives 300.
    if (L("RE016002" + mod1) > RE016002lim)
      DIA(Costanti.CONFERMA, "5280", "RE016002" + mod1, S("RE016002" + mod1), RE016002lim);
  
    // Controllo RE0160021
    if (L("RE016002" + mod1) > L("RE016001" + mod1)) DIA(Costanti.CONFERMA, "1027", "RE016002" + mod1, S("RE016002" + mod1), S("RE016001" + mod1));
   
    // Controllo RE0190011
    if (L("RE019001" + mod1) > L("RE019002" + mod1)) DIA(Costanti.BLOCCANTE_NO_BP, "1027", "RE019001" + mod1, S("RE019001" + mod1), S("RE019002" + mod1));
    RE020001Calc = L("RE007001" + mod1) + L("RE008001" + mod1) + L("RE009001" + mod1) + L("RE010001" + mod1)
        + L("RE011001" + mod1) + L("RE012001" + mod1) + L("RE013001" + mod1) + L("RE014001" + mod1)
        + L("RE015003" + mod1) + L("RE016002" + mod1) + L("RE017001" + mod1) + L("RE018001" + mod1)
        + L("RE019002" + mod1);
    inserisciCampo("RE020001" + mod1, RE020001Calc);
    if (L("RE020001" + mod1) != RE020001Calc) DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RE020001" + mod1, S("RE020001" + mod1), RE020001Calc);
    RE021001Calc = L("RE006001" + mod1) - L("RE020001" + mod1);
    inserisciCampo("RE021001" + mod1, RE021001Calc);
    if (L("RE021001" + mod1) != RE021001Calc) DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RE021001" + mod1, S("RE021001" + mod1), RE021001Calc);
    // RE022001 may be deducted only from a positive RE021001 and never beyond it. When RE021001 is
    // zero or negative, any positive RE022001 is blocked with code 5227.
    if (L("RE021001" + mod1) > 0) {
      if (L("RE022001" + mod1) > L("RE021001" + mod1))
        DIA(Costanti.BLOCCANTE_NO_BP, "1027", "RE022001" + mod1, S("RE022001" + mod1), S("RE021001" + mod1));
    } else if (L("RE022001" + mod1) > 0)
      DIA(Costanti.BLOCCANTE_NO_BP, "5227", "RE022001" + mod1, S("RE022001" + mod1), "");
    RE023001Calc = L("RE021001" + mod1) - L("RE022001" + mod1);
    inserisciCampo("RE023001" + mod1, RE023001Calc);
    if (L("RE023001" + mod1) != RE023001Calc)
      DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RE023001" + mod1, S("RE023001" + mod1), RE023001Calc);
  }
}
