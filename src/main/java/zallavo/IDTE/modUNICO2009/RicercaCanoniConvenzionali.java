/*
 * Checks that every row in primaRiga..ultimaRiga whose field 002 equals 8 is referenced by some
 * canon row. ricerca scans rows primaRigaCanoni..ultimaRigaCanoni in all modules for one whose
 * field 001 names the row and whose field 002 holds the module number. When none matches,
 * diagnostic 4398 with severity rc is raised on field 002.
 */
package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Sezione;

public class RicercaCanoniConvenzionali extends Sezione {
  private int primaRigaCanoni;
  private int ultimaRigaCanoni;
  private int rc;
  
  public RicercaCanoniConvenzionali(ContenutoDocumento doc, String quadro, long numMaxMod, int primaRiga, int ultimaRiga, int primaRigaCanoni, int ultimaRigaCanoni, int rc) {
    super(doc, quadro, numMaxMod,  primaRiga,  ultimaRiga);
    
    this.primaRigaCanoni = primaRigaCanoni;
    this.ultimaRigaCanoni = ultimaRigaCanoni;
    this.rc = rc;
  }
  
  protected void liquidaComponente() {
    
    for(int indmod=1;indmod<=getNumMaxMod();indmod++) {
      
      String mioModello=Util.formNum(8,indmod);
      
      for(int indriga=primaRiga;indriga<=ultimaRiga;indriga++) {
        
        String miaRiga=Util.formNum(3,indriga);
        
        if(doc.dich.esisteQuadroRigaModello(quadro+miaRiga+mioModello)) {
          
          if(D(quadro+miaRiga+"002"+mioModello)==8) {
            // Each qualifying row triggers a scan of every module, so the cost grows with the
            // square of the module count.
            if(!ricerca(indriga,indmod)) {
              DIA(rc,"4398",quadro+miaRiga+"002"+mioModello,"");
            }
          }
        }
      }
    }
  }
  
  private boolean ricerca(int nRiga,int nModulo) {
    for(int indmod=1;indmod<=getNumMaxMod();indmod++) {
      
      String modello=Util.formNum(8,indmod);
      
      for(int indriga=primaRigaCanoni;indriga<=ultimaRigaCanoni;indriga++) {
        
        String riga=Util.formNum(3,indriga);
        if(doc.dich.esisteQuadroRigaModello(quadro+riga+modello)) {
          
          // Field 001 may give the row either as a number or as the section code plus a
          // three-digit row, such as 5 or the section followed by "005". Field 002 must equal the
          // module index.
          if((D(quadro+riga+"001"+modello)==nRiga || S(quadro+riga+"001"+modello).equals(quadro+Util.formNum(3,nRiga))) && D(quadro+riga+"002"+modello)==nModulo) {
            return true;
          }
        }
      }
    }
    
    return false;
  }
}
