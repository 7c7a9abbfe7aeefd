/*
 * Converts between java.time values and XMLGregorianCalendar for XML binding. A single
 * DatatypeFactory is created when the class loads and shared by all conversions. Each method
 * returns null for null input, and toLocalDateTime goes through toInstant before applying the JVM
 * default zone.
 */
package fr.solmedex.amo.interop.tools;

import fr.solmedex.amo.interop.header.AmoContextException;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

public class XmlDataTypes {
    
    private static final DatatypeFactory XML_DATATYPE_FACTORY;
    
      static{
      
          try {
              
              XML_DATATYPE_FACTORY = DatatypeFactory.newInstance();
              
          } catch (DatatypeConfigurationException ex) {
              // Because this is thrown from a static initializer, the first use of the class fails
              // with ExceptionInInitializerError and later uses fail with NoClassDefFoundError.
              throw new AmoContextException(ex);
          }
      
      }
    
    /**
     * Converts an instant to an XML calendar in UTC, with millisecond precision.
     */
    public static XMLGregorianCalendar toXmlGregorianCalendar(Instant instant) {

        if (instant == null) {
            return null;
        }

        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        // toEpochMilli drops any digits of the instant below the millisecond.
        calendar.setTimeInMillis(instant.toEpochMilli());

        return XML_DATATYPE_FACTORY.newXMLGregorianCalendar(calendar);

    }
    
    public static Instant toInstant(XMLGregorianCalendar cal) {
        
        if(cal == null) {
            return null;
        }
        
        // The calendar's own offset is kept, so 10:00+02:00 gives 08:00Z; a calendar without one is read as UTC.
        return cal.toGregorianCalendar(cal.getTimeZone(0), null, null).toInstant();
            
        
    }
    
    public static LocalDateTime toLocalDateTime(XMLGregorianCalendar cal) {
        
        if(cal == null) {
            return null;
        }

        // The result depends on the host zone: 08:00Z becomes 10:00 on a JVM set to UTC+02:00.
        return LocalDateTime.ofInstant(toInstant(cal), ZoneId.systemDefault());
        
    }
    
}
