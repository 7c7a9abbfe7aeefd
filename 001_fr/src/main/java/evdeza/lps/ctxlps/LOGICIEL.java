package evdeza.lps.ctxlps;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Identité du logiciel (LPS) qui émet le contexte.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LOGICIEL", propOrder = {
    "idam",
    "instance",
    "nom",
    "version"
})
public class LOGICIEL {

    @XmlElement(name = "IDAM")
    protected IdentiteStringRef idam;
    @XmlElement(name = "Instance")
    protected String instance;
    @XmlElement(name = "Nom")
    protected String nom;
    @XmlElement(name = "Version")
    protected String version;

    /**
     * Gets the value of the idam property.
     * 
     * @return
     *     possible object is
     *     {@link IdentiteStringRef }
     *     
     */
    public IdentiteStringRef getIDAM() {
        return idam;
    }

    /**
     * Sets the value of the idam property.
     * 
     * @param value
     *     allowed object is
     *     {@link IdentiteStringRef }
     *     
     */
    public void setIDAM(IdentiteStringRef value) {
        this.idam = value;
    }

    /**
     * Gets the value of the instance property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInstance() {
        return instance;
    }

    /**
     * Sets the value of the instance property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setInstance(String value) {
        this.instance = value;
    }

    /**
     * Gets the value of the nom property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNom() {
        return nom;
    }

    /**
     * Sets the value of the nom property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNom(String value) {
        this.nom = value;
    }

    /**
     * Gets the value of the version property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVersion(String value) {
        this.version = value;
    }

}
