/*
 * Holds the OpenSAML factories shared by the assertion builders, as an enum singleton. The
 * constructor runs InitializationService.initialize once, on first access to INSTANCE, before any
 * builder or marshaller factory is read from the registry. If initialisation fails, the first
 * access ends in ExceptionInInitializerError, and later accesses to the enum fail as well.
 */
package fr.solmedex.amo.interop.header.saml;

import fr.solmedex.amo.interop.header.AmoContextException;

import org.opensaml.core.config.InitializationException;
import org.opensaml.core.config.InitializationService;
import org.opensaml.core.xml.XMLObjectBuilderFactory;
import org.opensaml.core.xml.config.XMLObjectProviderRegistrySupport;
import org.opensaml.core.xml.io.MarshallerFactory;
import org.opensaml.saml.saml2.core.impl.AttributeBuilder;
import org.opensaml.xmlsec.keyinfo.impl.X509KeyInfoGeneratorFactory;

/**
 * Rassemble les usines SAML partagées.
 */
public enum SamlHelper {
    INSTANCE;

    private final XMLObjectBuilderFactory xmlObjectBuilderFactory;
    private final AttributeBuilder attributeBuilder;
    private final MarshallerFactory marshallerFactory;
    /**
     * Static and configured in the static block, which runs after the INSTANCE constant has been
     * constructed; the constructor does not use it.
     */
    private static final X509KeyInfoGeneratorFactory keyInfoGeneratorFactory;
    
    static {
        keyInfoGeneratorFactory = new X509KeyInfoGeneratorFactory();
        // Makes every generated KeyInfo include the signer's certificate.
        keyInfoGeneratorFactory.setEmitEntityCertificate(true);

    }
    
    SamlHelper() {
        try {
            InitializationService.initialize();
            // Both factories are read only after initialize has filled the provider registry.
            marshallerFactory = XMLObjectProviderRegistrySupport.getMarshallerFactory();
            xmlObjectBuilderFactory = XMLObjectProviderRegistrySupport.getBuilderFactory();
            attributeBuilder = new AttributeBuilder();

        } catch (InitializationException ex) {
            throw new AmoContextException("Problème initialisation librairie SAML 3", ex);
        }
    }

    public AttributeBuilder getAttributeBuilder() {
        return attributeBuilder;
    }

    public MarshallerFactory getMarshallerFactory() {
        return marshallerFactory;
    }

    public XMLObjectBuilderFactory getXmlObjectBuilderFactory() {
        return xmlObjectBuilderFactory;
    }

    public X509KeyInfoGeneratorFactory getKeyInfoGeneratorFactory() {
        return keyInfoGeneratorFactory;
    }

}
