/*
 * Checks over real HTTP, against an embedded Jetty server, that request headers can override the
 * software identity for one request only. The filter and the servlet share one CtxLpsBuilder. The
 * servlet writes back only the name that builder produces, so the response body shows what the
 * filter made visible during that request. A second request without the headers shows the override
 * does not outlive its request.
 */
package fr.solmedex.amo.interop.filter.lps;

import static org.junit.jupiter.api.Assertions.assertEquals;

import fr.solmedex.amo.interop.header.lps.CtxLpsBuilder;

import jakarta.servlet.DispatcherType;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.EnumSet;
import java.util.UUID;

import org.eclipse.jetty.ee10.servlet.FilterHolder;
import org.eclipse.jetty.ee10.servlet.ServletContextHandler;
import org.eclipse.jetty.ee10.servlet.ServletHolder;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.jupiter.api.Test;

class LpsInfoFilterTest {

    @Test
    void requestHeadersReplaceTheSoftwareIdentity() throws Exception {
        CtxLpsBuilder.LpsInfo lpsInfo = new CtxLpsBuilder.LpsInfo("IDAM-1", "1.0", UUID.randomUUID(), "LOGI");
        CtxLpsBuilder lps = new CtxLpsBuilder().setLpsInfo(lpsInfo);

        ServletContextHandler context = new ServletContextHandler();
        // The filter gets the same LpsInfo as the builder and the prefix "amo". The request below
        // sends one header without the prefix and one with it, and both are expected to be read.
        context.addFilter(new FilterHolder(new LpsInfoFilter(lpsInfo, "amo")), "/*", EnumSet.of(DispatcherType.REQUEST));
        context.addServlet(new ServletHolder(new HttpServlet() {
            @Override
            protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
                response.getWriter().print(lps.toContexteLPS().getLPS().getNom());
            }
        }), "/*");
        // Port 0 lets the system choose a free loopback port, and the URI below reads that port
        // back from the first connector.
        Server server = new Server(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        server.setHandler(context);
        server.start();
        try {
            URI uri = URI.create("http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/lps");
            HttpRequest request = HttpRequest.newBuilder(uri)
                    .header("lpsInfo.nom", "NOUVEAU")
                    .header("amo.lpsInfo.version", "2.0")
                    .build();
            HttpClient client = HttpClient.newHttpClient();
            HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());

            // The name is built as urn:lps:<nom>:<version>, so NOUVEAU and 2.0 give
            // urn:lps:NOUVEAU:2.0. The IDAM, which no header sets, keeps IDAM-1.
            assertEquals("urn:lps:NOUVEAU:2.0", response.body());
            assertEquals("IDAM-1", lps.toContexteLPS().getLPS().getIDAM().getValue());
            // a later request without the headers gets the software's own identity back
            assertEquals("urn:lps:LOGI:1.0", client.send(HttpRequest.newBuilder(uri).build(), HttpResponse.BodyHandlers.ofString()).body());
        } finally {
            server.stop();
        }
    }
}
