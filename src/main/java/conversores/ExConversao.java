/*
 * Checked exception thrown by converters, carrying either a message or an underlying cause.
 */
package conversores;

public class ExConversao extends Exception {

	private static final long serialVersionUID = -8570332238101515593L;

	public ExConversao() {
		super();
	}

	public ExConversao(String message) {
		super(message);
	}

	public ExConversao(Exception e) {
		super(e);
	}
}
