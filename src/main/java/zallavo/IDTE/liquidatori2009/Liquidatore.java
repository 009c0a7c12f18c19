package zallavo.IDTE.liquidatori2009;

import java.util.Hashtable;
import java.util.Vector;

import zallavo.IDTE.generale2009.BaseTelem;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.utility.UtilizzaRisorsa;

/**
 * A checker of a return, and the composite of the checkers added to it. {@link #liquida()}
 * liquidates the components in the order they were added, then runs this checker's own
 * {@link #liquidaComponente()}.
 */
public class Liquidatore {

	/** Named totals a checker builds while it runs, for the checkers that read them after it. */
	public static class Calcolati {

		/**
		 * A name never set reads 0, so aggiorna can start a total without azzera. A null name
		 * throws, since Hashtable takes no null keys.
		 */
		private final Hashtable<String, Double> valori = new Hashtable<String, Double>();

		public void azzera(String nome) {
			valori.put(nome, 0.0);
		}

		public void aggiorna(String nome, double valore) {
			valori.put(nome, leggiDouble(nome) + valore);
		}

		public double leggiDouble(String nome) {
			Double valore = valori.get(nome);
			return valore == null ? 0 : valore;
		}
	}

	protected ContenutoDocumento doc;

	/** The checkers added to this one. */
	protected Vector<Liquidatore> componenti = new Vector<Liquidatore>();

	private final Calcolati calcolati = new Calcolati();

	/** The field codes a checker reads from its resource file. */
	private UtilizzaRisorsa risorse;

	public Liquidatore(ContenutoDocumento doc) {
		this.doc = doc;
	}

	public Calcolati getCalcolati() {
		return calcolati;
	}

	public void aggiungi(Liquidatore componente) {
		componenti.addElement(componente);
	}

	public void liquida() {
		// The fields computed by an earlier run are cleared only for the program that fills in the
		// return: the checking programs never write them.
		if (BaseTelem.currentSystem == 0)
			preliquidaComponente();
		// Components run depth-first before this checker's own step, so it can read the fields and
		// totals they wrote.
		for (int i = 0; i < componenti.size(); i++)
			componenti.elementAt(i).liquida();
		liquidaComponente();
	}

	/** This checker's own preparation, before its components run; none by default. */
	protected void preliquidaComponente() {
	}

	/** This checker's own checks, after its components ran; none by default. */
	protected void liquidaComponente() {
	}

	// ------------------------------------------------------------------ reading the return

	public String S(String codice) {
		return doc.prendiValoreCampo(codice);
	}

	public long L(String codice) {
		// The value is truncated toward zero, not rounded: "12.9" gives 12 and "-12.9" gives -12.
		return (long) Util.valoreDouble(S(codice));
	}

	public int I(String codice) {
		// Values outside the int range wrap around.
		return (int) L(codice);
	}

	public double D(String codice) {
		return Util.valoreDouble(S(codice));
	}

	public float F(String codice) {
		return (float) D(codice);
	}

	// ------------------------------------------------------------------ writing computed fields

	/** Writes a computed field, see {@link ContenutoDocumento#inserisciCampo(String, String)}. */
	public void inserisciCampo(String codice, String valore) {
		doc.inserisciCampo(codice, valore);
	}

	public void inserisciCampo(String codice, double valore) {
		inserisciCampo(codice, Util.format(valore));
	}

	public void inserisciCampo(String codice, long valore) {
		inserisciCampo(codice, String.valueOf(valore));
	}

	// ------------------------------------------------------------------ diagnostics

	/** The code fiscale of the return, record B field 2. */
	protected String codiceFiscale() {
		// This is empty when the document has no record B.
		return doc.recB == null ? "" : doc.recB.prendiValore(2).trim();
	}

	public void DIA(int gravita, String codiceErrore, String codiceCampo, Object valore) {
		DIA(gravita, codiceErrore, codiceCampo, valore, "");
	}

	public void DIA(int gravita, String codiceErrore, String codiceCampo, Object valore, Object calcolato) {
		DIA(gravita, codiceErrore, codiceCampo, valore, calcolato, "", "");
	}

	public void DIA(int gravita, String codiceErrore, String codiceCampo, Object valore, Object calcolato,
			Object altro) {
		DIA(gravita, codiceErrore, codiceCampo, valore, calcolato, altro, "");
	}

	/** With a third value and the code fiscale of the person the row is about. */
	public void DIA(int gravita, String codiceErrore, String codiceCampo, Object valore, Object calcolato,
			Object altro, String codiceFiscaleRiga) {
		Costanti.aggiornaRC(gravita);
		Diagnostici.DIA(0, gravita, codiceFiscale(), codiceErrore, codiceCampo, valore, calcolato, altro,
				codiceFiscaleRiga);
	}

	/** The diagnostic code of a field, see {@link ContenutoDocumento#codiceDiagnostico(String)}. */
	public String restituisciCodiceCampo(String codice) {
		return ContenutoDocumento.codiceDiagnostico(codice);
	}

	/** Reports the field when its value is not the computed one. */
	public void controllaUguaglianza(String codice, double calcolato, int gravita) {
		// With tolerance 0, any difference, even a fraction, is reported.
		controllaMoltiplicazione(codice, calcolato, gravita, 0);
	}

	/** Reports the field when its value differs from the computed one by more than 1. */
	public void controllaMoltiplicazione(String codice, double calcolato, int gravita) {
		controllaMoltiplicazione(codice, calcolato, gravita, 1);
	}

	/** Reports the field when its value differs from the computed one by more than the tolerance. */
	public void controllaMoltiplicazione(String codice, double calcolato, int gravita, int tolleranza) {
		// A difference equal to the tolerance passes: 101 against 100 with tolerance 1 is not
		// reported.
		if (Math.abs(D(codice) - calcolato) > tolleranza)
			DIA(gravita, "1018", codice, S(codice), calcolato);
	}

	/**
	 * The sum of the fields of a list such as <code>RS001005+RS001009-RS001010</code> (8-character
	 * codes, each taken in the module), with its tolerance: one unit for each field summed.
	 */
	public long[] sommaTolleranza(String addendi, String modulo) {
		long somma = 0;
		long tolleranza = 0;
		int segno = 1;
		// A sign applies to every code after it until the next sign, and the first code counts as
		// positive. A trailing fragment shorter than 8 characters is ignored.
		// "RS001005+RS001009-RS001010" gives 005 + 009 - 010 with tolerance 3.
		for (int i = 0; i + 8 <= addendi.length();) {
			char c = addendi.charAt(i);
			if (c == '+' || c == '-') {
				segno = c == '+' ? 1 : -1;
				i++;
				continue;
			}
			somma += segno * L(addendi.substring(i, i + 8) + modulo);
			tolleranza++;
			i += 8;
		}
		return new long[] { somma, tolleranza };
	}

	// ------------------------------------------------------------------ resources

	/** Loads the resource <code>&lt;file&gt;.res</code> that names the fields this checker reads. */
	protected void inizializzaRisorse(String file) {
		risorse = new UtilizzaRisorsa(file);
	}

	/** The value of a key of the resource, empty when the key is absent. */
	protected String leggiRisorse(String chiave) {
		// inizializzaRisorse must have run first, or risorse is null here.
		return risorse.getDescrizione(chiave);
	}
}
