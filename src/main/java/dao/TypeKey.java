package dao;

/**
 * The weather city database's data access type, the key under which _RoomDb_Impl lists the
 * type converters that its implementation needs.
 */
public interface TypeKey {
}
