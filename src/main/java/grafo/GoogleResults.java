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
     * True when the image search's host accepts a connection within two seconds.
     */
    public static boolean isInternetReachable() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(new URL(GraphXMLWriter.GOOGLE).getHost(), 443), 2000);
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
