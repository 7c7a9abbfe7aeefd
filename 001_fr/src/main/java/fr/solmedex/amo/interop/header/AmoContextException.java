/*
 * Unchecked exception thrown when an AMO context cannot be built or validated; it offers the four
 * standard RuntimeException constructors.
 */
package fr.solmedex.amo.interop.header;

public class AmoContextException extends RuntimeException {

    public AmoContextException() {
        super();
    }

    public AmoContextException(String message) {
        super(message);
    }

    public AmoContextException(String message, Throwable cause) {
        super(message, cause);
    }

    public AmoContextException(Throwable cause) {
        super(cause);
    }

}
