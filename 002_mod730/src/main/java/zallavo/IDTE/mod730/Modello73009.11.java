package zallavo.IDTE.mod730;
import zallavo.IDTE.generale2009.ComuniProvincia;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.LavoroStraordinario;
import zallavo.IDTE.liquidatori2009.ModelloLiquidazione;

/**
 * Liquidation checks for the PL section. Each method starts rc at 0 and passes it through every
 * Diagnostici.DIA call without returning early, so all discrepancies are reported, not just the
 * first.
 */
public class Modello73009  extends ModelloLiquidazione {
    
	/**
	 * Handed to LavoroStraordinario at the end of liquidaPL_Imposte.
	 */
	ContenutoDocumento doc;
    //==================================================

    //============ Liquidazione ici =====================
	
    private int liquidaPL_ICI( int indice ) {
        int rc=0 ;

        // F of each PL067..PL069 code in column 002 must equal F of the matching PL044..PL046 code
        // in column 003. Column 004 is matched against PL052..PL054 column 003 in the same way. A
        // mismatch gives "1017" at level rcAppo.
        String codice = "PL06700200000001";
        float comodo = F("PL04400300000001") ;
        int rcAppo = 16 ;
        if ( F(codice)!=comodo )
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1017", codice, F(codice),comodo) ;
        codice = "PL06800200000001";
        comodo = F("PL04500300000001") ;
        if ( F(codice)!=comodo )
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1017", codice, F(codice),comodo) ;
        codice = "PL06900200000001";
        comodo = F("PL04600300000001") ;
        if ( F(codice)!=comodo )
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1017", codice, F(codice),comodo) ;
        codice = "PL06700400000001";
        comodo = F("PL05200300000001") ;
        if ( F(codice)!=comodo )
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1017", codice, F(codice),comodo) ;
        codice = "PL06800400000001";
        comodo = F("PL05300300000001") ;
        if ( F(codice)!=comodo )
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1017", codice, F(codice),comodo) ;
        codice = "PL06900400000001";
        comodo = F("PL05400300000001") ;
        if ( F(codice)!=comodo )
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1017", codice, F(codice),comodo) ;
        
        // PL070 holds the totals. Column 002 is checked against the sum of PL044..PL046 column
        // 003, and column 004 against PL052..PL054 column 003. For example, 100 + 50 + 25 requires
        // 175; a mismatch gives "1018".
        comodo = F("PL04400300000001") + F("PL04500300000001") + F("PL04600300000001") ;
        codice = "PL07000200000001" ;
        if ( F(codice) != comodo ) {
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018", codice, F(codice),comodo) ;
        }
        comodo = F("PL05200300000001") + F("PL05300300000001") + F("PL05400300000001") ;
        codice = "PL07000400000001" ;
        if ( F(codice) != comodo ) {
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018", codice, F(codice),comodo) ;
        }
//      Controllo campi SS
        String cod_cat_regionale = BS(34) ;
        // BS(34) takes precedence over BS(30). If both are blank, the expected region stays "Non
        // indicata" and the comparison below is made against that text.
        String cod_cat_comunale = BS(30) ;
        String regione = "Non indicata" ;
        if ( cod_cat_regionale.trim().length()!=0 ) {
            regione = ComuniProvincia.getRegDaCodCat( cod_cat_regionale) ;
        } else if ( cod_cat_comunale.trim().length()!=0 ) {
            regione = ComuniProvincia.getRegDaCodCat( cod_cat_comunale) ;
        }
        // The region is checked only when the field exists or its amount is nonzero, so an empty
        // row with no amount is never flagged. Mismatches here use codGravConferma, not rcAppo.
        if ( (dich.esisteCampo("PL06800100000001") || F("PL06800200000001")!=0 )
                && !regione.equals(S("PL06800100000001"))  ) {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2221", "PL06800100000001", S("PL06800100000001"), regione) ;
        }
        // Compared with String.equals against BS(30) as it stands, untrimmed.
        if ( (dich.esisteCampo("PL06900100000001") || F("PL06900200000001")!=0)
                && !cod_cat_comunale.equals(S("PL06900100000001")) )  {
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2222", "PL06900100000001", S("PL06900100000001"), cod_cat_comunale) ;
        }
//      Controllo campi nel SS
        cod_cat_regionale = BS(100) ;
        cod_cat_comunale = BS(96) ;
        if ( !Util.isNonValorizzato( BS(100) )  ) {
            regione = ComuniProvincia.getRegDaCodCat( cod_cat_regionale) ;
            if ( (dich.esisteCampo("PL06800300000001") || F("PL06800400000001")!=0 )
                    && !regione.equals(S("PL06800300000001")) ) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2221", "PL06800300000001", S("PL06800300000001"), regione) ;
            }
            if ( (dich.esisteCampo("PL06900300000001") || F("PL06900400000001")!=0 )
                    && !cod_cat_comunale.equals(S("PL06900300000001")) ) {
                rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "2222", "PL06900300000001", S("PL06900300000001"), cod_cat_comunale) ;
            }
        }
        return rc;
    }
    
    //=================================================
    //=== Liquidazione imposte
    private int liquidaPL_Imposte( int indcol) {
        
        int rc=0;
        // Column of PL031..PL043 read for the balances, e.g. "001" when indcol is 1.
        String colonna = Util.formNum(3, indcol) ;
        float comodo = 0 ;
        int rcAppo ;
        
        int primaRiga = 0 ;
        String quadroC="";
        if (indcol==1) {
            primaRiga=44 ;
            quadroC = "CD";
        }
        else {
            primaRiga=52 ;
            quadroC = "CC";
        }
        
        // For each row, the balance goes into exactly one of these four slots, chosen by its sign
        // and the 12 threshold. The other three stay 0.
        float daNonRimborsare = 0 ;    // Non possono apparire entrambi
        float aCredito = 0 ;
        
        float daNonVersare = 0 ;    // non possono apparire entrambi
        float daTrattenere = 0 ;
        
        // rcAppo (16) marks exclusivity and range errors. Mismatches against the computed slots
        // use codGravConferma.
        rcAppo = 16 ;
        
//      controllo che non siano valorizzate in colonne diverse su uno stesso rigo
        
        int contatore = 0;
        
        // On a row, at most one of columns 001, 002, 005 and 006 may be nonzero. Two or more give
        // "2219" on the row code.
        if ( F("PL" + Util.formNum(3, primaRiga) + "001" + "00000001")!=0 )
            contatore++ ;
        if ( F("PL" + Util.formNum(3, primaRiga) + "002" + "00000001")!=0 )
            contatore++ ;
        if ( F("PL" + Util.formNum(3, primaRiga) + "005" + "00000001")!=0 )
            contatore++ ;
        if ( F("PL" + Util.formNum(3, primaRiga) + "006" + "00000001")!=0 )
            contatore++ ;
        if ( contatore>1 )
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2219", "PL" + Util.formNum(3, primaRiga) , "","") ;
 
        
        // Prima di tutto liquido il quadro
        // PL031 - Imposta lorda
        if (indcol==1) {
            // Only the first row's balance uses L rather than F. It also adds the FD011 (column 1)
            // or FC011 (other column) amounts and PL034 terms that the later rows do not have.
            comodo = L("PL031" + colonna + "00000001") -        //  Imposta lorda
                        L("PL032" + colonna + "00000001") -    //  Detrazioni
                        L("PL033" + colonna + "00000001") +    //  Ritenute
                        L("FD01100100000001") + L("FD01100200000001") -       //  Cedolare secca
                        L("PL034" + colonna + "00000001") +    //  eccidenza di imposta nei quadri precedenti
                        L("PL03400200000001")  ;               //  residuo di imposta
        } else {
            comodo = L("PL031" + colonna + "00000001") -        //  Imposta lorda
                    L("PL032" + colonna + "00000001") -     //  Detrazioni
                    L("PL033" + colonna + "00000001") +     //  Ritenute
                    L("FC01100100000001") + L("FC01100200000001") +
                    L("PL03400300000001")              ;               //  residuo di imposta    
        }
        
        // Split of the balance: from -12 up to below 0 goes to da non rimborsare, below -12 to a
        // credito, 0 to 12 to da non versare, and above 12 to da trattenere. For example, -8
        // expects 8 in 001, -20 expects 20 in 002, 5 expects 5 in 005 and 30 expects 30 in 006. A
        // balance of 0 leaves all four at 0.
        if (comodo<0 && comodo>=-12) daNonRimborsare = Math.abs(comodo) ;
        if (comodo<-12) aCredito =  Math.abs(comodo) ;
        
        if (comodo>=0 && comodo<=12) daNonVersare = comodo ;
        if (comodo>12) daTrattenere = comodo ;
        
        String codice = "PL" + Util.formNum(3, primaRiga) + "001" + "00000001" ;
        comodo = daNonRimborsare ;
        // 001 - da non rimborsare
        if ( F(codice)!=comodo )
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, F(codice),comodo) ;
        // Range checks on the value present, independent of the mismatch check. 001 and 005 may
        // not exceed 12 ("2217"); 002 and 006 may not lie strictly between 0 and 13 ("2218").
        if ( F(codice)>12 )
          rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2217", codice, F(codice),"") ;

        codice = "PL" + Util.formNum(3, primaRiga) + "002" + "00000001" ;
        // 002 - a credito
        comodo = aCredito ;
        if ( F(codice)!=comodo )
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, F(codice),comodo ) ;
        if ( F(codice)>0 && F(codice)<13 )
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2218", codice, F(codice),"") ;

        // 003 e 004 - Trattenute in busta paga
        comodo = F("PL" + Util.formNum(3, primaRiga) + "003" + "00000001") + F("PL" + Util.formNum(3, primaRiga) + "004" + "00000001") ;
        if ( F(codice)!=comodo )
          rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018", codice, F(codice),comodo) ;
        
        // 005 - da non versare
        codice = "PL" + Util.formNum(3, primaRiga) + "005" + "00000001" ;
        comodo = daNonVersare ;
        if ( F(codice)!=comodo ){
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, F(codice),comodo) ;
        }
        if ( F(codice)>12 ) {
          rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2217", codice, F(codice),"") ;
        }
        
        // 006 - Trattenute ai fini dell'addizionale
        codice = "PL" + Util.formNum(3, primaRiga) + "006" + "00000001" ;
        comodo = daTrattenere ;
        if ( F(codice)!=comodo ){
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, F(codice),comodo) ;
        }
        if ( F(codice)>0 && F(codice)<13 ){
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2218", codice, F(codice),"") ;
        }
        
        // rigo successivo (045/053)
        contatore = 0;
        if ( F("PL" + Util.formNum(3, primaRiga+1) + "001" + "00000001")!=0 )
            contatore++ ;
        if ( F("PL" + Util.formNum(3, primaRiga+1) + "002" + "00000001")!=0 )
            contatore++ ;
        if ( F("PL" + Util.formNum(3, primaRiga+1) + "005" + "00000001")!=0 )
            contatore++ ;
        if ( F("PL" + Util.formNum(3, primaRiga+1) + "006" + "00000001")!=0 )
            contatore++ ;
        if ( contatore>1 )
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2219", "PL" + Util.formNum(3, primaRiga+1) , "","") ;

        // Reset before the next row. Only one slot is assigned per balance, so without the reset a
        // value left over from the row above would be expected in a second column.
        daNonRimborsare = 0 ;    // non possono apparire entrambi
        aCredito = 0 ;
        
        daNonVersare = 0 ;    // non possono apparire entrambi
        daTrattenere = 0 ;
        
        // Imposta lorda
        comodo = F("PL036" + colonna + "00000001") -        //  Imposta lorda
                    F("PL037" + colonna + "00000001") -    //  Detrazioni
                    F("PL038" + colonna + "00000001") ;    //  Ritenute
        
        // Rows 045/053 and 046/054 use only PL036-PL038 and PL039-PL041 of this column, with none
        // of the first row's extra terms.
        if (comodo<0 && comodo>=-12) daNonRimborsare = Math.abs(comodo) ;
        if (comodo<-12) aCredito =  Math.abs(comodo) ;
        
        if (comodo>=0 && comodo<=12) daNonVersare = comodo ;
        if (comodo>12) daTrattenere = comodo ;
        
        codice = "PL" + Util.formNum(3, primaRiga+1) + "001" + "00000001" ;
        comodo = daNonRimborsare ;
        // 001 - da non rimborsare
        if ( F(codice)!=comodo )
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, F(codice),comodo) ;
        if ( F(codice)>12 )
          rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2217", codice, F(codice),"") ;

        codice = "PL" + Util.formNum(3, primaRiga+1) + "002" + "00000001" ;
        comodo = aCredito ;
        // 002 - a credito
        if ( F(codice)!=comodo )
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, F(codice),comodo) ;
        if ( F(codice)>0 && F(codice)<13 )
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2218", codice, F(codice),"") ;

        // 003 e 004 - Trattenute in busta paga
        comodo = F("PL" + Util.formNum(3, primaRiga+1) + "003" + "00000001") + F("PL" + Util.formNum(3, primaRiga+1) + "004" + "00000001") ;
        if ( F(codice)!=comodo )
          rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018", codice, F(codice),comodo) ;
        
        // 005 - da non versare
        codice = "PL" + Util.formNum(3, primaRiga+1) + "005" + "00000001" ;
        comodo = daNonVersare ;
        if ( F(codice)!=comodo ){
          rc = Diagnostici.DIA(rc,codGravConferma, codFiscDichiarante, "1018", codice, F(codice),comodo) ;
        }
        if ( F(codice)>12 ){
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2217", codice, F(codice),"") ;
        }
        
        // 006 - Trattenute ai fini dell'addizionale
        codice = "PL" + Util.formNum(3, primaRiga+1) + "006" + "00000001" ;
        comodo = daTrattenere ;
        if ( F(codice)!=comodo ){
          rc = Diagnostici.DIA(rc,codGravConferma, codFiscDichiarante, "1018", codice, F(codice),comodo) ;
        }
        if ( F(codice)>0 && F(codice)<13 ){
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2218", codice, F(codice),"") ;
        }
        
        // rigo successivo (046/054)
        contatore = 0;
        if ( F("PL" + Util.formNum(3, primaRiga+2) + "001" + "00000001")!=0 )
            contatore++ ;
        if ( F("PL" + Util.formNum(3, primaRiga+2) + "002" + "00000001")!=0 )
            contatore++ ;
        if ( F("PL" + Util.formNum(3, primaRiga+2) + "005" + "00000001")!=0 )
            contatore++ ;
        if ( F("PL" + Util.formNum(3, primaRiga+2) + "006" + "00000001")!=0 )
            contatore++ ;
        if ( contatore>1 )
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2219", "PL" + Util.formNum(3, primaRiga+2) , "","") ;


        daNonRimborsare = 0 ;    // non possono apparire entrambi
        aCredito = 0 ;
        
        daNonVersare = 0 ;    // non possono apparire entrambi
        daTrattenere = 0 ;
        
        // Imposta lorda
        comodo = F("PL039" + colonna + "00000001") -        //  Imposta lorda
                    F("PL040" + colonna + "00000001") -    //  Detrazioni
                    F("PL041" + colonna + "00000001") ;    //  Ritenute
        
        if (comodo<0 && comodo>=-12) daNonRimborsare = Math.abs(comodo) ;
        if (comodo<-12) aCredito =  Math.abs(comodo) ;
        
        if (comodo>=0 && comodo<=12) daNonVersare = comodo ;
        if (comodo>12) daTrattenere = comodo ;
        
        codice = "PL" + Util.formNum(3, primaRiga+2) + "001" + "00000001" ;
        comodo = daNonRimborsare ;
        // 001 - da non rimborsare
        if ( F(codice)!=comodo )
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, F(codice),comodo) ;
        if ( F(codice)>12 )
          rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2217", codice, F(codice),"") ;

        codice = "PL" + Util.formNum(3, primaRiga+2) + "002" + "00000001" ;
        comodo = aCredito ;
        // 002 - a credito
        if ( F(codice)!=comodo )
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, F(codice),comodo) ;
        if ( F(codice)>0 && F(codice)<13 )
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2218", codice, F(codice),"") ;

        // 003 e 004 - Trattenute in busta paga
        comodo = F("PL" + Util.formNum(3, primaRiga+2) + "003" + "00000001") + F("PL" + Util.formNum(3, primaRiga+2) + "004" + "00000001") ;
        if ( F(codice)!=comodo )
          rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "1018", codice, F(codice),comodo ) ;
        
        // 005 - da non versare
        codice = "PL" + Util.formNum(3, primaRiga+2) + "005" + "00000001" ;
        comodo = daNonVersare ;
        if ( F(codice)!=comodo ){
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, F(codice),comodo) ;
        }
        if ( F(codice)>12 ){
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2217", codice, F(codice),"") ;
        }
        
        // 006 - Trattenute ai fini dell'addizionale
        codice = "PL" + Util.formNum(3, primaRiga+2) + "006" + "00000001" ;
        comodo = daTrattenere ;
        if ( F(codice)!=comodo ){
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, F(codice),comodo) ;
        }
        if ( F(codice)>0 && F(codice)<13 ){
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2218", codice, F(codice),"") ;
        }
        
//      Acconti
        if ( indcol==1 && BI(13)==0 )
            rc = Util.aggRc( rc, liquidaPL_Acconti() ) ;
        
//      Tassazione separata
        daNonRimborsare = 0 ;    // non possono apparire entrambi
        aCredito = 0 ;
        
        daNonVersare = 0 ;    // non possono apparire entrambi
        daTrattenere = 0 ;
        // Separate taxation fills only columns 005 and 006 of row primaRiga+5 (049/057). A
        // negative result sets neither, so both cells are then expected to be 0.
        comodo = liquidaPLTassSeparata(indcol) ;
        
        if (comodo>=0 && comodo<=12) daNonVersare = comodo ;
        if (comodo>12) daTrattenere = comodo ;
        
        codice = "PL" + Util.formNum(3, primaRiga+5) + "005" + "00000001" ;
        comodo = daNonVersare ;
        // 005 - da non versare
        if ( F(codice)!=comodo )
            rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, F(codice),comodo) ;
        if ( F(codice)>12 )
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2217", codice,  F(codice),"") ;
        
        codice = "PL" + Util.formNum(3, primaRiga+5) + "006" + "00000001" ;
        comodo = daTrattenere ;
        
        if ( F(codice)!=comodo ) {
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, F(codice),comodo) ;
        }        
        
        if ( F(codice)>0 && F(codice)<13 ) {
            rc = Diagnostici.DIA(rc, rcAppo, codFiscDichiarante, "2218", codice,  F(codice),"") ;
        }
        
        // Row primaRiga+6 (050/058) uses only column 006. The balance is PL042 minus PL043, and
        // anything up to 12, negatives included, is expected as 0. For example, 10 gives 0 and 40
        // gives 40.
        daNonRimborsare = 0 ;
        aCredito = 0 ;
        
        daNonVersare = 0 ;
        daTrattenere = 0 ;
        
        comodo = F("PL042" + colonna + "00000001") -
                F("PL043" + colonna + "00000001") ;
        // importi fino a 12 non vengono trattenuti
        if (comodo<=12) comodo = 0 ;
        daTrattenere = comodo ;
        
        codice = "PL" + Util.formNum(3, primaRiga+6) + "006" + "00000001" ;
        comodo = daTrattenere ;
        // The mismatch is reported only when BI(13) is 0, the same condition that gates the
        // acconti check.
        if ( F(codice)!=comodo && BI(13)==0 ) {
          rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, F(codice),comodo) ;
        }
        
        // Row primaRiga+7 (051/059), column 006, is settled by LavoroStraordinario for this
        // quadroC.
        LavoroStraordinario ls = new LavoroStraordinario (doc, quadroC, 5) ;
        ls.liquidaImpostaSostitutiva("PL" + Util.formNum(3, primaRiga+7) + "006" + "00000001") ;
        return rc ;
        
    }
    //=======================================================================
}
