/*
 * Keeps foreign tax credits in three nested ordered tables: company fiscal code, then foreign
 * state, then year, down to a long[] of seven amounts whose slots are named by the static indexes.
 * inserisciCrediti builds the inner tables on first use and adds to them afterwards. leggiCrediti
 * walks the same path and falls back to a zeroed array when any level is missing. The overloads
 * without a year use the empty string as the year key, so they share entries with calls that pass
 * "".
 */
package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.OrderedHashtable;

import java.util.Enumeration;

public class TabellaCreditiEsteriComma6 extends OrderedHashtable<String, OrderedHashtable<String, OrderedHashtable<String, long[]>>> {
	/**
	 * Slot indexes inside each long[] of credits; N_ELEM is the array length that
	 * inizializzaValori allocates.
	 */
	public static int NAZ = 0;
	public static int EST = 1;
	public static int CRE = 2;
	public static int NAZ_RES = 3;
	public static int EST_RES = 4;
	public static int NAZ_PREC = 5;
	public static int EST_PREC = 6;
	private static int N_ELEM = 7;
	/*
	 * Questa tabella ha come chiave il Codice fiscale della societa', il valore relativo e' una tabella di stati esteri
	 * la cui chiave e' lo stato estero e il cui valore e' una tabella di anni con i relativi crediti.
	 */
	TabellaStatoEstero statiEsteri;

	/**
	 * Classe stato.
	 */
	private class TabellaStatoEstero extends OrderedHashtable<String, OrderedHashtable<String, long[]>> {

		TabellaAnni anni;

		TabellaStatoEstero(String statoEstero, String anno, long[] valori) {
			TabellaAnni anni = new TabellaAnni(anno, valori);
			put(statoEstero, anni);
		}


		/**
		 * Adds or replaces the year entry under a state; a second call with the same state and
		 * year overwrites the earlier array.
		 */
		public void inserisciCrediti(String statoEstero, String anno, long[] valori) {
			OrderedHashtable<String, long[]> anni = get(statoEstero);
			if (anni == null) {
				anni = new TabellaAnni(anno, valori);
			} else {
				anni.put(anno, valori);
			}
			put(statoEstero, anni);
		}

		/**
		 * Classe anni.
		 */
		private class TabellaAnni extends OrderedHashtable<String, long[]> {

			TabellaAnni(String anno, long[] valori) {
				put (anno, valori);
			}


		}

	}
	
	   public void inserisciCrediti ( String CFSocieta, String statoEstero, String anno, long[] valori ) {
	     // The cast holds for values stored by this method, which are always TabellaStatoEstero
	     // instances.
	     TabellaStatoEstero statiEsteri = (TabellaStatoEstero) get ( CFSocieta) ;
	     if ( statiEsteri == null )
	        statiEsteri = new TabellaStatoEstero ( statoEstero, anno, valori );
	     else
	     statiEsteri.inserisciCrediti ( statoEstero, anno, valori );
	     put ( CFSocieta, statiEsteri );
	   }
	   public void inserisciCrediti ( String CFSocieta, String statoEstero, long[] valori ) {
	      inserisciCrediti ( CFSocieta, statoEstero, "", valori );
	   }


	   /**
	    * Returns the stored array when company, state and year all exist, otherwise a new array of
	    * N_ELEM zeros; for example, reading an unknown state gives {0,0,0,0,0,0,0}.
	    */
	   public long[] leggiCrediti ( String CFSocietà, String statoEstero, String anno) {
	     long[] valori = inizializzaValori();
	     OrderedHashtable<String, OrderedHashtable<String, long[]>> CFAppoggio = get(CFSocietà);
	     if ( CFAppoggio != null )
	       {
	          OrderedHashtable<String, long[]>  statoEsteroAppoggio = CFAppoggio.get ( statoEstero );
	          if  ( statoEsteroAppoggio != null )
	            {
	               long[] AnniAppoggio =  statoEsteroAppoggio.get ( anno );
	               if ( AnniAppoggio != null )return  statoEsteroAppoggio.get ( anno );
	            }
	       }
	     return valori;
	  }

	 public long[] leggiCrediti ( String CFSocietà,  String statoEstero) {
		 return leggiCrediti ( CFSocietà, statoEstero, "");
	 }

	public long[] inizializzaValori() {
		long[] valori = new long[N_ELEM];
		for (int i = 0; i < N_ELEM; i++)
			valori[i] = 0;
		return valori;
	}

	public Enumeration<String> getSubKeys( String CFSocietà ) {
		// The company must be present: get returns null for an unknown code, and calling keys on
		// it throws NullPointerException.
		return ((OrderedHashtable) get( CFSocietà ) ).keys();
	}

	public boolean esisteCodiceEstero(String CFSocietà, String statoEstero) {
		OrderedHashtable<String, OrderedHashtable<String, long[]>> CFAppoggio = get (CFSocietà);
		if ((CFAppoggio != null) && (CFAppoggio.get(statoEstero) != null))
			return true;
		else
			return false;
	}

	/**
	 * True only when a year entry with a non-null array exists under that company and state.
	 */
	public boolean esisteAnno(String CFSocietà, String statoEstero, String anno) {
		OrderedHashtable<String, OrderedHashtable<String, long[]>> CFAppoggio = get (CFSocietà);
		if (CFAppoggio != null) {
			OrderedHashtable<String, long[]> statiEsteri = CFAppoggio.get(statoEstero);
			if ((statiEsteri != null) && (statiEsteri.get(anno) != null)) {
				return true;
			}
		}
		return false;
	}
}
