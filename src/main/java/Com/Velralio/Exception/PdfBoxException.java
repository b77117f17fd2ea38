package Com.Velralio.Exception;

/**
 * A failure of a run: the message is a message key, and the code is the run's exit code.
 */
public class PdfBoxException extends Exception {

	private static final long serialVersionUID = 1L;

	private int code;

	public PdfBoxException(String message, int code) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}

}
