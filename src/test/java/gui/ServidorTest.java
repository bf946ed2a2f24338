/*
 * Starts ServidorStandIn on port 0, which the system replaces with a free port read back from the
 * server's address. The remote tagger and thesaurus clients are then called on that port, and the
 * server is stopped in finally.
 */
package gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import servidor.ServidorStandIn;

public class ServidorTest {

	@Test
	public void clientesDoTaggerEDoThesaurusRemotos() throws Exception {
		HttpServer servidor = ServidorStandIn.iniciar(0);
		String url = "http://127.0.0.1:" + servidor.getAddress().getPort();
		try {
			// "O aluno estuda." gives 4 entries, O, aluno, estuda and the period, each a word with
			// its tag.
			ArrayList<String[]> tags = new TreeTaggerServidor().getTagsPortugues("O aluno estuda.", url + "/respostaPortugues.php");
			assertEquals(4, tags.size());
			assertArrayEquals(new String[] { "aluno", "NOM" }, tags.get(1));
			assertArrayEquals(new String[] { "estuda", "V" }, tags.get(2));
			// "+" comes back as a token of its own, so "casa + jardim" gives 3 entries.
			tags = new TreeTaggerServidor().getTagsPortugues("casa + jardim", url + "/respostaPortugues.php");
			assertEquals(3, tags.size());
			assertEquals("+", tags.get(1)[0]);
			tags = new TreeTaggerServidor().getTagsIngles("student reads", url + "/respostaIngles.php");
			assertArrayEquals(new String[] { "reads", "VVZ" }, tags.get(1));

			ArrayList<String> sinonimos = new ThesaurusInglesServidor().ThesaurusIngles("car", url + "/respostaThesaurus.php");
			assertTrue(sinonimos.containsAll(Arrays.asList("automobile", "railway_car")));
			// An unknown word gives a list holding one empty string.
			assertEquals(Arrays.asList(""), new ThesaurusInglesServidor().ThesaurusIngles("xyzzyq", url + "/respostaThesaurus.php"));
		} finally {
			servidor.stop(0);
		}
		// After the server stops, the client gives the same single empty string rather than
		// throwing.
		assertEquals(Arrays.asList(""), new ThesaurusInglesServidor().ThesaurusIngles("car", url + "/respostaThesaurus.php"));
	}
}
