// Stand-in for the remote tagger and thesaurus services that gui.TreeTaggerServidor and
// gui.ThesaurusInglesServidor call, which can't be had here. It listens on 127.0.0.1 on the port it
// is given and answers each POST "entrada=<text>" from the request itself:
// - /respostaPortugues.php, /respostaIngles.php: "token tag lemma" for each token of the text,
//   separated by "<br />", tagged by the TreeTagger stand-in (treetagger/) through gui.ExecutaTagger;
// - /respostaThesaurus.php: the word's WordNet synonyms (Thesaurus/dict, through gui.WordNetMIT),
//   separated by spaces, with '_' inside a synonym of several words.
// Start it from the repo root, after the build:
//   java -cp target/minerador-conceitos-1.0-jar-with-dependencies.jar stubs/servidor/ServidorStandIn.java 8089
package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import edu.mit.jwi.Dictionary;
import edu.mit.jwi.IDictionary;

import gui.ExecutaTagger;
import gui.WordNetMIT;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.annolab.tt4j.TreeTaggerException;

public class ServidorStandIn {

	/** Tokens: words, numbers, and each other sign apart. */
	private static final Pattern TOKEN = Pattern.compile("\\p{L}+|\\d+|[^\\s\\p{L}\\d]");

	public static void main(String[] args) throws IOException {
		HttpServer servidor = iniciar(Integer.parseInt(args[0]));
		System.out.println("Servidor em http://127.0.0.1:" + servidor.getAddress().getPort());
	}

	public static HttpServer iniciar(int porta) throws IOException {
		IDictionary wordnet = new Dictionary(new File("Thesaurus/dict"));
		wordnet.open();
		HttpServer servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), porta), 0);
		servidor.createContext("/respostaPortugues.php", troca -> responder(troca, etiquetar(entrada(troca), true)));
		servidor.createContext("/respostaIngles.php", troca -> responder(troca, etiquetar(entrada(troca), false)));
		servidor.createContext("/respostaThesaurus.php", troca -> {
			ArrayList<String> sinonimos = new WordNetMIT().getSynonyms(wordnet, entrada(troca).trim());
			sinonimos.replaceAll(sinonimo -> sinonimo.replace(' ', '_'));
			responder(troca, String.join(" ", sinonimos));
		});
		servidor.start();
		return servidor;
	}

	private static String entrada(HttpExchange troca) throws IOException {
		String corpo = new String(troca.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		return URLDecoder.decode(corpo.substring(corpo.indexOf('=') + 1), StandardCharsets.UTF_8);
	}

	private static String etiquetar(String texto, boolean portugues) throws IOException {
		ArrayList<String> tokens = new ArrayList<String>();
		Matcher token = TOKEN.matcher(texto);
		while (token.find()) {
			tokens.add(token.group());
		}
		ArrayList<String> linhas = new ArrayList<String>();
		try {
			for (String[] palavraETag : new ExecutaTagger().tagger(String.join(" ", tokens), portugues)) {
				linhas.add(palavraETag[0] + " " + palavraETag[1] + " " + palavraETag[0]);
			}
		} catch (TreeTaggerException e) {
			throw new IOException(e);
		}
		return String.join("<br />", linhas);
	}

	private static void responder(HttpExchange troca, String resposta) throws IOException {
		byte[] bytes = resposta.getBytes(StandardCharsets.UTF_8);
		troca.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
		troca.sendResponseHeaders(200, bytes.length);
		troca.getResponseBody().write(bytes);
		troca.close();
	}
}
