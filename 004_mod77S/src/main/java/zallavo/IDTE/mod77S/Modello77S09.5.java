package zallavo.IDTE.mod77S;
import zallavo.IDTE.generale2009.CF;
import zallavo.IDTE.generale2009.ComuniProvincia;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.mod770.Dichiarazione77S09;
import zallavo.IDTE.mod770.Modello77009;

public class Modello77S09 extends Modello77009 {

	private String cfDip = "";
	int numMaxRighi = 0;
	long prot_telem = BL(84);
	long prog_dic_telem = BL(85);

	/**
	 * Checks one module of quadro DA and returns the accumulated diagnostic code; every finding is
	 * folded into rc, so later checks never reset an earlier, more severe result.
	 */
	private int liquidaDA(String modulo) {
		int rc = 0;
		int modCorrente = Integer.parseInt(modulo);
		String colonna = "";
		String quadro = "DA";
		String cf = S("DA001001" + modulo);
		cfDip = cf.equals("0") ? "" : cf;
		Dichiarazione77S09 dichS = (Dichiarazione77S09) dich;
		numMaxRighi = dichS.maxRigaDaQuadroModulo(quadro, modulo);
		if (controlli) {
			// Fires only when the module numbers do not follow on from the previous call:
			// prevModDip is written at the end of this method, so modules must be processed in
			// ascending order for this check to pass.
			if (((AI(7)) <= 1 && prot_telem == 0 && prog_dic_telem == 0)
					&& !((modCorrente - 1) == varGlob.ricavaImporto("prevModDip"))) {
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6347", "DX      " + modulo, modulo,
						"", "", cfDip);
			}
			char tipoOp = dichS.operazione;
			// Telematic protocol data and the operation type must agree: a non-zero protocol or
			// progressive with a blank operation raises 6100, and a blank operation is required
			// when either of them is zero (6040).
			if (((prot_telem != 0) || (prog_dic_telem != 0)) && (tipoOp == ' '))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6100", "DX      " + modulo, "", "",
						"", cfDip);
			if (((prot_telem == 0) || (prog_dic_telem == 0)) && (tipoOp != ' '))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6040", "DX      " + modulo, "", "",
						"", cfDip);

			// The percipient code from the fixed part must match this module's DA001001; an empty
			// one is reported separately as 6149.
			String cfParteFissa = (dichS).percipiente;
			if (!cfParteFissa.equals("")) {
				if (!cfParteFissa.equals(cfDip))
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6346", "DX      " + modulo,
							cfParteFissa, "", "", cfDip);
			} else
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6149", "DX      " + modulo, "",
						"", "", cfDip);

		}
		rc = Util.aggRc(rc, confrontaCF(quadro, modulo, cfDip, "000000"));

		if (controlli)
			rc = Util.aggRc(rc, campoObbligatorio("DA", "001", "001", modulo, cfDip, codGravDatiIncoerenti));
		else {

			if (!dich.esisteCampo("DA", "001", "001", modulo))
				rc = Diagnostici.DIA(rc, 16, codFiscDichiarante, "6348", "DA001001" + modulo, "", "", "", cfDip);

		}
		// Non-numeric codes, and numeric ones whose DA001010 is not "Z", make columns 002 to 006
		// mandatory.
		if ((!Util.isNumericoAssoluto(cfDip)) || ((Util.isNumericoAssoluto(cfDip)) && !S("DA001010" + modulo).equals("Z"))) {
			for (int col = 2; col <= 6; col = col + 1) {
				colonna = Util.formNum(3, col);

				rc = Util.aggRc(rc, campoObbligatorio("DA", "001", colonna, modulo, cfDip, codGravDatiIncoerenti));
			}
			
			String riga = "001";
			
			String campo = quadro + riga + "007" + modulo;
			
			String campo1 = quadro + riga + "005" + modulo;
			
			int codErrore = 0;
			
			if (assistenza)
			
				codErrore = codGravDatiIncoerenti;
			
			else
			
				codErrore = codGravConferma;
			
			// verifica la coerenza del codice fiscale con cognome, nome, data e luogo di nascita
			if (!S(campo).trim().equals("EE") && !S(campo).trim().equals("0") && L(campo1) > 0) {
			
				CF c = new CF(S(quadro + riga + "001" + modulo), S(quadro + riga + "002" + modulo),
			
						S(quadro + riga + "003" + modulo),
			
						S(quadro + riga + "005" + modulo).substring(4, 8),
			
						Integer.parseInt(S(quadro + riga + "005" + modulo).substring(2, 4)),
			
						Integer.parseInt(S(quadro + riga + "005" + modulo).substring(0, 2)),
			
						S(quadro + riga + "004" + modulo));
			
				// Return codes 5, 6 and 7 point the diagnostic at the surname, name and birth date
				// fields respectively.
				if (c.getCfCodiceRitorno() == 5) {
			
					rc = Diagnostici.DIA(rc, codErrore, codFiscDichiarante, "6119", quadro + riga + "002" + modulo,
			
							S(quadro + riga + "002" + modulo), "", "", cfDip);
			
				}
			
				if (c.getCfCodiceRitorno() == 6) {
			
					rc = Diagnostici.DIA(rc, codErrore, codFiscDichiarante, "6120", quadro + riga + "003" + modulo,
			
							S(quadro + riga + "003" + modulo), "", "", cfDip);
			
				}
			
				if (c.getCfCodiceRitorno() == 7) {
			
					rc = Diagnostici.DIA(rc, codErrore, codFiscDichiarante, "6121", quadro + riga + "005" + modulo,
			
							S(quadro + riga + "004" + modulo), "", "", cfDip);
			
				}
			
			}
		}

		
		boolean esisteDB = dich.esisteQuadroModulo("DB", modulo);
		boolean esisteDD = dich.esisteQuadroModulo("DD", modulo);
		// Columns 012 to 014 are required only when DB001005 is filled and a DB or DD quadro
		// exists for the same module.
		if ((!S("DA001010" + modulo).equals("Z")) && (dich.esisteCampo("DB001005" + modulo))
				&& (esisteDB || esisteDD)) {
			for (int col = 12; col <= 14; col = col + 1) {
		 
				colonna = Util.formNum(3, col);
				rc = Util.aggRc(rc, campoObbligatorio("DA", "001", colonna, modulo, cfDip, codGravConferma));

			}
			if (dich.esisteCampo("DA001014" + modulo)) {
				String codCat = S("DA001014" + modulo).trim();
				// A cadastral code must be exactly four characters; the lookup against the
				// municipality table runs only then.
				if (codCat.length() != 4)
					rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6318", "DA001014" + modulo,
							codCat, "", "", cfDip);
				else if (!ComuniProvincia.esisteCodCat(codCat))
					rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6191", "DA001014" + modulo, codCat,
							"", "", cfDip);
			}

		}

		// Columns 015/016 and 017/018 are pairs: the first makes the second mandatory, and the
		// second alone is reported against the first with 6348.
		if (dich.esisteCampo("DA001015" + modulo))
			rc = Util.aggRc(rc, campoObbligatorio("DA", "001", "016", modulo, cfDip, codGravConferma));
		else {
			if (dich.esisteCampo("DA001016" + modulo))
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6348", "DA001015" + modulo, "", "", "",
						cfDip);
		}
		if (!dich.esisteCampo("DA001011" + modulo) && isAnnotazionePresente("AA", 1, (int) numMaxRighi, modulo))
			rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6183", "DA001011" + modulo,
					S("DA001011" + modulo), "", "", cfDip);

		
		if (assistenza && !S("DA001010" + modulo).equals("Z")) {


			if (!dich.esisteCampo("DA", "001", "015", modulo))
               rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "6305", "DA001015" + modulo, "", "", "", cfDip);

 

            if (!dich.esisteCampo("DA", "001", "016", modulo))

            	rc = Diagnostici.DIA(rc, CODWARNING, codFiscDichiarante, "6305", "DA001016" + modulo, "", "", "", cfDip);

		}

		if (dich.esisteCampo("DA001017" + modulo))
			rc = Util.aggRc(rc, campoObbligatorio("DA", "001", "018", modulo, cfDip, codGravConferma));
		else {
			if (dich.esisteCampo("DA001018" + modulo))
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6348", "DA001017" + modulo, "", "", "",
						cfDip);
		}
		if (dich.esisteCampo("DA001017" + modulo)) {
			rc = Util.aggRc(rc, campoObbligatorio("DA", "001", "019", modulo, cfDip, codGravConferma));
			String codCat = S("DA001019" + modulo).trim();
			if (codCat.length() != 4)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "6318", "DA001019" + modulo, codCat,
						"", "", cfDip);
			else if (!ComuniProvincia.esisteCodCat(codCat))
				rc = Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante, "6191", "DA001019" + modulo, codCat, "",
						"", cfDip);

		}
		String codSede = S("DA001020" + modulo).trim();
		if (dich.esisteCampo("DA", "001", "020", modulo)) {
			if (!Util.isNumericoAssoluto(codSede))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1011", "DA001020" + modulo, codSede,
						"", "", cfDip);
			else if (codSede.length() != 3)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codFiscDichiarante, "1012", "DA001020" + modulo, codSede,
						"", "", cfDip);
		}
		// Counts certificates and records this module so that the next call can verify the
		// sequence.
		varGlob.addizionaImporto("numCertLavoroDipendente", 1.0);
		varGlob.scriviImporto("prevModDip", modCorrente);
		return rc;
	}

}
