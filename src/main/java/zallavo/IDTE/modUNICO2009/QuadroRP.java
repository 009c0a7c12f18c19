/*
 * Totals the RP form into row 8. For every module and rows 1 to 7, it sums columns 004 to 009 into
 * six totals. These are written to columns 001 to 006 of row 8 in module 00000001. A confirmation
 * diagnostic (1018) is raised for each total whose read-back value differs from the computed sum.
 */
package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;

public class QuadroRP extends Quadro {

	protected void liquidaComponente() {
		
		double RP008001 = 0,RP008002 = 0,RP008003 = 0,RP008004 = 0,RP008005 = 0,RP008006 = 0;
		String nMod,nRiga;
		
		// All six total fields are set to zero before the sums are computed.
		inserisciCampo("RP00800100000001", 0.0);
		inserisciCampo("RP00800200000001", 0.0);
		inserisciCampo("RP00800300000001", 0.0);
		inserisciCampo("RP00800400000001", 0.0);
		inserisciCampo("RP00800500000001", 0.0);
		inserisciCampo("RP00800600000001", 0.0);
		
		for (int mm=1;mm<=getNumMaxMod();mm++) {
			nMod = Util.formNum(8,mm);
			// The loop stops before row 8, the row that holds the totals, so they are never added
			// into themselves.
			for (int rr=1;rr<8;rr++) {
				nRiga = Util.formNum(3,rr);
				// Columns map with an offset: 004 feeds total column 001, and so on through 009
				// feeding 006.
				RP008001 += D("RP" + nRiga + "004" + nMod);
				RP008002 += D("RP" + nRiga + "005" + nMod);
				RP008003 += D("RP" + nRiga + "006" + nMod);
				RP008004 += D("RP" + nRiga + "007" + nMod);
				RP008005 += D("RP" + nRiga + "008" + nMod);
				RP008006 += D("RP" + nRiga + "009" + nMod);
			}	// end for
		}	// end for
		inserisciCampo("RP00800100000001", RP008001);
		// The check reads the field back after writing it. The diagnostic carries both the
		// read-back text and the computed total.
		if (D("RP00800100000001") != RP008001) {
			DIA(Costanti.CONFERMA,"1018","RP00800100000001",S("RP00800100000001"),RP008001);
		}
		inserisciCampo("RP00800200000001", RP008002);
		if (D("RP00800200000001") != RP008002) {
			DIA(Costanti.CONFERMA,"1018","RP00800200000001",S("RP00800200000001"),RP008002);
		}
		inserisciCampo("RP00800300000001", RP008003);
		if (D("RP00800300000001") != RP008003) {
			DIA(Costanti.CONFERMA,"1018","RP00800300000001",S("RP00800300000001"),RP008003);
		}
		inserisciCampo("RP00800400000001", RP008004);
		if (D("RP00800400000001") != RP008004) {
			DIA(Costanti.CONFERMA,"1018","RP00800400000001",S("RP00800400000001"),RP008004);
		}
		inserisciCampo("RP00800500000001", RP008005);
		if (D("RP00800500000001") != RP008005) {
			DIA(Costanti.CONFERMA,"1018","RP00800500000001",S("RP00800500000001"),RP008005);
		}
		inserisciCampo("RP00800600000001", RP008006);
		if (D("RP00800600000001") != RP008006) {
			DIA(Costanti.CONFERMA,"1018","RP00800600000001",S("RP00800600000001"),RP008006);
		}
		
	}	// end liquidaComponente

	public QuadroRP(ContenutoDocumento doc, String quadroDaLiquidare) {
		
		super(doc,"RP",quadroDaLiquidare);
		
	}	// end costruttore

}	// end classe
