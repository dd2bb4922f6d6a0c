package kd.bos.servicehelper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.orm.query.QFilter;

/**
 * Stand-in for the host platform's business data service, over DataStore. Rows come whole,
 * whatever properties are selected.
 */
public class BusinessDataServiceHelper {

    public static DynamicObject newDynamicObject(String entityNumber) {
        return new DynamicObject(EntityMetadataCache.getDataEntityType(entityNumber));
    }

    public static DynamicObject[] load(String entityNumber, String selectProperties, QFilter[] filters) {
        return DataStore.query(entityNumber, filters).toArray(new DynamicObject[0]);
    }

    /** The row with that primary key, or null. */
    public static DynamicObject loadSingle(Object pk, String entityNumber, String selectProperties) {
        String pkName = EntityMetadataCache.getDataEntityType(entityNumber).getPrimaryKey().getName();
        List<DynamicObject> rows = DataStore.query(entityNumber, new QFilter[] {new QFilter(pkName, "=", pk)});
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static Map<Object, DynamicObject> loadFromCache(String entityNumber, String selectProperties,
            QFilter[] filters) {
        Map<Object, DynamicObject> rows = new LinkedHashMap<>();
        for (DynamicObject row : DataStore.query(entityNumber, filters)) {
            rows.put(row.getPkValue(), row);
        }
        return rows;
    }
}
