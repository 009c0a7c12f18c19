package zallavo.IDTE.mod730;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.ModelloLiquidazione;
import zallavo.IDTE.liquidatori2009.Ristrutturazione;

public class Modello73009 extends ModelloLiquidazione{
    ContenutoDocumento doc;




    /**
     * Adds up the deductible amounts for one column. A colonna of "001" selects quadro ED and any
     * other value selects EC. The result is rounded to the nearest whole unit.
     */
    private float liquidaPL08(String colonna){


        float oneriDeducibili = 0;

        int numMaxMod = 1;
        String mioModello;
		
        String quadroE;
        if (colonna.equals("001")) quadroE="ED";
        else quadroE="EC";

        numMaxMod = dich.maxModuliDaQuadro(quadroE);

        for (int indmod=1;indmod<=numMaxMod; indmod++) {
            mioModello = mod(indmod);
            oneriDeducibili += F(quadroE+"023002"+mioModello);
            // Column 002 of row 027 counts only when column 001 of the same row and module is
            // nonzero.
            if ((F(quadroE+"027001"+mioModello)) != 0.0f) {
                oneriDeducibili += F(quadroE+"027002"+mioModello);
            }
        }


        // Rows 022 to 032 are read from module 1 only, however many modules the quadro has.
        oneriDeducibili +=	(F(quadroE+"022001"+"00000001"))+
                (F(quadroE+"024001"+"00000001"))+
                (F(quadroE+"025001"+"00000001"))+
                (F(quadroE+"026001"+"00000001"));


        oneriDeducibili += 	(F(quadroE+"028002"+"00000001"))+
                (F(quadroE+"029002"+"00000001"))+
                (F(quadroE+"030002"+"00000001"))+
                (F(quadroE+"031002"+"00000001"))+
                (F(quadroE+"032003"+"00000001"));

        return (float)Math.round(oneriDeducibili);
    }



    /**
     * Returns three values: the rounded 19% credit, the unquartered E1 to E3 total when it is
     * spread (otherwise 0), and a spread flag of 1 or 0.
     */
    private float[] liquidaPL18(String colonna){




        float detraz19= 0.0f;
        float sommaE1_E3 = 0.0f;
        boolean rateizzazione = false;
        float limite = 0.0f;
        float totaleSpeseRateizzate = 0.0f;
        float comodo = 0.0f;
        float[] comodo3 = {0.0f, 0.0f, 0.0f};

        String mod1 = "00000001";
        String mod2 = "00000002";
        String mod3 = "00000003";


        String quadroE;
        if (colonna.equals("001")) quadroE="ED";
        else quadroE="EC";


        sommaE1_E3 = F(quadroE+"001001"+mod1)+
                F(quadroE+"001002"+mod1)+
                F(quadroE+"002001"+mod1)+
                F(quadroE+"003001"+mod1);


        // The threshold depends on whether all three of the first E amounts are zero. Row 003 is
        // included in the sum but not in this test.
        if ((F(quadroE+"001001"+mod1)==0.0f)&&
                (F(quadroE+"001002"+mod1)==0.0f)&&
                (F(quadroE+"002001"+mod1)==0.0f)) limite = 15494;
        else limite = 15365;

        // Spreading needs the row 000 flag and a sum strictly above the threshold. For example, a
        // sum of 20000 against a threshold of 15365 adds only 5000 to detraz19.
        if (((F(quadroE+"000000"+mod1)!=0.0f))&&(sommaE1_E3>limite)){
            rateizzazione=true;
            totaleSpeseRateizzate = sommaE1_E3;
        }
        else{
            rateizzazione=false;
            totaleSpeseRateizzate = 0;
        }

        if (rateizzazione==true){
            sommaE1_E3 = sommaE1_E3 / 4;
        }

        detraz19 += sommaE1_E3;


        if (F(quadroE+"005000"+mod1)!=0.0f) {
            detraz19 += F(quadroE+"005001"+mod1)/4;
        }
        else detraz19 += F(quadroE+"005001"+mod1);


        // Row 006 is always quartered, and only for modules 1 to 3.
        detraz19 += 	F(quadroE+"006001"+mod1)/4+
                F(quadroE+"006001"+mod2)/4+
                F(quadroE+"006001"+mod3)/4+
                F(quadroE+"007001"+mod1)+
                F(quadroE+"008001"+mod1)+
                F(quadroE+"009001"+mod1)+
                F(quadroE+"010001"+mod1)+
                F(quadroE+"011001"+mod1)+
                F(quadroE+"012001"+mod1)+
                F(quadroE+"013001"+mod1)+
                F(quadroE+"014001"+mod1)+
                F(quadroE+"015001"+mod1)+
                F(quadroE+"016001"+mod1)+
                F(quadroE+"017001"+mod1)+
                F(quadroE+"018001"+mod1);

        int numMaxMod = dich.maxModuliDaQuadro(quadroE);
        String modello;


        for (int indmod=1;indmod<=numMaxMod; indmod++) {

            modello = Util.formNum(8,indmod);

            if (F(quadroE+"004000"+modello)!=0.0f) detraz19+= F(quadroE+"004001"+modello)/4;
            else detraz19+= F(quadroE+"004001"+modello);

            // Rows 019 to 021 add column 002 only when column 001 is nonzero.
            for (int indriga=19;indriga<=21; indriga++){
                String riga = Util.formNum(3,indriga);
                if (F(quadroE+riga+"001"+modello)!=0.0f){
                    detraz19+= F(quadroE+riga+"002"+modello);
                }
            }
        }

        int tolleranzaDetrazioni=0;
        // The tolerance written below is 3 whenever any base amount exists, and 0 otherwise.
        if (detraz19>0) tolleranzaDetrazioni = 3;





        // The multiplication is done in double and rounded once at the end. For example, 1000
        // gives 190.
        comodo3[0] = (float)Math.round(detraz19 * 0.19);
        comodo3[1] = totaleSpeseRateizzate;
        if (rateizzazione==true) comodo3[2] = 1.0f;
        else comodo3[2] = 0.0f;
        varGlob.scriviImporto("tolleranzapl018"+colonna, tolleranzaDetrazioni);

        return comodo3;
    }

    /**
     * The tolerance counts one for each row with a positive expense, plus one more for each
     * redetermined row.
     */
    private float liquidaPL19(String colonna){



        float detraz36 = 0.0f;
        float detraz41 = 0.0f;

        String mioModello;

        String quadroE;
        int tolleranzaDetrazioni=0;
        if (colonna.equals("001")) quadroE="ED";
        else quadroE="EC";

        int numMaxMod = dich.maxModuliDaQuadro(quadroE);
        for (int indmod=1;indmod<=numMaxMod; indmod++) {
            mioModello = Util.formNum(8,indmod);
            for (int indriga=33;indriga<=36; indriga++){

                String riga = Util.formNum(3,indriga);

                float anno = F(quadroE+riga+"001"+mioModello);
                float codice = F(quadroE+riga+"005"+mioModello);
                float rideterminazione = F(quadroE+riga+"007"+mioModello);
                float importoSpesa = F(quadroE+riga+"009"+mioModello);

                float rataCorrente = 0.0f;
                float opzioneRateizzazione = 0.0f;
                float rataSpettante = 0.0f;

                if (importoSpesa>0) tolleranzaDetrazioni++;


                // When several rate columns are filled, C08 takes precedence over B08, and B08
                // over A08. They give divisors of 10, 5 and 3.
                if (F(quadroE+riga+"C08"+mioModello)>0){
                    rataCorrente = F(quadroE+riga+"C08"+mioModello);
                    opzioneRateizzazione = 10.0f;
                }
                else if (F(quadroE+riga+"B08"+mioModello)>0){
                    rataCorrente = F(quadroE+riga+"B08"+mioModello);
                    opzioneRateizzazione = 5.0f;
                }
                else if (F(quadroE+riga+"A08"+mioModello)>0){
                    rataCorrente = F(quadroE+riga+"A08"+mioModello);
                    opzioneRateizzazione = 3.0f;
                }

                Ristrutturazione rigaRP = new Ristrutturazione(doc,quadroE,indriga,indmod);

                if (rideterminazione==0){
                    // An expense of 10000 under option 10 gives a rate of 1000. With no option
                    // set, the rate stays 0.
                    if (opzioneRateizzazione!=0) rataSpettante = (float)Math.round(importoSpesa/opzioneRateizzazione);
                }
                else
                {
                    tolleranzaDetrazioni++;
                    // The three cases below do not overlap. Any code and rate pair that none of
                    // them covers leaves the rate at 0.
                    if ((codice==0.0f)&&(rataCorrente==1.0f)) rataSpettante = rigaRP.liquida_Ristrutturazione_Caso1(quadroE,riga,mioModello);
                    if (((codice==0.0f)||(codice==1.0f))&&((rataCorrente==2.0f)||(rataCorrente==3.0f)||(rataCorrente==4.0f)||(rataCorrente==5.0f))) rataSpettante = rigaRP.liquida_Ristrutturazione_Caso2(quadroE,riga,mioModello);
                    if ((codice==2.0f)||(codice==3.0f)) rataSpettante = rigaRP.liquida_Ristrutturazione_Caso3(quadroE,riga,mioModello);

                }


                // A year below 2000, including an empty year of 0, goes to the 41% bucket. So do
                // year-2006 rows whose column 002 is 1 and whose column 004 is not 3.
                if (!(anno < 2000.0f)&&((anno != 2006.0f)||(F(quadroE+riga+"002"+mioModello)!=1.0f)||(F(quadroE+riga+"004"+mioModello)==3.0f))) detraz36 += rataSpettante;
                else detraz41 += rataSpettante;


            }
        }

        // Each bucket is rounded separately before the two are added together.
        detraz36 = Math.round(detraz36 * 0.36);
        detraz41 = Math.round(detraz41 * 0.41);


        varGlob.scriviImporto("tolleranzapl019"+colonna,tolleranzaDetrazioni);

        return detraz36 + detraz41;
    }

    private float liquidaPL22(String colonna){
        String mod1 = "00000001";

        float rigo35Cod1 = 0.0f;
        float rigo35Cod2 = 0.0f;
        float comodo = 0.0f;



        float detraz1 = 0.0f;
        float detraz2 = 0.0f;
        float detraz3 = 0.0f;
        float detraz4 = 0.0f;

        float impostalorda = 0;

        float[] scaglioniDetrazioneAbitazionePrincipale = {0.0f, 15494.0f, 30987.0f, 0.0f};
        float[] detrazioneAbitazionePrincipale = {300.0f, 300.0f, 150.0f, 0.0f};
        float[] scaglioniDetrazioneAbitazioneConv = {0.0f, 15494.0f, 30987.0f, 0.0f};
        float[] detrazioneAbitazioneConv = {495.8f, 495.8f, 247.9f, 0.0f};
        float[] scaglioniDetrazioneResidenzaTrasferita = {0.0f, 15494.0f, 30987.0f, 0.0f};
        float[] detrazioneResidenzaTrasferita = {991.6f, 991.6f, 495.8f, 0.0f};

        float[] scaglioniDetrazioneAbitazionePrincipaleStud = {0.0f, 15494.0f, 0.0f};
        float[] detrazioneAbitazionePrincipaleStud = {991.6f, 991.6f, 0.0f};



        String mioModello;
        String QuadroE;
        if (colonna.equals("001")) QuadroE="ED";
        else QuadroE="EC";


        // All four maximum amounts are chosen from the same PL006 value, each by its own bracket
        // tables.
        float detrazMax1 = Util.restituisciValoreIntervallo(F("PL006"+colonna+mod1), scaglioniDetrazioneAbitazionePrincipale, detrazioneAbitazionePrincipale);
        float detrazMax2 = Util.restituisciValoreIntervallo(F("PL006"+colonna+mod1), scaglioniDetrazioneAbitazioneConv,               detrazioneAbitazioneConv);
        float detrazMax3 = Util.restituisciValoreIntervallo(F("PL006"+colonna+mod1), scaglioniDetrazioneResidenzaTrasferita,          detrazioneResidenzaTrasferita);
        float detrazMax4 = Util.restituisciValoreIntervallo(F("PL006"+colonna+mod1), scaglioniDetrazioneAbitazionePrincipaleStud,         detrazioneAbitazionePrincipaleStud);



        int numMaxMod = dich.maxModuliDaQuadro(QuadroE);


        for (int indmod=1;indmod<=numMaxMod; indmod++) {
            mioModello = Util.formNum(8,indmod);


            // Each maximum is scaled by days/365 and then by a percentage. For example, 300 ×
            // 365/365 × 50/100 gives 150. Rounding happens only once, on the final sum.
            detraz1 += (detrazMax1*F(QuadroE+"039001"+mioModello)/365*F(QuadroE+"039002"+mioModello))/100;
            detraz2 += (detrazMax2*F(QuadroE+"040001"+mioModello)/365*F(QuadroE+"040002"+mioModello))/100;
            detraz3 += (detrazMax3*F(QuadroE+"041001"+mioModello)/365*F(QuadroE+"041002"+mioModello))/100;
            detraz4 += (detrazMax4*F(QuadroE+"042001"+mioModello)/365*F(QuadroE+"042002"+mioModello))/100;

        }

        return Math.round(detraz1 + detraz2 + detraz3 + detraz4);
    }




    private float liquidaPL23(String colonna){
        String QuadroE;
        if (colonna.equals("001")) QuadroE="ED";
        else QuadroE="EC";


        float rigoCod1 = 0.0f;
        float rigoCod2 = 0.0f;
        float borsa = 0.0f;


        // The fixed amount depends only on the flag in module 1.
        if ((F(QuadroE+"043001"+"00000001")==1.0f)) borsa = 516.46f;
        else borsa =0.0f;

        int numMaxMod = dich.maxModuliDaQuadro(QuadroE);
        for (int indmod=1;indmod<=numMaxMod; indmod++) {
            String mioModello = Util.formNum(8,indmod);
            if (F(QuadroE+"044001"+mioModello)==1.0f) rigoCod1 += F(QuadroE+"044002"+mioModello);
            if (F(QuadroE+"044001"+mioModello)==2.0f) rigoCod2+= F(QuadroE+"044002"+mioModello);
        }

        float impostalorda = F("PL011"+colonna+"00000001");

        // Code 2 amounts are capped at 30% of PL011 and code 1 amounts are not. For example, with
        // PL011 at 1000, a code 2 total of 500 becomes 300. Any other code is ignored.
        if (rigoCod2 > impostalorda * 0.30) rigoCod2 = (float)((float)impostalorda * (float)0.30);

        return Math.round(borsa + rigoCod1 + rigoCod2);
    }

    private float[] liquidaPL24_PL60_All(String colonna){
        float[] crediti = {0.0f, 0.0f};
        float A = 0.0f;
        float K = 0.0f;
        float creditoVenditaPrimaCasa = 0.0f;
        float residuo = 0.0f;
        String mod1 = "00000001";

        String QuadroG;
        if (colonna.equals("001")) QuadroG="GD";
        else QuadroG="GC";

        // A negative credit balance is clamped to 0.
        float Credito = F(QuadroG+"001001"+mod1)+F(QuadroG+"001002"+mod1)-F(QuadroG+"001003"+mod1);
        if (Credito<0) Credito = 0.0f;

        float rigo_11 = F("PL011"+colonna+mod1);
        float tot = 0;

        String colonnaUtrDetr;
        if (colonna.equals("001")) colonnaUtrDetr = "003";
        else 	colonnaUtrDetr = "004";




        // Sums PL012 to PL023 for this column, plus PL013 taken from column 003 or 004.
        for (int c=12;c<=23;c++) {
            String riga = Util.formNum(3,c);
            tot+= F("PL"+riga+colonna+"00000001");
            if (c==13) tot+= F("PL"+riga+colonnaUtrDetr+"00000001");
        }





        A = rigo_11 - tot;





        // The credit used is min(A, Credito) and the rest is carried forward. For example, A=300
        // and Credito=500 give 300 used and 200 left over. When A is 0 or below, the whole credit
        // is carried forward.
        if (A<=0) { creditoVenditaPrimaCasa = 0.0f; residuo = Credito; }
        else {
            K = A - Credito;

            if (K>=0){ creditoVenditaPrimaCasa = Credito; residuo = 0.0f; }
            else { creditoVenditaPrimaCasa=A; residuo = Credito - A; }
        }

        crediti[0] = creditoVenditaPrimaCasa;
        crediti[1] = residuo;

        return crediti;
    }

    private float[] liquidaPL25_PL61_All(String colonna){
        float[] crediti = {0.0f, 0.0f};
        float A = 0.0f;
        float Z = 0.0f;
        float creditoIncrementoOccupazione = 0.0f;
        float residuo = 0.0f;


        String QuadroG;

        String mod1 = "00000001";


        if (colonna.equals("001")) QuadroG="GD";
        else QuadroG="GC";

        float Credito = F(QuadroG+"003001"+mod1)+F(QuadroG+"003002"+"00000001")-F(QuadroG+"003003"+"00000001");
        if (Credito<0) Credito = 0.0f;

        float rigo_11 = F("PL011"+colonna+mod1);
        float tot = 0;

        String colonnaUtrDetr;
        if (colonna.equals("001")) colonnaUtrDetr = "003";
        else 	colonnaUtrDetr = "004";



        // Unlike the PL024 calculation, this total includes PL024 itself. The stored PL024 value
        // must therefore be current before this runs.
        for (int c=12;c<=24;c++) {
            String riga = Util.formNum(3,c);
            tot+= F("PL"+riga+colonna+"00000001");
            if (c==13) tot+= F("PL"+riga+colonnaUtrDetr+"00000001");
        }






        A = rigo_11 - tot;

        if (A<=0) { creditoIncrementoOccupazione = 0.0f; residuo = Credito; }
        else {
            Z = A - Credito;

            if (Z>=0){ creditoIncrementoOccupazione = Credito; residuo = 0.0f; }
            else { creditoIncrementoOccupazione = A; residuo = Credito - A; }
        }

        crediti[0] = creditoIncrementoOccupazione;
        crediti[1] = residuo;


        return crediti;
    }
}
