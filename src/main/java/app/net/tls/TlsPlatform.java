/*
 * Platform TLS hooks that check socket and ALPN support, configure hostname and protocols on a
 * socket, and read its selected protocol.
 */
package app.net.tls;

import java.util.List;

import javax.net.ssl.SSLSocket;

import okhttp3.Protocol;

public interface TlsPlatform {
  boolean isSupported(SSLSocket socket);

  boolean supportsAlpn();

  void configureTlsExtensions(SSLSocket socket, String hostname, List<? extends Protocol> protocols);

  String selectProtocol(SSLSocket socket);
}
