package minerador;

/**
 * A concept of the text: a word or an expression of two words.
 */
public class Token {

	private String lexema;
	private int ocorrencias;
	private float frequencia;

	public Token(String lexema) {
		this.lexema = lexema;
	}

	/**
	 * @param ocorrencias times the concept occurs in the text
	 * @param frequencia occurrences per 100 words of the text
	 */
	public Token(String lexema, int ocorrencias, float frequencia) {
		this.lexema = lexema;
		this.ocorrencias = ocorrencias;
		this.frequencia = frequencia;
	}

	public String getLexema() {
		return lexema;
	}

	public int getOcorrencias() {
		return ocorrencias;
	}

	public float getFrequencia() {
		return frequencia;
	}
}
