package conf;

/**
 * Thrown when a mandatory parameter is missing from the settings file. The message names it.
 */
public class ExParametroNaoEncontrado extends Exception {

	private static final long serialVersionUID = 1L;

	public ExParametroNaoEncontrado(String parametro) {
		super("Parâmetro não encontrado: " + parametro);
	}
}
