package evdeza.bam.ctxbam;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Couverture AMO du bénéficiaire: régime, organisme, centre, assuré et bénéficiaire.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Couverture", propOrder = {
    "grandRegime",
    "codeCentre",
    "organisme",
    "assure",
    "beneficiaire"
})
public class Couverture {

    @XmlElement(name = "GrandRegime")
    protected String grandRegime;
    @XmlElement(name = "CodeCentre")
    protected String codeCentre;
    @XmlElement(name = "Organisme")
    protected String organisme;
    @XmlElement(name = "ASSURE")
    protected Assure assure;
    @XmlElement(name = "BENEFICIAIRE")
    protected Beneficiaire beneficiaire;

    /**
     * Gets the value of the grandRegime property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGrandRegime() {
        return grandRegime;
    }

    /**
     * Sets the value of the grandRegime property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGrandRegime(String value) {
        this.grandRegime = value;
    }

    /**
     * Gets the value of the codeCentre property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCodeCentre() {
        return codeCentre;
    }

    /**
     * Sets the value of the codeCentre property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCodeCentre(String value) {
        this.codeCentre = value;
    }

    /**
     * Gets the value of the organisme property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOrganisme() {
        return organisme;
    }

    /**
     * Sets the value of the organisme property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOrganisme(String value) {
        this.organisme = value;
    }

    /**
     * Gets the value of the assure property.
     * 
     * @return
     *     possible object is
     *     {@link Assure }
     *     
     */
    public Assure getASSURE() {
        return assure;
    }

    /**
     * Sets the value of the assure property.
     * 
     * @param value
     *     allowed object is
     *     {@link Assure }
     *     
     */
    public void setASSURE(Assure value) {
        this.assure = value;
    }

    /**
     * Gets the value of the beneficiaire property.
     * 
     * @return
     *     possible object is
     *     {@link Beneficiaire }
     *     
     */
    public Beneficiaire getBENEFICIAIRE() {
        return beneficiaire;
    }

    /**
     * Sets the value of the beneficiaire property.
     * 
     * @param value
     *     allowed object is
     *     {@link Beneficiaire }
     *     
     */
    public void setBENEFICIAIRE(Beneficiaire value) {
        this.beneficiaire = value;
    }

}
