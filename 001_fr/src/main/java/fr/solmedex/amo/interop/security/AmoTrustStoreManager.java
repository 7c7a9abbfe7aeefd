/*
 * Loads a JKS trust store from the classpath and turns it into X.509 trust managers for checking
 * TLS servers. The constructor only stores the resource path and password. init then builds the
 * factory: a container honouring @PostConstruct runs it after construction, or it can be called by
 * hand. getServerTrustManager only reads the factory that init built. setTrustPath matters only
 * before init, because init does nothing once the factory exists.
 */
package fr.solmedex.amo.interop.security;

import fr.solmedex.amo.interop.AmoException;

import jakarta.annotation.PostConstruct;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * Classe permettant de charger les certificats et clef.
 *
 */
public class AmoTrustStoreManager {

    private static final String JKS = "JKS";
    private static final String X_509 = "X.509";
    
    private TrustManagerFactory trustManagerFactory;
    private KeyStore trustStore;
    private String trustPath;
    private String trustPassword;

    public AmoTrustStoreManager(String trustPath, String trustPassword) {
        this.trustPath = trustPath;
        this.trustPassword = trustPassword;
    }

    @PostConstruct
    public void init() {

        try {
            // This null check makes repeated init calls harmless, since later calls keep the first
            // factory and store.
            if (trustManagerFactory == null) {

                trustManagerFactory = TrustManagerFactory.getInstance(X_509);

                if (trustStore == null) {

                    trustStore = KeyStore.getInstance(JKS);
                    // The resource name is resolved from the class loader root. If the resource is
                    // missing, the stream is null, and KeyStore.load then gives an empty store
                    // instead of failing.
                    InputStream is = getClass().getClassLoader().getResourceAsStream(trustPath);
                    trustStore.load(is, trustPassword.toCharArray());

                }

                trustManagerFactory.init(trustStore);

            }
        } catch (NoSuchAlgorithmException | CertificateException | IOException | KeyStoreException exception) {
            // Each checked failure of lookup, reading or factory setup is rethrown as the
            // unchecked AmoException, so callers catch a single type.
            throw new AmoException("Erreur lors de l'initialisation du truststore.", exception);
        }
    }

    /**
     * Méthode retournant les certificats serveurs .
     *
     * @return les TrustManagers issus du truststore.
     */
    public TrustManager[] getServerTrustManager() {
        // Throws NullPointerException if init has not run yet, because the factory is still null.
        return trustManagerFactory.getTrustManagers();
    }
    
    /**
     * Positionne le nom du fichier contenant les clés et certificats utilisé pour le TLS.
     */
    public void setTrustPath(String trustPath) {
        this.trustPath = trustPath;
    }

}
