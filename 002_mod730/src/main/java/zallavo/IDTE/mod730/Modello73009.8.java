package zallavo.IDTE.mod730;

import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.FamiliariAcarico;
import zallavo.IDTE.liquidatori2009.ModelloLiquidazione;
import zallavo.IDTE.liquidatori2009.Sezione;
import zallavo.IDTE.liquidatori2009.SezioneRedditiEsteri;
import zallavo.IDTE.mod7302009.BonusStraordinario;
import java.util.Enumeration;
import java.util.Vector;

/*
 * Liquidatore del modello 730: controlli sui familiari a carico,
 * sezione redditi esteri, quadro I e coordinamento del prospetto PL.
 */
public class Modello73009 extends ModelloLiquidazione {
  /* aliquote passate alla sezione redditi esteri */
  float[] aliquote = { 45.5f, 45.5f, 45.5f, 45.0f, 45.0f, 45.0f, 45.0f, 43.0f, 43.0f, 43.0f };

  /* contenuto del singolo modello 730 */
  ContenutoDocumento doc;

  /* bonus straordinario */
  BonusStraordinario bs;


  //************************************
  //		liquidaFamiliari
  //************************************
  private int liquidaFamiliari(String prefisso)
  {
    // The result is the highest severity among these diagnostics and the global code from
    // Costanti.restituisciRC().
    int rc = 0;

		/* variabili varie */
    int indmod, indriga, mesiC, mesiMinore3Anni, indiceCF, mesiTot, figliEsteri,
    mesiCaricoPrimoFiglio;
    int numeroFamiliari, numMesiC, numMesiF, numMaxMod;
    float percentuale;
    String miaRiga, mioModello, quadroRiga, relazParent, percDetrazC, colonna;
    String cieffe;
    Vector<String> codFisc = new Vector<String>();
    Vector<String> mesi = new Vector<String>();
    Vector<String> mesiMinore = new Vector<String>();


    FamiliariAcarico fac = null;
    boolean presenzaFigliResEstero;


    numMesiC = 0;
    numMesiF = 0;
    indiceCF = 0;
    mesiTot = 0;

    numeroFamiliari = 0;
    numMaxMod = dich.maxModuliDaQuadro(prefisso);
    // The column picks which tolerance key is written at the end: "001" for PD, "002" for any
    // other prefix.
    if (prefisso.equals("PD"))
      colonna = "001";
    else
      colonna = "002";


    // This reads the count in the first module's header field. When it is above zero, a missing
    // fiscal code on a row is not warned about.
    presenzaFigliResEstero = I(prefisso + "000001" + "00000001")>0;
    mesiCaricoPrimoFiglio = 0;

			// spazzola i quadri
			for (indmod = 1; indmod <= numMaxMod; indmod++)
			{
				mioModello = Util.formNum(8, indmod);
				for (indriga = 1; indriga <= 5; indriga++)
				{
					miaRiga = Util.formNum(3, indriga);
					quadroRiga = prefisso + miaRiga;

					if (!dich.esisteQuadroRigaModello(quadroRiga + mioModello)) continue;
					else
					{
						// Only rows 2 to 5 are counted, across every module. Row 1 never adds to
						// numeroFamiliari.
						if (indriga>1)
						{
							numeroFamiliari++;
						}
						relazParent = S(quadroRiga + "001" + mioModello).trim();
						cieffe = S(quadroRiga + "004" + mioModello).trim();

            mesiC = I(quadroRiga + "005" + mioModello);
              mesiMinore3Anni = I(quadroRiga + "006" + mioModello);
              percDetrazC = S(quadroRiga + "B07" + mioModello).trim();

							// percentuale di carico e codice C indicati entrambi
							if (F(quadroRiga + "A07" + mioModello) != 0.0f
									&& S(quadroRiga + "B07" + mioModello).equals("C"))
								rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2856", quadroRiga + "   " + mioModello, "", "");
							// se i mesi minore di 3 anni sono maggiori di quelli di carico
							if (F(quadroRiga + "006" + mioModello) > F(quadroRiga + "005" + mioModello))
								rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2857", quadroRiga + "   " + mioModello, "", "");

							// se i mesi di carico = 0 non ci si puo' avvalere di alcuna detrazione
							// quindi avverto che si puo' anche togliere la riga
							if (indriga > 1 && F(quadroRiga + "005" + mioModello) == 0)
								rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "1016", quadroRiga + "005" + mioModello, "", "");

							// controllo per residente estero
							if (I(quadroRiga+"008"+mioModello)>0)
							{
								// controllare se oltre al codice stato e' presente anche il cod fiscale
								if (!Util.controlloCF(cieffe)) rc=Diagnostici.DIA(rc,16,codFiscDichiarante,"2647",quadroRiga+"004"+mioModello,cieffe,"");
                // controlli su figli residenti all'estero
                if (I(quadroRiga + "008" + mioModello) > 2841 && indriga > 1) rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2648", quadroRiga + "004" + mioModello, cieffe, "");
              }

							// sommo i mesi del primo rigo
							if (indriga == 1 && mesiC <= 12)
								numMesiC = numMesiC + mesiC;

              // This sums row 2 of every module, with no upper bound, so the check at the end can
              // catch more than 12 months.
              if (indriga==2)
                mesiCaricoPrimoFiglio+=mesiC;

							// controlli su relaz con dichiarante/percentuale
              percentuale = F(quadroRiga + "A07" + mioModello);
							if ((relazParent.equals("F") || relazParent.equals("D"))
									&& percentuale != 0.0f && percentuale != 50.0f && percentuale != 100.0f)
								rc = Diagnostici.DIA(rc,codGravConferma, codFiscDichiarante, "2700", quadroRiga + "A07" + mioModello, percentuale, "");

							// sommo i mesi dei figli con codice C
							if ((relazParent.equals("F") || relazParent.equals("D"))
									&& percDetrazC.equals("C") && mesiC <= 12)
								numMesiF = numMesiF + mesiC;

							// relazione con il dichiarante non indicata
							if (relazParent.equals("0"))
								rc = Diagnostici.DIA(rc,16, codFiscDichiarante, "1016", quadroRiga + "001" + mioModello, "", "");

              if (cieffe.equals("0") && !presenzaFigliResEstero)
								rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "1016", quadroRiga + "004" + mioModello, "", "");

              // controlli per relazione A
							if (relazParent.equals("A"))
							{
								if (percDetrazC.equals("C"))
									rc = Diagnostici.DIA(rc,16, codFiscDichiarante, "2925", quadroRiga + "   " + mioModello, "", "");
  							if (mesiMinore3Anni != 0)
									rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "2952", quadroRiga + "   " + mioModello, "", "");
							}

							// verifico se e' 1 minore che sarebbe stato a carico nei 3 anni precedenti
							if (mesiMinore3Anni != 0 && !cieffe.equals("0") && !Util.isNumericoAssoluto(cieffe) && Util.controlloCF(cieffe))
							{
								// The birth year is built by putting "20" before characters 7 and
								// 8 of the code, so "05" gives 2005. It is reached only for codes
								// that pass Util.controlloCF and are not purely numeric. It must
								// fall between ANNO_PRESENTAZIONE-4 and ANNO_PRESENTAZIONE,
								// inclusive.
								int annoCF = Integer.parseInt("20"+cieffe.substring(6,8));
								if (annoCF < Costanti.ANNO_PRESENTAZIONE-4 || annoCF > Costanti.ANNO_PRESENTAZIONE)
                  rc = Diagnostici.DIA(rc,codGravConferma, codFiscDichiarante, "2953", quadroRiga + "   " + mioModello, "", "");
							}

              // occorre controllare il codice fiscale, se gia' presente
							// nel vettore, devo sommare l'importo, in modo da determinare
							// gli errori relativi ai mesi di carico

							if (!cieffe.equals("0"))
							{
								// codFisc, mesi and mesiMinore are parallel. The same index always
								// refers to the same fiscal code, and each code appears once, so
								// indexOf returns the matching position.
								Enumeration<String> listaCF = codFisc.elements();
								indiceCF = -1;
								while (listaCF.hasMoreElements())
								{
									String mioCF = listaCF.nextElement();
									if (mioCF.equals(cieffe))
									{
										indiceCF = codFisc.indexOf(mioCF);
										break;
									}
								}

								if (indiceCF == -1)
								{
									codFisc.addElement(cieffe);
									mesi.addElement(String.valueOf(mesiC));
									mesiMinore.addElement(String.valueOf(mesiMinore3Anni));
								}
								else
								{
									// CF gia' presente, quindi sommo i mesi di carico
									mesiTot = Integer.parseInt(mesi.elementAt(indiceCF)) + mesiC;
									// Removing and re-inserting at the same index keeps the three
									// vectors aligned.
									mesi.removeElementAt(indiceCF);
									mesi.insertElementAt(mesiTot + "", indiceCF);

									mesiTot = Integer.parseInt(mesiMinore.elementAt(indiceCF)) + mesiMinore3Anni;
									mesiMinore.removeElementAt(indiceCF);
									mesiMinore.insertElementAt(mesiTot + "", indiceCF);
								}
							}
					}
				}
			}
			figliEsteri = I(prefisso + "000001" + "00000001");

      // This is built after the scan. For PD it needs bs to be set, because the bonus data is
      // copied into it.
      fac = new FamiliariAcarico(doc, prefisso, "", true);

			// aggiorna i dati del bonus solo per il quadro PD
			if (prefisso.equals("PD"))
			{
				fac.calcolaDatiBonus();
				bs.setNumeroNucleoFam(fac.getNumeroNucleoFam());
				bs.setPossibileDisabile(fac.isPresenteDisabile());
				bs.setRedditoAltri(fac.getRedditoAltri());
				bs.setRedditoConiuge(fac.getRedditoConiuge());
			}
			if (figliEsteri > fac.restituisciNumeroRighiFigli())
				rc = Diagnostici.DIA (rc,codGravConferma, codFiscDichiarante, "2702", prefisso + "000001" + "00000001", figliEsteri, "");

			// A value here requires at least four children in total, counting those with an
			// Italian code plus those declared abroad.
			if (F(prefisso + "000002" + "00000001") > 0.0f)
			{
				if (fac.restituisciNumeroFigliItaliani() + figliEsteri < 4)
					rc = Diagnostici.DIA(rc,codGravConferma, codFiscDichiarante, "2703", prefisso + "000002" + "00000001", S(prefisso + "000002" + "00000001"), "");
			}


			// controllo se i mesi di carico per codice fiscale superano 12
			for (indiceCF = 0; indiceCF < codFisc.size(); indiceCF++)
			{
				// These totals combine every row that shares a fiscal code across all modules.
				mesiTot = Integer.parseInt(mesi.elementAt(indiceCF));
				if (mesiTot > 12)
          rc = Diagnostici.DIA(rc,codGravConferma, codFiscDichiarante, "2926", prefisso, codFisc.elementAt(indiceCF), "");

				mesiTot = Integer.parseInt(mesiMinore.elementAt(indiceCF));
				if (mesiTot > 12)
          rc = Diagnostici.DIA(rc,codGravConferma, codFiscDichiarante, "2930", prefisso, codFisc.elementAt(indiceCF), "");
			}

      if (numMesiC > 12)
        rc = Diagnostici.DIA(rc,codGravConferma, codFiscDichiarante, "2928", prefisso, numMesiC, "");

      if (numMesiF > 12)
        rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "2927", prefisso, numMesiF, "");

      // controllo se mesi del primo rigo + mesi dei figli > 12
      if (numMesiC <= 12 &&  numMesiF <= 12 && numMesiC + numMesiF > 12)
        rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "2929", prefisso, numMesiC + numMesiF,"");

      // controllo sui mesi di carico del primo figlio
      if (mesiCaricoPrimoFiglio > 12)
        rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "2951", prefisso, mesiCaricoPrimoFiglio, "");

      // The count of rows 2 to 5 is stored under the key for this prefix's column.
      varGlob.scriviImporto("tolleranzapl014" + colonna, numeroFamiliari);

			return Math.max(rc, Costanti.restituisciRC());
  }


  /****************************************************************/
  /*                     liquidaFamiliariBis                      */
  /****************************************************************/
  private int liquidaFamiliariBis()
  {
    int rc = 0;

    // variabili varie
    int indmod, indriga, indiceCF, numMaxMod;
    String miaRiga, mioModello, quadroRiga;
    String mioCF;
    Vector<String> codFisc = new Vector<String>();
    Vector<String> mesi = new Vector<String>();
    float mesiTot, comodo;

    comodo = 0.0f;
    mesiTot = 0.0f;
    // The scan covers as many modules as the larger of PD and PC, because rows of both are pooled
    // under one fiscal code.
    numMaxMod = Math.max(dich.maxModuliDaQuadro("PD"), dich.maxModuliDaQuadro("PC"));

    // se indicati mesi sia su PDxxx che su PCxxx, avverto
    if (F("PD001005" + mod(1)) != 0.0f && F("PC001005" + mod(1)) != 0.0f)
      rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2122", "PD001005" + mod(1), "", "");

    // spazzola i quadri
    String mioValore;
    for (indmod = 1; indmod <= numMaxMod; indmod++)
    {
      mioModello = Util.formNum(8, indmod);
      for (int i = 1; i <= 2; i++)
      {
        String mioQuadro = i == 1 ? "PD" : "PC";
        for (indriga = 1; indriga <= 5; indriga++)
        {
          miaRiga = Util.formNum(3, indriga);
          quadroRiga = mioQuadro + miaRiga;

          // Rows are read without checking that they exist. Only a code other than "0" is
          // aggregated.
          mioValore = S(quadroRiga + "004" + mioModello);
          if (!mioValore.equals("0"))
          {
            // Months are weighted by the percentage, and code "C" counts as 100. For example, 6
            // months at 50 gives 300, and 12 months at 100 gives 1200.
            comodo = S(quadroRiga + "B07" + mioModello).equals("C") ? 100.0f : F(quadroRiga + "A07" + mioModello);
            Enumeration<String> listaCF = codFisc.elements();
            indiceCF = -1;
            while (listaCF.hasMoreElements())
            {
              mioCF = listaCF.nextElement();
              if (mioCF.equals(mioValore))
              {
                indiceCF = codFisc.indexOf(mioCF);
                break;
              }
            }

            if (indiceCF == -1)
            {
              codFisc.addElement(mioValore);
              // The weighted months are kept as text and parsed back with Util.valoreFloat when
              // they are summed.
              mesi.addElement(String.valueOf(F(quadroRiga + "005" + mioModello) * comodo));
            }
            else
            {
              mesiTot = Util.valoreFloat(mesi.elementAt(indiceCF))
                  + ((F(quadroRiga + "005" + mioModello)) * comodo);
              mesi.removeElementAt(indiceCF);
              mesi.insertElementAt(mesiTot + "", indiceCF);
            }
          }
        }
      }
    }
    // controllo se i mesi di carico pesati per la percentuale superano 12 mesi al 100% (1200)
    Enumeration<String> listamesi;
    listamesi = mesi.elements();
    // indiceCF follows the enumeration position so that the matching code can be taken from
    // codFisc.
    indiceCF = 0;
    while (listamesi.hasMoreElements())
    {
      mesiTot = Util.valoreFloat(listamesi.nextElement());
      // 1200 equals 12 months at 100 percent. For example, the same code with 12 months at 100 and
      // 6 months at 100 sums to 1800 and is flagged.
      if (mesiTot > 1200.0f)
      {
        mioCF = codFisc.elementAt(indiceCF);
        rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "2926", "PE", codFisc.elementAt(indiceCF), "");
      }
      indiceCF++;
    }

    return rc;
  }

  //************************************
  // liquidaG
  //************************************
  private int liquidaG(String quadro)
  {
    int rc = 0;
    int numMaxMod = 0;
    String mod1 = "00000001";
    String colonna = "";
    // GD reads column "001" of the PL values, and any other quadro reads column "002".
    if (quadro.equals("GD"))
      colonna = "001";
    else
      colonna = "002";


    // Tolleranza
    if (F(quadro + "001003" + mod1) > F(quadro + "001001" + mod1) + F(quadro + "001002" + mod1))
      rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "2972", quadro + "001003" + mod1, "", "");

    // Tolleranza
    if (F(quadro + "003003" + mod1) > F(quadro + "003001" + mod1))
      rc = Diagnostici.DIA(rc,CODWARNING, codFiscDichiarante, "2701", quadro + "003003" + mod1, "", "");

    numMaxMod = dich.maxModuliDaQuadro(quadro);
    // The PL006, PL011 and PL027 values come from the first module, in the column chosen above.
    Sezione s = new SezioneRedditiEsteri(doc, quadro, numMaxMod, 4, 4, "73009_SezioneRedditiEsteri", D("PL006" + colonna + mod1),
    D("PL011" + colonna + mod1), D("PL027" + colonna + mod1), aliquote);

    s.liquida();
    // The stored result for the quadro keeps any earlier code, merged with this one.
    varGlob.scriviImporto(quadro, Util.aggRc((int) varGlob.ricavaImporto(quadro), rc));
    // Only the tolerance checks above feed rc. The global code is merged in on return.
    return (Util.aggRc(rc, Costanti.restituisciRC()));
  }

  //************************************
  // liquidaI
  //************************************
  private int liquidaI(String quadro)
  {
    int rc = 0;
    String mod1 = "00000001";

    // campi 001 e 002 del rigo 1 entrambi valorizzati
    if (L(quadro + "001001" + mod1) > 0L && L(quadro + "001002" + mod1) > 0L)
      rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "2215", quadro + "001002" + mod1, "", "");

    // This merges with any result already stored for the quadro.
    varGlob.scriviImporto(quadro, Util.aggRc((int) varGlob.ricavaImporto(quadro), rc));
    return rc;
  }

	/***********************************************/
	/* 											liquidaPL			           */
	/***********************************************/
	private int liquidaPL() {
		int rc = 0;
		// Each stage runs for column 1 and then column 2 before the next stage starts. The
		// adjustment operations sit between the two ICI stages.
		rc = Util.aggRc(rc, liquidaPL_RiepilogoRedditi(1));
		rc = Util.aggRc(rc, liquidaPL_RiepilogoRedditi(2));
		rc = Util.aggRc(rc, liquidaPL_CalcoloIRPEF_AltriDati(1));
		rc = Util.aggRc(rc, liquidaPL_CalcoloIRPEF_AltriDati(2));
		liquidaPL_CalcoloAddizionali(1);
		liquidaPL_CalcoloAddizionali(2);
		rc = Util.aggRc(rc, liquidaPL_Imposte(1));
		rc = Util.aggRc(rc, liquidaPL_Imposte(2));
		rc = Util.aggRc(rc, liquidaPL_Imposte_ICI((1)));
		rc = Util.aggRc(rc, liquidaPL_Imposte_ICI((2)));
		rc = Util.aggRc(rc, liquidaPL_OperazioniConguaglio());
		rc = Util.aggRc(rc, liquidaPL_ICI((1)));
		rc = Util.aggRc(rc, liquidaPL_ICI((2)));
		return rc;
	}
}
