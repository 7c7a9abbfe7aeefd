package fr.solmedex.stubs.igcsante;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the IGC Santé server (it can't be reached from here): a small HTTP server on
 * 127.0.0.1 that serves a folder laid out as the real server, "AC TEST/&lt;alias&gt;.cer",
 * "AC/&lt;alias&gt;.cer" and "CRL/&lt;alias&gt;.crl" (see igc-sante/make-pki.sh), and keeps the
 * paths it has served.
 */
public class IgcSanteServer {

    private final HttpServer server;
    private final Path folder;
    private final Set<String> served = ConcurrentHashMap.newKeySet();

    private IgcSanteServer(HttpServer server, Path folder) {
        this.server = server;
        this.folder = folder;
    }

    /**
     * Starts the stand-in on 127.0.0.1.
     * @param port the port, 0 for a free one
     * @param folder the folder served
     * @return the running stand-in
     */
    public static IgcSanteServer start(int port, Path folder) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        IgcSanteServer standIn = new IgcSanteServer(http, folder);
        http.createContext("/", standIn::serve);
        http.start();
        return standIn;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Path file = folder.resolve(path.substring(1));
        if (Files.isRegularFile(file)) {
            byte[] body = Files.readAllBytes(file);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            served.add(path);
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
        exchange.close();
    }

    /** @return the base URL, to give to the setting devbox-sante.igc-sante.url */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** @return the decoded paths served so far, such as "/AC TEST/ACI-EL-ORG-TEST.cer" */
    public Set<String> getServed() {
        return served;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Usage: IgcSanteServer [port [folder]], by default 8089 and stubs/igc-sante.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path folder = Path.of(args.length > 1 ? args[1] : "stubs/igc-sante");
        System.out.println("IGC Santé stand-in on " + start(port, folder).getUrl() + ", serving " + folder.toAbsolutePath());
    }
}
