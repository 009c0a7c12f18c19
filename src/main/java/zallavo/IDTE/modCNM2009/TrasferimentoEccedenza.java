package zallavo.IDTE.modCNM2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Riga;

/**
 * The row of the IRES excess shown in the return of the year before (NX55, MX07), module 1: column
 * 001 is the excess, the following columns the parts of it already used, and the last column (003
 * in NX, 004 in MX, the ones QuadroCN reads) what is left, never below zero. The used parts may
 * not exceed the excess; both checks take the severity the caller gives.
 */
public class TrasferimentoEccedenza extends Riga {

	protected int rc;
	protected int ultimaColonna;

	public TrasferimentoEccedenza(ContenutoDocumento doc, String quadro, int nRiga, int rc) {
		super(doc, quadro, nRiga);
		this.rc = rc;
		// Any quadro other than MX takes column 3 as its last column.
		this.ultimaColonna = quadro.equals("MX") ? 4 : 3;
	}

	protected void liquidaComponente() {
		String riga = quadro + Util.formNum(3, nRiga);
		String modulo = "00000001";

		long eccedenza = L(riga + "001" + modulo);
		long utilizzata = 0;
		// The used parts are the columns from 002 up to the one before the last: 002 in NX, and
		// 002 and 003 in MX.
		for (int colonna = 2; colonna < ultimaColonna; colonna++)
			utilizzata += L(riga + Util.formNum(3, colonna) + modulo);

		if (utilizzata > eccedenza)
			DIA(rc, "1027", riga + Util.formNum(3, ultimaColonna - 1) + modulo, Util.format(utilizzata), eccedenza);

		String codice = riga + Util.formNum(3, ultimaColonna) + modulo;
		// The remainder is clamped at zero. For example, an excess of 100 with 150 used gives 0,
		// not -50.
		long calcolato = Math.max(0, eccedenza - utilizzata);
		inserisciCampo(codice, calcolato);
		controllaUguaglianza(codice, calcolato, rc);
	}
}
