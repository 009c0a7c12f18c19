/*
 * Validates the RZ form across all of its modules and raises diagnostics through DIA. Each module
 * is checked in turn: the header and first-row fields, rows 2–10 as a percentage of a base, row 11
 * at a fixed 20%, and rows 12–28, which are handed to RigaVersamentiSostituti. Then the year
 * fields and the totals rows of module 1 are checked, the totals against bounds computed by
 * troncaRZ. In assistance mode the shared Costanti.CONFERMA level is changed at the start and at
 * the end of the run.
 */
package zallavo.IDTE.modUNICOSE2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;
import zallavo.IDTE.liquidatori2009.Riga;
import zallavo.IDTE.liquidatori2009.RigaVersamentiSostituti;

public class QuadroRZ extends Quadro {
    protected void liquidaComponente() {
        String nMod = "";
        String nRiga = "";
        int indmod = 0;
        String codice = "";
        Riga r;
        
        String mod1 = "00000001";
		long[] limiti = new long[2];
        
        // In assistance mode, a value of 1 in the MZ field of module 1 lowers the confirmation
        // level to 4 for the rest of this run.
        if (Costanti.ASSISTENZA) {
            if (L("MZ000000" + mod1) == 1)
                Costanti.CONFERMA = 4;
        }
        
        int numMaxMod = doc.dich.maxModuliDaQuadro("RZ");
        
        for (indmod = 1; indmod <=numMaxMod; indmod++) {
            // Field codes are the row code plus the column code plus the module number as 8
            // digits, for example "RZ001001" + "00000002".
            nMod = Util.formNum(8,indmod);
            
            codice = "MZ000000" + nMod;
            // The MZ field may be nonzero only on module 1.
            if ((indmod!=1) && L(codice)!=0) DIA(Costanti.BLOCCANTE_NO_BP,"1052",codice,"","");
            
            codice = "RZ001001" + nMod;
            if (Util.isNumericoAssoluto(S(codice).trim()) && L(codice)==L("B2"))
                DIA(Costanti.CONFERMA,"5278","RZ001001" +nMod, S(codice),"");
            codice = quadro + "001002" + nMod;
            // A value in column 002 is blocked when column 001 of the same row does not exist.
            if (!doc.dich.esisteCampo(quadro + "001001"+nMod) && I(codice)>0) {
                DIA(Costanti.BLOCCANTE_NO_BP, "5305",codice, S(codice));
            }
            
			// Rows 2 to 10: column 003 must match column 001 times the percentage in column 002,
			// with a tolerance of 1. For example, 1000 at 20 gives 200, so 202 raises 1018.
			for(int rr = 2; rr < 11; rr++) {
				nRiga = Util.formNum(3,rr);
				if (doc.dich.esisteQuadroRigaModello("RZ", nRiga, nMod)) {
					if (L("RZ" +nRiga + "001" + nMod) == 0) {
						DIA(Costanti.BLOCCANTE_NO_BP,"1016","RZ"+nRiga+"001"+ nMod,"","");
					}
					if (D("RZ" +nRiga + "002" + nMod) == 0) {
						DIA(Costanti.BLOCCANTE_NO_BP,"1016","RZ"+nRiga+"002"+ nMod,"","");
					}
				}
				// The product is truncated toward zero by the long cast, not rounded.
				long op = (long)(D("RZ" +nRiga + "001" + nMod) * D("RZ" +nRiga + "002" + nMod) / 100.0);
				if (Math.abs(L("RZ" +nRiga + "003" + nMod)-op)>1)
					DIA(Costanti.CONFERMA,"1018","RZ"+nRiga+"003"+ nMod, S("RZ"+nRiga+"003"+ nMod),op);
			}
			
            // Row 11 uses a fixed rate of 20% instead of a declared one.
            double op = D("RZ011001" + nMod) * 0.20;
            if (Math.abs(L("RZ011003" + nMod)-op)>1.0)
                DIA(Costanti.CONFERMA, "1018", "RZ011003" + nMod,"", "");
            
            for(int indriga = 12; indriga <= 28; indriga++) {
                String riga = Util.formNum(3,indriga);
                if ((doc.dich.esisteQuadroRigaModello(quadro, riga,nMod))) {
                    // Each present row from 12 to 28 is liquidated as a withholding-payment row
                    // with code "U61".
                    r = new RigaVersamentiSostituti(doc,"RZ",indriga,indmod,1,"U61");
                    r.liquida();
                }
            }
		    
        }

        codice = "RZ029001" + mod1;
        // Each year field must be empty or equal to the reference year or the submission year.
        if ((L(codice)!=0) && (L(codice)!=Costanti.ANNO_RIFERIMENTO) && (L(codice)!=Costanti.ANNO_PRESENTAZIONE))
            DIA(Costanti.CONFERMA, "1012", codice, S(codice));
        codice = "RZ029003" + mod1;
        if ((L(codice)!=0) && (L(codice)!=Costanti.ANNO_RIFERIMENTO) && (L(codice)!=Costanti.ANNO_PRESENTAZIONE))
            DIA(Costanti.CONFERMA, "1012", codice, S(codice));
        codice = "RZ030001" + mod1;
        if ((L(codice)!=0) && (L(codice)!=Costanti.ANNO_RIFERIMENTO) && (L(codice)!=Costanti.ANNO_PRESENTAZIONE))
            DIA(Costanti.CONFERMA, "1012", codice, S(codice));
        codice = "RZ030003" + mod1;
        if ((L(codice)!=0) && (L(codice)!=Costanti.ANNO_RIFERIMENTO) && (L(codice)!=Costanti.ANNO_PRESENTAZIONE))
            DIA(Costanti.CONFERMA, "1012", codice, S(codice));
        
        codice = "RZ029002" + mod1;
		// The bound comes from the other column subtracted from RZ032004, with one unit of
		// tolerance per positive term.
		limiti =  troncaRZ(mod1, "RZ032004-RZ029004");
        if (D(codice)>limiti[1])
            DIA(Costanti.CONFERMA,"1027", codice, S(codice),limiti[1]);

		codice = "RZ029004" + mod1;
		limiti =  troncaRZ(mod1, "RZ032004-RZ029002");
		if (D(codice)>limiti[1])
			DIA(Costanti.CONFERMA,"1027", codice, S(codice),limiti[1]);

		codice = "RZ032005" + mod1;
		// RZ032005 and RZ032006 are each bounded by the balance of the other totals, so that
		// together they close the balance. A value outside the range is blocking.
		limiti =  troncaRZ(mod1, "RZ032001-RZ032002+RZ032003-RZ032004-RZ032006");
		if (D(codice)<limiti[0] || D(codice)>limiti[1])
			DIA(Costanti.BLOCCANTE_NO_BP,"1018", codice, S(codice), limiti[0],limiti[1]);        

		codice = "RZ032006" + mod1;
		limiti = troncaRZ(mod1, "RZ032001-RZ032002+RZ032003-RZ032004-RZ032005");
		if (D(codice)<limiti[0] || D(codice)>limiti[1])
			DIA(Costanti.BLOCCANTE_NO_BP,"1018", codice, S(codice), limiti[0], limiti[1]);

        // The MZ field is reset to 0 only when no diagnostic has raised the return code.
        if (Costanti.restituisciRC() == 0) {
            inserisciCampo("MZ000000" + mod1,"0");
        }

        if ((Costanti.ASSISTENZA)) {
            Costanti.CONFERMA = 16;
        }
    }
    
    public QuadroRZ(ContenutoDocumento doc, String quadroDaLiquidare){
        super (doc,"RZ", quadroDaLiquidare);
    }
	
	// Computes the lower and upper bounds of an expression of 8-character field codes joined by '+' / '-'
	private long[] troncaRZ(String modello, String vincolo) {
		long numPiu = 0;
		long numMeno = 0;
		long parz = 0;
		// The expression is a first 8-character code, then groups of a sign and a code, each 9
		// characters. Every code is read with the module number appended.
		long calcolato = L(vincolo.substring(0,8) + modello);
		if (calcolato>0) numPiu = numPiu + 1;
		int i = 8;
		// A trailing group shorter than 9 characters is ignored. A group whose sign is neither '+'
		// nor '-' is skipped without being counted.
		while ((i+8 + 1)<=vincolo.length()) {
			parz = L(vincolo.substring(i+1, i+8 + 1) + modello);
			if (vincolo.charAt(i)=='+') {
				calcolato = calcolato + parz;
				if (parz>0) numPiu = numPiu + 1;
			}
			if (vincolo.charAt(i)=='-') {
				calcolato = calcolato - parz;
				if (parz>0) numMeno = numMeno + 1;
			}
			i = i + 8 + 1;
		}
		// Each nonzero term allows one unit of rounding, downward for the subtracted terms and
		// upward for the added terms. For example, RZ032004=500 and RZ029004=200 give a value of
		// 300 with one term of each sign, so the range is [299, 300]. Both bounds are clamped at
		// 0.
		long limInf = calcolato - numMeno;
		if (limInf<0) limInf = 0;
		long limSup = 0;
		
		if (numPiu==0)
			limSup = calcolato;
		else
			limSup = calcolato + numPiu - 1;
		if (limSup<0) limSup = 0;
		long[] limiti = new long[2];
		limiti[0] = limInf;
		limiti[1] = limSup;
		return limiti;
	}

	
    /**
     * Compares two fields by value and raises the given diagnostic at CONFERMA level when the base
     * field is greater. The value of the second field is included only when yesCalc is set. The
     * method always returns 0.
     */
    public int campoNonSuperiore (String campoBase, String campoVerifica, String diagnostico, boolean yesCalc) {
        int rc = 0;
        if (D(campoBase)>D(campoVerifica)) {
            if (yesCalc)
                DIA(Costanti.CONFERMA,diagnostico,campoBase, S(campoBase),S(campoVerifica));
            else
                DIA(Costanti.CONFERMA,diagnostico,campoBase, S(campoBase),"");
        }   
        return rc;
    }

}
