/*
 * Unchecked exception that carries a message and its underlying cause.
 */
package fr.solmedex.amo.interop;

public class AmoException extends RuntimeException {

    public AmoException(String message, Throwable cause) {
        super(message, cause);
    }

}
