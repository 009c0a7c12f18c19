package zallavo.IDTE.mod730;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.CanoniDiLocazione;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.DetrazioniLavoro;
import zallavo.IDTE.liquidatori2009.FamiliariAcarico;
import zallavo.IDTE.liquidatori2009.ImpostaLorda;
import zallavo.IDTE.liquidatori2009.ModelloLiquidazione;
import zallavo.IDTE.liquidatori2009.RisparmioEnergetico;
import zallavo.IDTE.mod7302009.BonusStraordinario;

/**
 * Checks the PL section of the 730 return by recomputing each line and raising a diagnostic
 * wherever the declared value differs by more than that line's tolerance.
 */
public class Modello73009 extends ModelloLiquidazione {
	
	ContenutoDocumento doc;
	/**
	 * Used only when i is 1, and with no null check, so it must be set before column 1 is checked.
	 */
	BonusStraordinario bs;
	
	/**
	 * Controlla il calcolo IRPEF e gli altri dati del prospetto PL
	 * con i=1 ... colonna 1, i=2 colonna 2
	 * 
	 */
	private int liquidaPL_CalcoloIRPEF_AltriDati(
			int i
			) {
		// Every DIA and aggRc call takes rc and returns it updated, so each result must be
		// assigned back to rc.
		int rc = 0;
		String colonna = Util.formNum(3, i);
		float comodo = 0;
		long comodoLong = 0;
		float comodo3[] = {0,0,0};
		String  
			XD="", //quadro X corrente
			XC="", //quadro X prec
			quadroFAC="", //quadro relativo ai familiari a carico
			quadroC="",
			quadroE="",
			quadroF="",
			quadroG="";


		// i equal to 1 selects the D quadri. Any other value selects the C quadri, so only 1 and 2
		// are meaningful.
		XD = (i==1 ? "XD" : "YD" );
		XC = (i==1 ? "XC" : "YC" );
		quadroFAC = (i==1 ? "PD" : "PC");
		quadroC = (i==1 ? "CD" : "CC");
		quadroE = (i==1 ? "ED" : "EC");
		quadroF = (i==1 ? "FD" : "FC");
		quadroG = (i==1 ? "GD" : "GC");

		///////////
		//PL006
		String codice = "PL006" + colonna;
		comodoLong = liquidaPL06(colonna);
		if( L(codice + "00000001") != comodoLong )
			rc = Diagnostici.DIA(rc,
					codGravConferma, 
					codFiscDichiarante, 
					"1018",
					codice,
					L(codice + "00000001"), 
					comodoLong
			);
		// Both columns' PL006 are passed once, while column 1 is checked, and before the bonus is
		// computed below.
		if (i == 1) {
			bs.setRedditiComplessivoDic(I("PL00600100000001"));
			bs.setRedditiComplessivoCon(I("PL00600200000001"));
		}
		//
		//PL008
		codice = "PL008" + colonna;
		comodo = liquidaPL08(colonna);
		if( Math.abs( F(codice + "00000001") - comodo ) >1 )
			rc = Diagnostici.DIA(rc,
					codGravConferma, 
					codFiscDichiarante, 
					"1018",
					codice, 
					F(codice + "00000001"), 
					comodo
			);
		/***********************
		 * PL009 = PL006 - PL007 - PL008 (non negativo)
		 ***********************/
		codice = "PL009" + colonna + "00000001";
		// For example, 30000 - 1000 - 2000 gives 27000, and 1000 - 500 - 800 gives -300, which
		// becomes 0. Unlike most lines, this one must match exactly.
		comodo = F("PL006" + colonna + "00000001") -
				F("PL007" + colonna + "00000001") -
				F("PL008" + colonna + "00000001");
		if ( comodo < 0 ) comodo = 0;
		if( F(codice) != comodo ) {
			rc = Diagnostici.DIA(rc,
					16, 
					codFiscDichiarante, 
					"2118",
					codice, 
					F(codice), 
					comodo
			);
		}

		// 
		//PL010
		codice = "PL010" + colonna;
		comodo = F(XD + "001003" + "00000001");
		if( F(codice + "00000001") != comodo ) {
			rc = Diagnostici.DIA(rc,
					codGravConferma, 
					codFiscDichiarante, 
					"1018",
					codice, 
					F(codice + "00000001"), 
					comodo
			);
		}

		// ******************************
		// *** CALCOLA IMPOSTA LORDA ****
		// ******************************
		float frazioneGiorniPensioni = 0;
		if ( I(quadroC + "004002" + "00000001") > 0		)
			frazioneGiorniPensioni = (float)
			I(quadroC + "004002" + "00000001") / 365.0f;
		// The tenth argument relies on comodo still holding the PL010 value computed above, so no
		// step may reassign comodo between the PL010 check and this call.
		ImpostaLorda il = new ImpostaLorda(
				doc,
				"PL",
				11,
				i,
				F("PL001" + colonna + "00000001") +
				F("PL002" + colonna + "00000001"),
				F("PL003" + colonna + "00000001"),
				F("PL006" + colonna + "00000001"),
				F("PL007" + colonna + "00000001"),
				F("PL009" + colonna + "00000001"),
				comodo, //PL010 comodo e' gia bello che calcolato
				F(XC + "005004" + "00000001"),
				I(quadroC + "004002" + "00000001") 
		);
		il.liquida();

		// ******************************
		// *** Detrazioni familiari a carico (frame PL012, PL013, PL014)
		// ******************************
		//redditoComplessivo e' quello dell'altra colonna: oltre 2841 niente detrazione per il coniuge

		float redditoComplessivo = F("PL006" + Util.formNum(3, 2 - i + 1) + "00000001");
		// This is not clamped at zero, unlike PL009.
		long redditoDiRiferimento =
			L("PL006" + colonna + "00000001") -
			L("PL007" + colonna + "00000001");

		codice = "PL012" + colonna;
		FamiliariAcarico fac = new FamiliariAcarico(
				doc, quadroFAC,
				"", true, redditoDiRiferimento);
		long detrazioneConiugeAcarico = fac.calcolaDetrazioneConiuge();
		// The limit applies to the other column's income, not to this one's.
		if( redditoComplessivo > 2841)
			detrazioneConiugeAcarico = 0;
		if( Math.abs(
				L(codice + "00000001") - detrazioneConiugeAcarico ) > 1 )
			rc = Diagnostici.DIA(rc,
					codGravConferma, 
					codFiscDichiarante, 
					"1018",
					codice, 
					L(codice + "00000001"), 
					detrazioneConiugeAcarico
			);
		// Only on column 1, a spouse deduction declared in both columns raises 2708. The second
		// operand is always read from column 2.
		if( i == 1 &&
				L(codice + "00000001") > 0 &&
				L("PL012" + "00200000001") > 0
		)
			rc = Diagnostici.DIA(rc,
					codGravConferma, 
					codFiscDichiarante, 
					"2708",
					codice, 
					"", 
					""
			);
		//
		//PL013
		codice = "PL013" + colonna;
		long[] detrFigliAcarico = fac.calcolaDetrazioneFigli();
		if( Math.abs( detrFigliAcarico[0] - 
				L(codice + "00000001")) > 2 )
			rc = Diagnostici.DIA(rc,
					codGravConferma, 
					codFiscDichiarante, 
					"1018",
					codice,
					L(codice + "00000001"), 
					detrFigliAcarico[0]
			);
		// The second figure from calcolaDetrazioneFigli is checked against PL013 in column i + 2,
		// so against 3 for column 1 and 4 for column 2.
		codice = "PL013" + Util.formNum(3, i+2);
		if( Math.abs( detrFigliAcarico[1] - 
				L(codice + "00000001")) > 1 )
			rc = Diagnostici.DIA(rc,
					codGravConferma, 
					codFiscDichiarante, 
					"1018",
					codice,
					L(codice + "00000001"), 
					detrFigliAcarico[1]
			);
		//
		//PL014
		codice = "PL014" + colonna;
		long detrAltri = fac.calcolaDetrazioneAltri();
		if( Math.abs(
				detrAltri - L(codice + "00000001")) > 2)
			rc = Diagnostici.DIA(rc,
					codGravConferma, 
					codFiscDichiarante, 
					"1018",
					codice, 
					L(codice + "00000001"), 
					detrAltri
			);
		//

		///////////////////////////////
		//PL015 Detrazioni lavoro
		///////////////////////////////
		boolean LSU_concorre = L(XC + "005001" + "00000001") != 1;
		DetrazioniLavoro dl = new DetrazioniLavoro(doc,
				"PL",
				15,
				redditoDiRiferimento,
				quadroC,
				1,
				3,
				6,
				8,
				BS((i==1) ? 21 : 87),
				LSU_concorre,
				verificaCondizionePerDetrazioneAltriRedditi(i),
				i //colonna 730
		);
		dl.liquida();

		// ******************************
		// ************ PL018 PL062 
		comodo3 = liquidaPL18(colonna); 
		codice = "PL018" + colonna;

		if ( 
				Math.abs(
						( F (codice + "00000001") ) 
						- comodo3[0] ) > 3 
		)
			rc = Diagnostici.DIA(rc, 
					codGravConferma, 
					codFiscDichiarante, 
					"1018",
					codice, 
					F (codice + "00000001"), 
					comodo3[0]
			);
		codice = "PL062" + colonna;
		if ( F (codice + "00000001") != comodo3[1] )
			rc = Diagnostici.DIA(rc, 
					codGravConferma, 
					codFiscDichiarante, 
					"1018",
					codice, 
					F (codice + "00000001"), 
					comodo3[1]
			);

		// The third value from liquidaPL18 must be nonzero whenever quadro E has a value,
		// otherwise 2961 is raised.
		if(
				(
						F(quadroE + "000000" + "00000001") != 0 &&
						comodo3[2] == 0
				)	
		) 
			rc = Diagnostici.DIA(rc,	codGravConferma, 
					codFiscDichiarante, 
					"2961",
					quadroE + "000000" + "00000001", 
					"",
					""
			);

		// ******************************
		// ************ PL019 
		// ******************************
		comodo= liquidaPL19(colonna);
		codice = "PL019" + colonna;
		// The tolerance is not fixed here. It is read per column from varGlob.
		if ( Math.abs( F (codice + "00000001") -
				comodo) > 
		varGlob.ricavaImporto(
				"tolleranzapl019" + colonna 	)
		)
			rc = Diagnostici.DIA(rc, 
					codGravConferma, 
					codFiscDichiarante, 
					"1018",
					codice, 
					F (codice + "00000001"), 
					comodo
			);

		//PL020: 20% delle spese del rigo 037 di tutti i moduli del quadro E
		int numMaxMod = dich.maxModuliDaQuadro( quadroE );
		int indmod = 0;
		String modulo = "";
		int totDetraz20 = 0;
		// Each cell is rounded before summing, so the total can drift from the rounded 20% of the
		// sum. Three cells of 1.50 give 0 + 0 + 0 = 0, against a rounded 0.90 = 1. The tolerance
		// of 4 absorbs this. With no modules the expected value is 0.
		for( indmod =1 ; indmod<=numMaxMod; indmod++) { 
			modulo = mod( indmod);
			for(int j=1 ; j<=3; j++){
				String col = Util.formNum(3, j) ;
				// Here the module suffix takes the place of the usual "00000001".
				totDetraz20 += Math.round(F ( quadroE + "037" + col + modulo ) * .20f);           
			}
		}
		codice = "PL020" + colonna;
		if (Math.abs(
				totDetraz20 - 
				I(codice + "00000001")) > 4){
			rc = Diagnostici.DIA (rc,
					codGravConferma, 
					codFiscDichiarante, 
					"1018",codice  + "00000001",
					I(codice + "00000001"), 
					totDetraz20
			);
		}

		//PL021: 55% della rata di risparmio energetico
		RisparmioEnergetico re = new RisparmioEnergetico(
				doc, 
				quadroE,
				numMaxMod, 38, 40);
		// This is rounded once, on the whole installment.
		int totDetraz55 = Math.round(
				re.calcolaImportoRata() * .55f );
		codice = "PL021" + colonna;
		if (Math.abs(
				totDetraz55 - 
				I(codice + "00000001")) > 4){
			rc = Diagnostici.DIA (rc,
					codGravConferma, 
					codFiscDichiarante, 
					"1018",
					codice  + "00000001",
					I(codice + "00000001"), 
					totDetraz55
			);
		}

		// ******************************
		// ************ CONTROLLO PL022 
		// ******************************
		codice = "PL022" + colonna;
		CanoniDiLocazione cl = new CanoniDiLocazione(
				doc, quadroE, 41, 42);
		// This passes the field code of PL006, not its value.
		comodo = cl.calcolaDetrazioni(
				"PL006" + colonna + "00000001");
		if (Math.abs(
				I(codice + "00000001") - 
				Math.round(comodo)) > 4){
			rc = Diagnostici.DIA (rc,
					codGravConferma, 
					codFiscDichiarante, 
					"1018",
					codice + "00000001",
					I(codice + "00000001"), 
					Math.round(comodo)
			);
		}

		// ******************************
		// ************ CONTROLLO PL023  
		// ****************************** 
		comodo= liquidaPL23(colonna); codice = "PL023"+colonna;
		if ( Math.abs(
				F (codice + "00000001") - 
				comodo ) > 1 )
			rc = Diagnostici.DIA(rc, 
					codGravConferma, 
					codFiscDichiarante,
					"1018",
					codice, 
					F (codice + "00000001"), 
					comodo
			);

		// ******************************
		// ************ CONTROLLO PL024 e PL060
		// ******************************
		float[] comodo2 = {0, 0};
		codice = "PL024" + colonna + "00000001";
		// PL024 may not exceed G001001 + G001002 - G001003, floored at 0 (error 1027). It is then
		// also checked for an exact match against liquidaPL24_PL60_All (2118).
		comodo= F( quadroG + "001001" + "00000001") +
				F( quadroG + "001002" + "00000001") -
				F( quadroG + "001003" + "00000001");
		if( comodo < 0 ) comodo = 0;
		if(F (codice) > comodo) {
			rc = Diagnostici.DIA(rc,
					16, 
					codFiscDichiarante,
					"1027",
					codice ,
					F (codice ), 
					comodo
			);
		}
		// The first element is checked against PL024, the second against PL060.
		comodo2 = liquidaPL24_PL60_All( colonna );

		if( F (codice ) != comodo2[0] ) {
			rc = Diagnostici.DIA(rc, 
					codGravConferma, 
					codFiscDichiarante,
					"2118",
					codice ,
					F (codice ), 
					comodo2[0] );			
		}
		codice = "PL060" + colonna + "00000001";
		if( F (codice) != comodo2[1]) {		
			rc = Diagnostici.DIA(rc, 
					codGravConferma, 
					codFiscDichiarante,
					"2118",
					codice ,
					F (codice), 
					comodo2[1]
			);			
		}

		// ******************************
		// ************ CONTROLLO PL025 e PL061
		// ******************************
		codice = "PL025" + colonna + "00000001";

		// The same two-step check as PL024 applies here, on rigo 003 of quadro G, for PL025 and
		// PL061.
		comodo= F( quadroG + "003001" + "00000001") + F( quadroG + "003002" + "00000001") -
				F( quadroG + "003003" + "00000001");
		if( comodo<0 ) comodo = 0;
		if(F (codice) > comodo) {
			rc = Diagnostici.DIA(rc,
					16, 
					codFiscDichiarante,
					"1027",
					codice ,
					F (codice ), 
					comodo
			);
		}

		comodo2 = liquidaPL25_PL61_All( colonna );
		if( F (codice ) != comodo2[0] ) {
			rc = Diagnostici.DIA(rc, 
					codGravConferma, 
					codFiscDichiarante, 
					"2118",
					codice ,
					F (codice ), 
					comodo2[0] );			
		}
		codice = "PL061" + colonna + "00000001";
		if( F (codice) != comodo2[1]) {		
			rc = Diagnostici.DIA(rc, 
					codGravConferma, 
					codFiscDichiarante,
					"2118",
					codice ,
					F (codice), 
					comodo2[1]);			
		}

		//
		// ******************************
		// ************ CONTROLLO PL026
		// ******************************
		codice = "PL026" + colonna + "00000001";
		if( F (codice) != totDetrCred(colonna) ) {
			rc = Diagnostici.DIA(rc, 
					16, 
					codFiscDichiarante, 
					"2836",
					codice,
					F (codice), 
					totDetrCred(colonna)
			);
		}

		// ******************************
		// ************ CONTROLLO PL027
		// ******************************
		codice = "PL027" + colonna + "00000001";
		// Net tax is PL011 - PL026, floored at 0. For example, 1200 - 1500 gives 0.
		long  // =  imposta netta
				comodoLong2 = L("PL011" + colonna + "00000001") - 
				L("PL026" + colonna + "00000001");
		if( comodoLong2<0 ) comodoLong2 = 0;
		if( L(codice) != comodoLong2 ) {
			rc = Diagnostici.DIA(rc, 
					16, 
					codFiscDichiarante, 
					"1018",
					codice, 
					F (codice),
					comodoLong2
			);
		}

		rc = Util.aggRc(rc, liquidaPL28(colonna) );

		// ******************************
		// ************ CONTROLLO PL029
		// ******************************
		//PL029 deve coincidere con il rigo 002 colonna 1 del quadro G
		if( F("PL029" + colonna + "00000001") !=
			F( quadroG + "002001" + "00000001") ) {
			rc = Diagnostici.DIA(rc, 
					16, 
					codFiscDichiarante, 
					"1017",
					"PL029" + colonna + "00000001",
					F("PL029" + colonna + "00000001"), 
					F(quadroG + "002001" + "00000001")
			);
		}

		// ******************************
		// ************ CONTROLLO PL030
		// ******************************
		codice = "PL030" + colonna;
		comodo = liquidaPL30(colonna);
		if( Math.abs( 
				(F(
						codice + "00000001"
				) - comodo) ) > 1)
			rc = Diagnostici.DIA(rc, 
					codGravConferma, 
					codFiscDichiarante, 
					"1018",
					codice, 
					F (codice + "00000001"),
					comodo
			);

		// ******************************
		// ************ CONTROLLO PL031
		// ******************************
		codice = "PL031" + colonna;
		// Unlike PL027, no floor is applied here, so a negative expected value must be matched
		// exactly.
		comodo=
				F("PL027" + colonna + "00000001") -
				(
						F("PL028" + colonna + "00000001") +
						F("PL029" + colonna + "00000001") +
						F("PL030" + colonna + "00000001") +
						calcolaResiduoDetrazioniRigo22(i)[0]+
						calcolaResiduoDetrazioniRigo13(i)
				);
		if( F(codice + "00000001") != comodo) 
			rc = Diagnostici.DIA(rc, 
					16, 
					codFiscDichiarante, 
					"1018",
					codice + "00000001", 
					F (codice + "00000001"),
					comodo
			);

		// ******************************
		// ************ PL032 
		// ******************************
		codice = "PL032" + colonna; 
		// For example, (500 - 200) + (100 - 300) gives 100. No floor is applied.
		comodo = F(quadroF + "003001" + "00000001") -
				F(quadroF + "003002" + "00000001") +
				( F(quadroF + "003003" + "00000001") -
				F(quadroF + "003004" + "00000001") );
		if( F(codice + "00000001") !=  comodo) 
			rc = Diagnostici.DIA(rc, 
					16,
					codFiscDichiarante, 
					"1018",
					codice + "00000001", 
					F (codice + "00000001"),
					comodo
			);

		// ******************************
		// ************ PL033 
		// ******************************
		codice = "PL033" + colonna;
		comodo =  F(quadroF + "001001" + "00000001") +
				F(quadroF + "001002" + "00000001");
		if( F(codice + "00000001") !=  comodo) 
			rc = Diagnostici.DIA(rc, 
					16, 
					codFiscDichiarante, 
					"1018",
					codice + "00000001", 
					F (codice + "00000001"),
					comodo
			);
		if( i==1 ) {
			//watch out..this routine is valid only for col 1
			// ************ CONTROLLO BONUS STRAORDINARIO
			codice = "PL034" + colonna; 
			// The RD fields are read and passed even when quadro RD is absent.
			bs.setParametri730( 
					I("RD00100100000001") == 1,
					I("RD00100200000001"),
					I("RD00100300000001") == 1,
					I("RD00100400000001"), 
					I("RD00100500000001") );
			int bonusStraordinario = 0;		
			// Without quadro RD the expected bonus stays 0, so any nonzero PL034 raises 2646.
			if( dich.esisteQuadro("RD") ) { 
				bs.controllaBonus();
				if( bs.isAmmissibileBonus() ) {
					bonusStraordinario = bs.calcolaBonusStraordinario();
				}
			}
			if (bonusStraordinario != I(codice + "00000001") ) 
				rc = Diagnostici.DIA(rc, 
						16, 
						codFiscDichiarante, 
						"2646",
						codice + "00000001", 
						I (codice + "00000001"),
						bonusStraordinario
				);
		}

		// ******************************
		// ************ PL063 e PL064
		// ******************************
		rc = Util.aggRc(rc, 
				liquidaPL63_64( colonna ) );

		// The result is never lower than Costanti.restituisciRC(), even if no check here fails.
		return Math.max(rc, Costanti.restituisciRC());

	}

}
