package fr.solmedex.amo.interop.header;

import fr.solmedex.amo.interop.header.bam.CtxBamBuilder;
import fr.solmedex.amo.interop.header.lps.CtxLpsBuilder;
import fr.solmedex.amo.interop.header.saml.AssertionPsBuilder;
import fr.solmedex.amo.interop.header.saml.AssertionStructureBuilder;
import fr.solmedex.amo.interop.header.saml.AssertionVitaleBuilder;
import fr.solmedex.cps.IgcSanteAlias;
import fr.solmedex.cps.model.CpsCardInfo;
import fr.solmedex.cps.security.CpsPrivateKey;

import java.security.cert.X509Certificate;
import java.time.Instant;

import org.oasis_open.docs.wss._2004._01.oasis_200401_wss_wssecurity_secext_1_0.ObjectFactory;
import org.oasis_open.docs.wss._2004._01.oasis_200401_wss_wssecurity_secext_1_0.TypeSecurity;

/**
 * This class is a main wrapper to help construct any combination of context elements and features
 */
public class AmoContextBuilder {

    private static final ObjectFactory WSSEC_FACTORY = new ObjectFactory();

    // sub element builders
    private CtxBamBuilder bam;
    private CtxLpsBuilder lps;
    private AssertionPsBuilder assertionPs;
    private AssertionVitaleBuilder assertionVitale;
    private AssertionStructureBuilder assertionStructure;
    private boolean strictCheckIdentifiantFacturation = true;
    private CpsCardInfo cardInfo;
    private X509Certificate signatureCertificate;
    private X509Certificate authentificationCertificate;
    private String idNationalStructure;
    private String idFacturationStructure;

    /**
     * Method to enable strict checks of the identifiant de facturation de la structure in the Contexte
     * @param strictCheckFacturation true ou false
     * @return this
     */
    public AmoContextBuilder checkStrictFacturation(boolean strictCheckFacturation) {
        this.strictCheckIdentifiantFacturation = strictCheckFacturation;
        return this;
    }

    /**
     * This method with pre-configure a Context Bulder from credentials & certificates of the professionnal who is using it
     * @param cardInfo CPS Card Information, which should contain the professionnal information and the structures
     * @param signatureCertificate Signature certificate associated with the card holder
     * @param authentificationCertificate Authentication certificate associated with the card holder
     * @param idNationalStructure the ID of the structure of the professionnal (if user has multiple structures)
     * @param idFacturationStructure the billing ID of the structure
     * @return this AmoContext Builder
     */
    public AmoContextBuilder with(CpsCardInfo cardInfo, X509Certificate signatureCertificate, X509Certificate authentificationCertificate, String idNationalStructure, String idFacturationStructure) {
        this.cardInfo = cardInfo;
        this.signatureCertificate = signatureCertificate;
        this.authentificationCertificate = authentificationCertificate;
        this.idNationalStructure = idNationalStructure;
        this.idFacturationStructure = idFacturationStructure;

        final CpsCardInfo.CpsActivityPs structureActivite;
        if (idNationalStructure == null) {
            int selectedActivity = cardInfo.getSelectedActivity();
            if (selectedActivity < 0) {
                throw new AmoContextException("La structure d'activité n'est pas spécifiée dans le contexte.");
            }
            structureActivite = cardInfo.getActivitiesPs().get(selectedActivity);

        } else {
            structureActivite = cardInfo.getActivitiesPs().stream().filter(activity -> idNationalStructure.equals(activity.getStructIdNat()))
                .findFirst().orElseThrow(() -> new AmoContextException("La structure spécifiée dans le contexte (" + idNationalStructure +") n'existe pas sur la carte du professionnel"));
        }

        String issuer = authentificationCertificate.getSubjectDN().toString();
        assertionPs()
            .setInstant(Instant.now())
            .setIssuer(issuer)
            .setCodeSpecialite(cardInfo.getInfoPs().getSpecOrdRpps())
            .setSecteurActivite(structureActivite.getStructSecActRpps())
            .setSignature(new CpsPrivateKey(IgcSanteAlias.SIGNATURE), signatureCertificate, new X509Certificate[]{ signatureCertificate} )
            .setCardType(cardInfo.getInfoPs().getTypeCartePs())
            .setIdentifiantFacturation(idFacturationStructure)
            .and()
            .lps()
                .setEmetteur(cardInfo.getInfoPs().getIdNatPs())
                .setTemps(Instant.now())
                .and();
            bam()
                .setTemps(Instant.now())
                .setEmetteur(cardInfo.getInfoPs().getIdNatPs());
        return this;
    }

    /**
     * Get the subcontext attached to this AmoContext
     * If the subcontext does not exist yet, it will be created
     * @return the CtxBamBuilder for CTXBAM Subcontext
     */
    public CtxBamBuilder bam() {
        if (bam == null) {
            bam = new CtxBamBuilder(this);
        }
        return bam;
    }

    /**
     * Get the subcontext attached to this AmoContext
     * If the subcontext does not exist yet, it will be created
     * @return the CtxLpsBuilder for CTXLPS Subcontext
     */
    public CtxLpsBuilder lps() {
        if (lps == null) {
            lps = new CtxLpsBuilder(this);
        }
        return lps;
    }

    /**
     * Get the subcontext attached to this AmoContext
     * If the subcontext does not exist yet, it will be created
     * @return the AssertionPsBuilder for SAML Healthcare Professional Subcontext
     */
    public AssertionPsBuilder assertionPs() {
        if (assertionPs == null) {
            assertionPs = new AssertionPsBuilder(this);
        }
        return assertionPs;
    }

    /**
     * Get the subcontext attached to this AmoContext
     * If the subcontext does not exist yet, it will be created
     * @return the AssertionVitaleBuilder for SAML Vitale Subcontext
     */
    public AssertionVitaleBuilder assertionVitale() {
        if (assertionVitale == null) {
            assertionVitale = new AssertionVitaleBuilder(this);
        }
        return assertionVitale;
    }

    /**
     * Get the subcontext attached to this AmoContext
     * If the subcontext does not exist yet, it will be created
     * @return the AssertionStructureBuilder for SAML Structure Subcontext
     */
    public AssertionStructureBuilder assertionStructure() {
        if (assertionStructure == null) {
            assertionStructure = new AssertionStructureBuilder(this);
        }
        return assertionStructure;
    }

    /**
     * Generates the WS-Security Header from this context
     * @return a TypeSecurity object, containing the security header
     */
    public TypeSecurity toSecurityHeader() {
        // WS-Security Header
        TypeSecurity securityHeader = WSSEC_FACTORY.createTypeSecurity();
        if (assertionPs != null && !assertionPs.isEmpty()) {
            AmoContextHelper.checkIdentifiantFacturation(idFacturationStructure, strictCheckIdentifiantFacturation);
            securityHeader.getAny().add(assertionPs.toSamlAssertionElement());
        }
        if (assertionVitale != null && !assertionVitale.isEmpty()) {
            securityHeader.getAny().add(assertionVitale.toSamlAssertionElement());
        }
        return securityHeader;
    }

}
