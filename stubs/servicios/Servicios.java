// Stand-in for the two servers that the app calls and that can't be reached here: the airport's
// flights service and the OpenWeatherMap service, both on 127.0.0.1 port 80 (stubs/hosts points
// their host names here). Run alone: java -cp target/classes servicios.Servicios [board] [weather]
package servicios;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.concurrent.Executors;

public final class Servicios {

    private static HttpServer server;

    /** Starts both services once; later calls leave them running. */
    public static synchronized void iniciar() throws IOException {
        if (server == null) {
            // Port 80 is privileged on many systems and may already be in use; either way create
            // throws IOException and no server is kept.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            server.createContext("/aeropuerto/index.php/apiflightsdata/fetch", new ServicioVuelos());
            server.createContext("/data/2.5/", new ServicioClima());
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
    }

    static void responder(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String texto(String valor) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : valor.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.append('"').toString();
    }

    public static void main(String[] args) throws IOException {
        if (args.length > 0) {
            ServicioVuelos.datos = Paths.get(args[0]);
        }
        if (args.length > 1) {
            ServicioClima.datos = Paths.get(args[1]);
        }
        iniciar();
        System.out.println("flights and weather services on http://127.0.0.1:80");
    }
}
