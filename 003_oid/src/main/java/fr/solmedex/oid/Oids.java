/*
 * Keeps a static registry that maps each dotted value to its Oid, filled as a side effect of the
 * nested classes' static initialisers. Every registration reaches put(String, String), which
 * stores the entry, replacing any earlier one with the same value, and then adds each missing
 * ancestor as an unlabelled Oid. Each nested class builds children of its ROOT through its own __
 * helpers, which call put with that root. get and Oid.getParent read the registry, and
 * getParentValue is the string rule shared by branch generation and parent lookup.
 */
package fr.solmedex.oid;

import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;

/**
 * <p>Classe contenant la liste des oid utilisés en santé en France.</p>
 * <p>Ces oids sont répartis par autorité responsable de l'élaboration et de la maintenance.</p>
 */
public class Oids {
    /**
     * <p>Ensemble des oids référencés, y compris les branches parentes générées.</p>
     */
    private static Map<String, Oid> oids = new TreeMap<>();


    /* Instanciation forçant l'initialisation des branches HL7 et ANS */
    private static HL7_2_16_840_1_113883 hl7 = new HL7_2_16_840_1_113883();
    /**
     * Both instances exist only to run the HL7 and ANS static initialisers during this class's own
     * initialisation. The map must be declared above them because those initialisers call put and
     * would otherwise find it null.
     */
    private static ANS_1_2_250_1_213 ans = new ANS_1_2_250_1_213();


    public static final Oid _1_2_250_1_AFNOR = put("1.2.250.1", "AFNOR");


    /**
     * GIP CPS
     */
    public static class GIP_CPS_1_2_250_1_71 {
        /* Préfixe de la branche GIP CPS */
        public static final Oid ROOT = put("1.2.250.1.71", "GIP CPS");
        public static final Oid _1_4_2_5_R01_ENSEMBLE_SAVOIR_FAIRE = __("1.4.2.5", "Ensemble Savoir Faire-CISIS");
        public static final Oid _1_2_7_G15_PROFESSIONS = __("1.2.7", "Professions");
        public static final Oid _1_2_8_G16_FUTURES_PROFESSIONS = __("1.2.8", "Futures Professions");
        /**
         * Suffixe CPS pour les structures professionnelles individuelles
         */
        @Deprecated
        public static final Oid _4_2_1_AUTEUR = __("4.2.1", "Auteur");
        /**
         * Suffixe CPS pour les structures professionnelles individuelles
         * (oid préférentiel à utiliser)
         */
        public static final Oid _4_2_1_PROFESSIONNEL = __("4.2.1", "Professionnel");
        /**
         * Suffixe CPS pour les structures institutionnelles
         */
        public static final Oid _4_2_2_INSTITUTION = __("4.2.2", "Institution");

        /**
         * Registers ROOT plus suffix under displayName. Because put replaces by value, the two
         * 4.2.1 fields above leave only the "Professionnel" entry in the registry, while both
         * fields keep their own instances, which compare equal.
         */
        public static final Oid __(String suffix, String displayName) {
            return put(GIP_CPS_1_2_250_1_71.ROOT, suffix, displayName);
        }
    }

    /**
     * ANS
     */
    public static class ANS_1_2_250_1_213 {
        /* Préfixe de la branche ANS */
        public static final Oid ROOT = put("1.2.250.1.213", "ANS");
        /* MODELES CDA */
        public static final Oid _1_1_1_MODELE_CDA = __(".1.1.1", "ANS Modele CDA");
        /**
         * The leading dot in the model suffix above is kept by Oid's suffix rule, so that entry is
         * 1.2.250.1.213.1.1.1. That entry is this one's parent and is already registered, so no
         * branch is generated.
         */
        public static final Oid _1_1_1_1_CI_SIS = __("1.1.1.1", "ANS CI_SIS");
        public static final Oid _1_1_1_36_CNAM_HR = __("1.1.1.36", "ANS CNAM HR");
        public static final Oid _1_1_1_37_VACCINATION = __("1.1.1.37", "ANS VACCINATION");
        public static final Oid _1_1_1_46_VAC_NOTE = __("1.1.1.46", "ANS VAC-NOTE");
        public static final Oid _1_1_1_51_IPS_FR = __("1.1.1.51", "ANS IPS-FR");
        public static final Oid _1_1_1_60_DLU = __("1.1.1.60", "ANS IPS-DLU");
        public static final Oid _1_1_1_55_CR_BIO = __("1.1.1.55", "ANS CR-BIO");
        /* TEMPLATES ROOT */
        public static final Oid _1_1_2_147_VACCINATIONS_SECTION = __("1.1.2.147", "Template FR-Vaccinations section");
        public static final Oid _1_1_2_70_CR_BIO_SECTION = __("1.1.2.70", "Template FR-CR_BIO section chapitre");
        public static final Oid _1_1_2_71_CR_BIO_SOUS_SECTION = __("1.1.2.71", "Template FR-CR_BIO section sous chapitre");
        /* TEMPLATES */
        public static final Oid _1_1_3_18_DOCUMENT_ATTACHE = __("1.1.3.18", "Conformité FR-Document-attache");
        public static final Oid _1_1_3_29_SEVERITE = __("1.1.3.29", "Conformité FR-Severite");
        public static final Oid _1_1_3_30_STATUT_DU_PROBLEME = __("1.1.3.30", "Conformité FR-Statut-du-probleme");
        public static final Oid _1_1_3_31_STATUT_CLINIQUE_DU_PATIENT = __("1.1.3.31", "Conformité FR-Statut-clinique-du-patient");
        public static final Oid _1_1_3_32_COMMENTAIRE_ER = __("1.1.3.32", "Conformité FR-Commentaire-ER");
        public static final Oid _1_1_3_37_PROBLEME = __("1.1.3.37", "Conformité FR-Probleme");
        public static final Oid _1_1_3_39_LISTE_DES_PROBLEMES = __("1.1.3.39", "Conformité FR-Liste-des-problemes");
        public static final Oid _1_1_3_43_VACCINATIONS_PRODUCT = __("1.1.3.43", "Template FR-Vaccinations product");
        public static final Oid _1_1_3_48_SIMPLE_OBSERVATION = __("1.1.3.48", "Simple Observation FR");
        /**
         * Its parent, the simple observation entry just above, is already present. In the reverse
         * order the generated unlabelled parent would be overwritten by the later put, giving the
         * same map.
         */
        public static final Oid _1_1_3_48_18_DOCUMENT_ATTACHE = __("1.1.3.48.18", "Type document attache");
        public static final Oid _1_1_3_45_VACCINATIONS_ENTRY = __("1.1.3.45", "Template FR-Vaccinations entry");
        public static final Oid _1_1_3_82_VACCINATIONS_RANG = __("1.1.3.82", "Template FR-Vaccinations rang");
        public static final Oid _1_1_3_171_CERTITUDE = __("1.1.3.171", "Conformité FR-Certitude");
        public static final Oid _1_1_3_172_CRITICITE = __("1.1.3.172", "Conformité FR-Criticité");
        public static final Oid _1_1_4_9_PRACTICE_SETTING = __("1.1.4.9", "Practice Setting code");
        public static final Oid _1_1_4_11_TEST_EXISTENCE = __("1.1.4.11", "Test Existence");
        public static final Oid _1_1_4_322_TA_ASIP = __("1.1.4.322", "TA ASIP");
        /* EXTENDED CONCEPT DOMAINS */
        public static final Oid _2_3_2_CIP = __("2.3.2", "Nomenclature CIP");
        public static final Oid _2_3_1_CIS = __("2.3.1", "CIS");
        /**
         * Yields 1.2.250.1.213.2.5, a different key from the X.500 root "2.5".
         */
        public static final Oid _2_5_CCAM = __("2.5", "CCAM");
        public static final Oid _2_59_MEDICABASE = __("2.59", "MEDICABASE");
        /* INSA */
        public static final Oid _1_4_1_INSA = __("1.4.1", "INSA");
        /* INSC */
        public static final Oid _1_4_2_INSC = __("1.4.2", "INSC");
        /* NIR */
        public static final Oid _1_4_8_INS_NIR = __("1.4.8", "INS NIR");
        /* NIA */
        public static final Oid _1_4_9_INS_NIA = __("1.4.9", "INS NIA");
        /* NIR TEST */
        public static final Oid _1_4_10_INS_NIR_TEST = __("1.4.10", "INS NIR Test");
        /* NIR DEMO */
        public static final Oid _1_4_11_INS_NIR_DEMO = __("1.4.11", "INS NIR Démo");

        /*  DMP */
        public static final Oid _4_1_1_1_DMP_SERVER = __("4.1.1.1", "DMP Server");
        public static final Oid _4_1_2_3_DMP_RATTACHEMENT_ENS = __("4.1.2.3", "information de rattachement du DMP à un ENS");
        /**
         * Adds 1.2.250.1.213.4.1.2.6 as an unlabelled ancestor, while 4.1.2 already exists from
         * the entry above.
         */
        public static final Oid _4_1_2_6_2_DMP_AUTORISATION = __("4.1.2.6.2", "Autorisation d'accès au DMP");
        public static final Oid _4_1_2_6_3_DMP_AUTORISATION_STATUT = __("4.1.2.6.3", "Statut de l'autorisation d'accès au DMP");
        public static final Oid _4_1_2_9_DMP_COMPTE_INTERNET = __("4.1.2.9", "DMP_COMPTE_INTERNET");
        /*  IGC */
        public static final Oid _1_7_1_1_3_1_1_IGC_SANTE_ELEMENTAIRE = __("1.7.1.1.3.1.1", "IGC-Santé élémentaire");
        /**
         * Only the prefix 1.2.250.1.213.1.7.1 is shared with the entry above, so three unlabelled
         * ancestors are created: 1.7.1.2.3.1, 1.7.1.2.3 and 1.7.1.2.
         */
        public static final Oid _1_7_1_2_3_1_1_IGC_SANTE_STANDARD = __("1.7.1.2.3.1.1", "IGC-Santé standard");
        public static final Oid _1_7_1_3_3_1_1_IGC_SANTE_FORT = __("1.7.1.3.3.1.1", "IGC-Santé fort");
        /**
         * Branches at 1.7.2, so four unlabelled ancestors down to 1.2.250.1.213.1.7.2 are added.
         */
        public static final Oid _1_7_2_1_1_1_1_IGC_SANTE_TEST = __("1.7.2.1.1.1.1", "IGC-Santé test");

        /**
         * Same as the GIP CPS helper but rooted at the ANS prefix.
         */
        public static final Oid __(String suffix, String displayName) {
            return put(ANS_1_2_250_1_213.ROOT, suffix, displayName);
        }
        /**
         * The suffix itself becomes the label, so "1.2" would be stored as 1.2.250.1.213.1.2 with
         * display name "1.2".
         */
        public static final Oid __(String suffix) {
            return put(ANS_1_2_250_1_213.ROOT, suffix, suffix);
        }
    }

    /**
     * DEVCOOP
     */
    public static class DEVCOOP_1_2_250_1_287 {
        /* Préfixe de la branche DEVCOOP */
        public static final Oid ROOT = put("1.2.250.1.287", "DEVCOOP");
    }

    /**
     * IHE
     * Integrating the Healthcare Enterprise
     */
    public static class IHE_1_3_6_1_4_1_19376 {
        /**
         * Adds every missing shorter prefix, from 1.3.6.1.4.1 to 1.3, and stops at "1", which the
         * ANS root branch has already stored.
         */
        public static final Oid ROOT = put("1.3.6.1.4.1.19376", "Integrating the Healthcare Enterprise");
        /* XDS */
        public static final Oid _1_2_20_XDS_SD = __("1.2.20", "Template identifier for an XDS-SD document");
        /**
         * Generates the unlabelled parent 1.3.6.1.4.1.19376.1.3.
         */
        public static final Oid _1_3_1_XDS_LAB_DATA = __("1.3.1", "Laboratory Report Data Processing Entry");
        public static final Oid _1_3_1_6_XDS_LAB_OBSERVATION = __("1.3.1.6", "Laboratory Observation");
        public static final Oid _1_3_3_XDS_LAB = __("1.3.3", "Laboratory Report Summary");
        public static final Oid _1_3_3_1_2_1_XDS_LAB_ACT = __("1.3.3.1.2.1", "Laboratory Report Summary");
        public static final Oid _1_3_3_1_5_XDS_LAB_VERIFIER = __("1.3.3.1.5", "Laboratory Result Verifier");
        public static final Oid _1_3_3_1_7_XDS_LAB_PERFORMER = __("1.3.3.1.7", "Laboratory Performer");
        public static final Oid _1_3_3_2_1_XDS_LAB_SECTION = __("1.3.3.2.1", "Laboratory Specialty Section");
        public static final Oid _1_3_3_2_2_XDS_LAB_ITEM = __("1.3.3.2.2", "Laboratory Report Item Section");
        /* PCC - 1.3.6.1.4.1.19376.1.5 */
        /* *** 1.3.6.1.4.1.19376.1.5.3 - Sections *** */
        /* Acts Section - 1.3.6.1.4.1.19376.1.5.3.1.1.13.2.11 */
        public static final Oid _1_5_3_1_1_13_2_11_ACTS_SECTION = __("1.5.3.1.1.13.2.11", "Acts Section");
        /* IHE PCC Immunization Content - 1.3.6.1.4.1.19376.1.5.3.1.1.18.1.2 */
        public static final Oid _1_5_3_1_1_18_1_2_PCC_IMMUNIZATION_CONTENT = __("1.5.3.1.1.18.1.2", "IHE PCC Immunization Content");
        /* Medications Section - 1.3.6.1.4.1.19376.1.5.3.1.3.19 */
        public static final Oid _1_5_3_1_3_19_MEDICATIONS_SECTION = __("1.5.3.1.3.19", "Medications Section");
        /* Immunizations Section - 1.3.6.1.4.1.19376.1.5.3.1.3.23 */
        public static final Oid _1_5_3_1_3_23_IMMUNIZATIONS_SECTION = __("1.5.3.1.3.23", "Immunizations Section");
        /* *** 1.3.6.1.4.1.19376.1.5.3.1.4 - Entries *** */
        /* Severity Entry - 1.3.6.1.4.1.19376.1.5.3.1.4.1 */
        public static final Oid _1_5_3_1_4_1_SEVERITY_ENTRY = __("1.5.3.1.4.1", "Severity Entry");
        /* Problem status observation - 1.3.6.1.4.1.19376.1.5.3.1.4.1.1 */
        public static final Oid _1_5_3_1_4_1_1_PROBLEM_STATUS = __("1.5.3.1.4.1.1", "Problem status observation");
        /* Healthstatus observation - 1.3.6.1.4.1.19376.1.5.3.1.4.1.2 */
        public static final Oid _1_5_3_1_4_1_2_HEALTHSTATUS_OBSERVATION = __("1.5.3.1.4.1.2", "Healthstatus observation");
        /* PCC Comments - 1.3.6.1.4.1.19376.1.5.3.1.4.2 */
        public static final Oid _1_5_3_1_4_2_COMMENTS = __("1.5.3.1.4.2", "Comments");
        /* Problem Entry - 1.3.6.1.4.1.19376.1.5.3.1.4.5 */
        public static final Oid _1_5_3_1_4_5_PROBLEM_ENTRY = __("1.5.3.1.4.5", "Problem Entry");
        /* Concern Entry - 1.3.6.1.4.1.19376.1.5.3.1.4.5.1 */
        public static final Oid _1_5_3_1_4_5_1_CONCERN_ENTRY = __("1.5.3.1.4.5.1", "Concern Entry");
        /* Problem Concern Entry - 1.3.6.1.4.1.19376.1.5.3.1.4.5.2 */
        public static final Oid _1_5_3_1_4_5_2_PROBLEM_CONCERN_ENTRY = __("1.5.3.1.4.5.2", "Problem Concern Entry");
        /*  Immunizations Entry - 1.3.6.1.4.1.19376.1.5.3.1.4.12 */
        public static final Oid _1_5_3_1_4_12_IMMUNIZATIONS_ENTRY = __("1.5.3.1.4.12", "Immunizations Entry");
        /* Simple Observation - 1.3.6.1.4.1.19376.1.5.3.1.4.13 */
        public static final Oid _1_5_3_1_4_13_SIMPLE_OBSERVATION = __("1.5.3.1.4.13", "Simple Obsenvation");
        /* Product Entry - 1.3.6.1.4.1.19376.1.5.3.1.4.7.2 */
        public static final Oid _1_5_3_1_4_7_2_PRODUCT_ENTRY = __("1.5.3.1.4.7.2", "Product Entry");

        /**
         * Rooted at the IHE prefix; the label is given separately.
         */
        public static final Oid __(String suffix, String displayName) {
            return put(IHE_1_3_6_1_4_1_19376.ROOT, suffix, displayName);
        }
        /**
         * Uses the suffix as the label, as in the ANS helper.
         */
        public static final Oid __(String suffix) {
            return put(IHE_1_3_6_1_4_1_19376.ROOT, suffix, suffix);
        }
    }

    /**
     * HL7
     */
    public static class HL7_2_16_840_1_113883 {
        public static final Oid ROOT = put("2.16.840.1.113883", "HL7");
        public static final Oid _1_3_CDA_DOCUMENT_TYPE = __("1.3", "POCD_HD000040");
        /** Identifiant d'interaction */
        public static final Oid _1_6_MESSAGE_INTERACTION_ID = __("1.6", "Message Interaction Id");
        /** Branche HL7 France */
        public static final Oid _2_8_2_1_HL7_FRANCE = __("2.8.2.1", "HL7 France");
        /** Branche HL7 FHIR */
        public static final Oid _4_642_FHIR = __("4.642", "FHIR");
        /**
         * Oid.__ only builds the child; put(Oid) then stores a new instance with the same value
         * and label. The value is 2.16.840.1.113883.4.642.1.1074, and 4.642.1 is generated
         * unlabelled.
         */
        public static final Oid _4_642_1_1074_CONDITION_CLINICAL = Oids.put(_4_642_FHIR.__("1.1074", "HL7:condition-clinical"));
        public static final Oid _4_642_4_130_ALLERGY_INTOLERANCE_CRITICALITY = Oids.put(_4_642_FHIR.__("4.130", "HL7:allergy-intolerance-criticality"));
        /**
         * Its parent 4.642.4 was already generated by the criticality entry above.
         */
        public static final Oid _4_642_4_1075_CONDITION_VER_STATUS = Oids.put(_4_642_FHIR.__("4.1075", "HL7:condition-ver-status"));
        public static final Oid _4_642_4_1373_ALLERGY_INTOLERANCE_CLINICAL = Oids.put(_4_642_FHIR.__("4.1373", "HL7:allergyintolerance-clinical"));
        /** Branche v3codesystem / vocabulary */
        public static final Oid _5_V3_CODE_SYSTEMS = __("5", "v3codeSystems");
            /**
             * The deeper indentation is layout only. Like every entry here it is built from ROOT,
             * giving 2.16.840.1.113883.5.1, and its parent …5 is registered just above, so no
             * branch is added.
             */
            public static final Oid _5_1_ADMINISTRATIVE_GENDER = __("5.1", "AdministrativeGender");
            public static final Oid _5_2_MARITAL_STATUS = __("5.2", "MaritalStatus");
            /** HL7:ActClass */
            public static final Oid _5_3_ACT = __("5.3", "Act");
            /** HL7:ActCode */
            public static final Oid _5_4_ACT_CODE = __("5.4", "HL7:ActCode");
            /** ActPriority - 2.16.840.1.113883.5.7 */
            public static final Oid _5_7_ACT_PRIORITY = __("5.7", "HL7:ActPriority");
            public static final Oid _5_25_CONFIDENTIALITY = __("5.25", "Confidentiality");
            /** HL7:ObservationInterpretation */
            public static final Oid _5_83_OBSERVATION_INTERPRETATION = __("5.83", "Observation Interpretation");
            /** RoleCode - 2.16.840.1.113883.5.111 Role codes associated with participations. */
            public static final Oid _5_111_ROLE_CODE = __("5.111", "roleCode");
            public static final Oid _5_112_ROUTE_OF_ADMINISTRATION = __("5.112", "routeOfAdministration");
            public static final Oid _5_1052_HUMAN_SUBSTANCE_ADMINISTRATION_SITE = __("5.1052", "HumanSubstanceAdministrationSite");
        /* Branche externalCodeSystems */
        public static final Oid _6_EXTERNAL_CODE_SYSTEMS = __("6", "externalCodeSystems");
        public static final Oid _6_1_LOINC = __("6.1", "LOINC");
        public static final Oid _6_3_CIM_10 = __("6.3", "CIM 10");
        public static final Oid _6_8_UCUM = __("6.8", "UCUM");
        public static final Oid _6_73_ATC = __("6.73", "ATC");
        public static final Oid _6_96_SNOMED_CT = __("6.96", "SNOMED CT");
        public static final Oid _6_139_CISP_2 = __("6.139", "CISP-2");
        /** 2.16.840.1.113883.6.347 : CIM 11 (ICD-11) */
        public static final Oid _6_347_CIM_11 = __("6.347", "CIM 11");
            /**
             * Though indented, this is a direct ROOT child. It generates the unlabelled ancestors
             * …10.12 and …10.
             */
            public static final Oid _10_12_201_CDA_SECTION = __("10.12.201", "CDA Section");
            public static final Oid _10_20_CCD = __("10.20", "Continuity of Care Document");
            public static final Oid _10_20_1_3_ENCOUNTERS_SECTION = __("10.20.1.3", "Encounters section");
            /** CCD Templates -Immunization section */
            public static final Oid _10_20_1_6_IMMUNIZATION_SECTION = __("10.20.1.6", "Immunization section");
            public static final Oid _10_20_1_8_MEDICATIONS_SECTION = __("10.20.1.8", "Medications section");
            public static final Oid _10_20_1_24_MEDICATION_ACTIVITY = __("10.20.1.24", "Medication activity");
            public static final Oid _10_20_1_27_PROBLEM_ACT = __("10.20.1.27", "Problem act (CCD)");
            public static final Oid _10_20_1_28_PROBLEM_OBSERVATION = __("10.20.1.28", "Problem observation (CCD)");
            public static final Oid _10_20_1_40_COMMENT = __("10.20.1.40", "Comment");
            public static final Oid _10_20_1_46_POSITION_OF_VACCINATION = __("10.20.1.46", "Position of Vaccination");
            public static final Oid _10_20_1_50_PROBLEM_STATUS_OBSERVATION = __("10.20.1.50", "Problem status observation (CCD)");
            public static final Oid _10_20_1_51_HEALTHSTATUS_OBSERVATION = __("10.20.1.51", "Healthstatus observation (CCD)");
            /** CCD Templates - Product
              * HL7 Templates - "2.16.840.1.113883.10.20.1.53" (Product)
              * HL7 Templates - "2.16.840.1.113883.10.20.1.54" (Reaction) */
            public static final Oid _10_20_1_53_PRODUCT = __("10.20.1.53", "Product");
            /** IHE PCC Reaction */
            public static final Oid _10_20_1_54_REACTION = __("10.20.1.54", "Reaction (IHE PCC)");
            public static final Oid _10_20_1_55_SEVERITY_OBSERVATION = __("10.20.1.55", "Severity Observation (CCD)");
            public static final Oid _10_20_1_57_STATUS_OBSERVATION = __("10.20.1.57", "Status Observation (CCD)");
        /**
         * Adds the unlabelled ancestors …10.22.1 and …10.22.
         */
        public static final Oid _10_22_1_1_IHE_PCC_IPS = __("10.22.1.1", "IHE PCC IPS");

        /**
         * Rooted at the HL7 prefix.
         */
        public static final Oid __(String suffix, String displayName) {
            return put(HL7_2_16_840_1_113883.ROOT, suffix, displayName);
        }
        /**
         * The label is the bare suffix.
         */
        public static final Oid __(String suffix) {
            return put(HL7_2_16_840_1_113883.ROOT, suffix, suffix);
        }
    }

    /**
     * Directory Services X.500
     */
    public static class X_500_2_5 {
        /**
         * Its parent "2" is already present from the HL7 root branch, so registering it generates
         * nothing.
         */
        public static final Oid ROOT = put("2.5", "Directory Services X.500");
        /* Attributes X.520 */
        /* id-at OBJECT IDENTIFIER ::= {joint-iso-ccitt(2) ds(5) attributeType(4)} */
        public static final Oid _4_ATTRIBUTE_X509 = __("4", "Attributes X.520");
        public static final Oid _4_3_CN = __("4.3", "commonName");
        public static final Oid _4_4_SN  = __("4.4", "surname");
        public static final Oid _4_5_SERIALNUMBER  = __("4.5", "serialNumber");
        public static final Oid _4_6_C  = __("4.6", "countryName");
        public static final Oid _4_7_L  = __("4.7", "localityName");
        public static final Oid _4_8_ST  = __("4.8", "stateOrProvinceName");
        public static final Oid _4_9_STREET  = __("4.9", "streetAddress");
        public static final Oid _4_10_O  = __("4.10", "organizationName");
        public static final Oid _4_11_OU  = __("4.11", "organizationalUnitName");
        public static final Oid _4_12_T  = __("4.12", "title");
        public static final Oid _4_13_DESCRIPTION  = __("4.13", "description");
        public static final Oid _4_15_BUSINESSCATEGORY  = __("4.15", "businessCategory");
        public static final Oid _4_17_POSTALCODE  = __("4.17", "postalCode");
        public static final Oid _4_18_POSTOFFICEBOX  = __("4.18", "postOfficeBox");
        public static final Oid _4_20_TELEPHONENUMBER  = __("4.20", "telephoneNumber");
        public static final Oid _4_41_NAME  = __("4.41", "name");
        public static final Oid _4_42_GIVENNAME  = __("4.42", "givenName");
        public static final Oid _4_43_INITIALS  = __("4.43", "initials");
        public static final Oid _4_44_GENERATIONQUALIFIER  = __("4.44", "generationQualifier");
        public static final Oid _4_45_UNIQUEIDENTIFIER  = __("4.45", "uniqueIdentifier");

        /**
         * The only helper in this branch, so each entry here must pass a label.
         */
        public static final Oid __(String suffix, String displayName) {
            return put(X_500_2_5.ROOT, suffix, displayName);
        }
    }

    /**
     * Ajout d'un oid dont le libellé est sa valeur
     * @param value
     */
    public static Oid put(String value) {
        // The label is the full value, unlike the nested single-argument helpers, which use only
        // the suffix.
        return put(value, value);
    }

    /**
     * Combines through Oid.__, so a suffix with or without a leading dot yields the same value. A
     * null oid or a null suffix throws NullPointerException.
     */
    public static Oid put(Oid oid, String suffix, String displayName) {
        return put(oid.__(suffix, displayName));
    }

    public static Oid put(Oid oid) {
        // Re-registers by value and label, so the stored and returned object is a new instance,
        // not the argument. It still equals the argument because equality compares values only.
        return put(oid.val(), oid.getDisplayName());
    }

    public static Oid put(String value, String displayName) {
        // Oid.from rejects a null value with IllegalArgumentException before anything is stored.
        Oid oid = Oid.from(value, displayName);
        oids.put(value, oid);
        // Ancestor generation never overwrites an entry that is present, so labels set earlier
        // survive.
        Oids.generateBranch(value);
        return oid;
    }

    public static Optional<Oid> get(String value) {
        // Checked first because a TreeMap with natural ordering throws NullPointerException on a
        // null key.
        if(value == null) {
            return Optional.empty();
        }
        // A missing key gives null, which becomes Optional.empty().
        return Optional.ofNullable(oids.getOrDefault(value, null));
    }

    /**
     * Ajoute les oid parent d'un oid spécifique.
     */
    private static void generateBranch(String value) {
        // Climbs one segment per call. For 1.2.250.1.71.1.4.2.5 it stores 1.2.250.1.71.1.4.2,
        // recurses, and stops at the first ancestor that is present or when no separator remains.
        getParentValue(value).ifPresent(parent -> {
            // Stopping at a present parent is enough, because every map write is followed by this
            // same generation, so the rest of that chain already exists.
            if (!oids.containsKey(parent)) {
                // Generated parents come from Oid.from(String), so their display name is null.
                oids.put(parent, Oid.from(parent));
                generateBranch(parent);
            }
        });
    }

    public static Optional<String> getParentValue(String representation) {
        // Cuts at the last separator: "2.16.840" gives "2.16", "2.5." gives "2.5", and "2", an
        // empty string or null give empty.
        return representation != null && representation.contains(Oid.SEPARATOR) ? Optional.of(representation.substring(0, representation.lastIndexOf(Oid.SEPARATOR))) : Optional.empty();
    }
}
