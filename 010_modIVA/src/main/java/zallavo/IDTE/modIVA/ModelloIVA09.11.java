package zallavo.IDTE.modIVA;

import zallavo.IDTE.generale2009.Assistenza;
import zallavo.IDTE.generale2009.BaseTelem;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ModelloLiquidazione;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Settlement checks for the VL, VO, VS, VV and VX sections. Each check returns rc, which is passed
 * through Diagnostici.DIA so every finding is added to the same result rather than stopping at the
 * first one.
 */
public class ModelloIVA09 extends ModelloLiquidazione implements Assistenza
{
// ---------------------------------------------------------------
// ---                        Variabili                        ---
// ---------------------------------------------------------------

        int        max                                    = 0;  // numero di moduli in esame
        /**
         * Read by liquidaVXPrepara to pick how VX is computed. Any value above zero makes VX the
         * net of VL038 and VL039 across all VL modules.
         */
        int        piuPart                                = 0;

        boolean    assistenza                             = false;

        public String codiceFiscale                       = "";

//  Routines di liquidazione dei quadri

public int liquidaVLsez2PiuAtt (String mm)
{
        int rc, i;
        String nModI;
        String nMod;

        rc = 0;
        nMod = Util.formNum (8, 1);

                long sommaLDeb = 0;
                long sommaLCred = 0;

                long mioVL033001Calc = 0;
                long mioVL032001Calc = 0;
                long mioVL038001Calc = 0;
                long mioVL039001Calc = 0;

                // Quadro VL
                // Cicla sui moduli del quadro VL
                long sommaVL007001=0;
                long sommaVL007002=0;
                for (i = 1; i <= max; i++)
                {
                        nModI = Util.formNum (8, i);

                        sommaVL007001 += L ("VL007001" + nModI);
                        sommaVL007002 += L ("VL007002" + nModI);
                }


                sommaLDeb=sommaVL007001+
                            L ("VL020001" + nMod)+
                            L ("VL021001" + nMod)+
                            L ("VL022001" + nMod)+
                            L ("VL023001" + nMod)+
                            L ("VL024001" + nMod);


                sommaLCred=sommaVL007002+
                            L ("VL025001" + nMod)+
                            L ("VL026001" + nMod)+
                            L ("VL027001" + nMod)+
                            L ("VL028001" + nMod)+
                            L ("VL029001" + nMod)+
                            L ("VL030001" + nMod)+
                            L ("VL031001" + nMod);


                if (sommaLCred > sommaLDeb)
                {
                        mioVL032001Calc = sommaLCred - sommaLDeb;
                }
                else
                {
                        mioVL033001Calc = sommaLDeb - sommaLCred;
                }

                if (mioVL032001Calc != L ("VL032001" + nMod))
                {
                        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VL032001" + nMod, L ("VL032001" + nMod), mioVL032001Calc);
                }
                if (mioVL033001Calc != L ("VL033001" + nMod))
                {
                        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VL033001" + nMod, L ("VL033001" + nMod), mioVL033001Calc);
                }


                // The branch and the amounts use the declared VL033 and VL032, not the values
                // computed above. A wrong VL033 is therefore reported once, and the mismatch does
                // not spread into VL038 and VL039.
                if (L ("VL033001" + nMod) > 0)
                {
                        mioVL038001Calc = L ("VL033001" + nMod) - L ("VL034001" + nMod)
                                                                - L ("VL035001" + nMod)
                                                                + L ("VL036001" + nMod);
                        mioVL039001Calc = 0;

                }
                else
                {
                        mioVL038001Calc = 0;
                        mioVL039001Calc = L ("VL032001" + nMod)-L ("VL037001" + nMod);
                }

                if (mioVL038001Calc != L ("VL038001" + nMod))
                {
                        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VL038001" + nMod, L ("VL038001" + nMod), mioVL038001Calc);
                }
                if (mioVL039001Calc != L ("VL039001" + nMod))
                {
                        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018", "VL039001" + nMod, L ("VL039001" + nMod), mioVL039001Calc);
                }


        return rc;
}

/**
 * Totals VL007 over every module whose VA001001 equals that of module mm, including mm itself. The
 * Hashtable gives keys in no fixed order, but the order does not change the sums.
 */
public int liquidaVLsez2Trasf (String mm)
{
        String nModI;
        String nMod;

	//Determina per il modulo con numero "mm" la p.iva collegata da "VA001001"...
        nMod = Util.formNum (8, mm);
        String appo=dich.prendiValoreCampo("VA001001"+nMod);

        int rc = 0;
        long sommaDeb, sommaCred,
             mioVL033001,mioVL032001,
             mioVL038001,mioVL039001,
             appoggio;

        long sommaVL007001=0;
        long sommaVL007002=0;
	sommaDeb = 0;
	sommaCred = 0;
        mioVL033001=mioVL032001=0;
	mioVL038001=mioVL039001=appoggio=0;


	// Quadro VL
	//Cicla sui moduli "VA001001????????" per determinare quali altri moduli hanno questa stessa p.iva
	// e totalizza per tali moduli i campi "VL007001?????" e "VL007002???????"
	Vector moduli=new Vector();

        max=dich.maxModuli();
	int i;
		Hashtable nMod_partIva=new Hashtable();

		for (i = 1; i <= max; i++)
	        {
	          nModI = Util.formNum (8, i);
		  nMod_partIva.put(nModI,dich.prendiValoreCampo("VA001001" + nModI));
		}
            	Enumeration codici = nMod_partIva.keys();
            	while (codici.hasMoreElements()) {
		   String el=(String)codici.nextElement();
                   if( ((String)nMod_partIva.get(el)).equals(appo))
			moduli.addElement(el);
		}

		for (i = 0; i < moduli.size(); i++)
		{
			sommaVL007001 += L ("VL007001" + (String)moduli.elementAt(i));
		}
                for (i = 0; i < moduli.size(); i++)
		{
                        sommaVL007002 += L ("VL007002" + (String)moduli.elementAt(i));
		}
		String nRiga;
        // rr runs 20..24 for debits and then 25..31 for credits, matching the fields listed in
        // liquidaVLsez2PiuAtt.
        for (int rr=20;rr<25;rr++)
        {
        nRiga = Util.formNum(3,rr);
        appoggio += L ("VL"+nRiga+"001" + nMod);
        }
		sommaDeb  = appoggio + sommaVL007001;

        appoggio=0;
        for (int rr=25;rr<32;rr++)
        {
        nRiga = Util.formNum(3,rr);
        appoggio += L ("VL"+nRiga+"001" + nMod);
        }
        sommaCred += appoggio + sommaVL007002;

        // The long totals are compared as doubles. This is exact only while they stay below 2^53.
        // When debit equals credit, the debit branch runs and both results are 0.
        double maggiore = Math.max(sommaDeb,sommaCred);

        if (maggiore==sommaDeb)
                {
			mioVL033001 = sommaDeb-sommaCred;
                }
		else
                {
			mioVL032001 = sommaCred-sommaDeb;
                }

		if (mioVL032001 != L ("VL032001" + nMod))
		{
			rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "1018", "VL032001" + nMod, L ("VL032001" + nMod), mioVL032001);
		}
		if (mioVL033001 != L ("VL033001" + nMod))
		{
			rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "1018", "VL033001" + nMod, L ("VL033001" + nMod), mioVL033001);
		}

		// Unlike liquidaVLsez2PiuAtt, VL038 and VL039 are always both computed here, from the
		// declared VL033 and VL032, and mismatches are reported with codGravConferma.
		mioVL038001 = L ("VL033001" + nMod) - L ("VL034001" + nMod)
                                                    - L ("VL035001" + nMod)
                                                    + L ("VL036001" + nMod);
        mioVL039001 = L ("VL032001" + nMod)-L ("VL037001" + nMod);

		if (mioVL038001 != L ("VL038001" + nMod))
		{
			rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "1018", "VL038001" + nMod, L ("VL038001" + nMod), mioVL038001);
		}


        if (mioVL039001 != L("VL039001" + nMod))
		{
			rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "1018", "VL039001" + nMod, L ("VL039001" + nMod), mioVL039001);
		}

        return rc;
}

/**
 * Warns (3239) when both alternative columns 001 and 002 of the same row are filled.
 */
public int liquidaVO (String mm)
{
        int i,
            rc,
            nRighe[] = { 2, 4, 5, 6, 7, 8, 12, 14, 20, 21, 22, 30, 31, 32, 40, 50 };
        String
            riga,
            nMod;

        rc = 0;
        nMod = Util.formNum (8, mm);
        for (i = 0; i < nRighe.length; i++)
        {
                riga = Util.formNum (3, nRighe[i]);
                if (dich.esisteCampo ("VO" + riga + "001" + nMod) && dich.esisteCampo ("VO" + riga + "002" + nMod))
                {
                        rc = Diagnostici.DIA(rc, CODWARNING, codiceFiscale, "3239", "VO" + riga + "001" + nMod, "", "");
                }
        }

        // Rows 3 and 9 pair their columns differently, so they are checked separately. The blanks
        // in the reported field name mark the whole row instead of one column.
        if (dich.esisteCampo ("VO003001" + nMod) && dich.esisteCampo ("VO003002" + nMod) ||
        dich.esisteCampo ("VO003003" + nMod) && dich.esisteCampo ("VO003004" + nMod) ||
        dich.esisteCampo ("VO003005" + nMod) && dich.esisteCampo ("VO003006" + nMod))
        {
                rc = Diagnostici.DIA(rc, CODWARNING, codiceFiscale, "3239", "VO003   " + nMod, "", "");
        }

        if (dich.esisteCampo ("VO009001" + nMod) && dich.esisteCampo ("VO009004" + nMod) ||
                        dich.esisteCampo ("VO009003" + nMod) && dich.esisteCampo ("VO009005" + nMod))
        {
                rc = Diagnostici.DIA(rc, CODWARNING, codiceFiscale, "3239", "VO009   " + nMod, "", "");
        }

        // Columns 1..25 of VO010 and VO011 must not both be present. Each clash is reported as
        // 3244.
        for (i = 1; i < 26; i++)
        {
                if (dich.esisteCampo ("VO010" + Util.formNum (3, i) + nMod) && dich.esisteCampo ("VO011" + Util.formNum (3, i) + nMod))
                {
                        rc = Diagnostici.DIA(rc, CODWARNING, codiceFiscale, "3244", "VO010" + Util.formNum (3, i) + nMod, "", "");
                }
        }
        return rc;
}

/**
 * For rows 1..12 of every VS module, columns 001-003 are required, and 006 is required whenever
 * 008 is filled. The 008 values across all modules must add up to VS020 in module 1.
 */
public int liquidaVS ()
{
        long mioVS020001001;
        int mod;
        int rc;
        String modulo, nRiga;

        // Numero dei moduli del quadro VS
        max = dich.maxModuliDaQuadro ("VS");
        rc = 0;
        mioVS020001001 = 0;
        for (mod = 1; mod <= max; mod++)
        {
                modulo = Util.formNum (8, mod);
                nRiga = "";
                for (int rr = 1; rr < 13; rr++)
                {
                        nRiga = Util.formNum (3, rr);
                        if (dich.esisteQuadroRigaModello ("VS" + nRiga + modulo))
                        {
                                if (!dich.esisteCampo ("VS" + nRiga + "001" + modulo))
                                {
                                        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3272", "VS" + nRiga + "001" + modulo, "", "");
                                }
                                if (!dich.esisteCampo ("VS" + nRiga + "002" + modulo))
                                {
                                        rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3273", "VS" + nRiga + "002" + modulo, "", "");
                                }
                                if (!(dich.esisteCampo ("VS" + nRiga + "003" + modulo)))
                                {
                                        rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3274", "VS" + nRiga + "003" + modulo, "", "");
                                }
                                if (!dich.esisteCampo ("VS" + nRiga + "006" + modulo) && dich.esisteCampo ("VS" + nRiga + "008" + modulo))
                                {
                                        rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3278", "VS" + nRiga + "006" + modulo, "", "");
                                }
                                mioVS020001001 += L ("VS" + nRiga + "008" + modulo);

                        }
                }
        }
        if (L ("VS02000100000001") != mioVS020001001)
        {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "1018","VS02000100000001", L ("VS02000100000001"), mioVS020001001);
        }
        // VS021 must be greater than 1. A value of 0 or 1 is reported as 3250.
        if (L ("VS02100100000001") <= 1)
        {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3250", "VS02100100000001", L ("VS02100100000001"), "");
        }
        return rc;
}

/**
 * For rows 1..12, column 001 excludes 002, and 003 needs 002. Row 13 requires 001 and 002 to be
 * either both zero or both filled.
 */
public int liquidaVV ()
{
        int rc = 0;

        for (int rr = 1; rr < 13; rr++)
        {
                String nRiga = Util.formNum (3, rr);
        	if (L ("VV" + nRiga + "00100000001") > 0 && L ("VV" + nRiga + "00200000001") > 0)
        	{
	                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3197","VV" + nRiga + "00100000001","","");
        	}
        	if (L ("VV" + nRiga + "00300000001") > 0 && L ("VV" + nRiga + "00200000001") == 0)
        	{
                	rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3184","VV" + nRiga + "00300000001","","");
        	}
	}
        if (L ("VV01300100000001") == 0 && L ("VV01300200000001") > 0)
        {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3182","VV01300200000001","","");
        }
        if (L ("VV01300100000001") > 0 && L ("VV01300200000001") == 0)
        {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale, "3183","VV01300100000001","","");
        }
        return rc;
}

public int liquidaVXPrepara ()
{
        int rc;

        String
            mod1,
            nModI;

        long
        mioVX001001Calc,
        mioVX002001Calc,
        mioSommaCredito,
            mioSommaDebito,
            comodo;


        rc = 0;
        mod1 = Util.formNum (8, 1);
        mioVX001001Calc = 0;
        mioVX002001Calc = 0;
        mioSommaCredito = 0;
        mioSommaDebito = 0;
        comodo = 0;
        // Sets max here so that liquidaVLsez2PiuAtt sums VL007 over the same VL modules.
        // liquidaVLsez2Trasf overwrites max with dich.maxModuli(), so the last method run decides
        // its value.
        max=numeroModuliQuadro("VL");

        // These severities must be set before controllaPiuAtt and the other checks run, because
        // every Diagnostici.DIA call in this class reads them.
        codGravConferma=16;
        codGravDatiIncoerenti=16;
        CODWARNING=4;

	controllaPiuAtt();

	// Calcolo del quadro VX
        if (dich.esisteCampo ("VA00500100000001"))
        {
		if (BL(108)!=3 && BL(108)!=4)
                {
          		rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale, "3310","VA00500100000001","","");
           	}
             	mioVX001001Calc = L("VL03800100000001")+L("VL03800100000002");
        	mioVX002001Calc = L("VL03900100000001")+L("VL03900100000002");

        } else if(piuPart>0 )
        {
                for (int i = 1; i <= max; i++)
                {
                        nModI = Util.formNum (8, i);

                        mioSommaCredito += L ("VL039001" + nModI);
                        mioSommaDebito += L ("VL038001" + nModI);
                }
                if(mioSommaCredito>mioSommaDebito)
                {
                        mioVX001001Calc=0;
                        mioVX002001Calc = mioSommaCredito -mioSommaDebito;
                }
                else
                {
                        mioVX001001Calc = mioSommaDebito-mioSommaCredito;
			mioVX002001Calc = 0;
                }

	}else if(L("VL03800100000001")>0)
        {
        	mioVX002001Calc = 0;
                mioVX001001Calc = L ("VL03800100000001");
	}else
        {
        	mioVX002001Calc = L ("VL03900100000001");
        	mioVX001001Calc = 0;
	}

	// VL040 is added only when the result is a credit, so a debit result never absorbs it.
	if (L("VL04000100000001")>0 && (mioVX002001Calc > 0) )
        {
		mioVX002001Calc += L("VL04000100000001");
	}


        assistenza = BaseTelem.currentSystem == 0;

        // Both fields are zeroed before the computed values are written, so fields left from an
        // earlier run are replaced.
        inserisciCampo ("VX001001" + mod(1), 0);
        inserisciCampo ("VX002001" + mod(1), 0);

                        inserisciCampo ("VX001001" + mod1, mioVX001001Calc);
                        inserisciCampo ("VX002001" + mod1, mioVX002001Calc);
        comodo = L ("VX002001" + mod1)  + L ("VX003001" + mod1);

        // Se VX004+VX005+VX006 non corrispondono a VX002+VX003 l'intero importo va in VX005
        if (L ("VX004001" + mod1)  + L ("VX005001" + mod1) + L ("VX006001" + mod1)  != comodo)
        {
                inserisciCampo ("VX004001" + mod1, 0);
                inserisciCampo ("VX005001" + mod1, comodo);
                inserisciCampo ("VX006001" + mod1, 0);
        }

        return rc;
}


}
