package zallavo.IDTE.mod730;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.ModelloLiquidazione;
import zallavo.IDTE.mod7302009.SezioneAddizionaliRegionaleComunale;

public class Modello73009 extends ModelloLiquidazione {

	ContenutoDocumento doc;

	/**
	 * Each mismatch adds diagnostic 1018 to rc.
	 */
	private int liquidaPL_Acconti() {

		int rc = 0;
		
		float comodo = 0;
		float accontoTotDic = 0;
		float accontoTotCon = 0;
		float accontoTot = 0;
		
		float rata1Dic = 0;
		float rata2Dic = 0;
		float rata1Con = 0;
		float rata2Con = 0;
		
		int tolleranzaDic = 1;
		int tolleranzaCon = 1;
		
		float diffDichiarante = F("PL03100100000001");
		float diffConiuge     = F("PL03100200000001");
		
		if ( diffDichiarante > 0 && diffConiuge > 0 ) {
			
			// Advance is 99% of the amount, but only from 52 upward. Example: 1000 gives 990,
			// split 396 and 594.
			accontoTotDic = diffDichiarante >= 52 ? diffDichiarante * 0.99f : 0;
			accontoTotCon = diffConiuge     >= 52 ? diffConiuge     * 0.99f : 0;
			
			if ( F("FD00600100000001") == 1 ) {
				accontoTotDic = 0;
			}
			if ( F("FC00600100000001") == 1 ) {
				accontoTotCon = 0;
			}
			// The declared figure caps the advance only when it is at least 51.
			if ( F("FD00600200000001") >= 51 ) {
				accontoTotDic = Math.min(accontoTotDic, F("FD00600200000001"));
			}
			if ( F("FC00600200000001") >= 51 ) {
				accontoTotCon = Math.min(accontoTotCon, F("FC00600200000001"));
			}
			
			// Below 257.52 the whole advance falls in the second instalment.
			if ( accontoTotDic < 257.52f ) {
				rata1Dic = 0;
				rata2Dic = Math.round(accontoTotDic);
			} else {
				rata1Dic = Math.round( 0.4 * accontoTotDic);
				rata2Dic = Math.round( 0.6 * accontoTotDic);
			}
			if ( accontoTotCon < 257.52f ) {
				rata1Con = 0;
				rata2Con = Math.round(accontoTotCon);
			} else {
				rata1Con = Math.round(0.4 * accontoTotCon);
				rata2Con = Math.round(0.6 * accontoTotCon);
			}
			
		}
		
		// Only one spouse is positive here, so the other's value lowers the sum: 300 + (-50) =
		// 250, times 0.99 is 247.5, a single instalment of 248.
		if ( ( diffDichiarante > 0 && diffConiuge <= 0 ) || ( diffDichiarante <= 0 && diffConiuge > 0 ) ) {
			
			float totRigoDifferenza = diffDichiarante  + diffConiuge;
			
			accontoTot = totRigoDifferenza >= 52 ? totRigoDifferenza * 0.99f : 0;
			
			if ( diffDichiarante > 0 ) {
				if ( F("FD00600100000001") == 1 ) {
					accontoTot = 0;
				}
				if ( F("FD00600200000001") >= 51f ) {
					accontoTot = Math.min(accontoTot, F("FD00600200000001"));
				}
				if ( accontoTot < 257.52f ) {
					rata1Dic = 0;
					rata2Dic = Math.round(accontoTot);
				} else {
					rata1Dic = Math.round( 0.4 * accontoTot);
					rata2Dic = Math.round( 0.6 * accontoTot);
				}
			}
			if ( diffConiuge > 0 ) {
				if ( F("FC00600100000001") == 1 ) {
					accontoTot = 0;
				}
				if ( F("FC00600200000001") >= 51f ) {
					accontoTot = Math.min(accontoTot, F("FC00600200000001"));
				}
				if ( accontoTot < 257.52f ) {
					rata1Con = 0;
					rata2Con = Math.round(accontoTot);
				} else {
					rata1Con = Math.round( 0.4 * accontoTot);
					rata2Con = Math.round( 0.6 * accontoTot);
				}
			}
			
		}
		
		
		// Tolerance drops to 0 only when both this spouse's total and the single-spouse total are
		// zero; then any nonzero declared instalment is flagged. Otherwise a difference of 1 from
		// rounding is allowed.
		if ( (accontoTotDic == 0) && (accontoTot == 0) ) { tolleranzaDic = 0; }
		if ( (accontoTotCon == 0) && (accontoTot == 0) ) { tolleranzaCon = 0; }
		
		String codice = "PL04700600000001";
		comodo = rata1Dic;
		if ( Math.abs(F(codice) - comodo) > tolleranzaDic ) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, F(codice), comodo );
		}
		
		codice = "PL04800600000001";
		comodo = rata2Dic;
		if ( Math.abs(F(codice) - comodo) > tolleranzaDic ) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, F(codice), comodo );
		}
		
		codice = "PL05500600000001";
		comodo = rata1Con;
		if ( Math.abs(F(codice) - comodo) > tolleranzaCon ) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, F(codice), comodo );
		}
		
		codice = "PL05600600000001";
		comodo = rata2Con;
		if ( Math.abs(F(codice) - comodo) > tolleranzaCon ) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "1018", codice, F(codice), comodo );
		}
		
		return rc;
		
	}


	private void  liquidaPL_CalcoloAddizionali (int posizione) {
		SezioneAddizionaliRegionaleComunale sarc = new SezioneAddizionaliRegionaleComunale (doc, "PL", 35, posizione);
		sarc.liquida();
	}
	
	
	
}
