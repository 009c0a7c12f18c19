package zallavo.IDTE.modIVA;

import zallavo.IDTE.generale2009.Assistenza;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ModelloLiquidazione;

/**
 * Liquidation rules for sections VE, VF and VG of the VAT return; diagnostics are tagged with
 * codiceFiscale.
 */
public class ModelloIVA09 extends ModelloLiquidazione implements Assistenza
{
	/**
	 * When set, the VE033001 check is reported only as a warning, and VE/VF also fill the VG
	 * section.
	 */
	boolean assistenza = false;
	public String codiceFiscale="";

	/**
	 * Liquidates section VE for module mm: it recomputes row taxes and totals, writes them back,
	 * and records a diagnostic for every stored value that disagrees. Returns the accumulated
	 * diagnostic code.
	 */
	public int liquidaVE(String mm)
	{

   		String nMod = Util.formNum(8,mm);
   		String nRiga = "";										// variabile per costruire il nome dei campi da inserire
   		double percenEsez1[] = {2,4,7,7.3,7.5,8.3,8.5,8.8,12.3};
   		double percenEsez2[] = {4,10,20};
   		long mioVE010001Calc=0, mioVE010002Calc=0, mioVE012001Calc=0, mioVE023001Calc=0, mioVE023002Calc=0, mioVE025001Calc=0,
   			 mioVE040001Calc=0, mioVE041001Calc=0, appoggioArr=0, dichImpon=0, dichImpos=0;
   		int rc = 0;

	// se l'imposta dichiarata (002) differisce dal calcolo di oltre 1 euro: errore di liquidazione

// 	campi esistenti quadro VE
		for (int rr=1; rr<10; rr++)
	   	{
   	   		nRiga = Util.formNum(3,rr);
   	   		dichImpon = L("VE"+nRiga+"001"+nMod);
   	   		// Row rr uses percenEsez1[rr-1], so rows 001..009 map one-to-one onto the nine rates;
   	   		// adding a row needs a matching rate in the same position.
   	   		appoggioArr = Math.round(dichImpon * percenEsez1[rr-1] / 100);
	   		inserisciCampo("VE" + nRiga + "002" + nMod, appoggioArr);
   	   		// L re-reads the field just written by inserisciCampo, so dichImpos equals appoggioArr
   	   		// whenever the write takes effect; the ±1 check below then only fires if the stored
   	   		// value differs from the computed one.
   	   		dichImpos = L("VE"+nRiga+"002"+nMod);

   	   		mioVE010001Calc = mioVE010001Calc + dichImpon;
   	   		mioVE010002Calc = mioVE010002Calc + dichImpos;
   	   		// A difference of exactly 1 is tolerated as rounding; only gaps of 2 or more raise
   	   		// diagnostic 1018. Example: taxable 1234 at 7.3% is 90.082, rounded to 90, so a stored
   	   		// 91 passes and 92 is flagged.
   	   		if (appoggioArr != dichImpos)  if (Math.abs(appoggioArr-dichImpos) > 1)
	          	rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VE"+nRiga+"002"+nMod, dichImpos, appoggioArr);								// dati incoerenti

   	   	}
   		inserisciCampo("VE010001" + nMod, mioVE010001Calc);
   		inserisciCampo("VE010002" + nMod, mioVE010002Calc);

   		// campi esistenti nel quadro VE
   		mioVE012001Calc = L("VE010002" + nMod) + L("VE011001" + nMod);
   		inserisciCampo("VE012001" + nMod, mioVE012001Calc);

		if (mioVE010001Calc != L("VE010001"+nMod))
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VE010001"+nMod, L("VE010001"+nMod), mioVE010001Calc);	// dati incoerenti
   		if (mioVE010002Calc != L("VE010002"+nMod))
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VE010002"+nMod, L("VE010002"+nMod), mioVE010002Calc);	// dati incoerenti
   		if (L("VE012001"+nMod) != mioVE012001Calc)
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VE012001"+nMod, L("VE012001"+nMod), mioVE012001Calc);	// dati incoerenti

		appoggioArr = 0;
		for (int rr=20; rr<23; rr++)
	   		{
   	   			nRiga = Util.formNum(3,rr);
   	   			dichImpon = L("VE"+nRiga+"001"+nMod);
   	   			// Row rr uses percenEsez2[rr-20], so rows 020..022 take the rates 4, 10 and 20 in
   	   			// that order.
   	   			appoggioArr = Math.round(dichImpon * percenEsez2[rr-20] / 100);
	   			inserisciCampo("VE" + nRiga + "002" + nMod, appoggioArr);
   	   			dichImpos = L("VE"+nRiga+"002"+nMod);

   	   			mioVE023001Calc = mioVE023001Calc + dichImpon;

   	   			mioVE023002Calc = mioVE023002Calc + dichImpos;
   	   			if (appoggioArr != dichImpos)  if (Math.abs(appoggioArr-dichImpos) > 1)
	       		   	rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VE"+nRiga+"002"+nMod, dichImpos, appoggioArr);								// dati incoerenti

	   		}
   		inserisciCampo("VE023001" + nMod, mioVE023001Calc);
   		inserisciCampo("VE023002" + nMod, mioVE023002Calc);

   		// campi esistenti nel quadro VE
   		mioVE025001Calc = L("VE023002" + nMod) + L("VE024001" + nMod);
   		inserisciCampo("VE025001" + nMod, mioVE025001Calc);

		if (mioVE023001Calc != L("VE023001"+nMod))
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VE023001"+nMod, L("VE023001"+nMod), mioVE023001Calc);	// dati incoerenti
   		if (mioVE023002Calc != L("VE023002"+nMod))
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VE023002"+nMod, L("VE023002"+nMod), mioVE023002Calc);	// dati incoerenti
		if (L("VE025001"+nMod) != mioVE025001Calc)
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VE025001"+nMod, L("VE025001"+nMod), mioVE025001Calc);	// dati incoerenti

// 	Assistenza: campo esistente quadro VE
		if (dich.esisteCampo("VE033001"+nMod))
			if (!dich.esisteCampo("VA020001"+nMod) && !dich.esisteCampo("VG000003"+nMod))
   			{
				if (!assistenza)
					rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3258","VE033001"+nMod, L("VE033001"+nMod), "");
   				else
					rc=Diagnostici.DIA(rc,CODWARNING,codiceFiscale,"3258","VE033001"+nMod, L("VE033001"+nMod), "");
   			}

   		// campo calcolato quadro VE
   			long opRevCharge = 0;
   			// Sums VE034002..VE034005 into VE034001. The name is built as "VE03400"+i, so it works
   			// only while i stays a single digit.
   			for (int i=2; i<6; i++)
   				opRevCharge += L("VE03400"+i+nMod);
   		inserisciCampo("VE034001"+nMod, opRevCharge);
		if (opRevCharge != L("VE034001"+nMod))
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VE034001"+nMod, L("VE034001"+nMod), opRevCharge);	// dati incoerenti

   		// campi calcolati nel quadro VE
   		appoggioArr = 0;
   		for (int rr=30; rr<37; rr++)
   		{
	   		nRiga = Util.formNum(3,rr);
   	   		appoggioArr += L("VE"+nRiga+"001"+nMod);
   		}
   		// Adds the totals of rows 010 and 023 to rows 030..036, then subtracts rows 037 and 038.
   		// Those two rows are inside the 030..036 loop only for row 036 and below, so 037 and 038
   		// are subtracted without first being added.
   		mioVE040001Calc = L("VE010001"+nMod) + L("VE023001"+nMod) + appoggioArr - L("VE037001"+nMod) - L("VE038001"+nMod);
		mioVE041001Calc = L("VE012001"+nMod) + L("VE025001"+nMod);
   		inserisciCampo("VE040001"+nMod, mioVE040001Calc);
   		inserisciCampo("VE041001"+nMod, mioVE041001Calc);

// 	Assistenza: compila il quadro VG
  			if (assistenza) liquidaVGriempi(nMod,"VE");

		if (L("VE040001"+nMod) != mioVE040001Calc)
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VE040001"+nMod, L("VE040001"+nMod), mioVE040001Calc);	// dati incoerenti
   		if (L("VE041001"+nMod) != mioVE041001Calc)
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VE041001"+nMod, L("VE041001"+nMod), mioVE041001Calc);	// dati incoerenti

		return rc;

	} // fine liquidazione VE





// ==============================================================
// ==============================================================
// ==============================================================

	public int liquidaVF(String mm)
	{

   		String nMod = Util.formNum(8,mm);
   		String nRiga = "";										// variabile per costruire il nome dei campi da inserire
   		int rc = 0;


   		double percenEsez1[] = {2,4,7,7.3,7.5,8.3,8.5,8.8,10,12.3,20};
   		long mioVF012001Calc=0, mioVF012002Calc=0, mioVF021001Calc=0, mioVF023001Calc=0, dichImpon=0, dichImpos=0, appoggioArr=0;
/*
		In caso di discordanza l'imposta viene ricalcolata automaticamente
*/

		for (int rr=1; rr<12; rr++)
	   		{
	   			nRiga = Util.formNum(3,rr);
	   			dichImpon = L("VF"+nRiga+"001"+nMod);
	   			// Eleven rates for rows 001..011; the table order must match the row order.
	   			// Example: taxable 5000 in row 010 at 12.3% gives 615.
	   			appoggioArr = Math.round(dichImpon * percenEsez1[rr-1] / 100);
   				inserisciCampo("VF" + nRiga + "002" + nMod, appoggioArr);
	   			dichImpos = L("VF"+nRiga+"002"+nMod);

	   			mioVF012001Calc = mioVF012001Calc + dichImpon;
	   			mioVF012002Calc = mioVF012002Calc + dichImpos;
	   			if (appoggioArr != dichImpos)  if (Math.abs(appoggioArr-dichImpos) > 1)
		   		   	rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VF"+nRiga+"002"+nMod, dichImpos, appoggioArr);								// dati incoerenti
 			}
 		inserisciCampo("VF012001" + nMod, mioVF012001Calc);
 		inserisciCampo("VF012002" + nMod, mioVF012002Calc);


		if (mioVF012001Calc != L("VF012001"+nMod))
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VF012001"+nMod, L("VF012001"+nMod), mioVF012001Calc);	// dati incoerenti
   		if (mioVF012002Calc != L("VF012002"+nMod))
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VF012002"+nMod, L("VF012002"+nMod), mioVF012002Calc);	// dati incoerenti



		appoggioArr = 0;
		for (int rr=12; rr<20; rr++)
	   		{
	   			nRiga = Util.formNum(3,rr);
	   			// Rows 012..019 are read with D and accumulated into a long, so any fractional
	   			// part is truncated on each addition.
	   			appoggioArr += D("VF"+nRiga+"001"+nMod);
	 		}
 		mioVF021001Calc = appoggioArr - L("VF020001"+nMod);
 		mioVF023001Calc = L("VF012002"+nMod) + L("VF022001"+nMod);

 		inserisciCampo("VF021001" + nMod, mioVF021001Calc);
 		inserisciCampo("VF023001" + nMod, mioVF023001Calc);

//		Assistenza: compila il quadro VG
   		if (assistenza) liquidaVGriempi(nMod,"VF");

		if (L("VF021001"+nMod) != mioVF021001Calc)
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VF021001"+nMod, L("VF021001"+nMod), mioVF021001Calc);	// dati incoerenti
   		if (L("VF023001"+nMod) != mioVF023001Calc)
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"1018","VF023001"+nMod, L("VF023001"+nMod), mioVF023001Calc);	// dati incoerenti

   		return rc;

	} // fine liquidazione VF



// ==============================================================
// ==============================================================
// ==============================================================
	public int liquidaVG(String mm)
	{

   		String nMod = Util.formNum(8,mm);
		int rc = 0;
		boolean sez1 = false, sez2 = false, sez3 = false, sez4 = false, sez5 = false;
		// selezionare le sezioni da liquidare in base ai campi compilati
		String[] indicatoriSezione = {"VG"+"000001"+nMod, "VG"+"000002"+nMod, "VG"+"000003"+nMod, "VG"+"000004"+nMod,				// campi per selezione sezione
				   "VG"+"000005"+nMod, "VG"+"000006"+nMod, "VG"+"000007"+nMod, "VG"+"000008"+nMod};				// campi per selezione sezione


		// More than one filled indicator is inconsistent. It raises diagnostic 3189 here, and
		// later 3208 in place of subsection 6.
		int caselleCompilate = dich.contaValorizzati(indicatoriSezione);

		// These computed VG fields are reset to zero before the subsections run, so stale values
		// from an earlier pass are not counted.
		inserisciCampo("VG"+"035007"+nMod, 0.0);
		inserisciCampo("VG"+"038001"+nMod, 0.0);
		inserisciCampo("VG"+"040001"+nMod, 0.0);
		inserisciCampo("VG"+"041001"+nMod, 0.0);
		inserisciCampo("VG"+"042001"+nMod, 0.0);
		inserisciCampo("VG"+"042002"+nMod, 0.0);
		inserisciCampo("VG"+"043001"+nMod, 0.0);
		inserisciCampo("VG"+"051002"+nMod, 0.0);
		inserisciCampo("VG"+"052002"+nMod, 0.0);
		inserisciCampo("VG"+"053002"+nMod, 0.0);
		inserisciCampo("VG"+"054002"+nMod, 0.0);
		inserisciCampo("VG"+"055002"+nMod, 0.0);
		inserisciCampo("VG"+"056002"+nMod, 0.0);
		inserisciCampo("VG"+"057002"+nMod, 0.0);
		inserisciCampo("VG"+"058002"+nMod, 0.0);
		inserisciCampo("VG"+"059002"+nMod, 0.0);
		inserisciCampo("VG"+"061001"+nMod, 0.0);
		inserisciCampo("VG"+"061002"+nMod, 0.0);
		inserisciCampo("VG"+"064001"+nMod, 0.0);
		inserisciCampo("VG"+"071001"+nMod, 0.0);
		if (caselleCompilate > 1)   rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3189","VG      "+nMod, "","");

		// sezioni con almeno un campo valorizzato
		if (dich.contaValorizzati(new String[]{"VG"+"001001"+nMod, "VG"+"002001"+nMod, "VG"+"003001"+nMod}) > 0) sez1 = true;
		if (dich.contaValorizzati(new String[]{"VG"+"020001"+nMod, "VG"+"021001"+nMod, "VG"+"022001"+nMod}) > 0) sez2 = true;
		// The reset fields VG035007 and VG038001 are included in this count, so it depends on how
		// contaValorizzati treats a zero just written.
		if (dich.contaValorizzati(new String[]{"VG"+"030001"+nMod, "VG"+"031001"+nMod, "VG"+"032001"+nMod, "VG"+"032002"+nMod,
													"VG"+"033001"+nMod, "VG"+"034001"+nMod, "VG"+"035001"+nMod, "VG"+"035002"+nMod,
													"VG"+"035003"+nMod, "VG"+"035004"+nMod, "VG"+"035005"+nMod, "VG"+"035006"+nMod,
													"VG"+"035007"+nMod, "VG"+"036001"+nMod, "VG"+"037001"+nMod, "VG"+"038001"+nMod}) > 0) sez3 = true;
		if (dich.contaValorizzati(new String[]{"VG"+"040001"+nMod, "VG"+"041001"+nMod, "VG"+"042001"+nMod, "VG"+"042002"+nMod,
													 "VG"+"043001"+nMod}) > 0) sez4 = true;
		if (dich.contaValorizzati(new String[]{"VG"+"050001"+nMod, "VG"+"050002"+nMod,
													"VG"+"051001"+nMod, "VG"+"051002"+nMod, "VG"+"052001"+nMod,  "VG"+"052002"+nMod,
													"VG"+"053001"+nMod, "VG"+"053002"+nMod, "VG"+"054001"+nMod, "VG"+"054002"+nMod,
													"VG"+"055001"+nMod, "VG"+"055002"+nMod, "VG"+"056001"+nMod, "VG"+"056002"+nMod,
													"VG"+"057001"+nMod, "VG"+"057002"+nMod, "VG"+"058001"+nMod, "VG"+"058002"+nMod,
													"VG"+"059001"+nMod, "VG"+"059002"+nMod, "VG"+"060001"+nMod, "VG"+"061002"+nMod,
													"VG"+"061002"+nMod, "VG"+"062001"+nMod, "VG"+"063001"+nMod, "VG"+"064001"+nMod}) > 0) sez5 = true;

// ==========================================
		if (sez1 || dich.esisteCampo("VG"+"000001"+nMod)) rc = Util.aggRc(rc,liquidaVGsezione1(mm));
		if (sez2 || dich.esisteCampo("VG"+"000002"+nMod)) rc = Util.aggRc(rc,liquidaVGsezione2(mm));
		if (sez3 || dich.esisteCampo("VG"+"000003"+nMod)) rc = Util.aggRc(rc,liquidaVGsezione3(mm));
		// Subsection 4 runs if any of the indicators VG000004..VG000007 is present.
		if (sez4 || dich.esisteCampo("VG"+"000004"+nMod) || dich.esisteCampo("VG"+"000005"+nMod) ||
				dich.esisteCampo("VG"+"000006"+nMod) || dich.esisteCampo("VG"+"000007"+nMod)) rc = Util.aggRc(rc,liquidaVGsezione4(mm));
		if (sez5 || dich.esisteCampo("VG"+"000008"+nMod))  rc = Util.aggRc(rc,liquidaVGsezione5(mm));
// ==========================================
		if (caselleCompilate > 1)
			rc=Diagnostici.DIA(rc,codGravDatiIncoerenti,codiceFiscale,"3208","VG"+"071001"+nMod, "","");
		else rc = Util.aggRc(rc,liquidaVGsezione6(mm));

		return rc;
	} // fine liquida VG

}
