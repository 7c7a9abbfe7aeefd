/*
 * Checks AmoP12Loader's lookup order and failures, and the equality rule of AmoP12Resource.
 */
package fr.solmedex.amo.interop.security.p12;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.solmedex.amo.interop.AmoException;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class AmoP12Test {

    @Test
    void loadReadsAFileElseTheClasspathByBaseName() throws Exception {
        // An absolute file path to the same PKCS#12, so the first load reads it from disk.
        String file = Path.of(AmoP12Test.class.getResource("/client.p12").toURI()).toString();
        assertTrue(AmoP12Loader.load(file, "changeit").containsAlias("client"));
        // The folder does not exist, yet the load succeeds: the loader falls back to the classpath
        // resource with the same base name, client.p12.
        assertTrue(AmoP12Loader.load("no/such/folder/client.p12", "changeit").containsAlias("client"));

        // A wrong password, and a name found neither on disk nor on the classpath, both end in
        // AmoException.
        assertThrows(AmoException.class, () -> AmoP12Loader.load(file, "wrong-password"));
        assertThrows(AmoException.class, () -> AmoP12Loader.load("no/such/folder/none.p12", "changeit"));
    }

    @Test
    void resourcesAreEqualByNameAndPath() {
        AmoP12Provider.AmoP12Resource resource = AmoP12Provider.AmoP12Resource.builder().name("amo").path("a.p12").build();
        // Equality ignores the password, and a resource never equals an AmoP12 even with the same
        // name.
        assertEquals(resource, AmoP12Provider.AmoP12Resource.builder().name("amo").path("a.p12").password("x").build());
        assertNotEquals(resource, AmoP12Provider.AmoP12Resource.builder().name("amo").path("b.p12").build());
        assertNotEquals(resource, AmoP12Provider.AmoP12.builder().name("amo").build());
    }
}
