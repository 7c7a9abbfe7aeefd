package fr.solmedex.igcsante;

/**
 * Classe utilisée pour retourner une erreur en cas de non fonctionnement.
 */
public class IGCSanteException extends RuntimeException
{
    public IGCSanteException(final String pMessage)
    {
        super(pMessage);
    }

    public IGCSanteException(final String pMessage, final Throwable pCause)
    {
        super(pMessage, pCause);
    }

    public IGCSanteException(Throwable cause)
    {
        super(cause);
    }
}
