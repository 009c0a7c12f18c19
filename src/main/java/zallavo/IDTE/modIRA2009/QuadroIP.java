package zallavo.IDTE.modIRA2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Sezione;

/**
 * Quadro IP (partnerships): the same sections as quadro IQ, with section II over rows 13-46,
 * flat-rate firms 47-51, farm producers 52-55 (modules 1 and 2), professions 56-59 and net
 * production 60-73; the additional deduction limit is ulterioreDeduzione1.
 */
public class QuadroIP extends QuadroIRA {

	public QuadroIP(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "IP", quadroDaLiquidare, ulterioreDeduzione1);

/*......................... Sezione I ..................*/

		sezioneI = new ImpreseArt5bis(doc, quadro, 1, 12);
		sezioneI.aggiungi(new ListaComponenti(doc, quadro, 1, 4, true, true));
		sezioneI.aggiungi(new ListaComponenti(doc, quadro, 5, 10, true, false));

/*......................... Sezione II .................*/

		sezioneII = new SezioneProduzione(doc, quadro, 13, 46);
		// Read before section II gets any children, as in quadro IQ.
		boolean esisteSezioneII = doc.esisteSezione(quadro, sezioneII.getPrimaRiga(), sezioneII.getUltimaRiga());
		// Row 0, column 1, module 1 holds the higher revenues passed to the list of increases; it
		// is read once, here at construction.
		long maggioriRicavi = L(quadro + "000" + "001" + "00000001");

		sezioneII.aggiungi(new ListaComponenti(doc, quadro, 13, 18, false, true));
		sezioneII.aggiungi(new ListaComponenti(doc, quadro, 19, 26, false, false));
		// variazioni in aumento e in diminuzione
		sezioneII.aggiungi(new ListaVariazioni(doc, quadro, 27, 38, true, esisteSezioneII, maggioriRicavi));
		sezioneII.aggiungi(new ListaVariazioni(doc, quadro, 39, 44, false));

		aggiungi(sezioneI);
		aggiungi(sezioneII);
		aggiungi(new SezioniAlternative(doc, new Sezione[] { sezioneII, sezioneI }, "4600"));

/*.......... Sezione III - Imprese in regime forfetario .........*/

		impreseForfetario = new SezioneProduzione(doc, quadro, 47, 51);
		aggiungi(impreseForfetario);
		impreseForfetario.aggiungi(new ComponenteProduzione(doc, quadro, 47, true));
		impreseForfetario.aggiungi(new ComponenteProduzione(doc, quadro, 48, true));
		impreseForfetario.aggiungi(new ComponenteProduzione(doc, quadro, 49, true));

/*.......... Sezione IV - Produttori agricoli .........*/

		produttoriAgricoliMod1 = new SezioneProduzione(doc, quadro, 52, 55);
		aggiungi(produttoriAgricoliMod1);
		produttoriAgricoliMod1.aggiungi(new ComponenteProduzione(doc, quadro, 52, true));
		produttoriAgricoliMod1.aggiungi(new ComponenteProduzione(doc, quadro, 53, false));

		// stessa sezione sul modulo 2
		produttoriAgricoliMod2 = new SezioneProduzione(doc, quadro, 52, 55, "00000002", false);
		aggiungi(produttoriAgricoliMod2);
		produttoriAgricoliMod2.aggiungi(new ComponenteProduzione(doc, quadro, 52, true, "00000002"));
		produttoriAgricoliMod2.aggiungi(new ComponenteProduzione(doc, quadro, 53, false, "00000002"));

/*.......... Sezione V - Esercenti arti e professioni .........*/

		esercentiArti = new EsercentiArti(doc, quadro, 56, 59);
		aggiungi(esercentiArti);
		esercentiArti.aggiungi(new ComponenteProduzione(doc, quadro, 56, true));
		esercentiArti.aggiungi(new ComponenteProduzione(doc, quadro, 57, false));

/*.......... Sezione VI - Produzione netta .........*/

		// Laid out as in quadro IQ: net production two rows above the last, then the parts at the
		// agricultural rate and at the other rates.
		produzioneNetta = new ProduzioneNetta(doc, quadro, 60, 73, 6, limiteUlterioreDeduzione, true) {
			@Override
			public String getCodiceProduzioneNetta() {
				// This points to column 1 of row 71 instead of column 3 of row 73. ProduzioneNetta
				// reads the row from this key, so its deduction loop stops at row 70.
				return quadro + Util.formNum(3, ultimaRiga - 2) + "001" + "00000001";
			}
		};
		aggiungi(produzioneNetta);
	}

	/**
	 * Resets to "0" every field that the sections of this quadro compute.
	 */
	protected void ripulisciCalcolati() {
		// These are the list totals, column 3 of rows 60-65, columns 2 and 3 of the total row 66
		// and the net production in row 71.
		inserisciCampo("IP00400200000001", "0");
		inserisciCampo("IP01000200000001", "0");
		inserisciCampo("IP01200100000001", "0");
		inserisciCampo("IP01800100000001", "0");
		inserisciCampo("IP02600100000001", "0");
		inserisciCampo("IP03800100000001", "0");
		inserisciCampo("IP04400100000001", "0");
		inserisciCampo("IP04600100000001", "0");
		inserisciCampo("IP05100100000001", "0");
		inserisciCampo("IP05500100000001", "0");
		inserisciCampo("IP05500100000002", "0");
		inserisciCampo("IP05900100000001", "0");
		inserisciCampo("IP06000300000001", "0");
		inserisciCampo("IP06100300000001", "0");
		inserisciCampo("IP06200300000001", "0");
		inserisciCampo("IP06300300000001", "0");
		inserisciCampo("IP06400300000001", "0");
		inserisciCampo("IP06500300000001", "0");
		inserisciCampo("IP06600200000001", "0");
		inserisciCampo("IP06600300000001", "0");
		inserisciCampo("IP07100100000001", "0");
	}
}
