/*
 * With no server reachable, a valid server certificate must still pass, checked against the
 * range's certificate taken from the classpath and no CRL.
 */
package fr.solmedex.igcsante;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

import java.security.cert.X509Certificate;
import java.util.List;

import org.junit.jupiter.api.Test;

class IGCSanteTrustoreManagerFallbackTest {

    @Test
    void serverDownFallsBackToTheClasspathCertificateWithoutCrl() throws Exception {
        // Set before create so the manager reads the unreachable URL.
        System.setProperty("devbox-sante.igc-sante.url", StandIn.unreachableUrl());
        IGCSanteTrustoreManager manager = IGCSanteTrustoreManager.create(List.of(IGCSanteGammeCertificat.ELEMENTAIRE_ORGANISATIONS_TEST));
        X509Certificate[] chain = {StandIn.server("valid")};
        assertDoesNotThrow(() -> manager.getTrustManager().checkServerTrusted(chain, "ECDHE_RSA"));
    }
}
