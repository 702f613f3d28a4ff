package se.dalrelix.kustvader.v1;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;

/**
 * Runs the station stand-in (stubs/stations) as a process of its own, on a copy of the shipped
 * data file that a test may change.
 */
final class StationStandIn {

    static final Path DATA = Paths.get("target/stations.txt");

    private static Process process;

    static void start() throws Exception {
        // Tests change the copy, never the shipped file; REPLACE_EXISTING resets any changes left
        // from an earlier run.
        Files.copy(Paths.get("stubs/stations/stations.txt"), DATA, StandardCopyOption.REPLACE_EXISTING);
        // Runs the Java source file directly. An unset stations.keystore or stations.storePassword
        // gives a null argument, and start() then throws NullPointerException.
        process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/stations/StationService.java", DATA.toString(),
                System.getProperty("stations.keystore"), System.getProperty("stations.storePassword"))
                .redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        // Blocks until the first line; with errors merged, a failed start shows its output in the
        // exception, or null if the process ends silently.
        String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        if (!"ready".equals(line)) {
            throw new IllegalStateException("station stand-in did not start: " + line);
        }
    }

    static void stop() throws Exception {
        if (process != null) {
            process.destroy();
            process.waitFor(10, TimeUnit.SECONDS);
            process = null;
        }
    }

    /** Replaces one text in the data file, as the service's data changes between two loads. */
    static void change(String from, String to) throws Exception {
        String data = new String(Files.readAllBytes(DATA), "UTF-8");
        if (!data.contains(from)) {
            throw new IllegalArgumentException(from);
        }
        Files.write(DATA, data.replace(from, to).getBytes("UTF-8"));
    }
}
