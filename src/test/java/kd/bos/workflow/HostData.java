/*
 * Lets tests put a row in the platform's store in one call, from alternating field names and
 * values, and hands back the saved row so its key can be read.
 */
package kd.bos.workflow;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * The host's part in the tests: rows put in the platform's store.
 */
public class HostData {

    /**
     * An odd count of arguments throws ArrayIndexOutOfBoundsException.
     */
    public static DynamicObject save(String entityNumber, Object... namesAndValues) {
        DynamicObject row = BusinessDataServiceHelper.newDynamicObject(entityNumber);
        for (int i = 0; i < namesAndValues.length; i += 2) {
            row.set((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        SaveServiceHelper.save(new DynamicObject[] {row});
        return row;
    }
}
