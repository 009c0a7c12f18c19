/*
 * Checks the CS rows of every module against one another and against the NF section, and derives
 * and writes the per-row value in column 008 and the row-17 total. Each field code is built as
 * section, three-digit row, three-digit column and eight-digit module, so "CS" + "002" + "001" +
 * "00000001" gives "CS00200100000001". liquidaComponente first runs QuadroCX, unless
 * Costanti.ASSISTENZA is set and this section is "CS". It then walks each module through three row
 * bands, and for rows 2 to 6 under Inf.NAZIONALE it calls impostaPerdite, which refills the shared
 * perdite array.
 */
package zallavo.IDTE.modCNM2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;
import zallavo.IDTE.liquidatori2009.QuadroRiepilogativo;

public class QuadroCS extends QuadroRiepilogativo
{
	/**
	 * Set by impostaPerdite and read right after it: slot 0 holds the NF amount whose column-004
	 * flag is 1, slot 1 the amount with any other flag.
	 */
	long perdite[] = new long[2];

	protected void liquidaComponente()
	{
		String codice, riga, modulo;
		double calcolato = 0, somma = 0;

		// QuadroCX runs before the row-17 total below is written, so it sees whatever that field
		// held beforehand.
		if (!Costanti.ASSISTENZA || !quadro.equals("CS"))
		{
			Quadro q = new QuadroCX(doc, "CX");
			q.liquida();
		}

		for (int indmod = 1; indmod <= getNumMaxMod(); indmod++) // inizio for
																	// dei
																	// moduli
		{
			modulo = Util.formNum(8, indmod);

			for (int indriga = 2; indriga <= 6; indriga++) // inizio
															// for
															// delle
															// righe
			{
				riga = Util.formNum(3, indriga);

				if (doc.dich.esisteQuadroRigaModello(quadro + riga + modulo))
				{
					codice = quadro + riga + "001" + modulo;
					if (L(codice) == 0)
						DIA(Costanti.CONFERMA, "1016", codice, "");

					if (Inf.NAZIONALE)
					{
						// Column 001 of the row is the key matched against NF column 001; perdite
						// is reset inside the call, so an earlier row's match never carries over.
						impostaPerdite(L(codice));

						codice = quadro + riga + "002" + modulo;
						// Column 002 must be at least the flag-1 amount, while column 008 must
						// equal the other amount exactly; both report code 5718.
						if (L(codice) < perdite[0])
							DIA(Costanti.CONFERMA, "5718",
									codice, S(codice), perdite[0]);

						codice = quadro + riga + "008" + modulo;
						if (L(codice) != perdite[1])
							DIA(Costanti.CONFERMA, "5718",
									codice, S(codice), perdite[1]);
					}

				}

			} // fine for righe

			for (int indriga = 7; indriga <= 11; indriga++)
			{
				riga = Util.formNum(3, indriga);

				if (doc.dich.esisteQuadroRigaModello(quadro + riga + modulo))
				{

					codice = quadro + riga + "001" + modulo;
					if (L(codice) == 0)
						DIA(Costanti.CONFERMA, "1016", codice, "");

					// Ammontare dei redditi dei terreni
					codice = quadro + riga + "003" + modulo;
					if (L(codice) == 0)
						DIA(Costanti.CONFERMA, "1016", codice, "");
				}
			} // fine for righe

			for (int indriga = 12; indriga <= 16; indriga++) // inizio for delle
																// righe
			{
				riga = Util.formNum(3, indriga);

				if (doc.dich.esisteQuadroRigaModello(quadro + riga + modulo))
				{

					codice = quadro + riga + "001" + modulo;
					if (L(codice) == 0)
						DIA(Costanti.CONFERMA, "1016", codice, "");

					// Anno di acquisizione partecipazione in incorporata/e
					codice = quadro + riga + "002" + modulo;
					if (L(codice) == 0)
						DIA(Costanti.CONFERMA, "1016", codice, "");
					// A zero year also fails this test, so a blank 002 yields both 1016 and 5801.
					if (L(codice) < 2007)
						DIA(Costanti.CONFERMA, "5801", codice, "");

					// Determinazione del reddito
					codice = quadro + riga + "003" + modulo;
					if (L(codice) == 0)
						DIA(Costanti.CONFERMA, "1016", codice, "");

					// Reddito rilevante agli effetti della disciplina delle
					// società non operative
					codice = quadro + riga + "004" + modulo;
					// Starts from the stored 004 value and is overridden only by the year and kind
					// rules below; for example year 2007 with kind 2 gives 3.
					calcolato = L(quadro + riga + "004" + modulo);
					
					if ((L(quadro + riga + "002" + modulo) == 2007) && ((
							L(quadro + riga + "003" + modulo) == 1)
							|| (L(quadro + riga + "003" + modulo) == 2)
							|| (L(quadro + riga + "003" + modulo) == 3)
							|| (L(quadro + riga + "003" + modulo) == 4))
							)
							calcolato = 3;

					if ((L(quadro + riga + "002" + modulo) == 2009) && ((
							L(quadro + riga + "003" + modulo) == 1)
							|| (L(quadro + riga + "003" + modulo) == 2)
							|| (L(quadro + riga + "003" + modulo) == 3)
							|| (L(quadro + riga + "003" + modulo) == 4))
							)
							calcolato = 5;

					// Kinds 5 and 6 give 1 regardless of year, since this test comes after the two
					// year rules.
					if ((L(quadro + riga + "003" + modulo) == 5)
							|| (L(quadro + riga + "003" + modulo) == 6))
						calcolato = 1;
					// Only for year 2008 and kind 1 to 4 is the stored 004 value kept, and code
					// 4627 follows when it lies outside 3 to 10.
					if ((L(quadro + riga + "002" + modulo) ==2008) && ((
							L(quadro + riga + "003" + modulo) == 1)
							|| (L(quadro + riga + "003" + modulo) == 2)
							|| (L(quadro + riga + "003" + modulo) == 3)
							|| (L(quadro + riga + "003" + modulo) == 4))
							&&
						((calcolato < 3) || (calcolato > 10))
						) // S10x03
						DIA(Costanti.CONFERMA, "4627", codice, "");
					
					
					inserisciCampo(codice, calcolato); // S10x04
					controllaUguaglianza(codice, calcolato,
					Costanti.BLOCCANTE_NO_BP);

					if (L(codice) == 0)
						DIA(Costanti.CONFERMA, "1016", codice, "");

					// anni di utilizzo
					codice = quadro + riga + "005" + modulo;
					if (L(codice) == 0)
						DIA(Costanti.CONFERMA, "1016", codice, "");
					// Column 005 may not exceed 4 nor the 004 value; with 004 = 3, a 005 of 4
					// reports 5802.
					if ((L(codice) > 4)
							|| (L(codice)> L(quadro+riga + "004" + modulo)))
						DIA(Costanti.CONFERMA, "5802", codice, "");

					// Reddito
					codice = quadro + riga + "006" + modulo;
					if (L(codice) == 0)
						DIA(Costanti.CONFERMA, "1016", codice, "");

					// The 006 ceiling depends on the kind: 181818 for 1, 109091 for 2 and 3, 54545
					// for 4; kinds 5 and 6 have none.
					if (((L(quadro + riga + "003" + modulo) == 1)
							&& (L(quadro + riga + "006" + modulo) > 181818)))
						DIA(Costanti.CONFERMA, "5787", quadro + riga + "006"
								+ modulo, "");
					if (((L(quadro + riga + "003" + modulo) == 2) || (L(quadro
							+ riga + "003" + modulo) == 3))
							&& (L(quadro + riga + "006" + modulo) > 109091))
						DIA(Costanti.CONFERMA, "5788", quadro + riga + "006"
								+ modulo, "");
					if (((L(quadro + riga + "003" + modulo) == 4))
							&& (L(quadro + riga + "006" + modulo) > 54545))
						DIA(Costanti.CONFERMA, "5789", quadro + riga + "006"
								+ modulo, "");

					// ammontare dei ricavi medi
					codice = quadro + riga + "007" + modulo;
					if (L(quadro + riga + "003" + modulo) == 1
							|| L(quadro + riga + "003" + modulo) == 2
							|| L(quadro + riga + "003" + modulo) == 3
							|| L(quadro + riga + "003" + modulo) == 4

					) {
						// For 006 = 100000 this gives 55000, and any 007 above it reports 4630;
						// kinds 5 and 6 use 0.20, giving 20000.
						calcolato = Math.round(D(quadro + riga + "006" + modulo)
								* (0.55));
						if (L(codice) > calcolato)
							DIA(Costanti.CONFERMA, "4630", codice, "");
					}
					if (L(quadro + riga + "003" + modulo) == 5
							|| L(quadro + riga + "003" + modulo) == 6) {
						calcolato = Math.round(D(quadro + riga + "006" + modulo)
								* (0.20));
						if (L(codice) > calcolato)
							DIA(Costanti.CONFERMA, "4631", codice, "");
					}

					// Reddito minimo, art.30, commi commi 4 e 5
					codice = quadro + riga + "008" + modulo; 
					// With 007 = 30000 and 004 = 3 this writes 10000 to 008.
					calcolato = Math.round(D(quadro + riga + "007" + modulo)/D(quadro + riga + "004" + modulo) ); //S10x07
					inserisciCampo(codice, calcolato); // S10x08
					controllaMoltiplicazione(codice, calcolato,
					Costanti.BLOCCANTE_NO_BP);

					// Adds up the 008 values of rows 12 to 16 across all modules; the total goes
					// to row 17 column 008 of module 1.
					somma += (D("CS" + Util.formNum(3, indriga) + "008"
							+ Util.formNum(8, indmod)));

				}

			} // fine for righe

			// Sezione imputazione dividendi società a partecipazione maggioritaria
			codice = quadro + "018002" + modulo;
			// When column 001 of row 18 is positive, column 002 may not exceed it.
			if ((L(quadro + "018001" + modulo)> 0)
					&& (L(codice)> L(quadro + "018001" + modulo)))
				DIA(Costanti.CONFERMA, "5803", codice, "");

			
			
		} // fine for moduli

		inserisciCampo("CS01700800000001", somma); // S17x08
		controllaUguaglianza("CS01700800000001", somma, Costanti.BLOCCANTE_NO_BP);
	}

	public QuadroCS(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "CS", quadroDaLiquidare);
	}

	// cerca nel quadro NF le perdite della società con il codice fiscale indicato
	private void impostaPerdite(long codiceFiscale) {
		// The row-1 values come from the module-1 codes before the loop, and inside it only rows 2
		// to 6 are read again.
		long codiceFiscaleSocietàNF = L("B2");
		long importo = L("NF00100200000001");
		long perditeIllimitate = L("NF00100400000001");

		perdite[0] = 0;
		perdite[1] = 0;

		for (int indmod = 1; indmod <= doc.dich.maxModuliDaQuadro("NF"); indmod++) {
			String modulo = Util.formNum(8, indmod);
			for (int indriga = 1; indriga <= 6; indriga++) {
				String riga = Util.formNum(3, indriga);

				if (indriga != 1) { // se è la prima riga ho impostato gli
									// attributi sopra
					codiceFiscaleSocietàNF = L("NF" + riga + "001" + modulo);
					importo = L("NF" + riga + "002" + modulo);
					perditeIllimitate = L("NF" + riga + "004" + modulo);
				}

				if ((codiceFiscaleSocietàNF == codiceFiscale)
						&& (importo < 0)) {
					// A later matching row overwrites an earlier one in the same slot; a negative
					// amount of -5000 is stored as 5000.
					if (perditeIllimitate == 1)
						perdite[0] = Math.abs(importo);
					else
						perdite[1] = Math.abs(importo);
				}
			}
		}
	}
}
