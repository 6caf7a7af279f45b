(ns clj-jetty-proxy.proxyservlet
  (:import (org.eclipse.jetty.client HttpExchange)
           (org.eclipse.jetty.http HttpURI)
           (org.eclipse.jetty.server Server)
           (org.eclipse.jetty.servlet ServletContextHandler ServletHolder)
           (zalnetra.proxyservlet.proxy$org.eclipse.jetty.servlets ProxyServlet$0)))

;; The listener namespace's classes live under zalnetra/, so it is loaded by its path.
(load "/zalnetra/proxylistener")
(refer 'clj-jetty-proxy.proxylistener :only '[listener])

(def connections
  "The exchanges being proxied right now."
  (ref #{}))

(defn make-proxy
  "A ProxyServlet that sends each request to (url-mapper request uri), a URL string, or
  answers 403 when that is nil. Every exchange stays in connections until it is done."
  [url-mapper]
  (init-proxy
   (ProxyServlet$0.)
   {"proxyHttpURI"
    (fn [this request uri]
      (when-let [url (url-mapper request uri)]
        (HttpURI. ^String url)))

    "customizeExchange"
    (fn [this ^HttpExchange exchange request]
      (dosync (alter connections conj exchange))
      (.setEventListener exchange
                         (listener exchange
                                   (.getEventListener exchange)
                                   #(.isDone exchange)
                                   #(dosync (alter connections disj exchange)))))}))

(defn -main
  "Starts a proxy on port that forwards every request to target followed by its URI."
  [port target]
  (let [server (Server. (Integer/parseInt port))
        context (ServletContextHandler. server "/")]
    (.addServlet context (ServletHolder. (make-proxy (fn [request uri] (str target uri)))) "/*")
    (.start server)))
