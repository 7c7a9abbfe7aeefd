/**
 * Puts every element of this package, nested ones included, in the urn:evdeza:lps:ctxlps
 * namespace.
 */
@XmlSchema(namespace = "urn:evdeza:lps:ctxlps", elementFormDefault = XmlNsForm.QUALIFIED)
package evdeza.lps.ctxlps;

import jakarta.xml.bind.annotation.XmlNsForm;
import jakarta.xml.bind.annotation.XmlSchema;
