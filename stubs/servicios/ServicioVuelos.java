// Stand-in for the airport's flights service: a POST with the form field "data" gets the whole
// board of a tab-separated file (a header of field names, then a flight a line) as {"Data":[...]}.
package servicios;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

public class ServicioVuelos implements HttpHandler {

    /** The board; -Dservicios.vuelos=FILE gives another. */
    public static volatile Path datos = Paths.get(System.getProperty("servicios.vuelos", "stubs/datos/vuelos.tsv"));

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        boolean conData = false;
        for (String campo : form.split("&")) {
            conData |= campo.startsWith("data=") && !URLDecoder.decode(campo.substring(5), "UTF-8").isEmpty();
        }
        if (!"POST".equals(exchange.getRequestMethod()) || !conData) {
            Servicios.responder(exchange, 400, "{\"error\":\"POST the form field data\"}");
            return;
        }
        List<String> lineas = Files.readAllLines(datos, StandardCharsets.UTF_8);
        String[] campos = lineas.get(0).split("\t");
        StringBuilder json = new StringBuilder("{\"Data\":[");
        for (int i = 1; i < lineas.size(); i++) {
            String[] valores = lineas.get(i).split("\t", -1);
            json.append(i > 1 ? ",{" : "{");
            for (int j = 0; j < campos.length; j++) {
                json.append(j > 0 ? "," : "").append(Servicios.texto(campos[j])).append(':')
                        .append(Servicios.texto(j < valores.length ? valores[j] : ""));
            }
            json.append('}');
        }
        Servicios.responder(exchange, 200, json.append("]}").toString());
    }
}
