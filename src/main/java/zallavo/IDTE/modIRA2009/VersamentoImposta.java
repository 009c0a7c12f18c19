/*
 * Checks the payment section of the quadro. It totals column 007 of rows 1–21 across all modules
 * into row 022 and checks the credit, advance and excess fields of rows 023–028. It then derives
 * the net amount into rows 029 and 030 and checks that rows 030–034 balance. Single-value rows use
 * module 00000001, while rows 026–028 are checked in every module.
 */
package zallavo.IDTE.modIRA2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * liquidazione VERSAMENTO DELL’IRAP E QUALIFICA DEL DICHIARANTE per quadro IR
 */

public class VersamentoImposta extends Sezione{

    public VersamentoImposta (ContenutoDocumento doc, String quadro) {

	super(doc, quadro);

   }

    protected void liquidaComponente() {
        super.liquidaComponente();

        int maxModulo = doc.dich.maxModuliDaQuadro(quadro);

        String modulo = "";
        long totaleImpostaCalcolato = 0;
        String codice="";
        long totaleImposta = 0;
        long creditoImposta = 0;

        for (int j=1; j<maxModulo+1; j++){
            modulo = Util.formNum(8, j);
            for (int i=1; i<22; i++){
                // Summed across every module, while the total is stored in module 1 only.
                totaleImpostaCalcolato += L(quadro+Util.formNum(3,i)+"007"+modulo);
            }
        }
        codice = quadro + "022001" + "00000001";
        inserisciCampo(codice, totaleImpostaCalcolato);
        totaleImposta = L(codice);
        if(totaleImposta != totaleImpostaCalcolato)
            DIA(Costanti.CONFERMA, "1018", codice, S(codice), totaleImpostaCalcolato);

        codice = quadro + "023001" + "00000001";
        creditoImposta = L(codice);
        if(creditoImposta>totaleImposta)
            DIA(Costanti.CONFERMA, "4714", codice, S(codice), totaleImposta);



        int maxModuli = doc.dich.maxModuliDaQuadro(quadro);

        // When field IK00000300000001 is absent, monomodulo is true, and modules above 1 must then
        // leave rows 026–028 empty or raise 1052.
        boolean monomodulo = !doc.esisteCampo("IK00000300000001");

        for (int i=1; i<maxModuli+1; i++){
            String mod = Util.formNum(8, i);
            String codiceAccontiSospesi = quadro + "026001" + mod;
            // Row 026 column 001 may not exceed row 026 column 002 in the same module.
            long accontiVersati = L(quadro + "026002" + mod);
            if (L(codiceAccontiSospesi) > accontiVersati)
                DIA(Costanti.CONFERMA, "4715", codiceAccontiSospesi, S(codiceAccontiSospesi), accontiVersati);
            String codiceEccedenza = quadro + "027001" + mod;
            // The limit is 3% of row 026 column 002 plus 1, so 10000 gives Math.round(300.0) + 1 =
            // 301.
            long limite = Math.round(accontiVersati*(long)3/100.0)+1;// <= 3%
            if (L(codiceEccedenza) > limite)
                DIA(Costanti.CONFERMA, "1027", codiceEccedenza, S(codiceEccedenza), limite);

            if(monomodulo && i>1){
                if(L(codiceAccontiSospesi) != 0)
                  DIA(Costanti.BLOCCANTE_NO_BP, "1052",codiceAccontiSospesi, "");
                if(accontiVersati != 0)
                  DIA(Costanti.BLOCCANTE_NO_BP, "1052",quadro + "026002" + mod, "");
                if(L(codiceEccedenza) != 0)
                  DIA(Costanti.BLOCCANTE_NO_BP, "1052",codiceEccedenza, "");
                if(L(quadro + "028001" + mod) != 0)
                  DIA(Costanti.BLOCCANTE_NO_BP, "1052",quadro + "028001" + mod, "");
            }

        }

        // importo = 022 − 023 − 024 + 025 − 026/002 + 028, all taken from module 1; 1000 − 200 − 0
        // + 0 − 300 + 0 = 500 puts 500 in 029 and 0 in 030.
        long importo = (totaleImposta - creditoImposta - L(quadro + "024001" + "00000001") + L(quadro + "025001" + "00000001") - L(quadro + "026002" + "00000001") + L(quadro + "028001" + "00000001") );
        boolean isDebito = importo > 0;

        codice = quadro + "029001" + "00000001";
        long calcolato = isDebito ? importo: 0;
        inserisciCampo(codice, calcolato);
        if(L(codice) != calcolato)
           DIA(Costanti.CONFERMA, "1018", codice, S(codice), calcolato);

        codice = quadro + "030001" + "00000001";
        calcolato = isDebito ? 0: -importo;
        inserisciCampo(codice, calcolato);
        if(L(codice) != calcolato)
           DIA(Costanti.CONFERMA, "1018", codice, S(codice), calcolato);


        // codice still points at row 030 here, so the balance checked is 030 + 031 = 032 + 033 +
        // 034.
        if ( (L(codice) + L(quadro + "031001" + "00000001"))
             !=   ( L(quadro + "032001" + "00000001") + L(quadro + "033001" + "00000001") + L(quadro + "034001" + "00000001") )  )
            DIA(Costanti.BLOCCANTE_NO_BP, "4681", quadro, "" );

        codice = quadro + "034001" + "00000001";

        // A nonzero 034 is blocking when quadro IQ, IP or IK is present.
        boolean presenzaQuadri = doc.esisteQuadro("IQ") || doc.esisteQuadro("IP") || doc.esisteQuadro("IK");
        if(L(codice) != 0 && presenzaQuadri)
          DIA(Costanti.BLOCCANTE_NO_BP, "4683", codice, "");
   }
}
