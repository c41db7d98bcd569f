/*
 * Declares saving, and lookup by owner, of network resource update records.
 */
package app.cache;

public interface NetworkResourceDao{

  void save(RoomNetworkResourceDataRecord resource);

  RoomNetworkResourceDataRecord findByOwner(String ownerClass, String ownerId);
}
