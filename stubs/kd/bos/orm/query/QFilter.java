package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * Stand-in for the host platform's query condition: "property cp value", with conditions joined
 * by and/or from left to right. test says whether a row meets it, as the store's query would.
 */
public class QFilter {

    private final String property;

    private final String cp;

    private final Object value;

    private final List<QFilter> nests = new ArrayList<>();

    private final List<Boolean> nestIsAnd = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public QFilter and(QFilter filter) {
        nests.add(filter);
        nestIsAnd.add(Boolean.TRUE);
        return this;
    }

    public QFilter or(QFilter filter) {
        nests.add(filter);
        nestIsAnd.add(Boolean.FALSE);
        return this;
    }

    public boolean test(DynamicObject row) {
        boolean result = compare(row.get(property));
        for (int i = 0; i < nests.size(); i++) {
            result = nestIsAnd.get(i) ? result && nests.get(i).test(row) : result || nests.get(i).test(row);
        }
        return result;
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
            case "is null":
                return actual == null;
            case ">":
                return actual != null && order(actual) > 0;
            case ">=":
                return actual != null && order(actual) >= 0;
            case "<":
                return actual != null && order(actual) < 0;
            case "<=":
                return actual != null && order(actual) <= 0;
            default:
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
