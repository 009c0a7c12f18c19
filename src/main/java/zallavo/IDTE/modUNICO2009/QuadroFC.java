/*
 * Checks and auto-fills quadro FC of a declaration, one module at a time. liquidaComponente builds
 * each field code from "FC", a 3-digit row, a 3-character column and the module number from
 * Util.formNum(8, mm). It reports missing or inconsistent fields through DIA with a severity and a
 * message code. It writes derived totals with inserisciCampo and checks them with
 * controllaUguaglianza or controllaMoltiplicazione. Later steps read totals that earlier steps
 * inserted, so their order matters. The UnicoSC flag, set by the constructor, changes which column
 * of rows FC016 and FC024 is auto-filled and summed. preliquidaComponente removes columns 3 and 4
 * of rows FC054–FC063, the cells the imputation loop fills in again.
 */
package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.CF;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.MaggioreSommaColonne;
import zallavo.IDTE.liquidatori2009.Quadro;
import zallavo.IDTE.liquidatori2009.Riga;

public class QuadroFC extends Quadro {

    /**
     * Each module goes through the same chain: FC021 and FC032 are summed first, then FC033 is
     * built from them, then FC035/FC038 from FC033, then FC037 from FC035. The imputation rows
     * FC054–FC063 use the amounts taken from FC037, FC038 and FC052, so moving a step earlier
     * would make it read a value that has not been computed yet.
     */
    protected void liquidaComponente() {

        // Scratch value reused for every derived amount; it is a double even when filled from L().
        double calcolato = 0;
        double percentuale = 0.0;
        // These two totals, like percentuale, are declared outside the module loop and are reset
        // at the start of each module.
        long ultimo_reddito = 0;
        long ultima_imposta = 0;

        // Every module repeats all the checks; the module number is part of every field code, so
        // modules never share fields.
        for (int mm = 1; mm <= getNumMaxMod(); mm++) {
            String nMod = Util.formNum(8, mm);
            percentuale = 0.0;
            ultimo_reddito = 0;
            ultima_imposta = 0;

            String reddito_lordo = "FC033001" + nMod;
            String erogazioni = "FC034001" + nMod;
            String reddito = "FC035001" + nMod;
            String perdite_pregresse = "FC036001" + nMod;
            String reddito_imponibile = "FC037001" + nMod;
            String perdita = "FC038001" + nMod;
            String imposte = "FC039001" + nMod;
            String perdite = "FC040001" + nMod;
            String perdite_illimitate = "FC046001" + nMod;

            int primo_rigo_imputazione = 54;

            // These derived fields start at zero in each module and are overwritten below with
            // their computed values.
            inserisciCampo("FC021001" + nMod, 0.0);
            inserisciCampo("FC032001" + nMod, 0.0);
            inserisciCampo(reddito_lordo, 0.0);
            inserisciCampo(reddito, 0.0);
            inserisciCampo(reddito_imponibile, 0.0);
            inserisciCampo(perdita, 0.0);

            // A required field that is absent raises message 1016 with CONFERMA severity; the same
            // pattern repeats for the other mandatory columns.
            if (!doc.dich.esisteCampo("FC001001" + nMod)) {
                DIA(Costanti.CONFERMA, "1016", "FC001001" + nMod, "");
            }


            if (!doc.dich.esisteCampo("FC001003" + nMod)) {
                DIA(Costanti.CONFERMA, "1016", "FC001003" + nMod, "");
            }

            if (!doc.dich.esisteCampo("FC001004" + nMod)) {
                DIA(Costanti.CONFERMA, "1016", "FC001004" + nMod, "");
            }

            if (!doc.dich.esisteCampo("FC001005" + nMod)) {
                DIA(Costanti.CONFERMA, "1016", "FC001005" + nMod, "");
            }

            // FC001 col. 7 obbligatoria se presente la col. 6
            if (!doc.dich.esisteCampo("FC001007" + nMod) && doc.dich.esisteCampo("FC001006" + nMod)) {
                DIA(Costanti.CONFERMA, "1016", "FC001007" + nMod, "");
            }

            if (!doc.dich.esisteCampo("FC001008" + nMod)) {
                DIA(Costanti.CONFERMA, "1016", "FC001008" + nMod, "");
            }

            // Con FC001 col. 9 uguale a 5 la col. 10 deve essere valorizzata
            if (D("FC001009" + nMod) == 5) {
                // A column 10 made of eleven zeros is treated like an empty one.
                if (!doc.dich.esisteCampo("FC001010" + nMod) || S("FC001010" + nMod).equals("00000000000")) {
                    DIA(Costanti.CONFERMA, "1016", "FC001010" + nMod, "");
                }
            }

            // Le sezioni II e III del quadro FC sono alternative
            boolean flagSezII = false;
            boolean flagSezIII = false;
            // Any row from 2 to 40 marks section II and any row from 47 to 53 marks section III;
            // the scan stops at the first row found.
            for (int indriga = 2; indriga <= 40; indriga++) {
                if (doc.dich.esisteQuadroRigaModello(quadro, Util.formNum(3, indriga), nMod)) {
                    flagSezII = true;
                    break;
                }
            }

            for (int indriga = 47; indriga <= 53; indriga++) {
                if (doc.dich.esisteQuadroRigaModello(quadro, Util.formNum(3, indriga), nMod)) {
                    flagSezIII = true;
                    break;
                }
            }

            if (flagSezII && flagSezIII) {
                DIA(Costanti.BLOCCANTE_NO_BP, "5509", "FC002001" + nMod, "");
            }

            // I righi FC002 e FC003 sono alternativi
            if (doc.dich.esisteCampo("FC002001" + nMod) && doc.dich.esisteCampo("FC003001" + nMod)) {
                DIA(Costanti.BLOCCANTE_NO_BP, "5504", "FC002001" + nMod, "");
            }

            // Compilazione automatica dei righi FC006, FC010 e FC016, colonne 2, e FC012, FC014, colonne 3
            Riga riga = new MaggioreSommaColonne(doc, quadro, 6, 2, Costanti.BLOCCANTE_NO_BP);
            riga.liquida();
            riga = new MaggioreSommaColonne(doc, quadro, 10, 2, Costanti.BLOCCANTE_NO_BP);
            riga.liquida();

            riga = new MaggioreSommaColonne(doc, quadro, 12, 3, 1, 2, Costanti.BLOCCANTE_NO_BP);
            riga.liquida();
            riga = new MaggioreSommaColonne(doc, quadro, 14, 3, 1, 2, Costanti.BLOCCANTE_NO_BP);
            riga.liquida();

            if (UnicoSC == false) {
                riga = new MaggioreSommaColonne(doc, quadro, 16, 2, Costanti.BLOCCANTE_NO_BP);
                riga.liquida();
            }

            // Compilazione automatica del rigo FC021, col. 1
            calcolato = 0;
            String colonna = "001";
            // Rows 4 to 20 each add one column: 2 for rows 6, 10 and 16, 3 for rows 12 and 14, and
            // 1 otherwise. Example: FC004 col. 1 = 100, FC006 col. 2 = 50 and FC012 col. 3 = 20
            // give 170.
            for (int rr = 4; rr <= 20; rr++) {
                if (rr == 6 || rr == 10 || rr == 16) {
                    colonna = "002";
                } else if (rr == 12 || rr == 14) {
                    colonna = "003";
                } else {
                    colonna = "001";
                }
                String nRiga = Util.formNum(3, rr);
                calcolato += D("FC" + nRiga + colonna + nMod);
            }
            // Per UNICO SC concorre anche il rigo FC016 col. 1
            if (UnicoSC == true) {
                // Row 16 column 2 was already added in the loop, so for UNICO SC both columns of
                // that row are counted.
                calcolato += D("FC016001" + nMod);
            }

            String codice = "FC021001" + nMod;
            inserisciCampo(codice, calcolato);
            controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);

            if (UnicoSC == false) {
                // Compilazione automatica del rigo FC024, col. 2
                riga = new MaggioreSommaColonne(doc, quadro, 24, 2, Costanti.BLOCCANTE_NO_BP);
                riga.liquida();
            }

            // Compilazione automatica del rigo FC030, col. 1
            if (mm == 1) {
                // This runs only for the first module, and it reads quadro + "019001" without a
                // module suffix.
                riga = new SpeseCFC(doc, quadro, 30, 1, quadro + "019001");
                riga.liquida();
            }

            // Compilazione automatica del rigo FC032, col. 1
            // FC032 col.1 = FC022 col. 1 + FC023 col. 1 + ... + FC031 col. 1
            calcolato = 0;
            for (int rr = 22; rr <= 31; rr++) {
                String nRiga = Util.formNum(3, rr);
                // Row 24 uses column 2 only when UnicoSC is false, matching the auto-fill of that
                // row above; otherwise column 1 is used.
                if (rr == 24 && UnicoSC == false) {
                    colonna = "002";
                } else {
                    colonna = "001";
                }
                calcolato += D("FC" + nRiga + colonna + nMod);
            }
            codice = "FC032001" + nMod;
            inserisciCampo(codice, calcolato);
            controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);


            // Compilazione automatica del rigo FC033, colonna 1 Reddito lordo/Perdita lorda
            // FC033 col. 1 = (FC002 col. 1 - FC003 col. 1) + FC021 col. 1 - FC032 col. 1
            codice = "FC033001" + nMod;
            // Example: FC002 = 1000, FC003 = 0, FC021 = 300 and FC032 = 500 give 800. A negative
            // result is a gross loss and feeds FC038 below.
            calcolato = (D("FC002001" + nMod) - D("FC003001" + nMod)) + D("FC021001" + nMod) - D("FC032001" + nMod);
            inserisciCampo(codice, calcolato);
            controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);

            // FC034 col. 1 - Erogazioni liberali
            // E' possibile indicare un importo non superiore al reddito lordo di FC033
            codice = "FC034001" + nMod;
            calcolato = D("FC033001" + nMod);
            // With FC033 zero or negative, any FC034 value raises 5505. With FC033 positive, FC034
            // above it raises 1027, and FC033 is passed as the limit.
            if (calcolato <= 0 && doc.dich.esisteCampo(codice)) {
                DIA(Costanti.BLOCCANTE_NO_BP, "5505", codice, S(codice));
            } else {
                if (calcolato > 0) {
                    if (doc.dich.esisteCampo(codice)) {
                        if (D(codice) > calcolato) {
                            DIA(Costanti.BLOCCANTE_NO_BP, "1027", codice, S(codice), calcolato);
                        }
                    }
                }
            }

            // Compilazione automatica del rigo FC035
            // Reddito: il valore si ottiene sottraendo agli importi esposti nel
            // rigo FC033 quelli indicati nella colonna 1 del rigo FC034.
            // Se FC033 non e' positivo, si compila la perdita del rigo FC038
            long reddito_calcolato = 0;
            long perdita_calcolata = 0;
            // Example: gross 800 and donations 100 give reddito 700 and perdita 0. A gross of -250
            // gives reddito 0 and perdita 250. A gross of exactly 0 gives 0 for both.
            if (L(reddito_lordo) > 0) {
                // reddito
                reddito_calcolato = L(reddito_lordo) - L(erogazioni);
                perdita_calcolata = 0;
            } else {
                // perdita
                reddito_calcolato = 0;
                perdita_calcolata = Math.abs(L(reddito_lordo));
            }
            inserisciCampo(reddito, reddito_calcolato);
            inserisciCampo(perdita, perdita_calcolata);
            controllaUguaglianza(reddito, reddito_calcolato, Costanti.BLOCCANTE_NO_BP);

            // FC036 col. 1 - Perdite pregresse esposte nelle precedenti dichiarazioni
            // non superiori al reddito di FC035
            calcolato = L(reddito);
            // Message 5506 is raised when past losses exceed FC035, with FC035 passed as the
            // limit.
            if (L(perdite_pregresse) > calcolato) {
                DIA(Costanti.BLOCCANTE_NO_BP, "5506", perdite_pregresse, S(perdite_pregresse), calcolato);
            }

            // Compilazione automatica del rigo FC037, col. 1
            // = FC035 col.1 - FC036 col.1, non negativo
            codice = reddito_imponibile;
            // Example: FC035 = 700 and FC036 = 900 give -200, which is clamped to 0, so FC037 is
            // never negative.
            calcolato = L(reddito) - L(perdite_pregresse);
            if (calcolato < 0) {
                calcolato = 0;
            }
            inserisciCampo(codice, calcolato);
            controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
            // FC038 is checked only here, after FC037, although it was inserted together with
            // FC035.
            controllaUguaglianza(perdita, perdita_calcolata, Costanti.BLOCCANTE_NO_BP);

            // FC040 col. 1 - Perdite d'impresa ammesse al ripianamento nelle successive
            // dichiarazioni: se indicate devono coincidere con la perdita di FC038,
            // altrimenti si verifica il rigo FC046
            calcolato = L(perdita);
            // A positive FC040 must equal the FC038 loss, or 1017 is raised. Otherwise FC046 must
            // be at least that loss. Example: loss 250, FC040 empty and FC046 = 100 raise 5515.
            if (L(perdite) > 0) {
                if (L(perdite) != calcolato) {
                    DIA(Costanti.CONFERMA, "1017", perdite, S(perdite), calcolato);
                }
            } else if (L(perdite_illimitate) < calcolato) {
                DIA(Costanti.CONFERMA, "5515", perdite_illimitate, S(perdite_illimitate), calcolato);
            }

            // Liquidazione sezioni III (righi FC047 ÷ FC053) e IV (righi FC054 ÷ FC063)

            int rigo_utile_bilancio = 47;

            String utile_bilancio = "FC" + Util.formNum(3, rigo_utile_bilancio) + "001" + nMod;
            String rigo_titoli = Util.formNum(3, rigo_utile_bilancio + 1);
            String rigo_immobili = Util.formNum(3, rigo_utile_bilancio + 2);
            String rigo_immobilizzazioni = Util.formNum(3, rigo_utile_bilancio + 3);
            String reddito_presunto = "FC" + Util.formNum(3, rigo_utile_bilancio + 4) + "001" + nMod;
            String reddito_non_residente = "FC" + Util.formNum(3, rigo_utile_bilancio + 5) + "001" + nMod;
            String imposte_non_residente = "FC" + Util.formNum(3, rigo_utile_bilancio + 6) + "001" + nMod;

            // Compilazione automatica del rigo FC048, col. 2 (titoli): 1% della col. 1
            calcolato = Math.round(D("FC" + rigo_titoli + "001" + nMod) * 0.01);
            codice = "FC" + rigo_titoli + "002" + nMod;
            inserisciCampo(codice, calcolato);
            controllaMoltiplicazione(codice, calcolato, Costanti.BLOCCANTE_NO_BP);

            // Compilazione automatica del rigo FC049, col. 2 (immobili): 4% della col. 1
            codice = "FC" + rigo_immobili + "002" + nMod;
            calcolato = Math.round(D("FC" + rigo_immobili + "001" + nMod) * 0.04);
            inserisciCampo(codice, calcolato);
            controllaMoltiplicazione(codice, calcolato, Costanti.BLOCCANTE_NO_BP);

            // Compilazione automatica del rigo FC050, col. 2 (immobilizzazioni): 15% della col. 1
            codice = "FC" + rigo_immobilizzazioni + "002" + nMod;
            calcolato = Math.round(D("FC" + rigo_immobilizzazioni + "001" + nMod) * 0.15);
            inserisciCampo(codice, calcolato);
            controllaMoltiplicazione(codice, calcolato, Costanti.BLOCCANTE_NO_BP);

            // Compilazione automatica del rigo FC051 col. 1
            // FC051 col.1 = FC048 col.2 + FC049 col.2 + FC050 col.2
            codice = reddito_presunto;
            calcolato = L("FC" + rigo_titoli + "002" + nMod) + L("FC" + rigo_immobili + "002" + nMod) + L("FC" + rigo_immobilizzazioni + "002" + nMod);
            inserisciCampo(codice, calcolato);
            controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);
            // Compilazione automatica del rigo FC052 col. 1 - Reddito imputabile a soggetti
            // non residenti
            // FC052 col. 1 = max (FC047 col. 1, FC051 col. 1)
            codice = reddito_non_residente;
            // Example: FC047 = 500 and FC051 = 620 give 620.
            calcolato = Math.max(L(utile_bilancio), L(reddito_presunto));
            inserisciCampo(codice, calcolato);
            controllaUguaglianza(codice, calcolato, Costanti.BLOCCANTE_NO_BP);

            // Da compilare in presenza di "Reddito imponibile" o di redditi imputabili a
            // soggetti non residenti
            // Compilazione della parte I del prospetto di ripartizione del reddito
            if (L(reddito_imponibile) > 0 || L(reddito_non_residente) > 0) {
                // ultimo_reddito and ultima_imposta are the amounts shared out in rows
                // FC054–FC063. The income is FC037 + FC052 and the tax is FC039 + FC053.
                ultimo_reddito = L(reddito_imponibile) + L(reddito_non_residente);
                ultima_imposta = L(imposte) + L(imposte_non_residente);
            }

            // A loss overrides the block above even when FC052 is positive: the income to share
            // out becomes 0 and only FC039 is shared.
            if (L(perdita) > 0) {
                ultimo_reddito = 0;
                ultima_imposta = L(imposte);
            }

            boolean compilato = false;

            // Rows FC054 to FC063 are checked, but only the rows present in this module. Each row
            // adds its column 2 percentage to the total and gets columns 3 and 4 as that
            // percentage of the income and the tax. Example: income 700 at 33.33% gives 233.31,
            // rounded to 233.
            for (int rr = primo_rigo_imputazione; rr <= primo_rigo_imputazione + 9; rr++) {
                String nRiga = Util.formNum(3, rr);
                if (doc.dich.esisteQuadroRigaModello("FC" + nRiga + nMod)) {
                    compilato = true;
                    percentuale += D("FC" + nRiga + "002" + nMod);

                    if (!doc.dich.esisteCampo("FC" + nRiga + "001" + nMod)) {
                        DIA(Costanti.CONFERMA, "1016", "FC" + nRiga + "001" + nMod, "");
                    }

                    if (!doc.dich.esisteCampo("FC" + nRiga + "002" + nMod)) {
                        DIA(Costanti.CONFERMA, "1016", "FC" + nRiga + "002" + nMod, "");
                    }

                    codice = "FC" + nRiga + "003" + nMod;
                    // ultimo_reddito is a long multiplied by a double, so the division by 100 is
                    // not integer division.
                    calcolato = Math.round((ultimo_reddito * D("FC" + nRiga + "002" + nMod)) / 100);
                    inserisciCampo(codice, calcolato);
                    controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);

                    if (ultimo_reddito > 0) {
                        if (!doc.dich.esisteCampo("FC" + nRiga + "003" + nMod)) {
                            DIA(Costanti.CONFERMA, "1016", "FC" + nRiga + "003" + nMod, "");
                        }
                    }

                    codice = "FC" + nRiga + "004" + nMod;
                    calcolato = Math.round((ultima_imposta * D("FC" + nRiga + "002" + nMod)) / 100);
                    inserisciCampo(codice, calcolato);
                    controllaMoltiplicazione(codice, calcolato, Costanti.CONFERMA);
                }
            }

            // Example: two rows at 60 and 50 give 110, which raises warning 5522 on FC054 col. 2.
            if (percentuale > 100) {
                DIA(Costanti.WARNING_CONTROLLI, "5522", "FC" + Util.formNum(3, primo_rigo_imputazione) + "002" + nMod, "");
            }

            if (Costanti.ASSISTENZA) {
                if (L(reddito_imponibile) > 0 && !compilato) {
                    // When reddito_imponibile is positive but no imputation row exists, message
                    // 1016 is raised on FC054 col. 1 with the literal severity 4. This only
                    // happens when Costanti.ASSISTENZA is set.
                    DIA(4, "1016", "FC" + Util.formNum(3, primo_rigo_imputazione) + "001" + nMod, "");
                }
            }

            // Compilazione della parte II del prospetto di ripartizione del reddito
            String primo_rigo_attestazioni = Util.formNum(3, primo_rigo_imputazione + 10);

            // Column 1 or column 2 together with column 3 raises 5507 on the column other than 3.
            if (doc.dich.esisteCampo("FC" + primo_rigo_attestazioni + "001" + nMod)) {
                if (doc.dich.esisteCampo("FC" + primo_rigo_attestazioni + "003" + nMod)) {
                    DIA(Costanti.BLOCCANTE_NO_BP, "5507", "FC" + primo_rigo_attestazioni + "001" + nMod, "");
                }
            }
            if (doc.dich.esisteCampo("FC" + primo_rigo_attestazioni + "002" + nMod)) {
                if (doc.dich.esisteCampo("FC" + primo_rigo_attestazioni + "003" + nMod)) {
                    DIA(Costanti.BLOCCANTE_NO_BP, "5507", "FC" + primo_rigo_attestazioni + "002" + nMod, "");
                }
            }

            // For i = 2 and 3, a filled column "00i" requires the columns "A0i", "B0i" and "C0i".
            // It also requires a "D0i" that is present and not eleven zeros; otherwise 1016 is
            // raised on D.
            for (int i = 2; i <= 3; i++) {
                if (doc.dich.esisteCampo("FC" + primo_rigo_attestazioni + "00" + i + nMod)) {
                    if (!doc.dich.esisteCampo("FC" + primo_rigo_attestazioni + "A0" + i + nMod)) {
                        DIA(Costanti.CONFERMA, "1016", "FC" + primo_rigo_attestazioni + "A0" + i + nMod, "");
                    }
                    if (!doc.dich.esisteCampo("FC" + primo_rigo_attestazioni + "B0" + i + nMod)) {
                        DIA(Costanti.CONFERMA, "1016", "FC" + primo_rigo_attestazioni + "B0" + i + nMod, "");
                    }
                    if (!doc.dich.esisteCampo("FC" + primo_rigo_attestazioni + "C0" + i + nMod)) {
                        DIA(Costanti.CONFERMA, "1016", "FC" + primo_rigo_attestazioni + "C0" + i + nMod, "");
                    }
                    if (doc.dich.esisteCampo("FC" + primo_rigo_attestazioni + "D0" + i + nMod) &&
                            !S("FC" + primo_rigo_attestazioni + "D0" + i + nMod).equals("00000000000")) {
                        // A CF is built from D, B and C with fixed "1999", 1, 1, "M". Only return
                        // codes 5 and 6 are acted on: code 5 flags column B with 1385, and code 6
                        // flags column C with 1383.
                        CF c = new CF(S("FC" + primo_rigo_attestazioni + "D0" + i + nMod), S("FC" + primo_rigo_attestazioni + "B0" + i + nMod), S("FC" + primo_rigo_attestazioni + "C0" + i + nMod), "1999", 1, 1, "M");
                        if (c.getCfCodiceRitorno() == 5) {
                            DIA(Costanti.WARNING_CONTROLLI, "1385", "FC" + primo_rigo_attestazioni + "B0" + i + nMod, "", "");
                        }
                        if (c.getCfCodiceRitorno() == 6) {
                            DIA(Costanti.WARNING_CONTROLLI, "1383", "FC" + primo_rigo_attestazioni + "C0" + i + nMod, "", "");
                        }

                    } else {
                        DIA(Costanti.CONFERMA, "1016", "FC" + primo_rigo_attestazioni + "D0" + i + nMod, "");
                    }
                }
            }
        
		}

	}
	
	/**
	 * Read throughout liquidaComponente and set only by the three-argument constructor; the
	 * default is false.
	 */
	boolean UnicoSC = false;

    /**
     * Defaults UnicoSC to false.
     */
    public QuadroFC(ContenutoDocumento doc, String quadroDaLiquidare) {
        this(doc, quadroDaLiquidare, false);
    }
	
	public QuadroFC(ContenutoDocumento doc, String quadroDaLiquidare, boolean UnicoSC) {
        	super(doc, "FC", quadroDaLiquidare);
		this.UnicoSC = UnicoSC;
	}

    /**
     * Deletes columns 3 and 4 of rows FC054–FC063 by quadro, row and column only, without any
     * module number. These are the cells the imputation loop inserts again.
     */
    protected void preliquidaComponente() {
        int r;
        for (r = 54; r <= 63; r++) {
            doc.dich.eliminaQuadroRigaColonna(quadro + Util.formNum(3, r) + "003");
            doc.dich.eliminaQuadroRigaColonna(quadro + Util.formNum(3, r) + "004");
        }
    }

}
