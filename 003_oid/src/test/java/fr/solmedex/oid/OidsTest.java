/*
 * Checks the OID registry: lookup by value, parents generated for undeclared intermediate arcs,
 * and appending arcs to an OID.
 */
package fr.solmedex.oid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class OidsTest {

    @Test
    void registryFindsDeclaredAndGeneratedOids() {
        Oid insNir = Oids.get("1.2.250.1.213.1.4.8").orElseThrow();
        assertEquals("INS NIR", insNir.name());
        assertEquals(Oids.ANS_1_2_250_1_213._1_4_8_INS_NIR, insNir);

        Oid cdaSection = Oids.HL7_2_16_840_1_113883._10_12_201_CDA_SECTION;
        // 2.16.840.1.113883.10.12 is not declared, so it comes back generated and without a name.
        Oid generated = cdaSection.getParent().orElseThrow();
        assertEquals("2.16.840.1.113883.10.12", generated.val());
        assertNull(generated.name());
        assertEquals("2.16.840.1.113883.10", generated.getParent().orElseThrow().val());

        // A single-arc OID has no parent.
        assertTrue(Oid.from("2").getParent().isEmpty());
        // __ appends arcs and accepts them with or without a leading dot.
        assertEquals(Oid.from("1.2.250.1.1.1"), Oids._1_2_250_1_AFNOR.__(".1.1"));
        assertEquals("1.2.250.1.1.1", Oids._1_2_250_1_AFNOR.__("1.1").val());
    }
}
