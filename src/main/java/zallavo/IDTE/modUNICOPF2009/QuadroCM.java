/*
 * Validates and recomputes quadro CM. preliquidaComponente seeds zero into the derived fields.
 * liquidaComponente then flags the incompatible quadri RD, RE, RF and RG and any double
 * occurrence. It recomputes a chain in which each row feeds the next: 002-003 gives 004, then 006,
 * 007, 008 and 010, then 011 at 20%, the row 12 credits, the net 013, and finally debt 015 or
 * credit 016. Rows 017-019 are checked against this chain, and the steps must keep their order
 * because later rows read values inserted by earlier ones. The RN flag and Costanti.ASSISTENZA
 * together choose the severities and limits for the row 12 credits.
 */
package zallavo.IDTE.modUNICOPF2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;
import zallavo.IDTE.liquidatori2009.Riga;
import zallavo.IDTE.liquidatori2009.SommaColonne;

public class QuadroCM extends Quadro 
{
	/**
	 * When true, the strict severities and the RN-based limit for 012003 apply even in ASSISTENZA
	 * mode.
	 */
	boolean RN;
	
	/**
	 * Seeds zero into every field this class derives; row 012 appears only as column 005, the
	 * credit total.
	 */
	@Override
	protected void preliquidaComponente () 
	{
		inserisciCampo ("CM00400100000001", 0);
		inserisciCampo ("CM00600100000001", 0);
		inserisciCampo ("CM00800100000001", 0);
		inserisciCampo ("CM01000100000001", 0);
		inserisciCampo ("CM01100100000001", 0);
		inserisciCampo ("CM01200500000001", 0);
		inserisciCampo ("CM01300100000001", 0);
		inserisciCampo ("CM01500100000001", 0);
		inserisciCampo ("CM01600100000001", 0);
		inserisciCampo ("CM01700100000001", 0);
	}

	protected void liquidaComponente () 
	{
		long comodo;
		double calcolato;
		double credito=0, debito = 0;
		String diagn;
		String quadri[]={"RD","RE","RF","RG"};
		
		// quadri incompatibili con la presenza del quadro CM
		if (doc.esisteQuadro("CM")) {
			// The code is 4236 plus the index, so RD, RE, RF and RG map to 4236 through 4239.
			for (int i=0;i<quadri.length; i++) {			
				diagn = Util.format(4236+i);
				if (doc.esisteQuadro(quadri[i])) {
					DIA(Costanti.BLOCCANTE_NO_BP,diagn,quadro,"");
				}			
			}
		}
		// ----------------------------------------------------------------------
		// controllo in caso di doppia occorrenza !
		// ----------------------------------------------------------------------
		
		if (doc.esisteCampo(quadro+"000001"+"00000001") &&
				doc.esisteCampo(quadro+"000002"+"00000001"))
			DIA(Costanti.BLOCCANTE_NO_BP,"4234",quadro+"000001"+"00000001","");
		
		// ----------------------------------------------------------------------
		// RICALCOLO I DATI
		// ----------------------------------------------------------------------
		String codice= quadro+"004001"+"00000001";
		// Row 004 is 002 minus 003, floored at zero: 1000-300 gives 700, while 300-1000 gives 0.
		calcolato = L(quadro+"002001"+"00000001")-L(quadro+"003001"+"00000001");
		if (calcolato<0)
			calcolato = 0;
		inserisciCampo(codice,calcolato);
		controllaUguaglianza(codice,calcolato,Costanti.BLOCCANTE_NO_BP);
		
		codice = quadro+"006001"+"00000001";
		// Row 006 is not floored and may be negative; rows 008 and 019 handle a negative 006
		// separately.
		calcolato= L(quadro+"004001"+"00000001")-L(quadro+"005001"+"00000001");
		inserisciCampo(codice,calcolato);
		controllaUguaglianza(codice,calcolato,Costanti.BLOCCANTE_NO_BP);
		

		codice = quadro+"007001"+"00000001";
		if ((L(codice)>0) && (L(quadro+"006001"+"00000001")<=0))
			DIA(Costanti.BLOCCANTE_NO_BP,"4240",codice,S(codice));
		
		codice = quadro+"007002"+"00000001";
		// 007002 is the smaller of 006 and 007001, floored at zero: 006=500 with 007001=800 gives
		// 500.
		calcolato =Math.min(L(quadro+"006001"+"00000001"),
				L(quadro+"007001"+"00000001"));
		if (calcolato<0)
			calcolato =0;
		inserisciCampo(codice,calcolato);
		if ((L(codice)>L(quadro+"006001"+"00000001")) &&
				(L(quadro+"006001"+"00000001")>0))
			DIA(Costanti.BLOCCANTE_NO_BP,"1027",codice,S(codice),L(quadro+"006001"+"00000001"));
		
		codice=quadro+"008001"+"00000001";
		// Row 008 is what is left of 006 after 007002, and it is zero when 006 is negative.
		if (L(quadro+"006001"+"00000001")<0)
			calcolato = 0;
		else
			calcolato = L(quadro+"006001"+"00000001")-
				L(quadro+"007002"+"00000001");
		if (calcolato<0)
			calcolato = 0;
		inserisciCampo(codice,calcolato);
		controllaUguaglianza(codice,calcolato,Costanti.BLOCCANTE_NO_BP);
		
		codice = quadro+"009001"+"00000001";
		// 009 may not be filled when 008 is zero (4240) nor exceed 008 (5506); only one of the two
		// is reported.
		if ((L(codice)>0) && (L(quadro+"008001"+"00000001")==0))
			DIA(Costanti.BLOCCANTE_NO_BP,"4240",codice,S(codice),L(quadro+"008001"+"00000001"));
		else if (L(codice)>L(quadro+"008001"+"00000001")) 
			DIA(Costanti.BLOCCANTE_NO_BP,"5506",codice,S(codice),L(quadro+"008001"+"00000001"));
		
		codice=quadro+"010001"+"00000001";
		calcolato = L(quadro+"008001"+"00000001")-L(quadro+"009001"+"00000001");
		inserisciCampo(codice,calcolato);
		controllaUguaglianza(codice,calcolato,Costanti.BLOCCANTE_NO_BP);
		
		codice = quadro+"011001"+"00000001";
		// Row 011 is 20% of row 010: 700 gives 140.
		calcolato = D(quadro+"010001"+"00000001")*0.20;
		inserisciCampo(codice,calcolato);
		controllaMoltiplicazione(codice,calcolato,Costanti.BLOCCANTE_NO_BP);
		
		// The severities stay at 4 only in ASSISTENZA mode with RN false.
		int rcAppoConferma=4;
		int rcAppoBloccante=4;
		if (!Costanti.ASSISTENZA || RN) {
			rcAppoBloccante = Costanti.BLOCCANTE_NO_BP;
			rcAppoConferma = Costanti.CONFERMA;
		}
		
		// il rigo UCMA dipende dal campo RN023001
		codice = quadro+"012001"+"00000001";
		// comodo is the RN value given to each credit row; in ASSISTENZA it is never reassigned,
		// so all three rows receive 0.
		comodo=0;
		if (!Costanti.ASSISTENZA) {
			comodo = L("RN02300100000001");
		}
		Riga r= new RigaCreditoRiacquistoPrimaCasa(doc, quadro, 12, 1, 
				comodo);
		r.liquida();
		
		// After its row is liquidated, column 1 is capped at 011.
		calcolato = L(quadro+"011001"+"00000001");
		if (L(codice)>calcolato)
			inserisciCampo(codice,calcolato);
			
		// rigo UCMB dipende dal campo RN028002
		if (!Costanti.ASSISTENZA)
			comodo = L("RN02800200000001");
		
		// tetto del credito: CM011001 - CM012001, non negativo
		long tetto = Math.max(0, L("CM01100100000001")-L("CM01200100000001"));
		// Column 2 is limited by tetto: with 011=140 and 012001=100 it may be at most 40.
		r = new RigaCreditoRedditiEsteri (doc, quadro, 12, 2, comodo,rcAppoBloccante,tetto);
		r.liquida();
		
		// controllo su campo 3
		codice = quadro+"012003"+"00000001";
		diagn="4253";
		// The default limit is RN00100100000001 minus RN02900100000001, reported with code 4253.
		calcolato = L("RN00100100000001") - L("RN02900100000001");
		
		if (Costanti.ASSISTENZA && !RN) {
			// in assistenza il limite è dato da RH020
			calcolato = L("RH02000100000001");
			diagn="4254";
		}
		if (L(codice)>calcolato) {
			// substring(0,8) drops the 8-digit module suffix, so the field is reported as quadro,
			// row and column.
			DIA(rcAppoBloccante,diagn,codice.substring(0,8),S(codice),calcolato);
		}

		
		// rigo UCMC dipende dal campo RN029002
		if (!Costanti.ASSISTENZA)
			comodo = L("RN02900200000001");
		
		r = new RigaAltriCrediti(doc, quadro, 12, 4, comodo,rcAppoConferma);
		r.liquida();
		
		// Column 5 is liquidated here before the check below reads it as 012005.
		r = new SommaColonne(doc, quadro, 12, 5,Costanti.BLOCCANTE_NO_BP);
		r.liquida();
		
		// diagnostiche globali, già calcolate
		codice = quadro+"012005"+"00000001";
		calcolato = L(quadro+"011001"+"00000001");
		if (L(codice)>calcolato)
			DIA(rcAppoBloccante,"4242",codice.substring(0,8),S(codice),calcolato);
		
		// ----------------------------------------------------------------------
		// CONTROLLI DA FARE DOPO ...
		// ----------------------------------------------------------------------
		
		// campo 013001
		// imposta al netto dei crediti
		codice = quadro+"013001"+"00000001";
		// Row 013 is 011 less the credit total 012005, floored at zero.
		calcolato = L(quadro+"011001"+"00000001")-
			L(quadro+"012005"+"00000001");
		if (calcolato<0)
			calcolato = 0;
		inserisciCampo(codice,calcolato);
		controllaUguaglianza(codice,calcolato,Costanti.BLOCCANTE_NO_BP);

		// campo 015001 ,  campo 016001
		calcolato= L(quadro+"013001"+"00000001")
			-L(quadro+"014001"+"00000001");
		// The net of 013 minus 014 goes to one side only: 013=100 with 014=150 gives debt 0 and
		// credit 50, and equal values leave both at zero.
		if (calcolato>0)
			debito = calcolato;
		else
			credito = Math.abs(calcolato);
		
		codice = quadro+"015001"+"00000001";
		inserisciCampo(codice,debito);
		if (L(codice)!=debito)
			DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice.substring(0,8),S(codice),debito);
		codice = quadro+"016001"+"00000001";
		inserisciCampo(codice,credito);
		if (L(codice)!=credito)
			DIA(Costanti.BLOCCANTE_NO_BP,"1018",codice.substring(0,8),S(codice),credito);
		
		// campo 017001
		codice = quadro+"017001"+"00000001";
		// Row 017 mirrors row 004 with the operands swapped, so at most one of 004 and 017 is
		// positive.
		calcolato = L(quadro+"003001"+"00000001")-
			L(quadro+"002001"+"00000001");
		if (calcolato<0)
			calcolato = 0;
		inserisciCampo(codice,calcolato);
		controllaUguaglianza(codice,calcolato,Costanti.BLOCCANTE_NO_BP);
		
		// campo 018001
		codice = quadro+"018001"+"00000001";
		// Row 018 may not exceed the part of 007001 not taken by 007002.
		calcolato = L(quadro+"007001"+"00000001")-L(quadro+"007002"+"00000001");
		if (L(codice)>calcolato)
			DIA(Costanti.BLOCCANTE_NO_BP,"4243",codice.substring(0,8),S(codice),calcolato);
		
		// The reference is the size of a negative 006, or 0 otherwise.
		calcolato=0;
		if (L(quadro+"006001"+"00000001")<0)
			calcolato = Math.abs(L(quadro+"006001"+"00000001"));
		
		if ((L(quadro+"019001"+"00000001")+L(quadro+"019002"+"00000001"))>calcolato)
			DIA(Costanti.BLOCCANTE_NO_BP,"4244",quadro+"019001"+"00000001",
					Util.format(L(quadro+"019001"+"00000001")+L(quadro+"019002"+"00000001")),calcolato);
		
		// Any mismatch, including an excess already blocked above, also raises a warning with the
		// same code.
		if ((L(quadro+"019001"+"00000001")+L(quadro+"019002"+"00000001"))!=calcolato)
			DIA(Costanti.WARNING_CONTROLLI,"4244",quadro+"019001"+"00000001",
					Util.format(L(quadro+"019001"+"00000001")+L(quadro+"019002"+"00000001")),calcolato);
	

	}	
	
	/**
	 * Standard construction, with RN false.
	 */
	public QuadroCM (ContenutoDocumento doc, String quadroDaLiquidare) {
		this (doc, quadroDaLiquidare, false);
	}
	
	/**
	 * Binds the component to quadro code CM and records whether the RN-based rules apply.
	 */
	public QuadroCM (ContenutoDocumento doc, String quadroDaLiquidare, boolean RN) {
		super (doc, "CM", quadroDaLiquidare);	
		this.RN=RN;
	}
}
