package zallavo.IDTE.modUNICOSP;

import zallavo.IDTE.generale2009.Assistenza;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Frontespizio;
import zallavo.IDTE.modUNICO.ModelloUnico09;

/** Modello U della dichiarazione UNICO09SP. */
public class ModelloU5009 extends ModelloUnico09 implements Assistenza {

	public int liquidaRR() {

		int rc=0;
		String quadro = "RR";
		int numMaxMod = numeroModuliQuadro(quadro);

		String modulo;
		for (int indmod = 1; indmod <= numMaxMod; indmod++) {
			modulo = Util.formNum(8,indmod);
			if (dich.esisteCampo(quadro+"003001"+modulo)&& !Util.esisteCodAtt(S(quadro+"003001"+modulo))) {
				rc = Diagnostici.DIA(rc, 16, BS(2), "1102", quadro+"003001"+modulo, S(quadro+"003001"+modulo), "");
				}
			if (dich.esisteCampo(quadro+"012001"+modulo)&& !Util.esisteCodAtt(S(quadro+"012001"+modulo))) {
				rc = Diagnostici.DIA(rc, 16, BS(2), "1102", quadro+"012001"+modulo, S(quadro+"012001"+modulo), "");
				}
			if(assistenza){
						inserisciCampo(quadro+"0030A1"+modulo, Util.restituisciDescrizioneCodAtt(S(quadro+"003001"+modulo)));
						inserisciCampo(quadro+"0120A1"+modulo, Util.restituisciDescrizioneCodAtt(S(quadro+"012001"+modulo)));
					}
		}
		return rc;
	}

	public int liquidaRS() {

	//Controlla il Quadro RS

		int rc=0;
		String quadro = "RS";
		String modulo = "";
		int numMaxMod = numeroModuliQuadro(quadro);

    long RS002004calc=0;
		long RS003004calc=0;
		long RS004004calc=0;
		long saldoCalc=0,RS025002calc=0;

		for (int indmod=1; indmod<=numMaxMod; indmod++) {

			modulo = Util.formNum(8,indmod);

			// All computed fields of every module are reset to zero first, so values from an
			// earlier run do not remain in modules that skip a check.
			inserisciCampo(quadro+"002004"+modulo, 0.);
			inserisciCampo(quadro+"003004"+modulo, 0.);
			inserisciCampo(quadro+"004004"+modulo, 0.);
			inserisciCampo(quadro+"019002"+modulo, 0.);
			inserisciCampo(quadro+"019005"+modulo, 0.);
			inserisciCampo(quadro+"021007"+modulo, 0.);
			inserisciCampo(quadro+"022007"+modulo, 0.);

			}

		for (int indmod = 1; indmod <= numMaxMod; indmod++) {

			modulo = Util.formNum(8,indmod);

			// Each total is floored at zero: 100 - 30 - 90 gives 0, not -60.
			RS002004calc = Math.max(0, L(quadro+"002001"+modulo)-L(quadro+"002002"+modulo)-L(quadro+"002003"+modulo));
			inserisciCampo(quadro+"002004"+modulo,RS002004calc);

			// The value is read back right after being written, so this comparison can only fail
			// if inserisciCampo stores something other than the computed long.
			if (L(quadro+"002004"+modulo) != RS002004calc) {
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", quadro+"002004"+modulo, L(quadro+"002004"+modulo), RS002004calc);
					}

			RS003004calc = Math.max(0, L(quadro+"003001"+modulo)-L(quadro+"003002"+modulo)-L(quadro+"003003"+modulo));
			inserisciCampo(quadro+"003004"+modulo,RS003004calc);

			if (L(quadro+"003004"+modulo) != RS003004calc) {
					// This check reports the 003 field and its value while comparing the 004
					// total, unlike the rows around it.
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", quadro+"003003"+modulo, L(quadro+"003003"+modulo), RS003004calc);
					}

			RS004004calc = Math.max(0, L(quadro+"004001"+modulo)-L(quadro+"004002"+modulo)-L(quadro+"004003"+modulo));
			inserisciCampo(quadro+"004004"+modulo,RS004004calc);

			if (L(quadro+"004004"+modulo) != RS004004calc) {
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", quadro+"004004"+modulo, L(quadro+"004004"+modulo), RS004004calc);
					}

		//Quadro RS011-RS012
			if (L(quadro+"012001"+modulo)> L(quadro+"011001"+modulo)) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5171",  quadro+"012001"+modulo, L(quadro+"012001"+modulo), "");
				}

			if (L(quadro+"012002"+modulo)> L(quadro+"011002"+modulo)) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5171",  quadro+"012002"+modulo, L(quadro+"012002"+modulo), "");
				}

	 	//Quadro RS013-RS014
			if (L(quadro+"014001"+modulo)> L(quadro+"013001"+modulo)) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5171",  quadro+"014001"+modulo, L(quadro+"014001"+modulo), "");
			}


			// Rows 25 and 26 are checked only when the row exists in the module; fields 001 and
			// 002 are then required, and the balance 007 is 004 + 005 - 006, floored at zero.
			for (int rr=25; rr<= 26; rr++) {

				String riga = Util.formNum(3,rr);

					if (dich.esisteQuadroRigaModello(quadro+riga+modulo)) {
						if (!dich.esisteCampo(quadro+riga+"001"+modulo)) {
							rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5142", quadro+riga+"001"+modulo, "", "");
							}
						if (!dich.esisteCampo(quadro+riga+"002"+modulo)) {
							rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5142", quadro+riga+"002"+modulo, "", "");
							}
						if (L(quadro+riga+"006"+modulo) > L(quadro+riga+"004"+modulo) + L(quadro+riga+"005"+modulo)) {
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5185", quadro+riga+"006"+modulo, L(quadro+riga+"006"+modulo), "");
						}
						saldoCalc = Math.max(0, L(quadro+riga+"004"+modulo)+L(quadro+riga+"005"+modulo)-L(quadro+riga+"006"+modulo));

						inserisciCampo(quadro+riga+"007"+modulo, saldoCalc);

						if (L(quadro+riga+"007"+modulo) != saldoCalc) {
							rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", quadro+riga+"007"+modulo, L(quadro+riga+"007"+modulo), saldoCalc);
							}
					}

					// In rows 28 and 29, columns 001/002 and 003/004 must be filled as pairs; the
					// empty half of a pair is the one reported.
					for (int rrr=28; rrr<=29; rrr++) {

						riga = Util.formNum(3,rrr);

						if (!dich.esisteCampo(quadro+riga+"001"+modulo) && dich.esisteCampo(quadro+riga+"002"+modulo)) {
							rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5186", quadro+riga+"001"+modulo, "", "");
							}
						if (dich.esisteCampo(quadro+riga+"001"+modulo) && !dich.esisteCampo(quadro+riga+"002"+modulo)) {
							rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5186", quadro+riga+"002"+modulo, "", "");
							}
						if (!dich.esisteCampo(quadro+riga+"003"+modulo) && dich.esisteCampo(quadro+riga+"004"+modulo)) {
							rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5187", quadro+riga+"003"+modulo, "", "");
							}
						if (dich.esisteCampo(quadro+riga+"003"+modulo) && !dich.esisteCampo(quadro+riga+"004"+modulo)) {
							rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "5187", quadro+riga+"004"+modulo, "", "");
							}
						}

							long comodo=0L;

							for (int rrr=30; rrr<= 44; rrr++) {

								riga = Util.formNum(3,rrr);

								if (L(quadro+riga+"004"+modulo)>L(quadro+riga+"002"+modulo)+L(quadro+riga+"003"+modulo)){
									rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1027", quadro+riga+"004"+modulo, "", "");
									}

									// Unlike rows 2-4 and 25-26, this result is not floored, so it
									// can be negative when 004 exceeds 002 + 003; error 1027 is
									// also raised in that case.
									comodo = L(quadro+riga+"002"+modulo)+L(quadro+riga+"003"+modulo)-L(quadro+riga+"004"+modulo);

									inserisciCampo(quadro+riga+"005"+modulo,comodo);

									if (L(quadro+riga+"005"+modulo) != comodo) {

										rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", quadro+riga+"005"+modulo, L(quadro+riga+"005"+modulo), comodo);
										}
							}
					}	//fine controlli a livello di modulo
		 }


		//fine sezioni ripetute

		rc = Util.aggRc(rc, liquidaOperativita("RS"));


		// Modulo I
			modulo = "00000001";

			// Expected value is a quarter of RS027001, rounded half up: 1003 * 0.25 = 250.75 gives
			// 251.
			long RS027002calc = Math.round(L("RS027001"+modulo)*0.25);

			inserisciCampo("RS027002"+modulo, RS027002calc);

			// A difference of one unit either way is accepted to absorb rounding; only a gap of 2
			// or more is reported.
			if (Math.abs(L("RS027002"+modulo)-RS027002calc) > 1) {
		  	rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", "RS027002"+modulo, L("RS027002"+modulo), RS027002calc);
			}

	 	return rc;
		}

	public int liquidaRX() {

		ContenutoDocumento doc=null;
		doc = new ContenutoDocumento(recordB, dich);
		// A separate ModelloU5009 bound to a copy of the declaration is used to recompute the VAT
		// credit, so the preparation step works on that copy and not on this instance's fields.
		ModelloU5009 modello = new ModelloU5009();
		modello.setDichiarazione(doc.dich);
		modello.setRecordB(doc.recB);
	
		int rc=0;
		String colonna="003";
		String mod1="00000001";
		double l_RX001001=0, l_RX018001 = 0; //valore atteso

		String quadro = "RX";

		double l_RT031003 = 0;
		long IVA = 0;

		//importi credito IVA, da ricalcolare
		IVA = modello.liquidaRXPreparaIVA();
		
		// A positive result is expected in RX018001; zero or a negative one goes, as an absolute
		// value, to RX001001. For example, -500 expects 500 in RX001001 and 0 in RX018001.
		if (IVA > 0){
			l_RX018001 = IVA;
		}
		else{
			l_RX001001 = Math.abs(IVA);
		}

		l_RT031003 = D("RT031003"+mod1);
		double l_RX002001 = l_RT031003; 
		

		
		for (int indriga=1; indriga<=13; indriga++) {
		 	String riga = Util.formNum(3,indriga);

			colonna="004";

		// The column named in diagnostics defaults to 004 and becomes 003 only when 003 is
		// positive and 004 is not.
		if (L(quadro+riga+"003"+mod1)>0) colonna="003";
		if (L(quadro+riga+"004"+mod1)>0) colonna="004";

			long credito = ( (L(quadro+riga+"001"+mod1) +  L(quadro+riga+"002"+mod1)));

			if (indriga == 1) {
				//con tipo di credito 4 il credito e' il solo importo di colonna 2
					if (L("VA046001" + mod1) == 4){
						credito = L(quadro+riga+"002"+mod1);
					}
			}

        long credUtil = (L(quadro+riga+"003"+mod1) +  L(quadro+riga+"004"+mod1));
				
		String codice = quadro+riga+"003"+mod1;
			// A used amount in column 003 from 1 to 10 is flagged; zero is allowed.
			if ((L(codice) > 0) && (L(codice) <= 10)) {
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, BS(2), "4435", codice, L(codice), "");
			}
        // The condition indriga != 1 && indriga <= 1 cannot hold inside a loop starting at 1, so
        // every row takes the else branch below.
        if (indriga != 1 && dich.esisteCampo("VA046001" + mod1) && indriga <=1 ){
        	if (L("VA046001001" + mod1) == 4){
            credito = L(quadro+riga+"002"+mod1);
        	}
        	
            if ((L("VA046001001" + mod1) == 1) || (L("VA046001001" + mod1) == 2) || (L("VA046001001" + mod1) == 3)){
		            if (L(quadro+riga+"004"+mod1) < L(quadro+riga+"001"+mod1)) {
		                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, BS(2), "4414", quadro+riga+colonna+mod1, "", "");
		                }
            }

            if (credUtil != credito) {
                rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, BS(2), "4414", quadro+riga+colonna+mod1, "", "");
                }
        } else {
            // Outside assistance, a credit of 10 or less may be left completely unused: credUtil =
            // 0 is accepted, and any other mismatch is still reported.
            if (credito <= 10 && ! Costanti.ASSISTENZA){
                if (credUtil != credito && credUtil != 0) {
                    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, BS(2), "4414", quadro+riga+colonna+mod1, "", "");
                    }
                }
            else{
                if (credUtil != credito) {
                    rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, BS(2), "4414", quadro+riga+colonna+mod1, "", "");
                    }
                }
          }

    }

		for (int indriga=14; indriga<=17; indriga++) {
		 	String riga = Util.formNum(3,indriga);

			colonna="005";

		if (D(quadro+riga+"004"+mod1)>0) {colonna="004";}
		if (D(quadro+riga+"005"+mod1)>0) colonna="005";

			if (D(quadro+riga+"003"+mod1) >  D(quadro+riga+"002"+mod1)) {
			rc = Diagnostici.DIA(rc, codGravConferma, BS(2), "4525", quadro+riga+"003"+mod1, "", "");
			}
			// Residual credit is 002 - 003 floored at zero, and it must equal 004 + 005. For
			// example, 1000 - 300 = 700 requires 004 + 005 = 700.
			long comodo = L(quadro+riga+"002"+mod1)-
							L(quadro+riga+"003"+mod1) ;
      if (comodo < 0) comodo = 0;
			if (comodo != (D(quadro+riga+"004"+mod1)+D( quadro+riga+"005"+mod1))){
				rc = Diagnostici.DIA(rc, codGravConferma, BS(2), "4414", quadro+riga+colonna+mod1, "", "");
				}
			if (D(quadro+riga+"004"+mod1)<=10 && D(quadro+riga+"004"+mod1)!=0){
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, BS(2), "4435", quadro+riga+"004"+mod1, D(quadro+riga+"004"+mod1), "");
				}


			 }

    if (L("RX001001" + mod1) != l_RX001001) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, BS(2), "1018", "RX001001" + mod1, L("RX001001" + mod1), l_RX001001);
				}
      l_RT031003 = D("RT031003"+mod1);
      l_RX002001 = l_RT031003;
      if (L("RX002001" + mod1) != l_RX002001) {
        rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, BS(2), "1018", "RX002001" + mod1, L("RX002001" + mod1), l_RX002001);
        }

			// Credits of 10 or less may be omitted: RX018001 = 0 is accepted, but any other value
			// must match.
			if (l_RX018001 > 10) {
				if (L("RX018001" + mod1) != l_RX018001) {
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, BS(2), "1018", "RX018001" + mod1, D("RX018001" + mod1), l_RX018001);
					}
			} else {
				if (L("RX018001" + mod1) != l_RX018001 && L("RX018001" + mod1) != 0) {
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, BS(2), "1018", "RX018001" + mod1, L("RX018001" + mod1), l_RX018001);
					}
			}
				
      //
      // IN ASSISTENZA 
      // alla fine faccio il controllo di congruenza
      //
      if (assistenza){  // <<< solo in assistenza
         // Builds the frontespizio and runs the partial record-B settlement on the copied document
         // before the congruence check, because liquidaRXCongruenza reads the results of these
         // steps.
         Frontespizio frontespizio = new Frontespizio(doc, "AN");
         liquidaTRecBParziale(false, false, doc, frontespizio);
         frontespizio.liquida();
         // The congruence result replaces rc instead of being merged, so in assistance mode the
         // diagnostics collected above are not part of the returned code.
         rc = liquidaRXCongruenza();
         }

		return rc;
		}

}
