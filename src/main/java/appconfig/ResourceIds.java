/*
 * Holds the Android raw resource IDs of the default client and server configuration files.
 */
package appconfig;

public final class ResourceIds {
  public static final int defaultClientConfig = vn.mibetec.R.raw.default_client_config;
  public static final int defaultServerConfig = vn.mibetec.R.raw.default_server_config;
}
