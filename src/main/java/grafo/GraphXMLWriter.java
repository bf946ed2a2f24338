/*
 * Builds a GraphML document as a string from lines of the form "name;color;neighbour;neighbour…".
 * Each line becomes a node with name, image, original, transparent, posx, posy and color data,
 * followed by one edge per neighbour field. When built with mode true and the network is
 * reachable, each node's image address comes from an image search whose JSON reply Gson maps into
 * GoogleResults. If the reply has no result address, HEAD requests to two hosts choose a fallback
 * warning image. write returns the text and writes nothing to disk itself.
 */
package grafo;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

public final class GraphXMLWriter {

    /**
     * mode turns on the per-node image lookups in write.
     */
    GraphXMLWriter(String aFileName, String aEncoding, boolean mode) {
        fEncoding = aEncoding;
        fFileName = aFileName;
        imagem = mode;
    }

    /**
     * Example: "Rio;3;Lima;Quito" yields node Rio with transparent ./images/transparent-Rio.jpg,
     * positions 0.0 and color 3, then edges Rio–Lima and Rio–Quito. The </node> tag is written
     * with the second field, so each line needs at least a name and a color.
     */
    String write(ArrayList<String> data) throws IOException {
        String saida = HEADER;

        boolean internetAvailable = false;
        if (imagem) {
            // Reachability is tested once per call, not once per node.
            internetAvailable = GoogleResults.isInternetReachable();
        }
        String aux[];
        Iterator<String> indice = data.iterator();

        while (indice.hasNext()) {


            String info = indice.next();


            // split drops trailing empty strings, so a trailing ";" adds no edge.
            aux = info.split(";");
            for (int i = 0; i < aux.length; i++) {
                switch (i) {
                    case 0:
                        saida += "<node id=\"" + aux[i] + "\">" + BREAK_LINE + "<data key=\"" + "name" + "\">" + aux[i] + "</data>" + BREAK_LINE;
                        String path = null;
                        String decodedPath = null;

                        if (internetAvailable) {
                            // The query is the node name, URL-encoded in UTF-8 and placed after
                            // "q=", followed by KEY.
                            URL url = new URL(GOOGLE + URLEncoder.encode(aux[0], ENCODING) + KEY);

                            GoogleResults results;
                            // The stream is closed after parsing. An IOException from opening or
                            // reading it leaves write, and no document is returned.
                            try (Reader reader = new InputStreamReader(url.openStream(), ENCODING)) {
                                results = new Gson().fromJson(reader, GoogleResults.class);
                            }
                            // Whether results exist is decided by looking for the substring "url"
                            // in the results' text form.
                            if (results.toString().contains("url")) {

                                int numResultado = 1;

                                // skip https results, use the first non-https one
                                path = results.getResponseData().getResults().get(0).getUrl();
                                // Skips results from index 1 onward while the address starts with
                                // "https". If results 0 and 1 are https and result 2 is http,
                                // result 2 is used. If every result is https, get runs past the
                                // list's end and throws.
                                while (path.startsWith("https")) {
                                    path = results.getResponseData().getResults().get(numResultado).getUrl();
                                    numResultado += 1;
                                }
                                // "original" gets the URL-decoded address, while "image" keeps the
                                // raw one.
                                decodedPath = URLDecoder.decode(path, ENCODING);
                            }
                            else {
                                // With no result URL, HEAD requests pick the fallback image, on the
                                // server first and then on the cloud. Only a 200 response counts.
                                URL urlSobek = new URL("http://images.example/NIA-warning.jpg");
                                // A HEAD request asks only for the status. Any code other than
                                // 200, a redirect included, moves on to the next host.
                                HttpURLConnection sobekConnectionTeste = (HttpURLConnection) urlSobek.openConnection();
                                sobekConnectionTeste.setRequestMethod("HEAD");
                                sobekConnectionTeste.connect();
                                int resposta = sobekConnectionTeste.getResponseCode();
                                if (resposta == 200) {
                                    path = "http://images.example/NIA-warning.jpg";
                                    decodedPath = "http://images.example/NIA-warning.jpg";
                                } else {
                                    urlSobek = new URL("http://cloud.example/NIA-warning.jpg");
                                    sobekConnectionTeste = (HttpURLConnection) urlSobek.openConnection();
                                    sobekConnectionTeste.setRequestMethod("HEAD");
                                    sobekConnectionTeste.connect();
                                    resposta = sobekConnectionTeste.getResponseCode();
                                    if (resposta == 200) {
                                        path = "http://cloud.example/NIA-warning.jpg";
                                        decodedPath = "http://cloud.example/NIA-warning.jpg";
                                    } else {
                                        // If both hosts fail, path and decodedPath stay null.
                                        // xml(null) returns null, and string concatenation then
                                        // puts the text "null" into the image and original
                                        // elements.
                                        System.out.println("Deu algum erro ao buscar o endereco do servidor e da nuvem.");
                                    }
                                }

                            }

                            saida += "<data key=\"" + "image" + "\">" + xml(path) + "</data>" + BREAK_LINE;

                        } else {
                            // With lookups off or no network, path is still null here, so the
                            // element holds the text "null".
                            saida += "<data key=\"" + "image" + "\">" + path + "</data>" + BREAK_LINE;
                        }
                        saida += "<data key=\"" + "original" + "\">" + xml(decodedPath) + "</data>" + BREAK_LINE;
                        // The name is used unescaped in this path, which matches the
                        // ./images/transparent-<name>.jpg name that GraphTransparencyFilter
                        // checks.
                        saida += "<data key=\"" + "transparent" + "\">" + "./images/transparent-" + aux[i] + ".jpg" + "</data>" + BREAK_LINE;
                        saida += "<data key=\"" + "posx" + "\">" + "0.0" + "</data>" + BREAK_LINE;
                        saida += "<data key=\"" + "posy" + "\">" + "0.0" + "</data>" + BREAK_LINE;
                        break;
                    case 1:
                        saida += "<data key=\"" + "color" + "\">" + aux[i] + "</data>" + BREAK_LINE + "</node>" + BREAK_LINE;
                        break;
                    default:
                        // Every field after the color becomes an edge from this line's node. The
                        // header declares the graph undirected.
                        saida += "<edge source=\"" + aux[0] + "\" target=\"" + aux[i] + "\"></edge>" + BREAK_LINE;
                        break;
                }

            }

        }
        saida += END;
        return saida;
    }

    /** The text with '&', '<' and '>' escaped for XML; null stays null. */
    private static String xml(String texto) {
        // "&" is replaced first so that the "&" in the entities added for "<" and ">" is not
        // escaped again.
        return texto == null ? null : texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
    private final String fFileName;
    private final String fEncoding;
    private final boolean imagem;
    /**
     * Instance fields are initialised in text order, so this must stay above HEADER and END, or
     * they would concatenate a null separator.
     */
    private final String BREAK_LINE = System.getProperty("line.separator");
    /**
     * color is declared with type int, so the second field of each input line must be integer text
     * for a GraphML reader to load it.
     */
    private final String HEADER
            = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + BREAK_LINE
            + "<graphml xmlns=\"http://graphml.graphdrawing.org/xmlns\">" + BREAK_LINE
            + "<graph edgedefault=\"undirected\">" + BREAK_LINE
            + "<key id=\"" + "name" + "\" for=\"node\"" + " attr.name=\"" + "name" + "\"" + " attr.type=\"string\"/>" + BREAK_LINE
            + "<key id=\"" + "color" + "\" for=\"node\"" + " attr.name=\"" + "color" + "\"" + " attr.type=\"int\"/>" + BREAK_LINE
            + "<key id=\"" + "image" + "\" for=\"node\"" + " attr.name=\"" + "image" + "\"" + " attr.type=\"string\" />" + BREAK_LINE
            + "<key id=\"" + "original" + "\" for=\"node\"" + " attr.name=\"" + "original" + "\"" + " attr.type=\"string\" />" + BREAK_LINE
            + "<key id=\"" + "transparent" + "\" for=\"node\"" + " attr.name=\"" + "transparent" + "\"" + " attr.type=\"string\" />" + BREAK_LINE
            + "<key id=\"posx\" for=\"node\" attr.name=\"posx\" attr.type=\"double\"/>" + BREAK_LINE
            + "<key id=\"posy\" for=\"node\" attr.name=\"posy\" attr.type=\"double\"/>" + BREAK_LINE + BREAK_LINE;
    private final String END = "</graph>" + BREAK_LINE + "</graphml>";
    /** The image search; the system property grafo.buscaImagens gives another address for it. */
    public static final String GOOGLE
            = System.getProperty("grafo.buscaImagens", "https://ajax.googleapis.com/ajax/services/search/images") + "?"
            + "safe=active&"
            + "v=1.0&"
            + "q=";
    /**
     * Used both for the query's URL encoding and for decoding, and as the charset when reading the
     * JSON reply.
     */
    public static final String ENCODING = "UTF-8";
    public static final String KEY = "&key=YOUR_API_KEY";
}
