/*
 * Checks and recomputes the RF section of the return inside liquidaComponente, which Quadro's own
 * flow is expected to call. Each field is addressed by a key made of "RF" or "RS", a three-digit
 * row, a three-digit column and an eight-digit module number, as the loops that build keys with
 * Util.formNum show. Values are read with L, S and D; totals are written back with inserisciCampo
 * and then compared with what the field holds; each failed rule calls DIA with a severity, a
 * message code, the field and the values involved. The steps run in order because later totals
 * read fields that earlier steps write or delegate to helper rows.
 */
package zallavo.IDTE.modUNICOSE2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;
import zallavo.IDTE.liquidatori2009.Riga;
import zallavo.IDTE.modUNICO2009.ComponentiEC;
import zallavo.IDTE.modUNICO2009.RigaAltreVariazioni;

public class QuadroRF extends Quadro {
    @Override
    protected void liquidaComponente() {
        double mioRF0502 = 0, mioRF0601 = 0, mioRF0902 = 0, mioRF2702 = 0, mioRF2801 = 0, comodo = 0;
        String nMod = "";
        int numMaxMod = 0;

        Riga r = null;

        // Three fields are set to zero before any check; RF025 column 19 and RF026 column 1 are
        // read or rewritten by the totals further down.
        inserisciCampo("RF02501900000001", 0.0);
        inserisciCampo("RF02600100000001", 0.0);
        inserisciCampo("RF04301500000001", 0.0);

        // A missing activity code blocks with 1016; a present code that Util.esisteCodAtt does not
        // recognise raises 1102 with severity 16 instead.
        if (!doc.dich.esisteCampo("RF00100100000001")) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1016", "RF00100100000001", "", "");
        } else {
            if (!Util.esisteCodAtt(S("RF00100100000001"))) {
                DIA(16, "1102", "RF00100100000001", S("RF00100100000001"), "");
            }
        }

        // RF003 and RF004 may not both be filled; the RF043 formula adds one and subtracts the
        // other.
        if (doc.dich.esisteCampo("RF00300100000001") && doc.dich.esisteCampo("RF00400100000001")) {
            DIA(Costanti.BLOCCANTE_NO_BP, "5202", "RF00300100000001", "", "");
        }

        // Only RS modules whose RS001 column 1 reads "RF" feed the expected values for RF005
        // column 2, RF006, RF027 column 2 and RF028. For example, one such module with RS018
        // columns 1 and 2 of 100 and 50 gives mioRF0502 = 150.
        numMaxMod = doc.dich.maxModuliDaQuadro("RS");
        for (int indmod = 1; indmod <= numMaxMod; indmod++) {
            nMod = Util.formNum(8, indmod);
            if (S("RS001001" + nMod).equals("RF")) {
                mioRF0502 += L("RS018001" + nMod) + L("RS018002" + nMod);
                mioRF0601 += L("RS020001" + nMod);
                mioRF2702 += L("RS017001" + nMod) + L("RS017002" + nMod);
                mioRF2801 += L("RS019001" + nMod);
            }
        }

        if (L("RF00500200000001") < L("RF00500100000001"))
            DIA(Costanti.BLOCCANTE_NO_BP, "1401", "RF00500200000001", S("RF00500200000001"), S("RF00500100000001"));
        // Falling short of the RS-derived amount is not blocking: raw severity 4 in assistance
        // mode, otherwise a confirmation.
        if (L("RF00500200000001") < mioRF0502)
            if (Costanti.ASSISTENZA)
                DIA(4, "5263", "RF00500200000001", S("RF00500200000001"), mioRF0502);
            else
                DIA(Costanti.CONFERMA, "5263", "RF00500200000001", S("RF00500200000001"), mioRF0502);
        if (L("RF00600100000001") < mioRF0601)
            if (Costanti.ASSISTENZA)
                DIA(4, "5263", "RF00600100000001", S("RF00600100000001"), mioRF0601);
            else
                DIA(Costanti.CONFERMA, "5263", "RF00600100000001", S("RF00600100000001"), mioRF0601);

        if (L("RF00900300000001") < L("RF00900100000001"))
            DIA(Costanti.BLOCCANTE_NO_BP, "5276", "RF00900300000001", S("RF00900300000001"), S("RF00900100000001"));
        // Column 2, when positive, must equal 3% of column 1 rounded to the nearest unit; for
        // example, 1234 gives 37.02, so 37 is expected.
        mioRF0902 = Math.round(L("RF00900100000001") * 0.03);
        if (L("RF00900200000001") > 0 && L("RF00900200000001") != mioRF0902)
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RF00900200000001", S("RF00900200000001"), mioRF0902);

        comodo = L("RF01100100000001");
        if (L("RF01100200000001") < comodo)
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RF01100200000001", S("RF01100200000001"), comodo);

        // For many rows, column 1 may not exceed column 2; the message is attached to column 2.
        if (L("RF01300100000001") > L("RF01300200000001")) {
            DIA(Costanti.BLOCCANTE_NO_BP, "5273", "RF01300200000001", S("RF01300200000001"), "");
        }
        // Row 14 is checked by ComponentiEC before the RF026 total below reads RF014 column 4.
        r = new ComponentiEC(doc, quadro, 14, 7, 12, 18, Costanti.BLOCCANTE_NO_BP);
        r.liquida();

        if (L("RF01600100000001") > L("RF01600200000001")) {
            DIA(Costanti.BLOCCANTE_NO_BP, "5273", "RF01600200000001", S("RF01600200000001"), "");
        }

        if (L("RF01900100000001") > L("RF01900200000001")) {
            DIA(Costanti.BLOCCANTE_NO_BP, "5273", "RF01900200000001", S("RF01900200000001"), "");
        }

        comodo = L("RF02100100000001") + L("RF02100200000001");
        if (L("RF02100300000001") < comodo)
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RF02100300000001", S("RF02100300000001"), comodo);
        // Row 25 is handled by RigaAltreVariazioni before the total reads RF025 column 19, which
        // starts at the zero set above.
        r = new RigaAltreVariazioni(doc, quadro, 25, 19);
        r.liquida();

        // RF026 adds column 1 of rows 6 to 8, the listed column of each row from 9 to 25, and
        // RF005 column 2.
        comodo = 0;
        for (int i = 6; i <= 8; i++) {
            String nRiga = Util.formNum(3, i);
            comodo += L("RF" + nRiga + "00100000001");
        }
        comodo += L("RF00900300000001") + L("RF01000100000001") + L("RF01100200000001") + L("RF01200100000001") + L("RF01300200000001") +
                L("RF01400400000001") + L("RF01500100000001") + L("RF01600200000001") + L("RF01700100000001") + L("RF01800100000001") +
                L("RF01900200000001") + L("RF02000100000001") + L("RF02100300000001") + L("RF02200100000001") + L("RF02300100000001") +
                L("RF02400100000001") + L("RF02501900000001") + L("RF00500200000001");

        inserisciCampo("RF02600100000001", comodo);
        if (L("RF02600100000001") != comodo)
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RF02600100000001", S("RF02600100000001"), comodo);

        if (L("RF02700100000001") > L("RF02700200000001"))
            DIA(Costanti.BLOCCANTE_NO_BP, "5273", "RF02700200000001", S("RF02700200000001"), "");
        // Unlike RF005 and RF006, RF027 column 2 and RF028 must match the RS totals exactly, not
        // just reach them.
        if (L("RF02700200000001") != mioRF2702)
            if (Costanti.ASSISTENZA)
                DIA(4, "5263", "RF02700200000001", S("RF02700200000001"), mioRF2702);
            else
                DIA(Costanti.CONFERMA, "5263", "RF02700200000001", S("RF02700200000001"), mioRF2702);
        if (L("RF02800100000001") != mioRF2801)
            if (Costanti.ASSISTENZA)
                DIA(4, "5263", "RF02800100000001", S("RF02800100000001"), mioRF2801);
            else
                DIA(Costanti.CONFERMA, "1018", "RF02800100000001", S("RF02800100000001"), mioRF2801);

        // When RF030 is present without RF007, both confirmations 5308 and 5237 are raised.
        if (doc.dich.esisteCampo("RF03000100000001") && !doc.dich.esisteCampo("RF00700100000001"))
            DIA(Costanti.CONFERMA, "5308", "RF03000100000001", S("RF03000100000001"), "");
        if (doc.dich.esisteCampo("RF03000100000001") && !doc.dich.esisteCampo("RF00700100000001"))
            DIA(Costanti.CONFERMA, "5237", "RF03000100000001", S("RF03000100000001"), "");

        if (L("RF03200100000001") > L("RF03200200000001")) {
            DIA(Costanti.BLOCCANTE_NO_BP, "5273", "RF03200200000001", S("RF03200200000001"), "");
        }

        if (doc.dich.esisteCampo("RF03500100000001") && !doc.dich.esisteCampo("RF02400100000001"))
            DIA(Costanti.CONFERMA, "5237", "RF03500100000001", S("RF03500100000001"), "");

        if (L("RF03900100000001") > L("RF03900200000001")) {
            DIA(Costanti.BLOCCANTE_NO_BP, "5273", "RF03900200000001", S("RF03900200000001"), "");
        }

        r = new RigaAltreVariazioni(doc, quadro, 41, 15);
        r.liquida();

        // RF042 adds column 1 of rows 28 to 40, except rows 32 and 39, whose column 2 is added
        // instead, together with RF027 column 2 and RF041 column 15.
        comodo = 0;
        for (int i = 28; i <= 40; i++) {
            String nRiga = Util.formNum(3, i);
            if (i != 32 && i != 39)
                comodo += L("RF" + nRiga + "00100000001");
        }
        comodo += L("RF02700200000001") + L("RF03200200000001") + L("RF03900200000001") + L("RF04101500000001");
        inserisciCampo("RF04200100000001", comodo);
        if (L("RF04200100000001") != comodo)
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RF04200100000001", S("RF04200100000001"), comodo);

        // For example, RF003 = 1000, RF004 empty, RF026 = 200 and RF042 = 50 give RF043 = 1150.
        comodo = L("RF00300100000001") - L("RF00400100000001") +
                L("RF02600100000001") - L("RF04200100000001");
        inserisciCampo("RF04300100000001", comodo);
        if (L("RF04300100000001") != comodo)
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RF04300100000001", S("RF04300100000001"), comodo);

        // Here the message is attached to column 1, not column 2.
        if (L("RF04400100000001") > L("RF04400200000001")) {
            DIA(Costanti.BLOCCANTE_NO_BP, "5273", "RF04400100000001", S("RF04400100000001"), "");
        }

        // When RF044 column 1 exists, it sets a floor for RF046 column 2. For example, RF043 =
        // -500, RF044 column 2 = 0, RF045 = 0 and RF044 column 1 = 300 give max(300, -500) = 300.
        if (!doc.dich.esisteCampo("RF04400100000001"))
            comodo = L("RF04300100000001") + L("RF04400200000001") - L("RF04500100000001");
        else
            comodo = Math.max(L("RF04400100000001"), L("RF04300100000001") + L("RF04400200000001") - L("RF04500100000001"));
        inserisciCampo("RF04600200000001", comodo);
        if (L("RF04600200000001") != comodo)
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RF04600200000001", S("RF04600200000001"), comodo);

        // Continuing that example, |0 - (-500 + 0 - 300)| = 800 goes into RF046 column 1; without
        // RF044 column 1 it is forced to 0.
        comodo = Math.abs(L("RF04500100000001") - (L("RF04300100000001") + L("RF04400200000001") - L("RF04600200000001")));
        if (!doc.dich.esisteCampo("RF04400100000001"))
            comodo = 0;
        inserisciCampo("RF04600100000001", comodo);
        if (L("RF04600100000001") != comodo)
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RF04600100000001", S("RF04600100000001"), comodo);

        // RF047 is allowed only when RF046 column 2 is positive, and then may not exceed it.
        if (L("RF04600200000001") <= 0) {
            if (doc.dich.esisteCampo("RF04700100000001")) {
                DIA(Costanti.BLOCCANTE_NO_BP, "4060", "RF04700100000001", S("RF04700100000001"), "");
            }
        } else {
            if (L("RF04700100000001") > L("RF04600200000001")) {
                DIA(Costanti.BLOCCANTE_NO_BP, "4061", "RF04700100000001", S("RF04700100000001"), "");
            }
            if (doc.dich.esisteCampo("RF04400100000001") && L("RF04700100000001") > L("RF04600200000001") + L("RF04400100000001")) {
                DIA(Costanti.BLOCCANTE_NO_BP, "4061", "RF04700100000001", S("RF04700100000001"), "");
            }
        }

        // RF048 is the mirror case: it is allowed only when RF046 column 2 is zero or negative,
        // and is limited by its magnitude. It is also capped by RF046 column 1 when that field
        // exists.
        if (L("RF04600200000001") > 0) {
            if (L("RF04800100000001") > 0) {
                DIA(Costanti.BLOCCANTE_NO_BP, "4062", "RF04800100000001", S("RF04800100000001"), "");
            }
        } else {
            if (L("RF04800100000001") > Math.abs(L("RF04600200000001"))) {
                DIA(Costanti.BLOCCANTE_NO_BP, "4063", "RF04800100000001", S("RF04800100000001"), L("RF04600200000001"));
            }
        }
        if (L("RF04600200000001") < 0 && L("RF04800100000001") > Math.abs(L("RF04600200000001"))) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1027", "RF04800100000001", S("RF04800100000001"), L("RF04600200000001"));
        }
        if (doc.dich.esisteCampo("RF04600100000001") && L("RF04800100000001") > L("RF04600100000001")) {
            DIA(Costanti.BLOCCANTE_NO_BP, "1027", "RF04800100000001", S("RF04800100000001"), L("RF04600100000001"));
        }

        // For example, RF046 column 2 = 300, RF047 = 100 and RF048 = 0 give RF049 = 200.
        comodo = L("RF04600200000001") - L("RF04700100000001") + L("RF04800100000001");
        inserisciCampo("RF04900100000001", comodo);
        if (L("RF04900100000001") != comodo)
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RF04900100000001", S("RF04900100000001"), comodo);

        if (L("RF05000100000001") > L("RF05000200000001"))
            DIA(Costanti.BLOCCANTE_NO_BP, "5273", "RF05000100000001", S("RF05000100000001"), S("RF05000200000001"));

        // With no positive RF049, RF050 column 2 must be empty; otherwise its cap depends on the
        // RS048 and RS055 codes tested next.
        if (L("RF04900100000001") <= 0) {
            if (doc.dich.esisteCampo("RF05000200000001")) {
                DIA(Costanti.BLOCCANTE_NO_BP, "5241", "RF05000200000001", S("RF05000200000001"), "");
            }
        } else {
            // il soggetto non e' operativo solo se non rientra in nessuno dei casi esclusi sotto
            boolean operativo = true;
            // The subject is flagged only when all of these hold: RS048 column 1 is outside the
            // listed codes, RS048 columns 2 and 5 are not 1, and RS055 column 2 exceeds column 3.
            if (L("RS04800100000001") != 1) {
                if (L("RS04800100000001") != 2 &&
                        L("RS04800100000001") != 6 &&
                        L("RS04800100000001") != 7 &&
                        L("RS04800100000001") != 9 &&
                        L("RS04800100000001") != 11 &&
                        L("RS04800100000001") != 20 &&
                        L("RS04800100000001") != 30 &&
                        L("RS04800100000001") != 70 &&
                        L("RS04800100000001") != 99) {
                    if (L("RS04800200000001") != 1 &&
                            L("RS04800500000001") != 1 && L("RS05500200000001") > L("RS05500300000001")) {
                        operativo = false;
                    }
                }
            }
            if (!operativo) {
                // For example, RF049 = 1000, RF044 column 1 = 300 and RS057 = 600 give a cap of
                // 400 here, against 700 on the other branch. Negative caps become 0.
                comodo = L("RF04900100000001") - Math.max(L("RS05700100000001"), L("RF04400100000001"));
                if (comodo < 0) comodo = 0;
                if (L("RF05000200000001") > comodo)
                    DIA(Costanti.BLOCCANTE_NO_BP, "1027", "RF05000200000001", S("RF05000200000001"), comodo);
            } else {
                comodo = L("RF04900100000001") - L("RF04400100000001");
                if (comodo < 0)
                    comodo = 0;
                if (L("RF05000200000001") > comodo)
                    DIA(Costanti.BLOCCANTE_NO_BP, "1027", "RF05000200000001", S("RF05000200000001"), comodo);
            }
        }

        // RF051 is what remains of RF049 after RF050 column 2, never below zero.
        comodo = Math.max(0, L("RF04900100000001") - L("RF05000200000001"));
        inserisciCampo("RF05100100000001", comodo);
        if (L("RF05100100000001") != comodo)
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RF05100100000001", S("RF05100100000001"), comodo);

        // A mismatch here only asks for confirmation, unlike the other recomputed totals.
        comodo = Math.max(0, L("RF05300200000001") - L("RF05400200000001"));
        inserisciCampo("RF05500100000001", comodo);
        if (L("RF05500100000001") != comodo)
            DIA(Costanti.CONFERMA, "1018", "RF05500100000001", S("RF05500100000001"), comodo);

        // D reads RF058 column 2 as a decimal. For example, 10000 gives limits of 50 for RF056
        // column 2 and 500 for RF057 column 2.
        comodo = Math.round(D("RF05800200000001") * 0.005);
        if (L("RF05600200000001") > comodo + 1) // +1 per gli arrotondamenti
            DIA(Costanti.CONFERMA, "1027", "RF05600200000001", S("RF05600200000001"), comodo);

        comodo = Math.round(D("RF05800200000001") * 0.05);
        if (L("RF05700200000001") > comodo + 1) // +1 per gli arrotondamenti
            DIA(Costanti.CONFERMA, "1027", "RF05700200000001", S("RF05700200000001"), comodo);

        // RF068 must reach the sum of RF059, RF060 column 2 and rows 61 to 67, less one unit for
        // each positive addend. For example, three positive addends totalling 300 require at least
        // 297.
        comodo = L("RF05900100000001") + L("RF06000200000001");
        int numAddendi = 0;
        if (L("RF05900100000001") > 0)
            numAddendi++;
        if (L("RF06000200000001") > 0)
            numAddendi++;
        for (int i = 61; i <= 67; i++) {
            String nRiga = Util.formNum(3, i);
            comodo += L("RF" + nRiga + "00100000001");
            if (L("RF" + nRiga + "00100000001") > 0)
                numAddendi++;
        }
        if (L("RF06800100000001") < comodo - numAddendi) {
            DIA(Costanti.CONFERMA, "1018", "RF06800100000001", S("RF06800100000001"), comodo);
        }
        numAddendi = 0;
        comodo = 0;
        // Here every nonzero addend counts toward the tolerance, negatives included, and a
        // negative sum is floored at zero before it is written to RF077.
        for (int i = 69; i <= 76; i++) {
            String nRiga = Util.formNum(3, i);
            comodo += L("RF" + nRiga + "00100000001");
            if (L("RF" + nRiga + "00100000001") != 0)
                numAddendi++;
        }
        if (comodo < 0)
            comodo = 0;
        inserisciCampo("RF07700100000001", comodo);
        if (L("RF07700100000001") < comodo - numAddendi)
            DIA(Costanti.CONFERMA, "1018", "RF07700100000001", S("RF07700100000001"), comodo);
        if (L("RF07900100000001") > L("RF07900200000001"))
            DIA(Costanti.CONFERMA, "1027", "RF07900100000001", S("RF07900100000001"), S("RF07900200000001"));
    }

    /**
     * The section code "RF" is fixed here, and quadroDaLiquidare is passed through to Quadro
     * unchanged.
     */
    public QuadroRF(ContenutoDocumento doc, String quadroDaLiquidare) {
        super(doc, "RF", quadroDaLiquidare);
    }
}
