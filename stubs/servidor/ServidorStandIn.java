// Stand-in for the remote tagger and thesaurus services that gui.TreeTaggerServidor and
// gui.ThesaurusInglesServidor call, which can't be had here. It listens on 127.0.0.1 on the port it
// is given and answers each POST "entrada=<text>" from the request itself:
// - /respostaPortugues.php, /respostaIngles.php: "token tag lemma" for each token of the text,
//   separated by "<br />", tagged by the TreeTagger stand-in (treetagger/) through gui.ExecutaTagger;
// - /respostaThesaurus.php: the word's WordNet synonyms (Thesaurus/dict, through gui.WordNetMIT),
//   separated by spaces, with '_' inside a synonym of several words.
// It also stands in for the image search that grafo.GraphXMLWriter and grafo.AddNodeAction call
// (-g -i), which can't be had here:
// - /ajax/services/search/images?...&q=<word>: the JSON that grafo.GoogleResults reads, with one
//   result whose url is /imagem/<the word's UTF-8 bytes in hex>.png on this server;
// - /imagem/<hex>.png: a square PNG of a colour of its own with the word written on it.
// Start it from the repo root, after the build:
//   java -cp target/minerador-conceitos-1.0-jar-with-dependencies.jar stubs/servidor/ServidorStandIn.java 8089
// and point the image search at it with -Dgrafo.buscaImagens=http://127.0.0.1:8089/ajax/services/search/images
package servidor;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import edu.mit.jwi.Dictionary;
import edu.mit.jwi.IDictionary;

import gui.ExecutaTagger;
import gui.WordNetMIT;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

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
		servidor.createContext("/ajax/services/search/images", troca -> {
			String palavra = URLDecoder.decode(troca.getRequestURI().getRawQuery().replaceAll("(^|.*&)q=([^&]*).*", "$2"),
					StandardCharsets.UTF_8);
			String url = "http://" + troca.getRequestHeaders().getFirst("Host") + "/imagem/"
					+ HexFormat.of().formatHex(palavra.getBytes(StandardCharsets.UTF_8)) + ".png";
			responder(troca, new Gson().toJson(Map.of("responseData", Map.of("results", List.of(Map.of("url", url)))))
					.getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
		});
		servidor.createContext("/imagem/", troca -> {
			String nome = troca.getRequestURI().getPath().replaceAll(".*/|\\.png$", "");
			responder(troca, imagem(new String(HexFormat.of().parseHex(nome), StandardCharsets.UTF_8)), "image/png");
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

	/** A 96-pixel square of a colour taken from the word, with the word across it. */
	private static byte[] imagem(String palavra) throws IOException {
		BufferedImage imagem = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = imagem.createGraphics();
		g.setColor(Color.getHSBColor((palavra.hashCode() & 0xff) / 256f, 0.6f, 0.9f));
		g.fillRect(0, 0, 96, 96);
		g.setColor(Color.BLACK);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 16));
		g.setFont(g.getFont().deriveFont(Math.min(16f, 16f * 88 / g.getFontMetrics().stringWidth(palavra))));
		g.drawString(palavra, (96 - g.getFontMetrics().stringWidth(palavra)) / 2, 52);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(imagem, "png", png);
		return png.toByteArray();
	}

	private static void responder(HttpExchange troca, String resposta) throws IOException {
		responder(troca, resposta.getBytes(StandardCharsets.UTF_8), "text/html; charset=UTF-8");
	}

	private static void responder(HttpExchange troca, byte[] bytes, String tipo) throws IOException {
		troca.getResponseHeaders().set("Content-Type", tipo);
		troca.sendResponseHeaders(200, bytes.length);
		troca.getResponseBody().write(bytes);
		troca.close();
	}
}
