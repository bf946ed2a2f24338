package gui;

import edu.mit.jwi.IDictionary;
import edu.mit.jwi.item.IIndexWord;
import edu.mit.jwi.item.IWord;
import edu.mit.jwi.item.IWordID;
import edu.mit.jwi.item.POS;

import java.util.ArrayList;

/**
 * Looks up synonyms in WordNet through JWI.
 */
public class WordNetMIT {

	/**
	 * The words of every synset of the concept, for each part of speech, each once, with '_' read
	 * as a space. Empty when WordNet does not know the concept.
	 */
	public ArrayList<String> getSynonyms(IDictionary dict, String conceito) {
		ArrayList<String> sinonimos = new ArrayList<String>();
		for (POS pos : POS.values()) {
			IIndexWord indice = dict.getIndexWord(conceito, pos);
			if (indice == null) {
				continue;
			}
			for (IWordID id : indice.getWordIDs()) {
				for (IWord palavra : dict.getWord(id).getSynset().getWords()) {
					String sinonimo = palavra.getLemma().replace('_', ' ');
					if (!sinonimos.contains(sinonimo)) {
						sinonimos.add(sinonimo);
					}
				}
			}
		}
		return sinonimos;
	}
}
