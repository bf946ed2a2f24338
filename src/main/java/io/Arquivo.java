package io;

import conversores.ConversorDOC;
import conversores.ConversorPDF;
import conversores.ExConversao;
import conversores.IConversor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * Responsável por extrair e salvar o texto todo de um arquivo, usando um
 * charset definido em vez do charset default.
 * 
 */
public class Arquivo {

	/** Charset padrão usado na criação dos <code>InputStreamReader</code> */
	public static final String DEFAULT_CHARSET = "ISO-8859-1";

	private String charset;

	/**
	 * A null charset falls back to ISO-8859-1. Only extrairLinhasTextoApplet reads with this
	 * charset; extrairLinhasTexto picks one per file.
	 */
	public Arquivo(String charset) {
		this.charset = charset;
		if (this.charset == null)
			this.charset = DEFAULT_CHARSET;
	}

	/**
	 * Extrai o texto todo de um arquivo. Caso o arquivo seja um <code>
	 * .txt</code> ou <code>.bc</code>, o charset é detectado e as linhas são
	 * lidas diretamente. Caso seja um <code>.pdf</code> ou <code>.doc</code>,
	 * é usado o respectivo conversor.
	 * 
	 * @param endArquivo
	 *            Caminho do arquivo.
	 * @return Lista com todas as linhas do arquivo.
	 * @throws FileNotFoundException
	 *             Não conseguiu abrir o arquivo com o respectivo endereço.
	 * @throws IOException
	 *             Não conseguiu fechar o arquivo.
	 * @throws ExConversao
	 *             Não conseguiu converter o arquivo.
	 */
	public ArrayList<String> extrairLinhasTexto(String endArquivo) throws FileNotFoundException, IOException,
			ExConversao {
		ArrayList<String> linhas = new ArrayList<String>();

		IConversor conversor = null;
		// The extension match is case-sensitive, so ".TXT" matches no branch. Any unmatched
		// extension returns the empty list without an exception.
		if (endArquivo.endsWith(".txt") || endArquivo.endsWith(".bc")) {
			File arqTxt = new File(endArquivo);

			// The charset chosen from these candidates replaces the configured one for text files.
			String[] charsetsToBeTested = { "UTF-8", "ISO-8859-1" };
			CharsetDetector cd = new CharsetDetector();

			Charset charsetFile = cd.detectCharset(arqTxt, charsetsToBeTested);

			InputStreamReader streamReader = new InputStreamReader(new FileInputStream(arqTxt),charsetFile);
			BufferedReader leitor = new BufferedReader(streamReader);

			while (leitor.ready()) {
				linhas.add(leitor.readLine());
			}
			leitor.close();
			// The text branch returns here. The PDF and DOC branches fall through and return the
			// list the converter built.
			return linhas;
		} else if (endArquivo.endsWith(".pdf")) {
			conversor = new ConversorPDF();
			linhas = conversor.extractText(endArquivo);
		} else if (endArquivo.endsWith(".doc")) {
			conversor = new ConversorDOC();
			linhas = conversor.extractText(endArquivo);
		}
		return linhas;
	}

	/**
	 * Extrai o texto todo de um <code>InputStream</code>, lido com o charset
	 * configurado.
	 * 
	 * @param in
	 *            <code>InputStream</code> do arquivo.
	 * @return Lista com todas as linhas do arquivo.
	 * @throws FileNotFoundException
	 *             Não conseguiu abrir o arquivo com o respectivo endereço.
	 * @throws IOException
	 *             Não conseguiu fechar o arquivo.
	 */
	public ArrayList<String> extrairLinhasTextoApplet(InputStream in) throws FileNotFoundException, IOException {
		ArrayList<String> linhas = new ArrayList<String>();

		// Always uses the configured charset. No detection is done, since a stream cannot be
		// reopened like a File.
		InputStreamReader streamReader = new InputStreamReader(in, charset);
		BufferedReader leitor = new BufferedReader(streamReader);

		// Reads up to the end of the stream, even where its data has not arrived yet.
		String linha;
		while ((linha = leitor.readLine()) != null) {
			linhas.add(linha);
		}
		// Closing the reader also closes the caller's InputStream.
		leitor.close();
		return linhas;
	}

	/**
	 * Escreve todas as linhas dadas no arquivo dado pelo endereço dado.
	 * 
	 * @param linhas
	 *            Lista com todas as linhas do arquivo
	 * @param endereco
	 *            Endereço onde deve se salvo o arquivo. Abaixo segue o exemplo
	 *            para um endereço no formato linux. <blockquote> /usr/termo.txt
	 *            </blockquote> No Windows, dependendo se entre aspas ou não, seria da seguinte
	 *            forma:
	 *            <ul>
	 *            <li><blockquote> "c:\folder\arquivo.doc" </blockquote>
	 *            <li><blockquote> c:\\folder\\arquivo.doc </blockquote>
	 *            </ul>
	 * 
	 * @throws IOException
	 *             Não conseguiu fechar o arquivo.
	 */
	public void escreverLinhasArquivo(ArrayList<String> linhas, String endereco) throws IOException {

		File arquivo = new File(endereco);
		String endl = "\n";
		if (!arquivo.exists())
			arquivo.createNewFile();

		// FileWriter truncates any existing content and encodes with the platform default charset,
		// not the configured one.
		BufferedWriter escritor = new BufferedWriter(new FileWriter(arquivo));

		// Every line, including the last, ends with "\n" on all operating systems.
		for (int i = 0; i < linhas.size(); i++)
			escritor.write(linhas.get(i) + endl);

		escritor.flush();
		escritor.close();
	}
}
