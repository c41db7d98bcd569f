/*
 * Declares access to server and client app configuration, each available either as a plain value
 * or wrapped in a NetworkResource.
 */
package appconfig;

import ru.mibetec.base.model.network_resource.NetworkResource;

import ru.mibetec.model.appconfig.server.local.AppServerConfig;

import ru.mibetec.model.appconfig.client.local.LocalAppConfig;

public interface AppConfigRepository {

    AppServerConfig getServerConfig();

    NetworkResource<AppServerConfig> getServerConfigResource();

    LocalAppConfig getClientConfig();

    NetworkResource<LocalAppConfig> getClientConfigResource();
}
