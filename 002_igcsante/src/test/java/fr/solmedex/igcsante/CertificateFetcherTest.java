package fr.solmedex.igcsante;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.solmedex.stubs.igcsante.IgcSanteServer;

import java.security.cert.X509CRLSelector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CertificateFetcherTest {

    private static IgcSanteServer server;
    private final CertificateFetcher fetcher = new CertificateFetcher();

    @BeforeAll
    static void start() throws Exception {
        // start() also points the base URL setting at this server's port.
        server = StandIn.start();
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    @Test
    void certificateAndCrlAreReadFromTheirUrls() throws Exception {
        // %20 encodes the space in the AC TEST folder name on the server.
        assertEquals("CN=ACI-EL-ORG-TEST,O=IGC SANTE STAND-IN,C=FR", fetcher
                .getCertificate(server.getUrl() + "/AC%20TEST/ACI-EL-ORG-TEST.cer").orElseThrow()
                .getSubjectX500Principal().getName());
        assertEquals(1, fetcher.getCrlStore(server.getUrl() + "/CRL/ACI-EL-ORG-TEST.crl").orElseThrow()
                .getCRLs(new X509CRLSelector()).size());
    }

    @Test
    void staleCrlIsLeftOut() throws Exception {
        // The store is still returned but holds no CRL, so a stale list is left out rather than
        // failing the call.
        assertTrue(fetcher.getCrlStore(server.getUrl() + "/CRL/ACI-EL-ORG-TEST-stale.crl").orElseThrow()
                .getCRLs(new X509CRLSelector()).isEmpty());
    }

    @Test
    void unreachableUrlGivesNothing() throws Exception {
        // unreachableUrl names a loopback port that was free when checked, so the connection is
        // refused.
        assertTrue(fetcher.getCertificate(StandIn.unreachableUrl() + "/AC/ACI-EL-ORG.cer").isEmpty());
    }
}
