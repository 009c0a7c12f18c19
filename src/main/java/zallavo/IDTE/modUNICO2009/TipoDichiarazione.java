package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

public class TipoDichiarazione extends Sezione {
  private String [] quadri;
  protected int prog_invio;
  protected int num_invio;
  protected String casella_tipo_dichiarazione;
  protected String casella_integrativa;

  // true se almeno uno dei quadri è presente, false altrimenti.
  boolean quadro_presente = false;
  int rc;


  /**
   *
   * @param doc the value of doc
   * @param quadro the value of quadro
   * @param quadri the value of quadri
   */
  public TipoDichiarazione(ContenutoDocumento doc,String quadro,String [] quadri, int prog_invio, int num_invio, String casella_tipo_dichiarazione) {
    this( doc, quadro, quadri, prog_invio, num_invio, casella_tipo_dichiarazione, "", Costanti.BLOCCANTE_NO_BP) ;
  }

  public TipoDichiarazione(ContenutoDocumento doc,String quadro,String [] quadri, int prog_invio, int num_invio, String casella_tipo_dichiarazione, String casella_integrativa) {
    this( doc, quadro, quadri, prog_invio, num_invio, casella_tipo_dichiarazione, casella_integrativa, Costanti.BLOCCANTE_NO_BP) ;
  }
  public TipoDichiarazione(ContenutoDocumento doc,String quadro,String [] quadri, int prog_invio, int num_invio, String casella_tipo_dichiarazione, String casella_integrativa, int rc) {
    super( doc, quadro);
    this.quadri = quadri;
    this.prog_invio = prog_invio;
    this.num_invio = num_invio;
    this.casella_tipo_dichiarazione = casella_tipo_dichiarazione;
    this.casella_integrativa = casella_integrativa;
    this.rc = rc;
  }


  /**
   * Fills the declaration-type box from whether any of the given sheets exists in module 00000001,
   * then checks the result.
   */
  protected void liquidaComponente () {

    // Solo per il primo modulo di ciascun invio si completano i campi relativi al
    // tipo di dichiarazione. Per i successivi l'intera sezione viene lasciata vuota

    if ((prog_invio != 0) || (num_invio != 0))
      return;

    String codice = casella_tipo_dichiarazione;

    // Modifiche Assistenza

      if(Costanti.ASSISTENZA && L(casella_integrativa) == 1){
	// Same field-code rewrite as in StudiParametri, but based on casella_tipo_dichiarazione even
	// though codice is what gets used afterwards.
	codice = "MX" + Util.formNum(6, casella_tipo_dichiarazione.substring(1, casella_tipo_dichiarazione.length())) + "00000001" ;
      }

      for(int i=0;i < quadri.length;i++){
        if( doc.dich.esisteQuadroModulo(quadri[i],"00000001")){
          quadro_presente = true;
          break;
        }
      }

      // Anche se è valorizzato il quadro VO va inserito "0" nella casella del tipo di dichiarazione se sono anche presenti
      // quelli IVA.
      if(quadri.length==1 && quadri[0].equals("VO") && (doc.dich.esisteQuadro("VA") || doc.dich.esisteQuadro("VL")))
                  quadro_presente = false;


      // A value of 2 already in the box is kept when a sheet is present, and 3 is kept when none
      // is present.
      if(quadro_presente && L(codice) != 2)
	inserisciCampo(codice,"1");

      if(!quadro_presente &&  L(codice) != 3)
	inserisciCampo(codice,"0");


//  Controllo che il campo sia S o N che ci siano quadri

    if((L(codice) == 1 || L(codice) == 2) && !quadro_presente)
      DIA(rc,"1329",restituisciCodiceCampo("XX"+codice),S(codice));

    // Any value other than 1 or 2, including 0 and 3, gives 1313 when a sheet is present.
    if( L(codice) != 1 && L(codice) != 2 && quadro_presente)
      DIA(Costanti.BLOCCANTE_NO_BP,"1313",restituisciCodiceCampo("XX"+codice),S(codice));

  }
  }
