package minerador;

import conf.Configuracoes;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Mines the concepts of a text: its words and its expressions of two adjacent words, stop words
 * left out.
 */
public class Minerador {

	/** First text of every concept, which OpenGraphAction cuts off to get the lexema. */
	public static final String CONCEITO_SELECIONADO = "Conceito selecionado: ";

	public boolean ehLetra(char c) {
		return Character.isLetter(c);
	}

	/**
	 * Words occurring at least frequenciaMinima times (at least once) and expressions occurring at
	 * least ocorrenciasMinimas times (at least twice), in the order they first appear. With
	 * numeroConceitos above 0, only that many, those with most occurrences, are kept.
	 */
	public Base minerar(String texto, Set<String> stopWords, int frequenciaMinima, int ocorrenciasMinimas,
			int numeroConceitos) {
		LinkedHashMap<String, Integer> ocorrencias = new LinkedHashMap<String, Integer>();
		LinkedHashMap<String, ArrayList<String>> informacoes = new LinkedHashMap<String, ArrayList<String>>();
		int totalPalavras = 0;

		// Sentences end at '.', '!', '?' and line breaks.
		for (String frase : texto.split("[.!?\\r\\n]+")) {
			frase = frase.trim();
			ArrayList<String> palavras = palavras(frase);
			totalPalavras += palavras.size();
			LinkedHashSet<String> naFrase = new LinkedHashSet<String>();
			for (int i = 0; i < palavras.size(); i++) {
				if (stopWords.contains(palavras.get(i))) {
					continue;
				}
				naFrase.add(palavras.get(i));
				if (i + 1 < palavras.size() && !stopWords.contains(palavras.get(i + 1))) {
					naFrase.add(palavras.get(i) + " " + palavras.get(i + 1));
					ocorrencias.merge(palavras.get(i) + " " + palavras.get(i + 1), 1, Integer::sum);
				}
				ocorrencias.merge(palavras.get(i), 1, Integer::sum);
			}
			for (String lexema : naFrase) {
				if (!informacoes.containsKey(lexema)) {
					informacoes.put(lexema, new ArrayList<String>());
					informacoes.get(lexema).add(CONCEITO_SELECIONADO + lexema);
				}
				informacoes.get(lexema).add(frase);
			}
		}

		ArrayList<String> conceitos = new ArrayList<String>();
		for (String lexema : informacoes.keySet()) {
			int minimo = lexema.contains(" ") ? Math.max(ocorrenciasMinimas, 2) : Math.max(frequenciaMinima, 1);
			if (ocorrencias.get(lexema) >= minimo) {
				conceitos.add(lexema);
			}
		}
		if (numeroConceitos > 0 && conceitos.size() > numeroConceitos) {
			ArrayList<String> maisFrequentes = new ArrayList<String>(conceitos);
			maisFrequentes.sort(Comparator.comparing((String lexema) -> ocorrencias.get(lexema)).reversed());
			conceitos.retainAll(maisFrequentes.subList(0, numeroConceitos));
		}

		Base base = new Base();
		Configuracoes.maiorValorOcorrencia = 0;
		for (String lexema : conceitos) {
			int n = ocorrencias.get(lexema);
			base.add(new Token(lexema, n, n * 100f / totalPalavras));
			base.addInformacoes(informacoes.get(lexema));
			Configuracoes.maiorValorOcorrencia = Math.max(Configuracoes.maiorValorOcorrencia, n);
		}
		return base;
	}

	/**
	 * The runs of letters of a text, in lower case.
	 */
	public ArrayList<String> palavras(String frase) {
		ArrayList<String> palavras = new ArrayList<String>();
		int inicio = -1;
		for (int i = 0; i <= frase.length(); i++) {
			if (i < frase.length() && ehLetra(frase.charAt(i))) {
				if (inicio < 0) {
					inicio = i;
				}
			} else if (inicio >= 0) {
				palavras.add(frase.substring(inicio, i).toLowerCase());
				inicio = -1;
			}
		}
		return palavras;
	}
}
