// Stand-in for the game's image server (apps.puzzle-images.example), which can't be had here.
// It lists the image files of one folder as {"images":[{"image":URL},...]} at
// /api/get-image-detail.php, with URLs on the host name the request came to, and serves the
// files under /images/. Run: java imageserver.ImageServer FOLDER [PORT] (port 80 by default,
// bound to 127.0.0.1).
package imageserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The constructor binds the socket and registers both handlers, but nothing is answered until
 * start(), and stop(0) closes without waiting for open exchanges. The listing is sorted by file
 * name, and an image request keeps only the last name of its path before reading that file from
 * the folder.
 */
public class ImageServer {
    private final HttpServer server;

    public ImageServer(final File folder, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/get-image-detail.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String host = exchange.getRequestHeaders().getFirst("Host");
                File[] files = folder.listFiles(File::isFile);
                Arrays.sort(files);
                StringBuilder json = new StringBuilder("{\"images\":[");
                for (int i = 0; i < files.length; i++) {
                    json.append(i == 0 ? "" : ",").append("{\"image\":\"http://").append(host)
                            .append("/images/").append(files[i].getName()).append("\"}");
                }
                send(exchange, 200, json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/images/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String name = new File(exchange.getRequestURI().getPath()).getName();
                File file = new File(folder, name);
                if (file.isFile()) {
                    send(exchange, 200, Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, new byte[0]);
                }
            }
        });
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 80;
        new ImageServer(new File(args[0]), port).start();
        System.out.println("Image server on 127.0.0.1:" + port + " serving " + args[0]);
    }
}
