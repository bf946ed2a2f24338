package conversores;

import java.util.ArrayList;
import java.util.List;

import org.jpedal.PdfDecoder;
import org.jpedal.exception.PdfException;
import org.jpedal.exception.PdfSecurityException;
import org.jpedal.grouping.PdfGroupingAlgorithms;
import org.jpedal.objects.PdfPageData;

/**
 * Extracts the text of every page. Each word is followed by its own " " entry, so the list is
 * twice as long as the word count.
 */
public class ConversorPDF implements IConversor {
	String separator = System.getProperty("file.separator");

	public ConversorPDF() {

	}

	public ArrayList<String> extractText(String file_name) throws ExConversao {

		ArrayList<String> words = new ArrayList<String>();

		PdfDecoder decodePdf = null;
		// open the PDF file
		try {
			// Any failure while creating, configuring or opening the file reaches callers as a
			// single ExConversao.
			decodePdf = new PdfDecoder(false);
			// Switches this decoder to text extraction.
			decodePdf.useTextExtraction();
			// text extraction mode
			decodePdf.setExtractionMode(PdfDecoder.TEXT);
			decodePdf.init(true);
			// Static field, so it applies to every grouping object, not just this decoder.
			PdfGroupingAlgorithms.useUnrotatedCoords = false;
			decodePdf.openPdfFile(file_name);
		} catch (PdfSecurityException e) {
			throw new ExConversao(e);
		} catch (PdfException e) {
			throw new ExConversao(e);
		} catch (Exception e) {
			throw new ExConversao(e);
		}
		// allow or disallow text extraction
		if (!decodePdf.isExtractionAllowed()) {
			decodePdf.closePdfFile();
			throw new ExConversao("Text extraction not allowed");
		}
		// pdf is protected and needs a valid password
		if (decodePdf.isEncrypted() && !decodePdf.isPasswordSupplied()) {

			decodePdf.closePdfFile();
			throw new ExConversao("Encrypted settings. Please look at SimpleViewer for code sample to handle such files");
		}

		// get page count for whole document
		int start = 1;
		// Pages are numbered from 1, so the loop runs from 1 to end inclusive.
		int end = decodePdf.getPageCount();

		try {
			// grouping Object for analysing the page
			PdfGroupingAlgorithms currentGrouping = null;

			// page dimensions
			PdfPageData currentPageData = null;

			int x1 = 0, x2 = 0, y1 = 0, y2 = 0; // x-y coord for text on page

			String word = null;

			String espaco = " ";

			int i = 0;

			for (int page = start; page < end + 1; // loop through required pages
					page++) {
				// decode the page
				decodePdf.decodePage(page);
				currentGrouping = decodePdf.getGroupingObject(); // Have a grouping object ready
				currentPageData = decodePdf.getPdfPageData(); // And a object for page data

				x1 = currentPageData.getMediaBoxX(page);
				x2 = currentPageData.getMediaBoxWidth(page) + x1;

				// Note Y2 and Y1 reversed as we flip from PDF to Java values
				y2 = currentPageData.getMediaBoxY(page);
				y1 = currentPageData.getMediaBoxHeight(page) + y2;

				// get all text on page
				List auxWords = null;

				try {
					auxWords = currentGrouping.extractTextAsWordlist(x1, y1, x2, y2, page, true, "");

				} catch (PdfException e) {
					// Closes the file before rethrowing. The outer catch also receives this
					// exception, closes the file again and wraps it a second time.
					decodePdf.closePdfFile();
					throw new ExConversao(e);
				}

				if (auxWords != null) {
					word = null;

					// each word takes 5 entries in the list; the first is the text
					for (i = 0; i < auxWords.size(); i += 5) {

						word = (String) auxWords.get(i);

						words.add(word);
						words.add(espaco);
					}
				}

				// flush page and object values to save memory
				decodePdf.flushObjectValues(false);
			}

		} catch (Exception e) {

			decodePdf.closePdfFile();
			throw new ExConversao(e);
		}

		decodePdf.flushObjectValues(true);

		// close the pdf file
		decodePdf.closePdfFile();
		decodePdf = null;
		return words;
	}
}
