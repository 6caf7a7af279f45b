/*
 * Runs the proxy servlet end to end against a JDK HttpServer backend on an ephemeral port. The
 * backend echoes the request URI with status 202 and, while handling, records how many entries the
 * proxyservlet connections var holds. The tests check that path and query arrive intact and that
 * the collection empties afterwards. They also check that a mapper returning null yields 403.
 */
package zalnetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import clojure.lang.AFunction;
import clojure.lang.IDeref;
import clojure.lang.IFn;
import clojure.lang.RT;

import com.sun.net.httpserver.HttpServer;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Collection;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ProxyServletTest {

    private static HttpServer backend;

    private static String target;

    /**
     * Written on the backend's handler thread and read by the test thread, hence volatile.
     */
    private static volatile int tracked;

    private static Collection<?> connections() {
        // The var's value is itself derefable, and its content is read as a collection.
        return (Collection<?>) ((IDeref) RT.var("clj-jetty-proxy.proxyservlet", "connections").deref()).deref();
    }

    // A backend that answers 202 with the path and query it got, and notes how many exchanges are tracked.
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        backend.createContext("/", exchange -> {
            tracked = connections().size();
            byte[] body = exchange.getRequestURI().toString().getBytes("UTF-8");
            exchange.sendResponseHeaders(202, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        backend.start();
        target = "http://127.0.0.1:" + backend.getAddress().getPort();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop(0);
    }

    private static String get(int port, String uri) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + uri).openConnection();
        int status = c.getResponseCode();
        // Below 400 the body follows the status, e.g. "202 /a/b"; for an error only the code is
        // kept, e.g. "403", since getInputStream throws an IOException for such responses.
        return status + (status < 400 ? " " + new String(c.getInputStream().readAllBytes(), "UTF-8") : "");
    }

    @Test
    public void mainProxiesEveryRequestToTheTargetUntilDone() throws Exception {
        int port;
        // Opening and closing a ServerSocket on port 0 picks a free port to hand to main.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        proxyservlet_2.main(new String[] {String.valueOf(port), target});
        assertEquals("202 /a/b", get(port, "/a/b"));
        assertEquals("202 /c?x=1&y=2", get(port, "/c?x=1&y=2"));
        // A positive count shows that the exchange was tracked while the backend was answering.
        assertTrue(tracked > 0);
        // Polls up to 50 times at 100 ms, about 5 seconds in all, for the tracked entries to be
        // cleared.
        for (int i = 0; i < 50 && !connections().isEmpty(); i++) Thread.sleep(100);
        assertTrue(connections().isEmpty());
    }

    @Test
    public void makeProxySendsWhereTheMapperSaysAndRefusesNil() throws Exception {
        Class.forName("zalnetra.proxyservlet_2");
        IFn mapper = new AFunction() {
            @Override
            public Object invoke(Object request, Object uri) {
                // Only URIs starting with /in get a target; /out maps to null, which the
                // assertions below expect to end as 403.
                return ((String) uri).startsWith("/in") ? target + uri : null;
            }
        };
        Server server = new Server(0);
        new ServletContextHandler(server, "/").addServlet(new ServletHolder(
            (javax.servlet.Servlet) RT.var("clj-jetty-proxy.proxyservlet", "make-proxy").invoke(mapper)), "/*");
        server.start();
        try {
            int port = server.getConnectors()[0].getLocalPort();
            assertEquals("202 /in", get(port, "/in"));
            assertEquals("403", get(port, "/out"));
        } finally {
            server.stop();
        }
    }
}
