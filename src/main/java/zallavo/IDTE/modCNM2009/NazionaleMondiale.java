package zallavo.IDTE.modCNM2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Sezione;

/** 
 * Sezione di controllo della presenza del tipo di dichiarazione nazionale o mondiale
 *  
 */
																											   
																									   

public class NazionaleMondiale extends Sezione
{
	
	/**
	 * Field codes of the two boxes, not their values.
	 */
	private String nazionale;
	private String mondiale;
	
	
	public NazionaleMondiale(ContenutoDocumento doc, String quadro,String nazionale,String mondiale) 
	{
		
		super(doc, quadro);
		
		this.nazionale=nazionale;
		this.mondiale=mondiale;

	}

	/**
	 * Only attached outside assistance; impostaCostanti treats a return with neither box set as
	 * worldwide, so this check is what blocks it.
	 */
	protected void liquidaComponente()
	{
		
		
		// nazionale non presente e mondiale non presente
	     
		if (this.I(this.nazionale)==0 && this.I(this.mondiale)==0)
		DIA(Costanti.BLOCCANTE_NO_BP,"5719","XXB","","");


		
	}
	

}
