/*
 * Runs the program with -b and a -tree filter, checking which concepts each word-class filter
 * removes in Portuguese and English. It also checks that -e merges synonyms from the Portuguese
 * thesaurus file or from WordNet.
 */
package gui;

import static main.MainTest.executar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.mit.jwi.Dictionary;
import edu.mit.jwi.IDictionary;

import java.io.File;

import org.junit.Test;

public class TreeTaggerFunctionsTest {

	/** aluno 3, aluno estuda 2, estuda 2, escola 2, ensina 1 (the last concept). */
	private static final String TEXTO = "O aluno estuda na escola. O aluno estuda muito. A escola ensina o aluno.";
	private static final String TEXT = "The student reads the book. The student reads. A book.";

	@Test
	public void treeRemoveConceitosPelaClasseGramatical() throws Exception {
		// Against the counts above: tagsubs removes the nouns aluno and escola, tagvebos removes
		// the verbs estuda and ensina, and tagnada keeps all five in occurrence order.
		assertEquals("aluno estuda\nestuda\nensina\n", executar("-tree", "tagsubs", "-b", "-t", TEXTO));
		assertEquals("aluno\naluno estuda\nescola\n", executar("-tree", "tagvebos", "-b", "-t", TEXTO));
		assertEquals("aluno\naluno estuda\nestuda\nescola\nensina\n", executar("-tree", "tagnada", "-b", "-t", TEXTO));
		String adjetivoEAdverbio = "A casa bonita fica aqui. A casa fica aqui.";
		// Of the two texts' words, tagadje removes the adjective bonita and tagadve the adverb
		// aqui.
		assertEquals("casa\nfica\nfica aqui\naqui\n", executar("-tree", "tagadje", "-b", "-t", adjetivoEAdverbio));
		assertEquals("casa\nfica\nfica aqui\nbonita\n", executar("-tree", "tagadve", "-b", "-t", adjetivoEAdverbio));
	}

	@Test
	public void treeEmIngles() throws Exception {
		assertEquals("student reads\nreads\n", executar("-l", "en", "-tree", "tagsubs", "-b", "-t", TEXT));
		assertEquals("student\nstudent reads\nbook\n", executar("-l", "en", "-tree", "tagvebos", "-b", "-t", TEXT));
		assertEquals("house\nhouse stands\nstands\nstands today\nbig\n",
				executar("-l", "en", "-tree", "tagadve", "-b", "-t", "The big house stands today. The house stands today."));
	}

	@Test
	public void thesaurusRemoveOSinonimoMenosFrequente() throws Exception {
		String texto = "A casa é bonita. Minha casa fica longe. Gosto da casa. O lar é doce.";
		assertTrue(executar("-b", "-t", texto).contains("\nlar\n"));
		// With -e, lar, seen once, is dropped as a synonym of casa, seen three times.
		assertEquals("casa\nbonita\nfica\nlonge\ngosto\ndoce\n", executar("-e", "-b", "-t", texto));
		// A missing thesaurus file gives an empty result instead of an exception.
		assertTrue("no thesaurus file", new Thesaurus("Thesaurus/inexistente.txt").procuraSinonimo("casa").isEmpty());
	}

	@Test
	public void thesaurusEmInglesPeloWordNet() throws Exception {
		String text = "The car is red. My car is fast. I like the car. The automobile is old.";
		assertTrue(executar("-l", "en", "-b", "-t", text).contains("\nautomobile\n"));
		// Likewise automobile, seen once, gives way to car, seen three times.
		assertEquals("car\nred\nfast\nlike\nold\n", executar("-l", "en", "-e", "-b", "-t", text));
		IDictionary wordnet = new Dictionary(new File("Thesaurus/dict"));
		wordnet.open();
		// WordNet gives a synonym of several words with spaces between them.
		assertTrue(new WordNetMIT().getSynonyms(wordnet, "car").contains("railway car"));
		assertTrue(new WordNetMIT().getSynonyms(wordnet, "xyzzyq").isEmpty());
	}
}
