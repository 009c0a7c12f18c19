/*
 * Validates and recomputes the RM section of the document one module at a time, reporting each
 * missing or inconsistent column through DIA and storing derived amounts with inserisciCampo.
 * liquidaComponente walks every module up to getNumMaxMod(), checks the fixed rows, and hands any
 * module that has row 024 to liquidaTFR. liquidaTFR runs that row's date, duration, deduction and
 * tax checks in a fixed order, because later steps read columns that earlier steps have just
 * stored. Four running totals are built across modules and written into module 00000001 rows 014,
 * 015 and 018 only after the loop ends.
 */
package zallavo.IDTE.modUNICOPF2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;

/**
 * Declares no fields of its own. Both methods work on doc and quadro, which come from Quadro.
 * Every key is quadro, then a three-digit row, then a three-character column, then an
 * eight-character module suffix.
 */
public class QuadroRM extends Quadro {

    /**
     * Checks and recomputes row 024 of the module whose suffix is modulo. The order matters: 016
     * feeds 017, 017 feeds 018, 032 feeds 033, and 018, 033 and 034 feed 020 and 037. Moving a
     * step ahead of its source would read a value that has not been stored yet. The flags are
     * locals and are reset on every call, so nothing carries over from one module to the next.
     */
    private void liquidaTFR(String modulo) {
        // Every key in this method has row 024. For example, column 001 of module 1 is quadro +
        // "024" + "001" + "00000001".
        String riga = "024";
        double comodo = 0d;
        double comodo_1 = 0d;
        // This starting value is never read. tolleranza is set again before each use: 4 for 016,
        // then 0, 4 or 8 for 034, then 0 or 1 for 020 and 037.
        int tolleranza = 1;
        boolean condizione = false;
        boolean tempo_deter = false;
        boolean esisteSezioneI = false;
        boolean esisteSezioneII = false;
        int i;

        // esisteSezioneI becomes true if any column from 006 to 020 exists. The break sits before
        // the test, so the loop stops on the iteration after the first hit.
        for (i = 6; i <= 20; i++) {
            if (esisteSezioneI) {
                break;
            }
            if (doc.dich.esisteCampo(quadro + riga + Util.formNum(3, i) + modulo)) {
                esisteSezioneI = true;
            }
        }
        // The same scan for columns 021 to 038 sets esisteSezioneII. The 4335 check on the end
        // date uses it.
        for (i = 21; i <= 38; i++) {
            if (esisteSezioneII) {
                break;
            }
            if (doc.dich.esisteCampo(quadro + riga + Util.formNum(3, i) + modulo)) {
                esisteSezioneII = true;
            }
        }

        // If the start date in 001 is missing, 1016 is raised and every start-date check is
        // skipped. Later steps still read 001, and they fall back to the year 1950 when its length
        // is not 8.
        if (!doc.dich.esisteCampo(quadro + riga + "001" + modulo)) {
            DIA(Costanti.CONFERMA,
                    "1016",
                    quadro + riga + "001" + modulo,
                    "",
                    "");
        } else {
            // Dates are ddmmyyyy strings, so "3112" + ANNO_RIFERIMENTO is 31 December of the
            // reference year. A start date after that day raises 1015 at the literal level 16.
            if (!Util.isData1minoreUgualeData2(S(quadro + riga + "001" + modulo), "3112" + Costanti.ANNO_RIFERIMENTO)) {
                DIA(16,
                        "1015",
                        quadro + riga + "001" + modulo,
                        "",
                        "");
            }
            // A start date after 31/12/2000 combined with any filled column from 006 to 020 raises
            // 4334.
            if (!Util.isData1minoreUgualeData2(S(quadro + riga + "001" + modulo), "31122000")
                    && esisteSezioneI) {
                DIA(Costanti.CONFERMA,
                        "4334",
                        quadro + riga + "001" + modulo,
                        "",
                        "");
            }
        }
        // An end date after 31 December of the reference year raises 1015 at level 16. Only an end
        // date inside the year gets the order check against the start date.
        if (doc.dich.esisteCampo(quadro + riga + "002" + modulo)) {
            if (!Util.isData1minoreUgualeData2(S(quadro + riga + "002" + modulo), "3112" + Costanti.ANNO_RIFERIMENTO)) {
                DIA(16,
                        "1015",
                        quadro + riga + "002" + modulo,
                        "",
                        "");
            } else {
                // The order check needs both dates. A start date later than the end date raises
                // 1015 at BLOCCANTE_NO_BP on column 002.
                if (doc.dich.esisteCampo(quadro + riga + "001" + modulo)) {
                    if (!Util.isData1minoreUgualeData2(S(quadro + riga + "001" + modulo),
                            S(quadro + riga + "002" + modulo))) {
                        DIA(Costanti.BLOCCANTE_NO_BP,
                                "1015",
                                quadro + riga + "002" + modulo,
                                "",
                                "");
                    }
                }
            }
            // This check runs even when the end date failed the reference-year test. An end date
            // on or before 31/12/2000 combined with any filled column from 021 to 038 raises 4335.
            if (Util.isData1minoreUgualeData2(S(quadro + riga + "002" + modulo), "31122000")
                    && esisteSezioneII) {
                DIA(Costanti.CONFERMA,
                        "4335",
                        quadro + riga + "002" + modulo,
                        "",
                        "");
            }
        } else {
            // Se non è presente la data di fine, e il tipo carica è B o C
            if (S(quadro + riga + "008" + modulo).equals("B") || S(quadro + riga + "008" + modulo).equals("C")
                    || S(quadro + riga + "014" + modulo).equals("B") || S(quadro + riga + "014" + modulo).equals("C")
                    || S(quadro + riga + "023" + modulo).equals("B") || S(quadro + riga + "023" + modulo).equals("C")
                    || S(quadro + riga + "030" + modulo).equals("B") || S(quadro + riga + "030" + modulo).equals("C")) {
                //  allora segnalo che il campo 002 va compilato
                DIA(Costanti.CONFERMA,
                        "1016",
                        quadro + riga + "002" + modulo,
                        "",
                        "");
            }
        }


        // giorni defaults to 16, so a missing A03/B03 is still flagged when either date is zero.
        // Only when both dates are non-zero does countDays decide. A result of 15 or less
        // suppresses 4586.
        int giorni = 16;
        if (L(quadro + riga + "001" + modulo) != 0 && L(quadro + riga + "002" + modulo) != 0) {
            giorni = Util.countDays(S(quadro + riga + "001" + modulo),
                    S(quadro + riga + "002" + modulo));
        }
        // Se non c'è il mese di durata e il periodo dura più di 15 giorni
        if (!doc.dich.esisteCampo(quadro + riga + "A03" + modulo)
                && !doc.dich.esisteCampo(quadro + riga + "B03" + modulo)
                && giorni > 15) {
            // 4586 is reported on A03 even though B03 would also satisfy the condition.
            DIA(Costanti.CONFERMA,
                    "4586",
                    quadro + riga + "A03" + modulo,
                    "",
                    "");
        }
        // Durata in anni oltre 45
        if (D(quadro + riga + "A03" + modulo) > 45) {
            // A03 is compared as a number, so an absent A03 never raises 1012 here unless its
            // value exceeds 45.
            DIA(Costanti.WARNING_CONTROLLI,
                    "1012",
                    quadro + riga + "A03" + modulo,
                    "",
                    "");
        }

        // The next steps take the start and end years to bound A03. They do not use countDays.
        int dataInizio = 0, dataFine = 0;
        // La data ogni rigo potrebbe essere vuota
        if (S(quadro + riga + "001" + modulo).length() == 8) {
            // Characters 4 to 8 of a ddmmyyyy string are the year, so "15032001" gives 2001. A
            // length-8 value containing non-digits would make Integer.parseInt throw
            // NumberFormatException.
            dataInizio = Integer.parseInt(S(quadro + riga + "001" + modulo).substring(4, 8));
        } else {
            // A start date of the wrong length falls back to 1950. This widens the allowed span
            // instead of stopping the check.
            dataInizio = 1950;
        }
        // With no end date, the period is treated as running to ANNO_RIFERIMENTO. An end date of
        // the wrong length falls back to 1950.
        if (doc.dich.esisteCampo(quadro + riga + "002" + modulo)) {
            if (S(quadro + riga + "002" + modulo).length() == 8) {
                dataFine = Integer.parseInt(S(quadro + riga + "002" + modulo).substring(4, 8));
            } else {
                dataFine = 1950;
            }
        } else {
            dataFine = Costanti.ANNO_RIFERIMENTO;
        }

        // The bound is the inclusive year count plus 2. For example, a start in 2001 and an end in
        // 2009 give 2009 + 1 - 2001 + 2 = 11. A negative result, when the start is at least four
        // years after the end, is floored to 0.
        comodo = dataFine + 1 - dataInizio + 2;
        if (comodo < 0) {
            comodo = 0;
        }
        // When both years are equal, the bound is forced to 2. The formula would give 3 here, so
        // same-year periods are held to a tighter limit.
        if (dataInizio == dataFine) {
            comodo = 2.0;
        }

        if (
                D(quadro + riga + "A03" + modulo) > comodo
                ) // La durata non è congruente con le date di inizio e fine
        {
            // This raises 4439 at WARNING_CONTROLLI when the years in A03 exceed the bound above.
            DIA(Costanti.WARNING_CONTROLLI,
                    "4439",
                    quadro + riga + "A03" + modulo,
                    "",
                    "");
        }

        // Each duration is converted to months as years * 12 + months. For example, A03 = 10 and
        // B03 = 6 gives 126. comodo_1 adds up the A10/B10, A11/B11, A26/B26 and A27/B27 durations
        // in the same way.
        comodo = D(quadro + riga + "A03" + modulo) * 12 + D(quadro + riga + "B03" + modulo);
        comodo_1 = D(quadro + riga + "A10" + modulo) * 12 +
                D(quadro + riga + "B10" + modulo) +
                D(quadro + riga + "A11" + modulo) * 12 +
                D(quadro + riga + "B11" + modulo) +
                D(quadro + riga + "A26" + modulo) * 12 +
                D(quadro + riga + "B26" + modulo) +
                D(quadro + riga + "A27" + modulo) * 12 +
                D(quadro + riga + "B27" + modulo);

        // The total duration in A03/B03 must cover the sum of the four partial durations. If it
        // does not, 4587 is raised on A03.
        if (comodo < comodo_1) {
            DIA(Costanti.CONFERMA,
                    "4587",
                    quadro + riga + "A03" + modulo,
                    "",
                    "");
        }
        // Columns 004 and 005 must appear together. This block flags a missing 005, and the next
        // block flags a missing 004.
        if (doc.dich.esisteCampo(quadro + riga + "004" + modulo)) {
            if (!doc.dich.esisteCampo(quadro + riga + "005" + modulo)) {
                //  segnalo campo obbligatorio
                DIA(Costanti.CONFERMA,
                        "1016",
                        quadro + riga + "005" + modulo,
                        "",
                        "");
            }
        }
        if (doc.dich.esisteCampo(quadro + riga + "005" + modulo)) {
            if (!doc.dich.esisteCampo(quadro + riga + "004" + modulo)) {
                DIA(Costanti.CONFERMA,
                        "1016",
                        quadro + riga + "004" + modulo,
                        "",
                        "");
            }
        }
        // The amount in 006 must be at least 007 + 009. If it is smaller, 4491 is raised on 006.
        // Absent columns take part in the sum through their read values.
        comodo = D(quadro + riga + "007" + modulo) + D(quadro + riga + "009" + modulo);
        if (
                D(quadro + riga + "006" + modulo) < comodo
                ) {
            DIA(Costanti.CONFERMA,
                    "4491",
                    quadro + riga + "006" + modulo,
                    "",
                    "");
        }
        // Columns 007 and 008 form a pair. 1016 is raised on whichever one is missing.
        if (doc.dich.esisteCampo(quadro + riga + "007" + modulo)) {
            if (!doc.dich.esisteCampo(quadro + riga + "008" + modulo)) {
                DIA(Costanti.CONFERMA,
                        "1016",
                        quadro + riga + "008" + modulo,
                        "",
                        "");
            }
        }
        if (doc.dich.esisteCampo(quadro + riga + "008" + modulo)) {
            if (!doc.dich.esisteCampo(quadro + riga + "007" + modulo)) {
                DIA(Costanti.CONFERMA,
                        "1016",
                        quadro + riga + "007" + modulo,
                        "",
                        "");
            }
        }
        // Se compilati entrambi, il tipo carica di 023 e 008 dovranno coincidere
        if (doc.dich.esisteCampo(quadro + riga + "008" + modulo)
                && doc.dich.esisteCampo(quadro + riga + "023" + modulo)) {
            // The comparison is an exact string equality, so any difference between the codes in
            // 008 and 023 raises 4331.
            if (!S(quadro + riga + "008" + modulo).equals(S(quadro + riga + "023" + modulo))) {
                DIA(Costanti.CONFERMA,
                        "4331",
                        quadro + riga + "008" + modulo,
                        "",
                        "");
            }
        }

        // Column 009 is not accepted when the start date is later than 31 December of the year
        // before the reference year. This check is skipped when 001 is missing. Columns 015, 024
        // and 031 get the same test below.
        if (doc.dich.esisteCampo(quadro + riga + "001" + modulo)) {
            if (doc.dich.esisteCampo(quadro + riga + "009" + modulo)
                    && !Util.isData1minoreUgualeData2(S(quadro + riga + "001" + modulo),
                    "3112" + (Costanti.ANNO_RIFERIMENTO - 1))) {
                DIA(Costanti.CONFERMA,
                        "4440",
                        quadro + riga + "009" + modulo,
                        "",
                        "");
            }
        }

        // Se si compila A11 o B11
        if (doc.dich.esisteCampo(quadro + riga + "A11" + modulo)
                || doc.dich.esisteCampo(quadro + riga + "B11" + modulo)) {
            // condizione records whether either part of the A11/B11 duration exists. The two
            // checks below use it in both directions.
            condizione = true;
        } else {
            condizione = false;
        }
        // Segnala mancata compilazione del campo 012
        if (condizione && !doc.dich.esisteCampo(quadro + riga + "012" + modulo)) {
            // A duration in A11/B11 without the percentage in 012 raises 1016 on 012.
            DIA(Costanti.CONFERMA,
                    "1016",
                    quadro + riga + "012" + modulo,
                    "",
                    "");
        }

        // A percentage in 012 without any A11/B11 duration raises 1016 on A11. B11 alone would
        // also have satisfied the condition.
        if (!condizione && doc.dich.esisteCampo(quadro + riga + "012" + modulo)) {
            DIA(Costanti.CONFERMA,
                    "1016",
                    quadro + riga + "A11" + modulo,
                    "",
                    "");
        }

        // Columns 013 and 014 form a pair, checked the same way as 007/008.
        if (doc.dich.esisteCampo(quadro + riga + "013" + modulo)) {
            if (!doc.dich.esisteCampo(quadro + riga + "014" + modulo)) {
                DIA(Costanti.CONFERMA,
                        "1016",
                        quadro + riga + "014" + modulo,
                        "",
                        "");

            }
        }
        if (doc.dich.esisteCampo(quadro + riga + "014" + modulo)) {
            if (!doc.dich.esisteCampo(quadro + riga + "013" + modulo)) {
                DIA(Costanti.CONFERMA,
                        "1016",
                        quadro + riga + "013" + modulo,
                        "",
                        "");

            }
        }
        // Se compilati entrambi, il tipo carica di 030 e 014 dovranno coincidere
        if (doc.dich.esisteCampo(quadro + riga + "014" + modulo)
                && doc.dich.esisteCampo(quadro + riga + "030" + modulo)) {
            // The codes in 014 and 030 must match exactly when both exist. Otherwise 4332 is
            // raised.
            if (!S(quadro + riga + "014" + modulo).equals(S(quadro + riga + "030" + modulo))) {
                DIA(Costanti.CONFERMA,
                        "4332",
                        quadro + riga + "014" + modulo,
                        "",
                        "");
            }
        }
        // The same start-date rule as for 009 applies here to column 015.
        if (doc.dich.esisteCampo(quadro + riga + "001" + modulo)) {
            if (doc.dich.esisteCampo(quadro + riga + "015" + modulo)
                    && !Util.isData1minoreUgualeData2(S(quadro + riga + "001" + modulo),
                    "3112" + (Costanti.ANNO_RIFERIMENTO - 1))) {
                DIA(Costanti.CONFERMA,
                        "4440",
                        quadro + riga + "015" + modulo,
                        "",
                        "");
            }
        }

        // The yearly amount is 309.87, and full years and months count at this amount. The A11/B11
        // part is scaled by the percentage in 012.
        double deduzioni = 0d;
        double cifraDeduzione = 309.87;
        if (
                doc.dich.esisteCampo(quadro + riga + "002" + modulo) &&
                        Util.isData1minoreUgualeData2(S(quadro + riga + "002" + modulo),
                                "31121997")
                ) {
            // Only an end date that exists and falls on or before 31/12/1997 switches the amount
            // to 258.23. Open periods keep 309.87.
            cifraDeduzione = 258.23;
        }
        // Example: A10 = 10, B10 = 6 and no A11/B11 give 309.87 * 10 + 309.87 * 0.5 = 3253.635.
        // That rounds to 3254 on the next line.
        deduzioni = cifraDeduzione * D(quadro + riga + "A10" + modulo)
                + cifraDeduzione * (D(quadro + riga + "B10" + modulo) / 12)
                + cifraDeduzione * D(quadro + riga + "A11" + modulo) * (D(quadro + riga + "012" + modulo) / 100)
                + cifraDeduzione * (D(quadro + riga + "B11" + modulo) / 12) * (D(quadro + riga + "012" + modulo) / 100);
        deduzioni = Math.round(deduzioni);
        // The cap is applied after rounding. The computed deduction therefore never exceeds 007 +
        // 009.
        deduzioni = Math.min(deduzioni,
                D(quadro + riga + "007" + modulo) + D(quadro + riga + "009" + modulo));
        tolleranza = 4;
        // After the computed value is stored, the value in 016 is tested against the cap first
        // (1027, with 007 + 009 as expected). Only when it is within the cap is it compared with
        // the computed amount, using tolerance 4 (1018).
        inserisciCampo(quadro + riga + "016" + modulo, deduzioni);
        if (D(quadro + riga + "016" + modulo) >
                (D(quadro + riga + "007" + modulo) + D(quadro + riga + "009" + modulo))) {
            DIA(Costanti.CONFERMA,
                    "1027",
                    quadro + riga + "016" + modulo,
                    S(quadro + riga + "016" + modulo),
                    D(quadro + riga + "007" + modulo) + D(quadro + riga + "009" + modulo));
        } else {
            if (Math.abs(D(quadro + riga + "016" + modulo) - deduzioni) > tolleranza) {
                DIA(Costanti.CONFERMA,
                        "1018",
                        quadro + riga + "016" + modulo,
                        S(quadro + riga + "016" + modulo),
                        deduzioni);
            }
        }

        // The taxable base in 017 is 007 + 009 - 016 + 013 + 015, floored at zero.
        // controllaUguaglianza then compares it at level CONFERMA.
        comodo = D(quadro + riga + "007" + modulo) + D(quadro + riga + "009" + modulo) -
                D(quadro + riga + "016" + modulo) +
                D(quadro + riga + "013" + modulo) +
                D(quadro + riga + "015" + modulo);
        if (comodo < 0) {
            comodo = 0.0;
        }
        inserisciCampo(quadro + riga + "017" + modulo, comodo);
        controllaUguaglianza(quadro + riga + "017" + modulo,
                comodo,
                Costanti.CONFERMA);
        // Column 018 is 20% of the value in 017 as it stands after the previous step, not of the
        // local amount. For example, 5000 gives 1000.
        comodo = D(quadro + riga + "017" + modulo) * 0.2;
        inserisciCampo(quadro + riga + "018" + modulo, comodo);
        controllaMoltiplicazione(quadro + riga + "018" + modulo,
                comodo,
                Costanti.CONFERMA);
        // Column 019 is only accepted when 009 or 015 exists. Otherwise 4333 is raised.
        if (doc.dich.esisteCampo(quadro + riga + "019" + modulo)) {
            if (!doc.dich.esisteCampo(quadro + riga + "009" + modulo)
                    && !doc.dich.esisteCampo(quadro + riga + "015" + modulo)) {
                DIA(Costanti.CONFERMA,
                        "4333",
                        quadro + riga + "019" + modulo,
                        "",
                        "");
            }
        }

        // The same rule as for 006 applies to section II: 021 must be at least 022 + 024, or 4491
        // is raised.
        comodo = D(quadro + riga + "022" + modulo) + D(quadro + riga + "024" + modulo);
        if (
                D(quadro + riga + "021" + modulo) < comodo
                ) {
            DIA(Costanti.CONFERMA,
                    "4491",
                    quadro + riga + "021" + modulo,
                    "",
                    "");
        }
        // Columns 022 and 023 must appear together.
        if (doc.dich.esisteCampo(quadro + riga + "022" + modulo)) {
            if (!doc.dich.esisteCampo(quadro + riga + "023" + modulo)) {
                DIA(Costanti.CONFERMA,
                        "1016",
                        quadro + riga + "023" + modulo,
                        "",
                        "");
            }
        }
        if (doc.dich.esisteCampo(quadro + riga + "023" + modulo)) {
            if (!doc.dich.esisteCampo(quadro + riga + "022" + modulo)) {
                DIA(Costanti.CONFERMA,
                        "1016",
                        quadro + riga + "022" + modulo,
                        "",
                        "");
            }
        }
        // The start-date rule for 009 is repeated here for column 024.
        if (doc.dich.esisteCampo(quadro + riga + "001" + modulo)) {
            if (doc.dich.esisteCampo(quadro + riga + "024" + modulo)
                    && !Util.isData1minoreUgualeData2(S(quadro + riga + "001" + modulo),
                    "3112" + (Costanti.ANNO_RIFERIMENTO - 1))) {
                DIA(Costanti.CONFERMA,
                        "4440",
                        quadro + riga + "024" + modulo,
                        "",
                        "");
            }
        }
        // The months of A26/B26 and A27/B27 decide tempo_deter. For example, A26 = 1 and B26 = 6
        // give 18.
        comodo = D(quadro + riga + "A26" + modulo) * 12 +
                D(quadro + riga + "B26" + modulo) +
                D(quadro + riga + "A27" + modulo) * 12 +
                D(quadro + riga + "B27" + modulo);
        // tempo_deter needs column 025 and at most 24 months. When it is true, the 034 credit
        // below is counted a second time.
        if (doc.dich.esisteCampo(quadro + riga + "025" + modulo)
                && comodo <= 24) {
            tempo_deter = true;
        } else {
            tempo_deter = false;
        }
        // Column 025 with more than 24 months raises 4490. Exactly 24 months is still treated as
        // tempo_deter and raises nothing.
        if (doc.dich.esisteCampo(quadro + riga + "025" + modulo)
                && comodo > 24) {
            DIA(Costanti.CONFERMA,
                    "4490",
                    quadro + riga + "025" + modulo,
                    "",
                    "");
        }
        // Se si compila A27 o B27
        if (doc.dich.esisteCampo(quadro + riga + "A27" + modulo)
                || doc.dich.esisteCampo(quadro + riga + "B27" + modulo)) {
            // condizione is reused for A27/B27. Its earlier value from A11/B11 is overwritten
            // here.
            condizione = true;
        } else {
            condizione = false;
        }
        // Segnala mancata compilazione del campo 028
        if (condizione && !doc.dich.esisteCampo(quadro + riga + "028" + modulo)) {
            DIA(Costanti.CONFERMA,
                    "1016",
                    quadro + riga + "028" + modulo,
                    "",
                    "");
        }
        // Se è compilato 028 ma mancano A27 e B27
        if (!condizione && doc.dich.esisteCampo(quadro + riga + "028" + modulo)) {
            DIA(Costanti.CONFERMA,
                    "1016",
                    quadro + riga + "A27" + modulo,
                    "",
                    "");
        }
        // Columns 029 and 030 must appear together.
        if (doc.dich.esisteCampo(quadro + riga + "029" + modulo)) {
            if (!doc.dich.esisteCampo(quadro + riga + "030" + modulo)) {
                DIA(Costanti.CONFERMA,
                        "1016",
                        quadro + riga + "030" + modulo,
                        "",
                        "");
            }
        }
        if (doc.dich.esisteCampo(quadro + riga + "030" + modulo)) {
            if (!doc.dich.esisteCampo(quadro + riga + "029" + modulo)) {
                DIA(Costanti.CONFERMA,
                        "1016",
                        quadro + riga + "029" + modulo,
                        "",
                        "");
            }
        }
        // The start-date rule for 009 is repeated here for column 031.
        if (doc.dich.esisteCampo(quadro + riga + "001" + modulo)) {
            if (doc.dich.esisteCampo(quadro + riga + "031" + modulo)
                    && !Util.isData1minoreUgualeData2(S(quadro + riga + "001" + modulo),
                    "3112" + (Costanti.ANNO_RIFERIMENTO - 1))) {
                DIA(Costanti.CONFERMA,
                        "4440",
                        quadro + riga + "031" + modulo,
                        "",
                        "");
            }
        }
        // Column 032 is the sum of 022, 024, 029 and 031. Column 033 is then 20% of 032 as stored.
        comodo = D(quadro + riga + "022" + modulo) + D(quadro + riga + "024" + modulo)
                + D(quadro + riga + "029" + modulo) + D(quadro + riga + "031" + modulo);
        inserisciCampo(quadro + riga + "032" + modulo, comodo);
        controllaUguaglianza(quadro + riga + "032" + modulo,
                comodo,
                Costanti.CONFERMA);

        comodo = D(quadro + riga + "032" + modulo) * 0.2;
        inserisciCampo(quadro + riga + "033" + modulo, comodo);
        controllaMoltiplicazione(quadro + riga + "033" + modulo,
                comodo,
                Costanti.CONFERMA);
        // The credit stays 0 with tolerance 0 unless the code in 023 is "B" or "C". The 034 check
        // then expects exactly 0.
        double detrazione = 0d;
        tolleranza = 0;
        if (
                S(quadro + riga + "023" + modulo).equals("B") || S(quadro + riga + "023" + modulo).equals("C")
                ) {
            // The credit is capped at 20% of 022 + 024.
            double limite = (D(quadro + riga + "022" + modulo) + D(quadro + riga + "024" + modulo)) * 0.2;
            // The yearly amount is 61.97 over A26/B26. The A27/B27 part is scaled by the
            // percentage in 028. For example, A26 = 2 alone gives 123.94.
            double calcolo_detrazione = 61.97 * D(quadro + riga + "A26" + modulo) +
                    61.97 * (D(quadro + riga + "B26" + modulo) / 12) +
                    61.97 * D(quadro + riga + "A27" + modulo) * (D(quadro + riga + "028" + modulo) / 100) +
                    61.97 * (D(quadro + riga + "B27" + modulo) / 12) * (D(quadro + riga + "028" + modulo) / 100);
            tolleranza = 4;
            // The base amount is only counted when an end date exists and falls on or before
            // 31/12/2005. Otherwise the credit starts at 0.
            if (doc.esisteCampo(quadro + riga + "002" + modulo)
                    && Util.isData1minoreUgualeData2(S(quadro + riga + "002" + modulo), "31122005")) {
                detrazione = calcolo_detrazione;
            }
            // tempo_deter adds the same amount again and widens the tolerance to 8. An open-ended
            // period can therefore still get one share from this branch.
            if (tempo_deter) {
                detrazione += calcolo_detrazione;
                tolleranza = 8;
            }
            // Example: 022 = 1000, A26 = 2, an end date in 2004 and tempo_deter give 123.94 * 2 =
            // 247.88. That is capped at 200.
            detrazione = Math.round(Math.min(limite, detrazione));
        }
        inserisciCampo(quadro + riga + "034" + modulo, detrazione);
        controllaMoltiplicazione(quadro + riga + "034" + modulo,
                detrazione,
                Costanti.CONFERMA,
                tolleranza);
        // A credit in 034 above the tax in 033 raises 1027, with 033 passed as the expected value.
        if (D(quadro + riga + "034" + modulo) > D(quadro + riga + "033" + modulo)) {
            DIA(Costanti.CONFERMA,
                    "1027",
                    quadro + riga + "034" + modulo,
                    S(quadro + riga + "034" + modulo),
                    D(quadro + riga + "033" + modulo));
        }
        // Column 004 is a percentage that scales 020, 037 and 039. With no 004, the full 100%
        // applies and the tolerance stays 0.
        double perc_erede = 100.0;
        tolleranza = 0;
        if (doc.dich.esisteCampo(quadro + riga + "004" + modulo)) {
            tolleranza = 1;
            perc_erede = D(quadro + riga + "004" + modulo);
        }
        // The rest of the 033 tax, after the 034 credit, is floored at zero. residuo is the part
        // of 035 that exceeds it. For example, 033 = 500, 034 = 200 and 035 = 350 give 300 and 50.
        long A = L(quadro + riga + "033" + modulo) - L(quadro + riga + "034" + modulo);
        if (A < 0) {
            A = 0;
        }
        long residuo = L(quadro + riga + "035" + modulo) - A;
        if (residuo < 0) {
            residuo = 0;
        }
        // Continuing the example with 018 = 1000, 019 = 100 and 004 = 50: (1000 - 100 - 50) * 0.5
        // = 425 for 020.
        comodo = (D(quadro + riga + "018" + modulo) - D(quadro + riga + "019" + modulo) - residuo)
                * (perc_erede / 100);
        if (comodo < 0) {
            comodo = 0.0;
        }
        inserisciCampo(quadro + riga + "020" + modulo, comodo);
        controllaMoltiplicazione(quadro + riga + "020" + modulo,
                comodo,
                Costanti.CONFERMA,
                tolleranza);
        // Column 036 is only accepted when 024 or 031 exists. Otherwise 4333 is raised.
        if (doc.dich.esisteCampo(quadro + riga + "036" + modulo)) {
            if (!doc.dich.esisteCampo(quadro + riga + "024" + modulo)
                    && !doc.dich.esisteCampo(quadro + riga + "031" + modulo)) {
                DIA(Costanti.CONFERMA,
                        "4333",
                        quadro + riga + "036" + modulo,
                        "",
                        "");
            }
        }

        // The tolerance is reset here, but perc_erede keeps the value read from 004 above.
        tolleranza = 0;
        if (doc.dich.esisteCampo(quadro + riga + "004" + modulo)) {
            tolleranza = 1;

        }
        // Column 037 is (033 - 034 - 035 - 036) scaled by the percentage and floored at zero. For
        // example, (500 - 200 - 100 - 0) * 0.5 = 100.
        comodo = (D(quadro + riga + "033" + modulo)
                - D(quadro + riga + "034" + modulo)
                - D(quadro + riga + "035" + modulo)
                - D(quadro + riga + "036" + modulo))
                * (perc_erede / 100);
        if (comodo < 0) {
            comodo = 0.0;
        }
        inserisciCampo(quadro + riga + "037" + modulo, comodo);
        controllaMoltiplicazione(quadro + riga + "037" + modulo,
                comodo,
                Costanti.CONFERMA,
                tolleranza);
        // Column 038 is rejected with 4443 when the end date exists and falls on or before
        // 31/12/2000. The flagged value is passed along with the code.
        if (doc.dich.esisteCampo(quadro + riga + "002" + modulo) &&
                Util.isData1minoreUgualeData2(S(quadro + riga + "002" + modulo), "31122000")) {
            if (doc.dich.esisteCampo(quadro + riga + "038" + modulo)) {
                DIA(Costanti.CONFERMA,
                        "4443",
                        quadro + riga + "038" + modulo,
                        S(quadro + riga + "038" + modulo),
                        "");
            }
        }
        // Example: 038 = 1000 and a percentage of 50 give 0.11 * 1000 = 110. That rounds to 55 for
        // 039, which is then compared within 1.0.
        comodo = 0.11 * (D(quadro + riga + "038" + modulo));

        comodo = Math.round(comodo * (perc_erede / 100));

        inserisciCampo(quadro + riga + "039" + modulo, comodo);
        if (Math.abs(D(quadro + riga + "039" + modulo) - comodo) > 1.0) {
            DIA(Costanti.CONFERMA,
                    "1018",
                    quadro + riga + "039" + modulo,
                    S(quadro + riga + "039" + modulo),
                    comodo);
        }
    }

    /**
     * Walks every module, checks and recomputes the fixed rows, and routes row 024 to liquidaTFR.
     * It sorts the incomes into reddito_tass_sep or reddito_tass_ord by which flag column exists.
     * After the loop it writes the totals, the 018 debit/credit split and row 027 on module
     * 00000001 only.
     */
    protected void liquidaComponente() {
        double comodo = 0d;
        long impostaDovutaCFC = 0;
        double reddito_tass_sep = 0;
        double reddito_tass_ord = 0;
        double ritenute_tass_ord = 0;
        // These literal keys use the same layout, row plus column plus module. For example, the
        // first is row 014, column 001 of module 00000001. They are zeroed before the loop and
        // written again after it.
        inserisciCampo("RM01400100000001", 0.0);
        inserisciCampo("RM01400200000001", 0.0);
        inserisciCampo("RM01500100000001", 0.0);
        inserisciCampo("RM01500200000001", 0.0);
        inserisciCampo("RM01800100000001", 0.0);
        inserisciCampo("RM01800500000001", 0.0);
        inserisciCampo("RM01800600000001", 0.0);

        // Module indexes start at 1 and include getNumMaxMod(). The accumulators run across all
        // modules, so totals are not per module.
        for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
            // The module index is formatted to eight characters, the same width as the literal
            // 00000001 used for the totals.
            String modulo = Util.formNum(8, indmod);
            // These derived cells are set to 0.0 for every module. The rows below recompute them
            // only when their row exists in that module.
            inserisciCampo(quadro + "012005" + modulo, 0.0);
            inserisciCampo(quadro + "013002" + modulo, 0.0);
            inserisciCampo(quadro + "017003" + modulo, 0.0);
            inserisciCampo(quadro + "017006" + modulo, 0.0);
            // Rows 001 and 002 share the same columns and rules. Only rows that
            // esisteQuadroRigaModello reports for this module are checked.
            for (int indriga = 1; indriga <= 2; indriga++) {
                String riga = Util.formNum(3, indriga);
                if (doc.dich.esisteQuadroRigaModello(quadro + riga + modulo)) {
                    if (!doc.dich.esisteCampo(quadro + riga + "001" + modulo)) {
                        DIA(Costanti.CONFERMA,
                                "1016",
                                quadro + riga + "001" + modulo,
                                "",
                                "");
                    }
                    if (!doc.dich.esisteCampo(quadro + riga + "002" + modulo)) {
                        DIA(Costanti.CONFERMA,
                                "1016",
                                quadro + riga + "002" + modulo,
                                "",
                                "");
                    }
                    if (!doc.dich.esisteCampo(quadro + riga + "003" + modulo)) {
                        DIA(Costanti.CONFERMA,
                                "1016",
                                quadro + riga + "003" + modulo,
                                "",
                                "");
                    }
                    if (!doc.dich.esisteCampo(quadro + riga + "004" + modulo)) {
                        DIA(Costanti.CONFERMA,
                                "1016",
                                quadro + riga + "004" + modulo,
                                "",
                                "");
                    }
                    // Columns 003 and 005 must not exceed 004 and 006 (4492 and 4493, blocking).
                    // Columns 005 and 006 must not exceed 003 and 004 (4373).
                    if (L(quadro + riga + "003" + modulo) > L(quadro + riga + "004" + modulo)) {
                        DIA(Costanti.BLOCCANTE_NO_BP,
                                "4492",
                                quadro + riga + "004" + modulo,
                                "",
                                "");
                    }
                    if (L(quadro + riga + "005" + modulo) > L(quadro + riga + "006" + modulo)) {
                        DIA(Costanti.BLOCCANTE_NO_BP,
                                "4493",
                                quadro + riga + "006" + modulo,
                                "",
                                "");
                    }
                    if (L(quadro + riga + "005" + modulo) > L(quadro + riga + "003" + modulo)) {
                        DIA(Costanti.CONFERMA,
                                "4373",
                                quadro + riga + "005" + modulo,
                                "",
                                "");
                    }
                    if (L(quadro + riga + "006" + modulo) > L(quadro + riga + "004" + modulo)) {
                        DIA(Costanti.CONFERMA,
                                "4373",
                                quadro + riga + "006" + modulo,
                                "",
                                "");
                    }
                    // With neither 006 nor 007, the income in 003 goes to reddito_tass_sep. With
                    // 007, it goes to reddito_tass_ord and 005 goes to ritenute_tass_ord. A row
                    // with 006 but no 007 adds to neither total.
                    if (!doc.dich.esisteCampo(quadro + riga + "006" + modulo)
                            && !doc.dich.esisteCampo(quadro + riga + "007" + modulo)) {
                        reddito_tass_sep += L(quadro + riga + "003" + modulo);
                    }
                    if (doc.dich.esisteCampo(quadro + riga + "007" + modulo)) {
                        reddito_tass_ord += L(quadro + riga + "003" + modulo);
                        ritenute_tass_ord += L(quadro + riga + "005" + modulo);
                    }
                }
            }

            // Rows 003 to 007 have one fewer column. Withholding sits in 004, and 005 flags
            // ordinary treatment.
            for (int indriga = 3; indriga <= 7; indriga++) {
                String riga = Util.formNum(3, indriga);
                if (doc.dich.esisteQuadroRigaModello(quadro + riga + modulo)) {
                    if (!doc.dich.esisteCampo(quadro + riga + "001" + modulo)) {
                        DIA(Costanti.CONFERMA,
                                "1016",
                                quadro + riga + "001" + modulo,
                                "",
                                "");
                    }
                    if (!doc.dich.esisteCampo(quadro + riga + "002" + modulo)) {
                        DIA(Costanti.CONFERMA,
                                "1016",
                                quadro + riga + "002" + modulo,
                                "",
                                "");
                    }
                    // Column 003 is required unless the code in 001 is exactly "C".
                    if (!doc.dich.esisteCampo(quadro + riga + "003" + modulo)
                            && !S(quadro + riga + "001" + modulo).equals("C")) {
                        DIA(Costanti.CONFERMA,
                                "1016",
                                quadro + riga + "003" + modulo,
                                "",
                                "");
                    }
                    if (L(quadro + riga + "004" + modulo) > L(quadro + riga + "003" + modulo)) {
                        // A withholding in 004 above the income in 003 raises 4373 at the literal
                        // level 4.
                        DIA(4,
                                "4373",
                                quadro + riga + "004" + modulo,
                                "",
                                "");
                    }
                    // The same routing as rows 001 and 002, but with columns 004 and 005 as the
                    // flags. A row with 004 but no 005 again adds to neither total.
                    if (!doc.dich.esisteCampo(quadro + riga + "004" + modulo)
                            && !doc.dich.esisteCampo(quadro + riga + "005" + modulo)) {
                        reddito_tass_sep += L(quadro + riga + "003" + modulo);
                    }
                    if (doc.dich.esisteCampo(quadro + riga + "005" + modulo)) {
                        reddito_tass_ord += L(quadro + riga + "003" + modulo);
                        ritenute_tass_ord += L(quadro + riga + "004" + modulo);
                    }
                }
            }
            // Row 008 has no withholding. Its income in 003 goes to the separate total when 004 is
            // absent, and to the ordinary total otherwise.
            if (doc.dich.esisteQuadroRigaModello(quadro + "008" + modulo)) {
                if (!doc.dich.esisteCampo(quadro + "008" + "001" + modulo)) {
                    DIA(Costanti.CONFERMA,
                            "1016",
                            quadro + "008" + "001" + modulo,
                            "",
                            "");
                }
                if (!doc.dich.esisteCampo(quadro + "008" + "002" + modulo)) {
                    DIA(Costanti.CONFERMA,
                            "1016",
                            quadro + "008" + "002" + modulo,
                            "",
                            "");
                }
                if (!doc.dich.esisteCampo(quadro + "008" + "003" + modulo)) {
                    DIA(Costanti.CONFERMA,
                            "1016",
                            quadro + "008" + "003" + modulo,
                            "",
                            "");
                }
                if (!doc.dich.esisteCampo(quadro + "008" + "004" + modulo)) {
                    reddito_tass_sep += L(quadro + "008" + "003" + modulo);
                } else {
                    reddito_tass_ord += L(quadro + "008" + "003" + modulo);
                }
            }

            // riga is declared here and reused by every later row in this module. Row 009 reports
            // a missing 001 at WARNING_CONTROLLI, where the other rows use CONFERMA.
            String riga = "009";
            if (doc.dich.esisteQuadroRigaModello(quadro + riga + modulo)) {
                if (!doc.dich.esisteCampo(quadro + "009" + "001" + modulo)) {
                    DIA(Costanti.WARNING_CONTROLLI,
                            "1016",
                            quadro + "009" + "001" + modulo,
                            "",
                            "");
                }
                if (!doc.dich.esisteCampo(quadro + riga + "002" + modulo)) {
                    reddito_tass_sep += L(quadro + riga + "001" + modulo);
                } else {
                    reddito_tass_ord += L(quadro + riga + "001" + modulo);
                }
            }

            // For rows 010 and 011, the separate total gets the net 002 - 003, floored at zero.
            // The ordinary total gets the gross 002. For example, 002 = 1000 and 003 = 300 give
            // 700 or 1000.
            for (int indriga = 10; indriga <= 11; indriga++) {
                riga = Util.formNum(3, indriga);
                if (doc.dich.esisteQuadroRigaModello(quadro + riga + modulo)) {
                    if (!doc.dich.esisteCampo(quadro + riga + "001" + modulo)) {
                        DIA(Costanti.CONFERMA,
                                "1016",
                                quadro + riga + "001" + modulo,
                                "",
                                "");
                    }
                    if (!doc.dich.esisteCampo(quadro + riga + "002" + modulo)) {
                        DIA(Costanti.CONFERMA,
                                "1016",
                                quadro + riga + "002" + modulo,
                                "",
                                "");
                    }
                    // A deduction in 003 above the income in 002 raises 4441 at BLOCCANTE_NO_BP.
                    if (L(quadro + riga + "003" + modulo) > L(quadro + riga + "002" + modulo)) {
                        DIA(Costanti.BLOCCANTE_NO_BP,
                                "4441",
                                quadro + riga + "003" + modulo,
                                "",
                                "");
                    }
                    if (L(quadro + riga + "004" + modulo) > L(quadro + riga + "002" + modulo)) {
                        DIA(Costanti.CONFERMA,
                                "4373",
                                quadro + riga + "004" + modulo,
                                "",
                                "");
                    }
                    comodo = L(quadro + riga + "002" + modulo) - L(quadro + riga + "003" + modulo);
                    if (comodo < 0) {
                        comodo = 0.0;
                    }
                    if (!doc.dich.esisteCampo(quadro + riga + "004" + modulo)
                            && !doc.dich.esisteCampo(quadro + riga + "005" + modulo)) {
                        reddito_tass_sep += comodo;
                    }
                    if (doc.dich.esisteCampo(quadro + riga + "005" + modulo)) {
                        reddito_tass_ord += L(quadro + riga + "002" + modulo);
                        ritenute_tass_ord += L(quadro + riga + "004" + modulo);
                    }
                }
            }
            if (doc.dich.esisteQuadroRigaModello(quadro + "012" + modulo)) {
                if (!doc.dich.esisteCampo(quadro + "012" + "001" + modulo)) {
                    DIA(Costanti.CONFERMA,
                            "1016",
                            quadro + "012" + "001" + modulo,
                            "",
                            "");
                }
                if (!doc.dich.esisteCampo(quadro + "012" + "002" + modulo)) {
                    DIA(Costanti.CONFERMA,
                            "1016",
                            quadro + "012" + "002" + modulo,
                            "",
                            "");
                }
                if (!doc.dich.esisteCampo(quadro + "012" + "003" + modulo)) {
                    DIA(Costanti.CONFERMA,
                            "1016",
                            quadro + "012" + "003" + modulo,
                            "",
                            "");
                }
                // Column 004 is only required when 006 is absent.
                if (!doc.dich.esisteCampo(quadro + "012" + "004" + modulo)
                        && !doc.dich.esisteCampo(quadro + "012" + "006" + modulo)) {
                    DIA(Costanti.CONFERMA,
                            "1016",
                            quadro + "012" + "004" + modulo,
                            "",
                            "");
                }
                // Column 005 is the rounded percentage 004 of 003. For example, 003 = 2000 and 004
                // = 12.5 give 250.
                comodo = Math.round(D(quadro + "012" + "003" + modulo)
                        * D(quadro + "012" + "004" + modulo) / 100);
                inserisciCampo(quadro + "012005" + modulo, comodo);
                // When 006 exists, a mismatch in 005 is reported at WARNING_CONTROLLI instead of
                // CONFERMA.
                int rcAppo = Costanti.CONFERMA;
                if (doc.dich.esisteCampo(quadro + "012" + "006" + modulo)) {
                    rcAppo = Costanti.WARNING_CONTROLLI;
                }
                if (Math.abs(D(quadro + "012005" + modulo) - comodo) > 1.0) {
                    DIA(rcAppo,
                            "1018",
                            quadro + "012005" + modulo,
                            S(quadro + "012005" + modulo),
                            comodo);
                }
                // Row 012 adds to the ordinary total only when 006 exists. It never adds to the
                // separate total.
                if (doc.dich.esisteCampo(quadro + "012006" + modulo)) {
                    reddito_tass_ord += L(quadro + "012003" + modulo);
                }
            }
            if (doc.dich.esisteQuadroRigaModello(quadro + "013" + modulo)) {
                if (!doc.dich.esisteCampo(quadro + "013" + "001" + modulo)) {
                    DIA(Costanti.CONFERMA,
                            "1016",
                            quadro + "013" + "001" + modulo,
                            "",
                            "");
                }
                // Column 013002 is 12.5% of 001, rounded. For example, 800 gives 100.
                comodo = Math.round(D(quadro + "013" + "001" + modulo) * 0.125);
                inserisciCampo(quadro + "013002" + modulo, comodo);
                if (Math.abs(D(quadro + "013002" + modulo) - comodo) > 1.0) {
                    DIA(Costanti.CONFERMA,
                            "1018",
                            quadro + "013002" + modulo,
                            S(quadro + "013002" + modulo),
                            comodo);
                }
            }
            if (doc.dich.esisteQuadroRigaModello(quadro + "016" + modulo)) {
                if (!doc.dich.esisteCampo(quadro + "016" + "001" + modulo)) {
                    DIA(Costanti.CONFERMA,
                            "1016",
                            quadro + "016" + "001" + modulo,
                            "",
                            "");
                }
                // A value in 016 002 above 016 001 raises 4501 at WARNING_CONTROLLI.
                if (D(quadro + "016" + "002" + modulo) > D(quadro + "016" + "001" + modulo)) {
                    DIA(Costanti.WARNING_CONTROLLI,
                            "4501",
                            quadro + "016" + "002" + modulo,
                            "",
                            "");
                }
            }

            if (doc.dich.esisteQuadroRigaModello(quadro + "017" + modulo)) {
                if (!doc.dich.esisteCampo(quadro + "017" + "001" + modulo)) {
                    DIA(Costanti.CONFERMA,
                            "1016",
                            quadro + "017" + "001" + modulo,
                            "",
                            "");
                }
                if (!doc.dich.esisteCampo(quadro + "017" + "002" + modulo)) {
                    DIA(Costanti.CONFERMA,
                            "1016",
                            quadro + "017" + "002" + modulo,
                            "",
                            "");
                }
                // The rate comes from rows RN004 and RN005 of module 1. These are keys with a
                // literal RN prefix, not built from quadro.
                double imponibile = D("RN00400100000001");
                double lorda = D("RN00500100000001");
                double aliquota = 0f;
                // A zero or negative value in RN004 leaves the rate at 0, which avoids the
                // division. The floor of 27 then applies.
                if (imponibile > 0) {
                    aliquota = lorda / imponibile * 100;
                }
                // The rate is never below 27. For example, 50000 and 15000 give 30.00, while 50000
                // and 10000 give 27.
                aliquota = Math.max(27, aliquota);
                aliquota = Util.arrotondaDecimali(aliquota, 2);
                // The rate is stored through Util.format. The checks below read the stored 017003,
                // so a value below 27 raises 1012 before the 1.0 tolerance is tried.
                inserisciCampo(quadro + "017003" + modulo,
                        Util.format(aliquota));
                if (D(quadro + "017003" + modulo) < 27) {
                    DIA(Costanti.CONFERMA,
                            "1012",
                            quadro + "017003" + modulo,
                            S(quadro + "017003" + modulo),
                            aliquota);
                } else if (Math.abs(D(quadro + "017003" + modulo) - aliquota) > 1.0) {
                    DIA(Costanti.CONFERMA,
                            "1018",
                            quadro + "017003" + modulo,
                            S(quadro + "017003" + modulo),
                            aliquota);
                }
                // The tax in 004 uses the rate stored in 017003, not the local aliquota. The two
                // can differ by up to the tolerance.
                comodo = D(quadro + "017002" + modulo)
                        * D(quadro + "017003" + modulo) / 100;
                inserisciCampo(quadro + "017004" + modulo, comodo);
                if (Math.abs(D(quadro + "017004" + modulo) - comodo) > 1.0) {
                    DIA(Costanti.CONFERMA,
                            "1018",
                            quadro + "017004" + modulo,
                            S(quadro + "017004" + modulo),
                            comodo);
                }

                // An amount in 005 above the tax in 004 raises 1027 at BLOCCANTE_NO_BP.
                if (D(quadro + "017005" + modulo) > D(quadro + "017004" + modulo)) {
                    DIA(Costanti.BLOCCANTE_NO_BP,
                            "1027",
                            quadro + "017005" + modulo,
                            S(quadro + "017005" + modulo),
                            D(quadro + "017004" + modulo));
                }
                // Column 006 is 004 - 005, floored at zero. It is compared exactly, with no
                // tolerance.
                comodo = D(quadro + "017004" + modulo)
                        - D(quadro + "017005" + modulo);
                if (comodo < 0) {
                    comodo = 0.0;
                }
                inserisciCampo(quadro + "017006" + modulo, comodo);
                if (D(quadro + "017006" + modulo) != comodo) {
                    DIA(Costanti.CONFERMA,
                            "1018",
                            quadro + "017006" + modulo,
                            S(quadro + "017006" + modulo),
                            comodo);
                }
                // The value of 006 after storing is added to impostaDovutaCFC. Only modules that
                // have row 017 contribute.
                impostaDovutaCFC += L(quadro + "017006" + modulo);
            }

            // Rows 020 to 023 have column 002 zeroed for every module, even where the row is
            // missing.
            for (int indriga = 20; indriga <= 23; indriga++) {
                riga = Util.formNum(3, indriga);
                inserisciCampo(quadro + riga + "002" + modulo, 0.0);
                if (doc.dich.esisteQuadroRigaModello(quadro + riga + modulo)) {
                    if (!doc.dich.esisteCampo(quadro + riga + "001" + modulo)) {
                        DIA(Costanti.CONFERMA,
                                "1016",
                                quadro + riga + "001" + modulo,
                                "",
                                "");
                    }
                    String codice = quadro + riga + "002" + modulo;
                    // Column 002 is 4% of 001, with no rounding. For example, 2500 gives 100, and
                    // the check allows a difference of 1.0.
                    comodo = D(quadro + riga + "001" + modulo) * 0.04;
                    inserisciCampo(codice, comodo);
                    if (Math.abs(D(codice) - comodo) > 1.0) {
                        DIA(Costanti.CONFERMA,
                                "1018",
                                codice,
                                S(codice),
                                comodo);
                    }
                }
            }


            // liquidaTFR runs only for modules that contain row 024.
            if (doc.dich.esisteQuadroRigaModello(quadro + "024" + modulo)) {
                liquidaTFR(modulo);
            }
            // Row 025 is not guarded by esisteQuadroRigaModello, so this runs for every module.
            // For example, 1000 in column 001 gives 200 in 002.
            riga = "025";
            comodo = Math.round(D(quadro + riga + "001" + modulo) * 0.2);
            inserisciCampo(quadro + riga + "002" + modulo, comodo);
            if (Math.abs(D(quadro + riga + "002" + modulo) - comodo) > 1.0) {
                DIA(Costanti.CONFERMA,
                        "1018",
                        quadro + riga + "002" + modulo,
                        S(quadro + riga + "002" + modulo),
                        comodo);
            }

            riga = "026";
            // Column 004 is zeroed first, so modules without row 026 still hold 0.0 there.
            inserisciCampo(quadro + riga + "004" + modulo, 0.0);
            if (doc.dich.esisteQuadroRigaModello(quadro + riga + modulo)) {
                if (!doc.dich.esisteCampo(quadro + riga + "001" + modulo)) {
                    DIA(Costanti.CONFERMA,
                            "1016",
                            quadro + riga + "001" + modulo,
                            "",
                            "");
                }
                if (!doc.dich.esisteCampo(quadro + riga + "002" + modulo)) {
                    DIA(Costanti.CONFERMA,
                            "1016",
                            quadro + riga + "002" + modulo,
                            "",
                            "");
                }
                // A value in 003 below 002 raises 4456 at BLOCCANTE_NO_BP.
                if (D(quadro + riga + "003" + modulo) < D(quadro + riga + "002" + modulo)) {
                    DIA(Costanti.BLOCCANTE_NO_BP,
                            "4456",
                            quadro + riga + "003" + modulo,
                            "",
                            "");
                }
                // Column 004 is 20% of 002, rounded. For example, 1234 gives 247, since 246.8
                // rounds up.
                comodo = Math.round(D(quadro + riga + "002" + modulo) * 0.2);
                inserisciCampo(quadro + riga + "004" + modulo, comodo);
                if (Math.abs(D(quadro + riga + "004" + modulo) - comodo) > 1.0) {
                    DIA(Costanti.CONFERMA,
                            "1018",
                            quadro + riga + "004" + modulo,
                            S(quadro + riga + "004" + modulo),
                            comodo);
                }
            }
        }

        // Totali
        inserisciCampo(quadro + "014001" + "00000001", reddito_tass_sep);
        // This is an exact comparison between the stored long value and the double total. Even a
        // fractional accumulation would be reported.
        if (L(quadro + "014001" + "00000001") != reddito_tass_sep) {
            DIA(Costanti.CONFERMA, "1018",
                    quadro + "014001" + "00000001",
                    S(quadro + "014001" + "00000001"),
                    reddito_tass_sep);
        }
        // The 014002 tax is 20% of the stored 014001 total, rounded. For example, 12345 gives
        // 2469.
        comodo = Math.round(L(quadro + "014001" + "00000001") * 0.2);
        inserisciCampo(quadro + "014002" + "00000001", comodo);

        if (L(quadro + "014002" + "00000001") != comodo) {
            DIA(Costanti.CONFERMA, "1018",
                    quadro + "014002" + "00000001",
                    S(quadro + "014002" + "00000001"),
                    comodo);
        }
        // The ordinary income and its withholding are stored and then each is compared exactly
        // with its total.
        inserisciCampo(quadro + "015001" + "00000001", reddito_tass_ord);
        inserisciCampo(quadro + "015002" + "00000001", ritenute_tass_ord);
        if (L(quadro + "015001" + "00000001") != reddito_tass_ord) {
            DIA(Costanti.CONFERMA, "1018",
                    quadro + "015001" + "00000001",
                    S(quadro + "015001" + "00000001"),
                    reddito_tass_ord);
        }
        if (L(quadro + "015002" + "00000001") != ritenute_tass_ord) {
            DIA(Costanti.CONFERMA, "1018",
                    quadro + "015002" + "00000001",
                    S(quadro + "015002" + "00000001"),
                    ritenute_tass_ord);
        }
        // The tax total is the sum of each module's 017006. It is compared exactly.
        inserisciCampo(quadro + "018001" + "00000001", impostaDovutaCFC);
        if (D(quadro + "018001" + "00000001") != impostaDovutaCFC) {
            DIA(Costanti.CONFERMA, "1018",
                    quadro + "018001" + "00000001",
                    S(quadro + "018001" + "00000001"),
                    impostaDovutaCFC);
        }
        double credito = 0d;
        double debito = 0d;
        // The net is 001 - 002 + 003 - 004. A positive result goes to debito and anything else to
        // credito. For example, 1000 - 300 + 0 - 900 gives credit 200. A net of zero leaves both
        // at 0.
        comodo = D(quadro + "018001" + "00000001") - D(quadro + "018002" + "00000001")
                + D(quadro + "018003" + "00000001") - D(quadro + "018004" + "00000001");
        if (comodo > 0) {
            debito = comodo;
        } else {
            credito = Math.abs(comodo);
        }
        inserisciCampo(quadro + "018005" + "00000001", debito);
        inserisciCampo(quadro + "018006" + "00000001", credito);

        if (D(quadro + "018005" + "00000001") != debito) {
            DIA(Costanti.CONFERMA, "1018",
                    quadro + "018005" + "00000001",
                    S(quadro + "018005" + "00000001"),
                    debito);
        }
        if (D(quadro + "018006" + "00000001") != credito) {
            DIA(Costanti.CONFERMA, "1018",
                    quadro + "018006" + "00000001",
                    S(quadro + "018006" + "00000001"),
                    credito);
        }

        // Row 027 exists only on module 00000001, where 006 is the sum of 003 and 005. It runs
        // after the module loop.
        String riga = "027";
        String codice = quadro + riga + "006" + "00000001";
        comodo = D(quadro + riga + "003" + "00000001") + D(quadro + riga + "005" + "00000001");
        inserisciCampo(quadro + riga + "006" + "00000001", comodo);
        if (D(codice) != comodo) {
            DIA(Costanti.CONFERMA, "1018", codice, S(codice), comodo);
        }
    }

    /**
     * Passes doc, the literal "RM" and quadroDaLiquidare up to Quadro. This class does no other
     * setup.
     */
    public QuadroRM(ContenutoDocumento doc, String quadroDaLiquidare) {
        super(doc, "RM", quadroDaLiquidare);
    }
}
