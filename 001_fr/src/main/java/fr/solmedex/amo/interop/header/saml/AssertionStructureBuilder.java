/*
 * Collects the identifiers of the calling structure and derives from them the subject name used
 * for it in the AMO context. The structure id comes either from the first OU found in a
 * certificate DN through subjectDN, or directly from identifiantStructure, whichever is called
 * last. getSubjectNameId then combines it with the national or internal user id.
 */
package fr.solmedex.amo.interop.header.saml;

import fr.solmedex.amo.interop.header.AmoContextBuilder;
import fr.solmedex.amo.interop.header.AmoContextException;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

import org.opensaml.saml.saml2.core.Assertion;

public class AssertionStructureBuilder {

    private LdapName subjectDN;
    private String identifiantStructure;
    private String identifiantUtilisateurInterne;
    private String identifiantUtilisateurNational;

    private AmoContextBuilder parent;

    public AssertionStructureBuilder(AmoContextBuilder parent) {
        this.parent = parent;
    }

    public AssertionStructureBuilder() {
    }

    public AmoContextBuilder and() {
        return parent;
    }

    /**
     * Configure les informations de DCR de la structure appelante à partir du DN du certificat d'authentification.
     * @param ldap DN du certificat ex: "DC=fr,DC=gouv,DC=ameli,DC=cnsa,OU=STRUCTURE,CN=POSTE-EXEMPLE"
     * @return this pour chaîner
     */
    public AssertionStructureBuilder subjectDN(String ldap) {
        // LdapName lists RDNs from right to left, so the rightmost OU wins. Only its value is
        // kept, e.g. "STRUCTURE" from the sample DN. With no OU, the structure id keeps any
        // earlier value.
        try {
            this.subjectDN = new LdapName(ldap);
            this.subjectDN.getRdns().stream()
                    .filter(t -> t.getType().equals("OU"))
                    .findFirst()
                    .map(Rdn::getValue)
                    .map(Object::toString)
                    .ifPresent(ou -> this.identifiantStructure = ou);
            return this;
        } catch (InvalidNameException ex) {
            throw new AmoContextException("issuer not a valid ldap name " + ldap, ex);
        }
    }

    public AssertionStructureBuilder identifiantUtilisateurInterne(String internalId) {
        this.identifiantUtilisateurInterne = internalId;
        return this;
    }

    public AssertionStructureBuilder identifiantStructure(String identifiant) {
        this.identifiantStructure = identifiant;
        return this;
    }

    public AssertionStructureBuilder identifiantUtilisateurNational(String identifiant) {
        this.identifiantUtilisateurNational = identifiant;
        return this;
    }

    public String getIdentifiantStructure() {
        return identifiantStructure;
    }

    /**
     * A national user id takes precedence. Otherwise the structure id gets the prefix "3",
     * followed by "/" and the internal id when one is set, so STRUCTURE and u42 give
     * "3STRUCTURE/u42". With neither id set, the result is null.
     */
    public String getSubjectNameId() {
        if (identifiantUtilisateurNational != null)
            return identifiantUtilisateurNational;
        else if (identifiantStructure != null) {
            if (identifiantUtilisateurInterne != null) {
                return "3" + identifiantStructure + "/" + identifiantUtilisateurInterne;
            } else {
                return "3" + identifiantStructure;
            }
        }
        return null;
    }

    public Assertion toAssertion() {
        throw new UnsupportedOperationException("Not supported yet");
    }

}
