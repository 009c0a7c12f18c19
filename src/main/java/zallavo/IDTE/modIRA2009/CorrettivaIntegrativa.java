/*
 * Validates the correttiva, integrativa and integrativa-a-favore boxes of a declaration. At most
 * one of the three may be set, and a set integrativa box raises diagnostic 1441 while the current
 * date is still on or before a deadline computed from the period end date. liquidaComponente reads
 * the stored field codes and calls determinaUltimoGiornoPresentazione only when an end date is
 * present.
 */
package zallavo.IDTE.modIRA2009;

import zallavo.IDTE.generale2009.DataSogei;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

public class CorrettivaIntegrativa extends Sezione {

  private String correttiva;

  private String integrativa_favore;

  private String integrativa;

  private String data_fine;

  public CorrettivaIntegrativa(ContenutoDocumento doc, String quadro,
                               String correttiva, String integrativa_favore, String integrativa, String data_fine) {
    super(doc, quadro);
    this.correttiva = correttiva;
    this.integrativa_favore = integrativa_favore;
    this.integrativa = integrativa;
    this.data_fine = data_fine;
  }

  /**
   * Returns the last day of the ninth month after the month of data_fine, as a two-digit day, a
   * two-digit month, then the year; e.g. a December 2008 end gives month 21, wrapped to 9 of 2009,
   * so 30, 09, 2009.
   */
  protected String determinaUltimoGiornoPresentazione() {
    DataSogei data = new DataSogei(data_fine);
    int mese = data.getMese() + 9;
    int anno = data.getAnno();

    if (mese > 12) {
      mese -= 12;
      anno++;
    }

    int gMesi[] = {
        31, 28, 31, 30, 31, 30,
        31, 31, 30, 31, 30, 31};

    // February starts at 28 and is corrected below; e.g. an end month of May wraps to February of
    // the next year.
    int giorno = gMesi[mese - 1];
    String ultimo_giorno_presentazione = Util.formNum(2, giorno) + Util.formNum(2, mese) + Util.format(anno);
    if (mese == 2) {
      data = new DataSogei(ultimo_giorno_presentazione);
      if (data.getBisestile()) {
        ultimo_giorno_presentazione = "29" + ultimo_giorno_presentazione.substring(2, ultimo_giorno_presentazione.length());
      }
    }

    return ultimo_giorno_presentazione;
  }

  /**
   * The overlap error is 1440, or 1314 when no integrativa-a-favore field code was given.
   */
  protected void liquidaComponente() {
    String codice_errore = "1440";
    if (integrativa_favore.equals("")) {
      codice_errore = "1314";
    }

    // Controlla che sia specificata solo una delle caselle correttiva,
    // integrativa, integrativa a favore
    int totale = I(correttiva) + I(integrativa_favore) + I(integrativa);
    if (totale > 1) {
      //diagnostico bloccante
      DIA(Costanti.BLOCCANTE_NO_BP,
          codice_errore, "XXB", "", "");
    }

    //controllo sulle caselle integrativa e integrativa a favore attivate
    // entro l'ultimo giorno del nono mese successivo alla data di fine periodo

    String codice = integrativa;
    // Each box with value 1 is checked on its own, so both can raise 1441.
    if (!"".equals(this.data_fine)) {
      String dataCorrente = Util.getDataCorrente();
      String ultimo_giorno_presentazione = determinaUltimoGiornoPresentazione();
      if (L(codice) == 1 && Util.isData1minoreUgualeData2(dataCorrente, ultimo_giorno_presentazione)) {
        DIA(Costanti.BLOCCANTE_NO_BP,
            "1441",
            restituisciCodiceCampo("XX" + codice), S(codice));
      }

      if (L(integrativa_favore) == 1 &&
          Util.isData1minoreUgualeData2(dataCorrente, ultimo_giorno_presentazione)) {
        DIA(Costanti.BLOCCANTE_NO_BP, "1441",
            restituisciCodiceCampo("XX" + integrativa_favore),
            S(integrativa_favore));
      }

    }
  }
}
