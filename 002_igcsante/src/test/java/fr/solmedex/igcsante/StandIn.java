package fr.solmedex.igcsante;

import fr.solmedex.stubs.igcsante.IgcSanteServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * The stand-in IGC Santé server of a test class, and the certificates of its stand-in PKI.
 */
final class StandIn {

    static final Path FOLDER = Path.of("../stubs/igc-sante");

    private StandIn() {
    }

    /** Starts the stand-in on a free port and points the setting at it. */
    static IgcSanteServer start() throws IOException {
        IgcSanteServer server = IgcSanteServer.start(0, FOLDER);
        System.setProperty("devbox-sante.igc-sante.url", server.getUrl());
        return server;
    }

    /** A URL on 127.0.0.1 where nothing listens. */
    static String unreachableUrl() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    static X509Certificate server(String name) throws IOException, CertificateException {
        try (InputStream input = Files.newInputStream(FOLDER.resolve("servers/" + name + ".cer"))) {
            return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(input);
        }
    }
}
