/*
 * Calls Minerador.minerar directly with the stop words o, e and de, and checks the Base it
 * returns. The checks cover the order of concepts, how words and expressions are split, the
 * information lines of a concept, its frequency and the stable sort by occurrences.
 */
package minerador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import conf.Configuracoes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class MineradorTest {

	private static final Set<String> STOP_WORDS = new HashSet<String>(Arrays.asList("o", "e", "de"));

	private static ArrayList<String> lexemas(Base base) {
		ArrayList<String> lexemas = new ArrayList<String>();
		for (int i = 0; i < base.size(); i++) {
			lexemas.add(base.get(i).getLexema());
		}
		return lexemas;
	}

	@Test
	public void expressoesNaoAtravessamFrases() {
		// joined, "lua sol" would occur four times
		Base base = new Minerador().minerar("lua\nsol. lua! sol? lua\nsol lua sol", STOP_WORDS, 1, 2, 0);
		// Only the single words remain, since no two-word expression is counted across sentence
		// marks or line breaks.
		assertEquals(Arrays.asList("lua", "sol"), lexemas(base));
	}

	@Test
	public void palavrasSaoSequenciasDeLetras() {
		// Hyphens and digits split words, and letters are lowercased, so "Ação-rápida 3x, ação!"
		// gives ação (twice), rápida and x.
		Base base = new Minerador().minerar("Ação-rápida 3x, ação!", STOP_WORDS, 1, 2, 0);
		assertEquals(Arrays.asList("ação", "rápida", "x"), lexemas(base));
		assertEquals(2, base.get(0).getOcorrencias());
	}

	@Test
	public void informacoesFrequenciaEMaiorOcorrencia() {
		Base base = new Minerador().minerar("O mar e o mar. Sol de verão. O mar azul", STOP_WORDS, 1, 2, 0);
		// 22 is the length of "Conceito selecionado: ", trailing space included.
		assertEquals(22, Minerador.CONCEITO_SELECIONADO.length());
		// A header line, then each sentence containing the concept, without its final mark. An
		// absent concept gives an empty list.
		assertEquals(Arrays.asList("Conceito selecionado: mar", "O mar e o mar", "O mar azul"), base.getInformacoes("mar"));
		assertTrue(base.getInformacoes("lua").isEmpty());
		// mar occurs 3 times among the 11 words, stop words included: 3 * 100 / 11, about 27.27.
		assertEquals(3 * 100f / 11, base.get(0).getFrequencia(), 0.0001);
		// The largest occurrence count is kept in a global, and the last minerar call sets it.
		assertEquals(3, Configuracoes.maiorValorOcorrencia);
	}

	@Test
	public void corteMantemOrdemDoTextoEOrdenacaoEhEstavel() {
		Base base = new Minerador().minerar("kiwi. pera. uva. uva. maçã. maçã. maçã. uva. kiwi", STOP_WORDS, 1, 2, 3);
		// kiwi 2, pera 1, uva 3, maçã 3: the cut to 3 drops pera and keeps text order. Sorting
		// puts uva before maçã, as in the text, because their counts tie.
		assertEquals(Arrays.asList("kiwi", "uva", "maçã"), lexemas(base));
		base.ordenarConceitosOcorrencia();
		assertEquals(Arrays.asList("uva", "maçã", "kiwi"), lexemas(base));
	}
}
