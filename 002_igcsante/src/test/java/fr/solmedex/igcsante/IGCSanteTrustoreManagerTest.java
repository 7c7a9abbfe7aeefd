package fr.solmedex.igcsante;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import fr.solmedex.stubs.igcsante.IgcSanteServer;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.net.ssl.X509TrustManager;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class IGCSanteTrustoreManagerTest {

    private static IgcSanteServer server;

    @BeforeAll
    static void start() throws Exception {
        server = StandIn.start();
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    private static void check(X509TrustManager trustManager, String name) throws Exception {
        trustManager.checkServerTrusted(new X509Certificate[]{StandIn.server(name)}, "ECDHE_RSA");
    }

    @Test
    void serverCertificatesAreCheckedAgainstTheRangeAndItsCrl() {
        X509TrustManager trustManager = IGCSanteTrustoreManager
                .create(List.of(IGCSanteGammeCertificat.ELEMENTAIRE_ORGANISATIONS_TEST)).getTrustManager();
        assertDoesNotThrow(() -> check(trustManager, "valid"));
        // Revoked and expired certificates both fail with IGCSanteException, not a generic
        // CertificateException.
        assertThrows(IGCSanteException.class, () -> check(trustManager, "revoked"));
        assertThrows(IGCSanteException.class, () -> check(trustManager, "expired"));
    }

    @Test
    void handshakesRunningWithReloadsSeeAWholeTrustStore() throws Exception {
        IGCSanteTrustoreManager manager = IGCSanteTrustoreManager.create(List.of(IGCSanteGammeCertificat.ELEMENTAIRE_ORGANISATIONS_TEST));
        X509TrustManager trustManager = manager.getTrustManager();
        ExecutorService pool = Executors.newFixedThreadPool(4);
        try {
            List<Future<Object>> runs = new ArrayList<>();
            for (int i = 0; i < 200; i++) {
                // Every tenth task, 20 of the 200, reloads, while the other 180 check against the
                // same trust manager fetched once before the loop. On four threads, a check can
                // therefore overlap a reload.
                boolean reload = i % 10 == 0;
                runs.add(pool.submit(() -> {
                    if (reload) {
                        manager.scheduledLoadCertificateAndCRLs();
                    } else {
                        check(trustManager, "valid");
                    }
                    return null;
                }));
            }
            for (Future<Object> run : runs) {
                // get() rethrows any failure from a task, so a check that saw a half-loaded store
                // fails the test.
                run.get();
            }
        } finally {
            pool.shutdown();
        }
    }

    @Test
    void rangeUrlsFollowTheServerLayout() {
        String url = server.getUrl();
        // The expected URLs start with this server's base URL, which start() put in the setting.
        // Test ranges sit under AC TEST, others under AC, and CRLs under CRL.
        assertEquals(url + "/AC%20TEST/ACI-EL-ORG-TEST.cer", IGCSanteGammeCertificat.ELEMENTAIRE_ORGANISATIONS_TEST.getCertificatUrl());
        assertEquals(url + "/AC/ACI-EL-ORG.cer", IGCSanteGammeCertificat.ELEMENTAIRE_ORGANISATIONS.getCertificatUrl());
        assertEquals(url + "/CRL/ACI-EL-ORG.crl", IGCSanteGammeCertificat.ELEMENTAIRE_ORGANISATIONS.getCrlUrl());
    }
}
