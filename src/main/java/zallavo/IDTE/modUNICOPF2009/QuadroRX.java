package zallavo.IDTE.modUNICOPF2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;
import zallavo.IDTE.liquidatori2009.QuadroRiepilogativo;
import zallavo.IDTE.modUNICOPF.ModelloUNI09;

// QUADRO RX - Quadro riepilogativo -----------------------------------------------------------------------------------

public class QuadroRX extends QuadroRiepilogativo {

    /**
     * Outside assistance, RX is prepared by QuadroRXPrepara. In assistance, only the IVA rows are
     * prepared here. The checks that follow run in both cases.
     */
    protected void liquidaComponente(){

        String diagn;
        long limite;
        long credito;
        String riga;
        String colonna="004";
        double comodo=0;

        // in assistenza la liquidazione viene fatta a parte
        if(!Costanti.ASSISTENZA)
        {
            // preparazione del quadro
            Quadro RX = new QuadroRXPrepara(doc, "RX");
            RX.liquida();
        }
        else
        {
            // liquidazione IVA
            int rigo_IVA_DEBITO = 30;	// rigo RX che riepiloga il quadro VA
            String codice = "RX" + Util.formNum(3, rigo_IVA_DEBITO) + "001";
            ModelloUNI09 modello = new ModelloUNI09();
            modello.setDichiarazione(doc.dich);
            modello.setRecordB(doc.recB);
            // liquidazione del quadro VA (verifica e preparazione campi in RX)
            long IVA = modello.liquidaRXPreparaIVA();
            // Row 30 is filled only when the matching MX flag is zero. A negative IVA result (a
            // credit) writes 0 there.
            if(L("MX" + Util.formNum(3, rigo_IVA_DEBITO) + "001" + "00000001") == 0)
                inserisciCampo(codice + "00000001", Math.max(0L, IVA));
            modello.liquidaRXControllaIVA(codice, "RX004001");
            // controllo del credito d'imposta
            modello.controllaCreditoImposta();
        }


        // Rows 1-17 split the credit (col. 1 + col. 2) between col. 3 and col. 4. The minimum
        // amount is 12 for rows 1-3 and 10 for the others.
        for(int indriga=1; indriga <= 17; indriga++) {

            riga=Util.formNum(3,indriga);

            colonna="004";

            if(indriga<=3) {
                diagn="4434";
                limite=12;
            } else {
                diagn="4435";
                limite=10;
            }

            // non è ammesso indicare importi da 0,01 fino al limite
            // (12 per i righi 1-3, 10 per gli altri); la colonna 4 è controllata
            // solo per 1^-2^-3^ rigo

            String codice = "RX"+riga+"003"+"00000001";
            // Amounts from 0.01 up to the limit are not allowed. For example 8 in col. 3 raises
            // the diagnostic, while 0 or 13 do not.
            if(L(codice) > 0 && L(codice) <= limite)
                DIA(Costanti.BLOCCANTE_NO_BP,diagn,codice,S(codice),0L);

            codice = "RX"+riga+"004"+"00000001";
            int rcAppo = Costanti.BLOCCANTE_NO_BP;
            if(!Costanti.ASSISTENZA)
                rcAppo = Costanti.CONFERMA;

            // Column 4 is checked only for rows 1-3. It blocks only in assistance and asks for
            // confirmation otherwise.
            if((indriga <= 3) && (L(codice)>0 && L(codice)<=limite))
                DIA(rcAppo,diagn,codice,S(codice),0L);

            // Selects the column that carries the diagnostic. Column 4 wins when both col. 3 and
            // col. 4 are positive.
            if(D("RX"+riga+"003"+"00000001")>0)
                colonna="003";

            if(D("RX"+riga+"004"+"00000001")>0)
                colonna="004";

            credito = L("RX"+riga+"001"+"00000001") + L("RX"+riga+"002"+"00000001");

            // i crediti IRPEF/IVA da 0,01 a 12,00 devono essere utilizzati in compensazione

            if(indriga <= 3) {

                // When both the credit and the split are within the limit, a nonzero split must
                // equal the credit to pass with a confirmation only.
                if(credito <= limite && D("RX"+riga+"003"+"00000001") + D("RX"+riga+"004"+"00000001") <= limite) {
                    if (D("RX"+riga+"003"+"00000001") + D("RX"+riga+"004"+"00000001")!=0) {
                        if(D("RX"+riga+"003"+"00000001") + D("RX"+riga+"004"+"00000001")!=credito)
                            DIA(Costanti.BLOCCANTE_NO_BP,"4414","RX"+riga+colonna+"00000001","");
                        else DIA(Costanti.CONFERMA,"4414","RX"+riga+colonna+"00000001","");
                    }
                } else {
                    // A credit within the limit counts as zero, so any split at all blocks. For
                    // example credit 10 with split 10 blocks when the split is over 12.
                    if(credito <= limite)
                        credito=0;
                    if(D("RX"+riga+"003"+"00000001") + D("RX"+riga+"004"+"00000001") != credito)
                        DIA(Costanti.BLOCCANTE_NO_BP,"4414","RX"+riga+colonna+"00000001","");
                }
            } else {

                // i crediti IRPEF (eventuali crediti di ammontare inferiori a 10 euro possono essere richiesti in compensazione o a rimborso,
                // (tranne che se il modello viene compilato in assistenza)

                // se e' impostato il flag di "modello in assistenza" il controllo sull'imposto di 10 e' ininfluente

                // nel caso di Assistenza, anche se sono impostati i flag della compensazione o del rimborso, bisogna controllare
                //se l'ammontare del credito richiesto in rimborso e' uguale all'ammontare del rimborso / compensazione

                if(credito <=10 && !Costanti.ASSISTENZA) {
                    if ((D("RX"+riga+"003"+"00000001") + D("RX"+riga+"004"+"00000001") != credito) &&
                            (D("RX"+riga+"003"+"00000001") + D("RX"+riga+"004"+"00000001") != 0))
                        DIA(Costanti.BLOCCANTE_NO_BP,"4414","RX"+riga+colonna+"00000001","");

                } else {
                    if (D("RX"+riga+"003"+"00000001") + D("RX"+riga+"004"+"00000001") != credito)
                        DIA(Costanti.BLOCCANTE_NO_BP,"4414","RX"+riga+colonna+"00000001","");
                }
            }
        }

        // Rows 20-27: col. 2 minus col. 3, floored at zero, must equal compensation (col. 4) plus
        // payment (col. 5). For example 500 - 200 = 300 = 100 + 200.
        for(int indriga=20; indriga<=27; indriga++) {

            riga=Util.formNum(3, indriga);

            colonna="005";

            if(D("RX"+riga+"004"+"00000001")>0)
                colonna="004";

            if(D("RX"+riga+"005"+"00000001")>0)
                colonna="005";


            // importare indicato nel rigo RX comprende il totale in compensazione e in pagamento
            //1 _ compensazione = importare impostato nella colonna 4 del rigo RX

            //2 _ pagamento = importare impostato nella colonna 5 del rigo RX

            comodo=D("RX"+riga+"002"+"00000001")-D("RX"+riga+"003"+"00000001");

            if(comodo<0)
                comodo=0;

            if(comodo!=D("RX"+riga+"004"+"00000001")+D("RX"+riga+"005"+"00000001"))
                DIA(Costanti.BLOCCANTE_NO_BP,"4414","RX"+riga+colonna+"00000001","","");

            // la compensazione per importi da 0.01 a 10 non e' ammessa

            if(D("RX"+riga+"004"+"00000001")<=10 && D("RX"+riga+"004"+"00000001")!=0)
                DIA(Costanti.BLOCCANTE_NO_BP,"4435","RX"+riga+"004"+"00000001","","");

            // codici tributo ammessi

            String codici_tributo[]={"1121","1714","2728","3800","3801","3812","3813","3844","4001","4025","4026","4033","4034","4722",
                    "4723","4724","6099"};

            boolean trovato=false;

            // il codice tributo deve essere presente e ammesso, l'importo deve essere indicato
            if(indriga>=24 & doc.dich.esisteQuadroRigaModello("RX"+riga+"00000001")) {

                String codice="RX"+riga+"001"+"00000001";

                if(!doc.esisteCampo(codice)) {
                    DIA(Costanti.WARNING_CONTROLLI,"1016",codice,"","");
                } else {
                    for(int i=0;i<codici_tributo.length && !trovato;i++) {
                        if(S(codice).equals(codici_tributo[i]))
                            trovato=true;
                    }
                    if(!trovato)
                        DIA(Costanti.WARNING_CONTROLLI,"1012",codice,S(codice));
                }

                if(L("RX"+riga+"002"+"00000001")==0) {
                    DIA(Costanti.WARNING_CONTROLLI,"1016","RX"+riga+"002"+"00000001","","");
                }

            }
        }

        // controlli sugli impegni a trasmettere la dichiarazione in via telematica
        // B203 = indicatore dell'impegno

        String CF_intermediario="B201";
        String impegno="B203";
        String casella_uffici="B225";

        // The MX flag is kept only for the intermediary code shown. For any other code it is reset
        // to 0 before it drives the offices box.
        if(!S(CF_intermediario).equals("06363391001"))
            inserisciCampo("MX00000000000001","0");

        if(L("MX00000000000001")==1)
            inserisciCampo(casella_uffici,"1");
        else inserisciCampo(casella_uffici,"0");

        String codice="MX00000000000001";

        // Outside assistance, the diagnostics point at the field code returned for the offices box
        // instead of the MX field.
        if(!Costanti.ASSISTENZA)
            codice = restituisciCodiceCampo(casella_uffici);

        // con la casella uffici compilata l'impegno deve valere 2

        if(L(casella_uffici)==1 && I(impegno)!=2)
            DIA(16,"4139",codice,"","");

        // con l'intermediario indicato e l'impegno pari a 2 la casella uffici deve essere compilata

        if(S(CF_intermediario).equals("06363391001") && L(casella_uffici)==0 && I(impegno)==2)
            DIA(16,"4141",codice,"","");

        // in assistenza, con il codice fiscale dell'intermediario presente, l'impegno deve essere indicato
        if(Costanti.ASSISTENZA && doc.esisteCampo(CF_intermediario) && I(impegno)==0)
            DIA(16,"4142","RX","","");
    }

    // Constructor
    public QuadroRX(ContenutoDocumento doc, String quadroDaLiquidare) {
        super(doc, "RX", quadroDaLiquidare);
    }
}
