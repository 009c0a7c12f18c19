/*
 * Compares four columns of one row of model RF against column 002 of model EC and raises a
 * blocking diagnostic whenever the RF amount is larger. The row numbers and the rc value come from
 * the constructor and are kept by ComponentiEC.
 */
package zallavo.IDTE.modUNICOSC2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.modUNICO2009.ComponentiEC;

public class ComponentiECSIIQ extends ComponentiEC {
  public ComponentiECSIIQ(ContenutoDocumento doc, String quadro, int nRiga, int ultima_riga_sez1, int ultima_riga_sez2, int ultima_riga_sez3, int rc) {
    super(doc, quadro, nRiga, ultima_riga_sez1, ultima_riga_sez2, ultima_riga_sez3, rc);
  }
  
  protected void liquidaComponente() {
    String codice, RFcol1, RFcol2, RFcol3, RFcol4;
    // Diagnostic "1017" is the default and is replaced by "5508" only when Costanti.ASSISTENZA is
    // set and rc is not 4.
    String diagn = "1017";
    RFcol1 = "001";
    RFcol2 = "002";
    RFcol3 = "003";
    RFcol4 = "004";
    if (Costanti.ASSISTENZA && rc != 4)
      diagn = "5508"; 
    String colonna = "002";
    long calcolato;
    // Each field code is built as model, then row through Util.formNum(3, ...), then column, then
    // "00000001". For example, if formNum turns row 5 into "005", the code is "RF00500100000001".
    codice = new StringBuilder().append("RF").append(Util.formNum(3, this.nRiga)).append(RFcol1).append("00000001").toString();
    calcolato = L(new StringBuilder().append("EC").append(Util.formNum(3, this.ultima_riga_sez1)).append(colonna).append("00000001").toString());
    if (L(codice) > calcolato)
      DIA(Costanti.BLOCCANTE_NO_BP, diagn, codice, S(codice), calcolato); 
    codice = new StringBuilder().append("RF").append(Util.formNum(3, this.nRiga)).append(RFcol2).append("00000001").toString();
    calcolato = L(new StringBuilder().append("EC").append(Util.formNum(3, this.ultima_riga_sez2)).append(colonna).append("00000001").toString());
    if (L(codice) > calcolato)
      DIA(Costanti.BLOCCANTE_NO_BP, diagn, codice, S(codice), calcolato); 
    // Column 003 is checked against the last row of the third section.
    codice = new StringBuilder().append("RF").append(Util.formNum(3, this.nRiga)).append(RFcol3).append("00000001").toString();
    calcolato = L(new StringBuilder().append("EC").append(Util.formNum(3, this.ultima_riga_sez3)).append(colonna).append("00000001").toString());
    if (L(codice) > calcolato)
      DIA(Costanti.BLOCCANTE_NO_BP, diagn, codice, S(codice), calcolato); 
    codice = new StringBuilder().append("RF").append(Util.formNum(3, this.nRiga)).append(RFcol4).append("00000001").toString();
    // Column 004 has no section of its own, so it is checked against the row just after the last
    // row of the third section.
    calcolato = L(new StringBuilder().append("EC").append(Util.formNum(3, this.ultima_riga_sez3 + 1)).append(colonna).append("00000001").toString());
    if (L(codice) > calcolato)
      DIA(Costanti.BLOCCANTE_NO_BP, diagn, codice, S(codice), calcolato); 
  }
}
