/*
 * Converts a declaration in place between two form layouts by regrouping the numbered rows of each
 * quadro into modules with a different number of rows. It also deletes whole quadri, columns and
 * rows, and fills or blanks the envelope fields at fixed positions of the record parser. Both the
 * declaration and the record parser are supplied at construction and changed directly by every
 * public conversion method. mini2Ordinario and ordinario2Mini are inverse sequences of
 * cambiaMolteplicita calls with the row counts swapped. ordina2008a2009 regroups the RA and RB
 * rows from 10 to 8 per module.
 */
package zallavo.IDTE.modUNICOPF2009;

import zallavo.IDTE.generale2009.CF;
import zallavo.IDTE.generale2009.Campo;
import zallavo.IDTE.generale2009.ComuniProvincia;
import zallavo.IDTE.generale2009.Dichiarazione;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.resources.RecordParser;

import java.util.Vector;

public class ConvertiDic {

	private Dichiarazione dich = null;
	private RecordParser recb = null;
	
	private String codiceAN = "AN99999900000001";
	private String codiceRN = "RN99999900000001";
	private String codiceRX = "RX99999900000001";
	
	public ConvertiDic(Dichiarazione _dich, RecordParser _recb){
		this.dich = _dich;
		this.recb = _recb;
	}

	public void cambiaMolteplicita(String quadro, int molteplicitaIniziale,
			int molteplicitaFinale) {
		// Delegates with primaRiga 1, so every row of the quadro counts from the first row.
		this.cambiaMolteplicita(quadro, 1, molteplicitaIniziale, molteplicitaFinale);
	}
	
	public void cambiaMolteplicita(String quadro, int primaRiga,
			int molteplicitaIniziale, int molteplicitaFinale) {
		
		//estrai tutti i campi del quadro in questione.
		Vector<Campo> v = this.dich.ricavaCampoDaQuadro(quadro);
		//elimina tutti i campi del quadro in questione.
		this.dich.eliminaQuadro(quadro);

		// The fields were copied out before the quadro was deleted, so each one is rebuilt with a
		// new key of quadro, 3-digit row, column and 8-digit module.
		for (Campo c : v){
			//numero di modulo attuale
			int m = Integer.parseInt(c.getNumModello());
			//numero di riga attuale
			int r = Integer.parseInt(c.getRiga()) - primaRiga + 1;
			//numero di riga assoluta
			int rigaAssoluta = (m - 1) * molteplicitaIniziale + r;
			//numero di modulo
			int moduloNuovo = (rigaAssoluta - 1) / molteplicitaFinale + 1;
			//numero di riga
			int rigoNuovo = (rigaAssoluta % molteplicitaFinale == 0 ? molteplicitaFinale
					: (rigaAssoluta % molteplicitaFinale));
			
			//riaggiungi il campo
			this.dich.addField(new Campo(quadro + Util.formNum(3, (rigoNuovo + primaRiga - 1))
					+ c.getColonna() + Util.formNum(8, moduloNuovo), c.getValore()));
			
		}
	}
	
	public void cambiaMolteplicita(String quadro, int primaRiga, int ultimaRigaIniziale,
			int molteplicitaIniziale, int molteplicitaFinale) {
		
		//estrai tutti i campi del quadro in questione.
		Vector<Campo> v = this.dich.ricavaCampoDaQuadro(quadro);
		//elimina tutti i campi del quadro in questione.
		this.dich.eliminaQuadro(quadro);

		// Only rows from primaRiga to ultimaRigaIniziale are regrouped, which lets one quadro hold
		// several independent row blocks, as RC and RP do.
		for (Campo c : v){
			//numero di modulo attuale
			int m = Integer.parseInt(c.getNumModello());
			//numero di riga attuale
			int rigaCampo = Integer.parseInt(c.getRiga());
			// For example, for RP rows 35 to 37 with 3 rows per module going to 2, row 37 of
			// module 2 is absolute row 6, which becomes module 3, row 2, and is written back as
			// row 36.
			if(rigaCampo <= ultimaRigaIniziale && rigaCampo >= primaRiga){
				int r = rigaCampo - primaRiga + 1;
				//numero di riga assoluta
				int rigaAssoluta = (m - 1) * molteplicitaIniziale + r;
				//numero di modulo
				int moduloNuovo = (rigaAssoluta - 1) / molteplicitaFinale + 1;
				//numero di riga
				int rigoNuovo = (rigaAssoluta % molteplicitaFinale == 0 ? molteplicitaFinale
						: (rigaAssoluta % molteplicitaFinale));
				
				//riaggiungi il campo
				this.dich.addField(new Campo(quadro + Util.formNum(3, (rigoNuovo + primaRiga - 1))
						+ c.getColonna() + Util.formNum(8, moduloNuovo), c.getValore()));
			} else {
				// Rows outside the range go back unchanged, because the whole quadro was deleted
				// just above.
				this.dich.addField(c);
			}
		}
	}

	public void mini2Ordinario() {
		// FA
		cambiaMolteplicita("FA", 3, 4, 2, 4);
		// RA
		cambiaMolteplicita("RA", 1, 3, 3, 8);
		// RB
		cambiaMolteplicita("RB", 1, 3, 3, 8);
		// RC
		cambiaMolteplicita("RC", 1, 2, 2, 3);
		// Rows 7 to 7, with 1 row per module going to 2, fold each module's single row 7 into rows
		// 7 and 8 of half as many modules.
		cambiaMolteplicita("RC", 7, 7, 1, 2);
		// RP
		cambiaMolteplicita("RP", 35, 36, 2, 3);
		cambiaMolteplicita("RP", 39, 40, 2, 3);
		cambiaMolteplicita("RP", 43, 44, 2, 4);

		// quadro A
		this.inizializzaAnagrafica();
	}

	private void inizializzaAnagrafica() {
		String cf = recb.prendiValore(2); //codice fiscale dichiarante
		
		try {
			CF cfUtil = new CF(cf);
			// The two-digit year of the fiscal code picks the century: 85 gives delta 24 and the
			// prefix "19", while 05 gives delta 104 and the prefix "20".
			int delta = 2009 - Integer.parseInt("19" + CF.getAnno(cf));
			
			this.recb.impostaValore(CF.getGiorno(cf) + "" + CF.getMese(cf) + (delta <= 100 ? "19" : "20") + CF.getAnno(cf), 34);
			this.recb.impostaValore(CF.getSesso(cf), 35);			
			
			// The birth date and sex have already been written, so a non-zero return code skips
			// only the birthplace lookup.
			if(cfUtil.getCfCodiceRitorno() != 0 || cfUtil.getCfCodiceRitorno() == 9){
				//non c'è bisogno di provare a ricavare il comune in quanto il codice fiscale
				//è errato
				return;
			}
			//il codice catastale del comune del codice fiscale
			String codiceCatastaleNascita = CF.getCodiceCatastale(cf);
			
			// Positions 32 and 33 receive the two lookup values, and only when the cadastral code
			// is found.
			String[] provCom = ComuniProvincia.getComProvDaCodCat(codiceCatastaleNascita);
			if(provCom != null){
				this.recb.impostaValore(provCom[0], 32);
				this.recb.impostaValore(provCom[1], 33);
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	public void ordinario2Mini() {
		// FA
		cambiaMolteplicita("FA", 3, 6, 4, 2);
		// RA
		cambiaMolteplicita("RA", 1, 8, 8, 3);
		// RB
		cambiaMolteplicita("RB", 1, 8, 8, 3);
		// RC
		cambiaMolteplicita("RC", 1, 3, 3, 2);
		cambiaMolteplicita("RC", 7, 8, 2, 1);
		// RP
		cambiaMolteplicita("RP", 35, 37, 3, 2);
		cambiaMolteplicita("RP", 39, 41, 3, 2);
		// MP rows are regrouped with the same mapping as RP.
		cambiaMolteplicita("MP", 39, 41, 3, 2);
		cambiaMolteplicita("RP", 43, 46, 4, 2);
		cambiaMolteplicita("MP", 43, 46, 4, 2);

		//eliminazione quadri
		this.dich.eliminaQuadro("CR");
		this.dich.eliminaQuadro("RM");
		this.dich.eliminaQuadro("RT");
		this.dich.eliminaQuadro("AC");
		this.dich.eliminaQuadro("RW");
		
		// Column numbers are compared as integers after parsing the column part of each field.
		this.eliminaColonne("RA", new int[]{6,7});
		this.eliminaColonne("RB", new int[]{6});
		
		// Rows 012 to 014 of RB are removed after the regrouping, so they refer to row numbers in
		// the target layout.
		this.dich.eliminaQuadroRiga("RB", "012");
		this.dich.eliminaQuadroRiga("RB", "013");
		this.dich.eliminaQuadroRiga("RB", "014");
		
		this.dich.eliminaQuadroRiga("RP", "002");
		this.dich.eliminaCampo(new Campo("RP00500100000001", "0"));
		this.dich.eliminaQuadroRiga("RP", "006");
		
		//quadro A delle buste
		this.recb.impostaValore("", 32);
		this.recb.impostaValore("", 33);
		this.recb.impostaValore("", 34);
		this.recb.impostaValore("", 35);
		this.recb.impostaValore("", 36);

	}
	
	public void invalidaMini(){
		String[] quadri = new String[]{"FA", "RA", "RB", "RC", "RP", "BS"};
		
		for (int i=0; i<quadri.length; i++){
			// An empty value is passed because only the key identifies the field being deleted.
			this.dich.eliminaCampo(new Campo(quadri[i]+"99999900000001", ""));
		}	
		
		this.dich.scriviValoreCampo(codiceAN, "2");
		this.dich.scriviValoreCampo(codiceRN, "2");
		this.dich.scriviValoreCampo(codiceRX, "2");	
	}

	public void ordina2008a2009(){
		//RA
		this.cambiaMolteplicita("RA", 1, 10, 10, 8);
		//RB
		this.cambiaMolteplicita("RB", 1, 10, 10, 8);
	}
	
	private void eliminaColonne(String quadro, int[] col){
		// The list is fetched once before any deletion, so removing fields does not disturb the
		// loop.
		Vector<Campo> v = this.dich.ricavaCampoDaQuadro(quadro);
		for (Campo c : v){
			for (int i=0; i<col.length; i++){
				if(Integer.parseInt(c.getColonna()) == col[i]){
					this.dich.eliminaCampo(c);
				}
			}
		}
	}
	
	
	public Dichiarazione getDichiarazione() {
		return dich;
	}

	public void setDichiarazione(Dichiarazione dich) {
		this.dich = dich;
	}

	public RecordParser getRecb() {
		return recb;
	}

	public void setRecb(RecordParser recb) {
		this.recb = recb;
	}

}
