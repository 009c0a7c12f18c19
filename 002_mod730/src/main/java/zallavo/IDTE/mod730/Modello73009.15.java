package zallavo.IDTE.mod730;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.LavoroStraordinario;
import zallavo.IDTE.liquidatori2009.ModelloLiquidazione;

/**
 * Checks and computes the PL section values. Field keys are built as table (2 chars) + row (3) +
 * column (3) + module (8), e.g. "XR"+"001"+"003"+"00000001".
 */
public class Modello73009 extends ModelloLiquidazione
{
	ContenutoDocumento doc;

	/**
	 * Recomputes the XR/YR credits, writes their column 006 and checks PL028 against them. Column
	 * "001" uses GD/XR; any other value uses GC/YR.
	 */
	private int liquidaPL28(String colonna) {
		float 			comodo=0, 
						tolleranza=0, 
						totaleCredito=0, 
						imposta,
						totImpostaEstera=0;
		int indmod, 
			indriga, 
			rc=0,
			numMaxMod=1;

		String riga, 
				mioModello,
				quadroG,
				quadroCrediti;

		if( colonna.equals("001") ) {
			quadroG="GD";
			quadroCrediti="XR";
		}
		else {
			quadroG="GC";
			quadroCrediti="YR";
		}
		numMaxMod=dich.maxModuliDaQuadro(quadroG);

		for( indmod=1; indmod <=numMaxMod; indmod++ ) {
			mioModello=Util.formNum(8, indmod);
			// Each module with row 004 widens the PL028 tolerance by one. For example, three such
			// modules allow a difference of up to 4.
			if( dich.esisteQuadroRigaModello(quadroG, "004", mioModello) ) tolleranza++;
			// Recupero l'imposta estera dichiarata 
			totImpostaEstera+=(F(quadroG+"004"+"004"+mioModello));		 
		}
		
		for( indriga=1; indriga <=99; indriga++ ) {
			riga=Util.formNum(3, indriga);
			// The credit per row is column 003 minus column 004, floored at 0 and capped at column
			// 002. For example, 500-200=300, capped to 250 when column 002 is 250.
			comodo=F(quadroCrediti+riga+"003"+"00000001")-
					F(quadroCrediti+riga+"004"+"00000001");
			if( comodo <0 ) comodo=0;
			comodo=Math.min(F(quadroCrediti+riga+"002"+"00000001"),comodo);
			totaleCredito+=comodo;
			// Column 006 gets the capped credit plus column 004, e.g. 250+200=450. All 99 rows are
			// written, and empty rows get 0.
			imposta=comodo+F(quadroCrediti+riga+"004"+"00000001");
			inserisciCampo(quadroCrediti+riga+"006"+"00000001", imposta);
		}
			
		// Controlli su PL28
		if( Math.abs(
					(F("PL028"+colonna+"00000001")-totaleCredito)
			        )>(tolleranza+1) ) 
			rc=Diagnostici.DIA(rc, codGravConferma, codFiscDichiarante,
					"1018","PL028"+colonna+"00000001", F("PL028"+colonna+"00000001"), totaleCredito);
		
		// PL028 may exceed the declared foreign tax by at most 1. This check uses the fixed
		// severity 16, not codGravConferma.
		if( (F("PL028"+colonna+"00000001") > totImpostaEstera+1) )
		{			 
			rc = Diagnostici.DIA(rc, 16, codFiscDichiarante,
					"1027","PL028"+colonna+"00000001", F("PL028"+colonna+"00000001"),totImpostaEstera);
		}	
		
		return rc;
	}
	
	/**
	 * Returns the total withholding for the column. "001" selects CD/DD/FD/XC/XD; any other value
	 * selects CC/DC/FC/YC/YD.
	 */
	private float liquidaPL30(String colonna) {
		int 	indmod, 
				indriga, 
				numMaxMod=0;
		float ritenute;
		String 	riga, 
				modello,
				quadroC, 
				quadroD, 
				quadroF,
				XC, 
				XD;

		// Estraggo i modelli compilati da ciascun quadro
		if( colonna.equals("001") ) {
			quadroC="CD";
			quadroD="DD";
			quadroF="FD";
			XC="XC";
			XD="XD";
		}
		else {
			quadroC="CC";
			quadroD="DC";
			quadroF="FC";
			XC="YC";
			XD="YD";
		}
		numMaxMod=dich.maxModuliDaQuadro(quadroD);
		numMaxMod=Util.aggRc(numMaxMod, dich.maxModuliDaQuadro(quadroF));

		// Calcolo le ritenute sui redditi
		ritenute=F(XD+"002"+"003"+"00000001");
		for( indmod=1; indmod <=numMaxMod; indmod++ ) {
			modello=Util.formNum(8, indmod);
			// Ritenute su libri paga, pensioni, indennit speciali
			for ( indriga=1; indriga <=3; indriga++ ) {
				riga=Util.formNum(3, indriga);
				ritenute+=F(quadroD+riga+"004"+modello);
			}
			// Ritenute sulle borse di studio
			if( F(quadroD+"004"+"001"+modello)!=7 )
				ritenute+=F(quadroD+"004"+"004"+modello);
			// Ritenute sulle provvigioni
			ritenute+=F(quadroD+"005"+"004"+modello);
			// Ritenute sullo stipendio posizionato
			if( F(quadroD+"006"+"002"+modello)==1 )
				ritenute+=F(quadroD+"006"+"007"+modello);
			if( F(quadroD+"007"+"002"+modello)==1 )
				ritenute+=F(quadroD+"007"+"007"+modello);
		}
		// Ritenute sulle colonne 5, 6, 7
		if( F(XC+"005"+"001"+"00000001")==0 )
			ritenute+=F(quadroF+"002"+"005"+"00000001");
		ritenute+=F(quadroC+"009"+"001"+"00000001")+F(quadroF+"002"+"001"+"00000001");
		
		// Ritenute sui lavori straordinari
		LavoroStraordinario ls=new LavoroStraordinario(doc, quadroC, 5);
		ritenute+=ls.calcolaRitenute();
				
		return ritenute;
	}
	
	/* Controlli di tipo group */
	private int liquidaPL63_64(String colonna) {
		int rc=0;
		
		// All three checks always run. Their codes are merged in this order.
		rc=Util.aggRc(rc, liquidaPL63_64_Anno(colonna));
		rc=Util.aggRc(rc, liquidaPL63_64_Stato(colonna));
		rc=Util.aggRc(rc, liquidaPL63_64_Totale(colonna));
		return rc;
	}
	
	/* Casistiche dell'anno */
	private int liquidaPL63_64_Anno(String colonna) {
		int indriga, indmod, numMaxMod=1, rc=0;
		String riga, modello, mod1, rigoDic, quadroCrediti;
		boolean trovato;
		mod1=mod(1);		
		if( colonna.equals("001") ) {
			rigoDic="063";
			quadroCrediti="XR";
		}
		else {
			rigoDic="064";
			quadroCrediti="YR";
		}
		numMaxMod=dich.maxModuliDaQuadro("PL");
		
		// When the first credit row has no code, the table counts as empty and only the reverse
		// check below runs.
		if(F(quadroCrediti+"001"+"001"+mod1)!=0) {
		/* Controllo che sia stata compilata l'anagrafica di tutti i crediti */
		for( indriga=1; indriga <=99; indriga++ ) {
			riga=Util.formNum(3, indriga);
			trovato=false;
			if(F(quadroCrediti+riga+"001"+mod1)!=0) {
				for( indmod=1; indmod <=numMaxMod; indmod++ ) {
					modello=Util.formNum(8, indmod);
					// Se ho compilato l'anagrafica, guardo se ho compilato le righe corrispondenti nella 
					// sezione IV-A Crediti scaduti PL063/64
					if(F(quadroCrediti+riga+"001"+mod1)!=0 && F(quadroCrediti+riga+"001"+mod1)==F("PL"+rigoDic+"001"+modello)) {
						trovato=true;
						//Controllo capienza
						if(Math.abs(F(quadroCrediti+riga+"006"+mod1)-F("PL"+rigoDic+"002"+modello)) 
								>F(quadroCrediti+riga+"005"+mod1)) {
							rc=Diagnostici.DIA(rc,
									codGravConferma, codFiscDichiarante,
									"1018", "PL"+rigoDic+"002"+modello,
									F("PL"+rigoDic+"002"+modello),
									F(quadroCrediti+riga+"005"+mod1));
						}
					}
				}			
			}	
		}
		}
		/* Controllo che siano state compilate solo le righe corrispondenti all'anagrafica dei crediti */
		for( indmod=1; indmod <=numMaxMod; indmod++ ) {
			modello=Util.formNum(8, indmod);
			// Se ho compilato l'anagrafica, guardo se ho compilato le righe corrispondenti nella 
			// sezione IV-A Crediti scaduti PL063/64
			trovato=false;
			if(F("PL"+rigoDic+"001"+modello)!=0) {
				// Stops at the first registry row with the same code. Diagnostic 2024 is raised
				// only when none matches.
				for( indriga=1; indriga <=99 && trovato==false; indriga++ ) {
					riga=Util.formNum(3, indriga);
					if(F("PL"+rigoDic+"001"+modello)==F(quadroCrediti+riga+"001"+mod1)) {
						trovato=true;
					}
				}
				if( trovato == false) {					
					rc=Diagnostici.DIA(rc,
							codGravConferma, codFiscDichiarante,
							"2024", "PL"+rigoDic+"001"+modello,
							F("PL"+rigoDic+"001"+modello), "");
				}
			}
		}
		return rc;
	}
	
	/*Casistica dello Stato */
	private int liquidaPL63_64_Stato(String colonna) {
		float comodo=0;
		int indriga, indmod, indcol, numMaxMod=1, rc=0;
		String riga, modello, mod1, rigoDic, quadroCrediti, colonnaStato,colonnaCredito;
		boolean trovato;
		mod1=mod(1);		
		if( colonna.equals("001") ) {
			rigoDic="063";
			quadroCrediti="XE";
		}
		else {
			rigoDic="064";
			quadroCrediti="YE";
		}
		numMaxMod=dich.maxModuliDaQuadro("PL");
		if(F(quadroCrediti+"001"+"001"+mod1)!=0) {
		/* Controllo che sia stata compilata l'anagrafica di tutti i crediti */
		for( indriga=1; indriga <=99; indriga++ ) {
			riga=Util.formNum(3, indriga);
			trovato=false;
			if(F(quadroCrediti+riga+"001"+mod1)!=0) {
				for( indmod=1; indmod <=numMaxMod; indmod++ ) {
					modello=Util.formNum(8, indmod);
					// Se ho compilato l'anagrafica, guardo se ho compilato le righe corrispondenti nella 
					// sezione IV-B Crediti per compensare le eccedenze della compensazione con i debiti fiscali PL063/64
					for(indcol=3; indcol<=5; indcol++) {
						if(indcol!=4) {
							colonnaStato = Util.formNum(3, indcol);  // Colonne 3 e 5
							colonnaCredito = Util.formNum(3, indcol+1); //Colonne 4 e 6
							if(F(quadroCrediti+riga+"001"+mod1)!=0 && F(quadroCrediti+riga+"001"+mod1)==F("PL"+rigoDic+"001"+modello)) {
								if(F(quadroCrediti+riga+"002"+mod1)==F("PL"+rigoDic+colonnaStato+modello)) {
									// trovato is not reset between modules or columns. A second
									// match for the same registry row raises 2025.
									if(trovato) rc=Diagnostici.DIA(rc,
											codGravConferma, codFiscDichiarante,
											"2025", "PL"+rigoDic+colonnaStato+modello,
											F("PL"+rigoDic+colonnaStato+modello), "");
									trovato=true;
									comodo=F(quadroCrediti+riga+"003"+mod1)+F(quadroCrediti+riga+"004"+mod1);
									// The credit column may exceed XE/YE column 003 plus column
									// 004 by at most 1.
									if( F("PL"+rigoDic+colonnaCredito+modello) > comodo+1 ) {
										rc=Diagnostici.DIA(rc,
												codGravConferma, codFiscDichiarante,
												"1018", "PL"+rigoDic+colonnaCredito+modello,
												F("PL"+rigoDic+colonnaCredito+modello), comodo);
									}
								}	
							}
						}
					}
				}	
			}
		}
		}
		/* Controllo che siano state compilate solo le righe corrispondenti all'anagrafica dei crediti */

		for( indmod=1; indmod <=numMaxMod; indmod++ ) {
			modello=Util.formNum(8, indmod);
			trovato=false;
			// Se ho compilato PL063/064, guardo se ho compilato l'anagrafica corrsipondente nella sezione IV-A Crediti scaduti
			for(indcol=3; indcol<=5; indcol++) {
				if(indcol!=4) {
					colonnaStato = Util.formNum(3, indcol);  // Colonne 3 e 5
					if(F("PL"+rigoDic+colonnaStato+modello)!=0) {
						for(indriga=1; indriga <=99 && trovato==false; indriga++ ) {
							riga=Util.formNum(3, indriga);
							if(F("PL"+rigoDic+"001"+modello)==F(quadroCrediti+riga+"001"+mod1)) {
								if(F("PL"+rigoDic+colonnaStato+modello)==F(quadroCrediti+riga+"002"+mod1)) {
									trovato=true;
								}
							}
						}
						if( trovato == false) {					
							rc=Diagnostici.DIA(rc,
									codGravConferma, codFiscDichiarante,
									"2026", "PL"+rigoDic+colonnaStato+modello,
									F("PL"+rigoDic+colonnaStato+modello), "");
						}
					}
				}
			}
		}
		return rc;
	}
	
	
	/* Totale delle casistiche */
	private int liquidaPL63_64_Totale(String colonna) {
		float Totalone=0,dichiarato=0;
		int indriga1, indriga2,indmod, numMaxMod=1, rc=0;
		String riga1,riga2, modello, mod1, rigoDic, quadroCrediti, SecondaTabCrediti;
		String DGN;
		mod1=mod(1);		
		if( colonna.equals("001") ) {
			rigoDic="063";
			quadroCrediti="XR";
			SecondaTabCrediti="XE";
		}
		else {
			rigoDic="064";
			quadroCrediti="YR";
			SecondaTabCrediti="YE";
		}
		numMaxMod=dich.maxModuliDaQuadro("PL");
		for( indriga1=1; indriga1 <=99; indriga1++ ) {
			riga1=Util.formNum(3, indriga1);
			if(F(quadroCrediti+riga1+"001"+mod1)!=0) {
				// Totalone is max(0, column 006 - column 004) plus column 004 of every XE/YE row
				// with the same code. For example, 1000-200=800, plus 150, gives 950.
				Totalone=F(quadroCrediti+riga1+"006"+mod1)-F(quadroCrediti+riga1+"004"+mod1);
				if(Totalone<0) Totalone=0;
				for( indriga2=1; indriga2 <=99; indriga2++ ) {
					riga2=Util.formNum(3, indriga2);
					if(F(quadroCrediti+riga1+"001"+mod1)==F(SecondaTabCrediti+riga2+"001"+mod1)) {
						Totalone+=F(SecondaTabCrediti+riga2+"004"+mod1);
					}
				}
				
				// dichiarato must be reset for each credit row. It sums PL columns 004 and 006
				// over all modules with a matching code.
				dichiarato=0;
				for( indmod=1; indmod <=numMaxMod; indmod++ ) {
					modello=Util.formNum(8, indmod);
					
					if(F(quadroCrediti+riga1+"001"+mod1)!=0 && F(quadroCrediti+riga1+"001"+mod1)==F("PL"+rigoDic+"001"+modello)) {
						dichiarato=dichiarato+F("PL"+rigoDic+"004"+modello)+F("PL"+rigoDic+"006"+modello);
					}	
				}			
				
				/* Il prospetto contabile IV-B cumula tutte le risorse finanziarie utilizzate per compensare
				 * le eccedenze/i crediti scaduti. Pu√≤ capitare che la somma di tutti i crediti scaduti sia superiore (o inferiore)
				 * al totale calcolato del conguaglio contabile.
				 * Ad esempio:
				 * Mod1
				 * CodiceTributo 2001
				 * Credito allo stato
				 * Credito verso le casse regionali
				 * 
				 * Mod2
				 * CodiceTributo 2001
				 * Credito allo stato
				 * 
				 *  In questo caso non ho informazione chiare sulla tipologia dell'eccedenza da compensare
				 *  Quindi eseguo il controllo sul totale dell'eccedenza.  
				 */
				// Controllo capienza
				DGN="";
				// Codes 2001 to 2008 each select their own diagnostic. Any other code falls back
				// to 2033.
				if(F(quadroCrediti+riga1+"001"+mod1)==2006) {
					DGN="2027";
				} else if (F(quadroCrediti+riga1+"001"+mod1)==2001) {
					DGN="2028";
				} else if (F(quadroCrediti+riga1+"001"+mod1)==2002) {
					DGN="2029";
				} else if (F(quadroCrediti+riga1+"001"+mod1)==2003) {
					DGN="2030";
				} else if (F(quadroCrediti+riga1+"001"+mod1)==2004) {
					DGN="2031";
				} else if (F(quadroCrediti+riga1+"001"+mod1)==2005) {
					DGN="2032";
				} else if (F(quadroCrediti+riga1+"001"+mod1)==2007) {
					DGN="2034";
				} else if (F(quadroCrediti+riga1+"001"+mod1)==2008) {
					DGN="2035";
				} else {
					DGN="2033";
				}
				
				// The tolerance here is 3. For example, 950 against 940 is reported.
				if(Math.abs(Totalone-dichiarato)>3) {
					rc=Diagnostici.DIA(rc,
							codGravConferma, codFiscDichiarante,
							DGN, "PL"+rigoDic+"001",
							dichiarato,
							Totalone);
				}
			}
		}
		return rc;
	}
	
	/**
	 * Controlli su codici esclusione.
	 * 
	 * @return il return code
	 */
	private int liquidaPLEsclusione()
	{
		// Sized 131 so that indexes 74 to 130 fit. The unfilled slots stay 0. The range string
		// passed below must list exactly the filled indexes.
		int flagEsclusione[]=new int[131], 
			rc=0;

		flagEsclusione[74] = (int) varGlob.ricavaImporto("RecBDic");
		flagEsclusione[75] = (int) varGlob.ricavaImporto("RecBSost");
		flagEsclusione[76] = (int) varGlob.ricavaImporto("RecBTutore");
		flagEsclusione[77] = (int) varGlob.ricavaImporto("AD");
		flagEsclusione[78] = (int) varGlob.ricavaImporto("BD");
		flagEsclusione[79] = (int) varGlob.ricavaImporto("CD");
		flagEsclusione[80] = (int) varGlob.ricavaImporto("DD");
		flagEsclusione[81] = (int) varGlob.ricavaImporto("FD");
		flagEsclusione[125] = (int) varGlob.ricavaImporto("RecBCon");
		flagEsclusione[126] = (int) varGlob.ricavaImporto("AC");
		flagEsclusione[127] = (int) varGlob.ricavaImporto("BC");
		flagEsclusione[128] = (int) varGlob.ricavaImporto("CC");
		flagEsclusione[129] = (int) varGlob.ricavaImporto("DC");
		flagEsclusione[130] = (int) varGlob.ricavaImporto("FC");
		rc=Util.aggRc(rc, controlloCodiciEclusione(rc, flagEsclusione, "74-81,125-130,"));
		return rc;
	}
	
	/**
	 * liquidaPLTassSeparata: calcola l'acconto sulla tassazione separata.
	 * 
	 * @param indCol il numero di colonna
	 * 
	 * @return l'acconto calcolato
	 */
	private float liquidaPLTassSeparata(int indCol)
	{
		float 	reddito,
				comodo=0,
				accontoDovuto=0.0f;
		int 	numMaxMod,
				indmod;
		String quadro,
				mioModello;
		boolean tassazioneSep;

		if( indCol == 1 ) {
			quadro="DD";
		}
		else {
			quadro="DC";
		}
		numMaxMod=dich.maxModuliDaQuadro(quadro);
		for( indmod=1; indmod <=numMaxMod; indmod++ ) {
			mioModello=Util.formNum(8, indmod);

			// Controllo se ho TFR. C'era massima capienza quindi anche tassazione separata valida.
			if( dich.esisteQuadroRigaModello(quadro+"006"+mioModello) && F(quadro+"006"+"007"+mioModello)==0 ) {
				comodo=0;
				
				// Controllo fascia
				reddito=F(quadro+"006"+"004"+mioModello);
				tassazioneSep=false;
				// Codes 1-9 and 11 always qualify. Code 10 qualifies only when column 002 is zero.
				if( B(quadro+"006"+"001"+mioModello, "1-9,11,") ) tassazioneSep=true;
				else if( F(quadro+"006"+"001"+mioModello)==10 && F(quadro+"006"+"002"+mioModello)==0 ) 
					tassazioneSep=true;
				if( tassazioneSep ) {
					// Code 10 is deducted like codes 1-7. Codes 8 and 9 first lose 25% and 15% of
					// the income.
					if( B(quadro+"006"+"001"+mioModello, "1,2,3,4,5,6,7,10,11,") )
						comodo=reddito-F(quadro+"006"+"006"+mioModello);
					else if( F(quadro+"006"+"001"+mioModello)==8 )
						comodo=reddito-reddito*0.25f-F(quadro+"006"+"006"+mioModello);
					else if( F(quadro+"006"+"001"+mioModello)==9 )
						comodo=reddito-reddito*0.15f-F(quadro+"006"+"006"+mioModello);
					
				}
				// The result is floored at 0, then 20% is taken. For example, code 8 with income
				// 10000 and column 006 of 1000 gives 10000-2500-1000=6500, so 1300.
				if( comodo<0 ) comodo=0;
				comodo*=0.2f;
				accontoDovuto+=comodo;
			}
			// Controllo se ho altri TF. C'era massima capienza quindi anche tassazione separata valida.
			if( dich.esisteQuadroRigaModello(quadro+"007"+mioModello) && F(quadro+"007"+"007"+mioModello)==0 ) {
				comodo=0;
				// Controllo fascia
				reddito=F(quadro+"007"+"004"+mioModello);
				tassazioneSep=false;
				// Row 007 codes 1-8 qualify only when column 002 is zero. They take 20% of the
				// income with no deduction or floor.
				if( B(quadro+"007"+"001"+mioModello, "1-8,") && F(quadro+"007"+"002"+mioModello)==0 ) 
					tassazioneSep=true;
				if( tassazioneSep ) {
					accontoDovuto+=reddito*0.2;
				}
			}
		}
		// The result is rounded to whole units.
		return (float) Math.round(accontoDovuto);

	}
}
