/*
 * Downloads an X.509 certificate or a set of CRLs over HTTP and parses them with one X.509
 * CertificateFactory built in the constructor. Each public method gives _doGet a response handler
 * that runs while the response is open and turns its body into an Optional. _doGet builds a client
 * with fixed timeouts and redirect following, and turns timeouts and I/O errors into an empty
 * result. For network, parse or algorithm failures, callers therefore get Optional.empty instead
 * of a checked exception.
 */
package fr.solmedex.igcsante;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CRL;
import java.security.cert.CRLException;
import java.security.cert.CertStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Date;
import java.util.Optional;

import org.apache.hc.client5.http.ConnectTimeoutException;
import org.apache.hc.client5.http.classic.methods.HttpGet;
import org.apache.hc.client5.http.config.RequestConfig;
import org.apache.hc.client5.http.impl.DefaultRedirectStrategy;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.HttpClientBuilder;
import org.apache.hc.core5.http.io.HttpClientResponseHandler;
import org.apache.hc.core5.util.Timeout;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CertificateFetcher {

    private static final Logger log = LoggerFactory.getLogger(CertificateFetcher.class);

    public static final int CONNECT_TIMEOUT_IN_SECONDS = 2;
    public static final int TIMEOUT_IN_SECONDS = 5;

    private CertificateFactory certificateFactory;

    /**
     * Applied to every client built in _doGet. Connecting, waiting for a connection from the pool
     * and waiting for the response each get TIMEOUT_IN_SECONDS.
     */
    private static final RequestConfig REQUEST_CONFIG = RequestConfig.custom()
            .setConnectTimeout(Timeout.ofSeconds(TIMEOUT_IN_SECONDS))
            .setResponseTimeout(Timeout.ofSeconds(TIMEOUT_IN_SECONDS))
            .setConnectionRequestTimeout(Timeout.ofSeconds(TIMEOUT_IN_SECONDS))
            .build();

    public CertificateFetcher() {
        log.info("CertificateFetcher with HttpCommons5");
        try {
            this.certificateFactory = CertificateFactory.getInstance("X.509");
        } catch (CertificateException ex) {
            log.error(ex.getMessage(), ex);
        }
    }

    public Optional<X509Certificate> getCertificate(String url) {
        return _doGet(url, response -> {
            try {
                // Only the first certificate in the body is parsed, and the cast expects the X.509
                // factory to return an X509Certificate.
                return Optional.of((X509Certificate) certificateFactory.generateCertificate(response.getEntity().getContent()));
            } catch (CertificateException e) {
                log.warn("Erreur lors du chargement du certificat : " + url);
                log.debug("Erreur lors du chargement du certificat", e);
            }
            return Optional.empty();
        });
    }

    public Optional<CertStore> getCrlStore(String url) {
        return _doGet(url, response -> {
            try {
                // generateCRLs reads every CRL in the body, so one download can give several
                // entries before filtering.
                Collection<? extends CRL> crls = certificateFactory.generateCRLs(response.getEntity().getContent());
                // filtrage des CRL périmées
                // NextUpdate (date à laquelle le prochaine CRL sera publiée)
                // ThisUpdate (date de dernière publication de la CRL)
                crls = crls.stream().filter((e) -> {
                    // A CRL is kept only while now lies strictly between thisUpdate and
                    // nextUpdate. With thisUpdate yesterday and nextUpdate tomorrow it stays; with
                    // nextUpdate an hour ago it is dropped. CRLs that are not X509CRL are dropped
                    // too.
                    Date now = new Date();
                    return e instanceof X509CRL &&
                            ((X509CRL) e).getNextUpdate().after(now) &&
                            ((X509CRL) e).getThisUpdate().before(now);
                }).toList();
                // If every CRL was filtered out, a store with no CRLs is still returned, not an
                // empty Optional.
                return Optional.of(CertStore.getInstance("Collection", new CollectionCertStoreParameters(crls)));
            } catch (CRLException | InvalidAlgorithmParameterException | NoSuchAlgorithmException e) {
                log.warn("Erreur lors du chargement de la CRL : {} ", url);
                log.debug("Erreur lors du chargement de la CRL", e);
            }
            return Optional.empty();
        });
    }

    /**
     * A new client is built and closed on each call, so no connection is reused between downloads.
     * execute hands the response to the handler and returns the handler's Optional.
     */
    private <T> Optional<T> _doGet(String url, HttpClientResponseHandler<Optional<T>> responseHandler) {
        log.debug("load {}", url);
        final HttpGet request = new HttpGet(url);
        try (final CloseableHttpClient httpClient = HttpClientBuilder.create()
                .setDefaultRequestConfig(REQUEST_CONFIG)
                .setRedirectStrategy(new DefaultRedirectStrategy())
                .build()) {
            return httpClient.execute(request, responseHandler);
        } catch (ConnectTimeoutException timeoutEx) {
            // ConnectTimeoutException is a subclass of IOException, so its catch has to come
            // first. The message reports the response timeout, which has the same value as the
            // connect timeout.
            log.info("Timeout du téléchargement ({} seconds) : {}", REQUEST_CONFIG.getResponseTimeout().toSeconds(), url);
        } catch (IOException e) {
            log.warn("Erreur lors de la récupération de : {}", url);
            log.debug("Erreur lors du chargement de : {} ", url, e);
        }
        return Optional.empty();
    }

}
