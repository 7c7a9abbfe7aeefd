/*
 * Builds and prints the AMO headers of one request from a card read as a PKCS#12 file and a
 * hand-filled CpsCardInfo. One AmoContextBuilder, made by AmoContextHelper from the card data and
 * certificate, supplies the WS-Security header with its Vitale assertion, then the LPS and BAM
 * contexts. Each of these is marshalled to XML with JAXB and printed. The WS-Addressing properties
 * are built separately, and only their action and message ID are printed.
 */
package fr.solmedex.example;

import fr.solmedex.amo.interop.header.AmoContextBuilder;
import fr.solmedex.amo.interop.header.AmoContextHelper;
import fr.solmedex.amo.interop.header.addressing.AddressingBuilder;
import fr.solmedex.amo.interop.header.lps.CtxLpsBuilder;
import fr.solmedex.amo.interop.security.p12.AmoP12Loader;
import fr.solmedex.cps.model.CpsCardInfo;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.JAXBException;

import java.io.StringWriter;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.X509Certificate;
import java.time.Instant;
import java.util.UUID;

import javax.xml.namespace.QName;

import org.apache.cxf.ws.addressing.AddressingProperties;
import org.oasis_open.docs.wss._2004._01.oasis_200401_wss_wssecurity_secext_1_0.TypeSecurity;

/**
 * What a caller of 001_fr does: the AMO headers of one request, built from a CPS card.
 * The card is the stand-in named by the settings cps.card.path and cps.card.password.
 */
public class AmoHeaderExample {

    /**
     * toSecurityHeader returns a bare TypeSecurity, so it is wrapped in a JAXBElement under this
     * wsse:Security name to marshal as a root element.
     */
    private static final QName SECURITY = new QName(
            "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd", "Security", "wsse");

    public static void main(String[] args) throws JAXBException, KeyStoreException {
        // Path and password come from system properties.
        KeyStore card = AmoP12Loader.load(System.getProperty("cps.card.path"), System.getProperty("cps.card.password"));
        // The certificate is the card entry named signature.
        X509Certificate certificate = (X509Certificate) card.getCertificate("signature");

        // Ce que le lecteur de carte lit : un professionnel exerçant dans deux structures
        CpsCardInfo cardInfo = new CpsCardInfo();
        CpsCardInfo.CpsInfoPs ps = new CpsCardInfo.CpsInfoPs();
        ps.setIdNatPs("899700218896");
        ps.setSpecOrdRpps("SM01");
        ps.setTypeCartePs("00");
        cardInfo.setInfoPs(ps);
        cardInfo.getActivitiesPs().add(activity("1499700218896001", "SA07"));
        cardInfo.getActivitiesPs().add(activity("1499700218896002", "SA08"));
        // Index 0 into activitiesPs; the default -1 means no activity is selected.
        cardInfo.setSelectedActivity(0);

        // The same certificate fills both certificate arguments, and 1499700218896002 is the ID of
        // the card's second activity.
        AmoContextBuilder context = AmoContextHelper.from(cardInfo, certificate, certificate, "1499700218896002", "751234567");
        // The Vitale assertion is filled before toSecurityHeader is called for the header printed
        // next.
        context.assertionVitale()
                .setCarteVitaleId("12345")
                .setIssuer("Vitale")
                .setInstant(Instant.now());
        System.out.println(toXml(new JAXBElement<>(SECURITY, TypeSecurity.class, context.toSecurityHeader())));

        // A fresh random UUID on each run, so the printed LPS context differs every time.
        context.lps().setLpsInfo(new CtxLpsBuilder.LpsInfo("IDAM-EXEMPLE", "1.0", UUID.randomUUID(), "EXEMPLE"));
        System.out.println(toXml(context.lps().toContexteLPS()));

        context.bam()
                .setGrandRegime("01")
                .setCodeCaisse("751")
                .setCodeCentre("0101")
                .setNirAssure("1850775123456", "12")
                .setBeneficiaire("01021985", 1, "2850775123456", "34");
        System.out.println(toXml(context.bam().toContexteBAM()));

        AddressingProperties addressing = new AddressingBuilder()
                .setAction("urn:exemple:action")
                .setMessageId(UUID.randomUUID())
                .toAddressing();
        System.out.println("Action : " + addressing.getAction().getValue());
        System.out.println("MessageID : " + addressing.getMessageID().getValue());
    }

    private static CpsCardInfo.CpsActivityPs activity(String structIdNat, String secteur) {
        CpsCardInfo.CpsActivityPs activity = new CpsCardInfo.CpsActivityPs();
        activity.setStructIdNat(structIdNat);
        activity.setStructSecActRpps(secteur);
        return activity;
    }

    private static String toXml(Object jaxbObject) throws JAXBException {
        // The JAXB context is built from the wrapped value's class, since a JAXBElement's own
        // class does not describe its content. The object given, wrapper included, is still what
        // gets marshalled.
        Object value = jaxbObject instanceof JAXBElement ? ((JAXBElement<?>) jaxbObject).getValue() : jaxbObject;
        StringWriter xml = new StringWriter();
        // A new JAXBContext per call lets this one helper serve the three header classes.
        JAXBContext.newInstance(value.getClass()).createMarshaller().marshal(jaxbObject, xml);
        return xml.toString();
    }
}
