package zallavo.IDTE.modUNICOPF2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/* *************************************************************************************
 * Sezione: Assistenza
 * ************************************************************************************/

public class SezCodAtt extends Sezione {
  private String codAtt = "";
  private String codice = "";

  /**
   * Costruisce un oggetto di tipo SezCodAtt
   *
   * @param doc Oggetto di tipo ContenutoDocumento
   * @param quadro Stringa contenente il nome del quadro
   */
  public SezCodAtt(ContenutoDocumento doc, String quadro) {
    super(doc, quadro);

    // Codice attività
    codAtt = quadro + "001001" + "00000001";
    // Campo di appoggio per l'assistenza
    codice = "M" + quadro.substring(1) + "001A01" + "00000001";
  }

  /**
   * Controlla alcuni campi di una Sezione
   */
  protected void liquidaComponente() {
    // se il quadro esiste ma manca il codice attività
    if (doc.esisteQuadro(quadro) && !doc.dich.esisteCampo(codAtt)) {
      DIA(Costanti.CONFERMA, "1016", codAtt, "");
    } else {
      if (Costanti.ASSISTENZA) inserisciCampo(codice, Util.restituisciDescrizioneCodAtt(S(codAtt)));
    }
  }
}
