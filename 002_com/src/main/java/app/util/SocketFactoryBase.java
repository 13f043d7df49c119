/*
 * Subclasses supply the two public methods; the protected helpers give them either a direct
 * connection or one routed by the default proxy selector.
 */
package app.util;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.Socket;
import java.net.URI;
import java.util.List;

/**
 * Base of the socket connectors: a plain socket, or one that goes through the proxy that the
 * system's proxy selector gives for the host.
 */
public abstract class SocketFactoryBase {

  public abstract Socket createSocket(String host, int port) throws IOException;

  public abstract Socket createProxiedSocket(String host, int port) throws IOException;

  protected Socket createPlainSocket(String host, int port) throws IOException {
    return new Socket(host, port);
  }

  protected Socket createProxiedSocketImpl(String host, int port) throws IOException {
    Proxy proxy = Proxy.NO_PROXY;
    List<Proxy> proxies = ProxySelector.getDefault().select(URI.create("socket://" + host + ":" + port));
    if (proxies != null && !proxies.isEmpty()) {
      proxy = proxies.get(0);
    }
    Socket socket = new Socket(proxy);
    // connect is given no timeout, so it waits as long as the system's connect does.
    socket.connect(new InetSocketAddress(host, port));
    return socket;
  }

}
