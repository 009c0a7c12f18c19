package zallavo.IDTE.modUNICOSC2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

import java.util.Enumeration;
import java.util.Vector;

/* Crediti di imposta delle imprese da imputare ai soci */
public class SezioneCreditiImpostaImpreseDaImputare extends Sezione
{
  /* Questo test e' assimilabile a quello presente in
     SezioneCreditiImpostaDaImputare con la differenza che
     questo deve controllare che eventuali crediti di imposta
     ricevuti da soci e che non siano stati computati a loro
     volta nel modello GN, siano presenti nel modello dichiarativo.
  */
  private void controllaConCreditoGN()
  {
    // Every GN credit, looked up by code and year, must not exceed the matching GC amount. If no
    // GC row matches, the allowed amount is 0.
    String diagn = "5466";
    if (Costanti.ASSISTENZA && rc!=4)
        diagn = "5468";
    for (int m=1; m<=doc.dich.maxModuliDaQuadro("GN"); m++)
    {
      String modello = Util.formNum(8, m);
      for (int r=primaRiga; r<=ultimaRiga; r++)
      {
        String riga = Util.formNum(3, r);
        if (doc.dich.esisteQuadroRigaModello("GN", riga, modello))
        {
          String codice = "GN" + riga + importo + modello;
          long calcolato = restituisciCreditoGC(
            S("GN" + riga + codice_credito + modello), 
            L("GN" + riga + anno + modello) );
          if (L(codice) > calcolato)
            DIA(rc, diagn, "GC", Util.format(calcolato), L(codice));
        }
      }
    }
  }

  /**
   * Returns the first GC row amount matching both code and year, or 0 when none matches.
   * Duplicates are flagged elsewhere, so the first match is the one used.
   */
  private long restituisciCreditoGC(String codiceCredito, long anno)
  {
    for (int m=1; m<=getNumMaxMod(); m++)
    {
      String modello = Util.formNum(8, m);
      for (int r=primaRiga; r<=ultimaRiga; r++)
      {
        String riga = Util.formNum(3, r);
        if (doc.dich.esisteQuadroRigaModello(quadro, riga, modello))
        {
          if (S("GC" + riga + "001" + modello).equals(codiceCredito) &&
              L("GC" + riga + "002" + modello) == anno)
          {
            return L("GC" + riga + "003" + modello);
          }
        }
      }
    }
    return 0;
  }

  // ricerca in un vettore di stringhe di un determinato codice
  private int cercaCodice(String[] codici, String codice_credito)
  {
    for (int i=0; i<codici.length; i++)
    {
      if (codici[i].equals(codice_credito) )
        return i;
    }
    return -1;
  }

  // ricerca di un anno tra quelli gia' trovati per il codice
  private int cercaAnno(long anno, int indice)
  {
    // Entries are stored as strings and parsed back here. A non-numeric year in a list throws
    // NumberFormatException.
    Enumeration lista = trovato[indice].elements();
    int annoLista;
    while(lista.hasMoreElements())
    {
      annoLista= Integer.parseInt((String)lista.nextElement());
      if(annoLista == anno)
        return 1; //trovato
    }
    return -1;   //non trovato
  }


  // passo il codice del credito esprimente il codice presente nei quadri
  // RN5,PN3,GN (GC):
  // b) quadro RU
  private boolean esisteCodiceRU(String codice)
  {

    if(codice.equals("01"))//presente in RU in una sola modalita'
    {
      return trovataSezioneRU(1,7);
    }
    else if(codice.equals("02"))// presente in RU in una sola modalita'
    {
      return trovataSezioneRU(8,12);
    }
    else if(codice.equals("03"))//presente in RU in una sola modalita'
    {
      return trovataSezioneRU(13,17);
    }
    else if(codice.equals("04"))//presente in RU in una sola modalita'
    {
      return trovataSezioneRU(18,23);
    }
    else if(codice.equals("05"))//presente in RU in una sola modalita'
    {
      return trovataSezioneRU(24,30);
    }
    else if(codice.equals("06"))//presente in RU in una sola modalita'
    {
      return trovataSezioneRU(31,33);
    }
    else if(codice.equals("07"))
    {
      return trovataSezioneRU(34,38);
    }
    else if(codice.equals("08"))// presente in RU in una sola modalita'
    {
      return trovataSezioneRU(39,43);
    }
    else if(codice.equals("09"))
    {
      return trovataSezioneRU(44,45);
    }
    else if(codice.equals("VS")||codice.equals("TS")||codice.equals("S6")||
            codice.equals("RC"))//presenti in questo solo quadro
    {
      return trovatoCodiceRU(codice,46);
    }
    else if(codice.equals("10")||codice.equals("11")||codice.equals("12")||
            codice.equals("13"))//presenti in questo solo quadro
    {
      return trovatoCodiceRU(codice,50);
    }
    else if(codice.equals("17")||codice.equals("20"))//presenti in questo solo quadro
    {
      return trovatoCodiceRU(codice,61);
    }
    else if(codice.equals("23"))
    {
      return trovataSezioneRU(67,70);
    }
    else if(codice.equals("36"))
    {
      return trovataSezioneRU(71,74);
    }
    else if(codice.equals("32"))
    {
      return trovataSezioneRU(114,117);
    }
    else if(codice.equals("38"))
    {
      return trovataSezioneRU(75,79);
    }
    else if(codice.equals("49"))
    {
      return trovataSezioneRU(80,85);
    }
    else if(codice.equals("50"))
    {
      return trovataSezioneRU(86,86);
    }
    else if(codice.equals("62"))
    {
      return trovataSezioneRU(87,97);
    }
    else if( codice.equals("51"))
    {
      return trovataSezioneRU(39,43);
    }
    //tutti presenti nella sola sezione VI
    else if(codice.equals("24")||codice.equals("28")||codice.equals("30")||
            codice.equals("34")||codice.equals("41")||codice.equals("42")||
            codice.equals("43")||codice.equals("44")||codice.equals("45")||
            codice.equals("52")||codice.equals("53")||codice.equals("54")||
            codice.equals("55")||codice.equals("57")||codice.equals("58")||
            codice.equals("59")||codice.equals("60")||codice.equals("61")||
            codice.equals("63")||codice.equals("64")||codice.equals("65")||
            codice.equals("66")||codice.equals("67")||codice.equals("68"))
    {
      return trovatoCodiceRU(codice,98);
    }
    else if(codice.equals("46")||codice.equals("47")||codice.equals("48")||
            codice.equals("56"))//presenti in questo solo quadro
    {
      return trovatoCodiceRU(codice,104);
    }
    else if(codice.equals("99"))
    {
      return trovataSezioneRU(109,113);
    }
    else
    {
      return false;
    }
  }

  // b)
  private boolean trovataSezioneRU(int primaRiga, int ultimaRiga)
  {
    // True as soon as any module has any row between primaRiga and ultimaRiga. The parameters
    // shadow the fields of the same name.
    int maxModRU = doc.dich.maxModuliDaQuadro("RU");
    String modello="";
    String riga="";

    for (int m=1; m<=maxModRU; m++)
    {
      modello = Util.formNum(8, m);
      for (int r=primaRiga; r<=ultimaRiga; r++)
      {
        riga = Util.formNum(3, r);
        if (doc.dich.esisteQuadroRigaModello("RU", riga, modello) )
          return true;
      }
    }
    return false;
  }

  // b)
  private boolean trovatoCodiceRU(String codice, int r)
  {
    int maxModRU = doc.dich.maxModuliDaQuadro("RU");
    String modello="";
    String riga = Util.formNum(3, r);

    for (int m=1; m<=maxModRU; m++)
    {
      modello = Util.formNum(8, m);
      // Only column 1 of the single given row is compared, in each RU module.
      if(codice.equals(S("RU" + riga + "001" + modello)))
        return true;
    }

    return false;
  }

  // Codici credito ammessi
  String[] codici =
  {"01","02","03","04","05","06","07","09","10","11","12","13","17","20","24","28","34","36",
   "38","41","42","43","44","45","46","47","48","49","50","51","52","53","54","55","56","57",
   "58","59","60","61","62","63","64","65","66","67","68","99","VS","TS","S6","RC"};

  /* Vettore di vettori di stringhe (anni) in corrispondenza di
     un determinato codice. In ogni cella dunque vi e' un vettore
     che a sua volta puo' contenere da 0 a n anni differenti.   */
  Vector[] trovato = new Vector[codici.length];

  /**
   * Column suffixes for the credit code, year and amount, shared by GC and GN rows.
   */
  String codice_credito = "001", anno = "002", importo = "003";

  int rc;

  public SezioneCreditiImpostaImpreseDaImputare(ContenutoDocumento doc,
    String quadro, long numMaxMod, int primaRiga, int ultimaRiga, int rc)
  {
    super(doc, quadro, numMaxMod, primaRiga, ultimaRiga);
    this.rc = rc;
  }

  public SezioneCreditiImpostaImpreseDaImputare(ContenutoDocumento doc,
    String quadro, long numMaxMod, int primaRiga, int ultimaRiga)
  {
    // A default severity of 0 is passed when the caller gives none.
    this(doc, quadro, numMaxMod, primaRiga, ultimaRiga, 0);
  }

  protected void liquidaComponente()
  {
    // inizializzo i vettori
    for (int i=0; i<codici.length; i++)
      trovato[i] = new Vector();

    for (int m=1; m<=getNumMaxMod(); m++)
    {
      String modello = Util.formNum(8, m);
      for (int r=primaRiga; r<=ultimaRiga; r++)
      {
        String riga = Util.formNum(3, r);
        if (doc.dich.esisteQuadroRigaModello(quadro, riga, modello) )
        {
          // Codice credito
          String codice = quadro + riga + codice_credito + modello;

          if (!doc.dich.esisteCampo(codice))
            DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
          else
          {
            if (!doc.dich.esisteQuadro("RU"))
              DIA(Costanti.CONFERMA, "5563", codice, S(codice));

            if(doc.dich.esisteQuadro("RU") && !esisteCodiceRU(S(codice))) // b)
              DIA(Costanti.CONFERMA, "5565" ,codice , S(codice));

            int indice = cercaCodice(codici, S(codice));
            if (indice == -1)
              DIA(Costanti.CONFERMA, "1012", codice, S(codice));
            else
            {
              // A code repeated with the same year is reported with severity 16, and only the
              // first occurrence is recorded.
              int indiceAnno = cercaAnno(L(quadro + riga + anno + modello), indice);

              // stesso codice credito ripetuto per lo stesso anno
              if(indiceAnno == -1)
                trovato[indice].addElement(String.valueOf(L(quadro + riga + anno + modello)));
              else
                DIA(16, "5564", codice, S(codice));
            }
          }

          // Anno di formazione del credito
          codice = quadro + riga + anno + modello;
          if (L(codice) == 0)
            DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
          else
          if (L(codice) > Costanti.ANNO_RIFERIMENTO + 1)
            DIA(Costanti.BLOCCANTE_NO_BP, "1012", codice, S(codice));

          // Importo
          codice = quadro + riga + importo + modello;
          if (L(codice) == 0)
            DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
        }
      }
    }

    // controllo con l'eventuale quadro GN in presenza di soci beneficiari
    if (quadro.equals("GC"))
      controllaConCreditoGN();

  }
}
