// Replacement for the khandroid HTTP client (not served here): runs a request over
// java.net.HttpURLConnection and hands the answer to the response handler.
package khandroid.ext.apache.http.impl.client;

import java.io.IOException;
import java.net.HttpURLConnection;

import khandroid.ext.apache.http.client.ResponseHandler;
import khandroid.ext.apache.http.client.methods.HttpGet;

public class DefaultHttpClient {

    public <T> T execute(HttpGet request, ResponseHandler<? extends T> handler) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) request.getURI().toURL().openConnection();
        try {
            return handler.handleResponse(connection);
        } finally {
            connection.disconnect();
        }
    }
}
