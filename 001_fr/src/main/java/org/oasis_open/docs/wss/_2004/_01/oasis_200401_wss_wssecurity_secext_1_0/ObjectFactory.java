package org.oasis_open.docs.wss._2004._01.oasis_200401_wss_wssecurity_secext_1_0;

import jakarta.xml.bind.annotation.XmlRegistry;

/**
 * Creates the classes of the WS-Security extension package.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create an instance of {@link TypeSecurity }
     * 
     */
    public TypeSecurity createTypeSecurity() {
        return new TypeSecurity();
    }

}
