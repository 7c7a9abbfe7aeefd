/*
 * Immutable dotted identifier with an optional label. Equality and hashing use only the value, so
 * instances with different labels compare equal. The __ methods build a child by appending a
 * normalised suffix to this value. getParent trims the last segment and asks the Oids registry for
 * that entry, returning empty when it is not registered.
 */
package fr.solmedex.oid;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Optional;

public class Oid {
    public static final String SEPARATOR = ".";

    private final String value;
    private final String displayName;

    @JsonIgnore
    public String val() {
        return getValue();
    }

    @JsonIgnore
    public String name() {
        return getDisplayName();
    }

    public Oid __(String value, String displayName) {
        return new Oid(this.val() + Oid._validSuffix(value), displayName);
    }

    public Oid __(String value) {
        return new Oid(this.val() + Oid._validSuffix(value), null);
    }

    public static Oid from(String value, String displayName) {
        if(value == null) throw new IllegalArgumentException("Un oid ne peut avoir une valeur nulle");

        return new Oid(value, displayName);
    }

    public static Oid from(String value) {
        return new Oid(value, null);
    }

    public static Oid concat(String parent, String value) {
        return Oid.from(parent + SEPARATOR + value);
    }

    public Optional<Oid> getParent() {
        return Oids.getParentValue(this.value).flatMap(Oids::get);
    }

    /**
     * Collapses each ".." to "." and adds a leading dot when missing, so "1.1.1" and ".1.1.1" both
     * become ".1.1.1".
     */
    private static String _validSuffix(String val) {
        String suffix = val.replace("..", ".");
        return suffix.startsWith(".") ? suffix : ".".concat(suffix);
    }

    @Override
    public boolean equals(Object obj) {
        // An instance with a null value, which the constructor or from(String) allows, equals
        // nothing, not even itself.
        return obj != null &&
                obj instanceof Oid
                && this.getValue() != null
                && this.getValue().equals(((Oid) obj).getValue());
    }

    @Override
    public int hashCode() {
        return this.getValue() != null ? this.getValue().hashCode() : 0;
    }

    @Override
    public String toString() {
        return this.getValue();
    }

    public String getValue() {
        return value;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Oid(final String value, final String displayName) {
        this.value = value;
        this.displayName = displayName;
    }
}
