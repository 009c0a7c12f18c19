/*
 * Assembles the AN section in the constructor by attaching child sections through aggiungi. When
 * field B10 reads 0, it attaches one declaration-type checker per group of quadri, each tied to
 * its own B field. It also attaches the sector-studies section, driven by the AltreCostanti flags.
 * The quadri-compilati section is attached in every case. Every child receives the same prog_invio
 * and num_invio.
 */
package zallavo.IDTE.modUNICOPF2009;

import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.QuadriCompilati;
import zallavo.IDTE.liquidatori2009.Sezione;
import zallavo.IDTE.modUNICO2009.StudiParametri;
import zallavo.IDTE.modUNICO2009.TipoDichiarazione;
import zallavo.IDTE.modUNICO2009.TipoDichiarazioneIVA;

public class CaselleQuadriCompilati extends Sezione
{
	/**
	 * Delegates with 0 for both prog_invio and num_invio.
	 */
	public CaselleQuadriCompilati(ContenutoDocumento doc)
	{
		this(doc, 0, 0);
	}

	public CaselleQuadriCompilati(ContenutoDocumento doc, int prog_invio,
			int num_invio)
	{
		super(doc, "AN");
		// B23 goes to every child except the first declaration group, which gets only B9.
		String casella_integrativa = "B23";

		// The QuadriCompilati added after this block is attached even when B10 is nonzero. Its
		// list has 30 entries, as many as the span from 108 to 137 inclusive.
		if (I("B10") == 0)
		{
			// Dichiarazione
			aggiungi(new TipoDichiarazione(doc, "AN", new String[]
			{ "RA", "RB", "RC", "RD", "RE", "RF", "RG", "RH", "RL", "RM", "RN",
					"RP", "RQ", "RR", "RS", "RT", "RU", "RV", "RX", "FA", "CM",
					"CR", "CE", "EC", "FC" }, prog_invio, num_invio, "B9"));
			// VO
			aggiungi(new TipoDichiarazione(doc, "AN", new String[]
			{ "VO" }, prog_invio, num_invio, "B13", casella_integrativa));
			// IVA
			aggiungi(new TipoDichiarazioneIVA(doc, "AN", new String[]
			{ "VA", "VB", "VC", "VE", "VF", "VG", "VH", "VJ", "VL", "VT" },
					prog_invio, num_invio, "B11", "B13", casella_integrativa,
					"B28", "B157"));
			// RW
			aggiungi(new TipoDichiarazione(doc, "AN", new String[]
			{ "RW" }, prog_invio, num_invio, "B12", casella_integrativa));
			// Modello AC
			aggiungi(new TipoDichiarazione(doc, "AN", new String[]
			{ "AC" }, prog_invio, num_invio, "B14", casella_integrativa));
			// Studi di settore
			aggiungi(new StudiParametri(doc, "AN", "B15", "B16",
					AltreCostanti.studi, AltreCostanti.parametri,
					casella_integrativa));
			// NS
			aggiungi(new TipoDichiarazione(doc, "AN", new String[]
			{ "NS" }, prog_invio, num_invio, "B17", casella_integrativa));

		}
		// Quadri compilati

		aggiungi(new QuadriCompilati(
				doc,
				"AN",
				new String[]
				{ "RA", "RB", "RC", "RD", "RE", "RF", "RG", "RH", "ZZ", "ZZ",
						"RL", "RM", "RN", "ZZ", "RP", "RQ", "RR", "RS", "RT",
						"RU", "RV", "RX", "ZZ", "ZZ", "FA", "CR", "CE", "CM",
						"EC", "FC" }, 108, 137, prog_invio, num_invio,
				casella_integrativa));
	}
}
