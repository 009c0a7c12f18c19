package zallavo.IDTE.modUNICOPF2009;

import java.util.Hashtable;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;

/**
 * Quadro FA, the dependent family members: the spouse (row 1) and the other members (rows 2-6,
 * over the modules), each with the relationship (column 1: F child, D disabled child, A other),
 * the code fiscale (column 4), the months as a dependant (column 5) and, of them, the months under
 * three years of age (column 6). A code fiscale may be missing only when the return declares
 * children resident abroad (row 8, column 1); the months of one person, over all the rows that
 * name them, are at most twelve.
 */
public class Familiari extends Quadro {

	private static final String MOD1 = "00000001";
	private static final String RELAZIONI_FAMILIARI = "FDA";
	private static final int ULTIMA_RIGA = 6;

	public Familiari(ContenutoDocumento doc, String quadro, String quadroDaLiquidare, String campoRecordB,
			String campoCalcolato) {
		super(doc, quadro, quadroDaLiquidare);
	}

	protected void liquidaComponente() {
		boolean figliEsteri = L(quadro + "008001" + MOD1) > 0;
		Hashtable<String, Integer> mesiPerCodiceFiscale = new Hashtable<String, Integer>();

		for (int m = 1; m <= getNumMaxMod(); m++) {
			String modulo = Util.formNum(8, m);
			for (int r = 1; r <= ULTIMA_RIGA; r++) {
				String riga = quadro + Util.formNum(3, r);
				if (!doc.dich.esisteQuadroRigaModello(riga + modulo))
					continue;

				String codice = riga + "001" + modulo;
				if (r > 1) {
					if (!doc.dich.esisteCampo(codice))
						DIA(Costanti.BLOCCANTE_NO_BP, "1016", codice, "");
					else if (S(codice).length() != 1 || RELAZIONI_FAMILIARI.indexOf(S(codice)) < 0)
						DIA(Costanti.BLOCCANTE_NO_BP, "1012", codice, S(codice));
				}

				String codiceFiscale = riga + "004" + modulo;
				if (!doc.dich.esisteCampo(codiceFiscale)) {
					if (!figliEsteri)
						DIA(Costanti.CONFERMA, "1016", codiceFiscale, "");
				} else if (!Util.controlloCF(S(codiceFiscale)))
					DIA(Costanti.BLOCCANTE_NO_BP, "1013", codiceFiscale, S(codiceFiscale));

				int mesi = I(riga + "005" + modulo);
				codice = riga + "005" + modulo;
				if (mesi < 0 || mesi > 12)
					DIA(Costanti.BLOCCANTE_NO_BP, "1012", codice, S(codice));

				codice = riga + "006" + modulo;
				if (I(codice) > mesi)
					DIA(Costanti.BLOCCANTE_NO_BP, "1027", codice, S(codice), mesi);

				// The same person on several rows: the months add up.
				if (doc.dich.esisteCampo(codiceFiscale)) {
					String cf = S(codiceFiscale);
					Integer precedenti = mesiPerCodiceFiscale.get(cf);
					int totale = (precedenti == null ? 0 : precedenti) + mesi;
					mesiPerCodiceFiscale.put(cf, totale);
					if (precedenti != null && totale > 12)
						DIA(Costanti.CONFERMA, "1027", riga + "005" + modulo, S(riga + "005" + modulo), 12);
				}
			}
		}
	}
}
