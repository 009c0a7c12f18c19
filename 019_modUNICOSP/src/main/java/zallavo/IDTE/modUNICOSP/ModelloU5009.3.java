package zallavo.IDTE.modUNICOSP;

import zallavo.IDTE.generale2009.Assistenza;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.modUNICO.ModelloUnico09;
import zallavo.IDTE.modUNICO2009.DatiBilancio;

public class ModelloU5009 extends ModelloUnico09 implements Assistenza {

 /**
  * Module suffix used by the totals from RF048 onward. It holds the same value as the local modulo
  * in liquidaRF, so both address the same fields.
  */
 public static String monoModulo = "00000001";

/**
 * Runs the RF checks on module "00000001" and returns the accumulated return code. Each
 * Diagnostici.DIA call returns the updated code, so every call must be assigned back to rcl or its
 * diagnostic is lost.
 */
public int liquidaRF() {
		String modulo = "00000001";
	    String quadro = "RF";
		
		int rcl=0;

//azzeramento iniziale dei campi calcolati
		
		inserisciCampo(quadro+"029019"+modulo, 0.0);
		// The calculated fields are reset before any check runs, so no sum below can pick up a
		// stale value. RF030 reads RF029 col. 19 and RF049 reads RF030 and RF048, so all three
		// must be recomputed in this order.
		inserisciCampo(quadro+"030001"+modulo, 0.0);
		inserisciCampo(quadro+"046017"+modulo, 0.0);
		inserisciCampo(quadro+"048001"+modulo, 0.0);
		inserisciCampo(quadro+"049001"+modulo, 0.0);
		inserisciCampo(quadro+"052001"+modulo, 0.0);
		inserisciCampo(quadro+"052002"+modulo, 0.0);
		inserisciCampo(quadro+"055002"+modulo, 0.0);
		inserisciCampo(quadro+"065001"+modulo, 0.0);
		inserisciCampo(quadro+"074001"+modulo, 0.0);
		inserisciCampo(quadro+"079002"+modulo, 0.0);
		
// CODICE ATTIVITA'

		if (dich.esisteQuadro("RF") &&
				! dich.esisteCampo(quadro+"001001"+modulo)) {
			// A filled RF section without an activity code gets an inconsistency diagnostic. An
			// existing code is then looked up separately below.
			rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5134",
					quadro+"001001"+modulo,"","");					
		}
		
		if (dich.esisteCampo(quadro+"001001"+modulo)) {
			if (! Util.esisteCodAtt(S(quadro+"001001"+modulo))) {
				rcl=Diagnostici.DIA(rcl,16,this.codFiscDichiarante, "1102",
						quadro+"001001"+modulo,"","");									
			}
		}
		
		// The description is added only in assistance mode and is derived from the code field.
		if (assistenza) {
			inserisciCampo(quadro+"0010A1"+modulo,
					Util.restituisciDescrizioneCodAtt(S(quadro+"001001"+modulo)));
		}
			
	// RF004 e RF005 non possono essere entrambi valorizzati

		if (L(quadro+"004001"+modulo)!=0 && L(quadro+"005001"+modulo)!=0) {
			rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5862",
					quadro+"004001"+modulo,"","");			
		}
		
// RF006: confronto con i valori del quadro EC

		String codice=quadro+"006001"+modulo;
		
		long valoreDich=L(codice);
		
		long valoreCal=L("EC"+"007002"+modulo);

		// Each RF006 column must equal its counterpart in section EC exactly; a missing field on
		// either side reads as 0.
		if (valoreDich!=valoreCal) {
			rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5104",
					codice,valoreDich,valoreCal);
		}
		
		codice=quadro+"006002"+modulo;

		valoreDich=L(codice);
		
		valoreCal=L("EC"+"012002"+modulo);

		if (valoreDich!=valoreCal) {
			rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5104",
					codice,valoreDich,valoreCal);
		}		
		
		codice=quadro+"006003"+modulo;

		valoreDich=L(codice);
		
		valoreCal=L("EC"+"019002"+modulo);

		if (valoreDich!=valoreCal) {
			rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5104",
					codice,valoreDich,valoreCal);
		}
		
		codice=quadro+"006004"+modulo;

		valoreDich=L(codice);
		
		valoreCal=L("EC"+"020002"+modulo);

		if (valoreDich!=valoreCal) {
			rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5104",
					codice,valoreDich,valoreCal);
		}	
				
// RF007, RF008: confronto con gli importi abbinati dal quadro RS
		
		long limite=abbinaRS("RF","007001");

		codice=quadro+"007001"+modulo;

		valoreDich=L(codice);

		if (valoreDich<limite) {
			rcl=Diagnostici.DIA(rcl,this.codGravConferma,this.codFiscDichiarante, "5105",
							codice,valoreDich,limite);			
		}
		
		// Col. 1 of RF007 is also capped by col. 2, so the lower bound from RS and the upper bound
		// both apply.
		limite=L("RF"+"007002"+modulo);
				
		if (valoreDich>limite) {
			rcl=Diagnostici.DIA(rcl,this.codGravConferma,this.codFiscDichiarante, "1027",
					codice,valoreDich,limite);						
		}				

		limite=abbinaRS("RF","007002");

		codice=quadro+"007002"+modulo;
		
		valoreDich=L(codice);

		if (valoreDich<limite) {
			rcl=Diagnostici.DIA(rcl,this.codGravConferma,this.codFiscDichiarante, "5105",
							codice,valoreDich,limite);			
		}

		limite=abbinaRS("RF","008001");

		codice=quadro+"008001"+modulo;
		
		valoreDich=L(codice);

		if (valoreDich<limite) {
			rcl=Diagnostici.DIA(rcl,this.codGravConferma,this.codFiscDichiarante, "5105",
							codice,valoreDich,limite);			
		}

// RF009: con la casella RF000002 barrata, non inferiore al 25% di RF041

		codice=quadro+"009001"+modulo;

		limite=0;
		
		if (L(quadro+"000002"+modulo)==1) {
			// Worked number: RF041 = 1002 gives 250.5, which rounds to a minimum of 251.
			limite=Math.round(L(quadro+"041001"+modulo)*0.25);
			
			if (L(codice)<limite) {
				rcl=Diagnostici.DIA(rcl,this.codGravConferma,this.codFiscDichiarante,
					"5190",codice,"","");
			}
		}		
		
// RF009: con la casella RF000004 barrata, non inferiore alla somma degli importi
// del rigo RF046 la cui colonna precedente vale 8

			String rigaCorrente="";

			limite=0;
			
			if (L(quadro+"000004"+modulo)==1) {

				// Odd columns 1 to 15 of RF046 hold a code and the next even column holds its
				// amount. Only amounts whose code equals 8 are added; for example, col. 3 = 8 adds
				// col. 4.
				for (int indCol=1;indCol<=15;indCol=indCol+2) {
					rigaCorrente=quadro+"046"+Util.formNum(3,indCol)+modulo;
					if (L(rigaCorrente)==8) {
						rigaCorrente=quadro+"046"+Util.formNum(3,indCol+1)+modulo;
						limite=limite+L(rigaCorrente);						
					}
				}
				
				if (L(codice)<limite) {
					rcl=Diagnostici.DIA(rcl,this.codGravConferma,this.codFiscDichiarante,
						"5190",codice,"","");
				}
			}

// controlli delle colonne parziali rispetto alla colonna di riferimento
			
			limite=L(quadro+"012003"+modulo);

			codice=quadro+"012001"+modulo;
			
			valoreDich=L(codice);
			
			if (valoreDich>limite) {
				rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5164",
						codice,valoreDich,limite);			
			}
			
			limite=L(quadro+"015002"+modulo);

			codice=quadro+"015001"+modulo;
			
			valoreDich=L(codice);
			
			if (valoreDich>limite) {
				rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5163",
						codice,valoreDich,limite);			
			}				

			limite=L(quadro+"017002"+modulo);

			codice=quadro+"017001"+modulo;
			
			valoreDich=L(codice);
			
			if (valoreDich>limite) {
				rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5163",
						codice,valoreDich,limite);			
			}

			limite=L(quadro+"019002"+modulo);

			codice=quadro+"019001"+modulo;
			
			valoreDich=L(codice);
			
			if (valoreDich>limite) {
				rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5163",
						codice,valoreDich,limite);			
			}				

			limite=L(quadro+"022002"+modulo);

			codice=quadro+"022001"+modulo;
			
			valoreDich=L(codice);
			
			if (valoreDich>limite) {
				rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5163",
						codice,valoreDich,limite);			
			}				

			// valoreDich still holds RF022 col. 1 here, so RS045 acts as a lower bound for that
			// column.
			limite=L("RS"+"045001"+modulo);
			
			if (valoreDich<limite) {
				rcl=Diagnostici.DIA(rcl,this.codGravConferma,this.codFiscDichiarante, "1027",
						codice,valoreDich,limite);						
			}

			limite=L(quadro+"024003"+modulo);

			codice=quadro+"024001"+modulo;
			
			valoreDich=L(codice);
			
			if (valoreDich>limite) {
				rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5164",
						codice,valoreDich,limite);			
			}				

			codice=quadro+"024002"+modulo;
			
			valoreDich=L(codice);
			
			if (valoreDich>limite) {
				rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5173",
						codice,valoreDich,limite);			
			}				

			// Col. 3 must be at least col. 1 plus col. 2; for example, 100 + 50 requires 150 or
			// more.
			limite=L(quadro+"024001"+modulo)
			+L(quadro+"024002"+modulo);

			codice=quadro+"024003"+modulo;
			
			valoreDich=L(codice);
			
			if (valoreDich<limite) {
				rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5101",
						codice,valoreDich,limite);			
			}				

			limite=L(quadro+"028003"+modulo);

			codice=quadro+"028001"+modulo;
			
			valoreDich=L(codice);
			
			if (valoreDich>limite) {
				rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5164",
						codice,valoreDich,limite);			
			}				

			codice=quadro+"028002"+modulo;
			
			valoreDich=L(codice);
			
			if (valoreDich>limite) {
				rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5173",
						codice,valoreDich,limite);			
			}				

//			RF029019: somma delle colonne pari del rigo RF029
			
			valoreCal=L(quadro+"029002"+modulo)
			+L(quadro+"029004"+modulo)
			+L(quadro+"029006"+modulo)			
			+L(quadro+"029008"+modulo)		
			+L(quadro+"029010"+modulo)		
			+L(quadro+"029012"+modulo)		
			+L(quadro+"029014"+modulo)		
			+L(quadro+"029016"+modulo)		
			+L(quadro+"029018"+modulo);
			
			// The computed total is written first and then compared with the stored value. RF030
			// below reads this field, so this step must come before it.
			codice=quadro+"029019"+modulo;
		
			inserisciCampo(codice,valoreCal);
			
			if (L(codice)!=valoreCal) {
				rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "1018",
						codice,L(codice),valoreCal);									
			}
			
// RF030001: somma dei righi da RF007 a RF029
			
			codice=quadro+"030001"+modulo;
			
			valoreCal = L(quadro+"007002"+modulo)
			+L(quadro+"008001"+modulo)
			+L(quadro+"009001"+modulo)
			+L(quadro+"010001"+modulo)
			+L(quadro+"011001"+modulo)
			+L(quadro+"012003"+modulo)
			+L(quadro+"013001"+modulo)
			+L(quadro+"014001"+modulo)
			+L(quadro+"015002"+modulo)
			+L(quadro+"016001"+modulo)
			+L(quadro+"017002"+modulo)
			+L(quadro+"018001"+modulo)
			+L(quadro+"019002"+modulo)
			+L(quadro+"020001"+modulo)
			+L(quadro+"021001"+modulo)
			+L(quadro+"022002"+modulo)
			+L(quadro+"023001"+modulo)
			+L(quadro+"024003"+modulo)
			+L(quadro+"025001"+modulo)
			+L(quadro+"026001"+modulo)
			+L(quadro+"027001"+modulo)
			+L(quadro+"028003"+modulo)
			+L(quadro+"029019"+modulo);				
			
			inserisciCampo(codice,valoreCal);
				
			valoreDich=L(codice);

			if (valoreDich!=valoreCal) {
				rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "1018",
						codice,valoreDich,valoreCal);
			}
									
// RF031, RF032: confronto con gli importi abbinati dal quadro RS

			limite=L(quadro+"031002"+modulo);

			codice=quadro+"031001"+modulo;
			
			valoreDich=L(codice);
			
			if (valoreDich>limite) {
				rcl=Diagnostici.DIA(rcl,this.codGravConferma,this.codFiscDichiarante, "5163",
						codice,valoreDich,limite);			
			}				

			valoreCal=abbinaRS("RF","031001");

			if (L(codice)!=valoreCal) {
				rcl=Diagnostici.DIA(rcl,this.codGravConferma,this.codFiscDichiarante, "1017",
						codice,L(codice),valoreCal);						
			}

			valoreCal=abbinaRS("RF","031002");

			codice=quadro+"031002"+modulo;
			
			if (L(codice)!=valoreCal) {
				rcl=Diagnostici.DIA(rcl,this.codGravConferma,this.codFiscDichiarante, "1017",
						codice,L(codice),valoreCal);						
			}
			
			valoreCal=abbinaRS("RF","032001");

			codice=quadro+"032001"+modulo;
			
			if (L(codice)!=valoreCal) {
				rcl=Diagnostici.DIA(rcl,this.codGravConferma,this.codFiscDichiarante, "1017",
						codice,L(codice),valoreCal);						
			}
			
			// RF034001: valore assoluto di RJ012001 se negativo, altrimenti zero
			
			valoreCal = L("RJ"+"012001"+modulo);
			
			codice=quadro+"034001"+modulo;
			
			// Worked number: RJ012 = -500 gives 500, while RJ012 = 300 gives 0.
			if (valoreCal < 0) {
				valoreCal = Math.abs(valoreCal);
			}
			else {
				valoreCal = 0;
			}

			inserisciCampo(codice,valoreCal);

			if (L(codice)!=valoreCal) {
				rcl=Diagnostici.DIA(rcl,this.codGravConferma,this.codFiscDichiarante, "1017",
						codice,L(codice),valoreCal);						
			}			

			limite=L(quadro+"036002"+modulo);

			codice=quadro+"036001"+modulo;
			
			valoreDich=L(codice);
			
			if (valoreDich>limite) {
				rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5163",
						codice,valoreDich,limite);			
			}				

			limite=L(quadro+"027001"+modulo);
			
			codice=quadro+"040001"+modulo;

			valoreDich=L(codice);			

			if (valoreDich>limite) {
				rcl=Diagnostici.DIA(rcl,this.codGravConferma,this.codFiscDichiarante,
					"5153",codice,valoreDich,limite);
			}

			limite=L(quadro+"044002"+modulo);

			codice=quadro+"044001"+modulo;
			
			valoreDich=L(codice);
			
			if (valoreDich>limite) {
				rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5163",
						codice,valoreDich,limite);			
			}
			
// RF046017: somma delle colonne pari del rigo RF046
			
			valoreCal = L(quadro+"046002"+modulo)
			+L(quadro+"046004"+modulo)
			+L(quadro+"046006"+modulo)		
			+L(quadro+"046008"+modulo)	
			+L(quadro+"046010"+modulo) 	
			+L(quadro+"046012"+modulo)	
			+L(quadro+"046014"+modulo)	
			+L(quadro+"046016"+modulo);
			
			codice=quadro+"046017"+modulo;
			
			inserisciCampo(codice, valoreCal);

			if (L(codice)!=valoreCal) {
				rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "1018",
						codice,L(codice),valoreCal);									
			}

			limite=L(quadro+"047002"+modulo);

			codice=quadro+"047001"+modulo;
			
			valoreDich=L(codice);
			
			if (valoreDich>limite) {
				rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5163",
						codice,valoreDich,limite);			
			}
			
// RF048001: somma dei righi da RF031 a RF047

			codice=quadro+"048001"+modulo;

			// Reads the totals through monoModulo rather than modulo. RF034 and RF046 col. 17 must
			// already be written above.
			valoreCal=L("RF"+"031002"+monoModulo)
			+L("RF"+"032001"+monoModulo)
			+L("RF"+"033001"+monoModulo)
			+L("RF"+"034001"+monoModulo)
			+L("RF"+"035001"+monoModulo)
			+L("RF"+"036002"+monoModulo)
			+L("RF"+"037001"+monoModulo)
			+L("RF"+"038001"+monoModulo)
			+L("RF"+"039001"+monoModulo)
			+L("RF"+"040001"+monoModulo)
			+L("RF"+"041001"+monoModulo)
			+L("RF"+"042001"+monoModulo)
			+L("RF"+"043001"+monoModulo)
			+L("RF"+"044002"+monoModulo)
			+L("RF"+"045001"+monoModulo)
			+L("RF"+"046017"+monoModulo)
			+L("RF"+"047002"+monoModulo);

			inserisciCampo(codice,valoreCal);
			
			valoreDich=L(codice);
			
			if (valoreDich!=valoreCal) {
				rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "1018",
						codice,valoreDich,valoreCal);									
			}
			
// RF049001: RF004 - RF005 + RF006 col. 4 + RF030 - RF048

			codice=quadro+"049001"+modulo;

			valoreCal=L("RF"+"004001"+monoModulo)
			-L("RF"+"005001"+monoModulo)
			+L("RF"+"006004"+monoModulo)
			+L("RF"+"030001"+monoModulo)
			-L("RF"+"048001"+monoModulo);
			
			inserisciCampo(codice,valoreCal);		

			valoreDich=L(codice);

			if (valoreDich!=valoreCal) {
				rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "1018",
						codice,valoreDich,valoreCal);
			}
			
			limite=L("RF"+"050002"+modulo);
			
			codice=quadro+"050001"+modulo;
	
			valoreDich=L(codice);
			
			if (valoreDich>limite) {
				rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante,
						"5163",codice,valoreDich,limite);
			}
			
			// Whether RF050 col. 1 is present, not its value, decides the rules for RF052, RF053
			// and RF055.
			boolean redditiArt5 = dich.esisteCampo(quadro+"050001"+modulo);
			
// RF052002: RF049 + RF050 col. 2 - RF051, non inferiore a RF050 col. 1 se presente

			codice=quadro+"052002"+modulo;
			
				// Worked number: RF049 = 1000, RF050 col. 2 = 200 and RF051 = 300 give 900. With
				// RF050 col. 1 = 1200 present, the result is raised to 1200.
				valoreCal=L(quadro+"049001"+monoModulo)+
				+L(quadro+"050002"+monoModulo)-
				L(quadro+"051001"+monoModulo);	
			
			if (redditiArt5) {				
				valoreCal=Math.max(L("RF"+"050001"+modulo), valoreCal);
			}			
			
			inserisciCampo(codice, valoreCal);

			valoreDich = L(codice);
			
			if (valoreDich != valoreCal) {
				rcl=Diagnostici.DIA(rcl,codGravConferma,codFiscDichiarante, "1018",
						codice,valoreDich,valoreCal);
			}				
			
// RF052001: calcolato solo in presenza di RF050 col. 1, mai negativo

			codice=quadro+"052001"+modulo;
			
			if (redditiArt5) {
				// Uses the RF052 col. 2 value just written. In the example above this gives 300 -
				// (1200 - 1200) = 300; without the raise it would give 300 - 300 = 0.
				valoreCal = L(quadro+"051001"+monoModulo) - (L(quadro+"049001"+monoModulo)+
						L(quadro+"050002"+monoModulo)-L(quadro+"052002"+monoModulo));
			} else {
				valoreCal = 0;
			}
			
			if (valoreCal < 0) {
				valoreCal = 0;
			}
			
			inserisciCampo(codice, valoreCal);

			valoreDich = L(codice);
			
			if (valoreDich != valoreCal) {
				rcl=Diagnostici.DIA(rcl,codGravConferma,codFiscDichiarante, "1018",
						codice,valoreDich,valoreCal);
			}
										
//			RF053: non superiore al reddito di RF052 col. 2
			
			long reddito = L(quadro+"052002"+modulo);
			
			codice=quadro+"053001"+modulo;

			valoreDich=L(codice);
						
			// Only a strictly positive RF052 col. 2 counts as income. With zero or a negative
			// amount, RF053 must be empty and RF054 takes over.
			boolean isReddito = reddito > 0;
			
			if (isReddito) {
				if (valoreDich > reddito) {
					rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5174",
							codice,valoreDich,reddito);
				}				
			} else {
				if (valoreDich!=0) {
					rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5867",
							codice,valoreDich,"");
				}				
			}
			
			if (redditiArt5) {
				// With RF050 col. 1 present, RF053 is also capped by income minus that column; for
				// example, 1200 - 1000 allows at most 200.
				limite = reddito - L(quadro+"050001"+monoModulo);
				
				valoreDich=L(codice);

				if (valoreDich>limite) {
					rcl=Diagnostici.DIA(rcl,this.codGravConferma,this.codFiscDichiarante, "5174",
							codice,valoreDich,limite);									
				}
			}
				
//			RF054: ammesso solo in assenza di reddito positivo
			
			codice=quadro+"054001"+modulo;

			valoreDich=L(codice);
			
			// With no positive income, RF054 may not exceed the loss in absolute value; with
			// positive income it must be zero.
			if (!isReddito) {
				if (Math.abs(valoreDich) > Math.abs(reddito)) {
					rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5175",
							codice,valoreDich,limite);
				}
			} else {
				if (valoreDich!=0) {
					rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5852",
							codice,"","");
				}
			}
			
// RF055 col. 1: non superiore al reddito residuo
			
			codice=quadro+"055001"+modulo;

			valoreDich=L(codice);

			// limite is income net of RF053, and valoreCal further subtracts RF050 col. 1. Worked
			// number: 1200 - 100 = 1100, then 1100 - 1000 = 100.
			limite=reddito - L(quadro+"053001"+monoModulo);
			
			valoreCal = limite - L(quadro+"050001"+monoModulo);
			
			if (isReddito) {
				if (redditiArt5) {
					if (limite > 0) {
						if (valoreDich > limite) {
							rcl=Diagnostici.DIA(rcl,this.codGravConferma,this.codFiscDichiarante, "1027",
									codice,valoreDich,limite);								
						}
					}
				} else {
						// limite is replaced here, so RF055 col. 2 below uses the reduced amount
						// on this path only.
						limite = valoreCal;
						
						if (limite > 0) {
							if (valoreDich > limite) {
								rcl=Diagnostici.DIA(rcl,this.codGravConferma,this.codFiscDichiarante, "1027",
										codice,valoreDich,limite);								
							}
						} else {
							if (valoreDich != 0) {
								rcl=Diagnostici.DIA(rcl,this.codGravConferma,this.codFiscDichiarante, "5191",
										codice,valoreDich,limite);									
							}
						}
					}
			} else {
				if (valoreDich != 0) {
					rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5191",
							codice,valoreDich,limite);									
				}
			}
							
// RF055 col. 2

			codice=quadro+"055002"+modulo;

			// With positive income, col. 2 is the residual after col. 1. Otherwise it is the loss
			// plus RF054; for example, -800 + 300 = -500.
			if (isReddito) {
				valoreCal = limite - L(quadro+"055001"+monoModulo);
			} else {
				valoreCal = reddito + L(quadro+"054001"+monoModulo);
			}

			inserisciCampo(codice,valoreCal);
			
			valoreDich=L(codice);
			
			if (valoreDich!=valoreCal) {
				rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "1018",
						codice,valoreDich,valoreCal);									
			}
		
//			dati di bilancio dal rigo 56
		
			DatiBilancio datiBil = new DatiBilancio(new ContenutoDocumento(recordB,dich),quadro,56);
			
			// The balance-sheet data from row 56 are settled by DatiBilancio on the same document
			// content. Its return code is then merged into rcl, so the merge must follow
			// liquida().
			datiBil.liquida();
			
			rcl=Util.aggRc(rcl, Costanti.restituisciRC());
			
			limite=L(quadro+"076002"+modulo);

			codice=quadro+"076001"+modulo;
			
			valoreDich=L(codice);
			
			if (valoreDich>limite) {
				rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "5163",
						codice,valoreDich,limite);			
			}
			
			// RF079002: RF077 - RF078, mai negativo
			
			codice=quadro+"079002"+modulo;
			
			// Worked number: RF077 = 300 and RF078 = 500 give 0, not -200.
			valoreCal=Math.max(0,L(quadro+"077002"+modulo)-L(quadro+"078002"+modulo));

			inserisciCampo(codice,valoreCal);

			if (L(codice)!=valoreCal) {
				rcl=Diagnostici.DIA(rcl,this.codGravDatiIncoerenti,this.codFiscDichiarante, "1018",
						codice,L(codice),valoreCal);
			}
				
			// The cap is 0.5% of RF082 col. 2; for example, 10000 allows at most 50.
			if (L(quadro+"080002"+modulo)>Math.round(L(quadro+"082002"+modulo)*0.005)) {
				rcl=Diagnostici.DIA(rcl,this.codGravConferma,this.codFiscDichiarante, "1027",
						quadro+"080002"+modulo
						,L(quadro+"080002"+modulo)
						,Math.round(D(quadro+"082002"+modulo)*0.005));
			}
			
			// The cap is 5% of RF082 col. 2; for example, 10000 allows at most 500.
			if (L(quadro+"081002"+modulo)>Math.round(L(quadro+"082002"+modulo)*0.05)) {
				rcl=Diagnostici.DIA(rcl,this.codGravConferma,this.codFiscDichiarante, "1027",
						quadro+"081002"+modulo
						,L(quadro+"081002"+modulo)
						,Math.round(L(quadro+"082002"+modulo)*0.05));
			}
				
			return rcl;
			
		}

}
