package evdeza.bam.ctxbam;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * A NIR whose number and key were certified; it adds nothing to {@link NIR }.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NIRCertifie")
public class NIRCertifie extends NIR {

}
