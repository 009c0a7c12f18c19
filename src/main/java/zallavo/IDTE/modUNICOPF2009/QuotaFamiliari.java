/*
 * Checks a family-share field, named by the code passed in, against half of the given income
 * rounded with Math.round. It then rewrites the field when the share exceeds the income residue or
 * overshoots half.
 */
package zallavo.IDTE.modUNICOPF2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

public class QuotaFamiliari extends Sezione{


    private long reddito=0;
    private String quota_familiari="";

    public QuotaFamiliari(ContenutoDocumento doc,String quadro,long reddito,String quota_familiari) {
        super(doc,quadro);
        this.reddito=reddito;
        this.quota_familiari=quota_familiari;
    }

    protected void liquidaComponente() {

        double comodo=0;

        if(reddito>0) {

            // Example: an income of 101 gives 50.5, which rounds to 51, so shares up to 52 pass
            // the check below.
            comodo=Math.round(reddito*0.5);

            if(L(quota_familiari)<0)
                DIA(Costanti.CONFERMA,"1078",quota_familiari,S(quota_familiari));

            if(L(quota_familiari)>comodo+1)
                DIA(Costanti.CONFERMA,"1027",quota_familiari,S(quota_familiari),comodo);
        } else {

            comodo=Math.round(reddito*0.5);

            if(L(quota_familiari)>0)
                DIA(Costanti.CONFERMA,"1027",quota_familiari,S(quota_familiari),comodo);
            else
                if(L(quota_familiari)!=0 && Math.abs(L(quota_familiari)-comodo)>1)
                    DIA(Costanti.CONFERMA ,"1018",quota_familiari,S(quota_familiari),comodo);
        }

        // se la quota supera il residuo del reddito, la riduco al residuo

        comodo=reddito-L(quota_familiari);
        // Example: an income of 100 with a share of 70 leaves 30, which is lower than the share,
        // so the share becomes 30.
        if(comodo>0 && comodo<L(quota_familiari))
            inserisciCampo(quota_familiari,comodo);

        // se l'importo risultasse maggiore, limito l'importo della quota

        if(comodo<0 && Math.abs(comodo)<Math.abs(L(quota_familiari)))
        {
            comodo=Math.round(reddito*0.5);
            inserisciCampo(quota_familiari,comodo);
        }

        // l'importo dovrebbe essere pari alla meta' del totale
        if(comodo<0 && L(quota_familiari)!=0 && (Math.abs(comodo)==Math.abs(L(quota_familiari))+2 ||
                Math.abs(comodo) == Math.abs(L(quota_familiari))+3) )
        {
            // This uses the residue from above unless the previous step replaced it. Example: an
            // income of -100 with a share of -49 leaves -51, two more in size than the share, so
            // the share becomes -50.
            comodo=Math.round(reddito*0.5);
            inserisciCampo(quota_familiari,comodo);
        }

    }
}
