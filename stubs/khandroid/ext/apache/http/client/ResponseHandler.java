// Replacement for the khandroid HTTP client (not served here): turns an answer into a value.
package khandroid.ext.apache.http.client;

import java.io.IOException;
import java.net.HttpURLConnection;

public interface ResponseHandler<T> {
    T handleResponse(HttpURLConnection response) throws IOException;
}
