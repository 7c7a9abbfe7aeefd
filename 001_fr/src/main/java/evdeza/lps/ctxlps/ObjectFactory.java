package evdeza.lps.ctxlps;

import jakarta.xml.bind.annotation.XmlRegistry;

/**
 * Creates the classes of the package evdeza.lps.ctxlps.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create an instance of {@link ContexteLPS }
     * 
     */
    public ContexteLPS createContexteLPS() {
        return new ContexteLPS();
    }

    /**
     * Create an instance of {@link LOGICIEL }
     * 
     */
    public LOGICIEL createLOGICIEL() {
        return new LOGICIEL();
    }

    /**
     * Create an instance of {@link IdentiteStringRef }
     * 
     */
    public IdentiteStringRef createIdentiteStringRef() {
        return new IdentiteStringRef();
    }

}
