package zallavo.IDTE.mod730;
import zallavo.IDTE.generale2009.ComuniProvincia;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.LavoroStraordinario;
import zallavo.IDTE.liquidatori2009.ModelloLiquidazione;
import zallavo.IDTE.mod7302009.BonusStraordinario;

/*
 * Controlli di liquidazione dei quadri B e C del modello 730/2009: ogni
 * controllo aggiunge diagnostici al codice di ritorno per le righe del quadro.
 */
public class Modello73009
  extends ModelloLiquidazione
{
    ContenutoDocumento doc;
    BonusStraordinario bs;

    private int liquidaB(String quadro) {

        int indmod, indriga, numMaxMod;
        int    rc = 0;
        long   rendita;
        long   utilizzo;
        long   casiPart;
        long   memRendita;
        long   memCasiParticolari;
        String memCodCat, quadroRiga, mioModulo, miaRiga, mod1;
        float  possessoPerc;
        long   possessoGiorni;
        long   canone;
        boolean   codCatAssente, codCatPresente;


        mod1 = "00000001";
        // With no modules both loops are skipped and only the checks after them run.
        numMaxMod = dich.maxModuliDaQuadro(quadro);
        memRendita = 0;
        memCasiParticolari = 0;
        memCodCat = " ";
        codCatAssente = false;
        codCatPresente = false;
        // memRendita, memCasiParticolari, memCodCat and the two codCat flags are not reset per
        // module, so a continuation row at the top of a module is compared with the last memorised
        // row of an earlier module.
        for (indmod = 1; indmod <= numMaxMod; indmod++) {
             mioModulo = Util.formNum(8,indmod);
             for (indriga = 1; indriga <= 8 ; indriga++) {
                  miaRiga = Util.formNum(3,indriga);
                  quadroRiga = quadro + miaRiga;
                  // se la riga non esiste skippa
                  if (!dich.esisteQuadroRigaModello(quadroRiga + mioModulo)) continue;
                  // Field keys are quadro + row (3 digits) + column (3 digits) + module (8
                  // digits), e.g. "B" + "001" + "001" + "00000001" for the rendita of row 1 in
                  // module 1.
                  rendita = L(quadroRiga + "001" + mioModulo);
                  utilizzo = L(quadroRiga + "002" + mioModulo);
                  possessoGiorni = L(quadroRiga + "003" + mioModulo);
                  possessoPerc = F(quadroRiga + "004" + mioModulo);
                  canone = L(quadroRiga + "005" + mioModulo);
                  casiPart = L(quadroRiga + "006" + mioModulo);
                  // controlla rendita
                  if (rendita == 0 && casiPart!=3) rc = Diagnostici.DIA(rc,12,codFiscDichiarante,
                                "1016",quadroRiga+"001"+mioModulo,"","");
                  // se il campo 007 vale 1 confronta rendita, casi particolari e categoria con la riga memorizzata
                  if (L(quadroRiga+"007"+mioModulo) == 1) {
                        // se prima riga del modulo IN MEZZO caso 3 non va bene
                        if (indriga == 1 && indmod>1 && F(quadroRiga+"001"+mioModulo)!= memRendita
                               && memCasiParticolari!=3 && F(quadroRiga+"006"+mioModulo)!=3 &&
                               F(quadro+"010006"+Util.formNum(8,indmod-1))!=3 )
                              rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
                                "2918",quadro+miaRiga+"001"+mioModulo,"","");
                        // se non prima riga del modulo caso 3 non ammesso
                        if (indriga!=1 && F(quadroRiga+"001"+mioModulo)!= memRendita &&
                            memCasiParticolari!=3 && F(quadroRiga+"006"+mioModulo)!=3 &&
                            F(quadro+Util.formNum(3,indriga-1)+"006"+mioModulo)!=3 )
                              rc = Diagnostici.DIA(rc,16,codFiscDichiarante,
                                "2918",quadro+miaRiga+"001"+mioModulo,"","");
                        if (dich.esisteCampo(quadro+miaRiga+"008"+mioModulo) &&
                              !ComuniProvincia.esisteCodCat(S(quadro+miaRiga+"008"+mioModulo)))
                              rc = Diagnostici.DIA(rc,16,codFiscDichiarante,
                                    "1012",quadro+miaRiga+"008"+mioModulo,S(quadro+miaRiga+"008"+mioModulo),"");
                        // memCodCat starts as a single blank, so a continuation row before any
                        // reference row that has a category gets 1208.
                        if (dich.esisteCampo(quadro+miaRiga+"008"+mioModulo) &&
                                !S(quadro+miaRiga+"008"+mioModulo).equals(memCodCat))
                              rc = Diagnostici.DIA(rc,16,codFiscDichiarante,
                                "1208",quadro+miaRiga+"008"+mioModulo, S(quadro+miaRiga+"008"+mioModulo),"");
                        // Once both flags are set within a group, 1209 is raised again on every
                        // later continuation row of that group until the next reference row resets
                        // them.
                        if (dich.esisteCampo(quadro+miaRiga+"008"+mioModulo) )codCatPresente = true;
                             else codCatAssente = true;
                        if (codCatPresente && codCatAssente)
                             rc = Diagnostici.DIA(rc,16,codFiscDichiarante,
                                "1209",quadro+miaRiga+"008"+mioModulo,"","");
                  } else {
                        // A row whose field 007 is not 1 starts a new group: its values become the
                        // reference for the following continuation rows, and the codCat flags
                        // restart.
                        memRendita = L(quadro+miaRiga+"001"+mioModulo);
                        memCasiParticolari = L(quadro+miaRiga+"006"+mioModulo);
                        memCodCat = S(quadro+miaRiga+"008"+mioModulo);
                        codCatAssente = false;
                        codCatPresente = false;
                  }
                  // controllo utilizzo
                  if (utilizzo == 0)  rc = Diagnostici.DIA(rc,12,codFiscDichiarante,
                                "1016",quadroRiga+"002"+mioModulo,"","");
                  // controllo giorni possesso
                  if (possessoGiorni == 0 && utilizzo != 7)  rc = Diagnostici.DIA(rc,12,codFiscDichiarante,
                                "1016",quadroRiga+"003"+mioModulo,"","");
                  // With utilizzo 7, days and percentage must both be zero; a value there is only
                  // a warning, while a zero with any other utilizzo is an error.
                  if (possessoGiorni != 0 && utilizzo == 7)  rc = Diagnostici.DIA(rc,CODWARNING,codFiscDichiarante,
                                "2909",quadroRiga+"003"+mioModulo,"","");
                  // controllo % possesso
                  if (possessoPerc == 0 && utilizzo != 7)  rc = Diagnostici.DIA(rc,12,codFiscDichiarante,
                                "1016",quadroRiga+"004"+mioModulo,"","");
                  if (possessoPerc != 0 && utilizzo == 7)  rc = Diagnostici.DIA(rc,CODWARNING,codFiscDichiarante,
                                "2910",quadroRiga+"004"+mioModulo,"","");
                  // controllo canone
                  if (Util.isInside(utilizzo,"3,4,8,") && canone == 0 && casiPart != 4)
                                rc = Diagnostici.DIA(rc,12,codFiscDichiarante,"2911",quadroRiga+"   "+mioModulo,"","");
                  // A canone is allowed only with utilizzo 1, 3, 4 or 8; with 3, 4 or 8 it is
                  // required unless casiPart is 4.
                  if (! Util.isInside(utilizzo,"1,3,4,8,") && canone != 0  )
                                rc = Diagnostici.DIA(rc,12,codFiscDichiarante,"2912",quadroRiga+"   "+mioModulo,"","");
                  // codice utilizzo vs casi particolari
                  if (Util.isInside(casiPart,"1,3,") && utilizzo != 9) rc = Diagnostici.DIA(rc,12, codFiscDichiarante,
                                "2913",quadroRiga+"   "+mioModulo,"","");
                  // casiPart 4, 5 and 6 each require utilizzo 1, 3, 4 or 8, and each has its own
                  // diagnostic code.
                  if (casiPart == 4 && !Util.isInside(utilizzo,"1,3,4,8,")) rc = Diagnostici.DIA(rc,12, codFiscDichiarante,
                                "1203",quadroRiga+"   "+mioModulo,"","");
                  if (casiPart == 5 && !Util.isInside(utilizzo,"1,3,4,8,")) rc = Diagnostici.DIA(rc,12, codFiscDichiarante,
                                "1204",quadroRiga+"   "+mioModulo,"","");
                  if (casiPart == 6 && !Util.isInside(utilizzo,"1,3,4,8,")) rc = Diagnostici.DIA(rc,12, codFiscDichiarante,
                                "1205",quadroRiga+"   "+mioModulo,"","");
                  // codice utilizzo vs B09
                  if (utilizzo==8 && !liquidaBRicercaContratto(quadro,indriga,indmod))
                        rc = Diagnostici.DIA(rc,12,codFiscDichiarante,
                                "2915",quadroRiga+"   "+mioModulo,"","");
                  // flag 730-4
                  if (L(quadroRiga+"009"+mioModulo)>0 && L(quadroRiga+"007"+mioModulo)==1)
                                rc = Diagnostici.DIA(rc,16, codFiscDichiarante,
                                "1200",quadroRiga+"009"+mioModulo,"","");
                  // Because && binds tighter than ||, this reads as: flag 009 set and either
                  // (rendita zero and casiPart not 3) or utilizzo zero.
                  if (L(quadroRiga+"009"+mioModulo)>0 && (L(quadroRiga+"001"+mioModulo)==0 && casiPart != 3 ||
                        L(quadroRiga+"002"+mioModulo)==0 ))
                                rc = Diagnostici.DIA(rc,16, codFiscDichiarante,"1201",quadroRiga+"009"+mioModulo,"","");
                  // catastali
                  if (!dich.esisteCampo(quadroRiga + "008" + mioModulo) && L(quadroRiga+"007"+mioModulo)==0)
                        rc = Diagnostici.DIA(rc,16, codFiscDichiarante,"1207",quadroRiga+"008"+mioModulo,"","");
             } // fine riga a-h
             // righe B9 B10 B11
             for (indriga = 9; indriga <= 11 ; indriga++) {
                  miaRiga = Util.formNum(3,indriga);
                  quadroRiga = quadro + miaRiga;
                  // se la riga non esiste skippa
                  if (!dich.esisteQuadroRigaModello(quadroRiga + mioModulo)) continue;
                  // Field 003 is first checked as a number for zero; only when non-zero is it read
                  // as a date, which must not be later than 31 December of the year formed by "20"
                  // and ANNO.
                  if (F(quadroRiga+"003"+mioModulo)==0)
                     rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1016",quadroRiga+"003"+mioModulo,"","");
                          else
                     if (!Util.isData1minoreUgualeData2(S(quadroRiga+"003"+mioModulo),"311220"+ANNO))
                     rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,
                           "1206",quadroRiga+"003"+mioModulo,S(quadroRiga+"003"+mioModulo),"");
                  // These fields are compared as text, so only the exact string "0" is treated as
                  // empty.
                  if (S(quadroRiga+"004"+mioModulo).equals("0"))
                     rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1016",quadroRiga+"004"+mioModulo,"","");
                  if (S(quadroRiga+"005"+mioModulo).equals("0"))
                     rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1016",quadroRiga+"005"+mioModulo,"","");
             } // fine righe b09 b10 b11

        } // fine ciclo modulo
        // controlli vari numero mod
        if (dich.esisteQuadroRigaModello(quadro+"001"+mod1) &&
                L(quadro+"001007"+mod1)!=0)
                        rc = Diagnostici.DIA(rc,12,codFiscDichiarante,
                                "2970",quadro+"001007"+mod1,"","");
        // The return code is merged into the value already stored for this quadro, so earlier
        // results for it are kept.
        varGlob.scriviImporto(quadro,Util.aggRc((int)varGlob.ricavaImporto(quadro),rc));
        return rc;
    }


    /**
     * True when some row B9-B11 in any module refers to the given row and module of the B quadro.
     */
    private boolean liquidaBRicercaContratto(String quadro, int riga, int modulo) {

        String mioModello;
        String miaRiga;
        String quadroRiga;
        int indmod,indriga;
        int numMaxMod;
        long ordRif;
        long modNum;

        numMaxMod = dich.maxModuliDaQuadro(quadro);
        for (indmod = 1; indmod <= numMaxMod; indmod++) {
            mioModello = Util.formNum(8,indmod);
             for (indriga = 9; indriga <= 11 ; indriga++) {
                  miaRiga = Util.formNum(3,indriga);
                  quadroRiga = quadro + miaRiga;
                  // se la riga non esiste skippa
                  if (!dich.esisteQuadroRigaModello(quadroRiga + mioModello)) continue;
                  ordRif = L(quadroRiga+"001"+mioModello); // riga quadro b di riferimento
                  modNum = L(quadroRiga+"002"+mioModello); // numero mod
                  // A contract row with module number 0 counts as pointing to module 1; rows in
                  // every module are searched, and the first match ends the search.
                  if ( ordRif == riga &&
                       (modNum == modulo ||
                        modNum == 0 && modulo == 1) ) return true;
             } // fine righe b09 b10 b11
        } // fine numero modulo
        return false;
    }



    // quadri C e CD
	private int liquidaC(String quadro) {

        int  rc, indmod, indriga, numMaxMod, rc2;
        long   valore;
        boolean   flag;
        boolean   presenzaRedditoDipOPens;
        String quadroRiga, mioModello, miaRiga, mod1, codice, XC, ZC;
        float  comodo;
        boolean   alimenti, redditiAssimilati; // per bonus straordinario
        boolean   dichiarante;
        boolean   presenzaPensione;
        LavoroStraordinario ls; // per bonus


        rc=0;
        flag=false;
        mod1 = "00000001";
        codice = "";
        valore = 0;
        comodo = 0;
        // Needs a quadro of at least two characters; only "CD" (second character 'D') is treated
        // as the declarant's quadro.
        dichiarante = quadro.charAt(1)=='D';
        // "CD" takes its linked values from XC and ZC, every other quadro from YC and SC.
        if (quadro.equals("CD")) { XC = "XC";   ZC = "ZC"; } else { XC = "YC";   ZC = "SC"; }
        numMaxMod = dich.maxModuliDaQuadro(quadro);
        presenzaRedditoDipOPens = false;
        presenzaPensione = false;
        alimenti = false;
        redditiAssimilati = false;
        for (indmod = 1; indmod <= numMaxMod; indmod++) {
            mioModello = Util.formNum(8,indmod);
            for (indriga = 1; indriga <= 3 ; indriga++) {
                  miaRiga = Util.formNum(3,indriga);
                  quadroRiga = quadro + miaRiga;
                  // se la riga non esiste skippa
                  if (!dich.esisteQuadroRigaModello(quadroRiga + mioModello)) continue;
                  // controlli sui codici
                  if (I(quadroRiga+"001"+mioModello)==0) rc = Diagnostici.DIA(rc,16,codFiscDichiarante,
                                "1016",quadroRiga+"001"+mioModello,"","");
                  // Codes 2 and 3 require field 002.
                  if (I(quadroRiga+"001"+mioModello)==2 || I(quadroRiga+"001"+mioModello)==3) {
                        if (I(quadroRiga+"002"+mioModello)==0) rc = Diagnostici.DIA(rc,12,codFiscDichiarante,
                                "1016",quadroRiga+"002"+mioModello,"","");
                  }
                  if (F(quadroRiga+"003"+mioModello)==0) rc = Diagnostici.DIA(rc,12,codFiscDichiarante,
                                "1016",quadroRiga+"003"+mioModello,"","");
                          else flag=true;
                  // flag and presenzaRedditoDipOPens cover all modules, so one non-zero amount
                  // anywhere in C1-C3 or C6-C8 satisfies the later C9-C13 checks.
                  if (F(quadroRiga+"003"+mioModello)!=0) presenzaRedditoDipOPens = true;
                  // esiste una pensione
                  if (I(quadroRiga+"001"+mioModello)==1) presenzaPensione = true;
            } // fine righe da C1 a C3
            for (indriga = 6; indriga <= 8 ; indriga++) {
                  miaRiga = Util.formNum(3,indriga);
                  quadroRiga = quadro + miaRiga;
                  // se la riga non esiste skippa
                  if (!dich.esisteQuadroRigaModello(quadroRiga + mioModello)) continue;
                  // controlli sui codici
                  if (F(quadroRiga+"002"+mioModello)==0) rc = Diagnostici.DIA(rc,12,codFiscDichiarante,
                                "1016",quadroRiga+"002"+mioModello,"","");
                          else flag=true;
                  // An amount with code 1 counts as alimenti, one with code 0 as redditi
                  // assimilati; zero or negative amounts set neither.
                  if (I(quadroRiga+"001"+mioModello)==1 && F(quadroRiga+"002"+mioModello)>0) alimenti = true;
                  if (I(quadroRiga+"001"+mioModello)==0 && F(quadroRiga+"002"+mioModello)>0) redditiAssimilati = true;
            } // fine righe da C6 a C8
        } // fine ciclo moduli
        // valutare lavoro straordinario
        ls = new LavoroStraordinario (doc,quadro,5);
        // Must run before the bonus update, which asks it whether extraordinary income exists.
        ls.controlla();
        if (dichiarante) {
            // bonus
            bs.setPresenzaPensione(presenzaPensione);
            // Only the declarant's quadro can make the bonus admissible through income; the update
            // below applies to every quadro.
            bs.updateAmmissibilitaBonus( presenzaRedditoDipOPens || ls.esisteRedditoStraordinario() || alimenti);
        }
        // Any redditi assimilati amount passes false here.
        bs.updateAmmissibilitaBonus(!redditiAssimilati);
        // se esiste riga c09 flag deve essere =1
        codice = quadro+"009001"+mod1;
        valore = L(codice);
        // Each of C9-C13 is checked only in module 1; a non-zero value needs some income amount
        // found above.
        if (valore!=0 && !flag) rc = Diagnostici.DIA(rc,12,codFiscDichiarante,
                                "2877",codice,valore,"");
        // se esiste riga c10 flag deve essere =1
        codice = quadro+"010001"+mod1;
        valore = L(codice);
        if (valore!=0 && !flag) rc = Diagnostici.DIA(rc,12,codFiscDichiarante,
                                "2878",codice,valore,"");
        // se esiste riga c11 flag deve essere =1
        codice = quadro+"011001"+mod1;
        valore = L(codice);
        if (valore!=0 && !flag) rc = Diagnostici.DIA(rc,12,codFiscDichiarante,
                                "2878",codice,valore,"");
        // se esiste riga c12 flag deve essere =1
        codice = quadro+"012001"+mod1;
        valore = L(codice);
        if (valore!=0 && !flag) rc = Diagnostici.DIA(rc,12,codFiscDichiarante,
                                "2878",codice,valore,"");
        // se esiste riga c13 flag deve essere =1
        codice = quadro+"013001"+mod1;
        valore = L(codice);
        if (valore!=0 && !flag) rc = Diagnostici.DIA(rc,12,codFiscDichiarante,
                                "2879",codice,valore,"");
        // id dal al altri coniugi
        comodo = F(ZC+"005002"+mod1) - F(XC+"005004"+mod1);
        codice = quadro+"004001"+mod1;
        valore = L(codice);
        if (valore!=0 && comodo==0) rc = Diagnostici.DIA(rc,12,codFiscDichiarante,
                                "2973",codice,valore,"");
        codice = quadro+"004002"+mod1;
        valore=L(codice);
        // C4 column 2 needs a non-zero XC field 005004.
        if (valore!=0 && F(XC+"005004"+mod1)==0) rc = Diagnostici.DIA(rc,12,codFiscDichiarante,
                                "2974",codice,valore,"");
        // The two periods together may not exceed a year, e.g. 200 + 170 = 370 raises 2975.
        comodo = F(quadro+"004001"+mod1) + F(quadro+"004002"+mod1);
        if (comodo > 365) rc = Diagnostici.DIA(rc,16,codFiscDichiarante,
                                "2975",quadro+"004001"+mod1,comodo,"");
        // Only this method's own rc is stored for the quadro; rc2 affects the returned value
        // alone.
        varGlob.scriviImporto(quadro,Util.aggRc((int)varGlob.ricavaImporto(quadro),rc));
        rc2 = Costanti.restituisciRC();
        // Returns the more severe of the local code and the one from Costanti, e.g. 12 and 16 give
        // 16.
        return  Math.max(rc,rc2);
    }



}
