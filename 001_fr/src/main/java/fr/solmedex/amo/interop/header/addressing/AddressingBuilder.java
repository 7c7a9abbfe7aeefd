/*
 * Builder for the WS-Addressing properties of a call. It holds an action and a message ID, which
 * toAddressing wraps as CXF AttributedURIType values.
 */
package fr.solmedex.amo.interop.header.addressing;

import java.util.UUID;

import org.apache.cxf.ws.addressing.AddressingProperties;
import org.apache.cxf.ws.addressing.AttributedURIType;

/**
 * Implémentation de l'en-tête [Addressing]
 *
 */
public class AddressingBuilder {

    private UUID messageId;
    private String action;

    public AddressingBuilder() {
        super();
    }

    public AddressingBuilder setMessageId(UUID messageId) {
        this.messageId = messageId;
        return this;
    }

    public AddressingBuilder setAction(String action) {
        this.action = action;
        return this;
    }

    public AddressingProperties toAddressing() {
        AddressingProperties addressing = new AddressingProperties();
        AttributedURIType actionAttr = new AttributedURIType();
        actionAttr.setValue(action);
        addressing.setAction(actionAttr);
        AttributedURIType messageIdAttr = new AttributedURIType();
        // setMessageId must have been given a non-null UUID before this call, since toString is
        // invoked on it; the action is copied even when null.
        messageIdAttr.setValue(messageId.toString());
        addressing.setMessageID(messageIdAttr);
        return addressing;
    }

}
