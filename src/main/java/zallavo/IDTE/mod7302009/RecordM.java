/*
 * Checks the M record of a 730 return. Each column is addressed by number and compared with values
 * elsewhere in the document: B fields, liquidation results coded PL, province-to-region lookups
 * and sums of other M columns. Every discrepancy is reported through DIA. liquidaComponente runs a
 * fixed sequence of checks. The helpers share one pattern: build the field code with
 * creaCodiceCampoFM, read it with S or L, then report. The numeric helpers are layered, since NP
 * calls NU. A column that fails those format checks is still compared, as zero, after its format
 * diagnostic has been raised.
 */
package zallavo.IDTE.mod7302009;

import zallavo.IDTE.generale2009.ComuniProvincia;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Liquidatore;
import zallavo.IDTE.mod730.Modello73009;

public class RecordM extends Liquidatore
{

	public RecordM(ContenutoDocumento doc)
	{
		super(doc);
	}
	
	protected void liquidaComponente()
	{
		// The cast assumes the document handed to the constructor is a ContenutoRecordM. Any other
		// content type makes this throw ClassCastException.
		Modello73009.ContenutoRecordM documento = (Modello73009.ContenutoRecordM)doc;
		boolean isIntegrativaTipo1;
		
		verificaRiportoAN(2, "B2");
		
		verificaRiportoNP(8, "B13");
		verificaRiportoNP(9, "B14");
		verificaRiportoNP(10, "B164");
		verificaRiportoAN(11, "B165");

		// Column 12 is only format-checked, and its boolean result is ignored here.
		verificaCampoNU(12);
		verificaCampoObbligatorioAN(13);
		verificaCampoObbligatorioAN(14);
		// The catastal code is validated only when the mandatory column 15 is present, so an empty
		// column gives code 1016 alone, not also 1017.
		if (verificaCampoObbligatorioAN(15))
			verificaCodiceCatastale(15);
		verificaCampoNP(16);
		verificaCampoObbligatorioAN(17);
		
		verificaCampoNP(23);
		if (documento.esisteCampoAN(creaCodiceCampoFM(25)))
			verificaCodiceCatastale(25);
		
		verificaRiportoAN(49, "B59");
		verificaRiportoAN(50, "B73");
		// Column 50 is compared with B73 first and then format-checked. A wrong value can
		// therefore report 1017 twice for the same field.
		if (documento.esisteCampoAN(creaCodiceCampoFM(50)))
			verificaCodiceSedeSostituto(50);
		verificaRiportoAN(51, "B60");
		verificaRiportoAN(52, "B61");
		verificaRiportoAN(53, "B62");
		if (documento.esisteCampoAN(creaCodiceCampoFM(56)))
			verificaCodiceCatastale(56);
		verificaCampoNP(57);
		
		verificaRiportoAN(62, "B18");
		verificaRiportoAN(63, "B19");
		verificaRiportoAN(64, "B20");
		verificaRiportoNP(65, "B21");
		verificaRiportoAN(66, "B22");
		verificaRiportoAN(67, "B23");

		// Per l'integrativa di tipo 1 i campi sono solo verificati, non confrontati con la liquidazione
		isIntegrativaTipo1 = S("B13").equals("1");
		if (!isIntegrativaTipo1)
		{
			verificaRiportoNP(68, "PL04400600000001");
			verificaRiportoNP(69, "PL05200600000001");
			// Each group of three columns is two amounts followed by their total. The amounts are
			// compared with liquidation values, and the total must equal their sum.
			verificaCampoCalcolato(68, 69, 70);
			verificaRiportoNP(71, "PL04400400000001");
			verificaRiportoNP(72, "PL05200400000001");
			verificaCampoCalcolato(71, 72, 73);
			verificaCodiceRegioneAddizionale(74, 'D');
			verificaRiportoNP(75, "PL04500600000001");
			verificaCodiceRegioneAddizionale(76, 'C');
			verificaRiportoNP(77, "PL05300600000001");
			verificaCampoCalcolato(75, 77, 78);
			verificaCodiceRegioneAddizionale(79, 'D');
			verificaRiportoNP(80, "PL04500400000001");
			verificaCodiceRegioneAddizionale(81, 'C');
			verificaRiportoNP(82, "PL05300400000001");
			verificaCampoCalcolato(80, 82, 83);
			verificaCodiceComuneAddizionale(84, "B30");
			verificaRiportoNP(85, "PL04600600000001");
			verificaCodiceComuneAddizionale(86, "B96");
			verificaRiportoNP(87, "PL05400600000001");
			verificaCampoCalcolato(85, 87, 88);
			verificaCodiceComuneAddizionale(89, "B30");
			verificaRiportoNP(90, "PL04600400000001");
			verificaCodiceComuneAddizionale(91, "B96");
			verificaRiportoNP(92, "PL05400400000001");
			verificaCampoCalcolato(90, 92, 93);
			verificaRiportoNP(94, "PL04700600000001");
			verificaRiportoNP(95, "PL05500600000001");
			verificaCampoCalcolato(94, 95, 96);
			verificaRiportoNP(97, "PL04800600000001");
			verificaRiportoNP(98, "PL05600600000001");
			verificaCampoCalcolato(97, 98, 99);
			verificaRiportoNP(100, "PL04900600000001");
			verificaRiportoNP(101, "PL05700600000001");
			verificaCampoCalcolato(100, 101, 102);
			// Column 103 is compared with B37 when that field exists, otherwise with B30. Column
			// 105 likewise falls back from B103 to B96.
			verificaCodiceComuneAddizionale(103, (doc.esisteCampo("B37") ? "B37" : "B30"));
			verificaRiportoNP(104, "PL05000600000001");
			verificaCodiceComuneAddizionale(105, (doc.esisteCampo("B103") ? "B103" : "B96"));
			verificaRiportoNP(106, "PL05800600000001");
			verificaCampoCalcolato(104, 106, 107);
			verificaRiportoNP(108, "PL05100600000001");
			verificaRiportoNP(109, "PL05900600000001");
			verificaCampoCalcolato(108, 109, 110);
			verificaRiportoNP(111, "PL06600100000001");
			verificaRiportoNP(112, "PL06500100000001");
			verificaRiportoNP(113, "PL06500200000001");
		}
		else
		{
			// In the type-1 branch, amounts are only checked as non-negative numbers and totals as
			// sums. Nothing is compared with PL values.
			verificaCampoNP(114);
			verificaCampoNP(115);
			verificaCampoCalcolato(114, 115, 116);
			verificaCodiceRegioneAddizionale(117, 'D');
			verificaCampoNP(118);
			verificaCodiceRegioneAddizionale(119, 'C');
			verificaCampoNP(120);
			verificaCampoCalcolato(118, 120, 121);
			verificaCodiceComuneAddizionale(122, "B30");
			verificaCampoNP(123);
			verificaCodiceComuneAddizionale(124, "B96");
			verificaCampoNP(125);
			verificaCampoCalcolato(123, 125, 126);
			verificaCampoNP(127);
			verificaCampoNP(128);
			verificaCampoCalcolato(127, 128, 129);
			verificaCampoNP(130);
			verificaCampoNP(131);
			verificaCampoCalcolato(130, 131, 132);
		}
	}
	
	private void verificaRiportoAN(int colM, String codiceCalcolato)
	{
		String codiceM = creaCodiceCampoFM(colM), sCalcolato = S(codiceCalcolato).trim();
		// An absent M field is treated as the empty string. A calculated value that trims to empty
		// therefore matches it without any report.
		String sDichiarato = ((Modello73009.ContenutoRecordM)doc).esisteCampoAN(codiceM) ? S(codiceM).trim() : "";
		if (!sDichiarato.equals(sCalcolato))
			DIA(16, "1017", codiceM, sDichiarato, sCalcolato);
	}
	
	private void verificaRiportoNU(int colM, String codiceCalcolato)
	{
		verificaRiportoNU(colM, L(codiceCalcolato));
	}
	
	private void verificaRiportoNU(int colM, long lCalcolato)
	{
		String codiceM = creaCodiceCampoFM(colM), sDichiarato = S(codiceM).trim();
		long lDichiarato = 0;
		// A non-numeric field yields 1011 from verificaCampoNU and is then compared as 0. It also
		// yields 1017 when the calculated value is nonzero.
		if (verificaCampoNU(colM))
			lDichiarato = L(codiceM);
		if (lCalcolato!=lDichiarato)
			DIA(16, "1017", codiceM, sDichiarato, lCalcolato);
	}
	
	private void verificaRiportoNP(int colM, String codiceCalcolato)
	{
		verificaRiportoNP(colM, L(codiceCalcolato));
	}
	
	private void verificaRiportoNP(int colM, long lCalcolato)
	{
		String codiceM = creaCodiceCampoFM(colM), sDichiarato = S(codiceM).trim();
		long lDichiarato = 0;
		if (verificaCampoNP(colM))
			lDichiarato = L(codiceM);
		if (lCalcolato!=lDichiarato)
			DIA(16, "1017", codiceM, sDichiarato, lCalcolato);
	}
	
	private boolean verificaCampoNU(int colM)
	{
		String codiceM = creaCodiceCampoFM(colM), sDichiarato = S(codiceM).trim();
		if (!Util.isNumericoAssoluto(sDichiarato))
		{
			DIA(16, "1011", codiceM, sDichiarato);
			return(false);
		}
		return(true);
	}
	
	/**
	 * Returns true only for a numeric, non-negative value. Callers use the result to decide
	 * whether to read the column with L or keep 0.
	 */
	private boolean verificaCampoNP(int colM)
	{
		String codiceM = creaCodiceCampoFM(colM);
		if (verificaCampoNU(colM))
		{
			String sDichiarato = S(codiceM).trim();
			// verificaCampoNU has already accepted the text here. A negative number is reported as
			// 1078 rather than 1011.
			long lDichiarato = Long.parseLong(sDichiarato);
			if (lDichiarato<0)
			{
				DIA(16, "1078", codiceM, sDichiarato);
				return(false);
			}
			return(true);
		}
		return(false);
	}
	
	private boolean verificaCampoObbligatorioAN(int colM)
	{
		String codiceM = creaCodiceCampoFM(colM);
		if (!((Modello73009.ContenutoRecordM)doc).esisteCampoAN(codiceM))
		{
			DIA(Costanti.BLOCCANTE_NO_BP, "1016", codiceM, "");
			return(false);
		}
		return(true);
	}
	
	private void verificaCodiceCatastale(int colM)
	{
		String codiceM = creaCodiceCampoFM(colM), sDichiarato = S(codiceM).trim();
		if (!ComuniProvincia.esisteCodCat(sDichiarato))
			DIA(16, "1017", codiceM, sDichiarato);
	}
	
	private void verificaCodiceSedeSostituto(int colM)
	{
		String codiceM = creaCodiceCampoFM(colM), sDichiarato = S(codiceM).trim();
		// The sede code must be exactly three digits. For example, "07A" fails the digit loop and
		// "0701" fails the length test, each giving 1017 once.
		if (sDichiarato.length()!=3)
		{
			DIA(16, "1017", codiceM, sDichiarato);
			return;
		}
		for (int i=0; i<3; i++)
			if (!Character.isDigit(sDichiarato.charAt(i)))
			{
				DIA(16, "1017", codiceM, sDichiarato);
				return;
			}
	}
	
	private void verificaCodiceRegioneAddizionale(int colM, char soggetto)
	{
		String codiceAddizionale = creaCodiceCampoFM(colM), codiceImporto = creaCodiceCampoFM(colM+1);
		// The regional column is the code and colM+1 is its amount. An amount without a code is a
		// blocking 1016 and ends the check.
		boolean addizionalePresente = ((Modello73009.ContenutoRecordM)doc).esisteCampoNU(codiceAddizionale);
		if (((Modello73009.ContenutoRecordM)doc).esisteCampoNU(codiceImporto) && !addizionalePresente)
		{
			DIA(Costanti.BLOCCANTE_NO_BP, "1016", codiceAddizionale, "");
			return;
		}
		else if (addizionalePresente)
		{
			String sDichiarato = S(codiceAddizionale).trim();
			long lDichiarato = 0;
			if (verificaCampoNP(colM))
				lDichiarato = L(codiceAddizionale);
			// 'D' reads the declarant's province (B33, falling back to B29). Any other character
			// reads the spouse's (B99, falling back to B95).
			String provRes = ((soggetto=='D') ? S("B33").trim() : S("B99").trim());	//	Provincia di residenza [Dichiarante|Coniuge]
			if (provRes.length()==0)
				provRes = ((soggetto=='D') ? S("B29").trim() : S("B95").trim());
			String codRegioneCalc = ComuniProvincia.getRegDaProv(provRes);
			// An empty region lookup becomes 0. A declared code of 0 or an unreadable code then
			// matches when the province is unknown.
			long lCalcolato = (codRegioneCalc.length()==0) ? 0 : Long.parseLong(codRegioneCalc);
			if (lDichiarato != lCalcolato)
				DIA(16, "1017", codiceAddizionale, sDichiarato, lCalcolato);
		}
	}
	
	private void verificaCampoCalcolato(int col1, int col2, int colCampo)
	{
		String codiceM = creaCodiceCampoFM(colCampo), sDichiarato = S(codiceM).trim();
		long lDichiarato = 0;
		if (verificaCampoNP(colCampo))
			lDichiarato = L(codiceM);
		long lCol1 = 0, lCol2 = 0;
		String codice1 = creaCodiceCampoFM(col1), codice2 = creaCodiceCampoFM(col2);
		// Components that are not numbers count as 0. For example, columns 68 = 120 and 69 = "abc"
		// require column 70 to hold 120, otherwise code 1018 is reported with 120 as the expected
		// value.
		if (Util.isNumericoAssoluto(S(codice1)))
			lCol1 = L(codice1);
		if (Util.isNumericoAssoluto(S(codice2)))
			lCol2 = L(codice2);
		long lCalcolato = lCol1+lCol2;
		if (lDichiarato!=lCalcolato)
			DIA(16, "1018", codiceM, sDichiarato, lCalcolato);
	}
	
	private String creaCodiceCampoFM(int colM)
	{
		// The code is "FM001", then the column number formatted by Util.formNum with width 3, then
		// "00000001".
		return(new StringBuilder("FM001").append(Util.formNum(3, colM)).append("00000001").toString());
	}
	
	private void verificaCodiceComuneAddizionale(int colM, String codiceCalcolato)
	{
		String codiceAddizionale = creaCodiceCampoFM(colM), codiceImporto = creaCodiceCampoFM(colM+1);
		// Unlike the regional check, presence of the comune code is tested as an alphanumeric
		// field. Its value is then compared as text with the given B field.
		boolean addizionalePresente = ((Modello73009.ContenutoRecordM)doc).esisteCampoAN(codiceAddizionale);
		if (((Modello73009.ContenutoRecordM)doc).esisteCampoNU(codiceImporto) && !addizionalePresente)
		{
			DIA(Costanti.BLOCCANTE_NO_BP, "1016", codiceAddizionale, "");
			return;
		}
		else if (addizionalePresente)
			verificaRiportoAN(colM, codiceCalcolato);
	}

}
