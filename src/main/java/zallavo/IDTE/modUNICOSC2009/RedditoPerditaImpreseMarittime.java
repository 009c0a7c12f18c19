/*
 * Splits the signed amount held in the field named by impreseMarittime into an income part and a
 * loss part, then checks the income row is not below the income and writes the loss into the loss
 * row, raising diagnostics at severity rc when either differs. Example: an amount of -500 gives
 * income 0 and loss 500.
 */
package zallavo.IDTE.modUNICOSC2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/* Reddito o Perdita di impresa - SEZIONE-III */
public class RedditoPerditaImpreseMarittime extends Sezione
{
  String impreseMarittime;
  String rigoReddito;
  String rigoPerdita;
  private int rc;

  public RedditoPerditaImpreseMarittime(
    ContenutoDocumento doc, String quadro, String impreseMarittime,
    String rigoReddito, String rigoPerdita, int rc)
  {
    super(doc, quadro);
    this.impreseMarittime = impreseMarittime;
    this.rigoReddito = rigoReddito;
    this.rigoPerdita = rigoPerdita;
    this.rc = rc;
  }

  protected void liquidaComponente()
  {
    String diagn = "1017";
    long reddito = 0, perdita = 0;

    // Zero falls into the loss branch, so both income and loss stay 0.
    if (L(impreseMarittime) > 0)
    {
      reddito = L(impreseMarittime);
    }
    else
    {
      perdita = Math.abs(L(impreseMarittime));
    }

    // Reddito di impresa
    String codice = rigoReddito;
    if (L(codice) < reddito)
      DIA(rc, "5400", codice, S(codice) , reddito);

    // Perdita di impresa
    codice = rigoPerdita;
    // Code 5401 replaces 1017 only in assistance mode when rc is not 4.
    if (Costanti.ASSISTENZA && rc!=4)
        diagn = "5401";
    inserisciCampo(codice, perdita);
    if (L(codice) != perdita)
      DIA(rc, diagn, codice, S(codice), perdita);
  }
}
