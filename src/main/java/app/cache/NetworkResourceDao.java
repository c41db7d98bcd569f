package app.cache;

public interface NetworkResourceDao{

  void save(NetworkResource resource);

  /**
   * Implementations return null when no row matches both owner values.
   */
  NetworkResource findByOwner(String ownerClass, String ownerId);
}
