package conf;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads a settings file made of "CHAVE=valor" lines.
 */
public class ConfLoad {

	private Properties propriedades = new Properties();

	/**
	 * Reads every line of the stream and closes it. A null stream means the file was not found.
	 */
	public ConfLoad(InputStream entrada) throws FileNotFoundException, IOException {
		if (entrada == null) {
			throw new FileNotFoundException("configuracoes.txt");
		}
		propriedades.load(entrada);
		entrada.close();
	}

	/**
	 * Returns the value of the key, or null when the file does not hold it.
	 */
	public String getProperty(String chave) {
		return propriedades.getProperty(chave);
	}
}
