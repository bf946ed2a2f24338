package grafo;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.List;

/**
 * The answer of the image search, as Gson reads it: responseData.results[].url.
 */
public class GoogleResults {

    private ResponseData responseData;

    public ResponseData getResponseData() {
        return responseData;
    }

    @Override
    public String toString() {
        return "ResponseData[" + responseData + "]";
    }

    /**
     * True when the image search's host and port (the scheme's when none is given) accept a
     * connection within two seconds.
     */
    public static boolean isInternetReachable() {
        try (Socket socket = new Socket()) {
            URL busca = new URL(GraphXMLWriter.GOOGLE);
            socket.connect(new InetSocketAddress(busca.getHost(), busca.getPort() < 0 ? busca.getDefaultPort() : busca.getPort()), 2000);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    static class ResponseData {

        private List<Result> results;

        public List<Result> getResults() {
            return results;
        }

        @Override
        public String toString() {
            return "Results[" + results + "]";
        }
    }

    static class Result {

        private String url;

        public String getUrl() {
            return url;
        }

        @Override
        public String toString() {
            return "Result[url:" + url + "]";
        }
    }
}
