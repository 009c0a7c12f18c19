/*
 * Builds the IE form in the constructor as a set of sections registered with aggiungi. Each
 * SezioneProduzione covers a row range on one module and holds its components or lists. The last
 * section is a ProduzioneNetta over rows 47 to 57, which receives the tax period bounds from
 * fields B49 and B50 and the inherited limiteUlterioreDeduzione. ripulisciCalcolati zeros the
 * fields those sections derive.
 */
package zallavo.IDTE.modIRA2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;

/*==================================================================================*
 |	Sottoclasse di QuadroIRA che implementa i metodi necessari alla liquidazione	|
 |	specifica per il quadro IE.														|
 ==================================================================================*/
public class QuadroIE extends QuadroIRA {
//--------------------------------- Costruttore ---------------------------------
	public QuadroIE( ContenutoDocumento doc, String quadroDaLiquidare ) { 
		super( doc, "IE", quadroDaLiquidare, 7350 );      

/*......................... Sezione 1 ..................*/

		sezioneI = new SezioneProduzione( doc, quadro, 0, 5, "00000001", true );
		sezioneI.aggiungi( new ComponenteProduzione( doc, quadro, 1, true ));
		sezioneI.aggiungi( new ComponenteProduzione( doc, quadro, 2, true ));
		sezioneI.aggiungi( new ComponenteProduzione( doc, quadro, 3, true ));
		aggiungi( sezioneI );
	
/*......................... Sezione 2 .....*/ 
	    
		sezioneII = new SezioneProduzione( doc, quadro, 6, 33, "00000001", true) ;     
	    // Field row 0 column 1 is read once, while the constructor runs, and handed to the
	    // increases list for rows 20 to 27; later changes to that field do not reach the list.
	    long maggioriRicavi = L(quadro + "000" + "001" + "00000001");		    
		// Within section rows 6 to 33, rows 6 to 11 are positive and 12 to 19 negative components,
		// followed by increases on rows 20 to 27 and further variations on rows 28 to 31.
		sezioneII.aggiungi( new ListaComponenti(doc, quadro, 6, 11, false, true) );
		sezioneII.aggiungi( new ListaComponenti(doc, quadro, 12, 19, false, false) );
	    sezioneII.aggiungi( new ListaVariazioni(doc, quadro, 20, 27, true, true, maggioriRicavi));
	    sezioneII.aggiungi( new ListaVariazioni(doc, quadro, 28, 31, false));
		aggiungi( sezioneII );

//.......... Sezione 3 - Imprese in regime forfetario .........

		impreseForfetario = new SezioneProduzione( doc, quadro, 34, 38 );        
		// This section is registered before its components are added, whereas sections 1 and 2 are
		// filled first.
		aggiungi( impreseForfetario );	               
		impreseForfetario.aggiungi( new ComponenteProduzione( doc, quadro, 34, true) );
		impreseForfetario.aggiungi( new ComponenteProduzione( doc, quadro, 35, true ));
		impreseForfetario.aggiungi( new ComponenteProduzione( doc, quadro, 36, true ));
	
//.......... Sezione 4 - Produttori agricoli .........
		         
		produttoriAgricoliMod1 = new SezioneProduzione( doc, quadro, 39, 42 );
		aggiungi( produttoriAgricoliMod1 );		
		produttoriAgricoliMod1.aggiungi( new ComponenteProduzione( doc, quadro, 39, true ));
	    produttoriAgricoliMod1.aggiungi( new ComponenteProduzione( doc, quadro, 40, false));
	    
		// stessa sezione sul modulo 2
		produttoriAgricoliMod2 = new SezioneProduzione( doc, quadro, 39, 42, "00000002", false );
		aggiungi( produttoriAgricoliMod2 );		
		produttoriAgricoliMod2.aggiungi( new ComponenteProduzione( doc, quadro, 39, true, "00000002" ));
	    produttoriAgricoliMod2.aggiungi( new ComponenteProduzione( doc, quadro, 40, false, "00000002" ));

//..............  Sezione 5 Esercenti arti e professioni ..................................

		esercentiArti = new QuadroIRA.EsercentiArti( doc, quadro, 43, 46 );  
		aggiungi( esercentiArti );		
		esercentiArti.aggiungi( new ComponenteProduzione( doc, quadro, 43, true ));
		esercentiArti.aggiungi( new ComponenteProduzione( doc, quadro, 44, false ));

/*......................... Sezione 6 - Produzione netta                 ......... */
	    
		produzioneNetta = new ProduzioneNetta( doc, quadro, 47, 57, 6,
				doc.prendiValoreCampo( "B49" ), doc.prendiValoreCampo( "B50" ), 
				                   limiteUlterioreDeduzione, false );
	    aggiungi( produzioneNetta); 	      			   
	}

//------------------------------ Metodi protetti ---------------------------------

	protected void ripulisciCalcolati() {
		// Zeros the total row of each section, row 42 on both modules, and columns 2 and 3 of the
		// net production rows that ProduzioneNetta derives.
		inserisciCampo( "IE00500100000001", "0" );
		inserisciCampo( "IE01100100000001", "0" );
		inserisciCampo( "IE01900100000001", "0" );
		inserisciCampo( "IE02700100000001", "0" );
		inserisciCampo( "IE03100100000001", "0" );
		inserisciCampo( "IE03300100000001", "0" );
		inserisciCampo( "IE03800100000001", "0" );
		inserisciCampo( "IE04200100000001", "0" );
		inserisciCampo( "IE04200100000002", "0" );
		inserisciCampo( "IE04600100000001", "0" );
		inserisciCampo( "IE04700300000001", "0" );
		inserisciCampo( "IE04800300000001", "0" );
		inserisciCampo( "IE04900300000001", "0" );
		inserisciCampo( "IE05000300000001", "0" );
		inserisciCampo( "IE05100300000001", "0" );
		inserisciCampo( "IE05200300000001", "0" );
		inserisciCampo( "IE05300200000001", "0" );
		inserisciCampo( "IE05300300000001", "0" );
		inserisciCampo( "IE05700300000001", "0" );
	}
	
}
