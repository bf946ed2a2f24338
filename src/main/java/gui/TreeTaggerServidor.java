/*
 * Gets word and tag pairs from remote tagging services over HTTP POST. acessaUrl sends a form body
 * and returns the reply. getTagsPortugues and getTagsIngles send the text as the URL-encoded field
 * entrada, parse each reply line as a word, a tag and further fields, and keep the first two. The
 * two parsers differ only in the message shown on failure.
 */
package gui;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.swing.JOptionPane;

public class TreeTaggerServidor {

	public String acessaUrl(String serverUrl, String post) {

		String urlContent = "";

		try {

			URL url = new URL(serverUrl);
			URLConnection conn = url.openConnection();
			conn.setDoOutput(true);
			OutputStreamWriter writer = new OutputStreamWriter(conn
					.getOutputStream());

			writer.write(post);
			writer.flush();

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					conn.getInputStream()));

			String line;

			// readLine drops line breaks, so only the <br /> markers separate entries in the
			// joined reply.
			while ((line = reader.readLine()) != null) {
				urlContent += line;
			}

			writer.close();
			reader.close();

		} catch (MalformedURLException e) {
			System.out.println("Erro ao criar URL. Formato inv\u00e1lido.");
		} catch (IOException e) {
			System.out.println("Erro ao acessar URL.");
		}

		// On an error the text read so far is returned, which is empty if the failure came before
		// reading.
		return urlContent;

	}

	public ArrayList<String[]> getTagsPortugues(String textToBeTagged,
			String serverUrl) {

		ArrayList<String[]> palavraETagList = new ArrayList<String[]>();

		try {

			String tags = new TreeTaggerServidor().acessaUrl(serverUrl,
					"entrada=" + URLEncoder.encode(textToBeTagged, StandardCharsets.UTF_8));

			// Example: casa NOM casa<br />é V ser<br /> gives the lines casa NOM casa and é V ser,
			// since split drops trailing empty strings, and the pairs [casa, NOM] and [é, V].
			tags = tags.replace("<br />", "\n");

			String[] slinhas = tags.split("\n");

			for (int i = 0; i < slinhas.length; i++) {

				String[] spalavras = slinhas[i].split(" ");

				// A line with fewer than two fields, as an empty reply gives, throws
				// ArrayIndexOutOfBoundsException; the catch then shows the dialog and the pairs
				// parsed so far are returned.
				String[] palavraETag = { spalavras[0], spalavras[1] };

				palavraETagList.add(palavraETag);

			}

			for (int i = 0; i < palavraETagList.size(); i++) {

			}

		} catch (Exception e) {
			System.out.println("Erro no TreeTaggerServidor");
			JOptionPane
					.showMessageDialog(null,
							"N\u00e3o foi poss\u00edvel se conectar ao servidor do Tree Tagger.");
		}

		return palavraETagList;

	}

	public ArrayList<String[]> getTagsIngles(String textToBeTagged,
			String serverUrl) {

		ArrayList<String[]> palavraETagList = new ArrayList<String[]>();

		try {

			String tags = new TreeTaggerServidor().acessaUrl(serverUrl,
					"entrada=" + URLEncoder.encode(textToBeTagged, StandardCharsets.UTF_8));

			tags = tags.replace("<br />", "\n");

			String[] slinhas = tags.split("\n");

			for (int i = 0; i < slinhas.length; i++) {

				String[] spalavras = slinhas[i].split(" ");

				String[] palavraETag = { spalavras[0], spalavras[1] };

				palavraETagList.add(palavraETag);

			}

			for (int i = 0; i < palavraETagList.size(); i++) {

			}

		} catch (Exception e) {
			System.out.println("Erro no TreeTaggerServidor");
			JOptionPane.showMessageDialog(null, "No Internet connection");
		}

		return palavraETagList;

	}

}
