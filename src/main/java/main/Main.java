package main;

import conf.Configuracoes_WebService;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Scanner;

import sistema.Gerenciador;

/**
 * Classe responsável pela execução do programa, no modo linha de comando.
 */
public class Main {
	private static Scanner scanner;

	private static String text;

	private static String nomeArquivo;

	/**
	 * Método principal para executar o programa de linha de comando
	 * 
	 * @param args
	 *            Opções da linha de comando, seguidas de <code>-t</code> e do texto.
	 * @throws FileNotFoundException 
	 * @throws UnsupportedEncodingException 
	 */
	public static void main(String[] args) throws FileNotFoundException, UnsupportedEncodingException {
		text = "";
		
		boolean saidaSimples = false;
		
		String result = "";
		for (int i = 0; i < args.length; i++) {
			// The arguments are joined with a trailing space, e.g. {"-c","5","-t","Ola%20X"} gives
			// "-c 5 -t Ola%20X ". The options are lowercased below; the text and the file name keep
			// their case.
			result = result.concat(args[i] + " ");
		}
		
		// With that example, texto is " Ola%20X " and result is "-c 5 -t". Only options before the
		// first "-t " are parsed; without one, all arguments are options and the text is empty.
		int fimOpcoes = result.toLowerCase().indexOf("-t ") + 2;
		if (fimOpcoes < 2) {
			fimOpcoes = result.length();
		}
		String texto = result.substring(fimOpcoes);
		result = result.substring(0, fimOpcoes);
		
		// Decodifica o texto recebido em formato URL
		texto = URLDecoder.decode(texto, "UTF-8");

		Configuracoes_WebService config = new Configuracoes_WebService();
		// Splitting "-c 5 -t" gives "", "c 5 " and "t". Option values cannot contain '-'.
		String[] temp = result.split("-");
		
		for (int i = 0; i < temp.length; i++) {
			String[] aux = temp[i].toLowerCase().split(" ");
			// Unknown keys, including "" and "t", are ignored. "b" changes only the output format
			// here.
			switch (aux[0]) {
			case "a":
				config.setAbout(aux);
				break;
			case "about":
				config.setAbout(aux);
				break;
			case "b":
				saidaSimples = true;
				break;
			case "c":
				config.setNumeroConceitos(aux);
				break;
			case "m":
				config.setFrequenciaMinima(aux);
				break;
			case "help":
				config.setHelp(aux);
				break;
			case "g":
				config.setGrafo();
				break;
			case "h":
				config.setHelp(aux);
				break;
			case "o":
				config.setNumeroDeOcorrencias(aux);
				break;
			case "r":
				config.setRelacoes();
				break;
			case "i":
				config.setImagens();
				break;
			case "l":
				config.setIdioma(aux);
				break;
			case "s":
				config.setSalvarEmArquivo();
				break;
			case "f":
				config.setLerDeUmArquivo();
				// The name keeps its case.
				nomeArquivo = temp[i].split(" ")[1];
				break;
			case "tree":
				config.setTaggers(aux);
				break;
			case "e":
				config.setThesaurs();
				break;
			}
		}

		// The file's lines are joined with line breaks, and the -t text is ignored.
		if (config.LerDeUmArquivo) {
			BufferedReader br = new BufferedReader(new FileReader(nomeArquivo));
			String sCurrentLine;
			try (br) {
				while ((sCurrentLine = br.readLine()) != null) {
					text = text.concat(sCurrentLine + "\n");
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			text = texto;
		}

		Gerenciador gerenciador = new Gerenciador();
		gerenciador.start(text, config);
		
		if(saidaSimples){
			gerenciador.getBase().ordenarConceitosOcorrencia();
			ArrayList<String> out = gerenciador.todosTermos();
			String sair = "";
			for (int i = 0; i < out.size(); i++) 
				sair += out.get(i) + "\n";
			// Drops the final "\n" so the output does not end with a blank line.
			if (!sair.isEmpty())
				sair = sair.substring(0, sair.length() - 1);
			System.out.println(sair);
		}else 			
			System.out.println(gerenciador.ResultadoXML());
	}
}
