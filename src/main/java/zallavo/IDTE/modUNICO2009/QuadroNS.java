/*
 * Checks the NS form's three consecutive row sections, each tied to a reference form code (RG, RF,
 * RE). The constructor stores each section's last row and, for the first two sections, the rows
 * whose two fields must be filled together. liquidaComponente then runs controllaSezione once per
 * section. Each run emits blocking diagnostics: code 1016 for a half-filled pair of fields, and
 * 4526, 4527 or 4528 when the section has rows but its reference form is missing.
 */
package zallavo.IDTE.modUNICO2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;

public class QuadroNS extends Quadro {

	int ultima_riga_sezione_I;
	int ultima_riga_sezione_II;
	int ultima_riga_sezione_III;
	
	int[] righe_da_controllare_sezione_I;
	int[] righe_da_controllare_sezione_II;
	
	protected void liquidaComponente() {
		
		controllaSezione(1,ultima_riga_sezione_I,"RG",righe_da_controllare_sezione_I);
		controllaSezione(ultima_riga_sezione_I + 1,ultima_riga_sezione_II,"RF",righe_da_controllare_sezione_II);
		// Section III is passed an empty list, so it gets no pair check, only the reference-form
		// check.
		controllaSezione(ultima_riga_sezione_II + 1,ultima_riga_sezione_III,"RE",new int[0]);
		
	}	// end liquidaComponente

	public QuadroNS(ContenutoDocumento doc, String quadroDaLiquidare, int ultima_riga_sezione_I, int[] righe_da_controllare_sezione_I, 
											int ultima_riga_sezione_II, int[] righe_da_controllare_sezione_II, int ultima_riga_sezione_III) {
		
		super(doc,"NS",quadroDaLiquidare);
		
		this.ultima_riga_sezione_I = ultima_riga_sezione_I; 
		this.ultima_riga_sezione_II = ultima_riga_sezione_II;
		this.ultima_riga_sezione_III = ultima_riga_sezione_III;
		
		this.righe_da_controllare_sezione_I = righe_da_controllare_sezione_I;
		this.righe_da_controllare_sezione_II = righe_da_controllare_sezione_II;
		
	}	// end costruttore

	/**
	 * Rows run from primaRiga to ultimaRiga inclusive. For example, with ultima_riga_sezione_I = 3
	 * and ultima_riga_sezione_II = 7, section II covers rows 4 to 7.
	 */
	private void controllaSezione(int primaRiga,int ultimaRiga,String quadro_riferimento,int[] righe_da_controllare) {
		
		String riga;
		boolean esiste_sezione = false;
		
		for (int indriga=primaRiga;indriga<=ultimaRiga;indriga++) {
			riga = Util.formNum(3,indriga);
			// Any one present row in the range marks the whole section as present for the later
			// reference check.
			if (doc.dich.esisteQuadroRiga(quadro,riga)) {
				esiste_sezione = true;
				if (isRigaDaControllare(indriga,righe_da_controllare)) {
					// i due campi della riga devono essere compilati entrambi o nessuno
					String codice;
					// Field codes are the form, the formatted row, a three-digit column and module
					// 00000001. Only module 1 is checked.
					codice = quadro + riga + "001" + "00000001";
					// When only column 002 is filled, the diagnostic goes on the missing column
					// 001, and the next check covers the reverse case. So a half-filled pair gets
					// exactly one message.
					if (doc.dich.esisteCampo(quadro + riga + "002" + "00000001") && 
							!doc.dich.esisteCampo(codice)) {
						DIA(Costanti.BLOCCANTE_NO_BP,"1016",codice,S(codice));
					}
					codice = quadro + riga + "002" + "00000001";
					if (doc.dich.esisteCampo(quadro + riga + "001" + "00000001") &&
							!doc.dich.esisteCampo(codice)) {
						DIA(Costanti.BLOCCANTE_NO_BP,"1016",codice,S(codice));
					}
				}	// end if
			}	// end if
		}	// end for
		String codice;
		// Any reference code other than RG or RF falls through to 4528.
		if (quadro_riferimento.equals("RG")) {
			codice = "4526";
		} else if (quadro_riferimento.equals("RF")) {
			codice = "4527";
		} else {
			codice = "4528";
		}
		if (esiste_sezione && !doc.dich.esisteQuadro(quadro_riferimento)) {
			DIA(Costanti.BLOCCANTE_NO_BP,codice,"NS","");
		}
		
	}	// end controllaSezione
	
	/**
	 * Linear search that returns true on the first match. An empty array gives false, and a null
	 * array would throw NullPointerException.
	 */
	private boolean isRigaDaControllare(int riga,int[] nRighe) {
		
		boolean trovato = false;
		for (int i=0;i<nRighe.length;i++) {
			if (riga == nRighe[i]) {
				return true;
			}
		}
		return trovato;
		
	}	// end isRigaDaControllare

}	// end Classe
