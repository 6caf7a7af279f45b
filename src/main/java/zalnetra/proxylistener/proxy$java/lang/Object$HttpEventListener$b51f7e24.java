/*
 * Routes each Jetty client HTTP event, plus clone, hashCode, toString and equals, to a Clojure
 * function found by method name in a shared map. The function is called with the proxy first and
 * then the event's arguments. The map must be set by __initClojureFnMappings before
 * __updateClojureFnMappings is called, since the update conses onto it. Without a mapped function,
 * the Object methods fall back to inherited behaviour and each event throws
 * UnsupportedOperationException carrying its own name.
 */
package zalnetra.proxylistener.proxy$java.lang;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.Numbers;
import clojure.lang.RT;

public class Object$HttpEventListener$b51f7e24  implements IProxy,org.eclipse.jetty.client.HttpEventListener {

/**
 * Volatile so a map swapped in by one thread is seen by later lookups on other threads.
 */
private volatile IPersistentMap fnMap;

public void __initClojureFnMappings(IPersistentMap m){
	fnMap = m;
	}

public void __updateClojureFnMappings(IPersistentMap m){
	// Consing a map onto the current one merges their entries, so a function given here replaces
	// the one under the same name and keeps the rest; before init, fnMap is null and this throws
	// NullPointerException.
	fnMap = (IPersistentMap) fnMap.cons(m);
	}

public IPersistentMap __getClojureFnMappings(){
	return fnMap;
	}

public Object clone(){
	// The try is needed because super.clone() declares CloneNotSupportedException, which this
	// override does not declare; rethrow passes it on unchanged.
	try {
	Object f = RT.get(fnMap, "clone");
	if(f != null)
		return ((IFn) f).invoke(this);
	else
		return super.clone();
	} catch(Throwable t) {
		throw rethrow(t);
	}
	}

public int hashCode(){
	Object f = RT.get(fnMap, "hashCode");
	// The function must return a Number; a Long result keeps only its low 32 bits after intValue.
	if(f != null)
		return ((Number) ((IFn) f).invoke(this)).intValue();
	else
		return super.hashCode();
	}

public String toString(){
	Object f = RT.get(fnMap, "toString");
	if(f != null)
		return (String) ((IFn) f).invoke(this);
	else
		return super.toString();
	}

public boolean equals(Object arg1){
	Object f = RT.get(fnMap, "equals");
	// A null or non-Boolean result throws here rather than counting as false.
	if(f != null)
		return ((Boolean) ((IFn) f).invoke(this, arg1)).booleanValue();
	else
		return super.equals(arg1);
	}

public void onConnectionFailed(java.lang.Throwable arg1){
	Object f = RT.get(fnMap, "onConnectionFailed");
	if(f != null)
		((IFn) f).invoke(this, arg1);
	else
		throw new UnsupportedOperationException("onConnectionFailed");
	}

public void onResponseComplete(){
	Object f = RT.get(fnMap, "onResponseComplete");
	if(f != null)
		((IFn) f).invoke(this);
	else
		throw new UnsupportedOperationException("onResponseComplete");
	}

public void onResponseContent(org.eclipse.jetty.io.Buffer arg1){
	Object f = RT.get(fnMap, "onResponseContent");
	if(f != null)
		((IFn) f).invoke(this, arg1);
	else
		throw new UnsupportedOperationException("onResponseContent");
	}

public void onExpire(){
	Object f = RT.get(fnMap, "onExpire");
	if(f != null)
		((IFn) f).invoke(this);
	else
		throw new UnsupportedOperationException("onExpire");
	}

public void onResponseStatus(org.eclipse.jetty.io.Buffer arg1,int arg2,org.eclipse.jetty.io.Buffer arg3){
	Object f = RT.get(fnMap, "onResponseStatus");
	if(f != null)
		((IFn) f).invoke(this, arg1,Numbers.num(arg2),arg3);
	else
		throw new UnsupportedOperationException("onResponseStatus");
	}

public void onResponseHeaderComplete(){
	Object f = RT.get(fnMap, "onResponseHeaderComplete");
	if(f != null)
		((IFn) f).invoke(this);
	else
		throw new UnsupportedOperationException("onResponseHeaderComplete");
	}

public void onRequestComplete(){
	Object f = RT.get(fnMap, "onRequestComplete");
	if(f != null)
		((IFn) f).invoke(this);
	else
		throw new UnsupportedOperationException("onRequestComplete");
	}

public void onRetry(){
	Object f = RT.get(fnMap, "onRetry");
	if(f != null)
		((IFn) f).invoke(this);
	else
		throw new UnsupportedOperationException("onRetry");
	}

public void onException(java.lang.Throwable arg1){
	Object f = RT.get(fnMap, "onException");
	if(f != null)
		((IFn) f).invoke(this, arg1);
	else
		throw new UnsupportedOperationException("onException");
	}

public void onRequestCommitted(){
	Object f = RT.get(fnMap, "onRequestCommitted");
	if(f != null)
		((IFn) f).invoke(this);
	else
		throw new UnsupportedOperationException("onRequestCommitted");
	}

public void onResponseHeader(org.eclipse.jetty.io.Buffer arg1,org.eclipse.jetty.io.Buffer arg2){
	Object f = RT.get(fnMap, "onResponseHeader");
	if(f != null)
		((IFn) f).invoke(this, arg1,arg2);
	else
		throw new UnsupportedOperationException("onResponseHeader");
	}

// Throws any throwable, checked or not, without declaring it
private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T{
	// T is erased, so the cast is never checked and the original throwable escapes as is; the
	// RuntimeException return type lets callers write throw rethrow(t) to end the method.
	throw (T) thrown;
	}

}
