/*
 * Looks up English synonyms on a remote HTTP service: the word is URL-encoded as the form field
 * entrada and posted through acessaUrl, and the reply is stripped of <br /> markers and split on
 * spaces into a list.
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

public class ThesaurusInglesServidor {

	private String acessaUrl(String serverUrl, String post) {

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

			// readLine drops line breaks, so reply lines are joined with nothing between them; on
			// an error the text read so far, often empty, is returned.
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

		return urlContent;

	}

	public ArrayList<String> ThesaurusIngles(String palavra, String serverUrl) {

		String sinonimos = new ThesaurusInglesServidor().acessaUrl(serverUrl,
				"entrada=" + URLEncoder.encode(palavra, StandardCharsets.UTF_8));

		sinonimos = sinonimos.replace("<br />", "");

		// An empty reply splits to one empty string, so the list then holds a single empty entry.
		String[] sinonimosSeparados = sinonimos.split(" ");

		ArrayList<String> listaSinonimos = new ArrayList<String>();

		for (int i = 0; i < sinonimosSeparados.length; i++) {

			if (sinonimosSeparados[i] != null) {

				listaSinonimos.add(sinonimosSeparados[i]);

			}

		}

		return listaSinonimos;

	}

}
