// Replacement for the khandroid HTTP client (not served here): the body of a 2xx answer as text,
// an IOException for any other status.
package khandroid.ext.apache.http.impl.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

import khandroid.ext.apache.http.client.ResponseHandler;

public class BasicResponseHandler implements ResponseHandler<String> {

    @Override
    public String handleResponse(HttpURLConnection response) throws IOException {
        int status = response.getResponseCode();
        if (status < 200 || status >= 300) {
            throw new IOException("HTTP " + status + " " + response.getResponseMessage());
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = response.getInputStream();
        try {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        return new String(body.toByteArray(), StandardCharsets.UTF_8);
    }
}
