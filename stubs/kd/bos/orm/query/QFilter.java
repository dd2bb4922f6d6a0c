package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * Stand-in for the host platform's query condition: "property cp value", with conditions joined
 * by and/or from left to right. test says whether a row meets it, as the store's query would.
 */
public class QFilter {

    private final String property;

    private String cp;

    private Object value;

    /** The joined conditions in order, each under "AND" or "OR". */
    private final List<Map.Entry<String, QFilter>> nests = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public QFilter and(QFilter filter) {
        nests.add(Map.entry("AND", filter));
        return this;
    }

    public QFilter or(QFilter filter) {
        nests.add(Map.entry("OR", filter));
        return this;
    }

    public boolean test(DynamicObject row) {
        boolean result = compare(row.get(property));
        for (Map.Entry<String, QFilter> nest : nests) {
            result = "AND".equals(nest.getKey()) ? result && nest.getValue().test(row) : result || nest.getValue().test(row);
        }
        return result;
    }

    public String getProperty() {
        return property;
    }

    public String getCP() {
        return cp;
    }

    public void setCP(String cp) {
        this.cp = cp;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public List<Map.Entry<String, QFilter>> getNests() {
        return nests;
    }

    private boolean compare(Object actual) {
        switch (cp.trim().toLowerCase()) {
            case "=":
                return same(actual, value);
            case "!=":
            case "<>":
                return !same(actual, value);
            case "in":
                return ((Collection<?>) value).stream().anyMatch(v -> same(actual, v));
            case ">":
                return actual != null && order(actual) > 0;
            case ">=":
                return actual != null && order(actual) >= 0;
            case "<":
                return actual != null && order(actual) < 0;
            case "<=":
                return actual != null && order(actual) <= 0;
            default:
                // Operators other than these throw here, whereas the platform's QFilter also
                // accepts others, such as like.
                throw new IllegalArgumentException("unsupported cp: " + cp);
        }
    }

    /** Values are equal as in SQL, where '123' meets 123. */
    private static boolean same(Object a, Object b) {
        return Objects.equals(a, b) || a != null && b != null && a.toString().equals(b.toString());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private int order(Object actual) {
        if (actual instanceof Number && value instanceof Number) {
            return Double.compare(((Number) actual).doubleValue(), ((Number) value).doubleValue());
        }
        return ((Comparable) actual).compareTo(value);
    }
}
