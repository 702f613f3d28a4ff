/*
 * Stand-in for the station web service at https://stations.example, which can't be had here.
 * It serves the stations of a data file, read afresh at each request, on 127.0.0.1:443:
 *   POST /                  the gzip JSON map of every station, keyed by location id
 *   GET  /stats/<id>.svg    a bar chart of that station's readings, 404 if unknown
 * Answers of 1 KB or more are gzipped when the client asks for gzip.
 * Run: java StationService.java <data file> <PKCS12 key store for stations.example> <store password>
 * It prints "ready" once it listens.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StationService {

    /** Reading names in the order of the data file's reading columns. */
    private static final String[] READINGS = {"Medelvind", "Byvind", "Vattenstånd", "Vattentemperatur"};

    private static final int GZIP_MIN_LENGTH = 1024;

    private static Path dataFile;

    public static void main(String[] args) throws Exception {
        dataFile = Path.of(args[0]);
        char[] password = args[2].toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[1])) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", StationService::handle);
        server.start();
        System.out.println("ready");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            List<String[]> stations = readStations();
            if ("POST".equals(exchange.getRequestMethod()) && path.equals("/")) {
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                answer(exchange, 200, toJson(stations));
            } else if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/stats/") && path.endsWith(".svg")) {
                String id = path.substring("/stats/".length(), path.length() - ".svg".length());
                String[] station = stations.stream().filter(s -> s[0].equals(id)).findFirst().orElse(null);
                if (station == null) {
                    answer(exchange, 404, "");
                } else {
                    exchange.getResponseHeaders().set("Content-Type", "image/svg+xml; charset=UTF-8");
                    answer(exchange, 200, toSvg(station));
                }
            } else {
                answer(exchange, 404, "");
            }
        } catch (RuntimeException e) {
            answer(exchange, 500, "");
        }
    }

    /** Each station is its 7 fields and 4 reading columns; '#' lines and blank lines are skipped. */
    private static List<String[]> readStations() throws IOException {
        List<String[]> stations = new ArrayList<>();
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                stations.add(line.split(";", -1));
            }
        }
        return stations;
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
        // As web servers do, small answers go plain even when gzip is asked for.
        if (bytes.length >= GZIP_MIN_LENGTH && accept != null && accept.contains("gzip")) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                gzip.write(bytes);
            }
            bytes = zipped.toByteArray();
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String toJson(List<String[]> stations) {
        StringBuilder json = new StringBuilder("{");
        for (String[] s : stations) {
            if (json.length() > 1) {
                json.append(',');
            }
            json.append(quote(s[0])).append(":{\"locationId\":").append(quote(s[0]))
                    .append(",\"name\":").append(quote(s[1]))
                    .append(",\"latitude\":").append(Double.parseDouble(s[2]))
                    .append(",\"longitude\":").append(Double.parseDouble(s[3]))
                    .append(",\"dms\":").append(quote(s[4]))
                    .append(",\"bearing\":").append(quote(s[5]))
                    .append(",\"angle\":").append(Integer.parseInt(s[6]))
                    .append(",\"observations\":{");
            boolean first = true;
            for (int i = 0; i < READINGS.length; i++) {
                String[] reading = reading(s, i);
                if (reading != null) {
                    json.append(first ? "" : ",").append(quote(READINGS[i]))
                            .append(":{\"value\":").append(quote(reading[0]))
                            .append(",\"quality\":").append(quote(reading[1]))
                            .append(",\"time\":").append(quote(reading[2])).append('}');
                    first = false;
                }
            }
            json.append("}}");
        }
        return json.append('}').toString();
    }

    /** value, quality and time of a reading column, or null when the station lacks it. */
    private static String[] reading(String[] station, int i) {
        String field = station[7 + i];
        return field.isEmpty() ? null : field.split("\\|", -1);
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    /** One bar per reading that has a value, from a zero line; negative values go below it. */
    private static String toSvg(String[] station) {
        int width = 480, zero = 150, barWidth = 80;
        StringBuilder svg = new StringBuilder(String.format(Locale.ROOT,
                "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"%d\" height=\"320\">%n"
                        + "<text x=\"20\" y=\"30\" fill=\"white\" font-size=\"20\">%s</text>%n"
                        + "<line x1=\"0\" y1=\"%d\" x2=\"%d\" y2=\"%d\" stroke=\"gray\"/>%n",
                width, escape(station[1]), zero, width, zero));
        for (int i = 0; i < READINGS.length; i++) {
            String[] reading = reading(station, i);
            if (reading == null || reading[0].startsWith("!")) {
                continue;
            }
            double value = Double.parseDouble(reading[0]);
            int height = (int) Math.round(Math.min(Math.abs(value) * 4, 110));
            int x = 30 + i * (barWidth + 30);
            svg.append(String.format(Locale.ROOT,
                    "<rect x=\"%d\" y=\"%d\" width=\"%d\" height=\"%d\" fill=\"%s\"/>%n"
                            + "<text x=\"%d\" y=\"%d\" fill=\"white\" font-size=\"14\">%s</text>%n"
                            + "<text x=\"%d\" y=\"305\" fill=\"white\" font-size=\"12\">%s</text>%n"
                            + "<text x=\"%d\" y=\"318\" fill=\"gray\" font-size=\"9\">%s %s</text>%n",
                    x, value >= 0 ? zero - height : zero, barWidth, height, "Ok".equals(reading[1]) ? "steelblue" : "gold",
                    x, value >= 0 ? zero - height - 6 : zero + height + 16, escape(reading[0]),
                    x, READINGS[i], x, escape(reading[1]), escape(reading[2])));
        }
        return svg.append("</svg>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
