/*
 * Recomputes the expected values of nine consecutive rows of one column of quadro, from primaRiga
 * to primaRiga+8, and calls DIA when a stored value differs from the computed one. Field codes are
 * built from quadro, a row number passed through Util.formNum with width argument 3, colonna and
 * the suffix 00000001. Rows primaRiga+1, +4 and +7 are not checked inline; they are handed to
 * AddizionaleRegionale or AddizionaleComunale objects, whose liquida runs their check. The column
 * index decides which set of B fields and quadri feeds every calculation.
 */
package zallavo.IDTE.mod7302009;

import zallavo.IDTE.generale2009.ComuniProvincia;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.AddizionaleComunale;
import zallavo.IDTE.liquidatori2009.AddizionaleRegionale;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.FamiliariAcarico;
import zallavo.IDTE.liquidatori2009.Riga;
import zallavo.IDTE.liquidatori2009.Sezione;

public class SezioneAddizionaliRegionaleComunale extends Sezione {
  // / dichiarante/coniuge
  String colonna;
  /**
   * Kept alongside colonna because the numeric index is needed: indCol+2 picks a second PL013
   * column, the value 1 selects the first field set, and it is passed to both liquidators.
   */
  int indCol;

  /**
   * indiceColonna is stored twice, formatted as colonna for building codes and raw as indCol.
   */
  public SezioneAddizionaliRegionaleComunale(ContenutoDocumento doc,
      String quadro, int primaRiga, int indiceColonna) {
    super(doc, quadro);
    this.primaRiga = primaRiga;
    colonna = Util.formNum(3, indiceColonna);
    indCol = indiceColonna;
  }

  
  /**
   * Steps run in row order, and numeroFigli from FamiliariAcarico feeds all three liquidators.
   */
  protected void liquidaComponente() {

    long calcolato = 0;
    String codice = quadro + Util.formNum(3, primaRiga) + colonna + "00000001";
    // The difference is clamped at zero: PL006 1000, PL007 300 and PL008 800 give -100, which
    // becomes 0.
    calcolato = L("PL006" + colonna + "00000001")
        - L("PL007" + colonna + "00000001") - L("PL008" + colonna + "00000001");
    if (calcolato < 0) {
      calcolato = 0;
    }

    // If this PL residual is 10 or less, the expected value is zero regardless. PL013 is
    // subtracted both for colonna and for the column two above indCol.
    if (L("PL011" + colonna + "00000001") - L("PL012" + colonna + "00000001")
        - L("PL013" + colonna + "00000001")
        - L("PL013" + Util.formNum(3, indCol + 2) + "00000001")
        - L("PL014" + colonna + "00000001")
        - L("PL015" + colonna + "00000001")
        - L("PL016" + colonna + "00000001")
        - L("PL017" + colonna + "00000001")
        - L("PL018" + colonna + "00000001")
        - L("PL019" + colonna + "00000001")
        - L("PL020" + colonna + "00000001")
        - L("PL021" + colonna + "00000001")
        - L("PL022" + colonna + "00000001")
        - L("PL023" + colonna + "00000001")
        - L("PL028" + colonna + "00000001") <= 10)

    {
      calcolato = 0;
    }
    // This first check compares F(codice) and passes Costanti.CONFERMA. The checks from
    // primaRiga+3 on compare L(codice) and pass 16.
    if (F(codice) != calcolato) {
      DIA(Costanti.CONFERMA, "1018", codice, S(codice), calcolato);
    }

    codice = quadro + Util.formNum(3, primaRiga + 1) + colonna + "00000001";
    int casiPart = I("B31");
    String quadroC = "CD";
    String quadroF = "FD";
    String quadroFam = "PD";
    long imponibilePerAgevolazioni = L(quadro + "035" + colonna + "00000001");
    String data_nascita = S("B21");
    String XC = "XC";
    String XD = "XD";
    String RC = "ZC";
    String codice_catastale_saldo = S("B30");
    String codice_catastale_acconto = S("B37");
    String provincia_residenza;
    // indCol 1 takes the first set of B fields and quadri, and any other index switches every
    // source to the second set. A blank province falls back to an alternative field.
    if (indCol == 1) {
      provincia_residenza = S("B33");
      if (provincia_residenza.trim().equals(""))
        provincia_residenza = S("B29");
    } else {
      provincia_residenza = S("B99");
      if (provincia_residenza.trim().equals(""))
        provincia_residenza = S("B95");
      casiPart = I("B97");
      quadroFam = "PC";// gestione figli a carico
      quadroC = "CC";// gestione variabili per addizionale comunale
      quadroF = "FC";// gestione variabili per addizionale comunale
      data_nascita = S("B87");
      XC = "YC";// gestione variabili per addizionale comunale
      XD = "YD";// gestione variabili per addizionale comunale
      RC = "SC";// gestione variabili per addizionale comunale
      codice_catastale_saldo = S("B96");
      codice_catastale_acconto = S("B103");

    }
    // An empty acconto code reuses the saldo code. Unlike the province test, this test does not
    // trim.
    if (codice_catastale_acconto.equals(""))
      codice_catastale_acconto = codice_catastale_saldo;
    
    FamiliariAcarico fac = new FamiliariAcarico(doc, quadroFam, "", true);

    int numeroFigli = fac.restituisciNumeroFigli();
    String regione = ComuniProvincia.getRegDaProv(provincia_residenza);
    boolean prospettoDicConUguali = false;
    // Only for regione 21, and only when both columns list the same children, the income passed on
    // is the PL035 sum of columns 001 and 002 instead of this column alone.
    if (regione.equals("21"))
      prospettoDicConUguali = fac.stessiFigliDichiaranteConiuge();
    if (prospettoDicConUguali) {
      imponibilePerAgevolazioni = L("PL03500100000001")
          + L("PL03500200000001");
    }
    // The regional row is primaRiga+1, and it receives the stored value of row primaRiga, not
    // calcolato.
    Riga r = new AddizionaleRegionale(doc, quadro, primaRiga + 1, indCol,
        L(quadro + Util.formNum(3, primaRiga) + colonna + "00000001"),
        provincia_residenza, casiPart, numeroFigli,
        imponibilePerAgevolazioni);
    r.liquida();

    codice = quadro + Util.formNum(3, primaRiga + 2) + colonna + "00000001";

    calcolato = L(quadroC + "010001" + "00000001") + L(quadroF + "002002" + "00000001");
    calcolato += L(XD + "003003" + "00000001");

    // quadroF 002006 is added only when F of XC 005001 is zero.
    if (F(XC + "005001" + "00000001") == 0)
      calcolato += L(quadroF + "002006" + "00000001");

    // A difference of one is tolerated: stored 101 against computed 100 calls nothing, while 102
    // calls DIA.
    if (Math.abs(L(codice) - calcolato) > 1)
      DIA(Costanti.CONFERMA, "1018", codice, S(codice), calcolato);

    codice = quadro + Util.formNum(3, primaRiga + 3) + colonna + "00000001";
    calcolato = L(quadroF + "004002" + "00000001")
        - L(quadroF + "004003" + "00000001");
    if (L(codice) != calcolato)
      DIA(16, "1018", codice, S(codice), calcolato);

    long reddito_lav_dip = L(quadro + "004" + colonna + "00000001");
    // RC 005001 is removed from reddito_lav_dip unless XC 005001 is exactly 1.
    if (L(XC + "005001" + "00000001") != 1)
      reddito_lav_dip -= L(RC + "005001" + "00000001");

    // Row primaRiga+4 gets the saldo municipality code, one quadroF code, three empty codes and
    // true. Row primaRiga+7 below gets the acconto code, four codes and false.
    r = new AddizionaleComunale(doc, quadro, primaRiga + 4, indCol,
        L(quadro + "006" + colonna + "00000001"), L(quadro + "008" + colonna
            + "00000001"), L(quadro + "035" + colonna + "00000001"),
        L(quadro + "001" + colonna + "00000001") + L(quadro + "002" + colonna + "00000001"), L(quadro + "003"
            + colonna + "00000001"),
            
        L(XC + "005004" + "00000001"),
        reddito_lav_dip, L(quadro + "007"
            + colonna + "00000001"), codice_catastale_saldo, data_nascita,
        quadroF + "007001" + "00000001", "", "", "", true, numeroFigli);
    r.liquida();

    codice = quadro + Util.formNum(3, primaRiga + 5) + colonna + "00000001";
    // Only this first term is clamped at zero; the four terms added next are not.
    calcolato = L(quadroC + "011001" + "00000001");
    if (calcolato < 0)
      calcolato = 0;
    calcolato += L(quadroC + "012001" + "00000001")
        + L(quadroF + "001003" + "00000001")
        + L(quadroF + "001004" + "00000001")
        + L(quadroF + "002003" + "00000001");
    if (L(codice) != calcolato)
      DIA(16, "1018", codice, S(codice), calcolato);

    codice = quadro + Util.formNum(3, primaRiga + 6) + colonna + "00000001";
    calcolato = L(quadroF + "004005" + "00000001")
        - L(quadroF + "004006" + "00000001");
    if (L(codice) != calcolato)
      DIA(16, "1018", codice, S(codice), calcolato);

    r = new AddizionaleComunale(doc, quadro, primaRiga + 7, indCol,
        L(quadro + "006" + colonna + "00000001"), L(quadro + "008" + colonna
            + "00000001"), L(quadro + "035" + colonna + "00000001"),
        L(quadro + "001" + colonna + "00000001") + L(quadro + "002" + colonna + "00000001"), L(quadro + "003"
            + colonna + "00000001"),
            
        L(XC + "005004" + "00000001"),
        reddito_lav_dip, L(quadro + "007"
            + colonna + "00000001"), codice_catastale_acconto, data_nascita,
        quadroF + "008001" + "00000001", quadroF + "008002" + "00000001",
        quadroF + "006003" + "00000001", quadroF + "006004" + "00000001",
        false, numeroFigli);
    r.liquida();

    codice = quadro + Util.formNum(3, primaRiga + 8) + colonna + "00000001";
    calcolato = L(quadroC + "013001" + "00000001");
    // This last check reports with 1017 instead of 1018.
    if (L(codice) != calcolato)
      DIA(16, "1017", codice, S(codice), calcolato);

  }

}
