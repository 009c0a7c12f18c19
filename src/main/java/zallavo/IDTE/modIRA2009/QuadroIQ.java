package zallavo.IDTE.modIRA2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Sezione;

public class QuadroIQ extends QuadroIRA {
    public QuadroIQ(ContenutoDocumento doc, String quadroDaLiquidare) {
        // The quadro code "IQ" passed up here is what `quadro` holds in every key built below.
        super( doc, "IQ", quadroDaLiquidare, 9500L );

        sezioneI = new ImpreseArt5bis(doc, quadro, 1, 12);
        sezioneI.aggiungi(new ListaComponenti(doc, quadro, 1, 4, true, true));
        sezioneI.aggiungi(new ListaComponenti(doc, quadro, 5, 10, true, false));

        sezioneII = new SezioneProduzione(doc, quadro, 13, 40);
        // Computed before the variation lists are built, because the first ListaVariazioni takes
        // this flag as an argument.
        boolean esisteSezioneII = doc.esisteSezione(quadro, sezioneII.getPrimaRiga(), sezioneII.getUltimaRiga());
        // Key is quadro + row "000" + column "001" + module "00000001", giving "IQ00000100000001";
        // it is read once here and handed to ListaVariazioni.
        long maggioriRicavi = L(quadro+"000"+"001"+"00000001"); //Maggiori Ricavi

        sezioneII.aggiungi(new ListaComponenti(doc, quadro, 13, 18, false, true));
        sezioneII.aggiungi(new ListaComponenti(doc, quadro, 19, 26, false, false));

        //variazioni
        sezioneII.aggiungi(new ListaVariazioni(doc, quadro, 27, 34, true, esisteSezioneII, maggioriRicavi));
        sezioneII.aggiungi(new ListaVariazioni(doc, quadro, 35, 38, false));

        aggiungi(sezioneI);
        aggiungi(sezioneII);
        // Both sections are already registered above; this entry only ties them together, listing
        // section II first, with the code "4600".
        aggiungi(new SezioniAlternative(doc, new Sezione[]{sezioneII, sezioneI}, "4600"));

        //imprese forfetario
        impreseForfetario = new SezioneProduzione(doc, quadro, 41, 45);
        aggiungi(impreseForfetario);
        impreseForfetario.aggiungi(new ComponenteProduzione(doc, quadro, 41, true));
        impreseForfetario.aggiungi(new ComponenteProduzione(doc, quadro, 42, true));
        impreseForfetario.aggiungi(new ComponenteProduzione(doc, quadro, 43, true));

        //produttori agricoli - modalità 1
        produttoriAgricoliMod1 = new SezioneProduzione(doc, quadro, 46, 49);
        aggiungi(produttoriAgricoliMod1);
        produttoriAgricoliMod1.aggiungi(new ComponenteProduzione(doc, quadro, 46, true));
        produttoriAgricoliMod1.aggiungi(new ComponenteProduzione(doc, quadro, 47, false));

        //produttori agricoli - modalità 2
        produttoriAgricoliMod2 = new SezioneProduzione(doc, quadro, 46, 49, "00000002", false);
        // Mode 2 covers the same rows 46–49 as mode 1, and its rows 46 and 47 below are told apart
        // only by the module suffix "00000002" instead of the default first module.
        aggiungi(produttoriAgricoliMod2);
        produttoriAgricoliMod2.aggiungi(new ComponenteProduzione(doc, quadro, 46, true, "00000002"));
        produttoriAgricoliMod2.aggiungi(new ComponenteProduzione(doc, quadro, 47, false, "00000002"));

        //esercenti arti e professioni
        esercentiArti = new EsercentiArti(doc, quadro, 50, 53);
        aggiungi(esercentiArti);
        esercentiArti.aggiungi(new ComponenteProduzione(doc, quadro, 50, true));
        esercentiArti.aggiungi(new ComponenteProduzione(doc, quadro, 51, false));

        //produzione netta
        produzioneNetta = new ProduzioneNetta(doc, quadro, 54, 67, 6, limiteUlterioreDeduzione, true) {
            @Override
            public String getCodiceAliquotaAgricola(){
                return quadro+ Util.formNum(3, ultimaRiga-1)+"001"+"00000001";
            }
            @Override
            public String getCodiceAltreAliquote(){
                return quadro+ Util.formNum(3, ultimaRiga)+"001"+"00000001";
            }
            @Override
            public String getCodiceProduzioneNetta(){
                return quadro+ Util.formNum(3, ultimaRiga-2)+"001"+"00000001";
            }

        };
        aggiungi(produzioneNetta);

    }

    @Override
    protected long evalRecuperoDeduzioni() {
        // Deduction recovery is the sum of columns 003 and 005 of IS row 016, first module.
        return L("IS01600300000001") + L("IS01600500000001");
    }
	
	@Override
	protected void ripulisciCalcolati(){

        // Writes "0" into each field listed here; the list mixes columns 001, 002 and 003 and also
        // includes module 2 of row 049, which holds the mode-2 agricultural total.
        inserisciCampo("IQ00400200000001","0");
        inserisciCampo("IQ01000200000001","0");
        inserisciCampo("IQ01200100000001","0");
        inserisciCampo("IQ01800100000001","0");
        inserisciCampo("IQ02600100000001","0");
        inserisciCampo("IQ03400100000001","0");
        inserisciCampo("IQ03800100000001","0");
        inserisciCampo("IQ04000100000001","0");
        inserisciCampo("IQ04500100000001","0");
        inserisciCampo("IQ04900100000001","0");
        inserisciCampo("IQ04900100000002","0");
        inserisciCampo("IQ05300100000001","0");
        inserisciCampo("IQ05400300000001","0");
        inserisciCampo("IQ05500300000001","0");
        inserisciCampo("IQ05600300000001","0");
        inserisciCampo("IQ05700300000001","0");
        inserisciCampo("IQ05800300000001","0");
        inserisciCampo("IQ05900300000001","0");
        inserisciCampo("IQ06000300000001","0");
        inserisciCampo("IQ06000200000001","0");
        inserisciCampo("IQ06500100000001","0");
    }

}
