/*
 * Subclasses Jetty's ProxyServlet so that each overridden servlet, proxy and Object method first
 * looks up a Clojure function by its method name in a shared map. When one is mapped, it is called
 * with the servlet itself followed by the original arguments, and its result is cast to the
 * declared return type. When none is mapped, the call goes to the ProxyServlet implementation, so
 * an empty map leaves behaviour unchanged. The map is installed by __initClojureFnMappings and
 * later extended by __updateClojureFnMappings, which must come after it.
 */
package zalnetra.proxyservlet.proxy$org.eclipse.jetty.servlets;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.Numbers;
import clojure.lang.RT;

public class ProxyServlet$0 extends org.eclipse.jetty.servlets.ProxyServlet  implements IProxy {

/**
 * Read once per call, so a replaced map affects only later calls; volatile makes the replacement
 * visible across threads.
 */
private volatile IPersistentMap fnMap;

public void __initClojureFnMappings(IPersistentMap m){
	fnMap = m;
	}

public void __updateClojureFnMappings(IPersistentMap m){
	// Entries from m override same-named entries already mapped; calling this before
	// __initClojureFnMappings throws NullPointerException.
	fnMap = (IPersistentMap) fnMap.cons(m);
	}

public IPersistentMap __getClojureFnMappings(){
	return fnMap;
	}

/**
 * When mapped, super.createHttpClient is not called, so the function alone must build and return
 * the HttpClient; a result of another type throws ClassCastException.
 */
public org.eclipse.jetty.client.HttpClient createHttpClient(javax.servlet.ServletConfig arg1) throws Exception{
	Object f = RT.get(fnMap, "createHttpClient");
	if(f != null)
		return (org.eclipse.jetty.client.HttpClient) ((IFn) f).invoke(this, arg1);
	else
		return super.createHttpClient(arg1);
	}

public Object clone(){
	try {
	Object f = RT.get(fnMap, "clone");
	if(f != null)
		return ((IFn) f).invoke(this);
	else
		return super.clone();
	} catch(Throwable t) {
		// rethrow lets CloneNotSupportedException from super.clone() escape although this override
		// does not declare it.
		throw rethrow(t);
	}
	}

public org.eclipse.jetty.client.HttpClient createHttpClientInstance(){
	Object f = RT.get(fnMap, "createHttpClientInstance");
	if(f != null)
		return (org.eclipse.jetty.client.HttpClient) ((IFn) f).invoke(this);
	else
		return super.createHttpClientInstance();
	}

public int hashCode(){
	Object f = RT.get(fnMap, "hashCode");
	if(f != null)
		return ((Number) ((IFn) f).invoke(this)).intValue();
	else
		return super.hashCode();
	}

public void customizeContinuation(org.eclipse.jetty.continuation.Continuation arg1){
	Object f = RT.get(fnMap, "customizeContinuation");
	if(f != null)
		((IFn) f).invoke(this, arg1);
	else
		super.customizeContinuation(arg1);
	}

public void handleOnConnectionFailed(java.lang.Throwable arg1,javax.servlet.http.HttpServletRequest arg2,javax.servlet.http.HttpServletResponse arg3){
	Object f = RT.get(fnMap, "handleOnConnectionFailed");
	if(f != null)
		((IFn) f).invoke(this, arg1,arg2,arg3);
	else
		super.handleOnConnectionFailed(arg1,arg2,arg3);
	}

/**
 * Both proxyHttpURI overloads share this one map key, so the function must accept either arity:
 * three arguments here (servlet, request, string) and five from the other overload.
 */
public org.eclipse.jetty.http.HttpURI proxyHttpURI(javax.servlet.http.HttpServletRequest arg1,java.lang.String arg2) throws java.net.MalformedURLException{
	Object f = RT.get(fnMap, "proxyHttpURI");
	if(f != null)
		return (org.eclipse.jetty.http.HttpURI) ((IFn) f).invoke(this, arg1,arg2);
	else
		return super.proxyHttpURI(arg1,arg2);
	}

public void destroy(){
	Object f = RT.get(fnMap, "destroy");
	if(f != null)
		((IFn) f).invoke(this);
	else
		super.destroy();
	}

public void handleConnect(javax.servlet.http.HttpServletRequest arg1,javax.servlet.http.HttpServletResponse arg2) throws java.io.IOException{
	Object f = RT.get(fnMap, "handleConnect");
	if(f != null)
		((IFn) f).invoke(this, arg1,arg2);
	else
		super.handleConnect(arg1,arg2);
	}

public java.lang.String getServletInfo(){
	Object f = RT.get(fnMap, "getServletInfo");
	if(f != null)
		return (java.lang.String) ((IFn) f).invoke(this);
	else
		return super.getServletInfo();
	}

public void handleOnException(java.lang.Throwable arg1,javax.servlet.http.HttpServletRequest arg2,javax.servlet.http.HttpServletResponse arg3){
	Object f = RT.get(fnMap, "handleOnException");
	if(f != null)
		((IFn) f).invoke(this, arg1,arg2,arg3);
	else
		super.handleOnException(arg1,arg2,arg3);
	}

public void handleOnExpire(javax.servlet.http.HttpServletRequest arg1,javax.servlet.http.HttpServletResponse arg2){
	Object f = RT.get(fnMap, "handleOnExpire");
	if(f != null)
		((IFn) f).invoke(this, arg1,arg2);
	else
		super.handleOnExpire(arg1,arg2);
	}

public org.eclipse.jetty.http.HttpURI proxyHttpURI(java.lang.String arg1,java.lang.String arg2,int arg3,java.lang.String arg4) throws java.net.MalformedURLException{
	Object f = RT.get(fnMap, "proxyHttpURI");
	// The int argument is boxed with Numbers.num before the call; because the key is shared with
	// the two-argument overload, a function written for only one arity throws ArityException when
	// the other overload is invoked.
	if(f != null)
		return (org.eclipse.jetty.http.HttpURI) ((IFn) f).invoke(this, arg1,arg2,Numbers.num(arg3),arg4);
	else
		return super.proxyHttpURI(arg1,arg2,arg3,arg4);
	}

public void service(javax.servlet.ServletRequest arg1,javax.servlet.ServletResponse arg2) throws javax.servlet.ServletException, java.io.IOException{
	// When mapped, the function handles the whole request and super.service is not reached from
	// here.
	Object f = RT.get(fnMap, "service");
	if(f != null)
		((IFn) f).invoke(this, arg1,arg2);
	else
		super.service(arg1,arg2);
	}

public void init(javax.servlet.ServletConfig arg1) throws javax.servlet.ServletException{
	// When mapped, super.init is skipped from here, so ProxyServlet's own initialization happens
	// only if the function brings it about.
	Object f = RT.get(fnMap, "init");
	if(f != null)
		((IFn) f).invoke(this, arg1);
	else
		super.init(arg1);
	}

public org.eclipse.jetty.util.log.Logger createLogger(javax.servlet.ServletConfig arg1){
	Object f = RT.get(fnMap, "createLogger");
	if(f != null)
		return (org.eclipse.jetty.util.log.Logger) ((IFn) f).invoke(this, arg1);
	else
		return super.createLogger(arg1);
	}

public java.lang.String getHostHeader(){
	Object f = RT.get(fnMap, "getHostHeader");
	if(f != null)
		return (java.lang.String) ((IFn) f).invoke(this);
	else
		return super.getHostHeader();
	}

public void setHostHeader(java.lang.String arg1){
	Object f = RT.get(fnMap, "setHostHeader");
	if(f != null)
		((IFn) f).invoke(this, arg1);
	else
		super.setHostHeader(arg1);
	}

public boolean validateDestination(java.lang.String arg1,java.lang.String arg2){
	Object f = RT.get(fnMap, "validateDestination");
	// A null or non-Boolean result throws instead of rejecting the destination.
	if(f != null)
		return ((Boolean) ((IFn) f).invoke(this, arg1,arg2)).booleanValue();
	else
		return super.validateDestination(arg1,arg2);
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
	if(f != null)
		return ((Boolean) ((IFn) f).invoke(this, arg1)).booleanValue();
	else
		return super.equals(arg1);
	}

public javax.servlet.ServletConfig getServletConfig(){
	Object f = RT.get(fnMap, "getServletConfig");
	if(f != null)
		return (javax.servlet.ServletConfig) ((IFn) f).invoke(this);
	else
		return super.getServletConfig();
	}

public void customizeExchange(org.eclipse.jetty.client.HttpExchange arg1,javax.servlet.http.HttpServletRequest arg2){
	Object f = RT.get(fnMap, "customizeExchange");
	if(f != null)
		((IFn) f).invoke(this, arg1,arg2);
	else
		super.customizeExchange(arg1,arg2);
	}

// Throws any throwable, checked or not, without declaring it
private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T{
	// The unchecked cast to the erased T compiles without a throws clause for checked types, and
	// the throwable is rethrown unchanged.
	throw (T) thrown;
	}

}
