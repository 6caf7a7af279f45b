/*
 * Builds a proxy HttpEventListener for one connection that passes each event on to old_listener
 * and decides when remove_f runs. init-proxy fills the proxy with a map from method name to
 * function, and each function takes the proxy itself as its first argument. The two completion
 * events forward first and then call remove_f only if done_f returns a truthy value. Connection
 * failure, exception and expiry call remove_f first and then forward, while the other events only
 * forward. An IOException from the old listener escapes unchecked and skips the removal step after
 * it.
 */
package zalnetra;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

import java.io.IOException;

import org.eclipse.jetty.client.HttpEventListener;
import org.eclipse.jetty.io.Buffer;

import zalnetra.proxylistener.proxy$java.lang.Object$HttpEventListener$b51f7e24;

/**
 * clj-jetty-proxy.proxylistener/listener: an HttpEventListener proxy that forwards every event
 * of a proxied connection to old-listener and calls remove-f once the connection is over,
 * when done-f says so after a request or response completes, and at once on a failure.
 */
public final class proxylistener$listener extends AFunction {

    /**
     * getRawRoot reads the var's root value at each call and ignores any thread binding.
     */
    public static final Var const__0 = RT
        .var("clojure.core", "init-proxy");

    @Override
    public Object invoke(Object connection, Object old_listener, Object done_f, Object remove_f) {
        // The three arguments are cast up front, so a wrong type fails here with
        // ClassCastException before any proxy is built; connection is never read.
        final HttpEventListener old = (HttpEventListener) old_listener;
        final IFn done = (IFn) done_f;
        final IFn remove = (IFn) remove_f;

        // p is returned only after init-proxy has installed the map below on it.
        Object p = new Object$HttpEventListener$b51f7e24();

        ((IFn) const__0.getRawRoot())
            .invoke(p, RT.map(new Object[] {
                "onRequestCommitted", new AFunction() {
                    @Override
                    public Object invoke(Object self) {
                        return forward(old::onRequestCommitted);
                    }
                },
                "onRequestComplete", new AFunction() {
                    @Override
                    public Object invoke(Object self) {
                        forward(old::onRequestComplete);
                        // Reached only if forwarding returned normally; while done_f is false, a
                        // request completion leaves the connection registered.
                        return removeWhenDone(done, remove);
                    }
                },
                "onResponseStatus", new AFunction() {
                    @Override
                    public Object invoke(Object self, Object version, Object status, Object reason) {
                        // The status arrives boxed and is narrowed by RT.intCast to the int that
                        // the Jetty method takes.
                        return forward(() -> old.onResponseStatus((Buffer) version, RT.intCast(status), (Buffer) reason));
                    }
                },
                "onResponseHeader", new AFunction() {
                    @Override
                    public Object invoke(Object self, Object name, Object value) {
                        return forward(() -> old.onResponseHeader((Buffer) name, (Buffer) value));
                    }
                },
                "onResponseHeaderComplete", new AFunction() {
                    @Override
                    public Object invoke(Object self) {
                        return forward(old::onResponseHeaderComplete);
                    }
                },
                "onResponseContent", new AFunction() {
                    @Override
                    public Object invoke(Object self, Object content) {
                        return forward(() -> old.onResponseContent((Buffer) content));
                    }
                },
                "onResponseComplete", new AFunction() {
                    @Override
                    public Object invoke(Object self) {
                        forward(old::onResponseComplete);
                        return removeWhenDone(done, remove);
                    }
                },
                "onConnectionFailed", new AFunction() {
                    @Override
                    public Object invoke(Object self, Object ex) {
                        // remove_f runs before forwarding, so the removal has already happened
                        // even if the old listener throws.
                        remove.invoke();
                        old.onConnectionFailed((Throwable) ex);
                        return null;
                    }
                },
                "onException", new AFunction() {
                    @Override
                    public Object invoke(Object self, Object ex) {
                        remove.invoke();
                        old.onException((Throwable) ex);
                        return null;
                    }
                },
                "onExpire", new AFunction() {
                    @Override
                    public Object invoke(Object self) {
                        remove.invoke();
                        old.onExpire();
                        return null;
                    }
                },
                "onRetry", new AFunction() {
                    @Override
                    public Object invoke(Object self) {
                        // Retry only forwards, and removal waits for a later completion or
                        // failure.
                        old.onRetry();
                        return null;
                    }
                }}));

        return p;
    }

    // An event forwarded to the old listener.
    private interface Event {
        void forward() throws IOException;
    }

    // Forwards an event, rethrowing its IOException undeclared.
    private static Object forward(Event event) {
        try {
            event.forward();
        } catch (IOException e) {
            // rethrow always throws; the throw keyword only marks that control ends here, so the
            // return below is reached only on success.
            throw rethrow(e);
        }
        return null;
    }

    // (when (done-f) (remove-f))
    private static Object removeWhenDone(IFn done_f, IFn remove_f) {
        // RT.booleanCast treats only nil and false as false, so any other result from done_f runs
        // remove_f and returns its result; otherwise the method returns null.
        return RT.booleanCast(done_f.invoke()) ? remove_f.invoke() : null;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // checked exception is thrown unchanged with no throws clause.
        throw (T) thrown;
    }
}
