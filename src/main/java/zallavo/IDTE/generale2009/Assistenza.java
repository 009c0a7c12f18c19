package zallavo.IDTE.generale2009;

import zallavo.IDTE.resources.RecordParser;

/**
 * What the program that fills in a return (currentSystem 0) calls on a model: compute one
 * quadro while the user types, and reset the intermediary's section of record B.
 */
public interface Assistenza {

	/**
	 * Called for one quadro of one module at a time, while the return is being filled in.
	 */
	void liquidaAssistenza(String quadro, String modulo);

	/** Sets the intermediary's fields of record B from <code>{kind, code fiscale, CAF number}</code>. */
	void resetSezioneIntermediario(RecordParser recordB, String[] datiIntermediario);
}
