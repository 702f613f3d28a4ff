/*
 * Fetches all stations from the web service in one HTTPS POST and deserializes the gzip-compressed
 * JSON reply into a map from integer key to Station. loadStations wraps any failure, whether from
 * the network, decompression or parsing, in FailedToLoadStationsException. Config.initAppConfig
 * must run first so the User-Agent header carries VERSION.
 */
package se.dalrelix.kustvader.v1;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

import se.dalrelix.kustvader.v1.exception.FailedToLoadStationsException;

/**
 * Responsible for communication with the web service.
 *
 */
public class StationCrawler {

    public Map<Integer, Station> loadStations() throws FailedToLoadStationsException{
        try {
            String response = query();
            TypeReference<HashMap<Integer, Station>> stations
            = new TypeReference<HashMap<Integer, Station>>() {};
            
            ObjectMapper mapper = new ObjectMapper();
            // The anonymous TypeReference keeps the generic types, so Jackson parses the JSON
            // object's keys as Integers and its values as Station beans.
            return mapper.readValue(response, stations);
        } catch (Exception e) {
            throw new FailedToLoadStationsException(e);
        }
    }

    private String query() throws IOException {
        URL url = new URL("https://stations.example");
        HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", Config.VERSION);
        connection.setRequestProperty("Accept-Encoding", "gzip");
        connection.setInstanceFollowRedirects(true);
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setDoInput(true);

        // Opening and closing the output stream without writing anything sends the POST with an
        // empty body.
        DataOutputStream stream = new DataOutputStream(connection.getOutputStream());
        stream.flush();
        stream.close();

        // The reply is always decoded as gzip, so a reply that is not compressed fails here with
        // an IOException.
        BufferedReader in = new BufferedReader(new InputStreamReader(
                new GZIPInputStream(connection.getInputStream()),
                Charset.forName("UTF-8")));

        StringBuffer buffer = new StringBuffer();
        try {
            String line = null;
            // readLine strips line breaks, so the lines are joined directly, which the JSON parser
            // accepts.
            while ((line = in.readLine()) != null) {
                buffer.append(line);
            }
        } finally {
            in.close();
        }

        return buffer.toString();
    }
}
