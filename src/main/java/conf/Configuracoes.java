package conf;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * Static holder for the system settings. Only carregarConfiguracoes fills the SISTEMA_* fields
 * from a file. The other fields keep their initial values until something else assigns them.
 */
public class Configuracoes {

	/**
	 * Url do servidor TreeTagger para idioma inglês
	 */
	public static final String URLSERVTREETAGGERINGLES = "http://tagger.example/respostaIngles.php";
	/**
	 * Url do servidor TreeTagger para idioma português
	 */
	public static final String URLSERVTREETAGGERPORTUGUES = "http://tagger.example/respostaPortugues.php";
	/**
	 * Url do servidor Thesaurus para idioma inglês
	 */
	public static final String URLSERVIDORTHESAURUSINGLES = "http://tagger.example/respostaThesaurus.php";
	/**
	 * Número de frases em chunks a ser enviado por vez ao treetagger
	 */
	public static int MINERADOR_N;
	/**
	 * Nº de partes que o texto será dividido para extração dos conceitos
	 */
	public static int MINERADOR_PARTES_TEXTO;
	/**
	 * Coeficiente de semelhança para considerar blocos de texto como similares
	 */
	public static float MINERADOR_COEF_SEMELHANCA;
	/**
	 * Nº de ocorrências partes de expressões que podem ser escolhidas como
	 * conceitos
	 */
	public static float MINERADOR_MIN_OCORRENCIAS;
	/**
	 * Caminho do diretório de dados
	 */
	public static String SISTEMA_DIRETORIO_DADOS;
	/**
	 * Charset dos arquivos de texto de entrada
	 */
	public static String SISTEMA_CHARSET;
	/**
	 * Lista de nomes dos arquivos separados por espaço
	 */
	public static String[] SISTEMA_ARQUIVO_STOP_WORDS;
	/**
	 * Diretório dos perfis de configuração
	 */
	public static String SISTEMA_DIRETORIO_PERFIS_CONF;

	/**
	 * Parâmetro do idioma (1: português, 2: inglês) (serve para a base, mineração
	 * e TreeTagger)
	 */
	public static int IDIOMA = 1;
	public static int idiomaTexto = 1;

	/**
	 * Ocorrência máxima de nodos
	 */
	public static int maiorValorOcorrencia = 0;
	public static int tipoMineracao = 0;

	public static int relacaoVizinhos = 0;
	public static int escolhaVizinhos = 0;

	public static int minConceitos = 0;

	public static int maiorRelacaoEntreNodos = 2;

	public static int grafoCarregado = 0;

	public static boolean applet = false;
	public static boolean versaoFull = true;

	/**
	 * Habilita a visualização do thesaurus
	 */
	public static boolean habilitaThesaurus = false;

	/**
	 * Carrega os parâmetros do sistema a partir do arquivo configuracoes.txt.
	 * 
	 * @throws IOException
	 * @throws FileNotFoundException
	 * @throws ExParametroNaoEncontrado se um parâmetro obrigatório estiver ausente
	 */
	public void carregarConfiguracoes() throws FileNotFoundException, IOException, ExParametroNaoEncontrado {

		String strSISTEMA_DIRETORIO_DADOS = null;
		String strSISTEMA_CHARSET = null;
		String strSISTEMA_ARQUIVO_STOP_WORDS = null;
		String strSISTEMA_DIRETORIO_PERFIS_CONF = null;

		ConfLoad confLoad = null;
		// getResourceAsStream looks for configuracoes.txt on the classpath, next to this class in
		// package conf, not in the working directory.
		confLoad = new ConfLoad(getClass().getResourceAsStream("configuracoes.txt"));
		strSISTEMA_DIRETORIO_DADOS = confLoad.getProperty("SISTEMA.DIRETORIO_DADOS");
		strSISTEMA_CHARSET = confLoad.getProperty("SISTEMA.CHARSET");
		strSISTEMA_ARQUIVO_STOP_WORDS = confLoad.getProperty("SISTEMA.ARQUIVO_STOP_WORDS");
		strSISTEMA_DIRETORIO_PERFIS_CONF = confLoad.getProperty("SISTEMA.DIRETORIO_PERFIS_CONF");

		// Both mandatory keys are checked before any static field is assigned. A failed load
		// therefore leaves the previous settings untouched. A value made only of spaces passes
		// this check and yields an empty stop-word array.
		if ((strSISTEMA_ARQUIVO_STOP_WORDS == null) || (strSISTEMA_ARQUIVO_STOP_WORDS.length() == 0)) {
			throw new ExParametroNaoEncontrado("SISTEMA.ARQUIVO_STOP_WORDS");
		}

		if ((strSISTEMA_DIRETORIO_PERFIS_CONF == null) || (strSISTEMA_DIRETORIO_PERFIS_CONF.length() == 0)) {
			throw new ExParametroNaoEncontrado("SISTEMA.DIRETORIO_PERFIS_CONF");
		}

		// Only the data directory gets a default. An empty value is kept as is, and the charset is
		// stored even when it is null.
		if (strSISTEMA_DIRETORIO_DADOS == null) {
			strSISTEMA_DIRETORIO_DADOS = "dados/";
		}
		SISTEMA_DIRETORIO_DADOS = strSISTEMA_DIRETORIO_DADOS;
		SISTEMA_CHARSET = strSISTEMA_CHARSET;
		// StringTokenizer collapses repeated spaces, so "a.txt  b.txt" gives two names. Tabs are
		// not separators.
		StringTokenizer tkSISTEMA_ARQUIVO_STOP_WORDS = new StringTokenizer(strSISTEMA_ARQUIVO_STOP_WORDS, " ");
		SISTEMA_ARQUIVO_STOP_WORDS = new String[tkSISTEMA_ARQUIVO_STOP_WORDS.countTokens()];
		int i = 0;
		while (tkSISTEMA_ARQUIVO_STOP_WORDS.countTokens() > 0) {
			SISTEMA_ARQUIVO_STOP_WORDS[i] = tkSISTEMA_ARQUIVO_STOP_WORDS.nextToken();
			i++;
		}
		SISTEMA_DIRETORIO_PERFIS_CONF = strSISTEMA_DIRETORIO_PERFIS_CONF;

	}
}
