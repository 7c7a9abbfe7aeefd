package evdeza.bam.ctxbam;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly, and "id" is the only element in the sequence.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Assure", propOrder = {
    "id"
})
public class Assure {

    // This is written as the element "Id", qualified by the package namespace.
    @XmlElement(name = "Id")
    protected NIR id;

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link NIR }
     *     
     */
    public NIR getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link NIR }
     *     
     */
    public void setId(NIR value) {
        this.id = value;
    }

}
