package zallavo.IDTE.modUNICOSP;

import zallavo.IDTE.generale2009.Assistenza;
import zallavo.IDTE.generale2009.BaseTelem;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.AnagraficaPNFContribuente;
import zallavo.IDTE.liquidatori2009.BanchePoste;
import zallavo.IDTE.liquidatori2009.CertificazioneTributaria;
import zallavo.IDTE.liquidatori2009.CodiciStatistici;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.CorrettivaIntegrativa;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.DatePeriodoImposta;
import zallavo.IDTE.liquidatori2009.DomiciliazioneAttiSocieta;
import zallavo.IDTE.liquidatori2009.FirmaDichiarante;
import zallavo.IDTE.liquidatori2009.Frontespizio;
import zallavo.IDTE.liquidatori2009.ImpegnoTrasmettere;
import zallavo.IDTE.liquidatori2009.QuadriCompilati;
import zallavo.IDTE.liquidatori2009.Rappresentante;
import zallavo.IDTE.liquidatori2009.ResidenzaPNFContribuente;
import zallavo.IDTE.liquidatori2009.Sezione;
import zallavo.IDTE.liquidatori2009.TelefonoFaxEmail;
import zallavo.IDTE.liquidatori2009.VistoConformita;
import zallavo.IDTE.modUNICO.ModelloUnico09;
import zallavo.IDTE.modUNICO2009.CoerenzaFlagsConferma;
import zallavo.IDTE.modUNICO2009.StudiParametri;
import zallavo.IDTE.modUNICO2009.TipoDichiarazione;
import zallavo.IDTE.modUNICO2009.TipoDichiarazioneIVA;
import zallavo.IDTE.modUNICOSP2009.CaselleQuadriCompilati;
import zallavo.IDTE.modUNICOSP2009.Inf;
import zallavo.IDTE.resources.RecordParser;

public class ModelloU5009 extends ModelloUnico09 implements Assistenza {

    private int rc = 0;

    public int liquidaRXCongruenza() {
        // Warns when a VA or VL section is present but field 28 of record B is blank or zero; the
        // credit check below runs either way and its result is merged into rc.
        if ((dich.esisteQuadro("VA") || dich.esisteQuadro("VL"))
                && (BS(28).trim().length() == 0 || BL(28) == 0)) {
            rc = Diagnostici.DIA(rc, codGravConferma, BS(2),
                    "3179", "XXB28", "", "");
        }
        rc = Util.aggRc(rc, controllaCreditoImposta());
        return rc;

    }

    public int liquidaRXPrepara(boolean flagStudi, boolean flagParametri) {
        // Assistance mode holds only when currentSystem is 0; valorizzaCostanti depends on this
        // flag, so it must be set before that call.
        assistenza = BaseTelem.currentSystem == 0;

        valorizzaCostanti(assistenza, flagStudi, flagParametri);
        ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
        // The IVA total is computed on a separate instance bound to the same declaration and
        // record B, so this object's own fields are left untouched.
        ModelloU5009 modello = new ModelloU5009();
        modello.setDichiarazione(doc.dich);
        modello.setRecordB(doc.recB);
        int rc = 0;
        String mod1 = "00000001";
        String progressivo = mod1;
        double comodo = 0.0;
        double l_RX001001 = 0.0;
        double l_RX002001 = 0.0;
        double l_RX018001 = 0.0;
        // Both the mod(1) fields and the fields keyed by the literal first module are zeroed
        // first, so no value from an earlier pass is left behind when only one of debit or credit
        // gets a new amount below.
        inserisciCampo("RX001001" + mod(1), 0.0);
        inserisciCampo("RX002001" + mod(1), 0.0);
        inserisciCampo("RX018001" + mod(1), 0.0);
        // IVA positiva: a debito (RX018), altrimenti a credito (RX001)
        long IVA = modello.liquidaRXPreparaIVA();
        // Zero counts as a credit, so RX001001 gets 0 and RX018001 keeps the 0 it was given above.
        if (IVA > 0) {
            l_RX018001 = IVA;
        } else {
            l_RX001001 = Math.abs(IVA);
        }
        l_RX002001 = D("RT031003" + mod1);
        inserisciCampo("RX001001" + progressivo, l_RX001001);
        inserisciCampo("RX002001" + progressivo, l_RX002001);
        inserisciCampo("RX018001" + progressivo, l_RX018001);
        // Rows 001 and 002 are checked here; the field name is built as "RX" plus the three-digit
        // row plus the column plus the module, for example "RX001003" followed by "00000001".
        for (int indR = 1; indR <= 2; indR++) {
            String riga = Util.formNum(3, indR);
            // On row 1 only, when VA046001 of the first module equals 4, the expected total takes
            // column 2 alone and column 1 is left out. Row 2 always sums columns 1 and 2.
            if (indR == 1 && L("VA046001" + progressivo) == 4) {
                comodo = D("RX" + riga + "002" + progressivo);
            } else {
                comodo = D("RX" + riga + "001" + progressivo)
                        + D("RX" + riga + "002" + progressivo);
            }
            if (D("RX" + riga + "003" + progressivo)
                    + D("RX" + riga + "004" + progressivo) != comodo) {
                // Forces the split to match the expected total: when columns 3 and 4 together
                // differ from comodo, column 3 is cleared and the whole amount goes into column 4.
                // Example: comodo 500, columns 3 and 4 at 100 and 300, so they become 0 and 500.
                inserisciCampo("RX" + riga + "003" + progressivo, 0.0);
                inserisciCampo("RX" + riga + "004" + progressivo, comodo);
            }
        }
        // valorizzazione quadri compilati
        if (Costanti.ASSISTENZA) {
            Sezione sez = new CaselleQuadriCompilati(doc);
            sez.liquida();
        }
        return rc;
    }

    /**
     * Returns true when any RE row from 001 to 021 exists on the first module, or when an RF or RG
     * section exists at all.
     */
    public boolean liquidaRXStudiAnnotazioniParametri() {
        int indcol;
        String riga;
        String mod1 = mod(1);
        for (indcol = 1; indcol <= 21; indcol++) {
            riga = Util.formNum(3, indcol);
            if (dich.esisteQuadroRigaModello("RE" + riga + mod1)) {
                return true;
            }
        }
        if (dich.esisteQuadro("RF") || dich.esisteQuadro("RG")) {
            return true;
        }
        return false;
    }

    public int liquidaTRecBAssistenza() {
        int rc = 0;
        // The declarant's tax code is validated first; field 28 is validated only when it is
        // non-zero, so an empty VAT number raises no error here.
        if (!Util.controlloCF(codFiscDichiarante)) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                    "1013",
                    "XXB02", codFiscDichiarante, "");
        }
        if (BL(28) != 0 && !Util.controlloPI(BS(28))) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                    "1096",
                    "XXB28", BS(28), "");
        }
        liquidaTRecB(false, false);
        // Field 159 of record B is set to "1" after the full record-B pass has run.
        recordB.impostaValore("1", 159);

        return rc;
    }

    public int liquidaTRecB(boolean flagStudi, boolean flagParametri) {
        Sezione sez = null;
        ContenutoDocumento doc = new ContenutoDocumento(recordB, dich);
        Frontespizio frontespizio = new Frontespizio(doc, "AN");
        int prog_invio = 0;
        int num_invio = 0;
        int tipo_fornitore = 0;
        String cf_fornitore = "";
        valorizzaCostanti(assistenza, flagStudi, flagParametri);
        // Outside assistance mode the transmission data (AI fields 4, 5, 7 and 8) is read and the
        // sections tied to a transmission are built. In assistance mode these values stay 0 or
        // empty and are passed on that way to the sections that always run.
        if (!assistenza) {
            prog_invio = AI(7);
            num_invio = AI(8);
            tipo_fornitore = AI(4);
            cf_fornitore = AS(5);
            String casella_integrativa = "B23";
            TipoDichiarazione dichiarazione = new TipoDichiarazione(doc,
                    frontespizio.getQuadro(), new String[]{"RA", "RB",
                        "RC", "RD", "RE", "RF", "RG", "RH", "RJ", "RK",
                        "RL", "RM", "RN", "RO", "RP", "RQ", "RR", "RS",
                        "RT", "RU", "RV", "RX", "EC", "FC"}, prog_invio,
                    num_invio, "B9");

            TipoDichiarazione dichiarazione1 = new TipoDichiarazione(
                    doc,
                    frontespizio.getQuadro(),
                    new String[]{"RW"},
                    prog_invio,
                    num_invio,
                    "B12", casella_integrativa);
            TipoDichiarazione dichiarazione2 = new TipoDichiarazione(
                    doc,
                    frontespizio.getQuadro(),
                    new String[]{"AC"},
                    prog_invio,
                    num_invio,
                    "B14", casella_integrativa);
            StudiParametri parametri = new StudiParametri(doc, frontespizio.getQuadro(),
                    "B15", "B16", flagStudi, flagParametri,
                    casella_integrativa);
            // The confirmation check for the NS sections uses code 14 by default and code 8 when
            // field 162 is 1.
            int rcConfermaStudi = 14;
            if (BL(162) == 1) {
                rcConfermaStudi = 8;
            }
            TipoDichiarazione dichiarazione3 = new TipoDichiarazione(
                    doc,
                    frontespizio.getQuadro(),
                    new String[]{"NS"},
                    prog_invio,
                    num_invio,
                    "B17", casella_integrativa, rcConfermaStudi);
            BanchePoste poste = new BanchePoste(doc,
                    frontespizio.getQuadro(), tipo_fornitore, "U5009", "U09_BanchePoste");
            TipoDichiarazioneIVA iva = new TipoDichiarazioneIVA(
                    doc,
                    frontespizio.getQuadro(),
                    new String[]{"VA", "VC", "VD", "VE", "VF",
                        "VG", "VH", "VJ", "VL", "VT"}, prog_invio,
                    num_invio, "B11", "B13", casella_integrativa,
                    "B28", "B157");
            TipoDichiarazione dichiarazione4 = new TipoDichiarazione(doc,
                    frontespizio.getQuadro(), new String[]{"VO"},
                    prog_invio,
                    num_invio, "B13");
            // "ZZ" entries fill positions in the list that have no section here; the 108 and 137
            // bounds match the range of the integrable section fields listed below.
            QuadriCompilati compilati = new QuadriCompilati(doc,
                    frontespizio.getQuadro(), new String[]{"RA",
                        "RB",
                        "RC",
                        "RD",
                        "RE",
                        "RF",
                        "RG",
                        "RH",
                        "ZZ", "RK",
                        "RL",
                        "RM",
                        "RN",
                        "RO",
                        "RP",
                        "RQ",
                        "RR",
                        "RS",
                        "RT",
                        "RU",
                        "RV",
                        "RX",
                        "RJ",
                        "ZZ", "ZZ", "ZZ",
                        "ZZ", "ZZ", "EC",
                        "FC"}, 108, 137, prog_invio, num_invio,
                    casella_integrativa);
            // This list of record-B field numbers is repeated in liquidaTRecBParziale; the two
            // must stay in step.
            frontespizio.aggiungi(new CorrettivaIntegrativa(doc,
                    frontespizio.getQuadro(), "B21", "B22",
                    "B23", BS(63),
                    new String[]{"11", "12", "13", "14", "15",
                        "16", "17", "108", "109", "110", "111",
                        "112", "113", "114", "115", "117", "118",
                        "119", "120", "121",
                        "122", "123", "124", "125", "126",
                        "127", "128", "129",
                        "130", "136", "137"}));
            // Sections run in the order they are added, so the correction and integration section
            // comes ahead of the declaration-type checks.
            frontespizio.aggiungi(dichiarazione);
            frontespizio.aggiungi(dichiarazione1);
            frontespizio.aggiungi(dichiarazione2);
            frontespizio.aggiungi(parametri);
            frontespizio.aggiungi(dichiarazione3);
            frontespizio.aggiungi(poste);
            frontespizio.aggiungi(compilati);
            frontespizio.aggiungi(iva);
            frontespizio.aggiungi(dichiarazione4);

        }
        frontespizio.aggiungi(new AnagraficaPNFContribuente(doc,
                frontespizio.getQuadro(), tipo_fornitore, "B2", "B27"));
        frontespizio.aggiungi(new DomiciliazioneAttiSocieta(doc,
                frontespizio.getQuadro(),
                "U09_Societa_DomiciliazioneAtti", "B51", "B57", "B75"));
        frontespizio.aggiungi(new DatePeriodoImposta(doc, frontespizio.getQuadro(),
                "B62", "B63", 2009, true));
        frontespizio.aggiungi(new ResidenzaPNFContribuente(doc, frontespizio
                .getQuadro(), "U09_Societa_ResidenzaPNFContribuente", true));
        frontespizio.aggiungi(new TelefonoFaxEmail(doc, frontespizio.getQuadro(),
                "U09_TelefonoFaxEmail"));
        frontespizio.aggiungi(new CodiciStatistici(doc, frontespizio.getQuadro(),
                "B64", "B65", "B66"));
        frontespizio.aggiungi(new Rappresentante(doc, frontespizio.getQuadro(),
                tipo_fornitore, "U09_Rappresentante",
                true, false));
        // Field 181 must differ from the declarant's field 2; an equal value raises error 1649.
        if (BL(181) == BL(2)) {
            rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante,
                    "1649", "XYB81", BS(181), "");
        }
        frontespizio.aggiungi(new ImpegnoTrasmettere(doc, frontespizio.getQuadro(),
                "U09_ImpegnoTrasmettere",
                tipo_fornitore, cf_fornitore, "01012008"));
        frontespizio.aggiungi(new FirmaDichiarante(doc, frontespizio.getQuadro(),
                "B159"));

        frontespizio.aggiungi(new VistoConformita(doc, frontespizio.getQuadro(),
                "B207", "B208", "B209", "B210", tipo_fornitore));
        frontespizio.aggiungi(new CertificazioneTributaria(doc, frontespizio.getQuadro(),
                "B211", "B212", "B213", 207, 210, tipo_fornitore));
        // The confirmation-flag consistency check runs last, after every section that sets fields
        // 160 to 162, and only outside assistance mode.
        if (!assistenza) {
            sez = new CoerenzaFlagsConferma(doc, frontespizio.getQuadro(), "B8",
                    160, 162, new String[]{"B9", "B12", "B14"}, new String[]{"B11"}, new String[]{"B15", "B16"});
            frontespizio.aggiungi(sez);
        }
        frontespizio.liquida();
        // The return code comes from the shared Costanti state; the local rc filled by the 1649
        // check is not returned.
        return Costanti.restituisciRC();
    }

    private void liquidaTRecBParziale(boolean flagStudi, boolean flagParametri, ContenutoDocumento doc, Frontespizio frontespizio) {
        int prog_invio = 0;
        int num_invio = 0;
        String mod1 = "00000001";
        String indQ;
        String[] quadri_da_integrare = {"11", "12", "13", "14", "15", "16", "17",
            "108", "109", "110", "111", "112",
            "113", "114", "115", "117", "118",
            "119", "120", "121",
            "122", "123", "124", "125", "126",
            "127", "128", "129",
            "130", "136", "137"};
        Sezione quadriCompilati = new CaselleQuadriCompilati(doc, prog_invio,
                num_invio);
        frontespizio.aggiungi(quadriCompilati);
        frontespizio.aggiungi(new CorrettivaIntegrativa(doc, frontespizio.getQuadro(),
                "B21", "B22", "B23", Inf.DATA_FINE,
                quadri_da_integrare));
        // This applies only when field 23 is 0: each listed field has 2 turned into "1" and 3
        // turned into "0", and its final value is copied into MX plus the six-digit field number
        // plus the first module.
        if (BL(23) == 0) {
            for (int ind = 0; ind < quadri_da_integrare.length; ind++) {
                int indice = Integer.parseInt(quadri_da_integrare[ind]);
                if (BL(indice) == 2) {
                    recordB.impostaValore("1", indice);
                }
                if (BL(indice) == 3) {
                    recordB.impostaValore("0", indice);
                }
                indQ = Util.formNum(6, quadri_da_integrare[ind]);
                inserisciCampo("MX" + indQ + mod1, BD(indice));
            }
            return;
        }
    }

    public void resetSezioneIntermediario(RecordParser recB, String[] datiIntermediario) {
        // Fields 201 and 202 take entries 1 and 2 of the array, so the array needs at least 3
        // elements; entry 0 is not used. Fields 203 to 205 are cleared.
        recB.impostaValore(datiIntermediario[1], 201);
        recB.impostaValore(datiIntermediario[2], 202);
        recB.impostaValore("0", 203);
        recB.impostaValore("0", 204);
        recB.impostaValore("", 205);
    }

    private String rinominaCodice(String codice) {
        String campo = "";
        if (BaseTelem.currentSystem == 0) {
            // In assistance mode the two-character prefix is replaced with "IQ", so the code must
            // be at least 2 characters long; in any other mode the code is returned as it is.
            campo = codice.substring(2, codice.length());
            campo = "IQ" + campo;
        } else {
            campo = codice;
        }
        return campo;
    }
}
