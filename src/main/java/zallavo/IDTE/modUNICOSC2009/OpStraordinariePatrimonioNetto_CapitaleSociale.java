/*
 * Checks the capital/net-worth block of an extraordinary-operations section: three dates in the
 * first row and two amounts further down. When the section is flagged present or this is module 1,
 * each date must be filled. The second date must fall exactly one day after the first, the third
 * must not precede the second, and the new capital must not be below the capital increase.
 * calcolaGiorni supplies the day count for the one-day rule.
 */
package zallavo.IDTE.modUNICOSC2009;

import zallavo.IDTE.generale2009.DataSogei;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

public class OpStraordinariePatrimonioNetto_CapitaleSociale extends Sezione {

   String data1, 
          data2,
          data3,
          aumentoCapitale,
          nuovoCapitale;
   long modulo_corrente;
   String codice_fiscale;
   boolean esisteSezione;
   
   
   public OpStraordinariePatrimonioNetto_CapitaleSociale(ContenutoDocumento doc, String quadro, long numMod, int primaRiga, boolean esisteSezione) {
      super(doc, quadro, numMod, primaRiga);
      modulo_corrente = numMod;
      data1 = quadro + Util.formNum(3, primaRiga) + "001";
      data2 = quadro + Util.formNum(3, primaRiga) + "002";
      data3 = quadro + Util.formNum(3, primaRiga) + "003";
      // Row primaRiga+1 has no field here; the two amounts sit at offsets 2 and 3, column 1.
      aumentoCapitale = quadro + Util.formNum(3, primaRiga + 2) + "001";
      nuovoCapitale = quadro + Util.formNum(3, primaRiga + 3) + "001";
      this.esisteSezione = esisteSezione;
   }

   
   protected void liquidaComponente() {
      String modulo = Util.formNum(8, modulo_corrente),
             codice;
//    RC/SP017/SP018/SP019
      if (esisteSezione || (modulo_corrente == 1)) {
//    RC/SP018 = R - 1016 "Il campo non può essere vuoto"
         codice = data1 + modulo;
         if (!doc.dich.esisteCampo(codice))
            DIA(Costanti.CONFERMA, "1016", codice, "");
//    RC/SP019 = R - 1016 "Il campo non può essere vuoto"      
         codice = data2 + modulo;
         // The order check runs only when both dates exist. 5426 is raised if data2 precedes data1
         // or the gap is anything but one day; for example, 30122008 and 01012009 give 2.
         if (!doc.dich.esisteCampo(codice))
            DIA(Costanti.CONFERMA, "1016", codice, "");
         else      
         if (doc.dich.esisteCampo(data1 + modulo) &&
                 (!Util.isData1minoreUgualeData2(S(data1 + modulo),S(data2 + modulo)) ||
                   calcolaGiorni(S(data1 + modulo),S(data2 + modulo)) != 1 ))
            DIA(Costanti.CONFERMA, "5426", codice, S(codice));
//    RC/SP045 = C - 5427 "La data deve essere successiva o uguale rispetto a quella indicata nel campo RC/SP019" ????         
         codice = data3 + modulo;
         if (!doc.dich.esisteCampo(codice))
            DIA(Costanti.CONFERMA, "1016", codice, "");
         else
         if (doc.dich.esisteCampo(data2 + modulo) &&
                 !Util.isData1minoreUgualeData2(S(data2 + modulo),S(data3 + modulo)))
            DIA(Costanti.CONFERMA, "5427", codice, S(codice));
//    RC/SP048 nuovo capitale non inferiore all'aumento di capitale
         codice = nuovoCapitale + modulo;
         // 5428 passes the increase amount as the reference value next to the new capital.
         if (L(codice) < L(aumentoCapitale + modulo))
            DIA(Costanti.CONFERMA, "5428", codice, S(codice), L(aumentoCapitale + modulo));
      }
   }

   
   /**
    * Counts days from data1 to data2, both day-month-year strings with the year at positions 4 to
    * 8. The span is split into calendar years, and each year adds end minus start of the
    * getGiuliano values. One more day is added for every year boundary crossed, so 31122008 to
    * 01012009 gives 0 + 1, then 0, which totals 1.
    */
   private static int calcolaGiorni(String data1, String data2) {
		
      DataSogei dataInizio;
      DataSogei dataFine;
		
      int anno_inizio = 0;
      int anno_fine = 0;
      anno_inizio = Integer.parseInt(data1.substring(4,8));
      anno_fine = Integer.parseInt(data2.substring(4,8));
		
      int giorni = 0;
		
      String dataComodoInizio = "";
      String dataComodoFine = "";
		
      // If data2's year is earlier than data1's, the loop body never runs and 0 is returned.
      for (int i = anno_inizio; i <= anno_fine; i++){
          if (i == anno_inizio) {
             dataComodoInizio = data1;
          } else {
             dataComodoInizio = "0101" + Util.formNum(4,i);
          }
          if (i == anno_fine) {
             dataComodoFine = data2;
          } else {
             dataComodoFine = "3112" + Util.formNum(4,i);
          }
          dataInizio = new DataSogei(dataComodoInizio);
          dataFine = new DataSogei(dataComodoFine);		
          giorni += (dataFine.getGiuliano() - dataInizio.getGiuliano());
          if (i != anno_fine) {
             giorni ++;
          }
      }
      return giorni;
   }	
}
