/*
 * Looks up descriptions and integer indexes by code from a resource named by the caller with
 * ".res" appended. The constructor loads it once, and every lookup then goes through an inner
 * loader that keeps each value as its raw string and returns "" or 0 for a missing code.
 */
package zallavo.IDTE.utility;

import zallavo.IDTE.resources.ResourceLoader;

import java.io.IOException;
import java.util.Hashtable;

public class UtilizzaRisorsa{
	private RisorsaDescrizioni risorsa = new RisorsaDescrizioni();
	
	private class RisorsaDescrizioni extends ResourceLoader{
		private static final long serialVersionUID = 6711624707191644035L;
		public RisorsaDescrizioni(){
			super(new Hashtable());
		}
		
		protected Object createValue(String value) {
			return value;
		}
		
		public String getDescrizione(String codErrore){
			 String retDescrizione = (String) getValue(codErrore);
			 return(retDescrizione==null?"":retDescrizione);
		}
		
		public int getIndice(String codErrore) {
			String retDescrizione = (String) getValue(codErrore);
			// A stored value that is not an integer makes parseInt throw NumberFormatException.
			return(retDescrizione==null?0:Integer.parseInt(retDescrizione));
		}
	}

	/**
	 * Load failures are printed rather than thrown, so construction still completes.
	 */
	public UtilizzaRisorsa(String nomeRisorsa){
		try {
			risorsa.load(nomeRisorsa+".res");
		} catch (IOException e) {
			System.out.println("Non sono riuscito a caricare la risorsa:"+nomeRisorsa+"con la classe UtilizzaRisorsa");
			e.printStackTrace();
		} catch (RuntimeException ex) {
			System.out.println("RuntimeException con la classe UtilizzaRisorsa");
			ex.printStackTrace();
		}
	}

	public String getDescrizione(String codice){
		return(risorsa.getDescrizione(codice));
	}

	public int getIndice(String codice) {
		return(risorsa.getIndice(codice));
	}

	/**
	 * A code whose description is missing, empty or whitespace-only counts as absent.
	 */
	public boolean esisteCodice(String codice){
		return(risorsa.getDescrizione(codice).trim().length()!=0);
	}
}
