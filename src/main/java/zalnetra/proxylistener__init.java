/*
 * Loads the clj-jetty-proxy.proxylistener namespace as soon as this class initializes. __init0
 * first fills the static fields with vars, a symbol, keywords and a metadata map. The static block
 * then pushes the namespace and class-loader bindings, runs load and pops the bindings. load
 * switches into the namespace and runs the loading-context function. It then attaches metadata to
 * the listener var and binds the var's root to a new proxylistener$listener instance.
 */
package zalnetra;

import clojure.lang.AFn;
import clojure.lang.Compiler;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.Keyword;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

import java.util.Arrays;

public class proxylistener__init {

    public static Var const__0;

    public static Var const__1;

    public static AFn const__2;

    public static Var const__3;

    public static Var const__4;

    public static Var const__5;

    public static Var const__6;

    public static Keyword const__7;

    public static Keyword const__8;

    public static Object const__9;

    public static Keyword const__10;

    public static Object const__11;

    public static AFn const__12;

    /**
     * Order matters: in-ns runs first so later definitions land in clj-jetty-proxy.proxylistener,
     * and the metadata is set before the root is bound.
     */
    public static void load() {
        ((IFn) const__1.getRawRoot())
            .invoke(const__2);

        new proxylistener$loading__4505__auto__()
            .invoke();

        const__6.setMeta((IPersistentMap) const__12);

        const__6.bindRoot(new proxylistener$listener());
    }

    static {
        try {
            __init0();

            // __init0 must already have run, because load reads const__1, const__2, const__6 and
            // const__12.
            Compiler.pushNSandLoader(Class.forName("zalnetra.proxylistener__init").getClassLoader());

            try {
                load();
            } finally {
                // The pop sits in finally, so the pushed bindings are removed even when load
                // throws.
                Var.popThreadBindings();
            }
        } catch (Throwable t) {
            // Any failure is rethrown unchanged, so it surfaces from class initialization.
            throw rethrow(t);
        }
    }

    public static void __init0() {
        const__0 = RT
            .var("clojure.core", "ns");

        const__1 = RT
            .var("clojure.core", "in-ns");

        const__2 = Symbol
            .intern(null, "clj-jetty-proxy.proxylistener");

        const__3 = RT
            .var("clojure.core", "with-loading-context");

        const__4 = RT
            .var("clojure.core", "fn");

        const__5 = RT
            .var("clojure.core", "defn");

        const__6 = RT
            .var("clj-jetty-proxy.proxylistener", "listener");

        const__7 = RT
            .keyword(null, "file");

        const__8 = RT
            .keyword(null, "line");

        // Autoboxed to Integer 6, the same line value stored in const__12.
        const__9 = 6;

        const__10 = RT
            .keyword(null, "arglists");

        // A one-element list holding a vector of four symbols, the same arglists value that
        // const__12 builds again.
        const__11 = PersistentList
            .create(Arrays.asList(
                new Object[] {RT
                    .vector(new Object[] {Symbol.intern(null, "connection")
                        , Symbol.intern(null, "old-listener")
                        , Symbol.intern(null, "done-f")
                        , Symbol.intern(null, "remove-f")})}));

        // A map of :arglists, :line and :file; load applies it to the listener var's metadata.
        const__12 = (AFn) RT
            .map(new Object[] {RT
                .keyword(null, "arglists"), PersistentList
                .create(Arrays.asList(
                    new Object[] {RT
                        .vector(new Object[] {Symbol.intern(null, "connection")
                            , Symbol.intern(null, "old-listener")
                            , Symbol.intern(null, "done-f")
                            , Symbol.intern(null, "remove-f")})})), RT
                .keyword(null, "line"), Integer
                .valueOf(6), RT
                .keyword(null, "file"), "zalnetra/proxylistener.clj"});
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
