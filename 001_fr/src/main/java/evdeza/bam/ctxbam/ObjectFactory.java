package evdeza.bam.ctxbam;

import jakarta.xml.bind.annotation.XmlRegistry;

/**
 * Creates the classes of the package evdeza.bam.ctxbam.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create an instance of {@link ContexteBAM }
     * 
     */
    public ContexteBAM createContexteBAM() {
        return new ContexteBAM();
    }

    /**
     * Create an instance of {@link Couverture }
     * 
     */
    public Couverture createCouverture() {
        return new Couverture();
    }

    /**
     * Create an instance of {@link Assure }
     * 
     */
    public Assure createAssure() {
        return new Assure();
    }

    /**
     * Create an instance of {@link Beneficiaire }
     * 
     */
    public Beneficiaire createBeneficiaire() {
        return new Beneficiaire();
    }

    /**
     * Create an instance of {@link NIR }
     * 
     */
    public NIR createNIR() {
        return new NIR();
    }

    /**
     * Create an instance of {@link NIRCertifie }
     * 
     */
    public NIRCertifie createNIRCertifie() {
        return new NIRCertifie();
    }

}
