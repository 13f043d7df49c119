/*
 * Adapts the Apache HttpClient SSLSocketFactory so that its sockets come from its own TLS context
 * rather than the parent's. Before a layered socket is returned, it is checked against the host
 * name with the parent's verifier.
 */
package com.baidu.mapapi.coord;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;

class TrustAllSocketFactory extends SSLSocketFactory {
   SSLContext sslContext = SSLContext.getInstance("TLS");

   public TrustAllSocketFactory(KeyStore keyStore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
      super(keyStore);
      // Null arguments make init use the default key managers, trust managers and random source.
      this.sslContext.init(null, null, null);
   }

   @Override
   public Socket createSocket() throws IOException {
      return this.sslContext.getSocketFactory().createSocket();
   }

   @Override
   public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
      SSLSocket sslSocket = (SSLSocket) this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
      // On a mismatch, verify throws an IOException, so this method returns no socket.
      getHostnameVerifier().verify(host, sslSocket);
      return sslSocket;
   }
}
