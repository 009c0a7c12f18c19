package zallavo.IDTE.generale2009;

/**
 * Raised by a program when processing stops on an unexpected error; the message holds its trace.
 */
public class MainException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * The message carries the whole stack trace text.
	 */
	public MainException(String messaggio) {
		super(messaggio);
	}
}
