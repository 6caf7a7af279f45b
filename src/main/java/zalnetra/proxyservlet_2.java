/*
 * Sends the four standard Object methods and main to functions in the clj-jetty-proxy.proxyservlet
 * namespace. The static block loads the zalnetra/proxyservlet resource when the class initializes.
 * Each call then checks whether the matching var is bound. If so, that function runs; if not,
 * Object's behavior is used, and main throws UnsupportedOperationException.
 */
package zalnetra;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * Forwards the standard Object methods and main to the matching functions of the
 * clj-jetty-proxy.proxyservlet namespace when they are defined.
 */
public class proxyservlet_2 {

    /**
     * internPrivate creates the var if it is absent, so a namespace without -main still loads.
     */
    private final static Var mainVar =
        Var.internPrivate("clj-jetty-proxy.proxyservlet", "-main");

    private final static Var equalsVar =
        Var.internPrivate("clj-jetty-proxy.proxyservlet", "-equals");

    private final static Var toStringVar =
        Var.internPrivate("clj-jetty-proxy.proxyservlet", "-toString");

    private final static Var hashCodeVar =
        Var.internPrivate("clj-jetty-proxy.proxyservlet", "-hashCode");

    private final static Var cloneVar =
        Var.internPrivate("clj-jetty-proxy.proxyservlet", "-clone");

    static {
        //  Loads the Clojure namespace backing this class.
        RT
            .var("clojure.core", "load")
            .invoke("/zalnetra/proxyservlet");
    }

    @Override
    public Object clone() {
        try {
            // The class is not Cloneable, so the fallback super.clone() throws
            // CloneNotSupportedException.
            IFn f = (IFn) (cloneVar.isBound() ? cloneVar.get() : null);

            return f != null ? f.invoke(this) : super.clone();
        } catch (Throwable t) {
            // The checked exception passes through rethrow unwrapped, so clone needs no throws
            // clause.
            throw rethrow(t);
        }
    }

    @Override
    public int hashCode() {
        IFn f = (IFn) (hashCodeVar.isBound() ? hashCodeVar.get() : null);

        // Any Number the function returns is narrowed with intValue.
        return f != null ? ((Number) f.invoke(this)).intValue() : super.hashCode();
    }

    @Override
    public String toString() {
        IFn f = (IFn) (toStringVar.isBound() ? toStringVar.get() : null);

        return f != null ? (String) f.invoke(this) : super.toString();
    }

    @Override
    public boolean equals(Object obj) {
        IFn f = (IFn) (equalsVar.isBound() ? equalsVar.get() : null);

        // The function is called as (-equals this obj) and must yield a Boolean.
        return f != null ? ((Boolean) f.invoke(this, obj)).booleanValue() : super.equals(obj);
    }

    public static void main(String[] args) {
        IFn f = (IFn) (mainVar.isBound() ? mainVar.get() : null);

        // Arguments are spread, so three strings become a three-argument call.
        if (f != null) f.applyTo(RT.seq(args));
        else
            throw new UnsupportedOperationException("clj-jetty-proxy.proxyservlet/-main not defined");
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to an inferred unchecked T keeps checked exceptions out of the signature.
        throw (T) thrown;
    }

}
