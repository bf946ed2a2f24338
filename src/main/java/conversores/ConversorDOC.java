/*
 * Reads a .doc file through the POI WordExtractor and returns its paragraphs in order; every
 * failure, whether opening or parsing, surfaces as ExConversao.
 */
package conversores;

import java.io.FileInputStream;
import java.util.ArrayList;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.extractor.WordExtractor;

/**
 * Extracts the text of a Word 97-2003 (.doc) file, one entry per paragraph.
 */
public class ConversorDOC implements IConversor {

	public ArrayList<String> extractText(String fileName) throws ExConversao {
		ArrayList<String> linhas = new ArrayList<String>();
		try (FileInputStream entrada = new FileInputStream(fileName);
				WordExtractor extrator = new WordExtractor(new HWPFDocument(entrada))) {
			for (String paragrafo : extrator.getParagraphText()) {
				// Strips only the trailing run of line breaks, so "Texto\r\n" becomes "Texto"
				// while breaks inside a paragraph stay.
				linhas.add(paragrafo.replaceAll("[\\r\\n]+$", ""));
			}
		} catch (Exception e) {
			throw new ExConversao(e);
		}
		return linhas;
	}
}
