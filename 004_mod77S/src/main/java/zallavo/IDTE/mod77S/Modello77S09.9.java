package zallavo.IDTE.mod77S;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.mod770.Modello77009;

/**
 * Checks the severance-pay rows of the form. Both methods pass rc into every Diagnostici.DIA call
 * and keep what it returns, so each check builds on the result of the previous ones.
 */
public class Modello77S09 extends Modello77009
{
   private String cfDip = "";

   /**
    * These flags default to false. While unset, the 6355 exemption in liquidaDBTfrDal1_1_2001 does
    * not apply, and the isIndennita and isAltre blocks in liquidaDBTfrIndennita are skipped.
    */
   boolean isTitoloGHL = false;
   boolean isIndennita = false;
   boolean isAltre     = false;

   boolean isDataNoMin2008 = false;
   
   /**
    * Validates one row (quadro, riga, spalla). Each field name is built as quadro + riga + code +
    * spalla.
    */
   private int liquidaDBTfrDal1_1_2001(String quadro, String riga, String spalla)
   {
      int rc = 0;

      // Raises 6355 when neither A57 nor B57 is present, unless isTitoloGHL is set.
      if (!dich.esisteCampo(quadro, riga, "A57", spalla) && !dich.esisteCampo(quadro, riga, "B57", spalla)  && !isTitoloGHL)
      {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6355", quadro+riga+"A57"+spalla, "", "", "",cfDip);
      }
      long mesiComm = L(quadro+riga+"B57"+spalla);
      long anniComm = L(quadro+riga+"A57"+spalla);
      
      long mesiConv = L(quadro+riga+"B58"+spalla);
      long anniConv = L(quadro+riga+"A58"+spalla);
      
      // Periods are counted in months, with 12L keeping the sum in long. For example, A57 = 3 and
      // B57 = 5 give 41 months.
      long periodoComm = mesiComm + 12L * anniComm;
      long periodoConv = mesiConv + 12L * anniConv;
      
      // The periodoComm != 0 guard means a row with no commitment period never raises 6280. A
      // period equal to periodoComm passes here, while liquidaDBTfrIndennita rejects equality with
      // >=.
      if (periodoComm != 0 && periodoConv > periodoComm)
      {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6280", quadro+riga+"A57"+spalla, periodoConv, "", "",cfDip);
      }
      
      // && binds tighter than ||, so this is an exclusive test. It raises 6161 when the A59/B59
      // period and field 160 are not both present or both absent.
      if (!dich.esisteCampo(quadro, riga, "A59", spalla) && !dich.esisteCampo(quadro, riga, "B59", spalla)  && 
           dich.esisteCampo(quadro, riga, "160", spalla) || 
           (dich.esisteCampo(quadro, riga, "A59", spalla) || dich.esisteCampo(quadro, riga, "B59", spalla)) && 
          !dich.esisteCampo(quadro, riga, "160", spalla))
      {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6161", quadro+riga+"A59"+spalla, "", "", "",cfDip);
      }
      
      if (dich.esisteCampo(quadro, riga, "A59", spalla) || dich.esisteCampo(quadro, riga, "B59", spalla))
      {
        long mesiParz = L(quadro+riga+"B59"+spalla);
        long anniParz = L(quadro+riga+"A59"+spalla);

        long periodoParz = mesiParz + 12L * anniParz;
      
        // Unlike 6280, this has no zero guard. Any nonzero partial period raises 6300 when
        // periodoComm is 0.
        if (periodoParz > periodoComm)
        {
          rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6300", quadro+riga+"A59"+spalla, periodoParz, "", "",cfDip);
        }
      }

      // The sum check is skipped entirely when field 163 is "A". Otherwise 161 must be at least
      // 162 + 164 + 166. For example, 161 = 1000 with parts 400, 300 and 400 sums to 1100 and
      // raises 6356.
      if (!S(quadro+riga+"163"+spalla).equals("A"))
      {
         long somma = L(quadro+riga+"162"+spalla) +
                      L(quadro+riga+"164"+spalla) +
                      L(quadro+riga+"166"+spalla);

         long tfrMaturato_1_1_2001 = L(quadro+riga+"161"+spalla);

         if (tfrMaturato_1_1_2001 < somma)
         {
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6356", quadro+riga+"161"+spalla,
                                  S(quadro+riga+"161"+spalla),somma, "",cfDip);
         }
      }
      // 162 and 163 must appear together. 6144 covers 163 without 162, and 6146 covers 162 without
      // 163. The same pairing repeats for 167/168, 171/172 and 132/133.
      if (dich.esisteCampo(quadro, riga, "163", spalla) && !dich.esisteCampo(quadro, riga, "162", spalla))
      {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6144", quadro+riga+"163"+spalla,
                             S(quadro+riga+"163"+spalla),"", "",cfDip);
      }
      if (!dich.esisteCampo(quadro, riga, "163", spalla) && dich.esisteCampo(quadro, riga, "162", spalla))
      {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6146", quadro+riga+"163"+spalla,
                             S(quadro+riga+"163"+spalla),"", "",cfDip);
      }
      if (dich.esisteCampo(quadro, riga, "164", spalla) && isDataNoMin2008)
      {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6140", quadro+riga+"164"+spalla,
                             S(quadro+riga+"164"+spalla),"", "",cfDip);
      }
      // Any value above 2007 raises 6141, so 2007 itself is accepted.
      if (L(quadro+riga+"165"+spalla) > 2007)
      {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6141", quadro+riga+"165"+spalla,
                             S(quadro+riga+"165"+spalla),"", "",cfDip);
      }
      if (dich.esisteCampo(quadro, riga, "165", spalla) && !dich.esisteCampo(quadro, riga, "164", spalla))
      {
        // This uses codGravConferma, unlike the neighbouring checks, so 6142 is reported with a
        // different severity than the incoherence errors.
        rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6142", quadro+riga+"165"+spalla,
                             S(quadro+riga+"165"+spalla),"", "",cfDip);
      }

      if (dich.esisteCampo(quadro, riga, "168", spalla) && !dich.esisteCampo(quadro, riga, "167", spalla))
      {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6144", quadro+riga+"168"+spalla,
                             S(quadro+riga+"168"+spalla),"", "",cfDip);
      }
      if (!dich.esisteCampo(quadro, riga, "168", spalla) && dich.esisteCampo(quadro, riga, "167", spalla))
      {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6146", quadro+riga+"168"+spalla,
                             S(quadro+riga+"168"+spalla),"", "",cfDip);
      }
      if (dich.esisteCampo(quadro, riga, "169", spalla) && isDataNoMin2008)
      {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6140", quadro+riga+"169"+spalla,
                             S(quadro+riga+"169"+spalla),"", "",cfDip);
      }
      if (L(quadro+riga+"170"+spalla) > 2007)
      {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6141", quadro+riga+"170"+spalla,
                             S(quadro+riga+"170"+spalla),"", "",cfDip);
      }
      if (dich.esisteCampo(quadro, riga, "170", spalla) && !dich.esisteCampo(quadro, riga, "169", spalla))
      {
        rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6142", quadro+riga+"170"+spalla,
                             S(quadro+riga+"170"+spalla),"", "",cfDip);
      }

      if (dich.esisteCampo(quadro, riga, "172", spalla) && !dich.esisteCampo(quadro, riga, "171", spalla))
      {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6144", quadro+riga+"172"+spalla,
                             S(quadro+riga+"172"+spalla),"", "",cfDip);
      }
      if (!dich.esisteCampo(quadro, riga, "172", spalla) && dich.esisteCampo(quadro, riga, "171", spalla))
      {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6146", quadro+riga+"172"+spalla,
                             S(quadro+riga+"172"+spalla),"", "",cfDip);
      }
      if (dich.esisteCampo(quadro, riga, "173", spalla) && isDataNoMin2008)
      {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6140", quadro+riga+"173"+spalla,
                             S(quadro+riga+"173"+spalla),"", "",cfDip);
      }
      // Field 174 must not equal codFiscDichiarante (6001).
      if (dich.esisteCampo(quadro, riga, "174", spalla))
      {
         if (S(quadro+riga+"174"+spalla).equals(codFiscDichiarante))
         {
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6001", quadro+riga+"174"+spalla,
                                 S(quadro+riga+"174"+spalla),"", "",cfDip);
         }
         // 174 is accepted only when at least one of 167, 169, 171 or 173 is present and neither
         // 162 nor 164 is. Anything else raises 6380.
         if ((!dich.esisteCampo(quadro, riga, "167", spalla) &&
              !dich.esisteCampo(quadro, riga, "169", spalla) &&
              !dich.esisteCampo(quadro, riga, "171", spalla) &&
              !dich.esisteCampo(quadro, riga, "173", spalla)) ||
              dich.esisteCampo(quadro, riga, "162", spalla) ||
              dich.esisteCampo(quadro, riga, "164", spalla))
         {
            rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6380", quadro+riga+"174"+spalla, 
                                  S(quadro+riga+"174"+spalla),"", "",cfDip);
         }
      }

      return rc;
   }
   
   /**
    * Validates the indennita and altre parts of one row. The first and last blocks run only when
    * their flags are set, but the check after the first block always runs.
    */
   private int liquidaDBTfrIndennita(String quadro, String riga, String spalla)
   {
      int rc = 0;
      if (isIndennita)
      {
         if (!dich.esisteCampo(quadro, riga, "A25", spalla) && !dich.esisteCampo(quadro, riga, "B25", spalla))
         {
           rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6348", quadro+riga+"A25"+spalla, "", "", "",cfDip);
         }
         long mesiComm = L(quadro+riga+"B25"+spalla);
         long anniComm = L(quadro+riga+"A25"+spalla);
         
         long mesiConv = L(quadro+riga+"B26"+spalla);
         long anniConv = L(quadro+riga+"A26"+spalla);
         
         long periodoComm = mesiComm + 12L * anniComm;
         long periodoConv = mesiConv + 12L * anniConv;
         
         // Here equality also fails, so periodoConv must be strictly less than a nonzero
         // periodoComm. For example, 24 against 24 raises 6280.
         if (periodoComm != 0 && periodoConv >= periodoComm)
         {
           rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6280", quadro+riga+"A26"+spalla, periodoConv, "", "",cfDip);
         }
         
         // This is the same exclusive test as for A59/160: the A27/B27 period and field 128 must
         // be both present or both absent.
         if (!dich.esisteCampo(quadro, riga, "A27", spalla) && !dich.esisteCampo(quadro, riga, "B27", spalla) && dich.esisteCampo(quadro, riga, "128", spalla) || (dich.esisteCampo(quadro, riga, "A27", spalla) || dich.esisteCampo(quadro, riga, "B27", spalla)) && !dich.esisteCampo(quadro, riga, "128", spalla))
         {
           rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6161", quadro+riga+"B27"+spalla, "", "", "",cfDip);
         }
         
         if (dich.esisteCampo(quadro, riga, "A27", spalla) || dich.esisteCampo(quadro, riga, "B27", spalla))
         {
           long mesiParz = L(quadro+riga+"B27"+spalla);
           long anniParz = L(quadro+riga+"A27"+spalla);

           long periodoParz = mesiParz + 12L * anniParz;
         
           if (periodoParz > periodoComm)
           {
             rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6300", quadro+riga+"A27"+spalla, periodoParz, "", "",cfDip);
           }
         }

         // When isIndennita is set and both 132 and 129 are missing, this raises 6223 and the
         // unconditional check below also raises 6143 on the same field.
         if (!dich.esisteCampo(quadro, riga, "132", spalla) && !dich.esisteCampo(quadro, riga, "129", spalla))
         {
           rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6223", quadro+riga+"129"+spalla,
                                S(quadro+riga+"129"+spalla),"", "",cfDip);
         }
         if (dich.esisteCampo(quadro, riga, "130", spalla) && isDataNoMin2008)
         {
           rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6140", quadro+riga+"130"+spalla,
                                S(quadro+riga+"130"+spalla),"", "",cfDip);
         }
         if (L(quadro+riga+"131"+spalla) > 2007)
         {
           rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6141", quadro+riga+"131"+spalla,
                                S(quadro+riga+"131"+spalla),"", "",cfDip);
         }
         if (dich.esisteCampo(quadro, riga, "131", spalla) && !dich.esisteCampo(quadro, riga, "130", spalla))
         {
           rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6142", quadro+riga+"131"+spalla,
                                S(quadro+riga+"131"+spalla),"", "",cfDip);
         }      
      }

      // This runs whatever isIndennita and isAltre are, so a row lacking both 129 and 132 always
      // gets 6143.
      if (!dich.esisteCampo(quadro, riga, "132", spalla) && !dich.esisteCampo(quadro, riga, "129", spalla))
      {
        rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6143", quadro+riga+"129"+spalla,
                             S(quadro+riga+"129"+spalla),"", "",cfDip);
      }
   

      if (isAltre)
      {
         if (dich.esisteCampo(quadro, riga, "133", spalla) && !dich.esisteCampo(quadro, riga, "132", spalla))
         {
           rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6144", quadro+riga+"133"+spalla,
                                S(quadro+riga+"133"+spalla),"", "",cfDip);
         }
         if (!dich.esisteCampo(quadro, riga, "133", spalla) && dich.esisteCampo(quadro, riga, "132", spalla))
         {
           rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6146", quadro+riga+"133"+spalla,
                                S(quadro+riga+"133"+spalla),"", "",cfDip);
         }
         if (dich.esisteCampo(quadro, riga, "134", spalla) && isDataNoMin2008)
         {
           rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6140", quadro+riga+"134"+spalla,
                                S(quadro+riga+"134"+spalla),"", "",cfDip);
         }
         // As above, only years greater than 2007 raise 6141.
         if (L(quadro+riga+"135"+spalla) > 2007)
         {
           rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6141", quadro+riga+"135"+spalla,
                                S(quadro+riga+"135"+spalla),"", "",cfDip);
         }
         if (dich.esisteCampo(quadro, riga, "135", spalla) && !dich.esisteCampo(quadro, riga, "134", spalla))
         {
           rc = Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"6142", quadro+riga+"135"+spalla,
                                S(quadro+riga+"135"+spalla),"", "",cfDip);
         }      
         if (dich.esisteCampo(quadro, riga, "136", spalla))
         {
            if (S(quadro+riga+"136"+spalla).equals(codFiscDichiarante))
            {
               rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6001", quadro+riga+"136"+spalla,
                                    S(quadro+riga+"136"+spalla),"", "",cfDip);
            }
            // 136 requires 132 or 134, and neither 129 nor 130. Otherwise it raises 6012, which
            // differs from the 6380 code used for 174.
            if ((!dich.esisteCampo(quadro, riga, "132", spalla) && !dich.esisteCampo(quadro, riga, "134", spalla)) ||
                 dich.esisteCampo(quadro, riga, "129", spalla) || dich.esisteCampo(quadro, riga, "130", spalla))
            {
               rc = Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"6012", quadro+riga+"136"+spalla, 
                     S(quadro+riga+"136"+spalla),"", "",cfDip);
            }
         }
      }

      return rc;
   }
}
