package grafo;

import static main.MainTest.executar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.sun.net.httpserver.HttpServer;

import java.awt.Window;
import java.io.File;
import java.net.URL;
import java.util.HashSet;

import javax.imageio.ImageIO;

import main.MainTest;

import org.junit.Test;

import prefuse.data.Graph;
import prefuse.data.Node;

import servidor.ServidorStandIn;

/** -g -i: each node gets the image the search gives for its name, and a translucent copy. */
public class BuscaImagensTest {

	@Test
	public void cadaNoGanhaSuaImagem() throws Exception {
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
			assertEquals(7, imagens.size());
		} finally {
			servidor.stop(0);
			for (Window janela : Window.getWindows()) {
				janela.dispose();
			}
			for (int i = 0; g != null && i < g.getNodeCount(); i++) {
				new File(g.getNode(i).getString("transparent")).delete();
			}
			new File("images").delete();
		}
	}
}
