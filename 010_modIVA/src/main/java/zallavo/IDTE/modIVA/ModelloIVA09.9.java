package zallavo.IDTE.modIVA;

import zallavo.IDTE.generale2009.Assistenza;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ModelloLiquidazione;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ModelloIVA09 extends ModelloLiquidazione implements Assistenza {


  int max = 0;
  public String codiceFiscale = "";
  private boolean isIVAAutonoma;



	/**
	 * Fills section 1 of VL for every VA module. It returns the accumulated diagnostic code.
	 */
	public int liquidaVLsez1RiempiPiuAtt () {
	   long mioVL003001Calc = 0;
	   long maggiore = 0;
	   String nMod="";
         int rc = 0;

	   int max = dich.maxModuliDaQuadro ("VA");

	   for (int i=1; i<= max ; i++) {

         nMod = Util.formNum(8, i);

		 // These fields are zeroed before being recomputed, so values left from an earlier pass
		 // never survive into the sums below.
		 inserisciCampo ("VL001001"+nMod, 0);
         inserisciCampo ("VL002001"+nMod, 0);
         inserisciCampo ("VL003001"+nMod, 0);
         inserisciCampo ("VL004001"+nMod, 0);
         inserisciCampo ("VL005001"+nMod, 0);
         inserisciCampo ("VL006001"+nMod, 0);
         inserisciCampo ("VL007001"+nMod, 0);
         inserisciCampo ("VL007002"+nMod, 0);

          if (!dich.esisteCampo("VA002001"+nMod)) {
             rc = Diagnostici.DIA (rc, codGravConferma,  codiceFiscale, "3298", "VA002001"+nMod, "", "");
          }

         controllaCongrQuadri (nMod);

         inserisciCampo ("VL001001"+nMod, L ("VE041001"+nMod));
         inserisciCampo ("VL002001"+nMod, L ("VJ015002"+nMod));
         inserisciCampo ("VL003001"+nMod, L ("VL001001"+nMod) + L ("VL002001"+nMod));

         if (L ("VG040001"+nMod) > 0 && !S ("VA002001"+nMod).equals("552052"))
             rc = Diagnostici.DIA (rc, CODWARNING,  codiceFiscale, "3290", "VL      "+nMod, "", "");

         inserisciCampo ("VL004001"+nMod, L ("VG071001"+nMod));
         // Long division runs before Math.round, so the half is truncated: a VA007002 of 7 gives
         // 3.
         inserisciCampo ("VL005001"+nMod, Math.round(L ("VA007002"+nMod)/2));
         inserisciCampo ("VL006001"+nMod, L ("VL004001"+nMod)+L ("VL005001"+nMod));

         // A positive difference is a debit and goes to VL007001; a negative one goes to VL007002
         // as its absolute value. For example, 100 against 130 gives VL007002 = 30. At most one of
         // the two is ever nonzero.
         maggiore = L ("VL003001"+nMod)-L ("VL006001"+nMod);
         if (maggiore == 0) {
            inserisciCampo ("VL007001"+nMod, 0);
            inserisciCampo ("VL007002"+nMod, 0);
         }
         else if (maggiore > 0) {
            inserisciCampo ("VL007001"+nMod, maggiore);
            inserisciCampo ("VL007002"+nMod, 0);
         }
         else {
            inserisciCampo ("VL007001"+nMod, 0);
            inserisciCampo ("VL007002"+nMod, Math.abs(maggiore));
         }

         compilaCaselleQuadri(nMod);

   }
   return rc;
}



  public int liquidaVLAssistenza() {
      int rc = 0;
      String modulo = "";

      int max=this.maxModuliIVA();
      Vector numeri = this.ricavaModuliDaLsez2();
      // With a single module the single-activity fill is used. Otherwise each module is filled
      // separately.
      if (max == 1)
         this.liquidaVLsez1Riempi( );
      else
         this.liquidaVLsez1RiempiPiuAtt( );

      for (Enumeration moduli = numeri.elements() ; moduli.hasMoreElements() ;) {
          modulo = (String)moduli.nextElement();
          // Module numbers are padded to 8 characters so that they match the field key suffix.
          modulo = Util.formStr(8, modulo, 'L');
          this.liquidaVLsez2Ass(modulo);
      }
      return rc;
  }




	/**
	 * Computes section 2 of VL for module mm. It returns the accumulated diagnostic code.
	 */
	public int liquidaVLsez2Ass(String mm) {
		String nMod = Util.formNum(8, mm);
		int rc = 0;
		int i;
		String appo;
		String nRiga;
		Enumeration codici;
		long sommaVL007001 = 0;
		long sommaVL007002 = 0;
		long sommaDeb = 0;
		long sommaCred = 0;
		long mioVL026001 = 0;
		long mioVL032001 = 0;
		long mioVL033001 = 0;
		long appoggio = 0;
		long mioVL038001 = 0;
		long mioVL039001 = 0;

		Vector moduli = new Vector();

		appo = dich.prendiValoreCampo("VA001001" + nMod);
		max = maxModuliIVA();

		inserisciCampo("VL026001" + nMod, 0);
		inserisciCampo("VL032001" + nMod, 0);

		inserisciCampo("VL033001" + nMod, 0);
		inserisciCampo("VL038001" + nMod, 0);
		inserisciCampo("VL039001" + nMod, 0);

		// When VA005001 is present on module 1, the whole section goes through the fallback
		// liquidation and the normal computation is skipped.
		if (dich.esisteCampo("VA00500100000001")) {
			if (max != 2)
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale,
						"3311", "VA005001" + nMod, "", "");
			rc = liquidaVLsez2FallAssistenza(nMod);
			return rc;
		}
		Hashtable nMod_partIva = new Hashtable();

		if (dich.esisteCampo("VA001001" + nMod)) {
			if (nMod.equals("00000001"))
				rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale,
						"3247", "VA001001" + nMod, "", "");
		}

		// Each module number maps to its VA001001 value. The modules whose value equals this
		// module's own value are then grouped, and their VL007 rows are summed together.
		for (i = 1; i <= max; i++) {
			String nModI = Util.formNum(8, i);
			nMod_partIva.put(nModI, (dich.prendiValoreCampo("VA001001" + nModI)));
		}

		codici = nMod_partIva.keys();
		while (codici.hasMoreElements()) {
			String el = (String) codici.nextElement();
			if (nMod_partIva.get(el).equals(appo)) {
				moduli.addElement(el);
			}
		}

		for (i = 0; i < moduli.size(); i++) {

			sommaVL007001 += L("VL007001" + (String) moduli.elementAt(i));
		}

		for (i = 0; i < moduli.size(); i++) {

			sommaVL007002 += L("VL007002" + (String) moduli.elementAt(i));
		}



		// Rows VL020 to VL024 of this module add to the debit side.
		for (int rr = 20; rr <= 24; rr++) {

			nRiga = Util.formNum(3, rr);
			appoggio += L("VL" + nRiga + "001" + nMod);
		}

		sommaDeb = appoggio + sommaVL007001;
		// The accumulator is reset here because it is reused for the credit rows.
		appoggio = 0;

		mioVL026001 = L("VL008001" + nMod) - L("VL009001" + nMod);


		inserisciCampo("VL026001" + nMod, mioVL026001);

		// Rows VL025 to VL031 add to the credit side.
		for (int rr = 25; rr <= 31; rr++) {

			nRiga = Util.formNum(3, rr);
			appoggio += L("VL" + nRiga + "001" + nMod);
		}
		sommaCred = appoggio + sommaVL007002;

		if (L("VL028002" + nMod) > L("VL028001" + nMod))
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale,
					"3263", "VL028002" + nMod, "", "");
		if (L("VL029002" + nMod) > L("VL029001" + nMod))
			rc = Diagnostici.DIA(rc, codGravDatiIncoerenti, codiceFiscale,
					"1406", "VL029001" + nMod, "", "");

		// When debits and credits are equal, the debit branch is taken, so VL033001 gets 0 and
		// VL032001 keeps the zero written above.
		long maggiore = Math.max(sommaDeb, sommaCred);

		if (maggiore == sommaDeb) {
			mioVL033001 = sommaDeb - sommaCred;
		} else {
			mioVL032001 = sommaCred - sommaDeb;
		}

		// Only a nonzero result is written. A zero relies on the reset done at the start of the
		// method.
		if (mioVL033001 != 0) {
			inserisciCampo("VL033001" + nMod, mioVL033001);
		}
		if (mioVL032001 != 0) {
			inserisciCampo("VL032001" + nMod, mioVL032001);
		}


		if (L("VL032001" + nMod) != 0) {
			if (L("VL034001"+nMod)!=0)
				rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale,
						"3200", "VL034001"+nMod, "", "");
			if (L("VL035001"+nMod)!=0)
				rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale,
						"3201", "VL035001"+nMod, "", "");
			if (L("VL036001"+nMod)!=0)
				rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale,
					"3229", "VL036001"+nMod, "", "");
		}
		if (L("VL034001"+nMod) > L("VL033001"+nMod) - L("VL035001"+nMod))
				rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale,
						"3211", "VL034001"+nMod, "", "");
		if (L("VL035001"+nMod) > L("VL033001"+nMod) - L("VL034001"+nMod))
				rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale,
						"3212", "VL035001"+nMod, "", "");
		if (dich.esisteCampo("VL035001"+nMod) && !dich.esisteQuadro("VD"))
				rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale,
						"3230", "VL035001"+nMod, "", "");

		if (L("VL037001"+nMod) > 0 && dich.esisteCampo("VL033001"+nMod))
				rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale,
						"3248", "VL037001"+nMod, "", "");
		if (L("VL037001"+nMod) > L("VL032001"+nMod))
				rc = Diagnostici.DIA(rc, codGravConferma, codiceFiscale,
						"3249", "VL037001"+nMod, "", "");

		if (L("VL040001"+nMod) > 0 && L("VL038001"+nMod) > 0) {
			rc = Diagnostici.DIA(rc, CODWARNING , codiceFiscale,
					"3268", "VL040001"+nMod, "", "");
		}
		// Both results are clamped at zero. For example, VL032001 = 50 and VL037001 = 80 give
		// VL039001 = 0.
		mioVL039001 = Math.max(L("VL032001"+nMod) - L("VL037001"+nMod), 0);
		mioVL038001 = Math.max(L("VL033001"+nMod) - L("VL034001"+nMod)
					- L("VL035001"+nMod) + L("VL036001"+nMod), 0);
		inserisciCampo("VL038001"+nMod, mioVL038001);
		inserisciCampo("VL039001"+nMod, mioVL039001);

		// Under IVAAutonoma, position 59 of recordB is blanked. Otherwise the confirmation flags
		// are cleared.
		if (isIVAAutonoma)
			recordB.impostaValore(" ", 59);
		else
			azzeraFlagConferma();


		return rc;
	}

}
