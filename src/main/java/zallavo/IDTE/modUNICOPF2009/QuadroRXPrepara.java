package zallavo.IDTE.modUNICOPF2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;
import zallavo.IDTE.liquidatori2009.Sezione;
import zallavo.IDTE.modUNICOPF.ModelloUNI09;

// controlla o prepara il quadro RX
public class QuadroRXPrepara extends Quadro {

    // controlli aggiuntivi del quadro RX in Assistenza
    private void controllaWeb() {
    }

    /**
     * Fills col. 1 of rows 1-6, 8 and 17 from the other sections and resets the col. 3 / col. 4
     * split when it does not match.
     */
    protected void liquidaComponente() {

        if (Costanti.ASSISTENZA)
            controllaWeb();

        int rigo_IVA_DEBITO = 30;	// rigo RX che riepiloga il quadro VA
        // Indexed by row number up to row 30. Index 0 and rows left unset stay 0.
        double[] riporti = new double[1 + rigo_IVA_DEBITO];

        // preparazione automatica

        // 01 da RN.41 col.2 al netto di RQ.4
        riporti[1] = D("RN04100200000001") - D("RQ00400100000001");
        if (riporti[1] < 0)
            riporti[1] = 0;

        // 02 da RV.8
        riporti[2] = D("RV00800100000001");

        // 03 da RV.16
        riporti[3] = D("RV01600100000001");

        // 04 credito IVA (da RX 30 - credito)
        // settare come DIA_BLOCCANTE_NO_BP per arrivare all'utilizzatore
        ModelloUNI09 modello = new ModelloUNI09();
        modello.setDichiarazione(doc.dich);
        modello.setRecordB(doc.recB);
        // Makes IVA inconsistencies blocking, so they reach the user.
        modello.setcodGravDatiIncoerenti(Costanti.BLOCCANTE_NO_BP);
        long IVA = modello.liquidaRXPreparaIVA();
        // A positive IVA is a debit and goes to row 30. Zero or negative goes to row 4 as a
        // credit, for example -300 gives 300.
        if (IVA > 0)
            riporti[rigo_IVA_DEBITO] = IVA;
        else riporti[4] = Math.abs(IVA);
        // 05 da RN.41 col.1
        riporti[5] = D("RN04100100000001");
        // 06 da RT.31 col.3
        riporti[6] = D("RT03100300000001");

        // 08 da RM.18 col.6
        riporti[8] = D("RM01800600000001");

        // 17 da CM.16
        riporti[17] = D("CM01600100000001");

        for (int indriga = 1; indriga <= 17; indriga++) {

            String riga = Util.formNum(3, indriga);

            // i righi 7 e 9-16 non vengono controllati né preparati
            if (indriga != 7 && (indriga < 9 || indriga > 16)) {

                // Column 1 takes the carried value in assistance. The checking programs write no RX
                // field, so there the comparison below is on the declared value.
                inserisciCampo("RX" + riga + "001" + "00000001", riporti[indriga]);

                // il rigo 4 (credito IVA) non viene confrontato con il riporto
                if (indriga != 4 && D("RX" + riga + "001" + "00000001") != riporti[indriga])
                    DIA(Costanti.BLOCCANTE_NO_BP, "1018", "RX" + riga + "001"
                            + "00000001", S("RX" + riga + "001" + "00000001"), riporti[indriga]);

                // The whole credit is col. 1 + col. 2. For rows 1-3, a credit of 12 or less
                // becomes 0, for example 8 is not split.
                double comodo = D("RX" + riga + "001" + "00000001");
                comodo = comodo + D("RX" + riga + "002" + "00000001");

                // per i righi 1-3 un credito fino a 12 euro non viene ripartito
                if (indriga <= 3 && comodo <= 12)
                    comodo = 0;

                // qualsiasi "utilizzo" è preceduto da "compensazione"
                // quindi conservo in "compensazione" l'ammontare del credito
                // svuoto l'eventuale campo "rimborso".
                if (D("RX" + riga + "003" + "00000001") + D("RX" + riga + "004" + "00000001") != comodo)
                {
                    // When the split does not match, the whole credit moves to compensation (col.
                    // 4) and refund (col. 3) is emptied.
                    inserisciCampo("RX" + riga + "003" + "00000001", 0.0);
                    inserisciCampo("RX" + riga + "004" + "00000001", comodo);
                }
            }
        }

        // 30 controllo Imposta a debito (da RX 30 - debito)
        String codice = "RX" + Util.formNum(3, rigo_IVA_DEBITO) + "001" + "00000001";
        // Row 30 is prepared and checked only when the MX flag is zero. The result code is merged
        // into the global one.
        if (L("MX" + Util.formNum(3, rigo_IVA_DEBITO) + "001" + "00000001") == 0) {
            inserisciCampo(codice, riporti[rigo_IVA_DEBITO]);
            Costanti.aggiornaRC(modello.liquidaRXControllaIVA("RX"
                    + Util.formNum(3, rigo_IVA_DEBITO) + "001", "RX004001"));
        }


        // rilevazione delle caselle dei quadri compilati
        if (Costanti.ASSISTENZA) {
            Sezione sez = new CaselleQuadriCompilati(doc);
            sez.liquida();
        }
    }

    // Constructor
    public QuadroRXPrepara(ContenutoDocumento doc, String quadroDaLiquidare) {
        super(doc, "RX", quadroDaLiquidare);
    }
}
