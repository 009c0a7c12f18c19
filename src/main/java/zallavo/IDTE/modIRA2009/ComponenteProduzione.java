package zallavo.IDTE.modIRA2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * Componente delle sezioni di imposta IRAP.
 *
 */
public class ComponenteProduzione extends Sezione implements CostantiIRAP {

  /**
   * È <b>true</b> se la componente è di segno positivo, altrimenti <b>false</b>
   */
  protected boolean positivo;

  /**
   * È il codice modulo per la gestione telematica dell'importo.
   */
  protected String modulo;

  /**
   * Costruttore con parametri.
   * @param doc
   *            (ContenutoDocumento) il documento in validazione.
   * @param quadro
   *            (String) il quadro che contiene la componente.
   * @param primaRiga
   *            (int) la prima riga di appartenenza della componente.
   * @param ultimaRiga
   *            (int) l'ultima riga di appartenenza della componente.
   * @param positivo
   *            (boolean) <b>true</b> se segno positivo,
   *            <b>false</b> altrimenti.
   * @param modulo
   *            (String) il codice modulo della componente.
   */
  public ComponenteProduzione(ContenutoDocumento doc, String quadro,
                              int primaRiga, int ultimaRiga,
                              boolean positivo, String modulo) {
    // Sezione gets the section and the row range; the value is read only from ultimaRiga.
    super(doc, quadro, primaRiga, ultimaRiga);
    this.positivo = positivo;
    this.modulo = modulo;
  }

  /**
   * Costruttore con parametri.
   * @param doc
   *            (ContenutoDocumento) il documento in validazione.
   * @param quadro
   *            (String) il quadro che contiene la componente.
   * @param riga
   *            (int) la riga di appartenenza della componente.
   * @param positivo
   *            (boolean) <b>true</b> se segno positivo,
   *            <b>false</b> altrimenti.
   * @param modulo
   *            (String) il codice modulo della componente.
   */
  public ComponenteProduzione(ContenutoDocumento doc, String quadro,
                              int riga, boolean positivo, String modulo) {
    this(doc, quadro, riga, riga, positivo, modulo);
  }

  /**
   * Costruttore con parametri.
   * Il modulo sarà impostato a <code>"00000001"</code>.
   * @param doc
   *            (ContenutoDocumento) il documento in validazione.
   * @param quadro
   *            (String) il quadro che contiene la componente.
   * @param riga
   *            (int) la riga di appartenenza della componente.
   * @param positivo
   *            (boolean) <b>true</b> se segno positivo,
   *            <b>false</b> altrimenti.
   */
  public ComponenteProduzione(ContenutoDocumento doc, String quadro,
                              int riga, boolean positivo) {
    // Default module "00000001", the first module.
    this(doc, quadro, riga, positivo, "00000001");
  }

  /**
   * Torna il valore della componente ricercato in base al quadro, colonna, riga
   * e modulo specificati.
   * @return (long) il valore della componente.
   */
  public long getValore() {
    // Field key is section + 3-digit row + column "001" + module; for example section "IR", row 5
    // and the default module give "IR005001" + "00000001".
    return L(quadro + Util.formNum(3, ultimaRiga) + coord1 + modulo);
  }

  /**
   * Torna il segno della componente.
   * @return (boolean) <b>true</b> se segno positivo,
   *         <b>false</b> altrimenti.
   */
  public boolean isPositivo() {
    return positivo;
  }
}
