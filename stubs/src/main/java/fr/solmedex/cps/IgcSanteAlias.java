package fr.solmedex.cps;

/**
 * Stand-in for the CPS card reader library (the card and its reader are not here): the keys of
 * the card, by their IGC Santé use. Each names the entry of the same name, in lower case, in the
 * PKCS#12 file that stands in for the card.
 */
public enum IgcSanteAlias {
    SIGNATURE
}
