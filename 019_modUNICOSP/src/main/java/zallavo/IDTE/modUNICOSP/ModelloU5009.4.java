package zallavo.IDTE.modUNICOSP;

import zallavo.IDTE.generale2009.Assistenza;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.modUNICO.ModelloUnico09;

public class ModelloU5009 extends ModelloUnico09 implements Assistenza
{
  public int liquidaRG()
  {
    // rc is passed into every Diagnostici.DIA call and replaced by its result. Each check
    // therefore builds on the outcome of the earlier ones, and the final value is returned.
    int rc=0;
    // An 8-character suffix appended to every 8-character field code to form the 16-character keys
    // read and written here.
    String MODELLO="00000001";
    long calcolato=0,limite=0,dichiarato=0;
    long RG011001c=0, RG021001c=0, RG023001c=0, RG024001c=0;
    long RG027001c=0, RG027002c=0, RG030001c=0, RG030002c=0;
    String codice;

// inizializzo campi di calcolo
    inserisciCampo(new StringBuilder("RG011001").append(MODELLO).toString(),0.0);
    inserisciCampo(new StringBuilder("RG021001").append(MODELLO).toString(),0.0);
    inserisciCampo(new StringBuilder("RG023001").append(MODELLO).toString(),0.0);
    inserisciCampo(new StringBuilder("RG024001").append(MODELLO).toString(),0.0);
    inserisciCampo(new StringBuilder("RG027001").append(MODELLO).toString(),0.0);
    inserisciCampo(new StringBuilder("RG027002").append(MODELLO).toString(),0.0);
    inserisciCampo(new StringBuilder("RG030002").append(MODELLO).toString(),0.0);
    // A missing RG001001 is reported with 5134. The activity-code lookup runs only when the field
    // exists.
    if(!(dich.esisteCampo(new StringBuilder("RG001001").append(MODELLO).toString())))
    {
      rc=Diagnostici.DIA( rc,codGravDatiIncoerenti,codFiscDichiarante,"5134",new StringBuilder("RG001001").append(MODELLO).toString(),"" ,"");
    }
    else if(!(Util.esisteCodAtt(S(new StringBuilder("RG001001").append(MODELLO).toString()))))
    {
      rc=Diagnostici.DIA( rc,16,codFiscDichiarante,"1102",new StringBuilder("RG001001").append(MODELLO).toString(),S(new StringBuilder("RG001001").append(MODELLO).toString()),"" );
    }
    // The literal key equals "RG001001" followed by MODELLO. The description is only stored when
    // assistenza is set.
    if(assistenza) inserisciCampo("RG0010A100000001",Util.restituisciDescrizioneCodAtt(S("RG00100100000001")));
// controllo sui prospetti
    if( L(new StringBuilder("RG002001").append(MODELLO).toString()) >
        L(new StringBuilder("RG002003").append(MODELLO).toString())
        ) rc=Diagnostici.DIA( rc,codGravDatiIncoerenti,codFiscDichiarante,"5124",new StringBuilder("RG002001").append(MODELLO).toString(),L(new StringBuilder("RG002001").append(MODELLO).toString()),"" );
    if( L(new StringBuilder("RG002002").append(MODELLO).toString()) >
        L(new StringBuilder("RG002003").append(MODELLO).toString())
        ) rc=Diagnostici.DIA( rc,codGravDatiIncoerenti,codFiscDichiarante,"5124",new StringBuilder("RG002002").append(MODELLO).toString(),L(new StringBuilder("RG002002").append(MODELLO).toString()),"" );
    if( L(new StringBuilder("RG004001").append(MODELLO).toString()) >
        L(new StringBuilder("RG004003").append(MODELLO).toString())
        ) rc=Diagnostici.DIA( rc,codGravDatiIncoerenti,BS(2),"5124",new StringBuilder("RG004001").append(MODELLO).toString(),L(new StringBuilder("RG004001").append(MODELLO).toString()) ,"");

// controlli su crediti di imposta abbinati al quadro RS
    limite=abbinaRS("RG","005001");
    codice="RG00500100000001";
    dichiarato=L(codice);
    if( dichiarato < limite ) rc=Diagnostici.DIA( rc,codGravConferma,codFiscDichiarante,"5102",
                                                codice,dichiarato,limite);
    // This compares the same RG005001 value against RG005002 as an upper limit, while the lines
    // above compare it against the abbinaRS lower limit. So RG005001 must lie between the two.
    limite=L("RG00500200000001");
    dichiarato=L(codice);
    if( dichiarato > limite ) rc=Diagnostici.DIA( rc,codGravDatiIncoerenti,codFiscDichiarante,"5163",
                                                codice,dichiarato,limite);
    limite=abbinaRS("RG","005002");
    codice="RG00500200000001";
    dichiarato=L(codice);
    if( dichiarato < limite ) rc=Diagnostici.DIA( rc,codGravConferma,codFiscDichiarante,"5102",
                                                codice,dichiarato,limite);
    limite=abbinaRS("RG","006001");
    codice="RG00600100000001";
    dichiarato=L(codice);
    if( dichiarato < limite ) rc=Diagnostici.DIA( rc,codGravConferma,codFiscDichiarante,"5102",
                                                codice,dichiarato,limite);
                                                
    // RG009003 must be at least the sum of RG009001 and RG009002.
    if( L(new StringBuilder("RG009003").append(MODELLO).toString()) <
        ( L(new StringBuilder("RG009001").append(MODELLO).toString()) + L(new StringBuilder("RG009002").append(MODELLO).toString()) )
        ) rc=Diagnostici.DIA( rc,codGravDatiIncoerenti,codFiscDichiarante,"1402",new StringBuilder("RG009003").append(MODELLO).toString(),L(new StringBuilder("RG009003").append(MODELLO).toString()),"" );
    
// Controllo il totale del rigo RG011
    RG011001c=L(new StringBuilder("RG002003").append(MODELLO).toString()) +
                          L(new StringBuilder("RG003001").append(MODELLO).toString()) +
                          L(new StringBuilder("RG004003").append(MODELLO).toString()) +
                          L(new StringBuilder("RG005002").append(MODELLO).toString()) +
                          L(new StringBuilder("RG006001").append(MODELLO).toString()) +
                          L(new StringBuilder("RG007001").append(MODELLO).toString()) +
                          L(new StringBuilder("RG008001").append(MODELLO).toString()) +
                          L(new StringBuilder("RG009003").append(MODELLO).toString()) +
                          L(new StringBuilder("RG010001").append(MODELLO).toString());

    inserisciCampo(new StringBuilder("RG011001").append(MODELLO).toString(),RG011001c);
    if(L(new StringBuilder("RG011001").append(MODELLO).toString())!=RG011001c)
    {
		rc=Diagnostici.DIA( rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",new StringBuilder("RG011001").append(MODELLO).toString(),
		                             L(new StringBuilder("RG011001").append(MODELLO).toString()),RG011001c );
    }
// controllo i righi RG021
    if(I(new StringBuilder("RG000002").append(MODELLO).toString())==1)
    {
      // Math.round on the double product rounds half up to a long. For example, 1001 * 0.75 =
      // 750.75 gives 751, and 1002 * 0.75 = 751.5 gives 752.
      RG021001c=Math.round(L(new StringBuilder("RG002002").append(MODELLO).toString())*0.75);
      inserisciCampo(new StringBuilder("RG021001").append(MODELLO).toString(),RG021001c);
    }

    // Accepts a difference of one unit between the declared and computed RG021001, to absorb
    // rounding. When RG000002 is not 1, RG021001c stays 0, so any non-zero declared RG021001 is
    // reported.
    if( Math.abs( L(new StringBuilder("RG021001").append(MODELLO).toString()) - RG021001c) > 1 )
       rc=Diagnostici.DIA( rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",new StringBuilder("RG021001").append(MODELLO).toString(),
                                             L(new StringBuilder("RG021001").append(MODELLO).toString()),RG021001c );
    if(I(new StringBuilder("RG000004").append(MODELLO).toString())==1)
    {
      // Same 75% rule as RG021001, applied to RG002003. The check and the RG021004 field are only
      // touched when RG000004 is 1.
      calcolato=Math.round(L(new StringBuilder("RG002003").append(MODELLO).toString())*0.75);
      inserisciCampo(new StringBuilder("RG021004").append(MODELLO).toString(),calcolato);
      if(Math.abs(L(new StringBuilder("RG021004").append(MODELLO).toString())-calcolato)>1)
         rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018",new StringBuilder("RG021004").append(MODELLO).toString(),
                                               L(new StringBuilder("RG021004").append(MODELLO).toString()),calcolato);
    }
    // RG021004 must cover the sum of RG021001, RG021002 and RG021003. This runs whether or not
    // RG021004 was recomputed above.
    if(L(new StringBuilder("RG021004").append(MODELLO).toString())<(L(new StringBuilder("RG021001").append(MODELLO).toString()) +
                L(new StringBuilder("RG021002").append(MODELLO).toString()) + L(new StringBuilder("RG021003").append(MODELLO).toString())))
    {
      rc=Diagnostici.DIA( rc,codGravDatiIncoerenti,codFiscDichiarante,"1403",new StringBuilder("RG021004").append(MODELLO).toString(),
                                      L(new StringBuilder("RG021004").append(MODELLO).toString()),"" );
    }
// calcolo del rigo RG023
    RG023001c=L(new StringBuilder("RG012001").append(MODELLO).toString()) +
                          L(new StringBuilder("RG013001").append(MODELLO).toString()) +
                          L(new StringBuilder("RG014001").append(MODELLO).toString()) +
                          L(new StringBuilder("RG015001").append(MODELLO).toString()) +
                          L(new StringBuilder("RG016001").append(MODELLO).toString()) +
                          L(new StringBuilder("RG017001").append(MODELLO).toString()) +
                          L(new StringBuilder("RG018001").append(MODELLO).toString()) +
                          L(new StringBuilder("RG019001").append(MODELLO).toString()) +
                          L(new StringBuilder("RG020001").append(MODELLO).toString()) +
                          L(new StringBuilder("RG021004").append(MODELLO).toString()) +
                          L(new StringBuilder("RG022001").append(MODELLO).toString());
    inserisciCampo(new StringBuilder("RG023001").append(MODELLO).toString(),RG023001c);
    if(L(new StringBuilder("RG023001").append(MODELLO).toString())!=RG023001c)
    {
       rc=Diagnostici.DIA( rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",new StringBuilder("RG023001").append(MODELLO).toString(),
                                   L(new StringBuilder("RG023001").append(MODELLO).toString()),RG023001c );
    }
// rigo RG024 differenza tra rigo RG011001 e RG023001
    RG024001c=L(new StringBuilder("RG011001").append(MODELLO).toString())-L(new StringBuilder("RG023001").append(MODELLO).toString());
    inserisciCampo(new StringBuilder("RG024001").append(MODELLO).toString(),RG024001c);
    if(L(new StringBuilder("RG024001").append(MODELLO).toString())!=RG024001c)
    {
       rc=Diagnostici.DIA( rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",new StringBuilder("RG024001").append(MODELLO).toString(),
                                   L(new StringBuilder("RG024001").append(MODELLO).toString()),RG024001c );
    }
// controllo i righi RG025
    if(L(new StringBuilder("RG025001").append(MODELLO).toString())>L(new StringBuilder("RG025002").append(MODELLO).toString()))
    {
      rc=Diagnostici.DIA( rc,codGravDatiIncoerenti,BS(2),"4377",new StringBuilder("RG025002").append(MODELLO).toString(),"" ,"");
    }
// controllo i righi RG027
    if(L(new StringBuilder("RG025001").append(MODELLO).toString())==0)
      RG027002c=L(new StringBuilder("RG024001").append(MODELLO).toString())+
                            (L(new StringBuilder("RG025002").append(MODELLO).toString()) - L(new StringBuilder("RG026001").append(MODELLO).toString()));
    else
      RG027002c=Math.max(L(new StringBuilder("RG025001").append(MODELLO).toString()),
      (L(new StringBuilder("RG024001").append(MODELLO).toString())+
      (L(new StringBuilder("RG025002").append(MODELLO).toString()) - L(new StringBuilder("RG026001").append(MODELLO).toString()))));
    inserisciCampo(new StringBuilder("RG027002").append(MODELLO).toString(),RG027002c);
    if(L(new StringBuilder("RG027002").append(MODELLO).toString())!=RG027002c)
    {
		rc=Diagnostici.DIA( rc,codGravConferma,codFiscDichiarante,"1018",new StringBuilder("RG027002").append(MODELLO).toString(),
		                     L(new StringBuilder("RG027002").append(MODELLO).toString()),RG027002c );
    }
    // RG027001 may only be filled when RG025001 is set. The calculation below also runs only in
    // that case.
    if(L(new StringBuilder("RG025001").append(MODELLO).toString())==0 &&
         L(new StringBuilder("RG027001").append(MODELLO).toString())>0)
    {
		rc=Diagnostici.DIA( rc,codGravConferma,codFiscDichiarante,"4475",new StringBuilder("RG027001").append(MODELLO).toString(),
		                                      "","" );
    }
    if(L(new StringBuilder("RG025001").append(MODELLO).toString())>0)
    {
      // This is the part of RG026001 not absorbed because of the RG025001 floor, never below 0.
      // For example, RG024001 = 1000, RG025002 = 200, RG026001 = 50 and RG027002 = 2000 give 50 -
      // (1200 - 2000) = 850. It reads RG027002 after it was written above, so that field must be
      // set before this step.
      RG027001c=Math.max(0,(L(new StringBuilder("RG026001").append(MODELLO).toString()) -
                ((L(new StringBuilder("RG024001").append(MODELLO).toString()) + L(new StringBuilder("RG025002").append(MODELLO).toString())) -
                L(new StringBuilder("RG027002").append(MODELLO).toString()))));
      inserisciCampo(new StringBuilder("RG027001").append(MODELLO).toString(),RG027001c);
      if(L(new StringBuilder("RG027001").append(MODELLO).toString())!=RG027001c)
      {
        rc=Diagnostici.DIA( rc,codGravConferma,codFiscDichiarante,"1018",new StringBuilder("RG027001").append(MODELLO).toString(),
		                                            L(new StringBuilder("RG027001").append(MODELLO).toString()),RG027001c );
      }
    }
    // RG028001 is reported when RG027002 is not positive or is smaller than RG028001. When
    // RG025001 is set, RG028001 may not exceed RG027002 minus RG025001.
    if(L(new StringBuilder("RG027002").append(MODELLO).toString())<=0 &&
                 L(new StringBuilder("RG028001").append(MODELLO).toString())>0)
    {
      rc=Diagnostici.DIA( rc,codGravConferma,codFiscDichiarante,"4060",new StringBuilder("RG028001").append(MODELLO).toString(),
                                        L(new StringBuilder("RG028001").append(MODELLO).toString()),"" );
    }
    if(L(new StringBuilder("RG028001").append(MODELLO).toString())>0 &&
      L(new StringBuilder("RG028001").append(MODELLO).toString())>L(new StringBuilder("RG027002").append(MODELLO).toString()))
    {
	  rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"4061",new StringBuilder("RG028001").append(MODELLO).toString(),
                                        L(new StringBuilder("RG028001").append(MODELLO).toString()),"" );
    }
    if(L(new StringBuilder("RG025001").append(MODELLO).toString())>0 &&
                   L(new StringBuilder("RG028001").append(MODELLO).toString())>
                       (L(new StringBuilder("RG027002").append(MODELLO).toString()) - 
                        L(new StringBuilder("RG025001").append(MODELLO).toString())) )
    {
      rc=Diagnostici.DIA( rc,codGravConferma,codFiscDichiarante,"4481",new StringBuilder("RG028001").append(MODELLO).toString(),
		                               L(new StringBuilder("RG028001").append(MODELLO).toString()),"" );
    }
    // RG029001 is accepted only with a negative RG027002, and only up to its absolute value.
    if(L(new StringBuilder("RG027002").append(MODELLO).toString())>=0 &&
                 L(new StringBuilder("RG029001").append(MODELLO).toString())>0)
    {
	  rc=Diagnostici.DIA( rc,codGravDatiIncoerenti,codFiscDichiarante,"4062",new StringBuilder("RG029001").append(MODELLO).toString(),
                                               L(new StringBuilder("RG029001").append(MODELLO).toString()),"" );
    }
    if(L(new StringBuilder("RG027002").append(MODELLO).toString())<0 &&
                 L(new StringBuilder("RG029001").append(MODELLO).toString())>
                                                   Math.abs(L(new StringBuilder("RG027002").append(MODELLO).toString())))
    {
      rc=Diagnostici.DIA( rc,codGravDatiIncoerenti,codFiscDichiarante,"4063",new StringBuilder("RG029001").append(MODELLO).toString(),
                                              L(new StringBuilder("RG029001").append(MODELLO).toString()),"" );
    }
    // A non-zero RG030001 with RG027002 not positive is reported for confirmation.
    if(L(new StringBuilder("RG030001").append(MODELLO).toString())!=0 &&
                 L(new StringBuilder("RG027002").append(MODELLO).toString())<=0)
    {
	  rc=Diagnostici.DIA( rc,codGravConferma,codFiscDichiarante,"5180",new StringBuilder("RG030001").append(MODELLO).toString(),
                                         L(new StringBuilder("RG030001").append(MODELLO).toString()),"" );
    }
    // RG030001c is an upper bound only. Code 1027 fires when the declared RG030001 exceeds it,
    // never when it is lower. The bound is floored at 0, or at RG025001 when that field is set.
    if(L(new StringBuilder("RG025001").append(MODELLO).toString())==0)
      RG030001c=Math.max((0),(L(new StringBuilder("RG027002").append(MODELLO).toString()) -
                                 L(new StringBuilder("RG028001").append(MODELLO).toString())));
    else
      RG030001c=Math.max(L(new StringBuilder("RG025001").append(MODELLO).toString()),
                         (L(new StringBuilder("RG027002").append(MODELLO).toString()) -
                         L(new StringBuilder("RG028001").append(MODELLO).toString())));
    if(L(new StringBuilder("RG030001").append(MODELLO).toString())>RG030001c)
    {
       rc=Diagnostici.DIA( rc,codGravConferma,codFiscDichiarante,"1027",new StringBuilder("RG030001").append(MODELLO).toString(),"" ,"");
    }
    // A positive RG027002 is reduced by RG028001 and RG030001. Otherwise RG029001 is added to the
    // non-positive RG027002. For example, -500 + 300 = -200.
    if(L(new StringBuilder("RG027002").append(MODELLO).toString())>0)
    {
      RG030002c=L(new StringBuilder("RG027002").append(MODELLO).toString()) - L(new StringBuilder("RG028001").append(MODELLO).toString())
        - L(new StringBuilder("RG030001").append(MODELLO).toString());
    }
    else
    {
      RG030002c=L(new StringBuilder("RG027002").append(MODELLO).toString()) + (L(new StringBuilder("RG029001").append(MODELLO).toString()));
    }
    inserisciCampo(new StringBuilder("RG030002").append(MODELLO).toString(),RG030002c);
    if(L(new StringBuilder("RG030002").append(MODELLO).toString())!=RG030002c)
    {
	  rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",new StringBuilder("RG030002").append(MODELLO).toString(),
                          L(new StringBuilder("RG030002").append(MODELLO).toString()),RG030002c );
    }
    return rc;
  }
}
