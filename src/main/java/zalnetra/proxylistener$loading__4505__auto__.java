package zalnetra;

import clojure.lang.AFn;
import clojure.lang.AFunction;
import clojure.lang.Compiler;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

/**
 * The loading function of the clj-jetty-proxy.proxylistener ns form: refers clojure.core
 * into the namespace, within the loading context.
 */
public final class proxylistener$loading__4505__auto__ extends AFunction {

    public static final Var const__0 = RT
        .var("clojure.core", "refer");

    public static final AFn const__1 = Symbol
        .intern(null, "clojure.core");

    @Override
    public Object invoke() {
        // Classes loaded during refer resolve through this class's loader. The binding is popped
        // in finally, so the thread's binding stack stays balanced even when refer throws.
        Var.pushThreadBindings(RT.mapUniqueKeys(Compiler.LOADER, getClass().getClassLoader()));

        try {
            return ((IFn) const__0.getRawRoot())
                .invoke(const__1);
        } finally {
            Var.popThreadBindings();
        }
    }
}
