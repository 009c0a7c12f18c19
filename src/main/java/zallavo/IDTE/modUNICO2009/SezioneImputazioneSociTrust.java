/*
 * Splits an income amount, and optionally a loss amount, among the partner rows present across
 * every module. A first pass counts the rows that exist in modules 1 to getNumMaxMod between
 * primaRiga and ultimaRiga. A second pass visits each present row. It requires column 1 or 2, then
 * sets column 4, and column 5 when a loss code is given. Each value is the column 3 percentage of
 * the amount, or an equal share when column 3 is zero.
 */
package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

public class SezioneImputazioneSociTrust extends Sezione {

    /**
     * rc is the control level for every check. The two codes are prefixes completed with
     * "00000001", so the amounts are read from module 1.
     */
    int rc;
    String codice_reddito;
	String codice_perdita;

	protected void liquidaComponente() {

		// The count covers all modules, so equal shares divide the amount by the total number of
		// rows. Division happens only for a present row, so the count is at least 1 there.
		int num_righi=0;
		/*
		 * Conta le righe presenti
		 */

		for (int m=1;m<=getNumMaxMod();m++)
		    for (int r=primaRiga;r<=ultimaRiga;r++)
		       if (doc.dich.esisteQuadroRigaModello(quadro,Util.formNum(3,r),Util.formNum(8,m)) )
		            num_righi++;

		/*
		 * Ogni socio (primaRiga...ultimaRiga)
		 */

		for (int m=1;m<=getNumMaxMod();m++) {
			String modello=Util.formNum(8,m);
			for (int r=primaRiga;r<=ultimaRiga;r++) {
				String riga=Util.formNum(3,r);
				if (doc.dich.esisteQuadroRigaModello(quadro,riga,modello)) {

					/*
					 * Almeno uno fra i campi 1 e 2 deve essere presente
					 */

					String codice=quadro+riga+"001"+modello;
					// A row lacking both columns gets error 1016 on column 1, but its amounts are
					// still computed.
					if (!doc.dich.esisteCampo(codice) &&
					    !doc.dich.esisteCampo(quadro+riga+"002"+modello))
					     DIA(Costanti.BLOCCANTE_NO_BP,"1016",codice,"");

					codice=quadro+riga+"004"+modello;
					double calcolato=0;
					// Example: income 10,000 with 25 in column 3 gives 2,500. With column 3 at
					// zero and 4 rows, each row gets 2,500, whatever percentages other rows
					// declare.
					if  (D(quadro+riga+"003"+modello)!=0) {
						calcolato=D(codice_reddito+"00000001")*D(quadro+riga+"003"+modello)/100;
					} else
						calcolato=D(codice_reddito+"00000001")/num_righi;

					inserisciCampo(codice,calcolato);
					controllaMoltiplicazione(codice,calcolato,rc);

					// An empty loss code skips column 5 entirely.
					if (!codice_perdita.equals("")) {
						codice=quadro+riga+"005"+modello;
						calcolato=0;
						if  (D(quadro+riga+"003"+modello)!=0) {
							calcolato=D(codice_perdita+"00000001")*D(quadro+riga+"003"+modello)/100;
						} else
							calcolato=D(codice_perdita+"00000001")/num_righi;

						inserisciCampo(codice,calcolato);
						controllaMoltiplicazione(codice,calcolato,rc);

					}
				}
			}
		}
	}

    public SezioneImputazioneSociTrust(ContenutoDocumento doc,String quadro,long numMaxmod,int primaRiga,int ultimaRiga, String codice_importo, int rc) {
    	// Passes an empty loss code, so only column 4 is computed.
    	this(doc,quadro,numMaxmod,primaRiga,ultimaRiga,codice_importo,"",rc);
    }

    public SezioneImputazioneSociTrust(ContenutoDocumento doc,String quadro,long numMaxmod,int primaRiga,int ultimaRiga, String codice_reddito,String codice_perdita, int rc) {

        super(doc,quadro,numMaxmod,primaRiga,ultimaRiga);

        this.codice_reddito=codice_reddito;
        this.codice_perdita=codice_perdita;
        this.rc=rc;

    }
}
