/*
 * Checks and computes the institutional-activity split of the tax base for every module of the
 * quadro and every row from primaRiga to ultimaRiga. Each field code is built as quadro +
 * three-digit row + three-digit column + eight-digit module. Column 001 of the row after
 * ultimaRiga marks the presence of the official, which suppresses some checks and the 010/013
 * computation. Column 004 is computed from column 002 at a fixed 8.5 percent only when the row has
 * no agevolazione code. Columns 010 and 013 then split the net result into a positive part and a
 * negative part.
 */
package zallavo.IDTE.modIRA2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 *  liquidatore della sezione RIPARTIZIONE BASE IMPONIBILE (ATTIVITA’ ISTITUZIONALI) per quadro IR
 */

public class RipartizioneAttIstituzionale extends Sezione{

	/**
	 * Lookup used to check that a row's agevolazione code exists for its region code; it is
	 * supplied by the caller through the constructor.
	 */
	QuadroIR.AgevolazioniRegionali agevolazioni;


 	public RipartizioneAttIstituzionale (ContenutoDocumento doc, String quadro, int primaRiga, int ultimaRiga, QuadroIR.AgevolazioniRegionali agevolazioni) {

	super(doc, quadro, primaRiga, ultimaRiga);
        this.agevolazioni = agevolazioni;
	}



	protected void liquidaComponente() {
           super.liquidaComponente();

	   // Modules are numbered from 1 to maxModulo inclusive; with zero modules the loop body never
	   // runs.
	   int maxModulo = doc.dich.maxModuliDaQuadro(quadro);
	   String modulo = "";
	   boolean isCR = false;
	   boolean isXX = false;
           boolean presenzaFunzionario = false;
           long baseImponibile = 0;
           long calcolato = 0;
           long dichiarato = 0;
           // Rate applied to column 002 when the row has no agevolazione; on a base of 10000 it
           // gives Math.round(850.0) = 850.
           double aliqAmmessa = 8.5;
           String codice="";

           for (int j=1; j<maxModulo+1; j++){
                modulo = Util.formNum(8, j);

                // la riga successiva all'ultima indica la presenza del funzionario
                presenzaFunzionario = doc.esisteCampo(quadro + Util.formNum(3, ultimaRiga+1) + "001" + modulo);
                // presenzaFunzionario is set once per module and then applies to every row of that
                // module.
                for (int i=primaRiga; i<ultimaRiga+1; i++){

                    String riga = Util.formNum(3, i);
	            String codiceAgevolazione = quadro + riga + "003" + modulo;
	            // The code is trimmed, so the XX and CR tests ignore surrounding spaces.
	            String agevolazione = S(codiceAgevolazione).trim();
	            isCR = agevolazione.startsWith("CR");
                    isXX = agevolazione.equals("XX");
		    String codiceRegione = quadro + riga + "001" + modulo;
                    String codBaseImponibile = quadro + riga + "002" + modulo;
                    baseImponibile = L(codBaseImponibile);
                    // A zero region raises 4708 only when the row exists in the module, and the
                    // base and agevolazione checks are then skipped for that row, but the
                    // computations below still run.
                    if(L(codiceRegione)==0){
                        if(doc.dich.esisteQuadroRigaModello(quadro, riga, modulo))
                        DIA(Costanti.CONFERMA, "4708", codiceRegione, "", "");
                    }
		    else {
                        if(baseImponibile==0 && !presenzaFunzionario){
                          DIA(Costanti.CONFERMA, "4627", codBaseImponibile, "" );
                        }
		        // Empty, "0" and "XX" agevolazioni are not looked up; the region is passed as a
		        // two-character string built by formNum(2, ...).
		        if(!agevolazione.equals("0") && agevolazione.length()!=0 && !isXX){
                            if(!agevolazioni.esisteAgevolazione(Util.formNum(2,S(codiceRegione)), agevolazione))
                              DIA(Costanti.BLOCCANTE_NO_BP, "4661", codiceAgevolazione,agevolazione, "");
                          }
                    }

                   if(presenzaFunzionario){

	              // With the official present, a value in any of columns 002, 003, 004, 006, 007,
	              // 010 or 013 is blocking; the field argument puts three spaces where the column
	              // would be.
	              if(doc.dich.esisteAlmenoUnCampo(quadro, riga, new String[]{"002", "003", "004", "006", "007", "010", "013"}, modulo)){
                        DIA(Costanti.BLOCCANTE_NO_BP,"4628",quadro + riga + "   " + modulo,"","");
                      }
                   }

                    calcolato=0;

		    codice = quadro + riga + "004" + modulo;
		    // Only rows without an agevolazione get column 004 computed; a difference of 1 is
		    // tolerated for rounding, so declared 851 against 850 passes while 852 raises 1018.
		    if (agevolazione.equals("0") || agevolazione.length()==0) {
		      calcolato = Math.round(baseImponibile * aliqAmmessa/100);
		      inserisciCampo(codice, calcolato);
		      if (Math.abs(L(codice)-calcolato)>1) {
		      	 DIA(Costanti.CONFERMA, "1018", codice, S(codice), calcolato);
		      }
		    }

		    // From here on, calcolato holds column 004 as it stands after inserisciCampo, so a row
		    // with an agevolazione is checked against its own declared 004.
		    calcolato = L(codice);
		    codice = quadro + riga + "005" + modulo;
		    dichiarato = L(codice);
		    // A nonzero column 005 is flagged unless the agevolazione starts with CR; separately,
		    // 005 may never exceed 004.
		    if (dichiarato!=0 && !isCR)
		    	DIA(16, "4701", codice, S(codice));
		    if (dichiarato>calcolato)
			DIA(16, "1016", codice, S(codice), calcolato);

                    codice = quadro + riga + "009" + modulo;
		    dichiarato = L(codice);
		    calcolato = L(quadro + riga + "008" + modulo);
		    if (dichiarato>calcolato)
			DIA(Costanti.CONFERMA, "1016", codice, S(codice), calcolato);

                    if(!presenzaFunzionario){
		      codice = quadro + riga + "010" + modulo;
		      // debito = 004 − 005 − 006 − 008; 850 − 0 − 100 − 50 = 700 puts 700 in 010 and 0 in
		      // 013, while −200 puts 0 in 010 and 200 in 013.
		      long debito = L(quadro + riga + "004" + modulo) - L(quadro + riga + "005" + modulo) - L(quadro + riga + "006" + modulo) - L(quadro + riga + "008" + modulo);
                      boolean isDebito = debito > 0;
		      calcolato = isDebito ? debito: 0;
		      inserisciCampo(codice, calcolato);
		      if (L(codice) != calcolato)
			DIA(Costanti.CONFERMA, "1018", codice, S(codice));

		      codice = quadro + riga + "013" + modulo;
                      calcolato = isDebito ? 0: -debito;
		      inserisciCampo(codice, calcolato);
		      if (L(codice) != calcolato)
			DIA(Costanti.CONFERMA, "1018", codice, S(codice));
                    }
		    codice = quadro + riga + "014" + modulo;
		    // Column 014 is capped by 011 + 012 − 010, floored at 0; 100 + 0 − 700 = −600 becomes
		    // 0, so any positive 014 then raises 1027.
		    calcolato = L(quadro + riga + "011" + modulo) + L(quadro + riga + "012" + modulo) - L(quadro + riga + "010" + modulo);
		    if (calcolato<0)
			calcolato = 0;
		    if (L(codice)>calcolato)
			DIA(Costanti.CONFERMA, "1027", codice, S(codice), calcolato);

                            }
             }
        }

}
