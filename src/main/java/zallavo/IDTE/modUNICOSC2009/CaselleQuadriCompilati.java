/*
 * Builds the checks for section "AN" by registering a fixed set of components, each tied to one or
 * more cell codes such as "B9" or "B11". The sending progressive and count given to the
 * constructor are passed unchanged to every component that takes them. Cell "B23" is shared by all
 * components except the first.
 */
package zallavo.IDTE.modUNICOSC2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.QuadriCompilati;
import zallavo.IDTE.liquidatori2009.Sezione;
import zallavo.IDTE.modUNICO2009.StudiParametri;
import zallavo.IDTE.modUNICO2009.TipoDichiarazione;
import zallavo.IDTE.modUNICO2009.TipoDichiarazioneIVA;

public class CaselleQuadriCompilati extends Sezione {
  public CaselleQuadriCompilati(ContenutoDocumento doc) {
    // Uses 0 for both the sending progressive and the sending count.
    this(doc, 0, 0);
  }
  
  public CaselleQuadriCompilati(ContenutoDocumento doc, int prog_invio, int num_invio) {
    super(doc, "AN");
    // Every component after the first gets this same cell code as its last argument.
    String casella_integrativa = "B23";
    aggiungi(new TipoDichiarazione(doc, "AN", new String[] {
            "RC", "RF", "RG", "RH", "RI", "RK", "RM", "RN", "RO", "RP", "RQ", "RR", "RS", "RT", "RU", "RV", 
            "RX", "RZ", "CE", "EC", "FC", "TN", "GN", "GC", "NI", "PN" }, prog_invio, num_invio, "B9"));
    aggiungi(new TipoDichiarazione(doc, "AN", new String[] { "VO" }, prog_invio, num_invio, "B13", casella_integrativa));
    aggiungi(new TipoDichiarazioneIVA(doc, "AN", new String[] { "VA", "VB", "VC", "VD", "VE", "VF", "VG", "VH", "VJ", "VK", "VL", "VT" }, prog_invio, num_invio, "B11", "B13", casella_integrativa, "B28", "B157", "B62", "B63", "B182", "B183"));
    aggiungi(new TipoDichiarazione(doc, "AN", new String[] { "AC" }, prog_invio, num_invio, "B14", casella_integrativa));
    aggiungi(new StudiParametri(doc, "AN", "B15", "B16", Inf.studi, Inf.parametri, casella_integrativa));
    aggiungi(new TipoDichiarazione(doc, "AN", new String[] { "NS" }, prog_invio, num_invio, "B17", casella_integrativa));
    // The array holds 49 entries, which matches the inclusive span from 108 to 156. Every model
    // code listed in the first component also appears here.
    aggiungi(new QuadriCompilati(doc, "AN", new String[] { 
            "ZZ", "ZZ", "RC", "ZZ", "ZZ", "RF", "RG", "RH", "RI", "RK", "ZZ", "RM", "RN", "RO", "RP", "RQ", "RR", "RS", "RT", "RU", "RV", "RX", "ZZ", "RZ", "ZZ", "ZZ", "CE", "ZZ", "EC", "FC", "TN", "GN", 
            "GC", "ZZ", "ZZ", "NI", "ZZ", "ZZ", "ZZ", "ZZ", "ZZ", "ZZ", "ZZ", "ZZ", "ZZ", "ZZ", "ZZ", "ZZ", "PN" }, 108, 156, prog_invio, num_invio, casella_integrativa));
  }
}
