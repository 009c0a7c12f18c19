package zallavo.IDTE.main;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import zallavo.IDTE.generale2009.Assistenza;
import zallavo.IDTE.generale2009.BaseTelem;
import zallavo.IDTE.generale2009.Campo;
import zallavo.IDTE.generale2009.TelemInputStream;
import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ModelloLiquidazione;
import zallavo.IDTE.resources.RecordParser;

/**
 * The host's part of assistance, as an example: loads the first return of a supply into a model
 * as the frame does, computes one quadro with <code>liquidaAssistenza</code> (currentSystem 0) and
 * prints the quadro's fields afterwards and any other field of the return or of record B the call
 * touched, marking those the model changed (<code>*</code>), added (<code>+</code>) or removed
 * (<code>-</code>). The diagnostics go to the standard output, as no .dgn is open.
 * <p>
 * <code>EsempioAssistenza &lt;model class&gt; &lt;supply file&gt; &lt;quadro&gt; [&lt;module&gt;]</code>,
 * the model class such as <code>zallavo.IDTE.modIRA.ModelloIRA09</code> or just <code>ModelloIRA09</code>.
 */
public class EsempioAssistenza {

	private static final String[] PACCHETTI = { "modIRA", "modCNM", "modIVA", "mod77S", "modUNICOSP", "modUNICOSC",
			"modUNICOSE", "modUNICOPF" };

	public static void main(String[] args) throws Exception {
		if (args.length < 3) {
			System.out.println("EsempioAssistenza <model class> <supply file> <quadro> [<module>]");
			return;
		}
		String nome = args[0];
		// A name without a dot is looked up as a class resource in each package. The first match
		// qualifies it and ends the search; a name found nowhere goes to Class.forName as given.
		for (int i = 0; i < PACCHETTI.length && nome.indexOf('.') < 0; i++)
			if (EsempioAssistenza.class.getClassLoader().getResource("zallavo/IDTE/" + PACCHETTI[i] + "/" + nome + ".class") != null)
				nome = "zallavo.IDTE." + PACCHETTI[i] + "." + nome;
		ModelloLiquidazione modello = (ModelloLiquidazione) Class.forName(nome).getDeclaredConstructor().newInstance();
		String quadro = args[2];
		// The module defaults to 1 and is padded to 8 digits, as in the field codes.
		String modulo = Util.formNum(8, args.length > 3 ? args[3] : "1");

		// record A, the first record B and the detail records that follow it
		try (FileInputStream file = new FileInputStream(args[1])) {
			TelemInputStream in = new TelemInputStream(file);
			// Records are 1900 bytes; a short read ends the loop.
			byte[] record = new byte[1900];
			boolean dentro = false;
			while (in.read(record) == 1900) {
				// ISO-8859-1 maps each byte to one char, so character positions match byte
				// positions in the record.
				String riga = new String(record, StandardCharsets.ISO_8859_1);
				char tipo = riga.charAt(0);
				if (tipo == 'A') {
					modello.setRecordA(new RecordParser(riga));
					modello.riempiRecordA();
				} else if (tipo == 'B' || tipo == 'Z') {
					// A second record B or Z starts the next return, so reading stops with only
					// the first return loaded.
					if (dentro)
						break;
					dentro = true;
					modello.setRecordB(new RecordParser(riga));
					modello.riempiRecordB();
				} else if (dentro)
					modello.riempiDichiarazione(riga, 89);
			}
		}

		// The snapshot is taken after loading, so the comparison shows only what the call did.
		Map<String, String> prima = campi(modello);
		BaseTelem.currentSystem = 0;
		((Assistenza) modello).liquidaAssistenza(quadro, modulo);
		Map<String, String> dopo = campi(modello);

		// the quadro's fields, and any other field the call changed
		System.out.println("Quadro " + quadro + " after liquidaAssistenza (* changed, + added, - removed):");
		TreeMap<String, String> tutti = new TreeMap<String, String>(prima);
		tutti.putAll(dopo);
		for (String codice : tutti.keySet()) {
			String valorePrima = prima.get(codice), valoreDopo = dopo.get(codice);
			// Absent before means added, absent after means removed, and present in both with
			// different values means changed.
			String segno = valorePrima == null ? "+" : valoreDopo == null ? "-" : valorePrima.equals(valoreDopo) ? " " : "*";
			// Fields of the quadro are always printed; others only when the call changed them.
			if (codice.startsWith(quadro) || !segno.equals(" "))
				System.out.println(segno + " " + codice + " " + (valoreDopo == null ? "" : valoreDopo)
						+ (segno.equals("*") ? "   (was " + valorePrima + ")" : ""));
		}
	}

	/** The fields of the return by code, and the record B fields as <code>B&lt;n&gt;</code>. */
	private static Map<String, String> campi(ModelloLiquidazione modello) {
		Map<String, String> m = new TreeMap<String, String>();
		for (Campo c : modello.getDichiarazione().ricavaCampi(null, null, null, null))
			m.put(c.getCodice(), c.getValore());
		for (int n = 1; n <= 400; n++) {
			String valore = modello.BS(n).trim();
			// Record B fields 1 to 400 are read and blank ones left out, so a field the call
			// blanks shows as removed. The three-digit numbers keep the TreeMap in field order,
			// e.g. B038 before B104.
			if (valore.length() != 0)
				m.put("B" + Util.formNum(3, n), valore);
		}
		return m;
	}
}
