/*
 * Gives JSSE a single client key and certificate taken from a key store, for client
 * authentication. The constructor takes the store's first alias and caches that entry's private
 * key and certificate. Each later callback ignores its alias argument and returns these cached
 * values. Both server-side methods return null, so this manager offers no server key.
 */
package fr.solmedex.amo.interop.security.p12;

import fr.solmedex.amo.interop.AmoException;

import java.net.Socket;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509ExtendedKeyManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AmoP12KeyManager extends X509ExtendedKeyManager {

    private static final Logger log = LoggerFactory.getLogger(AmoP12KeyManager.class);

    private String alias;
    private PrivateKey key;
    private X509Certificate certificate;
    private X509Certificate[] certificateChain;

    public AmoP12KeyManager(KeyStore keyStore, String password) {
        try {
            log.info("Lecture du keystore.");
            // Only the first alias is used, and an empty store makes nextElement throw
            // NoSuchElementException, which this catch does not cover.
            alias = keyStore.aliases().nextElement();
            // The store password also unlocks the entry's key, and the cast assumes the first
            // entry holds a private key.
            key = (PrivateKey) keyStore.getKey(alias, password.toCharArray());
            certificate = (X509Certificate) keyStore.getCertificate(alias);
            log.info("Ajout dans le keyManager {} du certificat : {} ", alias, certificate.getIssuerDN());

            // The chain holds only the leaf certificate, so no intermediate certificate from the
            // store is sent to the peer.
            certificateChain = new X509Certificate[]{certificate};
        } catch (KeyStoreException | NoSuchAlgorithmException | UnrecoverableKeyException ex) {
            throw new AmoException("Erreur lors de la lecture du keystore", ex);
        }
    }

    @Override
    public String[] getClientAliases(String keyType, Principal[] issuers) {
        return new String[]{this.alias};
    }

    @Override
    public String chooseClientAlias(String[] keyTypes, Principal[] issuers, Socket socket) {
        // Returns the cached alias whatever key types or issuers the server asks for, so the
        // handshake always offers this one certificate.
        return this.alias;
    }

    @Override
    public String[] getServerAliases(String keyType, Principal[] issuers) {
        return null;
    }

    @Override
    public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
        return null;
    }

    public X509Certificate getCertificate() {
        return certificate;
    }

    public X509Certificate[] getCertificateChain() {
        return certificateChain;
    }

    @Override
    public X509Certificate[] getCertificateChain(String forAlias) {
        // forAlias is ignored, and the single cached chain is returned for any alias.
        return certificateChain;
    }

    @Override
    public PrivateKey getPrivateKey(String forAlias) {
        return key;
    }
}
