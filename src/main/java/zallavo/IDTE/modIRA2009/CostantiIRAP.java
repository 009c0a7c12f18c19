package zallavo.IDTE.modIRA2009;

/**
 * Contiene costanti di utilita' per la validazione ricevuta IRAP 2009.
 */
public interface CostantiIRAP {

  //--- Prefisso per le risorse specifiche di IRAP 2009 ---//
  final static String res_prefix = "IRA09";

  /**
   * Specifica il quadro delle informazioni anagrafiche.
   */
  public static final String quadro_anag = "AN";

  /**
   * Specifica l'equivalente del valore zero (0).
   */
  public static final String coord0 = "000";

  /**
   * Specifica l'equivalente del valore uno (1).
   */
  public static final String coord1 = "001";

  /**
   * Specifica l'equivalente del valore due (2).
   */
  public static final String coord2 = "002";

  /**
   * Specifica l'equivalente del valore tre (3).
   */
  public static final String coord3 = "003";

  /**
   * Specifica il modulo di colonna 00000002.
   */
  public static final String mod2 = "00000002";

  /**
   * Anno di imposta.
   */
  public final static int annoImposta = 2008;

  /**
   * Specifica l'ammontare dell'ulteriore deduzione spettante nel periodo
   * d'imposta 2008 (importi ripartiti in base alla tipologia soggettiva del
   * contribuente).
   */
  public static final long ulterioreDeduzione1 = 9500;

  /**
   * Second amount of the additional deduction, which depends on the type of taxpayer.
   */
  public static final long ulterioreDeduzione2 = 7350;

}
