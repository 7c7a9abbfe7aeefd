package fr.solmedex.amo.interop.header.bam;

import fr.solmedex.amo.interop.header.AmoContextBuilder;
import fr.solmedex.amo.interop.header.AmoContextHelper;
import fr.solmedex.amo.interop.tools.XmlDataTypes;

import java.math.BigInteger;
import java.time.Instant;
import java.util.UUID;

import evdeza.bam.ctxbam.Assure;
import evdeza.bam.ctxbam.Beneficiaire;
import evdeza.bam.ctxbam.ContexteBAM;
import evdeza.bam.ctxbam.Couverture;
import evdeza.bam.ctxbam.NIR;
import evdeza.bam.ctxbam.NIRCertifie;
import evdeza.bam.ctxbam.ObjectFactory;

/**
 * This Class helps to build the CTXBAM subcontext
 */
public class CtxBamBuilder {

    private static final ObjectFactory BAM_FACTORY = new ObjectFactory();
    private static final String VERSION = "01_02";
    private static final String CTXBAM = "CTXBAM";

    private UUID id = UUID.randomUUID();
    private Instant temps;
    private String emetteur;
    private String grandRegime;
    private String codeCaisse;
    private String codeCentre;
    private NIR nirAssure;
    private NIR nirBeneficiaire;
    private Integer rangBeneficiaire;
    private String dateNaissanceBeneficiaire;

    private AmoContextBuilder parent;

    public CtxBamBuilder(AmoContextBuilder parent) {
        this.parent = parent;
    }

    public CtxBamBuilder() {
    }

    /**
     * This is a utility method to move back to the parent of that subcontext
     * @return the parent context builder
     */
    public AmoContextBuilder and() {
        return parent;
    }

    /**
     * Renew an identifier to help when building many AmoContext successive
     * @return this CTXBAM Builder
     */
    public CtxBamBuilder renewId() {
        id = UUID.randomUUID();
        return this;
    }

    /**
     * Sets the time of creation of that context
     * @param temps the creation instant
     * @return this CTXBAM Builder
     */
    public CtxBamBuilder setTemps(Instant temps) {
        this.temps = temps;
        return this;
    }

    /**
     * Sets the identifier of the emitter of this context
     * @param emetteur the emitter identifier
     * @return this CTXBAM Builder
     */
    public CtxBamBuilder setEmetteur(String emetteur) {
        this.emetteur = emetteur;
        return this;
    }

    public String getEmetteur() {
        return emetteur;
    }

    /**
     * Sets the principal affiliation of the beneficiary for this context
     * @param grandRegime the regime code
     * @return this CTXBAM Builder
     */
    public CtxBamBuilder setGrandRegime(String grandRegime) {
        this.grandRegime = grandRegime;
        return this;
    }

    /**
     * Sets the technical id of the AMO caisse
     * @param codeCaisse the id to identify the AMO organisme in its regime
     * @return this CTXBAM Builder
     */
    public CtxBamBuilder setCodeCaisse(String codeCaisse) {
        this.codeCaisse = codeCaisse;
        return this;
    }

    /**
     * Sets the technical id of the AMO center
     * @param codeCentre the id to identify the AMO center in its cash desk
     * @return this CTXBAM Builder
     */
    public CtxBamBuilder setCodeCentre(String codeCentre) {
        this.codeCentre = codeCentre;
        return this;
    }

    /**
     * Set the Assure NIR and its key for the current context
     * @param nir the contributor NIR
     * @param cle the contributor NIR key
     * @return this CTXBAM Builder
     */
    public CtxBamBuilder setNirAssure(String nir, String cle) {
        this.nirAssure = _createNIR(nir, cle);
        return this;
    }

    /**
     * Sets all the elements that define who is the beneficiary (patient-client of the professional)
     * @param dateNaissance birthdate in format ddMMyyyy or yyMMdd
     * @param rang The rank of the patient according to the contributor
     * @param nir The NIR associated with the contributor
     * @param cle The NIR Key associated with the contributor
     * @return this CTXBAM Builder
     */
    public CtxBamBuilder setBeneficiaire(String dateNaissance, Integer rang, String nir, String cle) {
        this.dateNaissanceBeneficiaire = AmoContextHelper.mapDateNaissance(dateNaissance);
        this.rangBeneficiaire = rang;
        this.nirBeneficiaire = _createNIR(nir, cle);
        return this;
    }

    public ContexteBAM toContexteBAM() {
        ContexteBAM contexte = BAM_FACTORY.createContexteBAM();
        contexte.setNature(CTXBAM);
        contexte.setVersion(VERSION);
        contexte.setId(id.toString());
        contexte.setTemps(XmlDataTypes.toXmlGregorianCalendar(temps));
        contexte.setEmetteur(emetteur);
        Couverture couverture = BAM_FACTORY.createCouverture();
        couverture.setGrandRegime(grandRegime);
        couverture.setCodeCentre(codeCentre);
        couverture.setOrganisme(codeCaisse);
        if (nirAssure != null) {
            Assure assure = BAM_FACTORY.createAssure();
            assure.setId(nirAssure);
            couverture.setASSURE(assure);
        }
        if (rangBeneficiaire != null || dateNaissanceBeneficiaire != null || nirBeneficiaire != null) {
            Beneficiaire beneficiaire = BAM_FACTORY.createBeneficiaire();
            beneficiaire.setDateNai(dateNaissanceBeneficiaire);
            if (rangBeneficiaire != null) {
                beneficiaire.setRang(BigInteger.valueOf(rangBeneficiaire));
            }
            if (nirBeneficiaire != null && nirBeneficiaire.getNum() != null) {
                beneficiaire.setNir(_convertNIRToCertifie(nirBeneficiaire));
            }
            couverture.setBENEFICIAIRE(beneficiaire);
        }
        contexte.setCOUVERTURE(couverture);

        return contexte;
    }

    private NIR _createNIR(String nir, String cle) {
        NIR toReturn = BAM_FACTORY.createNIR();
        toReturn.setNum(nir);
        toReturn.setCle(cle);
        return toReturn;
    }

    private NIRCertifie _convertNIRToCertifie(NIR nir) {
        if (nir == null || nir.getNum() == null) {
            return null;
        }
        NIRCertifie toReturn = BAM_FACTORY.createNIRCertifie();
        toReturn.setNum(nir.getNum());
        toReturn.setCle(nir.getCle());
        return toReturn;
    }

}
