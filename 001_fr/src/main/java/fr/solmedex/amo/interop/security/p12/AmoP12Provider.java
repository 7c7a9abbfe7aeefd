/*
 * Defines a lookup by name that returns a PKCS#12 key store together with its password, plus two
 * Lombok-built holders for the result. AmoP12 carries the name, store and password, and
 * AmoP12Resource adds the path it came from. Being a functional interface, a provider can be
 * written as a lambda from a name to an AmoP12.
 */
package fr.solmedex.amo.interop.security.p12;

import java.security.KeyStore;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.SuperBuilder;

@FunctionalInterface
public interface AmoP12Provider {

    AmoP12 getP12(String name);

    @AllArgsConstructor
    @NoArgsConstructor
    @SuperBuilder
    @Getter @Setter
    class AmoP12 {

        protected String name;
        protected KeyStore keyStore;
        protected String password;

    }

    @Getter @Setter
    @SuperBuilder
    @NoArgsConstructor
    @AllArgsConstructor
    class AmoP12Resource extends AmoP12{
        private String path;

        /**
         * The hash uses only name while equals also compares path. Objects that are equal still
         * share a hash, so the hashing contract holds.
         */
        @Override
        public int hashCode() {
            int hash = 3;
            hash = 37 * hash + Objects.hashCode(name);
            return hash;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            // Exact class comparison stops a resource from equalling an object of any other class.
            // keyStore and password are never compared, so two loads with the same name and path
            // are equal.
            if (getClass() != obj.getClass()) {
                return false;
            }
            AmoP12Resource other = (AmoP12Resource) obj;
            if (!Objects.equals(name, other.name)) {
                return false;
            }
            if (!Objects.equals(path, other.path)) {
                return false;
            }
            return true;
        }
    }
}
