/*
 * Storage contract for server config: reads one snapshot, inserts three kinds of lists, inserts a
 * single config returning a long, and deletes everything.
 */
package ru.mibetec.model.appconfig.server.local;

import java.util.List;

public interface AppServerConfigDao {
  AppServerConfigSnapshot getSnapshot();

  void insertOverrides(List<RequestBalanceRule> overrides);

  void insertFlags(List<TopUpBalanceMethod> entries);

  void insertEntries(List<CourierInstruction> entries);

  long insertItem(AppServerConfig entry);

  void deleteAll();
}
