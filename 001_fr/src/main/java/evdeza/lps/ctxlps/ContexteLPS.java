package evdeza.lps.ctxlps;

import javax.xml.datatype.XMLGregorianCalendar;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Contexte CTXLPS; it is marshalled as the root element "ContexteLPS".
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContexteLPS", propOrder = {
    "nature",
    "version",
    "id",
    "temps",
    "emetteur",
    "lps"
})
@XmlRootElement(name = "ContexteLPS")
public class ContexteLPS {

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
    @XmlElement(name = "LPS")
    protected LOGICIEL lps;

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
     * Gets the value of the lps property.
     * 
     * @return
     *     possible object is
     *     {@link LOGICIEL }
     *     
     */
    public LOGICIEL getLPS() {
        return lps;
    }

    /**
     * Sets the value of the lps property.
     * 
     * @param value
     *     allowed object is
     *     {@link LOGICIEL }
     *     
     */
    public void setLPS(LOGICIEL value) {
        this.lps = value;
    }

}
