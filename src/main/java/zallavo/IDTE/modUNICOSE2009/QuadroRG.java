/*
 * Checks and recomputes the RG section of a declaration in one pass of liquidaComponente, which
 * reads field values by code through L, D and S, writes computed totals with inserisciCampo and
 * calls DIA with a severity, a message code, the field and the values involved. The order matters
 * because later steps read back what earlier ones wrote: RG011 and RG022 give RG023, which feeds
 * RG026, then RG029, then RG031. RS modules tagged "RG" set lower limits for RG006 and RG007, and
 * RS048, RS055 and RS057 choose the RG030 limit. The expected RG021 comes from two tiered scales
 * on RG004 column 2 plus a coefficient picked by the three box fields.
 */
package zallavo.IDTE.modUNICOSE2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;

/**
 * Each instance handles section code "RG"; liquidaComponente uses only local variables, so values
 * pass between steps through the document fields it writes.
 */
public class QuadroRG extends Quadro {

/**
 * Liquida il quadro RG
 */
protected void liquidaComponente() {

    // [05] Variabili e costanti ------------------------------------------------
	double mioRG2101 = 0;         // RG021 calcolato
    double mioRG0502 = 0;         // 3% di RG005 col. 1
    double servizi = 0;           // Reddito forfetario attività di servizi
	double altreAttivita = 0;     // Reddito forfetario altre attività
    // Read once as a double; it drives both tiered scales and the assistance threshold check.
    double RG4 = D("RG00400200000001");
    long    mioRG0201 = 0;        // Limite per RG002 col. 1
    long    mioRG0202 = 0;        // Limite per RG002 col. 2
    long    mioRG1101 = 0;        // Totale RG011
    long    mioRG2201 = 0;        // Totale RG022
    long    mioRG2301 = 0;        // Differenza RG011 - RG022
    long    mioRG2901 = 0;        // RG029
    long    mioRG3101 = 0;        // RG031
    long    mioRG2602 = 0;        // RG026 col. 2
    long    mioRG0602 = 0;        // Somma RS018 dai moduli RS
    long    mioRG0701 = 0;        // Somma RS020 dai moduli RS
    long    mioRG1003 = 0;        // Somma RG010 col. 1 e col. 2
    long    mioRG2601 = 0;        // RG026 col. 1
    int     numMaxModRS = 0;      // Num max moduli RS

    String nMod = "";             // Campo alfanumerico generico
    int indmod = 0;               // Contatore modulo


	// [10] Controlli formali ---------------------------------------------------

    numMaxModRS = doc.dich.maxModuliDaQuadro("RS");

    // These seven computed fields start at zero before any check; RG021 column 1 is not among them
    // and is written only by treatments 1 to 3.
    this.inserisciCampo("RG01100100000001", 0.0);
    this.inserisciCampo("RG02200100000001", 0.0);
    this.inserisciCampo("RG02300100000001", 0.0);
    this.inserisciCampo("RG02600100000001", 0.0);
    this.inserisciCampo("RG02600200000001", 0.0);
    this.inserisciCampo("RG02900100000001", 0.0);
    this.inserisciCampo("RG03100100000001", 0.0);

    // The three boxes are summed, so two boxes each at 1 give 2 and message 1502 on the first box.
    long appo = L("RG00000100000001") + L("RG00000200000001")
                + L("RG00000300000001");
    if (appo > 1) {
        DIA(Costanti.CONFERMA, "1502", "RG00000100000001", "", "");
    }

    // A missing RG001 is blocking; a present one must also be an activity code accepted by
    // Util.esisteCodAtt.
    if (!doc.dich.esisteCampo("RG00100100000001")) {
        DIA(Costanti.BLOCCANTE_NO_BP, "1016", "RG00100100000001", "", "");
    } else {
		if (!Util.esisteCodAtt(S("RG00100100000001"))) {
            DIA(16, "1102", "RG00100100000001", S("RG00100100000001"), "");
		}
    }

    // RG002
    mioRG0201 = Math.max(0, L("RG00200300000001")) ;
    // The limit is RG002 column 3 clamped at zero, so with column 3 at -50 any positive column 1
    // exceeds it.
    if (L("RG00200100000001") > mioRG0201) {
        DIA(Costanti.CONFERMA, "1027", "RG00200100000001", S("RG00200100000001"), mioRG0201);
    }

    // Column 2 present with no box set gives 1300; otherwise, even when column 2 is absent, it is
    // compared with column 3 unclamped.
    if (doc.dich.esisteCampo("RG00200200000001")
            && L("RG00000100000001") == 0
            && L("RG00000200000001") == 0
            && L("RG00000300000001") == 0) {
        DIA(Costanti.CONFERMA, "1300", "RG00200200000001", "", "");
    } else {
        mioRG0202 = L("RG00200300000001");
        if (L("RG00200200000001") > mioRG0202) {
			DIA(Costanti.CONFERMA, "1027", "RG00200200000001", S("RG00200200000001"), mioRG0202);
		}
    }

    // RG004
    if (doc.dich.esisteCampo("RG00400200000001")) {
        // An RG004 income needs a nonzero activity type in column 1, which picks the scale used
        // below.
        if (L("RG00400100000001") == 0) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1016", "RG00400100000001", "", "");
        }
    }

    // RG005
    if (L("RG00500100000001") > L("RG00500300000001")) {
        DIA(Costanti.CONFERMA, "1027", "RG00500100000001", S("RG00500100000001"), L("RG00500300000001"));
    }
    if (L("RG00500200000001") > 0) {
        // Column 2 must be 3% of column 1 within 1: 2000 gives 60, so 59 to 61 pass; zero or
        // negative column 2 skips the check.
        mioRG0502 = Math.round(D("RG00500100000001") * 0.03);
        if (Math.abs(L("RG00500200000001") - mioRG0502) > 1) {
            DIA(Costanti.CONFERMA, "1018", "RG00500200000001", S("RG00500200000001"), mioRG0502);
        }
    }

    // Only RS modules whose RS001 is "RG" add their RS018 and RS020; the module number from
    // Util.formNum is appended to each field code.
    for (indmod = 1; indmod <= numMaxModRS; indmod++) {
        nMod = Util.formNum(8, indmod);
        if (S("RS001001" + nMod).equals("RG")) {
            mioRG0602 += L("RS018001" + nMod);
            mioRG0701 += L("RS020001" + nMod);
        }
    }
    // With Costanti.ASSISTENZA the message is 5262 at severity 4, otherwise 5203, which for RG006
    // names column 1 rather than column 2.
    if (L("RG00600200000001") < mioRG0602) {
        if (Costanti.ASSISTENZA) {
          DIA(4, "5262", "RG00600200000001", S("RG00600200000001"), mioRG0602);
        } else {
          DIA(Costanti.CONFERMA, "5203", "RG00600100000001", S("RG00600100000001"), mioRG0602);
        }
    }
    if (L("RG00700100000001") < mioRG0701) {
        if (Costanti.ASSISTENZA) {
          DIA(4, "5262", "RG00700100000001", S("RG00700100000001"), mioRG0701);
        } else {
          DIA(Costanti.CONFERMA, "5203", "RG00700100000001", S("RG00700100000001"), mioRG0701);
        }
    }
    if (L("RG00600100000001") > L("RG00600200000001")) {
        DIA(Costanti.BLOCCANTE_NO_BP, "5273", "RG00600100000001", S("RG00600100000001"), L("RG00600200000001"));
    }

    // RG010
    mioRG1003 = L("RG01000100000001") + L("RG01000200000001");
    // RG010 column 3 must be at least columns 1 plus 2, e.g. 300 and 200 need 500.
    if (L("RG01000300000001") < mioRG1003) {
        DIA(Costanti.CONFERMA, "5203", "RG01000300000001", S("RG01000300000001"), mioRG1003);
    }

    // RG011
    mioRG1101 = L("RG00200300000001") +
            L("RG00300100000001") +
            L("RG00400200000001") +
            L("RG00500300000001") +
            L("RG00600200000001") +
            L("RG00700100000001") +
            L("RG00800100000001") +
            L("RG00900100000001") +
            L("RG01000300000001");
    // The checking programs write only X, Y and Z codes, so they compare the declared total with
    // the one computed here.
    this.inserisciCampo("RG01100100000001", mioRG1101);
    if (L("RG01100100000001") != mioRG1101) {
        DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RG01100100000001", S("RG01100100000001"), mioRG1101);
    }

    // [90] Caselle di calcolo --------------------------------------------------

    int trattamento = 0;
    // Only in assistance mode, an amount above the top of its type's scale, 309874 for type 1 or
    // 516456 for type 2, gets a warning.
    if (Costanti.ASSISTENZA) {
        if (L("RG00400100000001") == 1 && RG4 > 309874
                || L("RG00400100000001") == 2 && RG4 > 516456) {
            DIA(Costanti.WARNING_CONTROLLI, "1027", "RG00400100000001", S("RG00400100000001"), "");
        }
    }

    // Services scale: 85% up to 15493.71, then 13169.65 plus 75% of the excess; 100000 gives
    // 13169.65 + 63379.72, rounded to 76549. Above 309874.14 no branch applies and it stays 0.
    if (RG4 <= 15493.71) {
        servizi = Math.round(0.85 * RG4); // 13169.653500
    }
    if (RG4 > 15493.71 && RG4 <= 309874.14) {
        servizi = Math.round(13169.65 + 0.75 * (RG4 - 15493.71));
    }
    // Other activities: 90% up to 25822.84, then 23240.56 plus 85% of the excess; 100000 gives
    // 86291, and above 516456.9 it stays 0.
    if (RG4 <= 25822.84) {
        altreAttivita = Math.round(0.9 * RG4); // 23240.556
    }
    if (RG4 > 25822.84 && RG4 <= 516456.9) {
        altreAttivita = Math.round(23240.56 + 0.85 * (RG4 - 25822.84));
    }
    double forfetarioCaselle = 0;
    // Boxes are checked in order 1, 2, 3; with RG002 column 2 at 1000 the quota is 750, 910 or
    // 970, and 0 when none is set.
    if (L("RG00000100000001") != 0) {
        // Coefficiente casella 1
        forfetarioCaselle = Math.round(D("RG00200200000001") * 0.75);
    } else if (L("RG00000200000001") != 0) {
        // Coefficiente casella 2
        forfetarioCaselle = Math.round(D("RG00200200000001") * 0.91);
    } else if (L("RG00000300000001") != 0) {
        // Coefficiente casella 3
        forfetarioCaselle = Math.round(D("RG00200200000001") * 0.97);
    }

    // Treatment 1: a box at 1 and no activity type; 2: no box and a type; 3: box 2 at 1 with a
    // type and RG004 income; 4: the rest, e.g. box 1 with type 1.
    if ((L("RG00000100000001") == 1 || L("RG00000200000001") == 1 || L("RG00000300000001") == 1) && L("RG00400100000001") == 0) {
        trattamento = 1;
    } else if (L("RG00000100000001") == 0 && L("RG00000200000001") == 0 &&
                L("RG00000300000001") == 0 && L("RG00400100000001") > 0) {
        trattamento = 2;
    } else if (L("RG00000200000001") == 1 && L("RG00400200000001") > 0) {
        trattamento = 3;
    } else {
        trattamento = 4;
    }

    // The quota is written as RG021 column 1 and checked with tolerance 1.
    if (trattamento == 1) {
        // Solo la quota forfetaria calcolata sui proventi di RG002 col. 2

        inserisciCampo("RG02100100000001", forfetarioCaselle);
        if (Math.abs(D("RG02100100000001") - forfetarioCaselle) > 1) {
            DIA(Costanti.CONFERMA, "1018", "RG02100100000001", S("RG02100100000001"), forfetarioCaselle);
        }
    }

    // Type 1 selects services, any other type the other scale; the check accepts either scale
    // within 2, not only the chosen one.
    if (trattamento == 2) {
        // Solo il reddito di RG004, secondo il tipo di attività indicato

        if (L("RG00400100000001") == 1) {
            mioRG2101 = servizi;
        } else {
            mioRG2101 = altreAttivita;
        }
		inserisciCampo("RG02100100000001", mioRG2101);
		if (Math.abs(D("RG02100100000001") - servizi) > 2
                && Math.abs(D("RG02100100000001") - altreAttivita) > 2) {
            DIA(Costanti.CONFERMA, "1018", "RG02100100000001", S("RG02100100000001"), "");
		}
    }
    // As treatment 2 plus the quota, e.g. 76549 + 910 = 77459, again accepting either scale within
    // 2.
    if (trattamento == 3) {
        // Reddito di RG004 più la quota forfetaria

        if (L("RG00400100000001") == 1) {
            mioRG2101 = servizi;
        } else {
            mioRG2101 = altreAttivita;
        }

        mioRG2101 += forfetarioCaselle;

		inserisciCampo("RG02100100000001", mioRG2101);
		if (Math.abs(D("RG02100100000001") - servizi - forfetarioCaselle) > 2
                && Math.abs(D("RG02100100000001") - altreAttivita - forfetarioCaselle) > 2) {
            DIA(Costanti.CONFERMA, "1018", "RG02100100000001", S("RG02100100000001"), "");
		}
    }
    // Nothing is written; the declared value must fit a band with tolerance 2. Services 8500,
    // other 9000 and quota 750 give minimum 750 and maximum 9750, so 748 to 9752 pass.
    if (trattamento == 4) {
        // Il valore indicato deve stare tra il minimo e il massimo ammissibili

        // calcolo del max
        double massimo;
        double minimo;

        minimo = Math.min(servizi, altreAttivita);
        minimo = Math.min(minimo, forfetarioCaselle);
        massimo = Math.max(servizi, altreAttivita) + forfetarioCaselle;

        if (D("RG02100100000001") > massimo + 2) {
            DIA(Costanti.CONFERMA, "1027", "RG02100100000001", S("RG02100100000001"), massimo);
        }

        if (D("RG02100100000001") < minimo - 2) {
            DIA(Costanti.CONFERMA, "5254", "RG02100100000001", S("RG02100100000001"), minimo);
        }
    }

    // RG021
    if (L("RG02100100000001") > L("RG02100400000001")) {
        // Columns 1 to 3 must each stay within column 4, the amount that enters RG022.
        DIA(Costanti.BLOCCANTE_NO_BP, "5316", "RG02100100000001", S("RG02100100000001"),
                S("RG02100400000001"));
    }
    if (L("RG02100200000001") > L("RG02100400000001")) {
        DIA(Costanti.BLOCCANTE_NO_BP, "5316", "RG02100200000001",S("RG02100200000001"),
                S("RG02100400000001"));
    }
    if (L("RG02100300000001") > L("RG02100400000001")) {
        DIA(Costanti.BLOCCANTE_NO_BP, "5316", "RG02100300000001", S("RG02100300000001"),
                S("RG02100400000001"));
    }

    // RG022
    mioRG2201 = L("RG01200100000001") + L("RG01300100000001") + L("RG01400100000001") +
                L("RG01500100000001") + L("RG01600100000001") + L("RG01700100000001") +
                L("RG01800100000001") + L("RG01900100000001") + L("RG02000100000001") +
                L("RG02100400000001");
    // RG022 adds RG012 to RG020 and RG021 column 4, not column 1.
    this.inserisciCampo("RG02200100000001", mioRG2201);
    if (L("RG02200100000001") != mioRG2201) {
        DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RG02200100000001", S("RG02200100000001"), mioRG2201);
    }

    // RG023
    mioRG2301 = L("RG01100100000001") - L("RG02200100000001");
    // May be negative; RG011 and RG022 are read back from the values just written.
    this.inserisciCampo("RG02300100000001", mioRG2301);
    if (L("RG02300100000001") != mioRG2301) {
        DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RG02300100000001", S("RG02300100000001"), mioRG2301 );
    }
    // RG024 column 1 must not exceed column 2; a nonzero column 1 then acts as a floor for RG026
    // and RG029.
    if (L("RG02400100000001") > L("RG02400200000001")) {
        DIA(Costanti.BLOCCANTE_NO_BP, "1027", "RG02400100000001", S("RG02400100000001"), L("RG02400200000001"));
    }

    // RG026
    mioRG2602 = 0;
    // Without a floor: RG023 plus RG024 column 2 minus RG025. Example 1000 + 200 - 500 = 700, with
    // floor 1500 the result is 1500.
    if (L("RG02400100000001") == 0) {
        mioRG2602 = L("RG02300100000001") + L("RG02400200000001") - L("RG02500100000001");
    } else {
        mioRG2602 = Math.max(L("RG02400100000001"), L("RG02300100000001") +
                    L("RG02400200000001") - L("RG02500100000001"));
    }
    this.inserisciCampo("RG02600200000001", mioRG2602);
    if (L("RG02600200000001") != mioRG2602) {
        DIA(Costanti.CONFERMA, "1018", "RG02600200000001", S("RG02600200000001"), mioRG2602);
    }

    mioRG2601 = 0;
    // Nonzero only with a floor; continuing the example, 500 - (1000 + 200 - 1500) = 800.
    if (L("RG02400100000001") > 0) {
        mioRG2601 = L("RG02500100000001") -
                    (L("RG02300100000001") + L("RG02400200000001") - L("RG02600200000001"));
    }

    this.inserisciCampo("RG02600100000001", mioRG2601);
    if (L("RG02600100000001") != mioRG2601) {
        DIA(Costanti.CONFERMA, "1018", "RG02600100000001", S("RG02600100000001"), mioRG2601);
    }

    // RG027
    long limite_reddito = Math.max(0, L("RG02600200000001") - L("RG02400100000001"));
    if (limite_reddito == 0 && L("RG02700100000001") > 0) {
        DIA(Costanti.CONFERMA, "1027", "RG02700100000001", S("RG02700100000001"), limite_reddito);
    }

    // RG027 - RG028
    if (L("RG02700100000001") > limite_reddito) {
        DIA(Costanti.CONFERMA, "1027", "RG02700100000001", S("RG02700100000001"), limite_reddito);
    }
    // A negative RG026 column 2 of -300 allows RG028 up to 300; a positive RG026 column 1 is a
    // separate bound.
    if (L("RG02600200000001") < 0 && L("RG02800100000001") > Math.abs(L("RG02600200000001"))) {
        DIA(Costanti.CONFERMA, "1027", "RG02800100000001", S("RG02800100000001"), Math.abs(L("RG02600200000001")));
    }
    if (L("RG02600100000001") > 0 && L("RG02800100000001") > L("RG02600100000001")) {
        DIA(Costanti.CONFERMA, "1027", "RG02800100000001", S("RG02800100000001"), L("RG02600100000001"));
    }

    // RG029
    mioRG2901 = 0;
    // Same pattern as RG026: RG026 column 2 plus RG028 minus RG027, floored by RG024 column 1 when
    // nonzero.
    if (L("RG02400100000001") == 0) {
        mioRG2901 = L("RG02600200000001") + L("RG02800100000001") -  L("RG02700100000001");
    } else {
        mioRG2901 = Math.max(L("RG02400100000001"), L("RG02600200000001") +
                     L("RG02800100000001") -  L("RG02700100000001") );
    }

    this.inserisciCampo("RG02900100000001", mioRG2901);
    if (L("RG02900100000001") != mioRG2901) {
        DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RG02900100000001", S("RG02900100000001"), mioRG2901);
    }
    if (L("RG03000100000001") > L("RG03000200000001")) {
        DIA(Costanti.BLOCCANTE_NO_BP, "1027", "RG03000100000001", S("RG03000100000001"), L("RG03000200000001"));
    }
	// RG030
	// Il limite dipende dalla condizione di operatività (RS048, RS055, RS057)

	boolean operativo = true;
    // Not operating only when RS048 column 1 is none of these codes, RS048 columns 2 and 5 are not
    // 1, and RS055 column 2 exceeds column 3.
    if (L("RS04800100000001") != 1 && L("RS04800100000001") != 2  && L("RS04800100000001") != 6
            && L("RS04800100000001") != 7 && L("RS04800100000001") != 9  && L("RS04800100000001") != 11
            && L("RS04800100000001") != 20 && L("RS04800100000001") != 30  && L("RS04800100000001") != 70
            && L("RS04800100000001") != 99 && L("RS04800200000001") != 1  && L("RS04800500000001") != 1
            && L("RS05500200000001") > L("RS05500300000001")) {
        operativo = false;
    }

	// Operating: RG030 column 2 may reach RG029 minus the floor, clamped at zero.
	long comodo = L("RG02900100000001") - L("RG02400100000001");
    if (comodo < 0) {
        comodo = 0;
    }
    if (operativo) {
        if (L("RG03000200000001") > comodo ) {
		    DIA(Costanti.CONFERMA, "1027", "RG03000200000001", S("RG03000200000001"), L("RG02900100000001") - L("RG02400100000001"));
        }
    } else {
        // The larger of RS057 and the floor is subtracted: RG029 5000, RS057 3000 and floor 1500
        // limit RG030 column 2 to 2000.
        comodo = L("RG02900100000001") - Math.max(L("RS05700100000001"), L("RG02400100000001"));
        if (comodo < 0) {
            comodo = 0;
        }
        if (L("RG03000200000001") > comodo ) {
		    DIA(Costanti.CONFERMA, "1027", "RG03000200000001", S("RG03000200000001"), comodo);
        }
    }

    // RG031

    if (L("RG02900100000001") < 0) {
        // A negative RG029 carries over unchanged; -400 gives -400, while 5000 less RG030 column 2
        // of 1200 gives 3800.
        mioRG3101 = L("RG02900100000001");
    } else {
        mioRG3101 = L("RG02900100000001") - L("RG03000200000001");
    }

	this.inserisciCampo("RG03100100000001", mioRG3101);
    if (L("RG03100100000001") != mioRG3101) {
        DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RG03100100000001", S("RG03100100000001"), mioRG3101);
    }
}

/**
 * Passes the document, the code "RG" and the second argument on to Quadro.
 */
public QuadroRG(ContenutoDocumento doc, String quadroDaLiquidare) {
    super(doc, "RG", quadroDaLiquidare);
}

}
