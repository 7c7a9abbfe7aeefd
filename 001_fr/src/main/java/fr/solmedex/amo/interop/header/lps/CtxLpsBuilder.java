/*
 * Assembles the LPS context header object. The fluent setters store the emitter, the time and the
 * software details, and toContexteLPS copies them into a new ContexteLPS with fixed nature and
 * version codes. The builder can hang off an AmoContextBuilder, and and() hands control back to it
 * for further chaining. Each builder carries one random id until renewId replaces it, so every
 * context built from the same builder in between shares that id.
 */
package fr.solmedex.amo.interop.header.lps;

import fr.solmedex.amo.interop.header.AmoContextBuilder;
import fr.solmedex.amo.interop.tools.XmlDataTypes;

import java.time.Instant;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import evdeza.lps.ctxlps.ContexteLPS;
import evdeza.lps.ctxlps.IdentiteStringRef;
import evdeza.lps.ctxlps.LOGICIEL;
import evdeza.lps.ctxlps.ObjectFactory;

public class CtxLpsBuilder {

    private static final ObjectFactory LPS_FACTORY = new ObjectFactory();
    private static final String CTXLPS = "CTXLPS";
    private static final String VERSION = "01_00";
    /**
     * Drawn once per builder instance; every toContexteLPS call reuses it until renewId draws a
     * new one.
     */
    private UUID id = UUID.randomUUID();
    private Instant temps;
    private String emetteur;
    private LpsInfo lpsInfo;

    private AmoContextBuilder parent;

    public CtxLpsBuilder(AmoContextBuilder parent) {
        this.parent = parent;
    }

    public CtxLpsBuilder() {
    }

    public AmoContextBuilder and() {
        return parent;
    }

    /**
     * Call this before building another context from a reused builder, so the new context gets a
     * distinct id.
     */
    public CtxLpsBuilder renewId() {
        id = UUID.randomUUID();
        return this;
    }

    public CtxLpsBuilder setTemps(Instant temps) {
        this.temps = temps;
        return this;
    }

    /**
     * Précise l'émetteur du contexte
     * @param emetteur émetteur du contexte
     * @return this pour chainer
     */
    public CtxLpsBuilder setEmetteur(String emetteur) {
        this.emetteur = emetteur;
        return this;
    }
    
    public String getEmetteur() {
        return emetteur;
    }

    public CtxLpsBuilder setLpsInfo(LpsInfo lpsInfo) {
        this.lpsInfo = lpsInfo;
        return this;
    }

    public CtxLpsBuilder setLpsInfo(String idam, String version, UUID instance, String nom) {
        setLpsInfo(new LpsInfo(idam, version, instance, nom));
        return this;
    }

    /**
     * setLpsInfo must have been called first with a non-null instance, since lpsInfo and its
     * instance are dereferenced here. The software name is built as urn:lps:<nom>:<version>, e.g.
     * nom "pharma" and version "2.1" give "urn:lps:pharma:2.1", while the version is also stored
     * on its own.
     */
    public ContexteLPS toContexteLPS() {
        ContexteLPS contexte = LPS_FACTORY.createContexteLPS();
        contexte.setNature(CTXLPS);
        contexte.setVersion(VERSION);
        contexte.setId(id.toString());
        contexte.setEmetteur(emetteur);

        LOGICIEL logiciel = LPS_FACTORY.createLOGICIEL();
        IdentiteStringRef idam = LPS_FACTORY.createIdentiteStringRef();
        idam.setValue(lpsInfo.getIdam());
        idam.setR(lpsInfo.getR());
        logiciel.setIDAM(idam);
        logiciel.setInstance(lpsInfo.getInstance().toString());
        logiciel.setNom("urn:lps:" + lpsInfo.getNom() + ":" + lpsInfo.getVersion());
        logiciel.setVersion(lpsInfo.getVersion());
        contexte.setLPS(logiciel);

        // Nature, temps et version sont (ré)affectés après le bloc logiciel
        contexte.setNature(CTXLPS);
        contexte.setTemps(XmlDataTypes.toXmlGregorianCalendar(temps));
        contexte.setVersion(VERSION);

        return contexte;
    }

    /**
     * Lombok generates the getters and setters, plus a toString that leaves out idam.
     */
    @Getter
    @Setter
    @ToString(exclude = "idam")
    public static class LpsInfo {
        private static final String NUMERO_AUTORISATION_CNDA = "4";
        private String idam;
        private String r;
        private String version;
        private UUID instance;
        private String nom;

        /**
         * Construction des info logiciel
         * @param idam identifiant logiciel
         * @param version version du logiciel
         * @param instance identifiant d'instance du logiciel
         * @param nom prefixe du nom du logiciel
         */
        public LpsInfo(String idam, String version, UUID instance, String nom) {
            this.idam = idam;
            // r is not a constructor parameter: it always starts from this constant, and only the
            // Lombok-generated setR can change it afterwards.
            this.r = NUMERO_AUTORISATION_CNDA;
            this.version = version;
            this.instance = instance;
            this.nom = nom;
        }
    }
}
