/*
 * Static helpers for AMO contexts: they convert birth dates to ISO form, create a preconfigured
 * AmoContextBuilder, and check the length of the billing identifier.
 */
package fr.solmedex.amo.interop.header;

import fr.solmedex.cps.model.CpsCardInfo;

import java.security.cert.X509Certificate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AmoContextHelper {

    private static final Logger log = LoggerFactory.getLogger(AmoContextHelper.class);

    private static final int FINESS_LENGTH = 9;
    private static final int SIRET_LENGTH = 14;

    /**
     * Accepts only 8 or 6 digits. "15031985" becomes "1985-03-15", and "850315" also becomes
     * "1985-03-15" because the century is fixed at 19. Null yields null, and any other length
     * throws.
     */
    public static String mapDateNaissance(String dateNaissance) {
        if (dateNaissance == null) {
            return null;
        }
        // ddMMyyyy -> yyyy-MM-dd
        if (dateNaissance.length() == 8 && checkDigits(dateNaissance)) {
            return dateNaissance.substring(4, 8) + "-" + dateNaissance.substring(2, 4) + "-" + dateNaissance.substring(0, 2);
        }
        // yyMMdd -> 19yy-MM-dd
        if (dateNaissance.length() == 6 && checkDigits(dateNaissance)) {
            return "19" + dateNaissance.substring(0, 2) + "-" + dateNaissance.substring(2, 4) + "-" + dateNaissance.substring(4, 6);
        }
        throw new AmoContextException(String.format("Mauvais format de la date de naissance : %s", dateNaissance));
    }

    private static boolean checkDigits(String date) {
        // Non-digit input throws here with the generic date message rather than returning false,
        // so the birth-date message is reached only for wrong lengths.
        if (!date.matches("[0-9]+")) {
            throw new AmoContextException(String.format("Mauvais format de la date %s", date));
        }
        return true;
    }

    public static AmoContextBuilder from(CpsCardInfo cardInfo, X509Certificate signatureCertificat, X509Certificate authentificationCertificate,  String idNationalStructure, String idFacturationStructure) {
        return new AmoContextBuilder().with(cardInfo, signatureCertificat, authentificationCertificate, idNationalStructure, idFacturationStructure);
    }

    public static void checkIdentifiantFacturation(String idFacturation, boolean strictCheck) {
        // Only the length is checked: 9 (FINESS) or 14 (SIRET) characters pass, so a 10-character
        // value fails. When not strict, the message is only logged at info level.
        if (idFacturation == null || (idFacturation.length() != FINESS_LENGTH && idFacturation.length() != SIRET_LENGTH)) {
            AmoContextException ex = new AmoContextException("Le contexte doit contenir l'identifiantFacturation (" + idFacturation +
                ") de l'établissement géographique (numéro Finess sur " + FINESS_LENGTH + " caracteres, ou SIRET sur " + SIRET_LENGTH +  " caractères)");
            if (strictCheck) {
                throw ex;
            }
            log.info(ex.getMessage());
        }
    }

}
