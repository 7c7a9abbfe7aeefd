/*
 * Checks how the SAML assertion structure picks its subject NameID. With only an internal user ID
 * there is none. Once a subject DN is set, the structure ID comes out prefixed and joined to the
 * internal ID. A national ID, when given, takes over.
 */
package fr.solmedex.amo.interop.header.saml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import fr.solmedex.amo.interop.header.AmoContextBuilder;

import org.junit.jupiter.api.Test;

class AssertionStructureBuilderTest {

    @Test
    void subjectNameIdIsNationalIdElseStructureWithInternalId() {
        AssertionStructureBuilder structure = new AmoContextBuilder().assertionStructure();
        assertNull(structure.identifiantUtilisateurInterne("u9").getSubjectNameId());

        structure.subjectDN("DC=fr,DC=gouv,DC=ameli,OU=123,CN=POSTE-EXEMPLE");
        // The structure ID is the OU value of the DN.
        assertEquals("123", structure.getIdentifiantStructure());
        // The OU value 123 becomes 3123, then /u9 is appended for the internal user set above;
        // with a null internal ID, only 3123 is left.
        assertEquals("3123/u9", structure.getSubjectNameId());
        assertEquals("3123", structure.identifiantUtilisateurInterne(null).getSubjectNameId());
        assertEquals("899700218896", structure.identifiantUtilisateurNational("899700218896").getSubjectNameId());
    }
}
