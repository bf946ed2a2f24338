/*
 * Converters turn a named file into a list of strings, failing with ExConversao.
 */
package conversores;

import java.util.ArrayList;

public interface IConversor {

	public ArrayList<String> extractText(String fileName) throws ExConversao;
}
