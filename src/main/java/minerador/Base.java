package minerador;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

/**
 * The concepts in order, each with its texts.
 */
public class Base {

	private ArrayList<Token> conceitos = new ArrayList<Token>();
	private HashMap<String, ArrayList<String>> informacoes = new HashMap<String, ArrayList<String>>();

	public void add(Token token) {
		conceitos.add(token);
	}

	public Token get(int i) {
		return conceitos.get(i);
	}

	public int size() {
		return conceitos.size();
	}

	/**
	 * Most occurrences first. The sort is stable, so ties keep their order.
	 */
	public void ordenarConceitosOcorrencia() {
		conceitos.sort(Comparator.comparingInt(Token::getOcorrencias).reversed());
	}

	/**
	 * The concept's texts: "Conceito selecionado: " and the lexema, then each sentence that holds
	 * it. An unknown lexema gives an empty list.
	 */
	public ArrayList<String> getInformacoes(String lexema) {
		return informacoes.getOrDefault(lexema, new ArrayList<String>());
	}

	/**
	 * Gives the texts to the concept added last.
	 */
	public void addInformacoes(ArrayList<String> informacoes) {
		this.informacoes.put(conceitos.get(conceitos.size() - 1).getLexema(), informacoes);
	}
}
