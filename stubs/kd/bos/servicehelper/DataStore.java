package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.property.LongProp;
import kd.bos.orm.query.QFilter;

/**
 * Stand-in for the host platform's database: rows kept in memory by entity and primary key. Rows
 * go in and out as copies, so a change counts only once it is saved.
 */
public final class DataStore {

    private static final Map<String, Map<Object, DynamicObject>> TABLES = new ConcurrentHashMap<>();

    private static final AtomicLong IDS = new AtomicLong(100000L);

    private static Map<Object, DynamicObject> table(String entityNumber) {
        return TABLES.computeIfAbsent(entityNumber, k -> new LinkedHashMap<>());
    }

    public static synchronized List<DynamicObject> query(String entityNumber, QFilter[] filters) {
        List<DynamicObject> rows = new ArrayList<>();
        for (DynamicObject row : table(entityNumber).values()) {
            if (matches(row, filters)) {
                rows.add(new DynamicObject(row));
            }
        }
        return rows;
    }

    /** Saves the row; a Long key that is not set yet is given a new id. */
    public static synchronized void save(DynamicObject row) {
        if (row.getPkValue() == null) {
            if (!(row.getDataEntityType().getPrimaryKey() instanceof LongProp)) {
                throw new IllegalArgumentException("primary key is not set: " + row);
            }
            row.set(row.getDataEntityType().getPrimaryKey().getName(), IDS.incrementAndGet());
        }
        table(row.getDataEntityType().getName()).put(row.getPkValue(), new DynamicObject(row));
    }

    public static synchronized int delete(String entityNumber, QFilter[] filters) {
        Map<Object, DynamicObject> table = table(entityNumber);
        int before = table.size();
        table.values().removeIf(row -> matches(row, filters));
        return before - table.size();
    }

    private static boolean matches(DynamicObject row, QFilter[] filters) {
        for (QFilter filter : filters == null ? new QFilter[0] : filters) {
            if (filter != null && !filter.test(row)) {
                return false;
            }
        }
        return true;
    }
}
