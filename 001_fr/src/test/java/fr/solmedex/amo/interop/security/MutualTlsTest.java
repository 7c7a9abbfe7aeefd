/*
 * Runs real TLS handshakes over loopback between a server that demands a client certificate and a
 * client whose identity comes from a PKCS#12 through AmoP12KeyManager. Each side takes its trust
 * manager from an AmoTrustStoreManager that is initialised before its trust managers are read. The
 * server accepts on a background task and returns the peer certificate it saw. The test then
 * compares that certificate with the client's own entry. A rejected handshake is expected to leave
 * handshake() by an SSLException.
 */
package fr.solmedex.amo.interop.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import fr.solmedex.amo.interop.security.p12.AmoP12KeyManager;
import fr.solmedex.amo.interop.security.p12.AmoP12Loader;

import java.net.InetAddress;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

import org.junit.jupiter.api.Test;

/**
 * A caller's mutual TLS: client identity from a PKCS#12, server trust from a classpath truststore,
 * against a server on 127.0.0.1 that requires a client certificate.
 */
class MutualTlsTest {

    private static final String PASSWORD = "changeit";

    /**
     * Builds both contexts, runs one handshake and checks that the client certificate reached the
     * server; only the client's truststore varies between the two tests.
     */
    private static void handshake(String clientTrustStore) throws Exception {
        SSLContext serverContext = SSLContext.getInstance("TLS");
        KeyManagerFactory serverKeys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        serverKeys.init(AmoP12Loader.load("server.p12", PASSWORD), PASSWORD.toCharArray());
        AmoTrustStoreManager serverTrust = new AmoTrustStoreManager("server-truststore.jks", PASSWORD);
        serverTrust.init();
        serverContext.init(serverKeys.getKeyManagers(), serverTrust.getServerTrustManager(), null);

        KeyStore clientKeyStore = AmoP12Loader.load("client.p12", PASSWORD);
        AmoTrustStoreManager trustStoreManager = new AmoTrustStoreManager(clientTrustStore, PASSWORD);
        trustStoreManager.init();
        SSLContext clientContext = SSLContext.getInstance("TLS");
        clientContext.init(new KeyManager[]{new AmoP12KeyManager(clientKeyStore, PASSWORD)},
                trustStoreManager.getServerTrustManager(), null);

        try (SSLServerSocket server = (SSLServerSocket) serverContext.getServerSocketFactory()
                .createServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Without this, the server would not ask for a certificate and the peer certificate
            // check below could not succeed.
            server.setNeedClientAuth(true);
            // accept() blocks, so it runs on another thread while this one connects; any failure
            // on the server side yields null, which makes the comparison below fail.
            CompletableFuture<Certificate> seen = CompletableFuture.supplyAsync(() -> {
                try (SSLSocket accepted = (SSLSocket) server.accept()) {
                    accepted.startHandshake();
                    return accepted.getSession().getPeerCertificates()[0];
                } catch (Exception ex) {
                    return null;
                }
            });
            try (SSLSocket client = (SSLSocket) clientContext.getSocketFactory()
                    .createSocket(InetAddress.getLoopbackAddress(), server.getLocalPort())) {
                client.startHandshake();
            }
            // The 10-second bound keeps a stalled server task from blocking the test, and the
            // expected value is the client.p12 entry named client.
            assertEquals(clientKeyStore.getCertificate("client"), seen.get(10, TimeUnit.SECONDS));
        }
    }

    @Test
    void handshakePresentsTheClientCertificateToATrustedServer() throws Exception {
        handshake("truststore.jks");
    }

    @Test
    void handshakeFailsWhenTheTruststoreLacksTheServerCertificate() {
        // The server's own truststore, used here on the client side, lacks the server certificate,
        // so the client refuses the server.
        assertThrows(SSLException.class, () -> handshake("server-truststore.jks"));
    }
}
