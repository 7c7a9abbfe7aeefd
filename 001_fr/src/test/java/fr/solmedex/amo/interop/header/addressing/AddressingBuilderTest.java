/*
 * Checks two helpers used for message headers. The addressing builder must put the given action
 * and message ID into CXF's addressing properties. Converting an instant to an XML date must keep
 * only milliseconds and render in UTC, and converting back must respect any timezone offset.
 */
package fr.solmedex.amo.interop.header.addressing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import fr.solmedex.amo.interop.tools.XmlDataTypes;

import java.time.Instant;
import java.util.UUID;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.cxf.ws.addressing.AddressingProperties;
import org.junit.jupiter.api.Test;

class AddressingBuilderTest {

    @Test
    void addressingCarriesActionAndMessageId() {
        UUID messageId = UUID.randomUUID();
        // The builder is chained and toAddressing() comes last, so the properties carry everything
        // set before it.
        AddressingProperties addressing = new AddressingBuilder().setAction("urn:action").setMessageId(messageId).toAddressing();
        assertEquals("urn:action", addressing.getAction().getValue());
        assertEquals(messageId.toString(), addressing.getMessageID().getValue());
    }

    @Test
    void xmlDatesAreUtcToTheMillisecond() throws Exception {
        XMLGregorianCalendar calendar = XmlDataTypes.toXmlGregorianCalendar(Instant.parse("2024-03-05T12:00:00.123456789Z"));
        // The instant has nanoseconds .123456789, but only the millisecond part .123 remains,
        // followed by Z for UTC.
        assertEquals("2024-03-05T12:00:00.123Z", calendar.toXMLFormat());
        assertEquals(Instant.parse("2024-03-05T12:00:00.123Z"), XmlDataTypes.toInstant(calendar));
        // 14:00 at +02:00 is the same moment as 12:00Z, so toInstant applies the calendar's offset
        // rather than reading the wall time alone.
        assertEquals(Instant.parse("2024-03-05T12:00:00.123Z"),
                XmlDataTypes.toInstant(DatatypeFactory.newInstance().newXMLGregorianCalendar("2024-03-05T14:00:00.123+02:00")));
    }
}
