/*
 * Opens PKCS#12 key stores from a stream or from a path. The path variant first tries the file
 * system. It then falls back to the classpath, using only the file name after the last slash, and
 * passes the stream on to the stream variant. Failures in either stage surface as AmoException
 * carrying the cause.
 */
package fr.solmedex.amo.interop.security.p12;

import fr.solmedex.amo.interop.AmoException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Classe permettant de charger les certificats et clef.
 *
 */
public class AmoP12Loader {

    private static final Logger log = LoggerFactory.getLogger(AmoP12Loader.class);

    public static KeyStore load(InputStream input, String p12Password){

        try {

            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            // A null password makes toCharArray throw NullPointerException, which the catch below
            // wraps with the other failures.
            keyStore.load(input, p12Password.toCharArray());

            return keyStore;

        } catch (NullPointerException | IOException | NoSuchAlgorithmException | CertificateException | KeyStoreException ex) {
            throw new AmoException("Erreur lors du chargement du fichier de certificat.", ex);
        }


    }

    public static KeyStore load(String p12Path, String p12Password){

        try {

            log.info("Try to load {}", p12Path);

            InputStream input = null;

            try {

                input = new FileInputStream(p12Path);

            }catch (FileNotFoundException fileNotFoundException){

                // On cherche le fichier sur le classpath

                String resourceName = p12Path.substring(p12Path.lastIndexOf("/")+1);

                log.info("Try to find in the classpath {}", resourceName);

                // For the path "conf/certs/client.p12" the lookup name is "client.p12". A path
                // without "/" keeps its whole name, because lastIndexOf gives -1. The lookup
                // starts at the classpath root, so subfolders are not searched.
                input = AmoP12Loader.class.getClassLoader().getResourceAsStream(resourceName);

                if(input==null){
                    // Pas de fichier en input, on renvoit l'erreur d'origine
                    throw fileNotFoundException;
                }
            }
                return load(input, p12Password);


        } catch (NullPointerException | IOException ex) {
            // The rethrown FileNotFoundException ends up here, so the message names the path as
            // given, not the classpath name.
            throw new AmoException(String.format("Erreur lors du chargement du fichier de certificat : %s", p12Path), ex);
        }

    }
}
