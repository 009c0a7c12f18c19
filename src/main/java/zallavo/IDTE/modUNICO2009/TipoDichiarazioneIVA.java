/*
 * Extends the declaration-type check for the VAT return. After the base class fills the type box,
 * it writes the VA module count. When the type box has L 1 or 2, it raises 1501 if the VO box is
 * also 1 or 2, and 1016 for an empty VAT number or module count. It also raises 1343 for a period
 * spanning two years, or for a carica with code 3 or 4 dated before ANNO_PRESENTAZIONE.
 */
package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;

public class TipoDichiarazioneIVA extends TipoDichiarazione {

  private String casella_VO;
  private String data_inizio;
  private String data_fine;
  private String data_carica;
  private String codice_carica;
  private String numero_moduli_IVA;
  private String partita_IVA;

  public TipoDichiarazioneIVA(ContenutoDocumento doc,String quadro,String [] quadri, int prog_invio, int num_invio, String casella_tipo_dichiarazione, String casella_VO, String casella_integrativa, String partita_IVA, String numero_moduli_IVA) {
    // Passes empty strings for the two dates and the carica fields, so the 1343 check is skipped
    // for objects built this way.
    this(doc, quadro, quadri, prog_invio, num_invio, casella_tipo_dichiarazione, casella_VO, casella_integrativa, partita_IVA, numero_moduli_IVA, "", "", "", "") ;
  }
  public TipoDichiarazioneIVA(ContenutoDocumento doc,String quadro,String [] quadri, int prog_invio, int num_invio, String casella_tipo_dichiarazione, String casella_VO, String casella_integrativa, String partita_IVA, String numero_moduli_IVA, String data_inizio, String data_fine, String codice_carica, String data_carica) {

    super(doc,quadro,quadri,prog_invio,num_invio,casella_tipo_dichiarazione,casella_integrativa);

    this.casella_VO = casella_VO;
    this.partita_IVA = partita_IVA;
    this.data_inizio = data_inizio;
    this.data_fine = data_fine;
    this.codice_carica = codice_carica;
    this.data_carica = data_carica;
    this.numero_moduli_IVA = numero_moduli_IVA;

  }
  @Override
  protected void liquidaComponente() {
    boolean cavallo;
    String codice;
    int anno_carica;

    // The base class runs first so the type box is written before its L value is read below.
    super.liquidaComponente ();

    int numMaxModIVA = doc.dich.maxModuliDaQuadro("VA");

    inserisciCampo(numero_moduli_IVA,Integer.toString(numMaxModIVA));

    if( L(casella_tipo_dichiarazione) == 1 || L(casella_tipo_dichiarazione) == 2) {

         // Con la dichiarazione IVA la casella del quadro VO non deve essere valorizzata
         codice = casella_VO;
        if((L(codice) == 1 || L(codice) == 2)) {
           DIA(Costanti.BLOCCANTE_NO_BP,"1501",restituisciCodiceCampo("XX"+codice),S(codice));
        }
        
        // verifico che la partita IVA sia inserita
        codice = partita_IVA;
        if(L(codice)==0)
           DIA(Costanti.BLOCCANTE_NO_BP,"1016",restituisciCodiceCampo("XX"+codice),"");

        // verifico che sia stato inserito il numero di moduli
        codice = numero_moduli_IVA;
        if(L(codice)==0) 
           DIA(Costanti.BLOCCANTE_NO_BP,"1016",restituisciCodiceCampo("XX"+codice),"");


         if( numMaxModIVA > 0 && !data_inizio.equals("")) {
           cavallo = false;
           // Characters 4 to 7 of both dates are compared; for example, "01012008" and "31032009"
           // give "2008" and "2009", so cavallo becomes true.
           if( L(data_inizio)!= 0 && L(data_fine) != 0 )
            if (!S(data_inizio).substring(4,8).equals(S(data_fine).substring(4,8)))
                cavallo = true;

           anno_carica = 0;
           if( L(data_carica)!= 0)
            anno_carica = Integer.parseInt(S(data_carica).substring(4,8));

           codice = casella_tipo_dichiarazione;

           // anno_carica stays 0 when the carica date is empty, so only the cavallo test can then
           // raise 1343.
           if(cavallo|| ((L(codice_carica)==3 || L(codice_carica)==4) && anno_carica>0 && anno_carica<Costanti.ANNO_PRESENTAZIONE))
             DIA(Costanti.BLOCCANTE_NO_BP, "1343",restituisciCodiceCampo("XX"+codice),S(codice));


         }


    }


        }


  }
