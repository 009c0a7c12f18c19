package zallavo.IDTE.modUNICOSP;

import zallavo.IDTE.generale2009.Assistenza;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.modUNICO.ModelloUnico09;

/**
 * Checks and recomputes the RH and RK sections of the return; each method returns the diagnostic
 * code accumulated through Diagnostici.DIA, starting from 0.
 */
public class ModelloU5009 extends ModelloUnico09 implements  Assistenza{

	/**
	 * Validates RH detail rows 1-6 across every module, then writes the totals into module 1 and
	 * emits diagnostic 1018 wherever a stored total differs from the recomputed one.
	 */
	public int liquidaRH(){
		int rc=0;
		String quadro="RH";
		String modulo="";
		String rigaCorrente="";
		int indRiga=0; 
		int numMaxMod=numeroModuliQuadro(quadro);
		long RH007001=0;
		long RH007002=0;
		long RH008001=0;
		long RH009001=0;
		long RH013001=0;
		long RH014001=0;
		long RH011001=0;
		long sommaColonna7=0;
		long sommaColonna8=0;
		
		
		// Totals in module 1 are zeroed first, so a rerun does not start from values left by an
		// earlier pass.
		modulo=Util.formNum(8,1);
		
		inserisciCampo(quadro+"007001"+modulo,0.0);
		inserisciCampo(quadro+"007002"+modulo,0.0);
		inserisciCampo(quadro+"008001"+modulo,0.0);
		inserisciCampo(quadro+"009001"+modulo,0.0);
		inserisciCampo(quadro+"009002"+modulo,0.0);
		inserisciCampo(quadro+"012001"+modulo,0.0);
		inserisciCampo(quadro+"013001"+modulo,0.0);
	    inserisciCampo(quadro+"014001"+modulo,0.0);
		
		for(int numMod=1;numMod<=numMaxMod;numMod++){
			modulo=Util.formNum(8,numMod);
			for(indRiga=1;indRiga<7;indRiga++){
				rigaCorrente=Util.formNum(3,indRiga);
				// Only rows present in the declaration are checked or summed, so absent rows add
				// nothing to any total.
				if(dich.esisteQuadroRigaModello(quadro+rigaCorrente+modulo)){
					if(!dich.esisteCampo(quadro+rigaCorrente+"001"+modulo)){
						rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1016",quadro+rigaCorrente+"001"+modulo,"","");
					}
					if(!dich.esisteCampo(quadro+rigaCorrente+"002"+modulo)){
						rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5137",quadro+rigaCorrente+"002"+modulo,"","");
					}
					// Column 002 selects which totals column 004 feeds: types 1 and 3 add positive
					// amounts to 007002 (as do 5 and 6), and negative amounts of types 1 and 3 go
					// as absolute values to 008001 and 011001 respectively.
					long dichiarato=L(quadro+rigaCorrente+"002"+modulo);
					
					if(!dich.esisteCampo(quadro+rigaCorrente+"003"+modulo)){
						if(L(quadro+rigaCorrente+"002"+modulo)==1 || L(quadro+rigaCorrente+"002"+modulo)==2
								|| L(quadro+rigaCorrente+"002"+modulo)==3||L(quadro+rigaCorrente+"002"+modulo)==4 ){
							
							rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5138",quadro+rigaCorrente+"003"+modulo,"","");
						}
					}
					// Types 1 to 4 require column 003, so this repeats the check just above and
					// can report 5138 twice for the same row.
					if(dichiarato>0 && dichiarato<5){
						if(!dich.esisteCampo(quadro+rigaCorrente+"003"+modulo)){
							rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"5138",quadro+rigaCorrente+"003"+modulo,"","");
						}	
					}
					if(L(quadro+rigaCorrente+"004"+modulo)<=0 && L(quadro+rigaCorrente+"006"+modulo)>0){
						 rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"5181",quadro+rigaCorrente+"006"+modulo,L(quadro+rigaCorrente+"006"+modulo),"");						
					}
					if(L(quadro+rigaCorrente+"004"+modulo)>0 && L(quadro+rigaCorrente+"006"+modulo)>L(quadro+rigaCorrente+"004"+modulo)){
						 rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"5150",quadro+rigaCorrente+"006"+modulo,L(quadro+rigaCorrente+"006"+modulo),"");						
					}
					if(L(quadro+rigaCorrente+"004"+modulo)>0 && L(quadro+rigaCorrente+"007"+modulo)>L(quadro+rigaCorrente+"004"+modulo)){
						 rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"5158",quadro+rigaCorrente+"007"+modulo,L(quadro+rigaCorrente+"007"+modulo),"");						
					}
					if(L(quadro+rigaCorrente+"002"+modulo)==1 || L(quadro+rigaCorrente+"002"+modulo)==3 ){
						RH007001+=L(quadro+rigaCorrente+"006"+modulo);
					}
					if(dichiarato==1 || dichiarato==3 || dichiarato==5  || dichiarato==6){
						if(L(quadro+rigaCorrente+"004"+modulo)>0){
							RH007002+=L(quadro+rigaCorrente+"004"+modulo);
						}
					}
					if(dichiarato==1){
						if(L(quadro+rigaCorrente+"004"+modulo)<0)
							RH008001+=Math.abs(L(quadro+rigaCorrente+"004"+modulo));
					}
					if(dichiarato==3){
						if(L(quadro+rigaCorrente+"004"+modulo)<0)
							RH011001+=Math.abs(L(quadro+rigaCorrente+"004"+modulo));
					}
					if(dichiarato==2 || dichiarato==7){
						RH013001+=L(quadro+rigaCorrente+"004"+modulo);	
					}						
					if(dichiarato==4 || dichiarato==8){
						RH014001+=L(quadro+rigaCorrente+"004"+modulo);
					}
					sommaColonna7+=L(quadro+rigaCorrente+"007"+modulo);
					sommaColonna8+=L(quadro+rigaCorrente+"008"+modulo);
				}
			}
		}		
		// Field keys are section + row(3) + column(3) + module(8), so "00700100000001" is row 7,
		// column 001 of module 1.
		modulo="00000001";
		
		inserisciCampo(quadro+"007001"+modulo,RH007001);
		if(L(quadro+"00700100000001")!=RH007001){
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",quadro+"00700100000001",L(quadro+"00700100000001"),RH007001);
		}
		inserisciCampo(quadro+"007002"+modulo,RH007002);
		if(L(quadro+"00700200000001")!=RH007002){
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",quadro+"00700200000001",L(quadro+"00700200000001"),RH007002);
		}
		inserisciCampo(quadro+"008001"+modulo,RH008001);
		if(L(quadro+"00800100000001")!=RH008001){
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",quadro+"00800100000001",L(quadro+"00800100000001"),RH008001);
		}
		// When 007001 is positive it acts as a floor: with 007001=500, 007002=1200, 008001=900 the
		// result is max(500, 300)=500; otherwise the difference is clamped at 0.
		long RH009002=0;
		if(L(quadro+"00700100000001")>0){
			RH009002=Math.max(L(quadro+"00700100000001"), L(quadro+"00700200000001")-L(quadro+"00800100000001"));
		}
		else
			RH009002=Math.max(0, L(quadro+"00700200000001")-L(quadro+"00800100000001"));
		inserisciCampo(quadro+"009002"+modulo,RH009002);
	if(L(quadro+"00900200000001")!=RH009002){
		rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018",quadro+"00900200000001",L(quadro+"00900200000001"),RH009002);
	}
	
	// This reads the 009002 just stored: with the figures above, 900-(1200-500)=200; it stays 0
	// when 007001 is not positive and is never negative.
	if(L(quadro+"00700100000001")>0){
		RH009001=L(quadro+"00800100000001")-(L(quadro+"00700200000001")-L(quadro+"00900200000001"));
	}	
	if(RH009001<0) RH009001=0;
	
	inserisciCampo(quadro+"009001"+modulo,RH009001);
    if(L("RH00900100000001")!=RH009001){
		rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018",quadro+"00900100000001",L(quadro+"00900100000001"),RH009001);
    }

	// Column 010 is checked against 009002 less 007001, so with 009002=800 and 007001=500 any 010
	// above 300 gives 1027.
	if(L(quadro+"00900200000001")<0){
		if(L(quadro+"01000100000001")>0){
			rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"5156",quadro+"01000100000001",L(quadro+"01000100000001"),"");
		}
	}else{
		 long differenza=L(quadro+"00900200000001")-L(quadro+"00700100000001");
		 if(differenza>0){
			 if(L(quadro+"01000100000001")>differenza){
				 rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1027",quadro+"01000100000001",L(quadro+"01000100000001"),"");
			 }
		 }
	 }
	 
		inserisciCampo(quadro+"011001"+modulo,RH011001);
		if(L(quadro+"01100100000001")!=RH011001){
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",quadro+"01100100000001",L(quadro+"01100100000001"),RH011001);
		}
		String codice="RH01200200000001";
		long calcolato=0;
		// Row 12 column 002 is 009002 minus 010 and 011, again floored by 007001 when that is
		// positive; it is written before 012001 because the next sum reads it back.
		calcolato=L(quadro+"00900200000001")-L(quadro+"01000100000001")-L(quadro+"01100100000001");
		if(L(quadro+"00700100000001")>0){
			calcolato=Math.max(L(quadro+"00700100000001"), calcolato);
		}
		
		inserisciCampo(codice,calcolato);
		if(L(codice)!=calcolato){
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",codice,L(codice),calcolato);
		}		
		
		// Column 001 of row 12 is whatever 010, 011 and 012002 exceed 009002 by, clamped at 0.
		long RH012001 = L(quadro+"01000100000001") + L(quadro+"01100100000001") + L(quadro+"01200200000001") - L(quadro+"00900200000001");
		if(RH012001<0) RH012001=0;
		inserisciCampo(quadro+"012001"+modulo,RH012001);
		if(L(quadro+"01200100000001")!=RH012001){
			rc=Diagnostici.DIA(rc,codGravConferma,codFiscDichiarante,"1018",quadro+"01200100000001",L(quadro+"01200100000001"),RH012001);
		}		
		inserisciCampo(quadro+"013001"+modulo,RH013001);
    if(L(quadro+"01300100000001")!=RH013001){
		rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",quadro+"01300100000001",L(quadro+"01300100000001"),RH013001);
   }
    inserisciCampo(quadro+"014001"+modulo,RH014001);
	if(L(quadro+"01400100000001")!=RH014001){
		rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",quadro+"01400100000001",L(quadro+"01400100000001"),RH014001);
   }
	 // Rows 15 and 16 total columns 007 and 008 over all detail rows of every module, whatever
	 // their type.
	 inserisciCampo(quadro+"015001"+modulo,sommaColonna7);
	    if(L(quadro+"01500100000001")!=sommaColonna7){
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",quadro+"01500100000001",L(quadro+"01500100000001"),sommaColonna7);
	   }
	    inserisciCampo(quadro+"016001"+modulo,sommaColonna8);
	    if(L(quadro+"01600100000001")!=sommaColonna8){
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codFiscDichiarante,"1018",quadro+"01600100000001",L(quadro+"01600100000001"),sommaColonna8);
	   }
		return rc;
	}
	
	/**
	 * Reports diagnostic 1016 with severity 4 for each present RK row 1-13 lacking column 002, 008
	 * or 010; nothing is computed or stored.
	 */
	public int liquidaRK(){
		int rc=0;
		String quadro="RK";
		String modulo="";
		String rigaCorrente="";
		int indRiga=0; 
		int indmod=0;
		int numMaxMod=numeroModuliQuadro(quadro);
			
		for(indmod=1;indmod<=numMaxMod;indmod++){
			modulo=Util.formNum(8,indmod);
			for(indRiga=1;indRiga<14;indRiga++){
				rigaCorrente=Util.formNum(3,indRiga);
				if(dich.esisteQuadroRigaModello(quadro,rigaCorrente,modulo)){
					if(!dich.esisteCampo(quadro+rigaCorrente+"002"+modulo)){
						rc=Diagnostici.DIA(rc,4,codFiscDichiarante,"1016",quadro+rigaCorrente+"002"+modulo,"","");
					}
					if(!dich.esisteCampo(quadro+rigaCorrente+"008"+modulo)){
						rc=Diagnostici.DIA(rc,4,codFiscDichiarante,"1016",quadro+rigaCorrente+"008"+modulo,"","");
					}
					if(!dich.esisteCampo(quadro+rigaCorrente+"010"+modulo)){
						rc=Diagnostici.DIA(rc,4,codFiscDichiarante,"1016",quadro+rigaCorrente+"010"+modulo,"","");
					}

				}
			}
		}				
	    return rc;
	}
	
}
