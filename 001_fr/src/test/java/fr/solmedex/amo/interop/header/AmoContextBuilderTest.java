/*
 * Tests AmoContextHelper and AmoContextBuilder end to end: a test card with two activities goes
 * in, and the WS-Security header, SAML assertions and CTXLPS/CTXBAM contexts come out. These are
 * marshalled to XML and read back. The signing certificate is loaded once from a PKCS#12 file
 * whose path and password come from system properties, so every test needs those set. Assertions
 * are parsed back with OpenSAML to check the signature and attributes, while contexts are checked
 * through a namespace-aware DOM.
 */
package fr.solmedex.amo.interop.header;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.solmedex.amo.interop.security.p12.AmoP12Loader;
import fr.solmedex.cps.model.CpsCardInfo;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBElement;

import java.io.StringReader;
import java.io.StringWriter;
import java.security.cert.X509Certificate;
import java.time.Instant;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.oasis_open.docs.wss._2004._01.oasis_200401_wss_wssecurity_secext_1_0.TypeSecurity;
import org.opensaml.core.xml.config.XMLObjectProviderRegistrySupport;
import org.opensaml.core.xml.schema.XSString;
import org.opensaml.saml.saml2.core.Assertion;
import org.opensaml.saml.security.impl.SAMLSignatureProfileValidator;
import org.opensaml.security.x509.BasicX509Credential;
import org.opensaml.xmlsec.signature.support.SignatureValidator;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

class AmoContextBuilderTest {

    private static final String WSSE = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
    private static X509Certificate certificate;

    @BeforeAll
    static void readCard() throws Exception {
        // Takes the certificate stored under the alias "signature", which later also verifies the
        // professional assertion's signature.
        certificate = (X509Certificate) AmoP12Loader.load(System.getProperty("cps.card.path"),
                System.getProperty("cps.card.password")).getCertificate("signature");
    }

    /**
     * Activity S1 (sector SA07) sits at index 0 and S2 (SA08) at index 1. selectedActivity picks
     * one by index, and the tests pass -1 for no selection.
     */
    static CpsCardInfo card(int selectedActivity) {
        CpsCardInfo card = new CpsCardInfo();
        CpsCardInfo.CpsInfoPs ps = new CpsCardInfo.CpsInfoPs();
        ps.setIdNatPs("899700218896");
        ps.setSpecOrdRpps("SM01");
        ps.setTypeCartePs("00");
        card.setInfoPs(ps);
        card.getActivitiesPs().add(activity("S1", "SA07"));
        card.getActivitiesPs().add(activity("S2", "SA08"));
        card.setSelectedActivity(selectedActivity);
        return card;
    }

    private static CpsCardInfo.CpsActivityPs activity(String id, String secteur) {
        CpsCardInfo.CpsActivityPs activity = new CpsCardInfo.CpsActivityPs();
        activity.setStructIdNat(id);
        activity.setStructSecActRpps(secteur);
        return activity;
    }

    private static AmoContextBuilder from(CpsCardInfo card, String idNationalStructure, String idFacturation) {
        return AmoContextHelper.from(card, certificate, certificate, idNationalStructure, idFacturation);
    }

    private static Document marshal(Object jaxb, Class<?> type) throws Exception {
        StringWriter xml = new StringWriter();
        JAXBContext.newInstance(type).createMarshaller().marshal(jaxb, xml);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml.toString())));
    }

    private static String text(Document doc, String name) {
        // Returns the text of the first element with that local name in any namespace. If there is
        // no such element, item(0) is null and the call throws.
        return doc.getElementsByTagNameNS("*", name).item(0).getTextContent();
    }

    private static Map<String, String> attributes(Assertion assertion) {
        Map<String, String> values = new HashMap<>();
        // Keeps only the first attribute statement and each attribute's first value, read as a
        // string. A repeated name overwrites the earlier value.
        assertion.getAttributeStatements().get(0).getAttributes().forEach(attribute ->
                values.put(attribute.getName(), ((XSString) attribute.getAttributeValues().get(0)).getValue()));
        return values;
    }

    private static String secteur(AmoContextBuilder context) throws Exception {
        Element element = context.assertionPs().toSamlAssertionElement();
        Assertion assertion = (Assertion) XMLObjectProviderRegistrySupport.getUnmarshallerFactory()
                .getUnmarshaller(element).unmarshall(element);
        return attributes(assertion).get("secteurActivite");
    }

    @Test
    void securityHeaderHoldsTheSignedProfessionalAndVitaleAssertions() throws Exception {
        // The selected activity 0 is S1, yet the national id S2 is passed. The assertion must
        // therefore carry SA08, so the explicit id wins over the selection.
        AmoContextBuilder context = from(card(0), "S2", "751234567");
        context.assertionVitale().setCarteVitaleId("12345").setIssuer("Vitale").setInstant(Instant.now());

        TypeSecurity header = context.toSecurityHeader();
        Document doc = marshal(new JAXBElement<>(new QName(WSSE, "Security"), TypeSecurity.class, header), TypeSecurity.class);
        NodeList assertions = doc.getElementsByTagNameNS("urn:oasis:names:tc:SAML:2.0:assertion", "Assertion");
        // There are two assertions here but only one in the billing test, where no Vitale values
        // are set. The professional assertion comes first.
        assertEquals(2, assertions.getLength());

        Element psElement = (Element) assertions.item(0);
        Assertion ps = (Assertion) XMLObjectProviderRegistrySupport.getUnmarshallerFactory()
                .getUnmarshaller(psElement).unmarshall(psElement);
        // The profile check validates the signature's structure, and the next call verifies it
        // cryptographically against the card certificate.
        new SAMLSignatureProfileValidator().validate(ps.getSignature());
        SignatureValidator.validate(ps.getSignature(), new BasicX509Credential(certificate));
        assertEquals(certificate.getSubjectX500Principal(),
                new javax.security.auth.x500.X500Principal(ps.getIssuer().getValue()));
        assertEquals("899700218896", ps.getSubject().getNameID().getValue());
        assertEquals("CPS", ps.getSubject().getNameID().getNameQualifier());
        assertEquals(Map.of("codeSpecialite", "SM01", "secteurActivite", "SA08", "identifiantFacturation", "751234567"),
                attributes(ps));

        Element vitale = (Element) assertions.item(1);
        // The card number "12345" comes out left-padded with zeros to 12 characters: 7 zeros plus
        // 5 digits.
        assertEquals("000000012345", vitale.getElementsByTagNameNS("*", "NameID").item(0).getTextContent());
    }

    @Test
    void structureIsChosenByNationalIdElseBySelectedActivity() throws Exception {
        // With card(1) the selection points to S2, but the explicit S1 overrides it; without an
        // id, the selection gives SA08. An unknown id S9, or no selection and no id, already fails
        // when the builder is created.
        assertEquals("SA07", secteur(from(card(1), "S1", "751234567")));
        assertEquals("SA08", secteur(from(card(1), null, "751234567")));
        assertThrows(AmoContextException.class, () -> from(card(0), "S9", "751234567"));
        assertThrows(AmoContextException.class, () -> from(card(-1), null, "751234567"));
    }

    @Test
    void billingIdIsCheckedStrictlyUnlessRelaxed() {
        // The billing id is checked only when the header is built, not in from. Nine and fourteen
        // digits pass, and four digits fail unless checkStrictFacturation(false) is set.
        assertDoesNotThrow(() -> from(card(0), null, "751234567").toSecurityHeader());
        assertDoesNotThrow(() -> from(card(0), null, "75123456700012").toSecurityHeader());
        assertThrows(AmoContextException.class, () -> from(card(0), null, "7512").toSecurityHeader());
        assertEquals(1, from(card(0), null, "7512").checkStrictFacturation(false).toSecurityHeader().getAny().size());
    }

    @Test
    void birthDatesAreMappedToIsoDates() {
        // Eight digits are read as ddMMyyyy and six as yyMMdd, and both give 1985-02-01. An ISO
        // date or a non-digit is rejected.
        assertEquals("1985-02-01", AmoContextHelper.mapDateNaissance("01021985"));
        assertEquals("1985-02-01", AmoContextHelper.mapDateNaissance("850201"));
        assertThrows(AmoContextException.class, () -> AmoContextHelper.mapDateNaissance("1985-02-01"));
        assertThrows(AmoContextException.class, () -> AmoContextHelper.mapDateNaissance("0102198A"));
    }

    @Test
    void contextsHoldTheValuesSet() throws Exception {
        AmoContextBuilder context = from(card(0), null, "751234567");
        UUID instance = UUID.randomUUID();
        // The LPS emitter is the card's national id, and the name is built from name and version
        // as urn:lps:LOGI:2.1. The IDAM element carries R="4".
        context.lps().setLpsInfo("IDAM-1", "2.1", instance, "LOGI");
        Document lps = marshal(context.lps().toContexteLPS(), evdeza.lps.ctxlps.ContexteLPS.class);
        assertEquals("CTXLPS", text(lps, "Nature"));
        assertEquals("899700218896", text(lps, "Emetteur"));
        assertEquals("urn:lps:LOGI:2.1", text(lps, "Nom"));
        assertEquals(instance.toString(), text(lps, "Instance"));
        assertEquals("IDAM-1", text(lps, "IDAM"));
        assertEquals("4", ((Element) lps.getElementsByTagNameNS("*", "IDAM").item(0)).getAttribute("R"));

        // setCodeCaisse fills the Organisme element. While no beneficiary is set, no BENEFICIAIRE
        // element is written at all.
        context.bam().setGrandRegime("01").setCodeCaisse("751").setCodeCentre("0101").setNirAssure("1850775123456", "12");
        Document bam = marshal(context.bam().toContexteBAM(), evdeza.bam.ctxbam.ContexteBAM.class);
        assertEquals("CTXBAM", text(bam, "Nature"));
        assertEquals("751", text(bam, "Organisme"));
        assertEquals("1850775123456", text(bam, "Num"));
        assertFalse(bam.getElementsByTagNameNS("*", "BENEFICIAIRE").getLength() > 0);

        // The six-digit birth date 850201 comes out as 1985-02-01, as with mapDateNaissance, and
        // the rank 2 is written as text.
        context.bam().setBeneficiaire("850201", 2, "2850775123456", "34");
        bam = marshal(context.bam().toContexteBAM(), evdeza.bam.ctxbam.ContexteBAM.class);
        assertEquals("1985-02-01", text(bam, "DateNai"));
        assertEquals("2", text(bam, "Rang"));
        // getTextContent on Nir joins the text of its Num and Cle children, so only the prefix is
        // checked.
        assertTrue(((Element) bam.getElementsByTagNameNS("*", "Nir").item(0)).getTextContent().startsWith("2850775123456"));
    }
}
