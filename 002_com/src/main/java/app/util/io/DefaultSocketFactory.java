/*
 * Socket factory that passes plain and proxied socket creation to the base class helpers
 * createPlainSocket and createProxiedSocketImpl.
 */
package app.util.io;

import app.util.SocketFactoryBase;

import java.io.IOException;
import java.net.Socket;

public class DefaultSocketFactory extends SocketFactoryBase {

  @Override
  public Socket createSocket(String host, int port) throws IOException {
    return createPlainSocket(host, port);
  }

  @Override
  public Socket createProxiedSocket(String host, int port) throws IOException {
    return createProxiedSocketImpl(host, port);
  }

}
