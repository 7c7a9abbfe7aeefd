package evdeza.bam.ctxbam;

import javax.xml.datatype.XMLGregorianCalendar;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Contexte CTXBAM; it is marshalled as the root element "ContexteBAM".
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContexteBAM", propOrder = {
    "nature",
    "version",
    "id",
    "temps",
    "emetteur",
    "couverture"
})
@XmlRootElement(name = "ContexteBAM")
public class ContexteBAM {

    @XmlElement(name = "Nature")
    protected String nature;
    @XmlElement(name = "Version")
    protected String version;
    @XmlElement(name = "Id")
    protected String id;
    @XmlElement(name = "Temps")
    protected XMLGregorianCalendar temps;
    @XmlElement(name = "Emetteur")
    protected String emetteur;
    @XmlElement(name = "COUVERTURE")
    protected Couverture couverture;

    /**
     * Gets the value of the nature property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNature() {
        return nature;
    }

    /**
     * Sets the value of the nature property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNature(String value) {
        this.nature = value;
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

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the temps property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getTemps() {
        return temps;
    }

    /**
     * Sets the value of the temps property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setTemps(XMLGregorianCalendar value) {
        this.temps = value;
    }

    /**
     * Gets the value of the emetteur property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEmetteur() {
        return emetteur;
    }

    /**
     * Sets the value of the emetteur property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEmetteur(String value) {
        this.emetteur = value;
    }

    /**
     * Gets the value of the couverture property.
     * 
     * @return
     *     possible object is
     *     {@link Couverture }
     *     
     */
    public Couverture getCOUVERTURE() {
        return couverture;
    }

    /**
     * Sets the value of the couverture property.
     * 
     * @param value
     *     allowed object is
     *     {@link Couverture }
     *     
     */
    public void setCOUVERTURE(Couverture value) {
        this.couverture = value;
    }

}
