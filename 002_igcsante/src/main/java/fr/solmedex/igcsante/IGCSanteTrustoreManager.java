/*
 * Builds a PKIX trust manager for a given list of IGC Santé authorities. loadCertificateAndCRLs
 * fills two maps, keyed by authority, with each downloaded certificate and CRL store, and the
 * scheduled job refreshes them. initTrustStore copies the certificates into a fresh JKS store from
 * the empty.jks resource. It then sets up the TrustManagerFactory with CRL revocation checking
 * when some CRL store exists, or with the plain store otherwise. The authority list must be set
 * before any load or build, and both the loads and the builds run under this object's lock.
 */
package fr.solmedex.igcsante;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.net.ssl.CertPathTrustManagerParameters;
import javax.net.ssl.ManagerFactoryParameters;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Scheduled;

public class IGCSanteTrustoreManager {

    private static final Logger log = LoggerFactory.getLogger(IGCSanteTrustoreManager.class);

    /**
     * Used only to format validity dates in the exception messages of _checkExpirationDate.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

    private static final String JKS = "JKS";
    private static final String PKIX = "PKIX";
    public static final String X_509 = "X.509";

    private CertificateFetcher certificateFetcher = new CertificateFetcher();
    private TrustManagerFactory trustManagerFactory;
    private CertificateFactory certificateFactory;
    private KeyStore trustStore;
    private List<IGCSanteGammeCertificat> gammeCertificats;
    /**
     * Both maps keep the last value loaded for each authority. A failed download leaves an earlier
     * entry in place, so a short outage does not remove a certificate or CRL store.
     */
    private final Map<IGCSanteGammeCertificat, CertStore> certStoreMap = new HashMap<>();
    private final Map<IGCSanteGammeCertificat, X509Certificate> certificateMap = new HashMap<>();

    @Deprecated
    public IGCSanteTrustoreManager() {
        try {
            // The classpath fallback in _loadCertificate needs this factory, and it can run before
            // initTrustStore replaces it.
            certificateFactory = CertificateFactory.getInstance(X_509);
        } catch (CertificateException ex) {
            log.error(ex.getMessage(), ex);
        }
    }

    @Deprecated
    public IGCSanteTrustoreManager(List<IGCSanteGammeCertificat> gammeCertificats) {
        this();
        this.gammeCertificats = gammeCertificats;
    }

    // --- Factory

    public static IGCSanteTrustoreManager create(List<IGCSanteGammeCertificat> gammeCertificats) {
        return new IGCSanteTrustoreManager(gammeCertificats);
    }

    /**
     * Loads the certificate and then the CRL of each authority, in list order. If the list was
     * never set, the stream call throws NullPointerException.
     */
    public synchronized void loadCertificateAndCRLs() {
        gammeCertificats.stream().forEach(gammeCertificat -> {
            _loadCertificate(gammeCertificat);
            _loadCRL(gammeCertificat);
        });
    }

    /**
     * With the default cron, the reload runs at minute 0 of every second hour (00:00, 02:00, 04:00
     * and so on). It only refreshes the maps; the trust store picks up the new values when it is
     * next rebuilt.
     */
    @Scheduled(cron = "${devbox-sante.igc-sante.fetch.cron:0 0 */2 * * *}")
    public void scheduledLoadCertificateAndCRLs() {
        log.debug("scheduledLoadCertificateAndCRLs");
        loadCertificateAndCRLs();
    }

    @Deprecated
    public final void init(List<IGCSanteGammeCertificat> gammeCertificats) {
        this.gammeCertificats = gammeCertificats;
        this.loadCertificateAndCRLs();
    }

    /**
     * Shares its monitor with loadCertificateAndCRLs, and Java locks are reentrant, so the nested
     * reload below does not deadlock.
     */
    protected synchronized void initTrustStore() {
        log.info("Initialisation du truststore");
        try {
            this.trustManagerFactory = TrustManagerFactory.getInstance(PKIX);
            this.certificateFactory = CertificateFactory.getInstance(X_509);
            trustStore = KeyStore.getInstance(JKS);
            final InputStream is = this.getClass().getClassLoader().getResourceAsStream("empty.jks");
            trustStore.load(is, "empty".toCharArray());

            for (IGCSanteGammeCertificat gammeCertificat : gammeCertificats) {
                log.info("Ajout du certificat {} au trustStore", gammeCertificat.name());
                X509Certificate certificat = this.certificateMap.get(gammeCertificat);
                // A missing certificate triggers a reload of every authority, not only this one,
                // followed by one more lookup.
                if (certificat == null) {
                    this.loadCertificateAndCRLs();
                    certificat = this.certificateMap.get(gammeCertificat);
                }

                // An expired or not yet valid authority certificate stops the whole build with
                // IGCSanteException.
                this._checkExpirationDate(certificat);
                trustStore.setCertificateEntry(gammeCertificat.getAlias(), certificat);

            }

            // Initialisation des CRLs
            _initCRLs(gammeCertificats).ifPresentOrElse(
                    managerFactoryParameters -> {
                        try {
                            trustManagerFactory.init(managerFactoryParameters);
                        } catch (InvalidAlgorithmParameterException e) {
                            throw new IGCSanteException("Erreur lors de l'initialisation des CRLs https://igc-sante.esante.gouv.fr", e);
                        }
                    },
                    () -> {
                        try {
                            // Reached when no authority is listed or no CRL could be loaded, so
                            // the store's entries are used without CRL stores.
                            log.info("Initialisation fallback sans CRLs");
                            trustManagerFactory.init(trustStore);
                        } catch (KeyStoreException e) {
                            throw new IGCSanteException("Erreur lors de l'initialisation du keystore fallback sans CRLs.", e);
                        }
                    }
            );

        } catch (NoSuchAlgorithmException | CertificateException | IOException | KeyStoreException |
                 InvalidAlgorithmParameterException exception) {
            throw new IGCSanteException("Erreur lors du chargement des gammes de certificats https://igc-sante.esante.gouv.fr",
                    exception);
        }
    }

    public X509TrustManager getTrustManager() {
        // Every method of this wrapper goes through getWrapped, so it uses the factory as it was
        // last built.
        return new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
                this.getWrapped().checkClientTrusted(x509Certificates, authType);
            }

            @Override
            public void checkServerTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
                try {
                    // The store is rebuilt on every server check so that certificates and CRLs
                    // refreshed by the scheduled job take effect. Each certificate in the chain is
                    // then date-checked before PKIX validation.
                    initTrustStore();
                    Stream.of(x509Certificates).forEach(x509Certificate -> _checkExpirationDate(x509Certificate));
                    this.getWrapped().checkServerTrusted(x509Certificates, authType);
                } catch (CertificateException certificateException) {
                    // A CertificateException from the delegate is rethrown as the unchecked
                    // IGCSanteException, so callers get a runtime exception instead of the
                    // declared one.
                    throw new IGCSanteException(certificateException);
                }
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return this.getWrapped().getAcceptedIssuers();
            }

            private X509TrustManager getWrapped() {
                // Under the manager's lock, so that a truststore being rebuilt is never read half-built.
                synchronized (IGCSanteTrustoreManager.this) {
                    // Builds the store on first use; this is the only way checkClientTrusted and
                    // getAcceptedIssuers trigger a build.
                    if (trustManagerFactory == null || trustManagerFactory.getTrustManagers() == null || trustManagerFactory.getTrustManagers().length == 0) {
                        initTrustStore();
                    }
                    // The cast expects the first manager of the PKIX factory to be an
                    // X509TrustManager.
                    return (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
                }
            }
        };
    }

    public TrustManager[] getTrustManagers() {
        return new X509TrustManager[]{getTrustManager()};
    }

    // PRIVATE

    private void _loadCertificate(IGCSanteGammeCertificat gammeCertificat) {
        String url = gammeCertificat.getCertificatUrl();
        log.info("Chargement du certificat {}", url);
        final Optional<X509Certificate> certificate = this.certificateFetcher.getCertificate(url);
        // A successful download always replaces the stored certificate, and the certificate is not
        // validated here.
        if (certificate.isPresent()) {
            this.certificateMap.put(gammeCertificat, certificate.get());
        } else {
            // on tente le classpath
            if (!this.certificateMap.containsKey(gammeCertificat)) {
                // The classpath is tried only when no certificate was ever stored for this
                // authority, so a failed refresh keeps the earlier download. For example,
                // ACR-ST.cer is looked up as a resource at the classpath root.
                try {
                    log.info("Chargement du certificat {} depuis le classpath.", gammeCertificat.getCertificateFilename());
                    X509Certificate cert = (X509Certificate) this.certificateFactory.generateCertificate(
                            this.getClass().getClassLoader().getResourceAsStream(gammeCertificat.getCertificateFilename()));
                    // on ne valide pas par rapport au PKI
                    this.certificateMap.put(gammeCertificat, cert);
                } catch (CertificateException e) {
                    log.error("{} non trouvé dans le classpath", gammeCertificat.getCertificateFilename());
                }
            }
        }
    }

    /**
     * Returns parameters only when at least one listed authority has a loaded CRL store. Otherwise
     * it returns empty, and initTrustStore falls back to the plain store.
     */
    private Optional<ManagerFactoryParameters> _initCRLs(List<IGCSanteGammeCertificat> gammeCertificats)
            throws KeyStoreException, InvalidAlgorithmParameterException {

        if (gammeCertificats.isEmpty()) {
            log.warn("Aucune gamme IGCSanté définie.");
            return Optional.empty();
        }

        // The trust anchors are the certificate entries just added to trustStore, and the empty
        // selector places no constraint on the target certificate.
        final PKIXBuilderParameters pkixParams = new PKIXBuilderParameters(trustStore, new X509CertSelector());

        // Authorities whose CRL never loaded are skipped. With three authorities and one CRL
        // missing, two stores are passed on.
        final List<CertStore> certStoreList = gammeCertificats.stream()
                .map(gammeCertificat -> this.certStoreMap.getOrDefault(gammeCertificat, null))
                .filter(certStore -> Objects.nonNull(certStore))
                .collect(Collectors.toList());

        if (!certStoreList.isEmpty()) {
            pkixParams.setCertStores(certStoreList);
            pkixParams.setRevocationEnabled(true);

            return Optional.of(new CertPathTrustManagerParameters(pkixParams));
        } else {
            log.warn("Aucune CRL des gammes IGCSanté n'ont pu être chargées.");
        }
        return Optional.empty();
    }

    private void _loadCRL(IGCSanteGammeCertificat gammeCertificat) {
        String url = gammeCertificat.getCrlUrl();
        log.info("Chargement de la CRL {}", url);
        final Optional<CertStore> certStore = this.certificateFetcher.getCrlStore(url);
        if (certStore.isPresent()) {
            this.certStoreMap.put(gammeCertificat, certStore.get());
        }
    }

    /**
     * Compares the current instant with both bounds. A certificate whose notAfter was yesterday
     * fails the first test, and one whose notBefore is tomorrow fails the second; either way
     * IGCSanteException is thrown.
     */
    private void _checkExpirationDate(X509Certificate certificat) {
        log.debug("Date de validité du certificat ({}) est : {} - {}",
                certificat.getSubjectDN().toString(), certificat.getNotBefore(), certificat.getNotAfter());
        // Vérification de la date d'expiration
        if (Instant.now().isAfter(certificat.getNotAfter().toInstant())) {
            throw new IGCSanteException(String.format("Le certificat (%s) est expiré. La date d'expiration est : %s",
                    certificat.getSubjectDN().toString(), sdf.format(certificat.getNotAfter())));
        }
        if (Instant.now().isBefore(certificat.getNotBefore().toInstant())) {
            throw new IGCSanteException(String.format("Le certificat (%s) n'est pas encore valide. La date de début est : %s",
                    certificat.getSubjectDN().toString(), sdf.format(certificat.getNotBefore())));
        }
        log.debug("Certificat ({}) valide", certificat.getSubjectDN().toString());
    }

}
