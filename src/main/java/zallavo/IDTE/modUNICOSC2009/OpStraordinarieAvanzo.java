/*
 * Checks the avanzo rows of an extraordinary-operations section, reusing
 * OpStraordinarieDisavanzo's constructor and replacing only liquidaComponente. Each row after
 * primaRiga that exists in the module must have column 001 and a non-zero 002 or 003. Columns 002
 * and 003 are also checked against the same columns of primaRiga in the totals module, and any
 * overflow is reported.
 */
package zallavo.IDTE.modUNICOSC2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;

public class OpStraordinarieAvanzo extends OpStraordinarieDisavanzo {
    public OpStraordinarieAvanzo(ContenutoDocumento doc, String quadro, long numMod, int primaRiga, int ultimaRiga, int primaRigaSezione) {
        super(doc, quadro, numMod, primaRiga, ultimaRiga, primaRigaSezione);
    }

    @Override
    protected void liquidaComponente() {
        // Field codes are the quadro, the row formatted to 3 positions, a 3-digit column and the
        // module formatted to 8 positions.
        String modulo = Util.formNum(8, numMod);
        String moduloTotali = Util.formNum(8, determinaModuloTotale());
        // primaRiga holds the totals and is skipped. Example: RC avanzo rows 32-36 checks rows
        // 33-36 against row 32.
        for (int r = primaRiga + 1; r <= ultimaRiga; r++) {
            String riga = Util.formNum(3, r);
            if (doc.dich.esisteQuadroRigaModello(quadro, riga, modulo)) {
                String codice = quadro + riga + "001" + modulo;
                if (!doc.dich.esisteCampo(codice)) {
                    DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
                }
                codice = quadro + riga + "002" + modulo;
                if (L(codice) == 0 && L(quadro + riga + "003" + modulo) == 0) {
                    DIA(Costanti.BLOCCANTE_NO_BP, "5410", codice, "");
                }
                codice = quadro + riga + "002" + modulo;
                // The message receives both the row value and the total it exceeds.
                if (L(codice) > L(quadro + Util.formNum(3, primaRiga) + "002" + moduloTotali)) {
                    DIA(Costanti.BLOCCANTE_NO_BP, "5432", codice, S(codice), L(quadro + Util.formNum(3, primaRiga) + "002" + moduloTotali));
                }
                codice = quadro + riga + "003" + modulo;
                if (L(codice) > L(quadro + Util.formNum(3, primaRiga) + "003" + moduloTotali)) {
                    DIA(Costanti.BLOCCANTE_NO_BP, "5433", codice, S(codice), L(quadro + Util.formNum(3, primaRiga) + "003" + moduloTotali));
                }
            }
        }
    }
}
