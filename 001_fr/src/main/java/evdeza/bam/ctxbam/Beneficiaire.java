package evdeza.bam.ctxbam;

import java.math.BigInteger;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly, in the order of propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Beneficiaire", propOrder = {
    "dateNai",
    "rang",
    "nir"
})
public class Beneficiaire {

    @XmlElement(name = "DateNai")
    protected String dateNai;
    @XmlElement(name = "Rang")
    protected BigInteger rang;
    @XmlElement(name = "Nir")
    protected NIRCertifie nir;

    /**
     * Gets the value of the dateNai property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDateNai() {
        return dateNai;
    }

    /**
     * Sets the value of the dateNai property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDateNai(String value) {
        this.dateNai = value;
    }

    /**
     * Gets the value of the rang property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getRang() {
        return rang;
    }

    /**
     * Sets the value of the rang property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setRang(BigInteger value) {
        this.rang = value;
    }

    /**
     * Gets the value of the nir property.
     * 
     * @return
     *     possible object is
     *     {@link NIRCertifie }
     *     
     */
    public NIRCertifie getNir() {
        return nir;
    }

    /**
     * Sets the value of the nir property.
     * 
     * @param value
     *     allowed object is
     *     {@link NIRCertifie }
     *     
     */
    public void setNir(NIRCertifie value) {
        this.nir = value;
    }

}
