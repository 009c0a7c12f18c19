package zallavo.IDTE.modUNICOPF2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Riga;

/* ************************************************************
 * Sezioni: Sezioni con tetto unico privo di righe.
 * ************************************************************/

public class RigaAltriCrediti extends Riga {
  private String codice;
  private long credito_altro_quadro;
  int rc;
  /**
   * Costruisce un oggetto di tipo RigaAltriCrediti.
   *
   * @param doc Oggetto di tipo ContenutoDocumento.
   * @param quadro Stringa contenente il nome del quadro.
   * @param _nRiga Intero contenente il valore della riga.
   * @param _nColonna Intero contenente il valore della colonna.
   * @param credito_altro_quadro Intero contenente la somma di nMod 
   *                             colonne di altri quadri da sottrarre al campo in esame.
   * @param rc Diagnostico da attuare in caso di superamento del totale.
   */
  public RigaAltriCrediti(ContenutoDocumento doc, String quadro, int _nRiga, int _nColonna, long credito_altro_quadro, int rc) {
    super(doc, quadro, _nRiga);
    // The field code is quadro, row and column followed by the module suffix 00000001, the first
    // module. The diagnostic later reports only its first eight characters.
    this.codice = quadro + Util.formNum(3, _nRiga) + Util.formNum(3, _nColonna) + "00000001";
    this.credito_altro_quadro = credito_altro_quadro;
    this.rc = rc;
  }

  /**
   * Controlla alcuni campi di una Riga.
   */
  protected void liquidaComponente() {
    // Sommo il credito dei campi dei quadri CR, RH, RF, RG e dei moduli RS e RL
    // che interessano il nostro calcolo e sottraggo
    // il credito di altri quadri.
    long calcolato = L("CR00800100000001") + L("RH02000200000001") + L("RF05200400000001") + L("RG03500400000001") - credito_altro_quadro;
    // Every RS and RL module is summed. With no modules the loops do not run, and only the
    // single-module fields count.
    int numMaxMod = doc.dich.maxModuliDaQuadro("RS");
    for (int indmod=1; indmod<=numMaxMod; indmod++) {
      String modulo = Util.formNum(8, indmod);
      calcolato += L("RS021011" + modulo) +
                   L("RS021012" + modulo) +
                   L("RS022011" + modulo) +
                   L("RS022012" + modulo);
    }
    numMaxMod = doc.dich.maxModuliDaQuadro("RL");
    for (int indmod=1; indmod<=numMaxMod; indmod++) {
      String modulo = Util.formNum(8, indmod);
      calcolato += L("RL004007" + modulo);
    }
    // Quadro CM reports 4251 and every other quadro 4250. The total is clamped to zero only after
    // credito_altro_quadro is subtracted and all modules are added. For example, 100 - 300 + 50
    // gives 0, so any positive value in the field exceeds it.
    String diagn = "4250";
    if (this.quadro.equals("CM")) diagn = "4251";
    // un totale negativo viene portato a zero
    if (calcolato < 0) calcolato = 0;
    // confronto il totale del credito d'imposta con il totale del campo
    // e se il secondo è maggiore del primo restituisco un messaggio
    // di errore.
    if (L(this.codice) > calcolato) DIA(this.rc, diagn, this.codice.substring(0, 8), S(this.codice), calcolato);
  }
}
