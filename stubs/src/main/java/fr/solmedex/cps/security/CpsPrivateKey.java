package fr.solmedex.cps.security;

import fr.solmedex.cps.IgcSanteAlias;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Locale;

/**
 * Stand-in for the CPS card reader library (the card and its reader are not here): the card's
 * private key. The key is the entry named by the alias in a PKCS#12 file that stands in for the
 * card, whose path and password are the system properties cps.card.path and cps.card.password.
 */
public class CpsPrivateKey implements RSAPrivateKey {

    private final RSAPrivateKey key;

    public CpsPrivateKey(IgcSanteAlias alias) {
        String path = System.getProperty("cps.card.path");
        char[] password = System.getProperty("cps.card.password", "").toCharArray();
        try (InputStream input = new FileInputStream(path)) {
            KeyStore card = KeyStore.getInstance("PKCS12");
            card.load(input, password);
            this.key = (RSAPrivateKey) card.getKey(alias.name().toLowerCase(Locale.ROOT), password);
        } catch (IOException | GeneralSecurityException | NullPointerException ex) {
            throw new IllegalStateException("Carte CPS illisible : " + path, ex);
        }
        if (key == null) {
            throw new IllegalStateException("Clé " + alias + " absente de la carte CPS : " + path);
        }
    }

    @Override
    public BigInteger getPrivateExponent() {
        return key.getPrivateExponent();
    }

    @Override
    public BigInteger getModulus() {
        return key.getModulus();
    }

    @Override
    public AlgorithmParameterSpec getParams() {
        return key.getParams();
    }

    @Override
    public String getAlgorithm() {
        return key.getAlgorithm();
    }

    @Override
    public String getFormat() {
        return key.getFormat();
    }

    @Override
    public byte[] getEncoded() {
        return key.getEncoded();
    }
}
