/*
 * Adapts the generic settlement model to this form: it checks record A, rejects declarations with
 * more than 1000 modules, then builds a ContenutoDocumento from recordB and dich and hands it to
 * ModelloCNM to do the settlement. The assistance path delegates the same way with a quadro, and
 * blanks parts of record B before the inherited fixed check.
 */
package zallavo.IDTE.modCNM;

import zallavo.IDTE.generale2009.Assistenza;
import zallavo.IDTE.generale2009.BaseTelem;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.MainGen;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.ModelloLiquidazione;
import zallavo.IDTE.modCNM2009.ModelloCNM;
import zallavo.IDTE.resources.RecordParser;

public class ModelloCNM09 extends ModelloLiquidazione implements Assistenza {

  public int liquidaTRecA() {
    int rc = 0;

    final int CODGRAV24 = 24;

    String cfRecA;
    // When currentSystem is 2 the fiscal code comes from field 5; otherwise a fixed string of A's
    // is reported in the diagnostic.
    if (BaseTelem.currentSystem == 2)
      cfRecA = AS(5);
    else
      cfRecA = "AAAAAAAAAAAAAAAA";

    // campi 11 e 12 del record A devono essere a zero
    if (AI(11) != 0 || AI(12) != 0) {
      MainGen.fornituraCorretta = false;
      // The supply is flagged as not correct and rc takes the value DIA returns for the gravity-24
      // code.
      rc = Diagnostici.DIA(rc, CODGRAV24, cfRecA, "1047", "XXA", "", "");
    }

    return rc;
  }

  public boolean isDatiIncoerentiBanchePoste() {
    return false;
  }

  public int liquida() {
    if (dich.size() == 0)
      return 0;

    int numMaxModDic = dich.maxModuli();
    // controllo numero moduli
    if (numMaxModDic > 1000)
      return Diagnostici.DIA(0, 16, BS(2), "1034", "XXC",
          numMaxModDic,
          "");
    // CONTENUTO DOCUMENTO
    ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
    // liquida modello
    ModelloCNM newmodello = new ModelloCNM(doc, AI(4), AS(5));
    newmodello.liquida();
    // The result code comes from Costanti after liquida, not from newmodello.
    return Costanti.restituisciRC();

  }

  /**
   * Index 0 of datiIntermediario is not read, but indexes 1 and 2 must exist.
   */
  public void resetSezioneIntermediario(final RecordParser recB,
    final String[] datiIntermediario) {

    // 201 CF INTERMEDIARIO
    recB.impostaValore(datiIntermediario[1], 201);
    // 202 C_INT_TR_CNT
    recB.impostaValore(datiIntermediario[2], 202);
    // C_INT_TRASM
    recB.impostaValore("0", 203);
    // 205 COD_CAF
    recB.impostaValore("0", 205);
    // 204 FIRMA_INTERM
    recB.impostaValore("", 204);
    // 150 C_SOST_CNTR
    recB.impostaValore("", 150);
    // 198 QUADRO_DEF
    recB.impostaValore("", 198);
  }

  public int liquidaTRecBAssistenza() {
    return 0;
  }

  public void liquidaAssistenza(final String quadro, final String modulo) {
    // CONTENUTO DOCUMENTO
    ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
    // liquida modello
    ModelloCNM newmodello = new ModelloCNM(doc, quadro);
    newmodello.liquida();
  }

  @Override
  protected void azzeraTRecB() {
    // The base clearing runs first, then field 8 and fields 130 to 145 are blanked.
    super.azzeraTRecB();

    recordB.impostaValore("", 8);
    // azzera i campi dal 130 al 145
    for (int i = 130; i <= 145; i++) {
      recordB.impostaValore("", i);
    }

  }

  @Override
  public int controllaFissaBAssistenza() {
    // Clearing first means the inherited check sees record B with these fields empty.
    azzeraTRecB();
    return super.controllaFissaBAssistenza();
  }

  protected String getVersione() {
    return "1.0.2";
  }

}
