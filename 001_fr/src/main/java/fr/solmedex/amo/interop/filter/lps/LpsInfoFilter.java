/*
 * Servlet filter that lets each HTTP request override the idam, nom and version of a shared
 * CtxLpsBuilder.LpsInfo while its downstream chain runs. Each value comes from a request header
 * and is set only when that header is found. The prior values are saved first and written back in
 * a finally block, under a lock on the shared object.
 */
package fr.solmedex.amo.interop.filter.lps;

import fr.solmedex.amo.interop.header.lps.CtxLpsBuilder;

import jakarta.servlet.Filter;
import jakarta.servlet.FilterChain;
import jakarta.servlet.ServletException;
import jakarta.servlet.ServletRequest;
import jakarta.servlet.ServletResponse;
import jakarta.servlet.http.HttpServletRequest;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LpsInfoFilter implements Filter {

    private static final Logger log = LoggerFactory.getLogger(LpsInfoFilter.class);
    private CtxLpsBuilder.LpsInfo lpsInfo;
    private String component;

    public LpsInfoFilter(CtxLpsBuilder.LpsInfo lpsInfo, String component) {
        log.info("lpsInfoFilter({},component)",lpsInfo,component);
        this.lpsInfo = lpsInfo;
        this.component = component;
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
        throws IOException, ServletException {

        HttpServletRequest httpRequest = (HttpServletRequest) request;

        // The shared lpsInfo holds this request's values until its chain ends, then gets its own back.
        synchronized (lpsInfo) {
            // Saved before any change so the finally block can restore them even if the chain
            // throws after a header was applied.
            String idamInitial = lpsInfo.getIdam();
            String nomInitial = lpsInfo.getNom();
            String versionInitiale = lpsInfo.getVersion();
            try {
                String numeroAutorisation = getValueFromHeader("lpsInfo.numeroAutorisation", httpRequest);
                if (numeroAutorisation != null) {
                    log.trace("change lpsInfo.numeroAutorisation");
                    lpsInfo.setIdam(numeroAutorisation);
                }
                String nom = getValueFromHeader("lpsInfo.nom", httpRequest);
                if (nom != null) {
                    log.trace("change lpsInfo.nom" + nom);
                    lpsInfo.setNom(nom);
                }
                String version = getValueFromHeader("lpsInfo.version", httpRequest);
                if (version != null) {
                    log.trace("change lpsInfo.version" + version);
                    lpsInfo.setVersion(version);
                }
                log.debug("lpsinfo : {}", lpsInfo);
                // Called while the lock is held, so the overridden values last for the whole
                // downstream processing and other requests on this lpsInfo wait.
                chain.doFilter(request, response);
            } finally {
                lpsInfo.setIdam(idamInitial);
                lpsInfo.setNom(nomInitial);
                lpsInfo.setVersion(versionInitiale);
            }
        }
    }

    /**
     * Returns the header named key, or else the header named component + "." + key, or null if
     * neither is present; with component "x", "lpsInfo.nom" falls back to "x.lpsInfo.nom".
     */
    private String getValueFromHeader(String key, HttpServletRequest httpRequest) {
        log.trace("search for {}",key);
        String value = httpRequest.getHeader(key);
        if(value == null){
            String path = component+"."+key;
            log.trace("search for {}",path);
            value = httpRequest.getHeader(path);
        }
        return value;
    }

}
