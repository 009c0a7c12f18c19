/*
 * Decides whether a declaration qualifies as mini by checking values in quadri RA and RB, and by
 * checking that certain RB and RP rows and quadro CR are absent. The Dichiarazione it wraps can be
 * replaced through the setter before isMini is called.
 */
package zallavo.IDTE.modUNICOPF2009;

import zallavo.IDTE.generale2009.Dichiarazione;
import zallavo.IDTE.generale2009.Util;

public class Precompilata {
	Dichiarazione dich;
    
        public Precompilata(Dichiarazione _dich)
	{
		this.dich=_dich;
	}
	
       
        /**
         * Returns false at the first item that disqualifies, and true only if every check passes.
         * Each value read in the RA and RB loops must parse as an int, or Integer.parseInt throws
         * NumberFormatException.
         */
        public boolean isMini () {
		int m, r;
		String codice;
		
		for (m = 1; m<=dich.maxModuliDaQuadro("RA"); m++) {
			for (r=1; r<=8; r++) {
				codice = "RA"+Util.formNum(3, r)+"002"+Util.formNum(8, m);
				// In RA rows 1-8 of every module, column 002 may only hold 0, 1, 3 or 4; a 2 in
				// any module makes the result false.
				if (Integer.parseInt(dich.prendiValoreCampo(codice)) != 0 && 
						Integer.parseInt(dich.prendiValoreCampo(codice)) != 1 && 
						Integer.parseInt(dich.prendiValoreCampo(codice)) != 3 && 
						Integer.parseInt(dich.prendiValoreCampo(codice)) != 4)					
					return false;
			}
		}
		
		for (m = 1; m<=dich.maxModuliDaQuadro("RB"); m++) {
			for (r=1; r<=8; r++) {
				codice = "RB"+Util.formNum(3, r)+"002"+Util.formNum(8, m);
				// RB works the other way round: any value passes except 6 and 8.
				if (Integer.parseInt(dich.prendiValoreCampo(codice)) == 6 || 
						Integer.parseInt(dich.prendiValoreCampo(codice)) == 8)					
					return false;
			}
		}
		
		// Merely having RB rows 12-14, RP rows 004 or 005, or quadro CR is enough to return false.
		for (r = 12; r<=14; r++) {
			if (dich.esisteQuadroRiga("RB", Util.formNum(3, r)))
				return false;
		}
		
		if (dich.esisteQuadroRiga("RP","004") || dich.esisteQuadroRiga("RP","005"))
			return false;
		
		if (dich.esisteQuadro("CR"))
			return false;
		
		return true;
	} 
       

	public Dichiarazione getDichiarazione() {
		return dich;
	}

	public void setDichiarazione(Dichiarazione dich) {
		this.dich = dich;
	}

 
     
}
