package zallavo.IDTE.mod77S;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.mod770.Dichiarazione77S09;
import zallavo.IDTE.mod770.Modello77009;

/**
 * Modello 770S
 */
public class Modello77S09 extends Modello77009
{
                                  long              prot_telem =           BL(84);
                                  long              prog_dic_telem =       BL(85);

  private int liquidaAU(String modulo)
          {
            int rc = 0;
            String quadro = "AU";
            String codCampo="",riga="",quadroRiga="",cf="",valCausale="";
            long importo,val22,val23,val24,val25,val26,val27,val28,val29,val30,val31,val32;
            boolean                       esisteRigo1 = false,
                                             sommeErogate = false,
                                             esisteContributo = false,
                                             rimborsi = false,
                                             trovato18 = false;

            // Ricavo il codice fiscale del percipiente
            int numMaxRighi;
            String cfPerc = "";
            String AU021,AU022,AU023,valoreCampoCorrente,sommatoriaCampi;
            boolean curatore,isEstero;
            String codCampoCorrente="";
            long valoreAU21=0,valoreAU35=0,somma30=0,valoreAU37=0,valoreAU38=0;
            long diff=0;
            long[] limiti;
            long valoreAnno=0;

            // A fiscal code read as "0" is treated as absent, so every diagnostic in this method
            // carries an empty cfPerc.
            cf = S("AU001001"+modulo);
            if (cf.equals("0"))
              cfPerc = "";
            else
              cfPerc = cf;

            Dichiarazione77S09 dichS = (Dichiarazione77S09)dich;
            // modulo is parsed as a decimal integer, so a non-numeric module code throws
            // NumberFormatException here before any check runs.
            int modCorrente = Integer.parseInt(modulo);

            // Ricavati il numero  di righe allocate per il quadro AU
            numMaxRighi = dichS.maxRigaDaQuadroModulo(quadro,modulo);

            if (controlli)
                    {
                      // Senza protocollo telematico il modulo deve seguire il precedente
                      if ((AI(7) <= 1) && (prot_telem == 0) && (prog_dic_telem == 0))
                              {
                                // Consecutive AU modules are expected, for example module 3 passes
                                // only when the previous call stored 2. This check is skipped when
                                // a telematic protocol or progressive number is present.
                                if (modCorrente-1 != varGlob.ricavaImporto("prevModAU"))
                                        {
                                          rc = Diagnostici.DIA(rc,
                                                  codGravDatiIncoerenti,
                                                  codFiscDichiarante,
                                                  "6345",
                                                  "AU      "+modulo,
                                                  modulo, "", "", cfPerc);
                                        }
                              }

                      if( ((prot_telem != 0) || (prog_dic_telem != 0)) && dichS.operazione==' ')
                            {
                                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                                                codFiscDichiarante,
                                                "6100",
                                                "AU      "+modulo,
                                                "", "", "", cfPerc);
                            }

                      // This test uses OR, so a missing protocol or a missing progressive is each
                      // enough to raise 6040 when operazione is not blank. The 6100 check above
                      // needs only one of them to be non-zero.
                      if( ((prot_telem == 0) || (prog_dic_telem == 0)) && (dichS.operazione!=' '))
                            {
                                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                                                codFiscDichiarante,
                                                "6040",
                                                "AU      "+modulo,
                                                "", "", "", cfPerc);
                            }

                        String cfParteFissa = dichS.percipiente;
                        // An empty percipiente in the fixed part turns off the comparison, so 6343
                        // fires only when both codes are set and differ.
                        if(!dichS.percipiente.equals("") &&
                           !dichS.percipiente.equals(cfPerc))
                        {
                            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                                                 codFiscDichiarante,
                                                 "6343",
                                                 "AU      "+modulo,
                                                 cfParteFissa,
                                                 "", "", cfPerc);
                        }
                    }



                // Sezione CODICE FISCALE PERCIPIENTE ********************************************
                rc = Util.aggRc(rc, confrontaCF(quadro,modulo,cfPerc,"000000"));



                // Sezione DATI ANAGRAFICI PERCIPIENTE *******************************************
                isEstero = dich.esisteCampo(quadro,"001","017",modulo);

                rc = Util.aggRc(rc, liquidaAnaPerc(quadro,"001",modulo,cfPerc));

                // Field 008 is required only when field 017 is absent, because isEstero just tests
                // whether 017 is present.
                if (!isEstero)
                  {
                    if (!dich.esisteCampo("AU","001","008",modulo))
                              {
                                // Campo 008 assente
                                rc = Diagnostici.DIA(rc, codGravConferma,
                                               codFiscDichiarante,
                                               "6024",
                                               "AU001008"+modulo,
                                               "", "", "", cfPerc);
                              }
                  }

                          if (dich.esisteCampo("AU","001","016",modulo))
                            {
                              if (!dich.esisteCampo("AU","001","015",modulo))
                              {
                                // Campo 016 presente senza campo 015
                                rc = Diagnostici.DIA(rc, codGravConferma,
                                                     codFiscDichiarante,
                                                     "6252",
                                                     "AU001016"+modulo,
                                                     S("AU001016"+modulo), "", "", cfPerc);
                              }
                            }
                          // Any one of fields 014, 015 or 016 makes field 017 mandatory.
                          if (dich.esisteAlmenoUnCampo(quadro,"001",new String[] {"014","015","016"},modulo))
                            {
                              if (!dich.esisteCampo("AU","001","017",modulo))
                              {
                                // Campi 014-016 presenti senza campo 017
                                rc = Diagnostici.DIA(rc, codGravConferma,
                                                     codFiscDichiarante,
                                                     "6267",
                                                     "AU001017"+modulo,
                                                     "", "", "", cfPerc);
                              }
                            }


                // RIGHE *************************************************************************
                for (int indriga=1 ; indriga<=numMaxRighi ; indriga++)
                {

                  riga = Util.formNum(3,indriga);
                  quadroRiga = quadro+riga;

                  // Controlla se sono state esposte somme erogate.
                  if (dich.esisteAlmenoUnCampo(quadro,riga,new String[] {"018","019","020","021","022","023","024","025","026","027","028","029","030","031","032","033","034","035","036","037","038"},modulo))
                    {
                       sommeErogate = true;
                    }
                  // sommeErogate is never reset inside the loop, so esisteRigo1 becomes true only
                  // when row 1 itself has a filled field from 018 to 038. Rows found later leave
                  // it false, which yields 6065 after the loop.
                  if (indriga == 1)
                    if (sommeErogate)
                      esisteRigo1 = true;

                  valCausale = S(quadroRiga+"018"+modulo);
                  // trovato18 is also never reset, so one row with causal N anywhere in the module
                  // is enough to require field 001010.
                  if (valCausale.equals("N"))
                    trovato18 = true;
                  codCampo = quadroRiga+"019"+modulo;
                  valoreAnno = L(codCampo);

                  // Controllo Anno
                  if(valoreAnno > 2008)
                  {
                    rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,
                                    codFiscDichiarante,"6023",
                                    codCampo, valoreAnno, "", "",
                                    cfPerc);
                  }
                  if (valoreAnno == 0)
                    {
                      if ((valCausale.equals("G")) || (valCausale.equals("H")) ||
                      (valCausale.equals("I")) || (dich.esisteCampo(quadro,riga,"020",modulo)))
                          {
                              rc = Diagnostici.DIA(rc, codGravConferma,
                                                codFiscDichiarante,
                                                "6341", codCampo,
                                                "","", "", cfPerc);
                          }
                    }

                  // Causale X o Y con campo 036 compilato
                  rimborsi = ((valCausale.equals("X") || valCausale.equals("Y")) && dich.esisteCampo(quadroRiga+"036"+modulo));
                  if (!dich.esisteCampo(quadroRiga+"021"+modulo) && !rimborsi)
                    {
                      // Importo lordo assente
                      rc = Diagnostici.DIA(rc, codGravConferma,
                                      codFiscDichiarante,
                                      "6348", quadroRiga+"021"+modulo,
                                      "","", "", cfPerc);
                    }

                  codCampo = quadroRiga+"021"+modulo;
                  valoreAU21 = L(codCampo);
                  val22 = L(quadroRiga+"022"+modulo);
                  val23 = L(quadroRiga+"023"+modulo);
                  // Importo lordo minore della somma dei dettagli
                  importo = val22+val23;
                  // A tolerance of one unit is allowed for rounding. For example, 021=100 with
                  // 022=60 and 023=41 (total 101) passes, but 022=60 and 023=42 (total 102) raises
                  // 6078.
                  if (importo > valoreAU21+1)
                  {
                    rc = Diagnostici.DIA(rc, codGravConferma,
                                         codFiscDichiarante,
                                         "6078", quadroRiga+"021"+modulo,
                                         S(quadroRiga+"021"+modulo), "", "", cfPerc);
                  }


                  // Controllo del campo 024 rispetto ai campi 021-022-023 *************************
                  codCampoCorrente = quadroRiga+"024"+modulo;
                  valoreCampoCorrente = S(codCampoCorrente);
                  AU021 = quadroRiga+"021";
                  AU022 = quadroRiga+"022";
                  AU023 = quadroRiga+"023";
                  sommatoriaCampi = AU021+"-"+AU022+"-"+AU023;

                  // tronca receives the field list in the "AU001021-AU001022-AU001023" form, with
                  // the module appended separately. A non-null result means field 024 is outside
                  // the returned bounds.
                  limiti = tronca(modulo, valoreCampoCorrente, sommatoriaCampi,
                            dich);
                  if (limiti != null)
                    {
                       // Equal bounds mean a single allowed value, so only one limit is reported;
                       // otherwise both limits go into the message.
                       if (limiti[0] == limiti[1])
                         rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante,
                             "6056", codCampoCorrente,
                             valoreCampoCorrente,
                             limiti[0], "", cfPerc);
                       else
                         rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                             codFiscDichiarante,
                             "6056", codCampoCorrente,
                             valoreCampoCorrente,
                             limiti[0], limiti[1], cfPerc);
                    }

                  // Controlli campi 024-027 *******************************************************
                  val24 = L(quadroRiga+"024"+modulo);
                  val25 = L(quadroRiga+"025"+modulo);
                  val26 = L(quadroRiga+"026"+modulo);
                  val27 = L(quadroRiga+"027"+modulo);
                  // Somma dei campi 025 e 026 maggiore del campo 024
                  importo = val25+val26;
                  // Unlike the checks on 027, 030 and 037/038, this comparison has no one-unit
                  // tolerance: 025+026=101 against 024=100 already raises 6253.
                  if (importo > val24)
                  {
                    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                                         codFiscDichiarante,
                                         "6253", quadroRiga+"025"+modulo,
                                         val25+val26, val24, "", cfPerc);
                  }
                  if (dich.esisteCampo(quadro,riga,"027",modulo))
                    {
                      // Campo 027 maggiore della somma dei campi 025 e 026
                      importo = val25+val26;
                      // Field 027 may exceed 025+026 by one unit at most; for example 025+026=50
                      // accepts 027=51 but rejects 52.
                      if (val27 > importo+1)
                      {
                        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                                         codFiscDichiarante,
                                         "6077", quadroRiga+"027"+modulo,
                                         S(quadroRiga+"027"+modulo), "", "",
                                         cfPerc);
                      }
                    }
                  // Campi 028 e 029 ammessi solo con causale N
                  if (dich.esisteCampo(quadro,riga,"028",modulo))
                    {
                      if (!valCausale.equals("N"))
                      {
                        codCampo = quadroRiga+"028"+modulo;
                        rc = Diagnostici.DIA(rc, codGravConferma,
                                             codFiscDichiarante,
                                             "6342", codCampo,
                                             S(codCampo), "", "", cfPerc);
                      }
                    }
                  if (dich.esisteCampo(quadro,riga,"029",modulo))
                    {
                      if (!valCausale.equals("N"))
                      {
                        codCampo = quadroRiga+"029"+modulo;
                        rc = Diagnostici.DIA(rc, codGravConferma,
                                             codFiscDichiarante,
                                             "6342", codCampo,
                                             S(codCampo), "", "", cfPerc);
                      }
                    }
                  val31 = L(quadroRiga+"031"+modulo);
                  val32 = L(quadroRiga+"032"+modulo);
                  // Campo 032 maggiore del campo 031
                  if (val32 > val31)
                  {
                    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                                          codFiscDichiarante,
                                          "6253", quadroRiga+"032"+modulo,
                                          S(quadroRiga+"032"+modulo), "", "", cfPerc);
                  }
                  val28 = L(quadroRiga+"028"+modulo);
                  val29 = L(quadroRiga+"029"+modulo);
                  val30 = L(quadroRiga+"030"+modulo);
                  // Campo 030 maggiore della somma dei campi 028 e 029
                  somma30 = val28 + val29;
                  // The same one-unit rounding margin applies, for example 028=10 and 029=5 allow
                  // 030 up to 16.
                  if (val30 > somma30+1)
                  {
                    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                                         codFiscDichiarante, "6075",
                                         quadroRiga+"030"+modulo,
                                         S(quadroRiga+"030"+modulo), ""
                                         , "", cfPerc);
                  }

                  if (!valCausale.equals("M") && !valCausale.equals("V") &&
                      !valCausale.equals("C"))
                    {
                      // Campi 033 e 034 ammessi solo con causale M, V o C
                      if (dich.esisteCampo(quadro,riga,"033",modulo))
                        {
                          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                                               codFiscDichiarante, "6254",
                                               quadroRiga+"033"+modulo,
                                               S(quadroRiga+"033"+modulo)
                                               , "", "",
                                               cfPerc);
                        }
                      if (dich.esisteCampo(quadro,riga,"034",modulo))
                        {
                          rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                                               codFiscDichiarante, "6254",
                                               quadroRiga+"034"+modulo,
                                               S(quadroRiga+"034"+modulo)
                                               , "", "", cfPerc);
                        }
                    }

                  // Controlli campi 033-035 *******************************************************
                  esisteContributo = false;
                  valoreAU35 = L(quadroRiga+"035"+modulo);
                  // The difference is clamped at zero so that a 035 larger than 024 never makes it
                  // negative. For example, 024=12000 and 035=6000 give 6000, which is more than
                  // 5000 and therefore requires 033 and 034 under causal M.
                  diff = Math.max((val24 - valoreAU35), 0);
                  if (valCausale.equals("M"))
                    {
                      esisteContributo = (diff > 5000);
                    }
                  // Con causale M e differenza 024-035 oltre 5000 i campi 033 e 034 sono richiesti
                  if (esisteContributo)
                    {
                      if (!dich.esisteCampo(quadro,riga,"033",modulo))
                        {
                          rc = Diagnostici.DIA(rc, codGravConferma,
                                               codFiscDichiarante, "6205",
                                               quadroRiga+"033"+modulo,
                                               "", "", "", cfPerc);
                        }
                      if (!dich.esisteCampo(quadro,riga,"034",modulo))
                        {
                          rc = Diagnostici.DIA(rc, codGravConferma,
                                               codFiscDichiarante, "6205",
                                               quadroRiga+"034"+modulo,
                                               "", "", "", cfPerc);
                        }
                    }

                  // Campo 036 ammesso solo con causale X o Y ***********************************
                  if (!valCausale.equals("X") && !valCausale.equals("Y"))
                    {
                        if (dich.esisteCampo(quadro,riga,"036",modulo))
                          {
                            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                                                 codFiscDichiarante, "6204",
                                                 quadroRiga+"036"+modulo,
                                                 S(quadroRiga+"036"+modulo)
                                                 , "", "", cfPerc);
                          }
                    }
                  // Controlli Curatore ********************************************************
                  curatore = BI(111) == 3 || BI(111) == 4;
                  if (dich.esisteCampo(quadro,riga,"037",modulo))
                    {
                      if (!curatore)
                      {
                        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                                             codFiscDichiarante, "6243",
                                             quadroRiga+"037"+modulo,
                                             S(quadroRiga+"037"+modulo)
                                             , "", "", cfPerc);
                      }
                    }
                  if (dich.esisteCampo(quadro,riga,"038",modulo))
                    {
                      if (!curatore)
                      {
                        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti,
                                             codFiscDichiarante, "6243",
                                             quadroRiga+"038"+modulo,
                                             S(quadroRiga+"038"+modulo)
                                             , "", "", cfPerc);
                      }
                    }

                  // Somma dei campi 037 e 038 maggiore del campo 024
                  if (dich.esisteCampo(quadroRiga+"037"+modulo) || dich.esisteCampo(quadroRiga+"038"+modulo))
                    {
                      valoreAU37 = L(quadroRiga +"037"+ modulo);
                      valoreAU38 = L(quadroRiga +"038"+ modulo);
                      // The one-unit margin means 024=100 accepts 037+038=101 but rejects 102.
                      // Absent fields are read through L(), presumed to give 0.
                      if (val24 + 1 < valoreAU37 + valoreAU38)
                      {
                        rc = Diagnostici.DIA(rc, codGravConferma,
                                             codFiscDichiarante, "6286",
                                             quadroRiga+"037"+modulo,
                                             S(quadroRiga+"037"+modulo), "", "", cfPerc);
                      }
                    }


                } // Richiedo Riga successiva

            // Controlli cross *****************************************************************

            // Somme erogate presenti ma non nel primo rigo
            if (!esisteRigo1)
            {
                // Severity 16 is passed directly here, whereas every other diagnostic in this
                // method uses a named severity constant.
                if (sommeErogate)
                  rc = Diagnostici.DIA(rc, 16, codFiscDichiarante,
                                       "6065",
                                       "AU      "+modulo,
                                       "", "", "", cfPerc);
            }

            // When any row has causal N, the anagraphic field 001010 must be present in this
            // module.
            if (trovato18)
              {
                if (!dich.esisteCampo(quadro,"001","010",modulo))
                {
                  rc = Diagnostici.DIA(rc,codGravConferma,
                                  codFiscDichiarante,"6007",
                                  "AU001010"+modulo,
                                  "","", "", cfPerc);
                }
              }

            // Fine chiamata liquida AU
            varGlob.addizionaImporto("numCertLavoroAutonomo",(double) 1);
            // The current module number is stored as "prevModAU" so that the next call can require
            // modCorrente-1 to match it; moving this write above the sequence check would make
            // every module look out of order.
            varGlob.scriviImporto("prevModAU",modCorrente);

            return rc;

          }
}
