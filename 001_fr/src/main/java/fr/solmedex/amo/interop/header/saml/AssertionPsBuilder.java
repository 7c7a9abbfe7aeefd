/*
 * Builds and signs the SAML 2.0 assertion that describes the health professional. Setters collect
 * the issuer DN, card type, speciality and billing fields and a signing credential, and
 * toSamlAssertionElement turns them into a signed DOM element. The path runs through
 * toPsAssertion, which builds the Assertion with Issuer, Subject, one AttributeStatement and a
 * Signature holding only the credential, algorithms and KeyInfo. The assertion is then marshalled
 * to DOM, and Signer.signObject computes the signature value inside that DOM. All SAML builders
 * and factories come from the SamlHelper singleton, so the library is initialised before first
 * use, and and() returns the parent AmoContextBuilder for chaining.
 */
package fr.solmedex.amo.interop.header.saml;

import com.sun.istack.NotNull;

import fr.solmedex.amo.interop.header.AmoContextBuilder;
import fr.solmedex.amo.interop.header.AmoContextException;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.time.Instant;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.xml.namespace.QName;

import org.oasis_open.docs.wss._2004._01.oasis_200401_wss_wssecurity_secext_1_0.ObjectFactory;
import org.opensaml.core.xml.XMLObject;
import org.opensaml.core.xml.io.Marshaller;
import org.opensaml.core.xml.io.MarshallingException;
import org.opensaml.core.xml.schema.XSString;
import org.opensaml.core.xml.schema.impl.XSStringBuilder;
import org.opensaml.saml.common.SAMLVersion;
import org.opensaml.saml.saml2.core.Assertion;
import org.opensaml.saml.saml2.core.Attribute;
import org.opensaml.saml.saml2.core.AttributeStatement;
import org.opensaml.saml.saml2.core.AttributeValue;
import org.opensaml.saml.saml2.core.Issuer;
import org.opensaml.saml.saml2.core.NameID;
import org.opensaml.saml.saml2.core.NameIDType;
import org.opensaml.saml.saml2.core.Subject;
import org.opensaml.saml.saml2.core.impl.AssertionBuilder;
import org.opensaml.saml.saml2.core.impl.AttributeBuilder;
import org.opensaml.saml.saml2.core.impl.AttributeStatementBuilder;
import org.opensaml.security.credential.Credential;
import org.opensaml.security.x509.BasicX509Credential;
import org.opensaml.xmlsec.signature.KeyInfo;
import org.opensaml.xmlsec.signature.Signature;
import org.opensaml.xmlsec.signature.support.SignatureConstants;
import org.opensaml.xmlsec.signature.support.SignatureException;
import org.opensaml.xmlsec.signature.support.Signer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;

public class AssertionPsBuilder {

    private static final Logger log = LoggerFactory.getLogger(AssertionPsBuilder.class);

    private static final ObjectFactory WSSEC_FACTORY = new ObjectFactory();

    /**
     * Instant de création de l'assertion.
     */
    @NotNull
    private Instant instant;

    /**
     * Identifiant de Carte du professionnel.
     */
    private LdapName issuerName;
    /**
     * Has no setter of its own: setIssuer derives it from the issuer's CN.
     */
    private String subjectNameId;
    /**
     * Set by setCardType and written as the NameQualifier of the Subject NameID.
     */
    private String subjectNameQualifier;
    /**
     * Must be set before building: its private key signs the assertion, and its certificate is
     * placed in KeyInfo.
     */
    private Credential signatureCredential;
    private String codeSpecialite;
    private String codeSpecialiteAMO;
    private String identifiantFacturation;
    private String secteurActivite;

    private AmoContextBuilder parent;

    public AssertionPsBuilder(AmoContextBuilder parent) {
        this.parent = parent;
    }

    public AssertionPsBuilder() {
    }

    public AmoContextBuilder and() {
        return parent;
    }

    /**
     * Indique si le bloc assertion du Professionel de santé est incomplet
     * @return true si l'issuer ou l'identifiant du sujet manque
     */
    public boolean isEmpty() {
        // Both fields are filled by setIssuer, so a builder on which setIssuer was never called
        // reports empty.
        return issuerName == null || subjectNameId == null;
    }

    /**
     * Précise l'instant de création de l'assertion
     * @param instant instant de création
     * @return this pour faciliter la construction
     */
    public AssertionPsBuilder setInstant(Instant instant) {
        this.instant = instant;
        return this;
    }

    public Instant getInstant() {
        return instant;
    }

    /**
     * Précise l'issuer de l'assertion (identité du PSC qui l'a généré).
     * 
     * @param issuer subject de l'issuer
     * @return this pour faciliter la construction
     */
    public AssertionPsBuilder setIssuer(String issuer) {
        try {
            this.issuerName = new LdapName(issuer);
            // LdapName lists RDNs from right to left, so findFirst takes the rightmost CN of the
            // issuer string.
            this.issuerName.getRdns().stream()
                    .filter(rdn -> rdn.getType().equals("CN"))
                    .findFirst()
                    .ifPresent(rdn -> this.subjectNameId = rdn.toString());
            // Strips the three characters of "CN=" and keeps the text up to the first '+'. An RDN
            // that prints as "CN=12345+UID=x" gives "12345". With no '+', indexOf returns -1 and
            // substring throws StringIndexOutOfBoundsException. With no CN at all, the field keeps
            // its earlier value, and if that value is null a NullPointerException is thrown.
            this.subjectNameId = this.subjectNameId.substring(3, this.subjectNameId.indexOf("+"));
            return this;
        } catch (InvalidNameException ex) {
            throw new AmoContextException("issuer not a valid ldap name " + issuer, ex);
        }
    }

    /**
     * Configure le mécanisme de signature du PSC
     * @param key clef privée
     * @param certificate certificat du PSC
     * @param certificateChain chaine de certificat (non utilisée)
     * @return this pour chainer
     */
    public AssertionPsBuilder setSignature(PrivateKey key, X509Certificate certificate, X509Certificate[] certificateChain) {
        setSignature(createCredential(key, certificate, certificateChain));
        return this;
    }

    public AssertionPsBuilder setSignature(Credential credential) {
        this.signatureCredential = credential;
        return this;
    }

    /**
     * Maps the two-digit card type code to the NameID qualifier: 00 gives CPS, 01 CPF, 02 CDE-CPE
     * and 03 CPA. Any other code is stored unchanged, and a null code makes the string switch
     * throw NullPointerException.
     */
    public AssertionPsBuilder setCardType(String cardType) {
        switch (cardType) {
            case "00":
                this.subjectNameQualifier = "CPS";
                return this;
            case "01":
                this.subjectNameQualifier = "CPF";
                return this;
            case "02":
                this.subjectNameQualifier = "CDE-CPE";
                return this;
            case "03":
                this.subjectNameQualifier = "CPA";
                return this;
            default:
                this.subjectNameQualifier = cardType;
                return this;
        }
    }

    public AssertionPsBuilder setCodeSpecialite(String codeSpecialite) {
        this.codeSpecialite = codeSpecialite;
        return this;
    }

    public AssertionPsBuilder setCodeSpecialiteAMO(String codeSpecialiteAMO) {
        this.codeSpecialiteAMO = codeSpecialiteAMO;
        return this;
    }

    public AssertionPsBuilder setSecteurActivite(String secteurActivite) {
        this.secteurActivite = secteurActivite;
        return this;
    }

    public AssertionPsBuilder setIdentifiantFacturation(String identifiantFacturation) {
        this.identifiantFacturation = identifiantFacturation;
        return this;
    }
    
    public String getSubjectNameId() {
        return subjectNameId;
    }

    private Assertion toPsAssertion() {
        final AssertionBuilder assertionBuilder = new AssertionBuilder();

        final Assertion assertion = assertionBuilder.buildObject();

        assertion.setVersion(SAMLVersion.VERSION_20);
        // The leading underscore keeps the ID a valid XML NCName, which may not start with a
        // digit, and a UUID can begin with one.
        assertion.setID("_" + UUID.randomUUID().toString());
        assertion.setIssueInstant(instant);

        Issuer issuer = (Issuer) createSamlObject(Issuer.DEFAULT_ELEMENT_NAME);
        // The Issuer is typed as an X.509 subject name and carries the DN in its LdapName string
        // form.
        issuer.setFormat(NameIDType.X509_SUBJECT);
        issuer.setValue(this.issuerName.toString());
        assertion.setIssuer(issuer);

        Subject subj = (Subject) createSamlObject(Subject.DEFAULT_ELEMENT_NAME);
        NameID nameId = (NameID) createSamlObject(NameID.DEFAULT_ELEMENT_NAME);
        nameId.setValue(this.subjectNameId);
        nameId.setNameQualifier(subjectNameQualifier);
        subj.setNameID(nameId);
        assertion.setSubject(subj);

        // Only non-null fields become attributes. Because this is a HashMap, their order in the
        // statement follows hashing, not the order of these checks.
        Map<String, String> attributes = new HashMap<>();
        if (codeSpecialiteAMO != null) {
            attributes.put("codeSpecialiteAMO", codeSpecialiteAMO);
        }
        if (codeSpecialite != null) {
            attributes.put("codeSpecialite", codeSpecialite);
        }
        if (identifiantFacturation != null) {
            attributes.put("identifiantFacturation", identifiantFacturation);
        }
        if (secteurActivite != null) {
            attributes.put("secteurActivite", secteurActivite);
        }

        // The statement is added even when no field was set, which gives an empty
        // AttributeStatement.
        AttributeStatement attributeStatement = createAttributeStatement(attributes);
        assertion.getAttributeStatements().add(attributeStatement);

        try {
            // The Signature holds only settings at this point; its value is computed in
            // toSamlAssertionElement, after marshalling.
            Signature signature = (Signature) SamlHelper.INSTANCE.getXmlObjectBuilderFactory()
                    .getBuilder(Signature.DEFAULT_ELEMENT_NAME)
                    .buildObject(Signature.DEFAULT_ELEMENT_NAME);

            signature.setSigningCredential(signatureCredential);

            // RSA-SHA256 needs an RSA private key in the credential. Exclusive canonicalisation
            // without comments keeps the digest independent of the namespaces of the enclosing
            // envelope.
            signature.setSignatureAlgorithm(SignatureConstants.ALGO_ID_SIGNATURE_RSA_SHA256);
            signature.setCanonicalizationAlgorithm(SignatureConstants.ALGO_ID_C14N_EXCL_OMIT_COMMENTS);

            // A new generator from the shared factory is set to emit the entity certificate, so a
            // verifier finds the signer's certificate in KeyInfo.
            final KeyInfo keyInfo = SamlHelper.INSTANCE.getKeyInfoGeneratorFactory()
                    .newInstance().generate(signatureCredential);
            signature.setKeyInfo(keyInfo);

            assertion.setSignature(signature);
            return assertion;
        } catch (org.opensaml.security.SecurityException se) {
            throw new AmoContextException("Erreur lors de la signature de l'assertion SAML 2.0", se);
        }
    }

    /**
     * Each call builds a new assertion, with a new random ID and a new signature.
     */
    public Element toSamlAssertionElement() {
        final Assertion assertion = toPsAssertion();
        try {
            final Marshaller marshaller = SamlHelper.INSTANCE.getMarshallerFactory()
                    .getMarshaller(assertion);
            final Element assertionElement = marshaller.marshall(assertion);
            // Signing must come after marshalling, because Signer.signObject works on the DOM that
            // the marshaller produced. The element returned below therefore already contains the
            // signature value.
            Signer.signObject(assertion.getSignature());
            return assertionElement;
        } catch (MarshallingException | SignatureException ex) {
            throw new AmoContextException("Erreur lors de la sérialisation SAML 2.0", ex);
        }
    }

    /**
     * Looks up the builder registered for the element name; callers cast the result to the type
     * they expect.
     */
    private XMLObject createSamlObject(QName qname) {
        return SamlHelper.INSTANCE.getXmlObjectBuilderFactory().getBuilder(qname).buildObject(qname);
    }

    private BasicX509Credential createCredential(PrivateKey key, X509Certificate certificate, X509Certificate[] certificateChain) {
        return new BasicX509Credential(certificate, key);
    }

    /**
     * Each map entry becomes one Attribute with a single xs:string AttributeValue. A null or empty
     * map yields a statement with no attributes.
     */
    private AttributeStatement createAttributeStatement(Map<String, String> attributes) {
        AttributeStatementBuilder attributeStatementBuilder = new AttributeStatementBuilder();
        AttributeStatement attributeStatement = attributeStatementBuilder.buildObject();
        AttributeBuilder attributeBuilder = new AttributeBuilder();

        if (attributes != null) {
            for (Map.Entry<String, String> entry : attributes.entrySet()) {
                Attribute attribute = attributeBuilder.buildObject();
                attribute.setName(entry.getKey());
                XSStringBuilder stringBuilder = new XSStringBuilder();
                XSString attributeValue = stringBuilder.buildObject(
                        AttributeValue.DEFAULT_ELEMENT_NAME,
                        XSString.TYPE_NAME
                );
                attributeValue.setValue(entry.getValue());
                attribute.getAttributeValues().add(attributeValue);
                attributeStatement.getAttributes().add(attribute);
            }
        }
        return attributeStatement;
    }
}
