/*
 * Building rows of the RB section with extra column codes, a spending column and a legal-status
 * field. The constructor stores every column code in the inherited fields, and the two row-level
 * methods read values through these codes.
 */
package zallavo.IDTE.modUNICOSE2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.modUNICO2009.SezioneFabbricati;


public class SezioneFabbricatiENC extends SezioneFabbricati {
    private String s_Natura_Giuridica;
    private String s_Spese;
    
	
    public SezioneFabbricatiENC(ContenutoDocumento contDoc, String nome, long numMaxMod,int primaRiga, int ultimaRiga, String rendita, String colUtilizzo, String colGiorni, String colPerc, String colCanone, String colSpese, String colCasi, String colContinuazione, String colImporto, String ctgSup, String colICI, String colNatura){
        super( contDoc,nome,numMaxMod,primaRiga,ultimaRiga);
        s_Rendita = rendita;
        s_Utilizzo  = colUtilizzo;
        s_Giorni = colGiorni;
        s_Percentuale = colPerc;
        s_Canone = colCanone;
        s_Spese = colSpese;
        s_CasiPart = colCasi;
        s_Continuazione = colContinuazione;
        s_Imponibile = colImporto;
        // The ctgSup argument is stored in s_Cod_Comune.
        s_Cod_Comune = ctgSup   ;
        s_Ici = colICI;
        s_Natura_Giuridica = colNatura;
    }

    /**
     * A nonzero spending column is accepted only when the legal-status code is 7–21, 51 or 55.
     * Otherwise it raises confirmation diagnostic 5277.
     */
    protected void controlliParticolari(String miaRiga, String mioModello){
        boolean soggettiLetteraC = false;
        if(   (L(this.s_Natura_Giuridica) >= 7 && L(this.s_Natura_Giuridica) <= 21)
           || (L(this.s_Natura_Giuridica) == 51 )
           || (L(this.s_Natura_Giuridica) == 55 ))
            soggettiLetteraC=true;
        
        if (D(quadro+miaRiga + this.s_Spese + mioModello)!=0 &&   !soggettiLetteraC)
                DIA(Costanti.CONFERMA, "5277", quadro+miaRiga + this.s_Spese + mioModello, "");

    }


	
    /**
     * The spending limit is 15% of the rent, rounded, plus 1. For example, a rent of 10000 gives
     * 1501, so spending of 1600 raises 1027 and the method returns 1501. The result is the lower
     * of the limit and the declared spending.
     */
    protected double calcolaLimiteSpesa(String miaRiga, String mioModello){
		double limiteSpesa = 0;
		limiteSpesa = Math.round(D("RB" + miaRiga + this.s_Canone + mioModello)*0.15) + 1;
		if (D("RB" + miaRiga + this.s_Spese + mioModello)>limiteSpesa)
			DIA(Costanti.CONFERMA,"1027",quadro + miaRiga + this.s_Spese + mioModello, S("RB" + miaRiga + this.s_Spese + mioModello),limiteSpesa);
		limiteSpesa = Math.min(limiteSpesa,D("RB" + miaRiga + this.s_Spese + mioModello));
		return limiteSpesa;
	}	

}
