package kd.bos.entity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.entity.property.LongProp;

/**
 * Stand-in for the host platform's metadata: the entity types that the host registers. A type
 * nobody registered is taken as the platform's usual one, with a Long primary key "id".
 */
public class EntityMetadataCache {

    private static final Map<String, MainEntityType> TYPES = new ConcurrentHashMap<>();

    public static MainEntityType getDataEntityType(String entityNumber) {
        return TYPES.computeIfAbsent(entityNumber, k -> new MainEntityType(k, new LongProp("id")));
    }

    /** The host's part: registers a type that its metadata declares. */
    public static void register(MainEntityType type) {
        TYPES.put(type.getName(), type);
    }
}
