package zallavo.IDTE.modUNICOPF2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;
import zallavo.IDTE.liquidatori2009.Riga;
import zallavo.IDTE.liquidatori2009.SezioneRedditiEsteri;
import zallavo.IDTE.modUNICO2009.QuadroCE;
import zallavo.IDTE.modUNICO2009.SezioneDeterminazioneCreditiRedditiEsteri;

/* ************************************************************
 * Sezioni: credito d'imposta per redditi prodotti all'estero.
 * ************************************************************/


public class RigaCreditoRedditiEsteri extends Riga {
  String codiceCampo;
  private long credito_altro_quadro;
  int rc;
  private long tetto;
  /**
   * Costruisce un oggetto di tipo RigaCreditoRedditiEsteri.
   *
   * @param doc Oggetto di tipo ContenutoDocumento.
   * @param quadro Stringa contenente il nome del quadro.
   * @param _nRiga Intero contenente il valore della riga.
   * @param _nColonna Intero contenente il valore della colonna.
   * @param credito_altro_quadro Intero contenente la somma di nMod 
   *                             colonne di altri quadri da sottrarre al campo in esame.
   * @param rc Diagnostico da attuare in caso di superamento del totale.
   */
  public RigaCreditoRedditiEsteri(ContenutoDocumento doc, String quadro, int _nRiga, int _nColonna, long credito_altro_quadro, int rc) {
    // With this constructor tetto is 0, so for quadro CM any positive credit is capped to 0.
    this(doc, quadro, _nRiga, _nColonna, credito_altro_quadro, rc, 0L);
  }
  /**
   * Costruisce un oggetto di tipo RigaCreditoRedditiEsteri.
   *
   * @param doc Oggetto di tipo ContenutoDocumento.
   * @param quadro Stringa contenente il nome del quadro.
   * @param _nRiga Intero contenente il valore della riga.
   * @param _nColonna Intero contenente il valore della colonna.
   * @param credito_altro_quadro Intero contenente la somma di nMod 
   *                             colonne di altri quadri da sottrarre al campo in esame.
   * @param rc Diagnostico da attuare in caso di superamento del totale.
   * @param tetto Numero che definisce il tetto del campo.
   */
  public RigaCreditoRedditiEsteri(ContenutoDocumento doc, String quadro, int _nRiga, int _nColonna, long credito_altro_quadro, int rc, long tetto) {
    super(doc, quadro, _nRiga);
    this.codiceCampo = quadro + Util.formNum(3, _nRiga) + Util.formNum(3, _nColonna) + "00000001";
    this.credito_altro_quadro = credito_altro_quadro;
    this.tetto = tetto;
    this.rc = rc;
  }

  /**
   * Controlla alcuni campi di una Riga.
   */
  protected void liquidaComponente() {
    String diagn = "5512";
    String codice = "CR00100100000001";
    // In assistance mode the conflict is reported as 5513 on the fund-credit field instead of 5512
    // on CR001.
    if (Costanti.ASSISTENZA) {
      diagn = "5513";
      codice = QuadroRN.creditiFondi;
    }
    boolean esisteCR = false;
    // Filling any of CR rows 001-006 together with quadro CE is blocking. The totals below take
    // credits from CE or from CR, never from both.
    for (int ind=1; ind<=6; ind++) {
      if (doc.dich.esisteQuadroRiga("CR", Util.formNum(3, ind)))
        esisteCR = true;
    }
    if (doc.dich.esisteQuadro("CE") && esisteCR)
      DIA(Costanti.BLOCCANTE_NO_BP, diagn, codice, "");

    // se non esiste il quadro CE liquido il quadro CR
    if (!doc.dich.esisteQuadro("CE")){
      Quadro q = new Quadro(doc, "CR", "CR");
      q.aggiungi(new SezioneRedditiEsteri(doc, q.getQuadro(), q.getNumMaxMod(), 1, 4, "UNI09_SezioneRedditiEsteri_CR", 
          D(QuadroRN.creditiFondi) + D(QuadroRN.complessivo) - D(QuadroRN.perditeCompensabili),
          D(QuadroRN.impostaLorda), D(QuadroRN.impostaNetta), AltreCostanti.aliquote));
      q.aggiungi(new SezioneDeterminazioneCreditiRedditiEsteri(doc, q.getQuadro(), q.getNumMaxMod(), 5, 6));
      q.liquida();
    }
    Quadro q = new QuadroCE(doc, "CE", "UNI09_SezioneRedditiEsteri_CE",
        L(QuadroRN.creditiFondi) + L(QuadroRN.complessivo) - L(QuadroRN.perditeCompensabili),
        L(QuadroRN.impostaLorda), L(QuadroRN.impostaNetta), AltreCostanti.aliquote, 
        "UNI09_SezioneRedditiEsteri_CE_comma6",
        true, true);
    q.liquida();

    // sommo i crediti dei quadri RF, RG e RH
    long totCredito = 
      L("RF05200300000001") +
      L("RG03500300000001") + 
      L("RH02100100000001") -
      credito_altro_quadro;
    int numMaxMod = doc.dich.maxModuliDaQuadro("RL");
    for (int indmod=1; indmod<=numMaxMod; indmod++) {
      String modulo = Util.formNum(8, indmod);
      totCredito += L("RL004004" + modulo);
    }
    // sezIA starts from the same base as totCredito. From here, CR rows 1-4 add only to sezIA and
    // rows 5-6 only to totCredito, so the two limits differ.
    double sezIA = totCredito;
    String quadroCrediti = "CR";
    // se esiste il quadro CE aggiungo al totale il campo CE026001
    if (doc.dich.esisteQuadro("CE")) {
      quadroCrediti = "CE";
      // With CE present, column 001 of CE026 in the first module is added, and the CR modules are
      // not read.
      totCredito += L(quadroCrediti + "026001" + "00000001");
    }
    // altrimenti leggo i crediti ottenuti all'estero dai moduli del quadro CR
    if (quadroCrediti.equals("CR")) {
      for (int indmod=1; indmod<=doc.dich.maxModuliDaQuadro("CR"); indmod++) {
        String modulo = Util.formNum(8, indmod);
        for (int indriga=1; indriga<=6; indriga++) {
          String riga = Util.formNum(3, indriga);
          // se la riga è superiore a 4, sommo il quadro, altrimenti sommo la sezione
          if (indriga <= 4) {
            sezIA += D(quadroCrediti + riga + "004" + modulo);
          } else {
            totCredito += L(quadroCrediti + riga + "004" + modulo);
          }
        }
      }
    }
    
    // inserisco il credito nel campo della riga
    codice = this.codiceCampo;
    // se sto liquidando il quadro CM il credito non può superare il tetto
    if (this.quadro.equals("CM") && totCredito > tetto) {
      totCredito = tetto;
    }
    inserisciCampo(codice, totCredito);
    int rcAppoConferma = Costanti.CONFERMA;
    int rcAppoBloccante = Costanti.BLOCCANTE_NO_BP;
    diagn = "4248";
    if (this.quadro.equals("CM")) diagn = "4249";
    // con rc pari a 4 entrambi i diagnostici usano lo stesso codice di ritorno
    if (this.rc == 4) {
      rcAppoBloccante = 4;
      rcAppoConferma = 4;
    }
    // For CR, the blocking check against sezIA takes precedence, and the confirm check against the
    // full total runs only when that one passes. For CE only the total is checked.
    if (quadroCrediti.equals("CR")) {
      // controllo il campo con il credito delle sezioni IA
      if (D(codice) > sezIA) DIA(rcAppoBloccante, diagn, codice.substring(0, 8), S(codice), sezIA);
      else {
        // controllo il credito totale
        if (D(codice) > totCredito) DIA(rcAppoConferma, diagn, codice.substring(0, 8), S(codice), totCredito);
      }
    } else {
      if (D(codice) > totCredito) DIA(rcAppoConferma, diagn, codice.substring(0, 8), S(codice), totCredito);
    }
  }
}
