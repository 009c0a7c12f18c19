/*
 * Checks and computes the regional split rows of every module of the quadro. Each row carries a
 * region code (001), production values (002, 003) summed into 004, an agevolazione code (005), a
 * rate (006) and the resulting amount (007). The rate is validated either against two default
 * values chosen by region or against the rate that agevolazioniRegionali returns for the region
 * and agevolazione. Column 007 is then computed from 004 and the declared rate. Rows whose
 * agevolazione starts with CR must leave 002–004 and 006 empty and skip the 007 computation.
 */
package zallavo.IDTE.modIRA2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 *  sezione RIPARTIZIONE REGIONALE per quadro IR
 */

public class RipartizioneRegionale extends Sezione{

	QuadroIR.AgevolazioniRegionali agevolazioniRegionali;

	String primoPositivo = new String();
	String primoNegativo = new String();
	String primoGEIEPositivo = "";
	String primoGEIENegativo = "";


	protected class AreaSvantaggiata {

		int codiceRegione = 0;

	}

	AreaSvantaggiata areaSvantaggiata = new AreaSvantaggiata();

	public RipartizioneRegionale (ContenutoDocumento doc, String quadro, int primaRiga, int ultimaRiga, QuadroIR.AgevolazioniRegionali agevolazioniRegionali) {

		super(doc, quadro, primaRiga, ultimaRiga);
                this.agevolazioniRegionali = agevolazioniRegionali;
	}



	protected void liquidaComponente() {
           super.liquidaComponente();

	   int maxModulo = doc.dich.maxModuliDaQuadro(quadro);
           double aliquota = 0;
	   String modulo = "";
	   boolean isCR = false;
	   boolean isXX = false;
           boolean isEsente = false;
           long produzione = 0;
           long quotaGEIE = 0;
           boolean aliquotaAssente = false;
           String codice = "";

           for (int j=1; j<maxModulo+1; j++){
                modulo = Util.formNum(8, j);

		// Raises 4625 once per module when row 044 column 001 exists together with a section
		// spanning rows 1 to 21 of module j.
		if (doc.esisteCampo(quadro + "044001" + modulo) && doc.esisteSezione(quadro, 1, 21, j))
			DIA(Costanti.CONFERMA, "4625", quadro + "      " + modulo, "");

                for (int i=primaRiga; i<ultimaRiga+1; i++){
		    // The default rates are reset for each row, because the region check below may raise
		    // them to 2.9 and 4.82 for the current row only.
		    double aliqAmmessa1 = 1.9;
		    double aliqAmmessa2 = 3.9;
		    String riga = Util.formNum(3, i);
                    String codiceAgevolazione = quadro + riga + "005" + modulo;
		    String agevolazione = S(codiceAgevolazione).trim();
		    isCR = agevolazione.startsWith("CR");
		    isXX = agevolazione.equals("XX");
                    isEsente = agevolazione.startsWith("E");
		    String codiceRegione = quadro + riga + "001" + modulo;

		    if (L(codiceRegione)==0) {
		    	if (doc.dich.esisteQuadroRigaModello(quadro, riga, modulo))
		    		DIA(Costanti.CONFERMA, "4708", codiceRegione, "", "");
		    }
		    else {
		    	int regione = I(codiceRegione);
			if(regione==1 || regione==5 || regione==8 || regione==12 || regione==16) {
				 aliqAmmessa1 = 2.9;
				 aliqAmmessa2 = 4.82;
			}
			// areaSvantaggiata keeps the region of the latest matching row in row and module
			// order; it is overwritten and never reset here.
			if(regione==1 || regione==2 || regione==4 || regione==5 || regione==12 || regione==14 || regione==15 || regione==16)
				areaSvantaggiata.codiceRegione = regione;

	                if (!agevolazione.equals("0") && agevolazione.length()!=0 && !isXX) {
	                    if (!agevolazioniRegionali.esisteAgevolazione(Util.formNum(2,S(codiceRegione)), agevolazione))
	                        DIA(Costanti.BLOCCANTE_NO_BP, "4661", codiceAgevolazione, agevolazione, "");
	                }
		    }

                    // For CR rows, any value in 002, 003, 004 or 006 raises 4649, and so does a
                    // 007 that is zero or positive, so a CR row passes only with a negative 007.
                    if (isCR && (doc.dich.esisteAlmenoUnCampo(quadro, riga, new String[]{"002", "003", "004", "006"}, modulo) || L(quadro + riga + "007" + modulo)>=0))
			DIA(Costanti.BLOCCANTE_NO_BP, "4649", quadro + "      " + modulo, "", "");

                    String codProduzione = quadro + riga + "002" + modulo;
                    String codQuotaGEIE = quadro + riga + "003" + modulo;
                    produzione = L(codProduzione);
                    quotaGEIE = L(codQuotaGEIE);

	            codice = quadro + riga + "004" + modulo;
	            // 004 = 002 + 003, for example 1000 + 200 = 1200; for a zero or negative sum
	            // nothing is inserted, and any nonzero declared 004 raises 4693.
	            long calcolato = produzione + quotaGEIE;
	            if(calcolato>0) {
	            	inserisciCampo(codice, calcolato);
	                if (L(codice)!=calcolato)
	                    DIA(Costanti.BLOCCANTE_NO_BP, "1018", codice, S(codice), calcolato);
	            }
	    	    else if (L(codice)!=0)
	        	DIA(Costanti.BLOCCANTE_NO_BP, "4693", codice, S(codice));

		    codice = quadro + riga + "006" + modulo;
		    aliquota = D(codice);
		    aliquotaAssente = (aliquota==0);

		    // A positive 004 needs a rate unless the row is CR or its agevolazione starts with E;
		    // a zero or negative 004 must have no rate.
		    if (L(quadro + riga + "004" + modulo)>0 ){
		    	if (aliquotaAssente && !isCR && !isEsente) //se è pos. e non ha inserito l'aliq.
		    		DIA(Costanti.CONFERMA, "4728", codice, "", "");
		    }
		    else{
		    	if (!aliquotaAssente) //se è neg. e la comp. c'è l'aliquota
		    		DIA(Costanti.CONFERMA, "4727", codice, "", "");
		    }


		    // Two-character region key for the rate lookup; it is computed even when the region is
		    // 0.
		    String codice_regione = Util.formNum(2, I(codiceRegione));

		    // These are exact double comparisons: an XX row may not use either default rate, a row
		    // with agevolazione "0" must use one of them, and any other agevolazione with a rate,
		    // including an empty one, must equal the looked-up rate.
		    if (isXX) {
	            	  if (aliquota==aliqAmmessa1 || aliquota==aliqAmmessa2)
			DIA(Costanti.BLOCCANTE_NO_BP, "4651", codice, "", "");
		    }
                    else if(!aliquotaAssente) {
		        if (agevolazione.equals("0"))  {
			  if (aliquota!=aliqAmmessa1 && aliquota!=aliqAmmessa2)
	        	    DIA(Costanti.BLOCCANTE_NO_BP, "4689", codice, "", "");
			}
			else if(D(codice) != Util.valoreDouble(agevolazioniRegionali.getAliquota(codice_regione, agevolazione) ) )
	            	  DIA(Costanti.BLOCCANTE_NO_BP, "4726", codice, S(codice), "");
                        }

		    codice = quadro + riga + "007" + modulo;


                    // 007 = round(004 × rate / 100), so 1200 at 3.9 gives Math.round(46.8) = 47;
                    // declared values within 1 of that pass.
                    if (!isCR){
                        calcolato = Math.round(L(quadro + riga + "004" + modulo) * aliquota/100);
                        inserisciCampo(codice, calcolato);
                        if (Math.abs(L(codice)-calcolato)>1)
                          DIA(Costanti.CONFERMA, "1018", codice, S(codice), calcolato);
                    }

                }
           }//fine ciclo moduli

    }

}
