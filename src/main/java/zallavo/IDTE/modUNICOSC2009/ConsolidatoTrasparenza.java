/*
 * Checks that the consolidation, transparency and trust cells agree with each other and with the
 * cells that mark models GN, TN, PN and RN. Each check is independent, so one declaration can
 * raise several diagnostics. Every diagnostic points at the field code that restituisciCodiceCampo
 * builds from "XX" plus the cell being checked.
 */
package zallavo.IDTE.modUNICOSC2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

public class ConsolidatoTrasparenza extends Sezione {
  private String casellaConsolidato;
  
  private String casellaTrasparenza;
  
  private String casellaTrust;
  
  private String casella_GN;
  
  private String casella_TN;
  
  private String casella_PN;
  
  private String casella_RN;
  
  /**
   * All arguments are cell codes whose values are read through L and S when liquidaComponente
   * runs.
   */
  public ConsolidatoTrasparenza(ContenutoDocumento doc, String quadro, String casellaConsolidato, String casellaTrasparenza, String casellaTrust, String casella_GN, String casella_TN, String casella_PN, String casella_RN) {
    super(doc, quadro);
    this.casellaConsolidato = casellaConsolidato;
    this.casellaTrasparenza = casellaTrasparenza;
    this.casellaTrust = casellaTrust;
    this.casella_GN = casella_GN;
    this.casella_TN = casella_TN;
    this.casella_PN = casella_PN;
    this.casella_RN = casella_RN;
  }
  
  protected void liquidaComponente() {
    String codice;
    codice = this.casellaConsolidato;
    // Diagnostic "5095" covers three pairs that may not be set together: consolidation with
    // transparency, consolidation with any nonzero trust value, and transparency with any nonzero
    // trust value.
    if (L(this.casellaConsolidato) == 1L && L(this.casellaTrasparenza) == 1L)
      DIA(Costanti.BLOCCANTE_NO_BP, "5095", restituisciCodiceCampo(new StringBuilder().append("XX").append(this.casellaConsolidato).toString()), ""); 
    codice = this.casellaConsolidato;
    if (L(this.casellaConsolidato) == 1L && L(this.casellaTrust) != 0L)
      DIA(Costanti.BLOCCANTE_NO_BP, "5095", restituisciCodiceCampo(new StringBuilder().append("XX").append(this.casellaConsolidato).toString()), ""); 
    codice = this.casellaTrasparenza;
    if (L(this.casellaTrasparenza) == 1L && L(this.casellaTrust) != 0L)
      DIA(Costanti.BLOCCANTE_NO_BP, "5095", restituisciCodiceCampo(new StringBuilder().append("XX").append(this.casellaTrasparenza).toString()), ""); 
    codice = this.casellaConsolidato;
    // When consolidation is 1 the GN cell must be nonzero, otherwise "5096" is raised. The next
    // check applies the same rule to transparency and TN with "5097".
    if (L(codice) == 1L && L(this.casella_GN) == 0L)
      DIA(Costanti.BLOCCANTE_NO_BP, "5096", restituisciCodiceCampo(new StringBuilder().append("XX").append(codice).toString()), S(codice), "0"); 
    codice = this.casellaTrasparenza;
    if (L(codice) == 1L && L(this.casella_TN) == 0L)
      DIA(Costanti.BLOCCANTE_NO_BP, "5097", restituisciCodiceCampo(new StringBuilder().append("XX").append(codice).toString()), S(codice), "0"); 
    codice = this.casellaTrust;
    // Trust values 2 and 3 require a nonzero PN cell ("5478"), while 0 and 1 forbid it ("5480").
    // Any other trust value, such as 4, triggers neither check.
    if ((L(codice) == 2L || L(codice) == 3L) && L(this.casella_PN) == 0L)
      DIA(Costanti.BLOCCANTE_NO_BP, "5478", restituisciCodiceCampo(new StringBuilder().append("XX").append(codice).toString()), S(codice), "0"); 
    if ((L(codice) == 0L || L(codice) == 1L) && L(this.casella_PN) != 0L)
      DIA(Costanti.BLOCCANTE_NO_BP, "5480", restituisciCodiceCampo(new StringBuilder().append("XX").append(codice).toString()), S(codice), ""); 
    // Only trust value 2 forbids a nonzero RN cell. Value 3 leaves RN unchecked.
    if (L(codice) == 2L && L(this.casella_RN) != 0L)
      DIA(Costanti.BLOCCANTE_NO_BP, "5479", restituisciCodiceCampo(new StringBuilder().append("XX").append(codice).toString()), S(codice), ""); 
  }
}
