/*
 * Settles the RH section. For each of rows 001..007 in every module, it splits the difference of
 * columns 004..008 into a positive or negative part. It then applies a rate chosen by the letter
 * in column 002, derives columns 011..019 and adds them into per-rate totals. Those totals are
 * written into rows 008 and 009 of the first module only, one row per rate; preliquidaComponente
 * drops both rows beforehand. Computed columns are first zeroed in every module, then filled and
 * checked in column order, since later columns read earlier ones back through D and L.
 */
package zallavo.IDTE.modUNICOSC2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;

/**
 * <p>Title: Quadro RH </p>
 */
public class QuadroRH extends Quadro {

  /**
   * Elimina i righi di riepilogo, ricalcolati in liquidazione.
   */
  protected void preliquidaComponente() {
    doc.dich.eliminaQuadroRiga(quadro+"008");
    doc.dich.eliminaQuadroRiga(quadro+"009");
  }


  /**
   * Calcola e controlla i campi del quadro e i totali per aliquota.
   */
  protected void liquidaComponente() {
    String campo;
    double totale = 0d;
    double positivo, negativo;
        
    // indice dell'aliquota in base alla lettera del campo 002 (da A a F)
    final int[] codici = { 0, 0, 0, 0, 1, 1 };
    final double[] aliquota = { 0.125d, 0.27d };
    // The second dimension has 9 slots so columns 1..8 can be indexed directly; slot 0 stays
    // unused.
    long totaliImposta[][] = new long[aliquota.length][9];


    int idx = 0;
    for (int j=0;j<aliquota.length;j++) {
      for (int i=1;i<=8;i++) totaliImposta[j][i] = 0l;
    }
    
    // setta a zero tutti i campi calcolati
    for (int mm = 1; mm <= getNumMaxMod(); mm++) {
      String nMod = Util.formNum(8, mm);
    
      for (int r = 1; r <= 7; r++) {
        String nr = Util.formNum(3, r);
        inserisciCampo("RH"+nr+"009"+nMod, 0d);
        inserisciCampo("RH"+nr+"010"+nMod, 0d);
        inserisciCampo("RH"+nr+"011"+nMod, 0d);
        inserisciCampo("RH"+nr+"015"+nMod, 0d);
        
        inserisciCampo("RH"+nr+"016"+nMod, 0d);
        inserisciCampo("RH"+nr+"017"+nMod, 0d);        
        inserisciCampo("RH"+nr+"019"+nMod, 0d);
      }
    }
    
    for (int mm = 1; mm <= getNumMaxMod(); mm++) {
      String nMod = Util.formNum(8, mm);

      for (int r = 1; r <= 7; r++) {
        String nr = Util.formNum(3, r);

        // se esiste il rigo nel modulo ...
        if (doc.dich.esisteQuadroRigaModello("RH"+nr+nMod)) {
          if (! doc.dich.esisteCampo("RH"+nr+"001"+nMod)) {
            DIA(Costanti.CONFERMA, "5024", "RH"+nr+"001"+nMod, "", "");
          }
          if (! doc.dich.esisteCampo("RH"+nr+"002"+nMod)) {
            DIA(Costanti.CONFERMA, "5030", "RH"+nr+"002"+nMod, "", "");
          }
          
          if (doc.dich.esisteCampo("RH"+nr+"009"+nMod) &&
              doc.dich.esisteCampo("RH"+nr+"010"+nMod)) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1502", "RH"+nr+"009"+nMod, "", "");
          }
          
          // 009 / 010 differenza positiva o negativa
          totale = L("RH"+nr+"004"+nMod)+L("RH"+nr+"005"+nMod)-
                   L("RH"+nr+"006"+nMod)-L("RH"+nr+"007"+nMod)-
                   L("RH"+nr+"008"+nMod);
          // E.g. 1000+0-300-200-0 = 500 gives 009 = 500 and 010 = 0; a result of exactly zero
          // leaves both at 0.
          positivo = 0d; 
          negativo = 0d;
          if (totale > 0d) {
            positivo = totale;
            negativo = 0d;
          } else {
            positivo = 0d;
            negativo = Math.abs(totale);
          } 
          campo = "RH"+nr+"009"+nMod;
          inserisciCampo(campo, positivo);
          if (D(campo) != positivo) {
            DIA(Costanti.CONFERMA, "1018", campo, S(campo), positivo);
          }
          campo = "RH"+nr+"010"+nMod;
          inserisciCampo(campo, negativo);
          if (D(campo) != negativo) {
            DIA(Costanti.CONFERMA, "1018", campo, S(campo), negativo);
          }

          idx = 0;
          if (doc.dich.esisteCampo("RH"+nr+"002"+nMod)) {
            // Character.getNumericValue maps letters A..Z to 10..35, so subtracting the value for
            // 'A' gives 0 for A up to 5 for F. E.g. E gives 14-10 = 4, codici[4] = 1, rate 0.27.
            // Without column 002, idx stays 0.
            idx = codici[Character.getNumericValue(S("RH"+nr+"002"+nMod).charAt(0)) - Character.getNumericValue('A')];
          }
          // 011 imposta sulla differenza positiva
          campo = "RH"+nr+"011"+nMod;
          // The check accepts a gap of up to 1 between the declared and computed values, to absorb
          // rounding; e.g. 500 at 0.125 gives round(62.5) = 63.
          totale = Math.round(D("RH"+nr+"009"+nMod)*aliquota[idx]);
          inserisciCampo(campo, totale);
          if (Math.abs(D(campo)-totale) > 1) {
            DIA(Costanti.CONFERMA, "1018", campo, S(campo), totale);
          }
          
          // 012 non superiore al campo 011
          campo = "RH"+nr+"012"+nMod;
          totale = L("RH"+nr+"011"+nMod);
          if (L(campo) > totale) {
            DIA(Costanti.CONFERMA, "5037", campo, S(campo), totale);
          }


          // 014
          campo = "RH"+nr+"014"+nMod;
          // Column 014 is only bounded, never written: it may not exceed 011-012-013, floored at
          // 0.
          totale = L("RH"+nr+"011"+nMod)-
                   L("RH"+nr+"012"+nMod)-L("RH"+nr+"013"+nMod);
          if (totale < 0d) totale = 0d;
          if (L(campo) > totale) {
            DIA(Costanti.CONFERMA, "5038", campo, S(campo), totale);
          }
          
          // 015
          campo = "RH"+nr+"015"+nMod;
          totale = D("RH"+nr+"011"+nMod)
                    -D("RH"+nr+"012"+nMod)-D("RH"+nr+"013"+nMod)
                    -D("RH"+nr+"014"+nMod);
          if (totale < 0d) totale = 0d;
          inserisciCampo(campo, totale);
          controllaUguaglianza(campo, totale, Costanti.CONFERMA);
          
          // 016 imposta sulla differenza negativa
          campo = "RH"+nr+"016"+nMod;
          // Uses the same rate idx as column 011, applied to the negative part in 010.
          totale = Math.round(D("RH"+nr+"010"+nMod)*aliquota[idx]);
          inserisciCampo(campo, totale);
          if (Math.abs(D(campo)-totale) > 1) {
            DIA(Costanti.CONFERMA, "1018", campo, S(campo), totale);
          }
          
          // 017
          campo = "RH"+nr+"017"+nMod;
          // When 011 is zero, 017 is 016+013; otherwise it is 013-011+012, floored at 0, e.g.
          // 013=100, 011=63, 012=0 gives 37.
          if (D("RH"+nr+"011"+nMod) == 0) {
            totale = D("RH"+nr+"016"+nMod) + D("RH"+nr+"013"+nMod);
          } else {
            totale = D("RH"+nr+"013"+nMod) - D("RH"+nr+"011"+nMod)+
                     D("RH"+nr+"012"+nMod);
            if (totale < 0d) totale = 0d;
          }
          inserisciCampo(campo, totale);
          controllaUguaglianza(campo, totale, Costanti.CONFERMA);
          

          // 018 non superiore al campo 017
          campo = "RH"+nr+"018"+nMod;
          totale = L("RH"+nr+"017"+nMod);
          if (L(campo) > totale) {
            DIA(Costanti.CONFERMA, "5041", campo, S(campo), totale);
          }

          // 019
          campo = "RH"+nr+"019"+nMod;
          totale = D("RH"+nr+"017"+nMod)-D("RH"+nr+"018"+nMod);
          if (totale < 0d) totale = 0d;
          inserisciCampo(campo, totale);
          controllaUguaglianza(campo, totale, Costanti.CONFERMA);

          // somma dei campi da 011 a 016 e da 018 a 019 per aliquota
          for (int c = 1; c <= 8; c++) {
            if (c <= 6) {
              campo = "RH"+nr+Util.formNum(3, 10+c)+nMod;
            } else {
              campo = "RH"+nr+Util.formNum(3, 11+c)+nMod;
            }
            totaliImposta[idx][c] += L(campo);
          }
          
        } // se il rigo esiste nel modulo
      }  // ciclo sui righi del quadro
    }  // ciclo sui moduli     

    // righi 008 e 009 del primo modulo: totali per aliquota
    int indRif = 0;
    // Rate r fills row 008+r of module 00000001: r=0 (0.125) goes to row 008 and r=1 (0.27) to row
    // 009, with bucket c written to column c.
    for (int r = 0; r < aliquota.length; r++) {
      indRif = r+8;
      String nr = Util.formNum(3, indRif);
      for (int c = 1; c <= 8; c++) {
        campo = "RH"+nr+Util.formNum(3, c)+"00000001";
        totale = totaliImposta[r][c];
        inserisciCampo(campo, totale);
        controllaUguaglianza(campo, totale, Costanti.CONFERMA);
      }
    } 
    
   
  } // fine liquidaComponente()
 

  /**
   * Costruttore standard.
   *
   * @param doc oggetto che contiene le variabili comuni della dichiarazione
   * @param quadroDaLiquidare quadro da liquidare
   */
  public QuadroRH(ContenutoDocumento doc, String quadroDaLiquidare) {
    super(doc, "RH", quadroDaLiquidare);
  }

}
