package zallavo.IDTE.modCNM2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * Quadro MX rows 1 to 6, the worldwide counterpart of the totals of quadro NX. Row 1 is the row of
 * NX section I without the code fiscale: 001 type (1 to 4), 002 year, 003 income, 004 amount (the
 * one QuadroCN reads); it takes the same checks as SezioneIQuadroNX. Rows 2 to 6 hold single
 * amounts.
 */
public class SezioneIQuadroMX extends Sezione {

	public SezioneIQuadroMX(ContenutoDocumento doc, long numMaxMod) {
		super(doc, "MX", numMaxMod, 1, 6);
	}

	protected void liquidaComponente() {
		// Only row 1 is checked here. Rows 2 to 6 get no checks in this section.
		String riga = "001";
		for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) {
			String modulo = Util.formNum(8, indmod);
			if (!doc.dich.esisteQuadroRigaModello(quadro + riga + modulo))
				continue;

			// Missing fields read as 0, so 0 stands for "not filled in" in every check below.
			long tipo = L(quadro + riga + "001" + modulo);
			long anno = L(quadro + riga + "002" + modulo);
			long reddito = L(quadro + riga + "003" + modulo);
			long importo = L(quadro + riga + "004" + modulo);

			// Tipo e anno obbligatori se c'e' il reddito
			if (reddito != 0) {
				if (tipo == 0)
					DIA(Costanti.CONFERMA, "1016", quadro + riga + "001" + modulo, "");
				if (anno == 0)
					DIA(Costanti.CONFERMA, "1016", quadro + riga + "002" + modulo, "");
			}
			// Con il tipo presente, reddito e importo non possono essere entrambi zero
			if (tipo != 0 && reddito == 0 && importo == 0)
				DIA(Costanti.CONFERMA, "5800", quadro + riga + "003" + modulo, "");
			// Reddito massimo secondo il tipo
			if (tipo == 1 && reddito > 181818)
				DIA(Costanti.CONFERMA, "5787", quadro + riga + "003" + modulo, "");
			// Types 2 and 3 share the same limit and the same diagnostic.
			if ((tipo == 2 || tipo == 3) && reddito > 109091)
				DIA(Costanti.CONFERMA, "5788", quadro + riga + "003" + modulo, "");
			// A type outside 1 to 4 gets no income limit. The year check below runs whatever the
			// type.
			if (tipo == 4 && reddito > 54545)
				DIA(Costanti.CONFERMA, "5789", quadro + riga + "003" + modulo, "");
			// Anno: ammessi solo 0, 2007, 2008 o 2009
			if (anno != 0 && anno != 2007 && anno != 2008 && anno != 2009)
				DIA(Costanti.CONFERMA, "1020", quadro + riga + "002" + modulo, "");
		}
	}
}
