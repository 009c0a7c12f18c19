/*
 * Settles the RG section for every module. preliquidaComponente drops the fields that
 * liquidaComponente later rebuilds from the declared values. Within each module the order of the
 * blocks matters, because later rows read earlier results back through D. Rows 017 and 025 feed
 * the income/loss split in 026/027, which feeds row 030 column 2, the 25% tax in 031 and the
 * debit/credit split in 033/034. Each computed value is written with inserisciCampo and passed to
 * a check with a severity constant; other rows only get upper-bound or presence checks.
 */
package zallavo.IDTE.modUNICOSC2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;

/**
 * <p>Title: Quadro RG </p>
 */
public class QuadroRG extends Quadro {

  /**
   * Elimina i campi che vengono ricalcolati in liquidazione.
   */
  protected void preliquidaComponente() {
    // Each row/column removed here is one that liquidaComponente recomputes and writes with
    // inserisciCampo.
    doc.dich.eliminaQuadroRigaColonna("RG017001");
    doc.dich.eliminaQuadroRigaColonna("RG025001");
    doc.dich.eliminaQuadroRigaColonna("RG026001"); // reddito
    doc.dich.eliminaQuadroRigaColonna("RG027001"); // perdita
    doc.dich.eliminaQuadroRigaColonna("RG030002");
    doc.dich.eliminaQuadroRigaColonna("RG031001"); // imposta
    doc.dich.eliminaQuadroRigaColonna("RG032001");
    doc.dich.eliminaQuadroRigaColonna("RG033001"); // debito
    doc.dich.eliminaQuadroRigaColonna("RG034001"); // credito
    doc.dich.eliminaQuadroRigaColonna("RG046004");
  }


  /**
   * Calcola e controlla i campi del quadro per ogni modulo.
   */
  protected void liquidaComponente() {
    String numRigoMillesimi = "";
    String campo;
    double totale = 0d;
    double perdita, reddito, credito, debito;

    // nMod is the eight-digit module suffix appended to every key, so each iteration reads and
    // writes only that module's fields.
    for (int mm = 1; mm <= getNumMaxMod(); mm++) {
      String nMod = Util.formNum(8, mm);

      // RG001001 e RG002001 non possono essere compilati entrambi
      if (doc.dich.esisteCampo("RG001001"+nMod) &&
          doc.dich.esisteCampo("RG002001"+nMod)) {
         // Declaring both rows raises a blocking diagnostic on row 001, but the calculation still
         // goes on.
         DIA(Costanti.BLOCCANTE_NO_BP, "5000", "RG001001"+nMod, "", "");
      }

      // 17 somma dei righi da 3 a 16
      totale = 0d;
      // Row 008 contributes column 002 instead of 001; e.g. 100 in row 003, 40 in row 008 column
      // 002 and zero elsewhere gives row 017 = 140.
      for (int rr = 3; rr <= 16; rr++) {
        numRigoMillesimi = Util.formNum(3, rr);
        // per il rigo 8 si somma la colonna 2
        if (rr == 8) {
          totale += D("RG"+numRigoMillesimi+"002"+nMod);
        } else {
          totale += D("RG"+numRigoMillesimi+"001"+nMod);
        }
      }
      campo = "RG017001"+nMod;
      inserisciCampo(campo, totale);
      controllaUguaglianza(campo, totale, Costanti.BLOCCANTE_NO_BP);
      
      // 25 somma dei righi da 18 a 24
      totale = 0d;
      for (int rr = 18; rr <= 24; rr++) {
        numRigoMillesimi = Util.formNum(3, rr);
        totale += D("RG"+numRigoMillesimi+"001"+nMod);
      }
      campo = "RG025001"+nMod;
      inserisciCampo(campo, totale);
      controllaUguaglianza(campo, totale, Costanti.BLOCCANTE_NO_BP);

      // 26 reddito
      totale = D("RG001001"+nMod)-D("RG002001"+nMod)+
               D("RG017001"+nMod)-D("RG025001"+nMod);
      // The net of 001-002+017-025 is split into non-negative income and loss; e.g. 100-0+50-200 =
      // -50 gives reddito 0 and perdita 50, and an exact zero leaves both at 0.
      reddito = 0d; perdita = 0d;
      if (totale > 0d) {
        reddito = totale;
        perdita = 0d;
      } else {
        reddito = 0d;
        perdita = Math.abs(totale);
      }
      campo = "RG026001"+nMod;
      inserisciCampo(campo, reddito);
      controllaUguaglianza(campo, reddito, Costanti.BLOCCANTE_NO_BP);
      // 27 perdita
      campo = "RG027001"+nMod;
      inserisciCampo(campo, perdita);
      controllaUguaglianza(campo, perdita, Costanti.BLOCCANTE_NO_BP);

      // 29
      campo = "RG029001"+nMod;
      // Row 029 is only checked, never written: when 026-027+028 is zero or negative any positive
      // value is flagged, otherwise it may not exceed that amount.
      totale = D("RG026001"+nMod)-D("RG027001"+nMod)+D("RG028001"+nMod);
      if (totale <= 0d) {
        if (D(campo) > 0d) {
          DIA(Costanti.CONFERMA, "5007", campo, S(campo), "");
        }
      } else {
        if (D(campo) > totale) {
          DIA(Costanti.CONFERMA, "1027", campo, S(campo), totale);
        }
      }
      // 30 colonna 1 non superiore alla perdita
      campo = "RG030001"+nMod;
      if (L(campo) > L("RG027001"+nMod)) {
        DIA(Costanti.CONFERMA, "4063", campo, S(campo), L("RG027001"+nMod));
      }
      // 30 colonna 2
      campo = "RG030002"+nMod;
      // Reads 026, 027 and 029 as they stand at this point, so this block must stay after the
      // inserts above.
      totale = D("RG026001"+nMod)-D("RG027001"+nMod)+D("RG028001"+nMod)-
               D("RG029001"+nMod)+D("RG030001"+nMod);
      inserisciCampo(campo, totale);
      controllaUguaglianza(campo, totale, Costanti.CONFERMA);

      // 31 imposta
      campo = "RG031001"+nMod;
      // 25% of row 030 column 2, rounded, and zero when that base is not positive; e.g. 1001 gives
      // round(250.25) = 250.
      if (D("RG030002"+nMod) > 0d) {
        totale = Math.round(D("RG030002"+nMod)*0.25d);
      } else {
        totale = 0d;
      }
      inserisciCampo(campo, totale);
      controllaMoltiplicazione(campo, totale, Costanti.CONFERMA);


      // 32
      campo = "RG032001"+nMod;
      totale = D("RG028001"+nMod);
      inserisciCampo(campo, totale);
      if (D(campo) != totale) {
        DIA(Costanti.CONFERMA, "1017", campo, S(campo), D(campo));
      }

      // 33 debito
      totale = D("RG031001"+nMod)-D("RG032001"+nMod);
      // Same split as 026/027: a positive 031-032 is debit, otherwise its absolute value is
      // credit; e.g. 250-300 gives credito 50.
      debito = 0d; credito = 0d;
      if (totale > 0d) {
        debito = totale;
        credito = 0d;
      } else {
        debito = 0d;
        credito = Math.abs(totale);
      }
      campo = "RG033001"+nMod;
      inserisciCampo(campo, debito);
      controllaUguaglianza(campo, debito, Costanti.CONFERMA);
      // 34 credito
      campo = "RG034001"+nMod;
      inserisciCampo(campo, credito);
      controllaUguaglianza(campo, credito, Costanti.CONFERMA);

      // rigo 36 non superiore al rigo 35
      if (L("RG036001"+nMod) > L("RG035001"+nMod)) {
        DIA(Costanti.CONFERMA, "1027", "RG036001"+nMod,
            S("RG036001"+nMod), L("RG035001"+nMod));      
      }
      // rigo 38 non superiore al rigo 37
      if (L("RG038001"+nMod) > L("RG037001"+nMod)) {
        DIA(Costanti.CONFERMA, "1027", "RG038001"+nMod,
            S("RG038001"+nMod), L("RG037001"+nMod));      
      }

      // 39 se compilato deve valere il valore assoluto del rigo 30 colonna 2, se negativo
      campo = "RG039001"+nMod;
      // The expected value is non-zero only for a negative row 030 column 2 (e.g. -80 expects 80),
      // and the comparison runs only if row 039 holds a positive value.
      if (D("RG030002"+nMod) < 0d) {
        totale = Math.abs(D("RG030002"+nMod));
      } else {
        totale = 0d;
      }
      if (D(campo) > 0) {
        controllaUguaglianza(campo, totale, Costanti.CONFERMA);
      }
      if (doc.dich.esisteQuadroRigaModello("RG","046",nMod)) {
        // rigo 46 colonna 1 obbligatoria
        campo = "RG046001"+nMod;
        if (! doc.dich.esisteCampo(campo)) {
          DIA(Costanti.CONFERMA, "1016", campo, S(campo));
        }
        // rigo 46 colonna 3 obbligatoria
        campo = "RG046003"+nMod;
        if (! doc.dich.esisteCampo(campo)) {
          DIA(Costanti.CONFERMA, "1016", campo, S(campo));
        }
        // rigo 46 colonna 4: 1% della colonna 3
        campo = "RG046004"+nMod;
        // 1% of column 3, rounded; e.g. 12345 gives round(123.45) = 123.
        totale = Math.round(
            D("RG046003"+nMod)*1d/100d);
        inserisciCampo(campo, totale);
        controllaMoltiplicazione(campo, totale, Costanti.CONFERMA);
      }
      
    } // ciclo for sui modelli
  }


  /**
   * Costruttore standard.
   *
   * @param doc oggetto che contiene le variabili comuni della dichiarazione
   * @param quadroDaLiquidare quadro da liquidare
   */
  public QuadroRG(ContenutoDocumento doc, String quadroDaLiquidare) {
    super(doc, "RG", quadroDaLiquidare);
  }

}
