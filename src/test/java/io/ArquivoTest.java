/*
 * Tests Arquivo reading text lines in UTF-8 or ISO-8859-1, from files and from a stream whose
 * available() is always 0. It also covers text taken from PDF and DOC files, ExConversao for files
 * that are not really PDF or DOC, and writing lines to a file.
 */
package io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import conversores.ExConversao;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ArquivoTest {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	private final Arquivo arquivo = new Arquivo(null);

	@Test
	public void textoEmUtf8OuIso88591() throws Exception {
		File utf8 = pasta.newFile("utf8.txt");
		Files.write(utf8.toPath(), "ação\nfim".getBytes(StandardCharsets.UTF_8));
		File iso = pasta.newFile("iso.bc");
		// The same text in ISO-8859-1, where ã and ç are single bytes that are not valid UTF-8, so
		// reading must still find the right charset to give "ação".
		Files.write(iso.toPath(), "ação\nfim".getBytes(StandardCharsets.ISO_8859_1));
		assertEquals(Arrays.asList("ação", "fim"), arquivo.extrairLinhasTexto(utf8.getPath()));
		assertEquals(Arrays.asList("ação", "fim"), arquivo.extrairLinhasTexto(iso.getPath()));
		assertEquals(StandardCharsets.ISO_8859_1, new CharsetDetector().detectCharset(iso, new String[] { "UTF-8", "ISO-8859-1" }));
	}

	@Test
	public void textoDeUmStreamAindaPorChegar() throws Exception {
		// available() always answers 0, as a network stream with nothing buffered yet would.
		// Reading must still go on until the end of the data.
		InputStream rede = new FilterInputStream(new ByteArrayInputStream("um\ndois".getBytes(StandardCharsets.ISO_8859_1))) {
			@Override
			public int available() {
				return 0;
			}
		};
		assertEquals(Arrays.asList("um", "dois"), arquivo.extrairLinhasTextoApplet(rede));
	}

	@Test
	public void textoDePdfEDoc() throws Exception {
		// PDF text comes out split into words and separators, such as "Primeira", " ", "linha", "
		// ", while the DOC gives whole lines.
		ArrayList<String> pdf = arquivo.extrairLinhasTexto("src/test/resources/texto.pdf");
		assertEquals(Arrays.asList("Primeira", " ", "linha", " "), pdf.subList(0, 4));
		assertTrue(pdf.contains("ação."));
		assertEquals(Arrays.asList("Primeira linha do documento.", "Segunda linha com ação."),
				arquivo.extrairLinhasTexto("src/test/resources/texto.doc"));
	}

	@Test(expected = ExConversao.class)
	public void pdfInvalidoFalhaNaConversao() throws Exception {
		// Four ASCII bytes under a .pdf name must fail the conversion.
		File falso = pasta.newFile("falso.pdf");
		Files.write(falso.toPath(), "nada".getBytes(StandardCharsets.UTF_8));
		arquivo.extrairLinhasTexto(falso.getPath());
	}

	@Test(expected = ExConversao.class)
	public void docInvalidoFalhaNaConversao() throws Exception {
		File falso = pasta.newFile("falso.doc");
		Files.write(falso.toPath(), "nada".getBytes(StandardCharsets.UTF_8));
		arquivo.extrairLinhasTexto(falso.getPath());
	}

	@Test
	public void escreveLinhas() throws Exception {
		File saida = new File(pasta.getRoot(), "saida.txt");
		arquivo.escreverLinhasArquivo(new ArrayList<String>(Arrays.asList("um", "dois")), saida.getPath());
		// Every line, the last included, ends with \n, and the file is read back as UTF-8.
		assertEquals("um\ndois\n", new String(Files.readAllBytes(saida.toPath()), StandardCharsets.UTF_8));
	}
}
