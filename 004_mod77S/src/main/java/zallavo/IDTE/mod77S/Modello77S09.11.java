package zallavo.IDTE.mod77S;

import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.mod770.Modello77009;

/**
 * Checks for the 77S form's TFR summary rows. Diagnostics go through Diagnostici.DIA, which takes
 * the previous return code and gives back the combined one, so every check runs and the result
 * collects all anomalies found.
 */
public class Modello77S09 extends Modello77009 {

	/** {@link String} rappresentante il codice fiscale del dipendente da riportare nei diagnostici */
	private String	cfDip = "";
	/** {@link boolean} indicatore del tipo di titolo */
	boolean isTitoloGHL;
	/** {@link boolean} indicatore del tipo di prestazione */
	boolean isPrestazioni1_1_2007;
	/** {@link String} rappresentante la data di fine rapporto */
	private String	dataFine = "";
	
	
	/** metodo che esegue i controlli sui campi riepilogativi di un quadro (non sugli elementi) e in caso
	 * di anomalie aggiunge l'apposito codice al codice di ritorno
	 * @param quadro	{@link String}
	 * @param riga		{@link String}
	 * @param modulo	{@link String}
	 * @return {@link int} codice diagnostico
	 */
	private int liquidaDBTfrRiepilogativi(String quadro, String riga, String modulo) {
		int	i, rc;
		
		// Starts with no anomaly. Each later check only adds to rc and never stops the method
		// early.
		rc = 0;
		if (dich.esisteCampo(quadro, riga, "200", modulo)) {
			if (isTitoloGHL) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6042", quadro + riga + "200" + modulo, S(quadro + riga + "200" + modulo), "", "", cfDip);
			}
		}
		if (dich.esisteCampo(quadro + riga + "175" + modulo)) {
			if (L(quadro + riga + "175" + modulo) != 1) {
				if (dich.esisteCampo(quadro + riga + "A02" + modulo)) {
					if (dich.esisteCampo(quadro + riga + "A03" + modulo)) {
						rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6390", quadro + riga + "A02" + modulo, "", "", "", cfDip);
					}
				}
			}
		}
		if (dich.esisteCampo(quadro + riga + "B02" + modulo)) {
			if (!dich.esisteCampo(quadro + riga + "A02" + modulo)) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6391", quadro + riga + "B02" + modulo, S(quadro + riga + "B02" + modulo), "", "", cfDip);
			}
		}
		if (dich.esisteCampo(quadro + riga + "B03" + modulo)) {
			if (!dich.esisteCampo(quadro + riga + "A03" + modulo)) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6391", quadro + riga + "B03" + modulo, S(quadro + riga + "B03" + modulo), "", "", cfDip);
			}
		}
		if (dich.esisteCampo(quadro + riga + "204" + modulo)) {
			if (!isPrestazioni1_1_2007) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6392", quadro + riga + "204" + modulo, S(quadro + riga + "204" + modulo), "", "", cfDip);
			}
		}
		if (dich.esisteCampo(quadro, riga, "205", modulo)) {
			if (isTitoloGHL) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6042", quadro + riga + "205" + modulo, S(quadro + riga + "205" + modulo), "", "", cfDip);
			}
		}
		if (dich.esisteCampo(quadro + riga + "206" + modulo)) {
			double	comodoA = 0.0;
			// Expected ceiling for field 206: the sum of the listed fields minus 205, clamped at
			// zero. For example, 129=1000, 130=500 and 205=300 give 1200.
			comodoA = Math.max(0, D(quadro + riga + "129" + modulo) + D(quadro + riga + "130" + modulo)
					+ D(quadro + riga + "132" + modulo) + D(quadro + riga + "134" + modulo)
					+ D(quadro + riga + "142" + modulo) + D(quadro + riga + "144" + modulo)
					+ D(quadro + riga + "149" + modulo) + D(quadro + riga + "151" + modulo)
					+ D(quadro + riga + "153" + modulo) + D(quadro + riga + "155" + modulo)
					+ D(quadro + riga + "162" + modulo) + D(quadro + riga + "164" + modulo)
					+ D(quadro + riga + "167" + modulo) + D(quadro + riga + "169" + modulo)
					+ D(quadro + riga + "171" + modulo) + D(quadro + riga + "173" + modulo)
					+ D(quadro + riga + "177" + modulo) + D(quadro + riga + "179" + modulo)
					+ D(quadro + riga + "185" + modulo) + D(quadro + riga + "187" + modulo)
					+ D(quadro + riga + "192" + modulo) - D(quadro + riga + "205" + modulo)
					) ;
			// Field 206 is accepted up to 8 above the computed sum, to absorb rounding in the
			// summed fields.
			if (L(quadro + riga + "206" + modulo) > comodoA +8) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6369", quadro + riga + "206" + modulo, S(quadro + riga + "206" + modulo), comodoA, "", cfDip);
			}
		}
		// The 207 cross-check runs only when 182 is absent and 175 is not 1. Missing fields read
		// as zero through D, so oper1 and oper2 stay defined.
		if (!dich.esisteCampo(quadro, riga, "182", modulo)) {
			if (I(quadro + riga + "175" + modulo) != 1) {
				double	appo, oper1, oper2 ;
				
				// appo is the part of 206 above 192. Rate A02 (or A03) applies to appo, and rate
				// 204 applies to 192. For example, 206=10000, 192=2000, A02=23 and 204=12.5 give
				// floor(1840+250)=2090.
				appo = D(quadro + riga + "206" + modulo) - D(quadro + riga + "192" + modulo);
				oper1 = Math.floor(appo * D(quadro + riga + "A02" + modulo) / 100.0 + D(quadro + riga + "192" + modulo) * (D(quadro + riga + "204" + modulo) / 100.0));
				oper2 = Math.floor(appo * D(quadro + riga + "A03" + modulo) / 100.0 + D(quadro + riga + "192" + modulo) * (D(quadro + riga + "204" + modulo) / 100.0));
				// A negative appo skips the check. A02 takes precedence over A03, and 207 may
				// differ from the result by at most 1.
				if (appo >= 0) {
					if (dich.esisteCampo(quadro + riga + "A02" + modulo)) {
						if (Math.abs(D(quadro + riga + "207" + modulo) - oper1) > 1) {
							rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", quadro + riga + "207" + modulo, S(quadro + riga + "207" + modulo), oper1, "", cfDip);
						}
					}
					else {
						if (dich.esisteCampo(quadro + riga + "A03" + modulo)) {
							if (Math.abs(D(quadro + riga + "207" + modulo) - oper2) > 1) {
								rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1018", quadro + riga + "207" + modulo, S(quadro + riga + "207" + modulo), oper2, "", cfDip);
							}
						}
					}
				}
			}
		}
		// Field 208 is incoherent when neither 162 nor 164 is present, or when 163 is "A".
		if (!dich.esisteAlmenoUnCampo(quadro, riga, new String[] {"162", "164"}, modulo) || S(quadro + riga + "163" + modulo).equals("A")) {
			if (dich.esisteCampo(quadro + riga + "208" + modulo)) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6085", quadro + riga + "208" + modulo, S(quadro + riga + "208" + modulo), "", "", cfDip);
			}
		}
		// This mismatch is reported with confirmation severity, not as incoherent data.
		if (L(quadro + riga + "A08" + modulo) != L(quadro + riga + "109" + modulo)) {
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6482", quadro + riga + "A08" + modulo, L(quadro + riga + "A08" + modulo), L(quadro + riga + "109" + modulo), "", cfDip);
		}
		
		if (L(quadro + riga + "210" + modulo) > L(quadro + riga + "209" + modulo)) {
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6091", quadro + riga + "210" + modulo, S(quadro + riga + "210" + modulo), "", "", cfDip);
		}
		// riga must be a numeric string here, or parseInt throws NumberFormatException. The same
		// row number is used as both bounds of the annotation lookup.
		i = Integer.parseInt(riga);
		boolean isBEoBF = isAnnotazionePresente("BE", i, i, modulo) || isAnnotazionePresente("BF", i, i, modulo);
		// Fields 209 and 211 are restricted only when neither 216 nor 217 is present.
		if (!(dich.esisteCampo(quadro + riga + "216" + modulo) || dich.esisteCampo(quadro + riga + "217" + modulo))) {
			if (!(dich.esisteCampo(quadro + riga + "108" + modulo) || isBEoBF)) {
				if (dich.esisteCampo(quadro + riga + "209" + modulo)) {
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6483", quadro + riga + "209" + modulo, S(quadro + riga + "209" + modulo), "", "", cfDip);
				}
			}
			if (!dich.esisteCampo(quadro + riga + "107" + modulo)) {
				if (dich.esisteCampo(quadro + riga + "211" + modulo)) {
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6088", quadro + riga + "211" + modulo, S(quadro + riga + "211" + modulo), "", "", cfDip);
				}
			}
		}
		if (L(quadro + riga + "212" + modulo) > L(quadro + riga + "211" + modulo)) {
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6092", quadro + riga + "212" + modulo, S(quadro + riga + "212" + modulo), "", "", cfDip);
		}
		if (dich.esisteCampo(quadro + riga + "213" + modulo)) {
			if (!isBEoBF) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6099", quadro + riga + "213" + modulo, S(quadro + riga + "213" + modulo), "", "", cfDip);
			}
		}
		long	diff, campo213;
		// The upper bound for 213 is 209+211 minus 207, clamped at zero, with a tolerance of 1.
		// For example, 209=500, 211=200 and 207=600 allow 213 up to 101.
		diff = Math.max(0L, L(quadro + riga + "209" + modulo) + L(quadro + riga + "211" + modulo) - L(quadro + riga + "207" + modulo));
		campo213 = L(quadro + riga + "213" + modulo);
		if (campo213 > diff + 1) {
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6084", quadro + riga + "213" + modulo, campo213, diff, "", cfDip);
		}
		// Dates are DDMMYYYY strings, the same layout as dataFine. Field 214 is incoherent when
		// the end of the relationship falls on or before this date.
		String	data2001 = "01012001";
		if (dich.esisteCampo(quadro + riga + "214" + modulo)) {
			if (Util.isData1minoreUgualeData2(dataFine, data2001)) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6076", quadro + riga + "214" + modulo, S(quadro + riga + "214" + modulo), "", "", cfDip);
			}
		}
		return rc;
	}

}
