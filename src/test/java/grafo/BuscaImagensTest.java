/*
 * Both tests serve the image search from a local HTTP server on the port of GraphXMLWriter.GOOGLE,
 * run the program with -g -i -r -t and inspect the graph the window shows; windows are disposed in
 * finally so no frame outlives a test.
 */
package grafo;

import static main.MainTest.executar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.awt.Window;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JTextField;

import main.MainTest;

import org.junit.Test;

import prefuse.data.Graph;
import prefuse.data.Node;

import servidor.ServidorStandIn;

/** -g -i: each node gets the image the search gives for its name, and a translucent copy. */
public class BuscaImagensTest {

	@Test
	public void cadaNoGanhaSuaImagem() throws Exception {
		// Starts ServidorStandIn on the port named by the search URL, where the lookups are sent.
		HttpServer servidor = ServidorStandIn.iniciar(new URL(GraphXMLWriter.GOOGLE).getPort());
		HashSet<String> imagens = new HashSet<String>();
		Graph g = null;
		try {
			executar("-g", "-i", "-r", "-t", MainTest.TEXTO);
			g = (Graph) GraphViewImages.m_vis.getSourceData("graph");
			for (int i = 0; i < g.getNodeCount(); i++) {
				Node no = g.getNode(i);
				imagens.add(no.getString("image"));
				assertNotNull(ImageIO.read(new URL(no.getString("image"))));
				assertNotNull(ImageIO.read(new File(no.getString("transparent"))));
			}
			// The URLs are counted in a set, so two nodes sharing an image would leave fewer than
			// seven.
			assertEquals(7, imagens.size());
		} finally {
			servidor.stop(0);
			for (Window janela : Window.getWindows()) {
				janela.dispose();
			}
			// g stays null when the run fails before the graph is read; the images folder goes
			// last, since a folder is deleted only once it is empty.
			for (int i = 0; g != null && i < g.getNodeCount(); i++) {
				new File(g.getNode(i).getString("transparent")).delete();
			}
			new File("images").delete();
		}
	}

	/** A result URL with '&', no result, and an error of the search: the graph shows and nodes are added. */
	@Test
	public void buscaComEComercialSemResultadoOuComErro() throws Exception {
		HttpServer busca = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), new URL(GraphXMLWriter.GOOGLE).getPort()), 0);
		busca.createContext("/", troca -> {
			// Keeps the q value, e.g. "q=casa&x=1" gives "casa".
			String nome = troca.getRequestURI().getQuery().replaceAll(".*q=([^&]*).*", "$1");
			// The name vazio gets an empty results array and any other name gets one URL whose
			// query holds '&'; erro is also answered with status 500.
			byte[] json = ("{\"responseData\":{\"results\":[" + (nome.equals("vazio") ? "" : "{\"url\":\"http://127.0.0.1:1/" + nome
					+ ".png?a=1&b=2\"}") + "]}}").getBytes(StandardCharsets.UTF_8);
			troca.sendResponseHeaders(nome.equals("erro") ? 500 : 200, json.length);
			troca.getResponseBody().write(json);
			troca.close();
		});
		busca.start();
		try {
			executar("-g", "-i", "-r", "-t", MainTest.TEXTO);
			assertEquals("http://127.0.0.1:1/casa.png?a=1&b=2", GraphViewImagesTest.no("casa").getString("image"));
			for (String nome : new String[] { "vazio", "erro" }) {
				// Each name is typed into the add-node dialog and confirmed with OK.
				GraphViewImagesTest.comDialogo(GraphViewImagesTest.botao(AddNodeAction.class), dialogo -> {
					GraphViewImagesTest.achar(dialogo, JTextField.class, c -> true).setText(nome);
					GraphViewImagesTest.achar(dialogo, JButton.class, b -> b.getText().equals("OK")).doClick();
				});
				// Neither an empty result nor an error answer leaves an image on the new node.
				assertNull(GraphViewImagesTest.no(nome).getString("image"));
			}
		} finally {
			busca.stop(0);
			for (Window janela : Window.getWindows()) {
				janela.dispose();
			}
		}
	}
}
