package fr.solmedex.igcsante;

import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.solmedex.stubs.igcsante.IgcSanteServer;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableScheduling;

class ScheduledRefreshTest {

    @Configuration
    @EnableScheduling
    static class Scheduling {
        @Bean
        IGCSanteTrustoreManager igcSanteTrustoreManager() {
            return IGCSanteTrustoreManager.create(List.of(IGCSanteGammeCertificat.ELEMENTAIRE_ORGANISATIONS_TEST));
        }
    }

    @Test
    void springScheduleFetchesCertificateAndCrl() throws Exception {
        IgcSanteServer server = StandIn.start();
        // A six-field cron that fires every second, set before the context is created so the
        // schedule reads it.
        System.setProperty("devbox-sante.igc-sante.fetch.cron", "* * * * * *");
        // The server records decoded paths, hence the plain space in AC TEST.
        Set<String> expected = Set.of("/AC TEST/ACI-EL-ORG-TEST.cer", "/CRL/ACI-EL-ORG-TEST.crl");
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(Scheduling.class)) {
            // Polls at most 50 times every 100 ms, about five seconds, and stops as soon as both
            // paths have been served.
            for (int i = 0; i < 50 && !server.getServed().containsAll(expected); i++) {
                Thread.sleep(100);
            }
            assertTrue(server.getServed().containsAll(expected), "served: " + server.getServed());
        } finally {
            server.stop();
        }
    }
}
