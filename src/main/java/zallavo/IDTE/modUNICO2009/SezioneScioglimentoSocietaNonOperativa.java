/*
 * Computes a tax figure for each row from primaRiga to ultimaRiga of the given quadro, and puts
 * the total on the row after ultimaRiga. Each row's column 2 is 10 percent of its column 1 (5
 * percent on the last row), rounded, and these values are summed.
 */
package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

public class SezioneScioglimentoSocietaNonOperativa extends Sezione {

    public SezioneScioglimentoSocietaNonOperativa(ContenutoDocumento doc, String quadro, int primaRiga, int ultimaRiga) {
        super(doc, quadro, primaRiga, ultimaRiga);
    }

    protected void liquidaComponente() {
        double impostaCalc = 0;
        String codice = "";
        double totaleImposta = 0;
        double aliquota = 10;

        for (int indriga = primaRiga; indriga <= ultimaRiga; indriga++) {
            String nRiga = Util.formNum(3, indriga);
            // Only the last row uses 5 percent: a column 1 of 1000 gives 100 on earlier rows and
            // 50 on ultimaRiga.
            if (indriga == ultimaRiga)
                aliquota = 5;
            //colonna 2
            codice = quadro + nRiga + "002" + "00000001";
            impostaCalc = 0;
            // A row with no column 1 field still gets a zero written into column 2, and it adds
            // nothing to the total.
            if (doc.dich.esisteCampo(quadro + nRiga + "001" + "00000001")){
                impostaCalc = Math.round(D(quadro + nRiga + "001" + "00000001")*aliquota/100);
            }
            inserisciCampo(codice, impostaCalc);
            totaleImposta += impostaCalc;
            controllaMoltiplicazione(codice, impostaCalc, Costanti.BLOCCANTE_NO_BP);
        }
        // riga dei totali
        String rigaTotali = Util.formNum(3, ultimaRiga + 1);
        codice = quadro + rigaTotali + "002" + "00000001";
        inserisciCampo(codice, totaleImposta);
        if (D(codice) != totaleImposta)
            DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), totaleImposta);
    }
}
