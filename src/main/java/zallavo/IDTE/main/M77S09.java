/*
 * Reads an input file of fixed 1900-byte records, validates each record through the model, writes
 * diagnostics and, when a third argument is given, builds an output archive of the accepted
 * declarations. elaboraFile runs the loop. The first record fills record A, each 'B' record opens
 * a new declaration, and D/E/F/J and G/H records are checked and liquidated block by block. A 'Z'
 * record closes the last declaration and writes a Z record rebuilt from the accumulated counts.
 * When the filter reports more than one B record, scriviRecord buffers each declaration in
 * temp.dat, and scriviFileTemp copies it into the archive only if its return code stays below 14.
 */
package zallavo.IDTE.main;

import zallavo.IDTE.generale2009.BaseTelem;
import zallavo.IDTE.generale2009.Dcm;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Globali;
import zallavo.IDTE.generale2009.MainException;
import zallavo.IDTE.generale2009.MainGen;
import zallavo.IDTE.generale2009.TelemInputStream;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.mod770.Dichiarazione77S09;
import zallavo.IDTE.mod770.Modello77009;
import zallavo.IDTE.mod77S.Modello77S09;
import zallavo.IDTE.resources.RecordParser;

import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.util.Hashtable;
import java.util.Vector;

import sogei.V9TJU000.utility.HashCodeManagerAltri2;

/**
 * IDTE Modello 770 Semplificato 2009
 */
public class M77S09 extends MainGen {
	
private static final String descrizione = "Dich. Modello 770 Semplificato 2009";
private final static String data = "02/07/2009";
public final static String versione = "1.0.3";

/**
 * The two temp.dat streams are opened lazily by their getters and set back to null after each
 * close, so the next getter call reopens the file.
 */
private FileInputStream fileInputTemp;
private FileOutputStream fileOutputTemp;
/**
 * Number of B records reported by the filter; above 1, records are buffered per declaration
 * instead of written straight to the archive.
 */
private int ctrDich;
/**
 * Costruttore
 */
public M77S09() {
	modello = new Modello77S09(true);
	modello.setDichiarazione(new Dichiarazione77S09());
	multiDisk = new Boolean(true);
}

/**
* caricaDichiarazione.
**/
public int caricaDichiarazione() throws IOException{
	// The return code of the fill is passed back unchanged; the raw record is copied to the output
	// only when archive writing is on.
	int rc = modello.riempiDichiarazione(rigaString, 89);
	
	
	if (fl_scrivi) { 
		scriviRecord();
	}
	return rc;

}

/**
 * Override di caricaRecord
 * @throws IOException
 */
protected int caricaRecord(int rc, boolean fl_carica) throws IOException {
	
	// Offset 28 holds the operation code and offset 0 the record type.
	char operazione = rigaString.charAt(28);
	char tipoRecord =  rigaString.charAt(0);
	Dichiarazione77S09 dic = (Dichiarazione77S09)modello.getDichiarazione();

	//	Correttezza campo operazione
	if(operazione != ' ' && operazione != 'I' && operazione != 'A' && operazione != 'C'){
		// Any operation code other than blank, I, A or C gives a severity-16 diagnostic and stops
		// this record from being loaded.
		rc = Diagnostici.DIA(rc, 16, modello.BS(2), "1040", "XX"+tipoRecord, new String(new char[]{operazione}), "");
		fl_carica = false;
	}

	//	Congruenza tra dichiarazione e record corrente
	String codErrOperazione = new String();

	// Picks the diagnostic code for an operation mismatch by record type; any other type leaves it
	// empty.
	switch(tipoRecord){
		case 'G':
		case 'H':
			//	Congruenza codice fiscale
			String cfPercipiente =  rigaString.substring(29, 45).trim();
			// The percipient in chars 29-44 must equal the one stored when elaboraFile opened this
			// G/H module.
			if(!cfPercipiente.equals(dic.percipiente)){
				rc = Diagnostici.DIA(rc, 16, modello.BS(2), "1039", "XX"+tipoRecord, cfPercipiente, dic.percipiente);
				fl_carica = false;
			}
			codErrOperazione = "1038"; 
			break;

		case 'D':
		case 'E':
		case 'F':
		case 'J':
			codErrOperazione = "1037"; 

	}
	// The first loaded record fixes the declaration's operation, because elaboraFile resets it to
	// '0' for each new block. Example: a G with 'I' sets 'I', then an H with 'A' gets diagnostic
	// 1038 reporting 'A' against 'I'.
	if(fl_carica){
		//	Correttezza campo operazione
		if(dic.operazione == '0')	dic.operazione = operazione;
		else if(operazione != dic.operazione){
			rc = Diagnostici.DIA(rc, 16, modello.BS(2), codErrOperazione, "XX"+tipoRecord, new String(new char[]{operazione}), new String(new char[]{dic.operazione}));
			fl_carica = false;
		}
	}

	// The superclass receives fl_carica already cleared by any failed check above.
	rc = super.caricaRecord(rc, fl_carica);

	return rc;
}

/**
 * ritornaDescrizione.
**/
 public static String descrizione() {
	// Builds fixed widths of 35, 8 and 10 characters, 53 in all.
	return Util.formStr(35, descrizione, 'R')
			+Util.formStr(8, versione, 'R')
			+Util.formStr(10, data, 'R'); 
}

/**
* elaboraFile.
**/
@SuppressWarnings("unchecked")
public void elaboraFile(String[] arg) throws MainException {

		try{
			int i = 0;
			int rc = 0;
			int contatoreRecord = 0;
			int index = 0;
			//	Gestione recB
			int[] ctrRec = new int[8];
			int[] ctrDicRec = new int[8];
			int[] ctrRecZ = new int[8];
			int memPerc = 0;
			int progDich = 2;									//	Inizializzo a 2
			byte[] rigaByte = new byte[1900];
			String memCF = "";
			String modMem = "";
			boolean fl_liq = false;
			boolean fl_primaLiq = false;
			boolean fl_ord = true;
			boolean isRecVar = false;
			
			// arg[0] is the input and arg[1] names the diagnostics; the archive is written only
			// when arg[2] is present.
			fl_scrivi = arg.length == 3;
			
			// Removes any temp.dat left over, so a stale buffer is never copied into the archive.
			File ftemp = new File("temp.dat");
			if(ftemp!=null) ftemp.delete();
			
			initializeStaticFields();
			
			//	verifica fornitura e generazione diagnostici
			stato = "Esecuzione...";
			System.out.println(stato);
			Diagnostici.setNomeDgn(Util.cambiaEstensione(arg[1], "dgn"));
			stato = "Verifica fornitura in corso...";
			System.out.println(stato);
			// A return code of 24 from the supply check ends processing at once, with progress set
			// to 100.
			rc = Util.aggRc(rc, verificaFornitura(arg[0]));
			if(rc == 24){
				percentuale =  new Integer(100);
				return;
			}
			//	Recupero dati da filtro
			long lFile = filtro.getLFile();
			// Only the file length, the B count and the list of out-of-order declarations are kept
			// from the filter before it is released.
			ctrDich = filtro.getCtrRecB();
			Vector<Integer> dichNoOrd = filtro.getMemNoOrd();
			filtro = null;
			
			//	Creazione archivio telematico
			if(fl_scrivi){      
					stato = "Apertura archivio dichiarazioni da inviare..." ;
					dcm = new Dcm();
					dcm.setNomeDcm(Util.cambiaEstensione(arg[2], "dcm"));
					dcm.setFileDcm(new FileOutputStream(dcm.getNomeDcm()));
			}
			
			modello.riempiControlli();  
			String nomeIn = arg[0];
			fileIn = new FileInputStream(nomeIn);
			TelemInputStream in = new TelemInputStream(fileIn);
			// read returns the bytes read; the main loop runs only while a full 1900 bytes arrive.
			i = in.read(rigaByte);
			rigaString = new String(rigaByte);
			contatoreRecord++;

			// Progress is records read times 100 over total records. Example: lFile 19000 gives 10
			// records, so after the first read it is 10. Files under 1900 bytes would divide by
			// zero, hence 100.
			percentuale =  lFile >= 1900 
						? new Integer((int)(contatoreRecord*100 / (lFile/1900))) 
						: new Integer(100);

			//	Dcm
			if(fl_scrivi)
					dcm.riempiMemoRec(rigaByte);

			// The first record is always parsed as record A, whatever its type character.
			modello.setRecordA(new RecordParser(rigaString));
			modello.riempiRecordA();
						
			// The flag depends on field 4 of record A being 7 or 8, and is set only when
			// isBanchePosteAllowed.
			if(isBanchePosteAllowed){
				modello.setBanchePoste(modello.AI(4) == 7 || modello.AI(4) == 8); 
			}
			modello.setTipoFornitore(modello.AI(4));
						
			// Byte limit for the archive; a larger input gives diagnostic 1009 and turns archive
			// writing off, while validation continues.
			final int MAX_DIM = 75000000;

			testataDiagnostici();
			Diagnostici.scriviDiagnostici("0****************" + Util.formStr(88, arg[0], 'L'));
			
			if(fl_scrivi){    
				// A length one byte over a multiple of 1900 gives warning 1059.
				if (lFile %1900 == 1)
						rc = Diagnostici.DIA(rc, 4, "0000000000000000", "1059", "        ", "", "");
				if (lFile > MAX_DIM){
					rc = Diagnostici.DIA(rc, 4, "0000000000000000", "1009", "        ", "", "");
					fl_scrivi = false;
				}
			}

			rc = Util.aggRc(rc, elaboraRecordA());
						
			stato = "Elaborazione in corso...";			
			System.out.println(stato);
			
			// Stops on a short read, on a return code of 24 or more, or when getAnnulla turns
			// false.
			while ((i == 1900) && (rc < 24) && getAnnulla()){
			
				switch (rigaString.charAt(0)){
					case 'A':											//	Record A
						break;
					
					case 'B':											//	Record B
						// ctrRec[0] counts B records. The other slots are counted per type below.
						ctrRec[0]++;
						ctrDichiarazioni++;

						// Closes the previous declaration before this B. If record B was never
						// pre-liquidated, liquidaTRecB runs when variable records were seen;
						// otherwise diagnostic 6225 is raised.
						if(fl_liq && fl_ord){							// se non è stata liquidata la precedente non far scattare il 6225
							if(!fl_primaLiq){
								if(isRecVar)	rc = Util.aggRc(rc, ((Modello77009)modello).liquidaTRecB(false, false));
								else			rc = Diagnostici.DIA(rc, 16, modello.BS(2).trim(), "6225", "        ", "", "");
							}
							(( Dichiarazione77S09)modello.getDichiarazione()).lastModulo = true;
							rc = liquidaDichiarazione(rc);
							(( Dichiarazione77S09)modello.getDichiarazione()).lastModulo = false;

							// Counters are updated only for return codes below 20.
							if(rc<20)
								aggiornaCtrDich(rc);

							// A declaration below 14 is copied from temp.dat, and its per-type
							// counts are added to the Z totals.
							if(rc<14 && fl_scrivi){
								scriviFileTemp();
								ctrRecZ[0]++;
								ctrRecZ[1] += ctrDicRec[1];
								ctrRecZ[2] += ctrDicRec[2];
								ctrRecZ[3] += ctrDicRec[3];
								ctrRecZ[4] += ctrDicRec[4];
								ctrRecZ[5] += ctrDicRec[5];
								ctrRecZ[7] += ctrDicRec[7];
							}
							//	Azzero i contatori della dichiarazione precedente
							for(int j = 1; j < ctrDicRec.length; j++)
								ctrDicRec[j] = 0;
							// Nulling the stream makes the next getFileOutputTemp reopen temp.dat,
							// truncating it for the next declaration.
							if(fileOutputTemp != null){
								getFileOutputTemp().close();
								fileOutputTemp = null;
							}
							modello.setDichiarazione(new Dichiarazione77S09());
							modello.setVarGlob(new Globali());
							modello.setMaxQuadri(new Globali());
						}
						isRecVar = false;

						// fl_ord still refers to the declaration just closed, so an out-of-order
						// one is counted as discarded.
						if(!fl_ord)
							ctrScartate++;

						Diagnostici.startRec = contatoreRecord;

						// Controllo ordinamento dichiarazioni e record
						fl_ord = controllaOrdDich(ctrRec[0],dichNoOrd);
						if(!fl_ord){
							// Out-of-order declaration: memCF takes its tax code and a severity-20
							// diagnostic is written; its following records are skipped by the
							// fl_ord checks.
							progDich = inserisciInterruzione(memCF, progDich);
							memCF = rigaString.substring(1, 17);
							rc = Diagnostici.DIA(rc, 20, rigaString.substring(1, 17), "1079", "", "", "");
						}
						else{
							// Nuova dichiarazione
							fl_primaLiq = false;
							// Severity restarts at 0, so each declaration's return code is
							// independent.
							rc = 0;

							// The B record is written before parsing, so it heads the buffered
							// declaration.
							if(fl_scrivi)	scriviRecord();

							//	Caricamento record B
							modello.setRecordB(new RecordParser(rigaString));
							modello.riempiRecordB();
							((Modello77S09)modello).setVersamentiSV(new Hashtable<>());
							((Modello77S09)modello).setCodiceComuneSX(new Hashtable<>());
							
							modello.setFlagConferma(modello.BS(8).equals("1"));
							fl_liq = true;
							
							//	Aggiorno percentuale
							if (ctrDich>1)
								memPerc = aggiornaPercentuale( new Integer((int)(contatoreRecord*100 / (lFile/1900))), memPerc);
							
							//	Controllo codice fiscale
							if((modello.BS(2).trim().length() == 0) || (modello.BS(2).trim().equals("00000000000")))
								modello.getRecordB().impostaValore("PROG REC N "+contatoreRecord, 2);
							
							progDich = inserisciInterruzione(memCF, progDich);
							memCF = modello.BS(2);
							//	inserimento controlli fisici
							rc = Util.aggRc(rc, modello.controllaFissaB());
							rc = Util.aggRc(rc, modello.preliquidaFissaB());
						}
						break;
					
					case 'D':											//	Record D
					case 'E':											//	Record E
					case 'F':											//	Record F
					case 'J':											//	Record J
						isRecVar = true;
						// Maps types to counter slots: D=1, E=2, F=3, J=1+6=7. G and H below use 4
						// and 5, and slot 6 is never filled.
						index = 1 + rigaString.charAt(0)- 'D';
						ctrRec[index]++;
						// Records of an out-of-order declaration are counted but otherwise
						// ignored.
						if(!fl_ord)	break;
						// With no open declaration each record gets diagnostic 1006, but a run
						// sharing the tax code in chars 1-16 counts as one discarded declaration.
						if (!fl_liq){
							//	Dichiarazione errata
							Diagnostici.startRec = contatoreRecord;
							rc = Diagnostici.DIA(rc, 20, rigaString.substring(1, 17), "1006", "        ", "", "");
							if (!rigaString.substring(1, 17).equals(memCF)){
								ctrDichiarazioni++;
								ctrScartate++;
							}
							memCF = rigaString.substring(1, 17);
						}
						else{
							
							ctrDicRec[index]++;
							//	Aggiorno percentuale
							if (ctrDicRec[index]==1){
								memPerc = aggiornaPercentuale(new Integer((int)(contatoreRecord*100 / (lFile/1900))), memPerc);
								
								// Il liquida del record B deve essere fatto prima della liquida Dichiarazione
								if(!fl_primaLiq){ 
									rc = Util.aggRc(rc, ((Modello77009)modello).liquidaTRecB(false, false));
									fl_primaLiq = true;
								}
								
								rc = liquidaDichiarazione(rc);
								modello.setDichiarazione(new Dichiarazione77S09());

								(( Dichiarazione77S09)modello.getDichiarazione()).operazione = '0';
							}
							rc = Util.aggRc(rc, accettaRecord(rc));
						}
						break;
							
					
					case 'G':											//	Record G
					case 'H':											//	Record H
							
						isRecVar = true;
						index = 4 + rigaString.charAt(0)- 'G';
						ctrRec[index]++;
						if(!fl_ord)	break;
						if (!fl_liq){
							//	Dichiarazione errata
							Diagnostici.startRec = contatoreRecord;
							rc = Diagnostici.DIA(rc, 20, rigaString.substring(1, 17), "1006", "        ", "", "");
							if (!rigaString.substring(1, 17).equals(memCF)){
								ctrDichiarazioni++;
								ctrScartate++;
							}
							memCF = rigaString.substring(1, 17);
						}
						else{
							
							ctrDicRec[index]++;
							// Starting modMem empty makes the first G (or H) always open a module;
							// later, a change in chars 17-24 closes the previous module. Example:
							// keys 00000001, 00000001, 00000002 open two modules.
							if(ctrDicRec[index] == 1)
								modMem = new String();

							if (!rigaString.substring(17, 25).equals(modMem)){
																			
									//	Aggiorno percentuale
									if (ctrDich==1)
										memPerc = aggiornaPercentuale(new Integer((int)(contatoreRecord*100 / (lFile/1900))), memPerc);

									//	Preliquido record B									
									if(!fl_primaLiq){
										rc = Util.aggRc(rc, ((Modello77009)modello).liquidaTRecB(false, false));
										fl_primaLiq = true;
									}
									
									rc = liquidaDichiarazione(rc);
									modello.setDichiarazione(new Dichiarazione77S09());
									
									(( Dichiarazione77S09)modello.getDichiarazione()).operazione = '0';
									(( Dichiarazione77S09)modello.getDichiarazione()).percipiente = rigaString.substring(29, 45).trim();
									
									modMem = rigaString.substring(17, 25);
								}
							rc = Util.aggRc(rc, accettaRecord(rc));
						}
						break;

											
					case 'Z':											//	Record Z
					
						//	Preliquido record B
						if(fl_liq && fl_ord && !fl_primaLiq){
							if(isRecVar)	rc = Util.aggRc(rc, ((Modello77009)modello).liquidaTRecB(false, false));
							else			rc = Diagnostici.DIA(rc, 16, modello.BS(2).trim(), "6225", "        ", "", "");
						}
						isRecVar = false;
	
						(( Dichiarazione77S09)modello.getDichiarazione()).lastModulo = true;
						rc = liquidaDichiarazione(rc);
						(( Dichiarazione77S09)modello.getDichiarazione()).lastModulo = false;
						
						if(rc<20)
							aggiornaCtrDich(rc);

						if(!fl_ord)
							ctrScartate++;
						
						modello.setDichiarazione(new Dichiarazione77S09());
						if(rc<14 && fl_scrivi){
							// With one declaration its records already went straight to the
							// archive, so only buffered ones are copied.
							if(ctrDich > 1)	scriviFileTemp();
							ctrRecZ[0]++;
							ctrRecZ[1] += ctrDicRec[1];
							ctrRecZ[2] += ctrDicRec[2];
							ctrRecZ[3] += ctrDicRec[3];
							ctrRecZ[4] += ctrDicRec[4];
							ctrRecZ[5] += ctrDicRec[5];
							ctrRecZ[7] += ctrDicRec[7];
						}
						if(fileOutputTemp != null){
								getFileOutputTemp().close();
								fileOutputTemp = null;
						}
						// The archive gets the bytes returned by modRecZ from the Z totals, while
						// the model checks the Z text as read.
						rigaByte = modRecZ(ctrRecZ);
						modello.setRecordZ(new RecordParser(rigaString));
						modello.riempiRecordZ();
						modello.controllaFissaZ();
						// Record-type totals for the whole file are checked against record Z.
						modello.liquidaTRecZ(ctrRec);
						
						//	Scrittura record Z
						if(fl_scrivi)
							dcm.getFileDcm().write(rigaByte);
						break;


					// An unknown record type gives diagnostic 1005 with the type character.
					// Without an open declaration it is tracked like the 1006 case.
					default:								//	Record non riconosciuto
					if(!fl_ord)
						break;
					if (fl_liq)
						rc = Diagnostici.DIA(rc, 16, modello.BS(2), "1005", "        ", Util.formStr(16, rigaString.substring(0, 1), 'R'), "");
					else{
						//	Dichiarazione errata
						Diagnostici.startRec = contatoreRecord;
						rc = Diagnostici.DIA(rc, 16, rigaString.substring(1, 17).trim(), "1005", "        ", Util.formStr(16, rigaString.substring(0, 1), 'R'), "");
						if (!rigaString.substring(1, 17).equals(memCF)){
							ctrDichiarazioni++;
							ctrScartate++;
						}
						memCF = rigaString.substring(1, 17);
					}
					
				}
				
				//	Leggo il record successivo
				rigaByte = new byte[1900];
				i = in.read(rigaByte);
				rigaString = new String(rigaByte);
				contatoreRecord++;
					
			}
			
			scriviRecordChiusuraDiagnostica();
		
			// Elaborazione terminata
			fileIn.close();
			in.close();
			fileIn = null;
			
			Diagnostici.getFileDiagnostici().close();
			Diagnostici.setFileDiagnostici(null);
			
			//	Dcm
			if(fl_scrivi){
				dcm.getFileDcm().close();
				dcm.setFileDcm(null);
				
			File dcmFile = new File(dcm.getNomeDcm());

			// The archive is kept only if the code is below 24 and longer than 3800 bytes, and
			// either the last code is below 14 or there are several declarations. Example: A plus
			// Z alone is 3800 bytes, so it is deleted.
			if(	rc < 24 && 
				(rc < 14 || ctrDich != 1) && 
				(dcmFile.length() > 3800)){
								dcmFile = null;

								dcm.setCodiceErrore("");
								dcm.verificaDcm();
								// An empty error code from verificaDcm leads to
								// HashCodeManagerAltri2 on the archive; otherwise
								// creaNuovoDgn("1008") sets the return code.
								if(dcm.getCodiceErrore().equals(""))
									new HashCodeManagerAltri2(dcm.getNomeDcm(), getInternetValue(),BaseTelem.currentSystem);
								else
									rc = creaNuovoDgn("1008");
			}
			else{																//	Archivio vuoto
				dcmFile.delete();
				dcmFile = null;
			}
	
			dcm = null;
		}

		// Archivio autentificato
		if(autentica){
				// With a zero outcome, the version and date strings without separators are written
				// at byte offset 1697 of the input file before the hash manager runs.
				if(getEsito() == 0){
					RandomAccessFile rndFile = new RandomAccessFile(nomeIn, "rw");
					rndFile.seek(1697);
					rndFile.write((Util.versionWithoutPoint(getVersione())+Util.dateWithoutSlash(getData())).getBytes());
					rndFile.close();
					rndFile = null;
					new HashCodeManagerAltri2(nomeIn, getInternetValue(),BaseTelem.currentSystem);
				}
				else
	 				new HashCodeManagerAltri2(nomeIn).setFlagInternet(getInternetValue());
		}

		stato = "Elaborazione conclusa";
		System.out.println("\n"+stato);
		percentuale = new Integer(100);
		modello = null;
	}
	catch(Throwable t){
		// Cleanup failures are ignored so that the original throwable is the one reported; a
		// partial archive is deleted.
		try{
			if(fileIn != null){
				fileIn.close();
				fileIn = null;
			}
		    if((fl_scrivi) && (dcm != null) && (dcm.getFileDcm() != null)){
				dcm.getFileDcm().close();
				dcm.setFileDcm(null);
				File fdcm = new File(dcm.getNomeDcm());
				if(fdcm != null) fdcm.delete();
		    }
			if(Diagnostici.getFileDiagnostici() != null){
					Diagnostici.getFileDiagnostici().close();
					Diagnostici.setFileDiagnostici(null);	
			}
		}catch(IOException e){}

		CharArrayWriter cw = new CharArrayWriter();
        PrintWriter pw = new PrintWriter(cw);
        t.printStackTrace(pw);
        // The full stack trace becomes the MainException text, which is stored, printed and
        // rethrown.
        MainException me = new MainException(cw.toString());
        setMainException(me.toString());
        System.out.println(me.toString());
        throw me;
	}
		
}
/**
 * ritornaData.
**/
public String getData() {
		return data;
}
private FileInputStream getFileInputTemp() {
	// On an open failure a message is printed and null is returned.
	if (fileInputTemp == null) {
		try {
			fileInputTemp = new FileInputStream("temp.dat");
		} catch (java.lang.Throwable ivjExc) {
			System.err.println("Exception creating fileInputTemp property.");
		}
	}
	return fileInputTemp;
}
private FileOutputStream getFileOutputTemp() {
	if (fileOutputTemp == null) {
		try {
			// Opening for output truncates temp.dat.
			fileOutputTemp = new FileOutputStream("temp.dat");
		} catch (java.lang.Throwable ivjExc) {
			System.err.println("Exception creating fileOutputTemp property.");
			ivjExc.printStackTrace();
		}
	}
	return fileOutputTemp;
}

/**
 * ritornaVersione.
**/
public String getVersione() {
	return versione;
}

protected boolean isInternetFile(){
	// True only when both the base check and the model agree.
	if(	(super.isInternetFile()) && 
		(((Modello77009)modello).isInternetFile())
	)   
		return true;

	return false;
}
/**
 * main.
**/
public static void main(String[] args) throws MainException {
	M77S09 main77s = new M77S09();
	main77s.elaboraFile(args);
}
/**
 * restituisciVerData.
**/
public static String restituisciVerData() {
	return Util.versionWithoutPoint(versione)+Util.dateWithoutSlash(data);
}

/**
 * Copia del file temporaneo nell'archivio da inviare
 * @throws IOException
 */
private void scriviFileTemp() throws IOException {
		byte[] rigabyteIn = new byte[1900];
		int i = 0; 
		// Closing first means all buffered bytes are in temp.dat before it is read back.
		getFileOutputTemp().close();
		fileOutputTemp = null;
		i = getFileInputTemp().read(rigabyteIn);
		//	Azzero i caratteri 1843-1862 del primo record
		String currRec = new String(rigabyteIn);
		// Only the first buffered record, normally the B record, has chars 1843-1862 replaced by
		// the 20-character formStr of "0".
		String newRec = currRec.substring(0,1843) + Util.formStr(20,"0",'R') + currRec.substring(1863); 
		rigabyteIn = newRec.getBytes();
		// Only full 1900-byte records are copied.
		while(i == 1900){
			dcm.getFileDcm().write(rigabyteIn);
			i = getFileInputTemp().read(rigabyteIn);
		}
		getFileInputTemp().close();
		fileInputTemp = null;
}

/** 
 * Scrittura del record sul file d'uscita.
 */
private void scriviRecord() throws IOException {
	byte[] rigaByte = rigaString.getBytes();

	//	Scrivo il record nel file temporaneo
	if(ctrDich > 1)	getFileOutputTemp().write(rigaByte);
	else			//	Scrivo il record nella copia autentificata
					dcm.getFileDcm().write(rigaByte);
}

@Override
public void setCampoUtente() {
	// The user field is field 9 of record A.
	campoUtente = modello.AS(9);
}
}
