package zallavo.IDTE.modUNICOPF2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Riga;

/* ************************************************************
 * Sezioni: Riacquisto prima casa
 * ************************************************************/
 
public class RigaCreditoRiacquistoPrimaCasa extends Riga {
  private String codice;
  private long credito_altro_quadro;
  /**
   * Costruisce un oggetto di tipo RigaCreditoRiacquistoPrimaCasa.
   *
   * @param doc Oggetto di tipo ContenutoDocumento.
   * @param quadro Stringa contenente il nome del quadro.
   * @param _nRiga Intero contenente il valore della riga.
   * @param _nColonna Intero contenente il valore della colonna.
   * @param credito_altro_quadro Intero contenente la somma di nMod 
   *                             colonne di altri quadri da sottrarre al campo in esame.
   */
  public RigaCreditoRiacquistoPrimaCasa(ContenutoDocumento doc, String quadro, int _nRiga, int _nColonna, long credito_altro_quadro) {
    super(doc, quadro, _nRiga);
    this.codice = quadro + Util.formNum(3, _nRiga) + Util.formNum(3, _nColonna) + "00000001";
    this.credito_altro_quadro = credito_altro_quadro;
  }

  /**
   * Controlla alcuni campi di una Riga.
   */
  protected void liquidaComponente() {
    /* leggo l'importo direttamente da CR007 */
    String diagn = "4247";
    // Quadro CM reports 4246 and every other quadro 4247.
    if (this.quadro.equals("CM")) diagn = "4246";
    // Columns 1 and 2 of CR007, minus column 3 and the credit used elsewhere; for example, 1000 +
    // 200 - 300 - 100 = 800. A negative result becomes 0.
    long calcolato = L("CR00700100000001") + L("CR00700200000001") -
                     L("CR00700300000001") - credito_altro_quadro;
    // se il credito è negativo va portato a zero
    if (calcolato < 0) calcolato = 0;
    
    // The computed value is written into the row's field before the comparison below reads it
    // back.
    inserisciCampo(this.codice, calcolato);
    // controllo che il credito inserito non sia superiore alla
    // sommatoria
    if (D(this.codice) > calcolato) DIA(Costanti.BLOCCANTE_NO_BP, diagn, this.codice.substring(0, 8), S(this.codice), calcolato);
  }
}
