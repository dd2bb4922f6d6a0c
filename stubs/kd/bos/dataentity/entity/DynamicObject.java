package kd.bos.dataentity.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.entity.MainEntityType;

/**
 * Stand-in for the host platform's data row: values by property name, of one entity type.
 */
public class DynamicObject {

    private final MainEntityType dataEntityType;

    private final Map<String, Object> values = new LinkedHashMap<>();

    public DynamicObject(MainEntityType dataEntityType) {
        this.dataEntityType = dataEntityType;
    }

    /** A copy of another row, as the store hands rows out. */
    public DynamicObject(DynamicObject other) {
        this(other.dataEntityType);
        values.putAll(other.values);
    }

    public MainEntityType getDataEntityType() {
        return dataEntityType;
    }

    public Object get(String name) {
        return values.get(name);
    }

    public void set(String name, Object value) {
        values.put(name, value);
    }

    public Object getPkValue() {
        return get(dataEntityType.getPrimaryKey().getName());
    }

    @Override
    public String toString() {
        return dataEntityType.getName() + values;
    }
}
