/*
 * Lists the certificate authorities of the IGC Santé hierarchy, each with an alias and an
 * authority OID. From the alias it builds the download URLs of the authority's certificate and
 * CRL, and the file name used to load the certificate from the classpath. Entries whose alias
 * contains TEST are marked as test entries and get a different certificate path.
 */
package fr.solmedex.igcsante;

import fr.solmedex.oid.Oid;
import fr.solmedex.oid.Oids;

/**
 * ANS-1.2.250.1.213.1.7 | IGC Santé (esante.gouv.fr)
 */
public enum IGCSanteGammeCertificat {

    ELEMENTAIRE_RACINE("ACR-EL", Oids.ANS_1_2_250_1_213._1_7_1_1_3_1_1_IGC_SANTE_ELEMENTAIRE),
    ELEMENTAIRE_PERSONNES("ACI-EL-PP", Oids.ANS_1_2_250_1_213._1_7_1_1_3_1_1_IGC_SANTE_ELEMENTAIRE),
    ELEMENTAIRE_ORGANISATIONS("ACI-EL-ORG", Oids.ANS_1_2_250_1_213._1_7_1_1_3_1_1_IGC_SANTE_ELEMENTAIRE),

    STANDARD_RACINE("ACR-ST", Oids.ANS_1_2_250_1_213._1_7_1_2_3_1_1_IGC_SANTE_STANDARD),
    STANDARD_PERSONNES("ACI-ST-PP", Oids.ANS_1_2_250_1_213._1_7_1_2_3_1_1_IGC_SANTE_STANDARD),
    STANDARD_ORGANISATIONS("ACI-ST-ORG", Oids.ANS_1_2_250_1_213._1_7_1_2_3_1_1_IGC_SANTE_STANDARD),

    FORT_RACINE("ACI-FO-ORG", Oids.ANS_1_2_250_1_213._1_7_1_3_3_1_1_IGC_SANTE_FORT),
    FORT_PERSONNES("ACI-FO-PP", Oids.ANS_1_2_250_1_213._1_7_1_3_3_1_1_IGC_SANTE_FORT),

    //// TESTS
    ELEMENTAIRE_RACINE_TEST("ACR-EL-TEST", Oids.ANS_1_2_250_1_213._1_7_2_1_1_1_1_IGC_SANTE_TEST),
    ELEMENTAIRE_PERSONNES_TEST("ACI-EL-PP-TEST", Oids.ANS_1_2_250_1_213._1_7_2_1_1_1_1_IGC_SANTE_TEST),
    ELEMENTAIRE_ORGANISATIONS_TEST("ACI-EL-ORG-TEST", Oids.ANS_1_2_250_1_213._1_7_2_1_1_1_1_IGC_SANTE_TEST),

    STANDARD_RACINE_TEST("ACR-ST-TEST", Oids.ANS_1_2_250_1_213._1_7_2_1_1_1_1_IGC_SANTE_TEST),
    STANDARD_PERSONNES_TEST("ACI-ST-PP-TEST", Oids.ANS_1_2_250_1_213._1_7_2_1_1_1_1_IGC_SANTE_TEST),
    STANDARD_ORGANISATIONS_TEST("ACI-ST-ORG-TEST", Oids.ANS_1_2_250_1_213._1_7_2_1_1_1_1_IGC_SANTE_TEST),

    FORT_RACINE_TEST("ACI-FO-ORG-TEST", Oids.ANS_1_2_250_1_213._1_7_2_1_1_1_1_IGC_SANTE_TEST),
    FORT_PERSONNES_TEST("ACI-FO-PP-TEST", Oids.ANS_1_2_250_1_213._1_7_2_1_1_1_1_IGC_SANTE_TEST);

    /**
     * Read once, when the enum class is loaded, so a later change to the system property has no
     * effect. It defaults to the public IGC Santé server.
     */
    public static final String IGC_SANTE_SERVER_URL = System.getProperty("devbox-sante.igc-sante.url", "https://igc-sante.esante.gouv.fr");

    private String alias;
    private Oid autorite;
    private boolean test;

    IGCSanteGammeCertificat(String alias, Oid autorite) {
        this.alias = alias;
        this.autorite = autorite;
        // The test flag is not passed in but derived from the alias, so renaming an alias can
        // change the URL it gets.
        this.test = alias.contains("TEST");
    }

    public String getAlias() {
        return alias;
    }

    public Oid getAutorite() {
        return autorite;
    }

    /**
     * The doubled %% leaves a literal %20 in the URL. STANDARD_PERSONNES gives
     * base/AC/ACI-ST-PP.cer, while STANDARD_PERSONNES_TEST gives
     * base/AC%20TEST/ACI-ST-PP-TEST.cer.
     */
    public String getCertificatUrl() {
        return test ?
                String.format(IGC_SANTE_SERVER_URL + "/AC%%20TEST/%s.cer", alias) :
                String.format(IGC_SANTE_SERVER_URL + "/AC/%s.cer", alias);
    }

    /**
     * Gives base/CRL/<alias>.crl, for instance base/CRL/ACR-EL-TEST.crl for
     * ELEMENTAIRE_RACINE_TEST.
     */
    public String getCrlUrl() {
        return test ?
                String.format(IGC_SANTE_SERVER_URL + "/CRL/%s.crl", alias) :
                String.format(IGC_SANTE_SERVER_URL + "/CRL/%s.crl", alias);
    }

    /**
     * The trust store manager uses this as the classpath resource name when the certificate
     * download fails.
     */
    public String getCertificateFilename() {
        return alias + ".cer";
    }
}
