/*
 * Checks the clj-jetty-proxy.proxylistener listener against an old listener that records what it
 * receives. Each test builds a fresh wrapper with listen, drives events on it and compares the
 * recorded list. The done and failure fields steer done_f and the recorder. Removals are recorded
 * as "remove" in the same list, so each assertion fixes the exact order of forwarding and removal.
 */
package zalnetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jetty.client.HttpEventListener;
import org.eclipse.jetty.io.Buffer;
import org.eclipse.jetty.io.ByteArrayBuffer;
import org.junit.BeforeClass;
import org.junit.Test;

public class ProxyListenerTest {

    /**
     * Shared by all tests and set once in loadNamespace before any test runs.
     */
    private static IFn listener;

    private final List<String> events = new ArrayList<>();

    private boolean done;

    private IOException failure;

    @BeforeClass
    public static void loadNamespace() throws Exception {
        // Initializing this class runs its static initializer, and the var is looked up only
        // afterwards.
        Class.forName("zalnetra.proxylistener_2");
        listener = RT.var("clj-jetty-proxy.proxylistener", "listener");
    }

    // The listener under test, wrapping one that records each event with its arguments.
    private HttpEventListener listen() {
        HttpEventListener old = (HttpEventListener) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] {HttpEventListener.class}, (p, m, args) -> {
                // Proxy passes null args for no-argument methods, so those record just the name,
                // e.g. "onRetry"; the others append their argument list, e.g. "onResponseContent["
                // + reason + "]".
                events.add(m.getName() + (args == null ? "" : Arrays.asList(args)));
                // A checked exception that the interface method declares leaves the proxy
                // unwrapped, which lets the last test assertSame the exact instance.
                if (failure != null) throw failure;
                return null;
            });
        IFn doneF = new AFunction() {
            @Override
            public Object invoke() {
                // Read at each call, so setting done partway through a test changes how later
                // completions behave.
                return done;
            }
        };
        IFn removeF = new AFunction() {
            @Override
            public Object invoke() {
                return events.add("remove");
            }
        };
        // connection is passed as null because the listener body never reads it.
        return (HttpEventListener) listener.invoke(null, old, doneF, removeF);
    }

    @Test
    public void forwardsEventsWithTheirArguments() throws Exception {
        HttpEventListener l = listen();
        Buffer version = new ByteArrayBuffer("HTTP/1.1");
        Buffer reason = new ByteArrayBuffer("OK");
        l.onRequestCommitted();
        l.onRequestComplete();
        l.onResponseStatus(version, 200, reason);
        l.onResponseHeader(version, reason);
        l.onResponseHeaderComplete();
        l.onResponseContent(reason);
        l.onResponseComplete();
        l.onRetry();
        assertEquals(Arrays.asList("onRequestCommitted", "onRequestComplete",
            "onResponseStatus" + Arrays.asList(version, 200, reason), "onResponseHeader" + Arrays.asList(version, reason),
            "onResponseHeaderComplete", "onResponseContent" + Arrays.asList(reason), "onResponseComplete", "onRetry"),
            events);
    }

    @Test
    public void removesAfterACompletionOnlyWhenDone() throws Exception {
        HttpEventListener l = listen();
        l.onRequestComplete();
        done = true;
        l.onResponseComplete();
        assertEquals(Arrays.asList("onRequestComplete", "onResponseComplete", "remove"), events);
        events.clear();
        // done stays true, so this second completion removes again: removal can run more than once
        // per wrapper.
        l.onRequestComplete();
        assertEquals(Arrays.asList("onRequestComplete", "remove"), events);
    }

    @Test
    public void failuresRemoveThenForward() {
        HttpEventListener l = listen();
        Throwable e = new IOException("refused");
        l.onConnectionFailed(e);
        l.onException(e);
        l.onExpire();
        assertEquals(Arrays.asList("remove", "onConnectionFailed[" + e + "]", "remove", "onException[" + e + "]",
            "remove", "onExpire"), events);
    }

    @Test
    public void anIOExceptionOfTheOldListenerReachesTheCaller() {
        HttpEventListener l = listen();
        done = true;
        failure = new IOException("closed");
        try {
            l.onResponseComplete();
            fail("no exception");
        } catch (IOException e) {
            assertSame(failure, e);
        }
        // done is true, yet no remove is recorded, because the IOException escapes before
        // removeWhenDone runs.
        assertEquals(Arrays.asList("onResponseComplete"), events);
    }
}
