// Replacement for the khandroid HTTP client (not served here): a GET request for one URL.
package khandroid.ext.apache.http.client.methods;

import java.net.URI;

public class HttpGet {
    private final URI uri;

    public HttpGet(String uri) {
        this.uri = URI.create(uri);
    }

    public URI getURI() {
        return uri;
    }
}
