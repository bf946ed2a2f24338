package sistema;

import conf.Configuracoes;
import conf.Configuracoes_WebService;
import conf.ExParametroNaoEncontrado;

import conversores.ExConversao;

import grafo.GraphViewImages;

import gui.TreeTaggerFunctions;

import io.Arquivo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import minerador.Base;
import minerador.Minerador;
import minerador.Token;

import org.annolab.tt4j.TreeTaggerException;

import prefuse.data.io.DataIOException;

/**
 * Runs the mining of a text with the command-line options and gives its result.
 */
public class Gerenciador {

	private Base base = new Base();
	private Configuracoes_WebService config;

	/**
	 * Loads the settings, mines the text, then drops concepts by part of speech (-tree) and
	 * synonyms (-e), saves the result (-s) and opens the graph (-g). Errors are printed.
	 */
	public void start(String texto, Configuracoes_WebService config) {
		this.config = config;
		try {
			new Configuracoes().carregarConfiguracoes();
			if (config.Help != null) {
				config.printHelp();
			}
			Configuracoes.IDIOMA = "2".equals(config.Idioma) || "en".equals(config.Idioma) ? 2 : 1;
			Configuracoes.idiomaTexto = Configuracoes.IDIOMA;

			Arquivo arquivo = new Arquivo(Configuracoes.SISTEMA_CHARSET);
			HashSet<String> stopWords = new HashSet<String>();
			for (String nome : Configuracoes.SISTEMA_ARQUIVO_STOP_WORDS) {
				for (String linha : arquivo.extrairLinhasTexto(Configuracoes.SISTEMA_DIRETORIO_DADOS + nome)) {
					stopWords.add(linha.trim().toLowerCase());
				}
			}
			Minerador minerador = new Minerador();
			base = minerador.minerar(texto, stopWords, config.FrequenciaMinima, config.NumeroDeOcorrencias,
					config.NumeroDeConceitos);

			if (!config.Taggers.isEmpty()) {
				ArrayList<String> tags = TreeTaggerFunctions.generateTagList(Configuracoes.IDIOMA, config.Taggers);
				ArrayList<String> removidos = new ArrayList<String>();
				for (String[] palavraETag : TreeTaggerFunctions.captureTagsFromText(Configuracoes.IDIOMA,
						String.join(" ", minerador.palavras(texto)), String.join("<>", todosTermos()))) {
					if (tags.contains(palavraETag[1])) {
						removidos.add(palavraETag[0]);
					}
				}
				remover(removidos);
			}
			if (config.Thesaurus) {
				remover(TreeTaggerFunctions.getLessFrequencySynonyms(Configuracoes.IDIOMA, this,
						String.join("<>", todosTermos())));
			}
			if (config.SalvarEmArquivo) {
				arquivo.escreverLinhasArquivo(new ArrayList<String>(Collections.singletonList(ResultadoXML())),
						"resultado.xml");
			}
			if (config.Grafo) {
				GraphViewImages.mostrarGrafo(entradasGrafo(), base, config.Imagens);
			}
		} catch (IOException | ExParametroNaoEncontrado | ExConversao | TreeTaggerException | DataIOException e) {
			System.out.println("Erro: " + e.getMessage());
		}
	}

	public Base getBase() {
		return base;
	}

	/**
	 * The lexemas in base order.
	 */
	public ArrayList<String> todosTermos() {
		ArrayList<String> termos = new ArrayList<String>();
		for (int i = 0; i < base.size(); i++) {
			termos.add(base.get(i).getLexema());
		}
		return termos;
	}

	/**
	 * One "conceito" element per concept, in base order; with -r, its related concepts too.
	 */
	public String ResultadoXML() {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<conceitos>\n");
		for (int i = 0; i < base.size(); i++) {
			Token token = base.get(i);
			xml.append("\t<conceito>\n\t\t<lexema>").append(token.getLexema()).append("</lexema>\n");
			xml.append("\t\t<ocorrencias>").append(token.getOcorrencias()).append("</ocorrencias>\n");
			xml.append("\t\t<frequencia>").append(token.getFrequencia()).append("</frequencia>\n");
			if (config.Relacoes) {
				xml.append("\t\t<relacoes>\n");
				for (String relacionado : relacionados(i, base.size())) {
					xml.append("\t\t\t<relacao>").append(relacionado).append("</relacao>\n");
				}
				xml.append("\t\t</relacoes>\n");
			}
			xml.append("\t</conceito>\n");
		}
		return xml.append("</conceitos>").toString();
	}

	/**
	 * The concepts among the first ate of the base that share a sentence with concept i.
	 */
	private ArrayList<String> relacionados(int i, int ate) {
		ArrayList<String> frases = base.getInformacoes(base.get(i).getLexema());
		ArrayList<String> relacionados = new ArrayList<String>();
		for (int j = 0; j < ate; j++) {
			ArrayList<String> outras = base.getInformacoes(base.get(j).getLexema());
			if (j != i && !Collections.disjoint(frases.subList(1, frases.size()), outras.subList(1, outras.size()))) {
				relacionados.add(base.get(j).getLexema());
			}
		}
		return relacionados;
	}

	/**
	 * "lexema;ocorrencias;relacionado;..." per concept, each relation once, given by the later of
	 * its two concepts so that its edge comes after both nodes.
	 */
	private ArrayList<String> entradasGrafo() {
		ArrayList<String> entradas = new ArrayList<String>();
		for (int i = 0; i < base.size(); i++) {
			String entrada = base.get(i).getLexema() + ";" + base.get(i).getOcorrencias();
			for (String relacionado : relacionados(i, i)) {
				entrada += ";" + relacionado;
			}
			entradas.add(entrada);
		}
		return entradas;
	}

	/**
	 * Takes the given lexemas out of the base.
	 */
	private void remover(ArrayList<String> lexemas) {
		Base restante = new Base();
		for (int i = 0; i < base.size(); i++) {
			if (!lexemas.contains(base.get(i).getLexema())) {
				restante.add(base.get(i));
				restante.addInformacoes(base.getInformacoes(base.get(i).getLexema()));
			}
		}
		base = restante;
	}
}
