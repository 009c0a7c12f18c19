/*
 * Rebuilds an expected loss total from fixed first-module fields of the RF, RH, RG and RD
 * sections. It compares that total with RS row 012 column 006 plus row 013 column 001, and also
 * requires row 013 column 001 not to exceed column 002. The rc given to the constructor goes to
 * Sezione and is also the severity of the total mismatch.
 */
package zallavo.IDTE.modUNICOPF2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

public class SezionePerdite extends Sezione {
	
    private int rc;
    
    public SezionePerdite(ContenutoDocumento doc, String quadro, int rc) {
        super(doc, quadro, rc);
        this.rc = rc;
    }


    protected void liquidaComponente() {
    	
    	
  		long perdita=0;    	
  		
      	perdita=0;
      	
    	// A negative RF049 column 001 counts by its absolute value.
    	if (L("RF04900100000001")<0)
    		perdita=Math.abs(L("RF04900100000001"));
    	
    	// The RH shortfall counts only when RH009 column 001 is zero. For example, 100 - 150 adds
    	// 50.
    	if (L("RH00900100000001")==0 && (L("RH00700200000001")- L("RH00800100000001"))<0)
    		perdita+=Math.abs(L("RH00700200000001")- L("RH00800100000001"));
    	
    	perdita += L("RF04400100000001") + L("RH00900100000001");
    	
    	perdita -= ((L("RF05000200000001")- L("RF05000100000001")) + 
    	            (L("RG03300200000001") - L("RG03300100000001")) +
    	            (L("RD01400200000001") - L("RD01400100000001")) + 
    	            L("RH01000100000001"));

    	
        // A negative rebuilt total raises "4524" and skips the comparison.
        if (perdita<0) {
            DIA(Costanti.CONFERMA,"4524", "RS01200600000001", "");
        } else if ((L("RS01200600000001") + L("RS01300100000001")) != perdita) {
            DIA(rc,"4523", "RS01200600000001", "");
        }  
         
        
        if (L("RS01300100000001") > L("RS01300200000001")) {
        	DIA(Costanti.CONFERMA,"4377", "RS01300100000001", "");

        }


    }

}
