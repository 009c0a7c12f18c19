/*
 * Before liquidation, clears selected columns of rows 20 to 22 of this section: column 001 of row
 * 20, and columns 008 and 013 of rows 21 and 22.
 */
package zallavo.IDTE.modUNICOPF2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Quadro;

// QUADRO RS -----------------------------------------------------------------------------------------------------------

public class QuadroRS extends Quadro {

    /**
     * The section code is fixed as RS; quadroDaLiquidare is passed to Quadro unchanged.
     */
    public QuadroRS(ContenutoDocumento doc, String quadroDaLiquidare)
    {
        super(doc, "RS", quadroDaLiquidare);
    }

    @Override
    protected void preliquidaComponente()
    {
        //elimina le colonne indicate dei righi 20-22
        doc.dich.eliminaQuadroRigaColonna(quadro,"020","001");
        doc.dich.eliminaQuadroRigaColonna(quadro,"021","008");
        doc.dich.eliminaQuadroRigaColonna(quadro,"021","013");
        doc.dich.eliminaQuadroRigaColonna(quadro,"022","008");
        doc.dich.eliminaQuadroRigaColonna(quadro,"022","013");
    }
}
