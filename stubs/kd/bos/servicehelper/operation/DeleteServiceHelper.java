package kd.bos.servicehelper.operation;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.DataStore;

/**
 * Stand-in for the host platform's delete service, over DataStore.
 */
public class DeleteServiceHelper {

    /** Deletes the rows that meet every filter and gives their count. */
    public static int delete(String entityNumber, QFilter[] filters) {
        return DataStore.delete(entityNumber, filters);
    }
}
