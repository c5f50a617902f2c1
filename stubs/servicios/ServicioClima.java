// Stand-in for the OpenWeatherMap service: /data/2.5/weather answers a city's current weather and
// /data/2.5/forecast/daily its first cnt days, from a tab-separated file (ciudad, dia, temp, min,
// max, icon; day 0 is today). The city is the part of q before the comma, in any case.
package servicios;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

public class ServicioClima implements HttpHandler {

    /** The weather; -Dservicios.clima=FILE gives another. */
    public static volatile Path datos = Paths.get(System.getProperty("servicios.clima", "stubs/datos/clima.tsv"));

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String ciudad = "";
        int cnt = 7;
        String query = exchange.getRequestURI().getRawQuery();
        // Only q and cnt are read: the part of q after the comma, an API key and units are
        // ignored, so temperatures come back as the file holds them, while the real OpenWeatherMap
        // needs a key and gives kelvin unless units is set.
        for (String parametro : (query == null ? "" : query).split("&")) {
            String valor = URLDecoder.decode(parametro.substring(parametro.indexOf('=') + 1), "UTF-8");
            if (parametro.startsWith("q=")) {
                ciudad = valor.split(",")[0].trim();
            } else if (parametro.startsWith("cnt=")) {
                cnt = Integer.parseInt(valor);
            }
        }
        List<String[]> dias = new ArrayList<>();
        for (String linea : Files.readAllLines(datos, StandardCharsets.UTF_8)) {
            String[] d = linea.split("\t");
            if (d[0].equalsIgnoreCase(ciudad) && dias.size() < cnt) {
                dias.add(d);
            }
        }
        if (dias.isEmpty()) {
            Servicios.responder(exchange, 404, "{\"cod\":\"404\",\"message\":\"city not found\"}");
            return;
        }
        String nombre = Servicios.texto(dias.get(0)[0]);
        if (exchange.getRequestURI().getPath().endsWith("/weather")) {
            Servicios.responder(exchange, 200, "{\"name\":" + nombre + ",\"weather\":[{\"icon\":\"" + dias.get(0)[5]
                    + "\"}],\"main\":{\"temp\":" + dias.get(0)[2] + "},\"cod\":200}");
            return;
        }
        long hoy = LocalDate.now(ZoneOffset.UTC).atStartOfDay(ZoneOffset.UTC).toEpochSecond() + 12 * 3600;
        StringBuilder lista = new StringBuilder();
        for (String[] d : dias) {
            lista.append(lista.length() > 0 ? "," : "").append("{\"dt\":").append(hoy + Integer.parseInt(d[1]) * 86400L)
                    .append(",\"temp\":{\"day\":").append(d[2]).append(",\"min\":").append(d[3]).append(",\"max\":")
                    .append(d[4]).append("},\"weather\":[{\"icon\":\"").append(d[5]).append("\"}]}");
        }
        Servicios.responder(exchange, 200, "{\"cod\":\"200\",\"city\":{\"name\":" + nombre + "},\"cnt\":" + dias.size()
                + ",\"list\":[" + lista + "]}");
    }
}
