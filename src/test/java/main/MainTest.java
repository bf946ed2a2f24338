/*
 * Runs Main.main with command-line arguments and checks what it prints: XML by default, a plain
 * list with -b, and the effects of the options for counts, limits, relations, language, file
 * input, saving, about and help. executar is shared with the other test classes, and TEXTO with
 * the graph test.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import conf.Configuracoes;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

	/** casa 4, casa grande 3, grande 3, cidade 2, jardim 2, fica 1, flores 1 (grande fica 1). */
	public static final String TEXTO = "A casa grande fica na cidade. A casa grande tem um jardim. "
			+ "O jardim da casa tem flores! Na cidade há uma casa grande?";

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	/** Runs the program as the command line does and gives what it prints. */
	public static String executar(String... args) throws Exception {
		// System.out is swapped for an autoflushing UTF-8 buffer and restored in finally, even
		// when main throws. Because System.out is global, two calls must not run at once.
		PrintStream original = System.out;
		ByteArrayOutputStream saida = new ByteArrayOutputStream();
		System.setOut(new PrintStream(saida, true, "UTF-8"));
		try {
			Main.main(args);
		} finally {
			System.setOut(original);
		}
		// Decoded with the same charset the PrintStream wrote.
		return saida.toString("UTF-8");
	}

	@Test
	public void minaOsConceitosEmXml() throws Exception {
		String xml = executar("-t", TEXTO);
		assertTrue(xml.startsWith("<?xml"));
		// casa occurs 4 times among the 24 words of TEXTO, stop words included, so its frequency
		// is 4 * 100 / 24 = 16.666666.
		assertTrue(xml.contains("<lexema>casa</lexema>\n\t\t<ocorrencias>4</ocorrencias>\n\t\t<frequencia>16.666666</frequencia>"));
		assertTrue(xml.contains("<lexema>casa grande</lexema>"));
		assertFalse("stop word", xml.contains("<lexema>na</lexema>"));
		// The expression "grande fica", seen once, is left out, while the single words fica and
		// flores, also seen once, stay.
		assertFalse("expression seen once", xml.contains("grande fica"));
		// Without -r no relations element is written.
		assertFalse(xml.contains("<relacoes>"));
	}

	@Test
	public void limitaConceitosFrequenciaEOcorrencias() throws Exception {
		// -c 3 keeps the first three concepts in occurrence order.
		assertEquals("casa\ncasa grande\ngrande\n", executar("-c", "3", "-b", "-t", TEXTO));
		// With -m 2 -o 4, the once-seen fica and flores and the expression casa grande drop out,
		// while -o 1 keeps the expression.
		assertEquals("casa\ngrande\ncidade\njardim\n", executar("-m", "2", "-o", "4", "-b", "-t", TEXTO));
		assertTrue(executar("-o", "1", "-b", "-t", TEXTO).contains("casa grande"));
	}

	@Test
	public void relacionaConceitosDaMesmaFrase() throws Exception {
		String xml = executar("-r", "-t", TEXTO);
		// Cuts out jardim's conceito element so only its own relations are checked: concepts of
		// its sentences, but neither cidade nor itself.
		String jardim = xml.substring(xml.indexOf("<lexema>jardim</lexema>"));
		jardim = jardim.substring(0, jardim.indexOf("</conceito>"));
		assertTrue(jardim.contains("<relacao>flores</relacao>"));
		assertTrue(jardim.contains("<relacao>casa grande</relacao>"));
		assertFalse(jardim.contains("<relacao>cidade</relacao>"));
		assertFalse(jardim.contains("<relacao>jardim</relacao>"));
	}

	@Test
	public void escolheOIdioma() throws Exception {
		// -l accepts a code such as en or pt as well as a number.
		executar("-l", "en", "-t", "x");
		assertEquals(2, Configuracoes.IDIOMA);
		executar("-l", "2", "-t", "x");
		assertEquals(2, Configuracoes.idiomaTexto);
		executar("-l", "pt", "-t", "x");
		assertEquals(1, Configuracoes.IDIOMA);
	}

	@Test
	public void saidaSimplesOrdenadaPorOcorrencia() throws Exception {
		assertEquals("casa\ncasa grande\ngrande\ncidade\njardim\nfica\nflores\n", executar("-b", "-t", TEXTO));
		// Empty text prints a single newline with -b and an empty conceitos element as XML.
		assertEquals("\n", executar("-b", "-t", ""));
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<conceitos>\n</conceitos>\n", executar("-t", ""));
	}

	@Test
	public void leOTextoDeUmArquivo() throws Exception {
		File arquivo = pasta.newFile("texto.txt");
		Files.write(arquivo.toPath(), "Ação rápida.\nAção boa.".getBytes(StandardCharsets.UTF_8));
		// Text from -f takes the place of the -t text and is lowercased, so "Ação" counts as ação.
		assertEquals("ação\nrápida\nboa\n", executar("-f", arquivo.getPath(), "-b", "-t", "ignorado"));
		File linhas = pasta.newFile("Linhas.txt");
		Files.write(linhas.toPath(), "casa grande\njardim\ncasa grande".getBytes(StandardCharsets.UTF_8));
		// The file's lines are mined the same way with or without -t.
		assertEquals("casa\ncasa grande\ngrande\njardim\n", executar("-f", linhas.getPath(), "-b", "-t", "x"));
		assertEquals("casa\ncasa grande\ngrande\njardim\n", executar("-f", linhas.getPath(), "-b"));
	}

	@Test
	public void salvaOResultado() throws Exception {
		// -s writes resultado.xml into the working directory, equal to the printed XML. It is
		// deleted afterwards so runs don't see each other's file.
		File resultado = new File("resultado.xml");
		try {
			String xml = executar("-s", "-t", TEXTO);
			assertEquals(xml, new String(Files.readAllBytes(resultado.toPath()), StandardCharsets.UTF_8));
		} finally {
			resultado.delete();
		}
	}

	@Test
	public void mostraSobreEAjuda() throws Exception {
		// -a and -h are each given an argument here.
		assertTrue(executar("-a", "1", "-t", "x").startsWith("Mensagem para about.\n"));
		String ajuda = executar("-h", "1", "-t", "x");
		assertTrue(ajuda.contains("-c Número de Conceitos\n"));
		assertTrue(ajuda.contains("-a | -about Sobre o programa\n"));
	}
}
