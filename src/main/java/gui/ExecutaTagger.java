/*
 * Tags a space-separated string with TreeTagger through tt4j and returns one [token, tag] pair per
 * token. tagger picks the Portuguese or English model by its flag and builds the model path under
 * the working directory's treetagger/lib folder. A handler then appends each tagged token to a
 * list kept in a field, and PastaCorrente reports the folder that holds this class's code source.
 */
package gui;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;

import org.annolab.tt4j.TokenHandler;
import org.annolab.tt4j.TreeTaggerException;
import org.annolab.tt4j.TreeTaggerWrapper;

public class ExecutaTagger {

	private int contador = 0;
	private String[] taggedWords = null;
	/**
	 * Never cleared, so a second tagger call on the same instance returns the earlier pairs
	 * followed by the new ones.
	 */
	private ArrayList<String[]> listaPalavraETag = new ArrayList<String[]>();

	public ArrayList<String[]> tagger(String listaPalavras, boolean ehPortugues)
			throws IOException, TreeTaggerException {

		String idioma = "";
		if (ehPortugues) {
			idioma = "pt.par:iso8859-1";
		} else {
			idioma = "english.par:iso8859-1";
		}

		// Splits on single spaces only, so two adjacent spaces yield an empty token.
		String[] palavrasSeparadas = listaPalavras.split(" ");
        taggedWords = new String[palavrasSeparadas.length];

		System.setProperty("treetagger.home", "treetagger");
        TreeTaggerWrapper<String> tt = new TreeTaggerWrapper<>();
		try {
			String pasta = new File(".").getCanonicalPath();
						pasta += File.separator
					+ "treetagger" + File.separator + "lib" + File.separator +
					idioma;

			tt.setModel(pasta);
			tt.setHandler(new TokenHandler<String>() {

				@Override
				public void token(String token, String pos, String lemma) {
					String[] palavraETag = new String[2];
					palavraETag[0] = token;
					palavraETag[1] = pos;
					listaPalavraETag.add(palavraETag);
					contador++;
				}
			});

			tt.process(Arrays.asList(palavrasSeparadas));

		} finally {
			// Runs in finally, so the wrapper is destroyed whether or not setModel or process
			// succeeds.
			tt.destroy();
		}

		return listaPalavraETag;
	}

	public static class PastaCorrente {

		public static String pastaCorrente() {
			String caminho = "";
			try {
				// Example: a location of /C:/app/x.jar becomes C:/app/, and on a
				// URISyntaxException the empty string is returned.
				caminho = PastaCorrente.class.getProtectionDomain()
						.getCodeSource().getLocation().toURI().getPath();
				// remove a barra inicial e corta depois da última '/'
				caminho = caminho.substring(1,
						caminho.lastIndexOf('/')
								+ 1);
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
			return caminho;
		}
	}

}
