import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Vector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the game's online score server, which can't be had here. It listens on 127.0.0.1
 * at the port given on its command line; the game reaches it through the http.proxyHost and
 * http.proxyPort settings. Each POST body is one writeUTF string token&name&phone&signature; the
 * name is kept, and the reply is one writeUTF string listing every name uploaded so far, one a
 * line.
 */
public class ScoreServer implements HttpHandler {

    private Vector names = new Vector();

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(
                new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", new ScoreServer());
        server.start();
    }

    public void handle(HttpExchange exchange) throws IOException {
        String upload = new DataInputStream(exchange.getRequestBody()).readUTF();
        String[] fields = upload.split("&");
        StringBuffer reply = new StringBuffer();
        synchronized (names) {
            if (fields.length > 1) {
                names.addElement(fields[1]);
            }
            for (int i = 0; i < names.size(); i++) {
                reply.append(names.elementAt(i)).append('\n');
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        new DataOutputStream(body).writeUTF(reply.toString());
        exchange.sendResponseHeaders(200, body.size());
        exchange.getResponseBody().write(body.toByteArray());
        exchange.close();
    }
}
