/*
 * Builds the unsigned SAML 2.0 assertion that identifies a Vitale card. The setters store the card
 * serial, the issuer and the instant. toVitaleAssertion puts them into an Assertion whose Subject
 * NameID carries the zero-padded serial with the VITALE qualifier, and toSamlAssertionElement
 * marshals that assertion to DOM. Builders and the marshaller come from the SamlHelper singleton,
 * and and() returns the parent context builder.
 */
package fr.solmedex.amo.interop.header.saml;

import fr.solmedex.amo.interop.header.AmoContextBuilder;
import fr.solmedex.amo.interop.header.AmoContextException;

import java.time.Instant;
import java.util.UUID;

import javax.xml.namespace.QName;

import org.opensaml.core.xml.XMLObject;
import org.opensaml.core.xml.io.Marshaller;
import org.opensaml.core.xml.io.MarshallingException;
import org.opensaml.saml.common.SAMLVersion;
import org.opensaml.saml.saml2.core.Assertion;
import org.opensaml.saml.saml2.core.Issuer;
import org.opensaml.saml.saml2.core.NameID;
import org.opensaml.saml.saml2.core.Subject;
import org.opensaml.saml.saml2.core.impl.AssertionBuilder;
import org.w3c.dom.Element;

/**
 * Produit l'assertion SAML 2 décrivant la carte vitale.
 */
public class AssertionVitaleBuilder {

    private String nameId;
    private String issuer;
    private Instant instant;

    private AmoContextBuilder parent;

    public AssertionVitaleBuilder(AmoContextBuilder parent) {
        this.parent = parent;
    }

    public AssertionVitaleBuilder() {
    }

    public AmoContextBuilder and() {
        return parent;
    }

    /**
     * Only the card id decides emptiness; the issuer and the instant may still be null.
     */
    public boolean isEmpty() {
        return nameId == null;
    }

    public AssertionVitaleBuilder setCarteVitaleId(String numSerieCarteVitale) {
        // Left-pads to 12 characters with spaces, then turns every space into '0', so "12345"
        // becomes "000000012345". Inputs longer than 12 characters are kept whole, and spaces
        // inside the input also become '0'.
        this.nameId = String.format("%1$12s", numSerieCarteVitale).replace(' ', '0');
        return this;
    }
    
    public String getNameId() {
        return nameId;
    }

    public AssertionVitaleBuilder setIssuer(String issuer) {
        this.issuer = issuer;
        return this;
    }

    public AssertionVitaleBuilder setInstant(Instant instant) {
        this.instant = instant;
        return this;
    }

    public Instant getInstant() {
        return instant;
    }

    public Assertion toVitaleAssertion() {
        final AssertionBuilder assertionBuilder = new AssertionBuilder();
        final Assertion assertion = assertionBuilder.buildObject();

        assertion.setVersion(SAMLVersion.VERSION_20);
        // The underscore keeps the ID a valid XML NCName whatever the first character of the UUID.
        assertion.setID("_" + UUID.randomUUID().toString());
        assertion.setIssueInstant(instant);

        Issuer issuerElt = (Issuer) createSamlObject(Issuer.DEFAULT_ELEMENT_NAME);
        // Unlike the professional assertion, this Issuer gets no Format.
        issuerElt.setValue(this.issuer);

        assertion.setIssuer(issuerElt);

        Subject subj = (Subject) createSamlObject(Subject.DEFAULT_ELEMENT_NAME);
        NameID nameId = (NameID) createSamlObject(NameID.DEFAULT_ELEMENT_NAME);
        nameId.setValue(this.nameId);
        nameId.setNameQualifier("VITALE");
        subj.setNameID(nameId);
        assertion.setSubject(subj);
        return assertion;
    }

    private XMLObject createSamlObject(QName qname) {
        return SamlHelper.INSTANCE
                .getXmlObjectBuilderFactory()
                .getBuilder(qname)
                .buildObject(qname);
    }

    /**
     * Each call builds a fresh assertion with a new random ID; no signature is added.
     */
    public Element toSamlAssertionElement() {
        final Assertion vitaleAssertion = toVitaleAssertion();
        try {
            final Marshaller marshaller = SamlHelper.INSTANCE.getMarshallerFactory().getMarshaller(vitaleAssertion);
            return marshaller.marshall(vitaleAssertion);
        } catch (MarshallingException ex) {
            throw new AmoContextException("Erreur lors de la sérialisation SAML 2.0", ex);
        }
    }
}
